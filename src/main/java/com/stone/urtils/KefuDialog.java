/*
 * Builds and shows a two-button customer-service prompt inside the constructor, so creating the
 * object is all a caller does. When leaveMsg is true, the left button checks for a stored
 * imMessageId, then posts the token to Constans.islogin. After a true "state" it posts again, and
 * a second true "state" opens MyConversitionActivity, while a false one sends the user to
 * LoginActivity. Otherwise the left button just cancels. The right button opens the dialer with
 * Constans.serviceTel.
 */
package com.stone.urtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.app.StoneApplication;
import com.stone.conversion.MyConversitionActivity;
import com.stone.menu.LoginActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class KefuDialog {
    private Dialog dialog;
    private TextView tvTilte;
    private TextView tvContent;
    private TextView tvLeftButton, tvBohao;
    private Context context;

    /**
     * contentstr is shown centered in the content view; leaveMsg picks which left-button behavior
     * is wired below.
     */
    public KefuDialog(Context context, String contentstr, boolean leaveMsg) {
        this.context = context;
        dialog = new Dialog(context, R.style.mydlgstyle);
        View contentViewDialog = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
        tvTilte = (TextView) contentViewDialog.findViewById(R.id.dangedaohang);       //标题
        tvContent = (TextView) contentViewDialog.findViewById(R.id.dangedaohang_neirong);    // 内容
        tvTilte.setText("提示");
        tvTilte.setGravity(Gravity.CENTER);
        tvContent.setText(contentstr);
        tvContent.setTextColor(context.getResources().getColor(R.color.color_cc3333));
        tvContent.setGravity(Gravity.CENTER);
        tvLeftButton = (TextView) contentViewDialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao);

        if (leaveMsg) {
            tvLeftButton.setText("客服留言");
            tvLeftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A repeat tap returns before dismiss, so the dialog stays open and no request
                    // is sent.
                    if (CommonUtils.isFastDoubleClick()) {
                        return;
                    }
                    // With no stored imMessageId, only a toast is shown and no request is made.
                    if (TextUtils.isEmpty(SPrefUtils.getString("imMessageId", ""))) {
                        ToastUtils.showCustomToast(context, "暂未开通客服");
                    } else {
                        // Request body is the map from MyUtils.getMap plus the current token.
                        HashMap<String, String> hashMap = MyUtils.getMap();
                        String token = SPrefUtils.getToken();
                        hashMap.put("token", token);
                        HTTPUtils1.postVolley(context, Constans.islogin, hashMap, new VolleyListener() {

                            // Network errors show a toast, since the dialog is already closed by
                            // then.
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                ToastUtils.showCustomToast(context, "网络异常,请稍后重试");
                            }

                            @Override
                            public void onResponse(String s) {
                                try {
                                    JSONObject object = new JSONObject(s);
                                    // getBoolean throws JSONException if "state" is missing or not
                                    // a boolean; that is caught below and only printed, so the
                                    // user sees nothing.
                                    boolean state = object.getBoolean("state");
                                    if (state) {
                                        // The id is read again when the reply arrives, so if it
                                        // was cleared in the meantime the user gets the "not
                                        // enabled" toast.
                                        String userId = SPrefUtils.getString("imMessageId", "");
                                        if (TextUtils.isEmpty(userId)) {
                                            ToastUtils.showCustomToast(context, "该用户暂未开通此功能!");
                                            return;
                                        }
                                        HashMap<String, String> hashMap = MyUtils.getMap();
                                        String token = SPrefUtils.getToken();
                                        hashMap.put("token", token);
                                        // Second post with a fresh map and token; only its true
                                        // "state" opens the conversation.
                                        HTTPUtils1.postVolley(context, Constans.islogin, hashMap, new VolleyListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError volleyError) {
                                                ToastUtils.showCustomToast(context, "网络异常,请稍后重试");
                                            }

                                            @Override
                                            public void onResponse(String s) {
                                                try {
                                                    JSONObject object = new JSONObject(s);
                                                    boolean state = object.getBoolean("state");
                                                    if (state) {
                                                        // imgUrl falls back to "" when the avatar is null or
                                                        // empty; the conversation also receives the service
                                                        // name, the stored id and tpId 2.
                                                        context.startActivity(new Intent(context,
                                                                MyConversitionActivity.class).
                                                                putExtra("imgUrl", TextUtils.isEmpty(Constans.imServiceAvatar) ? "" : Constans.imServiceAvatar).
                                                                putExtra("nameStr", Constans.imServiceName).
                                                                putExtra("qiyeID", SPrefUtils.getString("imMessageId", "")).
                                                                putExtra("tpId", 2));
                                                    } else {
                                                        // This toast uses the application instance rather
                                                        // than the dialog's context.
                                                        ToastUtils.showCustomToast(StoneApplication.getInstance(), "请先登录");
                                                        context.startActivity(new Intent(context, LoginActivity.class));
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    } else {
                                        ToastUtils.showCustomToast(context, "请先登录");
                                        context.startActivity(new Intent(context, LoginActivity.class));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    // Runs right after the request is queued, whatever branch was taken, so the
                    // callbacks run after the dialog is gone and use only context.
                    dialog.dismiss();
                }
            });
        } else {
            tvLeftButton.setText("取消");
            tvLeftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        tvBohao = (TextView) contentViewDialog.findViewById(R.id.dialog_daishangkexueyuan_queding);
        tvBohao.setText("客服热线");
        tvBohao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty number gives a toast; otherwise ACTION_DIAL opens the dialer
                // with the number filled in. Any exception from starting it shows the permission
                // toast.
                if (!TextUtils.isEmpty(Constans.serviceTel)) {
                    try {
                        Uri uri = Uri.parse("tel:" + Constans.serviceTel);
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.showCustomToast(context, "请打开电话权限!");
                    }
                } else {
                    ToastUtils.showCustomToast(context, "暂未开通客服热线!");
                }
                // Dismissed in both cases, after the dial attempt or the toast.
                dialog.dismiss();
            }
        });
        // The content view must be set before show, which is called here in the constructor.
        dialog.setContentView(contentViewDialog);
        dialog.show();
    }
}
