/*
 * Shows one promotion page, passed as a parcelable argument. The page holds a description, a
 * horizontal slideshow of pictures and a "know more" label. parseArguments stores the page, and
 * onPostViewCreated fills the views only when a page was found. getAnalyticsScreenName picks a
 * screen name from the concrete page class. Fields and the argument key are protected so
 * subclasses can reuse them.
 */
package com.calrinix.portail.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.calrinix.portail.R;
import com.calrinix.portail.model.parse.GamePromotionPage;
import com.calrinix.portail.model.parse.MusicPromotionPage;
import com.calrinix.portail.model.parse.PromotionPage;
import com.calrinix.portail.model.parse.VideoPromotionPage;
import com.calrinix.portail.ui.adapter.PromotionImageAdapter;
import com.calrinix.portail.util.PromotionUtil;

public class PromotionFragment extends BaseFragment {

	/**
	 * The same key is written by newInstance and read by parseArguments.
	 */
	protected final static String KEY_PROMOTION_PAGE = "promotion_page";

	@BindView(R.id.promotion_description)
	protected TextView description;

	@BindView(R.id.promotion_slideshow_recycler)
	protected RecyclerView slideshowRecycler;

	@BindView(R.id.promotion_know_more_textview)
	protected TextView knowMoreTextView;

	protected PromotionPage promotionPage;

	public static PromotionFragment newInstance(final PromotionPage promotionPage) {
		final PromotionFragment promotionFragment = new PromotionFragment();
		final Bundle args = new Bundle();
		args.putParcelable(KEY_PROMOTION_PAGE, promotionPage);
		promotionFragment.setArguments(args);
		return promotionFragment;
	}

	@Override
	protected void parseArguments(final Bundle args) {
		if (args != null && args.containsKey(KEY_PROMOTION_PAGE)) {
			this.promotionPage = args.getParcelable(KEY_PROMOTION_PAGE);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_promotion;
	}

	@Override
	protected void onPostViewCreated(final View view, final Bundle savedInstanceState) {
		// Without a page every view keeps its layout defaults.
		if (this.promotionPage != null) {
			this.knowMoreTextView.setText(this.stringResourcesManager.getString(getActivity(), R.string.promotion_know_more));
			// The recycler height is computed from the page and written straight into its layout
			// params, so it applies on the next layout pass; the adapter is set after it.
			this.slideshowRecycler.getLayoutParams().height = PromotionUtil.getSlideshowRecyclerHeightPixelSize(getContext(), this.promotionPage);
			// Nested scrolling is turned off so the horizontal slideshow does not take vertical
			// scroll from an enclosing scrolling parent.
			this.slideshowRecycler.setNestedScrollingEnabled(false);
			this.description.setText(this.promotionPage.getDescription());
			this.slideshowRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
			this.slideshowRecycler.setAdapter(new PromotionImageAdapter(getContext(), this.promotionPage.getSlideshowPictures(), this.picasso));
		}
	}

	@Override
	protected String getAnalyticsScreenName() {
		// The instanceof checks run in order, video, then music, then game (which maps to the kids
		// name). Any other page type, or a missing page, falls back to the base name.
		return this.promotionPage != null ?
				this.promotionPage instanceof VideoPromotionPage ? getString(R.string.analytics_page_video) :
				this.promotionPage instanceof MusicPromotionPage ? getString(R.string.analytics_page_music) :
				this.promotionPage instanceof GamePromotionPage ? getString(R.string.analytics_page_kids) :
				super.getAnalyticsScreenName()
				: super.getAnalyticsScreenName();
	}
}
