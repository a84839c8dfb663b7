package com.calrinix.portail.ui.fragment;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.calrinix.portail.R;
import com.calrinix.portail.ui.adapter.SubscriptionAdapter;

/**
 * Dialog that lists the available shop types and reports the one tapped. onPostViewCreated sets
 * the title and gives the adapter every ShopType value. A tap on a row passes the adapter's item
 * at that position to the listener set through setSubscriptionClickListener, then closes the
 * dialog.
 */
public class SubscriptionFragment extends BaseDialogFragment{

	public interface OnSubscriptionClickListener {
		void onClick(final ShopType shopType);
	}

	public enum ShopType {
		/**
		 * The list rows follow the order of values(), so any new constant added here becomes a new
		 * row at its ordinal position.
		 */
		GOOGLE(R.string.my_account_pop_up_title, R.drawable.logo_play),;

		@StringRes
		public final int stringId;

		@DrawableRes
		public final int drawableId;

		ShopType(@StringRes final int stringId, @DrawableRes final int drawableId) {
			this.stringId = stringId;
			this.drawableId = drawableId;
		}
	}

	@BindView(R.id.fragment_subscription_title)
	protected TextView titleTextView;

	@BindView(R.id.fragment_subscription_list)
	protected ListView listView;

	private SubscriptionAdapter adapter;

	private OnSubscriptionClickListener subscriptionClickListener;

	public static SubscriptionFragment newInstance() {
		return new SubscriptionFragment();
	}

	@Override
	public void onPostViewCreated(final View view, final Bundle savedInstanceState) {
		this.titleTextView.setText(this.stringResourcesManager.getString(getActivity(), R.string.my_account_pop_up_title));

		// The adapter receives ShopType.values(), so a list position maps back to the constant
		// with that ordinal.
		this.adapter = new SubscriptionAdapter(getActivity(), ShopType.values(), this.stringResourcesManager);
		this.listView.setAdapter(this.adapter);
	}

	@Override
	public int getLayoutResource() {
		return R.layout.fragment_subscription;
	}

	public void setSubscriptionClickListener(final OnSubscriptionClickListener subscriptionClickListener) {
		this.subscriptionClickListener = subscriptionClickListener;
	}

	@OnItemClick(R.id.fragment_subscription_list)
	protected void onItemClick(final int position) {
		// With no listener set, the tap is ignored but the dialog still closes.
		if (this.subscriptionClickListener != null) {
			this.subscriptionClickListener.onClick(this.adapter.getItem(position));
		}

		dismiss();
	}
}
