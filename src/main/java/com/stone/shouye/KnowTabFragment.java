/*
 * Shows a paged list of entries for one "tp" category, with pull-to-refresh, load-more at the
 * bottom and a fading back-to-top button. finishCreateView wires the views and loads page 1, and
 * the refresh listener and onBottom both call getData. getData appends the parsed results to the
 * shared rows list that BaikeAdatper renders through a footer-wrapping adapter. mCurrentCounter,
 * TOTAL_COUNTER and REQUEST_COUNT are updated by each response and decide whether onBottom
 * requests another page or shows the end of the list.
 */
package com.stone.shouye;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.base.LazyFragment;
import com.stone.bean.BaikeListBean;
import com.stone.menu.WebUrlActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class KnowTabFragment extends LazyFragment {
    private View mLayout;
    private int tp;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Wraps BaikeAdatper so a loading or end footer row can be shown after the items.
     */
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    // 已加载的条目数
    private int mCurrentCounter;
    // 每页要求请求的条目数量
    private int REQUEST_COUNT;
    // 当前页
    private int pageNo = 1;
    /**
     * Total item count reported by the server, set on each successful response; compared against
     * mCurrentCounter to decide whether more pages exist.
     */
    private int TOTAL_COUNTER;
    private TextView toTop;
    /**
     * Running sum of vertical scroll deltas, used only to set the back-to-top button's opacity,
     * and reset to 0 when that button is tapped.
     */
    private int overallXScroll = 0;
    private int height =MyUtils.getScreenWidth();

    /**
     * Shared by the fragment, which fills it in getData, and the adapter, which reads it for
     * counts and binding.
     */
    private ArrayList<BaikeListBean.Rows> rows=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is kept and reused, so it is first detached from any previous parent
        // before being returned again.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_tab_faxian, container, false);
        }
        ViewGroup parent = (ViewGroup) mLayout.getParent();
         // getArguments() must carry an int "tp"; the value is sent with every list request.
         tp=getArguments().getInt("tp");
        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        refreshLayout = mLayout.findViewById(R.id.refreshlayout);
        mRecyclerView = mLayout.findViewById(R.id.recyclerview_webnews);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Counters are reset before the fetch so mCurrentCounter counts only the
                        // rows of the new first page instead of adding onto the old total.
                        pageNo = 1;
                        TOTAL_COUNTER=0;
                        mCurrentCounter=0;
                        getData(pageNo,true);
                    }
                });
        //创建适配器
        BaikeAdatper recyclerViewAdapter = new BaikeAdatper(getContext());
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getContext(), recyclerViewAdapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        mRecyclerView.addOnScrollListener(onScrollListener);
        toTop = mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollToPosition(0);
                overallXScroll = 0;
            }
        });
        // Shows the spinner for the initial load; each response or error turns it off.
        refreshLayout.setRefreshing(true);
        getData(pageNo,true);
    }

    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Alpha ramps from 0 to 1 over one screen width of scrolling, e.g. with a width of
            // 1080 and 540 px scrolled the button is drawn at alpha 0.5.
            overallXScroll = overallXScroll + dy;
            if (overallXScroll <= 0) {   //回到顶部时隐藏按钮
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {   //滑动距离不超过屏幕宽度时，按滑动比例设置透明度
                float scale = (float) overallXScroll / height;
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1);
            }
        }

        @Override
        public void onBottom() {
            LoadingFooter.State state =RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            // Skips the request while a page is still loading, so repeated bottom events do not
            // fetch the same page twice.
            if ( state == LoadingFooter.State.Loading) {
                return;
            }
            // Example: with a total of 25 and a page size of 10, pages load at counts 10 and 20,
            // and after 25 the next bottom shows the end footer.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                getData(pageNo,false);
            }else {
                //the end
                if (REQUEST_COUNT>TOTAL_COUNTER)
                {
                    mFooterRecyclerViewAdapter.removeFooterView(mFooterRecyclerViewAdapter.getFooterView());
                }else {
                    RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                }
            }
        }
    };

    private void getData(int pageNo, boolean isRef) {
        HashMap map= MyUtils.getMap();
        map.put("tp",tp+"");
        map.put("pageNo",pageNo+"");
        HTTPUtils1.postVolley(getContext(), Constans.queryAppWebKnowList, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                refreshLayout.setRefreshing(false);
                // A failed load-more rolls the page number back so the next bottom event retries
                // the same page, and resets the footer so onBottom is not blocked by the Loading
                // state.
                if (!isRef) {
                    KnowTabFragment.this.pageNo--;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onResponse(String result) {
                refreshLayout.setRefreshing(false);
                BaikeListBean nl= JSON.parseObject(result,BaikeListBean.class);
                // Rows are only applied when the response's state flag is true; otherwise the list
                // and counters stay unchanged.
                if (nl.getState())
                {
                    // The rows field arrives as a JSON string and is parsed a second time into a
                    // list.
                    ArrayList<BaikeListBean.Rows> rowsl= JSON.parseObject(nl.getRows(), new TypeReference<ArrayList<BaikeListBean.Rows>>(){});
                    // A refresh replaces the list, while load-more appends the new page to it.
                    if (isRef)
                    rows.clear();
                    rows.addAll(rowsl);
                    mCurrentCounter += rowsl.size();
                    // The total and page size are taken from every response, so onBottom always
                    // compares against the latest server values.
                    TOTAL_COUNTER=nl.getTotal();
                    REQUEST_COUNT=nl.getPageSize();
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    if(isRef)
                    mFooterRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Binds each row's title, tags and picture from the fragment's rows list and opens its detail
     * page on click.
     */
    class BaikeAdatper extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater;

        BaikeAdatper(Context context) {
            getLayoutInflater();
            mLayoutInflater=LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_baikelist, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final ViewHolder mHolder = (ViewHolder) holder;
            mHolder.tvTitle.setText(rows.get(position).getTitle());
            mHolder.tvTag.setText(rows.get(position).getTags());
            // An entry without a picture path falls back to a fixed default image under
            // Constans.url; otherwise the path is appended to Constans.FuWuUrl.
            if (TextUtils.isEmpty(rows.get(position).getPic())) {
               Glide.with(activity).load(Constans.url+"app/bk.jpg")
                        .placeholder(R.color.img_loading).into(mHolder.imageView);
            } else {
                Glide.with(activity).load(Constans.FuWuUrl+rows.get(position).getPic()).placeholder(R.color.img_loading)
                        .into(mHolder.imageView);
            }
            mHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail page URL is the detail endpoint with the row's id as a query
                    // parameter, opened in WebUrlActivity along with the title and id.
                    Uri uri = Uri.parse(Constans.queryAppWebMapKnowDetail+"?id="+rows.get(position).getId());
                    Intent intent=new Intent(getActivity(), WebUrlActivity.class);
                    intent.putExtra("webtitle",rows.get(position).getTitle());
                    intent.putExtra("weburl",uri+"");
                    intent.putExtra("picurl","");
                    intent.putExtra("subtitle","");
                    intent.putExtra("id",rows.get(position).getId()+"");
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows rows directly, so changes to the list show up after the adapter is
            // notified.
            return rows.size();
        }

        /**
         * Caches the item view lookups done once per inflated row.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvType;
            private TextView tvTitle;
            private TextView tvTag;
            private RelativeLayout linearLayout;
            private ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                 tvType = (TextView) itemView.findViewById(R.id.tv_baiketype);
                 tvTitle=itemView.findViewById(R.id.tv_title);
                 tvTag=itemView.findViewById(R.id.tv_tag);
                 linearLayout = itemView.findViewById(R.id.linerlayout);
                 imageView = (ImageView) itemView.findViewById(R.id.tv_xiangqing);
             }
        }
    }
}
