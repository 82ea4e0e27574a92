/*
 * Shows the images of one local media folder in a grid and completes a multi-screen picture
 * selection. The folder is chosen by the "images" intent extra, which indexes the list that
 * LocalMediaLoader delivers through a callback. Picks build up in the shared Constans.current
 * list. For pic_tag 2, 3 or 4, the choose button replaces Constans.publish_pics with that list and
 * clears it. For tags 1 to 4 it closes every registered picture screen through StoneApplication.
 */
package com.stone.picture;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.scb.scb126.R;
import com.stone.app.StoneApplication;
import com.stone.urtils.Constans;
import com.stone.urtils.ImageGridAdapter;
import com.stone.urtils.SystemStatusManager;
import com.stone.video.LocalMedia;
import com.stone.video.LocalMediaFolder;
import com.stone.video.LocalMediaLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片上传
 *
 */
public class Addpic_Activity extends FragmentActivity implements View.OnClickListener {
    private GridView gv_add;
    private TextView tvChoice;
    private ImageGridAdapter adapter;
    private List<LocalMedia> images;
    private LocalMediaLoader mediaLoader;
    /**
     * Replaced as a whole by the loader's result.
     */
    private List<LocalMediaFolder> foldersList = new ArrayList<LocalMediaFolder>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
        try {
            setTranslucentStatus();
        }catch (Exception e){}
        setContentView(R.layout.activity_addpic_);
        // Registered so closePicActivity can close this screen together with the other picture
        // screens.
        StoneApplication.getI().addPicActivity(this);
        mediaLoader = new LocalMediaLoader(this, 1, false, 0, 0);
        readLocalMedia();
        initUI();
    }

    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    /**
     * UI初始化
     */
    private void initUI() {
        tvChoice = (TextView) findViewById(R.id.tv_choice);
        tvChoice.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        gv_add = (GridView) findViewById(R.id.gv_add);
    }

    /**
     * 读取本地图片
     */
    private void readLocalMedia() {
        mediaLoader.loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {

            @Override
            public void loadComplete(List<LocalMediaFolder> folders) {
                foldersList = folders;
                // Without a non-negative "images" extra, images stays null and the adapter
                // receives null; an index past the folder count throws.
                if (getIntent().getIntExtra("images", -1) >= 0)
                    images = foldersList.get(getIntent().getIntExtra("images", -1)).getImages();
                adapter = new ImageGridAdapter(Addpic_Activity.this, images, gv_add);
                gv_add.setAdapter(adapter);

            }
        });
    }



    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 233 brings one path in "videoresult". It is appended to current and
        // the choose action fires at once, so that return finishes the selection.
        if (requestCode == 233 && data != null) {
            String string = data.getStringExtra("videoresult");
            Constans.current.add(string);
            tvChoice.performClick();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                // Back drops the published list but leaves current as it is, then closes only this
                // screen.
                Constans.publish_pics.clear();
                finish();
                break;
            case R.id.tv_choice:
                // The starting screen sets pic_tag; for example, the license screen uses 1, which
                // closes without copying and leaves current untouched, and other values do
                // nothing.
                switch (Constans.pic_tag) {
                    case 1:
                        StoneApplication.getI().closePicActivity();
                        break;

                    case 4:
                        Constans.publish_pics.clear();
                        Constans.publish_pics.addAll(Constans.current);
                        Constans.current.clear();
                        StoneApplication.getI().closePicActivity();
                        break;
                    case 2:
                    case 3:
                        Constans.publish_pics.clear();
                        Constans.publish_pics.addAll(Constans.current);
                        Constans.current.clear();
                        StoneApplication.getI().closePicActivity();
                        break;

                    default:
                        break;
                }
                break;
        }
    }
}
