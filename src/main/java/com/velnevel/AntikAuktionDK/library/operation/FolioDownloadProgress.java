/*
 * withBytesDownloaded builds a new progress with the same total instead of changing this one.
 * getPercentDownloaded rounds down, so 250 of 1000 bytes gives 25.
 */
package com.velnevel.AntikAuktionDK.library.operation;

/**
 * The progress of a folio's archive download.
 */
public class FolioDownloadProgress extends DownloadProgress {
    public FolioDownloadProgress(long totalSize) {
        super(totalSize);
    }

    public FolioDownloadProgress withBytesDownloaded(long bytesDownloaded) {
        FolioDownloadProgress next = new FolioDownloadProgress(getTotalBytes());
        override(next, null, bytesDownloaded, null, null);
        return next;
    }

    /**
     * 0 while the size is unknown.
     */
    public int getPercentDownloaded() {
        return getTotalBytes() > 0 ? (int) (getBytesDownloaded() * 100 / getTotalBytes()) : 0;
    }
}
