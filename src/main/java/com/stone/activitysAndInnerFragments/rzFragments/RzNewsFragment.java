/*
 * Shows a paged news list and opens a tapped item in JingZhuangSanDi, passing its title and a
 * detail URL. The endpoint and id depend on the hosting activity: FragmentrezhengActivity or
 * MarblerezhengActivity use the merchant endpoint with "qiyeID", ShiChangQiYe uses the market
 * endpoint with "qiyeID", and any other host uses the logistics endpoint with "wlId".
 * finishCreateView sets up the list, and lazyLoad fetches page 1 once the view is prepared and
 * visible. Bottom scrolls then fetch further pages until the received count reaches the server
 * total, appending rows to arrayList, which NewsAdapter reads directly.
 */
package com.stone.activitysAndInnerFragments.rzFragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.renzhengqiye.FragmentrezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.app.StoneApplication;
import com.stone.base.LazyFragment;
import com.stone.bean.RZQYNewsBean;
import com.stone.jingzhuang.JingZhuangSanDi;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class RzNewsFragment extends LazyFragment {
    private int pageNo = 1;
    /**
     * Rows shared by getData and NewsAdapter; a refresh clears it and a load-more appends to it.
     */
    private ArrayList<RZQYNewsBean.Rows> arrayList = new ArrayList<>();
    private View mLayout;
    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    private int mCurrentCounter = 0;
    /**
     * The server's row total, replaced on every successful response and compared with
     * mCurrentCounter in onBottom.
     */
    private int TOTAL_COUNTER ;
    private int REQUEST_COUNT ;
    /**
     * Both ids are kept; getData picks which one to send based on the type of the host activity.
     */
    private int qiyeID;
    private int wlId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_renzhengqiye_item, container, false);
        }
        // A missing key gives 0 from getInt for either id.
        Bundle bundle = getArguments();
        qiyeID = bundle.getInt("qiyeID");
        wlId = bundle.getInt("wlId");
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView = mLayout.findViewById(R.id.recyclerview);
        NewsAdapter newsAdapter = new NewsAdapter(getContext());
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getContext(), newsAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Runs only when prepared and visible, and clearing isPrepared limits the first-page fetch
        // to once per finishCreateView.
        if (!isPrepared || !isVisible) {
            return;
        }

        getData(pageNo, true);
        isPrepared = false;
    }

    class NewsAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        NewsAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_rzqy_news, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.tvTitle.setText(arrayList.get(position).getTitle());
            viewHolder.tvSubTitle.setText(arrayList.get(position).getDesc());
            viewHolder.tvLls.setText("浏览 " + arrayList.get(position).getClicks());
            // The date fields are filled only when addDate is longer than 10 characters. Its first
            // ten characters are split on '-': the third part is shown as the day and the first
            // two are joined as year-month. A value with fewer than three parts sets neither
            // field.
            if (arrayList.get(position).getAddDate().length() > 10) {
                String start_date = arrayList.get(position).getAddDate().substring(0, 10);
                String[] list = start_date.split("-");
                if (list.length > 2) {
                    viewHolder.tvDay.setText(list[2]);
                    viewHolder.tvYear.setText(list[0] + "-" + list[1]);
                }
            }

            viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail URL is the detail endpoint plus "?id=" and the row id, passed as
                    // a string alongside the title.
                    Uri webpage = Uri.parse(Constans.queryWebAppMerchantNewsDetail + "?id=" + arrayList.get(position).getId());
                    Intent intent = new Intent(getActivity(), JingZhuangSanDi.class);
                    intent.putExtra("webtitle", arrayList.get(position).getTitle());
                    intent.putExtra("weburl", webpage + "");
                    startActivity(intent);
                }
            });
        }


        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvTitle, tvSubTitle, tvDay, tvYear, tvLls;
            private RelativeLayout relativeLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvSubTitle = itemView.findViewById(R.id.tv_subtitle);
                tvDay = itemView.findViewById(R.id.tv_day);
                tvYear = itemView.findViewById(R.id.tv_year);
                tvLls = itemView.findViewById(R.id.tv_lls);
                relativeLayout = itemView.findViewById(R.id.rl_news);
            }
        }
    }

    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            // Bottom events are ignored while a page is loading, so one scroll does not trigger
            // duplicate requests.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // Example with total 12 and pages of 10: after page 1 the counter is 10 < 12, so page
            // 2 is fetched; after it the counter is 12 and the TheEnd footer is shown.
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
     * pageNo is final so the callback can tell the first page from later ones. isRefresh decides
     * whether the list is cleared and the whole adapter notified.
     */
    private void getData(final int pageNo, final boolean isRefresh) {
        String uri = "";
        HashMap<String, String> params = MyUtils.getMap();
        params.put("t", "5");
        params.put("platform", "android");
        params.put("pageNo", pageNo + "");
        // The host type picks both the endpoint and which id is sent; every other host falls back
        // to the logistics endpoint with wlId.
        if (activity instanceof FragmentrezhengActivity || activity instanceof MarblerezhengActivity) {
            uri = Constans.queryWebAppMerchantRz;
            params.put("id", qiyeID + "");
        } else if (activity instanceof ShiChangQiYe) {
            uri = Constans.queryWebAppScMarketRz;
            params.put("id", qiyeID + "");
        } else {
            uri = Constans.queryWebAppLogisticsRz;
            params.put("id", wlId + "");
        }

        HTTPUtils1.postVolley(getContext(), uri, params, new VolleyListener() {

            @Override
            public void onResponse(String response) {
                // The clear happens before parsing, so a failed or false-state refresh still
                // leaves the list empty.
                if (isRefresh) {
                    arrayList.clear();
                }
                // Any exception thrown while parsing or updating is caught, leaving the list as it
                // was after the clear; the footer is then reset, which also refreshes the list.
                try {
                    RZQYNewsBean rzqyNewsBean = JSON.parseObject(response, RZQYNewsBean.class);
                    if (rzqyNewsBean.isState()) {
                        ArrayList<RZQYNewsBean.Rows> temps = JSON.parseObject(rzqyNewsBean.getRows(), new TypeReference<ArrayList<RZQYNewsBean.Rows>>() {
                        });
                        // A null or empty page 1 shows a toast and returns before the footer reset
                        // and the adapter notify. An empty later page falls through, adding no
                        // rows but still updating the total and the footer.
                        if (temps == null || temps.size() <= 0) {
                            if (pageNo==1){
                                ToastUtils.showCustomToast(getContext(),"暂无数据");
                                return;
                            }
                        } else {
                            arrayList.addAll(temps);
                            mCurrentCounter += temps.size();
                        }
                        TOTAL_COUNTER = rzqyNewsBean.getTotal();
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        TOTAL_COUNTER = rzqyNewsBean.getTotal();
                        if (isRefresh) {
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A false state shows the server message through the application context
                        // and leaves the list and counters unchanged.
                        ToastUtils.showCustomToast(StoneApplication.getInstance(), rzqyNewsBean.getMsg());
                    }
                } catch (Throwable t) {
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed load-more undoes the increment from onBottom so the same page is
                // retried on the next scroll; a refresh keeps page 1.
                if (!isRefresh) {
                    RzNewsFragment.this.pageNo--;
                }
                RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }
        });
    }
}
