/*
 * Declares the members-injection entry points of the singleton graph that PortailModule feeds:
 * each inject call fills the @Inject fields of the given object from the module's bindings.
 * CalrinixApplication builds the component once in onCreate, injects itself straight away and
 * hands the component out through getPortailComponent. Scoped bindings return the same instance on
 * every call, while the billing manager is made anew for each injection.
 */
package com.calrinix.portail.conf;

import com.andreabaccega.widget.FormEditText;
import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.network.BusErrorHandler;
import com.calrinix.portail.network.WatchItRequestErrorHandler;
import com.calrinix.portail.services.FCMInstanceIdService;
import com.calrinix.portail.ui.activity.BaseActivity;
import com.calrinix.portail.ui.activity.ParamsActivity;
import com.calrinix.portail.ui.activity.SplashScreenActivity;
import com.calrinix.portail.ui.adapter.ContactAdapter;
import com.calrinix.portail.ui.adapter.MainTabPagerAdapter;
import com.calrinix.portail.ui.fragment.AdsBannerFragment;
import com.calrinix.portail.ui.fragment.BaseDialogFragment;
import com.calrinix.portail.ui.fragment.BaseFragment;
import com.calrinix.portail.ui.fragment.FreeProductPopupFragment;
import com.calrinix.portail.ui.fragment.LifestyleFragment;
import com.calrinix.portail.ui.fragment.MeteoPopUpDialog;
import com.calrinix.portail.ui.fragment.MyAccountFragment;
import com.calrinix.portail.ui.fragment.ParamsFragment;
import com.calrinix.portail.ui.widget.AbstractItemWidget;
import com.calrinix.portail.ui.widget.AbstractProductDetailsWidget;
import com.calrinix.portail.ui.widget.CollapsingHeaderWidget;
import com.calrinix.portail.ui.widget.CreateAccountWidget;
import com.calrinix.portail.ui.widget.ExpandableTextView;
import com.calrinix.portail.ui.widget.FooterWidget;
import com.calrinix.portail.ui.widget.GameDetailsWidget;
import com.calrinix.portail.ui.widget.GameRingtoneItemWidget;
import com.calrinix.portail.ui.widget.HorizontalCategoryWidget;
import com.calrinix.portail.ui.widget.HorizontalRingtoneItemWidget;
import com.calrinix.portail.ui.widget.ProductDetailsButtonWidget;
import com.calrinix.portail.ui.widget.PromotionBottomButtonWidget;
import com.calrinix.portail.ui.widget.RingtoneDetailsWidget;
import com.calrinix.portail.ui.widget.SwitchWidget;
import com.calrinix.portail.ui.widget.VerticalProductWidget;
import com.calrinix.portail.ui.widget.WallPaperDetailsWidget;
import com.calrinix.portail.ui.widget.WallpaperItemWidget;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The app's single object graph, built once by CalrinixApplication. Overloads are chosen by the
 * static type of the argument: a class without its own overload gets the members of the nearest
 * listed superclass only.
 */
@Singleton
@Component(modules = PortailModule.class)
public interface PortailComponent {

    /**
     * Called in CalrinixApplication.onCreate right after the component is built, before Parse and
     * the ad SDK are initialised.
     */
    void inject(CalrinixApplication app);

    /**
     * Any GooglePurchaseManager field filled through an activity overload gets a new instance on
     * each call, since that binding is unscoped; scoped ones such as the bus are shared.
     */
    void inject(BaseActivity activity);

    void inject(SplashScreenActivity activity);

    void inject(ParamsActivity activity);

    /**
     * A concrete widget passed under one of these abstract types receives the fields that type
     * declares; a widget with fields of its own needs its concrete overload, as listed below.
     */
    void inject(AbstractProductDetailsWidget widget);

    void inject(AbstractItemWidget widget);

    void inject(CollapsingHeaderWidget widget);

    void inject(WallpaperItemWidget widget);

    void inject(GameRingtoneItemWidget widget);

    void inject(HorizontalRingtoneItemWidget widget);

    void inject(HorizontalCategoryWidget widget);

    void inject(VerticalProductWidget widget);

    void inject(ProductDetailsButtonWidget widget);

    void inject(RingtoneDetailsWidget widget);

    void inject(GameDetailsWidget widget);

    void inject(WallPaperDetailsWidget widget);

    void inject(PromotionBottomButtonWidget widget);

    void inject(FooterWidget widget);

    void inject(SwitchWidget widget);

    void inject(CreateAccountWidget widget);

    void inject(AdsBannerFragment fragment);

    void inject(FormEditText et);

    void inject(BaseFragment fragment);

    void inject(BaseDialogFragment fragment);

    void inject(LifestyleFragment fragment);

    void inject(FreeProductPopupFragment fragment);

    void inject(ParamsFragment fragment);

    void inject(MyAccountFragment fragment);

    void inject(MeteoPopUpDialog dialog);

    void inject(WatchItRequestErrorHandler handler);

    void inject(BusErrorHandler handler);

    void inject(StringResourcesManager manager);

    /**
     * The graph never constructs these views, adapters or services itself, so their fields stay
     * null until their own code calls the matching inject.
     */
    void inject(ExpandableTextView tv);

    void inject(ContactAdapter adapter);

    void inject(MainTabPagerAdapter adapter);

    void inject(FCMInstanceIdService s);
}
