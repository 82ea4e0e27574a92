/*
 * Shows a form for sending a message, with an optional picture, to the merchant whose id comes in
 * the fragment's "id" argument. onCreateView inflates and reuses one layout, and finishCreateView
 * wires the fields, the send button and a bottom popup offering camera or album. The chosen
 * picture's path is kept in the static Constans.headUrl: onActivityResult sets or reads it,
 * publish attaches that file to the post, and publishListener clears it after a successful send.
 * The popup must exist before the picture button is clicked, so creatPop runs at the end of
 * finishCreateView.
 */
package com.stone.conversion;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.base.LazyFragment;
import com.stone.picture.PicFloderList_Activity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.ToastUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MyConversitionFragment extends LazyFragment {
    private View mLayout;
    /**
     * Merchant id read from the "id" argument and sent as "merchantId" in publish.
     */
    private String comId = "";
    private PopupWindow mPopupWindow;
    private EditText editContent, editTell, editProduct;
    private ImageView imgAdd;
    /**
     * Path of the file the camera is told to write to; set in openCamera before capture and read
     * in onActivityResult.
     */
    private String paths;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once, so field contents survive when the view is recreated.
        if (null == mLayout) {
            mLayout = inflater.inflate(R.layout.fragment_conversition, container,
                    false);
        }

        // A View can have only one parent, and returning one that is still attached would throw
        // when the container adds it, so it is detached from its previous parent first.
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }

        // Requires arguments carrying "id"; with no arguments getArguments() returns null and this
        // line throws.
        comId = getArguments().getString("id");

        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        editContent = (EditText) mLayout.findViewById(R.id.et_neirong);
        editTell = (EditText) mLayout.findViewById(R.id.edit_tell);
        editTell.setText(SPrefUtils.getString("usrTel", ""));
        // The trimmed length is never longer than the full text, so the cursor index stays in
        // range.
        editTell.setSelection(editTell.getText().toString().trim().length());

        editProduct = (EditText) mLayout.findViewById(R.id.edit_product);

        mLayout.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });

        imgAdd = (ImageView) mLayout.findViewById(R.id.img_add_pic);
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constans.pic_tag = 1;
                // mPopupWindow is created by creatPop at the end of finishCreateView, before this
                // listener can be called.
                mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        });

        creatPop(); //创建popupWindow
    }


    //创建popupWindow
    private void creatPop() {
        // Inflated with a null root, so the popup's size comes from the PopupWindow constructor
        // below.
        View view = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);

        // 设置popupWindow的点击事件
        view.findViewById(R.id.v_cancel_bg).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(
                new View.OnClickListener() {// 拍照点击事件

                    @Override
                    public void onClick(View v) {
                        // Capture needs both camera and storage permission; if either is missing
                        // both are requested with request code 0, and this click does not open the
                        // camera.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                                || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                            //申请权限
                            String[] mPermissionList = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            // The request goes through the activity, so the grant result is
                            // delivered to the activity with code 0.
                            ActivityCompat.requestPermissions(getActivity(), mPermissionList, 0);
                        } else {
                            openCamera();
                        }
                        mPopupWindow.dismiss(); // 关闭弹窗
                    }
                });
        view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(
                new View.OnClickListener() {// 调用相册点击事件,在onActivityResult中处理返回的图片

                    @Override
                    public void onClick(View v) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                            //申请权限
                            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            ActivityCompat.requestPermissions(getActivity(), mPermissionList, 1);
                        } else {
                            // Clearing the shared path first lets onActivityResult treat a
                            // still-empty value as "nothing picked"; it also discards any earlier
                            // camera picture.
                            Constans.headUrl = "";
                            Intent albumintent = new Intent(getActivity(),
                                    PicFloderList_Activity.class);
                            // Started from the fragment so the result comes back to this
                            // fragment's onActivityResult under TAKE_PIC_XC.
                            startActivityForResult(albumintent, Constans.TAKE_PIC_XC);
                        }
                        mPopupWindow.dismiss();
                    }
                });
        view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(
                new View.OnClickListener() {// 取消点击事件

                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                    }
                });

        // Focusable popup, so it takes the back key and touches outside it.
        mPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background is what lets a focusable PopupWindow dismiss on outside touches
        // and back on older Android releases.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
    }


    //拍照
    private void openCamera() {
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File path = new File(Constans.DIR_IMAGE); // 首先建立这个目录
        // The mkdirs result is not checked; an existing directory is fine.
        path.mkdirs();
        // Named by the current time in milliseconds plus ".jpg", so successive shots get distinct
        // files.
        File file = new File(path, System.currentTimeMillis() + ".jpg"); // 图片文件名
        paths = file.getPath();
        ContentValues contentValues = new ContentValues(1);
        // Registering the file path in MediaStore returns a content Uri, and the camera app writes
        // the photo through that Uri via EXTRA_OUTPUT.
        contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        Uri uri = this.getActivity().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        contentValues);
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        this.startActivityForResult(imageCaptureIntent, Constans.TAKE_PIC_XJ);
        mPopupWindow.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera picture is taken only when capture succeeded and a target path was recorded;
        // copying it into headUrl is what makes publish attach it.
        if (requestCode == Constans.TAKE_PIC_XJ && resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(paths)) {
            Constans.headUrl = paths;
            Glide.with(getActivity()).load("file://" + Constans.headUrl).placeholder(R.color.img_loading).into(imgAdd);
        }

        // The album result ignores resultCode and relies on headUrl, which was cleared before the
        // album opened and stays empty unless a picture was chosen.
        if (requestCode == Constans.TAKE_PIC_XC && !(Constans.headUrl)
                .equals("")) {
            Glide.with(getActivity()).load("file://" + Constans.headUrl).placeholder(R.color.img_loading).into(imgAdd);
        }
    }

    //发布
    private void publish() {
        // Only the message text is required; phone and product may be sent empty.
        if (TextUtils.isEmpty(editContent.getText())) {
            ToastUtils.showCustomToast(getActivity(), "请输入您想咨询的内容");
            return;
        }

        MyPostUtil myPostUtil = new MyPostUtil();
        myPostUtil.pS("message", editContent.getText().toString().trim());
        myPostUtil.pS("userTel", editTell.getText().toString().trim());
        myPostUtil.pS("product", editProduct.getText().toString().trim());
        myPostUtil.pS("token", SPrefUtils.getToken());
        myPostUtil.pS("merchantId", comId);
        // Any picture set by camera or album since the last successful send is attached as "file".
        if (!TextUtils.isEmpty(Constans.headUrl)) {
            myPostUtil.pF("file", MyUtils.getImageFileFromPath(Constans.headUrl));
        }
        // Tag 1 is passed back to publishListener, which does not look at it.
        myPostUtil.post(Constans.operWebUserMessage, publishListener, 1, getActivity(), true);
    }

    /**
     * Parses the server reply: a true "state" resets the form, and "msg" is shown whether or not
     * the send succeeded; a reply that is not valid JSON is only logged.
     */
    private MyPostUtil.OnJsonResultListener publishListener = new MyPostUtil.OnJsonResultListener() {
        @Override
        public void returnJsonResult(String jsonStr, int Tag) {
            try {
                JSONObject j1 = new JSONObject(jsonStr);
                if (j1.getBoolean("state")) {
                    // Clearing headUrl stops the next publish from re-sending the same picture.
                    Constans.headUrl = "";
                    editContent.setText("");
                    editProduct.setText("");
                    // The phone field goes back to the stored number instead of being emptied.
                    editTell.setText(SPrefUtils.getString("usrTel", ""));
                    Glide.with(getActivity()).load(R.drawable.album_add_btn).into(imgAdd);
                }
                ToastUtils.showCustomToast(getActivity(), j1.getString("msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}
