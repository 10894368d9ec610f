/*
 * Serializable snapshot of an update download: a float progress value, the file path and a
 * hasDownload flag, with plain getters and setters.
 */
package com.miralix.baselibs.model;

import java.io.Serializable;

public class UpdateProgress implements Serializable{
    private float progress;
    private String filePath;
    private boolean hasDownload;

    /**
     * Progress-only constructor: filePath stays null and hasDownload false.
     */
    public UpdateProgress(float progress) {
        this.progress = progress;
    }

    public UpdateProgress(float progress, String filePath, boolean hasDownload) {
        this.progress = progress;
        this.filePath = filePath;
        this.hasDownload = hasDownload;
    }

    public boolean isHasDownload() {
        return hasDownload;
    }

    public void setHasDownload(boolean hasDownload) {
        this.hasDownload = hasDownload;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
