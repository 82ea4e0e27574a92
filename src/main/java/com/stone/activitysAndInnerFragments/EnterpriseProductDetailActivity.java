/*
 * Loads one product's details from the server and shows them as an image banner, text fields, a
 * video button and a tabbed pager of fragments. onCreate tints the status bar, inflates the layout
 * and calls initUI, which binds the views and then starts initData. initData posts the
 * "productdetail" and "tp" intent extras, parses the reply into detail, mer, proList and a
 * flattened hardcoverList, and hands the raw reply to setData. Whether hardcoverList is empty
 * decides if the pager has three tabs or two. The bottom buttons in onClick read mer, so before
 * that reply arrives they show a toast or do nothing.
 */
package com.stone.activitysAndInnerFragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.scb.scb126.R;
import com.stone.Tools.NetworkImageHolderView;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.productdetailfragments.ProductDetailCaseFragment;
import com.stone.activitysAndInnerFragments.productdetailfragments.ProductDetailProduceFragment;
import com.stone.activitysAndInnerFragments.productdetailfragments.ProductDetailRecommandFragment;
import com.stone.bean.ProductDetailBean;
import com.stone.conversion.MyConversitionActivity;
import com.stone.menu.LoginActivity;
import com.stone.picture.ImagePagerActivitymingcheng;
import com.stone.urtils.BoDaDialog;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.stone.video.VideoPalyActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 产品详情
 ***/
