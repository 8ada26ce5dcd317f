// Stands in for the Google Maps SDK (com.google.android.gms:play-services-maps), whose map needs
// Google Play services, which this phone lacks. A small stand-in written for this project: it
// keeps the real state (camera, map type) and draws nothing of a map.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A camera move, made by CameraUpdateFactory and applied by GoogleMap.moveCamera. */
public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
