/*
 * Lets a user compose and publish a supply/demand post: body text, optional title, type, position
 * category, location, a comment toggle, and up to a preference-set number of pictures or one
 * video. Selected media paths live in the static list Constans.publish_pics, while picList mirrors
 * it for the grid and may end with the "12345" entry that renders as the add tile. Publishing
 * validates the form, fetches temporary OSS credentials when media exist, uploads each file on a
 * background thread, and posts the post once every upload has succeeded. Unsent work is cached in
 * SPrefUtils keys led by "savePublic" and restored in onResume. Named drafts are kept as a JSON
 * list under "draftsArray", at most ten per user.
 */
package com.stone.community;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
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
import com.stone.bean.DraftsBean;
import com.stone.locatecity.CityModel;
import com.stone.locatecity.DistrictModel;
import com.stone.locatecity.ProvinceModel;
import com.stone.locatecity.XmlParserHandler;
import com.stone.menu.LoginActivity;
import com.stone.picture.ImagePagerActivity;
import com.stone.picture.PicFloderList_Activity;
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

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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

public class CommunityPublishActivity extends Activity implements OnClickListener {

    /**
     * Request code for the camera permission set (camera, storage, audio); matched in
     * onRequestPermissionsResult to relaunch the camera screen once granted.
     */
    private static final int PERMISSON_REQUESTCODEXJ = 0;
    /**
     * Request code for the storage permission asked before opening the album picker; matched in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSON_REQUESTCODEXC = 1;
    /**
     * Shows the post type name returned from SelectStoneCircleType; its text goes into drafts, the
     * unsent cache and the "tpNm" request parameter.
     */
    private TextView tv_type;
    /**
     * Position category id returned with result code 98; sent as "position" and passed back to
     * SelectTypeActivity as the "tp" extra so it can show the current choice.
     */
    private int tp;
    /**
     * Comment toggle; its listener keeps tongbuId at 1 when checked and 2 when unchecked.
     */
    private Switch tv_tongbu;
    /**
     * Media source popup (camera, album, cancel) built once in mapPop and shown from the add tile.
     */
    private PopupWindow mPopupWindow;
    /**
     * Bottom popup holding the three province/city/district wheels, built in setAreaPop.
     */
    private PopupWindow areaPop;
    /**
     * Holds the publish request parameters; filled in getAddTopic and sent by uploadData, possibly
     * after the uploads finish on another thread.
     */
    private MyPostUtil myPostUtil;
    private RecyclerView recyclerView;
    /**
     * Created lazily by the first refreshAdapter call; later calls only refresh it.
     */
    private PicAdapter adapter;
    private TextView tvTitle;
    private TextView tvFenlei;
    private TextView tvDrafts;
    private RelativeLayout rlFenlei;
    private TextView tvLocateCity;
    private File file;
    private EditText et_neirong;
    private String paths = "";
    /**
     * Progress dialog shown while publishing; every end of the publish flow (network error,
     * rejected token, upload failure or server reply) dismisses it.
     */
    private Dialog dialog;
    private InputMethodManager imm;
    /**
     * Selected post type id; 0 means none chosen, and both publishing and saving a draft refuse
     * that value.
     */
    private int currentTpId = 0;
    /**
     * Grid contents in display order: the entries of Constans.publish_pics at the same indices,
     * plus an optional trailing "12345" add tile. Drag and delete change both lists at the same
     * index, which only stays aligned while the add tile is last.
     */
    private List<String> picList = new ArrayList<String>();
    /**
     * OSS object names (timestamp plus ".jpg") of uploads that succeeded in the current attempt;
     * uploadData joins them into the "picList" parameter.
     */
    private ArrayList<String> sucessPaths = new ArrayList<String>();
    /**
     * 所有省
     */
    protected String[] mProvinceDatas;
    /**
     * key - 省 value - 市
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<>();
    /**
     * key - 市 values - 区
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<>();

    /**
     * 当前省的名称
     */
    protected String mCurrentProviceName;
    /**
     * 当前市的名称
     */
    protected String mCurrentCityName;
    /**
     * 当前区的名称
     */
    protected String mCurrentDistrictName = "";

