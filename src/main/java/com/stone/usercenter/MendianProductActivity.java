/*
 * Lists the signed-in user's store products in a paged, searchable RecyclerView and lets the user
 * add, edit and delete products and attach, play or clear a product video. getData posts the page
 * number, token and search text, then either replaces or appends rows in arrayList1, which the
 * inner adapter reads directly. Pull-to-refresh, scrolling to the bottom, the debounced search
 * box, the search buttons and returning result codes all reset or advance pageNo, mCurrentCounter
 * and TOTAL_COUNTER before calling getData. Video actions share currentPosition, which is set when
 * a row's video button is tapped and then read by the popups, deleteVideo and uploadVideo. Upload
 * first fetches temporary credentials, then puts the file into OSS with progress relayed through
 * MyHandler, and finally posts the object key to the server.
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
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.ShiChangQiYe_chanpin;
import com.stone.community.videoCommunity.VideoFloderListActivity;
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
import com.stone.video.CameraActivity;
import com.stone.video.VideoPalyActivity;
import com.seldalix.BaseActvity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the search icon, cancel, clear, back and header "add" views all
 * route through the single switch in onClick; row views get their own anonymous listeners in the
 * adapter.
 */
public class MendianProductActivity extends BaseActvity implements OnClickListener {

    /**
     * Record-or-choose popup built by showPopuWindow; kept in a field so the permission callbacks
     * for request codes 0 and 1 can dismiss it after the user grants access.
     */
    private PopupWindow mPopupWindow;
    /**
     * Play/add/delete video popup; a new instance is built on every tap of a row's video button.
     */
    private PopupWindow videoPopuWindow;
    private CustRecyclerView mRecyclerView;

    /**
     * 1-based page number of the most recent request; load-more increments it first, and a failed
     * append decrements it so the same page is asked for again.
     */
    private int pageNo = 1;
    private ProgressBar mProgress;

    private MendianProductAdater mendianProductAdater;

    /**
     * Last successfully parsed list response. The add path in onClick reads its store counts;
     * while it is still null (before the first response), the store-count checks are skipped.
     */
    private ShiChangQiYe_chanpin juti;


    /**
     * Rows currently displayed. The adapter, delete, edit and video code all index into it by
     * adapter position, so it must be mutated only together with an adapter notification.
     */
    private ArrayList<ShiChangQiYe_chanpin.Rows> arrayList1 = new ArrayList<>();

    /**
     * Product total reported by the server, compared against the quota utotal in onClick.
     */
    private int total = 0;
    /**
     * Quota recomputed from zero on every tap of the add header.
     */
    private int utotal = 0;
    private RelativeLayout rlTitle;
    private TextView tv_title;

    private EditText editText;
    private View headView;
    private TextView tvAdd;
    private TextView tvInstruction;
    private RelativeLayout rlSearch;
    private ImageView ivDeleteSearch;

    private ShengJiDialog shengJiDialog;
    /**
     * Value sent as keyNm; set by the debounced watcher from the trimmed input and reset to empty
     * by the clear and cancel actions.
     */
    private String searchString = "";

    /**
     * Delete confirmation dialog, built once by isDialog and refilled by each DeleteDialog call,
     * so isDialog must run before any long-press can reach DeleteDialog.
     */
    private Dialog dialog;

