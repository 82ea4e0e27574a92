/*
 * Binds local media items to grid cells, showing a thumbnail for every item and a duration label
 * and play button for videos. Only one cell can be selected at a time. The selection lives in the
 * static Constans.headUrl as a file path, so it outlives the adapter and the screens that share
 * it. currentCheck and currentShadow hold the views of the last selected cell, so a tap on another
 * cell can clear them. Tapping a thumbnail toggles selection. Videos must be mp4 and at most five
 * minutes long, and those longer than 16 seconds are sent to VideoEditActivity with request code
 * 233 instead of being selected.
 */
package com.stone.community.videoCommunity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.urtils.BitmapCache;
import com.stone.urtils.Constans;
import com.stone.urtils.DateUtils;
import com.stone.urtils.MyUtils;
import com.stone.urtils.ToastUtils;
import com.stone.urtils.videoclip.VideoEditActivity;
import com.stone.video.LocalMedia;
import com.stone.video.PictureMimeType;
import com.stone.video.VideoPalyActivity;

import java.util.List;

public class VideoGridAdapter extends BaseAdapter {
    private boolean isVideo;
    private int size;
    private boolean isScroole = false;
    Bitmap defaultBItmap = null;
    Activity act;
    BitmapCache cache;
    /**
     * Checkbox and shadow of the cell last marked, either while binding or on a tap; a later tap
     * on another cell unchecks them.
     */
    private CheckBox currentCheck;
    private View currentShadow;
    List<LocalMedia> dataList;

    public VideoGridAdapter(Activity act, List<LocalMedia> mDataList, final GridView mGridView) {
        this.act = act;
        this.dataList = mDataList;
        defaultBItmap = BitmapFactory.decodeResource(act.getResources(),
                R.color.img_loading);
    }

    @Override
    public int getCount() {
        // A null list, as when no folder index was passed, gives an empty grid instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(act, R.layout.item_image_grid, null);
        }
        ImageView ivImage = (ImageView) MyUtils.getViewFromVH(view, R.id.image);
        TextView tv_duration = (TextView) MyUtils.getViewFromVH(view, R.id.tv_duration);
        TextView tv_isGif = (TextView) MyUtils.getViewFromVH(view, R.id.tv_isGif);
        CheckBox cb_addpic = (CheckBox) MyUtils.getViewFromVH(view, R.id.cb_addpic);
        View rl_shadow = MyUtils.getViewFromVH(view, R.id.rl_shadow);
        final LocalMedia item = dataList.get(i);
        final String imagePath = item.getPath();
        ImageView img_play = (ImageView) MyUtils.getViewFromVH(view, R.id.img_play);
        String pictureType = item.getPictureType();
        boolean eqGif = PictureMimeType.isGif(pictureType);
        tv_isGif.setVisibility(eqGif ? View.VISIBLE : View.GONE);
        int mimeType = PictureMimeType.isPictureType(pictureType);
        // isPictureType maps the MIME string to a category; only video cells show the duration and
        // the play icon.
        if (mimeType == PictureMimeType.TYPE_VIDEO) {
            tv_duration.setVisibility(View.VISIBLE);
            img_play.setVisibility(View.VISIBLE);
            tv_duration.setText(DateUtils.timeParse(item.getDuration()));
        } else{
            img_play.setVisibility(View.GONE);
            tv_duration.setVisibility(View.GONE);
        }
        // 对路径中的 # 和 % 进行转义，避免被当作URI的特殊字符
        if (imagePath.contains("#")) {
            Glide.with(act).load("file://" + imagePath.replace("%", "%25").replace("#", "%23"))
                    .placeholder(R.color.img_loading).into(ivImage);
        } else if (imagePath.contains("%")) {
            // Only "%" is present here, so it is the only character escaped.
            Glide.with(act).load("file://" + imagePath.replace("%", "%25"))
                    .placeholder(R.color.img_loading).into(ivImage);
        } else {
            Glide.with(act).load("file://" + imagePath).placeholder(R.color.img_loading).into(ivImage);
        }
        //防止view点击事件让CheckBox勾选
        cb_addpic.setClickable(false);
        // Views are recycled, so the check state is rebuilt from Constans.headUrl on every bind.
        if (imagePath.equals(Constans.headUrl)) {
            // A bind that matches the stored path records this cell, so that the next tap on
            // another cell can clear it.
            currentCheck = cb_addpic;
            currentShadow = rl_shadow;
            cb_addpic.setChecked(true);
            rl_shadow.setBackgroundResource(R.color.half_transparency);
        } else {
            cb_addpic.setChecked(false);
            rl_shadow.setBackgroundResource(R.color.transparency);
        }
        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 5*60*1000 is 300000 ms; longer videos cannot be previewed from the play icon
                // either.
                if (item.getDuration()>5*60*1000){
                    ToastUtils.showCustomToast(act,"不能分享超过5分钟的视频");
                    return;
                }
                act.startActivity(new Intent(act,VideoPalyActivity.class).putExtra("videoPath",imagePath));
            }
        });
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing the previous cell first keeps only one cell visibly checked; a tap on
                // the already selected cell skips this step and falls through to the toggle below.
                if (currentCheck != null && !currentCheck.equals(cb_addpic)) {
                    currentCheck.setChecked(false);
                    currentShadow.setBackgroundResource(R.color.transparency);
                }
                currentCheck = cb_addpic;
                currentShadow = rl_shadow;
                // Tapping the selected cell again unselects it and empties the shared path.
                if (cb_addpic.isChecked()) {
                    cb_addpic.setChecked(false);
                    rl_shadow.setBackgroundResource(R.color.transparency);
                    Constans.headUrl = "";
                } else {
                    // Items that are not videos skip these checks and are selected straight away.
                    if (mimeType == PictureMimeType.TYPE_VIDEO){
                        // Only the exact MIME string video/mp4 passes this check.
                        if (!item.getPictureType().equals("video/mp4")){
                            ToastUtils.showCustomToast(act,"只能选取mp4文件");
                            return;
                        }
                        // Worked example: a 400000 ms video is refused, a 20000 ms video opens the
                        // editor, and a 10000 ms video is selected directly.
                        if (item.getDuration()>5*60*1000){
                            ToastUtils.showCustomToast(act,"不能分享超过5分钟的视频");
                            return;
                        }else if (item.getDuration()>16*1000){
                            // 超过16秒的视频先进入剪辑
                            act.startActivityForResult(new Intent(act,VideoEditActivity.class).putExtra("videopath",imagePath).putExtra("videotime",item.getDuration()),233);
                            // The cell stays unchecked here; the edited path arrives later through
                            // the hosting activity's result for request 233.
                            return;
                        }
                    }
                    cb_addpic.setChecked(true);
                    rl_shadow.setBackgroundResource(R.color.half_transparency);
                    // The raw path is stored, not the escaped one, so the equality check during
                    // binding matches it.
                    Constans.headUrl = imagePath;
                }

            }
        });

        return view;
    }
}
