// Replacement for NoHttp (com.yolanda.nohttp): the error for a download file that can't be created or written.
package com.yolanda.nohttp.error;

public class StorageReadWriteError extends Exception {

    public StorageReadWriteError(String message) {
        super(message);
    }
}
