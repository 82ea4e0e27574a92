/*
 * Shows and edits a merchant's company profile. On start it loads province, city and district
 * names from an XML asset, builds the head-picture popup, wires the rows and fetches the profile,
 * which fills the text fields, a banner grid and the head image. Most rows open an editor or
 * picker with request code 1, and any result with that code reloads everything through getData.
 * The area row instead opens a three-wheel picker whose confirm posts the choice at once. A head
 * picture goes from camera or album to ClipImageActivity and then to upload, with paths passed
 * through the static Constans.headUrl and Constans.clip_picture, which onDestroy clears.
 */
package com.stone.usercenter;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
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
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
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
 * 企业信息设置页面
 *
 */
public class UserInfoSetActivity extends BaseActvity implements View.OnClickListener {
    /**
     * Last parsed profile response. It stays null until the first successful load, and every
     * editor row in onClick returns early while it is null.
     */
    private UserCenterUserInfo juti;
    /**
     * Province and city currently chosen on the area wheels. They are seeded from the first
     * entries of the asset in initProvinceDatas and overwritten by updateCities and updateAreas.
     */
    protected String mCurrentProviceName;
    protected String mCurrentCityName;
    private ImageView photoImg;
    /**
     * Divider views that are hidden together with the rows they separate, depending on the stored
     * "tp" value.
     */
    private View line1, line2;
    private TextView tv_title, tv_merchantNm, tv_industry, tv_Product, tv_remo, tv_area, tv_fax, tv_mail, tv_web,
            tv_wap, tv_mb, tv_tellist;
    private GridView bannerGridView;
    private ShengJiDialog shengJiDialog;
    private PopupWindow areaPop;
    private View areaView;
    private TextView selectcity;

    /**
     * Absolute path of the file the camera was asked to write. onActivityResult only continues to
     * the clip step when this is non-empty.
     */
    private String paths = "";
    /**
     * Server-side head picture name from the last load. It is the fallback image after a cancelled
     * clip and is sent as headPic when uploading.
     */
    private String pic = "";
    private ArrayList<UserCenterUserInfo> userCenterUserInfo = new ArrayList<>();
    private ArrayList<UserCenterUserInfo.banner> userBanners = new ArrayList<>();

    /**
     * Fallback for the "tp" preference; it matches none of 3, 4 or 5, so with no stored value
     * every optional row stays visible.
     */
    private static final int DEFAULT = 10000;
    /**
     * Head-picture source popup, built once in creatPop and reused on every tap of the head row.
     */
    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters: the head popup and the area data must exist before any click can
        // reach them, and initUI ends by starting the network load.
        super.onCreate(savedInstanceState);
        try {
            // Status-bar tinting is best effort; any exception is swallowed so the screen still
            // opens.
            setTranslucentStatus();
        } catch (Exception e) {
        }

