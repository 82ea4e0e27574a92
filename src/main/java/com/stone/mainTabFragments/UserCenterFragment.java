/*
 * Shows the user's account page inside MainActivity: avatar, name, account type, VIP validity with
 * a progress bar, activity counts, a notice banner, verification badges and a grid of entries
 * whose visibility depends on the stored account type. onCreateView inflates the layout, initUI
 * looks up the views and routes their clicks to onClick, and both onResume and being shown again
 * run getisLogin. getisLogin asks the server whether the stored token is still valid, clears local
 * login data if it is not, and then calls updateUi, which fills the page from SPrefUtils values
 * and a second server request. A contact popup offers phone lines, QQ and in-app chat, and
 * onRequestPermissionsResult completes calls that first needed the phone permission.
 */
package com.stone.mainTabFragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.UserHomePagerActivity;
import com.stone.app.StoneApplication;
import com.stone.base.BaseFragment;
import com.stone.bean.UserOperateBean;
import com.stone.conversion.MyConversitionActivity;
import com.stone.localHistory.LocalHistoryActivity;
import com.stone.menu.LoginActivity;
import com.stone.menu.SettingActivity;
import com.stone.menu.SfzRzActivity;
import com.stone.menu.WebUrlActivity;
import com.stone.picture.ClipImageActivity;
import com.stone.urtils.BoDaDialog;
import com.stone.urtils.CommonPop;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.ToastUtils;
import com.stone.usercenter.ExchangPrizesListActivity;
import com.stone.usercenter.MerchantUpActivity;
import com.stone.usercenter.MyFavoritesActivity;
import com.stone.usercenter.MyMessageActivity;
import com.stone.usercenter.MyOrderActivity;
import com.stone.usercenter.QiyeBaojiaActivity;
import com.stone.usercenter.QiyeJingZhuangActivity;
import com.stone.usercenter.QiyeManagerActivity;
import com.stone.usercenter.ShiTuRecordActivity;
import com.stone.usercenter.TejiaListActivity;
import com.stone.usercenter.UserInfoSetActivity;
import com.stone.usercenter.UserTemplateActivity;
import com.stone.usercenter.VipUpActivity;
import com.seldalix.MainActivity;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener serves every wired view: initUI registers this fragment on each clickable view, and
 * onClick dispatches on the view id, so a new entry needs both a registration there and a case in
 * onClick.
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener{

    //主界面用户套餐
    private TextView tvStart, tvEnd, tvDongtai, tvGuanzhu, tvShoucang;
    private ProgressBar progressBar;

    //公告相关
    private RelativeLayout rlNotice;
    private RelativeLayout rlSfrz;
    private RelativeLayout rlZzrz;
    private LinearLayout llRz;
    private Dialog wechatDlgm;
    private RoundedImageView picHead;
    private TextView mName, mType, unReadText;
    private TextView tvNotice;
    private LinearLayout lljingzhuang, llqiye, llcaigou, lltejia,llVipBg,llshichang,llwuliu, llbaojia;

    private TextView tipsText;

    /**
     * Fallback for SPrefUtils.getInt on keys such as "isRz", "tp" and "isSh", chosen so that a
     * missing key matches none of the values 1 to 5 that the branches test and falls to their
     * final else.
     */
    private static final int DEFAULT = 10;

    /**
     * Set only when the host is a MainActivity. updateUi and the permission checks in the popup
     * use it without a null check, so the fragment has to be attached to MainActivity.
     */
    private MainActivity mainActivity;

    private BoDaDialog boDaDialog;

    /**
     * Copy of the stored "messageBadge" count, refreshed by each updateUnreadText call.
     */
    private int unreadMsgCout = 0;//未读消息

    /**
     * Kept between calls so showChatPopuwindow can tell that a popup is already on screen, and so
     * the popup's own cancel handler can dismiss it.
     */
    private CommonPop popupWindow;

    /**
     * Camera output path that onActivityResult checks for TAKE_PIC_XJ; when it is non-empty and
     * the result is OK it is copied into Constans.headUrl before the crop screen opens.
     */
    private String paths;

    private TextView userInfoSet;


    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay
     * and must not need arguments.
     */
    public UserCenterFragment(){
    }

    /**
     * The downcast is done once here so the rest of the class can call MainActivity members such
     * as refreshUI directly.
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
     * Root of the inflated layout; every findViewById in initUI goes through it, so initUI has to
     * run after onCreateView.
     */
    private View mLayout;

    /**
     * The layout is kept in mLayout and also returned so the framework attaches it; nothing is
     * bound here, binding happens in initUI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.activity_setting, container, false);

        return mLayout;
    }

    /**
     * Looks up the views and registers this fragment as their click listener. Some views are kept
     * in fields because updateUi later changes their text, visibility or background; views that
     * are only clicked are not stored.
     */
    @Override
    public void initUI() {
        mLayout.findViewById(R.id.imageview_activity_setting).setOnClickListener(this);
        mLayout.findViewById(R.id.rl_login).setOnClickListener(this);
        lltejia = mLayout.findViewById(R.id.ll_tejia);
        lltejia.setOnClickListener(this);
        llcaigou = mLayout.findViewById(R.id.ll_caigou);
        llcaigou.setOnClickListener(this);

        llbaojia = mLayout.findViewById(R.id.ll_baojia);
        llbaojia.setOnClickListener(this);
        llqiye = mLayout.findViewById(R.id.ll_qiye);
        llqiye.setOnClickListener(this);
        llshichang = mLayout.findViewById(R.id.ll_shichang);
        llshichang.setOnClickListener(this);
        llwuliu = mLayout.findViewById(R.id.ll_wuliu);
        llwuliu.setOnClickListener(this);



        llRz = mLayout.findViewById(R.id.ll_rz);
        rlNotice = mLayout.findViewById(R.id.rl_notice);
        rlSfrz = mLayout.findViewById(R.id.rl_sfrz);
        rlZzrz = mLayout.findViewById(R.id.rl_zzrz);
        tvNotice = mLayout.findViewById(R.id.tv_notice);
        lljingzhuang = mLayout.findViewById(R.id.ll_jingzhuang);
        lljingzhuang.setOnClickListener(this);
        llVipBg = mLayout.findViewById(R.id.ll_vipbg);
        // The VIP panel height scales with screen width: (width minus 24dp) times 2/5 in integer
        // math, plus 48dp. With a 1080px screen and Dp2Px(24) returning 72 and Dp2Px(48) returning
        // 144, that is 1008 * 2 / 5 = 403, plus 144, giving 547px.
        llVipBg.getLayoutParams().height = ((MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 2 / 5 + MyUtils.Dp2Px(48));
        tipsText = mLayout.findViewById(R.id.tips_text);
        // The tips button takes half of the width minus 24dp, less 44dp. With the same 1080px
        // screen and Dp2Px(44) returning 132, that is 504 - 132 = 372px.
        tipsText.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 2 - MyUtils.Dp2Px(44);
        tipsText.setOnClickListener(this);
        tvDongtai = mLayout.findViewById(R.id.tv_dongtai);
        tvGuanzhu = mLayout.findViewById(R.id.tv_guanzhu);
        tvShoucang = mLayout.findViewById(R.id.tv_shoucang);
        tvEnd = mLayout.findViewById(R.id.tv_endtime);
        tvStart = mLayout.findViewById(R.id.tv_startime);
        progressBar = mLayout.findViewById(R.id.processbar_vip);
        // The progress bar takes exactly half of the width minus 24dp, which is 504px on the
        // 1080px example, so it and the tips button share the row.
        progressBar.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) / 2;
        mLayout.findViewById(R.id.ll_shangquan).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_guanyu).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_dongtai).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_zhuye).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_shezhi).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_shoucang).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_guanzhu).setOnClickListener(this);
        mLayout.findViewById(R.id.user_info).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_zuji).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_shiturecord).setOnClickListener(this);
        mLayout.findViewById(R.id.relativelayout_activity_setting_chat).setOnClickListener(this);
        mLayout.findViewById(R.id.img_tel).setOnClickListener(this);
        mLayout.findViewById(R.id.ll_duihuan).setOnClickListener(this);

        unReadText = mLayout.findViewById(R.id.unread_msg_number);
        picHead = mLayout.findViewById(R.id.ima_setting_head);
        mName = mLayout.findViewById(R.id.tv_setting_name);
        mType = mLayout.findViewById(R.id.tv_setting_isType);
        userInfoSet = mLayout.findViewById(R.id.is_userinfo);
    }

    /**
     * Runs when the fragment is shown or hidden within MainActivity; only the shown case does
     * work, so switching back to this tab refreshes login state the same way onResume does.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Any Throwable is dropped. Because the deletions come first, a failure in either one
            // also skips getisLogin for this showing, leaving the page as last drawn.
            try {
                //清除缓存
                MyUtils.DeleteFile(new File(Constans.DIR_IMAGE));
                MyUtils.DeleteFile(new File(Constans.FXTP_IMAGE));
                //判断登录状态
                getisLogin();

            } catch (Throwable throwable) {
            }

        }
    }

    /**
     * Validates the stored token with the server rather than trusting it locally. A false state
     * ends the session on both sides, and in every parsed case the page is then redrawn by
     * updateUi from whatever SPrefUtils now holds.
     */
    private void getisLogin() {
        // 判断用户是否登录
        String token = SPrefUtils.getToken();
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", token);
        // The token may be empty when nobody is logged in; it is sent anyway and updateUi still
        // runs after the reply, drawing the logged-out layout.
        HTTPUtils.postVolley(getActivity(), Constans.islogin, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean state = jsonObject.getBoolean("state");
                    // A false state means the server no longer accepts the token, so the local
                    // session is torn down below.
                    if (!state) {
                        // The logout request is built before the local token is cleared, so it
                        // still carries the old token; swapping these steps would send an empty
                        // token.
                        MyPostUtil util = MyUtils.creat();
                        util.pS("token", SPrefUtils.getToken());
                        // Its result is ignored; the local logout below happens whether or not
                        // this request succeeds.
                        util.post(Constans.quitURL, new MyPostUtil.OnJsonResultListener() {
                            @Override
                            public void returnJsonResult(String data, int retryCount) {
                            }
                        }, 1, getContext(), false);
                        // Clearing the token is what every
                        // TextUtils.isEmpty(SPrefUtils.getToken()) check in onClick and updateUi
                        // relies on to treat the user as logged out.
                        SPrefUtils.setString("token", "");
                        SPrefUtils.setString("usrTel", "");
                        SPrefUtils.setBoolean("isLogin", false);
                    }
                    // Runs for both outcomes while the fragment is attached. After the local
                    // logout above, it draws the logged-out layout. An answer that arrives once
                    // the fragment has been detached draws nothing.
                    if (getActivity() == null) {
                        return;
                    }
                    updateUi();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network errors are ignored, so the page keeps its previous state until the next
            // onResume or show.
            @Override
            public void onErrorResponse(VolleyError responseString) {
            }
        });
    }

    /**
     * Most entries follow the same gate: with an empty stored token they open LoginActivity,
     * otherwise their target screen. Only ll_guanyu, ll_shezhi and ll_zuji skip the token check;
     * the message centre entry asks the server instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_activity_setting:
                // This header icon and rl_login below behave the same: login screen when logged
                // out, SettingActivity when logged in.
                if (TextUtils.isEmpty(SPrefUtils.getToken())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), SettingActivity.class));
                }
                break;
            case R.id.img_tel:
                // Rapid repeated taps are ignored so the contact popup is not built twice.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                showChatPopuwindow();
                break;
            case R.id.ll_baojia:
                if (TextUtils.isEmpty(SPrefUtils.getToken())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // Several targets share an Activity class and are told apart only by the int
                    // extra "isShow"; QiyeManagerActivity receives 1 through 6 from different
                    // entries here.
                    Intent intent0 = new Intent(getContext(), QiyeBaojiaActivity.class);
                    intent0.putExtra("isShow",0);
                    startActivity(intent0);
                }
                break;
            case R.id.ll_caigou:
                if (TextUtils.isEmpty(SPrefUtils.getToken())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(),MyOrderActivity.class));
                }
                break;
            case R.id.ll_dongtai:
                if (TextUtils.isEmpty(SPrefUtils.getToken())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getContext(), UserHomePagerActivity.class);
                    // The user id is stored as an int and sent as a string; if "usrId" is missing,
                    // the fallback 10 becomes "10".
                    intent.putExtra("memberId", SPrefUtils.getInt("usrId", 10) + "");
                    startActivity(intent);
                }
                break;
            case R.id.ll_guanyu:
                // Opens without a token check, unlike the login-gated QiyeManagerActivity entries.
                Intent intent1 = new Intent(getContext(),QiyeManagerActivity.class);
                intent1.putExtra("isShow",5);
                startActivity(intent1);
                break;
            case R.id.ll_guanzhu:
                if (TextUtils.isEmpty(SPrefUtils.getToken())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), MyFavoritesActivity.class).putExtra("shoucang", "guanzhu"));
                }
                break;
            case R.id.ll_jingzhuang:
                if (TextUtils.isEmpty(SPrefUtils.getToken())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(),QiyeJingZhuangActivity.class));
                }
                break;
            case R.id.ll_qiye:
                if (TextUtils.isEmpty(SPrefUtils.getToken())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getContext(),QiyeManagerActivity.class);
                    intent.putExtra("isShow",1);
                    startActivity(intent);
                }
                break;
            case R.id.ll_shangquan:
                if (TextUtils.isEmpty(SPrefUtils.getToken())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getContext(),QiyeManagerActivity.class);
                    intent.putExtra("isShow",4);
                    startActivity(intent);
                }
                break;
            case R.id.ll_shezhi:
                Intent intent2 = new Intent(getContext(),QiyeManagerActivity.class);
                intent2.putExtra("isShow",6);
                startActivity(intent2);
                break;
            case R.id.ll_shichang:
                if (TextUtils.isEmpty(SPrefUtils.getToken())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getContext(),QiyeManagerActivity.class);
                    intent.putExtra("isShow",2);
                    startActivity(intent);
                }
                break;
            case R.id.ll_shiturecord:
                if (TextUtils.isEmpty(SPrefUtils.getToken())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(),ShiTuRecordActivity.class));
                }
                break;
            case R.id.ll_shoucang:
                if (TextUtils.isEmpty(SPrefUtils.getToken())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), MyFavoritesActivity.class));
                }
                break;
            case R.id.ll_tejia:
                if (TextUtils.isEmpty(SPrefUtils.getToken())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getContext(),TejiaListActivity.class);
                    intent.putExtra("isShow",0);
                    startActivity(intent);

                }
                break;
            case R.id.ll_wuliu:
                if (TextUtils.isEmpty(SPrefUtils.getToken())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getContext(),QiyeManagerActivity.class);
                    intent.putExtra("isShow",3);
                    startActivity(intent);
                }
                break;
            case R.id.ll_zhuye:
                if (TextUtils.isEmpty(SPrefUtils.getToken())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), UserTemplateActivity.class));
                }
                break;
            case R.id.ll_duihuan:
                // Same gate as the other entries, written as a choice of target class inside a
                // single startActivity.
                startActivity(new Intent(getContext(), TextUtils.isEmpty(SPrefUtils.getToken()) ? LoginActivity.class : ExchangPrizesListActivity.class));
                break;
            case R.id.ll_zuji:
                // Local browsing history is opened without any login check.
                startActivity(new Intent(getContext(), LocalHistoryActivity.class));
                break;
            case R.id.user_info:
                if (TextUtils.isEmpty(SPrefUtils.getToken())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                        startActivity(new Intent(getContext(),UserInfoSetActivity.class));
                }
                break;
            //消息中心
            case R.id.relativelayout_activity_setting_chat:
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                // Unlike the other entries, this one asks the server instead of trusting the local
                // token. Nothing opens until the response arrives, and a network error, or an
                // answer that arrives once the fragment has been detached, leaves the tap with no
                // effect.
                HTTPUtils1.postVolley(getActivity(), Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean state = jsonObject.getBoolean("state");
                            if (state) {
                                startActivity(new Intent(getContext(), MyMessageActivity.class));
                            } else {
                                ToastUtils.showCustomToast(getContext() , "请先登录");
                                startActivity(new Intent(getContext(), LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError responseString) {
                    }
                });
                break;
            case R.id.rl_login:
                if (TextUtils.isEmpty(SPrefUtils.getToken())) {
                    Intent intent = new Intent(getContext(),LoginActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getContext(), SettingActivity.class));
                }
                break;
            // The tips button leads to one of three places. With a token, a stored "tp" of 5 opens
            // MerchantUpActivity; otherwise an "isRz" of 1 opens the contact popup; anything else,
            // including missing keys that fall back to DEFAULT, opens VipUpActivity.
            case R.id.tips_text:
                if (TextUtils.isEmpty(SPrefUtils.getToken())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    if (SPrefUtils.getInt("tp" , 10) == 5) {
                        Intent intent = new Intent(getContext(),MerchantUpActivity.class);
                        startActivity(intent);
                    } else if (SPrefUtils.getInt("isRz", DEFAULT) == 1) {
                        showChatPopuwindow();
                    } else {
                        Intent intent = new Intent(getContext(),VipUpActivity.class);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Completes a phone call that was blocked on the CALL_PHONE permission. Only the three request
     * codes used by the popup are handled; other codes just reach the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 || requestCode == 2 || requestCode == 3) {
            if (MyUtils.verifyPermissions(grantResults)) {
                // For example, request code 2 selects Constans.adTel and code 3 selects
                // Constans.caigouTel. Any code other than 1 or 2 that reaches this line can only
                // be 3.
                String tel = requestCode == 1 ? Constans.serviceTel : requestCode == 2 ? Constans.adTel : Constans.caigouTel;
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call itself.
                getContext().startActivity(intent);
            } else {
                // A denial only shows a toast; the user has to tap the line again to be asked once
                // more.
                ToastUtils.showCustomToast(getContext(), "请打开电话权限");
            }
        }
    }

    /**
     * Builds a new popup view each time it is opened. Its phone rows either dial at once or first
     * request the permission, and its chat row needs an in-app service id and two successful login
     * checks before the conversation screen opens.
     */
    private void showChatPopuwindow() {
        // Returns early while a popup is visible, so repeated calls never stack popups.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // getActivity() is used without a null check, so this may only run while the fragment is
        // attached.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.chat_popupwindows, null);

        TextView caigou = view.findViewById(R.id.tv_caigou);
        TextView guanggao = view.findViewById(R.id.tv_guanggao);
        TextView futi = view.findViewById(R.id.tv_fuwu);

        View vview = view.findViewById(R.id.v_cancel_bg);
        // The background area closes the popup; popupWindow is assigned further down before the
        // popup is shown, so it is set by the time this runs.
        vview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
            }
        });


        LinearLayout linearLayout = view.findViewById(R.id.ll_qq);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the QQ client is installed, the chat opens through its app scheme; otherwise
                // the web address is opened instead. Both use the same Constans.qq number.
                Uri uri = Uri.parse(
                        MyUtils.isQQClientAvailable(StoneApplication.getInstance())
                                ? ("mqqwpa://im/chat?" +
                                "chat_type=wpa&uin=" + Constans.qq + "&version=1&src_type=web&web_src=oicqzone.com")
                                : "http://wpa.qq.com/msgrd?v=3&uin=" + Constans.qq + "&site=qq&menu=yes");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // The three numbers are shown even when empty; the empty case is handled when a row is
        // tapped, with a toast instead of a dial.
        caigou.setText(Constans.caigouTel);
        guanggao.setText(Constans.adTel);
        futi.setText(Constans.serviceTel);

        view.findViewById(R.id.ll_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(Constans.serviceTel)) {
                    // Without CALL_PHONE this tap only requests the permission, and
                    // onRequestPermissionsResult opens the dialer once it is granted. Request codes
                    // 1, 2 and 3 tell the service, ad and purchase lines apart.
                    if (ContextCompat.checkSelfPermission(mainActivity,
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        String[] mPermissionList = new String[]{Manifest.permission.CALL_PHONE};
                        requestPermissions(mPermissionList, 1);
                    } else {
                        Uri uri = Uri.parse("tel:" + Constans.serviceTel);
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        getContext().startActivity(intent);
                    }
                } else {
                    ToastUtils.showCustomToast(getContext(), "暂未开通客服热线!");
                }
            }
        });

        view.findViewById(R.id.ll_yingxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the service line, but uses the ad number and request code 2, which
                // onRequestPermissionsResult maps back to Constans.adTel.
                if (!TextUtils.isEmpty(Constans.adTel)) {
                    if (ContextCompat.checkSelfPermission(mainActivity,
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        String[] mPermissionList = new String[]{Manifest.permission.CALL_PHONE};
                        requestPermissions(mPermissionList, 2);
                    } else {
                        Uri uri = Uri.parse("tel:" + Constans.adTel);
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        getContext().startActivity(intent);
                    }
                } else {
                    ToastUtils.showCustomToast(getContext(), "暂未开通广告热线!");
                }
            }
        });
        view.findViewById(R.id.ll_caigou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow again with the purchase number and request code 3.
                if (!TextUtils.isEmpty(Constans.caigouTel)) {
                    if (ContextCompat.checkSelfPermission(mainActivity,
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        String[] mPermissionList = new String[]{Manifest.permission.CALL_PHONE};
                        requestPermissions(mPermissionList, 3);
                    } else {
                        Uri uri = Uri.parse("tel:" + Constans.caigouTel);
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        getContext().startActivity(intent);
                    }
                } else {
                    ToastUtils.showCustomToast(getContext(), "暂未开通采购热线!");
                }
            }
        });

        view.findViewById(R.id.ll_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against firing the login requests below several times from one quick
                // double tap.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // An empty stored "imMessageId" means there is no chat target, so a toast is shown
                // and no request is made.
                if (TextUtils.isEmpty(SPrefUtils.getString("imMessageId", ""))) {
                    ToastUtils.showCustomToast(mainActivity, "暂未开通客服");
                } else {
                    //判断登录状态
                    HashMap<String, String> map = MyUtils.getMap();
                    map.put("token", SPrefUtils.getToken());
                    // First login check. Only a true state goes on to the second check; a false
                    // state sends the user to LoginActivity with request code 20.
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
                                    // The chat id is read again after the network round trip, and
                                    // an empty value stops here with a toast before any
                                    // conversation opens.
                                    if (TextUtils.isEmpty(SPrefUtils.getString("imMessageId", ""))) {
                                        ToastUtils.showCustomToast(getContext(), "该用户暂未开通功能!");
                                        return;
                                    }
                                    HashMap<String, String> map = MyUtils.getMap();
                                    map.put("token", SPrefUtils.getToken());
                                    // Second, identical login check; the conversation opens only
                                    // if this one also reports true.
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
                                                                    // The conversation screen gets the service avatar,
                                                                    // or "" when it is empty, plus the service name, the
                                                                    // stored chat id and the type extra 2.
                                                                    startActivity(new Intent(getContext(), MyConversitionActivity.class)
                                                                            .putExtra("imgUrl", TextUtils.isEmpty(Constans.imServiceAvatar) ? ""
                                                                                    : Constans.imServiceAvatar)
                                                                            .putExtra("nameStr", Constans.imServiceName)
                                                                            .putExtra("qiyeID", SPrefUtils.getString("imMessageId", ""))
                                                                            .putExtra("tpId", 2));
                                                } else {
                                                    ToastUtils.showCustomToast(StoneApplication.getInstance(), "请先登录");
                                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onErrorResponse(VolleyError responseString) {
                                        }
                                    });
                                } else {
                                    // Uses startActivityForResult with code 20, while the other
                                    // login redirects here use plain startActivity.
                                    ToastUtils.showCustomToast(mainActivity, "请先登录");
                                    startActivityForResult(new Intent(mainActivity, LoginActivity.class), 20);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError responseString) {
                        }
                    });
                }
            }
        });

        // The popup fills the whole window; the shaded background view inside it handles
        // dismissal.
        popupWindow = new CommonPop(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // An empty drawable is given as the popup background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        // Focusable so the popup takes input while it is open.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.mydlgstyle);
        TextView textView = new TextView(getActivity());
        // The popup is anchored to the bottom of the window with no offset.
        popupWindow.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sends a picture on to ClipImageActivity for cropping. The crop ratio is 1:1 when
     * Constans.ispic_tag is 1 and 16:9 otherwise, and the crop result returns with
     * Constans.CLIP_PIC.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode ==Constans. TAKE_PIC_XJ) {//处理拍摄返回的图片
            // For the camera path, both a non-empty paths and RESULT_OK are needed; a cancelled
            // capture does nothing.
            if (!TextUtils.isEmpty(paths) && resultCode == Activity.RESULT_OK) {
                // For example, ispic_tag 1 sends "kuan" 1 and "gao" 1; any other value sends 16
                // and 9.
                if (Constans.ispic_tag == 1) {
                    Constans.headUrl = paths;
                    Intent intent = new Intent(getContext(), ClipImageActivity.class);
                    intent.putExtra("kuan", 1);
                    intent.putExtra("gao", 1);
                    startActivityForResult(intent, Constans.CLIP_PIC);
                } else {
                    Constans.headUrl = paths;
                    Intent intent = new Intent(getContext(), ClipImageActivity.class);
                    intent.putExtra("kuan", 16);
                    intent.putExtra("gao", 9);
                    startActivityForResult(intent, Constans.CLIP_PIC);
                }
            }
        }
        if (requestCode ==Constans. TAKE_PIC_XC) {
            // This branch does not check resultCode; it proceeds whenever Constans.headUrl already
            // holds a non-empty value.
            if (!TextUtils.isEmpty(Constans.headUrl)) {
                if (Constans.ispic_tag == 1) {
                    Intent intent = new Intent(getContext(), ClipImageActivity.class);
                    intent.putExtra("kuan", 1);
                    intent.putExtra("gao", 1);
                    startActivityForResult(intent, Constans.CLIP_PIC);
                } else {
                    Intent intent = new Intent(getContext(), ClipImageActivity.class);
                    intent.putExtra("kuan", 16);
                    intent.putExtra("gao", 9);
                    startActivityForResult(intent, Constans.CLIP_PIC);
                }
            }
            // Ends the method after the TAKE_PIC_XC branch whether or not the crop screen was
            // started.
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks the token every time the fragment resumes, so a login or logout made on
        // another screen shows up when the user returns.
        getisLogin();
    }

    /**
     * Redraws the page from local state. With an empty token it resets everything to the
     * logged-out look. Otherwise it requests operate data, whose reply fills the notice, VIP
     * dates, progress and counts later, and right away sets the avatar, name, verification badges
     * and entry visibility from SPrefUtils.
     */
    private void updateUi() {
        //更新标志数量
        updateUnreadText();
        // The same stored badge count goes to MainActivity, which needs mainActivity to be set in
        // onAttach.
        mainActivity.refreshUI(SPrefUtils.getInt("messageBadge", 0));
        // A Constans.circleTask value of 2 is reset to 0 whenever the page redraws; other values
        // are left alone.
        if (Constans.circleTask == 2) {
            Constans.circleTask = 0;
        }

        // An empty token means logged out: default avatar, login prompt as the name, dashes for
        // the counts, empty dates, zero progress, and every role entry hidden.
        if (TextUtils.isEmpty(SPrefUtils.getToken())) {
            Glide.with(this)
                    .load(R.drawable.n_user_head_gray)
                    .dontAnimate()
                    .into(picHead);
            mName.setText("登录/注册");
            mType.setText("");
            tvStart.setText("");
            tvEnd.setText("");
            tvDongtai.setText("–");
            tvShoucang.setText("–");
            tvGuanzhu.setText("–");
            tipsText.setBackgroundResource(R.drawable.bg_levelup);
            progressBar.setProgress(0);
            tipsText.setText(Html.fromHtml("<font color='#ffffff' size='16'>开通企业VIP</font><br/><font color='#ffffff' ><small>了解更多权益</small></font>"));
            llwuliu.setVisibility(View.GONE);
            lltejia.setVisibility(View.GONE);
            llbaojia.setVisibility(View.GONE);
            lljingzhuang.setVisibility(View.GONE);
            llshichang.setVisibility(View.GONE);
            llqiye.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the notice row's space in the layout.
            rlNotice.setVisibility(View.INVISIBLE);
            llRz.setVisibility(View.GONE);
        } else {
            // The request carries the token, the stored user id (or -1 when "usrId" is missing)
            // and the platform name.
            HashMap<String, String> stringStringMap = MyUtils.getMap();
            stringStringMap.put("token", SPrefUtils.getToken());
            stringStringMap.put("userId", "" + SPrefUtils.getInt("usrId", -1));
            stringStringMap.put("platform", "android");

            // Its reply arrives asynchronously. The avatar, name, badge and visibility code after
            // this call has already run by then, and a network error leaves the dates, progress
            // and counts as they were.
            HTTPUtils1.postVolley(getContext(), Constans.queryWebUserOperate, stringStringMap, new VolleyListener() {
                @Override
                public void onResponse(String response) {
                    // The counts start at 0 but are only written if the parsing block below
                    // finishes; any exception there returns before the write.
                    int circleCount = 0, attentionCount = 0, favoritesCount = 0;
                    try {
                        UserOperateBean userOperateBean = JSON.parseObject(response, UserOperateBean.class);
                        String svalid = userOperateBean.getSvalid();
                        String evalid = userOperateBean.getEvalid();
                        String regtime = userOperateBean.getRegtime();
                        String isyear = userOperateBean.getIsyear();
                        UserOperateBean.UserOperate userOperate = userOperateBean.getUserOperate();
                        UserOperateBean.Notice notice = userOperateBean.getNotice();

                        // The notice row is shown only when the reply holds a notice; when it
                        // holds none, the row keeps its previous visibility.
                        if (notice != null) {
                            rlNotice.setVisibility(View.VISIBLE);
                            tvNotice.setText(notice.getTitle());
                            rlNotice.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The detail address joins Constans.ROOTHOST with the notice
                                    // id; the captured notice is used when the row is tapped, not
                                    // when it is built.
                                    Uri url2 = Uri.parse(Constans.ROOTHOST + "queryWebNewsDetailUrl?id=" + notice.getId());
                                    Intent intent = new Intent(getActivity(), WebUrlActivity.class);
                                    intent.putExtra("webtitle", notice.getTitle());
                                    intent.putExtra("weburl", url2 + "");
                                    intent.putExtra("isshare", "yes");
                                    startActivity(intent);
                                }
                            });
                        }

                        // A missing userOperate throws here, which lands in the catch below and
                        // leaves all three counts untouched on screen.
                        circleCount = userOperate.getCircleCount();
                        attentionCount = userOperate.getAttentionCount();
                        favoritesCount = userOperate.getFavoritesCount();
                        // Only the part of evalid before the first space is shown as the expiry
                        // date; a value without a space is shown whole.
                        if (!TextUtils.isEmpty(evalid)) {
                            String[] split = evalid.split(" ");
                            tvStart.setText("到期：" + split[0]);
                        } else {
                            tvStart.setText("");
                        }

                        // A stored "isRz" of 1 on a "tp" other than 5 shows the verification-year
                        // label built from isyear, along with the renew text. Otherwise the
                        // open-VIP text is shown and "tp" 2 to 5 pick a fixed label; any other
                        // "tp" leaves mType unchanged.
                        if (SPrefUtils.getInt("isRz", 0) == 1 && SPrefUtils.getInt("tp", 0) != 5) {
                            mType.setText("认证第" + isyear + "年");
                            tipsText.setText(Html.fromHtml("<font color='#ffffff' size='16'>续费企业VIP</font><br/><font color='#ffffff' ><small>了解更多权益</small></font>"));
                        } else {
                            tipsText.setText(Html.fromHtml("<font color='#ffffff' size='16'>开通企业VIP</font><br/><font color='#ffffff' ><small>了解更多权益</small></font>"));
                            if (SPrefUtils.getInt("tp", 0) == 5) {
                                mType.setText("个人用户");
                            } else if (SPrefUtils.getInt("tp", 0) == 4) {
                                mType.setText("普通物流");
                            } else if (SPrefUtils.getInt("tp", 0) == 3) {
                                mType.setText("普通商家");
                            } else if (SPrefUtils.getInt("tp", 0) == 2) {
                                mType.setText("普通企业");
                            }
                        }

                        // With no expiry date the bar is empty and the default button background
                        // is used.
                        if (TextUtils.isEmpty(evalid)) {
                            tvEnd.setText("");
                            progressBar.setProgress(0);
                            tipsText.setBackgroundResource(R.drawable.bg_levelup);
                        } else {
                            // countTimeForDay receives evalid with " 00:00" appended. Below, a
                            // negative result means expired and shows a full bar on the red
                            // background, zero shows a full bar, and a positive count shows the
                            // days left.
                            long l = MyUtils.countTimeForDay(evalid + " 00:00");
                            if (l < 0) {
                                tvEnd.setText("已过期");
                                progressBar.setProgress(100);
                                tipsText.setBackgroundResource(R.drawable.bg_levelupred);
                            } else if (l == 0) {
                                tvEnd.setText("明天过期");
                                progressBar.setProgress(100);
                                tipsText.setBackgroundResource(R.drawable.bg_levelup);
                            } else {
                                tvEnd.setText(l + "天后过期");
                                //按一年365天计算已用比例
                                double k = (double) ((365 - l) * 100) / 100;
                                double v = k / 365 * 100;
                                long round = Math.round(v);
                                progressBar.setProgress((int) round);
                                tipsText.setBackgroundResource(R.drawable.bg_levelup);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Written only after a complete parse, using the counts taken from
                    // userOperate.
                    try {
                        tvDongtai.setText("" + circleCount);
                        tvShoucang.setText("" + favoritesCount);
                        tvGuanzhu.setText("" + attentionCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError responseString) {
                }
            });
            // With no stored avatar name a default head is shown; otherwise the image address is
            // Constans.memberurl followed by that name.
            if (TextUtils.isEmpty(SPrefUtils.getString("usrHead", ""))) {
                Glide.with(this)
                        .load(R.drawable.n_user_head_green)
                        .dontAnimate()
                        .into(picHead);
            } else {
                Glide.with(this).load(Constans.memberurl + SPrefUtils.getString("usrHead", ""))
                        .placeholder(R.color.img_loading)
                        .dontAnimate()
                        .into(picHead);
            }
            // The display name falls back to the stored "usrNo" when "usrName" is empty.
            if (TextUtils.isEmpty(SPrefUtils.getString("usrName", ""))) {
                mName.setText(SPrefUtils.getString("usrNo", ""));
            } else {
                mName.setText(SPrefUtils.getString("usrName", ""));
            }
            llRz.setVisibility(View.VISIBLE);
            // The identity badge is grey and opens SfzRzActivity when both "identity1" and
            // "identity2" are empty; if either is set it gets the verified background.
            if (TextUtils.isEmpty(SPrefUtils.getString("identity1", "")) && TextUtils.isEmpty(SPrefUtils.getString("identity2", ""))) {
                rlSfrz.setBackground(getResources().getDrawable(R.drawable.rzgray_bg));
                rlSfrz.setOnClickListener(new View.OnClickListener() {//请求审核
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), SfzRzActivity.class));
                    }
                });
            } else {
                rlSfrz.setBackground(getResources().getDrawable(R.drawable.sfrz_bg));
            }

            // The licence badge uses the same pattern with the "license" key and opens the same
            // SfzRzActivity.
            if (TextUtils.isEmpty(SPrefUtils.getString("license", ""))) {
                rlZzrz.setBackground(getResources().getDrawable(R.drawable.rzgray_bg));
                rlZzrz.setOnClickListener(new View.OnClickListener() {//请求审核
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), SfzRzActivity.class));
                    }
                });
            } else {
                rlZzrz.setBackground(getResources().getDrawable(R.drawable.zzrz_bg));
            }

            // Both branches give "tp" 2 and 3 the same entries and hide all entries for unknown
            // types. They differ only for "tp" 4: with "isSh" equal to 2 the lltejia entry is
            // hidden, otherwise it is shown.
            if (SPrefUtils.getInt("isSh", DEFAULT) == 2) {

                if (SPrefUtils.getInt("tp", DEFAULT) == 2) {//普通企业

                    // "tp" 2 shows every role entry except llwuliu.
                    llwuliu.setVisibility(View.GONE);
                    lltejia.setVisibility(View.VISIBLE);
                    llbaojia.setVisibility(View.VISIBLE);
                    llshichang.setVisibility(View.VISIBLE);
                    llqiye.setVisibility(View.VISIBLE);
                    lljingzhuang.setVisibility(View.VISIBLE);

                } else if (SPrefUtils.getInt("tp", DEFAULT) == 3) {//普通商家
                    // "tp" 3 matches "tp" 2 except that llqiye is also hidden.
                    llwuliu.setVisibility(View.GONE);
                    lltejia.setVisibility(View.VISIBLE);
                    llbaojia.setVisibility(View.VISIBLE);
                    llshichang.setVisibility(View.VISIBLE);
                    llqiye.setVisibility(View.GONE);
                    lljingzhuang.setVisibility(View.VISIBLE);
                } else if (SPrefUtils.getInt("tp", DEFAULT) == 4) {//普通物流
                    // "tp" 4 shows only llwuliu in this branch.
                    llwuliu.setVisibility(View.VISIBLE);
                    lltejia.setVisibility(View.GONE);
                    llbaojia.setVisibility(View.GONE);
                    llshichang.setVisibility(View.GONE);
                    llqiye.setVisibility(View.GONE);
                    lljingzhuang.setVisibility(View.GONE);
                } else {
                    llwuliu.setVisibility(View.GONE);
                    lltejia.setVisibility(View.GONE);
                    llbaojia.setVisibility(View.GONE);
                    llshichang.setVisibility(View.GONE);
                    llqiye.setVisibility(View.GONE);
                    lljingzhuang.setVisibility(View.GONE);
                }
            } else {
                if (SPrefUtils.getInt("tp", DEFAULT) == 2) {//普通企业
                    llwuliu.setVisibility(View.GONE);
                    lltejia.setVisibility(View.VISIBLE);
                    llbaojia.setVisibility(View.VISIBLE);
                    llshichang.setVisibility(View.VISIBLE);
                    llqiye.setVisibility(View.VISIBLE);
                    lljingzhuang.setVisibility(View.VISIBLE);
                } else if (SPrefUtils.getInt("tp", DEFAULT) == 3) {//普通商家
                    llwuliu.setVisibility(View.GONE);
                    lltejia.setVisibility(View.VISIBLE);
                    llshichang.setVisibility(View.VISIBLE);
                    llbaojia.setVisibility(View.VISIBLE);
                    llqiye.setVisibility(View.GONE);
                    lljingzhuang.setVisibility(View.VISIBLE);
                } else if (SPrefUtils.getInt("tp", DEFAULT) == 4) {//普通物流
                    // In this branch "tp" 4 shows lltejia alongside llwuliu.
                    llwuliu.setVisibility(View.VISIBLE);
                    llbaojia.setVisibility(View.GONE);
                    lltejia.setVisibility(View.VISIBLE);
                    llshichang.setVisibility(View.GONE);
                    llqiye.setVisibility(View.GONE);
                    lljingzhuang.setVisibility(View.GONE);

                } else {
                    llbaojia.setVisibility(View.GONE);
                    llwuliu.setVisibility(View.GONE);
                    lltejia.setVisibility(View.GONE);
                    llshichang.setVisibility(View.GONE);
                    llqiye.setVisibility(View.GONE);
                    lljingzhuang.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Reads the badge count stored under "messageBadge" and shows the unread marker only for a
     * positive count; 0 or a missing key hides it with INVISIBLE, keeping its space.
     */
    public void updateUnreadText() {
        unreadMsgCout = SPrefUtils.getInt("messageBadge", 0);
        // If unReadText has not been looked up yet, the exception is swallowed, so only
        // unreadMsgCout changes.
        try {
            if (unreadMsgCout > 0) {
                unReadText.setVisibility(View.VISIBLE);
            } else {
                unReadText.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
    }
}
