/*
 * Shows a confirm-before-calling dialog for a phone number, but only after a login check against
 * the server. Both public methods post the stored token to Constans.islogin. When the reply's
 * "state" is true, they fill the two text views, attach confirm and cancel handlers to the single
 * dialog built in the constructor, and show it. When "state" is false, they send the user to
 * LoginActivity. ShouJiBoHao also posts the number, the stored user number and a checksign to
 * Constans.sentMsn before dialing, while DianHuaBoHao only dials.
 */
package com.stone.urtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.app.StoneApplication;
import com.stone.menu.LoginActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BoDaDialog {
    /**
     * Built once per instance and reused by both methods; each call rebinds its buttons to the
     * latest number before showing it.
     */
    private Dialog dialog;

    private Context context;
    /**
     * Read from preferences only in the constructor, so a number saved after this object is built
     * is not seen; it is an empty string when nothing is stored.
     */
    private String phone;

    private TextView sfbhTv, dhhmTv;

    public BoDaDialog(Context context) {
        this.context = context;
        phone = SPrefUtils.getString("usrTel", "");

        // Style and layout are applied once here; later calls only change text and listeners,
        // which is why the buttons are looked up through the dialog after setContentView.
        dialog = new Dialog(context, R.style.mydlgstyle);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
        sfbhTv = (TextView) dialogView.findViewById(R.id.dangedaohang);
        dhhmTv = (TextView) dialogView.findViewById(R.id.dangedaohang_neirong);
        dialog.setContentView(dialogView);
    }

    /**
     * 手机拨号
     */
    public void ShouJiBoHao(final String tel) {
        // The dialog appears only after the login check succeeds; a network error shows a message
        // instead of the dialog.
        HashMap<String, String> map = MyUtils.getMap();
        // The login check sends the stored token on top of whatever MyUtils.getMap supplies.
        map.put("token", SPrefUtils.getToken());
        HTTPUtils1.postVolley(context, Constans.islogin, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showCustomToast(StoneApplication.getInstance(), "网络错误，请稍后重试");
            }

            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    // getBoolean throws JSONException if "state" is missing or not a boolean, so a
                    // malformed reply falls to the catch below and no dialog, toast or login
                    // screen appears.
                    boolean jsonStatus = jo.getBoolean("state");
                    if (jsonStatus) {
                        sfbhTv.setText("提示:用户操作提醒？");
                        // The raw tel is shown in bold red through Html.fromHtml, while dialing
                        // and the server report use the digits-only form from
                        // MyUtils.getNumbers(tel).
                        dhhmTv.setText(Html.fromHtml("拨打电话:<font color=#cc3333><b>" + tel + "</b></font>"));

                        // Setting a listener replaces any earlier one on the shared dialog, so
                        // only the number from the most recent call is dialed.
                        dialog.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                HashMap<String, String> callParams = MyUtils.getMap();
                                callParams.put("tel", MyUtils.getNumbers(tel));
                                callParams.put("stel", phone);
                                // The checksign is derived from the same digits-only number sent
                                // as tel, so both must change together.
                                callParams.put("checksign", MyUtils.getAppKey(MyUtils.getNumbers(tel)));
                                callParams.put("platfrom", "android" + "_" + MyUtils.getAppVersionName());

                                // The report is fire-and-forget: both callbacks are empty, and the
                                // call below starts without waiting for the server's reply or
                                // error.
                                HTTPUtils1.postVolley(context, Constans.sentMsn, callParams, new VolleyListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                    }

                                    @Override
                                    public void onResponse(String ret) {
                                    }
                                });
                                // ACTION_CALL needs the CALL_PHONE permission. A failure to
                                // start the call shows a message, and the dialog is still dismissed.
                                try {
                                    Uri uri = Uri.parse("tel:" + MyUtils.getNumbers(tel));
                                    Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                    context.startActivity(intent);
                                } catch (Exception ex) {
                                    ToastUtils.showCustomToast(StoneApplication.getInstance(), "无法拨打电话");
                                }
                                // Dismissal here happens whether or not the call started, unlike
                                // DianHuaBoHao, which keeps the dialog open when dialing throws.
                                dialog.dismiss();
                            }
                        });

                        dialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The number text is cleared on cancel; the next call sets it
                                // again before showing.
                                dhhmTv.setText("");
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        // A false state counts as not logged in, so a toast is shown and
                        // LoginActivity is started from this context, with no dialog.
                        ToastUtils.showCustomToast(StoneApplication.getInstance(), "请先登录");
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 电话拨号
     */
    public void DianHuaBoHao(final String tel) {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        // Same login check and failure handling as ShouJiBoHao; only the confirm action differs.
        HTTPUtils1.postVolley(context, Constans.islogin, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showCustomToast(StoneApplication.getInstance(), "网络错误，请稍后重试");
            }

            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    boolean jsonStatus = jo.getBoolean("state");
                    if (jsonStatus) {
                        sfbhTv.setText("提示:用户操作提醒？");
                        dhhmTv.setText(Html.fromHtml("拨打电话:<font color=#cc3333><b>" + tel + "</b></font>"));

                        dialog.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Dials directly with no server report; dismiss sits inside the
                                // try, so if startActivity throws, the toast shows and the dialog
                                // stays open for another try or a cancel.
                                try {
                                    Uri uri = Uri.parse("tel:" + MyUtils.getNumbers(tel));
                                    Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                    context.startActivity(intent);
                                    dialog.dismiss();
                                } catch (Exception ex) {
                                    ToastUtils.showCustomToast(StoneApplication.getInstance(), "无法拨打电话");
                                }
                            }
                        });

                        dialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dhhmTv.setText("");
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        ToastUtils.showCustomToast(StoneApplication.getInstance(), "请先登录");
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
