/*
 * Shows the detail page of one prize-exchange activity, chosen by the integer "id" extra, and lets
 * the user redeem it with a code. onCreate reads the id and calls initUI, which starts getData;
 * when the detail request succeeds, setData fills the title and WebView and only then wires the
 * action buttons. So every handler that reads details runs after it has been set. Redeeming goes
 * from onClick to a receiver-address screen, back through onActivityResult, and then to
 * showEditPopView, which posts the code together with the chosen receiver id. Each server reply is
 * shown in a one-button dialog.
 */
package com.stone.usercenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.ExchangePrizesDetailBean;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangePrizesDetailActivity extends Activity implements View.OnClickListener {
    private WebView webView;
    /**
     * Activity id sent with every request; stays 0 when the launching Intent carries no "id"
     * extra.
     */
    private int id = 0;
    private TextView tvTitle;
    /**
     * Set only by a successful getData response; the date, stock and popup code all read it
     * without a null check.
     */
    private ExchangePrizesDetailBean.Details details;
    /**
     * Filled first by the detail response, then replaced by the receiver parsed in
     * onActivityResult before redeeming.
     */
    private ExchangePrizesDetailBean.Receiver receiver;
    private ExchangePrizesDetailBean.Merchant merchant;
    private PopupWindow popupWindow;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while tinting the status bar is swallowed, so the content view is still set
        // and loading goes ahead.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_exchangeprizes_detail);
        id = getIntent().getIntExtra("id", 0);
        initUI();
    }

    /**
     * Below KitKat nothing changes; from KitKat on the status bar is made translucent and tinted
     * with the top_bar color.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager mTintManager = new SystemStatusManager(this);
            mTintManager.setStatusBarTintEnabled(true);
            mTintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    private void initUI() {
        tvTitle = findViewById(R.id.tv_rz_title);
        webView = findViewById(R.id.web_xiangqing);
        // Only the back and share views get a click listener here; the four action views wait for
        // setData, so they cannot fire while details is still null.
        findViewById(R.id.rl_fanhui).setOnClickListener(this);
        findViewById(R.id.rl_rz_fenxiang).setOnClickListener(this);
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_fanhui:
                finish();
                break;
            case R.id.goto_liaotian:
                ToastUtils.showCustomToast(ExchangePrizesDetailActivity.this, "该用户暂未开通此功能!");
                break;
            case R.id.goto_shouchang:
                showPrizesPopuWindow();
                break;
            case R.id.ll_dingdan:
                try {
                    // The stored dates are date-only strings, so a midnight time is added before
                    // parsing. If parsing fails, the exception is printed and the date check is
                    // skipped, and the stock check below still runs.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    Date startDate = sdf.parse(details.getSvalid() + " 00:00:00");
                    Date endDate = sdf.parse(details.getEvalid() + " 00:00:00");
                    // The code treats a result of 1 as "activity in progress"; any other value
                    // shows a toast and stops the flow.
                    int dateType = MyUtils.isEffectiveDate(new Date(), startDate, endDate);
                    if (dateType != 1) {
                        ToastUtils.showCustomToast(ExchangePrizesDetailActivity.this, "活动不在进行中！");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A stock of zero or less blocks redeeming with a toast.
                if (details.getGoodsCount() <= 0) {
                    ToastUtils.showCustomToast(ExchangePrizesDetailActivity.this, "奖品已兑完！");
                    return;
                }
                // A receiver with a non-empty city sends the user to the address list; otherwise
                // they go to the add-address screen. Both use request code 1 and the same extra,
                // and the chosen address comes back through onActivityResult.
                if (receiver != null && !TextUtils.isEmpty(receiver.getReceiverCity())) {
                    startActivityForResult(new Intent(ExchangePrizesDetailActivity.this, UserReceiverActivity.class).putExtra("zhiying", "zhiying"), 1);
                } else {
                    startActivityForResult(new Intent(ExchangePrizesDetailActivity.this, UserReceiverAddActivity.class).putExtra("zhiying", "zhiying"), 1);
                }
                break;
            case R.id.goto_bohao:
                // Asks the server for this user's status for the activity, using the same id,
                // token and platform fields as the other requests.
                HashMap<String, String> map = MyUtils.getMap();
                map.put("id", "" + id);
                map.put("token", SPrefUtils.getToken());
                map.put("platform", "android");
                HTTPUtils1.postVolley(ExchangePrizesDetailActivity.this, Constans.queryWebActivityInfo, map, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String msg;
                            // When state is true and both shipping fields are non-empty, the
                            // tracking number and carrier go on new lines after msg. For example,
                            // msg "Shipped", code "123", carrier "X" give three lines. In every
                            // other case only msg is shown, and a missing key throws
                            // JSONException, which is printed, so no dialog appears.
                            if (jsonObject.getBoolean("state")) {
                                if (!TextUtils.isEmpty(jsonObject.getString("shippingCode")) && !TextUtils.isEmpty(jsonObject.getString("shippingName"))) {
                                    msg = jsonObject.getString("msg") + "\n单号：" + jsonObject.getString("shippingCode") + "\n物流：" + jsonObject.getString("shippingName");
                                } else {
                                    msg = jsonObject.getString("msg");
                                }
                            } else {
                                msg = jsonObject.getString("msg");
                            }
                            // Single-button dialog that shows the message centered and closes on
                            // its confirm button.
                            final Dialog dialog = new Dialog(ExchangePrizesDetailActivity.this, R.style.mydlgstyle);
                            View dialogView = getLayoutInflater().inflate(R.layout.alert_dialog_single, null);
                            dialog.setContentView(dialogView);
                            TextView dialogMessageText = (TextView) dialogView.findViewById(R.id.dangedaohang_neirong);
                            dialogMessageText.setGravity(Gravity.CENTER);
                            dialogMessageText.setText(msg);
                            dialog.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                break;
            case R.id.rl_rz_fenxiang:
                // Only asks for storage write permission under request code 3; when it is already
                // granted, this branch does nothing more.
                int res = ContextCompat.checkSelfPermission(ExchangePrizesDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (res != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ExchangePrizesDetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                }
                break;
        }
    }

    /**
     * Builds and shows a bottom popup that summarizes the prize from details: image, title,
     * required points, validity range, prize name, count and a status image.
     */
    private void showPrizesPopuWindow() {
        View popView = getLayoutInflater().inflate(R.layout.exchangeprices_pop, null);
        PopupWindow prizesPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        prizesPop.setBackgroundDrawable(new BitmapDrawable());
        prizesPop.setAnimationStyle(R.style.mydlgstyle);
        TextView menu = new TextView(this);
        // The popup is placed at the bottom using a newly created TextView as the anchor view.
        prizesPop.showAtLocation(menu, Gravity.BOTTOM, 0, 0);
        ImageView imgPrizes = (ImageView) popView.findViewById(R.id.img_prizes);
        ImageView imgStatus = (ImageView) popView.findViewById(R.id.img_status);
        ViewGroup.LayoutParams layoutParams = imgPrizes.getLayoutParams();
        // Image height is one third of the screen width minus 24dp. For example, on a 1080px-wide
        // screen at density 3, 24dp is 72px, so (1080 - 72) / 3 = 336px.
        layoutParams.height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 3;
        TextView tvTitle = (TextView) popView.findViewById(R.id.tv_title);
        TextView tvPoint = (TextView) popView.findViewById(R.id.tv_point);
        TextView tvTime = (TextView) popView.findViewById(R.id.tv_time);
        TextView tvName = (TextView) popView.findViewById(R.id.tv_name);
        TextView tvCount = (TextView) popView.findViewById(R.id.tv_count);
        // The picture path from details is appended to the service base URL, and a loading color
        // shows until Glide finishes.
        Glide.with(this).load(Constans.FuWuUrl + details.getPic()).placeholder(R.color.img_loading).into(imgPrizes);
        tvTitle.setText(details.getTitle());
        tvPoint.setText("要求：" + details.getPoint());
        tvTime.setText("时间：" + details.getSvalid() + "至" + details.getEvalid());
        tvName.setText("奖品：" + details.getGoodsName());
        tvCount.setText("数量：" + details.getGoodsCount() + "个");
        // Parses the dates the same way as the redeem check in onClick. A result of 0, 1 or
        // anything else picks one of three status images, and a parse failure leaves imgStatus
        // unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        try {
            Date startDate = sdf.parse(details.getSvalid() + " 00:00:00");
            Date endDate = sdf.parse(details.getEvalid() + " 00:00:00");
            int dateType = MyUtils.isEffectiveDate(new Date(), startDate, endDate);
            if (dateType == 0) {
                imgStatus.setImageResource(R.drawable.start1);
            } else if (dateType == 1) {
                imgStatus.setImageResource(R.drawable.start2);
            } else {
                imgStatus.setImageResource(R.drawable.start3);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The popup closes only through the cancel background view's click.
        popView.findViewById(R.id.v_cancel_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prizesPop.dismiss();
            }
        });
    }

    /**
     * Dialog that shows the chosen receiver's address and asks for an exchange code. Confirming
     * posts the code with the activity id and receiver id, and the server's msg is then shown in a
     * separate dialog.
     */
    private void showEditPopView(final ExchangePrizesDetailBean.Receiver receiver) {
        final Dialog dialog = new Dialog(this, R.style.mydlgstyle);
        View itemView = getLayoutInflater().inflate(R.layout.pinglun_dialog_stonecircle, null);
        final EditText pinglun = itemView.findViewById(R.id.et_pinglunneirong);
        ViewGroup.LayoutParams params = pinglun.getLayoutParams();
        // Shrinks the reused input field to 32dp so it fits a single code.
        params.height = MyUtils.Dp2Px(32);
        TextView title = itemView.findViewById(R.id.istitle_circle);
        TextView address = itemView.findViewById(R.id.tv_address);
        address.setVisibility(View.VISIBLE);
        address.setText("地址：" + receiver.getReceiverCity() + "-" + receiver.getReceiverArea() + "-" + receiver.getReceiverAddress());
        title.setText("兑换奖品");
        pinglun.setHint("请输入兑换码:");
        itemView.findViewById(R.id.btn_pinglun_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        itemView.findViewById(R.id.btn_pinglun_zhengque).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty, and the same trimmed text is what gets
                // sent as cdKey.
                if (TextUtils.isEmpty(pinglun.getText().toString().trim())) {
                    ToastUtils.showCustomToast(ExchangePrizesDetailActivity.this, "请输入兑换码！");
                    return;
                }
                HashMap<String, String> map = MyUtils.getMap();
                map.put("cdKey", pinglun.getText().toString().trim());
                map.put("id", "" + id);
                map.put("receiverId", "" + receiver.getId());
                map.put("token", SPrefUtils.getToken());
                map.put("platform", "android");
                HTTPUtils1.postVolley(ExchangePrizesDetailActivity.this, Constans.operWebActivityKeyInfo, map, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // This inner dialog shadows the input dialog and only displays the
                            // reply's msg; a reply without msg throws JSONException, which is
                            // printed, and nothing is shown.
                            final Dialog dialog = new Dialog(ExchangePrizesDetailActivity.this, R.style.mydlgstyle);
                            View dialogView = getLayoutInflater().inflate(R.layout.alert_dialog_single, null);
                            dialog.setContentView(dialogView);
                            TextView dialogMessageText = (TextView) dialogView.findViewById(R.id.dangedaohang_neirong);
                            dialogMessageText.setGravity(Gravity.CENTER);
                            dialogMessageText.setText(jsonObject.getString("msg"));
                            dialog.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                // The input dialog closes as soon as the request is queued, before any reply
                // arrives.
                dialog.dismiss();
            }
        });
        dialog.setContentView(itemView);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String receiverStr = data.getStringExtra("receiver");
            if (!TextUtils.isEmpty(receiverStr)) {
                try {
                    receiver = JSON.parseObject(receiverStr, ExchangePrizesDetailBean.Receiver.class);
                    showEditPopView(receiver);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Loads the activity detail for id. On success it stores details, receiver and merchant and
     * renders them; when state is false it shows the server message and closes the activity.
     */
    private void getData() {
        HashMap<String, String> params = MyUtils.getMap();
        params.put("id", id + "");
        params.put("platform", "android");
        params.put("token", SPrefUtils.getToken());
        HTTPUtils1.postVolley(ExchangePrizesDetailActivity.this, Constans.queryWebActivityDetail, params, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                try {
                    ExchangePrizesDetailBean detailsBean = JSON.parseObject(response, ExchangePrizesDetailBean.class);
                    if (detailsBean.isState()) {
                        details = detailsBean.getDetails();
                        receiver = detailsBean.getReceiver();
                        merchant = detailsBean.getMerchant();
                        setData();
                    } else {
                        ToastUtils.showCustomToast(ExchangePrizesDetailActivity.this, detailsBean.getMsg());
                        finish();
                    }
                } catch (Throwable e) {
                    ToastUtils.showCustomToast(ExchangePrizesDetailActivity.this, "数据加载失败！");
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showCustomToast(ExchangePrizesDetailActivity.this, "数据加载失败！");
            }
        });
    }

    private void setData() {
        // The response can arrive after the user has left the screen; returning here avoids
        // touching views of an activity that is closing.
        if (isFinishing()) {
            return;
        }
        tvTitle.setText(details.getTitle());
        // The action buttons are enabled only now, which guarantees details is set before their
        // handlers read it.
        findViewById(R.id.goto_liaotian).setOnClickListener(this);
        findViewById(R.id.goto_shouchang).setOnClickListener(this);
        findViewById(R.id.ll_dingdan).setOnClickListener(this);
        findViewById(R.id.goto_bohao).setOnClickListener(this);
        WebSettings settings = webView.getSettings();
        // Turns on JavaScript, DOM storage, database and app cache for the activity description
        // HTML, with zoom gestures but no on-screen zoom controls.
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // The description HTML from details is loaded as a string with a null base URL, so it
        // renders without a page address of its own.
        webView.loadDataWithBaseURL(null, details.getRemo(), "text/html", "utf-8", null);
    }
}
