/*
 * Builds the home screen's category tabs: a ViewPager bound to a SlidingTabLayout, a search bar
 * whose target depends on the current page, a pop-up grid of all tabs, camera and map shortcuts,
 * and a city label. Two label arrays drive everything: titles gives one pager page per label, and
 * title adds the trailing "识图" entry for the grid. Both are rebuilt from the "menusort" preference
 * in initUI, and again in onResume when the "isOnResume" flag is "1". The city comes from a GPS
 * fix reverse-geocoded on a worker thread, with a Volley request as fallback, and is shared
 * through StoneApplication, Constans and the "locatcity" preference. initUI finds every view
 * through mlayout, so onCreateView must have run first.
 */
package com.stone.mainTabFragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.chanqumap.activitys.MarketMapActivity;
import com.stone.activitysAndInnerFragments.shitu.TakePhotoActivity;
import com.stone.app.StoneApplication;
import com.stone.base.BaseFragment;
import com.stone.citypicker.CityPickerActivity;
import com.stone.history.AllHistoryActivity;
import com.stone.history.QiyeShangquanHistoryActivity;
import com.stone.shouye.DiaokeFragment;
import com.stone.shouye.EnterpriseFragment;
import com.stone.shouye.FaxianTabFragment;
import com.stone.shouye.GriateItemFragment;
import com.stone.shouye.JingzhuangFragment;
import com.stone.shouye.JixieItemFragment;
import com.stone.shouye.MarbleItemFragment;
import com.stone.shouye.MarketFragment;
import com.stone.shouye.QiyeShangquanFragment;
import com.stone.shouye.QuartzFragment;
import com.stone.shouye.ShouyeFragment;
import com.stone.shouye.StoneFragment;
import com.stone.shouye.TejiaFragment;
import com.stone.shouye.UPMarqueeView;
import com.stone.shouye.VrFragment;
import com.stone.shouye.WuliuFragment;
import com.stone.shouye.ZhanhuiFragment;
import com.stone.urtils.CommonPop;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.PermissionDialog;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.ToastUtils;
import com.stone.usercenter.MenuSortActivity;
import com.seldalix.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TablayoutFragment extends BaseFragment {


    /**
     * Root view inflated in onCreateView; initUI and setViews look up all child views through it.
     */
    private View mlayout;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Host activity, set in onAttach; its support FragmentManager backs each MyAdapter built in
     * initUI and onResume.
     */
    private MainActivity mainActivity;
    private MyAdapter adapter;
    private TextView tvTitle, locatCity;
    private RelativeLayout relativeLayout;
    private UPMarqueeView upMarqueeView;
    private CommonPop popupWindow;
    /**
     * Anchor view the tab pop-up drops down from; assigned in initUI, so tabPopuWindow works only
     * after initUI.
     */
    private View underLine;
    /**
     * Pager labels, where array index equals page position; MyAdapter, setViewPager, the search
     * click and onPageSelected all index into it.
     */
    private String[] titles = {"推荐", "大理石", "花岗岩", "人造石", "市场", "厂家", "雕刻", "特价", "石库", "VR", "资讯", "精装", "机械", "物流", "展会", "商圈"};
    /**
     * Grid labels: the same order as titles plus a final "识图" entry, so its length is
     * titles.length + 1 whenever both are rebuilt together.
     */
    private String[] title = {"推荐", "大理石", "花岗岩", "人造石", "市场", "厂家", "雕刻", "特价", "石库", "VR", "资讯", "精装", "机械", "物流", "展会", "商圈", "识图"};
    /**
     * Both location fields are set only by getLocation, so they stay null until location
     * permission is granted and getLocation runs.
     */
    private LocationManager locationManager;
    private LocationListener locationListenerGPS;
    private AppBarLayout appBarLayout;
    /**
     * Collapsed-bar search icon; shown only once the app bar has scrolled up by at least Dp2Px(85)
     * pixels.
     */
    private ImageView imgSearch;

    /**
     * Extra value for AllHistoryActivity, chosen per label in the search click; a label with no
     * case keeps the value from the previous click.
     */
    private int isMenu = 0;//跳转入搜索

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mlayout = getActivity().getLayoutInflater().inflate(R.layout.fragment_home_tablayout, container, false);
        return mlayout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws ClassCastException if the fragment is attached to any activity other than
        // MainActivity.
        this.mainActivity = (MainActivity) context;
    }

    /**
     * 设置viewPager到某一页，找不到该页时不切换
     *
     * @param pageName
     */
    public void setViewPager(String pageName) {
        // Null or empty names return at once, leaving the page unchanged.
        if (TextUtils.isEmpty(pageName)) return;
        // Linear search over titles; the first equal label wins, and -1 means no match.
        int index = -1;
        for (int i = 0; i < titles.length; i++) {
            if (titles[i].equals(pageName)) {
                index = i;
                break;
            }
        }
        if (index < 0) return;
        // Selecting tab 0 first means the second call always moves from page 0 to index, even when
        // index is already the current page; for index 0 both calls target the same page.
        tabLayout.setCurrentTab(0);
        tabLayout.setCurrentTab(index);
    }

    private void tabPopuWindow() {
        // A new pop-up and grid are built on every call, so the grid always reflects the current
        // title array.
        View tabMoresView = getActivity().getLayoutInflater().inflate(R.layout.tabpopuwindow, null);
        // Makes the sort-menu row visible in the pop-up layout; its click handler is attached
        // further down.
        tabMoresView.findViewById(R.id.ll_sortmenu).setVisibility(View.VISIBLE);
        GridView gridView = (GridView) tabMoresView.findViewById(R.id.grid_tab);
        gridView.setAdapter(new TabAdapter());
        View tabPopView=tabMoresView.findViewById(R.id.view_tabpop);
        // Full width, with the height wrapping the grid.
        CommonPop tabPop = new CommonPop(tabMoresView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //给popuwindow设定动画
        tabPop.setAnimationStyle(R.style.mydlgstyle);
        // Transparent background combined with focusable=true lets the pop-up take touches until
        // it is dismissed.
        tabPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tabPop.setOutsideTouchable(false);
        tabPop.setFocusable(true);
        //显示在下划线视图的下方
        tabPop.showAsDropDown(underLine);
        //选项点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first means every choice, including a permission request, closes the
                // pop-up.
                tabPop.dismiss();
                // Grid positions below titles.length are pager pages of the same index. The one
                // after them is the trailing "识图" entry.
                if (position < titles.length) {
                    viewPager.setCurrentItem(position);
                } else if (position == titles.length) {
                    // Both camera and storage must be
                    // granted. Otherwise they are requested under code 0, and
                    // onRequestPermissionsResult opens TakePhotoActivity once they are granted.
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        requestPermissions(PERMISSIONS, 0);
                    } else {
                        startActivity(new Intent(getContext(), TakePhotoActivity.class));
                    }
                }
            }
        });
        //选项消失点击事件
        tabPopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the view_tabpop area only closes the pop-up, without changing the page.
                tabPop.dismiss();
            }
        });
        //菜单排序点击事件
        tabMoresView.findViewById(R.id.ll_sortmenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabPop.dismiss();
                startActivity(new Intent(getContext(), MenuSortActivity.class));
                // The host activity is finished after MenuSortActivity starts, so returning does
                // not land on a screen with the old tab order.
                getActivity().finish();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Both fields are null unless getLocation ran, so this removes the GPS listener only when
        // one was registered.
        if (null != locationManager && null != locationListenerGPS) {
            locationManager.removeUpdates(locationListenerGPS);
        }
        super.onDestroyView();
    }

    @Override
    public void initUI() {
        // Wires the header views and listeners, applies any saved tab order, builds the pager, and
        // then runs the location-permission flow.
        relativeLayout = (RelativeLayout) mlayout.findViewById(R.id.rl_search_all);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label of the current pager page chooses the target: "商圈" opens its own
                // history screen, and every other label opens AllHistoryActivity.
                if (titles[viewPager.getCurrentItem()].equals("商圈")) {
                    startActivity(new Intent(getContext(), QiyeShangquanHistoryActivity.class));
                } else {
                    Intent intent = new Intent(getContext(), AllHistoryActivity.class);
                    // Maps the current label to the isMenu extra; for example, "市场" sends 4, "厂家"
                    // sends 2 and "推荐" sends 0.
                    switch (titles[viewPager.getCurrentItem()]) {
                        case "精装":
                            isMenu = 0;
                            break;
                        case "大理石":
                            isMenu = 0;
                            break;
                        case "花岗岩":
                            isMenu = 0;
                            break;
                        case "人造石":
                            isMenu = 0;
                            break;
                        case "市场":
                            isMenu = 4;
                            break;
                        case "展会":
                            isMenu = 0;
                            break;
                        case "厂家":
                            isMenu = 2;
                            break;
                        case "雕刻":
                            isMenu = 0;
                            break;
                        case "特价":
                            isMenu = 5;
                            break;
                        case "石库":
                            isMenu = 1;
                            break;
                        case "VR":
                            isMenu = 3;
                            break;
                        case "资讯":
                            isMenu = 11;
                            break;
                        case "机械":
                            isMenu = 6;
                            break;
                        case "推荐":
                            isMenu = 0;
                            break;
                        case "物流":
                            isMenu = 7;
                            break;
                    }
                    // AllHistoryActivity receives the mapped value under the key "isMenu".
                    intent.putExtra("isMenu", isMenu);
                    startActivity(intent);
                }
            }
        });
        mlayout.findViewById(R.id.img_takephoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same check as the grid's "识图" entry: the camera screen opens directly only when
                // both permissions are held, otherwise they are requested under code 0.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    requestPermissions(PERMISSIONS, 0);
                } else {
                    startActivity(new Intent(getContext(), TakePhotoActivity.class));
                }
            }
        });
        underLine = mlayout.findViewById(R.id.view_underline);
        mlayout.findViewById(R.id.img_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastDoubleClick makes rapid repeat taps return early, so two pop-ups are not
                // stacked.
                if (CommonUtils.isFastDoubleClick()) return;
                tabPopuWindow();
            }
        });
        mlayout.findViewById(R.id.rl_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastDoubleClick()) return;
                startActivity(new Intent(getContext(), MarketMapActivity.class));
            }
        });
        mlayout.findViewById(R.id.rl_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 22 is sent, but onActivityResult tests resultCode against 22 and
                // never reads the request code.
                startActivityForResult(new Intent(getContext(), CityPickerActivity.class), 22);
            }
        });
        imgSearch = (ImageView) mlayout.findViewById(R.id.img_tab_more);
        appBarLayout = (AppBarLayout) mlayout.findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset i is 0 when fully expanded and grows negative while collapsing; if
                // Dp2Px(85) returns 255, then an offset of -300 shows the icon and -100 hides it.
                if (i <= -MyUtils.Dp2Px(85.0F)) {
                    imgSearch.setVisibility(View.VISIBLE);
                    // A fresh click listener is set on every offset change while collapsed;
                    // tapping it simulates a click on the search bar, so it follows the same
                    // per-tab routing.
                    imgSearch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            relativeLayout.performClick();
                        }
                    });
                } else {
                    imgSearch.setVisibility(View.GONE);
                }
            }
        });

        locatCity = (TextView) mlayout.findViewById(R.id.tv_city);
        // Shows the saved city if there is one, otherwise "定位中" until a location result arrives.
        if (TextUtils.isEmpty(SPrefUtils.getString("locatcity", ""))) {
            locatCity.setText("定位中");
        } else {
            locatCity.setText(SPrefUtils.getString("locatcity", ""));
        }
        tabLayout = (SlidingTabLayout) mlayout.findViewById(R.id.tablelayout);
        tvTitle = (TextView) mlayout.findViewById(R.id.tv_title);
        upMarqueeView = (UPMarqueeView) mlayout.findViewById(R.id.upmarqueeview_home);
        viewPager = (ViewPager) mlayout.findViewById(R.id.viewpager_home_main);
        // A custom order is used only when "ismenusort" is "on" and "menusort" is a non-empty
        // comma list of at most 17 labels. Otherwise the default arrays are kept.
        if (SPrefUtils.getString("ismenusort", "").equals("on") && !TextUtils.isEmpty(SPrefUtils.getString("menusort", ""))) {
            String[] sort_temp = SPrefUtils.getString("menusort", "").split(",");
            // A stored list of more than 17 labels is ignored, and the default arrays stay in
            // place.
            if (sort_temp.length <= 17) {
                ArrayList<String> tab = new ArrayList<>();
                ArrayList<String> tab_fragment = new ArrayList<>();
                // "推荐" is always page 0 and "识图" always comes last in title only. Any copies of
                // them inside the stored list are dropped, so with 17 stored labels that include
                // both, 15 remain in between. Example: "特价,推荐,VR,识图" gives titles [推荐, 特价, VR] and
                // title [推荐, 特价, VR, 识图].
                tab.add("推荐");
                tab_fragment.add("推荐");
                for (int i = 0; i < sort_temp.length; i++) {
                    if (!sort_temp[i].equals("推荐") && !sort_temp[i].equals("识图")) {
                        tab.add(sort_temp[i]);
                        tab_fragment.add(sort_temp[i]);
                    }
                }
                tab.add("识图");
                // Both arrays must be replaced before MyAdapter is created, because the adapter
                // sizes its fragment array from titles.length at construction.
                titles = tab_fragment.toArray(new String[tab_fragment.size()]);
                title = tab.toArray(new String[tab.size()]);
            }
        }
        adapter = new MyAdapter(mainActivity.getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeps all 16 pages alive, so switching tabs never recreates a page's fragment.
        viewPager.setOffscreenPageLimit(15);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Labels outside the listed ones show "搜索" plus the label; for example, "市场" shows
                // "搜索市场", while "大理石" shows the fixed slogan.
                if (!titles[i].equals("推荐") && !title[i].equals("展会") && !title[i].equals("大理石") && !title[i].equals("花岗岩") && !title[i].equals("雕刻") &&
                        !title[i].equals("人造石") && !title[i].equals("精装")) {
                    tvTitle.setText("搜索" + titles[i]);
                } else {
                    tvTitle.setText("找石材就上石材宝");
                }
                // Only page 0 can show the keyword marquee, and only when "productGjc" holds more
                // than one character.
                if (i == 0) {
                    if (SPrefUtils.getString("productGjc", "").length() > 1) {
                        tvTitle.setVisibility(View.GONE);
                        upMarqueeView.setVisibility(View.VISIBLE);
                        upMarqueeView.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view) {
                                Intent intent = new Intent(getContext(), AllHistoryActivity.class);
                                intent.putExtra("isMenu", 0);
                                // keywordAt maps the clicked marquee position back to a keyword by
                                // skipping empty entries, the same way setViews skipped them when
                                // it built the views.
                                intent.putExtra("productGjc", keywordAt(position));
                                startActivity(intent);
                            }
                        });
                    } else {
                        tvTitle.setVisibility(View.VISIBLE);
                        upMarqueeView.setVisibility(View.GONE);
                    }
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    upMarqueeView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Binds the tab strip to the pager; the tab labels come from the adapter's getPageTitle,
        // that is, from titles.
        tabLayout.setViewPager(viewPager);
        // Moving to tab 1 and back to 0 makes the pager report a change to page 0, so
        // onPageSelected(0) sets the title and marquee; selecting 0 while already on 0 would
        // report no change.
        tabLayout.setCurrentTab(1);
        tabLayout.setCurrentTab(0);
        // First launch only: "isPermission" is set to "true" right after the dialog is created, so
        // the explanation dialog is never built again, whatever the user chooses.
        if (TextUtils.isEmpty(SPrefUtils.getString("isPermission", ""))) {
            final Dialog dialog = new PermissionDialog(getContext(), "石材宝需要申请定位权限以便您能通过定位获取附近的厂家、市场等信息。拒绝不影响使用其他服务。").getDialog();
            dialog.findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        //有权限
                        getLocation();
                    } else {
                        //无权限
                        String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,};
                        // Request code 5 is handled in onRequestPermissionsResult, which calls
                        // getLocation only if every permission was granted.
                        requestPermissions(PERMISSIONS, 5);
                    }
                }
            });
            SPrefUtils.setString("isPermission", "true");
        } else {
            // Later launches neither show the dialog nor ask again; location is read only if both
            // permissions are already held.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                //有权限
                getLocation();
                // The network lookup runs in addition to GPS only when no city has been saved yet.
                if (TextUtils.isEmpty(SPrefUtils.getString("locatcity", "")))
                    getNetWorkLocation();
            }
        }
    }


    /**
     * Uses the last known GPS fix if there is one; otherwise it registers the listener for updates
     * every 1 s or 1 m. The listener is kept in a field so that updateLocation and onDestroyView
     * can remove it.
     */
    private void getLocation() {
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        locationListenerGPS = new LocationListener() {
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }

            @Override
            public void onLocationChanged(Location location) {
                // Each non-null fix goes through updateLocation; the listener stays registered
                // until a geocode fully succeeds.
                if (location != null) {
                    updateLocation(location);
                }
            }
        };
        // getSystemService can return null, in which case neither the last fix nor updates are
        // requested.
        if (null != locationManager) {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            //判断是否为空
            if (location != null) {
                updateLocation(location);
            } else {
                //监视地理位置变化   第一个参数是位置提供者，第二个参数是时间，这里是1秒，第三个参数是位置移动的距离，这里是1米
                //第四个参数是  监听位置移动变化
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, locationListenerGPS);
            }
        }
    }

    /**
     * Returns Build.MANUFACTURER in lower case, or "unknown" when it is null or empty.
     */
    public String getPhoneBrand() {
        String brand = android.os.Build.MANUFACTURER;
        if (null != brand && brand.length() > 0) {
            return brand.toLowerCase();
        }
        return "unknown";
    }

    /**
     * Matches substrings against the lower-cased brand string returned by getPhoneBrand.
     */
    public boolean isHuaWei() {
        String phoneBrand = getPhoneBrand();
        return phoneBrand.contains("HUAWEI") || phoneBrand.contains("OCE")
                || phoneBrand.contains("huawei") || phoneBrand.contains("honor");
    }

    /**
     * 更新GPS坐标信息
     *
     * @param location
     */
    private void updateLocation(final Location location) {

        // Geocoder.getFromLocation blocks on I/O, so the whole lookup runs on a new thread, and
        // only the label change is posted to the UI thread.
        if (null != location) {
            new Thread() {
                @Override
                public void run() {
                    //保存经纬度
                    StoneApplication.getInstance().setLon(location.getLongitude());
                    StoneApplication.getInstance().setLat(location.getLatitude());
                    //反地理编码，实现经纬度到城市、省份的转换
                    Geocoder gc = new Geocoder(getContext(), Locale.getDefault());
                    List<Address> locationList = null;
                    try {
                        // At most one address is requested for the fix.
                        locationList = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        // An empty result falls back to the network lookup, and the GPS listener
                        // stays registered.
                        if (locationList.size() > 0) {
                            // Province, city and district must all be non-empty; if any is
                            // missing, nothing is stored and the listener stays registered, so a
                            // later fix retries.
                            if (!TextUtils.isEmpty(locationList.get(0).getAdminArea()) && !TextUtils.isEmpty(locationList.get(0).getLocality()) && !TextUtils.isEmpty(locationList.get(0).getSubLocality())) {
                                StoneApplication.setProvince(locationList.get(0).getAdminArea());//获取省
                                StoneApplication.setCity(locationList.get(0).getLocality());//获取市
                                StoneApplication.setArea(locationList.get(0).getSubLocality());//获取区
                                // Stores the three parts joined with "-", in the order
                                // province-city-district.
                                StoneApplication.getInstance().setLocatecity(locationList.get(0).getAdminArea() + "-" + locationList.get(0).getLocality() + "-" + locationList.get(0).getSubLocality());
                                Constans.locatCity = StoneApplication.getCity();
                                Constans.locatProvince = StoneApplication.getProvince();
                                // The label is changed only when no city was saved or the saved
                                // one differs from the new locality; otherwise it already shows
                                // the right city.
                                if (TextUtils.isEmpty(SPrefUtils.getString("locatcity", "")) || !SPrefUtils.getString("locatcity", "").equals(locationList.get(0).getLocality())) {
                                    final Activity activity = getActivity();
                                    // getActivity is null once the fragment is detached, and then
                                    // the label update is skipped while the values below are still
                                    // saved.
                                    if (activity != null) activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            locatCity.setText(StoneApplication.getCity());
                                        }
                                    });
                                }
                                // The saved city is overwritten on every successful geocode, even
                                // when it is unchanged.
                                SPrefUtils.setString("locatcity", locationList.get(0).getLocality());
                                // After one full geocode, further GPS updates are stopped.
                                if (null != locationManager && null != locationListenerGPS) {
                                    locationManager.removeUpdates(locationListenerGPS);
                                }
                            }
                        } else {
                            getNetWorkLocation();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // An I/O failure in the geocoder also falls back to the network lookup,
                        // which is called from this worker thread.
                        getNetWorkLocation();
                    }
                }
            }.start();
        }
    }

    /**
     * Asks the server for the city over Volley. The response must have "state" true and a "city"
     * array, where index 0 is the province and index 1 is the city, and "0" stands for unknown.
     * For example, ["0","X"] sets the province to "", the city to "X" and the label to "X".
     */
    public void getNetWorkLocation() {
        MyUtils.getMap();
        HTTPUtils1.getVolley(getContext(), Constans.queryAppWebLoactionCity, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getBoolean("state")) {
                        JSONArray array = object.getJSONArray("city");
                        String[] citys = new String[array.length()];
                        for (int i = 0; i < array.length(); i++) {
                            citys[i] = array.getString(i);
                        }
                        // With fewer than two entries, nothing is changed.
                        if (citys.length > 1) {
                            if (!citys[0].equals("0")) {
                                StoneApplication.setProvince(citys[0]);
                            } else {
                                StoneApplication.setProvince("");
                            }
                            if (!citys[1].equals("0")) {
                                StoneApplication.setCity(citys[1]);
                                // Only the label and StoneApplication are updated here; the
                                // "locatcity" preference is left as it was.
                                locatCity.setText(citys[1]);
                            } else {
                                StoneApplication.setCity("");
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network errors are ignored, leaving the label as it is.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * Marquee item views, filled by setViews and passed to upMarqueeView in onResume.
     */
    private List<View> views = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // "1" asks for a rebuild of the tabs; the rebuild and the reset of the flag to "0" happen
        // only when a custom order is on and non-empty.
        if (SPrefUtils.getString("isOnResume", "0").equals("1")) {
            if (SPrefUtils.getString("ismenusort", "").equals("on") && !TextUtils.isEmpty(SPrefUtils.getString("menusort", ""))) {
                if (!TextUtils.isEmpty(SPrefUtils.getString("menusort", ""))) {
                    String[] sort_temp = SPrefUtils.getString("menusort", "").split(",");
                    if (sort_temp.length <= 17) {
                        ArrayList<String> tab = new ArrayList<>();
                        ArrayList<String> tab_fragment = new ArrayList<>();
                        tab.add("推荐");
                        tab_fragment.add("推荐");
                        for (int i = 0; i < sort_temp.length; i++) {
                            if (!sort_temp[i].equals("推荐") && !sort_temp[i].equals("识图")) {
                                tab.add(sort_temp[i]);
                                tab_fragment.add(sort_temp[i]);
                            }
                        }
                        tab.add("识图");
                        titles = tab_fragment.toArray(new String[tab_fragment.size()]);
                        title = tab.toArray(new String[tab.size()]);
                    }
                }
                // The old page views are removed and the old adapter's fragment array is dropped
                // before a new adapter is sized from the rebuilt titles.
                viewPager.removeAllViews();
                viewPager.removeAllViewsInLayout();
                adapter.destoryFragments();
                adapter = new MyAdapter(mainActivity.getSupportFragmentManager());
                viewPager.setAdapter(adapter);
                // Same limit as in initUI, so all rebuilt pages stay alive.
                viewPager.setOffscreenPageLimit(15);
                // Rebinding refreshes the tab strip's labels from the new adapter.
                tabLayout.setViewPager(viewPager);
                SPrefUtils.setString("isOnResume", "0");
            }
        }
        // Constans.locatCity, set by updateLocation or the city picker, overrides whatever the
        // label shows when it is non-empty.
        if (null != locatCity && !TextUtils.isEmpty(Constans.locatCity)) {
            locatCity.setText(Constans.locatCity);
        }
        // On page 0 the marquee is rebuilt from "productGjc" on every resume, so newly saved
        // keywords appear.
        if (viewPager.getCurrentItem() == 0) {
            if (SPrefUtils.getString("productGjc", "").length() > 1) {
                tvTitle.setVisibility(View.GONE);
                upMarqueeView.setVisibility(View.VISIBLE);
                // setViews only appends, so the list is cleared first to avoid duplicate items.
                views.clear();
                setViews();
                upMarqueeView.setViews(views);
                upMarqueeView.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view) {
                        Intent intent = new Intent(getContext(), AllHistoryActivity.class);
                        intent.putExtra("isMenu", 0);
                        intent.putExtra("productGjc", keywordAt(position));
                        startActivity(intent);
                    }
                });
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                upMarqueeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The null check allows calls before initUI has found the label; such calls change nothing.
     */
    public void setCity(String city) {
        if (locatCity != null) {
            locatCity.setText(city);
        }
    }

    /**
     * Builds one item view for each of the first five comma entries that is not empty; for
     * example, "a,,b" gives two views, "a" and "b", and seven non-empty entries give five.
     */
    private void setViews() {
        if (TextUtils.isEmpty(SPrefUtils.getString("productGjc", ""))) {
            return;
        }
        String[] productArr = SPrefUtils.getString("productGjc", "").split(",");
        int index = 5;
        if (productArr.length <= 5) {
            index = productArr.length;
        }
        for (int i = 0; i < index; i++) {
            if (!TextUtils.isEmpty(productArr[i])) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.item_gundong_search, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_webnews_content1);
                textView.setText(productArr[i]);
                views.add(view);
            }
        }

    }

    /**
     * Returns the keyword at position, counting only non-empty comma entries; for example, "a,,b"
     * gives "b" for position 1 and "" for position 2.
     */
    private String keywordAt(int position) {
        String[] productArr = SPrefUtils.getString("productGjc", "").split(",");
        int count = 0;
        for (int i = 0; i < productArr.length; i++) {
            if (!TextUtils.isEmpty(productArr[i])) {
                if (count == position) return productArr[i];
                count++;
            }
        }
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 22 refreshes the label from Constans.locatCity; other results leave it
        // unchanged.
        if (resultCode == 22) {
            locatCity.setText(Constans.locatCity);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 0 is the camera-and-storage request from the camera icon and the grid's "识图" entry.
        if (requestCode == 0) {
            if (MyUtils.verifyPermissions(grantResults)) {
                startActivity(new Intent(getContext(), TakePhotoActivity.class));
            } else {
                ToastUtils.showCustomToast(getContext(), "请打开相册,存储权限");
            }
        }
        // Codes 1, 2 and 3 each open the dialer on a different Constans number when granted, and
        // show a toast otherwise.
        if (requestCode == 1) {
            if (MyUtils.verifyPermissions(grantResults)) {
                Uri uri = Uri.parse("tel:" + Constans.serviceTel);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                getContext().startActivity(intent);
            } else {
                ToastUtils.showCustomToast(mainActivity, "请打开电话权限");
            }
        }
        if (requestCode == 2) {
            if (MyUtils.verifyPermissions(grantResults)) {
                Uri uri = Uri.parse("tel:" + Constans.adTel);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                getContext().startActivity(intent);
            } else {
                ToastUtils.showCustomToast(mainActivity, "请打开电话权限");
            }
        }
        if (requestCode == 3) {
            if (MyUtils.verifyPermissions(grantResults)) {
                Uri uri = Uri.parse("tel:" + Constans.caigouTel);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                getContext().startActivity(intent);
            } else {
                ToastUtils.showCustomToast(mainActivity, "请打开电话权限");
            }

        }
        // Code 4 opens the market map whatever the grant results are.
        if (requestCode == 4) {
            startActivity(new Intent(getContext(), MarketMapActivity.class));
        }
        if (requestCode == 5) {
            // Code 5 is the location request from the first-launch dialog; if it is denied, the
            // label keeps "定位中" or the saved city.
            if (MyUtils.verifyPermissions(grantResults)) {
                getLocation();
            }
        }
    }

    /**
     * Returns the pager to page 0; it does nothing before initUI or when page 0 is already shown.
     */
    public void setMainView() {
        if (viewPager != null && viewPager.getCurrentItem() != 0)
            viewPager.setCurrentItem(0);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * One page per entry in titles, counted when the adapter is made. Page 0 is always ShouyeFragment, and
     * other pages are created from their label.
     */
    class MyAdapter extends FragmentPagerAdapter {
        /**
         * Sized once from titles.length, so reordering titles later needs a new adapter, which is
         * what onResume builds.
         */
        private Fragment[] fragments = new Fragment[titles.length];

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            if (i == 0) {
                fragments[i] = new ShouyeFragment();
            } else {
                // Each call creates a new fragment for the slot; FragmentPagerAdapter calls
                // getItem only when the FragmentManager has no fragment tagged with this item's
                // id.
                switch (titles[i]) {
                    case "精装":
                        fragments[i] = new JingzhuangFragment();
                        break;
                    case "大理石":
                        fragments[i] = new MarbleItemFragment();
                        break;
                    case "花岗岩":
                        fragments[i] = new GriateItemFragment();
                        break;
                    case "人造石":
                        fragments[i] = new QuartzFragment();
                        break;
                    case "市场":
                        fragments[i] = new MarketFragment();
                        break;
                    case "展会":
                        fragments[i] = new ZhanhuiFragment();
                        break;
                    case "厂家":
                        fragments[i] = new EnterpriseFragment();
                        break;
                    case "雕刻":
                        fragments[i] = new DiaokeFragment();
                        break;
                    case "特价":
                        fragments[i] = new TejiaFragment();
                        break;
                    case "石库":
                        fragments[i] = new StoneFragment();
                        break;
                    case "VR":
                        fragments[i] = new VrFragment();
                        break;
                    case "资讯":
                        fragments[i] = new FaxianTabFragment();
                        break;
                    case "机械":
                        fragments[i] = new JixieItemFragment();
                        break;
                    case "物流":
                        fragments[i] = new WuliuFragment();
                        break;
                    case "商圈":
                        fragments[i] = new QiyeShangquanFragment();
                        break;
                }
            }
            return fragments[i];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        public void destoryFragments() {
            fragments = null;
        }

        @Override
        public long getItemId(int position) {
            // The id is the label's hash, so the fragment tag follows the label rather than the
            // position, and after reordering, a label finds the fragment already made for it.
            return titles[position].hashCode();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever the data set
            // changes.
            return POSITION_NONE;
        }
    }

    /**
     * Feeds the pop-up grid with one cell per entry of title, so the grid has one more cell than
     * there are pager pages.
     */
    class TabAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return title.length;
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
            View view = convertView;
            // Recycles convertView when the grid supplies one and inflates item_tabpop only
            // otherwise.
            if (view == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.item_tabpop, null);
            }
            TextView textView = (TextView) MyUtils.getViewFromVH(view, R.id.tv_tabpop);
            textView.setText(title[position]);
            return view;
        }
    }

    /**
     * 滑动监听接口
     */
    public interface PageListener {
        /**
         * Single callback that receives the index of the current page.
         */
        void setPages(int currentPage);
    }
}
