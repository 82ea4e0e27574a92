/*
 * Shows one merchant's profile page: it posts the intent's wlId to the server, parses the reply
 * with fastjson, and fills the banner, profile text, contact lists and topic preview. initData
 * runs on create and again on each pull-to-refresh. Its response callback refills the shared lists
 * (SyshoujiList, dianhuaList, SydizhiList, huati), stores detail and the share picture path, then
 * calls setData to bind the views. Call rows and the share button ask for runtime permissions with
 * request codes 1, 2 and 3. The pending number is kept in telNum, so onRequestPermissionsResult
 * can finish the call once permission is granted.
 */
package com.stone.activitysAndInnerFragments.putongqiye;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import androidx.recyclerview.widget.RecyclerView;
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
import com.stone.community.TopicDetailsActivity;
import com.stone.conversion.MyConversitionActivity;
import com.stone.localHistory.LocalHistoryDBHelper;
import com.stone.menu.LoginActivity;
import com.stone.menu.WebUrlActivity;
import com.stone.urtils.BoDaDialog;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyTextView;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.BaseActvity;
import com.seldalix.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流商家
 */

public class WuLiuPt extends BaseActvity implements View.OnClickListener {

    private TextView tvLls;
    private TextView tvZhuying;
    private MyTextView tvRemo;
    private ImageView imgVr;
    private LinearLayout llNoData;
    private PopupWindow popupWindow;
    private View popView;
    private RecyclerView mRecyclerView;
    private ImageView imgXuanfu;
    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout refreshLayout;

    //圈子
    private RelativeLayout llShangquan;
    private View shangquanline;
    private TextView tvChuanzhen;
    private TextView tvWangzhi;
    private TextView tvYouxiang;
    /**
     * Topics from the response's circle list. initData clears and refills it, setData reads only
     * its first entry, and ShangquanAdapter binds it by position.
     */
    private ArrayList<TopicList> huati = new ArrayList<TopicList>();

    /**
     * One dialog instance, created in onCreate and handed to both phone adapters, which use it to
     * dial a number.
     */
    private BoDaDialog boDaDialog;
    /**
     * Each of these ListViews gets a fresh adapter on every setData, so a refresh rebinds them to
     * the refilled lists.
     */
    private ListView shoujiListView,dizhiListView,dianhuaListView;
    /**
     * Mobile numbers, addresses and landline numbers collected from telList. The adapters hold
     * these same list objects, so clearing them in onResponse also empties what the adapters show.
     */
    private ArrayList<String> SyshoujiList = new ArrayList<String>();
    private ArrayList<String> SydizhiList = new ArrayList<String>();
    private ArrayList<String> dianhuaList = new ArrayList<String>();

