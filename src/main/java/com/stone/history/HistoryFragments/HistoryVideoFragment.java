/*
 * Shows a paged list of videos under three tabs chosen by `tag`: short videos (1), played inline
 * in the list, and two company video kinds (2 and 3), shown as cards that open a details screen. A
 * tab click or refresh resets the paging counters and posts a message to `Previewhandler`, which
 * installs a fresh adapter wrapped in `FooterRecyclerViewAdapter` and re-attaches the scroll
 * listener. It then calls `getData` for page 1, which posts through `HTTPUtils1` and fills
 * `postList` or `qyVideoList` from the JSON reply. The scroll listener fades in the back-to-top
 * button, passes the visible rows to `ScrollCalculatorHelper` and asks for the next page at the
 * bottom while fewer rows than the server total have arrived. `isNoMute` is shared by the unmute
 * button and each player's `onPrepared` callback, so a row starts muted until the user unmutes.
 */
package com.stone.history.HistoryFragments;

import static android.util.TypedValue.COMPLEX_UNIT_DIP;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.ScrollCalculatorHelper;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.UserHomePagerActivity;
import com.stone.app.StoneApplication;
import com.stone.base.CallBackFragment;
import com.stone.bean.PoastList;
import com.stone.bean.QiYeVcr;
import com.stone.bean.ZhuYe_ZhanHui;
import com.stone.community.TopicDetailsActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter.State;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.ToastUtils;
import com.stone.video.VcrDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryVideoFragment extends CallBackFragment implements View.OnClickListener {
    private View mLayout;
    /**
     * Rows received since the last reset to page 1; `onBottom` compares it with `TOTAL_COUNTER` to
     * decide between loading more and showing the end footer.
     */
    private int mCurrentCounter = 0;
    /**
     * Total row count reported by the server in the latest successful reply.
     */
    private int TOTAL_COUNTER = 0;
    private TextView toTop;
    /**
     * Scroll distance over which the back-to-top button fades in. It is half the screen width,
     * e.g. 540 px on a 1080 px wide screen.
     */
    private int height = MyUtils.getScreenWidth() / 2;
    /**
     * Despite its name, this sums vertical `dy` offsets. The back-to-top click resets it to 0
     * along with the list position.
     */
    private int overallXScroll = 0;
    private TextView noMute;
    private LinearLayout nodata;
    private ImageView imgShipinhao, imgXiaoshipin, imgXuanchuanpian;
    private TextView tvShipinhao, tvXiaoshipin, tvXuanchuanpian;
    /**
     * Selects both the request built in `getData` and the adapter installed by `Previewhandler`: 1
     * is short videos, 2 and 3 are the two company video kinds.
     */
    private int tag = 1;//小视频
    /**
     * Rows for the short-video tab; both `VideoAdapter` and `XiaoshipinAdapter` read it by
     * position.
     */
    private List<PoastList> postList = new ArrayList<>();
    private int pageNo = 1;
    /**
     * Rows for tags 2 and 3; read by `QyVideoAdapter`.
     */
    private ArrayList<QiYeVcr.Rows> qyVideoList = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;
    private Previewhandler mHandler = new Previewhandler();
    /**
     * Timestamp taken when page 1 of short videos is requested, then sent with each later page of
     * that list.
     */
    private String nowTime = "";
    private RecyclerView mRecyclerView;
    private ScrollCalculatorHelper scrollCalculatorHelper;
    private RecyclerViewNoBugLinearLayoutManager linearLayoutManager;
    /**
     * Page size from the last reply, handed to the footer utility when it switches state.
     */
    private int REQUEST_COUNT;
    /**
     * Set once the user taps unmute; while true, `onPrepared` no longer mutes newly prepared
     * players.
     */
    private boolean isNoMute;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is kept and reused when the view is recreated.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_history_video, container, false);
        }
        // A reused layout may still be attached to its old container, and a view can have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        refreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Pull-to-refresh restarts paging from page 1 on the current tab; `isRefresh` makes the
        // reply replace the list rather than append to it.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
            }
        });
        nodata = (LinearLayout) mLayout.findViewById(R.id.is_no_data1);
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recycleview_history);
        noMute = (TextView) mLayout.findViewById(R.id.img_isMute);
        // A new view starts on the short-video list, matching the tab highlighted below.
        tag = 1;
        // The unmute button belongs to the short-video tab only; the other tabs hide it on
        // selection.
        if (tag == 1) {
            noMute.setVisibility(View.VISIBLE);
            noMute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setNoMute();
                }
            });
        }
        toTop = (TextView) mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);
        tvXiaoshipin = (TextView) mLayout.findViewById(R.id.tv_history_fenlei);
        tvXuanchuanpian = (TextView) mLayout.findViewById(R.id.tv_history_diqu);
        tvShipinhao = (TextView) mLayout.findViewById(R.id.tv_history_shipinhao);
        imgShipinhao = (ImageView) mLayout.findViewById(R.id.img_history_shipinhao);
        imgXiaoshipin = (ImageView) mLayout.findViewById(R.id.img_history_fenlei);
        imgXuanchuanpian = (ImageView) mLayout.findViewById(R.id.img_history_diqu);

        tvXiaoshipin.setTextColor(getResources().getColor(R.color.color_02904a));
        imgXiaoshipin.setImageResource(R.drawable.n_marketdown_1);
        tvShipinhao.setTextColor(getResources().getColor(R.color.title_color));
        imgShipinhao.setImageResource(R.drawable.n_marketdown);
        tvXuanchuanpian.setTextColor(getResources().getColor(R.color.title_color));
        imgXuanchuanpian.setImageResource(R.drawable.n_marketdown);

        mLayout.findViewById(R.id.search_xiaoshipin).setOnClickListener(this);
        mLayout.findViewById(R.id.search_shipinhao).setOnClickListener(this);
        mLayout.findViewById(R.id.search_xuanchuanpian).setOnClickListener(this);

        // Message -1 installs the short-video adapter and scroll listener. It is queued on the
        // handler, so it runs after this method returns, not before `getData` is called.
        mHandler.sendEmptyMessage(-1);
        isPrepared = true;
        refreshLayout.setRefreshing(true);
        // `pageNo` is still 1 here.
        getData(pageNo, true);
    }

    @Override
    public void onClick(View v) {
        // Each tab case sets `tag`, swaps the adapter through the handler, recolours the three tab
        // labels and arrows, and reloads page 1 with the refresh spinner shown.
        switch (v.getId()) {
            case R.id.img_totop://置顶
                // Jumping to the top also zeroes the summed offset, so the fade restarts from
                // transparent.
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
                break;
            case R.id.search_shipinhao://视频号
                tag = 2;
                mHandler.sendEmptyMessage(-2);
                noMute.setVisibility(View.GONE);
                tvXiaoshipin.setTextColor(getResources().getColor(R.color.title_color));
                imgXiaoshipin.setImageResource(R.drawable.n_marketdown);
                tvShipinhao.setTextColor(getResources().getColor(R.color.color_02904a));
                imgShipinhao.setImageResource(R.drawable.n_marketdown_1);
                tvXuanchuanpian.setTextColor(getResources().getColor(R.color.title_color));
                imgXuanchuanpian.setImageResource(R.drawable.n_marketdown);
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(1, true);
                refreshLayout.setRefreshing(true);
                break;
            case R.id.search_xiaoshipin://短视频
                tag = 1;
                mHandler.sendEmptyMessage(-1);
                // Returning to short videos shows the unmute button again only if the user has not
                // already unmuted.
                if (!isNoMute) {
                    noMute.setVisibility(View.VISIBLE);
                } else {
                    noMute.setVisibility(View.GONE);
                }
                // The fade logic in `onScrolled` runs only for tags 2 and 3, so the back-to-top
                // button is hidden outright on the short-video tab.
                toTop.setAlpha(0);
                tvXiaoshipin.setTextColor(getResources().getColor(R.color.color_02904a));
                imgXiaoshipin.setImageResource(R.drawable.n_marketdown_1);
                tvShipinhao.setTextColor(getResources().getColor(R.color.title_color));
                imgShipinhao.setImageResource(R.drawable.n_marketdown);
                tvXuanchuanpian.setTextColor(getResources().getColor(R.color.title_color));
                imgXuanchuanpian.setImageResource(R.drawable.n_marketdown);
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(1, true);
                refreshLayout.setRefreshing(true);
                break;
            case R.id.search_xuanchuanpian://宣传片
                tag = 3;
                mHandler.sendEmptyMessage(-3);
                noMute.setVisibility(View.GONE);
                tvXuanchuanpian.setTextColor(getResources().getColor(R.color.color_02904a));
                imgXuanchuanpian.setImageResource(R.drawable.n_marketdown_1);
                tvShipinhao.setTextColor(getResources().getColor(R.color.title_color));
                imgShipinhao.setImageResource(R.drawable.n_marketdown);
                tvXiaoshipin.setTextColor(getResources().getColor(R.color.title_color));
                imgXiaoshipin.setImageResource(R.drawable.n_marketdown);
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(1, true);
                refreshLayout.setRefreshing(true);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Clears both lists and the unmute choice and notifies the current footer adapter, so a
        // recreated view starts empty and muted.
        super.onDestroyView();
        isNoMute = false;
        qyVideoList.clear();
        postList.clear();
        footerRecyclerViewAdapter.notifyDataSetChanged();
        Log.e("onDestroyView", "onDestroyView: ");
    }

    /**
     * Unmutes the shared player manager and records the choice so later `onPrepared` callbacks
     * skip muting.
     */
    public void setNoMute() {
        isNoMute = true;
        noMute.setVisibility(View.GONE);
        GSYVideoManager.instance().setNeedMute(false);
    }

    @Override
    public void setSearch() {
        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        isNoMute = false;
        if (tag == 1) {
            noMute.setVisibility(View.VISIBLE);
        }
        getData(pageNo, true);
        refreshLayout.setRefreshing(true);
    }

    /**
     * 获取是数据
     */
    private void getData(int pageNo, final boolean isRefresh) {
        // A refresh replaces every row, so any inline player still running is released first.
        if (isRefresh) {
            GSYVideoManager.releaseAllVideos();
        }
        // Starts from the common request parameters returned by `MyUtils.getMap()` and adds
        // paging, platform and keyword.
        HashMap map = MyUtils.getMap();
        map.put("pageNo", pageNo + "");
        map.put("platform", "android");
        // Only the company video requests are filtered by area: the located city is used when
        // non-empty, otherwise the application's city.
        if (tag != 1) {
            map.put("areaNm", Constans.locatCity.length() > 0 ? Constans.locatCity : StoneApplication.getCity());
        }
        map.put("keyNm", Constans.KeyNm);
        try {
            switch (tag) {
                case 1://短视频
                    // The timestamp is renewed only on page 1; later pages keep it.
                    if (pageNo == 1) {
                        nowTime = MyUtils.getSysTime();
                    }
                    if (!TextUtils.isEmpty(nowTime)) {
                        map.put("nowTime", nowTime);
                    }
                    HTTPUtils1.postVolley(getContext(), Constans.queryWebAppVideoHome, map, new VolleyListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            refreshLayout.setRefreshing(false);
                            if (!isRefresh) {
                                // The method parameter shadows the field, so the outer instance is
                                // named explicitly to change the field.
                                HistoryVideoFragment.this.pageNo--;
                            }
                            RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, State.Normal);
                        }

                        @Override
                        public void onResponse(String s) {
                            refreshLayout.setRefreshing(false);
                            // The reply's `rows` is a JSON string of its own, parsed a second time
                            // into the row list.
                            ZhuYe_ZhanHui zhuYeLists = JSON.parseObject(s, ZhuYe_ZhanHui.class);
                            ArrayList<PoastList> list = JSON.parseObject(zhuYeLists.getRows(), new TypeReference<ArrayList<PoastList>>() {
                            });
                            // When the state flag is false, the list is emptied and the server's
                            // message is shown instead.
                            if (zhuYeLists.getState()) {
                                if (isRefresh) {
                                    postList.clear();
                                }
                                if (list.size() > 0) {
                                    postList.addAll(list);
                                    nodata.setVisibility(View.GONE);
                                } else if (pageNo == 1) {
                                    nodata.setVisibility(View.VISIBLE);
                                }
                                TOTAL_COUNTER = zhuYeLists.getTotal();
                                REQUEST_COUNT = zhuYeLists.getPageSize();
                                // E.g. with a total of 25 and pages of 10, the counter goes 10,
                                // 20, 25, and at 25 the next bottom event shows the end footer
                                // instead of requesting.
                                mCurrentCounter += list.size();
                                RecyclerViewFootStateUtils.setFooterViewState(
                                        mRecyclerView,
                                        State.Normal);
                                // On refresh the whole list is redrawn and scrolled to the top;
                                // appended pages send no change notice from here.
                                if (isRefresh) {
                                    footerRecyclerViewAdapter.notifyDataSetChanged();
                                    mRecyclerView.scrollToPosition(0);
                                }
                                refreshLayoutListener.setRefreshing();
                            } else {
                                postList.clear();
                                footerRecyclerViewAdapter.notifyDataSetChanged();
                                ToastUtils.showCustomToast(getActivity(), zhuYeLists.getMsg());
                            }
                        }
                    });
                    break;
                case 2://视频号
                case 3://宣传片
                    // Tags 2 and 3 share one endpoint and differ only in the `isType` value they
                    // send: 1 for tag 2, 2 for tag 3.
                    if (tag == 2) {
                        map.put("isType", "1");
                    } else {
                        map.put("isType", "2");
                    }
                    HTTPUtils1.postVolley(getContext(), Constans.queryWebAppCompanyVideoPage, map, new VolleyListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            refreshLayout.setRefreshing(false);
                            if (!isRefresh) {
                                HistoryVideoFragment.this.pageNo--;
                            }
                            RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, State.Normal);
                        }

                        @Override
                        public void onResponse(String s) {
                            refreshLayout.setRefreshing(false);
                            QiYeVcr qiYeVcr = JSON.parseObject(s, QiYeVcr.class);
                            ArrayList<QiYeVcr.Rows> list = JSON.parseObject(qiYeVcr.getRows(), new TypeReference<ArrayList<QiYeVcr.Rows>>() {
                            });
                            // Handled in the same way as the short-video reply, but against
                            // `qyVideoList`.
                            if (qiYeVcr.getState()) {
                                if (isRefresh) {
                                    qyVideoList.clear();
                                }
                                if (list.size() > 0) {
                                    qyVideoList.addAll(list);
                                    nodata.setVisibility(View.GONE);
                                } else if (pageNo == 1) {
                                    nodata.setVisibility(View.VISIBLE);
                                }
                                REQUEST_COUNT = qiYeVcr.getPageSize();
                                TOTAL_COUNTER = qiYeVcr.getTotal();
                                mCurrentCounter += list.size();
                                RecyclerViewFootStateUtils.setFooterViewState(
                                        mRecyclerView,
                                        State.Normal);
                                if (isRefresh) {
                                    footerRecyclerViewAdapter.notifyDataSetChanged();
                                    mRecyclerView.scrollToPosition(0);
                                }
                                refreshLayoutListener.setRefreshing();
                            } else {
                                qyVideoList.clear();
                                footerRecyclerViewAdapter.notifyDataSetChanged();
                                ToastUtils.showCustomToast(getActivity(), qiYeVcr.getMsg());
                            }
                        }
                    });
                    break;
            }

        } catch (Throwable throwable) {
        }
    }

    // 滑动监听事件
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        // Visible range, refreshed on each scroll event.
        int lastVisibleItem, firstVisibleItem;

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            overallXScroll = overallXScroll + dy;
            // Alpha grows linearly from 0 to 1 over the first `height` pixels. E.g. with `height`
            // 540, a summed offset of 270 gives 0.5.
            if (tag != 1) {
                if (overallXScroll <= 0) {
                    toTop.setAlpha(0);
                } else if (overallXScroll > 0 && overallXScroll <= height) {
                    float scale = (float) overallXScroll / height;
                    toTop.setAlpha(scale);
                } else {
                    toTop.setAlpha(1);
                }
            }
            //列表有动作触发视频小窗
            firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            // The helper gets the first visible position and the count between first and last, and
            // uses them to pick which inline player in its screen band should play.
            scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Scroll state changes are forwarded so the helper can act when the list settles.
            scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onBottom() {
            // While the footer shows Loading, a page request is already in flight, so further
            // bottom events are ignored.
            State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == State.Loading) {
                return;
            }
            // pageNo is advanced before the request. A failed page steps it back, so the next
            // bottom event asks for the same page again.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, State.Loading, null);
                pageNo = pageNo + 1;
                /**
                 * 获取数据
                 */
                getData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, State.TheEnd, null);
            }
        }
    };
    /**
     * Replaced on every tab switch by `Previewhandler`; `getData` notifies whichever one is
     * current.
     */
    private FooterRecyclerViewAdapter footerRecyclerViewAdapter;

    /**
     * Binds `postList` rows as inline video players with the author's header. Tapping the header
     * opens that member's home page.
     */
    class VideoAdapter extends RecyclerView.Adapter {

        public static final String TAG = "RecyclerView2List";
        private LayoutInflater mLayoutInflater = getLayoutInflater();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_history_videoplay, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
            final ViewHolder holder = (ViewHolder) holder1;
            holder.tvTitle.setText(postList.get(position).getMemberNm());
            holder.tvTime.setText(postList.get(position).getTopicTime());
            // Carriage returns and line feeds are removed so the text shows as one run.
            holder.tvContent.setText(postList.get(position).getTopicContent().replaceAll("\r", "").replaceAll("\n", ""));
            // An empty avatar path falls back to a default image under `Constans.url`.
            if (TextUtils.isEmpty(postList.get(position).getMemberHead())) {
                Glide.with(getContext()).load(Constans.url + "app/tx.png").dontAnimate().placeholder(R.color.img_loading).into(holder.imgHead);
            } else {
                Glide.with(getContext()).load(Constans.memberurl + postList.get(position).getMemberHead()).dontAnimate().placeholder(R.color.img_loading).into(holder.imgHead);
            }
            // The verification badge shows only when `getIsRz()` is exactly 1.
            if (postList.get(position).getIsRz() == 1) {
                holder.imgRz.setVisibility(View.VISIBLE);
            } else {
                holder.imgRz.setVisibility(View.GONE);
            }
            final Context context = getContext();
            // A new thumbnail view is built on each bind, sized 240 by 427 dp unless the video
            // size below can be read.
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int imgWidth = MyUtils.Dp2Px(240);
            int imgHeight = MyUtils.Dp2Px(427);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
            try {
                // `getTags()` carries the video size as "WIDTHxHEIGHT". If it can't be split and
                // parsed, the catch below keeps the default thumbnail size, leaves the player's
                // layout size unchanged and skips the rounded corners.
                String[] wh = postList.get(position).getTags().split("x");
                int videoWidth = Integer.parseInt(wh[0]);
                int videoHeight = Integer.parseInt(wh[1]);
                // Landscape fills the screen width minus 24 dp, and the height keeps the aspect
                // ratio. E.g. 1080 px screen at density 3 gives 1008 px wide, and a 1920x1080
                // video gives 1008 / 1920 × 1080 = 567 px high.
                if (videoWidth > videoHeight) {//横版
                    imgWidth = MyUtils.getScreenWidth() - MyUtils.Dp2Px(24);
                    // Multiplying by 100 and dividing by 100.0 only turns the int into a double
                    // before dividing.
                    imgHeight = (int) (1.0 * (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / (videoWidth * 100 / 100.0) * (videoHeight * 100 / 100.0));
                    layoutParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
                    holder.gsyVideoPlayer.getLayoutParams().height = (int) (1.0 * (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / (videoWidth * 100 / 100.0) * (videoHeight * 100 / 100.0));
                    holder.gsyVideoPlayer.getLayoutParams().width = MyUtils.getScreenWidth() - MyUtils.Dp2Px(24);
                } else {//竖版
                    imgWidth = MyUtils.Dp2Px(240);
                    imgHeight = MyUtils.Dp2Px(240);
                    imgHeight = (int) (1.0 * imgHeight / (videoWidth * 100 / 100.0) * (videoHeight * 100 / 100.0));
                    layoutParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
                    holder.gsyVideoPlayer.getLayoutParams().height = (int) (1.0 * MyUtils.Dp2Px(240) / (videoWidth * 100 / 100.0) * (videoHeight * 100 / 100.0));
                    holder.gsyVideoPlayer.getLayoutParams().width = MyUtils.Dp2Px(240);
                }
                // Outline clipping needs API 21. Both the thumbnail and the player get corners of
                // 24 px radius.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imageView.setClipToOutline(true);
                    imageView.setOutlineProvider(new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 24);
                        }
                    });
                    holder.gsyVideoPlayer.setClipToOutline(true);
                    holder.gsyVideoPlayer.setOutlineProvider(new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 24);
                        }
                    });
                }
            } catch (Exception e) {

            }
            imageView.setLayoutParams(layoutParams);
            if (!TextUtils.isEmpty(postList.get(position).getVideoPic())) {
                Glide.with(getContext()).load(Constans.topicurl + postList.get(position).getVideoPic())
                        .placeholder(R.color.img_loading)
                        .into(imageView);
            } else {
                Glide.with(getContext()).load(R.drawable.sydefaultht).into(imageView);
            }
            // The builder is a fragment field, replaced each time a `ViewHolder` is created, and
            // is applied here to this row's player with this row's URL.
            gsyVideoOptionBuilder
                    .setUrl(postList.get(position).getVideoUrl())
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            // Each newly prepared video is muted unless the user has already
                            // chosen sound.
                            if (!isNoMute) {
                                GSYVideoManager.instance().setNeedMute(true);
                            }
                        }
                    })
                    .build(holder.gsyVideoPlayer);
            holder.gsyVideoPlayer.setThumbImageView(imageView);
            holder.gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
            holder.gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
            holder.gsyVideoPlayer.getFullscreenButton().setVisibility(View.GONE);
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), UserHomePagerActivity.class);
                    intent.putExtra("memberId", String.valueOf(postList.get(position).getMemberId()));
                    startActivity(intent);
                }
            });
            holder.gsyVideoPlayer.setThumbImageView(imageView);
            // Inline videos loop until the scroll helper or a refresh stops them.
            holder.gsyVideoPlayer.setLooping(true);
            // The first row starts playing as soon as it is bound, without waiting for a scroll.
            if (position == 0) {
                holder.gsyVideoPlayer.startPlayLogic();
            }

        }

        @Override
        public int getItemCount() {
            return postList.size();
        }

        private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
            standardGSYVideoPlayer.startWindowFullscreen(getContext(), true, true);
        }

        /**
         * Looks up the item's views once. Its constructor also puts a new option builder into the
         * shared field used in `onBindViewHolder`.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {

            private StandardGSYVideoPlayer gsyVideoPlayer;
            private ImageView imgHead, imgRz;
            private TextView tvTitle, tvContent, tvTime;
            private LinearLayout linearLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
                gsyVideoPlayer = (StandardGSYVideoPlayer) itemView.findViewById(R.id.videoplayerhistory);
                imgHead = (ImageView) itemView.findViewById(R.id.cricle_head);
                tvTitle = (TextView) itemView.findViewById(R.id.cricle_title);
                tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                tvTime = (TextView) itemView.findViewById(R.id.cricle_time);
                imgRz = (ImageView) itemView.findViewById(R.id.img_rz);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.cricle_click);
            }
        }
    }

    /**
     * Binds `postList` rows as compact cards with a thumbnail and text; tapping a card opens the
     * topic details screen for that row's topic id.
     */
    class XiaoshipinAdapter extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater;

        XiaoshipinAdapter(Context context) {
            mLayoutInflater = getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = new ViewHolder(mLayoutInflater.inflate(R.layout.item_history_cricle, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
            final ViewHolder holder = (ViewHolder) holders;
            // The play icon shows only for rows that have a video URL.
            if (!TextUtils.isEmpty(postList.get(position).getVideoUrl())) {
                holder.imgPlay.setVisibility(View.VISIBLE);
            } else {
                holder.imgPlay.setVisibility(View.GONE);
            }
            holder.tvTitle.setText(postList.get(position).getTopicContent());
            holder.tvName.setText(postList.get(position).getMemberNm());
            holder.tvTime.setText(postList.get(position).getTopicTime());
            // The badge and member name views of the shared card layout are always hidden in this
            // list.
            holder.imgRz.setVisibility(View.GONE);
            holder.tvName.setVisibility(View.GONE);
            // Fixes the thumbnail height at 67.5 dp.
            holder.imgLogo.getLayoutParams().height = MyUtils.Dp2Px(67.5f);
            if (!TextUtils.isEmpty(postList.get(position).getVideoPic())) {
                Glide.with(activity).load(Constans.topicurl + postList.get(position).getVideoPic())
                        .placeholder(R.color.img_loading)
                        .into(holder.imgLogo);
            } else {
                Glide.with(activity).load(R.drawable.sydefaultht).into(holder.imgLogo);
            }
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), TopicDetailsActivity.class);
                    intent.putExtra("topicId", postList.get(position).getTopicId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return postList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imgLogo, imgRz, imgPlay;
            private TextView tvTitle, tvName, tvTime;
            private LinearLayout linearLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                imgLogo = (ImageView) itemView.findViewById(R.id.cricle_more);
                imgPlay = (ImageView) itemView.findViewById(R.id.img_play);
                tvTitle = (TextView) itemView.findViewById(R.id.cricle_title);
                tvName = (TextView) itemView.findViewById(R.id.tv_merchantname);
                tvTime = (TextView) itemView.findViewById(R.id.cricle_time);
                imgRz = (ImageView) itemView.findViewById(R.id.img_sfrz);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.cricle_click);
            }
        }
    }

    /**
     * Binds `qyVideoList` rows for tags 2 and 3 as cards showing title, province-city line and
     * date; tapping opens the video details screen with the row's id.
     */
    class QyVideoAdapter extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater;

        QyVideoAdapter(Context context) {
            mLayoutInflater = getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = new ViewHolder(mLayoutInflater.inflate(R.layout.item_history_cricle, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
            final ViewHolder holder = (ViewHolder) holders;
            // The play icon shows only when the row has a video URL.
            if (!TextUtils.isEmpty(qyVideoList.get(position).getUrl())) {
                holder.imgPlay.setVisibility(View.VISIBLE);
            } else {
                holder.imgPlay.setVisibility(View.GONE);
            }
            // Both text sizes are set in dp, and the title is kept to one line.
            holder.tvTitle.setTextSize(COMPLEX_UNIT_DIP, 15);
            holder.tvTitle.setText(qyVideoList.get(position).getVrtitle());
            holder.tvTitle.setMaxLines(1);
            holder.tvName.setTextSize(COMPLEX_UNIT_DIP, 11);
            holder.tvName.setText(qyVideoList.get(position).getProvince() + "-" + qyVideoList.get(position).getCity());
            holder.tvTime.setText(qyVideoList.get(position).getAddtime());
            holder.imgRz.setVisibility(View.GONE);
            holder.imgLogo.getLayoutParams().height = MyUtils.Dp2Px(67.5f);
            // A non-empty `getPic()` decides whether to load a remote image. The image loaded is
            // `getSmallPic()` under `Constans.vr`, otherwise a bundled default.
            if (!TextUtils.isEmpty(qyVideoList.get(position).getPic())) {
                Glide.with(activity).load(Constans.vr + qyVideoList.get(position).getSmallPic())
                        .placeholder(R.color.img_loading)
                        .into(holder.imgLogo);
            } else {
                Glide.with(activity).load(R.drawable.sydefaultht).into(holder.imgLogo);
            }
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), VcrDetailsActivity.class);
                    intent.putExtra("videoId", qyVideoList.get(position).getId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return qyVideoList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imgLogo, imgRz, imgPlay;
            private TextView tvTitle, tvName, tvTime;
            private LinearLayout linearLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                imgLogo = (ImageView) itemView.findViewById(R.id.cricle_more);
                imgPlay = (ImageView) itemView.findViewById(R.id.img_play);
                tvTitle = (TextView) itemView.findViewById(R.id.cricle_title);
                tvName = (TextView) itemView.findViewById(R.id.tv_merchantname);
                tvTime = (TextView) itemView.findViewById(R.id.cricle_time);
                imgRz = (ImageView) itemView.findViewById(R.id.img_sfrz);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.cricle_click);
            }
        }
    }

    /**
     * Carries out tab switches on the handler's looper: each message builds the matching adapter,
     * wraps it for the footer and gives the list a new layout manager.
     */
    private class Previewhandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive while the fragment is being removed are dropped before they
            // touch its views.
            if (isRemoving()) {
                return;
            }
            switch (msg.what) {
                // The play band for inline videos runs from 220 dp above to 200 dp below the
                // screen middle. E.g. a 2400 px high screen at density 3 gives 540 to 1800 px.
                case -1:
                    int yStart = MyUtils.getScreenHeight() / 2 - MyUtils.Dp2Px(220);
                    int yEnd = MyUtils.getScreenHeight() / 2 + MyUtils.Dp2Px(200);
                    scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.videoplayerhistory, yStart, yEnd);
                    VideoAdapter videoAdapter = new VideoAdapter();
                    footerRecyclerViewAdapter = new FooterRecyclerViewAdapter(getContext(), videoAdapter);
                    mRecyclerView.setAdapter(footerRecyclerViewAdapter);
                    // Only this case keeps the layout manager in a field, where `onScrolled` reads
                    // the visible range.
                    linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
                    mRecyclerView.setLayoutManager(linearLayoutManager);
                    // mRecyclerView绑定scroll监听
                    mRecyclerView.removeOnScrollListener(mOnScrollListener);
                    mRecyclerView.addOnScrollListener(mOnScrollListener);
                    break;
                case -2:
                    QyVideoAdapter qyVideoAdapter = new QyVideoAdapter(getContext());
                    footerRecyclerViewAdapter = new FooterRecyclerViewAdapter(getContext(), qyVideoAdapter);
                    mRecyclerView.setAdapter(footerRecyclerViewAdapter);
                    mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
                    mRecyclerView.removeOnScrollListener(mOnScrollListener);
                    mRecyclerView.addOnScrollListener(mOnScrollListener);
                    break;
                case -3:
                    QyVideoAdapter qyVideoAdapter2 = new QyVideoAdapter(getContext());
                    footerRecyclerViewAdapter = new FooterRecyclerViewAdapter(getContext(), qyVideoAdapter2);
                    mRecyclerView.setAdapter(footerRecyclerViewAdapter);
                    mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
                    mRecyclerView.removeOnScrollListener(mOnScrollListener);
                    mRecyclerView.addOnScrollListener(mOnScrollListener);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the fragment's resume to the shared video manager so the paused inline player
        // continues.
        GSYVideoManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause so inline playback stops while the fragment is not in the foreground.
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the unmute choice and releases every player held by the shared manager.
        isNoMute = false;
        GSYVideoManager.releaseAllVideos();
    }
}
