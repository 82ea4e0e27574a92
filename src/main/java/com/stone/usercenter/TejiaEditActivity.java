/*
 * Edits an existing special-offer product: it loads the record by the id passed in the "tejia"
 * intent extra, fills the form and picture grid, and posts the edited fields and new image files
 * back to the server. Pictures come from two sources that are merged into picList: server pictures
 * in pics, and newly picked local files held in the shared static list Constans.publish_pics. The
 * camera and gallery screens return through onActivityResult, and the grid is then rebuilt from
 * both sources. The shared statics Constans.isTejia, Constans.current and Constans.pic_tag are set
 * just before the picker opens, and onDestroy resets them. The code assumes the load has succeeded
 * before publishing, since publishTejia reads detail. Publishing attaches files on an AsyncTask,
 * and a Handler then sends the request on the main thread.
 */
package com.stone.usercenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.StoneTypeBean;
import com.stone.bean.TejiaEditBean;
import com.stone.menu.LoginActivity;
import com.stone.picture.ImagePagerActivity;
import com.stone.picture.PicFloderList_Activity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyGridView;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.stone.video.CameraActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every click on the form goes through onClick. The grid has its own item click and long-press
 * listeners, which are set in setData.
 */
public class TejiaEditActivity extends Activity implements View.OnClickListener {

    private PopupWindow mPopupWindow;
    /**
     * Request codes that let onRequestPermissionsResult tell a camera request (camera, storage and
     * audio) from a gallery request (storage only).
     */
    private static final int PERMISSON_REQUESTCODEXJ = 0;
    private static final int PERMISSON_REQUESTCODEXC = 1;
    private EditText editName;
    private EditText editPrice;
    private EditText editOprice;
    private EditText editKucun;
    private EditText editGuige;
    private TextView tvUnit;
    private EditText editTell;
    private EditText editRemo;
    private TextView tvType;
    private ArrayList<String> picList = new ArrayList<>();
    /**
     * Category id sent as "tpId". It is set from the loaded record, from the category wheel, or
     * from Constans.sysTpid when request code 1 returns.
     */
    private String tpId = "";
    private Dialog dialog;
    private MyPostUtil myPostUtil;
    /**
     * Picture records from the server. A picture deleted in the grid stays in this list with
     * oldpic set to "0", and every entry is posted, so the server learns which old pictures were
     * dropped.
     */
    private ArrayList<TejiaEditBean.PicList> pics = new ArrayList<>();
    private String unit = "";
    private MyAdapter myAdapter;
    /**
     * Toggled by a long press on a real picture. While true, each picture shows its delete badge
     * and a tap removes it instead of opening the viewer.
     */
    private boolean isDelModel;
    private TextView tv_title;
    private TextView tv_colour;
    /**
     * Null until initData gets a successful response. publishTejia reads several unchanged fields
     * from it.
     */
    private TejiaEditBean.TejiaEditBean_Discount detail;
    private MyGridView myGridView;
    private AsyncTask asyncTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        // These static lists are shared with the picker screens, so they are emptied to keep picks
        // made on an earlier screen out of this one.
        Constans.current.clear();
        Constans.publish_pics.clear();
        setContentView(R.layout.activity_tejiafabu);
        iniUI();
        initData();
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

    private void iniUI() {
        mapPop();
        tv_title = findViewById(R.id.tv_title);
        editName = findViewById(R.id.edit_name);
        editOprice = findViewById(R.id.edit_oprice);
        editPrice = findViewById(R.id.edit_price);
        editGuige = findViewById(R.id.edit_guige);
        editKucun = findViewById(R.id.edit_kucun);
        editRemo = findViewById(R.id.edit_remo);
        editTell = findViewById(R.id.edit_tell);
        tvType = findViewById(R.id.tv_fenlei);
        tvUnit = findViewById(R.id.tv_danwei);
        tv_title.setText("修改特价");
        tv_colour = findViewById(R.id.edit_tejia_colour);
        tv_colour.setOnClickListener(this);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_publish).setOnClickListener(this);
        tvType.setOnClickListener(this);
        tvUnit.setOnClickListener(this);
        myGridView = findViewById(R.id.gv_publish_pics);

