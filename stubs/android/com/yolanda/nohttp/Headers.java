// Replacement for NoHttp (com.yolanda.nohttp): the answer headers handed to DownloadListener.onStart.
package com.yolanda.nohttp;

public interface Headers {
}
