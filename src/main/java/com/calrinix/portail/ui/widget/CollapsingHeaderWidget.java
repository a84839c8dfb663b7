/*
 * An app bar header that inflates its layout, binds its views, receives an injected Bus and
 * StringResourcesManager, and builds a burger popup menu. One slot shows either an image carousel
 * or a promo video. setCarouselImagesVisibile and setPromoVideo switch between the two. User
 * actions leave the widget only as Bus posts. Menu items post a StartActivityEvent for the
 * settings or terms screen. Clicks on the profile button, menu button or home logo post the
 * clicked View itself. In inflateLayout, injection must come before initMenu, which passes
 * stringResourcesManager in and whose listener uses bus.
 */
package com.calrinix.portail.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.R;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.event.StartActivityEvent;
import com.calrinix.portail.model.parse.CarouselPicture;
import com.calrinix.portail.model.parse.PromotionPage;
import com.calrinix.portail.ui.activity.SettingsActivity;
import com.calrinix.portail.ui.activity.TermsAndConditionsActivity;
import com.calrinix.portail.ui.adapter.ImageCarouselAdapter;
import com.calrinix.portail.ui.popup.PopupMenuWindow;
import com.calrinix.portail.util.ViewUtil;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CollapsingHeaderWidget extends AppBarLayout {
    private static final Logger LOGGER = LoggerFactory.getLogger(CollapsingHeaderWidget.class);

    /**
     * Both are set during inflateLayout by the component's inject call and are null before it.
     */
    @Inject Bus bus;
    @Inject StringResourcesManager stringResourcesManager;

    private SearchListener searchListener;
    /**
     * Created in initMenu; its own item listener reads this field to dismiss itself, so the field
     * must be assigned before any item can be clicked.
     */
    private PopupMenuWindow popupMenu;

    @BindView(R.id.view_carousel) ViewCarouselWidget viewCarouselWidget;
    @BindView(R.id.collapsing_header_tablayout) TabLayout tabLayout;
    @BindView(R.id.collapsing_header_toolbar_layout) CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.header_profile_button) ImageButton profileBtn;
    @BindView(R.id.header_menu_button) ImageButton menuBtn;
    @BindView(R.id.promo_video) VideoWidget promoVideoWidget;

    public CollapsingHeaderWidget(Context context) {
        super(context);
        inflateLayout(context);
    }

    public CollapsingHeaderWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    //---------------------------------------------------------------------------
    // INIT
    //---------------------------------------------------------------------------

    private void inflateLayout(final Context context) {
        final View v = inflate(context, R.layout.widget_collapsing_header, this);
        ButterKnife.bind(this, v);
        // Must precede initMenu, because stringResourcesManager is passed to PopupMenuWindow when
        // it is created. bus is only read later, when an item is clicked.
        CalrinixApplication.get().getPortailComponent().inject(this);
        initMenu();
        initSearch();
    }

    private void initMenu() {
        popupMenu = PopupMenuWindow.newInstance(getContext(),
                R.menu.burger_menu,
                new PopupMenuWindow.OnPopupMenuItemClickedListener() {
                    @Override
                    public void onMenuItemClicked(@IdRes int menuItemIdRes) {
                        // The popup is dismissed before dispatching. Ids other than settings and
                        // terms are only logged and post nothing.
                        popupMenu.dismiss();
                        switch (menuItemIdRes) {
                            case R.id.menu_action_open_settings:
                                bus.post(new StartActivityEvent(SettingsActivity.generateIntent(getContext())));
                                break;
                            case R.id.menu_action_open_terms:
                                bus.post(new StartActivityEvent(TermsAndConditionsActivity.generateIntent(getContext())));
                                break;
                            default:
                                LOGGER.debug( "Unknown menu item!");
                                break;
                        }
                    }
                },
                stringResourcesManager);
    }

    private void initSearch() {
    }

    //---------------------------------------------------------------------------
    // GETTERS / SETTERS
    //---------------------------------------------------------------------------

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public CollapsingToolbarLayout getCollapsingToolbarLayout() {
        return collapsingToolbarLayout;
    }

    /**
     * Shows the carousel and both header buttons and hides the video. setPromoVideo hides only the
     * carousel and leaves the buttons as they are.
     */
    public void setCarouselImagesVisibile() {
        ViewUtil.showViews(viewCarouselWidget, menuBtn, profileBtn);
        ViewUtil.hideViews(promoVideoWidget);
    }

    public void setCarouselImages(List<CarouselPicture> images, Picasso picasso) {
        if (viewCarouselWidget != null) {
            // A fresh adapter replaces any previous one on every call. The carousel needs no
            // separate visibility call for the new images.
            viewCarouselWidget.setAdapter(new ImageCarouselAdapter(getContext(), images, picasso, bus));
        }
    }

    public void setPromoVideo(PromotionPage promotionPage) {
        // A null page changes nothing, including which of carousel or video is currently visible.
        if (promotionPage != null) {
            if (promoVideoWidget != null) {
                promoVideoWidget.initPromoVideo(promotionPage);
            }
            ViewUtil.hideViews(viewCarouselWidget);
            ViewUtil.showViews(promoVideoWidget);
        }
    }

    //---------------------------------------------------------------------------
    // ACTIONS
    //---------------------------------------------------------------------------

    public void onMenuButtonClick() {
        // Example: if the dimension resolves to 56 px, offset is 28, and the popup drops down from
        // the profile button shifted 28 px right and 28 px up.
        int buttonSize = getResources().getDimensionPixelOffset(R.dimen.collapsing_header_tool_bar_height);
        int offset = buttonSize/2;
        popupMenu.showAsDropDown(profileBtn, offset, -offset);
        hideSearchField();
    }

    public void hideSearchField () {
    }

    /**
     * All three views post the same way; a subscriber can tell them apart only by the posted
     * View's id.
     */
    @OnClick({R.id.header_profile_button, R.id.header_menu_button, R.id.homeLogo})
    public void onHomeClick(View view) {
        bus.post(view);
    }

    public void enableFullScreenMode(Activity activity, int id) {
    }

    public void restoreVideo(int position) {
        // Unlike setPromoVideo, this has no null check and passes the position straight to the
        // video widget.
        promoVideoWidget.setPosition(position);
    }

    //---------------------------------------------------------------------------
    // INNER CLASSES / INTERFACE
    //---------------------------------------------------------------------------

    public interface SearchListener {
        void onSearch(String query);
    }
}
