// Stands in for the Google Maps SDK (com.google.android.gms:play-services-maps), whose map needs
// Google Play services, which this phone lacks. A small stand-in written for this project: it
// keeps the real state (camera, map type) and draws nothing of a map.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        if (latLng == null) throw new NullPointerException("latLng must not be null");
        return new CameraUpdate(latLng, zoom);
    }
}
