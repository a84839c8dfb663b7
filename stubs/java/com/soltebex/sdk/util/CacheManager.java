// Stand-in for the ad SDK (com.soltebex), which is not served: keeps ad colours in SharedPreferences and
// finds cached ad files (the files SashimiUtils.saveBitmap writes).
package com.soltebex.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class CacheManager {

    static final String FOLDER = "mng";

    private final Context context;
    private final SharedPreferences colors;

    public CacheManager(Context context) {
        this.context = context;
        this.colors = context.getSharedPreferences("mng_colors", Context.MODE_PRIVATE);
    }

    /**
     * -1 when no colour is kept for this ad.
     */
    public int getColor(String id) {
        return colors.getInt("color_" + id, -1);
    }

    public void saveColor(int color, String id) {
        colors.edit().putInt("color_" + id, color).apply();
    }

    /**
     * The file of that name in the SDK's folder of the cache directory (or of the files directory when
     * inCache is false); null when absent, or empty and allowEmpty is false.
     */
    public File findFile(String name, boolean inCache, boolean allowEmpty) {
        File file = new File(new File(inCache ? context.getCacheDir() : context.getFilesDir(), FOLDER), name);
        if (!file.isFile() || (!allowEmpty && file.length() == 0)) {
            return null;
        }
        return file;
    }
}
