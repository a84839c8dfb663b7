/*
 * Replaces the titles of a menu's items with localized strings from a StringResourcesManager,
 * matching items by id. A null menu or manager leaves the menu unchanged.
 */
package com.calrinix.portail.util;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.calrinix.portail.R;
import com.calrinix.portail.controller.StringResourcesManager;

public final class MenuUtil {

    private MenuUtil() {
        throw new UnsupportedOperationException("Util class can not be instantiated");
    }

    public static void applyLocaleToMenu(Menu menu, Context context, StringResourcesManager sm) {
        // Every item is visited. Only the terms and settings ids get new titles; items with any
        // other id keep their current title.
        if (menu != null && sm != null) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                switch (menuItem.getItemId()) {
                    case R.id.menu_action_open_terms:
                        menuItem.setTitle(sm.getString(context, R.string.menu_terms_and_conditions));
                        break;
                    case R.id.menu_action_open_settings:
                        menuItem.setTitle(sm.getString(context, R.string.menu_my_profile));
                        break;
                }
            }
        }
    }
}
