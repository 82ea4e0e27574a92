package com.stone.menu;

import android.os.Bundle;

import com.stone.urtils.SPrefUtils;
import com.stone.usercenter.MerchantUpSetActivity;

/**
 * Merchant details right after registering (RegistActivity passes the new account's "token",
 * "userAc" and "passWord"). The account's credentials are kept so LoginActivity can sign it in;
 * the form itself is MerchantUpSetActivity's, which posts operWebUserMerchantUp with the token
 * and then opens the login screen. The token is only lent to the form: leaving the screen drops
 * it, so the login screen signs the account in with its credentials.
 */
public class RegistMerchantActivity extends MerchantUpSetActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SPrefUtils.setString("token", getIntent().getStringExtra("token"));
        SPrefUtils.setString("TelOrNo", getIntent().getStringExtra("userAc"));
        SPrefUtils.setString("pwd", getIntent().getStringExtra("passWord"));
        SPrefUtils.setBoolean("isLogin", true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        SPrefUtils.setString("token", "");
        super.finish();
    }
}
