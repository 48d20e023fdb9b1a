// Replacement for NoHttp (com.yolanda.nohttp): what a download needs: the url and the file to write.
package com.yolanda.nohttp;

import com.yolanda.nohttp.download.DownloadRequest;

class FileDownloadRequest implements DownloadRequest {

    final String mUrl;
    final String mFolder;
    final String mFileName;
    /** When false, a file already there is the answer and nothing is downloaded. */
    final boolean mDeleteOld;

    FileDownloadRequest(String url, String folder, String fileName, boolean deleteOld) {
        mUrl = url;
        mFolder = folder;
        mFileName = fileName;
        mDeleteOld = deleteOld;
    }
}