public class EnterpriseProductDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private ConvenientBanner banner;
    private TextView tvTitle, tvName, tvRemo, tvPrice, tvWatch, tvMore;
    private ImageView imgGz;
    private LinearLayout llTop;
    private ImageView videoPlay;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Product fields shown in setData; assigned only when the detail request succeeds, together
     * with mer.
     */
    private ProductDetailBean.ProductDetailBean_Detail detail;
    /**
     * Shop data used by every bottom button; null until the detail request succeeds, which is why
     * each onClick branch checks it first.
     */
    private ProductDetailBean.ProductDetailBean_Mer mer;
    /**
     * Replaced by the parsed proList string, so it may become null; setData checks for null, and
     * the banner click and page listeners only exist once it has at least one entry.
     */
    private ArrayList<ProductDetailBean.ProList> proList = new ArrayList<>();
    /**
     * Flattened case pictures built in initData; only its emptiness is read here, to choose
     * between three and two pager tabs.
     */
    private ArrayList<ProductDetailBean.PrductDetailBean_PicList> hardcoverList = new ArrayList<>();
    /**
     * Banner URLs rebuilt in setData with one entry per proList item, so banner positions match
     * proList indexes.
     */
    private ArrayList<String> bannerImages = new ArrayList<>();
    /**
     * Tab titles for the three-page layout, indexed by page position in
     * ViewPagerAdapter.getPageTitle.
     */
    private String[] titles = {"产品介绍", "产品案例", "店铺推荐"};
    /**
     * Tab titles for the two-page layout, used when hardcoverList is empty.
     */
    private String[] titles1 = {"产品介绍", "店铺推荐"};
    private boolean isAtttion;//关注
    /**
     * True while the point text is expanded; the "more" toggle flips it.
     */
    private boolean isMore;
    /**
     * Created in initUI and used only to dial the shop's phone number.
     */
    private BoDaDialog boDaDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from the status bar tinting is swallowed, so the layout is still set and
        // the screen still opens.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_enterpriseproductdetail);
        initUI();
    }

    //标题栏
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        // On KitKat and later the status bar becomes translucent and a tint view coloured top_bar
        // is drawn behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    /**
     * Binds every view before initData runs, so the response callback can fill them; the dialog is
     * created here because the call button needs it.
     */
    private void initUI() {
        banner = (ConvenientBanner) findViewById(R.id.top_banner);
        tvTitle = (TextView) findViewById(R.id.tv_rz_title);
        tvName = (TextView) findViewById(R.id.tv_pname);
        tvRemo = (TextView) findViewById(R.id.tv_content);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvWatch = (TextView) findViewById(R.id.tv_watch);
        imgGz = (ImageView) findViewById(R.id.imgsc);
        tvMore = (TextView) findViewById(R.id.tv_more);
        llTop = (LinearLayout) findViewById(R.id.ll_topview);
        videoPlay = (ImageView) findViewById(R.id.img_videoplay);
        viewPager = (ViewPager) findViewById(R.id.viewpager_rzqiye);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tablelayout);
        findViewById(R.id.goto_dianpu).setOnClickListener(this);
        findViewById(R.id.goto_liaotian).setOnClickListener(this);
        findViewById(R.id.goto_guanzhu).setOnClickListener(this);
        findViewById(R.id.goto_bohao).setOnClickListener(this);
        findViewById(R.id.rl_fanhui).setOnClickListener(this);
        boDaDialog = new BoDaDialog(this);
        initData();
    }


    /**
     * Drops the references to the pager and its adapter once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewPager = null;
        viewPagerAdapter = null;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by clicked view id; the shop, follow, call and chat buttons all depend on mer
        // from the detail response.
        switch (v.getId()) {
            case R.id.rl_fanhui:
                finish();
                break;
            // Calling needs mer and a non-empty phone number; without the CALL_PHONE permission
            // this branch only requests it with request code 1 and does not dial.
            case R.id.goto_bohao:
                if (mer == null) {
                    ToastUtils.showCustomToast(this, "暂未设置电话号码");
                    return;
                }
                if (TextUtils.isEmpty(mer.getTel())) {
                    ToastUtils.showCustomToast(this, "暂未设置电话号码");
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    } else {
                        boDaDialog.ShouJiBoHao(mer.getTel());
                    }
                }
                break;
            // Opens the shop page. Type "3" opens the market page only when marketId is non-zero;
            // type "2" opens the merchant page by idKey. Both log an event first, and any other
            // type does nothing.
            case R.id.goto_dianpu:
                if (mer == null) {
                    ToastUtils.showCustomToast(this, "找不到店铺");
                    return;
                }
                if (getIntent().getStringExtra("tp").equals("3")) {
                    if (mer.getMarketId() != 0) {
                        // detail.getPname() is safe to read here because detail and mer are
                        // assigned in the same success branch.
                        MyUtils.setShangjiaBigData(this, mer.getMarketId(), mer.getMarketNm(), "产品~详情", "", detail.getPname(), mer.getProvince(), mer.getCity(), mer.getProvince(), "");
                        MyUtils.startActivityWithParams(this, 3, mer.getMarketId() + "", mer.getIsTj(), 0);
                    }
                } else if (getIntent().getStringExtra("tp").equals("2")) {
                    MyUtils.setEnterpriseBigData(this, mer.getIdKey(), mer.getMerchantNm(), "特价~详情", "", detail.getPname(), mer.getProvince(), mer.getCity(), mer.getProvince());
                    MyUtils.startActivityWithParams(this, 2, mer.getIdKey() + "", mer.getIsRz(), mer.getTemplateId());
                }
                break;
            case R.id.goto_guanzhu:
                if (mer == null) {
                    return;
                }
                // Before following, the stored token is posted to the login-check endpoint; a
                // false "state" opens the login screen, and network errors are ignored.
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(this, Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (new JSONObject(response).getBoolean("state")) {
                                // isAtttion is only tracked locally and starts false. Both
                                // branches call addAtttion with the same id, which the server
                                // toggles; only the local flag and the icon differ.
                                if (!isAtttion) {
                                    imgGz.setImageResource(R.drawable.n_attention_on);
                                    isAtttion = true;
                                    if (getIntent().getStringExtra("tp").equals("3")) {
                                        MyUtils.addAtttion(mer.getMarketId(), EnterpriseProductDetailActivity.this);
                                    } else {
                                        MyUtils.addAtttion(mer.getIdKey(), EnterpriseProductDetailActivity.this);
                                    }
                                } else {
                                    imgGz.setImageResource(R.drawable.n_attention);
                                    isAtttion = false;
                                    if (getIntent().getStringExtra("tp").equals("3")) {
                                        MyUtils.addAtttion(mer.getMarketId(), EnterpriseProductDetailActivity.this);
                                    } else {
                                        MyUtils.addAtttion(mer.getIdKey(), EnterpriseProductDetailActivity.this);
                                    }
                                }
                            } else {
                                startActivity(new Intent(EnterpriseProductDetailActivity.this, LoginActivity.class));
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
            // Chat guards depend on the type. Type "3" needs a non-zero merchantId and compares
            // the user id with marketId; other types compare it with idKey, which blocks messaging
            // your own shop.
            case R.id.goto_liaotian:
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
                // Chat also checks login first; a false "state" shows a toast and opens the login
                // screen.
                HashMap<String, String> map1 = MyUtils.getMap();
                map1.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(this, Constans.islogin, map1, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (new JSONObject(response).getBoolean("state")) {
                                if (mer != null) {
                                    // The type decides which name and id the conversation gets.
                                    // For type 3, qiyeID is marketId as text; otherwise it is
                                    // idKey. marketId and tpId are always passed, and imgUrl is
                                    // empty when there is no head picture.
                                    int tp = Integer.parseInt(getIntent().getStringExtra("tp"));
                                    startActivity(
                                            new Intent(EnterpriseProductDetailActivity.this, MyConversitionActivity.class)
                                                    .putExtra("imgUrl", TextUtils.isEmpty(mer.getHeadPic()) ? "" : (Constans.merchantheadurl + mer.getHeadPic()))
                                                    .putExtra("nameStr", tp == 3 ? mer.getMarketNm() : mer.getMerchantNm())
                                                    .putExtra("qiyeID", (tp == 3) ? (mer.getMarketId() + "") : (mer.getIdKey() + ""))
                                                    .putExtra("marketId", mer.getMarketId())
                                                    .putExtra("tpId", tp));
                                }
                            } else {
                                ToastUtils.showCustomToast(EnterpriseProductDetailActivity.this, "请先登录");
                                startActivity(new Intent(EnterpriseProductDetailActivity.this, LoginActivity.class));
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
        }
    }

    /**
     * Posts the product id as "id" and the type as "t". On success it fills detail, mer, proList
     * and hardcoverList, then calls setData; a false state shows the server message.
     */
    private void initData() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("id", getIntent().getStringExtra("productdetail"));
        map.put("t", getIntent().getStringExtra("tp"));
        HTTPUtils1.postVolley(this, Constans.queryAppWebProductDetail, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                try {
                    final ProductDetailBean bean = JSON.parseObject(response, ProductDetailBean.class);
                    if (bean.getState()) {
                        detail = bean.getDetail();
                        mer = bean.getMer();
                        // proList, hardcoversList and remoList arrive as JSON strings inside the
                        // bean, so each is parsed a second time into a typed list.
                        proList = JSON.parseObject(bean.getProList(), new TypeReference<ArrayList<ProductDetailBean.ProList>>() {
                        });
                        final ArrayList<ProductDetailBean.ProductDetailBean_Hardcover> list1 = JSON.parseObject(bean.getHardcoversList(), new TypeReference<ArrayList<ProductDetailBean.ProductDetailBean_Hardcover>>() {
                        });
                        final ArrayList<ProductDetailBean.ProductDetailBean_Hardcover> list3 = JSON.parseObject(bean.getRemoList(), new TypeReference<ArrayList<ProductDetailBean.ProductDetailBean_Hardcover>>() {
                        });

                        // Flattens the case groups. An entry with ispid 1 is copied as one
                        // picture; any other entry adds each item of its picList with ispid forced
                        // to 2. For example, [A(ispid 1), B(ispid 0, 3 pics)] gives 4 entries: A's
                        // copy, then B's three.
                        hardcoverList.clear();
                        for (int i = 0; list1 != null && i < list1.size(); i++) {
                            if (list1.get(i).getIspid() == 1) {
                                ProductDetailBean.PrductDetailBean_PicList beanx = new ProductDetailBean.PrductDetailBean_PicList();
                                beanx.setId(list1.get(i).getId());
                                beanx.setIspid(list1.get(i).getIspid());
                                beanx.setPic(list1.get(i).getPic());
                                beanx.setOriginalPic(list1.get(i).getOriginalPic());
                                hardcoverList.add(beanx);
                            } else {
                                ArrayList<ProductDetailBean.PrductDetailBean_PicList> list = list1.get(i).getPicList();
                                for (int j = 0; list != null && j < list.size(); j++) {
                                    list.get(j).setIspid(2);
                                    hardcoverList.add(list.get(j));
                                }
                            }
                        }
                        // list3 (remoList) is passed on only to choose the first tab; the full
                        // reply string goes to the fragments.
                        setData(response, list3);
                    } else {
                        ToastUtils.showCustomToast(EnterpriseProductDetailActivity.this, bean.getMsg());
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
     * Fills the header views and builds the pager. The isFinishing check stops a late reply from
     * touching views after finish(). Any exception here is swallowed by the Throwable catch in
     * initData.
     */
    private void setData(final String data, ArrayList<ProductDetailBean.ProductDetailBean_Hardcover> list3) {
        if (isFinishing()) {
            return;
        }
        bannerImages.clear();
        // Each product adds one banner URL. originalPic is used with a style query suffix when
        // present, otherwise pic. For example, originalPic "a.jpg" gives producturl +
        // "a.jpg?x-oss-process=style/view1x1".
        if (proList != null && proList.size() > 0) {
            for (int i = 0; i < proList.size(); i++) {
                if (!TextUtils.isEmpty(proList.get(i).getOriginalPic())) {
                    bannerImages.add(
                            Constans.producturl + proList.get(i).getOriginalPic() + "?x-oss-process=style/view1x1");
                } else {
                    bannerImages.add(
                            Constans.producturl + proList.get(i).getPic());
                }
            }
        }
        if (bannerImages.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            // The banner height is set to the screen width.
            banner.getLayoutParams().height = MyUtils.getScreenWidth();
            banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, bannerImages)//网络图片加载
                    .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // A tap opens the image viewer at the tapped index with URL and name arrays parallel
            // to proList. Viewer URLs use pic, not originalPic. originalPicUrls entries stay null
            // where originalPic is empty, and its length check passes whenever proList has
            // entries.
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    String[] imgUrls = new String[proList.size()];
                    String[] originalPicUrls = new String[proList.size()];
                    String[] names = new String[proList.size()];
                    for (int i = 0; i < proList.size(); i++) {
                        imgUrls[i] = Constans.producturl + proList.get(i).getPic();
                        names[i] = proList.get(i).getPname();
                        if (!TextUtils.isEmpty(proList.get(i).getOriginalPic())) {
                            originalPicUrls[i] = Constans.producturl + proList.get(i).getOriginalPic();
                        }
                    }
                    Intent intent = new Intent(EnterpriseProductDetailActivity.this, ImagePagerActivitymingcheng.class);
                    intent.putExtra("image_urls", imgUrls);
                    intent.putExtra("image_index", position);
                    intent.putExtra("image_name", names);
                    if (originalPicUrls.length > 0) {
                        intent.putExtra("originalPic_urls", originalPicUrls);
                    }
                    startActivity(intent);
                }
            });
            // Auto-scroll starts at a 5000 ms interval only if the banner is not already turning.
            if (!banner.isTurning()) {
                banner.startTurning(5000);  //未在翻页时开始自动翻页
            }

            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // The title follows the selected banner page; position indexes proList directly
                // because each product added exactly one banner image. An empty name leaves the
                // previous title.
                @Override
                public void onPageSelected(final int position) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(proList.get(position).getPname())) {
                                tvTitle.setText(proList.get(position).getPname());
                            }
                        }
                    });
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            banner.setVisibility(View.GONE);
        }
        // The initial title is the product name; banner page changes may replace it later.
        tvTitle.setText(detail.getPname());
        tvName.setText(detail.getPname());
        tvWatch.setText("已有" + detail.getClicks() + "人浏览");
        // Type "2" shows detail.point here. Type "3" shows detail.remo.
        if (getIntent().getStringExtra("tp").equals("2")) {
            if (TextUtils.isEmpty(detail.getPoint())) {
                tvRemo.setVisibility(View.GONE);
            } else {
                tvRemo.setVisibility(View.VISIBLE);
                // Removes every CR, LF and space before display, so "a b\nc" becomes "abc".
                tvRemo.setText(detail.getPoint().replaceAll("\r", "").replaceAll("\n", "").replaceAll(" ", ""));
                // The line count is only known after layout, so the check is posted to run after
                // the text is measured. Text longer than two lines is clamped to two and the
                // expand/collapse toggle is shown.
                tvRemo.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tvRemo.getLineCount() > 2) {
                            tvRemo.setMaxLines(2);
                            tvMore.setVisibility(View.VISIBLE);
                            tvMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // isMore true means the text is expanded, so this tap
                                    // collapses it back to two lines; otherwise it removes the
                                    // limit with Integer.MAX_VALUE.
                                    if (isMore) {
                                        tvMore.setText("展开");
                                        tvRemo.setMaxLines(2);
                                        isMore = false;
                                    } else {
                                        tvMore.setText("收起");
                                        tvRemo.setMaxLines(Integer.MAX_VALUE);
                                        isMore = true;
                                    }
                                }
                            });
                        }
                    }
                });
            }
        } else if (getIntent().getStringExtra("tp").equals("3")) {
            if (TextUtils.isEmpty(detail.getRemo())) {
                tvRemo.setVisibility(View.GONE);
            } else {
                tvRemo.setVisibility(View.VISIBLE);
                tvRemo.setText(detail.getRemo());
            }
        }
        // An empty price shows a "call for price" placeholder instead of a bare currency sign.
        if (TextUtils.isEmpty(detail.getPrice())) {
            tvPrice.setText("¥电询");
        } else {
            tvPrice.setText("¥" + detail.getPrice());
        }
        // The play button appears only when the product has a video URL, which is passed to the
        // player as "videoPath".
        if (!TextUtils.isEmpty(detail.getUrl())) {
            videoPlay.setVisibility(View.VISIBLE);
            videoPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(EnterpriseProductDetailActivity.this, VideoPalyActivity.class).putExtra("videoPath", detail.getUrl()));
                }
            });
        } else {
            videoPlay.setVisibility(View.GONE);
        }
        // The header block and tabs stay hidden until the data is shown here.
        llTop.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), data);
        viewPager.setAdapter(viewPagerAdapter);
        // The offscreen limit equals the page count, so the pager keeps every tab's fragment
        // alive.
        viewPager.setOffscreenPageLimit(hardcoverList.size() > 0 ? 3 : 2);
        tabLayout.setViewPager(viewPager);
        // A non-empty remoList opens the first tab; otherwise the last tab, the shop
        // recommendations, opens. For example, three pages with an empty list3 select item 2.
        if (list3 != null && list3.size() > 0) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(viewPagerAdapter.getCount() - 1);
        }
    }

    /**
     * Supplies the tab fragments. The array size is fixed from hardcoverList when the adapter is
     * built, and getCount returns that size: three pages (intro, cases, recommendations) or two
     * (intro, recommendations). Each fragment receives the type as "tpid" and the raw reply as
     * "datastr".
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        private Fragment fragments[] = new Fragment[hardcoverList.size() > 0 ? 3 : 2];
        private String dataStr;

        public ViewPagerAdapter(FragmentManager fm, String dataStr) {
            super(fm);
            this.dataStr = dataStr;
        }

        @Override
        public Fragment getItem(int position) {
            //页数页面
            if (hardcoverList.size() > 0) {
                switch (position) {
                    case 0:
                        fragments[position] = new ProductDetailProduceFragment();
                        break;
                    case 1:
                        fragments[position] = new ProductDetailCaseFragment();
                        break;
                    case 2:
                        fragments[position] = new ProductDetailRecommandFragment();
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        fragments[position] = new ProductDetailProduceFragment();
                        break;
                    case 1:
                        fragments[position] = new ProductDetailRecommandFragment();
                        break;
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("tpid", getIntent().getStringExtra("tp"));
            bundle.putString("datastr", dataStr);
            fragments[position].setArguments(bundle);
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Chooses the title array with the same hardcoverList test as getItem, so titles line
            // up with pages.
            return hardcoverList.size() > 0 ? titles[position] : titles1[position];
        }

    }
}