    private ImageView sqimg01, sqimg02, sqimg03;
    //导航条
    private TextView title;
    //轮播图
    private ConvenientBanner banner;
    //公司详情
    private ZhuYe_RzWl.ZhuYe_RzWl_Detail detail;
    private File file;
    /**
     * 视频数量
     */
    private int videoCount;
    /**
     * 是否加入收藏夹
     */
    private boolean isFavorite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while tinting the status bar is swallowed so that the page still builds.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        setContentView(R.layout.fragment_ptqiye);
        boDaDialog = new BoDaDialog(this);
        initData();
        initUI();
    }

    /**
     * 通知栏状态栏
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        // The translucent flag and the tint manager are applied only on API 19 and above. Older
        // devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 全透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);// 通知栏所需颜色
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void initUI() {
        findViewById(R.id.rl_fanhui).setOnClickListener(this);
        findViewById(R.id.rl_rz_fenxiang).setOnClickListener(this);
        findViewById(R.id.ll_chat).setOnClickListener(this);
        findViewById(R.id.ll_addfavorites).setOnClickListener(this);

        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        imgVr = (ImageView) findViewById(R.id.img_vr_xuanfu);

        //圈子
        llShangquan = (RelativeLayout) findViewById(R.id.ll_shangquan);

        //轮播图
        banner = (ConvenientBanner) findViewById(R.id.top_banner);
        int width = MyUtils.getScreenWidth();
        // Keeps the banner at a 16:9 ratio of the screen width. For example, a width of 1080 gives
        // 1080 * 9 / 16 = 607 with integer division.
        banner.getLayoutParams().height = width * 9 / 16;
        //公司简介
        tvRemo = (MyTextView) findViewById(R.id.tv_remo_content);
        tvZhuying = (TextView) findViewById(R.id.tv_zhuying);
        tvLls = (TextView) findViewById(R.id.tv_lls);
        //下拉刷新
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        // 设置下拉进度条的颜色
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Pull-to-refresh repeats the whole request. onResponse clears the lists first, so entries
        // are not added twice.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        // The spinner shows at once and is stopped only by the response or error callback of
        // initData.
        refreshLayout.setRefreshing(true);
        //联系链接
        tvChuanzhen = (TextView) findViewById(R.id.tv_chuanzhen);
        tvWangzhi = (TextView) findViewById(R.id.tv_wangzhi);
        tvYouxiang = (TextView) findViewById(R.id.tv_youxiang);

        sqimg01 = (ImageView) findViewById(R.id.shangquan_img_01);
        sqimg02 = (ImageView) findViewById(R.id.shangquan_img_02);
        sqimg03 = (ImageView) findViewById(R.id.shangquan_img_03);
        shangquanline = findViewById(R.id.shangquan_line);

        shoujiListView = (ListView) findViewById(R.id.listView_pt_shouji);
        dianhuaListView = (ListView) findViewById(R.id.listView_pt_dianhua);
        dizhiListView = (ListView) findViewById(R.id.listView_pt_dizhi);

        //导航条
        title = (TextView) findViewById(R.id.tv_rz_title);

    }

    private void initData() {
        // Request parameters: the merchant id from the "wlId" extra and a fixed t=4. userId is
        // added only when a stored usrId exists, since -1 is the "missing" default here.
        HashMap<String, String> map = MyUtils.getMap();
        map.put("id", getIntent().getStringExtra("wlId"));
        map.put("t", "4");
        map.put("platform", "android");
        if (SPrefUtils.getInt("usrId", -1) != -1) {
            map.put("userId", SPrefUtils.getInt("usrId", -1) + "");
        }

        HTTPUtils1.postVolley(WuLiuPt.this, Constans.queryWebAppUserPt, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error the content area is hidden and the no-data view is shown
                // instead.
                refreshLayout.setRefreshing(false);
                refreshLayout.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response) {
                refreshLayout.setRefreshing(false);
                // Clearing before parsing means a reply that fails to parse, or has state false,
                // leaves all four lists empty.
                SyshoujiList.clear();
                SydizhiList.clear();
                dianhuaList.clear();
                huati.clear();
                // Any exception, including one thrown inside setData, hides the content area and
                // shows the no-data view instead, as a failed request does.
                try {
                    // banner, telList and circleList arrive as JSON strings inside the outer
                    // object, so each is parsed a second time into its own typed list.
                    ZhuYe_RzWl sy = JSON.parseObject(response, ZhuYe_RzWl.class);
                    ArrayList<ZhuYe_RzWl.Banner> bannerList = JSON.parseObject(sy.getBanner(), new TypeReference<ArrayList<ZhuYe_RzWl.Banner>>() {
                    });
                    ArrayList<ZhuYe_RzWl.TelList> telList = JSON.parseObject(sy.getTelList(), new TypeReference<ArrayList<ZhuYe_RzWl.TelList>>() {
                    });
                    ArrayList<TopicList> circleList = JSON.parseObject(sy.getCricleList(), new TypeReference<ArrayList<TopicList>>() {
                    });
                    // A false state shows the server's message and closes the page without binding
                    // anything.
                    if (sy.getState()) {
                        huati.addAll(circleList);
                        detail = sy.getDetail();
                        // Each telList entry can add to up to three lists, and empty fields are
                        // skipped. For example, an entry with a mobile and an address but no tel
                        // adds one item to SyshoujiList and one to SydizhiList only. This is why
                        // the three lists can differ in length.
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
                        // When there is no head picture, a fixed relative image path is used
                        // instead. The share action later prefixes it with
                        // Constans.merchantheadurl.
                        if (TextUtils.isEmpty(detail.getHeadPic())) {
                            fenxiangtupianString = "2015-09/qywbj.png";
                        } else {
                            fenxiangtupianString = detail.getHeadPic();
                        }

                        setData(bannerList);
                    } else {
                        ToastUtils.showCustomToast(WuLiuPt.this, sy.getMsg());
                        finish();
                    }
                } catch (Throwable e) {
                    refreshLayout.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Full image URLs for the banner, rebuilt from scratch on every setData call.
     */
    private ArrayList<String> bannerImages = new ArrayList<>();

    /**
     * Runs on the response callback, which may arrive after the user has left. The isFinishing
     * check skips view work on a closing activity.
     */
    private void setData(ArrayList<ZhuYe_RzWl.Banner> bannerList) {
        //界面已关闭时不再更新
        if (isFinishing()) return;
        //添加足迹
        int id = Integer.parseInt(getIntent().getStringExtra("wlId"));
        LocalHistoryDBHelper helper = new LocalHistoryDBHelper(getApplicationContext());
        // Records a browsing-history entry for this merchant each time data loads, including on
        // every refresh.
        helper.insertHistoryData(4, 2, id, detail.getMerchantNm(), 2);
        bannerImages.clear();
        // The default banner is used when the list is empty, or when it has exactly one entry with
        // no logo. With two or more entries, each one becomes merchanturl + logoPic, even if a
        // logo is empty.
        if (bannerList != null && bannerList.size() > 0) {
            for (int i = 0; i < bannerList.size(); i++) {
                if (bannerList.size() == 1 && TextUtils.isEmpty(bannerList.get(i).getLogoPic())) {
                    bannerImages.add(Constans.IMGROOT + "upload/app/qybanner.jpg");
                } else {
                    bannerImages.add(Constans.merchanturl + bannerList.get(i).getLogoPic());
                }
            }
        } else {
            bannerImages.add(Constans.IMGROOT + "upload/app/qybanner.jpg");
        }
        banner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, bannerImages)
                .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        //多张图时自动轮播
        if (bannerImages.size() > 1) {
            // Auto-scroll every 5000 ms only when there are at least two images. The isTurning
            // check avoids starting it again on refresh.
            if (!banner.isTurning())
                banner.startTurning(5000);
        }

        //导航条
        title.setText(detail.getMerchantNm());
        //公司简介
        if (!TextUtils.isEmpty(detail.getRemo())) {
            tvRemo.setText(detail.getRemo());
        } else {
            tvRemo.setText(getString(R.string.noinfo));
            tvRemo.setTextColor(getResources().getColor(R.color.hint_color));
        }
        // Click count is turned into text by string concatenation.
        tvLls.setText(detail.getClicks() + "");
        tvZhuying.setText(detail.getProduct());
        //联系方式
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

        //官方公网
        if (!TextUtils.isEmpty(detail.getUrl())) {
            // The display prefers url over weburl. The click handler below checks weburl first.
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
            public void onClick(View view) {
                //官网外链:优先使用weburl地址
                if (!TextUtils.isEmpty(detail.getWeburl())) {
                    Uri uri = Uri.parse("http://" + detail.getWeburl().toString());
                    Intent intent = new Intent(WuLiuPt.this, WebUrlActivity.class);
                    intent.putExtra("webtitle", detail.getMerchantNm());
                    intent.putExtra("weburl", uri + "");
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(detail.getUrl())) {
                    Uri uri = Uri.parse("http://" + detail.getUrl().toString());
                    Intent intent = new Intent(WuLiuPt.this, WebUrlActivity.class);
                    intent.putExtra("webtitle", detail.getMerchantNm());
                    intent.putExtra("weburl", uri + "");
                    startActivity(intent);
                }
            }
        });
        //圈子
        if (huati.size() > 0) {
            shangquanline.setVisibility(View.VISIBLE);
            llShangquan.setVisibility(View.VISIBLE);

            //第一张图
            if (!TextUtils.isEmpty(huati.get(0).getVideoUrl())) {
                sqimg01.setVisibility(View.VISIBLE);
                Glide.with(WuLiuPt.this)
                        .load(Constans.topicurl + huati.get(0).getVideoPic()).placeholder(R.color.img_loading)
                        .into(sqimg01);
            } else if (huati.get(0).getPicList().size() > 0) {
                if (!TextUtils.isEmpty(huati.get(0).getPicList().get(0).getPicMini().toString())) {
                    sqimg01.setVisibility(View.VISIBLE);
                    Glide.with(WuLiuPt.this)
                            .load(Constans.url + huati.get(0).getPicList().get(0).getPicMini()).placeholder(R.color.img_loading)
                            .into(sqimg01);
                }
                //第二张图片
                if (huati.get(0).getPicList().size() > 1) {
                    if (!TextUtils.isEmpty(huati.get(0).getPicList().get(1).getPicMini().toString())) {
                        sqimg02.setVisibility(View.VISIBLE);
                        Glide.with(WuLiuPt.this)
                                .load(Constans.url + huati.get(0).getPicList().get(1).getPicMini()).placeholder(R.color.img_loading)
                                .into(sqimg02);
                    }

                }
                //第3张图片
                if (huati.get(0).getPicList().size() > 2) {
                    if (!TextUtils.isEmpty(huati.get(0).getPicList().get(2).getPicMini().toString())) {
                        sqimg03.setVisibility(View.VISIBLE);
                        Glide.with(WuLiuPt.this)
                                .load(Constans.url + huati.get(0).getPicList().get(2).getPicMini()).placeholder(R.color.img_loading)
                                .into(sqimg03);
                    }

                }
            } else {
                sqimg01.setVisibility(View.VISIBLE);
                Glide.with(WuLiuPt.this)
                        .load(R.drawable.sydefaultht)
                        .into(sqimg01);
            }
            llShangquan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击圈子，跳转到用户主页
                    Intent intent = new Intent(WuLiuPt.this, UserHomePagerActivity.class);
                    // Opens the merchant's user page keyed by detail's idKey, not by wlId.
                    intent.putExtra("memberId", String.valueOf(detail.getIdKey()));
                    //区分点击视频是话题还是互动
                    intent.putExtra("clicktype", "huati");
                    startActivity(intent);
                }
            });
        } else {
            shangquanline.setVisibility(View.GONE);
            llShangquan.setVisibility(View.GONE);

        }
        //手机号
        ShouJiAdapter adapter = new ShouJiAdapter(boDaDialog, SyshoujiList);
        shoujiListView.setAdapter(adapter);
        //电话号
        DianHuaAdapter daHuaAdapter = new DianHuaAdapter(boDaDialog, dianhuaList);
        dianhuaListView.setAdapter(daHuaAdapter);

        //地址
        DiZhiAdapter diZhiAdapter = new DiZhiAdapter();
        dizhiListView.setAdapter(diZhiAdapter);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 comes from the mobile rows, code 2 from the landline rows, and code 3 from the
        // share button. telNum was saved before the request and is cleared once used, so a stale
        // number is not dialled later.
        if (requestCode == 1) {
            if (MyUtils.verifyPermissions(grantResults)) {
                if (!TextUtils.isEmpty(telNum))
                    boDaDialog.ShouJiBoHao(telNum);
                telNum = "";
            } else {
                ToastUtils.showCustomToast(WuLiuPt.this, "请打开电话权限");
            }
        }
        if (requestCode == 2) {
            if (MyUtils.verifyPermissions(grantResults)) {
                if (!TextUtils.isEmpty(telNum))
                    boDaDialog.DianHuaBoHao(telNum);
                telNum = "";
            } else {
                ToastUtils.showCustomToast(WuLiuPt.this, "请打开电话权限");
            }
        }
        if (requestCode == 3) {
            if (MyUtils.verifyPermissions(grantResults)) {
                try {
                    // Same share call as in onClick. A Throwable here, for example from a null
                    // detail before data loaded, ends in a "no data" toast.
                    ShareUtils.newinstance(WuLiuPt.this, Constans.merchantheadurl + fenxiangtupianString, detail.getProduct(), detail.getMerchantNm(), Constans.querySharePtWL + "?wlId=" + getIntent().getStringExtra("wlId")).initShare();
                } catch (Throwable e) {
                    ToastUtils.showCustomToast(WuLiuPt.this, "暂无数据");
                }
            } else {
                ToastUtils.showCustomToast(WuLiuPt.this, "请打开存储权限");
            }
        }
    }

    /**
     * 店铺动态
     */
    class ShangquanAdapter extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater;

        ShangquanAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_home_cricle_new, parent, false));
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.textView.setText(MyUtils.filteLineBreak(huati.get(position).getTopicContent().toString()));
            viewHolder.time.setText(huati.get(position).getTopicTime());
            // A non-empty video cover shows the play overlay. Otherwise the first picture
            // thumbnail is used, or the default image when there are no pictures.
            if (!TextUtils.isEmpty(huati.get(position).getVideoPic())) {
                viewHolder.play.setVisibility(View.VISIBLE);
                Glide.with(WuLiuPt.this)
                        .load(Constans.topicurl + huati.get(position).getVideoPic()).placeholder(R.color.img_loading).into(viewHolder.imageView);
            } else if (huati.get(position).getPicList().size() > 0) {
                viewHolder.play.setVisibility(View.GONE);
                Glide.with(WuLiuPt.this)
                        .load(Constans.url + huati.get(position).getPicList().get(0).getPicMini()).placeholder(R.color.img_loading).into(viewHolder.imageView);
            } else {
                viewHolder.play.setVisibility(View.GONE);
                Glide.with(WuLiuPt.this)
                        .load(R.drawable.sydefaultht)
                        .into(viewHolder.imageView);
            }
            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击话题，跳转到话题页面
                    Intent intent = new Intent(WuLiuPt.this, TopicDetailsActivity.class);
                    // The topic id and video URL are passed to the detail page, with an empty
                    // search string.
                    intent.putExtra("topicId", huati.get(position).getTopicId());
                    intent.putExtra("search", "");
                    intent.putExtra("videourl", huati.get(position).getVideoUrl());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return huati.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView textView, time;
            private ImageView imageView;
            private ImageView play;
            private LinearLayout linearLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.cricle_title);
                imageView = (ImageView) itemView.findViewById(R.id.cricle_more);
                time = (TextView) itemView.findViewById(R.id.cricle_time);
                play = (ImageView) itemView.findViewById(R.id.img_play);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.cricle_click);
            }
        }
    }


    /**
     * Number waiting to be dialled, set by a row tap and read in onRequestPermissionsResult after
     * the permission prompt returns.
     */
    private String telNum = "";

    /**
     * 服务电话的listView适配器
     */
    class DianHuaAdapter extends BaseAdapter {

        private BoDaDialog boDaDialog;
        private ArrayList<String> SydianhuaList = new ArrayList<>();

        DianHuaAdapter(BoDaDialog boDaDialog, ArrayList<String> SydianhuaList) {
            this.boDaDialog = boDaDialog;
            this.SydianhuaList = SydianhuaList;
        }

        @Override
        public int getCount() {
            // Reports at least one row, so an empty list still shows a single "no info"
            // placeholder row.
            return SydianhuaList.size() >= 1 ? SydianhuaList.size() : 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
            }
            final TextView textView = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
            final ImageView icon = (ImageView) MyUtils.getViewFromVH(convertView, R.id.iV_fragment_rezhengqiye_lianxi_shouji);
            final RelativeLayout rowLayout = (RelativeLayout) MyUtils.getViewFromVH(convertView, R.id.rl_qiye_shouji);
            // The placeholder row hides the phone icon, greys the text and sets no tap listener.
            if (SydianhuaList.size() < 1) {
                textView.setText(WuLiuPt.this.getString(R.string.noinfo));
                icon.setVisibility(View.GONE);
                textView.setTextColor(WuLiuPt.this.getResources().getColor(R.color.hint_color));
            } else {
                icon.setVisibility(View.VISIBLE);
                textView.setText(SydianhuaList.get(position));
                rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The number is read back from the row's text, so it equals
                        // SydianhuaList.get(position).
                        telNum = textView.getText().toString();
                        if (ContextCompat.checkSelfPermission(WuLiuPt.this,
                                android.Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            String[] perimissions = {Manifest.permission.CALL_PHONE};
                            // Request code 2 routes the granted result to DianHuaBoHao in
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(WuLiuPt.this, perimissions, 2);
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
     * 手机号的listView适配器
     */
    class ShouJiAdapter extends BaseAdapter {
        private BoDaDialog boDaDialog;
        private ArrayList<String> SyshoujiList = new ArrayList<String>();

        ShouJiAdapter(BoDaDialog boDaDialog, ArrayList<String> SyshoujiList) {
            this.boDaDialog = boDaDialog;
            this.SyshoujiList = SyshoujiList;
        }

        @Override
        public int getCount() {
            // A minimum of one row, as in the landline adapter: an empty list yields one "no info"
            // row.
            return SyshoujiList.size() >= 1 ? SyshoujiList.size() : 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {

                convertView = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
            }
            final TextView textView = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
            final ImageView icon = (ImageView) MyUtils.getViewFromVH(convertView, R.id.iV_fragment_rezhengqiye_lianxi_shouji);
            final RelativeLayout rowLayout = (RelativeLayout) MyUtils.getViewFromVH(convertView, R.id.rl_qiye_shouji);
            if (SyshoujiList.size() < 1) {
                textView.setText(WuLiuPt.this.getString(R.string.noinfo));
                icon.setVisibility(View.GONE);
                textView.setTextColor(WuLiuPt.this.getResources().getColor(R.color.hint_color));
            } else {
                icon.setVisibility(View.VISIBLE);
                textView.setText(SyshoujiList.get(position));

                //手机号
                rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        telNum = textView.getText().toString();
                        if (ContextCompat.checkSelfPermission(WuLiuPt.this,
                                android.Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            String[] perimissions = {Manifest.permission.CALL_PHONE};
                            // Request code 1 matches the mobile branch in
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(WuLiuPt.this, perimissions, 1);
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
     * 地址的listView适配器
     */
    class DiZhiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // At least one row, so an empty address list shows a grey "no info" line.
            return SydizhiList.size() >= 1 ? SydizhiList.size() : 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_dizhi, null);

            }
            TextView textView = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_dizhi);

            if (SydizhiList.size() < 1) {
                textView.setText(WuLiuPt.this.getString(R.string.noinfo));
                textView.setTextColor(WuLiuPt.this.getResources().getColor(R.color.hint_color));
            } else {
                textView.setText(SydizhiList.get(position));
            }
            return convertView;
        }
    }

    /**
     * 返回监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When a "panduan" extra is present, the main screen is launched with panduan=1 before
            // this page finishes.
            if (null != getIntent().getStringExtra("panduan")) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("panduan", "1");
                startActivity(intent);
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private String fenxiangtupianString;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_addfavorites://添加收藏夹
                // Rapid repeat taps are ignored here, and also for share and chat below.
                if (CommonUtils.isFastDoubleClick())
                    return;
                // isFavorite starts false, and only this toggle changes it. So the first tap after
                // opening always adds the merchant to favorites, and the next tap removes it.
                if (!isFavorite) {
                    MyUtils.addFavorites(Integer.parseInt(getIntent().getStringExtra("wlId")), 2, this);
                    isFavorite = true;
                } else {
                    MyUtils.deleteFavorites(Integer.parseInt(getIntent().getStringExtra("wlId")), 2, this);
                    isFavorite = false;
                }
                break;
            case R.id.rl_fanhui:
                // Same exit path as the hardware back key in onKeyDown.
                if (null != getIntent().getStringExtra("panduan")) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("panduan", "1");
                    startActivity(intent);
                }
                finish();
                break;

            case R.id.rl_rz_fenxiang:
                if (CommonUtils.isFastDoubleClick())
                    return;
                // Sharing needs storage permission first. When it is missing, request code 3
                // resumes the share in onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(this,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    String[] perimissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(this,
                            perimissions, 3);
                } else {
                    try {
                        // If data has not loaded yet, detail is null and this throws. The catch
                        // turns that into a "no data" toast.
                        ShareUtils.newinstance(WuLiuPt.this, Constans.merchantheadurl + fenxiangtupianString, detail.getProduct(), detail.getMerchantNm(), Constans.querySharePtWL + "?wlId=" + getIntent().getStringExtra("wlId")).initShare();
                    } catch (Throwable e) {
                        ToastUtils.showCustomToast(WuLiuPt.this, "暂无数据");
                    }
                }
                break;
            /**
             * 直接聊天
             */
            case R.id.ll_chat:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Chatting is refused when this merchant's wlId equals the stored usrId. 0 is the
                // default when none is saved.
                if (Integer.parseInt(getIntent().getStringExtra("wlId")) == SPrefUtils.getInt("usrId", 0)) {
                    ToastUtils.showCustomToast(WuLiuPt.this, "不能给自己发消息!");
                    return;
                }
                HashMap<String, String> hashMap = MyUtils.getMap();
                hashMap.put("token", SPrefUtils.getToken());
                // Login state is checked with the stored token first. Network errors are ignored,
                // so a failed check simply does nothing.
                HTTPUtils1.postVolley(WuLiuPt.this, Constans.islogin, hashMap, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject success = new JSONObject(response);
                            if (success.getBoolean("state")) {
                                // A null detail, meaning the page data never loaded, makes the tap
                                // do nothing even when logged in.
                                if (detail != null) {
                                    // The head picture URL is sent only when one exists. qiyeID is
                                    // this company's wlId.
                                    startActivity(new Intent(WuLiuPt.this, MyConversitionActivity.class)
                                            .putExtra("imgUrl", TextUtils.isEmpty(detail.getHeadPic()) ? "" : Constans.merchantheadurl + detail.getHeadPic())
                                            .putExtra("nameStr", detail.getMerchantNm()).putExtra("qiyeID", getIntent().getStringExtra("wlId")).putExtra("tpId", 6));
                                }
                            } else {
                                // A false state sends the user to the login screen with a prompt.
                                ToastUtils.showCustomToast(WuLiuPt.this, "请先登录");
                                startActivity(new Intent(WuLiuPt.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
    }
}
