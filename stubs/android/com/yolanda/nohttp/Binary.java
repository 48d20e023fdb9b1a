// Replacement for NoHttp (com.yolanda.nohttp): a file part of a multipart request.
package com.yolanda.nohttp;

public interface Binary {
}
