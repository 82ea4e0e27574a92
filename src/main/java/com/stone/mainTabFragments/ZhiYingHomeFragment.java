/*
 * Builds a scrolling home screen from one paged POST endpoint: each response fills four shared
 * lists (category rows, new goods, ads and price offers) plus a list of banner image URLs derived
 * from the ads. A RecyclerView shows a single header item holding the ad banner, a horizontal
 * offer carousel and a goods grid, followed by one item per category row. Pull-to-refresh resets
 * the paging counters and reloads page 1, while reaching the bottom asks for the next page until
 * the received count reaches the server total. onCreateView must run before onActivityCreated,
 * because initUI looks up every view inside the inflated mLayout.
 */
package com.stone.mainTabFragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.NetworkImageHolderViewByRadius;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.baojia.BaojiaDetailActivity;
import com.stone.activitysAndInnerFragments.baojia.BaojiaListActivity;
import com.stone.activitysAndInnerFragments.putongqiye.LongxingshicaiActivity;
import com.stone.activitysAndInnerFragments.putongqiye.ShiChangpPuTongQiYe;
import com.stone.activitysAndInnerFragments.putongqiye.WuLiuPt;
import com.stone.activitysAndInnerFragments.renzhengqiye.FragmentrezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.activitysAndInnerFragments.renzhengqiye.WuLiuRz;
import com.stone.activitysAndInnerFragments.shouyetuijian.MarbleTejiaActivity;
import com.stone.activitysAndInnerFragments.zhiying.ZhiYingDetailActivity;
import com.stone.activitysAndInnerFragments.zhiying.ZhiYingListActivity;
import com.stone.bean.ZhiYingHomeBean;
import com.stone.menu.LoginActivity;
import com.stone.menu.WebUrlActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyGridView;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.ToastUtils;
import com.stone.usercenter.ZhiYingFeedbackAddActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ZhiYingHomeFragment extends Fragment {
    private View mLayout;
    private RecyclerView mRecyclerView;//recyclerView
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;//底部加载项adapter
    /**
     * Category rows, shown after the header item. Adapter position p reads index p-1, so the list
     * is appended to across pages and cleared only on refresh.
     */
    private ArrayList<ZhiYingHomeBean.ZRows> arrayList = new ArrayList<ZhiYingHomeBean.ZRows>();
    private ArrayList<ZhiYingHomeBean.GoodsZx> goodsList = new ArrayList<ZhiYingHomeBean.GoodsZx>();
    private ArrayList<ZhiYingHomeBean.AdList> adList = new ArrayList<ZhiYingHomeBean.AdList>();
    private ArrayList<ZhiYingHomeBean.ProductOffer> productOfferList = new ArrayList<ZhiYingHomeBean.ProductOffer>();
    /**
     * Full image URLs for the banner, rebuilt from adList after each successful response rather
     * than filled from the server directly.
     */
    private ArrayList<String> bannerImages = new ArrayList<>();
    /**
     * Page that was last requested. It is incremented before a load-more request and decremented
     * again if that request fails, so a retry asks for the same page.
     */
    private int pageNo = 1;
    private SwipeRefreshLayout refreshLayout;//下拉刷新
    private int scrollY = 200;
    private int overallXScroll = 0;
    private int height = MyUtils.getScreenWidth();
    private TextView tvTitle;
    /**
     * Running count of category rows received since the last refresh, compared with TOTAL_COUNT to
     * decide whether more pages exist.
     */
    private int mCurrentCount;//当前数量
    /**
     * Server-reported total number of rows, replaced by every successful response.
     */
    private int TOTAL_COUNT;//总数量
    /**
     * Page size reported by the server, passed to the footer helper when it changes footer state.
     */
    private int REQUEST_COUNT;//每次加载的数量
    /**
     * Keeps the inflated root in mLayout so initUI can find its child views later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.fragment_zhiyinghome,container,false);
        return mLayout;
    }

    /**
     * Setup is deferred to here so that getActivity() and getContext() are available when the
     * adapters and intents are built.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUI();
    }

    /**
     * Wires the views, the refresh and scroll listeners and the adapter chain, then starts the
     * first page-1 load as a refresh.
     */
    private void initUI() {
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        tvTitle=(TextView)mLayout.findViewById(R.id.tv_title);
        mLayout.findViewById(R.id.rel_ruzhu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the stored token equals the empty string, the login screen opens instead of
                // the feedback form.
                if ("".equals(SPrefUtils.getToken())){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }else {
                    startActivity(new Intent(getContext(), ZhiYingFeedbackAddActivity.class));

                }

            }
        });
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // A pull resets both paging counters before reloading. Without this, mCurrentCount would
        // keep growing across refreshes and the end-of-list check would fire too early.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                mCurrentCount=0;
                TOTAL_COUNT=0;
                getData(pageNo,true);
            }
        });
        // ZhiYingAdapter is wrapped in FooterRecyclerViewAdapter so that the loading and end
        // footer can sit after the content items. Refreshes therefore notify the wrapper, not the
        // inner adapter.
        ZhiYingAdapter zhiYingAdapter = new ZhiYingAdapter();
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getContext(),zhiYingAdapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // recyclerview底部上滑监听
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // The first load uses isRefresh=true, so the spinner shows and the lists are cleared
        // before the first data arrives.
        getData(pageNo, true);
    }
    /**
     * Called when the list is scrolled to its bottom. It either starts the next page or marks the
     * footer as finished.
     */
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            // While the footer shows Loading, a request is already in flight, so further bottom
            // events are ignored to avoid asking for the same page twice.
            if(state == LoadingFooter.State.Loading) {
                return;
            }
            // Example: with a total of 25 and a page size of 10, mCurrentCount becomes 10, then
            // 20, then 25. Pages 2 and 3 are requested, and the next bottom event sets the footer
            // to TheEnd.
            if (mCurrentCount < TOTAL_COUNT) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageNo==1?REQUEST_COUNT+4:REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // pageNo is advanced before the request. The error and exception paths undo this
                // step.
                pageNo++;
                getData(pageNo,false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Posts pageNo and the platform to Constans.queryWebAppShopIndex. isRefresh decides whether
     * the lists are replaced or appended to, and which failure rollback applies.
     */
    private void getData(int page, final boolean isRefresh) {

        // Only refreshes show the pull spinner. Load-more progress is shown by the footer instead.
        if (refreshLayout!= null&&isRefresh) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> map = MyUtils.getMap();
        map.put("pageNo", page +"");
        map.put("platform", "android");
        HTTPUtils1.postVolley(getContext(), Constans.queryWebAppShopIndex, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // A failed load-more rolls pageNo back and returns the footer to Normal, so the
                // next bottom event retries the same page. A failed refresh only stops the
                // spinner.
                if (!isRefresh) {
                    pageNo--;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onResponse(String response) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                try {
                    // The outer object carries state, msg, paging numbers, a title and four nested
                    // fields. The nested fields are parsed separately below as JSON arrays.
                    ZhiYingHomeBean zhiyinghomeBean = JSON.parseObject(response, ZhiYingHomeBean.class);
                    if (zhiyinghomeBean.isState()) {

                        // All five lists are cleared only here, after a successful response, so a
                        // failed refresh leaves the previous content on screen.
                        if (isRefresh){
                            arrayList.clear();
                            goodsList.clear();
                            adList.clear();
                            bannerImages.clear();
                            productOfferList.clear();
                        }
                        // Each nested field is parsed with a TypeReference so that fastjson builds
                        // typed ArrayLists. A field that is missing can yield null, which the
                        // checks below skip.
                        ArrayList<ZhiYingHomeBean.ZRows> listData= JSON.parseObject(zhiyinghomeBean.getRows(), new TypeReference<ArrayList<ZhiYingHomeBean.ZRows>>(){});
                        ArrayList<ZhiYingHomeBean.GoodsZx> goodslistData= JSON.parseObject(zhiyinghomeBean.getGoodsZx(), new TypeReference<ArrayList<ZhiYingHomeBean.GoodsZx>>(){});
                        ArrayList<ZhiYingHomeBean.AdList> adListDatas= JSON.parseObject(zhiyinghomeBean.getAdList(), new TypeReference<ArrayList<ZhiYingHomeBean.AdList>>(){});
                        ArrayList<ZhiYingHomeBean.ProductOffer> ProductOffer= JSON.parseObject(zhiyinghomeBean.getProductOffer(), new TypeReference<ArrayList<ZhiYingHomeBean.ProductOffer>>(){});

                        if (listData!=null){
                            arrayList.addAll(listData);
                        }
                        if (goodslistData!=null){
                            goodsList.addAll(goodslistData);
                        }
                        if (adListDatas!=null){
                            adList.addAll(adListDatas);
                        }
                        if (ProductOffer!=null){
                            productOfferList.addAll(ProductOffer);
                        }
                        //设置轮播图的数据
                        bannerImages.clear();
                        // The banner list is cleared just before this loop and then rebuilt from
                        // the whole adList. A load-more that appends ads therefore does not
                        // duplicate URLs already present.
                        for (int i = 0; i < adList.size(); i++) {
                            bannerImages.add(Constans.adlogourl + adList.get(i).getPic());
                        }
                        // Totals and page size come from the latest response, so a server-side
                        // change in total takes effect on the next bottom event.
                        TOTAL_COUNT=zhiyinghomeBean.getTotal();
                        // Only category rows count toward paging. Goods, ads and offers do not
                        // affect whether more pages are loaded.
                        mCurrentCount+=listData!=null?listData.size():0;
                        REQUEST_COUNT=zhiyinghomeBean.getPageSize();
                        // Returning the footer to Normal clears the Loading state, which
                        // re-enables the bottom-scroll trigger.
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        tvTitle.setText(zhiyinghomeBean.getTitle());
                        // A full dataset notify is sent only for refreshes, through the footer
                        // wrapper that wraps ZhiYingAdapter.
                        if (isRefresh) {
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }


                    } else {
                        // When state is false, the server message is shown as a toast and no list
                        // or counter changes.
                        ToastUtils.showCustomToast(getContext(), zhiyinghomeBean.getMsg());
                    }
                } catch (Throwable e) {
                    // Any parse or binding error during a load-more is treated like a network
                    // error: the page number and footer are rolled back for retry.
                    if (!isRefresh) {
                        pageNo--;
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    }
                }
            }
        });
    }
    /**
     * Horizontal carousel of price offers inside the header. It reads productOfferList directly,
     * so it reflects whatever the last response left there.
     */
    class BaojiaAdapter extends RecyclerView.Adapter  {
        private LayoutInflater mLayoutInflater;
        BaojiaAdapter() {
            mLayoutInflater = getActivity().getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.zhiying_baojia_item,parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holer, final int position) {
           ViewHolder holder=(ViewHolder)holer;

            // Padding gives the first card a 12dp leading edge and the last card a 12dp trailing
            // edge, with 6dp between cards. A single offer takes the first rule because position 0
            // is checked first.
            if (position == 0) {
                holder.llDiscount.setPadding(MyUtils.Dp2Px(12), 0, MyUtils.Dp2Px(6), 0);
            } else if (position > 0 && position == productOfferList.size() -1) {
                holder.llDiscount.setPadding(0, 0, MyUtils.Dp2Px(12), 0);
            } else {
                holder.llDiscount.setPadding(0, 0, MyUtils.Dp2Px(6), 0);
            }
            // Each card is one third of the screen width plus 20dp. On a 1080 px screen where
            // Dp2Px(20) is 60, that is 360+60=420 px, so about two and a half cards are visible.
            holder.llDiscount.getLayoutParams().width = MyUtils.getScreenWidth() / 3 + MyUtils.Dp2Px(20);

            holder.tvName.setText(productOfferList.get(position).getProductName());
            // When the minimum and maximum prices differ, the text shows a range such as ¥100-150.
            // Otherwise it shows the single price.
            if (productOfferList.get(position).getMinPrice()!=productOfferList.get(position).getMaxPrice()){
                holder.tvPrice.setText("¥"+productOfferList.get(position).getMinPrice()+"-"+productOfferList
                        .get(position).getMaxPrice());
            }else {
                holder.tvPrice.setText("¥"+productOfferList.get(position).getMinPrice());
            }


            holder.llDiscount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives the offer id under the "id" key.
                    startActivity(new Intent(getActivity(), BaojiaDetailActivity.class).putExtra("id",productOfferList.get(position).getId()));
                }
            });



        }

        @Override
        public int getItemCount() {
            return productOfferList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder{
            private TextView tvName,tvPrice;
            private LinearLayout llDiscount;
            public ViewHolder(View itemView) {
                super(itemView);
                tvName=(TextView) itemView.findViewById(R.id.tv_name);
                tvPrice=(TextView) itemView.findViewById(R.id.tv_price);
                llDiscount=(LinearLayout) itemView.findViewById(R.id.lay_gv_detials);
            }
        }

    }

    /**
     * Grid adapter for the new goods in the header, holding the list reference it was given, which
     * is the fragment's goodsList.
     */
    class ShangXinAdapter extends BaseAdapter {

        private ArrayList<ZhiYingHomeBean.GoodsZx> goodsList;

        ShangXinAdapter(ArrayList<ZhiYingHomeBean.GoodsZx> goodsList)
        {
            this.goodsList=goodsList;
        }
        @Override
        public int getCount() {
            return goodsList.size();
        }

        @Override
        public Object getItem(int i) {

            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflation happens only when no recycled row is given. The views are then looked up
            // through MyUtils.getViewFromVH and rebound on every call.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.marble_tejia_item, null);
            }

            ImageView imgIcon = MyUtils.getViewFromVH(convertView, R.id.ima_gv_details);
            TextView tvName = MyUtils.getViewFromVH(convertView, R.id.tv_name);
            TextView tvPrice = MyUtils.getViewFromVH(convertView,R.id.tv_price);
            LinearLayout llDiscount = MyUtils.getViewFromVH(convertView,R.id.lay_gv_detials);
            // Image URLs are Constans.shopUrl plus the item's small picture path, with a solid
            // color shown until loading finishes.
            Glide.with(getActivity()).load(Constans.shopUrl + goodsList.get(position).getSmallPic()).placeholder(R.color.img_loading)
                    .into(imgIcon);
            tvName.setText(goodsList.get(position).getGoodsName());
            tvPrice.setText("¥"+goodsList.get(position).getPrice());

            // Three columns share the screen width minus 36dp of margins. Each image height equals
            // that column width, which makes the images square.
            imgIcon.getLayoutParams().height =(MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) / 3;

            llDiscount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap is recorded with the item's id, name and a source label before the
                    // detail screen opens with the same id and title.
                    MyUtils.setZhiyingBigData(getContext(), goodsList.get(position).getId(), goodsList.get(position).getGoodsName(), "直营~直营上新");
                    startActivity(new Intent(getContext(),ZhiYingDetailActivity.class).putExtra("id",goodsList.get(position).getId())
                    .putExtra("title",goodsList.get(position).getGoodsName()));
                }
            });

            return convertView;
        }
    }
    /**
     * Main list adapter: position 0 is the header, and positions 1..n map to arrayList[0..n-1].
     */
    class ZhiYingAdapter extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater;
        /**
         * View type constants returned by getItemViewType and compared in onCreateViewHolder and
         * onBindViewHolder.
         */
        private static final int ITEM_VIEW_HEAD1 = 0; //第一项是头布局
        private static final int ITEM_VIEW_HEAD2 = 1; //其余项是普通布局
        ZhiYingAdapter(){
            mLayoutInflater = getActivity().getLayoutInflater();
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any type other than the header type gets the category row layout.
            if (viewType == ITEM_VIEW_HEAD1) {
                return new HeadHolder(mLayoutInflater.inflate(R.layout.zhiyinghome_item_0, parent, false));
            } else {
                return new ViewHolder(mLayoutInflater.inflate(R.layout.zhiyinghome_item, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
           // Binding the header rebuilds its listeners, banner pages and child adapters every
           // time. This is how refreshed data reaches them after notifyDataSetChanged.
           if (holder.getItemViewType() == ITEM_VIEW_HEAD1) {
               final HeadHolder headholder=(HeadHolder)holder;
                // The header body is hidden when both ads and goods are empty. The offer carousel
                // alone does not keep it visible.
                if (adList.size() > 0||goodsList.size()>0) {
                    headholder.llHeaderView.setVisibility(View.VISIBLE);
                } else {
                    headholder.llHeaderView.setVisibility(View.GONE);
                }

               // This entry and the two below it open the full list with an empty category id and
               // the label for "all", as the shangxin entry does.
               headholder.lrshop.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {

                       startActivity(new Intent(getContext(), ZhiYingListActivity.class).putExtra("tpId","").putExtra("tpNm","全部"));
                   }
               });
                headholder.rlShoptp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        startActivity(new Intent(getContext(), ZhiYingListActivity.class).putExtra("tpId","").putExtra("tpNm","全部"));
                    }
                });
               headholder.lrdiscount.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                    startActivity(new Intent(getContext(),MarbleTejiaActivity.class));
                   }
               });
                headholder.llBaojia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getContext(),BaojiaListActivity.class));
                    }
                });
                headholder.rlBaojia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getContext(),BaojiaListActivity.class));
                    }
                });
               // The banner shows only when ads exist and the stored "tuijianad" value, which
               // defaults to 0, is at most 1. Otherwise it is set to GONE.
               if (adList.size()>0&&SPrefUtils.getInt("tuijianad",0)<=1) {
                   headholder.banner1.setVisibility(View.VISIBLE);
                   // The banner height is a third of the width inside 12dp side margins. On a 1080
                   // px screen where Dp2Px(24) is 72, that gives (1080-72)/3 = 336 px.
                   headholder.banner1.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 3;
                   headholder.banner1.setPages(new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                       @Override
                       public NetworkImageHolderViewByRadius createHolder() {
                           return new NetworkImageHolderViewByRadius();
                       }
                   }, bannerImages)
                           //设置指示器的方向
                           .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                           .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                   // Auto-rotation uses a 5000 ms interval between pages.
                   headholder.banner1.startTurning(5000);
                   headholder.banner1.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                           public void onItemClick(int position) {

                           Intent ShiChang_PT_LongXing = new Intent(getContext(), LongxingshicaiActivity.class);
                           Intent ShiChang_RZ_NormalIntent = new Intent(getContext(), FragmentrezhengActivity.class);
                           Intent ShiChang_RZ = new Intent(getContext(), ShiChangQiYe.class);
                           Intent ShiChang_PT = new Intent(getContext(), ShiChangpPuTongQiYe.class);
                           Intent s = new Intent(getContext(), WuLiuRz.class);
                           Intent w = new Intent(getContext(), WuLiuPt.class);
                        // Banner taps use the tapped ad's fields. A positive market id wins first,
                        // and isTj==1 selects the first market screen type, any other value the
                        // second.
                        if (adList.get(position).getMarketId()>0){
                            MyUtils.setShangjiaBigData(getContext(), adList.get(position).getMarketId(),
                                    "", "直营~广告位1", "", "", "", "", "", "");
                            if (adList.get(position).getIsTj()==1){

                                ShiChang_RZ.putExtra("qiyeID", "" + adList.get(position).getMarketId());
                                startActivity(ShiChang_RZ);
                            }else {

                                ShiChang_PT.putExtra("qiyeID", "" + adList.get(position).getMarketId());
                                startActivity(ShiChang_PT);
                            }

                        }else if (!adList.get(position).getUrl().equals("")){
                            Uri uri = Uri.parse("http://"+adList.get(position).getUrl());
                            Intent intent = new Intent(getContext(), WebUrlActivity.class);
                            intent.putExtra("weburl",""+uri);
                            startActivity(intent);
                        }else {
                            // With neither a market id nor a url, navigation is left to
                            // MyUtils.startActivityWithParams. Only mtp values 2 and 4 are also
                            // recorded, each through a different tracking call.
                            MyUtils.startActivityWithParams(getContext(), adList.get(position).getMtp(), adList.get(position).getMerchantId() + "", adList.get(position).getIsRz(), adList.get(position).getTemplateId());
                            if (adList.get(position).getMtp()==2){
                                MyUtils.setEnterpriseBigData(getContext(), adList.get(position).getMerchantId(), "", "直营~广告位1", "", "", "", "", "");
                            }
                            if (adList.get(position).getMtp()==4){
                                MyUtils.setWuliuBigData(getContext(), adList.get(position).getMerchantId(), "", "直营~广告位1", "", "", "", "", "");
                            }
                        }

                    }
                });
                } else {
                   headholder.banner1.setVisibility(View.GONE);
               }
              // 设置报价数据
               BaojiaAdapter baojiaAdapter=new BaojiaAdapter();
               // A fresh BaojiaAdapter is attached on each header bind, with a horizontal
               // LinearLayoutManager so that offers scroll sideways.
               headholder.baojiaRecyclerView.setAdapter(baojiaAdapter);
               LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
               linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
               headholder.baojiaRecyclerView.setLayoutManager(linearLayoutManager);


               // The grid adapter and the title tap listener are set only when goods exist. With
               // an empty list, the grid keeps whatever adapter it had before.
               if (goodsList.size()>0) {
                   headholder.rlShangXin.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           startActivity(new Intent(getContext(), ZhiYingListActivity.class).putExtra("tpId","").putExtra("tpNm","全部"));
                       }
                   });
                   ShangXinAdapter shangxinadapter = new ShangXinAdapter(goodsList);
                   headholder.goodsGridView.setAdapter(shangxinadapter);
               }
           }else {
                final ViewHolder viewholder=(ViewHolder)holder;
                // Subtract 1 because the header occupies position 0. Position 1 shows
                // arrayList[0].
                viewholder.tvName.setText(arrayList.get(position-1).getTpNm());
                viewholder.imgLogo.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 2;
                Glide.with(getContext()).load(Constans.merchantheadurl + arrayList.get(position-1).getTpPic()).placeholder(R.color.img_loading).into(viewholder.imgLogo);
               // Status values 0 to 4 are matched one by one: 0 hides the badge, and 1 to 4 each
               // show their own status drawable.
               if (arrayList.get(position-1).getStatus()==0){

                   viewholder.imgType.setVisibility(View.GONE);
               }else if (arrayList.get(position-1).getStatus()==1){
                   viewholder.imgType.setVisibility(View.VISIBLE);
                   viewholder.imgType.setImageResource(R.drawable.status1);

               }else if (arrayList.get(position-1).getStatus()==2){
                   viewholder.imgType.setVisibility(View.VISIBLE);
                   viewholder.imgType.setImageResource(R.drawable.status2);

               }else if (arrayList.get(position-1).getStatus()==3){
                   viewholder.imgType.setVisibility(View.VISIBLE);
                   viewholder.imgType.setImageResource(R.drawable.status3);

               }else if (arrayList.get(position-1).getStatus()==4){
                   viewholder.imgType.setVisibility(View.VISIBLE);
                   viewholder.imgType.setImageResource(R.drawable.status4);

               }
                // The row opens the list screen filtered to this category's id and name.
                viewholder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                       startActivity(new Intent(getContext(),ZhiYingListActivity.class).putExtra("tpId",arrayList.get(position-1).getId())
                    .putExtra("tpNm",arrayList.get(position-1).getTpNm()));
                    }
                });
           }
        }

        @Override
        public int getItemViewType(int position) {
            // Only the first position is the header. Every other position, including the one after
            // the last row, reports the row type.
            if (position == 0) {
                return ITEM_VIEW_HEAD1;
            }
            return ITEM_VIEW_HEAD2;
        }

        @Override
        public int getItemCount() {
            // The extra 1 is the header, so the header appears even when no category rows have
            // loaded.
            return arrayList.size()+1;
        }
        /**
         * Holds the header's banner, carousel, grid and entry views, found once per inflated
         * header layout.
         */
        private class HeadHolder extends RecyclerView.ViewHolder {

            private ConvenientBanner banner1;
            private RecyclerView baojiaRecyclerView;
            private RelativeLayout rlShangXin,rlShoptp,rlBaojia;
            private MyGridView goodsGridView;
            private LinearLayout lrshop,lrdiscount,llBaojia;
            private LinearLayout llHeaderView;

            public HeadHolder(View itemView) {
                super(itemView);
                banner1 = (ConvenientBanner) itemView.findViewById(R.id.ad_banner);
                rlShangXin=(RelativeLayout)itemView.findViewById(R.id.rl_shagnxin) ;
                goodsGridView=(MyGridView)itemView.findViewById(R.id.gv_zhiying_shangxin) ;
                lrshop=(LinearLayout)itemView.findViewById(R.id.rl_shop);
                lrdiscount=(LinearLayout)itemView.findViewById(R.id.rl_discount);
                llBaojia=(LinearLayout)itemView.findViewById(R.id.ll_baojia) ;
                baojiaRecyclerView=(RecyclerView) itemView.findViewById(R.id.recyclerview_baojia) ;
                rlShoptp=(RelativeLayout) itemView.findViewById(R.id.rl_shop_tp) ;
                rlBaojia=(RelativeLayout) itemView.findViewById(R.id.rl_baojia) ;
                llHeaderView = (LinearLayout) itemView.findViewById(R.id.refreshlayout_marble);
            }
        }
        /**
         * Holds one category row: a logo scaled to half the usable width, a status badge, a name
         * and the clickable container.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imgLogo,imgType;//头像
            private TextView tvName;

            private LinearLayout linearLayout;
            public ViewHolder(View itemView) {
                super(itemView);
                imgLogo=(ImageView)itemView.findViewById(R.id.ima_logo);
                imgType=(ImageView)itemView.findViewById(R.id.img_type);
                tvName=(TextView)itemView.findViewById(R.id.tv_name) ;
                linearLayout=(LinearLayout)itemView.findViewById(R.id.linearlayout) ;
            }
        }
    }
}
