/*
 * Loads case entries a page at a time and lists them vertically, with a loading footer. The host
 * activity's type picks the endpoint: the two merchant activities and ShiChangQiYe send qiyeID
 * from the arguments, and any other host sends wlId. The first visible load resets paging and
 * fetches page 1. Reaching the bottom fetches the next page while fewer rows have arrived than the
 * server's total. A failed request rolls the page number back and resets the footer. Tapping an
 * entry opens its detail screen with its id.
 */
package com.stone.activitysAndInnerFragments.rzFragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.renzhengqiye.FragmentrezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.app.StoneApplication;
import com.stone.base.LazyFragment;
import com.stone.bean.JingZhuangBeans;
import com.stone.jingzhuang.jingzhuangDetailsActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 企业、市场、物流案例公共页面
 */
public class RzAnliFragment extends LazyFragment {
    private View mLayout;
    /**
     * qiyeID and wlId come from the arguments. pageNo, mCurrentCounter and TOTAL_COUNTER drive
     * paging, and REQUEST_COUNT is the server's page size, passed to the footer helper.
     */
    private int qiyeID, wlId, pageNo=1, REQUEST_COUNT, mCurrentCounter, TOTAL_COUNTER;
    private RecyclerView mRecyclerView;
    private AnliAdapter anliAdapter;
    private ArrayList<JingZhuangBeans.Jingzhuang_ItemBeans> pic_list=new ArrayList<>();
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused across view recreations. It is detached from its
        // old parent below, because a view that still has a parent cannot be added to a new
        // container.
        if (mLayout==null){
            mLayout=inflater.inflate(R.layout.fragment_renzhengqiye_item,container,false);
        }
        Bundle bundle=getArguments();
        // getArguments must not be null here; a missing key reads as 0.
        qiyeID=bundle.getInt("qiyeID");
        wlId=bundle.getInt("wlId");
        ViewGroup parent= (ViewGroup) mLayout.getParent();
        if (parent!=null){
            parent.removeView(mLayout);
        }
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView= (RecyclerView) mLayout.findViewById(R.id.recyclerview);
        anliAdapter=new AnliAdapter(getContext());
        RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(recyclerViewNoBugLinearLayoutManager);
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getContext(), anliAdapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            // Paging restarts on the first visible load, before page 1 is requested as a refresh.
            pageNo=1;
            mCurrentCounter=0;
            TOTAL_COUNTER=0;
            getData(1,true);
            isPrepared = false;
        }
    }
    /**
     * The parameter pageNo shadows the field, so the pageNo == 1 check in the callback tests the
     * requested page, not the field.
     */
    private void getData(int pageNo, final boolean isRefresh){
        Map<String, String> params = MyUtils.getMap();
        params.put("t", "4");
        params.put("platform", "android");
        params.put("pageNo", "" + pageNo);
        String url;
        if (activity instanceof FragmentrezhengActivity||activity instanceof MarblerezhengActivity) {
            params.put("id", ""+qiyeID);
            url = Constans.queryWebAppMerchantRz;
        } else if (activity instanceof ShiChangQiYe) {
            params.put("id", "" + qiyeID);
            url = Constans.queryWebAppScMarketRz;
        } else {
            params.put("id", "" + wlId);
            url = Constans.queryWebAppLogisticsRz;
        }
        HTTPUtils1.postVolley(getContext(), url,params,new VolleyListener() {
            @Override
            public void onResponse(String s) {
                if (isRefresh) {
                    pic_list.clear();
                }
                try {
                    JingZhuangBeans jingZhuangBeans = JSON.parseObject(s, JingZhuangBeans.class);
                    if (jingZhuangBeans.isState()) {
                        List<JingZhuangBeans.Jingzhuang_ItemBeans> strings = jingZhuangBeans.getRows();
                        // An empty first page shows a toast and returns before the total, page
                        // size and footer are updated. An empty later page falls through and
                        // updates them.
                        if (strings != null && strings.size() > 0) {
                            pic_list.addAll(strings);
                            mCurrentCounter += strings.size();
                        } else if (pageNo == 1) {
                            ToastUtils.showCustomToast(StoneApplication.getInstance(), "暂无数据");
                            return;
                        }
                        // Example: with a total of 12 and a page size of 10, one page leaves 10 <
                        // 12, so onBottom asks for page 2. After 12 rows it shows TheEnd.
                        TOTAL_COUNTER = jingZhuangBeans.getTotal();
                        REQUEST_COUNT = jingZhuangBeans.getPageSize();
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if (isRefresh) {
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showCustomToast(StoneApplication.getInstance(), jingZhuangBeans.getMsg());
                    }
                } catch (Throwable e) {
                    onLoadFailed(isRefresh);
                }
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {
                onLoadFailed(isRefresh);
            }
        });
    }

    private void onLoadFailed(boolean isRefresh) {
        // The page is rolled back only for a load-more and never below 1, so the retry asks for
        // the same page.
        if (!isRefresh && pageNo > 1) {
            pageNo--;
        }
        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }
        /**
         * 加载更多
         */
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            // Bottom events are ignored while the footer shows Loading, so pageNo is not
            // incremented twice.
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            if (mCurrentCounter <TOTAL_COUNTER) {
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                getData(pageNo,false);
            } else {
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };


    class AnliAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;
        AnliAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_quanjing_pic,parent,false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewholder= (ViewHolder) holder;
            final JingZhuangBeans.Jingzhuang_ItemBeans jingzhuang_itemBeans=pic_list.get(position);
            viewholder.name.setText(""+jingzhuang_itemBeans.getHname());
            viewholder.tpnm.setText("类别："+jingzhuang_itemBeans.getTpNm());
            // The image fills the card width (screen minus 24dp) at 16:9, plus 10dp. Example: on a
            // 1080 px screen at 3x density, (1080-72)*9/16=567, plus 30 gives 597 px.
            viewholder.pic.getLayoutParams().height=(MyUtils.getScreenWidth()-MyUtils.Dp2Px(24))*9/16+MyUtils.Dp2Px(10);
            // The holder still holds a strong reference to the image view, so get() returns that
            // same view.
            ImageView vr = new WeakReference<>(viewholder.pic).get();
            // The play icon shows only when ispid equals 1.
            if (pic_list.get(position).getIspid() == 1)
                viewholder.isPlay.setVisibility(View.VISIBLE);
            else
                viewholder.isPlay.setVisibility(View.GONE);

            Glide.with(activity)
                    .load(Constans.hardcover+ jingzhuang_itemBeans.getPic())
                    .placeholder(R.color.img_loading)
                    .into(vr);
            viewholder.jingzhuangClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped entry's id is passed to the detail screen as "hid".
                    startActivity(new Intent(getContext(), jingzhuangDetailsActivity.class)
                            .putExtra("hid",jingzhuang_itemBeans.getId()));
                }
            });
        }


        @Override
        public int getItemCount() {
            return pic_list.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder{
            private ImageView pic;
            private TextView name;
            private TextView tpnm;
            private ImageView isPlay;
            private LinearLayout jingzhuangClick;
            public ViewHolder(View view) {
                super(view);
                jingzhuangClick=view.findViewById(R.id.is_jingzhuang_click);
                pic=view.findViewById(R.id.img_quanjing_pic);
                name=view.findViewById(R.id.tv_quanjing_name);
                tpnm=view.findViewById(R.id.tv_vr_tpmn);
                isPlay=view.findViewById(R.id.is_play);
            }
        }

        }
}
