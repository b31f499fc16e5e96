// Stand-in for Google Maps' Marker: a plain stand-in; the stand-in GoogleMap shows it as a row (no info window).
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void hideInfoWindow() {
    }
}
