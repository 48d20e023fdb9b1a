// Replacement for NoHttp (com.yolanda.nohttp): the error for a cached answer that was asked for and is missing.
package com.yolanda.nohttp.error;

public class NotFoundCacheError extends Exception {

    public NotFoundCacheError(String message) {
        super(message);
    }
}
