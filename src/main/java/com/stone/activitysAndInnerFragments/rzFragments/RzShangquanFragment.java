/*
 * Shows a paged list of topic posts for one company, market or logistics entity, fetched lazily
 * once the fragment is both prepared and visible. onCreateView caches the root view and reads the
 * ids from the arguments. finishCreateView wires the RecyclerView to a ShangquanAdapter wrapped in
 * a FooterRecyclerViewAdapter and triggers the first fetch. getData picks an endpoint from the
 * host activity's type and appends parsed rows to topicList, the list the row adapter reads from.
 * It also records the server's total and page size. The scroll listener compares rows received
 * with that total to request the next page or show the end footer.
 */
package com.stone.activitysAndInnerFragments.rzFragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.renzhengqiye.FragmentrezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.app.StoneApplication;
import com.stone.base.LazyFragment;
import com.stone.bean.RenZhengQiYeBean;
import com.stone.bean.TopicList;
import com.stone.community.TopicDetailsActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.EmojiFilter;
import com.stone.urtils.MyGridView;
import com.stone.urtils.MyUtils;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Depends on isPrepared, isVisible and activity from LazyFragment; lazyLoad only fetches when both
 * flags allow it.
 */
public class RzShangquanFragment extends LazyFragment {

    private RecyclerView mRecyclerView;
    /**
     * Running count of rows appended across pages; onBottom compares it with TOTAL_COUNTER to
     * decide whether another page exists.
     */
    private int mCurrentCounter;
    /**
     * Page size reported by the server, handed to the footer utility when showing Loading or
     * TheEnd.
     */
    private int REQUEST_COUNT;
    /**
     * Total row count reported by the most recent successful response.
     */
    private int TOTAL_COUNTER;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    /**
     * Current page, starting at 1; onBottom increments it before loading more and a failed
     * load-more decrements it again.
     */
    private int pageNo = 1;
    /**
     * Root view cached across onCreateView calls so the inflated hierarchy is reused.
     */
    private View mLayout;
    /**
     * Sent as the id parameter when the host is a company or market activity.
     */
    private int qiyeID;
    private ArrayList<TopicList> topicList = new ArrayList<>();
    /**
     * Captured when page 1 is requested and sent with every later page, so all pages of one
     * listing carry the same time value.
     */
    private String nowTime = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call; later calls return the same view after detaching it
        // below.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_renzhengqiye_item, container, false);
        }
        Bundle bundle = getArguments();
        // Arguments must be set; a missing key reads as 0.
        qiyeID = bundle.getInt("qiyeID");
        wlId = bundle.getInt("wlId");
        //缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerview);
        ShangquanAdapter adapter = new ShangquanAdapter(getContext());
        // The footer adapter wraps the row adapter so a loading/end footer follows the rows.
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getContext(), adapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Marks views ready; lazyLoad fetches now only if the fragment is already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        getData(pageNo, true);
        // Clearing the flag makes further lazyLoad calls no-ops until finishCreateView runs again,
        // so page 1 is fetched at most once per view setup.
        isPrepared = false;
    }

    /**
     * Used as the id parameter only when the host is none of the company or market activity types.
     */
    private int wlId;

    /**
     * 获取商圈数据
     */
    private void getData(final int pageNo, final boolean isRefresh) {

        HashMap map = MyUtils.getMap();
        map.put("t", "3");
        map.put("platform", "android");
        map.put("pageNo", pageNo + "");
        // Only page 1 takes a fresh timestamp; later pages reuse it.
        if (pageNo == 1) {
            nowTime = MyUtils.getSysTime();
        }
        if (!TextUtils.isEmpty(nowTime)) {
            map.put("nowTime", nowTime);
        }
        String url;
        // The host activity decides the endpoint: a ShiChangQiYe host uses the market URL with
        // qiyeID, while any unlisted host falls to the logistics URL with wlId.
        if (activity instanceof FragmentrezhengActivity || activity instanceof MarblerezhengActivity) {
            url = Constans.queryWebAppMerchantRz;
            map.put("id", qiyeID + "");
        } else if (activity instanceof ShiChangQiYe) {
            url = Constans.queryWebAppScMarketRz;
            map.put("id", qiyeID + "");
        } else {
            url = Constans.queryWebAppLogisticsRz;
            map.put("id", wlId + "");
        }
        HTTPUtils1.postVolley(getContext(), url, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // A refresh replaces the list, so old rows are dropped before the response is
                // parsed.
                if (isRefresh) {
                    topicList.clear();
                }
                try {
                    RenZhengQiYeBean bean = JSON.parseObject(response, RenZhengQiYeBean.class);
                    if (bean.getState()) {
                        // The rows field holds JSON text that is parsed a second time into
                        // TopicList objects.
                        ArrayList<TopicList> beanList = JSON.parseObject(bean.getRows(), new TypeReference<ArrayList<TopicList>>() {
                        });
                        if (beanList != null && beanList.size() > 0) {
                            topicList.addAll(beanList);
                            mCurrentCounter += beanList.size();
                        } else {
                            // An empty first page shows a toast and returns before totals and
                            // footer are updated; an empty later page falls through so the footer
                            // is reset.
                            if (pageNo == 1) {
                                ToastUtils.showCustomToast(getContext(), "暂无数据");
                                return;
                            }
                        }
                        // Totals are refreshed from every successful response.
                        TOTAL_COUNTER = bean.getTotal();
                        REQUEST_COUNT = bean.getPageSize();
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        // Only the refresh path calls notifyDataSetChanged in this method.
                        if (isRefresh) {
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showCustomToast(StoneApplication.getInstance(), bean.getMsg());
                    }
                } catch (Throwable e) {
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Rolling back keeps the page number in step with data received; for example, if
                // page 3 fails pageNo returns to 2 and the next onBottom requests 3 again.
                if (!isRefresh) {
                    RzShangquanFragment.this.pageNo--;
                }
                // Resetting to Normal lets the Loading guard in onBottom pass on the next scroll.
                RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }

        });

    }

    /**
     * 上拉加载更多时的回调
     */
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            // Ignores the bottom event while a load is in flight, so one scroll cannot request the
            // same page twice.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // For example, with a total of 25 and a page size of 10, after two pages the counter
            // is 20, so page 3 is requested; at 25 the end footer is shown instead.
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

    /**
     * Binds each entry of topicList to a post row; its item count is simply the list size.
     */
    class ShangquanAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        ShangquanAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.qiye_circle_item, parent, false));

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The post text has emoji removed, then every space stripped and trimmed, then line
            // breaks filtered, and is finally rendered as HTML.
            viewHolder.tvContent.setText(Html.fromHtml(MyUtils.filteLineBreak(EmojiFilter.filterEmoji(topicList.get(position).
                    getTopicContent()).toString().replace(" ", "").trim())));
            viewHolder.time.setText(topicList.get(position).getTopicTime());
            viewHolder.tvTpnm.setText(topicList.get(position).getTpNm());
            // A video URL takes precedence; pictures are considered only when there is no video.
            if (!TextUtils.isEmpty(topicList.get(position).getVideoUrl())) {
                viewHolder.frameLayout.setVisibility(View.VISIBLE);
                viewHolder.myGridView.setVisibility(View.GONE);
                viewHolder.imgPlay.setVisibility(View.VISIBLE);
                // Sets a 16:9 height from the screen width minus 24dp; for example, if that width
                // is 1008px the height is 1008*9/16 = 567px.
                viewHolder.imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 9 / 16;
                // The video thumbnail uses the topicurl prefix, whereas pictures below use the url
                // prefix.
                Glide.with(activity).load(Constans.topicurl + topicList.get(position).getVideoPic())
                        .placeholder(R.color.img_loading).into(viewHolder.imageView);
            } else {
                viewHolder.imgPlay.setVisibility(View.GONE);
                try {
                    List<TopicList.PicList> picLists = topicList.get(position).getPicList();
                    // A null or empty picture list hides both the frame and the grid.
                    if (null == picLists || picLists.size() == 0) {
                        viewHolder.frameLayout.setVisibility(View.GONE);
                        viewHolder.myGridView.setVisibility(View.GONE);
                    } else if (picLists != null && picLists.size() == 1) {
                        viewHolder.frameLayout.setVisibility(View.VISIBLE);
                        viewHolder.myGridView.setVisibility(View.GONE);
                        viewHolder.imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 9 / 16;

                        Glide.with(activity).load(Constans.url + picLists.get(0).getPicMini()).placeholder(R.color.img_loading).into(viewHolder.imageView);
                    } else if (null != picLists && picLists.size() > 1) {
                        viewHolder.frameLayout.setVisibility(View.GONE);
                        viewHolder.myGridView.setVisibility(View.VISIBLE);
                        // Four pictures use two columns at two-thirds width to form a 2x2 block;
                        // any other count above one uses three columns at full width.
                        if (picLists.size() == 4) {
                            viewHolder.myGridView.setNumColumns(2);
                            viewHolder.myGridView.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 2 / 3;

                        } else {
                            viewHolder.myGridView.setNumColumns(3);
                            viewHolder.myGridView.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24));

                        }

                        ShangquanPicAdapter shangquanPicAdapter = new ShangquanPicAdapter(picLists);
                        viewHolder.myGridView.setAdapter(shangquanPicAdapter);
                        // A tap on any picture cell forwards to the row's click, so it opens the
                        // same detail screen as the row.
                        viewHolder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                viewHolder.linearLayout.performClick();
                            }
                        });

                    }
                } catch (Exception e) {

                }
            }
            // The listener is rebuilt on every bind and captures the bound position.
            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives the topic id, the video URL and an empty search
                    // string.
                    Intent intent = new Intent(getContext(), TopicDetailsActivity.class);
                    intent.putExtra("topicId", topicList.get(position).getTopicId());
                    intent.putExtra("search", "");
                    intent.putExtra("videourl", topicList.get(position).getVideoUrl());
                    startActivity(intent);
                }
            });


        }

        @Override
        public int getItemCount() {
            return topicList.size();
        }

        /**
         * Holds the row's views, looked up once per inflated row.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {


            private ImageView imgPlay;
            private FrameLayout frameLayout;

            private TextView tvContent;
            private ImageView imageView;

            private TextView time;

            private MyGridView myGridView;

            private TextView tvTpnm;

            private LinearLayout linearLayout;

            public ViewHolder(View view) {
                super(view);

                imgPlay = (ImageView) view.findViewById(R.id.img_play);
                frameLayout = (FrameLayout) view.findViewById(R.id.cirlce_video);
                tvContent = (TextView) view.findViewById(R.id.tv_content);
                imageView = (ImageView) view.findViewById(R.id.img_video);
                time = (TextView) view.findViewById(R.id.tv_time);

                myGridView = (MyGridView) view.findViewById(R.id.gv_piclist);

                tvTpnm = (TextView) view.findViewById(R.id.topic_tpnm);

                linearLayout = (LinearLayout) view.findViewById(R.id.linearlayout);

            }

        }
    }

    /**
     * Grid adapter over one post's pictures. getItem and getItemId return placeholders because the
     * grid's click listener only forwards to the row.
     */
    class ShangquanPicAdapter extends BaseAdapter {

        private List<TopicList.PicList> picLists;

        ShangquanPicAdapter(List<TopicList.PicList> picLists) {
            this.picLists = picLists;

        }

        @Override
        public int getCount() {
            return picLists.size();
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
                // Inflates only when no recycled view is supplied; otherwise the recycled cell is
                // reused.
                convertView = getActivity().getLayoutInflater().inflate(R.layout.simple_imageview, null);
            }
            ImageView image = (ImageView) MyUtils.getViewFromVH(convertView,
                    R.id.iv_simple);

            // Cells are a third of (screen width minus 36dp) wide and a quarter of it high, a 4:3
            // shape; for example, 972px gives 324 by 243.
            image.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) / 4;
            image.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) / 3;

            Glide.with(activity).load(Constans.url + picLists.get(position).getPicMini()).placeholder(R.color.img_loading).into(image);
            return convertView;
        }
    }
}
