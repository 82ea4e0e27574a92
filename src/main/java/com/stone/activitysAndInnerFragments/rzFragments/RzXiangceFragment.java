/*
 * Shows one enterprise's records as a two-column grid, paged from the server, with a full-width
 * header row that holds a category grid. finishCreateView wraps ChanpinAdapter in a
 * FooterRecyclerViewAdapter and a GridLayoutManager, then lazyLoad requests page 1. getData posts
 * to an endpoint chosen by the host activity's type, fills cpArrayList and typeArray, and stores
 * the total and page size that drive paging. Scrolling to the bottom asks for the next page while
 * fewer rows than the total are loaded. Tapping a category resets paging and refetches, and
 * tapping an image reports the click and opens a pager over all loaded rows.
 */
package com.stone.activitysAndInnerFragments.rzFragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.renzhengqiye.FragmentrezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.base.LazyFragment;
import com.stone.bean.RenZhengQiYeBean;
import com.stone.picture.ImagePagerActivityneirong;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class RzXiangceFragment extends LazyFragment {
    /**
     * Kept across onCreateView calls so the inflated hierarchy is reused instead of rebuilt.
     */
    private View mLayout;
    private RecyclerView mRecyclerView;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    private TypeAdapter typeAdapter;

    /**
     * One-based page number sent as "pageNo". onBottom raises it before a load-more, and a failed
     * load-more lowers it again.
     */
    private int pageNo = 1;
    /**
     * Empty means no category filter. TypeAdapter clicks set it to the chosen type's id.
     */
    private String tpId = "";
    /**
     * Loaded rows in server order. Adapter position p maps to index p - 1, because position 0 is
     * the header.
     */
    private ArrayList<RenZhengQiYeBean.Rows> cpArrayList = new ArrayList<>();
    /**
     * Header categories: a local "全部" entry first, then the server types. Only filled when the
     * host is FragmentrezhengActivity or MarblerezhengActivity.
     */
    private ArrayList<RenZhengQiYeBean.Type> typeArray = new ArrayList<>();
    private int qiyeID;
    /**
     * Chooses which name getter and URL prefix the row binding uses. It starts at 2.
     */
    private int tposition = 2;
    /**
     * Written while a row is bound and read later by the image click listener, so the click builds
     * URLs with the prefix from the most recent bind.
     */
    private String urlString = "";

    /**
     * Index in typeArray drawn as selected; 0 is the "全部" entry once types are loaded.
     */
    private int selectedPosition = 0;
    /**
     * Sent as the "frompage" extra. It keeps its previous value, empty at first, when the host is
     * none of the three known activities.
     */
    private String xcPage = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mLayout) {
            mLayout = inflater.inflate(R.layout.fragment_renzhengqiye_item, container, false);
        }
        // A view can have only one parent, so the reused layout is detached from its old container
        // before it is returned.
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (null != parent) {
            parent.removeView(mLayout);
        }

        // Read on every onCreateView. Bundle.getInt gives 0 when the key is missing, and a missing
        // arguments bundle makes this line throw.
        qiyeID = getArguments().getInt("qiyeID");

        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle mSavedInstanceState) {
        mRecyclerView = mLayout.findViewById(R.id.recyclerview);

        ChanpinAdapter mAdapter = new ChanpinAdapter(getContext());
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getContext(), mAdapter);

        //设置LayoutManager
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        // The header (position 0) and the footer take both spans, and rows take one. Example:
        // position 0 spans the width, then positions 1 and 2 share the next row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0 || mFooterRecyclerViewAdapter.isFooter(position)) {
                    return 2;
                }
                return 1;
            }
        });
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        // Marks the views as ready. lazyLoad then fetches only if the fragment is also visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Both flags are needed. Resetting isPrepared after the request keeps later lazyLoad calls
        // from refetching until the views are prepared again.
        if (!isPrepared || !isVisible) {
            return;
        }
        pageNo = 1;
        // Counter is zeroed because a refresh replaces the list, so the count must start over.
        mCurrentCounter = 0;
        getData(pageNo, true);
        isPrepared = false;
    }


    /**
     * The pageNo parameter shadows the field. With isRefresh true, the lists are cleared inside
     * onResponse, so the old rows stay on screen until the reply arrives and survive a network
     * error.
     */
    private void getData(final int pageNo, final boolean isRefresh) {
        HashMap map = MyUtils.getMap();
        map.put("t", "2");
        map.put("platform", "android");
        map.put("id", qiyeID + "");
        map.put("pageNo", pageNo + "");
        map.put("tpId", tpId);


        String url = "";

        // For any other host, url stays empty and is still posted.
        if (activity instanceof FragmentrezhengActivity || activity instanceof MarblerezhengActivity) {
            url = Constans.queryWebAppMerchantRz;
        } else if (activity instanceof ShiChangQiYe) {
            url = Constans.queryWebAppScMarketRz;
        }


        HTTPUtils1.postVolley(getContext(), url, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (isRefresh) {
                    cpArrayList.clear();
                    typeArray.clear();
                }
                try {
                    RenZhengQiYeBean renZhengQiYeBean = JSON.parseObject(response, RenZhengQiYeBean.class);
                    if (renZhengQiYeBean.getState()) {
                        ArrayList<RenZhengQiYeBean.Rows> arrayList = JSON.parseObject(renZhengQiYeBean.getRows(),
                                new TypeReference<ArrayList<RenZhengQiYeBean.Rows>>() {
                                });
                        // The "暂无数据" toast appears only when the first page comes back empty, not
                        // when a later page is empty.
                        if (pageNo == 1) {
                            if (arrayList.size() == 0) {
                                ToastUtils.showCustomToast(getContext(), "暂无数据");
                            }
                        }
                        cpArrayList.addAll(arrayList);
                        // Loaded-row count compared against TOTAL_COUNTER in onBottom. Example:
                        // total 25, page size 10 gives counts 10, 20 and 25 after three pages, and
                        // at 25 the footer shows TheEnd.
                        mCurrentCounter += arrayList.size();

                        // Categories are rebuilt only on refresh, after the clear above, so a
                        // load-more never duplicates the "全部" entry.
                        if (isRefresh) {
                            // 只有这两种认证页面才加载分类
                            if (activity instanceof FragmentrezhengActivity || activity instanceof MarblerezhengActivity) {
                                ArrayList<RenZhengQiYeBean.Type> arrayList1 = JSON.parseObject(renZhengQiYeBean.getType(),
                                        new TypeReference<ArrayList<RenZhengQiYeBean.Type>>() {
                                        });
                                // Only the name is set on this entry. The click handler recognises
                                // it by that name and clears tpId.
                                RenZhengQiYeBean.Type type0 = new RenZhengQiYeBean.Type();
                                type0.setTpNm("全部");
                                typeArray.add(type0);
                                for (int i = 0; i < arrayList1.size(); i++) {
                                    typeArray.add(arrayList1.get(i));
                                }
                            }
                        }
                        // Both values are overwritten by every successful response, including
                        // load-more pages.
                        TOTAL_COUNTER = renZhengQiYeBean.getTotal();
                        REQUEST_COUNT = renZhengQiYeBean.getPageSize();

                        // 设置脚布局为正常状态
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);

                        // Refresh notifies both adapters. typeAdapter stays null until the header
                        // row has been bound once.
                        if (isRefresh) {
                            // 更新adapter
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                            if (typeAdapter != null) {
                                typeAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // If the server reports failure, its message is shown. On a refresh the
                        // lists were already cleared, so the notify shows an empty grid.
                        ToastUtils.showCustomToast(getContext(), renZhengQiYeBean.getMsg());
                        if (isRefresh) {
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Throwable t) {
                    // Any parse failure only resets the footer. On a refresh the lists may already
                    // have been cleared by then.
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {
                if (!isRefresh) {
                    // Rolls back the increment from onBottom so the next scroll retries the same
                    // page. The field must be qualified because the parameter shadows it.
                    RzXiangceFragment.this.pageNo--;
                }
                RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                ToastUtils.showCustomToast(getContext(), "网络错误");
            }
        });
    }


    /**
     * Feeds the header GridView straight from typeArray. The highlight follows selectedPosition.
     */
    class TypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return typeArray.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = getActivity()
                        .getLayoutInflater()
                        .inflate(R.layout.fragment_renzheng_fenlei_gridview, null);
            }

            TextView textView = (TextView) MyUtils.getViewFromVH(convertView,
                    R.id.button_fragment_renzheng_fenlei_gridview);
            textView.setText(typeArray.get(position).getTpNm());
            // Selecting a category changes the filter, marks it selected and reloads page 1 as a
            // refresh, which replaces both lists.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The synthetic "全部" entry has no id, so it clears the filter. Other entries
                    // turn their numeric id into the string the request expects.
                    if (typeArray.get(position).getTpNm().equals("全部")) {
                        tpId = "";
                    } else {
                        tpId = typeArray.get(position).getTpId() + "";
                    }

                    selectedPosition = position;
                    pageNo = 1;
                    mCurrentCounter = 0;
                    // Zeroing the total makes onBottom show TheEnd rather than fetch while the new
                    // first page is pending: 0 < 0 is false.
                    TOTAL_COUNTER = 0;
                    getData(pageNo, true);
                }
            });

            // The new selection's highlight appears when typeAdapter is notified after the refresh
            // response.
            if (selectedPosition == position) {
                textView.setTextColor(getResources().getColor(R.color.color_019952));
                textView.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
            } else {
                textView.setTextColor(getResources().getColor(R.color.content_color));
                textView.setBackgroundColor(getResources().getColor(R.color.color_f0f0f0));
            }


            return convertView;
        }

        /**
         * getItem and getItemId are placeholders. getView reads typeArray directly by position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * Grid adapter: position 0 is the category header, and positions 1..n show cpArrayList rows,
     * so the count is the row count plus one.
     */
    class ChanpinAdapter extends RecyclerView.Adapter {

        private static final int ITEM_VIEW_TYPE_HEADER = 0;
        private static final int ITEM_VIEW_TYPE_ITEM = 1;

        private LayoutInflater mLayoutInflater;

        ChanpinAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ITEM_VIEW_TYPE_HEADER) {
                return new HeadHolder(mLayoutInflater.inflate(R.layout.qiye_renzheng_head, parent, false));
            } else {
                return new ViewHolder(mLayoutInflater.inflate(R.layout.item_stone_chanpin, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (position == 0) {
                HeadHolder viewHolder = (HeadHolder) holder;

                // A fresh TypeAdapter is made on every header bind and replaces the field that
                // getData notifies.
                typeAdapter = new TypeAdapter();
                viewHolder.gridView.setAdapter(typeAdapter);

                // The header grid loses its padding only under ShiChangQiYe.
                if (activity instanceof ShiChangQiYe) {
                    viewHolder.gridView.setPadding(0, 0, 0, 0);
                }

            } else {
                String name = "";
                // With tposition 2, rows use getAname and albumurl, except under ShiChangQiYe,
                // where the later check switches to getPname and producturl.
                if (tposition == 1) {
                    name = cpArrayList.get(position - 1).getPname();
                    urlString = Constans.producturl;
                }
                if (tposition == 2) {
                    name = cpArrayList.get(position - 1).getAname();
                    urlString = Constans.albumurl;
                }
                if (tposition == 2 && activity instanceof ShiChangQiYe) {
                    name = cpArrayList.get(position - 1).getPname();
                    urlString = Constans.producturl;
                }

                final String picturePath = cpArrayList.get(position - 1).getSmallPic();
                final ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.textView.setText(name);
                // The full-width header shifts the columns: odd positions sit on the left and even
                // ones on the right. Example: position 1 gets 12 left / 3 right, and position 2
                // gets 3 left / 12 right, so the inner gap stays narrow.
                if (position % 2 == 0) {
                    viewHolder.r_cardview.setPadding(MyUtils.Dp2Px(3)
                            , MyUtils.Dp2Px(12), MyUtils.Dp2Px(12), 0);
                } else {
                    viewHolder.r_cardview.setPadding(MyUtils.Dp2Px(12)
                            , MyUtils.Dp2Px(12), MyUtils.Dp2Px(3), 0);
                }
                // Thumbnail URL is the chosen prefix plus the row's small-picture path.
                Glide
                        .with(activity)
                        .load(urlString + picturePath)
                        .placeholder(R.color.img_loading)
                        .into(viewHolder.imageView);


                // Label passed to the enterprise analytics call below.
                String formPage = "";
                if (tposition == 1) {
                    formPage = "企业~产品";
                } else if (tposition == 2) {
                    formPage = "企业~相册";
                }

                // Final copies let the anonymous click listener read the values chosen for this
                // bind.
                final String finalFormPage = formPage;

                final String finalName = name;
                viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // 上传访问用户
                        HashMap map = MyUtils.getMap();
                        map.put("t", "2");
                        map.put("id", qiyeID + "");
                        if (SPrefUtils.getInt("usrId", -1) != -1) {
                            map.put("userId", SPrefUtils.getInt("usrId", -1) + "");
                        }
                        HTTPUtils1.postVolley(getContext(), Constans.queryWebAppUserClick, map, new VolleyListener() {
                            @Override
                            public void onResponse(String response) {
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        });

                        // 大数据接口
                        try {
                            // Enterprise detail comes from whichever known activity hosts the
                            // fragment. Any exception here, such as a null detail, is swallowed so
                            // the pager still opens.
                            RenZhengQiYeBean.RenZhengQiYeBean_Detail detail;
                            if (activity instanceof FragmentrezhengActivity) {
                                detail = ((FragmentrezhengActivity) activity).getDetail();
                                xcPage = "qiyexc";

                            } else if (activity instanceof MarblerezhengActivity) {
                                detail = ((MarblerezhengActivity) activity).getDetail();
                                xcPage = "qiyexc";

                            } else if (activity instanceof ShiChangQiYe) {
                                detail = ((ShiChangQiYe) activity).getDetail();
                                xcPage = "mendianxc";

                            } else {
                                // Unknown host: an empty detail is used and xcPage is left
                                // unchanged.
                                detail = new RenZhengQiYeBean.RenZhengQiYeBean_Detail();
                            }


                            MyUtils.setEnterpriseBigData(getContext(),
                                    qiyeID, detail.getMerchantNm(),
                                    finalFormPage, "", finalName,
                                    detail.getProvince(), detail.getCity(), detail.getArea());
                        } catch (Exception e) {
                        }

                        // Arrays cover every loaded row in list order, so "image_index" = position
                        // - 1 points at the tapped row. Names come from getAname for every row.
                        String[] imageUrls = new String[cpArrayList.size()];
                        String[] image_name = new String[cpArrayList.size()];
                        String[] originalPic_urls = new String[cpArrayList.size()];
                        String[] image_content = new String[cpArrayList.size()];
                        String[] imageIds = new String[cpArrayList.size()];
                        for (int i = 0; i < cpArrayList.size(); i++) {
                            imageUrls[i] = urlString + cpArrayList.get(i).getPic();
                            image_name[i] = cpArrayList.get(i).getAname();
                            image_content[i] = cpArrayList.get(i).getRemo();
                            imageIds[i] = cpArrayList.get(i).getId() + "";

                            if (cpArrayList.get(i).getOriginalPic() != null
                                    && !cpArrayList.get(i).getOriginalPic().equals("")) {
                                // Left null for rows with a null or empty original picture, so the
                                // pager receives gaps at those indexes.
                                originalPic_urls[i] = urlString + cpArrayList.get(i).getOriginalPic();
                            }
                        }
                        Intent intent = new Intent(getContext(), ImagePagerActivityneirong.class);
                        intent.putExtra("image_urls", imageUrls);
                        intent.putExtra("image_name", image_name);
                        intent.putExtra("image_index", position - 1);
                        intent.putExtra("image_content", image_content);
                        // Tests the array length, which equals the row count, not whether any
                        // original URL was filled.
                        if (originalPic_urls.length > 0) {
                            intent.putExtra("originalPic_urls", originalPic_urls);
                        }
                        intent.putExtra("image_ids", imageIds);
                        intent.putExtra("qiyeid", qiyeID + "");
                        intent.putExtra("frompage", xcPage);
                        startActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Row count plus one for the header at position 0.
            return cpArrayList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return ITEM_VIEW_TYPE_HEADER;
            }
            return ITEM_VIEW_TYPE_ITEM;
        }

        /**
         * Row holder. The image height is set once, when the holder is created.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView textView;
            private ImageView imageView;
            private LinearLayout r_cardview;

            public ViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.textView_fragment_qiye_longxing_qiyechangpin_gridview);
                imageView = (ImageView) itemView.findViewById(R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview);
                r_cardview = itemView.findViewById(R.id.rl_item_chanpin);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // Example: with a 1080 px screen and Dp2Px(30) returning 90, the height is (1080 -
                // 90) / 3 = 330 px.
                params.height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 3;
            }
        }

        /**
         * Holds the header's category GridView, which onBindViewHolder fills with a TypeAdapter.
         */
        private class HeadHolder extends RecyclerView.ViewHolder {
            private GridView gridView;

            public HeadHolder(View itemView) {
                super(itemView);
                gridView = (GridView) itemView.findViewById(R.id.gridview_fragment_rezhengqiye_zhuye_chanpinfenlei);
            }
        }


    }

    /*****
     * ===========================以下是RecyclerView 上拉加载更多的支持 =====================================
     ********/
    private int REQUEST_COUNT;
    /**
     * mCurrentCounter counts loaded rows and TOTAL_COUNTER is the server total. Together with
     * REQUEST_COUNT, the page size given to the footer, they decide whether onBottom fetches more.
     */
    private int mCurrentCounter;
    private int TOTAL_COUNTER;
    /**
     * Runs when the list reaches its last item and drives load-more through the footer state.
     */
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onBottom() {

            // 正在加载时不做处理
            if (RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
                return;
            }

            if (mCurrentCounter < TOTAL_COUNTER) {
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);

                // The page is advanced before the request. onErrorResponse steps it back if the
                // load fails.
                pageNo++;
                getData(pageNo, false);
            } else {
                // Every row is loaded, so the footer switches to its end state and no request is
                // sent.
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }

    };




}
