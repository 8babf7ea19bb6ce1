/*
 * Stand-in for Google Maps' SupportMapFragment: a Fragment whose view is an empty FrameLayout (the
 * map draws nothing) and that holds one GoogleMap stand-in. getMapAsync calls each callback back
 * with that map on the main looper, once the fragment has its view.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final Handler principal = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pendientes = new ArrayList<>();
    private GoogleMap mapa;

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout vista = new FrameLayout(inflater.getContext());
        if (mapa != null) mapa.enlazarVista(vista);
        return vista;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Las llamadas hechas antes de tener vista se atienden ahora
        for (OnMapReadyCallback callback : pendientes) entregar(callback);
        pendientes.clear();
    }

    /**
     * This stub takes calls from any thread, while the real getMapAsync throws
     * IllegalStateException unless it is called on the main thread.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (callback == null) {
            throw new NullPointerException("callback must not be null.");
        }
        if (getView() != null) {
            entregar(callback);
        } else {
            pendientes.add(callback);
        }
    }

    private void entregar(OnMapReadyCallback callback) {
        principal.post(() -> {
            if (mapa == null) mapa = new GoogleMap(getContext(), getView());
            mapa.enlazarVista(getView());
            callback.onMapReady(mapa);
        });
    }
}
