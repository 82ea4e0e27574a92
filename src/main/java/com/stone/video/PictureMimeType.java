package com.stone.video;

import java.io.File;

/**
 * MIME types of picked media.
 */
public class PictureMimeType {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    /**
     * TYPE_VIDEO for "video/..." types, TYPE_IMAGE for anything else.
     */
    public static int isPictureType(String pictureType) {
        return pictureType != null && pictureType.startsWith("video") ? TYPE_VIDEO : TYPE_IMAGE;
    }

    public static boolean isGif(String pictureType) {
        return "image/gif".equalsIgnoreCase(pictureType);
    }

    /**
     * The MIME type of a file by its name's extension, e.g. "video/mp4" for a.mp4; "image/jpeg"
     * for a name without a known extension.
     */
    public static String fileToType(File file) {
        String name = file.getName().toLowerCase();
        int dot = name.lastIndexOf('.');
        String extension = dot < 0 ? "" : name.substring(dot + 1);
        switch (extension) {
            case "mp4":
            case "m4v":
                return "video/mp4";
            case "3gp":
                return "video/3gp";
            case "avi":
                return "video/avi";
            case "mov":
                return "video/quicktime";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "bmp":
                return "image/bmp";
            default:
                return "image/jpeg";
        }
    }
}
