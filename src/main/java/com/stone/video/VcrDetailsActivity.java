/*
 * Plays one company promo video and shows its details. The layout is set up first: a tinted
 * translucent status bar, and a 16:9 VideoView that starts itself once prepared. The videoId extra
 * is then posted to queryWebAppCompanyVideoDetail. On a successful answer, show fills the texts
 * and merchant avatar, wires the merchant row, and sets the video path last, which starts
 * preparing and so autoplay. A false state, bad or incomplete JSON, a network error or a playback
 * error each ends in a toast. onPause pauses playback and onDestroy stops it.
 */
package com.stone.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A company promo video ("videoId", queryWebAppCompanyVideoDetail): plays it above its title,
 * date and text; the company row opens the company's page.
 */
public class VcrDetailsActivity extends Activity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists from KitKat on; the window then lies under the status
        // bar, which is tinted with the top bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
        setContentView(R.layout.screen_vcr_details);
        ((TextView) findViewById(R.id.tv_title)).setText("宣传片");
        // The shared header's right-hand action is not used on this screen.
        findViewById(R.id.tv_tijiao).setVisibility(View.GONE);
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoView = findViewById(R.id.video_view);
        // Keeps a 16:9 frame at full width: a 1080 px wide screen gives 1080 * 9 / 16 = 607 px,
        // the integer division dropping the .5.
        videoView.getLayoutParams().height = MyUtils.getScreenWidth() * 9 / 16;
        videoView.setMediaController(new MediaController(this));
        // Nothing plays until show sets a path; once that source is prepared, playback starts with
        // no tap.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtils.showCustomToast(VcrDetailsActivity.this, "视频播放失败");
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and only the toast appears.
                return true;
            }
        });
        HashMap<String, String> map = MyUtils.getMap();
        // callers pass the id as a number or as text
        map.put("id", String.valueOf(getIntent().getExtras().get("videoId")));
        map.put("platform", "android");
        HTTPUtils1.postVolley(this, Constans.queryWebAppCompanyVideoDetail, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // With state false the server's msg is shown and the page stays empty.
                    if (!json.getBoolean("state")) {
                        ToastUtils.showCustomToast(VcrDetailsActivity.this, json.getString("msg"));
                        return;
                    }
                    // Any missing key in detail throws JSONException out of show, which is caught
                    // below with the generic toast, so the page may be partly filled.
                    show(json.getJSONObject("detail"));
                } catch (JSONException e) {
                    ToastUtils.showCustomToast(VcrDetailsActivity.this, "获取数据失败");
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A Volley failure such as no connection or a server error gets a network toast;
                // nothing is retried.
                ToastUtils.showCustomToast(VcrDetailsActivity.this, "网络出错，请检查网络设置");
            }
        });
    }

    private void show(final JSONObject detail) throws JSONException {
        ((TextView) findViewById(R.id.tv_vcr_title)).setText(detail.getString("vrtitle"));
        ((TextView) findViewById(R.id.tv_vcr_time)).setText(detail.getString("addtime"));
        ((TextView) findViewById(R.id.tv_vcr_remo)).setText(detail.getString("remo"));
        ((TextView) findViewById(R.id.tv_merchant_nm)).setText(detail.getString("merchantNm"));
        // headPic is a relative path joined to the merchant image base URL; the placeholder colour
        // shows until the image loads.
        Glide.with(this).load(Constans.merchantheadurl + detail.getString("headPic"))
                .placeholder(R.color.img_loading).into((ImageView) findViewById(R.id.img_head));
        // These values are read once into finals so the click handler can pass them later; a
        // missing key throws here, before the row is wired or the video set.
        final int tp = detail.getInt("tp");
        final String merchantId = detail.getString("merchantId");
        final int isRz = detail.getInt("isRz");
        final int templateId = detail.getInt("templateId");
        findViewById(R.id.ll_merchant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.startActivityWithParams(VcrDetailsActivity.this, tp, merchantId, isRz, templateId);
            }
        });
        // Setting the path last means any failed field above leaves the video unloaded.
        videoView.setVideoPath(detail.getString("url"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback while the screen is in the background.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Releases the media player before the activity is torn down.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
