/*
 * Builds the home screen as a RecyclerView with a single item that holds every section: five ad
 * slots, a scrolling news strip, marble and granite grids, four topic tabs and three VR/video
 * tabs. initData posts one request carrying city, coordinates and platform. Its response fills the
 * shared list fields in place, and finishTask then attaches a new ShouyeAdapter whose bind reads
 * those lists. Two Handler tasks auto-advance the paged ad rows and are stopped on every rebind
 * and in onDestroyView. Phone buttons, the service popup and onRequestPermissionsResult share
 * request codes 1 to 3, and a one-tap login path stores the server's account fields in SPrefUtils.
 */
package com.stone.shouye;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.scb.scb126.R;
import com.stone.Tools.NetworkImageHolderViewByRadius;
import com.stone.Tools.mzbanner.holder.MZViewHolder;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.FaxianTabActivity;
import com.stone.activitysAndInnerFragments.TejiaActivity;
import com.stone.activitysAndInnerFragments.ZhanHuiJuTi;
import com.stone.activitysAndInnerFragments.chanqumap.activitys.KnowListActivity;
import com.stone.activitysAndInnerFragments.market.XiangXiShiChang;
import com.stone.activitysAndInnerFragments.shouyetuijian.RecommendMoreActivity;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;
import com.stone.app.StoneApplication;
import com.stone.base.LazyFragment;
import com.stone.bean.ShouYe;
import com.stone.bean.UserLoginJson;
import com.stone.community.TopicDetailsActivity;
import com.stone.conversion.MyConversitionActivity;
import com.stone.jingzhuang.JingZhuangSanDi;
import com.stone.menu.BrandAdActivity;
import com.stone.menu.LoginActivity;
import com.stone.menu.WebUrlActivity;
import com.stone.shouye.bannnerFragment.HorizontalScrollAdapter;
import com.stone.urtils.BaseUIConfig;
import com.stone.urtils.BoDaDialog;
import com.stone.urtils.CommonPop;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.EmojiFilter;
import com.stone.urtils.ExecutorManager;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.ToastUtils;
import com.stone.video.VcrDetailsActivity;
import com.seldalix.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ShouyeFragment extends LazyFragment implements View.OnClickListener {

    /**
     * Root view, inflated once and reused by later onCreateView calls until onDestroy sets it to
     * null.
     */
    private View mLayout;
    private MainActivity mainActivity;
    private RecyclerView mRecyclerView;
    private ShouyeAdapter shouyeAdapter;
    private SwipeRefreshLayout refreshLayout;
    private HTBaseAdapter htBaseAdapter;
    private BoDaDialog boDaDialog;
    private LinearLayout noNetWork;
    /**
     * These lists are cleared and refilled in place by each successful initData response. The
     * adapters keep references to the same list objects, so keeping the lists (rather than
     * replacing them) keeps those adapters in step.
     */
    private ArrayList<ShouYe.List2> marbkeArrayList = new ArrayList<>();
    private ArrayList<ShouYe.List2> gaArrayList = new ArrayList<>();
    private ArrayList<ShouYe.List1> gg1ArrayList = new ArrayList<>();
    private ArrayList<ShouYe.List2> gg2ArrayList = new ArrayList<>();
    private ArrayList<ShouYe.List3> gg3ArrayList = new ArrayList<>();
    private ArrayList<ShouYe.List2> gg4ArrayList = new ArrayList<>();
    private ArrayList<ShouYe.List5> gg5ArrayList = new ArrayList<>();
    private ArrayList<ShouYe.List6> gongyingList = new ArrayList<>();
    private ArrayList<ShouYe.List6> qiugouList = new ArrayList<>();
    private ArrayList<ShouYe.List6> zhaoshangList = new ArrayList<>();
    private ArrayList<ShouYe.List6> zhaopinList = new ArrayList<>();
    private ArrayList<ShouYe.ListVr> changquList = new ArrayList<>();
    private ArrayList<ShouYe.ListVr> qiyevrList = new ArrayList<>();
    private ArrayList<ShouYe.ListVr> qiyeVideo = new ArrayList<>();
    private ArrayList<ShouYe.News> newsArrayList = new ArrayList<>();
    /**
     * One string key per page of ad slot 2, built in onBindViewHolder. Its size is both the page
     * count and the number of indicator dots.
     */
    private ArrayList<String> shuliang = new ArrayList<>();
    /**
     * The same page keys for ad slot 4, which always puts 8 items on a page.
     */
    private ArrayList<String> shuliang3 = new ArrayList<>();
    /**
     * Both tasks are recreated on every bind. The previous ones are stopped first so that only one
     * auto-advance loop runs per pager.
     */
    private LunBoTask2 lunBoTask2;
    private LunBoTask3 lunBoTask3;
    private VRAdapter vrAdapter;
    private FragmentManager fm;
    /**
     * Rows for the scrolling news strip. setViews appends to this list, and the bind clears it
     * first so that repeated binds do not duplicate rows.
     */
    private List<View> views = new ArrayList<>();
    /**
     * Assigned in the ViewHolder constructor in tab order (qiugou, gongying, zhaoshang, zhaopin).
     * setClickColor indexes this array and underLines by that order, so it needs a holder to exist
     * first.
     */
    private TextView[] textViews;
    private View[] underLines;
    /**
     * Target size of the list that getStoneRadom returns.
     */
    private int xprdcount = 12;
    private CommonPop popupWindow;
    /**
     * Full image URLs for the ConvenientBanner slots, each made by prefixing Constans.adlogourl to
     * an item's pic. A URL's position matches its item's position in gg1ArrayList, gg3ArrayList or
     * gg5ArrayList.
     */
    private ArrayList<String> topImages = new ArrayList<>();
    private ArrayList<String> bannerImages2 = new ArrayList<>();
    private ArrayList<String> bannerImages5 = new ArrayList<>();
    private String telString;
    /**
     * Fallback city that initData uses when Constans.locatCity is empty. It is read in
     * finishCreateView.
     */
    private String cityNm = "";
    /**
     * News type labels, indexed in setViews by an item's isType minus 1. The response's newsType
     * can replace it, and setViews fills in built-in labels while it is empty.
     */
    private String[] newType = new String[]{};
    private String picUrl = "";
    /**
     * The login helper and its listener are assigned in sdkInit, and the helper again in
     * oneKeyLogin. getLoginToken and getResultWithToken use the helper as it stands.
     */
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private TokenResultListener mTokenResultListener;
    private BaseUIConfig mUIConfig;

    @Override
    protected void onVisible() {
        // Deletes the cached files under the two Constans image paths each time the base class
        // calls this visibility hook.
        MyUtils.DeleteFile(new File(Constans.FXTP_IMAGE));
        MyUtils.DeleteFile(new File(Constans.DIR_IMAGE));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once. Later calls return the same tree, which is why it must
        // be detached below.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_shouye, container, false);
        }
        // A view can have only one parent, and returning a tree still attached to its old
        // container would throw when the new container adds it.
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        fm = getChildFragmentManager();
        // activity is an inherited field. The cast assumes the host is MainActivity; any other
        // host throws ClassCastException here.
        mainActivity = (MainActivity) activity;
        // Receives whatever mPhoneNumberAuthHelper holds at this moment. Only sdkInit and
        // oneKeyLogin assign that field.
        mUIConfig = BaseUIConfig.init(0, mainActivity, mPhoneNumberAuthHelper);
        boDaDialog = new BoDaDialog(mainActivity);
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        noNetWork = mLayout.findViewById(R.id.is_netWork);
        mLayout.findViewById(R.id.tv_baike).setOnClickListener(this);
        mLayout.findViewById(R.id.tv_tuijianhuati).setOnClickListener(this);
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerview_shouye);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));
        // Pull-to-refresh calls initData directly, so refreshes skip the one-time guard in
        // lazyLoad.
        refreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.refreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_cccbcb));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        cityNm = StoneApplication.getCity();
        // isPrepared must be true before lazyLoad runs, or lazyLoad returns without loading. The
        // first load happens here only if the inherited isVisible flag is already set.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the views exist and the fragment is visible. Resetting isPrepared
        // afterwards makes later calls do nothing until finishCreateView runs again.
        if (!isPrepared || !isVisible) return;
        initData();
        isPrepared = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each task reposts itself every 6000 or 3500 ms, so without stopping it the task keeps
        // turning a pager that no longer belongs to a shown view.
        if (lunBoTask2 != null) lunBoTask2.stopLunbo();
        if (lunBoTask3 != null) lunBoTask3.stopLunbo();
        mRecyclerView.setAdapter(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing mainActivity makes finishTask return early when a response arrives after the
        // fragment is destroyed.
        mLayout = null;
        mainActivity = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_vr_more:
                // isFastDoubleClick filters a repeated tap so that the target is not opened twice.
                if (CommonUtils.isFastDoubleClick())
                    return;
                mainActivity.setViewPager("VR");
                break;
            case R.id.rl_pinpai_more:
                startActivity(new Intent(activity, BrandAdActivity.class).putExtra("adType", "15"));
                break;
            case R.id.tv_baike:
                startActivity(new Intent(activity, KnowListActivity.class));
                break;
            case R.id.tv_tuijianhuati:
                startActivity(new Intent(activity, RecommendMoreActivity.class));
                break;
            case R.id.rl_quanzi_more:
                mainActivity.tiaozhuan();
                break;
            case R.id.rl_guanggao:
                // This path continues only when Constans.serviceTel is non-empty. With CALL_PHONE
                // granted it dials adTel through BoDaDialog; otherwise it asks for the permission
                // with code 2, and onRequestPermissionsResult dials adTel once the permission is
                // granted.
                if (!TextUtils.isEmpty(Constans.serviceTel)) {
                    if (ContextCompat.checkSelfPermission(mainActivity, android.Manifest.permission.CALL_PHONE)
                            == PackageManager.PERMISSION_GRANTED) {
                        boDaDialog.ShouJiBoHao(Constans.adTel);
                    } else {
                        requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, 2);
                    }
                } else {
                    ToastUtils.showCustomToast(mainActivity, "暂未开通广告热线!");
                }
                break;
            case R.id.rl_kefu:
                showChatPopuwindow();
                break;
            case R.id.rl_caigou:
                // Same pattern as the ad line, but for caigouTel with request code 3. The number
                // is shown by BoDaDialog only when serviceTel is non-empty and the permission is
                // held.
                if (!TextUtils.isEmpty(Constans.serviceTel)) {
                    if (ContextCompat.checkSelfPermission(mainActivity, android.Manifest.permission.CALL_PHONE)
                            == PackageManager.PERMISSION_GRANTED) {
                        boDaDialog.ShouJiBoHao(Constans.caigouTel);
                    } else {
                        requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, 3);
                    }
                } else {
                    ToastUtils.showCustomToast(mainActivity, "暂未开通采购热线!");
                }
                break;
            case R.id.rl_marble_more:
                if (CommonUtils.isFastDoubleClick())
                    return;
                startActivity(new Intent(activity, BrandAdActivity.class).putExtra("adType", "39"));
                break;
            case R.id.rl_griate_more:
                if (CommonUtils.isFastDoubleClick())
                    return;
                startActivity(new Intent(activity, BrandAdActivity.class).putExtra("adType", "40"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 opens the dialer on serviceTel after a grant, code 2 dials adTel and code 3
        // dials caigouTel. Any other code is passed to super only.
        if (requestCode == 1) {
            // MyUtils.verifyPermissions decides from grantResults whether the request was granted.
            // A refusal only shows a toast asking the user to enable the phone permission.
            if (MyUtils.verifyPermissions(grantResults)) {
                // ACTION_DIAL opens the dialer with the number filled in, unlike the BoDaDialog
                // path used for codes 2 and 3.
                mainActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constans.serviceTel)));
            } else {
                ToastUtils.showCustomToast(mainActivity, "请打开电话权限");
            }
        }
        if (requestCode == 2) {
            if (MyUtils.verifyPermissions(grantResults)) {
                boDaDialog.ShouJiBoHao(Constans.adTel);
            } else {
                ToastUtils.showCustomToast(mainActivity, "请打开电话权限");
            }
        }
        if (requestCode == 3) {
            if (MyUtils.verifyPermissions(grantResults)) {
                boDaDialog.ShouJiBoHao(Constans.caigouTel);
            } else {
                ToastUtils.showCustomToast(mainActivity, "请打开电话权限");
            }
        }
    }

    /**
     * This fetches the whole home page in one request and shows the refresh spinner. The spinner
     * is stopped when onResponse finishes or by isEmptyView on error.
     */
    private void initData() {
        // The spinner is turned off in onResponse after parsing or in isEmptyView on error, so
        // every path of this request ends it.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> map = MyUtils.getMap();
        // Prefers the located city. For example, when Constans.locatCity is empty, the city read
        // in finishCreateView is sent instead.
        if (!TextUtils.isEmpty(Constans.locatCity)) {
            map.put("cityNm", Constans.locatCity);
        } else {
            map.put("cityNm", cityNm);
        }
        map.put("stoneAd", "1");
        // Longitude goes under the key "Log" and latitude under "Lat", both turned into strings by
        // concatenation.
        map.put("Log", StoneApplication.getInstance().getLon() + "");
        map.put("platForm", "android");
        map.put("Lat", StoneApplication.getInstance().getLat() + "");
        HTTPUtils1.postVolley(activity, Constans.ShouYeURL,
                map, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the no-network layout replaces the list. finishTask
                        // is not called, so the old adapter stays attached but hidden.
                        isEmptyView();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            ShouYe shouYe = JSON.parseObject(response, ShouYe.class);
                            // When state is false the lists keep their previous contents. Control
                            // still reaches finishTask below, which rebuilds the adapter from that
                            // old data.
                            if (shouYe.getState()) {
                                if (refreshLayout != null) {
                                    refreshLayout.setRefreshing(false);
                                }
                                hideEmptyView();

                                // Each getter returns a nested JSON string that is parsed again
                                // into a typed list. The TypeReference subclass keeps the element
                                // type that generics would otherwise erase. All parsing runs
                                // before any list is cleared, so a parse exception leaves the
                                // previous data untouched.
                                ArrayList<ShouYe.List2> list2s = JSON.parseObject(shouYe.getMarbleAd(), new TypeReference<ArrayList<ShouYe.List2>>() {
                                });
                                ArrayList<ShouYe.List2> garList = JSON.parseObject(shouYe.getGriateAd(), new TypeReference<ArrayList<ShouYe.List2>>() {
                                });
                                ArrayList<ShouYe.List1> list1s = JSON.parseObject(shouYe.getList1(), new TypeReference<ArrayList<ShouYe.List1>>() {
                                });
                                ArrayList<ShouYe.List2> list2 = JSON.parseObject(shouYe.getList2(), new TypeReference<ArrayList<ShouYe.List2>>() {
                                });
                                ArrayList<ShouYe.List3> list3 = JSON.parseObject(shouYe.getList3(), new TypeReference<ArrayList<ShouYe.List3>>() {
                                });
                                ArrayList<ShouYe.List2> list4 = JSON.parseObject(shouYe.getList4(), new TypeReference<ArrayList<ShouYe.List2>>() {
                                });
                                ArrayList<ShouYe.List5> list5 = JSON.parseObject(shouYe.getList5(), new TypeReference<ArrayList<ShouYe.List5>>() {
                                });
                                ArrayList<ShouYe.List6> list6 = JSON.parseObject(shouYe.getGongying(), new TypeReference<ArrayList<ShouYe.List6>>() {
                                });
                                ArrayList<ShouYe.List6> list7 = JSON.parseObject(shouYe.getQiugou(), new TypeReference<ArrayList<ShouYe.List6>>() {
                                });
                                ArrayList<ShouYe.List6> list8 = JSON.parseObject(shouYe.getZhaoshang(), new TypeReference<ArrayList<ShouYe.List6>>() {
                                });
                                ArrayList<ShouYe.List6> list9 = JSON.parseObject(shouYe.getZhaopin(), new TypeReference<ArrayList<ShouYe.List6>>() {
                                });
                                ArrayList<ShouYe.News> news = JSON.parseObject(shouYe.getNews(), new TypeReference<ArrayList<ShouYe.News>>() {
                                });
                                ArrayList<ShouYe.ListVr> changDi = JSON.parseObject(shouYe.getChanquVr(), new TypeReference<ArrayList<ShouYe.ListVr>>() {
                                });
                                ArrayList<ShouYe.ListVr> qiyevr = JSON.parseObject(shouYe.getQiyeVr(), new TypeReference<ArrayList<ShouYe.ListVr>>() {
                                });
                                ArrayList<ShouYe.ListVr> video = JSON.parseObject(shouYe.getQiyeVideo(), new TypeReference<ArrayList<ShouYe.ListVr>>() {
                                });
                                // Lists are emptied and refilled rather than replaced because the
                                // adapters built in onBindViewHolder hold these same list objects.
                                marbkeArrayList.clear();
                                gaArrayList.clear();
                                gg1ArrayList.clear();
                                gg2ArrayList.clear();
                                gg3ArrayList.clear();
                                gg4ArrayList.clear();
                                gg5ArrayList.clear();
                                gongyingList.clear();
                                qiugouList.clear();
                                zhaoshangList.clear();
                                zhaopinList.clear();
                                newsArrayList.clear();
                                changquList.clear();
                                qiyevrList.clear();
                                qiyeVideo.clear();
                                marbkeArrayList.addAll(list2s);
                                gaArrayList.addAll(garList);
                                gg1ArrayList.addAll(list1s);
                                gg2ArrayList.addAll(list2);
                                if (!TextUtils.isEmpty(shouYe.getNewsType())) {
                                    // Splits on a literal vertical bar (escaped because split
                                    // takes a regex). For example, "A|B|C" gives three labels, and
                                    // setViews maps isType 1 to "A". An empty value keeps the
                                    // labels from before.
                                    newType = shouYe.getNewsType().split("\\|");
                                }
                                //广告位banner
                                topImages.clear();
                                // URLs are added in list order, so a banner position indexes both
                                // topImages and gg1ArrayList in the click handler.
                                for (int i = 0; i < gg1ArrayList.size(); i++) {
                                    topImages.add(Constans.adlogourl + gg1ArrayList.get(i).getPic());
                                }
                                gg3ArrayList.addAll(list3);
                                bannerImages2.clear();
                                for (int i = 0; i < gg3ArrayList.size(); i++) {
                                    bannerImages2.add(Constans.adlogourl + gg3ArrayList.get(i).getPic());
                                }
                                gg4ArrayList.addAll(list4);
                                gg5ArrayList.addAll(list5);
                                bannerImages5.clear();
                                for (int i = 0; i < gg5ArrayList.size(); i++) {
                                    bannerImages5.add(Constans.adlogourl + gg5ArrayList.get(i).getPic());
                                }
                                gongyingList.addAll(list6);
                                qiugouList.addAll(list7);
                                zhaoshangList.addAll(list8);
                                zhaopinList.addAll(list9);
                                newsArrayList.addAll(news);
                                // Contact values overwrite the static Constans fields only when
                                // non-empty, so an empty value in a later response keeps the
                                // earlier number. onClick, showChatPopuwindow and the bind read
                                // these fields.
                                if (!TextUtils.isEmpty(shouYe.getQq())) {
                                    Constans.qq = shouYe.getQq();
                                }
                                if (!TextUtils.isEmpty(shouYe.getWechat())) {
                                    Constans.wechat = shouYe.getWechat();
                                }
                                if (!TextUtils.isEmpty(shouYe.getServiceTel())) {
                                    Constans.serviceTel = shouYe.getServiceTel();
                                }
                                if (!TextUtils.isEmpty(shouYe.getAdTel())) {
                                    Constans.adTel = shouYe.getAdTel();
                                }
                                if (!TextUtils.isEmpty(shouYe.getCaigouTel())) {
                                    Constans.caigouTel = shouYe.getCaigouTel();
                                }
                                // The links object is stored as a JSON string under the preference
                                // key "links".
                                SPrefUtils.setString("links", JSON.toJSONString(shouYe.getLinks()));
                                changquList.addAll(changDi);
                                qiyevrList.addAll(qiyevr);
                                qiyeVideo.addAll(video);
                                telString = shouYe.getSaleTel();
                            }
                        } catch (Exception e) {
                            // Any exception in parsing or copying ends up here. Lists that were
                            // already cleared before the failure stay partly filled, and execution
                            // continues to stop the spinner and call finishTask.
                            ToastUtils.showCustomToast(mainActivity, "解析失败");
                        }
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        // Runs after success, after a false state and after a parse failure alike,
                        // so the adapter is rebuilt in each of these cases.
                        finishTask();
                    }
                });
    }

    @Override
    protected void finishTask() {
        // A response that arrives after onDestroy finds mainActivity null and stops here, before
        // any view is touched.
        if (mainActivity == null)
            return;
        // A new adapter makes the RecyclerView bind its single item again, so every section
        // re-reads the lists just filled.
        shouyeAdapter = new ShouyeAdapter();
        mRecyclerView.setAdapter(shouyeAdapter);
        //根据过期时间，提醒用户
        if (TextUtils.isEmpty(SPrefUtils.getString("isPastTime", ""))) {
            if (!TextUtils.isEmpty(SPrefUtils.getString("evalid", ""))) {
                long timeCount = MyUtils.countTimeForDay(SPrefUtils.getString("evalid", "") + " 00:00");
                // A count from 0 to 3 uses the CommonUtils.isLastOneDay check, and a count from 5
                // to 30 uses isLastOneWeek; either check can cancel the dialog. For example, a
                // count of 2 takes the first branch, 10 takes the second, and 4 or 45 shows
                // nothing.
                if (timeCount >= 0l && timeCount <= 3l) {
                    if (CommonUtils.isLastOneDay()) return;
                    // Posting to a Handler delays the dialog until the current callback has
                    // returned.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            setTimeOutDialog(timeCount);
                        }
                    });
                } else if (timeCount > 4l && timeCount <= 30l) {
                    if (CommonUtils.isLastOneWeek()) return;
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            setTimeOutDialog(timeCount);
                        }
                    });
                }
            }
        } else {
            // When reminders are switched off, the flag is cleared once the count exceeds 60 (for
            // example 61), so reminders come back for a later expiry date.
            if (!TextUtils.isEmpty(SPrefUtils.getString("evalid", ""))) {
                long timeCount = MyUtils.countTimeForDay(SPrefUtils.getString("evalid", "") + " 00:00");
                if (timeCount > 60l) {
                    SPrefUtils.setString("isPastTime", "");
                }
            }
        }
    }

    /**
     * Shows a two-button reminder with the day count in its text. The confirm button opens the
     * dialer on the "serviceTel" preference, using a fixed number when that key is absent. The
     * cancel button sets "isPastTime", which sends finishTask to its else branch from then on.
     */
    private void setTimeOutDialog(long timeCount) {
        final Dialog wechatDlgm = new Dialog(mainActivity, R.style.mydlgstyle);
        wechatDlgm.setContentView(R.layout.alert_dialog);
        TextView dangedaohang_tv = (TextView) wechatDlgm.findViewById(R.id.dangedaohang);
        TextView dangedaohang_neirong = (TextView) wechatDlgm.findViewById(R.id.dangedaohang_neirong);
        dangedaohang_tv.setText("提示:用户操作提醒？");
        dangedaohang_neirong.setGravity(Gravity.CENTER);
        dangedaohang_neirong.setText("您的账号将在" + timeCount + "天后过期，请及时续费。");
        TextView queding = (TextView) wechatDlgm.findViewById(R.id.dialog_daishangkexueyuan_queding);
        queding.setText("联系客服");
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the tap time under "lastClickTime" before leaving for the dialer.
                SPrefUtils.setLong("lastClickTime", System.currentTimeMillis());
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + SPrefUtils.getString("serviceTel", "4000000000"));
                intent.setData(data);
                mainActivity.startActivity(intent);
                wechatDlgm.dismiss();
            }
        });
        TextView quxiao = (TextView) wechatDlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao);
        quxiao.setText("不再提示");
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPrefUtils.setString("isPastTime", "已过期");
                wechatDlgm.dismiss();
            }
        });
        wechatDlgm.show();
    }

    /**
     * 一键登录：配置授权页并获取Token
     */
    private void oneKeyLogin() {
        // Passes mTokenResultListener as it stands, so sdkInit must run first for token results to
        // reach that listener. The page is configured before the token request so that the request
        // shows the configured page.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(StoneApplication.getInstance(), mTokenResultListener);
        mUIConfig.configAuthPage();
        getLoginToken(5000);
    }

    /**
     * 一键登录初始化
     *
     * @param authSDKInfo
     */
    public void sdkInit(String authSDKInfo) {
        // The listener only logs on code "600001". On "600000" it closes the page, sends the token
        // to the server through OneKeyLogin and detaches itself. Any exception from parsing the
        // result is printed and ignored.
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.e("TAG", "唤起授权页成功：" + s);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.e("TAG", "获取token成功");
                        getResultWithToken(tokenRet.getToken());
                        OneKeyLogin(tokenRet.getToken());
                        // Detaching after a token has been handled means the listener does not
                        // process more results from this helper instance.
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                try {
                    "700000".equals(TokenRet.fromJson(s).getCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The failure path also detaches the listener, whatever code the result carried.
                mPhoneNumberAuthHelper.setAuthListener(null);
            }
        };
        // Registers the listener, enables the SDK logger, passes the given auth info and then runs
        // the environment check with argument 2. Login calls rely on this setup having run.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(StoneApplication.getInstance(), mTokenResultListener);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        mPhoneNumberAuthHelper.setAuthSDKInfo(authSDKInfo);
        mPhoneNumberAuthHelper.checkEnvAvailable(2);
    }

    /**
     * 获取一键登录Token
     */
    public void getLoginToken(int timeOut) {
        // Forwards to the helper set by sdkInit or oneKeyLogin, with timeOut passed through
        // unchanged (5000 from oneKeyLogin).
        mPhoneNumberAuthHelper.getLoginToken(StoneApplication.getInstance(), timeOut);
    }

    /**
     * 关闭授权页
     *
     * @param token
     */
    public void getResultWithToken(final String token) {
        // The work starts on ExecutorManager and then returns to the UI thread through
        // runOnUiThread, so quitLoginPage always runs on the main thread. mainActivity must still
        // be non-null when the task runs.
        ExecutorManager.run(new Runnable() {
            @Override
            public void run() {
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPhoneNumberAuthHelper.quitLoginPage();
                    }
                });
            }
        });
    }

    /**
     * 一键登录
     */
    private void OneKeyLogin(String token) {
        // Sends the login token with the platform name. The response fields are written to
        // SPrefUtils one by one in this order.
        HashMap<String, String> map = MyUtils.getMap();
        map.put("accessToken", token);
        map.put("platform", "android");
        HTTPUtils1.postVolley(StoneApplication.getInstance(), Constans.onekeyloginURL, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // JSONObject getters throw JSONException when a key is missing. Writes stop at
                    // the first missing key and the earlier ones stay, including the two login
                    // flags set just below.
                    Toast.makeText(StoneApplication.getInstance(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    SPrefUtils.setBoolean("ptLogin", true);
                    SPrefUtils.setBoolean("isLogin", true);
                    SPrefUtils.setString("ptId", jsonObject.getString("ptId"));
                    SPrefUtils.setString("ptTp", String.valueOf(jsonObject.getInt("ptTp")));
                    // 缺少usrId时在此处抛出异常
                    jsonObject.getInt("usrId");
                    SPrefUtils.setString("token", jsonObject.getString("token"));
                    SPrefUtils.setString("usrTel", jsonObject.getString("usrTel"));
                    SPrefUtils.setInt("isSh", jsonObject.getInt("isSh"));
                    SPrefUtils.setInt("usrId", jsonObject.getInt("usrId"));
                    SPrefUtils.setString("usrNo", jsonObject.getString("usrNo"));
                    SPrefUtils.setString("usrBgPic", jsonObject.getString("usrBgPic"));
                    SPrefUtils.setString("usrHead", jsonObject.getString("usrHead"));
                    // An empty usrName is replaced with the built-in default display name.
                    if (TextUtils.isEmpty(jsonObject.getString("usrName"))) {
                        SPrefUtils.setString("usrName", "石材宝用户");
                    } else {
                        SPrefUtils.setString("usrName", jsonObject.getString("usrName"));
                    }
                    SPrefUtils.setInt("messageBadge", jsonObject.getInt("messageBadge"));
                    SPrefUtils.setString("isLoginType", jsonObject.getString("isLoginType"));
                    SPrefUtils.setString("serviceTel", jsonObject.getString("serviceTel"));
                    SPrefUtils.setString("imName", jsonObject.getString("ImName"));
                    SPrefUtils.setString("imPwd", jsonObject.getString("ImPwd"));
                    SPrefUtils.setInt("tp", jsonObject.getInt("usrTp"));
                    SPrefUtils.setInt("video", jsonObject.getInt("video"));
                    SPrefUtils.setInt("isChongfa", jsonObject.getInt("isChongfa"));
                    SPrefUtils.setInt("qyTejia", jsonObject.getInt("qyTejia"));
                    SPrefUtils.setInt("qzPic", jsonObject.getInt("qzPic"));
                    // usrTp 5 skips all merchant keys, and usrTp 4 writes the merchant keys but
                    // not MarketCount. For example, usrTp 3 writes everything, 4 all but
                    // MarketCount, and 5 none of the five merchant keys.
                    if (jsonObject.getInt("usrTp") != 5) {
                        SPrefUtils.setInt("merchantID", jsonObject.getInt("merchantID"));
                        SPrefUtils.setString("merchantNm", jsonObject.getString("merchantNm"));
                        SPrefUtils.setString("product", jsonObject.getString("product"));
                        SPrefUtils.setString("headpic", jsonObject.getString("headpic"));
                        SPrefUtils.setInt("isRz", jsonObject.getInt("isRz"));
                        if (jsonObject.getInt("usrTp") != 4) {
                            SPrefUtils.setInt("MarketCount", jsonObject.getInt("MarketCount"));
                        }
                    }
                    SPrefUtils.setString("tips", jsonObject.getString("tips"));
                    SPrefUtils.setInt("qyJingzhuang", jsonObject.getInt("qyJingzhuang"));
                    SPrefUtils.setInt("qyBanner", jsonObject.getInt("qyBanner"));
                    SPrefUtils.setInt("qyDingwei", jsonObject.getInt("qyDingwei"));
                    SPrefUtils.setInt("allType", jsonObject.getInt("allType"));
                    SPrefUtils.setInt("qyLianxi", jsonObject.getInt("qyLianxi"));
                    SPrefUtils.setInt("qyBancaifenlei", jsonObject.getInt("qyBancaifenlei"));
                    SPrefUtils.setInt("qyBancai", jsonObject.getInt("qyBancai"));
                    SPrefUtils.setInt("qyChanpin", jsonObject.getInt("qyChanpin"));
                    SPrefUtils.setInt("qyXiangcefenlei", jsonObject.getInt("qyXiangcefenlei"));
                    SPrefUtils.setInt("qyXiangce", jsonObject.getInt("qyXiangce"));
                    SPrefUtils.setInt("mdCount", jsonObject.getInt("mdCount"));
                    SPrefUtils.setInt("mdBannerpt", jsonObject.getInt("mdBannerpt"));
                    SPrefUtils.setInt("mdLianxipt", jsonObject.getInt("mdLianxipt"));
                    SPrefUtils.setInt("mdChanpinpt", jsonObject.getInt("mdChanpinpt"));
                    SPrefUtils.setInt("mdTujipt", jsonObject.getInt("mdTujipt"));
                    SPrefUtils.setInt("mdBannerrz", jsonObject.getInt("mdBannerrz"));
                    SPrefUtils.setInt("mdLianxirz", jsonObject.getInt("mdLianxirz"));
                    SPrefUtils.setInt("mdChanpinrz", jsonObject.getInt("mdChanpinrz"));
                    SPrefUtils.setInt("mdTujirz", jsonObject.getInt("mdTujirz"));
                    SPrefUtils.setInt("wlFuwu", jsonObject.getInt("wlFuwu"));
                    SPrefUtils.setInt("wlLuxian", jsonObject.getInt("wlLuxian"));
                    SPrefUtils.setInt("isDelete", jsonObject.getInt("isDelete"));
                    SPrefUtils.setString("license", jsonObject.getString("license"));
                    SPrefUtils.setString("identity1", jsonObject.getString("identity1"));
                    SPrefUtils.setString("identity2", jsonObject.getString("identity2"));

                    // The same response is parsed again with fastjson to read marketList. Only the
                    // first market's id, isTj and name are saved, and an empty or null list leaves
                    // the earlier values. Only JSONException is caught around this block.
                    UserLoginJson userLoginJson = JSON.parseObject(response, UserLoginJson.class);
                    if (userLoginJson.getState()) {
                        //获得市场集合
                        ArrayList<UserLoginJson.MarketList> marketLists = JSON.parseObject(userLoginJson.getMarketList(), new TypeReference<ArrayList<UserLoginJson.MarketList>>() {
                        });
                        if (marketLists != null && marketLists.size() > 0) {
                            SPrefUtils.setInt("marketId", marketLists.get(0).getMarketId());
                            SPrefUtils.setInt("isTj", marketLists.get(0).getIsTj());
                            SPrefUtils.setString("marketNm", marketLists.get(0).getMarketNm());
                        }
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
     * A Handler that is its own Runnable. startLunbo schedules run after 6000 ms, and run advances
     * the pager and reposts itself, so the loop continues until stopLunbo. For example, with 3
     * pages and current item 2, (2 + 1) % 3 moves to page 0.
     */
    private class LunBoTask2 extends Handler implements Runnable {
        private ViewPager BannerVp2;

        public LunBoTask2(ViewPager banner) {
            this.BannerVp2 = banner;
        }

        public void stopLunbo() {
            // A null token removes every callback and message this handler has queued, including
            // its own pending run.
            removeCallbacksAndMessages(null);
        }

        public void startLunbo() {
            // Stopping first means repeated starts (one for each idle scroll state) leave a single
            // pending run instead of several loops.
            stopLunbo();
            postDelayed(this, 6000);
        }

        @Override
        public void run() {
            // With no adapter the pager is left as it is, but the task still reposts, so it keeps
            // checking every 6000 ms.
            if (BannerVp2.getAdapter() != null) {
                BannerVp2.setCurrentItem((BannerVp2.getCurrentItem() + 1) % BannerVp2.getAdapter().getCount());
            }
            postDelayed(this, 6000);
        }
    }

    /**
     * Same loop as LunBoTask2, but at 3500 ms and for ad slot 4. clearItem removes the pager's
     * child views.
     */
    private class LunBoTask3 extends Handler implements Runnable {
        private ViewPager BannerVp3;

        public LunBoTask3(ViewPager banner) {
            this.BannerVp3 = banner;
        }

        public void stopLunbo() {
            removeCallbacksAndMessages(null);
        }

        public void clearItem() {
            BannerVp3.removeAllViews();
        }

        public void startLunbo() {
            stopLunbo();
            postDelayed(this, 3500);
        }

        @Override
        public void run() {
            if (BannerVp3.getAdapter() != null) {
                BannerVp3.setCurrentItem((BannerVp3.getCurrentItem() + 1) % BannerVp3.getAdapter().getCount());
            }
            postDelayed(this, 3500);
        }
    }

    /**
     * Reports exactly one item, and onBindViewHolder fills all sections of the page into that
     * item's holder.
     */
    class ShouyeAdapter extends RecyclerView.Adapter {
        /**
         * Reads mainActivity when the adapter is constructed, which finishTask does only after
         * checking that mainActivity is non-null.
         */
        private LayoutInflater mLayoutInflater = mainActivity.getLayoutInflater();
        private ViewHolder myHolder;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            myHolder = new ViewHolder(mLayoutInflater
                    .inflate(R.layout.fragment_shouye_item, parent, false));
            return myHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Old tasks keep reposting on their old pagers unless stopped before the fields are
            // replaced, and the page-change listeners below use whatever these fields hold.
            if (lunBoTask2 != null) lunBoTask2.stopLunbo();
            if (lunBoTask3 != null) lunBoTask3.stopLunbo();
            lunBoTask2 = new LunBoTask2(viewHolder.BannerVp2);
            lunBoTask3 = new LunBoTask3(viewHolder.BannerVp3);
            viewHolder.tvCgTel.setText(Constans.caigouTel);
            viewHolder.tvAdTel.setText(Constans.adTel);
            //新闻滚动
            if (newsArrayList.size() > 0) {
                viewHolder.sys_news.setVisibility(View.VISIBLE);
                viewHolder.toutiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mainActivity, FaxianTabActivity.class));
                    }
                });
                views.clear();
                setViews();
                viewHolder.upMarqueeView.setViews(views);
                viewHolder.upMarqueeView.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view) {
                        selectType(newsArrayList.get(position).getIsType(), newsArrayList.get(position).getToId(), newsArrayList.get(position).getIsRz()
                                , newsArrayList.get(position).getId(), newsArrayList.get(position).getTitle(), newsArrayList.get(position).getTemplateId());

                    }
                });
            } else {
                viewHolder.sys_news.setVisibility(View.GONE);
            }
            // Both of these views forward to toutiao's click. They reach FaxianTabActivity only
            // when the news branch above has set toutiao's listener.
            viewHolder.rexian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.toutiao.performClick();
                }
            });
            viewHolder.rlToutiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.toutiao.performClick();
                }
            });
            //广告位1
            if (gg1ArrayList.size() >= 1 && SPrefUtils.getInt("tuijianad", 0) <= 1) {
                viewHolder.BannerVp1.setVisibility(View.VISIBLE);
                viewHolder.BannerVp1.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 3;
                viewHolder.BannerVp1.setPages(
                        new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                            @Override
                            public NetworkImageHolderViewByRadius createHolder() {
                                return new NetworkImageHolderViewByRadius();
                            }
                        }, topImages)
                        //设置指示器的方向
                        .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                viewHolder.BannerVp1.startTurning(5000);
                viewHolder.BannerVp1.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (gg1ArrayList.get(position).getMerchantId() > 0) {
                            MyUtils.startActivityWithParams(mainActivity, gg1ArrayList.get(position).getMtp(),
                                    gg1ArrayList.get(position).getMerchantId() + "", gg1ArrayList.get(position).getIsRz(), gg1ArrayList.get(position).getTemplateId());
                            if (gg1ArrayList.get(position).getMtp() == 2) {
                                MyUtils.setEnterpriseBigData(mainActivity, gg1ArrayList.get(position).getMerchantId(), "", "首页~广告位1", "", "", "",
                                        "", "");
                            }
                            if (gg1ArrayList.get(position).getMtp() == 4) {
                                MyUtils.setWuliuBigData(mainActivity, gg1ArrayList.get(position).getMerchantId(), "", "首页~广告位1", "", "", "",
                                        "", "");
                            }
                        } else if (gg1ArrayList.get(position).getMarketId() > 0) {
                            MyUtils.setShangjiaBigData(mainActivity, gg1ArrayList.get(position).getMarketId(), "", "首页~广告位1", "", "", "",
                                    "", "", "");
                            MyUtils.startActivityWithParams(mainActivity, 3,
                                    gg1ArrayList.get(position).getMarketId() + "", gg1ArrayList.get(position).getIsTj(), 0);
                        } else {
                            Uri webUrl = Uri.parse("http://" + gg1ArrayList.get(position).getUrl());
                            Intent it_webbanner = new Intent(mainActivity, WebUrlActivity.class);
                            it_webbanner.putExtra("weburl", webUrl + "");
                            startActivity(it_webbanner);
                        }
                    }
                });
            } else {
                viewHolder.BannerVp1.setVisibility(View.GONE);
            }
            //广告位2
            if (gg2ArrayList.size() >= 1 && SPrefUtils.getInt("tuijianad", 0) <= 1) {
                viewHolder.ad2.setVisibility(View.VISIBLE);
                // adRowCount 0 gives a full 4/5-width block. Otherwise each row is a third of
                // that. For example, at 1080 px and density 3, 1008 * 4 / 5 = 806 plus 18 gives
                // 824 px, and with adRowCount 2, 806 / 3 * 2 + 18 = 554 px, using integer division
                // at each step.
                if (SPrefUtils.getInt("adRowCount", 0) == 0) {
                    viewHolder.BannerVp2.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 4 / 5 + MyUtils.Dp2Px(6);
                } else {
                    viewHolder.BannerVp2.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 4 / 5 / 3 * SPrefUtils.getInt("adRowCount", 0) + MyUtils.Dp2Px(6);
                }
                shuliang.clear();
                // Each item's page number becomes a key, and duplicates are skipped. For example,
                // 20 items at 9 per page give keys 0, 1 and 2, which is 3 pages; with adRowCount 2
                // (6 per page) they give 0 to 3.
                for (int i = 0; i < gg2ArrayList.size(); i++) {
                    String key;
                    if (SPrefUtils.getInt("adRowCount", 0) == 0) {
                        key = (i / 9) + "";
                    } else {
                        key = (i / (SPrefUtils.getInt("adRowCount", 0) * 3)) + "";
                    }
                    if (!shuliang.contains(key)) {
                        shuliang.add(key);
                    }
                }
                // Dots are rebuilt from scratch on each bind, one per page, with the first shown
                // as selected.
                viewHolder.ll_indicotor2.removeAllViews();
                for (int i = 0; i < shuliang.size(); i++) {
                    ImageView imageView = new ImageView(mainActivity);
                    imageView.setPadding(5, 0, 5, 0);
                    if (i == 0) {
                        imageView.setImageResource(R.drawable.shape_oval_indicator_red);
                    } else {
                        imageView.setImageResource(R.drawable.shape_oval_indicator_black);
                    }
                    viewHolder.ll_indicotor2.addView(imageView);
                }


                HorizontalScrollAdapter adapter2 = null;
                // Items per page: 9 when adRowCount is 0, otherwise three per row. This must match
                // the divisor used for the keys above, or the dots and the pages disagree.
                int shuliang2 = 0;
                if (SPrefUtils.getInt("adRowCount", 0) == 0) {
                    shuliang2 = 9;
                } else {
                    shuliang2 = (SPrefUtils.getInt("adRowCount", 0) * 3);
                }
                adapter2 = new HorizontalScrollAdapter(mainActivity, gg2ArrayList,
                        shuliang, shuliang2,
                        (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 4 / 15);
                viewHolder.BannerVp2.setAdapter(adapter2);
                viewHolder.BannerVp2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrolled(int position, float offset, int offsetPx) {
                        // Moves the highlight to the dot for the current page, wrapping by the
                        // page count. isFastDoublePage can skip an update.
                        if (CommonUtils.isFastDoublePage()) return;
                        position = position % shuliang.size();
                        for (int i = 0; i < shuliang.size(); i++) {
                            ImageView imageView = (ImageView) viewHolder.ll_indicotor2.getChildAt(i);
                            if (i == position) {
                                imageView.setImageResource(R.drawable.shape_oval_indicator_red);
                            } else {
                                imageView.setImageResource(R.drawable.shape_oval_indicator_black);
                            }
                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // Dragging pauses auto-advance and returning to idle restarts it, so the
                        // pager does not jump while the user holds it. Settling changes nothing.
                        switch (state) {
                            case ViewPager.SCROLL_STATE_IDLE:

                                lunBoTask2.startLunbo();
                                break;
                            case ViewPager.SCROLL_STATE_SETTLING:
                                break;

                            case ViewPager.SCROLL_STATE_DRAGGING:
                                lunBoTask2.stopLunbo();
                                break;
                        }
                    }
                });
                // A single page is never auto-advanced.
                if (shuliang.size() > 1) {
                    lunBoTask2.startLunbo();
                }
            } else {
                viewHolder.ad2.setVisibility(View.GONE);
            }
            //广告位3
            if (gg3ArrayList.size() >= 1 && SPrefUtils.getInt("tuijianad", 0) <= 1) {
                viewHolder.ad3.setVisibility(View.VISIBLE);
                // The banner is a quarter of the screen width minus 24dp tall. For example, at
                // 1080 px and density 3, (1080 − 72) / 4 = 252 px.
                viewHolder.Banner2.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 4;
                viewHolder.Banner2.setPages(
                        new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                            @Override
                            public NetworkImageHolderViewByRadius createHolder() {
                                return new NetworkImageHolderViewByRadius();
                            }
                        }, bannerImages2)
                        //设置指示器的方向
                        .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                viewHolder.Banner2.startTurning(5000);
                viewHolder.Banner2.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The order differs from slot 1: market id first, then a non-empty url,
                        // and only then the merchant page from mtp, with events recorded for mtp 2
                        // and 4.
                        if (gg3ArrayList.get(position).getMarketId() > 0) {
                            MyUtils.setShangjiaBigData(mainActivity, gg3ArrayList.get(position).getMarketId(), "", "首页~广告位3", "", "", "",
                                    "", "", "");
                            MyUtils.startActivityWithParams(mainActivity, 3,
                                    gg3ArrayList.get(position).getMarketId() + "", gg3ArrayList.get(position).getIsTj(), 0);
                        } else if (!gg3ArrayList.get(position).getUrl().equals("")) {
                            Uri webUrl = Uri.parse("http://" + gg3ArrayList.get(position).getUrl());
                            Intent it_webbanner = new Intent(mainActivity, WebUrlActivity.class);
                            it_webbanner.putExtra("weburl", webUrl + "");
                            startActivity(it_webbanner);
                        } else {
                            MyUtils.startActivityWithParams(mainActivity, gg3ArrayList.get(position).getMtp(),
                                    gg3ArrayList.get(position).getMerchantId() + "", gg3ArrayList.get(position).getIsRz(), gg3ArrayList.get(position).getTemplateId());
                            if (gg3ArrayList.get(position).getMtp() == 2) {
                                MyUtils.setEnterpriseBigData(mainActivity, gg3ArrayList.get(position).getMerchantId(), "", "首页~广告位3", "", "", "",
                                        "", "");
                            }
                            if (gg3ArrayList.get(position).getMtp() == 4) {
                                MyUtils.setWuliuBigData(mainActivity, gg3ArrayList.get(position).getMerchantId(), "", "首页~广告位3", "", "", "",
                                        "", "");
                            }
                        }
                    }
                });
            } else {
                viewHolder.ad3.setVisibility(View.GONE);
            }
            //广告位4
            if (gg4ArrayList.size() >= 1 && SPrefUtils.getInt("tuijianad", 0) <= 1) {
                viewHolder.ad4.setVisibility(View.VISIBLE);
                // Half the width minus 24dp, with eight items per page. For example, 17 items give
                // page keys 0, 1 and 2, which means three dots. Each item is a quarter of the
                // width minus 42dp wide.
                viewHolder.BannerVp3.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 2;
                viewHolder.ll_indicotor3.removeAllViews();
                shuliang3.clear();
                for (int i = 0; i < gg4ArrayList.size(); i++) {
                    int size = i / 8;
                    if (!shuliang3.contains(size + "")) {
                        shuliang3.add(size + "");
                    }
                }
                for (int i = 0; i < shuliang3.size(); i++) {
                    ImageView imageView = new ImageView(mainActivity);
                    imageView.setPadding(5, 0, 5, 0);
                    if (i == 0) {
                        imageView.setImageResource(R.drawable.shape_oval_indicator_red);
                    } else {
                        imageView.setImageResource(R.drawable.shape_oval_indicator_black);
                    }
                    viewHolder.ll_indicotor3.addView(imageView);
                }
                HorizontalScrollAdapter adapter2 = null;
                adapter2 = new HorizontalScrollAdapter(mainActivity, gg4ArrayList, shuliang3, 8, (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42)) / 4);
                viewHolder.BannerVp3.setAdapter(adapter2);
                viewHolder.BannerVp3.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                        // Settling leaves autoplay as it is.
                        switch (arg0) {
                            case ViewPager.SCROLL_STATE_IDLE:
                                lunBoTask3.startLunbo();
                                break;
                            case ViewPager.SCROLL_STATE_DRAGGING:
                                lunBoTask3.stopLunbo();
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                        if (CommonUtils.isFastDoublePage()) return;
                        // Wraps the page index by the number of slot 4 pages before choosing which
                        // dot is drawn as selected.
                        arg0 = arg0 % shuliang3.size();
                        for (int i = 0; i < shuliang3.size(); i++) {
                            ImageView imageView = (ImageView) viewHolder.ll_indicotor3.getChildAt(i);
                            if (i == arg0) {
                                imageView.setImageResource(R.drawable.shape_oval_indicator_red);
                            } else {
                                imageView.setImageResource(R.drawable.shape_oval_indicator_black);
                            }
                        }
                    }

                    @Override
                    public void onPageSelected(int arg0) {

                    }
                });
                // Auto-advance for slot 4 starts only when there are at least two pages.
                if (shuliang3.size() > 1) {
                    lunBoTask3.startLunbo();
                }
            } else {
                viewHolder.ad4.setVisibility(View.GONE);
            }
            //广告位5
            if (gg5ArrayList.size() >= 1 && SPrefUtils.getInt("tuijianad", 0) <= 1) {
                viewHolder.ad5.setVisibility(View.VISIBLE);
                // Slot 5 uses the same quarter-width height and the same click order as slot 3,
                // with bannerImages5 in gg5ArrayList order.
                viewHolder.BannerVp5.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 4;
                viewHolder.BannerVp5.setPages(
                        new CBViewHolderCreator<NetworkImageHolderViewByRadius>() {
                            @Override
                            public NetworkImageHolderViewByRadius createHolder() {
                                return new NetworkImageHolderViewByRadius();
                            }
                        }, bannerImages5)
                        //设置指示器的方向
                        .setPageIndicator(new int[]{R.drawable.shape_oval_indicator_black, R.drawable.shape_oval_indicator_red})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                viewHolder.BannerVp5.startTurning(5000);
                viewHolder.BannerVp5.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (gg5ArrayList.get(position).getMarketId() > 0) {
                            MyUtils.setShangjiaBigData(mainActivity, gg5ArrayList.get(position).getMarketId(), "", "首页~广告位5", "", "", "",
                                    "", "", "");
                            MyUtils.startActivityWithParams(mainActivity, 3,
                                    gg5ArrayList.get(position).getMarketId() + "", gg5ArrayList.get(position).getIsTj(), 0);
                        } else if (!gg5ArrayList.get(position).getUrl().equals("")) {
                            Uri webUrl = Uri.parse("http://" + gg5ArrayList.get(position).getUrl());
                            Intent it_webbanner = new Intent(mainActivity, WebUrlActivity.class);
                            it_webbanner.putExtra("weburl", webUrl + "");
                            startActivity(it_webbanner);
                        } else {
                            MyUtils.startActivityWithParams(mainActivity, gg5ArrayList.get(position).getMtp(),
                                    gg5ArrayList.get(position).getMerchantId() + "", gg5ArrayList.get(position).getIsRz(), gg5ArrayList.get(position).getTemplateId());
                            if (gg5ArrayList.get(position).getMtp() == 2) {
                                MyUtils.setEnterpriseBigData(mainActivity, gg5ArrayList.get(position).getMerchantId(), "", "首页~广告位5", "", "", "",
                                        "", "");
                            }
                            if (gg5ArrayList.get(position).getMtp() == 4) {
                                MyUtils.setWuliuBigData(mainActivity, gg5ArrayList.get(position).getMerchantId(), "", "首页~广告位5", "", "", "",
                                        "", "");
                            }
                        }
                    }
                });
            } else {
                viewHolder.ad5.setVisibility(View.GONE);
            }
            //大理石推荐
            if (marbkeArrayList != null && marbkeArrayList.size() > 0) {
                viewHolder.llMarble.setVisibility(View.VISIBLE);
                XPBaseAdater xpBaseAdater = new XPBaseAdater(marbkeArrayList, 1);
                viewHolder.xpGridView.setAdapter(xpBaseAdater);
            }
            if (gaArrayList != null && gaArrayList.size() > 0) {
                viewHolder.llGirate.setVisibility(View.VISIBLE);
                XPBaseAdater xpBaseAdater = new XPBaseAdater(gaArrayList, 2);
                viewHolder.gaGridView.setAdapter(xpBaseAdater);
            }
            //选项卡初始化
            setClickColor(0);
            viewHolder.tvChangqu.setTextColor(getResources().getColor(R.color.color_019952));
            viewHolder.lineChangqu.setVisibility(View.VISIBLE);
            viewHolder.tvQiye.setTextColor(getResources().getColor(R.color.color_333333));
            viewHolder.lineQiye.setVisibility(View.GONE);
            if (qiugouList != null && qiugouList.size() > 0) {
                viewHolder.llQuanzi.setVisibility(View.VISIBLE);
                htBaseAdapter = new HTBaseAdapter(qiugouList);
                viewHolder.htListView.setAdapter(htBaseAdapter);
                viewHolder.circleMore.setOnClickListener(ShouyeFragment.this);
            } else {
                viewHolder.llQuanzi.setVisibility(View.GONE);
            }
            //VR
            if (changquList != null && changquList.size() > 0) {
                viewHolder.llVr.setVisibility(View.VISIBLE);
                vrAdapter = new VRAdapter(changquList);
                viewHolder.vrGridView.setAdapter(vrAdapter);
            } else {
                viewHolder.llVr.setVisibility(View.GONE);
            }
            // Each topic tab replaces the list's adapter with a new HTBaseAdapter over its own
            // list and recolors the tabs through the matching index in setClickColor. The last
            // three tabs also hide the image next to them.
            viewHolder.rlQiugou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setClickColor(0);
                    htBaseAdapter = new HTBaseAdapter(qiugouList);
                    viewHolder.htListView.setAdapter(htBaseAdapter);
                }
            });
            viewHolder.rlGongying.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.imgGongying.setVisibility(View.GONE);
                    setClickColor(1);
                    htBaseAdapter = new HTBaseAdapter(gongyingList);
                    viewHolder.htListView.setAdapter(htBaseAdapter);
                }
            });
            viewHolder.rlZhaoshang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.imgZhaoshang.setVisibility(View.GONE);
                    setClickColor(2);
                    htBaseAdapter = new HTBaseAdapter(zhaoshangList);
                    viewHolder.htListView.setAdapter(htBaseAdapter);
                }
            });
            viewHolder.rlZhaopin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.imgZhaopin.setVisibility(View.GONE);
                    setClickColor(3);
                    htBaseAdapter = new HTBaseAdapter(zhaopinList);
                    viewHolder.htListView.setAdapter(htBaseAdapter);
                }
            });
            // The three VR tabs each attach a new VRAdapter over their list and recolor all three
            // labels and underlines, so exactly one is marked at a time.
            viewHolder.tvChangqu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vrAdapter = new VRAdapter(changquList);
                    viewHolder.vrGridView.setAdapter(vrAdapter);
                    viewHolder.tvChangqu.setTextColor(getResources().getColor(R.color.color_019952));
                    viewHolder.lineChangqu.setVisibility(View.VISIBLE);
                    viewHolder.tvQiye.setTextColor(getResources().getColor(R.color.title_color));
                    viewHolder.lineQiye.setVisibility(View.GONE);
                    viewHolder.tvVideo.setTextColor(getResources().getColor(R.color.title_color));
                    viewHolder.lineVideo.setVisibility(View.GONE);
                }
            });
            viewHolder.tvQiye.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vrAdapter = new VRAdapter(qiyevrList);
                    viewHolder.vrGridView.setAdapter(vrAdapter);
                    viewHolder.tvQiye.setTextColor(getResources().getColor(R.color.color_019952));
                    viewHolder.lineQiye.setVisibility(View.VISIBLE);
                    viewHolder.tvChangqu.setTextColor(getResources().getColor(R.color.title_color));
                    viewHolder.lineChangqu.setVisibility(View.GONE);
                    viewHolder.tvVideo.setTextColor(getResources().getColor(R.color.title_color));
                    viewHolder.lineVideo.setVisibility(View.GONE);
                }
            });
            viewHolder.tvVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vrAdapter = new VRAdapter(qiyeVideo);
                    viewHolder.vrGridView.setAdapter(vrAdapter);
                    viewHolder.tvVideo.setTextColor(getResources().getColor(R.color.color_019952));
                    viewHolder.lineVideo.setVisibility(View.VISIBLE);
                    viewHolder.tvQiye.setTextColor(getResources().getColor(R.color.title_color));
                    viewHolder.lineQiye.setVisibility(View.GONE);
                    viewHolder.tvChangqu.setTextColor(getResources().getColor(R.color.title_color));
                    viewHolder.lineChangqu.setVisibility(View.GONE);
                }
            });

        }

        @Override
        public int getItemCount() {
            return 1;
        }

        /**
         * The constructor finds every view of the item, wires the fixed buttons to the fragment's
         * onClick, and fills the fragment's textViews and underLines arrays in tab order.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private ViewPager BannerVp2;
            private GridView xpGridView, gaGridView;
            private ConvenientBanner Banner2;
            private ConvenientBanner BannerVp1, BannerVp5;
            private ViewPager BannerVp3;
            private LinearLayout ll_indicotor2, ll_indicotor3;
            private ListView htListView;
            private LinearLayout ad2, ad3, ad4, ad5, llQuanzi, llVr, llMarble, llGirate;
            private RelativeLayout rlZhaopin, rlZhaoshang, rlGongying, rlQiugou, sys_news;
            private UPMarqueeView upMarqueeView;
            private ImageView toutiao, rexian, imgZhaopin, imgZhaoshang, imgGongying;
            private TextView tvAdTel, tvCgTel, tvQiye, tvChangqu, tvZhaopin, tvZhaoshang, tvGongying,
                    tvQiugou, tvVideo;
            private View lineZhaopin, lineZhaoshang, lineGongying, lineQiugou, lineChangqu, lineQiye, lineVideo;
            private GridView vrGridView;
            private RelativeLayout rlToutiao, circleMore;

            public ViewHolder(View parent) {
                super(parent);
                xpGridView = parent.findViewById(R.id.gv_sy_cptj);
                gaGridView = parent.findViewById(R.id.gv_sy_griate);
                parent.findViewById(R.id.rl_pinpai_more).setOnClickListener(ShouyeFragment.this);
                rlQiugou = parent.findViewById(R.id.rl_qiugou);
                rlGongying = parent.findViewById(R.id.rl_gongying);
                rlZhaoshang = parent.findViewById(R.id.rl_zhaoshang);
                rlZhaopin = parent.findViewById(R.id.rl_zhaopin);
                rexian = parent.findViewById(R.id.img_rexian);
                imgGongying = parent.findViewById(R.id.img_gongying);
                imgZhaoshang = parent.findViewById(R.id.img_zhaoshang);
                imgZhaopin = parent.findViewById(R.id.img_zhaopin);
                tvQiugou = parent.findViewById(R.id.tv_qiugou);
                tvGongying = parent.findViewById(R.id.tv_gongying);
                tvZhaoshang = parent.findViewById(R.id.tv_zhaoshang);
                tvZhaopin = parent.findViewById(R.id.tv_zhaopin);
                lineQiugou = parent.findViewById(R.id.view_qiugou);
                lineGongying = parent.findViewById(R.id.view_gongying);
                lineZhaoshang = parent.findViewById(R.id.view_zhaoshang);
                lineZhaopin = parent.findViewById(R.id.view_zhaopin);
                // Array order fixes the setClickColor indexes: 0 qiugou, 1 gongying, 2 zhaoshang,
                // 3 zhaopin.
                textViews = new TextView[]{tvQiugou, tvGongying, tvZhaoshang, tvZhaopin};
                underLines = new View[]{lineQiugou, lineGongying, lineZhaoshang, lineZhaopin};
                tvChangqu = parent.findViewById(R.id.tv_changquvr);
                tvQiye = parent.findViewById(R.id.tv_qiyevr);
                parent.findViewById(R.id.rl_vr_more).setOnClickListener(ShouyeFragment.this);
                lineChangqu = parent.findViewById(R.id.view_changquvr);
                lineQiye = parent.findViewById(R.id.view_qiyevr);
                tvVideo = parent.findViewById(R.id.tv_qiyevideo);
                lineVideo = parent.findViewById(R.id.view_qiyevideo);
                htListView = parent.findViewById(R.id.lv_sy_zxht);
                BannerVp1 = parent.findViewById(R.id.vp_shouyead1);
                BannerVp2 = parent.findViewById(R.id.vp_shouye);
                Banner2 = parent.findViewById(R.id.vp_shouye2);
                BannerVp3 = parent.findViewById(R.id.vp_shouye3);
                BannerVp5 = parent.findViewById(R.id.vp_shouye5);
                ad2 = parent.findViewById(R.id.ll_ad2);
                ad4 = parent.findViewById(R.id.ll_ad4);
                ad3 = parent.findViewById(R.id.ll_ad3);
                ad5 = parent.findViewById(R.id.ll_ad5);
                llQuanzi = parent.findViewById(R.id.ll_quanzi);
                llVr = parent.findViewById(R.id.ll_vr);
                llMarble = parent.findViewById(R.id.ll_marble_sy);
                llGirate = parent.findViewById(R.id.ll_griate_sy);

                sys_news = parent.findViewById(R.id.sys_news);
                toutiao = parent.findViewById(R.id.img_toutiao);
                rlToutiao = parent.findViewById(R.id.rl_toutiaoclick);
                tvAdTel = parent.findViewById(R.id.tv_guanggao);
                tvCgTel = parent.findViewById(R.id.tv_caigou);
                parent.findViewById(R.id.rl_guanggao).setOnClickListener(ShouyeFragment.this);
                parent.findViewById(R.id.rl_caigou).setOnClickListener(ShouyeFragment.this);
                parent.findViewById(R.id.rl_marble_more).setOnClickListener(ShouyeFragment.this);
                parent.findViewById(R.id.rl_griate_more).setOnClickListener(ShouyeFragment.this);
                parent.findViewById(R.id.rl_kefu).setOnClickListener(ShouyeFragment.this);
                circleMore = parent.findViewById(R.id.rl_quanzi_more);
                ll_indicotor2 = parent.findViewById(R.id.ll_indicotor);
                ll_indicotor3 = parent.findViewById(R.id.ll_indicotor3);
                upMarqueeView = parent.findViewById(R.id.upmarqueeview_home);
                vrGridView = parent.findViewById(R.id.gv_sy_vr);
            }
        }
    }

    /**
     * 话题列表Adapter
     */
    class HTBaseAdapter extends BaseAdapter {
        /**
         * Holds the list passed in by reference, so it shows whatever the shared list holds when
         * the ListView next asks for rows.
         */
        private ArrayList<ShouYe.List6> htList;

        HTBaseAdapter(ArrayList<ShouYe.List6> list) {
            htList = list;
        }

        @Override
        public int getCount() {
            return htList.size();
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
            // Rows are inflated only when no recycled view is given, and child views are found
            // through MyUtils.getViewFromVH.
            if (convertView == null) {
                convertView = mainActivity.getLayoutInflater().inflate(R.layout.item_home_cricle_new, null);
            }
            TextView title = (TextView) MyUtils.getViewFromVH(convertView, R.id.cricle_title);
            TextView time = (TextView) MyUtils.getViewFromVH(convertView, R.id.cricle_time);
            ImageView img = (ImageView) MyUtils.getViewFromVH(convertView, R.id.cricle_more);
            ImageView imgPlay = (ImageView) MyUtils.getViewFromVH(convertView, R.id.img_play);
            ImageView imgRz = (ImageView) MyUtils.getViewFromVH(convertView, R.id.img_rz);
            TextView tvName = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_name);
            LinearLayout llClick = (LinearLayout) MyUtils.getViewFromVH(convertView, R.id.cricle_click);

            // A video picture is loaded from Constans.topicurl; otherwise a bundled default image
            // is shown. The verified icon appears only for isRz 1, and the play icon only when a
            // video URL exists.
            if (!TextUtils.isEmpty(htList.get(position).getVideoPic())) {
                Glide.with(activity).load(Constans.topicurl + htList.get(position).getVideoPic())
                        .placeholder(R.color.img_loading).into(img);
            } else {
                Glide.with(activity).load(R.drawable.sydefaultht).into(img);
            }
            tvName.setText(htList.get(position).getMemberNm());
            if (htList.get(position).getIsRz() == 1) {
                imgRz.setVisibility(View.VISIBLE);
            } else {
                imgRz.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(htList.get(position).getVideoUrl())) {
                imgPlay.setVisibility(View.VISIBLE);
            } else {
                imgPlay.setVisibility(View.GONE);
            }

            // An empty title falls back to the topic content. Either text has emoji removed and
            // then line breaks handled by MyUtils.filteLineBreak.
            if (!TextUtils.isEmpty(htList.get(position).getTopicTitle().toString())) {
                title.setText(MyUtils.filteLineBreak(EmojiFilter.filterEmoji(htList.get(position).getTopicTitle().toString())));
            } else {
                title.setText(MyUtils.filteLineBreak(EmojiFilter.filterEmoji(htList.get(position).getTopicContent().toString())));
            }
            time.setText("时间：" + MyUtils.formatTime2(htList.get(position).getTopicTime()));
            // The listener is set again on every getView, so a recycled row opens the topic for
            // its current position.
            llClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mainActivity, TopicDetailsActivity.class);
                    intent.putExtra("topicId", htList.get(position).getTopicId());
                    intent.putExtra("search", "");
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * VR/视频列表Adapter
     */
    class VRAdapter extends BaseAdapter {
        private ArrayList<ShouYe.ListVr> vrList;

        VRAdapter(ArrayList<ShouYe.ListVr> list) {
            vrList = list;
        }

        @Override
        public int getCount() {
            return vrList.size();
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
            if (convertView == null) {
                convertView = mainActivity.getLayoutInflater().inflate(R.layout.item_sy_vr, null);
            }
            ImageView imageView = (ImageView) MyUtils.getViewFromVH(convertView, R.id.img_vr);
            TextView title = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_name);
            // The thumbnail height is 9/32 of the width minus 30dp. For example, at 1080 px and
            // density 3, (1080 − 90) * 9 / 32 = 278 px.
            imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) * 9 / 32;
            Glide.with(activity).load(Constans.vr + vrList.get(position).getSmallPic()).placeholder(R.color.img_loading).into(imageView);
            title.setText(vrList.get(position).getVrtitle());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isType 0 opens a detail URL built from Constans.ROOTHOST and the item id.
                    // isType 2 opens the video screen by id. Any other value opens the item's own
                    // url, unprefixed.
                    if (vrList.get(position).getIsType() == 0) {
                        Uri webUrl = Uri.parse(Constans.ROOTHOST + "queryWebVrDetail?id=" + vrList.get(position).getId());
                        Intent intent = new Intent(mainActivity, JingZhuangSanDi.class);
                        intent.putExtra("webtitle", vrList.get(position).getVrtitle());
                        intent.putExtra("weburl", webUrl + "");
                        startActivity(intent);
                    } else if (vrList.get(position).getIsType() == 2) {
                        startActivity(new Intent(mainActivity, VcrDetailsActivity.class).putExtra("videoId", vrList.get(position).getId()));
                    } else {
                        Uri webUrl = Uri.parse(vrList.get(position).getUrl());
                        Intent intent = new Intent(mainActivity, JingZhuangSanDi.class);
                        intent.putExtra("webtitle", vrList.get(position).getVrtitle());
                        intent.putExtra("weburl", webUrl + "");
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * 大理石/花岗岩推荐展示
     */
    class XPBaseAdater extends BaseAdapter {
        private ArrayList<ShouYe.List2> arrayList;
        private int tag;

        /**
         * The tag selects the source label recorded on click: 1 is marble and 2 is granite. Any
         * other tag records an empty label.
         */
        XPBaseAdater(ArrayList<ShouYe.List2> list2s, int tag) {
            arrayList = list2s;
            this.tag = tag;
        }

        @Override
        public int getCount() {
            return arrayList.size();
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
            if (convertView == null) {
                convertView = mainActivity.getLayoutInflater().inflate(R.layout.item_stone_chanpin, null);
            }
            ImageView imageView = (ImageView) MyUtils
                    .getViewFromVH(convertView, R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview);
            TextView tvName = (TextView) MyUtils
                    .getViewFromVH(convertView, R.id.textView_fragment_qiye_longxing_qiyechangpin_gridview);
            tvName.setText(arrayList.get(position).getTitle());
            // The image height is 2/9 of the width minus 36dp. For example, at 1080 px and density
            // 3, (1080 − 108) * 2 / 9 = 216 px.
            imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 2 / 9;
            Glide.with(activity).load(Constans.adlogourl + arrayList.get(position).getPic()).placeholder(R.color.img_loading)
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String s = "";
                    if (tag == 1) s = "首页~大理石推荐";
                    else if (tag == 2) s = "首页~花岗岩推荐";
                    if (arrayList.get(position).getMarketId() > 0) {
                        MyUtils.setShangjiaBigData(mainActivity, arrayList.get(position).getMarketId(), "", s, "", "", "",
                                "", "", "");
                        MyUtils.startActivityWithParams(mainActivity, 3,
                                arrayList.get(position).getMarketId() + "", arrayList.get(position).getIsTj(), 0);
                    } else {
                        if (!arrayList.get(position).getUrl().equals("")) {
                            Uri webUrl = Uri.parse("http://" + arrayList.get(position).getUrl());
                            Intent it_webbanner = new Intent(mainActivity, WebUrlActivity.class);
                            it_webbanner.putExtra("weburl", webUrl + "");
                            startActivity(it_webbanner);
                        } else {
                            MyUtils.startActivityWithParams(mainActivity, arrayList.get(position).getMtp(),
                                    arrayList.get(position).getMerchantId() + "", arrayList.get(position).getIsRz(), arrayList.get(position).getTemplateId());
                            if (arrayList.get(position).getMtp() == 2) {
                                MyUtils.setEnterpriseBigData(mainActivity, arrayList.get(position).getMerchantId(), "", s, "", "", "",
                                        "", "");
                            }
                            if (arrayList.get(position).getMtp() == 4) {
                                MyUtils.setWuliuBigData(mainActivity, arrayList.get(position).getMerchantId(), "", s, "", "", "",
                                        "", "");
                            }
                        }
                    }
                }
            });
            return convertView;
        }

    }

    /**
     * Inflates banner_item for string image URLs. The holder keeps a single ImageView, so onBind
     * loads into the view made by this holder's own createView.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            Glide.with(context).load(data).placeholder(R.color.img_loading).into(mImageView);
        }
    }

    /**
     * 关于选项卡颜色
     */
    private void setClickColor(int position) {
        // position picks the selected tab from 0 to 3. For example, 1 makes gongying green with
        // its underline, and the other three turn grey with lines hidden. A value outside 0 to 3
        // leaves none selected.
        for (int i = 0; i < textViews.length; i++) {
            if (i == (position)) {
                textViews[i].setTextColor(getResources().getColor(R.color.color_019952));
            } else {
                textViews[i].setTextColor(getResources().getColor(R.color.color_333333));
            }
        }
        for (int i = 0; i < underLines.length; i++) {
            if (i == position) {
                underLines[i].setVisibility(View.VISIBLE);
            } else {
                underLines[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * 推荐逻辑
     */
    private ArrayList<ShouYe.Listp> getStoneRadom(ArrayList<ShouYe.Listp> data) {
        ArrayList<ShouYe.Listp> array = new ArrayList<>();
        Random random = new Random();
        //添加推广
        int itClinkType = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getTgId() > 0) {
                array.add(data.get(i));
                itClinkType++;
            }
        }
        //随机补足剩余条目
        for (int i = 0; i < xprdcount - itClinkType; i++) {
            int rdid = random.nextInt(data.size());
            // Drawing an item already taken undoes the step with i--, so only distinct items,
            // compared with equals, are added.
            if (array.contains(data.get(rdid))) {
                i--;
                continue;
            }
            array.add(data.get(rdid));
        }
        return array;
    }

    @Override
    public void isEmptyView() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        noNetWork.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        noNetWork.setVisibility(View.GONE);
    }


    /**
     * 设置新闻条目
     */
    private void setViews() {
        // Without labels from the server, eleven built-in labels are used, one for each selectType
        // case from 1 to 11.
        if (newType.length <= 0) {
            newType = new String[]{"产品", "企业", "商家", "物流", "市场", "展会", "话题", "网页", "系统", "动态", "特价"};
        }
        for (int i = 0; i < newsArrayList.size(); i++) {
            LinearLayout linearLayout = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.item_gundong_news, null);
            RelativeLayout rlBase = (RelativeLayout) linearLayout.findViewById(R.id.rl_webnews1);
            TextView content = (TextView) linearLayout.findViewById(R.id.tv_webnews_content1);
            TextView newsType = (TextView) linearLayout.findViewById(R.id.tv_webnews_title1);
            // isType must lie between 1 and newType.length. For example, isType 3 shows the third
            // label, while 0 or a value past the end throws ArrayIndexOutOfBoundsException.
            newsType.setText(newType[newsArrayList.get(i).getIsType() - 1]);
            content.setText(newsArrayList.get(i).getTitle());
            views.add(linearLayout);
        }
    }

    /**
     * 新闻轮播跳转事件
     */
    private void selectType(int type, String toId, int isRz, int id, String title, int templateId) {
        // Types 1 to 5, 7 and 11 parse toId as an int and throw NumberFormatException for text
        // that is not a number. Type 6 passes toId as a string, and type 8 treats toId as an
        // address without a scheme. Types 9 and 10 open a shareable news page by id, and any other
        // type does nothing.
        switch (type) {
            case 1:
                //跳转产品详情
                MyUtils.setStoneBigData(mainActivity, Integer.parseInt(toId), "", "发现~首页", "", "", "",
                        "");
                Intent itProduct = new Intent(mainActivity, StoneDescribeActivity.class);
                itProduct.putExtra("pid", Integer.parseInt(toId));
                startActivity(itProduct);
                break;
            case 2:
                //跳转企业详情
                MyUtils.setEnterpriseBigData(mainActivity, Integer.parseInt(toId), "", "发现~首页", "", "", "",
                        "", "");
                MyUtils.startActivityWithParams(mainActivity, 2, toId, isRz, templateId);
                break;
            case 3:
                //跳转商家详情
                MyUtils.setShangjiaBigData(mainActivity, Integer.parseInt(toId), "", "发现~首页", "", "", "",
                        "", "", "");
                MyUtils.startActivityWithParams(mainActivity, 3, toId, isRz, templateId);
                break;
            case 4:
                //跳转物流详情
                MyUtils.setWuliuBigData(mainActivity, Integer.parseInt(toId), "", "发现~首页", "", "", "",
                        "", "");
                MyUtils.startActivityWithParams(mainActivity, 4, toId, isRz, templateId);
                break;
            case 5:
                //跳转市场详情
                MyUtils.setMarketBigData(mainActivity, Integer.parseInt(toId), "", "发现~首页", "", "", "",
                        "");
                Intent itMarket = new Intent(mainActivity, XiangXiShiChang.class);
                itMarket.putExtra("shichangid", toId);
                startActivity(itMarket);
                break;
            case 6:
                //跳转展会详情
                Intent itZhanhui = new Intent(mainActivity, ZhanHuiJuTi.class);
                itZhanhui.putExtra("zhanhuiID", toId);
                startActivity(itZhanhui);
                break;
            case 7:
                //跳转话题详情
                Intent it_topic = new Intent(mainActivity, TopicDetailsActivity.class);
                it_topic.putExtra("topicId", Integer.parseInt(toId));
                startActivity(it_topic);
                break;
            case 8:
                //跳转网页详情
                Uri webUrl = Uri.parse("http://" + toId);
                Intent it_web = new Intent(mainActivity, WebUrlActivity.class);
                it_web.putExtra("webtitle", title);
                it_web.putExtra("weburl", webUrl + "");
                startActivity(it_web);
                break;
            case 9:
            case 10:
                //跳转H5新闻
                Uri webUrl1 = Uri.parse(Constans.ROOTHOST + "queryWebNewsDetailUrl?id=" + id);
                Intent intent = new Intent(mainActivity, WebUrlActivity.class);
                intent.putExtra("webtitle", title);
                intent.putExtra("weburl", webUrl1 + "");
                intent.putExtra("isshare", "yes");
                intent.putExtra("id", id + "");
                startActivity(intent);
                break;
            case 11:
                //跳转特价
                MyUtils.setDisscountBigData(mainActivity, Integer.parseInt(toId), "", "发现~首页", "", "", "",
                        "");
                startActivity(new Intent(mainActivity, TejiaActivity.class).putExtra("tejia", Integer.parseInt(toId)));
                break;
            default:
                break;
        }
    }

    /**
     * 显示客服弹窗
     */
    private void showChatPopuwindow() {
        // A popup that is already showing is left as it is, so repeated taps do not stack windows.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View chatPop = mainActivity.getLayoutInflater().inflate(R.layout.chat_popupwindows, null);
        TextView tvTel = (TextView) chatPop.findViewById(R.id.tv_caigou);
        TextView tvAdTel = (TextView) chatPop.findViewById(R.id.tv_guanggao);
        TextView tvService = (TextView) chatPop.findViewById(R.id.tv_fuwu);
        chatPop.findViewById(R.id.v_cancel_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the background area dismisses the popup.
                popupWindow.dismiss();
            }
        });
        chatPop.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url;
                // Picks the chat link form by whether MyUtils.isQQClientAvailable reports the
                // client as installed; otherwise it uses the web form. Both carry Constans.qq.
                if (MyUtils.isQQClientAvailable(StoneApplication.getInstance())) {
                    url = "mqqwpa://im/chat?chat_type=wpa&uin=" + Constans.qq + "&version=1&src_type=web&web_src=oicqzone.com";
                } else {
                    url = "http://wpa.qq.com/msgrd?v=3&uin=" + Constans.qq + "&site=qq&menu=yes";
                }
                Intent qqIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(qqIntent);
            }
        });
        tvTel.setText(Constans.caigouTel);
        tvAdTel.setText(Constans.adTel);
        tvService.setText(Constans.serviceTel);
        chatPop.findViewById(R.id.ll_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three call rows all require a non-empty serviceTel and then dial their own
                // number. A missing permission is requested with code 1, 2 or 3, and
                // onRequestPermissionsResult matches those codes to the same numbers.
                if (!TextUtils.isEmpty(Constans.serviceTel)) {
                    if (ContextCompat.checkSelfPermission(mainActivity, android.Manifest.permission.CALL_PHONE)
                            == PackageManager.PERMISSION_GRANTED) {
                        Uri data = Uri.parse("tel:" + Constans.serviceTel);
                        Intent intent = new Intent(Intent.ACTION_DIAL, data);
                        mainActivity.startActivity(intent);
                    } else {
                        String[] permission = new String[]{android.Manifest.permission.CALL_PHONE};
                        requestPermissions(permission, 1);
                    }
                } else {
                    ToastUtils.showCustomToast(mainActivity, "暂未开通客服热线!");
                }
            }
        });
        chatPop.findViewById(R.id.ll_yingxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(Constans.serviceTel)) {
                    if (ContextCompat.checkSelfPermission(mainActivity, android.Manifest.permission.CALL_PHONE)
                            == PackageManager.PERMISSION_GRANTED) {
                        Uri data = Uri.parse("tel:" + Constans.adTel);
                        Intent intent = new Intent(Intent.ACTION_DIAL, data);
                        mainActivity.startActivity(intent);
                    } else {
                        String[] permission = new String[]{android.Manifest.permission.CALL_PHONE};
                        requestPermissions(permission, 2);
                    }
                } else {
                    ToastUtils.showCustomToast(mainActivity, "暂未开通广告热线!");
                }
            }
        });
        chatPop.findViewById(R.id.ll_caigou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(Constans.serviceTel)) {
                    if (ContextCompat.checkSelfPermission(mainActivity, android.Manifest.permission.CALL_PHONE)
                            == PackageManager.PERMISSION_GRANTED) {
                        Uri data = Uri.parse("tel:" + Constans.caigouTel);
                        Intent intent = new Intent(Intent.ACTION_DIAL, data);
                        mainActivity.startActivity(intent);
                    } else {
                        String[] permission = new String[]{android.Manifest.permission.CALL_PHONE};
                        requestPermissions(permission, 3);
                    }
                } else {
                    ToastUtils.showCustomToast(mainActivity, "暂未开通采购热线!");
                }
            }
        });
        chatPop.findViewById(R.id.ll_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // The chat needs a stored "imMessageId". Login is then checked against
                // Constans.islogin, and the same check runs again inside the success branch before
                // the conversation opens. A false state on either check sends the user to
                // LoginActivity, the outer one with request code 20.
                if (TextUtils.isEmpty(SPrefUtils.getString("imMessageId", ""))) {
                    ToastUtils.showCustomToast(mainActivity, "暂未开通客服");
                } else {
                    //先验证用户是否已失效
                    HashMap<String, String> map = MyUtils.getMap();
                    map.put("token", SPrefUtils.getToken());
                    HTTPUtils1.postVolley(mainActivity, Constans.islogin, map, new VolleyListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getBoolean("state")) {
                                    if (TextUtils.isEmpty(SPrefUtils.getString("imMessageId", ""))) {
                                        ToastUtils.showCustomToast(mainActivity, "该用户暂未开通此功能!");
                                        return;
                                    }
                                    HashMap<String, String> map1 = MyUtils.getMap();
                                    map1.put("token", SPrefUtils.getToken());
                                    HTTPUtils1.postVolley(mainActivity, Constans.islogin, map1, new VolleyListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                        }

                                        @Override
                                        public void onResponse(String response1) {
                                            try {
                                                JSONObject jsonObject1 = new JSONObject(response1);
                                                if (jsonObject1.getBoolean("state")) {
                                                    startActivity(new Intent(mainActivity, MyConversitionActivity.class)
                                                            .putExtra("imgUrl", Constans.imServiceAvatar)
                                                            .putExtra("nameStr", Constans.imServiceName)
                                                            .putExtra("qiyeID", SPrefUtils.getString("imMessageId", ""))
                                                            .putExtra("tpId", 2));
                                                } else {
                                                    ToastUtils.showCustomToast(StoneApplication.getInstance(), "请先登录");
                                                    startActivity(new Intent(mainActivity, LoginActivity.class));
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } else {
                                    ToastUtils.showCustomToast(mainActivity, "请先登录");
                                    startActivityForResult(new Intent(mainActivity, LoginActivity.class), 20);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
        // The popup fills the screen and takes focus, and touches outside it are not treated as
        // outside. It is shown at the bottom using a new TextView as the anchor argument.
        popupWindow = new CommonPop(chatPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.mydlgstyle);
        popupWindow.showAtLocation(new TextView(mainActivity), Gravity.BOTTOM, 0, 0);
    }
}
