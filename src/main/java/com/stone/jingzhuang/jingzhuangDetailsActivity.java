/*
 * Loads and shows the details of one item, chosen by the "hid" extra, from the
 * queryWebAppHardCoverDetail endpoint. onCreate resolves hid, binds every view in initViews, then
 * initData posts the request. The response callback parses the JSON with fastjson, stores the
 * detail, the optional merchant and the picture and stone lists in fields, and then calls setData.
 * setData renders either a picture banner or a single preview image that opens JingZhuangSanDi,
 * fills the text rows and the source row, and shows the stone grid through GridAdatper, which
 * reads the same stoneArrayList field. initViews must run before the response arrives, because
 * setData writes into the bound view fields.
 */
package com.stone.jingzhuang;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.NetworkImageHolderView;
import com.stone.Tools.volley.HTTPUtils;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;
import com.stone.bean.JingZhuangDetailsBean;
import com.stone.picture.ImagePagerActivity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyGridView;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Also serves as the click listener for the back button registered in initViews.
 */
public class jingzhuangDetailsActivity extends Activity implements View.OnClickListener {

    private TextView tvTitle;

    private ConvenientBanner banner;
    private FrameLayout frvr;
    private TextView tvName;
    private TextView tvStone;
    private TextView tvShijian;
    private TextView tvFengge;
    private TextView tvYanse;
    private TextView tvKongjian;
    private RelativeLayout rluserhome;
    private TextView tvbohao;
    private TextView tvSource;
    private ImageView headPic;
    private TextView tvContent;
    private MyGridView listView;
    private ImageView videoImg;
    private ImageView videoIco;

    /**
     * These fields are written only in the response callback and then read by setData and the grid
     * adapter.
     */
    private JingZhuangDetailsBean jingZhuangDetailsBean;
    private JingZhuangDetailsBean.Detail detail;
    private JingZhuangDetailsBean.Merchant mer;
    /**
     * Both lists are cleared before each refill, so a second successful response does not
     * duplicate entries.
     */
    private ArrayList<JingZhuangDetailsBean.SysHardcoverPic> picArrayList=new ArrayList<>();
    private ArrayList<JingZhuangDetailsBean.SysHardcoverStone> stoneArrayList=new ArrayList<>();

