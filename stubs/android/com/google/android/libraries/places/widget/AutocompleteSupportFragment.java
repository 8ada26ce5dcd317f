// Stands in for the Places SDK for Android (com.google.android.libraries.places:places), which
// is not served here and answers from Google's server. A small stand-in written for this project.
// Here the fragment is a search field: when the user presses the keyboard's search action, the
// typed text is resolved with Android's Geocoder (getFromLocationName, one result) and the found
// place, or an error Status, goes to the listener on the main thread.
package com.google.android.libraries.places.widget;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AutocompleteSupportFragment extends Fragment {

    private List<Place.Field> placeFields = new ArrayList<>();
    private PlaceSelectionListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public AutocompleteSupportFragment() {
    }

    public void setPlaceFields(List<Place.Field> placeFields) {
        this.placeFields = placeFields == null ? new ArrayList<>() : new ArrayList<>(placeFields);
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EditText field = new EditText(inflater.getContext());
        field.setSingleLine(true);
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        field.setHint("ابحث عن مكان");
        field.setOnEditorActionListener((v, actionId, event) -> {
            boolean enterKey = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId != EditorInfo.IME_ACTION_SEARCH && !enterKey) return false;
            search(v.getText().toString().trim());
            return true;
        });
        return field;
    }

    private void search(String query) {
        if (listener == null || query.isEmpty()) return;
        Geocoder geocoder = new Geocoder(requireContext());
        if (Build.VERSION.SDK_INT >= 33) {
            // The listener form may answer on another thread; the result is handed over on the
            // main thread, like every listener call of this fragment.
            geocoder.getFromLocationName(query, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    main.post(() -> deliver(query, addresses));
                }

                @Override
                public void onError(String errorMessage) {
                    main.post(() -> failed(errorMessage));
                }
            });
        } else {
            searchBlocking(geocoder, query);
        }
    }

    @SuppressWarnings("deprecation") // the only form before API 33
    private void searchBlocking(Geocoder geocoder, String query) {
        List<Address> found;
        try {
            found = geocoder.getFromLocationName(query, 1);
        } catch (IOException e) {
            failed(e.getMessage());
            return;
        }
        deliver(query, found);
    }

    private void deliver(String query, List<Address> found) {
        if (listener == null) return;
        if (found == null || found.isEmpty()) {
            listener.onError(new Status(CommonStatusCodes.ERROR, "No place found for \"" + query + "\""));
            return;
        }
        Address address = found.get(0);
        LatLng latLng = placeFields.contains(Place.Field.LAT_LNG)
                ? new LatLng(address.getLatitude(), address.getLongitude())
                : null;
        listener.onPlaceSelected(new Place(latLng));
    }

    private void failed(String message) {
        if (listener == null) return;
        listener.onError(new Status(CommonStatusCodes.NETWORK_ERROR, "Place search failed: " + message));
    }
}
