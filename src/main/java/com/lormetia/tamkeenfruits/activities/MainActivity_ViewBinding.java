/*
 * Given a MainActivity, the constructor finds each annotated view under the given root, stores it
 * in the activity's field and installs click listeners on the cart and menu views; unbind reverses
 * all of it. The binding keeps the activity and the two clickable views so that unbind can null
 * the fields and detach the listeners. unbind runs once per binding: a second call throws, because
 * the target is already cleared.
 */
package com.lormetia.tamkeenfruits.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.tamkeenfruits.R;

/**
 * Binds MainActivity's annotated view fields and sends clicks on the cart and menu icons to
 * onViewClicked. It throws if an id is missing or the view has the wrong type.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the binding has already been
     * undone.
     */
    private MainActivity target;

    /**
     * Kept only so that unbind can remove the listener installed on the cart view.
     */
    private View view_openCarts;

    private View view_menu;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Without an explicit root, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup passes a description. If the id is missing or the view is of another class, that
     * description goes into the exception message and names the field, and the method, to check.
     */
    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.horizontalRecycler = Utils.findRequiredViewAsType(source, R.id.horizontalRecycler, "field 'horizontalRecycler'", RecyclerView.class);
        target.newRecycler = Utils.findRequiredViewAsType(source, R.id.newRecycler, "field 'newRecycler'", RecyclerView.class);
        // The cart view is first fetched untyped, so the same View can be cast for the field and
        // also receive the click listener.
        view = Utils.findRequiredView(source, R.id.openCarts, "field 'openCarts' and method 'onViewClicked'");
        target.openCarts = Utils.castView(view, R.id.openCarts, "field 'openCarts'", FrameLayout.class);
        view_openCarts = view;
        // Debounced, so a double tap opens the screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener calls through the captured activity, which is why unbind has to
                // detach it.
                target.onViewClicked(p0);
            }
        });
        target.notificationCount = Utils.findRequiredViewAsType(source, R.id.notificationCount, "field 'notificationCount'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", LazyLoader.class);
        target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progressContainer, "field 'progressContainer'", LinearLayout.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // Same pattern as the cart view: the menu icon gets a field and a debounced click that
        // shares onViewClicked with the cart, with the clicked view as its argument.
        view = Utils.findRequiredView(source, R.id.menu, "field 'menuImage' and method 'onViewClicked'");
        target.menuImage = Utils.castView(view, R.id.menu, "field 'menuImage'", ImageView.class);
        view_menu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_awesome_toolbar, "field 'toolbar'", Toolbar.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // The target is copied to a local and cleared before anything else, so a second call sees
        // null and throws instead of unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields leaves the activity holding no views of a torn-down layout.
        target.horizontalRecycler = null;
        target.newRecycler = null;
        target.openCarts = null;
        target.notificationCount = null;
        target.progressBar = null;
        target.progressContainer = null;
        target.toolbarTitle = null;
        target.menuImage = null;
        target.toolbar = null;
        target.noData = null;

        // Removing the listeners drops the anonymous classes that captured the activity, so the
        // views no longer point back to it.
        view_openCarts.setOnClickListener(null);
        view_openCarts = null;
        view_menu.setOnClickListener(null);
        view_menu = null;
    }
}
