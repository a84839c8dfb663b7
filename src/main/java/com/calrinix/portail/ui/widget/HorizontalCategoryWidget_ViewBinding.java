/*
 * Fills five view fields of a HorizontalCategoryWidget from a view tree, and sets them back to
 * null on unbind. Each lookup both finds the view and casts it to the field's type, so a view of
 * the wrong class also fails the binding.
 */
package com.calrinix.portail.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrinix.portail.R;

/**
 * Binds the category row's views. findRequiredViewAsType throws if an id is missing, so all five
 * ids must be in widget_horizontal_category. The click handlers are set in code, not here.
 */
public class HorizontalCategoryWidget_ViewBinding implements Unbinder {
  private HorizontalCategoryWidget target;

  @UiThread
  public HorizontalCategoryWidget_ViewBinding(HorizontalCategoryWidget target) {
    // The widget is passed as both target and source, so the ids are looked up in the widget's own
    // view hierarchy. Its children must therefore already exist when this runs.
    this(target, target);
  }

  @UiThread
  public HorizontalCategoryWidget_ViewBinding(HorizontalCategoryWidget target, View source) {
    // The target is kept so that unbind can clear the same fields later.
    this.target = target;

    target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'categoryName'", TextView.class);
    target.categoryItemsRecycler = Utils.findRequiredViewAsType(source, R.id.category_items_recycler, "field 'categoryItemsRecycler'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.seeMoreButton = Utils.findRequiredViewAsType(source, R.id.see_more_img, "field 'seeMoreButton'", ImageView.class);
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.catagoryLayout, "field 'categoryLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorizontalCategoryWidget target = this.target;
    // Unbind works only once. A later call finds target null and throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field removes the widget's references to the bound views.
    target.categoryName = null;
    target.categoryItemsRecycler = null;
    target.progressBar = null;
    target.seeMoreButton = null;
    target.categoryLayout = null;
  }
}
