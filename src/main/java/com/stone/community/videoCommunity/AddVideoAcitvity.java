/*
 * Shows the videos of one local folder in a grid and stores the user's pick in the shared static
 * Constans.headUrl. onCreate registers the screen with StoneApplication, builds a video-only
 * LocalMediaLoader and starts loading. When loading completes, the folder at the index passed as
 * images supplies the list for VideoGridAdapter. Back clears the pick. The choice button, or a
 * path returned by the editing screen under request 233, closes every registered picture screen at
 * once while keeping the pick.
 */
package com.stone.community.videoCommunity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.scb.scb126.R;
import com.stone.app.StoneApplication;
import com.stone.urtils.Constans;
import com.stone.urtils.SystemStatusManager;
import com.stone.video.LocalMedia;
import com.stone.video.LocalMediaFolder;
import com.stone.video.LocalMediaLoader;
import com.stone.video.PictureMimeType;

import java.util.ArrayList;
import java.util.List;

public class AddVideoAcitvity extends FragmentActivity {

    private LocalMediaLoader mediaLoader;
    private GridView gv_add;
    private TextView tvChoice;
    private VideoGridAdapter adapter;
    private List<LocalMedia> images;
    private List<LocalMediaFolder> foldersList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTranslucentStatus();
        }catch (Exception e){}
        setContentView(R.layout.activity_addpic_);
        // Registering lets closePicActivity finish this screen together with the folder list in
        // one call.
        StoneApplication.getI().addPicActivity(this);
        //获取本地视频文件
        mediaLoader = new LocalMediaLoader(this, PictureMimeType.TYPE_VIDEO, false, 0, 0);
        readLocalMedia();
        initUI();
    }

    /**
     *
     * @Title:
     * @Description:沉浸式显示状态栏
     */
    private void setTranslucentStatus() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4及以上
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            // 打开Tint
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);// 设置状态栏颜色
        }
    }

    private void initUI(){
        tvChoice = findViewById(R.id.tv_choice);
        tvChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves Constans.headUrl as the grid set it, so the chosen path survives the
                // close.
                StoneApplication.getI().closePicActivity();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the shared path means that leaving by the back icon cancels any
                // selection made in the grid.
                Constans.headUrl = "";
                finish();
            }
        });
        gv_add = findViewById(R.id.gv_add);
    }

    @Override
    public void onBackPressed() {
        Constans.headUrl = "";
        finish();
    }
    /**
     * 读取本地资源
     */
    private void readLocalMedia() {
        mediaLoader.loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {
            @Override
            public void loadComplete(List<LocalMediaFolder> folders) {
                foldersList = folders;
                // 取出上一页所选文件夹中的文件
                if (getIntent().getIntExtra("images", -1)>=0){
                    images = foldersList.get(getIntent().getIntExtra("images", -1)).getImages();
                }
                // Passing this activity as act means the adapter starts the editing screen from
                // here, so its result returns to onActivityResult below.
                adapter = new VideoGridAdapter(AddVideoAcitvity.this,images,gv_add);
                gv_add.setAdapter(adapter);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 233：视频剪辑返回
        if (requestCode == 233){
           if (data != null){
               // The edited file's path replaces the pick and all picture screens close; when data
               // is null, everything is left as it was.
               Constans.headUrl = data.getStringExtra("videoresult");
               StoneApplication.getI().closePicActivity();
           }
        }
    }
}
