package com.calrinix.portail;

import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The phone's Play services, present as on a phone with Google Play; its download and wallpaper
 * services as on a phone with the legacy external storage that the app's target SDK (23) gets, where
 * Robolectric's own differ: its DownloadManager refuses public folders other than the standard ones
 * from SDK 29 on, puts the app's folder at the file system's root and gives no local file name; its
 * WallpaperManager shadow names a class SDK 35 lacks.
 * src/test/resources/robolectric.properties gives them to every run, the start command's included.
 */
public final class HostServices {

    private HostServices() {
    }

    /**
     * The downloading itself: fetches the URL of each download not yet done into its destination
     * and marks it successful, or failed when the server has no such file. Returns the files written by URL.
     */
    public static Map<String, File> completeDownloads() throws IOException {
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = Shadow.extract(manager);
        Map<String, File> files = new LinkedHashMap<>();
        Cursor cursor = manager.query(new DownloadManager.Query());
        while (cursor.moveToNext()) {
            ShadowDownloadManager.ShadowRequest request = Shadow.extract(shadow.getRequest(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID))));
            if (request.getStatus() != DownloadManager.STATUS_SUCCESSFUL) {
                File file = new File(request.getDestination().getPath());
                try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (FileNotFoundException e) {
                    // The server has no such file (404): the download fails, as the phone's does.
                    request.setStatus(DownloadManager.STATUS_FAILED);
                    continue;
                }
                request.setTotalSize(file.length());
                request.setBytesSoFar(file.length());
                request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
                files.put(request.getUri().toString(), file);
            }
        }
        cursor.close();
        return files;
    }

    @Implements(GooglePlayServicesUtil.class)
    public static class PlayServices {

        @Implementation
        protected static int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Implements(DownloadManager.class)
    public static class Downloads extends ShadowDownloadManager {

        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            return new CursorWrapper(super.query(query)) {
                @Override
                public String getString(int column) {
                    return column == getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME)
                            ? Uri.parse(super.getString(getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath()
                            : super.getString(column);
                }
            };
        }
    }

    @Implements(DownloadManager.Request.class)
    public static class DownloadRequest extends ShadowDownloadManager.ShadowRequest {

        @RealObject
        private DownloadManager.Request real;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // Joined as java.io.File does on a phone.
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile(), dirType);
            dir.mkdirs();
            // As the phone's download provider: a file already there stays, the download takes the
            // first free name ("name-1.ext", ...).
            int dot = subPath.lastIndexOf('.') < 0 ? subPath.length() : subPath.lastIndexOf('.');
            String name = subPath;
            for (int n = 1; new File(dir, name).exists(); n++) {
                name = subPath.substring(0, dot) + "-" + n + subPath.substring(dot);
            }
            setDestinationFromBase(dir, name);
            return real;
        }
    }

    @Implements(WallpaperManager.class)
    public static class Wallpapers {

        /** The picture last set on the screen. */
        public static Bitmap wallpaper;

        @Implementation
        protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) {
            wallpaper = BitmapFactory.decodeStream(data);
            return 1;
        }
    }
}
