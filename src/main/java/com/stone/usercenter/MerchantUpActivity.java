/*
 * Shows the merchant-upgrade screen: the status bar is tinted on KitKat and later, the title bar's
 * submit button is hidden, and the clicks close the screen, open the merchant form or open the
 * dialer.
 */
package com.stone.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.scb.scb126.R;
import com.seldalix.BaseActvity;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;

/**
 * Offered to personal users (tp 5) where a merchant account is needed: upgrading goes on to the
 * merchant form MerchantUpSetActivity (operWebUserMerchantUp); customer service can be called.
 */
public class MerchantUpActivity extends BaseActvity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
        setContentView(R.layout.screen_merchant_up);
        ((TextView) findViewById(R.id.tv_title)).setText("升级企业账号");
        // The title bar includes a submit button that this screen does not use.
        findViewById(R.id.tv_tijiao).setVisibility(View.GONE);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_merchant_up).setOnClickListener(this);
        findViewById(R.id.tv_call).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_merchant_up:
                startActivity(new Intent(this, MerchantUpSetActivity.class));
                // Finishing here means that backing out of the merchant form skips this screen.
                finish();
                break;
            case R.id.tv_call:
                // ACTION_DIAL only fills in the dialer, so no call is placed without the user; the
                // number is the stored "serviceTel" preference, or a built-in fallback when none
                // is stored.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SPrefUtils.getString("serviceTel", "4000000000"))));
                break;
        }
    }
}
