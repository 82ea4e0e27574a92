/*
 * Shows one company's profile screen from data fetched by its id: a banner carousel, description,
 * product grid, topic preview and lists of mobile numbers, landlines and addresses. onCreate reads
 * the id, starts the request in initData and binds the views in initUI. The response handler
 * parses the reply into fields and lists, then calls setData to fill the views and adapters. The
 * share, call and chat actions read the same fields. Tapping a number stores it in telNum before
 * any permission request, and onRequestPermissionsResult finishes that action by request code: 1
 * for mobile, 2 for landline and 3 for share.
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
import com.seldalix.BaseActvity;
import com.seldalix.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen activity that also handles clicks for the back, share, chat and favourite buttons
 * registered in initUI. The adapters are non-static inner classes, so they read the activity's
 * lists and write its telNum field directly.
 */
public class LongxingshicaiActivity extends BaseActvity implements View.OnClickListener {


    /**
     * Shown in place of refreshLayout when the request fails or its reply cannot be parsed.
     */
    private LinearLayout llNoData;
    private ImageView imgVr;


    private SwipeRefreshLayout refreshLayout;
    private PopupWindow popupWindow;
    private View popView;
    private RelativeLayout llShangquan;
    private ImageView imgXuanfu;
    //主页内容
    private ConvenientBanner banner;
    private MyTextView tvRemo;
    private View shangquanline;
    private TextView title;
    private LinearLayout llProduct;
    private MyGridView myGridView;
    private TextView tvZhuying;
    private TextView tvLls;
    private TextView tvYouxiang;
    private TextView tvChuanzhen;
    private TextView tvWangzhi;
    private ImageView sqimg01;
    private ImageView sqimg02;
    private ImageView sqimg03;
    private File file;

    private ListView shoujiListView;
    private ListView dianhuaListView;
    private ListView dizhiListView;
    private BoDaDialog boDaDialog;
    /**
     * Cleared and refilled on every response. setData uses only its first entry to build the topic
     * preview.
     */
    private ArrayList<TopicList> huati = new ArrayList<>();//商圈
    private int videoCount;
    /**
     * The response handler fills the three contact lists from telList and skips empty values, so
     * their lengths can differ. The phone and landline adapters keep references to these same list
     * objects.
     */
    private ArrayList<String> SyshoujiList = new ArrayList<>();
    private ArrayList<String> SydizhiList = new ArrayList<>();
    private ArrayList<String> dianhuaList = new ArrayList<>();
    /**
     * Parsed from the "qiyeID" string extra. It is used as the request id, the history and
     * favourite id, and the share link's merid parameter. It is also compared with the stored user
     * id before a chat is opened.
     */
    private int qiyeID;
    /**
     * Relative path that is appended to Constans.merchantheadurl when sharing. It falls back to a
     * fixed default path when the company has no head picture.
     */
    private String fenxiangtupianString;
    /**
     * Starts false on every creation and is changed only by the favourite button. Nothing in the
     * response handler sets it.
     */
    private boolean isFavorite;
    private String biaotiString;
    private ArrayList<String> bannerImages = new ArrayList<>();
    /**
     * Number taken from the tapped contact row. It is kept across the permission request so the
     * permission callback can dial it, and it is reset to empty after a granted dial.
     */
    private String telNum = "";//电话号码
    /**
     * Null until a successful response arrives. The share path wraps its use in try/catch and the
     * chat path checks for null, so either can run before data loads.
     */
    private ZhuYe_RzWl.ZhuYe_RzWl_Detail detail;

