/*
 * Shows a paged list of exhibitions fetched for the keyword in Constans.KeyNm, filtered by one of
 * two tabs whose value is sent as the "tp" parameter. Pull-to-refresh, tab clicks and setSearch
 * all reset the paging counters and call getData for page 1, while the scroll listener's onBottom
 * asks getData for the next page until the loaded count reaches the server's total. getData's
 * callbacks fill zuixinArrayList, which ZhanhuiAdapter reads directly, so that list, pageNo, tp
 * and the counters are state shared between the request, scroll and click paths. A floating
 * back-to-top label fades in with the summed scroll distance.
 */
package com.stone.history.HistoryFragments;

import android.content.Intent;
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
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.ZhanHuiJuTi;
import com.stone.app.StoneApplication;
import com.stone.base.CallBackFragment;
import com.stone.bean.ZhuYe_ZhanHui;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 历史中的展会Fragment
 */
public class HistoryZhanhuiFragment extends CallBackFragment implements View.OnClickListener {

    /**
     * Inflated once and reused across view recreation, so the list and widgets inside it outlive
     * onDestroyView.
     */
    private View mLayout;
    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout nodata;  // 暂无数据

    private TextView toTop;
    /**
     * Page most recently requested; onBottom increments it before loading and a failed load-more
     * decrements it back.
     */
    private int pageNo = 1;      //  从第1页开始
    /**
     * Running sum of vertical dy values from onScrolled, reset to 0 when the back-to-top label is
     * clicked.
     */
    private int overallXScroll = 0;  //整体的偏移量
    /**
     * Scroll distance over which the back-to-top label fades from 0 to 1; for a 1080-pixel-wide
     * screen this is 540.
     */
    private int height = MyUtils.getScreenWidth() / 2;
    private TextView tvGuonei ,tvGuowai;
    private ImageView imgChufadi ,imgMudidi;
    /**
     * Backing data for ZhanhuiAdapter; cleared on refresh and appended on load-more.
     */
    private List<ZhuYe_ZhanHui.Rows> zuixinArrayList = new ArrayList<>();
    /**
     * Tab selector sent to the server: 1 after the ll_guonei click, 2 after the ll_guowai click.
     */
    private int tp =1;

