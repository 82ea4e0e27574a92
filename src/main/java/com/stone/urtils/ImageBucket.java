/*
 * Plain holder for a named bucket; count starts at 0 and is kept separately from imageList.
 */
package com.stone.urtils;

import java.util.List;

public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
