/*
 * Shows a fixed help page with a tinted status bar, where the back arrow is the only control and
 * it closes the page.
 */
package com.stone.activitysAndInnerFragments.shitu;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.scb.scb126.R;
import com.stone.urtils.SystemStatusManager;

/**
 * How to take a photo that the stone search can match (opened from TakePhotoActivity's help).
 */
public class ShiTuHelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent status bar needs API 19 (KitKat). The tint manager then paints top_bar
        // behind it, while older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
        setContentView(R.layout.screen_shitu_help);
        ((TextView) findViewById(R.id.tv_title)).setText("识图帮助");
        // tv_tijiao is hidden, leaving the back arrow as the page's only action.
        findViewById(R.id.tv_tijiao).setVisibility(View.GONE);
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