    /**
     * Province, city and district wheels of the area popup; myOnWheelChangedListener cascades
     * changes from province down to district.
     */
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    /**
     * Location text sent with the post; derived from tvLocateCity before publishing or saving, and
     * empty when the label still shows its placeholder.
     */
    private String area = "";
    /**
     * 1 while the comment switch is on, 2 when off; sent as "isComment" and saved with drafts and
     * the unsent cache.
     */
    private int tongbuId = 1;
    /**
     * Extra "path" returned with a recorded video (result code 102); kept only so the unsent cache
     * can store and restore it.
     */
    private String imagePath = "";
    private String tpNm = "";
    /**
     * Title entered through the title dialog, already trimmed; cut to 41 characters right before
     * publishing.
     */
    private String topicTitle = "";
    /**
     * Draft loaded from DraftsActivity; its draftsId lets a re-save replace the old entry and lets
     * a successful publish remove it from "draftsArray".
     */
    private DraftsBean requestBean;
    /**
     * Category name returned with result code 98; shown in tvFenlei and saved with drafts.
     */
    private String name = "";
    /**
     * Long-press drag reordering for the picture grid, attached to the RecyclerView in the first
     * refreshAdapter call.
     */
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder) {
            // The add tile gets no movement flags, so it can never be picked up.
            int pos = viewHolder.getLayoutPosition();
            if (picList.get(pos).equals("12345")) {
                return 0;
            }
            // The grid uses a GridLayoutManager (a subclass of LinearLayoutManager), so the first
            // branch applies here and tiles move in all four directions.
            int dragFlags = 0;
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }

            // Swiping is disabled, so tiles can only be reordered, never removed by a swipe.
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView,
                              RecyclerView.ViewHolder srcViewHolder,
                              RecyclerView.ViewHolder targetViewHolder) {
            // A drag that starts on the add tile is refused.
            int fromPosition = srcViewHolder.getAdapterPosition();
            if (picList.get(fromPosition).equals("12345")) {
                return false;
            }
            int toPosition = targetViewHolder.getAdapterPosition();
            // When the add tile is present it occupies the last slot, so dropping onto that slot
            // is refused to keep the tile last.
            if (picList.contains("12345") && toPosition == picList.size() - 1) {
                return false;
            }
            // Moving by adjacent swaps shifts every tile in between by one; from 0 to 2, [A,B,C]
            // becomes [B,A,C] then [B,C,A]. Both lists get the same swaps so publish order matches
            // display order.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(picList, i, i + 1);
                    Collections.swap(Constans.publish_pics, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(picList, i, i - 1);
                    Collections.swap(Constans.publish_pics, i, i - 1);
                }
            }
            // Only animates the move; the full rebind waits for clearView.
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Runs when the dragged tile is dropped: removes the red highlight and rebinds every
            // tile so click and delete listeners capture their new positions.
            super.clearView(recyclerView, viewHolder);
            try {
                ((PicAdapter.ViewHolder) viewHolder).relativeLayout.setBackgroundColor(0x00000000);
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                // Change animations are turned off first so the full rebind doesn't cross-fade
                // every tile; any exception here is ignored.
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // When a drag begins, the tile is highlighted red and the device vibrates for 70 ms;
            // failures are ignored so the drag still proceeds.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                try {
                    ((PicAdapter.ViewHolder) viewHolder).relativeLayout.setBackgroundColor(Color.RED);
                    // 获取系统震动服务
                    Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                    //震动70毫秒
                    vib.vibrate(70);
                } catch (Exception e) {
                }
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features can't be requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // Status bar tinting is cosmetic, so any failure is swallowed and the screen still
            // opens.
            setTranslucentStatus();
        } catch (Exception e) {
        }

        setContentView(R.layout.activity_community_publish_tuozhuai_activity);
        // Order matters: the media popup must exist before any tile can show it, the shared lists
        // are emptied so onResume can refill them from the cache, and the region data must be
        // parsed before setAreaPop builds wheels from it.
        mapPop();
        Constans.current.clear();
        Constans.publish_pics.clear();
        picList.clear();
        initProvinceDatas();
        setAreaPop();
        initUI();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)   //谷歌4.4 透明状态栏
    private void setTranslucentStatus() {
        // On KitKat and later the status bar is made translucent and tinted with the top bar
        // colour through SystemStatusManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);//通知栏所需颜色
        }
    }

    private void setAreaPop() {
        View view = getLayoutInflater().inflate(R.layout.area_popupwindows, null);
        mViewProvince = view.findViewById(R.id.id_province);
        mViewCity = view.findViewById(R.id.id_city);
        mViewDistrict = view.findViewById(R.id.id_area);
        // Each wheel shows six rows at once.
        mViewProvince.setVisibleItems(6);
        mViewCity.setVisibleItems(6);
        mViewDistrict.setVisibleItems(6);
        // The province wheel lists mProvinceDatas; if parsing failed that array may be null.
        ArrayWheelAdapter adapter = new ArrayWheelAdapter<String>(this, mProvinceDatas);
        adapter.setTextSize(14);
        adapter.setTextColor(R.color.color_333333);
        mViewProvince.setViewAdapter(adapter);
        // The province wheel starts at index 2; updateCities and updateAreas then load its lists
        // before the city and district wheels are set to indexes 5 and 7.
        mViewProvince.setCurrentItem(2);
        mViewProvince.addChangingListener(myOnWheelChangedListener);
        mViewCity.addChangingListener(myOnWheelChangedListener);
        mViewDistrict.addChangingListener(myOnWheelChangedListener);

        updateCities();
        updateAreas();
        mViewCity.setCurrentItem(5);
        mViewDistrict.setCurrentItem(7);
        // Confirm builds "province-city-district"; a city containing "省直辖县" is first shortened to
        // that literal, and for the province "海外" only "province-city" is shown, e.g. "海外-X".
        view.findViewById(R.id.tv_area_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentCityName.contains("省直辖县")) {
                    mCurrentCityName = "省直辖县";
                    String trim = mCurrentProviceName + "-" + mCurrentCityName + "-" + mCurrentDistrictName;
                    if (!mCurrentProviceName.equals("海外")) {
                        trim = mCurrentProviceName + "-" + mCurrentCityName + "-" + mCurrentDistrictName;
                    } else {
                        trim = mCurrentProviceName + "-" + mCurrentCityName;
                    }
                    tvLocateCity.setText(trim);
                } else {
                    String trim = mCurrentProviceName + "-" + mCurrentCityName + "-" + mCurrentDistrictName;
                    if (!mCurrentProviceName.equals("海外")) {
                        trim = mCurrentProviceName + "-" + mCurrentCityName + "-" + mCurrentDistrictName;
                    } else {
                        trim = mCurrentProviceName + "-" + mCurrentCityName;
                    }
                    tvLocateCity.setText(trim);
                }

                areaPop.dismiss();
            }
        });
        // Tapping the popup's ll_popup view closes it without changing the location.
        view.findViewById(R.id.ll_popup).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                areaPop.dismiss();
            }
        });
        // A background drawable is set because PopupWindow needs one to close on an outside touch
        // or the back key on older Android releases.
        areaPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        areaPop.setBackgroundDrawable(new BitmapDrawable());
        areaPop.setAnimationStyle(R.style.mydlgstyle);
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas() {
        // The city wheel may show a shortened name, but the name is read from mCitisDatasMap, so
        // mCurrentCityName keeps the full name that keys mDistrictDatasMap.
        int pCurrent = mViewCity.getCurrentItem();
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);

        // A city with no district list gets one empty row, so the wheel is never empty and the
        // district name becomes "".
        if (areas == null) {
            areas = new String[]{""};
        }
        ArrayWheelAdapter adapter = new ArrayWheelAdapter<String>(this, areas);
        adapter.setTextSize(14);
        mViewDistrict.setViewAdapter(adapter);
        mViewDistrict.setCurrentItem(0);
        // An empty array from the XML still reaches this point, and then the district name is "".
        if (areas.length > 0) {
            mCurrentDistrictName = areas[0];
        } else {
            mCurrentDistrictName = "";
        }
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        // Reads the province at the wheel's index and fills the city wheel from its city array.
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        // Display copy of the city names: any name containing "省直辖县" is shown as just that text,
        // while the map keeps the full names.
        String[] item = new String[cities.length];
        try {
            for (int i = 0; i < cities.length; i++) {
                if (cities[i].contains("省直辖县")) {
                    item[i] = "省直辖县";
                } else {
                    item[i] = cities[i];
                }
            }
        } catch (Exception e) {
        }
        ArrayWheelAdapter adapter = new ArrayWheelAdapter<String>(this, item);
        adapter.setTextSize(14);
        mViewCity.setViewAdapter(adapter);
        // Changing province always resets the city to its first entry and reloads the districts
        // for it.
        mViewCity.setCurrentItem(0);
        updateAreas();
    }


    /**
     * 解析省市区的XML数据
     */
    protected void initProvinceDatas() {
        // Parses assets/province_data.xml with a SAX parser and XmlParserHandler into the province
        // array and the province→cities and city→districts maps.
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
            // A null list throws here; the catch below logs every failure and leaves the array and
            // maps as far as they got.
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

    private void initUI() {
        recyclerView = findViewById(R.id.recycylerview);
        // Shared InputMethodManager from the application; dispatchTouchEvent fetches its own
        // instance instead.
        imm = StoneApplication.getImm();
        findViewById(R.id.iv_left).setOnClickListener(this);
        tv_tongbu = findViewById(R.id.tv_publish_id);
        // Keeps tongbuId in step with the switch; it also fires when onResume or a restored draft
        // calls setChecked.
        tv_tongbu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    tongbuId = 1;
                } else {
                    tongbuId = 2;
                }
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_biaoti);
        tvTitle.setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.tv_adddrafts).setOnClickListener(this);
        tv_type = findViewById(R.id.tv_type);
        tv_title.setText("发布供求");
        et_neirong = findViewById(R.id.et_neirong);
        tvLocateCity = findViewById(R.id.tv_publish_locatecity);
        rlFenlei = findViewById(R.id.rl_huati_fenlei);
        tvFenlei = findViewById(R.id.tv_fenlei);
        rlFenlei.setOnClickListener(this);
        tvDrafts = findViewById(R.id.tv_drafts);
        // Opens the drafts list with request code 123; a chosen draft returns with result code 234
        // and is loaded in onActivityResult.
        tvDrafts.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //草稿箱
                startActivityForResult(new Intent(CommunityPublishActivity.this, DraftsActivity.class), 123);
            }
        });
        findViewById(R.id.rl_publish_area).setOnClickListener(this);
        findViewById(R.id.rl_huati_type).setOnClickListener(this);
        // Prefills the location with the application's located city when there is one; otherwise
        // the label keeps its layout text.
        if (!StoneApplication.getInstance().getLocatecity().equals("")) {
            tvLocateCity.setText(StoneApplication.getInstance().getLocatecity());
        }
        // The grid starts with only the add tile.
        picList.add("12345");
        refreshAdapter();
        initData();
    }

    private void initData() {
        // Asks the server for the categories of tp 5; the category row is shown only when the list
        // is non-empty. Errors, and replies whose state is false, leave the row as the layout set
        // it.
        HashMap<String, String> map = MyUtils.getMap();
        map.put("tp", "5");
        HTTPUtils1.postVolley(CommunityPublishActivity.this, Constans.queryPositionByTp, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String result) {
                CirlceFenleiBean cirlceFenleiBean = JSON.parseObject(result, CirlceFenleiBean.class);
                if (cirlceFenleiBean.isState()) {
                    List<CirlceFenleiBean.Cposition> categoryList = JSON.parseObject(cirlceFenleiBean.getPosition(), new TypeReference<ArrayList<CirlceFenleiBean.Cposition>>() {
                    });
                    if (categoryList != null && categoryList.size() > 0) {
                        // The row's visibility is set on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rlFenlei.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rlFenlei.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            asyncTask.cancel(true);
        }
        try {
            myPostUtil = null;
        } catch (Exception e) {
        }
    }

    //点击隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden when the touch falls outside the focused EditText,
        // then the event is dispatched normally.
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
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 依据此View是否是EditText来判定软键盘是否隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies outside its
        // window bounds. The comparisons are strict, so with left 20 and width 300, x = 20 counts
        // as outside and hides the keyboard while x = 21 keeps it.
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
     * The first call creates the adapter and a four-column grid and attaches the drag helper;
     * later calls rebind all tiles with change animations off.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new PicAdapter(this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            helper.attachToRecyclerView(recyclerView);
        } else {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // Central click handler for the rows and buttons registered with this activity in initUI.
        switch (view.getId()) {
            case R.id.rl_publish_area:
                areaPop.showAtLocation(new TextView(this), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.iv_left:
                saveDialog();
                break;
            case R.id.rl_huati_fenlei:
                // Result code 98 carries the chosen "tp" and "name" back to onActivityResult.
                Intent intent = new Intent(CommunityPublishActivity.this, SelectTypeActivity.class);
                intent.putExtra("tp", tp);
                startActivityForResult(intent, 98);
                break;
            case R.id.tv_adddrafts:
                // Fast double clicks are dropped so one tap can't save two drafts.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                saveDrafts();
                break;
            case R.id.rl_huati_type:
                //跳转至帖子类别界面
                Intent intent1 = new Intent(CommunityPublishActivity.this, SelectStoneCircleType.class);
                intent1.putExtra("tpid", String.valueOf(currentTpId));
                startActivityForResult(intent1, 99);
                break;
            case R.id.tv_right:
                if (TextUtils.isEmpty(et_neirong.toString())) {
                    Toast.makeText(CommunityPublishActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The placeholder text "所在地区" or an empty label means no location, and getAddTopic
                // then refuses to publish.
                if (tvLocateCity.getText().equals("所在地区") || tvLocateCity.getText().equals("")) {
                    area = "";
                } else {
                    area = tvLocateCity.getText().toString();
                }

                // Fast double clicks are dropped so one tap can't start two publishes.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                getAddTopic();
                break;
            case R.id.tv_biaoti:
                // Title dialog: it is prefilled with the current title, and confirm stores the
                // trimmed text in topicTitle and the title label.
                final Dialog dialog = new Dialog(CommunityPublishActivity.this, R.style.mydlgstyle);
                View view1 = getLayoutInflater().inflate(R.layout.pinglun_dialog_stonecircle, null);
                final TextView pinglun = view1.findViewById(R.id.et_pinglunneirong);
                TextView ls = view1.findViewById(R.id.istitle_circle);
                ls.setText("提示:请输入标题?");
                pinglun.setHint("请输入标题内容:");
                if (!TextUtils.isEmpty(topicTitle)) {
                    pinglun.setText(topicTitle);
                }
                view1.findViewById(R.id.btn_pinglun_quxiao).setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                view1.findViewById(R.id.btn_pinglun_zhengque).setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        topicTitle = pinglun.getText().toString().trim();
                        tvTitle.setText(topicTitle);
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(view1);
                dialog.show();
                break;
        }
    }

    /**
     * Saves the form as a new draft. The draft being edited is removed first, so a re-save
     * replaces it; then the current user's drafts are counted. Example: a user with 10 drafts
     * can't add an 11th, but can re-save one of them, since removing it leaves 9.
     */
    private void saveDrafts() {
        try {
            String listStr = SPrefUtils.getString("draftsArray", "");
            List<DraftsBean> objects = new ArrayList<DraftsBean>();
            if (!TextUtils.isEmpty(listStr)) {
                objects = JSON.parseArray(JSON.toJSON(listStr).toString(), DraftsBean.class);
            }
            //可能编辑后进行了保存
            if (objects.size() > 0 && requestBean != null && !TextUtils.isEmpty(requestBean.getDraftsId())) {
                for (int i = 0; i < objects.size(); i++) {
                    if (objects.get(i).getDraftsId().equals(requestBean.getDraftsId())) {
                        objects.remove(i);
                        break;
                    }
                }
            }
            List<DraftsBean> singleList = new ArrayList<DraftsBean>();
            //只缓存最多10个草稿
            for (int i = 0; i < objects.size(); i++) {
                // Drafts are shared in one preference list, so only entries whose userId matches
                // the stored "usrId" count toward the limit.
                if (objects.get(i).getUserId() == SPrefUtils.getInt("usrId", -1)) {
                    singleList.add(objects.get(i));
                }
            }
            if (singleList.size() > 9) {
                ToastUtils.showCustomToast(this, "最多保存十条草稿");
                return;
            }

            // The same checks as publishing: content, type and location are required.
            if (tvLocateCity.getText().equals("所在地区") || tvLocateCity.getText().equals("")) {
                area = "";
            } else {
                area = tvLocateCity.getText().toString();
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
            // Paths are stored in Arrays.toString form, e.g. "[/a.jpg, /b.jpg]"; readers strip the
            // brackets, split on commas and trim each entry.
            String publishPic = "";
            if (Constans.publish_pics != null && Constans.publish_pics.size() > 0) {
                publishPic = Arrays.toString(Constans.publish_pics.toArray(new String[Constans.publish_pics.size()]));
            }
            //保存草稿
            DraftsBean bean = new DraftsBean();
            bean.setDraftsTitle(topicTitle);
            bean.setDraftsContent(et_neirong.getText().toString());
            bean.setDraftsPics(publishPic);
            bean.setTongbuId(tongbuId);
            bean.setDraftsArea(area);
            bean.setTpNm(tv_type.getText().toString());
            bean.setCurrentTpId(currentTpId);
            bean.setPosition(tp);
            bean.setName(name);
            bean.setUserId(SPrefUtils.getInt("usrId", -1));
            // The draft id is the current time in milliseconds, used to find this draft again for
            // replacement or removal.
            bean.setDraftsId("" + System.currentTimeMillis());
            objects.add(bean);
            SPrefUtils.setString("draftsArray", JSON.toJSONString(objects));
            ToastUtils.showCustomToast(this, "保存成功,请在右上角草稿箱查看");

            // After saving, the form is reset to its starting state, with the location falling
            // back to the application's located city.
            et_neirong.setText("");
            topicTitle = "";
            tongbuId = 1;
            area = "";
            if (StoneApplication.getInstance().getLocatecity().equals("")) {
                tvLocateCity.setText("");
            } else {
                tvLocateCity.setText(StoneApplication.getInstance().getLocatecity());
            }
            tp = 0;
            name = "";
            tpNm = "";
            tvFenlei.setText("");
            tv_type.setText("");
            Constans.publish_pics.clear();
            picList.clear();
            // Both media lists are emptied and the grid again shows only the add tile.
            picList.add("12345");
            refreshAdapter();
            // The drafts entry is made visible now that at least one draft exists.
            tvDrafts.setVisibility(View.VISIBLE);
        } catch (Throwable ex) {
            Log.e("Throwable", ex.getMessage() + ex.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same keep/discard prompt as the top-left button.
        saveDialog();
    }

    /***
     * 发帖时返回部分还未发帖的缓存
     */
    private void saveDialog() {
        // With no text and no media the screen just closes; otherwise the user chooses to keep the
        // edit in the unsent cache or discard it.
        if (TextUtils.isEmpty(et_neirong.getText().toString()) && Constans.publish_pics.size() < 1) {
            finish();
        } else {
            final Dialog dialog = new Dialog(this, R.style.mydlgstyle);
            View view = getLayoutInflater().inflate(R.layout.alert_dialog, null);
            dialog.setContentView(view);
            TextView dangedaohang_neirong = view.findViewById(R.id.dangedaohang_neirong);
            dangedaohang_neirong.setText("将此次编辑保留?");
            TextView dialog_daishangkexueyuan_queding = view.findViewById(R.id.dialog_daishangkexueyuan_queding);
            dialog_daishangkexueyuan_queding.setText("保留");
            dialog_daishangkexueyuan_queding.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String publishPic = "";
                    if (Constans.publish_pics != null && Constans.publish_pics.size() > 0) {
                        publishPic = Arrays.toString(Constans.publish_pics.toArray(new String[Constans.publish_pics.size()]));
                    }
                    // Writes the unsent cache; "savePublic" true makes the next onResume restore
                    // these values once.
                    SPrefUtils.setString("saveTitle", topicTitle);
                    SPrefUtils.setString("saveContent", et_neirong.getText().toString());
                    SPrefUtils.setBoolean("savePublic", true);
                    SPrefUtils.setString("savePics", publishPic);
                    SPrefUtils.setString("saveArea", area);
                    SPrefUtils.setInt("tongbuId", tongbuId);
                    SPrefUtils.setString("saveimagePath", imagePath);
                    SPrefUtils.setInt("currentTpId", currentTpId);
                    // Saves the media mode set in onActivityResult: 10 after pictures, 20 after a
                    // video.
                    SPrefUtils.setInt("pictureTag", Constans.picture_tag);
                    SPrefUtils.setString("tpNm", tv_type.getText().toString());
                    dialog.dismiss();
                    finish();
                }
            });
            TextView dialog_daishangkexueyuan_quxiao = view.findViewById(R.id.dialog_daishangkexueyuan_quxiao);
            dialog_daishangkexueyuan_quxiao.setTextColor(getResources().getColor(R.color.content_color));
            dialog_daishangkexueyuan_quxiao.setText("不保留");
            dialog_daishangkexueyuan_quxiao.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Discarding empties the shared lists so no stale selection reaches other
                    // screens.
                    Constans.current.clear();
                    Constans.publish_pics.clear();
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        }
    }

    //保存用户编辑内容
    private void saveSupplyContentByFinish(String tips) {
        final Dialog dialog = new Dialog(this, R.style.mydlgstyle);
        View view = getLayoutInflater().inflate(R.layout.alert_dialog_single, null);
        dialog.setContentView(view);
        TextView dangedaohang_neirong = view.findViewById(R.id.dangedaohang_neirong);
        dangedaohang_neirong.setText(tips + "发布异常,填写内容已保存,再次进入发布可查看");
        dialog.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String publishPic = "";
                if (Constans.publish_pics != null && Constans.publish_pics.size() > 0) {
                    publishPic = Arrays.toString(Constans.publish_pics.toArray(new String[Constans.publish_pics.size()]));
                }
                SPrefUtils.setString("saveTitle", topicTitle);
                SPrefUtils.setString("saveContent", et_neirong.getText().toString());
                SPrefUtils.setBoolean("savePublic", true);
                SPrefUtils.setString("savePics", publishPic);
                SPrefUtils.setString("saveArea", area);
                SPrefUtils.setInt("tongbuId", tongbuId);
                SPrefUtils.setString("saveimagePath", imagePath);
                SPrefUtils.setInt("currentTpId", currentTpId);
                SPrefUtils.setInt("pictureTag", Constans.picture_tag);
                SPrefUtils.setString("tpNm", tv_type.getText().toString());
                dialog.dismiss();
                Constans.current.clear();
                Constans.publish_pics.clear();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the unsent cache once and then clears the flag. The add tile is appended only
        // while the count is below "qzPic": with qzPic 9 and 3 cached pictures the grid shows 3
        // tiles plus add; with qzPic unset (0) no add tile is shown.
        if (SPrefUtils.getBoolean("savePublic", false)) {
            et_neirong.setText(SPrefUtils.getString("saveContent", ""));
            et_neirong.setSelection(SPrefUtils.getString("saveContent", "").length());
            topicTitle = SPrefUtils.getString("saveTitle", "");
            tvTitle.setText(topicTitle);
            String pics = SPrefUtils.getString("savePics", "");
            if (!TextUtils.isEmpty(pics)) {
                // Reverses the Arrays.toString format written when the cache was saved.
                String[] split = pics.replaceAll("\\[|\\]", "").split(",");
                for (int i = 0; i < split.length; i++) {
                    Constans.publish_pics.add(split[i].trim());
                }
                if (Constans.publish_pics.size() >= SPrefUtils.getInt("qzPic", 0)) {
                    picList.clear();
                    picList.addAll(Constans.publish_pics);
                } else {
                    picList.clear();
                    picList.addAll(Constans.publish_pics);
                    picList.add("12345");
                }
                refreshAdapter();
            }
            if (!TextUtils.isEmpty(SPrefUtils.getString("saveArea", ""))) {
                tvLocateCity.setText(SPrefUtils.getString("saveArea", ""));
            }
            // setChecked also drives the switch listener, which sets tongbuId back to 1 or 2.
            if (SPrefUtils.getInt("tongbuId", 0) == 1) {
                tv_tongbu.setChecked(true);
            } else {
                tv_tongbu.setChecked(false);
            }
            imagePath = SPrefUtils.getString("saveimagePath", "");
            // Defaults to 10, the picture mode, when the cache has no value.
            Constans.picture_tag = SPrefUtils.getInt("pictureTag", 10);
            currentTpId = SPrefUtils.getInt("currentTpId", 0);
            if (!TextUtils.isEmpty(SPrefUtils.getString("tpNm", ""))) {
                tv_type.setText(SPrefUtils.getString("tpNm", ""));
            }

            SPrefUtils.setBoolean("savePublic", false);
        }
        // The drafts entry is shown when any stored draft belongs to the current user; this block
        // never hides it.
        try {
            String listStr = SPrefUtils.getString("draftsArray", "");
            if (!TextUtils.isEmpty(listStr)) {
                List<DraftsBean> objects = JSON.parseArray(JSON.toJSON(listStr).toString(), DraftsBean.class);
                if (objects != null && objects.size() > 0) {
                    for (int i = 0; i < objects.size(); i++) {
                        if (objects.get(i).getUserId() == SPrefUtils.getInt("usrId", 0)) {
                            tvDrafts.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
            }
        } catch (Throwable ex) {
        }
    }

    /**
     * Builds the media source popup: a transparent area and a cancel item close it, a camera item
     * launches recording or photos, and an album item opens the folder picker.
     */
    private void mapPop() {
        View view = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
        //点击透明部分界面关闭
        view.findViewById(R.id.v_cancel_bg).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // 点击调用相机拍照
        view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // 打开相机进行拍照
                if (ContextCompat.checkSelfPermission(CommunityPublishActivity.this,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(CommunityPublishActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(CommunityPublishActivity.this,
                        Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    // When the first selected item is an mp4 video nothing more can be captured,
                    // so only a hint is shown; otherwise CameraActivity opens with request code
                    // 100.
                    if (Constans.publish_pics.size() > 0) {
                        if (PictureMimeType.fileToType(new File(Constans.publish_pics.get(0))).equals("video/mp4")) {
                            ToastUtils.showCustomToast(CommunityPublishActivity.this, "只能选取一个视频,如要重新拍摄请长按删除");
                        } else {
                            startActivityForResult(new Intent(CommunityPublishActivity.this, CameraActivity.class).putExtra("picture", "picture"), 100);
                        }
                    } else {
                        startActivityForResult(new Intent(CommunityPublishActivity.this, CameraActivity.class).putExtra("picture", "picture"), 100);
                    }
                } else {
                    String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
                    ActivityCompat.requestPermissions(CommunityPublishActivity.this, permissions, PERMISSON_REQUESTCODEXJ);
                }
                mPopupWindow.dismiss();
            }
        });

        // 点击从相册选取图片
        view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The album needs storage permission; once granted it opens with picture mode 10
                // and headUrl cleared, adding "quanxian" 2 when the "video" preference is -1.
                if (ContextCompat.checkSelfPermission(CommunityPublishActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = new String[1];
                    permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    ActivityCompat.requestPermissions(CommunityPublishActivity.this, permissions, PERMISSON_REQUESTCODEXC);
                } else {
                    Constans.picture_tag = 10;
                    Constans.headUrl = "";
                    Intent intent = new Intent(CommunityPublishActivity.this, PicFloderList_Activity.class);
                    if (SPrefUtils.getInt("video", 10) == -1) {
                        intent.putExtra("quanxian", 2);
                    }
                    startActivityForResult(intent, Constans.TAKE_PIC_XC);
                }
                mPopupWindow.dismiss();
            }
        });

        // 点击取消关闭该框
        view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
    }

    /**
     * Repeats the launch that was waiting on the permission: the camera for
     * PERMISSON_REQUESTCODEXJ, the album for PERMISSON_REQUESTCODEXC, or a hint naming the denied
     * permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSON_REQUESTCODEXJ) {
            if (MyUtils.verifyPermissions(grantResults)) {
                if (Constans.publish_pics.size() > 0) {
                    if (PictureMimeType.fileToType(new File(Constans.publish_pics.get(0))).equals("video/mp4")) {
                        ToastUtils.showCustomToast(CommunityPublishActivity.this, "只能选取一个视频,如要重新拍摄请长按删除");
                    } else {
                        startActivityForResult(new Intent(this, CameraActivity.class).putExtra("picture", "picture"), 100);
                    }
                } else {
                    startActivityForResult(new Intent(this, CameraActivity.class).putExtra("picture", "picture"), 100);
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
                Intent intent = new Intent(this, PicFloderList_Activity.class);
                if (SPrefUtils.getInt("video", 10) == -1) {
                    intent.putExtra("quanxian", 2);
                }
                startActivityForResult(intent, Constans.TAKE_PIC_XC);
                mPopupWindow.dismiss();
            } else {
                ToastUtils.showCustomToast(this, "请打开读写存储权限");
            }
        }
    }

    /**
     * 递归删除目录下的所有文件
     */
    public static void DeleteFile(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        File[] childFile = file.listFiles();
        if (childFile != null) {
            for (File f : childFile) {
                DeleteFile(f);
            }
        }
    }

    /**
     * 回掉后更新发布布局
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //图片返回的标志位
        if (resultCode == 101) {
            // Result code 101 brings a photo path; it is appended, picture mode is set to 10, and
            // the grid is rebuilt with the add tile only while below the "qzPic" limit.
            String path = data.getStringExtra("path");
            Constans.publish_pics.add(path);
            Constans.picture_tag = 10;
            if (Constans.publish_pics.size() >= SPrefUtils.getInt("qzPic", 0)) {
                picList.clear();
                picList.addAll(Constans.publish_pics);
            } else {
                picList.clear();
                picList.addAll(Constans.publish_pics);
                picList.add("12345");
            }
            refreshAdapter();
        }
        //视频返回的标志位
        if (resultCode == 102) {
            // Result code 102 brings a recorded video: picture mode is set to 20, the video path
            // is appended, and its "path" extra is kept in imagePath.
            Constans.picture_tag = 20;
            String videoPath = data.getStringExtra("videopath");
            imagePath = data.getStringExtra("path");
            Constans.publish_pics.add(videoPath);
            if (Constans.publish_pics.size() >= SPrefUtils.getInt("qzPic", 0)) {
                picList.clear();
                picList.addAll(Constans.publish_pics);
            } else {
                picList.clear();
                picList.addAll(Constans.publish_pics);
                picList.add("12345");
            }
            refreshAdapter();
        }
        //摄像头权限
        if (resultCode == 103) {
            ToastUtils.showCustomToast(this, "请检查相机权限");
        }
        // Result codes 99 and 98 come from the type and category screens and carry their ids and
        // names.
        if (resultCode == 99) {
            currentTpId = data.getIntExtra("tpid", 0);
            tpNm = data.getStringExtra("tpnm");
            tv_type.setText(data.getStringExtra("tpnm"));
        }
        if (resultCode == 98) {
            tp = data.getIntExtra("tp", 0);
            name = data.getStringExtra("name");
            tvFenlei.setText(name);
        }
        //图片返回的标志位
        if (requestCode == Constans.TAKE_PIC_XC) {
            if (Constans.publish_pics.size() >= SPrefUtils.getInt("qzPic", 0)) {
                picList.clear();
                picList.addAll(Constans.publish_pics);
            } else {
                picList.clear();
                picList.addAll(Constans.publish_pics);
                picList.add("12345");
            }
            refreshAdapter();
        }

        //草稿箱
        if (resultCode == 234 && data != null) {
            try {
                String jsonStr = data.getStringExtra("jsonStr");
                requestBean = JSON.parseObject(jsonStr, DraftsBean.class);
                et_neirong.setText(requestBean.getDraftsContent());
                et_neirong.setSelection(requestBean.getDraftsContent().length());
                topicTitle = requestBean.getDraftsTitle() == null ? "" : requestBean.getDraftsTitle();
                tvTitle.setText(topicTitle);
                if (!TextUtils.isEmpty(requestBean.getDraftsArea())) {
                    tvLocateCity.setText(requestBean.getDraftsArea());
                }
                if (requestBean.getTongbuId() == 1) {
                    tv_tongbu.setChecked(true);
                } else {
                    tv_tongbu.setChecked(false);
                }
                currentTpId = requestBean.getCurrentTpId();
                tp = requestBean.getPosition();
                name = requestBean.getName();
                if (!TextUtils.isEmpty(requestBean.getTpNm())) {
                    tv_type.setText(requestBean.getTpNm());
                }
                if (!TextUtils.isEmpty(requestBean.getName())) {
                    tvFenlei.setText(requestBean.getName());
                }
                Constans.publish_pics.clear();
                String pics = requestBean.getDraftsPics();
                if (!TextUtils.isEmpty(pics)) {
                    String[] split = pics.replaceAll("\\[|\\]", "").split(",");
                    for (int i = 0; i < split.length; i++) {
                        boolean exists = new File(split[i].trim()).exists();
                        if (exists) {
                            Constans.publish_pics.add(split[i].trim());
                        }
                    }
                    if (Constans.publish_pics.size() >= SPrefUtils.getInt("qzPic", 0)) {
                        picList.clear();
                        picList.addAll(Constans.publish_pics);
                    } else {
                        picList.clear();
                        picList.addAll(Constans.publish_pics);
                        picList.add("12345");
                    }
                    refreshAdapter();
                }
            } catch (Throwable ex) {
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * 校验并发布帖子，有图片时先获取上传凭证
     */
    private void getAddTopic() {
        String topiContent = et_neirong.getText().toString();
        if (TextUtils.isEmpty(topiContent)) {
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
        if (topicTitle.length() > 41) {
            topicTitle = topicTitle.substring(0, 41);
        }

        // A title-less progress dialog that an outside touch can't close; it stays up until the
        // publish flow ends.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_progressbar, null);
        dialog.setContentView(inflate);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog != null) {
            dialog.show();
        }
        myPostUtil = new MyPostUtil();
        String token = SPrefUtils.getToken();
        myPostUtil.pS("token", token);
        myPostUtil.pS("tpId", String.valueOf(currentTpId));
        myPostUtil.pS("position", String.valueOf(tp));
        myPostUtil.pS("topiContent", topiContent);
        myPostUtil.pS("isArea", area);
        myPostUtil.pS("isComment", tongbuId + "");
        myPostUtil.pS("topicTitle", topicTitle);
        // "tpNm" is sent only when the type label is neither empty nor the "请选择分类" placeholder.
        if (!TextUtils.isEmpty(tv_type.getText().toString())) {
            if (!tv_type.getText().equals("请选择分类")) {
                myPostUtil.pS("tpNm", tv_type.getText().toString());
            }
        }
        // "publishTp" is 2 when media are attached and 1 for a text-only post.
        if (Constans.publish_pics.size() > 0) {
            myPostUtil.pS("publishTp", "2");

            HashMap<String, String> map = MyUtils.getMap();
            map.put("platFrom", "android");
            // The credential request is signed with the app key for the "storagefile" bucket.
            String appKey = MyUtils.getAppKey("storagefile");
            map.put("checksign", appKey);
            HTTPUtils1.postVolley(CommunityPublishActivity.this, Constans.getStsTokenByOSS, map, new VolleyListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ToastUtils.showCustomToast(CommunityPublishActivity.this, "请求失败，请检查网络");
                }

                @Override
                public void onResponse(String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // On success the STS credentials (AccessKeyId, AccessKeySecret,
                        // SecurityToken) under stsDetail.Credentials build the OSS client; any
                        // other reply or a parse error dismisses the dialog and shows a network
                        // hint.
                        if (json.getBoolean("state")) {
                            JSONObject stsDetail = json.getJSONObject("stsDetail");
                            JSONObject credentials = stsDetail.getJSONObject("Credentials");
                            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(credentials.getString("AccessKeyId"), credentials.getString("AccessKeySecret"), credentials.getString("SecurityToken"));
                            ClientConfiguration conf = new ClientConfiguration();
                            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                            conf.setSocketTimeout(15 * 1000); // socket超时15秒
                            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
                            // The endpoint comes from the "scb.oss" system property when set,
                            // otherwise the built-in default.
                            final OSS oss = new OSSClient(getApplicationContext(), System.getProperty("scb.oss", "http://oss-cn-shenzhen.aliyuncs.com"), credentialProvider, conf);
                            // The puts are started off the main thread, since uploadImages pauses
                            // between them; they get their own copy of the list.
                            final List<String> paths = new ArrayList<>(Constans.publish_pics);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadImages(paths, oss);
                                }
                            }).start();
                        } else {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            ToastUtils.showCustomToast(CommunityPublishActivity.this, "请求失败，请检查网络");
                        }
                    } catch (Exception e) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtils.showCustomToast(CommunityPublishActivity.this, "请求失败，请检查网络");
                    }
                }
            });
        } else {
            myPostUtil.pS("publishTp", "1");
            uploadData();
        }
    }

    //请求发帖的接口
    private void uploadData() {
        if (sucessPaths.size() > 0) {
            StringBuilder picStringBuilder = new StringBuilder();
            for (int j = 0; j < sucessPaths.size(); j++) {
                picStringBuilder.append(sucessPaths.get(j) + ",");
            }
            String picStr0 = picStringBuilder.toString();
            String picStr = picStr0;
            if (picStringBuilder.length() > 1) {
                picStr = picStr0.substring(0, picStr0.length() - 1);
            }
            myPostUtil.pS("picList", picStr);
        }
        // The reply closes the dialog. On success the unsent cache flag is cleared, the video
        // directory is emptied, the loaded draft is removed and the screen closes. A "请先登录系统"
        // reply opens LoginActivity; other refusals show the server message. A null result only
        // closes the dialog.
        myPostUtil.post(Constans.addAppWebTopicByOSS, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String result, int wrongTimes) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("state")) {
                            SPrefUtils.setBoolean("savePublic", false);
                            try {
                                // mkdirs makes sure the directory exists before DeleteFile empties
                                // it.
                                File newfile = new File(Constans.DIR_VIDEO);
                                newfile.mkdirs();
                                DeleteFile(newfile);
                            } catch (Exception e) {
                            }
                            //发表成功移除草稿
                            if (requestBean != null) {
                                try {
                                    String listStr = SPrefUtils.getString("draftsArray", "");
                                    if (!TextUtils.isEmpty(listStr)) {
                                        List<DraftsBean> objects = JSON.parseArray(JSON.toJSON(listStr).toString(), DraftsBean.class);
                                        if (objects != null && objects.size() > 0) {
                                            for (int i = 0; i < objects.size(); i++) {
                                                if (objects.get(i).getDraftsId().equals(requestBean.getDraftsId())) {
                                                    objects.remove(i);
                                                    SPrefUtils.setString("draftsArray", JSON.toJSONString(objects));
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                } catch (Throwable ex) {
                                }
                            }
                            ToastUtils.showCustomToast(CommunityPublishActivity.this, jsonObject.getString("msg"));
                            finish();
                        } else {
                            if (jsonObject.getString("msg").equals("请先登录系统")) {
                                startActivity(new Intent(CommunityPublishActivity.this, LoginActivity.class));
                            } else {
                                ToastUtils.showCustomToast(CommunityPublishActivity.this, jsonObject.getString("msg"));
                            }
                        }
                    } catch (JSONException e) {
                        Toast.makeText(CommunityPublishActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }, 1, this, false);
    }

    /**
     * 上传图片到OSS，全部上传成功后再发帖
     */
    private void uploadImages(List<String> list, OSS oss) {
        sucessPaths.clear();
        number = 1;
        for (String path : list) {
            try {
                final String timeStr = System.currentTimeMillis() + ".jpg";
                String objectKey = "upload/cache/" + timeStr;
                PutObjectRequest put = new PutObjectRequest("storagefile", objectKey, path);
                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        boolean last;
                        // The success record and the counter change under one lock, because
                        // callbacks for different files can arrive concurrently.
                        synchronized (sucessPaths) {
                            sucessPaths.add(timeStr);
                            last = number == list.size();
                            number++;
                        }
                        if (last) {
                            // Keys are increasing timestamps taken in selection order.
                            Collections.sort(sucessPaths);
                            uploadData();
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        // 请求异常
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                ToastUtils.showCustomToast(CommunityPublishActivity.this, "上传失败，请重试");
                            }
                        });
                    }
                });
                // 间隔上传，避免文件名时间戳重复
                synchronized (CommunityPublishActivity.this) {
                    Thread.sleep(300);
                }
            } catch (Throwable e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtils.showCustomToast(CommunityPublishActivity.this, "文件上传出错，请检查文件是否存在");
                    }
                });
            }
        }
    }

    /**
     * Number of the next successful completion in the current upload batch, reset to 1 by
     * uploadImages.
     */
    private int number;
    private AsyncTask asyncTask;

    /**
     * Binds picList to grid tiles: the "12345" entry renders as the add tile that opens the media
     * popup, and every other entry renders as a preview with a delete button.
     */
    class PicAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        PicAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_addpic_imageview, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            String path = picList.get(position);
            if (path.equals("12345")) {
                viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                Glide.with(CommunityPublishActivity.this).load(R.drawable.n_pic_add).into(viewHolder.imageView);
                viewHolder.imgDelete.setVisibility(View.GONE);
                viewHolder.imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Adding is refused at the "qzPic" limit, or when the only item is an mp4
                        // video, since a video can't be combined with more media.
                        if (Constans.publish_pics.size() >= SPrefUtils.getInt("qzPic", 0)) {
                            ToastUtils.showCustomToast(CommunityPublishActivity.this, "最多只能选" + SPrefUtils.getInt("qzPic", 0) + "张图片！");
                            return;
                        }
                        if (Constans.publish_pics.size() == 1 && PictureMimeType.fileToType(new File(Constans.publish_pics.get(0))).equals("video/mp4")) {
                            ToastUtils.showCustomToast(CommunityPublishActivity.this, "只能选取一个视频！");
                            return;
                        }
                        // Before opening the popup the current selection is copied into
                        // Constans.current and Constans.tempList is emptied for the picker
                        // screens.
                        Constans.pic_tag = 2;
                        Constans.current.clear();
                        Constans.tempList.clear();
                        if (Constans.publish_pics.size() > 0) {
                            Constans.current.addAll(Constans.publish_pics);
                        }
                        mPopupWindow.showAtLocation(new TextView(CommunityPublishActivity.this), Gravity.BOTTOM, 0, 0);
                    }
                });
            } else {
                viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolder.imgDelete.setVisibility(View.VISIBLE);
                if (path.contains("#")) {
                    path = path.replace("%", "%25").replace("#", "%23");
                } else if (path.contains("%")) {
                    path = path.replace("%", "%25");
                }
                Glide.with(CommunityPublishActivity.this)
                        .load("file://" + path)
                        .placeholder(R.color.img_loading)
                        .into(viewHolder.imageView);
                viewHolder.imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PictureMimeType.fileToType(new File(Constans.publish_pics.get(0))).equals("video/mp4")) {
                            startActivity(new Intent(CommunityPublishActivity.this, VideoPalyActivity.class).putExtra("videoPath", Constans.publish_pics.get(0)));
                        } else {
                            String[] illegalUrl;
                            if (picList.contains("12345")) {
                                illegalUrl = new String[picList.size() - 1];
                            } else {
                                illegalUrl = new String[picList.size()];
                            }
                            for (int i = 0; i < picList.size(); i++) {
                                if (!picList.get(i).equals("12345")) {
                                    if (picList.get(i).contains("#")) {
                                        illegalUrl[i] = "file://" + picList.get(i).replace("%", "%25").replace("#", "%23");
                                    } else if (picList.get(i).contains("%")) {
                                        illegalUrl[i] = "file://" + picList.get(i).replace("%", "%25");
                                    } else {
                                        illegalUrl[i] = "file://" + picList.get(i);
                                    }
                                }
                            }
                            Intent intent = new Intent(CommunityPublishActivity.this, ImagePagerActivity.class);
                            intent.putExtra("image_urls", illegalUrl);
                            intent.putExtra("image_index", position);
                            startActivity(intent);
                        }
                    }
                });
                viewHolder.imgDelete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the same index from both lists; the add tile is appended again
                        // if it was absent, e.g. after being hidden at the "qzPic" limit.
                        Constans.publish_pics.remove(position);
                        picList.remove(position);
                        if (!picList.contains("12345")) {
                            picList.add("12345");
                        }
                        refreshAdapter();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return picList.size();
        }

        /**
         * Holds one tile's views; relativeLayout is the part tinted red while the tile is dragged.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout relativeLayout;
            private ImageView imgDelete;
            private ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                relativeLayout = itemView.findViewById(R.id.relativelayout);
                imageView = itemView.findViewById(R.id.iv_simple);
                imgDelete = itemView.findViewById(R.id.iv_delpic);
            }
        }
    }

    private static class MyTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            return null;
        }

    }

    @SuppressWarnings({"rawtypes"})
    private OnWheelChangedListener myOnWheelChangedListener = new OnWheelChangedListener() {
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
}
