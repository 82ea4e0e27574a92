/*
 * Lists a signed-in company's price quotations in a paged list and lets the user add, edit, view
 * the picture of, and delete each one. initUI builds a header row and a pull-to-refresh, load-more
 * list, then getData posts the page number and stored token and either replaces or extends
 * baojiaList, which the inner adapter reads directly. Paging depends on mCurrentCounter,
 * TOTAL_COUNTER and REQUEST_COUNT, which each successful response updates; the scroll listener
 * compares them to decide whether to ask for pageNo+1. Adding is gated by a stored quota compared
 * with total, and deleting by a stored permission value; when either check fails, an upgrade
 * dialog is shown instead. isDialog must run before DeleteDialog because it creates the shared
 * confirmation dialog and its two text views.
 */
package com.stone.usercenter;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import com.stone.bean.BaojiaBeans;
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

/**
 * 企业后台报价
 */

public class QiyeBaojiaActivity extends BaseActvity implements View.OnClickListener{

    private TextView tv_title;
    private TextView tvAdd;
    private TextView tvInstruction;
    private View headView;
    private CustRecyclerView mRecyclerView;
    /**
     * Page number for the next request, starting at 1; load-more increments it before asking, and
     * onLoadFailed decrements it so the next attempt asks for the same page again.
     */
    private int pageNo=1;
    /**
     * Rows shown by the adapter: a refresh clears it, a later page appends to it, and a successful
     * delete removes one entry.
     */
    private ArrayList<BaojiaBeans.Rows> baojiaList=new ArrayList<>();
    /**
     * Server-reported record count, compared with the "qyBaojia" quota when adding; a successful
     * delete lowers it by one so the quota check can allow another addition without a reload.
     */
    private int total=0;
    private ShengJiDialog shengJiDialog;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Rows received since the last refresh; the scroll listener compares it with TOTAL_COUNTER to
     * decide whether more pages exist.
     */
    private  int mCurrentCounter;
    /**
     * Page size from the last successful response, passed to the footer state helper.
     */
    private  int REQUEST_COUNT;
    private int   TOTAL_COUNTER;
    /**
     * Delete confirmation built once in isDialog and reused for every row; sfbhTv and dhhmTv are
     * its title and message views.
     */
    private Dialog dialog;
    private TextView sfbhTv;
    private TextView dhhmTv;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        try {
            // A failure while tinting the status bar is swallowed so the screen still opens with
            // the default bar.
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_usercenter_query);
       initUI();
        // Created after initUI, but it is only used from click and long-press handlers, which run
        // after onCreate returns.
        shengJiDialog=new ShengJiDialog(this);
    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }

    }
    private void initUI() {
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("报价管理");

        // Inflated without a parent; it is attached to the list as a header by
        // RecyclerViewUtils.setHeaderView below.
        headView = getLayoutInflater().inflate(R.layout.usercenterhead, null);
        tvAdd= (TextView) headView.findViewById(R.id.tv_usercenter_add);
        tvInstruction= (TextView) headView.findViewById(R.id.tv_usercenter_shuoming);
        tvAdd.setText("添加报价信息");
        // The add row sends its click to this activity's onClick, which applies the quota check.
        headView.findViewById(R.id.rl_usercenter_add).setOnClickListener(this);
        tvInstruction.setText(Html.fromHtml(" 提示：长按信息可删除记录，客服热线：400-1234-567！"));
        mRecyclerView = (CustRecyclerView) findViewById(R.id.recycleview_qiye_product_tp);
        QiyeBaojiaActivity.BaojiaAdapter mTaXinxiAdapter=new QiyeBaojiaActivity.BaojiaAdapter(this);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(this, mTaXinxiAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh resets the counter and page before the request, so paging restarts from
        // page 1 and the list is replaced.
        mRecyclerView.setLoadingListener(new CustRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mCurrentCounter=0;
                pageNo = 1;
                getData(pageNo,true);
            }
        });
        RecyclerViewUtils.setHeaderView(mRecyclerView, headView);
        // The first load is treated as a refresh, so the list is cleared before the rows are
        // added.
        getData(pageNo,true);
        // Builds the delete dialog once here, so that DeleteDialog can later fill it in and show
        // it.
        isDialog();

    }
    private void getData(int mpageNo, final boolean isRefresh) {
        HashMap<String, String> param = MyUtils.getMap();
        param.put("pageNo", mpageNo+"");
        param.put("token",SPrefUtils.getToken());
        HTTPUtils1.postVolley(this, Constans.queryWebProductOfferPage, param, new VolleyListener() {

            @Override
            public void onResponse(String response) {
                // Stops the refresh indicator for any response, including one whose state is
                // false.
                mRecyclerView.refreshComplete();
                try {
                    BaojiaBeans chinaListBeans = JSON.parseObject(response, BaojiaBeans.class);
                    // The rows arrive as a JSON string inside the response and are parsed on their
                    // own into the typed list.
                    final ArrayList<BaojiaBeans.Rows> list= JSON.parseObject(chinaListBeans.getRows(), new TypeReference<ArrayList<BaojiaBeans.Rows>>(){});
                    // The clear happens before state is checked, so a refresh whose state is false
                    // leaves an empty list.
                    if (isRefresh) {
                        //刷新
                        baojiaList.clear();
                        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    }
                    // Worked example: with total 25 and page size 10, mCurrentCounter goes 10, 20,
                    // 25 over three pages; on the next scroll to the bottom, 25 < 25 is false and
                    // the footer shows the end.
                    if (chinaListBeans.isState()){
                        baojiaList.addAll(list);
                        total=chinaListBeans.getTotal();
                        REQUEST_COUNT = chinaListBeans.getPageSize();
                        TOTAL_COUNTER=chinaListBeans.getTotal();
                        mCurrentCounter +=  list.size();
                        if (isRefresh) {
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }

                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    }else {
                        // On a not-logged-in message, the login screen opens and this screen
                        // closes; the message is still shown as a toast.
                        if (chinaListBeans.getMsg().equals("请先登录系统")){
                            startActivity(new Intent(QiyeBaojiaActivity.this,LoginActivity.class));
                            finish();
                        }
                        ToastUtils.showCustomToast(QiyeBaojiaActivity.this, chinaListBeans.getMsg());
                    }
                }catch (Throwable e){
                    // Any exception here, such as from parsing or a null rows field, is handled
                    // the same way as a network error.
                    onLoadFailed(isRefresh);
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadFailed(isRefresh);
            }
        });
    }
    /**
     * Only load-more undoes the page increment, because a refresh always asks for page 1.
     */
    private void onLoadFailed(boolean isRefresh) {
        mRecyclerView.refreshComplete();
        if (!isRefresh) {
            pageNo--;
        }
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        ToastUtils.showCustomToast(this, "数据加载失败");
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.rl_usercenter_add) {
            // The quota defaults to -1 when it is not stored. A value of 0 always allows adding; a
            // positive value allows it only while total is below it (quota 5, total 4 opens the
            // add screen; total 5 opens the upgrade dialog). A negative value always leads to the
            // dialog.
            if  (SPrefUtils.getInt("qyBaojia", -1)==0){
                startActivityForResult(new Intent(this,QiyeAddBaojiaActivity.class),1);
            }
            else if (SPrefUtils.getInt("qyBaojia", -1)>0&&total<SPrefUtils.getInt("qyBaojia", -1)){
                startActivityForResult(new Intent(this,QiyeAddBaojiaActivity.class),1);
            }else {
                shengJiDialog.VipDialog("发布个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?",1);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from adding and 11 from editing a row; the result code is not
        // checked, so the list reloads from page 1 even if the user backed out.
        if (requestCode == 11 || requestCode == 1) {
            mCurrentCounter=0;
            pageNo=1;
            getData(1,true);
        }
    }
    private class BaojiaAdapter extends RecyclerView.Adapter{
        private LayoutInflater mLayoutInflater;
        BaojiaAdapter(Context context){
            getLayoutInflater();
            mLayoutInflater=LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_usercenter_baojia, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                 ((ViewHolder)holder).product.setText(baojiaList.get(position).getProductName());
            final String price;
            // Shows a price range with the smaller bound first, or a single price when both bounds
            // are equal: min 5 and max 8 give "¥5-8", min 8 and max 5 also give "¥5-8", and 6 with
            // 6 gives "¥6".
            if (baojiaList.get(position).getMinPrice()<baojiaList.get(position).getMaxPrice()){
                price="¥"+baojiaList.get(position).getMinPrice()+"-"+baojiaList.get(position).getMaxPrice();
            }else if (baojiaList.get(position).getMinPrice()>baojiaList.get(position).getMaxPrice()){
                price="¥"+baojiaList.get(position).getMaxPrice()+"-"+baojiaList.get(position).getMinPrice();
            }else {
                price="¥"+baojiaList.get(position).getMinPrice();
            }
                ((ViewHolder)holder).tvPrice.setText(price);
                // The stored picture path is appended to Constans.quoteUrl, and a colour
                // placeholder shows while the image loads.
                Glide.with(QiyeBaojiaActivity.this).load(Constans.quoteUrl+baojiaList.get(position).getSmallPic()).placeholder(R.color.img_loading).into(((ViewHolder) holder).imageView);
                ((ViewHolder)holder).imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] image_urls = new String[1];
                        String[] image_names = new String[1];
                        String[] image_content = new String[1];
                        // The full-size viewer prefers the original picture and falls back to pic
                        // when it is empty; it gets one-element arrays, with the product name as
                        // the title and the formatted price as the caption, opened at index 0.
                        if (!TextUtils.isEmpty(baojiaList.get(position).getOriginalPic())){
                            image_urls[0] = Constans.quoteUrl+ baojiaList.get(position).getOriginalPic();
                        }else {
                            image_urls[0] = Constans.quoteUrl+ baojiaList.get(position).getPic();
                        }
                        image_names[0] = baojiaList.get(position).getProductName();
                        image_content[0] = price;
                        Intent intent1 = new Intent(QiyeBaojiaActivity.this, ImagePagerActivityneirong.class);
                        intent1.putExtra("image_urls", image_urls);
                        intent1.putExtra("image_name", image_names);
                        intent1.putExtra("image_index", 0);
                        intent1.putExtra("image_content", image_content);
                        startActivity(intent1);
                    }
                });
                ((ViewHolder)holder).itemClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // Opens the add screen in edit mode by passing the row id as the string
                       // extra "baojia"; request code 11 triggers a reload when it returns.
                       startActivityForResult(new Intent(QiyeBaojiaActivity.this,QiyeAddBaojiaActivity.class).putExtra("baojia",""+baojiaList.get(position).getId()),11);
                    }
                });
            ((ViewHolder)holder).itemClick.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Any stored "isDelete" value other than -1 allows deleting; -1 is also the
                    // default when the value is not stored.
                    if (SPrefUtils.getInt("isDelete", -1)!=-1){
                        DeleteDialog(position,baojiaList.get(position).getProductName(),baojiaList.get(position).getId());
                    }else {
                        shengJiDialog.VipDialog("暂无此<font color='#cc3333'><b>删除权限</b></font>,是否升级!",2);
                    }
                    // Returning true consumes the long press, so the item's click handler does not
                    // also fire.
                    return true;
                }
            });
        }
        @Override
        public int getItemCount() {
            return baojiaList.size();
        }
        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView product;
            private TextView tvPrice;
            private ImageView imageView;
            private LinearLayout itemClick;
            public ViewHolder(View itemView) {
                super(itemView);
                 product= (TextView) itemView.findViewById(R.id.usercenter_item_title);
                 tvPrice= (TextView) itemView.findViewById(R.id.usercenter_item_subnm);
                 imageView= (ImageView) itemView.findViewById(R.id.usercenter_item_pic);
                 itemClick= (LinearLayout) itemView.findViewById(R.id.usercenter_item_clicks);

            }
        }
    }

    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            super.onBottom();
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // While a page is already loading, a further bottom event is ignored, so the same page
            // is not requested twice.
            if(state == LoadingFooter.State.Loading) {
                return;
            }

            // Before the first successful response, TOTAL_COUNTER is 0, so this branch is skipped
            // and the end footer is shown.
            if (mCurrentCounter < TOTAL_COUNTER) {
                //loading more
                RecyclerViewStateUtils.setFooterViewState(QiyeBaojiaActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                getData(pageNo,false);
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(QiyeBaojiaActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }

        }
    };
    public void isDialog() {
        // The dialog and its text views are created once and filled in again on each DeleteDialog
        // call.
        dialog = new Dialog(this, R.style.mydlgstyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View viewGroup = inflater.inflate(R.layout.alert_dialog, null);
        sfbhTv = (TextView) viewGroup.findViewById(R.id.dangedaohang);
        dhhmTv = (TextView) viewGroup.findViewById(R.id.dangedaohang_neirong);
        dialog.setContentView(viewGroup);
    }

    /**
     * Each call replaces both button listeners, so the confirm action always carries the position
     * and id of the row that was long-pressed.
     */
    public void DeleteDialog(final int position,String proname, final int id) {
        sfbhTv.setText("提示:用户操作提醒？");
        // The product name is inserted into HTML and shown in bold red text.
        dhhmTv.setText(Html.fromHtml("删除报价：<font color=#cc3333><b>"+proname+"</b></font>"));
        dhhmTv.setGravity(Gravity.CENTER);
        dialog.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击确定

                HashMap<String, String> param = MyUtils.getMap();
                param.put("token", SPrefUtils.getToken());
                param.put("id",""+id);
                HTTPUtils1.postVolley(QiyeBaojiaActivity.this, Constans.delWebProductOffer, param, new VolleyListener() {

                    @Override
                    public void onResponse(String response) {
                        // On success, the row is removed from the list and from total, the removal
                        // is reported to the inner adapter, and the rows after it are rebound; for
                        // example, deleting position 2 of 5 leaves 4 rows and rebinds positions 2
                        // and 3.
                        if (response!=null){
                            try {
                                JSONObject resposeject = new JSONObject(response);
                                ToastUtils.showCustomToast(QiyeBaojiaActivity.this, String.valueOf(resposeject.get("msg")));
                                if (resposeject.getBoolean("state")){
                                    baojiaList.remove(position);
                                    total--;
                                    mHeaderAndFooterRecyclerViewAdapter.getInnerAdapter().notifyItemRemoved(position);
                                    if (position!=baojiaList.size()){ // 如果移除的是最后一个，忽略
                                        mHeaderAndFooterRecyclerViewAdapter.getInnerAdapter().notifyItemRangeChanged(position, baojiaList.size()-position);
                                    }
                                }else {
                                    // A not-logged-in reply opens the login screen, but this
                                    // screen stays open.
                                    if (resposeject.getString("msg").equals("请先登录系统")){
                                        startActivity(new Intent(QiyeBaojiaActivity.this,LoginActivity.class));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    // Network errors on delete are ignored, so the row stays in the list and no
                    // message is shown.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

                // The dialog closes as soon as the request is sent, without waiting for the reply.
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击取消
                dhhmTv.setText("");
                // Cancel clears the message text before closing, and the next DeleteDialog call
                // sets it again.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
