/*
 * Hosts a five-tab bottom bar in which each button swaps one fragment into a shared container, and
 * runs an in-app update check each time the activity is created. onCreate wires the buttons and
 * calls BBgengxin, which posts to the version URL; a newer server version opens showDialog.
 * Confirming there either asks for storage permission, continuing in onRequestPermissionsResult,
 * or opens the external link or starts DownLoadDialog. The download runs on downloadApkThread and
 * talks back through DLHandler using the shared fields progress, cancelUpdate and downLoadDl.
 * installApk launches the system installer only when the downloaded package's signatures match the
 * installed app's.
 */
package com.seldalix;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.mainTabFragments.StoneCircleFragment;
import com.stone.mainTabFragments.TablayoutFragment;
import com.stone.mainTabFragments.UserCenterFragment;
import com.stone.mainTabFragments.XiaoshipinFragment;
import com.stone.mainTabFragments.ZhiYingHomeFragment;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Message codes the download thread sends to DLHandler: DOWNLOAD refreshes the progress bar,
	 * and DOWNLOAD_FINISH closes the download dialog and starts installation.
	 */
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	/**
	 * Name of the file under Constans.FXTP_IMAGE that downloadApkThread writes and installApk
	 * reads back; both must use this same name.
	 */
	final private String updateFile = "com.scb.scb126.apk";
	public static Bitmap bimap;
	public SystemStatusManager tintManager;
	private Button home, shicaiquan, faxian, qiyeshangquan, userCt;
	private Dialog updateDialog;
	private FragmentManager manager;
	private TextView unReadText;
	private TablayoutFragment homeFragment;
	private UserCenterFragment userCtFragment;
	private StoneCircleFragment stoneCircleFragment;
	private ZhiYingHomeFragment faxianFragment;
	private XiaoshipinFragment qiyeShangquanFragment;
	private LinearLayout stone_home;
	private static boolean isExit = false;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			final Dialog dialog = new Dialog(this,R.style.mydlgstyle);
			View layout = getLayoutInflater().inflate(
					R.layout.alert_dialog, null);
			dialog.setContentView(layout);
			TextView neirong = (TextView) layout.findViewById(R.id.dangedaohang_neirong);
			// Html.fromHtml renders the exit prompt bold and in red.
			neirong.setText(Html.fromHtml("<font color='#cc3333'><b>"+"是否退出石材宝?"+"</b></font>"));
			neirong.setGravity(Gravity.CENTER);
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
					dialog.dismiss();
				}
			});
			dialog.show();
			return true;
		}
