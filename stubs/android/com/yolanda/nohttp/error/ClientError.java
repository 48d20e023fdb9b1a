// Replacement for NoHttp (com.yolanda.nohttp): the error for an answer with a 4xx code.
package com.yolanda.nohttp.error;

public class ClientError extends Exception {

    public ClientError(String message) {
        super(message);
    }
}