    /**
     * Rows received so far in the current paging run; compared with TOTAL_COUNTER in onBottom to
     * decide whether another page exists.
     */
    private int mCurrentCounter;
    private int TOTAL_COUNTER ;
    /**
     * Page size reported by the last successful response, passed to the footer state helper.
     */
    private int REQUEST_COUNT ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_history_zhanhui, container, false);
        }
        // A reused view still attached to the previous container must be detached first, because
        // Android refuses to add a view that already has a parent.
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {

        refreshLayout = mLayout.findViewById(R.id.refreshlayout);
        nodata =  mLayout.findViewById(R.id.is_no_data1);
        //设置刷新时动画的颜色
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));

        // A swipe restarts paging from page 1 for the current tab and replaces the list when the
        // response arrives.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo,true);

            }
        });

        mRecyclerView = mLayout.findViewById(R.id.recycleview_history);

        // The item adapter is wrapped so the footer adapter can append the loading or end footer
        // after the rows.
        ZhanhuiAdapter adapter = new ZhanhuiAdapter();
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), adapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        mRecyclerView.addOnScrollListener(onScrollListener);
        isPrepared = true;
        toTop = mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);
        mLayout.findViewById(R.id.ll_guonei).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_guowai).setOnClickListener(this);
        tvGuonei = mLayout.findViewById(R.id.tv_guonei);
        tvGuowai = mLayout.findViewById(R.id.tv_guowai);
        imgChufadi = mLayout.findViewById(R.id.img_chufadi);
        imgMudidi = mLayout.findViewById(R.id.img_guowai);

        // Initial highlight matches tp's starting value of 1.
        tvGuonei.setTextColor(getResources().getColor(R.color.color_019952));
        tvGuowai.setTextColor(getResources().getColor(R.color.title_color));
        imgChufadi.setImageResource(R.drawable.n_marketdown_1);
        imgMudidi.setImageResource(R.drawable.n_marketdown);
        getData(pageNo,true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_totop:
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
                break;
            case R.id.ll_guonei:
                tvGuonei.setTextColor(getResources().getColor(R.color.color_019952));
                tvGuowai.setTextColor(getResources().getColor(R.color.title_color));
                imgChufadi.setImageResource(R.drawable.n_marketdown_1);
                imgMudidi.setImageResource(R.drawable.n_marketdown);
                // Switching tab resets paging and refetches page 1 with the new tp, so rows from
                // the two tabs are never mixed.
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                pageNo = 1;
                tp= 1;
                getData(1,true);
                break;
            case R.id.ll_guowai:
                tvGuowai.setTextColor(getResources().getColor(R.color.color_019952));
                tvGuonei.setTextColor(getResources().getColor(R.color.title_color));
                imgMudidi.setImageResource(R.drawable.n_marketdown_1);
                imgChufadi.setImageResource(R.drawable.n_marketdown);
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                pageNo = 1;
                tp = 2;
                getData(1,true);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached layout and list survive view destruction, so paging, tab and highlight state
        // are put back to their defaults here to match a fresh start.
        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        tp = 1;
        tvGuonei.setTextColor(getResources().getColor(R.color.color_019952));
        tvGuowai.setTextColor(getResources().getColor(R.color.title_color));
        imgChufadi.setImageResource(R.drawable.n_marketdown_1);
        imgMudidi.setImageResource(R.drawable.n_marketdown);
        zuixinArrayList.clear();
        mFooterRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Reruns the query from page 1 for the current tab, keeping tp unchanged.
     */
    @Override
    public void setSearch() {
        pageNo = 1;
        mCurrentCounter = 0;
        TOTAL_COUNTER = 0;
        getData(1,true);
    }

    /**
     * The pageNo parameter shadows the field, so the callbacks below must use
     * HistoryZhanhuiFragment.this.pageNo to change the field.
     */
    private void getData(int pageNo, final boolean isRefresh){
        // With an empty Constans.KeyNm nothing is requested and the refresh spinner is stopped.
        if (TextUtils.isEmpty(Constans.KeyNm)){
            refreshLayout.setRefreshing(false);
            return;
        }
        if (isRefresh){
            refreshLayout.setRefreshing(true);
        }

        // All values are sent as strings, so the ints are concatenated with an empty string.
        HashMap map = MyUtils.getMap();
        map.put("exNm", Constans.KeyNm);
        map.put("tp",tp+"");
        map.put("isVision","1");
        map.put("pageNo", pageNo+"");  //  页码

        // Captures the tab at request time; responses that arrive after a tab switch are dropped
        // so they cannot overwrite the new tab's list or spinner.
        final int requestTp = tp;
        // Both callbacks of a request for the current tab stop the spinner whether or not it succeeds.
        HTTPUtils1.postVolley(StoneApplication.getInstance(),Constans.ZYzhanhuiURL,map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError VolleyError) {
                if (requestTp != tp){
                    return;
                }
                refreshLayout.setRefreshing(false);
                // A failed load-more rolls back the increment made in onBottom, so the same page
                // is requested on the next bottom reach, and resets the footer so onBottom is not
                // blocked by the Loading state.
                if (!isRefresh){
                    HistoryZhanhuiFragment.this.pageNo--;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onResponse(String response) {
                if (requestTp != tp){
                    return;
                }
                refreshLayout.setRefreshing(false);
                try {

                    // The "rows" field is parsed a second time because getRows is passed to
                    // JSON.parseObject as a JSON text.
                    ZhuYe_ZhanHui list = JSON.parseObject(response, ZhuYe_ZhanHui.class);

                    List<ZhuYe_ZhanHui.Rows> rows = JSON.parseObject(list.getRows(), new TypeReference<ArrayList<ZhuYe_ZhanHui.Rows>>(){});

                    // Only a true state is treated as success; otherwise the list is emptied, the
                    // empty view is shown and the server's message is toasted.
                    if (list.getState()){
                        if (isRefresh){
                            zuixinArrayList.clear();
                        }
                        zuixinArrayList.addAll(rows);  //  添加全部数据
                        // The empty view reflects the combined list, so a load-more that returns
                        // no rows keeps the existing rows visible.
                        if (zuixinArrayList.size() <= 0 ){
                            nodata.setVisibility(View.VISIBLE);
                        }else {
                            nodata.setVisibility(View.GONE);
                        }
                        // TOTAL_COUNTER and REQUEST_COUNT are overwritten from every successful
                        // page, while mCurrentCounter accumulates the rows of each page.
                        REQUEST_COUNT = list.getPageSize();

                        TOTAL_COUNTER = list.getTotal();

                        mCurrentCounter += rows.size();

                        // Only a refresh notifies the adapter and jumps to the top; appended pages
                        // are not notified here.
                        if (isRefresh){
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            mRecyclerView.scrollToPosition(0);
                        }
                    /*
                     * 重置底部加载状态
                     * */
                        refreshLayoutListener.setRefreshing();
                        // Putting the footer back to Normal allows the next onBottom to pass its
                        // Loading check.
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    }else {
                        zuixinArrayList.clear();
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        nodata.setVisibility(View.VISIBLE);
                        ToastUtils.showCustomToast(HistoryZhanhuiFragment.this.getContext(), list.getMsg());
                    }
                } catch (Throwable throwable) {

                }
            }
        });
    }

    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Example: with height 540, a sum of 270 gives alpha 0.5; 0 or less hides the label
            // and more than 540 shows it fully.
            overallXScroll = overallXScroll + dy;

            if (overallXScroll <= 0){
                toTop.setAlpha(0);
            }else if (overallXScroll > 0 && overallXScroll <= height){
                //滑动距离不超过半个屏幕宽度时，按滑动距离设置返回顶部按钮的透明度
                float f=(float) overallXScroll / height ;
                toTop.setAlpha(f);
            }else {
                //超过该距离时完全显示
                toTop.setAlpha(1);
            }
        }
        @Override
        public void onBottom() {
            // While a page is already loading, further bottom events are ignored so the same page
            // is not requested twice.
            if (RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
                return;
            }
            // Example: total 25 with pages of 10: after page 1 the counter is 10, after page 2 it
            // is 20, both below 25, so pages 2 and 3 are fetched; after page 3 it reaches 25 and
            // the end footer is shown.
            if (mCurrentCounter < TOTAL_COUNTER ) {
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
     * Binds rows of zuixinArrayList by position; the row count is the list size, with the footer
     * added by the wrapping adapter.
     */
    class ZhanhuiAdapter extends RecyclerView.Adapter {

        /**
         * Created with the adapter, which finishCreateView builds after the fragment is attached
         * to its activity.
         */
        private LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.fragment_zhuye_zhanhui_zhanhui,parent,false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;

            // Population
            viewHolder.mingcheng.setText(zuixinArrayList.get(position).getExNm());
            // Address and date lines are prefixed with fixed Chinese labels, and the date range
            // joins start and end with "至".
            viewHolder.dizhi.setText("地址："+zuixinArrayList.get(position).getExAddress());
            viewHolder.shijian.setText("日期："+zuixinArrayList.get(position).getExStime() + "至" +
                    zuixinArrayList.get(position).getExEtime());
            // An empty head value falls back to a default image file under the same base URL; any
            // other value is appended to that base URL.
            if (zuixinArrayList.get(position).getExHead().equals("")){
                Glide.with(activity).load(Constans.exhibitionurl+"qiyetuxiang.png")
                        .placeholder(R.color.img_loading).into(viewHolder.image);
            }else {
                Glide.with(activity).load(Constans.exhibitionurl + zuixinArrayList.get(position).getExHead())
                        .placeholder(R.color.img_loading).into(viewHolder.image);
            }

            // Exactly one of three status labels is shown for zt values 1, 2 and 3; for any other
            // value the labels keep whatever visibility the recycled holder last had.
            if (zuixinArrayList.get(position).getZt() == 1){
                viewHolder.zhuangtai1.setVisibility(View.VISIBLE);
                viewHolder.zhuangtai2.setVisibility(View.INVISIBLE);
                viewHolder.zhuangtai3.setVisibility(View.INVISIBLE);
            }else if (zuixinArrayList.get(position).getZt() == 2){
                viewHolder.zhuangtai1.setVisibility(View.INVISIBLE);
                viewHolder.zhuangtai2.setVisibility(View.VISIBLE);
                viewHolder.zhuangtai3.setVisibility(View.INVISIBLE);
            }else if (zuixinArrayList.get(position).getZt() == 3){
                viewHolder.zhuangtai1.setVisibility(View.INVISIBLE);
                viewHolder.zhuangtai2.setVisibility(View.INVISIBLE);
                viewHolder.zhuangtai3.setVisibility(View.VISIBLE);
            }

            // Opens the detail activity with the row's id passed as a string extra under
            // "zhanhuiID".
            viewHolder.zhanhuiItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ZhanHuiJuTi.class);
                    intent.putExtra("zhanhuiID",zuixinArrayList.get(position).getExId()+"");
                    startActivity(intent);
                }
            });

        }
        @Override
        public int getItemCount() {
            return zuixinArrayList.size();
        }

        /**
         * Looks up all item views once per holder so binding only sets values.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mingcheng;
            private TextView dizhi;
            private TextView shijian;
            private TextView zhuangtai1;
            private TextView zhuangtai2;
            private TextView zhuangtai3;
            private ImageView image;
            private LinearLayout zhanhuiItem;

            private ViewHolder(View itemView) {

                super(itemView);
                mingcheng = (TextView) itemView.findViewById(R.id.textView_fragment_zhuye_zhanhui_zhanhui_mingcheng);
                dizhi = (TextView) itemView.findViewById(R.id.textView_fragment_zhuye_zhanhui_zhanhui_dizhi);
                shijian =(TextView) itemView.findViewById(R.id.textView_fragment_zhuye_zhanhui_zhanhui_shijian);
                zhuangtai1 =(TextView) itemView.findViewById(R.id.textView_fragment_zhuye_zhanhui_zhanhui_zhuang1);
                zhuangtai2 =(TextView) itemView.findViewById(R.id.textView_fragment_zhuye_zhanhui_zhanhui_zhuang2);
                zhuangtai3 =(TextView) itemView.findViewById(R.id.textView_fragment_zhuye_zhanhui_zhanhui_zhuang3);
                image =(ImageView) itemView.findViewById(R.id.imageView_fragment_zhuye_zhanhui_zhanhui);
                zhanhuiItem = (LinearLayout) itemView.findViewById(R.id.zhanhui_item);
            }
        }
    }
}
