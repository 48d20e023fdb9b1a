// Replacement for NoHttp (com.yolanda.nohttp): the callbacks of a download, all called on the main thread.
package com.yolanda.nohttp.download;

import com.yolanda.nohttp.Headers;

public interface DownloadListener {

    void onDownloadError(int what, Exception exception);

    /** allCount is the file's length in bytes, 0 when the server gives none. */
    void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount);

    /** progress runs from 0 to 100. */
    void onProgress(int what, int progress, long fileCount);

    void onFinish(int what, String filePath);

    void onCancel(int what);
}
