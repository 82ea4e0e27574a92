/*
 * Shows one member's feed of topic posts in a RecyclerView whose header carries a background
 * banner and a merchant or personal info card, and lets the viewer comment, reply, like, share,
 * delete or re-top posts and dial numbers found in post text. onCreate builds the background
 * picker popup, the comment input dialog, the header views and the dial dialog, and initUI starts
 * the first page request and the user-info request. Paging state (pageNo, mCurrentCounter,
 * TOTAL_COUNTER, isRefresh, isNotify) is shared by the refresh listener, the bottom-of-list
 * listener and the post-list callback. Clicks store their target in commentBean, rcBean and
 * currentPosition, and later dialog and network callbacks read those fields, so they act on
 * whatever was clicked last. Changing the background runs camera or album, then ClipImageActivity,
 * then an upload, chained through onActivityResult and static fields on Constans.
 */
package com.stone.activitysAndInnerFragments;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tpl.ShareUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.putongqiye.LongxingshicaiActivity;
import com.stone.activitysAndInnerFragments.putongqiye.ShiChangpPuTongQiYe;
import com.stone.activitysAndInnerFragments.putongqiye.UserPtPagerActivity;
import com.stone.activitysAndInnerFragments.putongqiye.WuLiuPt;
import com.stone.app.StoneApplication;
import com.stone.bean.CommentItemBean;
import com.stone.bean.GroupPostListBean;
import com.stone.bean.PicList;
import com.stone.bean.PoastList;
import com.stone.bean.PraiseList;
import com.stone.bean.RcBean;
import com.stone.bean.UserInformation;
import com.stone.community.CirclePicsAdapter;
import com.stone.community.SupplyChangeActivity;
import com.stone.menu.LoginActivity;
import com.stone.picture.ClipImageActivity;
import com.stone.picture.ImagePagerActivity;
import com.stone.picture.PicFloderList_Activity;
import com.stone.recyclerview.CustRecyclerView;
import com.stone.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewStateUtils;
import com.stone.recyclerview.util.RecyclerViewUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.BoDaDialog;
import com.stone.urtils.CircleImageView;
import com.stone.urtils.Constans;
import com.stone.urtils.CustomMovementMethod;
import com.stone.urtils.MyGridView;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.stone.video.VideoPalyActivity;
import com.seldalix.BaseActvity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

//类似于朋友圈个人记录首页
public class UserHomePagerActivity extends BaseActvity implements View.OnClickListener {

    /**
     * Posts backing MyAdapter, in server order. A refresh response clears it before adding, and a
     * further page only appends. The comment, like and delete paths index into it with
     * currentPosition.
     */
    private List<PoastList> postList = new ArrayList<>();
    /**
     * Display density from onCreate. creatPop multiplies its dp offsets by it, so with density 3.0
     * the 305 offset becomes 915 pixels.
     */
    private float scale;
    /**
     * Latest parsed page response. MyAdapter reads the member head from it for every row, and
     * setBackguandPic reads the banner picture from it, so both follow the most recent page.
     */
    private GroupPostListBean parseObject = new GroupPostListBean();
    private CustRecyclerView mRecyclerView;
    /**
     * 1-based page number to request. onBottom raises it before requesting, refresh paths reset it
     * to 1, and onPostListFailed lowers it again when a further page fails.
     */
    private int pageNo = 1;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Count of posts received since the last reset, grown by each page's size. onBottom compares
     * it with TOTAL_COUNTER to decide whether another page exists.
     */
    private int mCurrentCounter;
    /**
     * Action popup for one post, built anew by each creatPop call. zang and several of its item
     * handlers dismiss it.
     */
    private PopupWindow mPopupWindow;
    /**
     * Index into postList of the post being acted on. Comment and reply clicks set it from
     * CommentItemBean.getPosition, which onBindViewHolder stamps, and creatPop sets it to the
     * tapped row.
     */
    private int currentPosition;
    /**
     * Comment id sent as belongId by reply; both reply paths set it from commentBean before
     * opening the input dialog.
     */
    private int pos;
    /**
     * Reply row last clicked, set by myRcClickListener and read by HFshowdialog, delHuiFu and the
     * second-level branch of the comment dialog.
     */
    private RcBean rcBean;
    /**
     * Confirmation dialog for deleting a comment; PLshowdialog builds it once and reuses it.
     */
    private Dialog plDialog;
    /**
     * delDialog is rebuilt on each showdialog call, dlgm1 is the comment input dialog from
     * showDialog1, and hfDlgm is the reply delete confirmation that HFshowdialog builds once.
     */
    private Dialog delDialog, dlgm, dlgm1, hfDlgm;
    private TextView txt;
    /**
     * pinglun is the text input inside dlgm1 and isTitleDialog its prompt; pinglunDialog rewrites
     * both each time it opens.
     */
    private TextView pinglun, isTitleDialog;
    private TextView img_update;
    private BoDaDialog boDaDialog;
    private Dialog bohaodlg;
    private TextView sfbhTv;
    private TextView dhhmTv;
    private File file;
    private String paths;
    private MyAdapter adapter;
    /**
     * Reply being sent; reply() fills it before posting and appends it to the target comment's
     * reply list on success.
     */
    private RcBean currentRcBean;
    /**
     * isReply picks between reply() and pingLun() when the comment dialog is confirmed;
     * isSecondReply decides whether the reply target's name and id come from rcBean or from
     * commentBean.
     */
    private boolean isReply, isSecondReply;
    /**
     * Copied from merchant.getTp() in getUserData and read later by the header click listeners
     * when they call rzpage or ptpage.
     */
    private int tp;
    /**
     * True only on refresh paths; when false the post-list callback skips clearing expansion state
     * and notifying the adapter.
     */
    private boolean isNotify;
    /**
     * True when the next response should replace postList rather than extend it; it also stops
     * onPostListFailed from stepping pageNo back.
     */
    private boolean isRefresh;
    /**
     * Page size reported by the server, passed to the footer state helper in onBottom.
     */
    private int REQUEST_COUNT;//每次加载多少条
    /**
     * Total post count reported by the server; zeroed on each refresh so onBottom cannot load more
     * until the first page answers.
     */
    private int TOTAL_COUNTER;
    /**
     * Not assigned anywhere in this class.
     */
    private View popView;
    private PopupWindow bgPopupWindow;
    private PopupWindow sharePop;
    private Platform platform;
    /**
     * Share payload filled when a post's action icon is tapped. It stays in fields so the
     * permission result for code 3 can still share after the user grants storage; spanString holds
     * a tapped tel link while permission code 33 is pending.
     */
    private String title = "", content = "", topicId = "", sharePic = "", spanString = "";
    /**
     * Member whose feed is shown, taken from the "memberId" extra. It is sent with every page
     * request and compared, as text, with the logged-in usrId to decide ownership of the banner.
     */
    private String memberId;
    /**
     * Header inflated in initUI and attached above the posts; the banner and the info card views
     * are looked up inside it.
     */
    private View mHeaderView;

    //请求SD卡权限的状态码
    private static final int PERMISSON_REQUESTCODEXC = 1;
    /**
     * Request code for camera plus storage; onRequestPermissionsResult opens the camera when it is
     * granted.
     */
    private static final int PERMISSON_REQUESTCODEXJ = 0;

    /**
     * Not referenced elsewhere in this class.
     */
    private static final String PICTURE_NAME = "userIcon.jpg";
    private String picturePath;
    private ImageView bgPic;
    /**
     * Time captured when page 1 is requested and sent with every later page, so all pages of one
     * listing carry the same value until the next refresh.
     */
    private String nowTime = "";
    private String pinglunneirong;
    /**
     * Top-level comment last clicked, or the parent comment of a clicked reply; deletion and reply
     * paths read it when they run.
     */
    private CommentItemBean commentBean;
    private String huatiType;
    /**
     * New top-level comment being posted; pingLun appends it to the captured comment list once the
     * server returns its id.
     */
    private CommentItemBean currentCommentItemBean;
    /**
     * Comment list of the post that was current when pingLun sent, kept so the success callback
     * appends to that post.
     */
    private List<CommentItemBean> pingluncommentList;
    private TextView tvEnter;
    /**
     * Pixels subtracted from the action icon's x position so the popup sits to its left; creatPop
     * chooses it by which items are visible.
     */
    private int popXPosition;
    private LinearLayout rlCompanyinfo;
    /**
     * Replaced by getUserData's response; the header listeners read its id, template id, name and
     * place when tapped.
     */
    private UserInformation.merchant merchant = new UserInformation.merchant();
    private UserInformation.scmarket scmarket = new UserInformation.scmarket();
    private TextView tvGz;
    private TextView tvGO;
    private ImageView imgRenzheng;
    private ImageView imgLogo;
    private TextView tvMerchantNm;
    private TextView tvProduct;
    private TextView tvAddress;
    private UserInformation userInfor;
    /**
     * Cleared by getUserData when isRefresh is set.
     */
    private ArrayList<UserInformation.telList> telList = new ArrayList<>();

