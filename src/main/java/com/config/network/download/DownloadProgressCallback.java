/*
 * Reports bytes read, the expected content length, and whether the download is done.
 */
package com.config.network.download;

public interface DownloadProgressCallback {
    void update(long bytesRead, long contentLength, boolean done);
}
