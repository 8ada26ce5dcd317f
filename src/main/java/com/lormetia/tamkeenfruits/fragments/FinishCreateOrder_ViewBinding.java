/*
 * Generated ButterKnife binder for FinishCreateOrder: the constructor looks up five views by id in
 * the given root view and assigns them to the fragment's fields, and unbind clears those fields
 * again. Utils.findRequiredViewAsType fails when an id is absent or the view has another type, so
 * the layout must contain all five views.
 */
package com.lormetia.tamkeenfruits.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.tamkeenfruits.R;

public class FinishCreateOrder_ViewBinding implements Unbinder {
  private FinishCreateOrder target;

  public FinishCreateOrder_ViewBinding(FinishCreateOrder target, View source) {
    this.target = target;

    target.myOrders = Utils.findRequiredViewAsType(source, R.id.myOrders, "field 'myOrders'", TextView.class);
    target.callPhone = Utils.findRequiredViewAsType(source, R.id.callPhone, "field 'callPhone'", TextView.class);
    target.callWhats = Utils.findRequiredViewAsType(source, R.id.callWhats, "field 'callWhats'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", LazyLoader.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progressContainer, "field 'progressContainer'", LinearLayout.class);
  }

  /**
   * Unbinding works once: the target is dropped before its fields are cleared, so a second call
   * finds null and throws.
   */
  @Override
  public void unbind() {
    FinishCreateOrder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myOrders = null;
    target.callPhone = null;
    target.callWhats = null;
    target.progressBar = null;
    target.progressContainer = null;
  }
}
