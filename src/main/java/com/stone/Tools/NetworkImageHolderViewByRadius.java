/*
 * Works like the plain network holder, except that the banner page's image view has rounded
 * corners.
 */
package com.stone.Tools;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scb.scb126.R;

/**
 * Banner page showing the image at a URL with rounded corners (6dp), cropped to fill the page.
 */
public class NetworkImageHolderViewByRadius implements Holder<String> {
    private RoundedImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new RoundedImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The 6dp radius is converted to pixels by screen density, so at density 3 the radius is
        // 18px.
        imageView.setCornerRadius(6 * context.getResources().getDisplayMetrics().density);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // A solid colour placeholder shows until Glide finishes loading data into the view created
        // above.
        Glide.with(context).load(data).placeholder(R.color.img_loading).into(imageView);
    }
}
