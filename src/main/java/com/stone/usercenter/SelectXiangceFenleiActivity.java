/*
 * Shows a paged list of album categories fetched from the server and lets the user pick one, which
 * goes back to the caller through setResult before the screen finishes. getData posts a page
 * number and the stored token. Its callback replaces the list on a refresh or appends to it when
 * loading more, and stores the page size and running counts. The scroll listener built in the
 * constructor compares those counts to decide whether another page exists. The header button
 * appears only while the list is empty; it opens the add-category screen when a stored limit
 * allows, otherwise an upgrade dialog.
 */
package com.stone.usercenter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.BaseActvity;

import java.util.ArrayList;
import java.util.HashMap;

//企业n图分类
public class SelectXiangceFenleiActivity extends BaseActvity implements View.OnClickListener {

    /**
     * Binds rows straight from arrayList1, so anything that changes that list must be followed by
     * a notify on the wrapping adapter.
     */
    private PhotoTpAdater photoTpAdater;

    /**
     * The adapter the RecyclerView actually holds, so notifyDataSetChanged calls go to this
     * wrapper rather than to photoTpAdater.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Created in the constructor and registered on the RecyclerView in initUI.
     */
    private RecyclerOnScrollListener mOnScrollListener;
    /**
     * Page size reported by the server and passed to the footer-state calls; it stays 0 until a
     * response with at least one row arrives.
     */
    private int REQUEST_COUNT;
    //总条数
    private int TOTAL_COUNTER;
    //当前条数
    private int mCurrentCounter;

    /**
     * One-based number of the next page to request; refresh paths reset it to 1.
     */
    private int pageNo = 1;
    private Dialog dialog;
    private CustRecyclerView mRecyclerView;
    /**
     * Rows shared by the adapter; they are cleared only when a refresh response arrives.
     */
    private ArrayList<QiYe_ProductTp.Rows> arrayList1 = new ArrayList<>();
    /**
     * Category count from the last successful response, compared in onClick against the limit
     * stored in preferences.
     */
    private int total = 0;//分类个数

    private ShengJiDialog shengJiDialog;
    private TextView dhhmTv;
    private TextView sfbhTv;
    /**
     * Set only when the "tpid" extra is non-empty, otherwise it stays null.
     */
    private String tpId;

    private TextView tv_title;
    private RelativeLayout tv_right;

    public SelectXiangceFenleiActivity() {
        // Paging is driven by this listener, which runs when the list is scrolled to its bottom.
        mOnScrollListener = new RecyclerOnScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                // Returns while the footer already shows Loading, so repeated bottom hits during a
                // request do not ask for the same page twice.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state == LoadingFooter.State.Loading) {
                    return;
                }

