// Replacement for NoHttp (com.yolanda.nohttp): the error for a connection or read that timed out.
package com.yolanda.nohttp.error;

public class TimeoutError extends Exception {

    public TimeoutError(String message) {
        super(message);
    }
}
