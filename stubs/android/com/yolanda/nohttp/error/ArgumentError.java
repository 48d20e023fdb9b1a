// Replacement for NoHttp (com.yolanda.nohttp): the error for a download asked with a missing url, folder or file name.
package com.yolanda.nohttp.error;

public class ArgumentError extends Exception {

    public ArgumentError(String message) {
        super(message);
    }
}
