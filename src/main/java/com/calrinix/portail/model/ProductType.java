/*
 * Enumerates catalog categories, each carrying grid sizes for horizontal and vertical lists and
 * the API strings that identify it. getByApiString maps a server string to a constant by asking
 * each constant, in declaration order, whether it matches, and falls back to MULTI. getProductType
 * maps an item's class back to an API string.
 */
package com.calrinix.portail.model;

import com.calrinix.portail.util.TextUtil;

public enum ProductType {
    RINGTONES(1, 2, "ringtone"),
    GAMES(2, 2, "game"),
    WALLPAPERS(1, 4, "image"),
    MULTI(1, 2, "multi"),
    VR(1, 2, "vr"),
    LIFESTYLE(1, 2, "lifestyle");

    private String[] apiStrings;
    private int horizontalListRows;
    private int verticalListColumns;

    /**
     * apiStrings is varargs, and getApiString reads index 0, so every constant needs at least one
     * string.
     */
    ProductType(int horizontalListRows, int verticalListColumns, String... apiStrings) {
        this.apiStrings = apiStrings;
        this.horizontalListRows = horizontalListRows;
        this.verticalListColumns = verticalListColumns;
    }

    /**
     * The instanceof chain checks ringtone, wallpaper and game in turn; any other item, or null,
     * yields MULTI's API string.
     */
    public static String getProductType(AbstractItem abstractItem) {
        return abstractItem instanceof RingtoneItem ? RINGTONES.getApiString()
                : (abstractItem instanceof WallpaperItem ? WALLPAPERS.getApiString()
                : (abstractItem instanceof GameItem ? GAMES.getApiString() : MULTI.getApiString()));
    }

    public boolean isThisCategory(String needle) {
        boolean result = false;
        for (String element : apiStrings)
            if (TextUtil.equalsCaseInsensitive(element, needle)) {
                result = true;
                break;
            }
        return result;
    }

    public String getApiString() {
        return apiStrings[0];
    }

    public int getHorizontalListRows() {
        return horizontalListRows;
    }

    public int getVerticalListColumns() {
        return verticalListColumns;
    }

    /**
     * Returns the first matching constant in declaration order, or MULTI when none matches. For
     * example, "image" selects WALLPAPERS, while an unknown string gives MULTI.
     */
    public static ProductType getByApiString(String needle) {
        ProductType result = MULTI;
        for (ProductType productType : ProductType.values())
            if (productType.isThisCategory(needle)) {
                result = productType;
                break;
            }
        return result;
    }
}