        setContentView(R.layout.activity_usercenter_userinfonation);
        creatPop();
        initProvinceDatas();
        initUI();
        // Created after initUI, but getData's callback does not touch this dialog, so the order is
        // harmless.
        shengJiDialog = new ShengJiDialog(this);
    }

    private void initUI() {
        // 返回
        findViewById(R.id.iv_left).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("企业信息设置");
        //图片
        photoImg = (ImageView) findViewById(R.id.tv_userinfo_img);
        // 企业名称
        tv_merchantNm = (TextView) findViewById(R.id.tv_userinfo_name);
        // 行业
        tv_industry = (TextView) findViewById(R.id.tv_userinfo_tpnm);
        // 主营产品
        tv_Product = (TextView) findViewById(R.id.tv_userinfo_product);
        // 企业简介
        tv_remo = (TextView) findViewById(R.id.tv_userinfo_remo);
        // 所在地区
        tv_area = (TextView) findViewById(R.id.tv_userinfo_add);
        // 传真
        tv_fax = (TextView) findViewById(R.id.tv_userinfo_fax);
        // 联系邮箱
        tv_mail = (TextView) findViewById(R.id.tv_userinfo_mail);
        // 请输入企业网址
        tv_web = (TextView) findViewById(R.id.tv_userinfo_web);
        // 请输入企业WAP网址
        tv_wap = (TextView) findViewById(R.id.tv_userinfo_wap);
        // 主营手机
        tv_mb = (TextView) findViewById(R.id.tv_userinfo_mb);
        line1 = findViewById(R.id.line_1);
        line2 = findViewById(R.id.line_2);
        // 广告banner
        bannerGridView = (GridView) findViewById(R.id.gv_banner);
        // 手机、电话、地址
        tv_tellist = (TextView) findViewById(R.id.userinfo_tellist);

        // The tel text itself and the row around it both open UserInfoTelActivity.
        findViewById(R.id.userinfo_tellist).setOnClickListener(this);
        // 图片
        findViewById(R.id.info_head_pic).setOnClickListener(this);
        // 企业名称
        findViewById(R.id.info_merchant_nm).setOnClickListener(this);
        // 行业
        findViewById(R.id.info_merchant_industry).setOnClickListener(this);
        // 主营产品
        findViewById(R.id.info_merchant_product).setOnClickListener(this);
        // 企业简介
        findViewById(R.id.info_merchant_remo).setOnClickListener(this);
        // 所在地区
        findViewById(R.id.info_merchant_area).setOnClickListener(this);
        // 手机、电话、地址
        findViewById(R.id.info_merchant_tellist).setOnClickListener(this);
        // 传真设置
        findViewById(R.id.info_merchant_fax).setOnClickListener(this);
        // 邮箱设置
        findViewById(R.id.info_merchant_mail).setOnClickListener(this);
        // WAP网址
        findViewById(R.id.info_merchant_wap).setOnClickListener(this);
        // 网址设置
        findViewById(R.id.info_merchant_web).setOnClickListener(this);

        findViewById(R.id.userinfo_banner).setOnClickListener(this);

        // The stored "tp" value picks the layout. With 3, the banner and the extra
        // phone/tel/address rows are hidden. With 4, only the industry row is hidden. With 5, both
        // the industry row and the banner are hidden. With any other value, nothing is hidden.
        if (SPrefUtils.getInt("tp", DEFAULT) == 3) {
            // banner
            findViewById(R.id.info_userinfo_banner).setVisibility(View.GONE);
            //手机、电话、地址
            findViewById(R.id.is_userinfo_tel).setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        } else if (SPrefUtils.getInt("tp", DEFAULT) == 4) {
            //没有所在行业,有banner
            findViewById(R.id.info_merchant_industry).setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        } else if (SPrefUtils.getInt("tp", DEFAULT) == 5) {
            //无banner,没有所在行业

            findViewById(R.id.info_merchant_industry).setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            findViewById(R.id.info_userinfo_banner).setVisibility(View.GONE);
        }

        // Loading starts only after every view field is bound, because the response callback
        // writes straight into them.
        getData();

    }

    /**
     * 获取数据
     */
    private void getData() {

        // Posts the saved token to the profile query endpoint. This runs on create and again after
        // every request-code-1 result, so both lists are cleared at the start of each response to
        // avoid duplicates.
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        HTTPUtils1.postVolley(this, Constans.queryWebUserInfo, map, new VolleyListener() {
            // Network errors are ignored, so the screen keeps whatever it showed before.
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                userBanners.clear();
                userCenterUserInfo.clear();
                try {
                    // fastjson maps the whole response onto UserCenterUserInfo. Its tellist and
                    // banner fields are themselves JSON array strings, each parsed in a second
                    // pass into typed lists.
                    juti = JSON.parseObject(response,
                            UserCenterUserInfo.class);
                    ArrayList<UserCenterUserInfo.tellist> tellist = JSON.parseObject(juti.getTellist(),
                            new TypeReference<ArrayList<UserCenterUserInfo.tellist>>() {
                            });
                    ArrayList<UserCenterUserInfo.tellist> tellist1 = new ArrayList<UserCenterUserInfo.tellist>();
                    ArrayList<UserCenterUserInfo.banner> banner = JSON.parseObject(juti.getBanner(),
                            new TypeReference<ArrayList<UserCenterUserInfo.banner>>() {
                            });
                    // On a false state nothing is filled in. In that case the server message is
                    // shown, and the login screen is opened if it is the not-logged-in message.
                    if (juti.isState()) {
                        tellist1.addAll(tellist);
                        tv_merchantNm.setText(juti.getMerchantNm().toString());
                        tv_industry.setText(juti.getIndustry().toString());
                        tv_remo.setText(juti.getRemo().toString());
                        tv_Product.setText(juti.getProduct().toString());
                        tv_fax.setText(juti.getFax().toString());
                        tv_mail.setText(juti.getEmail().toString());
                        tv_wap.setText(juti.getWeburl().toString());
                        tv_web.setText(juti.getUrl().toString());

                        // Only banners with a non-empty logo picture are kept. For example, three
                        // entries where the middle one has an empty logo give two grid cells.
                        for (int i = 0; i < banner.size(); i++) {
                            if (!TextUtils.isEmpty(banner.get(i).getLogoPic())) {
                                userBanners.add(banner.get(i));
                            }
                        }
                        // A fresh adapter is set on each load; it reads userBanners directly, so
                        // the list must be refilled before this point.
                        typeAdapter = new TypeAdapter();
                        bannerGridView.setAdapter(typeAdapter);
                        typeAdapter.notifyDataSetChanged();
                        // The main phone field shows the first contact's mobile, or its tel when
                        // the mobile is empty. The button text switches between an edit label and
                        // an add label depending on whether any contact exists.
                        if (tellist1.size() > 0) {
                            if (!TextUtils.isEmpty(tellist1.get(0).getMobile())) {
                                tv_mb.setText(tellist1.get(0).getMobile());
                            } else {
                                tv_mb.setText(tellist1.get(0).getTel());
                            }
                            tv_tellist.setText("编辑-更多手机/电话/地址");
                        } else {
                            tv_tellist.setText("添加-更多手机/电话/地址");
                        }


                        // A non-empty head picture name is stored in pic and loaded from the
                        // merchant head URL. Otherwise a default company image is loaded from the
                        // exhibition URL.
                        if (!TextUtils.isEmpty(juti.getHeadPic()) && !isFinishing()) {
                            pic = juti.getHeadPic();

                            Glide.with(UserInfoSetActivity.this)
                                    .load(Constans.merchantheadurl + juti.getHeadPic())
                                    .placeholder(R.color.img_loading)
                                    .into(photoImg);
                        } else {
                            Glide.with(UserInfoSetActivity.this)
                                    .load(Constans.exhibitionurl + "qiyetuxiang.png")
                                    .placeholder(R.color.img_loading)
                                    .into(photoImg);
                        }
                        // The area text is built from as many non-empty parts as exist, in order:
                        // province, then province-city, then province-city-area. When the province
                        // is empty, the text is left as it was.
                        if (!TextUtils.isEmpty(juti.getProvince())) {
                            if (!TextUtils.isEmpty(juti.getCity())) {
                                if (!TextUtils.isEmpty(juti.getArea())) {
                                    tv_area.setText(juti.getProvince().toString() + "-"
                                            + juti.getCity().toString() + "-" + juti.getArea().toString());
                                } else {
                                    tv_area.setText(juti.getProvince().toString() + "-" + juti.getCity().toString());
                                }
                            } else {
                                tv_area.setText(juti.getProvince().toString());
                            }
                        }

                    } else {
                        // This exact server message means the session is gone: the login screen is
                        // started and this activity finishes. The toast below still shows for
                        // every failure message.
                        if (juti.getMsg().equals("请先登录系统")) {
                            // 用户没登陆,弹出登录页面
                            startActivity(new Intent(UserInfoSetActivity.this,
                                    LoginActivity.class));
                            finish();
                        }
                        ToastUtils.showCustomToast(UserInfoSetActivity.this, juti.getMsg());
                    }
                } catch (Throwable e) {
                }
            }
        });

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        // The translucent flag lets content draw under the status bar, and SystemStatusManager
        // then paints the top_bar colour behind it; on versions before KitKat nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);

        }
    }

    /*
     * 点击其他区域关闭键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked for hiding the keyboard, and it then goes through the normal
        // Activity dispatch. Other actions go to the window first and fall back to onTouchEvent,
        // matching Activity's own default order.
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
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * on-screen rectangle. For example, a field at (40,200) of size 300x60 keeps the keyboard for
     * a touch at (100,230) but hides it for a touch at (100,300). The comparisons are strict, so a
     * touch exactly on an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {

        // A single update intent is prepared up front. Each text row fills "content" with the
        // current value and "type" with its own code: 10 for name, 1 for product, 2 for intro, 5
        // for fax, 6 for mail, 7 for web and 8 for WAP. Every launch uses request code 1 so
        // onActivityResult reloads the profile.
        Intent intent = new Intent(this, UserInfoUpdateActivity.class);

        switch (v.getId()) {
            case R.id.iv_left:// 返回
                finish();
                break;
            case R.id.info_head_pic://头像
                // Constans.pic_tag is set to 1 before the head popup opens.
                Constans.pic_tag = 1;
                mPopupWindow.showAtLocation(new TextView(this), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.info_merchant_nm:// 企业名称
                if (juti == null) return;
                // A merchant name can only be entered while it is empty. Once it is set, tapping
                // shows ShengJiDialog instead of the editor.
                if (!TextUtils.isEmpty(juti.getMerchantNm().toString())) {
                    shengJiDialog.VipDialog("暂无更改权限" + ",<font color='#cc3333'><b>是否升级</b></font>?", 3);
                    return;
                }
                intent.putExtra("content", juti.getMerchantNm().toString());
                intent.putExtra("type", 10);
                startActivityForResult(intent, 1);
                break;
            case R.id.info_merchant_product:// 主营产品
                if (juti == null) return;
                intent.putExtra("content", juti.getProduct().toString());
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.info_merchant_remo:// 企业简介
                if (juti == null) return;
                intent.putExtra("content", juti.getRemo().toString());
                intent.putExtra("type", 2);
                startActivityForResult(intent, 1);
                break;
            case R.id.info_merchant_tellist:// 电话
                startActivityForResult(new Intent(this, UserInfoTelActivity.class),
                        1);
                break;
            case R.id.userinfo_tellist:// 电话
                startActivityForResult(new Intent(this, UserInfoTelActivity.class),
                        1);
                break;
            case R.id.userinfo_banner:// banner
                startActivityForResult(new Intent(this, UserInfoBannerActivity.class), 1);
                break;
            case R.id.info_merchant_mail:// 邮箱
                if (juti == null) return;
                intent.putExtra("content", juti.getEmail().toString());
                intent.putExtra("type", 6);
                startActivityForResult(intent, 1);
                break;
            case R.id.info_merchant_fax:// 传真
                if (juti == null) return;
                intent.putExtra("content", juti.getFax().toString());
                intent.putExtra("type", 5);
                startActivityForResult(intent, 1);
                break;
            case R.id.info_merchant_web:// 网址
                if (juti == null) return;
                intent.putExtra("content", juti.getUrl().toString());
                intent.putExtra("type", 7);
                startActivityForResult(intent, 1);
                break;
            case R.id.info_merchant_wap:// WAP网址
                if (juti == null) return;
                intent.putExtra("content", juti.getWeburl().toString());
                intent.putExtra("type", 8);
                startActivityForResult(intent, 1);
                break;
            // Industry, tel and banner pages carry no extras, but they also return with code 1 and
            // so trigger a reload.
            case R.id.info_merchant_industry:// 所在行业
                startActivityForResult(new Intent(this,
                        SelectThreeLevelTPActivity.class), 1);
                break;
            case R.id.info_merchant_area:// 设置地区
                // The area popup and its wheels are rebuilt on every tap rather than reused.
                setAreaPop();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These statics carry image paths between this screen, the picture pickers and the
        // clipper. Clearing them here stops a stale path from reaching the next screen that reads
        // them.
        Constans.headUrl = "";
        Constans.clip_picture = "";
    }

    private TypeAdapter typeAdapter;

    /**
     * Banner grid adapter reading userBanners. It shows at most four cells, or one default cell
     * when the list is empty: six banners give 4 cells, two give 2, and none gives 1.
     */
    class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (userBanners.size() > 0) {
                if (userBanners.size() > 4) {
                    return 4;
                } else {
                    return userBanners.size();
                }
            } else {
                return 1;
            }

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
            // A new cell is inflated on every call and convertView is not reused.
            View v = getLayoutInflater().inflate(R.layout.simple_imageview, null);
            ImageView iv = (ImageView) MyUtils.getViewFromVH(v,
                    R.id.iv_simple);
            // Cell height is a 64:9 ratio of the screen width minus 36dp. For example, on a
            // 1080px-wide screen where Dp2Px(36f) returns 108, (1080-108)*9/64 = 8748/64, which
            // integer division truncates to 136px.
            iv.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils
                    .Dp2Px(36f)) * 9 / 64;

            if (userBanners.size() > 0) {
                Glide.with(UserInfoSetActivity.this)
                        .load(Constans.merchanturl + userBanners.get(position).getLogoPic())
                        .placeholder(R.color.img_loading).into(iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping any banner opens the pager over all kept banners, not only the
                        // four shown, starting at the tapped position.
                        String[] image_urls = new String[userBanners.size()];
                        for (int i = 0; i < userBanners.size(); i++) {
                            image_urls[i] = Constans.merchanturl + userBanners.get(i).getLogoPic();
                        }
                        Intent intent = new Intent(UserInfoSetActivity.this, ImagePagerActivity.class);
                        intent.putExtra("image_urls", image_urls);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                });
            } else {
                // With no banners, the single cell shows a fixed default banner, and tapping it
                // opens the pager on that one URL at index 0.
                Glide.with(UserInfoSetActivity.this)
                        .load(Constans.url + "app/qybanner.jpg")
                        .placeholder(R.color.img_loading)
                        .into(iv);

                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] image_urls = new String[1];
                        image_urls[0] = Constans.url + "app/qybanner.jpg";

                        Intent intent = new Intent(UserInfoSetActivity.this, ImagePagerActivity.class);
                        intent.putExtra("image_urls", image_urls);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                });
            }
            return v;
        }
    }

    /**
     * Shared by all three wheels. A province change rebuilds the city list, which rebuilds the
     * district list; a city change rebuilds only the districts; a district change only reads the
     * new district name. The preview label is then rebuilt from the current names.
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

            // For the province named 海外 the district is left out of both the preview and the saved
            // text.
            if (!mCurrentProviceName.equals("海外")) {
                selectcity.setText(mCurrentProviceName + "-" + mCurrentCityName
                        + "-" + mCurrentDistrictName);
            } else {
                selectcity.setText(mCurrentProviceName + "-" + mCurrentCityName);

            }
        }
    };
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;

    private void setAreaPop() {
        // The wheels and preview label are looked up from this new view and stored in fields, so
        // the wheel listener and update methods always work on the popup that is currently open.
        areaView = getLayoutInflater().inflate(R.layout.area_popupwindows, null);
        mViewProvince = (WheelView) areaView.findViewById(R.id.id_province);
        mViewCity = (WheelView) areaView.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) areaView.findViewById(R.id.id_area);
        selectcity = (TextView) areaView.findViewById(R.id.selelect_Nm);


        // 设置可见条目数量
        mViewProvince.setVisibleItems(8);
        mViewCity.setVisibleItems(8);
        mViewDistrict.setVisibleItems(8);
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this,
                mProvinceDatas);
        adapter.setTextSize(12);
        adapter.setTextColor(R.color.color_333333);
        mViewProvince.setViewAdapter(adapter);
        // The province is set before the listeners are attached, so the city and district lists
        // are filled by the explicit updateCities and updateAreas calls below instead of by the
        // listener.
        mViewProvince.setCurrentItem(2);
        // 添加change事件
        mViewProvince.addChangingListener(myOnWheelChangedListener);
        // 添加change事件
        mViewCity.addChangingListener(myOnWheelChangedListener);
        // 添加change事件
        mViewDistrict.addChangingListener(myOnWheelChangedListener);
        updateCities();
        updateAreas();
        // City index 5 and district index 7 are set after the adapters for province index 2 are
        // built; they refer to real entries only if the asset data has that many.
        mViewCity.setCurrentItem(5);
        mViewDistrict.setCurrentItem(7);

        TextView bt_One = (TextView) areaView.findViewById(R.id.tv_area_confirm);
        bt_One.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String area;
                if (!mCurrentProviceName.equals("海外")) {
                    area = mCurrentProviceName + "-" + mCurrentCityName
                            + "-" + mCurrentDistrictName;
                } else {
                    area = mCurrentProviceName + "-" + mCurrentCityName;
                }
                // The server update is sent and the label is changed at once, without waiting for
                // the response.
                postArea();
                tv_area.setText(area);
                areaPop.dismiss();
            }
        });
        areaView.findViewById(R.id.ll_popup).setOnClickListener(new View.OnClickListener() {//点击背景消失
            @Override
            public void onClick(View v) {
                areaPop.dismiss();
            }
        });
        areaView.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {//点击取消消失
            @Override
            public void onClick(View v) {
                areaPop.dismiss();
            }
        });
        areaPop = new PopupWindow(areaView, LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);

        // 这样才能点击PopupWindow以外的地方,使其消失，同时监听器有效
        areaPop.setBackgroundDrawable(new BitmapDrawable());
        areaPop.setAnimationStyle(R.style.mydlgstyle);
        areaPop.showAtLocation(new TextView(this), Gravity.BOTTOM, 0, 0);

    }

    /*
     * 修改地区
     */
    private void postArea() {

        // Type "3" on the update endpoint carries province, city and district. The district is
        // sent even for 海外, where it is left out of the displayed text.
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("type", "3");
        map.put("province", mCurrentProviceName);
        map.put("city", mCurrentCityName);
        map.put("area", mCurrentDistrictName);


        HTTPUtils1.postVolley(this, Constans.operWebUserInfo, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                // The server message is always shown as a toast. A false state with the
                // not-logged-in message opens the login screen, but unlike getData this activity
                // is not finished.
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        ToastUtils.showCustomToast(
                                UserInfoSetActivity.this, jsonObject.getString("msg"));
                        if (!jsonObject.getBoolean("state") && jsonObject.getString("msg").equals("请先登录系统")) {
                            startActivity(new Intent(UserInfoSetActivity.this, LoginActivity.class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        });

    }

    /**
     * Reads the selected province name. It swaps in that province's city list, with a single empty
     * entry when the map has none so the wheel is never empty, moves to the first city and then
     * refreshes the districts.
     */
    private void updateCities() {
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        // 获取所有市区
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        if (cities == null) {
            cities = new String[]{""};
        }
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this,
                cities);
        adapter.setTextSize(12);
        mViewCity.setViewAdapter(adapter);
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    /**
     * 根据当前市，更新地区
     */
    private void updateAreas() {
        // The city name is taken from the map entry of the province chosen in updateCities, so
        // this must run after that name is set.
        int pCurrent = mViewCity.getCurrentItem();
        // 获取市区名
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
        // 获取所有地区
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);

        // A city with no district entry gets a one-item list containing an empty string, so the
        // district wheel still has something to show.
        if (areas == null) {
            areas = new String[]{""};
        }
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this,
                areas);
        adapter.setTextSize(12);
        mViewDistrict.setViewAdapter(adapter);
        mViewDistrict.setCurrentItem(0);
        // 默认地区名字
        if (mDistrictDatasMap.get(mCurrentCityName).length > 0) {
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[0];
        } else {
            mCurrentDistrictName = "";
        }
    }

    /**
     * Province names in asset order. Its index is the province wheel position, and its values are
     * the keys of mCitisDatasMap.
     */
    protected String[] mProvinceDatas;
    /**
     * key - 省 value - 市
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /**
     * key - 市 values - 区
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
    /**
     * Starts empty and is set by initProvinceDatas, updateAreas or the district wheel.
     */
    protected String mCurrentDistrictName = "";

    /**
     * Parses province_data.xml from assets with SAX through XmlParserHandler. It then seeds the
     * current names from the first province, city and district and flattens the tree into
     * mProvinceDatas and the two name maps.
     */
    protected void initProvinceDatas() {
        List<ProvinceModel> provinceList = null;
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
            provinceList = handler.getDataList();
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
            // Each province fills one slot of mProvinceDatas, in the same order as the parsed
            // list.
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
                        DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(),
                                districtList.get(k).getZipcode());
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
            // Any parse or I/O failure is printed, and the arrays and maps keep whatever was
            // filled before it.
            e.printStackTrace();
        }

    }
    /**
     * 设置头像
     */

    private void creatPop() {
        // Builds the head-picture popup once: a background and cancel button that only dismiss, a
        // camera button and an album button. Each source button checks permissions first and
        // dismisses the popup either way.
        View inflate = getLayoutInflater().inflate(R.layout.sex_popupwindows,
                null);
        inflate.findViewById(R.id.v_cancel_bg).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                    }
                });
        inflate.findViewById(R.id.item_popupwindows_camera).setOnClickListener(
                new View.OnClickListener() {// 点击拍照

                    @Override
                    public void onClick(View v) {
                        // The camera path needs both CAMERA and WRITE_EXTERNAL_STORAGE. If either
                        // is missing, both are requested under code 0, and
                        // onRequestPermissionsResult then continues to openCamera.
                        if ((ActivityCompat.checkSelfPermission(UserInfoSetActivity.this, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED)
                                || (ActivityCompat
                                .checkSelfPermission(
                                        UserInfoSetActivity.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED)) {
                            String[] perms = {Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            ActivityCompat.requestPermissions(
                                    UserInfoSetActivity.this, perms,
                                    0);
                        } else {
                            openCamera();
                        }
                        mPopupWindow.dismiss();
                    }
                });
        inflate.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(
                new View.OnClickListener() {// 点击相册

                    @Override
                    public void onClick(View v) {
                        if (ContextCompat
                                .checkSelfPermission(
                                        UserInfoSetActivity.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                            // The album path needs only WRITE_EXTERNAL_STORAGE, requested under
                            // code 1, which onRequestPermissionsResult maps back to opening the
                            // album.
                            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            ActivityCompat.requestPermissions(
                                    UserInfoSetActivity.this, perms,
                                    1);

                        } else {
                            // headUrl is cleared before the picker opens, because onActivityResult
                            // treats a non-empty headUrl after TAKE_PIC_XC as a picked image.
                            Constans.headUrl = "";
                            Intent intent = new Intent(UserInfoSetActivity.this,
                                    PicFloderList_Activity.class);
                            startActivityForResult(intent, Constans.TAKE_PIC_XC);
                        }

                        mPopupWindow.dismiss();
                    }
                });
        inflate.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                    }
                });
        // The background drawable lets a tap outside the popup dismiss it, and mydlgstyle supplies
        // its animation.
        mPopupWindow = new PopupWindow(inflate, LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission request codes 0 and 1 belong to a separate numbering from activity request
        // codes, so code 1 here does not clash with the editor reload code. When every permission
        // is granted, the action the user first tapped is resumed; otherwise a toast asks for the
        // missing permissions.
        if (requestCode == 0) {
            if (MyUtils.verifyPermissions(grantResults)) {
                openCamera();
            } else {
                ToastUtils.showCustomToast(UserInfoSetActivity.this,
                        "请打开相机,存储权限");
            }
        }
        if (requestCode == 1) {
            if (MyUtils.verifyPermissions(grantResults)) {
                Constans.headUrl = "";
                Intent intent = new Intent(UserInfoSetActivity.this, PicFloderList_Activity.class);
                startActivityForResult(intent, Constans.TAKE_PIC_XC);
            } else {
                ToastUtils.showCustomToast(UserInfoSetActivity.this,
                        "请打开存储权限");
            }
        }

    }
    /*
     * 打开相机拍照
     */

    private void openCamera() {

        // The camera writes to a new timestamped JPEG in Constans.DIR_IMAGE. Its path is kept in
        // paths, a MediaStore row pointing at that file is inserted, and the returned content URI
        // is passed as EXTRA_OUTPUT so the camera app saves the full image there.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        new File(Constans.DIR_IMAGE).mkdirs();
        File file = new File(Constans.DIR_IMAGE,
                System.currentTimeMillis() + ".jpg");
        paths = file.getPath();
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        Uri uri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, Constans.TAKE_PIC_XJ);
        mPopupWindow.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every editor, tel, banner and industry screen returns with code 1, so any of them
        // triggers a full profile reload, whatever the result code.
        if (requestCode == 1) {
            getData();
        }
        // After a successful camera shot, the file path is passed on through Constans.headUrl and
        // the clipper opens with kuan and gao both set to 1.
        if (requestCode == Constans.TAKE_PIC_XJ && !TextUtils.isEmpty(paths) && resultCode == Activity.RESULT_OK) {

            Constans.headUrl = paths;
            Intent intent = new Intent(this, ClipImageActivity.class);
            intent.putExtra("kuan", 1);
            intent.putExtra("gao", 1);
            startActivityForResult(intent, Constans.CLIP_PIC);
        }
        // For the album, the picker is expected to leave the chosen path in Constans.headUrl. An
        // empty value means nothing was picked, and the clip step is skipped.
        if (requestCode == Constans.TAKE_PIC_XC && !Constans.headUrl.equals("")) {
            Intent intent = new Intent(this, ClipImageActivity.class);

            intent.putExtra("kuan", 1);
            intent.putExtra("gao", 1);
            startActivityForResult(intent, Constans.CLIP_PIC);

        }

        //裁切头像

        if (requestCode == Constans.CLIP_PIC) {
            // Once clipping returns, headUrl is cleared. A non-empty clip_picture is shown as a
            // local file and uploaded. Otherwise the server picture in pic is reloaded, or a grey
            // colour is shown when there is none.
            Constans.headUrl = "";

            if (!Constans.clip_picture.equals("") && Constans.clip_picture != null) {

                Glide.with(this)
                        .load("file://" + Constans.clip_picture)
                        .placeholder(R.color.img_loading)
                        .into(photoImg);
                postHeadPic();
            } else if (pic != null && !pic.equals("")) {
                Glide.with(this)
                        .load(Constans.merchantheadurl + pic)
                        .placeholder(R.color.img_loading)
                        .into(photoImg);
            } else {
                photoImg.setImageResource(R.color.color_cccccc);
            }
        }

    }

    /**
     * 上传图片
     */
    private void postHeadPic() {
        // Sends a multipart update of type "9" with the token, the current server name in headPic
        // and the clipped image file. Only the server message is shown; pic is not updated here.
        MyPostUtil postUtil = new MyPostUtil();
        postUtil.pS("token", SPrefUtils.getToken());
        postUtil.pS("type", "9");
        postUtil.pS("headPic", pic);
        postUtil.pF("file", MyUtils.getImageFileFromPath(Constans.clip_picture));
        postUtil.post(Constans.operWebUserInfo, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String json, int code) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    ToastUtils.showCustomToast(UserInfoSetActivity.this,
                            jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, 1, this, true);
    }


}
