// Replacement for NoHttp (com.yolanda.nohttp): a file download, made by NoHttp.createDownloadRequest.
package com.yolanda.nohttp.download;

public interface DownloadRequest {
}
