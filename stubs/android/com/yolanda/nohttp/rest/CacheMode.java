// Replacement for NoHttp (com.yolanda.nohttp): how a request uses the last good answer kept in the cache folder.
package com.yolanda.nohttp.rest;

public enum CacheMode {
    /** Asks the server; when that fails, answers with the kept copy if there is one. */
    REQUEST_NETWORK_FAILED_READ_CACHE,
    /** Answers with the kept copy if there is one, else asks the server. */
    NONE_CACHE_REQUEST_NETWORK
}
