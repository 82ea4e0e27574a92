/*
 * Shows the signed-in user's store photo albums as a paged, searchable list with a fixed header
 * row, and lets the user add, edit, view and delete albums. List data comes from one paged POST
 * endpoint through getData, which either replaces or appends to the shared arrayList1 that the
 * inner adapter renders. Pull-to-refresh, the debounced search box, the clear and cancel buttons
 * and certain activity results all restart paging at page 1 with a refresh. Scrolling to the
 * bottom fetches the next page while the loaded count is below the server's total. Adding goes
 * through a quota check and a storage permission check, and deleting goes through one reused
 * confirmation dialog.
 */
package com.stone.usercenter;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.ShiChangQiYe_chanpin;
import com.stone.menu.LoginActivity;
import com.stone.picture.ImagePagerActivityneirong;
import com.stone.picture.PicFloderList_Activity;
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the back, search, clear, cancel and add views by their resource ids.
 */
public class MendianPhotoActivity extends BaseActvity implements View.OnClickListener{
    private TextView tv_title;

    private CustRecyclerView mRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    private RelativeLayout rlTitle,rlSearch;
    private EditText editText;
    private ImageView ivDeleteSearch;

    /**
     * 1-based page number sent to the server; a failed load-more steps it back so the same page is
     * fetched again.
     */
    private int pageNo = 1;
    /**
     * mCurrentCounter counts rows loaded so far, TOTAL_COUNTER is the server's total for the
     * current query, and REQUEST_COUNT is the server's page size, which is passed on to the footer
     * state helper.
     */
    private int mCurrentCounter, REQUEST_COUNT, TOTAL_COUNTER;

    /**
     * Last parsed list response; the add button reads its store counts, so it stays null until the
     * first response arrives.
     */
    private ShiChangQiYe_chanpin juti;
    /**
     * Backing list that the adapter reads from; a refresh clears it and a load-more appends to it.
     */
    private ArrayList<ShiChangQiYe_chanpin.Rows> arrayList1 = new ArrayList<>();
    private MendianPhotoAdater mendianPhotoAdater;

    private View headView;
    private TextView tvAdd,tvInstruction;

    private TextView sfbhTv,dhhmTv;
    private Dialog dialog;
    private ShengJiDialog shengJiDialog;