        initSysFenlei();
    }


    private void initData() {
        HashMap<String, String> map = MyUtils.getMap();
        // A missing extra gives id 0.
        map.put("id", getIntent().getIntExtra("tejia", 0) + "");
        map.put("token", SPrefUtils.getToken());
        HTTPUtils1.postVolley(this, Constans.editWebProductDiscount, map, new VolleyListener() {
            @Override
            public void onResponse(String result) {
                try {
                    TejiaEditBean tejiaEditBean = JSON.parseObject(result, TejiaEditBean.class);
                    if (tejiaEditBean.getState()) {
                        // The picture list arrives as its own JSON value and is parsed a second
                        // time into typed records.
                        pics = JSON.parseObject(tejiaEditBean.getPicList(), new TypeReference<ArrayList<TejiaEditBean.PicList>>() {
                        });
                        detail = tejiaEditBean.getDiscount();
                        // setData runs inside this try, so a null field that makes it throw also
                        // ends in the load-failure toast.
                        setData();
                    } else {
                        ToastUtils.showCustomToast(TejiaEditActivity.this, tejiaEditBean.getMsg());
                    }
                } catch (Throwable e) {
                    ToastUtils.showCustomToast(TejiaEditActivity.this, "加载失败");
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showCustomToast(TejiaEditActivity.this, "加载失败");
            }
        });

    }

    private void setData() {
        editName.setText(detail.getPname());
        // Puts the cursor at the end of the loaded name.
        editName.setSelection(detail.getPname().length());
        tvType.setText(detail.getTpNm());
        editPrice.setText(detail.getPrice());
        tvUnit.setText(detail.getUnit());
        editTell.setText(detail.getTel());
        editOprice.setText(detail.getOprice());
        editGuige.setText(detail.getModeSize());
        editKucun.setText(detail.getInventory());
        editRemo.setText(detail.getRemo());
        tv_colour.setText(detail.getColour());
        tpId = detail.getTpId() + "";
        // For example, 3 server pictures give 3 URL cells plus the marker, making 4 cells. With 6
        // pictures, no marker is added, so the grid cannot grow.
        for (int i = 0; i < pics.size(); i++) {
            picList.add(Constans.discount + pics.get(i).getSmallPic());
        }
        // "12345" marks the "add picture" cell
        if (picList.size() < 6) {
            picList.add("12345");
        }
        myAdapter = new MyAdapter();
        myGridView.setAdapter(myAdapter);
        // A long press on the marker does nothing. A long press on a picture flips delete mode and
        // redraws every cell so the badges appear or disappear.
        myGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                if (!picList.get(position).equals("12345")) {
                    if (isDelModel) {
                        isDelModel = false;
                    } else {
                        isDelModel = true;
                    }
                    myAdapter.notifyDataSetChanged();
                }
                return true;
            }
        });

        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (picList.get(position).equals("12345")) {
                    // This limit counts only the newly picked local files.
                    if (Constans.publish_pics.size() >= 6) {
                        ToastUtils.showCustomToast(TejiaEditActivity.this, "最多只能选6张图片！");
                        return;
                    }
                    isDelModel = false;
                    myAdapter.notifyDataSetChanged();
                    // Sets up shared state for the picker. isTejia counts the server pictures
                    // still kept (oldpic not null and not "0"); for example, 4 loaded with 1
                    // deleted gives 3. current gets a copy of the files already picked.
                    Constans.pic_tag = 4;
                    Constans.current.clear();
                    Constans.isTejia = 0;
                    for (int i = 0; i < pics.size(); i++) {
                        if (pics.get(i).getOldpic() != null && !pics.get(i).getOldpic().equals("0"))
                            Constans.isTejia++;
                    }
                    if (Constans.publish_pics.size() > 0) {
                        Constans.current.addAll(Constans.publish_pics);
                    }
                    mPopupWindow.showAtLocation(new TextView(TejiaEditActivity.this), Gravity.BOTTOM, 0, 0);
                } else {
                    if (isDelModel) {
                        if (Constans.publish_pics.contains(picList.get(position).replace("file://", ""))) {
                            Constans.publish_pics.remove(picList.get(position).replace("file://", ""));
                        } else {
                            for (int i = 0; i < pics.size(); i++) {
                                if (picList.get(position).replace(Constans.discount, "").equals(pics.get(i).getSmallPic())) {
                                    pics.get(i).setOldpic("0");
                                }
                            }
                        }
                        // Removing a cell from a full grid leaves room again, so the marker is put
                        // back at the end if it was absent.
                        picList.remove(position);
                        if (!picList.contains("12345"))
                            picList.add("12345");
                        myAdapter.notifyDataSetChanged();
                    } else {
                        // The marker is always the last cell and cannot reach this branch, so the
                        // indices of the real pictures line up with uriStr, and position is a
                        // valid index for the viewer.
                        String[] uriStr = new String[picList.contains("12345") ? picList.size() - 1 : picList.size()];
                        for (int i = 0; i < picList.size(); i++) {
                            if (!picList.get(i).equals("12345")) {
                                uriStr[i] = picList.get(i);
                            }
                        }
                        Intent intent = new Intent(TejiaEditActivity.this, ImagePagerActivity.class);
                        intent.putExtra("image_urls", uriStr);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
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
     * bounds, both measured in window coordinates. Points on the edges count as outside: for an
     * EditText with left 40 and width 200, x = 240 hides the keyboard.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_tejia_colour:
                setColorPop();
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_danwei:
                setUnitPop();
                break;
            case R.id.tv_fenlei:
                setSYSTypePop();
                break;
            case R.id.tv_publish:
                publishTejia();
                break;
        }
    }

    private List<StoneTypeBean.StoneTypeItem> typeList = new ArrayList<>();

    /**
     * Fetches the type "4" category list into typeList. Network errors and malformed JSON are
     * ignored, which leaves the list empty.
     */
    private void initSysFenlei() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("type", "4");
        HTTPUtils1.postVolley(this, Constans.queryStoneTypeOnly, map, new VolleyListener() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("state")) {
                        StoneTypeBean stoneTypeBean = JSON.parseObject(result, StoneTypeBean.class);
                        if (stoneTypeBean != null && stoneTypeBean.getProType().size() > 0) {
                            typeList.addAll(stoneTypeBean.getProType());
                        }
                    } else {
                        ToastUtils.showCustomToast(TejiaEditActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * Colour choices shown on the colour wheel. The chosen text is posted as "colour".
     */
    public static String[] mTvTextRes = {"黄色", "橙色", "红色", "粉色", "灰色", "白色", "黑色", "棕色", "绿色", "蓝色", "紫色", "其他"};
    private PopupWindow sysTypePop;

    /**
     * The temp values hold the wheel position while a popup is open. They are copied into
     * tpId/tpNm or color only when the confirm button is pressed.
     */
    private String tempSysTpid = "";
    private String tempSysTpnm = "";
    private String tempColor = "";
    private String color = "";
    private String tpNm = "";

    /**
     * A new popup and wheel are built on every open. The temp values start at the wheel's current
     * item, so confirming without scrolling selects that entry.
     */
    private void setSYSTypePop() {
        View view = getLayoutInflater().inflate(R.layout.wheel_popupwindows, null);
        WheelView typeView = view.findViewById(R.id.id_fenlei);
        typeView.setVisibleItems(6);
        // Until the categories have loaded, or if loading failed, tapping the category field shows
        // nothing.
        if (typeList.isEmpty()) {
            return;
        }
        String[] typeName = new String[typeList.size()];
        for (int i = 0; i < typeList.size(); i++) {
            typeName[i] = typeList.get(i).getTpNm();
        }
        ArrayWheelAdapter typeAdapter = new ArrayWheelAdapter<String>(this, typeName);
        typeAdapter.setTextSize(14);
        typeAdapter.setTextColor(R.color.color_333333);
        typeView.setViewAdapter(typeAdapter);
        int currentItem = typeView.getCurrentItem();
        tempSysTpid = typeList.get(currentItem).getTpId() + "";
        tempSysTpnm = typeList.get(currentItem).getTpNm();
        typeView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int i, int i1) {
                tempSysTpid = typeList.get(i1).getTpId() + "";
                tempSysTpnm = typeList.get(i1).getTpNm();
            }
        });
        // The BitmapDrawable background lets a PopupWindow dismiss on an outside touch.
        sysTypePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sysTypePop.setBackgroundDrawable(new BitmapDrawable());
        sysTypePop.setAnimationStyle(R.style.mydlgstyle);
        // ll_popup and rl_queding come from the shared wheel layout. The first only closes the
        // popup; the second applies the choice and closes it.
        view.findViewById(R.id.ll_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sysTypePop.dismiss();
            }
        });
        view.findViewById(R.id.rl_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(tempSysTpnm)) {
                    tpId = tempSysTpid;
                    tpNm = tempSysTpnm;
                }
                tvType.setText(tpNm);
                sysTypePop.dismiss();
            }
        });
        sysTypePop.showAtLocation(new TextView(TejiaEditActivity.this), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Works the same way as the category wheel over mTvTextRes. color is reset to the wheel's
     * current item on every open, so confirming without scrolling replaces the loaded colour with
     * that entry.
     */
    private void setColorPop() {
        View view = getLayoutInflater().inflate(R.layout.wheel_popupwindows, null);
        WheelView typeView = view.findViewById(R.id.id_fenlei);
        typeView.setVisibleItems(6);
        ArrayWheelAdapter typeAdapter = new ArrayWheelAdapter<String>(this, mTvTextRes);
        typeAdapter.setTextSize(14);
        typeAdapter.setTextColor(R.color.color_333333);
        typeView.setViewAdapter(typeAdapter);
        int currentItem = typeView.getCurrentItem();
        color = mTvTextRes[currentItem];
        tempColor = color;
        typeView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int i, int i1) {
                tempColor = mTvTextRes[i1];
            }
        });
        colorPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        colorPop.setBackgroundDrawable(new BitmapDrawable());
        colorPop.setAnimationStyle(R.style.mydlgstyle);
        view.findViewById(R.id.ll_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorPop.dismiss();
            }
        });
        view.findViewById(R.id.rl_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(tempColor)) {
                    color = tempColor;
                }
                tv_colour.setText(color);
                colorPop.dismiss();
            }
        });
        colorPop.showAtLocation(new TextView(TejiaEditActivity.this), Gravity.BOTTOM, 0, 0);
    }


    private PopupWindow colorPop;
    private PopupWindow unitPop;
    private String tempUnit = "";
    private String[] unitList = new String[]{"平方米", "平方厘米", "平方英尺", "立方", "尊", "座", "张", "幅", "个",
            "根", "包", "本", "部", "打", "袋", "单", "刀", "吊", "顶", "对", "吨", "公斤",
            "公升", "罐", "毫米", "毫升", "盒", "架", "件", "节", "具", "卷", "卡", "棵",
            "颗", "克", "块", "款", "米", "厘米", "立方", "粒", "辆", "码", "枚", "面",
            "盆", "片", "票", "瓶", "千克", "升", "束", "双", "台", "套", "条", "桶",
            "头", "箱", "盏", "支", "只", "株", "组",};

    /**
     * Uses the same wheel layout over unitList. Before any scrolling, unit is taken from the unit
     * field if it already has text, otherwise from the wheel's current item. tempUnit is cleared
     * on each open.
     */
    private void setUnitPop() {
        View view = getLayoutInflater().inflate(R.layout.wheel_popupwindows, null);
        WheelView typeView = view.findViewById(R.id.id_fenlei);
        typeView.setVisibleItems(6);
        ArrayWheelAdapter typeAdapter = new ArrayWheelAdapter<String>(this, unitList);
        typeAdapter.setTextSize(14);
        typeAdapter.setTextColor(R.color.color_333333);
        typeView.setViewAdapter(typeAdapter);
        int currentItem = typeView.getCurrentItem();
        unit = tvUnit.length() > 0 ? tvUnit.getText().toString().trim() : unitList[currentItem];
        tempUnit = "";
        typeView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int i, int i1) {
                tempUnit = unitList[i1];
            }
        });
        unitPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        unitPop.setBackgroundDrawable(new BitmapDrawable());
        unitPop.setAnimationStyle(R.style.mydlgstyle);
        view.findViewById(R.id.ll_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unitPop.dismiss();
            }
        });
        view.findViewById(R.id.rl_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tempUnit is set only by scrolling the wheel. Confirming without scrolling keeps
                // the last confirmed unit, or takes the shown first one when there is none.
                if (!TextUtils.isEmpty(tempUnit)) {
                    unit = tempUnit;
                }
                tvUnit.setText(unit);
                unitPop.dismiss();
            }
        });
        unitPop.showAtLocation(new TextView(TejiaEditActivity.this), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Removing pending messages stops handleMessage from sending the request after the screen is
     * gone. The running upload task is cancelled, and the shared picture statics are reset for the
     * next screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        if (null != asyncTask) {
            if (asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                asyncTask.cancel(true);
            }
        }
        Constans.isTejia = 0;
        Constans.publish_pics.clear();
        colorPop = null;
        sysTypePop = null;
        unitPop = null;
        myPostUtil = null;
    }

    /**
     * Requires price, name, phone and original price, plus at least one real picture. A picList of
     * size 1 or less holds only the marker.
     */
    private void publishTejia() {
        if (!TextUtils.isEmpty(editPrice.getText().toString().trim())
                && !TextUtils.isEmpty(editName.getText().toString().trim())
                && !TextUtils.isEmpty(editTell.getText().toString().trim())
                && !TextUtils.isEmpty(editOprice.getText().toString().trim())) {
            if (picList.size() <= 1) {
                ToastUtils.showCustomToast(this, "请至少上传一张图片");
                return;
            } else {
                double price1 = Double.parseDouble(editPrice.getText().toString());
                double price2 = Double.parseDouble(editOprice.getText().toString());
                // The sale price may equal the original price but not exceed it: 80 against 100
                // passes, and 120 against 100 is rejected.
                BigDecimal big1 = new BigDecimal(price1);
                BigDecimal big2 = new BigDecimal(price2);
                if (big1.compareTo(big2) > 0) {
                    ToastUtils.showCustomToast(this, "现价不能高于原价");
                    return;
                }
            }
        } else {
            ToastUtils.showCustomToast(this, "带*标记的为必填项");
            return;
        }
        // This progress dialog stays up while the files are attached and is dismissed by the
        // handler.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View outerView = LayoutInflater.from(this).inflate(R.layout.item_progressbar, null);
        dialog.setContentView(outerView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog != null) {
            dialog.show();
        }
        myPostUtil = new MyPostUtil();
        myPostUtil.pS("token", SPrefUtils.getToken());
        myPostUtil.pS("pname", editName.getText().toString().trim());
        myPostUtil.pS("tpId", tpId);
        myPostUtil.pS("price", editPrice.getText().toString().trim());
        myPostUtil.pS("oprice", editOprice.getText().toString().trim());
        myPostUtil.pS("unit", tvUnit.getText().toString().trim());
        myPostUtil.pS("tel", editTell.getText().toString().trim());
        myPostUtil.pS("modeSize", editGuige.getText().toString().trim());
        myPostUtil.pS("inventory", editKucun.getText().toString().trim());
        myPostUtil.pS("remo", editRemo.getText().toString().trim());
        // These values are sent back exactly as loaded, so the record keeps them through the edit.
        myPostUtil.pS("isSh", detail.getIsSh() + "");
        myPostUtil.pS("sortId", detail.getSortId() + "");
        myPostUtil.pS("clicks", detail.getClicks() + "");
        myPostUtil.pS("addDate", detail.getAddDate());
        myPostUtil.pS("id", detail.getId() + "");
        myPostUtil.pS("colour", tv_colour.getText().toString().trim());
        // Indexed form fields such as picList[0].oldpic describe each server picture, including
        // the ones marked "0" for removal.
        for (int i = 0; i < pics.size(); i++) {
            myPostUtil.pS("picList[" + i + "].oldpic", pics.get(i).getOldpic() + "");
            myPostUtil.pS("picList[" + i + "].pic", pics.get(i).getPic() + "");
            myPostUtil.pS("picList[" + i + "].smallPic", pics.get(i).getSmallPic() + "");
            myPostUtil.pS("picList[" + i + "].originalPic", pics.get(i).getOriginalPic() + "");
        }
        // Reading image files runs off the main thread. Files are attached as file0, file1, … in
        // publish_pics order, and onPostExecute then sends a message to the handler, which makes
        // the request on the main thread.
        asyncTask = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                for (int i = 0; i < Constans.publish_pics.size(); i++) {
                    myPostUtil.pF("file" + i, MyUtils.getImageFileFromPath(Constans.publish_pics.get(i)));
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                handler.sendEmptyMessage(-1);
            }
        }.execute();
    }

    /**
     * Tied to the thread that builds the activity. The message value is not read. A null result is
     * ignored, a "please log in" message opens LoginActivity, and any other message is shown as a
     * toast; success also closes the screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (dialog != null) {
                dialog.dismiss();
            }
            myPostUtil.post(Constans.operWebProductDiscount, new MyPostUtil.OnJsonResultListener() {
                @Override
                public void returnJsonResult(String result, int method) {
                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getBoolean("state")) {
                                ToastUtils.showCustomToast(TejiaEditActivity.this, jsonObject.getString("msg"));
                                finish();
                            } else {
                                if (jsonObject.getString("msg").equals("请先登录系统")) {
                                    startActivity(new Intent(TejiaEditActivity.this, LoginActivity.class));
                                } else {
                                    ToastUtils.showCustomToast(TejiaEditActivity.this, jsonObject.getString("msg"));
                                }
                            }
                        } catch (JSONException e) {
                            Toast.makeText(TejiaEditActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, 1, TejiaEditActivity.this, true);
        }
    };


    /**
     * Built once from iniUI and reused each time the marker cell is tapped. The camera needs
     * camera, storage and audio permission together, while the gallery needs storage only. If a
     * permission is missing, it is requested and the popup still closes.
     */
    private void mapPop() {
        View view = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
        view.findViewById(R.id.v_cancel_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(TejiaEditActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(TejiaEditActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(TejiaEditActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(TejiaEditActivity.this, CameraActivity.class).putExtra("picture", "picture"), 100);
                } else {
                    String[] permiss = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
                    ActivityCompat.requestPermissions(TejiaEditActivity.this, permiss, PERMISSON_REQUESTCODEXJ);
                }
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(TejiaEditActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] string_array = new String[1];
                    string_array[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    ActivityCompat.requestPermissions(TejiaEditActivity.this, string_array, PERMISSON_REQUESTCODEXC);
                } else {
                    // Constans.headUrl is cleared before the folder picker opens. The same step is
                    // repeated on the permission-granted path.
                    Constans.headUrl = "";
                    Intent intent = new Intent(TejiaEditActivity.this, PicFloderList_Activity.class);
                    intent.putExtra("quanxian", 2);
                    startActivityForResult(intent, Constans.TAKE_PIC_XC);
                }
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
    }


    /**
     * Once the permissions are granted, this starts the same screen the original tap would have
     * started. A denial shows a toast naming the permissions needed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSON_REQUESTCODEXJ) {
            if (MyUtils.verifyPermissions(grantResults)) {
                startActivityForResult(new Intent(this, CameraActivity.class).putExtra("picture", "picture"), 100);
                mPopupWindow.dismiss();
            } else {
                ToastUtils.showCustomToast(this, "请打开相机,读写存储,录音权限");
            }
        }
        if (requestCode == PERMISSON_REQUESTCODEXC) {
            if (MyUtils.verifyPermissions(grantResults)) {
                Constans.headUrl = "";
                Intent intent = new Intent(this, PicFloderList_Activity.class);
                intent.putExtra("quanxian", 2);
                startActivityForResult(intent, Constans.TAKE_PIC_XC);
                mPopupWindow.dismiss();
            } else {
                ToastUtils.showCustomToast(this, "请打开读写存储权限");
            }
        }
    }

    /**
     * Camera results come back with resultCode 101 and a "path" extra, which is appended to
     * publish_pics before the grid is rebuilt.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 101) {
            String path = data.getStringExtra("path");
            Constans.publish_pics.add(path);
            // The grid is rebuilt as kept server pictures followed by local files, and the marker
            // is added only while the total is below 6. This uses isTejia from the last marker
            // tap: 3 kept + 2 new = 5 keeps the marker, and 3 + 3 = 6 drops it.
            if (Constans.isTejia + Constans.publish_pics.size() >= 6) {
                picList.clear();
                for (int i = 0; i < pics.size(); i++) {
                    if (pics.get(i).getOldpic() != null && !pics.get(i).getOldpic().equals("0"))
                        picList.add(Constans.discount + pics.get(i).getSmallPic());
                }
                for (int i = 0; i < Constans.publish_pics.size(); i++) {
                    picList.add("file://" + Constans.publish_pics.get(i));
                }
            } else {
                picList.clear();
                for (int i = 0; i < pics.size(); i++) {
                    if (pics.get(i).getOldpic() != null && !pics.get(i).getOldpic().equals("0"))
                        picList.add(Constans.discount + pics.get(i).getSmallPic());
                }
                for (int i = 0; i < Constans.publish_pics.size(); i++) {
                    picList.add("file://" + Constans.publish_pics.get(i));
                }
                picList.add("12345");
            }
            myAdapter.notifyDataSetChanged();
        }
        // This rebuild runs for any result code, including a cancelled pick. It uses publish_pics
        // as it stands when the folder picker returns.
        if (requestCode == Constans.TAKE_PIC_XC) {
            if (Constans.isTejia + Constans.publish_pics.size() >= 6) {
                picList.clear();
                for (int i = 0; i < pics.size(); i++) {
                    if (pics.get(i).getOldpic() != null && !pics.get(i).getOldpic().equals("0"))
                        picList.add(Constans.discount + pics.get(i).getSmallPic());
                }
                for (int i = 0; i < Constans.publish_pics.size(); i++) {
                    picList.add("file://" + Constans.publish_pics.get(i));
                }
            } else {
                picList.clear();
                for (int i = 0; i < pics.size(); i++) {
                    if (pics.get(i).getOldpic() != null && !pics.get(i).getOldpic().equals("0"))
                        picList.add(Constans.discount + pics.get(i).getSmallPic());
                }
                for (int i = 0; i < Constans.publish_pics.size(); i++) {
                    picList.add("file://" + Constans.publish_pics.get(i));
                }
                picList.add("12345");
            }
            myAdapter.notifyDataSetChanged();
        }
        // Request codes 1 and 2 take a category from Constans.sysTpid/sysTpnm and a unit from the
        // "unit" extra.
        if (requestCode == 1) {
            tpId = Constans.sysTpid;
            tvType.setText(Constans.sysTpnm);
        }
        if (requestCode == 2) {
            if (data == null) return;
            String unitDisplay = data.getStringExtra("unit");
            tvUnit.setText(unitDisplay);
        }
    }

    /**
     * Shows one cell per picList entry. The grid listeners work from positions, so getItem and
     * getItemId are not used by them.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return picList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = TejiaEditActivity.this.getLayoutInflater().inflate(R.layout.tejia_imageview, null);
            }
            ImageView iv_simple = (ImageView) MyUtils.getViewFromVH(view, R.id.iv_simple);
            ImageView iv_del = (ImageView) MyUtils.getViewFromVH(view, R.id.iv_delpic);
            ViewGroup.LayoutParams layoutParams = iv_simple.getLayoutParams();
            // Six cells fit across the screen after 60dp of spacing. On a 1080px-wide screen at 3x
            // density, that is (1080 - 180) / 6 = 150px per cell.
            layoutParams.height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(60)) / 6;
            TejiaEditActivity.this.getResources().getDrawable(
                    R.drawable.em_chat_error_item_bg);
            String small = picList.get(i);
            // The marker cell shows the add icon and never gets a delete badge, whatever the mode.
            if (small.equals("12345")) {
                iv_simple.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(TejiaEditActivity.this).load(R.drawable.n_pic_add).into(iv_simple);
                iv_del.setVisibility(View.GONE);
            } else {
                if (isDelModel) {
                    iv_del.setVisibility(View.VISIBLE);
                } else {
                    iv_del.setVisibility(View.GONE);
                }
                Glide.with(TejiaEditActivity.this)
                        .load(small)
                        .placeholder(R.color.img_loading)
                        .into(iv_simple);
            }
            return view;
        }
    }
}
