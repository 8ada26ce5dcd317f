// Stands in for the Places SDK for Android (com.google.android.libraries.places:places), which
// is not served here and answers from Google's server. A small stand-in written for this project.
package com.google.android.libraries.places.widget.listener;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;

public interface PlaceSelectionListener {

    void onPlaceSelected(Place place);

    void onError(Status status);
}
