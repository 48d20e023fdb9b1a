// Replacement for NoHttp (com.yolanda.nohttp): the error for too little free space for a download.
package com.yolanda.nohttp.error;

public class StorageSpaceNotEnoughError extends Exception {

    public StorageSpaceNotEnoughError(String message) {
        super(message);
    }
}
