/*
 * Enumerates three kinds of downloadable file, each with a string resource for its notification
 * title, a directory name and a file extension. formatTitle fills that resource with the
 * capitalized directory name and the given name.
 */
package com.calrinix.portail.model.file;

import android.content.Context;
import android.support.annotation.StringRes;

import com.calrinix.portail.R;

public enum FileType {
    RINGTONE(R.string.notification_downloading_title, "ringtone", ".mp3"),
    WALLPAPER(R.string.notification_downloading_title, "wallpaper", ".png"),
    GAME(R.string.notification_downloading_title, "game", ".apk");

    @StringRes
    private int titleId;
    private String dirName;
    private String capitalizedDirName;
    private String extension;

    FileType(@StringRes int titleId, String dirName, String extension) {
        this.titleId = titleId;
        this.dirName = dirName;
        // Upper-cases the first letter and lower-cases the rest, so "ringtone" becomes "Ringtone".
        // An empty dirName would throw here.
        capitalizedDirName = dirName.substring(0, 1).toUpperCase() + dirName.substring(1).toLowerCase();
        this.extension = extension;
    }

    public String formatTitle(Context context, String name) {
        return context.getString(titleId, capitalizedDirName, name);
    }

    public String getDirName() {
        return dirName;
    }

    public String getExtension() {
        return extension;
    }
}
