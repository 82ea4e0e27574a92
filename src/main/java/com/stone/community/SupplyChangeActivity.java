/*
 * Edits an existing supply-and-demand topic. It loads the topic by the "topicId" extra and fills
 * the form, and lets the user change the title, category, circle type, area and comment switch,
 * plus a picture grid that mixes kept server pictures with newly picked local files. picList
 * drives the grid and oldPicList tracks which server pictures are kept through their oldpic flag.
 * The static Constans lists are shared with the camera and album screens, and onActivityResult
 * rebuilds the grid from them. On submit, if new files exist, an STS token is fetched and each
 * file is put to OSS on a worker thread, and the last success calls uploadData; otherwise
 * uploadData posts at once.
 */
package com.stone.community;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.app.StoneApplication;
import com.stone.bean.SupplyChangeBean;
import com.stone.locatecity.CityModel;
import com.stone.locatecity.DistrictModel;
import com.stone.locatecity.ProvinceModel;
import com.stone.locatecity.XmlParserHandler;
import com.stone.menu.LoginActivity;
import com.stone.picture.ImagePagerActivity;
import com.stone.picture.PicFloderList_Activity;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyGridView;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.stone.video.CameraActivity;
import com.stone.video.PictureMimeType;
import com.stone.video.VideoPalyActivity;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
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

public class SupplyChangeActivity extends Activity implements OnClickListener {

