/*
 * The screen reads the source path and duration from its intent, plays the video, and maps a
 * slider to the clip's start in milliseconds. Pressing done pauses playback, then runs trim on a
 * background thread and hands the result back on the UI thread. trim copies compressed samples
 * from a MediaExtractor into a MediaMuxer, so it keeps the source codecs and rotation.
 */
package com.stone.urtils.videoclip;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.scb.scb126.R;
import com.stone.urtils.Constans;
import com.stone.urtils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Cuts a picked video that is too long ("videopath", length "videotime" in ms) down to 15 s: the
 * start is chosen with the slider, the part is copied without re-encoding, and its path is
 * returned as "videoresult".
 */
public class VideoEditActivity extends Activity {
    private static final long CLIP_MS = 15000;
    private VideoView videoView;
    private TextView rangeText;
    private String videoPath;
    private long startMs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_video_edit);
        ((TextView) findViewById(R.id.tv_title)).setText("剪辑视频");
        ((TextView) findViewById(R.id.tv_tijiao)).setText("完成");
        videoPath = getIntent().getStringExtra("videopath");
        // The duration is read through Number, so an int or long extra both give the value in
        // milliseconds.
        final long duration = ((Number) getIntent().getExtras().get("videotime")).longValue();
        videoView = findViewById(R.id.video_view);
        videoView.setVideoPath(videoPath);
        videoView.start();
        rangeText = findViewById(R.id.tv_range);
        SeekBar seekBar = findViewById(R.id.seek_start);
        // The slider runs from 0 to duration minus 15000, so the window never passes the end; for
        // a 40000 ms video the last start is 25000, giving 25–40 s. For videos of 15 s or less the
        // maximum is 0.
        seekBar.setMax((int) Math.max(duration - CLIP_MS, 0));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Progress is used directly as the start in milliseconds, since the slider's
                // maximum was set in milliseconds.
                startMs = progress;
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Playback jumps to the chosen start only when the finger lifts, not on every move
                // of the slider.
                videoView.seekTo((int) startMs);
                videoView.start();
            }
        });
        // Shows the initial range, 0–15 s, before the slider is touched.
        showRange();
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_tijiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clip();
            }
        });
    }

    private void showRange() {
        rangeText.setText("截取 " + startMs / 1000 + "秒 - " + (startMs + CLIP_MS) / 1000 + "秒");
    }

    private void clip() {
        videoView.pause();
        final ProgressDialog dialog = ProgressDialog.show(this, null, "剪辑中...");
        new File(Constans.DIR_VIDEO).mkdirs();
        // Output files are named after the current time in milliseconds, inside the app's video
        // folder.
        final File out = new File(Constans.DIR_VIDEO, System.currentTimeMillis() + ".mp4");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    // MediaExtractor works in microseconds, so the millisecond bounds are
                    // multiplied by 1000.
                    trim(videoPath, out.getPath(), startMs * 1000, (startMs + CLIP_MS) * 1000);
                    ok = true;
                } catch (Exception e) {
                    ok = false;
                }
                // A final copy is needed so the UI-thread Runnable can read the outcome.
                final boolean done = ok;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (done) {
                            setResult(RESULT_OK, new Intent().putExtra("videoresult", out.getPath()));
                            finish();
                        } else {
                            ToastUtils.showCustomToast(VideoEditActivity.this, "视频剪辑失败");
                        }
                    }
                });
            }
        }).start();
    }

    /** Copies the samples between startUs and endUs of every track into a new MP4. */
    private static void trim(String src, String dst, long startUs, long endUs) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        boolean ok = false;
        try {
            extractor.setDataSource(src);
            muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Maps each extractor track index to the index the muxer assigned, used when writing
            // samples.
            int[] tracks = new int[extractor.getTrackCount()];
            // The read buffer is at least 1 MiB and grows to the largest max input size any track
            // declares, so no sample overflows it.
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < tracks.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
                tracks[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(src);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            retriever.release();
            if (rotation != null) {
                // The source rotation is passed on as an orientation hint; this must happen before
                // muxer.start.
                muxer.setOrientationHint(Integer.parseInt(rotation));
            }
            muxer.start();
            // Seeking to the previous sync sample makes the clip begin on a keyframe, so it may
            // start slightly before startUs.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long first = -1;
            while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
                long time = extractor.getSampleTime();
                // Reading stops at the first sample of any track past endUs.
                if (time > endUs) {
                    break;
                }
                if (first < 0) {
                    first = time;
                }
                info.offset = 0;
                // Timestamps are shifted so the clip starts at zero: with a first sample at
                // 9800000 µs, one at 10500000 µs is written at 700000.
                info.presentationTimeUs = time - first;
                // The extractor's sync flag is translated into the muxer's keyframe flag.
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            muxer.stop();
            ok = true;
        } finally {
            extractor.release();
            try {
                if (muxer != null) {
                    muxer.release();
                }
            } finally {
                // The nested finally deletes the partial output on any failure, even if releasing
                // the muxer throws.
                if (!ok) {
                    new File(dst).delete();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player when the screen closes.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
