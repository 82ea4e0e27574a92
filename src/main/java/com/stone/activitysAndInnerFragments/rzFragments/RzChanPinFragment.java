/*
 * Shows the product list of one certified enterprise as a two-column grid, with a full-width
 * header row of category filters, and fetches it page by page from the server. onCreateView reads
 * the enterprise id from the arguments; finishCreateView wires the load-more footer and the grid,
 * then lazyLoad fetches page 1 as a refresh. getData picks the endpoint by host activity, appends
 * rows, rebuilds the category list on refresh, and stores the total and page size that the
 * load-more listener compares against. A category click resets paging and refetches, and an item
 * click opens a video, a detail screen or an image pager depending on the host and productPage.
 */
package com.stone.activitysAndInnerFragments.rzFragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.EnterpriseProductDetailActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.FragmentrezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.app.StoneApplication;
import com.stone.base.LazyFragment;
import com.stone.bean.RenZhengQiYeBean;
import com.stone.picture.ImagePagerActivityneirong;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.ToastUtils;
import com.stone.video.VideoPalyActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 认证企业主页----的产品界面
 */

public class RzChanPinFragment extends LazyFragment {

    /**
     * Page number sent as pageNo; starts at 1, load-more increments it, and a category click
     * resets it to 1.
     */
    private int pageNo = 1;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private View mLayout;
    private ClassicsFooter footer;
    /**
     * Category name sent as tpNm; an empty value asks for every category, and picking "全部" sets it
     * back to empty.
     */
    private String tpnm="";
    /**
     * Product rows shown in the grid; adapter position p shows element p-1 because position 0 is
     * the header.
     */
    private ArrayList<RenZhengQiYeBean.Rows> cpArrayList = new ArrayList<>();
    /**
     * Categories for the header grid; on a refresh it is rebuilt with a local "全部" entry first,
     * followed by the server's types.
     */
    private ArrayList<RenZhengQiYeBean.Type> typeArray = new ArrayList<>();
    private ChanpinAdapter chanpinAdapter;
    /**
     * Running count of rows received across pages; compared with TOTAL_COUNTER to decide whether
     * another page exists, and reset to 0 on a category click.
     */
    private int mCurrentCounter;
    /**
     * Total row count reported by the last successful response; 0 until the first one arrives.
     */
    private int TOTAL_COUNTER;
    /**
     * Page size reported by the last successful response; a total below it means everything fits
     * on one page.
     */
    private int REQUEST_COUNT;
    private int qiyeID;
    /**
     * Created when the header row is bound, so it stays null until then and getData checks it
     * before notifying.
     */
    private TypeAdapter typeAdapter;
    /**
     * Image base URL chosen per item during binding; smallPic, pic and originalPic are appended to
     * it to build full image addresses.
     */
    private String urlString="";
    /**
     * Index in typeArray that is highlighted; starts at 0, which is the "全部" entry after a
     * refresh.
     */
    private int selectedPosition=0;
    private String tpId="";
    /**
     * Value passed as the "frompage" extra to the image pager; it stays empty until the
     * market-host click branch sets it.
     */
    private String fromPage="";
    /**
     * Flag taken from the first page's response; when it is 1, items in enterprise hosts open
     * EnterpriseProductDetailActivity instead of the image pager.
     */
    private int productPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once and then reused on later onCreateView calls, so scroll
        // position and adapters survive recreation of the view.
        if (mLayout==null)
        mLayout = inflater.inflate(R.layout.fragment_renzhengqiye_refresh_item, container, false);
        // A reused view may still be attached to the old container; a View can have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if(parent != null)
            parent.removeView(mLayout);
        Bundle arguments = getArguments();
        // getArguments() must be non-null here; a missing "qiyeID" key reads as 0.
        qiyeID = arguments.getInt("qiyeID");
        tpId = arguments.getString("tpid");

        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        // This assigns a static field, so the no-more-data label changes for every ClassicsFooter,
        // not just this one.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "已全部加载完";
        mRecyclerView= mLayout.findViewById(R.id.recyclerview);
        refreshLayout= mLayout.findViewById(R.id.refreshlayout);
        footer= new ClassicsFooter(activity);
        // A finish duration of 0 hides the footer as soon as a load completes, with no lingering
        // animation.
        footer.setFinishDuration(0);
        refreshLayout.setRefreshFooter(footer);

        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
        refreshLayout.setEnableOverScrollDrag(false);//是否启用越界拖动（仿苹果效果）
        // The content is locked while a page loads, so scrolling cannot trigger overlapping
        // requests.
        refreshLayout.setDisableContentWhenLoading(true);
        // Pull-down refresh is off, so only load-more drives paging; the first page comes from
        // lazyLoad.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);//完全加载后显示FooterView
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout1) {

                // When the total is below the page size, all rows are already shown, so no request
                // is made and the host switches its pager instead (index 2 in
                // FragmentrezhengActivity, 1 in MarblerezhengActivity). For example, total 5 with
                // page size 10 takes this path. Before any response both values are 0, so the
                // check is false.
                if (TOTAL_COUNTER<REQUEST_COUNT){
                    //总数少于每页条数，加载完毕
                    refreshLayout1.finishLoadMore();
                    if (activity instanceof FragmentrezhengActivity) {
                        ((FragmentrezhengActivity) activity).setViewPager(2);
                    }else if (activity instanceof MarblerezhengActivity) {
                        ((MarblerezhengActivity) activity).setViewPager(1);
                    }
                    return;
                }

                // Example: with total 25 and page size 10, page 3 is requested after 20 rows;
                // after 25 rows the count is no longer below the total, so the footer shows no
                // more data.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    pageNo++;
                    getData(pageNo,false);
                } else {
                    refreshLayout1.finishLoadMoreWithNoMoreData();
                }
            }
        });
        chanpinAdapter = new ChanpinAdapter(getContext());
        //两列网格，头部占满一行
       final GridLayoutManager mLayoutManager= new GridLayoutManager(getContext(), 2);
        // Position 0 is the category header and spans both columns; every product cell takes one
        // column.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position==0){
                    return 2;
                }else{
                    return 1;
                }
            }
        });

        mRecyclerView.setAdapter(chanpinAdapter);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // lazyLoad proceeds only when isPrepared and isVisible are both true; calling it here
        // covers a fragment that is already visible.
        isPrepared = true;
        lazyLoad();
    }


    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        // The first load is a refresh, so it also fills the category header; clearing isPrepared
        // afterwards stops a second initial fetch.
        getData(pageNo,true);
        isPrepared = false;

    }

    /**
     * Posts one page request; pno is the page to fetch, and IsREfresh clears both lists and
     * rebuilds the categories when the response arrives.
     */
    private void getData(final int pno, final boolean IsREfresh) {

        HashMap<String, String> map = MyUtils.getMap();
        map.put("t", "1");
        map.put("platform","android");
        map.put("id", qiyeID+"");
        map.put("pageNo",pno+"");
        // Sends the current category filter, so every page of a filtered list uses the same tpNm.
        map.put("tpNm",tpnm);
                String url="";
                // The two enterprise hosts use the merchant endpoint and the market host uses the
                // market endpoint; no other host sets a URL.
                if (activity instanceof FragmentrezhengActivity || activity instanceof MarblerezhengActivity) {
                    url= Constans.queryWebAppMerchantRz;
                }else if (activity instanceof ShiChangQiYe){
                    url = Constans.queryWebAppScMarketRz;
        }
        HTTPUtils1.postVolley(getContext(),url , map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the footer animation is stopped; lists and counters keep
                // their values.
                if (refreshLayout!=null)
                    refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(String string) {
                if (refreshLayout!=null)
                    refreshLayout.finishLoadMore();
                // Clearing happens only once a response arrives, so the old items stay visible
                // while the request is in flight.
                if (IsREfresh) {
                    cpArrayList.clear();
                    typeArray.clear();
                }
                try {
                    RenZhengQiYeBean renZhengQiYeBean = JSON.parseObject(string, RenZhengQiYeBean.class);
                    if (renZhengQiYeBean.getState()) {
                        // The rows field is JSON text inside the response and is parsed a second
                        // time into a list of Rows.
                        ArrayList<RenZhengQiYeBean.Rows> rows = JSON.parseObject(renZhengQiYeBean.getRows(), new TypeReference<ArrayList<RenZhengQiYeBean.Rows>>() {});
                        cpArrayList.addAll(rows);
                        // Counts received rows, not pages, so a short last page still makes the
                        // counter reach the total.
                        mCurrentCounter+=rows.size();
                        if (IsREfresh) {
                            // Categories are built only for the two enterprise hosts; under the
                            // market host typeArray stays empty, so the header grid shows nothing.
                            if (activity instanceof FragmentrezhengActivity || activity instanceof MarblerezhengActivity) {
                                ArrayList<RenZhengQiYeBean.Type> types = JSON.parseObject(renZhengQiYeBean.getType(), new TypeReference<ArrayList<RenZhengQiYeBean.Type>>() {});
                                RenZhengQiYeBean.Type type = new RenZhengQiYeBean.Type();
                                type.setTpNm("全部");
                                typeArray.add(type);
                                typeArray.addAll(types);
                            }
                        }
                        // productPage is read only from page 1, so later pages cannot change how
                        // items open.
                        if (pno == 1) {
                            productPage = renZhengQiYeBean.getProductPage();
                        }

                        TOTAL_COUNTER = renZhengQiYeBean.getTotal();
                        REQUEST_COUNT= renZhengQiYeBean.getPageSize();
                        // With fewer rows than one page, automatic load-more is turned off and a
                        // 12dp bottom padding is added below the list.
                        if(TOTAL_COUNTER<REQUEST_COUNT){//总数少于每页条数，加载完毕
                            refreshLayout.setEnableAutoLoadMore(false);
                            refreshLayout.setPadding(0, 0, 0, MyUtils.Dp2Px(12));

                        }else{
                            refreshLayout.setEnableAutoLoadMore(true);
                        }

                        // The header adapter exists only after the header row has been bound;
                        // before that the null check skips it.
                        if (IsREfresh && (typeAdapter!=null)) {
                            typeAdapter.notifyDataSetChanged();
                        }

                        chanpinAdapter.notifyDataSetChanged();
                    } else {
                        // A false state shows the server's message and adds nothing to the lists.
                        ToastUtils.showCustomToast(StoneApplication.getInstance(), renZhengQiYeBean.getMsg());
                    }

                } catch (Throwable e) {
                    // Any parse failure or null field lands here and shows a generic toast; rows
                    // already added before the failure stay in the list.
                    ToastUtils.showCustomToast(StoneApplication.getInstance(), "数据加载失败");
                }
                // On a refresh both adapters are notified again even after a failure, so a cleared
                // list is redrawn empty rather than left stale.
                if (IsREfresh) {
                    chanpinAdapter.notifyDataSetChanged();
                    if (typeAdapter!=null) typeAdapter.notifyDataSetChanged();
                }


            }
        });


    }




    /**
     * Adapter for the grid: one header at position 0, then one cell per element of cpArrayList.
     */
    class ChanpinAdapter extends RecyclerView.Adapter{

        private LayoutInflater mLayoutInflater;
        /**
         * View types returned by getItemViewType and checked in onCreateViewHolder to pick the
         * header or the product layout.
         */
        private static final int ITEM_VIEW_TYPE_HEADER = 0;
        private static final int ITEM_VIEW_TYPE_ITEM = 1;
        ChanpinAdapter(Context context){
            mLayoutInflater=LayoutInflater.from(context);

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType==ITEM_VIEW_TYPE_HEADER){
                return new HeadHolder(mLayoutInflater.inflate(R.layout.qiye_renzheng_head, parent, false));
            }else{
                return new ViewHolder(mLayoutInflater.inflate(R.layout.item_stone_chanpin, parent, false));
            }

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            String category="";
            // Each time the header is bound, a fresh TypeAdapter is created and stored in
            // typeAdapter, which getData later notifies.
            if (position==0){
                HeadHolder holderheader = (HeadHolder) holder;
                typeAdapter = new TypeAdapter();
                holderheader.gridView.setAdapter(typeAdapter);
                // Under the market host the category grid has all its padding removed.
                if (activity instanceof ShiChangQiYe){
                    holderheader.gridView.setPadding(0,0,0,0);
                }
            }else{
                // tposition 1 labels cells with the product name and uses the product image base;
                // 2 uses the album name and album image base.
                if (tposition == 1) {
                    category = cpArrayList.get(position - 1).getPname();
                    urlString = Constans.producturl;
                }
                if (tposition == 2) {
                    category = cpArrayList.get(position - 1).getAname();
                    urlString = Constans.albumurl;
                }
                ViewHolder holderchanpin = (ViewHolder) holder;
                final  String smallPic = cpArrayList.get(position-1).getSmallPic();
                holderchanpin.textView.setText(category);
                // Because the header takes position 0, odd positions fall in the left column and
                // even ones in the right. Left cells get 12dp on the left and 3dp on the right,
                // right cells the reverse, giving 12dp outer margins and a 6dp gap between
                // columns.
                if (position%2==0){
                    holderchanpin.r_cardview.setPadding(MyUtils.Dp2Px(3),MyUtils.Dp2Px(12),MyUtils.Dp2Px(12),0);
                }else{
                    holderchanpin.r_cardview.setPadding(MyUtils.Dp2Px(12),MyUtils.Dp2Px(12),MyUtils.Dp2Px(3),0);

                }
                // The video badge appears only when the row has a non-empty url; tapping it plays
                // that url in VideoPalyActivity.
                if (!TextUtils.isEmpty(cpArrayList.get(position - 1).getUrl())) {
                    holderchanpin.llVideo.setVisibility(View.VISIBLE);
                    holderchanpin.llVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), VideoPalyActivity.class)
                            .putExtra("videoPath",cpArrayList.get(position - 1).getUrl()));
                        }
                    });
                } else {
                    holderchanpin.llVideo.setVisibility(View.GONE);
                }

                // The thumbnail is the base URL plus smallPic, with a colour placeholder while it
                // loads.
                Glide.with(getContext()).load(urlString+smallPic)
                        .placeholder(R.color.img_loading)
                        .into(holderchanpin.imageView);
                // Copies into final locals so the click listener can capture the category label
                // and the source label for the analytics call.
                final String finalCategory1 = category;
                final String finalFormPage;
                if (tposition == 1) {
                    finalFormPage="企业~产品";
                }else if (tposition == 2) {
                    finalFormPage="企业~相册";
                } else {
                    finalFormPage="";
                }
                holderchanpin.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Market host: the click is reported to the user-click endpoint with t=2
                        // and the enterprise id, and its response is ignored.
                        if (activity instanceof ShiChangQiYe){
                            HashMap<String, String> map = MyUtils.getMap();
                            map.put("t", "2");
                            map.put("id", qiyeID + "");
                            // -1 is the default when no usrId is stored; in that case userId is
                            // left out of the request.
                            if (SPrefUtils.getInt("usrId", -1) != -1)
                                map.put("userId", SPrefUtils.getInt("usrId", -1) + "");
                            HTTPUtils1.postVolley(getContext(), Constans.queryWebAppUserClick, map, new VolleyListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                }

                                @Override
                                public void onResponse(String string) {
                                }
                            });

                            // Reads host details for the analytics call; any exception is
                            // swallowed so the image viewer still opens.
                            try {
                                RenZhengQiYeBean.RenZhengQiYeBean_Detail renZhengQiYeBean_detail;
                                if (activity instanceof FragmentrezhengActivity) {
                                    renZhengQiYeBean_detail = ((FragmentrezhengActivity) activity).getDetail();
                                    fromPage = "qiyecp";
                                }else if (activity instanceof MarblerezhengActivity) {
                                    renZhengQiYeBean_detail = ((MarblerezhengActivity) activity).getDetail();
                                    fromPage = "qiyecp";
                                } else if (activity instanceof ShiChangQiYe) {
                                    renZhengQiYeBean_detail = ((ShiChangQiYe) activity).getDetail();
                                    fromPage = "mendiancp";
                                } else {
                                    renZhengQiYeBean_detail = new RenZhengQiYeBean.RenZhengQiYeBean_Detail();
                                }


                                MyUtils.setEnterpriseBigData(getContext(),qiyeID,renZhengQiYeBean_detail.getMerchantNm(),
                                        finalFormPage,"", finalCategory1
                                        ,renZhengQiYeBean_detail.getProvince(),
                                        renZhengQiYeBean_detail.getCity()
                                        ,renZhengQiYeBean_detail.getArea());
                            } catch (Exception e) {}
                            // Parallel arrays indexed like cpArrayList, so image_index position-1
                            // selects the tapped item; for example, a tap at position 3 opens
                            // index 2.
                            String[] url = new String[cpArrayList.size()];
                            String[] name = new String[cpArrayList.size()];
                            String[] originalurl = new String[cpArrayList.size()];
                            String[] tu_content = new String[cpArrayList.size()];
                            String[] ids = new String[cpArrayList.size()];
                            for (int i = 0; i < cpArrayList.size(); i++) {
                                url[i] = urlString + cpArrayList.get(i).getPic();
                                name[i] = cpArrayList.get(i).getPname();
                                tu_content[i]=cpArrayList.get(i).getPoint();
                                ids[i]=cpArrayList.get(i).getId()+"";
                                // Rows without an original picture leave a null entry, which keeps
                                // the array aligned with the other arrays.
                                if (cpArrayList.get(i).getOriginalPic() != null && !cpArrayList.get(i).getOriginalPic().equals("")){
                                    originalurl[i] = urlString + cpArrayList.get(i).getOriginalPic();
                                }
                            }
                            Intent intent = new Intent(getContext(), ImagePagerActivityneirong.class);
                            intent.putExtra("image_urls", url);
                            intent.putExtra("image_name", name);
                            intent.putExtra("image_index", position-1);
                            intent.putExtra("image_content",tu_content);
                            intent.putExtra("image_ids",ids);
                            intent.putExtra("qiyeid", qiyeID + "");
                            intent.putExtra("frompage", fromPage);
                            if (originalurl.length>0)
                            intent.putExtra("originalPic_urls", originalurl);
                            startActivity(intent);

                        }else{
                            Log.e("rzchanpin", "onClick: "+productPage );
                            // When productPage is 1, the tapped product opens in the detail
                            // activity with tp "2" and the product id as a string.
                            if (productPage==1){
                                startActivity(new Intent(getContext(),EnterpriseProductDetailActivity.class)
                                        .putExtra("tp","2")
                                        .putExtra("productdetail",cpArrayList.get(position-1).getId()+""));
                            }else {

                                // Otherwise the viewer opens over all loaded rows, built the same
                                // way as the market branch, with fromPage keeping whatever value
                                // it last had.
                                String[] url = new String[cpArrayList.size()];
                                String[] names = new String[cpArrayList.size()];
                                String[] originalurl = new String[cpArrayList.size()];
                                String[] tu_content = new String[cpArrayList.size()];
                                String[] ids = new String[cpArrayList.size()];

                                for (int i = 0; i < cpArrayList.size(); i++) {
                                    url[i] = urlString + cpArrayList.get(i).getPic();
                                    names[i] = cpArrayList.get(i).getPname();
                                    tu_content[i] = cpArrayList.get(i).getPoint();
                                    ids[i] = cpArrayList.get(i).getId() + "";
                                    if (cpArrayList.get(i).getOriginalPic() != null && !cpArrayList.get(i).getOriginalPic().equals(""))
                                        originalurl[i] = urlString + cpArrayList.get(i).getOriginalPic();
                                }
                                Intent intent1 = new Intent(getContext(), ImagePagerActivityneirong.class);
                                intent1.putExtra("image_urls", url);
                                intent1.putExtra("image_name", names);
                                intent1.putExtra("image_index", position-1);
                                intent1.putExtra("image_content", tu_content);
                                intent1.putExtra("image_ids", ids);
                                intent1.putExtra("qiyeid", qiyeID + "");
                                intent1.putExtra("frompage", fromPage);
                                if (originalurl.length > 0)
                                    intent1.putExtra("originalPic_urls", originalurl);
                                startActivity(intent1);
                            }

                        }

                    }
                });

            }




        }

        @Override
        public int getItemCount() {
            // One extra slot for the header, so the count is 1 even when no products are loaded.
            return cpArrayList.size()+1;
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 is the header; this must stay consistent with the span lookup and
            // the position-1 indexing.
            if (position==0){
                return ITEM_VIEW_TYPE_HEADER;
            }else{
                return ITEM_VIEW_TYPE_ITEM;
            }
        }

        /**
         * Holds the category GridView that TypeAdapter fills.
         */
        private class HeadHolder extends RecyclerView.ViewHolder {
            private GridView gridView;
            public HeadHolder(View inflate) {
                super(inflate);
                gridView =  inflate.findViewById(R.id.gridview_fragment_rezhengqiye_zhuye_chanpinfenlei);
            }
        }

        /**
         * Holds the label, thumbnail, padded cell container and video badge of one product cell.
         */
        private class   ViewHolder extends RecyclerView.ViewHolder {
            private TextView textView;
            private ImageView imageView;
            private LinearLayout r_cardview;
            private LinearLayout llVideo;
            public ViewHolder(View inflate) {
                super(inflate);
                textView = inflate.findViewById(R.id.textView_fragment_qiye_longxing_qiyechangpin_gridview);
                imageView = inflate.findViewById(R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview);
                r_cardview= inflate.findViewById(R.id.rl_item_chanpin);
                // The thumbnail height is a third of the screen width minus 30dp; for example,
                // 1080px with Dp2Px(30) returning 90 gives 330px.
                imageView.getLayoutParams().height=(MyUtils.getScreenWidth()-MyUtils.Dp2Px(30))/3;
                llVideo = inflate.findViewById(R.id.ll_video);
            }
        }
    }
    /**
     * Selects how cells are labelled and which image base URL they use; it starts at 1.
     */
    private int tposition = 1;
    /**
     * 分类选择
     */
    class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One button per category; the count is 0 until a refresh fills typeArray.
            return typeArray.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A new cell is inflated only when the GridView has no recycled view to reuse.
                convertView = getActivity().getLayoutInflater().inflate(R.layout.fragment_renzheng_fenlei_gridview, null);
            }
            // The button is looked up through MyUtils.getViewFromVH on the cell view.
            TextView textView = (TextView) MyUtils.getViewFromVH(convertView, R.id.button_fragment_renzheng_fenlei_gridview);
            textView.setText(typeArray.get(position).getTpNm());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "全部" is the local entry added in getData; choosing it clears the filter
                    // instead of sending that text.
                    if (typeArray.get(position).getTpNm().equals("全部")){
                        tpnm = "";
                    }else{
                        tpnm=typeArray.get(position).getTpNm();
                    }

                    // The selection is stored first, so the highlight moves when the refresh in
                    // getData notifies typeAdapter.
                    selectedPosition = position;

                    // Paging state is reset so the counters describe the new category;
                    // setNoMoreData(false) re-arms the footer after an earlier no-more-data state.
                    pageNo=1;
                    mCurrentCounter=0;
                    TOTAL_COUNTER=0;
                    refreshLayout.setNoMoreData(false);
                    // Fetches page 1 as a refresh, which replaces both the products and the
                    // category list.
                    getData(pageNo,true);
                }
            });
            // The selected category is drawn with the highlight colours on a white background;
            // every other button uses the content colour on a grey background.
            if (selectedPosition == position) {
                textView.setTextColor(getResources().getColor(R.color.color_019952));
                textView.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
            }else {
                textView.setTextColor(getResources().getColor(R.color.content_color));
                textView.setBackgroundColor(getResources().getColor(R.color.color_f0f0f0));
            }
            return convertView;
        }
    }


    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            // 底部
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }

                if (mCurrentCounter < TOTAL_COUNTER) {
                    // loading more
                    RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                    pageNo++;
                    getData(pageNo,false);
                } else {
                    // the end
                    RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                }

        }
    };



}