    //Loading
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the status bar, the layout and the reusable popup and dialogs before initUI
        // starts the first requests.
        super.onCreate(savedInstanceState);
        // Any exception from status bar tinting is swallowed so the screen still opens with the
        // default bar.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        // Must come before initUI, whose findViewById calls look into this layout.
        setContentView(R.layout.activity_user_home_pager);
        // Density is read once here and used later for the popup offsets.
        scale = UserHomePagerActivity.this.getResources().getDisplayMetrics().density;
        // The background picker popup must exist before the banner or the change label can be
        // tapped, since onClick shows it without a null check.
        bgcreatPop();
        // Builds dlgm1 and the pinglun and isTitleDialog fields that pinglunDialog writes into.
        showDialog1();
        initUI();
        // Builds bohaodlg and its text fields, which shifobaohaoDialog fills when a number is
        // tapped.
        bohaoDialog();
    }

    //Init
    private void setTranslucentStatus() {
        // Translucent status bars need KITKAT (API 19) or later, so older devices keep the default
        // bar and skip the tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager systemtintmanager = new SystemStatusManager(this);
            systemtintmanager.setStatusBarTintEnabled(true);
            systemtintmanager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    /**
     * Wires the header, the list and its listeners, decides whether the change-background label
     * shows, then starts the first page of posts and the user-info request.
     */
    private void initUI() {
        findViewById(R.id.ima_title_back).setOnClickListener(this);
        //刷新用View
        mHeaderView = getLayoutInflater().inflate(R.layout.userhomepage_head, null);
        bgPic = (ImageView) mHeaderView.findViewById(R.id.iv_topban_userhome);
        // The banner is full screen width and 16:9. Integer division runs first, so a 1080 pixel
        // width gives 1080 / 16 = 67, times 9 = 603 pixels high.
        bgPic.getLayoutParams().width = MyUtils.getScreenWidth();
        bgPic.getLayoutParams().height = MyUtils.getScreenWidth() / 16 * 9;
        // img_update comes from the activity layout, not from the header.
        img_update = (TextView) findViewById(R.id.img_update);
        img_update.setText("更换\n背景");
        // 相应 View
        tvMerchantNm = (TextView) mHeaderView.findViewById(R.id.tv_mingcheng);
        tvProduct = (TextView) mHeaderView.findViewById(R.id.tv_zhuying);
        tvAddress = (TextView) mHeaderView.findViewById(R.id.iv_qiye_dizhi);
        imgRenzheng = (ImageView) mHeaderView.findViewById(R.id.img_rz);
        imgLogo = (ImageView) mHeaderView.findViewById(R.id.img_logo);
        rlCompanyinfo = (LinearLayout) mHeaderView.findViewById(R.id.rl_company_info);
        tvGz = (TextView) mHeaderView.findViewById(R.id.tv_guanzhu);
        tvEnter = (TextView) mHeaderView.findViewById(R.id.tv_jinru);
        tvGO = (TextView) mHeaderView.findViewById(R.id.tv_go_page);
        //刷新用View
        bgPic = (ImageView) mHeaderView.findViewById(R.id.iv_topban_userhome);
        // The list uses a custom LinearLayoutManager subclass from the project tools.
        mRecyclerView = (CustRecyclerView) findViewById(R.id.recycleview_user_homepage);
        //添加布局管理器
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        boDaDialog = new BoDaDialog(this);
        bgPic.setOnClickListener(this);
        // Ownership below compares this extra with the logged-in id as text, so an empty or
        // missing extra never counts as owned.
        memberId = getIntent().getStringExtra("memberId");
        // The change-background label shows only with a stored token and a stored usrId (default
        // -1) whose decimal text equals memberId, for example usrId 42 with memberId "42".
        // Otherwise it stays hidden and gets no listener.
        if (!TextUtils.isEmpty(SPrefUtils.getToken())) {
            int loginUserId = SPrefUtils.getInt("usrId", -1);
            if (!TextUtils.isEmpty(memberId) && String.valueOf(loginUserId).equals(memberId)) {
                img_update.setVisibility(View.VISIBLE);
                img_update.setOnClickListener(this);
            } else {
                img_update.setVisibility(View.GONE);
            }
        } else {
            img_update.setVisibility(View.GONE);
        }
        // Set before the first request so its response clears postList, resets expansion state and
        // notifies the adapter.
        isRefresh = true;
        isNotify = true;
        getPoastList();
        // Must run after img_update is found, since it changes that view's layout params.
        setLayoutParams();
        // MyAdapter is created after the first request is sent, but the response arrives through a
        // callback, which notifies mHeaderAndFooterRecyclerViewAdapter once this method has set
        // it.
        adapter = new UserHomePagerActivity.MyAdapter(this);
        //需要用到增加头部和底部来装饰原适配器
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(this, adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // Scrolling to the bottom drives paging through mOnScrollListener.onBottom.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        RecyclerViewUtils.setHeaderView(mRecyclerView, mHeaderView);
        // 添加刷新监听
        mRecyclerView.setLoadingListener(new CustRecyclerView.LoadingListener() {


            @Override
            public void onRefresh() {
                isRefresh = true;
                isNotify = true;
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                getPoastList();
            }
        });

        // Loads the header info card independently of the post pages.
        getUserData();

    }


    //OnClick
    @Override
    public void onClick(View v) {
        // Dispatches the back arrow, the banner and the change label; other views use their own
        // listeners.
        switch (v.getId()) {
            case R.id.ima_title_back:
                finish();
                break;
            // The banner always has this listener, so ownership is checked again here: only a
            // logged-in viewer whose usrId text equals memberId gets the picker.
            case R.id.iv_topban_userhome:
                if (!TextUtils.isEmpty(SPrefUtils.getToken())) {
                    int loginUserId = SPrefUtils.getInt("usrId", -1);
                    if (!TextUtils.isEmpty(memberId) && String.valueOf(loginUserId).equals(memberId)) {
                        Constans.pic_tag = 1;
                        bgPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    }
                }
                break;
            case R.id.img_update:
                // The change label only gets this listener after initUI's ownership check, so no
                // second check is made here. Constans.pic_tag is set to 1 before the picker shows.
                Constans.pic_tag = 1;
                bgPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
        }

    }

    /**
     * Uploads the cropped image at path with the token to Constans.beijingURL. On state true it
     * loads the returned bgPic under Constans.memberurl into the banner and stores the name in
     * preferences under "bgPic"; on false it toasts the server message; a parse failure is only
     * printed.
     */
    private void upMyBgHead(String path) {
        final MyPostUtil postUtil = MyUtils.creat();
        postUtil.pS("token", SPrefUtils.getToken());
        postUtil.pF("file", MyUtils.getImageFileFromPath(path));
        postUtil.post(Constans.beijingURL, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String result, int tag) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean state = jsonObject.getBoolean("state");
                    if (state) {
                        Glide.with(UserHomePagerActivity.this).load(Constans.memberurl +
                                jsonObject.getString("bgPic")).dontAnimate().placeholder(R.color.img_loading).into(bgPic);
                        SPrefUtils.setString("bgPic", jsonObject.getString("bgPic"));
                    } else {
                        ToastUtils.showCustomToast(UserHomePagerActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, 2, this, true);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the drawable's callback stops the banner drawable from pointing back at its
        // ImageView while the screen is stopped.
        if (bgPic.getDrawable() != null) {
            bgPic.getDrawable().setCallback(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Constans.headUrl is a static shared with the album and crop screens, so it is emptied
        // when this screen goes away.
        Constans.headUrl = "";
    }

    private void setLayoutParams() {
        // The cast needs img_update's parent to be a RelativeLayout; the added rule pins the label
        // to the parent's right edge.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_update.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        img_update.setLayoutParams(params);
    }

    //根据传过来的ID查询
    private void getUserData() {
        // Asks queryWebAppCriclePage for the merchant or personal record of memberId and fills the
        // header card. Network errors are ignored, leaving the card as inflated.
        HashMap<String, String> params = MyUtils.getMap();
        params.put("merchantId", memberId);

        HTTPUtils1.postVolley(this, Constans.queryWebAppCriclePage, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                //避免下拉出现重复
                if (isRefresh) {
                    telList.clear();
                }
                // The merchant and scmarket fields are replaced before the state check, so a false
                // state still swaps in whatever the response held.
                userInfor = JSON.parseObject(response, UserInformation.class);
                merchant = userInfor.getMerchant();
                scmarket = userInfor.getScmarket();
                // Only a true state changes the header views.
                if (userInfor.isState()) {
                    tp = merchant.getTp();
                    // Values below 5 take the merchant card branch, 5 and above the personal
                    // button branch.
                    if (tp < 5) {
                        // For a tp of 3 the certification flag, id and logo are taken from
                        // scmarket (getIsTj, getMarketId, getHeadPic) and written into merchant,
                        // so the code below reads merchant alone.
                        if (tp == 3) {
                            merchant.setIsRz(scmarket.getIsTj());
                            merchant.setIdKey(scmarket.getMarketId());
                            merchant.setHeadPic(scmarket.getHeadPic());
                        }
                        // A certified merchant gets the full card and three tap targets; any other
                        // isRz value gets only the button that leads through ptpage.
                        if (merchant.getIsRz() == 1) {
                            rlCompanyinfo.setVisibility(View.VISIBLE);
                            tvGO.setVisibility(View.GONE);
                            // An empty logo name falls back to a bundled drawable instead of a
                            // remote request.
                            if (!TextUtils.isEmpty(merchant.getHeadPic())) {// 加载logo
                                Glide.with(UserHomePagerActivity.this).load(Constans.merchantheadurl + merchant.getHeadPic()).placeholder(R.color.img_loading).into(imgLogo);//logo
                            } else {
                                imgLogo.setImageResource(R.drawable.qiyetuxiang);
                            }
                            tvMerchantNm.setText(merchant.getMerchantNm());
                            tvProduct.setText("主营：" + merchant.getProduct());
                            // The address reads province-city, or province-city-area when an area
                            // is present.
                            if (TextUtils.isEmpty(merchant.getArea())) {
                                tvAddress.setText(merchant.getProvince() + "-" + merchant.getCity());
                            } else {
                                tvAddress.setText(merchant.getProvince() + "-" + merchant.getCity() + "-" + merchant.getArea());
                            }
                            rlCompanyinfo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rzpage(tp, merchant.getIdKey(), merchant.getTemplateId());
                                }
                            });
                            // The follow label passes the merchant id to MyUtils.addAtttion.
                            tvGz.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MyUtils.addAtttion(merchant.getIdKey(), UserHomePagerActivity.this);
                                }
                            });
                            tvEnter.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rzpage(tp, merchant.getIdKey(), merchant.getTemplateId());
                                }
                            });
                        } else {
                            // Uncertified merchants get only the button, and its tap goes to the
                            // plain pages through ptpage.
                            tvGO.setText("查看企业信息");
                            rlCompanyinfo.setVisibility(View.GONE);
                            tvGO.setVisibility(View.VISIBLE);
                            tvGO.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ptpage(tp, merchant.getIdKey());
                                }
                            });
                        }
                    } else {
                        rlCompanyinfo.setVisibility(View.GONE);
                        // The personal branch always uses ptpage, which opens UserPtPagerActivity
                        // only when tp is 5.
                        tvGO.setText("查看个人信息");
                        tvGO.setVisibility(View.VISIBLE);
                        tvGO.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptpage(tp, merchant.getIdKey());
                            }
                        });
                    }
                }
            }
        });
    }

    //认证之后的页面跳转
    private void rzpage(int tp, int marketId, int templateId) {
        // An id of 0 or below only toasts. For tp 2, 3 and 4 a MyUtils helper records an event
        // with the merchant's name and place, then MyUtils.startActivityWithParams opens the page
        // with tp, the id as text, 1 and templateId; other tp values do nothing.
        if (marketId > 0) {
            if (tp == 2) {
                MyUtils.setEnterpriseBigData(this, marketId, merchant.getMerchantNm(), "商圈主页",
                        "", "", merchant.getProvince(), merchant.getCity(), merchant.getArea());
                MyUtils.startActivityWithParams(this, tp, marketId + "", 1, templateId);
            } else if (tp == 3) {
                MyUtils.setShangjiaBigData(this, marketId, merchant.getMerchantNm(), "商圈主页",
                        "", "", merchant.getProvince(), merchant.getCity(), merchant.getArea(), "");
                MyUtils.startActivityWithParams(this, tp, marketId + "", 1, templateId);
            } else if (tp == 4) {
                MyUtils.setWuliuBigData(this, marketId, merchant.getMerchantNm(), "商圈主页",
                        "", "", merchant.getProvince(), merchant.getCity(), merchant.getArea());
                MyUtils.startActivityWithParams(this, tp, marketId + "", 1, templateId);
            }
        } else {
            ToastUtils.showCustomToast(this, "暂无企业信息");
        }
    }

    //未认证页面跳转
    private void ptpage(int tp, int marketId) {
        // Opens the plain page for an id above 0: tp 2 and 3 send "qiyeID", tp 4 sends "wlId" and
        // tp 5 sends "ptId", each as decimal text. Other tp values open nothing, and an id of 0 or
        // below toasts.
        if (marketId > 0) {
            if (tp == 2) {
                Intent mIntent = new Intent(this, LongxingshicaiActivity.class);
                mIntent.putExtra("qiyeID", marketId + "");
                startActivity(mIntent);
            } else if (tp == 3) {
                Intent mIntent = new Intent(this, ShiChangpPuTongQiYe.class);
                mIntent.putExtra("qiyeID", marketId + "");
                startActivity(mIntent);
            } else if (tp == 4) {
                Intent mIntent = new Intent(this, WuLiuPt.class);
                mIntent.putExtra("wlId", marketId + "");
                startActivity(mIntent);
            } else if (tp == 5) {
                startActivity(new Intent(this, UserPtPagerActivity.class).putExtra("ptId", marketId + ""));
            }

        } else {
            ToastUtils.showCustomToast(this, "暂无企业信息");
        }
    }

    /**
     * 获取商圈详情
     */
    private void getPoastList() {
        // Page 1 takes a new snapshot time; later pages reuse it so a listing keeps one nowTime.
        if (pageNo == 1) {
            nowTime = MyUtils.getSysTime();
        }
        MyPostUtil postUtil = MyUtils.creat();
        postUtil.pS("token", SPrefUtils.getToken());
        // tpId is always sent as 0, and pageNo as decimal text.
        postUtil.pS("tpId", String.valueOf(0));
        postUtil.pS("memberId", memberId);
        postUtil.pS("pageNo", String.valueOf(pageNo));
        if (!TextUtils.isEmpty(nowTime)) {
            postUtil.pS("nowTime", nowTime);
        }
        // The "isVideo" extra maps to the isVideo parameter: the exact text "isVideo" sends "2",
        // any other non-empty value sends "1", and an absent or empty extra omits the parameter.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("isVideo"))) {
            if (getIntent().getStringExtra("isVideo").equals("isVideo")) {
                postUtil.pS("isVideo", "2");
            } else {
                postUtil.pS("isVideo", "1");
            }

        }

        // The 1 after the listener comes back as the tag argument; the callback does not read it.
        postUtil.post(Constans.topicList, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String result, int tag) {
                // An empty body toasts and ends the spinner and the footer loading. The list and
                // the counters stay as they were, and a failed further page is asked for again.
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.showCustomToast(UserHomePagerActivity.this, "获取数据失败");
                    onPostListFailed();
                    return;
                }
                parseObject = JSON.parseObject(result, GroupPostListBean.class);
                // A null parse or a false state likewise ends the spinner and the footer loading.
                if (parseObject != null && parseObject.isState()) {
                    // A refresh clears the old posts only once a good page has arrived, so a
                    // failed refresh keeps the list on screen.
                    List<PoastList> tpPage = parseObject.getTpPage();
                    if (isRefresh) {
                        postList.clear();
                    }
                    // The spinner is ended before the new posts are added to postList.
                    mRecyclerView.refreshComplete();
                    postList.addAll(tpPage);
                    //更新索引
                    TOTAL_COUNTER = parseObject.getTotal();
                    REQUEST_COUNT = parseObject.getPageSize();
                    mCurrentCounter += tpPage.size();
                    // Each good page reloads the banner from parseObject, so a banner changed
                    // elsewhere shows after a refresh.
                    setBackguandPic();
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    // Further pages set isNotify false in onBottom, so this callback notifies the
                    // adapter only for refreshes and reloads.
                    if (isNotify) {
                        if (adapter != null) {
                            // Expansion states are keyed by row position, so they are dropped when
                            // the whole list is replaced.
                            adapter.clearPostion();
                        }
                        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    }
                } else {
                    onPostListFailed();
                }
            }
        }, 1, this, false);

    }

    /**
     * Ends the spinner and returns the footer to Normal. For a further page it also undoes
     * onBottom's increment, so pageNo 3 that fails goes back to 2 and the next bottom reach asks
     * for page 3 again.
     */
    private void onPostListFailed() {
        mRecyclerView.refreshComplete();
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        if (!isRefresh) {
            pageNo--;
        }
    }

    private void setBackguandPic() {
        // An empty background name falls back to a fixed image under Constans.url.
        if (TextUtils.isEmpty(parseObject.getMemberBgPic())) {
            Glide.with(this).load(Constans.url + "app/qzbanner.jpg").placeholder(R.color.img_loading).into(bgPic);//
        } else {
            Glide.with(this).load(Constans.memberurl + parseObject.getMemberBgPic()).placeholder(R.color.img_loading).into(bgPic);//

        }

    }

    /**
     * 评论
     */
    private void pingLun(String content) {
        // Captures the post at currentPosition and its comment list before sending, so the append
        // in the callback lands on that post even if currentPosition changes meanwhile. The local
        // bean takes name and id from preferences, defaulting to "-1" and -1.
        PoastList poast = postList.get(currentPosition);
        currentCommentItemBean = new CommentItemBean();
        currentCommentItemBean.setContent(content);
        currentCommentItemBean.setMemberNm(SPrefUtils.getString("usrName", "-1"));
        currentCommentItemBean.setMemberId(SPrefUtils.getInt("usrId", -1));
        pingluncommentList = poast.getCommentList();
        // The stored input is emptied once it has been handed over as content.
        pinglunneirong = "";
        MyPostUtil postUtil = MyUtils.creat();
        postUtil.pS("token", SPrefUtils.getToken());
        postUtil.pS("topicId", String.valueOf(poast.getTopicId()));
        // A top-level comment sends belongId 0, while reply() sends the parent comment id held in
        // pos.
        postUtil.pS("belongId", String.valueOf(0));
        postUtil.pS("content", content);

        postUtil.post(Constans.addTopicComment, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String result, int tag) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean state = jsonObject.getBoolean("state");
                    if (state) {
                        // Only after the server returns a commentId is the new comment shown;
                        // without it delete confirmations would skip it, since they ignore id 0.
                        int commentId = jsonObject.getInt("commentId");
                        currentCommentItemBean.setCommentId(commentId);
                        pingluncommentList.add(currentCommentItemBean);
                        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showCustomToast(UserHomePagerActivity.this, jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    ToastUtils.showCustomToast(UserHomePagerActivity.this, "获取数据失败");
                }
            }

        }, 3, this, false);

    }

    /**
     * 回复
     */
    private void reply(String content, String rcNm, int rcId) {

        // Posts a reply on the current post's topic: content, target id rcId and name rcNm,
        // belongId from pos (the parent comment id) and aliasName "alias_" plus rcId, so rcId 57
        // gives "alias_57".
        int topicId = postList.get(currentPosition).getTopicId();
        // commentBean is read now, so the reply is added to the comment that was current at send
        // time.
        final CommentItemBean replyTarget = commentBean;
        currentRcBean = new RcBean();
        currentRcBean.setContent(content);
        currentRcBean.setMemberNm(SPrefUtils.getString("usrName", "-1"));
        currentRcBean.setMemberId(SPrefUtils.getInt("usrId", -1));
        currentRcBean.setRcNm(rcNm);
        MyPostUtil postUtil = MyUtils.creat();
        postUtil.pS("token", SPrefUtils.getToken());
        postUtil.pS("content", content);
        postUtil.pS("topicId", String.valueOf(topicId));
        postUtil.pS("rcId", String.valueOf(rcId));
        postUtil.pS("rcNm", rcNm);
        postUtil.pS("belongId", String.valueOf(pos));
        postUtil.pS("aliasName", "alias_" + String.valueOf(rcId));

        postUtil.post(Constans.addTopicComment, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String result, int tag) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean state = jsonObject.getBoolean("state");
                    if (state) {
                        // The reply is appended to the list of the comment that was current when
                        // sending. Its id is filled in right after.
                        replyTarget.getRcList().add(currentRcBean);
                        currentRcBean.setCommentId(jsonObject.getInt("commentId"));
                    } else {
                        ToastUtils.showCustomToast(UserHomePagerActivity.this, jsonObject.getString("msg"));
                    }
                    // The adapter is notified on both success and failure, but not on a parse
                    // error.
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    ToastUtils.showCustomToast(UserHomePagerActivity.this, "获取数据失败");
                }

            }

        }, 5, this, false);

    }

    /**
     * 删除
     */
    private void delWebComment(int topicId) {
        // Deletes a whole topic. The server message is toasted before state is read, and on
        // success the row at currentPosition, set by creatPop's delete handler, is removed. Errors
        // and bad JSON are ignored.
        HashMap<String, String> params = MyUtils.getMap();
        params.put("token", SPrefUtils.getToken());
        params.put("topicId", String.valueOf(topicId));
        HTTPUtils.postVolley(this, Constans.delWebTopic, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ToastUtils.showCustomToast(UserHomePagerActivity.this, jsonObject.getString("msg"));
                    boolean state = jsonObject.getBoolean("state");
                    if (state) {
                        postList.remove(currentPosition);
                        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * 重发
     */
    private void repostWebComment(int topicId) {
        // Asks topicReset to re-top a topic. Success reloads the list from page 1 exactly as pull
        // to refresh does; failure with the login message opens LoginActivity; the server message
        // is toasted in both cases.
        HashMap<String, String> params = MyUtils.getMap();
        params.put("token", SPrefUtils.getToken());
        params.put("id", String.valueOf(topicId));
        HTTPUtils1.postVolley(this, Constans.topicReset, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean state = jsonObject.getBoolean("state");
                    if (state) {
                        isRefresh = true;
                        isNotify = true;
                        pageNo = 1;
                        mCurrentCounter = 0;
                        TOTAL_COUNTER = 0;
                        getPoastList();
                    } else {
                        if (jsonObject.getString("msg").equals("请先登录系统")) {
                            startActivity(new Intent(UserHomePagerActivity.this, LoginActivity.class));
                        }
                    }
                    ToastUtils.showCustomToast(UserHomePagerActivity.this, jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 删除回复
     */
    private void delHuiFu(String topicId, String commentId) {
        // Deletes one reply and, on success, removes rcBean from commentBean's reply list; both
        // fields come from the last reply click. Empty bodies, errors and bad JSON leave the list
        // unchanged.
        HashMap<String, String> params = MyUtils.getMap();
        params.put("token", SPrefUtils.getToken());
        params.put("topicId", topicId);
        params.put("commentId", commentId);
        HTTPUtils.postVolley(this, Constans.delComment, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean state = jsonObject.getBoolean("state");
                    if (state) {
                        commentBean.getRcList().remove(rcBean);
                        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showCustomToast(UserHomePagerActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * 删除评论
     */
    private void delPingLun(String topicId, String commentId) {
        // Deletes a top-level comment and, on success, removes commentBean from the comment list
        // of the post at currentPosition. Empty bodies, errors and bad JSON change nothing.
        HashMap<String, String> params = MyUtils.getMap();
        params.put("token", SPrefUtils.getToken());
        params.put("topicId", topicId);
        params.put("commentId", commentId);
        HTTPUtils.postVolley(this, Constans.delComment, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean state = jsonObject.getBoolean("state");
                    if (state) {
                        postList.get(currentPosition).getCommentList().remove(commentBean);
                        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showCustomToast(UserHomePagerActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * 复制弹出框
     */
    private void CopyDialog(final String text) {
        // Builds a new one-button dialog each time; the button copies the text with surrounding
        // whitespace trimmed and dismisses.
        final Dialog copyDialog = new Dialog(this, R.style.mydlgstyle);
        View inflate = getLayoutInflater().inflate(R.layout.cirlce_copy_dialog, null);
        inflate.findViewById(R.id.tv_dialog_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) (getSystemService(Context.CLIPBOARD_SERVICE));
                clipboard.setText(text.trim());
                ToastUtils.showCustomToast(UserHomePagerActivity.this, "内容已复制到剪贴板");
                copyDialog.dismiss();
            }
        });
        copyDialog.setContentView(inflate);
        copyDialog.show();
    }

    //带齐权限的dialog
    private void selectTelDialog(final CommentItemBean commentBean, boolean hasNumber) {
        // Menu for another member's comment: dial (only when hasNumber), delete (only when the
        // viewer wrote the post), open that member's page, or reply. The dialog is built anew on
        // each call.
        final Dialog selectDialog = new Dialog(this, R.style.mydlgstyle);
        View inflate = getLayoutInflater().inflate(R.layout.list_dialog_bh, null);
        TextView bohao = (TextView) inflate.findViewById(R.id.tv_dialog_bohao);
        View viewBohao = inflate.findViewById(R.id.view_bohao);
        if (hasNumber) {
            bohao.setVisibility(View.VISIBLE);
            viewBohao.setVisibility(View.VISIBLE);
            bohao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Numbers are read from the comment with MyUtils.getNumber. Exactly one number
                    // dials at once; any other count, including 0, opens a picker list.
                    if (MyUtils.getNumber(commentBean.getContent()).size() == 1) {
                        // Without CALL_PHONE the permission is requested with code 32, which
                        // onRequestPermissionsResult has no branch for, so the tap must be
                        // repeated once granted.
                        if (ContextCompat.checkSelfPermission(UserHomePagerActivity.this,
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            String[] perms = {"android.permission.CALL_PHONE"};
                            ActivityCompat.requestPermissions(UserHomePagerActivity.this, perms, 32);
                        } else {
                            // Before dialing, the number, the stored usrTel, a checksign from
                            // MyUtils.getAppKey over the number and the platform text "android_"
                            // plus the version are posted to sentMsn. The reply is ignored and the
                            // call starts without waiting for it.
                            HashMap<String, String> params = MyUtils.getMap();
                            params.put("tel", MyUtils.getNumber(commentBean.getContent()).get(0));
                            params.put("stel", SPrefUtils.getString("usrTel", ""));
                            params.put("checksign", MyUtils.getAppKey(MyUtils.getNumber(commentBean.getContent()).get(0)));
                            params.put("platfrom", "android_" + MyUtils.getAppVersionName());
                            HTTPUtils1.postVolley(UserHomePagerActivity.this, Constans.sentMsn, params, new VolleyListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }

                                @Override
                                public void onResponse(String response) {
                                }
                            });
                            Uri uri = Uri.parse("tel:" + MyUtils.getNumber(commentBean.getContent()).get(0));
                            Intent intent = new Intent(Intent.ACTION_CALL, uri);
                            startActivity(intent);
                        }
                        selectDialog.dismiss();
                    } else {
                        selectDialog.dismiss();
                        // Picker for several numbers; this menu is dismissed first so only the
                        // picker stays on screen.
                        final Dialog dialog = new Dialog(UserHomePagerActivity.this,
                                R.style.mydlgstyle);
                        View view = getLayoutInflater().inflate(R.layout.list_dialog, null);
                        TextView tv_gdda = (TextView) view.findViewById(R.id.dangedaohang);
                        tv_gdda.setText("请选择号码");
                        ListView listView = (ListView) view.findViewById(R.id.list_dialog);

                        // Each number in the list becomes one row; getItem and getItemId are stubs
                        // because only position is used.
                        final List<String> telList = MyUtils.getNumber(commentBean.getContent());
                        listView.setAdapter(new BaseAdapter() {
                            @Override
                            public int getCount() {
                                return telList.size();
                            }

                            @Override
                            public Object getItem(int position) {
                                return null;
                            }

                            @Override
                            public long getItemId(int position) {
                                return 0;
                            }

                            @Override
                            public View getView(final int position, View convertView, ViewGroup parent) {
                                View view = convertView;
                                if (view == null) {
                                    view = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
                                    TextView tel = (TextView) MyUtils.getViewFromVH(view, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
                                    tel.setText(telList.get(position));
                                    RelativeLayout rl = (RelativeLayout) MyUtils.getViewFromVH(view, R.id.rl_qiye_shouji);
                                    rl.setPadding(MyUtils.Dp2Px(10), MyUtils.Dp2Px(10), MyUtils.Dp2Px(10), MyUtils.Dp2Px(10));

                                    // A row tap repeats the single-number path for the number at
                                    // that row: permission check, sentMsn report, then
                                    // ACTION_CALL.
                                    rl.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (ContextCompat.checkSelfPermission(UserHomePagerActivity.this,
                                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                String[] perms = {"android.permission.CALL_PHONE"};
                                                ActivityCompat.requestPermissions(UserHomePagerActivity.this, perms, 32);
                                            } else {
                                                HashMap<String, String> params = MyUtils.getMap();
                                                params.put("tel", MyUtils.getNumber(commentBean.getContent()).get(position));
                                                params.put("stel", SPrefUtils.getString("usrTel", ""));
                                                params.put("checksign", MyUtils.getAppKey(MyUtils.getNumber(commentBean.getContent()).get(position)));
                                                params.put("platfrom", "android_" + MyUtils.getAppVersionName());
                                                HTTPUtils1.postVolley(UserHomePagerActivity.this, Constans.sentMsn, params, new VolleyListener() {
                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {

                                                    }

                                                    @Override
                                                    public void onResponse(String response) {
                                                    }
                                                });

                                                Uri uri = Uri.parse("tel:" + telList.get(position));
                                                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                                startActivity(intent);
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                }
                                return view;
                            }
                        });
                        view.findViewById(R.id.dialog_daishangkexueyuan_quxiao)
                                .setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.setContentView(view);
                        dialog.show();
                    }
                }
            });
        } else {
            bohao.setVisibility(View.GONE);
            viewBohao.setVisibility(View.GONE);
        }

        // Any Throwable while setting up the delete item is swallowed, leaving that item as
        // inflated.
        try {
            TextView delete = (TextView) inflate.findViewById(R.id.tv_dialog_delete);
            View viewDelete = inflate.findViewById(R.id.view_pl);
            int loginUserId = SPrefUtils.getInt("usrId", -1);
            // Delete shows only when the logged-in id equals getTopicMemberId, which
            // onBindViewHolder sets from the post's author, so post owners can remove others'
            // comments.
            if (loginUserId == commentBean.getTopicMemberId()) {
                delete.setVisibility(View.VISIBLE);
                viewDelete.setVisibility(View.VISIBLE);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectDialog.dismiss();
                        PLshowdialog();
                    }
                });
            } else {
                delete.setVisibility(View.GONE);
                viewDelete.setVisibility(View.GONE);
            }
        } catch (Throwable throwable) {
        }
        // Opens a new instance of this screen for the comment's author.
        inflate.findViewById(R.id.tv_dialog_zhuye).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                Intent intent = new Intent(UserHomePagerActivity.this, UserHomePagerActivity.class);
                intent.putExtra("memberId", String.valueOf(commentBean.getMemberId()));
                startActivity(intent);
            }
        });
        // Replying first checks the token with islogin; on success pos gets this comment's id and
        // the input opens with the hint prefix plus the author's name, otherwise the login screen
        // opens.
        inflate.findViewById(R.id.tv_dialog_pl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = MyUtils.getMap();
                params.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(UserHomePagerActivity.this, Constans.islogin, params, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean state = jsonObject.getBoolean("state");
                            if (state) {
                                selectDialog.dismiss();
                                pos = commentBean.getCommentId();
                                String rcNm;
                                rcNm = "回复" + commentBean.getMemberNm();
                                pinglunDialog(rcNm);
                                // isReply is read only when the dialog's confirm button is tapped,
                                // so setting it after pinglunDialog still takes effect.
                                isReply = true;
                            } else {
                                ToastUtils.showCustomToast(UserHomePagerActivity.this, "请先登录系统");
                                startActivity(new Intent(UserHomePagerActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        selectDialog.setContentView(inflate);
        selectDialog.show();

    }

    /**
     * 弹出对话框
     */
    private void PLshowdialog() {
        // Built once and kept; the confirm handler reads commentBean and currentPosition when
        // tapped, so the cached listener serves whichever comment was clicked last.
        if (plDialog == null) {
            plDialog = new Dialog(this, R.style.mydlgstyle);
            plDialog.setContentView(R.layout.alert_dialog);
            // The second setContentView replaces the layout set just before, so txt and the
            // buttons are looked up in this inflated copy.
            View view = getLayoutInflater().inflate(R.layout.alert_dialog, null);
            txt = (TextView) view.findViewById(R.id.dangedaohang_neirong);
            txt.setText("您是否要删除该条评论信息");
            plDialog.setContentView(view);
            plDialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            plDialog.dismiss();
                        }
                    });
            plDialog.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Integer commentId = commentBean.getCommentId();
                    // An id of 0 marks a comment with no server id yet, so no request is sent; the
                    // dialog still closes.
                    if (commentId != 0) {
                        delPingLun(String.valueOf(postList.get(currentPosition).getTopicId()),
                                String.valueOf(commentId));
                    }
                    plDialog.dismiss();

                }
            });
        }
        plDialog.show();

    }

    //带齐权限的dialog
    private void selectTelDialog1(final RcBean rcBean, boolean hasNumber) {
        // Same menu as selectTelDialog for a reply row, with numbers taken from the reply text and
        // delete routed to HFshowdialog.
        final Dialog selectDialog = new Dialog(this, R.style.mydlgstyle);
        View inflate = getLayoutInflater().inflate(R.layout.list_dialog_bh, null);
        TextView bohao = (TextView) inflate.findViewById(R.id.tv_dialog_bohao);
        View viewBohao = inflate.findViewById(R.id.view_bohao);
        if (hasNumber) {
            bohao.setVisibility(View.VISIBLE);
            viewBohao.setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.tv_dialog_bohao).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyUtils.getNumber(rcBean.getContent()).size() == 1) {
                        if (ContextCompat.checkSelfPermission(UserHomePagerActivity.this,
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            String[] perms = {"android.permission.CALL_PHONE"};
                            ActivityCompat.requestPermissions(UserHomePagerActivity.this, perms, 32);
                        } else {
                            HashMap<String, String> params = MyUtils.getMap();
                            params.put("tel", MyUtils.getNumber(rcBean.getContent()).get(0));
                            params.put("stel", SPrefUtils.getString("usrTel", ""));
                            params.put("checksign", MyUtils.getAppKey(MyUtils.getNumber(rcBean.getContent()).get(0)));
                            params.put("platfrom", "android_" + MyUtils.getAppVersionName());
                            HTTPUtils1.postVolley(UserHomePagerActivity.this, Constans.sentMsn, params, new VolleyListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }

                                @Override
                                public void onResponse(String response) {
                                }
                            });
                            Uri uri = Uri.parse("tel:" + MyUtils.getNumber(rcBean.getContent()).get(0));
                            Intent intent = new Intent(Intent.ACTION_CALL, uri);
                            startActivity(intent);
                        }
                        selectDialog.dismiss();
                    } else {
                        selectDialog.dismiss();
                        final Dialog dialog = new Dialog(UserHomePagerActivity.this,
                                R.style.mydlgstyle);
                        View view = getLayoutInflater().inflate(R.layout.list_dialog, null);
                        TextView tv_gdda = (TextView) view.findViewById(R.id.dangedaohang);
                        tv_gdda.setText("请选择号码");
                        ListView listView = (ListView) view.findViewById(R.id.list_dialog);

                        final List<String> telList = MyUtils.getNumber(rcBean.getContent());
                        listView.setAdapter(new BaseAdapter() {
                            @Override
                            public int getCount() {
                                return telList.size();
                            }

                            @Override
                            public Object getItem(int position) {
                                return null;
                            }

                            @Override
                            public long getItemId(int position) {
                                return 0;
                            }

                            @Override
                            public View getView(final int position, View convertView, ViewGroup parent) {
                                View view = convertView;
                                if (view == null) {
                                    view = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
                                    TextView tel = (TextView) MyUtils.getViewFromVH(view, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
                                    tel.setText(telList.get(position));
                                    RelativeLayout rl = (RelativeLayout) MyUtils.getViewFromVH(view, R.id.rl_qiye_shouji);
                                    rl.setPadding(MyUtils.Dp2Px(10), MyUtils.Dp2Px(10), MyUtils.Dp2Px(10), MyUtils.Dp2Px(10));

                                    rl.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (ContextCompat.checkSelfPermission(UserHomePagerActivity.this,
                                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                String[] perms = {"android.permission.CALL_PHONE"};
                                                ActivityCompat.requestPermissions(UserHomePagerActivity.this, perms, 32);
                                            } else {
                                                HashMap<String, String> params = MyUtils.getMap();
                                                params.put("tel", MyUtils.getNumber(rcBean.getContent()).get(position));
                                                params.put("stel", SPrefUtils.getString("usrTel", ""));
                                                params.put("checksign", MyUtils.getAppKey(MyUtils.getNumber(rcBean.getContent()).get(position)));
                                                params.put("platfrom", "android_" + MyUtils.getAppVersionName());
                                                HTTPUtils1.postVolley(UserHomePagerActivity.this, Constans.sentMsn, params, new VolleyListener() {
                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {

                                                    }

                                                    @Override
                                                    public void onResponse(String response) {
                                                    }
                                                });

                                                Uri uri = Uri.parse("tel:" + telList.get(position));
                                                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                                startActivity(intent);
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                }
                                return view;
                            }
                        });
                        view.findViewById(R.id.dialog_daishangkexueyuan_quxiao)
                                .setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.setContentView(view);
                        dialog.show();
                    }
                }
            });
        } else {
            bohao.setVisibility(View.GONE);
            viewBohao.setVisibility(View.GONE);
        }

        try {
            TextView delete = (TextView) inflate.findViewById(R.id.tv_dialog_delete);
            View viewDelete = inflate.findViewById(R.id.view_pl);
            int loginUserId = SPrefUtils.getInt("usrId", -1);
            // Delete shows only when the viewer wrote the post, using the author id stamped on the
            // reply at bind time.
            if (loginUserId == rcBean.getTopicMemberId()) {
                delete.setVisibility(View.VISIBLE);
                viewDelete.setVisibility(View.VISIBLE);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectDialog.dismiss();
                        HFshowdialog();
                    }
                });
            } else {
                delete.setVisibility(View.GONE);
                viewDelete.setVisibility(View.GONE);
            }
        } catch (Throwable throwable) {
        }
        inflate.findViewById(R.id.tv_dialog_zhuye).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                Intent intent = new Intent(UserHomePagerActivity.this, UserHomePagerActivity.class);
                intent.putExtra("memberId", String.valueOf(rcBean.getMemberId()));
                startActivity(intent);
            }
        });
        inflate.findViewById(R.id.tv_dialog_pl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the comment menu, this one closes before the login check.
                selectDialog.dismiss();
                HashMap<String, String> params = MyUtils.getMap();
                params.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(UserHomePagerActivity.this, Constans.islogin, params, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean state = jsonObject.getBoolean("state");
                            if (state) {
                                // The reply goes under the parent comment, taken from commentBean,
                                // which myRcClickListener set to the reply's comment, while the
                                // hint names the reply's author.
                                pos = commentBean.getCommentId();
                                String rcNm;
                                rcNm = "回复" + rcBean.getMemberNm();
                                pinglunDialog(rcNm);
                                isReply = true;
                            } else {
                                ToastUtils.showCustomToast(UserHomePagerActivity.this, "请先登录系统");
                                startActivity(new Intent(UserHomePagerActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        selectDialog.setContentView(inflate);
        selectDialog.show();

    }

    /**
     * 弹出对话框
     */
    private void HFshowdialog() {
        // Built once and kept; the confirm handler reads rcBean and currentPosition when tapped,
        // so it deletes the reply clicked last.
        if (hfDlgm == null) {
            hfDlgm = new Dialog(this, R.style.mydlgstyle);
            hfDlgm.setContentView(R.layout.alert_dialog);
            View view = getLayoutInflater().inflate(R.layout.alert_dialog, null);
            txt = (TextView) view.findViewById(R.id.dangedaohang_neirong);
            txt.setText("您是否要删除该条回复信息?");
            hfDlgm.setContentView(view);
            hfDlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hfDlgm.dismiss();
                        }
                    });
            hfDlgm.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Integer commentId = rcBean.getCommentId();
                    // A reply with id 0 has no server id yet, so nothing is sent.
                    if (commentId != 0) {
                        delHuiFu(String.valueOf(postList.get(currentPosition).getTopicId()),
                                String.valueOf(rcBean.getCommentId()));
                    }
                    hfDlgm.dismiss();

                }
            });
        }
        hfDlgm.show();

    }

    /**
     * 提取电话号码
     */
    private List<String> getNumbers(String content) {
        // Finds numbers in raw post text for tel links. The pattern matches either "1" plus ten
        // digits, such as 12345678901, or an optional "+" with 2 to 4 digits, an optional
        // bracketed area code and dash, then 7 or 8 digits, such as 010-12345678. Repeats are
        // dropped and first-seen order is kept.
        List<String> list = new ArrayList<>();
        String regex = "1([\\d]{10})|((\\+[0-9]{2,4})?\\(?[0-9]+\\)?-?)?[0-9]{7,8}";
        Matcher m = Pattern.compile(regex).matcher(content);
        while (m.find()) {
            String s = m.group(0).toString();
            if (!list.contains(s)) {
                list.add(s);
            }
        }
        return list;
    }

    /**
     * Binds postList into rows: header badges, collapsible text with tappable numbers, video or
     * picture grid, likes and comments, and the action icon that opens creatPop.
     */
    class MyAdapter extends RecyclerView.Adapter {
        /**
         * Maps row position to one of the states below; unknown positions read as STATE_UNKNOW and
         * get measured on their next bind.
         */
        private SparseArray<Integer> mTextStateList;
        private final int MAX_LINE_COUNT = 3;// 最大显示行数
        // 状态未知
        private final int STATE_UNKNOW = -1;
        // 行数未超过最大显示行数
        private final int STATE_NOT_OVERFLOW = 1;
        // 行数超过最大显示行数并且处于收缩状态
        private final int STATE_COLLAPSED = 2;
        // 行数超过最大显示行数并且处于展开状态
        private final int STATE_EXPANDED = 3;
        private LayoutInflater mLayoutInflater;

        public MyAdapter(Context context) {
            super();
            // The inflater from the given context replaces the activity's inflater on the next
            // line.
            mLayoutInflater = getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
            mTextStateList = new SparseArray<Integer>();//TextView行数的集合
        }

        /**
         * Drops all stored text states so every row is measured again after the list is replaced.
         */
        public void clearPostion() {
            if (mTextStateList != null) {
                mTextStateList.clear();
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent but not attached, so RecyclerView can lay out the row
            // itself.
            View view = mLayoutInflater.inflate(R.layout.activity_group_dongtai_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Every row uses the page-level member head from parseObject, falling back to a
            // default avatar under Constans.url when it is empty.
            if (TextUtils.isEmpty(parseObject.getMemberHead())) {
                Glide.with(UserHomePagerActivity.this).load(Constans.url + "app/tx.png").placeholder(R.color.img_loading).dontAnimate().into(viewHolder.touxiang);
            } else {
                Glide.with(UserHomePagerActivity.this).load(Constans.memberurl +
                        parseObject.getMemberHead()).dontAnimate().placeholder(R.color.img_loading).into(viewHolder.touxiang);
            }

            final PoastList poast = postList.get(position);
            viewHolder.tv_username.setText(poast.getMemberNm());
            // An empty area hides the place label; any other text is shown as is.
            if (poast.getArea().toString().equals("")) {
                viewHolder.address.setVisibility(View.GONE);
            } else {
                viewHolder.address.setVisibility(View.VISIBLE);
                viewHolder.address.setText(poast.getArea().toString());
            }
            // Badge text and name colour follow tp and isRz: 5 is a personal user, while 4, 3 and
            // 2 show a certified label in green with the mark icon when isRz is 1, or a plain
            // label otherwise.
            if (poast.getTp() == 5) {
                viewHolder.tv_isRz.setText("个人用户");
                viewHolder.tv_isRz.setTextColor(getResources().getColor(R.color.content_color));
                viewHolder.tv_username.setTextColor(getResources().getColor(R.color.content_color));
                viewHolder.isRz.setVisibility(View.GONE);
            } else if (poast.getTp() == 4) {
                if (poast.getIsRz() == 1) {
                    viewHolder.tv_isRz.setText("认证物流");
                    viewHolder.tv_isRz.setTextColor(getResources().getColor(R.color.color_019952));
                    viewHolder.tv_username.setTextColor(getResources().getColor(R.color.color_019952));
                    viewHolder.isRz.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_isRz.setText("普通物流");
                    viewHolder.tv_isRz.setTextColor(getResources().getColor(R.color.content_color));
                    viewHolder.tv_username.setTextColor(getResources().getColor(R.color.content_color));
                    viewHolder.isRz.setVisibility(View.GONE);
                }
            } else if (poast.getTp() == 3) {
                if (poast.getIsRz() == 1) {
                    viewHolder.tv_isRz.setText("认证商家");
                    viewHolder.tv_isRz.setTextColor(getResources().getColor(R.color.color_019952));
                    viewHolder.tv_username.setTextColor(getResources().getColor(R.color.color_019952));
                    viewHolder.isRz.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_isRz.setText("普通商家");
                    viewHolder.tv_isRz.setTextColor(getResources().getColor(R.color.content_color));
                    viewHolder.tv_username.setTextColor(getResources().getColor(R.color.content_color));
                    viewHolder.isRz.setVisibility(View.GONE);
                }
            } else if (poast.getTp() == 2) {
                if (poast.getIsRz() == 1) {
                    viewHolder.tv_isRz.setText("认证企业");
                    viewHolder.tv_isRz.setTextColor(getResources().getColor(R.color.color_019952));
                    viewHolder.tv_username.setTextColor(getResources().getColor(R.color.color_019952));
                    viewHolder.isRz.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_isRz.setText("普通企业");
                    viewHolder.tv_isRz.setTextColor(getResources().getColor(R.color.content_color));
                    viewHolder.tv_username.setTextColor(getResources().getColor(R.color.content_color));
                    viewHolder.isRz.setVisibility(View.GONE);
                }
            }

            // The dial icon shows only when the post has a tel. A tap checks login, then
            // CALL_PHONE (requested with code 32), then opens the confirmation with "tel:" plus
            // the number and flag "1".
            if (!TextUtils.isEmpty(poast.getTel())) {
                viewHolder.rlBohao.setVisibility(View.VISIBLE);
                viewHolder.rlBohao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> params = MyUtils.getMap();
                        params.put("token", SPrefUtils.getToken());
                        HTTPUtils1.postVolley(UserHomePagerActivity.this, Constans.islogin, params, new VolleyListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }

                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    boolean state = jsonObject.getBoolean("state");
                                    if (state) {
                                        if (ContextCompat.checkSelfPermission(UserHomePagerActivity.this,
                                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            String[] perms = {"android.permission.CALL_PHONE"};
                                            ActivityCompat.requestPermissions(UserHomePagerActivity.this, perms, 32);
                                        } else {
                                            shifobaohaoDialog("tel:" + poast.getTel(), "1");
                                        }
                                    } else {
                                        ToastUtils.showCustomToast(StoneApplication.getInstance(), "请先登录");
                                        startActivity(new Intent(UserHomePagerActivity.this, LoginActivity.class));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                });
            } else {
                viewHolder.rlBohao.setVisibility(View.GONE);
            }
            // A row seen for the first time is measured at full height, and a one-shot pre-draw
            // listener records the result. For example, text of 5 lines is cut to 3 with the "全文"
            // label and stored as collapsed, while text of 2 lines hides the label and is stored
            // as not overflowing.
            final int status = mTextStateList.get(position, STATE_UNKNOW);
            if (status == STATE_UNKNOW) {
                viewHolder.tv_content.setMaxLines(Integer.MAX_VALUE);
                viewHolder.tv_content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself so it measures this bind only, and returning
                        // true lets the frame draw.
                        viewHolder.tv_content.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (viewHolder.tv_content.getLineCount() > MAX_LINE_COUNT) {
                            viewHolder.tv_content.setMaxLines(MAX_LINE_COUNT);
                            viewHolder.tvShow.setVisibility(View.VISIBLE);//默认是关闭的 要显示
                            viewHolder.tvShow.setText("全文");
                            mTextStateList.put(position, STATE_COLLAPSED);//这儿的状态发生改变
                        } else {
                            viewHolder.tvShow.setVisibility(View.GONE);
                            mTextStateList.put(position, STATE_NOT_OVERFLOW);
                        }
                        return true;
                    }
                });
            } else {
                // Known rows reuse the stored state without measuring again, which keeps an
                // expanded post expanded after scrolling.
                switch (status) {
                    case STATE_NOT_OVERFLOW:
                        viewHolder.tvShow.setVisibility(View.GONE);
                        break;
                    case STATE_COLLAPSED:
                        viewHolder.tv_content.setMaxLines(MAX_LINE_COUNT);
                        viewHolder.tvShow.setVisibility(View.VISIBLE);
                        viewHolder.tvShow.setText("全文");
                        break;
                    case STATE_EXPANDED:
                        viewHolder.tv_content.setMaxLines(Integer.MAX_VALUE);//展开的全部
                        viewHolder.tvShow.setVisibility(View.VISIBLE);
                        viewHolder.tvShow.setText("收起");
                        break;
                }
            }
            // Toggles only between collapsed and expanded; rows that do not overflow hide the
            // label, so they never reach this handler.
            viewHolder.tvShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int status = mTextStateList.get(position, STATE_UNKNOW);
                    if (status == STATE_COLLAPSED) {
                        viewHolder.tv_content.setMaxLines(Integer.MAX_VALUE);
                        viewHolder.tvShow.setText("收起");
                        mTextStateList.put(position, STATE_EXPANDED);
                    } else if (status == STATE_EXPANDED) {
                        viewHolder.tv_content.setMaxLines(MAX_LINE_COUNT);
                        viewHolder.tvShow.setText("全文");
                        mTextStateList.put(position, STATE_COLLAPSED);
                    }
                }
            });
            // The text is HTML-escaped and each number found in the raw text is wrapped in a tel
            // anchor. Numbers contain only digits, "+", brackets and dashes, which escaping leaves
            // unchanged, so each replace still finds its match.
            String temp = TextUtils.htmlEncode(poast.getTopicContent());
            for (int i = 0; i < getNumbers(poast.getTopicContent()).size(); i++) {
                temp = temp.replace(getNumbers(poast.getTopicContent()).get(i),
                        "<a href='tel:" + getNumbers(poast.getTopicContent()).get(i) + "'>"
                                + getNumbers(poast.getTopicContent()).get(i) + "</a>");//号码替换为拨号链接
            }
            // Html.fromHtml turns each anchor into a URLSpan, which is then read back for its
            // start and end.
            final Spanned span = Html.fromHtml(temp);
            if (span instanceof Spannable) {
                // 处理链接部分===================================================================>>>
                URLSpan[] urlSpans = span.getSpans(0, span.length(), URLSpan.class);
                //针对url内容重新定义的Ssb
                SpannableStringBuilder ssb = new SpannableStringBuilder(span);
                // All spans are cleared and only the link ranges get a JayceSpan, so taps go
                // through the login and permission checks rather than opening the raw URL.
                ssb.clearSpans();
                //begin for循环，将URLSpan转换为自定义的JayceSpan
                for (URLSpan urlSpan : urlSpans) {
                    JayceSpan jayceSpan = new JayceSpan(urlSpan.getURL());
                    int startPost = span.getSpanStart(urlSpan);
                    int endPost = span.getSpanEnd(urlSpan);
                    ssb.setSpan(jayceSpan, startPost, endPost, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                viewHolder.tv_content.setText(ssb);
                // The custom movement method lets the spans receive taps.
                viewHolder.tv_content.setMovementMethod(CustomMovementMethod.getInstance());
                // <<<===================================================================结束处理链接部分
            }
            // A long press copies the raw topic text rather than the escaped HTML.
            viewHolder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CopyDialog(poast.getTopicContent());
                    return true;
                }
            });
            // A video hides the picture grid and shows a 16:9 cover sized from the screen width
            // less 55dp. With a 1080 pixel screen at density 3, 55dp is 165 pixels, so the height
            // is 915 * 9 / 16 = 514 pixels.
            if (!TextUtils.isEmpty(poast.getVideoUrl())) {
                viewHolder.imgVideo.getLayoutParams().height =
                        (MyUtils.getScreenWidth() - MyUtils.Dp2Px(55)) * 9 / 16;
                viewHolder.gv_piclist.setVisibility(View.GONE);
                viewHolder.videoPalyer.setVisibility(View.VISIBLE);
                Glide.with(UserHomePagerActivity.this).load(Constans.topicurl + poast.getVideoPic())
                        .into(viewHolder.imgVideo);
                viewHolder.imgVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(UserHomePagerActivity.this, VideoPalyActivity.class)
                                .putExtra("videoPath", poast.getVideoUrl()));
                    }
                });
            } else {
                viewHolder.videoPalyer.setVisibility(View.GONE);
                // With no video, an empty picture list hides the grid.
                if (poast.getPicList().size() <= 0) {
                    viewHolder.gv_piclist.setVisibility(View.GONE);
                } else {
                    viewHolder.gv_piclist.setVisibility(View.VISIBLE);
                    final List<PicList> picList = poast.getPicList();
                    if (picList != null) {
                        // Full and mini URLs are built in step under Constans.url, so the pager
                        // gets matching arrays and the tapped index.
                        String[] urls = new String[picList.size()];
                        final String[] mUrls = new String[picList.size()];
                        for (int i = 0; i < picList.size(); i++) {
                            urls[i] = Constans.url + picList.get(i).getPic();
                            mUrls[i] = Constans.url + picList.get(i).getPicMini();
                        }
                        final String[] finalUrls = urls;
                        viewHolder.gv_piclist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(UserHomePagerActivity.this, ImagePagerActivity.class);
                                intent.putExtra("image_urls", finalUrls);
                                intent.putExtra("mini_urls", mUrls);
                                intent.putExtra("image_index", position);
                                startActivity(intent);
                            }
                        });
                        CirclePicsAdapter adapter = new CirclePicsAdapter(UserHomePagerActivity.this, picList);
                        viewHolder.gv_piclist.setAdapter(adapter);
                        // Exactly 4 pictures are laid out 2 by 2 in two thirds of the width; other
                        // counts use 3 columns. With a 1080 pixel screen at density 3, 85dp is 255
                        // pixels, so the width is 825, or 550 for four pictures.
                        if (picList.size() == 4) {
                            viewHolder.gv_piclist.setNumColumns(2);
                            viewHolder.gv_piclist.getLayoutParams().width = ((MyUtils.getScreenWidth()
                                    - MyUtils.Dp2Px(85)) * 2 / 3);
                        } else {
                            viewHolder.gv_piclist.setNumColumns(3);
                            viewHolder.gv_piclist.getLayoutParams().width = MyUtils.getScreenWidth() - MyUtils.Dp2Px(85);
                        }
                    }
                }
            }
            viewHolder.tv_time.setText(MyUtils.formatTime2(poast.getTopicTime()));
            viewHolder.tvTpNm.setText(poast.getTopicTitle().toString());
            // Likes show as an avatar grid, and tapping an avatar opens that member's page.
            final List<PraiseList> praiseList = poast.getPraiseList();
            if (praiseList.size() > 0) {
                viewHolder.imgZang.setVisibility(View.VISIBLE);
                viewHolder.gridViewZang.setVisibility(View.VISIBLE);
                viewHolder.tv_zang_line.setVisibility(View.VISIBLE);
                ZangAdapter adapter = new ZangAdapter(praiseList);
                viewHolder.gridViewZang.setAdapter(adapter);
                viewHolder.gridViewZang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(UserHomePagerActivity.this, UserHomePagerActivity.class);
                        intent.putExtra("memberId", String.valueOf(praiseList.get(position).getMemberId()));
                        startActivity(intent);
                    }
                });
            } else {
                viewHolder.imgZang.setVisibility(View.GONE);
                viewHolder.gridViewZang.setVisibility(View.GONE);
                viewHolder.tv_zang_line.setVisibility(View.GONE);
            }
            final List<CommentItemBean> commentList = poast.getCommentList();
            // The second check overrides the first: the like and comment panel hides only when
            // both lists exist and are empty.
            if (praiseList != null || commentList != null) {
                viewHolder.rl_zang_pinglun.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rl_zang_pinglun.setVisibility(View.GONE);
            }
            if (praiseList != null && praiseList.size() <= 0 && commentList != null && commentList.size() <= 0) {
                viewHolder.rl_zang_pinglun.setVisibility(View.GONE);
            } else {
                viewHolder.rl_zang_pinglun.setVisibility(View.VISIBLE);
            }
            // Comment rows are built by hand, so old rows are removed first because holders are
            // reused.
            viewHolder.ll_commlist.removeAllViews();
            if (commentList != null && commentList.size() > 0) {
                viewHolder.ll_commlist.setVisibility(View.VISIBLE);
                for (int i = 0; i < commentList.size(); i++) {
                    final CommentItemBean commentItemBean = commentList.get(i);
                    // Each comment is stamped with this row's position and the post author's id;
                    // the click listeners and delete menus rely on these values.
                    commentItemBean.setPosition(position);
                    commentItemBean.setTopicMemberId(poast.getMemberId());
                    TextView tv = new TextView(UserHomePagerActivity.this);
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    // The tags let the shared click listeners find the comment behind a tapped
                    // row.
                    tv.setTag(R.id.tag_commbean, commentItemBean);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    tv.setOnClickListener(myClickListener);


                    // Names and text are HTML-escaped before being wrapped in colour markup, so
                    // user text cannot inject markup into the line.
                    String rcnm = "<font color=#57548f>" + TextUtils.htmlEncode(String.valueOf(commentItemBean.getMemberNm())) + ":</font>";
                    String cotent = TextUtils.htmlEncode("" + commentItemBean.getContent());
                    tv.setText(Html.fromHtml(rcnm + cotent));

                    tv.setTextColor(getResources().getColor(R.color.title_color));
                    tv.setTag(R.id.tag_copy, commentItemBean.getContent());
                    viewHolder.ll_commlist.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    final List<RcBean> rcList = commentItemBean.getRcList();
                    if (rcList != null && rcList.size() > 0) {
                        for (int k = 0; k < rcList.size(); k++) {
                            final RcBean rcBean = rcList.get(k);
                            TextView rc = new TextView(UserHomePagerActivity.this);
                            rc.setGravity(Gravity.CENTER_VERTICAL);
                            // Reply rows carry both the parent comment and the reply, so
                            // myRcClickListener can set commentBean and rcBean together.
                            rc.setTag(R.id.tag_commbean, commentItemBean);
                            rc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                            rcBean.setTopicMemberId(poast.getMemberId());
                            rc.setTag(R.id.tag_rcbean, rcBean);
                            rc.setOnClickListener(myRcClickListener);
                            String rcMemberNm = "<font color=#57548f>" + TextUtils.htmlEncode(String.valueOf(rcBean.getMemberNm())) + "</font>";
                            String rcNm = "<font color=#57548f>" + TextUtils.htmlEncode(String.valueOf(rcBean.getRcNm())) + ":</font>";
                            String content = TextUtils.htmlEncode("" + rcBean.getContent());
                            rc.setText(Html.fromHtml(rcMemberNm + " 回复 " + rcNm + content));
                            rc.setTextColor(getResources().getColor(R.color.title_color));
                            rc.setTag(R.id.tag_copy, rcBean.getContent());
                            viewHolder.ll_commlist.addView(rc, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                    }
                }
            } else {
                viewHolder.ll_commlist.setVisibility(View.GONE);
                viewHolder.tv_zang_line.setVisibility(View.INVISIBLE);
            }
            // Fills the share fields for this post before building the popup. The share image is
            // the video cover if any, otherwise the first picture's mini version, otherwise a
            // fixed merchant image.
            viewHolder.iv_zang_pinglun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    huatiType = poast.getTopicTitle();
                    title = "【" + huatiType + "】" + poast.getMemberNm();
                    content = poast.getTopicContent();
                    topicId = String.valueOf(poast.getTopicId());
                    if (!TextUtils.isEmpty(poast.getVideoPic())) {
                        sharePic = Constans.topicurl + poast.getVideoPic();
                    } else if (poast.getPicList().size() > 0) {
                        sharePic = Constans.url + poast.getPicList().get(0).getPicMini();
                    } else {
                        sharePic = Constans.merchantheadurl + "2015-09/qywbj.png";
                    }
                    creatPop(viewHolder.iv_zang_pinglun, String.valueOf(poast.getMemberId()),
                            poast.getTopicId(), position, poast.getMtp(), poast.getMemberNm(),
                            poast.getMemberHead(), poast.getIsVideo());
                }
            });
        }

        @Override
        public int getItemCount() {
            return postList.size();
        }

        /**
         * Caches the views of one activity_group_dongtai_item row.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {

            private RelativeLayout gr_guangao;
            private View rl_pinglun;

            private ImageView touxiang;
            private View iv_zang_pinglun;
            private View rl_zang_pinglun;
            private TextView tv_username;
            private TextView tvTpNm;
            private TextView tv_content;
            private TextView tvShow;
            private ImageView imgZang;
            private MyGridView gridViewZang;
            private TextView tv_zang_num;
            private View tv_zang_line;
            private TextView tv_time;
            private MyGridView gv_piclist;
            private TextView tv_isRz;
            private LinearLayout ll_commlist;
            private TextView address;
            private ImageView isRz;
            private RelativeLayout rlBohao;
            private FrameLayout videoPalyer;
            private ImageView imgVideo;

            private ViewHolder(View view) {
                super(view);

                touxiang = (ImageView) view.findViewById(R.id.iv_userhead);
                iv_zang_pinglun = view.findViewById(R.id.iv_zang_pinglun);
                rl_zang_pinglun = view.findViewById(R.id.rl_zang_pinglun);
                tv_username = (TextView) view.findViewById(R.id.tv_username);
                tvTpNm = (TextView) view.findViewById(R.id.topic_tpnm);
                tv_content = (TextView) view.findViewById(R.id.tv_content);
                tvShow = (TextView) view.findViewById(R.id.tv_showorhide);
                imgZang = (ImageView) view.findViewById(R.id.img_zang);
                gridViewZang = (MyGridView) view.findViewById(R.id.grid_zang);
                tv_zang_num = (TextView) view.findViewById(R.id.tv_zang_num);
                tv_zang_line = view.findViewById(R.id.tv_zang_line);
                tv_time = (TextView) view.findViewById(R.id.tv_time);
                gv_piclist = (MyGridView) view.findViewById(R.id.gv_piclist);
                tv_isRz = (TextView) view.findViewById(R.id.topic_isrz);
                ll_commlist = (LinearLayout) view.findViewById(R.id.ll_commlist);
                address = (TextView) view.findViewById(R.id.tv_area);
                isRz = (ImageView) view.findViewById(R.id.img_isRz);
                rlBohao = (RelativeLayout) view.findViewById(R.id.rl_bohao);
                videoPalyer = (FrameLayout) view.findViewById(R.id.cirlce_video);
                imgVideo = (ImageView) view.findViewById(R.id.img_video);
            }
        }
    }

    /**
     * Feeds a post's like avatars to its grid; getItem and getItemId are stubs, since only
     * position is used.
     */
    class ZangAdapter extends BaseAdapter {
        private List<PraiseList> praiseList;

        ZangAdapter(List<PraiseList> praiseList) {
            this.praiseList = praiseList;
        }

        @Override
        public int getCount() {
            return praiseList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                // Rows are reused, but the avatar is loaded again on every call, so reuse cannot
                // show a stale image.
                view = getLayoutInflater().inflate(R.layout.item_zang, null);
            }
            ImageView img = (CircleImageView) MyUtils.getViewFromVH(view, R.id.img_zang_item);
            if (TextUtils.isEmpty(praiseList.get(position).getMemberHead())) {
                Glide.with(UserHomePagerActivity.this).load(Constans.url + "app/tx.png").placeholder(R.color.img_loading).dontAnimate().into(img);
            } else {
                Glide.with(UserHomePagerActivity.this).load(Constans.memberurl +
                        praiseList.get(position).getMemberHead()).placeholder(R.color.img_loading).dontAnimate().into(img);
            }
            return view;
        }
    }

    /**
     * Loads the next page when the list reaches its bottom. It returns at once while the footer is
     * already Loading, which blocks duplicate requests for the same page.
     */
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {

        @Override
        public void onBottom() {
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // Fewer posts than the server's total means another page exists. The flags are set
            // false so the response appends without clearing, and pageNo is raised before the
            // request reads it.
            if (mCurrentCounter < TOTAL_COUNTER) {
                RecyclerViewStateUtils.setFooterViewState(UserHomePagerActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                isRefresh = false;
                isNotify = false;
                pageNo++;
                getPoastList();

            } else {
                RecyclerViewStateUtils.setFooterViewState(UserHomePagerActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * 一级评论内容
     */
    private View.OnClickListener myClickListener = new View.OnClickListener() {
        // Taps on a top-level comment. The viewer's own comment goes through a login check to the
        // delete confirmation; anyone else's opens selectTelDialog, with dialing offered when
        // MyUtils.getNumber finds at least one number.
        @Override
        public void onClick(View v) {
            // Marks the next reply as aimed at the comment, not at a reply.
            isSecondReply = false;
            TextView clickView = (TextView) v;
            commentBean = (CommentItemBean) clickView.getTag(R.id.tag_commbean);
            currentPosition = commentBean.getPosition();
            int id = commentBean.getMemberId();
            int loginUserId = SPrefUtils.getInt("usrId", -1);
            if (loginUserId == id) {
                HashMap<String, String> params = MyUtils.getMap();
                params.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(UserHomePagerActivity.this, Constans.islogin, params, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean state = jsonObject.getBoolean("state");
                            if (state) {
                                PLshowdialog();
                            } else {
                                ToastUtils.showCustomToast(UserHomePagerActivity.this, "请先登录系统");
                                startActivity(new Intent(UserHomePagerActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else {
                if (MyUtils.getNumber(commentBean.getContent()).size() > 0) {
                    selectTelDialog(commentBean, true);
                } else {
                    selectTelDialog(commentBean, false);
                }
            }
        }
    };
    /**
     * 二级回复
     */
    private View.OnClickListener myRcClickListener = new View.OnClickListener() {
        // Taps on a reply row. The viewer's own reply opens the delete confirmation directly,
        // without a login check; others open selectTelDialog1.
        @Override
        public void onClick(View v) {
            isSecondReply = true;
            rcBean = (RcBean) v.getTag(R.id.tag_rcbean);
            commentBean = (CommentItemBean) v.getTag(R.id.tag_commbean);
            currentPosition = commentBean.getPosition();
            int id = rcBean.getMemberId();
            int loginUserId = SPrefUtils.getInt("usrId", -1);
            if (loginUserId == id) {
                HFshowdialog();
            } else {
                if (MyUtils.getNumber(rcBean.getContent()).size() > 0) {
                    selectTelDialog1(rcBean, true);
                } else {
                    selectTelDialog1(rcBean, false);
                }
            }
        }
    };

    /**
     * 点击号码拨打
     */
    private class JayceSpan extends ClickableSpan {

        /**
         * Anchor target copied from the URLSpan, in the form "tel:" plus the number.
         */
        private String mSpan;


        JayceSpan(String span) {
            mSpan = span;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the link underlined in a fixed blue, replacing the default link style.
            ds.setUnderlineText(true);
            ds.setColor(Color.parseColor("#3A90FB"));
        }

        @Override
        public void onClick(View v) {
            // Checks login first. If CALL_PHONE is missing the link is kept in spanString and
            // permission code 33 is requested, and onRequestPermissionsResult then reopens the
            // dial confirmation; otherwise the confirmation opens at once with an empty flag.
            HashMap<String, String> params = MyUtils.getMap();
            params.put("token", SPrefUtils.getToken());
            HTTPUtils1.postVolley(UserHomePagerActivity.this, Constans.islogin, params, new VolleyListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        boolean state = jsonObject.getBoolean("state");
                        if (state) {
                            spanString = mSpan;
                            if (ContextCompat.checkSelfPermission(UserHomePagerActivity.this,
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                String[] perms = {"android.permission.CALL_PHONE"};
                                ActivityCompat.requestPermissions(UserHomePagerActivity.this, perms, 33);
                            } else {
                                shifobaohaoDialog(mSpan, "");
                            }

                        } else {
                            ToastUtils.showCustomToast(StoneApplication.getInstance(), "请先登录");
                            startActivity(new Intent(UserHomePagerActivity.this, LoginActivity.class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Fills and shows the shared dial confirmation. substring(4) drops the four characters of
     * "tel:", so "tel:010-12345678" shows "010-12345678"; tel must therefore be at least four
     * characters long. An empty flag chooses the wording for numbers found in text, any other flag
     * the plain wording used by the dial icon.
     */
    private void shifobaohaoDialog(String tel, String falg) {
        sfbhTv.setText("提示:用户操作提醒?");
        String haoma = tel.substring(4);
        String sender = SPrefUtils.getString("usrTel", "");
        if (TextUtils.isEmpty(falg)) {
            dhhmTv.setText(Html.fromHtml("疑似手机或者电话:" + "<font color=#cc3333>" + "<b>"
                    + TextUtils.htmlEncode(haoma) + "</b>" + "</font>" + ",是否拨打?"));
        } else {
            dhhmTv.setText(Html.fromHtml("是否要拨打电话:" + "<font color=#cc3333>" + "<b>"
                    + TextUtils.htmlEncode(haoma) + "</b>" + "</font>"));
        }
        // Listeners are rebound on every call so they capture this call's tel and haoma.
        bohaodlg.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(tel);
                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                // Any failure to start the call is swallowed, and the number is still reported to
                // sentMsn with iscontent "1", using MyUtils.getNumbers rather than this class's
                // getNumbers.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                }
                HashMap<String, String> params = MyUtils.getMap();
                params.put("iscontent", "1");
                params.put("tel", MyUtils.getNumbers(haoma));
                params.put("stel", sender);
                params.put("checksign", MyUtils.getAppKey(MyUtils.getNumbers(haoma)));
                params.put("platfrom", "android_" + MyUtils.getAppVersionName());
                HTTPUtils1.postVolley(UserHomePagerActivity.this, Constans.sentMsn, params, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }

                    @Override
                    public void onResponse(String response) {
                    }
                });
                bohaodlg.dismiss();
            }
        });
        bohaodlg.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the number text before closing.
                dhhmTv.setText("");
                bohaodlg.dismiss();
            }
        });
        bohaodlg.show();
    }

    /**
     * The second setContentView replaces the layout set just before, so sfbhTv and dhhmTv, found
     * in the inflated copy, are the views actually shown.
     */
    private void bohaoDialog() {
        bohaodlg = new Dialog(this, R.style.mydlgstyle);
        bohaodlg.setContentView(R.layout.alert_dialog);
        View bohao = getLayoutInflater().inflate(R.layout.alert_dialog, null);
        sfbhTv = (TextView) bohao.findViewById(R.id.dangedaohang);
        dhhmTv = (TextView) bohao.findViewById(R.id.dangedaohang_neirong);
        bohaodlg.setContentView(bohao);
    }

    /**
     * 弹出评论内容对话框1
     */
    private void showDialog1() {
        // As with the dial dialog, the inflated copy replaces the first layout, so pinglun and
        // isTitleDialog are the shown views.
        dlgm1 = new Dialog(this, R.style.mydlgstyle);
        dlgm1.setContentView(R.layout.pinglun_dialog_stonecircle);
        View view = getLayoutInflater().inflate(
                R.layout.pinglun_dialog_stonecircle, null);
        pinglun = (TextView) view.findViewById(R.id.et_pinglunneirong);
        isTitleDialog = (TextView) view.findViewById(R.id.istitle_circle);
        dlgm1.setContentView(view);
    }

    /**
     * An empty rcNm opens the dialog for a top-level comment; any other text becomes the hint for
     * a reply. The input is cleared and both buttons are rebound on each open.
     */
    private void pinglunDialog(String rcNm) {
        pinglun.setText("");
        if (rcNm.equals("")) {
            pinglun.setHint("请输入评论内容:");
            isTitleDialog.setText("提示:请输入你要评论的内容?");
        } else {
            pinglun.setHint(rcNm);
            isTitleDialog.setText("提示:请输入你要回复的内容?");
        }
        dlgm1.findViewById(R.id.btn_pinglun_quxiao).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlgm1.dismiss();
                    }
                });
        dlgm1.findViewById(R.id.btn_pinglun_zhengque).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pinglunneirong = pinglun.getText().toString();
                        String content = pinglunneirong;
                        // Empty input only toasts. Otherwise isReply picks reply or pingLun, and
                        // isSecondReply picks whether the target comes from rcBean or commentBean.
                        // The input is cleared and the dialog closed in every case.
                        if (!TextUtils.isEmpty(content)) {
                            if (isReply) {
                                if (isSecondReply) {
                                    reply(content, rcBean.getMemberNm(), rcBean.getMemberId());
                                } else {
                                    reply(content, commentBean.getMemberNm(), commentBean.getMemberId());
                                }
                            } else {
                                pingLun(content);
                            }
                        } else {
                            Toast.makeText(UserHomePagerActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                        }
                        pinglun.setText("");
                        dlgm1.dismiss();
                    }
                });
        dlgm1.show();


    }

    /**
     * 提示信息对话框
     */
    private void showdialog(final int id, final int tag) {
        // Confirmation built anew on each call: tag 1 deletes topic id through delWebComment, any
        // other tag re-tops it through repostWebComment.
        delDialog = new Dialog(UserHomePagerActivity.this, R.style.mydlgstyle);
        delDialog.setContentView(R.layout.alert_dialog);
        View view = getLayoutInflater().inflate(R.layout.alert_dialog, null);
        txt = (TextView) view.findViewById(R.id.dangedaohang_neirong);
        if (tag == 1) {
            txt.setText("您是否要删除该条信息？");
        } else {
            txt.setText("您是否要置顶该条信息？");
        }
        delDialog.setContentView(view);
        delDialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delDialog.dismiss();
                    }
                });
        delDialog.findViewById(R.id.dialog_daishangkexueyuan_queding)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (tag == 1) {
                            delWebComment(id);
                        } else {
                            repostWebComment(id);
                        }
                        delDialog.dismiss();

                    }
                });
        delDialog.show();

    }

    /**
     * 置顶对话框
     */
    private void chongfaDialog(final int id, int flag) {
        // flag is the post's isVideo value passed from creatPop. A value of 2 only confirms the
        // re-top; any other value offers either re-topping at once or editing in
        // SupplyChangeActivity.
        if (flag == 2) {
            final Dialog dialog = new Dialog(UserHomePagerActivity.this, R.style.mydlgstyle);
            View inflate = getLayoutInflater().inflate(R.layout.alert_dialog, null);
            TextView content = (TextView) inflate.findViewById(R.id.dangedaohang_neirong);
            content.setText("是否置顶该条供求?");
            TextView leftBt = (TextView) inflate.findViewById(R.id.dialog_daishangkexueyuan_quxiao);
            leftBt.setText("取消");
            TextView rightBt = (TextView) inflate.findViewById(R.id.dialog_daishangkexueyuan_queding);
            rightBt.setText("确定");
            leftBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            rightBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    repostWebComment(id);
                }
            });
            dialog.setContentView(inflate);
            dialog.show();
        } else {
            final Dialog dialog = new Dialog(UserHomePagerActivity.this, R.style.mydlgstyle);
            View inflate = getLayoutInflater().inflate(R.layout.alert_dialog, null);
            TextView content = (TextView) inflate.findViewById(R.id.dangedaohang_neirong);
            content.setText("是否修改置顶的信息?");
            TextView leftBt = (TextView) inflate.findViewById(R.id.dialog_daishangkexueyuan_quxiao);
            leftBt.setText("直接置顶");
            TextView rightBt = (TextView) inflate.findViewById(R.id.dialog_daishangkexueyuan_queding);
            rightBt.setText("去修改");
            leftBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    repostWebComment(id);
                }
            });
            rightBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Result code 2 makes onActivityResult reload the list from page 1, whatever
                    // result code the edit screen returns.
                    startActivityForResult(new Intent(UserHomePagerActivity.this, SupplyChangeActivity.class)
                            .putExtra("topicId", "" + id).putExtra("isVideo", getIntent().getStringExtra("isVideo")), 2);
                }
            });
            dialog.setContentView(inflate);
            dialog.show();
        }

    }

    /**
     * 点赞
     */
    private void zang() {
        // Toggles the viewer's like on the post at currentPosition and closes the action popup
        // once the server answers. Network errors do nothing and leave the popup open.
        HashMap<String, String> params = MyUtils.getMap();
        params.put("token", SPrefUtils.getToken());
        params.put("topicId", String.valueOf(postList.get(currentPosition).getTopicId()));
        HTTPUtils.postVolley(this, Constans.operPraise, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                mPopupWindow.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean state = jsonObject.getBoolean("state");
                    if (state) {
                        // The existing like is found by matching the stored user name, not the id.
                        // A match is removed and the method returns after notifying; otherwise a
                        // new like built from preferences goes to the front of the list.
                        String usrName = SPrefUtils.getString("usrName", "-1");
                        List<PraiseList> praiseList = postList.get(currentPosition).getPraiseList();
                        for (int i = 0; i < praiseList.size(); i++) {
                            PraiseList praise = praiseList.get(i);
                            if (usrName.equals(praise.getMemberNm())) {
                                praiseList.remove(praise);
                                mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                        PraiseList praiseList1 = new PraiseList();
                        praiseList1.setMemberNm(usrName);
                        praiseList1.setMemberHead(SPrefUtils.getString("usrHead", ""));
                        praiseList1.setMemberId(SPrefUtils.getInt("usrId", -1));
                        praiseList.add(0, praiseList1);
                    } else {
                        ToastUtils.showCustomToast(UserHomePagerActivity.this, jsonObject.getString("msg"));
                    }
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * Builds the action popup for the post at position: like, comment and share for everyone, plus
     * delete and republish for its author. The popup is placed to the left of the icon, and
     * currentPosition is set so zang and pingLun act on this post.
     */
    private void creatPop(View view, final String authorId, final int topicId, final int position,
                          int mtp, final String memberNm, final String shareImg, final int isVideo) {
        View contentView = getLayoutInflater().inflate(R.layout.pop_photowall_replace, null);
        View replace_ding = contentView.findViewById(R.id.tv_ding_save);
        View replace_save = contentView.findViewById(R.id.tv_replay_save);
        View replace_delete = contentView.findViewById(R.id.tv_replay_delete);
        View replace_chat = contentView.findViewById(R.id.tv_replay_chat);
        View replace_share = contentView.findViewById(R.id.tv_share);
        View replace_republish = contentView.findViewById(R.id.tv_replay_republish);
        LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.ll_delete_chongfa);
        // Sharing needs storage; without it the request uses code 3, and
        // onRequestPermissionsResult shares the same fields once granted.
        replace_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                if (ContextCompat.checkSelfPermission(UserHomePagerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                    ActivityCompat.requestPermissions(UserHomePagerActivity.this, perms, 3);
                } else {
                    ShareUtils.newinstance(UserHomePagerActivity.this, sharePic, content, title,
                            Constans.queryWebShareHt + "?topicId=" + topicId).initShare();
                }

            }
        });
        // Like goes through a login check and then zang.
        replace_ding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HashMap<String, String> params = MyUtils.getMap();
                params.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(UserHomePagerActivity.this, Constans.islogin, params, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean state = jsonObject.getBoolean("state");
                            if (state) {
                                zang();
                            } else {
                                ToastUtils.showCustomToast(UserHomePagerActivity.this, "请先登录系统");
                                startActivity(new Intent(UserHomePagerActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // Comment goes through a login check, clears isReply and opens the input in comment mode.
        replace_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HashMap<String, String> params = MyUtils.getMap();
                params.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(UserHomePagerActivity.this, Constans.islogin, params, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean state = jsonObject.getBoolean("state");
                            if (state) {
                                isReply = false;
                                mPopupWindow.dismiss();
                                pinglunDialog("");
                            } else {
                                ToastUtils.showCustomToast(UserHomePagerActivity.this, "请先登录系统");
                                startActivity(new Intent(UserHomePagerActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // A focusable popup with a background drawable set can be dismissed by touching outside
        // it.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.MyPopAnimation);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int poX = location[0];
        int poY = location[1];
        // Author check: a stored token and a stored usrId whose text equals authorId.
        if (!TextUtils.isEmpty(SPrefUtils.getToken())
                && String.valueOf(SPrefUtils.getInt("usrId", -1)).equals(authorId)) {
            replace_delete.setVisibility(View.VISIBLE);
            // Offsets depend on which items are visible: 305dp for the author with republish,
            // 245dp without republish, 190dp for others. At density 2.0 and anchor x 700, the
            // author case gives 700 - 610 = 90 pixels.
            popXPosition = (int) (305 * scale);
            replace_chat.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
            replace_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> params = MyUtils.getMap();
                    params.put("token", SPrefUtils.getToken());
                    HTTPUtils1.postVolley(UserHomePagerActivity.this, Constans.islogin, params, new VolleyListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean state = jsonObject.getBoolean("state");
                                if (state) {
                                    // currentPosition is set again here, inside the callback, so
                                    // delWebComment removes this row even if another popup set it
                                    // meanwhile.
                                    currentPosition = position;
                                    showdialog(topicId, 1);
                                    mPopupWindow.dismiss();
                                } else {
                                    ToastUtils.showCustomToast(UserHomePagerActivity.this, "请先登录系统");
                                    startActivity(new Intent(UserHomePagerActivity.this, LoginActivity.class));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
            // The republish item shows only when the stored "isChongfa" value is not -1.
            if (SPrefUtils.getInt("isChongfa", -1) == -1) {
                popXPosition = (int) (245 * scale);
                replace_republish.setVisibility(View.GONE);
            } else {
                replace_republish.setVisibility(View.VISIBLE);
                replace_republish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentPosition = position;
                        mPopupWindow.dismiss();
                        HashMap<String, String> params = MyUtils.getMap();
                        params.put("token", SPrefUtils.getToken());
                        // checkChongFa must report state true before the re-top dialog opens;
                        // otherwise its message is toasted.
                        HTTPUtils1.postVolley(UserHomePagerActivity.this, Constans.checkChongFa, params, new VolleyListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }

                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    boolean state = jsonObject.getBoolean("state");
                                    if (state) {
                                        chongfaDialog(topicId, isVideo);
                                    } else {
                                        ToastUtils.showCustomToast(UserHomePagerActivity.this, jsonObject.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
        } else {
            replace_republish.setVisibility(View.GONE);
            replace_delete.setVisibility(View.GONE);
            ll.setVisibility(View.GONE);
            popXPosition = (int) (190 * scale);
        }
        // The popup's top sits 5dp above the icon's top edge.
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, poX - popXPosition, (int) (poY - 5 * scale));
        currentPosition = position;
    }

    /**
     * Builds the background picker once. The camera item needs CAMERA and storage (code 0), the
     * album item needs storage (code 1), and either item closes the popup whether or not it had to
     * ask.
     */
    private void bgcreatPop() {
        View view = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
        view.findViewById(R.id.v_cancel_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityCompat.checkSelfPermission(UserHomePagerActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(UserHomePagerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] perms = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
                    ActivityCompat.requestPermissions(UserHomePagerActivity.this, perms, PERMISSON_REQUESTCODEXJ);
                } else {
                    bgopenCamera();
                }
                bgPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(UserHomePagerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                    ActivityCompat.requestPermissions(UserHomePagerActivity.this, perms, PERMISSON_REQUESTCODEXC);
                } else {
                    // headUrl is cleared before the album opens, so onActivityResult can tell from
                    // it whether a picture was chosen.
                    Constans.headUrl = "";
                    Intent intent = new Intent(UserHomePagerActivity.this, PicFloderList_Activity.class);
                    startActivityForResult(intent, Constans.TAKE_PIC_XC);
                }
                bgPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgPopupWindow.dismiss();
            }
        });
        bgPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        bgPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup uses the dialog style as its animation style.
        bgPopupWindow.setAnimationStyle(R.style.mydlgstyle);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 is camera plus storage, and code 1 is storage for the album.
        if (requestCode == PERMISSON_REQUESTCODEXJ) {
            // MyUtils.verifyPermissions decides from grantResults; on success the interrupted
            // camera or album step resumes.
            if (MyUtils.verifyPermissions(grantResults)) {
                bgopenCamera();
            } else {
                ToastUtils.showCustomToast(this, "请打开相机,存储权限");
            }
        }
        //相册权限
        if (requestCode == PERMISSON_REQUESTCODEXC) {
            if (MyUtils.verifyPermissions(grantResults)) {
                Constans.headUrl = "";
                Intent intent = new Intent(UserHomePagerActivity.this, PicFloderList_Activity.class);
                startActivityForResult(intent, Constans.TAKE_PIC_XC);
            } else {
                ToastUtils.showCustomToast(this, "请打开存储权限");
            }
        }
        // Code 33 resumes the tel link tapped before the request and then empties spanString, so a
        // later grant cannot redial an old number.
        if (requestCode == 33) {
            if (MyUtils.verifyPermissions(grantResults)) {
                if (!TextUtils.isEmpty(spanString)) {
                    shifobaohaoDialog(spanString, "");
                }
                spanString = "";
            } else {
                ToastUtils.showCustomToast(this, "请打开电话权限");
            }
        }
        // Code 3 shares using the fields filled when the action icon was tapped.
        if (requestCode == 3) {
            if (MyUtils.verifyPermissions(grantResults)) {
                ShareUtils.newinstance(UserHomePagerActivity.this, sharePic, content, title,
                        Constans.queryWebShareHt + "?topicId=" + topicId).initShare();
            } else {
                ToastUtils.showCustomToast(this, "请打开存储权限");
            }
        }
    }

    /**
     * Creates the image folder if needed and a file named from the current milliseconds, registers
     * it in MediaStore and asks the camera to write there. paths keeps the file path so
     * onActivityResult can pass it to the cropper.
     */
    private void bgopenCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File appDir = new File(Constans.DIR_IMAGE);
        appDir.mkdirs();
        File file = new File(appDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
        paths = file.getPath();
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // The Uri from the MediaStore insert, not the file path, is handed to the camera as
        // EXTRA_OUTPUT.
        Uri uri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(openCameraIntent, Constans.TAKE_PIC_XJ);
        bgPopupWindow.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result counts only with RESULT_OK and a remembered path; the path goes into
        // Constans.headUrl, where ClipImageActivity is opened with extras kuan 16 and gao 9.
        if (requestCode == Constans.TAKE_PIC_XJ) {
            if (!TextUtils.isEmpty(paths) && resultCode == RESULT_OK) {
                Constans.headUrl = paths;
                Intent intent = new Intent(this, ClipImageActivity.class);
                intent.putExtra("kuan", 16);
                intent.putExtra("gao", 9);
                startActivityForResult(intent, Constans.CLIP_PIC);
            }
        }
        // An album pick is detected by Constans.headUrl being non-empty, since it was cleared
        // before the picker opened; the result code is not checked.
        if (requestCode == Constans.TAKE_PIC_XC) {
            if (!TextUtils.isEmpty(Constans.headUrl)) {
                Intent intent = new Intent(UserHomePagerActivity.this, ClipImageActivity.class);
                intent.putExtra("kuan", 16);
                intent.putExtra("gao", 9);
                startActivityForResult(intent, Constans.CLIP_PIC);
            }
        }
        // The cropper leaves its output path in Constans.clip_picture, which is uploaded when
        // non-empty.
        if (requestCode == Constans.CLIP_PIC) {
            if (Constans.clip_picture != null && !Constans.clip_picture.equals("")) {
                upMyBgHead(Constans.clip_picture);
            }
        }
        // Return from the edit screen reloads the list from page 1, exactly as pull to refresh
        // does.
        if (requestCode == 2) {
            isRefresh = true;
            isNotify = true;
            pageNo = 1;
            mCurrentCounter = 0;
            TOTAL_COUNTER = 0;
            getPoastList();
        }

    }
}