    /**
     * The numeric "qiyeID" extra is required before anything else runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while tinting the status bar is swallowed, so the screen still opens with
        // the default bar.
        try {
            setTranslucentStatus();
        } catch (Exception e) {

        }
        setContentView(R.layout.fragment_ptqiye);
        boDaDialog = new BoDaDialog(LongxingshicaiActivity.this);
        // Integer.parseInt throws NumberFormatException when the extra is missing or not numeric,
        // so the activity cannot start without a numeric id.
        qiyeID = Integer.parseInt(getIntent().getStringExtra("qiyeID"));
        // initData runs before initUI, but its callback reads views that initUI assigns. This
        // works only because the reply is handled after onCreate has returned.
        initData();
        initUI();
    }

    /**
     * 设置状态栏颜色
     */
    private void setTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19. On older devices the status bar is left
        // as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    /**
     * Binds the views and listeners that the response handler and setData later use. It also
     * starts the refresh spinner, because a request is already in flight.
     */
    private void initUI() {
        findViewById(R.id.rl_fanhui).setOnClickListener(this);
        findViewById(R.id.rl_rz_fenxiang).setOnClickListener(this);
        findViewById(R.id.ll_chat).setOnClickListener(this);
        findViewById(R.id.ll_addfavorites).setOnClickListener(this);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        imgVr = (ImageView) findViewById(R.id.img_vr_xuanfu);
        llShangquan = (RelativeLayout) findViewById(R.id.ll_shangquan);
        llProduct = (LinearLayout) findViewById(R.id.ll_product);
        myGridView = (MyGridView) findViewById(R.id.grid_product);
        banner = (ConvenientBanner) findViewById(R.id.top_banner);
        // The banner keeps a 16:9 ratio from the screen width with integer division. For example,
        // a 1080 px wide screen gives 1080 * 9 / 16 = 607 px.
        banner.getLayoutParams().height = MyUtils.getScreenWidth() * 9 / 16;
        tvRemo = (MyTextView) findViewById(R.id.tv_remo_content);
        shangquanline = findViewById(R.id.shangquan_line);
        //联系方式
        tvChuanzhen = (TextView) findViewById(R.id.tv_chuanzhen);
        tvWangzhi = (TextView) findViewById(R.id.tv_wangzhi);
        tvYouxiang = (TextView) findViewById(R.id.tv_youxiang);
        //商圈图片
        sqimg01 = (ImageView) findViewById(R.id.shangquan_img_01);
        sqimg02 = (ImageView) findViewById(R.id.shangquan_img_02);
        sqimg03 = (ImageView) findViewById(R.id.shangquan_img_03);

        tvZhuying = (TextView) findViewById(R.id.tv_zhuying);
        tvLls = (TextView) findViewById(R.id.tv_lls);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // A pull gesture sends the same request again. The response handler clears the lists
        // first, so a refresh replaces rows instead of appending them.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        // Both request callbacks turn the spinner off again.
        refreshLayout.setRefreshing(true);

        shoujiListView = (ListView) findViewById(R.id.listView_pt_shouji);
        dianhuaListView = (ListView) findViewById(R.id.listView_pt_dianhua);
        dizhiListView = (ListView) findViewById(R.id.listView_pt_dizhi);
        title = (TextView) findViewById(R.id.tv_rz_title);
    }


    /**
     * 解析数据
     */

