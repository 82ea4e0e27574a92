/*
 * Shows the profile page of one member, whose id arrives as the "ptId" intent extra. onCreate
 * builds the views, and initData posts that id to the server. The reply is parsed into a detail
 * object plus three string lists (mobiles, landlines and addresses), and setData copies them into
 * text fields, the avatar and three list adapters. Pull-to-refresh runs initData again. Dialing
 * checks the CALL_PHONE permission; if it is missing, the number waits in telNum and the request
 * code (1 or 2) picks which dial method onRequestPermissionsResult calls later.
 */
package com.stone.activitysAndInnerFragments.putongqiye;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.ZhuYe_RzWl;
import com.stone.conversion.MyConversitionActivity;
import com.stone.menu.LoginActivity;
import com.stone.urtils.BoDaDialog;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.stone.usercenter.UserInfoSetActivity;
import com.seldalix.BaseActvity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPtPagerActivity extends BaseActvity implements View.OnClickListener {
	/**
	 * Stays null until the first successful response; the tel click checks for that, while the
	 * chat listener is only attached inside setData, after detail is set.
	 */
	private ZhuYe_RzWl.ZhuYe_RzWl_Detail detail;
	/**
	 * Both phone adapters keep a reference to these same list objects, and DiZhiAdapter reads
	 * dizhiList directly, so clearing or filling the lists changes what the adapters show.
	 */
	private ArrayList<String> shoujiList = new ArrayList<String>();
	private ArrayList<String> dianhuaList = new ArrayList<String>();
	private SwipeRefreshLayout refreshLayout;
	private TextView tvUsername, tvChuanzhen, tvWangzhi, tvYouxiang,
	gongsi, zhuying;
	private ImageView ivUserhead;
	private ListView shoujiListView, dianhuaListView, dizhiListView;
	private ArrayList<String> dizhiList = new ArrayList<String>();
	private BoDaDialog boDaDialog;
	private LinearLayout llChat,ziliao;
	/**
	 * Holds a number between the click that asked for permission and onRequestPermissionsResult;
	 * an empty string means no call is pending.
	 */
	private String telNum = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A failure while tinting the status bar is ignored so that the layout is still set and
		// the page still loads.
		try {
			setTranslucentStatus();
		} catch (Exception e) {
		}
		setContentView(R.layout.activity_user_pt);
		boDaDialog = new BoDaDialog(this);
		// initUI ends by calling initData, so every view must already be looked up by then,
		// because the response callback writes into them.
		initUI();
	}

	private void initUI() {
		findViewById(R.id.rl_fanhui).setOnClickListener(this);
		llChat=(LinearLayout)findViewById(R.id.ll_chat);
		findViewById(R.id.user_tel).setOnClickListener(this);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
		refreshLayout.setColorSchemeColors(getResources().getColor(
				R.color.color_cccbcb));
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				initData();
			}
		});
		// Shows the spinner for the first load; both response callbacks turn it off.
		refreshLayout.setRefreshing(true);
		ziliao=(LinearLayout)findViewById(R.id.ll_ziliao);
		tvUsername = (TextView) findViewById(R.id.tv_username);// 用户名
		ivUserhead = (ImageView) findViewById(R.id.iv_userhead);// 头像
		tvChuanzhen = (TextView) findViewById(R.id.tv_chuanzhen);// 传真
		tvWangzhi = (TextView) findViewById(R.id.tv_wangzhi);// 网址
		tvYouxiang = (TextView) findViewById(R.id.tv_youxiang);// 邮箱地址
		gongsi = (TextView) findViewById(R.id.tv_gongsi);// 工作公司
		zhuying = (TextView) findViewById(R.id.tv_zhuying);// 主营
		shoujiListView = (ListView) findViewById(R.id.listView_pt_shouji);
		dianhuaListView = (ListView) findViewById(R.id.listView_pt_dianhua);
		dizhiListView = (ListView) findViewById(R.id.listView_pt_dizhi);
		initData();
	}

	private void initData() {
		HashMap<String, String> map = MyUtils.getMap();
		// The same ptId is sent again later as qiyeID when opening a chat.
		map.put("id", getIntent().getStringExtra("ptId"));
		map.put("t", "5");
		HTTPUtils1.postVolley(this, Constans.queryWebAppUserPt, map,
				new VolleyListener() {
					@Override
					public void onResponse(String response) {
						// Lists are emptied and the adapters notified before parsing, so a failed
						// parse leaves every list showing its single "no info" row instead of
						// stale entries.
						refreshLayout.setRefreshing(false);
						shoujiList.clear();
						dizhiList.clear();
						dianhuaList.clear();
						notifyListAdapters();
						// Any parse failure, including a missing telList or detail, is swallowed
						// silently; the fields keep whatever text they had before.
						try {
							ZhuYe_RzWl entity = JSON.parseObject(response,
									ZhuYe_RzWl.class);
							// The telList field is itself a JSON string inside the reply, so it is
							// parsed a second time into entries.
							ArrayList<ZhuYe_RzWl.TelList> telist = JSON
									.parseObject(
											entity.getTelList(),
											new TypeReference<ArrayList<ZhuYe_RzWl.TelList>>() {
											});
							if (entity.getState()) {
								detail = entity.getDetail();
								// Each entry can add to up to three lists and skips empty fields.
								// For example, an entry with mobile "A" and no tel or address adds
								// only "A" to shoujiList, so positions in the three lists do not
								// line up.
								for (int i = 0; i < telist.size(); i++) {
									if (!TextUtils.isEmpty(telist.get(i)
											.getMobile()))
										shoujiList
												.add(telist.get(i).getMobile());
									if (!TextUtils
											.isEmpty(telist.get(i).getTel()))
										dianhuaList.add(telist.get(i).getTel());
									if (!TextUtils.isEmpty(telist.get(i)
											.getAddress()))
										dizhiList.add(telist.get(i)
												.getAddress());
								}
								setData();
							} else
								ToastUtils.showCustomToast(
										UserPtPagerActivity.this,
										entity.getMsg());
						} catch (Throwable e) {
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						refreshLayout.setRefreshing(false);
					}
				});
	}

	private void notifyListAdapters() {
		// Before the first setData the adapters are null, and instanceof is false for null, so
		// nothing is notified.
		ListView[] views = { shoujiListView, dianhuaListView, dizhiListView };
		for (ListView lv : views) {
			if (lv.getAdapter() instanceof BaseAdapter)
				((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
		}
	}

	/**
	 * 给界面赋值
	 * */
	private void setData() {
		// Each text field falls back to the noinfo string in the hint color when its value is
		// empty.
		if (!TextUtils.isEmpty(detail.getMerchantNm())) {
			gongsi.setText(detail.getMerchantNm());
		} else {
			gongsi.setText(getString(R.string.noinfo));
			gongsi.setTextColor(getResources().getColor(R.color.hint_color));
		}
		if (!TextUtils.isEmpty(detail.getProduct())) {
			zhuying.setText(detail.getProduct());
		} else {
			zhuying.setText(getString(R.string.noinfo));
			zhuying.setTextColor(getResources().getColor(R.color.hint_color));
		}
		if (!TextUtils.isEmpty(detail.getEmail()))
			tvYouxiang.setText(detail.getEmail());
		else {
			tvYouxiang.setText(getString(R.string.noinfo));
			tvYouxiang.setTextColor(getResources().getColor(R.color.hint_color));
		}

		if (!TextUtils.isEmpty(detail.getFax())) {
			tvChuanzhen.setText(detail.getFax());
		} else {
			tvChuanzhen.setText(getString(R.string.noinfo));
			tvChuanzhen.setTextColor(getResources().getColor(R.color.hint_color));
		}
		// A stored avatar path is appended to memberurl; without one, a default image under
		// Constans.url is loaded.
		if (!TextUtils.isEmpty(detail.getHeadLogo())) { // 头像
			Glide.with(this).load(Constans.memberurl + detail.getHeadLogo())
					.placeholder(R.color.img_loading).dontAnimate()
					.into(ivUserhead);
		} else {
			Glide.with(this).load(Constans.url + "app/tx.png")
					.placeholder(R.color.img_loading).dontAnimate()
					.into(ivUserhead);
		}
		tvUsername.setText("昵称："+detail.getMemberNm());
		// The url field takes priority over weburl; noinfo is shown only when both are empty.
		if (!TextUtils.isEmpty(detail.getUrl()))
			tvWangzhi.setText(detail.getUrl());
		else if (!TextUtils.isEmpty(detail.getWeburl()))// 网址
			tvWangzhi.setText(detail.getWeburl());
		else {
			tvWangzhi.setText(getString(R.string.noinfo));
			tvWangzhi.setTextColor(getResources().getColor(R.color.hint_color));
		}

		// New adapters are created on every refresh, but they wrap the same list objects.
		ShouJiAdapter shouJiAdapter = new ShouJiAdapter(boDaDialog,shoujiList);
		shoujiListView.setAdapter(shouJiAdapter);
		DianHuaAdapter dianHuaAdapter = new DianHuaAdapter(boDaDialog,dianhuaList);
		dianhuaListView.setAdapter(dianHuaAdapter);
		DiZhiAdapter diZhiAdapter = new DiZhiAdapter();
		dizhiListView.setAdapter(diZhiAdapter);
		// The chat row shows when nobody is logged in or the page belongs to someone else. The
		// profile-edit row below uses the exact negation of this test, so exactly one of the two
		// rows is visible.
		if (TextUtils.isEmpty(SPrefUtils.getToken()) || (SPrefUtils.getInt("usrId", -1)!= detail.getIdKey())) {
			llChat.setVisibility(View.VISIBLE);
			llChat.setOnClickListener(this);
		}else{
			llChat.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(SPrefUtils.getToken()) && (SPrefUtils.getInt("usrId", -1) == detail.getIdKey())) {
			ziliao.setVisibility(View.VISIBLE);
			ziliao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(UserPtPagerActivity.this,UserInfoSetActivity.class));
				}
			});
		}else{
			ziliao.setVisibility(View.GONE);
		}
	}

	/**
	 * The translucent flag and the tint are applied only on KitKat or later; older versions keep
	 * the default status bar.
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_fanhui:// 标题栏返回
			finish();
			break;
		case R.id.user_tel:
			// Dials the single tel value of detail rather than an entry from the lists; request
			// code 2 routes the permission result to DianHuaBoHao.
			if (detail != null && !TextUtils.isEmpty(detail.getTel())) {
	               if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
	                   // remembered so the call can be placed once permission is granted
	                   telNum = detail.getTel();
	                   String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
	                   ActivityCompat.requestPermissions(this, permissions, 2);
	               } else {
	            	   boDaDialog.DianHuaBoHao(detail.getTel());
	               }
			} else
				ToastUtils.showCustomToast(this, "暂无手机号码");
			break;
		case R.id.ll_chat:{
			// Before opening a conversation, the stored token is checked with the server. If the
			// state is false, a prompt is shown and the login screen opens; a network error does
			// nothing.
			HashMap<String, String> map = MyUtils.getMap();
			map.put("token", SPrefUtils.getToken());
			HTTPUtils1.postVolley(UserPtPagerActivity.this, Constans.islogin, map, new VolleyListener() {
				@Override
				public void onResponse(String response) {
					try {
						JSONObject object = new JSONObject(response);
						boolean state = object.getBoolean("state");
						if (state) {
							// An empty imgUrl is passed when the member has no avatar; tpId is
							// fixed at 8.
							startActivity(new Intent(UserPtPagerActivity.this,MyConversitionActivity.class)
									.putExtra("imgUrl", TextUtils.isEmpty(detail.getHeadLogo()) ? "" : 
										Constans.memberurl+ detail.getHeadLogo()).putExtra("nameStr", detail.getMemberNm())
									.putExtra("qiyeID", getIntent().getStringExtra("ptId"))
									.putExtra("tpId", 8));
						} else {
							ToastUtils.showCustomToast(UserPtPagerActivity.this, "请先登录");
							startActivity(new Intent(UserPtPagerActivity.this,LoginActivity.class));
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
		
			break;
		default:
			break;
		}
	}

	/**
	 * Lists mobile numbers; tapping a row dials it with ShouJiBoHao after the permission check.
	 */
	class ShouJiAdapter extends BaseAdapter {
		private ArrayList<String> SyshoujiList = new ArrayList<String>();
		private BoDaDialog boDaDialog;

		ShouJiAdapter(BoDaDialog boDaDialog, ArrayList<String> list) {
			this.boDaDialog = boDaDialog;
			this.SyshoujiList = list;
		}

		@Override
		public int getCount() {
			// Never returns less than one, so an empty list still gets a placeholder row. For
			// example, 0 numbers gives count 1 and 3 numbers gives 3.
			int count = SyshoujiList.size() >= 1 ? SyshoujiList.size() : 1;
			return count;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = getLayoutInflater().inflate(
						R.layout.fragment_rezhengqiye_lianxi_shouji, null);
			final TextView textView = (TextView) MyUtils.getViewFromVH(
					convertView,
					R.id.textView_fragment_rezhengqiye_lianxi_shouji);
			ImageView imageView = (ImageView) MyUtils.getViewFromVH(
					convertView,
					R.id.iV_fragment_rezhengqiye_lianxi_shouji);
			RelativeLayout rlShouji = (RelativeLayout) MyUtils
					.getViewFromVH(convertView, R.id.rl_qiye_shouji);
			// Placeholder branch: it shows noinfo with no dial icon and attaches no click handler.
			if (SyshoujiList.size() < 1) {
				textView.setText(getString(R.string.noinfo));
				imageView.setVisibility(View.GONE);
				textView.setTextColor(getResources().getColor(
						R.color.hint_color));
			} else {
				imageView.setVisibility(View.VISIBLE);
				textView.setText(SyshoujiList.get(position));
				rlShouji.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The number is read from the row's text at click time and stored, so the
						// permission callback can dial it.
						telNum = textView.getText().toString();
		                if (ContextCompat.checkSelfPermission(UserPtPagerActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
		                    String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
		                    // Request code 1 makes onRequestPermissionsResult call ShouJiBoHao
		                    // rather than DianHuaBoHao.
		                    ActivityCompat.requestPermissions(UserPtPagerActivity.this, permissions, 1);
		                } else {
		                	boDaDialog.ShouJiBoHao(telNum);
		                }
					}
				});
			}
			return convertView;
		}

	}

	/**
	 * Uses the same row layout and logic as ShouJiAdapter, but it dials with DianHuaBoHao and asks
	 * for permission with request code 2.
	 */
	class DianHuaAdapter extends BaseAdapter {
		private ArrayList<String> SydianhuaList = new ArrayList<String>();
		private BoDaDialog boDaDialog;

		DianHuaAdapter(BoDaDialog boDaDialog, ArrayList<String> list) {
			this.boDaDialog = boDaDialog;
			this.SydianhuaList = list;
		}

		@Override
		public int getCount() {
			int count = SydianhuaList.size() >= 1 ? SydianhuaList.size() : 1;
			return count;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = getLayoutInflater().inflate(
						R.layout.fragment_rezhengqiye_lianxi_shouji, null);
			final TextView textView = (TextView) MyUtils.getViewFromVH(
					convertView,
					R.id.textView_fragment_rezhengqiye_lianxi_shouji);
			ImageView imageView = (ImageView) MyUtils.getViewFromVH(
					convertView,
					R.id.iV_fragment_rezhengqiye_lianxi_shouji);
			RelativeLayout rlShouji = (RelativeLayout) MyUtils
					.getViewFromVH(convertView, R.id.rl_qiye_shouji);
			if (SydianhuaList.size() < 1) {
				textView.setText(getString(R.string.noinfo));
				imageView.setVisibility(View.GONE);
				textView.setTextColor(getResources().getColor(
						R.color.hint_color));
			} else {
				imageView.setVisibility(View.VISIBLE);
				textView.setText(SydianhuaList.get(position));
				rlShouji.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						telNum = textView.getText().toString();
		                if (ContextCompat.checkSelfPermission(UserPtPagerActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
		                    String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
		                    ActivityCompat.requestPermissions(UserPtPagerActivity.this, permissions, 2);
		                } else {
		                	boDaDialog.DianHuaBoHao(telNum);
		                }
					}
				});
			}
			return convertView;
		}

	}

	/**
	 * Reads the activity's dizhiList directly instead of holding its own copy; address rows have
	 * no click action.
	 */
	class DiZhiAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Like the phone adapters, it reports at least one row so an empty list shows the
			// noinfo placeholder.
			int count = dizhiList.size() >= 1 ? dizhiList.size() : 1;
			return count;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = getLayoutInflater().inflate(
						R.layout.fragment_rezhengqiye_lianxi_dizhi, null);
			TextView textView = (TextView) MyUtils
					.getViewFromVH(
							convertView,
							R.id.textView_fragment_rezhengqiye_lianxi_dizhi);
			if (dizhiList.size() < 1) {
				textView.setText(getString(R.string.noinfo));
				textView.setTextColor(getResources().getColor(
						R.color.hint_color));
			} else
				textView.setText(dizhiList.get(position));
			return convertView;
		}
	}

	/**
	 * Request code 1 dials with ShouJiBoHao and code 2 with DianHuaBoHao. telNum is cleared only
	 * after a grant, so after a denial the number stays stored until a later click replaces it.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode ==1) {
			if(MyUtils.verifyPermissions(grantResults)){
				if (!TextUtils.isEmpty(telNum)) {
					boDaDialog.ShouJiBoHao(telNum);
				}
				telNum = "";
			}else {
				ToastUtils.showCustomToast(UserPtPagerActivity.this, "请打开电话权限");
			}
		}
		if(requestCode ==2){
			if(MyUtils.verifyPermissions(grantResults)){
				if (!TextUtils.isEmpty(telNum)) {
					boDaDialog.DianHuaBoHao(telNum);
				}
				telNum = "";
			}else {
				ToastUtils.showCustomToast(UserPtPagerActivity.this, "请打开电话权限");
			}
		}
	}

}
