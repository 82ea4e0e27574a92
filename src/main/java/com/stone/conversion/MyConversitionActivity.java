/*
 * Shows a merchant's logo and name and offers three tabs: an inline message form inside the scroll
 * view, a contact-info fragment and a message-history fragment, with both fragments sharing the
 * frame layout. On creation it asks the server about the merchant contact and closes itself if the
 * reply's state is false. A picture for the message comes from the camera or a folder picker, and
 * its path is kept in the shared static Constans.headUrl. publish() reads that field to attach the
 * file and clears it after a successful post. The tab handlers, onAttachFragment and showFragment
 * share the two fragment fields, so no fragment is added twice.
 */
package com.stone.conversion;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.RenZhengQiYeBean;
import com.stone.picture.PicFloderList_Activity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.StatusBarUtil;
import com.stone.urtils.ToastUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the back button and the three tab buttons; other
 * views use inline listeners.
 */
public class MyConversitionActivity extends AppCompatActivity implements View.OnClickListener {

    private RoundedImageView imageView;
    private TextView tvName, tvChat, tvCall, tvList;
    private ScrollView scrollView;
    private EditText editContent, editTell, editProduct;
    private ImageView imgAdd;
    private LinearLayout relativeLayout;
    /**
     * Both fields are overwritten in onCreate from the "imgUrl" and "nameStr" intent extras.
     */
    private String imgUrl = "", nameStr = "";

    /**
     * The two fragments are created lazily by showFragment and rebound by onAttachFragment after
     * the activity is recreated.
     */
    private MyTellInfoFragment tellInfoFragment;
    private MyConversitionListFragment listFragment;
    private MyConversitionFragment conversitionFragment;

    /**
     * Built once by creatPop during setupUI and reused for every picture choice.
     */
    private PopupWindow mPopupWindow;

