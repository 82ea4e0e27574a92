/*
 * Queries MediaStore on a worker thread for either videos or pictures and groups the rows into
 * albums. The query keeps rows of non-zero size, can leave out GIFs or videos outside a length
 * range, and asks for newest first. Each row becomes a LocalMedia that is added to the album keyed
 * by its parent directory's absolute path. Because the map keeps insertion order, albums come out
 * in the order their newest item was met, and each album's own list is also newest first. The
 * finished list is posted to the listener on the main looper.
 */
package com.stone.video;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the device's pictures or videos from MediaStore and groups them into albums by folder,
 * in the order of each album's newest item.
 */
public class LocalMediaLoader {

    /**
     * Set once in the constructor and only read afterwards, by queryFolders on the worker thread.
     */
    private final Activity activity;
    private final int type;
    private final boolean isGif;
    private final long videoMaxS;
    private final long videoMinS;

    /**
     * @param type      PictureMimeType.TYPE_IMAGE for pictures, TYPE_VIDEO for videos
     * @param isGif     whether GIF pictures are included
     * @param videoMaxS longest video in seconds, 0 for no limit
     * @param videoMinS shortest video in seconds, 0 for no limit
     */
    public LocalMediaLoader(Activity activity, int type, boolean isGif, long videoMaxS, long videoMinS) {
        this.activity = activity;
        this.type = type;
        this.isGif = isGif;
        this.videoMaxS = videoMaxS;
        this.videoMinS = videoMinS;
    }

    /**
     * Loads the albums on a worker thread and hands them to the listener on the main thread.
     */
    public void loadAllMedia(final LocalMediaLoadListener listener) {
        // A new thread for each call keeps the content-provider query off the main thread; the
        // listener is posted back to the main looper, so it may touch views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<LocalMediaFolder> folders = queryFolders();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.loadComplete(folders);
                    }
                });
            }
        }).start();
    }

    private List<LocalMediaFolder> queryFolders() {
        // Any type other than TYPE_VIDEO is queried as pictures.
        boolean video = type == PictureMimeType.TYPE_VIDEO;
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Row reading depends on this column order: DATA at 0, MIME_TYPE at 1, and DURATION at 2
        // for videos only. The picture projection has no column 2, so duration is read only when
        // video is true.
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE};
        // Each clause appended below adds exactly one ? placeholder and one arg in the same order,
        // so the selection and args stay paired.
        StringBuilder selection = new StringBuilder(MediaStore.MediaColumns.SIZE + " > 0");
        ArrayList<String> args = new ArrayList<>();
        if (!video && !isGif) {
            selection.append(" AND ").append(MediaStore.MediaColumns.MIME_TYPE).append(" != ?");
            args.add("image/gif");
        }
        if (video && videoMaxS > 0) {
            selection.append(" AND ").append(MediaStore.Video.Media.DURATION).append(" <= ?");
            // The limits are in seconds but MediaStore durations are in ms: videoMaxS 60 becomes
            // "60000", which keeps videos of at most one minute.
            args.add(String.valueOf(videoMaxS * 1000));
        }
        if (video && videoMinS > 0) {
            selection.append(" AND ").append(MediaStore.Video.Media.DURATION).append(" >= ?");
            args.add(String.valueOf(videoMinS * 1000));
        }

        // Keyed by the full directory path, so two folders with the same name in different places
        // stay separate albums.
        LinkedHashMap<String, LocalMediaFolder> folders = new LinkedHashMap<>();
        // A null cursor skips the loop and yields an empty list.
        Cursor cursor = activity.getContentResolver().query(uri, projection, selection.toString(),
                args.toArray(new String[0]), MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // A row without a path is skipped, since the path both locates the file and
                    // picks its album.
                    if (path == null) {
                        continue;
                    }
                    long duration = video ? cursor.getLong(2) : 0;
                    LocalMedia media = new LocalMedia(path, duration, cursor.getString(1));
                    // A bare name with no directory, such as "a.jpg", lands in an album whose key
                    // and name are both the empty string.
                    File parent = new File(path).getParentFile();
                    String folderPath = parent == null ? "" : parent.getAbsolutePath();
                    LocalMediaFolder folder = folders.get(folderPath);
                    if (folder == null) {
                        folder = new LocalMediaFolder(parent == null ? "" : parent.getName());
                        folders.put(folderPath, folder);
                    }
                    folder.getImages().add(media);
                }
            } finally {
                // Runs even if reading a row throws, so the cursor is always closed.
                cursor.close();
            }
        }
        return new ArrayList<>(folders.values());
    }

    public interface LocalMediaLoadListener {
        void loadComplete(List<LocalMediaFolder> folders);
    }
}