else if (keyCode == KeyEvent.KEYCODE_MENU){
			ToastUtils.showCustomToast(MainActivity.this,"无效按键");
			return true;
		}
		return false;
	}
	/**
	 * Only on KitKat and later is the status bar made translucent and tinted with the top_bar
	 * colour by SystemStatusManager; on older versions tintManager stays null.
	 */
	private void setTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.top_bar);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			savedInstanceState.remove("android:support:fragments");
		}
		// Any failure while tinting the status bar is swallowed, so the layout below is still
		// inflated.
		try {
			setTranslucentStatus();
		}catch (Exception e){}
		setContentView(R.layout.activity_main);

		stone_home=(LinearLayout)findViewById(R.id.home_top);
		home=(Button)findViewById(R.id.rb_home);
		shicaiquan=(Button)findViewById(R.id.rb_stone_circle);
		faxian=(Button)findViewById(R.id.rb_stone);
		qiyeshangquan=(Button)findViewById(R.id.rb_enterprise);
		userCt=(Button)findViewById(R.id.rb_usercenter);
		unReadText=(TextView)findViewById(R.id.unread_msg_number);
		home.setOnClickListener(this);
		shicaiquan.setOnClickListener(this);
		faxian.setOnClickListener(this);
		qiyeshangquan.setOnClickListener(this);
		userCt.setOnClickListener(this);
		// Shrinks each tab's top icon to a quarter of its size before the first layout.
		setRadioButtonDrawable(home);
		setRadioButtonDrawable(shicaiquan);
		setRadioButtonDrawable(faxian);
		setRadioButtonDrawable(qiyeshangquan);
		setRadioButtonDrawable(userCt);
		// Only the button state is set here; the home fragment itself is added only when
		// showFragment(1) runs, for example when the launching intent carries "panduan" equal to
		// "1".
		home.setSelected(true);
		manager = getSupportFragmentManager();
		String panduan = getIntent().getStringExtra("panduan");
		if("1".equals(panduan)){
			showFragment(1);
		}
		// The update check runs on every onCreate, including recreation.
		BBgengxin();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1) {
			if (MyUtils.verifyPermissions(grantResults)){
				if (TextUtils.isEmpty(appUrl) || !Environment.getExternalStorageState().equals(Environment
						.MEDIA_MOUNTED)) {
					try {
						Uri uri = Uri.parse(versionUrl);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						// Any exception while opening versionUrl externally is swallowed.
						startActivity(intent);
					} catch (Exception e) {
					}
				} else {
					DownLoadDialog();
				}
			}
		}

	}

	/**
	 * Shows the agreement text in a WebView with two links built from Constans.guangyuURL, using
	 * Id 2 and Id 6. Each button destroys the WebView, writes a preference and closes the dialog.
	 */
	private void showAgreementDialog() {
		final Dialog ysDialog = new Dialog(this,R.style.mydlgstyle);
		ysDialog.setContentView(R.layout.yinsi_dialog);
		final WebView webUs=(WebView)ysDialog.findViewById(R.id.web_url);
		TextView tv_title=(TextView)ysDialog.findViewById(R.id.tv_title);
		tv_title.setText("隐私政策：");
		WebSettings webSettings=webUs.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webUs.setHapticFeedbackEnabled(false);
		webUs.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		String html="<div style='word-wrap:break-word;font-size:13px;color:#666666;padding:0 20px;margin:0px;line-height:150%'>" +
				"请你务必审慎阅读，充分理解\"服务协议\"和\"隐私政策\"各条款、包括但不限于：分享、发布、拨号等服务，我们需要手机您的设备信息，操作日志等个人信息。您可以阅读"+
				"<a href='"+Constans.guangyuURL+"?Id=2' style='color:#ff6600;text-decoration:none' target='_blank'>《使用协议》</a>"+
				"和 <a href='"+ Constans.guangyuURL+"?Id=6' style='color:#ff6600;text-decoration:none' target='_blank'>《隐私政策》</a>了解详细信息。如您同意请点击\"同意\"开始接受我们的服务</div>";
		// With a null base URL, the links work only because they are absolute URLs built from
		// Constans.guangyuURL.
		webUs.loadDataWithBaseURL(null, html, "text/html;charset=utf-8", "utf-8", null);
		// Taps outside the dialog do not close it, so it is normally closed through one of its two
		// buttons.
		ysDialog.setCanceledOnTouchOutside(false);
		ysDialog.findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The WebView is stopped, cleared and destroyed before the dialog closes, and it
				// must not be used after destroy.
				webUs.stopLoading();
				webUs.clearHistory();
				webUs.removeAllViews();
				webUs.destroy();
				ysDialog.dismiss();
				SPrefUtils.setString("isVIVO","agree" );
			}
		});
		ysDialog.findViewById(R.id.btn_disagree).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				webUs.stopLoading();
				webUs.clearHistory();
				webUs.removeAllViews();
				webUs.destroy();
				SPrefUtils.setString("isVIVO","agree" );
				ysDialog.dismiss();
			}
		});
		ysDialog.show();
	}
	/**
	 * Prompts only when neither location provider is on and the "opengps" preference is still
	 * empty. Cancel stores "open", which stops later prompts. The positive button opens location
	 * settings with request code 87. onActivityResult calls this method again on return, so the
	 * prompt reappears until location is enabled or the user cancels.
	 */
	private void openGPSSEtting(){
		if (!checkGpsIsOpen() && TextUtils.isEmpty(SPrefUtils.getString("opengps",""))) {
			new AlertDialog.Builder(this)
					.setTitle("开启定位")
					.setMessage("检测到定位未开启,如不开启则部分功能无法正确使用,是否去开启?")
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogInterface, int i) {
									SPrefUtils.setString("opengps","open");
									dialogInterface.dismiss();
								}
							})
					.setPositiveButton("开启",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogInterface, int i) {
									Intent intent = new Intent(
											Settings.ACTION_LOCATION_SOURCE_SETTINGS);
									startActivityForResult(intent, 87);
								}
							}).setCancelable(false).show();
		}
	}
	/**
	 * Counts location as on when either the GPS or the network provider is enabled.
	 */
	private boolean checkGpsIsOpen() {
		LocationManager locationManager
				= (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		boolean isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		return isOpen;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 87 matches the location-settings launch in openGPSSEtting.
		if (requestCode ==87 ) {
			openGPSSEtting();
		}
	}

	/**
	 * Index 1 of getCompoundDrawables is the top drawable, so each button needs a top drawable set
	 * in its layout. The bounds are a quarter of the drawable's minimum size; a 96x96 icon becomes
	 * 24x24. Setting null for the left, right and bottom slots clears any drawables there.
	 */
	private void setRadioButtonDrawable(Button radioButton) {
		Drawable drawable = radioButton.getCompoundDrawables()[1];
		Rect rect = new Rect(0, 0, drawable.getMinimumWidth() / 4, drawable.getMinimumHeight() / 4);
		drawable.setBounds(rect);
		radioButton.setCompoundDrawables(null, drawable, null, null);
	}

	@Override
	public void onResume(){
		super.onResume();
		if (Constans.circleTask==1){
			tiaozhuan();
		}else if (Constans.circleTask==2) {
			tiaozhuanuser();
		}else if (Constans.circleTask==3){
			showFragment(1);
			Constans.circleTask=0;
		}
		refreshUI(SPrefUtils.getInt("messageBadge", 0));
	}

	// Deletes the file, or recursively the files inside a directory (directories themselves are kept).
	public static void DeleteFile(File fileName) {
		if(!fileName.exists()) {
			return;
		}else {
			if(fileName.isFile()) {
				fileName.delete();
				return;
			}
			// listFiles returns null when the path is not a listable directory, and the null check
			// skips that case.
			File[] childFile = fileName.listFiles();
			if(childFile != null) {
				for(File childFile1 : childFile) {
					DeleteFile(childFile1);
				}
			}
		}
	}

	/**
	 * Posts the base parameters from MyUtils.getMap() plus "verSion"="0" to
	 * Constans.updateVersionURL. When the response has "state" true, the installed versionName and
	 * the server's are compared as doubles; for example, 2.3 against 2.4 shows the dialog. Network
	 * errors are ignored, and JSON errors are only printed.
	 */
	private void BBgengxin() {
		HashMap<String, String> map2 = MyUtils.getMap();
		map2.put("verSion", "0");
		HTTPUtils1.postVolley(MainActivity.this, Constans.updateVersionURL, map2, new VolleyListener() {
			@Override
			public void onResponse(String response) {
				JSONObject json = null;
				try {
					json = new JSONObject(response);
					if (json.getBoolean("state")) {
						String appVersion = getAppVersion();
						JSONObject version = json.getJSONObject("version");
						String versionName = version.getString("versionName");
						if (Double.parseDouble(appVersion) < Double.parseDouble(versionName)) {
							// These fields are read later by the confirm button, by
							// onRequestPermissionsResult and by the download thread.
							versionUrl = version.getString("versionUrl");
							versionContent = version.getString("versionContent");
							appUrl = version.getString("appUrl");
							showDialog(version.getString("versionContent"));
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});

	}

	/**
	 * Returns the installed versionName, or an empty string if the package lookup fails.
	 */
	private String getAppVersion() {
		String versionName = "";
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	private Dialog downLoadDl;
	/**
	 * appUrl is the direct package URL that is downloaded. versionUrl is opened in an external
	 * viewer when the package cannot be downloaded here.
	 */
	private String appUrl, versionUrl;
	private String xinxi;
	private String versionContent;
	/**
	 * Written by the download thread and read on the main thread by DLHandler for the DOWNLOAD
	 * message.
	 */
	private int progress;

	/**
	 * Shows the release notes. The confirm button closes the dialog and either requests storage
	 * permission or goes on to the same download-or-browser choice used after the permission
	 * result. The other button only closes the dialog.
	 */
	private void showDialog(String str) {
		updateDialog = new Dialog(MainActivity.this, R.style.mydlgstyle);
		updateDialog.setContentView(R.layout.update_dialog);
		TextView tvContent = (TextView) updateDialog.findViewById(R.id.textView1);
		tvContent.setText(str);
		updateDialog.findViewById(R.id.btn_updateconfire).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				updateDialog.dismiss();
			// Without write permission, the flow pauses here and resumes in
			// onRequestPermissionsResult with request code 1.
			if (ContextCompat.checkSelfPermission(MainActivity.this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(MainActivity.this,
							new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
				} else {
					// Opens versionUrl externally when there is no direct package URL or external
					// storage is not mounted; otherwise downloads in the app.
					if (TextUtils.isEmpty(appUrl) || !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						try {
							Uri uri = Uri.parse(versionUrl);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						} catch (Exception e) {
						}
					} else {
						DownLoadDialog();
					}
				}
			}
		});
		updateDialog.findViewById(R.id.btn_updatesure).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				updateDialog.dismiss();
			}
		});
		updateDialog.show();
	}

	private ProgressBar mProgress;
	/**
	 * Set by the cancel button on the main thread and checked by the download loop after each
	 * written chunk.
	 */
	private boolean cancelUpdate = false;

	/**
	 * The dialog and mProgress are set before the thread starts, so DLHandler finds them non-null
	 * when the first messages arrive.
	 */
	private void DownLoadDialog() {
		downLoadDl = new Dialog(MainActivity.this, R.style.mydlgstyle);
		downLoadDl.setContentView(R.layout.update_download);
		mProgress = (ProgressBar) downLoadDl.findViewById(R.id.update_progress);
		downLoadDl.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downLoadDl.dismiss();
				cancelUpdate = true;
			}
		});
		downLoadDl.show();
		downLoadDl.setCanceledOnTouchOutside(false);
		downloadApk();
	}

	private void downloadApk() {
		new downloadApkThread().start();
	}

	/**
	 * Created during field initialisation on the main thread, so its handleMessage runs on the UI
	 * thread even though the download thread sends the messages.
	 */
	private Handler DLHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DOWNLOAD_FINISH:
					downLoadDl.dismiss();
					installApk();
					break;
				case DOWNLOAD:
					mProgress.setProgress(progress);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Streams appUrl into Constans.FXTP_IMAGE/updateFile in 1 KB chunks, reporting progress
	 * through DLHandler and stopping when the stream ends or cancelUpdate is set.
	 */
	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			HttpURLConnection con = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				URL url = new URL(appUrl);
				con = (HttpURLConnection) url.openConnection();
				con.connect();
				// The total size reported by the server is the denominator for the progress
				// percentage.
				int length = con.getContentLength();
				is = con.getInputStream();
				File FileDirector = new File(Constans.FXTP_IMAGE);
				if (!FileDirector.exists()) {
					// mkdir creates only the last directory level of Constans.FXTP_IMAGE.
					FileDirector.mkdir();
				}

				File file = new File(Constans.FXTP_IMAGE, updateFile);
				fos = new FileOutputStream(file);
				int count = 0;
				byte[] buf = new byte[1024];
				// Each pass reads up to 1024 bytes, adds them to count and converts the total to a
				// percentage. With a length of 2048, the first full read gives count 1024 and a
				// progress of 50. A read of zero or fewer bytes sends DOWNLOAD_FINISH and ends the
				// loop.
				do {
					int numread = is.read(buf);
					count += numread;
					progress = (int) (((float) count / length) * 100);
					DLHandler.sendEmptyMessage(DOWNLOAD);
					if (numread <= 0) {
						DLHandler.sendEmptyMessage(DOWNLOAD_FINISH);
						break;
					}
					fos.write(buf, 0, numread);
				} while (!cancelUpdate);

			} catch (MalformedURLException e) {
				e.printStackTrace();
				downloadFailed();
			} catch (IOException e) {
				e.printStackTrace();
				downloadFailed();
			} catch (Exception e) {
				e.printStackTrace();
				downloadFailed();
			} finally {
				try {
					if (fos != null) fos.close();
				} catch (IOException e) {
				}
				try {
					if (is != null) is.close();
				} catch (IOException e) {
				}
				if (con != null) con.disconnect();
			}
		}
	}

	/**
	 * Called from the download thread, so the dialog and toast are posted to the UI thread.
	 */
	private void downloadFailed() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				downLoadDl.dismiss();
				ToastUtils.showCustomToast(MainActivity.this, "下载失败");
			}
		});
	}

	/**
	 * Returns silently if the file is missing or its signatures differ from the installed app's.
	 * On Android N and later, the file is shared through a FileProvider with authority
	 * "<package>.provider" plus a read grant; older versions pass a plain file URI. Any Throwable
	 * is swallowed.
	 */
	private void installApk() {
		try {
			File updateFileDirectory = new File(Constans.FXTP_IMAGE,
					updateFile);
			if (!updateFileDirectory.exists()) {
				return;
			}
			if (!matchesInstalledSignature(updateFileDirectory)) {
				return;
			}
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.addCategory(Intent.CATEGORY_DEFAULT);
			Uri uri;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				uri = FileProvider.getUriForFile(MainActivity.this,
						"com.scb.scb126" + ".provider", updateFileDirectory);
			}else {
				uri = Uri.fromFile(updateFileDirectory);
			}
				i.setDataAndType(uri, "application/vnd.android.package-archive");
			// NEW_TASK starts the installer in its own task.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			startActivity(i);

		} catch (Throwable e) {
		}
	}
	/**
	 * Returns true only if the archive parses, has this app's package name, carries at least one
	 * signature, and its signature array equals the installed one element by element, in the same
	 * order and with the same count. A single-certificate archive signed with the installed
	 * certificate passes.
	 */
	private boolean matchesInstalledSignature(File apk) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
			if (archive == null || !getPackageName().equals(archive.packageName)
					|| archive.signatures == null || archive.signatures.length == 0) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Does not call super, so nothing from this activity or its fragments is written into
	 * outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

    @Override
    public void onClick(View v) {
		switch(v.getId()){
			case R.id.rb_home:
				showFragment(1);
				break;
			case R.id.rb_stone_circle:
				showFragment(4);
				break;
			case R.id.rb_stone:
				showFragment(3);
				break;
			case R.id.rb_enterprise:
				showFragment(2);
				break;
			case R.id.rb_usercenter:
				showFragment(5);
				break;
		}
    }

    /**
     * performClick goes through onClick, so these helpers switch tabs exactly as a user tap would;
     * tiaozhuannews and tiaozhuantt both open tab 3.
     */
    public void tiaozhuan() {
    	shicaiquan.performClick();
    }
    public void tiaozhuanuser() {
		qiyeshangquan.performClick();
	}
	public void tiaozhuannews() {
		faxian.performClick();
	}
	public void tiaozhuantt() {
		faxian.performClick();
	}

	/**
	 * homeFragment is null until tab 1 has been shown or the fragment was reattached through
	 * onAttachFragment, so call this only after that.
	 */
	public void setViewPager(String uuID) {
		homeFragment.setViewPager(uuID);
	}


    public void hideUnRead(){
    	if (unReadText.getVisibility()==View.VISIBLE){
			unReadText.setVisibility(View.INVISIBLE);
		}
	}
    /**
     * Posts to the UI thread, so it can be called from any thread. A positive count shows the
     * badge; zero or a negative count hides it with INVISIBLE, which keeps its space in the
     * layout.
     */
    public void refreshUI(final int num) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (num > 0) {
                    unReadText.setVisibility(View.VISIBLE);
                } else {
                    unReadText.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Each case selects one button and creates and adds that tab's fragment to R.id.container on
     * first use. It then shows that fragment and hides every other non-null one in a single
     * transaction, so at most one tab is visible. Hidden fragments stay attached and keep their
     * state. Tab numbers outside 1 to 5 do nothing.
     */
    private void showFragment(int tab) {
        FragmentTransaction transaction;
        switch (tab) {
            case 1:
                home.setSelected(true);
				shicaiquan.setSelected(false);
				faxian.setSelected(false);
				qiyeshangquan.setSelected(false);
				userCt.setSelected(false);
                transaction = manager.beginTransaction();
                if (homeFragment == null) {
                    homeFragment = new TablayoutFragment();
                    transaction.add(R.id.container, homeFragment);
                }
                transaction.show(homeFragment);
				if (qiyeShangquanFragment != null) {
					transaction.hide(qiyeShangquanFragment);
				}
				if (faxianFragment != null) {
					transaction.hide(faxianFragment);
				}
				if (stoneCircleFragment != null) {
					transaction.hide(stoneCircleFragment);
				}
				if (userCtFragment != null) {
					transaction.hide(userCtFragment);
				}
				transaction.commit();
				// Only tab 1 also calls a method on its fragment, setMainView, after committing.
				homeFragment.setMainView();
                break;
            case 2:
				home.setSelected(false);
				shicaiquan.setSelected(false);
				faxian.setSelected(false);
				qiyeshangquan.setSelected(true);
				userCt.setSelected(false);
				transaction = manager.beginTransaction();
				if (qiyeShangquanFragment == null) {
					qiyeShangquanFragment = new XiaoshipinFragment();
					transaction.add(R.id.container, qiyeShangquanFragment);
				}
				transaction.show(qiyeShangquanFragment);
				if (homeFragment != null) {
					transaction.hide(homeFragment);
				}
				if (faxianFragment != null) {
					transaction.hide(faxianFragment);
				}
				if (stoneCircleFragment != null) {
					transaction.hide(stoneCircleFragment);
				}
				if (userCtFragment != null) {
					transaction.hide(userCtFragment);
				}
				transaction.commit();
				break;
            case 3:
				home.setSelected(false);
				shicaiquan.setSelected(false);
				faxian.setSelected(true);
				qiyeshangquan.setSelected(false);
				userCt.setSelected(false);
				transaction = manager.beginTransaction();
				if (faxianFragment == null) {
					faxianFragment = new ZhiYingHomeFragment();
					transaction.add(R.id.container, faxianFragment);
				}
				transaction.show(faxianFragment);
				if (homeFragment != null) {
					transaction.hide(homeFragment);
				}
				if (qiyeShangquanFragment != null) {
					transaction.hide(qiyeShangquanFragment);
				}
				if (stoneCircleFragment != null) {
					transaction.hide(stoneCircleFragment);
				}
				if (userCtFragment != null) {
					transaction.hide(userCtFragment);
				}
				transaction.commit();
				break;
            case 4:
				home.setSelected(false);
				shicaiquan.setSelected(true);
				faxian.setSelected(false);
				qiyeshangquan.setSelected(false);
				userCt.setSelected(false);
				transaction = manager.beginTransaction();
				if (stoneCircleFragment == null) {
					stoneCircleFragment = new StoneCircleFragment();
					transaction.add(R.id.container, stoneCircleFragment);
				}
				transaction.show(stoneCircleFragment);
				if (homeFragment != null) {
					transaction.hide(homeFragment);
				}
				if (qiyeShangquanFragment != null) {
					transaction.hide(qiyeShangquanFragment);
				}
				if (faxianFragment != null) {
					transaction.hide(faxianFragment);
				}
				if (userCtFragment != null) {
					transaction.hide(userCtFragment);
				}
				transaction.commit();
				break;
            case 5:
				home.setSelected(false);
				shicaiquan.setSelected(false);
				faxian.setSelected(false);
				qiyeshangquan.setSelected(false);
				userCt.setSelected(true);
                transaction = manager.beginTransaction();
                if (userCtFragment == null) {
                    userCtFragment = new UserCenterFragment();
                    transaction.add(R.id.container, userCtFragment);
                }
                transaction.show(userCtFragment);
				if (stoneCircleFragment != null) {
					transaction.hide(stoneCircleFragment);
				}
                if (homeFragment != null) {
					transaction.hide(homeFragment);
					}
					if (faxianFragment != null) {
						transaction.hide(faxianFragment);
					}
					if (qiyeShangquanFragment != null) {
						transaction.hide(qiyeShangquanFragment);
					}
                transaction.commit();
                break;
        }
    }
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (homeFragment == null && fragment instanceof TablayoutFragment) {
			this.homeFragment = (TablayoutFragment) fragment;
		} else if (qiyeShangquanFragment == null && fragment instanceof XiaoshipinFragment) {
			this.qiyeShangquanFragment = (XiaoshipinFragment) fragment;
		} else if (faxianFragment == null && fragment instanceof ZhiYingHomeFragment) {
			this.faxianFragment = (ZhiYingHomeFragment) fragment;
		} else if (stoneCircleFragment == null && fragment instanceof StoneCircleFragment) {
			this.stoneCircleFragment = (StoneCircleFragment) fragment;
		} else if (userCtFragment == null && fragment instanceof UserCenterFragment) {
			this.userCtFragment = (UserCenterFragment) fragment;
		}
	}
	/**
	 * Returns its argument unchanged.
	 */
	private String getHtmlData(String bodyHTML) {
		return bodyHTML;
	}
}
