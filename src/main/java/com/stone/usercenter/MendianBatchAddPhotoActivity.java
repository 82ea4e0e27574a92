/*
 * Uploads a batch of locally selected photos as store gallery entries, one photo per request. On
 * creation it copies the shared Constans.publish_pics list into picList and makes the first path
 * current. That photo is shown large, with all paths in a horizontal thumbnail strip. The store
 * and parent item are chosen in child activities whose picks come back through static Constans
 * fields. The current photo can be cropped before the form posts it. Each successful post removes
 * that photo and advances to the next, and after the last one the activity finishes with result
 * code 2008.
 */
package com.stone.usercenter;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.menu.LoginActivity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.BaseActvity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MendianBatchAddPhotoActivity extends BaseActvity implements View.OnClickListener {

    private TextView tv_title;
    private RecyclerView recyclerView;
    private TextView tv_marketnm, tv_pnm;
    private EditText tv_pname, tv_sortid, tv_remo;
    private ImageView photoImg;

    /**
     * marketId is filled only from the store picker and pid only from the item picker. Both start
     * empty, and pid is sent even when empty.
     */
    private String paths, tpNm = "", sortId = "", tpId = "", pname = "", pnm = "", marketId = "", remo = "", pid = "";

    private MyPostUtil myPostUtil;
    /**
     * picUrl is the original path of the photo being edited and the key used to find it in
     * picList. clipUrl is its cropped copy, empty when not cropped, and is preferred wherever both
     * exist.
     */
    private String picUrl = "", clipUrl = "";

    /**
     * Filled with addAll, so removing uploaded paths from this list leaves the
     * Constans.publish_pics list object itself unchanged.
     */
    private ArrayList<String> picList = new ArrayList<>(); //上传的图片列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any failure while tinting the status bar is swallowed so the screen still opens.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_batch_mendian_addphoto);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // With nothing selected the activity finishes before initUI, so no views are bound.
        // Otherwise the head of the list becomes the current photo.
        if (Constans.publish_pics.size() == 0) {
            ToastUtils.showCustomToast(MendianBatchAddPhotoActivity.this, "请先选择要上传的图片");
            finish();
        } else {
            picList.addAll(Constans.publish_pics);
            picUrl = picList.get(0);
            initUI();
        }
    }

    private void initUI() {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("添加门店图集");
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_tijiao).setOnClickListener(this);

        tv_marketnm = findViewById(R.id.edit_mendian_photo_tpnm);
        tv_marketnm.setOnClickListener(this);
        tv_pnm = findViewById(R.id.edit_mendian_photo_panme);
        tv_pnm.setOnClickListener(this);
        tv_pname = findViewById(R.id.edit_mendian_photo_name);
        tv_sortid = findViewById(R.id.edit_mendian_photo_sort);
        tv_remo = findViewById(R.id.edit_mendian_photo_remo);
        photoImg = findViewById(R.id.img_mendian_photo_img);
        findViewById(R.id.rl_mendian_photo_img).setOnClickListener(this);

        Glide.with(this).load("file://" + picUrl)
                .placeholder(R.color.img_loading).into(photoImg);

        recyclerView = findViewById(R.id.recyclerview);
        //设置高度
        recyclerView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42)) / 3 * 4 / 5 + MyUtils.Dp2Px(30);
        picAdapter = new PicAdapter();
        recyclerView.setAdapter(picAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MendianBatchAddPhotoActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 监听点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // Both the back arrow and onBackPressed return code 2008 with isupload=yes,
                // however many photos were uploaded.
                Intent in0 = new Intent();
                in0.putExtra("isupload", "yes");
                setResult(2008, in0);
                finish();
                break;
            case R.id.tv_tijiao:
                addMaterials();
                break;
            case R.id.edit_mendian_photo_tpnm:
                // The chosen store is read later from Constans under request code 1, not from the
                // returned Intent.
                Intent in1 = new Intent(MendianBatchAddPhotoActivity.this, SelectMendianActivity.class);
                in1.putExtra("isPro", "1");
                startActivityForResult(in1, 1);
                break;
            case R.id.edit_mendian_photo_panme:
                Intent in2 = new Intent(MendianBatchAddPhotoActivity.this, SelectMaterialsActivity.class);
                in2.putExtra("pid", pid);
                startActivityForResult(in2, 2);
                break;
            case R.id.rl_mendian_photo_img:
                Intent sintent = new Intent(MendianBatchAddPhotoActivity.this, CropImageActivity.class);
                // Cropping starts from the existing crop if there is one, so repeated crops build
                // on each other.
                sintent.putExtra("repath", TextUtils.isEmpty(clipUrl) ? picUrl : clipUrl);
                startActivityForResult(sintent, Constans.CLIP_PIC);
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
        Intent in0 = new Intent();
        in0.putExtra("isupload", "yes");
        setResult(2008, in0);
        finish();
    }

    /**
     * 返回的结果集
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and the returned Intent are ignored for both pickers. A selection is applied
        // only when both matching static fields are non-empty.
        if (requestCode == 1 && !TextUtils.isEmpty(Constans.setMaketId) && !TextUtils.isEmpty(Constans.setMaketNm)) {
            marketId = Constans.setMaketId;
            tv_marketnm.setText(Constans.setMaketNm);
        }
        if (requestCode == 2 && !TextUtils.isEmpty(Constans.setPname) && !TextUtils.isEmpty(Constans.setPid)) {
            pid = Constans.setPid;
            tv_pnm.setText(Constans.setPname);
        }


        // If the crop screen returns no data, clipUrl keeps its earlier value. Either the crop or
        // the original is redisplayed.
        if (requestCode == Constans.CLIP_PIC) {
            if (data != null) {
                clipUrl = data.getStringExtra("imgpath");
            }
            if (!TextUtils.isEmpty(clipUrl)) {
                Glide.with(MendianBatchAddPhotoActivity.this).load("file://" + clipUrl)
                        .placeholder(R.color.img_loading).into(photoImg);
            } else {
                Glide.with(MendianBatchAddPhotoActivity.this).load("file://" + picUrl)
                        .placeholder(R.color.img_loading).into(photoImg);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传资料
     */
    private void addMaterials() {
        pname = tv_pname.getText().toString();
        remo = tv_remo.getText().toString();
        sortId = tv_sortid.getText().toString();
        // picUrl is the original path, so this passes once the list is non-empty even if no crop
        // was made.
        if (picUrl == null || picUrl.equals("")) {
            ToastUtils.showCustomToast(MendianBatchAddPhotoActivity.this, "请上传产品图片");
            return;
        }
        if (TextUtils.isEmpty(pname)) {
            ToastUtils.showCustomToast(MendianBatchAddPhotoActivity.this, "请输入产品名称");
            return;
        }
        if (TextUtils.isEmpty(marketId)) {
            ToastUtils.showCustomToast(MendianBatchAddPhotoActivity.this, "请选择所属门店");
            return;
        }
        // An empty sort order is sent as "0".
        if (TextUtils.isEmpty(sortId)) {
            sortId = "0";
        }

        // A fresh MyPostUtil is built per submit, so no fields carry over from an earlier request.
        myPostUtil = new MyPostUtil();
        myPostUtil.pS("token", SPrefUtils.getToken());
        myPostUtil.pS("pname", pname);
        myPostUtil.pS("marketId", marketId);
        myPostUtil.pS("remo", remo);
        myPostUtil.pS("sortId", sortId);
        myPostUtil.pS("pid", pid);
        myPostUtil.pS("isProduct", "2");
        // The cropped file is uploaded when present, otherwise the original.
        myPostUtil.pF("file", MyUtils.getImageFileFromPath(TextUtils.isEmpty(clipUrl) ? picUrl : clipUrl));
        myPostUtil.post(Constans.operWebUserScProduct, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String result, int type) {
                // A null result produces no message, and the form stays as it was.
                if (result != null) {
                    try {
                        JSONObject jsonobject = new JSONObject(result);
                        if (jsonobject.getBoolean("state")) {
                            // With one photo left, success closes the screen with the same 2008
                            // result as the back button.
                            if (picList.size() == 1) {
                                Intent in0 = new Intent();
                                in0.putExtra("isupload", "yes");
                                setResult(2008, in0);
                                finish();
                            } else { //删除已经上传的当前图片
                                // Removal matches on picUrl, not clipUrl, and stops at the first
                                // match. Only one entry is removed if the same path appears twice.
                                for (int i = 0; i < picList.size(); i++) {
                                    if (picList.get(i).equals(picUrl)) {
                                        picList.remove(i);
                                        break;
                                    }
                                }
                                ToastUtils.showCustomToast(MendianBatchAddPhotoActivity.this, "上传成功，剩余" + picList.size() + "张");
                                clipUrl = "";
                                // At least one entry remains here, because the list held more than
                                // one before a single removal.
                                picUrl = picList.get(0);
                                Glide.with(MendianBatchAddPhotoActivity.this).load("file://" + picUrl)
                                        .placeholder(R.color.img_loading).into(photoImg);
                                picAdapter.notifyDataSetChanged();
                                //重置数据
                                sortId = "";
                                tv_sortid.setText("");
                                pname = "";
                                tv_pname.setText("");
                                remo = "";
                                tv_remo.setText("");
                                marketId = "";
                                Constans.setMaketNm = "";
                                tv_marketnm.setText("");
                            }
                        } else {
                            // For this specific server message the login screen is opened, and the
                            // message is still shown as a toast.
                            if (jsonobject.getString("msg").equals("请先登录系统")) {
                                startActivity(new Intent(MendianBatchAddPhotoActivity.this, LoginActivity.class));
                            }
                            ToastUtils.showCustomToast(MendianBatchAddPhotoActivity.this, jsonobject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 1, MendianBatchAddPhotoActivity.this, true);
    }

    /**
     * 将状态栏背景设置成与标题栏相同的颜色
     */
    private void setTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so older versions keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down outside the focused EditText the keyboard is hidden, then the event
        // is dispatched normally. Other actions go to the window first and fall back to
        // onTouchEvent.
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
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        // The bounds come from getLocationInWindow and are compared with the event's coordinates.
        // The comparisons are strict, so a touch exactly on an edge counts as outside. For
        // example, with left 100 and width 200, x=150 returns false and x=100 returns true.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        // When focus is not on an EditText, or nothing has focus, the keyboard is left alone.
        return false;
    }


    private PicAdapter picAdapter;

    class PicAdapter extends RecyclerView.Adapter {

        /**
         * Taken from the activity when the adapter is constructed, in initUI.
         */
        private LayoutInflater mLayoutInflater = getLayoutInflater();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_qiye_batchaddmaterials, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder ivViewHolder, final int position) {

            final ViewHolder holder = (ViewHolder) ivViewHolder;
            //设置图片宽度为屏幕三分之一
            holder.imageView.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42)) / 3;
            holder.imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42)) / 3 * 4 / 5;
            holder.shaowImg.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42)) / 3;
            holder.shaowImg.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42)) / 3 * 4 / 5;
            // The current photo has its overlay hidden and its label shown, and every other
            // thumbnail is dimmed by the overlay.
            if (picList.get(position).equals(picUrl)) {
                holder.shaowImg.setVisibility(View.GONE);
                holder.textView.setVisibility(View.VISIBLE);
            } else {
                holder.shaowImg.setVisibility(View.VISIBLE);
                holder.textView.setVisibility(View.GONE);
            }

            Glide.with(MendianBatchAddPhotoActivity.this).load("file://" + picList.get(position))
                    .into(holder.imageView);

            // The bound position is captured here. This stays valid because every list change is
            // followed by notifyDataSetChanged, which rebinds all items.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching photos discards any crop of the previous one, and the full refresh
                    // moves the highlight.
                    clipUrl = "";
                    picUrl = picList.get(position);
                    notifyDataSetChanged();
                    Glide.with(MendianBatchAddPhotoActivity.this).load("file://" + picUrl)
                            .placeholder(R.color.img_loading).into(photoImg);
                }
            });
        }

        @Override
        public int getItemCount() {
            return picList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout linearLayout;
            private ImageView imageView, shaowImg;
            private TextView textView;

            public ViewHolder(View v) {
                super(v);
                linearLayout = v.findViewById(R.id.rl_item_chanpin);
                imageView = v.findViewById(R.id.imageview);
                shaowImg = v.findViewById(R.id.imageview_shdow);
                textView = v.findViewById(R.id.textview);
            }
        }
    }

}
