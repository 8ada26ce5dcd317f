// Stands in for the Google Maps SDK (com.google.android.gms:play-services-maps), whose map needs
// Google Play services, which this phone lacks. A small stand-in written for this project.
package com.google.android.gms.maps.model;

/** A marker image, made by BitmapDescriptorFactory. */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
