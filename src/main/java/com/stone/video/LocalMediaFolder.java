package com.stone.video;

import java.util.ArrayList;
import java.util.List;

/**
 * An album of device media: its name, and its pictures or videos, newest first.
 */
public class LocalMediaFolder {
    private final String name;
    private final List<LocalMedia> images = new ArrayList<>();

    public LocalMediaFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<LocalMedia> getImages() {
        return images;
    }

    public int getImageNum() {
        return images.size();
    }

    /**
     * Path of the first (newest) item, the album's cover; null for an empty album.
     */
    public String getFirstImagePath() {
        return images.isEmpty() ? null : images.get(0).getPath();
    }
}
