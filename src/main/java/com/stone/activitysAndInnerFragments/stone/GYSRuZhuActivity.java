/*
 * Lets a signed-in user submit a supplier entry for the stone product whose id arrives as the
 * "stoneId" intent extra, with company details and up to a capped number of pictures, or a single
 * video. onCreate builds the chooser popup, clears the shared selection lists in Constans and sets
 * up the form, then getData asks the server whether this user may still apply and pre-fills the
 * fields. If an entry is already pending, a dialog offers to withdraw it instead. Selected file
 * paths live in the static Constans.publish_pics, which the camera and album screens also use, and
 * picList mirrors it for the grid. On submit, addGYS checks the fields, shows a progress dialog
 * and fills myPostUtil with text on the main thread and files in an AsyncTask; onPostExecute then
 * signals handler, which sends the post, so myPostUtil must be built before the handler runs.
 */
package com.stone.activitysAndInnerFragments.stone;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.GYSRuZhuBean;
import com.stone.menu.LoginActivity;
import com.stone.picture.ImagePagerActivity;
import com.stone.picture.PicFloderList_Activity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyGridView;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.StatusBarUtil;
import com.stone.urtils.ToastUtils;
import com.stone.video.CameraActivity;
import com.stone.video.PictureMimeType;
import com.stone.video.VideoPalyActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GYSRuZhuActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Read from the intent with a default of 0 and sent in the eligibility query, the withdraw
     * request and the submission.
     */
    private int stoneId;
    private RoundedImageView imageView;
    private TextView tvName;
    private EditText editName;
    private EditText editTel;
    private EditText editProduct;
    private EditText editRemo;
    private EditText editAddress;
    private MyGridView myGridView;
    /**
     * Grid contents: the selected paths in the same order as Constans.publish_pics, followed by
     * the marker "12345" while more can be added. The marker is drawn as the add tile, and because
     * it is always last, a grid position indexes both lists alike.
     */
    private List<String> picList=new ArrayList<>();
    private PopupWindow mPopupWindow;
    /**
     * Toggled by any long press; while true, every path tile shows its delete badge and a tap on
     * it removes that selection.
     */
    private boolean isDelModel;
    private AsyncTask asyncTask;
    /**
     * Progress dialog created by addGYS; the handler dismisses it before posting.
     */
    private Dialog dialog;
    /**
     * Request codes let onRequestPermissionsResult tell the camera flow (camera, storage and
     * audio) from the album flow (storage only).
     */
    private static final int PERMISSON_REQUESTCODEXJ = 0;
    private static final int PERMISSON_REQUESTCODEXC = 1;
    /**
     * Created fresh in addGYS for each submission; text fields are added there and files are added
     * in the background task.
     */
    private MyPostUtil myPostUtil;
    /**
     * Receives the empty message from onPostExecute, so it runs on the main thread only after
     * every file has been attached; the message content is ignored.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (dialog!=null)
            dialog.dismiss();
            // The trailing arguments go to MyPostUtil unchanged; the reply arrives as the raw JSON
            // text.
            myPostUtil.post(Constans.operWebStoneCheckByUser,new MyPostUtil.OnJsonResultListener(){
                @Override
                public void returnJsonResult(final String json, int resultCode) {
                    // A null reply does nothing further: the progress dialog is already gone and
                    // the form stays open for another try.
                    if (json!=null){
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // Success clears the video folder, shows the server message and closes
                            // the screen. A failed state with any message other than the login
                            // prompt is dropped without feedback, and unparseable JSON shows a
                            // failure toast.
                            if (jsonObject.getBoolean("state")) {
                                try {
                                    // mkdirs makes sure the folder exists before DeleteFile walks
                                    // it; errors are swallowed so a failed cleanup never blocks
                                    // the toast and finish.
                                    File file = new File(Constans.DIR_VIDEO);
                                    file.mkdirs();// 创建文件夹
                                    DeleteFile(file);
                                }catch (Exception e){
                                }
                                ToastUtils.showCustomToast(GYSRuZhuActivity.this,jsonObject.getString("msg"));
                                finish();
                            }else if (jsonObject.getString("msg").equals("请先登录系统")) {
                                startActivity(new Intent(GYSRuZhuActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e2) {
                            Toast.makeText(GYSRuZhuActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            },1,GYSRuZhuActivity.this,true);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar styling is best effort: if dark icons cannot be set, a semi-transparent black
        // bar is used, and any exception leaves the default bar.
        try {
            StatusBarUtil.setRootViewFitsSystemWindows(this, false);
            StatusBarUtil.setTranslucentStatus(this);
            if (!StatusBarUtil.setStatusBarDarkTheme(this, true))
                StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }catch (Exception e){

        }
        setContentView(R.layout.activity_gysruzhu);
        stoneId = getIntent().getIntExtra("stoneId", 0);
        // Must run before initUI, because tapping the add tile shows mPopupWindow.
        mapPop();
        // The shared lists can still hold picks from another screen; clearing them here, and
        // picList before initUI adds the marker, starts the form with an empty selection.
        Constans.current.clear();
        Constans.publish_pics.clear();
        picList.clear();
        initUI();
    }

    private LinearLayout linearLayout;
    private void initUI(){
        linearLayout = (LinearLayout) findViewById(R.id.relativelayout);
        // Header height is three quarters of the screen width, e.g. 1080 px wide gives 810 px.
        linearLayout.getLayoutParams().height=MyUtils.getScreenWidth()*3/4;
        imageView = (RoundedImageView) findViewById(R.id.img_logo);
        tvName = (TextView) findViewById(R.id.tv_name);
        editProduct = (EditText) findViewById(R.id.edit_product);
        editRemo = (EditText) findViewById(R.id.edit_product_remo);
        myGridView = (MyGridView) findViewById(R.id.gv_gys_pics);
        editName = (EditText) findViewById(R.id.edit_name);
        editTel = (EditText) findViewById(R.id.edit_tel);
        editAddress = (EditText) findViewById(R.id.edit_address);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_tijiao).setOnClickListener(this);

        // The grid opens showing only the add tile.
        picList.add("12345");
        refreshAdapter();

        // The long-pressed position is ignored; delete mode flips for the whole grid, and
        // returning true consumes the event so the click listener does not also fire.
        myGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (isDelModel){//删除状态下再长按取消
                    isDelModel=false;
                }else {
                    isDelModel=true;
                }
                refreshAdapter();
                return true;
            }
        });

        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the add tile opens the chooser unless the selection has already reached
                // the cap.
                if (picList.get(position).equals("12345")){
                    // The cap here reads the "qzPic" preference, falling back to 3 selected items
                    // when it was never stored.
                    if (Constans.publish_pics.size()>=SPrefUtils.getInt("qzPic",3)){
                        ToastUtils.showCustomToast(GYSRuZhuActivity.this,"最多只能选"+SPrefUtils.getInt("qzPic",0)+"张图片！");
                        return;
                    }
                    // Opening the chooser leaves delete mode so the badges disappear.
                    isDelModel=false;
                    refreshAdapter();
                    Constans.pic_tag = 2;

                    Constans.current.clear();
                    Constans.tempList.clear();//点本地相册列表时情况选中项
                    // The chooser state in Constans.current is seeded with the current selection,
                    // while Constans.tempList starts empty.
                    if (Constans.publish_pics.size()>0)
                        Constans.current.addAll(Constans.publish_pics);//点相机列表时把选中的加上
                    // Shown at the bottom of the screen; width and height come from mapPop.
                    mPopupWindow.showAtLocation(new TextView(GYSRuZhuActivity.this), Gravity.BOTTOM, 0, 0);
                }else if (isDelModel){
                    Constans.publish_pics.remove(position);
                    picList.remove(position);
                    if (!picList.contains("12345"))
                        picList.add("12345");
                    refreshAdapter();
                }else {
                    // Outside delete mode, a first selection that is an mp4 means the selection is
                    // the video, so any tile plays it; the camera path refuses to add more once
                    // the first item is a video.
                    if (PictureMimeType.fileToType(new File(Constans.publish_pics.get(0))).equals("video/mp4")){
                        startActivity(new Intent(GYSRuZhuActivity.this,VideoPalyActivity.class).putExtra("videoPath",Constans.publish_pics.get(0)));
                    }else {
                        // The array leaves out the marker. Since the marker is always last,
                        // urls[i] for each real path stays in range, e.g. [a, b, "12345"] gives a
                        // two-slot array.
                        String[] urls;
                        if (picList.contains("12345")) {
                            urls = new String[picList.size() - 1];
                        }else {
                            urls = new String[picList.size()];
                        }
                        for (int i = 0; i < picList.size(); i++) {
                            if (!picList.get(i).equals("12345")) {
                                // "%" is escaped before "#" so the "%" inside "%23" is not escaped
                                // again: "x%#.jpg" becomes "x%25%23.jpg", where the other order
                                // would give "x%2523.jpg".
                                if (picList.get(i).contains("#")) {
                                    urls[i] = "file://" + picList.get(i).replace("%", "%25").replace("#", "%23");
                                }else if (picList.get(i).contains("%")) {
                                    urls[i] = "file://" + picList.get(i).replace("%", "%25");
                                } else {
                                    urls[i] = "file://" + picList.get(i);
                                }
                            }
                        }
                        Intent intent1 = new Intent(GYSRuZhuActivity.this, ImagePagerActivity.class);
                        intent1.putExtra("image_urls", urls);
                        // The tapped position is also the pager's start index, which holds because
                        // the marker is last.
                        intent1.putExtra("image_index", position);
                        startActivity(intent1);
                    }
                }
            }
        });

        // Called after the listeners are set so the reply can fill the views right away.
        getData();
    }
    /**
     * Sends the token and stoneId to ask whether this user may submit for the product, and
     * prefills the form from the reply.
     */
    private void getData() {
        HashMap map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("stoneId", "" + stoneId);
        HTTPUtils1.postVolley(this, Constans.queryWebStoneCheckUser, map, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                // When the state is true, merchant name and phone fill the company fields, and the
                // product name fills both the header and the product field.
                GYSRuZhuBean gysRuZhuBean = JSON.parseObject(s, GYSRuZhuBean.class);
                    if (gysRuZhuBean.getState()) {
                        if (gysRuZhuBean.getMerchant()!=null){
                            editName.setText(gysRuZhuBean.getMerchant().getMerchantNm());
                            editTel.setText(gysRuZhuBean.getMerchant().getTel());
                        }
                        if (gysRuZhuBean.getStone() != null) {
                            tvName.setVisibility(View.VISIBLE);
                            tvName.setText(gysRuZhuBean.getStone().getPname());
                            editProduct.setText(gysRuZhuBean.getStone().getPname());
                            // The logo URL is Constans.producturl with the product's small picture
                            // path appended.
                            Glide.with(GYSRuZhuActivity.this).load(Constans.producturl+gysRuZhuBean.getStone().getSmallPic())
                                    .into(imageView);
                        }
                    }else if (gysRuZhuBean.getMsg().contains("您已提交过该产品，请等待审核")){
                        final Dialog dialog = new Dialog(GYSRuZhuActivity.this, R.style.mydlgstyle);
                        dialog.setCanceledOnTouchOutside(false);
                        // Back on the dialog closes the activity; returning false still lets the
                        // dialog handle the key itself.
                        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK){
                                    finish();
                                }
                                return false;
                            }
                        });
                        View contentView = getLayoutInflater().inflate(R.layout.alert_dialog, null);
                        dialog.setContentView(contentView);
                        TextView tvmsg = (TextView) contentView.findViewById(R.id.dangedaohang_neirong);
                        TextView quxiao = (TextView) contentView.findViewById(R.id.dialog_daishangkexueyuan_quxiao);
                        quxiao.setText("撤回");
                        tvmsg.setText(gysRuZhuBean.getMsg());
                        tvmsg.setGravity(Gravity.CENTER);
                        dialog.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Withdrawing reuses the same map (token and stoneId) on the
                                // delete endpoint. The dialog and activity close at once without
                                // waiting, and the result toast comes when the reply arrives.
                                HTTPUtils1.postVolley(GYSRuZhuActivity.this, Constans.deleteWebStoneCheckUser, map, new VolleyListener() {
                                    @Override
                                    public void onResponse(String s) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            ToastUtils.showCustomToast(GYSRuZhuActivity.this,jsonObject.getString("msg"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        ToastUtils.showCustomToast(GYSRuZhuActivity.this,"操作失败");
                                    }
                                });
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.show();
                    }else {
                        ToastUtils.showCustomToast(GYSRuZhuActivity.this,gysRuZhuBean.getMsg());
                        finish();
                    }

            }

            // Network errors are ignored, leaving the form empty but usable.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_tijiao:
                addGYS();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in this order: product name, at least one selection, company, phone, address. The
     * first failure toasts and returns, and the remark may be empty.
     */
    private void addGYS(){
        if (TextUtils.isEmpty(editProduct.getText().toString().trim())){
            ToastUtils.showCustomToast(this,"请填写产品名称");
            return;
        }
        if (Constans.publish_pics.size()==0){
            ToastUtils.showCustomToast(this,"请上传图片");
            return;
        }
        if (TextUtils.isEmpty(editName.getText().toString().trim())){
            ToastUtils.showCustomToast(this,"请填写公司名称");
            return;
        }
        if (TextUtils.isEmpty(editTel.getText().toString().trim())){
            ToastUtils.showCustomToast(this,"请填写联系电话");
            return;
        }
        if (TextUtils.isEmpty(editAddress.getText().toString().trim())){
            ToastUtils.showCustomToast(this,"请填写联系地址");
            return;
        }
        // The progress dialog has no title and a transparent background, and a touch outside does
        // not close it.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.item_progressbar, null);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog != null)
            dialog.show();
        // Every text value is trimmed before it is added, matching what the checks above tested.
        myPostUtil = new MyPostUtil();
        myPostUtil.pS("token",SPrefUtils.getToken());
        myPostUtil.pS("stoneId",stoneId+"");
        myPostUtil.pS("companyNm",editName.getText().toString().trim());
        myPostUtil.pS("tel",editTel.getText().toString().trim());
        myPostUtil.pS("productNm",editProduct.getText().toString().trim());
        myPostUtil.pS("address",editAddress.getText().toString().trim());
        myPostUtil.pS("productRemo",editRemo.getText().toString().trim());
         // Files are attached off the main thread under keys file0, file1 and so on, in
         // publish_pics order, e.g. two pictures give file0 and file1.
         asyncTask = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                for (int i = 0; i < Constans.publish_pics.size(); i++) {
                    myPostUtil.pF("file" +i, MyUtils.getImageFileFromPath(Constans.publish_pics.get(i)));
                }
                return null;
            }
            @Override
            protected void onPostExecute(Object o) {
                // The value -1 is never read; the message only tells handler that all files are
                // attached.
                handler.sendEmptyMessage(-1);
            }
        }.execute();
    }

    /**
     * The first call, from initUI, creates and attaches the adapter; later calls only redraw it
     * from picList.
     */
    private void refreshAdapter(){
        if (adapter==null){
            adapter=new MyAdapter();
            myGridView.setAdapter(adapter);
        }else
            adapter.notifyDataSetChanged();
    }

    /**
     * Builds the bottom chooser with camera, album and cancel entries; a tap on the dimmed
     * background also closes it.
     */
    private void mapPop() {
        View mPopView = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
        mPopView.findViewById(R.id.v_cancel_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mPopView.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() { // 相机
            @Override
            public void onClick(View v) {
                // Only when camera, storage and audio are all granted does capture start right
                // away; otherwise the three are requested and onRequestPermissionsResult continues
                // under PERMISSON_REQUESTCODEXJ.
                if (ContextCompat.checkSelfPermission(GYSRuZhuActivity.this,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(GYSRuZhuActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(GYSRuZhuActivity.this,
                        Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {//表示已授权
                    // Once the first selection is an mp4, no further capture is allowed. Otherwise
                    // CameraActivity starts with request code 100, and its capture comes back in
                    // onActivityResult with result code 101.
                    if (Constans.publish_pics.size()>0){
                        if (PictureMimeType.fileToType(new File(Constans.publish_pics.get(0))).equals("video/mp4")){
                            ToastUtils.showCustomToast(GYSRuZhuActivity.this,"只能选取一个视频,如要重新拍摄请长按删除");
                        }else {
                            startActivityForResult(new Intent(GYSRuZhuActivity.this, CameraActivity.class).putExtra("picture","picture"), 100);
                        }
                    }else {
                        startActivityForResult(new Intent(GYSRuZhuActivity.this, CameraActivity.class).putExtra("picture","picture"), 100);
                    }
                } else {
                    String[] perms = {Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO};//需要的权限
                    ActivityCompat.requestPermissions(GYSRuZhuActivity.this, perms, PERMISSON_REQUESTCODEXJ);
                }
                // The popup closes whether capture started or permissions were requested.
                mPopupWindow.dismiss();
            }
        });
        mPopView.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {        // 照片
            @Override
            public void onClick(View v) {
                // The album needs only storage; without it, the request continues under
                // PERMISSON_REQUESTCODEXC.
                if (ContextCompat.checkSelfPermission(GYSRuZhuActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};//需要的权限
                    ActivityCompat.requestPermissions(GYSRuZhuActivity.this, perms, PERMISSON_REQUESTCODEXC);
                } else {
                    // These shared values are reset before the album picker starts, the same way
                    // in the permission-result branch, so both paths start the picker alike.
                    Constans.picture_tag = 10;
                    Constans.headUrl ="";
                    Intent intent = new Intent(GYSRuZhuActivity.this,
                            PicFloderList_Activity.class);
                    // The extra is added only when the stored "video" value is exactly -1; the
                    // default 10 leaves it out.
                    if (SPrefUtils.getInt("video", 10)==-1){
                        intent.putExtra("quanxian",2);
                    }
                    startActivityForResult(intent, Constans.TAKE_PIC_XC);
                }
                mPopupWindow.dismiss();
            }
        });
        mPopView.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // Full screen width, as tall as its content.
        mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSON_REQUESTCODEXJ) {
            if (MyUtils.verifyPermissions(grantResults)) {// 同意了授权
                if (Constans.publish_pics.size()>0){
                    if (PictureMimeType.fileToType(new File(Constans.publish_pics.get(0))).equals("video/mp4")){
                        ToastUtils.showCustomToast(this,"只能选取一个视频,如要重新拍摄请长按删除");
                    }else {
                        startActivityForResult(new Intent(this, CameraActivity.class).putExtra("picture","picture"), 100);
                    }
                }else {
                    startActivityForResult(new Intent(this, CameraActivity.class).putExtra("picture","picture"), 100);
                }
                mPopupWindow.dismiss();
            }else {
                ToastUtils.showCustomToast(this, "请打开相机,读写存储,录音权限");
            }
        }
        if (requestCode == PERMISSON_REQUESTCODEXC) {
            if (MyUtils.verifyPermissions(grantResults)) {// 同意了授权
                Constans.picture_tag = 10;
                Constans.headUrl = "";
                Intent intent = new Intent(this,
                        PicFloderList_Activity.class);
                if (SPrefUtils.getInt("video", 10)==-1){
                    intent.putExtra("quanxian",2);
                }
                startActivityForResult(intent, Constans.TAKE_PIC_XC);
                mPopupWindow.dismiss();
            }else {
                ToastUtils.showCustomToast(this, "请打开读写存储权限");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked on the result code alone, whatever the request code. The new path is appended,
        // then picList is rebuilt: with the "qzPic" cap at 3, a third capture leaves three tiles
        // and no add tile, while fewer than three keep the marker last.
        if (resultCode == 101) {// 相机返回拍摄结果
            String path = data.getStringExtra("path");
            Constans.publish_pics.add(path);
            Constans.picture_tag = 10;
            if (Constans.publish_pics.size()>=SPrefUtils.getInt("qzPic",0)){
                picList.clear();
                picList.addAll(Constans.publish_pics);
            }else {
                picList.clear();
                picList.addAll(Constans.publish_pics);
                picList.add("12345");
            }
            refreshAdapter();
        }

        // The camera screen uses result code 103 to report a permission problem.
        if (resultCode==103){
            ToastUtils.showCustomToast(this,"请检查相机权限");
        }
        // After the album picker returns, with any result code, picList is rebuilt from whatever
        // the picker left in Constans.publish_pics, using the same cap rule.
        if (requestCode == Constans.TAKE_PIC_XC) {
            if (Constans.publish_pics.size()>=SPrefUtils.getInt("qzPic",0)){
                picList.clear();
                picList.addAll(Constans.publish_pics);
            }else {
                picList.clear();
                picList.addAll(Constans.publish_pics);
                picList.add("12345");
            }
            refreshAdapter();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private MyAdapter adapter;
    /**
     * Builds one grid tile per picList entry, the marker included.
     */
    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return picList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.addpic_imageview, null);
            }
            ImageView iv = (ImageView) MyUtils.getViewFromVH(convertView,
                    R.id.iv_simple);
            ImageView ivDel = (ImageView) MyUtils.getViewFromVH(convertView, R.id.iv_delpic);
            // Tiles are one fifth of the screen width after a 48 dp margin, e.g. 1080 px at 144 px
            // for the margin gives 187 px.
            iv.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px( 48)) / 5;
            getResources().getDrawable(R.drawable.em_chat_error_item_bg);
            String pic = picList.get(position);
            // The marker tile shows the add icon, stretched to fit, and never a delete badge.
            if (pic.equals("12345")) {
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(GYSRuZhuActivity.this).load(R.drawable.n_pic_add)
                       .into(iv);
                ivDel.setVisibility(View.GONE);
            }else{
                if (isDelModel)
                    ivDel.setVisibility(View.VISIBLE);
                else
                    ivDel.setVisibility(View.GONE);
                if (pic.contains("#")){
                    pic= pic.replace("%", "%25").replace("#", "%23");//#符号加载不了图片，需替换
                }else if (pic.contains("%")){
                    pic= pic.replace("%", "%25");//%符号加载不了图片，需替换
                }
                Glide.with(GYSRuZhuActivity.this).load("file://" + pic)
                        .placeholder(R.color.img_loading)
                        .into(iv);
            }

            return convertView;
        }
    }


    // 删除目录下的所有文件，目录本身保留
    public static void DeleteFile(File file) {
        // A missing path is a no-op. Subfolders are walked but kept, so only files go, and a
        // folder whose listing comes back null is skipped.
        if (file.exists() == false) {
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
}
