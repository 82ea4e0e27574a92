/*
 * Screen for creating or editing a stone price quote made of several rows, each holding a grade,
 * thickness, processing types and a min/max price. initData first fetches the option lists, plus
 * the saved rows when an id is present, and only then creates the adapter. Each row's cells open
 * pickers or dialogs that write ids or prices straight into the shared fabuArrayList.
 * addQiyeBaoJia then posts that whole list as JSON, along with the product name, stone id and an
 * optional cropped image. The image goes through a source popup, then camera or picker, then the
 * crop screen, with the path handed along through static Constans fields.
 */
package com.stone.usercenter;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.BaoJiaFabuBean;
import com.stone.bean.BaojiaAddBean;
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
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 入驻企业报价
 */
public class QiyeAddBaojiaActivity extends BaseActvity implements View.OnClickListener {

    /**
     * Shows a placeholder, the saved server picture, the picture of a chosen stone, or the locally
     * cropped file, whichever was set last.
     */
    private ImageView photoImg;
    private TextView tv_title;
    /**
     * Product name input; submit refuses an empty value, and choosing a stone overwrites it with
     * the stone's name.
     */
    private EditText tv_anme;
    private TextView tv_pname;
    private PopupWindow mPopupWindow;
    /**
     * paths is the camera output file set by openCamera; picUrl is the cropped local image,
     * uploaded as "file" only when non-empty; pic is the saved small picture name used as a
     * fallback when cropping returns nothing.
     */
    private String paths,picUrl = "",pic = "";
    /**
     * Kept hidden until a stone is known, either from the edit load or from the stone selection
     * result.
     */
    private LinearLayout llStrone;
    private RecyclerView recyclerView;
    /**
     * Stays null until the load response arrives, so the add-row click is ignored before then and
     * delete callbacks check it.
     */
    private BaojiaAdapter baojiaAdapter;
    /**
     * Filled from the name input only at submit time.
     */
    private String aname = "";
    private TextView tvAdd;


    /**
     * Quote id taken from the "baojia" extra; an empty value means add mode. It is sent to the
     * load request in both modes but to the save request only when non-empty.
     */
    private String id = "";

