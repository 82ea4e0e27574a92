/*
 * Shows a paged feed of video posts in a pull-to-refresh RecyclerView, under a header that holds
 * an ad banner and two filter bars, one for area and one for time. Users can like, comment, reply,
 * delete, re-post, share, chat, and dial numbers found in post text. initData posts the filters
 * and page number to the server and fills postList, and VideoAdapter renders each post with its
 * likes grid and comment thread. Click handlers leave shared state in fields (currentPosition,
 * commentBean, rcBean, pos, isReply, isSecondReply) that pinglunDialog's send button and
 * creatDialog's confirm button read later, so those fields must be set first. The handlers that
 * restart the feed reset pageNo, mCurrentCounter and TOTAL_COUNTER together before loading page 1
 * again.
 */
package com.stone.shouye;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.NetworkImageHolderView;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.UserHomePagerActivity;
import com.stone.base.LazyFragment;
import com.stone.bean.BrandAdBean;
import com.stone.bean.CommentItemBean;
import com.stone.bean.PoastList;
import com.stone.bean.PraiseList;
import com.stone.bean.RcBean;
import com.stone.bean.ZhuYe_ZhanHui;
import com.stone.community.SupplyChangeActivity;
import com.stone.conversion.MyConversitionActivity;
import com.stone.history.AllAreaAdapter;
import com.stone.menu.LoginActivity;
import com.stone.menu.WebUrlActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.util.RecyclerViewUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.CircleImageView;
import com.stone.urtils.CommonPop;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.CustomMovementMethod;
import com.stone.urtils.MyGridView;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.ToastUtils;
import com.stone.video.VideoPalyActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazy-loading fragment built on LazyFragment. onCreateView caches the root view, finishCreateView
 * wires the views and dialogs, and lazyLoad fetches the first page once the fragment is both
 * prepared and visible. The fragment is also the click listener for the back-to-top button, the
 * retry view and both copies of the area and time filter bars, and onClick dispatches on view id.
 */