    private void initData() {

        // Request parameters are the company id, t=2 and the platform. userId is added only when a
        // stored user id exists; -1 is the "not logged in" default.
        HashMap<String, String> map = MyUtils.getMap();
        map.put("id", qiyeID + "");
        map.put("t", "2");
        map.put("platform","android");
        if (SPrefUtils.getInt("usrId", -1) != -1) {
            map.put("userId", SPrefUtils.getInt("usrId", -1) + "");
        }
        // The reply is handled asynchronously by the listener below. Each path stops the refresh
        // spinner first.
        HTTPUtils1.postVolley(LongxingshicaiActivity.this,
                Constans.queryWebAppUserPt, map, new VolleyListener() {


                    // On a network failure the whole content area is replaced by the no-data view.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onResponse(String response) {
                        refreshLayout.setRefreshing(false);

                        // The lists are emptied before parsing, so a refresh or a failed parse
                        // never leaves stale rows mixed with new ones.
                        SyshoujiList.clear();
                        SydizhiList.clear();
                        dianhuaList.clear();
                        huati.clear();
                        // Any parse or data error after this point replaces the content area with
                        // the no-data view, as a failed request does. The spinner is already off.
                        try {
                            // The top level parses into ZhuYe_RzWl. The banner, contact, topic and
                            // product fields are themselves JSON strings, so each is parsed again.
                            // A TypeReference keeps the generic element type.
                            ZhuYe_RzWl bean = JSON.parseObject(response, ZhuYe_RzWl.class);
                            ArrayList<ZhuYe_RzWl.Banner> bannerlist = JSON.parseObject(bean.getBanner(), new TypeReference<ArrayList<ZhuYe_RzWl.Banner>>() {
                            });
                            ArrayList<ZhuYe_RzWl.TelList> telList = JSON.parseObject(bean.getTelList(), new TypeReference<ArrayList<ZhuYe_RzWl.TelList>>() {
                            });
                            ArrayList<TopicList> list = JSON.parseObject(bean.getCricleList(), new TypeReference<ArrayList<TopicList>>() {
                            });
                            ArrayList<ZhuYe_RzWl.Protuct> protuctslist = JSON.parseObject(bean.getTjproduct(), new TypeReference<ArrayList<ZhuYe_RzWl.Protuct>>() {
                            });

                            // When state is false, the server message is shown as a toast and the
                            // screen closes without filling any view.
                            if (bean.getState() == true) {
                                // A null topic list throws here and ends in the outer catch, which
                                // shows the no-data view.
                                huati.addAll(list);


                                detail = bean.getDetail();
                                // This merges the company's comma-separated product keywords into
                                // the "productGjc" preference, which holds at most 10 keywords,
                                // newest first. It runs in its own try, so a failure here is only
                                // logged and the page still loads.
                                try {
                                    String[] stringgjc = detail.getProductGjc().split(",");
                                    String gjcsString = SPrefUtils.getString("productGjc", "");
                                    String[] strings = gjcsString.split(",");
                                    if (stringgjc != null && stringgjc.length > 0) {
                                        ArrayList<String> gjcList = new ArrayList<>(Arrays.asList(stringgjc));
                                        // If the company alone has more than 10 keywords, its
                                        // first 10 replace the stored list outright, and no older
                                        // keywords are kept.
                                        if (gjcList.size() > 10) {
                                            ArrayList<String> stringArrayList = new ArrayList<>(gjcList.subList(0, 10));
                                            String s = "";
                                            for (int i = 0; i < stringArrayList.size(); i++) {
                                                s += stringArrayList.get(i) + ",";
                                            }
                                            // Each join leaves a trailing comma, and substring
                                            // removes it before saving.
                                            if (!TextUtils.isEmpty(s)) {
                                                SPrefUtils.setString("productGjc", s.substring(0, s.length() - 1));
                                            }
                                        } else {
                                            // Stored keywords that repeat a new one are removed,
                                            // and the new keywords are put in front. For example,
                                            // stored "a,b,c" with new "b,d" gives [a,c], then
                                            // [b,d,a,c], saved as "b,d,a,c". Anything past 10
                                            // entries is dropped.
                                            if (strings != null) {
                                                ArrayList<String> stringArrayList = new ArrayList<>(Arrays.asList(strings));
                                                for (int i = 0; i < strings.length; i++) {
                                                    for (int y = 0; y < gjcList.size(); y++) {
                                                        if (gjcList.get(y).equals(strings[i])) {
                                                            stringArrayList.remove(strings[i]);
                                                        }
                                                    }
                                                }
                                                stringArrayList.addAll(0, gjcList);
                                                if (stringArrayList.size() > 10) {
                                                    ArrayList<String> stringArrayList1 = new ArrayList<>(stringArrayList.subList(0, 10));
                                                    String s = "";
                                                    for (int i = 0; i < stringArrayList1.size(); i++) {
                                                        s += stringArrayList1.get(i) + ",";
                                                    }
                                                    if (!TextUtils.isEmpty(s)) {
                                                        SPrefUtils.setString("productGjc", s.substring(0, s.length() - 1));
                                                    }
                                                } else {
                                                    String s = "";
                                                    for (int i = 0; i < stringArrayList.size(); i++) {
                                                        s += stringArrayList.get(i) + ",";
                                                    }
                                                    if (!TextUtils.isEmpty(s)) {
                                                        SPrefUtils.setString("productGjc", s.substring(0, s.length() - 1));
                                                    }
                                                }
                                            }

                                        }
                                    }
                                } catch (Throwable e) {
                                    Log.e("Exception", e.getMessage());
                                }

                                // Each contact entry may carry a mobile number, a landline and an
                                // address. Each non-empty field goes into its own list,
                                // independent of the others.
                                for (int i = 0; i < telList.size(); i++) {
                                    if (!TextUtils.isEmpty(telList.get(i).getMobile())) {
                                        SyshoujiList.add(telList.get(i).getMobile());
                                    }
                                    if (!TextUtils.isEmpty(telList.get(i).getTel())) {
                                        dianhuaList.add(telList.get(i).getTel());
                                    }
                                    if (!TextUtils.isEmpty(telList.get(i).getAddress())) {
                                        SydizhiList.add(telList.get(i).getAddress());
                                    }
                                }
                                //分享用的图片和标题
                                if (TextUtils.isEmpty(detail.getHeadPic())) {
                                    // A default share image path is used when the company has no
                                    // head picture.
                                    fenxiangtupianString = "2015-09/qywbj.png";
                                } else {
                                    fenxiangtupianString = detail.getHeadPic();
                                }
                                // The company name becomes the share title.
                                biaotiString = detail.getMerchantNm();

                                //获取数据成功后去设置数据
                                setData(bannerlist, protuctslist);
                            } else {
                                ToastUtils.showCustomToast(LongxingshicaiActivity.this,bean.getMsg());
                                finish();
                            }
                        } catch (Throwable t) {
                            // Any exception in parsing or in setData, which runs inside this try,
                            // replaces the content with the no-data view.
                            refreshLayout.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);

                        }

                    }
                });


    }


    /**
     * Fills every view from the parsed data. It is called from inside the response handler's try,
     * so an exception thrown here also ends on the no-data view.
     */
    private void setData(ArrayList<ZhuYe_RzWl.Banner> list, ArrayList<ZhuYe_RzWl.Protuct> protuctslist) {
        // The reply can arrive after the user has left the screen. Views of a finishing activity
        // are not touched.
        if (isFinishing())
            return;

        // Records a local history entry for this company on every successful load, including
        // refreshes.
        LocalHistoryDBHelper dbHelper = new LocalHistoryDBHelper(getApplicationContext());
        dbHelper.insertHistoryData(2, 2, qiyeID, detail.getMerchantNm(), 2);

        //轮播图
        bannerImages.clear();

        // A single banner entry with an empty logo, or no entries at all, uses the default banner
        // image. With two or more entries, every entry is prefixed with Constans.merchanturl, even
        // an empty one.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.size() == 1 && TextUtils.isEmpty(list.get(i).getLogoPic())) {
                    bannerImages.add(Constans.IMGROOT + "upload/app/qybanner.jpg");
                } else {
                    bannerImages.add(Constans.merchanturl + list.get(i).getLogoPic());
                }
            }
        } else {
            bannerImages.add(Constans.IMGROOT + "upload/app/qybanner.jpg");
        }
        // Each page gets a new NetworkImageHolderView built for its URL in bannerImages. The two
        // drawables are the indicator's normal and selected dots.
        banner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, bannerImages)
                //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);


        // Auto-scroll every 5000 ms only when there is more than one image. The isTurning check
        // stops a refresh from starting it a second time.
        if (bannerImages.size() > 1) {
            if (!banner.isTurning()) {
                //开始自动翻页
                banner.startTurning(5000L);
            }
        }

        //标题
        title.setText(detail.getMerchantNm());

        // Missing text shows the "noinfo" string in the hint color. The email and fax fields below
        // follow the same rule.
        if (!TextUtils.isEmpty(detail.getRemo())) {
            tvRemo.setText(detail.getRemo());
        } else {
            tvRemo.setText(getString(R.string.noinfo));
            tvRemo.setTextColor(getResources().getColor(R.color.hint_color));
        }
        //主要产品
        if (protuctslist != null && protuctslist.size() > 0) {
            llProduct.setVisibility(View.VISIBLE);
            PicAdapter picAdapter = new PicAdapter(protuctslist);
            myGridView.setAdapter(picAdapter);

        } else {
            llProduct.setVisibility(View.GONE);
        }
        // Concatenating an empty string passes a CharSequence, so a numeric count is not taken as
        // a string resource id.
        tvLls.setText(detail.getClicks() + "");
        tvZhuying.setText(detail.getProduct());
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
                    String url = detail.getWeburl();
                    Uri uri = Uri.parse("http://" + url.toString());
                    Intent it = new Intent(LongxingshicaiActivity.this, WebUrlActivity.class);
                    it.putExtra("webtitle", detail.getMerchantNm());
                    it.putExtra("weburl", uri + "");
                    startActivity(it);
                } else if (!TextUtils.isEmpty(detail.getUrl())) {
                    String url = detail.getUrl();
                    Uri uri = Uri.parse("http://" + url.toString());
                    Intent it = new Intent(LongxingshicaiActivity.this, WebUrlActivity.class);
                    it.putExtra("webtitle", detail.getMerchantNm());
                    it.putExtra("weburl", uri + "");
                    startActivity(it);
                }


            }
        });


        //话题列表

        if (huati.size() > 0) {
            shangquanline.setVisibility(View.VISIBLE);
            llShangquan.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(huati.get(0).getVideoUrl())) {
                sqimg01.setVisibility(View.VISIBLE);
                Glide.with(LongxingshicaiActivity.this).load(Constans.topicurl + huati.get(0).getVideoPic()).placeholder(R.color.img_loading).into(sqimg01);
            } else {
                if (huati.get(0).getPicList().size() > 0) {
                    // Calling toString on a null thumbnail throws, and that ends on the no-data
                    // view through the response handler's catch.
                    if (!TextUtils.isEmpty(huati.get(0).getPicList().get(0).getPicMini().toString())) {
                        sqimg01.setVisibility(View.VISIBLE);
                        Glide.with(LongxingshicaiActivity.this).load(Constans.url + huati.get(0).getPicList().get(0).getPicMini()).placeholder(R.color.img_loading).into(sqimg01);
                    }
                    if (huati.get(0).getPicList().size() > 1) {
                        if (!TextUtils.isEmpty(huati.get(0).getPicList().get(1).getPicMini().toString())) {
                            sqimg02.setVisibility(View.VISIBLE);
                            Glide.with(LongxingshicaiActivity.this).load(Constans.url + huati.get(0).getPicList().get(1).getPicMini()).placeholder(R.color.img_loading).into(sqimg02);
                        }
                    }
                    if (huati.get(0).getPicList().size() > 2) {
                        if (!TextUtils.isEmpty(huati.get(0).getPicList().get(2).getPicMini().toString())) {
                            sqimg03.setVisibility(View.VISIBLE);
                            Glide.with(LongxingshicaiActivity.this).load(Constans.url + huati.get(0).getPicList().get(2).getPicMini()).placeholder(R.color.img_loading).into(sqimg03);
                        }
                    }
                } else {
                    sqimg01.setVisibility(View.VISIBLE);
                    Glide.with(LongxingshicaiActivity.this).load(R.drawable.sydefaultht).into(sqimg01);
                }
            }
            // The whole topic area opens the company's user home page, passing its idKey as
            // memberId and "huati" as clicktype.
            llShangquan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LongxingshicaiActivity.this, UserHomePagerActivity.class);
                    intent.putExtra("memberId", detail.getIdKey() + "");
                    intent.putExtra("clicktype", "huati");
                    startActivity(intent);
                }
            });
        } else {
            shangquanline.setVisibility(View.GONE);
            llShangquan.setVisibility(View.GONE);
        }
        //电话

        ShouJiAdapter shoujiAdapter = new ShouJiAdapter(boDaDialog, SyshoujiList);
        // All three contact adapters are rebuilt on every load. Each shows a single placeholder
        // row when its list is empty.
        shoujiListView.setAdapter(shoujiAdapter);
        DianHuaAdapter dianhuaAdapter = new DianHuaAdapter(boDaDialog, dianhuaList);
        dianhuaListView.setAdapter(dianhuaAdapter);
        // The address adapter takes no arguments because it reads the activity's SydizhiList field
        // directly.
        DiZhiAdapter dizhiAdapter = new DiZhiAdapter();
        dizhiListView.setAdapter(dizhiAdapter);


    }

    /**
     * Finishes actions that had to wait for a permission. Codes 1 and 2 dial the pending telNum
     * through the mobile or landline dialog method. Code 3 runs the share.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            if (MyUtils.verifyPermissions(grantResults)) {
                // If telNum is empty, nothing is dialed, but it is still reset. When permission is
                // denied, telNum is left as it was.
                if (!TextUtils.isEmpty(telNum)) {
                    boDaDialog.ShouJiBoHao(telNum);
                }
                telNum = "";
            } else {
                ToastUtils.showCustomToast(LongxingshicaiActivity.this,"请打开电话权限");
            }
        }
        if (requestCode == 2) {
            if (MyUtils.verifyPermissions(grantResults)) {
                if (!TextUtils.isEmpty(telNum)) {
                    boDaDialog.DianHuaBoHao(telNum);
                }
                telNum = "";
            } else {
                ToastUtils.showCustomToast(LongxingshicaiActivity.this,"请打开电话权限");
            }
        }
        if (requestCode == 3) {
            if (MyUtils.verifyPermissions(grantResults)) {
                try {
                    // Builds the same share as the share button: head image URL, "主营：" plus the
                    // main products, the company name, and a link with merid set to the company
                    // id. If detail is still null, the catch shows a toast instead.
                    ShareUtils.newinstance(LongxingshicaiActivity.this, Constans.merchantheadurl + fenxiangtupianString, "主营：" + detail.getProduct(), biaotiString, Constans.PTfenxiangURL + "?merid=" + qiyeID).initShare();
                } catch (Throwable throwable) {
                    ToastUtils.showCustomToast(LongxingshicaiActivity.this,"暂无数据");
                }
            } else {
                ToastUtils.showCustomToast(LongxingshicaiActivity.this,"请打开存储权限");
            }
        }
    }

    /**
     * 物理返回键
     */
    @Override
    public void onBackPressed() {
        // The mere presence of a "panduan" extra, whatever its value, makes back open MainActivity
        // with panduan "1" before this screen finishes. The on-screen back button does the same.
        if (getIntent().getStringExtra("panduan") != null) {
            Intent intent = new Intent(LongxingshicaiActivity.this, MainActivity.class);
            intent.putExtra("panduan", "1");
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        // The share, favourite and chat buttons each ignore taps that
        // CommonUtils.isFastDoubleClick reports as too quick.
        switch (view.getId()) {
            case R.id.rl_fanhui:
                if (getIntent().getStringExtra("panduan") != null) {
                    Intent intent = new Intent(LongxingshicaiActivity.this, MainActivity.class);
                    intent.putExtra("panduan", "1");
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.rl_rz_fenxiang:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // The share needs storage permission. Without it, the request uses code 3, and
                // onRequestPermissionsResult shares once permission is granted.
                if (ContextCompat.checkSelfPermission(LongxingshicaiActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                } else {
                    try {
                        ShareUtils.newinstance(LongxingshicaiActivity.this, Constans.merchantheadurl + fenxiangtupianString, "主营：" + detail.getProduct(), biaotiString, Constans.PTfenxiangURL + "?merid=" + qiyeID).initShare();
                    } catch (Throwable throwable) {
                        ToastUtils.showCustomToast(LongxingshicaiActivity.this,"暂无数据");
                    }
                }
                break;
            case R.id.ll_addfavorites:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // The favourite state is toggled locally, and the matching add or delete call goes
                // out with type 2.
                if (isFavorite == false) {
                    MyUtils.addFavorites(qiyeID, 2, this);
                    isFavorite = true;
                } else {
                    MyUtils.deleteFavorites(qiyeID, 2, this);
                    isFavorite = false;
                }
                break;
            case R.id.ll_chat:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // If the company id equals the stored user id (default 0), a toast is shown
                // instead of opening a chat.
                if (qiyeID == SPrefUtils.getInt("usrId", 0)) {
                    ToastUtils.showCustomToast(LongxingshicaiActivity.this,"不能给自己发消息!");
                } else {
                    // The stored token is checked with the islogin endpoint before a chat opens. A
                    // network error is ignored without feedback.
                    HashMap<String, String> map = MyUtils.getMap();
                    map.put("token", SPrefUtils.getToken());
                    HTTPUtils1.postVolley(LongxingshicaiActivity.this, Constans.islogin, map, new VolleyListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // getBoolean throws JSONException if "state" is missing, and the
                                // catch only prints it. If state is true but detail is still null,
                                // nothing opens.
                                Boolean state = jsonObject.getBoolean("state");
                                if (state) {
                                    //聊天页面
                                    if (detail != null) {
                                        // The chat receives the head image URL (empty when there
                                        // is none), the company name, the original "qiyeID" string
                                        // extra and tpId 5.
                                        startActivity(new Intent(LongxingshicaiActivity.this, MyConversitionActivity.class)
                                                .putExtra("imgUrl", TextUtils.isEmpty(detail.getHeadPic()) ? "" : Constans.merchantheadurl + detail.getHeadPic())
                                                .putExtra("nameStr", detail.getMerchantNm())
                                                .putExtra("qiyeID", getIntent().getStringExtra("qiyeID"))
                                                .putExtra("tpId", 5));
                                    }
                                } else {
                                    // A false state sends the user to the login screen.
                                    ToastUtils.showCustomToast(LongxingshicaiActivity.this,"请先登录");
                                    startActivity(new Intent(LongxingshicaiActivity.this, LoginActivity.class));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;


        }
    }


    /**
     * Grid adapter for the recommended products. Rows read picList by position.
     */
    class PicAdapter extends BaseAdapter {
        private ArrayList<ZhuYe_RzWl.Protuct> picList;

        PicAdapter(ArrayList<ZhuYe_RzWl.Protuct> list) {
            this.picList = list;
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
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_stone_chanpin, null);
            }
            // Child views are looked up through MyUtils.getViewFromVH on the row view, which may
            // be recycled.
            ImageView iv = (ImageView) MyUtils.getViewFromVH(convertView, R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview);
            TextView tv = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_qiye_longxing_qiyechangpin_gridview);
            tv.setText(picList.get(position).getPname());
            // Thumbnail height is two ninths of the screen width minus 36 dp. For example, on a
            // 1080 px screen where Dp2Px(36) gives 108, it is (1080 - 108) * 2 / 9 = 216 px.
            iv.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 2 / 9;
            Glide.with(LongxingshicaiActivity.this).load(Constans.producturl + picList.get(position).getSmallPic()).placeholder(R.color.img_loading).into(iv);

            convertView.findViewById(R.id.rl_item_chanpin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On tap, parallel arrays of full picture URLs, names and descriptions are
                    // built for every product. The viewer opens at the tapped position, so it can
                    // page through the whole list.
                    String[] picUrls = new String[picList.size()];
                    String[] picName = new String[picList.size()];
                    int lengthOP = picList.size();
                    String[] OriginPic = new String[lengthOP];
                    String[] picContent = new String[picList.size()];

                    for (int i = 0; i < picList.size(); i++) {
                        picUrls[i] = Constans.producturl + picList.get(i).getPic();
                        picName[i] = picList.get(i).getPname();
                        picContent[i] = picList.get(i).getPoint();
                        // An original-picture entry is set only when the product has a non-empty
                        // one. Other slots of the array stay null.
                        if (picList.get(i).getOriginalPic() != null && !picList.get(i).getOriginalPic().equals("")) {
                            OriginPic[i] = Constans.producturl + picList.get(i).getOriginalPic();
                        }
                    }

                    Intent it = new Intent(LongxingshicaiActivity.this, ImagePagerActivityneirong.class);
                    it.putExtra("image_urls", picUrls);
                    it.putExtra("image_name", picName);
                    it.putExtra("image_index", position);
                    it.putExtra("image_content", picContent);
                    if (lengthOP > 0) {
                        it.putExtra("originalPic_urls", OriginPic);
                    }

                    startActivity(it);
                }
            });
            return convertView;
        }
    }

    /**
     * Adapter for the mobile-number rows. It always reports at least one row, so an empty list
     * shows a single placeholder with the call icon hidden and no click listener.
     */
    class ShouJiAdapter extends BaseAdapter {
        //拨号
        private ArrayList<String> SyshoujiList = new ArrayList<>();
        private BoDaDialog boDaDialog;

        ShouJiAdapter(BoDaDialog boDaDialog, ArrayList<String> string) {
            this.boDaDialog = boDaDialog;
            SyshoujiList = string;
        }

        @Override
        public int getCount() {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
            }
            final TextView textView = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
            ImageView iV = (ImageView) MyUtils.getViewFromVH(convertView, R.id.iV_fragment_rezhengqiye_lianxi_shouji);
            RelativeLayout rl = (RelativeLayout) MyUtils.getViewFromVH(convertView, R.id.rl_qiye_shouji);
            if (SyshoujiList.size() < 1) {
                textView.setText(getString(R.string.noinfo));
                iV.setVisibility(View.GONE);
                textView.setTextColor(getResources().getColor(R.color.hint_color));
            } else {
                iV.setVisibility(View.VISIBLE);
                textView.setText(SyshoujiList.get(position));
                rl.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {

                        // The number is read back from the row text into the activity's telNum
                        // field, so the permission callback (code 1) can dial it after the user
                        // grants CALL_PHONE.
                        telNum = textView.getText().toString();
                        if (ContextCompat.checkSelfPermission(LongxingshicaiActivity.this,
                                Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED)
                        {
                            String[] permissions = {Manifest.permission.CALL_PHONE};
                            ActivityCompat.requestPermissions(LongxingshicaiActivity.this, permissions, 1);
                        } else {
                            boDaDialog.ShouJiBoHao(telNum);
                        }


                    }
                });
            }

            return convertView;
        }

    }


    /**
     * Adapter for the landline rows. It uses the same layout and empty-list rule as the mobile
     * adapter, but request code 2 and DianHuaBoHao.
     */
    class DianHuaAdapter extends BaseAdapter {
        //拨号
        private ArrayList<String> SydianhuaList = new ArrayList<>();
        private BoDaDialog boDaDialog;

        DianHuaAdapter(BoDaDialog boDaDialog, ArrayList<String> string) {
            this.boDaDialog = boDaDialog;
            SydianhuaList = string;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
            }
            final TextView textView = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
            ImageView iV = (ImageView) MyUtils.getViewFromVH(convertView, R.id.iV_fragment_rezhengqiye_lianxi_shouji);
            RelativeLayout rl = (RelativeLayout) MyUtils.getViewFromVH(convertView, R.id.rl_qiye_shouji);
            if (SydianhuaList.size() < 1) {
                textView.setText(getString(R.string.noinfo));
                iV.setVisibility(View.GONE);
                textView.setTextColor(getResources().getColor(R.color.hint_color));
            } else {
                iV.setVisibility(View.VISIBLE);
                textView.setText(SydianhuaList.get(position));
                rl.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The tapped landline is stored in telNum so that
                        // onRequestPermissionsResult, under code 2, can dial it once CALL_PHONE is
                        // granted.
                        telNum = textView.getText().toString();
                        if (ContextCompat.checkSelfPermission(LongxingshicaiActivity.this,
                                Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED)
                        {
                            String[] permissions = {Manifest.permission.CALL_PHONE};
                            ActivityCompat.requestPermissions(LongxingshicaiActivity.this, permissions, 2);
                        } else {
                            boDaDialog.DianHuaBoHao(telNum);
                        }
                    }
                });
            }

            return convertView;
        }
    }

    /**
     * Adapter for the address rows, read straight from the activity's SydizhiList. The rows are
     * display-only, and an empty list shows one placeholder row.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_dizhi, null);
            }

            TextView textView = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_dizhi);

            // This branch applies the hint color for an empty list.
            if (SydizhiList.size() < 1) {
                textView.setText(getString(R.string.noinfo));
                textView.setTextColor(getResources().getColor(R.color.hint_color));
            } else {

                textView.setText(SydizhiList.get(position));
            }

            return convertView;
        }
    }

}
