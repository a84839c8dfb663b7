// Stand-in for the ad SDK (com.soltebex), which is not served: sizes (dp), text sizes (sp), blur radius and
// font of the Sashimi native ad views.
package com.soltebex.sdk.appsfire;

public class SashimiConstants {

    public static final int BUTTON_MARGIN = 8;
    public static final int BUTTON_TEXT_SIZE = 11;
    public static final int BUTTON_HEIGHT = 25;
    public static final int BUTTON_WIDTH = 70;
    public static final int SQUARE_BUTTON_HEIGHT = 30;
    public static final int SQUARE_BUTTON_WIDTH = 90;

    public static final int TEXT_MARGIN_LEFT = 8;
    public static final int TEXT_MARGIN_RIGHT = 86;
    public static final int TITLE_TEXT_SIZE = 13;
    public static final int DESCRIPTION_TEXT_SIZE = 11;

    public static final int ICON_SIZE = 36;
    public static final int ICON_MARGIN = 7;
    public static final int SQUARE_ICON_SIZE = 60;
    public static final int SQUARE_ICON_MARGIN = 0;

    public static final int BADGE_MARGIN = 2;
    public static final int BADGE_SIZE = 12;
    public static final int SQUARE_BADGE_MARGIN = 5;
    public static final int SQUARE_BADGE_SIZE = 16;

    public static final int FOOTER_HEIGHT = 100;
    public static final int SQUARE_TITLE_TEXT_SIZE = 14;
    public static final int SQUARE_DESCRIPTION_TEXT_SIZE = 12;
    public static final int SQUARE_DESCRIPTION_MARGIN_LEFT = 10;
    public static final int SQUARE_DESCRIPTION_MARGIN_RIGHT = 10;

    /** RenderScript's blur accepts at most 25. */
    public static final int BLUR_RADIUS = 25;

    /** Looked up in the app's assets/fonts; the default typeface when absent. */
    public static final String FONT_NAME = "Roboto-Regular.ttf";
}
