// Stands in for the Places SDK for Android (com.google.android.libraries.places:places), which
// is not served here and answers from Google's server. A small stand-in written for this project.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/** A place found by a search; only the fields that were asked for are filled. */
public final class Place {

    public enum Field {
        LAT_LNG
    }

    private final LatLng latLng;

    public Place(LatLng latLng) {
        this.latLng = latLng;
    }

    /** The place's position, or null when LAT_LNG was not asked for. */
    public LatLng getLatLng() {
        return latLng;
    }

    @Override
    public String toString() {
        return "Place{latLng=" + latLng + "}";
    }
}
