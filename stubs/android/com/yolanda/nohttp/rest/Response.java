// Replacement for NoHttp (com.yolanda.nohttp): a successful answer.
package com.yolanda.nohttp.rest;

public interface Response<T> {

    /** The answer's body. */
    T get();
}
