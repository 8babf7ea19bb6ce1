/*
 * Stand-in for Google Maps' Gap: a gap of the given length in a polyline pattern.
 */
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {

    public final float length;

    public Gap(float length) {
        super(2, Math.max(length, 0.0f));
        this.length = Math.max(length, 0.0f);
    }
}
