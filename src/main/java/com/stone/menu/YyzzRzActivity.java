/*
 * Lets the user view or submit a business-license image. When a stored "license" value exists, the
 * image loads from the merchant URL plus that value, tapping it opens a full-screen pager, and the
 * submit button is hidden. Otherwise tapping the image opens a bottom popup that takes a photo or
 * picks one from the gallery. Both routes end in CropImageActivity, whose returned "imgpath"
 * becomes picUrl and is shown in the view. The button then posts that file with the token to the
 * member-check endpoint and stores the returned license on success, while the shared
 * Constans.headUrl carries the chosen path between screens.
 */
package com.stone.menu;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.picture.ImagePagerActivity;
import com.stone.picture.PicFloderList_Activity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.stone.usercenter.CropImageActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营业执照认证
 */
public class YyzzRzActivity extends Activity {
	private ImageView imageView;
	/**
	 * Rebuilt by creatPop on each call; every item handler dismisses it.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * File path the camera is told to write to; set in openCamera and read when the capture result
	 * returns.
	 */
	private String paths;
	/**
	 * Local path of the cropped image from the crop screen; while it is empty the submit button
	 * does nothing.
	 */
	private String picUrl;
	private Button button;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// A failure while tinting the status bar is swallowed so the screen still opens.
			setTranslucentStatus();
		}catch (Exception e){}
		setContentView(R.layout.activity_yyzzrz);
		initUI();
	}

	private void setTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.top_bar);
		}
	}

	private void initUI() {
		findViewById(R.id.ima_fanhui).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		imageView = (ImageView) findViewById(R.id.img_yyzz);
		// Height follows screen width less a fixed margin, so the image area scales with the
		// device width.
		imageView.getLayoutParams().height = MyUtils.getScreenWidth() - MyUtils.Dp2Px(24);
		if(!TextUtils.isEmpty(SPrefUtils.getString("license",""))){
			Glide.with(this).load(Constans.merchanturl+SPrefUtils.getString("license","")).placeholder(R.color.img_loading).into(imageView);
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stored license is re-read on every tap, so after a successful upload the
				// image opens the viewer instead of the picker.
				if(!TextUtils.isEmpty(SPrefUtils.getString("license",""))){
					// The pager takes an array of URLs and a start index; here it gets a
					// one-element array shown from index 0.
					String[] strings = new String[]{(Constans.merchanturl+SPrefUtils.getString("license",""))};
					Intent intent = new Intent(YyzzRzActivity.this, ImagePagerActivity.class);
					intent.putExtra("image_urls", strings);
					intent.putExtra("image_index", 0);
					startActivity(intent);
				}else {
					creatPop();
				}
			}
		});

		button = (Button) findViewById(R.id.button_activity_yyzz);
		// Visibility is decided only once, at creation, so after an upload the button stays
		// visible until the screen is reopened; the click handler therefore re-checks the stored
		// value first.
		if(!TextUtils.isEmpty(SPrefUtils.getString("license",""))){
			button.setVisibility(View.GONE);
		}else{
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(SPrefUtils.getString("license",""))) {
						Toast.makeText(YyzzRzActivity.this, "执照已认证", Toast.LENGTH_SHORT).show();
						return;
					}
					// With no cropped image yet, the tap is ignored without any message.
					if (!TextUtils.isEmpty(picUrl)) {
						MyPostUtil postUtil=new MyPostUtil();
						postUtil.pS("token", SPrefUtils.getToken());
						// The multipart request carries the token, isType "1" and the cropped
						// image file.
						postUtil.pS("isType","1");
						postUtil.pF("file",MyUtils.getImageFileFromPath(picUrl));
						postUtil.post(Constans.checkMemberInfo, new MyPostUtil.OnJsonResultListener() {
							@Override
							public void returnJsonResult(String result, int flag) {
								try {
									JSONObject jsonObject=new JSONObject(result);
									// Only a true "state" stores the returned license, while the
									// "msg" toast shows for success and failure alike; a malformed
									// body or missing key throws JSONException, which is only
									// printed, so no toast appears.
									if (jsonObject.getBoolean("state")){
										SPrefUtils.setString("license", jsonObject.getString("license"));
									}
									Toast.makeText(YyzzRzActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}, 1, YyzzRzActivity.this, false);
					}
				}
			});
		}
	}

    /**
     * Builds and shows a full-width bottom sheet offering camera, gallery or cancel; tapping its
     * background also dismisses it.
     */
    private void creatPop(){
        View view = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
		view.findViewById(R.id.v_cancel_bg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mPopupWindow.dismiss();
			}
		});
        view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera route needs both camera and storage permission; if either is missing,
                // both are requested with code 0 and onRequestPermissionsResult opens the camera
                // once they are granted.
                if (ActivityCompat.checkSelfPermission(YyzzRzActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        ||ActivityCompat.checkSelfPermission(YyzzRzActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE };
                    ActivityCompat.requestPermissions(YyzzRzActivity.this, permissions, 0);
                } else {
                    openCamera();
                }
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(YyzzRzActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE };
                    ActivityCompat.requestPermissions(YyzzRzActivity.this, permissions, 1);
                } else {
                    // onActivityResult crops only when headUrl is non-empty on return, so clearing
                    // it here keeps a stale path from being cropped when the gallery yields
                    // nothing.
                    Constans.headUrl = "";
                    Intent intent = new Intent(YyzzRzActivity.this, PicFloderList_Activity.class);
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

        mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
        // Addpic_Activity reads this tag: with 1 its choose button just closes the picture screens
        // without copying the selection into publish_pics.
        Constans.pic_tag = 1;
        mPopupWindow.showAtLocation(new TextView(this), Gravity.BOTTOM, 0, 0);

     }
	
	   /**
	    * Code 0 comes from the camera item and 1 from the gallery item; on denial a toast asks the
	    * user to enable the permissions.
	    */
	   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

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
	                Intent intent = new Intent(YyzzRzActivity.this, PicFloderList_Activity.class);
	                startActivityForResult(intent, Constans.TAKE_PIC_XC);
	            } else {
	                ToastUtils.showCustomToast(YyzzRzActivity.this, "请打开存储权限");
	            }
	        }

	      }
	   /**
	    * Makes a timestamped .jpg path under Constans.DIR_IMAGE, registers it with MediaStore to
	    * get a content URI, and passes that URI as the capture output, so the photo lands at
	    * paths.
	    */
	   private void openCamera() {
	        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	    
	        // 指定照片保存路径（SD卡）
	        File dir = new File(Constans.DIR_IMAGE);
	        dir.mkdirs();
	        File imagePath = new File(Constans.DIR_IMAGE, System.currentTimeMillis() + ".jpg");
	        paths  = imagePath.getPath();
	        ContentValues contentValues = new ContentValues(1);
	        contentValues.put(MediaStore.Images.Media.DATA, imagePath.getAbsolutePath());
	        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
	        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
	        startActivityForResult(intent, Constans.TAKE_PIC_XJ);
	        mPopupWindow.dismiss();
	    }

	   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			  // 拍照后会调用
	        if (requestCode == Constans.TAKE_PIC_XJ) {
	            if (!TextUtils.isEmpty(paths)) {
	                if (resultCode == Activity.RESULT_OK) {                    
	                	Constans.headUrl = paths;
	                	Intent intent = new Intent(YyzzRzActivity.this, CropImageActivity.class);
	                	intent.putExtra("repath", Constans.headUrl);
	                	startActivityForResult(intent, Constans.CLIP_PIC);
	                }
	            }
	        }
		    // A gallery result goes to cropping whenever headUrl is non-empty, whatever the result
		    // code.
		    if (requestCode == Constans.TAKE_PIC_XC&&!Constans.headUrl.equals("")) {
		      	  
		        	Intent intent = new Intent(YyzzRzActivity.this, CropImageActivity.class);
		        	intent.putExtra("repath", Constans.headUrl);
		        	startActivityForResult(intent, Constans.CLIP_PIC);
		    }
	
		    if (requestCode == Constans.CLIP_PIC) {
				// headUrl is cleared on every crop return. When data is null, picUrl keeps its
				// earlier value and, if that is non-empty, the earlier image is loaded again.
				Constans.headUrl = "";
				if(data!=null)
		     	  picUrl=data.getStringExtra("imgpath");
		     	  if (!TextUtils.isEmpty(picUrl)) {
		     		  Glide.with(YyzzRzActivity.this).load("file://"+picUrl).placeholder(R.color.img_loading).into(imageView);
		     	  }
		    }
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared paths so the next screen that uses them starts with no selection.
		Constans.headUrl = "";
		Constans.clip_picture = "";
	}
}
