package com.stone.usercenter;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.stone.bean.Qiye_ProductMa;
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
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class QiyeMaterialsActivity extends BaseActvity implements View.OnClickListener {
    /**
     * Page number of the most recent request. It starts at 1, onBottom advances it before a
     * load-more, and onErrorResponse moves it back when that load fails.
     */
    private int pageNo = 1;
    /**
     * Backing list for ProductTpAdater. Adapter positions index straight into it, because the
     * header and footer are added by the wrapping adapter.
     */
    private ArrayList<Qiye_ProductMa.Rows> productList = new ArrayList<>();
    /**
     * sfbhTv and dhhmTv are the title and body text views inside the reusable delete dialog built
     * by isDialog.
     */
    private TextView biaoti, dhhmTv, sfbhTv, tv_title;
    /**
     * dialog is the delete confirmation built once in isDialog; progressDialog is created anew for
     * each video upload and shows mProgress.
     */
    private Dialog dialog, progressDialog;
    /**
     * mPopupWindow offers record or album; videoPopuWindow offers play, add or delete for the row
     * at currentPosition.
     */
    private PopupWindow mPopupWindow, videoPopuWindow;
    private TextView tvInstruction;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private ProductTpAdater productTpAdater;
    private RecyclerOnScrollListener mOnScrollListener;
    /**
     * Number of rows loaded so far under the current keyword. It is reset to 0 on refresh, on
     * search and on result 2008, and compared with TOTAL_COUNTER in onBottom.
     */
    private int mCurrentCounter;
    /**
     * Page size reported by the server. It is passed to the footer utility when the footer state
     * changes.
     */
    private int REQUEST_COUNT;
    /**
     * Total row count reported by the server for the current query. onBottom stops paging once
     * mCurrentCounter reaches it.
     */
    private int TOTAL_COUNTER;
    private RelativeLayout rlTitle, rlSearch;
    private EditText editText;
    private ImageView ivDeleteSearch;
    private View headView;
    // 搜索用的字符串
    private String searchString = "";
    /**
     * Server total from the last successful load, compared with the stored quota in the add-button
     * checks. Unlike TOTAL_COUNTER, it is not zeroed by search or cancel, so it reflects the last
     * load that succeeded.
     */
    private int total = 0;
    /**
     * Records which add button was pressed, so onActivityResult opens the matching batch-add
     * screen after the picker returns.
     */
    private int materialsTag = 1;//1：板材 2：产品
    private ProgressBar mProgress;
    /**
     * Upload percentage from 0 to 100. The OSS progress callback writes it and MyHandler reads it.
     */
    private int progress;
    /**
     * Index into productList of the row whose video is being handled, or -1 when none is.
     * uploadVideo returns at once while it is negative, and a successful upload puts it back to
     * -1.
     */
    private int currentPosition = -1;
    private CustRecyclerView mRecyclerView;
    /**
     * Prompt shown when a quota or delete permission blocks an action. The second argument of
     * VipDialog is 1 for quota and 2 for delete.
     */
    private ShengJiDialog shengJiDialog;

    /**
     * The scroll listener is built in the constructor so that it already exists when initUI
     * registers it with the RecyclerView.
     */
    public QiyeMaterialsActivity() {
        mOnScrollListener = new RecyclerOnScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                // If a page is already loading, repeated bottom events are ignored, so the same
                // page is never requested twice at once.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state == LoadingFooter.State.Loading) {
                    return;
                }
                // Example: TOTAL_COUNTER 45 with pages of 20. After two pages mCurrentCounter is
                // 40, which is below 45, so page 3 is requested; after that it is 45 and the
                // footer switches to TheEnd.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    // loading more
                    RecyclerViewStateUtils.setFooterViewState(QiyeMaterialsActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                    // pageNo moves forward before the request, so getData's error handler can
                    // compare it with the requested page and roll it back.
                    pageNo = pageNo + 1;
                    // isRefresh false appends the rows instead of replacing them. isNotify false
                    // skips the adapter-wide notify.
                    getData(pageNo, false, false);
                } else {
                    //the end
                    RecyclerViewStateUtils.setFooterViewState(QiyeMaterialsActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from the status-bar tint is swallowed so that the layout is still set and
        // the screen opens.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_usercenter_productsearch);
        initUI();
        // Created after setContentView so that the dialog has a fully set-up activity as its
        // context.
        shengJiDialog = new ShengJiDialog(this);
    }

    /**
     * 改变状态栏为透明
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS is only available from KitKat on. The tint manager paints the
        // top_bar colour behind the now-translucent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);//通知栏所需颜色
        }

    }

    /**
     * Wires the views, the header, the adapters and the listeners, then loads page 1. The
     * RecyclerView's adapter has to be set before setHeaderView attaches the header to the
     * wrapper.
     */
    private void initUI() {
        biaoti = (TextView) findViewById(R.id.textview_fragment_zhuye_xiangxichang_biaoti);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        rlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        ivDeleteSearch = (ImageView) findViewById(R.id.iv_delete_search);
        ivDeleteSearch.setOnClickListener(this);
        editText = (EditText) findViewById(R.id.edittext_market);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while there is text. INVISIBLE rather than GONE keeps
                // its space so the search bar does not shift.
                if (s.length() > 0) {
                    ivDeleteSearch.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteSearch.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != delayRun) {
                    // 每次editText有变化的时候，则移除上次发出的延迟线程
                    handler.removeCallbacks(delayRun);
                }
                // 延迟250ms，如果不再输入字符，则执行该线程的run方法
                handler.postDelayed(delayRun, 250);
            }
        });
        findViewById(R.id.img_search).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.imageView_fragment_zhuye_xiangxishichang_fanhui).setOnClickListener(this);
        biaoti.setText("板材/产品管理");
        // The header is inflated without a parent and later attached through RecyclerViewUtils. It
        // holds the instruction text and the two add buttons.
        headView = getLayoutInflater().inflate(R.layout.usercenterhead_product, null);
        tvInstruction = (TextView) headView.findViewById(R.id.tv_usercenter_shuoming);
        headView.findViewById(R.id.rl_usercenter_add_material).setOnClickListener(this);
        headView.findViewById(R.id.rl_usercenter_add_product).setOnClickListener(this);
        tvInstruction.setText(Html.fromHtml("提示：长按信息可删除记录，客服热线：400-0000-000！"));
        mRecyclerView = (CustRecyclerView) findViewById(R.id.recycleview_qiye_product_tp);
        productTpAdater = new ProductTpAdater(this);
        // The wrapper adds the header and the loading footer around ProductTpAdater, whose items
        // map one-to-one onto productList.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(this, productTpAdater);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.setLoadingListener(new CustRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets the paging counters before reloading, so onBottom's
                // comparison starts fresh for the new result set.
                mCurrentCounter = 0;
                pageNo = 1;
                getData(pageNo, true, true);
            }
        });
        RecyclerViewUtils.setHeaderView(mRecyclerView, headView);
        // The first load clears the list and notifies the adapter.
        getData(pageNo, true, true);
        // Builds the delete dialog once. DeleteDialog depends on it, so it has to exist before any
        // row can be long-pressed.
        isDialog();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, a touch outside the focused EditText hides the keyboard, and the
        // event is then dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v cannot be null here, because isShouldHideInput returns true only for a
                    // non-null EditText.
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
     * Returns true when v is an EditText and the touch lies outside its on-screen rectangle.
     * Example: a field at left 100, top 200, 300 wide and 50 tall accepts x between 100 and 400
     * and y between 200 and 250, so a tap at (50, 220) returns true. The comparisons are strict,
     * so a touch exactly on an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * page is the page number to send. isRefresh clears productList when the response arrives.
     * isNotify triggers notifyDataSetChanged after a successful parse. searchString is sent as
     * keyNm, so every caller pages within the current keyword.
     */
    public void getData(final int page, final boolean isRefresh, final boolean isNotify) {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("pageNo", page + "");
        map.put("token", SPrefUtils.getToken());
        map.put("keyNm", searchString);
        HTTPUtils1.postVolley(this, Constans.queryWebUserMaterialsOrProducts, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // The list is cleared before the response is checked, so a refresh that gets a
                // failure response also leaves the list empty; the else branch then shows that by
                // notifying.
                if (isRefresh) {
                    productList.clear();
                }
                try {
                    Qiye_ProductMa productMa = JSON.parseObject(response, Qiye_ProductMa.class);
                    // The rows field is itself a JSON string, so fastjson parses it a second time
                    // into the row list.
                    ArrayList<Qiye_ProductMa.Rows> pm = JSON.parseObject(productMa.getRows(), new TypeReference<ArrayList<Qiye_ProductMa.Rows>>() {
                    });
                    if (productMa.getState()) {
                        total = productMa.getTotal();
                        productList.addAll(pm);
                        mRecyclerView.refreshComplete();
                        // Example: pageSize 20, total 45, and 20 rows returned on top of 20
                        // already loaded gives mCurrentCounter 40, so onBottom will still ask for
                        // another page.
                        REQUEST_COUNT = productMa.getPageSize();
                        TOTAL_COUNTER = productMa.getTotal();
                        mCurrentCounter += pm.size();
                        // Only refresh and search loads pass isNotify true. Load-more calls pass
                        // false, so this adapter-wide notify is skipped for them.
                        if (isNotify) {
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        // Returning the footer to Normal lets the next onBottom start a new load.
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    } else {
                        mRecyclerView.refreshComplete();
                        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                        // When the server answers with its not-logged-in message, the login screen
                        // opens and this activity finishes. The toast is still shown afterwards.
                        if (productMa.getMsg().equals("请先登录系统")) {
                            startActivity(new Intent(QiyeMaterialsActivity.this, LoginActivity.class));
                            finish();
                        }
                        ToastUtils.showCustomToast(QiyeMaterialsActivity.this, productMa.getMsg().toString());
                    }
                } catch (Throwable throwable) {
                    mRecyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    ToastUtils.showCustomToast(QiyeMaterialsActivity.this, "数据加载失败");
                    return;
                }


            }

            @Override
            public void onErrorResponse(VolleyError error) {
                mRecyclerView.refreshComplete();
                // The rollback applies only to load-more, and only if pageNo still equals the page
                // that failed. Example: a page-3 request fails while pageNo is 3, so it becomes 2
                // and the next bottom event asks for page 3 again. If a refresh has already set
                // pageNo to 1, it is left alone.
                if (!isRefresh && pageNo == page) {
                    pageNo = page - 1;
                }
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            }
        });
    }

    //搜索输入的延迟，250毫秒
    private Handler handler = new Handler();
    /**
     * Takes the trimmed keyword and restarts paging from page 1 with a clearing load.
     * TOTAL_COUNTER is zeroed so the old total cannot allow paging before the new response sets
     * it.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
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
            case R.id.imageView_fragment_zhuye_xiangxishichang_fanhui:
                finish();
                break;
            // Switches the title bar to the search bar and focuses the field. The keyboard is
            // forced open 300 ms later by a one-shot Timer that cancels itself after its single
            // run.
            case R.id.img_search:
                rlTitle.setVisibility(View.GONE);
                rlSearch.setVisibility(View.VISIBLE);
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        InputMethodManager inputManager =
                                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                                InputMethodManager.HIDE_IMPLICIT_ONLY);
                    }
                }, 300);
                break;
            // Leaves search mode and reloads the unfiltered list. Only searchString is cleared;
            // the EditText keeps its text.
            case R.id.tv_cancel:
                rlTitle.setVisibility(View.VISIBLE);
                rlSearch.setVisibility(View.GONE);
                searchString = "";
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(1, true, true);
                break;
            // Quota check on the two stored limits, each read with a default of -1. A sum of 0
            // opens the picker without comparing total. Example: limits 10 and 5 give 15, so a
            // total of 14 passes and a total of 15 shows the upgrade prompt. If both keys are
            // missing the sum is -2, which also shows the prompt.
            case R.id.rl_usercenter_add_material:
                materialsTag = 1;
                if (SPrefUtils.getInt("qyBancai", -1) + SPrefUtils.getInt("qyChanpin", -1) == 0) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // The literal 2 equals TAKE_PIC_PERMISSION, so a grant continues in
                        // onRequestPermissionsResult's picker branch.
                        ActivityCompat.requestPermissions(QiyeMaterialsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        return;
                    }
                    // The static Constans values are set before the picker opens, and the same
                    // pair is set on every path that opens it. onActivityResult later reads
                    // Constans.publish_pics to see whether anything was picked.
                    Constans.pic_tag = 3;
                    Constans.headUrl = "";
                    startActivityForResult(new Intent(this, PicFloderList_Activity.class), Constans.TAKE_PIC_XC);
                } else if (SPrefUtils.getInt("qyBancai", -1) + SPrefUtils.getInt("qyChanpin", -1) > 0
                        && total < SPrefUtils.getInt("qyBancai", -1) + SPrefUtils.getInt("qyChanpin", -1)) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(QiyeMaterialsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        return;
                    }
                    Constans.pic_tag = 3;
                    Constans.headUrl = "";
                    startActivityForResult(new Intent(this, PicFloderList_Activity.class), Constans.TAKE_PIC_XC);
                } else {
                    shengJiDialog.VipDialog("板材个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?", 1);
                }
                break;
            // Same quota and permission flow as the board button. Only materialsTag (2) and the
            // prompt text differ.
            case R.id.rl_usercenter_add_product:
                materialsTag = 2;
                if (SPrefUtils.getInt("qyBancai", -1) + SPrefUtils.getInt("qyChanpin", -1) == 0) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(QiyeMaterialsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, TAKE_PIC_PERMISSION);
                        return;
                    }
                    Constans.pic_tag = 3;
                    Constans.headUrl = "";
                    startActivityForResult(new Intent(this, PicFloderList_Activity.class), Constans.TAKE_PIC_XC);
                } else if (SPrefUtils.getInt("qyChanpin", -1) + SPrefUtils.getInt("qyBancai", -1) > 0
                        && total < SPrefUtils.getInt("qyChanpin", -1) + SPrefUtils.getInt("qyBancai", -1)) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(QiyeMaterialsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, TAKE_PIC_PERMISSION);
                        return;
                    }
                    Constans.pic_tag = 3;
                    Constans.headUrl = "";
                    startActivityForResult(new Intent(this, PicFloderList_Activity.class), Constans.TAKE_PIC_XC);
                } else {
                    shengJiDialog.VipDialog("产品个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?", 1);
                }
                break;
            // Clears the field and the keyword, hides the clear icon and reloads page 1.
            case R.id.iv_delete_search:
                editText.setText("");
                ivDeleteSearch.setVisibility(View.INVISIBLE);
                searchString = "";
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getData(1, true, true);
                break;
            default:
                break;
        }

    }

    /**
     * PHOTO_REQUEST_CAMERA is the permission request code for recording.
     * REQUEST_CODE_CAPTURE_CAMEIA is the activity request code for the camera screen.
     */
    private static final int PHOTO_REQUEST_CAMERA = 0;
    private static final int REQUEST_CODE_CAPTURE_CAMEIA = 100;
    /**
     * VIDEO_ADD_FROM_ALBUM is the request code for the album video picker. VIDEO_EDIT is compared
     * with resultCode, not requestCode, in onActivityResult.
     */
    private static final int VIDEO_ADD_FROM_ALBUM = 38;
    private static final int VIDEO_EDIT = 102;
    /**
     * Permission request codes: TAKE_PIC_VIDEO_PERMISSION is for the album video picker, and
     * TAKE_PIC_PERMISSION is for the picture picker used by both add buttons.
     */
    private static final int TAKE_PIC_VIDEO_PERMISSION = 1;
    private static final int TAKE_PIC_PERMISSION = 2;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == TAKE_PIC_PERMISSION) {
            if (MyUtils.verifyPermissions(grantResults)) {
                Constans.pic_tag = 3;
                Constans.headUrl = "";
                startActivityForResult(new Intent(this, PicFloderList_Activity.class), Constans.TAKE_PIC_XC);
            } else {
                ToastUtils.showCustomToast(this, "请打开读写存储权限");
            }
        }
        if (requestCode == PHOTO_REQUEST_CAMERA) {
            if (MyUtils.verifyPermissions(grantResults)) {
                // Makes sure the FXTP_IMAGE directory exists before the camera screen opens.
                if (!new File(Constans.FXTP_IMAGE).exists()) {
                    new File(Constans.FXTP_IMAGE).mkdirs();
                }
                startActivityForResult(new Intent(QiyeMaterialsActivity.this, CameraActivity.class), REQUEST_CODE_CAPTURE_CAMEIA);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            } else {
                ToastUtils.showCustomToast(this, "请打开相机,读写存储,录音权限");
            }
        }
        if (requestCode == TAKE_PIC_VIDEO_PERMISSION) {
            if (MyUtils.verifyPermissions(grantResults)) {
                if (!new File(Constans.FXTP_IMAGE).exists()) {
                    new File(Constans.FXTP_IMAGE).mkdirs();
                }
                // headUrl is cleared before the album picker opens, so the non-empty check in
                // onActivityResult sees only a path picked this time.
                Constans.headUrl = "";
                startActivityForResult(new Intent(QiyeMaterialsActivity.this, VideoFloderListActivity.class), VIDEO_ADD_FROM_ALBUM);
                if (mPopupWindow != null) {
                    new File(Constans.FXTP_IMAGE).mkdirs();
                    mPopupWindow.dismiss();
                }
            } else {
                ToastUtils.showCustomToast(this, "请打开读写存储权限");
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the picture picker, the batch-add screen matching materialsTag opens with request
        // code 30, but only if at least one picture was placed in Constans.publish_pics.
        if (requestCode == Constans.TAKE_PIC_XC && Constans.publish_pics.size() > 0) {
            startActivityForResult(new Intent(this, materialsTag == 1 ? QiyeBatchAddMaterialsActivity.class : QiyeBatchAddProductActivity.class), 30);
        }
        // Result code 2008 from any child screen causes a full reload from page 1 with the
        // counters reset.
        if (resultCode == 2008) {
            pageNo = 1;
            TOTAL_COUNTER = 0;
            mCurrentCounter = 0;
            getData(1, true, true);
        }
        // Any child returning VIDEO_EDIT passes the recorded file path in the videopath extra, and
        // that file is uploaded for the row at currentPosition.
        if (resultCode == VIDEO_EDIT) {
            String videoPath = data.getStringExtra("videopath");
            uploadVideo(videoPath);
        }
        // The album picker leaves the chosen path in Constans.headUrl. An empty value means
        // nothing was chosen, so nothing is uploaded.
        if (requestCode == VIDEO_ADD_FROM_ALBUM && !TextUtils.isEmpty(Constans.headUrl)) {
            uploadVideo(Constans.headUrl);
        }
    }


    /**
     * Builds the delete dialog and keeps its title and body TextViews so DeleteDialog can fill
     * them later. It must run before DeleteDialog is called.
     */
    public void isDialog() {
        dialog = new Dialog(this, R.style.mydlgstyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.alert_dialog, null);
        sfbhTv = (TextView) inflate.findViewById(R.id.dangedaohang);
        dhhmTv = (TextView) inflate.findViewById(R.id.dangedaohang_neirong);
        dialog.setContentView(inflate);
    }

    /**
     * position is the row's index in productList, msg is the name shown in the prompt, and tpId is
     * the record id sent to the server. The buttons are bound again on every call, so each
     * listener holds the most recent row's values.
     */
    public void DeleteDialog(final int position, String msg, final int tpId) {

        sfbhTv.setText("提示:用户操作提醒？");
        dhhmTv.setGravity(Gravity.CENTER);
        dhhmTv.setText(Html.fromHtml("删除板材：<font color=#cc3333><b>" + msg + "</b></font>"));
        dialog.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the record id. The dialog is closed right after the request is queued,
                // without waiting for the response.
                HashMap<String, String> maps = MyUtils.getMap();
                maps.put("token", SPrefUtils.getToken());
                maps.put("id", tpId + "");
                HTTPUtils1.postVolley(QiyeMaterialsActivity.this, Constans.deleteWebUserMaterialsOrProducts,
                        maps, new VolleyListener() {
                            @Override
                            public void onResponse(String s) {
                                if (s == null) {
                                    return;
                                } else {
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        ToastUtils.showCustomToast(QiyeMaterialsActivity.this, String.valueOf(jsonObject.get("msg")));
                                        if (jsonObject.getBoolean("state")) {
                                            // After the server confirms, the row is removed and
                                            // the following rows are told their positions shifted.
                                            // Example: with 5 rows, deleting position 1 leaves 4
                                            // and refreshes positions 1 to 3. Deleting the last
                                            // row skips the range update.
                                            productList.remove(position);
                                            mHeaderAndFooterRecyclerViewAdapter.getInnerAdapter().notifyItemRemoved(position);
                                            if (position != productList.size()) {
                                                mHeaderAndFooterRecyclerViewAdapter.getInnerAdapter().notifyItemRangeChanged(position, productList.size() - position);
                                            }
                                        } else {
                                            // An expired session opens the login screen, but this
                                            // activity is not finished here, unlike in getData.
                                            if (jsonObject.getString("msg").equals("请先登录系统")) {
                                                startActivity(new Intent(QiyeMaterialsActivity.this, LoginActivity.class));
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
            public void onClick(View view) {
                // Cancelling empties the body text before closing the dialog.
                dhhmTv.setText("");
                dialog.dismiss();
            }
        });
        // Setting a listener that does nothing replaces any dismiss listener set earlier on the
        // shared dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    /*视频编辑*/
    private void creatVideoEditPop() {
        View view = getLayoutInflater().inflate(R.layout.videoedit_popupwindows, null);
        videoPopuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        videoPopuWindow.setBackgroundDrawable(new BitmapDrawable());
        videoPopuWindow.setAnimationStyle(R.style.mydlgstyle);
        view.findViewById(R.id.v_cancel_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPopuWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_play).setOnClickListener(new View.OnClickListener() {//播放
            @Override
            public void onClick(View v) {
                // Playback needs a non-empty url on the row; otherwise the user is asked to attach
                // a video first.
                if (TextUtils.isEmpty(productList.get(currentPosition).getUrl())) {
                    ToastUtils.showCustomToast(QiyeMaterialsActivity.this, "请先关联视频");
                } else {
                    startActivity(new Intent(QiyeMaterialsActivity.this, VideoPalyActivity.class).putExtra("videoPath", productList.get(currentPosition).getUrl()));
                }
                videoPopuWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_add).setOnClickListener(new View.OnClickListener() {//添加
            @Override
            public void onClick(View v) {
                // Opens the record-or-album chooser. currentPosition is left unchanged so the
                // later upload targets this row.
                showPopuWindow();
                videoPopuWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_delete).setOnClickListener(new View.OnClickListener() {//删除
            @Override
            public void onClick(View v) {
                deleteVideo();
                videoPopuWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                videoPopuWindow.dismiss();
            }
        });
        // Shown at the origin with no gravity offset, so the layout's own structure decides where
        // the visible part appears.
        videoPopuWindow.showAtLocation(new TextView(this), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Chooser between recording a new video and picking one from the album. Each option either
     * starts its screen or asks for the permissions it needs, and then closes the popup.
     */
    private void showPopuWindow() {
        View view = this.getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.v_cancel_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        TextView tv = (TextView) view.findViewById(R.id.item_popupwindows_camera);
        tv.setText("录制");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording needs camera, storage and audio. If all three are granted the camera
                // opens directly; otherwise all three are requested under PHOTO_REQUEST_CAMERA and
                // onRequestPermissionsResult continues from there.
                if (ContextCompat.checkSelfPermission(QiyeMaterialsActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(QiyeMaterialsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(QiyeMaterialsActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {//有权限
                    if (!new File(Constans.FXTP_IMAGE).exists()) {
                        new File(Constans.FXTP_IMAGE).mkdirs();
                    }
                    startActivityForResult(new Intent(QiyeMaterialsActivity.this, CameraActivity.class), REQUEST_CODE_CAPTURE_CAMEIA);
                } else {                //没有权限
                    String[] strings = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
                    ActivityCompat.requestPermissions(QiyeMaterialsActivity.this, strings, PHOTO_REQUEST_CAMERA);
                }
                mPopupWindow.dismiss();
            }
        });

        view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album path needs only storage, requested under TAKE_PIC_VIDEO_PERMISSION
                // when it is missing.
                if (ContextCompat.checkSelfPermission(QiyeMaterialsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//没有权限
                    String[] strings = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(QiyeMaterialsActivity.this, strings, TAKE_PIC_VIDEO_PERMISSION);
                } else {
                    if (!new File(Constans.FXTP_IMAGE).exists()) {
                        new File(Constans.FXTP_IMAGE).mkdirs();
                    }
                    Constans.headUrl = "";
                    Intent intent = new Intent(QiyeMaterialsActivity.this, VideoFloderListActivity.class);
                    startActivityForResult(intent, VIDEO_ADD_FROM_ALBUM);
                }
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // A background drawable must be set for the popup's outside-touch dismissal and animation
        // style to take effect.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
        mPopupWindow.showAtLocation(new TextView(this), Gravity.NO_GRAVITY, 0, 0);
    }


    /**
     * 删除视频
     */
    private void deleteVideo() {
        // Removes the row's video by sending an empty url to the same endpoint that uploadVideo
        // uses to set one. On success the cached url is cleared so that Play shows the attach
        // prompt.
        HashMap<String, String> map = MyUtils.getMap();
        map.put("url", "");
        map.put("id", productList.get(currentPosition).getId() + "");
        map.put("token", SPrefUtils.getToken());
        HTTPUtils.postVolley(this, Constans.operWebUserProductVideo, map, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getBoolean("state")) {
                        productList.get(currentPosition).setUrl("");
                    }
                    ToastUtils.showCustomToast(QiyeMaterialsActivity.this, jsonObject.getString("msg"));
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
     * 上传视频，请求接口获取ak,sk
     */
    private void uploadVideo(final String videoPath) {
        // Nothing is uploaded unless a row was chosen through its video button.
        if (currentPosition < 0) return;
        // Flow: show the progress dialog, fetch temporary STS credentials, upload the file to the
        // storagefile bucket with the OSS client, then send the object key and row id to the
        // server and store the url it returns on the row.
        try {
            progressDialog = new Dialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = getLayoutInflater().inflate(R.layout.update_upload, null);
            progressDialog.setContentView(view);
            mProgress = (ProgressBar) view.findViewById(R.id.update_progress);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            final MyHandler myHandler = new MyHandler(this);
            // The key is a year-month folder, then the current time in milliseconds, then .mp4, so
            // each upload gets a new name. The bucket object sits under the upload/cache/ prefix,
            // but the server is told only objectKey.
            final String objectKey = MyUtils.getDateToStr1(new Date(), "yyyy-MM") + "/" + System.currentTimeMillis() + ".mp4";
            final String videoName = "upload/cache/" + objectKey;
            HashMap<String, String> map = MyUtils.getMap();
            map.put("platFrom", "android");
            map.put("checksign", MyUtils.getAppKey("storagefile"));
            HTTPUtils1.postVolley(QiyeMaterialsActivity.this, Constans.getStsTokenByOSS, map, new VolleyListener() {
                @Override
                public void onResponse(String s) {
                    try {
                        JSONObject data = new JSONObject(s);
                        if (data.getBoolean("state")) {
                            // The credentials are nested under stsDetail.Credentials as
                            // AccessKeyId, AccessKeySecret and SecurityToken, and they feed the
                            // STS token provider.
                            JSONObject stsDetail = data.getJSONObject("stsDetail").getJSONObject("Credentials");
                            OSSCredentialProvider credentialProvider =
                                    new OSSStsTokenCredentialProvider(
                                            stsDetail.getString("AccessKeyId"),
                                            stsDetail.getString("AccessKeySecret"),
                                            stsDetail.getString("SecurityToken"));

                            ClientConfiguration conf = new ClientConfiguration();
                            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                            conf.setSocketTimeout(15 * 1000); // socket超时15秒
                            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

                            // The endpoint can be overridden by the scb.oss system property;
                            // otherwise the built-in default is used.
                            String endpoint = System.getProperty("scb.oss", "https://oss-cn-shenzhen.aliyuncs.com");
                            final OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);
                            // The arguments are the bucket name, the object name with its prefix,
                            // and the local file path.
                            PutObjectRequest put = new PutObjectRequest("storagefile", videoName, videoPath);
                            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                                @Override
                                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                    // The value is computed as a float before truncation. Example:
                                    // 5,242,880 of 10,485,760 bytes gives 50. If totalSize is 0
                                    // the division yields NaN, which the int cast turns into 0.
                                    progress = (int) ((float) currentSize / (float) totalSize * 100);
                                    // The progress callback does not run on the UI thread, so it
                                    // sends message 0 to MyHandler. MyHandler was created on the
                                    // main thread and updates the bar there.
                                    myHandler.sendEmptyMessage(0);
                                }
                            });
                            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                    // OSS completion callbacks arrive off the main thread, so
                                    // dismissing the dialog and starting the follow-up request are
                                    // posted to the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }
                                            HashMap<String, String> map = MyUtils.getMap();
                                            map.put("url", objectKey);
                                            map.put("token", SPrefUtils.getToken());
                                            map.put("id", productList.get(currentPosition).getId() + "");
                                            HTTPUtils.postVolley(QiyeMaterialsActivity.this, Constans.operWebUserProductVideo, map, new VolleyListener() {
                                                @Override
                                                public void onResponse(String s) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(s);
                                                        if (jsonObject.getBoolean("state")) {
                                                            // The url returned by the server replaces the row's
                                                            // url. currentPosition and headUrl are then reset,
                                                            // so a later upload needs a new row selection.
                                                            productList.get(currentPosition).setUrl(jsonObject.getString("url"));
                                                            currentPosition = -1;
                                                            Constans.headUrl = "";
                                                        }
                                                        ToastUtils.showCustomToast(QiyeMaterialsActivity.this, jsonObject.getString("msg"));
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
                                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }
                                            ToastUtils.showCustomToast(QiyeMaterialsActivity.this, "视频上传失败");
                                        }
                                    });
                                }
                            });

                        } else {
                            // When the credential request reports failure, the dialog closes and
                            // the server's message is shown; the upload never starts.
                            progressDialog.dismiss();
                            ToastUtils.showCustomToast(QiyeMaterialsActivity.this, data.optString("msg"));
                        }
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        ToastUtils.showCustomToast(QiyeMaterialsActivity.this, "视频上传失败");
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
     * Binds productList rows to item views. Each listener captures the position it was bound with,
     * and wires the thumbnail preview, row edit, long-press delete, video popup and long-picture
     * editor.
     */
    private class ProductTpAdater extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        ProductTpAdater(Context context) {
            getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_usercenter_picedit, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tpName.setText(productList.get(position).getTpNm());
            viewHolder.product.setText(productList.get(position).getPname() + "");
            viewHolder.sortId.setText("排序：" + productList.get(position).getSortId());
            // The thumbnail is the small picture under producturl, with a solid placeholder colour
            // while it loads.
            Glide.with(QiyeMaterialsActivity.this).load(Constans.producturl + productList.get(position).getSmallPic()).placeholder(R.color.img_loading).into(viewHolder.imageView);
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 查看大图片
                    String[] urls = {Constans.producturl + productList.get(position).getPic()};
                    // The preview opens the pager with just the full-size picture, the row's name
                    // and empty content, starting at index 0.
                    String[] name = {productList.get(position).getPname()};
                    String[] content = {""};
                    Intent intent = new Intent(QiyeMaterialsActivity.this, ImagePagerActivityneirong.class);
                    intent.putExtra("image_urls", urls); // 图片url
                    intent.putExtra("image_name", name); // 图片名称
                    intent.putExtra("image_index", 0); // 图片下标
                    intent.putExtra("image_content", content);
                    QiyeMaterialsActivity.this.startActivity(intent);
                }
            });
            viewHolder.itemClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isQt chooses the edit screen: 2 opens the board editor, 1 opens the product
                    // editor, which also receives systpnm and sysTpid; any other value does
                    // nothing. Both use request code 1, and the list reloads only if the editor
                    // returns 2008.
                    if (productList.get(position).getIsQt() == 2) {
                        Intent intent = new Intent(QiyeMaterialsActivity.this, QiyeAddMaterialsActivity.class);
                        intent.putExtra("tpNm", productList.get(position).getTpNm());
                        intent.putExtra("tpId", productList.get(position).getTpId() + "");
                        intent.putExtra("pic", productList.get(position).getPic());
                        intent.putExtra("sortId", productList.get(position).getSortId() + "");
                        intent.putExtra("pname", productList.get(position).getPname());
                        intent.putExtra("point", productList.get(position).getPoint());
                        intent.putExtra("id", productList.get(position).getId() + "");
                        intent.putExtra("pnm", productList.get(position).getPnm());
                        intent.putExtra("pid", productList.get(position).getPid() + "");
                        startActivityForResult(intent, 1);
                    } else if (productList.get(position).getIsQt() == 1) {
                        Intent intent = new Intent(QiyeMaterialsActivity.this, QiyeAddProductActivity.class);
                        intent.putExtra("tpNm", productList.get(position).getTpNm());
                        intent.putExtra("tpId", productList.get(position).getTpId() + "");
                        intent.putExtra("pic", productList.get(position).getPic());
                        intent.putExtra("sortId", productList.get(position).getSortId() + "");
                        intent.putExtra("pname", productList.get(position).getPname());
                        intent.putExtra("point", productList.get(position).getPoint());
                        intent.putExtra("id", productList.get(position).getId() + "");
                        intent.putExtra("pnm", productList.get(position).getPnm());
                        intent.putExtra("pid", productList.get(position).getPid() + "");
                        intent.putExtra("systpnm", productList.get(position).getSystpnm());
                        intent.putExtra("sysTpid", productList.get(position).getSysTpid() + "");
                        startActivityForResult(intent, 1);
                    }
                }
            });
            viewHolder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Any stored isDelete value other than the default -1 allows deletion;
                    // otherwise the upgrade prompt is shown with type 2.
                    if (SPrefUtils.getInt("isDelete", -1) != -1) {
                        DeleteDialog(position, productList.get(position).getPname(), productList.get(position).getId());
                    } else {
                        shengJiDialog.VipDialog("暂无此<font color='#cc3333'><b>删除权限</b></font>,是否升级!", 2);
                    }
                    return true;
                }
            });
            // A long-press on the clickable area is forwarded to the outer layout, so both parts
            // of the row show the same dialog. Returning true consumes it so no click follows.
            viewHolder.itemClick.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    viewHolder.linearLayout.performLongClick();
                    return true;
                }
            });
            // The edit label reuses the row click, so it opens the same editor chosen by isQt.
            viewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.itemClick.performClick();
                }
            });
            viewHolder.tvVideoEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position must be stored before the popup opens, because play, delete and
                    // the later upload all read currentPosition.
                    currentPosition = position;
                    creatVideoEditPop();
                }
            });
            viewHolder.tvPicEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the long-picture editor for this record id; the result is not watched.
                    startActivity(new Intent(QiyeMaterialsActivity.this, QiyeAddLongPicActivity.class).putExtra("id", productList.get(position).getId() + ""));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts only data rows; the wrapper adds the header and footer on top.
            return productList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tpName;
            private TextView product;
            private TextView sortId;
            private ImageView imageView;
            private LinearLayout linearLayout;
            private RelativeLayout itemClick;
            private TextView tvEdit;
            private TextView tvPicEdit;
            private TextView tvVideoEdit;

            private ViewHolder(View itemView) {
                super(itemView);
                tpName = (TextView) itemView.findViewById(R.id.usercenter_item_subnm);
                sortId = (TextView) itemView.findViewById(R.id.usercenter_item_sort);
                itemClick = (RelativeLayout) itemView.findViewById(R.id.rl_click);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.usercenter_item_clicks);
                product = (TextView) itemView.findViewById(R.id.usercenter_item_title);
                imageView = (ImageView) itemView.findViewById(R.id.usercenter_item_pic);
                tvEdit = (TextView) itemView.findViewById(R.id.tv_edit);
                tvPicEdit = (TextView) itemView.findViewById(R.id.tv_pic_edit);
                tvVideoEdit = (TextView) itemView.findViewById(R.id.tv_video_edit);
            }
        }

    }

    /**
     * Static, with a WeakReference to the activity, so messages still queued do not keep the
     * activity strongly reachable. Message 0 copies the activity's progress value into its
     * progress bar.
     */
    static class MyHandler extends Handler {
        WeakReference<QiyeMaterialsActivity> mActivity;

        public MyHandler(QiyeMaterialsActivity activity) {
            mActivity = new WeakReference<QiyeMaterialsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                //更新进度
                mActivity.get().mProgress.setProgress(mActivity.get().progress);
            }
        }
    }
}