	private AsyncTask asyncTask;
	private TextView tvTitle;
	private InputMethodManager imm;
	private RelativeLayout is_tongbu;
	private EditText et_neirong;
	private List<String> picList = new ArrayList<>();
	private MyGridView gv_publish_pics;
	private MyAdapter adapter;
	private Dialog dialog;
	private File file;
	private String videoUrl;
	/**
	 * 1 while the switch is checked and 2 otherwise; setData overwrites it with the server's
	 * isComment, and it is sent as "isComment".
	 */
	private int tongbuId = 1;
	private MyPostUtil myPostUtil;
	private String tpNm = "";
	private PopupWindow mPopupWindow;
	private static final int PERMISSON_REQUESTCODEXJ = 0; // 相机相关意义
	private static final int PERMISSON_REQUESTCODEXC = 1; // 相册，本地图片相关意义
	/**
	 * Toggled by a long press on any cell; while true the adapter shows delete badges and a tap
	 * removes the tapped entry instead of previewing it.
	 */
	private boolean isDelModel;
	/**
	 * 0 means no circle type is chosen, and getAddTopic then refuses to submit.
	 */
	private int currentTpId;
	private Switch tv_tongbu;
	/**
	 * Category position, parsed from the server string in setData and replaced by the "tp" extra
	 * of a result with code 98.
	 */
	private int mPosition;
	private RelativeLayout rlFenlei;
	private TextView tvFenlei;
	private String positionName;
	/**
	 * Server pictures of the topic; oldpic "1" marks a kept picture and "0" a removed one. Every
	 * entry, removed ones included, is sent as topicLogos[i] on submit.
	 */
	private ArrayList<SupplyChangeBean.PicList> oldPicList=new ArrayList<>();
	private TextView tv_type;
	private String topicTitle="";
	/**
	 * Filled only when the finish button is pressed; it stays empty while the area label shows its
	 * placeholder, which blocks the submit.
	 */
	private String area = "";
	private TextView tvLocateCity;
	private PopupWindow areaPop;
	/**
	 * Names under the three area wheels, kept current by updateCities, updateAreas and the wheel
	 * listener, and joined by the confirm button of the area popup.
	 */
	protected String mCurrentCityName;
	protected String mCurrentDistrictName = "";
	protected String mCurrentProviceName;
	protected String[] mProvinceDatas;
	/**
	 * Province name to its city names, and city name to its district names, both filled by
	 * initProvinceDatas.
	 */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	private String imagePath = "";
	/**
	 * 1-based count of finished uploads, read and advanced only inside the sucessPaths lock so
	 * that exactly one callback sees the last number.
	 */
	private int number;
	/**
	 * OSS object names (millisecond timestamp plus ".jpg") of files that uploaded, joined into
	 * "addPicList" by uploadData.
	 */
	private ArrayList<String> sucessPaths=new ArrayList<>();//上传OSS图片

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature request is rejected.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		// A failure in the status bar tinting is swallowed so that the layout still loads.
		try {
		    setTranslucentStatus();
		} catch (Exception e) {
		}
		setContentView(R.layout.activity_community_publish_activity);
		mapPop();
		// The shared Constans lists may still hold picks from an earlier screen, so they are
		// emptied before any grid state is built.
		Constans.current.clear();
		Constans.publish_pics.clear();
		picList.clear();
		// Must precede setAreaPop, because the province wheel adapter is built from
		// mProvinceDatas.
		initProvinceDatas();
		setAreaPop();
		// initUI binds the views that setData later writes, so it has to run before initData
		// starts the request.
		initUI();
		initData();

	}
	/**
	 * On KitKat and later makes the status bar translucent and tints it with the top_bar color
	 * through SystemStatusManager.
	 */
	private void setTranslucentStatus() {
	    // Android 4.4 以上版本开启
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	        Window window = getWindow();
	        // Translucent status bar
	        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        SystemStatusManager tintManager = new SystemStatusManager(this);
	        tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.top_bar);
	    }
	}
	/**
	 * Builds the bottom area picker with three linked wheels, each showing six rows, and the
	 * confirm button writes the chosen path into tvLocateCity.
	 */
	private void setAreaPop() {
		// 地区pop
		View view = getLayoutInflater().inflate(R.layout.area_popupwindows, null);
		mViewProvince = (WheelView) view.findViewById(R.id.id_province);
		mViewCity = (WheelView) view.findViewById(R.id.id_city);
		mViewDistrict = (WheelView) view.findViewById(R.id.id_area);
		// 设置可见条目数量
		mViewProvince.setVisibleItems(6);
		mViewCity.setVisibleItems(6);
		mViewDistrict.setVisibleItems(6);
		ArrayWheelAdapter<String> adapter=new ArrayWheelAdapter<String>(this, mProvinceDatas);
		adapter.setTextSize(14);
		adapter.setTextColor(R.color.color_333333);
		mViewProvince.setViewAdapter(adapter);
		// Starts on province index 2; updateCities and updateAreas are then called directly so
		// that the city and district wheels hold that province's data before indexes 5 and 7 are
		// selected.
		mViewProvince.setCurrentItem(2);
		// 添加change事件
		mViewProvince.addChangingListener(myOnWheelChangedListener);
		// 添加change事件
		mViewCity.addChangingListener(myOnWheelChangedListener);
		// 添加change事件
		mViewDistrict.addChangingListener(myOnWheelChangedListener);
		// 初始化市、区数据
		updateCities();
		updateAreas();
		mViewCity.setCurrentItem(5);
		mViewDistrict.setCurrentItem(7);
		TextView tvConfirm = (TextView) view.findViewById(R.id.tv_area_confirm);
		tvConfirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			    String addres;
			    // The overseas entry is shown as province-city only; every other province is shown
			    // as province-city-district.
			    if(!mCurrentProviceName.equals("海外")){
			    	addres = mCurrentProviceName+"-"+mCurrentCityName+"-"+mCurrentDistrictName;
			    }else{
			    	addres = mCurrentProviceName+"-"+mCurrentCityName;
			    }
				tvLocateCity.setText(addres);
				areaPop.dismiss();
			}
		});
		// Tapping the area outside the wheels closes the popup without changing the label.
		View empty=view.findViewById(R.id.ll_popup);
		empty.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				areaPop.dismiss();				
			}
		});
		areaPop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		areaPop.setBackgroundDrawable(new BitmapDrawable());
		areaPop.setAnimationStyle(R.style.mydlgstyle);
	}

	/**
	 * 根据当前的省,更新市WheelView的信息
	 */
	private void updateCities() {
		// Reads the province index and loads that province's cities. A province with no entry gets
		// a single blank city so the wheel is never empty. The city wheel is reset to 0 and
		// updateAreas is chained, so a province change also resets the districts; picking province
		// 3 shows its first city and that city's first district.
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		ArrayWheelAdapter<String> adapter=new ArrayWheelAdapter<String>(this, cities);
		adapter.setTextSize(14);
		mViewCity.setViewAdapter(adapter);
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	/**
	 * 初始化省市级别数据
	 */
	protected void initProvinceDatas() {
		// Parses the province_data.xml asset with SAX into a ProvinceModel tree. It presets the
		// current names to the first province, city and district, then fills mProvinceDatas and
		// both name maps. Any Throwable is only printed, so mProvinceDatas stays null if parsing
		// fails.
		AssetManager asset = getAssets();
		try {
			InputStream input = asset.open("province_data.xml");
			// 创建一个解析xml得工厂
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// 创建解析器
			SAXParser parser = factory.newSAXParser();
			// 返回的类
			XmlParserHandler handler = new XmlParserHandler();
			parser.parse(input, handler);
			input.close();

			// 获取解析出来的数据
			List<ProvinceModel> provinceList = handler.getDataList();

			// The first province, its first city and that city's first district become the
			// starting selection; a city with no districts leaves the district name empty.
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

			mProvinceDatas = new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {
				// 遍历所有省的数据
				mProvinceDatas[i] = provinceList.get(i).getName();
				List<CityModel> cityList = provinceList.get(i).getCityList();
				String[] cityNames = new String[cityList.size()];
				for (int j = 0; j < cityList.size(); j++) {
					// 遍历省下面的所有市的数据
					cityNames[j] = cityList.get(j).getName();
					List<DistrictModel> districtList = cityList.get(j).getDistrictList();
					String[] distrinctNameArray = new String[districtList.size()];
					DistrictModel[] distrinctArray = new DistrictModel[districtList.size()];
					for (int k = 0; k < districtList.size(); k++) {
						// 遍历市下面所有区/县的数据
						DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(), districtList.get(k).getZipcode());
						distrinctNameArray[k] = districtModel.getName();
						distrinctArray[k] = districtModel;
					}
					// 市-区/县的数据，保存到mDistrictDatasMap
					mDistrictDatasMap.put(cityNames[j], distrinctNameArray);
				}
				// 省-市的数据，保存到mCitisDatasMap
				mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/**
	 * 根据当前的市，更新区WheelView的信息
	 */
	private void updateAreas() {
		// Takes the city at the wheel index from the current province's array, then loads that
		// city's districts, or one blank entry if none are stored. The district wheel is reset to
		// 0, and the current district becomes the first stored one when that array is not empty.
		int pCurrent = mViewCity.getCurrentItem();
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);

		if (areas == null) {
			areas = new String[] { "" };
		}
		ArrayWheelAdapter<String> adapter=new ArrayWheelAdapter<String>(this, areas);
		adapter.setTextSize(14);
		mViewDistrict.setViewAdapter(adapter);
		mViewDistrict.setCurrentItem(0);
		if (mDistrictDatasMap.get(mCurrentCityName).length > 0) {
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[0];
		}
	}

	/**
	 * One listener serves all three wheels: a province change cascades through updateCities to the
	 * districts, a city change refreshes the districts, and a district change only records the
	 * name at newValue.
	 */
	private OnWheelChangedListener myOnWheelChangedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if (wheel == mViewProvince) {
				updateCities();
			} else if (wheel == mViewCity) {
				updateAreas();
			} else if (wheel == mViewDistrict) {
				mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
			}
		}
	};

	private void initUI() {
		gv_publish_pics = (MyGridView) findViewById(R.id.gv_publish_pics);
		// The shared InputMethodManager from StoneApplication; dispatchTouchEvent fetches its own
		// from the system service instead.
		imm =StoneApplication.getImm();
		findViewById(R.id.iv_left).setOnClickListener(this);
		tv_tongbu = (Switch) findViewById(R.id.tv_publish_id);
		tv_tongbu.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(arg1){
					tongbuId = 1;
				}else{
					tongbuId = 2;
				}
			}
		});
		tvTitle = (TextView) findViewById(R.id.tv_biaoti);
		tvTitle.setOnClickListener(this);
		is_tongbu = (RelativeLayout) findViewById(R.id.is_tongbu);
		TextView tvTopTitle = (TextView)findViewById(R.id.tv_title);
		findViewById(R.id.tv_right).setOnClickListener(this);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tvTopTitle.setText("修改供求");
		//选择分类
		rlFenlei = (RelativeLayout) findViewById(R.id.rl_huati_fenlei);
		tvFenlei = (TextView) findViewById(R.id.tv_fenlei);
		rlFenlei.setOnClickListener(this);
		et_neirong = (EditText) findViewById(R.id.et_neirong);
		tvLocateCity = (TextView) findViewById(R.id.tv_publish_locatecity);
		findViewById(R.id.rl_publish_area).setOnClickListener(this);
		findViewById(R.id.rl_huati_type).setOnClickListener(this);
		// When the saved "tp" value is 5 the sync row is hidden, and tongbuId then keeps whatever
		// setData writes.
		if(SPrefUtils.getInt("tp",0)==5){
			is_tongbu.setVisibility(View.GONE);
		}else{
			is_tongbu.setVisibility(View.VISIBLE); // 显示同步自己的圈子的正常页面
		}
	}

		
	/**
	 * Posts topicId and token to the topic detail endpoint; on state true the form is filled by
	 * setData, otherwise the server message is toasted. Network errors are ignored, leaving the
	 * form empty.
	 */
	private void initData() {
		HashMap<String, String> map = MyUtils.getMap();
		map.put("topicId", getIntent().getStringExtra("topicId"));
		map.put("token", SPrefUtils.getToken());
		HTTPUtils1.postVolley(this, Constans.tooperAppWebTopic, map, new VolleyListener() {
			
			@Override
			public void onResponse(String arg0) {
				SupplyChangeBean bean = JSON.parseObject(arg0, SupplyChangeBean.class);
				if(bean.getState()){
					setData(bean.getTopicDetail());
				}else{
					ToastUtils.showCustomToast(SupplyChangeActivity.this, bean.getMsg());
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError arg0) {
			}
		});
	}

	private void setData(SupplyChangeBean.SupplyChangeBeanDetail data) {
		et_neirong.setText(data.getTopicContent());
		// Places the cursor at the end of the loaded content.
		et_neirong.setSelection(data.getTopicContent().length());
		tvLocateCity.setText(data.getArea());
		if(!TextUtils.isEmpty(data.getTpNm())){
			tv_type.setText(data.getTpNm());
		}
		if(!TextUtils.isEmpty(data.getTopicTitle())){
			topicTitle = data.getTopicTitle();
			tvTitle.setText(topicTitle);
		}
		// setChecked can fire the switch listener, which writes 1 or 2; the next line then
		// replaces that with the raw server value.
		if(data.getIsComment()==1){
			tv_tongbu.setChecked(true);
		}else{
			tv_tongbu.setChecked(false);
		}
		tongbuId = data.getIsComment();
		currentTpId = data.getTpId();
		if(!TextUtils.isEmpty(data.getPosition())){
			// The position arrives as a string and is parsed to int; an empty value keeps the
			// default 0.
			mPosition = Integer.parseInt(data.getPosition());
		}
		if(!TextUtils.isEmpty(data.getPositionName())){
			tvFenlei.setText(data.getPositionName());
		}
		// A video topic shows only its cover from Constans.topicurl and no add cell, and videoUrl
		// is kept so that a tap plays it.
		if(!TextUtils.isEmpty(data.getVideoUrl())){ //视频logo
			picList.add(Constans.topicurl+data.getVideoPic());
			videoUrl = data.getVideoUrl();
		}else{ //信息logo
			// Each server picture is shown with the Constans.url prefix and flagged "1" as kept,
			// until deleted in the grid.
			oldPicList = data.getPicList();
			for(int i=0;i<oldPicList.size();i++){
				picList.add(Constans.url+oldPicList.get(i).getPic());
				oldPicList.get(i).setOldpic("1");
			}
			// The add cell is appended when at most five pictures exist: five old pictures give
			// six cells, and six give none.
			if (picList.size() <= 5) { // 不超过5个时添加一个添加按钮
				picList.add("12345");
			}
		}
		refreshAdapter();
		// A long press on any cell switches delete mode for the whole grid, not only for that
		// cell.
		gv_publish_pics.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (isDelModel) {
					isDelModel = false;
				} else {
					isDelModel = true;
				}
				refreshAdapter();
				return true;
			}
		});
		gv_publish_pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adpater, View view, int position, long arg3) {
				// The add cell opens the camera and album popup after two checks, the limit and
				// the single-video rule.
				if (picList.get(position).equals("12345")) {
					// 最后面的添加按钮
					if (Constans.publish_pics.size() >= SPrefUtils.getInt("qzPic",0)) {
						ToastUtils.showCustomToast(SupplyChangeActivity.this, "最多只能选" + SPrefUtils.getInt("qzPic",0) + "张图片！");
						return;
					}
					if (Constans.publish_pics.size() == 1 && PictureMimeType.fileToType(new File(Constans.publish_pics.get(0))).equals("video/mp4")) {
						// 只能选取一个视频
						ToastUtils.showCustomToast(SupplyChangeActivity.this, "只能选取一个视频！");
						return;
					}
					isDelModel = false;
					refreshAdapter();
					// Resets the shared picker state. current is seeded with the files already
					// chosen, and isTejia counts the server pictures not flagged "0": three old
					// pictures with one removed give 2.
					Constans.pic_tag = 4;
					Constans.current.clear();
					Constans.tempList.clear();
					Constans.isTejia=0;
					for(int i=0;i<oldPicList.size();i++){
						if(oldPicList.get(i).getOldpic()!=null&&!oldPicList.get(i).getOldpic().equals("0")){
							Constans.isTejia++;
						}
					}
					if(Constans.publish_pics.size()>0){
						Constans.current.addAll(Constans.publish_pics);
					}
					mPopupWindow.showAtLocation(new TextView(SupplyChangeActivity.this), Gravity.BOTTOM, 0, 0); // 调用pop底部相册相机弹出框
				}  else {
					if (isDelModel) {
						if(Constans.publish_pics.contains(picList.get(position).replace("file://",""))){
							Constans.publish_pics.remove(picList.get(position).replace("file://",""));
						}else{
							for(int i=0;i<oldPicList.size();i++){
								if(picList.get(position).replace(Constans.url,"").equals(oldPicList.get(i).getPic())){
									oldPicList.get(i).setOldpic("0");
								}
							}
						}
						picList.remove(position);
						if (!picList.contains("12345")) {
							picList.add("12345");
						}
						refreshAdapter();
					} else {
						// Outside delete mode, a tap plays the topic's existing video, or a newly
						// chosen mp4 at publish_pics index 0, or else opens the picture pager.
						if(!TextUtils.isEmpty(videoUrl)){
							// 已有的视频
							Intent intent = new Intent(SupplyChangeActivity.this, VideoPalyActivity.class);
							intent.putExtra("videoPath",videoUrl);
							startActivity(intent);
						}else{
							if (Constans.publish_pics.size() > 0 && PictureMimeType.fileToType(new File(Constans.publish_pics.get(0))).equals("video/mp4")) {
								// 新选的本地视频
								Intent intent = new Intent(SupplyChangeActivity.this, VideoPalyActivity.class);
								intent.putExtra("videoPath", Constans.publish_pics.get(0));
								startActivity(intent);
							} else {
								// 点击每张图片的预览效果
								String[] strPic = null;
								// The preview array leaves out the add cell; since that cell is
								// appended after all real entries, each real entry's index i1 fits
								// inside it.
								if(picList.contains("12345")){
									strPic=new String[picList.size()-1];
								}else{
									strPic=new String[picList.size()];
								}
								for (int i1 = 0; i1 < picList.size(); i1++) {
									if(!picList.get(i1).equals("12345")){
										// '#' is escaped to %23 so it is not read as a URI
										// fragment, and '%' is escaped to %25.
										if(picList.get(i1).contains("#")){
											// "%" is escaped before "#", so the "%23" that is
											// added is not escaped again.
											strPic[i1]=picList.get(i1).replace("%","%25").replace("#","%23");
										}else if(picList.get(i1).contains("%")){
											strPic[i1]=picList.get(i1).replace("%","%25");
										}else{
											strPic[i1]=picList.get(i1);
										}
									}
								}
								Intent intent = new Intent(SupplyChangeActivity.this, ImagePagerActivity.class);
								intent.putExtra("image_urls",strPic);
								// The pager opens at the tapped grid position.
								intent.putExtra("image_index",position);
								startActivity(intent);
							}
						}
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the task only while it runs; a pending or finished task is left alone.
		if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
			asyncTask.cancel(true);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each finger-down the keyboard is hidden if the touch falls outside the focused
		// EditText, and the event is still dispatched normally.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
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
	 * Returns true only when the focused view is an EditText and the touch lies outside its window
	 * bounds, edges included. An EditText at left 20, top 100, 300 wide and 50 high gives false
	 * for (150,120) and true for (150,200).
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Hides the grid when picList is empty. The adapter is created on the first call and only
	 * notified afterwards, because it reads picList directly.
	 */
	private void refreshAdapter() {
		if (picList.size() <= 0) {
			gv_publish_pics.setVisibility(View.GONE);
		} else {
			gv_publish_pics.setVisibility(View.VISIBLE);
		}
		if (adapter == null) {
			adapter = new MyAdapter();
			gv_publish_pics.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_left: // 左上角的返回图标 退出activity
			finish();
			break;
		case R.id.tv_right: // 右上角的完成图标 提交修改
			// Blank content stops the submit here; getAddTopic repeats the content check and adds
			// the type and area checks.
			if(TextUtils.isEmpty(et_neirong.getText().toString())){
				Toast.makeText(SupplyChangeActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
			}else{
				// The placeholder label counts as no area, which leaves area empty so that
				// getAddTopic refuses to submit.
				if(tvLocateCity.getText().equals("所在地区")||tvLocateCity.getText().equals("")){
					area = "";
				}else{
					area = tvLocateCity.getText().toString();
				}
				// A fast second tap is dropped so that the topic is not posted twice.
				if(CommonUtils.isFastDoubleClick()){
					return;
				}
				getAddTopic();
			}
			break;
		case R.id.tv_biaoti: // 标题的输入框
			// 弹出输入标题的对话框 点击确定保存标题 点击取消不保存
			final Dialog dialog = new Dialog(this, R.style.mydlgstyle);
			LayoutInflater inflater2 = getLayoutInflater();
			View btnView = inflater2.inflate(R.layout.pinglun_dialog_stonecircle, null);
			final TextView pinglun = (TextView) btnView.findViewById(R.id.et_pinglunneirong);
			TextView isTitle =(TextView)btnView.findViewById(R.id.istitle_circle);
			isTitle.setText("提示:请输入标题?");
			pinglun.setHint("请输入标题内容:");
			if(!TextUtils.isEmpty(topicTitle)) {
				pinglun.setText(topicTitle);
			}
			btnView.findViewById(R.id.btn_pinglun_quxiao).setOnClickListener(new OnClickListener() {
				@Override

				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			btnView.findViewById(R.id.btn_pinglun_zhengque).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					topicTitle = pinglun.getText().toString().trim();
					tvTitle.setText(topicTitle);
					dialog.dismiss();
				}
			});
			dialog.setContentView(btnView);
			dialog.show();
			break;
		case R.id.rl_huati_fenlei: // 分类
			// onActivityResult matches the reply by its resultCode 98, not by this request code.
			Intent intent2=new Intent(SupplyChangeActivity.this,SelectTypeActivity.class);
			intent2.putExtra("tp",mPosition);
			startActivityForResult(intent2,98);
			break;
		case R.id.rl_huati_type:// 石圈类别
			// The current type id is sent as a string, and the reply is matched by resultCode 99.
			Intent intent = new Intent(SupplyChangeActivity.this,SelectStoneCircleType.class);
			intent.putExtra("tpid",String.valueOf(currentTpId));
			startActivityForResult(intent, 99);
			break;
		case R.id.rl_publish_area:
			areaPop.showAtLocation(new TextView(this), Gravity.BOTTOM, 0, 0); // 底部弹出地区选择框
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the bottom popup for camera, album and cancel. Both media buttons check runtime
	 * permissions first; when any is missing they request it, and onRequestPermissionsResult
	 * repeats the same launch logic.
	 */
	private void mapPop() {
		View v = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
		v.findViewById(R.id.v_cancel_bg).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mPopupWindow.dismiss();
			}
		}); // 返回事件
		v.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The camera needs camera, storage and audio permission together; missing any of
				// them triggers a request with code 0.
				if (ContextCompat.checkSelfPermission(SupplyChangeActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
						&& ContextCompat.checkSelfPermission(SupplyChangeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
						&& ContextCompat.checkSelfPermission(SupplyChangeActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
					// The camera gets the "picture" extra when the "video" setting is -1 or some
					// file is already chosen; it opens without that extra only when nothing is
					// chosen yet.
					if(SPrefUtils.getInt("video",10)==-1){
						startActivityForResult(new Intent(SupplyChangeActivity.this, CameraActivity.class).putExtra("picture","picture"), 100);
					}else{
						if (Constans.publish_pics.size() > 0) {
							if (PictureMimeType.fileToType(new File(Constans.publish_pics.get(0))).equals("video/mp4")) {
								ToastUtils.showCustomToast(SupplyChangeActivity.this, "只能选取一个视频,如要重新拍摄请长按删除");
							} else {
								startActivityForResult(new Intent(SupplyChangeActivity.this, CameraActivity.class).putExtra("picture","picture"), 100);
							}
						} else {
							startActivityForResult(new Intent(SupplyChangeActivity.this, CameraActivity.class), 100);
						}
					}
				} else {
					String[] permissionArrays = { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO };
					ActivityCompat.requestPermissions(SupplyChangeActivity.this, permissionArrays, PERMISSON_REQUESTCODEXJ);
				}
				mPopupWindow.dismiss();
			}
		});
		v.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 跳转到相册界面
				if (ContextCompat.checkSelfPermission(SupplyChangeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					String[] permissionArrays = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
					ActivityCompat.requestPermissions(SupplyChangeActivity.this, permissionArrays, PERMISSON_REQUESTCODEXC);
				} else {
					// picture_tag 10 and an empty headUrl are set in the shared Constans before
					// the album opens, and "quanxian" 2 is added when the "video" setting is -1.
					Constans.picture_tag = 10;
					Constans.headUrl = "";
					Intent intent = new Intent(SupplyChangeActivity.this, PicFloderList_Activity.class);
					if(SPrefUtils.getInt("video",10)==-1){
						intent.putExtra("quanxian",2);
					}
					startActivityForResult(intent, Constans.TAKE_PIC_XC);
				}
				mPopupWindow.dismiss();
			}
		});
		v.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mPopupWindow.dismiss();
			}
		});
		mPopupWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
	}

	/** 请求回调 requestCode 请求的code PERMISSON_REQUESTCODEXJ 为相机权限 PERMISSON_REQUESTCODEXC 为相册权限 **/
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Repeats the camera or album launch of mapPop once the requested permissions are granted,
		// so a first-time grant needs no second tap; a denial only shows a toast.
		if (requestCode == PERMISSON_REQUESTCODEXJ) {
			if (MyUtils.verifyPermissions(grantResults)) {
				if(SPrefUtils.getInt("video",10)==-1){
					startActivityForResult(new Intent(SupplyChangeActivity.this, CameraActivity.class).putExtra("picture","picture"), 100);
				}else{
					if (Constans.publish_pics.size() > 0) {
						if (PictureMimeType.fileToType(new File(Constans.publish_pics.get(0))).equals("video/mp4")) {
							ToastUtils.showCustomToast(this, "只能选取一个视频,如要重新拍摄请长按删除");
						} else {
							startActivityForResult(new Intent(SupplyChangeActivity.this, CameraActivity.class).putExtra("picture","picture"), 100);
						}
					} else {
						startActivityForResult(new Intent(SupplyChangeActivity.this, CameraActivity.class), 100);
					}
				}
				mPopupWindow.dismiss();
			} else {
				ToastUtils.showCustomToast(this, "请打开相机,读写存储,录音权限");
			}
		}
		if (requestCode == PERMISSON_REQUESTCODEXC) {
			if (MyUtils.verifyPermissions(grantResults)) {
				Constans.picture_tag = 10;
				Constans.headUrl = "";
				Intent intent = new Intent(SupplyChangeActivity.this, PicFloderList_Activity.class);
				if(SPrefUtils.getInt("video",10)==-1){
					intent.putExtra("quanxian",2);
				}
				startActivityForResult(intent, Constans.TAKE_PIC_XC);
				mPopupWindow.dismiss();
			} else {
				ToastUtils.showCustomToast(this, "请打开读写存储权限");
			}
		}
	}

	/**
	 * Recursively deletes every file under dir but keeps dir and each subdirectory. With dir/a.mp4
	 * and dir/sub/b.jpg, both files go and both folders stay; delete failures are ignored.
	 */
	static public void DeleteFile(File dir) {
		if (!dir.exists()) { // 要删除的文件目录不存在 不需要删除
			return;
		}
		if (dir.isFile()) { // 此时删除的是一个文件 直接删除即可
			dir.delete(); // 删除本文件
			return;
		}
		File[] files = dir.listFiles();
		if (files != null) { // 当文件下面有文件的时候
			for (File file : files) {
				/* 递归删除目录下的文件 目录本身保留 */
				DeleteFile(file);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result codes are checked on their own, without the request code. A photo (101) is
		// appended to publish_pics and the grid is rebuilt from the kept old pictures and then the
		// local files.
		if (resultCode == 101) { // 是拍照
			String picturePath = data.getStringExtra("path"); // 拍摄的照片
			Constans.publish_pics.add(picturePath);
			Constans.picture_tag = 10;
			// Kept old pictures plus new files are counted against "qzPic": with qzPic 9 and
			// isTejia 3, five new files give 8 and keep the add cell, while six give 9 and drop
			// it.
			if ((Constans.publish_pics.size()+Constans.isTejia) >= SPrefUtils.getInt("qzPic",0)) {
				picList.clear();
				for (int i=0;i<oldPicList.size();i++){
					if(oldPicList.get(i).getOldpic()!=null&&!oldPicList.get(i).getOldpic().equals("0")){
						picList.add(Constans.url+oldPicList.get(i).getPic());
					}
				}
				for (int i = 0; i < Constans.publish_pics.size(); i++) {
					picList.add("file://" + Constans.publish_pics.get(i));
				}
			} else {
				picList.clear();
				for (int i=0;i<oldPicList.size();i++){
					if(oldPicList.get(i).getOldpic()!=null&&!oldPicList.get(i).getOldpic().equals("0")){
						picList.add(Constans.url+oldPicList.get(i).getPic());
					}
				}
				for (int i = 0; i < Constans.publish_pics.size(); i++) {
					picList.add("file://" + Constans.publish_pics.get(i));
				}
				picList.add("12345");
			}
			refreshAdapter();
		}
		if (resultCode == 102) { // 是录像
			Constans.picture_tag = 20;
			String videoPath = data.getStringExtra("videopath"); // 录像的地址
			imagePath = data.getStringExtra("path");
			Constans.publish_pics.add(videoPath);
			if (Constans.publish_pics.size() >= SPrefUtils.getInt("qzPic",0)) {
				picList.clear();
				picList.addAll(Constans.publish_pics);
			} else {
				picList.clear();
				picList.addAll(Constans.publish_pics);
				picList.add("12345");
			}
			refreshAdapter();
		}
		if (resultCode == 103) {
			ToastUtils.showCustomToast(SupplyChangeActivity.this, "请检查相机权限");
		}
		// Circle type picked: the id (0 when missing) and name are stored, and the name becomes
		// the label that getAddTopic may send as tpNm.
		if (resultCode == 99) {
			currentTpId = data.getIntExtra("tpid", 0);
			tpNm =data.getStringExtra("tpnm");
			tv_type.setText(data.getStringExtra("tpnm"));
		}
		if(resultCode==98){
			//选择分类
			mPosition=data.getIntExtra("tp",0);
			positionName=data.getStringExtra("name");
			tvFenlei.setText(positionName);
		}
		// Album return, matched by request code, so it runs whatever result code comes back; the
		// grid is rebuilt by the same rule as a photo.
		if (requestCode == Constans.TAKE_PIC_XC) { // 从相册返回 把选中的图片展示到格子中 刷新适配器
			if ((Constans.publish_pics.size()+Constans.isTejia) >= SPrefUtils.getInt("qzPic",0)) {
				picList.clear();
				for (int i=0;i<oldPicList.size();i++){
					if(oldPicList.get(i).getOldpic()!=null&&!oldPicList.get(i).getOldpic().equals("0")){
						picList.add(Constans.url+oldPicList.get(i).getPic());
					}
				}
				for (int i = 0; i < Constans.publish_pics.size(); i++) {
					picList.add("file://" + Constans.publish_pics.get(i));
				}
			} else {
				picList.clear();
				for (int i=0;i<oldPicList.size();i++){
					if(oldPicList.get(i).getOldpic()!=null&&!oldPicList.get(i).getOldpic().equals("0")){
						picList.add(Constans.url+oldPicList.get(i).getPic());
					}
				}
				for (int i = 0; i < Constans.publish_pics.size(); i++) {
					picList.add("file://" + Constans.publish_pics.get(i));
				}
				picList.add("12345");
			}
			refreshAdapter();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Cells come straight from picList; getItem and getItemId return fixed values, and clicks read
	 * picList themselves.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return picList.size();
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
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			if (arg1 == null) {
				arg1 = getLayoutInflater().inflate(R.layout.addpic_imageview, null);
			}
			ImageView imageView = (ImageView) MyUtils.getViewFromVH(arg1, R.id.iv_simple);
			ImageView ivDel = (ImageView) MyUtils.getViewFromVH(arg1, R.id.iv_delpic);
			// Cell height is a quarter of screen width minus 48dp: on a 1080 px screen where
			// Dp2Px(48) gives 144, each cell is 234 px high.
			int screen = MyUtils.getScreenWidth() - MyUtils.Dp2Px(48);
			imageView.getLayoutParams().height = screen / 4;
			String picStr = picList.get(arg0);
			// The "12345" marker draws the add icon and never shows a delete badge.
			if (picStr.equals("12345")) { // 最后一张默认为添加图片的图标
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				Glide.with(SupplyChangeActivity.this).load(R.drawable.n_pic_add).into(imageView);
				ivDel.setVisibility(View.GONE);
			} else { // 显示图片 加载时显示占位图
				if (isDelModel) {
					ivDel.setVisibility(View.VISIBLE);
				} else {
					ivDel.setVisibility(View.GONE);
				}
				// Same escaping as the preview: "a#b%c.jpg" becomes "a#b%25c.jpg", then
				// "a%23b%25c.jpg".
				if(picStr.contains("#")){
					picStr=picStr.replace("%", "%25").replace("#", "%23");
				}else if(picStr.contains("%"))
					picStr=picStr.replace("%","%25");
				Glide.with(SupplyChangeActivity.this).load(picStr).placeholder(R.color.img_loading).into(imageView);
			}
			return arg1;
		}
	}

	/**
	 * Checks content, type and area, then shows a progress dialog that an outside touch cannot
	 * close, and fills myPostUtil with the form fields and every old picture. New local files go
	 * to OSS first; without them uploadData posts at once.
	 */
	private void getAddTopic() {
		String content = et_neirong.getText().toString();
		if (TextUtils.isEmpty(content)) {
			ToastUtils.showCustomToast(this, "请填写内容");
			return;
		}
		if(currentTpId == 0){
			ToastUtils.showCustomToast(this, "请选择类别");
			return;
		}
		if(TextUtils.isEmpty(area)){
			ToastUtils.showCustomToast(this, "请选择地区");
			return;
		}
		// 创建一个Dialog,默认只有一个按钮，没有内容
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(this);
		View contextView = inflater.inflate(R.layout.item_progressbar, null);
		dialog.setContentView(contextView);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setCanceledOnTouchOutside(false);
		// Dialog显示出来
		if (dialog != null) {
			dialog.show();
		}
		myPostUtil = new MyPostUtil();
		String token=SPrefUtils.getToken();
		myPostUtil.pS("token", token);
		myPostUtil.pS("tpId", String.valueOf(currentTpId)); // 这里上传的是分类id的标识
		// tpNm is sent only when the label holds a real name rather than empty text or the
		// placeholder.
		if(!TextUtils.isEmpty(tv_type.getText().toString())&&!tv_type.getText().equals("请选择分类")) {
			myPostUtil.pS("tpNm", tv_type.getText().toString());
		}
		myPostUtil.pS("topicContent", content);
		myPostUtil.pS("isArea",area);
		myPostUtil.pS("topicId",getIntent().getStringExtra("topicId"));
		myPostUtil.pS("isComment",""+tongbuId); // 是否同步到石圈的标记
		myPostUtil.pS("topicTitle",topicTitle); // 标题
		myPostUtil.pS("position", "" + mPosition);
		myPostUtil.pS("platFrom", "android");
		// All old pictures are sent with their oldpic flag, so removed ones go out as "0" next to
		// the kept "1" entries.
		for(int i=0;i<oldPicList.size();i++){
			myPostUtil.pS("topicLogos["+i+"].oldpic",""+oldPicList.get(i).getOldpic());
			myPostUtil.pS("topicLogos["+i+"].pic",""+oldPicList.get(i).getPic());
			myPostUtil.pS("topicLogos["+i+"].picCut",""+oldPicList.get(i).getPicCut());
			myPostUtil.pS("topicLogos["+i+"].picMini",""+oldPicList.get(i).getPicMini());
			myPostUtil.pS("topicLogos["+i+"].picId",""+oldPicList.get(i).getPicId());
		}
		// With new files publishTp is "2", and a temporary OSS credential is requested with a
		// checksign from MyUtils.getAppKey before any file is put.
		if (Constans.publish_pics.size() > 0) {	//有新图片
			myPostUtil.pS("publishTp","2");					// 区分是否有内上传的图片
			HashMap<String, String> map = MyUtils.getMap();
			map.put("platFrom","android");
			String checksign =MyUtils.getAppKey("storagefile");
			map.put("checksign",checksign);
			HTTPUtils1.postVolley(this, Constans.getStsTokenByOSS, map, new VolleyListener() {

				@Override
				public void onResponse(String arg0) {
					JSONObject object;
					try {
						object = new JSONObject(arg0);
						if(object.getBoolean("state")){
							// The STS AccessKeyId, AccessKeySecret and SecurityToken from
							// stsDetail.Credentials build the credential provider for this one
							// submit.
							JSONObject credentials = object.getJSONObject("stsDetail").getJSONObject("Credentials");
							OSSStsTokenCredentialProvider ossStsTokenCredentialProvider = new OSSStsTokenCredentialProvider(credentials.getString("AccessKeyId"),credentials.getString("AccessKeySecret"),credentials.getString("SecurityToken"));
							ClientConfiguration conf = new ClientConfiguration();
							conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
							conf.setSocketTimeout(15 * 1000); // socket超时15秒
							conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
							conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
							// The endpoint is read from the "scb.oss" system property, with a
							// built-in default when it is unset.
							final OSS oss = new OSSClient(getApplicationContext(), System.getProperty("scb.oss", "https://oss-cn-shenzhen.aliyuncs.com"), ossStsTokenCredentialProvider, conf);
							// The puts are started off the main thread, since uploadImages pauses
							// between them; they get their own copy of the list.
							final List<String> paths = new ArrayList<>(Constans.publish_pics);
							new Thread(new Runnable() {
								@Override
								public void run() {
									uploadImages(paths, oss);
								}
							}).start();
						}else{
							// A false state, a parse error and a network error all close the
							// progress dialog and show the same retry toast, so the form stays
							// open for another try.
							if (dialog != null) {
								dialog.dismiss();
							}
							ToastUtils.showCustomToast(SupplyChangeActivity.this,"上传失败，请重试");
						}
					} catch (Exception e) {
						if (dialog != null) {
							dialog.dismiss();
						}
						ToastUtils.showCustomToast(SupplyChangeActivity.this,"上传失败，请重试");
					}
				}
				@Override
				public void onErrorResponse(VolleyError arg0) {
					if (dialog != null) {
						dialog.dismiss();
					}
					ToastUtils.showCustomToast(SupplyChangeActivity.this,"上传失败，请重试");
				}
			});
		} else { // 没有拍摄本地图片 看是否有保留的老图片
			// With no new files, publishTp is "2" when any old picture is kept and "1" otherwise.
			// The loop writes "1" for each entry before the first kept one and stops at it: flags
			// 0,1,0 write "1" and then "2".
			if (oldPicList.size()!=0) {// 有老图片
				for(int i=0;i<oldPicList.size();i++){
					if(oldPicList.get(i).getOldpic().equals("1")){ //有保留的老图片
						myPostUtil.pS("publishTp","2");
						break;
					}else{
						myPostUtil.pS("publishTp","1");         // 不传图片
					}
				}
			}else{
				myPostUtil.pS("publishTp","1");	 // 不传图片
			}
			uploadData();
		}
	}

	/**
	 * Joins the uploaded names with commas and trims the trailing one: "1.jpg" and "2.jpg" become
	 * "1.jpg,2.jpg". With no uploads, addPicList is not sent at all.
	 */
	private void uploadData() {
		if(sucessPaths.size()>0){
			StringBuilder stringBuilder = new StringBuilder();
			for(int i=0;i<sucessPaths.size();i++){
				stringBuilder.append(sucessPaths.get(i)+",");
			}
			String str=stringBuilder.toString();
			if(str.length()>1){
				str=str.substring(0,str.length()-1);
			}
			myPostUtil.pS("addPicList",str);
		}
		myPostUtil.post(Constans.operAppWebTopicByOss, new MyPostUtil.OnJsonResultListener() {
			@Override
			public void returnJsonResult(String str, int requestState) {
				if (dialog != null) {
					dialog.dismiss();
				}
				// A null reply only closes the dialog, leaving the form open.
				if (str != null) {
					try {
						JSONObject object = new JSONObject(str);
						// On success the savePublic flag is cleared, the Constans.DIR_VIDEO folder
						// is emptied, the message is toasted and the screen finishes.
						if (object.getBoolean("state")) { // 成功 删除本地缓存文件
							SPrefUtils.setBoolean("savePublic", false);
							try {
								/* 数据上传成功删除本地文件 不再占用设备资源 */
								File file = new File(Constans.DIR_VIDEO);
								// mkdirs runs first, so DeleteFile always finds the folder and
								// never returns early because it is missing.
								file.mkdirs();
								SupplyChangeActivity.DeleteFile(file);// 删除文件
							} catch (Exception e) {
							}
							ToastUtils.showCustomToast(SupplyChangeActivity.this, object.getString("msg"));
							finish();
						}else{
							// That exact server message opens the login screen instead of showing
							// a toast.
							if(object.getString("msg").equals("请先登录系统")){
								startActivity(new Intent(SupplyChangeActivity.this,LoginActivity.class));
							}else{
								ToastUtils.showCustomToast(SupplyChangeActivity.this, object.getString("msg"));
							}
						}
					} catch (JSONException e) {
						Log.e("JSONException", e.getMessage());
						Toast.makeText(SupplyChangeActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, 1, this, false);
	}
	/**
	 * Runs on the worker thread started in getAddTopic. Each path is put asynchronously to bucket
	 * "storagefile" under "upload/cache/<millis>.jpg". Success callbacks record names and advance
	 * number under the sucessPaths lock; the callback that sees number equal to paths.size() calls
	 * uploadData. With three paths the callbacks see 1, 2 and 3, and the third one submits.
	 */
	private void uploadImages( List<String> paths,OSS oss){
		sucessPaths.clear();
		number=1;
		for(final String upniImg:paths){
			try {
				// The 300 ms pause after each put means the next put reads a later millisecond
				// value, so names within one run differ.
				final String timeStr=System.currentTimeMillis()+".jpg";
				String objectKey= "upload/cache/"+timeStr;
				PutObjectRequest put = new PutObjectRequest("storagefile", objectKey,upniImg);
				oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
					@Override
					public void onSuccess(PutObjectRequest request, PutObjectResult result) {
						boolean last;
						synchronized (sucessPaths) {
							sucessPaths.add(timeStr);
							last = number==paths.size();
							number++;
						}
						if(last){
							//所有图片上传完成，开始上传数据
							uploadData();
						}
					}
					// A failed put only closes the dialog on the UI thread and shows a toast;
					// number never reaches the size, so uploadData is not called for this submit.
					@Override
					public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
						// 请求异常
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (dialog != null) {
									dialog.dismiss();
								}
								ToastUtils.showCustomToast(SupplyChangeActivity.this,"上传失败，请重试");
							}
						});
					}
				});
				synchronized (SupplyChangeActivity.this) {
					Thread.sleep(300);
				}
			}catch (Exception e){

			}
		}

	}
}
