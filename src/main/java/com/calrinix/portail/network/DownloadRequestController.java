/*
 * Runs one file download behind a horizontal progress dialog. The constructor gets the system
 * DownloadManager and builds the dialog and a listener. startDownloading removes any earlier file
 * with the same name, then hands the descriptor and listener to DownloadManagerUtils. The
 * listener's callbacks record the download id and update the dialog. An instance is single use:
 * once the listener reports success or failure, finished is set and startDownloading and
 * showDialog throw. Cancelling through the dialog button or stopDownloading sets canceled,
 * dismisses the dialog and removes the download once its id is known.
 */
package com.calrinix.portail.network;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.calrinix.portail.R;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.model.file.FileDescriptor;
import com.calrinix.portail.util.DialogUtils;
import com.calrinix.portail.util.DownloadManagerUtils;
import com.calrinix.portail.util.IOUtils;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class DownloadRequestController {
    private static final Logger logger = LoggerFactory.getLogger(DownloadRequestController.class.getSimpleName());
    private final FileDescriptor descriptor;
    private final Activity activity;
    private final DownloadManager downloadManager;
    private final ProgressDialog dialog;
    private final FileDownloadListener listener;
    /**
     * Set by the listener's onStart; until then it is 0, which stopDownloadManager treats as
     * nothing to remove.
     */
    private long downloadId;
    /**
     * Set by onFinished or onFailed; after that, starts and dialog display are rejected and
     * stopDownloading does nothing.
     */
    private boolean finished;
    /**
     * Records a cancel that may arrive before onStart has supplied an id, so that onStart can
     * remove the download then.
     */
    private boolean canceled;
    private StringResourcesManager stringResourcesManager;

    public DownloadRequestController(Activity activity, FileDescriptor descriptor, String title,
                                     String message, StringResourcesManager stringResourcesManager) {
        this.stringResourcesManager = stringResourcesManager;
        this.finished = false;
        this.activity = activity;
        this.descriptor = descriptor;
        this.downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Order matters: buildDialog reads stringResourcesManager, which is assigned above, and
        // the listener is built around the finished dialog.
        this.dialog = buildDialog(this.activity, title, message);
        this.listener = buildListener(this.activity, dialog);
    }

    public Observable<String> startDownloading() {
        if (finished) {
            throw new IllegalStateException("Request already had worked, create new instance instead of calling" +
                    " startDownloading()");
        }
        try {
            // Clears a cancel left over from an earlier attempt on this instance.
            this.canceled = false;
            final File fileDir = IOUtils.getDownloadsFileDir(descriptor.getType());
            // The target is the type's download directory plus the name with the extension
            // appended directly; if getExtension returned ".mp4", the name "intro" would give
            // intro.mp4.
            final File currentFile = new File(fileDir, descriptor.getName() + descriptor.getType().getExtension());
            // A stale file is deleted first; if deletion fails, this is only logged and the
            // download still goes ahead.
            if (currentFile.exists()) {
                if (currentFile.delete()) {
                    logger.info("deleted previous downloaded file {}", currentFile.getAbsolutePath());
                } else {
                    logger.warn("can't delete previous downloaded file {}", currentFile.getAbsolutePath());
                }
            }
            return DownloadManagerUtils.createDownloadFileObservable(
                    activity, descriptor, listener);
        } catch (Exception e) {
            return Observable.error(e);
        }
    }


    public void showDialog() {
        if (finished) {
            throw new IllegalStateException("Request already had worked, create new instance instead of calling" +
                    " showDialog()");
        }
        // Progress shows 0 of 1 until onStart replaces the maximum with the real file size.
        dialog.setProgress(0);
        dialog.setMax(1);
        dialog.show();
    }

    public void stopDownloading() {
        if (!finished) {
            logger.info("stop initiated");
            this.canceled = true;
            this.dialog.dismiss();
            // If onStart has not run yet, downloadId is still 0 and nothing is removed here; the
            // canceled flag makes onStart remove the download later.
            stopDownloadManager();
        }
    }

    private void stopDownloadManager() {
        if (downloadId > 0) {
            logger.info("stop downloading: {}", downloadId);
            downloadManager.remove(downloadId);
        }
    }

    @NonNull
    private ProgressDialog buildDialog(Context activity, String title, String message) {
        // The button passed here carries the localized cancel label, and clicking it runs
        // stopDownloading.
        return DialogUtils.makeHorizontalProgressDialog(
                activity, title, message,
                new DialogUtils.DialogButton(
                        stringResourcesManager.getString(activity, R.string.dialog_button_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                logger.info("cancel clicked");
                                stopDownloading();
                            }
                        }
                ));
    }

    @NonNull
    private FileDownloadListener buildListener(Activity activity, final ProgressDialog progressDialog) {
        return new FileDownloadListener(activity) {
            @Override
            public void onStart(long id, int fileSize) {
                // The id is stored first so that a later stopDownloading can remove this download.
                downloadId = id;
                DownloadRequestController.logger.info("download started({}) with size: {}", id, fileSize);
                progressDialog.setMax(fileSize);
                // Handles a cancel that came before the id was known.
                if (canceled) {
                    stopDownloadManager();
                }
            }

            @Override
            public void onNext(long id, int downloadedSize) {
                DownloadRequestController.logger.debug("downloaded({}): {}", id, downloadedSize);
                // The value is measured against the maximum set in onStart; for example, 512 of
                // 2048 shows a quarter full.
                progressDialog.setProgress(downloadedSize);
            }

            @Override
            public void onFinished(long id) {
                DownloadRequestController.logger.info("download finished({})", id);
                progressDialog.dismiss();
                // Marks the request as used up, so this controller cannot be started again.
                finished = true;
            }

            @Override
            public void onFailed(long id, Object error) {
                DownloadRequestController.logger.error("download failed({}) with reason: {}", id, error);
                progressDialog.dismiss();
                // A failure also ends the request; a retry needs a new instance.
                finished = true;
            }
        };
    }
}
