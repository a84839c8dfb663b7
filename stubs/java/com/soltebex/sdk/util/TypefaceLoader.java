// Stand-in for the ad SDK (com.soltebex), which is not served: loads a font from the app's assets/fonts,
// Typeface.DEFAULT when there is none.
package com.soltebex.sdk.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class TypefaceLoader {

    private static TypefaceLoader instance;

    private final Map<String, Typeface> typefaces = new HashMap<>();

    private TypefaceLoader() {
    }

    public static synchronized TypefaceLoader getInstance() {
        if (instance == null) {
            instance = new TypefaceLoader();
        }
        return instance;
    }

    public synchronized Typeface getTypeface(Context context, String name) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
            } catch (RuntimeException e) {
                Logger.debug("TypefaceLoader", "no font " + name + ", using the default");
                typeface = Typeface.DEFAULT;
            }
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
