/*
 * Shows a paged, pull-to-refresh list of merchant rows for the "mid" argument, loaded from
 * Constans.queryAppWebMapDetail, with a header grid of tag filters above the rows. Requests go
 * through getData, and each success appends to, or on refresh replaces, the shared rows list. A
 * scroll listener asks for the next page when the bottom is reached and server totals show more
 * remain. MerchantAdatper draws the header at position 0 and row i at position i+1. TypeAdapter's
 * tag clicks set the keyword, reset paging and refresh. The first load waits until the view is
 * ready and the fragment is visible.
 */
package com.stone.activitysAndInnerFragments.chanqumap.fragments;

import android.content.Context;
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.chanqumap.activitys.ChanquDetailActivity;
import com.stone.app.StoneApplication;
import com.stone.base.LazyFragment;
import com.stone.bean.ChangquDetailBean;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.ToastUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 产区企业的列表
 */

public class ChanquQiYeFragment extends LazyFragment {

    /**
     * Made visible only after a refresh that returns zero rows, and hidden after a refresh that
     * returns any.
     */
    private LinearLayout llNoData;

    /**
     * Inflated once and kept across onCreateView calls, so the fragment reuses its views when
     * recreated.
     */
    private View mLayout;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    private MerchantAdatper merchantAdatper;
    /**
     * Number of rows received since the last reset. onBottom compares it with TOTAL_COUNTER to
     * decide whether another page exists.
     */
    private int mCurrentCounter;
    /**
     * Server total from the latest response. It is reset to 0 with mCurrentCounter, so no
     * load-more happens until a response arrives.
     */
    private int TOTAL_COUNTER;
    /**
     * Page size reported by the server, passed to the footer helper when its state changes.
     */
    private int REQUEST_COUNT;
    /**
     * Makes the switch to the activity's page 1 happen at most once per fragment instance, on the
     * first empty refresh.
     */
    private boolean isFirst;

    /**
     * One-based page number. onBottom raises it before a load-more, and onLoadMoreFailed lowers it
     * again so the same page is retried.
     */
    private int pageNo = 1;
    private String mid = "";
    /**
     * Backing list for MerchantAdatper, where adapter position p shows rows.get(p - 1).
     */
    private ArrayList<ChangquDetailBean.Rows> rows = new ArrayList<>();
    /**
     * Keyword filter sent as "keyNm". An empty value leaves the parameter out.
     */
    private String tpnm = "";
    /**
     * Index in typeArray that TypeAdapter draws highlighted. It starts at 0, the "全部" entry.
     */
    private int selectedPosition = 0;

