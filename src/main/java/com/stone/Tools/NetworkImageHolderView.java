/*
 * Builds a full-bleed ImageView for a banner page and loads the page's URL into it with Glide.
 */
package com.stone.Tools;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;

/**
 * Banner page showing the image at a URL, cropped to fill the page.
 */
public class NetworkImageHolderView implements Holder<String> {
    /**
     * Set in createView and used by UpdateUI, so createView must run first on each holder.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        Glide.with(context).load(data).placeholder(R.color.img_loading).into(imageView);
    }
}
