/*
 * Lists the local folders that contain videos and opens the video grid for the tapped folder,
 * passing the folder's list position as images. LocalMediaLoader fills foldersList asynchronously.
 * refreshAdapter then either creates the ImageBucketAdapter or hands the existing adapter the new
 * list. The load runs in onCreate and again in every onResume, so folders that changed while the
 * grid screen was open show up on return. Back and the left icon both clear Constans.headUrl and
 * close every registered picture screen, this one included.
 */
package com.stone.community.videoCommunity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import com.stone.video.PictureMimeType;

import java.util.ArrayList;
import java.util.List;

public class VideoFloderListActivity extends FragmentActivity {
    private ListView gv_xc;
    private ImageBucketAdapter adapter;
    private AlbumHelper picHelper;
    private LocalMediaLoader mediaLoader;
    private List<LocalMediaFolder> foldersList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the window rejects feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //沉浸式
        try {
            setTranslucentStatus();
        }catch (Exception e){}
        setContentView(R.layout.activity_pic_floder_list_);
        // Registered so that closePicActivity, called from here or from the grid screen, also
        // finishes this list.
        StoneApplication.getI().addPicActivity(this);
        //获取本地资源
        picHelper = AlbumHelper.getHelper();
        picHelper.init(getApplicationContext());
        gv_xc = findViewById(R.id.gv_xc);
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constans.headUrl = "";
                StoneApplication.getInstance().closePicActivity();
            }
        });
        //获取本地视频文件
        mediaLoader = new LocalMediaLoader(this, PictureMimeType.TYPE_VIDEO, false, 0, 0);
        readLocalMedia();
        gv_xc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // The position i is the index that AddVideoAcitvity uses into its own loaded
                // folder list.
                startActivity(new Intent(VideoFloderListActivity.this,AddVideoAcitvity.class).putExtra("images",i));
            }
        });
    }
    @Override
    public void onBackPressed() {
        Constans.headUrl = "";
        // Calls closePicActivity instead of finish, so any grid screens still on the stack close
        // as well.
        StoneApplication.getInstance().closePicActivity();
    }
    /**
     *
     * @Title:
     * @Description:沉浸式显示状态栏
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4及以上
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            // 打开Tint
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);// 设置状态栏颜色
        }
    }
    private void refreshAdapter() {
        // The first load builds the adapter and attaches it; later loads only push the new list,
        // so the list view keeps the same adapter.
        if (adapter == null) {
            adapter = new ImageBucketAdapter(this, foldersList);
            gv_xc.setAdapter(adapter);
        } else {
            adapter.refreshAD(foldersList);
        }
    }

    /**
     * 读取本地资源
     */
    private void readLocalMedia() {
        mediaLoader.loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {
            @Override
            public void loadComplete(List<LocalMediaFolder> folders) {
                // Replaces the list reference rather than copying it, so the adapter receives
                // whatever list the loader returned.
                foldersList = folders;
                //刷新适配器数据
                refreshAdapter();
            }
        });
    }
    @Override
    protected void onResume() {
        // On the first start this is a second load right after the one in onCreate; each
        // completion only refreshes the adapter.
        readLocalMedia();
        super.onResume();
    }
}
