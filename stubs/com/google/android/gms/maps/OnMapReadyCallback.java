// Stand-in for Google Maps' OnMapReadyCallback: a plain stand-in, the real map comes from Google Play services (absent here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
