/*
 * Uploads a batch of picked product pictures one at a time, each with its own name, optional
 * sortId, point text, product category, system category and material. onCreate copies the shared
 * picture list into picList and makes its first entry the current picture; the thumbnail strip and
 * the crop screen can change which file is current. Two POSTs at start-up fill the category lists
 * behind the bottom wheel popups, whose choices only take effect when confirmed. addMaterials
 * checks the form and uploads the current picture; each success before the last removes it from
 * picList and clears the form, and the last one closes the page with result code 2008.
 */
package com.stone.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.BaseActvity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works alone on the form; the only state shared with other screens is the static fields of
 * Constans, read for the picture list and the chosen material.
 */
public class QiyeBatchAddProductActivity extends BaseActvity implements
        View.OnClickListener {

    private TextView tv_title;	//标题
    private EditText tv_name;	//产品名
    private EditText tv_sort;		//货号
    private EditText tv_point;	//区域 有色差
    private TextView tv_tpnm;	//产品分类
    private TextView tv_pnm;		//材质
    private TextView tv_syspnm;		//分类
    private ImageView imgProduct;	//添加图片

    /**
     * tpNm/tpId hold the confirmed product category, and tempTpNm/tepmTpId hold the wheel's
     * pending one until the popup's confirm button copies it across.
     */
    private String tpNm = "", tempTpNm = "";
    private String sortId = "";
    private String tpId = "", tepmTpId = "";
    private String pname = "";
    private String pnm = "";
    private String point = "";
    private String pid = "";
    private String sysTpid = "";
    /**
     * sysTpnm/sysTpid are the confirmed system category and tempSysTpnm/tempSysTpid the pending
     * wheel value, following the same confirm rule as the product category.
     */
    private String sysTpnm = "", tempSysTpnm = "";
    private String tempSysTpid = "";

    /**
     * Filled once by initSysFenlei and read by setSYSTypePop; it stays empty until that response
     * arrives, so the system category popup won't open before then.
     */
    private List<StoneTypeBean.StoneTypeItem> typeList = new ArrayList<StoneTypeBean.StoneTypeItem>();

    /**
     * Path of the picture now shown and sent on submit; while the page is open it is always one of
     * the entries of picList.
     */
    private String picUrl = "";
    /**
     * When non-empty, this path is used instead of picUrl both for upload and as the crop source;
     * it is reset whenever the current picture changes.
     */
    private String clipUrl = "";    //图片的裁剪路径
    /**
     * Local copy of Constans.publish_pics that the thumbnail strip shows; it loses one entry after
     * each successful upload that is not the last.
     */
    private ArrayList<String> picList = new ArrayList<String>();

    /**
     * Product categories from initFenleiData, in server order; the wheel index maps straight to an
     * index in this list.
     */
    private ArrayList<QiYe_ProductTp.Rows> fenleiArray = new ArrayList<QiYe_ProductTp.Rows>();

    /**
     * Each popup open builds a new PopupWindow and stores it here, so onDestroy can dismiss
     * whichever one is still showing.
     */
    private PopupWindow fenleiPop, sysTypePop;
    private RecyclerView recyclerView;
    private PicAdapter picAdapter;
    private String paths;
    /**
     * Created fresh on every submit and set to null in onDestroy.
     */
    private MyPostUtil myPostUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any exception from the status-bar tint setup is swallowed so the layout still loads.
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_qiye_batch_add_product);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // The picture list must already be filled by the screen that started this one; with no
        // pictures the page shows a toast and closes without ever calling initUI.
        if (Constans.publish_pics.size() == 0) {
            ToastUtils.showCustomToast(this, "请先选择要上传的图片");
            this.finish();
        } else {
            picList.addAll(Constans.publish_pics);
            // The first picture becomes current, so the form always starts on picList entry 0.
            picUrl = picList.get(0);
            initUI();
        }
    }

    private void initUI() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("批量上传产品");
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_tijiao).setOnClickListener(this);
        tv_name = (EditText) findViewById(R.id.edit_qiye_product_pname);
        tv_sort = (EditText) findViewById(R.id.edit_qiye_product_sort);
        tv_point = (EditText) findViewById(R.id.edit_qiye_product_point);
        tv_tpnm = (TextView) findViewById(R.id.edit_qiye_product_tpnm);
        tv_tpnm.setOnClickListener(this);
        tv_pnm = (TextView) findViewById(R.id.edit_qiye_product_pnm);
        tv_pnm.setOnClickListener(this);
        tv_syspnm = (TextView) findViewById(R.id.edit_qiye_product_systpnm);
        tv_syspnm.setOnClickListener(this);
        imgProduct = (ImageView) findViewById(R.id.img_qiye_product_pic);
        findViewById(R.id.rl_qiye_product_img).setOnClickListener(this);
        //显示第一张图
        Glide.with(this).load("file://" + picUrl)
                .placeholder(R.color.img_loading).into(imgProduct);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Strip height is one thumbnail height plus 30dp; e.g. if getScreenWidth is 1080 and
        // Dp2Px(42) is 126 and Dp2Px(30) is 90, then (1080-126)/3 = 318, 318*4/5 = 254 by integer
        // division, plus 90 gives 344.
        recyclerView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42)) / 3 * 4 / 5 + MyUtils.Dp2Px(30);
        picAdapter = new PicAdapter();
        recyclerView.setAdapter(picAdapter);
        //横向布局
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);

        // Both category requests start here and finish asynchronously; the popups check their
        // lists for emptiness instead of waiting.
        initFenleiData();
        initSysFenlei();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_qiye_product_pnm:
                // The material screen reports its choice through Constans.setPid/setPname, not
                // through the result Intent; onActivityResult reads them for request code 2.
                Intent intent = new Intent(this, SelectMaterialsActivity.class);
                intent.putExtra("pid", pid);
                startActivityForResult(intent, 2);
                break;

            case R.id.edit_qiye_product_systpnm:
                // Stops a quick second tap from building and showing a second popup over the
                // first.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                setSYSTypePop();
                break;

            case R.id.edit_qiye_product_tpnm:
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                setFenleiPop();
                break;


            case R.id.iv_left:
                // Leaving by the back arrow gives the same result as onBackPressed: code 2008 with
                // isupload "yes", even if nothing was uploaded.
                Intent intent1 = new Intent();
                intent1.putExtra("isupload", "yes");
                this.setResult(2008, intent1);
                finish();
                break;
            case R.id.rl_qiye_product_img:
                Intent intent2 = new Intent(this, CropImageActivity.class);
                // A picture that was already cropped is cropped again from its crop rather than
                // from the original.
                intent2.putExtra("repath", TextUtils.isEmpty(clipUrl)
                        ? picUrl : clipUrl);
                startActivityForResult(intent2, Constans.CLIP_PIC);
                break;
            case R.id.tv_tijiao:
                addMaterials();
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // The back key returns the same 2008 result as the back arrow, so the caller can refresh
        // in either case.
        Intent intent1 = new Intent();
        intent1.putExtra("isupload", "yes");
        this.setResult(2008, intent1);
        finish();
    }

    /**
     * 从网络获取数据 产品分类
     */
    private void initFenleiData() {
        // Only page 1 with up to 50 rows is requested, so categories past the 50th never reach the
        // wheel.
        HashMap<String, String> map = MyUtils.getMap();
        map.put("pageNo", "1");
        map.put("pageSize", "50");
        map.put("token", SPrefUtils.getToken());
        HTTPUtils1.postVolley(this, Constans.queryQiYeProductTpWeb, map,
                new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            QiYe_ProductTp productTp = JSON.parseObject(response, QiYe_ProductTp.class);
                            if (productTp.getState()) {
                                // The rows arrive as a JSON string inside the response and are
                                // parsed a second time into the row list.
                                ArrayList<QiYe_ProductTp.Rows> rows = JSON.parseObject(productTp.getRows(), new TypeReference<ArrayList<QiYe_ProductTp.Rows>>() {
                                });
                                // Appends rather than replaces; this method is only called once,
                                // from initUI.
                                fenleiArray.addAll(rows);
                            } else {
                                ToastUtils.showCustomToast(QiyeBatchAddProductActivity.this,
                                        productTp.getMsg());
                            }
                        } catch (Throwable e) {
                            // Any failure while parsing, including a missing field, falls here and
                            // shows the same message as a network error.
                            ToastUtils.showCustomToast(QiyeBatchAddProductActivity.this, "产品分类加载失败");
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError e) {
                        ToastUtils.showCustomToast(QiyeBatchAddProductActivity.this, "产品分类加载失败");
                    }
                });
    }

    /**
     * 从网络获取数据 系统分类
     */
    private void initSysFenlei() {
        HashMap<String, String> map = MyUtils.getMap();
        // Asks for system categories of type "4"; no token is sent with this request.
        map.put("type", "4");
        HTTPUtils1.postVolley(this, Constans.queryStoneTypeOnly, map,
                new VolleyListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The state flag is read with org.json first, and the whole body is
                            // parsed into StoneTypeBean only when it is true.
                            if (jsonObject.getBoolean("state")) {
                                StoneTypeBean obj = JSON.parseObject(response, StoneTypeBean.class);
                                if (obj != null && obj.getProType().size() > 0) {
                                    typeList.addAll(obj.getProType());
                                }
                            } else {
                                ToastUtils.showCustomToast(QiyeBatchAddProductActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // This catch covers the org.json reads of "state" and "msg".
                            ToastUtils.showCustomToast(QiyeBatchAddProductActivity.this, "系统分类加载失败");
                        }

                    }

                    @Override
                    public void onErrorResponse(VolleyError e) {
                        ToastUtils.showCustomToast(QiyeBatchAddProductActivity.this, "系统分类加载失败");
                    }
                });
    }

    //页面销毁，回收资源
    @Override
    protected void onDestroy() {
        super.onDestroy();

        picUrl = "";
        // Popups still showing when the activity goes away are dismissed here so their windows do
        // not outlive it.
        if (sysTypePop != null && sysTypePop.isShowing()) {
            sysTypePop.dismiss();
        }
        if (fenleiPop != null && fenleiPop.isShowing()) {
            fenleiPop.dismiss();
        }
        sysTypePop = null;
        fenleiPop = null;
        myPostUtil = null;


    }


    /**
     * 底部弹出Pop，显示产品分类
     */

    private void setFenleiPop() {
        // 分类数据尚未加载时不弹出
        if (fenleiArray.isEmpty()) {
            // The wheel setup below indexes fenleiArray by the current item, so it needs at least
            // one row.
            return;
        }
        View contentView = getLayoutInflater().inflate(
                R.layout.wheel_popupwindows, null);
        WheelView wheelView = (WheelView) contentView
                .findViewById(R.id.id_fenlei);
        wheelView.setVisibleItems(6);// 设置显示的条目
        String[] optionsItems = new String[fenleiArray.size()];
        for (int i = 0; i < fenleiArray.size(); i++) {
            optionsItems[i] = fenleiArray.get(i).getTpNm();
        }
        // Labels are built in list order, so wheel position i is fenleiArray entry i.
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(this, optionsItems);
        adapter.setTextSize(14);
        adapter.setTextColor(R.color.color_333333);
        wheelView.setViewAdapter(adapter);
        // The temp pair holds the wheel's current item, then the scrolled-to choice. It reaches
        // tpId/tpNm only when the confirm button is pressed.
        tepmTpId = fenleiArray.get(wheelView.getCurrentItem()).getTpId() + "";
        tempTpNm = fenleiArray.get(wheelView.getCurrentItem()).getTpNm();
        wheelView.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                tepmTpId = fenleiArray.get(newValue).getTpId() + "";
                tempTpNm = fenleiArray.get(newValue).getTpNm();
            }
        });
        fenleiPop = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        fenleiPop.setBackgroundDrawable(new BitmapDrawable());
        fenleiPop.setAnimationStyle(R.style.mydlgstyle);
        // A tap on the ll_popup area closes the popup without confirming, so tpId and tpNm keep
        // their previous values.
        contentView.findViewById(R.id.ll_popup).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        fenleiPop.dismiss();
                    }
                });
        contentView.findViewById(R.id.rl_queding).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm copies the pending pair only when its name is non-empty, then
                        // always shows the confirmed name, which may be the old one.
                        if (!TextUtils.isEmpty(tempTpNm)) {
                            tpId = tepmTpId;
                            tpNm = tempTpNm;
                        }
                        tv_tpnm.setText(tpNm);
                        fenleiPop.dismiss();
                    }
                });
        // Shown at the bottom of the window with no offset, spanning the full width.
        fenleiPop.showAtLocation(new TextView(this), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 底部弹出Pop，显示系统分类
     */

    private void setSYSTypePop() {
        // 分类数据尚未加载时不弹出
        if (typeList.isEmpty()) {
            // Same guard as the product popup: the current-item lookup below needs typeList to
            // hold at least one entry.
            return;
        }
        View contentView = getLayoutInflater().inflate(
                R.layout.wheel_popupwindows, null);
        WheelView wheelView = (WheelView) contentView
                .findViewById(R.id.id_fenlei);
        wheelView.setVisibleItems(6);// 设置显示的条目
        String[] optionsItems = new String[typeList.size()];
        for (int i = 0; i < typeList.size(); i++) {
            optionsItems[i] = typeList.get(i).getTpNm();
        }
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(this, optionsItems);
        adapter.setTextSize(14);
        adapter.setTextColor(R.color.color_333333);

        wheelView.setViewAdapter(adapter);

        // The same rule as the product category applies: sysTpid changes only on confirm.
        tempSysTpid = typeList.get(wheelView.getCurrentItem()).getTpId() + "";
        tempSysTpnm = typeList.get(wheelView.getCurrentItem()).getTpNm();
        wheelView.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                tempSysTpid = typeList.get(newValue).getTpId() + "";
                tempSysTpnm = typeList.get(newValue).getTpNm();
            }
        });

        sysTypePop = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        sysTypePop.setBackgroundDrawable(new BitmapDrawable());
        sysTypePop.setAnimationStyle(R.style.mydlgstyle);
        // Tapping outside the wheel dismisses without changing sysTpid or sysTpnm.
        contentView.findViewById(R.id.ll_popup).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        sysTypePop.dismiss();
                    }
                });
        contentView.findViewById(R.id.rl_queding).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a non-empty pending name replaces the confirmed system category;
                        // the text view is then refreshed from the confirmed value.
                        if (!TextUtils.isEmpty(tempSysTpnm)) {
                            sysTpid = tempSysTpid;
                            sysTpnm = tempSysTpnm;
                        }
                        tv_syspnm.setText(sysTpnm);
                        sysTypePop.dismiss();
                    }
                });
        sysTypePop.showAtLocation(new TextView(this), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2) {
            // Both static values must be non-empty; otherwise the earlier pid and material text
            // stay as they were.
            if (!TextUtils.isEmpty(Constans.setPname)
                    && !TextUtils.isEmpty(Constans.setPid)) {
                pid = Constans.setPid;
                tv_pnm.setText(Constans.setPname);
            }
        }
        if (requestCode == Constans.CLIP_PIC) {
            if (data != null) {
                // With no result Intent, clipUrl keeps its earlier value; a result without
                // "imgpath" makes it null, which TextUtils.isEmpty treats as empty.
                clipUrl = data.getStringExtra("imgpath");
            }
            // The preview shows the crop when one exists, else falls back to the uncropped current
            // picture.
            if (!TextUtils.isEmpty(clipUrl)) {
                Glide.with(this).load("file://" + clipUrl)
                        .placeholder(R.color.img_loading).into(imgProduct);
            } else {
                Glide.with(this).load("file://" + picUrl)
                        .placeholder(R.color.img_loading).into(imgProduct);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 提交材料
     */
    private void addMaterials() {

        // Fields are refreshed from the views on every submit, so text the user typed wins over
        // earlier saved values.
        sortId = tv_sort.getText().toString();
        pname = tv_name.getText().toString();
        point = tv_point.getText().toString();
        pnm = tv_pnm.getText().toString();
        // tpNm and sysTpnm are re-read from the text views; after a successful upload clears those
        // views, the categories must be chosen again even though tpId and sysTpid are still set.
        tpNm = tv_tpnm.getText().toString();
        sysTpnm = tv_syspnm.getText().toString();


        // Checks run in order picture, name, product category, system category, and the first
        // failure shows its toast and stops the submit.
        if (picUrl == null || picUrl.equals("")) {
            ToastUtils.showCustomToast(this, "请上传产品图片");
            return;
        }
        if (TextUtils.isEmpty(pname)) {
            ToastUtils.showCustomToast(this, "请输入产品名称");
            return;
        }
        if (TextUtils.isEmpty(tpNm) || TextUtils.isEmpty(tpId)) {
            ToastUtils.showCustomToast(this, "请选择产品分类");
            return;
        }
        if (TextUtils.isEmpty(sysTpid) || TextUtils.isEmpty(sysTpnm)) {
            ToastUtils.showCustomToast(this, "请选择系统分类");
            return;
        }
        // An empty sortId is sent as "0".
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
        // The cropped file is uploaded when there is one, otherwise the original picture.
        myPostUtil.pF("file", MyUtils.getImageFileFromPath(TextUtils.isEmpty(
                clipUrl) ? picUrl : clipUrl
        ));

        myPostUtil.post(Constans.operWebUserProducts,
                new MyPostUtil.OnJsonResultListener() {
                    @Override
                    public void returnJsonResult(String result, int flag) {
                        if (result != null) {
                            try {

                                JSONObject jsonObject = new JSONObject(result);
                                boolean state = jsonObject
                                        .getBoolean("state");
                                if (state) {
                                    //图片列表没清空之前
                                    if (picList.size() != 1) {
                                        //找到 在图片列表中的下标
                                        for (int i = 0; i < picList.size(); i++) {
                                            // Matches by path and removes only the first equal
                                            // entry; e.g. with [p1, p2, p3] and p2 uploaded, the
                                            // list becomes [p1, p3] and the toast reports 2 left.
                                            if (picList.get(i).equals(picUrl)) {
                                                //删除上传成功的图片
                                                picList.remove(i);
                                                break;
                                            }
                                        }

                                        //提示信息  剩余的数量
                                        ToastUtils.showCustomToast(QiyeBatchAddProductActivity.this, "上传成功，剩余" + picList.size() + "张");
                                        //    继续上传，重置数据，将第一张图片显示出来
                                        clipUrl = "";
                                        // The next current picture is always the first remaining
                                        // entry, whichever one was just uploaded.
                                        picUrl = picList.get(0);
                                        Glide.with(QiyeBatchAddProductActivity.this).load("file://" + picUrl)
                                                .placeholder(R.color.img_loading).into(imgProduct);
                                        //   刷新列表的选中状态
                                        picAdapter.notifyDataSetChanged();
                                        //清空所有输入项
                                        sortId = "";
                                        tv_sort.setText("");
                                        pname = "";
                                        tv_name.setText("");
                                        point = "";
                                        tv_point.setText("");
                                        pnm = "";
                                        tv_pnm.setText("");
                                        tpNm = "";
                                        tv_tpnm.setText("");
                                        sysTpnm = "";
                                        tv_syspnm.setText("");

                                    } else {
                                        Intent intent1 = new Intent();
                                        intent1.putExtra("isupload", "yes");
                                        // The last picture is done, so the caller gets result 2008
                                        // with isupload "yes" and the page closes.
                                        QiyeBatchAddProductActivity.this.setResult(2008, intent1);
                                        //销毁当前页面
                                        QiyeBatchAddProductActivity.this.finish();
                                    }
                                } else {
                                    // When the server message says login is required, the login
                                    // screen is opened and the message is still shown as a toast.
                                    if(jsonObject.getString("msg").equals("请先登录系统")){
                                        startActivity(new Intent(QiyeBatchAddProductActivity.this,LoginActivity.class));
                                    }

                                    ToastUtils.showCustomToast(QiyeBatchAddProductActivity.this,
                                            jsonObject.getString("msg"));
                                }
                            } catch (JSONException e) {
                                // A reply that is not valid JSON, or lacks "state" or "msg", is
                                // only logged and the user sees nothing.
                                e.printStackTrace();
                            }

                        }
                    }
                }, 1, QiyeBatchAddProductActivity.this, true);

    }

    /**
     * 将Activity布局顶格处理
     */
    private void setTranslucentStatus() {
        // Translucent status and tinting are applied only on KitKat and later; older versions keep
        // the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager mStatusManager = new SystemStatusManager(this);
            mStatusManager.setStatusBarTintEnabled(true);
            mStatusManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // On each touch down, a tap outside the focused EditText hides the soft keyboard, and the
        // event then goes through normal dispatch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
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
     * Returns true only when v is an EditText and the touch lies outside its window bounds; e.g. a
     * field at left 40, top 200, 500 wide and 100 high spans x 40..540 and y 200..300, so a touch
     * at (600, 250) returns true.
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
            // Strict comparisons make a touch exactly on the field's edge count as outside, which
            // hides the keyboard.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Shows picList as a horizontal strip, marks which thumbnail is the current picture and lets a
     * tap switch to another one.
     */
    class PicAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        public PicAdapter() {
            mLayoutInflater = getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            ViewHolder holder =
                    new ViewHolder(mLayoutInflater.inflate(R.layout.item_qiye_batchaddmaterials, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Each thumbnail is a third of the screen width less 42dp, with height at 4/5 of that
            // width, matching the strip height set in initUI less its 30dp margin.
            viewHolder.imageView.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42)) / 3;
            viewHolder.imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42)) / 3 * 4 / 5;

            viewHolder.shaowImg.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42)) / 3;
            viewHolder.shaowImg.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42)) / 3 * 4 / 5;

            // The current picture is found by comparing paths with picUrl: it loses the shade
            // image and shows its label, while every other item stays shaded.
            if (picList.get(position).equals(picUrl)) {
                viewHolder.shaowImg.setVisibility(View.GONE);
                viewHolder.textView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.shaowImg.setVisibility(View.VISIBLE);
                viewHolder.textView.setVisibility(View.GONE);
            }

            Glide.with(QiyeBatchAddProductActivity.this).load("file://" + picList.get(position)).into(viewHolder.imageView);
            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //切换当前选中的图片，并清除裁剪路径
                     clipUrl = "";
                    picUrl = picList.get(position);
                    // Rebinding every item moves the selected marker to the tapped thumbnail and
                    // unmarks the old one.
                    notifyDataSetChanged();
                    Glide.with(QiyeBatchAddProductActivity.this).
                                                    load("file://" + picUrl).
                                            placeholder(R.color.img_loading).
                                            into(imgProduct);

                }
            });
        }

        @Override
        public int getItemCount() {
            // Follows picList directly, so any change to that list needs a notify call before the
            // strip can show it.
            return picList.size();
        }

        /**
         * Holds the item container that takes taps, the thumbnail, the shade drawn over unselected
         * items and the selected label.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout linearLayout;
            private ImageView imageView;
            private ImageView shaowImg;
            private TextView textView;

            /**
             * Constructor for a ViewHolder.
             *
             * @param itemView The view that you inflated in
             *                 {@link RecyclerView.Adapter#onCreateViewHolder(ViewGroup, int)}.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.rl_item_chanpin);
                imageView = (ImageView) itemView.findViewById(R.id.imageview);
                shaowImg = (ImageView) itemView.findViewById(R.id.imageview_shdow);
                textView = (TextView) itemView.findViewById(R.id.textview);

            }
        }
    }
}
