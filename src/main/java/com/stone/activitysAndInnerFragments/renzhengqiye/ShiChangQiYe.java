/*
 * Shows the detail page of a certified market or merchant whose numeric id arrives as the "qiyeID"
 * intent extra. onCreate reads that id and calls initUI, which wires the views, binds a five-tab
 * fragment pager and starts getData. getData posts to the server; on success it stores the result
 * in detail, merges the product keywords into a saved preference, and hands the parsed banner and
 * contact rows to setData, which fills the header, banner carousel, address and phone views. Click
 * handlers all read the shared detail field, which stays null until that response arrives, and the
 * chat, attention, favorite and phone actions first post a login check and act only when it
 * reports true. Storage and call permissions are requested with codes 3 and 4, and
 * onRequestPermissionsResult resumes the action that asked.
 */
package com.stone.activitysAndInnerFragments.renzhengqiye;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import com.stone.activitysAndInnerFragments.putongqiye.ShiChangpPuTongQiYe;
import com.stone.activitysAndInnerFragments.rzFragments.RzChanPinFragment;
import com.stone.activitysAndInnerFragments.rzFragments.RzLianXiFragment;
import com.stone.activitysAndInnerFragments.rzFragments.RzNewsFragment;
import com.stone.activitysAndInnerFragments.rzFragments.RzShangquanFragment;
import com.stone.activitysAndInnerFragments.rzFragments.RzXiangceFragment;
import com.stone.app.StoneApplication;
import com.stone.bean.RenZhengQiYeBean;
import com.stone.conversion.MyConversitionActivity;
import com.stone.localHistory.LocalHistoryDBHelper;
import com.stone.menu.LoginActivity;
import com.stone.picture.ImagePagerActivity;
import com.stone.picture.ImagePagerActivitymingcheng;
import com.stone.urtils.BoDaDialog;
import com.stone.urtils.CommonPop;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view registered with this as its listener is routed through the one onClick method below,
 * which switches on the view id.
 */
