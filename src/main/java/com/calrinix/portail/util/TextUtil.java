/*
 * Static text helpers: null-tolerant case-insensitive comparison and euro price formatting.
 */
package com.calrinix.portail.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class TextUtil
{

    public static boolean equalsCaseInsensitive(CharSequence string1, CharSequence string2)
    {
        // Both null gives true; exactly one null gives false.
        if (string1 == null || string2 == null)
        {
            return TextUtils.equals(string1, string2);
        }
        else
        {
            return TextUtils.equals(string1.toString().toUpperCase(), string2.toString().toUpperCase());
        }
    }

    public static String formatPrice(double price) {
        // E.g. 1234.5 gives 1,234.50€; separators follow the default locale.
        DecimalFormat df = new DecimalFormat("##,##0.00€");
        return df.format(price);
    }

}
