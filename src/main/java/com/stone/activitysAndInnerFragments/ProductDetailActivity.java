/*
 * Shows one product's detail page: onCreate sets the layout, initUI binds the views and click
 * handlers, and initData posts the product id and the "tp" extra to the detail endpoint. On a
 * successful reply, initData stores the product (detail), its seller (mer) and several lists in
 * fields, then calls setData, which fills the banner, text, seller header and three nested
 * adapters from those fields. The click handlers in onClick read the same mer and detail fields,
 * so until the reply arrives they fall back to toasts or do nothing. The follow and chat actions
 * first confirm the login token with a separate request, and item taps in the lists reopen this
 * same activity for another product id.
 */
package com.stone.activitysAndInnerFragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.NetworkImageHolderView;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.ProductDetailBean;
import com.stone.conversion.MyConversitionActivity;
import com.stone.menu.LoginActivity;
import com.stone.picture.ImagePagerActivityProduct;
import com.stone.picture.ImagePagerActivitymingcheng;
import com.stone.urtils.BoDaDialog;
import com.stone.urtils.Constans;
import com.stone.urtils.ListviewForScrollview;
import com.stone.urtils.MyGridView;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品详情
 */
public class ProductDetailActivity extends Activity implements View.OnClickListener {
    /**
     * Title text; setData first sets it to the product name and the banner's page listener then
     * replaces it with the name of the current banner picture.
     */
    private TextView tvTitle;
    private ConvenientBanner banner;
    /**
     * Product record from the last successful detail reply; stays null until initData succeeds and
     * is assigned in the same step as mer.
     */
    private ProductDetailBean.ProductDetailBean_Detail detail;
    /**
     * Seller record from the detail reply; null until then, which is why every handler in onClick
     * checks it before use.
     */
    private ProductDetailBean.ProductDetailBean_Mer mer;
    private TextView tvName;
    private TextView tvRemo, tvTpNm, tvArea;
    private View lineView;
    private TextView tvMerName;
    private TextView tvPrice;
    private ImageView imgRz,imgGz;
    private ImageView imgLogo;
    private ListviewForScrollview listView;
    private RecyclerView recyclerView;
    private MyGridView gridViewTuijian;
    /**
     * Pictures shown in the top banner; replaced by initData with the parsed list, so it may
     * become null if the reply has no such list (setData checks for that).
     */
    private ArrayList<ProductDetailBean.ProList> proList = new ArrayList<>();
    /**
     * Backs QiyeAdapter's horizontal strip; the adapter reads this field directly, so it must be
     * assigned before setData attaches the adapter.
     */
    private ArrayList<ProductDetailBean.ProList> qiyeList = new ArrayList<>();
    /**
     * Backs the bottom grid; GridAdatper keeps the reference it receives, so a later reassignment
     * of this field would not reach the grid.
     */
    private ArrayList<ProductDetailBean.ProList> qitaList = new ArrayList<>();
    /**
     * Flattened picture list for the vertical list, built by initData from the nested reply; ispid
     * 1 marks an entry with a detail page, 2 a plain picture.
     */
    private ArrayList<ProductDetailBean.PrductDetailBean_PicList> hardcoverList = new ArrayList<>();
    private TextView tvWatch;
    private ScrollView scrollView;
    /**
     * Follow state shown by imgGz; starts false on each new activity and is only flipped after a
     * successful login check in the follow handler.
     */
    private boolean isAtttion;

