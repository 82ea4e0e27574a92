/*
 * Shows a paged, server-backed list of the merchant's fit-out cases and lets the user add, edit,
 * pin or delete them. getData posts the page number and stored token, then fills jingzhuangList,
 * which JingZhuangAdater binds inside a header-and-footer wrapper whose header holds the two add
 * buttons. The fields pageNo, mCurrentCounter and TOTAL_COUNTER are shared by getData, the
 * bottom-scroll listener and the refresh paths, and they decide whether another page is requested.
 * initUI issues the first request and calls isDialog, which must run before DeleteDialog because
 * DeleteDialog reuses the views it stores. Pull-to-refresh, a successful pin toggle and every
 * return from an editor reload the list from page 1.
 */
package com.stone.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.Qiye_JingZhuang;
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

public class QiyeJingZhuangActivity extends BaseActvity implements View.OnClickListener {

    /**
     * 1-based page sent to the server; load-more bumps it before requesting, and onLoadFailed
     * steps it back.
     */
    private int pageNo = 1;
    private CustRecyclerView mRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Backing list for the adapter; a refresh clears it, a load-more appends to it, and a delete
     * removes one entry in place.
     */
    private ArrayList<Qiye_JingZhuang.Rows> jingzhuangList = new ArrayList<>();
    private JingZhuangAdater jingZhuangAdater;
    private int TOTAL_COUNTER; //返回条目数
    private int REQUEST_COUNT; //每次返回条目数
    private int mCurrentCounter; //已加载条目数
    private TextView tv_title; //精装管理标题
    private TextView tvInstruction; //返回提示
    private View headView;
    private int total = 0; //总个数
    private TextView tvJingZhuangVr; //精装3D
    private TextView tvJingZhuangPic; //精装组图
    /**
     * Single confirmation dialog built once by isDialog and re-labelled and re-wired on every
     * DeleteDialog call.
     */
    private Dialog dialog;
    private TextView sfbhTv, dhhmTv;
    /**
     * Shows the upgrade prompt when the add quota is reached or the delete permission is missing.
     */
    private ShengJiDialog shengJiDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Translucent status bar tinting is optional, so any exception from it is swallowed
            // and layout continues.
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_usercenter_query);
        initUI();
        // Created after initUI; that is fine because it is only used from click handlers that fire
        // later.
        shengJiDialog = new ShengJiDialog(this);
    }

    private void setTranslucentStatus() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    /**
     * 初始化ui
     */
    private void initUI() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("精装案例管理");

        // Header inflated with a null parent, so it has no layout params until the list attaches
        // it.
        headView = getLayoutInflater().inflate(R.layout.usercenterhead_jingzhuang, null);
        tvInstruction = headView.findViewById(R.id.tv_usercenter_shuoming);
        headView.findViewById(R.id.rl_usercenter_add_material).setOnClickListener(this);
        headView.findViewById(R.id.rl_usercenter_add_product).setOnClickListener(this);
        tvJingZhuangVr = headView.findViewById(R.id.tv_usercenter_add_material);
        tvJingZhuangPic = headView.findViewById(R.id.tv_usercenter_add_product);

        tvJingZhuangVr.setText("添加精装3D");
        tvJingZhuangPic.setText("添加精装组图");
        tvInstruction.setText(Html.fromHtml("提示：长按信息可删除记录，客服热线：400-0000-000！"));


        mRecyclerView = (CustRecyclerView) findViewById(R.id.recycleview_qiye_product_tp);
        jingZhuangAdater = new JingZhuangAdater(this);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(this, jingZhuangAdater);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Pull-to-refresh resets both the page and the loaded counter so the scroll listener's
        // "more to load" test starts over.
        mRecyclerView.setLoadingListener(new CustRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                mCurrentCounter = 0;
                pageNo = 1;
                getData(pageNo, true, true);

            }
        });
        // The header is attached only after the adapter and layout manager are set on the list.
        RecyclerViewUtils.setHeaderView(mRecyclerView, headView);
        // First load: isRefresh clears the list and isNotify redraws it once the response arrives.
        getData(pageNo, true, true);
        isDialog();
    }

    /**
     * Loads one page. isRefresh clears jingzhuangList before appending, and isNotify controls
     * whether the whole wrapper is notified; a load-more passes false for both.
     */
    public void getData(int page, final boolean isRefresh, final boolean isNotify) {
        HashMap<String, String> params = MyUtils.getMap();
        params.put("pageNo", page + "");
        params.put("token", SPrefUtils.getToken());
        HTTPUtils1.postVolley(this, Constans.queryWebMerHardCoverPage, params, new VolleyListener() {

            @Override
            public void onResponse(String s) {
                if (isRefresh) {
                    // The clear runs before parsing, so a refresh that then fails leaves the list
                    // data empty.
                    jingzhuangList.clear();
                }
                try {
                    // The response is parsed twice: first the envelope, then its rows string into
                    // a typed list. A malformed body or null rows throws and falls to the catch
                    // below.
                    Qiye_JingZhuang qiye_jingZhuang = JSON.parseObject(s, Qiye_JingZhuang.class);

                    ArrayList<Qiye_JingZhuang.Rows> getList = JSON.parseObject(qiye_jingZhuang.getRows(), new TypeReference<ArrayList<Qiye_JingZhuang.Rows>>() {
                    });
                    if (qiye_jingZhuang.getState()) {
                        // total feeds the add-quota check in onClick; TOTAL_COUNTER and
                        // mCurrentCounter feed the load-more check in onBottom.
                        total = qiye_jingZhuang.getTotal();
                        jingzhuangList.addAll(getList);
                        mRecyclerView.refreshComplete();
                        REQUEST_COUNT = qiye_jingZhuang.getPageSize();
                        TOTAL_COUNTER = qiye_jingZhuang.getTotal();
                        // Counts loaded rows. For example, with a total of 25 and a page size of
                        // 10, after pages 1 and 2 this is 20, so one more bottom scroll requests
                        // page 3.
                        mCurrentCounter += getList.size();
                        if (isNotify) {
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        // Puts the footer back to Normal so onBottom no longer sees a Loading
                        // state and can request again.
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    } else {
                        onLoadFailed(isRefresh);
                        // A login-required message sends the user to the login screen and closes
                        // this one; the message is still shown as a toast afterwards.
                        if (qiye_jingZhuang.getMsg().equals("请先登录系统")) {
                            QiyeJingZhuangActivity.this.startActivity(new Intent(QiyeJingZhuangActivity.this, LoginActivity.class));
                            QiyeJingZhuangActivity.this.finish();
                        }
                        ToastUtils.showCustomToast(QiyeJingZhuangActivity.this, qiye_jingZhuang.getMsg().toString());
                    }
                } catch (Throwable e) {
                    onLoadFailed(isRefresh);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onLoadFailed(isRefresh);
            }
        });
    }

    /**
     * Shared failure path: it stops the refresh spinner and, on a failed load-more, undoes the
     * page increment so the next bottom scroll retries the same page, for example page 3 fails,
     * pageNo returns to 2 and the next scroll asks for 3 again.
     */
    private void onLoadFailed(boolean isRefresh) {
        mRecyclerView.refreshComplete();
        if (!isRefresh) {
            pageNo--;
        }
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }

    /**
     * Binds each case row: name, space category, pin state and thumbnail. Taps open the viewer or
     * editor, and a long press leads to delete. Positions are captured per bind.
     */
    private class JingZhuangAdater extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        JingZhuangAdater(Context context) {
            getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_usercenter_pic, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tpName.setText("空间分类：" + jingzhuangList.get(position).getTpNm());
            viewHolder.product.setText("" + jingzhuangList.get(position).getHname());
            // isTop 1 means already pinned (red "已置顶"); any other value shows the green pin
            // action.
            if (jingzhuangList.get(position).getIsTop() == 1) {
                viewHolder.sortId.setText("已置顶");
                viewHolder.sortId.setTextColor(getResources().getColor(R.color.color_ff0000));
            } else {
                viewHolder.sortId.setText("置顶");
                viewHolder.sortId.setTextColor(getResources().getColor(R.color.color_019952));
            }
            viewHolder.sortId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> params = MyUtils.getMap();
                    params.put("token", SPrefUtils.getToken());
                    params.put("id", jingzhuangList.get(position).getId() + "");
                    // Toggles the pin by sending the opposite flag: a row with isTop 1 sends 2,
                    // anything else sends 1.
                    if (jingzhuangList.get(position).getIsTop() == 1) {
                        params.put("isTop", "2");
                    } else {
                        params.put("isTop", "1");
                    }
                    HTTPUtils1.postVolley(QiyeJingZhuangActivity.this, Constans.updateWebHardcoverIsTop, params, new VolleyListener() {
                        @Override
                        public void onResponse(String s) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(s);
                                ToastUtils.showCustomToast(QiyeJingZhuangActivity.this, String.valueOf(jsonObject.get("msg")));
                                // After a successful toggle the counters are reset and page 1 is
                                // reloaded, because pinning changes the server's sort order.
                                if (jsonObject.getBoolean("state")) {
                                    pageNo = 1;
                                    TOTAL_COUNTER = 0;
                                    mCurrentCounter = 0;
                                    getData(pageNo, true, true);
                                } else {
                                    if (jsonObject.getString("msg").equals("请先登录系统")) {
                                        QiyeJingZhuangActivity.this.startActivity(new Intent(QiyeJingZhuangActivity.this, LoginActivity.class));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                        }
                    });

                }
            });
            // The thumbnail URL is the hardcover base plus the row's small picture path; the
            // colour placeholder shows while it loads.
            Glide.with(QiyeJingZhuangActivity.this).load(Constans.hardcover + jingzhuangList.get(position).getSmallPic()).placeholder(R.color.img_loading).into(viewHolder.imageView);
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The viewer takes parallel arrays; here each holds one element, with the
                    // full-size picture, the case name, start index 0 and an empty caption.
                    String[] imageUrls = {Constans.hardcover + jingzhuangList.get(position).getPic()};
                    String[] names = {jingzhuangList.get(position).getHname()};
                    String[] ins = {""};
                    Intent intent = new Intent(QiyeJingZhuangActivity.this, ImagePagerActivityneirong.class);
                    intent.putExtra("image_urls", imageUrls);
                    intent.putExtra("image_name", names);
                    intent.putExtra("image_index", 0);
                    intent.putExtra("image_content", ins);
                    startActivity(intent);
                }
            });

            viewHolder.itemClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ispid 1 marks a 3D case, which opens the 3D editor with its six face
                    // pictures (front, back, left, right, top, bottom). Any other value opens the
                    // picture-set editor without them. Both use request code 1, so returning
                    // triggers a reload in onActivityResult.
                    if (jingzhuangList.get(position).getIspid() == 1) {
                        Intent intent = new Intent(QiyeJingZhuangActivity.this, QiyeAddJingZhuangVrActivity.class);
                        intent.putExtra("id", "" + jingzhuangList.get(position).getId());
                        intent.putExtra("tpNm", jingzhuangList.get(position).getTpNm());
                        intent.putExtra("tpId", "" + jingzhuangList.get(position).getTpId());
                        intent.putExtra("stylesNm", jingzhuangList.get(position).getStyleNm());
                        intent.putExtra("styles", "" + jingzhuangList.get(position).getStyles());
                        intent.putExtra("colour", "" + jingzhuangList.get(position).getColour());
                        intent.putExtra("forePic", "" + jingzhuangList.get(position).getForePic());
                        intent.putExtra("laterPic", "" + jingzhuangList.get(position).getLaterPic());
                        intent.putExtra("leftPic", "" + jingzhuangList.get(position).getLeftPic());
                        intent.putExtra("rightPic", "" + jingzhuangList.get(position).getRightPic());
                        intent.putExtra("topPic", "" + jingzhuangList.get(position).getTopPic());
                        intent.putExtra("bottomPic", "" + jingzhuangList.get(position).getBottomPic());
                        intent.putExtra("remo", jingzhuangList.get(position).getRemo());
                        intent.putExtra("hname", jingzhuangList.get(position).getHname());
                        startActivityForResult(intent, 1);
                    } else {
                        Intent intent = new Intent(QiyeJingZhuangActivity.this, QiyeAddJingZhuangPicActivity.class);
                        intent.putExtra("id", "" + jingzhuangList.get(position).getId());
                        intent.putExtra("tpNm", jingzhuangList.get(position).getTpNm());
                        intent.putExtra("tpId", "" + jingzhuangList.get(position).getTpId());
                        intent.putExtra("stylesNm", jingzhuangList.get(position).getStyleNm());
                        intent.putExtra("styles", "" + jingzhuangList.get(position).getStyles());
                        intent.putExtra("colour", "" + jingzhuangList.get(position).getColour());
                        intent.putExtra("remo", jingzhuangList.get(position).getRemo());
                        intent.putExtra("hname", jingzhuangList.get(position).getHname());
                        startActivityForResult(intent, 1);
                    }
                }
            });
            viewHolder.itemClick.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The stored isDelete value defaults to -1 when absent, so any stored value
                    // other than -1 grants delete. Returning true consumes the long press so no
                    // click follows it.
                    if (SPrefUtils.getInt("isDelete", -1) != -1) {
                        DeleteDialog(position, jingzhuangList.get(position).getHname(), jingzhuangList.get(position).getId());
                    } else {
                        shengJiDialog.VipDialog("暂无此<font color='#cc3333'><b>删除权限</b></font>,是否升级!", 2);
                    }
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts only data rows; the wrapper adapter adds the header and footer itself.
            return jingzhuangList.size();
        }


        private class ViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout itemClick;
            private TextView product;
            private TextView sortId;
            private TextView tpName;
            private ImageView imageView;

            private ViewHolder(View itemView) {
                super(itemView);
                tpName = (TextView) itemView.findViewById(R.id.usercenter_item_subnm);
                sortId = (TextView) itemView.findViewById(R.id.usercenter_item_sort);
                itemClick = (LinearLayout) itemView.findViewById(R.id.usercenter_item_clicks);
                product = (TextView) itemView.findViewById(R.id.usercenter_item_title);
                imageView = (ImageView) itemView.findViewById(R.id.usercenter_item_pic);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                QiyeJingZhuangActivity.this.finish();
                break;
            case R.id.rl_usercenter_add_material:

                // qyJingzhuang is the case quota: 0 means unlimited, a positive value allows
                // adding while total is below it, and -1 (unset) or any other value shows the
                // upgrade prompt. For example, with a quota of 5, a total of 4 opens the editor,
                // while a total of 5 prompts.
                if (SPrefUtils.getInt("qyJingzhuang", -1) == 0) {
                    startActivityForResult(new Intent(QiyeJingZhuangActivity.this, QiyeAddJingZhuangVrActivity.class), 1);
                } else if (SPrefUtils.getInt("qyJingzhuang", -1) > 0 && total < SPrefUtils.getInt("qyJingzhuang", -1)) {
                    startActivityForResult(new Intent(QiyeJingZhuangActivity.this, QiyeAddJingZhuangVrActivity.class), 1);
                } else {
                    shengJiDialog.VipDialog("精装个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?", 1);
                }

                break;
            case R.id.rl_usercenter_add_product:
                //总个数小于权限或者权限为0
                //qyJingzhuang  精装个数权限 0为无限制
                if (SPrefUtils.getInt("qyJingzhuang", -1) == 0) {
                    startActivityForResult(new Intent(QiyeJingZhuangActivity.this, QiyeAddJingZhuangPicActivity.class), 1);
                } else if (SPrefUtils.getInt("qyJingzhuang", -1) > 0 && total < SPrefUtils.getInt("qyJingzhuang", -1)) {
                    startActivityForResult(new Intent(QiyeJingZhuangActivity.this, QiyeAddJingZhuangPicActivity.class), 1);
                } else {
                    shengJiDialog.VipDialog("精装个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?", 1);
                }
                break;
        }
    }

    /**
     * Load-more trigger: when the list reaches the bottom it requests the next page unless a
     * request is already in flight or every row is loaded.
     */
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            super.onBottom();

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // A footer in Loading state means a page request is pending, so returning here
            // prevents duplicate requests for the same page.
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // Both counters start at 0 before the first response, so a bottom scroll at that
            // moment shows TheEnd instead of requesting.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(QiyeJingZhuangActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                getData(pageNo, false, false);
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(QiyeJingZhuangActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pageNo = 1;
        TOTAL_COUNTER = 0;
        mCurrentCounter = 0;
        getData(1, true, true);
    }


    /**
     * 创建普通dialog
     */
    public void isDialog() {
        dialog = new Dialog(this, R.style.mydlgstyle);
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog, null);
        sfbhTv = (TextView) view.findViewById(R.id.dangedaohang);
        dhhmTv = (TextView) view.findViewById(R.id.dangedaohang_neirong);
        dialog.setContentView(view);
    }

    /**
     * Fills and shows the shared dialog for one case. Each call replaces the confirm and cancel
     * listeners, so the buttons always act on the latest id and position.
     */
    public void DeleteDialog(int positions, String hName, int id) {
        sfbhTv.setText("提示:用户操作提醒？");
        dhhmTv.setGravity(Gravity.CENTER);
        // The case name is placed inside an HTML font tag, so markup in hName is interpreted by
        // Html.fromHtml.
        dhhmTv.setText(Html.fromHtml("删除精装案例：<font color=#cc3333><b>" + hName + "</b></font>"));
        dialog.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> params = MyUtils.getMap();
                params.put("token", SPrefUtils.getToken());
                // Deletion is by server id; positions is only used to update the local list after
                // the server confirms.
                params.put("id", id + "");
                HTTPUtils1.postVolley(QiyeJingZhuangActivity.this, Constans.delWebMerHardCover, params, new VolleyListener() {
                    @Override
                    public void onResponse(String s) {
                        JSONObject jsonObject = null;
                        if (s != null) {
                            try {
                                jsonObject = new JSONObject(s);
                                ToastUtils.showCustomToast(QiyeJingZhuangActivity.this, String.valueOf(jsonObject.get("msg")));
                                if (jsonObject.getBoolean("state")) {
                                    // The row is removed locally without a reload, so total and
                                    // mCurrentCounter keep their old values until the next
                                    // refresh.
                                    jingzhuangList.remove(positions);
                                    mHeaderAndFooterRecyclerViewAdapter.getInnerAdapter().notifyItemRemoved(positions);
                                    // Rows after the removed one shift up, and their click
                                    // handlers captured old positions, so they are re-bound. For
                                    // example, deleting position 1 from 5 rows leaves 4, and rows
                                    // 1 to 3 are rebound (count 3); deleting the last row skips
                                    // this.
                                    if (positions != jingzhuangList.size()) {
                                        mHeaderAndFooterRecyclerViewAdapter.getInnerAdapter().notifyItemRangeChanged(positions, jingzhuangList.size() - positions);
                                    }
                                } else {
                                    if (jsonObject.getString("msg").equals("请先登录系统")) {
                                        QiyeJingZhuangActivity.this.startActivity(new Intent(QiyeJingZhuangActivity.this, LoginActivity.class));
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
                // The dialog closes as soon as the request is sent, without waiting for the server
                // reply.
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel clears the message text before closing; the next DeleteDialog call sets
                // it again.
                dhhmTv.setText("");
                dialog.dismiss();
            }
        });
        // An empty dismiss listener replaces any previously set one.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        dialog.show();
    }
}
