/*
 * Shows the signed-in user's discount listings as a paged list, with a header row for adding new
 * ones, and loads each page by POST with the stored token. getData fills the shared tejiaList and
 * the counters mCurrentCounter, TOTAL_COUNTER and REQUEST_COUNT; the bottom-scroll listener reads
 * these to decide whether to ask for the next page. Pull-to-refresh and returns from the publish
 * or edit screens reset them and reload page one. Tapping an item opens its editor, and tapping
 * its picture opens a pager of all its pictures. A long press opens a confirm dialog that deletes
 * the item on the server and then removes it from the list in place, while adding is gated by a
 * stored quota compared with total.
 */
package com.stone.usercenter;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.TeJiaListBean;
import com.stone.menu.LoginActivity;
import com.stone.picture.ImagePagerActivityneirong;
import com.stone.recyclerview.CustRecyclerView;
import com.stone.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewStateUtils;
import com.stone.recyclerview.util.RecyclerViewUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.BaseActvity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TejiaListActivity extends BaseActvity implements View.OnClickListener {
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private TextView tv_title, tvAdd, tvInstruction;
    private CustRecyclerView mRecyclerView;
    private View headView;
    /**
     * Next page number to request; it starts at 1, rises on each bottom scroll and is rolled back
     * when a load-more request fails.
     */
    private int pageNo = 1;
    private ArrayList<TeJiaListBean.Rows> tejiaList = new ArrayList<>();
    /**
     * Server-reported item count, lowered by one per successful delete; onClick compares it with
     * the stored quota before allowing a new listing.
     */
    private int total = 0;
    private ShengJiDialog shengJiDialog;
    /**
     * Page size from the last successful response, passed to the footer helper whenever its state
     * is set from onBottom.
     */
    private int REQUEST_COUNT;
    /**
     * Server total and a running count of rows received since the last reset; more pages are
     * requested only while mCurrentCounter is below TOTAL_COUNTER.
     */
    private int TOTAL_COUNTER;
    private int mCurrentCounter;
    /**
     * One dialog built in isDialog and reused by DeleteDialog for every delete; sfbhTv and dhhmTv
     * are its title and message views.
     */
    private Dialog dialog;
    private TextView sfbhTv, dhhmTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Status bar tinting is optional, so any failure is swallowed and the screen still loads.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_usercenter_query);
        initUI();
        // Created after initUI has started the first request; it is used only from click handlers,
        // so it exists before any of them can run.
        shengJiDialog = new ShengJiDialog(this);

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        // A translucent status bar needs API 19, so on older versions the window keeps its default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            win.setAttributes(winParams);
            SystemStatusManager tintManager = new SystemStatusManager(TejiaListActivity.this);
            // 激活状态栏
            tintManager.setStatusBarTintEnabled(true);
            // 设置一个颜色给系统栏
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    private void initUI() {
        findViewById(R.id.iv_left).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("特价管理");
        // Inflated without a parent because RecyclerViewUtils attaches it as the list header
        // further down.
        headView = getLayoutInflater().inflate(R.layout.usercenterhead, null);
        tvAdd = (TextView) headView.findViewById(R.id.tv_usercenter_add);
        tvInstruction = (TextView) headView.findViewById(R.id.tv_usercenter_shuoming);
        tvAdd.setText("添加特价信息");
        headView.findViewById(R.id.rl_usercenter_add).setOnClickListener(TejiaListActivity.this);
        tvInstruction.setText(Html.fromHtml(" 提示：特价发布当天审核(仅限工作日)\n 长按特价信息可删除记录，客服热线：400-0000-000！"));
        tvInstruction.setTextColor(getResources().getColor(R.color.color_cc3333));

        mRecyclerView = (CustRecyclerView) findViewById(R.id.recycleview_qiye_product_tp);
        TejiaAdapter tejiaAdapter = new TejiaAdapter(this);
        // The wrapper adds header and footer slots around tejiaAdapter, so the item-level
        // notifications in DeleteDialog go to the inner adapter, keeping positions aligned with
        // tejiaList.
        mHeaderAndFooterRecyclerViewAdapter=new HeaderAndFooterRecyclerViewAdapter(this, tejiaAdapter);
        //3、设置适配器
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        //4、添加滚动监听器
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        //5、设置布局管理器LayoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //6、下拉刷新
        mRecyclerView.setLoadingListener(new CustRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh clears the received count and goes back to page 1, so the comparison
                // with TOTAL_COUNTER starts over with the fresh data.
                mCurrentCounter = 0;
                pageNo = 1;
                getData(pageNo,true);
            }
        });
        RecyclerViewUtils.setHeaderView(mRecyclerView, headView);

        // isDialog runs synchronously right after this asynchronous call, so the delete dialog
        // exists before any row from the response can be shown or long-pressed.
        getData(pageNo,true);
        isDialog();
    }

    /**
     * Fires when the list is scrolled to its end; the footer state works as an in-flight flag, so
     * a second bottom event during a load does nothing.
     */
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            super.onBottom();

            // check if in loading status
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // check in the end
            if (mCurrentCounter < TOTAL_COUNTER) {
                RecyclerViewStateUtils.setFooterViewState(TejiaListActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo = pageNo+1;
                getData(pageNo,false);
            } else {
                RecyclerViewStateUtils.setFooterViewState(TejiaListActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * pageno is the page this call asks for and isrefresh says whether the result replaces the
     * list; both are captured so the callbacks can tell their own request apart from a later one.
     */
    private void getData(final int pageno, final boolean isrefresh) {
        HashMap<String, String> params = MyUtils.getMap();
        params.put("pageNo", pageno+"");
        params.put("token", SPrefUtils.getToken());
        HTTPUtils1.postVolley(this, Constans.queryWebProductDiscount, params,
                new VolleyListener() {
                    @Override
                    public void onResponse(String json) {

                        // Ends the pull-to-refresh indicator whether or not the response turns out
                        // to be usable.
                        mRecyclerView.refreshComplete();

                        try {
                            TeJiaListBean teJiaListBean = JSON.parseObject(json, TeJiaListBean.class);
                            // The rows field holds a JSON string of its own, so it is parsed a
                            // second time into the item list.
                            ArrayList<TeJiaListBean.Rows> product = JSON.parseObject(teJiaListBean.getRows(),
                                    new TypeReference<ArrayList<TeJiaListBean.Rows>>() {
                                    });
                            // The list is emptied before state is checked, so a refresh the server
                            // rejects leaves the screen empty.
                            if (isrefresh){
                                tejiaList.clear();
                                mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                            }
                            if (teJiaListBean.getState()) {
                                tejiaList.addAll(product);
                                total = teJiaListBean.getTotal();
                                REQUEST_COUNT=teJiaListBean.getPageSize();
                                TOTAL_COUNTER=teJiaListBean.getTotal();
                                // Counts rows actually received rather than pages, so a short last
                                // page still brings the count up to TOTAL_COUNTER.
                                mCurrentCounter += product.size();

                                if (isrefresh){
                                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                                }

                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);

                            } else {
                                // This particular message sends the user to the login screen and
                                // closes this one; the toast below is still shown.
                                if (teJiaListBean.getMsg().equals("请先登录系统")) {
                                    startActivity(new Intent(TejiaListActivity.this, LoginActivity.class));
                                    finish();
                                }
                                ToastUtils.showCustomToast(TejiaListActivity.this, teJiaListBean.getMsg());
                            }
                        } catch (Throwable t) {
                            // When a load-more response fails to parse, pageNo is stepped back so
                            // the next bottom scroll asks for the same page again. The pageNo ==
                            // pageno check leaves it alone if a refresh has since reset it.
                            // Example: page 3 fails while pageNo is 3, so pageNo becomes 2 and the
                            // next scroll requests page 3 again.
                            if (!isrefresh && pageNo == pageno) {
                                pageNo = pageno - 1;
                            }
                            // Footer goes back to Normal so that onBottom no longer sees Loading
                            // and can retry.
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        }
                    }
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        mRecyclerView.refreshComplete();
                        // Network errors get the same page rollback as a failed parse.
                        if (!isrefresh && pageNo == pageno) {
                            pageNo = pageno - 1;
                        }
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    }
                });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:// 返回
                finish();
                break;
            case R.id.rl_usercenter_add:// 新增
                // qyTejia is the stored listing quota. A value of 0 allows adding with no count
                // check, a positive value allows it only while total is below it, and a missing or
                // negative value (default -1) shows the upgrade dialog. Example: with a quota of
                // 5, a total of 4 opens the publish screen and a total of 5 shows the dialog.
                if (SPrefUtils.getInt("qyTejia", -1) == 0) {
                    // Request code 1 makes onActivityResult reload page one once the publish
                    // screen closes.
                    startActivityForResult(new Intent(TejiaListActivity.this, TejiaFabuActivity.class), 1);
                } else if (SPrefUtils.getInt("qyTejia", -1) > 0) {
                    if (total < SPrefUtils.getInt("qyTejia", -1)) {
                        startActivityForResult(new Intent(TejiaListActivity.this, TejiaFabuActivity.class), 1);
                    } else {
                        shengJiDialog.VipDialog("特价个数已超出限制范围,<font color=\'#cc3333\'><b>是否升级</b></font>?", 1);
                    }
                } else {
                    shengJiDialog.VipDialog("特价个数已超出限制范围,<font color=\'#cc3333\'><b>是否升级</b></font>?", 1);
                }
                break;
        }
    }

    /**
     * Binds tejiaList entries by position; the list belongs to the activity, which changes it and
     * sends the change notifications.
     */
    private class TejiaAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        TejiaAdapter(Context context) {
            getLayoutInflater();

            this.mLayoutInflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

            TejiaAdapter.ViewHolder viewHolder = new TejiaAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.item_usercenter_pic, viewGroup, false));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
            TejiaAdapter.ViewHolder mViewHolder = (TejiaAdapter.ViewHolder) viewHolder;

            mViewHolder.tpName.setText(tejiaList.get(i).getPname());// 产品名称
            mViewHolder.asort.setText("¥" + tejiaList.get(i).getPrice());
            mViewHolder.tvPrice.setText("规格型号：" + tejiaList.get(i).getModeSize());// 规格
            // Image paths from the server are relative and get Constans.discount as a prefix, both
            // here and for the pager.
            Glide.with(TejiaListActivity.this)
                    .load(Constans.discount + tejiaList.get(i).getSmallPic())
                    .placeholder(R.color.img_loading)
                    .into(mViewHolder.imageView);
            mViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Builds parallel arrays with one slot per picture: the full URL, the product
                    // name as caption, empty content, and the original-size URL, which stays null
                    // where the picture has none.
                    String[] imageUrls = new String[tejiaList.get(i).getPicList().size()];
                    String[] res_names = new String[tejiaList.get(i).getPicList().size()];
                    String[] res_content = new String[tejiaList.get(i).getPicList().size()];
                    int picCount = tejiaList.get(i).getPicList().size();
                    String[] res_yuanshi = new String[picCount];

                    for (int j = 0; j < tejiaList.get(i).getPicList().size(); j++) {
                        imageUrls[j] = Constans.discount + tejiaList.get(i).getPicList().get(j).getPic();
                        res_names[j] = tejiaList.get(i).getPname();
                        res_content[j] = "";
                        if (!TextUtils.isEmpty(tejiaList.get(i).getPicList().get(j).getOriginalPic())) {
                            res_yuanshi[j] = Constans.discount + tejiaList.get(i).getPicList().get(j).getOriginalPic();
                        }
                    }

                    Intent intent = new Intent(TejiaListActivity.this, ImagePagerActivityneirong.class);
                    intent.putExtra("image_urls", imageUrls);
                    intent.putExtra("image_name", res_names);
                    intent.putExtra("image_index", 0);// 选中的position
                    intent.putExtra("image_content", res_content);
                    // Original-size URLs are attached only when the item has at least one picture.
                    if (picCount > 0) {
                        intent.putExtra("originalPic_urls", res_yuanshi);// 原始大图
                    }
                    startActivity(intent);
                }
            });
            mViewHolder.itemClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the item's id is passed; request code 11 makes onActivityResult reload
                    // the list after editing.
                    startActivityForResult(new Intent(TejiaListActivity.this, TejiaEditActivity.class).putExtra("tejia", tejiaList.get(i).getId()), 11);
                }
            });
            mViewHolder.itemClick.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Delete is allowed whenever isDelete is stored with any value other than -1,
                    // which is also what a missing key returns.
                    if (SPrefUtils.getInt("isDelete", -1) != -1) {
                        DeleteDialog(i, tejiaList.get(i).getPname(), tejiaList.get(i).getId());
                    } else {
                        shengJiDialog.VipDialog("暂无此<font color=\'#cc3333\'><b>删除权限</b></font>,是否升级!", 2);
                    }
                    // Returning true consumes the long press, so the item's normal click does not
                    // also open the editor.
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts data rows only; the header and footer slots are added by the wrapping
            // adapter.
            return tejiaList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tpName, tvPrice, asort;
            private ImageView imageView;
            private LinearLayout itemClick;


            public ViewHolder(View view) {
                super(view);

                tpName = (TextView) view.findViewById(R.id.usercenter_item_title);
                tvPrice = (TextView) view.findViewById(R.id.usercenter_item_subnm);
                imageView = (ImageView) view.findViewById(R.id.usercenter_item_pic);
                asort = (TextView) view.findViewById(R.id.usercenter_item_sort);
                itemClick = (LinearLayout) view.findViewById(R.id.usercenter_item_clicks);

            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The publish (1) and edit (11) screens both trigger a full reload from page one whatever
        // resultCode is, so a cancelled visit also refetches.
        if (requestCode == 11 || requestCode == 1) {
            mCurrentCounter = 0;
            pageNo = 1;
            getData(1,true);
        }
    }

    /**
     * Must run before DeleteDialog, which writes into sfbhTv and dhhmTv and looks up buttons in
     * this dialog's content; initUI calls it once at startup.
     */
    public void isDialog() {
        dialog = new Dialog(TejiaListActivity.this, R.style.mydlgstyle);
        View view = LayoutInflater.from(TejiaListActivity.this).inflate(R.layout.alert_dialog, null);
        sfbhTv = (TextView) view.findViewById(R.id.dangedaohang);
        dhhmTv = (TextView) view.findViewById(R.id.dangedaohang_neirong);
        dialog.setContentView(view);
    }

    /**
     * position is the index into tejiaList to remove on success and tpId is the server id sent in
     * the request; the button listeners are replaced on each call, so they act on the latest item.
     */
    public void DeleteDialog(final int position, String title, final int tpId) {

        sfbhTv.setText("提示:用户操作提醒？");
        dhhmTv.setText(Html.fromHtml("删除特价：<font color=#cc3333><b>" + title + "</b></font>"));
        dhhmTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        dialog.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request body carries the stored token and the id of the item to
                        // delete.
                        HashMap<String, String> params = MyUtils.getMap();
                        params.put("token", SPrefUtils.getToken());
                        params.put("id", tpId + "");

                        HTTPUtils1.postVolley(TejiaListActivity.this,
                                Constans.delWebProductDiscount, params, new VolleyListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        ToastUtils.showCustomToast(TejiaListActivity.this, "删除失败，请检查网络后重试");
                                    }

                                    @Override
                                    public void onResponse(String json) {
                                        if (json != null) {
                                            try {
                                                JSONObject js = new JSONObject(json);
                                                ToastUtils.showCustomToast(TejiaListActivity.this, String.valueOf(js.get("msg")));
                                                if (js.getBoolean("state")) {

                                                    // Runs only after the server confirms; the list,
                                                    // total and inner adapter are updated together, so
                                                    // the row count, the quota check in onClick and the
                                                    // shown rows stay in step.
                                                    tejiaList.remove(position);
                                                    total--;
                                                    mHeaderAndFooterRecyclerViewAdapter.getInnerAdapter().notifyItemRemoved(position); //inner的notify
                                                    if (position != tejiaList.size()) {// 如果移除的是最后一个，忽略
                                                        // Rows after the removed one move down one index, so
                                                        // they are rebound to refresh the index captured by
                                                        // their listeners. Example: with five rows, deleting
                                                        // position 2 leaves size 4 and rebinds rows 2 and 3
                                                        // (count 4 − 2 = 2).
                                                        mHeaderAndFooterRecyclerViewAdapter.getInnerAdapter().notifyItemRangeChanged(position, tejiaList.size() - position);
                                                    }
                                                } else if (js.getString("msg").equals("请先登录系统")) {
                                                    // Unlike the same case in getData, this screen stays
                                                    // open behind the login screen.
                                                    startActivity(new Intent(TejiaListActivity.this,
                                                            LoginActivity.class));
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                        // The dialog closes right after the request is sent, so the outcome
                        // appears only as a toast when the response arrives.
                        dialog.dismiss();
                    }
                });
        dialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Cancel clears the message; the next DeleteDialog call sets fresh text
                        // before showing it.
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
