/*
 * Builds a screen of horizontal product rows, one row for each child selection passed to
 * newInstance, with a footer when the parent selection has the MULTI type. The parent and children
 * travel in the argument bundle under two keys, and parseArguments reads them back into fields for
 * onPostViewCreated and getAnalyticsScreenName to use. For each child, onPostViewCreated adds an
 * empty HorizontalCategoryWidget and then calls getBySelectionName. That method requests the first
 * products of the selection and fills the same widget when the result arrives on the main thread.
 */
package com.calrinix.portail.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.calrinix.portail.R;
import com.calrinix.portail.model.ProductList;
import com.calrinix.portail.model.ProductType;
import com.calrinix.portail.model.Selection;
import com.calrinix.portail.network.AbstractObserver;
import com.calrinix.portail.ui.widget.FooterWidget;
import com.calrinix.portail.ui.widget.HorizontalCategoryWidget;
import com.calrinix.portail.util.RxUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeFragment extends BaseFragment {

	private final static String KEY_PARENT_SELECTION = "parent_selection";
	private final static String KEY_SELECTION_CHILDREN = "selection_children";

	/**
	 * Each row asks for at most 20 products, starting at offset 0.
	 */
	private static final int DEFAULT_HORIZONTAL_LIST_SIZE = 20;

	@BindView(R.id.categories_layout)
	LinearLayout categoriesLayout;

	private Selection parentSelection;
	private List<Selection> selectionChildren;

	public static NativeFragment newInstance(final Selection parentSelection, final ArrayList<Selection> selectionChildren) {
		final NativeFragment nativeFragment = new NativeFragment();
		final Bundle args = new Bundle();
		args.putParcelable(KEY_PARENT_SELECTION, parentSelection);
		args.putParcelableArrayList(KEY_SELECTION_CHILDREN, selectionChildren);
		nativeFragment.setArguments(args);
		return nativeFragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_selection;
	}

	@Override
	protected void parseArguments(final Bundle args) {
		if (args != null) {

			if (args.containsKey(KEY_PARENT_SELECTION)) {
				this.parentSelection = args.getParcelable(KEY_PARENT_SELECTION);
			}

			if (args.containsKey(KEY_SELECTION_CHILDREN)) {
				this.selectionChildren = args.getParcelableArrayList(KEY_SELECTION_CHILDREN);
			}
		}
	}

	@Override
	protected void onPostViewCreated(final View view, final Bundle savedInstanceState) {
		// Clears the layout first so it holds only the rows and footer built below.
		this.categoriesLayout.removeAllViews();
		if (this.selectionChildren != null) {
			for (final Selection selection : this.selectionChildren) {
				final HorizontalCategoryWidget newHorizontalCategory = new HorizontalCategoryWidget(getActivity());
				// The widget is added before its request starts, so rows appear in the order of
				// selectionChildren whatever order the responses come back in.
				this.categoriesLayout.addView(newHorizontalCategory);
				getBySelectionName(selection, newHorizontalCategory);
			}
		}
		// The footer is added after every row, so it always sits at the bottom of the list.
		if (this.parentSelection.getType() == ProductType.MULTI) {
			this.categoriesLayout.addView(new FooterWidget(getActivity()));
		}
	}

	public void getBySelectionName(final Selection selection, final HorizontalCategoryWidget horizontalCategoryWidget) {
		// The subscription is registered through unsubscribeOnDestroy, and only onNext is
		// overridden; any other event is left to AbstractObserver, built with the fragment's bus.
		unsubscribeOnDestroy(RxUtils.observeOnMainThread(this.api.getBySelectionName(selection.getSelectionName(), 0, DEFAULT_HORIZONTAL_LIST_SIZE), new AbstractObserver<ProductList>(this.bus) {
			@Override
			public void onNext(final ProductList productList) {
				horizontalCategoryWidget.initWidget(selection, productList);
			}
		}));
	}

	@Override
	protected String getAnalyticsScreenName() {
		// When there is no parent selection, or its type is not one of the three listed, the base
		// screen name is used.
		if (this.parentSelection != null) {
			switch (this.parentSelection.getType()) {
				case GAMES:
					return getString(R.string.analytics_category_games);
				case WALLPAPERS:
					return getString(R.string.analytics_category_wallpapers);
				case RINGTONES:
					return getString(R.string.analytics_category_ringtones);
				default:
					break;
			}
		}
		return super.getAnalyticsScreenName();
	}
}
