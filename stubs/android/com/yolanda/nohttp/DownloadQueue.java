// Replacement for NoHttp (com.yolanda.nohttp): downloads files one at a time on a background thread, reporting on the main thread.
package com.yolanda.nohttp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.error.ArgumentError;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.ServerError;
import com.yolanda.nohttp.error.StorageReadWriteError;
import com.yolanda.nohttp.error.StorageSpaceNotEnoughError;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;

/**
 * Runs each download added here on one background thread, so downloads run one after another in
 * the order added, and posts every callback to the main looper. A download checks its arguments
 * and keeps an existing file unless deleteOld is set. It fails on HTTP 4xx or 5xx, then streams
 * the body, posting onStart, each change of whole percent, and onFinish. Any exception deletes the
 * target file and reaches onDownloadError, with IOExceptions first passed through NoHttp.toError.
 */
public class DownloadQueue {

    private final ExecutorService mExecutor = NoHttp.newExecutor(1);

    DownloadQueue() {
    }

    /** Queues a download made by NoHttp.createDownloadRequest; it ends with onFinish(path) or onDownloadError. */
    public void add(final int what, DownloadRequest request, final DownloadListener listener) {
        final FileDownloadRequest req = (FileDownloadRequest) request;
        final Handler main = new Handler(Looper.getMainLooper());
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final File file = new File(req.mFolder == null ? "" : req.mFolder, req.mFileName == null ? "" : req.mFileName);
                try {
                    download(what, req, file, listener, main);
                } catch (final Exception e) {
                    file.delete();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadError(what, e instanceof IOException ? NoHttp.toError(e) : e);
                        }
                    });
                }
            }
        });
    }

    private static void download(final int what, FileDownloadRequest req, final File file, final DownloadListener listener, Handler main) throws Exception {
        if (TextUtils.isEmpty(req.mUrl) || TextUtils.isEmpty(req.mFolder) || TextUtils.isEmpty(req.mFileName)) {
            throw new ArgumentError("下载参数不全");
        }
        if (file.isFile() && !req.mDeleteOld) {
            postFinish(what, file, listener, main);
            return;
        }
        HttpURLConnection conn = NoHttp.open(req.mUrl, RequestMethod.GET);
        try {
            int code = conn.getResponseCode();
            if (code >= 500) {
                throw new ServerError("服务器错误 " + code);
            } else if (code >= 400) {
                throw new NetworkError("请求错误 " + code);
            }
            final long total = Math.max(conn.getContentLength(), 0);
            File folder = file.getParentFile();
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new StorageReadWriteError("无法创建文件夹 " + folder);
            }
            if (folder.getUsableSpace() < total) {
                throw new StorageSpaceNotEnoughError("存储空间不足");
            }
            // The app reads no answer header, so none is handed over.
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart(what, false, 0, null, total);
                }
            });
            InputStream in = conn.getInputStream();
            OutputStream out = null;
            try {
                out = new FileOutputStream(file);
                byte[] buf = new byte[8192];
                long done = 0;
                int last = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    try {
                        out.write(buf, 0, n);
                    } catch (IOException e) {
                        throw new StorageReadWriteError(e.getMessage());
                    }
                    done += n;
                    final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != last) {
                        last = progress;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(what, progress, total);
                            }
                        });
                    }
                }
            } catch (FileNotFoundException e) {
                throw new StorageReadWriteError(e.getMessage());
            } finally {
                in.close();
                if (out != null) {
                    out.close();
                }
            }
        } finally {
            conn.disconnect();
        }
        postFinish(what, file, listener, main);
    }

    private static void postFinish(final int what, final File file, final DownloadListener listener, Handler main) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(what, file.getAbsolutePath());
            }
        });
    }
}