    /**
     * Holds the id sent as the "id" request parameter; onCreate always replaces this initial
     * value.
     */
    private String hid="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar tinting is best effort: any exception is swallowed so the layout is still
        // set.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_jingzhuang_details);
        // A non-empty string extra wins; otherwise the int extra is used, e.g. a caller that put
        // int 37 yields "37", and a missing extra yields "0".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("hid"))) {
            hid=getIntent().getStringExtra("hid");
        }else{
            hid=String.valueOf(getIntent().getIntExtra("hid",0));
        }
        initViews();
        initData();
    }

    private void setTranslucentStatus() {
        // On versions below KITKAT nothing is changed and the default status bar stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            SystemStatusManager tintManager = new SystemStatusManager(this);
            // 激活状态栏
            tintManager.setStatusBarTintEnabled(true);//状态栏颜色显示
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    private void initViews() {
        findViewById(R.id.imageView_topic_details_fanhui).setOnClickListener(this);
        tvTitle= (TextView) findViewById(R.id.textview_fragment_topic_details_mingcheng);//标题
        banner = (ConvenientBanner)findViewById(R.id.top_banner);
        frvr= (FrameLayout) findViewById(R.id.fr_vr);
        tvName= (TextView) findViewById(R.id.tv_name);
        tvStone= (TextView) findViewById(R.id.tv_nostone);
        tvShijian= (TextView) findViewById(R.id.tv_shijian);
        tvFengge= (TextView) findViewById(R.id.tv_fenge);
        tvYanse= (TextView) findViewById(R.id.tv_yanse);
        tvKongjian= (TextView) findViewById(R.id.tv_kongjian);
        rluserhome= (RelativeLayout) findViewById(R.id.rl_userhome);
        tvSource= (TextView) findViewById(R.id.tv_source);
        headPic= (ImageView) findViewById(R.id.iv_userhead);
        tvbohao= (TextView) findViewById(R.id.tv_bohao);
        tvContent= (TextView) findViewById(R.id.tv_content);
        listView= (MyGridView) findViewById(R.id.gridview_tuijian);
        videoImg=(ImageView)findViewById(R.id.img_video);
        videoIco=(ImageView)findViewById(R.id.ico_video);
    }

    /**
     * Rebuilt by setData on each render and handed to the banner as its page URLs.
     */
    private ArrayList<String> bannerImages=new ArrayList<>();
    private void initData() {
        // MyUtils.getMap supplies the base parameter map; only "id" is added here.
        HashMap<String, String> map = MyUtils.getMap();
        map.put("id", hid);
        HTTPUtils.postVolley(this, Constans.queryWebAppHardCoverDetail, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                jingZhuangDetailsBean= JSON.parseObject(response, JingZhuangDetailsBean.class);
                // When state is false, only the server message is shown as a toast and the views
                // keep their layout defaults.
                if (jingZhuangDetailsBean.isState()) {
                    stoneArrayList.clear();
                    picArrayList.clear();
                    detail=jingZhuangDetailsBean.getDetail();//产品详情
                    // mer is read only for merchantId above 1; setData uses the same test before
                    // it touches mer, so the two checks must stay in step.
                    if (detail.getMerchantId()>1) {//判断是否是入驻商家
                        mer=jingZhuangDetailsBean.getMer();//商家详情
                    }
                    // Pictures are copied only when ispid is 2, the same value setData uses to
                    // choose the banner branch.
                    if (detail.getPicList()!=null&&detail.getPicList().size()>0&&detail.getIspid()==2) {
                        picArrayList.addAll(detail.getPicList());//产品图集
                    }
                    if (detail.getStoneList()!=null&&detail.getStoneList().size()>0) {
                        stoneArrayList.addAll(detail.getStoneList());//用到的石材图集
                    }
                    // Exceptions from rendering are printed and not rethrown, so whatever was
                    // filled before the failure stays on screen.
                    try {
                        setData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    ToastUtils.showCustomToast(jingzhuangDetailsActivity.this,jingZhuangDetailsBean.getMsg());
                }
            }
        });
    }

    private void setData() throws Exception {
        // ispid 2 selects the picture banner; any other value selects the single preview image
        // with a play icon.
        if (detail.getIspid()==2) {//图册
            bannerImages.clear();
            banner.setVisibility(View.VISIBLE);
            frvr.setVisibility(View.GONE);
            // The banner is 3/4 as tall as the screen is wide, e.g. 1080 px wide gives 810 px.
            banner.getLayoutParams().height = MyUtils.getScreenWidth() * 3 / 4;
            // Each array has one slot per picture, or a single slot for the fallback to the
            // detail's own picture.
            String[] images = new String[picArrayList!=null&&picArrayList.size()>0?picArrayList.size():1];
            String[] minImages = new String[picArrayList!=null&&picArrayList.size()>0?picArrayList.size():1];
            if (picArrayList!=null&&picArrayList.size()>0) {
                for (int i = 0; i < picArrayList.size(); i++) {
                    // images and bannerImages use getPic, while minImages uses getOriginalPic and
                    // is sent as "mini_urls".
                    bannerImages.add(Constans.hardcover+picArrayList.get(i).getPic());
                    images[i] = Constans.hardcover+picArrayList.get(i).getPic();
                    minImages[i] = Constans.hardcover+picArrayList.get(i).getOriginalPic();
                }
            }else{
                bannerImages.add(Constans.hardcover+detail.getPic());
                images[0] = Constans.hardcover+detail.getPic();
                minImages[0] = Constans.hardcover+detail.getOriginalPic();
            }
            // setPages returns the banner, which allows the indicator calls to be chained.
            banner.setPages(
                    new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, bannerImages)
                    //设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合自己的指示器,不需要圆点指示器可用不设
                    .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                            //设置指示器的方向
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            //设置点击监听事件
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The tapped position becomes image_index, an index into the two captured
                    // arrays.
                    Intent intent = new Intent(jingzhuangDetailsActivity.this, ImagePagerActivity.class);
                    intent.putExtra("image_urls", images);
                    intent.putExtra("mini_urls", minImages);
                    intent.putExtra("image_index", position);
                    startActivity(intent);
                }
            });
            // The check stops a second startTurning call if the banner is already turning; pages
            // change every 5000 ms.
            if (!banner.isTurning()) {
                banner.startTurning(5000);
            }
        }else{//三维
            frvr.setVisibility(View.VISIBLE);
            banner.setVisibility(View.GONE);
            // The preview image uses the same 3/4 of screen width as the banner.
            videoImg.getLayoutParams().height = MyUtils.getScreenWidth() * 3 / 4;
            Glide.with(this).load(Constans.hardcover+detail.getPic()).placeholder(R.color.img_loading).into(videoImg);
            videoIco.setVisibility(View.VISIBLE);
            frvr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail id is added to ROOTHOST as a query string, and the parsed Uri is
                    // turned back into a string for the "weburl" extra.
                    Uri uri = Uri.parse(Constans.ROOTHOST+"queryWebHardCoverDetail?id="+detail.getId());
                    Intent i = new Intent(jingzhuangDetailsActivity.this, JingZhuangSanDi.class);
                    i.putExtra("webtitle", detail.getHname());
                    i.putExtra("weburl", uri + "");
                    startActivity(i);
                }
            });
        }
        tvName.setText(detail.getHname());
        tvTitle.setText(detail.getHname());
        if (!TextUtils.isEmpty(detail.getRemo())) {
            tvContent.setText(detail.getRemo());
        }else{
            tvContent.setText("暂无相关介绍");
        }
        tvShijian.setText("发布："+detail.getAddDate());
        tvFengge.setText("风格："+detail.getStyleNm());
        tvYanse.setText("颜色："+detail.getColour());
        tvKongjian.setText("空间："+detail.getTpNm());
        // Same merchant test as in the response callback, which is what makes mer non-null here.
        if (detail.getMerchantId()>1) {//是入驻商家
            tvbohao.setVisibility(View.VISIBLE);//入驻商家显示播号小电话
            tvSource.setText(detail.getMerchantNm());//商家的名称显示
            // An empty head picture falls back to the default avatar at Constans.url.
            if (TextUtils.isEmpty(mer.getHeadPic())) {
                Glide.with(this).load(Constans.url+"app/tx.png").placeholder(R.color.img_loading).dontAnimate().into(headPic);
            }else{
                Glide.with(this).load(Constans.merchantheadurl+mer.getHeadPic()).placeholder(R.color.img_loading).dontAnimate().into(headPic);
            }
            rluserhome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The merchant's type, key, settled flag and template id are passed to
                    // MyUtils.startActivityWithParams, which picks the screen to open.
                    MyUtils.startActivityWithParams(jingzhuangDetailsActivity.this,mer.getTp(),mer.getIdKey()+"",mer.getIsRz(),mer.getTemplateId());//根据商家类型，跳转到相关页面。
                }
            });
        }else{//不是入驻商家的时候默认显示
            // Without a merchant, the call icon is hidden and a fixed source name and logo are
            // shown.
            tvbohao.setVisibility(View.GONE);
            tvSource.setText("石材宝");
            Glide.with(this).load(Constans.url+"app/fxlogo.jpg").placeholder(R.color.img_loading).dontAnimate().into(headPic);
        }
        // A non-empty stone list shows the grid; otherwise the grid is hidden and the tvStone text
        // view is shown instead.
        if (stoneArrayList!=null&&stoneArrayList.size()>0) {
            tvStone.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            GridAdatper adatper=new GridAdatper();
            listView.setAdapter(adatper);
        }else{
            listView.setVisibility(View.GONE);
            tvStone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The row count follows stoneArrayList; rows fetch their stone straight from the list by
     * position and do not go through getItem.
     */
    class GridAdatper extends BaseAdapter {
        @Override
        public int getCount() {
            return stoneArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A layout is inflated only when no recycled row is offered; child views are then
                // found through MyUtils.getViewFromVH.
                convertView = getLayoutInflater().inflate(R.layout.item_stone_chanpin,null);
            }
            ImageView iv = (ImageView) MyUtils.getViewFromVH(convertView, R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Two tiles share the width less 24 dp, e.g. 1080 px wide with Dp2Px(24) = 72 gives
            // (1080 - 72) / 2 = 504 px.
            iv.getLayoutParams().height=(MyUtils.getScreenWidth()-MyUtils.Dp2Px(24))/2;
            WeakReference<ImageView> ivWeak = new WeakReference<ImageView>(iv);
            Glide.with(jingzhuangDetailsActivity.this).load(Constans.producturl+stoneArrayList.get(position).getPic()).placeholder(R.color.img_loading).dontAnimate().into(ivWeak.get());
            TextView et = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_qiye_longxing_qiyechangpin_gridview);
            et.setGravity(Gravity.LEFT);
            et.setText(stoneArrayList.get(position).getPname());
            // The listener is set again on every getView call, so a recycled row opens the stone
            // at its current position.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(jingzhuangDetailsActivity.this, StoneDescribeActivity.class);
                    // The pid is stored in the static Constans.mPid as well as passed as the "pid"
                    // extra.
                    Constans.mPid = stoneArrayList.get(position).getPid();//注意，这里取position
                    intent.putExtra("pid", stoneArrayList.get(position).getPid());//注意，这里取position
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view that uses this listener.
        switch (v.getId()) {
            case R.id.imageView_topic_details_fanhui:
                // If the caller passed a "panduan" extra, MainActivity is started with "panduan"
                // set to "1" before this screen finishes.
                if (getIntent().getStringExtra("panduan")!=null) {
                    Intent intent=new Intent(this, MainActivity.class);
                    intent.putExtra("panduan","1");
                    startActivity(intent);
                }
                finish();
                break;
        }
    }
}
