/*
 * Shows one direct-sale product page: it fetches the product for the intent's id, then fills a
 * banner, price and stock rows, status tags, a parameter line, a VR strip, an HTML description and
 * a grid of recommended goods. Ordering runs through three bottom popups that share the activity's
 * header view fields and selection state (fenleiStr, guigeStr, SPecItem, valueMap, stoneSpec). A
 * simple popup covers up to two spec rows, a scrolling one covers three or more, and a sample
 * popup loads its second row for each chosen sample. Most actions first post the token to the
 * login check and go on only when its JSON "state" is true; XiadanAction and MailAction then send
 * the order with the current address. Every popup and the share action read details, which only a
 * successful getData response sets.
 */
package com.stone.activitysAndInnerFragments.zhiying;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.tpl.ShareUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nex3z.flowlayout.FlowLayout;
import com.scb.scb126.R;
import com.stone.Tools.MJavascriptInterface;
import com.stone.Tools.NetworkImageHolderView;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.AttributesBean;
import com.stone.bean.SpecItemBean;
import com.stone.bean.ZhiYingDetailBean;
import com.stone.bean.ZhiYingListBean;
import com.stone.bean.ZhiYingMailBean;
import com.stone.conversion.MyConversitionActivity;
import com.stone.jingzhuang.JingZhuangSanDi;
import com.stone.localHistory.LocalHistoryDBHelper;
import com.stone.menu.AboutActivity;
import com.stone.menu.LoginActivity;
import com.stone.picture.ImagePagerActivitymingcheng;
import com.stone.urtils.BoDaDialog;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyGridView;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.stone.usercenter.MyOrderActivity;
import com.stone.usercenter.UserReceiverActivity;
import com.stone.usercenter.UserReceiverAddActivity;
import com.stone.video.VideoPalyActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直营Act~详情
 */

public class ZhiYingDetailActivity extends Activity implements View.OnClickListener {

    /**
     * Product id from the launching intent's "id" extra; it stays 0 when the extra is missing and
     * is sent as is to the detail query, the history table and the share link.
     */
    private int id = 0;
    /**
     * Views of the main page; tvTitle is also rewritten on every banner page change, taking that
     * page's entry from titlesArray.
     */
    private TextView tvTitle, indicator, tvPrice, tvMarketPrice, tvLiulanshu, tvName,
            tvContent, tvKucun, tvGuige, tvCanshu, tvUnit;
    private WebView webView;
    /**
     * tjGridView lists the recommended goods from arrayList; myGridView shows one cell per
     * comma-separated status of the product.
     */
    private MyGridView tjGridView, myGridView; //推荐商品
    private ConvenientBanner banner;
    /**
     * Recommended goods parsed from the response's goodsTj text; DetailTuiJianAdapter reads this
     * list directly, so getData clears and refills it in place instead of replacing it.
     */
    private ArrayList<ZhiYingListBean.ZRows> arrayList = new ArrayList<>();
    /**
     * Banner page URLs in display order; for a video product the first picture appears twice, once
     * as the video cover on page 0 and once as a normal picture.
     */
    private ArrayList<String> bannerImages = new ArrayList<>();
    /**
     * Kept index-aligned with bannerImages, so the page listener can take a page's title by the
     * same position it uses for the indicator.
     */
    private ArrayList<String> titlesArray = new ArrayList<>();
    private LinearLayout llTel, llVr,llGuige;
    private ImageView imgSc, imgPlay;
    /**
     * Flipped only by the favourite button after a positive login check; it starts false on every
     * opening, so the first tap on a fresh page takes the add branch.
     */
    private boolean isFavorite;
    /**
     * fenleiStr and guigeStr hold the labels chosen in the first and second rows of the simple
     * order popup (fenleiStr also takes the sample name in the sample popup); empty means nothing
     * chosen. telInfo is the order phone from the detail response and decides whether the phone
     * button shows.
     */
    private String fenleiStr = "", telInfo = "", guigeStr = "";
    /**
     * Specs of the sample picked last in the sample popup; each queryWebAppShopGoodsSpec response
     * replaces it, and second-row taps search it by value text.
     */
    private ArrayList<ZhiYingMailBean.StoneSpec> stoneSpecArrayList = new ArrayList<>();
    private RecyclerView vrRecyclerView;
    private File file;
    /**
     * The stoneList entry whose id equals the sample picked last; it supplies the picture and name
     * shown in the sample popup header once a spec is chosen.
     */
    private ZhiYingDetailBean.StoneList stoneListItem;
    private BoDaDialog boDaDialog;
    /**
     * Set only by a successful getData response; the popups, the share action and the label
     * listeners all dereference it.
     */
    private ZhiYingDetailBean.Details details;
    /**
     * Current delivery address, first from the detail response and then from the address screen
     * via onActivityResult; XiadanAction and MailAction stop with a toast while it is null or has
     * no city.
     */
    private ZhiYingDetailBean.Receiver receiver;
    /**
     * Spec picked in the sample popup's second row; its id becomes itemId in MailAction. It is
     * cleared on close, on a successful booking and whenever another sample is picked.
     */
    private ZhiYingMailBean.StoneSpec stoneSpec;
    /**
     * Seller of this product; a null value or an idKey of 0 blocks the chat button.
     */
    private ZhiYingDetailBean.Merchant merchant;
    /**
     * Second label row of the sample popup, held in a field because the asynchronous spec response
     * in buildMailLabel empties and refills it.
     */
    private FlowLayout flowLayoutGg;
    //弹出布局
    private PopupWindow popupWindow, mailPopuWindow, mPopupWindow, scrollPop;
    //布局控件
    private ImageView imgLogo;
    /**
     * Header and address views of whichever popup was opened last; every popup reassigns them, so
     * the label listeners and onActivityResult always write into the latest popup.
     */
    private TextView tvName1, tvPrice1, tvKucun1, tvAddress, tvGuige1;
    /**
     * Spec line matched from details.getSpecList() by the chosen labels; XiadanAction sends its id
     * as itemId, and a null or non-positive id is sent as "0".
     */
    private ZhiYingDetailBean.SpecList SPecItem;
    /**
     * Choices of the scrolling popup keyed by row index as a string ("0", "1", ...);
     * buildScrollLabel writes it and isMapEqualValue compares it with each spec's parsed value
     * map.
     */
    private HashMap<String, String> valueMap;
    /**
     * Static so that the static MyWebViewClient can read it; when getData stores a non-empty
     * loadurl here, that URL is loaded after the description finishes instead of running the
     * image-click script.
     */
    private static String loadurl = "";

