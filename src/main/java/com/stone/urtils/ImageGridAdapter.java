/*
 * Backs a grid of local images and videos, one cell per LocalMedia, with a Glide thumbnail, a GIF
 * badge, a video duration label and a checkbox plus shadow overlay for selection. Selection state
 * is not kept here but in static Constans fields: current (paths), tempList (items) and headUrl
 * (single pick). Constans.pic_tag picks the rules on each tap: 2 uses a limit stored under "qzPic"
 * and a one-video rule, 3 allows up to 9 paths, 4 allows up to 6 counting isTejia, and any other
 * value is single-select. Videos over 16 seconds open VideoEditActivity for a result instead of
 * being selected.
 */
package com.stone.urtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.scb.scb126.R;
import com.stone.urtils.videoclip.VideoEditActivity;
import com.stone.video.LocalMedia;
import com.stone.video.PictureMimeType;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    final String TAG = getClass().getSimpleName();

    /**
     * Set to true whenever the grid is moving and back to false once it is idle, by
     * onScrollStateChanged.
     */
    private boolean isScroole;
    List<LocalMedia> dataList;
    BitmapCache cache;
    private boolean isVideo;
    Activity act;
    Bitmap defaultBItmap = null;
    /**
     * Used only in single-select mode: this and currentShadow hold the views of the one checked
     * cell, so a click on another cell can uncheck it. They point at recycled views and are
     * re-pointed in getView whenever the cell for headUrl is bound again.
     */
    private CheckBox currentCheck;//选中的checkbox
    private View currentShadow;//选中的阴影
    /**
     * Count compared against the selection limit in the click handler; in mode 4 it also includes
     * Constans.isTejia.
     */
    private int size;

    /**
     * The adapter registers itself as the grid's scroll listener, which replaces any listener set
     * on that grid before.
     */
    public ImageGridAdapter(Activity act, List<LocalMedia> dataList, GridView gridView) {
        this.isScroole = false;
        this.act = act;
        this.dataList = dataList;
        defaultBItmap = BitmapFactory.decodeResource(act.getResources(), R.color.img_loading);
        gridView.setOnScrollListener(this);
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of failing.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a layout is inflated only when there is no old view, so every field
        // below must be reset on each bind.
        if (convertView == null) {
            convertView = View.inflate(act, R.layout.item_image_grid, null);
        }
        try {
            ImageView iv = (ImageView) MyUtils.getViewFromVH(convertView, R.id.image);
            TextView tv_duration = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_duration);
            TextView gifView = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_isGif);
            final CheckBox cb_addpic = (CheckBox) MyUtils.getViewFromVH(convertView, R.id.cb_addpic);
            final View rl_shadow = MyUtils.getViewFromVH(convertView, R.id.rl_shadow);
            final LocalMedia item = dataList.get(position);
            final String imagePath = item.getPath();
            final String pictureType = item.getPictureType();
            // The badge is shown only for GIF types and hidden otherwise, so a recycled GIF cell
            // does not keep it.
            gifView.setVisibility(PictureMimeType.isGif(pictureType) ? View.VISIBLE : View.GONE);
            final int mediaType = PictureMimeType.isPictureType(pictureType);
            // Only videos show a duration, formatted from getDuration by DateUtils.timeParse.
            if (mediaType == PictureMimeType.TYPE_VIDEO) {
                // 视频
                tv_duration.setVisibility(View.VISIBLE);
                tv_duration.setText(DateUtils.timeParse(item.getDuration()));
            } else {
                // 图片
                tv_duration.setVisibility(View.GONE);
            }
            if (imagePath.contains("#")) {
                Glide.with(act).load("file://" + imagePath.replace("%", "%25").replace("#", "%23")).placeholder(R.color.img_loading).into(iv);
            } else if (imagePath.contains("%")) {
                Glide.with(act).load("file://" + imagePath.replace("%", "%25")).placeholder(R.color.img_loading).into(iv);
            } else {
                Glide.with(act).load("file://" + imagePath).placeholder(R.color.img_loading).into(iv);
            }

            // The checkbox does not handle taps itself; it only shows state, which the image's
            // click listener changes.
            cb_addpic.setClickable(false);
            // The check state comes from Constans.current (or Constans.headUrl in single-select
            // mode), not from the recycled view.
            final boolean singleMode = Constans.pic_tag != 2 && Constans.pic_tag != 3 && Constans.pic_tag != 4;
            if (Constans.current.contains(imagePath) || (singleMode && imagePath.equals(Constans.headUrl))) {
                if (singleMode) {
                    // Rebinding the chosen cell re-points these fields at the views now showing
                    // it, so the next single-select click clears the visible checkbox.
                    currentCheck = cb_addpic;
                    currentShadow = rl_shadow;
                }
                cb_addpic.setChecked(true);
                rl_shadow.setBackgroundResource(R.color.half_transparency);
            } else {
                cb_addpic.setChecked(false);
                rl_shadow.setBackgroundResource(R.color.transparency);
            }
            // A fresh listener is set on every bind, capturing this position's item, path and
            // views.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Constans.pic_tag == 2) {
                        // If the first item in tempList is a video, a tap on any path other than
                        // current[0] is rejected, so a video always stays the only selection. This
                        // relies on tempList and current being kept in the same order.
                        if (Constans.tempList.size() > 0) {
                            // 如果之前添加了任意一个视频文件，则不能再添加任何一个文件
                            if (PictureMimeType.isPictureType(Constans.tempList.get(0).getPictureType()) == PictureMimeType.TYPE_VIDEO) {
                                if (!Constans.current.get(0).equals(imagePath)) {
                                    ToastUtils.showCustomToast(act, "只能选取一个视频");
                                    return;
                                }
                            }
                        }
                        // A video may not join a selection that already has something in it,
                        // unless it is the first selected path being tapped again.
                        if (Constans.current.size() > 0) {
                            // 如果含有文件，请在判断是否是视频了
                            if (mediaType == PictureMimeType.TYPE_VIDEO) {
                                // 是视频
                                if (!Constans.current.get(0).equals(imagePath)) {
                                    ToastUtils.showCustomToast(act, "只能选取一个视频");
                                    return;
                                }
                            }

                        }
                        // The limit comes from the "qzPic" preference with a default of 0, so with
                        // no stored value nothing can be added and the toast reports 0.
                        size = Constans.current.size();//返回集合的大小
                        if (!cb_addpic.isChecked() && size < SPrefUtils.getInt("qzPic", 0)) {//更新图片选中的操作
                            // Video checks run in order: mp4 only, at most 5 minutes (300000 ms),
                            // then anything over 16000 ms goes to the editor with request code 233
                            // and is not selected here. Example: 20000 ms passes the first limit
                            // but opens the editor; 12000 ms is selected directly.
                            if (mediaType == PictureMimeType.TYPE_VIDEO) {
                                if (!item.getPictureType().equals("video/mp4")) {
                                    ToastUtils.showCustomToast(act, "只能选取mp4文件");
                                    return;
                                }
                                if (item.getDuration() > 5 * 60000) {
                                    ToastUtils.showCustomToast(act, "不能分享超过5分钟的视频");
                                    return;
                                }
                                if (item.getDuration() > 16000) {
                                    act.startActivityForResult(new Intent(act, VideoEditActivity.class).putExtra("videopath", imagePath).putExtra("videotime", item.getDuration()), 233);
                                    return;
                                }
                            }
                            // The item goes into both lists, so tempList (items) and current
                            // (paths) stay the same length and order.
                            cb_addpic.setChecked(true);//CB的标记为勾勾
                            rl_shadow.setBackgroundResource(R.color.half_transparency);//背景变色
                            Constans.tempList.add(item);//添加到选择的集合
                            Constans.current.add(imagePath);
                        } else if (!cb_addpic.isChecked() && size >= SPrefUtils.getInt("qzPic", 0)) {
                            // Reached only when the tapped cell is unchecked and the limit is
                            // already met.
                            ToastUtils.showCustomToast(act, "最多只能选择" + SPrefUtils.getInt("qzPic", 0) + "张图片");
                        } else {
                            // Reached only when the cell is already checked: unchecks it and
                            // removes it from both lists.
                            cb_addpic.setChecked(false);
                            rl_shadow.setBackgroundResource(R.color.transparency);
                            Constans.tempList.remove(item);
                            Constans.current.remove(imagePath);
                        }
                    } else if (Constans.pic_tag == 3) {
                        // Mode 3 tracks paths only in current, with a fixed cap of 9 and no video
                        // rules; tempList is left untouched.
                        if (!cb_addpic.isChecked()) {
                            if (Constans.current.size() >= 9) {
                                ToastUtils.showCustomToast(act, "最多只能选择9张图片");
                            } else {
                                cb_addpic.setChecked(true);
                                rl_shadow.setBackgroundResource(R.color.half_transparency);
                                Constans.current.add(imagePath);
                            }
                        } else {
                            cb_addpic.setChecked(false);
                            rl_shadow.setBackgroundResource(R.color.transparency);
                            Constans.current.remove(imagePath);
                        }
                    } else if (Constans.pic_tag == 4) {
                        // Mode 4 repeats the mode 2 video rules, but its limit is a fixed 6.
                        if (Constans.tempList.size() > 0) {
                            // 如果之前添加了任意一个视频文件，则不能再添加任何一个文件
                            if (PictureMimeType.isPictureType(Constans.tempList.get(0).getPictureType()) == PictureMimeType.TYPE_VIDEO) {
                                if (!Constans.current.get(0).equals(imagePath)) {
                                    ToastUtils.showCustomToast(act, "只能选取一个视频");
                                    return;
                                }
                            }
                        }
                        if (Constans.current.size() > 0) {
                            // 如果含有文件，请在判断是否是视频了
                            if (mediaType == PictureMimeType.TYPE_VIDEO) {
                                // 是视频
                                if (!Constans.current.get(0).equals(imagePath)) {
                                    ToastUtils.showCustomToast(act, "只能选取一个视频");
                                    return;
                                }
                            }

                        }
                        // Example: isTejia 2 with 3 selected gives size 5, so one more can be
                        // added; with 4 selected, size is 6 and the toast shows. A zero or
                        // negative isTejia is ignored.
                        if (Constans.isTejia > 0) {
                            size = Constans.isTejia + Constans.current.size();//返回集合的大小
                        } else {
                            size = Constans.current.size();//返回集合的大小
                        }
                        if (!cb_addpic.isChecked() && size < 6) {//更新图片选中的操作
                            if (mediaType == PictureMimeType.TYPE_VIDEO) {
                                if (!item.getPictureType().equals("video/mp4")) {
                                    ToastUtils.showCustomToast(act, "只能选取mp4文件");
                                    return;
                                }
                                if (item.getDuration() > 5 * 60000) {
                                    ToastUtils.showCustomToast(act, "不能分享超过5分钟的视频");
                                    return;
                                }
                                if (item.getDuration() > 16000) {
                                    act.startActivityForResult(new Intent(act, VideoEditActivity.class).putExtra("videopath", imagePath).putExtra("videotime", item.getDuration()), 233);
                                    return;
                                }
                            }
                            cb_addpic.setChecked(true);//CB的标记为勾勾
                            rl_shadow.setBackgroundResource(R.color.half_transparency);//背景变色
                            Constans.tempList.add(item);//添加到选择的集合
                            Constans.current.add(imagePath);
                        } else if (!cb_addpic.isChecked() && size >= 6) {
                            ToastUtils.showCustomToast(act, "最多只能选择6张图片");
                        } else {
                            cb_addpic.setChecked(false);
                            rl_shadow.setBackgroundResource(R.color.transparency);
                            Constans.tempList.remove(item);
                            Constans.current.remove(imagePath);
                        }
                    } else {
                        // 单选模式

                        if (currentCheck != null) {
                            // The previous cell is cleared only if it is a different view, so a
                            // second tap on the same cell falls through to the toggle below.
                            if (!currentCheck.equals(cb_addpic)) {
                                currentCheck.setChecked(false);
                                currentShadow.setBackgroundResource(R.color.transparency);
                            }
                        }
                        // Re-pointed even when unchecking, so the next click knows which views
                        // were touched last.
                        currentCheck = cb_addpic;
                        currentShadow = rl_shadow;
                        // A tap on the checked cell clears headUrl to "", so single-select mode
                        // can also end with no pick.
                        if (cb_addpic.isChecked()) {
                            cb_addpic.setChecked(false);
                            rl_shadow.setBackgroundResource(R.color.transparency);
                            Constans.headUrl = "";
                        } else {
                            cb_addpic.setChecked(true);//CB的标记为勾勾
                            rl_shadow.setBackgroundResource(R.color.half_transparency);//背景变色
                            Constans.headUrl = imagePath;
                        }
                    }


                }
            });


        } catch (Exception e) {
        }
        return convertView;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any state other than idle, whether touch scrolling or a fling, counts as scrolling.
        if (scrollState == SCROLL_STATE_IDLE) {
            isScroole = false;
        } else {
            isScroole = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
