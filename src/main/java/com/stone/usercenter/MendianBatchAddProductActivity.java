/*
 * Uploads a batch of local image paths, taken from Constans.publish_pics, as store products one at
 * a time. The current picture is shown large and is highlighted in a horizontal thumbnail strip;
 * tapping a thumbnail makes it current, and tapping the large image opens a crop screen. The store
 * and the parent item are picked in other screens, and those picks come back through static fields
 * on Constans that onActivityResult reads. Each submit posts the form fields plus the image file.
 * On success the uploaded path leaves the queue and the form resets for the next one, and after
 * the last image the screen closes with result 2008 and "isupload" set to "yes".
 */
package com.stone.usercenter;

import android.annotation.TargetApi;
import android.content.Context;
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

/**
 * The fields hold the form being filled for the current picture. picList is the queue of image
 * paths still to upload, and picUrl names the entry being edited.
 */
public class MendianBatchAddProductActivity extends BaseActvity implements View.OnClickListener {
    private String tpNm = "";
    private String sortId = "";
    private String tpId = "";
    private String pname = "";
    private String pnm = "";
    private String marketId = "";
    private String remo = "";
    private String pid = "";
    private String picUrl = "";
    private String paths;
    private RecyclerView recyclerView;
    private PicAdapter picAdapter;
    private ImageView photoImg;
    private TextView tv_title;
    private TextView tv_marketnm;
    private TextView tv_pnm;
    private EditText tv_pname;
    private EditText tv_sortid;
    private EditText tv_remo;
    /**
     * Path of the cropped copy returned by the crop screen. When it is empty, the uncropped picUrl
     * is used for both the preview and the upload.
     */
    private String clipUrl = "";

