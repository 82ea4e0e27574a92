/*
 * Shows one price quote, fetched using the "id" int extra. initData posts that id and parses the
 * reply with fastjson into a product offer plus four lists: grades, thicknesses, processes and
 * quote rows. setData then fills the header and attaches ItemAdatper, which builds each row's text
 * by looking up the row's ids in the other three lists. Sharing needs the offer loaded and storage
 * permission; when permission is asked for, onRequestPermissionsResult starts the share after the
 * grant. The add button first asks the server whether the stored token is logged in, then routes
 * by locally stored values.
 */
package com.stone.activitysAndInnerFragments.baojia;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.sharesdk.tpl.ShareUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;
import com.stone.bean.BaojiaDetailBean;
import com.stone.menu.LoginActivity;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyListView;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.stone.usercenter.MerchantUpActivity;
import com.stone.usercenter.QiyeAddBaojiaActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报价详情
 */

public class BaojiaDetailActivity extends Activity implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvName, tvTpNm, tvPrice;
    private ImageView imgPro;

    /**
     * These lists start empty and are replaced wholesale by the parsed reply. The adapter reads
     * them on every getView call, so they must be set before setData attaches it.
     */
    private ArrayList<BaojiaDetailBean.MaterialGradeList> materialGradeLists = new ArrayList<>();
    private ArrayList<BaojiaDetailBean.ProcessedList> processedLists = new ArrayList<>();
    private ArrayList<BaojiaDetailBean.ThicknessList> thicknessLists = new ArrayList<>();
    private ArrayList<BaojiaDetailBean.ProductOfferItemList> itemLists = new ArrayList<>();
    /**
     * Stays null until a successful reply. Both share paths check it, so a tap before loading does
     * nothing.
     */
    private BaojiaDetailBean.ProductOffer productOffer;

    private MyListView listView;

    private PopupWindow popupWindow;

    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status-bar tint failures are ignored so the screen still opens.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_baojia_detail);
        initUI();
        // Must follow initUI, because the request's callback ends in setData, which writes into
        // the bound views.
        initData();
    }


    /**
     * 状态栏颜色设置
     */
    private void setTranslucentStatus() {
        // The translucent flag needs API 19 or higher; below that the bar is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 创建状态栏的管理实例
            SystemStatusManager tintManager = new SystemStatusManager(this);
            // 激活状态栏
            tintManager.setStatusBarTintEnabled(true);
            // 设置一个颜色给系统栏
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }


    /**
     * 初始化控件
     */
    private void initUI() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTpNm = (TextView) findViewById(R.id.tv_type);
        imgPro = (ImageView) findViewById(R.id.img_pic);
        tvPrice = (TextView) findViewById(R.id.tv_price);


        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.rl_rz_fenxiang).setOnClickListener(this);
        listView = (MyListView) findViewById(R.id.item_list);
        findViewById(R.id.rl_fanhui).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击返回
            case R.id.rl_fanhui:
                finish();
                break;
            //点击分享
            case R.id.rl_rz_fenxiang:
                // Taps in quick succession are dropped through CommonUtils.isFastDoubleClick.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                if (productOffer == null) {
                    return;
                }
                // Without storage permission the share is deferred: permission is requested with
                // code 3, and onRequestPermissionsResult starts the share once it is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                } else {
                    // The share text lists type, colour and the min-max price per square metre.
                    // The link is baojiashraeUrl with the offer id as the "id" query parameter,
                    // and the image is the small picture under quoteUrl.
                    ShareUtils.newinstance(this, Constans.quoteUrl+productOffer.getSmallPic(), "类别："+productOffer.getTpNm()+"\n颜色："+productOffer.getColour()+
                            "\n价格："+"¥"+productOffer.getMinPrice()+"-"+productOffer.getMaxPrice()+"元/㎡",
                            productOffer.getProductName(), Constans.baojiashraeUrl+"?id="+productOffer.getId()).initShare();
                }

                break;
            case R.id.tv_add: {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                HashMap<String, String> map = MyUtils.getMap();
                map.put("token", SPrefUtils.getToken());
                // The stored token is checked with the server before any publishing screen opens.
                // A request error does nothing.
                HTTPUtils1.postVolley(this, Constans.islogin, map, new VolleyListener() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getBoolean("state")) {
                                // A qyBaojia of -1, which is also the value when nothing is
                                // stored, means no quote rights. Users whose stored tp is 5 are
                                // sent to MerchantUpActivity, and all others get a "no permission"
                                // toast. Any other qyBaojia value opens QiyeAddBaojiaActivity.
                                if (SPrefUtils.getInt("qyBaojia", -1) == -1) {
                                    if (SPrefUtils.getInt("tp", -1) == 5) {
                                        startActivity(new Intent(BaojiaDetailActivity.this, MerchantUpActivity.class));
                                    } else
                                        ToastUtils.showCustomToast(BaojiaDetailActivity.this, "暂无发布权限！");
                                } else {
                                    Intent intent = new Intent(BaojiaDetailActivity.this, QiyeAddBaojiaActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                ToastUtils.showCustomToast(BaojiaDetailActivity.this, "请先登录");
                                // A false state means the token is not logged in, so the login
                                // screen opens with request code 20.
                                startActivityForResult(new Intent(BaojiaDetailActivity.this, LoginActivity.class), 20);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });
                break;
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 3, the share permission, is handled; other codes take no action.
        switch (requestCode) {
            case 3:
                // The share uses the same text as the tap handler and runs only if the offer has
                // loaded by then. A refusal shows a toast asking for storage access.
                if (MyUtils.verifyPermissions(grantResults)) {
                    if (productOffer != null)
                        ShareUtils.newinstance(this, Constans.quoteUrl+productOffer.getSmallPic(), "类别："+productOffer.getTpNm()+"\n颜色："+productOffer.getColour()+
                                "\n价格："+"¥"+productOffer.getMinPrice()+"-"+productOffer.getMaxPrice()+"元/㎡",
                                productOffer.getProductName(), Constans.baojiashraeUrl+"?id="+productOffer.getId()).initShare();
                } else
                    ToastUtils.showCustomToast(BaojiaDetailActivity.this, "请打开存储权限");
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        HashMap<String, String> map = MyUtils.getMap();
        // A missing "id" extra is sent as "0".
        map.put("id", "" + getIntent().getIntExtra("id", 0));
        map.put("platform", "android");
        HTTPUtils1.postVolley(this, Constans.queryWebAppProductOfferDetail, map, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                try {
                    // Any parse or fill failure, including one thrown from setData, is reported
                    // with a toast and the screen is closed.
                    BaojiaDetailBean bean = JSON.parseObject(s, BaojiaDetailBean.class);
                    if (bean.getState()) {
                        productOffer = bean.getProductOffer();
                        // The four lists arrive as JSON strings inside the reply, so each is
                        // parsed a second time with a TypeReference to get typed elements.
                        materialGradeLists = JSON.parseObject(bean.getMaterialGradeList(), new TypeReference<ArrayList<BaojiaDetailBean
                                .MaterialGradeList>>() {
                        });
                        thicknessLists = JSON.parseObject(bean.getThicknessList(), new TypeReference<ArrayList<BaojiaDetailBean.ThicknessList>>() {
                        });
                        processedLists = JSON.parseObject(bean.getProcessedList(), new TypeReference<ArrayList<BaojiaDetailBean.ProcessedList>>() {
                        });
                        itemLists = JSON.parseObject(bean.getProductOfferItemList(), new TypeReference<ArrayList<BaojiaDetailBean
                                .ProductOfferItemList>>() {
                        });
                        // Any exception from these parses or from setData falls to the Throwable
                        // catch below.
                        setData();
                    } else {
                        // A false state shows the server's msg and closes the screen.
                        ToastUtils.showCustomToast(BaojiaDetailActivity.this, bean.getMsg());
                        finish();
                    }
                } catch (Throwable t) {
                    ToastUtils.showCustomToast(BaojiaDetailActivity.this, "数据加载失败");
                    finish();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }


    private void setData() {
        // The reply can arrive after the user has left; filling views of a finishing activity is
        // skipped.
        if (isFinishing())
            return;
        tvTitle.setText(productOffer.getProductName());
        tvName.setText(productOffer.getProductName());
        // With origin "X" the line reads "type | colour | 产地:X"; without an origin it ends at the
        // colour.
        if (!TextUtils.isEmpty(productOffer.getCaddr()))
            tvTpNm.setText(productOffer.getTpNm() + " | " + productOffer.getColour() + " | 产地:" + productOffer.getCaddr());
        else
            tvTpNm.setText(productOffer.getTpNm() + " | " + productOffer.getColour());
        Glide.with(this).load(Constans.quoteUrl + productOffer.getSmallPic())
                .placeholder(R.color.img_loading)
                .into(imgPro);
        // Shows a range when min and max differ under !=, e.g. min 100 and max 150 give
        // "¥100-150"; otherwise only min is shown.
        if (productOffer.getMinPrice() != productOffer.getMaxPrice())
            tvPrice.setText("¥" + productOffer.getMinPrice() + "-" + productOffer.getMaxPrice());
        else
            tvPrice.setText("¥" + productOffer.getMinPrice());


        //点击报价
        findViewById(R.id.tv_tijiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stone id is stored in the shared Constans.mPid as well as passed as the
                // "pid" extra.
                Constans.mPid = productOffer.getStoneId();
                Intent intent = new Intent(BaojiaDetailActivity.this, StoneDescribeActivity.class);
                intent.putExtra("pid", productOffer.getStoneId());
                startActivity(intent);
            }
        });
        // A new adapter is set each time setData runs. It reads the activity's list fields
        // directly when drawing.
        ItemAdatper adatper = new ItemAdatper();
        listView.setAdapter(adatper);
    }


    /**
     * getItem and getItemId return placeholders; rows are built from itemLists by position only.
     */
    class ItemAdatper extends BaseAdapter {
        @Override
        public int getCount() {
            // One row per quote item. The other three lists serve only as lookup tables.
            return itemLists.size();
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
            View v = convertView;
            // A recycled row view is reused as is. MyUtils.getViewFromVH then finds its children
            // from v.
            if (v == null) {
                v = getLayoutInflater().inflate(R.layout.item_baojia_detail_item, null);
            }
            TextView tvGride = (TextView) MyUtils.getViewFromVH(v, R.id.tv_materials);
            TextView tvPrice = (TextView) MyUtils.getViewFromVH(v, R.id.tv_price);
            TextView tvProcess = (TextView) MyUtils.getViewFromVH(v, R.id.tv_process);


            // Stays empty when no thickness entry's id equals the row's thickness; the first match
            // wins.
            String thickness = "";
            for (int i = 0; i < thicknessLists.size(); i++) {
                if (thicknessLists.get(i).getId() == itemLists.get(position).getThickness()) {
                    thickness = "" + thicknessLists.get(i).getName();
                    break;
                }
            }
            String grade = "";
            // The grade half of the label is the name of the row's grade, matched by id. With
            // thickness "20" and grade "A" the text is "20/A". With no matching grade the label is
            // the thickness alone.
            if (materialGradeLists.size() > 0) {
                grade = "" + materialGradeLists.get(0).getId();
                grade = "" + itemLists.get(position).getMaterialGrade();
                for (int i = 0; i < materialGradeLists.size(); i++) {
                    if (grade.equals("" + materialGradeLists.get(i).getId())) {
                        thickness += "/" + materialGradeLists.get(i).getName();
                        break;
                    }
                }
            }
            tvGride.setText(thickness);
            // processed holds comma-separated ids, and each piece goes through Integer.parseInt,
            // and an empty or non-numeric piece is skipped. Names come out in
            // processedLists order, not the item's order: "3,1" against ids 1 "A" and 3 "B" yields
            // "/A/B".
            String[] process = itemLists.get(position).getProcessed().split(",");
            // Each matching process name is appended after a slash, so the text always starts with
            // "/" when anything matched.
            String processStr = "";
            for (int i = 0; i < processedLists.size(); i++) {
                for (String aProcessed : process) {
                    try {
                        if (processedLists.get(i).getId() == Integer.parseInt(aProcessed.trim()))
                            processStr += "/" + processedLists.get(i).getSubName();
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            // Only the leading slash is removed, so "/A/B" becomes "A/B". With no match the text
            // is empty.
            tvProcess.setText(processStr.replaceFirst("/", ""));

            // Uses the same price rule as the header: a range when min and max differ under !=,
            // otherwise min alone.
            if (itemLists.get(position).getMinPrice() != itemLists
                    .get(position).getMaxPrice())
                tvPrice.setText("¥" + itemLists
                        .get(position).getMinPrice() + "-" + itemLists.get(position).getMaxPrice());
            else
                tvPrice.setText("¥" + itemLists.get(position).getMinPrice());
            return v;
        }

    }

}