@SuppressLint("NewApi")
public class ShiChangQiYe extends AppCompatActivity implements OnClickListener {
	private TextView tvName, tvMain, tvLls, tvTel, tvTitle;
	private ImageView imgLogo, imgAdd, imgTel, imgGz, imgPlay, imgSc, imgHeadVr, imgVr;
	private FrameLayout frameLayout;
	private PopupWindow popupWindow, naviPop, telPop;
	private TextView tvYears;
	private TextView tvAddress;
	private LinearLayout llGuanzhu;
	/**
	 * Parsed from the intent in onCreate; it is sent as the request id, used as the favorites id,
	 * and passed to every tab fragment in its arguments Bundle.
	 */
	public int qiyeID;
	private RelativeLayout rlMarket;
	/**
	 * Null until getData gets a response whose state is true, so any handler that can run earlier
	 * must check it first.
	 */
	public RenZhengQiYeBean.RenZhengQiYeBean_Detail detail;
	/**
	 * Used only by the permission results for codes 1 and 2, which dial telNum through it.
	 */
	private BoDaDialog boDaDialog;//默认的电话拨号dialog
	private File file;
	/**
	 * mobileList, telList, addressList and isHomeList are rebuilt from the contact rows in
	 * setData; alltel is mobileList followed by telList.
	 */
	public ArrayList<String> mobileList = new ArrayList<String>();
	public ArrayList<String> telList = new ArrayList<String>();
	public ArrayList<String> alltel = new ArrayList<String>();
	public ArrayList<String> addressList = new ArrayList<String>();
	public ArrayList<String> isHomeList = new ArrayList<String>();
	/**
	 * Placeholder text shown when there is no address or phone; onClick compares the shown text
	 * with it to tell that nothing is available.
	 */
	private String noInfo;
	private Dialog daohangdialog;
	private AppBarLayout appBarLayout;
	/**
	 * Local toggle states for the favorite and attention buttons; both start false on every launch
	 * and flip only after a successful login check.
	 */
	private boolean isFavorite;
	/**
	 * Share image path relative to Constans.merchantheadurl, chosen in setData.
	 */
	private String fenxiangtupianString;
	private boolean isAtttion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A failure while styling the status bar is ignored so the layout is still set.
		try {
			setTranslucentStatus();
		} catch (Exception e) {
		}
		setContentView(R.layout.activity_rzwuliu);
		// Integer.parseInt throws NumberFormatException when the extra is missing or not numeric,
		// so callers must always pass the id as a digit string.
		qiyeID = Integer.parseInt(getIntent().getStringExtra("qiyeID"));
		// Read before initUI because setData and the click handlers compare view text against it.
		noInfo = getResources().getString(R.string.noinfo);
		boDaDialog = new BoDaDialog(ShiChangQiYe.this);
		initUI();
	}

	private void initUI() {
		findViewById(R.id.rl_fanhui).setOnClickListener(this);
		findViewById(R.id.rl_rz_fenxiang).setOnClickListener(this);
		findViewById(R.id.ll_chat).setOnClickListener(this);
		findViewById(R.id.ll_addfavorites).setOnClickListener(this);
		llGuanzhu = (LinearLayout) findViewById(R.id.ll_addattention);
		imgGz = (ImageView) findViewById(R.id.img_guanzhu);
		findViewById(R.id.rl_address).setOnClickListener(this);
		findViewById(R.id.rl_tel).setOnClickListener(this);
		tvTitle = ((TextView) findViewById(R.id.tv_rz_title));
		imgSc = (ImageView) findViewById(R.id.img_shoucang);
		imgHeadVr = (ImageView) findViewById(R.id.img_head_xuanfu);
		tvAddress = (TextView) findViewById(R.id.tv_dizhi);
		imgAdd = (ImageView) findViewById(R.id.img_add);
		imgTel = (ImageView) findViewById(R.id.img_tel);
		rlMarket = (RelativeLayout) findViewById(R.id.rl_market);
		tvMarket = (TextView) findViewById(R.id.tv_market_name);
		marketLine = findViewById(R.id.market_line);
		tvMarketCount = (TextView) findViewById(R.id.tv_market_count);
		rlMarket.setOnClickListener(this);
		tvYears = (TextView) findViewById(R.id.years);
		imgLogo = (ImageView) findViewById(R.id.img_logo);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvMain = (TextView) findViewById(R.id.is_main);
		tvLls = (TextView) findViewById(R.id.tv_lls);
		tvTel = (TextView) findViewById(R.id.tv_dianhua);
		slideShowView = ((ConvenientBanner) findViewById(R.id.top_banner));
		// The banner keeps a 16:9 shape from the screen width; for example a width of 1080 gives
		// 1080 * 9 / 16 = 607 with integer division.
		slideShowView.getLayoutParams().height = MyUtils.getScreenWidth() * 9 / 16;
		imgPlay = (ImageView) findViewById(R.id.img_play);
		frameLayout = (FrameLayout) findViewById(R.id.fl_banner);
		frameLayout.getLayoutParams().height =  MyUtils.getScreenWidth() * 9/16;
		tvPage = (TextView) findViewById(R.id.tv_pageno);
		imgVr = (ImageView) findViewById(R.id.img_head_vr);
		appBarLayout = findViewById(R.id.app_bar_layout);
		// The offset is 0 when the app bar is fully expanded and grows more negative as it
		// collapses; at -500 or below the header VR icon is swapped for the other VR icon, and
		// above that they swap back.
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
				// Only acts once detail is loaded and has at least one VR item or video; otherwise
				// both icons keep whatever setData set.
				if (detail != null && (detail.getVrCount() + detail.getVideoCount() > 0)) {
					if (i <= -500) {
						imgHeadVr.setVisibility(View.GONE);
						imgVr.setVisibility(View.VISIBLE);
					} else if (i > -500) {
						imgHeadVr.setVisibility(View.VISIBLE);
						imgVr.setVisibility(View.GONE);
					}
				}
			}
		});
		viewPager = findViewById(R.id.viewpager_rzqiye);
		tabLayout = findViewById(R.id.tablelayout);
		// The pager holds five tabs and the offscreen limit of 4 keeps all of them alive while
		// switching.
		MyAdapter mAdapter = new MyAdapter(getSupportFragmentManager());
		viewPager.setAdapter(mAdapter);
		viewPager.setOffscreenPageLimit(4);
		tabLayout.setViewPager(viewPager);
		// getData is asynchronous, so the pager opens on the second tab (RzChanPinFragment) before
		// any data has arrived.
		getData();
		viewPager.setCurrentItem(1);
	}

	/**
	 * Selects tab i on the tab layout that initUI bound to viewPager.
	 */
	public void setViewPager(int i) {
		tabLayout.setCurrentTab(i);
	}

	/**
	 * Returns null until the detail request has succeeded.
	 */
	public RenZhengQiYeBean.RenZhengQiYeBean_Detail getDetail(){
		return detail;
	}
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemStatusManager tintManager = new SystemStatusManager(this);// 创建状态栏的管理实例
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.top_bar);

		}
	}
	@Override
	public void onBackPressed() {
		if (getIntent().getStringExtra("panduan") != null) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("panduan", "1");
			startActivity(intent);

		}
		finish();
	}
	/**
	 * 按钮事件
	 */

	@Override
	public void onClick(View view) {

		// Apart from going back, each branch first drops rapid repeat taps through
		// CommonUtils.isFastDoubleClick.
		switch (view.getId()) {

			case R.id.rl_fanhui:
				if (getIntent().getStringExtra("panduan") != null) {
					Intent intent = new Intent(this, MainActivity.class);
					intent.putExtra("panduan", "1");
					startActivity(intent);

				}
				finish();
				break;
			case R.id.rl_rz_fenxiang:
				if (CommonUtils.isFastDoubleClick()) {
					return;
				}
				// Sharing needs detail for the product text, so taps before the data loads do
				// nothing.
				if (detail == null) {
					return;
				}
				if (ContextCompat.checkSelfPermission(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {
					// Request code 3 is answered in onRequestPermissionsResult, which repeats the
					// same share call once storage access is granted.
					ActivityCompat.requestPermissions(this,
							new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
							3);
				} else {
					// The shared link is Constans.shichangfenxiang plus "?scmid=" and the id, for
					// example id 42 gives "...?scmid=42".
					ShareUtils.newinstance(this, Constans.merchantheadurl + fenxiangtupianString,
							"主营:" + detail.getProduct(), tvTitle.getText().toString(), Constans.shichangfenxiang + "?scmid=" + qiyeID).initShare();
				}


				break;
			case R.id.ll_chat:
				if (CommonUtils.isFastDoubleClick()) {
					return;
				}
				// Compares the page id with the stored user id, defaulting to 0, to block chatting
				// with oneself.
				if (qiyeID == SPrefUtils.getInt("usrId", 0)) {
					ToastUtils.showCustomToast(this, "不能给自己发消息!");
					return;
				}
				if (detail == null) {
					return;
				}
				// A merchant id of 0 means chat is not offered for this entry.
				if(detail.getMerchantId() == 0){
					ToastUtils.showCustomToast(this,"企业暂未开通此功能!");
					return;
				}
				// The login check posts the stored token to Constans.islogin; a JSON "state" of
				// true means the user is logged in, and network errors are silently ignored.
				HashMap<String, String> pMap = MyUtils.getMap();
				pMap.put("token", SPrefUtils.getToken());
				HTTPUtils1.postVolley(ShiChangQiYe.this, Constans.islogin, pMap, new VolleyListener() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject obj = new JSONObject(response);
							if (obj.getBoolean("state")) {
								if (detail != null) {
									// The conversation gets the merchant id as its qiyeID, tpId 3
									// and the market id, and an empty image URL when there is no
									// head picture.
									startActivity(new Intent(ShiChangQiYe.this, MyConversitionActivity.class)
											.putExtra("imgUrl", TextUtils.isEmpty(detail.getHeadPic()) ? "" : (Constans.merchantheadurl + detail.getHeadPic()))
											.putExtra("nameStr", detail.getMarketNm())
											.putExtra("qiyeID", detail.getMerchantId() + "")
											.putExtra("tpId", 3)
											.putExtra("marketId", detail.getMarketId())
									);
								}

							} else {
								ToastUtils.showCustomToast(StoneApplication.getInstance(), "请先登录");
								startActivity(new Intent(ShiChangQiYe.this, LoginActivity.class));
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
			// This button only gets a listener in getData when merchantId is above 1, so detail is
			// already set by the time it can be tapped.
			case R.id.ll_addattention:
				if (CommonUtils.isFastDoubleClick()) {
					return;
				}
				HashMap<String, String> atttionMap = MyUtils.getMap();
				atttionMap.put("token", SPrefUtils.getToken());
				HTTPUtils1.postVolley(this, Constans.islogin, atttionMap, new VolleyListener() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject obj = new JSONObject(response);
							if (obj.getBoolean("state")) {
								// The icon and isAtttion flip locally; both branches pass the same
								// merchant id to MyUtils.addAtttion.
								if (!isAtttion) {
									imgGz.setImageResource(R.drawable.n_attention_on);
									isAtttion = true;
									MyUtils.addAtttion(detail.getMerchantId() ,ShiChangQiYe.this);
								} else {
									imgGz.setImageResource(R.drawable.n_attention);
									isAtttion = false;
									MyUtils.addAtttion(detail.getMerchantId() ,ShiChangQiYe.this);
								}
							} else {
								startActivity(new Intent(ShiChangQiYe.this, LoginActivity.class));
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
				HashMap<String, String> map = MyUtils.getMap();
				map.put("token", SPrefUtils.getToken());
				HTTPUtils1.postVolley(this, Constans.islogin, map, new VolleyListener() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject obj = new JSONObject(response);
							if (obj.getBoolean("state")) {
								// Favorites are stored under the page id with type 3; the first
								// successful tap adds, the next deletes.
								if (!isFavorite) {
									imgSc.setImageResource(R.drawable.shoucanglv);
									isFavorite = true;
									MyUtils.addFavorites(qiyeID, 3,ShiChangQiYe.this);
								} else {
									isFavorite = false;
									imgSc.setImageResource(R.drawable.n_favorites);
									MyUtils.deleteFavorites(qiyeID, 3,ShiChangQiYe.this);
								}
							} else {
								startActivity(new Intent(ShiChangQiYe.this, LoginActivity.class));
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
				// Navigation needs a latitude and at least one address row; the noInfo text shows
				// setData found no address.
				if (detail == null || TextUtils.isEmpty(detail.getLatitude()) || tvAddress.getText().toString().equals(noInfo)) {
					ToastUtils.showCustomToast(this, "该商家暂未标点");
				} else {
					selectNaviDialog();
				}
				break;
			case R.id.rl_market:
				if (CommonUtils.isFastDoubleClick()) {
					return;
				}

				// Opens the store list for the merchant only when its id is positive; setData
				// shows this row only when isCount is above 1.
				if (detail.getMerchantId() > 0) {
					Intent intent = new Intent(this, QiYeMenDianActivity.class);
					intent.putExtra("qiyeID", detail.getMerchantId() + "");
					startActivity(intent);
				}
				break;
			case R.id.rl_tel:
				if (CommonUtils.isFastDoubleClick()) {
					return;
				}
				HashMap<String, String> telMap = MyUtils.getMap();
				telMap.put("token", SPrefUtils.getToken());
				HTTPUtils1.postVolley(this, Constans.islogin, telMap, new VolleyListener() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject obj = new JSONObject(response);
							if (obj.getBoolean("state")) {
								// Nothing happens when no phone number was found; otherwise a
								// missing CALL_PHONE permission is requested with code 4, whose
								// grant reopens this chooser.
								if (!tvTel.getText().toString().equals(noInfo)) {
									if (ContextCompat.checkSelfPermission(ShiChangQiYe.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
										String[] strings = {Manifest.permission.CALL_PHONE};
										ActivityCompat.requestPermissions(ShiChangQiYe.this, strings, 4);
									} else {
										selectTelDialog();
									}
								}
							} else {
								startActivity(new Intent(ShiChangQiYe.this, LoginActivity.class));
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

		}
	}
	/**
	 * Shows a bottom popup listing alltel, mobiles first then landlines, and calls the tapped
	 * number directly.
	 */
	private void selectTelDialog() {
		View contentView = getLayoutInflater().inflate(R.layout.list_renzheng_dialog, null);
		((TextView) contentView.findViewById(R.id.dangedaohang)).setText("请选择电话");
		ListView listView = (ListView) contentView.findViewById(R.id.list_dialog);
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
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
				}
				TextView textView = MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
				textView.setPadding(MyUtils.Dp2Px(12), 0, MyUtils.Dp2Px(12), 0);
				textView.setText(alltel.get(position));
				return convertView;
			}

		});
		// More than 8 numbers cap the list at 300dp so the popup stays on screen.
		if (alltel.size() > 8) {
			ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
			layoutParams.height = MyUtils.Dp2Px(300);
			listView.setLayoutParams(layoutParams);
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// For a mobile number, its digits, the user's stored phone, a checksign made from
				// those digits and a platform tag are posted to Constans.sentMsn before dialing;
				// the response is ignored.
				if (MyUtils.isMobile(alltel.get(position))){
					HashMap<String, String> map = MyUtils.getMap();
					map.put("tel", MyUtils.getNumbers(alltel.get(position)));
					map.put("stel", SPrefUtils.getString("usrTel", ""));
					map.put("checksign", MyUtils.getAppKey(MyUtils.getNumbers(alltel.get(position))));
					map.put("platfrom", "android_" + MyUtils.getAppVersionName());
					HTTPUtils1.postVolley(ShiChangQiYe.this, Constans.sentMsn, map,
							new VolleyListener() {

								@Override
								public void onResponse(String response) {

								}

								@Override
								public void onErrorResponse(VolleyError error) {
								}
							});
				}
				// ACTION_CALL dials at once using the entry text as shown; any failure to start
				// the dialer is swallowed, and the popup stays open.
				Uri uri = Uri.parse("tel:" + alltel.get(position));
				Intent intent = new Intent(Intent.ACTION_CALL, uri);
				//开启系统拨号器
				try {
					startActivity(intent);
				} catch (Exception ex){
				}

			}
		});
		contentView.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				telPop.dismiss();
			}
		});
		contentView.findViewById(R.id.student_share_kongbai).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				telPop.dismiss();
			}
		});
		// The popup is focusable and does not close on outside touches; the cancel button and the
		// blank area view close it.
		telPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		telPop.setFocusable(true);
		telPop.setBackgroundDrawable(new BitmapDrawable());
		telPop.setOutsideTouchable(false);
		telPop.setAnimationStyle(R.style.mydlgstyle);
		telPop.showAtLocation(new TextView(this), Gravity.BOTTOM, 0, 0);
	}
	/**
	 * 选择导航目的地
	 */
	private void selectNaviDialog() {
		// Rows of addressList and telListsZuobiao are added together in setData, so a row position
		// indexes both lists.
		View contentView = getLayoutInflater().inflate(R.layout.list_renzheng_dialog, null);
		((TextView) contentView.findViewById(R.id.dangedaohang)).setText("请选择地址");
		ListView listView = (ListView) contentView.findViewById(R.id.list_dialog);
		BaseAdapter adapter = new BaseAdapter() {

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
			public View getView(int position, View convertView, ViewGroup parent) {
				// A fresh row view is inflated for every call, so convertView is never reused
				// here.
				convertView = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
				ImageView imageView = MyUtils.getViewFromVH(convertView,
						R.id.iV_fragment_rezhengqiye_lianxi_shouji);
				TextView textView = MyUtils.getViewFromVH(convertView,
						R.id.textView_fragment_rezhengqiye_lianxi_shouji);
				textView.setText(addressList.get(position));
				textView.setPadding(MyUtils.Dp2Px(12),0,MyUtils.Dp2Px(12),0);
				// The pin icon and green text are hidden only when both latitude and longitude are
				// empty.
				if (TextUtils.isEmpty(telListsZuobiao.get(position).getLatitude())&& TextUtils.isEmpty(telListsZuobiao.get(position).getLongitude())) {
					imageView.setVisibility(View.GONE);
					textView.setTextColor(getResources().getColor(R.color.content_color));
				}else {
					imageView.setVisibility(View.VISIBLE);
					textView.setTextColor(getResources().getColor(R.color.color_019952));
					imageView.setImageResource(R.drawable.rzqydz);
				}
				return convertView;
			}
		};

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Navigation needs both coordinates; if either is empty a toast is shown instead.
				if (TextUtils.isEmpty(telListsZuobiao.get(position).getLatitude())||TextUtils.isEmpty(telListsZuobiao.get(position).getLongitude())){
					ToastUtils.showCustomToast(ShiChangQiYe.this, "该商家暂未标点,无法导航");
				}else {
					// DaoHangDialog takes longitude before latitude, with the page title as the
					// destination name.
					new DaoHangDialog(ShiChangQiYe.this, Double.parseDouble(telListsZuobiao.get(position).getLongitude()), Double.parseDouble(telListsZuobiao.get(position).getLatitude()), tvTitle.getText().toString());
				}
				// The address popup closes after any tap, whether or not navigation started.
				if (naviPop != null) {
					naviPop.dismiss();
				}
			}
		});
		contentView.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				naviPop.dismiss();
			}
		});
		contentView.findViewById(R.id.student_share_kongbai).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				naviPop.dismiss();
			}
		});
		naviPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		naviPop.setFocusable(true);
		naviPop.setBackgroundDrawable(new BitmapDrawable());
		naviPop.setOutsideTouchable(false);
		naviPop.setAnimationStyle(R.style.mydlgstyle);
		naviPop.showAtLocation(new TextView(this), Gravity.BOTTOM, 0, 0);
	}


	/**
	 * Double.parseDouble throws on null or non-numeric coordinate strings; the dialog is titled
	 * with the merchant name from detail.
	 */
	private void daohangDialog(String aimType, String longitude, String latitude) {
		new DaoHangDialog(this, Double.parseDouble(longitude), Double.parseDouble(latitude), detail.getMerchantNm());
	}

	/**
	 * Lists phone strings; an empty list still reports one row, which shows the noinfo text in the
	 * hint color with its icon hidden.
	 */
	class DianHuaAdapter extends BaseAdapter {
		private ArrayList<String> SydianhuaList = new ArrayList<>();

		DianHuaAdapter(ArrayList<String> SydianhuaList) {
			this.SydianhuaList = SydianhuaList;
		}

		@Override
		public int getCount() {
			return SydianhuaList.size() >= 1 ? SydianhuaList.size() : 1;
		}

		@Override
		public Object getItem(int i) {
			return SydianhuaList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int i, View view, ViewGroup viewGroup) {
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.tel_listview_ishome, null);
			}
			TextView textView = MyUtils.getViewFromVH(view, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
			ImageView iV = MyUtils.getViewFromVH(view, R.id.iV_fragment_rezhengqiye_lianxi_shouji);
			if (SydianhuaList.size() < 1) {
				textView.setText(getString(R.string.noinfo));
				iV.setVisibility(View.GONE);
				textView.setTextColor(getResources().getColor(R.color.hint_color));
			} else {
				iV.setVisibility(View.VISIBLE);
				textView.setText(SydianhuaList.get(i));
			}

			return view;
		}
	}

	/**
	 * Full image URLs for the carousel, rebuilt in setData; a single default banner is used when
	 * the server sends none.
	 */
	private ArrayList<String>	bannerImages = new ArrayList<String>();//轮播图
	private TextView tvPage;
	private ConvenientBanner slideShowView;
	private TextView tvMarket;
	private View marketLine;
	private TextView tvMarketCount;
	private CommonPop marketPop;
	private ViewPager viewPager;
	private SlidingTabLayout tabLayout;
	/**
	 * Tab titles in the same order as the cases in MyAdapter.getItem.
	 */
	private String[] titles = {"首页", "产品", "相册", "商圈", "新闻"};
	/**
	 * Number waiting for the permission results with codes 1 and 2; it is cleared after a grant.
	 */
	private String telNum = "";
	/**
	 * telLists keeps every contact row of the last response, while telListsZuobiao keeps only the
	 * rows with an address.
	 */
	private ArrayList<RenZhengQiYeBean.TelList> telLists = new ArrayList<RenZhengQiYeBean.TelList>();
	private ArrayList<RenZhengQiYeBean.TelList> telListsZuobiao = new ArrayList<RenZhengQiYeBean.TelList>();

	private void getData() {
		HashMap<String, String> paramsMap = MyUtils.getMap();
		// userId is sent only when a user id other than -1 is stored.
		paramsMap.put("platform", "android");
		paramsMap.put("id", qiyeID + "");
		if(SPrefUtils.getInt("usrId",-1)!=-1)
		paramsMap.put("userId",SPrefUtils.getInt("usrId",-1)+"");
		// Posted with the application context, so the callback can arrive after this page has
		// finished; setData checks isFinishing for that.
		HTTPUtils1.postVolley(StoneApplication.getInstance(), Constans.queryWebAppScMarketRz, paramsMap,
				new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError error)
					{

					}

					@Override
					public void onResponse(String response) {
						try {
							RenZhengQiYeBean renZhengQiYeBean = JSON.parseObject(response, RenZhengQiYeBean.class);
							// A response whose state is false closes the page.
							if(renZhengQiYeBean.getState()){
								detail = renZhengQiYeBean.getDetail();
								try {
									// Merges this merchant's comma-separated product keywords into
									// the saved "productGjc" list, newest first and at most 10
									// entries.
									String[] strings = detail.getProductGjc().split(",");
									String[] productGjcDB = SPrefUtils.getString("productGjc", "").split(",");
									if (strings != null && strings.length > 0) {
										List<String> strings1 = new ArrayList<>(Arrays.asList(strings));
										String strGjc = "";
										// More than 10 new keywords replace the saved list with
										// just the first 10 of them.
										if (strings1.size() > 10) {
											strings1 = new ArrayList<String>(strings1.subList(0, 10));
											for (int i = 0; i < strings1.size(); i++) {
												strGjc += strings1.get(i) + ",";
											}
											if (!TextUtils.isEmpty(strGjc)) {
												strGjc = strGjc.substring(0, strGjc.length() - 1);
												SPrefUtils.setString("productGjc", strGjc);
											}
										} else {
											if (productGjcDB != null) {
												//高频搜索词库
												List<String> productGjcDBS = new ArrayList<>(Arrays.asList(productGjcDB));
												// Each saved keyword that also appears in the new
												// list is removed, so it is not kept twice when the
												// new list is put in front.
												for (int i = 0; i < productGjcDB.length; i++) {
													for (int j = 0; j < strings1.size(); j++) {
														if (strings1.get(j).equals(productGjcDB[i])) {
															//如果高频搜索词库中存在此条目则删掉  高频搜索词库中保留本次的内容
															productGjcDBS.remove(productGjcDB[i]);
														}
													}
												}
												//本次的关键词加入到高频搜索词库的开头
												productGjcDBS.addAll(0, strings1);
												//对高频搜索词库进行条目个数判断 高频词库最多10个
												if (productGjcDBS.size() > 10) {
													productGjcDBS = new ArrayList<String>(productGjcDBS.subList(0, 10));
													for (int i = 0; i < productGjcDBS.size(); i++) {
														strGjc += productGjcDBS.get(i) + ",";
													}
													if (!TextUtils.isEmpty(strGjc)) {
														strGjc = strGjc.substring(0, strGjc.length() - 1);
														SPrefUtils.setString("productGjc", strGjc);
													}
												} else {
													for (int i = 0; i < productGjcDBS.size(); i++) {
														strGjc += productGjcDBS.get(i) + ",";
													}
													if (!TextUtils.isEmpty(strGjc)) {
														strGjc = strGjc.substring(0, strGjc.length() - 1);
														SPrefUtils.setString("productGjc", strGjc);
													}
												}
											}
										}
									}
								} catch (Throwable e) {
								}
								ArrayList<RenZhengQiYeBean.Banner> bannerList = JSON.parseObject(renZhengQiYeBean.getBanner(),
										new TypeReference<ArrayList<RenZhengQiYeBean.Banner>>() {
										});
								// This local list shadows the field of the same name; setData
								// copies it into the field.
								ArrayList<RenZhengQiYeBean.TelList> telLists = JSON.parseObject(renZhengQiYeBean.getTelList(),
										new TypeReference<ArrayList<RenZhengQiYeBean.TelList>>() {
										});
								// The attention button is shown and wired only for merchant ids
								// above 1.
								if (detail.getMerchantId() > 1){
									llGuanzhu.setVisibility(View.VISIBLE);
									llGuanzhu.setOnClickListener(ShiChangQiYe.this);
								}else {
									llGuanzhu.setVisibility(View.GONE);
								}

								setData(bannerList, telLists);
							}else{
								finish();
							}
						} catch (Throwable e) {
						}
					}
				});
	}

	/**
	 * Fills the page from detail and the two parsed lists; it must run after detail is set.
	 */
	private void setData(final  ArrayList<RenZhengQiYeBean.Banner> bannerList,final ArrayList<RenZhengQiYeBean.TelList> telLists) {
		// The response can arrive after the page is closing, so nothing is touched then.
		if (isFinishing()) {
			return;
		}
		// Records the visit in the local history database under the page id and market name.
		new LocalHistoryDBHelper(getApplicationContext()).insertHistoryData(3, 3, qiyeID ,detail.getMarketNm() ,1);
		this.telLists.clear();
		this.telLists.addAll(telLists);
		if (TextUtils.isEmpty(detail.getHeadPic())) {
			// Without a head picture the share uses a default image path.
			fenxiangtupianString = "2015-09/qywbj.png";
		} else {
			fenxiangtupianString = detail.getHeadPic();
		}

		bannerImages.clear();
		// Each banner URL is Constans.merchanturl plus its logo picture; no banners gives one
		// default image under Constans.IMGROOT.
		if (bannerList != null && bannerList.size() > 0) {
			for (int i = 0; i < bannerList.size(); i ++) {
				bannerImages.add(Constans.merchanturl + bannerList.get(i).getLogoPic());
			}
		} else {
			bannerImages.add(Constans.IMGROOT + "upload/app/qybanner.jpg");
		}
		// Lists are cleared before rebuilding so a second call does not duplicate entries.
		alltel.clear();
		mobileList.clear();
		telList.clear();
		addressList.clear();
		telListsZuobiao.clear();
		// Each list skips empty values. Their indices therefore don't line up with telLists or
		// with each other. telListsZuobiao holds the entry of each addressList row.
		for (int i = 0; i < this.telLists.size(); i++) {
			if (!TextUtils.isEmpty(this.telLists.get(i).getMobile())) {
				mobileList.add(this.telLists.get(i).getMobile());
			}
			if (!TextUtils.isEmpty(this.telLists.get(i).getTel())){
				telList.add(this.telLists.get(i).getTel());
			}
			if (!TextUtils.isEmpty(this.telLists.get(i).getAddress())) {
				addressList.add(this.telLists.get(i).getAddress());
				telListsZuobiao.add(this.telLists.get(i));
			}
			if (this.telLists.get(i).getIsHome() == 1) {
				// Rows flagged isHome 1 add their mobile to isHomeList, which setData prefers for
				// the phone line.
				isHomeList.add(this.telLists.get(i).getMobile());
			}
		}
		// For example rows {mobile A, landline B} and {mobile C} give alltel [A, C, B].
		alltel.addAll(mobileList);
		alltel.addAll(telList);
		// The page indicator starts at 1 of the banner count, formatted by the viewpager_indicator
		// string.
		String pageStr = getString(R.string.viewpager_indicator, 1, bannerImages.size());
		tvPage.setText(pageStr);
		// The play icon marks a banner with a video URL; here it reflects the first banner.
		if (bannerList != null && bannerList.size() > 0 && !TextUtils.isEmpty(bannerList.get(0).getUrl())) {
			imgPlay.setVisibility(View.VISIBLE);
		} else {
			imgPlay.setVisibility(View.INVISIBLE);
		}
		slideShowView.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
			@Override
			public NetworkImageHolderView createHolder() {
				return new NetworkImageHolderView();
			}
		}, bannerImages);
		//设置点击监听事件
		slideShowView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// Three parallel arrays are sent to the image viewer: picture URLs, video URLs
				// with "" where none, and original picture URLs left null where none.
				String[] strings;
				String[] content_url1;
				String[] originalPic_urls;
				if (bannerList != null && bannerList.size() > 0) {
					strings = new String[bannerList.size()];
					content_url1 = new String[bannerList.size()];
					originalPic_urls = new String[bannerList.size()];
					for (int i = 0; i < bannerList.size(); i++) {
						strings[i] = Constans.merchanturl + bannerList.get(i).getLogoPic();
						if (!TextUtils.isEmpty(bannerList.get(i).getLogoOpic())) {
							originalPic_urls[i] = Constans.merchanturl + bannerList.get(i).getLogoOpic();
						}
						if (!TextUtils.isEmpty(bannerList.get(i).getUrl())) {
							content_url1[i] = bannerList.get(i).getUrl();
						}else {
							content_url1[i] = "";
						}
					}
				} else {
					// With no server banners the viewer gets the default image and empty video and
					// original arrays; the originals extra is only added when that array has
					// entries.
					strings = new String[1];
					strings[0] = Constans.IMGROOT + "upload/app/qybanner.jpg";
					content_url1 = new String[0];
					originalPic_urls = new String[0];
				}
				Intent intent = new Intent(ShiChangQiYe.this, ImagePagerActivitymingcheng.class);
				intent.putExtra("image_urls", strings);
				intent.putExtra("image_index", position);
				intent.putExtra("video_urls", content_url1);
				if (originalPic_urls.length > 0) {
					intent.putExtra("originalPic_urls",originalPic_urls);
				}
				startActivity(intent);
			}
		});
		slideShowView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int index) {
				// The indicator shows index + 1, and the play icon follows the video URL of the
				// selected banner.
				String pageStr = getString(R.string.viewpager_indicator, index+1, bannerImages.size());
				tvPage.setText(pageStr);
				if(!TextUtils.isEmpty(bannerList.get(index).getUrl())){
					imgPlay.setVisibility(View.VISIBLE);
				} else {
					imgPlay.setVisibility(View.INVISIBLE);
				}
			}
			public void onPageScrollStateChanged(int arg0) {}
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
		});
		// Auto-scrolling every 5000 ms starts only if the banner is not already turning.
		if(!slideShowView.isTurning()) {
			slideShowView.startTurning(5000);
		}
		// A twoName of 1 puts each "/"-separated part of the name on its own line, so "A/B" shows
		// as two lines.
		if (detail.getTwoName() == 1){
			tvName.setText(detail.getMarketNm().replace("/","\n"));	}
		else {
			tvName.setText(detail.getMarketNm());

		}
		tvTitle.setText(detail.getMarketNm());
		tvLls.setText("浏览 " + detail.getClicks() + "");
		// The first address row is shown in the header; none gives the noInfo placeholder in the
		// hint color.
		if (addressList.size() > 0) {
			imgAdd.setImageResource(R.drawable.rzqydz);
			tvAddress.setTextColor(getResources().getColor(R.color.color_019952));
			tvAddress.setText(addressList.get(0));
		} else {
			tvAddress.setText(noInfo);
			imgAdd.setImageResource(R.drawable.n_rz_add);
			tvAddress.setTextColor(getResources().getColor(R.color.hint_color));
		}
		// isHomeList numbers are joined one per line, for example [A, B] shows "A\nB"; without
		// any, the first of alltel is shown, and without that, noInfo.
		if (isHomeList.size() > 0) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < isHomeList.size(); i++) {
				if (i == isHomeList.size() - 1) {
					builder.append(isHomeList.get(i));
				} else {
					builder.append(isHomeList.get(i) + "\n");
				}

			}
			tvTel.setTextColor(getResources().getColor(R.color.color_019952));
			tvTel.setText(builder.toString());
			imgTel.setImageResource(R.drawable.dianhua);
		} else {
			if(alltel.size()>0){
				tvTel.setText(alltel.get(0));
				tvTel.setTextColor(getResources().getColor(R.color.color_019952));
				imgTel.setImageResource(R.drawable.dianhua);
			}else{
				tvTel.setText(noInfo);
				imgTel.setImageResource(R.drawable.n_dianhua);
				tvTel.setTextColor(getResources().getColor(R.color.hint_color));
			}
		}
		// The related market row appears only when isCount is above 1, showing the first market
		// name and the count followed by "家".
		if (detail.getIsCount() > 1) {
			rlMarket.setVisibility(View.VISIBLE);
			marketLine.setVisibility(View.VISIBLE);
			tvMarket.setTextColor(getResources().getColor(R.color.color_019952));
			tvMarket.setText(detail.getScmarket().get(0).getMarketNm());
			tvMarketCount.setText(detail.getIsCount() + "家");
		} else {
			rlMarket.setVisibility(View.GONE);
			marketLine.setVisibility(View.GONE);
		}
		// A positive Isyear n shows "V" + n + "认证", otherwise "V1"; a non-numeric value throws and
		// ends setData inside getData's catch.
		if (!TextUtils.isEmpty(detail.getIsyear()) && Integer.parseInt(detail.getIsyear()) > 0) {
			tvYears.setText("V" + detail.getIsyear() + "认证");
		} else {
			tvYears.setText("V1认证");
		}
		tvMain.setText("【主营】" + detail.getProduct());
		// When the main products text runs over two lines it is cut to two, and each tap toggles
		// between two lines and the full line count.
		final int lines = tvMain.getLineCount();
		if (lines > 2) {
			tvMain.setMaxLines(2);
			tvMain.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (tvMain.getMaxLines() > 2) {
						tvMain.setMaxLines(2);
					} else {
						tvMain.setMaxLines(lines);
					}

				}
			});
		}
		if (TextUtils.isEmpty(detail.getHeadPic())) {
			imgLogo.setVisibility(View.GONE);
		} else {
			imgLogo.setVisibility(View.VISIBLE);
			Glide.with(this).load(Constans.merchantheadurl + detail.getHeadPic())
					.placeholder(R.color.img_loading).into(imgLogo);

			// The image viewer takes arrays, so the head picture URL is wrapped as the single full
			// and preview image.
			final String[] urls = new String[1];
			final String[] mini = new String[1];
			final String minipng = Constans.merchantheadurl + detail.getHeadPic();
			urls[0] = minipng;
			mini[0] = minipng;
			imgLogo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(ShiChangQiYe.this, ImagePagerActivity.class);
					intent.putExtra("image_urls", urls);
					intent.putExtra("mini_urls", mini);
					intent.putExtra("image_index", 0);
					startActivity(intent);
				}
			});
		}

		// The header VR icon shows only when there is at least one VR item or video.
		if (detail.getVrCount() + detail.getVideoCount() > 0) {
			imgHeadVr.setVisibility(View.VISIBLE);
			imgHeadVr.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(final View view) {
					// Both branches open the VR list with tag 2; without VR items a "videoCount"
					// extra is added.
					if (detail.getVrCount() > 0) {
						startActivity(new Intent(ShiChangQiYe.this, QiyeVRListActivity.class)
								.putExtra("merId", qiyeID + "")
								.putExtra("merNm", detail.getMarketNm())
								.putExtra("tag", 2)
						);
					} else {
						startActivity(new Intent(ShiChangQiYe.this, QiyeVRListActivity.class)
								.putExtra("merId", qiyeID + "")
								.putExtra("merNm", detail.getMarketNm())
								.putExtra("tag", 2)
								.putExtra("videoCount", "videoCount")
						);
					}
				}
			});
		} else {
			imgHeadVr.setVisibility(View.GONE);
		}

	}

	/**
	 * Shows the related markets of detail in a drop-down under the banner; tapping the background
	 * view closes it.
	 */
	private void marketPopuWindow() {
		View contentView = getLayoutInflater().inflate(R.layout.popuwindow_markets, null);
		ListView listView = (ListView) contentView.findViewById(R.id.market_list);
		marketPop = new CommonPop(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		contentView.findViewById(R.id.v_search_bg).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				marketPop.dismiss();
			}
		});
		listView.setAdapter(new MarketAdapter());
		marketPop.setFocusable(true);
		marketPop.setBackgroundDrawable(new BitmapDrawable());
		marketPop.setOutsideTouchable(false);
		marketPop.setAnimationStyle(R.style.mydlgstyle);
		marketPop.showAsDropDown(slideShowView);
	}

	/**
	 * Rows come straight from detail.getScmarket(), so detail must be loaded before this adapter
	 * is used.
	 */
	class MarketAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return detail.getScmarket().size();

		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup viewGroup) {
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.item_marketlist, null);
			}
			TextView tvName = MyUtils.getViewFromVH(view, R.id.tv_marketname);
			TextView tvTpNm = MyUtils.getViewFromVH(view, R.id.tv_markettpnm);
			TextView tvLocation = MyUtils.getViewFromVH(view, R.id.tv_marketloca);
			TextView tvMore = MyUtils.getViewFromVH(view, R.id.tv_marketmore);

			tvName.setText(detail.getScmarket().get(position).getMarketNm());
			tvTpNm.setText(detail.getScmarket().get(position).getTpNm());
			tvLocation.setText(detail.getScmarket().get(position).getAddress());
			tvMore.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// isTj 1 opens another certified page, 2 opens the ordinary merchant page, and
					// any other value only closes the popup.
					if (detail.getScmarket().get(position).getIsTj() == 1) {
						startActivity(new Intent(ShiChangQiYe.this, ShiChangQiYe.class)
								.putExtra("qiyeID", detail.getScmarket().get(position).getMarketId() + ""));
					}
					if (detail.getScmarket().get(position).getIsTj() == 2) {

						startActivity(new Intent(ShiChangQiYe.this, ShiChangpPuTongQiYe.class)
								.putExtra("qiyeID", detail.getScmarket().get(position).getMarketId() + ""));
					}
					marketPop.dismiss();
				}
			});

			return view;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Codes 1 and 2 dial telNum through boDaDialog, as a mobile and as a landline number, then
		// clear it; a denial shows a toast.
		if (requestCode == 1) {
			if (MyUtils.verifyPermissions(grantResults)){
				if (!TextUtils.isEmpty(telNum)){
					boDaDialog.ShouJiBoHao(telNum);
				}
				telNum = "";
			}else {
				ToastUtils.showCustomToast(this, "请打开电话权限");
			}

		}
		if (requestCode == 2) {
			if (MyUtils.verifyPermissions(grantResults)){
				if (!TextUtils.isEmpty(telNum)){
					boDaDialog.DianHuaBoHao(telNum);
				}
				telNum = "";
			}else {
				ToastUtils.showCustomToast(this, "请打开电话权限");
			}

		}
		// Code 3 repeats the share started from the share button, using the same image, text and
		// link.
		if (requestCode == 3) {
			if (MyUtils.verifyPermissions(grantResults)){
				ShareUtils.newinstance(this, Constans.merchantheadurl + fenxiangtupianString,
						"主营:" + detail.getProduct(), tvTitle.getText().toString(), Constans.shichangfenxiang + "?scmid=" + qiyeID).initShare();
			}else {
				ToastUtils.showCustomToast(this, "请打开存储权限");
			}

		}
		// Code 4 reopens the phone chooser after CALL_PHONE is granted.
		if (requestCode == 4) {
			if (MyUtils.verifyPermissions(grantResults)){
				selectTelDialog();
			}else {
				ToastUtils.showCustomToast(this, "请打开电话权限");
			}

		}
	}

	/**
	 * Builds the five tabs; each new fragment gets the page id as its "qiyeID" argument.
	 */
	class MyAdapter extends FragmentPagerAdapter {
		private Fragment[] fragments = new Fragment[5];

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// A new fragment is created on every call and stored in its slot; FragmentPagerAdapter
			// calls this only when the FragmentManager holds no fragment for that position.
			switch (position) {
				case 0:
					fragments[position] = new RzLianXiFragment();
					break;
				case 1:
					fragments[position] = new RzChanPinFragment();
					break;
				case 2:
					fragments[position] = new RzXiangceFragment();
					break;
				case 3:
					fragments[position] = new RzShangquanFragment();
					break;
				case 4:
					fragments[position] = new RzNewsFragment();
					break;
			}
			Bundle bundle = new Bundle();
			bundle.putInt("qiyeID", qiyeID);
			fragments[position].setArguments(bundle);
			return fragments[position];
		}

		@Override
		public int getCount() {
			// The count comes from the five-slot array, so a new tab needs a slot here, a case in
			// getItem and a title in titles.
			return fragments.length;
		}

		@Override
		public CharSequence getPageTitle(int i) {
			// Titles are read by position from titles, which must hold an entry for every tab.
			return titles[i];
		}
	}

}
