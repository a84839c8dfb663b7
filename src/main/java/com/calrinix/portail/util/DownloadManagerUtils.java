/*
 * Downloads a file with the Android DownloadManager into a public folder under external storage,
 * and turns its progress into an Observable of the local file path. createDownloadFileObservable
 * enqueues the download at once through startFileDownloading. On subscription it then polls the
 * download row on a new thread, reporting sizes in kilobytes to an optional FileDownloadListener
 * until the status is successful or failed. getDownloadedFile finds a finished download for a
 * catalogue item by rebuilding the same folder and file-name pattern from IOUtils.
 */
package com.calrinix.portail.util;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.calrinix.portail.model.AbstractItem;
import com.calrinix.portail.model.GameItem;
import com.calrinix.portail.model.RingtoneItem;
import com.calrinix.portail.model.WallpaperItem;
import com.calrinix.portail.model.file.FileDescriptor;
import com.calrinix.portail.model.file.FileType;
import com.calrinix.portail.network.FileDownloadListener;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Util class for automating downloading using DownloadManager
 */
public class DownloadManagerUtils {

    public static final int BYTE_IN_KILOBYTE = 1024;
    private static final Logger LOGGER = LoggerFactory.getLogger(DownloadManagerUtils.class.getSimpleName());

    private DownloadManagerUtils() {
    }

    /**
     * The request is enqueued when this method is called, not on subscription, so the download
     * runs even if nobody subscribes. Each subscription polls the same download id.
     */
    public static Observable<String> createDownloadFileObservable(final Context context, FileDescriptor descriptor,
                                                                  final FileDownloadListener listener) {
        final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        final long downloadId = DownloadManagerUtils.startFileDownloading(context, manager,
                descriptor);
        return Observable.create(
                new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        String filename = null;
                        boolean downloading = true;
                        boolean failed = false;
                        int reason = 0;
                        int totalSize = 0;
                        Cursor cursor = null;

                        try {
                            // Polls every 50 ms. Pending, running and paused statuses fall to
                            // default and keep the loop going, so it ends only on success, failure
                            // or an exception.
                            while (downloading) {
                                final DownloadManager.Query query = new DownloadManager.Query();
                                query.setFilterById(downloadId);

                                // Each pass runs a fresh query to re-read the row. If the row is
                                // gone, moveToFirst finds nothing and the first getInt throws
                                // CursorIndexOutOfBoundsException, which the catch below handles.
                                cursor = manager.query(query);
                                cursor.moveToFirst();
                                final int sizeDownloaded = cursor.getInt(
                                        cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                final int totalSizeCandidate = cursor.getInt(
                                        cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                                final int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                                switch (status) {
                                    case DownloadManager.STATUS_SUCCESSFUL:
                                        LOGGER.debug("download({}) finished successfully", downloadId);
                                        downloading = false;
                                        filename = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                                        break;
                                    case DownloadManager.STATUS_FAILED:
                                        LOGGER.debug("download({}) failed or paused", downloadId);
                                        downloading = false;
                                        failed = true;
                                        reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                                        // The empty filename makes this failure end the stream
                                        // with an error below.
                                        filename = "";
                                        break;
                                    default:
                                        break;
                                }

                                // callOnStart fires once, on the first pass that reports a
                                // positive total. The total size column stays -1 until the length
                                // is known, so the check repeats until then.
                                if (listener != null && totalSize <= 0) {
                                    totalSize = totalSizeCandidate;
                                    if (totalSize > 0) {
                                        listener.callOnStart(downloadId, DownloadManagerUtils
                                                .bytesToKiloBytes(totalSize));
                                    }
                                }

                                // Progress is sent on every pass, even when unchanged; for example
                                // 153600 bytes so far is reported as 150 KB.
                                if (listener != null && sizeDownloaded > 0) {
                                    listener.callOnNext(downloadId, DownloadManagerUtils
                                            .bytesToKiloBytes(sizeDownloaded));
                                }

                                // Each pass closes its cursor before sleeping, so at most one
                                // cursor from this loop is open at a time.
                                cursor.close();
                                Thread.sleep(50);
                            }
                            // The listener hears the end before the subscriber does. A failed
                            // download passes its DownloadManager reason code.
                            if (listener != null) {
                                if (failed) {
                                    listener.callOnFailed(downloadId, reason);
                                } else {
                                    listener.callOnFinished(downloadId);
                                }
                            }
                            // A successful row without a local filename is also treated as an
                            // error.
                            if (TextUtils.isEmpty(filename)) {
                                subscriber.onError(new Exception("can't get filename"));
                            } else {
                                subscriber.onNext(filename);
                                subscriber.onCompleted();
                            }
                        } catch (Exception e) {
                            // The cursor of the failed pass is closed. A missing row completes
                            // the stream without a value; any other exception ends it with an error.
                            if (cursor != null) {
                                cursor.close();
                            }
                            if (e instanceof CursorIndexOutOfBoundsException) {
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(e);
                            }
                        }
                    }
                }
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread());
    }

    /**
     * Builds the request with a title from the file type, media scanning, and a notification that
     * stays after completion. The destination is the type's folder, and the file name is the
     * descriptor name plus the type extension. Returns the id that the polling loop queries.
     */
    public static long startFileDownloading(Context context, DownloadManager manager, FileDescriptor descriptor) {
        final String downloadUrl = descriptor.getUrl();

        final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        LOGGER.info("file GET {}", downloadUrl);

        request.setTitle(descriptor.getType().formatTitle(context, descriptor.getName()));
        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        request.setDestinationInExternalPublicDir(getPublicPathPart(descriptor.getType()),
                descriptor.getName() + descriptor.getType().getExtension());

        return manager.enqueue(request);
    }

    /**
     * Turns the absolute type folder into the path relative to external storage that
     * setDestinationInExternalPublicDir takes, by cutting the parent of the Downloads folder from
     * the front. For example, with root /storage/emulated/0/Download the last separator precedes
     * Download, so /storage/emulated/0 is removed from /storage/emulated/0/Download/sub, leaving
     * /Download/sub.
     */
    private static String getPublicPathPart(FileType fileType) {
        String rootDownloadDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

        // This call also creates the Downloads and type folders when they are missing.
        String fileDir = IOUtils.getDownloadsFileDir(fileType).getAbsolutePath();

        int separatorPosition = rootDownloadDir.lastIndexOf(File.separatorChar);

        fileDir = fileDir.replace(rootDownloadDir.substring(0, separatorPosition), "");

        return fileDir;
    }

    /**
     * Integer division truncates: 1536 bytes give 1, and anything under 1024 gives 0.
     */
    public static int bytesToKiloBytes(int bytes) {
        return bytes / DownloadManagerUtils.BYTE_IN_KILOBYTE;
    }

    /**
     * Returns the file only if it already exists in the folder for the item's type, named by full
     * title plus extension. Items of other types, a missing file or any exception give null.
     */
    @Nullable
    public static File getDownloadedFile(AbstractItem productItem) {
        File file = null;
        try {
            final String fileName = productItem.getFullTitle();
            FileType fileType;
            if (productItem instanceof RingtoneItem) {
                fileType = FileType.RINGTONE;
            } else if (productItem instanceof GameItem) {
                fileType = FileType.GAME;
            } else if (productItem instanceof WallpaperItem) {
                fileType = FileType.WALLPAPER;
            } else {
                return file;
            }
            final File fileDir = IOUtils.getDownloadsFileDir(fileType);
            file = new File(fileDir, fileName + fileType.getExtension());
            if (!file.exists()) {
                file = null;
            }
        } catch (Exception ex) {
            ex.toString();
        }
        return file;
    }
}
