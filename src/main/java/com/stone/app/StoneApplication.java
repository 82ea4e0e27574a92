/*
 * Holds app-wide state and startup work: onCreate initialises utility and preference helpers,
 * stores the singleton instance, runs SDK setup only once the isFirst preference is non-empty, and
 * registers lifecycle callbacks that decide when to show an advertisement screen. The callbacks
 * count started activities; when the count goes from zero to one on an activity outside the
 * filter, the ad opens if more than five minutes passed since the app last left the foreground and
 * no notification launch set the jpush flag. It also keeps static location fields, lists of
 * activities to finish together, and lazily built preference and input-method helpers.
 */
package com.stone.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.inputmethod.InputMethodManager;

import androidx.multidex.MultiDex;

import com.mob.MobSDK;
import com.stone.activitysAndInnerFragments.UserHomePagerActivity;
import com.stone.menu.RegistMerchantActivity;
import com.stone.menu.SettingActivity;
import com.stone.picture.Addpic_Activity;
import com.stone.picture.ClipImageActivity;
import com.stone.picture.PicFloderList_Activity;
import com.stone.splash.AdvertisementViewActivity;
import com.stone.splash.SplashActivity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.usercenter.AddMaterialsActivity;
import com.stone.usercenter.CropImageActivity;
import com.stone.usercenter.MendianAddActivity;
import com.stone.usercenter.MendianAddPhotoActivity;
import com.stone.usercenter.MendianAddProductActivity;
import com.stone.usercenter.MendianBannerActivity;
import com.stone.usercenter.MendianEditActivity;
import com.stone.usercenter.MerchantUpSetActivity;
import com.stone.usercenter.QiyeAddMaterialsActivity;
import com.stone.usercenter.QiyeAddPhotoActivity;
import com.stone.usercenter.QiyeAddProductActivity;
import com.stone.usercenter.UserInfoBannerActivity;
import com.stone.usercenter.UserInfoSetActivity;
import com.stone.usercenter.WuliuAddServiceActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class StoneApplication extends Application {
	 /**
	  * Activities registered through addActivity; exit() finishes each of them and then ends the
	  * process.
	  */
	 private List<Activity> mList = new LinkedList<Activity>();
	public static final String TAG = "com.scb.scb126";
	/**
	 * Set in onCreate; getInstance, getI, getSp and getImm all read it.
	 */
	private static StoneApplication instance;
	public static Map<String, Long> map;
	/**
	 * Stay 0.0 until setLon and setLat are called.
	 */
	private Double Lon = 0.0;
	private Double Lat = 0.0;
	private String locatecity = "";
	/**
	 * Static, so readable without the instance; all start as empty strings.
	 */
	private static String city="";
	private static String province="";
	private static String area="";
    /**
     * Becomes null after closePicActivity until the next addPicActivity recreates it.
     */
    public ArrayList<Activity> mPicActivities = new ArrayList<Activity>();
	private SPUtils sp;

	@Override
	public void onCreate() {
		super.onCreate();
		MultiDex.install(this);
        MyUtils.initUtils(this);
		SPrefUtils.initSp(this);
		instance = this;

		// SDK setup is skipped while the isFirst preference is empty; initSDK is public and can be
		// invoked later once that value exists.
		if (!TextUtils.isEmpty(SPrefUtils.getString("isFirst", ""))){
			initSDK();
		}
		//全局监听activity，并登记不显示广告的activity
		registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
		// Registered activities never trigger the advertisement when they are the first to start
		// after a return from the background; listing AdvertisementViewActivity keeps the ad
		// screen from retriggering itself.
		addToAdvertisementFilter(SplashActivity.class);
		addToAdvertisementFilter(AdvertisementViewActivity.class);
		addToAdvertisementFilter(RegistMerchantActivity.class);
		addToAdvertisementFilter(AddMaterialsActivity.class);
		addToAdvertisementFilter(MendianAddActivity.class);
		addToAdvertisementFilter(MendianAddPhotoActivity.class);
		addToAdvertisementFilter(MendianAddProductActivity.class);
		addToAdvertisementFilter(MendianBannerActivity.class);
		addToAdvertisementFilter(MendianEditActivity.class);
		addToAdvertisementFilter(MerchantUpSetActivity.class);
		addToAdvertisementFilter(QiyeAddMaterialsActivity.class);
		addToAdvertisementFilter(QiyeAddPhotoActivity.class);
		addToAdvertisementFilter(QiyeAddProductActivity.class);
		addToAdvertisementFilter(UserInfoBannerActivity.class);
		addToAdvertisementFilter(UserInfoSetActivity.class);
		addToAdvertisementFilter(WuliuAddServiceActivity.class);
		addToAdvertisementFilter(SettingActivity.class);
		addToAdvertisementFilter(UserHomePagerActivity.class);
		addToAdvertisementFilter(CropImageActivity.class);
		addToAdvertisementFilter(ClipImageActivity.class);
		addToAdvertisementFilter(PicFloderList_Activity.class);
		addToAdvertisementFilter(Addpic_Activity.class);
    }

	public void initSDK() {
		// From API 24 on, replaces the process VM policy with one built with no detections
		// enabled.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
		}
		// Reports the privacy-policy grant to MobSDK as accepted, then starts crash reporting with
		// the given app id.
		MobSDK.submitPolicyGrantResult(true);
		CrashReport.initCrashReport(this, "80f660382d", false);
	}


	public static String getCity() {
		return city;
	}

	/**
	 * 获取当前经度
	 */
	public Double getLon() {
		return Lon;
	}

	/**
	 * 获取当前纬度
	 */
	public Double getLat() {
		return Lat;
	}

	public String getLocatecity() {
		return locatecity;
	}

	public static String getProvince() {
		return province;
	}

	public static String getArea() {
		return area;
	}

	public static void setCity(String city) {
		StoneApplication.city = city;
	}

	public static void setProvince(String pro) {
		StoneApplication.province = pro;
	}

	public static void setArea(String area) {
		StoneApplication.area = area;
	}

	public void setLocatecity(String local) {
		this.locatecity = local;
	}

	public void setLon(Double lon) {
		Lon = lon;
	}

	public void setLat(Double lat) {
		Lat = lat;
	}
	
	
	
	public static StoneApplication getInstance() {
		return instance;
	}

	public SPUtils getSp() {
		if(sp==null)
		{
			// Built on first call from the stored instance and reused afterwards.
			sp=SPUtils.getInstance(instance).commitInstance();
		}
		return sp;
	}

	

	private void makeAppFolder() {
		// Creates the app, image and voice directories when each is not already a directory;
		// mkdirs results are ignored.
		File f = new File(Constans.APPDIR);
		if (!f.isDirectory())
			f.mkdirs();
		f = new File(Constans.DIR_IMAGE);
		if (!f.isDirectory())
			f.mkdirs();
		f = new File(Constans.DIR_VOICE);
		if (!f.isDirectory())
			f.mkdirs();
	}
	public void addActivity(Activity activity) {  
        // No duplicate check here, unlike addPicActivity.
        mList.add(activity);  
    } 
	
	
	public static StoneApplication getI() {
		return instance;
	}
	
	
	public void closePicActivity()
    {
        try
        {
            // Finishes each collected picture activity, then clears and nulls the list; any
            // Throwable, including one from a list already nulled by an earlier call, is
            // swallowed.
            int size = mPicActivities.size();
            for (int i = 0; i < size; i++)
            {
                Activity act = mPicActivities.get(i);
                act.finish();
            }
            mPicActivities.clear();
            mPicActivities = null;
        }
        catch (Throwable e)
        {
        }
    }
    
    /**
     * 添加
     */
    public void addPicActivity(Activity activity)
    {
        // Recreates the list after closePicActivity; otherwise an activity already present is not
        // added twice.
        if(mPicActivities == null)
        {
            mPicActivities = new ArrayList<Activity>();
            mPicActivities.add(activity);
        }
        else
        {
            if(!mPicActivities.contains(activity))
            {
                mPicActivities.add(activity);
            }
        }
    }
	public void exit() {
	    try {
	        // Finishes every non-null activity in mList; the finally block ends the process with
	        // System.exit(0) even when finishing throws.
	        for (Activity activity : mList) {
	            if (activity != null)  
	                activity.finish();
	        }
	    } catch (Exception e) {  
	        e.printStackTrace();   
	    } finally {  
	        System.exit(0);   
	    }  
	}
	@Override
	public void onLowMemory() {
		super.onLowMemory();    
	    // Only requests a garbage collection on top of the default low-memory handling.
	    System.gc();
	}
	private static InputMethodManager imm;
	public static InputMethodManager getImm() {
		if(imm==null)
		{
			// Fetched once from the stored instance, so onCreate must have run before the first
			// call.
			imm=(InputMethodManager)instance.getSystemService(INPUT_METHOD_SERVICE);
		}
		return imm;
	}

	/**
	 * Number of activities started but not yet stopped; zero means no activity of the app is
	 * visible.
	 */
	private int mFinalCount;
	private ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

		}

		@Override
		public void onActivityStarted(Activity activity) {
			mFinalCount++;
			// Only the zero-to-one transition counts as a return to the foreground; moving between
			// activities keeps the count at one or above.
			if (mFinalCount == 1 && canShowAdvertisement(activity.getClass())) {
				long lastShowTime = SPrefUtils.getLong("LastShowTime", 0);
				long time = System.currentTimeMillis();
				// Example: with LastShowTime at 1,000,000 ms, a start at 1,200,000 ms is 200,000
				// ms later, under the 300,000 ms interval, so no ad; a start at 1,400,000 ms shows
				// it unless the jpush flag is set.
				if (time - lastShowTime > ADVERTISEMENT_INTERNAL_TIME && TextUtils.isEmpty(SPrefUtils.getString("jpush", ""))) {
					// Stored before the ad starts; the ad screen's own start raises the count to
					// two and is filtered anyway.
					SPrefUtils.setLong("LastShowTime", time);
					Intent intent = new Intent(activity, AdvertisementViewActivity.class);
					activity.startActivity(intent);
				}
				// Cleared on each qualifying foreground return, so a notification tap suppresses
				// at most one advertisement.
				SPrefUtils.setString("jpush","");
			}
		}

		@Override
		public void onActivityResumed(Activity activity) {

		}

		@Override
		public void onActivityPaused(Activity activity) {

		}

		@Override
		public void onActivityStopped(Activity activity) {
			mFinalCount--;
			// When the last started activity stops, the time is stored, so the five-minute
			// interval counts from when the app left the foreground.
			if (mFinalCount == 0) SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

		}

		@Override
		public void onActivityDestroyed(Activity activity) {

		}
	};

	/**
	 * 5 * 60 * 1000 = 300,000 ms, five minutes.
	 */
	public static final long ADVERTISEMENT_INTERNAL_TIME = 5 * 60 * 1000;

	/**
	 * Keyed by fully qualified class name; the simple name stored as value is never consulted by
	 * canShowAdvertisement.
	 */
	private ArrayMap<String, String> advertisementFilter = new ArrayMap<>();

	public void addToAdvertisementFilter(Class<? extends Activity> activityClass) {
		String className = activityClass.getName();
		String classSimpleName = activityClass.getSimpleName();
		// Registering the same class twice changes nothing.
		if (!advertisementFilter.containsKey(className)) {
			advertisementFilter.put(className, classSimpleName);
		}
	}

	private boolean canShowAdvertisement(Class<? extends Activity> activityClass) {
		String className = activityClass.getName();
		// Matches by full name only, so a class with the same simple name in another package can
		// still show the ad.
		boolean canShow = !advertisementFilter.containsKey(className);
		return canShow;
	}
}
