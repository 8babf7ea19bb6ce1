/*
 * Stand-in for Google Maps' Marker: a marker kept in memory by the GoogleMap stand-in. It keeps its
 * options, position, tag and visibility; remove() takes it off its map.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final String id;
    private final Runnable alQuitar;
    private LatLng position;
    private BitmapDescriptor icon;
    private float rotation;
    private float zIndex;
    private boolean visible;
    private Object tag;
    private boolean removed;

    /**
     * Stand-in only: made by GoogleMap.addMarker, which passes what remove() has to run to take
     * the marker off the map.
     */
    public Marker(String id, MarkerOptions options, Runnable alQuitar) {
        this.id = id;
        this.alQuitar = alQuitar;
        position = options.getPosition();
        icon = options.getIcon();
        rotation = options.getRotation();
        zIndex = options.getZIndex();
        visible = options.isVisible();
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

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latlng) {
        if (latlng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        position = latlng;
    }

    /** Stand-in only: the current icon (null for the default marker). */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /**
     * Ignores both values, while the real marker shifts its icon so that this point of the image
     * sits on the position.
     */
    public void setAnchor(float anchorU, float anchorV) {
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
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

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "Marker{id=" + id + ", position=" + position + ", tag=" + tag + ", visible=" + visible
                + "}";
    }
}
