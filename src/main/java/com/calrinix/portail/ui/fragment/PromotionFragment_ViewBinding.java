/*
 * Finds the description, slideshow recycler and "know more" views in the given root and stores
 * each in the fragment's matching field. unbind nulls the target first and then each of the three
 * fields, so a second call throws IllegalStateException.
 */
package com.calrinix.portail.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrinix.portail.R;

/**
 * Holds the fragment only between construction and the first unbind.
 */
public class PromotionFragment_ViewBinding implements Unbinder {
	private PromotionFragment target;

	@UiThread
	public PromotionFragment_ViewBinding(PromotionFragment target, View source) {
		this.target = target;

		target.description = Utils.findRequiredViewAsType(source, R.id.promotion_description, "field 'description'", TextView.class);
		target.slideshowRecycler = Utils.findRequiredViewAsType(source, R.id.promotion_slideshow_recycler, "field 'slideshowRecycler'", RecyclerView.class);
		target.knowMoreTextView = Utils.findRequiredViewAsType(source, R.id.promotion_know_more_textview, "field 'knowMoreTextView'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PromotionFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.description = null;
		target.slideshowRecycler = null;
		target.knowMoreTextView = null;
	}
}
