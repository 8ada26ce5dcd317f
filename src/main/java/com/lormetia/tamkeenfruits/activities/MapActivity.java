/*
 * Lets the user pick a location on a full-screen map and writes the result into the static fields
 * PayInfoFragment.latitude, longitude and address. onCreate binds the views and starts loading the
 * map. Once the map is ready, goReady registers the camera listeners, sets up the search box and
 * asks for location permission. A GPS fix, a search result or the camera coming to rest then each
 * set the chosen point in the same way: put a marker there, geocode it into the address text, and
 * store its coordinates as strings. Save and close only finish the activity, because the point is
 * already stored by then.
 */
package com.lormetia.tamkeenfruits.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.squareup.picasso.Picasso;
import com.lormetia.tamkeenfruits.MyApplication;
import com.lormetia.tamkeenfruits.R;
import com.lormetia.tamkeenfruits.fragments.PayInfoFragment;
import com.lormetia.tamkeenfruits.utils.GPSTracker;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The three map callbacks are registered in goReady, so none of them fire before the map is ready.
 */
public class MapActivity extends AppCompatActivity implements
        GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMyLocationButtonClickListener {

    /**
     * This is null until goReady runs, and every method that uses it assumes the map is already
     * ready.
     */
    private GoogleMap googleMap;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.changeMap)
    FloatingActionButton changeMap;
    @BindView(R.id.fabLoc)
    FloatingActionButton fabLoc;

    /**
     * It is created in goReady and swapped for a new instance by accessNewLocation.
     */
    private GPSTracker gpsTracker;

    @BindView(R.id.bottom_sheet)
    View bottomSheet;
    @BindView(R.id.fragment_action_layout)
    FrameLayout tapactionlayout;
    @BindView(R.id.searchLayout)
    LinearLayout searchLayout;
    @BindView(R.id.searchMap)
    FloatingActionButton searchMap;
    @BindView(R.id.imgLocationPinUp)
    ImageView imgLocationPinUp;
    @BindView(R.id.setLocationAddress)
    TextView setLocationAddress;
    @BindView(R.id.saveLocation)
    Button saveLocation;
    @BindView(R.id.closeActivity)
    ImageView closeActivity;

    AutocompleteSupportFragment placeAutoComplete;
    LatLng loc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, which is why it follows super.onCreate directly.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Content is laid out behind the status bar, and the light-status-bar flag switches the
        // bar's icons to dark.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.map_fragment);
        ButterKnife.bind(this);
        MyApplication.hideSoftKeyboard(this);
        // The MapView is given no saved state, so it starts fresh on every creation.
        mMapView.onCreate(null);
        // Everything that needs googleMap is set up inside goReady, not here.
        mMapView.getMapAsync(this::goReady);
        // The icon shows the action the next tap will take, search here and close once the search
        // layout is open.
        Picasso.get().load(R.drawable.ic_search).into(searchMap);

        setOnClickListener();
    }

    private void setOnClickListener() {
        searchMap.setOnClickListener(v -> {
            if (searchLayout.getVisibility() == View.VISIBLE) {
                searchLayout.setVisibility(View.GONE);
                Picasso.get().load(R.drawable.ic_search).into(searchMap);
            } else {
                searchLayout.setVisibility(View.VISIBLE);
                Picasso.get().load(R.drawable.ic_close).into(searchMap);
            }
        });

        closeActivity.setOnClickListener(v -> finish());

        // Save does nothing beyond closing, because the chosen point was already written to
        // PayInfoFragment when it was picked.
        saveLocation.setOnClickListener(v -> finish());
    }

    private void goReady(GoogleMap mMap) {
        googleMap = mMap;

        // The tracker must exist before setPermission, because a granted permission calls
        // setLocation, which reads it.
        gpsTracker = new GPSTracker(this);

        // These are registered before the first moveCamera below, so that move already ends in
        // onCameraIdle and picks a point.
        googleMap.setOnCameraMoveListener(this);
        googleMap.setOnCameraIdleListener(this);
        googleMap.setOnMyLocationButtonClickListener(this);

        // Any map type other than normal, such as satellite, switches back to normal.
        changeMap.setOnClickListener(v ->
                googleMap.setMapType(googleMap.getMapType() == GoogleMap.MAP_TYPE_NORMAL
                        ? GoogleMap.MAP_TYPE_SATELLITE
                        : GoogleMap.MAP_TYPE_NORMAL));

        // Wide view at zoom 5, shown until a GPS fix or a search moves the camera. It is centred on
        // the point chosen before, if any, so its settling keeps that point.
        LatLng start = PayInfoFragment.latitude == null ? new LatLng(15.501501, 32.4325076)
                : new LatLng(Double.parseDouble(PayInfoFragment.latitude), Double.parseDouble(PayInfoFragment.longitude));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(start, 5));

        // This is wired only here, after the tracker exists, because accessNewLocation calls
        // stopUsingGPS on the current tracker.
        fabLoc.setOnClickListener(v -> accessNewLocation());

        setPermission();


        placeAutoComplete = (AutocompleteSupportFragment)
                getSupportFragmentManager().findFragmentById(R.id.search_place_fragment);

        // Only LAT_LNG is requested, so getLatLng is the only Place field the listener can rely
        // on.
        placeAutoComplete.setPlaceFields(Arrays.asList(Place.Field.LAT_LNG));

        placeAutoComplete.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                // The camera move that follows also ends in onCameraIdle, which sets a marker and
                // stores the same point again as the new centre.
                googleMap.clear();
                googleMap.addMarker(new MarkerOptions().position(place.getLatLng()));
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 15));

                getAddress(place.getLatLng());

                PayInfoFragment.latitude = String.valueOf(place.getLatLng().latitude);
                PayInfoFragment.longitude = String.valueOf(place.getLatLng().longitude);
            }

            @Override
            public void onError(Status status) {

            }
        });
    }

    /**
     * Both fine and coarse permission are needed. If either is missing, the request is shown
     * again. If both are granted but the tracker cannot give a location, a settings alert is shown
     * instead.
     */
    public void setLocation() {
        int permissionFineLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionCoarseLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        if (permissionFineLocation == PackageManager.PERMISSION_GRANTED
                && permissionCoarseLocation == PackageManager.PERMISSION_GRANTED) {
            if (gpsTracker.canGetLocation()) {
                double latitude = gpsTracker.getLatitude();
                double longitude = gpsTracker.getLongitude();

                // A GPS fix moves to zoom 12, a search result to zoom 15, and the initial view
                // uses zoom 5.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12));

                LatLng point = new LatLng(latitude, longitude);
                setLocationMarker(point);

            } else {
                gpsTracker.showSettingsAlert();
            }
        } else {
            setPermission();
        }
    }

    /**
     * Clears every existing marker first, so only one pin stays on the map.
     */
    private void setLocationMarker(LatLng point) {
        googleMap.clear();
        BitmapDescriptor customIcon = BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_pickup));

        googleMap.addMarker(new MarkerOptions().position(point).title("تريد اضافة هذا المكان").icon(customIcon));

        getAddress(point);

        PayInfoFragment.latitude = String.valueOf(point.latitude);
        PayInfoFragment.longitude = String.valueOf(point.longitude);
    }

    /**
     * Asks the geocoder for at most one result. If that result has no first address line, it
     * falls back to "longitude, latitude", longitude first: lat 15.5 and lon 32.4 give "32.4,
     * 15.5". On an empty result or an IOException, both the text and PayInfoFragment.address keep
     * their previous value.
     */
    private void getAddress(LatLng point) {
        double latitude = point.latitude;
        double longitude = point.longitude;
        // The address is requested in Arabic with Egyptian regional settings, whatever the device
        // locale is.
        Locale ar = new Locale("ar", "EG");
        Geocoder geocoder = new Geocoder(MyApplication.getAppContext(), ar);
        try {
            // This geocoder call blocks the thread that calls it, which for every caller here is
            // the map or UI callback thread.
            List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
            if (addressList != null && addressList.size() > 0) {
                String state = addressList.get(0).getAddressLine(0);
                if (state == null || state.isEmpty()) {
                    setLocationAddress.setText(longitude + ", " + latitude);
                    PayInfoFragment.address = longitude + ", " + latitude;
                } else {
                    setLocationAddress.setText(state);
                    PayInfoFragment.address = state;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs each activity lifecycle event passed on to it to load and render
        // correctly.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // the tracker only exists once the map has become ready
        if (gpsTracker != null) {
            gpsTracker.stopUsingGPS();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onCameraIdle() {
        // The overlay pin shown while dragging is hidden and replaced by a real marker at the same
        // centre.
        imgLocationPinUp.setVisibility(View.GONE);

        BitmapDescriptor customIcon = BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_pickup));

        // drop a marker at the map centre and take it as the chosen location
        LatLng point = googleMap.getCameraPosition().target;
        googleMap.addMarker(new MarkerOptions().position(point).icon(customIcon));
        getAddress(point);
        PayInfoFragment.latitude = String.valueOf(point.latitude);
        PayInfoFragment.longitude = String.valueOf(point.longitude);
    }

    @Override
    public void onCameraMove() {
        // This clears every marker, including ones just placed by a search or GPS fix, while the
        // overlay pin marks the centre during the move.
        googleMap.clear();
        imgLocationPinUp.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onMyLocationButtonClick() {
        accessNewLocation();
        // Returning true consumes the click, so the map does not do its own my-location centring.
        return true;
    }

    private void accessNewLocation() {
        // The old tracker is stopped before a new one is built, so only one tracker asks for
        // location updates at a time.
        gpsTracker.stopUsingGPS();
        gpsTracker = new GPSTracker(this);
        setLocation();
    }

    /**
     * When permission is granted, setLocation runs. When it is denied, a toast is shown and the
     * map stays at its current view.
     */
    private void setPermission() {
        PermissionListener permission = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                setLocation();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(MyApplication.getAppContext(), "لن نستطيع تحديد موقعك بدون الموافقة على اذن تحديد المكان", Toast.LENGTH_LONG)
                        .show();
            }
        };
        TedPermission.with(this)
                .setPermissionListener(permission)
                .setDeniedMessage("لن نستطيع تحديد موقعك بدون الموافقة على اذن تحديد المكان" + "\n\n" + "من فضلك وافق على اذن تحديد المكان فى [الأعدادات] > [الأذونات]")
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .check();
    }


}
