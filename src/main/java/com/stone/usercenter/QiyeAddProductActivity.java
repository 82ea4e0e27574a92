/*
 * Runs the screen where a user adds a new enterprise product or edits an existing one, then
 * submits it to the server as a multipart post. At start it fires two independent requests that
 * fill the product-category list and the system-category list; each list backs a wheel popup that
 * commits its choice only on confirm. The picture flows through camera or album, then a crop
 * screen, and ends in picUrl. That hand-off passes paths through the static Constans.headUrl,
 * which other screens also read and write. An "id" extra switches the form to edit mode: fields
 * are prefilled, the new-picture requirement is dropped, and the id is sent back with the submit.
 */
package com.stone.usercenter;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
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
import com.stone.bean.QiYe_ProductTp;
import com.stone.bean.StoneTypeBean;
import com.stone.menu.LoginActivity;
import com.stone.picture.PicFloderList_Activity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.BaseActvity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The form keeps two kinds of state: the TextViews only display names, while the string id fields
 * (tpId, sysTpid, pid, id) are what the submit actually sends.
 */
public class QiyeAddProductActivity extends BaseActvity implements View.OnClickListener {


    private EditText tv_name,tv_sort,tv_point;
    private TextView tv_tpnm,tv_pnm,tv_title,tv_syspnm;
    //分类id
    private String tpNm = "", sortId = "", tpId = "";
    /**
     * Filled from the inputs at the start of addMaterials, so their values before a submit are not
     * used.
     */
    private String pname = "", pnm = "", point = "";
    /**
     * Material id, taken from the intent in edit mode or from Constans.setPid after
     * SelectMaterialsActivity returns; sent as "pid" and passed back to the selector.
     */
    private String pid = "";
    /**
     * A non-empty id marks edit mode; it waives the picture check in addMaterials and is posted as
     * "id".
     */
    private String id = "";
    private String sysTpid = "";
    private String sysTpnm = "";
    private PopupWindow mPopupWindow;
    private ImageView imgProduct;
    /**
     * Server-side picture name from the intent; shown by prefixing Constans.producturl and re-sent
     * as "pic" when no new image was cropped.
     */
    private String pic;
    /**
     * Output path of the last camera shot, set by openCamera and read when the camera result
     * arrives.
     */
    private String paths;
    private MyPostUtil myPostUtil;
    /**
     * Local path of the cropped image; when non-empty it wins over pic for both display and
     * upload.
     */
    private String picUrl = "";
    /**
     * Both lists are only appended to by the loaders, and each wheel index maps straight to the
     * same list index.
     */
    private List<StoneTypeBean.StoneTypeItem> typeList = new ArrayList<>();
    private ArrayList<QiYe_ProductTp.Rows> fenleiArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from the status-bar tint setup is swallowed so the layout still gets set.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_qiye_add_product);
        //设置窗口为半透明格式
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Builds the photo-source popup once; the image row's click handler only shows it again.
        creatPop();
        initUI();
    }

    /**
     * Binds views and click handlers, prefills the form from intent extras in edit mode, then
     * starts both category requests.
     */
    private void initUI() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_tijiao).setOnClickListener(this);

        tv_name = (EditText) findViewById(R.id.edit_qiye_product_pname);
        tv_sort = (EditText) findViewById(R.id.edit_qiye_product_sort);
        tv_point = (EditText) findViewById(R.id.edit_qiye_product_point);
        tv_tpnm = (TextView) findViewById(R.id.edit_qiye_product_tpnm);
        tv_tpnm .setOnClickListener(this);
        tv_pnm = (TextView) findViewById(R.id.edit_qiye_product_pnm);
        tv_pnm.setOnClickListener(this);
        tv_syspnm = (TextView) findViewById(R.id.edit_qiye_product_systpnm);
        tv_syspnm.setOnClickListener(this);

        imgProduct = (ImageView) findViewById(R.id.img_qiye_product_pic);
        findViewById(R.id.rl_qiye_product_img).setOnClickListener(this);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            tv_title.setText("编辑企业产品");
            //设置为编辑物料 ，显示所有信息
            id = getIntent().getStringExtra("id");
            // A name and its id are copied only as a pair, so the label never shows a category
            // whose id is missing.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("tpNm")) && !TextUtils.isEmpty(getIntent().getStringExtra("tpId"))) {
                tv_tpnm.setText(getIntent().getStringExtra("tpNm"));
                tpId = getIntent().getStringExtra("tpId");
            }

            if (!TextUtils.isEmpty(getIntent().getStringExtra("sortId"))) {
                //为0的话，默认为空
                if (getIntent().getStringExtra("sortId").equals("0")) {
                    tv_sort.setText("");
                } else {
                    tv_sort.setText(getIntent().getStringExtra("sortId"));
                }

            }

            if (!TextUtils.isEmpty(getIntent().getStringExtra("pname"))) {
                tv_name.setText(getIntent().getStringExtra("pname"));
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("point"))) {
                tv_point.setText(getIntent().getStringExtra("point"));
            }

            if (!TextUtils.isEmpty(getIntent().getStringExtra("pnm")) && !TextUtils.isEmpty(getIntent().getStringExtra("pid"))) {
                tv_pnm.setText(getIntent().getStringExtra("pnm"));
                pid = getIntent().getStringExtra("pid");
            }

            // Only stored here; onResume is what loads it into imgProduct.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("pic"))) {
                pic = getIntent().getStringExtra("pic");
            }

            // The extras are read under the keys "sysTpid" and "systpnm", and both must be
            // present.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("sysTpid")) && !TextUtils.isEmpty(getIntent().getStringExtra("systpnm"))) {
                tv_syspnm.setText(getIntent().getStringExtra("systpnm"));
                sysTpid = getIntent().getStringExtra("sysTpid");
            }

        } else {
            tv_title.setText("添加企业产品");
        }
        // The two requests run in parallel, and their responses arrive later; until then the
        // popups find empty lists and show the "none" toast instead.
        initFenleiData();
        initSysFenlei();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.edit_qiye_product_pnm:

                // Request code 2 is handled in onActivityResult, which reads the chosen material
                // from Constans static fields rather than from the returned intent.
                Intent it2 = new Intent(this, SelectMaterialsActivity.class);
                it2.putExtra("pid", pid);
                startActivityForResult(it2, 2);

                break;
            case R.id.edit_qiye_product_systpnm:
                setSYSTypePop();

                break;
            case R.id.edit_qiye_product_tpnm:

                setFenleiPop();
                break;
            case R.id.rl_qiye_product_img:
                //点击添加物料图片
                Constans.pic_tag = 1;
                mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_tijiao:
                addMaterials();
                break;
        }
    }

    /**
     * 初始化企业产品分类
     */
    private String tepmTpId;
    /**
     * Wheel selection in progress for the product-category popup; it is copied into tpId and tpNm
     * only when the user confirms.
     */
    private String tempTpNm;

    /**
     * Loads only the first page of at most 50 product categories into fenleiArray. Rows are
     * appended, so each call adds to the list. Any parse failure or network error leaves the list
     * as it was and shows a message.
     */
    private void initFenleiData() {
        HashMap<String, String> m = MyUtils.getMap();
        m.put("pageNo","1");
        m.put("pageSize","50");
        m.put("token",SPrefUtils.getToken());
        HTTPUtils1.postVolley(this, Constans.queryQiYeProductTpWeb, m, new VolleyListener() {

            @Override
            public void onResponse(String m) {
                try {
                    // The rows field is parsed a second time into a typed list; catching Throwable
                    // below also covers a null result or malformed rows.
                    QiYe_ProductTp productTp = JSON.parseObject(m, QiYe_ProductTp.class);
                    if(productTp.getState()){
                        ArrayList<QiYe_ProductTp.Rows> rowsArrayList = JSON.parseObject(productTp.getRows(), new TypeReference<ArrayList<QiYe_ProductTp.Rows>>() {
                        });
                        fenleiArray.addAll(rowsArrayList);
                    }else{
                        ToastUtils.showCustomToast(QiyeAddProductActivity.this,productTp.getMsg());
                    }
                } catch (Throwable t) {
                    ToastUtils.showCustomToast(QiyeAddProductActivity.this, "产品分类加载失败");
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showCustomToast(QiyeAddProductActivity.this, "产品分类加载失败");
            }

        });

    }


    /**
     * 初始化系统分类表（系统的产品分类）
     */

    private void initSysFenlei() {
        HashMap<String, String> sysTypeMap = MyUtils.getMap();
        sysTypeMap.put("type", "4");
        HTTPUtils1.postVolley(this, Constans.queryStoneTypeOnly, sysTypeMap, new VolleyListener() {

            @Override
            public void onResponse(String m) {
                try {
                    // The state flag is read with org.json first, and only then is the whole body
                    // parsed by fastjson into StoneTypeBean.
                    JSONObject jo = new JSONObject(m);
                    if (jo.getBoolean("state")) {
                        StoneTypeBean fenclass = JSON
                                .parseObject(m, StoneTypeBean.class);
                        // An empty proType list adds nothing, and the same applies to a null bean.
                        if (null != fenclass && fenclass.getProType().size() > 0) {
                            typeList.addAll(fenclass.getProType());
                        }
                    } else {
                        ToastUtils.showCustomToast(QiyeAddProductActivity.this, jo.getString("msg"));
                    }

                } catch (JSONException e) {
                    ToastUtils.showCustomToast(QiyeAddProductActivity.this, "系统分类加载失败");
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showCustomToast(QiyeAddProductActivity.this, "系统分类加载失败");
            }

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Constans.headUrl is static and shared with the picture screens, so it is reset here and
        // another screen reading it does not pick up this one's path.
        Constans.headUrl = "";
        picUrl = "";
        sysTypePop = null;
        fenleiPop = null;
        myPostUtil = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //显示产品图片
        if (null != picUrl && !picUrl.equals("")) {
            Glide.with(QiyeAddProductActivity.this).load("file://" + picUrl).placeholder(R.color.img_loading).into(imgProduct);
        } else {
            if (null != pic && !pic.equals("")) {
                Glide.with(QiyeAddProductActivity.this).load(Constans.producturl + pic).placeholder(R.color.img_loading).into(imgProduct);
            } else {
                imgProduct.setImageResource(R.drawable.img_add);
            }
        }
    }


    private PopupWindow fenleiPop;

    //产品分类选择
    private void setFenleiPop() {
        if (fenleiArray.isEmpty()) {
            ToastUtils.showCustomToast(QiyeAddProductActivity.this, "暂无产品分类");
            return;
        }
        // 加载布局
        View contentView = getLayoutInflater().inflate(
                R.layout.wheel_popupwindows, null);

        // 滚轮控件
        WheelView typeW = (WheelView) contentView.findViewById(R.id.id_fenlei);
        typeW.setVisibleItems(6);


        // Names are copied in list order, so wheel row i stands for fenleiArray.get(i), which the
        // change listener relies on.
        String data[] = new String[fenleiArray.size()];
        for (int i = 0; i < fenleiArray.size(); i++) {
            data[i] = fenleiArray.get(i).getTpNm();
        }

        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
                this,
                data);
        adapter.setTextSize(14);
        adapter.setTextColor(R.color.color_333333);
        typeW.setViewAdapter(adapter);
        int currentItem = typeW.getCurrentItem();
        // Opening the popup only preselects the current wheel row; tpId and tpNm change when the
        // user confirms. fenleiArray holds at least one row when the popup opens.
        //初始化选中值（以防在未选取之前取消掉）
        tepmTpId = fenleiArray.get(currentItem).getTpId() + "";
        tempTpNm = fenleiArray.get(currentItem).getTpNm();
        // 添加change事件
        typeW.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue,
                                  int newValue) {

                tepmTpId = fenleiArray.get(newValue).getTpId() + "";
                tempTpNm = fenleiArray.get(newValue).getTpNm();
            }
        });

        fenleiPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        fenleiPop.setBackgroundDrawable(new BitmapDrawable());
        // 设置popwindow动画
        fenleiPop.setAnimationStyle(R.style.mydlgstyle);
        //点击空白出消失
        contentView.findViewById(R.id.ll_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fenleiPop.dismiss();
            }
        });
        contentView.findViewById(R.id.rl_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty temp name leaves the previous tpId and tpNm in place, yet the label is
                // still rewritten with the old tpNm.
                if (!TextUtils.isEmpty(tempTpNm)) {
                    tpId = tepmTpId;
                    tpNm = tempTpNm;
                }
                tv_tpnm.setText(tpNm);
                fenleiPop.dismiss();
            }
        });


        // 设置popwindow显示位置
        fenleiPop.showAtLocation(new TextView(
                        this),
                Gravity.BOTTOM, 0, 0);
    }

    private PopupWindow sysTypePop;
    private String tempSysTpid;
    private String tempSysTpnm;

    //系统分类选择
    private void setSYSTypePop() {
        if (typeList.isEmpty()) {
            ToastUtils.showCustomToast(QiyeAddProductActivity.this, "暂无系统分类");
            return;
        }
        // 加载布局
        View contentView = getLayoutInflater().inflate(
                R.layout.wheel_popupwindows, null);

        // 滚轮控件
        WheelView sysTypeW = (WheelView) contentView.findViewById(R.id.id_fenlei);
        sysTypeW.setVisibleItems(6);


        // Wheel row i maps to typeList.get(i) for both the initial pick and the change listener.
        String data[] = new String[typeList.size()];
        for (int i = 0; i < typeList.size(); i++) {
            data[i] = typeList.get(i).getTpNm();
        }

        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
                this,
                data);
        adapter.setTextSize(14);
        adapter.setTextColor(R.color.color_333333);
        sysTypeW.setViewAdapter(adapter);
        int currentItem = sysTypeW.getCurrentItem();
        // Same as the product-category popup: typeList is not empty here, and sysTpid and sysTpnm
        // change only when the user confirms.
        tempSysTpid = typeList.get(currentItem).getTpId() + "";
        tempSysTpnm = typeList.get(currentItem).getTpNm();
        // 添加change事件
        sysTypeW.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue,
                                  int newValue) {

                tempSysTpid = typeList.get(newValue).getTpId() + "";
                tempSysTpnm = typeList.get(newValue).getTpNm();
            }
        });

        sysTypePop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        sysTypePop.setBackgroundDrawable(new BitmapDrawable());
        // 设置popwindow动画
        sysTypePop.setAnimationStyle(R.style.mydlgstyle);
        //点击空白出消失
        contentView.findViewById(R.id.ll_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sysTypePop.dismiss();
            }
        });
        contentView.findViewById(R.id.rl_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(tempSysTpnm)) {
                    sysTpid = tempSysTpid;
                    sysTpnm = tempSysTpnm;
                }
                tv_syspnm.setText(sysTpnm);
                sysTypePop.dismiss();
            }
        });
        // 设置popwindow显示位置
        sysTypePop.showAtLocation(new TextView(
                        this),
                Gravity.BOTTOM, 0, 0);
    }


    /**
     * Builds the bottom popup with camera, album and cancel actions; it is created focusable, and
     * each action dismisses it after running.
     */
    private void creatPop() {
        View contentView = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
        contentView.findViewById(R.id.v_cancel_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera branch needs both CAMERA and WRITE_EXTERNAL_STORAGE; if either is
                // missing, it asks for both under request code 0, and onRequestPermissionsResult
                // continues from there.
                if (ActivityCompat.checkSelfPermission(QiyeAddProductActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(QiyeAddProductActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    //已有权限，打开相机
                    openCamera();
                } else {
                    String[] PERMISSIONS_STORAGE = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(QiyeAddProductActivity.this, PERMISSIONS_STORAGE, 0);
                }
                mPopupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album branch asks only for storage under request code 1.
                if (ContextCompat.checkSelfPermission(QiyeAddProductActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(QiyeAddProductActivity.this, PERMISSIONS_STORAGE, 1);
                } else {
                    // onActivityResult treats a non-empty Constans.headUrl as the picked image, so
                    // clearing it first means that, unless the picker fills it, nothing is sent to
                    // the crop screen.
                    Constans.headUrl = "";
                    Intent it = new Intent(QiyeAddProductActivity.this, PicFloderList_Activity.class);
                    startActivityForResult(it, Constans.TAKE_PIC_XC);
                }
                mPopupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // Creating the PopupWindow
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //判断是否有允许开启相机权限
        if (requestCode == 0) {
            if (MyUtils.verifyPermissions(grantResults)) {
                openCamera();
            } else {
                ToastUtils.showCustomToast(QiyeAddProductActivity.this, "请打开相机,存储权限");
            }
        }
        if (requestCode == 1) {
            if (MyUtils.verifyPermissions(grantResults)) {
                Constans.headUrl = "";
                Intent it = new Intent(QiyeAddProductActivity.this, PicFloderList_Activity.class);
                startActivityForResult(it, Constans.TAKE_PIC_XC);//相册
            } else {
                ToastUtils.showCustomToast(QiyeAddProductActivity.this, "请打开存储权限");
            }
        }
    }

    /**
     * 相机拍摄并保存图片
     */
    private void openCamera() {
        // Creates Constans.DIR_IMAGE if needed and names the file from the current time in
        // milliseconds, for example <millis>.jpg.
        Intent intent;
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File vFile = new File(Constans.DIR_IMAGE);
        File out;
        vFile.mkdirs();
        String currentTimeMillis = String.valueOf(System.currentTimeMillis()) + ".jpg";
        out = new File(Constans.DIR_IMAGE, currentTimeMillis);

        //保存拍摄图片的路径
        paths = out.getPath();
        ContentValues contentValues = new ContentValues(1);
        // The absolute path is inserted into MediaStore through the DATA column, and the returned
        // uri is given to the camera as EXTRA_OUTPUT, so the shot is written there.
        contentValues.put(MediaStore.Images.Media.DATA, out.getAbsolutePath());
        Uri uri = this.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, Constans.TAKE_PIC_XJ);
        mPopupWindow.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dt) {
        //选择物料返回数据
        if (requestCode == 2 && !TextUtils.isEmpty(Constans.setPname) && !TextUtils.isEmpty(Constans.setPid)) {
            pid = Constans.setPid;
            tv_pnm.setText(Constans.setPname);
        }
        //相机拍摄
        if (requestCode == Constans.TAKE_PIC_XJ && !TextUtils.isEmpty(paths)) {
            if (resultCode == Activity.RESULT_OK) {
                Constans.headUrl = paths;
                Intent it = new Intent(this, CropImageActivity.class);
                it.putExtra("repath", Constans.headUrl);
                startActivityForResult(it, Constans.CLIP_PIC);
            }
        }
        //本地相册选择
        if (requestCode == Constans.TAKE_PIC_XC && !Constans.headUrl.equals("")) {
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("repath", Constans.headUrl);
                startActivityForResult(intent, Constans.CLIP_PIC);
        }
        //截取图片
        if (requestCode == Constans.CLIP_PIC) {
            // headUrl is cleared once the crop returns; with a null intent, picUrl keeps its
            // previous value.
            Constans.headUrl = "";
            if (null != dt) {
                picUrl = dt.getStringExtra("imgpath");
            }
            if (null != picUrl && !picUrl.equals("")) {
                Glide.with(QiyeAddProductActivity.this).load("file://" + picUrl).placeholder(R.color.img_loading).into(imgProduct);
            } else {
                if (null != pic && !pic.equals("")) {
                    Glide.with(QiyeAddProductActivity.this).load(Constans.producturl + pic).placeholder(R.color.img_loading).into(imgProduct);
                } else {
                    // onResume runs after this result and repeats the same choice, with img_add as
                    // its empty fallback.
                    imgProduct.setImageResource(R.color.color_cccccc);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, dt);
    }


    /**
     * 编辑提交物料信息
     */
    private void addMaterials() {
        sortId = tv_sort.getText().toString();
        pname = tv_name.getText().toString();
        point = tv_point.getText().toString();
        pnm = tv_pnm.getText().toString();
        tpNm = tv_tpnm.getText().toString();
        sysTpnm = tv_syspnm.getText().toString();

        if ((id == null || "".equals(id)) && (picUrl == null || picUrl.equals(""))) {
            ToastUtils.showCustomToast(QiyeAddProductActivity.this, "请上传相册图片");
        } else if (TextUtils.isEmpty(pname)) {
            ToastUtils.showCustomToast(QiyeAddProductActivity.this, "请输入产品名称");

        } else if (TextUtils.isEmpty(tpNm) || TextUtils.isEmpty(tpId)) {
            ToastUtils.showCustomToast(QiyeAddProductActivity.this, "请选择产品分类");
        } else if (TextUtils.isEmpty(sysTpid) || TextUtils.isEmpty(sysTpnm)) {
            ToastUtils.showCustomToast(QiyeAddProductActivity.this, "请选择系统分类");
        } else {
            // An empty sort is sent as "0", which matches the prefill that shows an incoming "0"
            // as an empty field.
            if (TextUtils.isEmpty(sortId)) {
                sortId = "0";
            }
            myPostUtil = new MyPostUtil();
            myPostUtil.pS("token", SPrefUtils.getToken());
            myPostUtil.pS("sortId", sortId);
            myPostUtil.pS("tpId", tpId);
            myPostUtil.pS("pname", pname);
            myPostUtil.pS("pid", pid);
            myPostUtil.pS("point", point);
            myPostUtil.pS("sysTpid", sysTpid);
            // The id is sent only in edit mode; without it the request adds a product.
            if(!TextUtils.isEmpty(id)){
                myPostUtil.pS("id", id);
            }
            //照片
            if (!TextUtils.isEmpty(picUrl)) {
                myPostUtil.pF("file", MyUtils.getImageFileFromPath(picUrl));
            } else {
                myPostUtil.pS("pic", pic);
            }
            //提交信息
            myPostUtil.post(Constans.operWebUserProducts, new MyPostUtil.OnJsonResultListener() {
                @Override
                public void returnJsonResult(String jsonResult, int reqcode) {
                    try {
                        if (null != jsonResult) {
                            JSONObject jo = new JSONObject(jsonResult);
                            //提交成功
                            if (jo.getBoolean("state")) {
                                Intent it = new Intent();
                                it.putExtra("isupload", "yes");
                                setResult(2008, it);
                                finish();
                            } else if(jo.getString("msg").equals("请先登录系统")){
                                startActivity(new Intent(QiyeAddProductActivity.this, LoginActivity.class));
                            }
                            ToastUtils.showCustomToast(QiyeAddProductActivity.this, jo.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, 1, this, true);


        }
    }

    /**
     * 设置沉浸式
     */
    private void setTranslucentStatus() {
        // The tint is applied only from KitKat on; older versions keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {//捕获手指触摸按下动作
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) { //判断用户点击的是否是输入框以外的区域
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //收起键盘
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
     * Tests the touch point against the focused view's bounds in window coordinates, with strict
     * inequalities, so a touch exactly on an edge counts as outside. Example: a view at (100,200)
     * of size 300x50 gives false for (150,220) and true for (150,260). A non-EditText focus
     * returns false.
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

}
