/*
 * Shows a paged feed of community posts under a header with a city row, an ad banner and
 * topic-type tabs, plus filter popups and per-post actions: praise, comment, reply, delete,
 * repost, share and dialing numbers found in the text. A full reload chains HttpBanner (ad rows),
 * then getRequest (type tabs), then getPoastList (one page); filters reset the paging fields and
 * call getPoastList directly. postList is shared by MyAdapter, the action handlers and the
 * load-more listener. Clicks set shared fields such as currentPosition, commentBean, rcBean and
 * parentCommentId before the dialogs and requests that read them.
 */
package com.stone.mainTabFragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.tpl.ShareUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.androidkun.xtablayout.XTabLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scb.scb126.R;
import com.stone.Tools.NetworkImageHolderViewByRadius;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.UserHomePagerActivity;
import com.stone.activitysAndInnerFragments.putongqiye.LongxingshicaiActivity;
import com.stone.activitysAndInnerFragments.putongqiye.ShiChangpPuTongQiYe;
import com.stone.activitysAndInnerFragments.putongqiye.WuLiuPt;
import com.stone.activitysAndInnerFragments.renzhengqiye.FragmentrezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.activitysAndInnerFragments.renzhengqiye.WuLiuRz;
import com.stone.app.StoneApplication;
import com.stone.base.BaseFragment;
import com.stone.bean.CommentItemBean;
import com.stone.bean.GongqiuBean;
import com.stone.bean.PicList;
import com.stone.bean.PoastList;
import com.stone.bean.PraiseList;
import com.stone.bean.QiyeShangquanBean;
import com.stone.bean.RcBean;
import com.stone.bean.ShiCaiQuanTypeBean;
import com.stone.bean.StoneAdBean;
import com.stone.citypicker.CityPickerActivity;
import com.stone.community.CirclePicsAdapter;
import com.stone.community.CommunityPublishActivity;
import com.stone.community.SupplyChangeActivity;
import com.stone.history.AllAreaAdapter;
import com.stone.history.SortAdapter;
import com.stone.history.StoneCircleHistoryActivity;
import com.stone.menu.LoginActivity;
import com.stone.menu.WebUrlActivity;
import com.stone.picture.ImagePagerActivity;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.recyclerview.RecyclerOnScrollListener;
import com.stone.recyclerview.util.RecyclerViewFootStateUtils;
import com.stone.recyclerview.util.RecyclerViewUtils;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.CircleImageView;
import com.stone.urtils.CommonPop;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.CustomMovementMethod;
import com.stone.urtils.MyGridView;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.TabEntity;
import com.stone.urtils.ToastUtils;
import com.stone.video.VideoPalyActivity;
import com.seldalix.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that all of these go through the onClick switch further down:
 * the location row, the search box, the back-to-top button and the three filter-bar cells
 * registered in initUI.
 */
public class StoneCircleFragment extends BaseFragment implements View.OnClickListener {
    private View mHeadView;
    /**
     * Header row that opens the city picker. It is visible only while the local tab (position 1)
     * of mytab is selected.
     */
    private RelativeLayout rlLocation;
    private ConvenientBanner banner;
    private ViewPager BannerVp;
    private LinearLayout ll_indicotor;
    /**
     * Tab strip of topic types inside the header. getRequest rebuilds it so that each tab index
     * equals the index of its type in listypeBean.
     */
    private XTabLayout tpicType;
    /**
     * Topic types used by the tab strip and the type popup. After getRequest succeeds, index 0 is
     * a locally built item with only its name "全部" set, and the server's types follow. Tab and
     * grid positions can therefore index this list directly.
     */
    private List<ShiCaiQuanTypeBean.ShiCaiQuanTypeItem> listypeBean = new ArrayList<>();
    /**
     * Rows shown by MyAdapter: server posts, plus ad rows built from AdArrayList. Indexes into
     * this list are what the action handlers store in currentPosition.
     */
    private List<PoastList> postList = new ArrayList<>();
    /**
     * The list's real adapter, wrapped by mFooterRecyclerViewAdapter. Change notifications go to
     * the wrapper. This field is called directly only to clear its expand/collapse states.
     */
    private MyAdapter adapter;
    private MainActivity mainActivity;
    /**
     * True for a first-page load. It makes getPoastList show the swipe spinner and clear postList
     * before appending. onBottom sets it false, so a failed load-more request rolls pageNo back
     * instead of clearing anything.
     */
    private boolean isRefresh = true;
    /**
     * 1-based page sent to the server. It also selects the AdArrayList entry appended to that page
     * (index pageNo - 1).
     */
    private int pageNo = 1;
    private RecyclerView mRecyclerView;
    /**
     * Ad entries fetched by HttpBanner. Entry k becomes one ad row at the end of page k+1, so with
     * 3 entries, pages 1 to 3 each get one ad row and later pages get none.
     */
    private ArrayList<StoneAdBean.AdList> AdArrayList = new ArrayList<>();
    /**
     * When true, a successful page clears MyAdapter's text states and notifies the whole list. On
     * page 1 it also rebuilds the banner from the response. onBottom sets it false for load-more
     * pages.
     */
    private boolean isNotify = true;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Anchor view under the filter bar; all three filter popups drop down from it.
     */
    private View underline;
    private int isSort = 0; // 发帖时间(默认全部) 0为全部 1为一天 3为3天 7为一周 30为一月
    private ArrayList<String> shuliang = new ArrayList<>();
    private TextView tvpaixu;
    private TextView tvfenlei;
    private TextView tvdiqu;
    /**
     * Area filter sent as areaNm. An empty string means no area filter. The area popup stores ""
     * when its "所有" entry is picked.
     */
    private String diqu = "";//地区
    /**
     * tpId of the selected topic type. Every reload that is not itself a type selection reuses it.
     * Pull-to-refresh resets it to 0.
     */
    private int currentId = 0;
    private TextView txt, dhhmTv;
    /**
     * Area names loaded from R.array.diqu in onCreateView and shown in the area popup's grid.
     */
    private String[] quanbushuzu;
    /**
     * Filter popups, rebuilt each time they open by showPopupWindow (area), sortPopuwindow (time)
     * and initPopuWindow (type). The fields let their item and background clicks dismiss them.
     */
    private CommonPop popupWindow, sortPop, typePop;
    private RelativeLayout search_diqu, search_fenlei, search_paixu;
    private int lastClick = 0;
    /**
     * Activity intents created once in initUI and reused for ad-row clicks. Each click overwrites
     * the same extra key before starting, so the id from an earlier click is replaced.
     */
    private Intent putongIntent;
    private Intent rzwlIntent;
    private Intent ptwlIntent;
    private Intent renzhengIntent;
    /**
     * Comment last tapped, set by myClickListener or myRcClickListener. It is read later by
     * creatDialog's delete branch, delComment, delHuiFu and the reply path in pinglunDialog.
     */
    private CommentItemBean commentBean;
    /**
     * Comment object built by pingLun. It is added to the post's list only after the server
     * returns its commentId.
     */
    private CommentItemBean currentCommentItemBean;
    /**
     * Reply last tapped in myRcClickListener. Replies to a reply are addressed to its author, and
     * HFDialog deletes it by its commentId.
     */
    private RcBean rcBean;
    /**
     * Display density, used to turn dp offsets into pixels when placing the action popup. For
     * example, 190 dp at density 3 is 570 px.
     */
    private float scale;
    private View mLayout;
    /**
     * Index into postList of the post being acted on. It is set by creatPop, by the delete/repost
     * buttons and by myClickListener from commentBean.getPosition(). zang, pingLun, reply and the
     * delete calls read it.
     */
    private int currentPosition;
    /**
     * Action popup of the post whose icon was tapped last. creatPop creates it; its
     * share/comment/delete buttons and zang's response dismiss it.
     */
    private PopupWindow mPopupWindow;
    /**
     * Arrow icons of the area, type and time cells. Each popup switches its own arrow to
     * n_marketup while open and back to n_marketdown on dismiss.
     */
    private ImageView search_ico1, search_ico2, search_ico3;
    /**
     * Running sum of vertical scroll (dy) used to fade in the back-to-top button. The button's
     * click resets it to 0 together with the scroll position.
     */
    private int overallXScroll = 0;
    /**
     * Scroll distance over which the back-to-top button goes from transparent to opaque: half the
     * screen width, e.g. 540 px on a 1080 px wide screen.
     */
    private int height = MyUtils.getScreenWidth() / 2;
    private TextView toTop;
    /**
     * dlgm is the confirm dialog that creatDialog and myRcClickListener rebuild each time. dlgm1
     * is the comment input built once by showDialog, and bohaodlg the dial confirm built once by
     * bohaoDialog.
     */
    private Dialog dlgm, dlgm1,bohaodlg;
    /**
     * Name of the chosen type. The type cell shows it after its popup closes, unless it is null or
     * "全部".
     */
    private String tpNm;
    private RcBean currentRcBean;
    private TextView pinglun;
    private TextView isTitleDialog;
    private String pinglunneirong;
    /**
     * Route for pinglunDialog's confirm button. When isReply is false the text goes to pingLun.
     * When it is true, the reply goes to rcBean's author if isSecondReply is set, otherwise to
     * commentBean's author.
     */
    private boolean isReply, isSecondReply;
    /**
     * Comment id that reply() sends as belongId. It is set to the tapped comment's id, or to the
     * parent comment's id when a reply is being answered.
     */
    private Integer parentCommentId;
    /**
     * These three counters drive paging. onBottom loads another page only while mCurrentCounter <
     * TOTAL_COUNTER. REQUEST_COUNT is handed to the footer state calls. All three include ad rows
     * whenever the page got one.
     */
    private int REQUEST_COUNT;//每次请求的数量
    private int TOTAL_COUNTER;//总数
    private int mCurrentCounter;//当前条目个数
    /**
     * Wraps adapter with a loading footer. Every data change in this class is notified through
     * this wrapper.
     */
    private FooterRecyclerViewAdapter mFooterRecyclerViewAdapter;
    /**
     * Share payload captured when a post's action icon is tapped. The share button reads it, and
     * so does the permission callback for request 3 after storage access is granted.
     */
    private String title = "";
    private String content = "";
    private String topicId = "";
    private String sharePic = "";
    private PopupWindow sharePop;
    private File file;
    /**
     * Pixels subtracted from the icon's x position when showing the action popup. It grows with
     * the number of buttons shown: 190, 245 or 305 dp times scale.
     */
    private int popXPosition;
    private View popView;
    /**
     * National/local switch in the main layout. The selected position is stored in isLoacl and
     * sent with every page request.
     */
    private CommonTabLayout mytab;
    /**
     * Header label of the chosen city. onActivityResult refreshes it from Constans.locatCity when
     * the picker returns result 22.
     */
    private TextView locatCity;
    private TextView dingweiCity;
    private RelativeLayout editText;
    private TextView sfbhTv;
    /**
     * tel URI from a tapped text link, saved before requesting CALL_PHONE with code 33.
     * onRequestPermissionsResult uses it to open the dial confirm after a grant, then clears it.
     */
    private String spanString = "";
    /**
     * Full image URLs for the banner pages, refilled from the response's ad list by setAdData.
     */
    private ArrayList<String> bannerImages = new ArrayList<String>();
    private LunBoTask lunBoTask;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Sent as isLocal. When it is 1, getPoastList also sends cityNm and provinceNm.
     */
    private int isLoacl = 0;//0为全国，1为本地
    /**
     * Time taken from MyUtils.getSysTime when page 1 is requested. It is sent with every later
     * page until the next page-1 load, so all pages of one list carry the same value.
     */
    private String nowTime = "";
    /**
     * Guards against adding mtabSelectedListener more than once, since getRequest runs on every
     * full reload.
     */
    private boolean hasTapListener;
    /**
     * Topic type of the post whose action icon was tapped, used to build the share title.
     */
    private String huatiType;

