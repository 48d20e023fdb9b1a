// Replacement for NoHttp (com.yolanda.nohttp): the error for a malformed url.
package com.yolanda.nohttp.error;

public class URLError extends Exception {

    public URLError(String message) {
        super(message);
    }
}
