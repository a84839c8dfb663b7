/*
 * Attaches ProductActivity's layout views to its fields and wires the see-more click, then undoes
 * both in unbind. unbind clears this class's fields and listener before handing over to the
 * superclass, the reverse of the constructor's order. The one-argument constructor searches the
 * window's decor view, so the content view must already be set when it runs.
 */
package com.calrinix.portail.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrinix.portail.R;

/**
 * Binds ProductActivity's views and the click on see_more_img; the toolbar bindings are set up
 * by the superclass constructor first.
 */
public class ProductActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private ProductActivity target;

  private View seeMoreImgView;

  @UiThread
  public ProductActivity_ViewBinding(ProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductActivity_ViewBinding(final ProductActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing from source, so a
    // layout lacking any of these views cannot be bound.
    target.widgetLayout = Utils.findRequiredViewAsType(source, R.id.product_details_widget_layout, "field 'widgetLayout'", FrameLayout.class);
    target.creditsTextView = Utils.findRequiredViewAsType(source, R.id.product_details_credits, "field 'creditsTextView'", TextView.class);
    target.contentRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_content_list, "field 'contentRecyclerView'", RecyclerView.class);
    target.selectionTitleTextView = Utils.findRequiredViewAsType(source, R.id.selectionTitle, "field 'selectionTitleTextView'", TextView.class);
    target.seeAlsoTextView = Utils.findRequiredViewAsType(source, R.id.product_details_see_also, "field 'seeAlsoTextView'", TextView.class);
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.catagoryLayout, "field 'categoryLayout'", LinearLayout.class);
    // The view is fetched once as a plain View so it can be cast for the field and also kept in
    // seeMoreImgView, which unbind needs to remove the listener.
    view = Utils.findRequiredView(source, R.id.see_more_img, "field 'seeMoreButton' and method 'onSeeMoreClick'");
    target.seeMoreButton = Utils.castView(view, R.id.see_more_img, "field 'seeMoreButton'", ImageView.class);
    seeMoreImgView = view;
    // The debouncing listener ignores taps that arrive before the previous one has finished on the
    // main thread, so a quick double tap runs onSeeMoreClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeeMoreClick();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    ProductActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind fails here instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.widgetLayout = null;
    target.creditsTextView = null;
    target.contentRecyclerView = null;
    target.selectionTitleTextView = null;
    target.seeAlsoTextView = null;
    target.seeMoreButton = null;
    target.categoryLayout = null;
    target.scrollView = null;

    seeMoreImgView.setOnClickListener(null);
    seeMoreImgView = null;

    super.unbind();
  }
}
