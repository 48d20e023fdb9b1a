// Replacement for NoHttp (com.yolanda.nohttp): the error for a host name that doesn't resolve.
package com.yolanda.nohttp.error;

public class UnKnownHostError extends Exception {

    public UnKnownHostError(String message) {
        super(message);
    }
}
