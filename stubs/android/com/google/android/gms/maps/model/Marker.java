// Stands in for the Google Maps SDK (com.google.android.gms:play-services-maps), whose map needs
// Google Play services, which this phone lacks. A small stand-in written for this project.
package com.google.android.gms.maps.model;

/** A marker shown on a GoogleMap. */
public final class Marker {
}
