// Replacement for NoHttp (com.yolanda.nohttp): a local file sent as a multipart/form-data part.
package com.yolanda.nohttp;

import java.io.File;

public class FileBinary implements Binary {

    final File mFile;

    public FileBinary(File file) {
        mFile = file;
    }
}
