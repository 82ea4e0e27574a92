/*
 * Lets the user attach and submit two identity images and a license image, each with its own
 * submit button. Each of the three image views either opens the already stored server image (a
 * preference path appended to Constans.merchanturl) in ImagePagerActivity, or, when none is
 * stored, records the target in tag and opens a camera/gallery popup. A picked image goes through
 * the camera or PicFloderList_Activity, then CropImageActivity, and onActivityResult stores the
 * cropped path in zmUrl, bmUrl or zzUrl by tag. The submit buttons post those files to
 * Constans.checkMemberInfo and save the returned server paths to preferences. Source paths pass
 * between screens through the static Constans.headUrl.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class SfzRzActivity extends Activity {
	private ImageView imgBm, imgZm, imgZz;
	private PopupWindow mPopupWindow;
	/**
	 * Last cropped path, cleared before each crop result is read so a result without the "imgpath"
	 * extra leaves it empty and changes nothing.
	 */
	private String picUrl = "";
	private int tag = 1;//1 正面  , 2 背面  3营业执照
	/**
	 * zmUrl, bmUrl and zzUrl are local cropped files waiting for upload, null until a crop lands
	 * for that tag; paths is the camera output file, set by openCamera and read when the capture
	 * returns.
	 */
	private String zmUrl, bmUrl, zzUrl, paths;
	private Button button, zzBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception from the status bar setup is swallowed so the layout still loads with the
		// default status bar.
		try {
			setTranslucentStatus();
		} catch (Exception e) {

		}
		setContentView(R.layout.activity_sfzrz);

		initUI();
	}

	private void setTranslucentStatus() {
		// Only on KITKAT and later is the status bar made translucent and tinted with the top_bar
		// colour through SystemStatusManager.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.top_bar);
		}
	}

	private void initUI() {
		// Starting at 1 sends a crop result that arrives before any image tap to imgZm and zmUrl.
		tag = 1;
		findViewById(R.id.ima_fanhui).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		imgZm = ((ImageView) findViewById(R.id.img_sfz_zm));
		imgBm = ((ImageView) findViewById(R.id.img_sfz_bm));
		imgZz = ((ImageView) findViewById(R.id.img_yyzz));

		//图片展示
		if (!TextUtils.isEmpty(SPrefUtils.getString("identity1", "")))
			Glide.with(this).load(Constans.merchanturl + SPrefUtils.getString("identity1", "")).placeholder(R.color.img_loading).into(imgZm);
		if (!TextUtils.isEmpty(SPrefUtils.getString("identity2", "")))
			Glide.with(this).load(Constans.merchanturl + SPrefUtils.getString("identity2", "")).placeholder(R.color.img_loading).into(imgBm);
		if (!TextUtils.isEmpty(SPrefUtils.getString("license", "")))
			Glide.with(this).load(Constans.merchanturl + SPrefUtils.getString("license", "")).placeholder(R.color.img_loading).into(imgZz);

		// With a stored path the tap only views it, as a one-element url array opened at index 0;
		// otherwise tag = 1 routes the coming crop result to imgZm and zmUrl.
		imgZm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(SPrefUtils.getString("identity1", ""))) {
					String[] urls = {Constans.merchanturl + SPrefUtils.getString("identity1", "")};
					Intent intent1 = new Intent(SfzRzActivity.this, ImagePagerActivity.class);
					intent1.putExtra("image_urls", urls);
					intent1.putExtra("image_index", 0);
					startActivity(intent1);
				} else {
					tag = 1;
					creatPop();
				}

			}
		});
		// Same as above for identity2, with tag = 2 routing the crop to imgBm and bmUrl.
		imgBm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(SPrefUtils.getString("identity2", ""))) {
					String[] urls = {Constans.merchanturl + SPrefUtils.getString("identity2", "")};
					Intent intent1 = new Intent(SfzRzActivity.this, ImagePagerActivity.class);
					intent1.putExtra("image_urls", urls);
					intent1.putExtra("image_index", 0);
					startActivity(intent1);
				} else {
					tag = 2;
					creatPop();
				}
			}
		});
		// Same for license, with tag = 3 routing the crop to imgZz and zzUrl.
		imgZz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(SPrefUtils.getString("license", ""))) {
					String[] urls = {Constans.merchanturl + SPrefUtils.getString("license", "")};
					Intent intent1 = new Intent(SfzRzActivity.this, ImagePagerActivity.class);
					intent1.putExtra("image_urls", urls);
					intent1.putExtra("image_index", 0);
					startActivity(intent1);
				} else {
					tag = 3;
					creatPop();
				}
			}
		});
		//身份认证
		button = (Button) findViewById(R.id.button_sfrz);
		zzBtn = (Button) findViewById(R.id.button_zzrz);

		// The button state is chosen once, from preferences; when both identity paths exist it
		// gets the verified style and no click listener, so taps do nothing.
		if (!TextUtils.isEmpty(SPrefUtils.getString("identity1", "")) && !TextUtils.isEmpty(SPrefUtils.getString("identity2", ""))) {
			button.setBackground(getResources().getDrawable(R.drawable.reg_member_orange));
			button.setText("已认证");
		} else {
			button.setBackground(getResources().getDrawable(R.drawable.reg_member));
			button.setText("提交实名");
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The check is repeated because a successful upload during this visit fills
					// both keys while the listener stays attached, so a second tap gives a toast
					// instead of a new upload.
					if (!TextUtils.isEmpty(SPrefUtils.getString("identity1", "")) && !TextUtils.isEmpty(SPrefUtils.getString("identity2", ""))) {
						Toast.makeText(SfzRzActivity.this, "执照已认证", Toast.LENGTH_SHORT).show();
					} else {
						// Both cropped files are required; the request sends the token, isType
						// "2", zmUrl as file0 and bmUrl as file1.
						if (!TextUtils.isEmpty(zmUrl) && !TextUtils.isEmpty(bmUrl)) {
							MyPostUtil postUtil = new MyPostUtil();
							postUtil.pS("token", SPrefUtils.getToken());
							postUtil.pS("isType", "2");
							postUtil.pF("file0", MyUtils.getImageFileFromPath(zmUrl));
							postUtil.pF("file1", MyUtils.getImageFileFromPath(bmUrl));
							postUtil.post(Constans.checkMemberInfo, new MyPostUtil.OnJsonResultListener() {
								@Override
								public void returnJsonResult(String s, int i) {
									// A true "state" stores the returned identity1/identity2
									// paths, so the image taps now open the viewer. "msg" is shown
									// in either case. A JSONException, such as a missing key, is
									// only logged and shows nothing.
									try {
										JSONObject o = new JSONObject(s);
										if (o.getBoolean("state")) {
											SPrefUtils.setString("identity1", o.getString("identity1"));
											SPrefUtils.setString("identity2", o.getString("identity2"));
											button.setBackground(getResources().getDrawable(R.drawable.reg_member_orange));
											button.setText("已认证");
										}
										Toast.makeText(SfzRzActivity.this, o.getString("msg"), Toast.LENGTH_SHORT).show();
									} catch (JSONException e1) {
										e1.printStackTrace();
									}
								}
							}, 1, SfzRzActivity.this, true);
						} else {
							Toast.makeText(SfzRzActivity.this, "请上传身份证正反面", Toast.LENGTH_SHORT).show();
						}


					}

				}
			});
		}
		//执照
		if (!TextUtils.isEmpty(SPrefUtils.getString("license", ""))) {
			zzBtn.setBackground(getResources().getDrawable(R.drawable.reg_member_orange));
			zzBtn.setText("已认证");
		} else {
			zzBtn.setBackground(getResources().getDrawable(R.drawable.reg_member));
			zzBtn.setText("提交认证");
			zzBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(SPrefUtils.getString("license", ""))) {
						Toast.makeText(SfzRzActivity.this, "执照已认证", Toast.LENGTH_SHORT).show();
					} else {
						if (!TextUtils.isEmpty(zzUrl)) {
							MyPostUtil postUtil = new MyPostUtil();
							postUtil.pS("token", SPrefUtils.getToken());
							postUtil.pS("isType", "1");
							postUtil.pF("file", MyUtils.getImageFileFromPath(zzUrl));
							postUtil.post(Constans.checkMemberInfo, new MyPostUtil.OnJsonResultListener() {
								@Override
								public void returnJsonResult(String s, int i) {
									try {
										JSONObject o = new JSONObject(s);
										if (o.getBoolean("state")) {
											SPrefUtils.setString("license", o.getString("license"));
											zzBtn.setBackground(getResources().getDrawable(R.drawable.reg_member_orange));
											zzBtn.setText("已认证");
										}
										Toast.makeText(SfzRzActivity.this, o.getString("msg"), Toast.LENGTH_SHORT).show();
									} catch (JSONException e1) {
										e1.printStackTrace();
									}
								}
							}, 1, SfzRzActivity.this, true);
						} else {
							Toast.makeText(SfzRzActivity.this, "请上传营业执照", Toast.LENGTH_SHORT).show();
						}


					}

				}
			});
		}

	}


	/**
	 * Builds a new bottom popup on every call and reassigns mPopupWindow, so the dismiss calls in
	 * these listeners and in openCamera act on the newest popup.
	 */
	private void creatPop() {
		View contentView02 = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
		contentView02.findViewById(R.id.v_cancel_bg).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		contentView02.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The camera path needs both CAMERA and WRITE_EXTERNAL_STORAGE; if either is
				// missing both are requested with code 0, and onRequestPermissionsResult opens the
				// camera once they are granted. The popup closes either way.
				if (ActivityCompat.checkSelfPermission(SfzRzActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
						&& ActivityCompat.checkSelfPermission(SfzRzActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					openCamera();
				} else {
					String[] permissions = new String[]{Manifest.permission.CAMERA,
							Manifest.permission.WRITE_EXTERNAL_STORAGE};
					ActivityCompat.requestPermissions(SfzRzActivity.this, permissions, 0);

				}
				mPopupWindow.dismiss();
			}
		});
		contentView02.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The gallery needs storage only (request code 1). headUrl is cleared before
				// launch so onActivityResult crops only if the picker set a new path.
				if (ContextCompat.checkSelfPermission(SfzRzActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
					ActivityCompat.requestPermissions(SfzRzActivity.this, permissions, 1);
				} else {
					Constans.headUrl = "";
					Intent intent = new Intent(SfzRzActivity.this, PicFloderList_Activity.class);
					startActivityForResult(intent, Constans.TAKE_PIC_XC);
				}
				mPopupWindow.dismiss();
			}
		});
		contentView02.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

		mPopupWindow = new PopupWindow(contentView02, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
		Constans.pic_tag = 1;
		// Shown at the bottom of the screen with no offset; tag must already be set by the tapping
		// view, since the crop result reads it.
		mPopupWindow.showAtLocation(new TextView(this), Gravity.BOTTOM, 0, 0);


	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Code 0 continues the camera path and code 1 the gallery path, in the same way as the
		// popup does; MyUtils.verifyPermissions decides from grantResults whether to go on or show
		// a toast.
		if (requestCode == 0) {
			if (MyUtils.verifyPermissions(grantResults)) {
				openCamera();
			} else {
				ToastUtils.showCustomToast(SfzRzActivity.this, "请打开相机,存储权限");
			}
		}
		if (requestCode == 1) {
			if (MyUtils.verifyPermissions(grantResults)) {
				Constans.headUrl = "";
				Intent intent = new Intent(SfzRzActivity.this, PicFloderList_Activity.class);
				startActivityForResult(intent, Constans.TAKE_PIC_XC);
			} else {
				ToastUtils.showCustomToast(SfzRzActivity.this, "请打开存储权限");
			}
		}
	}

	/**
	 * Creates the image directory and a file named "<current millis>.jpg", registers it in
	 * MediaStore with its absolute path as DATA, and passes the returned Uri as EXTRA_OUTPUT so
	 * the camera writes there. paths keeps the file path for the result handler.
	 */
	private void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		new File(Constans.DIR_IMAGE).mkdirs();//创建照片目录
		File file = new File(Constans.DIR_IMAGE, System.currentTimeMillis() + ".jpg");
		paths = file.getPath();
		ContentValues contentValues = new ContentValues(1);
		contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, Constans.TAKE_PIC_XJ);
		mPopupWindow.dismiss();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//拍照
		if (requestCode == Constans.TAKE_PIC_XJ && !TextUtils.isEmpty(paths) && resultCode == RESULT_OK) {
			Constans.headUrl = paths;
			Intent intent = new Intent(SfzRzActivity.this, CropImageActivity.class);
			intent.putExtra("repath", Constans.headUrl);
			startActivityForResult(intent, Constans.CLIP_PIC);


		}
		//相册
		if (requestCode == Constans.TAKE_PIC_XC && !Constans.headUrl.equals("")) {
			Intent intent = new Intent(SfzRzActivity.this, CropImageActivity.class);
			intent.putExtra("repath", Constans.headUrl);
			startActivityForResult(intent, Constans.CLIP_PIC);


		}
		//裁剪结果
		if (requestCode == Constans.CLIP_PIC) {
			Constans.headUrl = "";
			picUrl = "";
			if (data != null) {
				picUrl = data.getStringExtra("imgpath");
			}
			if (!TextUtils.isEmpty(picUrl)) {
				if (tag == 1) {
					zmUrl = picUrl;
					Glide.with(this).load("file://" + picUrl).placeholder(R.color.img_loading).into(imgZm);
				}
				if (tag == 2) {
					bmUrl = picUrl;
					Glide.with(this).load("file://" + picUrl).placeholder(R.color.img_loading).into(imgBm);
				}
				if (tag == 3) {
					zzUrl = picUrl;
					Glide.with(this).load("file://" + picUrl).placeholder(R.color.img_loading).into(imgZz);
				}
			}

		}


	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// These static fields outlive the activity, so they are cleared here to keep a stale path
		// from reaching the next screen that reads them.
		Constans.headUrl = "";
		Constans.clip_picture = "";
	}
}
