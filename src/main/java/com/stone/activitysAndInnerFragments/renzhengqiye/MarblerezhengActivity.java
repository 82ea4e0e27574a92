/*
 * Shows the detail page of one certified enterprise, chosen by the qiyeID intent extra. The page
 * has a collapsing header with logo, name, banner strip, carousel, contact summary and market
 * link, above a five-tab pager of fragments. onCreate inflates the layout and calls initUI, which
 * wires the views and the scroll listener and then calls getData. getData posts the enterprise id
 * to the server and parses the reply with fastjson into detail plus banner, phone, product and top
 * lists. setData fills the header and the shared contact lists from that result. The click
 * handlers, the phone and address pop-ups, the permission callback and the inner adapters read
 * those shared lists and detail later, so they show real data only after the request has returned.
 */
package com.stone.activitysAndInnerFragments.renzhengqiye;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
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
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scb.scb126.R;
import com.stone.Tools.NetworkImageHolderView;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.EnterpriseProductDetailActivity;
import com.stone.activitysAndInnerFragments.putongqiye.ShiChangpPuTongQiYe;
import com.stone.activitysAndInnerFragments.rzFragments.RzAnliFragment;
import com.stone.activitysAndInnerFragments.rzFragments.RzChanPinFragment;
import com.stone.activitysAndInnerFragments.rzFragments.RzNewsFragment;
import com.stone.activitysAndInnerFragments.rzFragments.RzShangquanFragment;
import com.stone.activitysAndInnerFragments.rzFragments.RzXiangceFragment;
import com.stone.app.StoneApplication;
import com.stone.bean.RenZhengQiYeBean;
import com.stone.conversion.MyConversitionActivity;
import com.stone.jingzhuang.jingzhuangDetailsActivity;
import com.stone.localHistory.LocalHistoryDBHelper;
import com.stone.menu.LoginActivity;
import com.stone.menu.WebUrlActivity;
import com.stone.picture.ImagePagerActivity;
import com.stone.picture.ImagePagerActivitymingcheng;
import com.stone.urtils.BoDaDialog;
import com.stone.urtils.CommonPop;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.DaoHangDialog;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.StatusBarUtil;
import com.stone.urtils.ToastUtils;
import com.seldalix.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the header controls; onClick picks the action by view id.
 */
