/*
 * Lists the user's album categories page by page from the server and lets them add, edit or delete
 * categories. getData fills arrayList1, which the inner adapter reads. mCurrentCounter and
 * TOTAL_COUNTER decide whether reaching the bottom requests another page. Pull-to-refresh,
 * returning from the add screen and a successful delete all reset paging and reload page 1 with
 * the list cleared. Adding and deleting are gated by values in shared preferences, with an upgrade
 * prompt as the fallback, and deletes go through one Dialog that isDialog builds before
 * DeleteDialog fills it.
 */
package com.stone.usercenter;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.QiYe_ProductTp;
import com.stone.menu.LoginActivity;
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

public class QiyePhotoTpActivity extends BaseActvity implements View.OnClickListener {

    private TextView tv_title;
    private TextView tvInstruction;
    private TextView tvAdd;
    /**
     * Page most recently requested. It starts at 1 and is reset to 1 before every full reload.
     * onBottom advances it, and getData steps it back when a next-page request fails.
     */
    private int pageNo =1;
    private View headView;
    private TextView sfbhTv;
    private TextView dhhmTv;
    /**
     * Single confirmation dialog, built once by isDialog and refilled by DeleteDialog for each
     * delete.
     */
    private Dialog dialog;
    private ShengJiDialog shengJiDialog;
    /**
     * Server total from the last successful response, compared against the qyXiangcefenlei quota
     * when adding a category.
     */
    private int total = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Failures while tinting the status bar are swallowed so the screen still opens.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_usercenter_query);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initUI();

        // Only the add and long-press handlers use this, and they run after onCreate returns, so
        // creating it after initUI is enough.
        shengJiDialog = new ShengJiDialog(this);
    }

    /**
     * 设置透明状态栏
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        // Below KitKat nothing changes; from KitKat on, the status bar is made translucent and a
        // top_bar colour tint is drawn behind it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    private void initUI(){

        findViewById(R.id.iv_left).setOnClickListener(this);
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText("相册分类管理");
        // Header holding the add button and the instruction text; setHeaderView below makes it the
        // list's first row.
        headView = getLayoutInflater().inflate(R.layout.usercenterhead, null);
        tvAdd= (TextView) headView.findViewById(R.id.tv_usercenter_add);
        tvInstruction= (TextView) headView.findViewById(R.id.tv_usercenter_shuoming);
        tvAdd.setText("添加相册分类");
        headView.findViewById(R.id.rl_usercenter_add).setOnClickListener(this);
        tvInstruction.setText(Html.fromHtml("提示：长按信息可删除记录及所处分类相册，客服热线：400-0000-000！"));
        mRecyclerView  = (CustRecyclerView) findViewById(R.id.recycleview_qiye_product_tp);
        photoTpAdater = new PhotoTpAdater(this);
        // The wrapping adapter lets a header and the loading footer sit around the category rows.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(this, photoTpAdater);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Pull-to-refresh restarts at page 1; the counter and page are reset before getData so the
        // clear-and-reload path runs.
        mRecyclerView.setLoadingListener(new CustRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mCurrentCounter = 0;
                pageNo = 1;
                getData(pageNo, true,true );
            }
        });

        RecyclerViewUtils.setHeaderView(mRecyclerView, headView);
        // Initial load of page 1; isDialog runs after it, but the dialog is only needed once a row
        // is long-pressed.
        getData(pageNo, true,true );

        isDialog();
    }

    /**
     * 网络加载
     * @param pageNum  页数
     * @param isRefresh   是否刷新
     */
    public void getData(int pageNum, final boolean isRefresh, final boolean isadapter) {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("pageNo", pageNum + "");
        map.put("token", SPrefUtils.getToken());
        HTTPUtils1.postVolley(this, Constans.queryWebAlbumTp, map, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a next-page request advanced pageNo, so only that case steps it back, and
                // the next scroll asks for the same page again.
                if (!isRefresh) {
                    pageNo--;
                }
                mRecyclerView.refreshComplete();
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }

            @Override
            public void onResponse(String body) {
                if (isRefresh) {
                    // Rows are dropped before parsing, so a refresh whose body fails to parse
                    // leaves the list empty.
                    arrayList1.clear();
                }
                try {
                    QiYe_ProductTp qiYe_ProductTp = JSON.parseObject(body, QiYe_ProductTp.class);
                    // The rows field arrives as a JSON string and is parsed a second time into a
                    // typed list.
                    ArrayList<QiYe_ProductTp.Rows>rows= JSON.parseObject(qiYe_ProductTp.getRows(),new TypeReference<ArrayList<QiYe_ProductTp.Rows>>(){});
                    if (qiYe_ProductTp.getState()) {

                        total = qiYe_ProductTp.getTotal();
                        arrayList1.addAll(rows);
                        mRecyclerView.refreshComplete();

                        // Page size and total drive the footer and onBottom's more-to-load test.
                        // For example, total 25 with pages of 10 gives counters 10, 20 and then
                        // 25, so page 3 is the last page requested.
                        REQUEST_COUNT = qiYe_ProductTp.getPageSize();
                        TOTAL_COUNTER = qiYe_ProductTp.getTotal();
                        mCurrentCounter += rows.size();

                        // Next-page loads pass false here, so only refresh and reload paths redraw
                        // the whole adapter.
                        if (isadapter) {
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);

                    }else {
                        // A login-required message opens LoginActivity and closes this screen, and
                        // the message is still shown as a toast.
                        if (qiYe_ProductTp.getMsg().equals("请先登录系统")) {
                            startActivity(new Intent(QiyePhotoTpActivity.this,LoginActivity.class));
                            finish();
                        }
                        ToastUtils.showCustomToast(QiyePhotoTpActivity.this,qiYe_ProductTp.getMsg().toString());
                        if (!isRefresh) {
                            pageNo--;
                        }
                        mRecyclerView.refreshComplete();
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    }
                } catch (Throwable e) {
                    // Any parse or callback exception is handled like a network error.
                    if (!isRefresh) {
                        pageNo--;
                    }
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });
    }

    /**
     * Rows shown by the adapter. getData fills the list, and every list callback indexes it by
     * position.
     */
    private ArrayList<QiYe_ProductTp.Rows> arrayList1 = new ArrayList<>();
    private CustRecyclerView mRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    /**
     * REQUEST_COUNT is the server's page size, TOTAL_COUNTER its row total, and mCurrentCounter
     * the rows loaded since the last reset. Until the first successful response TOTAL_COUNTER is
     * 0, so reaching the bottom shows the end footer.
     */
    private int REQUEST_COUNT;
    private int mCurrentCounter = 0;
    private int TOTAL_COUNTER;

    /**
     * Draws one row per entry of arrayList1, with the category name and its sort value.
     */
    private class PhotoTpAdater extends RecyclerView.Adapter{

        private LayoutInflater mLayoutInflater;

        PhotoTpAdater(Context context){
            getLayoutInflater();
            mLayoutInflater=LayoutInflater.from(context);
        }

        private class ViewHolder extends RecyclerView.ViewHolder{

            private TextView tpName,sortId;
            private LinearLayout itemClick;
            private ViewHolder(View itemView) {
                super(itemView);
                tpName= (TextView) itemView.findViewById(R.id.usercenter_tp_name);
                sortId= (TextView) itemView.findViewById(R.id.usercenter_tp_sort);
                itemClick= (LinearLayout) itemView.findViewById(R.id.item_clicks);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_usercenter_fenlei, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
             ViewHolder viewHolder= (ViewHolder) holder;

            viewHolder.tpName.setText(arrayList1.get(position).getTpNm());
            viewHolder.sortId.setText("排序："+arrayList1.get(position).getSortId());

            // Long-press opens the delete dialog only when the isDelete preference is present. A
            // missing preference reads as -1 and shows the upgrade prompt instead.
            viewHolder.itemClick.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (SPrefUtils.getInt("isDelete",-1)!=-1){
                        DeleteDialog(position, arrayList1.get(position).getTpNm(), arrayList1.get(position).getTpId());
                    }else {
                        shengJiDialog.VipDialog("暂无此<font color='#cc3333'><b>删除权限</b></font>,是否升级!",2);
                    }


                    return true;
                }
            });
            viewHolder.itemClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row opens QiyeAddPhotoTpActivity with the row's name, sort
                        // value and id as string extras. Its return triggers a reload in
                        // onActivityResult.
                        Intent intent1 = new Intent(QiyePhotoTpActivity.this, QiyeAddPhotoTpActivity.class);
                        intent1.putExtra("tpNm",arrayList1.get(position).getTpNm());
                        intent1.putExtra("sortId",arrayList1.get(position).getSortId()+"");
                        intent1.putExtra("tpId",arrayList1.get(position).getTpId()+"");
                        startActivityForResult(intent1,1);
                    }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList1.size();
        }
    }
    private PhotoTpAdater photoTpAdater;

    //RecyclerView的滑动监听
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            super.onBottom();

            // A footer already in Loading means a page request is in flight, so repeated bottom
            // events are ignored until getData sets it back to Normal.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // More pages remain while the loaded rows are fewer than the server total.
            if (mCurrentCounter<TOTAL_COUNTER) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(QiyePhotoTpActivity.this, mRecyclerView,
                        REQUEST_COUNT,
                        LoadingFooter.State.Loading, null);
                // pageNo is advanced before the request; getData steps it back if that page
                // fails.
                pageNo++;
                getData(pageNo, false, false);
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(QiyePhotoTpActivity.this, mRecyclerView,
                        REQUEST_COUNT,
                        LoadingFooter.State.TheEnd, null);
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_usercenter_add:

                // Quota 0 allows unlimited additions. A positive quota allows them while total is
                // below it; quota 5 permits an add at total 4 but not at 5. A missing preference
                // reads -1 and falls through to the upgrade prompt.
                if (SPrefUtils.getInt("qyXiangcefenlei",-1)==0) {
                    Intent intent = new Intent(QiyePhotoTpActivity.this, QiyeAddPhotoTpActivity.class);
                    startActivityForResult(intent,1);
                }else if (SPrefUtils.getInt("qyXiangcefenlei",-1)>0
                        && total<SPrefUtils.getInt("qyXiangcefenlei",-1)){
                    Intent intent = new Intent(QiyePhotoTpActivity.this, QiyeAddPhotoTpActivity.class);
                    startActivityForResult(intent, 1);
                }else {
                    shengJiDialog.VipDialog("分类个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?",1);
                }

                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Any return from the add screen, whatever its result code, resets paging and reloads
            // page 1, so the list and total reflect the change.
            pageNo=1;
            TOTAL_COUNTER=0;
            mCurrentCounter=0;
            getData(1,true,true);
    }

    public void isDialog(){
        // Built once from initUI. DeleteDialog only refills sfbhTv and dhhmTv, so this must run
        // before any delete.
        dialog = new Dialog(this, R.style.mydlgstyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.alert_dialog, null);
        sfbhTv = (TextView) inflate.findViewById(R.id.dangedaohang);
        dhhmTv = (TextView) inflate.findViewById(R.id.dangedaohang_neirong);
        dialog.setContentView(inflate);
    }

    /**
     * Fills the shared dialog for tpNm and rebinds both buttons. setOnClickListener replaces
     * earlier listeners, so confirming always acts on the latest tpId.
     */
    public void DeleteDialog(final int position ,String tpNm,final int tpId){
        sfbhTv.setText("提示:用户操作提醒？");
        dhhmTv.setGravity(Gravity.CENTER);
        dhhmTv.setText(Html.fromHtml("删除分类：<font color=#cc3333><b>"+ tpNm + "</b></font>"));
        dialog.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                map.put("tpId",tpId+"");
                // Deletes by tpId with the stored token. The dialog is dismissed right after
                // sending, without waiting for the reply.
                HTTPUtils1.postVolley(QiyePhotoTpActivity.this, Constans.deleteWebAlbumTp, map, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }

                    @Override
                    public void onResponse(String body) {
                        if (null != body) {
                            try {
                                JSONObject object=new JSONObject(body);
                                ToastUtils.showCustomToast(QiyePhotoTpActivity.this, String.valueOf(object.get("msg")));
                                boolean state= object.getBoolean("state");
                                // Success resets paging and reloads page 1, which also refreshes
                                // total for the add quota.
                                if (state){
                                    pageNo=1;
                                    TOTAL_COUNTER=0;
                                    mCurrentCounter=0;
                                    getData(pageNo, true,true );
                                }else {
                                    // Unlike getData, a login-required reply here opens
                                    // LoginActivity without finishing this screen.
                                    if (object.getString("msg").equals("请先登录系统")) {
                                        startActivity(new Intent(QiyePhotoTpActivity.this,LoginActivity.class));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the message text before closing; the next DeleteDialog sets it
                // again.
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
