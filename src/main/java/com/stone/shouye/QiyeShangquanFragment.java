/*
 * Shows a two-column, paged feed of posts with a banner header and three filters (category, area,
 * time), loaded by POST requests through HTTPUtils1. Startup is a chain: onActivityCreated fetches
 * the category list, that response calls initUI, and initUI binds every view, loads hot areas and
 * requests page 1. Filter choices, pull-to-refresh and returns from other screens reset the shared
 * paging state (pageNo, mCurrentCounter, TOTAL_COUNTER) and call getData. The response fills
 * postList, which QiyeShangquanAdapter reads directly. The filter bar exists twice, once inside
 * the list header and once pinned above the list; the scroll listener switches between them, and
 * every label or icon change is applied to both copies.
 */
package com.stone.shouye;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.NetworkImageHolderViewByRadius;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.PoastList;
import com.stone.bean.QiyeShangquanBean;
import com.stone.bean.ShiCaiQuanTypeBean;
import com.stone.bean.ZhuYe_WLremen;
import com.stone.community.CommunityPublishActivity;
import com.stone.community.TopicDetailsActivity;
import com.stone.history.AllAreaAdapter;
import com.stone.history.MarketHotAreaAdapter;
import com.stone.history.QiyeShangquanHistoryActivity;
import com.stone.history.SortAdapter;
import com.stone.menu.LoginActivity;
import com.stone.menu.WebUrlActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.util.RecyclerViewUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.CommonPop;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.EmojiFilter;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.ToastUtils;
import com.stone.usercenter.MerchantUpActivity;
import com.stone.usercenter.VipUpActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QiyeShangquanFragment extends Fragment implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private View mLayout,headView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    /**
     * Next page to request. onBottom increments it before loading, restoreFooterAfterFailure steps
     * it back when that load fails, and every filter change or refresh resets it to 1.
     */
    private int pageNo=1;
    /**
     * Running sum of vertical scroll deltas from onScrolled, used only to fade the back-to-top
     * button; tapping that button zeroes it.
     */
    private int overallXScroll = 0;
    /**
     * Fade distance for the back-to-top button: half the screen width, e.g. 540 px on a 1080 px
     * wide screen.
     */
    private int height = MyUtils.getScreenWidth() / 2;
    /**
     * Value sent as areaNm in getData; when it is empty no area parameter is sent at all.
     */
    private String areaNm = "";     //地区
    /**
     * Category id sent as tpId on every request; refresh sets it back to 0.
     */
    private int  tpId1;     //话题分类id
    private String  tpNm = "";     //话题分类名称
    private List<PoastList> postList = new ArrayList<>();
    private CommonPop popupWindow,sortPop,typepop;
    private LinearLayout llHead,llIncludeHead;
    /**
     * Screen y threshold below which the header's filter bar counts as scrolled off. It starts at
     * 200 px, and onScrollStateChanged replaces it with the pinned bar's y whenever that is under
     * 210.
     */
    private int scrollY = 200;
    /**
     * Time filter sent as isSort; sortPopuwindow only ever assigns 0, 1, 3, 7 or 30.
     */
    private int isSort;
    private View popLine, hpopLine;
    private ArrayList<String> bannerImages = new ArrayList<>();
    private ArrayList<String> shuliang = new ArrayList<>();
    private TextView toTop;
    private ConvenientBanner banner;
    private List<ShiCaiQuanTypeBean.ShiCaiQuanTypeItem> listypeBean = new ArrayList<>();
    /**
     * Display form of the chosen area, used for the label, while areaNm holds the value sent to
     * the server; for hot areas the two come from different fields.
     */
    private String area= "";
    private ArrayList<ZhuYe_WLremen.List> remenList = new ArrayList<>();//热门
    /**
     * Full area list from R.array.diqu, reloaded in onCreateView and shown in the all-areas grid
     * of the area popup.
     */
    private String quanbushuzu[];
    /**
     * mCurrentCounter counts posts received since the last reset, TOTAL_COUNTER is the server's
     * total and REQUEST_COUNT its page size; onBottom loads more only while the first is below the
     * second.
     */
    private int mCurrentCounter,REQUEST_COUNT,TOTAL_COUNTER;//用于记录总数据量
    /**
     * Cutoff time taken when page 1 is requested and sent with every later page, so one run of
     * pages is asked for against a single fixed time.
     */
    private String nowTime="";
    private TextView tvFenlei,tvPaixu,tvDiqu;
    private ImageView imgFenlei,imgDiqu,imgPaixu;
    private ImageView himgFenlei,himgDiqu,himgPaixu;
    private TextView htvFenlei,htvPaixu,htvDiqu;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept across view recreation, so its bound views and listeners
        // survive.
        if (mLayout == null){
            mLayout = inflater.inflate(R.layout.fragment_qiyeshangquan, container, false);
        }
        // A reused layout may still be attached to the previous container; it must be detached
        // first because a View can have only one parent.
        ViewGroup group = (ViewGroup)mLayout.getParent();
        if (group != null) {
            group.removeView(mLayout);
        }
        quanbushuzu = getResources().getStringArray(R.array.diqu);//区域全部数组
        return mLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initUI is not called here but from the category request's response, so views are bound
        // only after that response arrives.
        getRequest();
    }

    /**
     * Binds every view field, so getData, the popups and the scroll listener all depend on this
     * having run.
     */
    private void initUI(){
        llIncludeHead = mLayout.findViewById(R.id.ll_include_head);
        // The pinned filter bar starts hidden; onScrolled shows it once the header copy scrolls
        // above scrollY.
        llIncludeHead.setVisibility(View.GONE);
        // Header row inflated without a parent and attached to the list later by
        // RecyclerViewUtils.setHeaderView1.
        headView = getActivity().getLayoutInflater().inflate(R.layout.qiyeshangquan_head, null);
        refreshLayout = mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh clears every filter, the shared sort choice in Constans and both
                // copies of the labels before reloading page 1.
                pageNo = 1;
                TOTAL_COUNTER=0;
                mCurrentCounter = 0;
                areaNm = "";
                tpId1 = 0;
                isSort = 0;
                tpNm = "";
                Constans.popuwindow_click = 0;
                area = "";
                tvFenlei.setText("分类");htvFenlei.setText("分类");
                tvPaixu.setText("时间筛选");htvPaixu.setText("时间筛选");
                tvDiqu.setText("地区");htvDiqu.setText("地区");
                getData(pageNo,true);
            }
        });
        banner = headView.findViewById(R.id.top_banner);
        popLine = mLayout.findViewById(R.id.popLine);
        mLayout.findViewById(R.id.ll_fenlei).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_diqu).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_paixu).setOnClickListener(this);
        mLayout.findViewById(R.id.rl_fabu).setOnClickListener(this);
        tvFenlei = mLayout.findViewById(R.id.tv_fenlei);
        tvPaixu = mLayout.findViewById(R.id.tv_paixu);
        tvDiqu = mLayout.findViewById(R.id.tv_diqu);
        imgFenlei = mLayout.findViewById(R.id.img_fenlei);
        imgDiqu = mLayout.findViewById(R.id.img_diqu);
        imgPaixu = mLayout.findViewById(R.id.img_paixu);

        headView.findViewById(R.id.ll_fenlei).setOnClickListener(this);
        headView.findViewById(R.id.ll_diqu).setOnClickListener(this);
        headView.findViewById(R.id.ll_paixu).setOnClickListener(this);
        htvFenlei = headView.findViewById(R.id.tv_fenlei);
        mLayout.findViewById(R.id.edittext_stonecircle_fragment).setOnClickListener(this);
        htvPaixu = headView.findViewById(R.id.tv_paixu);
        htvDiqu = headView.findViewById(R.id.tv_diqu);
        himgFenlei = headView.findViewById(R.id.img_fenlei);
        himgDiqu = headView.findViewById(R.id.img_diqu);
        himgPaixu = headView.findViewById(R.id.img_paixu);
        tvPaixu.setText("时间筛选");htvPaixu.setText("时间筛选");
        llHead = headView.findViewById(R.id.ll_include_head);
        hpopLine = headView.findViewById(R.id.popLine);
        toTop =mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll total is zeroed by hand to match the jump back to position 0.
                mRecyclerView.scrollToPosition(0);
                overallXScroll=0;
            }
        });
        mRecyclerView = mLayout.findViewById(R.id.recyclerview_webnews);
        // The inner adapter reads postList directly; FooterRecyclerViewAdapter wraps it and
        // supplies the header and the loading footer.
        QiyeShangquanAdapter adapter = new QiyeShangquanAdapter();
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), adapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        //头部和底部占满两列，其余每项占一列
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header and footer take both columns and every post takes one, e.g. with a header
                // at adapter position 0 the posts at positions 1 and 2 share a row.
                boolean isFullSpan = mFooterRecyclerViewAdapter.isFooter(position) ||
                        mFooterRecyclerViewAdapter.isHeader(position);
                return isFullSpan ? 2 : 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        //加载监听
        mRecyclerView.removeOnScrollListener(onScrollListener);
        // Removing the listener first keeps a repeated initUI from registering the same listener
        // twice.
        mRecyclerView.addOnScrollListener(onScrollListener);
        RecyclerViewUtils.setHeaderView1(mRecyclerView, headView);
        // Hot areas and page 1 are requested together; the area popup hides its hot section if the
        // hot list has not arrived yet.
        getRmData();
        getData(pageNo,true);
    }

    //热门地区
    private void getRmData() {
        // Loads the hot areas shown at the top of the area popup into remenList.
        HashMap<String, String> map = MyUtils.getMap();
        map.put("isType", "5");
        HTTPUtils1.postVolley(getContext(), Constans.queryRmRegionLs, map, new VolleyListener() {
            // Failures are ignored, leaving remenList as it was (empty on first load).
            @Override
            public void onErrorResponse(VolleyError error) {

            }
            @Override
            public void onResponse(String response) {
                ZhuYe_WLremen diquremen = JSON.parseObject(response, ZhuYe_WLremen.class);
                // The list field arrives as a JSON string and is parsed a second time into items;
                // old entries are replaced only when state is true.
                if (diquremen.getState()) {
                    ArrayList<ZhuYe_WLremen.List> remend = JSON.parseObject(diquremen.getList(), new TypeReference<ArrayList<ZhuYe_WLremen.List>>() {});
                    remenList.clear();
                    remenList.addAll(remend);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each filter tab ignores rapid repeat taps, scrolls the banner away so the header bar
            // sits near the top, then opens its popup.
            case R.id.ll_fenlei: if (CommonUtils.isFastDoubleClick()) {return;}  ScrollBannerY(); fenleiPouWindow();break;
            case R.id.ll_diqu://地区
                if (CommonUtils.isFastDoubleClick()) {return;} ScrollBannerY(); showPopupWindow();
                break;
            case R.id.ll_paixu: if (CommonUtils.isFastDoubleClick()) {return;}  ScrollBannerY(); sortPopuwindow();break;
            case R.id.rl_fabu:
                // Accounts whose saved tp is not 5 and whose isRz is 1 go to publishing once the
                // token checks out; all others are sent, after the same check, to an upgrade
                // screen.
                if (SPrefUtils.getInt("tp",-1)!=5&&SPrefUtils.getInt("isRz",-1)==1){//入驻商家可直接发布
                    // Only this branch applies the double-tap guard.
                    if (CommonUtils.isFastDoubleClick()) {return;}
                    HashMap<String, String> map = MyUtils.getMap();
                    map.put("token",SPrefUtils.getToken());//获取token
                    HTTPUtils1.postVolley(getContext(), Constans.islogin, map, new VolleyListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject ob = new JSONObject(response);
                                if (ob.getBoolean("state")){
                                    Intent intent = new Intent(getContext(), CommunityPublishActivity.class);
                                    // Opens publishing without the qiyeshangquan extra that the
                                    // after-login path in onActivityResult adds.
                                    startActivityForResult(intent,2);
                                }else{
                                    ToastUtils.showCustomToast(getContext(),"请先登录");
                                    // Request code 22 makes onActivityResult re-check login and,
                                    // for a qualifying account, open publishing.
                                    startActivityForResult(new Intent(getContext(),LoginActivity.class),22);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }else{
                    HashMap<String, String> map = MyUtils.getMap();
                    map.put("token",SPrefUtils.getToken());//获取token
                    HTTPUtils1.postVolley(getContext(), Constans.islogin, map, new VolleyListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject ob = new JSONObject(response);
                                if (ob.getBoolean("state")){
                                    // Preferences are read again after the network round trip: tp
                                    // 5 goes to MerchantUpActivity, otherwise an isRz other than 1
                                    // goes to VipUpActivity, and if neither holds nothing opens.
                                    if (SPrefUtils.getInt("tp",-1)==5){
                                        startActivity(new Intent(getContext(), MerchantUpActivity.class));
                                        return;
                                    }
                                    if (SPrefUtils.getInt("isRz",-1)!=1){//判断不是入驻商家
                                        Intent intent = new Intent(getContext(), VipUpActivity.class);
                                        startActivity(intent);
                                    }
                                }else{
                                    ToastUtils.showCustomToast(getContext(),"请先登录");
                                    startActivityForResult(new Intent(getContext(),LoginActivity.class),22);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
            case R.id.edittext_stonecircle_fragment:
                startActivity(new Intent(getContext(), QiyeShangquanHistoryActivity.class));
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 22 means the user returned from the login screen. Login is re-checked and, if
        // valid for a registered merchant, the publish screen opens with request code 2. Any other
        // request code, including a return from publishing, reloads page 1 whatever the resultCode.
        if (requestCode == 22) {
            HashMap<String, String> map = MyUtils.getMap();
            map.put("token",SPrefUtils.getToken());//获取token
            HTTPUtils1.postVolley(getContext(), Constans.islogin, map, new VolleyListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject ob = new JSONObject(response);
                        // After login returns, only an account with tp not 5 and isRz 1 goes on to
                        // publishing; any other logged-in account stays on this screen.
                        if (ob.getBoolean("state")){
                            //登录成功之后，跳转到发布界面
                            if (SPrefUtils.getInt("tp",-1)!=5&&SPrefUtils.getInt("isRz",-1)==1){
                                Intent intent = new Intent(getContext(), CommunityPublishActivity.class);
                                // Only the publish screen opened after login carries this extra.
                                intent.putExtra("qiyeshangquan","qiyeshangquan");
                                startActivityForResult(intent,2);
                            }
                        }else{
                            ToastUtils.showCustomToast(getContext(),"您还未登录!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            //刷新圈子，获取最新话题信息
            pageNo = 1;
            TOTAL_COUNTER=0;
            mCurrentCounter = 0;
            getData(1,true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Constans.circleTask is a shared static flag; the value 2 asks this screen to reload page
        // 1, and it is cleared to 0 on every resume whether or not it was 2.
        if (Constans.circleTask==2){
            pageNo =1;
            TOTAL_COUNTER=0;
            mCurrentCounter = 0;
            getData(1,true);
        }
        Constans.circleTask=0;
    }

    /**
     * Before a popup opens, scrolls the list so the banner leaves the screen when its top is still
     * below scrollY; nothing happens while the banner is hidden.
     */
    private void ScrollBannerY() {
        if (banner.getVisibility()== View.GONE){
            return;
        }
        int[] location = new int[2];
        banner.getLocationOnScreen(location);
        int y = location[1];
        if (y>scrollY){
            // Scrolls by the banner height plus 12 dp, e.g. a 336 px banner at 3x density gives
            // 336 + 36 = 372 px.
            mRecyclerView.scrollBy(0,banner.getLayoutParams().height+MyUtils.Dp2Px(12));
        }
    }

    //加载刷新监听器
    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            int[] location = new int[2];
            // When scrolling changes state, the pinned bar's on-screen y becomes the new threshold
            // if it is under 210 px, tying scrollY to where the pinned bar actually sits.
            llIncludeHead.getLocationOnScreen(location);
            int y = location[1];
            if(y <210){
                scrollY = y;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (llIncludeHead==null){
                return;
            }
            int[] location = new int[2];
            // The header bar's on-screen y is compared with scrollY: once it is above, the pinned
            // copy is shown so the filters stay reachable; otherwise the pinned copy is reset to y
            // 0 and hidden.
            llHead.getLocationOnScreen(location);
            int y = location[1];//控件在屏幕中的y坐标
            if (y < scrollY) {
                llIncludeHead.setVisibility(View.VISIBLE);
            } else {
                llIncludeHead.setY(0);
                llIncludeHead.setVisibility(View.GONE);
            }
            // dy is summed into overallXScroll and mapped to alpha: 0 at or above the top, linear
            // up to height (e.g. 270 of 540 px gives 0.5), then 1.
            overallXScroll = overallXScroll + dy;
            if (overallXScroll <= 0) {   //在顶部时隐藏返回顶部按钮
                toTop.setAlpha(0f);
            } else if (overallXScroll > 0 && overallXScroll <= height) {    //滑动距离小于半屏宽度时，透明度渐变
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {    //超过半屏宽度时完全显示
                toTop.setAlpha(1f);
            }
        }
        @Override
        public void onBottom() {
            // Ignored while the footer shows Loading, so one page is requested at a time. With a
            // total of 25 and page size 10, mCurrentCounter reaches 25 after pages 1 to 3, so the
            // next call shows TheEnd instead of requesting page 4.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if(state == LoadingFooter.State.Loading) {
                return;
            }
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo ++;
                getData(pageNo,false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }

        }

    };

    /**
     * Loads the category list for the category popup, always putting a local 全部商圈 entry first.
     * initUI runs after any response that parses as JSON, even when state is false (leaving only
     * that entry); a network error or an unparsable response means initUI does not run.
     */
    private void getRequest(){
        HashMap<String, String> map = MyUtils.getMap();
        HTTPUtils1.postVolley(getActivity(),Constans.queryWebTopicTypeLs,map,new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject ob = new JSONObject(response);
                    if (ob.getBoolean("state")) {
                        listypeBean.clear();
                        // The prepended entry sets only its name, so its id is whatever the item
                        // class defaults to.
                        ShiCaiQuanTypeBean.ShiCaiQuanTypeItem b = new ShiCaiQuanTypeBean.ShiCaiQuanTypeItem();
                        b.setTpNm("全部商圈");
                        listypeBean.add(b);
                        ShiCaiQuanTypeBean shici = JSON.parseObject(response, ShiCaiQuanTypeBean.class);
                        if (shici != null){
                            if (shici.getList().size()>0){
                                listypeBean.addAll(shici.getList());
                            }
                        }
                    }
                    initUI();
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * Sends one page request with the current filters. The pageNo parameter shadows the field, so
     * the callbacks below see the requested page, not the field's later value. A refresh shows the
     * spinner; only a refresh clears postList and notifies the adapter, and only a page-1 refresh
     * rebuilds the banner.
     */
    private void getData(int pageNo, final boolean isRefresh) {
        if (isRefresh){refreshLayout.setRefreshing(true);}
        // A new cutoff is taken only for page 1; later pages reuse it.
        if (pageNo == 1) {
            nowTime = MyUtils.getSysTime();
        }
        HashMap<String, String> map = MyUtils.getMap();
        map.put("pageNo",""+pageNo);//页码
        // areaNm and nowTime are left out of the map when empty, while pageNo, tpId and isSort are
        // always sent.
        if (!TextUtils.isEmpty(areaNm)) {
            map.put("areaNm",areaNm);//地区名称
        }
        map.put("tpId",""+tpId1);//话题分类id
        map.put("isSort",""+isSort);//时间筛选：0全部，1昨天，3三天前，7七天前，30一个月前
        if (!TextUtils.isEmpty(nowTime)){
            map.put("nowTime",nowTime);//至刷新加载时间
        }
        HTTPUtils1.postVolley(getContext(), Constans.queryWebAppShangQuanIndex, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the spinner stops and a failed load-more gives back its page
                // number.
                refreshLayout.setRefreshing(false);
                restoreFooterAfterFailure(pageNo, isRefresh);
            }
            @Override
            public void onResponse(String response) {
                refreshLayout.setRefreshing(false);
                // An empty body shows a toast and returns without touching the footer or pageNo.
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.showCustomToast(getContext(), "获取数据失败");
                    return;
                }
                QiyeShangquanBean qiyeshangquanBean = JSON.parseObject(response, QiyeShangquanBean.class);
                if (qiyeshangquanBean != null && qiyeshangquanBean.getState()) {
                    List<PoastList> postLists  = qiyeshangquanBean.getTpPage();
                    qiyeshangquanBean.getMerchantType();
                    if (isRefresh) {
                        postList.clear();
                        if (pageNo == 1){
                            setData( qiyeshangquanBean.getAdList());
                        }
                    }
                    // New posts are appended after any clear, and the total and page size are
                    // taken from this response.
                    postList.addAll(postLists);
                    TOTAL_COUNTER = qiyeshangquanBean.getTotal();
                    REQUEST_COUNT = qiyeshangquanBean.getPageSize();
                    // mCurrentCounter grows by the posts actually returned, so a short last page
                    // still brings it level with TOTAL_COUNTER.
                    mCurrentCounter += postLists.size();
                    //恢复正常状态
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    if (isRefresh) {
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                    }
                }else{
                    restoreFooterAfterFailure(pageNo, isRefresh);
                    // Falls back to a fixed message when the body did not parse into a bean.
                    ToastUtils.showCustomToast(getContext(), qiyeshangquanBean != null ? qiyeshangquanBean.getMsg() : "获取数据失败");//提示错误信息
                }
            }
        });
    }

    /**
     * Undoes the increment made by onBottom when that page failed, so the next bottom reach asks
     * for the same page, e.g. the field is 3 after page 3 fails, becomes 2, and the retry requests
     * 3 again. The equality check leaves pageNo alone when a refresh or filter has since reset it
     * to 1. The footer goes back to Normal in every case.
     */
    private void restoreFooterAfterFailure(int requestedPage, boolean isRefresh) {
        if (!isRefresh && pageNo == requestedPage) {
            pageNo--;
        }
        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }

    //设置Banner图片
    private void setData(final List<QiyeShangquanBean.AdList> AdList) {
        // Rebuilds the banner from the ad list of a page-1 refresh; an empty list hides it, which
        // also makes ScrollBannerY return at once.
        if (AdList.size()>0){
            banner.setVisibility(View.VISIBLE);
            // Height is a third of the screen width minus 24 dp, e.g. (1080 - 72) / 3 = 336 px at
            // 3x density.
            banner.getLayoutParams().height = (MyUtils.getScreenWidth()-MyUtils.Dp2Px(24))/3;//按屏幕宽度设置banner高度
            bannerImages.clear();
            for (int i = 0; i < AdList.size(); i++) {
                // Each picture name is prefixed with Constans.adlogourl to form the address that
                // is loaded.
                bannerImages.add(Constans.adlogourl + AdList.get(i).getPic());
            }
            //自定义你的Holder，实现更多复杂的界面，不一定是图片翻页，其他任何控件翻页亦可。
            banner.setPages(new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                @Override
                public NetworkImageHolderViewByRadius createHolder() {
                    return new NetworkImageHolderViewByRadius();
                }
            }, bannerImages)
                    //设置两个点图片作为翻页指示器
                    .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                    //设置指示器的方向
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            //开始播放
            if (!banner.isTurning()) {
                // Autoplay starts only if the banner is not already turning, with a 5000 ms
                // interval; later refreshes keep the running cycle.
                banner.startTurning(5000);
            }
            //设置点击监听
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (AdList.get(position).getMerchantId()>0){
                        //企业
                        MyUtils.startActivityWithParams(getContext(),AdList.get(position).getMtp(),""+AdList.get(position).getMerchantId(),AdList.get(position).getIsRz(),AdList.get(position).getTemplateId());
                        if (AdList.get(position).getMtp()==2){
                            MyUtils.setEnterpriseBigData(getContext(), AdList.get(position).getMerchantId(),"","商圈~广告位", "", "", "", "", "");
                        }
                        if (AdList.get(position).getMtp()==4){
                            MyUtils.setWuliuBigData(getContext(), AdList.get(position).getMerchantId(),"","商圈~广告位", "", "", "", "", "");
                        }
                    }else if (AdList.get(position).getMarketId()>0){
                        //市场
                        MyUtils.setShangjiaBigData(getContext(), AdList.get(position).getMarketId(),"","商圈~广告位", "", "", "", "", "", "");
                        MyUtils.startActivityWithParams(getContext(),3,""+AdList.get(position).getMarketId(),AdList.get(position).getIsTj(),0);
                    }else{
                        //网址
                        Uri uri = Uri.parse("http://" + AdList.get(position).getUrl());
                        Intent intent = new Intent(getContext(), WebUrlActivity.class);
                        intent.putExtra("weburl",""+uri);
                        startActivity(intent);
                    }
                }
            });
        }else{
            banner.setVisibility(View.GONE);
        }
    }

    //Imagview展示数据
    class QiyeShangquanAdapter extends RecyclerView.Adapter {
        /**
         * Positions here are indexes into postList, and getItemCount is its size.
         */
        private LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_qiyeshangquan, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder h = (ViewHolder) holder;
            // Even positions are the left column and odd the right, matching the two-span grid:
            // the outer side gets 12 dp and the inner side 3 dp, and the first row (positions 0
            // and 1) gets 12 dp on top instead of 6.
            if (position % 2 == 0){
                if (position == 0){
                    h.linearLayout.setPadding(MyUtils.Dp2Px(12),MyUtils.Dp2Px(12),MyUtils.Dp2Px(3),0);
                }else {
                    h.linearLayout.setPadding(MyUtils.Dp2Px(12),MyUtils.Dp2Px(6),MyUtils.Dp2Px(3),0);
                }
            }else{
                if (position == 1){
                    h.linearLayout.setPadding(MyUtils.Dp2Px(3),MyUtils.Dp2Px(12),MyUtils.Dp2Px(12),0);
                }else {
                    h.linearLayout.setPadding(MyUtils.Dp2Px(3),MyUtils.Dp2Px(6),MyUtils.Dp2Px(12),0);
                }
            }
            // The listener captures position and reads postList at click time, so it opens
            // whichever topic sits at that index then.
            h.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), TopicDetailsActivity.class);
                    intent.putExtra("topicId",""+ postList.get(position).getTopicId());
                    intent.putExtra("search","");//搜索的关键字
                    startActivity(intent);
                }
            });
            // A missing avatar loads a default image from Constans.url instead.
            if (TextUtils.isEmpty(postList.get(position).getMemberHead())){
                Glide.with(getActivity()).load(Constans.url+"app/tx.png").placeholder(R.color.img_loading).dontAnimate().into(h.ivUserhead);
            }else{
                Glide.with(getActivity()).load(Constans.memberurl+postList.get(position).getMemberHead()).placeholder(R.color.img_loading).dontAnimate().into(h.ivUserhead);//头像
            }
            //图片高度按屏幕宽度计算
            h.imageView.getLayoutParams().height = (MyUtils.getScreenWidth()-MyUtils.Dp2Px(30))*3/8;
            // The image height set just above is three eighths of the screen width minus 30 dp,
            // e.g. (1080 - 90) * 3 / 8 = 371 px at 3x density with integer division.
            ImageView imageView = new WeakReference<ImageView>(h.imageView).get();

            // A post with a video picture shows it, otherwise a bundled default; the play icon
            // depends only on whether a video url is present.
            if (!TextUtils.isEmpty(postList.get(position).getVideoPic())){
                Glide.with(getActivity()).load(Constans.topicurl+postList.get(position).getVideoPic()).placeholder(R.color.img_loading).into(imageView);
            }else{
                Glide.with(getActivity()).load(R.drawable.sydefaultht).into(h.imageView);
            }
            if (!TextUtils.isEmpty(postList.get(position).getVideoUrl())){
                h.imgPlay.setVisibility(View.VISIBLE);
            }else{
                h.imgPlay.setVisibility(View.GONE);
            }
            h.tvName.setText(postList.get(position).getMemberNm());
            // Emoji are filtered out, every space is removed and the rest trimmed before the text
            // is read as HTML.
            h.tvTitle.setText(Html.fromHtml(EmojiFilter.filterEmoji(postList.get(position).getTopicContent()).replace(" ", "").trim()));
        }

        @Override
        public int getItemCount() {
            return postList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivUserhead,imageView,imgPlay;
            private LinearLayout linearLayout;
            private TextView tvName,tvTitle;
            public ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.ima_shangquan);
                ivUserhead = itemView.findViewById(R.id.iv_userhead);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvName = itemView.findViewById(R.id.tv_merchantname);
                linearLayout = itemView.findViewById(R.id.ll_qiyeshangquan);
                imgPlay = itemView.findViewById(R.id.img_play);
            }
        }
    }
    /**
     * Builds a new category popup on each open; a choice sets tpId1 and tpNm, resets paging and
     * reloads page 1 before the popup closes.
     */
    private void fenleiPouWindow() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview,null);
        //点击阴影部分退出
        view.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typepop.dismiss();
            }
        });
        GridView remen = view.findViewById(R.id.diqu_remen_gridview);
        remen.setNumColumns(3);
        remen.setAdapter(new TypeAdapter());
        remen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER=0;
                // Positions map straight to listypeBean, whose entry 0 is the locally added 全部商圈
                // item.
                tpId1 = listypeBean.get(position).getTpId();
                tpNm = listypeBean.get(position).getTpNm();
                getData(pageNo,true);
                typepop.dismiss();
            }
        });
        typepop = new CommonPop(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        typepop.setAnimationStyle(R.style.mydlgstyle);
        tvFenlei.setTextColor(getResources().getColor(R.color.color_019952));
        imgFenlei.setImageResource(R.drawable.n_marketup);
        htvFenlei.setTextColor(getResources().getColor(R.color.color_019952));
        himgFenlei.setImageResource(R.drawable.n_marketup);
        typepop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        typepop.setOutsideTouchable(false);
        typepop.setFocusable(true);
        //pop消失时恢复筛选栏样式
        typepop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgFenlei.setImageResource(R.drawable.n_marketdown);
                tvFenlei.setTextColor(getResources().getColor(R.color.title_color));
                himgFenlei.setImageResource(R.drawable.n_marketdown);
                htvFenlei.setTextColor(getResources().getColor(R.color.title_color));
                // The label reverts to 分类 only for an empty name or 所有话题; any other chosen name,
                // including 全部商圈, is shown as is.
                if (tpNm.equals("") || tpNm.equals("所有话题")) {
                    tvFenlei.setText("分类");
                    htvFenlei.setText("分类");
                } else {
                    tvFenlei.setText(tpNm);
                    htvFenlei.setText(tpNm);
                }
            }
        });
        // The popup hangs under the header copy's line while the pinned bar is hidden, otherwise
        // under the pinned bar's line.
        if (llIncludeHead.getVisibility() == View.GONE){
            typepop.showAsDropDown(hpopLine,0,0);
        }else{
            typepop.showAsDropDown(popLine, 0, 0);
        }
    }

    /**
     * Builds a new area popup on each open, with an optional hot-area grid above the full area
     * grid.
     */
    private void showPopupWindow() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_qiye_diqu_shaixuan, null);
        //点击阴影部分退出
        view.findViewById(R.id.v_searchArea_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        GridView remen = view.findViewById(R.id.diqu_remen_gridview);
        GridView quanbu = view.findViewById(R.id.diqu_quanbu_gridview);
        //判断是否有热门
        if (remenList == null || remenList.size() == 0) {//集合数据为空的时候
            // The hot section stays hidden until getRmData has filled remenList.
            view.findViewById(R.id.ll_remen_pop).setVisibility(View.GONE);//设置热门线性布局为隐藏
        } else {
            view.findViewById(R.id.ll_remen_pop).setVisibility(View.VISIBLE);//展示
            remen.setAdapter(new MarketHotAreaAdapter(getActivity(), remenList));
            remen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Hot areas send getReNm to the server but show getReName in the label.
                    areaNm = remenList.get(position).getReNm();
                    area = remenList.get(position).getReName();
                    pageNo = 1;
                    mCurrentCounter = 0;
                    TOTAL_COUNTER=0;
                    getData(pageNo,true);
                    popupWindow.dismiss();
                }
            });
        }
        quanbu.setAdapter(new AllAreaAdapter(getActivity(), quanbushuzu));
        quanbu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 所有 clears both the sent area and the label; any other entry is used for both.
                if (quanbushuzu[position].equals("所有")) {
                    areaNm = "";
                    area = "";
                } else {
                    areaNm = quanbushuzu[position];
                    area = quanbushuzu[position];
                }
                pageNo = 1;
                TOTAL_COUNTER=0;
                mCurrentCounter = 0;
                getData(pageNo,true);
                popupWindow.dismiss();
            }
        });
        popupWindow = new CommonPop(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.mydlgstyle);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        imgDiqu.setImageResource(R.drawable.n_marketup);
        tvDiqu.setTextColor(getResources().getColor(R.color.color_019952));
        himgDiqu.setImageResource(R.drawable.n_marketup);
        htvDiqu.setTextColor(getResources().getColor(R.color.color_019952));
        if (llIncludeHead.getVisibility() == View.GONE){
            popupWindow.showAsDropDown(hpopLine,0,0);
        }else{
            popupWindow.showAsDropDown(popLine, 0, 0);
        }
        // The dismiss listener is attached after showing, which still works because dismissal only
        // happens later.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgDiqu.setImageResource(R.drawable.n_marketdown);
                tvDiqu.setTextColor(getResources().getColor(R.color.title_color));
                himgDiqu.setImageResource(R.drawable.n_marketdown);
                htvDiqu.setTextColor(getResources().getColor(R.color.title_color));
                // A chosen area is shown with 地区 appended; none or 所有 restores the plain 地区 label.
                if (area.equals("") || area.equals("所有")) {
                    tvDiqu.setText("地区");
                    htvDiqu.setText("地区");
                } else {
                    tvDiqu.setText(area + "地区");
                    htvDiqu.setText(area + "地区");
                }
            }
        });
    }

    /**
     * Offers five time filters whose list positions map to the isSort codes listed in getData.
     */
    private void sortPopuwindow() {
        String[] stringName = {"全部", "昨天", "三天前", "七天前", "一个月前"};
        View view = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_fenlei_listview, null);
        //点击阴影部分退出
        view.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPop.dismiss();
            }
        });
        ListView remen = view.findViewById(R.id.diqu_remen_listview);
        remen.setAdapter(new SortAdapter(getActivity(),stringName));
        remen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pageNo =1;
                mCurrentCounter = 0;
                TOTAL_COUNTER=0;
                // Positions 0 to 4 become isSort 0, 1, 3, 7 and 30, e.g. picking 七天前 (position 3)
                // sends isSort=7.
                switch (position){
                    case 0:isSort =0;break;
                    case 1:isSort =1;break;
                    case 2:isSort =3;break;
                    case 3:isSort =7;break;
                    case 4:isSort =30;break;
                }
                // The raw position is also stored in the shared Constans.popuwindow_click, which
                // pull-to-refresh resets to 0.
                Constans.popuwindow_click =position;
                getData(pageNo,true);
                sortPop.dismiss();
            }
        });
        sortPop = new CommonPop(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPop.setAnimationStyle(R.style.mydlgstyle);
        tvPaixu.setTextColor(getResources().getColor(R.color.color_019952));
        imgPaixu.setImageResource(R.drawable.n_marketup);
        htvPaixu.setTextColor(getResources().getColor(R.color.color_019952));
        himgPaixu.setImageResource(R.drawable.n_marketup);
        sortPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sortPop.setOutsideTouchable(false);
        sortPop.setFocusable(true);
        sortPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgPaixu.setImageResource(R.drawable.n_marketdown);
                tvPaixu.setTextColor(getResources().getColor(R.color.title_color));
                himgPaixu.setImageResource(R.drawable.n_marketdown);
                htvPaixu.setTextColor(getResources().getColor(R.color.title_color));
                // Labels follow isSort rather than the clicked position, so the label matches what
                // the next request sends.
                if (isSort ==0) {
                    tvPaixu.setText("时间筛选");
                    htvPaixu.setText("时间筛选");
                }else if (isSort ==1) {
                    tvPaixu.setText("昨天");
                    htvPaixu.setText("昨天");
                }else if (isSort ==3) {
                    tvPaixu.setText("三天前");
                    htvPaixu.setText("三天前");
                }else if (isSort ==7) {
                    tvPaixu.setText("七天前");
                    htvPaixu.setText("七天前");
                }else if (isSort ==30) {
                    tvPaixu.setText("一个月前");
                    htvPaixu.setText("一个月前");
                }
            }
        });
        if (llIncludeHead.getVisibility() == View.GONE){
            sortPop.showAsDropDown(hpopLine,0,0);
        }else{
            sortPop.showAsDropDown(popLine, 0, 0);
        }
    }

    /**
     * Grid adapter over listypeBean for the category popup; only getCount and getView carry data,
     * and getItem and getItemId return fixed values.
     */
    class TypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listypeBean.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused and only their text is reset.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.search_gridview,null);
            }
            TextView tv = (TextView) MyUtils.getViewFromVH(convertView,R.id.search_gridview);
            tv.setText(listypeBean.get(position).getTpNm());
            return convertView;
        }

    }
}
