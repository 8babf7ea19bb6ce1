/*
 * Map helpers for Google Maps: a fixed JSON style, a detached view rendered into a bitmap for
 * marker icons, and a drawn route. drawOverviewPolyAndZoomPadding takes the previous polyline and
 * returns the new one. The caller keeps the returned object and passes it back on the next call,
 * so the route is replaced instead of stacked. Camera framing uses the newLatLngBounds variant
 * with explicit width and height, which can be used before the map view has been laid out.
 */
package pe.com.sielibsdroid.util.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;

import java.util.List;

/**
 * Utilidades del mapa: el estilo, los marcadores dibujados desde una vista y la ruta.
 */
public class SDUtilMap {

    /** Estilo del mapa: oculta los puntos de interes y el transporte publico. */
    private static final String ESTILO_MAPA = "["
            + "{\"featureType\":\"poi\",\"stylers\":[{\"visibility\":\"off\"}]},"
            + "{\"featureType\":\"transit\",\"stylers\":[{\"visibility\":\"off\"}]}"
            + "]";

    public static MapStyleOptions getMapStyle(Context context) {
        // The context is not used; the same style is returned every time.
        return new MapStyleOptions(ESTILO_MAPA);
    }

    /** Mide, ubica y dibuja una vista suelta en un Bitmap (para usarla como marcador). */
    public static Bitmap createDrawableFromView(Context context, View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // UNSPECIFIED as the whole spec sets no size limit, so the view measures to its content.
        // Each side is then held at 1 or more, because Bitmap.createBitmap rejects a zero width or
        // height.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int ancho = Math.max(1, view.getMeasuredWidth());
        int alto = Math.max(1, view.getMeasuredHeight());
        // layout gives the view the bounds that draw needs. ARGB_8888 keeps transparent areas
        // transparent in the marker.
        view.layout(0, 0, ancho, alto);
        Bitmap bitmap = Bitmap.createBitmap(ancho, alto, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Dibuja la ruta codificada (formato de polilinea de Google) con el color dado y encuadra la
     * camara en la ruta y sus extremos con el padding dado. Con isSocket la camara se anima, si no
     * se mueve sin animar. Devuelve la polilinea dibujada; la anterior, si la hay, se quita.
     */
    public static Polyline drawOverviewPolyAndZoomPadding(GoogleMap map, Polyline polylineAnterior,
                                                          LatLng origen, LatLng destino, String rutaCodificada,
                                                          boolean isSocket, int width, int height,
                                                          int padding, int color) {
        if (polylineAnterior != null) {
            polylineAnterior.remove();
        }
        List<LatLng> puntos = PolyUtil.decode(rutaCodificada);
        // The line width of 10 is in screen pixels.
        Polyline polyline = map.addPolyline(new PolylineOptions().addAll(puntos).color(color).width(10f));

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Origin and destination are included along with every route point, so both ends stay on
        // screen even when the route stops short of them.
        builder.include(origen);
        builder.include(destino);
        for (LatLng punto : puntos) {
            builder.include(punto);
        }
        if (isSocket) {
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), width, height, padding));
        } else {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), width, height, padding));
        }
        return polyline;
    }
}