    /**
     * total is the album count reported by the last successful response; utotal is the quota
     * computed when the add button is pressed.
     */
    private int total = 0,utotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while tinting the status bar is swallowed so the screen still opens.
        try {
            setTranslucentStatus();
        }catch (Exception e){ }
        setContentView(R.layout.activity_usercenter_productsearch);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        initUI();
        shengJiDialog = new ShengJiDialog(MendianPhotoActivity.this);
    }
    /**
     * On KitKat and later, makes the status bar translucent and tints it with the top bar colour.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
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
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        rlSearch = (RelativeLayout) findViewById(R.id.rl_search);

        ivDeleteSearch = (ImageView) findViewById(R.id.iv_delete_search);
        ivDeleteSearch.setOnClickListener(this);

        editText = (EditText) findViewById(R.id.edittext_market);
        // Shows the clear icon only while the box holds text, and starts a debounced search after
        // each edit.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>0){
                    ivDeleteSearch.setVisibility(View.VISIBLE);
                }else{
                    ivDeleteSearch.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Cancelling the pending search before posting a new one means a burst of typing
                // sends one request: typing three letters within 250 ms each runs delayRun once,
                // 250 ms after the last letter.
                if (delayRun != null) {
                    handler.removeCallbacks(delayRun);
                }
                handler.postDelayed(delayRun, 250);
            }
        });
        findViewById(R.id.img_search).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        findViewById(R.id.imageView_fragment_zhuye_xiangxishichang_fanhui).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.textview_fragment_zhuye_xiangxichang_biaoti);
        tv_title.setText("门店图集管理");

        // The header holds the add button and the hint text and sits above the list rows.
        headView  = getLayoutInflater().inflate(R.layout.usercenterhead,null);
        tvAdd = headView.findViewById(R.id.tv_usercenter_add);
        tvInstruction = headView.findViewById(R.id.tv_usercenter_shuoming);
        tvAdd.setText("添加门店图集");
        headView.findViewById(R.id.rl_usercenter_add).setOnClickListener(this);
        tvInstruction.setText(Html.fromHtml("提示：长按信息可删除记录，客服热线：400-0000-000！"));

        mRecyclerView = (CustRecyclerView) findViewById(R.id.recycleview_qiye_product_tp);

        mendianPhotoAdater = new MendianPhotoAdater(this);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(this, mendianPhotoAdater);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Pull-to-refresh resets the paging counters and reloads page 1, replacing the list.
        mRecyclerView.setLoadingListener(new CustRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mCurrentCounter = 0;
                pageNo = 1;
                getData(pageNo,true,true);
            }
        });
        RecyclerViewUtils.setHeaderView(mRecyclerView, headView);
        //数据请求
        getData(pageNo, true,true);

        // Builds the shared delete dialog; DeleteDialog relies on the fields set there.
        isDialog();
    }
    /**
     * Loads the next page when the list reaches its end. It does nothing while the footer already
     * shows Loading, which prevents duplicate page requests.
     */
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            super.onBottom();
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // Example: with a total of 25 and a page size of 10, two pages give 20 rows, so page 3
            // is requested; after it the count is 25 and the footer switches to TheEnd.
            if (mCurrentCounter < TOTAL_COUNTER) {
                RecyclerViewStateUtils.setFooterViewState(MendianPhotoActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                getData(pageNo, false,false);
            } else {
                RecyclerViewStateUtils.setFooterViewState(MendianPhotoActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };
    /**
     * Main-thread handler used for the search debounce and the delayed keyboard display.
     */
    private Handler handler = new Handler();
    /**
     * Runs the search with the trimmed text as the new keyword, resetting the paging counters so
     * the first page replaces the list.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            searchString = editText.getText().toString().trim();
            pageNo = 1;
            mCurrentCounter = 0;
            TOTAL_COUNTER = 0;
            getData(pageNo,true,true);
        }
    };
    /**
     * On a touch down outside the focused EditText, hides the soft keyboard and then dispatches
     * normally. Other actions go to the window first and fall back to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Computes the EditText's bounds from its window location and size. The inequalities
            // are strict, so a touch exactly on the edge counts as outside.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }
    /**
     * Keyword sent as keyNm; it is empty when no search is active.
     */
    private String searchString = "";
    /**
     * Generation counter that lets responses to superseded requests be ignored.
     */
    private int requestSeq = 0;
    public void getData(int curPage, final  boolean isRefresh, final boolean isNotify){
        // A refresh starts a new generation, while a load-more joins the current one. A response
        // is used only if its generation is still current. For example, if a refresh with seq 1 is
        // overtaken by a search with seq 2, the reply for seq 1 is dropped, and so is any
        // load-more begun under seq 1.
        final int seq = isRefresh ? ++requestSeq : requestSeq;
        Map<String ,String> map = MyUtils.getMap();
        map.put("pageNo",curPage+"");
        map.put("token", SPrefUtils.getToken());
        // isPro "2" is sent with both the list and the delete request.
        map.put("isPro","2");
        map.put("keyNm",searchString);

        HTTPUtils1.postVolley(MendianPhotoActivity.this, Constans.queryWebUserScProduct, map, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                // Stale responses are dropped before they touch the list or the counters.
                if(seq != requestSeq){
                    return;
                }
                ArrayList<ShiChangQiYe_chanpin.Rows> arrayList=null;
                // The list is cleared before parsing, so on a refresh whose reply fails to parse
                // the list is left empty.
                if(isRefresh){
                    arrayList1.clear();
                }
                try{
                    juti = JSON.parseObject(s,ShiChangQiYe_chanpin.class);
                    // The rows field is parsed a second time as a JSON array of row objects.
                    arrayList = JSON.parseObject(juti.getRows(), new TypeReference<ArrayList<ShiChangQiYe_chanpin.Rows>>() {});

                    // On success, rows are appended, the paging counters are updated from the
                    // server's page size and total, and the footer goes back to Normal. When
                    // isNotify is false, as for a load-more, notifyDataSetChanged is skipped here.
                    if(juti.getState()){

                        total=juti.getTotal();
                        arrayList1.addAll(arrayList);
                        mRecyclerView.refreshComplete();

                        REQUEST_COUNT = juti.getPageSize();
                        TOTAL_COUNTER=juti.getTotal();
                        mCurrentCounter += arrayList.size();

                        if(isNotify){
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }

                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);

                    }else{
                        // When the failure message equals the login-required text, the login
                        // screen opens and this activity finishes; the message is shown as a toast
                        // either way.
                        if(juti.getMsg().equals("请先登录系统")){
                            startActivity(new Intent(MendianPhotoActivity.this, LoginActivity.class));
                            MendianPhotoActivity.this.finish();
                        }
                        ToastUtils.showCustomToast(MendianPhotoActivity.this,
                                juti.getMsg().toString());
                    }
                } catch (Throwable e) {
                    // Any parse or processing error ends the refresh spinner, resets the footer,
                    // and on a load-more steps pageNo back so the next scroll retries that page.
                    if(!isRefresh){
                        pageNo--;
                    }
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
               
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors are handled like parse errors, except that a failure toast is
                // also shown.
                if(seq != requestSeq){
                    return;
                }
                if(!isRefresh){
                    pageNo--;
                }
                mRecyclerView.refreshComplete();
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                ToastUtils.showCustomToast(MendianPhotoActivity.this,"网络请求失败，请稍后重试");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The keyboard for the search box is shown in a delayed post, 300 ms after the box gains
        // focus. The clear and cancel buttons both empty the keyword and reload page 1, and cancel
        // also swaps the title bar back in.
        switch (view.getId()){
            case R.id.imageView_fragment_zhuye_xiangxishichang_fanhui:
                finish();
                break;
            case R.id.img_search:
                rlTitle.setVisibility(View.GONE);
                rlSearch.setVisibility(View.VISIBLE);
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();

                // Runs on the main thread 300 ms after the search bar is shown and focused, rather
                // than in the same click.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(editText, 0x002);
                        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, 300);
                break;
            case R.id.iv_delete_search:
                editText.setText("");
                ivDeleteSearch.setVisibility(View.INVISIBLE);
                searchString = "";
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(1,true,true);
                break;
            case R.id.tv_cancel:
                rlTitle.setVisibility(View.VISIBLE);
                rlSearch.setVisibility(View.GONE);
                searchString = "";
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(1,true,true);
                break;
            case R.id.rl_usercenter_add:

                // Quota check before adding. Each positive per-store limit from preferences is
                // multiplied by that store count and summed into utotal. Example: 2 stores with
                // limit 5 plus 1 store with limit 10 gives utotal 20; with a total of 18 the
                // picker opens, and with 20 the upgrade dialog appears.
                utotal = 0;
                if(juti == null){
                    break;
                }
                // With no stores of either kind, adding is refused with a toast.
                if(juti.getPtCount()==0&&juti.getRzCount()==0){
                    ToastUtils.showCustomToast(MendianPhotoActivity.this,"暂无门店，请先添加门店信息");
                    break;
                }
                if (SPrefUtils.getInt("mdTujipt",-1)>0){
                    utotal=utotal+juti.getPtCount()*SPrefUtils.getInt("mdTujipt",-1);
                }
                if (SPrefUtils.getInt("mdTujirz",-1)>0){
                    utotal=utotal+juti.getRzCount()*SPrefUtils.getInt("mdTujirz",-1);
                }
                // The quota is compared only when neither limit is 0. A missing limit reads as -1,
                // which passes this test but adds nothing to utotal. If either limit is 0, the
                // picker opens without a quota comparison.
                if(SPrefUtils.getInt("mdTujipt",-1)!=0&&SPrefUtils.getInt("mdTujirz",-1)!=0){
                    if(total<utotal){
                        // Without write storage permission, the code requests it instead of
                        // opening the picker, so the user must press add again after granting it.
                        if(ContextCompat.checkSelfPermission(MendianPhotoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED){
                            ActivityCompat.requestPermissions(MendianPhotoActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                        }else{
                            // Shared static fields tell the picker which flow it serves before it
                            // starts.
                            Constans.pic_tag = 3;
                            Constans.headUrl = "";
                            Intent intent = new Intent(MendianPhotoActivity.this, PicFloderList_Activity.class);
                            startActivityForResult(intent,Constans.TAKE_PIC_XC);
                        }
                    }else{
                        shengJiDialog.VipDialog("图集个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?",1);
                    }
                }else{
                    if(ContextCompat.checkSelfPermission(MendianPhotoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(MendianPhotoActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                    }else{
                        Constans.pic_tag = 3;
                        Constans.headUrl = "";
                        Intent intent = new Intent(MendianPhotoActivity.this, PicFloderList_Activity.class);
                        startActivityForResult(intent,Constans.TAKE_PIC_XC);
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * After the picker returns with at least one picture in the shared selection, the batch-add
     * screen opens. Result code 2008 from any child screen reloads page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode== Constans.TAKE_PIC_XC){
            if(Constans.publish_pics.size() > 0){
                Intent intent = new Intent(MendianPhotoActivity.this,MendianBatchAddPhotoActivity.class);
                startActivityForResult(intent,1);
            }
        }
        if(resultCode==2008){
            pageNo=1;
            TOTAL_COUNTER=0;
            mCurrentCounter=0;
            getData(1,true,true);
        }
    }
    /**
     * Builds the single delete dialog and keeps references to its title and message views; it must
     * run before DeleteDialog.
     */
    public void isDialog(){
        dialog = new Dialog(MendianPhotoActivity.this,R.style.mydlgstyle);
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog,null);

        sfbhTv = (TextView) view.findViewById(R.id.dangedaohang);
        dhhmTv = (TextView) view.findViewById(R.id.dangedaohang_neirong);

        dialog.setContentView(view);

    }
    /**
     * Fills the reused dialog for one album and replaces its confirm and cancel listeners each
     * time, so a confirm always acts on the latest position and id passed in.
     */
    public void DeleteDialog(final int position,String neirong,final int tpId){
        sfbhTv.setText("提示:用户操作提醒？");
        dhhmTv.setGravity(Gravity.CENTER);
        dhhmTv.setText(Html.fromHtml("删除图集：<font color=#cc3333><b>"+neirong+"</b></font>"));

        // Sends the delete request and dismisses the dialog at once without waiting for the reply.
        // The server message is toasted whatever the result.
        dialog.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String ,String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                map.put("id",tpId+"");
                map.put("isPro","2");

                HTTPUtils1.postVolley(MendianPhotoActivity.this, Constans.deleteWebUserScProduct, map, new VolleyListener() {
                    @Override
                    public void onResponse(String s) {
                      
                        if(s!=null){
                            try{
                                JSONObject jsonObject=new JSONObject(s);
                                ToastUtils.showCustomToast(MendianPhotoActivity.this,
                                        String.valueOf(jsonObject.get("msg")));
                                if(jsonObject.getBoolean("state")){
                                    // On success, the row at position is removed from the backing
                                    // list and rows after it are rebound so their positions stay
                                    // in step. For example, removing position 2 of 5 leaves 4 rows
                                    // and rebinds the 2 rows from position 2 onward.
                                    arrayList1.remove(position);
                                    mendianPhotoAdater.notifyItemRemoved(position);
                                    if( position != arrayList1.size()){
                                        mendianPhotoAdater.notifyItemRangeChanged(position, arrayList1.size()-position);
                                    }
                                }else if(jsonObject.getString("msg").equals("请先登录系统")){
                                    startActivity(new Intent(MendianPhotoActivity.this,LoginActivity.class));
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ToastUtils.showCustomToast(MendianPhotoActivity.this, "删除失败，请检查网络");
                    }
                });
                dialog.dismiss();
            }
        });
        // Cancel clears the message text before dismissing.
        dialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * Renders arrayList1 rows inside the header-and-footer wrapper, so its positions are indexes
     * into arrayList1 and exclude the header row.
     */
    private class MendianPhotoAdater extends RecyclerView.Adapter{

        private LayoutInflater mLayoutInflater;

        MendianPhotoAdater(Context context) {
            mLayoutInflater = getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder viewHolder = new ViewHolder(
                    mLayoutInflater.inflate(R.layout.item_usercenter_pic,parent,false));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder=(ViewHolder)holder;

            // The list shows the small picture, while tapping the picture opens the full picture
            // in the pager.
            viewHolder.apname.setText(""+arrayList1.get(position).getPname());
            viewHolder.amarketnm.setText("市场："+arrayList1.get(position).getTpNm());
            viewHolder.asort.setText("排序："+arrayList1.get(position).getSortId());

            Glide.with(MendianPhotoActivity.this)
                    .load(Constans.producturl+arrayList1.get(position).getSmallPic())
                    .placeholder(R.color.img_loading)
                    .into(viewHolder.apic);

            viewHolder.itemClick.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long-press deletion is allowed only when the isDelete preference has been
                    // stored; otherwise the upgrade dialog is shown with mode 2.
                    if(SPrefUtils.getInt("isDelete",-1)!=-1){
                        DeleteDialog(position,
                                arrayList1.get(position).getPname(),
                                arrayList1.get(position).getId());
                    }else{
                        shengJiDialog.VipDialog("暂无此<font color='#cc3333'><b>删除权限</b></font>,是否升级!",2);
                    }
                    return true;
                }
            });

            // Opens the image pager with a one-element array holding this row's full picture, its
            // name as title and an empty description.
            viewHolder.apic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String urls=Constans.producturl+arrayList1.get(position).getPic();
                    String[] images = new String[]{urls};
                    String[] textTitle = new String[]{arrayList1.get(position).getPname()};
                    String[] textIntroduce = {""};
                    Intent intent = new Intent(MendianPhotoActivity.this, ImagePagerActivityneirong.class);
                    intent.putExtra("image_urls", images);
                    intent.putExtra("image_name", textTitle);
                    intent.putExtra("image_index", 0);
                    intent.putExtra("image_content", textIntroduce);
                    startActivity(intent);
                }
            });
            // Opens the edit screen with every row field passed as a string extra, using request
            // code 1 so that its result reaches onActivityResult.
            viewHolder.itemClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(MendianPhotoActivity.this,MendianAddPhotoActivity.class);
                    intent.putExtra("marketNm",arrayList1.get(position).getMarketNm());
                    intent.putExtra("marketId",arrayList1.get(position).getMarketId()+"");
                    intent.putExtra("id",arrayList1.get(position).getId()+"");
                    intent.putExtra("pname",arrayList1.get(position).getPname()+"");
                    intent.putExtra("pic",arrayList1.get(position).getPic()+"");
                    intent.putExtra("sortId",arrayList1.get(position).getSortId()+"");
                    intent.putExtra("remo",arrayList1.get(position).getRemo()+"");
                    intent.putExtra("pid",arrayList1.get(position).getPid()+"");
                    intent.putExtra("pnamebz",arrayList1.get(position).getPnamebz()+"");
                    startActivityForResult(intent,1);
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList1.size();
        }

        /**
         * Caches the row's title, market label, picture, sort label and the clickable container
         * that carries both tap and long-press.
         */
        private class ViewHolder extends RecyclerView.ViewHolder{
            private TextView apname;
            private TextView amarketnm;
            private ImageView apic;
            private TextView asort;
            private LinearLayout itemClick;

            private ViewHolder(View view) {
                super(view);
                apname = view.findViewById(R.id.usercenter_item_title);
                amarketnm = view.findViewById(R.id.usercenter_item_subnm);

                apic = view.findViewById(R.id.usercenter_item_pic);
                asort = view.findViewById(R.id.usercenter_item_sort);

                itemClick = view.findViewById(R.id.usercenter_item_clicks);
            }
        }
    }
}
