/*
 * Robolectric shadow for Geocoder that answers reverse geocoding from the stub server's place
 * data. getFromLocation asks ServidorTaxi's data for the nearest place within RADIO_KM and turns
 * it into at most one Address. The listener variant, used from API 33 up, reuses that result
 * unless the static error field is set. Because error is shared static state, a test that sets it
 * must clear it again.
 */
package com.fenlero.client;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import server.ServidorTaxi;

/**
 * Geocodificador del telefono bajo Robolectric (el de Robolectric no da direcciones): la direccion
 * de un punto es la del lugar mas cercano de los datos del servidor de reemplazo
 * (stubs/server/data/lugares.json), a menos de RADIO_KM; mas lejos no hay direccion.
 * Registrado para todas las pruebas y el arranque en robolectric.properties.
 */
@Implements(Geocoder.class)
public class GeocoderLugares {

    /**
     * Search radius in kilometres passed to lugarCercano; a point farther than this from every
     * place gets an empty list.
     */
    static final double RADIO_KM = 1.5;

    /** El error que el geocodificador da en vez de la direccion (sin red, por ejemplo); null: responde. */
    public static String error;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // The list is never null: it is empty when no place is near or maxResults is zero or less,
        // and otherwise holds exactly one entry, however large maxResults is.
        List<Address> direcciones = new ArrayList<>();
        JsonObject lugar = ServidorTaxi.iniciar().getDatos().lugarCercano(latitude, longitude, RADIO_KM);
        if (lugar != null && maxResults > 0) {
            Address direccion = new Address(Locale.getDefault());
            direccion.setFeatureName(lugar.get("nombre").getAsString());
            direccion.setThoroughfare(lugar.get("direccion").getAsString());
            direccion.setLocality(lugar.get("distrito").getAsString());
            direccion.setAddressLine(0, lugar.get("direccion").getAsString() + ", " + lugar.get("distrito").getAsString());
            direccion.setCountryName("Perú");
            direccion.setLatitude(lugar.get("latitud").getAsDouble());
            direccion.setLongitude(lugar.get("longitud").getAsDouble());
            direcciones.add(direccion);
        }
        return direcciones;
    }

    @Implementation(minSdk = 33)
    protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
        // Exactly one callback runs, synchronously; a set error wins even when a place is nearby.
        if (error != null) listener.onError(error);
        else listener.onGeocode(getFromLocation(latitude, longitude, maxResults));
    }
}
