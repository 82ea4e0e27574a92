/*
 * Lets the user post a purchase request for the stone in the selected photo. onCreate tints the
 * status bar, reads the image path from the "selectimg" extra and wires the screen in initUI. The
 * right-hand button sends the edited text, the user's area and the image file as one multipart
 * post, then reacts to the server's state and msg.
 */
package com.stone.activitysAndInnerFragments.shitu;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.scb.scb126.R;
import com.stone.app.StoneApplication;
import com.stone.urtils.Constans;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShiTuPublishActivity extends Activity {

    private EditText editText;
    /**
     * Image path from the launching intent; it is turned into the uploaded file on send.
     */
    private String selectImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTranslucentStatus();
        } catch (Exception ex) {
        }
        setContentView(R.layout.activity_shitu_publish);
        selectImg = getIntent().getStringExtra("selectimg");
        initUI();
    }


    /**
     * Runs only on KitKat or later. It makes the status bar translucent and tints it with the
     * top_bar color.
     */
    private void setTranslucentStatus() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    private void initUI() {
        editText = (EditText) findViewById(R.id.et_neirong);
        // The text is prefilled with a fixed purchase phrase plus the saved usrTel, or just the
        // phrase when no phone is stored, and the cursor is placed at its end so the user can keep
        // typing.
        String text = "求购此板，电话：" + SPrefUtils.getString("usrTel", "");
        editText.setText(text);
        editText.setSelection(text.length());
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Province, city and area are joined with no separator to form the isArea field.
                String areaStr = StoneApplication.getProvince() + StoneApplication.getCity() + StoneApplication.getArea();
                MyPostUtil postUtil = new MyPostUtil();
                postUtil.pS("token", SPrefUtils.getToken());
                // tpId, tpNm, publishTp and isTongBu are fixed values, so every post from this
                // screen goes under the same topic type.
                postUtil.pS("tpId", "18");
                postUtil.pS("topiContent", editText.getText().toString());
                postUtil.pS("isArea", areaStr);
                postUtil.pS("isTongBu", "0");
                postUtil.pS("tpNm", "石材求购");
                postUtil.pS("publishTp", "2");
                postUtil.pF("file", MyUtils.getImageFileFromPath(selectImg));
                postUtil.post(Constans.addWebTopic, new MyPostUtil.OnJsonResultListener() {
                    @Override
                    public void returnJsonResult(String json, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            boolean state = jsonObject.getBoolean("state");
                            // The screen closes only on success, but the server's msg is toasted
                            // either way. A failed post therefore stays open with the reason
                            // shown.
                            if (state)
                                finish();
                            ToastUtils.showCustomToast(ShiTuPublishActivity.this, jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, 1, ShiTuPublishActivity.this, true);
            }
        });
    }

}
