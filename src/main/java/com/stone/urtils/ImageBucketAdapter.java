/*
 * Backs a list of album folders: each row shows a folder's name, its image count and a thumbnail
 * of its first image. Thumbnails load through Glide from a file URL, with the path escaped first.
 * Rows are recycled, and the backing list can be swapped through refreshAD, which calls
 * notifyDataSetChanged.
 */
package com.stone.urtils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.video.LocalMediaFolder;

import java.util.List;

@SuppressWarnings("all")
public class ImageBucketAdapter extends BaseAdapter {
    final String TAG = getClass().getSimpleName();

    Activity act;
    List<LocalMediaFolder> dataList;

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to it appear on the
     * next refresh.
     */
    public ImageBucketAdapter(Activity act, List<LocalMediaFolder> list) {
        this.act = act;
        dataList = list;
    }

    /**
     * Empties the old list object in place unless it is list, then uses list; other holders of the
     * old list see it empty.
     */
    public void refreshAD(List<LocalMediaFolder> list) {
        if (dataList != list)
            dataList.clear();
        dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getView still indexes dataList directly.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates only when no recycled row is supplied, so reused rows keep their child views.
        if (view == null)
            view = View.inflate(act, R.layout.item_image_bucket, null);

        final ImageView image = (ImageView) MyUtils.getViewFromVH(view, R.id.image);
        final TextView name = (TextView) MyUtils.getViewFromVH(view, R.id.name);
        final TextView count = (TextView) MyUtils.getViewFromVH(view, R.id.count);

        LocalMediaFolder item = dataList.get(i);
        count.setText("照片:" + item.getImageNum());
        name.setText("相册:" + item.getName());
        if (item.getImageNum() > 0) {
            // '%' is escaped before '#' so the %23 produced for '#' is not escaped again. For
            // example, /a/b#1%.jpg becomes /a/b#1%25.jpg, then /a/b%231%25.jpg. Without this, the
            // file URL would read '#' as a fragment and '%' as the start of an escape.
            String url = item.getFirstImagePath();
            if (url.contains("#")) {
                url = url.replace("%", "%25").replace("#", "%23");
            } else if (url.contains("%")) {
                url = url.replace("%", "%25");
            }
            Glide.with(act).load("file://" + url).placeholder(R.color.img_loading).into(image);
        } else {
            // Folders with zero images skip Glide and show the loading color directly.
            image.setImageResource(R.color.img_loading);
        }
        return view;
    }
}
