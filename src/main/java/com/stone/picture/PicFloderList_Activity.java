/*
 * Lists local media folders in a ListView and starts Addpic_Activity with the tapped folder's
 * position. The media loader is created once in onCreate, and its folder list is reloaded in
 * onCreate and on every resume. Each load replaces the list, then creates the adapter or refreshes
 * it. Both exits clear Constans.headUrl and call StoneApplication.closePicActivity. The back
 * button additionally empties Constans.publish_pics.
 */
package com.stone.picture;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.scb.scb126.R;
import com.stone.app.StoneApplication;
import com.stone.urtils.AlbumHelper;
import com.stone.urtils.Constans;
import com.stone.urtils.ImageBucketAdapter;
import com.stone.urtils.SystemStatusManager;
import com.stone.video.LocalMediaFolder;
import com.stone.video.LocalMediaLoader;

import java.util.ArrayList;
import java.util.List;

public class PicFloderList_Activity extends FragmentActivity implements
		View.OnClickListener {

	private ListView gv_xc;
	private AlbumHelper picHelper;
	private ImageBucketAdapter adapter;// 自定义的适配器
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			setTranslucentStatus();
		} catch (Exception e) {
		}
		setContentView(R.layout.activity_pic_floder_list_);
		// Registered with the application through addPicActivity before the list is set up.
		StoneApplication.getI().addPicActivity(this);
		 picHelper = AlbumHelper.getHelper();
		 picHelper.init(getApplicationContext());
		findViewById(R.id.iv_left).setOnClickListener(this);

		mediaLoader = new LocalMediaLoader(this, 1, false, 0, 0);
		readLocalMedia();

		 //获取 ListView实例
        gv_xc = (ListView) findViewById(R.id.gv_xc);
        gv_xc.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long id) {
				Intent intent = new Intent(PicFloderList_Activity.this,Addpic_Activity.class);
				// Passes the list position under the extra "images", and forwards this activity's
				// own "quanxian" extra, defaulting to 0.
				intent.putExtra("images", position);
				intent.putExtra("quanxian", getIntent().getIntExtra("quanxian", 0));
				startActivity(intent);
			}
		});

	}
	
	@SuppressLint("NewApi")
	private void setTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemStatusManager mStatusBarManager = new SystemStatusManager(this);
			mStatusBarManager.setStatusBarTintEnabled(true);
			mStatusBarManager.setStatusBarTintResource(R.color.top_bar);
		}
	}

	/**
	 * Replaced as a whole by each completed load rather than merged.
	 */
	private List<LocalMediaFolder> foldersList = new ArrayList<LocalMediaFolder>();
    private LocalMediaLoader mediaLoader;

	private void refreshAdapter(){
		 // The first completed load creates and attaches the adapter, and later loads hand the new
		 // list to refreshAD.
		 if(adapter==null){
	        	adapter = new ImageBucketAdapter(this, foldersList);
	            gv_xc.setAdapter(adapter);
	        }else{
	        	adapter.refreshAD(foldersList);
	        }
	}

	private void readLocalMedia() {
		mediaLoader.loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {

			@Override
			public void loadComplete(List<LocalMediaFolder> folders) {
					foldersList =  folders;
					refreshAdapter();
			}
		});
		
	}
	
	@Override
    protected void onResume() {
    	// Runs on every resume, so a fresh launch loads twice: once in onCreate and once here.
    	readLocalMedia();
    	super.onResume();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			Constans.publish_pics.clear();
			Constans.headUrl = "";
			StoneApplication.getInstance().closePicActivity();
			break;

		default:
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 matches only the first down event of a held key. Returning true
		// consumes it, so the default back handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Constans.headUrl = "";
			StoneApplication.getInstance().closePicActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
