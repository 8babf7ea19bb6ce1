/*
 * Stand-in for Google Maps' OnMapReadyCallback: called back with the GoogleMap stand-in once
 * SupportMapFragment.getMapAsync or MapView.getMapAsync has it ready.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
