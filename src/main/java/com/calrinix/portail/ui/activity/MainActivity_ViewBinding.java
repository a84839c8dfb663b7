/*
 * Connects MainActivity's view fields and click handlers to its layout. The constructor looks up
 * each required view by id, casts it to the field's type and assigns it, then sets debouncing
 * click listeners that call the matching handler methods. The five clickable views are kept so
 * unbind can remove their listeners. unbind first clears the target reference, so a second call
 * throws, then nulls every bound field and listener before the base class releases its own
 * bindings.
 */
package com.calrinix.portail.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.calrinix.portail.R;
import com.calrinix.portail.ui.widget.NonSwipeableViewPager;
import com.calrinix.portail.ui.widget.PromotionBottomButtonWidget;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MainActivity target;

    private View leftArrowImgView;
    private View rightArrowImgView;
    private View menuRightBtnView;
    private View myAccountBtnView;
    private View homeLogoCalrinixView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the search root, so it needs the content view to be set
        // already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        // Base class bindings are made first, before any MainActivity field.
        super(target, source);

        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is missing or the view has another type,
        // and the description string names the field in that error.
        target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mainViewPager'", NonSwipeableViewPager.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);

        View view = Utils.findRequiredView(source, R.id.leftArrowImg, "field 'leftArrowImg' and method 'onLeftArrowClick'");
        target.leftArrowImg = Utils.castView(view, R.id.leftArrowImg, "field 'leftArrowImg'", ImageView.class);
        leftArrowImgView = view;
        // The debouncing listener drops repeat clicks that arrive before the previous click has
        // finished being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLeftArrowClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rightArrowImg, "field 'rightArrowImg' and method 'onRightArrowClick'");
        target.rightArrowImg = Utils.castView(view, R.id.rightArrowImg, "field 'rightArrowImg'", ImageView.class);
        rightArrowImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRightArrowClick(v);
            }
        });

        target.promotionBottomButton = Utils.findRequiredViewAsType(source, R.id.main_promotion_button, "field 'promotionBottomButton'", PromotionBottomButtonWidget.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);

        // This id is bound only to a method, so no field is assigned and only the view is kept for
        // unbind.
        view = Utils.findRequiredView(source, R.id.menuRightBtn, "method 'onMenuHeaderClick'");
        menuRightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuHeaderClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.myAccountBtn, "method 'onMenuProfileClick'");
        myAccountBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuProfileClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.homeLogoCalrinix, "method 'onHomeLogoClick'");
        homeLogoCalrinixView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHomeLogoClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Clearing target first makes any second unbind fail fast with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainViewPager = null;
        target.tabs = null;
        target.leftArrowImg = null;
        target.rightArrowImg = null;
        target.promotionBottomButton = null;
        target.drawerLayout = null;

        // Removing each listener breaks the link from the view back to the activity through the
        // anonymous listener.
        leftArrowImgView.setOnClickListener(null);
        leftArrowImgView = null;
        rightArrowImgView.setOnClickListener(null);
        rightArrowImgView = null;
        menuRightBtnView.setOnClickListener(null);
        menuRightBtnView = null;
        myAccountBtnView.setOnClickListener(null);
        myAccountBtnView = null;
        homeLogoCalrinixView.setOnClickListener(null);
        homeLogoCalrinixView = null;

        super.unbind();
    }
}
