/*
 * Looks up the categories_layout view in the given root and stores it in the fragment's field,
 * then clears that field on unbind. After the first unbind the target reference is null, so a
 * second unbind throws IllegalStateException.
 */
package com.calrinix.portail.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrinix.portail.R;

public class NativeFragment_ViewBinding implements Unbinder {
	private NativeFragment target;

	@UiThread
	public NativeFragment_ViewBinding(NativeFragment target, View source) {
		this.target = target;

		target.categoriesLayout = Utils.findRequiredViewAsType(source, R.id.categories_layout, "field 'categoriesLayout'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		NativeFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.categoriesLayout = null;
	}
}
