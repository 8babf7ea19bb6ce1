/*
 * Stand-in for Google Maps' Polyline: a line kept in memory by the GoogleMap stand-in, with its
 * points, colour, width, pattern, visibility and tag; remove() takes it off its map.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final String id;
    private final Runnable alQuitar;
    private List<LatLng> points;
    private int color;
    private float width;
    private float zIndex;
    private boolean visible;
    private List<PatternItem> pattern;
    private Object tag;
    private boolean removed;

    /**
     * Stand-in only: made by GoogleMap.addPolyline, which passes what remove() has to run to take
     * the polyline off the map.
     */
    public Polyline(String id, PolylineOptions options, Runnable alQuitar) {
        this.id = id;
        this.alQuitar = alQuitar;
        points = new ArrayList<>(options.getPoints());
        color = options.getColor();
        width = options.getWidth();
        zIndex = options.getZIndex();
        visible = options.isVisible();
        pattern = options.getPattern();
    }

    public String getId() {
        return id;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            if (alQuitar != null) alQuitar.run();
        }
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public List<PatternItem> getPattern() {
        return pattern;
    }

    public void setPattern(List<PatternItem> pattern) {
        this.pattern = pattern;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "Polyline{id=" + id + ", points=" + points.size() + ", color=#"
                + Integer.toHexString(color) + ", visible=" + visible + "}";
    }
}
