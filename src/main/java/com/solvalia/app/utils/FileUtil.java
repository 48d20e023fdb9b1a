/*
 * Turns a Uri from a picker or camera into a local file path, and builds a view Intent for a file.
 * getPathByUri4kitkat chooses a branch by document authority or by Uri scheme, and sends
 * MediaStore lookups to getDataColumn. When a content Uri still yields no path, copyToCache
 * streams its content into the app cache directory and the path of that copy is returned.
 * getFileIntent works on its own and uses none of the other methods.
 */
package com.solvalia.app.utils;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * @description 文件工具：Uri 转文件路径，打开文件的 Intent
 */
public class FileUtil {

    /**
     * 相册或相机返回的 Uri 转成文件路径（兼容 4.4 以上的文档 Uri）。
     * 取不到路径的 content Uri 会先复制到应用缓存目录，返回副本的路径。
     */
    public static String getPathByUri4kitkat(Context context, Uri uri) {
        // path stays null when no branch recognizes the Uri, and then the content-copy fallback at
        // the end decides the result.
        String path = null;
        // Document Uris are only recognized from KitKat on; older devices and non-document Uris
        // fall through to the scheme checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // 形如 "primary:DCIM/a.jpg"
                String[] split = docId.split(":");
                // For "primary:DCIM/a.jpg" the split gives ["primary", "DCIM/a.jpg"], so path
                // becomes the external storage root + "/DCIM/a.jpg"; ids on any other volume leave
                // path null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                if (docId.startsWith("raw:")) {
                    // A "raw:" id carries the absolute path itself, so dropping the four prefix
                    // characters of "raw:/storage/x.pdf" leaves "/storage/x.pdf".
                    path = docId.substring(4);
                } else if (docId.matches("\\d+")) {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    path = getDataColumn(context, contentUri, null, null);
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // 形如 "image:123"
                String[] split = docId.split(":");
                Uri contentUri = null;
                // For "image:123" the prefix picks the MediaStore table and "123" is bound to
                // "_id=?"; an unknown prefix leaves contentUri null, so no query runs.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri != null && split.length > 1) {
                    path = getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A plain content Uri is queried directly; a provider without the data column yields
            // null here and is handled by the copy below.
            path = getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }
        // The copy runs for any content Uri still unresolved, including document Uris whose lookup
        // failed; file Uris and other schemes just return null.
        if (path == null && "content".equalsIgnoreCase(uri.getScheme())) {
            path = copyToCache(context, uri);
        }
        return path;
    }

    // 查询 MediaStore 的 _data 列
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Returns the data column of the first row, or null when the cursor is null or empty, the
        // column is absent, or the query throws.
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex returns -1 when the provider did not return the column.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally also covers the early return from inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    // 把 Uri 的内容复制到缓存目录，失败时返回 null
    private static String copyToCache(Context context, Uri uri) {
        // The copy lives in the app's own cache directory, under the name
        // CommonsToolsHelper.getImgFileName gives.
        File file = new File(context.getCacheDir(), CommonsToolsHelper.getImgFileName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // A null stream returns before any output file is opened.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of stream and may fill only part of the buffer, so only len
            // bytes are written each pass.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 用系统程序打开文件的 Intent（如安装 APK：mimeType 为 "application/vnd.android.package-archive"）
     */
    public static Intent getFileIntent(String filePath, String mimeType) {
        // FLAG_ACTIVITY_NEW_TASK lets the Intent be started from a non-Activity context;
        // setDataAndType is needed because setData and setType each clear the other.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), mimeType);
        return intent;
    }
}
