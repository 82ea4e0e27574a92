/*
 * Lets the user record or pick a short video, add a title, text, category and region, and then
 * publish it as a topic. Publishing runs as a chain of steps. It checks the fields, makes or
 * reuses a cover JPEG, and fetches temporary OSS credentials over Volley. It then uploads the
 * cover, fetches credentials again, uploads the video, and finally posts the topic with both
 * object keys to the server. The region picker is a three-wheel popup fed by maps that are built
 * once from an XML asset in onCreate, and the wheel listener keeps the current province, city and
 * district name fields in step.
 */
package com.stone.community.videoCommunity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.app.StoneApplication;
import com.stone.community.SelectStoneCircleType;
import com.stone.locatecity.CityModel;
import com.stone.locatecity.DistrictModel;
import com.stone.locatecity.ProvinceModel;
import com.stone.locatecity.XmlParserHandler;
import com.stone.menu.LoginActivity;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.stone.video.CameraActivity;
import com.stone.video.PictureMimeType;
import com.stone.video.VideoPalyActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Date;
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

/**
 * 发布小视频
 */
public class VideoPublishActivity extends Activity implements OnClickListener {

	/**
	 * Bar inside the upload dialog; it is assigned each time getAddTopic builds that dialog, so it
	 * is null before the first publish attempt.
	 */
	private ProgressBar mProgress;
	
	private MyPostUtil myPostUtil;
	protected String mCurrentCityName;
	protected String mCurrentProviceName;
	/**
	 * Province name to its city names, filled by initProvinceDatas and read when the city wheel is
	 * rebuilt.
	 */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<>();
	/**
	 * City name to its district names, keyed by the city name alone, so a later city with the same
	 * name replaces an earlier entry.
	 */
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<>();
	protected String mCurrentDistrictName = "";
	private TextView tv_type;
	private EditText et_neirong;
	private TextView tvLocateCity;
	private ImageView imageView;
	private ImageView imgDelete;
	private ImageView imgPlay;
	private RelativeLayout is_tongbu;
	private Switch tv_tongbu;
	/**
	 * Sent as isTongBu: 1 while the switch is on, 0 when off, and 1 before the switch is ever
	 * touched.
	 */
	private int tongbuId = 1;
	/**
	 * Category id returned by the category screen; 0 means none chosen, and getAddTopic then
	 * refuses to publish.
	 */
	private int currentTpId = 0;

	private PopupWindow areaPop;
	private PopupWindow mPopupWindow;

	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	protected String[] mProvinceDatas;
	/**
	 * videoPath is the local video file and picPath an optional ready-made cover; both start from
	 * the launching intent and are cleared by the delete button, while topicTitle and area go into
	 * the publish form.
	 */
	private String videoPath, topicTitle = "", area = "",picPath="";
	/**
	 * Cover JPEG written from a video frame when no picPath is available.
	 */
	private File file;
    private TextView tvTitle;
	/**
	 * Request codes passed to requestPermissions; onRequestPermissionsResult uses them to resume
	 * either recording or folder picking.
	 */
	private static final int PERMISSON_REQUESTCODEXJ = 0;
	private static final int PERMISSON_REQUESTCODEXC = 1;

