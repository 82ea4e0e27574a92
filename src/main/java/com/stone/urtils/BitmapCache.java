package com.stone.urtils;

/**
 * Thumbnail cache type held by the picker grid adapters; they declare the field but load their
 * thumbnails through Glide, so it has no members of its own.
 */
public class BitmapCache {
}
