/*
 * Edits one category through a single form. onCreate fills the form from the intent when "tpId" is
 * present. The submit click checks the name, posts the fields with the saved token to url() and
 * reads the JSON reply. title() and url() are the only points a subclass changes, as the
 * product-category screen does, so layout, validation and reply handling are shared. A true
 * "state" closes the screen, a login-required message opens LoginActivity, and the server's "msg"
 * is toasted either way.
 */
package com.stone.usercenter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.seldalix.BaseActvity;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.menu.LoginActivity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds an album category, or edits the one passed as "tpId", "tpNm", "sortId" (addWebAlbumTp).
 */
public class QiyeAddPhotoTpActivity extends BaseActvity implements View.OnClickListener {
    private EditText nameEdit, sortEdit;
    /**
     * Null or empty means adding; otherwise it is the id of the category being edited, sent back
     * on submit.
     */
    private String tpId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
        setContentView(R.layout.screen_qiye_add_tp);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_tijiao).setOnClickListener(this);
        nameEdit = findViewById(R.id.edit_tp_name);
        sortEdit = findViewById(R.id.edit_tp_sort);
        tpId = getIntent().getStringExtra("tpId");
        if (!TextUtils.isEmpty(tpId)) {
            nameEdit.setText(getIntent().getStringExtra("tpNm"));
            sortEdit.setText(getIntent().getStringExtra("sortId"));
        }
        ((TextView) findViewById(R.id.tv_title)).setText((TextUtils.isEmpty(tpId) ? "添加" : "编辑") + title());
    }

    /**
     * Appended to "添加" or "编辑" in the title, so a subclass returns only the noun.
     */
    protected String title() {
        return "相册分类";
    }

    /**
     * Endpoint the form posts to; the request fields are the same whichever subclass supplies it.
     */
    protected String url() {
        return Constans.addWebAlbumTp;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_tijiao:
                String name = nameEdit.getText().toString().trim();
                String sort = sortEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showCustomToast(this, "请输入分类名称");
                    return;
                }
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                map.put("tpNm", name);
                // An empty sort order is sent as "0"; any other text goes as typed, without a
                // number check.
                map.put("sortId", TextUtils.isEmpty(sort) ? "0" : sort);
                if (!TextUtils.isEmpty(tpId)) {
                    // tpId is added only in edit mode, so an add request carries no id field at
                    // all.
                    map.put("tpId", tpId);
                }
                HTTPUtils1.postVolley(this, url(), map, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getBoolean("state")) {
                                finish();
                            } else if (json.getString("msg").equals("请先登录系统")) {
                                startActivity(new Intent(QiyeAddPhotoTpActivity.this, LoginActivity.class));
                            }
                            ToastUtils.showCustomToast(QiyeAddPhotoTpActivity.this, json.getString("msg"));
                        } catch (JSONException e) {
                            // A reply that is not JSON, or that lacks "state" or "msg", ends here
                            // with no toast, and the screen stays open.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
                break;
        }
    }
}
