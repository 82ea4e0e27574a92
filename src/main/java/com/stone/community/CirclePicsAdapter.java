package com.stone.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.bean.PicList;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;

import java.util.List;

/**
 * Thumbnails of a stone-circle post, three to a row of the post's picture grid.
 */
public class CirclePicsAdapter extends BaseAdapter {
    private Context context;
    private List<PicList> list;

    public CirclePicsAdapter(Context context, List<PicList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.simple_imageview, null);
        }
        ImageView ivSimple = MyUtils.getViewFromVH(convertView, R.id.iv_simple);
        // The grid spans the screen width minus 85 dp, so each of three cells is a third of it.
        ivSimple.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(85)) / 3;
        Glide.with(context).load(Constans.url + list.get(position).getPicMini())
                .placeholder(R.color.img_loading).dontAnimate().into(ivSimple);
        return convertView;
    }
}
