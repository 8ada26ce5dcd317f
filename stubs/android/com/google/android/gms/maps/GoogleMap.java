// Stands in for the Google Maps SDK (com.google.android.gms:play-services-maps), whose map needs
// Google Play services, which this phone lacks. A small stand-in written for this project: it
// keeps the real state (camera, map type) and draws nothing of a map.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMyLocationButtonClickListener {
        /** Returns true when the click is consumed. */
        boolean onMyLocationButtonClick();
    }

    private final MapView view;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private int mapType = MAP_TYPE_NORMAL;
    private OnCameraMoveListener moveListener;
    private OnCameraIdleListener idleListener;
    private OnMyLocationButtonClickListener myLocationListener;

    GoogleMap(MapView view) {
        this.view = view;
        view.showMapType(mapType);
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        moveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationListener = listener;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        view.showMapType(type);
    }

    /** Puts the camera on the update's target and zoom, then reports the move and the stop. */
    public void moveCamera(CameraUpdate update) {
        camera = new CameraPosition(update.target, update.zoom);
        if (moveListener != null) moveListener.onCameraMove();
        if (idleListener != null) idleListener.onCameraIdle();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Draws nothing and keeps no markers, so there is nothing to take off. */
    public void clear() {
    }

    public Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position in marker options");
        }
        return new Marker();
    }
}
