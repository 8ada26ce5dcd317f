/*
 * ButterKnife view binding for OrderDateFragment. ButterKnife.bind(this, view) in onCreateView
 * constructs it, and the constructor looks up each annotated view by id in the inflated layout and
 * assigns it to the matching fragment field.
 */
package com.lormetia.tamkeenfruits.fragments;

import android.view.View;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.tamkeenfruits.R;

public class OrderDateFragment_ViewBinding implements Unbinder {
  private OrderDateFragment target;

  /**
   * findRequiredViewAsType throws an IllegalStateException, naming the field from its description
   * string, when an id is missing or the view has another type. A layout lacking any of these ids
   * therefore fails at bind time.
   */
  public OrderDateFragment_ViewBinding(OrderDateFragment target, View source) {
    this.target = target;

    target.dateRecycler = Utils.findRequiredViewAsType(source, R.id.dateRecycler, "field 'dateRecycler'", RecyclerView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", CalendarView.class);
    target.selectDate = Utils.findRequiredViewAsType(source, R.id.selectDate, "field 'selectDate'", TextView.class);
    target.continueBuy = Utils.findRequiredViewAsType(source, R.id.completeBuy, "field 'continueBuy'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", LazyLoader.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progressContainer, "field 'progressContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Allowed once: target is cleared first, so a second call throws. Nulling the fields then
    // drops the fragment's references to the views.
    OrderDateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateRecycler = null;
    target.calendarView = null;
    target.selectDate = null;
    target.continueBuy = null;
    target.scrollView = null;
    target.progressBar = null;
    target.progressContainer = null;
  }
}