    /**
     * Any exception from the status bar tint is swallowed so the page still opens; the layout must
     * be set before initUI looks views up, and id must be read before initUI calls getData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_zhiying_detail);
        id = getIntent().getIntExtra("id", 0);
        initUI();
    }

    /**
     * 设置状态栏透明
     */
    private void setTranslucentStatus() {
        // The translucent status flag exists only from KITKAT on; on older systems the method does
        // nothing. After the flag is set, the tint manager paints the status bar area with the top
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);//通知栏所需颜色
        }
    }

    /**
     * Binds views and click targets, then starts the detail request; everything that depends on
     * the product is filled later by setData when the response arrives.
     */
    private void initUI() {
        tvTitle = (TextView) findViewById(R.id.tv_rz_title);
        banner = (ConvenientBanner) findViewById(R.id.top_banner);
        imgPlay = (ImageView) findViewById(R.id.img_play);
        indicator = (TextView) findViewById(R.id.tv_pageno);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvMarketPrice = (TextView) findViewById(R.id.tv_market_price);
        myGridView = (MyGridView) findViewById(R.id.grid_zhiying);
        tvLiulanshu = (TextView) findViewById(R.id.tv_liulanshu);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvKucun = (TextView) findViewById(R.id.tv_kucunnum);
        tvGuige = (TextView) findViewById(R.id.tv_guige);
        tvCanshu = (TextView) findViewById(R.id.tv_canshu);
        tvUnit = (TextView) findViewById(R.id.tv_unit);
        webView = (WebView) findViewById(R.id.web_xiangqing);
        tjGridView = (MyGridView) findViewById(R.id.grid_tj);
        llVr = (LinearLayout) findViewById(R.id.ll_vr);
        //收藏
        imgSc = (ImageView) findViewById(R.id.imgsc);
        vrRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_vr);
        findViewById(R.id.goto_liaotian).setOnClickListener(this);
        findViewById(R.id.goto_shouchang).setOnClickListener(this);
        findViewById(R.id.ll_dingdan).setOnClickListener(this);
        findViewById(R.id.goto_bohao).setOnClickListener(this);
        findViewById(R.id.rl_fanhui).setOnClickListener(this);
        findViewById(R.id.rl_guige).setOnClickListener(this);
        findViewById(R.id.rl_baozhang).setOnClickListener(this);
        findViewById(R.id.rl_rz_fenxiang).setOnClickListener(this);
        //订货电话
        llTel = (LinearLayout) findViewById(R.id.goto_tel);
        findViewById(R.id.goto_tel).setOnClickListener(this);
        boDaDialog = new BoDaDialog(this);
        // Only starts the request; details, receiver and merchant stay null until its response is
        // handled.
        getData();
        // valueMap is read only by the scrolling popup's labels, which the user can open only from
        // this page after it has loaded.
        valueMap = MyUtils.getMap();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; most branches first ask CommonUtils.isFastDoubleClick() and
        // return early, so a quick second tap does not send a second request or stack a second
        // popup.
        switch (view.getId()) {
            case R.id.rl_fanhui:
                finish();
                break;
            case R.id.goto_bohao: //样品预约
                if (CommonUtils.isFastDoubleClick()) return;
                // Sample booking is offered only when the product lists at least one sample in
                // stoneList; otherwise only a toast appears and no request is made.
                if (details != null && details.getStoneList() != null && details.getStoneList().size() > 0) {
                    HashMap<String, String> map = MyUtils.getMap();
                    map.put("token", SPrefUtils.getToken());
                    // Login check: the token is posted to Constans.islogin and the JSON "state"
                    // flag chooses between opening the sample popup and the login screen. A
                    // JSONException is only printed.
                    HTTPUtils1.postVolley(this, Constans.islogin, map, new VolleyListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getBoolean("state")) { //登陆成功
                                    showMailPopuWindow();
                                } else {
                                    startActivity(new Intent(ZhiYingDetailActivity.this, LoginActivity.class));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Network failures of the login check are ignored, so the tap simply has
                        // no visible effect.
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
                } else {
                    ToastUtils.showCustomToast(this, "暂无样品信息！");
                }
                break;
            case R.id.goto_liaotian: //联系供应商
                if (CommonUtils.isFastDoubleClick()) return;
                // Chat needs a merchant with a non-zero idKey; a null merchant, as before the
                // detail response arrives, gets the same toast as an unset one.
                if (merchant == null || merchant.getIdKey() == 0) {
                    ToastUtils.showCustomToast(ZhiYingDetailActivity.this, "该用户暂未开通此功能!");
                    return;
                }
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(this, Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("state")) { //登陆成功
                                // Opens chat with the merchant's avatar URL (empty text when there
                                // is no head picture), its name and its id as a string; tpId
                                // carries the seller kind listed in the trailing comment.
                                startActivity(new Intent(ZhiYingDetailActivity.this, MyConversitionActivity.class)
                                        .putExtra("imgUrl", TextUtils.isEmpty(merchant.getHeadPic()) ? "" : Constans.merchantheadurl + merchant.getHeadPic())
                                        .putExtra("nameStr", merchant.getMerchantNm())
                                        .putExtra("qiyeID", merchant.getIdKey() + "")
                                        .putExtra("tpId", 2));  //1 工厂 0 经销商  2 直营
                            } else {
                                ToastUtils.showCustomToast(ZhiYingDetailActivity.this, "请先登录");
                                startActivity(new Intent(ZhiYingDetailActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                break;
            case R.id.goto_shouchang:
                if (CommonUtils.isFastDoubleClick()) return;
                HashMap<String, String> map1 = MyUtils.getMap();
                map1.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(this, Constans.islogin, map1, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("state")) { //登陆成功
                                // After a positive login check the icon and the flag flip first,
                                // then the add or delete call goes out for this product with kind
                                // 6, the same kind the history entry uses.
                                if (!isFavorite) {
                                    imgSc.setImageResource(R.drawable.shoucanglv);
                                    isFavorite = true;
                                    MyUtils.addFavorites(details.getId(), 6, ZhiYingDetailActivity.this);
                                } else {
                                    isFavorite = false;
                                    imgSc.setImageResource(R.drawable.n_favorites);
                                    MyUtils.deleteFavorites(details.getId(), 6, ZhiYingDetailActivity.this);
                                }
                            } else {
                                startActivity(new Intent(ZhiYingDetailActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                break;
            case R.id.ll_dingdan://选规格
            case R.id.rl_guige:
                if (CommonUtils.isFastDoubleClick()) return;
                try {
                    // The number of spec rows picks the popup: three or more SpecItemBean rows
                    // open the scrolling list, fewer open the fixed two-row popup. For example
                    // rows for colour, size and thickness open the scrolling popup, a single size
                    // row opens the simple one. A null list or any throwable while parsing falls
                    // back to the simple popup.
                    ArrayList<SpecItemBean> list = JSON.parseObject(details.getSpecItem(), new TypeReference<ArrayList<SpecItemBean>>() {
                    }.getType());
                    if (list != null && list.size() >= 3) {
                        showDingdanScrollPop();
                    } else {
                        showDingDanPopuWindow();
                    }
                } catch (Throwable e) {
                    showDingDanPopuWindow();
                }
                break;
            case R.id.rl_baozhang:
                // Opens AboutActivity through MyUtils.openActivity, passing 5 as its extra
                // argument.
                MyUtils.openActivity(this, AboutActivity.class, 5);
                break;
            case R.id.rl_rz_fenxiang:
                if (CommonUtils.isFastDoubleClick()) return;
                //存储权限
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            3);
                } else {
                    // Share text example: price 120, unit m and inventory 30 give "价格：¥120/m", a
                    // newline, then "库存：30m"; the link is Constans.ZhiYingShareURL followed by
                    // ?id= and the product id.
                    ShareUtils.newinstance(this,
                            Constans.shopUrl + details.getSmallPic(),
                            "价格：¥" + details.getPrice() + "/" + details.getUnit() + "\n" + "库存：" + details.getInventory() + details.getUnit(),
                            details.getGoodsName(),
                            Constans.ZhiYingShareURL + "?id=" + details.getId()).initShare();
                }
                break;
            case R.id.goto_tel:  //订货电话
                if (CommonUtils.isFastDoubleClick()) return;
                // Dials only when the response supplied a number; the permission request here uses
                // code 1, which onRequestPermissionsResult does not act on, so after granting the
                // user taps again to dial.
                if (TextUtils.isEmpty(telInfo)) {
                    ToastUtils.showCustomToast(this, "暂未设置电话号码");
                    return;
                }
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            1);
                } else {
                    boDaDialog.ShouJiBoHao(telInfo);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 3, the storage request for sharing, is acted on; code 1 from the dial
        // buttons falls through. The share built here has to stay identical to the one in onClick.
        if (requestCode == 3) {
            // MyUtils.verifyPermissions decides from grantResults; on refusal a toast asks the
            // user to enable storage access and nothing is shared.
            if (MyUtils.verifyPermissions(grantResults)) {
                ShareUtils.newinstance(ZhiYingDetailActivity.this,
                        Constans.shopUrl + details.getSmallPic(),
                        "价格：¥" + details.getPrice() + "/" + details.getUnit() + "\n" + "库存：" + details.getInventory() + details.getUnit(),
                        details.getGoodsName(),
                        Constans.ZhiYingShareURL + "?id=" + details.getId()).initShare();
            } else {
                ToastUtils.showCustomToast(ZhiYingDetailActivity.this, "请打开存储权限");
            }
        }
    }

    private void showDingDanPopuWindow() {
        // Builds the simple order popup for zero, one or two spec rows: it reassigns the shared
        // header fields, fills them from details, adds one buildLabel label per attribute value,
        // and wires confirm (type 2) and cart (type 1) to XiadanAction. goodsType is 1 when spec
        // rows exist and 0 when they do not.
        View contentView = getLayoutInflater().inflate(R.layout.zhiying_dingdan_popupwindow, null);
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 使其聚集
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置获取焦点
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        // Shown at the bottom with full width before its views are filled; the texts and labels
        // set below update the visible popup in place.
        mPopupWindow.showAtLocation(new TextView(this), Gravity.BOTTOM, 0, 0);
        //控件
        imgLogo = (ImageView) contentView.findViewById(R.id.image_logo);
        tvName1 = (TextView) contentView.findViewById(R.id.tv_name);
        tvPrice1 = (TextView) contentView.findViewById(R.id.tv_price);
        tvKucun1 = (TextView) contentView.findViewById(R.id.tv_kucun);
        tvAddress = (TextView) contentView.findViewById(R.id.tv_address);
        LinearLayout llFenlei = (LinearLayout) contentView.findViewById(R.id.ll_flowfenlei);
        LinearLayout llGuige = (LinearLayout) contentView.findViewById(R.id.ll_flowguige);
        FlowLayout flowFenlei = (FlowLayout) contentView.findViewById(R.id.flowlayout_fenlei);
        FlowLayout flowGuige = (FlowLayout) contentView.findViewById(R.id.flowlayout_guige);
        TextView tvFenlei = (TextView) contentView.findViewById(R.id.tv_fenlei);
        TextView tvGuige = (TextView) contentView.findViewById(R.id.tv_guige);
        Button btnQueren = (Button) contentView.findViewById(R.id.btn_queren);
        Button btnGouwuche = (Button) contentView.findViewById(R.id.btn_gouwuche);
        EditText editNum = (EditText) contentView.findViewById(R.id.edit_num);
        //绑定数据
        Glide.with(this)
                .load(Constans.shopUrl + details.getSmallPic())
                .placeholder(R.color.img_loading)
                .into(imgLogo);
        tvName1.setText(details.getGoodsName());
        tvPrice1.setText("价格：¥" + details.getPrice() + "/" + details.getUnit());
        tvKucun1.setText("库存：" + details.getInventory() + details.getUnit());
        // An empty spec text skips the label rows and wires both buttons straight to XiadanAction,
        // without the login check the other branches do.
        if (!TextUtils.isEmpty(details.getSpecItem())) {
            ArrayList<SpecItemBean> list = JSON.parseObject(details.getSpecItem(), new TypeReference<ArrayList<SpecItemBean>>() {
            }.getType());
            // Two attribute rows: labels of the first row carry tag 1 and feed fenleiStr, labels
            // of the second carry tag 2 and feed guigeStr.
            if (list.size() == 2) {
                llFenlei.setVisibility(View.VISIBLE);
                llGuige.setVisibility(View.VISIBLE);
                tvFenlei.setText(list.get(0).getAttributeName());
                tvGuige.setText(list.get(1).getAttributeName());
                String[] v1 = list.get(0).getAttributeValue();
                for (int i = 0; i < v1.length; i++) {
                    flowFenlei.addView(buildLabel(v1[i], 1, flowFenlei));
                }
                String[] v2 = list.get(1).getAttributeValue();
                for (int i = 0; i < v2.length; i++) {
                    flowGuige.addView(buildLabel(v2[i], 2, flowGuige));
                }
                btnQueren.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        HTTPUtils1.postVolley(ZhiYingDetailActivity.this, Constans.islogin, map, new VolleyListener() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getBoolean("state")) { //登陆成功
                                        // With two rows the button refuses when the product's
                                        // total inventory is 0 or when either row has no choice,
                                        // before the quantity is parsed.
                                        if (details.getInventory() == 0) {
                                            ToastUtils.showCustomToast(ZhiYingDetailActivity.this, "没有库存了！紧急补货中");
                                            return;
                                        }
                                        if (TextUtils.isEmpty(fenleiStr) || TextUtils.isEmpty(guigeStr)) {
                                            ToastUtils.showCustomToast(ZhiYingDetailActivity.this, "有未选择的参数");
                                            return;
                                        }
                                        try {
                                            // The quantity comes from the edit box; empty or
                                            // non-numeric text throws and shows the quantity
                                            // toast. goodsType 1 marks a product with spec rows,
                                            // type 2 buys at once.
                                            XiadanAction(Integer.parseInt(editNum.getText().toString()), 1, 2);
                                        } catch (Exception e) {
                                            ToastUtils.showCustomToast(ZhiYingDetailActivity.this, "请输入正确的数量");
                                        }
                                    } else {
                                        startActivity(new Intent(ZhiYingDetailActivity.this, LoginActivity.class));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        });
                    }
                });
                // Same checks as confirm, but type 1 adds the goods to the cart instead of buying
                // at once.
                btnGouwuche.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        HTTPUtils1.postVolley(ZhiYingDetailActivity.this, Constans.islogin, map, new VolleyListener() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getBoolean("state")) { //登陆成功
                                        if (details.getInventory() == 0) {
                                            ToastUtils.showCustomToast(ZhiYingDetailActivity.this, "没有库存了！紧急补货中");
                                            return;
                                        }
                                        if (TextUtils.isEmpty(fenleiStr) || TextUtils.isEmpty(guigeStr)) {
                                            ToastUtils.showCustomToast(ZhiYingDetailActivity.this, "有未选择的参数");
                                            return;
                                        }
                                        try {
                                            XiadanAction(Integer.parseInt(editNum.getText().toString()), 1, 1);
                                        } catch (Exception e) {
                                            ToastUtils.showCustomToast(ZhiYingDetailActivity.this, "请输入正确的数量");
                                        }
                                    } else {
                                        startActivity(new Intent(ZhiYingDetailActivity.this, LoginActivity.class));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        });

                    }
                });
            } else if (list.size() == 1) {
                // One attribute row: the second row is hidden and only fenleiStr is required;
                // unlike the two-row case there is no inventory check before ordering.
                llFenlei.setVisibility(View.VISIBLE);
                llGuige.setVisibility(View.GONE);
                tvFenlei.setText(list.get(0).getAttributeName());
                String[] v1 = list.get(0).getAttributeValue();
                for (int i = 0; i < v1.length; i++) {
                    flowFenlei.addView(buildLabel(v1[i], 1, flowFenlei));
                }
                btnQueren.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        HTTPUtils1.postVolley(ZhiYingDetailActivity.this, Constans.islogin, map, new VolleyListener() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getBoolean("state")) { //登陆成功
                                        if (TextUtils.isEmpty(fenleiStr)) {
                                            ToastUtils.showCustomToast(ZhiYingDetailActivity.this, "有未选择的参数");
                                            return;
                                        }
                                        try {
                                            XiadanAction(Integer.parseInt(editNum.getText().toString()), 1, 2);
                                        } catch (Exception e) {
                                            ToastUtils.showCustomToast(ZhiYingDetailActivity.this, "请输入正确的数量");
                                        }
                                    } else {
                                        startActivity(new Intent(ZhiYingDetailActivity.this, LoginActivity.class));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        });
                    }
                });
                // Cart button of the one-row case: same requirement on fenleiStr, type 1.
                btnGouwuche.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        HTTPUtils1.postVolley(ZhiYingDetailActivity.this, Constans.islogin, map, new VolleyListener() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getBoolean("state")) { //登陆成功
                                        if (TextUtils.isEmpty(fenleiStr)) {
                                            ToastUtils.showCustomToast(ZhiYingDetailActivity.this, "有未选择的参数");
                                            return;
                                        }
                                        try {
                                            XiadanAction(Integer.parseInt(editNum.getText().toString()), 1, 1);
                                        } catch (Exception e) {
                                            ToastUtils.showCustomToast(ZhiYingDetailActivity.this, "请输入正确的数量");
                                        }
                                    } else {
                                        startActivity(new Intent(ZhiYingDetailActivity.this, LoginActivity.class));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        });
                    }
                });
            } else {
                // A parsed spec list with no rows lands here: both rows hidden, and orders go out
                // with goodsType 0 and no spec selection after a login check.
                llFenlei.setVisibility(View.GONE);
                llGuige.setVisibility(View.GONE);
                btnQueren.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        HTTPUtils1.postVolley(ZhiYingDetailActivity.this, Constans.islogin, map, new VolleyListener() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getBoolean("state")) { //登陆成功
                                        try {
                                            XiadanAction(Integer.parseInt(editNum.getText().toString()), 0, 2);
                                        } catch (Exception e) {
                                            ToastUtils.showCustomToast(ZhiYingDetailActivity.this, "请输入正确的数量");
                                        }
                                    } else {
                                        startActivity(new Intent(ZhiYingDetailActivity.this, LoginActivity.class));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        });
                    }
                });
                btnGouwuche.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        HTTPUtils1.postVolley(ZhiYingDetailActivity.this, Constans.islogin, map, new VolleyListener() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getBoolean("state")) { //登陆成功
                                        try {
                                            XiadanAction(Integer.parseInt(editNum.getText().toString()), 0, 1);
                                        } catch (Exception e) {
                                            ToastUtils.showCustomToast(ZhiYingDetailActivity.this, "请输入正确的数量");
                                        }
                                    } else {
                                        startActivity(new Intent(ZhiYingDetailActivity.this, LoginActivity.class));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        });
                    }
                });
            }
        } else {
            // No spec text at all: both rows hidden, and orders go out with goodsType 0 with no
            // login check.
            llFenlei.setVisibility(View.GONE);
            llGuige.setVisibility(View.GONE);
            btnQueren.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        XiadanAction(Integer.parseInt(editNum.getText().toString()), 0, 2);
                    } catch (Exception e) {
                        ToastUtils.showCustomToast(ZhiYingDetailActivity.this, "请输入正确的数量");
                    }
                }
            });
            btnGouwuche.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        XiadanAction(Integer.parseInt(editNum.getText().toString()), 0, 1);
                    } catch (Exception e) {
                        ToastUtils.showCustomToast(ZhiYingDetailActivity.this, "请输入正确的数量");
                    }
                }
            });
        }

        // Address row: with a known city it shows city-area-address in the normal colour,
        // otherwise a prompt in the price colour; both open the address list with request code 1,
        // and onActivityResult takes the picked address.
        if (receiver != null && !TextUtils.isEmpty(receiver.getReceiverCity())) {
            tvAddress.setText(receiver.getReceiverCity() + "-" + receiver.getReceiverArea() + "-" + receiver.getReceiverAddress());
            tvAddress.setTextColor(getResources().getColor(R.color.content_color));
            contentView.findViewById(R.id.ll_address).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(ZhiYingDetailActivity.this, UserReceiverActivity.class).putExtra("zhiying", "zhiying"), 1);
                }
            });
        } else {
            tvAddress.setText("暂无收货地址，请添加或选择");
            tvAddress.setTextColor(getResources().getColor(R.color.commentprice));
            contentView.findViewById(R.id.ll_address).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(ZhiYingDetailActivity.this, UserReceiverActivity.class).putExtra("zhiying", "zhiying"), 1);
                }
            });
        }
        // Plus button: parses the current text and writes back one more, so 3 becomes 4;
        // non-numeric text is left unchanged.
        contentView.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int num = Integer.parseInt(editNum.getText().toString());
                    editNum.setText((num + 1) + "");
                } catch (Exception e) {

                }
            }
        });
        // Minus button stops at 1: at 1 it shows a toast and keeps the text, so 3 goes to 2 and
        // then to 1.
        contentView.findViewById(R.id.btn_jian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int num = Integer.parseInt(editNum.getText().toString());
                    if (num == 1) {
                        ToastUtils.showCustomToast(ZhiYingDetailActivity.this, "请选择正确的数量");
                        return;
                    }
                    editNum.setText((num - 1) + "");
                } catch (Exception e) {

                }
            }
        });
        // Closing clears SPecItem and both row choices, so the next popup, which builds fresh
        // unselected labels, does not inherit an old selection.
        contentView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                SPecItem = null;
                fenleiStr = "";
                guigeStr = "";
            }
        });
        // The dimmed area behind the content closes the popup and clears the selection the same
        // way as the close icon.
        contentView.findViewById(R.id.v_cancel_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                SPecItem = null;
                fenleiStr = "";
                guigeStr = "";
            }
        });
    }

    //下单弹窗2 多个标签
    private void showDingdanScrollPop() {
        // Scrolling order popup for three or more spec rows: a RecyclerView shows one PopuAdatper
        // row per SpecItemBean, whose labels come from buildScrollLabel with the row index as tag.
        // Both buttons need a positive login check and a matched SPecItem, then call XiadanAction
        // with goodsType 1.
        View contentView = getLayoutInflater().inflate(R.layout.zhiying_dingdan_scrollpop, null);
        scrollPop = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollPop.setBackgroundDrawable(new BitmapDrawable());// 使其聚集
        scrollPop.setAnimationStyle(R.style.mydlgstyle);
        scrollPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        scrollPop.setFocusable(true);
        scrollPop.setOutsideTouchable(false);
        scrollPop.showAtLocation(new TextView(this), Gravity.BOTTOM, 0, 0);
        //控件
        imgLogo = (ImageView) contentView.findViewById(R.id.image_logo);
        tvName1 = (TextView) contentView.findViewById(R.id.tv_name);
        tvPrice1 = (TextView) contentView.findViewById(R.id.tv_price);
        tvKucun1 = (TextView) contentView.findViewById(R.id.tv_kucun);
        tvAddress = (TextView) contentView.findViewById(R.id.tv_address);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        // Parsed again from the same text that onClick counted, so this list has the three or more
        // rows that chose this popup.
        ArrayList<SpecItemBean> list = JSON.parseObject(details.getSpecItem(), new TypeReference<ArrayList<SpecItemBean>>() {
        }.getType());
        PopuAdatper adatper = new PopuAdatper(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adatper);
        Button btnQueren = (Button) contentView.findViewById(R.id.btn_queren);
        EditText editNum = (EditText) contentView.findViewById(R.id.edit_num);
        // Confirm buys at once (type 2) with the matched spec line.
        btnQueren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(ZhiYingDetailActivity.this, Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("state")) { //登陆成功
                                // SPecItem is set only when the choices of every row match one
                                // spec line, so a partial choice is refused here.
                                if (SPecItem == null) {
                                    ToastUtils.showCustomToast(ZhiYingDetailActivity.this, "有未选择的参数");
                                    return;
                                }
                                try {
                                    XiadanAction(Integer.parseInt(editNum.getText().toString()), 1, 2);
                                } catch (Exception e) {
                                    ToastUtils.showCustomToast(ZhiYingDetailActivity.this, "请输入正确的数量");
                                }
                            } else {
                                startActivity(new Intent(ZhiYingDetailActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
            }
        });
        // Cart button: same checks as confirm, type 1.
        contentView.findViewById(R.id.btn_gouwuche).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(ZhiYingDetailActivity.this, Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("state")) { //登陆成功
                                if (SPecItem == null) {
                                    ToastUtils.showCustomToast(ZhiYingDetailActivity.this, "有未选择的参数");
                                    return;
                                }
                                try {
                                    XiadanAction(Integer.parseInt(editNum.getText().toString()), 1, 1);
                                } catch (Exception e) {
                                    ToastUtils.showCustomToast(ZhiYingDetailActivity.this, "请输入正确的数量");
                                }
                            } else {
                                startActivity(new Intent(ZhiYingDetailActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
            }
        });
        //绑定数据
        Glide.with(this)
                .load(Constans.shopUrl + details.getSmallPic())
                .placeholder(R.color.img_loading)
                .into(imgLogo);
        tvName1.setText(details.getGoodsName());
        tvPrice1.setText("价格：¥" + details.getPrice() + "/" + details.getUnit());
        tvKucun1.setText("库存：" + details.getInventory() + details.getUnit());

        // Same address display and list screen as the simple popup.
        if (receiver != null && !TextUtils.isEmpty(receiver.getReceiverCity())) {
            tvAddress.setText(receiver.getReceiverCity() + "-" + receiver.getReceiverArea() + "-" + receiver.getReceiverAddress());
            tvAddress.setTextColor(getResources().getColor(R.color.content_color));
            contentView.findViewById(R.id.ll_address).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(ZhiYingDetailActivity.this, UserReceiverActivity.class).putExtra("zhiying", "zhiying"), 1);
                }
            });
        } else {
            tvAddress.setText("暂无收货地址，请添加或选择");
            tvAddress.setTextColor(getResources().getColor(R.color.commentprice));
            contentView.findViewById(R.id.ll_address).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(ZhiYingDetailActivity.this, UserReceiverActivity.class).putExtra("zhiying", "zhiying"), 1);
                }
            });
        }
        // Plus and minus behave as in the simple popup: non-numeric text is ignored and minus
        // stops at 1.
        contentView.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int num = Integer.parseInt(editNum.getText().toString());
                    editNum.setText((num + 1) + "");
                } catch (Exception e) {
                }
            }
        });
        contentView.findViewById(R.id.btn_jian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int num = Integer.parseInt(editNum.getText().toString());
                    if (num == 1) {
                        ToastUtils.showCustomToast(ZhiYingDetailActivity.this, "请选择正确的数量");
                        return;
                    }
                    editNum.setText((num - 1) + "");
                } catch (Exception e) {
                }
            }
        });
        contentView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close clears SPecItem; valueMap keeps its entries, and labels tapped in a later
                // opening overwrite them row by row.
                scrollPop.dismiss();
                SPecItem = null;
            }
        });
        contentView.findViewById(R.id.v_cancel_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollPop.dismiss();
                SPecItem = null;
            }
        });
    }

    /**
     * Label for one value in row tag of the scrolling popup. A tap greys every label of that row,
     * highlights this one, stores valueMap[tag] = str, then takes the first spec line whose parsed
     * specValue matches valueMap by isMapEqualValue and shows its title, price and inventory.
     * Example: "A" in row 0 and "B" in row 1 match a spec value {"c":"A","s":"B"}; without a match
     * the header keeps its earlier text.
     */
    private TextView buildScrollLabel(final String str, final int tag, final FlowLayout flowLayout) {
        final TextView textView = new TextView(ZhiYingDetailActivity.this);
        textView.setText(str);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(getResources().getColor(R.color.content_color));
        textView.setPadding(MyUtils.Dp2Px(9), MyUtils.Dp2Px(6),
                MyUtils.Dp2Px(9), MyUtils.Dp2Px(6));
        textView.setBackgroundResource(R.drawable.bg_grey);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's children are cast to TextView, which holds because PopuAdatper fills
                // each row only with labels from this method.
                for (int i = 0; i < flowLayout.getChildCount(); i++) {
                    TextView tv = (TextView) flowLayout.getChildAt(i);
                    tv.setTextColor(getResources().getColor(R.color.content_color));
                    tv.setBackgroundResource(R.drawable.bg_grey);
                }
                textView.setTextColor(getResources().getColor(R.color.commentprice));
                textView.setBackgroundResource(R.drawable.bg_dingdan_selected);
                valueMap.put(tag + "", str);
                ArrayList<ZhiYingDetailBean.SpecList> specList = details.getSpecList();
                for (int i = 0; i < specList.size(); i++) {
                    ZhiYingDetailBean.SpecList sp = specList.get(i);
                    // Each spec's value text is parsed into an insertion-ordered map from
                    // attribute to value; the loop stops at the first match.
                    Map<String, String> map = JSON.parseObject(sp.getSpecValue(), LinkedHashMap.class);
                    if (isMapEqualValue(valueMap, map)) {
                        SPecItem = sp;
                        tvName1.setText(sp.getGoodsTitle());
                        tvPrice1.setText("价格：¥" + sp.getPrice() + "/" + details.getUnit());
                        tvKucun1.setText("库存：" + sp.getInventory() + details.getUnit());
                        break;
                    }
                }
            }
        });
        return textView;
    }

    /**
     * Compares by values only: the sizes must be equal, then for each index i from 0 to size - 1
     * the choice stored under key "i" in maps must be among sp2's values. Example:
     * {"0":"A","1":"B"} against {"x":"B","y":"A"} gives true; {"0":"A"} against the same sp2 fails
     * on size. A missing key looks up null and fails unless sp2 holds a null value.
     */
    private boolean isMapEqualValue(HashMap<String, String> maps, Map<String, String> sp2) {
        if (maps.keySet().size() != sp2.keySet().size()) return false;
        for (int i = 0; i < sp2.size(); i++) {
            String str = maps.get("" + i);
            if (!sp2.containsValue(str)) return false;
        }
        return true;
    }

    //样品预约弹窗
    private void showMailPopuWindow() {
        // Sample booking popup on the order popup layout: the first row lists samples from
        // stoneList, and the second row, titled 规格, stays hidden until buildMailLabel loads the
        // specs of the picked sample. Confirm and cart need stoneSpec and call MailAction with
        // type 2 or 1; the login check was done in onClick before opening.
        View contentView = getLayoutInflater().inflate(R.layout.zhiying_dingdan_popupwindow, null);
        mailPopuWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mailPopuWindow.setBackgroundDrawable(new BitmapDrawable());// 使其聚集
        mailPopuWindow.setAnimationStyle(R.style.mydlgstyle);
        mailPopuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mailPopuWindow.setFocusable(true);
        mailPopuWindow.setOutsideTouchable(false);
        mailPopuWindow.showAtLocation(new TextView(this), Gravity.BOTTOM, 0, 0);
        //控件
        imgLogo = (ImageView) contentView.findViewById(R.id.image_logo);
        tvName1 = (TextView) contentView.findViewById(R.id.tv_name);
        tvPrice1 = (TextView) contentView.findViewById(R.id.tv_price);
        tvKucun1 = (TextView) contentView.findViewById(R.id.tv_kucun);
        tvAddress = (TextView) contentView.findViewById(R.id.tv_address);
        LinearLayout llFenlei = (LinearLayout) contentView.findViewById(R.id.ll_flowfenlei);
        // llGuige and flowLayoutGg are stored in fields because the asynchronous spec response in
        // buildMailLabel shows and refills them.
        llGuige = (LinearLayout) contentView.findViewById(R.id.ll_flowguige);
        FlowLayout flowFenlei = (FlowLayout) contentView.findViewById(R.id.flowlayout_fenlei);
        flowLayoutGg = (FlowLayout) contentView.findViewById(R.id.flowlayout_guige);
        TextView tvFenlei = (TextView) contentView.findViewById(R.id.tv_fenlei);
        tvGuige1 = (TextView) contentView.findViewById(R.id.tv_guige);
        Button btnQueren = (Button) contentView.findViewById(R.id.btn_queren);
        EditText editNum = (EditText) contentView.findViewById(R.id.edit_num);
        tvGuige1.setText("规格");
        llGuige.setVisibility(View.GONE);
        //绑定数据
        Glide.with(this)
                .load(Constans.shopUrl + details.getSmallPic())
                .placeholder(R.color.img_loading)
                .into(imgLogo);
        tvName1.setText(details.getGoodsName());
        // The sample header shows the goods price without a unit and an empty stock line; a spec
        // choice later replaces both with the sample's name and spec price.
        tvPrice1.setText("价格：¥" + details.getPrice());
        tvKucun1.setText("");
        // Each sample becomes a tag-1 label carrying its id, which buildMailLabel posts as pid to
        // fetch its specs.
        if (details.getStoneList() != null && details.getStoneList().size() > 0) {
            tvFenlei.setText("样品");
            ArrayList<ZhiYingDetailBean.StoneList> mylist = details.getStoneList();
            for (int i = 0; i < mylist.size(); i++) {
                //添加多个标签
                flowFenlei.addView(buildMailLabel(mylist.get(i).getPname(), 1, flowFenlei, mylist.get(i).getId()));
            }
        } else {
            llFenlei.setVisibility(View.GONE);
            llGuige.setVisibility(View.GONE);
        }

        // Unlike the order popups, a missing address here opens the add-address screen instead of
        // the address list.
        if (receiver != null && !TextUtils.isEmpty(receiver.getReceiverCity())) {
            tvAddress.setText(receiver.getReceiverCity() + "-" + receiver.getReceiverArea() + "-" + receiver.getReceiverAddress());
            tvAddress.setTextColor(getResources().getColor(R.color.content_color));
            contentView.findViewById(R.id.ll_address).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(ZhiYingDetailActivity.this, UserReceiverActivity.class).putExtra("zhiying", "zhiying"), 1);
                }
            });
        } else {
            tvAddress.setText("暂无收货地址，请添加");
            tvAddress.setTextColor(getResources().getColor(R.color.commentprice));
            contentView.findViewById(R.id.ll_address).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(ZhiYingDetailActivity.this, UserReceiverAddActivity.class).putExtra("zhiying", "zhiying"), 1);
                }
            });
        }


        // Plus and minus as in the order popups: non-numeric text is ignored and minus stops at 1.
        contentView.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int num = Integer.parseInt(editNum.getText().toString());
                    editNum.setText((num + 1) + "");
                } catch (Exception e) {
                }
            }
        });
        contentView.findViewById(R.id.btn_jian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int num = Integer.parseInt(editNum.getText().toString());
                    if (num == 1) {
                        ToastUtils.showCustomToast(ZhiYingDetailActivity.this, "请选择正确的数量");
                        return;
                    }
                    editNum.setText((num - 1) + "");
                } catch (Exception e) {
                }
            }
        });
        // Closing drops the chosen spec; the sample label choice in fenleiStr is left as it is.
        contentView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mailPopuWindow.dismiss();
                stoneSpec = null;
            }
        });
        // Confirm requires a chosen spec, then books with type 2; only NumberFormatException is
        // caught, so empty or non-numeric text shows the quantity toast.
        btnQueren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stoneSpec == null) {
                    ToastUtils.showCustomToast(ZhiYingDetailActivity.this, "有未选择的参数");
                    return;
                }
                try {
                    MailAction(Integer.parseInt(editNum.getText().toString()), 2);
                } catch (NumberFormatException e) {
                    ToastUtils.showCustomToast(ZhiYingDetailActivity.this, "请输入正确的数量");
                }
            }
        });
        // Cart button: same requirement, type 1.
        contentView.findViewById(R.id.btn_gouwuche).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stoneSpec == null) {
                    ToastUtils.showCustomToast(ZhiYingDetailActivity.this, "有未选择的参数");
                    return;
                }
                try {
                    MailAction(Integer.parseInt(editNum.getText().toString()), 1);
                } catch (NumberFormatException e) {
                    ToastUtils.showCustomToast(ZhiYingDetailActivity.this, "请输入正确的数量");
                }
            }
        });
        // The dimmed background closes the popup like the close icon and also drops stoneSpec.
        contentView.findViewById(R.id.v_cancel_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mailPopuWindow.dismiss();
                stoneSpec = null;
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles any returned Intent whatever the request or result code. A non-empty "receiver"
        // extra is parsed into receiver and shown in tvAddress, the address view of the popup
        // opened last; an empty one shows the add-address prompt. The kept receiver is what later
        // orders send.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String receiverStr = data.getStringExtra("receiver");
            if (!TextUtils.isEmpty(receiverStr)) {
                receiver = JSON.parseObject(receiverStr, ZhiYingDetailBean.Receiver.class);
                tvAddress.setText(receiver.getReceiverCity() + "-" + receiver.getReceiverArea() + "-" + receiver.getReceiverAddress());
                tvAddress.setTextColor(getResources().getColor(R.color.content_color));
            } else {
                tvAddress.setText("暂无收货地址，请添加");
                tvAddress.setTextColor(getResources().getColor(R.color.commentprice));
            }
        }
    }

    //type 1 加入购物车  2 立即购买
    private void XiadanAction(int num, final int goodsType, int type) {
        if (receiver == null || TextUtils.isEmpty(receiver.getReceiverCity())) {
            ToastUtils.showCustomToast(this, "暂无收货地址，请添加或选择");
            return;
        }
        HashMap<String, String> map = MyUtils.getMap();
        map.put("merchantId", details.getMerchantId() + "");// 商户ID
        map.put("token", SPrefUtils.getToken());
        map.put("receiverId", receiver.getId() + "");//收货地址ID
        map.put("goodsId", details.getId() + "");//商品ID
        map.put("num", num + "");//商品数量
        // Products without a matched spec line send itemId "0".
        if (SPecItem != null && SPecItem.getId() > 0) {
            map.put("itemId", SPecItem.getId() + "");//商品规格明细ID
        } else {
            map.put("itemId", "0");//商品规格明细ID
        }
        map.put("type", type + "");//购买类型 1 加入购物车  2 立即购买
        map.put("goodsType", goodsType + "");// 商品类型
        map.put("platform", "android");
        HTTPUtils1.postVolley(this, Constans.addWebAppGoodsOrder, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On success the selections are cleared and both order popups closed (each
                    // null-checked, since either may never have opened) before asking whether to
                    // open the order list; on failure the server's msg is shown and the popup
                    // stays open.
                    if (jsonObject.getBoolean("state")) { //下单成功
                        SPecItem = null;
                        fenleiStr = "";
                        guigeStr = "";
                        if (mPopupWindow != null) {
                            mPopupWindow.dismiss();
                        }
                        if (scrollPop != null) {
                            scrollPop.dismiss();
                        }
                        showDingdanDialog();
                    } else {
                        ToastUtils.showCustomToast(ZhiYingDetailActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    //下单成功弹窗
    private void showDingdanDialog() {
        // Dialog after a successful order: cancel only closes it, confirm closes it and opens
        // MyOrderActivity with this page still below it.
        final Dialog dialog = new Dialog(this, R.style.mydlgstyle);
        View view = getLayoutInflater().inflate(R.layout.alert_dialog, null);
        dialog.setContentView(view);
        TextView tvDialogTitle = (TextView) view.findViewById(R.id.dangedaohang);
        TextView tvDialogContent = (TextView) view.findViewById(R.id.dangedaohang_neirong);
        tvDialogTitle.setText("提示");
        tvDialogContent.setText("下单成功，是否跳转订单页？");
        view.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(new Intent(ZhiYingDetailActivity.this, MyOrderActivity.class));
            }
        });
        dialog.show();
    }

    //预约商品
    private void MailAction(int num, final int type) {
        // Books samples: same address check and endpoint as XiadanAction, but goodsType is always
        // "2" and itemId is stoneSpec's id, so callers check stoneSpec before calling. Success
        // clears stoneSpec and both row choices, closes the sample popup and shows the order
        // dialog.
        if (receiver == null || TextUtils.isEmpty(receiver.getReceiverCity())) {
            ToastUtils.showCustomToast(this, "暂无收货地址，请添加");
            return;
        }

        HashMap<String, String> map = MyUtils.getMap();
        map.put("merchantId", details.getMerchantId() + "");// 商户ID
        map.put("token", SPrefUtils.getToken());
        map.put("receiverId", receiver.getId() + "");//收货地址ID
        map.put("goodsId", details.getId() + "");//商品ID
        map.put("num", num + "");//商品数量
        map.put("itemId", stoneSpec.getId() + "");//商品规格明细ID
        map.put("type", type + "");//购买类型 1 加入购物车  2 立即购买
        map.put("goodsType", "2");// 商品类型
        map.put("platform", "android");
        HTTPUtils1.postVolley(this, Constans.addWebAppGoodsOrder, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("state")) { //下单成功
                        stoneSpec = null;
                        fenleiStr = "";
                        guigeStr = "";
                        if (mailPopuWindow != null) {
                            mailPopuWindow.dismiss();
                        }
                        showDingdanDialog();
                    } else {
                        ToastUtils.showCustomToast(ZhiYingDetailActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }


    /**
     * Label for the simple order popup: tag 1 writes fenleiStr, tag 2 guigeStr. A tap greys its
     * row, highlights itself, then takes the first spec line whose value map has two entries
     * containing both choices, or one entry containing fenleiStr, and shows its picture when it
     * has one, plus title, price and inventory. Example: fenleiStr "A" with guigeStr still empty
     * does not match {"c":"A","s":"B"}; tapping "B" in the second row then does.
     */
    private TextView buildLabel(final String str, final int tag, final FlowLayout flowLayout) {
        final TextView textView = new TextView(ZhiYingDetailActivity.this);
        textView.setText(str);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(getResources().getColor(R.color.content_color));
        textView.setPadding(MyUtils.Dp2Px(9), MyUtils.Dp2Px(6),
                MyUtils.Dp2Px(9), MyUtils.Dp2Px(6));
        textView.setBackgroundResource(R.drawable.bg_grey);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < flowLayout.getChildCount(); i++) {
                    TextView tv = (TextView) flowLayout.getChildAt(i);
                    tv.setTextColor(getResources().getColor(R.color.content_color));
                    tv.setBackgroundResource(R.drawable.bg_grey);
                }
                if (tag == 1) fenleiStr = textView.getText().toString();
                if (tag == 2) guigeStr = textView.getText().toString();
                textView.setTextColor(getResources().getColor(R.color.commentprice));
                textView.setBackgroundResource(R.drawable.bg_dingdan_selected);
                ArrayList<ZhiYingDetailBean.SpecList> specList = details.getSpecList();
                for (int i = 0; i < specList.size(); i++) {
                    ZhiYingDetailBean.SpecList sp = specList.get(i);
                    Map<String, String> map = JSON.parseObject(sp.getSpecValue(), LinkedHashMap.class);
                    // The entry count of each spec's value map picks the matching rule, so a
                    // product whose spec lines have one entry is matched on fenleiStr alone.
                    if (map.keySet().size() == 2) {
                        if (map.containsValue(fenleiStr) && map.containsValue(guigeStr)) {
                            SPecItem = sp;
                            if (!TextUtils.isEmpty(sp.getSmallPic())) {
                                Glide.with(ZhiYingDetailActivity.this)
                                        .load(Constans.shopUrl + sp.getSmallPic())
                                        .placeholder(R.color.img_loading)
                                        .into(imgLogo);
                            }
                            tvName1.setText(sp.getGoodsTitle());
                            tvPrice1.setText("价格：¥" + sp.getPrice() + "/" + details.getUnit());
                            tvKucun1.setText("库存：" + sp.getInventory() + details.getUnit());
                            break;
                        }
                    } else if (map.keySet().size() == 1) {
                        if (map.containsValue(fenleiStr)) {
                            SPecItem = sp;
                            if (!TextUtils.isEmpty(sp.getSmallPic())) {
                                Glide.with(ZhiYingDetailActivity.this)
                                        .load(Constans.shopUrl + sp.getSmallPic())
                                        .placeholder(R.color.img_loading)
                                        .into(imgLogo);
                            }
                            tvName1.setText(sp.getGoodsTitle());
                            tvPrice1.setText("价格：¥" + sp.getPrice() + "/" + details.getUnit());
                            tvKucun1.setText("库存：" + sp.getInventory() + details.getUnit());
                            break;
                        }
                    }
                }
            }
        });
        return textView;
    }

    /**
     * Label for the sample popup. tag 1 is a sample: it stores the name in fenleiStr and asks
     * queryWebAppShopGoodsSpec for the specs of sample id. tag 2 is a spec, built with id 0, and
     * looks up the spec with the same value text. The tapped label is highlighted at once, while
     * the spec row is rebuilt only when the response arrives.
     */
    private TextView buildMailLabel(final String str, final int tag, final FlowLayout flowLayout, final int id) {
        final TextView textView = new TextView(ZhiYingDetailActivity.this);
        textView.setText(str);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(getResources().getColor(R.color.content_color));
        textView.setPadding(MyUtils.Dp2Px(9), MyUtils.Dp2Px(6),
                MyUtils.Dp2Px(9), MyUtils.Dp2Px(6));
        textView.setBackgroundResource(R.drawable.bg_grey);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < flowLayout.getChildCount(); i++) {
                    TextView tv = (TextView) flowLayout.getChildAt(i);
                    tv.setTextColor(getResources().getColor(R.color.content_color));
                    tv.setBackgroundResource(R.drawable.bg_grey);
                }
                if (tag == 1) {
                    fenleiStr = textView.getText().toString();
                    HashMap<String, String> map = MyUtils.getMap();
                    map.put("pid", id + "");
                    map.put("platform", "android");
                    // On a true state the response shows the spec row, drops any earlier spec
                    // choice, finds the matching stoneList entry, replaces stoneSpecArrayList and
                    // rebuilds the row with fresh tag-2 labels; a false state leaves the old row
                    // as it was.
                    HTTPUtils1.postVolley(ZhiYingDetailActivity.this, Constans.queryWebAppShopGoodsSpec, map, new VolleyListener() {
                        @Override
                        public void onResponse(String response) {
                            ZhiYingMailBean bean = JSON.parseObject(response, ZhiYingMailBean.class);
                            if (bean.isState()) {
                                llGuige.setVisibility(View.VISIBLE);
                                stoneSpec = null;
                                for (int i = 0; i < details.getStoneList().size(); i++) {
                                    if (id == details.getStoneList().get(i).getId()) {
                                        stoneListItem = details.getStoneList().get(i);
                                        break;
                                    }
                                }
                                ArrayList<ZhiYingMailBean.StoneSpec> list = JSON.parseObject(bean.getStoneSpec(), new TypeReference<ArrayList<ZhiYingMailBean.StoneSpec>>() {
                                }.getType());
                                stoneSpecArrayList = list;
                                // Emptied first so the specs of a sample picked earlier do not
                                // remain in the row.
                                flowLayoutGg.removeAllViews();
                                for (int i = 0; i < stoneSpecArrayList.size(); i++) {
                                    //添加多个标签
                                    flowLayoutGg.addView(buildMailLabel(stoneSpecArrayList.get(i).getSpecValue(), 2, flowLayoutGg, 0));
                                }
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
                }
                if (tag == 2) {
                    // The first spec whose value text equals the label wins, so two specs with the
                    // same text resolve to the earlier one; the header changes only when
                    // stoneListItem was found.
                    for (int i = 0; i < stoneSpecArrayList.size(); i++) {
                        if (str.equals(stoneSpecArrayList.get(i).getSpecValue())) {
                            stoneSpec = stoneSpecArrayList.get(i);
                            if (stoneListItem != null) {
                                if (!TextUtils.isEmpty(stoneListItem.getSmallPic())) {
                                    Glide.with(ZhiYingDetailActivity.this)
                                            .load(Constans.shopUrl + stoneListItem.getSmallPic())
                                            .placeholder(R.color.img_loading)
                                            .into(imgLogo);
                                }
                                tvName1.setText(stoneListItem.getPname());
                                tvPrice1.setText("价格：¥" + stoneSpec.getPrice());
                                tvKucun1.setText("");
                            }
                            break;
                        }
                    }
                }
                // The highlight comes after the row was greyed, so exactly the tapped label stands
                // out.
                textView.setTextColor(getResources().getColor(R.color.commentprice));
                textView.setBackgroundResource(R.drawable.bg_dingdan_selected);
            }
        });
        return textView;
    }

    /**
     * 数据
     */
    private void getData() {
        // Requests the product by id with the stored user id (0 when absent). A true state copies
        // telInfo, details, receiver, merchant and loadurl into fields, refills arrayList and
        // calls setData; a false state shows msg and closes the page. Any throwable in parsing or
        // in setData is swallowed.
        HashMap<String, String> map = MyUtils.getMap();
        map.put("platform", "android");
        map.put("id", id + "");
        map.put("userId", SPrefUtils.getInt("usrId", 0) + "");
        HTTPUtils1.postVolley(this, Constans.queryWebAppShopDetail, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                try {
                    ZhiYingDetailBean zhiYingDetailBean = JSON.parseObject(response, ZhiYingDetailBean.class);
                    if (zhiYingDetailBean.isState()) {
                        telInfo = zhiYingDetailBean.getTelInfo();
                        details = zhiYingDetailBean.getDetails();
                        receiver = zhiYingDetailBean.getReceiver();
                        merchant = zhiYingDetailBean.getMerchant();
                        loadurl = zhiYingDetailBean.getLoadurl();
                        // goodsTj is a JSON string nested inside the response and is parsed
                        // separately into the recommended goods.
                        ArrayList<ZhiYingListBean.ZRows> list1 = JSON.parseObject(zhiYingDetailBean.getGoodsTj(), new TypeReference<ArrayList<ZhiYingListBean.ZRows>>() {
                        }.getType());
                        arrayList.clear();
                        arrayList.addAll(list1);
                        setData();
                    } else {
                        ToastUtils.showCustomToast(ZhiYingDetailActivity.this, zhiYingDetailBean.getMsg());
                        finish();
                    }
                } catch (Throwable e) {

                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * 设置数据
     */
    private void setData() {
        // Returns at once when the activity is already finishing, because the response can arrive
        // after the user has left.
        if (isFinishing()) {
            return;
        }
        //浏览历史
        LocalHistoryDBHelper db = new LocalHistoryDBHelper(getApplicationContext());
        // Records the visit in the local history table with kind 6 and this product's id.
        db.insertHistoryData(0, 6, id, details.getGoodsName(), 0);
        //订货电话控制显示
        if (!TextUtils.isEmpty(telInfo)) {
            llTel.setVisibility(View.VISIBLE);
        } else {
            llTel.setVisibility(View.GONE);
        }
        bannerImages.clear();
        final ArrayList<ZhiYingDetailBean.PicList> picList = details.getPicList();
        //banner轮播图
        if (picList != null && picList.size() > 0) {
            // With a video the first picture is added once more in front: page 0 is the video
            // cover and pages 1 to n are the pictures. Example: 3 pictures with a video give 4
            // pages, and page 2 shows picture index 1.
            if (details.getIsVideo() == 1) {
                bannerImages.add(Constans.shopUrl + picList.get(0).getPic());
                titlesArray.add(details.getGoodsName());
            }
            for (int i = 0; i < picList.size(); i++) {
                bannerImages.add(Constans.shopUrl + picList.get(i).getPic());
                titlesArray.add(picList.get(i).getPname());
            }
        } else {
            // No pictures: a single default image page, titled with the goods name.
            bannerImages.add(Constans.IMGROOT + "upload/app/qybanner.jpg");
            titlesArray.add(details.getGoodsName());
        }
        if (picList != null && picList.size() > 0 && details.getIsVideo() == 1) {
            imgPlay.setVisibility(View.VISIBLE);
        } else {
            imgPlay.setVisibility(View.INVISIBLE);
        }
        // The indicator is formatted from R.string.viewpager_indicator with page 1 and the page
        // count.
        String indicatorText = getString(R.string.viewpager_indicator, 1, bannerImages.size());
        indicator.setText(indicatorText);
        // Banner height is set to the screen width, making the banner square.
        banner.getLayoutParams().height = (MyUtils.getScreenWidth());
        banner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, bannerImages);
        //点击事件
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Page 0 of a video product plays details.getVideoUrl(); other pages open the
                // image pager at position - 1 to skip the cover, so page 2 opens picture 1.
                if (details.getIsVideo() == 1) {
                    if (position == 0) {
                        startActivity(new Intent(ZhiYingDetailActivity.this, VideoPalyActivity.class)
                                .putExtra("videoPath", details.getVideoUrl()));
                    } else {
                        if (picList.size() > 0) {
                            String[] uris = new String[picList.size()];
                            String[] imageNames = new String[picList.size()];
                            String[] originalPicArray = new String[picList.size()];

                            for (int i = 0; i < picList.size(); i++) {
                                uris[i] = Constans.shopUrl + picList.get(i).getPic();
                                // Pictures without an original stay null in originalPicArray; the
                                // array always has picList's length, so it is always attached.
                                if (!TextUtils.isEmpty(picList.get(i).getOriginalPic())) {
                                    originalPicArray[i] = Constans.shopUrl + picList.get(i).getOriginalPic();
                                }
                                if (!TextUtils.isEmpty(picList.get(i).getPname())) {
                                    imageNames[i] = picList.get(i).getPname();
                                } else {
                                    imageNames[i] = details.getGoodsName();
                                }
                            }
                            Intent intent = new Intent(ZhiYingDetailActivity.this, ImagePagerActivitymingcheng.class);
                            intent.putExtra("image_urls", uris);
                            intent.putExtra("image_index", position - 1);
                            intent.putExtra("image_name", imageNames);
                            if (originalPicArray.length > 0) {
                                intent.putExtra("originalPic_urls", originalPicArray);
                            }
                            startActivity(intent);
                        }
                    }
                } else {
                    // Without a video, page positions map straight to picture indexes. With no
                    // pictures the pager gets only the default image and empty name and original
                    // arrays, so originalPic_urls is not attached.
                    String[] uris;
                    String[] imageNames;
                    String[] originalPicArray;
                    if (picList.size() > 0) {
                        uris = new String[picList.size()];
                        imageNames = new String[picList.size()];
                        originalPicArray = new String[picList.size()];
                        for (int i = 0; i < picList.size(); i++) {
                            uris[i] = Constans.shopUrl + picList.get(i).getPic();
                            if (!TextUtils.isEmpty(picList.get(i).getOriginalPic())) {
                                originalPicArray[i] = Constans.shopUrl + picList.get(i).getOriginalPic();
                            }
                            if (!TextUtils.isEmpty(picList.get(i).getPname())) {
                                imageNames[i] = picList.get(i).getPname();
                            } else {
                                imageNames[i] = details.getGoodsName();
                            }
                        }
                    } else {
                        uris = new String[]{Constans.IMGROOT + "upload/app/qybanner.jpg"};
                        originalPicArray = new String[0];
                        imageNames = new String[0];
                    }

                    Intent intent = new Intent(ZhiYingDetailActivity.this, ImagePagerActivitymingcheng.class);
                    intent.putExtra("image_urls", uris);
                    intent.putExtra("image_index", position);
                    intent.putExtra("image_name", imageNames);
                    if (originalPicArray.length > 0) {
                        intent.putExtra("originalPic_urls", originalPicArray);
                    }
                    startActivity(intent);
                }
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change updates the indicator, shows the play icon only on page 0 of a
                // video product, and takes the title from titlesArray at the same index, using the
                // goods name when that entry is empty.
                String text = getString(R.string.viewpager_indicator, position + 1, bannerImages.size());
                indicator.setText(text);
                if (details.getIsVideo() == 1 && position == 0) {
                    imgPlay.setVisibility(View.VISIBLE);
                } else {
                    imgPlay.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(titlesArray.get(position))) {
                    tvTitle.setText(titlesArray.get(position));
                } else {
                    tvTitle.setText(details.getGoodsName());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //绑定数据
        tvPrice.setText("¥" + details.getPrice());
        tvUnit.setText("/" + details.getUnit());
        tvTitle.setText(details.getGoodsName());
        // BigDecimal.compareTo gives 1 only when the market price is above zero; then it is shown
        // struck through, e.g. 200 as "市场价：¥200". Otherwise the view keeps its layout text.
        if (details.getMarketPrice().compareTo(new BigDecimal(0)) == 1) {
            tvMarketPrice.setText(Html.fromHtml("<s>市场价：¥" + details.getMarketPrice() + "</s>"));
        }
        //每个状态一列
        if (TextUtils.isEmpty(details.getStatus())) {
            myGridView.setVisibility(View.GONE);
        } else {
            myGridView.setVisibility(View.VISIBLE);
            // One grid column per comma-separated status, 40dp each: "a,b,c" gives 3 columns and a
            // grid 120dp wide.
            int num = details.getStatus().split(",").length;
            myGridView.setNumColumns(num);
            myGridView.getLayoutParams().width = MyUtils.Dp2Px(40) * num;
            StatusAdapter adapter = new StatusAdapter(details.getStatus().split(","));
            myGridView.setAdapter(adapter);
        }
        tvLiulanshu.setText("浏览量：" + details.getClicks());
        tvName.setText(details.getGoodsName());
        if (!TextUtils.isEmpty(details.getPoint())) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(details.getPoint());
        } else {
            tvContent.setVisibility(View.GONE);
        }
        tvKucun.setText(details.getInventory() + details.getUnit());
        //规格
        if (!TextUtils.isEmpty(details.getTpNm())) {
            tvGuige.setText(details.getTpNm());
        } else {
            tvGuige.setText("暂无");
        }
        //参数
        if (!TextUtils.isEmpty(details.getAttributes())) {
            // Attributes arrive as a JSON array; each entry with a title adds "title:value;", so
            // entries a=1 and b=2 give "a:1;b:2;". When no entry has a title the text is "暂无";
            // when the attribute text is empty the view keeps its layout text.
            ArrayList<AttributesBean> list = JSON.parseObject(details.getAttributes(), new TypeReference<ArrayList<AttributesBean>>() {
            }.getType());
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i).getTitle()))
                    buffer.append(list.get(i).getTitle() + ":" + list.get(i).getValue() + ";");
            }
            if (!TextUtils.isEmpty(buffer.toString())) {
                tvCanshu.setText(buffer.toString());
            } else {
                tvCanshu.setText("暂无");
            }
        }
        if (details.getVrList().size() > 0) {
            llVr.setVisibility(View.VISIBLE);
            // Strip height fits one row of items whose images are 16:9 at a third of the width
            // left after 36dp, plus 25dp for the title. Example on a 1080px screen where 36dp is
            // 108px and 25dp is 75px: (1080 - 108) * 3 / 16 = 182 with integer division, plus 75
            // gives 257px.
            vrRecyclerView.getLayoutParams().height = ((MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 3 / 16) + MyUtils.Dp2Px(25);
            VrAdapter adapter = new VrAdapter(this, details.getVrList());
            vrRecyclerView.setAdapter(adapter);
            LinearLayoutManager layout = new LinearLayoutManager(this);
            layout.setOrientation(LinearLayoutManager.HORIZONTAL);
            vrRecyclerView.setLayoutManager(layout);
        } else {
            llVr.setVisibility(View.GONE);
        }
        /**详情*/
        webView.addJavascriptInterface(new MJavascriptInterface(this), "imagelistener");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//保证webview可以执行js图片点击事件
        settings.setLoadWithOverviewMode(true);
        //支持缩放
        settings.setSupportZoom(true);
        //启用内置的缩放装置
        settings.setBuiltInZoomControls(true);
        //不显示webview缩放按钮
        settings.setDisplayZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");//设置编码
        settings.setDomStorageEnabled(true);// 启用 HTML5 Web Storage
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // The description HTML is details.getRemo() with no wrapping, since getHtmlData returns
        // its argument as is.
        String data = getHtmlData(details.getRemo());
        webView.loadData(data, "text/html;charset=utf-8", "utf-8");
        webView.loadDataWithBaseURL(null, details.getRemo(), "text/html;charset=utf-8", "utf-8", null);
        //推荐商品
        DetailTuiJianAdapter adapter = new DetailTuiJianAdapter();
        tjGridView.setAdapter(adapter);
    }

    /**
     * Returns bodyHTML unchanged.
     */
    private String getHtmlData(String bodyHTML) {
        return bodyHTML;
    }

    /**
     * 推荐商品
     */
    class DetailTuiJianAdapter extends BaseAdapter {

        /**
         * getCount follows arrayList; getItem and getItemId return constants because getView reads
         * arrayList by position itself.
         */
        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View contentView, ViewGroup viewGroup) {
            if (contentView == null) {
                // Inflated only when no recycled view is offered; the children are looked up
                // through MyUtils.getViewFromVH on every bind.
                contentView = getLayoutInflater().inflate(R.layout.item_zhiying_list, viewGroup, false);
            }
            ImageView ivDetails = (ImageView) MyUtils.getViewFromVH(contentView, R.id.ima_gv_details);
            LinearLayout llDetails = (LinearLayout) MyUtils.getViewFromVH(contentView, R.id.lay_gv_detials);
            TextView tvItemName = (TextView) MyUtils.getViewFromVH(contentView, R.id.tv_name);
            TextView tvItemPrice = (TextView) MyUtils.getViewFromVH(contentView, R.id.tv_price);
            TextView tvItemClicks = (TextView) MyUtils.getViewFromVH(contentView, R.id.tv_lls);
            ImageView imgTel = (ImageView) MyUtils.getViewFromVH(contentView, R.id.img_tel);
            //设置控件
            ivDetails.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 2;
            Glide.with(ZhiYingDetailActivity.this)
                    .load(Constans.shopUrl + arrayList.get(position).getSmallPic())
                    .placeholder(R.color.img_loading)
                    .into(ivDetails);
            tvItemName.setMaxLines(1);
            tvItemName.setText(arrayList.get(position).getGoodsName());
            tvItemPrice.setText("¥" + arrayList.get(position).getPrice());
            tvItemClicks.setText(arrayList.get(position).getClicks() + "人浏览");
            llDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs the tap through setZhiyingBigData, then opens this same activity for
                    // the tapped goods and finishes the current page, so Back does not step
                    // through every product viewed.
                    MyUtils.setZhiyingBigData(ZhiYingDetailActivity.this,
                            arrayList.get(position).getId(),
                            arrayList.get(position).getGoodsName(),
                            "直营~详情页");
                    startActivity(new Intent(ZhiYingDetailActivity.this, ZhiYingDetailActivity.class)
                            .putExtra("id", arrayList.get(position).getId())
                            .putExtra("title", arrayList.get(position).getGoodsName()));
                    finish();
                }
            });
            // The dial icon shows only for items with a shop phone; its permission request uses
            // code 1 like the main phone button.
            if (!TextUtils.isEmpty(arrayList.get(position).getShopTel())) {
                imgTel.setVisibility(View.VISIBLE);
                imgTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ContextCompat.checkSelfPermission(ZhiYingDetailActivity.this,
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
                            ActivityCompat.requestPermissions(ZhiYingDetailActivity.this, permissions, 1);
                        } else {
                            boDaDialog.ShouJiBoHao(arrayList.get(position).getShopTel());
                        }
                    }
                });
            } else {
                imgTel.setVisibility(View.GONE);
            }
            return contentView;
        }
    }

    /**
     * VR
     */
    class VrAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;
        private ArrayList<ZhiYingDetailBean.VrList> vrList;

        /**
         * The inflater is assigned twice; the second assignment, from the passed context, is the
         * one used.
         */
        VrAdapter(Context context, ArrayList<ZhiYingDetailBean.VrList> vrList) {
            this.vrList = vrList;
            this.mLayoutInflater = getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_zhiying_vr, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder mholder = (ViewHolder) holder;
            // Each item is a third of the screen width minus 36dp, and its image height is that
            // width times 3/16, i.e. 16:9 for a third-width item.
            mholder.linearLayout.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) / 3;
            mholder.imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 3 / 16;
            Glide.with(ZhiYingDetailActivity.this)
                    .load(Constans.vr + vrList.get(position).getSmallPic())
                    .placeholder(R.color.img_loading)
                    .into(mholder.imageView);
            mholder.textView.setText(vrList.get(position).getVrtitle());
            mholder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isType picks the target: 0 opens the VR detail page built from
                    // Constans.ROOTHOST and this id in JingZhuangSanDi, 2 plays url as a video,
                    // and any other value opens url itself in JingZhuangSanDi.
                    if (vrList.get(position).getIsType() == 0) {
                        Uri uri = Uri.parse(Constans.ROOTHOST + "queryWebVrDetail?id=" + vrList.get(position).getId());
                        Intent intent = new Intent(ZhiYingDetailActivity.this, JingZhuangSanDi.class);
                        intent.putExtra("webtitle", vrList.get(position).getVrtitle());
                        intent.putExtra("weburl", uri + "");
                        startActivity(intent);
                    } else if (vrList.get(position).getIsType() == 2) { //视频
                        startActivity(new Intent(ZhiYingDetailActivity.this, VideoPalyActivity.class)
                                .putExtra("videoPath", vrList.get(position).getUrl()));
                    } else {
                        Uri uri = Uri.parse(vrList.get(position).getUrl());
                        Intent intent = new Intent(ZhiYingDetailActivity.this, JingZhuangSanDi.class);
                        intent.putExtra("webtitle", vrList.get(position).getVrtitle());
                        intent.putExtra("weburl", uri + "");
                        startActivity(intent);
                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            return vrList.size();
        }

        /**
         * Holds the image, title and clickable container of one VR item.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private RoundedImageView imageView;
            private TextView textView;
            private LinearLayout linearLayout;

            public ViewHolder(View view) {
                super(view);
                imageView = (RoundedImageView) view.findViewById(R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview);
                textView = (TextView) view.findViewById(R.id.textView_fragment_qiye_longxing_qiyechangpin_gridview);
                linearLayout = (LinearLayout) view.findViewById(R.id.rl_item_chanpin);
            }
        }
    }

    //商品状态标签
    class StatusAdapter extends BaseAdapter {
        /**
         * Status texts already split on commas by setData.
         */
        private String[] sList;

        StatusAdapter(String[] list) {
            this.sList = list;
        }

        @Override
        public int getCount() {
            return sList.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // Inflated without a parent when no recycled view is given; only the text is set
                // on each bind.
                view = getLayoutInflater().inflate(R.layout.zhiyinglist_stutus_gridview, null);
            }
            TextView tv_name = (TextView) MyUtils.getViewFromVH(view, R.id.search_gridview);
            tv_name.setText(sList[i]);
            return view;
        }
    }

    /**
     * Rows of the scrolling order popup, one per SpecItemBean; a row's index becomes the valueMap
     * key that buildScrollLabel writes.
     */
    class PopuAdatper extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;
        private ArrayList<SpecItemBean> list;

        PopuAdatper(ArrayList<SpecItemBean> list) {
            this.list = list;
            this.mLayoutInflater = getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_dingdan_scrollpop, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvtitle.setText(list.get(position).getAttributeName());
            String[] values = list.get(position).getAttributeValue();
            // Recycled holders keep their old labels, so the row is emptied before adding; a
            // rebind builds fresh unselected labels, while valueMap keeps the earlier choice for
            // that row.
            viewHolder.flowLayout.removeAllViews();
            for (int i = 0; i < values.length; i++) {
                viewHolder.flowLayout.addView(buildScrollLabel(values[i], position, viewHolder.flowLayout));
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvtitle;
            private FlowLayout flowLayout;

            public ViewHolder(View view) {
                super(view);
                tvtitle = (TextView) view.findViewById(R.id.tv_fenlei);
                flowLayout = (FlowLayout) view.findViewById(R.id.flowlayout);
            }
        }
    }

    /**
     * Static, so it reaches activity state only through the static loadurl; JavaScript is switched
     * on at page start and at page finish before addImageClickListener runs.
     */
    static class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            addImageClickListener(view);
        }

        /**
         * With a server-supplied loadurl, that URL is loaded after each finished page. Otherwise a
         * script collects the src of every img into an array and gives each image an onclick that
         * calls window.imagelistener.openImages with the clicked src and the whole list, the
         * interface setData registered.
         */
        private void addImageClickListener(WebView view) {
            if (!TextUtils.isEmpty(loadurl)) {
                view.loadUrl(loadurl);
            } else {
                view.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\"); " +
                    " var array=new Array(); " +
                    " for(var j=0;j<objs.length;j++){ " +
                    " array.push(objs[j].src); " +
                    "} " +
                    " for(var i=0;i<objs.length;i++) " +
                    " {" +
                    "    objs[i].onclick=function() " +
                    "     { " +
                    "         window.imagelistener.openImages(this.src,array);" +
                    "      } " +
                    " }" +
                    "})()");
            }
        }
    }
}
