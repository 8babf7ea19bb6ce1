/*
 * Reverse-geocodes a position on a new background thread, writes the coordinates and address into
 * the shared bean, and posts the bean to the listener on the main thread. execute chooses the
 * coordinates and subBuscar updates the bean and calls the Geocoder. The callback then runs once
 * the lookup has ended, whether or not it succeeded.
 */
package pe.com.sietaxilogic.async;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.List;
import java.util.Locale;

import pe.com.sietaxilogic.bean.BeanLocationPlaces;
import pe.com.sietaxilogic.listener.OnAsyncSearchAddressPlace;

/**
 * Busca, fuera del hilo de la interfaz, la direccion del centro de una posicion de camara con el
 * Geocoder del telefono, la deja en el bean y avisa al listener en el hilo de la interfaz. Sin
 * resultado el bean queda con direccion vacia.
 */
public class AsyncSearchAddressPlacePre {

    private static final String TAG = "AsyncSearchAddressPlace";

    private final Context context;
    private final OnAsyncSearchAddressPlace listener;
    private final BeanLocationPlaces beanLocationPlaces;
    /**
     * Bound to the main looper, so the listener runs on the UI thread whichever thread calls
     * execute.
     */
    private final Handler principal = new Handler(Looper.getMainLooper());

    public AsyncSearchAddressPlacePre(Context context, OnAsyncSearchAddressPlace listener,
                                      BeanLocationPlaces beanLocationPlaces) {
        this.context = context;
        this.listener = listener;
        this.beanLocationPlaces = beanLocationPlaces;
    }

    /**
     * Each call starts its own thread. Calls that overlap write to the same bean, and their
     * callbacks arrive in the order the lookups finish.
     */
    public void execute(final CameraPosition... posiciones) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With no usable camera position, the bean's own coordinates are looked up again.
                if (posiciones != null && posiciones.length > 0 && posiciones[0] != null) {
                    subBuscar(posiciones[0].target.latitude, posiciones[0].target.longitude);
                } else {
                    subBuscar(beanLocationPlaces.getLatitud(), beanLocationPlaces.getLongitud());
                }
                principal.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAsyncSearchAddressPlace(beanLocationPlaces);
                    }
                });
            }
        }).start();
    }

    private void subBuscar(double latitud, double longitud) {
        // The coordinates are stored before the lookup, so even a failed search leaves the bean at
        // the point that was searched.
        beanLocationPlaces.setLatitud(latitud);
        beanLocationPlaces.setLongitud(longitud);
        try {
            // A blocking call, which is why it runs off the UI thread; it asks for at most one
            // result.
            List<Address> direcciones = new Geocoder(context, Locale.getDefault()).getFromLocation(latitud, longitud, 1);
            if (direcciones != null && !direcciones.isEmpty()) {
                Address direccion = direcciones.get(0);
                // Only the first match is used, giving its first address line and its locality;
                // null parts are stored as empty strings.
                beanLocationPlaces.setAddress(direccion.getAddressLine(0) == null ? "" : direccion.getAddressLine(0));
                beanLocationPlaces.setAddressDesc(direccion.getLocality() == null ? "" : direccion.getLocality());
            }
        } catch (Exception e) {
            // Failures are logged and swallowed; the callback still fires with the bean as it
            // stands.
            Log.e(TAG, "subBuscar: " + e.getMessage());
        }
    }
}
