/*
 * Holds the widgets of the product dialog for MainActivity.DialogViews: the constructor fills the
 * holder's fields from views found by id under one root view, and unbind() clears them again.
 */
package com.lormetia.tamkeenfruits.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetia.tamkeenfruits.R;

public class MainActivity$DialogViews_ViewBinding implements Unbinder {
  private MainActivity.DialogViews target;

  /**
   * Each lookup uses findRequiredViewAsType, which throws if the id is absent under view or the
   * view is not of the requested class; the quoted field name only appears in that error message.
   */
  public MainActivity$DialogViews_ViewBinding(MainActivity.DialogViews target, View view) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(view, R.id.imageCard, "field 'image'", ImageView.class);
    target.holdQuantity = Utils.findRequiredViewAsType(view, R.id.holdQuantity, "field 'holdQuantity'", TextView.class);
    target.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(view, R.id.description, "field 'description'", TextView.class);
    target.price = Utils.findRequiredViewAsType(view, R.id.price, "field 'price'", TextView.class);
    target.deleteButton = Utils.findRequiredViewAsType(view, R.id.deleteButton, "field 'deleteButton'", ImageView.class);
    target.sizeRecycler = Utils.findRequiredViewAsType(view, R.id.sizeRecycler, "field 'sizeRecycler'", RecyclerView.class);
    target.prodQuantity = Utils.findRequiredViewAsType(view, R.id.quantity, "field 'prodQuantity'", TextView.class);
    target.minusButton = Utils.findRequiredViewAsType(view, R.id.minusButton, "field 'minusButton'", ImageView.class);
    target.plusButton = Utils.findRequiredViewAsType(view, R.id.plusButton, "field 'plusButton'", ImageView.class);
    target.addItem = Utils.findRequiredViewAsType(view, R.id.addItem, "field 'addItem'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity.DialogViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.holdQuantity = null;
    target.name = null;
    target.description = null;
    target.price = null;
    target.deleteButton = null;
    target.sizeRecycler = null;
    target.prodQuantity = null;
    target.minusButton = null;
    target.plusButton = null;
    target.addItem = null;
  }
}
