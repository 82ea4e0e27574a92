/*
 * Lets the user edit the long pictures of the product record whose id comes from the "id" intent
 * extra. initData loads the record's existing pictures into allList, and the grid shows them with
 * a trailing add tile. Camera or album picks add local paths to both allList and upLoadList. On
 * confirm, if nothing local is pending, uploadData submits at once. Otherwise an STS token is
 * fetched, an OSS client is built and uploadImages puts each file; only the success that completes
 * the count calls uploadData. uploadData joins the kept server names and the new object keys into
 * one comma list, and the progress dialog stays up for the whole submit.
 */
package com.stone.usercenter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.picture.ImagePagerActivity;
import com.stone.picture.PicFloderList_Activity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.stone.video.CameraActivity;
import com.seldalix.BaseActvity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class QiyeAddLongPicActivity extends BaseActvity {

    private RecyclerView recyclerView;
    private ArrayList<String> upLoadList = new ArrayList<>();
    private PopupWindow mPopupWindow;
    private Dialog dialog;
    /**
     * Rebuilt on every uploadData call from allList's server entries followed by sucessPaths; it
     * is the list sent as picList.
     */
    private ArrayList<String> finalList = new ArrayList<>();
    private ArrayList<String> allList = new ArrayList<>();
    /**
     * Object keys relative to "upload/cache/", such as "yyyy-MM/o<millis>.jpg", added in
     * completion order as puts succeed; its own monitor guards it together with number.
     */
    private ArrayList<String> sucessPaths = new ArrayList<>();
    /**
     * Number the next successful put will carry, starting at 1; the put whose number equals the
     * list size is the last one to finish.
     */
    private int number;

    /**
     * Request codes that let onRequestPermissionsResult tell the camera permission request (0)
     * from the album one (1).
     */
    private static final int PERMISSON_REQUESTCODEXJ = 0;
    private static final int PERMISSON_REQUESTCODEXC = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure while tinting the status bar is swallowed, so the layout is still set.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_qiye_add_longpic);
        // Constans.current and Constans.publish_pics are static and shared with other screens, so
        // they are emptied before this screen reads album picks from publish_pics.
        Constans.current.clear();
        Constans.publish_pics.clear();
        upLoadList.clear();
        allList.clear();
        // initUI also starts initData; the add tile that opens the popup only appears after that
        // response, by which time mapPop has built the popup.
        initUI();
        mapPop();
    }

    private void setTranslucentStatus() {
        // On KitKat and later the status bar is made translucent and tinted with the top_bar
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager systemTintManager = new SystemStatusManager(this);
            systemTintManager.setStatusBarTintEnabled(true);
            systemTintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    private void initUI() {
        recyclerView = (RecyclerView) findViewById(R.id.recycylerview);
        ((TextView)findViewById(R.id.tv_title)).setText("产品案例长图");
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every confirm tap, and the dialog field always points
                // at the latest one, which the callbacks dismiss.
                dialog = new Dialog(QiyeAddLongPicActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view2 = LayoutInflater.from(QiyeAddLongPicActivity.this).inflate(R.layout.item_progressbar, null);
                dialog.setContentView(view2);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // The progress dialog cannot be dismissed by touch; it is closed by the submit
                // response or a failed token request, upload or submit.
                dialog.setCanceledOnTouchOutside(false);
                if (dialog != null) {
                    dialog.show();
                }
                // With no local pictures pending, the record is submitted directly and OSS is
                // never contacted.
                if (upLoadList.size() == 0) {
                    uploadData();
                } else {
                    //----------获取token
                    HashMap<String, String> map = MyUtils.getMap();
                    // The token request is marked as coming from Android and is signed with the
                    // app key for the "storagefile" bucket.
                    map.put("platFrom", "android");
                    map.put("checksign", MyUtils.getAppKey("storagefile"));
                    HTTPUtils1.postVolley(QiyeAddLongPicActivity.this,
                            Constans.getStsTokenByOSS, map,
                            new VolleyListener() {
                                @Override
                                public void onErrorResponse(VolleyError arg0) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    ToastUtils.showCustomToast(QiyeAddLongPicActivity.this, "上传失败，请重试");
                                }

                                @Override
                                public void onResponse(String arg0) {
                                    try {
                                        JSONObject object = new JSONObject(arg0);
                                        // When state is true, the temporary credentials are read
                                        // from stsDetail.Credentials; a false state or any parse
                                        // error ends in the same failure toast with the dialog
                                        // closed.
                                        if (object.getBoolean("state")) {
                                            JSONObject object1 = object.getJSONObject("stsDetail").getJSONObject("Credentials");
                                            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(object1.getString("AccessKeyId"),
                                                    object1.getString("AccessKeySecret"), object1.getString("SecurityToken"));
                                            ClientConfiguration conf = new ClientConfiguration();
                                            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                                            conf.setSocketTimeout(15 * 1000); // socket超时15秒
                                            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                                            conf.setMaxErrorRetry(2); // 失败后最大重试2次
                                            // The endpoint is read from the "scb.oss" system
                                            // property and falls back to the Shenzhen OSS
                                            // endpoint.
                                            final OSS oss = new OSSClient(getApplicationContext(), System.getProperty("scb.oss", "https://oss-cn-shenzhen.aliyuncs.com"), credentialProvider, conf);
                                            // The puts are started off the main thread, since uploadImages
                                            // pauses between them; they get their own copy of the list.
                                            final ArrayList<String> picList = new ArrayList<>(upLoadList);
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    uploadImages(picList, oss);
                                                }
                                            }).start();
                                        } else {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                            ToastUtils.showCustomToast(QiyeAddLongPicActivity.this, "上传失败，请重试");
                                        }
                                    } catch (Exception e) {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        ToastUtils.showCustomToast(QiyeAddLongPicActivity.this, "上传失败，请重试");
                                    }
                                }
                            });
                }
            }
        });
        initData();
    }

    /**
     * Runs on the worker thread started on confirm. Each file is put asynchronously under
     * "upload/cache/" plus a month folder and an "o<millis>.jpg" name. The 300 ms pause after each
     * start also makes consecutive keys differ in their millisecond part.
     */
    private void uploadImages(final ArrayList<String> picList, OSS oss) {
        // Resetting the success list and the counter here means a retry after a failed attempt
        // starts counting from scratch.
        sucessPaths.clear();
        number = 1;
        for (final String s : picList) {
            try {
                final String timeStr = MyUtils.getDateToStr1(new Date(), "yyyy-MM") + "/o" + System.currentTimeMillis() + ".jpg";
                String duliuUrl = "upload/cache/" + timeStr;
                // Every put goes to the "storagefile" bucket; the local path s is the source file.
                PutObjectRequest put = new PutObjectRequest("storagefile", duliuUrl, s);
                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        boolean last;
                        synchronized (sucessPaths) {
                            sucessPaths.add(timeStr);
                            // last is read before the increment under the same lock, so exactly
                            // one callback can see it. For example, with 3 files the successes see
                            // 1, 2 and 3, and only the third calls uploadData. A single failure
                            // keeps the count below the size, so no submit follows.
                            last = number == picList.size();
                            number++;
                        }
                        if (last) {
                            uploadData();
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        // OSS callbacks are not on the main thread, so the dialog and toast are
                        // handled through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                ToastUtils.showCustomToast(QiyeAddLongPicActivity.this, "上传失败，请重试");
                            }
                        });
                    }
                });
                synchronized (this) {
                    Thread.sleep(300);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds the comma-joined picture list and posts it with the token and record id; the response
     * closes the dialog.
     */
    private void uploadData() {
        finalList.clear();
        for (int i = 0; i < allList.size(); i++) {
            if (allList.get(i).contains("product/")) {
                finalList.add(allList.get(i).substring(allList.get(i).lastIndexOf("product/") + 8));
            }
        }
        finalList.addAll(sucessPaths);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < finalList.size(); i++) {
            sb.append(finalList.get(i) + ",");
        }
        String picListStr = sb.toString();
        // Drops the trailing comma: "a,b," becomes "a,b". An empty list gives "", which the length
        // check leaves as is.
        if (picListStr.length() > 1)
            picListStr = picListStr.substring(0, picListStr.length() - 1);
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("picList", picListStr);
        map.put("id", getIntent().getStringExtra("id"));
        HTTPUtils1.postVolley(this,
                Constans.operWebUserProductDetail, map, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtils.showCustomToast(QiyeAddLongPicActivity.this, "提交失败，请检查网络后重试");
                    }

                    @Override
                    public void onResponse(String arg0) {
                        try {
                            // The dialog is closed before parsing, so a malformed reply leaves it
                            // closed with no toast.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            JSONObject object = new JSONObject(arg0);
                            ToastUtils.showCustomToast(QiyeAddLongPicActivity.this, object.getString("msg"));
                            // The server's msg is shown in every case, but the screen closes only
                            // when state is true.
                            if (object.getBoolean("state")) {
                                finish();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Fetches the record's current pictures by token and id and fills allList with their full
     * URLs.
     */
    private void initData() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("id", getIntent().getStringExtra("id"));
        HTTPUtils1.postVolley(this,
                Constans.tooperWebUserProductDetail, map, new VolleyListener() {
                    // A network error adds nothing, so no adapter is ever created and the grid
                    // stays empty with no add tile.
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                    }

                    @Override
                    public void onResponse(String arg0) {
                        try {
                            JSONObject object = new JSONObject(arg0);
                            if (object.getBoolean("state")) {
                                JSONArray jsonArray = object.getJSONArray("picList");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object1 = jsonArray.getJSONObject(i);
                                    allList.add(Constans.producturl + object1.getString("pic"));
                                }
                            }
                            // "12345" 作为末尾"添加图片"按钮的占位
                            allList.add("12345");
                            refreshAdapter();
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Builds the bottom popup with camera, album and cancel actions; tapping its background view
     * also closes it.
     */
    private void mapPop() {
        View inflate = getLayoutInflater().inflate(
                R.layout.sex_popupwindows, null);
        inflate.findViewById(R.id.v_cancel_bg).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                    }
                });
        // 相机
        inflate.findViewById(R.id.item_popupwindows_camera)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The camera path needs camera, storage write and audio permissions. If
                        // any is missing, all three are requested with code 0, and
                        // onRequestPermissionsResult opens the camera once they are granted.
                        if (ContextCompat.checkSelfPermission(QiyeAddLongPicActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(QiyeAddLongPicActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(QiyeAddLongPicActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            String[] PERMISSIONS_STORAGE = {
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.RECORD_AUDIO};
                            ActivityCompat
                                    .requestPermissions(
                                            QiyeAddLongPicActivity.this,
                                            PERMISSIONS_STORAGE,
                                            PERMISSON_REQUESTCODEXJ);
                        } else {
                            // The camera screen is started with request code 100, but
                            // onActivityResult matches its reply by result code 101, not by
                            // request code.
                            startActivityForResult(
                                    new Intent(
                                            QiyeAddLongPicActivity.this,
                                            CameraActivity.class)
                                            .putExtra("picture", "picture"),
                                    100);
                        }
                        // The popup is closed whether permission was asked for or the camera was
                        // opened.
                        mPopupWindow.dismiss();
                    }
                });
        // 相册
        inflate.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The album path needs only storage write permission and is requested with
                        // code 1.
                        if (ContextCompat.checkSelfPermission(QiyeAddLongPicActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            ActivityCompat.requestPermissions(QiyeAddLongPicActivity.this, PERMISSIONS_STORAGE, PERMISSON_REQUESTCODEXC);
                        } else {
                            // The album picker's selection is later read from
                            // Constans.publish_pics in onActivityResult.
                            Intent intent = new Intent(QiyeAddLongPicActivity.this, PicFloderList_Activity.class);
                            startActivityForResult(intent,
                                    Constans.TAKE_PIC_XC);
                        }
                        mPopupWindow.dismiss();
                    }
                });
        // 取消
        inflate.findViewById(R.id.item_popupwindows_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                    }
                });
        mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each grant opens the same screen as the direct click path. MyUtils.verifyPermissions
        // decides from grantResults whether the request succeeded.
        if (requestCode == PERMISSON_REQUESTCODEXJ) {
            if (MyUtils.verifyPermissions(grantResults)) {
                startActivityForResult(
                        new Intent(QiyeAddLongPicActivity.this,
                                CameraActivity.class).putExtra("picture", "picture"),
                        100);
                mPopupWindow.dismiss();
            } else {
                ToastUtils.showCustomToast(QiyeAddLongPicActivity.this, "请打开相机,读写存储权限");
            }
        }
        if (requestCode == PERMISSON_REQUESTCODEXC) {
            if (MyUtils.verifyPermissions(grantResults)) {
                // Only the album branch resets Constans.headUrl before the picker is opened.
                Constans.headUrl = "";
                startActivityForResult(
                        new Intent(QiyeAddLongPicActivity.this,
                                PicFloderList_Activity.class),
                        Constans.TAKE_PIC_XC);
                mPopupWindow.dismiss();
            } else {
                ToastUtils.showCustomToast(QiyeAddLongPicActivity.this, "请打开读写存储权限");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) { // 相机
            String path = data.getStringExtra("path");
            if (!TextUtils.isEmpty(path)) {
                upLoadList.add(path);
                int place = allList.indexOf("12345");
                allList.add(place, "file://" + path);
                refreshAdapter();
            }
        }
        // Runs for any result code. It removes the placeholder, appends every path in
        // Constans.publish_pics and adds the placeholder back at the end. Since publish_pics is
        // cleared when the popup opens, a pick that adds nothing leaves the list as it was.
        if (requestCode == Constans.TAKE_PIC_XC) { // 相册
            allList.remove("12345");
            upLoadList.addAll(Constans.publish_pics);
            for (int i = 0; i < Constans.publish_pics.size(); i++) {
                allList.add("file://" + Constans.publish_pics.get(i));
            }
            allList.add("12345");
            refreshAdapter();
        }
    }

    private PicAdapter adapter;

    /**
     * The first call creates the adapter and a 5-column grid; later calls rebind every item.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new PicAdapter(this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds each allList entry to a tile, so the item count includes the placeholder. The
     * placeholder opens the picker popup, while other tiles open a preview or delete themselves.
     */
    class PicAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        PicAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_addpic_imageview, null));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Tile and delete-icon sizes are set in dp on each bind, overriding the inflated
            // layout.
            holder.imageView.getLayoutParams().height = MyUtils.Dp2Px(60);
            holder.imgDelete.getLayoutParams().width = MyUtils.Dp2Px(24);
            holder.imgDelete.getLayoutParams().height = MyUtils.Dp2Px(24);
            final String url = allList.get(position);
            if (url.equals("12345")) {
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(QiyeAddLongPicActivity.this).load(R.drawable.n_pic_add).into(holder.imageView);
                holder.imgDelete.setVisibility(View.GONE);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Constans.pic_tag is set to 2 and the shared pick list is emptied before
                        // the popup opens, so the album result contains only the new picks.
                        Constans.pic_tag = 2;
                        Constans.publish_pics.clear();//放置图片路径
                        mPopupWindow.showAtLocation(new TextView(QiyeAddLongPicActivity.this), Gravity.BOTTOM, 0, 0);
                    }
                });
            } else {
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.imgDelete.setVisibility(View.VISIBLE);
                String urls;
                // '#' is escaped to %23 so it is not read as a URL fragment, and '%' to %25 so it
                // is not read as an escape.
                if (url.contains("#")) {
                    urls = url.replace("%", "%25").replace("#", "%23");
                } else if (url.contains("%")) {
                    urls = url.replace("%", "%25");
                } else {
                    urls = url;
                }
                Glide.with(QiyeAddLongPicActivity.this).load(urls).placeholder(R.color.img_loading).into(holder.imageView);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String[] imageUrls;
                        // The array leaves out the placeholder slot. Because the placeholder is
                        // last, entries 0 to n-2 fill it in list order and the placeholder's index
                        // is skipped, so position still points at the tapped picture.
                        if (allList.contains("12345")) {
                            imageUrls = new String[allList.size() - 1];
                        } else {
                            imageUrls = new String[allList.size()];
                        }
                        for (int i = 0; i < allList.size(); i++) {
                            if (allList.get(i).equals("12345")) {
                            } else if (allList.get(i).contains("#")) {
                                imageUrls[i] = allList.get(i).replace("%", "%25").replace("#", "%23");
                            } else if (allList.get(i).contains("%")) {
                                imageUrls[i] = allList.get(i).replace("%", "%25");
                            } else {
                                imageUrls[i] = allList.get(i);
                            }
                        }
                        Intent intent = new Intent(QiyeAddLongPicActivity.this,
                                ImagePagerActivity.class);
                        intent.putExtra("image_urls", imageUrls);
                        // The preview starts at the tapped tile's grid position.
                        intent.putExtra("image_index", position);
                        startActivity(intent);// 查看
                    }
                });
                holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (upLoadList.contains(allList.get(position).replace("file://", ""))) {
                            upLoadList.remove(allList.get(position).replace("file://", ""));
                        }
                        // position is the one captured at bind time; refreshAdapter rebinds every
                        // item afterwards, so later taps use the updated positions.
                        allList.remove(position);
                        // Guards against the add tile vanishing, so it is appended again if it is
                        // ever missing.
                        if (!allList.contains("12345")) {
                            allList.add("12345");
                        }
                        refreshAdapter();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Counts every entry, including the placeholder tile.
            return allList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout relativeLayout;
            private ImageView imageView;
            private ImageView imgDelete;

            /**
             * Looks up the container, picture and delete views once per inflated tile so binding
             * can reuse them.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relativelayout);
                imageView = (ImageView) itemView.findViewById(R.id.iv_simple);
                imgDelete = (ImageView) itemView.findViewById(R.id.iv_delpic);
            }
        }

    }
}