                // Example: page size 10 and total 25; after pages 1, 2 and 3 mCurrentCounter is
                // 25, which is not below 25, so the footer switches to TheEnd.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    // loading more
                    RecyclerViewStateUtils.setFooterViewState(SelectXiangceFenleiActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                    // The field pageNo is advanced before the request and is rolled back only when
                    // the request fails, so the next bottom hit asks for the page after this one.
                    pageNo++;
                    // isRefresh is false, so the response appends to the list and a failure
                    // decrements pageNo again.
                    getData(pageNo, false, false);
                } else {
                    //the end
                    RecyclerViewStateUtils.setFooterViewState(SelectXiangceFenleiActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                }
            }
        };
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any failure while tinting the status bar is swallowed so the layout still loads.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }

        setContentView(R.layout.activity_usercenter_select_xiangcefenlei);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Only a non-empty "tpid" extra replaces tpId.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("tpid"))){
            tpId=getIntent().getStringExtra("tpid");
        }

        initUI();

        // Created here and used only when the add button is refused in onClick.
        shengJiDialog = new ShengJiDialog(this);
    }

    /**
     * On API 19 and later makes the status bar translucent and tints it with the top_bar colour
     * through SystemStatusManager; on older versions it does nothing.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    private void initUI() {
        //左上角图片   点击返回
        View iv_left = findViewById(R.id.iv_left);
        //中间文字
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_left.setOnClickListener(this);
        tv_title.setText("选择相册分类");
        //右上角文字
        tv_right = (RelativeLayout) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);

        mRecyclerView = (CustRecyclerView) findViewById(R.id.recycleview_qiye_product_tp);
        photoTpAdater=new PhotoTpAdater(this);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(SelectXiangceFenleiActivity.this, photoTpAdater);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Pull-to-refresh zeroes the loaded count and restarts at page 1 as a refresh, so the
        // response replaces the list.
        mRecyclerView.setLoadingListener(new CustRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mCurrentCounter = 0;
                pageNo = 1;
                getData(pageNo, true, true);
            }
        });
        // The first load is also a refresh of page 1; mCurrentCounter is still 0 here from field
        // initialisation.
        getData(pageNo, true, true);

    }

    /**
     * The parameter pageNo shadows the field, which is why the error callback names
     * SelectXiangceFenleiActivity.this.pageNo. isRefresh chooses between replacing and appending
     * and whether a failure rolls the page back; isNotify chooses whether a non-empty result
     * notifies the adapter.
     */
    public void getData(int pageNo, final boolean isRefresh, final boolean isNotify) {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("pageNo", pageNo + "");
        map.put("token",SPrefUtils.getToken());
        HTTPUtils1.postVolley(SelectXiangceFenleiActivity.this, Constans.queryWebAlbumTp, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only load-more advanced the page, so only it rolls back: if page 3 fails, the
                // field returns to 2 and the next bottom hit asks for 3 again.
                if (!isRefresh) {
                    SelectXiangceFenleiActivity.this.pageNo--;
                }
                // Stops the refresh indicator and puts the footer back to Normal so onBottom can
                // trigger again.
                mRecyclerView.refreshComplete();
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }

            @Override
            public void onResponse(String response) {
                // On a refresh the old rows are dropped as soon as any response arrives, before
                // its state is checked.
                if (isRefresh){
                    arrayList1.clear();

                }
                try {
                    QiYe_ProductTp qiYe_productTp = JSON.parseObject(response, QiYe_ProductTp.class);
                    // The rows value is itself JSON text, so it is parsed a second time into a
                    // list of Rows.
                    ArrayList<QiYe_ProductTp.Rows> rows= JSON.parseObject(qiYe_productTp.getRows(), new TypeReference<ArrayList<QiYe_ProductTp.Rows>>() {});
                    if (qiYe_productTp.getState()){
                        total=qiYe_productTp.getTotal();
                        arrayList1.addAll(rows);
                        // The test is on the whole list, not this page, so an empty first page is
                        // what reveals the add button.
                        if (arrayList1.size()>0){
                            tv_right.setVisibility(View.GONE);
                            mRecyclerView.refreshComplete();
                            // Page size and total are refreshed on every response, while
                            // mCurrentCounter accumulates row counts and is zeroed by the callers
                            // that refresh; for example, pages of 10 and 5 rows give 15.
                            REQUEST_COUNT=qiYe_productTp.getPageSize();
                            TOTAL_COUNTER = qiYe_productTp.getTotal();
                            mCurrentCounter += rows.size();
                            if (isNotify){
                                mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                            }
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        }else {
                            // With no rows the add button is shown and the adapter is notified so
                            // rows cleared by a refresh disappear from the screen.
                            tv_right.setVisibility(View.VISIBLE);
                            mRecyclerView.refreshComplete();
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    }else {
                        // When the server message equals the login-required text, LoginActivity
                        // opens and this screen finishes; the toast below still shows the message.
                        if (qiYe_productTp.getMsg().equals("请先登录系统")) {
                            startActivity(new Intent(SelectXiangceFenleiActivity.this, LoginActivity.class));
                            finish();
                        }
                        ToastUtils.showCustomToast(SelectXiangceFenleiActivity.this, qiYe_productTp.getMsg()+"");
                    }

                }catch (Throwable e){
                }
            }
        });
    }

    /**
     * Handles the back icon and the add-category button in the header.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right://添加分类
                // The limit comes from the "qyXiangcefenlei" preference: 0 always allows adding, a
                // positive value allows it while total is below it, and a missing or negative
                // value falls to the dialog. Example: limit 5 with total 4 opens the add screen;
                // total 5 shows the dialog.
                if (SPrefUtils.getInt("qyXiangcefenlei", -1)==0){
                    Intent intent=new Intent(this, QiyeAddPhotoTpActivity.class);
                    startActivityForResult(intent,1);
                }else if (SPrefUtils.getInt("qyXiangcefenlei",-1)>0&&total<SPrefUtils.getInt("qyXiangcefenlei",-1)){
                    Intent intent = new Intent(this, QiyeAddPhotoTpActivity.class);
                    startActivityForResult(intent,1);
                }else {
                    // Type 1 selects the publish-count message when ShengJiDialog takes its
                    // own-message branch; otherwise this HTML text is shown.
                    shengJiDialog.VipDialog("分类个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?",1);
                }
                break;
        }
    }

    /**
     * Whatever the request or result code, the list is reloaded from page 1 with the counters
     * zeroed, so a category just added shows up.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pageNo = 1;
        TOTAL_COUNTER = 0;
        mCurrentCounter = 0;
        getData(1,true,true);

    }



    /**
     * Inner adapter over arrayList1; tapping a row returns that category to the caller.
     */
    private class PhotoTpAdater extends RecyclerView.Adapter{
        private LayoutInflater mLayoutInflater;

        PhotoTpAdater(Context context){
            getLayoutInflater();
            mLayoutInflater=LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflates against the parent without attaching, so the item's layout parameters come
            // from its XML.
            return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_usercenter_select_fenlei,viewGroup,false));
        }

        @SuppressLint("NewApi")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            ViewHolder myViewHolder=(ViewHolder)viewHolder;

            myViewHolder.tv_type_huati.setText("› "+arrayList1.get(i).getTpNm());
            // The "tpId" extra, when present, must be a decimal integer because it is parsed on
            // every bind. Both branches set visibility and background, so a recycled row never
            // keeps an earlier highlight.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("tpId"))&&Integer.parseInt(getIntent().getStringExtra("tpId"))==arrayList1.get(i).getTpId()){
                myViewHolder.img_type_huati.setVisibility(View.VISIBLE);
                myViewHolder.rel_select.setBackgroundColor(getResources().getColor(R.color.bg_color));
            }else {
                myViewHolder.img_type_huati.setVisibility(View.GONE);
                myViewHolder.rel_select.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
            }
            myViewHolder.rel_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent only carries the result; QiyeAddPhotoActivity is not started,
                    // since setResult hands the intent back to whichever activity started this
                    // one.
                    Intent intent=new Intent(SelectXiangceFenleiActivity.this, QiyeAddPhotoActivity.class);
                    intent.putExtra("tpNm",arrayList1.get(i).getTpNm());
                    intent.putExtra("tpId",arrayList1.get(i).getTpId()+"");
                    // Result code 1 with "tpNm" and "tpId" (the id as a string) is what the caller
                    // receives.
                    setResult(1,intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList1.size();
        }

        /**
         * Holds the name text, the selected-mark image and the clickable row looked up once per
         * created view.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_type_huati;//分类名称
            ImageView img_type_huati;//选中时显示Img
            LinearLayout rel_select;//整个item
            private ViewHolder(View itemView) {
                super(itemView);
                tv_type_huati=(TextView)itemView.findViewById(R.id.fenlei_type);
                img_type_huati=(ImageView)itemView.findViewById(R.id.fenlei_img);
                rel_select=(LinearLayout)itemView.findViewById(R.id.rel_select);
            }
        }
    }
}
