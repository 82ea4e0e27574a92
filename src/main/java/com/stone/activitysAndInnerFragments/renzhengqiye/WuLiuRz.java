/*
 * Shows one merchant's profile page for the id passed in the "wlId" string extra, with a banner,
 * header details, contact rows and five tabbed fragments. onCreate tints the status bar, inflates
 * the layout and calls initUI, which binds views and listeners, builds the tab pager and starts
 * initData's network request. A successful response sets detail and hands the parsed banner and
 * contact lists to setData, which fills the header, banner and contact rows. The attention,
 * favorites, chat and phone actions first post the stored token to the islogin endpoint and act
 * only when it reports state true. The share and phone actions may first ask for a permission, and
 * onRequestPermissionsResult resumes them by request code.
 */
package com.stone.activitysAndInnerFragments.renzhengqiye;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.tpl.ShareUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scb.scb126.R;
import com.stone.Tools.NetworkImageHolderView;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.rzFragments.RzFuwuFragment;
import com.stone.activitysAndInnerFragments.rzFragments.RzLianXiFragment;
import com.stone.activitysAndInnerFragments.rzFragments.RzLuxianFragment;
import com.stone.activitysAndInnerFragments.rzFragments.RzNewsFragment;
import com.stone.activitysAndInnerFragments.rzFragments.RzShangquanFragment;
import com.stone.app.StoneApplication;
import com.stone.bean.ZhuYe_RzWl;
import com.stone.conversion.MyConversitionActivity;
import com.stone.localHistory.LocalHistoryDBHelper;
import com.stone.menu.LoginActivity;
import com.stone.picture.ImagePagerActivity;
import com.stone.picture.ImagePagerActivitymingcheng;
import com.stone.urtils.BoDaDialog;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.DaoHangDialog;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Many handlers parse the "wlId" extra with Integer.parseInt, so a missing or non-numeric extra
 * throws at those points.
 */