public class VideoFragment extends LazyFragment implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private VideoAdapter videoAdapter;
    /**
     * Number of posts received since the last paging reset. initData adds each page's size to it,
     * and onBottom compares it with TOTAL_COUNTER to choose between loading another page and
     * showing the end footer.
     */
    private int mCurrentCounter = 0;
    /**
     * Total post count from the last successful response. It is 0 right after a reset, so onBottom
     * shows the end footer until the first page arrives, because 0 < 0 is false.
     */
    private int TOTAL_COUNTER = 0;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;


    private SwipeRefreshLayout refreshLayout;
    private ConvenientBanner banner;
    private PopupWindow sharePop;
    private View mLayout;

    private File file;
    /**
     * Page size reported by the server. It is passed to the footer utility whenever the footer
     * switches to loading or end.
     */
    private int REQUEST_COUNT;
    private Dialog dlgm;
    private Dialog dlgm1;
    private Dialog bohaodlg;
    /**
     * Page index sent to the server, starting at 1. onBottom increments it before each load-more
     * request, and every filter change or refresh puts it back to 1.
     */
    private int pageNo = 1;
    /**
     * Index in postList of the post that the pending action targets. It is set by creatPop,
     * myClickListener, myRcClickListener and the delete and re-post branches. pingLun, reply,
     * zang, creatDialog, HFDialog and delWebComment read it, so it must point at the right post
     * before their callbacks run.
     */
    private int currentPosition;
    private TextView txt;
    private TextView pinglun;
    private String pinglunneirong;
    private String title = "";
    private String content = "";
    private String topicId = "";
    private String sharePic = "";
    /**
     * The reply and comment being created. They live in fields so the asynchronous response
     * listener can fill in the server-assigned commentId before adding them to the thread.
     */
    private RcBean currentRcBean;
    /**
     * The reply and comment last tapped in a thread, taken from view tags by myRcClickListener and
     * myClickListener. The delete confirmations and pinglunDialog's send button read them later.
     */
    private RcBean rcBean;
    private CommentItemBean currentCommentItemBean;
    private CommentItemBean commentBean;
    /**
     * Comment id of the thread that a reply joins. It is set when the reply input is opened, and
     * reply sends it as belongId.
     */
    private Integer pos;
    /**
     * Posts backing VideoAdapter. Indices here are the adapter positions that mTextStateList,
     * currentPosition and CommentItemBean.getPosition refer to.
     */
    private List<PoastList> postList = new ArrayList<>();
    private View headView;
    private TextView toTop;
    private CommonPop popupWindow;
    /**
     * Area names loaded from R.array.diqu for the area popup's grid. An entry equal to "所有" is
     * turned into an empty city filter rather than sent as a name.
     */
    private String[] quanbushuzu;
    /**
     * Area filter sent as areaNm. An empty value sends no area restriction and makes the area
     * labels show their default text.
     */
    private String city = "";
    private ArrayList<String> bannerImages = new ArrayList<>();
    /**
     * Time filter sent as isSort. It is always one of 0, 1, 3, 7 or 30, mapped from the time list
     * positions in sortPopuwindow; the onDismiss label switch relies on that set.
     */
    private int isSort = 0;
    private TextView tvQy;
    private TextView tvPx;
    private TextView htvQy;
    private TextView htvPx;
    private RelativeLayout llQy;
    private RelativeLayout llPx;
    private ImageView imgQy;
    private ImageView imgPx;
    private ImageView himgQy;
    private ImageView himgPx;
    private CommonPop sortPop;
    private View popLine;
    private View hpopLine;
    /**
     * llHead is the filter bar inside the list header and scrolls with the posts. llIncludeHead is
     * a second copy in the fragment layout that mScrollListener shows once llHead has scrolled
     * above scrollY, so a bar stays reachable at the top.
     */
    private LinearLayout llHead;
    private LinearLayout llIncludeHead;
    /**
     * Screen-y threshold in pixels for pinning the filter bar, starting at 200.
     * onScrollStateChanged lowers it to the pinned bar's own screen y whenever that is under 210,
     * and ScrollBannerY uses it to decide whether to scroll.
     */
    private int scrollY = 200;
    /**
     * tel: URI waiting on the CALL_PHONE permission result. onRequestPermissionsResult uses it to
     * reopen the dial prompt after a grant and then clears it.
     */
    private String spanString = "";
    private PopupWindow mPopupWindow;
    private TextView isTitleDialog;
    private View popView;
    private TextView sfbhTv;
    private TextView dhhmTv;
    /**
     * Read by pinglunDialog's send button. isReply false posts a top-level comment. isReply true
     * posts a reply, addressed to rcBean's author when isSecondReply is true and to commentBean's
     * author otherwise.
     */
    private boolean isReply;
    private boolean isSecondReply;
    /**
     * Running sum of the vertical dy values from onScrolled. The back-to-top button resets it to
     * 0, and it sets the alpha of that button.
     */
    private int overallXScroll = 0;
    /**
     * Scroll distance over which the back-to-top button fades in, equal to half the screen width.
     * A 1080 px wide screen gives 540 px.
     */
    private int height = MyUtils.getScreenWidth() / 2;
    /**
     * Pixel distance by which creatPop shifts the action popup left of its anchor icon. Its value
     * depends on which buttons the popup shows.
     */
    private int popXPosition;
    /**
     * Display density, used to turn dp offsets into pixels when positioning the action popup.
     */
    private float scale;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        quanbushuzu = getResources().getStringArray(R.array.diqu);
        // The root is inflated only once and reused when the view is recreated, so the view
        // references that finishCreateView stores keep pointing into the layout that is shown.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_video, container, false);
        }
        // A reused root can still be attached to its previous container. Android throws
        // IllegalStateException when a view that already has a parent is added again, so the root
        // is detached first.
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        llIncludeHead = mLayout.findViewById(R.id.ll_include_head);
        // The pinned bar starts hidden, because the header's own bar is on screen at the top of
        // the list.
        llIncludeHead.setVisibility(View.GONE);
        headView = getActivity().getLayoutInflater().inflate(R.layout.video_header_layout, null);
        refreshLayout = mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // A pull-to-refresh puts every filter back to its default, including the static
        // Constans.video_paixu that SortAdapter reads for its check mark. It resets both label
        // pairs and reloads page 1 with isRefresh and isNotify set.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                city = "";
                isSort = 0;
                tvQy.setText("地区");
                htvQy.setText("地区");
                Constans.video_paixu = 0;
                tvPx.setText("时间筛选");
                htvPx.setText("时间筛选");
                initData(isSort, city, pageNo, true, true);
            }
        });
        banner = headView.findViewById(R.id.top_banner);
        mRecyclerView = mLayout.findViewById(R.id.recyclerview_video);
        videoAdapter = new VideoAdapter();
        // The footer adapter wraps VideoAdapter to append the loading and end footer.
        // RecyclerViewUtils then places headView, with the banner and the header filter bar, above
        // the posts.
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), videoAdapter);
        //返回顶部
        toTop = mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.addOnScrollListener(mScrollListener);
        RecyclerViewUtils.setHeaderView1(mRecyclerView, headView);
        llQy = mLayout.findViewById(R.id.ll_quyu);
        llPx = mLayout.findViewById(R.id.ll_paixu);
        tvQy = mLayout.findViewById(R.id.tv_quyu);
        tvPx = mLayout.findViewById(R.id.tv_paixu);
        imgQy = mLayout.findViewById(R.id.img_quyu);
        imgPx = mLayout.findViewById(R.id.img_paixu);
        htvQy = headView.findViewById(R.id.tv_quyu);
        htvPx = headView.findViewById(R.id.tv_paixu);
        himgQy = headView.findViewById(R.id.img_quyu);
        himgPx = headView.findViewById(R.id.img_paixu);
        popLine = mLayout.findViewById(R.id.popLine);
        hpopLine = headView.findViewById(R.id.popLine);
        llHead = headView.findViewById(R.id.ll_include_head);
        llQy.setOnClickListener(this);
        llPx.setOnClickListener(this);
        // The header bar's area and time rows share ids with the pinned bar's rows, so onClick
        // treats taps on either copy the same way.
        headView.findViewById(R.id.ll_quyu).setOnClickListener(this);
        headView.findViewById(R.id.ll_paixu).setOnClickListener(this);
        scale = getResources().getDisplayMetrics().density;
        // The dial prompt and the comment input dialog are built once here and reused. Their
        // button listeners are rebound every time they are shown, so they act on the latest
        // target.
        bohaoDialog();
        showDialog();
        // isPrepared is set before the call, so lazyLoad can fetch right away if the fragment is
        // already visible. Otherwise the fetch waits for a later lazyLoad call.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Fetches only when the views exist and the fragment is visible. Clearing isPrepared
        // afterwards limits this automatic first fetch to once per finishCreateView.
        if (!isPrepared || !isVisible) {
            return;
        }
        initData(isSort, city, pageNo, true, true);
        isPrepared = false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paging is reset so that a later first load starts again from page 1 with empty counters.
        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_totop:
                // Jumps to the first row and zeroes the scroll sum that controls the back-to-top
                // button's alpha.
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
                break;
            case R.id.is_netWork:
                // The retry view reloads page 1 with the current area and time filters and shows
                // the refresh spinner.
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                initData(isSort, city, 1, true, true);
                break;
            case R.id.ll_quyu:
                // isFastDoubleClick drops a repeated tap so two popups are not stacked. The list
                // is scrolled before the popup opens so the popup anchors under a bar near the
                // top.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                ScrollBannerY();
                showPopupWindow();
                break;
            case R.id.ll_paixu:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                ScrollBannerY();
                sortPopuwindow();
                break;
            default:
                break;
        }
    }

    /**
     * 点击筛选时，决定要不要滚动列表到合适的位置
     */
    private void ScrollBannerY() {
        // With the banner gone there is nothing to scroll past. Otherwise, if the banner's top
        // sits lower on screen than scrollY, the list scrolls by the banner's layout height. For
        // example, a banner top at y 500 against scrollY 200 scrolls the list by the banner's
        // height, lifting the filter bar.
        if (banner.getVisibility() == View.GONE) {
            return;
        }
        int[] ww = new int[2];
        banner.getLocationOnScreen(ww);
        if (ww[1] > scrollY) {
            mRecyclerView.scrollBy(0, banner.getLayoutParams().height);
        }
    }

    /**
     * 首页视频数据
     */
    private void initData(int isSort, String city, int pageNo, final boolean isRefresh, final boolean isNotify) {
        // Only notify loads turn on the spinner; load-more relies on the footer instead. The
        // change is posted to the layout's message queue instead of being applied directly.
        if (isNotify) {
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(true);
                    }
                });
            }
        }
        // Every request sends the page, the area filter (empty for all areas), the time filter and
        // the platform name on top of the common map from MyUtils.getMap.
        HashMap<String, String> params = MyUtils.getMap();
        params.put("pageNo", pageNo + "");
        params.put("areaNm", city);
        params.put("isSort", isSort + "");
        params.put("platform", "android");
        HTTPUtils1.postVolley(getActivity(), Constans.queryWebAppVideoIndex, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response) {
                // Both outcomes stop the spinner. On a network error the list, counters and footer
                // are left unchanged.
                refreshLayout.setRefreshing(false);
                // The response carries rows and adList as JSON strings, so fastjson parses each of
                // them a second time into typed lists.
                ZhuYe_ZhanHui mZhuye = JSON.parseObject(response, ZhuYe_ZhanHui.class);
                ArrayList<PoastList> mPostList = JSON.parseObject(mZhuye.getRows(), new TypeReference<ArrayList<PoastList>>() {
                });
                if (mZhuye.getState()) {
                    // A refresh replaces the list and a load-more appends to it. mCurrentCounter
                    // grows by each page's size, so pages of 10 against a total of 25 give 10, 20
                    // and then 25, after which onBottom shows the end footer.
                    if (isRefresh) {
                        postList.clear();
                    }
                    postList.addAll(mPostList);
                    TOTAL_COUNTER = mZhuye.getTotal();
                    REQUEST_COUNT = mZhuye.getPageSize();
                    mCurrentCounter += mPostList.size();
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    // The banner is rebuilt only when page 1 is refreshed, so load-more pages
                    // leave it turning.
                    if (isRefresh) {
                        if (pageNo == 1) {
                            //banner数据
                            ArrayList<BrandAdBean.rows> AdList = JSON.parseObject(mZhuye.getAdList(), new TypeReference<ArrayList<BrandAdBean.rows>>() {
                            });
                            initBanner(AdList);
                        }
                    }
                    // Fold states are keyed by position, so they are cleared before positions are
                    // given to new posts. The list then returns to its top.
                    if (isNotify) {
                        if (videoAdapter != null) {
                            videoAdapter.clearPostion();
                        }
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        mRecyclerView.scrollToPosition(0);
                    }
                } else {
                    // A false state empties the feed and shows the server's message as a toast.
                    postList.clear();
                    mFooterRecyclerViewAdapter.notifyDataSetChanged();
                    ToastUtils.showCustomToast(getContext(), mZhuye.getMsg());
                }

            }
        });

    }

    /**
     * Scroll listener that pins or unpins the filter bar, fades the back-to-top button and
     * triggers load-more when RecyclerOnScrollListener reports the bottom.
     */
    private final RecyclerOnScrollListener mScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            int[] location = new int[2];
            // Each scroll-state change reads the pinned bar's screen y. Any value under 210
            // becomes the new scrollY, so the show/hide threshold follows where the pinned bar
            // actually sits.
            llIncludeHead.getLocationOnScreen(location);
            int h = location[1];
            if (h < 210) {
                scrollY = h;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // onScrolled can run before finishCreateView has assigned the pinned bar, so it
            // returns early while that bar is null.
            if (llIncludeHead == null) {
                return;
            }
            int[] location = new int[2];
            // The pinned bar appears once the header's bar rises above scrollY. It hides again,
            // with its y reset to 0, when the header's bar comes back down.
            llHead.getLocationOnScreen(location);
            int h = location[1];
            if (h < scrollY) {
                llIncludeHead.setVisibility(View.VISIBLE);
            } else {
                llIncludeHead.setY(0);
                llIncludeHead.setVisibility(View.GONE);
            }
            // Alpha rises linearly over the first height pixels of scrolling. With height 540 a
            // sum of 270 gives 0.5, a sum of 0 or less gives 0, and anything beyond 540 gives 1.
            overallXScroll = overallXScroll + dy;
            if (overallXScroll <= 0) {
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                float o = (float) overallXScroll / height;
                toTop.setAlpha(o);
            } else {
                toTop.setAlpha(1);
            }
        }

        @Override
        public void onBottom() {
            // A load already in flight ignores further bottom events, so pageNo is not advanced
            // twice for one page.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // The next page is requested with isRefresh and isNotify false. Its results are
            // appended without the spinner and without scrolling back to the top.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                initData(isSort, city, pageNo, false, false);
            } else {
                // the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }

    };

    /**
     * 顶部的轮播图
     */
    private void initBanner(final ArrayList<BrandAdBean.rows> AdList) {
        // An empty ad list hides the banner, which also makes ScrollBannerY return early.
        // Otherwise the banner's height becomes a third of the screen width (360 px on a 1080 px
        // screen), and it gets one image URL per ad, built from Constans.adlogourl and the ad's
        // pic.
        if (AdList.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            banner.getLayoutParams().height = MyUtils.getScreenWidth() / 3;
            bannerImages.clear();
            for (int i = 0; i < AdList.size(); i++) {
                bannerImages.add(Constans.adlogourl + AdList.get(i).getPic());
            }
            banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, bannerImages)
                    //设置指示器的方向
                    .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // The banner turns pages automatically, and 5000 is the interval between turns in
            // milliseconds.
            banner.startTurning(5000);
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (AdList.get(position).getMerchantId() > 0) {
                        MyUtils.startActivityWithParams(getContext(), AdList.get(position).getMtp(), "" + AdList.get(position).getMerchantId(), AdList.get(position).getIsRz(), AdList.get(position).getTemplateId());
                        if (AdList.get(position).getMtp() == 2) {
                            MyUtils.setEnterpriseBigData(getContext(), AdList.get(position).getMerchantId(), "", "视频~广告位", "", "", "", "", "");
                        }
                        if (AdList.get(position).getMtp() == 4) {
                            MyUtils.setWuliuBigData(getContext(), AdList.get(position).getMerchantId(), "", "视频~广告位", "", "", "", "", "");
                        }
                    } else {
                        if (AdList.get(position).getMarketId() > 0) {
                            MyUtils.setShangjiaBigData(getContext(), AdList.get(position).getMarketId(), "", "视频~广告位", "", "", "", "", "", "");
                            MyUtils.startActivityWithParams(getContext(), 3, "" + AdList.get(position).getMarketId(), AdList.get(position).getIsTj(), 0);
                        } else {
                            Uri uri = Uri.parse("http://" + AdList.get(position).getUrl());
                            Intent it = new Intent(getContext(), WebUrlActivity.class);
                            it.putExtra("weburl", uri + "");
                            startActivity(it);
                        }
                    }
                }
            });
        } else {
            banner.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 belongs to the edit screen started from chongfaDialog. When it returns,
        // every filter is reset and page 1 reloaded, exactly as a pull-to-refresh does.
        if (requestCode == 2) {
            pageNo = 1;
            mCurrentCounter = 0;
            TOTAL_COUNTER = 0;
            city = "";
            isSort = 0;
            tvQy.setText("地区");
            htvQy.setText("地区");
            Constans.video_paixu = 0;
            tvPx.setText("时间筛选");
            htvPx.setText("时间筛选");
            initData(isSort, city, pageNo, true, true);
        }
    }

    /**
     * Binds postList entries to item views. The footer adapter wraps it, so positions here are
     * post indices. Besides the text and images, it builds each row's likes grid and comment
     * thread and keeps a fold state per position for long post text.
     */
    class VideoAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;
        /**
         * Post text longer than this many lines starts folded, with the toggle under it visible.
         */
        private final int MAX_LINE_COUNT = 3;// 最大显示行数
        private final int STATE_UNKNOW = -1;
        private final int STATE_NOT_OVERFLOW = 1;
        private final int STATE_COLLAPSED = 2;
        private final int STATE_EXPANDED = 3;

        VideoAdapter() {
            this.mLayoutInflater = getActivity().getLayoutInflater();
            // Fold states start empty, so every row is measured the first time it is bound.
            mTextStateList = new SparseArray<>();
        }

        /**
         * 存放与默认展示的状态（STATE_UNKNOW = -1、STATE_NOT_OVERFLOW = 1、STATE_COLLAPSED = 2、STATE_EXPANDED = 3）
         */
        private SparseArray<Integer> mTextStateList;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new VideoAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.sy_videolist_item, parent, false));
        }

        /**
         * Forgets every fold state, so each row is measured again on its next bind. initData calls
         * it before notifying a refreshed list.
         */
        public void clearPostion() {
            if (mTextStateList != null) {
                mTextStateList.clear();
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final VideoAdapter.ViewHolder viewHolder = (VideoAdapter.ViewHolder) holder;
            final PoastList poastList = postList.get(position);
            // tp selects the role label: 5 is a personal user, while 4, 3 and 2 are the other
            // roles. For those, an isRz of 1 gives the green label, a green name and the badge,
            // and any other value gives the plain label and name in the content color.
            if (poastList.getTp() == 5) {
                viewHolder.tvisRz.setText("个人用户");
                viewHolder.tvisRz.setTextColor(getResources().getColor(R.color.content_color));
                viewHolder.imgRz.setVisibility(View.GONE);
            } else if (poastList.getTp() == 4) {
                if (poastList.getIsRz() == 1) {
                    viewHolder.tvisRz.setText("认证物流");
                    viewHolder.tvisRz.setTextColor(getResources().getColor(R.color.color_019952));
                    viewHolder.tvName.setTextColor(getResources().getColor(R.color.color_019952));
                    viewHolder.imgRz.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvisRz.setText("普通物流");
                    viewHolder.tvisRz.setTextColor(getResources().getColor(R.color.content_color));
                    viewHolder.tvName.setTextColor(getResources().getColor(R.color.content_color));
                }
            } else if (poastList.getTp() == 3) {
                if (poastList.getIsRz() == 1) {
                    viewHolder.tvisRz.setText("认证商家");
                    viewHolder.tvisRz.setTextColor(getResources().getColor(R.color.color_019952));
                    viewHolder.tvName.setTextColor(getResources().getColor(R.color.color_019952));
                    viewHolder.imgRz.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvisRz.setText("普通商家");
                    viewHolder.tvisRz.setTextColor(getResources().getColor(R.color.content_color));
                    viewHolder.tvName.setTextColor(getResources().getColor(R.color.content_color));
                    viewHolder.imgRz.setVisibility(View.GONE);
                }
            } else if (poastList.getTp() == 2) {
                if (poastList.getIsRz() == 1) {
                    viewHolder.tvisRz.setText("认证企业");
                    viewHolder.tvisRz.setTextColor(getResources().getColor(R.color.color_019952));
                    viewHolder.tvName.setTextColor(getResources().getColor(R.color.color_019952));
                    viewHolder.imgRz.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvisRz.setText("普通企业");
                    viewHolder.tvisRz.setTextColor(getResources().getColor(R.color.content_color));
                    viewHolder.tvName.setTextColor(getResources().getColor(R.color.content_color));
                    viewHolder.imgRz.setVisibility(View.GONE);
                }
            }
            // The dial row appears only for posts with a phone number. The tel: URI is stored in
            // spanString before the CALL_PHONE request with code 33, so onRequestPermissionsResult
            // can reopen the prompt after a grant.
            if (!TextUtils.isEmpty(poastList.getTel())) {
                viewHolder.rlBohao.setVisibility(View.VISIBLE);
                viewHolder.rlBohao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        spanString = "tel:" + poastList.getTel();
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
                            requestPermissions(permissions, 33);
                        } else {
                            shifobaohaoDialog(spanString);
                        }
                    }
                });

            } else {
                viewHolder.rlBohao.setVisibility(View.GONE);
            }
            // Keys that are missing read as STATE_UNKNOW. Those rows are measured on the next
            // frame, and known states are applied directly.
            int state = mTextStateList.get(position, STATE_UNKNOW);

            if (state == STATE_UNKNOW) {
                // 获取TextView行数的方式：
                viewHolder.zhuying.setMaxLines(Integer.MAX_VALUE);
                viewHolder.zhuying.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself, so the measurement runs once per bind, and
                        // it records the outcome so later binds skip measuring. Returning true
                        // lets the frame draw with the new limit.
                        viewHolder.zhuying.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (viewHolder.zhuying.getLineCount() > MAX_LINE_COUNT) {
                            // 超过3行
                            viewHolder.zhuying.setMaxLines(MAX_LINE_COUNT);
                            viewHolder.tvShow.setVisibility(View.VISIBLE);
                            viewHolder.tvShow.setText("全文");
                            // 处于折叠状态
                            mTextStateList.put(position, STATE_COLLAPSED);
                        } else {
                            // 不到3行
                            viewHolder.tvShow.setVisibility(View.GONE);
                            mTextStateList.put(position, STATE_NOT_OVERFLOW);
                        }
                        return true;
                    }
                });
            } else {
                switch (state) {

                    case STATE_NOT_OVERFLOW:
                        viewHolder.tvShow.setVisibility(View.GONE);
                        break;
                    case STATE_COLLAPSED:
                        viewHolder.zhuying.setMaxLines(MAX_LINE_COUNT);
                        viewHolder.tvShow.setVisibility(View.VISIBLE);
                        viewHolder.tvShow.setText("全文");
                        break;
                    case STATE_EXPANDED:
                        viewHolder.zhuying.setMaxLines(Integer.MAX_VALUE);
                        viewHolder.tvShow.setVisibility(View.VISIBLE);
                        viewHolder.tvShow.setText("收起");
                        break;
                }
            }
            // The toggle only switches between collapsed and expanded and stores the new state, so
            // a recycled row shows the same fold state when it is bound again.
            viewHolder.tvShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //读取当前的状态
                    int state = mTextStateList.get(position, STATE_UNKNOW);
                    if (state == STATE_COLLAPSED) {
                        viewHolder.zhuying.setMaxLines(Integer.MAX_VALUE);
                        viewHolder.tvShow.setText("收起");
                        mTextStateList.put(position, STATE_EXPANDED);
                    } else if (state == STATE_EXPANDED) {
                        viewHolder.zhuying.setMaxLines(MAX_LINE_COUNT);
                        viewHolder.tvShow.setText("全文");
                        mTextStateList.put(position, STATE_COLLAPSED);
                    }
                }
            });

            // 处理内容
            String topicContents = poastList.getTopicContent();
            for (int j = 0; j < MyUtils.getNumber(poastList.getTopicContent()).size(); j++) {
                //这里我是取匹配的手机号
                topicContents = topicContents.replace(MyUtils.getNumber(poastList.getTopicContent()).get(j), "<a href='" + "tel:" + MyUtils.getNumber(poastList.getTopicContent()).get(j) + "'>" + MyUtils.getNumber(poastList.getTopicContent()).get(j) + "</a>");
            }
            Spanned spanned = Html.fromHtml(topicContents);
            final List<String> contentNumbers = MyUtils.getNumber(poastList.getTopicContent());

            // Every span is removed, and only URL spans whose href is empty, or is tel: plus a
            // number in contentNumbers, come back as JayceSpan. Links from any other HTML in the
            // post therefore become plain text. An empty href gets key "1" (red, no underline, no
            // action), and a tel: href gets key "2" (blue, underlined, starts the call prompt).
            if (spanned instanceof Spannable) {
                URLSpan[] spans = spanned.getSpans(0, spanned.length(), URLSpan.class);
                SpannableStringBuilder spannable = new SpannableStringBuilder(spanned);
                spannable.clearSpans();
                for (URLSpan url : spans) {
                    String href = url.getURL();
                    if (!href.equals("") && !(href.startsWith("tel:") && contentNumbers.contains(href.substring(4)))) {
                        continue;
                    }
                    String isTel;
                    if (url.getURL().toString().equals("")) {
                        isTel = "1";
                    } else {
                        isTel = "2";
                    }
                    ClickableSpan myClickable = isTel != "1" ? new VideoFragment.JayceSpan(url.getURL(), "2") : new VideoFragment.JayceSpan(url.getURL(), "1");
                    spannable.setSpan(myClickable, spanned.getSpanStart(url), spanned.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                viewHolder.zhuying.setText(spannable);
                // CustomMovementMethod is what makes taps reach the clickable spans in the text.
                viewHolder.zhuying.setMovementMethod(CustomMovementMethod.getInstance());
            }
            // A long press offers to copy the raw post text. Any exception thrown while building
            // that dialog is swallowed, and the press still counts as handled.
            viewHolder.zhuying.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        CopyDialog(poastList.getTopicContent());
                    } catch (Exception e) {

                    }
                    return true;
                }
            });
            // An empty avatar path loads the default avatar image from Constans.url instead of the
            // member's own.
            if (TextUtils.isEmpty(poastList.getMemberHead())) {
                Glide.with(activity).load(Constans.url + "app/tx.png").placeholder(R.color.img_loading).dontAnimate().into(viewHolder.imgLogo);
            } else {
                Glide.with(activity).load(Constans.memberurl + poastList.getMemberHead()).placeholder(R.color.img_loading).dontAnimate().into(viewHolder.imgLogo);
            }
            viewHolder.imgLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(getContext(), UserHomePagerActivity.class);
                    in.putExtra("memberId", String.valueOf(poastList.getMemberId()));
                    startActivity(in);
                }
            });
            // Tapping the header area acts like tapping the avatar and opens the author's home
            // page.
            viewHolder.goDetial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    viewHolder.imgLogo.performClick();
                }
            });
            viewHolder.tvTime.setText(MyUtils.formatTime2(poastList.getTopicTime()));
            viewHolder.tvTpnm.setText(poastList.getTopicTitle().toString());
            viewHolder.tvName.setText(poastList.getMemberNm());
            viewHolder.tvArea.setText(poastList.getArea());

            // The cover keeps a 16:9 ratio inside the screen width minus 73 dp. At 1080 px wide
            // and density 3 that is (1080 - 219) * 9 / 16 = 484 px after integer division.
            viewHolder.videopic.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(73)) * 9 / 16;
            WeakReference<ImageView> weakReference = new WeakReference<>(viewHolder.videopic);
            ImageView imgView = weakReference.get();
            Glide.with(VideoFragment.this.getActivity()).load(Constans.topicurl + poastList.getVideoPic()).placeholder(R.color.img_loading).into(imgView);

            final List<PraiseList> praiseList = poastList.getPraiseList();
            final List<CommentItemBean> commentList = poastList.getCommentList();

            // The second check decides the block's visibility. The block is hidden only when both
            // lists are non-null and empty, and it stays visible whenever either list is null.
            if (praiseList == null && commentList == null) {
                viewHolder.rlZanPl.setVisibility(View.GONE);
            } else {
                viewHolder.rlZanPl.setVisibility(View.VISIBLE);
            }
            if (praiseList != null && praiseList.size() <= 0 && commentList != null && commentList.size() <= 0) {
                viewHolder.rlZanPl.setVisibility(View.GONE);
            } else {
                viewHolder.rlZanPl.setVisibility(View.VISIBLE);
            }
            // A non-empty like list fills the avatar grid through a new ZangAdapter. Tapping an
            // avatar opens that member's home page.
            if (praiseList != null && praiseList.size() > 0) {
                viewHolder.imgZang.setVisibility(View.VISIBLE);
                viewHolder.gridViewZang.setVisibility(View.VISIBLE);
                viewHolder.zangLine.setVisibility(View.VISIBLE);
                ZangAdapter zangAdapter = new ZangAdapter(praiseList);
                viewHolder.gridViewZang.setAdapter(zangAdapter);
                viewHolder.gridViewZang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(getActivity(), UserHomePagerActivity.class);
                        intent.putExtra("memberId", String.valueOf(praiseList.get(position).getMemberId()));
                        startActivity(intent);
                    }
                });
            } else {
                viewHolder.imgZang.setVisibility(View.GONE);
                viewHolder.gridViewZang.setVisibility(View.GONE);
                viewHolder.zangLine.setVisibility(View.GONE);
            }
            // Holders are recycled, so the old thread views are removed before the comment and
            // reply lines are rebuilt. Each comment is stamped with this row's position, which the
            // click listeners later copy into currentPosition.
            if (commentList != null && commentList.size() > 0) {
                viewHolder.llCommlist.removeAllViews();
                viewHolder.llCommlist.setVisibility(View.VISIBLE);
                final int pos = position;
                for (int i = 0; i < commentList.size(); i++) {
                    final CommentItemBean commentItemBean = commentList.get(i);
                    commentItemBean.setPosition(pos);
                    commentItemBean.setCommentId(commentItemBean.getCommentId());
                    TextView tv = new TextView(getActivity());
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    tv.setTextColor(getResources().getColor(R.color.title_color));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    tv.setTag(R.id.tag_commbean, commentItemBean);
                    tv.setOnClickListener(myClickListener);
                    // The author name and colon are wrapped in green HTML ahead of the content.
                    // The tag_copy tag keeps the plain content, without the name.
                    String content = "<font color=#019952>" + commentItemBean.getMemberNm() + ":" + "</font>";
                    tv.setText(Html.fromHtml(content + commentItemBean.getContent()));
                    tv.setTag(R.id.tag_copy, commentItemBean.getContent());
                    viewHolder.llCommlist.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each reply line is tagged with its parent comment as well as its own bean,
                    // because myRcClickListener needs the parent's reply list and id. The reply's
                    // index in the list is stored as its rcPosition.
                    final List<RcBean> rcList = commentItemBean.getRcList();
                    if (rcList != null && rcList.size() > 0) {
                        for (int j = 0; j < rcList.size(); j++) {
                            final RcBean rcBean = rcList.get(j);
                            rcBean.setRcPosition(j);
                            TextView rctv = new TextView(getActivity());
                            rctv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                            rctv.setGravity(Gravity.CENTER_VERTICAL);
                            rctv.setTag(R.id.tag_commbean, commentItemBean);
                            rctv.setTag(R.id.tag_rcbean, rcBean);
                            rctv.setOnClickListener(myRcClickListener);
                            String name = "<font color=#019952>" + rcBean.getMemberNm() + "</font>";
                            String rcNameHtml = "<font color=#57548f>" + rcBean.getRcNm() + ":" + "</font>";
                            rctv.setText(Html.fromHtml(name + " 回复 " + rcNameHtml + rcBean.getContent()));
                            rctv.setTextColor(getActivity().getResources().getColor(R.color.title_color));
                            rctv.setTag(R.id.tag_copy, rcBean.getContent());
                            viewHolder.llCommlist.addView(rctv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                    }
                }
            } else {
                // With no comments the thread is hidden, and the divider under the likes becomes
                // invisible while still keeping its space.
                viewHolder.llCommlist.setVisibility(View.GONE);
                viewHolder.zangLine.setVisibility(View.INVISIBLE);
            }

            // Tapping the cover opens the player with the post's video URL.
            viewHolder.videopic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), VideoPalyActivity.class).putExtra("videoPath", poastList.getVideoUrl()));
                }
            });
            // The share fields are filled before the popup opens. The title falls back to the post
            // text. The share image comes from the video cover, or the first picture's thumbnail,
            // or else a default image.
            viewHolder.imgZPl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    title = poastList.getTpNm();
                    if (TextUtils.isEmpty(title)) {
                        title = poastList.getTopicContent();
                    }
                    content = poastList.getTopicContent();
                    topicId = String.valueOf(poastList.getTopicId());
                    if (!TextUtils.isEmpty(poastList.getVideoPic())) {
                        sharePic = Constans.topicurl + poastList.getVideoPic();
                    } else if (poastList.getPicList().size() > 0) {
                        sharePic = Constans.url + poastList.getPicList().get(0).getPicMini();
                    } else {
                        sharePic = Constans.merchantheadurl + "2015-09/qywbj.png";
                    }
                    creatPop(viewHolder.imgZPl, String.valueOf(poastList.getMemberId()), poastList.getTopicId(), position, poastList.getMtp(), poastList.getMemberNm(), poastList.getMemberHead(), poastList.getIsVideo());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts only posts; the footer and header rows are added by the wrapping adapters.
            return postList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView videopic;
            private TextView tvTpnm;
            private TextView tvName;
            private TextView tvArea;
            private TextView tvTime;
            private ImageView imgLogo;
            private ImageView imgRz;
            private LinearLayout llCommlist;
            private ImageView imgZang;
            private RelativeLayout rlZanPl;
            private MyGridView gridViewZang;
            private View zangLine;
            private TextView tvisRz;
            private ImageView imgZPl;
            private TextView zhuying;
            private TextView tvShow;
            private LinearLayout goDetial;
            private RelativeLayout rlBohao;

            public ViewHolder(View itemView) {
                super(itemView);
                goDetial = itemView.findViewById(R.id.goto_detial);
                videopic = itemView.findViewById(R.id.img_video);
                zhuying = itemView.findViewById(R.id.tv_content);
                rlBohao = itemView.findViewById(R.id.rl_bohao);
                tvTpnm = itemView.findViewById(R.id.topic_tpnm);
                tvName = itemView.findViewById(R.id.tv_username);
                tvArea = itemView.findViewById(R.id.tv_area);
                tvTime = itemView.findViewById(R.id.tv_time);
                imgRz = itemView.findViewById(R.id.img_isRz);
                imgZang = itemView.findViewById(R.id.img_zang);
                rlZanPl = itemView.findViewById(R.id.rl_zang_pinglun);
                gridViewZang = itemView.findViewById(R.id.grid_zang);
                zangLine = itemView.findViewById(R.id.tv_zang_line);
                tvisRz = itemView.findViewById(R.id.topic_isrz);
                tvShow = itemView.findViewById(R.id.tv_showorhide);
                imgLogo = itemView.findViewById(R.id.iv_userhead);
                llCommlist = itemView.findViewById(R.id.ll_commlist);
                imgZPl = itemView.findViewById(R.id.iv_zang_pinglun);
            }
        }
    }

    /**
     * Builds the reusable comment input dialog. The layout is first set by id and then replaced
     * with a separately inflated copy, and pinglun and isTitleDialog point into that copy, which
     * is the one shown.
     */
    private void showDialog() {
        dlgm1 = new Dialog(this.getActivity(), R.style.mydlgstyle);
        dlgm1.setContentView(R.layout.pinglun_dialog_stonecircle);
        View view = this.getActivity().getLayoutInflater().inflate(R.layout.pinglun_dialog_stonecircle, null);
        pinglun = view.findViewById(R.id.et_pinglunneirong);
        isTitleDialog = view.findViewById(R.id.istitle_circle);
        dlgm1.setContentView(view);
    }

    /**
     * Builds the reusable dial prompt. sfbhTv and dhhmTv are the title and message that
     * shifobaohaoDialog rewrites on each use.
     */
    private void bohaoDialog() {
        bohaodlg = new Dialog(this.getActivity(), R.style.mydlgstyle);
        View view = this.getActivity().getLayoutInflater().inflate(R.layout.alert_dialog, null);
        sfbhTv = view.findViewById(R.id.dangedaohang);
        dhhmTv = view.findViewById(R.id.dangedaohang_neirong);
        bohaodlg.setContentView(view);
    }

    /**
     * 是否拨打电话的弹窗
     *
     * @param spanString
     */
    private void shifobaohaoDialog(final String spanString) {
        // spanString must begin with tel:, and substring(4) drops those four characters to get the
        // number shown in bold in the prompt.
        sfbhTv.setText("提示:用户操作提醒?");
        final String ss = spanString.substring(4);
        final String phone = SPrefUtils.getString("usrTel", "");
        dhhmTv.setText(Html.fromHtml("疑似手机或电话:" + "<font color=#cc3333><b>" + ss + "</b></font>" + ",是否要拨打?"));
        // Listeners are rebound on every call, so the confirm button always dials the latest
        // number. Confirm reports the call to sentMsn with the cleaned number, the user's stored
        // phone, a check sign and the platform, ignores the response, starts ACTION_CALL and
        // closes the dialog.
        bohaodlg.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = MyUtils.getMap();
                map.put("tel", MyUtils.getNumbers(ss));
                map.put("stel", phone);
                map.put("checksign", MyUtils.getAppKey(MyUtils.getNumbers(ss)));
                map.put("platfrom", "android_" + MyUtils.getAppVersionName());
                HTTPUtils1.postVolley(getContext(), Constans.sentMsn, map, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
                Uri uri = Uri.parse(spanString);
                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                startActivity(intent);
                bohaodlg.dismiss();
            }
        });
        bohaodlg.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dhhmTv.setText("");
                bohaodlg.dismiss();
            }
        });
        bohaodlg.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        // Only request code 33 is handled here. After a grant, a pending number reopens the dial
        // prompt and is then cleared. After a denial, a toast asks for the permission, and
        // spanString keeps its value.
        if (requestCode == 33) {
            if (MyUtils.verifyPermissions(grantResults)) {
                if (!TextUtils.isEmpty(spanString)) {
                    shifobaohaoDialog(spanString);
                }
                spanString = "";
            } else {
                ToastUtils.showCustomToast(getActivity(), "请打开电话权限");
            }
        }
    }

    /**
     * 回复回复
     *
     * @param pinglunneirong
     */
    private void reply(String pinglunneirong, final String commenatatorNm, final List<RcBean> rcList, final int commentator) {
        // Posts a reply on the post at currentPosition. belongId is the parent comment id from
        // pos, rcId and rcNm name the member being answered, and the local bean uses the stored
        // user name and id. The reply joins rcList only when the server returns state true with
        // its commentId; the list is redrawn either way.
        int topicIds = postList.get(currentPosition).getTopicId();
        currentRcBean = new RcBean();
        currentRcBean.setContent(pinglunneirong);
        currentRcBean.setMemberNm(SPrefUtils.getString("usrName", "-1"));
        currentRcBean.setMemberId(SPrefUtils.getInt("usrId", -1));
        currentRcBean.setRcNm(commenatatorNm);
        MyPostUtil mMyPostUtil = MyUtils.creat();
        mMyPostUtil.pS("token", SPrefUtils.getToken());
        mMyPostUtil.pS("content", pinglunneirong);
        mMyPostUtil.pS("topicId", String.valueOf(topicIds));
        mMyPostUtil.pS("rcId", String.valueOf(commentator));
        mMyPostUtil.pS("rcNm", commenatatorNm);
        mMyPostUtil.pS("belongId", String.valueOf(pos));
        mMyPostUtil.pS("aliasName", "alias_" + String.valueOf(commentator));
        mMyPostUtil.post(Constans.addTopicComment, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String json, int postid) {
                try {
                    JSONObject jo = new JSONObject(json);
                    if (jo.getBoolean("state")) {
                        currentRcBean.setCommentId(jo.getInt("commentId"));
                        rcList.add(currentRcBean);
                    } else {
                        ToastUtils.showCustomToast(getContext(), jo.getString("msg"));
                    }
                    mFooterRecyclerViewAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                }
            }
        }, 5, getActivity(), false);
    }

    /**
     * 评论
     *
     * @param strpinglun 评论内容
     */
    private void pingLun(String strpinglun) {
        // Posts a top-level comment, with belongId 0, on the post at currentPosition. The post is
        // captured before the request, so the success callback adds the comment to that post,
        // creating its comment list when it is null.
        int topicIds = postList.get(currentPosition).getTopicId();
        final PoastList poastList = postList.get(currentPosition);
        currentCommentItemBean = new CommentItemBean();
        currentCommentItemBean.setContent(strpinglun);
        currentCommentItemBean.setMemberNm(SPrefUtils.getString("usrName", "-1"));
        currentCommentItemBean.setMemberId(SPrefUtils.getInt("usrId", -1));
        pinglunneirong = "";
        MyPostUtil mMyPostUtil = MyUtils.creat();
        mMyPostUtil.pS("token", SPrefUtils.getToken());
        mMyPostUtil.pS("topicId", String.valueOf(topicIds));
        mMyPostUtil.pS("belongId", String.valueOf(0));
        mMyPostUtil.pS("content", strpinglun);
        mMyPostUtil.post(Constans.addTopicComment, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String json, int postid) {
                try {
                    JSONObject jo = new JSONObject(json);
                    if (jo.getBoolean("state")) {
                        currentCommentItemBean.setCommentId(jo.getInt("commentId"));
                        if (poastList.getCommentList() == null) {
                            poastList.setCommentList(new ArrayList<CommentItemBean>());
                        }
                        poastList.getCommentList().add(currentCommentItemBean);
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showCustomToast(getContext(), jo.getString("msg"));
                    }
                } catch (JSONException e) {
                }
            }
        }, 3, getActivity(), false);
    }

    /**
     * Asks the server to delete a comment or reply and ignores the response. Callers have already
     * removed the item from the local list.
     */
    private void delComment(String topicId, String commentId) {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("topicId", topicId);
        map.put("commentId", commentId);
        HTTPUtils.postVolley(getActivity(), Constans.delComment, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
            }
        });
    }

    /**
     * 评论含号码时弹出拨号或回复的dialog
     */
    private void selectTelDialog(final CommentItemBean commentBean) {
        // Offers dial or reply for a comment whose text contains numbers. With exactly one number
        // it calls that number right away when CALL_PHONE is held; otherwise it requests the
        // permission through the activity with code 1. With several numbers it opens a list to
        // pick one.
        final Dialog dlg = new Dialog(getActivity(), R.style.mydlgstyle);
        View dlgview = getActivity().getLayoutInflater().inflate(R.layout.list_dialog_bh, null);
        dlgview.findViewById(R.id.tv_dialog_bohao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number list is computed again from the content on each tap, so it always
                // matches the comment's current text.
                if (MyUtils.getNumber(commentBean.getContent()).size() == 1) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
                        ActivityCompat.requestPermissions(getActivity(), permissions, 1);
                    } else {//有权限，直接拨打电话
                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("tel", MyUtils.getNumber(commentBean.getContent()).get(0));
                        map.put("stel", SPrefUtils.getString("usrTel", ""));
                        map.put("checksign", MyUtils.getAppKey(MyUtils.getNumber(commentBean.getContent()).get(0)));
                        map.put("platfrom", "android_" + MyUtils.getAppVersionName());
                        HTTPUtils1.postVolley(getActivity(), Constans.sentMsn, map, new VolleyListener() {
                            @Override
                            public void onResponse(String response) {
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        });
                        Uri uri = Uri.parse("tel:" + MyUtils.getNumber(commentBean.getContent()).get(0));
                        Intent intent = new Intent(Intent.ACTION_CALL, uri);
                        startActivity(intent);
                    }
                    dlg.dismiss();
                } else {
                    dlg.dismiss();
                    final Dialog dialog = new Dialog(getActivity(), R.style.mydlgstyle);
                    View view = getActivity().getLayoutInflater().inflate(R.layout.list_dialog, null);
                    TextView tv = view.findViewById(R.id.dangedaohang);
                    tv.setText("请选择号码");
                    ListView list = view.findViewById(R.id.list_dialog);
                    final List<String> tel = MyUtils.getNumber(commentBean.getContent());
                    BaseAdapter selectTel = new BaseAdapter() {
                        @Override
                        public int getCount() {
                            return tel.size();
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
                            // Rows are filled only when they are inflated, each with its own
                            // number and its own click handler that reports and dials that number.
                            if (convertView == null) {
                                convertView = getActivity().getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
                                TextView tv1 = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
                                tv1.setText(tel.get(position));
                                RelativeLayout rl = (RelativeLayout) MyUtils.getViewFromVH(convertView, R.id.rl_qiye_shouji);
                                rl.setPadding(MyUtils.Dp2Px(10), MyUtils.Dp2Px(10), MyUtils.Dp2Px(10), MyUtils.Dp2Px(10));
                                rl.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
                                            ActivityCompat.requestPermissions(getActivity(), permissions, 1);
                                        } else {//有权限，直接拨打电话
                                            HashMap<String, String> map = MyUtils.getMap();
                                            map.put("tel", MyUtils.getNumber(commentBean.getContent()).get(position));
                                            map.put("stel", SPrefUtils.getString("usrTel", ""));
                                            map.put("checksign", MyUtils.getAppKey(MyUtils.getNumber(commentBean.getContent()).get(position)));
                                            map.put("platfrom", "android_" + MyUtils.getAppVersionName());
                                            HTTPUtils1.postVolley(getActivity(), Constans.sentMsn, map, new VolleyListener() {
                                                @Override
                                                public void onResponse(String response) {
                                                }

                                                @Override
                                                public void onErrorResponse(VolleyError error) {
                                                }
                                            });
                                            Uri uri = Uri.parse("tel:" + tel.get(position));
                                            Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                            startActivity(intent);
                                        }
                                        dialog.dismiss();
                                    }
                                });
                            }
                            return convertView;
                        }
                    };
                    list.setAdapter(selectTel);
                    view.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setContentView(view);
                    dialog.show();
                }
            }
        });
        dlgview.findViewById(R.id.tv_dialog_pl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                // Choosing reply makes the comment the parent thread, using its commentId as pos,
                // and shows its author's name as the input hint.
                pos = commentBean.getCommentId();
                String commentName = "回复" + commentBean.getMemberNm();
                pinglunDialog(commentName);
                isReply = true;
            }
        });
        dlg.setContentView(dlgview);
        dlg.show();
    }

    /**
     * 弹窗对话框
     *
     * @param id   话题id
     * @param type 类型：1删除话题，2置顶，其他为删除评论
     */
    private void creatDialog(final int id, final int type) {
        // Confirmation dialog. Type 1 deletes the topic id, type 2 re-posts it, and any other type
        // deletes commentBean from the post at currentPosition. As in showDialog, the inflated
        // view replaces the layout set by id, so txt points at the text that is shown.
        dlgm = new Dialog(getActivity(), R.style.mydlgstyle);
        dlgm.setContentView(R.layout.alert_dialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog, null);
        txt = (TextView) view.findViewById(R.id.dangedaohang_neirong);
        if (type == 1) {
            txt.setText("您是否要删除该条话题信息？");
        } else if (type == 2) {
            txt.setText("您是否要置顶该条话题信息？");
        } else {
            txt.setText("您是否要删除该条评论信息?");
        }
        dlgm.setContentView(view);
        dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgm.dismiss();

            }
        });
        dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    delWebComment(id);
                } else if (type == 2) {
                    repostWebComment(id);
                } else {
                    // The comment leaves the list first. A comment id of 0 was never assigned by
                    // the server, so such a comment is removed only locally and no request is
                    // sent.
                    postList.get(currentPosition).getCommentList().remove(commentBean);
                    if (commentBean.getCommentId() != 0) {
                        delComment(String.valueOf(postList.get(currentPosition).getTopicId()), String.valueOf(commentBean.getCommentId()));
                    }
                    mFooterRecyclerViewAdapter.notifyDataSetChanged();
                }
                dlgm.dismiss();
            }
        });
        dlgm.show();
    }


    /**
     * 重发置顶对话框
     *
     * @param id   话题id
     * @param type 为2时只询问是否置顶，否则可选择去修改
     */
    private void chongfaDialog(final int id, final int type) {
        // creatPop's flow passes isVideo as the type here. With type 2 the dialog only asks
        // whether to re-post. The view with the _quxiao id is relabelled and acts as the confirm
        // action, and the _queding view acts as cancel, so their roles differ from their ids.
        if (type == 2) {
            final Dialog dialog = new Dialog(getContext(), R.style.mydlgstyle);
            View view = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog, null);
            TextView text = view.findViewById(R.id.dangedaohang_neirong);
            text.setText("是否置顶该条供求?");
            TextView confirm = view.findViewById(R.id.dialog_daishangkexueyuan_quxiao);
            confirm.setText("确定");
            TextView cancel = view.findViewById(R.id.dialog_daishangkexueyuan_queding);
            cancel.setText("取消");
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    repostWebComment(id);
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            dialog.show();
        } else {
            // Any other type lets the user re-post directly or open SupplyChangeActivity for the
            // topic with request code 2. onActivityResult reloads the feed when that screen
            // returns.
            final Dialog dialog = new Dialog(getContext(), R.style.mydlgstyle);
            View view = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog, null);
            TextView text = view.findViewById(R.id.dangedaohang_neirong);
            text.setText("是否修改置顶的信息?");
            TextView confirm = view.findViewById(R.id.dialog_daishangkexueyuan_quxiao);
            confirm.setText("直接置顶");
            TextView cancel = view.findViewById(R.id.dialog_daishangkexueyuan_queding);
            cancel.setText("去修改");
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    repostWebComment(id);
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    startActivityForResult(new Intent(getContext(), SupplyChangeActivity.class).putExtra("topicId", "" + id), 2);
                }
            });
            dialog.setContentView(view);
            dialog.show();
        }
    }

    /**
     * 删除话题
     *
     * @param id
     */
    private void delWebComment(int id) {
        // Deletes a topic. On success the post at currentPosition is removed and the counters drop
        // by one, keeping onBottom's comparison consistent; for example, 20 loaded of 25 becomes
        // 19 of 24.
        HashMap<String, String> params = MyUtils.getMap();
        params.put("token", SPrefUtils.getToken());
        params.put("topicId", String.valueOf(id));
        HTTPUtils.postVolley(getActivity(), Constans.delWebTopic, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.getBoolean("state")) {
                        postList.remove(currentPosition);
                        REQUEST_COUNT = REQUEST_COUNT - 1;
                        TOTAL_COUNTER = TOTAL_COUNTER - 1;
                        mCurrentCounter = mCurrentCounter - 1;
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 重新发布话题
     *
     * @param id
     */
    private void repostWebComment(int id) {
        // A successful re-post reloads page 1 with the current filters. A failure whose message is
        // the not-logged-in text also opens the login screen. The server's message is shown as a
        // toast in both cases.
        HashMap<String, String> params = MyUtils.getMap();
        params.put("token", SPrefUtils.getToken());
        params.put("id", String.valueOf(id));
        HTTPUtils1.postVolley(getActivity(), Constans.topicReset, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.getBoolean("state")) {
                        pageNo = 1;
                        mCurrentCounter = 0;
                        TOTAL_COUNTER = 0;
                        initData(isSort, city, pageNo, true, true);
                    } else {
                        if (jo.getString("msg").equals("请先登录系统")) {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        }
                    }
                    ToastUtils.showCustomToast(getContext(), jo.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 复制内容
     *
     * @param content
     */
    private void CopyDialog(final String content) {
        // Copies the trimmed text to the clipboard with the deprecated setText of
        // android.content.ClipboardManager, which is why the warning is suppressed, and confirms
        // with a toast.
        final Dialog copyDialog = new Dialog(getActivity(), R.style.mydlgstyle);
        View copyView = getActivity().getLayoutInflater().inflate(R.layout.cirlce_copy_dialog, null);
        copyView.findViewById(R.id.tv_dialog_copy).setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(content.trim());
                ToastUtils.showCustomToast(getContext(), "内容已复制到剪贴板");
                copyDialog.dismiss();
            }
        });
        copyDialog.setContentView(copyView);
        copyDialog.show();
    }

    /**
     * Click handler for reply lines. It marks the action as a second-level reply, reads the reply
     * and its parent comment from the view tags and points currentPosition at their post. Tapping
     * one's own reply checks login and then offers deletion. Another member's reply opens the
     * dial/reply chooser when it contains numbers, or the reply input after a login check
     * otherwise.
     */
    private View.OnClickListener myRcClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new alert dialog is built on every tap. HFDialog wires its buttons later, and txt
            // receives the delete prompt only after the login check succeeds.
            dlgm = new Dialog(getActivity(), R.style.mydlgstyle);
            View view = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog, null);
            txt = view.findViewById(R.id.dangedaohang_neirong);
            dlgm.setContentView(view);
            isSecondReply = true;
            rcBean = (RcBean) v.getTag(R.id.tag_rcbean);
            commentBean = (CommentItemBean) v.getTag(R.id.tag_commbean);
            currentPosition = commentBean.getPosition();
            final List<RcBean> rcList = commentBean.getRcList();
            int rcId = rcBean.getMemberId();
            // Ownership compares the stored user id, which defaults to -1, with the reply author's
            // member id.
            if (SPrefUtils.getInt("usrId", -1) == rcId) {
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(getActivity(), Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jo = new JSONObject(response);
                            if (jo.getBoolean("state")) {
                                txt.setText("您是否要删除该条回复信息?");
                                HFDialog(rcList);
                            } else {
                                ToastUtils.showCustomToast(getActivity(), "请先登录系统");
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
            } else {
                if (MyUtils.getNumber(rcBean.getContent()).size() > 0) {
                    selectTelDialog1(rcBean);
                } else {
                    HashMap<String, String> map = MyUtils.getMap();
                    map.put("token", SPrefUtils.getToken());
                    HTTPUtils1.postVolley(getActivity(), Constans.islogin, map, new VolleyListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jo = new JSONObject(response);
                                if (jo.getBoolean("state")) {
                                    // The reply joins the parent comment's thread, so pos takes
                                    // the parent's commentId while the hint names the reply's
                                    // author.
                                    pos = commentBean.getCommentId();
                                    String commentName = "回复" + rcBean.getMemberNm();
                                    pinglunDialog(commentName);
                                    isReply = true;
                                } else {
                                    ToastUtils.showCustomToast(getContext(), "请先登录系统");
                                    startActivity(new Intent(getContext(), com.stone.menu.LoginActivity.class));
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
            }
        }

        /**
         * 回复被点击弹出的dialog
         */
        private void selectTelDialog1(final RcBean rcBean) {
            // Same flow as selectTelDialog, but for a reply. The single-number permission request
            // goes through the fragment rather than the activity, and the reply button checks
            // login with the server before opening the input.
            final Dialog dlg = new Dialog(getActivity(), R.style.mydlgstyle);
            View dlgview = getActivity().getLayoutInflater().inflate(R.layout.list_dialog_bh, null);
            dlgview.findViewById(R.id.tv_dialog_bohao).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyUtils.getNumber(rcBean.getContent()).size() == 1) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
                            requestPermissions(permissions, 1);
                        } else {//有权限，直接拨打电话
                            HashMap<String, String> map = MyUtils.getMap();
                            map.put("tel", MyUtils.getNumber(rcBean.getContent()).get(0));
                            map.put("stel", SPrefUtils.getString("usrTel", ""));
                            map.put("checksign", MyUtils.getAppKey(MyUtils.getNumber(rcBean.getContent()).get(0)));
                            map.put("platfrom", "android_" + MyUtils.getAppVersionName());
                            HTTPUtils1.postVolley(getActivity(), Constans.sentMsn, map, new VolleyListener() {
                                @Override
                                public void onResponse(String response) {
                                }

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                }
                            });
                            Uri uri = Uri.parse("tel:" + MyUtils.getNumber(rcBean.getContent()).get(0));
                            Intent intent = new Intent(Intent.ACTION_CALL, uri);
                            startActivity(intent);
                        }
                        dlg.dismiss();
                    } else {
                        dlg.dismiss();
                        final Dialog dialog = new Dialog(getActivity(), R.style.mydlgstyle);
                        View view = getActivity().getLayoutInflater().inflate(R.layout.list_dialog, null);
                        TextView tv = view.findViewById(R.id.dangedaohang);
                        tv.setText("请选择号码");
                        ListView list = view.findViewById(R.id.list_dialog);
                        final List<String> tel = MyUtils.getNumber(rcBean.getContent());
                        BaseAdapter selectTel = new BaseAdapter() {
                            @Override
                            public int getCount() {
                                return tel.size();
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
                                    convertView = getActivity().getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
                                    TextView tv1 = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
                                    tv1.setText(tel.get(position));
                                    RelativeLayout rl = (RelativeLayout) MyUtils.getViewFromVH(convertView, R.id.rl_qiye_shouji);
                                    rl.setPadding(MyUtils.Dp2Px(10), MyUtils.Dp2Px(10), MyUtils.Dp2Px(10), MyUtils.Dp2Px(10));
                                    rl.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
                                                ActivityCompat.requestPermissions(getActivity(), permissions, 1);
                                            } else {//有权限，直接拨打电话
                                                HashMap<String, String> map = MyUtils.getMap();
                                                map.put("tel", MyUtils.getNumber(rcBean.getContent()).get(position));
                                                map.put("stel", SPrefUtils.getString("usrTel", ""));
                                                map.put("checksign", MyUtils.getAppKey(MyUtils.getNumber(rcBean.getContent()).get(position)));
                                                map.put("platfrom", "android_" + MyUtils.getAppVersionName());
                                                HTTPUtils1.postVolley(getActivity(), Constans.sentMsn, map, new VolleyListener() {
                                                    @Override
                                                    public void onResponse(String response) {
                                                    }

                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {
                                                    }
                                                });
                                                Uri uri = Uri.parse("tel:" + tel.get(position));
                                                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                                startActivity(intent);
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                }
                                return convertView;
                            }
                        };
                        list.setAdapter(selectTel);
                        view.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setContentView(view);
                        dialog.show();
                    }
                }
            });
            dlgview.findViewById(R.id.tv_dialog_pl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = MyUtils.getMap();
                    map.put("token", SPrefUtils.getToken());
                    HTTPUtils1.postVolley(getActivity(), Constans.islogin, map, new VolleyListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jo = new JSONObject(response);
                                if (jo.getBoolean("state")) {
                                    dlg.dismiss();
                                    // pos takes the parent comment's id, so the answer lands in
                                    // the same thread as the reply that was tapped.
                                    pos = commentBean.getCommentId();
                                    String commentName = "回复" + rcBean.getMemberNm();
                                    pinglunDialog(commentName);
                                    isReply = true;
                                } else {
                                    ToastUtils.showCustomToast(getContext(), "请先登录系统");
                                    startActivity(new Intent(getContext(), LoginActivity.class));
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
            dlg.setContentView(dlgview);
            dlg.show();
        }

        // Binds the delete confirmation for rcBean on the current dlgm. The reply is removed from
        // the thread list first, and the server is told only when the reply has a non-zero id.
        private void HFDialog(final List<RcBean> rclist) {
            dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlgm.dismiss();
                }
            });
            dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    rclist.remove(rcBean);
                    if (rcBean.getCommentId() != 0) {
                        delComment(String.valueOf(postList.get(currentPosition).getTopicId()), String.valueOf(rcBean.getCommentId()));
                    }
                    mFooterRecyclerViewAdapter.notifyDataSetChanged();
                    dlgm.dismiss();
                }
            });
            dlgm.show();
        }
    };


    /**
     * 评论dialog
     */
    private void pinglunDialog(String commentname) {
        // Clears the input and reuses dlgm1. An empty commentname means a top-level comment with
        // the default hint; otherwise the name becomes the hint. The send button rejects empty
        // text and chooses pingLun or reply from isReply and isSecondReply as the caller set them.
        pinglun.setText("");
        if (commentname.equals("")) {
            pinglun.setHint("请输入评论内容:");
            isTitleDialog.setText("提示:请输入你要评论的内容?");
        } else {
            pinglun.setHint(commentname);
            isTitleDialog.setText("提示:请输入你要回复的内容?");
        }
        dlgm1.findViewById(R.id.btn_pinglun_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgm1.dismiss();
            }
        });
        dlgm1.findViewById(R.id.btn_pinglun_zhengque).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinglunneirong = pinglun.getText().toString();
                String commentStr = pinglunneirong;
                if (!TextUtils.isEmpty(commentStr)) {
                    if (isReply) {
                        if (isSecondReply) {
                            // A second-level reply is addressed to the reply's author. Both kinds
                            // of reply are added to the parent comment's reply list.
                            reply(commentStr, rcBean.getMemberNm(), commentBean.getRcList(), rcBean.getMemberId());
                        } else {
                            reply(commentStr, commentBean.getMemberNm(), commentBean.getRcList(), commentBean.getMemberId());
                        }
                    } else {
                        pingLun(commentStr);
                    }
                    dlgm1.dismiss();
                } else {
                    Toast.makeText(getContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
                }

            }
        });
        dlgm1.show();
    }


    /**
     * 点赞
     */
    private void zang() {
        // Toggles the current user's like on the post at currentPosition. The server does the
        // toggle. Locally, a like whose name matches the stored user name is removed; otherwise a
        // new like is inserted first so it appears at the start of the grid.
        HashMap<String, String> params = MyUtils.getMap();
        params.put("token", SPrefUtils.getToken());
        params.put("topicId", String.valueOf(postList.get(currentPosition).getTopicId()));
        HTTPUtils.postVolley(getActivity(), Constans.operPraise, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                // The action popup closes as soon as any response arrives, before the state is
                // checked.
                mPopupWindow.dismiss();
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.getBoolean("state")) {
                        String memberName = SPrefUtils.getString("usrName", "-1");
                        List<PraiseList> praiseList = postList.get(currentPosition).getPraiseList();
                        if (praiseList == null) {
                            praiseList = new ArrayList<>();
                            postList.get(currentPosition).setPraiseList(praiseList);
                        }
                        for (int i = 0; i < praiseList.size(); i++) {
                            PraiseList ps = praiseList.get(i);
                            if (memberName.equals(ps.getMemberNm())) {
                                praiseList.remove(ps);
                                mFooterRecyclerViewAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                        PraiseList ps = new PraiseList();
                        ps.setMemberNm(memberName);
                        ps.setMemberHead(SPrefUtils.getString("usrHead", ""));
                        ps.setMemberId(SPrefUtils.getInt("usrId", -1));
                        praiseList.add(0, ps);
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showCustomToast(getContext(), jo.getString("msg"));
                    }
                    mFooterRecyclerViewAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * Builds the action popup for one post. Share and like are always present. The author sees
     * delete, and re-post when allowed, while other members see chat. Like, comment, delete and
     * chat each check login with the server first. The popup opens popXPosition pixels left of the
     * anchor icon and 5 dp above it.
     */
    private void creatPop(View v, final String initMemberId, final int topicId, final int position, final int tp, String merchantNm, String headPic, final int isVideo) {
        View pop1 = getActivity().getLayoutInflater().inflate(R.layout.pop_photowall_replace, null);
        View saveView = pop1.findViewById(R.id.tv_ding_save);
        View evaluateView = pop1.findViewById(R.id.tv_replay_save);
        View deleteView = pop1.findViewById(R.id.tv_replay_delete);
        View chatView = pop1.findViewById(R.id.tv_replay_chat);
        View sharePopView = pop1.findViewById(R.id.tv_share);
        View republish = pop1.findViewById(R.id.tv_replay_republish);
        sharePopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                ShareUtils.newinstance(getActivity(), sharePic, content, title, Constans.queryWebShareHt + "?topicId=" + topicId).initShare();
            }
        });

        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(getActivity(), Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jo = new JSONObject(response);
                            if (jo.getBoolean("state")) {
                                zang();
                            } else {
                                ToastUtils.showCustomToast(getContext(), "请先登录系统");
                                startActivity(new Intent(getContext(), LoginActivity.class));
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
        evaluateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(getActivity(), Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jo = new JSONObject(response);
                            if (jo.getBoolean("state")) {
                                isReply = false;
                                mPopupWindow.dismiss();
                                pinglunDialog("");
                            } else {
                                ToastUtils.showCustomToast(getContext(), "请先登录系统");
                                startActivity(new Intent(getContext(), LoginActivity.class));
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
        mPopupWindow = new PopupWindow(pop1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show
        mPopupWindow.setAnimationStyle(R.style.MyPopAnimation);
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        int x = xy[0];
        int y = xy[1];
        // Ownership requires a stored token and a stored user id equal to the post's author id.
        // The offset is 305 dp with the re-post button and 245 dp without it; at density 3, 305 dp
        // is 915 px.
        if (!TextUtils.isEmpty(SPrefUtils.getToken()) && String.valueOf(SPrefUtils.getInt("usrId", -1)).equals(initMemberId)) {
            popXPosition = (int) (305 * scale);
            deleteView.setVisibility(View.VISIBLE);
            chatView.setVisibility(View.GONE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = MyUtils.getMap();
                    map.put("token", SPrefUtils.getToken());
                    HTTPUtils1.postVolley(getActivity(), Constans.islogin, map, new VolleyListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jo = new JSONObject(response);
                                if (jo.getBoolean("state")) {
                                    currentPosition = position;
                                    creatDialog(topicId, 1);
                                    mPopupWindow.dismiss();
                                } else {
                                    ToastUtils.showCustomToast(getContext(), "请先登录系统");
                                    startActivity(new Intent(getContext(), LoginActivity.class));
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
            // A stored isChongfa of -1, or no value at all since the default is -1, hides re-post
            // and narrows the offset. Otherwise the button first asks the server's checkChongFa,
            // and only a true state opens chongfaDialog.
            if (SPrefUtils.getInt("isChongfa", -1) == -1) {
                popXPosition = (int) (245 * scale);
                republish.setVisibility(View.GONE);
            } else {
                republish.setVisibility(View.VISIBLE);
                republish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentPosition = position;
                        mPopupWindow.dismiss();
                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        HTTPUtils1.postVolley(getContext(), Constans.checkChongFa, map, new VolleyListener() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jo = new JSONObject(response);
                                    if (jo.getBoolean("state")) {
                                        chongfaDialog(topicId, isVideo);
                                    } else {
                                        ToastUtils.showCustomToast(getContext(), jo.getString("msg"));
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
            republish.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
            chatView.setVisibility(View.VISIBLE);
            chatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = MyUtils.getMap();
                    map.put("token", SPrefUtils.getToken());
                    HTTPUtils1.postVolley(getActivity(), Constans.islogin, map, new VolleyListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jo = new JSONObject(response);
                                if (jo.getBoolean("state")) {
                                    // The chat extras depend on tp. Type 3 passes the member id as
                                    // marketId with tpId 3, types 2 and 4 pass it as qiyeID with
                                    // that same tp, and anything else passes qiyeID with tpId 8.
                                    if (tp == 3) {
                                        startActivity(new Intent(getContext(), MyConversitionActivity.class)
                                                .putExtra("imgUrl", TextUtils.isEmpty(headPic) ? "" : Constans.memberurl + headPic)
                                                .putExtra("nameStr", merchantNm)
                                                .putExtra("marketId", "" + initMemberId)
                                                .putExtra("tpId", 3));
                                    } else if (tp == 2 || tp == 4) {
                                        startActivity(new Intent(getContext(), MyConversitionActivity.class)
                                                .putExtra("imgUrl", TextUtils.isEmpty(headPic) ? "" : Constans.memberurl + headPic)
                                                .putExtra("nameStr", merchantNm)
                                                .putExtra("qiyeID", "" + initMemberId)
                                                .putExtra("tpId", tp));
                                    } else {
                                        startActivity(new Intent(getContext(), MyConversitionActivity.class)
                                                .putExtra("imgUrl", TextUtils.isEmpty(headPic) ? "" : Constans.memberurl + headPic)
                                                .putExtra("nameStr", merchantNm)
                                                .putExtra("qiyeID", "" + initMemberId)
                                                .putExtra("tpId", 8));
                                    }
                                } else {
                                    ToastUtils.showCustomToast(getContext(), "请先登录系统");
                                    startActivity(new Intent(getContext(), LoginActivity.class));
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
            popXPosition = (int) (245 * scale);
        }
        // For example, with the icon at x 1000 and density 3, the author's popup with re-post
        // opens at x 1000 - 915 = 85, and 15 px above the icon's top.
        mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x - popXPosition, (int) (y - 5 * scale));
        // currentPosition is set after the popup is shown, so the actions started from this popup
        // target this post.
        currentPosition = position;
    }


    /**
     * 地区二级菜单
     */
    private void showPopupWindow() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_qiye_diqu_shaixuan, null);
        view.findViewById(R.id.v_searchArea_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The hot-area section of the layout is hidden, so only the full area grid is shown.
        View rema = view.findViewById(R.id.ll_remen_pop);
        rema.setVisibility(View.GONE);
        GridView gird_allArea = (GridView) view.findViewById(R.id.diqu_quanbu_gridview);
        AllAreaAdapter allAreaAdapter = new AllAreaAdapter(getActivity(), quanbushuzu);
        gird_allArea.setAdapter(allAreaAdapter);
        /**
         * GridView 点击
         */
        gird_allArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing an area restarts paging and reloads with the refresh spinner. The entry
                // "所有" clears the filter instead of being sent.
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                if (quanbushuzu[position].equals("所有")) {
                    city = "";
                } else {
                    city = quanbushuzu[position];
                }
                initData(isSort, city, pageNo, true, true);
                popupWindow.dismiss();
            }
        });
        popupWindow = new CommonPop(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.mydlgstyle);
        // While the popup is open, both bars' area labels turn green and show an up arrow. On
        // dismiss they revert and show either the chosen city or the default label.
        tvQy.setTextColor(getResources().getColor(R.color.color_019952));
        imgQy.setImageResource(R.drawable.n_marketup);
        htvQy.setTextColor(getResources().getColor(R.color.color_019952));
        himgQy.setImageResource(R.drawable.n_marketup);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                imgQy.setImageResource(R.drawable.n_marketdown);
                tvQy.setTextColor(VideoFragment.this.getResources().getColor(R.color.title_color));
                himgQy.setImageResource(R.drawable.n_marketdown);
                htvQy.setTextColor(VideoFragment.this.getResources().getColor(R.color.title_color));

                if (city.equals("")) {
                    tvQy.setText("地区");
                    htvQy.setText("地区");
                } else {
                    tvQy.setText(city);
                    htvQy.setText(city);
                }
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        // 设置此参数获得焦点，否则无法点击
        popupWindow.setFocusable(true);

        // The popup drops below the divider of whichever bar is on screen, which is the header
        // bar's divider while the pinned bar is hidden.
        if (llIncludeHead.getVisibility() == View.GONE) {
            popupWindow.showAsDropDown(hpopLine, 0, 0);
        } else {
            popupWindow.showAsDropDown(popLine, 0, 0);
        }
    }

    /**
     * 排序二级菜单
     */
    private void sortPopuwindow() {
        String[] sort = new String[]{"全部", "昨天", "三天前", "七天前", "一个月前"};
        View viewlist = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_fenlei_listview, null);
        viewlist.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPop.dismiss();
            }
        });
        ListView listView = (ListView) viewlist.findViewById(R.id.diqu_remen_listview);
        SortAdapter sortAdapter = new SortAdapter(sort);
        listView.setAdapter(sortAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int video_paixu, long id) {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                // List positions map to isSort as 0 to 0, 1 to 1, 2 to 3, 3 to 7 and 4 to 30. The
                // position itself goes into Constans.video_paixu so SortAdapter can mark the
                // chosen row next time.
                if (video_paixu == 0 || video_paixu == 1) {
                    isSort = video_paixu;
                } else if (video_paixu == 2) {
                    isSort = 3;
                } else if (video_paixu == 3) {
                    isSort = 7;
                } else if (video_paixu == 4) {
                    isSort = 30;
                }
                Constans.video_paixu = video_paixu;
                initData(isSort, city, pageNo, true, true);
                sortPop.dismiss();
            }
        });
        sortPop = new CommonPop(viewlist, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPop.setAnimationStyle(R.style.mydlgstyle);
        tvPx.setTextColor(getResources().getColor(R.color.color_019952));
        imgPx.setImageResource(R.drawable.n_marketup);
        htvPx.setTextColor(getResources().getColor(R.color.color_019952));
        himgPx.setImageResource(R.drawable.n_marketup);
        sortPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sortPop.setOutsideTouchable(false);
        sortPop.setFocusable(true);
        sortPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                imgPx.setImageResource(R.drawable.n_marketdown);
                tvPx.setTextColor(VideoFragment.this.getResources().getColor(R.color.title_color));
                himgPx.setImageResource(R.drawable.n_marketdown);
                htvPx.setTextColor(VideoFragment.this.getResources().getColor(R.color.title_color));
                // The label is picked from isSort, so this switch has to match the mapping used
                // when an item is chosen.
                if (isSort == 0) {
                    tvPx.setText("时间筛选");
                    htvPx.setText("时间筛选");
                } else if (isSort == 1) {
                    tvPx.setText("昨天");
                    htvPx.setText("昨天");
                } else if (isSort == 3) {
                    tvPx.setText("三天前");
                    htvPx.setText("三天前");
                } else if (isSort == 7) {
                    tvPx.setText("七天前");
                    htvPx.setText("七天前");
                } else if (isSort == 30) {
                    tvPx.setText("一个月前");
                    htvPx.setText("一个月前");
                }
            }
        });
        if (llIncludeHead.getVisibility() == View.GONE) {
            sortPop.showAsDropDown(hpopLine, 0, 0);
        } else {
            sortPop.showAsDropDown(popLine, 0, 0);
        }
    }

    /**
     * Lists the time options and shows the check mark only on the row equal to
     * Constans.video_paixu. getView rebinds text and mark on every call, including for recycled
     * views.
     */
    class SortAdapter extends BaseAdapter {
        String[] slist = new String[0];

        SortAdapter(String[] s) {
            slist = s;
        }

        @Override
        public int getCount() {
            return slist.length;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.search_listview, null);
            }
            TextView tv = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_listview);
            tv.setText(slist[position]);
            ImageView img = (ImageView) MyUtils.getViewFromVH(convertView, R.id.img_selected);

            if (position == Constans.video_paixu) {
                img.setVisibility(View.VISIBLE);
            } else {
                img.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * Span for links in post text. isKey "1" draws red without an underline and does nothing on
     * tap. Any other key draws blue and underlined, and a tap starts the dial flow with mSpan,
     * which holds a tel: URI.
     */
    private class JayceSpan extends ClickableSpan {
        private String mSpan;
        private String isKey;

        JayceSpan(String span, String isKey) {
            this.mSpan = span;
            this.isKey = isKey;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (isKey == "1") {
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#cc3333"));
            } else {
                ds.setUnderlineText(true);
                ds.setColor(Color.parseColor("#3A90FB"));
            }

        }

        @Override
        public void onClick(View widget) {
            if (isKey == "1") {

            } else {
                // The URI is stored before the permission check, so the code-33 permission
                // callback can resume the prompt after a grant.
                spanString = mSpan;
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
                    VideoFragment.this.requestPermissions(permissions, 33);
                } else {
                    shifobaohaoDialog(mSpan);//打开对话框
                }
            }
        }
    }


    /**
     * Shows the avatars of the members who liked a post, using the default image when a member's
     * avatar path is empty.
     */
    class ZangAdapter extends BaseAdapter {
        private List<PraiseList> psl;

        ZangAdapter(List<PraiseList> psl) {
            this.psl = psl;
        }

        @Override
        public int getCount() {
            return psl.size();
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
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_zang, null);
            }
            CircleImageView img = (CircleImageView) MyUtils.getViewFromVH(convertView, R.id.img_zang_item);
            if (TextUtils.isEmpty(psl.get(position).getMemberHead())) {
                Glide.with(getActivity()).load(Constans.url + "app/tx.png").placeholder(R.color.img_loading).dontAnimate().into(img);
            } else {
                Glide.with(getActivity()).load(Constans.memberurl + psl.get(position).getMemberHead()).placeholder(R.color.img_loading).dontAnimate().into(img);
            }
            return convertView;
        }
    }

    /**
     * Click handler for top-level comment lines. It clears isSecondReply, reads the comment from
     * its tag and points currentPosition at its post. The comment's author, after a login check,
     * gets the delete confirmation (creatDialog type 3). Other members get the dial/reply chooser
     * when the text has numbers, or the reply input otherwise, each after a login check.
     */
    private View.OnClickListener myClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isSecondReply = false;
            TextView tv = (TextView) v;
            commentBean = (CommentItemBean) tv.getTag(R.id.tag_commbean);
            currentPosition = commentBean.getPosition();
            // Ownership compares the stored user id, which defaults to -1, with the comment
            // author's member id.
            if (SPrefUtils.getInt("usrId", -1) == commentBean.getMemberId()) {
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(getActivity(), Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jo = new JSONObject(response);
                            if (jo.getBoolean("state")) {
                                creatDialog(-1, 3);
                            } else {
                                ToastUtils.showCustomToast(getContext(), "请先登录系统");
                                startActivity(new Intent(getContext(), LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
            } else {
                if (MyUtils.getNumber(commentBean.getContent()).size() > 0) {
                    HashMap<String, String> map = MyUtils.getMap();
                    map.put("token", SPrefUtils.getToken());
                    HTTPUtils1.postVolley(getActivity(), Constans.islogin, map, new VolleyListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jo = new JSONObject(response);
                                if (jo.getBoolean("state")) {
                                    selectTelDialog(commentBean);
                                } else {
                                    // When not logged in, this path opens the login screen without
                                    // a toast.
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
                } else {
                    HashMap<String, String> map = MyUtils.getMap();
                    map.put("token", SPrefUtils.getToken());
                    HTTPUtils1.postVolley(getActivity(), Constans.islogin, map, new VolleyListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jo = new JSONObject(response);
                                if (jo.getBoolean("state")) {
                                    pos = commentBean.getCommentId();
                                    String commentName = "回复" + commentBean.getMemberNm();
                                    pinglunDialog(commentName);
                                    isReply = true;
                                } else {
                                    ToastUtils.showCustomToast(getContext(), "请先登录系统");
                                    startActivity(new Intent(getContext(), LoginActivity.class));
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
            }
        }
    };
}
