/*
 * Shows one store's profile, loaded from the server by the marketId intent extra, and lets the
 * user change it. getdata fetches the detail into scmarket, the phone list and the banner list,
 * then fills the views. Most rows open another screen with request code 1, and a return with that
 * code runs getdata again. The area row uses three linked wheels built from a province XML asset
 * by initProvinceDatas, and postArea saves the pick. The head picture goes from camera or gallery
 * to a crop screen and then to postHeadPic, with image paths passed through static Constans fields
 * that onDestroy clears.
 */
package com.stone.usercenter;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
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
import com.stone.bean.ShangjiaXiangQing;
import com.stone.locatecity.CityModel;
import com.stone.locatecity.DistrictModel;
import com.stone.locatecity.ProvinceModel;
import com.stone.locatecity.XmlParserHandler;
import com.stone.menu.LoginActivity;
import com.stone.picture.ClipImageActivity;
import com.stone.picture.ImagePagerActivity;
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
 * Implements OnClickListener itself, so every row wired in initUI shares onClick, which dispatches
 * on the clicked view's id.
 */
public class MendianEditActivity extends BaseActvity implements OnClickListener {

    private TextView tv_title;

    private GridView bannerGridView;

    private ScrollView scrollView;

    private ImageView photoImg;

    private TextView tv_marketnm;

    private TextView tv_tpnm;

    private TextView tv_product;

    private TextView tv_remo;

    private TextView tv_add;

    private TextView tv_mb;

    private TextView tv_address;

    private TextView tv_wap;

    private TextView tv_web;

    private TextView tv_mail;

    private TextView tv_fax;

    private TextView tv_tellist;

    private PopupWindow mPopupWindow;

    /**
     * Path of the file the camera was told to write. openCamera sets it, and onActivityResult
     * checks it is non-empty before cropping.
     */
    private String paths = "";

    /**
     * Server name of the current head picture, set by getdata only when the detail has one.
     * postHeadPic sends it, and a cancelled crop falls back to it.
     */
    private String pic = "";

    /**
     * Taken from the intent extra in initUI. Every request in this class sends it.
     */
    private String marketId = "";

    private String marketNm = "";

    /**
     * String form of the loaded detail's tpId, handed to SelectShichangActivity. It is null until
     * the first load.
     */
    private String tpId;

    /**
     * Stays null until the first successful detail load, which is why onClick lets only four rows
     * through before then.
     */
    private ShangjiaXiangQing.Scmarket scmarket;

    private String tpNm;

    private String province;

    private String city;

    private String area;

    private String product = "";

    private String tel = "";

    /**
     * Refilled on each detail response. arrBanner keeps only entries with a non-empty logoPic, and
     * TypeAdapter reads it directly.
     */
    private ArrayList<ShangjiaXiangQing.tellist> arrTellist = new ArrayList<>();

    private ArrayList<ShangjiaXiangQing.banner> arrBanner = new ArrayList<>();

    private TypeAdapter typeAdapter;

    /**
     * Coordinates from the loaded detail, stored only when both are non-empty.
     */
    private String longitude;

    private String latitude;

    /**
     * Coordinates returned with request MARKET_LOCATION and sent by postMarketLocation, kept apart
     * from the loaded pair above.
     */
    private String longitude1;

    private String latitude1;

    private String address;

    private ShengJiDialog shengJiDialog;

    private View areaView;

    /**
     * Name under the province wheel. initProvinceDatas seeds it with the first province, and
     * updateCities overwrites it on each move.
     */
    protected String mCurrentProviceName;

    private PopupWindow areaPop;

    private WheelView mViewDistrict;

    private TextView selectcity;

    private WheelView mViewProvince;

    private WheelView mViewCity;

    /**
     * Province names in XML order. A province wheel index is an index into this array.
     */
    protected String[] mProvinceDatas;

    /**
     * Province name to its city names, in XML order. The city wheel index is read against the
     * current province's array.
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();

    /**
     * City name to its district names. It is keyed by city name alone, so two provinces holding
     * the same city name share one entry: the one put last.
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();

    protected String mCurrentCityName;

    /**
     * Starts empty, so the label and postArea get an empty string when a city has no districts.
     */
    protected String mCurrentDistrictName = "";


