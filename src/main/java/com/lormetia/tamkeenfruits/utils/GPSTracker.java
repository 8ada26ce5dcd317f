package com.lormetia.tamkeenfruits.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/**
 * Reads the device position from Android's LocationManager, GPS first, then the network provider.
 * The last known fix is taken at once and kept up to date while the tracker listens.
 */
public class GPSTracker implements LocationListener {
    // Updates arrive at most every minute, or after 10 metres.
    private static final long MIN_TIME_BW_UPDATES = 60 * 1000;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private final Context mContext;
    private final LocationManager locationManager;
    private boolean canGetLocation = false;
    private double latitude, longitude;

    /**
     * Called with whether GPS is on after turnGPSOn.
     */
    public interface onGpsListener {
        void gpsStatus(boolean isGPSEnable);
    }

    public GPSTracker(Context context) {
        this.mContext = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        getLocation();
    }

    /**
     * Takes the last known position of the first enabled provider and listens for newer ones. With
     * no enabled provider, or without the location permission, canGetLocation() stays false.
     */
    private void getLocation() {
        if (locationManager == null
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                canGetLocation = true;
                locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocationChanged(last);
                    return;
                }
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Tells the listener whether GPS is on; when it is off, the user is asked to turn it on in the
     * settings.
     */
    public void turnGPSOn(onGpsListener listener) {
        boolean enabled = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!enabled) {
            showSettingsAlert();
        }
        if (listener != null) {
            listener.gpsStatus(enabled);
        }
    }

    /**
     * Offers to open the location settings.
     */
    public void showSettingsAlert() {
        new AlertDialog.Builder(mContext)
                .setTitle("تحديد الموقع غير مفعل")
                .setMessage("تحديد الموقع غير مفعل، هل تريد الذهاب إلى الإعدادات لتفعيله؟")
                .setPositiveButton("الإعدادات", (dialog, which) ->
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("إلغاء", (dialog, which) -> dialog.cancel())
                .show();
    }

    public void stopUsingGPS() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        latitude = newLocation.getLatitude();
        longitude = newLocation.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
