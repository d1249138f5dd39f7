/*
 * The download manager fills in this plain record and saves it with the xUtils database; the
 * setters only store values and nothing checks them. The @Id field is the row key. The transient
 * handler is left out of storage, so after a reload it is null until the download starts again.
 */
package com.talroro.download;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * One download of NPDownloadManager: where from, where to, how far it got and its state (an
 * HttpHandler.State value). Kept in the local database; the running handler only in memory.
 */
public class NPDownloadInfo {

    @Id
    private long id;
    /**
     * Set on each start; only usable while the download runs in this process.
     */
    private transient HttpHandler<File> handler;
    /**
     * Holds an HttpHandler.State value(); when the manager loads stored rows, any state other than
     * SUCCESS or FAILURE becomes CANCELLED.
     */
    private int state;
    private String downloadUrl;
    public String fileName;
    /**
     * On success this is replaced by the path of the file HttpUtils returned, which may differ
     * when renaming is on.
     */
    private String fileSavePath;
    /**
     * progress and fileLength are copied from current and total of each onLoading call, and stay 0
     * until the first one.
     */
    private long progress;
    private long fileLength;
    /**
     * Both flags are passed unchanged to HttpUtils.download on every start and resume.
     */
    private boolean autoResume;
    private boolean autoRename;
    /** The resource (e-book) downloaded; 0 for an image. */
    public long resourceId;
    /** Whether the downloaded archive has been unpacked. */
    public boolean isDecompression;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public HttpHandler<File> getHandler() {
        return handler;
    }

    public void setHandler(HttpHandler<File> handler) {
        this.handler = handler;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }
}