    /**
     * Header tag list, rebuilt on each successful refresh: "全部" first, then the response's
     * comma-separated tags. For example, "a,b" gives ["全部", "a", "b"].
     */
    private ArrayList<String> typeArray = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused layout may still be attached to the container of an earlier view. A View can
        // have only one parent, so it is detached below before being returned.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_chanqu_commen, container, false);
        }
        // getArguments() must be non-null and should hold "mid". That value is sent with every
        // request.
        mid = getArguments().getString("mid");
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Pull-to-refresh starts over from page 1 with zeroed counters, so the response replaces
        // the rows.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                mCurrentCounter = 0;//刷新时,mCurrentCounter清零
                TOTAL_COUNTER = 0;

                getData(pageNo, true);
            }
        });
        llNoData = (LinearLayout) mLayout.findViewById(R.id.is_no_data1);

        // The header row exists even with no data, because MerchantAdatper always reports
        // rows.size() + 1 items.
        merchantAdatper = new MerchantAdatper(getContext());

        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        // Wraps the row adapter so a loading/end footer can follow the rows. The footer state is
        // then set through RecyclerViewFootStateUtils on mRecyclerView.
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getContext(), merchantAdatper);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        // Marks the views as ready. lazyLoad loads only once this is set and the fragment is
        // visible.
        isPrepared = true;
        lazyLoad();
    }


    @Override
    protected void lazyLoad() {
        // Both flags must hold. Clearing isPrepared afterwards means later visibility changes do
        // not repeat the first load.
        if (!isPrepared || !isVisible) {
            return;
        }
        getData(pageNo, true);
        isPrepared = false;
    }


    /**
     * The pageNo parameter shadows the field. Callers pass the field after setting it, such as 1
     * for a refresh or the raised value for load-more.
     */
    private void getData(int pageNo, final boolean isRefresh) {
        // Only a refresh shows the spinner, because a load-more shows progress in the footer
        // instead.
        if (refreshLayout != null && isRefresh) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> map = MyUtils.getMap();
        map.put("mid", mid);
        map.put("pageNo", "" + pageNo);
        if (!TextUtils.isEmpty(tpnm)) {
            map.put("keyNm", tpnm);
        }
        // Every request sends "mid", "pageNo" and "t"=1, and sends "keyNm" only when a tag filter
        // is set.
        map.put("t", "1");

        HTTPUtils1.postVolley(getContext(), Constans.queryAppWebMapDetail, map, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed request stops the spinner, and a failed load-more puts the footer back
                // to Normal and steps pageNo back. The rows and counters stay as they were.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                if (!isRefresh) {
                    onLoadMoreFailed();
                }
            }

            @Override
            public void onResponse(String response) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                try {
                    ChangquDetailBean changquDetailBean;
                    changquDetailBean = JSON.parseObject(response, ChangquDetailBean.class);
                    // If the state is false, the message is shown as a toast and the list and
                    // counters are left untouched.
                    if (changquDetailBean.getState()) {

                        // The response carries the rows as a JSON string, so a second parse turns
                        // them into Rows objects.
                        ArrayList<ChangquDetailBean.Rows> changquDetailBeanRows = JSON.parseObject(changquDetailBean.getRows(), new TypeReference<ArrayList<ChangquDetailBean.Rows>>() {
                        });

                        // Clearing happens only after a successful parse. A refresh that fails or
                        // is rejected leaves the old rows and tags in place.
                        if (isRefresh) {
                            rows.clear();
                            typeArray.clear();
                            String tags = changquDetailBean.getDetail().getTags();
                            typeArray.add("全部");
                            if (!TextUtils.isEmpty(tags)) {
                                String[] split = tags.split(",");
                                for (int i = 0; i < split.length; i++) {
                                    typeArray.add(split[i]);
                                }
                            }
                        }

                        rows.addAll(changquDetailBeanRows);
                        // Example: with a total of 25 and a page size of 10, the first page brings
                        // mCurrentCounter to 10. Since 10 < 25, the next onBottom requests page 2.
                        mCurrentCounter += changquDetailBeanRows.size();
                        TOTAL_COUNTER = changquDetailBean.getTotal();
                        REQUEST_COUNT = changquDetailBean.getPageSize();

                        // Puts the footer back to Normal after a successful response, so a later
                        // onBottom is no longer blocked by the Loading state.
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);

                        if (isRefresh) {
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();

                            // For an empty refresh, the first occurrence also switches the hosting
                            // activity to page 1. The host must be a ChanquDetailActivity, or the
                            // cast throws.
                            if (changquDetailBeanRows.size() == 0) {
                                if (!isFirst) {
                                    ((ChanquDetailActivity) activity).setViewPager(1);
                                    isFirst = true;
                                }
                                llNoData.setVisibility(View.VISIBLE);
                            } else {
                                llNoData.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ToastUtils.showCustomToast(StoneApplication.getInstance(), changquDetailBean.getMsg());
                    }

                } catch (Throwable e) {
                    // A parse failure or any other throwable during handling is treated like a
                    // network failure. A load-more is rolled back, and a refresh has already
                    // stopped its spinner.
                    if (!isRefresh) {
                        onLoadMoreFailed();
                    }
                }
            }
        });
    }

    private void onLoadMoreFailed() {
        // Keeps pageNo at least 1. Example: page 3 fails, pageNo goes back to 2, and the next
        // onBottom asks for page 3 again.
        if (pageNo > 1) {
            pageNo--;
        }
        // Resetting to Normal rather than TheEnd lets the next scroll to the bottom try again.
        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }

    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onBottom() {
            //状态判断
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            // While a page is loading, further bottom events are ignored, so the same page is not
            // requested twice.
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // More remain only while received rows are fewer than the server total. Otherwise the
            // footer shows TheEnd and no request is made.
            if (mCurrentCounter < TOTAL_COUNTER) {
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageNo == 1 ? REQUEST_COUNT + 1 : REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                getData(pageNo, false);
            } else {
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }

        }

    };

    /**
     * Draws the tag header at position 0 and one row per Rows entry after it.
     */
    class MerchantAdatper extends RecyclerView.Adapter {
        private static final int ITEM_VIEW_TYPE_HEADER = 0;
        private static final int ITEM_VIEW_TYPE_ITEM = 1;
        private LayoutInflater mLayoutInflater;

        MerchantAdatper(Context context) {
            getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Position 0 is the only header, as getItemViewType shows, so every other view type
            // gets the row layout.
            if (viewType == ITEM_VIEW_TYPE_HEADER) {
                return new HeadHolder(mLayoutInflater.inflate(R.layout.qiye_renzheng_head, parent, false));
            }
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_enterprise_list, parent, false));

        }


        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // A new TypeAdapter is bound on every header bind, so the grid picks up the current
            // typeArray and selectedPosition after each refresh.
            if (position == 0) {
                HeadHolder headHolder = (HeadHolder) holder;
                TypeAdapter typeAdapter = new TypeAdapter(typeArray);
                headHolder.gridView.setAdapter(typeAdapter);
            } else {
                final ViewHolder viewHolder = (ViewHolder) holder;

                final WeakReference<ImageView> weakReference = new WeakReference<>(viewHolder.headpic);
                ImageView headpic = weakReference.get();
                // A row with no head picture gets a default image from the exhibition URL.
                // Otherwise its path is appended to the merchant head URL.
                if (TextUtils.isEmpty(rows.get(position - 1).getHeadPic())) {
                    Glide.with(getContext()).load(Constans.exhibitionurl + "qiyetuxiang.png")
                            .placeholder(R.color.img_loading)
                            .into(headpic);
                } else {
                    Glide.with(getContext())
                            .load(Constans.merchantheadurl + rows.get(position - 1).getHeadPic())
                            .placeholder(R.color.img_loading)
                            .into(headpic);
                }


                ((ViewHolder) holder).mingcheng.setText(rows.get(position - 1).getMerchantNm());

                ((ViewHolder) holder).zhuying.setText("主营：" + rows.get(position - 1).getProduct());
                // The location reads "province-city", with "-area" added only when an area is
                // present.
                if (TextUtils.isEmpty(rows.get(position - 1).getArea())) {
                    ((ViewHolder) holder).shichang.setText(rows.get(position - 1).getProvince() + "-"
                            + rows.get(position - 1).getCity());
                } else {
                    ((ViewHolder) holder).shichang.setText(rows.get(position - 1).getProvince() + "-"
                            + rows.get(position - 1).getCity() + "-"
                            + rows.get(position - 1).getArea());
                }
                // When the server sends a distance, it is divided by 1000 and shown in km, unless
                // the row has neither longitude nor latitude, in which case the label is hidden.
                if (!TextUtils.isEmpty(rows.get(position - 1).getJuli())) {
                    if (TextUtils.isEmpty(rows.get(position - 1).getLongitude()) &&
                            TextUtils.isEmpty(rows.get(position - 1).getLatitude())) {
                        ((ViewHolder) holder).imgVideo.setVisibility(View.INVISIBLE);
                        ((ViewHolder) holder).videoNum.setVisibility(View.INVISIBLE);
                    } else {
                        ((ViewHolder) holder).imgVideo.setVisibility(View.INVISIBLE);
                        ((ViewHolder) holder).videoNum.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).imgVideo.setImageResource(R.drawable.n_juli);
                        // Examples: 500 gives 0.5 and "<1km", 1500 gives "≈1.5km", and 1200000
                        // gives 1200 and ">999km".
                        Double juli = Double.parseDouble(rows.get(position - 1).getJuli()) / 1000;
                        if (juli < 1.0) {
                            ((ViewHolder) holder).videoNum.setText("<1km");
                        } else if (juli > 999) {
                            ((ViewHolder) holder).videoNum.setText(">999km");
                        } else {
                            // The ".##" pattern prints at most two decimals and drops trailing
                            // zeros, so 1.5 prints as "1.5" and 2.0 prints as "2".
                            DecimalFormat df = new DecimalFormat(".##");
                            ((ViewHolder) holder).videoNum.setText("≈" + df.format(juli) + "km");
                        }
                    }
                } else {
                    ((ViewHolder) holder).imgVideo.setVisibility(View.INVISIBLE);
                    ((ViewHolder) holder).videoNum.setVisibility(View.VISIBLE);

                    // Without a server distance, only isRz == 1 rows get a distance computed from
                    // their coordinates and the app's current position. A coordinate that cannot
                    // be parsed gives empty text, as do other rows.
                    if (rows.get(position - 1).getIsRz() == 1) {
                        try {
                            Double juli = MyUtils.distanceByLngLat(Double.parseDouble(rows.get(position - 1).getLongitude()),
                                    Double.parseDouble(rows.get(position - 1).getLatitude()),
                                    StoneApplication.getInstance().getLon(), StoneApplication.getInstance().getLat());
                            ((ViewHolder) holder).videoNum.setText(MyUtils.doubleToKilometre(juli));
                        } catch (Exception e) {
                            ((ViewHolder) holder).videoNum.setText("");
                        }
                    } else {
                        ((ViewHolder) holder).videoNum.setText("");
                    }
                }

                try {
                    ((ViewHolder) holder).linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the detail screen through MyUtils, using the row's tp, idKey,
                            // isRz and templateId. The row index is the position captured at bind
                            // time.
                            MyUtils.startActivityWithParams(getContext(), rows.get(position - 1).getTp(), rows.get(position - 1).getIdKey() + "", rows.get(position - 1).getIsRz(),rows.get(position - 1).getTemplateId());
                        }
                    });
                    // Certified rows (isRz 1) get a product grid when comPro has entries, plus a
                    // badge, a highlighted name and the certified label and icon.
                    if (rows.get(position - 1).getIsRz() == 1) {
                        if (rows.get(position - 1).getComPro() == null || rows.get(position - 1).getComPro().size() <= 0) {
                            ((ViewHolder) holder).gridView.setVisibility(View.GONE);
                        } else {
                            ((ViewHolder) holder).gridView.setVisibility(View.VISIBLE);
                            // The grid shows at most three products. Tapping any product forwards
                            // to the row's own click, so it opens the same detail screen.
                            GridViewAdapter gridViewAdapter = new GridViewAdapter(rows.get(position - 1).getComPro());
                            ((ViewHolder) holder).gridView.setAdapter(gridViewAdapter);
                            ((ViewHolder) holder).gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    ((ViewHolder) holder).linearLayout.performClick();
                                }
                            });

                        }
                        ((ViewHolder) holder).biaoshi.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).mingcheng.setTextColor(getResources().getColor(R.color.color_cc3333));

                        ((ViewHolder) holder).tvRz.setText("企业已认证");
                        ((ViewHolder) holder).imgRz.setImageResource(R.drawable.n_rz_zhizhao);
                        ((ViewHolder) holder).tvRz.setTextColor(getResources().getColor(R.color.color_019952));

                        ((ImageView) holder.itemView.findViewById(R.id.imageView_fragment_enterprise_listview_tupian)).setColorFilter(MyUtils.getColorFilter(1));
                    }
                    // Uncertified rows (isRz 2) hide the badge and product grid and use the plain
                    // name colour and label. Any other isRz value changes none of these views.
                    if (rows.get(position - 1).getIsRz() == 2) {
                        ((ViewHolder) holder).biaoshi.setVisibility(View.GONE);
                        ((ViewHolder) holder).gridView.setVisibility(View.GONE);
                        ((ViewHolder) holder).mingcheng.setTextColor(getResources().getColor(R.color.title_color));
                        ((ViewHolder) holder).tvRz.setText("企业未认证");
                        ((ViewHolder) holder).imgRz.setImageResource(R.drawable.n_pt_zhizhao);
                        ((ViewHolder) holder).tvRz.setTextColor(getResources().getColor(R.color.content_color));
                        ((ImageView) holder.itemView.findViewById(R.id.imageView_fragment_enterprise_listview_tupian)).setColorFilter(MyUtils.getColorFilter(0));
                    }
                } catch (Exception e) {
                }
            }
        }

        @Override
        public int getItemCount() {
            // The extra item is the tag header at position 0.
            return rows.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
        }

        /**
         * Holds the row layout's child views so binding skips repeated lookups.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView headpic;
            private ImageView biaoshi;
            private ImageView imgRz;
            private TextView mingcheng;
            private TextView zhuying;
            private TextView shichang;
            private LinearLayout linearLayout;
            private TextView videoNum;
            private ImageView imgVideo;
            private GridView gridView;
            private TextView tvRz;

            public ViewHolder(View itemView) {
                super(itemView);
                headpic = (ImageView) itemView.findViewById(R.id.imageView_fragment_enterprise_listview_tupian);
                biaoshi = (ImageView) itemView.findViewById(R.id.iv_fragment_zhuye_jutishichang_listview_sfrz);
                mingcheng = (TextView) itemView.findViewById(R.id.textView_fragment_zhuye_jutishichang_listview_mingcheng);
                zhuying = (TextView) itemView.findViewById(R.id.textView_fragment_zhuye_jutishichang_listview_zhuying);
                shichang = (TextView) itemView.findViewById(R.id.tv_shichangshangjia_market);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.llayout_all);
                videoNum = (TextView) itemView.findViewById(R.id.tv_video_num);
                imgVideo = (ImageView) itemView.findViewById(R.id.img_video_num);
                gridView = (GridView) itemView.findViewById(R.id.gridview_product);
                imgRz = (ImageView) itemView.findViewById(R.id.iv_renzheng);
                tvRz = (TextView) itemView.findViewById(R.id.tv_isrz);

            }
        }

        /**
         * Holds the tag grid of the header row.
         */
        private class HeadHolder extends RecyclerView.ViewHolder {
            private GridView gridView;

            public HeadHolder(View itemView) {
                super(itemView);
                gridView = (GridView) itemView.findViewById(R.id.gridview_fragment_rezhengqiye_zhuye_chanpinfenlei);
            }
        }

    }

    /**
     * Feeds a row's product images to its GridView, with at most three shown.
     */
    class GridViewAdapter extends BaseAdapter {
        private ArrayList<ChangquDetailBean.ComPro> detailsList;

        GridViewAdapter(ArrayList<ChangquDetailBean.ComPro> detailsList) {
            this.detailsList = detailsList;
        }

        @Override
        public int getCount() {
            // Example: five products give a count of 3, and two products give 2.
            return detailsList.size() <= 3 ? detailsList.size() : 3;
        }

        @Override
        public Object getItem(int position) {
            // Items are never looked up by object or id. Clicks use the position only.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_qiye_list_pic, null);
            }

            ImageView imagee = (ImageView) MyUtils.getViewFromVH(convertView, R.id.ima_gv_details);
            imagee.setScaleType(ImageView.ScaleType.CENTER_CROP);//设置图片的显示类型
            ViewGroup.LayoutParams layoutParams = imagee.getLayoutParams();
            // Each image is (screen width - 30dp) * 2 / 9 pixels tall, with integer division.
            // Example: 1080px wide with 30dp = 90px gives 990 * 2 / 9 = 220.
            layoutParams.height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) * 2 / 9;

            final WeakReference<ImageView> weakReference = new WeakReference<>(imagee);
            ImageView image = weakReference.get();
            Glide.with(getActivity())
                    .load(Constans.producturl + detailsList.get(position).getSmallPic())
                    .placeholder(R.color.img_loading)
                    .dontAnimate()
                    .into(image);

            return convertView;
        }
    }

    /**
     * Draws the header tags and turns a tag click into a filtered refresh.
     */
    class TypeAdapter extends BaseAdapter {
        private ArrayList<String> typeArray;

        TypeAdapter(ArrayList<String> typeArray) {
            this.typeArray = typeArray;
        }

        @Override
        public int getCount() {
            return typeArray.size();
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
                convertView = getActivity().getLayoutInflater().inflate(R.layout.fragment_renzheng_fenlei_gridview, null);
            }

            TextView typeBtn = (TextView) MyUtils.getViewFromVH(convertView, R.id.button_fragment_renzheng_fenlei_gridview);
            typeBtn.setText(typeArray.get(position));
            // "全部" clears the keyword, and any other tag becomes the keyword. Paging is then reset
            // to page 1 and a refresh is started. The new highlight appears when the header is
            // rebound, which a successful refresh causes through notifyDataSetChanged.
            typeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (typeArray.get(position).equals("全部")) {
                        tpnm = "";
                    } else {
                        tpnm = typeArray.get(position);
                    }
                    selectedPosition = position;
                    pageNo = 1;
                    mCurrentCounter = 0;    //如果是刷新,mCurrentCounter被赋值为0
                    TOTAL_COUNTER = 0;

                    getData(pageNo, true);
                }
            });

            // Only the tag at selectedPosition gets the highlight colours. Others get the plain
            // text colour on a grey background.
            if (selectedPosition == position) {
                typeBtn.setTextColor(getResources().getColor(R.color.color_019952));
                typeBtn.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
            } else {
                typeBtn.setTextColor(getResources().getColor(R.color.content_color));
                typeBtn.setBackgroundColor(getResources().getColor(R.color.color_f0f0f0));

            }
            return convertView;
        }
    }
}
