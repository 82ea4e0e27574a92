/*
 * Shows a swipeable full-screen gallery of images from string arrays in the launching intent, and
 * keeps the page counter, name and description text in step with the selected page. A nested
 * state-saving adapter builds one detail fragment per URL and pairs it with an optional
 * original-image URL. The save button needs storage permission first. It runs a background task
 * that downloads the current image, adds a watermark chosen by image width, writes a JPEG and
 * requests a media scan. The task then posts to a main-thread handler, which hides the spinner and
 * shows the result. The share button builds a link from the page type and the current id.
 */
package com.stone.picture;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.tpl.ShareUtils;

import com.scb.scb126.R;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImagePagerActivityneirong extends FragmentActivity implements View.OnClickListener {

	/**
	 * Bundle key under which onSaveInstanceState stores the pager's current item.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";
	/**
	 * Intent extra keys. The name and content arrays are indexed by the same page position as the
	 * URLs, so each must have at least as many entries as there are URLs.
	 */
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_NAME = "image_name";
	public static final String EXTRA_IMAGE_CONTENT = "image_content";
	/**
	 * Kept only when present and non-empty, and read only when building a share link.
	 */
	public static final String EXTRA_IMAGE_IDS = "image_ids";
	public static final String EXTRA_IMAGE_ORIGINALPIC = "originalPic_urls";
	private HackyViewPager mPager;
	/**
	 * pagerPosition is fixed at the start page, while currentPosition follows page selection and
	 * is read by save and share.
	 */
	private int pagerPosition;
	private int currentPosition;
	private TextView indicator,tupianmingcheng,tupianjieshao;
	private String[] urls;
	private String[] mingcheng;
	private String[] jieshao;
	private String[] ids;
	private String[] orgUrls;
	private TextView isView;
	private PopupWindow popupWindow;
	/**
	 * Holds the fragment most recently built by getItem, which can be an off-screen neighbour
	 * rather than the visible page.
	 */
	ImageDetailOrgFragment mImageDetailOrgFragment;
	private ImagePagerAdapter mAdapter;
	private ProgressBar progressBar ;
	private File file;
	private ImageView imgShare;
	/**
	 * Overwritten by the adapter's getItem each time a fragment is built.
	 */
	String mUrl,mOrgUrl;
	/**
	 * Written by the background save task and read by the handler, after the task has finished
	 * writing it.
	 */
	String mSaveMessage;
	/**
	 * True while the description is collapsed to zero lines by the more button.
	 */
	private boolean isExpend = false;
	/**
	 * A non-empty value shows the share button and selects the share endpoint.
	 */
	private String fromPage = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Any failure while tinting the status bar is ignored, so the layout still loads.
		try {
			setTranslucentStatus();
		} catch (Exception e) {
		}

		setContentView(R.layout.activity_picture_pagerneirong);
		findViewById(R.id.tv_dantu_fanhui).setOnClickListener(this);
		findViewById(R.id.tv_dantu_baocun).setOnClickListener(this);
		findViewById(R.id.is_jieshao_more).setOnClickListener(this);
		isView = (TextView) findViewById(R.id.is_view_content);
		imgShare = (ImageView) findViewById(R.id.img_share);
		Intent intent = getIntent();
		currentPosition = pagerPosition = savedInstanceState != null
				? savedInstanceState.getInt(STATE_POSITION) : intent.getIntExtra(EXTRA_IMAGE_INDEX, 0);
		urls = intent.getStringArrayExtra(EXTRA_IMAGE_URLS);
		mingcheng = intent.getStringArrayExtra(EXTRA_IMAGE_NAME);
		jieshao = intent.getStringArrayExtra(EXTRA_IMAGE_CONTENT);
		// Left null when the extra is missing or empty.
		if(intent.getStringArrayExtra(EXTRA_IMAGE_IDS) != null && intent.getStringArrayExtra(EXTRA_IMAGE_IDS).length > 0){
			this.ids = intent.getStringArrayExtra(EXTRA_IMAGE_IDS);
		}
		if(intent.getStringArrayExtra(EXTRA_IMAGE_ORIGINALPIC) != null && intent.getStringArrayExtra(EXTRA_IMAGE_ORIGINALPIC).length > 0){
			this.orgUrls = intent.getStringArrayExtra(EXTRA_IMAGE_ORIGINALPIC);
		}
		fromPage = intent.getStringExtra("frompage");
		// TextUtils.isEmpty also treats null as empty, so the share button stays hidden when no
		// frompage extra is given.
		if(!TextUtils.isEmpty(fromPage)){
			imgShare.setVisibility(View.VISIBLE);
			imgShare.setOnClickListener(this);
		}
		progressBar = (ProgressBar)findViewById(R.id.loading);
		mPager = (HackyViewPager) findViewById(R.id.pager_hacky);
		// orgUrls may be null, and the adapter then gives each fragment an empty original URL.
		mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls,orgUrls);
		mPager.setAdapter(mAdapter);
		indicator = (TextView) findViewById(R.id.indicator);
		tupianmingcheng = (TextView) findViewById(R.id.indicator_mingcheng);
		tupianjieshao = (TextView) findViewById(R.id.indicator_jieshao);
		tupianjieshao.setMaxLines(10);
		tupianjieshao.setMovementMethod(new ScrollingMovementMethod());
		// The counter starts at 1 whatever the start page is. With index 3 and 5 URLs, it is first
		// formatted with 1 and 5, and then setCurrentItem(3) fires onPageSelected(3), which
		// reformats it with 4 and 5.
		CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
		indicator.setText(text);
		tupianmingcheng.setText(mingcheng[pagerPosition]);
		// A null or empty description falls back to a fixed placeholder text.
		if(jieshao[pagerPosition]!=null&&!jieshao[pagerPosition].equals("")){
			tupianjieshao.setText(jieshao[pagerPosition]);
		}else{
			tupianjieshao.setText("暂无相关介绍！");
		}
		// Registered before setCurrentItem, so the initial jump also refreshes the captions.
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int i) {
				// Kept current so the save task and the share button act on the visible page.
				currentPosition = i;
				CharSequence text = getString(R.string.viewpager_indicator, i + 1, mPager.getAdapter().getCount());
				indicator.setText(text);
				tupianmingcheng.setText(mingcheng[i]);
				if(jieshao[i]!=null&&!jieshao[i].equals("")){
					tupianjieshao.setText(jieshao[i]);
				}else{
					tupianjieshao.setText("暂无相关介绍！");
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// A saved position overrides the intent index, so recreation returns to the same page. The
		// captions above already use it, and the jump below moves the pager there.
		mPager.setCurrentItem(pagerPosition);
		// One page is kept on each side of the current one. Pages further away are destroyed, and
		// the state pager adapter saves their fragment state.
		mPager.setOffscreenPageLimit(1);
	}
	
	@SuppressLint("NewApi")
	private void setTranslucentStatus() {
		// The translucent status flag needs KitKat or later, and SystemStatusManager paints a tint
		// behind the status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemStatusManager mStatusBarManager = new SystemStatusManager(this);
			mStatusBarManager.setStatusBarTintEnabled(true);
			mStatusBarManager.setStatusBarTintResource(R.color.color_333333);
		}
	}

	@Override
	public void onBackPressed() {
		// Hides any custom toast and sets the zoom exit animation before the activity finishes.
		ToastUtils.hideCustomToast();
		overridePendingTransition(0, R.anim.zoom_exit);
		super.onBackPressed();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the pager's actual item, which onCreate reads back on recreation.
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
	}

	/**
	 * Copies the stream into memory in 4 KB chunks until read returns -1, and closes both streams
	 * even if a read fails. A 10,000-byte stream, for example, takes at least three reads.
	 */
	public static byte[] readInputStream(InputStream inStream) throws Exception{
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024*4];
		int len = 0;
		try {
			while( (len=inStream.read(buffer)) != -1){
				outStream.write(buffer, 0, len);
			}
		} finally {
			outStream.close();
			inStream.close();
		}
		return outStream.toByteArray();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_dantu_baocun:
				// Request code 0 makes onRequestPermissionsResult resume the save after the user
				// answers.
				if(ContextCompat.checkSelfPermission(ImagePagerActivityneirong.this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					// 权限还没有授予，申请权限
					ActivityCompat.requestPermissions(ImagePagerActivityneirong.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
				} else {
					// The spinner stays visible until the save task's message reaches the handler.
					progressBar.setVisibility(View.VISIBLE);
					new Thread(networkTask).start();
				}

				break;
			case R.id.tv_dantu_fanhui:
				finish();
				ToastUtils.hideCustomToast();
				overridePendingTransition(0, R.anim.zoom_exit);
				break;
			case R.id.img_share:
				// Ignores a rapid second tap so the share sheet isn't opened twice.
				if(CommonUtils.isFastDoubleClick()){
					return;
				}
				// Request code 3 makes onRequestPermissionsResult resume the share.
				if(ContextCompat.checkSelfPermission(ImagePagerActivityneirong.this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					// 权限还没有授予，申请权限
					ActivityCompat.requestPermissions(ImagePagerActivityneirong.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
				} else {
					ShareUtils share=null;
					String shareurl = "";
					// Each of the four page types maps to its own endpoint and requires the ids
					// extra. Any other frompage value leaves shareurl empty.
					if(fromPage.equals("qiyecp")){
						shareurl = Constans.ROOTHOST + "queryWebShareMersPro?merid=" + getIntent().getStringExtra("qiyeid") + "&id=" + ids[currentPosition];
					}else if(fromPage.equals("qiyexc")){
						shareurl = Constans.ROOTHOST + "queryWebShareMersPhoto?merid=" + getIntent().getStringExtra("qiyeid") + "&id=" + ids[currentPosition];
					}else if(fromPage.equals("mendiancp")){
						shareurl = Constans.ROOTHOST + "queryWebShareScMesPro?scmid=" + getIntent().getStringExtra("qiyeid") + "&id=" + ids[currentPosition];
					}else if(fromPage.equals("mendianxc")){
						shareurl = Constans.ROOTHOST + "queryWebShareScMesPhoto?scmid=" + getIntent().getStringExtra("qiyeid") + "&id=" + ids[currentPosition];
					}
					// The image name is passed as both the title and the text.
					share = ShareUtils.newinstance(this, urls[currentPosition], mingcheng[currentPosition], mingcheng[currentPosition], shareurl);
					share.initShare();
				}
				break;
			case R.id.is_jieshao_more:
				// Restores up to 10 scrollable lines. Both setCompoundDrawables calls need
				// explicit bounds, because that method does not use the drawable's intrinsic size.
				if (isExpend) {
					tupianjieshao.setMinLines(0);
					tupianjieshao.setMaxLines(10);
					tupianjieshao.setMovementMethod(new ScrollingMovementMethod());
					isView.setText("关闭");
					Drawable drawable = getResources().getDrawable(R.drawable.area_1);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					isView.setCompoundDrawables(null, null, drawable, null);
					isExpend = false;
				} else {
					// Zero lines hides the description text entirely.
					tupianjieshao.setLines(0);
					isView.setText("展开");
					Drawable drawable = getResources().getDrawable(R.drawable.area_2);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					isView.setCompoundDrawables(null, null, drawable, null);
					isExpend = true;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 下载网络图片并加水印保存的线程
	 */
	Runnable networkTask = new Runnable() {
		@Override
		public void run() {
			// Reads the page once, so a page change during the download cannot mix the URL of one
			// page into the save of another.
			final int position = currentPosition;
			// The file name comes from the URL, so an existing file with that name counts as
			// already saved and nothing is downloaded.
			String filename = MyUtils.getFileNameFromUrl(urls[position]);
			File dir = new File(Constans.DIR_IMAGE_SAVE);
			if(!dir.exists()){
				dir.mkdirs();
				mSaveMessage = "文件已经存在";
			}
			try {
				File file = new File(Constans.DIR_IMAGE_SAVE,filename);
				if(file.exists()){
					mSaveMessage = "文件已经存在";
				}else{
					InputStream net = new URL(urls[position]).openStream();
					byte[] netBt = readInputStream(net);
					// decodeByteArray returns null for bytes that are not an image. The getWidth
					// call then throws, and the generic catch reports a failure.
					Bitmap bmp = BitmapFactory.decodeByteArray(netBt,0,netBt.length);
					byte[] netwater;
					// Images wider than 800 pixels get the first watermark and narrower ones the
					// second. A 1024-wide image uses WATERIMAGE, and one exactly 800 wide uses
					// WATERIMAGE1.
					if(bmp.getWidth()>800){
						netwater = readInputStream(new URL(Constans.WATERIMAGE).openStream());
					}else{
						netwater = readInputStream(new URL(Constans.WATERIMAGE1).openStream());
					}
					Bitmap bm = BitmapFactory.decodeByteArray(netwater,0,netwater.length);
					Bitmap newBitmap = MyUtils.createWaterMaskBitmap(bmp, bm);
					FileOutputStream fos = new FileOutputStream(file);
					try {
						// Quality 100 is the highest JPEG quality, and the stream is closed in
						// finally even if compression throws.
						newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					} finally {
						fos.close();
					}
					mSaveMessage = "保存成功";
				}
				// The scan request goes out for both a new file and an existing one, but not after
				// a failure.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(file);
				intent.setData(uri);
				sendBroadcast(intent);
			} catch (FileNotFoundException e) {
				mSaveMessage = "保存失败";
				e.printStackTrace();
			} catch (IOException e) {
				mSaveMessage = "保存失败";
				e.printStackTrace();
			} catch (Exception e) {
				mSaveMessage = "保存失败";
				e.printStackTrace();
			}
			// Sent on every path, including failures, so the spinner is always hidden.
			messageHandler.sendMessage(messageHandler.obtainMessage());
		}
	};

	/**
	 * Created during activity construction on the main thread, so handleMessage runs on the UI
	 * thread where views may be touched.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message arg0) {
			progressBar.setVisibility(View.GONE);
			ToastUtils.showCustomToast(ImagePagerActivityneirong.this, mSaveMessage);
		}
	};
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The request codes match those used in onClick, and any other code is ignored.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 0: // 保存图片的权限申请
				// 判断授权结果
				if (MyUtils.verifyPermissions(grantResults)) {
					progressBar.setVisibility(View.VISIBLE);
					new Thread(networkTask).start();
				} else { // 没有被授权
					ToastUtils.showCustomToast(ImagePagerActivityneirong.this, "请打开存储权限");
				}
				break;
			case 3: // 分享的权限申请
				// 判断授权结果
				if (MyUtils.verifyPermissions(grantResults)) {
					// Repeats the share logic in onClick, so any change to the endpoints must be
					// made in both places.
					ShareUtils share=null;
					String shareurl = "";
					if(fromPage.equals("qiyecp")){
						shareurl = Constans.ROOTHOST + "queryWebShareMersPro?merid=" + getIntent().getStringExtra("qiyeid") + "&id=" + ids[currentPosition];
					}else if(fromPage.equals("qiyexc")){
						shareurl = Constans.ROOTHOST + "queryWebShareMersPhoto?merid=" + getIntent().getStringExtra("qiyeid") + "&id=" + ids[currentPosition];
					}else if(fromPage.equals("mendiancp")){
						shareurl = Constans.ROOTHOST + "queryWebShareScMesPro?scmid=" + getIntent().getStringExtra("qiyeid") + "&id=" + ids[currentPosition];
					}else if(fromPage.equals("mendianxc")){
						shareurl = Constans.ROOTHOST + "queryWebShareScMesPhoto?scmid=" + getIntent().getStringExtra("qiyeid") + "&id=" + ids[currentPosition];
					}
					share = ShareUtils.newinstance(this, urls[currentPosition], mingcheng[currentPosition], mingcheng[currentPosition], shareurl);
					share.initShare();
				} else { // 没有被授权
					ToastUtils.showCustomToast(ImagePagerActivityneirong.this, "请打开存储权限");
				}
				break;
		}
	}

	public class ImagePagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * fileList sets the page count. orgUrl is optional but, when given, is indexed by the same
		 * positions.
		 */
		public String[] fileList;
		public String[] orgUrl;
		public ImagePagerAdapter(FragmentManager fm, String[] fileList,String[] orgUrl) {
			super(fm);
			this.fileList = fileList;
			this.orgUrl=orgUrl;
		}

		@Override
		public int getCount() {
			// A null URL array gives an empty pager instead of an exception.
			return fileList == null ? 0 : fileList.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Besides returning the fragment, this also overwrites the activity fields mUrl,
			// mOrgUrl and mImageDetailOrgFragment.
			mUrl=fileList[position];
			if(orgUrl!=null){
				mOrgUrl=orgUrl[position];
			}else{
				mOrgUrl="";
			}
			mImageDetailOrgFragment = ImageDetailOrgFragment.newInstance(mUrl,mOrgUrl);
            return mImageDetailOrgFragment;
		}
		/**
		 * These overrides only delegate to the superclass.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader classLoader) {
			super.restoreState(state, classLoader);
		}


	}

}
