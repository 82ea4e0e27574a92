package com.stone.activitysAndInnerFragments;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.scb.scb126.R;
import com.stone.shouye.FaxianTabFragment;
import com.stone.urtils.SystemStatusManager;

/**
 * The news feed (资讯) of the home tab on a screen of its own, opened from the home headlines.
 */
public class FaxianTabActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
        setContentView(R.layout.screen_faxian_tab);
        ((TextView) findViewById(R.id.tv_title)).setText("资讯");
        findViewById(R.id.tv_tijiao).setVisibility(View.GONE);
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new FaxianTabFragment()).commit();
        }
    }
}
