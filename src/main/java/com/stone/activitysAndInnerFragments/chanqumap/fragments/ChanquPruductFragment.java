/*
 * Shows a paged, pull-to-refresh two-column grid of product images for the map item whose id comes
 * in the "mid" argument. finishCreateView builds the grid and calls lazyLoad, which fetches page 1
 * once the fragment is visible. A swipe refetches page 1, and the bottom of the grid fetches
 * further pages while the loaded count is below the server total. Responses fill cpArrayList,
 * which ChanpinAdapter renders. The first time a refresh returns no products, the hosting
 * ChanquDetailActivity is told to switch its pager to index 2, and tapping an image opens a pager
 * over all loaded products.
 */
package com.stone.activitysAndInnerFragments.chanqumap.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.chanqumap.activitys.ChanquDetailActivity;
import com.stone.app.StoneApplication;
import com.stone.base.LazyFragment;
import com.stone.bean.ChangquDetailBean;
import com.stone.picture.ImagePagerActivitymingcheng;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ChanquPruductFragment extends LazyFragment {

    /**
     * Inflated only on the first onCreateView call and reused by every later one.
     */
    private View mLayout;
    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    private ChanpinAdapter chanpinAdapter;

    /**
     * Requested page: raised by onBottom and lowered again when a load-more request fails, so the
     * same page is retried.
     */
    private int pageNo = 1;
    private String mid = "";
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout llNoData;
    /**
     * Server page size, server total and products received so far; onBottom keeps loading while
     * mCurrentCounter is below TOTAL_COUNTER.
     */
    private int REQUEST_COUNT;
    private int TOTAL_COUNTER;
    private int mCurrentCounter;
    /**
     * Set after the first empty refresh switches the host's pager, so that switch happens at most
     * once per fragment instance.
     */
    private boolean isFirst;

    /**
     * Backing list for ChanpinAdapter: cleared when a refresh succeeds and appended to by every
     * successful response.
     */
    private ArrayList<ChangquDetailBean.ProdectLogos> cpArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_chanqu_commen, container, false);
        }
        // Detaches a reused layout from an earlier container, since a view can have only one
        // parent and it is returned again below.
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        // Arguments holding "mid" are required; getArguments() is dereferenced on every call.
        mid= getArguments().getString("mid");
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // A swipe resets page and counters, so the response replaces the list and the bottom check
        // starts from zero.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
            }
        });
        llNoData = (LinearLayout) mLayout.findViewById(R.id.is_no_data1);
        // Two spans per row; ChanpinAdapter pads even and odd positions differently on the
        // assumption of this column count.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        chanpinAdapter = new ChanpinAdapter(getContext());
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getContext(), chanpinAdapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Views are ready; lazyLoad fetches now only if the fragment is also visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // After one fetch isPrepared is cleared, so this initial load is not repeated; further
        // pages come from scrolling or refreshing.
        if (!isPrepared || !isVisible) {
            return;
        }
        getData(pageNo, true);
        isPrepared = false;
    }

    /**
     * Requests one page of products for this map item.
     */
    private void getData(int pageNo, final boolean isRefresh) {
        // The swipe spinner is shown only for refreshes; load-more uses the footer state instead.
        if (refreshLayout != null && isRefresh) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> getMap = MyUtils.getMap();
        getMap.put("mid", mid);
        getMap.put("pageNo", pageNo + "");
        // Same endpoint as the entries tab, which sends t=3; this grid sends 2.
        getMap.put("t", "2");
        HTTPUtils1.postVolley(getContext(), Constans.queryAppWebMapDetail, getMap, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // Undo of the onBottom increment, so a failed page is requested again on the next
                // bottom event; refresh failures keep pageNo as it is.
                if (!isRefresh) {
                    ChanquPruductFragment.this.pageNo--;
                }
                RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }

            @Override
            public void onResponse(String response) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                try {
                    ChangquDetailBean changquDetailBean = JSON.parseObject(response, ChangquDetailBean.class);
                    if (changquDetailBean.getState()) {
                        // The response's rows field is a JSON string, decoded separately into
                        // product objects.
                        ArrayList<ChangquDetailBean.ProdectLogos> prodectLogos = JSON.parseObject(changquDetailBean.getRows(), new TypeReference<ArrayList<ChangquDetailBean.ProdectLogos>>() {
                        });
                        if (isRefresh) {
                            cpArrayList.clear();
                        }
                        cpArrayList.addAll(prodectLogos);
                        // Only refreshes notify the adapter and decide whether the empty view is
                        // shown.
                        if (isRefresh) {
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            if (prodectLogos.size() == 0) {
                                // The host activity must be a ChanquDetailActivity for this cast;
                                // after the first empty refresh, later empty refreshes only show
                                // llNoData.
                                if(!isFirst){
                                    ((ChanquDetailActivity)activity).setViewPager(2);
                                    isFirst = true;
                                }
                                llNoData.setVisibility(View.VISIBLE);
                            } else {
                                llNoData.setVisibility(View.GONE);
                            }
                        }
                        // Example: total 7 and page size 4 give a counter of 4 and then 7, after
                        // which onBottom shows TheEnd.
                        mCurrentCounter += prodectLogos.size();
                        TOTAL_COUNTER = changquDetailBean.getTotal();
                        REQUEST_COUNT = changquDetailBean.getPageSize();
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    } else {
                        ToastUtils.showCustomToast(StoneApplication.getInstance(), changquDetailBean.getMsg());
                    }
                } catch (Throwable throwable) {
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });
    }

    /**
     * Renders cpArrayList inside FooterRecyclerViewAdapter, using each position directly as a list
     * index.
     */
    class ChanpinAdapter extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater;

        ChanpinAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_stone_chanpin, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // In a two-column grid, odd positions sit in the right column: they get 3 dp inner and
            // 12 dp outer padding, and even positions get the mirror image, giving a 6 dp gap
            // between the columns.
            if (position % 2 == 1) {
                viewHolder.r_cardview.setPadding(MyUtils.Dp2Px(3), MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), 0);
            } else {
                viewHolder.r_cardview.setPadding(MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), MyUtils.Dp2Px(3), 0);
            }
            viewHolder.textView.setText(cpArrayList.get(position).getPname());
            // Grid cells load the small picture under the mappic base, while the viewer opened on
            // click gets the pic field instead.
            Glide.with(getContext()).load(Constans.mappic + cpArrayList.get(position).getSmallPic()).placeholder(R.color.img_loading).into(viewHolder.imageView);
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arrays are rebuilt from every loaded product at click time, so the
                    // viewer can page across all of them, starting at the tapped position.
                    String[] urls = new String[cpArrayList.size()];
                    String[] name = new String[cpArrayList.size()];//存放文件名称
                    String[] originalPic = new String[cpArrayList.size()];
                    for (int i = 0; i < cpArrayList.size(); i++) {
                        urls[i] = Constans.mappic + cpArrayList.get(i).getPic();//存放文件的url
                        name[i] = cpArrayList.get(i).getPname();
                        // Products with a null or empty original picture leave a null slot in
                        // originalPic, keeping the three arrays index-aligned.
                        if (cpArrayList.get(i).getOriginalPic() != null && !cpArrayList.get(i).getOriginalPic().equals("")) {
                            originalPic[i] = Constans.mappic + cpArrayList.get(i).getOriginalPic();
                        }
                    }
                    Intent intent = new Intent(getContext(), ImagePagerActivitymingcheng.class);
                    intent.putExtra("image_urls", urls);
                    intent.putExtra("image_name", name);
                    intent.putExtra("image_index", position);
                    if (originalPic.length > 0) {
                        intent.putExtra("originalPic_urls", originalPic);
                    }
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return cpArrayList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView textView;
            private ImageView imageView;
            private LinearLayout r_cardview;

            public ViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.textView_fragment_qiye_longxing_qiyechangpin_gridview);
                imageView = (ImageView) itemView.findViewById(R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview);
                r_cardview = (LinearLayout) itemView.findViewById(R.id.rl_item_chanpin);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // The image height is a third of the screen width less 30 dp: with a 1080 px
                // screen and Dp2Px(30) giving 90, the height is (1080 − 90) / 3 = 330 px.
                layoutParams.height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 3;
            }
        }
    }


    /**
     * Load-more trigger: ignored while the footer shows Loading, fetches the next page while rows
     * remain, and otherwise marks the end.
     */
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onBottom() {
            // 底部的时候，显示加载更多
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // The footer is switched to Loading before the request, so bottom events that repeat
            // while it is in flight return early.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                getData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };
}
