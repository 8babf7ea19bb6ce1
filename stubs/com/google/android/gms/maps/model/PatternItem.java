/*
 * Stand-in for Google Maps' PatternItem: one stroke element (dash, gap) of a polyline pattern.
 */
package com.google.android.gms.maps.model;

public class PatternItem {

    private final int type;
    private final Float length;

    public PatternItem(int type, Float length) {
        this.type = type;
        this.length = length;
    }

    /** Stand-in only: 0 dash, 1 dot, 2 gap, as in the real class. */
    public int getType() {
        return type;
    }

    /** Stand-in only: the length in pixels, null for a dot. */
    public Float getLength() {
        return length;
    }

    @Override
    public String toString() {
        return "[PatternItem: type=" + type + " length=" + length + "]";
    }
}
