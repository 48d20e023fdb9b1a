// Replacement for NoHttp (com.yolanda.nohttp): the error for an answer with a 5xx code.
package com.yolanda.nohttp.error;

public class ServerError extends Exception {

    public ServerError(String message) {
        super(message);
    }
}
