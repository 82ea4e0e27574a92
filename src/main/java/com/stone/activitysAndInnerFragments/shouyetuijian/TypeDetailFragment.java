/*
 * Shows a two-pane list: a left column of merchant types fetched from the server, with a local
 * "全部" entry at index 0, and a right merchant list loaded page by page. onCreateView reads the
 * position argument and an optional preselected type name, finishCreateView wires the views, and
 * lazyLoad fetches the types once. When the types arrive, either setType selects the named type or
 * page 1 loads unfiltered. getData, setType, the type-row clicks, pull-to-refresh and the scroll
 * listener all share pageNo, tpId, mCurrentCounter and TOTAL_COUNTER, which are reset together
 * before every first-page load.
 */
package com.stone.activitysAndInnerFragments.shouyetuijian;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.base.LazyFragment;
import com.stone.bean.LeiBie_QiYe;
import com.stone.bean.TypeDetailBean;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * 类型详情页：左侧类型列表，右侧商户列表
 * */
public class TypeDetailFragment extends LazyFragment {
    private View mLayout;
    /**
     * Running sum of the merchant list's vertical scroll deltas (dy), used only to set the
     * back-to-top button's alpha; it is reset to 0 when that button is tapped.
     */
    private int overallXScroll = 0;
    /**
     * Scroll distance over which the back-to-top button fades from invisible to opaque: half the
     * screen width, e.g. 540 px on a 1080 px wide screen.
     */
    private int height = MyUtils.getScreenWidth() / 2;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Chooses both which argument key holds the preselected type name and the "position" value
     * sent with every request.
     */
    private int mPosition = 1;
    /**
     * Selected type id; 0, the "全部" entry, means getData sends no tpId parameter at all.
     */
    private int tpId = 0;
    /**
     * Page size from the last successful response, passed to the footer when its state changes.
     */
    private int REQUEST_COUNT;
    /**
     * Rows loaded since the last reset; onBottom compares it with TOTAL_COUNTER to decide whether
     * another page exists.
     */
    private int mCurrentCounter;
    private int TOTAL_COUNTER;
    /**
     * Left-column data; index 0 is always the local "全部" entry once the types have loaded.
     */
    private ArrayList<LeiBie_QiYe.MerchantType> typeList = new ArrayList<LeiBie_QiYe.MerchantType>();
    private RecyclerView listView;
    private TypeListAdapter listAdapter;
    private ArrayList<TypeDetailBean.Rows> qiyeList = new ArrayList<TypeDetailBean.Rows>();
    private RecyclerView mRecyclerView;//recycleview用于控制上下滚动更新列表
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    private int isSort = 1;
    /**
     * Last page requested; onBottom raises it before loading, and a failed load-more lowers it
     * again.
     */
    private int pageNo = 1;
    /**
     * Type name to preselect after the types load; an empty value means page 1 loads with no type
     * filter.
     */
    private String mTpNm = "";
    private TextView toTop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = getActivity().getLayoutInflater().inflate(R.layout.fragment_typedetail, container, false);
        Bundle bundle = getArguments();
        mPosition = bundle.getInt("position");
        // Each position from 1 to 4 reads its own argument key; any other value, including the 0
        // that getInt returns when "position" is missing, reads "jixie".
        if (mPosition == 1) {
            mTpNm = bundle.getString("dalishi");
        } else if (mPosition == 2) {
            mTpNm = bundle.getString("huagangyan");
        } else if (mPosition == 3) {
            mTpNm = bundle.getString("quartz");
        } else if (mPosition == 4) {
            mTpNm = bundle.getString("diaoke");
        } else {
            mTpNm = bundle.getString("jixie");
        }
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        refreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        listView = (RecyclerView) mLayout.findViewById(R.id.listview_type);
        toTop = (TextView) mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");

        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offset is zeroed because the jump does not report the distance scrolled, so
                // the sum would otherwise stay high and keep the button visible.
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新 重置页码为1
                pageNo = 1;
                //重置是否加载更多回到初始状态
                mCurrentCounter = 0;
                // Zeroing both counters keeps onBottom from using the previous list's totals until
                // the page-1 response arrives.
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
            }
        });

        //recyclerview设置
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerview);
        listAdapter = new TypeListAdapter();
        listView.setAdapter(listAdapter);
        listView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        QiyeAdapter qiyeAdapter = new QiyeAdapter();
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getContext(), qiyeAdapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        // This listener drives both the back-to-top fade and loading the next page.
        mRecyclerView.addOnScrollListener(onScrollListener);
        // Set only after every view exists, because the network callbacks started by lazyLoad
        // touch refreshLayout and both lists.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // isPrepared is cleared after the first fetch, so later visibility changes do not request
        // the type list again.
        if (isPrepared && isVisible) {
            getTypeData();
            isPrepared = false;
        }
    }

    /**
     * Finds the first type whose name equals tpNm, highlights and scrolls to it, takes its id and
     * loads page 1; if no name matches, no merchant request is made.
     */
    private void setType(String tpNm) {
        for (int i = 0; i < typeList.size(); i++) {
            if (typeList.get(i).getTpNm().equals(tpNm)) {
                listAdapter.clearSelection(i);
                listAdapter.notifyDataSetChanged();
                listView.scrollToPosition(i);
                tpId = typeList.get(i).getTpId();
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(1, true);
                break;
            }
        }
    }

    private void getTypeData() {
        HashMap params = MyUtils.getMap();
        // The server's position values 3 and 4 are swapped against mPosition; for example,
        // mPosition 3 (argument key "quartz") sends "4", while 1, 2 and any other value are sent
        // unchanged.
        if (mPosition == 3) {
            params.put("position", "4");
        } else if (mPosition == 4) {
            params.put("position", "3");
        } else {
            params.put("position", "" + mPosition);
        }
        // Uses the same endpoint as getData, but without pageNo, tpId or platform.
        HTTPUtils1.postVolley(getContext(), Constans.queryAppWebMerchantTpByPosition, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //网络不通，下拉刷新停止，
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response) {
                refreshLayout.setRefreshing(false);
                // The bean is parsed before its state is checked; the type array comes from the
                // merchantType field, which holds a JSON string.
                TypeDetailBean bean = JSON.parseObject(response, TypeDetailBean.class);
                ArrayList<LeiBie_QiYe.MerchantType> list = JSON.parseObject(bean.getMerchantType(), new TypeReference<ArrayList<LeiBie_QiYe.MerchantType>>() {
                });
                if (bean.getState()) {
                    typeList.clear();
                    // The local "全部" entry has tpId 0, so selecting it clears the type filter in
                    // getData.
                    LeiBie_QiYe.MerchantType merchantType = new LeiBie_QiYe.MerchantType();
                    merchantType.setTpId(0);
                    merchantType.setTpNm("全部");
                    typeList.add(merchantType);
                    typeList.addAll(list);
                    listAdapter.notifyDataSetChanged();
                    if (!TextUtils.isEmpty(mTpNm)) {
                        setType(mTpNm);
                    } else {
                        pageNo = 1;
                        //重置是否加载更多回到初始状态
                        mCurrentCounter = 0;
                        TOTAL_COUNTER = 0;
                        getData(pageNo, true);
                    }
                } else {
                    ToastUtils.showCustomToast(getContext(), bean.getMsg());
                }
            }
        });
    }

    /**
     * isRefresh 是否刷新，true，刷新，false，不刷新
     */
    private void getData(int pageNo, boolean isRefresh) {
        // The pageNo parameter hides the field of the same name, so the error path has to use
        // TypeDetailFragment.this.pageNo to change the field.
        HashMap params = MyUtils.getMap();
        params.put("pageNo", "" + pageNo);
        if (mPosition == 3) {
            params.put("position", "4");
        } else if (mPosition == 4) {
            params.put("position", "3");
        } else {
            params.put("position", "" + mPosition);
        }
        if (tpId > 0) {
            params.put("tpId", "" + tpId);
        }
        params.put("platform", "android");
        HTTPUtils1.postVolley(getContext(), Constans.queryAppWebMerchantTpByPosition, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //网络不通，下拉刷新停止，
                refreshLayout.setRefreshing(false);
                // A failed load-more rolls the field back: if page 3 fails, pageNo returns to 2,
                // and the next onBottom asks for page 3 again. A failed refresh keeps the page at
                // 1.
                if (!isRefresh) {
                    TypeDetailFragment.this.pageNo = pageNo - 1;
                }
                RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }

            @Override
            public void onResponse(String response) {
                refreshLayout.setRefreshing(false);
                TypeDetailBean bean = JSON.parseObject(response, TypeDetailBean.class);
                ArrayList<TypeDetailBean.Rows> list = JSON.parseObject(bean.getRows(), new TypeReference<ArrayList<TypeDetailBean.Rows>>() {
                });
                if (bean.getState()) {
                    // A refresh replaces the list; a load-more appends the new rows to the end.
                    if (isRefresh) {
                        qiyeList.clear();
                    }
                    qiyeList.addAll(list);
                    REQUEST_COUNT = bean.getPageSize();// 一页要刷新的条目数量
                    TOTAL_COUNTER = bean.getTotal(); // 总条目数
                    /**
                     * mCurrentCounter 初始化值为 0,刷新的时候也会重置为 0。
                     * */
                    mCurrentCounter += list.size(); // 累计已加载的条目数，用于判断是否最后一页。
                    // 通知状态，loadding完成
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);

                    // Only page 1 is reordered; later pages stay appended in server order. A row
                    // counts as pinned when its rankingSort is no larger than the number of rows
                    // in this response. Each pinned row, in response order, is inserted into the
                    // other rows at index rankingSort-1 (capped at the end of the list), or at 0
                    // when rankingSort is 0. Example: 10 rows, two with sorts 2 and 5 and eight
                    // with sort 20: the eight keep their order, then insertions at indexes 1 and 4
                    // place the two at positions 2 and 5.
                    if (pageNo == 1) { // 如果刷新
                        // 排名在本页条数之内的置顶，其余按原顺序，置顶项插入到各自排名位置
                        ArrayList<TypeDetailBean.Rows> zhiding = new ArrayList<TypeDetailBean.Rows>();
                        ArrayList<TypeDetailBean.Rows> suiji = new ArrayList<TypeDetailBean.Rows>();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getRankingSort() <= list.size()) {
                                zhiding.add(list.get(i));
                            } else {
                                suiji.add(list.get(i));
                            }
                        }
                        // If every row is pinned, they stay in response order.
                        if (suiji.size() > 0) {
                            for (int i = 0; i < zhiding.size(); i++) {
                                suiji.add(zhiding.get(i).getRankingSort() == 0 ? 0 : Math.min(zhiding.get(i).getRankingSort() - 1, suiji.size()), zhiding.get(i));
                            }
                            qiyeList.clear();
                            qiyeList.addAll(suiji);
                        } else {
                            qiyeList.clear();
                            qiyeList.addAll(zhiding);
                        }
                        // The whole list is rebuilt here, so the adapter is told that every row
                        // changed and the list jumps back to its top.
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        mRecyclerView.scrollToPosition(0);
                    }
                } else {
                    ToastUtils.showCustomToast(getContext(), bean.getMsg());
                }
            }
        });
    }

    /*
     * 商户列表滑动事件  */
    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        //根据滚动距离调整返回顶部按钮的透明度
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Summing dy gives the distance from the top, as long as the list is not moved in
            // other ways.
            overallXScroll = overallXScroll + dy;
            // Alpha runs from 0 at the top, rises linearly up to height, then stays 1; for
            // example, 270 of 540 px gives 0.5.
            if (overallXScroll <= 0) {   //隐藏返回顶部按钮
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) { //滑动距离小于屏幕宽度一半时，透明度渐变
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1.0F);
            }
        }

        @Override
        public void onBottom() {
            // Ignores bottom events while a page is already loading, so the same next page is not
            // requested twice.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // Example: total 45 with 20 rows per page; after two pages 40 < 45, so page 3 loads;
            // after it, 45 is not below 45 and the footer shows the end state.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                // 当前状态,设置加载中
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // The page is raised before the request; onErrorResponse lowers it again if the
                // load fails.
                pageNo += 1;
                getData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /*
     * 小类别Recycleview列表对象
     * */
    class TypeListAdapter extends RecyclerView.Adapter {
        /**
         * Index into typeList of the highlighted row; 0, the "全部" entry, until a type is chosen.
         * Setting it does not repaint rows, so callers follow it with notifyDataSetChanged.
         */
        private int selectedPosition;

        public void clearSelection(int position) {
            selectedPosition = position;
        }

        private LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TypeListAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.item_typedetail, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.textView.setText(typeList.get(position).getTpNm());
            // The selected row gets the accent text colour on white; all others use the default
            // text and background colours.
            if (selectedPosition == position) {
                viewHolder.textView.setTextColor(getResources().getColor(R.color.color_019952));
                viewHolder.areaBg.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
            } else {
                viewHolder.textView.setTextColor(getResources().getColor(R.color.title_color));
                viewHolder.areaBg.setBackgroundColor(getResources().getColor(R.color.bg_color));
            }
            // The listener captures the bound position. A click highlights that row, resets the
            // paging state, takes the row's type id, shows the refresh spinner and loads page 1
            // for that type.
            viewHolder.areaBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listAdapter.clearSelection(position);
                    listAdapter.notifyDataSetChanged();
                    pageNo = 1;
                    mCurrentCounter = 0;
                    TOTAL_COUNTER = 0;
                    tpId = typeList.get(position).getTpId();
                    refreshLayout.setRefreshing(true);
                    getData(pageNo, true);
                }
            });
        }

        @Override
        public int getItemCount() {
            return typeList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private View line03;
            private TextView textView;
            private LinearLayout areaBg;

            public ViewHolder(View view) {
                super(view);
                textView = (TextView) view.findViewById(R.id.tv_fenlei_diqu);
                areaBg = (LinearLayout) view.findViewById(R.id.area_bg);
            }
        }
    }

    /*
     * 商户列表对象
     * */
    class QiyeAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_type_enterprise_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // banner holds comma-separated image ids, and only the first is shown. An empty
            // banner, or one made only of commas such as ",," (which split turns into an empty
            // array), falls back to the default image.
            if (TextUtils.isEmpty(qiyeList.get(position).getBanner())) {
                Glide.with(getActivity()).load(Constans.IMGROOT + "upload/app/qybanner_s.jpg").placeholder(R.color.img_loading).into(viewHolder.headpic);
            } else {
                String[] picId = qiyeList.get(position).getBanner().split(",");
                if (picId.length > 0) {
                    Glide.with(getActivity()).load(Constans.merchanturl + picId[0]).placeholder(R.color.img_loading).into(viewHolder.headpic);
                } else {
                    Glide.with(getActivity()).load(Constans.IMGROOT + "upload/app/qybanner_s.jpg").placeholder(R.color.img_loading).into(viewHolder.headpic);
                }
            }
            viewHolder.mingcheng.setText(qiyeList.get(position).getMerchantNm());
            viewHolder.zhuying.setText("主营：" + qiyeList.get(position).getProduct());
            // Location reads province-city, with "-area" added only when area is not empty.
            if (TextUtils.isEmpty(qiyeList.get(position).getArea())) {
                viewHolder.shichang.setText(qiyeList.get(position).getProvince() + "-" + qiyeList.get(position).getCity());
            } else {
                viewHolder.shichang.setText(qiyeList.get(position).getProvince() + "-" + qiyeList.get(position).getCity() + "-" + qiyeList.get(position).getArea());
            }

            // isRz 1 shows the badge and a red name; 2 hides the badge and uses the normal title
            // colour.
            if (qiyeList.get(position).getIsRz() == 1) {
                viewHolder.biaoshi.setVisibility(View.VISIBLE);
                viewHolder.mingcheng.setTextColor(getResources().getColor(R.color.color_cc3333));
            }
            if (qiyeList.get(position).getIsRz() == 2) {
                viewHolder.biaoshi.setVisibility(View.GONE);
                viewHolder.mingcheng.setTextColor(getResources().getColor(R.color.title_color));
            }
            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows with tp 3 are recorded through setShangjiaBigData and opened with
                    // template 0; every other tp is recorded through setEnterpriseBigData and
                    // opened with the row's own templateId.
                    if (qiyeList.get(position).getTp() == 3) {
                        MyUtils.setShangjiaBigData(getContext(), qiyeList.get(position).getIdKey(), qiyeList.get(position).getMerchantNm(), "企业~首页", "", "", qiyeList.get(position).getProvince(), qiyeList.get(position).getCity(), qiyeList.get(position).getArea(), "");
                        //根据商家类型、模板类型跳转
                        MyUtils.startActivityWithParams(getContext(), qiyeList.get(position).getTp(), qiyeList.get(position).getIdKey() + "", qiyeList.get(position).getIsRz(), 0);
                    } else {
                        MyUtils.setEnterpriseBigData(getContext(), qiyeList.get(position).getIdKey(), qiyeList.get(position).getMerchantNm(), "企业~首页", "", "", qiyeList.get(position).getProvince(), qiyeList.get(position).getCity(), qiyeList.get(position).getArea());
                        MyUtils.startActivityWithParams(getContext(), qiyeList.get(position).getTp(), qiyeList.get(position).getIdKey() + "", qiyeList.get(position).getIsRz(), qiyeList.get(position).getTemplateId());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return qiyeList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mingcheng, zhuying, shichang;
            private ImageView biaoshi;
            private RoundedImageView headpic;
            private LinearLayout linearLayout;

            private ViewHolder(View view) {
                super(view);
                headpic = (RoundedImageView) view.findViewById(R.id.imageView_fragment_enterprise_listview_tupian);
                biaoshi = (ImageView) view.findViewById(R.id.iv_fragment_zhuye_jutishichang_listview_sfrz);
                mingcheng = (TextView) view.findViewById(R.id.textView_fragment_zhuye_jutishichang_listview_mingcheng);
                zhuying = (TextView) view.findViewById(R.id.textView_fragment_zhuye_jutishichang_listview_zhuying);
                shichang = (TextView) view.findViewById(R.id.tv_shichangshangjia_market);
                linearLayout = (LinearLayout) view.findViewById(R.id.llayout_all);
            }
        }
    }
}
