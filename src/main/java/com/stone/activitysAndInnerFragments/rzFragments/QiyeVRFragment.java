/*
 * Shows a paged, pull-to-refresh list of picture entries for the merchant id carried in the host
 * activity's intent, fetched lazily once the views are ready and the fragment is visible.
 * finishCreateView wires the refresh layout, back-to-top button and RecyclerView; lazyLoad and the
 * refresh listener request page 1, and the scroll listener's onBottom asks for further pages while
 * fewer rows are loaded than the server's total. initData posts the query and, on success, fills
 * the shared arrayList that VRAdapter binds, while pageNo, mCurrentCounter and TOTAL_COUNTER track
 * progress. Tapping a picture opens a web page or a video player depending on the row's type.
 */
package com.stone.activitysAndInnerFragments.rzFragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.base.LazyFragment;
import com.stone.bean.QiyeVRBean;
import com.stone.jingzhuang.JingZhuangSanDi;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.ToastUtils;
import com.stone.video.VideoPalyActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 企业认证detail
 */

public class QiyeVRFragment extends LazyFragment {
    private View mlayout;
    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    /**
     * Rows received so far across all pages; onBottom compares it with TOTAL_COUNTER to decide
     * whether another page exists.
     */
    private int mCurrentCounter;
    /**
     * Total reported by the server; stays 0 until a successful response, so onBottom before any
     * data shows the end footer.
     */
    private int TOTAL_COUNTER = 0;
    // 每页请求个数
    private int REQUEST_COUNT;
    private TextView toTop;

