/*
 * Shows one page at a time of message conversations in a RecyclerView, with pull-to-refresh and
 * loading of more pages when the list is scrolled to the bottom. The `tag` argument picks one of
 * two server endpoints. `getData` posts the token and page number and parses the reply with
 * fastjson. It fills `arrayList`, which the inner `ListAdatper` reads directly and
 * `FooterRecyclerViewAdapter` wraps to add a loading footer. `mCurrentCounter` and `TOTAL_COUNTER`
 * decide whether another page is requested. When `tag` is not 1, a long press on a row opens a
 * confirm dialog, and a successful delete removes that row.
 */
package com.stone.conversion;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.base.BaseFragment;
import com.stone.bean.ConversitionListBean;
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

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageListFragment extends BaseFragment {
    private RecyclerView mRecyclerView;//显示界面
    private SwipeRefreshLayout refreshLayout;//下拉刷新
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;//上拉加载
    private View mLayout;//父View
    private int tag;//标志  1 我的消息   其他 发件箱

    /**
     * 1-based number of the page last requested. A refresh resets it to 1, a load-more increments
     * it before the request, and a failed load-more decrements it again.
     */
    private int pageNo = 1;
    /**
     * Rows shown by ListAdatper. Only a successful refresh response clears them; successful
     * load-more responses append to them.
     */
    private ArrayList<ConversitionListBean.Rows> arrayList = new ArrayList<>();

    private int REQUEST_COUNTER;//每页请求的数据行数
    private int TOTAL_COUNTER;//共有多少行
    private int mCurrentCounter;//已经加载了多少行

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused when the fragment's view is created again.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_message_list, container, false);
        }
        // A View can have only one parent, so it is detached from its old container before being
        // returned; adding it again while attached would throw.
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        // Requires an arguments bundle. If the "tag" key is missing, getInt returns 0, which takes
        // the non-1 branch everywhere.
        tag = getArguments().getInt("tag");
        return mLayout;
    }

    @Override
    public void initUI() {
        // Reads views from mLayout, so this must run after onCreateView has inflated it.
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerview);
        refreshLayout = mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets all paging state so the refresh response replaces the list and the
                // counters start again from zero.
                pageNo = 1;
                TOTAL_COUNTER = 0;
                mCurrentCounter = 0;
                getData(pageNo, true);
            }
        });
        // The inner adapter is wrapped so the footer adapter can append the loading/end footer
        // after the rows.
        ListAdatper adapter = new ListAdatper();
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(getContext(), adapter);
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        mRecyclerView.addOnScrollListener(onScrollListener);
        // The first load is a refresh, so the spinner shows and the list is cleared; the counters
        // rely on their default value of 0 here.
        getData(pageNo, true);
    }

    /**
     * When isRefresh is true, this refreshes: it shows the spinner and the rows replace the list. When
     * false, the rows are appended.
     */
    private void getData(int pageNo, final boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("pageNo", pageNo + "");
        // tag 1 uses the merchant message endpoint; any other value uses the user message
        // endpoint.
        String url = tag == 1 ? Constans.queryWebMerchantMessagePage : Constans.queryWebUserMessagePage;
        HTTPUtils1.postVolley(getContext(), url, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
                // A failed load-more rolls the field back, because the parameter pageNo shadows
                // it, so the next bottom reach asks for the same page again. The footer returns to
                // Normal so onBottom is not blocked by the Loading guard. A failed refresh leaves
                // the list as it was.
                if (!isRefresh) {
                    MyMessageListFragment.this.pageNo--;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onResponse(String response) {
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
                // The rows arrive as a nested JSON string and are parsed a second time. When state
                // is false, only the server message is toasted, and the list and counters stay
                // unchanged.
                ConversitionListBean parseObject = JSON.parseObject(response, ConversitionListBean.class);
                if (parseObject.getState()) {
                    ArrayList<ConversitionListBean.Rows> rowsArrayList = JSON.parseObject(parseObject.getRows(), new TypeReference<ArrayList<ConversitionListBean.Rows>>() {
                    });
                    if (isRefresh)
                        arrayList.clear();
                    arrayList.addAll(rowsArrayList);
                    // The loaded count accumulates across pages and is compared with the server
                    // total in onBottom.
                    mCurrentCounter += rowsArrayList.size();
                    // Total and page size come from every successful response; REQUEST_COUNTER is
                    // passed to the footer utility when the footer state changes.
                    TOTAL_COUNTER = parseObject.getTotal();
                    REQUEST_COUNTER = parseObject.getPageSize();
                    // Setting the footer back to Normal clears the Loading state that onBottom
                    // checks, which allows the next page request.
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    if (mFooterRecyclerViewAdapter != null)
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showCustomToast(getContext(), parseObject.getMsg());
                }
            }
        });
    }

    private RecyclerOnScrollListener onScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            // Skips the call while a page load is still pending, so one bottom reach cannot send
            // duplicate requests.
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // Example: with a total of 25 and pages of 10, two loads give 20 < 25, so page 3 is
            // fetched; after it, 25 is not < 25 and the footer shows the end state.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNTER, LoadingFooter.State.Loading, null);
                // The field is incremented first and then passed in; the error callback undoes
                // this through MyMessageListFragment.this.pageNo.
                pageNo++;
                getData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNTER, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Shows a confirm dialog for deleting the message with this id. Confirming posts the id and
     * token, and on a true state the row at position is removed from arrayList.
     */
    private void deleteDialog(final String id, final int position) {
        final Dialog dialog = new Dialog(getContext(), R.style.mydlgstyle);
        View inflate = getLayoutInflater().inflate(R.layout.alert_dialog, null);
        dialog.setContentView(inflate);
        TextView textView = (TextView) inflate.findViewById(R.id.dangedaohang_neirong);
        textView.setText(Html.fromHtml("消息是否：" + "<font color=" + "#cc3333" + "><b>" + "删除" + "</b></font>?"));
        inflate.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = MyUtils.getMap();
                map.put("id", id);
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(getContext(), Constans.deleteWebMessage, map, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("state")) {
                                // After the removal, the rows that follow are rebound, because
                                // their click listeners captured their old positions. Example:
                                // with 5 rows, deleting index 1 leaves 4, and range (1, 3) rebinds
                                // rows 1–3. When the last row is removed, position equals the new
                                // size and no rows follow.
                                arrayList.remove(position);
                                mFooterRecyclerViewAdapter.getInnerAdapter().notifyItemRemoved(position);
                                if (position != arrayList.size()) { // 如果移除的是最后一个，忽略
                                    mFooterRecyclerViewAdapter.getInnerAdapter().notifyItemRangeChanged(position, arrayList.size() - position);
                                }
                            }
                            // The server message is toasted whether the deletion succeeded or not.
                            ToastUtils.showCustomToast(getContext(), jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    class ListAdatper extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater = getLayoutInflater();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_conversition_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int postition) {
            final ViewHolder mHolder = (ViewHolder) holder;
            // Only the first row gets 12dp of top padding; other rows are reset to 0 because
            // holders are recycled.
            if (postition == 0)
                mHolder.relativeLayout.setPadding(0, MyUtils.Dp2Px(12), 0, 0);
            else
                mHolder.relativeLayout.setPadding(0, 0, 0, 0);
            mHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the row read on the side of the current user: userReader when the
                    // row's userId matches the stored "usrId", otherwise merchantReader. The
                    // change is local to arrayList; then the dot icon is reset and the detail
                    // screen opens with the id as a string.
                    if (arrayList.get(postition).getUserId() == SPrefUtils.getInt("usrId", -1))
                        arrayList.get(postition).setUserReader(0);
                    else
                        arrayList.get(postition).setMerchantReader(0);
                    mHolder.imgDian.setImageDrawable(getResources().getDrawable(R.drawable.conversitiondian));
                    startActivity(new Intent(getActivity(), ConversitionDetailActivity.class)
                            .putExtra("id", "" + arrayList.get(postition).getId()));
                }
            });
            mHolder.tvTime.setText(arrayList.get(postition).getAddDate());
            mHolder.tvMerchantNm.setText(arrayList.get(postition).getMerchantNm());
            mHolder.tvContent.setText(arrayList.get(postition).getMessage());
            mHolder.tvReply.setText(Html.fromHtml("消息<b>(" + arrayList.get(postition).getReplayCount() + "</b>)"));
            mHolder.tvSource.setText(tag == 1 ? "发件人" : "收件人");
            // The unread count is taken from the same side that the click handler clears.
            int noRead = arrayList.get(postition).getUserId() == SPrefUtils.getInt("usrId", -1) ? arrayList.get(postition).getUserReader() : arrayList.get(postition).getMerchantReader();
            // Delete by long press applies only when tag is not 1; for tag 1 the listener is
            // cleared because a recycled holder may still carry one.
            if (tag != 1) {
                mHolder.relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        deleteDialog("" + arrayList.get(postition).getId(), postition);
                        return true;
                    }
                });
            } else
                mHolder.relativeLayout.setOnLongClickListener(null);

            // A positive unread count shows the red dot. The count itself is shown in red only
            // when the reply count is also positive; otherwise the text shows 0.
            if (noRead > 0) {
                mHolder.imgDian.setImageDrawable(getResources().getDrawable(R.drawable.conversitiondian_red));
                if (arrayList.get(postition).getReplayCount() > 0)
                    mHolder.tvUnread.setText(Html.fromHtml("未读(" + "<b><span style='color:#ff0000;'>" + noRead + "</span></b>)"));
                else
                    mHolder.tvUnread.setText(Html.fromHtml("未读(<b>" + 0 + "</b>)"));
            } else {
                mHolder.imgDian.setImageDrawable(getResources().getDrawable(R.drawable.conversitiondian));
                mHolder.tvUnread.setText(Html.fromHtml("未读(<b>" + 0 + "</b>)"));
            }
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        /**
         * Holds the row's views so each bind does not have to look them up again.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imgDian;
            private TextView tvSource;
            private TextView tvTime;
            private TextView tvMerchantNm;
            private TextView tvContent;
            private TextView tvReply;
            private TextView tvUnread;
            private LinearLayout relativeLayout;

            public ViewHolder(View view) {
                super(view);
                imgDian = (ImageView) view.findViewById(R.id.img_dian);
                tvSource = (TextView) view.findViewById(R.id.tv_tubiao);
                tvTime = (TextView) view.findViewById(R.id.tv_time);
                tvContent = (TextView) view.findViewById(R.id.tv_content);
                tvReply = (TextView) view.findViewById(R.id.tv_reply);
                tvUnread = (TextView) view.findViewById(R.id.tv_unread);
                relativeLayout = (LinearLayout) view.findViewById(R.id.relativelayout);
                tvMerchantNm = (TextView) view.findViewById(R.id.tv_merchantNm);
            }
        }
    }
}
