/*
 * Shows the detail page of one market entry: it reads the numeric "qiyeID" extra, posts it to the
 * server, and fills a banner, a text section, a product grid, a topic preview and three contact
 * lists from the reply. initData sends the request and parses the reply, which holds several JSON
 * strings nested inside it; on success it stores the reply's detail object and the contact lists
 * in fields and calls setData to bind them to the views. The adapters read those same list
 * objects, and the dial handlers share telNum with onRequestPermissionsResult so that a number
 * picked before a permission prompt can still be dialled once the prompt is answered. The response
 * callbacks use views that initUI assigns, so they must not run before onCreate returns. Pulling
 * to refresh repeats the whole request, clears the lists and rebinds the page.
 */
package com.stone.activitysAndInnerFragments.putongqiye;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sharesdk.tpl.ShareUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.NetworkImageHolderView;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.UserHomePagerActivity;
import com.stone.bean.TopicList;
import com.stone.bean.ZhuYe_RzWl;
import com.stone.conversion.MyConversitionActivity;
import com.stone.localHistory.LocalHistoryDBHelper;
import com.stone.menu.LoginActivity;
import com.stone.menu.WebUrlActivity;
import com.stone.picture.ImagePagerActivityneirong;
import com.stone.urtils.BoDaDialog;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyGridView;
import com.stone.urtils.MyTextView;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The header buttons (back, share, favourite, chat) go through onClick. Rows and links that
 * setData creates get their own anonymous listeners.
 */
public class ShiChangpPuTongQiYe extends FragmentActivity implements View.OnClickListener {

    //实业部分
    private MyGridView myGridView;//商品GridView
    private MyTextView tvRemo; //简介
    private TextView tvZhuying;//主营
    private TextView tvLls;//浏览量
    private TextView tvChuanzhen;//传真
    private TextView tvWangzhi;//网址
    private TextView tvYouxiang;//邮箱
    /**
     * Stays null until a reply arrives with state true. Share, chat, setData and every listener
     * that setData installs read it.
     */
    private ZhuYe_RzWl.ZhuYe_RzWl_Detail detail;
    private ImageView sqimg01;
    private ImageView sqimg02;
    private ImageView sqimg03;
    private RelativeLayout llShangquan;
    private View shangquanline;
    /**
     * Holds the topics parsed from cricleList. Each reply clears it before refilling it, and
     * setData draws only its first element.
     */
    private ArrayList<TopicList> huati = new ArrayList<TopicList>();

    /**
     * These three lists are cleared on every reply and refilled from telList. ShouJiAdapter and
     * DianHuaAdapter keep references to the same list objects, and DiZhiAdapter reads SydizhiList
     * through this field.
     */
    private ArrayList<String> SyshoujiList = new ArrayList<>();
    private ArrayList<String> SydizhiList = new ArrayList<>();
    private ArrayList<String> dianhuaList = new ArrayList<>();
    /**
     * Holds the full banner URLs that setData builds. It is cleared on each setData call, so a
     * refresh replaces the old pages instead of adding to them.
     */
    private ArrayList<String> bannerImages = new ArrayList<String>();

    private ListView shoujiListView;//手机
    private ListView dianhuaListView;
    private LinearLayout llNoData;

    private ListView dizhiListView;

    //市场部分
    private SwipeRefreshLayout refreshLayout;
    private BoDaDialog boDaDialog;
    /**
     * Holds the number from the tapped row while a CALL_PHONE request is pending.
     * onRequestPermissionsResult dials it and then resets it to "" once permission is granted.
     */
    private String telNum = "";
    private File file;

    private TextView tvEnterprise;

    //进入哪个企业详情界面的ID
    private int qiyeID;

    /**
     * Holds the head picture path from detail, or a default path when that is empty. The share
     * action appends it to merchantheadurl.
     */
    private String headpic;
    private TextView title;
    private LinearLayout llProduct;

