/*
 * Shows the signed-in user's orders for one goods type as a paged list, with swipe-to-refresh,
 * load-more at the bottom and an action button on each order. initUI reads mlayout, so
 * onCreateView must run first; initUI then wires the swipe layout, footer adapter and scroll
 * listener and loads page 1. getData posts the page number and goodsType, appends the parsed rows
 * to arrayList, and records the page size, total and loaded count that onBottom compares before
 * asking for the next page. OrderAdater draws each row of arrayList and nests a ListViewAdapter
 * for its goods. Its button opens UpdateStatus, which confirms in a dialog, posts the new status
 * and updates that one row on success.
 */
package com.stone.usercenter;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.stone.base.BaseFragment;
import com.stone.bean.OrderBeans;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.ListviewForScrollview;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderFragment extends BaseFragment {

    private View mlayout;
    private RecyclerView mRecyclerView;

    private int REQUEST_COUNTER; //每页数量
    private int TOTAL_COUNT;    //总数
    private int mCurrentCounter;//已加载条数
    private int pageNo = 1;     //当前页数
    private SwipeRefreshLayout refreshLayout;

    private TextView toTop;
    /**
     * Holds the summed vertical scroll (dy) since the top, despite the name; it is reset to 0 when
     * toTop jumps back.
     */
    private int overallXScroll = 0;
    /**
     * Distance over which toTop fades in: with a screen width of 1080, height is 540, so a scroll
     * of 270 gives alpha 0.5.
     */
    private int height = MyUtils.getScreenWidth() / 2;

    /**
     * Shared by the network callbacks and both adapters; positions in OrderAdater index straight
     * into it.
     */
    private ArrayList<OrderBeans.Rows> arrayList = new ArrayList<>();
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    /**
     * Replaced in onCreateView by the "goodsType" argument, which Bundle.getInt reads as 0 when
     * absent, and sent with every page request.
     */
    private int goodsType = 1;
    /**
     * Maps the 1-based server status to a label as status[n-1], so status 2 reads index 1;
     * statuses 2 and 3 share a label, and only 1 to 7 have entries.
     */
    private String[] status ={"待回复","待发货","待发货","已发货","已完成","已取消","待评价"};
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mlayout = getActivity().getLayoutInflater().inflate(R.layout.fragment_myfavorites, null);
        goodsType = getArguments().getInt("goodsType");
        return mlayout;
    }

    @Override
    public void initUI() {
        mRecyclerView = (RecyclerView) mlayout.findViewById(R.id.recyclerview_webnews);
        refreshLayout = (SwipeRefreshLayout) mlayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Zeroing the counters makes onBottom's comparison start over; the old rows stay
                // until a successful response clears them.
                pageNo = 1;
                TOTAL_COUNT = 0;
                mCurrentCounter = 0;
                getData(pageNo, true);
            }
        });
        OrderAdater orderAdater = new OrderAdater();
        // The footer wrapper is what the RecyclerView sees, so notify calls go to
        // mFooterRecyclerViewAdapter rather than to orderAdater.
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getActivity(), orderAdater);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        //滚动监听
        mRecyclerView.addOnScrollListener(onScrollListener);
        toTop = (TextView) mlayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollToPosition(0);
                // scrollToPosition jumps without a matching run of dy values, so the sum is reset
                // here to restart the fade from zero.
                overallXScroll = 0;
            }
        });
        getData(pageNo, true);
    }

    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            overallXScroll = overallXScroll + dy;//滑动的距离累加之和
            // Negative sums are treated like zero, keeping the button hidden.
            if (overallXScroll <= 0) {//在顶部时隐藏返回按钮
                toTop.setAlpha(0f);
            } else if (overallXScroll > 0 && overallXScroll <= height) {//按滑动距离渐显
                float alph = (float) overallXScroll / (float) height;
                toTop.setAlpha(alph);
            } else {
                toTop.setAlpha(1f);
            }
        }

        @Override
        public void onBottom() {
           /* Footer是否在加载中 */
            if (RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
                return;
            }
            // With TOTAL_COUNT 25 and 10 rows per page, 20 loaded rows after two pages request
            // page 3; after it, 25 is not below 25, so the end footer shows.
            if (mCurrentCounter < TOTAL_COUNT) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNTER, LoadingFooter.State.Loading, null);
                // The field is advanced before the request; restoreLoadMore steps it back if this
                // page fails.
                pageNo++;
                getData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNTER, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * The parameter shadows the field pageNo; only the parameter goes into the request, while
     * restoreLoadMore changes the field.
     */
    private void getData(final int pageNo, final boolean isRefresh) {
        if (isRefresh) {
            // Only a refresh shows the swipe spinner; load-more shows its state in the footer
            // instead.
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("pageNo", "" + pageNo);
        map.put("goodsType",""+goodsType);
        HTTPUtils1.postVolley(getContext(), Constans.querWebUserOrder, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // Both callbacks stop the spinner, even for a load-more that never started it.
                refreshLayout.setRefreshing(false);
                restoreLoadMore(isRefresh);
            }

            @Override
            public void onResponse(String arg0) {
                refreshLayout.setRefreshing(false);
                try {
                    // The rows arrive as a JSON string inside the envelope, so they are parsed a
                    // second time into a typed list; this happens before the state check, and a
                    // parse error goes to the catch below.
                    OrderBeans beans = JSON.parseObject(arg0, OrderBeans.class);
                    final ArrayList<OrderBeans.Rows> rows = JSON.parseObject(beans.getRows(), new TypeReference<ArrayList<OrderBeans.Rows>>() {
                    });
                    if (beans.isState()) {
                        if (isRefresh) {
                            // Cleared only on refresh, so later pages append to what is already
                            // shown.
                            arrayList.clear();
                        }
                        arrayList.addAll(rows);
                        REQUEST_COUNTER = beans.getPageSize();
                        TOTAL_COUNT = beans.getTotal();
                        // Added onto the running count, which onRefresh zeroes, so after a refresh
                        // it equals the rows held in arrayList.
                        mCurrentCounter = mCurrentCounter + rows.size();
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if (isRefresh) {
                            // A refresh replaces the whole list, so every row is rebound.
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showCustomToast(getContext(), beans.getMsg());
                        restoreLoadMore(isRefresh);
                    }
                } catch (Throwable t) {
                    restoreLoadMore(isRefresh);
                }
            }
        });
    }
    /**
     * Only a load-more is undone, by stepping pageNo back and resetting the footer so the next
     * onBottom can retry the same page; a failed refresh keeps pageNo at 1 and the old rows.
     */
    private void restoreLoadMore(boolean isRefresh) {
        if (!isRefresh) {
            pageNo--;
            RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        }
    }

    /**
     * Binds one order per row of arrayList; each bind sets every view state, because holders are
     * recycled across orders.
     */
    private class OrderAdater extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;
        public OrderAdater() {
            this.mLayoutInflater = getActivity().getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_usercenter_order, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.orderId.setText("订单:"+String.valueOf(arrayList.get(position).getOrderId()));
            // Type 1 rows skip the status table and show a fixed label.
            if(arrayList.get(position).getType() == 1)
            {
                viewHolder.orderStatus.setText("已在购物车");
            }else{
                // For example status 4 reads status[3].
                viewHolder.orderStatus.setText(""+status[arrayList.get(position).getStatus()-1]);
            }

            // The payment is rendered as HTML so the amount appears bold and coloured.
            viewHolder.orderPayment.setText(Html.fromHtml("总价格：¥<font color='#ec6b4e'><b>"+arrayList.get(position).getPayment()+"</b></font>"));
            // Each bind builds a fresh inner adapter for that order's goods list.
            ListViewAdapter adapter = new ListViewAdapter(arrayList.get(position).getOrderItem());
            viewHolder.itemList.setAdapter(adapter);
            // The shipping block shows only when both the code and the name are non-empty; the
            // other branch must hide it so a recycled holder does not keep an older order's
            // shipping text.
            if(TextUtils.isEmpty(arrayList.get(position).getShippingCode()) || TextUtils.isEmpty(arrayList.get(position).getShippingName())){
                viewHolder.llshipping.setVisibility(View.GONE);
            }else{
                viewHolder.llshipping.setVisibility(View.VISIBLE);
                viewHolder.shippingCode.setText(arrayList.get(position).getShippingCode());
                viewHolder.shippingName.setText(arrayList.get(position).getShippingName());
            }

            // Type 1 rows get an order button that calls UpdateStatus with status 1 and type 1;
            // other rows branch on status.
            if(arrayList.get(position).getType() == 1){   //购物车
                viewHolder.orderClick.setVisibility(View.VISIBLE);
                viewHolder.orderClick.setTextColor(getResources().getColor(R.color.color_ffffff));
                viewHolder.orderClick.setBackground(getResources().getDrawable(R.drawable.bg_vipup));
                viewHolder.orderClick.setText("立即下单");
                viewHolder.orderClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        UpdateStatus(1,position,arrayList.get(position).getOrderId(),1);
                    }
                });
            }else{
                // Statuses 1 to 3 offer cancelling (new status 6), status 4 offers confirming
                // receipt (new status 5), and any higher status hides the button.
                if(arrayList.get(position).getStatus()<=3){
                    viewHolder.orderClick.setVisibility(View.VISIBLE);
                    viewHolder.orderClick.setTextColor(getResources().getColor(R.color.title_color));
                    viewHolder.orderClick.setBackground(getResources().getDrawable(R.drawable.circle_search_bg));
                    viewHolder.orderClick.setText("取消订单");
                    viewHolder.orderClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UpdateStatus(6,position,arrayList.get(position).getOrderId(),2);
                        }
                    });
                }else if(arrayList.get(position).getStatus() == 4){
                    viewHolder.orderClick.setVisibility(View.VISIBLE);
                    viewHolder.orderClick.setTextColor(getResources().getColor(R.color.color_ffffff));
                    viewHolder.orderClick.setBackground(getResources().getDrawable(R.drawable.bg_vipup));
                    viewHolder.orderClick.setText("确认收货");
                    viewHolder.orderClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UpdateStatus(5,position,arrayList.get(position).getOrderId(),2);
                        }
                    });
                }else{
                    viewHolder.orderClick.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView orderId;
            private TextView orderStatus;
            private TextView orderPayment;
            private TextView shippingName;
            private TextView shippingCode;
            private RelativeLayout llshipping;
            private TextView orderClick;
            private LinearLayout llChat;
            private ListviewForScrollview itemList;
            private ViewHolder(View view) {
                super(view);
                orderId = (TextView) view.findViewById(R.id.tv_order_id);
                orderStatus = (TextView) view.findViewById(R.id.tv_order_status);
                orderPayment = (TextView) view.findViewById(R.id.tv_order_payment);
                shippingName = (TextView) view.findViewById(R.id.tv_shippingname);
                shippingCode = (TextView) view.findViewById(R.id.tv_code);
                llshipping = view.findViewById(R.id.ll_shipping);
                orderClick = (TextView) view.findViewById(R.id.tv_order_click);
                llChat = (LinearLayout) view.findViewById(R.id.ll_chat);
                itemList = (ListviewForScrollview) view.findViewById(R.id.listview_item);

            }
        }
    }

    class ListViewAdapter extends BaseAdapter {

        private ArrayList<OrderBeans.OrderItem> detailsList;
        /**
         * Keeps the list passed in; getCount and getView read it by position.
         */
        ListViewAdapter(ArrayList<OrderBeans.OrderItem> detailsList){
            this.detailsList = detailsList;
        }


        @Override
        public int getCount() {
            return detailsList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns fixed values; the rows are built only from detailsList in getView.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused as is, and only a null convertView is inflated.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_order_item_list, null);
            }
            ImageView imgDetails = MyUtils.getViewFromVH(convertView, R.id.img_details);
            TextView goodsname = MyUtils.getViewFromVH(convertView, R.id.tv_goods_name);
            TextView price = MyUtils.getViewFromVH(convertView, R.id.tv_price);
            TextView num = MyUtils.getViewFromVH(convertView, R.id.tv_num);
            TextView spec = MyUtils.getViewFromVH(convertView, R.id.tv_spec);
            imgDetails.setScaleType(ImageView.ScaleType.CENTER_CROP);
            WeakReference<ImageView> imgRef = new WeakReference<>(imgDetails);
            // Loads the image from shopUrl plus the item's small picture path, showing a colour
            // placeholder until it arrives and skipping the fade-in.
            Glide.with(getActivity())
                    .load(Constans.shopUrl+detailsList.get(position).getSmallPic())
                    .placeholder(R.color.img_loading)
                    .dontAnimate()
                    .into(imgRef.get());

            goodsname.setText(""+detailsList.get(position).getGoodsName());
            price.setText("¥"+detailsList.get(position).getPrice());
            num.setText("×"+detailsList.get(position).getNum());
            // Strips quotes and braces from the spec text, so {"size":"L"} becomes size:L.
            spec.setText(detailsList.get(position).getSpecValue().replace("\"","").replace("{","").replace("}",""));
            return convertView;
        }
    }

    /**
     * status is the new status to post and type is 1 for ordering a cart row, 2 for changing an
     * order; position and orderId tie the reply back to the row in arrayList.
     */
    private void UpdateStatus(final int status,final int position,final long orderId,final int type) {
        dialog = new Dialog(getContext(), R.style.mydlgstyle);
        View dialogView = getLayoutInflater().inflate(R.layout.alert_dialog, null);
        dialog.setContentView(dialogView);
        TextView dgdhTextView = (TextView) dialogView.findViewById(R.id.dangedaohang);
        TextView dhhmTextView = (TextView) dialogView.findViewById(R.id.dangedaohang_neirong);
        dgdhTextView.setText("提示:用户操作提醒？");
        // The cancel text is the default; status 5 switches it to the receipt text, and type 1
        // overrides both, so a cart call with (1, type 1) asks whether to order now.
        String message= "是否取消订单：<font color=#cc3333><b>"+orderId+"</b></font>";

        if(status == 5){
            message = "订单："+"<font color=#cc3333><b>"+orderId+"</b></font>确认收货！";
        }
        if(type == 1){
            message = "是否立即下单？";
        }
        dhhmTextView.setText(Html.fromHtml(message));

        // The confirm button posts orderId, status and type with the user token, then dismisses
        // the dialog at once without waiting for the reply.
        dialogView.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token",SPrefUtils.getToken());
                map.put("orderId",""+orderId);
                map.put("status",""+status);
                map.put("type",""+type);
                HTTPUtils1.postVolley(getContext(), Constans.operWebOrderStatus, map, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {

                    }

                    @Override
                    public void onResponse(String arg0) {
                        try {
                            JSONObject jsonObject = new JSONObject(arg0);
                            // The server's msg is shown whether or not the change succeeded.
                            ToastUtils.showCustomToast(getContext(), String.valueOf(jsonObject.get("msg")));
                            if (jsonObject.getBoolean("state")) {
                                // On success the row takes the new status and type 2, so a cart
                                // row just ordered as status 1 rebinds with the cancel button.
                                arrayList.get(position).setStatus(status);
                                arrayList.get(position).setType(2);
                                mFooterRecyclerViewAdapter.notifyItemChanged(position);
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged; the row stays unchanged.
                            e.printStackTrace();
                        }
                    }
                });
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cancel button clears the message text, then closes the dialog without
                // posting anything.
                dhhmTextView.setText("");

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Holds the dialog from the latest UpdateStatus call, since each call replaces it before its
     * listeners use it.
     */
    private Dialog dialog;
}