    /**
     * The order matters: the layout must exist before initUI looks up views, and the views must be
     * bound before initData's reply reaches setData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from the status-bar setup is ignored so that the page still gets its
        // layout.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_productdetail);
        initUI();
        initData();
    }

    /**
     * On KITKAT and newer, makes the status bar translucent and has SystemStatusManager paint a
     * tinted bar in the top_bar color behind it; older versions keep the default bar.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    /**
     * Looks up every view that setData fills and registers this activity as the click handler for
     * the back, shop, chat, follow and dial buttons.
     */
    private void initUI() {
        banner = (ConvenientBanner) findViewById(R.id.top_banner);
        tvTitle = (TextView) findViewById(R.id.tv_rz_title);
        tvName = (TextView) findViewById(R.id.tv_pname);
        tvRemo = (TextView) findViewById(R.id.tv_content);
        tvTpNm = findViewById(R.id.tv_tpnm);
        lineView = findViewById(R.id.line_view);
        tvMerName = (TextView) findViewById(R.id.enterprise_name);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvWatch = findViewById(R.id.tv_watch);
        scrollView = findViewById(R.id.scrollview);
        imgRz = (ImageView) findViewById(R.id.enterprise_name_ico);
        imgLogo = findViewById(R.id.enterprise_image);
        tvArea = findViewById(R.id.iv_tejia_dizhi);
        listView = (ListviewForScrollview) findViewById(R.id.listview_hardcover);
        recyclerView = findViewById(R.id.recyclerview);
        // Sizes the strip to fit one QiyeAdapter row: the image height (screenWidth - 42dp) * 2 /
        // 9 plus 42dp for the caption and padding; for example, with a 1080 px screen and
        // Dp2Px(42) = 126 this gives 954 * 2 / 9 = 212, plus 126, for 338 px.
        recyclerView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42)) * 2 / 9 + MyUtils.Dp2Px(42);
        gridViewTuijian = findViewById(R.id.gridview_tuijian);
        rlQiye = findViewById(R.id.rl_qiye_click);
        imgGz = findViewById(R.id.imgsc);
        findViewById(R.id.goto_dianpu).setOnClickListener(this);
        findViewById(R.id.goto_liaotian).setOnClickListener(this);
        findViewById(R.id.goto_guanzhu).setOnClickListener(this);
        findViewById(R.id.goto_bohao).setOnClickListener(this);
        findViewById(R.id.rl_fanhui).setOnClickListener(this);
        boDaDialog = new BoDaDialog(this);
    }

    /**
     * Handles the five buttons; every case except back depends on mer, and the chat and shop cases
     * branch on the "tp" extra, which the launching Intent must supply as a non-null string.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_fanhui://返回
                finish();
                break;
            // Dialing shows a toast when there is no seller or no phone number; without the
            // CALL_PHONE permission it only requests it (request code 1), and the dialog dials
            // only when the permission is already granted.
            case R.id.goto_bohao://拨号
                if (mer == null) {
                    ToastUtils.showCustomToast(this, "暂未设置电话号码");
                    return;
                }
                if (TextUtils.isEmpty(mer.getTel())) {
                    ToastUtils.showCustomToast(this, "暂未设置电话号码");
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE},1);
                    }else {
                        boDaDialog.ShouJiBoHao(mer.getTel());
                    }
                }
                break;
            // Follow toggle: the token is checked first, and only a reply with state true flips
            // isAtttion and the icon; any other state opens the login screen instead.
            case R.id.goto_guanzhu://关注
                if (mer == null) {
                    return;
                }
                HashMap<String, String> islogin = MyUtils.getMap();
                islogin.put("token", SPrefUtils.getToken());
                // Network errors are ignored, so a failed check leaves the follow state and icon
                // unchanged.
                HTTPUtils1.postVolley(ProductDetailActivity.this, Constans.islogin, islogin, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            if (jsonObject1.getBoolean("state")) {
                                if (!isAtttion) {
                                    imgGz.setImageResource(R.drawable.n_attention_on);
                                    isAtttion = true;
                                    //关注
                                    if (getIntent().getStringExtra("tp").equals("3")) {
                                        MyUtils.addAtttion(mer.getMarketId(), ProductDetailActivity.this);
                                    } else {
                                        MyUtils.addAtttion(mer.getIdKey(), ProductDetailActivity.this);
                                    }
                                } else {
                                    //取消关注
                                    imgGz.setImageResource(R.drawable.n_attention);
                                    isAtttion = false;
                                    if (getIntent().getStringExtra("tp").equals("3")) {
                                        MyUtils.addAtttion(mer.getMarketId(), ProductDetailActivity.this);
                                    } else {
                                        MyUtils.addAtttion(mer.getIdKey(), ProductDetailActivity.this);
                                    }
                                }
                            } else {
                                startActivity(new Intent(ProductDetailActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            // Chat is refused with a toast when there is no seller, when a tp "3" seller has
            // merchantId 0, or when the stored user id equals the seller's id (marketId for tp
            // "3", idKey otherwise), so users cannot message themselves.
            case R.id.goto_liaotian://聊天
                if (mer == null) {
                    ToastUtils.showCustomToast(this, "暂未开通留言");
                    return;
                }
                if (getIntent().getStringExtra("tp").equals("3")) {
                    if (mer.getMerchantId() == 0) {
                        ToastUtils.showCustomToast(this, "该企业暂未开通此功能");
                        return;
                    }
                    if (SPrefUtils.getInt("usrId", 0) == mer.getMarketId()) {
                        ToastUtils.showCustomToast(this, "不能给自己发消息!");
                        return;
                    }
                } else {
                    if (SPrefUtils.getInt("usrId", 0) == mer.getIdKey()) {
                        ToastUtils.showCustomToast(this, "不能给自己发消息!");
                        return;
                    }
                }
                HashMap<String, String> isLogin = MyUtils.getMap();
                isLogin.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(ProductDetailActivity.this, Constans.islogin, isLogin, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            if (jsonObject1.getBoolean("state")) {
                                // mer is checked again here because this runs later, in the
                                // login-check reply.
                                if (mer != null) {
                                    // tp is parsed as an int, so the "tp" extra must be numeric
                                    // here; the parsed value picks the name and id extras, market
                                    // fields for 3 and merchant fields otherwise.
                                    int tp = Integer.parseInt(getIntent().getStringExtra("tp"));
                                    startActivity(new Intent(ProductDetailActivity.this, MyConversitionActivity.class)
                                            .putExtra("imgUrl", TextUtils.isEmpty(mer.getHeadPic()) ? "" : Constans.merchantheadurl + mer.getHeadPic())
                                            .putExtra("nameStr", tp == 3 ? mer.getMarketNm() : mer.getMerchantNm())
                                            .putExtra("qiyeID", tp == 3 ? mer.getMarketId() + "" : mer.getIdKey() + "")
                                            .putExtra("marketId", mer.getMarketId())
                                            .putExtra("tpId", tp)
                                    );
                                }
                            } else {
                                // A reply with state false means the token is no longer valid, so
                                // the user is told to log in and taken to the login screen.
                                ToastUtils.showCustomToast(ProductDetailActivity.this, "请先登录");
                                startActivity(new Intent(ProductDetailActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            // Opens the seller's shop; detail is safe to read here because initData assigns it
            // together with mer.
            case R.id.goto_dianpu:
                if (mer == null) {
                    ToastUtils.showCustomToast(this,"找不到店铺");
                    return;
                }
                // For tp "3", nothing happens when marketId is 0; otherwise the visit is recorded
                // through setShangjiaBigData before the shop opens with type 3, marketId, isTj and
                // 0.
                if (getIntent().getStringExtra("tp").equals("3")) {
                    if (mer.getMarketId() != 0) {
                        MyUtils.setShangjiaBigData(this,
                                mer.getMarketId(),
                                mer.getMarketNm(),
                                "产品~详情",
                                "",
                                detail.getPname(),
                                mer.getProvince(),
                                mer.getCity(),
                                mer.getProvince(),"");
                        MyUtils.startActivityWithParams(this, 3, mer.getMarketId()+"",mer.getIsTj(),0);
                    }
                } else if (getIntent().getStringExtra("tp").equals("2")) {
                    MyUtils.setEnterpriseBigData(this,
                            mer.getIdKey(),
                            mer.getMerchantNm(),
                            "特价~详情",
                            "",
                            detail.getPname(),
                            mer.getProvince(),
                            mer.getCity(),
                            mer.getProvince());
                    MyUtils.startActivityWithParams(this, 2, mer.getIdKey() + "",mer.getIsRz(),mer.getTemplateId());
                }
                break;
        }
    }

    /**
     * Requests the product named by the "productdetail" extra, sending the "tp" extra as parameter
     * t; the reply is parsed with fastjson into ProductDetailBean.
     */
    private void initData() {
        HashMap<String, String> mapDetail = MyUtils.getMap();
        mapDetail.put("id", getIntent().getStringExtra("productdetail"));
        mapDetail.put("t", getIntent().getStringExtra("tp"));
        HTTPUtils1.postVolley(ProductDetailActivity.this, Constans.queryAppWebProductDetail, mapDetail, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    ProductDetailBean productDetailBean = JSON.parseObject(response, ProductDetailBean.class);
                    // On state false the server's msg is shown and no field is changed.
                    if (productDetailBean.getState()) {
                        detail = productDetailBean.getDetail();
                        mer = productDetailBean.getMer();
                        // The three product lists arrive as JSON strings inside the reply and are
                        // parsed a second time into typed lists.
                        proList = JSON.parseObject(productDetailBean.getProList(), new TypeReference<ArrayList<ProductDetailBean.ProList>>() {
                        });
                        qiyeList = JSON.parseObject(productDetailBean.getQiyeList(), new TypeReference<ArrayList<ProductDetailBean.ProList>>() {
                        });
                        qitaList = JSON.parseObject(productDetailBean.getQitaList(), new TypeReference<ArrayList<ProductDetailBean.ProList>>() {
                        });
                        ArrayList<ProductDetailBean.ProductDetailBean_Hardcover> hardCover = JSON.parseObject(productDetailBean.getHardcoversList(), new TypeReference<ArrayList<ProductDetailBean.ProductDetailBean_Hardcover>>() {
                        });
                        // Cleared first so that the flattened list holds only this reply's
                        // pictures.
                        hardcoverList.clear();
                        // Flattens the nested reply: an entry with ispid 1 is copied as a single
                        // picture, any other entry contributes its picList children, each
                        // re-marked ispid 2. For example, [A(ispid 1), B(picList p1, p2)] becomes
                        // [A, p1, p2], three rows, of which only A gets the play icon.
                        for (int i = 0; i < hardCover.size(); i++) {
                            if (hardCover.get(i).getIspid() == 1) {
                                ProductDetailBean.PrductDetailBean_PicList bean = new ProductDetailBean.PrductDetailBean_PicList();
                                bean.setId(hardCover.get(i).getId());
                                bean.setIspid(hardCover.get(i).getIspid());
                                bean.setPic(hardCover.get(i).getPic());
                                bean.setOriginalPic(hardCover.get(i).getOriginalPic());
                                hardcoverList.add(bean);
                            } else {
                                ArrayList<ProductDetailBean.PrductDetailBean_PicList> hardcover = hardCover.get(i).getPicList();
                                // An entry with neither ispid 1 nor a picList adds no rows.
                                if (hardcover != null) {
                                    for (int j = 0; j < hardcover.size(); j++) {
                                        hardcover.get(j).setIspid(2);//加上类型
                                        hardcoverList.add(hardcover.get(j));
                                    }
                                }
                            }
                        }
                        setData();
                    } else {
                        ToastUtils.showCustomToast(ProductDetailActivity.this, productDetailBean.getMsg());
                    }
                } catch (Throwable throwable) {
                }
            }
        });
    }

    /**
     * banner正在轮播的图片
     */
    private ArrayList<String> bannerImages = new ArrayList<>();
    /**
     * Dial dialog created in initUI and reused for every tap on the dial button.
     */
    private BoDaDialog boDaDialog;
    /**
     * Seller header row; its click listener is set in setData, once mer is known.
     */
    private RelativeLayout rlQiye;

    /**
     * Fills the page from the fields set by initData; it returns at once if the activity is
     * already finishing, because the reply can arrive after the user has left.
     */
    private void setData() {
        if (isFinishing()) return;
        scrollView.setVisibility(View.VISIBLE);
        bannerImages.clear();
        // Each banner page is the product base URL plus a picture name, one page per proList entry
        // in the same order, so a page index is also a proList index.
        if (proList != null && proList.size() > 0) {
            for (int i = 0; i < proList.size(); i++) {
                bannerImages.add(Constans.producturl + proList.get(i).getPic());
            }
        }
        if (bannerImages.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            // Banner height is two thirds of the screen width (1080 px gives 720 px), a 3:2 frame.
            banner.getLayoutParams().height = MyUtils.getScreenWidth() * 2 / 3;
            banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, bannerImages)
                    //设置指示器样式和位置
                    .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // A banner tap opens the pager at the tapped position with the URLs and names of all
            // pictures; original-picture slots stay null for entries without one. The array length
            // equals proList's size, which is non-zero whenever the banner has pages, so the
            // original URLs are added here.
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    String[] imageUrls = new String[proList.size()];
                    String[] imageUrls1 = new String[proList.size()];
                    String[] imageVideos = new String[proList.size()];
                    for (int i = 0; i < proList.size(); i++) {
                        imageUrls[i] = Constans.producturl + proList.get(i).getPic();
                        imageVideos[i] = proList.get(i).getPname();
                        if (!TextUtils.isEmpty(proList.get(i).getOriginalPic())) {
                            imageUrls1[i] = Constans.producturl + proList.get(i).getOriginalPic();
                        }
                    }
                    Intent intent = new Intent(ProductDetailActivity.this, ImagePagerActivitymingcheng.class);
                    intent.putExtra("image_urls", imageUrls);
                    intent.putExtra("image_index", position);
                    intent.putExtra("image_name", imageVideos);
                    if (imageUrls1.length > 0) {
                        intent.putExtra("originalPic_urls", imageUrls1);
                    }
                    startActivity(intent);
                }
            });

            // Auto-scrolling starts with a 5000 ms interval only when the banner is not already
            // turning.
            if (banner.isTurning()) {
            } else {
                banner.startTurning(5000);
            }
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }
                @Override
                public void onPageSelected(final int i) {
                    // Shows the current picture's name as the title; an empty name keeps the
                    // previous title.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(proList.get(i).getPname())) {
                                tvTitle.setText(proList.get(i).getPname());
                            }
                        }
                    });
                }
                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        } else {
            banner.setVisibility(View.GONE);
        }
        //设置内容
        tvTitle.setText(detail.getPname());
        tvName.setText(detail.getPname());
        // tp "2" shows detail.getPoint() and the merchant name; tp "3" shows detail.getRemo() and
        // the market name. The divider is visible only when that text is empty and hardcoverList
        // has rows, so an empty text with three pictures shows it, and a non-empty text hides it.
        if (getIntent().getStringExtra("tp").equals("2")) {
            if (TextUtils.isEmpty(detail.getPoint())) {
                tvRemo.setVisibility(View.GONE);
                if (hardcoverList.size() == 0) {
                    lineView.setVisibility(View.GONE);
                } else {
                    lineView.setVisibility(View.VISIBLE);
                }
            } else {
                lineView.setVisibility(View.GONE);
                tvRemo.setVisibility(View.VISIBLE);
                tvRemo.setText(detail.getPoint());
            }
            tvMerName.setText(mer.getMerchantNm());
        } else if (getIntent().getStringExtra("tp").equals("3")) {
            if (TextUtils.isEmpty(detail.getRemo())) {
                tvRemo.setVisibility(View.GONE);
                if (hardcoverList.size() == 0) {
                    lineView.setVisibility(View.GONE);
                } else {
                    lineView.setVisibility(View.VISIBLE);
                }
            } else {
                tvRemo.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.GONE);
                tvRemo.setText(detail.getRemo());
            }
            tvMerName.setText(mer.getMarketNm());
        }
        // An empty price is replaced in detail itself, so the placeholder also stays for any later
        // read.
        if (TextUtils.isEmpty(detail.getPrice())) {
            detail.setPrice("暂无");
        }
        // The category part appears only when tpNm is not empty; the parts are separated by
        // full-width spaces.
        if (TextUtils.isEmpty(detail.getTpNm())) {
            tvPrice.setText("价格: " + detail.getPrice() + "　　浏览：" + detail.getClicks());
        } else {
            tvPrice.setText("价格: " + detail.getPrice() + "　　分类：" + detail.getTpNm() + "　　浏览：" + detail.getClicks());
        }
        // The certified badge is shown only when isRz is 1; otherwise it is made INVISIBLE, not
        // GONE, so the name keeps its position.
        if (mer.getIsRz() == 1) {
            imgRz.setVisibility(View.VISIBLE);
            imgRz.setImageResource(R.drawable.rzqiye);
        } else {
            imgRz.setVisibility(View.INVISIBLE);
        }
        // Without a head picture a built-in avatar is used; otherwise Glide loads the merchant
        // base URL plus the picture name, with a loading color as placeholder.
        if (TextUtils.isEmpty(mer.getHeadPic())) {
            imgLogo.setImageResource(R.drawable.qiyetuxiang);
        } else {
            Glide.with(ProductDetailActivity.this).load(Constans.merchantheadurl + mer.getHeadPic())
                    .placeholder(R.color.img_loading).into(imgLogo);
        }
        tvArea.setText(mer.getProvince() + "-" + mer.getCity() + "-" + mer.getArea());
        // Repeats the shop logic of the goto_dianpu case for a tap on the seller row; setData has
        // already dereferenced mer, so it is non-null by the time this listener exists.
        rlQiye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getIntent().getStringExtra("tp").equals("3")) {
                    if (mer.getMarketId() != 0) {
                        MyUtils.setShangjiaBigData(ProductDetailActivity.this,
                                mer.getMarketId(),
                                mer.getMarketNm(),
                                "产品~详情",
                                "",
                                detail.getPname(),
                                mer.getProvince(),
                                mer.getCity(),
                                mer.getProvince(),"");
                        MyUtils.startActivityWithParams(ProductDetailActivity.this, 3, mer.getMarketId()+"",mer.getIsTj(),0);
                    }
                } else if (getIntent().getStringExtra("tp").equals("2")) {
                    MyUtils.setEnterpriseBigData(ProductDetailActivity.this,
                            mer.getIdKey(),
                            mer.getMerchantNm(),
                            "特价~详情",
                            "",
                            detail.getPname(),
                            mer.getProvince(),
                            mer.getCity(),
                            mer.getProvince());
                    MyUtils.startActivityWithParams(ProductDetailActivity.this, 2, mer.getIdKey() + "",mer.getIsRz(),mer.getTemplateId());
                }
            }
        });
        // The three adapters are attached only after the fields are filled; the list and strip
        // adapters read their fields when asked for rows.
        ListViewAdatper adatper = new ListViewAdatper();
        listView.setAdapter(adatper);

        QiyeAdapter qiyeAdapter = new QiyeAdapter(this);
        recyclerView.setAdapter(qiyeAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal layout, so the qiyeList products scroll sideways inside the strip sized in
        // initUI.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        GridAdatper adatper1 = new GridAdatper(qitaList);
        gridViewTuijian.setAdapter(adatper1);
    }

    /**
     * Adapter for the horizontal strip; rows come from the qiyeList field, and a tap reopens this
     * activity for the tapped product.
     */
    class QiyeAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        QiyeAdapter(Context context) {
            getLayoutInflater();
            // The inflater comes from the context given at construction, which setData supplies as
            // this activity.
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = mLayoutInflater.inflate(R.layout.item_productdetail_chanpin, viewGroup, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            ViewHolder vh = (ViewHolder) viewHolder;
            // A 6dp right padding spaces the cards inside the strip.
            vh.linearLayout.setPadding(0, 0, MyUtils.Dp2Px(6), 0);
            vh.textView.setText(qiyeList.get(i).getPname());
            Glide.with(ProductDetailActivity.this).load(Constans.producturl + qiyeList.get(i).getSmallPic())
                    .placeholder(R.color.img_loading).dontAnimate().into(vh.imageView);
            // Each card is one third of (screenWidth - 42dp) wide with a 2:3 height; with 1080 px
            // and Dp2Px(42) = 126 that is 318 by 212 px, matching the strip height set in initUI.
            vh.imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42)) * 2 / 9;
            vh.imageView.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42)) / 3;
            vh.textView.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42)) / 3;
            vh.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens a new detail page with the same tp and the tapped product's id, then
                    // finishes this one, so browsing related products does not stack pages.
                    Intent intent = new Intent(ProductDetailActivity.this, ProductDetailActivity.class);
                    intent.putExtra("tp", getIntent().getStringExtra("tp"));
                    intent.putExtra("productdetail", qiyeList.get(i).getId() + "");
                    startActivity(intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return qiyeList.size();
        }

        /**
         * Holds the image, caption and padded container of one card, looked up once per inflated
         * row.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private TextView textView;
            private LinearLayout linearLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview);
                textView = (TextView) itemView.findViewById(R.id.textView_fragment_qiye_longxing_qiyechangpin_gridview);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.rl_item_chanpin);
            }
        }
    }

    /**
     * Adapter for the bottom grid; unlike the others it keeps the list reference passed in, and a
     * tap also replaces this page with the tapped product.
     */
    class GridAdatper extends BaseAdapter {
        private ArrayList<ProductDetailBean.ProList> arrayList;

        GridAdatper(ArrayList<ProductDetailBean.ProList> arrayList) {
            this.arrayList = arrayList;
        }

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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View view1;
            // Reuses the recycled row when there is one and inflates item_stone_chanpin only for a
            // new row.
            if (view == null) {
                view1 = getLayoutInflater().inflate(R.layout.item_stone_chanpin, null);
            } else {
                view1 = view;
            }
            final ImageView img = (ImageView) MyUtils.getViewFromVH(view1, R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Square-ish cells: (screenWidth - 30dp) / 3, so with 1080 px and Dp2Px(30) = 90 each
            // image is 330 px tall.
            img.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 3;
            WeakReference<ImageView> weakReference = new WeakReference<>(img);
            ImageView imageView = weakReference.get();
            Glide.with(ProductDetailActivity.this).load(Constans.producturl + arrayList.get(i).getSmallPic())
                    .placeholder(R.color.img_loading).dontAnimate().into(imageView);
            TextView textView1 = (TextView) MyUtils.getViewFromVH(view1, R.id.textView_fragment_qiye_longxing_qiyechangpin_gridview);
            textView1.setText(arrayList.get(i).getPname());
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same navigation as the strip: tp is carried over, the id comes from the
                    // tapped grid item and this page finishes.
                    Intent intent = new Intent(ProductDetailActivity.this, ProductDetailActivity.class);
                    intent.putExtra("tp", getIntent().getStringExtra("tp"));
                    intent.putExtra("productdetail", arrayList.get(i).getId() + "");
                    startActivity(intent);
                    finish();
                }
            });
            return view1;
        }
    }

    /**
     * Adapter for the vertical picture list built from hardcoverList; rows marked ispid 1 show a
     * play icon and carry a detail URL into the image pager.
     */
    class ListViewAdatper extends BaseAdapter {
        @Override
        public int getCount() {
            return hardcoverList.size();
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
            View view1;
            if (view == null) {
                view1 = getLayoutInflater().inflate(R.layout.item_productdetail_jingzhuang, null);
            } else {
                view1 = view;
            }
            ImageView imageview_jingzhuang = (ImageView) MyUtils.getViewFromVH(view1, R.id.imageview_jingzhuang);
            ImageView img_play = (ImageView) MyUtils.getViewFromVH(view1, R.id.img_play);
            // Image height is (screenWidth - 24dp) * 9 / 16, a 16:9 frame; with 1080 px and
            // Dp2Px(24) = 72 that is 1008 * 9 / 16 = 567 px.
            imageview_jingzhuang.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 9 / 16;
            if (hardcoverList.get(i).getIspid() == 1) {
                img_play.setVisibility(View.VISIBLE);
            } else {
                img_play.setVisibility(View.GONE);
            }
            // A tap opens the pager at this row with every row's picture; for rows marked ispid 1,
            // video_urls holds ROOTHOST plus queryWebHardCoverDetail?id= and the row id, and an
            // empty string for the others.
            imageview_jingzhuang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // All three arrays are indexed like hardcoverList, so the pager's index i
                        // matches the tapped row.
                        String[] imageUrls = new String[hardcoverList.size()];
                        String[] imageUrls1 = new String[hardcoverList.size()];
                        String[] imageVideos = new String[hardcoverList.size()];
                        for (int j = 0; j < hardcoverList.size(); j++) {
                            imageUrls[j] = Constans.hardcover + hardcoverList.get(j).getPic();
                            if (!TextUtils.isEmpty(hardcoverList.get(j).getOriginalPic())) {
                                imageUrls1[j] = Constans.hardcover + hardcoverList.get(j).getOriginalPic();
                            }
                            if (hardcoverList.get(j).getIspid() == 1) {
                                imageVideos[j] = Constans.ROOTHOST + "queryWebHardCoverDetail?id=" +
                                        hardcoverList.get(j).getId();
                            } else {
                                imageVideos[j] = "";
                            }
                        }
                        Intent intent = new Intent(ProductDetailActivity.this, ImagePagerActivityProduct.class);
                        intent.putExtra("image_urls", imageUrls);
                        intent.putExtra("image_index", i);
                        intent.putExtra("video_urls", imageVideos);
                        // The array length equals the row count, which is at least one when a row
                        // was tapped, so the original URLs are always sent; slots for rows without
                        // an original picture stay null.
                        if (imageUrls1.length > 0) {
                            intent.putExtra("originalPic_urls", imageUrls1);
                        }
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });
            // The picture is loaded from the hardcover base URL plus the row's pic, the same URL
            // the pager receives for this index.
            Glide.with(ProductDetailActivity.this).load(Constans.hardcover + hardcoverList.get(i).getPic())
                    .placeholder(R.color.img_loading).into(imageview_jingzhuang);
            return view1;
        }
    }
}
