/*
 * Stand-in for Google Maps' GoogleMap (play-services-maps needs Google Play services, which no
 * machine here has). It draws nothing: it keeps the markers, polylines, camera, padding,
 * settings and listeners in memory. Camera updates take effect at once (getCameraPosition follows
 * moveCamera/animateCamera), and each move then calls, on the main looper, the move-started
 * listener (REASON_DEVELOPER_ANIMATION), the move listener and the idle listener, in that order.
 * A map-loaded callback is called on the main looper once set.
 * A few extra members, marked "stand-in only", let a test or the text start command inspect the
 * map and play a user's drag or marker tap.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    static final float ZOOM_MINIMO = 2.0f;
    static final float ZOOM_MAXIMO = 21.0f;

    private final Handler principal = new Handler(Looper.getMainLooper());
    private final Context context;
    private View vista;

    private CameraPosition camara = new CameraPosition(new LatLng(0.0, 0.0), ZOOM_MINIMO, 0f, 0f);
    private final List<Marker> marcadores = new ArrayList<>();
    private final List<Polyline> polilineas = new ArrayList<>();
    private int contadorIds;
    private final UiSettings uiSettings = new UiSettings();
    private int paddingIzquierda;
    private int paddingArriba;
    private int paddingDerecha;
    private int paddingAbajo;
    private float zoomMinimo = ZOOM_MINIMO;
    private float zoomMaximo = ZOOM_MAXIMO;
    private boolean edificios = true;

    private OnCameraMoveStartedListener onCameraMoveStartedListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnCameraIdleListener onCameraIdleListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnPolylineClickListener onPolylineClickListener;

    /** Made by SupportMapFragment and MapView; vista is the view the map fills (may come later). */
    GoogleMap(Context context, View vista) {
        this.context = context;
        this.vista = vista;
    }

    void enlazarVista(View vista) {
        this.vista = vista;
    }

    // region Cámara

    public CameraPosition getCameraPosition() {
        return camara;
    }

    public void moveCamera(CameraUpdate update) {
        mover(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    public void animateCamera(CameraUpdate update) {
        mover(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    public void setMaxZoomPreference(float maxZoomPreference) {
        zoomMaximo = Math.max(ZOOM_MINIMO, Math.min(ZOOM_MAXIMO, maxZoomPreference));
        if (zoomMinimo > zoomMaximo) zoomMinimo = zoomMaximo;
    }

    /** Stand-in only (lets Kotlin write maxZoomPreference = x): the maximum zoom preference. */
    public float getMaxZoomPreference() {
        return zoomMaximo;
    }

    public void setMinZoomPreference(float minZoomPreference) {
        zoomMinimo = Math.max(ZOOM_MINIMO, Math.min(ZOOM_MAXIMO, minZoomPreference));
        if (zoomMaximo < zoomMinimo) zoomMaximo = zoomMinimo;
    }

    /** Stand-in only (lets Kotlin write minZoomPreference = x): the minimum zoom preference. */
    public float getMinZoomPreference() {
        return zoomMinimo;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingIzquierda = left;
        paddingArriba = top;
        paddingDerecha = right;
        paddingAbajo = bottom;
    }

    public Projection getProjection() {
        double x = paddingIzquierda + anchoUtil() / 2.0;
        double y = paddingArriba + altoUtil() / 2.0;
        return new Projection(camara.target, camara.zoom, densidad(), x, y);
    }

    // endregion

    // region Marcadores y polilíneas

    public Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position in marker options");
        }
        Marker[] marcador = new Marker[1];
        marcador[0] = new Marker("m" + (contadorIds++), options, () -> marcadores.remove(marcador[0]));
        marcadores.add(marcador[0]);
        return marcador[0];
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline[] polilinea = new Polyline[1];
        polilinea[0] = new Polyline("pl" + (contadorIds++), options, () -> polilineas.remove(polilinea[0]));
        polilineas.add(polilinea[0]);
        return polilinea[0];
    }

    /** Quita todos los marcadores y polilíneas. */
    public void clear() {
        for (Marker marcador : new ArrayList<>(marcadores)) marcador.remove();
        for (Polyline polilinea : new ArrayList<>(polilineas)) polilinea.remove();
    }

    /** Stand-in only: the markers on the map now, in the order they were added. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(marcadores);
    }

    /** Stand-in only: the polylines on the map now, in the order they were added. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polilineas);
    }

    // endregion

    // region Ajustes

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Always returns true and ignores the style, while the real map returns false when it cannot
     * parse the style JSON.
     */
    public boolean setMapStyle(MapStyleOptions style) {
        return true;
    }

    public boolean isBuildingsEnabled() {
        return edificios;
    }

    public void setBuildingsEnabled(boolean enabled) {
        edificios = enabled;
    }

    /**
     * Does nothing here, while the real map turns on its my-location layer and throws
     * SecurityException when the app holds no location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    // endregion

    // region Listeners

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        onCameraMoveStartedListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        onPolylineClickListener = listener;
    }

    /** El mapa no tiene nada que cargar: la llamada llega en seguida por el hilo principal. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) principal.post(callback::onMapLoaded);
    }

    // endregion

    // region Gestos simulados (stand-in only)

    /**
     * Stand-in only: plays a user's drag or pinch that ends at the given camera (listeners get
     * REASON_GESTURE). Ignored while scroll and zoom gestures are both off.
     */
    public void simulateUserGesture(CameraUpdate update) {
        if (!uiSettings.isScrollGesturesEnabled() && !uiSettings.isZoomGesturesEnabled()) return;
        mover(update, OnCameraMoveStartedListener.REASON_GESTURE);
    }

    /**
     * Stand-in only: plays a user's tap on a marker. Without a listener, or when it returns false,
     * the map centres on the marker as the real one does. Returns whether the listener consumed it.
     */
    public boolean simulateMarkerClick(Marker marker) {
        boolean consumido = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
        if (!consumido) {
            mover(CameraUpdateFactory.newLatLng(marker.getPosition()),
                    OnCameraMoveStartedListener.REASON_API_ANIMATION);
        }
        return consumido;
    }

    // endregion

    // region Cálculo interno

    private void mover(CameraUpdate update, int razon) {
        CameraPosition nueva = update.aplicar(this);
        float zoom = Math.max(zoomMinimo, Math.min(zoomMaximo, nueva.zoom));
        camara = new CameraPosition(nueva.target, zoom, nueva.tilt, nueva.bearing);
        principal.post(() -> {
            if (onCameraMoveStartedListener != null) onCameraMoveStartedListener.onCameraMoveStarted(razon);
            if (onCameraMoveListener != null) onCameraMoveListener.onCameraMove();
            if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
        });
    }

    private DisplayMetrics metricas() {
        Resources recursos = context != null ? context.getResources() : Resources.getSystem();
        return recursos.getDisplayMetrics();
    }

    float densidad() {
        return metricas().density;
    }

    /** Ancho de la vista del mapa (o de la pantalla si aún no tiene medida) sin el padding. */
    int anchoUtil() {
        int ancho = vista != null && vista.getWidth() > 0 ? vista.getWidth() : metricas().widthPixels;
        return Math.max(1, ancho - paddingIzquierda - paddingDerecha);
    }

    int altoUtil() {
        int alto = vista != null && vista.getHeight() > 0 ? vista.getHeight() : metricas().heightPixels;
        return Math.max(1, alto - paddingArriba - paddingAbajo);
    }

    /** Longitud en fracción del mundo Mercator, 0 a 1 de oeste a este. */
    static double mercatorX(double longitud) {
        return (longitud + 180.0) / 360.0;
    }

    /** Latitud en fracción del mundo Mercator, 0 a 1 de norte a sur. */
    static double mercatorY(double latitud) {
        double seno = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitud))));
        return 0.5 - Math.log((1.0 + seno) / (1.0 - seno)) / (4.0 * Math.PI);
    }

    static LatLng desdeMercator(double x, double y) {
        double longitud = x * 360.0 - 180.0;
        double latitud = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * y))));
        return new LatLng(latitud, longitud);
    }

    // endregion

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** android-maps-utils' PolylineManager implements it and sets it on the map. */
    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}