public class WuLiuRz extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Made visible when the detail request fails, or when any exception is thrown while its
	 * response is handled.
	 */
	private LinearLayout llNoData;

	private ImageView imgLogo;
	private TextView tvName;
	private TextView tvMain;

	private TextView tvLls;
	private TextView tvTel;
	private TextView tvAddress;
	private ImageView imgTel;
	private ImageView imgAdd;
	/**
	 * Starts false on each creation and changes only through the attention click, so the icon does
	 * not reflect any earlier attention.
	 */
	private boolean isAtttion;

	/**
	 * Tab titles indexed by pager position. The length must match the five fragments that
	 * MyAdapter builds.
	 */
	private String[] titles = new String[]{"首页","路线","服务","商圈","新闻"};
	private ViewPager viewPager;
	private SlidingTabLayout tabLayout;
	private AppBarLayout appBarLayout;

	private TextView tvYears;
	private ImageView imgSc;
	private ImageView imgGz;
	/**
	 * Decides whether a favorites click adds or deletes. Like isAtttion, it starts false and is
	 * changed only by clicks.
	 */
	private boolean isFavorite;
	private ImageView imgHeadVr;
	private PopupWindow popupWindow;
	private BoDaDialog boDaDialog;
	private Dialog daohangdialog;
	private File file;
	/**
	 * Loaded once from R.string.noinfo. The address and phone handlers compare the shown text with
	 * it to tell whether any data was found.
	 */
	private String noInfo;

	//banner
	private ConvenientBanner banner;
	/**
	 * Full image URLs for the banner. setData rebuilds it and falls back to a single default
	 * image, so after a load it is never empty.
	 */
	private ArrayList<String> bannerImages = new ArrayList<>();
	private ImageView imgPlay;
	private TextView tvPage;
	private FrameLayout frameLayout;
	private ImageView imgVr;
	private TextView tvTitle;
	/**
	 * Copied from detail in initData.
	 */
	private int videoCount;

	//电话列表
	private ArrayList<String> alltel = new ArrayList<>();
	/**
	 * Non-empty mobile numbers from the contact list. They come before the landlines in alltel.
	 */
	private ArrayList<String> mobileList = new ArrayList<>(); //手机
	private ArrayList<String> telList = new ArrayList<>();// 固话
	//地址列表
	private ArrayList<String> addressList = new ArrayList<>();
	/**
	 * Mobile values of the contact entries whose isHome is 1. When this list is non-empty, tvTel
	 * shows it in place of the first entry of alltel.
	 */
	private ArrayList<String> isHomeList = new ArrayList<>();
	/**
	 * Copy of the parsed contact entries. setData refills it on every load.
	 */
	private ArrayList<ZhuYe_RzWl.TelList> telLists = new ArrayList<>();
	/**
	 * Only the contact entries that have an address, kept in the same order as addressList.
	 * Position i in the address dialog therefore maps to the coordinates of entry i here.
	 */
	private ArrayList<ZhuYe_RzWl.TelList> addressTelLists = new ArrayList<>();

	/**
	 * Null until the first successful response. The share, chat and address handlers, the
	 * permission result for sharing and the app-bar listener all check it before use.
	 */
	private ZhuYe_RzWl.ZhuYe_RzWl_Detail detail;
	/**
	 * Path appended to merchantheadurl to form the share image URL. It is set in initData.
	 */
	private String fenxiangtupianString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Failures in status-bar tinting are swallowed, so the layout is still set if tinting
		// throws.
		try {
			setTranslucentStatus();
		} catch (Exception e) {
		}
		setContentView(R.layout.activity_rzwuliu);
		// Created here so it already exists when a permission result for request code 1 or 2
		// arrives.
		boDaDialog = new BoDaDialog(this);
		noInfo = getString(R.string.noinfo);
		initUI();
	}

	private void initUI() {

		llNoData = findViewById(R.id.ll_no_data);

		//顶栏
		imgLogo = findViewById(R.id.img_logo);
		tvName = findViewById(R.id.tv_name);
		tvMain = findViewById(R.id.is_main);
		//联系表
		tvLls = findViewById(R.id.tv_lls);
		tvTel = findViewById(R.id.tv_dianhua);
		tvAddress = findViewById(R.id.tv_dizhi);
		//联系标志
		imgAdd = findViewById(R.id.img_add);
		imgTel = findViewById(R.id.img_tel);
		tvYears = findViewById(R.id.years);
		imgSc = findViewById(R.id.img_shoucang);
		imgGz = findViewById(R.id.img_guanzhu);
		imgHeadVr = findViewById(R.id.img_head_xuanfu);
		//banner
		imgPlay = findViewById(R.id.img_play);
		banner = findViewById(R.id.top_banner);
		// The banner is sized to a 16:9 box at full screen width. For example, 1080 px wide gives
		// 1080*9/16 = 607 px after integer division.
		banner.getLayoutParams().height = MyUtils.getScreenWidth()*9/16;
		frameLayout = findViewById(R.id.fl_banner);
		frameLayout.getLayoutParams().height = MyUtils.getScreenWidth()*9/16;
		//监听
		findViewById(R.id.rl_fanhui).setOnClickListener(this);
		findViewById(R.id.rl_rz_fenxiang).setOnClickListener(this);
		findViewById(R.id.ll_addattention).setOnClickListener(this);
		findViewById(R.id.ll_chat).setOnClickListener(this);
		findViewById(R.id.ll_addfavorites).setOnClickListener(this);
		findViewById(R.id.rl_address).setOnClickListener(this);
		findViewById(R.id.rl_tel).setOnClickListener(this);
		//判断布局移动
		tvTitle = findViewById(R.id.tv_rz_title);
		appBarLayout = findViewById(R.id.app_bar_layout);
		// Swaps the floating VR/video badge for the one in the collapsed bar. It acts only after
		// detail has loaded and the VR and video counts add up to more than zero.
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
				if (detail!=null){
					if (detail.getVrCount()+detail.getVideoCount()>0) {
						// The offset is 0 when the header is fully expanded and becomes more
						// negative as it collapses. At -620 the head badge hides and imgVr shows,
						// while at -200 the opposite happens.
						if (i <= -500) {
							imgHeadVr.setVisibility(View.GONE);
							imgVr.setVisibility(View.VISIBLE);
						} else if (i > -500) {
							imgHeadVr.setVisibility(View.VISIBLE);
							imgVr.setVisibility(View.GONE);
						}
					}
				}
			}
		});

		//页数
		tvPage = findViewById(R.id.tv_pageno);
		// Assigned after the listener above is registered. The listener reads the field only when
		// it fires and only once detail is set, and by then this line has run.
		imgVr = findViewById(R.id.img_head_vr);
		//切换viewpager
		viewPager = findViewById(R.id.viewpager_rzqiye);
		tabLayout = findViewById(R.id.tablelayout);
		// The adapter creates the five tab fragments and gives each one the wlId as an int
		// argument.
		MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager());
		viewPager.setAdapter(myAdapter);
		// A limit of 4 keeps every other page alive, so none of the five fragments is torn down
		// while switching tabs.
		viewPager.setOffscreenPageLimit(4);
		tabLayout.setViewPager(viewPager);

		// The request is asynchronous, so the tab selection below happens before any data arrives.
		initData();
		// Opens on the second tab, index 1, rather than the first.
		viewPager.setCurrentItem(1);
	}


	/**
	 * Lets other code move to a tab by index through the tab layout, which also moves the pager.
	 */
	public void setViewPager(int index){
		tabLayout.setCurrentTab(index);
	}
	@Override
	public void onBackPressed() {
		// When the "panduan" extra is present, with any value, MainActivity is opened with
		// "panduan" set to "1" before this screen finishes. The back button in the top bar does
		// the same.
		if (getIntent().getStringExtra("panduan")!=null){
			Intent intent = new Intent(WuLiuRz.this, MainActivity.class);
			intent.putExtra("panduan", "1");
			startActivity(intent);
		}
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.rl_fanhui:
				if (getIntent().getStringExtra("panduan")!=null){
					Intent intent = new Intent(WuLiuRz.this, MainActivity.class);
					intent.putExtra("panduan", "1");
					startActivity(intent);
				}
				finish();
				break;
			case R.id.rl_rz_fenxiang:
				// Each action ignores a click that comes too soon after the previous one, so quick
				// repeat taps do not send duplicate requests.
				if (CommonUtils.isFastDoubleClick()) {
					return;
				}
				// Sharing needs storage permission. When it is missing, the request uses code 3
				// and onRequestPermissionsResult shares once it is granted. When it is granted but
				// detail is still null, nothing happens.
				if (ContextCompat.checkSelfPermission(WuLiuRz.this, Manifest.
						permission.WRITE_EXTERNAL_STORAGE) != PackageManager.
						PERMISSION_GRANTED){
					ActivityCompat.requestPermissions(WuLiuRz.this,
							new String[]{Manifest.permission.
									WRITE_EXTERNAL_STORAGE},3);
				}else if (detail != null){
					// The share carries the head-image URL, the product text as description, the
					// merchant name and a link built as queryShareWL plus "?wlId=" and the id.
					ShareUtils shareUtils = ShareUtils.newinstance(WuLiuRz.this,Constans.merchantheadurl + fenxiangtupianString ,detail.getProduct(),
							detail.getMerchantNm(),Constans.queryShareWL+"?wlId="+getIntent().getStringExtra("wlId"));
					shareUtils.initShare();
				}
				break;
			case R.id.ll_addattention:
				if (CommonUtils.isFastDoubleClick()) {
					return;
				}
				//判断是否登录
				HashMap<String, String> LoginHashMap = MyUtils.getMap();
				LoginHashMap.put("token", SPrefUtils.getToken());
				HTTPUtils1.postVolley(WuLiuRz.this, Constans.islogin, LoginHashMap, new VolleyListener() {
					@Override
					public void onResponse(String json) {
						try {
							JSONObject root = new JSONObject(json);
							if (root.getBoolean("state")) {
								// Both branches call addAtttion, which the server toggles. Only the
								// flag and the icon differ.
								if (!isAtttion){
									imgGz.setImageResource(R.drawable.n_attention_on);
									isAtttion = true;
									// The icon and the flag change before the call is made,
									// without waiting for any result from it.
									MyUtils.addAtttion(Integer.parseInt(getIntent().getStringExtra("wlId")),WuLiuRz.this);
								}else {
									imgGz.setImageResource(R.drawable.n_attention);
									isAtttion = false;
									MyUtils.addAtttion(Integer.parseInt(getIntent().getStringExtra("wlId")),WuLiuRz.this);
								}
							} else {
								startActivity(new Intent(WuLiuRz.this, LoginActivity.class));
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onErrorResponse(VolleyError error) {
					}

				});
				break;
			case R.id.ll_addfavorites:
				if (CommonUtils.isFastDoubleClick()) {
					return;
				}
				//判断是否登录
				HashMap<String, String> LoginMap = MyUtils.getMap();
				LoginMap.put("token", SPrefUtils.getToken());
				HTTPUtils1.postVolley(WuLiuRz.this, Constans.islogin, LoginMap, new VolleyListener() {
					@Override
					public void onResponse(String json) {
						try {
							JSONObject root = new JSONObject(json);
							if (root.getBoolean("state")) {
								// Not yet a favorite means add; otherwise delete. Both calls pass
								// the parsed id and the type value 2.
								if (!isFavorite){
									imgSc.setImageResource(R.drawable.shoucanglv);
									isFavorite = true;
									MyUtils.addFavorites(Integer.parseInt(getIntent().getStringExtra("wlId")),2,WuLiuRz.this);
								}else {
									imgSc.setImageResource(R.drawable.n_favorites);
									isFavorite = false;
									MyUtils.deleteFavorites(Integer.parseInt(getIntent().getStringExtra("wlId")),2,WuLiuRz.this);
								}
							} else {
								startActivity(new Intent(WuLiuRz.this, LoginActivity.class));
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onErrorResponse(VolleyError error) {
					}

				});
				break;
			case R.id.ll_chat:
				if (CommonUtils.isFastDoubleClick()) {
					return;
				}
				// Compares the page id with the stored "usrId" (default 0) and refuses to open a
				// chat with oneself.
				if (Integer.parseInt(getIntent().getStringExtra("wlId")) == SPrefUtils.getInt("usrId", 0)){
					ToastUtils.showCustomToast(WuLiuRz.this, "不能给自己发消息!");
					return;
				}
				HashMap<String, String> OpenWxMap = MyUtils.getMap();
				OpenWxMap.put("token", SPrefUtils.getToken());
				HTTPUtils1.postVolley(WuLiuRz.this, Constans.islogin, OpenWxMap, new VolleyListener() {
					@Override
					public void onResponse(String json) {
						try {
							JSONObject root = new JSONObject(json);
							if (root.getBoolean("state")) {
								// The chat opens only once detail has loaded. It receives the head
								// image URL, or an empty string when there is none, plus the
								// merchant name, the id and tpId 4.
								if (detail!=null){
									startActivity(new  Intent(WuLiuRz.this,MyConversitionActivity.class)
											.putExtra("imgUrl", TextUtils.isEmpty(detail.getHeadPic())?"":Constans.merchantheadurl+
													detail.getHeadPic()).putExtra("nameStr",detail.getMerchantNm())
											.putExtra("qiyeID",getIntent().getStringExtra("wlId")).putExtra("tpId",4));
								}
							} else {
								ToastUtils.showCustomToast(StoneApplication.getInstance(),"请先登录");
								startActivity(new Intent(WuLiuRz.this, LoginActivity.class));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onErrorResponse(VolleyError error) {
					}

				});
				break;
			case R.id.rl_address:
				if (CommonUtils.isFastDoubleClick()) {
					return;
				}
				// The dialog opens only when detail is loaded and the address row does not show
				// the noInfo placeholder, meaning setData found at least one address.
				if (detail!=null&&!tvAddress.getText().toString().equals(noInfo)) {
					selectNaviDialog();
				}else
					ToastUtils.showCustomToast(WuLiuRz.this, "该企业暂未标点");
				break;
			case R.id.rl_tel:
				if (CommonUtils.isFastDoubleClick()) {
					return;
				}
				HashMap<String, String> OpenMap = MyUtils.getMap();
				OpenMap.put("token",SPrefUtils.getToken());
				HTTPUtils1.postVolley(WuLiuRz.this, Constans.islogin, OpenMap,new VolleyListener() {
					@Override
					public void onResponse(String json) {
						try {
							JSONObject root = new JSONObject(json);
							if (root.getBoolean("state")) {
								// Nothing happens when the phone row shows the placeholder. A
								// missing CALL_PHONE permission is requested with code 4, and the
								// dialog opens from onRequestPermissionsResult once it is granted.
								if (!tvTel.getText().toString().equals(noInfo)){
									if (ContextCompat.checkSelfPermission(WuLiuRz.this, Manifest.
											permission.CALL_PHONE) != PackageManager.
											PERMISSION_GRANTED){
										String[] mPermissionList = new String[]{
												Manifest.permission.CALL_PHONE};
										ActivityCompat.requestPermissions(WuLiuRz.this
												,mPermissionList,4);
									}else {
										selectTelDialog();
									}
								}
							}else {
								startActivity(new Intent(WuLiuRz.this, LoginActivity.class));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
					}

				});

				break;
			default:
				break;
		}
	}



	/**
	 * Builds a bottom popup that lists alltel, with mobiles first and then landlines. Tapping a
	 * row dials that number directly.
	 */
	private void selectTelDialog(){
		View popView = getLayoutInflater().inflate(R.layout.list_renzheng_dialog, null);
		TextView textView = popView.findViewById(R.id.dangedaohang);
		textView.setText("请选择电话");
		ListView listView = popView.findViewById(R.id.list_dialog);
		listView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return alltel.size();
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
			public View getView(int pos, View convertView, ViewGroup parent) {
				// Rows reuse convertView, so only the text and padding are set on each pass.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.fragment_rezhengqiye_lianxi_shouji, null);

				}
				TextView textView = (TextView) MyUtils.getViewFromVH(
						convertView, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
				textView.setPadding(MyUtils.Dp2Px(12), 0, MyUtils.Dp2Px(12), 0);
				textView.setText(alltel.get(pos));
				return convertView;
			}
		});
		// More than eight numbers caps the list at 300 dp so it scrolls. For example, 10 numbers
		// get a 300 dp list, while 8 or fewer keep the layout's own height.
		if (alltel.size() > 8) {
			ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
			layoutParams.height = MyUtils.Dp2Px(300);
			listView.setLayoutParams(layoutParams);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i,
									long l) {
				// For a mobile number, its digits, the stored user phone, a checksign derived from
				// those digits and "android_" plus the version name are first posted to sentMsn.
				// The response is ignored and the call goes ahead either way.
				if (MyUtils.isMobile(alltel.get(i))){
					HashMap<String,String> map = MyUtils.getMap();
					map.put("tel", MyUtils.getNumbers(alltel.get(i)));
					map.put("stel", SPrefUtils.getString("usrTel",""));
					map.put("checksign",MyUtils.getAppKey(MyUtils.getNumbers(alltel.get(i))));
					map.put("platfrom", "android" + "_" +MyUtils.getAppVersionName());
					HTTPUtils1.postVolley(WuLiuRz.this, Constans.sentMsn, map, new VolleyListener() {
						@Override
						public void onResponse(String json) {

						}
						@Override
						public void onErrorResponse(VolleyError error) {

						}
					});
				}
				// Uses the CALL action, which was permission-checked before the dialog opened. Any
				// exception from startActivity is swallowed.
				Uri data = Uri.parse("tel:" + alltel.get(i));
				Intent intent = new Intent(
						"android.intent.action.CALL", data);
				try {
					startActivity(intent);
				} catch (Exception e) {

				}
			}
		});
		//取消
		popView.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// telPop is assigned further down, before the popup is shown, so it is already set
				// whenever this handler can run.
				telPop.dismiss();
			}
		});
		//空白区域
		popView.findViewById(R.id.student_share_kongbai).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				telPop.dismiss();
			}
		});

		// Full width, content height. Showing it at BOTTOM produces a bottom sheet.
		telPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		telPop.setFocusable(true);
		telPop.setBackgroundDrawable(new BitmapDrawable());
		// Outside touches do not dismiss the popup. The blank-area view in the layout dismisses it
		// instead.
		telPop.setOutsideTouchable(false);
		// 设置动画效果
		telPop.setAnimationStyle(R.style.mydlgstyle);
		TextView tv = new TextView(WuLiuRz.this);
		telPop.showAtLocation(tv, Gravity.BOTTOM, 0, 0);
	}
	/**
	 * Each hold the popup currently shown so that its list and buttons can dismiss it. Every
	 * dialog call replaces the earlier reference.
	 */
	private PopupWindow telPop,naviPop;
	// 选择导航
	private void selectNaviDialog() {
		// Lists addressList in a bottom popup. The rows and the click handler look up coordinates
		// at the same index in addressTelLists.
		View popView = getLayoutInflater().inflate(R.layout.list_renzheng_dialog, null);
		TextView textView = popView.findViewById(R.id.dangedaohang);
		textView.setText("请选择地址");
		ListView listView = popView.findViewById(R.id.list_dialog);
		listView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return addressList.size();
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
			public View getView(int pos, View arg1, ViewGroup arg2) {
				View view;
				// A new row is inflated on every call and the recycled view is ignored.
				view = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
				ImageView imageView = (ImageView) MyUtils.getViewFromVH(view, R.id.iV_fragment_rezhengqiye_lianxi_shouji);
				TextView tvAddress = (TextView) MyUtils.getViewFromVH(view, R.id.textView_fragment_rezhengqiye_lianxi_shouji);

				tvAddress.setText(addressList.get(pos));
				tvAddress.setPadding(MyUtils.Dp2Px(12), 0, MyUtils.Dp2Px(12), 0);

				// The pin icon and green text show when either coordinate is non-empty. Otherwise
				// the icon is hidden and the text uses the content color.
				if (!TextUtils.isEmpty(addressTelLists.get(pos).getLatitude())||!TextUtils.isEmpty(addressTelLists.get(pos).getLongitude())) {
					//有坐标时显示标点图标
					imageView.setVisibility(View.VISIBLE);
					tvAddress.setTextColor(getResources().getColor(R.color.color_019952));
					imageView.setImageResource(R.drawable.rzqydz);
				}else{
					imageView.setVisibility(View.GONE);
					tvAddress.setTextColor(getResources().getColor(R.color.content_color));
				}
				return view;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i,
									long l) {
				// Navigation is refused when either coordinate is empty.
				if (TextUtils.isEmpty(addressTelLists.get(i).getLatitude())||TextUtils.isEmpty(addressTelLists.get(i).getLongitude())) {
					ToastUtils.showCustomToast(WuLiuRz.this, "该地址暂未标点,无法导航");
					return;
				}
				// Closes the list popup before opening the navigation chooser.
				if (naviPop!=null) {
					naviPop.dismiss();
				}

				// Coordinates are parsed with Double.parseDouble, so a non-numeric value throws
				// here. The chooser is labeled with tvTitle's text, which setData sets to the
				// merchant name.
				new DaoHangDialog(WuLiuRz.this,Double.parseDouble(addressTelLists.get(i).getLongitude()),
						Double.parseDouble(addressTelLists.get(i).getLatitude()),tvTitle.getText().toString());
			}
		});
		//取消
		popView.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				naviPop.dismiss();
			}
		});
		//空白区域
		popView.findViewById(R.id.student_share_kongbai).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				naviPop.dismiss();
			}
		});

		naviPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		naviPop.setFocusable(true);
		naviPop.setBackgroundDrawable(new BitmapDrawable());
		naviPop.setOutsideTouchable(false);
		// 设置动画效果
		naviPop.setAnimationStyle(R.style.mydlgstyle);
		TextView tv = new TextView(WuLiuRz.this);
		naviPop.showAtLocation(tv, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 调用三方导航列表
	 */
	private void daohangDialog(String qiyeName, String longitude, String latitude){
		// Both strings are parsed as doubles, so an empty or non-numeric value throws
		// NumberFormatException. The label comes from detail, so detail must already be set.
		new DaoHangDialog(WuLiuRz.this,Double.parseDouble(longitude), Double.parseDouble(latitude), detail.getMerchantNm());

	}


	/**
	 * 联网数据
	 */
	private void initData() {
		// Sends the id and platform, and adds userId only when a stored "usrId" other than -1
		// exists.
		HashMap<String, String> InfoMap = MyUtils.getMap();
		InfoMap.put("id", getIntent().getStringExtra("wlId"));
		InfoMap.put("platform","android");
		if (SPrefUtils.getInt("usrId", -1) != -1)
			InfoMap.put("userId", "" + SPrefUtils.getInt("usrId", -1));
		// The response is parsed with fastjson. Its banner and telList fields are JSON strings
		// that are parsed a second time into typed lists.
		HTTPUtils1.postVolley(StoneApplication.getInstance(),Constans.queryWebAppLogisticsRz, InfoMap, new VolleyListener() {
			@Override
			public void onResponse(String arg0) {
				try {
					ZhuYe_RzWl rzWl = JSON.parseObject(arg0, ZhuYe_RzWl.class);
					// A response whose state is false closes the activity.
					if (rzWl.getState()) {
						detail = rzWl.getDetail();
						ArrayList<ZhuYe_RzWl.Banner> bannerList = JSON.parseObject(rzWl.getBanner(), new TypeReference<ArrayList<ZhuYe_RzWl.Banner>>() {});
						ArrayList<ZhuYe_RzWl.TelList> telLists = JSON.parseObject(rzWl.getTelList(), new TypeReference<ArrayList<ZhuYe_RzWl.TelList>>() {});

						videoCount = detail.getVideoCount();
						//默认分享图片
						if (TextUtils.isEmpty(detail.getHeadPic())){
							// Used as the share image when the merchant has no head picture.
							fenxiangtupianString = "2015-09/qywbj.png";
						}else{
							fenxiangtupianString  = detail.getHeadPic();
						}
						// A null banner list becomes an empty one so setData can call size on it.
						// Anything thrown inside setData also lands in the catch below and shows
						// llNoData.
						setData(bannerList != null ? bannerList : new ArrayList<ZhuYe_RzWl.Banner>(),telLists);
					} else {
						finish();
					}
				} catch (Throwable e) {
					// Catches Throwable, so parse errors and runtime errors in setData both end in
					// the no-data layout.
					llNoData.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onErrorResponse(VolleyError arg0) {
				// A network error shows the no-data layout, and no retry is made.
				llNoData.setVisibility(View.VISIBLE);
			}
		});
	}


	/**
	 * 沉浸式状态栏
	 */
	private void setTranslucentStatus() {
		// Only on KitKat, API 19, and above. It adds the translucent status flag and then tints
		// the bar with the top_bar color.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// android4.4系统
			// 添加透明状态栏的flag
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			//状态栏着色
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.top_bar);
		}
	}


	/**
	 * 设置图片视频及企业信息
	 * @param bannerList
	 */
	private void setData(final ArrayList<ZhuYe_RzWl.Banner> bannerList , ArrayList<ZhuYe_RzWl.TelList> telLists) {

		// The response can arrive after the user has left, so nothing is filled in once the
		// activity is finishing.
		if (this.isFinishing()){
			return;
		}
		int wlId = Integer.parseInt(getIntent().getStringExtra("wlId"));
		LocalHistoryDBHelper dbHelper = new LocalHistoryDBHelper(getApplicationContext());
		// Every successful load inserts a history row with the merchant name and the parsed id.
		dbHelper.insertHistoryData(4,2, wlId, detail.getMerchantNm(),1);
		//banner
		bannerImages.clear();
		// Each banner's logoPic is prefixed with merchanturl. An empty list adds one default
		// image, so the page counter then reads page 1 of 1.
		if (bannerList!=null&&bannerList.size()>0) {
			for (int i=0;i<bannerList.size();i++) {
				bannerImages.add(Constans.merchanturl + bannerList.get(i).getLogoPic());
			}
		}else{
			bannerImages.add(Constans.IMGROOT+ "upload/app/qybanner.jpg");
		}

		// The derived lists are cleared before refilling so that a repeated load does not
		// duplicate entries.
		mobileList.clear();
		alltel.clear();
		telList.clear();
		addressList.clear();
		addressTelLists.clear();
		this.telLists.clear();
		this.telLists.addAll(telLists);
		// Splits each contact entry into lists. For example, entries {mobile A, tel B, address X}
		// and {mobile C} give alltel [A, C, B] and addressList [X], with the first entry added to
		// addressTelLists.
		for (int i = 0; i < this.telLists.size(); i++) {
			//电话分为手机和固定电话
			if (!TextUtils.isEmpty(this.telLists.get(i).getMobile()))
				mobileList.add(this.telLists.get(i).getMobile());
			if (!TextUtils.isEmpty(this.telLists.get(i).getTel()))
				telList.add(this.telLists.get(i).getTel());

			if (!TextUtils.isEmpty(this.telLists.get(i).getAddress())) {
				addressList.add(this.telLists.get(i).getAddress());
				addressTelLists.add(this.telLists.get(i));
			}

			// The mobile value is added even when it is empty.
			if (this.telLists.get(i).getIsHome() == 1) {
				//驻扎电话
				isHomeList.add(this.telLists.get(i).getMobile());
			}
		}
		// Mobiles come first, then landlines. Both the phone dialog and the phone row's fallback
		// text see this order.
		alltel.addAll(mobileList);
		alltel.addAll(telList);
		// Starts the counter at page 1 out of the number of banner images.
		String pageText = getString(R.string.viewpager_indicator, 1,bannerImages.size());
		tvPage.setText(pageText);
		// The play icon shows only when the first real banner entry has a video url. With the
		// default image, the list is empty and the icon is hidden.
		if (bannerList.size()>0&&!TextUtils.isEmpty(bannerList.get(0).getUrl())){
			imgPlay.setVisibility(View.VISIBLE);
		}else{
			imgPlay.setVisibility(View.INVISIBLE);
		}
		banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
			@Override
			public NetworkImageHolderView createHolder() {
				return new NetworkImageHolderView();
			}
		}, bannerImages);
		banner.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// Builds arrays parallel to bannerList: thumbnail URLs, video URLs ("" when there
				// is none) and original-image URLs, which stay null where logoOpic is empty. With
				// the default image, all three arrays have length zero.
				String[] urls = new String[bannerList.size()];
				String[] playurls = new String[bannerList.size()];
				String[] orignalpicurls = new String[bannerList.size()];
				for (int i=0;i<bannerList.size();i++) {
					urls[i] = Constans.merchanturl + bannerList.get(i).getLogoPic();
					if (!TextUtils.isEmpty(bannerList.get(i).getLogoOpic())) {
						orignalpicurls[i] = Constans.merchanturl+bannerList.get(i).getLogoOpic();
					}
					if (!TextUtils.isEmpty(bannerList.get(i).getUrl())) {
						playurls[i] = bannerList.get(i).getUrl();
					}else{
						playurls[i] = "";
					}
				}
				Intent intent = new Intent(WuLiuRz.this,
						ImagePagerActivitymingcheng.class);

				// 传入图片链接数组
				intent.putExtra("image_urls", urls);
				// 点击的位置
				intent.putExtra("image_index", position);
				intent.putExtra("video_urls", playurls);
				// The length equals the number of banner entries, so the extra is added whenever
				// at least one entry exists, even if every element is null.
				if (orignalpicurls.length>0) {
					intent.putExtra("originalPic_urls", orignalpicurls);
				}
				startActivity(intent);
			}
		});
		banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				// Page numbers are shown from 1, so the third page reads 3 of the total. The
				// bounds check covers the default-image page, which has no banner entry.
				String pageText  = getString(R.string.viewpager_indicator, i+1, bannerImages.size());
				tvPage.setText(pageText);
				if (i < bannerList.size() && !TextUtils.isEmpty(bannerList.get(i).getUrl())){
					imgPlay.setVisibility(View.VISIBLE);
				}else{
					imgPlay.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		//开始自动翻页
		if(!banner.isTurning()){
			// Auto-scrolls every 5000 ms, unless turning has already started.
			banner.startTurning(5000);
		}

		tvTitle.setText(detail.getMerchantNm());
		// When twoName is 1, each "/" in the name becomes a line break. For example, "A/B" shows
		// as "A" over "B".
		if (detail.getTwoName()==1){
			tvName.setText(detail.getMerchantNm().replace("/", "\n"));
		}else{
			tvName.setText(detail.getMerchantNm());
		}
		tvLls.setText("浏览量 " + detail.getClicks());
		// Shows the first address when there is one. Otherwise it shows the placeholder text that
		// the address click compares against, with a grey icon and hint color.
		if (addressList.size()>0){
			tvAddress.setText(addressList.get(0));
			imgAdd.setImageResource(R.drawable.rzqydz);
		}else{
			tvAddress.setText(noInfo);
			imgAdd.setImageResource(R.drawable.n_rz_add);
			tvAddress.setTextColor(this.getResources().getColor(R.color.hint_color));
		}
		//电话显示第一个
		if (isHomeList.size()>0) {
			// Phone row priority: isHome mobiles joined by newlines, else the first entry of
			// alltel, else the placeholder. For example, isHomeList [A, B] shows "A\nB".
			StringBuilder stringBuilder = new StringBuilder();
			for (int i = 0; i < isHomeList.size(); i++) {
				if (i == isHomeList.size()-1)
					stringBuilder.append(isHomeList.get(i));
				else
					stringBuilder.append(isHomeList.get(i) + "\n");
			}
			tvTel.setText(stringBuilder.toString());
			imgTel.setImageResource(R.drawable.dianhua);
		}else if (alltel.size() > 0 && alltel != null) {
			tvTel.setText(alltel.get(0));
			imgTel.setImageResource(R.drawable.dianhua);
		} else {
			tvTel.setText(noInfo);
			imgTel.setImageResource(R.drawable.n_dianhua);
			tvTel.setTextColor(this.getResources().getColor(R.color.hint_color));
		}
		// isyear is parsed as an integer. A positive value n is shown as "V" followed by n; an
		// empty or non-positive value falls back to V1. A non-numeric value throws and ends in
		// initData's catch.
		if (!TextUtils.isEmpty(detail.getIsyear()) && Integer.parseInt(detail.getIsyear()) > 0)
			tvYears.setText("V"+detail.getIsyear() + "认证");
		else {
			tvYears.setText("V1认证");
		}
		final int lines;
		tvMain.setText("【服务】" + detail.getProduct());
		// Text longer than two lines is cut to two, and tapping toggles between two lines and the
		// counted total. For example, 5 lines: a tap shows 5 and the next tap shows 2.
		if ((lines = tvMain.getLineCount()) > 2) {
			tvMain.setMaxLines(2);
			tvMain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					//点击切换收起和展开全部
					if (tvMain.getMaxLines() > 2) {
						tvMain.setMaxLines(2);
					} else {
						tvMain.setMaxLines(lines);
					}
				}
			});
		}
		if (TextUtils.isEmpty(detail.getHeadPic())){
			imgLogo.setVisibility(View.GONE);
		}else {
			imgLogo.setVisibility(View.VISIBLE);
			Glide.with(this).load(Constans.merchantheadurl + detail.getHeadPic()).
					placeholder(R.color.img_loading).into(imgLogo);
			// The pager gets single-element arrays that both hold the same head image URL, opened
			// at index 0.
			final String[] pictureurls = new String[1];
			final String[] minipic = new String[1];

			pictureurls[0] = Constans.merchantheadurl + detail.getHeadPic();
			minipic[0] = Constans.merchantheadurl + detail.getHeadPic();
			imgLogo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(
							WuLiuRz.this, ImagePagerActivity.class);

					// 传入图片链接数组
					intent.putExtra("image_urls", pictureurls);
					intent.putExtra("mini_urls", minipic);
					// 点击的位置
					intent.putExtra("image_index", 0);
					startActivity(intent);
				}
			});
		}
		// The badges show when the VR and video counts add up to more than zero. Both open the VR
		// list with merId, merNm and tag 1. With no VR, the "videoCount" extra is added, and its
		// value is the literal string "videoCount".
		if (detail.getVrCount()+detail.getVideoCount()>0){
			imgHeadVr.setVisibility(View.VISIBLE);
			imgHeadVr.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (detail.getVrCount()>0){
						startActivity(new Intent(WuLiuRz.this, QiyeVRListActivity.class).
								putExtra("merId", getIntent().getStringExtra("wlId")).
								putExtra("merNm", detail.getMerchantNm()).putExtra("tag", 1));
					}else{
						startActivity(new Intent(WuLiuRz.this, QiyeVRListActivity.class).
								putExtra("merId", getIntent().getStringExtra("wlId")).
								putExtra("merNm", detail.getMerchantNm()).putExtra("tag", 1).
								putExtra("videoCount", "videoCount"));
					}
				}
			});
			imgVr.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (detail.getVrCount()>0){
						startActivity(new Intent(WuLiuRz.this, QiyeVRListActivity.class).
								putExtra("merId", getIntent().getStringExtra("wlId")).
								putExtra("merNm", detail.getMerchantNm()).putExtra("tag", 1));
					}else{
						startActivity(new Intent(WuLiuRz.this, QiyeVRListActivity.class).
								putExtra("merId", getIntent().getStringExtra("wlId")).
								putExtra("merNm", detail.getMerchantNm()).putExtra("tag", 1).
								putExtra("videoCount", "videoCount"));
					}
				}
			});
		}else{
			// Only the floating badge is hidden. imgVr is left unchanged.
			imgHeadVr.setVisibility(View.GONE);
		}

	}


	/**
	 * getItem creates a new fragment on each call, stores it in fragments at its position and
	 * gives it the wlId as an int argument. getCount is the array length, 5.
	 */
	class MyAdapter extends FragmentPagerAdapter {

		private Fragment[] fragments = new Fragment[5];

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			// Only positions 0 to 4 are handled. Because getCount returns 5, the pager asks for no
			// others.
			switch (position){
				case 0:
					fragments[position] = new RzLianXiFragment();
					break;
				case 1:
					fragments[position] = new RzLuxianFragment();
					break;
				case 2:
					fragments[position] = new RzFuwuFragment();
					break;
				case 3:
					fragments[position] = new RzShangquanFragment();
					break;
				case 4:
					fragments[position] = new RzNewsFragment();
					break;
			}
			Bundle bundle = new Bundle();
			bundle.putInt("wlId", Integer.parseInt(getIntent().getStringExtra("wlId")));

			fragments[position].setArguments(bundle);
			return fragments[position];
		}

		@Override
		public int getCount() {
			return fragments.length;
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}

	/**
	 * The number waiting for the phone permission under request code 1 or 2. It is cleared once
	 * that result arrives with a grant.
	 */
	private String telNum = "";

	// 电话列表的adapter
	class DianHuaAdapter extends BaseAdapter {
		/**
		 * The adapter reports at least one row. An empty list shows a single placeholder row with
		 * the noinfo text, a hidden icon and hint color.
		 */
		private ArrayList<String> SydianhuaList = new ArrayList<>();

		DianHuaAdapter(ArrayList<String> SydianhuaList) {
			this.SydianhuaList = SydianhuaList;
		}

		@Override
		public int getCount() {
			return SydianhuaList.size() >= 1 ? SydianhuaList.size() : 1;
		}

		@Override
		public Object getItem(int arg0) {
			return SydianhuaList.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int pos, View arg1, ViewGroup arg2) {
			View view = null;

			// Reuses the recycled view when one is given, so only the text, icon and color are
			// updated.
			if (arg1 == null) {
				view = getLayoutInflater().inflate(
						R.layout.tel_listview_ishome, null);
			} else {
				view = arg1;
			}
			TextView tvItem = (TextView) MyUtils.getViewFromVH(view,
					R.id.textView_fragment_rezhengqiye_lianxi_shouji);
			ImageView iVPic = (ImageView) MyUtils.getViewFromVH(view,
					R.id.iV_fragment_rezhengqiye_lianxi_shouji);

			if (SydianhuaList.size() < 1) {
				tvItem.setText(getString(R.string.noinfo));
				iVPic.setVisibility(View.GONE);
				tvItem.setTextColor(getResources().getColor(R.color.hint_color));
			} else {
				iVPic.setVisibility(View.VISIBLE);
				tvItem.setText(SydianhuaList.get(pos));
			}
			return view;
		}
	}
	//权限返回
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Codes 1 and 2 dial telNum through boDaDialog, code 3 shares, and code 4 reopens the
		// phone dialog. A denied permission shows a toast asking the user to enable it.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1) {
			if (MyUtils.verifyPermissions(grantResults)) {
				if (!TextUtils.isEmpty(telNum)){
					boDaDialog.ShouJiBoHao(telNum);
				}
				telNum = "";
			} else {
				ToastUtils.showCustomToast(WuLiuRz.this, "请打开电话权限");
			}
		}
		if (requestCode == 2) {
			if (MyUtils.verifyPermissions(grantResults)) {
				if (!TextUtils.isEmpty(telNum)){
					boDaDialog.DianHuaBoHao(telNum);
				}
				telNum = "";
			} else {
				ToastUtils.showCustomToast(WuLiuRz.this, "请打开电话权限");
			}
		}
		if (requestCode == 3){
			// With the permission granted but detail still null, nothing happens. Only a denial
			// shows the storage toast.
			if (MyUtils.verifyPermissions(grantResults) && detail != null) {
				ShareUtils shareUtils = ShareUtils.newinstance(WuLiuRz.this,Constans.merchantheadurl + fenxiangtupianString ,detail.getProduct(),
						detail.getMerchantNm(),Constans.queryShareWL+"?wlId="+getIntent().getStringExtra("wlId"));
				shareUtils.initShare();
			} else if (!MyUtils.verifyPermissions(grantResults)) {
				ToastUtils.showCustomToast(WuLiuRz.this, "请打开存储权限");
			}
		}
		if (requestCode==4){
			if (MyUtils.verifyPermissions(grantResults)) {
				selectTelDialog();
			} else {
				ToastUtils.showCustomToast(WuLiuRz.this, "请打开电话权限");
			}
		}
	}
}