    /**
     * Shared by all three wheels. A province move runs updateCities, which resets the city wheel
     * to 0 and calls updateAreas. A city move runs updateAreas, which resets the district wheel to
     * 0. A district move only reads the new district name. The preview label is rebuilt after each
     * case.
     */
    private OnWheelChangedListener myOnWheelChangedListener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            if (wheel == mViewProvince) {
                updateCities();
            } else if (wheel == mViewCity) {
                updateAreas();
            } else if (wheel == mViewDistrict) {
                mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
            }
            // For the province 海外 the label has two parts, province-city, with no district.
            if (!mCurrentProviceName.equals("海外")) {
                selectcity.setText(mCurrentProviceName + "-" + mCurrentCityName + "-" + mCurrentDistrictName);
            } else {
                selectcity.setText(mCurrentProviceName + "-" + mCurrentCityName);
            }
        }
    };
    private String weburl;
    private String url;
    private String fax;
    private String email;
    private String remo;

    /**
     * Status bar tint failures are swallowed so the layout below is still set. The picture popup
     * and the area data are built before initUI wires the row listeners and starts the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTranslucentStatus();

        } catch (Exception e) {
        }
        setContentView(R.layout.activity_usercenter_mendian_editmendian);
        creatPop();
        initProvinceDatas();

        initUI();

        shengJiDialog = new ShengJiDialog(this);


    }

    /**
     * Binds the views, routes every editable row to onClick, then checks the intent extras and
     * starts the first load.
     */
    private void initUI() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);

        scrollView = (ScrollView) findViewById(R.id.scrollview_usercenter);
        photoImg = (ImageView) findViewById(R.id.tv_mendian_img);
        tv_marketnm = (TextView) findViewById(R.id.tv_mendian_name);
        tv_tpnm = (TextView) findViewById(R.id.tv_mendian_tpnm);
        tv_product = (TextView) findViewById(R.id.tv_mendian_product);
        tv_remo = (TextView) findViewById(R.id.tv_mendian_remo);
        tv_add = (TextView) findViewById(R.id.tv_mendian_add);
        tv_mb = (TextView) findViewById(R.id.tv_mendian_mb);
        tv_address = (TextView) findViewById(R.id.tv_mendian_address);
        tv_wap = (TextView) findViewById(R.id.tv_mendian_wap);
        tv_web = (TextView) findViewById(R.id.tv_mendian_web);
        tv_mail = (TextView) findViewById(R.id.tv_mendian_mail);
        tv_fax = (TextView) findViewById(R.id.tv_mendian_fax);
        tv_tellist = (TextView) findViewById(R.id.mendian_tellist);
        bannerGridView = (GridView) findViewById(R.id.gv_banner);

        tv_tellist.setOnClickListener(this);
        findViewById(R.id.mendian_head_pic).setOnClickListener(this);
        findViewById(R.id.mendian_name).setOnClickListener(this);
        findViewById(R.id.mendian_tpnm).setOnClickListener(this);
        findViewById(R.id.mendian_product).setOnClickListener(this);
        findViewById(R.id.mendian_remo).setOnClickListener(this);
        findViewById(R.id.mendian_area).setOnClickListener(this);
        findViewById(R.id.mendian_mb).setOnClickListener(this);
        findViewById(R.id.mendian_address).setOnClickListener(this);
        findViewById(R.id.mendian_fax).setOnClickListener(this);
        findViewById(R.id.mendian_mail).setOnClickListener(this);
        findViewById(R.id.mendian_web).setOnClickListener(this);
        findViewById(R.id.mendian_wap).setOnClickListener(this);
        findViewById(R.id.mendian_banner).setOnClickListener(this);
        // Both extras must be present. marketNm is only checked here, and marketId drives every
        // request. Without either, the screen shows an error toast and closes.
        if (TextUtils.isEmpty(getIntent().getStringExtra("marketNm")) || TextUtils.isEmpty(getIntent().getStringExtra("marketId"))) {
            ToastUtils.showCustomToast(this, "操作错误");
            finish();
        } else {
            tv_title.setText("编辑门店信息");
            marketId = getIntent().getStringExtra("marketId");
            getdata();
        }

    }

    /**
     * Posts marketId and the stored token to the detail endpoint. The listener fills the lists,
     * the grid and every text row from the response.
     */
    private void getdata() {

        HashMap<String, String> map = MyUtils.getMap();
        map.put("marketId", marketId);
        map.put("token", SPrefUtils.getToken());
        HTTPUtils1.postVolley(this, Constans.queryWebUserMarketDetail, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // Lists are emptied before parsing, so a failed response leaves them empty rather
                // than holding the last load.
                arrTellist.clear();
                arrBanner.clear();
                // Any parse error or missing field shows a short message, and the views keep
                // whatever they showed before.
                try {
                    ShangjiaXiangQing msg = JSON.parseObject(response, ShangjiaXiangQing.class);

                    scmarket = msg.getScmarket();

                    // The tellist and banner fields hold JSON text inside the response, so each is
                    // parsed a second time into a typed list.
                    ArrayList<ShangjiaXiangQing.tellist> tellist = JSON.parseObject(msg.getTellist(), new TypeReference<ArrayList<ShangjiaXiangQing.tellist>>() {
                    });
                    ArrayList<ShangjiaXiangQing.banner> banner = JSON.parseObject(msg.getBanner(), new TypeReference<ArrayList<ShangjiaXiangQing.banner>>() {
                    });
                    // Only a true state fills the views. A false one shows the server message
                    // instead.
                    if (msg.getState()) {
                        arrTellist.addAll(tellist);
                        // Banners without a logo picture are dropped. For example, three banners
                        // where one has an empty logoPic leave two in arrBanner, and the grid
                        // shows two cells.
                        for (int i = 0; i < banner.size(); i++) {
                            if (!TextUtils.isEmpty(banner.get(i).getLogoPic()))
                                arrBanner.add(banner.get(i));
                        }
                        // A new adapter is made on each load and bound to the grid.
                        typeAdapter = new TypeAdapter();
                        bannerGridView.setAdapter(typeAdapter);
                        typeAdapter.notifyDataSetChanged();


                        tv_marketnm.setText(scmarket.getMarketNm());
                        tv_product.setText(scmarket.getProduct());
                        tv_remo.setText(scmarket.getRemo());
                        tv_mb.setText(scmarket.getTel());
                        tv_mail.setText(scmarket.getEmail());
                        tv_wap.setText(scmarket.getWeburl());
                        tv_web.setText(scmarket.getUrl());
                        tv_fax.setText(scmarket.getFax());
                        tv_tpnm.setText(scmarket.getTpNm());
                        // Missing location parts are stored as empty strings, not null.
                        province = TextUtils.isEmpty(scmarket.getProvince()) ? "" : scmarket.getProvince();
                        city = TextUtils.isEmpty(scmarket.getCity()) ? "" : scmarket.getCity();
                        area = TextUtils.isEmpty(scmarket.getArea()) ? "" : scmarket.getArea();
                        tpId = String.valueOf(scmarket.getTpId());
                        // Both coordinates must be non-empty for the address to get the map-marked
                        // suffix and for the coordinates to be stored. Otherwise the plain address
                        // is shown and the earlier longitude and latitude stay as they were.
                        if (!TextUtils.isEmpty(scmarket.getLongitude()) && !TextUtils.isEmpty(scmarket.getLatitude())){
                            tv_address.setText(scmarket.getAddress() + "(地图已标注)");
                            longitude = scmarket.getLongitude();
                            latitude = scmarket.getLatitude();
                        }else {
                            tv_address.setText(scmarket.getAddress());
                        }

                        // Head pictures load from Constans.merchantheadurl plus the stored name.
                        // With none, a default image from the exhibition base URL is shown and pic
                        // keeps its previous value.
                        if (!TextUtils.isEmpty(scmarket.getHeadPic())) {
                            pic = scmarket.getHeadPic();
                            Glide.with(MendianEditActivity.this).load(Constans.merchantheadurl + scmarket.getHeadPic()).placeholder(R.color.img_loading).into(photoImg);
                        } else {
                            Glide.with(MendianEditActivity.this).load(Constans.exhibitionurl + "qiyetuxiang.png").placeholder(R.color.img_loading).into(photoImg);
                        }

                        // The area line shows parts up to the first empty one: province only,
                        // province-city, or all three. With no province the text is left
                        // unchanged.
                        if (!TextUtils.isEmpty(scmarket.getProvince())) {
                            if (!TextUtils.isEmpty(scmarket.getCity())) {
                                if (!TextUtils.isEmpty(scmarket.getArea()))
                                    tv_add.setText(scmarket.getProvince().toString() + "-" + scmarket.getCity().toString() + "-" + scmarket.getArea().toString());
                                else
                                    tv_add.setText(scmarket.getProvince().toString() + "-" + scmarket.getCity().toString());

                            } else {
                                tv_add.setText(scmarket.getProvince().toString());
                            }
                        }
                        // The phone list row reads as edit when at least one entry exists, and as
                        // add otherwise.
                        if (arrTellist.size() > 0) {
                            tv_tellist.setText("编辑-更多手机/电话/地址");
                        } else {
                            tv_tellist.setText("添加-更多手机/电话/地址");
                        }

                    } else {
                        // When the server answers with its login-required message, the login
                        // screen opens and this one closes. The message is still shown.
                        if (msg.getMsg().equals("请先登录系统")) {
                            startActivity(new Intent(MendianEditActivity.this, LoginActivity.class));
                            finish();
                        }
                        ToastUtils.showCustomToast(MendianEditActivity.this, msg.getMsg());
                    }
                    // Runs for both states and puts the form back at its top.
                    scrollView.scrollTo(0, 0);

                } catch (Throwable throwable) {
                    ToastUtils.showCustomToast(MendianEditActivity.this, "操作错误");
                }
            }

            // A network error leaves the screen as it was, with no message.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        // Translucent status flags exist from KitKat on. Older versions keep the plain bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);//通知栏所需颜色
        }
    }

    /**
     * On a press, hides the keyboard when the touch lands outside the focused EditText, then
     * dispatches normally. Other actions go straight to the window and fall back to onTouchEvent
     * when no view consumes them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }


    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its box
     * in window coordinates. The bounds are strict, so a touch exactly on an edge counts as
     * outside. Example: a field at left 40, top 200, sized 600 by 100, keeps the keyboard only for
     * x strictly between 40 and 640 and y strictly between 200 and 300, so a touch at y 300 hides
     * it.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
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

    /**
     * One intent to MendianEditItemActivity serves every text row, and each case adds the current
     * value, marketId and its own type code.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, MendianEditItemActivity.class);
        // Until scmarket is loaded, only back, head picture, tpnm and area respond, since those
        // cases do not read scmarket. Every other click is ignored.
        if (scmarket == null && v.getId() != R.id.iv_left && v.getId() != R.id.mendian_head_pic
                && v.getId() != R.id.mendian_tpnm && v.getId() != R.id.mendian_area) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.mendian_tellist:
                Intent intent1 = new Intent(this, MendianTelActivity.class);
                intent1.putExtra("marketId", marketId);
                intent1.putExtra("isTj", scmarket.getIsTj());
                startActivity(intent1);
                break;
            case R.id.mendian_head_pic:
                Constans.pic_tag = 1;
                mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.mendian_name:
                // A store that already has a name gets the upgrade dialog, called with argument 3,
                // instead of the editor. The editor opens only when the name is empty.
                if (!TextUtils.isEmpty(scmarket.getMarketNm())) {
                    shengJiDialog.VipDialog("暂无更改权限,<font color='#cc3333'><b>是否升级</b></font>?", 3);
                } else {
                    intent.putExtra("content", scmarket.getMarketNm());
                    intent.putExtra("marketId", marketId);
                    intent.putExtra("type", 10);
                    // Request code 1 is shared by every row that edits in another screen.
                    // onActivityResult reloads the detail on any return with it, whatever the
                    // result code.
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.mendian_tpnm:
                // Uses its own intent because it targets SelectShichangActivity, passing the
                // current tpId.
                Intent intent2 = new Intent(this, SelectShichangActivity.class);
                intent2.putExtra("tpId", tpId);
                intent2.putExtra("marketId", marketId);
                startActivityForResult(intent2, 1);
                break;
            case R.id.mendian_product:
                intent.putExtra("content", scmarket.getProduct());
                intent.putExtra("marketId", marketId);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.mendian_remo:
                intent.putExtra("content", scmarket.getRemo());
                intent.putExtra("marketId", marketId);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 1);
                break;
            case R.id.mendian_area:
                // Builds and shows a fresh area picker each time. The wheels start at the first
                // province, not at the store's saved one.
                setAreaPop();
                break;
            case R.id.mendian_mb:
                intent.putExtra("content", scmarket.getTel());
                intent.putExtra("marketId", marketId);
                intent.putExtra("type", 4);
                startActivityForResult(intent, 1);
                break;
            case R.id.mendian_fax:
                intent.putExtra("content", scmarket.getFax());
                intent.putExtra("marketId", marketId);
                intent.putExtra("type", 5);
                startActivityForResult(intent, 1);
                break;
            case R.id.mendian_mail:
                intent.putExtra("content", scmarket.getEmail());
                intent.putExtra("marketId", marketId);
                intent.putExtra("type", 6);
                startActivityForResult(intent, 1);
                break;
            case R.id.mendian_web:
                intent.putExtra("content", scmarket.getUrl());
                intent.putExtra("marketId", marketId);
                intent.putExtra("type", 7);
                startActivityForResult(intent, 1);
                break;
            case R.id.mendian_wap:
                intent.putExtra("content", scmarket.getWeburl());
                intent.putExtra("marketId", marketId);
                intent.putExtra("type", 8);
                startActivityForResult(intent, 1);
                break;
            case R.id.mendian_banner:
                // The banner screen also returns with request code 1, so the grid is reloaded
                // afterwards.
                Intent intent2_ = new Intent(this, MendianBannerActivity.class);
                intent2_.putExtra("marketId", marketId);
                intent2_.putExtra("isTj", scmarket.getIsTj());
                startActivityForResult(intent2_, 1);
                break;
        }
    }

    /**
     * Both picture paths live in static Constans fields shared across screens, so they are cleared
     * here to keep a later screen from picking up this one's paths.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constans.headUrl = "";
        Constans.clip_picture = "";
    }

    /**
     * Inflates a new picker view and binds the wheels. The province wheel is set to 0 before the
     * listener is added, so no change event fires, and the explicit updateCities call fills the
     * city and district wheels instead.
     */
    private void setAreaPop() {
        areaView = getLayoutInflater().inflate(R.layout.area_popupwindows, null);
        mViewProvince = (WheelView) areaView.findViewById(R.id.id_province);
        mViewCity = (WheelView) areaView.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) areaView.findViewById(R.id.id_area);
        selectcity = (TextView) areaView.findViewById(R.id.selelect_Nm);
        // Each wheel shows eight rows.
        mViewProvince.setVisibleItems(8);
        mViewCity.setVisibleItems(8);
        mViewDistrict.setVisibleItems(8);

        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(this,
                mProvinceDatas);
        adapter.setTextSize(12);
        adapter.setTextColor(R.color.color_333333);
        mViewProvince.setViewAdapter(adapter);
        mViewProvince.setCurrentItem(0);
        mViewProvince.addChangingListener(myOnWheelChangedListener);
        mViewCity.addChangingListener(myOnWheelChangedListener);
        mViewDistrict.addChangingListener(myOnWheelChangedListener);

        updateCities();
        updateAreas();

        TextView quedin = (TextView) areaView.findViewById(R.id.tv_area_confirm);
        quedin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text mirrors the preview label: three parts, or two for 海外.
                String selcect;
                if (!mCurrentProviceName.equals("海外"))
                    selcect = mCurrentProviceName + "-" + mCurrentCityName + "-" + mCurrentDistrictName;
                else
                    selcect = mCurrentProviceName + "-" + mCurrentCityName;

                // The area text changes right away, before the server answers. A failed save shows
                // up only as the server's message.
                postArea();
                tv_add.setText(selcect);
                areaPop.dismiss();
            }
        });

        // Tapping ll_popup, like cancel, closes the picker without saving.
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
        // Focusable, so the wheels get input. The background drawable lets outside touches and the
        // back key close it on older Android versions.
        areaPop = new PopupWindow(areaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        areaPop.setBackgroundDrawable(new BitmapDrawable());
        areaPop.setAnimationStyle(R.style.mydlgstyle);
        areaPop.showAtLocation(areaView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Saves the wheel selection with type code 3. The names come from the current fields, so the
     * area sent is the current district name even for 海外, where the label leaves it out.
     */
    private void postArea() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("type", "3");
        map.put("marketId", marketId);
        map.put("province", mCurrentProviceName);
        map.put("city", mCurrentCityName);
        map.put("area", mCurrentDistrictName);
        HTTPUtils1.postVolley(this, Constans.operWebUserMarket, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                JSONObject json;
                // A null response is ignored. Otherwise the server message is shown, and a failed
                // state with the login-required message opens the login screen without closing
                // this one.
                if (response != null) {
                    try {
                        json = new JSONObject(response);
                        ToastUtils.showCustomToast(MendianEditActivity.this, json.getString("msg"));
                        if (!json.getBoolean("state") && json.getString("msg").equals("请先登录系统")) {
                            startActivity(new Intent(MendianEditActivity.this, LoginActivity.class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        // Reads the province wheel index, stores that province's name and gives the city wheel its
        // cities, or one empty entry when the province has none. Example: index 2 picks
        // mProvinceDatas[2] and that province's city array; the city wheel goes back to 0 and
        // updateAreas runs for it.
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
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
        // Reads the city index against the current province's city array, so mCurrentProviceName
        // must already be set by updateCities. A city with no districts in the map gets one empty
        // wheel entry.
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

        // The stored district is the first in the list, matching the wheel reset to 0, or empty
        // when the city's list has no entries.
        if (mDistrictDatasMap.get(mCurrentCityName).length > 0)
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[0];
        else
            mCurrentDistrictName = "";
    }

    /**
     * Parses province_data.xml from the assets with SAX through XmlParserHandler, which yields
     * provinces holding cities holding districts. The first province, city and district become the
     * starting names, then all names are flattened into mProvinceDatas and the two maps. Any error
     * is printed and swallowed, leaving whatever was filled by then.
     */
    protected void initProvinceDatas() {
        AssetManager asset = getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            //创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            List<ProvinceModel> provinceList = handler.getDataList();

            if (provinceList != null && !provinceList.isEmpty()) {
                mCurrentProviceName = provinceList.get(0).getName();
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (cityList != null && !cityList.isEmpty()) {
                    mCurrentCityName = cityList.get(0).getName();
                    List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                    if (districtList != null && !districtList.isEmpty()) {
                        mCurrentDistrictName = districtList.get(0).getName();
                    } else
                        mCurrentDistrictName = "";
                }
            }

            // The order of mProvinceDatas matches the parsed list, and each city array keeps its
            // province's list order.
            mProvinceDatas = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                mProvinceDatas[i] = provinceList.get(i).getName();
                List<CityModel> cityList = provinceList.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];

                for (int j = 0; j < cityList.size(); j++) {
                    cityNames[j] = cityList.get(j).getName();
                    List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                    String[] districtNames = new String[districtList.size()];
                    DistrictModel[] districtArray = new DistrictModel[districtList.size()];

                    for (int k = 0; k < districtList.size(); k++) {
                        DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        districtArray[k] = districtModel;
                        districtNames[k] = districtArray[k].getName();
                    }
                    mDistrictDatasMap.put(cityNames[j], districtNames);
                }
                mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the reusable picture-source popup once, with camera, gallery and cancel items plus a
     * background view that also closes it. The camera and gallery items close the popup whether or
     * not permissions were granted.
     */
    private void creatPop() {
        View view2 = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
        View cancle_bg = view2.findViewById(R.id.v_cancel_bg);
        cancle_bg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        View item_popupwindows_camera = view2
                .findViewById(R.id.item_popupwindows_camera);
        View item_popupwindows_Photo = view2
                .findViewById(R.id.item_popupwindows_Photo);
        View item_popupwindows_cancel = view2
                .findViewById(R.id.item_popupwindows_cancel);
        item_popupwindows_camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera needs both camera and storage permission. If either is missing, both
                // are asked for with request code 0, and onRequestPermissionsResult opens the
                // camera once they are granted.
                if (ActivityCompat.checkSelfPermission(MendianEditActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(MendianEditActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(MendianEditActivity.this, perms, 0);
                } else {
                    openCamera();
                }
                mPopupWindow.dismiss();
            }
        });
        // 从相册选择
        item_popupwindows_Photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery needs only storage permission, asked for with request code 1.
                if (ContextCompat.checkSelfPermission(MendianEditActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // Have not been granted permission/权限未被授予，动态请求授权
                    ActivityCompat.requestPermissions(MendianEditActivity.this, perms, 1);
                } else {
                    // headUrl is cleared before the picker starts, so a non-empty value in
                    // onActivityResult means it was set while the picker was open.
                    Constans.headUrl = "";
                    Intent intent = new Intent(MendianEditActivity.this, PicFloderList_Activity.class);
                    startActivityForResult(intent, Constans.TAKE_PIC_XC);
                }
                mPopupWindow.dismiss();
            }
        });
        // 取消
        item_popupwindows_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow = new PopupWindow(view2, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
    }


    /**
     * Request codes 0 and 1 here are permission requests, separate from the activity result code 1
     * used by the edit rows. Each one continues the step the popup started, or shows a toast
     * asking for the missing permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 0) {
            if (MyUtils.verifyPermissions(grantResults)) {
                openCamera();
            } else {
                ToastUtils.showCustomToast(this, "请打开相机,存储权限");

            }
        }
        if (requestCode == 1) {
            if (MyUtils.verifyPermissions(grantResults)) {
                Constans.headUrl = "";
                Intent intent = new Intent(this, PicFloderList_Activity.class);
                startActivityForResult(intent, Constans.TAKE_PIC_XC);
            } else {
                ToastUtils.showCustomToast(MendianEditActivity.this, "请打开存储权限");

            }
        }
    }

    /**
     * Registers a new image in MediaStore that points at a timestamped file under
     * Constans.DIR_IMAGE, and passes that content Uri to the camera app as EXTRA_OUTPUT. The file
     * path is kept in paths, because the result intent is not read for the image.
     */
    private void openCamera() {
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // 创建图片文件夹
        File dir = new File(Constans.DIR_IMAGE);
        if (!dir.exists()) {// 判断文件目录是否存在
            dir.mkdirs();
        }

        // The name is the current time in milliseconds plus .jpg, so each shot gets a new file.
        File file = new File(Constans.DIR_IMAGE, System.currentTimeMillis() + ".jpg");
        paths = file.getPath();
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

        Uri cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(openCameraIntent, Constans.TAKE_PIC_XJ);
        mPopupWindow.dismiss();
    }


    /**
     * The checks run one after another, not as else-if, each keyed on its own request code. The
     * picture flow goes camera or gallery, then ClipImageActivity with request CLIP_PIC, then
     * display and upload here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from an edit screen reloads the detail, so the views show the saved values.
        if (requestCode == 1)
           getdata();
        // A cancelled shot returns something other than RESULT_OK and stops here. paths must also
        // have been set by openCamera.
        if (requestCode == Constans.TAKE_PIC_XJ && !TextUtils.isEmpty(paths) && resultCode == RESULT_OK) {
            // The camera path goes into Constans.headUrl, the same static field the gallery branch
            // checks. Both branches pass the same two extras, each 1.
            Constans.headUrl = paths;
            Intent intent;
            //编辑图片
            intent = new Intent(this, ClipImageActivity.class);
            intent.putExtra("kuan", 1);
            intent.putExtra("gao", 1);
            startActivityForResult(intent, Constans.CLIP_PIC);
        }
        // The gallery branch does not check resultCode. A non-empty headUrl alone sends the
        // picture to cropping.
        if (requestCode == Constans.TAKE_PIC_XC && !Constans.headUrl.equals("")) {
            Intent intent;
            //编辑图片
            intent = new Intent(this, ClipImageActivity.class);
            intent.putExtra("kuan", 1);
            intent.putExtra("gao", 1);
            startActivityForResult(intent, Constans.CLIP_PIC);
        }
        if (requestCode == Constans.CLIP_PIC) {
            // headUrl is cleared whatever the crop outcome. A non-empty clip_picture is shown from
            // the local file and uploaded. Otherwise the previous server picture returns, or the
            // color_cccccc fill when there was none.
            Constans.headUrl = "";
            if (!TextUtils.isEmpty(Constans.clip_picture)) {

                Glide.with(MendianEditActivity.this).load("file://" + Constans.clip_picture).placeholder(R.color.img_loading).into(photoImg);
                postHeadPic();

            } else if (!TextUtils.isEmpty(pic))
                Glide.with(MendianEditActivity.this).load(Constans.merchantheadurl + pic).placeholder(R.color.img_loading).into(photoImg);
            else
                photoImg.setImageResource(R.color.color_cccccc);
        }
        // A result from request MARKET_LOCATION must carry longitude, latitude and address. The shown text is
        // replaced before the upload.
        if (requestCode == Constans.MARKET_LOCATION && data != null) {
            longitude1 = data.getStringExtra("longitude");
            latitude1 = data.getStringExtra("latitude");
            address = data.getStringExtra("address");
            tv_address.setText(address);
            postMarketLocation();
        }
    }

    /**
     * Saves the picked location with type code 11. A true state reloads the detail, so the address
     * text is rebuilt from the server's copy.
     */
    private void postMarketLocation() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        // The address sent is the picked address. The new coordinates are added only when that
        // address is non-empty.
        map.put("address", address);
        if (!TextUtils.isEmpty(address)) {
            map.put("longitude", longitude1);
            map.put("latitude", latitude1);
        }
        map.put("type", "11");
        map.put("marketId", marketId);
        HTTPUtils1.postVolley(this, Constans.operWebUserMarket, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                JSONObject json;
                try {
                    json = new JSONObject(response);
                    // The message is shown for both states. Only success triggers the reload.
                    if (json.getBoolean("state")) {

                        getdata();
                    }
                    ToastUtils.showCustomToast(MendianEditActivity.this, json.getString("msg"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }


    /**
     * 上传头像
     **/
    private void postHeadPic() {
        // Uploads the cropped image file with type code 9, along with the old head picture name as
        // headPic. An exception while building or sending the request shows a retry toast, and the
        // shown image stays as the local crop.
        try {
            MyPostUtil utilHead = new MyPostUtil();
            utilHead.pS("token", SPrefUtils.getToken());
            utilHead.pS("type", "9");
            utilHead.pS("headPic", pic);
            utilHead.pS("marketId", marketId);

            utilHead.pF("file", MyUtils.getImageFileFromPath(Constans.clip_picture));
            utilHead.post(Constans.operWebUserMarket, new MyPostUtil.OnJsonResultListener() {
                @Override
                public void returnJsonResult(String json, int timeout) {
                    JSONObject jsonObject;
                    // A null result is skipped. Otherwise the server message is shown, and the
                    // login-required message with a failed state opens the login screen.
                    if (json != null) {
                        try {
                            jsonObject = new JSONObject(json);
                            ToastUtils.showCustomToast(MendianEditActivity.this, jsonObject.getString("msg"));
                            if (!jsonObject.getBoolean("state") && jsonObject.getString("msg").equals("请先登录系统")) {
                                startActivity(new Intent(MendianEditActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, 1, this, true);
        } catch (Exception e) {
            ToastUtils.showCustomToast(this, "上传失败，请重试");
        }
    }


    /**
     * Feeds the banner grid from arrBanner with at most four cells, or one default banner cell
     * when the list is empty.
     */
    class TypeAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Example: 0 banners give 1 cell, 3 give 3, and 6 give 4.
            if (arrBanner.size() > 0) {
                if (arrBanner.size() > 4) {
                    return 4;
                } else {
                    return arrBanner.size();
                }
            }
            return 1;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call instead of reusing convertView.
            View inflate = getLayoutInflater().inflate(R.layout.simple_imageview, null);
            ImageView iv_img = MyUtils.getViewFromVH(inflate, R.id.iv_simple);
            // The height is the screen width less 36dp, times 9/64. Multiplying before dividing
            // keeps integer division from giving 0. Example: on a 1080 px screen where 36dp is 108
            // px, (1080 - 108) * 9 / 64 = 8748 / 64 = 136 px.
            int w = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) * 9 / 64;
            iv_img.getLayoutParams().height = w;
            if (arrBanner.size() > 0) {
                // Images load from Constans.merchanturl plus the logo name.
                Glide.with(MendianEditActivity.this)
                        .load(Constans.merchanturl + arrBanner.get(position).getLogoPic())
                        .placeholder(R.color.img_loading)
                        .into(iv_img);

                iv_img.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pager gets every banner URL, including any beyond the four cells
                        // shown, and opens at the tapped position.
                        String[] s1 = new String[arrBanner.size()];
                        for (int i = 0; i < arrBanner.size(); i++) {
                            s1[i] = Constans.merchanturl + arrBanner.get(i).getLogoPic();
                        }
                        Intent intent2 = new Intent(MendianEditActivity.this, ImagePagerActivity.class);
                        intent2.putExtra("image_urls", s1);
                        intent2.putExtra("image_index", position);
                        startActivity(intent2);
                    }
                });

            } else {
                // With no banners, a default image from Constans.url is shown. Tapping it opens
                // the pager on that single image at position 0, since the grid then has only one
                // cell.
                Glide.with(MendianEditActivity.this).load(Constans.url + "app/qybanner.jpg").placeholder(R.color.img_loading).into(iv_img);
                iv_img.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String[] images = new String[]{Constans.url + "app/qybanner.jpg"};
                        Intent intent = new Intent(MendianEditActivity.this, ImagePagerActivity.class);
                        intent.putExtra("image_urls", images);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                });
            }

            return inflate;
        }
    }
}