    private int videoCount;
    private int vrcount;
    private PopupWindow popupWindow;
    private View popView;
    private ImageView imgVr;
    private ImageView imgXuanfu;
    /**
     * Starts false on every creation of the activity and is changed only by the favourite click.
     * Each click flips it and calls add or delete to match.
     */
    private boolean isFavorite;//是否已添加收藏
    private ConvenientBanner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status bar is applied before setContentView. Any exception it raises is
        // swallowed, so the page still loads without the tint.
        super.onCreate(savedInstanceState);
        //透明状态栏
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.fragment_ptqiye);

        boDaDialog = new BoDaDialog(this);
        // Integer.parseInt throws if the extra is missing or not numeric, so every caller must
        // pass "qiyeID" as a string of digits.
        qiyeID = Integer.parseInt(getIntent().getStringExtra("qiyeID"));

        // The request is started before initUI assigns the views. This works only because the
        // callbacks that use refreshLayout and llNoData run later than this call.
        initData();
        initUI();
    }

    private void setTranslucentStatus() {
        // The window flag and tint manager are used only on KitKat and later. On older devices
        // this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    @Override
    public void onBackPressed() {
        // When the launcher passed any non-null "panduan" extra, MainActivity is opened with
        // "panduan" set to "1" before this page finishes. Without that extra, back just finishes.
        if (getIntent().getStringExtra("panduan") != null) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("panduan", "1");
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_fanhui://返回
                // Mirrors onBackPressed, so the header back button and the system back key lead to
                // the same place.
                if (getIntent().getStringExtra("panduan") != null) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("panduan", "1");
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.rl_rz_fenxiang://分享
                // isFastDoubleClick makes a second tap in quick succession return early, so the
                // share sheet is not opened twice.
                if (CommonUtils.isFastDoubleClick()) {//防重复点击
                    return;
                }
                // Request code 3 ties this prompt to the third branch of
                // onRequestPermissionsResult, which retries the share once storage access is
                // granted.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                } else {
                    // Before a reply has arrived, detail is null and the share call throws. The
                    // Throwable catch turns that into a "no data" toast.
                    try {
                        ShareUtils.newinstance(this, Constans.merchantheadurl + headpic, "主营：" + detail.getProduct(), detail.getMarketNm(), Constans.ptshichangfenxiang + "?scmid=" + qiyeID).initShare();
                    } catch (Throwable e) {
                        ToastUtils.showCustomToast(this, "暂无数据");
                    }
                }
                break;
            case R.id.ll_addfavorites://点击我要收藏
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // The state is flipped locally right after the call, without waiting on any result
                // from MyUtils. Tapping twice therefore adds the favourite and then removes it
                // again.
                if (!isFavorite) {
                    MyUtils.addFavorites(qiyeID, 3, this);
                    isFavorite = true;
                } else {
                    MyUtils.deleteFavorites(qiyeID, 3, this);
                    isFavorite = false;
                }
                break;
            case R.id.ll_chat://我要发消息
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Compares the entry id with the stored user id, which defaults to 0 when none is
                // stored. A match blocks messaging yourself.
                if (qiyeID == SPrefUtils.getInt("usrId", 0)) {
                    ToastUtils.showCustomToast(this, "不能给自己发消息!");
                    return;
                }
                // Chat needs a loaded reply and a non-zero merchant id. Otherwise it shows a "not
                // enabled" toast and sends no request.
                if (detail == null || detail.getMerchantId() == 0) {
                    ToastUtils.showCustomToast(this, "企业暂未开通此功能!");
                    return;
                }
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                // Asks the server whether the stored token is still logged in before opening the
                // conversation. A network error is ignored and leaves the page unchanged.
                HTTPUtils1.postVolley(ShiChangpPuTongQiYe.this, Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }

                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // When state is true, the conversation screen is opened with the
                            // merchant's head picture URL, or "" if there is none, plus the market
                            // name and ids. When state is false, the user is sent to
                            // LoginActivity.
                            if (jsonObject.getBoolean("state")) {//已登录
                                if(detail!=null){
                                    startActivity(new Intent(ShiChangpPuTongQiYe.this, MyConversitionActivity.class)
                                            .putExtra("imgUrl", TextUtils.isEmpty(detail.getHeadPic()) ? "" : Constans.merchantheadurl + detail.getHeadPic() )
                                            .putExtra("nameStr", detail.getMarketNm())
                                            .putExtra("qiyeID", detail.getMerchantId()+"")
                                            .putExtra("tpId", 5)
                                            .putExtra("markedId", detail.getMarketId())
                                    );
                                }
                            } else {
                                ToastUtils.showCustomToast(ShiChangpPuTongQiYe.this, "请先登录");
                                startActivity(new Intent(ShiChangpPuTongQiYe.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
    }

    private void initUI() {
        findViewById(R.id.rl_fanhui).setOnClickListener(this);
        findViewById(R.id.rl_rz_fenxiang).setOnClickListener(this);
        findViewById(R.id.ll_chat).setOnClickListener(this);
        findViewById(R.id.ll_addfavorites).setOnClickListener(this);

        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        imgVr = (ImageView) findViewById(R.id.img_vr_xuanfu);
        //实业部分初始化布局
        llShangquan = (RelativeLayout) findViewById(R.id.ll_shangquan);
        llProduct = (LinearLayout) findViewById(R.id.ll_product);
        myGridView = (MyGridView) findViewById(R.id.grid_product);//商品名称图片的GridView
        banner = (ConvenientBanner) findViewById(R.id.top_banner);
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // The banner height is set to 16:9 of the screen width using integer division. For
        // example, 1080 px wide gives 1080*9/16 = 607 px.
        params.height = MyUtils.getScreenWidth() * 9 / 16;
        tvRemo = (MyTextView) findViewById(R.id.tv_remo_content);//简介
        tvZhuying = (TextView) findViewById(R.id.tv_zhuying);//主营
        tvLls = (TextView) findViewById(R.id.tv_lls);//浏览量
        tvChuanzhen = (TextView) findViewById(R.id.tv_chuanzhen);//传真
        tvWangzhi = (TextView) findViewById(R.id.tv_wangzhi);//网址
        tvYouxiang = (TextView) findViewById(R.id.tv_youxiang);//邮箱
        sqimg01 = (ImageView) findViewById(R.id.shangquan_img_01);//话题图片
        sqimg02 = (ImageView) findViewById(R.id.shangquan_img_02);
        sqimg03 = (ImageView) findViewById(R.id.shangquan_img_03);
        shangquanline = findViewById(R.id.shangquan_line);//话题上面的线

        //市场部分初始化布局
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);//下拉刷新
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // A pull reruns initData. Because the lists are cleared and the adapters are recreated on
        // each reply, a refresh does not duplicate rows.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        // The spinner starts at once and is stopped in both the error callback and the success
        // callback.
        refreshLayout.setRefreshing(true);

        shoujiListView = (ListView) findViewById(R.id.listView_pt_shouji);//手机集合
        dianhuaListView = (ListView) findViewById(R.id.listView_pt_dianhua);//电话集合
        dizhiListView = (ListView) findViewById(R.id.listView_pt_dizhi);//地址集合
        tvEnterprise = (TextView) findViewById(R.id.tv_tiaozhuan);

        title = (TextView) findViewById(R.id.tv_rz_title);
    }

    /**
     * Builds the request with the entry id, a fixed "t" value and the platform. The stored user id
     * is added only when it differs from the -1 default, so visitors who are not logged in send no
     * userId.
     */
    private void initData() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("id", "" + qiyeID);
        map.put("t", "3");
        map.put("platform","android");
        if (SPrefUtils.getInt("usrId", -1) != -1)
            map.put("userId", "" + SPrefUtils.getInt("usrId", -1));
        HTTPUtils1.postVolley(this, Constans.queryWebAppUserPt, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure hides the whole content area and shows the no-data view.
                // Pulling again is then impossible, because the refresh layout itself is gone.
                refreshLayout.setRefreshing(false);
                refreshLayout.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String s) {
                refreshLayout.setRefreshing(false);
                // The lists are cleared before parsing. This way a reply that fails halfway never
                // leaves rows from the previous reply mixed in.
                SyshoujiList.clear();
                SydizhiList.clear();
                dianhuaList.clear();
                huati.clear();
                try {
                    // Banner, telList, cricleList and tjproduct come as JSON strings inside the
                    // response and are parsed a second time. Any exception here, or later in this
                    // block, hides the content area and shows the no-data view instead.
                    ZhuYe_RzWl one = JSON.parseObject(s, ZhuYe_RzWl.class);
                    ArrayList<ZhuYe_RzWl.Banner> banner = JSON.parseObject(one.getBanner(),
                            new TypeReference<ArrayList<ZhuYe_RzWl.Banner>>() {
                            });
                    ArrayList<ZhuYe_RzWl.TelList> telList = JSON.parseObject(one.getTelList(),
                            new TypeReference<ArrayList<ZhuYe_RzWl.TelList>>() {
                            });
                    ArrayList<TopicList> product = JSON.parseObject(one.getCricleList(), new TypeReference<ArrayList<TopicList>>() {
                    });
                    ArrayList<ZhuYe_RzWl.Protuct> protuct = JSON.parseObject(one.getTjproduct(), new TypeReference<ArrayList<ZhuYe_RzWl.Protuct>>() {
                    });

                    // A reply with state false shows the server's message and closes the page.
                    if (one.getState()) {
                        huati.addAll(product);
                        detail = one.getDetail();
                        //存储搜索关键字
                        try {
                            String[] gjcs = detail.getProductGjc().split(",");
                            String sPgjcs = SPrefUtils.getString("productGjc", "");
                            String[] sgjcs = sPgjcs.split(",");
                            if (gjcs != null && gjcs.length > 0) {
                                ArrayList<String> gjcList = new ArrayList<String>(Arrays.asList(gjcs));
                                if (gjcList.size() > 10) {
                                    List<String> subList = gjcList.subList(0, 10);
                                    ArrayList<String> arrayList = new ArrayList<String>(subList);
                                    String sgjc = "";
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        sgjc += arrayList.get(i) + ",";
                                    }
                                    if (!TextUtils.isEmpty(sgjc)) {
                                        SPrefUtils.setString("productGjc", sgjc.substring(0, sgjc.length() - 1));
                                    }
                                } else if (sgjcs != null) {
                                    // Keywords that are both stored and new are removed from the
                                    // stored copy, so re-adding them at the front moves them up
                                    // instead of repeating them. remove(Object) drops only the
                                    // first match.
                                    ArrayList<String> sgjcList = new ArrayList<String>(Arrays.asList(sgjcs));
                                    for (int i = 0; i < sgjcs.length; i++) {
                                        for (int j = 0; j < gjcList.size(); j++) {
                                            if (gjcList.get(j).equals(sgjcs[i])) {
                                                sgjcList.remove(sgjcs[i]);
                                            }
                                        }
                                    }
                                    sgjcList.addAll(0, gjcList);
                                    // The merged list can exceed 10 only by old keywords, which
                                    // sit at the end. Taking the first 10 therefore drops the
                                    // oldest entries.
                                    if (sgjcList.size() > 10) {
                                        List<String> rlist = sgjcList.subList(0, 10);
                                        ArrayList<String> relist = new ArrayList<String>(rlist);
                                        String sgjc = "";
                                        for (int i = 0; i < relist.size(); i++) {
                                            sgjc += relist.get(i) + ",";
                                        }
                                        if (!TextUtils.isEmpty(sgjc)) {
                                            SPrefUtils.setString("productGjc", sgjc.substring(0, sgjc.length() - 1));
                                        }
                                    } else {
                                        String sgjc = "";
                                        for (int i = 0; i < sgjcList.size(); i++) {
                                            sgjc += sgjcList.get(i) + ",";
                                        }
                                        if (!TextUtils.isEmpty(sgjc)) {
                                            SPrefUtils.setString("productGjc", sgjc.substring(0, sgjc.length() - 1));
                                        }
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            // Any failure while storing keywords is only logged, and the page
                            // keeps loading.
                            Log.e("Exception", e.getMessage());
                        }
                        // Each telList entry can add to up to three lists, and blank fields are
                        // skipped. The mobile, phone and address lists can therefore have
                        // different lengths.
                        for (int i = 0; i < telList.size(); i++) {
                            if (!TextUtils.isEmpty(telList.get(i).getMobile()))
                                SyshoujiList.add(telList.get(i).getMobile());
                            if (!TextUtils.isEmpty(telList.get(i).getTel()))
                                dianhuaList.add(telList.get(i).getTel());
                            if (!TextUtils.isEmpty(telList.get(i).getAddress()))
                                SydizhiList.add(telList.get(i).getAddress());
                        }

                        // An empty head picture falls back to a fixed path, so the share image URL
                        // is never just the base URL.
                        if (TextUtils.isEmpty(detail.getHeadPic())) {//头像为空
                            headpic = "2015-09/qywbj.png";
                        } else {
                            headpic = detail.getHeadPic();
                        }

                        // setData is called only after detail, headpic and the lists are filled,
                        // because it reads all of them.
                        setData(banner, protuct);

                    } else {
                        ToastUtils.showCustomToast(ShiChangpPuTongQiYe.this, one.getMsg());
                        finish();
                    }
                } catch (Throwable e) {
                    // Any Throwable from parsing or binding, such as a null nested list, replaces
                    // the content with the no-data view.
                    refreshLayout.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setData(ArrayList<ZhuYe_RzWl.Banner> banner, ArrayList<ZhuYe_RzWl.Protuct> protuct) {
        // The reply can arrive after the user has left. Binding views or writing history to a
        // finishing activity is skipped.
        if (isFinishing()) {
            return;
        }
        // Records this visit in the local history database under this entry id and market name.
        new LocalHistoryDBHelper(getApplicationContext()).insertHistoryData(3, 3, qiyeID, detail.getMarketNm(), 2);

        bannerImages.clear();
        // An empty logo is replaced with the default banner only when the list has exactly one
        // entry. With two or more entries, every entry is appended as merchanturl plus its logo
        // path. A null or empty banner list also gives the single default image.
        if (banner != null && banner.size() > 0) {
            for (int i = 0; i < banner.size(); i++) {
                if (banner.size() == 1 && TextUtils.isEmpty(banner.get(i).getLogoPic())) {
                    bannerImages.add(Constans.IMGROOT + "upload/app/qybanner.jpg");
                } else {
                    bannerImages.add(Constans.merchanturl + banner.get(i).getLogoPic());
                }
            }
        } else {
            bannerImages.add(Constans.IMGROOT + "upload/app/qybanner.jpg");
        }
        this.banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, bannerImages)
                .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Auto-scrolling every 5000 ms starts only when there are at least two pages. The
        // isTurning check keeps a refresh from starting it a second time.
        if (bannerImages.size() > 1 && !this.banner.isTurning()) {
            this.banner.startTurning(5000);
        }
        //市场名称
        title.setText(detail.getMarketNm());
        //企业简介
        if (!TextUtils.isEmpty(detail.getRemo())) {
            tvRemo.setText(detail.getRemo());
        } else {
            tvRemo.setText(getString(R.string.noinfo));
            tvRemo.setTextColor(getResources().getColor(R.color.hint_color));
        }
        //商品名称图片
        if (protuct != null && protuct.size() > 0) {
            llProduct.setVisibility(View.VISIBLE);
            PicAdapter picAdapter = new PicAdapter(protuct);
            myGridView.setAdapter(picAdapter);
        } else {
            llProduct.setVisibility(View.GONE);
        }

        //邮箱
        if (!TextUtils.isEmpty(detail.getEmail())) {
            tvYouxiang.setText(detail.getEmail());
        } else {
            tvYouxiang.setText(getString(R.string.noinfo));
            tvYouxiang.setTextColor(getResources().getColor(R.color.hint_color));
        }
        //传真
        if (!TextUtils.isEmpty(detail.getFax())) {
            tvChuanzhen.setText(detail.getFax());
        } else {
            tvChuanzhen.setText(getString(R.string.noinfo));
            tvChuanzhen.setTextColor(getResources().getColor(R.color.hint_color));
        }
        //网址
        if (!TextUtils.isEmpty(detail.getUrl())) {
            tvWangzhi.setText(detail.getUrl());
            tvWangzhi.setTextColor(getResources().getColor(R.color.color_019952));
        } else if (!TextUtils.isEmpty(detail.getWeburl())) {
            tvWangzhi.setText(detail.getWeburl());
            tvWangzhi.setTextColor(getResources().getColor(R.color.color_019952));
        } else {
            tvWangzhi.setText(getString(R.string.noinfo));
            tvWangzhi.setTextColor(getResources().getColor(R.color.hint_color));
        }
        tvWangzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(detail.getWeburl())) {
                    Uri uri = Uri.parse("http://" + detail.getWeburl().toString());
                    Intent intent = new Intent(ShiChangpPuTongQiYe.this, WebUrlActivity.class);
                    intent.putExtra("webtitle", detail.getMerchantNm());
                    intent.putExtra("weburl", uri + "");
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(detail.getUrl())) {
                    Uri uri = Uri.parse("http://" + detail.getUrl().toString());
                    Intent intent = new Intent(ShiChangpPuTongQiYe.this, WebUrlActivity.class);
                    intent.putExtra("webtitle", detail.getMerchantNm());
                    intent.putExtra("weburl", uri + "");
                    startActivity(intent);
                }
            }
        });
        //浏览量
        tvLls.setText("" + detail.getClicks());
        //主营
        tvZhuying.setText(detail.getProduct());
        //话题
        if (huati.size() > 0) {
            shangquanline.setVisibility(View.VISIBLE);
            llShangquan.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(huati.get(0).getVideoUrl())) {
                sqimg01.setVisibility(View.VISIBLE);
                Glide.with(ShiChangpPuTongQiYe.this).load(Constans.topicurl + huati.get(0).getVideoPic()).placeholder(R.color.img_loading).into(sqimg01);
            } else if (huati.get(0).getPicList().size() > 0) {
                if (!TextUtils.isEmpty(huati.get(0).getPicList().get(0).getPicMini().toString())) {
                    sqimg01.setVisibility(View.VISIBLE);
                    Glide.with(ShiChangpPuTongQiYe.this).load(Constans.url + huati.get(0).getPicList().get(0).getPicMini()).placeholder(R.color.img_loading).into(sqimg01);
                }
                if (huati.get(0).getPicList().size() > 1) {
                    if (!TextUtils.isEmpty(huati.get(0).getPicList().get(1).getPicMini().toString())) {
                        sqimg02.setVisibility(View.VISIBLE);
                        Glide.with(ShiChangpPuTongQiYe.this).load(Constans.url + huati.get(0).getPicList().get(1).getPicMini()).placeholder(R.color.img_loading).into(sqimg02);
                    }
                }
                if (huati.get(0).getPicList().size() > 2) {
                    if (!TextUtils.isEmpty(huati.get(0).getPicList().get(2).getPicMini().toString())) {
                        sqimg03.setVisibility(View.VISIBLE);
                        Glide.with(ShiChangpPuTongQiYe.this).load(Constans.url + huati.get(0).getPicList().get(2).getPicMini()).placeholder(R.color.img_loading).into(sqimg03);
                    }
                }
            } else {
                sqimg01.setVisibility(View.VISIBLE);
                Glide.with(ShiChangpPuTongQiYe.this).load(R.drawable.sydefaultht).into(sqimg01);
            }
            // A tap on the topic area opens the merchant's home page with clicktype "huati", using
            // the merchant id rather than qiyeID.
            llShangquan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //话题商圈
                    Intent intent = new Intent(ShiChangpPuTongQiYe.this, UserHomePagerActivity.class);
                    intent.putExtra("memberId", String.valueOf(detail.getMerchantId()));
                    intent.putExtra("clicktype", "huati");
                    startActivity(intent);
                }
            });
        } else {
            shangquanline.setVisibility(View.GONE);
            llShangquan.setVisibility(View.GONE);
        }
        // 设置listview
        ShouJiAdapter shoujiAdapter = new ShouJiAdapter(boDaDialog, SyshoujiList);
        shoujiListView.setAdapter(shoujiAdapter);//手机

        DianHuaAdapter dianhuaAdapter = new DianHuaAdapter(boDaDialog, dianhuaList);
        dianhuaListView.setAdapter(dianhuaAdapter);

        DiZhiAdapter dizhiAdapter = new DiZhiAdapter();
        dizhiListView.setAdapter(dizhiAdapter);

        // Only entries with tp equal to 2 show the jump link. It opens the matching detail page
        // through MyUtils, using the merchant id, the isRz flag and the template id.
        if (detail.getTp() == 2) {
            tvEnterprise.setVisibility(View.VISIBLE);
            tvEnterprise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyUtils.startActivityWithParams(ShiChangpPuTongQiYe.this, 2, "" + detail.getMerchantId(), detail.getIsRz(), detail.getTemplateId());
                }
            });
        } else {
            tvEnterprise.setVisibility(View.GONE);
        }
    }

    /**
     * Lists mobile numbers. When the list is empty it shows one placeholder row, and tapping a
     * number leads to the dial dialog, after a CALL_PHONE prompt if needed.
     */
    class ShouJiAdapter extends BaseAdapter {

        private ArrayList<String> SyshoujiList = new ArrayList<String>();

        private BoDaDialog boDaDialog;

        ShouJiAdapter(BoDaDialog boDaDialog, ArrayList<String> SyshoujiList) {
            this.boDaDialog = boDaDialog;
            this.SyshoujiList = SyshoujiList;
        }

        @Override
        public int getCount() {
            // Always reports at least one row, so an empty list still shows the placeholder. For
            // example, 0 numbers give 1 row and 3 numbers give 3 rows.
            return SyshoujiList.size() >= 1 ? SyshoujiList.size() : 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
            }

            final TextView textView = (TextView) MyUtils.getViewFromVH(view, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
            ImageView iVImageView = (ImageView) MyUtils.getViewFromVH(view, R.id.iV_fragment_rezhengqiye_lianxi_shouji);
            RelativeLayout rlqiyeshouji = (RelativeLayout) MyUtils.getViewFromVH(view, R.id.rl_qiye_shouji);
            // The empty case is tested against the list, not the position. The single placeholder
            // row at position 0 therefore never calls get(0) on an empty list.
            if (SyshoujiList.size() < 1) {
                textView.setText(getString(R.string.noinfo));
                iVImageView.setVisibility(View.GONE);
                textView.setTextColor(getResources().getColor(R.color.hint_color));
            } else {
                iVImageView.setVisibility(View.VISIBLE);
                textView.setText(SyshoujiList.get(i));

                rlqiyeshouji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The number is read back from the row's text and saved in the shared
                        // field, so the permission callback can dial the same number after the
                        // prompt.
                        telNum = textView.getText().toString();
                        if (ContextCompat.checkSelfPermission(ShiChangpPuTongQiYe.this,
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            String[] mPermissionList = new String[]{Manifest.permission.CALL_PHONE};
                            // Request code 1 sends the result to the mobile branch in
                            // onRequestPermissionsResult, which uses ShouJiBoHao.
                            ActivityCompat.requestPermissions(ShiChangpPuTongQiYe.this, mPermissionList, 1);

                        } else {//有打电话权限，直接显示对话框
                            boDaDialog.ShouJiBoHao(telNum);
                        }
                    }
                });
            }

            return view;
        }
    }

    /**
     * Uses the same row layout and flow as ShouJiAdapter for landline numbers. It uses request
     * code 2 and DianHuaBoHao instead.
     */
    class DianHuaAdapter extends BaseAdapter {

        private ArrayList<String> SydianhuaList = new ArrayList<String>();

        private BoDaDialog boDaDialog;

        DianHuaAdapter(BoDaDialog boDaDialog, ArrayList<String> SydianhuaList) {
            this.boDaDialog = boDaDialog;
            this.SydianhuaList = SydianhuaList;
        }

        @Override
        public int getCount() {
            return SydianhuaList.size() >= 1 ? SydianhuaList.size() : 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
            }

            final TextView textView = (TextView) MyUtils.getViewFromVH(view, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
            ImageView iVImageView = (ImageView) MyUtils.getViewFromVH(view, R.id.iV_fragment_rezhengqiye_lianxi_shouji);
            RelativeLayout rlqiyeshouji = (RelativeLayout) MyUtils.getViewFromVH(view, R.id.rl_qiye_shouji);
            if (SydianhuaList.size() < 1) {
                textView.setText(getString(R.string.noinfo));
                iVImageView.setVisibility(View.GONE);
                textView.setTextColor(getResources().getColor(R.color.hint_color));
            } else {
                iVImageView.setVisibility(View.VISIBLE);
                textView.setText(SydianhuaList.get(i));

                rlqiyeshouji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        telNum = textView.getText().toString();
                        if (ContextCompat.checkSelfPermission(ShiChangpPuTongQiYe.this,
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            String[] mPermissionList = new String[]{Manifest.permission.CALL_PHONE};
                            ActivityCompat.requestPermissions(ShiChangpPuTongQiYe.this, mPermissionList, 2);

                        } else {//有打电话权限，直接显示对话框
                            boDaDialog.DianHuaBoHao(telNum);
                        }
                    }
                });
            }

            return view;
        }
    }

    /**
     * Lists addresses in the same way but reads the SydizhiList field directly. Its rows have no
     * click action.
     */
    class DiZhiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return SydizhiList.size() >= 1 ? SydizhiList.size() : 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_dizhi, null);
            }

            final TextView tvDizhi = (TextView) MyUtils.getViewFromVH(view, R.id.textView_fragment_rezhengqiye_lianxi_dizhi);

            if (SydizhiList.size() < 1) {
                tvDizhi.setText(getString(R.string.noinfo));
                tvDizhi.setTextColor(getResources().getColor(R.color.hint_color));
            } else {
                tvDizhi.setText(SydizhiList.get(i));
            }

            return view;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (MyUtils.verifyPermissions(grantResults)) {//有权限点击时直接显示对话框
                // telNum is checked before dialling, because a result can arrive with no number
                // pending, for example after a configuration change resets the field.
                if (!TextUtils.isEmpty(telNum)) {
                    boDaDialog.ShouJiBoHao(telNum);
                }
                telNum = "";
            } else {
                ToastUtils.showCustomToast(this, "请打开电话权限");
            }
        }
        if (requestCode == 2) {
            if (MyUtils.verifyPermissions(grantResults)) {//有权限点击时直接显示对话框
                if (!TextUtils.isEmpty(telNum)) {
                    boDaDialog.DianHuaBoHao(telNum);
                }
                telNum = "";
            } else {
                ToastUtils.showCustomToast(this, "请打开电话权限");
            }
        }
        if (requestCode == 3) {
            if (MyUtils.verifyPermissions(grantResults)) {
                try {
                    ShareUtils.newinstance(this, Constans.merchantheadurl + headpic, "主营：" + detail.getProduct(), detail.getMarketNm(), Constans.ptshichangfenxiang + "?scmid=" + qiyeID).initShare();
                } catch (Throwable e) {
                    ToastUtils.showCustomToast(this, "暂无数据");
                }
            } else {
                ToastUtils.showCustomToast(this, "请打开存储权限");
            }
        }
    }

    /*市场产品名称图片适配器*/
    class PicAdapter extends BaseAdapter {
        private ArrayList<ZhuYe_RzWl.Protuct> picList;

        PicAdapter(ArrayList<ZhuYe_RzWl.Protuct> picList) {
            this.picList = picList;
        }

        @Override
        public int getCount() {
            return picList.size();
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_stone_chanpin, null);
            }

            ImageView picImage = (ImageView) MyUtils.getViewFromVH(view, R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview);
            TextView name = (TextView) MyUtils.getViewFromVH(view, R.id.textView_fragment_qiye_longxing_qiyechangpin_gridview);
            name.setText(picList.get(i).getPname());
            //设置图片高度
            picImage.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 2 / 9;
            Glide.with(ShiChangpPuTongQiYe.this).load(Constans.producturl + picList.get(i).getSmallPic()).placeholder(R.color.img_loading).into(picImage);

            view.findViewById(R.id.rl_item_chanpin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds four arrays with one slot per product. The original-image slot stays
                    // null for products without an original picture.
                    String[] imageUrls = new String[picList.size()];
                    String[] imageName = new String[picList.size()];
                    String[] imageOriginalUrls = new String[picList.size()];
                    String[] imagePoints = new String[picList.size()];
                    for (int i = 0; i < picList.size(); i++) {
                        imageUrls[i] = Constans.producturl + picList.get(i).getPic();
                        imageName[i] = picList.get(i).getPname();
                        imagePoints[i] = picList.get(i).getPoint();
                        if (picList.get(i).getOriginalPic() != null && !picList.get(i).getOriginalPic().equals("")) {
                            imageOriginalUrls[i] = Constans.producturl + picList.get(i).getOriginalPic();//原图
                        }
                    }

                    Intent intent = new Intent(ShiChangpPuTongQiYe.this, ImagePagerActivityneirong.class);
                    intent.putExtra("image_urls", imageUrls);
                    intent.putExtra("image_name", imageName);
                    // The loop's own i goes out of scope when the loop ends, so i here is
                    // getView's position. The pager therefore opens at the tapped product.
                    intent.putExtra("image_index", i);
                    intent.putExtra("image_content", imagePoints);
                    if (imageOriginalUrls.length > 0) {
                        intent.putExtra("originalPic_urls", imageOriginalUrls);
                    }
                    startActivity(intent);
                }
            });

            return view;
        }
    }
}
