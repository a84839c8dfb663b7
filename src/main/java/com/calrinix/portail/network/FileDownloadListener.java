/*
 * Abstract download callback whose final callOn methods can be called from any thread. Each one
 * relays its event to the matching abstract method on the activity's UI thread through
 * runOnUiThread, so subclasses can update views directly. If the activity is null, every event is
 * dropped silently and none of the abstract methods runs.
 */
package com.calrinix.portail.network;

import android.app.Activity;

public abstract class FileDownloadListener {
    protected final Activity context;

    public FileDownloadListener(Activity context) {
        this.context = context;
    }

    /**
     * fileSize is passed to onStart unchanged; DownloadRequestController uses it as the progress
     * maximum.
     */
    public final void callOnStart(final long downloadId, final int fileSize) {
        if (context != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onStart(downloadId, fileSize);
                }
            });
        }
    }

    public final void callOnNext(final long downloadId, final int downloadedSize) {
        if (context != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onNext(downloadId, downloadedSize);
                }
            });
        }
    }

    public final void callOnFinished(final long downloadId) {
        if (context != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onFinished(downloadId);
                }
            });
        }
    }

    public final void callOnFailed(final long downloadId, final Object errorObject) {
        if (context != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onFailed(downloadId, errorObject);
                }
            });
        }
    }

    /**
     * Runs on the UI thread with the download's id and its total size; it is the first event a
     * subclass can use to record the id.
     */
    public abstract void onStart(long downloadId, int fileSize);

    public abstract void onNext(long downloadId, int downloadedSize);

    public abstract void onFinished(long downloadId);

    /**
     * errorObject is passed through untyped, so implementations may only log or print it unless
     * they know its source.
     */
    public abstract void onFailed(long downloadId, Object errorObject);
}