    /**
     * Stone id sent as stoneId; set from the edit detail or from the stone selection result.
     */
    private String pid = "";
    /**
     * Option lists that map numeric ids to display names; they are refilled in place so both
     * adapters keep reading the same list objects.
     */
    private ArrayList<BaojiaAddBean.MaterialGradeList> materialGradeLists = new ArrayList<>();
    private ArrayList<BaojiaAddBean.ProcessedList> processedLists = new ArrayList<>();
    private ArrayList<BaojiaAddBean.ThicknessList> thicknessLists = new ArrayList<>();
    /**
     * One bean per table row, with all values stored as strings; it is the adapter's data, the
     * source of the submitted offerJson, and sets the table height (50dp per row).
     */
    private ArrayList<BaoJiaFabuBean> fabuArrayList = new ArrayList<>();
    /**
     * Processing ids ticked while the multi-select popup is open; cleared when that popup opens
     * and when a row is added, then joined into the row on dismiss.
     */
    private  ArrayList<String> processList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar styling failures are swallowed so the screen still opens.
        try {
            setTranslucentStatus();
        } catch (Exception e) {

        }
        setContentView(R.layout.activity_usercenter_qiye_addbaojia);
        // The image source popup is built once here and reused by every tap on the photo area.
        creatPop();
        initUI();

    }

    /**
     * Binds views and click listeners, picks add or edit mode from the intent extra, then starts
     * the data load.
     */
    private void initUI() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_tijiao).setOnClickListener(this);
        tv_anme = findViewById(R.id.et_photo_aname);
        photoImg = (ImageView) findViewById(R.id.qiye_photo_img);
        tv_pname = (TextView) findViewById(R.id.tv_photo_pname);
        llStrone = findViewById(R.id.ll_stonename);
        recyclerView = findViewById(R.id.recyclerview_baojia);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        tvAdd = findViewById(R.id.tv_addmore);
        tvAdd.setOnClickListener(this);
        tv_pname.setOnClickListener(this);
        findViewById(R.id.rl_qiye_photo_img).setOnClickListener(this);
        //如果是编辑商家报价
        if (!TextUtils.isEmpty(getIntent().getStringExtra("baojia"))) {
            id = getIntent().getStringExtra("baojia");
            tv_title.setText("编辑石材报价");
        } else {
            tv_title.setText("添加石材报价");
        }
        // Shows the add placeholder until a stone or picture is chosen or the saved picture loads.
        photoImg.setImageResource(R.drawable.img_add);

        initData();

    }

    /**
     * Posts the token and id (empty in add mode) to editWebProductOfferById; the reply carries the
     * three option lists, plus the detail and the rows in edit mode.
     */
    private void initData() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("id",""+id);
        HTTPUtils1.postVolley(QiyeAddBaojiaActivity.this, Constans.editWebProductOfferById, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                try {
                    // The bean holds each list as a JSON string, so every list is parsed again
                    // into a typed list with a TypeReference.
                    BaojiaAddBean baojiaAddBean = JSON.parseObject(response, BaojiaAddBean.class);

                    // These locals shadow the fields of the same name; they are copied into the
                    // fields further down.
                    ArrayList<BaojiaAddBean.MaterialGradeList> materialGradeLists = JSON.parseObject(baojiaAddBean.getMaterialGradeList(),
                            new TypeReference<ArrayList<BaojiaAddBean.MaterialGradeList>>(){});//等级

                    ArrayList<BaojiaAddBean.ProcessedList> processedLists = JSON.parseObject(baojiaAddBean.getProcessedList(),
                            new TypeReference<ArrayList<BaojiaAddBean.ProcessedList>>(){});//加工

                    ArrayList<BaojiaAddBean.ThicknessList> thicknessLists = JSON.parseObject(baojiaAddBean.getThicknessList(),
                            new TypeReference<ArrayList<BaojiaAddBean.ThicknessList>>(){});//厚度

                    //编辑状态下可以回显
                    if (!TextUtils.isEmpty(id)) {
                        BaojiaAddBean.BaojiaAddBean_Detail detail = baojiaAddBean.getDetail();
                        llStrone.setVisibility(View.VISIBLE);

                        tv_pname.setText(detail.getPname());
                        // Appending "" turns the numeric stone id into the string form used for
                        // the submit parameter.
                        pid = detail.getStoneId() + "";
                        pic = detail.getSmallPic();
                        // The saved picture URL is quoteUrl followed by the small picture name.
                        Glide.with(QiyeAddBaojiaActivity.this).load(Constans.quoteUrl + detail.getSmallPic())
                                .placeholder(R.color.img_loading).into(photoImg);
                        tv_anme.setText(detail.getProductName());

                        ArrayList<BaojiaAddBean.ItemList> itemLists = JSON.parseObject(baojiaAddBean.getItemList(),
                                new TypeReference<ArrayList<BaojiaAddBean.ItemList>>(){});//详情

                        // Each saved item becomes a row bean with every value turned into a
                        // string, so that a grade of 3 is stored as "3" and matches
                        // String.valueOf(option id) in the adapter.
                        for (int i = 0; i < itemLists.size(); i++) {
                            BaoJiaFabuBean baoJiaFabuBean = new BaoJiaFabuBean();
                            baoJiaFabuBean.setId(itemLists.get(i).getId() + "");
                            baoJiaFabuBean.setMaterialGrade(itemLists.get(i).getMaterialGrade() + "");
                            baoJiaFabuBean.setThickness(itemLists.get(i).getThickness() + "");
                            baoJiaFabuBean.setProcessed(itemLists.get(i).getProcessed() + "");
                            baoJiaFabuBean.setMaxPrice(itemLists.get(i).getMaxPrice() + "");
                            baoJiaFabuBean.setMinPrice(itemLists.get(i).getMinPrice() + "");
                            fabuArrayList.add(baoJiaFabuBean);
                        }
                    } else {//添加
                        // Add mode starts with one blank row so there is something to fill in;
                        // blank fields make the adapter show the column labels.
                        BaoJiaFabuBean baoJiaFabuBean = new BaoJiaFabuBean();
                        baoJiaFabuBean.setId("");
                        baoJiaFabuBean.setMaterialGrade("");
                        baoJiaFabuBean.setThickness("");
                        baoJiaFabuBean.setProcessed("");
                        baoJiaFabuBean.setMaxPrice("");
                        baoJiaFabuBean.setMinPrice("");
                        fabuArrayList.add(baoJiaFabuBean);
                    }

                    // Copies into the fields with clear and addAll rather than replacing the
                    // references.
                    QiyeAddBaojiaActivity.this.materialGradeLists.clear();
                    QiyeAddBaojiaActivity.this.materialGradeLists.addAll(materialGradeLists);

                    QiyeAddBaojiaActivity.this.processedLists.clear();
                    QiyeAddBaojiaActivity.this.processedLists.addAll(processedLists);

                    QiyeAddBaojiaActivity.this.thicknessLists.clear();
                    QiyeAddBaojiaActivity.this.thicknessLists.addAll(thicknessLists);

                    // RecyclerView height is set explicitly to 50dp times the row count, so 3 rows
                    // give Dp2Px(150).
                    recyclerView.getLayoutParams().height = MyUtils.Dp2Px(50*fabuArrayList.size());
                    baojiaAdapter = new BaojiaAdapter();
                    recyclerView.setAdapter(baojiaAdapter);
                    baojiaAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    ToastUtils.showCustomToast(QiyeAddBaojiaActivity.this, "数据加载失败");
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showCustomToast(QiyeAddBaojiaActivity.this, "数据加载失败");
            }
        });

    }

    /**
     * Dispatches the back arrow, the photo area, the stone name, add-row and submit clicks.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_qiye_photo_img: //选择图片
                // Sets the static pic_tag to 1 before the image source popup is shown.
                Constans.pic_tag = 1;
                mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_photo_pname: //选择石材名
                // Request code 2; the chosen stone is read from static Constans fields in
                // onActivityResult rather than from the result intent.
                startActivityForResult(new Intent(this, SelectMaterialsActivity.class), 2);
                break;
            case R.id.tv_addmore:
                // Rows cannot be added until initData has created the adapter.
                if (baojiaAdapter == null) {
                    break;
                }
                //判断数据是否为空
                if(fabuArrayList.size()>0) {
                    // Only the last row is checked: it needs a grade, a thickness, a processing
                    // type and at least one of the two prices.
                    BaoJiaFabuBean baoJiaFabuBean = fabuArrayList.get(fabuArrayList.size() - 1);
                    if (TextUtils.isEmpty(baoJiaFabuBean.getMaterialGrade())) {
                        ToastUtils.showCustomToast(this, "请填写等级");
                        return;
                    }
                    if (TextUtils.isEmpty(baoJiaFabuBean.getThickness())) {
                        ToastUtils.showCustomToast(this, "请填写厚度");
                        return;
                    }
                    if (TextUtils.isEmpty(baoJiaFabuBean.getProcessed())) {
                        ToastUtils.showCustomToast(this, "请填写加工类型");
                        return;
                    }
                    if (TextUtils.isEmpty(baoJiaFabuBean.getMinPrice()) && TextUtils.isEmpty(baoJiaFabuBean.getMaxPrice())) {
                        ToastUtils.showCustomToast(this, "请填写价格");
                        return;
                    }
                }
                        //刷新页面
                processList.clear();
                BaoJiaFabuBean baoJiaFabuBean = new BaoJiaFabuBean();
                baoJiaFabuBean.setId("");
                baoJiaFabuBean.setMaterialGrade("");
                baoJiaFabuBean.setThickness("");
                baoJiaFabuBean.setProcessed("");
                baoJiaFabuBean.setMaxPrice("");
                baoJiaFabuBean.setMinPrice("");
                // Appends a blank row, grows the table by 50dp, and redraws all rows.
                fabuArrayList.add(baoJiaFabuBean);
                recyclerView.getLayoutParams().height = MyUtils.Dp2Px(50*fabuArrayList.size());
                baojiaAdapter.notifyDataSetChanged();

                break;
            case R.id.tv_tijiao:
                addQiyeBaoJia();
                break;
        }
    }


    /**
     * 发布入驻企业报价
     */
    private void addQiyeBaoJia() {
        // Submit needs a non-empty name; the last row then gets the same checks as adding a row.
        aname = tv_anme.getText().toString();
        if (TextUtils.isEmpty(aname)) {
            ToastUtils.showCustomToast(this, "请输入相册名称");
            return;
        }

        if(fabuArrayList.size()>0) {
            BaoJiaFabuBean baoJiaFabuBean = fabuArrayList.get(fabuArrayList.size() - 1);
            if (TextUtils.isEmpty(baoJiaFabuBean.getMaterialGrade())) {
                ToastUtils.showCustomToast(this, "请填写等级");
                return;
            }
            if (TextUtils.isEmpty(baoJiaFabuBean.getThickness())) {
                ToastUtils.showCustomToast(this, "请填写厚度");
                return;
            }
            if (TextUtils.isEmpty(baoJiaFabuBean.getProcessed())) {
                ToastUtils.showCustomToast(this, "请填写加工类型");
                return;
            }
            if (TextUtils.isEmpty(baoJiaFabuBean.getMinPrice()) && TextUtils.isEmpty(baoJiaFabuBean.getMaxPrice())) {
                ToastUtils.showCustomToast(this, "请填写价格");
                return;
            }
        }

        // The whole row list is serialized, including each row's id string, which is empty for
        // rows created on this screen.
        String offerJson = JSON.toJSONString(fabuArrayList);//价格具体信息
        MyPostUtil util = new MyPostUtil();
        util.pS("token", SPrefUtils.getToken());
        util.pS("productName", aname);
        util.pS("stoneId", pid);
        util.pS("offerJson", offerJson);//参数json格式数据
        // The quote id is included only in edit mode.
        if (!TextUtils.isEmpty(id)) {
            util.pS("id", id);
        }
        // A file part is attached only when a cropped local image exists; otherwise no image is
        // sent.
        if (picUrl != null && !picUrl.equals("")) {
            util.pF("file", MyUtils.getImageFileFromPath(picUrl));
        }
        // The status argument is not used; a null result is ignored.
        util.post(Constans.saveWebProductOffer, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String result, int status) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The server's msg is always shown. A true state closes the screen, and
                        // the exact "log in first" message opens LoginActivity.
                        ToastUtils.showCustomToast(QiyeAddBaojiaActivity.this, jsonObject.getString("msg"));
                        if (jsonObject.getBoolean("state")) {
                            finish();
                        }else if (jsonObject.getString("msg").equals("请先登录系统")){
                            startActivity(new Intent(QiyeAddBaojiaActivity.this, LoginActivity.class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 1, QiyeAddBaojiaActivity.this, true);
    }

    /**
     * 设置沉浸式模式
     */
    private void setTranslucentStatus() {
        // 当前Android版本不低于Android4.4
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // 设置透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 创建状态栏的管理实例
            SystemStatusManager tintManager = new SystemStatusManager(this);
            // 激活状态栏
            tintManager.setStatusBarTintEnabled(true);
            // 设置一个颜色给系统栏
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    /**
     * 点击输入框以外的区域时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN checks whether the keyboard should hide; the event is then dispatched
        // normally.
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
        // For other actions the window gets the event first, and onTouchEvent runs only if nothing
        // consumed it.
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds. For example, with left 100 and width 200 the right edge is 300, so x=350 hides the
     * keyboard. Strict comparisons make a touch exactly on an edge count as outside; null or
     * non-EditText focus returns false.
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
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // headUrl is static and outlives this activity, so it is reset here along with the local
        // cropped path.
        Constans.headUrl = "";
        picUrl = "";
    }

    /**
     * Single view type; each row maps the stored ids to option names for display. Taps open the
     * matching picker, and a long press on the row or on any cell asks to delete that row.
     */
    class BaojiaAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater = getLayoutInflater();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HeadHolder(mLayoutInflater.inflate(R.layout.baojia_add_item_header,
                    parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            HeadHolder headHolder = (HeadHolder) holder;

            headHolder.tvMate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The type string chooses the single-select radio list or the multi-select
                    // grid in selectPop.
                    selectPop("mate",position);
                }
            });

            headHolder.tvThinkness.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectPop("think",position);
                }
            });
            headHolder.tvProcessed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectPop("processed",position);
                }
            });

            headHolder.tvPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pricePop(position);
                }
            });

            //长按删除
            headHolder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    DeleDialog(position);
                    return true;
                }
            });

            headHolder.tvMate.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    DeleDialog(position);
                    return true;
                }
            });

            headHolder.tvThinkness.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    DeleDialog(position);
                    return true;
                }
            });

            headHolder.tvProcessed.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    DeleDialog(position);
                    return true;
                }
            });

            headHolder.tvPrice.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    DeleDialog(position);
                    return true;
                }
            });

            //设置各列显示内容
            String mateName = "等级";
            // Linear search for the option whose id string equals the stored grade; a blank row
            // matches nothing and keeps the grade label.
            for (int i= 0; i<materialGradeLists.size(); i++){
                if(fabuArrayList.get(position).getMaterialGrade().equals(String.valueOf(materialGradeLists.get(i).getId()))){
                    mateName  = materialGradeLists.get(i).getName();
                    break;
                }
            }
            headHolder.tvMate.setText(mateName);

            String tvThickness = "厚度";
            for (int i= 0; i<thicknessLists.size(); i++) {
                if(fabuArrayList.get(position).getThickness().equals(String.valueOf(thicknessLists.get(i).getId()))){
                    tvThickness = thicknessLists.get(i).getName();
                    break;
                }
            }
            headHolder.tvThinkness.setText(tvThickness);
            // Processing is stored as comma-separated ids. For example "2,5", with options 2=A and
            // 5=B, shows "A,B"; an empty string splits to one empty token that matches nothing.
            String[] processeds = fabuArrayList.get(position).getProcessed().split(",");

            StringBuilder sb = new StringBuilder();

            for (int i = 0; i<processeds.length; i++){
                for (int j = 0; j<processedLists.size(); j++){
                    if(processeds[i].equals(String.valueOf(processedLists.get(j).getId()))){
                        if (i==processeds.length-1) {
                            sb.append(processedLists.get(j).getName());
                        }else{
                            sb.append(processedLists.get(j).getName()+",");
                        }
                    }
                }
            }


           // With no name matched, the processing type label is shown instead.
           if(!TextUtils.isEmpty(sb)){
               headHolder.tvProcessed.setText(sb.toString());
           }else{
               headHolder.tvProcessed.setText("加工类型");
           }
            // Both prices give "¥min-max" (100 and 200 show ¥100-200); only one shows that value
            // alone; neither shows the price label.
            if(!TextUtils.isEmpty(fabuArrayList.get(position).getMinPrice())
                    &&!TextUtils.isEmpty(fabuArrayList.get(position).getMaxPrice())){
                headHolder.tvPrice.setText("¥"+fabuArrayList.get(position).getMinPrice()+"-"
                        +fabuArrayList.get(position).getMaxPrice());
            }else if(!TextUtils.isEmpty(fabuArrayList.get(position).getMinPrice())){
                headHolder.tvPrice.setText("¥"+fabuArrayList.get(position).getMinPrice());

            }else if(!TextUtils.isEmpty(fabuArrayList.get(position).getMaxPrice())){
                headHolder.tvPrice.setText("¥"+fabuArrayList.get(position).getMaxPrice());
            }else{
                headHolder.tvPrice.setText("价格");
            }



        }

        @Override
        public int getItemCount() {
            return fabuArrayList.size();
        }


        /**
         * Caches the four cells and the row container that receives the long-press listener.
         */
        private class HeadHolder extends RecyclerView.ViewHolder {
            private TextView tvMate;
            private TextView tvThinkness;
            private TextView tvProcessed;
            private TextView tvPrice;
            private LinearLayout linearLayout;

            public HeadHolder(View itemView) {
                super(itemView);
                tvMate = itemView.findViewById(R.id.tv_material);
                tvThinkness = itemView.findViewById(R.id.tv_thinkness);
                tvProcessed = itemView.findViewById(R.id.tv_processed);
                tvPrice = itemView.findViewById(R.id.tv_price);
                linearLayout = itemView.findViewById(R.id.lay_gv_detials);
            }
        }



    }

    /*删除*/
    private void DeleDialog(final int position) {
        final Dialog dialog = new Dialog(this, R.style.mydlgstyle);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.alert_dialog, null);
        TextView dhhmTv = (TextView) layout.findViewById(R.id.dangedaohang);
        final TextView dhhmTv1 = (TextView) layout
                .findViewById(R.id.dangedaohang_neirong);
        dhhmTv.setText("提示:用户操作提醒？");
        dhhmTv1.setText("是否删除此条报价信息？");
        dhhmTv1.setGravity(Gravity.CENTER);
        dialog.setContentView(layout);
        dialog.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果id不为空，调接口删除，如果id为空，直接删除
                    if (!TextUtils.isEmpty(fabuArrayList.get(position).getId())) {
                        // A row saved earlier (non-empty id) is deleted on the server first and
                        // removed locally only when the reply's state is true.
                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        map.put("id", fabuArrayList.get(position).getId());

                        HTTPUtils1.postVolley(QiyeAddBaojiaActivity.this, Constans.delWebProductOfferItemById, map, new VolleyListener() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    if (response != null) {
                                        JSONObject jsonObject = new JSONObject(response);

                                        if (jsonObject.getBoolean("state")) {
                                            //重新刷新页面
                                            if (baojiaAdapter != null) {
                                                fabuArrayList.remove(position);
                                                recyclerView.getLayoutParams().height = MyUtils.Dp2Px(50*fabuArrayList.size());
                                                baojiaAdapter.notifyDataSetChanged();

                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Network errors are ignored, so the row stays on screen.
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        });
                    }else{
                        // A row never saved is removed locally without any request, and the table
                        // shrinks by 50dp.
                        if (baojiaAdapter != null) {
                            fabuArrayList.remove(position);
                            recyclerView.getLayoutParams().height = MyUtils.Dp2Px(50*fabuArrayList.size());
                            baojiaAdapter.notifyDataSetChanged();

                        }
                    }

                // The dialog closes as soon as the request is sent, without waiting for the reply.
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel clears the message text and closes the dialog without changing the list.
                dhhmTv1.setText("");
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * 设置价格范围
     */
    private void pricePop(int position){
        final Dialog dialog = new Dialog(this, R.style.mydlgstyle);
        View v = getLayoutInflater().inflate(R.layout.alert_dialog_baojia,null);
        dialog.setContentView(v);
        final  EditText editTextMin = v.findViewById(R.id.edit_min);
        final  EditText editTextMax = v.findViewById(R.id.edit_max);

        BaoJiaFabuBean baoJiaFabuBean = null;
        // Guards against an empty list, in which case no bean exists to fill or update.
        if(fabuArrayList.size()>0) {
            baoJiaFabuBean = fabuArrayList.get(position);
        }
        if(baoJiaFabuBean!=null){
            editTextMin.setText(baoJiaFabuBean.getMinPrice());
            editTextMax.setText(baoJiaFabuBean.getMaxPrice());
        }

        final BaoJiaFabuBean finalBaoJiaFabuBean = baoJiaFabuBean;
        v.findViewById(R.id.tv_queren).setOnClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View view) {
                try {
                    // This dialog stores prices only as a pair: both fields are required and both
                    // must parse as non-negative ints.
                    if (!TextUtils.isEmpty(editTextMin.getText().toString())
                            && !TextUtils.isEmpty(editTextMax.getText().toString())) {
                        // Input such as "12.5" throws NumberFormatException, which the catch turns
                        // into a toast; dismiss is skipped on that path, so the dialog stays open.
                        if (Integer.parseInt(editTextMin.getText().toString())>=0
                                &&Integer.parseInt(editTextMax.getText().toString())>=0) {
                            finalBaoJiaFabuBean.setMinPrice(editTextMin.getText().toString());
                            finalBaoJiaFabuBean.setMaxPrice(editTextMax.getText().toString());
                        } else {
                            ToastUtils.showCustomToast(QiyeAddBaojiaActivity.this, "请输入正确的价格");
                        }
                    } else {
                        ToastUtils.showCustomToast(QiyeAddBaojiaActivity.this, "请输入价格区间");
                    }
                    // On the empty and negative paths the row is unchanged but the dialog still
                    // closes after the redraw.
                    baojiaAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showCustomToast(QiyeAddBaojiaActivity.this, "请输入正确的价格");
                }
            }
        });

        dialog.show();
    }

    /**
     * Popup layout and window rebuilt on every selectPop call.
     */
    private View popLayout;
    private PopupWindow sPopuWindow;

    /**
     * Scratch reference to the radio button currently being created in the loops below.
     */
    private RadioButton radioButton;
    private GridView gridView;
    /**
     * Radio button i receives buttonIDs[i], giving each generated button its own id within the
     * group so RadioGroup can track the single checked one.
     */
    private int[] buttonIDs = new int[]{R.id.radiobuton0, R.id.radiobuton1, R.id.radiobuton2, R.id.radiobuton3, R.id.radiobuton4,
            R.id.radiobuton5, R.id.radiobuton6, R.id.radiobuton7, R.id.radiobuton8, R.id.radiobuton9, R.id.radiobuton10, R.id.radiobuton11};

    /**
     * @param type 选择类型：mate等级，think厚度，processed加工类型
     */
    private void selectPop(final String type, final int position) {

        // A fresh layout and popup are inflated for each cell tap, so no option views are reused.
        popLayout = getLayoutInflater().inflate(R.layout.baojia_selection_popupwindows, null);

        final RadioGroup radioGroup = popLayout.findViewById(R.id.radiogroup);
        gridView = popLayout.findViewById(R.id.grid_baojia);//加工的gridview


        // A focusable popup, so outside taps and Back can dismiss it.
        sPopuWindow = new PopupWindow(popLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        View vItem = popLayout.findViewById(R.id.v_cancel_bg);
        // The confirm button only dismisses: single selections are already saved on check, and the
        // multi-select choice is saved by the dismiss listener.
        popLayout.findViewById(R.id.item_popupwindows_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sPopuWindow.dismiss();
            }
        });

        final TextView tvTitle = popLayout.findViewById(R.id.tv_title);//标题

        vItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sPopuWindow.dismiss();
            }
        });

        // The bean of the tapped row, used to pre-check its current choices.
        BaoJiaFabuBean baoJiaFabuBean = null;
        if(fabuArrayList.size()>0) {
            baoJiaFabuBean = fabuArrayList.get(position);
        }

        //填充选择框
        switch (type){
            case "mate"://等级
                tvTitle.setText("请选择等级："+ "（单选）");

                radioGroup.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);

                // Each grade becomes a radio button tagged with its numeric id and pre-checked
                // when it equals the row's stored grade.
                for (int i = 0; i < materialGradeLists.size(); i++) {
                    radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.baojia_radiobutton, null);
                    radioButton.setId(buttonIDs[i]);
                    radioButton.setText(materialGradeLists.get(i).getName());

                    if(baoJiaFabuBean!=null&&baoJiaFabuBean.getMaterialGrade().equals(String.valueOf(materialGradeLists.get(i).getId()))){
                        radioButton.setChecked(true);
                    }
                    radioButton.setTag(materialGradeLists.get(i).getId());
                    radioGroup.addView(radioButton);

                }
                // The listener is attached after the pre-check loop, so pre-checking does not
                // write back. A user choice stores the tag as a string, so tag 3 becomes "3".
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkId) {
                        if(fabuArrayList.size()>0) {
                            fabuArrayList.get(position).setMaterialGrade(String.valueOf(radioGroup.findViewById(checkId).getTag()));
                        }
                    }

                });
                break;
            case "think"://厚度
                tvTitle.setText("请选择厚度："+ "（单选）");

                radioGroup.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);

                // Same pattern as the grade list, applied to thickness.
                for (int i = 0; i < thicknessLists.size(); i++) {
                    radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.baojia_radiobutton, null);
                    radioButton.setId(buttonIDs[i]);
                    if(baoJiaFabuBean!=null&&baoJiaFabuBean.getThickness().equals(String.valueOf(thicknessLists.get(i).getId()))){
                        radioButton.setChecked(true);

                    }
                    radioButton.setText(thicknessLists.get(i).getName());
                    radioButton.setTag(thicknessLists.get(i).getId());

                    radioGroup.addView(radioButton);
                }
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkId) {
                        if(fabuArrayList.size()>0) {
                            fabuArrayList.get(position).setThickness(String.valueOf(radioGroup.findViewById(checkId).getTag()));
                        }
                    }

                });

                break;
            case "processed"://加工类型

                tvTitle.setText("请选择加工类型："+ "（多选）");

                radioGroup.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);

                //计算gridview的高度
                int height = 40;
                //每行两项，数量除以2（向上取整）即为行数
                int linearNum = processedLists.size()%2==1?processedLists.size()/2+1
                        : processedLists.size()/2;//行数
                // Two options per line at 40dp each; for example 5 options give 5%2==1, so 3 lines
                // and Dp2Px(120).
                height *= linearNum;
                gridView.getLayoutParams().height = MyUtils.Dp2Px(height);

                // Starts the working list empty; ProcessedAdapter adds pre-selected ids back as
                // their cells are drawn.
                processList.clear();
                final ProcessedAdapter processedAdapter = new ProcessedAdapter();


                //设置多选选中
                if(baoJiaFabuBean!=null&&!TextUtils.isEmpty(baoJiaFabuBean.getProcessed())) {
                    // Passes the stored ids to the adapter, which parses them in setSortArr so it
                    // can tick the matching boxes.
                    processedAdapter.setSortArr(baoJiaFabuBean.getProcessed());
                }
                gridView.setAdapter(processedAdapter);

                break;
        }
        //选择框消除之后的动作
        sPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //加工类型需把选中项拼接后保存
                if (type.equals("processed")) {//加工类型
                    StringBuilder stringBuffer = new StringBuilder();
                    for (int i = 0; i<processList.size(); i++){
                        if(i==processList.size()-1){
                            stringBuffer.append(processList.get(i));
                        }else{
                            stringBuffer.append(processList.get(i)+",");
                        }
                    }
                    if (fabuArrayList.size() > 0 ) {
                        fabuArrayList.get(position).setProcessed(stringBuffer.toString());
                    }

                }
                // Every popup dismissal redraws the table so the new choice shows in the row.
                baojiaAdapter.notifyDataSetChanged();
            }
        });

        // A non-null background lets the popup close on outside touches on platform versions that
        // need one.
        sPopuWindow.setBackgroundDrawable(new BitmapDrawable());
        sPopuWindow.setAnimationStyle(R.style.mydlgstyle);
        sPopuWindow.showAtLocation(new TextView(this), Gravity.BOTTOM, 0, 0);

    }


    /**
     * Grid of checkboxes, one per processing option. getItem and getItemId return fixed values
     * because the grid reads only getCount and getView.
     */
    class ProcessedAdapter extends BaseAdapter {
        /**
         * Ids to show as ticked; stays null when the row has no processing yet.
         */
        private int[] sortArr;

        @Override
        public int getCount() {
            return processedLists.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * 传入字符串，存储到数组里面
         */
        public void setSortArr(String sortString){
            // Each token must parse as an int, so "2,5" gives [2,5]; a non-numeric token throws
            // NumberFormatException. The caller only passes non-empty strings.
            String[] sortArr1 = sortString.split(",");
            sortArr = new int[sortArr1.length];
            for (int i = 0; i<sortArr1.length; i++){
                sortArr[i] = Integer.parseInt(sortArr1[i]);
            }
            //对数组进行排序
            Arrays.sort(sortArr);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when the grid supplies one.
            if (convertView==null){
                convertView = getLayoutInflater().inflate(R.layout.baojia_textview, null);
            }
            final CheckBox checkBox = (CheckBox)MyUtils.getViewFromVH(convertView, R.id.check_baojia);
            checkBox.setText(processedLists.get(position).getName());

            //设置选中状态
            if(sortArr!=null) {
                // A pre-selected option is ticked and its id added to processList once, so
                // untouched pre-selections survive the dismiss join.
                for (int i = 0; i < sortArr.length; i++) {
                    if (processedLists.get(position).getId() == sortArr[i]) {
                        checkBox.setChecked(true);

                        //将存储到sortArr中数据，添加到list里面
                        if (!processList.contains(String.valueOf(processedLists.get(position).getId()))) {
                            processList.add(String.valueOf(processedLists.get(position).getId()));
                        }
                    }
                }
            }

            //加工类型多选框
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b){
                        if(!processList.contains(String.valueOf(processedLists.get(position).getId()))){
                            processList.add(String.valueOf(processedLists.get(position).getId()));
                        }
                    }else{
                        if(processList.contains(String.valueOf(processedLists.get(position).getId()))){
                            processList.remove(String.valueOf(processedLists.get(position).getId()));
                        }
                    }
                }
            });


            return  convertView;
        }
    }

    /**
     * 底部掉起的图像点击事件popupWindow
     */
    private void creatPop() {
        View popView = getLayoutInflater().inflate(R.layout.sex_popupwindows,
                null);
        View vCancelBg = popView.findViewById(R.id.v_cancel_bg);
        vCancelBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        popView.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (ActivityCompat.checkSelfPermission(QiyeAddBaojiaActivity.this,
                        Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                        QiyeAddBaojiaActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(QiyeAddBaojiaActivity.this, perms, 0);
                }
                mPopupWindow.dismiss();
            }
        });
        popView.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (ContextCompat.checkSelfPermission(QiyeAddBaojiaActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(QiyeAddBaojiaActivity.this, perms, 1);
                } else {
                    // headUrl is cleared before the picker opens, so a non-empty value when it
                    // returns can only come from this pick.
                    Constans.headUrl = "";
                    Intent intent = new Intent(QiyeAddBaojiaActivity.this, PicFloderList_Activity.class);
                    startActivityForResult(intent, Constans.TAKE_PIC_XC);
                }
                mPopupWindow.dismiss();
            }
        });

        popView.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle);

    }

    /**
     * Codes 0 and 1 match the requests made in creatPop; when MyUtils.verifyPermissions accepts
     * the grants, the camera or picker is launched, otherwise a toast asks for the permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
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
                Intent intent = new Intent(QiyeAddBaojiaActivity.this, PicFloderList_Activity.class);
                startActivityForResult(intent, Constans.TAKE_PIC_XC);

            } else {
                ToastUtils.showCustomToast(this, "请打开存储权限");
            }
        }
    }

    /**
     * Creates the image directory, names the file by the current millisecond time plus ".jpg", and
     * keeps its path in paths for onActivityResult.
     */
    private void openCamera() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file1 = new File(Constans.DIR_IMAGE);
        file1.mkdirs();
        File file = new File(Constans.DIR_IMAGE, String.valueOf(System.currentTimeMillis()) + ".jpg");
        paths=file.getPath();
        ContentValues mContentValues = new ContentValues(1);
        mContentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

        // Inserts a MediaStore row whose DATA column is that file, and passes the returned Uri as
        // EXTRA_OUTPUT so the camera writes the photo there.
        Uri mUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mContentValues);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        startActivityForResult(captureIntent, Constans.TAKE_PIC_XJ);
        mPopupWindow.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The stone branch relies on the static setPname and setPid being non-empty, and also
        // copies the stone name into the product name field.
        if (requestCode == 2 && !TextUtils.isEmpty(Constans.setPname) && !TextUtils.isEmpty(Constans.setPid)) {
            pid = Constans.setPid;
            tv_pname.setText(Constans.setPname);
            tv_anme.setText(Constans.setPname);
            Glide.with(this).load(Constans.selectedPic).placeholder(R.color.img_loading)
                    .into(photoImg);
            llStrone.setVisibility(View.VISIBLE);
        }

        // A successful capture stores the photo path in headUrl and sends it to CropImageActivity
        // as "repath", with CLIP_PIC as the request code.
        if (requestCode == Constans.TAKE_PIC_XJ && !TextUtils.isEmpty(paths)) {//请求码为拍照
            if (resultCode == RESULT_OK) {
                Constans.headUrl = paths;
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("repath", Constans.headUrl);
                startActivityForResult(intent, Constans.CLIP_PIC);
            }
        }
        // The gallery branch checks no result code; it crops only if the picker left a path in
        // headUrl.
        if (requestCode == Constans.TAKE_PIC_XC) {//请求码为相册
            if (!Constans.headUrl.equals("")) {
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("repath", Constans.headUrl);
                startActivityForResult(intent, Constans.CLIP_PIC);
            }
        }
        if (requestCode == Constans.CLIP_PIC) {
            Constans.headUrl = "";
            if (data != null) {
                picUrl = data.getStringExtra("imgpath");
            }
            if (picUrl != null && !picUrl.equals("")) {
                Glide.with(this).load("file://" + picUrl).placeholder(R.color.img_loading).into(photoImg);
            } else {
                if (pic != null && !pic.equals("")) {
                    Glide.with(this).load(Constans.albumurl + pic).placeholder(R.color.img_loading).into(photoImg);
                } else {
                    photoImg.setImageResource(R.color.border_color);
                }
            }
        }
    }

}