public class MarblerezhengActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView          tvRemo;
    private AppBarLayout      appBarLayout;
    private ImageView         shareImg;
    private ImageView         imgLogo;
    private TextView          tvName;
    /**
     * Enterprise id parsed from the string extra in onCreate. It is sent to the server, passed to
     * every tab fragment, and used in the share, chat, store and VR intents.
     */
    private int               qiyeID;
    private ViewPager         viewPager;
    private SlidingTabLayout  tabLayout;
    private File              file;
    /**
     * Tab titles, read by position in MyAdapter.getPageTitle. The array length must stay equal to
     * the five fragments MyAdapter creates.
     */
    private String[]          titles               = {"产品", "相册", "案例", "商圈", "新闻"};
    /**
     * Relative path of the image used when sharing. setData sets it to the head picture, or to a
     * fixed default path when the enterprise has no head picture.
     */
    private String            fenxiangtupianString;
    /**
     * Parsed enterprise detail. It stays null until getData succeeds, and several click handlers
     * and adapters read it.
     */
    private RenZhengQiYeBean.RenZhengQiYeBean_Detail detail;
    /**
     * Image URLs for the header carousel; setData clears and rebuilds it.
     */
    private ArrayList<String> proImages            = new ArrayList<>();
    /**
     * Local follow and favourite toggles. Both start false and change only inside the
     * login-checked click callbacks.
     */
    private boolean           isAtttion;
    private boolean           isFavorite;
    private RecyclerView      bannerlistView;
    private ConvenientBanner  proBanner;
    private BoDaDialog        boDaDialog;
    private MyAdapter         myAdapter;
    private ArrayList<String> mobileList           = new ArrayList<>();
    private ArrayList<String> telList              = new ArrayList<>();
    /**
     * Addresses of contact entries whose address is not empty. The list is kept index for index
     * with telListsZuobiao, so a row position also finds its coordinates.
     */
    private ArrayList<String> addressList          = new ArrayList<>();
    /**
     * Every number, with mobiles first and landlines after. The phone pop-up lists and dials from
     * it, and tvTel falls back to its first entry.
     */
    private ArrayList<String> alltel               = new ArrayList<>();
    /**
     * Mobiles of entries flagged as home (isHome == 1). setData shows them one per line, ahead of
     * alltel.
     */
    private ArrayList<String> isHomeList           = new ArrayList<>();
    /**
     * Localized placeholder text. The address and phone click handlers compare the header
     * TextViews with it to tell whether real data was shown.
     */
    private String            noInfo;
    private Dialog            daohangdialog;
    /**
     * Number waiting for the call permission result. ShouJiAdapter sets it, and the handlers for
     * request codes 1 and 2 clear it after a grant.
     */
    private String            telNum               = "";
    private ArrayList<RenZhengQiYeBean.TelList> telLists          = new ArrayList<>();
    /**
     * Contact entries that carry an address, in the same order as addressList. Their latitude and
     * longitude strings drive navigation.
     */
    private ArrayList<RenZhengQiYeBean.TelList> telListsZuobiao   = new ArrayList<>();
    private PopupWindow naviPop;
    private PopupWindow       telPop;
    private PopupWindow       popupWindow;
    private LinearLayout      llNoData;
    private ImageView         imgTel;
    private TextView          tvTel;
    private TextView          tvAddress;
    private ImageView         imgAdd;
    private TextView          tvLls;
    private TextView          tvYears;
    private RelativeLayout    rlMarket;
    private TextView          tvMarket;
    private TextView          tvMarketCount;
    private CommonPop         marketPop;
    private ImageView         imgBack;
    private TextView          tvTitle;
    private FrameLayout       frameLayout;
    private TextView          tvQuanwen;
    private TextView          tvMain;
    private ImageView         imgHeadVr;
    private ImageView         imgVr;
    private Toolbar           toolbar;
    private RelativeLayout    rlTop;
    private RelativeLayout    rlTopFloat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status bar styling is best-effort: any exception from StatusBarUtil is swallowed, so the
        // page still opens.
        try {
            StatusBarUtil.setRootViewFitsSystemWindows(this, false);
            StatusBarUtil.setTranslucentStatus(this);
            if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
                // 深色状态栏字体设置失败时，改用半透明的状态栏颜色
                StatusBarUtil.setStatusBarColor(this, 0x55000000);
            }

        } catch (Exception e) {

        }

        setContentView(R.layout.activity_rzmarble);
        // The id arrives as a string extra. A missing or non-numeric value makes Integer.parseInt
        // throw here, so callers must always pass a numeric string.
        qiyeID = Integer.parseInt(getIntent().getStringExtra("qiyeID"));
        noInfo = getString(R.string.noinfo);
        // Created once and shared with ShouJiAdapter and the permission callback, which both use
        // it for dialling.
        boDaDialog = new BoDaDialog(this);

        // initUI ends by starting the network request, so every view lookup happens before any
        // response can touch the views.
        initUI();
    }

    /**
     * Looks up views, registers this activity as click listener, sizes the carousel and installs
     * the collapse listener. It then sets up the tab pager and, last, calls getData.
     */
    private void initUI() {
        tvTitle = (TextView) findViewById(R.id.tv_rz_title);
        llNoData = findViewById(R.id.ll_no_data);

        findViewById(R.id.ll_chat).setOnClickListener(this);
        findViewById(R.id.ll_addfavorites).setOnClickListener(this);
        findViewById(R.id.ll_addattention).setOnClickListener(this);
        findViewById(R.id.rl_morexq).setOnClickListener(this);

        shareImg = (ImageView) findViewById(R.id.share_img);
        imgBack = (ImageView) findViewById(R.id.img_back);
        shareImg.setOnClickListener(this);
        imgBack.setOnClickListener(this);

        imgLogo = (ImageView) findViewById(R.id.img_logo);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvMain = (TextView) findViewById(R.id.is_main);
        tvQuanwen = (TextView) findViewById(R.id.tv_quanwen);
        tvAddress = (TextView) findViewById(R.id.tv_dizhi);
        imgAdd = findViewById(R.id.img_add);
        imgTel = findViewById(R.id.img_tel);
        tvRemo = (TextView) findViewById(R.id.tv_remos);
        tvRemo.setOnClickListener(this);
        rlMarket = (RelativeLayout) findViewById(R.id.rl_market);
        tvMarket = (TextView) findViewById(R.id.tv_market_name);
        tvMarketCount = findViewById(R.id.tv_market_count);
        rlMarket.setOnClickListener(this);
        bannerlistView = findViewById(R.id.listview_banner);
        tvTel = findViewById(R.id.tv_dianhua);
        tvLls = findViewById(R.id.tv_lls);
        tvYears = findViewById(R.id.years);
        imgHeadVr = findViewById(R.id.img_head_xuanfu);
        proBanner = (ConvenientBanner) findViewById(R.id.top_pro_banner);
        // Carousel height follows the screen width. On a 1080 px wide screen it is 720 px on a
        // full-screen device and 648 px otherwise.
        if (MyUtils.isFullScreen()){
            proBanner.getLayoutParams().height = MyUtils.getScreenWidth() * 2 / 3;//高度是宽度的 2/3
        }else {
            proBanner.getLayoutParams().height = MyUtils.getScreenWidth() * 3 / 5;//高度是宽度的 3/5
        }

        findViewById(R.id.rl_address).setOnClickListener(this);
        findViewById(R.id.rl_tel).setOnClickListener(this);
        imgVr = findViewById(R.id.img_head_vr);

        toolbar = findViewById(R.id.toolbaretail);
        toolbar.setTitleTextColor(getResources().getColor(R.color.title_color));

        appBarLayout = findViewById(R.id.app_bar_layout);

        // Fades the header controls as the app bar collapses. During the first quarter of the
        // scroll range the round icons fade out; past that quarter the flat icons and the title
        // fade in.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The signed offset is kept for the VR badge test below, which compares it against
                // a negative threshold.
                int rawOffset = verticalOffset;
                // The toolbar background is always white, with an alpha equal to the color
                // resource's alpha scaled by offset over the total range. If that alpha is 255 and
                // the range is 400 px, an offset of 200 gives alpha 127.
                verticalOffset = Math.abs(verticalOffset);
                //透明度
                toolbar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.color_ff0000), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
                // The quarter uses integer division. With a range of 400 the quarter is 100. An
                // offset of 40 then gives alpha (100 - 40) / 100 = 0.6 for the toolbar, share and
                // back icons, and the title stays fully transparent.
                if (verticalOffset < appBarLayout.getTotalScrollRange() / 4) {
                    toolbar.setAlpha((float) (appBarLayout.getTotalScrollRange() / 4 - verticalOffset) / (appBarLayout.getTotalScrollRange() / 4));
                    shareImg.setAlpha((float) (appBarLayout.getTotalScrollRange() / 4 - verticalOffset) / (appBarLayout.getTotalScrollRange() / 4));
                    shareImg.setImageDrawable(getResources().getDrawable(R.drawable.n_w_circle_share));
                    shareImg.setPadding(MyUtils.Dp2Px(9), MyUtils.Dp2Px(9), MyUtils.Dp2Px(9), MyUtils.Dp2Px(9));
                    imgBack.setAlpha((float) (appBarLayout.getTotalScrollRange() / 4 - verticalOffset) / (appBarLayout.getTotalScrollRange() / 4));
                    imgBack.setImageDrawable(getResources().getDrawable(R.drawable.n_w_circle_back));
                    imgBack.setPadding(MyUtils.Dp2Px(9), MyUtils.Dp2Px(9), MyUtils.Dp2Px(9), MyUtils.Dp2Px(9));
                    tvTitle.setAlpha(0);
                } else {
                    // Past the quarter the alpha rises again. With the same range, offset 150
                    // gives (150 - 100) / 100 = 0.5, and the icons switch to the flat drawables
                    // with 12 dp padding instead of 9 dp.
                    float alpha = (float) ((verticalOffset - appBarLayout.getTotalScrollRange() / 4)) / (appBarLayout.getTotalScrollRange() / 4);
                    toolbar.setAlpha((float) ((verticalOffset - appBarLayout.getTotalScrollRange() / 4)) / (appBarLayout.getTotalScrollRange() / 4));
                    shareImg.setAlpha(alpha);
                    shareImg.setImageDrawable(getResources().getDrawable(R.drawable.n_share));
                    imgBack.setImageDrawable(getResources().getDrawable(R.drawable.n_back));
                    imgBack.setPadding(MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), MyUtils.Dp2Px(12));
                    shareImg.setPadding(MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), MyUtils.Dp2Px(12));
                    imgBack.setAlpha(alpha);
                    tvTitle.setAlpha(alpha);
                }

                // Applies only when the enterprise has VR or video content. Once the bar has moved
                // 500 px or more, the header badge is hidden and the toolbar badge shown; below
                // that it is the other way round.
                if (detail != null && detail.getVrCount() + detail.getVideoCount() > 0) {
                    if (rawOffset <= -500) {
                        imgHeadVr.setVisibility(View.GONE);
                        imgVr.setVisibility(View.VISIBLE);
                    } else if (rawOffset > -500) {
                        imgHeadVr.setVisibility(View.VISIBLE);
                        imgVr.setVisibility(View.GONE);
                    }
                }
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewpager_rzqiye);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tablelayout);
        myAdapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myAdapter);
        // Keeps all five tabs alive beside the current one, so switching tabs does not recreate
        // their fragments.
        viewPager.setOffscreenPageLimit(5);
        // The tab strip reads the pages and titles from the pager's adapter, so it is attached
        // only after the adapter is set.
        tabLayout.setViewPager(viewPager);

        getData();
    }

    //根据渐变比例改变透明度
    public int changeAlpha(int color, float fraction) {
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, 255, 255, 255);
    }

    /**
     * Lets other code switch tabs. The adapter is refreshed first, and the tab and page change is
     * posted to the current thread's looper, so it runs after this call returns.
     */
    public void setViewPager(final int pageNo) {

        myAdapter.notifyDataSetChanged();

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setCurrentTab(pageNo);
                viewPager.setCurrentItem(pageNo);
            }
        });
    }

    /**
     * Returns the loaded detail, which is null until getData has succeeded.
     */
    public RenZhengQiYeBean.RenZhengQiYeBean_Detail getDetail() {
        return detail;
    }

    @Override
    public void onBackPressed() {
        // When the page was opened with a panduan extra, the main screen is started with panduan
        // set to 1 before this page closes; otherwise the page just finishes.
        if (getIntent().getStringExtra("panduan") == null) {
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("panduan", "1");
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each branch that hits the network or opens a dialog first ignores fast double taps, so a
        // quick second tap does not start a duplicate request or pop-up.
        switch (v.getId()) {
            case R.id.rl_address:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // The address chooser opens only after data has loaded and setData has put a real
                // address, not the placeholder, into the row.
                if (detail == null || tvAddress.getText().toString().equals(noInfo)) {
                    ToastUtils.showCustomToast(this, "该企业暂未标点");
                } else {
                    // 标注的
                    selectNaviDialog();
                }

                break;
            case R.id.rl_morexq:
                // rl_morexq and tv_remos open the same full profile and pass the int id under the
                // key qiyeId.
                startActivity(new Intent(this, MarbleRZDetailActivity.class).putExtra("typeInfo", "企业").putExtra("qiyeId", qiyeID));
                break;
            case R.id.ll_chat:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Users cannot message themselves: the enterprise id is compared with the stored
                // user id, which defaults to 0.
                if (qiyeID == SPrefUtils.getInt("usrId", 0)) {
                    ToastUtils.showCustomToast(this, "不能给自己发消息!");
                    return;
                }

                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                // The same login check guards chat, calls, favourites and follows: the stored
                // token is posted, and the JSON state field decides. Network errors are ignored,
                // so a failed check does nothing.
                HTTPUtils1.postVolley(this, Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean result = jsonObject.getBoolean("state");

                            if (result) {
                                if (detail != null) {
                                    // The conversation gets the full head image URL or an empty
                                    // string, the name, the original string extra as id, and tpId
                                    // 2. If detail is still null, the tap does nothing.
                                    startActivity(new Intent(MarblerezhengActivity.this, MyConversitionActivity.class)
                                            .putExtra("imgUrl", TextUtils.isEmpty(detail.getHeadPic()) ? "" : Constans.merchantheadurl + detail.getHeadPic())
                                            .putExtra("nameStr", detail.getMerchantNm()).putExtra("qiyeID", getIntent().getStringExtra("qiyeID"))
                                            .putExtra("tpId", 2));
                                }


                            } else {
                                // Not logged in: a toast prompts the user and the login screen
                                // opens.
                                ToastUtils.showCustomToast(StoneApplication.getInstance(), "请先登录");
                                startActivity(new Intent(MarblerezhengActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });


                break;

            case R.id.rl_tel:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }

                HashMap<String, String> map2 = MyUtils.getMap();
                map2.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(this, Constans.islogin, map2, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean result = jsonObject.getBoolean("state");

                            if (result) {
                                // Acts only when the phone row shows a number. Without the call
                                // permission, request code 4 is sent, and
                                // onRequestPermissionsResult opens the chooser once the permission
                                // is granted.
                                if (!tvTel.getText().toString().equals(noInfo)) {
                                    if (ContextCompat.checkSelfPermission(MarblerezhengActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        String[] permissions = {Manifest.permission.CALL_PHONE};

                                        ActivityCompat.requestPermissions(MarblerezhengActivity.this, permissions, 4);
                                    } else {
                                        selectTelDialog();
                                    }
                                }
                            } else {
                                ToastUtils.showCustomToast(StoneApplication.getInstance(), "请先登录");
                                startActivity(new Intent(MarblerezhengActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
                break;

            case R.id.img_back:
                // Follows the same exit rule as onBackPressed.
                if (getIntent().getStringExtra("panduan") == null) {
                } else {

                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("panduan", "1");
                    startActivity(intent);
                }


                finish();
                break;
            case R.id.tv_remos:
                startActivity(new Intent(this, MarbleRZDetailActivity.class).putExtra("typeInfo", "企业").putExtra("qiyeId", qiyeID));
                break;

            case R.id.rl_market:
                // The market row opens the enterprise's store list, passing the id back as a
                // string.
                Intent intent = new Intent(this, QiYeMenDianActivity.class);
                intent.putExtra("qiyeID", qiyeID + "");
                startActivity(intent);

                break;

            case R.id.ll_addfavorites:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }

                HashMap<String, String> map1 = MyUtils.getMap();
                map1.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(this, Constans.islogin, map1, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean result = jsonObject.getBoolean("state");

                            if (result) {
                                // isFavorite starts false, so the first confirmed tap adds the
                                // favourite with type 2 and the next confirmed tap deletes it.
                                if (!isFavorite) {
                                    isFavorite = true;
                                    MyUtils.addFavorites(qiyeID, 2, MarblerezhengActivity.this);
                                } else {
                                    isFavorite = false;
                                    MyUtils.deleteFavorites(qiyeID, 2, MarblerezhengActivity.this);
                                }
                            } else {
                                startActivity(new Intent(MarblerezhengActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
                break;
            case R.id.ll_addattention:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }

                HashMap<String, String> map3 = MyUtils.getMap();
                map3.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(this, Constans.islogin, map3, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean result = jsonObject.getBoolean("state");

                            if (result) {
                                // Flips isAtttion and passes the enterprise id to
                                // MyUtils.addAtttion.
                                if (!isAtttion) {
                                    isAtttion = true;
                                    MyUtils.addAtttion(qiyeID, MarblerezhengActivity.this);
                                } else {
                                    isAtttion = false;
                                    MyUtils.addAtttion(qiyeID, MarblerezhengActivity.this);
                                }
                            } else {
                                startActivity(new Intent(MarblerezhengActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
                break;
            case R.id.rl_rz_fenxiang:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }

                // Sharing needs storage permission. Request code 3 resumes the share in
                // onRequestPermissionsResult once the permission is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                } else {
                    // The share carries the logo URL, the main products, the name and a link with
                    // the merid parameter. detail is dereferenced here, so it must already be
                    // loaded.
                    ShareUtils.newinstance(this, Constans.merchantheadurl + fenxiangtupianString,
                            "主营" + detail.getProduct(), detail.getMerchantNm(), Constans.RZfenxiangURL + "?merid=" + qiyeID).initShare();
                }
                break;
            case R.id.share_img:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }

                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                } else {
                    // detail is null until getData returns, so an early tap lands in the catch and
                    // shows a failure toast.
                    try {
                        ShareUtils.newinstance(this, Constans.merchantheadurl + fenxiangtupianString,
                                "主营" + detail.getProduct(), detail.getMerchantNm(), Constans.RZfenxiangURL + "?merid=" + qiyeID).initShare();
                    } catch (Throwable throwable) {
                        ToastUtils.showCustomToast(this, "获取数据失败");
                    }

                }
                break;
            default:
                break;

        }

    }

    /**
     * Shows a bottom pop-up listing every number in alltel. Tapping one may first notify the owner
     * by SMS and then places the call.
     */
    private void selectTelDialog() {
        View view = getLayoutInflater().inflate(R.layout.list_renzheng_dialog, null);
        ((TextView) view.findViewById(R.id.dangedaohang)).setText("请选择电话");
        ListView lv = (ListView) view.findViewById(R.id.list_dialog);
        BaseAdapter ba = new BaseAdapter() {

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Row views are reused, so padding and text are set again on every bind.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
                }
                TextView textView = MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
                textView.setPadding(MyUtils.Dp2Px(12), 0, MyUtils.Dp2Px(12), 0);
                textView.setText(alltel.get(position));

                return convertView;
            }


            @Override
            public long getItemId(int arg0) {
                return 0;
            }

            @Override
            public Object getItem(int arg0) {
                return null;
            }

            @Override
            public int getCount() {
                return alltel.size();
            }
        };
        lv.setAdapter(ba);
        // With more than 8 numbers the list is capped at 300 dp and scrolls; with 8 or fewer it
        // keeps the layout's own height.
        if (alltel.size() > 8) {
            ViewGroup.LayoutParams layoutParams = lv.getLayoutParams();
            layoutParams.height = MyUtils.Dp2Px(300);
            lv.setLayoutParams(layoutParams);
        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, final int position, long id) {
                // For mobile numbers a message request is posted first. It carries the digits of
                // the number, the caller's stored phone, a check sign derived from those digits
                // and the app version, and its result is ignored.
                if (MyUtils.isMobile(alltel.get(position))) {
                    // 移动电话,发短信提醒
                    HashMap<String, String> map = MyUtils.getMap();
                    map.put("tel", MyUtils.getNumbers(alltel.get(position)));
                    map.put("stel", SPrefUtils.getString("usrTel", ""));
                    map.put("checksign", MyUtils.getAppKey(MyUtils.getNumbers(alltel.get(position))));
                    map.put("platfrom", "android_" + MyUtils.getAppVersionName());

                    HTTPUtils1.postVolley(MarblerezhengActivity.this, Constans.sentMsn, map, new VolleyListener() {

                        @Override
                        public void onResponse(String s) {
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                        }
                    });


                }

                // The call is started whatever the number type. Callers check the phone permission
                // before this pop-up opens, and any failure to start the call is swallowed.
                Uri data = Uri.parse("tel:" + alltel.get(position));
                Intent it = new Intent(Intent.ACTION_CALL, data);
                try {
                    startActivity(it);
                } catch (Exception e) {
                }
            }
        });
        view.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 取消
                telPop.dismiss();
            }
        });
        //点击空白消失
        view.findViewById(R.id.student_share_kongbai).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 取消
                telPop.dismiss();
            }
        });

        // Focusable with a background drawable so it receives touches. Outside touches do not
        // dismiss it; only the cancel button and the blank area do.
        telPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        telPop.setFocusable(true);
        telPop.setBackgroundDrawable(new BitmapDrawable());
        telPop.setOutsideTouchable(false);
        telPop.setAnimationStyle(R.style.mydlgstyle);
        // Shown at the bottom of the window with the dialog animation style.
        telPop.showAtLocation(new TextView(this), Gravity.BOTTOM, 0, 0);


    }

    /**
     * Bottom pop-up of addresses. Each row position lines up with telListsZuobiao, which holds the
     * coordinates.
     */
    private void selectNaviDialog() {
        View view = getLayoutInflater().inflate(R.layout.list_renzheng_dialog, null);
        ((TextView) view.findViewById(R.id.dangedaohang)).setText("请选择地址");
        ListView lv = (ListView) view.findViewById(R.id.list_dialog);
        BaseAdapter ba = new BaseAdapter() {

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Rows are inflated fresh on every bind, so no icon or color from an earlier row
                // carries over.
                convertView = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
                ImageView iv = MyUtils.getViewFromVH(convertView, R.id.iV_fragment_rezhengqiye_lianxi_shouji);
                TextView textView = MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
                textView.setText(addressList.get(position));

                textView.setPadding(MyUtils.Dp2Px(12), 0, MyUtils.Dp2Px(12), 0);
                // A row turns green with a pin icon when at least one coordinate is present, and
                // stays plain only when both are empty.
                if (TextUtils.isEmpty(telListsZuobiao.get(position).getLatitude()) && TextUtils.isEmpty(telListsZuobiao.get(position).getLongitude())) {
                    iv.setVisibility(View.GONE);
                    textView.setTextColor(getResources().getColor(R.color.content_color));
                } else {
                    iv.setVisibility(View.VISIBLE);
                    textView.setTextColor(getResources().getColor(R.color.color_019952));
                    iv.setImageResource(R.drawable.rzqydz);
                }

                return convertView;
            }

            @Override
            public long getItemId(int arg0) {
                return 0;
            }

            @Override
            public Object getItem(int arg0) {
                return null;
            }

            @Override
            public int getCount() {
                return addressList.size();
            }
        };
        lv.setAdapter(ba);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Navigation needs both latitude and longitude; a row missing either one shows a toast
            // instead.
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, final int position, long id) {
                // 标注的
                if (TextUtils.isEmpty(telListsZuobiao.get(position).getLatitude()) || TextUtils.isEmpty(telListsZuobiao.get(position).getLongitude())) {
                    ToastUtils.showCustomToast(MarblerezhengActivity.this, "该地址暂未标点,无法导航");
                } else {
                    // Closes the pop-up before the navigation dialog opens.
                    if (naviPop != null) {
                        naviPop.dismiss();
                    }

                    // The coordinate strings are parsed as doubles and passed longitude first,
                    // with the header title as the destination label.
                    new DaoHangDialog(MarblerezhengActivity.this, Double.parseDouble(telListsZuobiao.get(position).getLongitude()), Double.parseDouble(telListsZuobiao.get(position).getLatitude()), tvTitle.getText().toString());
                }
            }
        });

        view.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 取消
                naviPop.dismiss();
            }
        });
        //点击空白消失
        view.findViewById(R.id.student_share_kongbai).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 取消
                naviPop.dismiss();
            }
        });

        // Configured the same way as telPop: focusable, not closed by outside touches, and shown
        // at the bottom.
        naviPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        naviPop.setFocusable(true);
        naviPop.setBackgroundDrawable(new BitmapDrawable());
        naviPop.setOutsideTouchable(false);
        naviPop.setAnimationStyle(R.style.mydlgstyle);
        naviPop.showAtLocation(new TextView(this), Gravity.BOTTOM, 0, 0);


    }


    /**
     * Used by DiZhiAdapter rows. It parses the coordinate strings and labels the destination with
     * the enterprise name, so detail must be loaded.
     */
    private void daohangDialog(String toLocation, String logitude, String latitude) {
        new DaoHangDialog(this, Double.parseDouble(logitude), Double.parseDouble(latitude), detail.getMerchantNm());
    }


    /**
     * Posts the platform and the enterprise id, plus the user id when one is stored (the default
     * -1 means none). The reply drives the whole page.
     */
    private void getData() {

        HashMap<String, String> map = MyUtils.getMap();
        map.put("platform", "android");
        map.put("id", qiyeID + "");
        if (SPrefUtils.getInt("usrId", -1) != -1) {
            map.put("userId", SPrefUtils.getInt("usrId", -1) + "");
        }
        // The request is made with the application context, while the callbacks still update this
        // activity's views.
        HTTPUtils1.postVolley(StoneApplication.getInstance(), Constans.queryWebAppMerchantRzByMarble, map, new VolleyListener() {

            @Override
            public void onResponse(String s) {
                try {
                    RenZhengQiYeBean renZhengQiYeBean = JSON.parseObject(s, RenZhengQiYeBean.class);
                    // A false state closes the page.
                    if (renZhengQiYeBean.getState()) {
                        detail = renZhengQiYeBean.getDetail();
                        try {
                            // Updates the saved product-keyword history, a comma list of at most
                            // 10. If there are more than 10 new keywords, the first 10 replace the
                            // history. Otherwise saved entries equal to a new keyword are removed,
                            // the new keywords go to the front and the list is cut to 10. For
                            // example, new a,b with saved b,c,d gives a,b,c,d.
                            String[] goodsId = detail.getProductGjc().split(",");

                            String str = "";

                            String[] historyGoodsId = SPrefUtils.getString("productGjc", "").split(",");


                            if (null != goodsId && goodsId.length > 0) {
                                ArrayList<String> list1 = new ArrayList<>(Arrays.asList(goodsId));
                                // In this branch the saved history is dropped completely.
                                if (list1.size() > 10) {
                                    list1 = new ArrayList<>(list1.subList(0, 10));
                                    for (int i = 0; i < list1.size(); i++) {
                                        str += list1.get(i) + ",";
                                    }
                                    if (!TextUtils.isEmpty(str)) {
                                        str = str.substring(0, str.length() - 1);
                                        SPrefUtils.setString("productGjc", str);
                                    }
                                } else {
                                    if (null != historyGoodsId) {
                                        ArrayList<String> list2 = new ArrayList<>(Arrays.asList(historyGoodsId));
                                        for (int i = 0; i < historyGoodsId.length; i++) {

                                            for (int k = 0; k < list1.size(); k++) {
                                                // ArrayList.remove(Object) drops only the first
                                                // equal entry in list2 for each match.
                                                if (list1.get(k).equals(historyGoodsId[i])) {
                                                    list2.remove(historyGoodsId[i]);
                                                }
                                            }
                                        }


                                        // New keywords are put at the front in their own order.
                                        list2.addAll(0, list1);
                                        if (list2.size() > 10) {
                                            list2 = new ArrayList<>(list2.subList(0, 10));

                                            for (int i = 0; i < list2.size(); i++) {
                                                str += list2.get(i) + ",";
                                            }
                                            if (!TextUtils.isEmpty(str)) {
                                                str = str.substring(0, str.length() - 1);
                                                SPrefUtils.setString("productGjc", str);
                                            }

                                        } else {
                                            for (int i = 0; i < list2.size(); i++) {
                                                str += list2.get(i) + ",";
                                            }
                                            if (!TextUtils.isEmpty(str)) {
                                                str = str.substring(0, str.length() - 1);
                                                SPrefUtils.setString("productGjc", str);
                                            }
                                        }
                                    }


                                }
                            }


                        } catch (Throwable throwable) {
                            // Any failure in the history update is only logged; the page still
                            // goes on loading.
                            Log.e("Exception", throwable.getMessage());
                        }

                        // 插入数据库
                        new LocalHistoryDBHelper(getApplicationContext()).insertHistoryData(2, 2, qiyeID, detail.getMerchantNm(), detail.getIsRz());
                        // After the visit is recorded in local history, the banner, phone, product
                        // and top lists are parsed. They arrive as JSON strings nested in the
                        // response, so each is parsed separately.
                        ArrayList<RenZhengQiYeBean.Banner> banners = JSON.parseObject(renZhengQiYeBean.getBanner(), new TypeReference<ArrayList<RenZhengQiYeBean.Banner>>() {
                        });
                        ArrayList<RenZhengQiYeBean.TelList> tellist = JSON.parseObject(renZhengQiYeBean.getTelList(), new TypeReference<ArrayList<RenZhengQiYeBean.TelList>>() {
                        });
                        ArrayList<RenZhengQiYeBean.ProList> pros = JSON.parseObject(renZhengQiYeBean.getProList(), new TypeReference<ArrayList<RenZhengQiYeBean.ProList>>() {
                        });
                        ArrayList<RenZhengQiYeBean.ProList> topList = JSON.parseObject(renZhengQiYeBean.getTopList(), new TypeReference<ArrayList<RenZhengQiYeBean.ProList>>() {
                        });
                        // setData runs inside this try, so an exception there also ends in the
                        // no-data view.
                        setData(banners, tellist, pros, topList);
                    } else {
                        finish();
                    }
                } catch (Throwable throwable) {
                    // Any parse or display failure is sent to the error path with a null error.
                    onErrorResponse(null);
                }

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Shows the no-data layer and gives its own back button a finish action.
                llNoData.setVisibility(View.VISIBLE);
                findViewById(R.id.img_top_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Fills the header from detail and the parsed lists. It returns early if the activity is
     * finishing, because the response can arrive after the user has left.
     */
    private void setData(final ArrayList<RenZhengQiYeBean.Banner> banners, final ArrayList<RenZhengQiYeBean.TelList> tels,
                         final ArrayList<RenZhengQiYeBean.ProList> pros, final ArrayList<RenZhengQiYeBean.ProList> topList) {
        if (isFinishing()) {
            return;
        }

        //联系
        mobileList.clear();
        telList.clear();
        alltel.clear();
        addressList.clear();
        telLists.clear();
        telListsZuobiao.clear();
        telLists.addAll(tels);
        // Sorts each contact entry: non-empty mobiles and landlines go to their own lists; an
        // address goes to addressList and the entry to telListsZuobiao at the same index;
        // home-flagged mobiles go to isHomeList.
        for (int j = 0; j < telLists.size(); j++) {

            if (!TextUtils.isEmpty(telLists.get(j).getMobile())) {
                mobileList.add(telLists.get(j).getMobile());
            }

            if (!TextUtils.isEmpty(telLists.get(j).getTel())) {
                telList.add(telLists.get(j).getTel());
            }

            if (!TextUtils.isEmpty(telLists.get(j).getAddress())) {
                addressList.add(telLists.get(j).getAddress());
                telListsZuobiao.add(telLists.get(j));
            }

            if (telLists.get(j).getIsHome() == 1 && !TextUtils.isEmpty(telLists.get(j).getMobile())) {
                isHomeList.add(telLists.get(j).getMobile());

            }

        }


        // Mobiles come before landlines. Entries {mobile A, tel B} and {mobile C} give alltel A,
        // C, B.
        alltel.addAll(mobileList);
        alltel.addAll(telList);
        // The banner strip under the header uses a horizontal linear layout.
        BannerAdapter adapter = new BannerAdapter(banners);
        bannerlistView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bannerlistView.setLayoutManager(layoutManager);

        proImages.clear();
        // Carousel source order: top-list images if there are any, each opening its detail by hid.
        // Otherwise product images, each opening the product detail with tp 2. Otherwise one
        // default image with no click action.
        if (null != topList && topList.size() > 0) {
            for (int i = 0; i < topList.size(); i++) {
                proImages.add(Constans.hardcover + topList.get(i).getSmallPic());
            }

            proBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {

                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, proImages)
                    .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

            if (topList != null && topList.size() > 0) {
                proBanner.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(MarblerezhengActivity.this, jingzhuangDetailsActivity.class);
                        intent.putExtra("hid", topList.get(position).getId());
                        startActivity(intent);
                    }
                });
            }

        } else {

            if (pros != null && pros.size() > 0) {
                for (int i = 0; i < pros.size(); i++) {
                    proImages.add(Constans.producturl + pros.get(i).getSmallPic());
                }
            } else {
                // Fallback image used when there is neither a top list nor a product list.
                proImages.add(Constans.IMGROOT + "upload/app/qybanner.jpg");
            }

            proBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {

                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, proImages)
                    .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

            if (pros != null && pros.size() > 0) {
                proBanner.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(MarblerezhengActivity.this, EnterpriseProductDetailActivity.class);
                        intent.putExtra("tp", "2");
                        intent.putExtra("productdetail", "" + pros.get(position).getId());
                        startActivity(intent);
                    }
                });
            }
        }
        // Starts automatic paging every 5000 ms unless the carousel is already turning.
        if (!proBanner.isTurning()) {
            proBanner.startTurning(5000);
        }

        // When getTwoName() is 1, each slash in the name becomes a line break, so a/b shows on two
        // lines. The toolbar title keeps the raw name.
        if (detail.getTwoName() == 1) {
            tvName.setText(detail.getMerchantNm().replace("/", "\n"));
        } else {
            tvName.setText(detail.getMerchantNm());
        }

        tvTitle.setText(detail.getMerchantNm());


        // Header address: the first address in green with the pin icon, or the placeholder in hint
        // color. rl_address compares against that placeholder.
        if (addressList.size() > 0) {
            tvAddress.setTextColor(getResources().getColor(R.color.color_019952));
            tvAddress.setText(addressList.get(0));
            imgAdd.setImageResource(R.drawable.rzqydz);
        } else {
            tvAddress.setText(noInfo);
            imgAdd.setImageResource(R.drawable.n_rz_add);
            tvAddress.setTextColor(getResources().getColor(R.color.hint_color));
        }


        // Header phone: home mobiles one per line, so two home numbers give two lines. Otherwise
        // the first entry of alltel, otherwise the placeholder, which rl_tel checks.
        if (isHomeList.size() > 0) {
            StringBuilder tel = new StringBuilder();
            for (int i = 0; i < isHomeList.size(); i++) {
                if (i == isHomeList.size() - 1) {
                    tel.append(isHomeList.get(i));
                } else {
                    tel.append(isHomeList.get(i) + "\n");
                }
            }

            tvTel.setTextColor(getResources().getColor(R.color.color_019952));
            tvTel.setText(tel.toString());

            imgTel.setImageResource(R.drawable.dianhua);
        } else if (alltel.size() > 0) {
            tvTel.setTextColor(getResources().getColor(R.color.color_019952));
            tvTel.setText(alltel.get(0));

            imgTel.setImageResource(R.drawable.dianhua);
        } else {
            tvTel.setText(noInfo);
            imgTel.setImageResource(R.drawable.n_dianhua);
            tvTel.setTextColor(getResources().getColor(R.color.hint_color));
        }


        //企业简介

        if (!TextUtils.isEmpty(detail.getRemo())) {
            // Spaces are removed before the HTML is parsed, and the summary is limited to three
            // lines.
            tvRemo.setText(Html.fromHtml(detail.getRemo().replace(" ", "")));
            tvRemo.setMaxLines(3);
        }

        // 相关市场
        if (detail.getIsCount() > 0) {
            rlMarket.setVisibility(View.VISIBLE);

            // Only the first market is named, followed by the total count. This relies on
            // getScmarket() holding an entry whenever the count is positive.
            tvMarket.setText(detail.getScmarket().get(0).getMarketNm());
            tvMarket.setTextColor(getResources().getColor(R.color.color_019952));
            tvMarketCount.setText(detail.getIsCount() + "家");
        } else {
            rlMarket.setVisibility(View.GONE);
        }


        tvLls.setText("浏览 " + detail.getClicks());
        // The year badge uses isyear when it parses to a positive number, so 3 shows V3, while an
        // empty value or 0 shows V1. A non-numeric value throws and ends in the no-data view.
        if (!TextUtils.isEmpty(detail.getIsyear()) && Integer.parseInt(detail.getIsyear()) > 0) {
            tvYears.setText("V" + detail.getIsyear() + "认证");
        } else {
            tvYears.setText("V1认证");
        }


        tvMain.setText("主营 " + detail.getProduct());
        // The line count is read once. With more than 2 lines, the text is clamped to 2 and a tap
        // switches between 2 lines and all lines while tvQuanwen's label changes.
        final int lines = tvMain.getLineCount();
        if (lines > 2) {
            tvQuanwen.setVisibility(View.VISIBLE);
            tvMain.setMaxLines(2);

            tvMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tvMain.getMaxLines() > 2) {
                        tvQuanwen.setText("全文");
                        tvMain.setMaxLines(2);

                    } else {
                        tvQuanwen.setText("收起");
                        tvMain.setMaxLines(lines);
                    }
                }
            });
        }
        // The expand label passes its tap on to the text, so both share one toggle. With 2 lines
        // or fewer, tvMain has no handler and the tap does nothing.
        tvQuanwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvMain.performClick();
            }
        });


        // Without a head picture the logo is hidden and a fixed default path is used for sharing.
        // Otherwise the logo loads, and a tap opens it full screen with the same URL as both full
        // and mini image.
        if (TextUtils.isEmpty(detail.getHeadPic())) {
            imgLogo.setVisibility(View.GONE);
            fenxiangtupianString = "2015-09/qywbj.png";
        } else {
            imgLogo.setVisibility(View.VISIBLE);
            fenxiangtupianString = detail.getHeadPic();
            Glide.with(this).load(Constans.merchantheadurl + detail.getHeadPic()).placeholder(R.color.img_loading).into(imgLogo);
            final String[] urls = {Constans.merchantheadurl + detail.getHeadPic()};
            final String[] mini = {Constans.merchantheadurl + detail.getHeadPic()};
            imgLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MarblerezhengActivity.this, ImagePagerActivity.class);
                    intent.putExtra("image_urls", urls);
                    intent.putExtra("mini_urls", mini);
                    intent.putExtra("image_index", 0);
                    startActivity(intent);
                }
            });
        }


        // The VR badges appear only when either count is positive. Both badges open the VR list,
        // and they add a videoCount extra when there is no VR content.
        if (detail.getVrCount() + detail.getVideoCount() > 0) {
            imgHeadVr.setVisibility(View.VISIBLE);
            imgHeadVr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detail.getVrCount() > 0) {
                        startActivity(new Intent(MarblerezhengActivity.this, QiyeVRListActivity.class).putExtra("merId", qiyeID + "").putExtra("merNm", detail.getMerchantNm()).putExtra("tag", 1));
                    } else {
                        startActivity(new Intent(MarblerezhengActivity.this, QiyeVRListActivity.class).putExtra("merId", qiyeID + "").putExtra("merNm", detail.getMerchantNm()).putExtra("tag", 1).putExtra("videoCount", "videoCount"));
                    }
                }
            });
            imgVr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detail.getVrCount() > 0) {
                        startActivity(new Intent(MarblerezhengActivity.this, QiyeVRListActivity.class).putExtra("merId", qiyeID + "").putExtra("merNm", detail.getMerchantNm()).putExtra("tag", 1));
                    } else {
                        startActivity(new Intent(MarblerezhengActivity.this, QiyeVRListActivity.class).putExtra("merId", qiyeID + "").putExtra("merNm", detail.getMerchantNm()).putExtra("tag", 1).putExtra("videoCount", "videoCount"));
                    }
                }
            });
        }


    }

    /**
     * Resumes the action that asked for a permission. Codes 1 and 2 dial telNum as a mobile or
     * landline and then clear it, 3 shares, and 4 opens the phone chooser; a denial shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (MyUtils.verifyPermissions(grantResults)) {
                if (!TextUtils.isEmpty(telNum)) {
                    boDaDialog.ShouJiBoHao(telNum);
                }
                telNum = "";
            } else {
                ToastUtils.showCustomToast(this, "请打开电话权限");
            }
        }

        if (requestCode == 2) {
            if (MyUtils.verifyPermissions(grantResults)) {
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
                    ShareUtils.newinstance(this, Constans.merchantheadurl + fenxiangtupianString,
                            "主营" + detail.getProduct(), detail.getMerchantNm(), Constans.RZfenxiangURL + "?merid=" + qiyeID).initShare();
                } catch (Throwable throwable) {
                    ToastUtils.showCustomToast(this, "获取数据失败");
                }

            } else {
                ToastUtils.showCustomToast(this, "请打开存储权限");
            }
        }

        if (requestCode == 4) {
            if (MyUtils.verifyPermissions(grantResults)) {
                selectTelDialog();
            } else {
                ToastUtils.showCustomToast(this, "请打开电话权限");
            }
        }

    }

    /**
     * Builds a drop-down under the carousel listing every related market from detail; tapping the
     * dimmed background closes it.
     */
    private void marketPopuWindow() {
        View view = getLayoutInflater().inflate(R.layout.popuwindow_markets, null);
        ListView marketList = (ListView) view.findViewById(R.id.market_list);


        marketPop = new CommonPop(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                marketPop.dismiss();
            }
        });

        marketList.setAdapter(new MarketAdapter());


        marketPop.setFocusable(true);
        marketPop.setBackgroundDrawable(new BitmapDrawable());
        marketPop.setOutsideTouchable(false);
        marketPop.setAnimationStyle(R.style.mydlgstyle);

        marketPop.showAsDropDown(proBanner);


    }

    /**
     * Rows read detail.getScmarket() directly, so detail must be loaded. A row opens the market
     * page for isTj 1 and the plain market page for isTj 2; other values do nothing.
     */
    class MarketAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return detail.getScmarket().size();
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
                view = getLayoutInflater().inflate(R.layout.item_marketlist, null);
            }
            TextView tvMarketName = MyUtils.getViewFromVH(view, R.id.tv_marketname);
            TextView tvMarkettpnm = MyUtils.getViewFromVH(view, R.id.tv_markettpnm);
            TextView tvMarketloca = MyUtils.getViewFromVH(view, R.id.tv_marketloca);
            LinearLayout llMarketin = MyUtils.getViewFromVH(view, R.id.ll_market);

            tvMarketName.setText(detail.getScmarket().get(i).getMarketNm());
            tvMarkettpnm.setText(detail.getScmarket().get(i).getProduct());
            tvMarketloca.setText(detail.getScmarket().get(i).getTpNm());

            llMarketin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detail.getScmarket().get(i).getIsTj() == 1) {
                        startActivity(new Intent(MarblerezhengActivity.this, ShiChangQiYe.class)
                                .putExtra("qiyeID", "" + detail.getScmarket().get(i).getMarketId()));
                    }
                    if (detail.getScmarket().get(i).getIsTj() == 2) {
                        startActivity(new Intent(MarblerezhengActivity.this, ShiChangpPuTongQiYe.class)
                                .putExtra("qiyeID", "" + detail.getScmarket().get(i).getMarketId()));
                    }
                }
            });

            return view;
        }
    }

    /**
     * Lists landline strings. An empty list still gives one row, which shows the placeholder with
     * the icon hidden.
     */
    class DianHuaAdapter extends BaseAdapter {

        private ArrayList<String> SydianhuaList = new ArrayList<>();

        DianHuaAdapter(ArrayList<String> telList) {
            SydianhuaList = telList;
        }

        @Override
        public int getCount() {
            // Never returns less than 1: an empty list gives 1, and three numbers give 3.
            return SydianhuaList.size() >= 1 ? SydianhuaList.size() : 1;
        }

        @Override
        public Object getItem(int i) {
            return SydianhuaList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.tel_listview_ishome, null);
            }
            TextView textView = MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
            ImageView imageView = MyUtils.getViewFromVH(convertView, R.id.iV_fragment_rezhengqiye_lianxi_shouji);

            if (SydianhuaList.size() < 1) {
                textView.setText(getString(R.string.noinfo));
                imageView.setVisibility(View.GONE);
                textView.setTextColor(getResources().getColor(R.color.hint_color));
            } else {
                imageView.setVisibility(View.VISIBLE);
                textView.setText(SydianhuaList.get(i));
            }
            return convertView;
        }
    }

    /**
     * Address list for the contact card, with the same one-row placeholder rule as the phone
     * adapters; navigation goes through daohangDialog.
     */
    class DiZhiAdapter extends BaseAdapter {
        ArrayList<String> addressList;

        DiZhiAdapter(ArrayList<String> dizhiList) {
            addressList = dizhiList;
        }


        @Override
        public int getCount() {
            return addressList.size() >= 1 ? addressList.size() : 1;
        }

        @Override
        public Object getItem(int i) {
            return addressList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_dizhi, null);
            }
            TextView textView = MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_dizhi);
            LinearLayout linearLayout = MyUtils.getViewFromVH(convertView, R.id.ll_address);

            if (addressList.size() < 1) {
                textView.setText(noInfo);
                textView.setTextColor(getResources().getColor(R.color.hint_color));
            } else {
                textView.setText(addressList.get(i));
                // Rows missing a coordinate stay grey. Others turn green and open navigation on
                // tap. Index i must line up with telListsZuobiao.
                if (TextUtils.isEmpty(telListsZuobiao.get(i).getLatitude()) || TextUtils.isEmpty(telListsZuobiao.get(i).getLongitude())) {
                    textView.setTextColor(getResources().getColor(R.color.content_color));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.color_019952));

                    linearLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 导航
                            daohangDialog(telListsZuobiao.get(i).getAddress(), telListsZuobiao.get(i).getLongitude(), telListsZuobiao.get(i).getLatitude());
                        }
                    });

                }
            }

            return convertView;
        }
    }

    /**
     * Mobile list with the same placeholder rule. A tap stores the number in telNum and dials it,
     * or asks for the phone permission with code 1 so the callback dials it.
     */
    class ShouJiAdapter extends BaseAdapter {

        private ArrayList<String> SyshoujiList = new ArrayList<>();
        private BoDaDialog boDaDialog;

        ShouJiAdapter(BoDaDialog boDaDialog, ArrayList<String> mobileList) {
            this.boDaDialog = boDaDialog;
            SyshoujiList = mobileList;
        }

        @Override
        public int getCount() {
            return SyshoujiList.size() >= 1 ? SyshoujiList.size() : 1;
        }

        @Override
        public Object getItem(int i) {
            return SyshoujiList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
            }
            final TextView textView = MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
            ImageView imageView = MyUtils.getViewFromVH(convertView, R.id.iV_fragment_rezhengqiye_lianxi_shouji);
            RelativeLayout rl = MyUtils.getViewFromVH(convertView, R.id.rl_qiye_shouji);

            if (SyshoujiList.size() < 1) {
                textView.setText(noInfo);
                imageView.setVisibility(View.GONE);
                textView.setTextColor(getResources().getColor(R.color.hint_color));
            } else {
                imageView.setVisibility(View.VISIBLE);
                textView.setText(SyshoujiList.get(i));
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The number is read back from the row text, so it is exactly what the row
                        // shows.
                        telNum = textView.getText().toString();
                        if (ContextCompat.checkSelfPermission(MarblerezhengActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            String[] permissions = {Manifest.permission.CALL_PHONE};

                            ActivityCompat.requestPermissions(MarblerezhengActivity.this, permissions, 1);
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
     * Single-item card with fax, summary, email, website and main products. Each falls back to the
     * placeholder in hint color, and the card also holds the mobile and address lists.
     */
    class LianxiAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        LianxiAdapter(Context context) {
            mLayoutInflater = getLayoutInflater();
            // The inflater from the passed context replaces the one taken from the activity.
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = mLayoutInflater.inflate(R.layout.item_common_lianxi, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ViewHolder holder = (ViewHolder) viewHolder;
            if (!TextUtils.isEmpty(detail.getFax())) {
                holder.chuazhen.setText(detail.getFax());
            } else {
                holder.chuazhen.setText(noInfo);
                holder.chuazhen.setTextColor(getResources().getColor(R.color.hint_color));
            }

            if (!TextUtils.isEmpty(detail.getRemo())) {
                holder.tvRemo.setText(detail.getRemo());
            } else {
                holder.tvRemo.setText(noInfo);
                holder.tvRemo.setTextColor(getResources().getColor(R.color.hint_color));
            }


            if (!TextUtils.isEmpty(detail.getEmail())) {
                holder.youxiang.setText(detail.getEmail());
            } else {
                holder.youxiang.setText(noInfo);
                holder.youxiang.setTextColor(getResources().getColor(R.color.hint_color));

            }


            if (!TextUtils.isEmpty(detail.getUrl())) {
                holder.wangzhi1.setText(detail.getUrl());
                holder.wangzhi1.setTextColor(getResources().getColor(R.color.color_019952));
            } else if (!TextUtils.isEmpty(detail.getWeburl())) {
                holder.wangzhi1.setText(detail.getWeburl());
                holder.wangzhi1.setTextColor(getResources().getColor(R.color.color_019952));
            } else {
                holder.wangzhi1.setText(noInfo);
                holder.wangzhi1.setTextColor(getResources().getColor(R.color.hint_color));

            }

            holder.wangzhi1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (!TextUtils.isEmpty(detail.getWeburl())) {
                        Uri content_url = Uri.parse("http://" + detail.getWeburl().toString());
                        Intent intent01 = new Intent(MarblerezhengActivity.this, WebUrlActivity.class);
                        intent01.putExtra("webtitle", detail.getMerchantNm());
                        intent01.putExtra("weburl", content_url + "");
                        startActivity(intent01);
                    } else if (!TextUtils.isEmpty(detail.getUrl())) {

                        Uri content_url = Uri.parse("http://" + detail.getUrl().toString());
                        Intent intent01 = new Intent(MarblerezhengActivity.this, WebUrlActivity.class);
                        intent01.putExtra("webtitle", detail.getMerchantNm());
                        intent01.putExtra("weburl", content_url + "");
                        startActivity(intent01);
                    }

                }
            });


            if (!TextUtils.isEmpty(detail.getProduct())) {
                holder.product.setText(detail.getProduct());
            } else {
                holder.product.setText(noInfo);
                holder.product.setTextColor(getResources().getColor(R.color.hint_color));
            }

            // These adapters share the activity's lists, which setData fills.
            ShouJiAdapter shouJiAdapter = new ShouJiAdapter(boDaDialog, mobileList);
            holder.shoujiListView.setAdapter(shouJiAdapter);

            DiZhiAdapter diZhiAdapter = new DiZhiAdapter(addressList);
            holder.dizhiListView.setAdapter(diZhiAdapter);

            // The store section is always hidden in this card.
            holder.llMendian.setVisibility(View.GONE);


        }


        @Override
        public int getItemCount() {
            // Always one card, whatever the data.
            return 1;
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView  chuazhen;
            private TextView  youxiang;
            private TextView  wangzhi1;
            private TextView  product;
            private ListView  shoujiListView;
            private ListView  dianhuaListView;
            private ListView  dizhiListView;
            private LinearLayout llMendian;
            private ListView listViewMendian;
            private TextView tvRemo;

            public ViewHolder(View itemView) {
                super(itemView);
                chuazhen = (TextView) itemView.findViewById(R.id.textView_fragment_rezhengqiye_lianxi_chuanzhen);
                youxiang = (TextView) itemView.findViewById(R.id.textView_fragment_rezhengqiye_lianxi_youxiang);
                wangzhi1 = (TextView) itemView.findViewById(R.id.textView_fragment_rezhengqiye_lianxi_wangzhi);
                product = (TextView) itemView.findViewById(R.id.textView_fragment_rezhengqiye_lianxi_zhuyingchanpin);
                tvRemo = itemView.findViewById(R.id.tv_remo);


                shoujiListView = (ListView) itemView.findViewById(R.id.listView_fragment_rezhengqiye_lianxi_shouji);
                dianhuaListView = (ListView) itemView.findViewById(R.id.listView_fragment_rezhengqiye_lianxi_dianhua);
                dizhiListView = (ListView) itemView.findViewById(R.id.listView_fragment_rezhengqiye_lianxi_dizhi);

                llMendian = itemView.findViewById(R.id.rz_mendian);
                listViewMendian = itemView.findViewById(R.id.listView_fragment_mendian);

            }
        }
    }


    /**
     * Creates a new fragment each time the pager asks for a page, gives it qiyeID in its arguments
     * and records it in fragments. The count is the array length, 5.
     */
    class MyAdapter extends FragmentStatePagerAdapter {
        private Fragment fragments[] = new Fragment[5];

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            // Positions 0 to 4 map to products, album, cases, business circle and news, in the
            // same order as titles.
            switch (i) {
                case 0:
                    // 产品
                    fragments[i] = new RzChanPinFragment();
                    break;
                case 1:
                    // 相册
                    fragments[i] = new RzXiangceFragment();
                    break;
                case 2:
                    // 案例
                    fragments[i] = new RzAnliFragment();
                    break;
                case 3:
                    // 商圈

                    fragments[i] = new RzShangquanFragment();
                    break;

                case 4:
                    // 新闻

                    fragments[i] = new RzNewsFragment();
                    break;


            }
            Bundle bundle = new Bundle();
            bundle.putInt("qiyeID", qiyeID);
            // getCount keeps positions within 0 to 4, so the slot is always set before its
            // arguments are attached.
            fragments[i].setArguments(bundle);
            return fragments[i];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


    /**
     * Horizontal strip of banner images. A tap opens the image pager at that position with the
     * image, original and video URLs of every banner.
     */
    class BannerAdapter extends RecyclerView.Adapter {
        private LayoutInflater                  mLayoutInflater;
        private ArrayList<RenZhengQiYeBean.Banner> bannerList;

        BannerAdapter(ArrayList<RenZhengQiYeBean.Banner> banner) {
            bannerList = banner;
            mLayoutInflater = getLayoutInflater();
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = mLayoutInflater.inflate(R.layout.item_marble_banner, viewGroup, false);
            return new ViewHolder(view);

        }

        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // A single banner fills the width minus 24 dp at 16:9, with 12 dp side padding; a 1080
            // px screen at 3x density gives (1080 - 72) * 9 / 16 = 567 px. With several banners,
            // each is 30 dp narrower than the screen, so part of the next one shows.
            if (bannerList.size() <= 1) {
                bannerlistView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 9 / 16;
                holder.imgBanner.getLayoutParams().width = MyUtils.getScreenWidth();
                holder.imgBanner.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 9 / 16;
                holder.imgBanner.setPadding(MyUtils.Dp2Px(12), 0, MyUtils.Dp2Px(12), 0);
            } else {
                bannerlistView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) * 9 / 16;
                holder.imgBanner.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) * 9 / 16;
                holder.imgBanner.getLayoutParams().width = MyUtils.getScreenWidth() - MyUtils.Dp2Px(30);

                // Padding: the first item gets 12 dp left and 6 dp right, the last gets 12 dp
                // right, and the others get 6 dp right. This gives 6 dp gaps and 12 dp outer
                // margins.
                if (i == 0) {
                    holder.imgBanner.setPadding(MyUtils.Dp2Px(12), 0, MyUtils.Dp2Px(6), 0);
                } else if (i > 0 && i == bannerList.size() - 1) {
                    holder.imgBanner.setPadding(0, 0, MyUtils.Dp2Px(12), 0);
                } else {
                    holder.imgBanner.setPadding(0, 0, MyUtils.Dp2Px(6), 0);
                }
            }

            Glide.with(MarblerezhengActivity.this).load(Constans.merchanturl + bannerList.get(i).getLogoPic()).placeholder(R.color.img_loading).into(holder.imgBanner);

            // The play icon marks banners that have a video URL.
            if (!TextUtils.isEmpty(bannerList.get(i).getUrl())) {
                holder.imgPlay.setVisibility(View.VISIBLE);
            } else {
                holder.imgPlay.setVisibility(View.GONE);
            }


            holder.rlbanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The arrays follow bannerList index for index. Original URLs stay null where
                    // logoOpic is empty, and video URLs are empty strings where a banner has none.
                    String[] strings, strvideo, originalUrls;
                    if (null == bannerList || bannerList.size() <= 0) {
                        strings = new String[]{Constans.IMGROOT + "upload/app/qybanner.jpg"};
                        strvideo = new String[]{};
                        originalUrls = new String[]{};
                    } else {
                        strings = new String[bannerList.size()];
                        strvideo = new String[bannerList.size()];
                        originalUrls = new String[bannerList.size()];
                        for (int k = 0; k < bannerList.size(); k++) {
                            strings[k] = Constans.merchanturl + bannerList.get(k).getLogoPic();
                            if (!TextUtils.isEmpty(bannerList.get(k).getLogoOpic())) {
                                originalUrls[k] = Constans.merchanturl + bannerList.get(k).getLogoOpic();
                            }
                            if (!TextUtils.isEmpty(bannerList.get(k).getUrl())) {
                                strvideo[k] = bannerList.get(k).getUrl();
                            } else {
                                strvideo[k] = "";
                            }
                        }
                    }


                    Intent intent = new Intent(MarblerezhengActivity.this, ImagePagerActivitymingcheng.class);

                    intent.putExtra("image_urls", strings);

                    intent.putExtra("image_index", i);
                    intent.putExtra("video_urls", strvideo);
                    // The originals extra is added only when there is at least one banner.
                    if (originalUrls.length > 0) {
                        intent.putExtra("originalPic_urls", originalUrls);
                    }
                    startActivity(intent);

                }
            });
        }

        public long getItemId(int i) {
            return 0;
        }

        public int getItemCount() {
            // The row count follows the parsed banner list that setData passed in.
            return bannerList.size();
        }


        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView       imgBanner;
            private ImageView       imgPlay;
            private RelativeLayout  rlbanner;

            public ViewHolder(View itemView) {

                super(itemView);
                rlbanner = (RelativeLayout) itemView.findViewById(R.id.rl_banner);
                imgBanner = (ImageView) itemView.findViewById(R.id.img_banner);
                imgPlay = (ImageView) itemView.findViewById(R.id.img_play);
            }
        }


    }


}
