/*
 * Lets the user choose a still picture or a short video, hands the request to the system camera
 * app, and turns what that app saved into file paths for the caller. capture creates a MediaStore
 * entry and a target file and keeps both in fields. onSaveInstanceState and onCreate carry those
 * fields across recreation, since the camera app runs while this activity is in the background.
 * onActivityResult copies the entry's bytes into the file, writes a still frame as a JPEG cover
 * for a video, and finishes with the request code as the result code.
 */
package com.stone.video;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.scb.scb126.R;
import com.stone.urtils.Constans;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture or records a video with the device camera and hands the file back by result
 * code: 101 with the picture in "path"; 102 with the video in "videopath" and its first frame in
 * "path"; 103 when no camera can be used. With the "picture" extra only a picture can be taken.
 */
public class CameraActivity extends Activity implements View.OnClickListener {
    /**
     * Used both as request codes and as the result codes returned to the caller.
     */
    private static final int PICTURE = 101, VIDEO = 102;
    private Uri uri;
    private File file;
    private boolean pictureOnly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_camera);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_photo).setOnClickListener(this);
        findViewById(R.id.tv_video).setOnClickListener(this);
        pictureOnly = getIntent().getStringExtra("picture") != null;
        if (savedInstanceState != null) {
            uri = savedInstanceState.getParcelable("uri");
            String path = savedInstanceState.getString("file");
            if (path != null) {
                file = new File(path);
            }
        }
        if (pictureOnly) {
            findViewById(R.id.tv_video).setVisibility(View.GONE);
            // Launching only on a fresh start keeps a recreated activity from opening a second
            // camera.
            if (savedInstanceState == null) {
                capture(PICTURE);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("uri", uri);
        if (file != null) {
            outState.putString("file", file.getPath());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_photo:
                capture(PICTURE);
                break;
            case R.id.tv_video:
                capture(VIDEO);
                break;
        }
    }

    private void capture(int kind) {
        boolean photo = kind == PICTURE;
        File dir = new File(photo ? Constans.DIR_IMAGE : Constans.DIR_VIDEO);
        dir.mkdirs();
        // Named by the current time in milliseconds, so each capture gets a new file.
        file = new File(dir, System.currentTimeMillis() + (photo ? ".jpg" : ".mp4"));
        ContentValues values = new ContentValues(1);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // The entry is given only a display name; the media type follows from the collection
        // chosen.
        uri = getContentResolver().insert(photo ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(photo ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        if (!photo) {
            // published videos are kept within 15 s (longer picks go through VideoEditActivity)
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        }
        try {
            startActivityForResult(intent, kind);
        } catch (ActivityNotFoundException | SecurityException e) {
            setResult(103);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture closes the picture-only screen with the default cancelled result;
        // otherwise the chooser stays open.
        if (resultCode != RESULT_OK) {
            if (pictureOnly) {
                finish();
            }
            return;
        }
        Intent result = new Intent();
        try {
            // the camera wrote into the MediaStore entry; the callers expect a file path
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (requestCode == PICTURE) {
                result.putExtra("path", file.getPath());
            } else {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(file.getPath());
                // getFrameAtTime with no time argument returns a representative frame chosen by
                // the retriever.
                Bitmap frame = retriever.getFrameAtTime();
                retriever.release();
                new File(Constans.FXTP_IMAGE).mkdirs();
                File cover = new File(Constans.FXTP_IMAGE, System.currentTimeMillis() + ".jpg");
                try (OutputStream coverOut = new FileOutputStream(cover)) {
                    // JPEG quality 90 out of 100.
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, coverOut);
                }
                result.putExtra("videopath", file.getPath()).putExtra("path", cover.getPath());
            }
        } catch (Exception e) {
            setResult(103);
            finish();
            return;
        }
        // For example, a finished video returns code 102 with both "videopath" and the cover's
        // "path".
        setResult(requestCode, result);
        finish();
    }
}
