/*
 * Fills PayInfoFragment's annotated view fields from an inflated layout and clears them again. The
 * constructor looks up each id under source and casts the view to the field's type. It fails when
 * a view is missing or has another type, and the quoted field name goes into that error. unbind
 * drops every reference and may run only once per binding.
 */
package com.lormetia.tamkeenfruits.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.tamkeenfruits.R;

public class PayInfoFragment_ViewBinding implements Unbinder {
  private PayInfoFragment target;

  @UiThread
  public PayInfoFragment_ViewBinding(PayInfoFragment target, View source) {
    this.target = target;

    target.locationAddress = Utils.findRequiredViewAsType(source, R.id.locationAddress, "field 'locationAddress'", TextView.class);
    target.openMap = Utils.findRequiredViewAsType(source, R.id.openMap, "field 'openMap'", Button.class);
    target.relative2 = Utils.findRequiredViewAsType(source, R.id.relative2, "field 'relative2'", RelativeLayout.class);
    target.continueBuy = Utils.findRequiredViewAsType(source, R.id.completeBuy, "field 'continueBuy'", TextView.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", LazyLoader.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progressContainer, "field 'progressContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayInfoFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding itself holds no reference to the
    // fragment afterwards.
    this.target = null;

    target.locationAddress = null;
    target.openMap = null;
    target.relative2 = null;
    target.continueBuy = null;
    target.notes = null;
    target.scrollView = null;
    target.progressBar = null;
    target.progressContainer = null;
  }
}
