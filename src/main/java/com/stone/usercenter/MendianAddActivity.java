/*
 * Collects the fields for a new market store, checks the required ones and posts them, with an
 * optional cropped photo, to Constans.AddWebUserMarket. Province, city and district names come
 * from a bundled XML asset. It is parsed once into name maps that feed three linked wheels in a
 * bottom popup. The market id comes back from SelectShichangActivity, and coordinates arrive in a
 * MARKET_LOCATION result. The photo flow goes from camera or album to ClipImageActivity and passes
 * paths through the static Constans.headUrl and Constans.clip_picture, which onResume reads for
 * the preview and onDestroy clears.
 */
package com.stone.usercenter;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.locatecity.CityModel;
import com.stone.locatecity.DistrictModel;
import com.stone.locatecity.ProvinceModel;
import com.stone.locatecity.XmlParserHandler;
import com.stone.menu.LoginActivity;
import com.stone.picture.ClipImageActivity;
import com.stone.picture.PicFloderList_Activity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.BaseActvity;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class MendianAddActivity extends BaseActvity implements OnClickListener {

	private TextView tv_title;
	private ImageView photoImg;
	private EditText tv_marketnm;
	private TextView tv_tpnm;
	private EditText tv_product;
	private TextView tv_add;
	private EditText tv_mb;
	private EditText tv_fax;
	private EditText tv_mail;
	private EditText tv_address;
	private PopupWindow mPopupWindow;

	/**
	 * Server image name: when non-empty, it is appended to Constans.merchantheadurl for the
	 * preview if no cropped file exists.
	 */
	private String pic="";
	private String marketnm="";
	private String product="";
	private String mb="";
	private String fax="";
	private String mail="";
	private String address="";
	/**
	 * Market id returned by SelectShichangActivity; while it is empty, submit stops with a prompt.
	 */
	private String tpId="";
	/**
	 * Coordinates from a MARKET_LOCATION result; they stay empty strings if no location was
	 * picked, and are posted as such.
	 */
	private String longitude="";
	private String latitude="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception from the status bar tint setup is swallowed, so the screen still builds
		// with the default bar.
		try {
			setTranslucentStatus();
		} catch (Exception e) {
		}
		setContentView(R.layout.activity_usercenter_mendian_addmendian);
		// The photo popup is built first, and initUI then loads the area data before building the
		// area popup.
		creatPop();
		initUI();
	}

	private void initUI() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("添加市场门店");
		findViewById(R.id.tv_tijiao).setOnClickListener(this);

		tv_tpnm = (TextView) findViewById(R.id.edit_mendian_tpnm);
		tv_tpnm.setOnClickListener(this);

		photoImg = (ImageView) findViewById(R.id.edit_mendian_img);
		findViewById(R.id.rl_mendian_img).setOnClickListener(this);

		tv_marketnm = (EditText) findViewById(R.id.edit_mendian_name);
		tv_tpnm = (TextView) findViewById(R.id.edit_mendian_tpnm);
		tv_product = (EditText) findViewById(R.id.edit_mendian_product);
		tv_add = (TextView) findViewById(R.id.edit_mendian_add);
		tv_add.setOnClickListener(this);

		tv_mb = (EditText) findViewById(R.id.edit_mendian_mb);
		tv_fax = (EditText) findViewById(R.id.edit_mendian_fax);
		tv_mail = (EditText) findViewById(R.id.edit_mendian_mail);
		tv_address = (EditText) findViewById(R.id.edit_mendian_address);

		findViewById(R.id.img_getlocation).setOnClickListener(this);

		// Must run before setAreaPop: the province adapter and updateCities read mProvinceDatas
		// and the maps this call fills.
		initProvinceDatas();
		setAreaPop();

	}

	private void setTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.top_bar);
		}
	}

	// 点击空白收起键盘.
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On ACTION_DOWN the keyboard is hidden when focus sits in an EditText and the touch lands
		// outside it, and the event still goes through normal dispatch, so the touched view also
		// gets it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// Other actions are offered to the window first and fall back to onTouchEvent, the same
		// order Activity uses by default.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when v is an EditText and the touch falls outside its window bounds. For
	 * example, a field at left 20, top 100, 300 by 50 spans x 20..320 and y 100..150, so a touch
	 * at (10, 120) returns true. Bounds are exclusive, so a touch exactly on x = 20 also counts as
	 * outside.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略。
		return false;
	}

	/**
	 * Reads every field and checks the required ones in a fixed order: name, market, product,
	 * area, phone, address. It shows the first missing item's prompt and returns before any
	 * request; fax and mail may be empty.
	 */
	private void tijiao() {

		marketnm = tv_marketnm.getText().toString();
		product = tv_product.getText().toString();
		mb = tv_mb.getText().toString();
		fax = tv_fax.getText().toString();
		mail = tv_mail.getText().toString();
		address = tv_address.getText().toString();

		if (TextUtils.isEmpty(marketnm)) {
			ToastUtils.showCustomToast(this, "请输入门店名称");
			return;
		}
		if (TextUtils.isEmpty(tpId)) {
			ToastUtils.showCustomToast(this, "请选择所属市场");
			return;
		}
		if (TextUtils.isEmpty(product)) {
			ToastUtils.showCustomToast(this, "请输入主营产品");
			return;
		}
		// Fails only when all three area names are empty. Because initProvinceDatas and setAreaPop
		// fill defaults, this passes once the asset loaded, even if the picker was never
		// confirmed.
		if (TextUtils.isEmpty(mCurrentCityName)
				&& TextUtils.isEmpty(mCurrentDistrictName)
				&& TextUtils.isEmpty(mCurrentProviceName)) {
			ToastUtils.showCustomToast(this, "请选择所在地");
			return;
		}
		if (TextUtils.isEmpty(mb)) {
			ToastUtils.showCustomToast(this, "请输入手机");
			return;
		}
		if (TextUtils.isEmpty(address)) {
			ToastUtils.showCustomToast(this, "请输入地址");
			return;
		}

		// procince 省
		// city 市
		// area 区
		// marketNm 名称
		// fax 传真
		// email 邮箱
		// product 主营产品
		// tel 手机
		// address 地址
		// longitude 经度
		// latitude 纬度
		// headpic 请求的文件 用MyUtils.getImageFileFromPath(path)

		MyPostUtil mypost = new MyPostUtil();
		mypost.pS("token", SPrefUtils.getToken());
		mypost.pS("marketNm", marketnm);
		mypost.pS("tpId", tpId);
		mypost.pS("product", product);
		// The province goes out under the key procince, exactly as spelled; the area values are
		// the live mCurrent* fields, not the text shown in tv_add.
		mypost.pS("procince", mCurrentProviceName);
		mypost.pS("city", mCurrentCityName);
		mypost.pS("tel", mb);
		mypost.pS("area", mCurrentDistrictName);
		mypost.pS("fax", fax);
		mypost.pS("email", mail);
		mypost.pS("address", address);
		if(!TextUtils.isEmpty(address)){
			mypost.pS("longitude", longitude);
			mypost.pS("latitude", latitude);
		}
		// A photo is attached only when the crop flow left a path in the shared
		// Constans.clip_picture.
		if (Constans.clip_picture != null && !Constans.clip_picture.equals("")) {
			mypost.pF("headpic", MyUtils.getImageFileFromPath(Constans.clip_picture));
		}
		// A true state closes the screen. A false state with the login-required message opens
		// LoginActivity. The server msg is toasted in both cases. A null result does nothing, and
		// malformed JSON only prints the stack trace.
		mypost.post(Constans.AddWebUserMarket, new MyPostUtil.OnJsonResultListener() {
			@Override
			public void returnJsonResult(String result, int statu) {

				if (result != null) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(result);
						if (jsonObject.getBoolean("state")) {
							finish();
						} else {
							// Compared with the exact message text the server returns; any other
							// failure text only shows the toast.
							if (jsonObject.getString("msg").equals("请先登录系统")) {
								Intent intent = new Intent(MendianAddActivity.this, LoginActivity.class);
								startActivity(intent);
							}
						}
						ToastUtils.showCustomToast(MendianAddActivity.this, jsonObject.getString("msg"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, 1, this, true);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.tv_tijiao: // 提交
			tijiao();
			break;
		case R.id.edit_mendian_add:
			// areaPop and areaView are created in setAreaPop during onCreate, so they exist before
			// any click arrives.
			areaPop.showAtLocation(areaView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.edit_mendian_tpnm:
			Intent intent = new Intent(MendianAddActivity.this, SelectShichangActivity.class);
			intent.putExtra("tpId", tpId);
			// Request code 1 routes the reply to the tpId branch of onActivityResult; the current
			// tpId is passed along with the request.
			startActivityForResult(intent, 1);
			break;
		case R.id.rl_mendian_img:
			Constans.pic_tag = 1;
			mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The static photo paths are cleared here, so a later screen reading Constans does not
		// start with this screen's picture.
		super.onDestroy();
		Constans.headUrl = "";
		Constans.clip_picture = "";
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Preview order: the cropped local file first, then the server image named by pic, then
		// the placeholder color resource.
		if (!Constans.clip_picture.equals("") && Constans.clip_picture != null) {
			Glide.with(this).load("file://" + Constans.clip_picture)
					.placeholder(R.color.img_loading).into(photoImg);
		} else {
			if (pic != null && !pic.equals("")) {
				Glide.with(this).load(Constans.merchantheadurl + pic)
						.placeholder(R.color.img_loading).into(photoImg);
			} else {
				photoImg.setImageResource(R.color.color_cccccc);
			}
		}
	}

	/**
	 * Builds the photo-source popup; every one of its buttons dismisses it after acting.
	 */
	private void creatPop() {
		View contentView = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);

		// 取消
		contentView.findViewById(R.id.v_cancel_bg).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						mPopupWindow.dismiss();
					}
				});

		// 拍照
		contentView.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The camera needs both camera and storage grants. Otherwise both are requested
				// under code 0, and onRequestPermissionsResult opens the camera if they are
				// granted.
				if (ActivityCompat.checkSelfPermission(MendianAddActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
						&& ActivityCompat.checkSelfPermission(MendianAddActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					openCamera();
				} else {
					String[] mPermissionList = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
					ActivityCompat.requestPermissions(MendianAddActivity.this, mPermissionList, 0);
				}
				mPopupWindow.dismiss();
			}
		});

		// 相册
		contentView.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (ContextCompat.checkSelfPermission(MendianAddActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
					// Storage is requested under code 1; permission request codes are separate
					// from the activity request code 1 used for market selection.
					ActivityCompat.requestPermissions(MendianAddActivity.this, mPermissionList, 1);
				} else {
					// headUrl is cleared before the album opens, so the TAKE_PIC_XC branch in
					// onActivityResult goes on to cropping only if headUrl is non-empty again on
					// return.
					Constans.headUrl = "";
					Intent i = new Intent(MendianAddActivity.this, PicFloderList_Activity.class);
					startActivityForResult(i, Constans.TAKE_PIC_XC);
				}
				mPopupWindow.dismiss();
			}
		});

		// 取消
		contentView.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						mPopupWindow.dismiss();
					}
				});

		mPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,  String[] permissions,  int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The codes 0 and 1 match the requests made in creatPop; a failed grant check shows a
		// prompt and does nothing else.
		if (requestCode == 0) {
			if (MyUtils.verifyPermissions(grantResults)) {
				openCamera();
			} else {
				ToastUtils.showCustomToast(MendianAddActivity.this, "请打开相机,存储权限");
			}
		}
		if (requestCode == 1) {
			if (MyUtils.verifyPermissions(grantResults)) {
				Constans.headUrl = "";
				Intent i = new Intent(MendianAddActivity.this, PicFloderList_Activity.class);
				startActivityForResult(i, Constans.TAKE_PIC_XC);
			} else {
				ToastUtils.showCustomToast(MendianAddActivity.this, "请打开存储权限");
			}
		}
	}

	/**
	 * Creates the image directory if needed and names the file by the current milliseconds, e.g.
	 * <millis>.jpg. It inserts a MediaStore row whose DATA is that file and passes the returned
	 * Uri as EXTRA_OUTPUT, so the camera writes the photo there.
	 */
	private void openCamera() {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		File destDir = new File(Constans.DIR_IMAGE);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		File file = new File(Constans.DIR_IMAGE, System.currentTimeMillis() + "" + ".jpg");
		// The path is kept in paths because the camera result carries no file path back; the
		// TAKE_PIC_XJ branch reads it.
		paths = file.getPath();
		ContentValues contentValues = new ContentValues(1);
		contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				this.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						contentValues));
		startActivityForResult(intent, Constans.TAKE_PIC_XJ);
		mPopupWindow.dismiss();
	}

	/**
	 * Set by openCamera and read only by the camera branch of onActivityResult.
	 */
	private String paths;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request MARKET_LOCATION carries a picked location. The coordinates are kept for submit, and the
		// address field is overwritten.
		if(requestCode == Constans.MARKET_LOCATION && data != null){
			longitude = data.getStringExtra("longitude");
			latitude = data.getStringExtra("latitude");
			tv_address.setText(data.getStringExtra("address"));
		}

		if (requestCode == 1 && data != null) {
			// Runs whenever data is present, whatever the result code.
			tpId = data.getStringExtra("tpId").toString();
			tv_tpnm.setText(data.getStringExtra("tpNm"));
		}

		// RESULT_OK is required, so a cancelled camera does not start cropping. The path is
		// published in Constans.headUrl, and the crop starts with kuan and gao both set to 1.
		if (requestCode == Constans.TAKE_PIC_XJ && !TextUtils.isEmpty(paths) && resultCode == Activity.RESULT_OK) {// 相机回调
			Constans.headUrl = paths;
			Intent i = new Intent(MendianAddActivity.this, ClipImageActivity.class);
			i.putExtra("kuan", 1);
			i.putExtra("gao", 1);
			startActivityForResult(i, Constans.CLIP_PIC);
		}

		// The album branch does not check the result code; it continues only when the album left a
		// non-empty Constans.headUrl.
		if (requestCode == Constans.TAKE_PIC_XC
				&& !Constans.headUrl.equals("")) {// 相册回调
			Intent i = new Intent(MendianAddActivity.this, ClipImageActivity.class);
			i.putExtra("kuan", 1);
			i.putExtra("gao", 1);
			startActivityForResult(i, Constans.CLIP_PIC);
		}

		// headUrl is cleared after the crop returns, and the preview is redrawn with the same
		// order of sources as onResume.
		if (requestCode == Constans.CLIP_PIC) {// 裁剪回调
			Constans.headUrl = "";
			if (!Constans.clip_picture.equals("") && Constans.clip_picture != null) {
				Glide.with(this).load("file://" + Constans.clip_picture).placeholder(R.color.img_loading).into(photoImg);
			} else {
				if (pic != null && !pic.equals("")) {
					Glide.with(this).load(Constans.merchantheadurl + pic).placeholder(R.color.img_loading).into(photoImg);
				} else{
					photoImg.setImageResource(R.color.color_cccccc);
				}
			}
		}
	}

	private View areaView;

	/**
	 * Province names in the XML's order; the wheel index maps straight into this array.
	 */
	protected String[] mProvinceDatas;// 所有省
	protected String mCurrentProviceName;// 当前省的名称
	protected String mCurrentCityName;// 当前市的名称
	protected String mCurrentDistrictName = "";// 当前区的名称
	// key - 省 value - 市
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	// key - 市 values - 区
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();

	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	private TextView selectcity;
	private PopupWindow areaPop;

	/**
	 * Province index 2 is set before the listeners are attached, so updateCities reads it
	 * explicitly to fill the city and district wheels. City 5 and district 7 are set after the
	 * listeners are attached, so the change listener moves the mCurrent* names to those positions.
	 */
	private void setAreaPop() {
		areaView = getLayoutInflater().inflate(R.layout.area_popupwindows, null);
		mViewProvince = (WheelView) areaView.findViewById(R.id.id_province);
		mViewCity = (WheelView) areaView.findViewById(R.id.id_city);
		mViewDistrict = (WheelView) areaView.findViewById(R.id.id_area);
		selectcity = (TextView) areaView.findViewById(R.id.selelect_Nm);

		mViewProvince.setVisibleItems(8);
		mViewCity.setVisibleItems(8);
		mViewDistrict.setVisibleItems(8);

		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this,
				mProvinceDatas);
		adapter.setTextSize(12);
		adapter.setTextColor(R.color.title_color);
		mViewProvince.setViewAdapter(adapter);
		mViewProvince.setCurrentItem(2);// 初始化时显示的数据
		mViewProvince.addChangingListener(myOnWheelChangedListener);
		mViewCity.addChangingListener(myOnWheelChangedListener);

		mViewDistrict.addChangingListener(myOnWheelChangedListener);

		updateCities();
		updateAreas();

		mViewCity.setCurrentItem(5); // 初始化时显示的数据，包括省、市、区
		mViewDistrict.setCurrentItem(7);

		// 确定
		TextView confirm = (TextView) areaView.findViewById(R.id.tv_area_confirm);
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = "";
				// For the province value compared here, only province and city are shown. The
				// mCurrent* fields change as the wheels move, even if the popup is later
				// cancelled.
				if (!mCurrentProviceName.equals("海外")) {
					text = mCurrentProviceName + "-" + mCurrentCityName + "-" + mCurrentDistrictName;
				} else {
					text = mCurrentProviceName + "-" + mCurrentCityName;
				}
				tv_add.setText(text);
				areaPop.dismiss();
			}
		});

		// 取消
		areaView.findViewById(R.id.ll_popup).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				areaPop.dismiss();
			}
		});
		areaView.findViewById(R.id.quxiao).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				areaPop.dismiss();
			}
		});

		areaPop = new PopupWindow(areaView, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		areaPop.setFocusable(true);
		areaPop.setBackgroundDrawable(new BitmapDrawable());
		areaPop.setAnimationStyle(R.style.mydlgstyle);

	}

	/**
	 * A province change resets city and district to index 0 through updateCities, a city change
	 * resets the district through updateAreas, and a district change reads its name directly. The
	 * live label is rebuilt after each one.
	 */
	private OnWheelChangedListener myOnWheelChangedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if (wheel == mViewProvince) {
				updateCities();
			} else if (wheel == mViewCity) {
				updateAreas();
			} else if (wheel == mViewDistrict) {
				// For example, a current city with districts [A, B, C] and newValue 2 gives C.
				mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
			}
			if (!mCurrentProviceName.equals("海外")) {
				selectcity.setText(mCurrentProviceName + "-" + mCurrentCityName + "-" + mCurrentDistrictName);
			} else {
				selectcity.setText(mCurrentProviceName + "-" + mCurrentCityName);
			}
		}
	};

	/**
	 * Parses the asset with SAX through XmlParserHandler. It defaults the current names to the
	 * first province, its first city and that city's first district. It then flattens the tree
	 * into mProvinceDatas and the two name maps.
	 */
	protected void initProvinceDatas() {
		AssetManager asset = getAssets();
		InputStream input;
		try {
			input = asset.open("province_data.xml");
			// 创建一个解析xml的工厂对象
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 解析xml
			SAXParser parser = spf.newSAXParser();
			XmlParserHandler handler = new XmlParserHandler();
			parser.parse(input, handler);
			input.close();
			// 获取解析出来的数据
			List<ProvinceModel> provinceList = handler.getDataList();
			// 初始化默认选中的省、市、区
			if (provinceList != null && !provinceList.isEmpty()) {
				mCurrentProviceName = provinceList.get(0).getName();
				List<CityModel> cityList = provinceList.get(0).getCityList();
				if (cityList != null && !cityList.isEmpty()) {
					mCurrentCityName = cityList.get(0).getName();
					List<DistrictModel> districtList = cityList.get(0).getDistrictList();
					if (districtList != null && !districtList.isEmpty()) {
						mCurrentDistrictName = districtList.get(0).getName();
					} else {
						mCurrentDistrictName = "";
					}
				}
			}
			// Each province adds one cities entry and each of its cities one districts entry, so
			// the wheels can look up child names by the parent's name.
			mProvinceDatas = new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {
				// 遍历省
				mProvinceDatas[i] = provinceList.get(i).getName();
				List<CityModel> cityList = provinceList.get(i).getCityList();
				String[] cityNames = new String[cityList.size()];
				for (int j = 0; j < cityList.size(); j++) {
					// 遍历市
					cityNames[j] = cityList.get(j).getName();

					List<DistrictModel> districtList = cityList.get(j).getDistrictList();
					String[] districtNames = new String[districtList.size()];
					DistrictModel[] distrinctArray = new DistrictModel[districtList.size()];
					for (int k = 0; k < districtList.size(); k++) {
						// 遍历区
						DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(), districtList.get(k).getZipcode());
						districtNames[k] = districtModel.getName();
						distrinctArray[k] = districtModel;
					}
					// 市-区名称数组
					mDistrictDatasMap.put(cityNames[j], districtNames);
				}
				// 省-市名称数组
				mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the province wheel position and looks up its cities; a missing entry falls back to a
	 * single empty row so the wheel has something to show. It resets the city wheel to index 0 and
	 * then recomputes the districts.
	 */
	private void updateCities() {
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[]{""};
		}
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this,cities);
		adapter.setTextSize(12);
		mViewCity.setViewAdapter(adapter);
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	private void updateAreas() {
		int pCurrent = mViewCity.getCurrentItem();
		// The city name is read from the map by the city wheel's current position, which
		// updateCities has just reset to 0.
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);
		if (areas == null) {
			areas = new String[]{""};
		}
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this,areas);
		adapter.setTextSize(12);
		mViewDistrict.setViewAdapter(adapter);
		mViewDistrict.setCurrentItem(0);
		// The default district is the first entry for the city, or empty when it has none; for
		// example, a city with zero districts shows one blank row and leaves mCurrentDistrictName
		// empty.
		if(mDistrictDatasMap.get(mCurrentCityName).length > 0){
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[0];
		}else{
			mCurrentDistrictName = "";
		}
	}

}
