/*
 * Fills one banner page inside a RecyclerView grid, showing the items of a shared list that fall
 * in page mIndex of size mPargerSize. Each bound cell gets the fixed height it was given and a
 * Glide-loaded image from Constans.adlogourl plus the item's picture path. A tap opens a market, a
 * web page or a merchant screen. The slice and click rules match GridBannerFragment's grid
 * adapter; the difference is that height comes from the caller and screens start from the stored
 * context.
 */
package com.stone.shouye.bannnerFragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.app.StoneApplication;
import com.stone.bean.ShouYe;
import com.stone.menu.WebUrlActivity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HorizontalScrollItemAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<ShouYe.List2> items;
    private int mIndex = 0;
    private int mPargerSize = 0;
    private int imgHeight;

    /**
     * index is the page number within items, not a list position; imgHeight is in pixels and is
     * applied to every cell.
     */
    public HorizontalScrollItemAdapter(Context context, ArrayList<ShouYe.List2> items, int index, int mPargerSize, int imgHeight) {
        this.context = context;
        this.items = items;
        this.mIndex = index;
        this.mPargerSize = mPargerSize;
        this.imgHeight = imgHeight;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.item_shouyebanner_image, viewGroup, false);

        return new HorizontalItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HorizontalItemHolder itemViewHolder = (HorizontalItemHolder) holder;
        // The height is set on every bind, so recycled holders keep the same size.
        itemViewHolder.imageView.getLayoutParams().height = imgHeight;
        // Turns the position within the page into an index in the full list; with page size 6,
        // position 2 on page 3 gives 20.
        final int pos = position + mIndex * mPargerSize;
        WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(itemViewHolder.imageView);
        ImageView imageLoader = imageViewWeakReference.get();
        Glide.with(StoneApplication.getInstance()).load(Constans.adlogourl + items.get(pos).getPic())
                .placeholder(R.color.img_loading).into(imageLoader);

        itemViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Market id wins over URL and merchant fields: the tap is recorded, then the
                // market screen is opened with type 3 and the item's isTj flag.
                if (items.get(pos).getMarketId() > 0) {
                    MyUtils.setShangjiaBigData(context, items.get(pos).getMarketId(), "",
                            "首页-广告位2", "", "", "", "", "", "");
                    MyUtils.startActivityWithParams(context, 3, items.get(pos).getMarketId() + "", items.get(pos).getIsTj(), 0);
                } else if (!items.get(pos).getUrl().equals("")) {
                    Uri uri = Uri.parse("http://" + items.get(pos).getUrl());
                    Intent intent = new Intent(context, WebUrlActivity.class);
                    intent.putExtra("weburl", uri + "");
                    // This starts from the adapter's context, not from a fragment, so that context
                    // must be able to start activities.
                    context.startActivity(intent);
                } else {
                    // The fallback passes mtp, merchant id, isRz and template id; after the screen
                    // starts, the tap is recorded only when mtp is 2 or 4.
                    MyUtils.startActivityWithParams(context, items.get(pos).getMtp(),
                            items.get(pos).getMerchantId() + "", items.get(pos).getIsRz(), items.get(pos).getTemplateId());
                    if (items.get(pos).getMtp() == 2) {
                        MyUtils.setEnterpriseBigData(context, items.get(pos).getMerchantId(), "",
                                "首页-广告位2", "", "", "", "", "");
                    }
                    if (items.get(pos).getMtp() == 4) {
                        MyUtils.setWuliuBigData(context, items.get(pos).getMerchantId(), "",
                                "首页-广告位2", "", "", "", "", "");
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Full page size while items extend past this page, else what is left; 14 items with size
        // 6 give 6, 6 and 2 for pages 0 to 2.
        return items.size() > (mIndex + 1) * mPargerSize ? mPargerSize : items.size() - mIndex * mPargerSize;
    }

    /**
     * Holds the banner ImageView that is looked up once per inflated cell, so binds skip
     * findViewById.
     */
    public class HorizontalItemHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public HorizontalItemHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_banner);
        }
    }
}
