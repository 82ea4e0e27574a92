/*
 * Shows the images of a product detail as a list, built from the JSON string passed in the
 * "datastr" argument. Loading is lazy: finishCreateView marks the view prepared and calls
 * lazyLoad, which runs setData only when the fragment is also visible and then clears isPrepared.
 * setData flattens the hardcover entries into hardcoverList: an entry with ispid 1 becomes one
 * item, and any other entry contributes each of its picList items. Tapping an image opens a pager
 * with parallel arrays of image, original-image and video URLs, starting at the tapped position.
 */
package com.stone.activitysAndInnerFragments.productdetailfragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.base.LazyFragment;
import com.stone.bean.ProductDetailBean;
import com.stone.picture.ImagePagerActivityProduct;
import com.stone.urtils.Constans;
import com.stone.urtils.ListviewForScrollview;
import com.stone.urtils.MyUtils;

import java.util.ArrayList;

public class ProductDetailCaseFragment extends LazyFragment {
    /**
     * Inflated once and reused across onCreateView calls.
     */
    private View mLayout;
    private ListviewForScrollview listView;
    private String dataStr = "";
    private String tpId = "";
    /**
     * Flattened list shared by setData and ListViewAdatper; index i means the same item in every
     * URL array built on tap.
     */
    private ArrayList<ProductDetailBean.PrductDetailBean_PicList> hardcoverList = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_productdetailcase, container, false);
        }
        // Assumes arguments were set; the "datastr" value is needed by setData.
        Bundle arguments = getArguments();
        dataStr = arguments.getString("datastr");
        tpId = arguments.getString("tpid");
        // A reused layout can still be attached to its previous parent, and returning it attached
        // would make the host's addView throw, so it is detached first.
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        listView = (ListviewForScrollview) mLayout.findViewById(R.id.listview_hardcover);
        // Marks the view ready and tries to load now; if the fragment is not visible yet, lazyLoad
        // returns and can run later.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        setData();
        // Clearing the flag makes setData run only once per prepared view.
        isPrepared = false;
    }

    private void setData() {
        ProductDetailBean productDetailBean = JSON.parseObject(dataStr, ProductDetailBean.class);
        // The list is built only when the JSON state is true; otherwise no adapter is set.
        if (productDetailBean.getState()) {
            ArrayList<ProductDetailBean.ProductDetailBean_Hardcover> hardcoverslist = JSON.parseObject(productDetailBean.getHardcoversList(), new TypeReference<ArrayList<ProductDetailBean.ProductDetailBean_Hardcover>>() {
            });
            // Cleared first so that a repeat call does not duplicate items.
            hardcoverList.clear();
            for (int i = 0; i < hardcoverslist.size(); i++) {
                // Example: entries [ispid 1, ispid 0 with 3 pictures] flatten to 4 items, the
                // first keeping ispid 1 and the other three marked 2.
                if (hardcoverslist.get(i).getIspid() == 1) {
                    ProductDetailBean.PrductDetailBean_PicList prductDetailBean_picList = new ProductDetailBean.PrductDetailBean_PicList();
                    prductDetailBean_picList.setId(hardcoverslist.get(i).getId());
                    prductDetailBean_picList.setIspid(hardcoverslist.get(i).getIspid());
                    prductDetailBean_picList.setPic(hardcoverslist.get(i).getPic());
                    prductDetailBean_picList.setOriginalPic(hardcoverslist.get(i).getOriginalPic());
                    hardcoverList.add(prductDetailBean_picList);
                } else {
                    ArrayList<ProductDetailBean.PrductDetailBean_PicList> picLists = hardcoverslist.get(i).getPicList();
                    for (int j = 0; j < picLists.size(); j++) {
                        // Forcing ispid to 2 means these items show no play icon and get an empty
                        // video URL on tap.
                        picLists.get(j).setIspid(2);
                        hardcoverList.add(picLists.get(j));

                    }
                }
            }

            ListViewAdatper listViewAdatper = new ListViewAdatper();
            listView.setAdapter(listViewAdatper);
        }
    }

    class ListViewAdatper extends BaseAdapter {
        @Override
        public int getCount() {
            return hardcoverList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_productdetail_jingzhuang, null);
            }
            ImageView imageView = (ImageView) MyUtils.getViewFromVH(convertView, R.id.imageview_jingzhuang);
            ImageView imgPlay = (ImageView) MyUtils.getViewFromVH(convertView, R.id.img_play);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(24)) * 9 / 16;
            // The play icon shows only for ispid 1, the entries that have a video detail page.
            if (hardcoverList.get(position).getIspid() == 1) {
                imgPlay.setVisibility(View.VISIBLE);
            } else {
                imgPlay.setVisibility(View.GONE);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String[] image_urls = new String[hardcoverList.size()];
                        String[] videos_urls = new String[hardcoverList.size()];
                        // Slots stay null wherever an item's originalPic is empty.
                        String[] originalImag_urls = new String[hardcoverList.size()];
                        for (int i = 0; i < hardcoverList.size(); i++) {
                            image_urls[i] = Constans.hardcover + hardcoverList.get(i).getPic();
                            if (!TextUtils.isEmpty(hardcoverList.get(i).getOriginalPic())) {
                                originalImag_urls[i] = Constans.hardcover + hardcoverList.get(i).getOriginalPic();
                            }

                            if (hardcoverList.get(i).getIspid() == 1) {
                                // ispid 1 items get a detail URL from ROOTHOST and their id; all
                                // others get an empty string, so the arrays stay the same length.
                                videos_urls[i] = Constans.ROOTHOST + "queryWebHardCoverDetail?id=" + hardcoverList.get(i).getId();
                            } else {
                                videos_urls[i] = "";
                            }
                        }
                        Intent intent = new Intent(getActivity(), ImagePagerActivityProduct.class);
                        intent.putExtra("image_urls", image_urls);
                        // The pager opens at the tapped item, which is valid because every array
                        // has one slot per list item.
                        intent.putExtra("image_index", position);
                        intent.putExtra("video_urls", videos_urls);
                        if (originalImag_urls.length > 0) {
                            intent.putExtra("originalPic_urls", originalImag_urls);
                        }
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });

            // Thumbnails are loaded by Glide with a placeholder color shown until the image
            // arrives.
            Glide.with(getActivity())
                    .load(Constans.hardcover + hardcoverList.get(position).getPic())
                    .placeholder(R.color.img_loading)
                    .into(imageView);
            return convertView;
        }
    }
}
