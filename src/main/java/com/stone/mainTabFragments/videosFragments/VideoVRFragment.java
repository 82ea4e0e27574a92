/*
 * Pages through video and VR entries fetched from the server for the type id passed in the
 * fragment arguments, and shows them in a RecyclerView with pull-to-refresh and a loading footer.
 * finishCreateView wires the views and then calls lazyLoad, which fetches page one once, when the
 * view is prepared and the fragment is visible. getData posts the page request, and its response
 * either replaces or extends changquList, the list the inner adapter reads directly. The scroll
 * listener's onBottom asks for the next page while fewer rows are loaded than the server total. A
 * failed load-more steps pageNo back. Tapping an item's image, title or more area opens a web page
 * or the video player, chosen by the item's isType.
 */
package com.stone.mainTabFragments.videosFragments;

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
import com.stone.app.StoneApplication;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class VideoVRFragment extends LazyFragment {
    /**
     * Cached root view, reused when onCreateView runs again for the same fragment instance.
     */
    private View mLayout;
    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * One-based page index; onBottom increments it before a load-more request and a failed
     * load-more decrements it again.
     */
    private int pageNo = 1;
    // 总数量
    private int TOTAL_COUNTER ;
    // 每页的数据条数
    private int REQUEST_COUNT ;
    // 当前已经加载的数据的条数
    private int mCurrentCounter;
    /**
     * Backing list shared by getData, which fills it, and ChangquVrAdapter, which reads it by
     * position.
     */
    private ArrayList<QiyeVRBean.Rows> changquList = new ArrayList<>();
    /**
     * Sent to the server as tpId to select which kind of entries this page lists.
     */
    private int leixing = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once; on a later call it is detached from its old parent
        // first, because a view can have only one parent and returning it while still attached
        // would fail.
        if (null == mLayout) {
            mLayout = inflater.inflate(R.layout.fragment_dyvideo, container, false);
        }
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        // getArguments must not be null here; if the "leixing" key is absent, getInt yields 0.
        leixing = getArguments().getInt("leixing");
        return mLayout;
    }

    /**
     * 填充各控件的数据
     */
    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.viewpager);
        refreshLayout= (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets the paging counters so that onBottom's loaded-versus-total check
                // starts again from page one.
                pageNo =1;
                TOTAL_COUNTER =0;
                mCurrentCounter=0;
                getData(pageNo,true);
            }
        });
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        ChangquVrAdapter mAdapter = new ChangquVrAdapter();
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getContext(), mAdapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.addOnScrollListener(mScrollListener);
        // Marking the view prepared before calling lazyLoad lets the first load start at once if
        // the fragment is already visible; otherwise nothing loads until lazyLoad runs again while
        // visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            getData(pageNo,true);
            // Clearing the flag makes this initial load happen once; later loads come only from
            // refresh and scrolling.
            isPrepared = false;
        }
    }



    /**
     * With isRefresh true, the spinner is shown and the response replaces the list; with false,
     * the rows are appended to it.
     */
    private void getData(int pageNumber,final boolean isRefresh) {

        if(isRefresh){
            refreshLayout.setRefreshing(true);
        }
        HashMap map = MyUtils.getMap();
        map.put("pageNo",""+pageNumber);
        map.put("city","");
        map.put("isVideo","1");
        map.put("version","1");
        // The located city and province are preferred when a city is present; otherwise the
        // province and city held by StoneApplication are sent.
        if(!TextUtils.isEmpty(Constans.locatCity)){
            map.put("mapCity",Constans.locatCity);// 城市
            map.put("mapProvince",Constans.locatProvince);// 省
        }else {
            map.put("mapProvince",StoneApplication.getProvince());// 省
            map.put("mapCity",StoneApplication.getCity());// 城市
        }

        map.put("tpId",""+leixing);
        HTTPUtils1.postVolley(getContext(),Constans.queryWebVrChanQuPage, map,
            new VolleyListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    refreshLayout.setRefreshing(false);
                    // Only a failed load-more rolls pageNo back and resets the footer to Normal,
                    // so the next scroll to the bottom retries the same page instead of staying
                    // blocked in the Loading state.
                    if(!isRefresh){
                        pageNo--;
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    }
                }
                @Override
                public void onResponse(String response) {
                    refreshLayout.setRefreshing(false);
                    QiyeVRBean qiyeVRBean = JSON.parseObject(response, QiyeVRBean.class);
                    // The rows arrive as a separate JSON string inside the response and are parsed
                    // on their own.
                    ArrayList<QiyeVRBean.Rows> rows = JSON.parseObject(qiyeVRBean.getRows(), new TypeReference<ArrayList<QiyeVRBean.Rows>>() {});
                    if(qiyeVRBean.isState()){
                        if(isRefresh){
                            changquList.clear();
                        }
                        changquList.addAll(rows);
                        // Counts accumulate across pages: with total 25 and page size 10, pages 1,
                        // 2 and 3 bring the count to 10, 20 and 25, and then onBottom shows TheEnd
                        // because 25 is not less than 25.
                        mCurrentCounter = mCurrentCounter+rows.size();
                        TOTAL_COUNTER=qiyeVRBean.getTotal();
                        REQUEST_COUNT=qiyeVRBean.getPageSize();
                        // Setting the footer back to Normal re-enables onBottom, which returns
                        // early while the footer is Loading.
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if(isRefresh){
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            // After a refresh the list jumps back to the first row.
                            mRecyclerView.scrollToPosition(0);

                        }
                    }else {
                        // When the server reports failure, the list is emptied and the server's
                        // msg is shown.
                        changquList.clear();
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        ToastUtils.showCustomToast(getContext(),qiyeVRBean.getMsg());
                    }

                }
    });
    }


    private RecyclerOnScrollListener mScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            // Bottom events that arrive while a page is still loading are ignored, so the same
            // page is not requested twice.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if(state == LoadingFooter.State.Loading) {
                return;
            }
            // Before any response, both counters are 0, so this check falls through to TheEnd.
            if (mCurrentCounter < TOTAL_COUNTER ) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo ++;
                getData(pageNo,false);

            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }

    };

    class ChangquVrAdapter extends RecyclerView.Adapter{
        private LayoutInflater mLayoutInflater;

        public ChangquVrAdapter() {
            mLayoutInflater = getActivity().getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = mLayoutInflater.inflate(R.layout.cq_vrlist_item, parent, false);
            return new ViewHolder(itemView);
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int position) {
            final ViewHolder holder = (ViewHolder) viewholder;
            // The image is sized to a 16:9 box across the screen width minus the 24 dp margin. If
            // MyUtils.Dp2Px(24.0F) gives 72 on a screen 1080 wide, the height is (1080 - 72) * 9 /
            // 16 = 567.
            holder.imgVr.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24.0F))*9/16;
            WeakReference<ImageView> targetRef = new WeakReference<ImageView>(holder.imgVr);
            Glide.with(getActivity()).load(Constans.vr+changquList.get(position).getPic()).placeholder(R.color.img_loading).into(targetRef.get());
            holder.name.setText(changquList.get(position).getVrtitle());
            holder.name.setTextColor(getResources().getColor(R.color.color_019952));
            holder.area.setText(changquList.get(position).getAddress());
            holder.area.setTextColor(getResources().getColor(R.color.color_808080));
            holder.line.setBackgroundColor(getResources().getColor(R.color.color_444444));
            holder.imgVr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isType 0 opens the detail page built from ROOTHOST and the item id in
                    // JingZhuangSanDi; 2 plays getUrl in VideoPalyActivity; any other value opens
                    // getUrl itself in JingZhuangSanDi.
                    if(changquList.get(position).getIsType()==0){
                        //打开VR
                        Uri url = Uri.parse(Constans.ROOTHOST + "queryWebVrDetail?id="+ changquList.get(position).getId());
                        Intent it = new Intent(getContext(), JingZhuangSanDi.class);
                        it.putExtra("webtitle",changquList.get(position).getVrtitle());
                        it.putExtra("weburl",""+url);// 需要跳转的地址
                        startActivity(it);
                    }else if(changquList.get(position).getIsType()==2){
                        //跳转到视频播放界面
                        startActivity(new Intent(getContext(), VideoPalyActivity.class).putExtra("videoPath",changquList.get(position).getUrl()));
                    }else{
                        Uri url = Uri.parse(changquList.get(position).getUrl());
                        Intent it = new Intent(getContext(), JingZhuangSanDi.class);
                        it.putExtra("webtitle",changquList.get(position).getVrtitle());
                        it.putExtra("weburl",""+url);// 需要跳转的地址
                        startActivity(it);
                    }
                }
            });
            // The more area and the title both forward to the image's click, so all three share
            // one routing.
            holder.rlMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.imgVr.performClick();
                }
            });
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.imgVr.performClick();
                }
            });
        }
        @Override
        public int getItemCount() {
            // Counts only data rows; the footer row comes from the wrapping
            // FooterRecyclerViewAdapter.
            return changquList.size();
        }
        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView name;
            private TextView area;
            private RelativeLayout rlMore;
            private ImageView imgVr;
            private View line;
            public ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.tv_name);
                area= (TextView) itemView.findViewById(R.id.tv_area);
                rlMore  = (RelativeLayout) itemView.findViewById(R.id.rl_more);
                imgVr  = (ImageView) itemView.findViewById(R.id.img_vr);
                line=itemView.findViewById(R.id.bottom_line);
            }
        }
    }
}
