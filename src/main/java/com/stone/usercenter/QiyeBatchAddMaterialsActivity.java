/*
 * Uploads a batch of local pictures one at a time as board materials, each with its own name,
 * category, linked stone-library material, sort value and point. onCreate copies the shared
 * Constans.publish_pics into picList and makes the first entry the current picture (picUrl);
 * initUI wires the form and the thumbnail strip and starts loading the category list. The category
 * comes from a wheel popup, the linked material from SelectMaterialsActivity and an optional crop
 * from CropImageActivity; their results come back through onActivityResult. addMaterials checks
 * the form and posts it with the picture file, then either removes that picture and clears the
 * form or, on the last one, finishes with result 2008.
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

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class QiyeBatchAddMaterialsActivity extends BaseActvity implements View.OnClickListener {

    private TextView tv_title;
    private MyPostUtil myPostUtil;
    private EditText tv_name;
    private EditText tv_sort;
    private TextView tv_tpnm;
    private TextView tv_pnm;
    private EditText tv_point;
    /**
     * Category name; addMaterials overwrites it from the tv_tpnm label, so the label text is what
     * actually gets checked.
     */
    private String tpNm = "";
    private String sortId = "";
    /**
     * Category id sent to the server; set only by the popup's confirm button and never cleared
     * after an upload.
     */
    private String tpId = "";
    private String pname = "";
    private String pnm = "";
    private String point = "";
    /**
     * Id of the linked stone-library material, taken from Constans.setPid when
     * SelectMaterialsActivity returns and also passed back to it as the starting choice.
     */
    private String pid = "";
    /**
     * Local path of the picture being edited; PicAdapter also compares against it to mark the
     * selected thumbnail, and addMaterials uses it to find the entry to remove.
     */
    private String picUrl = "";
    /**
     * Path of the cropped version of picUrl; when not empty it is shown, re-cropped and uploaded
     * instead of picUrl, and it is cleared whenever the current picture changes.
     */
    private String clipUrl = "";
    private ImageView imgProduct;
    /**
     * Pictures not yet uploaded, in their original order; the strip adapter reads it directly.
     */
    private ArrayList<String> picList = new ArrayList<>();
    private RecyclerView recyclerView;
    private PicAdapter picAdapter;
    /**
     * Categories from the server; the popup wheel indexes this list, so wheel positions map
     * one-to-one onto its entries.
     */
    private ArrayList<QiYe_ProductTp.Rows> fenleiArray = new ArrayList<>();
    private PopupWindow fenleiPop;
    /**
     * Popup choice held until confirm, so dismissing the popup leaves tpId and tpNm untouched.
     */
    private String tempTpId;
    private String tempTpNm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            //需要兼容的代码
            setTranslucentStatus();
        } catch (Exception e) {


        }
        setContentView(R.layout.activity_qiye_batch_add_materials);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // With nothing selected the activity ends before initUI, which keeps picList.get(0) below
        // from running on an empty list.
        if (Constans.publish_pics.size() == 0) {
            ToastUtils.showCustomToast(this, "请先选择要上传的图片");
            finish();
            return;
        } else {
            picList.addAll(Constans.publish_pics);
        }
        picUrl = picList.get(0);
        initUI();
    }


    private void initUI() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("批量上传板材");
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_tijiao).setOnClickListener(this);
        tv_name = (EditText) findViewById(R.id.edit_materials_pname);
        tv_sort = (EditText) findViewById(R.id.edit_materials_sort);
        tv_point = (EditText) findViewById(R.id.edit_materials_point);
        tv_tpnm = (TextView) findViewById(R.id.edit_materials_tpnm);
        tv_tpnm.setOnClickListener(this);
        tv_pnm = (TextView) findViewById(R.id.edit_materials_pnm);
        tv_pnm.setOnClickListener(this);
        imgProduct = (ImageView) findViewById(R.id.img_materials_pic);
        findViewById(R.id.rl_materials_img).setOnClickListener(this);
        Glide.with(this)
                .load("file://" + picUrl)
                .placeholder(R.color.img_loading)
                .into(imgProduct);


        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Sizes the strip to one thumbnail height plus 30dp. If the screen is 1080px wide and
        // Dp2Px gives 126 for 42dp and 90 for 30dp: (1080 - 126) / 3 = 318, 318 * 4 / 5 = 254,
        // plus 90 = 344px. Integer division runs left to right, so rounding happens at each step.
        recyclerView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42f)) / 3 * 4 / 5 + MyUtils.Dp2Px(30f);
        picAdapter = new PicAdapter();
        recyclerView.setAdapter(picAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        initFenleiData();
    }

    /**
     * Asks for the first page of up to 50 categories. Errors, a false state and parse failures are
     * all ignored apart from a toast for the server message; fenleiArray then stays empty and
     * setFenleiPop shows nothing.
     */
    private void initFenleiData() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("pageNo", "1");
        map.put("pageSize", "50");
        map.put("token", SPrefUtils.getToken());
        HTTPUtils1.postVolley(this, Constans.queryQiYeProductTpWeb, map, new VolleyListener() {
            @Override
            public void onResponse(String result) {
                try {
                    QiYe_ProductTp productTp = JSON.parseObject(result, QiYe_ProductTp.class);
                    if (productTp.getState()) {
                        // The rows field arrives as a JSON string and is parsed a second time into
                        // the row list.
                        ArrayList<QiYe_ProductTp.Rows> rows = JSON.parseObject(productTp.getRows(), new TypeReference<ArrayList<QiYe_ProductTp.Rows>>() {
                        });
                        fenleiArray.addAll(rows);
                    } else {
                        ToastUtils.showCustomToast(QiyeBatchAddMaterialsActivity.this, productTp.getMsg());
                    }

                } catch (Throwable e) {
                }

            }


            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Both the back arrow and the system back button report result 2008 with isupload=yes, whether
     * or not anything was uploaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                Intent intent = new Intent();
                intent.putExtra("isupload", "yes");
                setResult(2008, intent);
                finish();
                break;
            case R.id.tv_tijiao:
                addMaterials();
                break;
            case R.id.rl_materials_img:
                Intent intent4 = new Intent(this, CropImageActivity.class);
                // Sends the cropped path when one exists, so a second crop starts from the
                // previous crop rather than from the original.
                intent4.putExtra("repath", TextUtils.isEmpty(clipUrl) ? picUrl : clipUrl);
                startActivityForResult(intent4, Constans.CLIP_PIC);
                break;
            case R.id.edit_materials_tpnm:
                // The double-click guard stops two popups being built from one quick double tap,
                // since each call creates a new PopupWindow.
                if (!CommonUtils.isFastDoubleClick())
                    setFenleiPop();
                break;
            case R.id.edit_materials_pnm:
                // The choice does not come back through the result Intent; onActivityResult reads
                // it from static fields on Constans.
                Intent intent3 = new Intent(this, SelectMaterialsActivity.class);
                intent3.putExtra("pid", pid);
                startActivityForResult(intent3, 2);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        picUrl = "";
        myPostUtil = null;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isupload", "yes");
        setResult(2008, intent);
        finish();
    }

    /**
     * Builds a fresh wheel popup on every call from the current fenleiArray, listing each
     * category's name in server order.
     */
    private void setFenleiPop() {
        // 分类尚未加载时不弹出
        if (fenleiArray.isEmpty()) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.wheel_popupwindows, null);
        WheelView wheelView = (WheelView) view.findViewById(R.id.id_fenlei);
        wheelView.setVisibleItems(6);
        String[] fenleiItems = new String[fenleiArray.size()];
        for (int i = 0; i < fenleiArray.size(); i++) {
            fenleiItems[i] = fenleiArray.get(i).getTpNm();
        }
        ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<String>(this, fenleiItems);
        arrayWheelAdapter.setTextSize(14);
        arrayWheelAdapter.setTextColor(R.color.color_333333);
        wheelView.setViewAdapter(arrayWheelAdapter);
        // The temp fields start from the wheel's current item and hold the scrolled choice until
        // the confirm button copies them over.
        int currentItem = wheelView.getCurrentItem();
        tempTpId = fenleiArray.get(currentItem).getTpId() + "";
        tempTpNm = fenleiArray.get(currentItem).getTpNm();
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                tempTpId = fenleiArray.get(newValue).getTpId() + "";
                tempTpNm = fenleiArray.get(newValue).getTpNm();
            }
        });
        fenleiPop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        fenleiPop.setBackgroundDrawable(new BitmapDrawable());
        fenleiPop.setAnimationStyle(R.style.mydlgstyle);
        view.findViewById(R.id.ll_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fenleiPop.dismiss();
            }
        });
        view.findViewById(R.id.rl_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name from the chosen row keeps the previous selection, but the label is
                // still refreshed from tpNm.
                if (!TextUtils.isEmpty(tempTpNm)) {
                    tpNm = tempTpNm;
                    tpId = tempTpId;
                }

                tv_tpnm.setText(tpNm);
                fenleiPop.dismiss();
            }
        });
        // 在底部显示
        fenleiPop.showAtLocation(new TextView(QiyeBatchAddMaterialsActivity.this),
                Gravity.BOTTOM, 0, 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for request 2 whatever the resultCode, and updates only when both static fields are
        // non-empty, so backing out of the picker keeps any earlier choice.
        if (requestCode == 2) {
            if (!TextUtils.isEmpty(Constans.setPname) && !TextUtils.isEmpty(Constans.setPid)) {
                pid = Constans.setPid;
                tv_pnm.setText(Constans.setPname);
            }
        }
        if (requestCode == Constans.CLIP_PIC) {
            // A null Intent leaves clipUrl as it was, so a cancelled crop keeps any earlier crop
            // on screen.
            if (data != null) {
                clipUrl = data.getStringExtra("imgpath");

            }
            if (!TextUtils.isEmpty(clipUrl)) {
                Glide.with(this)
                        .load("file://" + clipUrl)
                        .placeholder(R.color.img_loading)
                        .into(imgProduct);
            } else {
                Glide.with(this)
                        .load("file://" + picUrl)
                        .placeholder(R.color.img_loading)
                        .into(imgProduct);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks, in order, for a picture, a name, a category, then a linked material, stopping at the
     * first failure with a toast. An empty sort defaults to "0" and point is sent even when empty.
     * The label texts are read again here, so after a successful upload clears them the user has
     * to pick a category and a material again, even though tpId and pid keep their old values.
     */
    private void addMaterials() {
        sortId = tv_sort.getText().toString();
        pname = tv_name.getText().toString();
        point = tv_point.getText().toString();
        pnm = tv_pnm.getText().toString();
        tpNm = tv_tpnm.getText().toString();
        if (picUrl == null || picUrl.equals("")) {
            ToastUtils.showCustomToast(this, "请上传相册图片");
            return;
        }
        if (TextUtils.isEmpty(pname)) {
            ToastUtils.showCustomToast(this, "请输入板材名称");
            return;
        }
        if (TextUtils.isEmpty(tpNm) || TextUtils.isEmpty(tpId)) {
            ToastUtils.showCustomToast(this, "请选择板材分类");
            return;
        }
        if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(pnm)) {
            ToastUtils.showCustomToast(this, "请选择关联石库板材");
            return;
        }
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
        // Uploads the cropped file when there is one, else the original picture.
        myPostUtil.pF("file", MyUtils.getImageFileFromPath(TextUtils.isEmpty(clipUrl) ? picUrl : clipUrl));
        myPostUtil.post(Constans.operWebUserMaterials, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String result, int state) {
                try {
                    if (result != null) {
                        JSONObject j = new JSONObject(result);
                        if (j.getBoolean("state")) {
                            // A list size other than 1 means pictures remain. With three pictures
                            // and the second one uploaded: it is removed, the toast reports 2
                            // left, and picUrl moves to index 0, which is the first picture, not
                            // the one after it.
                            if(picList.size()!=1){
                                for (int i = 0; i < picList.size(); i++) {
                                    // Removes only the first entry equal to picUrl, so a path that
                                    // appears twice stays once.
                                    if(picList.get(i).equals(picUrl)){
                                        picList.remove(i);
                                        break;
                                    }
                                }
                                ToastUtils.showCustomToast(QiyeBatchAddMaterialsActivity.this, "上传成功，剩余"+picList.size()+"张");
                                clipUrl = "";
                                picUrl = picList.get(0);
                                Glide.with(QiyeBatchAddMaterialsActivity.this)
                                        .load("file://" + picUrl)
                                        .placeholder(R.color.img_loading)
                                        .into(imgProduct);
                                // Rebinding the whole strip both drops the removed thumbnail and
                                // moves the highlight to the new picUrl.
                                picAdapter.notifyDataSetChanged();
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


                            }else{
                                // Last picture: the activity closes with result 2008 without
                                // removing it from picList.
                                Intent intent = new Intent();
                                intent.putExtra("isupload", "yes");
                                setResult(2008, intent);
                                finish();
                            }



                        } else {
                            // This exact server message opens the login screen, and the message is
                            // shown as a toast as well; any other failure only shows the toast.
                            if (j.getString("msg").equals("请先登录系统")) {
                                startActivity(new Intent(QiyeBatchAddMaterialsActivity.this, LoginActivity.class));
                            }
                            ToastUtils.showCustomToast(QiyeBatchAddMaterialsActivity.this, j.getString("msg"));

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, 1, this, true);
    }



    /**
     * Horizontal strip over picList that marks the current picture and lets the user switch to
     * another one; it reads and writes the activity's picList, picUrl and clipUrl directly.
     */
    class PicAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater = getLayoutInflater();


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_qiye_batchaddmaterials, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ViewHolder h = (ViewHolder) holder;
            // Each thumbnail is a third of the screen width less 42dp, at a 5:4 width-to-height
            // ratio, matching the strip height set in initUI; the shadow overlay gets the same
            // size.
            h.imageView.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42f)) / 3;
            h.imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42f)) / 3 * 4 / 5;
            h.shaowImg.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42f)) / 3;
            h.shaowImg.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42f)) / 3 * 4 / 5;
            // The current picture shows the text label with no shadow, and every other thumbnail
            // is dimmed by the shadow view.
            if(picList.get(position).equals(picUrl)){
                h.shaowImg.setVisibility(View.GONE);
                h.textView.setVisibility(View.VISIBLE);
            }else{
                h.shaowImg.setVisibility(View.VISIBLE);
                h.textView.setVisibility(View.GONE);
            }
            Glide.with(QiyeBatchAddMaterialsActivity.this)
                    .load("file://" + picList.get(position))
                    .into(h.imageView);
            // The captured position stays valid because every change to picList is followed by
            // notifyDataSetChanged, which rebinds all rows with fresh positions.
            h.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching pictures drops any crop, because that crop belongs to the previous
                    // picture.
                    clipUrl = "";
                    picUrl=picList.get(position);
                    PicAdapter.this.notifyDataSetChanged();
                    Glide.with(QiyeBatchAddMaterialsActivity.this)
                            .load("file://" + picUrl)
                            .placeholder(R.color.img_loading)
                            .into(imgProduct);
                }
            });
        }

        @Override
        public int getItemCount() {
            return picList.size();
        }

        /**
         * Caches the four views of one thumbnail row; onBindViewHolder resizes and fills them on
         * every bind.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout linearLayout;
            private ImageView imageView;
            private ImageView shaowImg;
            private TextView textView;

            public ViewHolder(View itemView) {
                super(itemView);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.rl_item_chanpin);
                imageView = (ImageView) itemView.findViewById(R.id.imageview);
                shaowImg = (ImageView) itemView.findViewById(R.id.imageview_shdow);
                textView = (TextView) itemView.findViewById(R.id.textview);
            }
        }
    }

    /**
     * 透明状态栏
     */
    private void setTranslucentStatus() {
        // 4.4以上版本下设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // 打开透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Tints the area behind the now-transparent status bar with the top bar color;
            // onCreate calls this before setContentView and ignores any exception it throws.
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);//通知栏所需颜色
        }
    }

    /**
     * On each ACTION_DOWN, hides the soft keyboard when the touch falls outside the focused
     * EditText, then dispatches as usual. Other actions go to the window first and then to
     * onTouchEvent.
     */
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
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * on-window bounds; edges count as outside because the checks are strict. For a field at left
     * 40, top 300, 600 wide and 100 high (right 640, bottom 400), a touch at (700, 350) fails x <
     * 640 and returns true, while (100, 320) returns false.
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
        // With no focused view, or a focused view that is not an EditText, the keyboard is left
        // alone.
        return false;
    }
}
