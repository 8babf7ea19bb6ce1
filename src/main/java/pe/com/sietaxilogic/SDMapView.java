/*
 * Google Maps view subclass that adds no behaviour; it only forwards the inflation constructor, so
 * lifecycle calls still go to MapView.
 */
package pe.com.sietaxilogic;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.maps.MapView;

/**
 * Vista de mapa de la pantalla de inicio (asbc_mapView).
 */
public class SDMapView extends MapView {

    public SDMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