    /**
     * Absolute path of the file the camera was asked to write; openCamera sets it and
     * onActivityResult reads it.
     */
    private String paths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar styling is wrapped so that any failure there is swallowed and the layout
        // still gets inflated.
        try {
            StatusBarUtil.setRootViewFitsSystemWindows(this, false);
            StatusBarUtil.setTranslucentStatus(this);
            if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
                //如果不支持设置深色风格 这里就设置一个半透明的颜色，保证状态栏上的图标可见
                StatusBarUtil.setStatusBarColor(this, 0x55000000);
            }
        } catch (Exception e) {

        }

        setContentView(R.layout.activity_conversition);

        imgUrl = getIntent().getStringExtra("imgUrl");
        nameStr = getIntent().getStringExtra("nameStr");
        // The shared picture path is cleared only on a fresh start, so a picture chosen before a
        // configuration change survives the recreation.
        if (savedInstanceState == null) {
            Constans.headUrl = "";
        }

        relativeLayout = findViewById(R.id.relativelayout);

        // The header height is half the screen width plus 24 dp in pixels; for a 1080 px wide
        // screen where 24 dp is 72 px, that gives 540 + 72 = 612.
        relativeLayout.getLayoutParams().height = MyUtils.getScreenWidth() / 2 + MyUtils.Dp2Px(24.0F);

        setupUI();
        getData();
    }

    private void setupUI() {
        imageView = findViewById(R.id.img_logo);
        tvName = findViewById(R.id.tv_name);
        findViewById(R.id.img_back).setOnClickListener(this);

        // A logo URL is loaded only if it contains ".jpg" or ".png"; anything else, such as a
        // ".webp" link, shows the bundled default image.
        if (imgUrl.contains(".jpg") || imgUrl.contains(".png")) {
            Glide.with(this).load(imgUrl).placeholder(R.color.img_loading).into(imageView);
        } else {
            Glide.with(this).load(R.drawable.qiyetuxiang).into(imageView);
        }

        tvName.setText(nameStr);
        tvChat = findViewById(R.id.tv_chat);
        tvCall = findViewById(R.id.tv_call);
        tvList = findViewById(R.id.tv_history);
        scrollView = findViewById(R.id.scrollview);

        editContent = findViewById(R.id.et_neirong);
        editTell = findViewById(R.id.edit_tell);
        editTell.setText(SPrefUtils.getString("usrTel", ""));
        // The cursor goes to the end of the prefilled saved phone number; it uses the trimmed
        // length, so trailing spaces would sit after the cursor.
        editTell.setSelection(editTell.getText().toString().trim().length());
        editProduct = findViewById(R.id.edit_product);

        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //发布
                publish();
            }
        });

        imgAdd = findViewById(R.id.img_add_pic);
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constans.pic_tag = 1;
                mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        });
        // The add-picture listener above reads mPopupWindow only when tapped, which is after this
        // call has built it.
        creatPop();
        tvChat.setOnClickListener(this);
        tvCall.setOnClickListener(this);
        tvList.setOnClickListener(this);
    }

    /**
     * Sends the platform, market and merchant ids to the contact query; the response only decides
     * whether the page may stay open.
     */
    private void getData() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("platform", "android");

        // The real marketId is sent only when tpId is 3 or 6; for example tpId 6 with marketId 12
        // sends "12", while tpId 2 sends "0".
        if (getIntent().getIntExtra("tpId", 0) == 3 || getIntent().getIntExtra("tpId", 0) == 6) {
            map.put("marketId", "" + getIntent().getIntExtra("marketId", 0));
        } else
            map.put("marketId", "0");

        map.put("merchantId", getIntent().getStringExtra("qiyeID"));

        HTTPUtils1.postVolley(this, Constans.queryWebAppUserContact, map, new VolleyListener() {
            @Override
            public void onResponse(String bean) {
                RenZhengQiYeBean bean1 = JSON.parseObject(bean, RenZhengQiYeBean.class);
                // A false state shows the server message and closes the page; a true state changes
                // nothing, and network errors are ignored, leaving the page open.
                if (!bean1.getState()) {
                    ToastUtils.showCustomToast(MyConversitionActivity.this, bean1.getMsg());
                    finish();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * On ACTION_DOWN the keyboard is hidden if the touch lands outside the focused EditText, and
     * the event then takes the normal dispatch path. Other actions go first to the window and then
     * to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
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
     * Returns true when the focused view is an EditText and the touch is outside its rectangle in
     * window coordinates. For a field at (40, 300) sized 600 by 120, a touch at (100, 350) returns
     * false and one at (100, 500) returns true. The comparisons are strict, so a touch exactly on
     * an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom=top+v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditView上，和用户用轨迹球选择其他的焦点
        return false;
    }

    @Override
    public void onClick(View view) {
        // Each tab paints its own button with the selected background and white text, paints the
        // other two as unselected, and then calls showFragment with 1, 2 or 3.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.tv_chat:
                tvChat.setBackground(getResources().getDrawable(R.drawable.conversition_btn_true));
                tvCall.setBackground(getResources().getDrawable(R.drawable.conversition_btn_false));
                tvList.setBackground(getResources().getDrawable(R.drawable.conversition_btn_false));

                tvChat.setTextColor(getResources().getColor(R.color.color_ffffff));
                tvCall.setTextColor(getResources().getColor(R.color.color_019952));
                tvList.setTextColor(getResources().getColor(R.color.color_019952));

                showFragment(1);
                break;
            case R.id.tv_call:
                tvChat.setBackground(getResources().getDrawable(R.drawable.conversition_btn_false));
                tvCall.setBackground(getResources().getDrawable(R.drawable.conversition_btn_true));
                tvList.setBackground(getResources().getDrawable(R.drawable.conversition_btn_false));

                tvChat.setTextColor(getResources().getColor(R.color.color_019952));
                tvCall.setTextColor(getResources().getColor(R.color.color_ffffff));
                tvList.setTextColor(getResources().getColor(R.color.color_019952));

                showFragment(2);
                break;
            case R.id.tv_history:
                tvChat.setBackground(getResources().getDrawable(R.drawable.conversition_btn_false));
                tvCall.setBackground(getResources().getDrawable(R.drawable.conversition_btn_false));
                tvList.setBackground(getResources().getDrawable(R.drawable.conversition_btn_true));

                tvChat.setTextColor(getResources().getColor(R.color.color_019952));
                tvCall.setTextColor(getResources().getColor(R.color.color_019952));
                tvList.setTextColor(getResources().getColor(R.color.color_ffffff));

                showFragment(3);
                break;

            default:
                break;
        }

    }

    /**
     * Tag 1 shows the form and hides both fragments. Tags 2 and 3 hide the form, add their
     * fragment on first use, show it and hide the other fragment. Fragments are hidden rather than
     * removed, so their state lasts across tab switches; any other tag does nothing.
     */
    private void showFragment(int mTag) {
        switch (mTag) {
            case 1:
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();

                scrollView.setVisibility(View.VISIBLE);

                // Either fragment may still be null if its tab has never been opened.
                if (null != tellInfoFragment) {
                    transaction.hide(tellInfoFragment);
                }

                if (listFragment != null) {
                    transaction.hide(listFragment);
                }
                transaction.commit();
                break;
            case 2:
                FragmentManager manager2 = getSupportFragmentManager();
                FragmentTransaction transaction2 = manager2.beginTransaction();
                // The first visit builds the contact-info fragment with the merchant id, marketId
                // and tpId from this activity's intent.
                if (tellInfoFragment == null) {
                    tellInfoFragment = new MyTellInfoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("qiyeID", getIntent().getStringExtra("qiyeID"));
                    bundle.putInt("marketId", getIntent().getIntExtra("marketId", 0));
                    bundle.putInt("tpId", getIntent().getIntExtra("tpId", 0));
                    tellInfoFragment.setArguments(bundle);
                    transaction2.add(R.id.framelayout, tellInfoFragment);
                }

                // show is called on every visit because another tab may have hidden the fragment.
                transaction2.show(tellInfoFragment);

                scrollView.setVisibility(View.GONE);
                if (listFragment != null) {
                    transaction2.hide(listFragment);
                }

                transaction2.commit();
                break;
            case 3:
                FragmentManager manager3 = getSupportFragmentManager();
                FragmentTransaction transaction3 = manager3.beginTransaction();
                // The history fragment receives only the merchant id.
                if (listFragment == null) {
                    listFragment = new MyConversitionListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("qiyeID", getIntent().getStringExtra("qiyeID"));
                    listFragment.setArguments(bundle);
                    transaction3.add(R.id.framelayout, listFragment);

                }

                transaction3.show(listFragment);

                if (tellInfoFragment != null) {
                    transaction3.hide(tellInfoFragment);
                }

                scrollView.setVisibility(View.GONE);

                transaction3.commit();
                break;

        }
    }

    /**
     * After recreation the fragment manager reattaches fragments that were added earlier. Binding
     * them here, only while the field is still null, stops showFragment from adding a second copy.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (tellInfoFragment == null && fragment instanceof MyTellInfoFragment) {
            tellInfoFragment = (MyTellInfoFragment) fragment;
        } else if (listFragment == null && fragment instanceof MyConversitionListFragment) {
            listFragment = (MyConversitionListFragment) fragment;
        }
    }

    /**
     * Builds the bottom picture popup; the cancel background, the cancel item and each choice all
     * dismiss it.
     */
    private void creatPop() {
        View view = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
        view.findViewById(R.id.v_cancel_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera opens only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted.
                // Otherwise the permissions are requested with code 0, this tap opens nothing, and
                // the user must tap again.
                if (ActivityCompat.checkSelfPermission(MyConversitionActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MyConversitionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // The image directory is created first if it is missing.
                    if (!new File(Constans.FXTP_IMAGE).exists()) {
                        new File(Constans.FXTP_IMAGE).mkdirs();
                    }
                    openCamera();
                } else {
                    String[] mPermissionList = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(MyConversitionActivity.this, mPermissionList, 0);
                }
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage permission the request uses code 1 and the picker is not started
                // on this tap.
                if (ContextCompat.checkSelfPermission(MyConversitionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//检测用户是否有这个权限
                    String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(MyConversitionActivity.this, mPermissionList, 1);
                } else {
                    if (!new File(Constans.FXTP_IMAGE).exists()) {
                        new File(Constans.FXTP_IMAGE).mkdirs();//创建路径
                    }
                    // The shared path is cleared before the picker starts, so onActivityResult
                    // shows a thumbnail only if a new path was set while picking.
                    Constans.headUrl = "";
                    Intent intent = new Intent(MyConversitionActivity.this, PicFloderList_Activity.class);
                    startActivityForResult(intent, Constans.TAKE_PIC_XC);
                }
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // The focusable flag set to true lets the popup take focus while it is shown.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
    }

    /**
     * Writes the photo to DIR_IMAGE under a millisecond-timestamp name. It registers that path in
     * MediaStore through the "_data" column and passes the returned Uri as EXTRA_OUTPUT, so the
     * camera saves to the remembered file.
     */
    private void openCamera() {
        // 定义Intent
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        File file = new File(Constans.DIR_IMAGE);
        // mkdirs runs on the directory before the File object is reused for the photo inside it.
        file.mkdirs();
        file = new File(Constans.DIR_IMAGE, System.currentTimeMillis() + ".jpg");
        paths = file.getPath();
        ContentValues values = new ContentValues(1);
        values.put("_data", file.getAbsolutePath());
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, Constans.TAKE_PIC_XJ);
        mPopupWindow.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result is accepted only with RESULT_OK and a recorded path, which is then
        // copied into the shared field that publish() reads.
        if (requestCode == Constans.TAKE_PIC_XJ) {
            if (resultCode == RESULT_OK && !TextUtils.isEmpty(paths)) {
                Constans.headUrl = paths;
                Glide.with(MyConversitionActivity.this).
                        load("file://" + Constans.headUrl).
                        placeholder(R.color.img_loading).
                        into(imgAdd);
            }
        }

        // A picker result ignores resultCode and is shown only if the shared path is no longer
        // empty.
        if (requestCode == Constans.TAKE_PIC_XC && !Constans.headUrl.equals("")) {
            Glide.with(MyConversitionActivity.this).
                    load("file://" + Constans.headUrl).
                    placeholder(R.color.img_loading).
                    into(imgAdd);
        }
    }

    /**
     * Validates the message, builds a multipart form with the text fields, the token and the ids,
     * and attaches the picture only if one is set. It then posts the form and resets the form on
     * success.
     */
    private void publish() {
        if (TextUtils.isEmpty(editContent.getText())) {
            ToastUtils.showCustomToast(MyConversitionActivity.this, "请输入您想咨询的内容");
            return;
        }
        // The length check uses the untrimmed text, so ten characters that include spaces pass
        // even though the trimmed text is what gets sent.
        if (editContent.getText().toString().length() < 10) {
            ToastUtils.showCustomToast(MyConversitionActivity.this, "内容不少于10个字");
            return;
        }

        try {
            //创建表单
            MyPostUtil util = new MyPostUtil();
            util.pS("message", editContent.getText().toString().trim());
            util.pS("userTel", editTell.getText().toString().trim());
            util.pS("product", editProduct.getText().toString().trim());
            util.pS("token", SPrefUtils.getToken());
            // marketId is sent as given in the intent, unlike getData, which sends it only for
            // tpId 3 or 6.
            util.pS("marketId", "" + getIntent().getIntExtra("marketId", 0));
            util.pS("merchantId", getIntent().getStringExtra("qiyeID"));
            // The file part is added only when a picture path is present; otherwise only the text
            // fields are posted.
            if (!TextUtils.isEmpty(Constans.headUrl)) {
                util.pF("file", MyUtils.getImageFileFromPath(Constans.headUrl));
            }

            //发布
            util.post(Constans.operWebUserMessage, new MyPostUtil.OnJsonResultListener() {
                @Override
                public void returnJsonResult(String result, int mIDTag) {

                    try {
                        JSONObject object = new JSONObject(result);
                        // Only a true state clears the picture path and fields, refills the saved
                        // phone number and restores the add-picture icon.
                        if (object.getBoolean("state")) {
                            Constans.headUrl = "";
                            editContent.setText("");
                            editProduct.setText("");
                            editTell.setText(SPrefUtils.getString("usrTel", ""));
                            Glide.with(MyConversitionActivity.this).load(R.drawable.album_add_btn).into(imgAdd);
                        }
                        // The server's msg is shown whether the post succeeded or failed; a reply
                        // that is not JSON only prints its stack trace.
                        ToastUtils.showCustomToast(MyConversitionActivity.this, object.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, 1, this, true);

        } catch (Exception e) {
            // An exception while building or posting the form shows a generic failure toast
            // instead of closing the page.
            e.printStackTrace();
            ToastUtils.showCustomToast(MyConversitionActivity.this, "发布失败");
        }
    }
}
