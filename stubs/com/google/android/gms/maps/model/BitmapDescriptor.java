/*
 * Stand-in for Google Maps' BitmapDescriptor: the icon of a marker. The stand-in map draws
 * nothing, so it keeps no image.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