	/**
	 * Cascades the wheels: a province change rebuilds the cities (and, through updateCities, the
	 * districts), a city change rebuilds the districts, and a district change only records the
	 * name.
	 */
	private OnWheelChangedListener myOnWheelChangedListener = new OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if (wheel == mViewProvince) {
				updateCities();
			} else if (wheel == mViewCity) {
				updateAreas();
			} else if (wheel == mViewDistrict) {
				// newValue indexes the district name array of the city chosen on the city wheel.
				mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
			}
		}
	};
	/**
	 * Last upload percentage, written by the OSS progress callbacks and copied into mProgress by
	 * DLHandler.
	 */
	private int progress;
	private Dialog dialog;
	/**
	 * Created during field initialisation on the main thread, so it runs handleMessage there;
	 * message 0 pushes progress into the bar and any other what is ignored.
	 */
	private Handler DLHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				mProgress.setProgress(progress);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Status bar tinting is optional; any exception it throws is swallowed so the layout still
		// loads.
		try {
			setTranslucentStatus();
		} catch (Exception e) {

		}
		setContentView(R.layout.activity_video_publish);
		// Order matters: the province array and maps must exist before setAreaPop builds adapters
		// from them.
		initProvinceDatas();
		setAreaPop();
		initUI();
	}

	/**
	 * On API 19 and above, makes the status bar translucent and tints the area behind it with the
	 * top_bar colour.
	 */
	private void setTranslucentStatus() {
		// 判断当前SDK版本号，如果是4.4以上，就是支持沉浸式状态栏的
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			// 使用颜色资源
			tintManager.setStatusBarTintResource(R.color.top_bar);
		}
	}

	/**
	 * Reads the video and cover paths from the intent, wires the click targets, and shows the
	 * first preview.
	 */
	private void initUI() {
		videoPath = getIntent().getStringExtra("path");
		picPath=getIntent().getStringExtra("imagePath");

		findViewById(R.id.iv_left).setOnClickListener(this);
		tv_tongbu = (Switch) findViewById(R.id.tv_publish_id);
        tv_tongbu.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					tongbuId = 1;
				} else {
					tongbuId = 0;
				}
			}
		});
		imageView = (ImageView) findViewById(R.id.img_video);
		imgDelete = (ImageView) findViewById(R.id.img_delete);
		imgPlay = (ImageView) findViewById(R.id.img_play);
        tvTitle=(TextView)findViewById(R.id.tv_biaoti);
        tvTitle.setOnClickListener(this);
		is_tongbu = (RelativeLayout) findViewById(R.id.is_tongbu);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		findViewById(R.id.tv_right).setOnClickListener(this);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tvTitle.setText("发布小视频");
		et_neirong = (EditText) findViewById(R.id.et_neirong);
		tvLocateCity = (TextView) findViewById(R.id.tv_publish_locatecity);
		findViewById(R.id.rl_publish_area).setOnClickListener(this);
		findViewById(R.id.rl_huati_type).setOnClickListener(this);
		// The sync row is hidden when the stored "tp" preference equals 5 and shown for any other
		// value.
		if (SPrefUtils.getInt("tp", 0) == 5) {
			is_tongbu.setVisibility(View.GONE);
		} else {
			is_tongbu.setVisibility(View.VISIBLE);
		}
		// Pre-fills the region with the application's located city when that is non-empty;
		// otherwise the layout's own text stays.
		if (!StoneApplication.getInstance().getLocatecity().equals("")) {
			tvLocateCity.setText(StoneApplication.getInstance().getLocatecity());
		}
		findViewById(R.id.img_delete).setOnClickListener(this);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Glide is given the video file URI and shows a frame from it as the thumbnail, with the
		// placeholder colour until it loads.
		Glide.with(this).load("file://" + videoPath).placeholder(R.color.img_loading).into(imageView);
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A tap plays the video when one is set, and otherwise opens the record/choose
				// popup.
				if(!TextUtils.isEmpty(videoPath)){
					startActivity(new Intent(VideoPublishActivity.this,VideoPalyActivity.class).putExtra("videoPath",videoPath));
				}else{
					showPopuWindow();
				}

			}
		});
	}

	/**
	 * Handles three sources: result code 99 from the category screen, result code 102 from the
	 * camera screen, and the folder picker, recognised by request code plus the static
	 * Constans.headUrl.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The category screen answers with result code 99, carrying the id under "tpid" and the
		// label under "tpnm".
		if (resultCode == 99) {
			currentTpId = data.getIntExtra("tpid", 0);
			tv_type.setText(data.getStringExtra("tpnm"));
		}
		// The camera screen returns the video under "videopath" and its cover image under "path";
		// both replace the current values.
		if(resultCode == 102 && data != null){
			videoPath=data.getStringExtra("videopath");
            picPath=data.getStringExtra("path");
			Log.e("videopublish","videopath"+videoPath+"picPath"+picPath);
			imgDelete.setVisibility(View.VISIBLE);
			imgPlay.setVisibility(View.VISIBLE);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Glide.with(this).load("file://" + videoPath).placeholder(R.color.img_loading).into(imageView);
		}
		// The folder picker hands its choice back through the static Constans.headUrl rather than
		// the intent. That field is cleared before the picker starts, so an empty value means
		// nothing was chosen. picPath is left untouched here.
		if (requestCode==Constans.TAKE_PIC_XC&&!TextUtils.isEmpty(Constans.headUrl)) {
			videoPath = Constans.headUrl;
			imgDelete.setVisibility(View.VISIBLE);
			imgPlay.setVisibility(View.VISIBLE);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Glide.with(this).load("file://" + videoPath).placeholder(R.color.img_loading).into(imageView);
		}
	}

	/**
	 * 地区选择框
	 */
	private void setAreaPop() {
		// Builds the region popup once. It fills the province wheel from mProvinceDatas, attaches
		// the shared change listener to all three wheels and presets positions 2, 5 and 7.
		View view01 = getLayoutInflater().inflate(R.layout.area_popupwindows, null);
		mViewProvince = (WheelView) view01.findViewById(R.id.id_province);
		mViewCity = (WheelView) view01.findViewById(R.id.id_city);
		mViewDistrict = (WheelView) view01.findViewById(R.id.id_area);
		mViewProvince.setVisibleItems(6);
		mViewCity.setVisibleItems(6);
		mViewDistrict.setVisibleItems(6);
		ArrayWheelAdapter<String> adapter01 = new ArrayWheelAdapter<String>(this, mProvinceDatas);
		adapter01.setTextSize(14);
		adapter01.setTextColor(R.color.color_333333);
		mViewProvince.setViewAdapter(adapter01);
		// The listeners are attached only after this call, so the explicit updateCities below is
		// what loads the cities for province index 2.
		mViewProvince.setCurrentItem(2);
		mViewProvince.addChangingListener(myOnWheelChangedListener);
		mViewCity.addChangingListener(myOnWheelChangedListener);
		mViewDistrict.addChangingListener(myOnWheelChangedListener);
		updateCities();
		updateAreas();
		mViewCity.setCurrentItem(5);
		mViewDistrict.setCurrentItem(7);
		view01.findViewById(R.id.tv_area_confirm).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String district;
				// Overseas ("海外") regions are shown as province-city; every other region is shown
				// as province-city-district, for example "A-B-C".
				if (!mCurrentProviceName.equals("海外")) {
					district = mCurrentProviceName + "-" + mCurrentCityName+"-"+mCurrentDistrictName;
				} else {
					district = mCurrentProviceName + "-" + mCurrentCityName;
				}
				tvLocateCity.setText(district);
				areaPop.dismiss();
			}
		});
		// Tapping the popup's outer layout closes it without changing the region.
		view01.findViewById(R.id.ll_popup).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				areaPop.dismiss();
			}
		});
		areaPop = new PopupWindow(view01, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// Giving the PopupWindow a non-null background is what lets touches outside dismiss it on
		// older platform versions.
		areaPop.setBackgroundDrawable(new BitmapDrawable());
		areaPop.setAnimationStyle(R.style.mydlgstyle);
	}

	/**
	 * Updates the district wheel
	 */
	private void updateAreas() {
		// Needs mCurrentProviceName to be set already; the city wheel position picks the city name
		// from that province's array.
		int pCurrent = mViewCity.getCurrentItem();
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);

		// A single blank entry keeps the wheel from being empty when the city has no district
		// list.
		if (areas == null) {
			areas = new String[] { "" };
		}
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, areas);
		adapter.setTextSize(14);
		mViewDistrict.setViewAdapter(adapter);
		mViewDistrict.setCurrentItem(0);
		// Reads the raw map entry again; a city whose parsed district array has length 0 leaves
		// mCurrentDistrictName at its previous value.
		if (mDistrictDatasMap.get(mCurrentCityName).length > 0) {
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[0];
		}
	}

	/**
	 * Updates the city wheel
	 */
	private void updateCities() {
		// The province wheel position indexes mProvinceDatas, whose order is the order of the XML
		// asset.
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, cities);
		adapter.setTextSize(14);
		mViewCity.setViewAdapter(adapter);
		mViewCity.setCurrentItem(0);
		// Chains into updateAreas so that a new province also refreshes the district wheel.
		updateAreas();
	}
	/**
	 * Parses province_data.xml with a SAX handler into a list of ProvinceModel. It sets the
	 * current names to the first province, city and district, then flattens the list into
	 * mProvinceDatas and the two maps. Any Throwable is printed and swallowed, which can leave
	 * mProvinceDatas null and the maps partly filled.
	 */
	protected void initProvinceDatas() {
		AssetManager asset = getAssets();
		try {
			InputStream input = asset.open("province_data.xml");
			// 创建一个解析xml的工厂对象
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 解析xml
			SAXParser parser = spf.newSAXParser();
			XmlParserHandler handler = new XmlParserHandler();
			parser.parse(input, handler);
			input.close();
			// 获取解析出来的数据
			List<ProvinceModel> provinceList = handler.getDataList();
            // The defaults come from the first entry at each level; a first city without districts
            // yields an empty district name.
            if (provinceList != null && !provinceList.isEmpty()) {
                mCurrentProviceName = provinceList.get(0).getName();
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (cityList != null && !cityList.isEmpty()) {
                    mCurrentCityName = cityList.get(0).getName();
                    List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                    if (districtList != null && !districtList.isEmpty()) {
                        mCurrentDistrictName = districtList.get(0).getName();
                    }else{
                        mCurrentDistrictName="";
                    }
                }
            }
			// A null list from the handler makes this size() call throw, and that lands in the
			// catch below.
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
						distrinctArray[k] = districtModel;
						distrinctNameArray[k] = districtModel.getName();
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

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Clears both paths so getAddTopic stops at its video check until a new video is chosen,
		// and shows the add-image drawable stretched FIT_XY.
		case R.id.img_delete:
			videoPath = "";
			picPath="";
			imgDelete.setVisibility(View.GONE);
			imgPlay.setVisibility(View.GONE);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			Glide.with(this).load(R.drawable.n_pic_add_w).into(imageView);
			break;
		case R.id.rl_huati_type:
			Intent intent = new Intent(this, SelectStoneCircleType.class);
			// The current id is sent as a string extra; the answer comes back through
			// onActivityResult with code 99.
			intent.putExtra("tpid", String.valueOf(currentTpId));
			startActivityForResult(intent, 99);
			break;
		case R.id.rl_publish_area:
			areaPop.showAtLocation(new TextView(this), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.tv_right:
			// Content is checked here before the region is read, and checked again inside
			// getAddTopic.
			if (TextUtils.isEmpty(et_neirong.getText().toString())) {
				Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// The region text counts only when it is neither the "所在地区" placeholder nor empty;
			// otherwise area is cleared, and getAddTopic then asks for a region.
			if (!tvLocateCity.getText().equals("所在地区") && !tvLocateCity.getText().equals("")) {
				area = tvLocateCity.getText().toString();
			} else {
				area = "";
			}
			// The double-click guard runs after validation, so repeated taps only start one
			// publish while isFastDoubleClick reports true.
			if (CommonUtils.isFastDoubleClick()) {
				return;
			}
			getAddTopic();
			break;
		case R.id.iv_left:
			finish();
			break;
		case R.id.tv_biaoti:
			// A local dialog that shadows the upload dialog field, so editing the title never
			// touches the publish dialog. Confirm trims the input and stores it in topicTitle and
			// the title view.
			final Dialog dialog = new Dialog(this, R.style.mydlgstyle);
			View view2 = getLayoutInflater().inflate(R.layout.pinglun_dialog_stonecircle, null);
			final TextView pinglun = (TextView) view2.findViewById(R.id.et_pinglunneirong);
			TextView title = (TextView) view2.findViewById(R.id.istitle_circle);
			title.setText("提示:请输入标题?");
			pinglun.setHint("请输入标题内容:");
			if (!TextUtils.isEmpty(topicTitle)) {
				pinglun.setText(topicTitle);
			}
			view2.findViewById(R.id.btn_pinglun_quxiao).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			view2.findViewById(R.id.btn_pinglun_zhengque).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					topicTitle = pinglun.getText().toString().trim();
					tvTitle.setText(topicTitle);
					dialog.dismiss();
				}
			});
			dialog.setContentView(view2);
			dialog.show();

			break;
		}
	}

	/**
	 * Builds a fresh popup on each call. Recording needs camera, storage and audio permissions,
	 * while choosing a file needs storage only. When permissions are missing, the request's result
	 * resumes the same action in onRequestPermissionsResult.
	 */
	private void showPopuWindow() {
		View view = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
		mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		view.findViewById(R.id.v_cancel_bg).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mPopupWindow.dismiss();
			}
		});
		TextView tvCamera = (TextView) view.findViewById(R.id.item_popupwindows_camera);
		tvCamera.setText("录制");
		tvCamera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if ((ContextCompat.checkSelfPermission(VideoPublishActivity.this, Manifest.permission.CAMERA)
						== PackageManager.PERMISSION_GRANTED) && ContextCompat
						.checkSelfPermission(VideoPublishActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						== PackageManager.PERMISSION_GRANTED && ContextCompat
						.checkSelfPermission(VideoPublishActivity.this, Manifest.permission.RECORD_AUDIO)
						== PackageManager.PERMISSION_GRANTED) {
					// The FXTP_IMAGE directory is created before the camera starts; getAddTopic
					// also writes generated covers into it.
					if (!new File(Constans.FXTP_IMAGE).exists()) {
						new File(Constans.FXTP_IMAGE).mkdirs();
					}
					// Request code 100 is not checked on return; the camera result is recognised
					// by its result code 102.
					startActivityForResult(new Intent(VideoPublishActivity.this,CameraActivity.class), 100);
				} else {
					ActivityCompat.requestPermissions(VideoPublishActivity.this, new String[]{Manifest.permission.CAMERA,
									Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
							PERMISSON_REQUESTCODEXJ);
				}
				mPopupWindow.dismiss();
			}
		});

		view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ContextCompat.checkSelfPermission(VideoPublishActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(VideoPublishActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
							PERMISSON_REQUESTCODEXC);
				} else {
					if(!new File(Constans.FXTP_IMAGE).exists()){
						new File(Constans.FXTP_IMAGE).mkdirs();
					}
					// Clears the shared static path so that a value left from an earlier pick is
					// not read as a new choice.
					Constans.headUrl="";
					Intent intent1 = new Intent(VideoPublishActivity.this,VideoFloderListActivity.class);
					startActivityForResult(intent1, Constans.TAKE_PIC_XC);
				}
				mPopupWindow.dismiss();
			}
		});
		view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
		mPopupWindow.showAtLocation(new TextView(VideoPublishActivity.this), Gravity.NO_GRAVITY, 0, 0);
	}
	/**
	 * Repeats the blocked action once verifyPermissions accepts the grant results, and otherwise
	 * shows a toast listing the permissions needed.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == PERMISSON_REQUESTCODEXJ) {
			if (MyUtils.verifyPermissions(grantResults)) {
				if (!new File(Constans.FXTP_IMAGE).exists()) {
					new File(Constans.FXTP_IMAGE).mkdirs();
				}
				startActivityForResult(new Intent(this,CameraActivity.class), 100);
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
				}
			} else {
				ToastUtils.showCustomToast(this, "请打开相机,读写存储,录音权限");
			}
		}
		// A separate if, so each request code is matched independently of the one above.
		if(requestCode == PERMISSON_REQUESTCODEXC){
			if (MyUtils.verifyPermissions(grantResults)) {
				if(!new File(Constans.FXTP_IMAGE).exists()){
					new File(Constans.FXTP_IMAGE).mkdirs();
				}
				Constans.headUrl="";
				Intent intent2 = new Intent(this,VideoFloderListActivity.class);
				startActivityForResult(intent2, Constans.TAKE_PIC_XC);
				if (mPopupWindow != null) {
					new File(Constans.FXTP_IMAGE).mkdirs();
					mPopupWindow.dismiss();
				}
			} else {
				ToastUtils.showCustomToast(this, "请打开读写存储权限");
			}
		}
	}
	/**
	 * 发布话题
	 */
	private void getAddTopic() {

		// The checks run in a fixed order, and the first one that fails shows a toast and returns.
		// The area it checks was set by onClick just before this call.
		if (TextUtils.isEmpty(videoPath)) {
			ToastUtils.showCustomToast(this, "请选择视频");
			return;
		}
		if (TextUtils.isEmpty(et_neirong.getText().toString())) {
			ToastUtils.showCustomToast(this, "请填写内容");
			return;
		}
		if (currentTpId == 0) {
			ToastUtils.showCustomToast(this, "请选择类别");
			return;
		}
		if (TextUtils.isEmpty(area)) {
			ToastUtils.showCustomToast(this, "请选择地区");
			return;
		}
		// A new dialog is built per attempt and kept in the field so the nested callbacks can
		// dismiss it and show it again.
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = getLayoutInflater().inflate(R.layout.update_upload, null);
		dialog.setContentView(view);
		mProgress = (ProgressBar) view.findViewById(R.id.update_progress);

		dialog.setCanceledOnTouchOutside(false);

		try{
			if(dialog!=null){
				dialog.show();
			}
			String picFileStr="";
			//截取图片
            if(!TextUtils.isEmpty(picPath)){
                // A cover supplied by the camera screen or the intent is uploaded as is.
                picFileStr=picPath;
            }else{
                if(!TextUtils.isEmpty(videoPath)){
                    // Only files that PictureMimeType reports as video/mp4 get a generated cover;
                    // for any other type picFileStr stays empty.
                    if(PictureMimeType.fileToType(new File(videoPath)).equals("video/mp4")){

                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        media.setDataSource(videoPath);// videoPath 本地视频的路径
                        // getFrameAtTime with no argument lets the platform choose a
                        // representative frame. It is compressed to JPEG at quality 100 and saved
                        // as <millis>.jpg.
                        Bitmap bitmap = media.getFrameAtTime();
                        media.release();
                        String photoMsg = System.currentTimeMillis() + ".jpg";
                        file = new File(Constans.FXTP_IMAGE ,photoMsg);
                //定义输出流
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        FileOutputStream fos;
                        // If writing the cover fails, the dialog is closed, a failure toast is
                        // shown and publishing stops.
                        try {
                            fos = new FileOutputStream(file);
                            fos.write(baos.toByteArray());
                            fos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            if(dialog!=null){
                                dialog.dismiss();
                            }
                            ToastUtils.showCustomToast(this, "操作失败");
                            return;
                        }
                        picFileStr = file.getPath();
                    }
                }
            }
			// Object keys are built as a year-month folder plus current millis, e.g.
			// "<yyyy-MM>/o<millis>.jpg" for the cover and "<yyyy-MM>/<millis>.mp4" for the video.
			// The server receives these short forms, while OSS stores them under the upload/cache/
			// prefix.
			final String urlImg=MyUtils.getDateToStr1(new Date(), "yyyy-MM")+"/"+"o"+System.currentTimeMillis()+".jpg";
			final String picName = "upload/cache/"+urlImg;
			final String urlVideo=MyUtils.getDateToStr1(new Date(), "yyyy-MM")+"/"+System.currentTimeMillis()+".mp4";
			final String videoName ="upload/cache/"+ urlVideo;
			try {
				// Asks the server for temporary OSS credentials, with the request signed by a
				// checksign for the storagefile bucket.
				HashMap<String, String> map = MyUtils.getMap();
				map.put("platFrom", "android");
				map.put("checksign", MyUtils.getAppKey("storagefile"));
				final String picFileStr1 = picFileStr;
				HTTPUtils1.postVolley(this, Constans.getStsTokenByOSS, map, new VolleyListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						if(dialog!=null){
							dialog.dismiss();
						}
						ToastUtils.showCustomToast(VideoPublishActivity.this, "网络忙，请重试");

					}

					@Override
					public void onResponse(String arg0) {

						try {
							JSONObject jsonObject = new JSONObject(arg0);
							// When state is true, the credentials under stsDetail.Credentials
							// build the provider; when it is false, the server's msg is shown.
							if (jsonObject.getBoolean("state")) {
								JSONObject json = jsonObject.getJSONObject("stsDetail").getJSONObject("Credentials");
								OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
										json.getString("AccessKeyId"), json.getString("AccessKeySecret"),
										json.getString("SecurityToken"));
								// Uses 15-second connect and socket timeouts, at most 5 concurrent
								// requests and 2 retries after a failure.
								ClientConfiguration conf = new ClientConfiguration();
								conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
								conf.setSocketTimeout(15 * 1000); // socket超时15秒
								conf.setMaxConcurrentRequest(5); // 最大并发请求数
								conf.setMaxErrorRetry(2); // 失败后最大重试次数
								// The endpoint comes from the scb.oss system property and falls
								// back to the literal default when that property is unset.
								final OSS oss = new OSSClient(getApplicationContext(), System.getProperty("scb.oss", "https://oss-cn-shenzhen.aliyuncs.com"),
										credentialProvider, conf);
								// The cover is uploaded first, to bucket storagefile under
								// picName.
								PutObjectRequest request = new PutObjectRequest("storagefile", picName, picFileStr1);
								Log.e("PutObjectRequest",picName+videoName);
								request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
									@Override
									public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
										// Percent of bytes sent, e.g. 512 of 2048 gives 0.25 × 100
										// = 25; the handler then carries the value to the bar.
										progress = (int) (((float) currentSize / totalSize) * 100);
										DLHandler.sendEmptyMessage(0);
									}
								});
								oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

									@Override
									public void onFailure(PutObjectRequest arg0, ClientException arg1, ServiceException arg2) {
										ToastUtils.showCustomToast(VideoPublishActivity.this, "网络忙，请重试");
									}

									@Override
									public void onSuccess(PutObjectRequest arg0, PutObjectResult arg1) {
										// Moves to the UI thread, closes the dialog, then requests
										// a fresh set of credentials for the video upload.
										VideoPublishActivity.this.runOnUiThread(new Runnable() {

											@Override
											public void run() {
												if(dialog!=null){
													dialog.dismiss();
												}

												HashMap<String, String> map = MyUtils.getMap();
												map.put("platFrom", "android");
												map.put("checksign", MyUtils.getAppKey("storagefile"));
												// The second credential request has an empty error
												// handler, so a network error here shows nothing.
												HTTPUtils1.postVolley(VideoPublishActivity.this, Constans.getStsTokenByOSS, map, new VolleyListener() {

													@Override
													public void onErrorResponse(VolleyError arg0) {

													}

													@Override
													public void onResponse(String arg0) {

														try {
															// Shows the same dialog again, and the progress bar
															// restarts with the video's bytes.
															if(dialog!=null){
																dialog.show();
															}
															JSONObject jsonObject = new JSONObject(arg0);
															if (jsonObject.getBoolean("state")) {
																JSONObject json = jsonObject.getJSONObject("stsDetail").getJSONObject("Credentials");
																OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
																		json.getString("AccessKeyId"), json.getString("AccessKeySecret"),
																		json.getString("SecurityToken"));
																ClientConfiguration conf = new ClientConfiguration();
																conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
																conf.setSocketTimeout(15 * 1000); // socket超时15秒
																conf.setMaxConcurrentRequest(5); // 最大并发请求数
																conf.setMaxErrorRetry(2); // 失败后最大重试次数
																final OSS oss = new OSSClient(getApplicationContext(), System.getProperty("scb.oss", "https://oss-cn-shenzhen.aliyuncs.com"),
																		credentialProvider, conf);
																// The video is uploaded from videoPath to videoName
																// in the same bucket.
																PutObjectRequest request = new PutObjectRequest("storagefile", videoName, videoPath);
																request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
																	@Override
																	public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
																		progress = (int) (((float) currentSize / totalSize) * 100);
																		DLHandler.sendEmptyMessage(0);
																	}
																});
																oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

																	@Override
																	public void onFailure(PutObjectRequest arg0, ClientException arg1, ServiceException arg2) {
																		ToastUtils.showCustomToast(VideoPublishActivity.this, "网络忙，请重试");
																	}

																	@Override
																	public void onSuccess(PutObjectRequest arg0, PutObjectResult arg1) {

																		// Runs only after both uploads succeed; the publish
																		// form is built on the UI thread because it reads
																		// views.
																		VideoPublishActivity.this.runOnUiThread(new Runnable() {
																			@Override
																			public void run() {
																				myPostUtil = new MyPostUtil();
																				// The form carries the token, category id, content,
																				// area, sync flag, title and the two short object
																				// keys.
																				String token = SPrefUtils.getToken();
																				myPostUtil.pS("token", token);
																				myPostUtil.pS("tpId", String.valueOf(currentTpId));
																				myPostUtil.pS("topiContent", et_neirong.getText().toString());
																				myPostUtil.pS("isArea", area);
																				myPostUtil.pS("isTongBu", tongbuId + "");
																				myPostUtil.pS("topicTitle", topicTitle);
																				myPostUtil.pS("videoPic", urlImg);
																				myPostUtil.pS("videoUrl", urlVideo);
																				// The category label is added only when it is
																				// neither empty nor the "请选择分类" placeholder.
																				if (!TextUtils.isEmpty(tv_type.getText().toString())&&!tv_type.getText().equals("请选择分类")) {
																					myPostUtil.pS("tpNm", tv_type.getText().toString());
																				}
																				if(dialog!=null){
																					dialog.dismiss();
																				}
																				// Posts to addAppWebVideoTopic with request code 1;
																				// the result arrives in returnJsonResult, and a null
																				// result is ignored.
																				myPostUtil.post(Constans.addAppWebVideoTopic, new MyPostUtil.OnJsonResultListener() {

																					@Override
																					public void returnJsonResult(String josn, int requestCode) {
																						if (josn != null) {
																							try {
																								JSONObject jsonObject = new JSONObject(josn);
																								// On success, shows the msg, empties
																								// Constans.DIR_VIDEO, returns result code 22 to the
																								// caller and finishes; any error in the cleanup is
																								// ignored.
																								if (jsonObject.getBoolean("state")) {
																									ToastUtils.showCustomToast(VideoPublishActivity.this, jsonObject.getString("msg"));
																                                    try{
																                                        // The directory is created first so DeleteFile sees
																                                        // an existing path instead of returning at once.
																                                        File f=new File(Constans.DIR_VIDEO);
																                                        if(!f.exists()){
																                                            f.mkdirs();
																                                        }
																                                        DeleteFile(f);
																                                    }catch (Exception e){

                                                                                                    }
																									Intent _data = new Intent();
																									setResult(22, _data);
																									finish();
																								} else {
																									// The "请先登录系统" message opens LoginActivity; any
																									// other failure message is shown as a toast.
																									if (jsonObject.getString("msg").equals("请先登录系统")) {
																										startActivity(new Intent(VideoPublishActivity.this, LoginActivity.class));
																									} else {
																										ToastUtils.showCustomToast(VideoPublishActivity.this, jsonObject.getString("msg"));

																									}
																								}
																							} catch (JSONException e) {

																								Toast.makeText(VideoPublishActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
																							}
																						}
																					}
																				}, 1, VideoPublishActivity.this, true);
																			}
																		});
																	}
																});
															} else {
																ToastUtils.showCustomToast(VideoPublishActivity.this, jsonObject.getString("msg"));
															}
														} catch (JSONException e) {

														}
													}
												});

											}
										});
									}
								});


							} else {
								ToastUtils.showCustomToast(VideoPublishActivity.this, jsonObject.getString("msg"));
							}
						} catch (JSONException e) {
							if(dialog!=null){
								dialog.dismiss();
							}
							ToastUtils.showCustomToast(VideoPublishActivity.this, "操作失败");

						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}
	/**
	 * Deletes a file, or recursively deletes the files under a directory while keeping the
	 * directory and its subdirectories. A missing path returns at once, a null listing is skipped
	 * and the results of delete are not checked.
	 */
	public static void DeleteFile(File file) {
		if (file.exists() == false) {
			return;
		} else {
			if (file.isFile()) {
				file.delete();
				return;
			} else if (file.isDirectory()) {
				File[] filelist = file.listFiles();
				if(filelist!=null){
					for (File f : filelist) {
						DeleteFile(f);
					}
				}

			}
		}
	}
}
