/*
 * Shows a paged, searchable list of the signed-in user's enterprise albums and lets the user add,
 * open, edit or delete them. Each load goes through getData, which posts the page number, token
 * and search keyword and then fills arrayList1, the list the inner adapter reads. Pull-to-refresh,
 * the search box (debounced through a Handler), the clear and cancel buttons and returning
 * children all reset pageNo, mCurrentCounter and TOTAL_COUNTER before asking for page 1 again.
 * Scrolling to the bottom asks for the next page until the loaded count reaches the server total.
 * Album deletion runs through a single reusable Dialog built in isDialog, which must exist before
 * DeleteDialog is called.
 */
package com.stone.usercenter;

import android.Manifest;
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
import com.stone.bean.PuTongQiYe_XiangCe;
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
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class QiyePhotoActivity extends BaseActvity implements View.OnClickListener {
    private TextView tv_title;
    private TextView tvAdd;
    private TextView tvInstruction;
    private View headView;
    private CustRecyclerView mRecyclerView;
    private RelativeLayout rlSearch, rlTitle;
    private EditText editText;
    private ImageView ivDeleteSearch;
    /**
     * Inner adapter that binds arrayList1 rows; it is wrapped by the header/footer adapter so the
     * instruction header can sit above the rows.
     */
    private QiyePhotoActivity.QiyePhotoAdater qiyePhotoAdater;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Page size reported by the server, passed to the footer state helper when the footer switches
     * to loading or end.
     */
    private int  REQUEST_COUNT;
    /**
     * Next page to request, starting at 1; onBottom raises it before a load and onLoadFailed
     * lowers it again when a non-refresh load fails.
     */
    private int pageNo = 1;
    /**
     * Backing rows for the adapter; refresh responses clear it and paged responses append to it.
     */
    private ArrayList<PuTongQiYe_XiangCe.Rows> arrayList1 = new ArrayList<>();
    /**
     * Rows loaded so far in the current listing; compared with TOTAL_COUNTER to decide whether
     * another page exists.
     */
    private int mCurrentCounter;
    private int TOTAL_COUNTER;
    /**
     * Server total kept for the album quota check in onClick; unlike TOTAL_COUNTER it is never
     * reset when a search starts.
     */
    private int total = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Errors from status bar tinting are swallowed so the layout is still set.
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_usercenter_productsearch);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initUI();
        // Created after initUI; it is only used from click handlers, so nothing needs it during
        // the first load.
        shengJiDialog = new ShengJiDialog(this);
    }

    /**
     * 让状态栏颜色和咨询头部颜色一致
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    /**
     * Binds the search bar, title and header, wires the adapter and listeners, then starts the
     * first load and builds the delete dialog. isDialog must run here because DeleteDialog relies
     * on the views it sets.
     */
    private void initUI() {
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        rlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        ivDeleteSearch = (ImageView) findViewById(R.id.iv_delete_search);
        ivDeleteSearch.setOnClickListener(this);
        editText = (EditText) findViewById(R.id.edittext_market);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon is only visible while the box holds text; INVISIBLE keeps its
                // layout space.
                if (charSequence.length() > 0) {
                    ivDeleteSearch.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteSearch.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // delayRun and handler are field initializers, so they already exist when this
                // watcher first fires during onCreate.
                if (delayRun != null) {
                    //每次editText有变化的时候，则移除上次发出的延迟线程
                    handler.removeCallbacks(delayRun);
                }
                //延迟250ms，如果不再输入字符，则执行该线程的run方法
                handler.postDelayed(delayRun,250);
            }
        });
        findViewById(R.id.img_search).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.imageView_fragment_zhuye_xiangxishichang_fanhui).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.textview_fragment_zhuye_xiangxichang_biaoti);
        tv_title.setText("企业相册管理");
        // Inflated without a parent, so the header is attached only through
        // RecyclerViewUtils.setHeaderView further down.
        headView = getLayoutInflater().inflate(R.layout.usercenterhead, null);
        tvAdd = (TextView) headView.findViewById(R.id.tv_usercenter_add);
        tvInstruction = (TextView) headView.findViewById(R.id.tv_usercenter_shuoming);
        tvAdd.setText("添加企业相册");
        headView.findViewById(R.id.rl_usercenter_add).setOnClickListener(this);
        tvInstruction.setText(Html.fromHtml("提示：长按相册信息可删除记录，客服热线：400-0000-000！"));
        mRecyclerView = (CustRecyclerView) findViewById(R.id.recycleview_qiye_product_tp);
        qiyePhotoAdater = new QiyePhotoAdater(this);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(this, qiyePhotoAdater);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.setLoadingListener(new CustRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts paging at page 1 and replaces the list (isRefresh
                // clears arrayList1 when the response arrives).
                mCurrentCounter = 0;
                pageNo = 1;
                getData(pageNo, true, true);
            }
        });
        RecyclerViewUtils.setHeaderView(mRecyclerView, headView);
        getData(pageNo, true, true);
        isDialog();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN checks whether the keyboard should close; the event is still passed on
        // normally so the touched view gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * on-screen rectangle. For example, a box at left 20, top 100, width 300, height 40 keeps the
     * keyboard for a touch at (50,120), but a touch at (50,200) lies below bottom 140 and hides
     * it. Touches exactly on an edge count as outside because the comparisons are strict.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Drives paging: when the list reaches its bottom it either requests the next page or marks
     * the footer as the end.
     */
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onBottom() {
            super.onBottom();
            // 底部了
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                // 上拉加载中
                return;
            }
            // For example, with a total of 25 and a page size of 10, the counter reaches 10 and
            // then 20, and pages 2 and 3 are requested. At 25 the footer switches to TheEnd.
            if (mCurrentCounter < TOTAL_COUNTER) {
                RecyclerViewStateUtils.setFooterViewState(QiyePhotoActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                pageNo++;
                // isRefresh false makes the response append to arrayList1 and lets onLoadFailed
                // undo the pageNo increment if the request fails.
                getData(pageNo, false, false);
            } else {
                RecyclerViewStateUtils.setFooterViewState(QiyePhotoActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    private Handler handler = new Handler();
    /**
     * Debounced search: it runs 250 ms after the last edit and restarts the listing from page 1
     * with the trimmed keyword.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            searchString = editText.getText().toString().trim();
            pageNo = 1;
            mCurrentCounter = 0;
            // Resetting TOTAL_COUNTER stops onBottom from paging on the old listing's total before
            // the new response arrives.
            TOTAL_COUNTER = 0;
            getData(pageNo, true, true);
        }
    };

    /**
     * Keyword sent as keyNm with each list request; it is empty when no search is active.
     */
    private String searchString = "";


    /**
     * The pageNo parameter shadows the field: the request uses the value passed in, while
     * onLoadFailed adjusts the field. isRefresh clears the list when the response arrives.
     * isNotify controls whether the full adapter is notified after rows are appended.
     */
    public void getData(int pageNo, final boolean isRefresh, final boolean isNotify) {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("pageNo", pageNo + "");
        map.put("token", SPrefUtils.getToken());
        map.put("keyNm", searchString);
        HTTPUtils1.postVolley(this, Constans.queryWebUserAlbum, map, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onLoadFailed(isRefresh);
            }

            @Override
            public void onResponse(String response) {
                // The list is cleared before parsing, so a refresh whose body then fails to parse
                // leaves an empty list.
                if (isRefresh) {
                    arrayList1.clear();
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                }
                PuTongQiYe_XiangCe puTongQiYe_xiangCe = null;
                try {
                    puTongQiYe_xiangCe = JSON.parseObject(response, PuTongQiYe_XiangCe.class);
                    // rows comes back as a string and is parsed a second time into typed rows.
                    ArrayList<PuTongQiYe_XiangCe.Rows> puTongRows = JSON.parseObject(puTongQiYe_xiangCe.getRows(), new TypeReference<ArrayList<PuTongQiYe_XiangCe.Rows>>() {
                    });
                    // When state is false nothing is appended, and the message is shown as a
                    // toast.
                    if (puTongQiYe_xiangCe.getState()) {
                        total = puTongQiYe_xiangCe.getTotal();
                        arrayList1.addAll(puTongRows);
                        mRecyclerView.refreshComplete();
                        REQUEST_COUNT = puTongQiYe_xiangCe.getPageSize();
                        TOTAL_COUNTER = puTongQiYe_xiangCe.getTotal();
                        // Counts rows actually received, so a short final page still brings the
                        // counter up to the total.
                        mCurrentCounter += puTongRows.size();
                        if (isNotify) {
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    } else {
                        // This specific message opens the login screen and closes this one; the
                        // toast is still shown afterwards.
                        if (puTongQiYe_xiangCe.getMsg().equals("请先登录系统")) {
                            startActivity(new Intent(QiyePhotoActivity.this, LoginActivity.class));
                            finish();
                        }
                        ToastUtils.showCustomToast(QiyePhotoActivity.this, puTongQiYe_xiangCe.getMsg()
                                .toString());
                    }
                } catch (Throwable throwable) {
                    // Any failure while parsing or applying the response, including a null rows
                    // field, is treated like a network error.
                    onLoadFailed(isRefresh);
                }
            }
        });
    }

    /**
     * Stops the refresh indicator and returns the footer to Normal so scrolling can retry. A
     * failed next-page load lowers pageNo so the same page is requested again.
     */
    private void onLoadFailed(boolean isRefresh) {
        mRecyclerView.refreshComplete();
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        if (!isRefresh) {
            pageNo--;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Clearing the box also cancels any pending debounced search so it cannot run after
            // this immediate reload.
            case R.id.iv_delete_search:
                //清空搜索内容
                editText.setText("");
                handler.removeCallbacks(delayRun);
                ivDeleteSearch.setVisibility(View.INVISIBLE);
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                searchString = "";
                getData(1, true, true);
                break;
            case R.id.imageView_fragment_zhuye_xiangxishichang_fanhui:
                finish();
                break;
            // Switches the title bar to the search bar and focuses the box. The keyboard is shown
            // on a Timer 300 ms later, after the bar becomes visible.
            case R.id.img_search:
                rlTitle.setVisibility(View.GONE);
                rlSearch.setVisibility(View.VISIBLE);
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
                    }
                }, 300);
                break;
            // Leaving search mode drops the keyword and reloads the unfiltered list from page 1.
            case R.id.tv_cancel:
                rlTitle.setVisibility(View.VISIBLE);
                rlSearch.setVisibility(View.GONE);
                pageNo = 1;
                searchString = "";
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(1, true, true);
                break;

            case R.id.rl_usercenter_add:
                // A stored qyXiangce of 0 allows adding without checking the count. A positive
                // value is a cap compared with the server total: with a cap of 5 and a total of 4
                // the picker opens, while at 5 the upgrade dialog appears. A missing value (-1) or
                // a negative one always shows the upgrade dialog.
                if (SPrefUtils.getInt("qyXiangce", -1) == 0) {
                    if (ContextCompat.checkSelfPermission(QiyePhotoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // When permission is missing this only requests it; the user has to tap
                        // add again once it is granted.
                        ActivityCompat.requestPermissions(QiyePhotoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        // These shared static fields are set before the picker opens, so the
                        // picker reads them when it starts.
                        Constans.pic_tag = 3;
                        Constans.headUrl = "";
                        Intent intent = new Intent(QiyePhotoActivity.this, PicFloderList_Activity.class);
                        startActivityForResult(intent, Constans.TAKE_PIC_XC);
                    }
                } else {
                    if (SPrefUtils.getInt("qyXiangce", -1) > 0) {
                        if (total < SPrefUtils.getInt("qyXiangce", -1)) {
                            if (ContextCompat.checkSelfPermission(QiyePhotoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(QiyePhotoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            } else {
                                Constans.pic_tag = 3;
                                Constans.headUrl = "";
                                Intent intent = new Intent(QiyePhotoActivity.this, PicFloderList_Activity.class);
                                startActivityForResult(intent, Constans.TAKE_PIC_XC);
                            }
                        } else {
                            shengJiDialog.VipDialog("相册个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?", 1);
                        }
                    } else {
                        shengJiDialog.VipDialog("相册个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?", 1);
                    }
                }
                break;
        }

    }

    //上传图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns its selection through the shared Constans.publish_pics list; a
        // non-empty selection is passed on to the batch add screen.
        if ((requestCode == Constans.TAKE_PIC_XC && Constans.publish_pics.size() > 0)) {
            Intent intent = new Intent(this, QiyeBatchAddPhotoActivity.class);
            startActivityForResult(intent, 0x1e);
        }
        // This check runs on any returned request code, so each child that finishes with result
        // code 0x7d8 triggers a reload from page 1.
        if(resultCode == 0x7d8) {
            pageNo = 1;
            TOTAL_COUNTER = 0;
            mCurrentCounter = 0;
            getData(1, true, true);
        }
    }


    /**
     * Binds each album row from arrayList1 and attaches the image preview, long-press delete and
     * tap-to-edit handlers.
     */
    private class QiyePhotoAdater extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        QiyePhotoAdater(Context context) {
            getLayoutInflater();
            // Rows are inflated with the inflater taken from the context passed in.
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new QiyePhotoActivity.QiyePhotoAdater.ViewHolder(mLayoutInflater.inflate(R.layout.item_usercenter_pic, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            QiyePhotoActivity.QiyePhotoAdater.ViewHolder vHolder = (QiyePhotoActivity.QiyePhotoAdater.ViewHolder) holder;

            final int viewPosition = position;
            vHolder.apname.setText(arrayList1.get(position).getAname() + "");
            vHolder.amarketnm.setText("类别：" + arrayList1.get(position).getTpNm());
            vHolder.asort.setText("排序：" + arrayList1.get(position).getSortId());
            // The thumbnail URL is the album base URL plus the row's small picture path; the
            // placeholder colour shows while it loads.
            Glide.with(QiyePhotoActivity.this).load(Constans.albumurl + arrayList1.get(position).getSmallPic())
                    .placeholder(R.color.img_loading)                         //加载需要时间  没处理好图片时暂时用默认图
                    .into(vHolder.apic);
            //点击图片放大
            vHolder.apic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pager receives a one-element array holding the full-size picture, opened
                    // at index 0 with empty content text.
                    String[] arrays = new String[]{Constans.albumurl
                            + arrayList1.get(position).getPic()};
                    String[] name = new String[]{arrayList1.get(position).getPname()};
                    String[] content = new String[]{""};
                    Intent intent = new Intent(QiyePhotoActivity.this, ImagePagerActivityneirong.class);
                    intent.putExtra("image_urls", arrays);
                    intent.putExtra("image_name", name);
                    intent.putExtra("image_index", 0);
                    intent.putExtra("image_content", content);
                    startActivity(intent);
                }
            });
            //长按删除数据
            vHolder.itemClick.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Deleting needs a stored isDelete value other than -1; without it the upgrade
                    // dialog opens with type 2.
                    if (SPrefUtils.getInt("isDelete", -1) != -1) {
                        DeleteDialog(viewPosition, arrayList1.get(position).getAname(), arrayList1.get(position).getId());
                    } else {
                        shengJiDialog.VipDialog("暂无此<font color='#cc3333'><b>删除权限</b></font>,是否升级!", 2);
                    }
                    // Returning true consumes the long press so the row's click handler does not
                    // also fire.
                    return true;
                }
            });
            //跳转至上传图片界面
            vHolder.itemClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the edit screen with every row field converted to a string extra; its
                    // result comes back through onActivityResult.
                    Intent intent = new Intent(QiyePhotoActivity.this, QiyeAddPhotoActivity.class);
                    //id,sortId,tpId,tpNm,aname,pname,pid,pic,remo
                    intent.putExtra("id", arrayList1.get(position).getId() + "");
                    intent.putExtra("sortId", arrayList1.get(position).getSortId() + "");
                    intent.putExtra("tpId", arrayList1.get(position).getTpId() + "");
                    intent.putExtra("tpNm", arrayList1.get(position).getTpNm() + "");
                    intent.putExtra("aname", arrayList1.get(position).getAname() + "");
                    intent.putExtra("pname", arrayList1.get(position).getPname() + "");
                    intent.putExtra("pid", arrayList1.get(position).getPid() + "");
                    intent.putExtra("pic", arrayList1.get(position).getPic() + "");
                    intent.putExtra("remo", arrayList1.get(position).getRemo() + "");
                    startActivityForResult(intent, 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes straight from arrayList1, so the list must be changed only together
            // with an adapter notification.
            return arrayList1.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {

            private TextView apname;
            private TextView amarketnm;
            private ImageView apic;
            private TextView asort;
            private LinearLayout itemClick;

            private ViewHolder(View view) {
                super(view);

                apname = (TextView) view.findViewById(R.id.usercenter_item_title);
                amarketnm = (TextView) view.findViewById(R.id.usercenter_item_subnm);
                apic = (ImageView) view.findViewById(R.id.usercenter_item_pic);
                asort = (TextView) view.findViewById(R.id.usercenter_item_sort);
                itemClick = (LinearLayout) view.findViewById(R.id.usercenter_item_clicks);
            }
        }
    }


    private ShengJiDialog shengJiDialog;
    /**
     * One dialog, reused for every delete; isDialog creates it, and DeleteDialog refills its texts
     * and replaces its button listeners each time.
     */
    private Dialog dialog;
    private TextView dhhmTv, sfbhTv;

    /**
     * 实现弹出框
     */
    public void isDialog() {
        // Builds the dialog once and keeps references to its title and message views so
        // DeleteDialog can change their text without inflating the layout again.
        dialog = new Dialog(this, R.style.mydlgstyle);
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog, null);
        sfbhTv = (TextView) view.findViewById(R.id.dangedaohang);
        dhhmTv = (TextView) view.findViewById(R.id.dangedaohang_neirong);
        dialog.setContentView(view);
    }

    /**
     * 相册删除弹出框
     */
    public void DeleteDialog(final int position, String item, final int tpId) {
        sfbhTv.setText("提示:用户操作提醒？");
        // The album name is inserted into HTML so it shows in bold red inside the message.
        dhhmTv.setText(Html.fromHtml("删除相册：<font color=#cc3333><b>" + item + "</b></font>"));
        dhhmTv.setGravity(Gravity.CENTER);
        // The request is posted and the dialog dismissed right away; the row is removed only when
        // the response reports success.
        dialog.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                map.put("id", tpId + "");
                HTTPUtils1.postVolley(QiyePhotoActivity.this, Constans.deleteWebUserAlbum, map, new VolleyListener() {

                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                JSONObject json = new JSONObject(response);
                                ToastUtils.showCustomToast(QiyePhotoActivity.this, json.get("msg") + "");
                                if (json.getBoolean("state")) {
                                    arrayList1.remove(position);
                                    // The inner adapter is notified of the removal. For example,
                                    // removing position 1 of 5 rows leaves 4, so positions 1 to 3
                                    // are rebound through notifyItemRangeChanged(1, 3) and their
                                    // listeners capture the new positions.
                                    mHeaderAndFooterRecyclerViewAdapter.getInnerAdapter().notifyItemRemoved(position);
                                    // When the last row is removed, position equals the new size
                                    // and no later rows need rebinding.
                                    if (position != arrayList1.size()) {
                                        mHeaderAndFooterRecyclerViewAdapter.getInnerAdapter().notifyItemRangeChanged(position, arrayList1.size() - position);
                                    }
                                } else {
                                    // On a login failure the login screen opens, but unlike
                                    // getData this screen is not finished.
                                    if (json.getString("msg").equals("请先登录系统")) {
                                        startActivity(new Intent(QiyePhotoActivity.this, LoginActivity.class));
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
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the message text before dismissing.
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
