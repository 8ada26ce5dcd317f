/*
 * Finds each view that MapActivity marks with BindView by its id under a given root view, checks
 * its type, and assigns it to the activity's package-private field. unbind then sets the same
 * fields back to null and drops the activity reference. googleMap, gpsTracker, placeAutoComplete
 * and loc are not touched here.
 */
package com.lormetia.tamkeenfruits.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lormetia.tamkeenfruits.R;

public class MapActivity_ViewBinding implements Unbinder {
    private MapActivity target;

    public MapActivity_ViewBinding(MapActivity target) {
        // The window's decor view is used as the root, so any view in the activity's layout can be
        // found by id.
        this(target, target.getWindow().getDecorView());
    }

    public MapActivity_ViewBinding(MapActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted field name appears in that error message.
        target.changeMap = Utils.findRequiredViewAsType(source, R.id.changeMap, "field 'changeMap'", FloatingActionButton.class);
        target.fabLoc = Utils.findRequiredViewAsType(source, R.id.fabLoc, "field 'fabLoc'", FloatingActionButton.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
        // bottomSheet is declared as a plain View, so it is found without a type cast.
        target.bottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
        target.tapactionlayout = Utils.findRequiredViewAsType(source, R.id.fragment_action_layout, "field 'tapactionlayout'", FrameLayout.class);
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchLayout'", LinearLayout.class);
        target.searchMap = Utils.findRequiredViewAsType(source, R.id.searchMap, "field 'searchMap'", FloatingActionButton.class);
        target.imgLocationPinUp = Utils.findRequiredViewAsType(source, R.id.imgLocationPinUp, "field 'imgLocationPinUp'", ImageView.class);
        target.setLocationAddress = Utils.findRequiredViewAsType(source, R.id.setLocationAddress, "field 'setLocationAddress'", TextView.class);
        target.saveLocation = Utils.findRequiredViewAsType(source, R.id.saveLocation, "field 'saveLocation'", Button.class);
        target.closeActivity = Utils.findRequiredViewAsType(source, R.id.closeActivity, "field 'closeActivity'", ImageView.class);
    }

    @Override
    public void unbind() {
        MapActivity target = this.target;
        // A second call throws. Clearing target first means this binding no longer holds the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind, any MapActivity code that reads these fields gets null, including
        // lifecycle calls on mMapView.
        target.changeMap = null;
        target.fabLoc = null;
        target.mMapView = null;
        target.bottomSheet = null;
        target.tapactionlayout = null;
        target.searchLayout = null;
        target.searchMap = null;
        target.imgLocationPinUp = null;
        target.setLocationAddress = null;
        target.saveLocation = null;
        target.closeActivity = null;
    }
}
