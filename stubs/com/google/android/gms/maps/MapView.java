/*
 * Stand-in for Google Maps' MapView: an empty FrameLayout (the map draws nothing) that holds one
 * GoogleMap stand-in. getMapAsync calls each callback back with that map on the main looper; the
 * lifecycle forwards the real one asks for are accepted and do nothing.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final Handler principal = new Handler(Looper.getMainLooper());
    private GoogleMap mapa;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Posts from any thread here, while the real getMapAsync throws IllegalStateException unless
     * it is called on the main thread.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (callback == null) {
            throw new NullPointerException("callback must not be null.");
        }
        principal.post(() -> {
            if (mapa == null) mapa = new GoogleMap(getContext(), this);
            callback.onMapReady(mapa);
        });
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
