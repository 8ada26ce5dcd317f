/*
 * ButterKnife view binding for OrderFragment. It is created by ButterKnife.bind in onCreateView
 * and finds the empty-state layout, the order list and the progress views by id. It assigns them
 * to the fragment's fields and throws an IllegalStateException if any id is missing or has the
 * wrong type.
 */
package com.lormetia.tamkeenfruits.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.tamkeenfruits.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", LinearLayout.class);
    target.myOrders = Utils.findRequiredViewAsType(source, R.id.myOrderRecycler, "field 'myOrders'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", LazyLoader.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progressContainer, "field 'progressContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Allowed once, because target is cleared before the fields are nulled; a second call throws.
    OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noData = null;
    target.myOrders = null;
    target.progressBar = null;
    target.progressContainer = null;
  }
}