    private TextView sfbhTv;
    private TextView dhhmTv;
    /**
     * Index of the row whose video is being changed; -1 makes uploadVideo return at once, and it
     * goes back to -1 only after the server accepts an uploaded video.
     */
    private int currentPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A failure while tinting the status bar is swallowed so the screen still opens.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_usercenter_productsearch);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        initUI();

        // Used by both the over-quota add path and the no-permission delete path to offer an
        // upgrade.
        shengJiDialog = new ShengJiDialog(this);
    }

    /**
     * @return void
     * @Description 控制状态栏透明
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        // 4.4以上系统状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // 全透明实现
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // 获取这个类来实例化一个对象
            SystemStatusManager tintManager = new SystemStatusManager(this);
            // 激活状态栏
            tintManager.setStatusBarTintEnabled(true);
            //给状态栏设置颜色
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }


    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    private Dialog progressDialog;
    /**
     * Upload percentage 0–100, written on the OSS progress callback and read by MyHandler when it
     * updates mProgress.
     */
    private int progress;

    /**
     * Wires the search bar, title, header and list, triggers the first page load and builds the
     * reusable delete dialog; this must run before any list or dialog field is used.
     */
    private void initUI() {
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        rlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        ivDeleteSearch = (ImageView) findViewById(R.id.iv_delete_search);
        ivDeleteSearch.setOnClickListener(this);
        editText = (EditText) findViewById(R.id.edittext_market);

        /**
         * 为输入框添加文本改变的监听事件
         */
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while there is text to clear.
                if (s.length() > 0) {
                    ivDeleteSearch.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteSearch.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // delayRun and handler are field initializers, so they already exist when this
                // watcher first fires even though they are declared later in the class.
                if (delayRun != null) {
                    //每次editText有变化的时候，则移除上次发出的延迟任务
                    handler.removeCallbacks(delayRun);
                }

                // Debounce: typing "a", "b", "c" within 250 ms of each other posts three times,
                // but each post removes the previous one, so only one search for "abc" runs 250 ms
                // after the last keystroke.
                handler.postDelayed(delayRun, 250);

            }
        });

        findViewById(R.id.img_search).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.imageView_fragment_zhuye_xiangxishichang_fanhui)
                .setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.textview_fragment_zhuye_xiangxichang_biaoti);
        tv_title.setText("门店产品管理");

        // Inflated without a parent and attached to the list as a header further down; its add row
        // routes to onClick.
        headView = getLayoutInflater().inflate(R.layout.usercenterhead, null);

        tvAdd = (TextView) headView.findViewById(R.id.tv_usercenter_add);
        tvInstruction = (TextView) headView.findViewById(R.id.tv_usercenter_shuoming);
        tvAdd.setText("添加门店产品");

        headView.findViewById(R.id.rl_usercenter_add).setOnClickListener(this);

        tvInstruction.setText(Html.fromHtml("提示：长按信息可删除记录，客服热线：400-0000-000！"));

        mRecyclerView = (CustRecyclerView) findViewById(R.id.recycleview_qiye_product_tp);
        mendianProductAdater = new MendianProductAdater(this);
        // The RecyclerView holds this wrapper. Full reloads notify the wrapper, while single-row
        // deletes notify the inner adapter.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(this, mendianProductAdater);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Pull-to-refresh starts again from page 1 and clears the loaded count, so onBottom
        // compares against a fresh total.
        mRecyclerView.setLoadingListener(new CustRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mCurrentCounter = 0;
                pageNo = 1;
                getData(pageNo, true, true);

            }
        });

        RecyclerViewUtils.setHeaderView(mRecyclerView, headView);

        // The first load runs with the search string still empty; the delete dialog is prepared
        // right after.
        getData(pageNo, true, true);
        isDialog();


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a finger-down, the keyboard is hidden when the focused view is an EditText and the
        // touch falls outside it; the event is still dispatched normally either way.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // Non-down events go to the window first and reach onTouchEvent only when no view consumed
        // them.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * Returns true only when v is an EditText and the touch lies strictly outside its on-screen
     * rectangle. Example: a field at left 100 with width 200 spans x 100–300, so a touch at x=350
     * returns true, while a touch at x=150 inside its height returns false and keeps the keyboard.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * 获取数据
     *
     * @param pagNo
     * @param isRefresh
     * @param isNotify
     */
    public void getData(final int pagNo, final boolean isRefresh, final boolean isNotify) {
        Map<String, String> hashMap = MyUtils.getMap();
        hashMap.put("pageNo", "" + pagNo);
        hashMap.put("token", SPrefUtils.getToken());
        hashMap.put("isPro", "1");
        hashMap.put("keyNm", searchString);

        HTTPUtils1.postVolley(this, Constans.queryWebUserScProduct, hashMap, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (isRefresh) {
                    arrayList1.clear();

                }

                try {
                    juti = JSON.parseObject(response, ShiChangQiYe_chanpin.class);

                    // The rows field arrives as JSON text inside the response and is parsed a
                    // second time into typed Rows.
                    ArrayList<ShiChangQiYe_chanpin.Rows> arrayList0 = JSON.parseObject(juti.getRows(), new TypeReference<ArrayList<ShiChangQiYe_chanpin.Rows>>() {
                    });

                    if (juti.getState()) {

                        total = juti.getTotal();

                        arrayList1.addAll(arrayList0);

                        mRecyclerView.refreshComplete();

                        // Paging counters come from each response. Example: total 23 and page size
                        // 10 give mCurrentCounter 10, 20, then 23 after three pages; 23 is not
                        // less than 23, so onBottom then shows the end footer instead of loading.
                        REQUEST_COUNT = juti.getPageSize();//每页返回的条数
                        TOTAL_COUNTER = juti.getTotal();
                        mCurrentCounter += arrayList0.size();

                        if (isNotify) {
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }

                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);

                    } else {
                        // A not-logged-in message sends the user to login and closes this screen;
                        // the message is still shown as a toast.
                        if (juti.getMsg().equals("请先登录系统")) {
                            MendianProductActivity.this.startActivity(new Intent(MendianProductActivity.this, LoginActivity.class));
                            finish();
                        }
                        ToastUtils.showCustomToast(MendianProductActivity.this, juti.getMsg().toString());
                    }
                } catch (Exception e) {
                    // A parse failure on an appended page rolls pageNo back. Example: page 3
                    // fails, pageNo returns to 2, and the next bottom scroll asks for page 3
                    // again. A refresh keeps pageNo at 1.
                    if (!isRefresh) {
                        pageNo--;
                    }
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    ToastUtils.showCustomToast(MendianProductActivity.this, "数据加载失败");
                } catch (Throwable e) {
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors follow the same rollback and stop the refresh spinner, but show
                // no toast.
                if (!isRefresh) {
                    pageNo--;
                }
                mRecyclerView.refreshComplete();
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }
        });

    }

    /**
     * Created during activity construction on the main thread, so the delayed searches run on the
     * UI thread and may touch views.
     */
    private Handler handler = new Handler();
    private Runnable delayRun = new Runnable() {//复用同一个Runnable，便于移除上次的延迟任务

        @Override
        public void run() {//延迟执行搜索
            // Reads the field when the delay fires, not when the text changed, so only the final
            // text is searched; all paging counters reset so the result replaces the list.
            searchString = editText.getText().toString().trim();
            pageNo = 1;
            mCurrentCounter = 0;
            TOTAL_COUNTER = 0;
            getData(pageNo, true, true);
        }
    };


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.rl_usercenter_add:
                // Quota = ptCount × mdChanpinpt + rzCount × mdChanpinrz, each term added only when
                // its stored allowance is positive. Example: 2 stores × 5 plus 1 store × 10 gives
                // 20; a total of 20 is already at the limit and opens the upgrade dialog.
                utotal = 0;
                // With neither kind of store, adding is refused before any quota or permission
                // check.
                if (null != juti && juti.getPtCount() == 0 && juti.getRzCount() == 0) {
                    ToastUtils.showCustomToast(this, "暂无门店，请先添加门店信息");
                    return;
                }
                if (null != juti && SPrefUtils.getInt("mdChanpinpt", -1) > 0) {
                    utotal += juti.getPtCount() * SPrefUtils.getInt("mdChanpinpt", -1);
                }
                if (null != juti && SPrefUtils.getInt("mdChanpinrz", -1) > 0) {
                    utotal += juti.getRzCount() * SPrefUtils.getInt("mdChanpinrz", -1);
                }
                // When either stored allowance is exactly 0, the quota check is skipped and the
                // picker opens directly once storage permission is held.
                if (SPrefUtils.getInt("mdChanpinpt", -1) != 0 && SPrefUtils.getInt("mdChanpinrz", -1) != 0) {
                    if (total >= utotal) {
                        shengJiDialog.VipDialog("产品个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?", 1);
                        return;
                    } else {
                        // Request code 2 resumes in onRequestPermissionsResult, which opens the
                        // same picker after a grant.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            ActivityCompat.requestPermissions(this, perms, 2);
                            return;
                        } else {
                            Constans.pic_tag = 3;
                            Constans.headUrl = "";
                            Intent intent = new Intent(this, PicFloderList_Activity.class);
                            startActivityForResult(intent, Constans.TAKE_PIC_XC);
                        }
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        ActivityCompat.requestPermissions(this, perms, 2);
                        return;
                    } else {
                        Constans.pic_tag = 3;
                        Constans.headUrl = "";
                        Intent intent = new Intent(this, PicFloderList_Activity.class);
                        startActivityForResult(intent, Constans.TAKE_PIC_XC);
                    }
                }

                break;

            case R.id.img_search:

                rlTitle.setVisibility(View.GONE);
                rlSearch.setVisibility(View.VISIBLE);
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                // The keyboard is requested from a Timer thread 300 ms after the search bar is
                // shown and focused, rather than at once.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(editText, 2);
                        inputManager.toggleSoftInput(2, 1);
                    }
                }, 300);

                break;
            case R.id.iv_delete_search:
                // Setting empty text also fires the TextWatcher. Its delayed search is removed so
                // only the reload here runs.
                editText.setText("");
                handler.removeCallbacks(delayRun);
                ivDeleteSearch.setVisibility(View.INVISIBLE);
                searchString = "";
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true, true);
                break;

            case R.id.imageView_fragment_zhuye_xiangxishichang_fanhui:
                finish();
                break;
            // Leaves the text in the field but sends an unfiltered reload from page 1.
            case R.id.tv_cancel:
                rlTitle.setVisibility(View.VISIBLE);
                rlSearch.setVisibility(View.GONE);
                searchString = "";
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(pageNo, true, true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 2) {
            if (MyUtils.verifyPermissions(grantResults)) {
                Constans.pic_tag = 3;
                Constans.headUrl = "";
                Intent intent = new Intent(MendianProductActivity.this, PicFloderList_Activity.class);
                startActivityForResult(intent, Constans.TAKE_PIC_XC);
            } else {
                ToastUtils.showCustomToast(MendianProductActivity.this, "请打开读写存储权限");
            }
        }

        if (requestCode == 0) {
            if (MyUtils.verifyPermissions(grantResults)) {
                // The media directory is created if missing before the camera screen is started.
                if (!new File(Constans.FXTP_IMAGE).exists()) {
                    new File(Constans.FXTP_IMAGE).mkdirs();
                }

                startActivityForResult(new Intent(MendianProductActivity.this, CameraActivity.class), 100);

                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }

            } else {
                ToastUtils.showCustomToast(MendianProductActivity.this, "请打开相机,读写存储,录音权限");
            }
        }

        if (requestCode == 1) {
            if (MyUtils.verifyPermissions(grantResults)) {
                if (!new File(Constans.FXTP_IMAGE).exists()) {
                    new File(Constans.FXTP_IMAGE).mkdirs();
                }
                Constans.headUrl = "";

                Intent intent = new Intent(MendianProductActivity.this, VideoFloderListActivity.class);
                startActivityForResult(intent, 38);

                if (mPopupWindow != null) {
                    new File(Constans.FXTP_IMAGE).mkdirs();
                    mPopupWindow.dismiss();
                }

            } else {
                ToastUtils.showCustomToast(MendianProductActivity.this, "请打开读写存储权限");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode and the shared picture list are checked, not resultCode; with at least
        // one picked picture, the batch add screen opens with request 1.
        if (requestCode == Constans.TAKE_PIC_XC && Constans.publish_pics.size() > 0) {
            Intent intent = new Intent(this, MendianBatchAddProductActivity.class);
            startActivityForResult(intent, 1);

        }

        // A result code of 2008 from any screen reloads the list from page 1 with the counters
        // cleared.
        if (resultCode == 2008) {
            pageNo = 1;
            TOTAL_COUNTER = 0;
            mCurrentCounter = 0;
            getData(1, true, true);
        }

        // The recorded video path arrives in the videopath extra and is uploaded for
        // currentPosition.
        if (resultCode == 102) {
            uploadVideo(data.getStringExtra("videopath"));
        }

        // headUrl is emptied before request 38 is launched, so a non-empty value here was set
        // while that screen was open.
        if (requestCode == 38 && !TextUtils.isEmpty(Constans.headUrl)) {
            uploadVideo(Constans.headUrl);
        }

    }

    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        // Runs when the list reaches its end; the Loading check prevents a second request while
        // one page is still in flight.
        @Override
        public void onBottom() {
            super.onBottom();

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(MendianProductActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // The next page is appended without clearing; pageNo is advanced before the
                // request and rolled back by getData if the request fails.
                pageNo++;
                getData(pageNo, false, false);
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(MendianProductActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Page size, rows loaded so far, and server total; every full reload resets the last two
     * before calling getData, and each response sets the first and last.
     */
    private int REQUEST_COUNT;
    private int mCurrentCounter;
    private int TOTAL_COUNTER;

    /**
     * Builds the dialog once and keeps references to its title and body text views, so
     * DeleteDialog only has to fill them in.
     */
    public void isDialog() {
        dialog = new Dialog(this, R.style.mydlgstyle);
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog, null);
        sfbhTv = (TextView) view.findViewById(R.id.dangedaohang);
        dhhmTv = (TextView) view.findViewById(R.id.dangedaohang_neirong);
        dialog.setContentView(view);
    }

    /**
     * position is the row index in arrayList1, str is the product name shown in bold, and tpId is
     * the id sent to the server. Both buttons get fresh listeners on each call, so the latest
     * row's values are the ones used.
     */
    public void DeleteDialog(final int position, String str, final int tpId) {


        sfbhTv.setText("提示:用户操作提醒？");


        dhhmTv.setGravity(Gravity.CENTER);
        dhhmTv.setText(Html.fromHtml("删除产品：<font color=#cc3333><b>" + str + "</b></font>"));

        dialog.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Map<String, String> hashMap = MyUtils.getMap();
                        hashMap.put("token", SPrefUtils.getToken());
                        hashMap.put("id", tpId + "");
                        hashMap.put("isPro", "1");
                        HTTPUtils1.postVolley(MendianProductActivity.this, Constans.deleteWebUserScProduct, hashMap, new VolleyListener() {
                            @Override
                            public void onResponse(String response) {
                                if (response != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);

                                        ToastUtils.showCustomToast(MendianProductActivity.this, String.valueOf(jsonObject.get("msg")));
                                        if (jsonObject.getBoolean("state")) {
                                            // On success, the row is removed locally instead of
                                            // reloading. Rows after it are rebound so their click
                                            // closures capture the new positions. Example: with 5
                                            // rows, deleting position 1 leaves 4 and rebinds
                                            // positions 1–3; deleting position 4 leaves size 4,
                                            // equal to the position, so nothing is rebound.
                                            arrayList1.remove(position);
                                            mendianProductAdater.notifyItemRemoved(position);

                                            if (position != arrayList1.size()) {
                                                mendianProductAdater.notifyItemRangeChanged(position, arrayList1.size() - position);
                                            }
                                        } else {
                                            // A login message opens the login screen but, unlike
                                            // getData, does not close this one.
                                            if (jsonObject.getString("msg").equals("请先登录系统")) {
                                                MendianProductActivity.this.startActivity(new Intent(MendianProductActivity.this, LoginActivity.class));
                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                ToastUtils.showCustomToast(MendianProductActivity.this, "删除失败，请检查网络");
                            }
                        });
                        // The dialog closes as soon as the request is sent, before any response
                        // arrives.
                        dialog.dismiss();

                    }
                });
        dialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(
                new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancel empties the body text so the next call starts from its own
                        // product name.
                        dhhmTv.setText("");
                        dialog.dismiss();

                    }
                });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
        dialog.show();

    }


    /**
     * Keeps no list of its own; every bind and the item count read arrayList1 directly.
     */
    private class MendianProductAdater extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        MendianProductAdater(Context context) {
            getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);


        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_usercenter_picedit, parent, false));

        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder myViewHolder = ((ViewHolder) holder);

            // Concatenating with "" turns a null name into the text "null" rather than throwing.
            myViewHolder.apname.setText("" + arrayList1.get(position).getPname());
            myViewHolder.amarketnm.setText("门店：" + arrayList1.get(position).getTpNm());
            myViewHolder.asort.setText("排序：" + arrayList1.get(position).getSortId());

            // The thumbnail uses the small picture path, while tapping the image opens the full
            // picture path in the pager.
            Glide.with(MendianProductActivity.this).
                    load(Constans.producturl + arrayList1.get(position).getSmallPic())
                    .placeholder(R.color.img_loading)
                    .into(myViewHolder.apic);

            myViewHolder.apic.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pager receives one-element arrays: the single image URL, its product
                    // name, an empty description, and index 0.
                    String[] urls = new String[1];
                    String[] urls1 = new String[1];
                    urls[0] = Constans.producturl + arrayList1.get(position).getPic();
                    urls1[0] = arrayList1.get(position).getPname();
                    String[] urls2 = new String[1];
                    urls2[0] = "";
                    Intent intent = new Intent(MendianProductActivity.this, ImagePagerActivityneirong.class);
                    intent.putExtra("image_urls", urls);
                    intent.putExtra("image_name", urls1);
                    intent.putExtra("image_index", 0);
                    intent.putExtra("image_content", urls2);
                    startActivity(intent);
                }
            });

            myViewHolder.itemClick.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Deleting requires a stored isDelete value; -1, the default when nothing is
                    // stored, leads to the upgrade dialog instead.
                    if (SPrefUtils.getInt("isDelete", -1) != -1) {
                        DeleteDialog(position, arrayList1.get(position).getPname(), arrayList1.get(position).getId());
                    } else {
                        shengJiDialog.VipDialog("暂无此<font color='#cc3333'><b>删除权限</b></font>,是否升级!", 2);
                    }
                    return true;
                }
            });

            myViewHolder.rlClick.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the edit screen with request 1, passing each row field as a string;
                    // number fields go through + "" for that.
                    Intent intent = new Intent(MendianProductActivity.this, MendianAddProductActivity.class);
                    intent.putExtra("marketNm", arrayList1.get(position).getMarketNm());
                    intent.putExtra("marketId", arrayList1.get(position).getMarketId() + "");
                    intent.putExtra("id", arrayList1.get(position).getId() + "");
                    intent.putExtra("pname", arrayList1.get(position).getPname() + "");
                    intent.putExtra("pic", arrayList1.get(position).getPic() + "");
                    intent.putExtra("sortId", arrayList1.get(position).getSortId() + "");
                    intent.putExtra("remo", arrayList1.get(position).getRemo() + "");
                    intent.putExtra("pid", arrayList1.get(position).getPid() + "");
                    intent.putExtra("pnamebz", arrayList1.get(position).getPnamebz() + "");

                    startActivityForResult(intent, 1);
                }
            });

            myViewHolder.tvEdit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The edit label reuses the row click so both open the same edit screen.
                    myViewHolder.rlClick.performClick();
                }
            });

            myViewHolder.tvVideoEdit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is stored before the popup is built, because the popup's
                    // buttons and the later upload act on currentPosition.
                    currentPosition = position;
                    creatVideoEditPop();
                }
            });


            myViewHolder.rlClick.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // Long-pressing the row body forwards to the item container's long-press
                    // handler, so both reach the same delete check.
                    myViewHolder.itemClick.performLongClick();

                    return false;
                }
            });

        }

        @Override
        public int getItemCount() {
            return arrayList1.size();
        }


        /**
         * tvPicEdit is found only to be hidden; this list offers no separate picture edit.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView apname;
            private TextView amarketnm;
            private ImageView apic;
            private TextView asort;
            private LinearLayout itemClick;
            private RelativeLayout rlClick;

            private TextView tvEdit;
            private TextView tvPicEdit;
            private TextView tvVideoEdit;


            private ViewHolder(final View itemView) {
                super(itemView);
                apname = (TextView) itemView.findViewById(R.id.usercenter_item_title);
                amarketnm = (TextView) itemView.findViewById(R.id.usercenter_item_subnm);
                apic = (ImageView) itemView.findViewById(R.id.usercenter_item_pic);
                asort = (TextView) itemView.findViewById(R.id.usercenter_item_sort);
                itemClick = (LinearLayout) itemView.findViewById(R.id.usercenter_item_clicks);

                rlClick = (RelativeLayout) itemView.findViewById(R.id.rl_click);

                tvEdit = (TextView) itemView.findViewById(R.id.tv_edit);

                tvPicEdit = (TextView) itemView.findViewById(R.id.tv_pic_edit);
                tvPicEdit.setVisibility(View.GONE);

                tvVideoEdit = (TextView) itemView.findViewById(R.id.tv_video_edit);


            }
        }
    }

    /**
     * Builds a focusable popup with play, add, delete and cancel actions, all working on the row
     * in currentPosition; each action dismisses the popup.
     */
    private void creatVideoEditPop() {
        View view = getLayoutInflater().inflate(R.layout.videoedit_popupwindows, null);
        videoPopuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        videoPopuWindow.setBackgroundDrawable(new BitmapDrawable());
        videoPopuWindow.setAnimationStyle(R.style.mydlgstyle);

        view.findViewById(R.id.v_cancel_bg).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPopuWindow.dismiss();
            }
        });


        view.findViewById(R.id.item_popupwindows_play).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playing needs an existing video URL on the row; otherwise the user is asked to
                // link a video first.
                if (TextUtils.isEmpty(arrayList1.get(currentPosition).getUrl())) {
                    ToastUtils.showCustomToast(MendianProductActivity.this, "请先关联视频");
                } else {
                    startActivity(new Intent(MendianProductActivity.this, VideoPalyActivity.class)
                            .putExtra("videoPath", arrayList1.get(currentPosition).getUrl()));
                }
                videoPopuWindow.dismiss();
            }
        });

        view.findViewById(R.id.item_popupwindows_add).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopuWindow();
                videoPopuWindow.dismiss();
            }
        });

        view.findViewById(R.id.item_popupwindows_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteVideo();

                videoPopuWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPopuWindow.dismiss();
            }
        });

        videoPopuWindow.showAtLocation(new TextView(this), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Builds the record-or-choose popup. Recording needs camera, storage and audio permissions
     * together, and a missing one requests all three with code 0. Choosing needs storage only,
     * requested with code 1. Either result later reaches uploadVideo through onActivityResult.
     */
    private void showPopuWindow() {
        View view = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.v_cancel_bg).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        TextView takePhotoBtn = (TextView) view.findViewById(R.id.item_popupwindows_camera);
        takePhotoBtn.setText("录制");
        takePhotoBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ContextCompat.checkSelfPermission(MendianProductActivity.this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MendianProductActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MendianProductActivity.this, Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED) {
                    if (!new File(Constans.FXTP_IMAGE).exists()) {
                        new File(Constans.FXTP_IMAGE).mkdirs();
                    }

                    //录像方法
                    startActivityForResult(new Intent(MendianProductActivity.this, CameraActivity.class), 100);

                } else {
                    String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.RECORD_AUDIO};
                    ActivityCompat.requestPermissions(MendianProductActivity.this, perms, 0);
                }

                mPopupWindow.dismiss();
            }
        });

        TextView selectButton = (TextView) view.findViewById(R.id.item_popupwindows_Photo);
        selectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(MendianProductActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(MendianProductActivity.this, perms, 1);
                } else {
                    if (!new File(Constans.FXTP_IMAGE).exists()) {
                        new File(Constans.FXTP_IMAGE).mkdirs();
                    }

                    Constans.headUrl = "";
                    Intent intent = new Intent(MendianProductActivity.this, VideoFloderListActivity.class);
                    startActivityForResult(intent, 38);
                }
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
        mPopupWindow.showAtLocation(new TextView(this), Gravity.NO_GRAVITY, 0, 0);
    }


    /**
     * Sends an empty url for the product in currentPosition. On success, the local row's url is
     * cleared so the play button reports no video. currentPosition is left unchanged.
     */
    private void deleteVideo() {
        Map<String, String> hashMap = MyUtils.getMap();

        hashMap.put("url", "");//清空视频地址
        hashMap.put("id", arrayList1.get(currentPosition).getId() + "");//产品ID
        hashMap.put("token", SPrefUtils.getToken());
        HTTPUtils.postVolley(MendianProductActivity.this, Constans.operWebUserProductScVideo, hashMap, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getBoolean("state")) {
                        arrayList1.get(currentPosition).setUrl("");
                    }
                    ToastUtils.showCustomToast(MendianProductActivity.this, jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * Three chained steps: fetch temporary OSS credentials from the server, upload the file into
     * the storagefile bucket, then post the object key to link it to the product in
     * currentPosition. The upload returns immediately when no row has been chosen.
     */
    private void uploadVideo(String videoPath) {
        if (currentPosition < 0) {
            return;
        }

        try {
            progressDialog = new Dialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
            View view = getLayoutInflater().inflate(R.layout.update_upload, null); //上传进度布局
            progressDialog.setContentView(view);

            mProgress = (ProgressBar) view.findViewById(R.id.update_progress); //上传进度条
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            final MyHandler myHandler = new MyHandler(MendianProductActivity.this);
            // The key is a yyyy-MM folder plus the current milliseconds and .mp4. The upload goes
            // under the upload/cache/ prefix, while the server link request gets only the key
            // without that prefix.
            String fileName = MyUtils.getDateToStr1(new Date(), "yyyy-MM") + "/" + System.currentTimeMillis() + ".mp4";
            final String objectKey = fileName;
            final String uploadFilePath = videoPath;
            fileName = "upload/cache/" + fileName;
            final String finalFileName = fileName;
            final Map<String, String> hashMap = MyUtils.getMap();
            hashMap.put("platFrom", "android");
            hashMap.put("checksign", MyUtils.getAppKey("storagefile"));
            HTTPUtils1.postVolley(MendianProductActivity.this, Constans.getStsTokenByOSS, hashMap, new VolleyListener() {

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("state")) {
                            JSONObject stsDetail = jsonObject.getJSONObject("stsDetail");
                            JSONObject credentials = stsDetail.getJSONObject("Credentials");
                            // The three credential values come from stsDetail.Credentials in the
                            // server response; a missing field throws JSONException, which the
                            // surrounding catch swallows.
                            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(credentials.getString("AccessKeyId"), credentials.getString("AccessKeySecret"), credentials.getString("SecurityToken"));
                            final ClientConfiguration conf = new ClientConfiguration();
                            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                            conf.setSocketTimeout(15 * 1000); // socket超时15秒
                            conf.setMaxConcurrentRequest(5); // 最大并发请求数
                            conf.setMaxErrorRetry(2); // 失败后最大重试次数

                            // The endpoint is read from the scb.oss system property, with the
                            // built-in default used when the property is unset.
                            OSS oss = new OSSClient(MendianProductActivity.this.getApplicationContext(), System.getProperty("scb.oss", "https://oss-cn-shenzhen.aliyuncs.com"), credentialProvider, conf);

                            PutObjectRequest put = new PutObjectRequest("storagefile", finalFileName, uploadFilePath);
                            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                                @Override
                                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                    // Percent of bytes sent, e.g. 3 MB of 12 MB gives 0.25 × 100 =
                                    // 25. The value is stored in a field and posted as message 0
                                    // so the bar is updated by MyHandler.
                                    progress = (int) (currentSize / (float) totalSize * 100);
                                    myHandler.sendEmptyMessage(0);
                                }
                            });

                            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                                    // The completion callbacks touch the dialog and the list only
                                    // through runOnUiThread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }

                                            Map<String, String> hashMap = MyUtils.getMap();

                                            hashMap.put("url", objectKey);//视频地址
                                            hashMap.put("token", SPrefUtils.getToken());
                                            hashMap.put("id", arrayList1.get(currentPosition).getId() + "");//产品ID

                                            HTTPUtils.postVolley(MendianProductActivity.this, Constans.operWebUserProductScVideo, hashMap, new VolleyListener() {
                                                @Override
                                                public void onResponse(String s) {
                                                    try {

                                                        JSONObject jsonObject = new JSONObject(s);
                                                        if (jsonObject.getBoolean("state")) {
                                                            // The server returns the stored url, which is kept
                                                            // on the row. Clearing currentPosition and headUrl
                                                            // ends this video edit so a later result cannot
                                                            // upload for the same row.
                                                            arrayList1.get(currentPosition).setUrl(jsonObject.getString("url"));
                                                            currentPosition = -1;
                                                            Constans.headUrl = "";
                                                        }

                                                        ToastUtils.showCustomToast(MendianProductActivity.this, jsonObject.getString("msg"));
                                                    } catch (Exception e) {

                                                    }
                                                }

                                                @Override
                                                public void onErrorResponse(VolleyError volleyError) {

                                                }
                                            });


                                        }
                                    });
                                }

                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }
                                            ToastUtils.showCustomToast(MendianProductActivity.this, "视频上传失败");
                                        }
                                    });
                                }
                            });
                        }
                    } catch (Exception e) {

                    }

                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Instances of static inner classes do not hold an implicit
     * reference to their outer class.
     */
    static class MyHandler extends Handler {
        WeakReference<MendianProductActivity> mActivity;

        public MyHandler(MendianProductActivity activity) {
            mActivity = new WeakReference<MendianProductActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    MendianProductActivity activity = mActivity.get();
                    if (activity != null) {
                        activity.mProgress.setProgress(activity.progress);
                    }
                    break;
                case 1:
                    break;
            }
        }
    }


}
