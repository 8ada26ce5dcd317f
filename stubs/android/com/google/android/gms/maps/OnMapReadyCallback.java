// Stands in for the Google Maps SDK (com.google.android.gms:play-services-maps), whose map needs
// Google Play services, which this phone lacks. A small stand-in written for this project: it
// keeps the real state (camera, map type) and draws nothing of a map.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
