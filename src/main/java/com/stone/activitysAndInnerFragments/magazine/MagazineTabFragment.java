/*
 * Shows one magazine category as a paged, three-column grid of cover images, with the category id
 * taken from the "tpId" fragment argument. finishCreateView wires pull-to-refresh, the grid and
 * the scroll listener, then starts the first load; getData posts pageNo and tpId and fills
 * bookList, the list the inner adapter reads. A refresh resets the page and counters and replaces
 * the list, while onBottom requests the next page and appends, comparing mCurrentCounter with
 * TOTAL_COUNTER to decide whether more rows exist. The footer's Loading state stops duplicate
 * requests, and a failed next-page load rolls pageNo back. The same listener fades in a
 * back-to-top button as the grid scrolls down.
 */
package com.stone.activitysAndInnerFragments.magazine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.base.LazyFragment;
import com.stone.bean.MagazineListBean;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MagazineTabFragment extends LazyFragment {

    /**
     * Inflated once and kept, so a recreated view returns the same layout and its wired widgets.
     */
    private View mLayout;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    /**
     * mCurrentCounter is the number of rows received over all pages, and TOTAL_COUNTER is the
     * server's total; onBottom compares the two.
     */
    private int mCurrentCounter, TOTAL_COUNTER;
    /**
     * pageNo is 1-based and shared by refresh, onBottom and the error rollback; tpId selects the
     * category sent with every request.
     */
    private int pageNo = 1, tpId;
    /**
     * Page size reported by the server, passed to the footer utility when its state changes.
     */
    private int REQUEST_COUNT;
    private TextView toTop;
    /**
     * Accumulates vertical dy, not horizontal scroll, and drives the back-to-top alpha.
     */
    private int overallXScroll = 0;
    /**
     * Scroll distance over which the button fades in, equal to the screen width in pixels.
     */
    private int height = MyUtils.getScreenWidth();
    /**
     * Backing data for BookAdapter; it is also serialised whole when a cover is tapped.
     */
    ArrayList<MagazineListBean.Rows> bookList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_tab_faxian, container, false);
        }
        // A View can have only one parent, so a cached layout still attached from an earlier view
        // is detached before it is returned.
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        // Throws if the fragment was created without arguments; MarbleMagazineActivity's adapter
        // always sets them.
        tpId = getArguments().getInt("tpId");

        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        refreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerview_webnews);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Counters are reset with the page so onBottom paging starts over; flag true makes
                // getData replace the list instead of appending.
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getData(pageNo, true);
            }
        });
        BookAdapter adapter = new BookAdapter();
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), adapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header and footer rows span all three columns; every cover takes one cell.
                if (mFooterRecyclerViewAdapter.isFooter(position) || mFooterRecyclerViewAdapter.isHeader(position)) {
                    //占三个位置
                    return gridLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addOnScrollListener(onScrollListener);
        toTop = (TextView) mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollToPosition(0);
                // The accumulator is zeroed by hand so the fade in onScrolled restarts from the
                // top of the grid.
                overallXScroll = 0;
            }
        });
        // The first load is refresh-style (flag true) and shows the spinner until a response or
        // error clears it.
        refreshLayout.setRefreshing(true);
        getData(pageNo, true);

    }

    class BookAdapter extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater;

        public BookAdapter() {
            mLayoutInflater = getActivity().getLayoutInflater();
        }

        public long getItemId(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_magazine_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder holder1 = (ViewHolder) holder;
            // Column index drives the padding: the outer columns get 12dp on their outer edge and
            // the middle one 6dp per side, so for example position 4 gives 4 % 3 = 1, the middle
            // column.
            int p = position % 3;
            if (p == 0) {
                holder1.relativeLayout.setPadding(MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), MyUtils.Dp2Px(0), 0);
            }
            if (p == 1) {
                holder1.relativeLayout.setPadding(MyUtils.Dp2Px(6), MyUtils.Dp2Px(12), MyUtils.Dp2Px(6), 0);
            }
            if (p == 2) {
                holder1.relativeLayout.setPadding(MyUtils.Dp2Px(0), MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), 0);
            }

            // The paddings total 36dp across a row, so each cell is (width − 36dp) / 3 wide and
            // this height is 4/3 of that; at 1080px wide and 3x density, (1080 − 108) × 4 / 9 =
            // 432px.
            int height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 4 / 9;
            holder1.imageView.getLayoutParams().height = height;
            Glide.with(getActivity()).load(Constans.adlogourl + bookList.get(position).getSmallPic())
                    .placeholder(R.color.img_loading).into(holder1.imageView);
            holder1.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole loaded list goes to the detail screen with the tapped index, so it
                    // can move between all covers loaded so far.
                    String booklist = JSON.toJSONString(bookList);
                    startActivity(new Intent(getContext(), MagazineDetailActivity.class).putExtra("position", position).putExtra("booklist", booklist));
                }
            });
        }

        @Override
        public int getItemCount() {
            return bookList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView imageView;
            private RelativeLayout relativeLayout;

            public ViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview);
                relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_item_chanpin);
            }
        }
    }

    /**
     * flag true replaces bookList (first load or refresh); flag false appends the next page.
     */
    private void getData(int pageNo, final boolean flag) {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("pageNo", pageNo + "");
        map.put("tpId", tpId + "");
        HTTPUtils1.postVolley(getContext(), Constans.queryAppWebBookList, map,
                new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        refreshLayout.setRefreshing(false);
                        // Only a failed next-page load rolls pageNo back, so the next onBottom
                        // retries the same page; a refresh is already at page 1.
                        if (!flag) {
                            MagazineTabFragment.this.pageNo--;
                        }
                        // Returning the footer to Normal lifts the Loading guard in onBottom.
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    }

                    @Override
                    public void onResponse(String response) {
                        refreshLayout.setRefreshing(false);
                        try {
                            MagazineListBean magazineListBean = JSON.parseObject(response, MagazineListBean.class);
                            // The rows arrive as a nested JSON string and are parsed a second time
                            // into Rows objects.
                            ArrayList<MagazineListBean.Rows> rList = JSON.parseObject(magazineListBean.getRows(), new TypeReference<ArrayList<MagazineListBean.Rows>>() {
                            });
                            // A false state shows the server's message and leaves bookList
                            // unchanged.
                            if (magazineListBean.getState()) {
                                if (flag) {
                                    bookList.clear();
                                }
                                bookList.addAll(rList);
                                REQUEST_COUNT = magazineListBean.getPageSize();
                                TOTAL_COUNTER = magazineListBean.getTotal();
                                // For example, with a total of 25 and a page size of 10, the count
                                // goes 10, 20, 25 over three pages, after which onBottom shows
                                // TheEnd.
                                mCurrentCounter += rList.size();
                                RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                                // Only the replace path calls notifyDataSetChanged.
                                if (flag) {
                                    mFooterRecyclerViewAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtils.showCustomToast(getContext(), magazineListBean.getMsg());
                            }
                        } catch (Throwable throwable) {
                            // Any parse failure is handled like a network error; onErrorResponse
                            // does not read its argument, so null is harmless.
                            onErrorResponse(null);
                        }

                    }
                });
    }

    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            overallXScroll = overallXScroll + dy;
            if (overallXScroll <= 0) {
                // At or above the top, the button is fully hidden.
                toTop.setAlpha(0);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                //滚动到一定程度，渐变
                float scale = (float) overallXScroll / height;
                // Alpha grows linearly with distance; with a height of 1080 and 540px scrolled,
                // alpha is 0.5.
                toTop.setAlpha(scale);
            } else {
                toTop.setAlpha(1);
            }
        }

        @Override
        public void onBottom() {
            // A page is already in flight, so a second request would fetch it twice.
            if (RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
                return;
            }
            // More rows remain on the server, so the next page is requested; otherwise the footer
            // shows the end state.
            if (mCurrentCounter < TOTAL_COUNTER) {
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                getData(pageNo, false);
            } else {
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

}
