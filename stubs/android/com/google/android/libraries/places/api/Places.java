// Stands in for the Places SDK for Android (com.google.android.libraries.places:places), which
// is not served here and answers from Google's server. A small stand-in written for this project.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private Places() {
    }

    /** Sets Places up with the app's key, which the place search here doesn't need. */
    public static void initialize(Context context, String apiKey) {
        if (apiKey == null || apiKey.isEmpty()) throw new IllegalArgumentException("API Key must not be null or empty");
    }
}
