/*
 * Shows a stone catalogue as a two-column grid that pages in from a POST request and can be
 * filtered by type, first letter and colour. getData sends the current page and filters; its
 * callback rebuilds or extends pic_list and, on a first-page refresh, fills the banner, the type
 * list and the recommendation grid. Rows are grouped under two-cell letter headers, so grid parity
 * decides which column a cell sits in. The filter bar exists twice, once scrolling inside the list
 * header and once as a sticky copy, and both are updated together. The scroll listener swaps
 * between the two copies, fades the back-to-top button and requests the next page at the bottom.
 */
package com.stone.shouye;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.NetworkImageHolderViewByRadius;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;
import com.stone.activitysAndInnerFragments.stone.StoneTuijianActivity;
import com.stone.app.StoneApplication;
import com.stone.base.LazyFragment;
import com.stone.bean.StonedetailsBeans;
import com.stone.history.ColorAdapter;
import com.stone.history.ZiMuAdapter;
import com.stone.menu.WebUrlActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.util.RecyclerViewUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.CommonPop;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyGridView;
import com.stone.urtils.MyUtils;
import com.stone.urtils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoneFragment extends LazyFragment implements View.OnClickListener {
    /**
     * Wraps StoneAdapter and adds the list header and the loading footer around the pic_list
     * positions.
     */
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    /**
     * Count of real product rows received so far, without letter headers or padding cells. It is
     * compared with TOTAL_COUNTER to decide whether another page exists.
     */
    private int mCurrentCounter;
    private GridLayoutManager manager;
    /**
     * Total row count reported by the server for the current filters.
     */
    private int TOTAL_COUNTER;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private View headView;
    private ConvenientBanner banner;
    /**
     * These controls belong to the sticky filter bar in mLayout. The h-prefixed fields below are
     * the same controls inside headView.
     */
    private TextView tvFenlei, tvZimu, tvYanse, toTop;
    private RelativeLayout llFenlei, llZimu, llYanse;
    private CommonPop typepop, zimupop, yansepop;
    private View popLine;
    private RelativeLayout hllFenlei, hllZimu, hllYanse;
    private TextView htvFenlei, htvZimu, htvYanse;
    private ImageView himgFenlei, himgZimu, himgYanse;
    private ImageView imgFenlei, imgZimu, imgYanse;
    private View hpopLine;
    private LinearLayout llIncludeHead, llHead;
    private View mLayout;
    private LinearLayout llMarble, llGriate;
    private RelativeLayout rlMarble, rlGriate;
    private MyGridView gridViewMarble, gridViewGriate;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is cached in mLayout and reused when the view is created again, so
        // the view fields found in finishCreateView stay valid.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_shouye_stone, container, false);
        }
        // A reused layout may still be attached to its old parent, and returning it without
        // detaching would make the container's addView fail.
        ViewGroup vg = (ViewGroup) mLayout.getParent();
        if (vg != null) {
            vg.removeView(mLayout);
        }
        return mLayout;
    }

    @Override
    public void onClick(View v) {
        // Both filter bars register this fragment as their listener and share the same ids, so one
        // case handles a tap on either copy.
        switch (v.getId()){
            case R.id.ll_stone_fenlei:
                // Ignores a second tap that comes too soon, so a popup is not built and shown
                // twice.
                if (CommonUtils.isFastDoubleClick())
                    return;
                // Moves the banner out of the way first, so the filter bar is near the top of the
                // screen when the dropdown opens under it.
                ScrollBannerY();
                fenleiPopuWindow();
                break;
            case R.id.ll_stone_zimu:
                if (CommonUtils.isFastDoubleClick())
                    return;
                ScrollBannerY();
                zimuPopuWindow();
                break;
            case R.id.ll_stone_yanse:
                if (CommonUtils.isFastDoubleClick())
                    return;
                ScrollBannerY();
                yansePopuWindow();
                break;
            case R.id.img_totop:
                mRecyclerView.scrollToPosition(0);
                // Resets the scroll sum so that the next onScrolled computes the button's alpha
                // from zero again.
                overallXScroll = 0;
                break;
        }
    }
    /**
     * Scrolls the list up by the banner's height plus its 12dp margin, but only while the banner's
     * top is still below scrollY. Nothing happens when there are no ads and the banner is GONE.
     */
    private void ScrollBannerY(){
        if (banner.getVisibility() == View.GONE) {
            return;
        }
        int[] location2 = new int[2];
        banner.getLocationOnScreen(location2);
        if (location2[1] > scrollY) {
            mRecyclerView.scrollBy(0, banner.getLayoutParams().height + MyUtils.Dp2Px(12));
        }
    }
    /**
     * Page requested by getData. It starts at 1, and each bottom reached raises it by one; a
     * failed later page lowers it again.
     */
    private int pageNo = 1;
    @Override
    public void finishCreateView(Bundle state) {
        llIncludeHead = (LinearLayout) mLayout.findViewById(R.id.ll_include_head);
        // The sticky copy stays hidden until the scroll listener sees the in-list bar pass above
        // scrollY.
        llIncludeHead.setVisibility(View.GONE);
        headView = getActivity().getLayoutInflater().inflate(R.layout.stone_header_layout, null);
        refreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh clears every filter and resets both label sets to their
                // defaults, then reloads page 1.
                isRefresh = true;
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;

                tpId = 0;
                tpNm = "";
                colour = "";
                firstChar = "";
                tvFenlei.setText("分类");
                htvFenlei.setText("分类");
                tvZimu.setText("首字母");
                htvZimu.setText("首字母");
                tvYanse.setText("颜色");
                htvYanse.setText("颜色");

                getData(tpId + "", colour, firstChar);
            }
        });
        banner = (ConvenientBanner) headView.findViewById(R.id.top_banner);
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recycleview_stone_sy);
        StoneAdapter adapter = new StoneAdapter();
        // The list header and footer live in the wrapper adapter, so the positions StoneAdapter
        // receives are plain pic_list indexes.
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), adapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        manager = new GridLayoutManager(getActivity(), 2);

        // The list header and the footer take both columns. Every pic_list cell, letter header
        // cells included, takes one of the two columns.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mFooterRecyclerViewAdapter.isHeader(position) || mFooterRecyclerViewAdapter.isFooter(position)
                        ? manager.getSpanCount() : 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addOnScrollListener(onScrollListener);
        RecyclerViewUtils.setHeaderView1(mRecyclerView,headView);
        toTop = (TextView) mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);
        popLine = mLayout.findViewById(R.id.popLine);
        llFenlei = (RelativeLayout) mLayout.findViewById(R.id.ll_stone_fenlei);
        llFenlei.setOnClickListener(this);
        llZimu = (RelativeLayout) mLayout.findViewById(R.id.ll_stone_zimu);
        llZimu.setOnClickListener(this);
        llYanse = (RelativeLayout) mLayout.findViewById(R.id.ll_stone_yanse);
        llYanse.setOnClickListener(this);
        tvFenlei = (TextView) mLayout.findViewById(R.id.tv_fenlei);
        tvZimu = (TextView) mLayout.findViewById(R.id.tv_zimu);
        tvYanse = (TextView) mLayout.findViewById(R.id.tv_yanse);
        imgFenlei = (ImageView) mLayout.findViewById(R.id.img_fenlei);
        imgZimu = (ImageView) mLayout.findViewById(R.id.img_zimu);
        imgYanse = (ImageView) mLayout.findViewById(R.id.img_yanse);

        // headView uses the same ids as the sticky bar, so these lookups run on headView to reach
        // the copy that scrolls with the list.
        hllFenlei = (RelativeLayout) headView.findViewById(R.id.ll_stone_fenlei);
        hllFenlei.setOnClickListener(this);
        hllZimu = (RelativeLayout) headView.findViewById(R.id.ll_stone_zimu);
        hllZimu.setOnClickListener(this);

        hllYanse = (RelativeLayout) headView.findViewById(R.id.ll_stone_yanse);
        hllYanse.setOnClickListener(this);
        htvFenlei = (TextView) headView.findViewById(R.id.tv_fenlei);
        htvZimu = (TextView) headView.findViewById(R.id.tv_zimu);
        htvYanse = (TextView) headView.findViewById(R.id.tv_yanse);
        himgFenlei = (ImageView) headView.findViewById(R.id.img_fenlei);
        himgZimu = (ImageView) headView.findViewById(R.id.img_zimu);
        himgYanse = (ImageView) headView.findViewById(R.id.img_yanse);
        llHead = (LinearLayout) headView.findViewById(R.id.ll_include_head);
        hpopLine = headView.findViewById(R.id.popLine);
        llMarble = (LinearLayout) headView.findViewById(R.id.ll_marble_stone);
        llGriate = (LinearLayout) headView.findViewById(R.id.ll_griate_stone);
        rlMarble = (RelativeLayout) headView.findViewById(R.id.rl_marble_stone);
        rlGriate = (RelativeLayout) headView.findViewById(R.id.rl_griate_stone);
        gridViewMarble = (MyGridView) headView.findViewById(R.id.gv_stone_marble);
        gridViewGriate = (MyGridView) headView.findViewById(R.id.gv_stone_griate);

        isPrepared = true;
        // Tries the first load now. If the fragment is not yet visible, lazyLoad returns and must
        // be called again later.
        lazyLoad();
    }
    @Override
    protected void lazyLoad() {
        // Loads only when the views are ready and the fragment is visible.
        if (!isPrepared || !isVisible) {
            return;
        }

        refreshLayout.setRefreshing(true);
        isRefresh = true;
        getData(tpId + "", colour, firstChar);
        // Clearing the flag makes later visibility changes skip the load until finishCreateView
        // prepares the fragment again.
        isPrepared = false;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the paging counters and stops the banner's timer. The filters and lists are kept.
        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        if (banner != null && banner.isTurning()) {
            banner.stopTurning();
        }
    }

    /**
     * Backing list for StoneAdapter: real product rows mixed with two-cell letter headers and
     * empty padding cells.
     */
    private ArrayList<StonedetailsBeans.Stonedetails_ItemBeans> pic_list = new ArrayList<StonedetailsBeans.Stonedetails_ItemBeans>();
    /**
     * Letters already given a header in this load. It is kept across pages, so a letter that
     * continues onto the next page gets no second header.
     */
    private ArrayList<String> zm_tag = new ArrayList<String>();
    /**
     * Number of real rows in each letter group. An odd count means the group's last row sits alone
     * in the left column.
     */
    private Map<String, Integer> zm_size = new HashMap<String, Integer>();
    /**
     * Letter of the previous row processed, used to check whether that group needs a padding cell.
     */
    private String last_zm;

    /**
     * Sends the page number, filters and location, then updates the list in the callback. Callers
     * set pageNo and isRefresh before calling, and the callback reads them.
     */
    private void getData(String tpIdID, String colour, String firstChar) {
        HashMap<String, String> map = MyUtils.getMap();
        // A type id of 0 is the "全部" entry, so it is sent as an empty value.
        if (!tpIdID.equals("0"))
            map.put("tpNm", tpIdID+"");
        else
            map.put("tpNm", "");
        map.put("pageNo", String.valueOf(pageNo));
        map.put("colour", colour);
        map.put("firstChar", firstChar);
        map.put("plateFrom", "android");
        // The located city, if any, wins over the province and city stored in the application.
        if (!android.text.TextUtils.isEmpty(Constans.locatCity)){
            map.put("province", Constans.locatProvince);
            map.put("cityNm", Constans.locatCity);
        }else {
            map.put("province", StoneApplication.getProvince());
            map.put("cityNm", StoneApplication.getCity());
        }
        HTTPUtils1.postVolley(getActivity(), Constans.queryWebAppStoneIndex, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.setRefreshing(false);
                // A failed later page goes back to the previous page number and frees the footer,
                // so reaching the bottom again retries it.
                if (!isRefresh) {
                    pageNo--;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onResponse(String response) {
                // The spinner stops on every reply, including empty or failed ones.
                refreshLayout.setRefreshing(false);
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.showCustomToast(getActivity(), "获取数据失败");
                    return;
                }
                // A refresh replaces everything, so the header lists and the letter grouping state
                // are emptied before the new rows are added.
                if (isRefresh) {
                    AdList.clear();
                    fenleiList.clear();
                    tpIdList.clear();
                    zm_size.clear();
                    zm_tag.clear();
                    pic_list.clear();
                }
                try {
                StonedetailsBeans stonedetailsBeans = JSON.parseObject(response, StonedetailsBeans.class);
                // This local holds each row's letter and hides the filter field of the same name
                // within this method.
                String firstChar;
                if(stonedetailsBeans.isState()){
                    List<StonedetailsBeans.Stonedetails_ItemBeans> detailsBeansList = stonedetailsBeans.getRows();
                    if (detailsBeansList == null)
                        detailsBeansList = new ArrayList<StonedetailsBeans.Stonedetails_ItemBeans>();
                    // Group rows by first letter: each new letter gets a two-cell header row,
                    // and an odd-sized previous group is padded with an empty cell.
                    for (StonedetailsBeans.Stonedetails_ItemBeans dl : detailsBeansList) {
                        firstChar = dl.getFirstChar();
                        // Example rows A, A, A, B give: A header, blank header, A1, A2, A3,
                        // padding, B header, blank header, B1. The headers land at indexes 0 and
                        // 6.
                        if (zm_tag.contains(firstChar)) {
                            pic_list.add(dl);
                            // Assumes the letter was already put into zm_size when it was added to
                            // zm_tag. The two collections are filled and cleared together.
                            int groupSize = zm_size.get(firstChar) + 1;
                            zm_size.put(firstChar, groupSize);
                        } else {
                            // The zm_tag size check means a stale last_zm from before a refresh is
                            // never read.
                            if (zm_tag.size() > 0 && zm_size.get(last_zm) % 2 != 0) {
                                StonedetailsBeans.Stonedetails_ItemBeans itemBeans = new StonedetailsBeans.Stonedetails_ItemBeans();
                                itemBeans.setEmpty(true);
                                pic_list.add(itemBeans);
                            }
                            zm_size.put(firstChar, 1);
                            // The first header cell carries the letter. The second is blank, so
                            // together the two fill a whole grid row.
                            StonedetailsBeans.Stonedetails_ItemBeans itemBeans = new StonedetailsBeans.Stonedetails_ItemBeans();
                            itemBeans.setFirstChar(firstChar);
                            itemBeans.setZiMu(true);
                            pic_list.add(itemBeans);
                            itemBeans = new StonedetailsBeans.Stonedetails_ItemBeans();
                            itemBeans.setZiMu(true);
                            pic_list.add(itemBeans);
                            zm_tag.add(firstChar);
                            pic_list.add(dl);
                        }
                        last_zm = firstChar;
                    }
                    // Only real rows count here. The headers and padding cells added above do not.
                    mCurrentCounter += detailsBeansList.size();
                    TOTAL_COUNTER = stonedetailsBeans.getTotal();
                    // The server's page size is passed to the footer helper in onBottom.
                    REQUEST_COUNT = stonedetailsBeans.getPageSize();
                    // Frees the footer so that onBottom can request again.
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);

                    if (isRefresh) {
                        // Ads, type names and the recommendation grid come only with a refreshed
                        // first page.
                        if (pageNo == 1){
                            List<StonedetailsBeans.Stonedetails_AdList> arrays = stonedetailsBeans.getAdList();
                            List<StonedetailsBeans.Stonedetails_TypeList> typeList = stonedetailsBeans.getTypeList();
                            List<StonedetailsBeans.Stonedetails_ItemBeans> gvList = stonedetailsBeans.getStoneTj();
                            // The recommendation block is shown only when the server sends at
                            // least one item. Its title row opens StoneTuijianActivity.
                            if (gvList !=null && gvList.size() > 0){
                                llMarble.setVisibility(View.VISIBLE);
                                rlMarble.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(getContext(), StoneTuijianActivity.class));
                                    }
                                });
                                ArrayList<StonedetailsBeans.Stonedetails_ItemBeans> arrayList = new ArrayList<>();
                                arrayList.addAll(gvList);
                                final XPBaseAdater marbleAdapter = new XPBaseAdater(arrayList,1);
                                gridViewMarble.setAdapter(marbleAdapter);

                            }else {
                                llMarble.setVisibility(View.GONE);
                            }
                            AdList.addAll(arrays);
                            // "全部" with id 0 is put first, so fenleiList and tpIdList stay aligned
                            // by index with the popup's positions.
                            fenleiList.add("全部");
                            tpIdList.add(0);
                            for (int i=0; i<typeList.size(); i++){
                                fenleiList.add(typeList.get(i).getTpNm());
                                tpIdList.add(typeList.get(i).getTpId());
                            }
                        }
                        // The list is redrawn, returned to the top and the back-to-top button
                        // hidden only on a refresh.
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        mRecyclerView.scrollToPosition(0);
                        overallXScroll = 0;
                        toTop.setAlpha(0);
                        finishTask();
                    }
                }else {
                        // A response whose state is false empties the grid and shows the server's
                        // message.
                        pic_list.clear();
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        ToastUtils.showCustomToast(getActivity(), stonedetailsBeans.getMsg()+"");
                }
                }catch (Throwable e){
                    if (!isRefresh) {
                        pageNo--;
                    }
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    ToastUtils.showCustomToast(getActivity(), "获取数据失败");
                }
            }
        });
    }

    /**
     * Ads for the banner. Each is cleared and refilled only on a refresh.
     */
    private ArrayList<StonedetailsBeans.Stonedetails_AdList> AdList = new ArrayList<StonedetailsBeans.Stonedetails_AdList>();
    private ArrayList<String> bannerImages = new ArrayList<String>();
    /**
     * Type names shown in the type popup. tpIdList holds the id at the same index.
     */
    private ArrayList<String> fenleiList = new ArrayList<String>();
    private ArrayList<Integer> tpIdList = new ArrayList<Integer>();
    /**
     * Current filters. Each popup writes one of them, and every request sends all three.
     */
    private int tpId;
    private String tpNm = "";
    private String colour = "";
    private String firstChar = "";

    /**
     * True for a full reload and false for loading another page. It decides whether the callback
     * clears the lists and whether failures lower pageNo.
     */
    private boolean isRefresh;
    private int REQUEST_COUNT;
    @Override
    protected void finishTask() {

        if (AdList.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            // Example: a 1080px-wide screen at 3x density gives (1080 - 72) / 3 = 336px of height.
            banner.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24))/3;
            bannerImages.clear();
            for (int i = 0; i < AdList.size(); i++) {
                // Each image URL is the ad's pic path after the ad logo prefix.
                bannerImages.add(Constans.adlogourl + AdList.get(i).getPic());
            }

            banner.setPages(new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                @Override
                public NetworkImageHolderViewByRadius createHolder() {
                    return new NetworkImageHolderViewByRadius();
                }
            }, bannerImages)
                    .setPageIndicator(new int[] {R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // Starts the 5-second rotation only if it is not already running, so repeated
            // refreshes do not restart it.
            if (!banner.isTurning()) {
                banner.startTurning(5000);
            }
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // A positive merchantId opens that merchant's page by its mtp value. An mtp of
                    // 2 or 4 also logs the ad tap.
                    if (AdList.get(position).getMerchantId() > 0) {
                        MyUtils.startActivityWithParams(getContext(), AdList.get(position).getMtp(),
                                AdList.get(position).getMerchantId() + "", AdList.get(position).getIsRz(), AdList.get(position).getTemplateId());
                        if (AdList.get(position).getMtp() == 2) {
                            MyUtils.setEnterpriseBigData(getContext(), AdList.get(position).getMerchantId(), "", "石库~广告位",
                                    "", "", "", "", "");
                        }
                        if (AdList.get(position).getMtp() == 4) {
                            MyUtils.setWuliuBigData(getContext(), AdList.get(position).getMerchantId(), "", "石库~广告位",
                                    "", "", "", "", "");
                        }
                    } else if(AdList.get(position).getMarketId()>0){
                        MyUtils.setShangjiaBigData(getContext(), AdList.get(position).getMarketId(), "", "石库~广告位"
                                , "", "", "", "", "", "");
                        MyUtils.startActivityWithParams(getContext(), 3, AdList.get(position).getMarketId() + "", AdList.get(position).getIsTj(), 0);
                    } else {
                        Uri data = Uri.parse("http://" + AdList.get(position).getUrl());
                        Intent intent = new Intent(getContext(), WebUrlActivity.class);
                        intent.putExtra("weburl", data+"");
                        startActivity(intent);
                    }
                }
            });
        }else {
            banner.setVisibility(View.GONE);
        }
    }
    /**
     * Builds a fresh type popup on each open, highlights both type labels while it is shown, and
     * anchors it under whichever filter bar is on screen.
     */
    private void fenleiPopuWindow() {
        View contentView = getActivity().getLayoutInflater().inflate(
                R.layout.popuwindow_fenlei_gridview, null);
        // Tapping the dimmed area around the grid closes the popup, because touches outside the
        // window itself are not used to close it.
        contentView.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typepop.dismiss();
            }
        });
        GridView mGridView = contentView.findViewById(R.id.diqu_remen_gridview);
        mGridView.setNumColumns(3);
        mGridView.setAdapter(new TypeAdapter());
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a type resets paging and reloads page 1, keeping the letter and colour
                // filters.
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                isRefresh = true;
                if(fenleiList.get(position).equals("全部")) {
                    tpNm = "";
                }else {
                    tpNm = fenleiList.get(position);
                }
                // Reads the id at the same index as the tapped name, which relies on the alignment
                // kept in getData.
                tpId = tpIdList.get(position);
                getData(tpId + "", colour, firstChar);
                typepop.dismiss();
            }
        });
        typepop = new CommonPop(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        typepop.setAnimationStyle(R.style.mydlgstyle);
        tvFenlei.setTextColor(getResources().getColor(R.color.color_019952));
        imgFenlei.setImageResource(R.drawable.n_marketup);
        htvFenlei.setTextColor(getResources().getColor(R.color.color_019952));
        himgFenlei.setImageResource(R.drawable.n_marketup);
        typepop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Together with focusable, this makes the popup take touches while it is open.
        typepop.setOutsideTouchable(false);
        typepop.setFocusable(true);
        typepop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgFenlei.setImageResource(R.drawable.n_marketdown);
                tvFenlei.setTextColor(getResources().getColor(R.color.title_color));
                // The dismiss listener writes the chosen type, or "分类" for none, back to both
                // label copies.
                if (tpNm.equals("")||tpNm.equals("全部"))
                    tvFenlei.setText("分类");
                else
                    tvFenlei.setText(tpNm);

                himgFenlei.setImageResource(R.drawable.n_marketdown);
                htvFenlei.setTextColor(getResources().getColor(R.color.title_color));
                if (tpNm.equals("")||tpNm.equals("全部"))
                    htvFenlei.setText("分类");
                else
                    htvFenlei.setText(tpNm);
            }
        });
        // If the sticky bar is hidden, the in-list bar is the visible one, so its line is the
        // anchor.
        if (llIncludeHead.getVisibility() == View.GONE)
            typepop.showAsDropDown(hpopLine, 0, 0);
        else
            typepop.showAsDropDown(popLine, 0, 0);
    }
    /**
     * Grid adapter for the type popup. It reads fenleiList at draw time, so it shows the types
     * from the latest refresh.
     */
    class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return fenleiList.size();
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
        public View getView(int position, View v, ViewGroup parent) {
            if (v == null) {
                v = getActivity().getLayoutInflater().inflate(
                        R.layout.search_gridview, null);
            }
            TextView textview = (TextView) MyUtils.getViewFromVH(v, R.id.search_gridview);
            textview.setText(fenleiList.get(position));
            return v;
        }
    }

    /**
     * Twenty-seven letter choices. Index 0 clears the letter filter.
     */
    public static String[] mLetterRes = new String[] { "全部", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
    private void zimuPopuWindow() {
        View contentView = getActivity().getLayoutInflater().inflate(
                R.layout.popuwindow_fenlei_gridview, null);
        contentView.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zimupop.dismiss();
            }
        });
        GridView mGridView = contentView.findViewById(R.id.diqu_remen_gridview);
        // Seven columns lay out the 27 choices in four rows.
        mGridView.setNumColumns(7);

        mGridView.setAdapter(new ZiMuAdapter(getActivity(), mLetterRes));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                isRefresh = true;
                // "全部" clears the letter filter; any other letter is sent as it is.
                if (mLetterRes[position].equals("全部")){
                    firstChar = "";
                }else{
                    firstChar = mLetterRes[position];
                }

                getData(tpId + "", colour, firstChar);
                zimupop.dismiss();
            }
        });
        zimupop = new CommonPop(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        zimupop.setAnimationStyle(R.style.mydlgstyle);
        tvZimu.setTextColor(getResources().getColor(R.color.color_019952));
        htvZimu.setTextColor(getResources().getColor(R.color.color_019952));
        zimupop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        zimupop.setOutsideTouchable(false);
        zimupop.setFocusable(true);
        imgZimu.setImageResource(R.drawable.n_marketup);
        himgZimu.setImageResource(R.drawable.n_marketup);
        if (llIncludeHead.getVisibility() == View.GONE)
            zimupop.showAsDropDown(hpopLine, 0, 0);
        else
            zimupop.showAsDropDown(popLine, 0, 0);
        // The dismiss listener is attached after the popup is shown but before it can close, so it
        // still runs on close.
        zimupop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgZimu.setImageResource(R.drawable.n_marketdown);
                himgZimu.setImageResource(R.drawable.n_marketdown);
                tvZimu.setTextColor(getResources().getColor(R.color.title_color));
                htvZimu.setTextColor(getResources().getColor(R.color.title_color));
                if (firstChar.equals("") || firstChar.equals("全部")) {
                    tvZimu.setText("首字母");
                    htvZimu.setText("首字母");
                }
                else {
                    tvZimu.setText("字母：" + firstChar);
                    htvZimu.setText("字母：" + firstChar);
                }
            }
        });
    }

    /**
     * Colour names and their swatches are matched by index, and both arrays hold 13 entries.
     */
    public static String[] mTvTextRes = new String[] { "全部", "黄色", "橙色", "红色", "粉色", "灰色", "白色", "黑色", "棕色", "绿色", "蓝色", "紫色", "其他" };
    public static int[] mTvDrawRes = new int[] { R.drawable.ys1, R.drawable.ys2, R.drawable.ys12, R.drawable.ys3, R.drawable.ys13, R.drawable.ys4, R.drawable.ys5, R.drawable.ys6, R.drawable.ys7, R.drawable.ys8, R.drawable.ys9, R.drawable.ys10, R.drawable.ys11 };
    private void yansePopuWindow() {
        View contentView = getActivity().getLayoutInflater().inflate(
                R.layout.popuwindow_fenlei_gridview, null);
        contentView.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yansepop.dismiss();
            }
        });
        GridView mGridView = contentView.findViewById(R.id.diqu_remen_gridview);
        mGridView.setNumColumns(3);

        // The same content layout as the type popup, with the colour grid in three columns.
        mGridView.setAdapter(new ColorAdapter(getActivity(), mTvTextRes, mTvDrawRes));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a colour resets paging and reloads page 1, keeping the type and letter
                // filters.
                if (mTvTextRes[position].equals("全部")){
                    colour = "";
                }else{
                    colour = mTvTextRes[position];
                }
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                isRefresh = true;
                getData(tpId + "", colour, firstChar);
                yansepop.dismiss();
            }
        });
        yansepop = new CommonPop(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        yansepop.setAnimationStyle(R.style.mydlgstyle);
        tvYanse.setTextColor(getResources().getColor(R.color.color_019952));
        imgYanse.setImageResource(R.drawable.n_marketup);
        htvYanse.setTextColor(getResources().getColor(R.color.color_019952));
        himgYanse.setImageResource(R.drawable.n_marketup);
        yansepop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        yansepop.setOutsideTouchable(false);
        yansepop.setFocusable(true);
        yansepop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgYanse.setImageResource(R.drawable.n_marketdown);
                tvYanse.setTextColor(getResources().getColor(R.color.title_color));
                himgYanse.setImageResource(R.drawable.n_marketdown);
                htvYanse.setTextColor(getResources().getColor(R.color.title_color));
                if (colour.equals("全部")|| colour.equals("")) {
                    tvYanse.setText("颜色");
                    htvYanse.setText("颜色");
                } else {
                    tvYanse.setText(colour);
                    htvYanse.setText(colour);
                }
            }
        });
        if (llIncludeHead.getVisibility() == View.GONE)
            yansepop.showAsDropDown(hpopLine, 0, 0);
        else
            yansepop.showAsDropDown(popLine, 0, 0);
    }

    /**
     * Screen y below which the in-list filter bar counts as scrolled past, so the sticky copy is
     * shown. It starts at 200 and is updated from the sticky bar's position.
     */
    private int scrollY = 200;
    /**
     * Running sum of vertical scroll since the last reset to the top, used to fade the back-to-top
     * button.
     */
    private int overallXScroll = 0;
    /**
     * Scroll distance over which the back-to-top button fades in fully: half the screen width.
     */
    private int height = MyUtils.getScreenWidth() / 2;
    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        // On every state change, records the sticky bar's screen y as the new threshold, but only
        // when that y is under 210.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            int[] location = new int[2];
            llIncludeHead.getLocationOnScreen(location);
            int y = location[1];
            if (y < 210) {
                scrollY = y;
            }
        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int[] location = new int[2];
            if (llIncludeHead == null) {
                return;
            }
            // Reads the position of the bar inside the list header, not the sticky one, to decide
            // which copy is shown.
            llHead.getLocationOnScreen(location);
            int y = location[1];
            // Once the in-list bar rises above the threshold, the sticky copy covers for it.
            // Otherwise the sticky copy is hidden and its offset reset.
            if (y < scrollY) {
                llIncludeHead.setVisibility(View.VISIBLE);
            } else {
                llIncludeHead.setY(0);
                llIncludeHead.setVisibility(View.GONE);
            }

            overallXScroll = overallXScroll + dy;
            if (overallXScroll <= 0) {
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                // Example: on a 1080px-wide screen height is 540, so a 270px scroll gives alpha
                // 0.5.
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1);
            }
        }

        @Override
        public void onBottom() {
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            // While a page is in flight, further bottom events are ignored, so a page is never
            // requested twice.
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // Example: 20 rows received and a total of 45 means another page is requested. At 45
            // of 45 the footer shows the end state.
            if (mCurrentCounter < TOTAL_COUNTER) {
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                isRefresh = false;
                // Raised before the request. The error paths in getData lower it again if this
                // page fails.
                pageNo ++;
                getData(tpId + "", colour, firstChar);
            } else {
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };
    /**
     * Binds pic_list to the grid. Letter headers and products share one layout, and each cell
     * hides the parts it does not use.
     */
    class StoneAdapter extends RecyclerView.Adapter {
        private static final int ITEM_VIEW_TYPE_HEADER = 0;
        private static final int ITEM_VIEW_TYPE_ITEM = 1;
        private LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both view types inflate the same layout, so the view type only decides which parts
            // are made visible.
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_gv_stonedetails, parent, false));
        }
        @Override
        public int getItemViewType(int position) {
            if (pic_list.get(position).isZiMu())
                return ITEM_VIEW_TYPE_HEADER;
            else
                return ITEM_VIEW_TYPE_ITEM;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder vh = (ViewHolder) holder;
            final StonedetailsBeans.Stonedetails_ItemBeans itemBeans = pic_list.get(position);
            // A letter cell shows only its letter text. The blank second header cell has no
            // letter, so it shows an empty row half.
            if (holder.getItemViewType() == ITEM_VIEW_TYPE_HEADER) {
                vh.tv_zm.setVisibility(View.VISIBLE);
                vh.tv_zm.setText(itemBeans.getFirstChar());
                vh.lay_gv_detials.setVisibility(View.GONE);
            } else {
                vh.lay_gv_detials.setVisibility(View.VISIBLE);
                vh.tv_zm.setVisibility(View.GONE);
                // Because every letter group starts at an even index, an even position is the left
                // column. Example: 12dp outer and 3dp inner padding on each side leave a 6dp gap
                // between the two columns.
                if (position%2 == 0){
                    vh.lay_gv_detials.setPadding(MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), MyUtils.Dp2Px(3), 0);
                }else {
                    vh.lay_gv_detials.setPadding(MyUtils.Dp2Px(3), MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), 0);
                }
                if (itemBeans.getIsXp() == 1){
                    vh.tv_gv_news.setText("推荐");
                    vh.tv_gv_news.setVisibility(View.GONE);
                }else
                    vh.tv_gv_news.setVisibility(View.GONE);

                // Grouped items show a count badge with their group size.
                if (itemBeans.getIsGroup() == 1){
                    vh.relativeLayout.setVisibility(View.VISIBLE);
                    vh.tvCount.setText(itemBeans.getGroupCount() + "");
                }else {
                    vh.relativeLayout.setVisibility(View.GONE);
                }

                // A padding cell stays INVISIBLE, not GONE, so it still fills its grid slot and
                // keeps the next header on a new row.
                if (itemBeans.isEmpty()){
                    vh.lay_gv_detials.setVisibility(View.INVISIBLE);
                }else {
                    vh.tv_gv_detailes.setText(itemBeans.getPname());
                    WeakReference<ImageView> weakReference = new WeakReference<>(vh.viewFromVH);
                    String imgUrl;
                    // Foldable devices load the full picture; other devices load the small one.
                    if(MyUtils.isFoldable()) {
                        imgUrl = itemBeans.getPic();
                    }else {
                        imgUrl = itemBeans.getSmallPic();
                    }
                    Glide.with(activity)
                            .load(Constans.producturl+imgUrl)
                            .placeholder(R.color.img_loading)
                            .into(weakReference.get());
                }
                vh.lay_gv_detials.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Items whose id is 0 open nothing. The item is read from pic_list at tap
                        // time, by the position bound here.
                        if (pic_list.get(position).getId() == 0){
                            return;
                        }
                        MyUtils.setStoneBigData(getContext(), pic_list.get(position).getId(), pic_list.get(position).getPname(), "石库~首页", "",
                                pic_list.get(position).getCaddr(), pic_list.get(position).getTpNm(), pic_list.get(position).getColour());
                        // The chosen id is also written to the shared Constans.mPid before
                        // StoneDescribeActivity opens.
                        Constans.mPid = pic_list.get(position).getId();
                        Intent intent = new Intent(getContext(), StoneDescribeActivity.class);
                        intent.putExtra("pid",pic_list.get(position).getId());
                        startActivity(intent);
                    }
                });
            }
        }
        @Override
        public int getItemCount() {
            return pic_list.size();
        }
        private class ViewHolder extends RecyclerView.ViewHolder {
            private View lay_gv_detials;
            private ImageView viewFromVH;
            private TextView tv_gv_detailes, tv_zm, tv_gv_news, tvCount;
            private RelativeLayout relativeLayout;

            private ViewHolder(View itemView) {
                super(itemView);
                lay_gv_detials = itemView.findViewById(R.id.lay_gv_detials);
                tv_zm = (TextView) itemView.findViewById(R.id.tv_zm);
                viewFromVH = (ImageView) itemView.findViewById(R.id.ima_gv_details);
                tv_gv_detailes = (TextView) itemView.findViewById(R.id.tv_gv_detailes);
                tv_gv_news = (TextView) itemView.findViewById(R.id.tv_gv_news);
                relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relativelayout_heji);
                tvCount = (TextView) itemView.findViewById(R.id.tv_count);
                // Image height is a third of the screen width less 30dp, so cells keep a fixed
                // height for a given screen.
                viewFromVH.getLayoutParams().height = (MyUtils.getScreenWidth() -MyUtils.Dp2Px(30))/3;
            }


        }
    }


    /**
     * Adapter for the recommendation grid in the list header. Tapping an item logs it and opens
     * its detail page.
     */
    class XPBaseAdater extends BaseAdapter {
        private ArrayList<StonedetailsBeans.Stonedetails_ItemBeans> arrayList;
        /**
         * Selects the source label used when logging a tap: 1 and 2 have labels, and any other
         * value logs an empty one.
         */
        private int tag;
        XPBaseAdater(ArrayList<StonedetailsBeans.Stonedetails_ItemBeans> arrayList,int tag){
            this.arrayList = arrayList;
            this.tag =tag;
        }
        @Override
        public int getCount() {
            return arrayList.size();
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
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_stone_chanpin, null);
            }
            ImageView viewFromVH = (ImageView) MyUtils.getViewFromVH(convertView, R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview);
            TextView textView = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_qiye_longxing_qiyechangpin_gridview);
            textView.setText(arrayList.get(position).getPname());
            // Example: a 1080px-wide screen at 3x density gives (1080 - 108) * 2 / 9 = 216px of
            // height.
            viewFromVH.getLayoutParams().height = (MyUtils.getScreenWidth()-MyUtils.Dp2Px(36))*2/9;
            Glide.with(activity).load(Constans.producturl+arrayList.get(position).getSmallPic()).placeholder(R.color.img_loading).into(viewFromVH);
            View lay_gv_detials = convertView.findViewById(R.id.rl_item_chanpin);

            lay_gv_detials.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String position1 = "";
                    if (tag == 1){
                        position1 = "石库~品种推荐";
                    }else if (tag == 2){
                        position1 = "石库~花岗岩推荐";
                    }
                    MyUtils.setStoneBigData(getContext(), arrayList.get(position).getId(), arrayList.get(position).getPname(),
                            position1, "", arrayList.get(position).getCaddr(),
                            "", arrayList.get(position).getColour());
                    Constans.mPid = arrayList.get(position).getId();
                    Intent intent = new Intent(getContext(), StoneDescribeActivity.class);
                    intent.putExtra("pid",arrayList.get(position).getId());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
