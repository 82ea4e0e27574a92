/*
 * Lets a logged-in user apply to become a merchant account. The form is pre-filled from the
 * user-info service, and the user picks a merchant type, a province-city-district region and a
 * business licence photo, then the form is posted with the photo as a file. The region wheels read
 * lookups built once from an XML asset. The wheel listener keeps mCurrentProviceName,
 * mCurrentCityName and mCurrentDistrictName in step, and those fields, not the region label, are
 * what get submitted. The photo path travels through the static Constans.headUrl, which the camera
 * result sets and which is read on resume and at submit. Submission attaches the file on an
 * AsyncTask, then a main-thread Handler sends the request; on success the session is ended and the
 * login screen opens.
 */
package com.stone.usercenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.UserCenterUserInfo;
import com.stone.locatecity.CityModel;
import com.stone.locatecity.DistrictModel;
import com.stone.locatecity.ProvinceModel;
import com.stone.locatecity.XmlParserHandler;
import com.stone.menu.LoginActivity;
import com.stone.picture.PicFloderList_Activity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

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

/**
 * 商户注册
 */
public class MerchantUpSetActivity extends Activity implements View.OnClickListener {
    /**
     * Merchant-type chooser; its three options and its blank area are all routed to onClick of
     * this activity.
     */
    private PopupWindow tpPop;
    /**
     * Content of the type popup and also its showAtLocation anchor, reached as this.view because
     * onClick's parameter has the same name.
     */
    private View view;
    private EditText tv_mer_nm;
    private EditText tv_mer_product;
    private EditText tv_mer_tel;
    private EditText tv_mer_mobile;
    private PopupWindow areaPop;
    /**
     * Content of the region popup, which also serves as its anchor.
     */
    private View areaView;
    /**
     * Photo-source popup built in creatPop, with camera, gallery and cancel items.
     */
    private PopupWindow mPopupWindow;
    /**
     * Path chosen for the next camera shot; it is copied into Constans.headUrl only when the
     * camera returns RESULT_OK.
     */
    private String path;
    private TextView selectcity;
    private ImageView imgYyzz;
    /**
     * Snapshot of the form taken at submit. tp instead holds the type code "2", "3" or "4" set by
     * onClick, and it stays null until a type is chosen, which blocks submission.
     */
    private String nm, product, tp, tel, mobile, address;
    private MyPostUtil myPostUtil;
    /**
     * Filled only by a MARKET_LOCATION result; both must be non-empty for the coordinates to be
     * sent.
     */
    private String longitude = "";
    private String latitude = "";
    private TextView tv_mer_tp;
    private EditText tv_mer_address;
    private TextView tv_mer_area;
    private ArrayList<UserCenterUserInfo> userCenterUserInfo = new ArrayList<>();
    /**
     * Contact entries from the last getData response; only the first one fills mobile, tel and
     * address.
     */
    private ArrayList<UserCenterUserInfo.tellist> tellists = new ArrayList<>();
    /**
     * Province names in asset order, used as the items of the province wheel.
     */
    protected String[] mProvinceDatas;
    /**
     * Province name mapped to its city names.
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<>();
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    /**
     * City name mapped to its district names. The key is the city name alone, so two provinces
     * with a same-named city share the later entry.
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<>();
    /**
     * Selection that testhttp sends. It starts as the first entries of the asset and is then
     * overwritten by getData and by every wheel change.
     */
    protected String mCurrentProviceName;
    protected String mCurrentCityName;
    protected String mCurrentDistrictName = "";
    private String picUrl = "";
    /**
     * Progress dialog shown from submit until the handler runs.
     */
    private Dialog dialog;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        try {
            // Status bar tinting is best-effort: any exception from it is swallowed so the layout
            // is still set.
            setTranslucentStatus();
        } catch (Exception e) {}
        setContentView(R.layout.activity_regist_merchant);
        creatPop();
        registUI();
    }


    private void setTranslucentStatus() {
        // 只有在Android4.4及以上版本才可以执行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the bar is made translucent and SystemStatusManager paints the
            // top_bar colour behind it; older versions keep the default bar.
            getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            // 激活状态栏
            tintManager.setStatusBarTintEnabled(true);
            // 设置状态栏颜色
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    //注册界面
    private void registUI() {
        // The back arrow, submit button, licence row, location icon, region field and type field
        // all share onClick.
        findViewById(R.id.iv_left).setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("成为企业用户");
        findViewById(R.id.tv_tijiao).setOnClickListener(this);
        imgYyzz = (ImageView) findViewById(R.id.img_yyzz_img);
        findViewById(R.id.rl_yyzz_img).setOnClickListener(this);
        //初始化编辑框
        tv_mer_nm = (EditText) findViewById(R.id.edit_reg_merchant_nm);
        tv_mer_product = (EditText) findViewById(R.id.edit_reg_merchant_product);
        tv_mer_tel = (EditText) findViewById(R.id.edit_reg_merchant_tel);
        tv_mer_mobile = (EditText) findViewById(R.id.edit_reg_merchant_mobile);
        tv_mer_address = (EditText) findViewById(R.id.edit_reg_merchant_address);
        tv_mer_tp = (TextView) findViewById(R.id.edit_reg_merchant_tp);
        tv_mer_area = (TextView) findViewById(R.id.edit_reg_merchant_area);
        findViewById(R.id.img_getlocation).setOnClickListener(this);
        tv_mer_area.setOnClickListener(this);
        tv_mer_tp.setOnClickListener(this);
        // Order matters: initProvinceDatas fills mProvinceDatas and the maps that setAreaPop hands
        // to the wheels. getData runs last, so its asynchronous reply overwrites the default
        // selection and fills views that already exist.
        initProvinceDatas();
        setTpPop();
        setAreaPop();
        getData();//初始化商户数据
    }

    //初始化商户数据
    private void getData() {
        // The request carries the common map plus the saved token; onErrorResponse is empty, so a
        // network failure leaves the form blank.
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        HTTPUtils1.postVolley(this, Constans.queryWebUserInfo, map, new VolleyListener() {
            @Override

            public void onResponse(String response) {
                // The parsed object below is a local variable that shadows the list field of the
                // same name.
                userCenterUserInfo.clear();
                tellists.clear();
                try {
                    UserCenterUserInfo userCenterUserInfo = JSON.parseObject(response, UserCenterUserInfo.class);
                    // tellist arrives as a JSON string inside the response and is parsed a second
                    // time into contact entries.
                    ArrayList<UserCenterUserInfo.tellist> tellist = JSON.parseObject(userCenterUserInfo.getTellist(), new TypeReference<ArrayList<UserCenterUserInfo.tellist>>() {
                    });
                    if (userCenterUserInfo.isState()) {
                        tellists.addAll(tellist);
                        tv_mer_nm.setText(userCenterUserInfo.getMerchantNm().toString());
                        tv_mer_product.setText(userCenterUserInfo.getIndustry().toString());
                        // Province, city and area are checked in nesting order, so a city counts
                        // only with a province and an area only with a city. An empty province or
                        // city keeps the mCurrent* value left by the wheel setup, and an empty
                        // area clears the district. For example, a stored province with no city
                        // still submits the first city of the first province.
                        if (!TextUtils.isEmpty(userCenterUserInfo.getProvince())) {
                            if (!TextUtils.isEmpty(userCenterUserInfo.getCity())) {
                                if (!TextUtils.isEmpty(userCenterUserInfo.getArea())) {
                                    tv_mer_area.setText(userCenterUserInfo.getProvince().toString() + "-" +
                                        userCenterUserInfo.getCity().toString() + "-" + userCenterUserInfo.getArea().toString());
                                    mCurrentDistrictName = userCenterUserInfo.getArea().toString();
                                } else {
                                    tv_mer_area.setText(userCenterUserInfo.getProvince().toString() + "-" +
                                        userCenterUserInfo.getCity().toString());
                                    mCurrentDistrictName = "";
                                }
                                mCurrentCityName = userCenterUserInfo.getCity().toString();
                            } else {
                                tv_mer_area.setText(userCenterUserInfo.getProvince().toString());
                            }
                            mCurrentProviceName = userCenterUserInfo.getProvince().toString();
                        }
                        // Only the first contact entry is shown; an empty list leaves these three
                        // fields untouched.
                        if (tellists.size() > 0) {
                            tv_mer_mobile.setText(tellists.get(0).getMobile());
                            tv_mer_tel.setText(tellists.get(0).getTel());
                            tv_mer_address.setText(tellists.get(0).getAddress());
                        }
                    } else {
                        // A not-logged-in message opens LoginActivity and closes this screen, and
                        // the message is toasted for every failed state. Any parse or null error
                        // in this callback is swallowed.
                        if (userCenterUserInfo.getMsg().equals("请先登录系统")) {
                            startActivity(new Intent(MerchantUpSetActivity.this, LoginActivity.class));
                            finish();
                        }
                        ToastUtils.showCustomToast(MerchantUpSetActivity.this, userCenterUserInfo.getMsg().toString());
                    }

                } catch (Throwable e) {
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Receives taps both from the activity layout and from the type popup items registered in
        // setTpPop.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.edit_reg_merchant_tp:
                tpPop.setAnimationStyle(R.style.mydlgstyle);
                // The parameter named view shadows the field, so this.view is needed to anchor the
                // popup.
                tpPop.showAtLocation(this.view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.select_tp_kongbai:
                tpPop.dismiss();
                break;
            // Each type option shows its label and stores the code the request sends as tp.
            case R.id.tv_shicaiqiye:
                tv_mer_tp.setText("石材企业");
                tp = "2";
                tpPop.dismiss();
                break;
            case R.id.tv_shichangmendian:
                tv_mer_tp.setText("市场门店");
                tp = "3";
                tpPop.dismiss();
                break;
            case R.id.tv_wuliuqiye:
                tv_mer_tp.setText("物流企业");
                tp = "4";
                tpPop.dismiss();
                break;
            case R.id.edit_reg_merchant_area:
                areaPop.showAtLocation(areaView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_yyzz_img:
                // A static flag shared through Constans is set before the photo-source popup
                // opens.
                Constans.pic_tag = 1;
                mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_tijiao:
                // Validation and upload start here; nothing is sent if a required field is empty.
                testhttp();
                break;


        }

    }


    /**
     * 创建拍照弹出
     */
    private void creatPop() {
        // Builds the photo-source popup once; each item dismisses it after acting.
        View popView2 = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
        popView2.findViewById(R.id.v_cancel_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        popView2.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera needs both camera and storage grants. If either is missing, both are
                // requested with code 0, and onRequestPermissionsResult opens the camera once they
                // are granted.
                if (ActivityCompat.checkSelfPermission(MerchantUpSetActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MerchantUpSetActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(MerchantUpSetActivity.this, perms, 0);
                }
                mPopupWindow.dismiss();
            }
        });
        popView2.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery needs storage only, requested with code 1.
                if (ContextCompat.checkSelfPermission(MerchantUpSetActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(MerchantUpSetActivity.this, perms, 1);
                } else {
                    // The shared path is cleared before the picker starts; onActivityResult reads
                    // it back after the picker returns.
                    Constans.headUrl = "";
                    Intent i = new Intent(MerchantUpSetActivity.this, PicFloderList_Activity.class);
                    startActivityForResult(i, Constans.TAKE_PIC_XC);
                }
                mPopupWindow.dismiss();
            }
        });
        popView2.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // The final true makes the popup focusable, so it takes touches and the back key.
        mPopupWindow = new PopupWindow(popView2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 需要设置一下此参数，点击外边可消失
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request codes match creatPop: 0 is camera plus storage and 1 is storage alone. A denial
        // only shows a toast.
        if (requestCode == 0) {
            if (MyUtils.verifyPermissions(grantResults)) {
                openCamera();
            } else {
                ToastUtils.showCustomToast(MerchantUpSetActivity.this, "请打开相机,存储权限");
            }
        }
        if (requestCode == 1) {
            if (MyUtils.verifyPermissions(grantResults)) {
                Constans.headUrl = "";
                Intent i = new Intent(MerchantUpSetActivity.this, PicFloderList_Activity.class);
                startActivityForResult(i, Constans.TAKE_PIC_XC);
            } else {
                ToastUtils.showCustomToast(MerchantUpSetActivity.this, "请打开存储权限");
            }
        }
    }

    /**
     * 获取相机图片
     */
    private void openCamera() {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(Constans.DIR_IMAGE);
        file.mkdirs();// 创建照片的存储目录
        // The photo is named by the current epoch milliseconds under Constans.DIR_IMAGE, and its
        // path is kept for onActivityResult.
        file = new File(Constans.DIR_IMAGE, String.valueOf(System.currentTimeMillis()) + ".jpg");
        path = file.getPath();
        // The file path is registered with MediaStore, and the returned content Uri is handed to
        // the camera as EXTRA_OUTPUT.
        ContentValues values = new ContentValues(1);
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        Uri u = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, u);
        startActivityForResult(intentFromCapture, Constans.TAKE_PIC_XJ);
        mPopupWindow.dismiss();
    }


    /**
     * 地区选择pop对象
     */
    private void setAreaPop() {
        // Requires initProvinceDatas to have run, because the province adapter is built from
        // mProvinceDatas.
        areaView = getLayoutInflater().inflate(R.layout.area_popupwindows, null);
        mViewProvince = (WheelView) areaView.findViewById(R.id.id_province);
        mViewCity = (WheelView) areaView.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) areaView.findViewById(R.id.id_area);
        selectcity = (TextView) areaView.findViewById(R.id.selelect_Nm);
        mViewProvince.setVisibleItems(8);
        mViewCity.setVisibleItems(8);
        mViewDistrict.setVisibleItems(8);
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, mProvinceDatas);
        adapter.setTextSize(12);
        adapter.setTextColor(R.color.color_333333);
        mViewProvince.setViewAdapter(adapter);
        mViewProvince.setCurrentItem(0);
        mViewProvince.addChangingListener(myOnWheelChangedListener);
        mViewCity.addChangingListener(myOnWheelChangedListener);
        mViewDistrict.addChangingListener(myOnWheelChangedListener);
        // updateCities already refreshes the district wheel, so the following updateAreas repeats
        // the same first-city refresh.
        updateCities();
        updateAreas();
        areaView.findViewById(R.id.tv_area_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String areaName;
                // The label is rebuilt from the mCurrent* fields kept by the wheel listener. For
                // 海外 the district part is left out, so an overseas pick shows two parts.
                if (!mCurrentProviceName.equals("海外")) {
                    areaName = mCurrentProviceName + "-" + mCurrentCityName + "-" +
                        mCurrentDistrictName;
                } else {
                    areaName = mCurrentProviceName + "-" + mCurrentCityName;
                }
                tv_mer_area.setText(areaName);
                areaPop.dismiss();
            }
        });
        // Both dismiss handlers only close the popup. Wheel moves already written to mCurrent*
        // stay and are what testhttp sends, even though the label keeps its old text.
        areaView.findViewById(R.id.ll_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaPop.dismiss();
            }
        });
        areaView.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaPop.dismiss();
            }
        });
        areaPop = new PopupWindow(areaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 需要设置一下此参数，点击外边可消失
        areaPop.setBackgroundDrawable(new BitmapDrawable());
        areaPop.setAnimationStyle(R.style.mydlgstyle);
    }

    /**
     * 类型选择popwindow对象
     */
    private void setTpPop() {
        // Each item, including the blank select_tp_kongbai area that dismisses the popup, is
        // handled by the activity's onClick.
        view = getLayoutInflater().inflate(R.layout.popuwindow_tp_layout, null);
        view.findViewById(R.id.tv_shicaiqiye).setOnClickListener(this);
        view.findViewById(R.id.tv_shichangmendian).setOnClickListener(this);
        view.findViewById(R.id.tv_wuliuqiye).setOnClickListener(this);
        view.findViewById(R.id.select_tp_kongbai).setOnClickListener(this);


        tpPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tpPop.setFocusable(true);
        tpPop.setBackgroundDrawable(new BitmapDrawable());
        tpPop.setOutsideTouchable(false);
    }

    /**
     * 解析省市区的XML数据
     */
    protected void initProvinceDatas() {
        // Parses province_data.xml from assets with XmlParserHandler and builds three lookups: the
        // province name array, the province-to-cities map and the city-to-districts map.
        AssetManager asset = getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            List<ProvinceModel> provinceList = handler.getDataList();
            // The first province, its first city and that city's first district become the default
            // selection. A province without cities leaves mCurrentCityName unset.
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

            // A null list throws here and is caught below, leaving mProvinceDatas null; an empty
            // list gives an empty array.
            mProvinceDatas = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {// 遍历所有省的数据
                mProvinceDatas[i] = provinceList.get(i).getName();
                List<CityModel> cityList = provinceList.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {// 遍历省下面的所有市的数据
                    cityNames[j] = cityList.get(j).getName();
                    List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                    String[] distrinctNameArray = new String[districtList.size()];
                    DistrictModel[] distrinctArray = new DistrictModel[districtList
                        .size()];
                    // Example: a city with districts A and B maps to {A, B}, and a city with none
                    // maps to an empty array, not null.
                    for (int k = 0; k < districtList.size(); k++) {// 遍历市下面所有区/县的数据
                        DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(),
                            districtList.get(k).getZipcode());
                        distrinctArray[k] = districtModel;
                        distrinctNameArray[k] = districtModel.getName();
                    }
                    mDistrictDatasMap.put(cityNames[j], distrinctNameArray);
                }
                // 省-市的数据，保存到mCitisDatasMap
                mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
            }
        } catch (Throwable e) {
            // Any failure, including a missing asset, is only logged, and the maps keep whatever
            // was added before it.
            e.printStackTrace();
        }

    }

    /**
     * Keeps the mCurrent* selection in step with the wheels and mirrors it in the popup preview
     * label. A province change refreshes cities, which in turn refreshes districts. A city change
     * refreshes districts, and a district change only reads the name at the new index.
     */
    private OnWheelChangedListener myOnWheelChangedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            if (wheel == mViewProvince) {
                updateCities();
            } else if (wheel == mViewCity) {
                updateAreas();
            } else if (wheel == mViewDistrict) {
                // The district wheel scrolls within the array set by updateAreas for
                // mCurrentCityName, so newValue indexes that same array.
                mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
            }
            // 海外 is shown without a district, the same rule the confirm button uses.
            if (!mCurrentProviceName.equals("海外")) {
                selectcity.setText(mCurrentProviceName + "-" + mCurrentCityName + "-" +
                    mCurrentDistrictName);
            } else {
                selectcity.setText(mCurrentProviceName + "-" + mCurrentCityName);
            }
        }
    };

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        // Swaps the city wheel to the selected province's cities and resets it to index 0, then
        // refreshes districts, so a province change always lands on its first city and first
        // district. Example: a province wheel at index 2 reads mProvinceDatas[2] and that entry's
        // city array.
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        // A province missing from the map gets a single blank city, so the wheel never receives
        // null.
        if (cities == null) {
            cities = new String[]{""};
        }
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, cities);
        adapter.setTextSize(12);
        mViewCity.setViewAdapter(adapter);
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas() {
        // Uses mCurrentProviceName from updateCities and the city wheel index to find the city
        // name, then resets the district wheel to index 0.
        int pCurrent = mViewCity.getCurrentItem();
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);

        if (areas == null) {
            areas = new String[]{""};
        }
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, areas);
        adapter.setTextSize(12);
        mViewDistrict.setViewAdapter(adapter);
        mViewDistrict.setCurrentItem(0);
        // A city whose district array is empty gets an empty district name, which testhttp then
        // sends as the area.
        if (mDistrictDatasMap.get(mCurrentCityName).length > 0) {
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[0];
        } else {
            mCurrentDistrictName = "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three independent request codes are checked in turn.
        super.onActivityResult(requestCode, resultCode, data);
        //获取经纬度
        if (requestCode == Constans.MARKET_LOCATION && data != null) {
            longitude = data.getStringExtra("longitude");
            latitude = data.getStringExtra("latitude");
            tv_mer_address.setText(data.getStringExtra("address"));
        }
        //拍照上传凭证
        if (requestCode == Constans.TAKE_PIC_XJ && !TextUtils.isEmpty(path)) {
            if (resultCode == RESULT_OK) {
                Constans.headUrl = path;
            }
        }
        //相册
        if (requestCode == Constans.TAKE_PIC_XC) {
            setSelectedImg();
        }
    }

    private void setSelectedImg() {
        if (!TextUtils.isEmpty(Constans.headUrl)) {
            Glide.with(this).load("file://" + Constans.headUrl).placeholder(R.color.img_loading)
                .into(imgYyzz);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows the latest photo, including one just accepted from the
        // camera.
        if (!TextUtils.isEmpty(Constans.headUrl)) {
            Glide.with(this).load("file://" + Constans.headUrl).placeholder(R.color.img_loading)
                .into(imgYyzz);
        }
    }


    /* 点击edittext以外的区域隐藏键盘
	 *
	 * @see android.app.Activity#dispatchTouchEvent(android.view.MotionEvent)
	 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each press, hides the keyboard when the focused view is an EditText and the press
        // falls outside it, then dispatches normally. Other actions go to the window and then to
        // onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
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

    //解决点击外部能隐藏键盘问题
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the touch point with the EditText bounds in window coordinates, with the edges
        // excluded. Example: an EditText at (20, 100) sized 300 by 48 keeps the keyboard for 20 <
        // x < 320 and 100 < y < 148, and a press at x = 320 hides it. Focus on any other view, or
        // none, returns false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    //上传数据
    private void testhttp() {
        // Checks in order: licence photo, name, mobile, business scope, address, type, then region
        // label. It stops at the first missing one with a toast; tel is optional.
        nm = tv_mer_nm.getText().toString().trim();
        product = tv_mer_product.getText().toString().trim();
        tel = tv_mer_tel.getText().toString().trim();
        mobile = tv_mer_mobile.getText().toString().trim();
        address = tv_mer_address.getText().toString().trim();
        if (TextUtils.isEmpty(Constans.headUrl)) {
            ToastUtils.showCustomToast(MerchantUpSetActivity.this, "请上传营业执照");
            return;
        }
        if (TextUtils.isEmpty(nm)) {
            ToastUtils.showCustomToast(MerchantUpSetActivity.this, "请输入企业名称");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showCustomToast(MerchantUpSetActivity.this, "请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(product)) {
            ToastUtils.showCustomToast(MerchantUpSetActivity.this, "请输入主营范围");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showCustomToast(MerchantUpSetActivity.this, "请输入详细地址");
            return;
        }
        if (TextUtils.isEmpty(tp)) {
            ToastUtils.showCustomToast(MerchantUpSetActivity.this, "请选择企业类型");
            return;
        }
        // Only the label is tested for emptiness; the region actually sent comes from the
        // mCurrent* fields.
        if (TextUtils.isEmpty(tv_mer_area.getText().toString())) {
            ToastUtils.showCustomToast(MerchantUpSetActivity.this, "请选择所在地区");
            return;
        }
        // The progress dialog ignores outside touches; the handler dismisses it once the file is
        // attached.
        dialog = new Dialog(MerchantUpSetActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_progressbar, null);
        dialog.setContentView(inflate);
        //将对象的背景颜色设为透明
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog != null) {
            dialog.show();
        }
        // A new MyPostUtil replaces the field on each submit, so the handler posts whichever
        // request was built last.
        myPostUtil = new MyPostUtil();
        myPostUtil.pS("token", SPrefUtils.getToken());
        myPostUtil.pS("merchantNm", nm + "");
        myPostUtil.pS("product", product + "");
        myPostUtil.pS("tp", tp + "");
        // Appending "" turns a null field into the text null, for example when the asset defaults
        // were never set.
        myPostUtil.pS("province", mCurrentProviceName + "");
        myPostUtil.pS("area", mCurrentDistrictName + "");
        myPostUtil.pS("city", mCurrentCityName + "");
        myPostUtil.pS("mobile", mobile + "");
        myPostUtil.pS("tel", tel + "");
        myPostUtil.pS("address", address + "");
        myPostUtil.pS("isSh", "3");
        // Coordinates are sent only as a pair; if one is missing, both are dropped.
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            myPostUtil.pS("longitude", longitude);
            myPostUtil.pS("latitude", latitude);
        }
        // headUrl was required above, so this branch always runs. The file is attached off the
        // main thread, then onPostExecute on the main thread signals the handler, which does not
        // inspect the message.
        if (!TextUtils.isEmpty(Constans.headUrl)) {
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    myPostUtil.pF("file", MyUtils.getImageFileFromPath(Constans.headUrl));
                    return null;
                }

                @Override
                protected void onPostExecute(Object result) {
                    handler.sendEmptyMessage(-1);
                }
            }.execute();
        }
    }

    /**
     * Created with the no-argument constructor on the main thread, so it runs on the main looper
     * and sends the prepared request to the merchant upgrade endpoint.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (dialog != null) {
                dialog.dismiss();
            }
            myPostUtil.post(Constans.operWebUserMerchantUp, new MyPostUtil.OnJsonResultListener() {
                @Override
                public void returnJsonResult(String result, int whichURL) {
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject json = new JSONObject(result);
                            // Success ends the session through exit, sets isLogin true and opens
                            // login before closing this screen. A not-logged-in reply opens login
                            // but keeps this screen. Every parsed reply is toasted, and an empty
                            // reply does nothing.
                            if (json.getBoolean("state")) {
                                exit();
                                SPrefUtils.setBoolean("isLogin", true);
                                startActivity(new Intent(MerchantUpSetActivity.this, LoginActivity.class));
                                finish();
                            } else if (json.getString("msg").equals("请先登录系统")) {
                                SPrefUtils.setBoolean("isLogin", true);
                                startActivity(new Intent(MerchantUpSetActivity.this, LoginActivity.class));
                            }
                            ToastUtils.showCustomToast(MerchantUpSetActivity.this, json.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, 1, MerchantUpSetActivity.this, true);
        }
    };
    private void exit() {
        // The quit request captures the token before it is cleared below, so this order must stay.
        // The quit reply is ignored, and ptTp is reset to 0.
        MyPostUtil p = MyUtils.creat();
        p.pS("token", SPrefUtils.getToken());
        p.post(Constans.quitURL, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String result, int whichURL) {

            }

        }, 1, this, false);
        SPrefUtils.setString("token", "");
        SPrefUtils.setString("ptTp", "0");
    }
}
