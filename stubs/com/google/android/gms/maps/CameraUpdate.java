/*
 * Stand-in for Google Maps' CameraUpdate: a camera change made by CameraUpdateFactory, worked out
 * against the map it is applied to (its current camera, size and padding).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    /** Calcula la nueva posición de la cámara a partir del mapa. */
    interface Calculo {
        CameraPosition aplicar(GoogleMap mapa);
    }

    private final Calculo calculo;

    CameraUpdate(Calculo calculo) {
        this.calculo = calculo;
    }

    CameraPosition aplicar(GoogleMap mapa) {
        return calculo.aplicar(mapa);
    }
}
