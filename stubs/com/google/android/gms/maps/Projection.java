/*
 * Stand-in for Google Maps' Projection: converts a LatLng to a point on the map view (px), for
 * the camera at the moment getProjection was called (Web Mercator, no tilt or bearing). The
 * camera target sits at the centre of the padded map area, as on the real map.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {

    private final double centroX;
    private final double centroY;
    private final double mundo;
    private final double pantallaX;
    private final double pantallaY;

    Projection(LatLng target, float zoom, float densidad, double pantallaX, double pantallaY) {
        this.centroX = GoogleMap.mercatorX(target.longitude);
        this.centroY = GoogleMap.mercatorY(target.latitude);
        this.mundo = 256.0 * densidad * Math.pow(2.0, zoom);
        this.pantallaX = pantallaX;
        this.pantallaY = pantallaY;
    }

    public Point toScreenLocation(LatLng location) {
        double dx = GoogleMap.mercatorX(location.longitude) - centroX;
        if (dx > 0.5) dx -= 1.0;
        if (dx < -0.5) dx += 1.0;
        double dy = GoogleMap.mercatorY(location.latitude) - centroY;
        return new Point((int) Math.round(pantallaX + dx * mundo),
                (int) Math.round(pantallaY + dy * mundo));
    }
}
