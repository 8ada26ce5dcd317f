// Stands in for the Google Maps SDK (com.google.android.gms:play-services-maps), whose map needs
// Google Play services, which this phone lacks. A small stand-in written for this project: it
// keeps the real state (camera, map type) and draws nothing of a map.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The view holding a GoogleMap. Its owner forwards the lifecycle to it; the map is handed to
 * getMapAsync callbacks on the main looper once onCreate has run.
 */
public class MapView extends FrameLayout {

    private static final int LAND_COLOUR = 0xFFE8E6DF;
    private static final int SATELLITE_COLOUR = 0xFF4A5A3C;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(LAND_COLOUR);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (map != null) return;
        map = new GoogleMap(this);
        for (OnMapReadyCallback callback : waiting) {
            deliver(callback);
        }
        waiting.clear();
    }

    // Nothing to start, stop or free: the stand-in loads no tiles.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        destroyed = true;
        waiting.clear();
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (callback == null) throw new NullPointerException("callback must not be null");
        if (map == null) {
            waiting.add(callback);
        } else {
            deliver(callback);
        }
    }

    private void deliver(OnMapReadyCallback callback) {
        mainHandler.post(() -> {
            if (!destroyed) callback.onMapReady(map);
        });
    }

    void showMapType(int type) {
        setBackgroundColor(type == GoogleMap.MAP_TYPE_SATELLITE ? SATELLITE_COLOUR : LAND_COLOUR);
    }
}
