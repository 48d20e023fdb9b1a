// Replacement for NoHttp (com.yolanda.nohttp): a request with its form fields and files.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Binary;

import java.util.List;

public interface Request<T> {

    /** Sets a field; a key added again takes the new value, a null value removes the key. */
    void add(String key, String value);

    void add(String key, int value);

    void add(String key, double value);

    void add(String key, boolean value);

    /** Adds a file: the body becomes multipart/form-data. */
    void add(String key, Binary binary);

    /** Adds files under one key: the body becomes multipart/form-data. */
    void add(String key, List<Binary> binaries);

    /** Sets a field in place of any value under its key. */
    void set(String key, String value);

    void set(String key, int value);

    void set(String key, double value);

    void set(String key, Binary binary);

    void set(String key, List<Binary> binaries);

    void remove(String key);

    /** Removes every field. */
    void removeAll();

    void setCacheMode(CacheMode cacheMode);

    /** Stops the delivery of the request's answer (until it is queued again). */
    void cancel();
}