    /**
     * Keeps the host as mainActivity, which the rest of the class uses as its Context, inflater
     * source and request owner. The field is set only when the host is a MainActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Inflates the fragment layout and keeps it in mLayout, because initUI looks up its views
     * there. Also loads the area names for the area popup and creates the LunBoTask handler.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.fragment_stone_circle, container, false);
        quanbushuzu = getResources().getStringArray(R.array.diqu);
        lunBoTask = new LunBoTask();
        return mLayout;
    }

    /**
     * Wires the header and list, the national/local tabs, the publish button, pull-to-refresh and
     * the filter bar. It then starts the first full load and builds the two reusable dialogs.
     */
    @Override
    public void initUI() {
        // The header is inflated without a parent and attached later as the list's header view, so
        // it scrolls with the posts.
        mHeadView = mainActivity.getLayoutInflater().inflate(R.layout.stonecirclehead, null);
        banner = mHeadView.findViewById(R.id.top_banner);
        rlLocation = mHeadView.findViewById(R.id.rl_location);
        rlLocation.setOnClickListener(this);
        locatCity = mHeadView.findViewById(R.id.tv_location);
        // Shows "未定位" when no city has been chosen; otherwise shows the static Constans.locatCity.
        if (TextUtils.isEmpty(Constans.locatCity)) {
            locatCity.setText("未定位");
        } else {
            locatCity.setText(Constans.locatCity);
        }
        dingweiCity = mHeadView.findViewById(R.id.tv_dingwei);
        tpicType = mHeadView.findViewById(R.id.tpicType);
        mTabEntities.add(new TabEntity("全国圈", 0, 0));
        mTabEntities.add(new TabEntity("本地圈", 0, 0));
        // The tab selection is set to 1 and then 0 before the select listener is attached, so
        // neither change triggers a load.
        mytab = mLayout.findViewById(R.id.mytab);
        mytab.setTabData(mTabEntities);
        mytab.setCurrentTab(1);
        mytab.setCurrentTab(0);
        mytab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only the local tab shows the city row. Its caption switches to "已选城市" whenever
                // that tab is picked.
                if (position == 1) {
                    rlLocation.setVisibility(View.VISIBLE);
                    dingweiCity.setText("已选城市");
                } else {
                    rlLocation.setVisibility(View.GONE);
                }
                // Position 0 is the national list and 1 the local list. Switching resets paging
                // and reloads with the currently selected topic type.
                isLoacl = position;
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                isNotify = true;
                isRefresh = true;
                getPoastList(currentId);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Targets for ad-row clicks in MyAdapter. Certified companies and logistics use
        // renzhengIntent and rzwlIntent; the others use putongIntent and ptwlIntent.
        putongIntent = new Intent(mainActivity, LongxingshicaiActivity.class);
        renzhengIntent = new Intent(mainActivity, FragmentrezhengActivity.class);
        rzwlIntent = new Intent(mainActivity, WuLiuRz.class);
        ptwlIntent = new Intent(mainActivity, WuLiuPt.class);
        //获取分辨率相关的信息
        scale = getResources().getDisplayMetrics().density;
        isRefresh = true;
        // Publish button. A fast second tap is ignored. The token is then checked against
        // Constans.islogin: if valid, the publish screen opens with request 2; otherwise the login
        // screen opens with request 20, whose return is handled in onActivityResult.
        mLayout.findViewById(R.id.tv_gz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(mainActivity, Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        // The login check answers asynchronously. If the fragment has left its
                        // activity by then, the callback stops before starting any screen.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean state = jsonObject.getBoolean("state");
                            if (state) {
                                Intent intent = new Intent(mainActivity, CommunityPublishActivity.class);
                                startActivityForResult(intent, 2);
                            } else {
                                ToastUtils.showCustomToast(mainActivity, "请先登录");
                                startActivityForResult(new Intent(mainActivity, LoginActivity.class), 20);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
            }
        });
        refreshLayout = mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        // Pull-to-refresh clears every filter (area, time, type) and their labels, resets paging,
        // then runs the full HttpBanner chain. A plain page reload would keep the filters.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新操作
                isRefresh = true;
                pageNo = 1;
                isNotify = true;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                diqu = "";
                tvdiqu.setText("地区筛选");
                tvpaixu.setText("时间筛选");
                tvfenlei.setText("分类筛选");
                Constans.popuwindow_click = 0;
                currentId = 0;
                isSort = 0;
                shuliang.clear();
                HttpBanner();

            }
        });
        tvdiqu = mLayout.findViewById(R.id.tv_history_diqu);
        tvfenlei = mLayout.findViewById(R.id.tv_history_fenlei);
        tvpaixu = mLayout.findViewById(R.id.tv_history_paixu);
        search_fenlei = mLayout.findViewById(R.id.search_fenlei);
        search_fenlei.setOnClickListener(this);
        search_diqu = mLayout.findViewById(R.id.search_diqu);
        search_diqu.setOnClickListener(this);
        search_paixu = mLayout.findViewById(R.id.search_paixu);
        search_paixu.setOnClickListener(this);
        search_ico1 = mLayout.findViewById(R.id.search_ico1);
        search_ico2 = mLayout.findViewById(R.id.search_ico2);
        search_ico3 = mLayout.findViewById(R.id.search_ico3);
        underline = mLayout.findViewById(R.id.view_underline);
        mLayout.findViewById(R.id.edittext_stonecircle_fragment).setOnClickListener(this);
        toTop = mLayout.findViewById(R.id.img_totop);
        toTop.setText("返回\n顶部");
        toTop.setOnClickListener(this);
        // MyAdapter is wrapped by the footer adapter before it is set on the list.
        // mOnScrollListener drives load-more and the back-to-top fade.
        mRecyclerView = mLayout.findViewById(R.id.recycleview_stone_circle);
        adapter = new MyAdapter();
        mFooterRecyclerViewAdapter = new FooterRecyclerViewAdapter(mainActivity, adapter);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(mainActivity));
        mRecyclerView.setAdapter(mFooterRecyclerViewAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        //添加头视图
        RecyclerViewUtils.setHeaderView1(mRecyclerView, mHeadView);
        //获取数据
        HttpBanner();
        //评论对话框
        showDialog();
        // The comment input and dial-confirm dialogs are built once here. pinglunDialog and
        // shifobaohaoDialog only rebind their buttons and text before showing them.
        bohaoDialog();
    }

    /**
     * Builds one custom tab view from listypeBean[position]. Position 0, the local "全部" item, has
     * no server picture, so it loads the fixed app/tall.png. Other tabs load Constans.topictypeurl
     * plus the type's picture name.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_item, null);
        TextView tv = view.findViewById(R.id.txt_title);
        tv.setText(listypeBean.get(position).getTpNm());
        ImageView imgi = view.findViewById(R.id.img_title);
        if (position == 0) {
            Glide.with(getActivity())
                    .load(Constans.url+"app/tall.png") // 加载图片地址
                    .placeholder(R.color.img_loading)
                    .into(imgi);
        } else {
            Glide.with(getActivity())
                    .load(Constans.topictypeurl + listypeBean.get(position).getTpPic()) // 加载图片地址
                    .placeholder(R.color.img_loading)
                    .into(imgi);
        }
        return view;
    }

    /**
     * 发帖界面发帖，刷新页面
     */
    @Override
    public void onResume() {
        // Runs a full reload (paging reset, then HttpBanner) only when the static
        // Constans.circleTask equals 1. It then sets the flag to 0, so later resumes do not reload
        // again until it is set once more.
        super.onResume();
        if (Constans.circleTask == 1) {
            isRefresh = true;
            pageNo = 1;
            isNotify = true;
            mCurrentCounter = 0;
            TOTAL_COUNTER = 0;
            shuliang.clear();
            HttpBanner();

        }
        Constans.circleTask = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 切换地区后重新加载数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three outcomes. Result 22 from the city picker reloads the current type for the new
        // city. Request 20, the login screen opened by the publish button, re-checks login and
        // opens publish on success. Any other result, such as returning from screens started with
        // request 2, runs the full HttpBanner reload with paging reset.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 22) {
            locatCity.setText(Constans.locatCity);
            pageNo = 1;
            mCurrentCounter = 0;
            TOTAL_COUNTER = 0;
            isNotify = true;
            isRefresh = true;
            getPoastList(currentId);
        }
        // After the login screen closes, the token is checked again. Only a positive check
        // continues to the publish screen, so publishing still requires a valid session.
        if (requestCode == 20) {
            HashMap<String, String> map = MyUtils.getMap();
            map.put("token", SPrefUtils.getToken());
            HTTPUtils1.postVolley(mainActivity, Constans.islogin, map, new VolleyListener() {
                @Override
                public void onResponse(String response) {
                    if (getActivity() == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        boolean state = jsonObject.getBoolean("state");
                        if (state) {
                            Intent intent = new Intent(mainActivity, CommunityPublishActivity.class);
                            startActivityForResult(intent, 2);
                        } else {
                            ToastUtils.showCustomToast(mainActivity, "您还未登录!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });

        } else if (resultCode != 22) {
            isRefresh = true;
            pageNo = 1;
            isNotify = true;
            mCurrentCounter = 0;
            TOTAL_COUNTER = 0;
            shuliang.clear();
            HttpBanner();
        }
    }

    /**
     * 轮播banner获取
     */
    private void HttpBanner() {
        // First step of the full reload: it fetches the ad entries used as in-list ad rows. Both
        // success and failure continue to getRequest, so the list still loads when the ad request
        // fails. In that case AdArrayList keeps its previous entries.
        HashMap<String, String> map = MyUtils.getMap();
        map.put("type", "1");
        map.put("Adid", "14");
        map.put("isVision", "1");
        HTTPUtils1.postVolley(mainActivity, Constans.queryAd, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                StoneAdBean stoneAdBean = JSON.parseObject(response, StoneAdBean.class);
                ArrayList<StoneAdBean.AdList> arrayList = JSON.parseObject(stoneAdBean.getAdList(), new TypeReference<ArrayList<StoneAdBean.AdList>>() {
                });
                // The ad rows are replaced only when the response's state is true; otherwise the
                // old entries stay and still get appended to pages.
                if (stoneAdBean.isState()) {
                    AdArrayList.clear();
                    AdArrayList.addAll(arrayList);
                }
                getRequest();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                getRequest();
            }

        });
    }

    /**
     * 请求话题类型列表
     */
    private void getRequest() {
        // Second step of the full reload. On success it rebuilds listypeBean with the local "全部"
        // item first, recreates the tab strip, then requests the first page for currentId. When
        // state is false or the JSON cannot be parsed, no page request follows.
        HashMap<String, String> map = MyUtils.getMap();
        HTTPUtils1.postVolley(mainActivity, Constans.queryWebTopicTypeLs, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json1 = new JSONObject(response);
                    boolean state = json1.getBoolean("state");
                    if (state) {
                        listypeBean.clear();
                        ShiCaiQuanTypeBean.ShiCaiQuanTypeItem shiCaiQuanTypeItem = new ShiCaiQuanTypeBean.ShiCaiQuanTypeItem();
                        shiCaiQuanTypeItem.setTpNm("全部");
                        listypeBean.add(shiCaiQuanTypeItem);
                        ShiCaiQuanTypeBean shiCaiQuanTypeBean = JSON.parseObject(response, ShiCaiQuanTypeBean.class);
                        // Tabs are rebuilt only when the server returns at least one type. With an
                        // empty list, listypeBean holds just the "全部" item and the existing tabs
                        // stay.
                        if (shiCaiQuanTypeBean != null && shiCaiQuanTypeBean.getList().size() > 0) {
                            List<ShiCaiQuanTypeBean.ShiCaiQuanTypeItem> list = shiCaiQuanTypeBean.getList();
                            listypeBean.addAll(list);
                            // Old tabs are removed first, so tab k corresponds to listypeBean[k]
                            // after the loop.
                            tpicType.removeAllTabs();
                            for (int k = 0; k < listypeBean.size(); k++) {
                                XTabLayout.Tab tab = tpicType.newTab();
                                tab.setCustomView(getTabView(k));
                                tpicType.addTab(tab);
                            }
                            // getRequest runs on every reload, so the tab listener is added only
                            // once.
                            if (!hasTapListener) {
                                tpicType.addOnTabSelectedListener(mtabSelectedListener);
                                hasTapListener = true;
                            }
                        }
                        getPoastList(currentId);
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure no page request follows, so only the spinner is stopped.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 点击Tab标签数据刷新
     */
    XTabLayout.OnTabSelectedListener mtabSelectedListener = new XTabLayout.OnTabSelectedListener() {
        // Selecting a tab resets paging and loads page 1 of that type. The type's id and name are
        // stored so filters, refreshes and the type label keep using them.
        @Override
        public void onTabSelected(XTabLayout.Tab tab) {
            int position = tab.getPosition();
            //设置刷新page归为第一页
            pageNo = 1;
            mCurrentCounter = 0;
            TOTAL_COUNTER = 0;
            isNotify = true;
            isRefresh = true;
            int tpId = listypeBean.get(position).getTpId();
            tpNm = listypeBean.get(position).getTpNm();
            currentId = tpId;
            getPoastList(tpId);
        }

        @Override
        public void onTabUnselected(XTabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(XTabLayout.Tab tab) {
        }
    };

    /**
     * 列表数据获取
     */
    private void getPoastList(int tpid) {
        // Requests page pageNo of the feed for type tpid, using the current area, time and
        // national/local filters. The reply either replaces postList (isRefresh) or appends to it,
        // may add one ad row, and updates the paging counters.
        if (isRefresh) {
            refreshLayout.setRefreshing(true);
        }
        // The list's reference time is fixed when page 1 is requested and is reused by every later
        // page.
        if (pageNo == 1) {
            nowTime = MyUtils.getSysTime();
        }
        final HashMap<String, String> map = MyUtils.getMap();
        map.put("tpId", String.valueOf(tpid));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("isVideo", "1");
        // The local feed uses the city picked in the picker if there is one; otherwise it uses the
        // city and province that StoneApplication reports.
        if (isLoacl == 1) {
            if (!TextUtils.isEmpty(Constans.locatCity)) {
                map.put("cityNm", Constans.locatCity);
                map.put("provinceNm", Constans.locatProvince);
            } else {
                map.put("cityNm", StoneApplication.getCity());
                map.put("provinceNm", StoneApplication.getProvince());
            }
        }
        map.put("isLocal", isLoacl + "");
        map.put("isSort", "" + isSort);
        map.put("areaNm", diqu);
        if (!TextUtils.isEmpty(nowTime)) {
            map.put("nowTime", nowTime);
        }
        HTTPUtils1.postVolley(mainActivity, Constans.queryAppWebTopicIndex, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed load-more decrements pageNo, so the next bottom reached asks for the
                // same page again, and the footer returns to Normal. A failed refresh only stops
                // the spinner.
                refreshLayout.setRefreshing(false);
                if (!isRefresh) {
                    pageNo--;
                    RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onResponse(String response) {
                refreshLayout.setRefreshing(false);
                // An empty body counts as failure: a toast is shown and the list is left
                // unchanged.
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.showCustomToast(mainActivity, "获取数据失败");
                    return;
                }
                // Any exception while parsing or applying the page ends the callback with no
                // message.
                try {
                    GongqiuBean gongqiuBean = JSON.parseObject(response, GongqiuBean.class);
                    if (gongqiuBean.isState()) {
                        refreshLayout.setRefreshing(false);
                        List<PoastList> list = JSON.parseObject(gongqiuBean.getTpPage(), new TypeReference<ArrayList<PoastList>>() {
                        });
                        // A refresh replaces the old rows; a load-more keeps them and appends the
                        // new page after them.
                        if (isRefresh) {
                            postList.clear();
                        }
                        postList.addAll(list);
                        // Pages 1 to AdArrayList.size() each get one ad row, copied from entry
                        // pageNo - 1, after that page's posts. With 2 entries, page 1 ends with
                        // entry 0, page 2 with entry 1, and page 3 gets none.
                        if (pageNo <= AdArrayList.size()) {
                            PoastList po = new PoastList();
                            po.setIsAd(true);
                            po.setIsRz(AdArrayList.get(pageNo - 1).getIsRz());
                            po.setMerchantId(AdArrayList.get(pageNo - 1).getMerchantId() + "");
                            po.setIsTj(AdArrayList.get(pageNo - 1).getIsTj());
                            po.setMarketId(AdArrayList.get(pageNo - 1).getMarketId());
                            po.setMtp(AdArrayList.get(pageNo - 1).getMtp());
                            po.setUrl(AdArrayList.get(pageNo - 1).getUrl());
                            po.setPic(AdArrayList.get(pageNo - 1).getPic());
                            postList.add(po);
                        }
                        // Counters include the ad rows. Example with total 25, page size 10 and 2
                        // ads: page 1 gives TOTAL 26, REQUEST 11, current 11. Page 2 gives TOTAL
                        // 27, current 22, so more loads. Page 3 returns 5 posts and gives TOTAL
                        // 25, current 27, so paging ends.
                        if (pageNo <= AdArrayList.size()) {
                            TOTAL_COUNTER = gongqiuBean.getTotal() + pageNo;
                            REQUEST_COUNT = gongqiuBean.getPageSize() + 1;
                            mCurrentCounter = mCurrentCounter + list.size() + 1;
                        } else {
                            TOTAL_COUNTER = gongqiuBean.getTotal();
                            REQUEST_COUNT = gongqiuBean.getPageSize();
                            mCurrentCounter = mCurrentCounter + list.size();
                        }
                        RecyclerViewFootStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        // A fresh list maps positions to different posts, so MyAdapter's
                        // per-position expand states are cleared before the whole list is
                        // notified.
                        if (isNotify) {
                            if (null != adapter) {
                                adapter.clearPostion();
                            }
                            mFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        // The header banner comes from this response's own ad list, not from
                        // AdArrayList. It is rebuilt only on a fresh page 1.
                        if (pageNo == 1 && isNotify) {
                            List<QiyeShangquanBean.AdList> adList = JSON.parseObject(gongqiuBean.getAdList(), new TypeReference<ArrayList<QiyeShangquanBean.AdList>>() {
                            });
                            setAdData(adList);
                        }
                    } else {
                        // A response with state false shows the server's msg and leaves the list
                        // as it was.
                        ToastUtils.showCustomToast(StoneApplication.getInstance(), gongqiuBean.getMsg());
                    }
                } catch (Throwable t) {
                }
            }
        });
    }

    /**
     * 广告设置（Banner）
     */
    private void setAdData(final List<QiyeShangquanBean.AdList> AdList) {
        // The banner is hidden when the list is empty or when the stored int "tuijianad" is above
        // 1. Its height is a third of the screen width minus 24 dp. On a 1080 px screen where
        // Dp2Px(24) is 72, that is 336 px.
        if (AdList.size() < 1 || SPrefUtils.getInt("tuijianad", 0) > 1) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            banner.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 3;
            bannerImages.clear();
            for (int k = 0; k < AdList.size(); k++) {
                bannerImages.add(Constans.adlogourl + AdList.get(k).getPic());
            }
            banner.setPages(new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                @Override
                public NetworkImageHolderViewByRadius createHolder() {
                    return new NetworkImageHolderViewByRadius();
                }
            }, bannerImages)
                    .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // Auto-turning starts only if it is not already running, so repeated page-1 loads do
            // not restart the 5000 ms cycle.
            if (!banner.isTurning()) {
                banner.startTurning(5000);
            }
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (AdList.get(position).getMerchantId() > 0) {
                        //收录企业和Ｕ享企业的省份，城市和ID进行点击量与曝光量统计
                        MyUtils.startActivityWithParams(getContext(), AdList.get(position).getMtp(), "" + AdList.get(position).getMerchantId(), AdList.get(position).getIsRz(), AdList.get(position).getTemplateId());
                        if (AdList.get(position).getMtp() == 2) {
                            MyUtils.setEnterpriseBigData(getContext(), AdList.get(position).getMerchantId(), "", "展会~广告位", "", "", "", "", "");
                        }
                        if (AdList.get(position).getMtp() == 4) {
                            MyUtils.setWuliuBigData(getContext(), AdList.get(position).getMerchantId(), "", "展会~广告位", "", "", "", "", "");
                        }
                    } else if (AdList.get(position).getMarketId() > 0) {
                        MyUtils.setShangjiaBigData(getContext(), AdList.get(position).getMarketId(), "", "展会~广告位", "", "", "", "", "", "");
                        MyUtils.startActivityWithParams(getContext(), 3, "" + AdList.get(position).getMarketId(), AdList.get(position).getIsTj(), 0);
                    } else {
                        Uri uri = Uri.parse("http://" + AdList.get(position).getUrl());
                        Intent intent = new Intent(getContext(), WebUrlActivity.class);
                        intent.putExtra("weburl", "" + uri);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 处理提交过来的对话
     */
    private void pingLun(String content) {
        // Posts a top-level comment on the post at currentPosition. The post and its comment list
        // are captured before the request, so a later change of currentPosition does not redirect
        // the result.
        final PoastList post = postList.get(currentPosition);
        currentCommentItemBean = new CommentItemBean();
        currentCommentItemBean.setContent(content);
        currentCommentItemBean.setMemberNm(SPrefUtils.getString("usrName", "-1"));
        currentCommentItemBean.setMemberId(SPrefUtils.getInt("usrId", -1));
        final List<CommentItemBean> commentList = post.getCommentList();
        pinglunneirong = "";
        MyPostUtil p = MyUtils.creat();
        p.pS("token", SPrefUtils.getToken());
        p.pS("topicId", String.valueOf(post.getTopicId()));
        // belongId 0 is sent for a comment on the post itself. reply() sends the parent comment's
        // id in the same field.
        p.pS("belongId", String.valueOf(0));
        p.pS("content", content);
        p.post(Constans.addTopicComment, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String jsonResult, int requesetCode) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonResult);
                    if (jsonObject.getBoolean("state")) {
                        // The server's commentId is stored on the local object. Delete
                        // confirmations skip comments whose id is 0, so without it this comment
                        // could not be deleted until the list reloads.
                        currentCommentItemBean.setCommentId(jsonObject.getInt("commentId"));
                        commentList.add(currentCommentItemBean);
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showCustomToast(mainActivity, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                }
            }
        }, 3, mainActivity, false);
    }

    /**
     * 处理提交过来的回复
     */
    private void reply(String content, String rc, final List<RcBean> rcBeans, int toid) {
        // Posts a reply under the comment whose id is in parentCommentId. toid is the member being answered,
        // and rc is that member's display name. The reply joins rcBeans only on success, but the
        // list is refreshed either way.
        int topicId = postList.get(currentPosition).getTopicId();
        // The reply object is filled locally with the logged-in user's stored name and id, so it
        // can be shown without reloading the list.
        currentRcBean = new RcBean();
        currentRcBean.setContent(content);
        currentRcBean.setMemberNm(SPrefUtils.getString("usrName", "-1"));
        currentRcBean.setMemberId(SPrefUtils.getInt("usrId", -1));
        currentRcBean.setRcNm(rc);
        MyPostUtil p = MyUtils.creat();
        p.pS("token", SPrefUtils.getToken());
        p.pS("content", content);
        p.pS("topicId", String.valueOf(topicId));
        p.pS("rcId", String.valueOf(toid));
        p.pS("rcNm", rc);
        p.pS("belongId", String.valueOf(parentCommentId));
        // aliasName is built from the addressee's id, e.g. toid 42 gives "alias_42".
        p.pS("aliasName", "alias_" + String.valueOf(toid));
        p.post(Constans.addTopicComment, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String jsonResult, int requesetCode) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonResult);
                    if (jsonObject.getBoolean("state")) {
                        currentRcBean.setCommentId(jsonObject.getInt("commentId"));
                        rcBeans.add(currentRcBean);
                    } else {
                        ToastUtils.showCustomToast(mainActivity, jsonObject.getString("msg"));
                    }
                    mFooterRecyclerViewAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                }
            }
        }, 5, mainActivity, false);
    }

    /**
     * 删除话题、置顶话题或删除评论的确认对话框
     */
    private void creatDialog(final int topicId, final int tag, final int isVideo) {
        // Confirm dialog for three actions, chosen by tag. Tag 1 deletes the topic through
        // delWebComment. Tag 2 continues to chongfaDialog. Any other tag deletes commentBean from
        // the post at currentPosition. Comment callers pass -1 as topicId, because that branch
        // reads the post from currentPosition instead.
        dlgm = new Dialog(mainActivity, R.style.mydlgstyle);
        dlgm.setContentView(R.layout.alert_dialog);
        View mview = mainActivity.getLayoutInflater().inflate(R.layout.alert_dialog, null);
        txt = mview.findViewById(R.id.dangedaohang_neirong);
        if (tag == 1) {
            txt.setText("您是否要删除该条话题信息？");
        } else if (tag == 2) {
            txt.setText("您是否要置顶该条话题信息？");
        } else {
            txt.setText("您是否要删除该条评论信息?");
        }
        // The view inflated here replaces the layout set just above; txt points into this view,
        // which is the one shown.
        dlgm.setContentView(mview);
        dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlgm.dismiss();
            }
        });
        dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tag == 1) {
                    delWebComment(topicId);
                } else if (tag == 2) {
                    chongfaDialog(topicId, isVideo);
                } else {
                    // Only comments with a server-assigned id are deleted. The dialog is dismissed
                    // either way.
                    if (commentBean.getCommentId() != 0) {
                        delComment(String.valueOf(postList.get(currentPosition).getTopicId()), String.valueOf(commentBean.getCommentId()));
                    }
                }
                dlgm.dismiss();
            }
        });
        dlgm.show();
    }

    /**
     * 重发话题
     */
    private void chongfaDialog(final int topicId, int isvideo) {
        // Repost flow. For isvideo 2, a yes/no dialog leads straight to repostWebComment. Any
        // other value offers two buttons: repost as is, or edit first in SupplyChangeActivity,
        // started with request 2.
        if (isvideo == 2) {
            final Dialog dialog = new Dialog(getContext(), R.style.mydlgstyle);
            View view = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog, null);
            TextView textView = (TextView) view.findViewById(R.id.dangedaohang_neirong);
            textView.setText("是否置顶该条供求?");
            TextView cancel = (TextView) view.findViewById(R.id.dialog_daishangkexueyuan_quxiao);
            cancel.setText("取消");
            TextView sure = (TextView) view.findViewById(R.id.dialog_daishangkexueyuan_queding);
            sure.setText("确定");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    repostWebComment(topicId);
                }
            });
            dialog.setContentView(view);
            dialog.show();
        } else {
            final Dialog dialog = new Dialog(getContext(), R.style.mydlgstyle);
            View view = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog, null);
            TextView textView = (TextView) view.findViewById(R.id.dangedaohang_neirong);
            textView.setText("是否修改置顶的信息?");
            TextView cancel = (TextView) view.findViewById(R.id.dialog_daishangkexueyuan_quxiao);
            cancel.setText("直接置顶");
            TextView sure = (TextView) view.findViewById(R.id.dialog_daishangkexueyuan_queding);
            sure.setText("去修改");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    repostWebComment(topicId);
                }
            });
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The edit screen is started for result with request 2. On return,
                    // onActivityResult runs the full reload.
                    startActivityForResult(new Intent(getContext(), SupplyChangeActivity.class).putExtra("topicId", "" + topicId), 2);
                }
            });
            dialog.setContentView(view);
            dialog.show();
        }
    }

    /**
     * 删除话题请求
     */
    private void delWebComment(final int topicId) {
        // Deletes the topic at currentPosition on the server. On success the row is removed
        // locally and all three paging counters drop by one, so onBottom's current-versus-total
        // test still matches the rows shown. The server's msg is shown either way.
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("topicId", String.valueOf(topicId));
        HTTPUtils.postVolley(mainActivity, Constans.delWebTopic, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("state")) {
                        postList.remove(currentPosition);
                        REQUEST_COUNT = REQUEST_COUNT - 1;
                        TOTAL_COUNTER = TOTAL_COUNTER - 1;
                        mCurrentCounter = mCurrentCounter - 1;
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();

                    }
                    ToastUtils.showCustomToast(getContext(), jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("VolleyError", String.valueOf(error.getMessage()));

            }
        });
    }

    /**
     * 重发话题请求
     */
    private void repostWebComment(int id) {
        // Asks the server to repost topic id. Success runs the full reload with paging reset, so
        // the reposted topic appears in its new place. The exact msg "请先登录系统" opens the login
        // screen. The server's msg is shown either way.
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("id", String.valueOf(id));
        HTTPUtils1.postVolley(mainActivity, Constans.topicReset, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("state")) {
                        isRefresh = true;
                        pageNo = 1;
                        isNotify = true;
                        mCurrentCounter = 0;
                        TOTAL_COUNTER = 0;
                        shuliang.clear();
                        HttpBanner();
                    } else {
                        if (jsonObject.getString("msg").equals("请先登录系统")) {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        }
                    }
                    ToastUtils.showCustomToast(mainActivity, jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 打开输入评论对话框
     */
    private void pinglunDialog(String plugin) {
        // Opens the shared comment input. An empty plugin means a new comment; otherwise plugin is
        // the "回复" plus name hint for a reply. The buttons are rebound on each open, so they act
        // on the isReply, commentBean and rcBean values current at that time.
        pinglun.setText("");
        if (plugin.equals("")) {
            pinglun.setHint("请输入评论内容:");
            isTitleDialog.setText("提示:请输入你要评论的内容?");
        } else {
            pinglun.setHint(plugin);
            isTitleDialog.setText("提示:请输入你要回复的内容?");
        }
        dlgm1.findViewById(R.id.btn_pinglun_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlgm1.dismiss();
            }
        });
        dlgm1.findViewById(R.id.btn_pinglun_zhengque).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is refused with a toast and the dialog stays open. Otherwise the
                // text goes to pingLun or reply as isReply and isSecondReply select, and the
                // dialog closes.
                pinglunneirong = pinglun.getText().toString();
                String neirong = pinglunneirong;
                if (!TextUtils.isEmpty(neirong)) {
                    if (isReply) {
                        if (isSecondReply) {
                            reply(neirong, rcBean.getMemberNm(), commentBean.getRcList(), rcBean.getMemberId());
                        } else {
                            reply(neirong, commentBean.getMemberNm(), commentBean.getRcList(), commentBean.getMemberId());
                        }
                    } else {
                        pingLun(neirong);
                    }
                    dlgm1.dismiss();
                } else {
                    Toast.makeText(mainActivity, "内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dlgm1.show();
    }

    /**
     * 删除评论
     */
    private void delComment(String topicId, String commentId) {
        // Deletes a top-level comment. On success, commentBean is removed from the comment list of
        // the post at currentPosition by object identity, then the list is redrawn.
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("topicId", topicId);
        map.put("commentId", commentId);
        HTTPUtils.postVolley(mainActivity, Constans.delComment, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("state")) {
                        PoastList post = postList.get(currentPosition);
                        List<CommentItemBean> commentList = post.getCommentList();
                        commentList.remove(commentBean);
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showCustomToast(mainActivity, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * 删除回复
     */
    private void delHuiFu(String topicId, String commentId) {
        // Deletes a reply through the same endpoint as comments. On success, rcBean is removed
        // from commentBean's reply list. An empty response is ignored.
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("topicId", topicId);
        map.put("commentId", commentId);
        HTTPUtils.postVolley(mainActivity, Constans.delComment, map, new VolleyListener() {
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
                    if (jsonObject.getBoolean("state")) {
                        commentBean.getRcList().remove(rcBean);
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showCustomToast(mainActivity, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * 话题列表内容复制功能
     */
    private void CopyDialog(String string) {
        // Small dialog with one copy action. It puts the trimmed text on the clipboard, confirms
        // with a toast and closes.
        final Dialog copyDialog = new Dialog(mainActivity, R.style.mydlgstyle);
        View copyView = mainActivity.getLayoutInflater().inflate(R.layout.cirlce_copy_dialog, null);
        copyView.findViewById(R.id.tv_dialog_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) mainActivity.getSystemService(mainActivity.CLIPBOARD_SERVICE);
                cmb.setText(string.trim());
                ToastUtils.showCustomToast(mainActivity, "内容已复制到剪贴板");
                copyDialog.dismiss();
            }
        });
        copyDialog.setContentView(copyView);
        copyDialog.show();
    }

    /**
     * 评论操作对话框（拨号、删除、主页、回复）
     */
    private void selectTelDialog(final CommentItemBean commentBean, boolean phone) {
        // Action sheet for someone else's comment, with four options. A dial row appears only when
        // phone is true. Delete appears only for the topic's author. The home-page and reply rows
        // are always present. Delete and reply first check the login token.
        final Dialog selectDialog = new Dialog(mainActivity, R.style.mydlgstyle);
        View selectView = mainActivity.getLayoutInflater().inflate(R.layout.list_dialog_bh, null);
        TextView bhtxt = (TextView) selectView.findViewById(R.id.tv_dialog_bohao);
        View bhline = selectView.findViewById(R.id.view_bohao);
        if (phone) {
            bhtxt.setVisibility(View.VISIBLE);
            bhline.setVisibility(View.VISIBLE);
            bhtxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With exactly one number in the comment, the dial row calls it directly,
                    // asking for CALL_PHONE first if needed. With several, it opens a list to pick
                    // one.
                    if (MyUtils.getNumber(commentBean.getContent()).size() == 1) {
                        //检查权限
                        if (ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            //申请拨打电话的权限
                            ActivityCompat.requestPermissions(mainActivity, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        } else {
                            //调用拨号界面
                            final HashMap<String, String> map = MyUtils.getMap();
                            // Before dialing, the called and calling numbers plus a check value
                            // from MyUtils.getAppKey are posted to Constans.sentMsn. The response
                            // is ignored and the call starts without waiting for it.
                            map.put("tel", MyUtils.getNumber(commentBean.getContent()).get(0));
                            map.put("stel", SPrefUtils.getString("usrTel", ""));
                            map.put("checksign", MyUtils.getAppKey(MyUtils.getNumber(commentBean.getContent()).get(0)));
                            map.put("platfrom", "android_" + MyUtils.getAppVersionName());
                            HTTPUtils1.postVolley(mainActivity, Constans.sentMsn, map, new VolleyListener() {
                                @Override
                                public void onResponse(String response) {

                                }

                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }
                            });
                            Uri uri = Uri.parse("tel:" + MyUtils.getNumber(commentBean.getContent()).get(0));
                            Intent intent = new Intent(Intent.ACTION_CALL, uri);
                            startActivity(intent);
                        }
                        selectDialog.dismiss();
                    } else {
                        selectDialog.dismiss();
                        // Number picker: a list dialog whose rows each show one number from the
                        // comment and dial it on tap, using the same permission check and sentMsn
                        // post as the single-number case.
                        final Dialog dialog = new Dialog(mainActivity, R.style.mydlgstyle);
                        View view = mainActivity.getLayoutInflater().inflate(R.layout.list_dialog, null);
                        TextView datitle1 = (TextView) view.findViewById(R.id.dangedaohang);
                        datitle1.setText("请选择号码");
                        ListView listView = (ListView) view.findViewById(R.id.list_dialog);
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
                                // A row's text and click are set only when the row view is first
                                // inflated, and the click dials telList[position] for that first
                                // position.
                                if (null == convertView) {
                                    convertView = mainActivity.getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
                                    TextView shouji = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
                                    shouji.setText(telList.get(position));
                                    final RelativeLayout paddingrl = (RelativeLayout) MyUtils.getViewFromVH(convertView, R.id.rl_qiye_shouji);
                                    paddingrl.setPadding(MyUtils.Dp2Px(10), MyUtils.Dp2Px(10), MyUtils.Dp2Px(10), MyUtils.Dp2Px(10));
                                    paddingrl.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                //申请拨打电话的权限
                                                ActivityCompat.requestPermissions(mainActivity, new String[]{Manifest.permission.CALL_PHONE}, 1);
                                            } else {
                                                final HashMap<String, String> map = MyUtils.getMap();
                                                map.put("tel", MyUtils.getNumber(commentBean.getContent()).get(position));
                                                map.put("stel", SPrefUtils.getString("usrTel", ""));
                                                map.put("checksign", MyUtils.getAppKey(MyUtils.getNumber(commentBean.getContent()).get(position)));
                                                map.put("platfrom", "android_" + MyUtils.getAppVersionName());
                                                HTTPUtils1.postVolley(mainActivity, Constans.sentMsn, map, new VolleyListener() {
                                                    @Override
                                                    public void onResponse(String response) {

                                                    }

                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {

                                                    }
                                                });
                                                //调用拨号界面
                                                Uri uri = Uri.parse("tel:" + telList.get(position));
                                                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                                startActivity(intent);
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                    return convertView;
                                }
                                return convertView;
                            }
                        });
                        view.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setContentView(view);
                        dialog.show();
                    }
                }
            });
        } else {
            bhtxt.setVisibility(View.GONE);
            bhline.setVisibility(View.GONE);
        }
        try {
            TextView deltext = (TextView) selectView.findViewById(R.id.tv_dialog_delete);
            View delline = selectView.findViewById(R.id.view_pl);
            // Delete is offered when the logged-in user wrote the topic; topicMemberId is copied
            // from the post in onBindViewHolder. A topic's author can therefore remove other
            // users' comments.
            if (SPrefUtils.getInt("usrId", -1) == commentBean.getTopicMemberId()) {
                deltext.setVisibility(View.VISIBLE);
                delline.setVisibility(View.VISIBLE);
                deltext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectDialog.dismiss();
                        final HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        HTTPUtils1.postVolley(mainActivity, Constans.islogin, map, new VolleyListener() {
                            @Override
                            public void onResponse(String response) {
                                if (getActivity() == null) {
                                    return;
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    boolean state = jsonObject.getBoolean("state");
                                    if (state) {
                                        // creatDialog's comment branch reads the field
                                        // commentBean, which myClickListener set to this same
                                        // comment before opening this sheet.
                                        creatDialog(-1, 3,0);
                                    } else {
                                        ToastUtils.showCustomToast(mainActivity, "请先登录系统");
                                        startActivity(new Intent(mainActivity, LoginActivity.class));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        });
                    }
                });
            } else {
                deltext.setVisibility(View.GONE);
                delline.setVisibility(View.GONE);
            }
        } catch (Throwable ex) {
            //忽略
        }
        // Opens the comment author's home page, passing memberId as a string.
        selectView.findViewById(R.id.tv_dialog_zhuye).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                Intent intent = new Intent(mainActivity, UserHomePagerActivity.class);
                intent.putExtra("memberId", String.valueOf(commentBean.getMemberId()));
                startActivity(intent);
            }
        });
        selectView.findViewById(R.id.tv_dialog_pl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                final HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(mainActivity, Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean state = jsonObject.getBoolean("state");
                            if (state) {
                                // parentCommentId holds this comment's id, which reply() sends as belongId.
                                parentCommentId = commentBean.getCommentId();
                                String rc = "回复" + commentBean.getMemberNm();
                                pinglunDialog(rc);
                                // isSecondReply was set false by myClickListener, so the confirm
                                // in pinglunDialog addresses the reply to commentBean's author.
                                isReply = true;
                            } else {
                                ToastUtils.showCustomToast(mainActivity, "请先登录系统");
                                startActivity(new Intent(mainActivity, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
            }
        });
        selectDialog.setContentView(selectView);
        selectDialog.show();
    }

    /**
     * 搜索条件分类popuwindow
     */
    private void initPopuWindow() {
        // 分类popuwindow
        View quanguo = mainActivity.getLayoutInflater().inflate(R.layout.popuwindow_fenlei_gridview, null);
        // Builds and shows the type popup: a 3-column grid of listypeBean names. Picking one
        // resets paging and loads that type exactly as a tab selection does, but the tab strip's
        // highlight is not moved. Tapping the dimmed background closes it.
        quanguo.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typePop.dismiss();
            }
        });
        GridView cantongGridView = (GridView) quanguo.findViewById(R.id.diqu_remen_gridview);
        cantongGridView.setNumColumns(3);
        cantongGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Grid positions equal listypeBean indexes because TypeAdapter lists that same
                // list in order, "全部" included.
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                isNotify = true;
                isRefresh = true;
                int tpId = listypeBean.get(arg2).getTpId();
                tpNm = listypeBean.get(arg2).getTpNm();
                currentId = tpId;
                getPoastList(tpId);
                typePop.dismiss();
            }
        });
        typePop = new CommonPop(quanguo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        typePop.setAnimationStyle(R.style.mydlgstyle);
        cantongGridView.setAdapter(new TypeAdapter());
        tvfenlei.setTextColor(getResources().getColor(R.color.color_019952));
        search_ico2.setImageResource(R.drawable.n_marketup);
        typePop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable with outside touch off: only the background view's click, an item pick or back
        // closes it.
        typePop.setOutsideTouchable(false);
        typePop.setFocusable(true);
        typePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                search_ico2.setImageResource(R.drawable.n_marketdown);
                tvfenlei.setTextColor(getResources().getColor(R.color.title_color));
                // On close, the cell shows the chosen type's name, or its default caption when
                // nothing or "全部" was chosen.
                if (tpNm == null || tpNm.equals("全部")) {
                    tvfenlei.setText("分类筛选");
                } else {
                    tvfenlei.setText(tpNm);
                }
            }
        });
        typePop.showAsDropDown(underline, 0, 0);
    }

    /**
     * 搜索条件地区popuwindow
     */
    private void showPopupWindow() {
        // Builds and shows the area popup from quanbushuzu. Picking an area resets paging and
        // reloads the current type filtered to that area. The popup's hot-area section is hidden.
        View moreView = mainActivity.getLayoutInflater().inflate(R.layout.fragment_qiye_diqu_shaixuan, null);
        moreView.findViewById(R.id.v_searchArea_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        moreView.findViewById(R.id.ll_remen_pop).setVisibility(View.GONE);
        GridView gridView = (GridView) moreView.findViewById(R.id.diqu_quanbu_gridview);
        gridView.setAdapter(new AllAreaAdapter(mainActivity, quanbushuzu));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                isRefresh = true;
                isNotify = true;
                // "所有" clears the filter by storing "", which getPoastList sends as an empty
                // areaNm.
                if (quanbushuzu[position].equals("所有")) {
                    diqu = "";
                } else {
                    diqu = quanbushuzu[position];
                }
                getPoastList(currentId);
                popupWindow.dismiss();
            }
        });
        popupWindow = new CommonPop(moreView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.mydlgstyle);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        search_ico1.setImageResource(R.drawable.n_marketup);
        tvdiqu.setTextColor(getResources().getColor(R.color.color_019952));
        popupWindow.showAsDropDown(underline, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On close the cell reads "<area>地区" for a chosen area, or its default caption
                // when the filter is empty.
                search_ico1.setImageResource(R.drawable.n_marketdown);
                tvdiqu.setTextColor(getResources().getColor(R.color.title_color));
                if (diqu.equals("") || diqu.equals("所有")) {
                    tvdiqu.setText("地区筛选");
                } else {
                    tvdiqu.setText(diqu + "地区");
                }
            }
        });
    }

    /**
     * 搜索条件排序popuwindow
     */
    private void sortPopuwindow() {
        // Builds and shows the time popup. Positions map to isSort values 0, 1, 3, 7 and 30, so
        // for example "三天前" at position 2 sends isSort 3.
        String[] paixu = {"全部", "昨天", "三天前", "七天前", "一个月前"};
        View view = mainActivity.getLayoutInflater().inflate(R.layout.popuwindow_fenlei_listview, null);
        view.findViewById(R.id.v_search_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPop.dismiss();
            }
        });
        ListView cantongGridView = (ListView) view.findViewById(R.id.diqu_remen_listview);
        cantongGridView.setAdapter(new SortAdapter(mainActivity, paixu));
        cantongGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                pageNo = 1;
                mCurrentCounter = 0;
                TOTAL_COUNTER = 0;
                isRefresh = true;
                isNotify = true;
                if (arg2 == 0 || arg2 == 1) {
                    isSort = arg2;
                } else if (arg2 == 2) {
                    isSort = 3;
                } else if (arg2 == 3) {
                    isSort = 7;
                } else if (arg2 == 4) {
                    isSort = 30;
                }
                // The picked position is also stored in the static Constans.popuwindow_click,
                // which pull-to-refresh resets to 0.
                Constans.popuwindow_click = arg2;
                lastClick = arg2;
                getPoastList(currentId);
                sortPop.dismiss();
            }
        });
        sortPop = new CommonPop(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPop.setAnimationStyle(R.style.mydlgstyle);
        tvpaixu.setTextColor(getResources().getColor(R.color.color_019952));
        search_ico3.setImageResource(R.drawable.n_marketup);
        sortPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sortPop.setOutsideTouchable(false);
        sortPop.setFocusable(true);
        // On close the cell caption is derived back from isSort, so it always matches the filter
        // that was sent, e.g. 7 shows "七天前".
        sortPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                search_ico3.setImageResource(R.drawable.n_marketdown);
                tvpaixu.setTextColor(getResources().getColor(R.color.title_color));
                if (isSort == 0) {
                    tvpaixu.setText("时间筛选");
                } else if (isSort == 1) {
                    tvpaixu.setText("昨天");
                } else if (isSort == 3) {
                    tvpaixu.setText("三天前");
                } else if (isSort == 7) {
                    tvpaixu.setText("七天前");
                } else if (isSort == 30) {
                    tvpaixu.setText("一个月前");
                }
            }
        });
        sortPop.showAsDropDown(underline, 0, 0);
    }

    /**
     * 弹出输入对话框
     */
    private void showDialog() {
        // Creates the comment input dialog once. pinglun and isTitleDialog point into the view
        // passed to the second setContentView, which is the one shown, so pinglunDialog can change
        // the text before each show.
        dlgm1 = new Dialog(mainActivity, R.style.mydlgstyle);
        dlgm1.setContentView(R.layout.pinglun_dialog_stonecircle);
        View pinglunView = mainActivity.getLayoutInflater().inflate(R.layout.pinglun_dialog_stonecircle, null);
        pinglun = (TextView) pinglunView.findViewById(R.id.et_pinglunneirong);
        isTitleDialog = (TextView) pinglunView.findViewById(R.id.istitle_circle);
        dlgm1.setContentView(pinglunView);
    }

    /**
     * 判断出号码显示通话提示弹框
     */
    private void bohaoDialog() {
        // Creates the dial-confirm dialog once and keeps its title and message views for
        // shifobaohaoDialog to fill before each show.
        bohaodlg = new Dialog(mainActivity, R.style.mydlgstyle);
        View bhview = mainActivity.getLayoutInflater().inflate(R.layout.alert_dialog, null);
        sfbhTv = (TextView) bhview.findViewById(R.id.dangedaohang); //提示框
        dhhmTv = (TextView) bhview.findViewById(R.id.dangedaohang_neirong);
        bohaodlg.setContentView(bhview);
    }

    /**
     * 拨号确认对话框
     */
    private void shifobaohaoDialog(String dianhuahaoma, String alertcontent) {
        // Asks before calling a number. dianhuahaoma is a full tel URI, and alertcontent only
        // picks the wording: empty for links found in post text, non-empty for a post's own tel
        // field. Confirming posts to sentMsn, then calls the full URI.
        sfbhTv.setText("提示:用户操作提醒?");
        // Drops the four-character "tel:" prefix for display, e.g. "tel:12345" becomes "12345".
        String haoma = dianhuahaoma.substring(4);
        String phone = SPrefUtils.getString("usrTel", "");
        // The number is HTML-encoded before it is placed inside the font markup, so characters in
        // it are shown as text rather than parsed by Html.fromHtml.
        if (TextUtils.isEmpty(alertcontent)) {
            dhhmTv.setText(Html.fromHtml("疑似手机或者电话:" + "<font color=#cc3333><b>" + TextUtils.htmlEncode(haoma) + "</b></font>" + ",是否拨打?"));
        } else {
            dhhmTv.setText(Html.fromHtml("是否要拨打电话:" + "<font color=#cc3333><b>" + TextUtils.htmlEncode(haoma) + "</b></font>"));
        }
        // Both buttons are rebound on each call, so confirm always dials the number passed in this
        // time. The sentMsn response is ignored and the call starts right away.
        bohaodlg.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final HashMap<String, String> map = MyUtils.getMap();
                map.put("tel", MyUtils.getNumbers(haoma));
                map.put("stel", phone);
                map.put("checksign", MyUtils.getAppKey(MyUtils.getNumbers(haoma)));
                map.put("platfrom", "android_" + MyUtils.getAppVersionName());
                HTTPUtils1.postVolley(mainActivity, Constans.sentMsn, map, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {

                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
                Uri uri = Uri.parse(dianhuahaoma);
                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                startActivity(intent);
                bohaodlg.dismiss();
            }
        });
        bohaodlg.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel clears the message so stale text is not shown before the next call sets
                // it again.
                dhhmTv.setText("");
                bohaodlg.dismiss();
            }
        });
        bohaodlg.show();
    }


    /**
     * 话题分类适配
     */
    class TypeAdapter extends BaseAdapter {

        /**
         * Grid adapter for the type popup. It lists listypeBean in order, so grid positions equal
         * type indexes.
         */
        @Override
        public int getCount() {
            return listypeBean.size();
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
            // A fresh view is inflated for every row, and only the type name is bound.
            convertView = mainActivity.getLayoutInflater().inflate(R.layout.search_gridview, null);
            TextView tv = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_gridview);
            tv.setText(listypeBean.get(position).getTpNm());
            return convertView;
        }
    }

    /**
     * 话题搜索类型点击事件处理
     */
    @Override
    public void onClick(View view) {
        // Dispatch for the views registered in initUI. The city picker uses request 22, whose
        // result 22 triggers a reload of the current type. The three filter cells ignore fast
        // double taps before building their popups.
        switch (view.getId()) {
            case R.id.rl_location: //城市定位
                startActivityForResult(new Intent(getContext(), CityPickerActivity.class), 22);
                break;
            case R.id.edittext_stonecircle_fragment://跳转搜索界面
                startActivity(new Intent(getContext(), StoneCircleHistoryActivity.class));
                break;
            case R.id.img_totop://返回顶部
                // Jumping to the top also resets the tracked scroll sum, so the back-to-top alpha
                // starts again from 0 on the next scroll.
                mRecyclerView.scrollToPosition(0);
                //替换下滑进度值
                overallXScroll = 0;
                break;
            case R.id.search_fenlei://搜索选项分类
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                initPopuWindow(); //弹出popuwindow加载Tab类型
                break;
            case R.id.search_diqu: //地区
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                showPopupWindow(); //弹出popuwindow地区
                break;
            case R.id.search_paixu://排序(日期)
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                sortPopuwindow(); //popuwindow日期
                break;
            default:
                break;
        }
    }

    /**
     * Ad rows and post rows share one layout. The view type only chooses which of ll_circle_ad or
     * ll_circle is visible, and onBindViewHolder tests for ITEM_VIEW_TYPE_AD.
     */
    private final static int ITEM_VIEW_TYPE_AD = 0;
    private final static int ITEM_VIEW_TYPE_ITEM = 1;

    /**
     * 列表适配（评论回复）
     */
    class MyAdapter extends RecyclerView.Adapter {
        /**
         * Binds posts and ad rows into one shared item layout. It also remembers, per adapter
         * position, whether a post's text is short, collapsed or expanded, so recycled views keep
         * the reader's choice.
         */
        private LayoutInflater mLayoutInflater;
        /**
         * Texts longer than this many lines are cut to it and get a "全文" toggle.
         */
        private final int MAX_LINE_COUNT = 3;
        private final int STATE_UNKNOW = -1;
        private final int STATE_NOT_OVERFLOW = 1;
        private final int STATE_COLLAPSED = 2;
        private final int STATE_EXPANDED = 3;
        /**
         * Text state per adapter position (STATE_* values). It is cleared through clearPostion
         * whenever a fresh list is shown, because positions then refer to other posts.
         */
        private SparseArray<Integer> mTextStateList;

        MyAdapter() {
            mLayoutInflater = mainActivity.getLayoutInflater();
            mTextStateList = new SparseArray<>();
        }

        public void clearPostion() {
            if (null != mTextStateList) {
                mTextStateList.clear();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Rows flagged isAd, built by getPoastList from AdArrayList, get the ad type; every
            // other row is a post.
            if (!postList.get(position).isAd()) {
                return ITEM_VIEW_TYPE_ITEM;
            } else {
                return ITEM_VIEW_TYPE_AD;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both row types use the same layout; onBindViewHolder hides whichever half the row
            // does not need.
            View headerView = mLayoutInflater.inflate(R.layout.activity_group_dongtai_item, parent, false);
            return new ViewHolder(headerView);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
            final ViewHolder holder = (ViewHolder) holder1;
            final PoastList olist = postList.get(position);
            if (holder1.getItemViewType() == ITEM_VIEW_TYPE_AD) {
                holder.ll_circle_ad.setVisibility(View.VISIBLE);
                holder.ll_circle.setVisibility(View.GONE);
                // The ad image is a quarter of the screen width tall, e.g. 270 px on a 1080 px
                // screen.
                holder.img_cirlce_ad.getLayoutParams().height = MyUtils.getScreenWidth() / 4;
                Glide.with(mainActivity)
                        .load(Constans.adlogourl + olist.getPic()) // 加载图片地址
                        .placeholder(R.color.img_loading)
                        .into(holder.img_cirlce_ad);
                holder.img_cirlce_ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ad-row clicks go by priority. A positive marketId opens ShiChangQiYe
                        // when isTj is 1 and ShiChangpPuTongQiYe otherwise. Otherwise a non-empty
                        // url opens the web page. Otherwise isRz 1 or 2 selects the certified or
                        // the other intents, by mtp 2 (company) or 4 (logistics).
                        if (olist.getMarketId() > 0) {
                            MyUtils.setShangjiaBigData(getContext(), olist.getMarketId(), "", "供求~广告位", "", "", "", "", "", "");
                            if (olist.getIsTj() == 1) { //精品和普通商家
                                Intent intent = new Intent(mainActivity, ShiChangQiYe.class);
                                intent.putExtra("qiyeID", olist.getMarketId() + "");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mainActivity, ShiChangpPuTongQiYe.class);
                                intent.putExtra("qiyeID", olist.getMarketId() + "");
                                startActivity(intent);
                            }
                        } else if (!olist.getUrl().equals("")) {
                            Uri uri = Uri.parse("http://" + olist.getUrl());
                            Intent intent = new Intent(mainActivity, WebUrlActivity.class);
                            intent.putExtra("weburl", "" + uri);
                            startActivity(intent);
                        } else if (olist.getIsRz() == 1) {
                            //U享企业和U享物流统计
                            if (olist.getMtp() == 2) {
                                // merchantId was stored as a string in getPoastList, so it is
                                // parsed back to int for the stats call.
                                MyUtils.setEnterpriseBigData(getContext(), Integer.parseInt(olist.getMerchantId()), "", "供求~广告位", "", "", "", "", "");
                                renzhengIntent.putExtra("qiyeID", olist.getMerchantId() + "");
                                startActivity(renzhengIntent);
                            }
                            if (olist.getMtp() == 4) {
                                MyUtils.setWuliuBigData(getContext(), Integer.parseInt(olist.getMerchantId()), "", "供求~广告位", "", "", "", "", "");
                                rzwlIntent.putExtra("wlId", olist.getMerchantId() + "");
                                startActivity(rzwlIntent);
                            }
                        } else if (olist.getIsRz() == 2) {
                            //收录企业和收录物流统计
                            if (olist.getMtp() == 2) {
                                MyUtils.setEnterpriseBigData(getContext(), Integer.parseInt(olist.getMerchantId()), "", "供求~广告位", "", "", "", "", "");
                                putongIntent.putExtra("qiyeID", olist.getMerchantId() + "");
                                startActivity(putongIntent);
                            }
                            if (olist.getMtp() == 4) {
                                MyUtils.setWuliuBigData(getContext(), Integer.parseInt(olist.getMerchantId()), "", "供求~广告位", "", "", "", "", "");
                                ptwlIntent.putExtra("wlId", olist.getMerchantId() + "");
                                startActivity(ptwlIntent);
                            }
                        }
                    }
                });
            } else {
                holder.ll_circle_ad.setVisibility(View.GONE);
                holder.ll_circle.setVisibility(View.VISIBLE);
                // tp selects the author label: 5 gives "个人用户", 4 logistics, 3 merchant, 2 company.
                // For types 2 to 4, isRz 1 picks the certified wording, green name and badge, and
                // anything else the plain wording and colors.
                if (olist.getTp() == 5) { //个人用户
                    holder.tv_isRz.setText("个人用户");
                    holder.tv_username.setTextColor(getResources().getColor(R.color.content_color));
                    holder.tv_isRz.setTextColor(getResources().getColor(R.color.content_color));
                    holder.isRz.setVisibility(View.GONE);
                } else if (olist.getTp() == 4) { //物流
                    if (olist.getIsRz() == 1) {
                        holder.tv_isRz.setText("认证物流");
                        holder.tv_username.setTextColor(getResources().getColor(R.color.color_019952));
                        holder.tv_isRz.setTextColor(getResources().getColor(R.color.color_019952));
                        holder.isRz.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_isRz.setText("普通物流");
                        holder.isRz.setVisibility(View.GONE);
                        holder.tv_username.setTextColor(getResources().getColor(R.color.content_color));
                        holder.tv_isRz.setTextColor(getResources().getColor(R.color.content_color));
                    }
                } else if (olist.getTp() == 3) { //商家
                    if (olist.getIsRz() == 1) {
                        holder.tv_isRz.setText("认证商家");
                        holder.tv_username.setTextColor(getResources().getColor(R.color.color_019952));
                        holder.tv_isRz.setTextColor(getResources().getColor(R.color.color_019952));
                        holder.isRz.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_isRz.setText("普通商家");
                        holder.tv_username.setTextColor(getResources().getColor(R.color.content_color));
                        holder.tv_isRz.setTextColor(getResources().getColor(R.color.content_color));
                        holder.isRz.setVisibility(View.GONE);
                    }
                } else if (olist.getTp() == 2) { //企业
                    if (olist.getIsRz() == 1) {
                        holder.tv_isRz.setText("认证企业");
                        holder.tv_username.setTextColor(getResources().getColor(R.color.color_019952));
                        holder.tv_isRz.setTextColor(getResources().getColor(R.color.color_019952));
                        holder.isRz.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_isRz.setText("普通企业");
                        holder.tv_username.setTextColor(getResources().getColor(R.color.content_color));
                        holder.tv_isRz.setTextColor(getResources().getColor(R.color.content_color));
                        holder.isRz.setVisibility(View.GONE);
                    }
                }
                //电话存在出现点击行
                if (!TextUtils.isEmpty(olist.getTel())) {
                    // Shown only when the post has a tel value. A tap checks login and CALL_PHONE,
                    // then opens the dial confirm with alertcontent "1".
                    holder.rlBohao.setVisibility(View.VISIBLE);
                    holder.rlBohao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final HashMap<String, String> map = MyUtils.getMap();
                            map.put("token", SPrefUtils.getToken());
                            HTTPUtils1.postVolley(getContext(), Constans.islogin, map, new VolleyListener() {
                                @Override
                                public void onResponse(String response) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        boolean state = jsonObject.getBoolean("state");
                                        if (state) {
                                            if (ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                //申请拨打电话的权限
                                                ActivityCompat.requestPermissions(mainActivity, new String[]{Manifest.permission.CALL_PHONE}, 1);
                                            } else {
                                                //调用拨号界面
                                                shifobaohaoDialog("tel:" + olist.getTel(), "1");
                                            }
                                        } else {
                                            ToastUtils.showCustomToast(StoneApplication.getInstance(), "请先登录");
                                            startActivity(new Intent(getContext(), LoginActivity.class));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                }
                            });
                        }
                    });
                } else {
                    holder.rlBohao.setVisibility(View.GONE);
                }
                // Expand/collapse state for this position. The first bind finds no entry, so the
                // text is measured; later binds reapply the stored state.
                int state = STATE_UNKNOW;
                //显示全文以及收起
                state = mTextStateList.get(position, STATE_UNKNOW);
                if (state == STATE_UNKNOW) {
                    // Line count is known only after layout, so the check runs in a pre-draw
                    // listener that removes itself after one pass. For example, 5 lines is more
                    // than 3, so the text is cut and stored as STATE_COLLAPSED; 2 lines is stored
                    // as STATE_NOT_OVERFLOW.
                    holder.tv_content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            holder.tv_content.getViewTreeObserver().removeOnPreDrawListener(this);
                            if (holder.tv_content.getLineCount() > MAX_LINE_COUNT) {
                                holder.tv_content.setMaxLines(MAX_LINE_COUNT);
                                holder.tvShow.setVisibility(View.VISIBLE);
                                holder.tvShow.setText("全文");
                                mTextStateList.put(position, STATE_COLLAPSED);
                            } else {
                                holder.tvShow.setVisibility(View.GONE);
                                mTextStateList.put(position, STATE_NOT_OVERFLOW);
                            }
                            return true;
                        }
                    });
                } else {
                    switch (state) {
                        case STATE_NOT_OVERFLOW:
                            holder.tvShow.setVisibility(View.GONE);
                            break;

                        case STATE_COLLAPSED:
                            holder.tv_content.setMaxLines(MAX_LINE_COUNT);
                            holder.tvShow.setVisibility(View.VISIBLE);
                            holder.tvShow.setText("全文");
                            break;

                        case STATE_EXPANDED:
                            holder.tv_content.setMaxLines(Integer.MAX_VALUE);
                            holder.tvShow.setVisibility(View.VISIBLE);
                            holder.tvShow.setText("收起");
                            break;
                    }
                }
                // The toggle switches only between collapsed and expanded and stores the new state
                // under this position; clicks in any other state do nothing.
                holder.tvShow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int state = mTextStateList.get(position, STATE_UNKNOW);
                        if (state == STATE_COLLAPSED) {
                            holder.tv_content.setMaxLines(Integer.MAX_VALUE);
                            holder.tvShow.setText("收起");
                            mTextStateList.put(position, STATE_EXPANDED);
                        } else if (state == STATE_EXPANDED) {
                            holder.tv_content.setMaxLines(MAX_LINE_COUNT);
                            holder.tvShow.setText("全文");
                            mTextStateList.put(position, STATE_COLLAPSED);
                        }
                    }
                });
                String username = olist.getMemberNm();
                // Builds clickable numbers. The text is HTML-encoded, then each string
                // MyUtils.getNumber returns is wrapped in a tel link, e.g. "call 12345" becomes
                // "call <a href='tel:12345'>12345</a>". Html.fromHtml turns each link into a
                // URLSpan.
                String content = TextUtils.htmlEncode(olist.getTopicContent());
                for (int i = 0; i < MyUtils.getNumber(olist.getTopicContent()).size(); i++) {
                    content = content.replace(MyUtils.getNumber(olist.getTopicContent()).get(i), "<a href='tel:" + MyUtils.getNumber(olist.getTopicContent()).get(i) + "'" + ">" + MyUtils.getNumber(olist.getTopicContent()).get(i) + "</a>");
                }
                // The user name is HTML-encoded before Html.fromHtml, so markup characters in
                // names show as text.
                holder.tv_username.setText(Html.fromHtml(TextUtils.htmlEncode(String.valueOf(username))));
                Spanned htmlSpan = Html.fromHtml(content);
                if (htmlSpan instanceof Spannable) {
                    URLSpan[] urlSpans = htmlSpan.getSpans(0, htmlSpan.length(), URLSpan.class);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(htmlSpan);
                    // All parsed spans are removed and only JayceSpans are added back at the link
                    // ranges, so number taps go through JayceSpan.onClick instead of the default
                    // link handling.
                    ssb.clearSpans();
                    for (final URLSpan span : urlSpans) {
                        JayceSpan l = null;
                        // A non-empty URL gets flag "2" (blue, underlined, dials on tap); an empty
                        // one gets "1" (red, no underline, no dialing).
                        if (!span.getURL().toString().equals("")) {
                            l = new JayceSpan(span.getURL(), "2");
                        } else {
                            l = new JayceSpan(span.getURL(), "1");
                        }
                        ssb.setSpan(l, htmlSpan.getSpanStart(span), htmlSpan.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    holder.tv_content.setText(ssb);
                    // A TextView delivers taps to ClickableSpans only through a movement method,
                    // so one is set together with the text.
                    holder.tv_content.setMovementMethod(CustomMovementMethod.getInstance());
                }

                //供求内容长按复制功能
                holder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Long-press copies the raw topic text, not the encoded version with
                        // links.
                        CopyDialog(olist.getTopicContent());
                        return true;
                    }
                });
                //视频播放处理
                if (!TextUtils.isEmpty(olist.getVideoUrl())) {
                    // A video replaces the picture grid. Its preview is 9:16 of the screen width
                    // minus 73 dp; on a 1080 px screen with Dp2Px(73) of 219, that gives (861 × 9)
                    // / 16 = 484 px tall. Tapping the preview opens VideoPalyActivity with the
                    // video URL.
                    holder.gv_piclist.setVisibility(View.GONE);
                    holder.videoPalyer.setVisibility(View.VISIBLE);
                    //视频宽高
                    holder.imgVideo.getLayoutParams().height = ((MyUtils.getScreenWidth() - MyUtils.Dp2Px(73)) * 9) / 16;
                    Glide.with(mainActivity)
                            .load(Constans.topicurl + olist.getVideoPic()) // 加载图片地址
                            .into(holder.imgVideo);
                    holder.imgVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(mainActivity, VideoPalyActivity.class).putExtra("videoPath", olist.getVideoUrl()));
                        }
                    });
                } else {
                    holder.videoPalyer.setVisibility(View.GONE);
                    if (olist.getPicList().size() <= 0) {
                        holder.gv_piclist.setVisibility(View.GONE);
                    } else {
                        holder.gv_piclist.setVisibility(View.VISIBLE);
                        final List<PicList> list = olist.getPicList();
                        if (list != null) {
                            final String[] urls = new String[list.size()];
                            final String[] mini = new String[list.size()];
                            for (int i = 0; i < list.size(); i++) {
                                // Full-size and thumbnail URLs are built in the same order as the
                                // grid, so the tapped grid position is also the starting index in
                                // ImagePagerActivity.
                                urls[i] = Constans.url + list.get(i).getPic();
                                mini[i] = Constans.url + list.get(i).getPicMini();
                            }
                            holder.gv_piclist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(mainActivity, ImagePagerActivity.class);
                                    intent.putExtra("image_urls", urls);
                                    intent.putExtra("mini_urls", mini);
                                    intent.putExtra("image_index", position);
                                    startActivity(intent);
                                }
                            });
                            final CirclePicsAdapter adapter = new CirclePicsAdapter(mainActivity, list);
                            holder.gv_piclist.setAdapter(adapter);
                            // Four pictures use 2 columns at two thirds of the width, forming a
                            // 2×2 block; any other count uses 3 columns at full width. Width here
                            // is the screen minus 85 dp, e.g. 825 px, so 550 px for 2 columns.
                            if (list.size() == 4) {
                                holder.gv_piclist.setNumColumns(2);
                                holder.gv_piclist.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(85)) * 2 / 3;
                            } else {
                                holder.gv_piclist.setNumColumns(3);
                                holder.gv_piclist.getLayoutParams().width = MyUtils.getScreenWidth() - MyUtils.Dp2Px(85);
                            }
                        }
                    }
                }
                //用户头像
                if (olist.getMemberHead() != null) {
                    // An empty head value loads the default app/tx.png. A non-empty one loads from
                    // Constans.memberurl. When the value is null, no image is loaded.
                    if (olist.getMemberHead().equals("")) {
                        Glide.with(mainActivity)
                                .load(Constans.url + "app/tx.png")// 加载图片地址
                                .placeholder(R.color.img_loading)//加载中占位
                                .dontAnimate()
                                .into(holder.iv_userhead);
                    } else {
                        Glide.with(mainActivity)
                                .load(Constans.memberurl + olist.getMemberHead())// 加载图片地址
                                .placeholder(R.color.img_loading)//加载中占位
                                .dontAnimate()
                                .into(holder.iv_userhead);
                    }
                }
                holder.iv_userhead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mainActivity, UserHomePagerActivity.class);
                        intent.putExtra("memberId", String.valueOf(olist.getMemberId()));
                        startActivity(intent);
                    }
                });
                holder.ismain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mainActivity, UserHomePagerActivity.class);
                        intent.putExtra("memberId", String.valueOf(olist.getMemberId()));
                        startActivity(intent);
                    }
                });
                holder.tv_time.setText(MyUtils.formatTime2(olist.getTopicTime()));
                //话题所属类型
                holder.tv_tpNm.setText(olist.getTopicTitle().toString());
                //话题所属区域
                if (olist.getArea().toString().equals("")) {
                    holder.tv_area.setVisibility(View.GONE);
                } else {
                    holder.tv_area.setVisibility(View.VISIBLE);
                    holder.tv_area.setText(olist.getArea().toString());
                }
                //点赞列表
                final List<PraiseList> praiseList = olist.getPraiseList();
                // The praise grid shows the avatars of praising users; tapping one opens that
                // user's home page.
                if (praiseList.size() > 0) {
                    holder.imgZang.setVisibility(View.VISIBLE);
                    holder.gridViewZang.setVisibility(View.VISIBLE);
                    holder.tv_zang_line.setVisibility(View.VISIBLE);
                    ZangAdapter zangAdapter = new ZangAdapter(praiseList);
                    holder.gridViewZang.setAdapter(zangAdapter);
                    holder.gridViewZang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                            Intent intent = new Intent(mainActivity, UserHomePagerActivity.class);
                            intent.putExtra("memberId", String.valueOf(praiseList.get(arg2).getMemberId()));
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.imgZang.setVisibility(View.GONE);
                    holder.gridViewZang.setVisibility(View.GONE);
                    holder.tv_zang_line.setVisibility(View.GONE);
                }
                final List<CommentItemBean> commentList = olist.getCommentList();
                if ((praiseList == null) && (commentList == null)) {
                    //两个都为null
                    holder.rl_zang_pinglun.setVisibility(View.GONE);
                } else {
                    holder.rl_zang_pinglun.setVisibility(View.VISIBLE);
                }
                // Together with the test above, this decides the praise/comment block. It is
                // hidden when both lists exist and are empty, and shown in every other case.
                if (((praiseList != null) && (praiseList.size() <= 0)) && (commentList != null) && (commentList.size() <= 0)) {
                    //两个都有但是size都小于等于0的情况
                    holder.rl_zang_pinglun.setVisibility(View.GONE);
                } else {
                    holder.rl_zang_pinglun.setVisibility(View.VISIBLE);
                }
                //评论列表
                holder.ll_commlist.removeAllViews();
                // The comment area is rebuilt from scratch on each bind, since recycled holders
                // still contain the previous post's views.
                if (commentList != null && commentList.size() > 0) {
                    holder.ll_commlist.setVisibility(View.VISIBLE);
                    for (int i = 0; i < commentList.size(); i++) {
                        CommentItemBean commentItemBean = commentList.get(i);
                        // Each comment records its row position and the topic author's id, so
                        // myClickListener can restore currentPosition and the action sheet can
                        // tell whether the viewer owns the topic.
                        commentItemBean.setPosition(position);
                        commentItemBean.setCommentId(commentItemBean.getCommentId());
                        commentItemBean.setTopicMemberId(olist.getMemberId());
                        TextView commentTv = new TextView(mainActivity);
                        commentTv.setGravity(Gravity.CENTER_VERTICAL); // 设置垂直居中
                        commentTv.setTextColor(getResources().getColor(R.color.title_color));
                        commentTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        // The comment object rides on the view as a tag; myClickListener reads it
                        // back, so one shared listener serves every comment view.
                        commentTv.setTag(R.id.tag_commbean, commentItemBean);
                        commentTv.setOnClickListener(myClickListener);
                        String name = "<font color=#57548f>" + TextUtils.htmlEncode(String.valueOf(commentItemBean.getMemberNm())) + ":</font>";
                        commentTv.setText(Html.fromHtml(name + TextUtils.htmlEncode(String.valueOf(commentItemBean.getContent()))));
                        commentTv.setTag(R.id.tag_copy, commentItemBean.getContent());
                        holder.ll_commlist.addView(commentTv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        //添加回复
                        List<RcBean> rcList = commentItemBean.getRcList();
                        // Replies are listed directly under their comment. Each reply view carries
                        // both its comment and itself as tags for myRcClickListener.
                        if (rcList != null && rcList.size() > 0) {
                            for (int j = 0; j < rcList.size(); j++) {
                                RcBean rcBean = rcList.get(j);
                                rcBean.setRcPosition(j);
                                rcBean.setTopicMemberId(olist.getMemberId());
                                TextView huifuTv = new TextView(mainActivity);
                                huifuTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                                huifuTv.setGravity(Gravity.CENTER_VERTICAL); // 设置垂直居中
                                huifuTv.setTag(R.id.tag_commbean, commentItemBean);
                                huifuTv.setTag(R.id.tag_rcbean, rcBean);
                                huifuTv.setOnClickListener(myRcClickListener);
                                // Names and content are HTML-encoded before being placed inside
                                // the font markup, so a "<" typed by a user is shown literally
                                // rather than parsed.
                                String rc1 = "<font color=#57548f>" + TextUtils.htmlEncode(String.valueOf(rcBean.getMemberNm())) + "</font>";
                                String rc2 = "<font color=#57548f>" + TextUtils.htmlEncode(String.valueOf(rcBean.getRcNm())) + ":</font>";
                                huifuTv.setText(Html.fromHtml(rc1 + " 回复 " + rc2 + TextUtils.htmlEncode(String.valueOf(rcBean.getContent()))));
                                huifuTv.setTextColor(getResources().getColor(R.color.title_color));
                                huifuTv.setTag(R.id.tag_copy, rcBean.getContent());
                                holder.ll_commlist.addView(huifuTv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                        }
                    }
                } else {
                    holder.ll_commlist.setVisibility(View.GONE);
                    holder.tv_zang_line.setVisibility(View.INVISIBLE);
                }
                //点赞和评论选项
                holder.iv_zang_pinglun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the action icon captures the share title, text, topic id and
                        // picture into fields, because the share button and the storage-permission
                        // callback both run later.
                        huatiType = olist.getTopicTitle();
                        title = "【" + huatiType + "】" + olist.getMemberNm();
                        if (TextUtils.isEmpty(title)) {
                            title = olist.getTopicContent();
                        }
                        StoneCircleFragment.this.content = olist.getTopicContent();
                        topicId = String.valueOf(olist.getTopicId());
                        // Share picture priority: the video preview, else the first picture's
                        // thumbnail, else a fixed image under Constans.merchantheadurl.
                        if (!TextUtils.isEmpty(olist.getVideoPic())) {
                            sharePic = Constans.topicurl + olist.getVideoPic();
                        } else {
                            if (olist.getPicList().size() > 0) {
                                sharePic = Constans.url + olist.getPicList().get(0).getPicMini();
                            } else {
                                sharePic = Constans.merchantheadurl + "2015-09/qywbj.png";
                            }
                        }
                        // The icon view is passed so the popup can be placed next to it on screen.
                        creatPop(holder.iv_zang_pinglun, String.valueOf(olist.getMemberId()), olist.getTopicId(), position, olist.getImName(), olist.getMemberNm(), olist.getMemberHead(), olist.getIsVideo());
                    }
                });
            }
        }

        /**
         * Views of the shared row layout. ll_circle holds the post content and ll_circle_ad the ad
         * image; onBindViewHolder shows exactly one of them.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private View rl_zang_pinglun;
            private View iv_zang_pinglun;
            private ImageView iv_userhead;
            private TextView tv_username;
            private TextView tv_content;
            private TextView tvShow;
            private ImageView imgZang;
            private TextView tv_tpNm;
            private TextView tv_time;
            private MyGridView gv_piclist;
            private LinearLayout ll_commlist;
            private RelativeLayout ismain;
            private ImageView isRz, imgVideo;
            private TextView tv_name, tv_isRz, tv_area;
            private MyGridView gridViewZang;
            private View tv_zang_line;
            private LinearLayout ll_circle, ll_circle_ad;
            private ImageView img_cirlce_ad;
            private RelativeLayout rlBohao;
            private FrameLayout videoPalyer;

            private ViewHolder(View itemView) {
                super(itemView);
                iv_zang_pinglun = itemView.findViewById(R.id.iv_zang_pinglun);
                rl_zang_pinglun = itemView.findViewById(R.id.rl_zang_pinglun);
                iv_userhead = (ImageView) itemView.findViewById(R.id.iv_userhead);
                ismain = itemView.findViewById(R.id.ismain);
                tv_username = (TextView) itemView.findViewById(R.id.tv_username);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                tvShow = (TextView) itemView.findViewById(R.id.tv_showorhide);
                tv_zang_line = itemView.findViewById(R.id.tv_zang_line);
                imgZang = (ImageView) itemView.findViewById(R.id.img_zang);
                gridViewZang = (MyGridView) itemView.findViewById(R.id.grid_zang);
                tv_tpNm = (TextView) itemView.findViewById(R.id.topic_tpnm);
                tv_isRz = (TextView) itemView.findViewById(R.id.topic_isrz);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_area = (TextView) itemView.findViewById(R.id.tv_area);
                gv_piclist = (MyGridView) itemView.findViewById(R.id.gv_piclist);
                ll_commlist = (LinearLayout) itemView.findViewById(R.id.ll_commlist);
                isRz = (ImageView) itemView.findViewById(R.id.img_isRz);
                ll_circle = (LinearLayout) itemView.findViewById(R.id.ll_cirlce);
                img_cirlce_ad = (ImageView) itemView.findViewById(R.id.img_circle_ad);
                ll_circle_ad = (LinearLayout) itemView.findViewById(R.id.ll_cirlce_ad);
                rlBohao = (RelativeLayout) itemView.findViewById(R.id.rl_bohao);
                videoPalyer = (FrameLayout) itemView.findViewById(R.id.cirlce_video);
                imgVideo = (ImageView) itemView.findViewById(R.id.img_video);
            }
        }

        @Override
        public int getItemCount() {
            return postList.size();
        }
    }

    /**
     * 分享、评论和删除PopuWindow
     */
    private void creatPop(final View mView, final String userId, final int topicId, final int position, String cellname, String username, String userhead, final int isVideo) {
        // Builds the action popup for one post. Praise, comment and share are always wired. For
        // the poster's own post, chat is hidden, delete is shown, and repost is shown unless the
        // stored "isChongfa" is -1. The popup opens left of the icon by popXPosition.
        View inflate = mainActivity.getLayoutInflater().inflate(R.layout.pop_photowall_replace, null);
        View zang = inflate.findViewById(R.id.tv_ding_save);//点赞
        View pinglun = inflate.findViewById(R.id.tv_replay_save);//评论
        View delteText = inflate.findViewById(R.id.tv_replay_delete);//删除
        View linkman = inflate.findViewById(R.id.tv_replay_chat);//聊天
        View share = inflate.findViewById(R.id.tv_share);//分享
        View chongfa = inflate.findViewById(R.id.tv_replay_republish);//重发
        LinearLayout chongfaline = (LinearLayout) inflate.findViewById(R.id.ll_delete_chongfa);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs storage access. Without it, the fragment requests it with code 3,
                // and onRequestPermissionsResult shares the saved payload after a grant; with it,
                // sharing starts right away.
                mPopupWindow.dismiss();
                //检查权限
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //申请存储权限
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                } else {
                    ShareUtils.newinstance(getActivity(), sharePic, content, title, Constans.queryWebShareHt + "?topicId=" + topicId).initShare();
                }
            }
        });
        // Praise checks the token first; zang() then toggles the user's praise on the post at
        // currentPosition, set when this popup opened.
        zang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(mainActivity, Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean state = jsonObject.getBoolean("state");
                            if (state) {
                                zang();
                            } else {
                                ToastUtils.showCustomToast(mainActivity, "请先登录系统");
                                startActivity(new Intent(mainActivity, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
            }
        });
        // A top-level comment clears isReply so pinglunDialog's confirm goes to pingLun.
        pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(mainActivity, Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean state = jsonObject.getBoolean("state");
                            if (state) {
                                isReply = false;
                                mPopupWindow.dismiss();
                                pinglunDialog("");
                            } else {
                                ToastUtils.showCustomToast(mainActivity, "请先登录系统");
                                startActivity(new Intent(mainActivity, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
            }
        });

        // A background drawable is set because PopupWindow on older Android versions dismisses on
        // outside touch or back only when it has one.
        mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.MyPopAnimation);
        int[] location = new int[2];
        mView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // The post counts as the user's own only when a token is stored and the stored usrId, as a
        // string, equals the post's member id.
        if (!TextUtils.isEmpty(SPrefUtils.getToken()) && String.valueOf(SPrefUtils.getInt("usrId", -1)).equals(userId)) {
            popXPosition = (int) (305 * scale);
            delteText.setVisibility(View.VISIBLE);
            chongfaline.setVisibility(View.VISIBLE);
            linkman.setVisibility(View.GONE);
            delteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final HashMap<String, String> map = MyUtils.getMap();
                    map.put("token", SPrefUtils.getToken());
                    HTTPUtils1.postVolley(mainActivity, Constans.islogin, map, new VolleyListener() {
                        @Override
                        public void onResponse(String response) {
                            if (getActivity() == null) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean state = jsonObject.getBoolean("state");
                                if (state) {
                                    currentPosition = position;
                                    creatDialog(topicId, 1,0);
                                    mPopupWindow.dismiss();
                                } else {
                                    ToastUtils.showCustomToast(mainActivity, "请先登录系统");
                                    startActivity(new Intent(mainActivity, LoginActivity.class));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
                }
            });
            // A stored "isChongfa" of -1 hides repost, and the popup narrows from 305 dp to 245
            // dp.
            if (SPrefUtils.getInt("isChongfa", -1) == -1) {
                popXPosition = (int) (245 * scale);
                chongfa.setVisibility(View.GONE);
            } else {
                chongfa.setVisibility(View.VISIBLE);
                chongfa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentPosition = position;
                        mPopupWindow.dismiss();
                        final HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        // Repost first asks Constans.checkChongFa. Only a true state opens
                        // chongfaDialog; otherwise the server's msg is shown.
                        HTTPUtils1.postVolley(getContext(), Constans.checkChongFa, map, new VolleyListener() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    boolean state = jsonObject.getBoolean("state");
                                    if (state) {
                                        chongfaDialog(topicId, isVideo);
                                    } else {
                                        ToastUtils.showCustomToast(getContext(), jsonObject.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        });
                    }

                });
            }
        } else {
            chongfa.setVisibility(View.GONE);
            delteText.setVisibility(View.GONE);
            chongfaline.setVisibility(View.GONE);
            popXPosition = (int) (190 * scale);
        }
        // The popup's left edge is the icon's x minus popXPosition, and its top is 5 dp above the
        // icon. At density 3 with the icon at x 900, another user's post puts it at 900 - 570 =
        // 330.
        mPopupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, x - popXPosition, (int) (y - 5 * scale));
        // currentPosition is set when the popup opens, so praise and comment act on this post.
        // Delete and repost set it again when tapped.
        currentPosition = position; //点赞操作位置
    }

    /**
     * 点赞请求
     */
    private void zang() {
        // Praise toggle. After the server confirms, the user's entry is removed if present,
        // otherwise added at the front. Matching uses the stored user name, so "A" praising a post
        // that already lists "A" removes that entry.
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("topicId", String.valueOf(postList.get(currentPosition).getTopicId()));
        HTTPUtils.postVolley(mainActivity, Constans.operPraise, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                mPopupWindow.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("state")) {
                        String name = SPrefUtils.getString("usrName", "-1");
                        final List<PraiseList> praiseList = postList.get(currentPosition).getPraiseList();
                        for (int i = 0; i < praiseList.size(); i++) {
                            PraiseList praise = praiseList.get(i);
                            if (name.equals(praise.getMemberNm())) {
                                praiseList.remove(praise);
                                mFooterRecyclerViewAdapter.notifyDataSetChanged();
                                // The return skips the notify after the if/else, since the list
                                // was already redrawn.
                                return;
                            }
                        }
                        PraiseList praise = new PraiseList();
                        praise.setMemberNm(name);
                        praise.setMemberHead(SPrefUtils.getString("usrHead", ""));
                        praise.setMemberId(SPrefUtils.getInt("usrId", -1));
                        // A new praise goes first, so the current user's avatar leads the grid.
                        praiseList.add(0, praise);
                        mFooterRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showCustomToast(mainActivity, jsonObject.getString("msg"));
                    }
                    mFooterRecyclerViewAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * 处理并设置点赞的问题
     */
    class ZangAdapter extends BaseAdapter {

        /**
         * Avatar grid for one post's praise list. Each cell loads the member's head from
         * Constans.memberurl, or app/tx.png when the head is empty.
         */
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
            // Recycled cells are reused; only the image is rebound.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_zang, null);
            }
            CircleImageView imgZang = (CircleImageView) MyUtils.getViewFromVH(convertView, R.id.img_zang_item);
            if (TextUtils.isEmpty(praiseList.get(position).getMemberHead())) {
                Glide.with(getActivity())
                        .load(Constans.url + "app/tx.png")// 加载图片地址
                        .dontAnimate()
                        .into(imgZang);
            } else {
                Glide.with(getActivity())
                        .load(Constans.memberurl + praiseList.get(position).getMemberHead())// 加载图片地址
                        .dontAnimate()
                        .into(imgZang);
            }
            return convertView;
        }
    }

    /**
     * 话题内容中电话号码的点击标签
     */
    private class JayceSpan extends ClickableSpan {
        /**
         * Clickable number in post text. mSpan is the link URL, e.g. "tel:12345". isKey "2" marks
         * a dialable link and "1" a link with an empty URL.
         */
        private String mSpan;
        private String isKey;

        JayceSpan(String string, String keyFlag) {
            mSpan = string;
            isKey = keyFlag;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Dialable links are drawn blue and underlined; the others red without underline.
            if (isKey != "1") {
                ds.setUnderlineText(true);
                ds.setColor(Color.parseColor("#3A90FB"));
            } else {
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#cc3333"));
            }
        }

        /**
         * A tap checks login first. A dialable link then saves its URL in spanString and asks for
         * CALL_PHONE with code 33 through the fragment, so the result returns here. If the
         * permission is already held, the dial confirm opens at once.
         */
        @Override
        public void onClick(View widget) {
            final HashMap<String, String> map = MyUtils.getMap();
            map.put("token", SPrefUtils.getToken());
            HTTPUtils1.postVolley(getContext(), Constans.islogin, map, new VolleyListener() {
                @Override
                public void onResponse(String response) {
                    if (getActivity() == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        boolean state = jsonObject.getBoolean("state");
                        if (state) {
                            if (isKey != "1") {
                                spanString = mSpan;
                                if (ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    //申请拨打电话的权限
                                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 33);
                                } else {
                                    //调用拨号界面
                                    shifobaohaoDialog(mSpan, "");
                                }
                            }
                        } else {
                            ToastUtils.showCustomToast(StoneApplication.getInstance(), "请先登录");
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        }
    }

    /**
     * 权限获取回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 33 continues a number tap from JayceSpan. After a grant, the saved spanString opens
        // the dial confirm, and it is cleared afterwards so a later grant cannot reuse it.
        if (requestCode == 33) {
            if (MyUtils.verifyPermissions(grantResults)) {
                if (!TextUtils.isEmpty(spanString)) {
                    shifobaohaoDialog(spanString, "");
                }
                spanString = "";
            } else {
                ToastUtils.showCustomToast(mainActivity, "请打开电话权限");
            }
        }
        // Code 3 continues a share request, using the title, text, picture and topic id captured
        // when the action icon was tapped.
        if (requestCode == 3) {
            if (MyUtils.verifyPermissions(grantResults)) {
                ShareUtils.newinstance(mainActivity, sharePic, content, title, Constans.queryWebShareHt + "?topicId=" + topicId).initShare();
            } else {
                ToastUtils.showCustomToast(mainActivity, "请打开存储权限");
            }
        }
    }

    /**
     * 监听评论点击
     */
    private View.OnClickListener myClickListener = new View.OnClickListener() {
        // Click on a top-level comment. It stores the comment and its row, and clears
        // isSecondReply. The user's own comment, after a login check, opens the delete confirm.
        // Another user's comment opens the action sheet, with a dial row when the text contains
        // numbers.
        @Override
        public void onClick(View v) {
            isSecondReply = false;
            TextView textView = (TextView) v;
            commentBean = (CommentItemBean) textView.getTag(R.id.tag_commbean);
            // The row position was tagged on the comment during binding, so deletes and replies
            // act on the post that shows this comment.
            currentPosition = commentBean.getPosition();
            if (SPrefUtils.getInt("usrId", -1) == commentBean.getMemberId()) {
                final HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(mainActivity, Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean state = jsonObject.getBoolean("state");
                            if (state) {
                                //点击评论时处理
                                creatDialog(-1, 3,0);
                            } else {
                                ToastUtils.showCustomToast(mainActivity, "请先登录系统");
                                startActivity(new Intent(mainActivity, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
            } else {
                //判断评论内容是否含有电话号码
                if (MyUtils.getNumber(commentBean.getContent()).size() > 0) {
                    // Any number in the comment enables the dial option in the action sheet.
                    selectTelDialog(commentBean, true);
                } else {
                    selectTelDialog(commentBean, false);
                }
            }
        }
    };

    /**
     * 监听回复的点击事件
     */
    private View.OnClickListener myRcClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rebuilds dlgm with the plain confirm layout and keeps its message view in txt.
            // HFDialog later rebinds this dialog's buttons. isSecondReply is set, so a reply made
            // from here goes to the tapped reply's author.
            dlgm = new Dialog(mainActivity, R.style.mydlgstyle);
            View dlg = mainActivity.getLayoutInflater().inflate(R.layout.alert_dialog, null);
            txt = (TextView) dlg.findViewById(R.id.dangedaohang_neirong);
            dlgm.setContentView(dlg);
            isSecondReply = true;
            rcBean = (RcBean) v.getTag(R.id.tag_rcbean);
            commentBean = (CommentItemBean) v.getTag(R.id.tag_commbean);
            final List<RcBean> rcList = commentBean.getRcList();
            int memberId = rcBean.getMemberId();
            // The user's own reply, after a login check, goes straight to the delete confirm. Any
            // other reply opens the action sheet.
            if (SPrefUtils.getInt("usrId", -1) == memberId) {
                final HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                HTTPUtils1.postVolley(mainActivity, Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean state = jsonObject.getBoolean("state");
                            if (state) {
                                txt.setText("您是否要删除该条回复信息?");
                                HFDialog(rcList);
                            } else {
                                ToastUtils.showCustomToast(mainActivity, "请先登录系统");
                                startActivity(new Intent(mainActivity, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
            } else {
                if (MyUtils.getNumber(rcBean.getContent()).size() > 0) {
                    selectTelDialog1(rcBean, true);
                } else {
                    selectTelDialog1(rcBean, false);
                }
            }
        }

        /**
         * 回复操作对话框（拨号、删除、主页、回复）
         */
        private void selectTelDialog1(final RcBean rcBean, boolean phone) {
            // Action sheet for another user's reply, laid out like selectTelDialog. The rows are
            // dial (only when phone), delete (only for the topic's author), home page and reply.
            final Dialog selectDialog = new Dialog(mainActivity, R.style.mydlgstyle);
            View selectView = mainActivity.getLayoutInflater().inflate(R.layout.list_dialog_bh, null);
            TextView bhtxt = (TextView) selectView.findViewById(R.id.tv_dialog_bohao);
            View bhline = selectView.findViewById(R.id.view_bohao);
            if (phone) {
                bhtxt.setVisibility(View.VISIBLE);
                bhline.setVisibility(View.VISIBLE);
                bhtxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As for comments: one number dials directly after the permission check,
                        // several open a picker whose rows dial their own number.
                        if (MyUtils.getNumber(rcBean.getContent()).size() == 1) {
                            //检查权限
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                //申请拨打电话的权限
                                String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
                                requestPermissions(permissions, 1);
                            } else {
                                //调用拨号界面
                                final HashMap<String, String> map = MyUtils.getMap();
                                map.put("tel", MyUtils.getNumber(rcBean.getContent()).get(0));
                                map.put("stel", SPrefUtils.getString("usrTel", ""));
                                map.put("checksign", MyUtils.getAppKey(MyUtils.getNumber(rcBean.getContent()).get(0)));
                                map.put("platfrom", "android_" + MyUtils.getAppVersionName());
                                HTTPUtils1.postVolley(mainActivity, Constans.sentMsn, map, new VolleyListener() {
                                    @Override
                                    public void onResponse(String response) {

                                    }

                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                    }
                                });
                                Uri uri = Uri.parse("tel:" + MyUtils.getNumber(rcBean.getContent()).get(0));
                                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                startActivity(intent);
                            }
                            selectDialog.dismiss();
                        } else {
                            selectDialog.dismiss();
                            final Dialog dialog = new Dialog(mainActivity, R.style.mydlgstyle);
                            View view = mainActivity.getLayoutInflater().inflate(R.layout.list_dialog, null);
                            TextView datitle1 = (TextView) view.findViewById(R.id.dangedaohang);
                            datitle1.setText("请选择号码");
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
                                    if (null == convertView) {
                                        convertView = mainActivity.getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
                                        TextView shouji = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
                                        shouji.setText(telList.get(position));
                                        final RelativeLayout paddingrl = (RelativeLayout) MyUtils.getViewFromVH(convertView, R.id.rl_qiye_shouji);
                                        paddingrl.setPadding(MyUtils.Dp2Px(10), MyUtils.Dp2Px(10), MyUtils.Dp2Px(10), MyUtils.Dp2Px(10));
                                        paddingrl.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                    //申请拨打电话的权限
                                                    String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
                                                    ActivityCompat.requestPermissions(getActivity(), permissions, 1);
                                                } else {
                                                    final HashMap<String, String> map = MyUtils.getMap();
                                                    map.put("tel", MyUtils.getNumber(rcBean.getContent()).get(position));
                                                    map.put("stel", SPrefUtils.getString("usrTel", ""));
                                                    map.put("checksign", MyUtils.getAppKey(MyUtils.getNumber(rcBean.getContent()).get(position)));
                                                    map.put("platfrom", "android_" + MyUtils.getAppVersionName());
                                                    HTTPUtils1.postVolley(mainActivity, Constans.sentMsn, map, new VolleyListener() {
                                                        @Override
                                                        public void onResponse(String response) {

                                                        }

                                                        @Override
                                                        public void onErrorResponse(VolleyError error) {

                                                        }
                                                    });
                                                    //调用拨号界面
                                                    Uri uri = Uri.parse("tel:" + telList.get(position));
                                                    Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                                    startActivity(intent);
                                                }
                                                dialog.dismiss();
                                            }
                                        });
                                        return convertView;
                                    }
                                    return convertView;
                                }
                            });
                            view.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setContentView(view);
                            dialog.show();
                        }
                    }
                });
            } else {
                bhtxt.setVisibility(View.GONE);
                bhline.setVisibility(View.GONE);
            }
            //删除回复dialog
            try {
                TextView deltext = (TextView) selectView.findViewById(R.id.tv_dialog_delete);
                View delline = selectView.findViewById(R.id.view_pl);
                // The topic's author may delete any reply on the topic. rcBean's topicMemberId was
                // copied from the post during binding.
                if (SPrefUtils.getInt("usrId", -1) == rcBean.getTopicMemberId()) {
                    deltext.setVisibility(View.VISIBLE);
                    delline.setVisibility(View.VISIBLE);
                    deltext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectDialog.dismiss();
                            final HashMap<String, String> map = MyUtils.getMap();
                            map.put("token", SPrefUtils.getToken());
                            HTTPUtils1.postVolley(mainActivity, Constans.islogin, map, new VolleyListener() {
                                @Override
                                public void onResponse(String response) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        boolean state = jsonObject.getBoolean("state");
                                        if (state) {
                                            txt.setText("您是否要删除该条回复信息?");
                                            HFDialog(commentBean.getRcList());
                                        } else {
                                            ToastUtils.showCustomToast(mainActivity, "请先登录系统");
                                            startActivity(new Intent(mainActivity, LoginActivity.class));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                }

                            });
                        }
                    });
                } else {
                    deltext.setVisibility(View.GONE);
                    delline.setVisibility(View.GONE);
                }
            } catch (Throwable ex) {
            }
            selectView.findViewById(R.id.tv_dialog_zhuye).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDialog.dismiss();
                    Intent intent = new Intent(mainActivity, UserHomePagerActivity.class);
                    intent.putExtra("memberId", String.valueOf(rcBean.getMemberId()));
                    startActivity(intent);
                }
            });
            // Replying to a reply opens the input with a "回复" plus the reply author's name hint.
            // isSecondReply, set earlier by the click, routes the text to that author.
            selectView.findViewById(R.id.tv_dialog_pl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final HashMap<String, String> map = MyUtils.getMap();
                    map.put("token", SPrefUtils.getToken());
                    HTTPUtils1.postVolley(mainActivity, Constans.islogin, map, new VolleyListener() {
                        @Override
                        public void onResponse(String response) {
                            if (getActivity() == null) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean state = jsonObject.getBoolean("state");
                                if (state) {
                                    selectDialog.dismiss();
                                    // parentCommentId holds the parent comment's id, even when the reply
                                    // answers another reply. reply() sends it as belongId.
                                    parentCommentId = commentBean.getCommentId();
                                    String rc = "回复" + rcBean.getMemberNm();
                                    pinglunDialog(rc);
                                    isReply = true;
                                } else {
                                    ToastUtils.showCustomToast(mainActivity, "请先登录系统");
                                    startActivity(new Intent(mainActivity, LoginActivity.class));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
                }
            });
            selectDialog.setContentView(selectView);
            selectDialog.show();
        }

        /**
         * 删除回复确认对话框
         */
        private void HFDialog(final List<RcBean> rcList) {
            // Rebinds the confirm dialog prepared in myRcClickListener. Confirm deletes the tapped
            // rcBean only when it has a server-assigned id, and the dialog closes either way.
            dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlgm.dismiss();
                }
            });
            dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rcBean.getCommentId() != 0) {
                        delHuiFu(String.valueOf(postList.get(currentPosition).getTopicId()), String.valueOf(rcBean.getCommentId()));
                    }
                    dlgm.dismiss();
                }
            });
            dlgm.show();
        }
    };


    /**
     * 加载更多
     */
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {

        // Fades the back-to-top button with the running scroll sum: transparent at or above the
        // top, linear over the first height pixels, opaque beyond. With height 540, a sum of 270
        // gives alpha 0.5.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            overallXScroll = overallXScroll + dy;

            //滑动距离小于屏幕宽度的一半时更新透明度
            if (overallXScroll <= 0) {//滑到顶部透明度为0
                toTop.setAlpha(0.0f);
            } else if (overallXScroll > 0 && overallXScroll <= height) {
                float percent = (float) overallXScroll / height;
                toTop.setAlpha(percent);
            } else {
                toTop.setAlpha(1.0f);//超过以后显示为不透明
            }
        }

        @Override
        public void onBottom() {

            // While the footer shows Loading a request is already in flight, so reaching the
            // bottom again does nothing.
            LoadingFooter.State state = RecyclerViewFootStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // Another page is requested only while fewer rows are loaded than TOTAL_COUNTER
            // reports; otherwise the footer shows the end state.
            if (mCurrentCounter < TOTAL_COUNTER) {
                // loading more
                RecyclerViewFootStateUtils.setFooterViewState(mainActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // Load-more pages append without clearing or spinner, and without the full-list
                // notify; a failure rolls pageNo back.
                isRefresh = false;
                isNotify = false;
                pageNo++;
                getPoastList(currentId);
            } else {
                //the end
                RecyclerViewFootStateUtils.setFooterViewState(mainActivity, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    //自定义的Runnable
    private class LunBoTask extends Handler implements Runnable {
        //停止轮播
        public void stopLunbo() {
            //删除消息队列
            removeCallbacksAndMessages(null);
        }

        //开始轮播
        public void startLunbo() {
            // Pending callbacks are removed before posting, so only one 3500 ms cycle is queued at
            // a time.
            stopLunbo();
            //3.5秒滚动一次
            postDelayed(this, 3500);
        }

        /**
         * Advances BannerVp by one page and wraps at the end, then posts itself again for the next
         * step. With 4 pages, item 3 becomes (3 + 1) % 4 = 0.
         */
        @Override
        public void run() {
            //无限循环
            BannerVp.setCurrentItem((BannerVp.getCurrentItem() + 1) % BannerVp.getAdapter().getCount());
            //发送延时消息

            postDelayed(this, 3500);
        }
    }
}
