/*
 * Shows a paged, pull-to-refresh list of the user's image-search records and lets the user delete
 * one. initUI wires the back button, the refresh layout, a RecordAdapter wrapped in a
 * FooterRecyclerViewAdapter and a scroll listener, then asks for page 1. getData posts the token
 * and page number, then either replaces arrayList (first page) or appends to it. The counters it
 * updates drive onScrollListener's choice between loading the next page and showing the end
 * footer. arrayList is the one list that the adapter reads, the load callbacks fill and the delete
 * callback shrinks.
 */
package com.stone.usercenter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.STRecordBean;
import com.stone.jingzhuang.JingZhuangSanDi;
import com.stone.menu.LoginActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShiTuRecordActivity extends Activity {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    /**
     * Page size from the server's last successful reply; it is passed to the footer helper
     * whenever onBottom changes the footer state.
     */
    private int REQUEST_COUNT;
    /**
     * Total record count from the server; zeroed on refresh and compared with mCurrentCounter to
     * decide whether more pages exist.
     */
    private int TOTAL_COUNTER;
    /**
     * Page most recently requested, starting at 1; onBottom advances it before a request and
     * onLoadFailed can move it back.
     */
    private int pageNo = 1;
    private ArrayList<STRecordBean.RowS> arrayList = new ArrayList<>();
    /**
     * Running count of rows received since the last refresh, summed from each page's size rather
     * than read from arrayList.
     */
    private int mCurrentCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while tinting the status bar is swallowed, so the layout is still set and
        // the screen opens.
        try {
            setTranslucentStatus();
        } catch (Exception e) {

        }

        setContentView(R.layout.activity_shitu_record);
        initUI();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        // Translucent status flags exist only from KitKat on; on older releases the window is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    private void initUI() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview_local_history);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh restarts paging: all three counters go back to their starting values
                // and page 1 is loaded with isFrist true, so the old rows are dropped only when
                // the reply arrives.
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
            }
        });
        RecordAdapter mAdapter = new RecordAdapter(this);
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(this,
                mAdapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView
                .setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(onScrollListener);
        getData(pageNo, true);
    }


    /**
     * The parameter pageNo shadows the field; the callbacks use this request's page, not whatever
     * the field holds when the reply comes.
     */
    private void getData(final int pageNo, final boolean isFrist) {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());

        map.put("pageNo", "" + pageNo);
        HTTPUtils1.postVolley(this, Constans.queryWebSearchImgPage, map, new VolleyListener() {

            @Override
            public void onResponse(String response) {
                // The spinner is stopped on every reply, whether or not it parses.
                refreshLayout.setRefreshing(false);
                try {
                    STRecordBean stRecordBean = JSON.parseObject(response,
                            STRecordBean.class);
                    // rows arrives as a JSON string and is parsed a second time into the row list;
                    // a null or malformed value throws and ends in the catch below.
                    ArrayList<STRecordBean.RowS> temp = JSON.parseObject(stRecordBean.getRows(),
                            new TypeReference<ArrayList<STRecordBean.RowS>>() {
                            });
                    if (stRecordBean.isState()) {
                        // Only a first-page load replaces the list; later pages are appended in
                        // order.
                        if (isFrist)
                            arrayList.clear();
                        arrayList.addAll(temp);
                        REQUEST_COUNT = stRecordBean.getPageSize();
                        TOTAL_COUNTER = stRecordBean.getTotal();
                        // Example: with a total of 25 and pages of 10, three successful loads give
                        // 10, 20 and 25, and the next scroll to the bottom shows the end footer
                        // instead of sending a request.
                        mCurrentCounter += temp.size();
                        // Resetting the footer to Normal lets onBottom start another load, since
                        // it returns early while the footer is Loading.
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        // A false state empties the list on any page, not just the first, and
                        // shows the server's message.
                        arrayList.clear();
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        ToastUtils.showCustomToast(ShiTuRecordActivity.this, stRecordBean.getMsg());

                    }
                } catch (Throwable e) {
                    // Parse failures are handled like network errors, so the page number and
                    // footer are restored.
                    onLoadFailed(pageNo, isFrist);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.setRefreshing(false);
                onLoadFailed(pageNo, isFrist);
            }
        });
    }

    /**
     * Rolls the page field back only for a load-more request that is still the latest one; a
     * failed first page needs no rollback because it is reloaded as page 1. Example: pageNo was
     * advanced to 3, page 3 fails, pageNo becomes 2 and the next scroll asks for 3 again.
     */
    private void onLoadFailed(int failedPage, boolean isFrist) {
        if (!isFrist && pageNo == failedPage) {
            pageNo = failedPage - 1;
        }
        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }

    /**
     * Binds arrayList directly, so any change to the list must be followed by a notify on the
     * wrapping footer adapter or on this inner adapter.
     */
    private class RecordAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        RecordAdapter(Context context) {
            getLayoutInflater();

            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {

            return new ViewHolder(mLayoutInflater.inflate(
                    R.layout.item_shiturecord, null));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder1,
                                     final int position) {
            ViewHolder holder = (ViewHolder) holder1;
            // Only status values 1 to 3 set text. Any other value clears the status text.
            if (arrayList.get(position).getIsSh() == 1) {
                holder.tvAnswer.setText("已回复");
            } else if (arrayList.get(position).getIsSh() == 2) {
                holder.tvAnswer.setText("等待确认");
            } else if (arrayList.get(position).getIsSh() == 3) {
                holder.tvAnswer.setText("无效识图");
            } else {
                holder.tvAnswer.setText("");
            }
            // An empty or null reply text shows a fixed placeholder instead of the opinion label.
            if (!TextUtils.isEmpty(arrayList.get(position).getReplyTxt())) {
                holder.tvOpinion.setText("鉴定意见：" + arrayList.get(position).getReplyTxt());
            } else {
                holder.tvOpinion.setText("暂无鉴定意见");
            }
            if (!TextUtils.isEmpty(arrayList.get(position).getReplyUrl())) {
                if (arrayList.get(position).getReplyUrl().contains("http://") || arrayList.get(position).getReplyUrl().contains("https://")) {
                    holder.tvCankao.setText("参考地址：" + arrayList.get(position).getReplyUrl());
                    holder.tvCankao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(ShiTuRecordActivity.this, JingZhuangSanDi.class);
                            intent.putExtra("webtitle", "");
                            intent.putExtra("weburl", arrayList.get(position).getReplyUrl());
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.tvCankao.setText("参考地址：http://" + arrayList.get(position).getReplyUrl());
                    holder.tvCankao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(ShiTuRecordActivity.this, JingZhuangSanDi.class);
                            intent.putExtra("webtitle", "");
                            intent.putExtra("weburl", "http://" + arrayList.get(position).getReplyUrl());
                            startActivity(intent);
                        }
                    });
                }
            } else {
                holder.tvCankao.setText("暂无参考地址");
                // The listener is cleared because holders are recycled; otherwise a row without a
                // URL would keep the click handler of the row it was bound to before.
                holder.tvCankao.setOnClickListener(null);
            }

            holder.tvNumber.setText("识图编号：" + arrayList.get(position).getId());
            // The date must have at least ten characters; only the first ten are shown.
            holder.tvTime.setText(arrayList.get(position).getAddDate().substring(0, 10));
            // Height is two thirds of the screen width minus 48dp; for example a 1080 px wide
            // screen where 48dp is 144 px gives (1080 - 144) * 2 / 3 = 624 px.
            holder.imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(48)) * 2 / 3;
            // Thumbnails load from the searchPic path under the base URL, with a solid color shown
            // until the image arrives.
            Glide.with(ShiTuRecordActivity.this).load(Constans.url + "searchPic/" + arrayList.get(position).getSmallPic())
                    .placeholder(R.color.img_loading)
                    .into(holder.imageView);
            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the record id for the server and the adapter position for removing
                    // the row locally.
                    DeleteDialog(arrayList.get(position).getId(), position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvNumber;
            private TextView tvAnswer;
            private TextView tvOpinion;
            private TextView tvCankao;
            private TextView tvTime;

            private RoundedImageView imageView;
            private ImageView imgDelete;

            public ViewHolder(View view) {
                super(view);
                tvAnswer = (TextView) view.findViewById(R.id.tv_answer);
                tvOpinion = (TextView) view.findViewById(R.id.tv_opnion);
                tvTime = (TextView) view.findViewById(R.id.tv_time);
                tvCankao = (TextView) view.findViewById(R.id.tv_cankao);
                tvNumber = (TextView) view.findViewById(R.id.tv_number);
                imgDelete = (ImageView) view.findViewById(R.id.img_delete);

                imageView = (RoundedImageView) view.findViewById(R.id.img_strecord);
            }
        }
    }

    // 实例化滚动事件
    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onBottom() {

            // The footer state guards against duplicate requests while a page is in flight.
            LoadingFooter.State state = RecyclerViewFootStateUtils
                    .getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {

                return;
            }

            // More pages exist while fewer rows have been received than the server's total; after
            // a refresh TOTAL_COUNTER is 0, so a scroll to the bottom before page 1 arrives shows
            // the end footer instead of loading.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(
                        ShiTuRecordActivity.this, mRecyclerView, REQUEST_COUNT,
                        LoadingFooter.State.Loading, null);
                // The field is advanced before the request and is rolled back on error, so a
                // failed page is asked for again on the next scroll.
                pageNo++;
                getData(pageNo, false);
            } else {
                // the end
                RecyclerViewFootStateUtils.setFooterViewState(
                        ShiTuRecordActivity.this, mRecyclerView, REQUEST_COUNT,
                        LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * 删除识图记录
     *
     * @param id
     * @param position
     */
    public void DeleteDialog(final long id, final int position) {
        // Builds a confirm dialog; confirming sends the delete request, cancelling just clears the
        // text and closes it.
        final Dialog dialog = new Dialog(ShiTuRecordActivity.this,
                R.style.mydlgstyle);
        View view = LayoutInflater.from(ShiTuRecordActivity.this).inflate(
                R.layout.alert_dialog, null);
        final TextView dangedaohang = (TextView) view
                .findViewById(R.id.dangedaohang);
        final TextView dhhmTv = (TextView) view
                .findViewById(R.id.dangedaohang_neirong);

        dialog.setContentView(view);
        dangedaohang.setText("提示:用户操作提醒？");
        dhhmTv.setGravity(Gravity.CENTER);
        dhhmTv.setText("是否删除此条记录？");

        dialog.findViewById(R.id.dialog_daishangkexueyuan_queding)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The request carries the same token as the list loads, plus the record
                        // id.
                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        map.put("id", "" + id);
                        HTTPUtils1.postVolley(ShiTuRecordActivity.this, Constans.deleteWebSearchImg, map, new VolleyListener() {
                            @Override
                            public void onResponse(String s) {
                                if (s != null) {
                                    JSONObject js;
                                    try {
                                        js = new JSONObject(s);
                                        // The server's msg is shown on both success and failure.
                                        ToastUtils.showCustomToast(ShiTuRecordActivity.this, String.valueOf(js.get("msg")));
                                        if (js.getBoolean("state")) {
                                            // The row is removed locally only after the server
                                            // reports success, at the position captured when the
                                            // dialog opened.
                                            arrayList.remove(position);
                                            mFooterRecyclerViewAdapter.getInnerAdapter().notifyItemRemoved(position);
                                            if (position != arrayList.size()) { // 如果移除的是最后一个，忽略
                                                // Rows after the removed one shift up, so they are
                                                // rebound to pick up their new positions for click
                                                // handlers. Example: with 5 rows, deleting position
                                                // 2 leaves 4, so positions 2 and 3 are refreshed;
                                                // deleting position 4 leaves 4 and nothing is
                                                // refreshed.
                                                mFooterRecyclerViewAdapter.getInnerAdapter().notifyItemRangeChanged(position, arrayList.size() - position);
                                            }

                                        } else {
                                            // A failure whose message equals a fixed text opens
                                            // the login screen.
                                            if (js.getString("msg").equals("请先登录系统")) {
                                                startActivity(new Intent(ShiTuRecordActivity.this, LoginActivity.class));
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError volleyError) {

                            }
                        });
                        // The dialog closes right after the request is sent, without waiting for
                        // the reply.
                        dialog.dismiss();

                    }
                });

        dialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dhhmTv.setText("");
                        dialog.dismiss();
                    }
                });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        dialog.show();

    }


}
