// Stands in for the Places SDK for Android (com.google.android.libraries.places:places), which
// is not served here and answers from Google's server. A small stand-in written for this project.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private static boolean initialized;

    private Places() {
    }

    /** Remembers that the app set Places up with its key; the stand-in needs no key itself. */
    public static synchronized void initialize(Context context, String apiKey) {
        if (context == null) throw new NullPointerException("Application context must not be null");
        if (apiKey == null || apiKey.isEmpty()) throw new IllegalArgumentException("API Key must not be null or empty");
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