    private MyPostUtil myPostUtil;
    /**
     * Owned copy of the picked paths, so that removing uploaded entries does not change
     * Constans.publish_pics.
     */
    private ArrayList<String> picList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure while tinting the status bar is swallowed, so the layout is still set.
        try {
            setTranslucentStatus();
        } catch (Exception e) {

        }
        setContentView(R.layout.activity_batch_mendian_addproduct);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // With no picked images there is nothing to upload, so the screen shows a toast and
        // finishes before initUI, and no views are looked up.
        if (Constans.publish_pics.size() == 0) {
            ToastUtils.showCustomToast(this, "请先选择要上传的图片");
            finish();
        } else {
            picList.addAll(Constans.publish_pics);
            picUrl = picList.get(0);
            initUI();
        }
    }

    private void initUI() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("门店批量上传产品");
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_tijiao).setOnClickListener(this);

        tv_marketnm = (TextView) findViewById(R.id.edit_mendian_product_tpnm);
        tv_marketnm.setOnClickListener(this);
        tv_pnm = (TextView) findViewById(R.id.edit_mendian_product_panme);
        tv_pnm.setOnClickListener(this);
        tv_pname = (EditText) findViewById(R.id.edit_mendian_product_name);
        tv_sortid = (EditText) findViewById(R.id.edit_mendian_product_sort);
        tv_remo = (EditText) findViewById(R.id.edit_mendian_product_remo);
        photoImg = (ImageView) findViewById(R.id.img_mendian_product_img);
        findViewById(R.id.rl_mendian_product_img).setOnClickListener(this);
        Glide.with(this).load("file://" + picUrl).placeholder(R.color.img_loading).into(photoImg);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // The strip is one thumbnail tall plus 30dp, using the same thumbnail formula as
        // onBindViewHolder. For example, on a 1080px-wide screen where Dp2Px(42) gives 126 and
        // Dp2Px(30) gives 90: (1080-126)/3 = 318, then 318*4/5 = 254, so the height is 254+90 =
        // 344px.
        recyclerView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42)) / 3 * 4 / 5 + MyUtils.Dp2Px(30);//动态设置高
        picAdapter = new PicAdapter();
        recyclerView.setAdapter(picAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                Intent arData = new Intent();
                arData.putExtra("isupload", "yes");
                // The back arrow returns the same result as onBackPressed and as the finish after
                // the last upload.
                setResult(2008, arData);
                finish();
                break;
            case R.id.tv_tijiao:
                addMaterials();
                break;
            case R.id.rl_mendian_product_img:
                Intent cropIntent = new Intent(this, CropImageActivity.class);
                // Cropping starts from the earlier crop if there is one, so a second crop refines
                // the first instead of restarting from the original.
                cropIntent.putExtra("repath", TextUtils.isEmpty(clipUrl) ? picUrl : clipUrl);
                startActivityForResult(cropIntent, Constans.CLIP_PIC);
                break;
            case R.id.edit_mendian_product_tpnm:
                Intent tpintent = new Intent(MendianBatchAddProductActivity.this, SelectMendianActivity.class);
                // Request code 1. The picked store is read from Constans.setMaketId and
                // Constans.setMaketNm, not from the returned Intent.
                tpintent.putExtra("isPro", "1");
                startActivityForResult(tpintent, 1);
                break;
            case R.id.edit_mendian_product_panme:
                Intent pintent = new Intent(MendianBatchAddProductActivity.this, SelectMaterialsActivity.class);
                // Request code 2. The current pid is passed along, and the pick comes back through
                // Constans.setPid and Constans.setPname.
                pintent.putExtra("pid", pid);
                startActivityForResult(pintent, 2);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the current path and drops the last poster.
        picUrl = "";
        myPostUtil = null;
    }

    @Override
    public void onBackPressed() {
        Intent arData = new Intent();
        arData.putExtra("isupload", "yes");
        setResult(2008, arData);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // resultCode is ignored and the picks are read from the Constans statics. A pick is
        // applied only when both its id and its name are non-empty; otherwise the earlier
        // selection stays.
        if (requestCode == 1) {
            if (!TextUtils.isEmpty(Constans.setMaketId) && !TextUtils.isEmpty(Constans.setMaketNm)) {
                marketId = Constans.setMaketId;
                tv_marketnm.setText(Constans.setMaketNm);
            }
        }
        if (requestCode == 2) {
            if (!TextUtils.isEmpty(Constans.setPname) && !TextUtils.isEmpty(Constans.setPid)) {
                pid = Constans.setPid;
                tv_pnm.setText(Constans.setPname);
            }
        }
        if (requestCode == Constans.CLIP_PIC) {
            // If no Intent comes back, clipUrl keeps its earlier value, and the preview shows that
            // crop or else the original.
            if (data != null) {
                clipUrl = data.getStringExtra("imgpath");
            }
            if (!TextUtils.isEmpty(clipUrl)) {
                Glide.with(this).load("file://" + clipUrl).placeholder(R.color.img_loading).into(photoImg);
            } else {
                Glide.with(this).load("file://" + picUrl).placeholder(R.color.img_loading).into(photoImg);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void addMaterials() {
        // The fields are read first and then checked in order: image, name, store. The first
        // missing one shows a toast and stops the submit. An empty sort value is sent as "0".
        pname = tv_pname.getText().toString();
        remo = tv_remo.getText().toString();
        sortId = tv_sortid.getText().toString();
        if (picUrl == null || picUrl.equals("")) {
            ToastUtils.showCustomToast(this, "请上传产品图片");
            return;
        }
        if (TextUtils.isEmpty(pname)) {
            ToastUtils.showCustomToast(this, "请输入产品名称");
            return;
        }
        if (TextUtils.isEmpty(marketId)) {
            ToastUtils.showCustomToast(this, "请选择所属门店");
            return;
        }
        if (TextUtils.isEmpty(sortId)) {
            sortId = "0";
        }
        // A new poster is built for each submit. The field is kept so that onDestroy can drop it.
        myPostUtil = new MyPostUtil();
        myPostUtil.pS("token", SPrefUtils.getToken());
        myPostUtil.pS("pname", pname);
        myPostUtil.pS("marketId", marketId);
        myPostUtil.pS("remo", remo);
        myPostUtil.pS("sortId", sortId);
        myPostUtil.pS("pid", pid);
        myPostUtil.pS("isProduct", "1");
        // The uploaded file is the crop when one exists, otherwise the original picture.
        myPostUtil.pF("file", MyUtils.getImageFileFromPath(TextUtils.isEmpty(clipUrl) ? picUrl : clipUrl));
        myPostUtil.post(Constans.operWebUserScProduct,
                new MyPostUtil.OnJsonResultListener() {
                    @Override
                    public void returnJsonResult(String josnResult, int resultCode) {
                        // A null response is dropped without any message, unparsable JSON shows
                        // a message, and the form stays as it was.
                        if (josnResult != null) {
                            try {
                                JSONObject obj = new JSONObject(josnResult);
                                if (obj.getBoolean("state")) {
                                    // The last image in the queue has been uploaded, so the screen
                                    // closes with the same result as a back press.
                                    if (picList.size() == 1) {
                                        Intent arData = new Intent();
                                        arData.putExtra("isupload", "yes");
                                        setResult(2008, arData);
                                        finish();
                                    } else {
                                        // Only the first entry equal to picUrl is removed, so a
                                        // duplicate path stays queued. Example: with [a, b, c] and
                                        // picUrl b, the queue becomes [a, c], the toast reads
                                        // 剩余2张, and a becomes current.
                                        for (int index = 0; index < picList.size(); index++) {
                                            if (picList.get(index).equals(picUrl)) {
                                                picList.remove(index);
                                                break;
                                            }
                                        }
                                        ToastUtils.showCustomToast(MendianBatchAddProductActivity.this, "上传成功，剩余" + picList.size() + "张");
                                        // The crop is cleared so the next picture is not uploaded
                                        // with the previous image's crop.
                                        clipUrl = "";
                                        picUrl = picList.get(0);
                                        Glide.with(MendianBatchAddProductActivity.this).load("file://" + picUrl).placeholder(R.color.img_loading).into(photoImg);
                                        picAdapter.notifyDataSetChanged();
                                        sortId = "";
                                        tv_sortid.setText("");
                                        pname = "";
                                        tv_pname.setText("");
                                        remo = "";
                                        tv_remo.setText("");
                                        pid = "";
                                        pnm = "";
                                        tv_pnm.setText("");
                                        // The store choice is reset too. With Constans.setMaketNm
                                        // empty, the both-non-empty check in onActivityResult
                                        // fails until a store is picked again, so the old store is
                                        // not restored.
                                        marketId = "";
                                        Constans.setMaketNm = "";
                                        tv_marketnm.setText("");
                                    }
                                } else {
                                    // A not-logged-in reply also opens the login screen. The
                                    // server message is shown for every failed reply.
                                    if (obj.getString("msg").equals("请先登录系统")) {
                                        startActivity(new Intent(MendianBatchAddProductActivity.this, LoginActivity.class));
                                    }
                                    ToastUtils.showCustomToast(MendianBatchAddProductActivity.this, obj.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Unparsable replies leave the form and the queue unchanged.
                                ToastUtils.showCustomToast(MendianBatchAddProductActivity.this, "服务器返回数据异常");
                            }
                        }
                    }
                }, 1, this, true);
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        // The flag and the tint apply only on API 19 and later; earlier versions keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // create our manager instance after the content view is set
            SystemStatusManager tintManager = new SystemStatusManager(this);
            // enable status bar tint
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN the keyboard is hidden when the touch lands outside the focused
        // EditText, and the event is then dispatched normally. Other actions go straight to the
        // window, and then to onTouchEvent if nothing consumes them.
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
     * Returns true only when an EditText has focus and the touch lies outside its window bounds;
     * the edges count as outside. Example: for a field at (40, 200) that is 600 by 100, a touch at
     * (50, 250) gives false and a touch at (50, 350) gives true.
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
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Shows every queued path as a thumbnail. The current one is marked, and tapping any thumbnail
     * makes it current.
     */
    class PicAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        public PicAdapter() {
            mLayoutInflater = getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_qiye_batchaddmaterials, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder mHolder = (ViewHolder) holder;
            // Each thumbnail is one third of the screen width minus 42dp, and its height is 4/5 of
            // that width. The shadow overlay is sized to match so it covers the image exactly.
            mHolder.imageView.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42)) / 3;//动态设置宽
            mHolder.imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42)) / 3 * 4 / 5;//动态设置高
            mHolder.shaowImg.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42)) / 3;//动态设置宽
            mHolder.shaowImg.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42)) / 3 * 4 / 5;//动态设置高
            // The current picture shows its label instead of the shadow; all the others are
            // shaded.
            if (picList.get(position).equals(picUrl)) {
                mHolder.shaowImg.setVisibility(View.GONE);
                mHolder.textView.setVisibility(View.VISIBLE);
            } else {
                mHolder.shaowImg.setVisibility(View.VISIBLE);
                mHolder.textView.setVisibility(View.GONE);
            }
            Glide.with(MendianBatchAddProductActivity.this).load("file://" + picList.get(position)).into(mHolder.imageView);
            mHolder.linearLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clipUrl = "";
                    // Switching pictures drops any crop, and a full rebind moves the highlight to
                    // the tapped item.
                    picUrl = picList.get(position);
                    notifyDataSetChanged();
                    Glide.with(MendianBatchAddProductActivity.this).load("file://" + picUrl).placeholder(R.color.img_loading).into(photoImg);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The strip shrinks as uploads remove entries from picList.
            return picList.size();
        }


        /**
         * Caches the item's tap target, image, shadow overlay and label.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView, shaowImg;
            private TextView textView;
            private LinearLayout linearLayout;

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
