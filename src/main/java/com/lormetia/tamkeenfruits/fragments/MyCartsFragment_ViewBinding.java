/*
 * Generated ButterKnife binder for MyCartsFragment: the constructor fills eleven annotated fields
 * from the given root view, and unbind sets them all back to null. Each lookup uses
 * Utils.findRequiredViewAsType, which fails when an id is missing or the view has another type.
 * The layout must therefore contain every id, including code, totalPrice and completeBuy, which
 * are bound to fields named promoCode, finalPrice and continueBuy.
 */
package com.lormetia.tamkeenfruits.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.tamkeenfruits.R;

public class MyCartsFragment_ViewBinding implements Unbinder {
  private MyCartsFragment target;

  /**
   * MyCartsFragment binds the same cached view on each onCreateView call, so a new binder is made
   * each time and replaces the field values.
   */
  public MyCartsFragment_ViewBinding(MyCartsFragment target, View source) {
    this.target = target;

    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", LinearLayout.class);
    target.promoCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'promoCode'", EditText.class);
    target.codeAmount = Utils.findRequiredViewAsType(source, R.id.codeAmount, "field 'codeAmount'", TextView.class);
    target.dileverAmount = Utils.findRequiredViewAsType(source, R.id.dileverAmount, "field 'dileverAmount'", TextView.class);
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.codeLayout, "field 'codeLayout'", LinearLayout.class);
    target.productsRecycler = Utils.findRequiredViewAsType(source, R.id.productsRecycler, "field 'productsRecycler'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", LazyLoader.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progressContainer, "field 'progressContainer'", LinearLayout.class);
    target.finalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'finalPrice'", TextView.class);
    target.continueBuy = Utils.findRequiredViewAsType(source, R.id.completeBuy, "field 'continueBuy'", TextView.class);
    target.showCodeLayout = Utils.findRequiredViewAsType(source, R.id.showCodeLayout, "field 'showCodeLayout'", LinearLayout.class);
  }

  /**
   * A binder unbinds only once: the target is cleared before its fields are nulled, so a second
   * call throws IllegalStateException. After unbinding, the fragment code that reads these fields
   * would get null.
   */
  @Override
  public void unbind() {
    MyCartsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noData = null;
    target.promoCode = null;
    target.codeAmount = null;
    target.dileverAmount = null;
    target.codeLayout = null;
    target.productsRecycler = null;
    target.progressBar = null;
    target.progressContainer = null;
    target.finalPrice = null;
    target.continueBuy = null;
    target.showCodeLayout = null;
  }
}
