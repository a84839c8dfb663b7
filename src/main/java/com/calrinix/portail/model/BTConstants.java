/*
 * Shared string and int constants for tab IDs, product types, the ad placement, billing modes,
 * service and offer IDs, and banner heights. The only derived value is PLACEMENT_ID.
 */
package com.calrinix.portail.model;

public class BTConstants {

    public static final String TAB_ID_GAME = "wstore-application";
    public static final String TAB_ID_RINGTONE = "wstore-ringtones";
    public static final String TAB_ID_IMAGE = "wstore-logo";
    public static final String TAB_ID_MULTI = "multi";
    public static final String TAB_ID_LIFESTYLE = "lifestyle";
    public static final String TAB_ID_VR = "vr";
    public static final String URL_PARAM = "url";

    // ad app ID and placement ID
    public static final String APP_ID = "YOUR_AD_APP_ID";
    public static final String BANNER_PLACEMENT_ID ="/banner";
    /**
     * Concatenates a slash, APP_ID and BANNER_PLACEMENT_ID, giving "/YOUR_AD_APP_ID/banner". As a
     * constant expression it is inlined into the classes that use it, so a change to APP_ID needs
     * those classes recompiled.
     */
    public static final String PLACEMENT_ID ="/"+APP_ID+BANNER_PLACEMENT_ID;

    // billing mode
    public static final int DEFAUT_TYPE = -1;
    /**
     * Buy is 1 and subscribe is 0, and both differ from DEFAUT_TYPE's -1, so an int holding any of
     * the three is unambiguous.
     */
    public static final int BUY_PAYMENT_TYPE = 1;
    public static final int SUBSCRIBE_PAYMENT_TYPE = 0;
    public static final String DP = "dp";
    public static final String IS_VR = "1";
    public static final String NOT_VR = "0";
    public static final String PORTAIL_BUY_SERVICE_ID = "40013";
    public static final String PORTAIL_SUBSCRIBE_SERVICE_ID = "40012";

    // subscribe and buy offer IDs
    public static final String PORTAIL_SUBSCRIBE_OFFER_ID_ORANGE = "275016";
    public static final String PORTAIL_BUY_OFFER_ID_ORANGE = "148001";
    public static final String PORTAIL_SUBSCRIBE_OFFER_ID_SFR = "275018";
    public static final String PORTAIL_BUY_OFFER_ID_SFR = "148003";
    public static final String PORTAIL_SUBSCRIBE_OFFER_ID_BT = "275017";
    public static final String PORTAIL_BUY_OFFER_ID_BT = "148002";

    public static final String PORTAIL_DEFAULT_OFFER_ID = "";
    public static final String PORTAIL_DEFAULT_SERVICE_ID = "";
    public static final String CALRINIX_MY_ACCOUNT = "https://www.shop.example/mon-compte";

    public static final String CARRIER_BILLING_TRUE = "1";

    // creative banner height
    public static final int BANNER_90_HEIGHT = 90;
    public static final int BANNER_50_HEIGHT = 50;

    /**
     * Only lifestyle, multi and vr have the same text as their TAB_ID counterparts; the game,
     * ringtone and image values differ from their tab IDs.
     */
    public static final String PRODUCTYPE_GAME = "game";
    public static final String PRODUCTYPE_APPLICATION = "application";
    public static final String PRODUCTYPE_LIFESTYLE = "lifestyle";
    public static final String PRODUCTYPE_MULTI = "multi";
    public static final String PRODUCTYPE_RINGTONE = "ringtone";
    public static final String PRODUCTYPE_IMAGE = "image";
    public static final String PRODUCTYPE_VR = "vr";

    public static final String SOLTEBEX_KEYWORD = "target=mngadsdemo;version=v2.1;";

}
