/*
 * Mutable record for one image through an upload: setters are called as the path, progress and
 * server id change, and getters read them back.
 */
package com.lanvatia.nflib.model;

/**
 * 上传的图片：本地路径或已上传的地址、进度（100 为已上传）、服务器给的 id。
 */
public class UploadImage {
    private String path;
    private int progress;
    private String id;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Stored exactly as given, with no clamping, so values outside 0 to 100 are kept.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
