package com.stone.video;

/**
 * A picture or video on the device: its file path, MIME type and, for videos, length in ms.
 */
public class LocalMedia {
    private final String path;
    private final long duration;
    private final String pictureType;

    public LocalMedia(String path, long duration, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public String getPictureType() {
        return pictureType;
    }
}
