// Replacement for NoHttp (com.yolanda.nohttp): the error for no connection, or an answer with a 4xx code.
package com.yolanda.nohttp.error;

public class NetworkError extends Exception {

    public NetworkError(String message) {
        super(message);
    }
}