    /**
     * Page last requested; a failed load-more rolls it back so the same page can be asked for
     * again.
     */
    private int pageNo = 1;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Backing list of VRAdapter, cleared only when a refresh succeeds.
     */
    private ArrayList<QiyeVRBean.Rows> arrayList = new ArrayList<>();
    private LinearLayout llNoData;
    private int scrollY = 200;
    /**
     * Holds the summed vertical scroll (each dy), which drives the back-to-top button's alpha.
     */
    private int overallXScroll = 0;
    private String dataUrl;
    /**
     * Screen width, used as the scroll distance over which the back-to-top button fades fully in.
     */
    private int height = MyUtils.getScreenWidth();

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        mlayout = inflater.inflate(R.layout.fragment_qiyevr, container, false);
        // Counters are reset whenever the view is inflated, so a recreated view starts again from
        // page 1.
        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        return mlayout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        refreshLayout = mlayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                // A refresh shows the spinner and replaces the list, rather than appending, once
                // the response arrives.
                initData(pageNo, true);
            }
        });
        toTop = mlayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollToPosition(0);
                // The accumulated offset restarts from zero after the jump to the first item.
                overallXScroll = 0;
            }
        });
        llNoData = mlayout.findViewById(R.id.is_no_data1);
        mRecyclerView = mlayout.findViewById(R.id.recyclerview);
        VRAdapter vradapter = new VRAdapter();
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getContext(), vradapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Marks the views as ready so lazyLoad may now run; lazyLoad clears it after its first
        // load.
        isPrepared = true;
    }

    //触发懒加载方法
    @Override
    protected void lazyLoad() {
        // Both conditions are needed because initData touches views that exist only after
        // finishCreateView and should load only when shown.
        if (!isPrepared || !isVisible) {
            return;
        }
        //填充各控件的数据
        initData(pageNo, true);
        //防止多次加载同一个Fragment
        isPrepared = false;
    }

    /**
     * RecyclerView 滚动监听
     */
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            overallXScroll = overallXScroll + dy;
            if (overallXScroll <= 0) {
                toTop.setAlpha(0);
            } else if (overallXScroll <= height) {
                // Example: with height 1080 and an offset of 540, scale is 0.5, so the button is
                // half visible; past 1080 it stays fully opaque.
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1);
            }
        }
        @Override
        public void onBottom() {
            // Skips while a page is already loading, so repeated bottom events send no duplicate
            // requests.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // Example: with 20 of 25 rows loaded, pageNo goes from 2 to 3 and the next page is
            // fetched; at 25 of 25 the end footer shows.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                initData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * 初始化数据
     */
    private void initData(final int pageNo1, final boolean isRefresh) {
        // Only refreshes use the spinner; load-more shows progress in the footer instead.
        if (refreshLayout != null && isRefresh) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> map = MyUtils.getMap();
        // The merchant id comes from the host activity's intent under the key "merId".
        map.put("id", getActivity().getIntent().getStringExtra("merId"));
        map.put("t", "3");
        map.put("platform", "android");
        map.put("pageNo", pageNo1 + "");
        HTTPUtils1.postVolley(getActivity(), Constans.queryAppWebVrVcr, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // A failed next page can be requested again.
                if (!isRefresh) {
                    // Restores the page number so the next onBottom retries the same page, and
                    // resets the footer from Loading so it can trigger again.
                    pageNo = pageNo1 - 1;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onResponse(String response) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                try {
                    QiyeVRBean beanJson = JSON.parseObject(response, QiyeVRBean.class);
                    // The rows arrive as a separate JSON string and are parsed into the list here;
                    // any parse exception falls into the empty catch, leaving the list and footer
                    // unchanged.
                    ArrayList<QiyeVRBean.Rows> list = JSON.parseObject(beanJson.getRows(), new TypeReference<ArrayList<QiyeVRBean.Rows>>() {
                    });
                    if (beanJson.isState()) {
                        // On refresh, old rows are cleared only once a successful page arrives, so
                        // they stay on screen while reloading. An error response leaves the list
                        // unchanged.
                        if (isRefresh) {
                            arrayList.clear();
                        }
                        // Page size and total are refreshed from every successful response.
                        REQUEST_COUNT = beanJson.getPageSize();
                        TOTAL_COUNTER = beanJson.getTotal();
                        arrayList.addAll(list);
                        // Counts rows actually received, not pages, so the comparison with
                        // TOTAL_COUNTER works for a short last page.
                        mCurrentCounter += list.size();
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if (isRefresh) {
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            // 设置是否为空数据
                            if (list.size() == 0) {
                                llNoData.setVisibility(View.VISIBLE);
                            } else {
                                llNoData.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ToastUtils.showCustomToast(getActivity(), beanJson.getMsg());
                    }
                } catch (Throwable e) {

                }
            }
        });
    }

    /**
     * Binds each row of the shared arrayList to an item with a title, a province-city-area line
     * and a picture that opens its content when tapped.
     */
    class VRAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_qiyevr_pic, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvTitle.setText(arrayList.get(position).getVrtitle());
            viewHolder.address.setText(arrayList.get(position).getProvince() + "-" + arrayList.get(position).getCity() + "-" + arrayList.get(position).getArea());
            // The picture is sized to a 16:9 box across the screen width less 24dp; e.g. width
            // 1080 and 24dp as 72px gives (1008 × 9) / 16 = 567px.
            viewHolder.pic.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 9 / 16;
            // The image path is the row's small picture appended to the Constans.vr prefix, with a
            // colour placeholder while loading.
            Glide.with(activity).load(Constans.vr + arrayList.get(position).getSmallPic()).placeholder(R.color.img_loading).into(viewHolder.pic);
            viewHolder.pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 0 opens a detail page built from the row id, type 2 plays the row's url
                    // as a video, and any other type opens the row's url in the web page.
                    if (arrayList.get(position).getIsType() == 0) {
                        Uri uri = Uri.parse(Constans.ROOTHOST + "queryWebVrDetail?id=" + arrayList.get(position).getId());
                        Intent intent = new Intent(getActivity(), JingZhuangSanDi.class);
                        intent.putExtra("webtitle", arrayList.get(position).getVrtitle());
                        intent.putExtra("weburl", uri + "");
                        startActivity(intent);
                    } else if (arrayList.get(position).getIsType() == 2) {
                        startActivity(new Intent(getContext(), VideoPalyActivity.class).putExtra("videoPath", arrayList.get(position).getUrl()));
                    } else {
                        Uri uri = Uri.parse(arrayList.get(position).getUrl());
                        Intent intent = new Intent(getActivity(), JingZhuangSanDi.class);
                        intent.putExtra("webtitle", arrayList.get(position).getVrtitle());
                        intent.putExtra("weburl", uri + "");
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView pic;
            private TextView address;
            private TextView tvTitle;

            public ViewHolder(View itemView) {
                super(itemView);
                pic = itemView.findViewById(R.id.img_quanjing_pic);
                address = itemView.findViewById(R.id.tv_quanjing_name);
                tvTitle = itemView.findViewById(R.id.tv_title);
            }
        }
    }
}
