/*
 * Stand-in for Google Maps' BitmapDescriptor: the icon of a marker. It keeps the bitmap or the
 * drawable resource it was made from (the stand-in map draws nothing).
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** Stand-in only: the bitmap of fromBitmap, else null. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Stand-in only: the drawable of fromResource, else 0. */
    public int getResourceId() {
        return resourceId;
    }
}
