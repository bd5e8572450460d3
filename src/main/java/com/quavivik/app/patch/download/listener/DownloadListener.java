package com.quavivik.app.patch.download.listener;

import java.io.File;

/**
 * Download listener
 */
public interface DownloadListener {
    /**
     * Download start
     */
    void onStart(int max);

    /**
     * Download progress
     *
     * @param progress
     */
    void onProgress(int progress);

    /**
     * Download success
     */
    void onSuccess(File file);

    /**
     * Download pause
     */
    void onPause();

    /**
     * Download resume
     */
    void onResume();

    /**
     * Download cancel
     */
    void onCancel();

    /**
     * Download fail
     */
    void onFail();
}
