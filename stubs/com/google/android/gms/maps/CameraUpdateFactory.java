/*
 * Stand-in for Google Maps' CameraUpdateFactory: camera updates to a position, a point, a zoom, or
 * the view that fits a LatLngBounds (Web Mercator, 256 dp tiles, as the real map).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        if (cameraPosition == null) {
            throw new NullPointerException("cameraPosition must not be null");
        }
        return new CameraUpdate(mapa -> cameraPosition);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(mapa -> new CameraPosition.Builder(mapa.getCameraPosition())
                .target(latLng).build());
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(mapa -> new CameraPosition.Builder(mapa.getCameraPosition())
                .target(latLng).zoom(zoom).build());
    }

    /** Encaja los límites en el área del mapa (menos su padding) con el margen dado en px. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // The map's current size is used at once; Google Maps throws IllegalStateException when
        // this update is applied before the map has been laid out.
        return new CameraUpdate(mapa -> ajustar(mapa, bounds,
                mapa.anchoUtil() - 2 * padding, mapa.altoUtil() - 2 * padding));
    }

    /** Encaja los límites en un área de width x height px con el margen dado. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(mapa -> ajustar(mapa, bounds, width - 2 * padding,
                height - 2 * padding));
    }

    private static CameraPosition ajustar(GoogleMap mapa, LatLngBounds bounds, int ancho, int alto) {
        double x1 = GoogleMap.mercatorX(bounds.southwest.longitude);
        double x2 = GoogleMap.mercatorX(bounds.northeast.longitude);
        if (x2 < x1) x2 += 1.0;
        double y1 = GoogleMap.mercatorY(bounds.northeast.latitude);
        double y2 = GoogleMap.mercatorY(bounds.southwest.latitude);
        LatLng centro = GoogleMap.desdeMercator((x1 + x2) / 2.0, (y1 + y2) / 2.0);

        double mundo = 256.0 * mapa.densidad();
        double ancho0 = (x2 - x1) * mundo;
        double alto0 = (y2 - y1) * mundo;
        double escala = Double.POSITIVE_INFINITY;
        if (ancho0 > 0) escala = Math.min(escala, Math.max(1, ancho) / ancho0);
        if (alto0 > 0) escala = Math.min(escala, Math.max(1, alto) / alto0);
        // Un solo punto: el acercamiento máximo
        float zoom = Double.isInfinite(escala) ? GoogleMap.ZOOM_MAXIMO
                : (float) (Math.log(escala) / Math.log(2.0));
        return new CameraPosition.Builder(mapa.getCameraPosition()).target(centro).zoom(zoom).build();
    }
}
