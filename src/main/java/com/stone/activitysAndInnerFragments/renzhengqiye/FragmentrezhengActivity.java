/*
 * Shows the detail page of one merchant whose id arrives as the "qiyeID" string extra. onCreate
 * parses that id, initUI wires the header views and a six-tab ViewPager, and getData posts a
 * request whose parsed reply is stored in detail and pushed into the header by setData. setData
 * also rebuilds the phone and address lists that the bottom pop-ups (selectTelDialog,
 * selectNaviDialog) read later, so those pop-ups depend on the load having finished. Chat,
 * favorite, attention and phone taps first post the stored token to Constans.islogin and act only
 * when the reply's state is true, otherwise they open LoginActivity. Calls and sharing pass
 * through runtime permission requests whose answers come back in onRequestPermissionsResult, keyed
 * by the request-code constants.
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
import android.os.Handler;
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
import com.stone.activitysAndInnerFragments.rzFragments.RzAnliFragment;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so one switch in onClick serves every view that initUI registers with
 * this.
 */
public class FragmentrezhengActivity extends AppCompatActivity implements
		OnClickListener {
	private TextView tvName;
	private ImageView imgGz;
	private ImageView imgLogo;
	private TextView tvAddress;
	private ImageView imgAdd;
	private RelativeLayout rlMarket;
	private TextView tvMarket;
	private View marketLine;
	private TextView tvMarketCount;
	private CommonPop marketPop;
	private TextView tvTel;
	private ImageView imgTel;
	private ImageView imgSc;
	/**
	 * Placeholder text from R.string.noinfo; setData writes it into the address and phone rows
	 * when there is no data, and the rl_address and rl_tel handlers compare the shown text against
	 * it to tell real data from the placeholder.
	 */
	private String noInfo;
	private TextView tvTitle;
	private ConvenientBanner banner;
	private ArrayList<String> bannerImages = new ArrayList<>();
	/**
	 * mobileList, telList, addressList and alltel are cleared and refilled on each setData call.
	 */
	private ArrayList<String> mobileList = new ArrayList<>();
	private ArrayList<String> telList = new ArrayList<>();
	private ArrayList<String> addressList = new ArrayList<>();
	/**
	 * Mobile numbers first, then landlines; a row position in the phone pop-up indexes straight
	 * into this list.
	 */
	private ArrayList<String> alltel = new ArrayList<>();
	/**
	 * Mobiles whose entry has isHome == 1; when non-empty, setData shows these in tvTel in
	 * preference to alltel.
	 */
	private ArrayList<String> isHomeList = new ArrayList<>();
	private TextView tvLls;
	private TextView tvYears;
	/**
	 * Parsed once in onCreate and reused for every request, the tab fragment arguments and the
	 * intents this page starts.
	 */
	private int qiyeID;
	private PopupWindow popupWindow;
	/**
	 * Stays null until getData receives a reply with state true, so handlers that read it check
	 * for null or run inside a Throwable catch.
	 */
	private RenZhengQiYeBean.RenZhengQiYeBean_Detail detail;
	private AppBarLayout appBarLayout;
	private TextView tvPage;
	private ViewPager viewPager;
	private SlidingTabLayout tabLayout;
	/**
	 * isAtttion and isFavorite both start false and change only in the attention and favorite
	 * click handlers, which flip them on each logged-in tap.
	 */
	private boolean isAtttion;
	private boolean isFavorite;
	private ImageView imgPlay;
	private ImageView imgHeadVr;
	private ImageView imgVr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The empty catch keeps a failure while tinting the status bar from stopping the activity
		// from being created.
		try {
			setTranslucentStatus();
		} catch (Exception e) {
		}
		setContentView(R.layout.activity_rzwuliu);
		// The caller must supply "qiyeID" as a decimal string; Integer.parseInt throws when it is
		// missing or not a number.
		qiyeID = Integer.parseInt(getIntent().getStringExtra("qiyeID"));
		noInfo = getString(R.string.noinfo);
		// Created before initUI so the list adapters and the permission-result handler can dial
		// through it.
		boDaDialog = new BoDaDialog(this);
		initUI();
	}

	private LinearLayout llNoData;
	private FrameLayout frameLayout;

	private void initUI() {

		findViewById(R.id.rl_fanhui).setOnClickListener(this);
		findViewById(R.id.rl_rz_fenxiang).setOnClickListener(this);

		tvTitle = (TextView) findViewById(R.id.tv_rz_title);
		findViewById(R.id.ll_chat).setOnClickListener(this);
		findViewById(R.id.ll_addfavorites).setOnClickListener(this);
		findViewById(R.id.ll_addattention).setOnClickListener(this);

		llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
		imgLogo = (ImageView) findViewById(R.id.img_logo);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvMain = (TextView) findViewById(R.id.is_main);
		imgGz = (ImageView) findViewById(R.id.img_guanzhu);
		tvAddress = (TextView) findViewById(R.id.tv_dizhi);
		imgAdd = (ImageView) findViewById(R.id.img_add);
		imgTel = (ImageView) findViewById(R.id.img_tel);
		rlMarket = (RelativeLayout) findViewById(R.id.rl_market);
		tvMarket = (TextView) findViewById(R.id.tv_market_name);
		marketLine = findViewById(R.id.market_line);
		tvMarketCount = (TextView) findViewById(R.id.tv_market_count);
		rlMarket.setOnClickListener(this);
		tvTel = (TextView) findViewById(R.id.tv_dianhua);
		tvLls = (TextView) findViewById(R.id.tv_lls);
		tvYears = (TextView) findViewById(R.id.years);
		imgSc = (ImageView) findViewById(R.id.img_shoucang);
		imgHeadVr = (ImageView) findViewById(R.id.img_head_xuanfu);
		imgPlay = (ImageView) findViewById(R.id.img_play);

		banner = (ConvenientBanner) findViewById(R.id.top_banner);

		// Banner and its frame get a 16:9 height from the screen width; for a 1080 px wide screen,
		// 1080 * 9 / 16 = 607 with integer division.
		banner.getLayoutParams().height = MyUtils.getScreenWidth() * 9 / 16;
		frameLayout = (FrameLayout) findViewById(R.id.fl_banner);
		frameLayout.getLayoutParams().height = MyUtils.getScreenWidth() * 9 / 16;
		findViewById(R.id.rl_address).setOnClickListener(this);
		findViewById(R.id.rl_tel).setOnClickListener(this);
        imgVr=(ImageView)findViewById(R.id.img_head_vr);
		tvPage = (TextView) findViewById(R.id.tv_pageno);
		appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
		// 根据折叠偏移切换VR按钮的显示位置
		appBarLayout
				.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
					@Override
					public void onOffsetChanged(AppBarLayout appBarLayout,
							int verticalOffset) {
						// Acts only after detail is loaded and the merchant has at least one VR
						// item or video. verticalOffset is 0 when the bar is fully expanded and
						// grows more negative as it collapses, so at -500 or lower (for example
						// -600) the header icon hides and imgVr shows, and above that the two swap
						// back.
						if (detail != null
								&& (detail.getVrCount()+ detail.getVideoCount() )> 0) {
							if (verticalOffset <=-500) {
								imgHeadVr.setVisibility(View.GONE);
								imgVr.setVisibility(View.VISIBLE);
							} else if (verticalOffset > -500) {
								imgHeadVr.setVisibility(View.VISIBLE);
								imgVr.setVisibility(View.GONE);
							}
						}
					}
				});
		viewPager = (ViewPager) findViewById(R.id.viewpager_rzqiye);
		tabLayout = (SlidingTabLayout) findViewById(R.id.tablelayout);
		myAdapter = new MyAdapter(getSupportFragmentManager());
		viewPager.setAdapter(myAdapter);
		// With six pages and a limit of 5 on each side, every tab fragment stays alive once it has
		// been created.
		viewPager.setOffscreenPageLimit(5);
		tabLayout.setViewPager(viewPager);
		// getData only queues the request, so the pager opens on index 1 (the "产品" tab) before any
		// merchant data has arrived.
		getData();
		viewPager.setCurrentItem(1);
	}

	private MyAdapter myAdapter;

	/**
	 * Refreshes the adapter, then posts the tab and page switch to the calling thread's Handler so
	 * it runs after the work already queued there.
	 */
	public void setViewPager(final int pageNo) {
		myAdapter.notifyDataSetChanged();
		final Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				tabLayout.setCurrentTab(pageNo);
				viewPager.setCurrentItem(pageNo);
			}
		});
	}

	/**
	 * Its length fixes the page count: MyAdapter sizes its fragment array from it, giving six
	 * tabs.
	 */
	private String[] titles = { "首页", "产品", "相册", "案例", "商圈", "新闻" };

	/**
	 * Creates one tab fragment per position and gives each a Bundle holding the merchant id as an
	 * int under "qiyeID". getCount returns the array length, so the pager only asks for positions
	 * 0 to 5, which are exactly the cases in the switch.
	 */
	class MyAdapter extends FragmentPagerAdapter {
		private Fragment[] fragments = new Fragment[titles.length];

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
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
				fragments[position] = new RzAnliFragment();
				break;
			case 4:
				fragments[position] = new RzShangquanFragment();
				break;
			case 5:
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
			return fragments.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}
	/**
	 * Returns null until the merchant request has succeeded.
	 */
	public RenZhengQiYeBean.RenZhengQiYeBean_Detail getDetail(){
		return this.detail;
	}
	/**
	 * On KitKat and newer the status bar is made translucent and tinted with R.color.top_bar
	 * through SystemStatusManager; older versions keep the default bar.
	 */
	private void setTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.top_bar);
		}
	}

	@Override
	public void onBackPressed() {
		// When the page was opened with a "panduan" extra, MainActivity is started with "panduan"
		// = "1" before finishing; the rl_fanhui click repeats this same logic.
		if (getIntent().getStringExtra("panduan") != null) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("panduan", "1");
			startActivity(intent);
		}
		finish();
	}

	private TextView tvMain;
	private Dialog daohangdialog;
	private File file;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Same exit path as onBackPressed.
		case R.id.rl_fanhui:
			if (getIntent().getStringExtra("panduan") != null) {
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("panduan", "1");
				startActivity(intent);
			}
			finish();
			break;
		case R.id.rl_market:
			// Every case except rl_fanhui starts with this guard, which returns at once on a rapid
			// repeat tap.
			if (CommonUtils.isFastDoubleClick()) {
				return;
			}
			Intent intent = new Intent(this, QiYeMenDianActivity.class);
			intent.putExtra("qiyeID", qiyeID + "");
			startActivity(intent);
			break;

		case R.id.rl_address:
			if (CommonUtils.isFastDoubleClick()) {
				return;
			}
			// setData writes noInfo into tvAddress when no entry has an address, so this check
			// opens the address list only when at least one real address exists.
			if (detail != null && !tvAddress.getText().toString().equals(noInfo)) {
				selectNaviDialog();
			} else {
				ToastUtils.showCustomToast(FragmentrezhengActivity.this,"该企业暂未标点");
			}
			break;
		case R.id.rl_tel:
			if (CommonUtils.isFastDoubleClick()) {
				return;
			}
			// The rl_tel, ll_chat, ll_addfavorites and ll_addattention cases all send the same
			// token check first; a network error reaches an empty onErrorResponse, so the tap then
			// has no visible effect.
			HashMap<String, String> map7 = MyUtils.getMap();
			map7.put("token", SPrefUtils.getToken());
			HTTPUtils1.postVolley(this, Constans.islogin, map7, new VolleyListener() {
				@Override
				public void onResponse(String response) {
					try {
						JSONObject json = new JSONObject(response);
						if (json.getBoolean("state")) {
							// A placeholder phone row does nothing. Without CALL_PHONE the
							// permission is requested with code 4, and a grant later opens
							// selectTelDialog from onRequestPermissionsResult.
							if (!tvTel.getText().toString().equals(noInfo)) {
								if (ContextCompat.checkSelfPermission(FragmentrezhengActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
									ActivityCompat.requestPermissions(FragmentrezhengActivity.this,new String[] {Manifest.permission.CALL_PHONE },MY_PERMISSIONS_REQUEST_CallForTELEPHONE);
								} else {
									selectTelDialog();
								}
							}
						} else {
							ToastUtils.showCustomToast(
									StoneApplication.getInstance(), "请先登录");
							startActivity(new Intent(FragmentrezhengActivity.this,
									LoginActivity.class));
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
			// Compares the merchant id with the stored "usrId" (default 0) to block messaging
			// oneself.
			if (qiyeID == SPrefUtils.getInt("usrId", 0)) {
				ToastUtils.showCustomToast(FragmentrezhengActivity.this,
						"不能给自己发消息!");
				return;
			}
			HashMap<String, String> map3 = MyUtils.getMap();
			map3.put("token", SPrefUtils.getToken());
			HTTPUtils1.postVolley(this, Constans.islogin, map3, new VolleyListener() {
				@Override
				public void onResponse(String response) {
					try {
						JSONObject jsonObjectt = new JSONObject(response);
						if (jsonObjectt.getBoolean("state")) {
							// Before detail loads a logged-in tap does nothing. The conversation
							// gets an empty imgUrl when there is no head picture, otherwise
							// merchantheadurl plus the picture path, and receives the original
							// "qiyeID" string extra and tpId 2.
							if (detail != null) {
								startActivity(new Intent(
										FragmentrezhengActivity.this,
										MyConversitionActivity.class)
										.putExtra(
												"imgUrl",
												TextUtils.isEmpty(detail
														.getHeadPic()) ? ""
														: Constans.merchantheadurl
																+ detail.getHeadPic())
										.putExtra("nameStr",
												detail.getMerchantNm())
										.putExtra("qiyeID",
												getIntent().getStringExtra("qiyeID"))
										.putExtra("tpId", 2));
							}
						} else {
							ToastUtils.showCustomToast(
									StoneApplication.getInstance(), "请先登录");
							startActivity(new Intent(FragmentrezhengActivity.this,
									LoginActivity.class));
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
		case R.id.rl_rz_fenxiang:
			if (CommonUtils.isFastDoubleClick()) {
				return;
			}
			// Sharing needs WRITE_EXTERNAL_STORAGE; without it the request goes out with code 3
			// and the same share call runs from onRequestPermissionsResult on grant.
			if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);

			} else {
				// When detail is still null, detail.getProduct() throws, and the Throwable catch
				// turns that into the "获取数据失败" toast.
				try {
					ShareUtils.newinstance(FragmentrezhengActivity.this,Constans.merchantheadurl+fenxiangtupianString,"主营"+detail.getProduct(),detail.getMerchantNm(),Constans.RZfenxiangURL+"?merid="+qiyeID).initShare();
				} catch (Throwable e) {
					ToastUtils.showCustomToast(FragmentrezhengActivity.this, "获取数据失败");
				}
			}
			break;
		case R.id.ll_addfavorites:
			if (CommonUtils.isFastDoubleClick()) {
				return;
			}
			HashMap<String, String> map6 = MyUtils.getMap();
			map6.put("token", SPrefUtils.getToken());
			HTTPUtils1.postVolley(this, Constans.islogin, map6, new VolleyListener() {
				@Override
				public void onResponse(String response) {
					try {
						JSONObject json = new JSONObject(response);
						if (json.getBoolean("state")) {
							// Switches the icon and the local flag first, then calls
							// MyUtils.addFavorites or deleteFavorites with type 2 and the merchant
							// id.
							if (!isFavorite) {
								imgSc.setImageResource(R.drawable.shoucanglv);
								isFavorite = true;
								MyUtils.addFavorites(qiyeID, 2,
										FragmentrezhengActivity.this);
							} else {
								imgSc.setImageResource(R.drawable.n_favorites);
								isFavorite = false;
								MyUtils.deleteFavorites(qiyeID, 2,
										FragmentrezhengActivity.this);
							}
						} else {
							startActivity(new Intent(FragmentrezhengActivity.this,
									LoginActivity.class));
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
		case R.id.ll_addattention:
			if (CommonUtils.isFastDoubleClick()) {
				return;
			}
			HashMap<String, String> map5 = MyUtils.getMap();
			map5.put("token", SPrefUtils.getToken());
			HTTPUtils1.postVolley(this, Constans.islogin, map5, new VolleyListener() {
				@Override
				public void onResponse(String response) {
					try {
						JSONObject json = new JSONObject(response);
						if (json.getBoolean("state")) {
							// Switches the attention icon and flag, then passes the merchant id to
							// MyUtils.addAtttion.
							if (!isAtttion) {
								imgGz.setImageResource(R.drawable.n_attention_on);
								isAtttion = true;
								MyUtils.addAtttion(qiyeID,
										FragmentrezhengActivity.this);
							} else {
								imgGz.setImageResource(R.drawable.n_attention);
								isAtttion = false;
								MyUtils.addAtttion(qiyeID,
										FragmentrezhengActivity.this);
							}
						} else {
							startActivity(new Intent(FragmentrezhengActivity.this,
									LoginActivity.class));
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
	 * Copy of the server's contact entries, refilled by setData.
	 */
	private ArrayList<RenZhengQiYeBean.TelList> telLists = new ArrayList<>();
	/**
	 * Only the entries whose address is non-empty, in the same order as addressList, so position i
	 * in either list refers to the same entry; the address pop-up and DiZhiAdapter rely on this
	 * alignment.
	 */
	private ArrayList<RenZhengQiYeBean.TelList> telListsZuobiao = new ArrayList<>();
	private PopupWindow telPop;

	// 点击电话之后弹出电话选择列表
	private void selectTelDialog() {
		View view = getLayoutInflater().inflate(R.layout.list_renzheng_dialog,
				null);
		TextView title = (TextView) view.findViewById(R.id.dangedaohang);
		title.setText("请选择电话");
		ListView listView = (ListView) view.findViewById(R.id.list_dialog);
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
					convertView = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji,
							null);
				}
				TextView tvTel = (TextView) MyUtils.getViewFromVH(convertView,
						R.id.textView_fragment_rezhengqiye_lianxi_shouji);
				tvTel.setPadding(MyUtils.Dp2Px(12), 0, MyUtils.Dp2Px(12), 0);
				tvTel.setText(alltel.get(position));
				return convertView;
			}
		});
		// More than 8 numbers caps the list at 300 dp so it scrolls; 8 or fewer let the list wrap
		// its content.
		if(alltel.size()>8){
			ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
			layoutParams.height= MyUtils.Dp2Px(300);
			listView.setLayoutParams(layoutParams);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//如果是手机号码，先通知服务器
				if (MyUtils.isMobile(alltel.get(position))) {
					HashMap<String, String> map = MyUtils.getMap();
					map.put("tel", MyUtils.getNumbers(alltel.get(position)));
					map.put("stel", SPrefUtils.getString("usrTel", ""));
					map.put("checksign", MyUtils.getAppKey(MyUtils.getNumbers(alltel.get(position))));
					map.put("platfrom","android_"+ MyUtils.getAppVersionName() );
					HTTPUtils1.postVolley(FragmentrezhengActivity.this, Constans.sentMsn, map, new VolleyListener() {
						@Override
						public void onResponse(String response) {

						}

						@Override
						public void onErrorResponse(VolleyError error) {

						}
					});
				}
				Uri uri = Uri.parse("tel:"+alltel.get(position));
				Intent intent = new Intent(Intent.ACTION_CALL, uri);
				// Any exception from starting the call is swallowed, so a failed call leaves the
				// pop-up open with no message.
				try {
					startActivity(intent);
				}catch (Exception e){

				}
			}
		});
		// The cancel button and the blank area above the list both dismiss the pop-up.
		view.findViewById(R.id.dialog_daishangkexueyuan_quxiao)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						telPop.dismiss();
					}
				});
		view.findViewById(R.id.student_share_kongbai).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						telPop.dismiss();
					}
				});
		// Full width and wrap-content height, focusable, with a background drawable and the
		// mydlgstyle animation, shown at the bottom of the screen.
		telPop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		telPop.setFocusable(true);
		telPop.setBackgroundDrawable(new BitmapDrawable());
		telPop.setOutsideTouchable(false);
		telPop.setAnimationStyle(R.style.mydlgstyle);
		telPop.showAtLocation(new TextView(FragmentrezhengActivity.this),
				Gravity.BOTTOM, 0, 0);
	}

	private PopupWindow naviPop;
	// 选择地址导航
	private void selectNaviDialog() {
		View view = getLayoutInflater().inflate(R.layout.list_renzheng_dialog, null);
		TextView title = (TextView) view.findViewById(R.id.dangedaohang);
		title.setText("请选择地址");
		ListView listView = (ListView) view.findViewById(R.id.list_dialog);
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
			public View getView(int position, View convertView,
					ViewGroup parent) {
				// Rows are inflated fresh on every call instead of reusing convertView.
				convertView = getLayoutInflater().inflate(
						R.layout.fragment_rezhengqiye_lianxi_shouji, null);
				ImageView imgView = (ImageView) MyUtils.getViewFromVH(
						convertView, R.id.iV_fragment_rezhengqiye_lianxi_shouji);
				TextView tvAddress = (TextView) MyUtils.getViewFromVH(
						convertView,
						R.id.textView_fragment_rezhengqiye_lianxi_shouji);
				tvAddress.setText(addressList.get(position));
				tvAddress.setPadding(MyUtils.Dp2Px(12), 0, MyUtils.Dp2Px(12), 0);
				// The row is grey with no icon only when both coordinates are empty; if either one
				// is present it turns green and shows the pin icon.
				if (TextUtils.isEmpty(telListsZuobiao.get(position).getLatitude())
						&& TextUtils.isEmpty(telListsZuobiao.get(position).getLongitude())) {
					imgView.setVisibility(View.GONE);
					tvAddress.setTextColor(getResources().getColor(
							R.color.content_color));
				} else {
					imgView.setVisibility(View.VISIBLE);
					tvAddress.setTextColor(getResources().getColor(
							R.color.color_019952));
					imgView.setImageResource(R.drawable.rzqydz);
				}
				return convertView;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Navigation needs both coordinates; if either is empty, only the "该地址暂未标点,无法导航"
				// toast is shown.
				if (TextUtils.isEmpty(telListsZuobiao.get(position).getLatitude())
						|| TextUtils.isEmpty(telListsZuobiao.get(position).getLongitude())) {
					ToastUtils.showCustomToast(FragmentrezhengActivity.this, "该地址暂未标点,无法导航");
				} else {
					if (naviPop != null) {
						naviPop.dismiss();
					}
					// Closes the list, then opens DaoHangDialog with the page title as the
					// destination name. Both coordinate strings go through Double.parseDouble, so
					// they must be numeric.
					new DaoHangDialog(FragmentrezhengActivity.this,
							Double.parseDouble(telListsZuobiao.get(position).getLongitude()),
							Double.parseDouble(telListsZuobiao.get(position).getLatitude()),
							tvTitle.getText().toString());
				}
			}
		});
		view.findViewById(R.id.dialog_daishangkexueyuan_quxiao)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						naviPop.dismiss();
					}
				});
		view.findViewById(R.id.student_share_kongbai).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						naviPop.dismiss();
					}
				});
		naviPop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		naviPop.setFocusable(true);
		naviPop.setBackgroundDrawable(new BitmapDrawable());
		naviPop.setOutsideTouchable(false);
		naviPop.setAnimationStyle(R.style.mydlgstyle);
		naviPop.showAtLocation(new TextView(FragmentrezhengActivity.this),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Opens DaoHangDialog for the given coordinates with the merchant name as label; the address
	 * argument is not used. DiZhiAdapter rows call it, and detail must already be loaded.
	 */
	private void daohangDialog(String address, String longitude, String latitude) {
		new DaoHangDialog(this, Double.parseDouble(longitude), Double.parseDouble(latitude), detail.getMerchantNm());
	}

	private BoDaDialog boDaDialog;

	// 获取数据
	private void getData() {
		HashMap<String, String> map = MyUtils.getMap();
		map.put("platform", "android");
		map.put("id", qiyeID + "");
		if (SPrefUtils.getInt("usrId", -1) != -1) {
			map.put("userId",SPrefUtils.getInt("usrId", -1) + "");
		}
		HTTPUtils1.postVolley(StoneApplication.getInstance(),Constans.queryWebAppMerchantRz, map, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				llNoData.setVisibility(View.VISIBLE);
			}

			@Override
			public void onResponse(final String s) {
				try {
					// fastjson maps the reply onto RenZhengQiYeBean; state false closes the page.
					RenZhengQiYeBean response = JSON.parseObject(s, RenZhengQiYeBean.class);
					String productGjcStr="";
					if(response.getState()){
						detail = response.getDetail();
						try {
							// Merges the merchant's comma-separated keywords into the stored
							// "productGjc" history, newest first, keeping at most 10. Example: new
							// "a,b" with history "b,c,d" removes b from the history, giving [c,d];
							// prepending gives [a,b,c,d], stored as "a,b,c,d". Twelve new keywords
							// store only the first 10 and drop the history. A null keyword string
							// throws here, and the empty catch skips the merge while loading goes
							// on.
							String[] productGjc = detail.getProductGjc().split(",");
							String productSrt=SPrefUtils.getString("productGjc", "");
							String[] gjcH = productSrt.split(",");
							//如果企业关键词不为空将词存入本地
							if (productGjc!=null&&productGjc.length>0){
								ArrayList<String> resultYhz = new ArrayList<>(Arrays.asList(productGjc));
								//如果企业关键词大于10个，只取前10个
								if (resultYhz.size()>10){
									ArrayList<String> result=new ArrayList<>(resultYhz.subList(0,10));
									for (int i=0;i<result.size();i++){
										productGjcStr=productGjcStr+result.get(i)+",";
									}
									if(!TextUtils.isEmpty(productGjcStr)){
										// Drops the trailing comma added by the join loop; the
										// same trimming is repeated in the two branches below.
										SPrefUtils.setString("productGjc", productGjcStr.substring(0,productGjcStr.length()-1));
									}
								}else {
									//如果有历史记录词
									if (gjcH!=null){
										ArrayList<String> result=new ArrayList<>(Arrays.asList(gjcH));
										//删除记录词中与新词相同的记录词
										for (int i=0;i<gjcH.length;i++){
											for (int j=0;j<resultYhz.size();j++){
												if (resultYhz.get(j).equals(gjcH[i])){
													result.remove(gjcH[i]);
												}
											}
										}
										result.addAll(0,resultYhz);
										//将合并的词条插入首位，如果合并之后超过10词只取前10词
										if (result.size()>10) {
											ArrayList<String> resultLast=new ArrayList<>(result.subList(0,10));
											for (int i=0;i<resultLast.size();i++){
												productGjcStr=productGjcStr+resultLast.get(i)+",";
											}
											if(!TextUtils.isEmpty(productGjcStr)){
												SPrefUtils.setString("productGjc", productGjcStr.substring(0,productGjcStr.length()-1));
											}										}
										else{
											for (int i=0;i<result.size();i++){
												productGjcStr=productGjcStr+result.get(i)+",";
											}
											if(!TextUtils.isEmpty(productGjcStr)){
												SPrefUtils.setString("productGjc", productGjcStr.substring(0,productGjcStr.length()-1));
											}
										}
									}
								}
							}
						} catch (Throwable e1) {
						}
						// Records this merchant in the local browsing history with its name and
						// isRz value.
						new LocalHistoryDBHelper(getApplicationContext())
								.insertHistoryData(2, 2, qiyeID, detail.getMerchantNm(),detail.getIsRz());
						// banner and telList arrive as JSON strings inside the reply and are
						// parsed a second time into typed lists.
						ArrayList<RenZhengQiYeBean.Banner> bannerList = JSON.parseObject(response.getBanner(), new TypeReference<ArrayList<RenZhengQiYeBean.Banner>>() {
						});
						ArrayList<RenZhengQiYeBean.TelList> telListz = JSON.parseObject(response.getTelList(), new TypeReference<ArrayList<RenZhengQiYeBean.TelList>>() {
						});
						setData(bannerList,telListz);
					}else{
						// state false closes the page. Any exception while parsing or filling the
						// page reveals the no-data layout and shows a message.
						finish();
					}
				} catch (Throwable e) {
					// Reached for any exception during parsing or in setData, such as a null
					// telList or a non-numeric isyear.
					llNoData.setVisibility(View.VISIBLE);
					ToastUtils.showCustomToast(StoneApplication.getInstance(), "获取数据失败");
				}
			}
		});
	}

	/**
	 * Fills the banner and header from the parsed reply and rebuilds every contact list. It reads
	 * detail without a null check, so it must run only after getData has stored a successful
	 * reply.
	 */
	private void setData(final ArrayList<RenZhengQiYeBean.Banner> bannerList,final ArrayList<RenZhengQiYeBean.TelList>telListzabz) {
		// The reply can arrive after the user has left; a finishing activity skips all view
		// updates.
		if(isFinishing()){
			return;
		}
		// Without banner entries a single default image under Constans.IMGROOT is shown, so the
		// banner never has zero pages.
		bannerImages.clear();
		if (bannerList!=null&&bannerList.size() > 0) {
			for (int i = 0; i < bannerList.size(); i++) {
				bannerImages.add(Constans.merchanturl + bannerList.get(i).getLogoPic());
			}
		} else {
			bannerImages.add(Constans.IMGROOT + "upload/app/qybanner.jpg");
		}
		mobileList.clear();
		telList.clear();
		alltel.clear();
		addressList.clear();
		telLists.clear();
		telListsZuobiao.clear();
		// A null contact list throws here, and getData's catch then shows the no-data layout.
		telLists.addAll(telListzabz);
		// One entry can add to several lists: a non-empty mobile, landline and address each go to
		// their own list, and the address also adds the whole entry to telListsZuobiao.
		for (int i = 0; i < telLists.size(); i++) {
			if (!TextUtils.isEmpty(telLists.get(i).getMobile())) {
				mobileList.add(telLists.get(i).getMobile());
			}
			if (!TextUtils.isEmpty(telLists.get(i).getTel())) {
				telList.add(telLists.get(i).getTel());
			}
			if (!TextUtils.isEmpty(telLists.get(i).getAddress())) {
				addressList.add(telLists.get(i).getAddress());
				telListsZuobiao.add(telLists.get(i));
			}
			if(telLists.get(i).getIsHome()==1&&!TextUtils.isEmpty(telLists.get(i).getMobile())){
				isHomeList.add(telLists.get(i).getMobile());
			}
		}
		// Example: entries {mobile A, landline B} and {mobile C} give alltel [A, C, B].
		alltel.addAll(mobileList);
		alltel.addAll(telList);
		//判断banner里图片是否是视频 用于判断轮播图 下方是否显示播放按钮
		String indicator = getString(R.string.viewpager_indicator, 1,bannerImages.size());
		tvPage.setText(indicator);
		// The play icon marks a banner whose entry has a video url; at start this depends only on
		// the first entry.
		if(bannerList!=null&&bannerList.size()>0){
			if(! TextUtils.isEmpty(bannerList.get(0).getUrl())){
				imgPlay.setVisibility(View.VISIBLE);
			}else{
				imgPlay.setVisibility(View.INVISIBLE);
			}
		}else{
			imgPlay.setVisibility(View.INVISIBLE);
		}
		banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
			@Override
			public NetworkImageHolderView createHolder() {
				return new NetworkImageHolderView();
			}
		}, bannerImages);
		// A tap opens the viewer at the tapped index with arrays parallel to bannerList: image
		// urls, video urls ("" when none), and original-picture urls that stay null where no
		// original exists. With no banners the viewer gets the one default image and empty arrays.
		banner.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				String[] image_urls;
				String[] videoUrls;
				String rsOriginaPic[];
				if (bannerList != null
						&& bannerList.size() > 0) {
					 image_urls = new String[bannerList
							.size()];
					videoUrls = new String[bannerList
							.size()];
					rsOriginaPic = new String[bannerList
							.size()];
					for (int i = 0; i < bannerList.size(); i++) {
						image_urls[i] = Constans.merchanturl
								+ bannerList.get(i)
								.getLogoPic();
						if(!TextUtils.isEmpty(bannerList.get(i).getLogoOpic())){
							rsOriginaPic[i]=Constans.merchanturl+bannerList.get(i).getLogoOpic();
						}
						if (!TextUtils.isEmpty(bannerList.get(i).getUrl())) {
							videoUrls[i] = bannerList.get(i).getUrl();
						} else {
							videoUrls[i] = "";
						}
					}
				} else {
					 image_urls = new String[]{Constans.IMGROOT
							+ "upload/app/qybanner.jpg"};
					videoUrls=new String[]{};
					rsOriginaPic= new String[]{};
				}
				Intent intent = new Intent(
						FragmentrezhengActivity.this,
						ImagePagerActivitymingcheng.class);
				intent.putExtra("image_urls",image_urls);
				intent.putExtra("image_index",position);
				intent.putExtra("video_urls",videoUrls);
				// originalPic_urls is added only when the array is non-empty, which is whenever
				// bannerList has entries.
				if(rsOriginaPic.length>0){
					intent.putExtra("originalPic_urls",rsOriginaPic);
				}
				startActivity(intent);
			}
		});

		//切换轮播图时更新页码和播放按钮
		banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				String indicator = getString(R.string.viewpager_indicator, i+1,bannerImages.size());
				tvPage.setText(indicator);
				// The i < size check also covers the default image, which has no bannerList entry.
				if(bannerList!=null&&i<bannerList.size()&&! TextUtils.isEmpty(bannerList.get(i).getUrl())){
					imgPlay.setVisibility(View.VISIBLE);
				}else{
					imgPlay.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		// Auto-scrolling every 5000 ms starts only if it is not already running, so a repeated
		// setData does not start it twice.
		if (!banner.isTurning()) {
			banner.startTurning(5000);
		}

		// When twoName is 1 each "/" becomes a line break, so "A/B" shows on two lines; the title
		// bar always keeps the raw name.
		if (detail.getTwoName() == 1) {
			tvName.setText(detail.getMerchantNm().replace("/", "\n"));
		} else {
			tvName.setText(detail.getMerchantNm());
		}
		tvTitle.setText(detail.getMerchantNm());
		// The header shows the first address in green with the pin icon; with none it shows noInfo
		// in the hint colour, which also gates the rl_address click.
		if(addressList.size()>0){
			tvAddress.setTextColor(getResources().getColor(
					R.color.color_019952));
			tvAddress.setText(addressList.get(0));
			imgAdd.setImageResource(R.drawable.rzqydz);
		}
		else {
			tvAddress.setText(noInfo);
			imgAdd.setImageResource(R.drawable.n_rz_add);
			tvAddress.setTextColor(getResources().getColor(
					R.color.hint_color));
		}
		// isHome mobiles are joined with line breaks and no trailing one, so [X, Y] becomes
		// "X\nY". Otherwise the first alltel number is shown, and with no numbers the noInfo
		// placeholder that rl_tel checks.
		if(isHomeList.size()>0){
			StringBuilder sb = new StringBuilder();
			for(int i = 0;i<isHomeList.size();i++){
				if(i==isHomeList.size()-1){
					sb.append(isHomeList.get(i));
				}else{
					sb.append(isHomeList.get(i)+"\n");
				}
			}
			tvTel.setText(sb.toString());
			imgTel.setImageResource(R.drawable.dianhua);
		}else if(alltel.size()>0){
			tvTel.setText(alltel.get(0));
			tvTel.setTextColor(getResources().getColor(
					R.color.color_019952));
			imgTel.setImageResource(R.drawable.dianhua);
		}else {
			tvTel.setText(noInfo);
			imgTel.setImageResource(R.drawable.n_dianhua);
			tvTel.setTextColor(getResources().getColor(
					R.color.hint_color));
		}
		//市场数量大于0的显示市场，否则隐藏
		if (detail.getIsCount() > 0) {
			rlMarket.setVisibility(View.VISIBLE);
			marketLine.setVisibility(View.VISIBLE);
			tvMarket.setTextColor(getResources().getColor(
					R.color.color_019952));
			tvMarket.setText(detail.getScmarket().get(0).getMarketNm());
			tvMarketCount.setText(detail.getIsCount() + "家");
		} else {
			rlMarket.setVisibility(View.GONE);
			marketLine.setVisibility(View.GONE);
		}
		tvLls.setText("浏览 " + detail.getClicks());
		// isyear "3" shows "V3认证"; an empty value or one of 0 or less shows "V1认证". A non-numeric
		// value throws and ends in getData's catch.
		if (!TextUtils.isEmpty(detail.getIsyear())
				&& Integer.parseInt(detail.getIsyear()) > 0) {
			tvYears.setText("V" + detail.getIsyear() + "认证");
		} else {
			tvYears.setText("V1认证");
		}
		//主营
		tvMain.setText("【主营】" + detail.getProduct());
		// When the main-products text spans more than 2 lines it is clamped to 2, and each tap
		// switches between 2 lines and the full line count captured here.
		final int lines=tvMain.getLineCount();
		if(lines>2){
			tvMain.setMaxLines(2);
			tvMain.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(tvMain.getMaxLines()>2){
						tvMain.setMaxLines(2);
					} else{
						tvMain.setMaxLines(lines);
					}
				}
			});


		}
		// Without a head picture a bundled drawable is shown and a fixed image path is used for
		// sharing; otherwise Glide loads the picture, the share uses the same path, and tapping
		// the logo opens it in ImagePagerActivity.
		if (TextUtils.isEmpty(detail.getHeadPic())) {
			imgLogo.setImageDrawable(getResources().getDrawable(R.drawable.qiyetuxiang));
			fenxiangtupianString="2015-09/qywbj.png";
		} else {
			fenxiangtupianString=detail.getHeadPic();
			Glide.with(this).load(Constans.merchantheadurl+detail.getHeadPic())
					.placeholder(R.color.img_loading)
					.into(imgLogo);
			final String[] urls = {Constans.merchantheadurl + detail.getHeadPic()};
			final String miniUrls[] = {Constans.merchantheadurl + detail.getHeadPic()};
			imgLogo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(FragmentrezhengActivity.this,ImagePagerActivity.class);
					intent.putExtra("image_urls", urls);
					intent.putExtra("mini_urls",miniUrls);
					intent.putExtra("image_index", 0);
					startActivity(intent);
				}
			});
		}
		// Both VR icons open QiyeVRListActivity with the merchant id as "merId"; which one is
		// visible is then decided by the AppBarLayout offset listener.
		if((detail.getVrCount()+detail.getVideoCount())>0){
			imgHeadVr.setVisibility(View.VISIBLE);
			imgHeadVr.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(FragmentrezhengActivity.this,QiyeVRListActivity.class).putExtra("merId",qiyeID+""));
				}
			});
			imgVr.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(FragmentrezhengActivity.this,QiyeVRListActivity.class).putExtra("merId",qiyeID+""));
				}
			});
		}
	}
	private String fenxiangtupianString;
	/**
	 * Request codes that tell the permission results apart: 1 dials a mobile, 2 dials a landline,
	 * 3 shares, 4 opens the phone list.
	 */
	private static final int MY_PERMISSIONS_REQUEST_CALL_Phone = 1;
	private static final int MY_PERMISSIONS_REQUEST_CallForQrCode= 2;
	private  static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 3;
	private static final int MY_PERMISSIONS_REQUEST_CallForTELEPHONE = 4;

	/**
	 * Each code is checked on its own. For codes 1 and 2 the number saved in telNum is dialed on
	 * grant and then cleared. Code 3 repeats the share call from onClick, and code 4 opens
	 * selectTelDialog. A denial only shows a toast asking the user to enable the permission.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == MY_PERMISSIONS_REQUEST_CALL_Phone) {
			if (MyUtils.verifyPermissions(grantResults)) {
				if (!TextUtils.isEmpty(telNum))
					boDaDialog.ShouJiBoHao(telNum);
				telNum = "";
				// 用户选择了允许获取,直接拨打电话
			} else {
				ToastUtils.showCustomToast(FragmentrezhengActivity.this,
						"请打开电话权限");
			}
		}
		if (requestCode == MY_PERMISSIONS_REQUEST_CallForQrCode) {
			if (MyUtils.verifyPermissions(grantResults)) {
				if (!TextUtils.isEmpty(telNum))
					boDaDialog.DianHuaBoHao(telNum);
				telNum = "";
				// 用户选择了允许获取,直接拨打电话
			} else {
				ToastUtils.showCustomToast(FragmentrezhengActivity.this,
						"请打开电话权限");
			}
		}
		if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE) {
			if (MyUtils.verifyPermissions(grantResults)) {
				try {
					ShareUtils.newinstance(FragmentrezhengActivity.this,Constans.merchantheadurl+fenxiangtupianString,"主营"+detail.getProduct(),detail.getMerchantNm(),Constans.RZfenxiangURL+"?merid="+qiyeID).initShare();
				} catch (Throwable e) {
					ToastUtils.showCustomToast(FragmentrezhengActivity.this, "获取数据失败");
				}
			} else {
				ToastUtils.showCustomToast(FragmentrezhengActivity.this, "请打开存储权限");
			}

		}
		if (requestCode == MY_PERMISSIONS_REQUEST_CallForTELEPHONE) {
			if (MyUtils.verifyPermissions(grantResults)) {
				// 用户选择了允许获取,弹出电话选择列表
				selectTelDialog();
			} else {
				ToastUtils.showCustomToast(FragmentrezhengActivity.this,
						"请打开电话权限");
			}
		}
	}

	/**
	 * Holds the number a ShouJiAdapter row stored before asking for CALL_PHONE, so the permission
	 * result knows what to dial.
	 */
	private String telNum = "";

	/**
	 * Lists mobile numbers. getCount reports at least 1, so an empty list shows a single
	 * placeholder row with noInfo and no icon. Tapping a real row saves its number in telNum, then
	 * dials through boDaDialog or, without CALL_PHONE, requests it with code 1.
	 */
	class ShouJiAdapter extends BaseAdapter {
		private BoDaDialog boDaDialog;
		private ArrayList<String> SyshoujiList = new ArrayList<>();

		ShouJiAdapter(BoDaDialog boDaDialog, ArrayList<String> syshoujiList) {
			this.boDaDialog = boDaDialog;
			SyshoujiList = syshoujiList;
		}
		@Override
		public int getCount() {
			return SyshoujiList.size() >= 1 ? SyshoujiList.size() : 1;
		}
		@Override
		public Object getItem(int position) {
			return SyshoujiList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			// 还是老规矩，先判断convertView是否为空，如果为空则新创建，如果不为空，则进行数据更新
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.fragment_rezhengqiye_lianxi_shouji, null);
			}
			final TextView textView = (TextView) MyUtils
					.getViewFromVH(convertView,
							R.id.textView_fragment_rezhengqiye_lianxi_shouji);
			ImageView imgshouji = (ImageView) MyUtils
					.getViewFromVH(convertView,
							R.id.iV_fragment_rezhengqiye_lianxi_shouji);
			RelativeLayout rlShouji = (RelativeLayout)MyUtils.getViewFromVH(convertView,R.id.rl_qiye_shouji);
			if (SyshoujiList.size() < 1) {
				textView.setText(noInfo);
				imgshouji.setVisibility(View.GONE);
				textView.setTextColor(getResources().getColor(
						R.color.hint_color));
			} else {
				imgshouji.setVisibility(View.VISIBLE);
				textView.setText(SyshoujiList.get(position));
				rlShouji.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						telNum = textView.getText().toString();
						if (ContextCompat.checkSelfPermission(
								FragmentrezhengActivity.this,
								Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
							ActivityCompat
									.requestPermissions(
											FragmentrezhengActivity.this,
											new String[] { Manifest.permission.CALL_PHONE },
											MY_PERMISSIONS_REQUEST_CALL_Phone);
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
	 * Lists landline numbers with the same single-placeholder rule as ShouJiAdapter; its rows have
	 * no click handler.
	 */
	class DianHuaAdapter extends BaseAdapter {
		private ArrayList<String> SydianhuaList = new ArrayList<>();

		DianHuaAdapter(ArrayList<String> SydianhuaCol) {
			SydianhuaList = SydianhuaCol;
		}

		@Override
		public int getCount() {
			return SydianhuaList.size() >= 1 ? SydianhuaList.size() : 1;
		}

		@Override
		public Object getItem(int position) {
			return SydianhuaList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			// 还是老规矩，先判断convertView是否为空，如果为空则新创建，如果不为空，则进行数据更新
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.tel_listview_ishome, null);
			}
			TextView textView = (TextView) MyUtils
					.getViewFromVH(convertView,
							R.id.textView_fragment_rezhengqiye_lianxi_shouji);
			ImageView imgView = (ImageView) MyUtils
					.getViewFromVH(convertView,
							R.id.iV_fragment_rezhengqiye_lianxi_shouji);
			if (SydianhuaList.size() < 1) {
				textView.setText(getString(R.string.noinfo));
				imgView.setVisibility(View.GONE);
				textView.setTextColor(getResources().getColor(
						R.color.hint_color));
			} else {
				imgView.setVisibility(View.VISIBLE);
				textView.setText(SydianhuaList.get(position));
			}
			return convertView;
		}
	}

	/**
	 * Its addressList field hides the activity's field of the same name. Row positions also index
	 * telListsZuobiao, which lines up only when the list passed in is the activity's addressList.
	 * Rows with both coordinates are green and open daohangDialog when tapped.
	 */
	class DiZhiAdapter extends BaseAdapter {

		ArrayList<String> addressList;
		DiZhiAdapter(ArrayList<String> addressListZ) {
			addressList = addressListZ;
		}
		@Override
		public int getCount() {
			return addressList.size() >= 1 ? addressList.size() : 1;
		}
		@Override
		public Object getItem(int position) {
			return addressList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// 还是老规矩，先判断convertView是否为空，如果为空则新创建，如果不为空，则进行数据更新
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.fragment_rezhengqiye_lianxi_dizhi, null);
			}
			TextView textView = (TextView) MyUtils
					.getViewFromVH(convertView,
							R.id.textView_fragment_rezhengqiye_lianxi_dizhi);
			LinearLayout llAddress = (LinearLayout)MyUtils.getViewFromVH(convertView, R.id.ll_address);
			if (addressList.size() < 1) {
				textView.setText(noInfo);
				textView.setTextColor(getResources().getColor(
						R.color.hint_color));
			} else {
				textView.setText(addressList.get(position));
				if(TextUtils.isEmpty(telListsZuobiao.get(position).getLatitude())||TextUtils.isEmpty(telListsZuobiao.get(position).getLongitude())){
					textView.setTextColor(getResources().getColor(
							R.color.content_color));
				} else{
					textView.setTextColor(getResources().getColor(
							R.color.color_019952));
					llAddress.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							daohangDialog(telListsZuobiao.get(position).getAddress(),telListsZuobiao.get(position).getLongitude(),telListsZuobiao.get(position).getLatitude());
						}
					});
				}
			}
			return convertView;
		}
	}

	/**
	 * Rows come straight from detail.getScmarket(), so detail must be loaded before the adapter is
	 * used. A tap opens ShiChangQiYe when isTj is 1 and ShiChangpPuTongQiYe when it is 2, passing
	 * the market id as the "qiyeID" string; any other value does nothing.
	 */
	class MarketAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return detail.getScmarket().size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// 还是老规矩，先判断convertView是否为空，如果为空则新创建，如果不为空，则进行数据更新
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_marketlist, null);
			}
			TextView tvMarket = (TextView) MyUtils.getViewFromVH(convertView,
					R.id.tv_marketname);
			TextView tvProduct = (TextView) MyUtils.getViewFromVH(convertView,
					R.id.tv_markettpnm);
			TextView tvLocation = (TextView) MyUtils.getViewFromVH(convertView,
					R.id.tv_marketloca);
			LinearLayout llMarket = (LinearLayout) MyUtils.getViewFromVH(
					convertView, R.id.ll_market);
			tvMarket.setText(detail.getScmarket().get(position).getMarketNm());
			tvProduct.setText(detail.getScmarket().get(position).getProduct());
			tvLocation.setText(detail.getScmarket().get(position).getTpNm());
			llMarket.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (detail.getScmarket().get(position).getIsTj() == 1) {
						startActivity(new Intent(FragmentrezhengActivity.this,
								ShiChangQiYe.class).putExtra("qiyeID",
								detail.getScmarket().get(position)
										.getMarketId()
										+ ""));
					}
					if (detail.getScmarket().get(position).getIsTj() == 2) {
						startActivity(new Intent(FragmentrezhengActivity.this,
								ShiChangpPuTongQiYe.class).putExtra("qiyeID",
								detail.getScmarket().get(position)
										.getMarketId()
										+ ""));
					}
				}
			});
			return convertView;
		}
	}
}
