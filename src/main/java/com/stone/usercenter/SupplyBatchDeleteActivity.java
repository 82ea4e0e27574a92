/*
 * Shows the current member's posted topics in a paged, pull-to-refresh list, and lets the user
 * switch into a selection mode to delete several at once or re-post a single item. getData fills
 * postList page by page, and the inner adapter renders postList directly. Selection is kept in two
 * places: each PoastList's selected flag and deleArray, which the delete button sends to the
 * server as one comma-joined id list. pageNo, mCurrentCounter and TOTAL_COUNTER are shared by the
 * scroll listener and getData: a full reload resets them to 1/0/0 before calling getData(1, true),
 * while load-more advances pageNo first and relies on restoreLoadMore to step it back on failure.
 * Re-posting goes from the row button, through a server check, to chongfaDialog, and then to
 * either repostWebComment or SupplyChangeActivity.
 */
package com.stone.usercenter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.GroupPostListBean;
import com.stone.bean.PoastList;
import com.stone.community.SupplyChangeActivity;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplyBatchDeleteActivity extends Activity {

    /**
     * True while the screen is in selection mode; the adapter reads it on every bind to hide the
     * per-row re-post button and to make row taps toggle selection.
     */
    private boolean isDelete;
    private TextView tvDelete;
    private TextView tvChose;

    /**
     * Page of the most recent list request, starting at 1; every full reload sets it back to 1.
     */
    private int pageNo = 1;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Every loaded row in display order; the adapter indexes into this list by position, so any
     * change to it must be followed by a notify call.
     */
    private ArrayList<PoastList> postList = new ArrayList<>();
    /**
     * The selected rows, holding the same object references as postList, so
     * postList.removeAll(deleArray) after a delete drops exactly those rows by equals.
     */
    private ArrayList<PoastList> deleArray = new ArrayList<>();
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    /**
     * Both this and TOTAL_COUNTER are overwritten from the pageSize and total of each successful
     * list response, so they stay 0 until the first page arrives.
     */
    private int REQUEST_COUNT;	// 每次向服务器请求多少条数据
    private int TOTAL_COUNTER;	// 服务器端一共多少条数据
    private int mCurrentCounter;	// 当前一共加载了多少条数据
    private int scrollY = 200;
    private int overallXScroll = 0;
    private int height = MyUtils.getScreenWidth();
    /**
     * Set when page 1 is requested and sent with every later page, so all pages of one listing
     * carry the same timestamp.
     */
    private String nowTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A failure while tinting the status bar is swallowed so that the screen still opens.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_supplybatchdelete);

        initUI();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        // The translucent status flag exists only from KitKat on; older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);

            tintManager.setStatusBarTintResource(R.color.top_bar);// 通知栏所需颜色
        }
    }

    private void initUI() {

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvChose = (TextView) findViewById(R.id.tv_choseall);
        // The same button has two roles: the first tap enters selection mode, and a tap while
        // isDelete is true sends the selected rows for deletion.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isDelete) {
                    if (deleArray.size() > 0) {
                        // Builds the id list, e.g. ids 5 and 9 give "5,9," and the substring then
                        // strips the trailing comma to "5,9"; the size check above ensures at
                        // least one comma exists to strip.
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < deleArray.size(); i++) {
                            sb.append(deleArray.get(i).getTopicId() + ",");
                        }
                        String str = sb.substring(0, sb.length() - 1);

                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        map.put("topicId", str);
                        HTTPUtils.postVolley(SupplyBatchDeleteActivity.this, Constans.delWebTopic, map, new VolleyListener() {
                            @Override
                            public void onResponse(String response) {

                                try {
                                    JSONObject obj = new JSONObject(response);
                                    ToastUtils.showCustomToast(SupplyBatchDeleteActivity.this, obj.getString("msg"));
                                    // Only a true state changes local data; if no rows remain,
                                    // page 1 is reloaded from scratch so that the counters and
                                    // footer restart, otherwise the remaining rows are just
                                    // redrawn.
                                    if (obj.getBoolean("state")) {
                                        postList.removeAll(deleArray);
                                        if (postList.size() == 0) {
                                            pageNo = 1;
                                            mCurrentCounter = 0;
                                            TOTAL_COUNTER = 0;
                                            getData(pageNo, true);
                                        } else {
                                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                                        }
                                        // Leaving selection mode happens only on success; when the
                                        // server answers with a false state, the selection and
                                        // mode are kept so the user can try again.
                                        deleArray.clear();
                                        tvDelete.setText("编辑");
                                        tvChose.setVisibility(View.GONE);
                                        isDelete = false;
                                    }
                                } catch (JSONException e) {
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        });
                    } else {
                        ToastUtils.showCustomToast(SupplyBatchDeleteActivity.this, "请先选择要删除的商圈");
                    }
                } else {
                    // Entering selection mode; the select-all listener is set here on every entry,
                    // replacing the previous one.
                    tvDelete.setText("删除");
                    tvChose.setVisibility(View.VISIBLE);
                    tvChose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Select-all toggles on size: if every loaded row is already selected,
                            // all are cleared; otherwise deleArray is rebuilt from scratch. For
                            // example, 3 of 10 selected gives all 10 selected with no duplicates,
                            // and 10 of 10 gives none.
                            if (deleArray.size() == postList.size()) {
                                deleArray.clear();
                                for (int j = 0; j < postList.size(); j++) {
                                    postList.get(j).setSelected(false);
                                }
                                tvChose.setText("全选");
                            } else {
                                deleArray.clear();
                                for (int j = 0; j < postList.size(); j++) {
                                    postList.get(j).setSelected(true);
                                    deleArray.add(postList.get(j));
                                }
                                tvChose.setText("全不选");
                            }
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    });
                    isDelete = true;
                    // Redraws every row so each one hides its re-post button and starts accepting
                    // selection taps.
                    mFooterRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        });
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pull-to-refresh resets the paging state the same way a delete that empties the
                // list does, then reloads page 1.
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true);
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview_supply);
        // SupplyAdapter is wrapped in a footer adapter so that the loading/end footer can appear
        // below the rows.
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(this, new SupplyAdapter());
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        // The first load goes through the refresh path so that the spinner shows and the lists
        // start empty.
        getData(pageNo, true);

    }

    // 设置滑动类
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {

            // Bottom events are ignored while a page is already loading, so the same page is not
            // requested twice.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // More rows exist while the loaded count is below the server total; with a total of 25
            // and 20 loaded, the next page is fetched. Before any response both counters are 0, so
            // the end footer is shown.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(SupplyBatchDeleteActivity.this, mRecyclerView, pageNo == 1 ? REQUEST_COUNT + 4 : REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // pageNo is advanced before the request and is rolled back if the request
                // fails.
                pageNo++;
                getData(pageNo, false);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(SupplyBatchDeleteActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };


    /**
     * The pageNo parameter shadows the field, so the callbacks below see the page that this
     * request asked for, not whatever the field holds when the reply arrives.
     */
    private void getData(final int pageNo, final boolean isRefresh) {

        if (null != refreshLayout && isRefresh) {
            refreshLayout.setRefreshing(true);
        }

        // The timestamp is refreshed only on a first-page request, which keeps later pages
        // consistent with it.
        if (pageNo == 1) {
            nowTime = MyUtils.getSysTime();
        }
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("tpId", "0");
        // The member id is read from stored preferences, defaulting to 0 when none is stored.
        map.put("memberId", SPrefUtils.getInt("usrId", 0) + "");
        map.put("pageNo", pageNo + "");
        if (!TextUtils.isEmpty(nowTime)) {
            map.put("nowTime", nowTime);
        }
        HTTPUtils1.postVolley(SupplyBatchDeleteActivity.this, Constans.topicList, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {

                if (null != refreshLayout) {
                    refreshLayout.setRefreshing(false);
                }
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.showCustomToast(SupplyBatchDeleteActivity.this, "获取数据失败");
                    return;
                }
                try {
                    GroupPostListBean bean = JSON.parseObject(response, GroupPostListBean.class);
                    // On a refresh, both lists are cleared before appending, so no selection from
                    // the previous data survives into the new rows.
                    if (null != bean && bean.isState()) {
                        List<PoastList> descList = bean.getTpPage();
                        if (isRefresh) {
                            postList.clear();
                            deleArray.clear();
                        }
                        postList.addAll(descList);
                        TOTAL_COUNTER = bean.getTotal();
                        REQUEST_COUNT = bean.getPageSize();
                        // Counts accumulate across pages; pages of 10, 10 and 5 give 25, which
                        // equals a total of 25, so the next bottom event shows the end footer.
                        mCurrentCounter += descList.size();
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if (isRefresh) {
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    } else if (!isRefresh) {
                        restoreLoadMore(pageNo);
                    }
                } catch (Throwable e) {
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

                if (null != refreshLayout) {
                    refreshLayout.setRefreshing(false);
                }
                // A failed refresh leaves pageNo unchanged; only a load-more failure needs the
                // rollback.
                if (!isRefresh) {
                    restoreLoadMore(pageNo);
                }
            }
        });
    }

    /**
     * Steps back only if pageNo still equals the failed page: pageNo 3 failing gives 2, but if a
     * refresh has since reset pageNo to 1, the 1 is left alone.
     */
    private void restoreLoadMore(int failedPage) {
        if (pageNo == failedPage) {
            pageNo = failedPage - 1;
        }
        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }

    /**
     * Reads postList and isDelete straight from the activity, so its item count is always
     * postList.size().
     */
    class SupplyAdapter extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater = getLayoutInflater();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_supplybatchdelete, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            ViewHolder viewHolder = (ViewHolder) holder;
            // 给item赋值
            viewHolder.tvTitle.setText(MyUtils.replaceBlank(postList.get(position).getTopicContent()));
            viewHolder.tvTime.setText(postList.get(position).getTopicTime());

            // The verification icon and name are hidden for every row in this list.
            viewHolder.imgRz.setVisibility(View.GONE);
            viewHolder.tvName.setVisibility(View.GONE);

            // The play icon marks rows that carry a video URL.
            if (!TextUtils.isEmpty(postList.get(position).getVideoUrl())) {
                viewHolder.imgPlay.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imgPlay.setVisibility(View.GONE);
            }

            // Thumbnail priority: the video cover under the topic URL prefix, then the first
            // picture's mini image under the general URL prefix, then a bundled default image.
            if (!TextUtils.isEmpty(postList.get(position).getVideoPic())) {
                Glide.with(SupplyBatchDeleteActivity.this).load(Constans.topicurl + postList.get(position).getVideoPic()).placeholder(R.color.img_loading).into(viewHolder.imgLogo);
            } else if (postList.get(position).getPicList().size() > 0) {
                Glide.with(SupplyBatchDeleteActivity.this).load(Constans.url + postList.get(position).getPicList().get(0).getPicMini()).placeholder(R.color.img_loading).into(viewHolder.imgLogo);
            } else {
                Glide.with(SupplyBatchDeleteActivity.this).load(R.drawable.sydefaultht).into(viewHolder.imgLogo);
            }

            // The selection overlay mirrors the row's selected flag, so rebinding after any toggle
            // keeps it correct.
            if (postList.get(position).isSelected()) {
                viewHolder.rlSelected.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rlSelected.setVisibility(View.GONE);
            }

            // The re-post button exists only outside selection mode. Tapping it first asks the
            // server whether re-posting is allowed, and only a true state opens the dialog with
            // this row's id and video type.
            if (isDelete) {
                viewHolder.tvZHiding.setVisibility(View.GONE);
            } else {
                viewHolder.tvZHiding.setVisibility(View.VISIBLE);
                viewHolder.tvZHiding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        HTTPUtils1.postVolley(SupplyBatchDeleteActivity.this, Constans.checkChongFa, map, new VolleyListener() {
                            @Override
                            public void onResponse(String response) {

                                try {
                                    JSONObject obj = new JSONObject(response);
                                    if (obj.getBoolean("state")) {
                                        chongfaDialog(postList.get(position).getTopicId(), postList.get(position).getIsVideo());
                                    } else {
                                        ToastUtils.showCustomToast(SupplyBatchDeleteActivity.this, obj.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        });
                    }
                });
            }
            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Row taps do nothing outside selection mode. Inside it, they flip the
                    // selected flag and keep deleArray in step; the contains check avoids removing
                    // a row that is not there. Only this row is redrawn.
                    if (isDelete) {
                        if (postList.get(position).isSelected()) {
                            postList.get(position).setSelected(false);
                            if (deleArray.contains(postList.get(position))) {
                                deleArray.remove(postList.get(position));
                            }
                        } else {
                            postList.get(position).setSelected(true);
                            deleArray.add(postList.get(position));
                        }
                        notifyItemChanged(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {

            return postList.size();
        }

        /**
         * Holds the row's views, looked up once when the row is inflated.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView imgLogo;
            private ImageView imgPlay;
            private TextView tvName;
            private TextView tvTitle;
            private TextView tvTime;
            private TextView tvZHiding;
            private ImageView imgRz;
            private LinearLayout linearLayout;
            private RelativeLayout rlSelected;

            public ViewHolder(View view) {

                super(view);
                imgLogo = (ImageView) view.findViewById(R.id.cricle_more);
                imgPlay = (ImageView) view.findViewById(R.id.img_play);
                tvTitle = (TextView) view.findViewById(R.id.cricle_title);
                tvName = (TextView) view.findViewById(R.id.tv_merchantname);
                tvTime = (TextView) view.findViewById(R.id.cricle_time);
                tvZHiding = (TextView) view.findViewById(R.id.tv_zhiding);
                imgRz = (ImageView) view.findViewById(R.id.img_sfrz);
                linearLayout = (LinearLayout) view.findViewById(R.id.cricle_click);
                rlSelected = (RelativeLayout) view.findViewById(R.id.rl_isselected);
            }
        }
    }

    /**
     * Video type 2 gets a plain confirm dialog whose confirm button re-posts. Any other type
     * offers either an immediate re-post, on the left button, or editing first in
     * SupplyChangeActivity with request code 2.
     */
    private void chongfaDialog(final int id, int videoType) {

        if (videoType == 2) {
            final Dialog dlg = new Dialog(this,
                    R.style.mydlgstyle);
            View view = getLayoutInflater().inflate(R.layout.alert_dialog,
                    null);
            TextView neirong = (TextView) view.findViewById(R.id.dangedaohang_neirong);
            neirong.setText("是否置顶该条供求?");
            TextView cancel = (TextView) view
                    .findViewById(R.id.dialog_daishangkexueyuan_quxiao);
            cancel.setText("取消");
            TextView confirm = (TextView) view
                    .findViewById(R.id.dialog_daishangkexueyuan_queding);
            confirm.setText("确定");

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dlg.dismiss();
                }
            });

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dlg.dismiss();
                    repostWebComment(id);
                }
            });
            dlg.setContentView(view);
            dlg.show();
        } else {
            final Dialog dlg = new Dialog(this,
                    R.style.mydlgstyle);
            View view = getLayoutInflater().inflate(R.layout.alert_dialog,
                    null);
            TextView neirong = (TextView) view.findViewById(R.id.dangedaohang_neirong);
            neirong.setText("是否修改置顶的信息?");
            TextView cancel = (TextView) view
                    .findViewById(R.id.dialog_daishangkexueyuan_quxiao);
            cancel.setText("直接置顶");
            TextView confirm = (TextView) view
                    .findViewById(R.id.dialog_daishangkexueyuan_queding);
            confirm.setText("去修改");

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dlg.dismiss();
                    repostWebComment(id);
                }
            });

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dlg.dismiss();
                    startActivityForResult(new Intent(SupplyBatchDeleteActivity.this, SupplyChangeActivity.class).putExtra("topicId", id + ""), 2);
                }
            });
            dlg.setContentView(view);
            dlg.show();
        }
    }

    /**
     * Asks the server to re-post the topic with this id. On success, paging is reset and page 1
     * reloaded so the new order shows; the server message is shown as a toast in every parsed
     * case.
     */
    private void repostWebComment(int id) {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("id", String.valueOf(id));
        HTTPUtils1.postVolley(SupplyBatchDeleteActivity.this, Constans.topicReset, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getBoolean("state")) {
                        pageNo = 1;
                        TOTAL_COUNTER = 0;
                        mCurrentCounter = 0;
                        getData(pageNo, true);
                    } else if (obj.getString("msg").equals("请先登录系统")) {
                        startActivity(new Intent(SupplyBatchDeleteActivity.this, LoginActivity.class));
                    }
                    ToastUtils.showCustomToast(SupplyBatchDeleteActivity.this, obj.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }
}
