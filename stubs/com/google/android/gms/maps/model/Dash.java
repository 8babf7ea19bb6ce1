/*
 * Stand-in for Google Maps' Dash: a dash of the given length in a polyline pattern.
 */
package com.google.android.gms.maps.model;

public final class Dash extends PatternItem {

    public final float length;

    public Dash(float length) {
        super(0, Math.max(length, 0.0f));
        this.length = Math.max(length, 0.0f);
    }
}
