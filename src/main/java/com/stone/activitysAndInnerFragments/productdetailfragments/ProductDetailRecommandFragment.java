/*
 * Shows two lists of related products from the product JSON string: a horizontal RecyclerView of
 * the seller's products and a grid of other products. onCreateView reads the "datastr" and "tpid"
 * arguments, and finishCreateView sizes the RecyclerView and marks the fragment prepared. lazyLoad
 * calls setData once it is both prepared and visible. setData parses both lists with fastjson,
 * hides the seller section when its list is empty, and attaches QiyeAdapter and GridAdatper.
 * Tapping a picture in either list opens EnterpriseProductDetailActivity for that product with the
 * same tpId and finishes the current activity.
 */
package com.stone.activitysAndInnerFragments.productdetailfragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.activitysAndInnerFragments.EnterpriseProductDetailActivity;
import com.stone.base.LazyFragment;
import com.stone.bean.ProductDetailBean;
import com.stone.urtils.Constans;
import com.stone.urtils.GridviewForScrollview;
import com.stone.urtils.MyUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ProductDetailRecommandFragment extends LazyFragment {
    private String dataStr = "", tpId="";
    private View mLayout;
    private LinearLayout llXSPinZhong;
    private RecyclerView recyclerView;
    private GridviewForScrollview gridViewTuijian;
    private QiyeAdapter qiyeAdapter;
    /**
     * qiyeList is shared state: setData replaces it and QiyeAdapter reads it by position, so the
     * adapter is attached only after the list is set.
     */
    private ArrayList<ProductDetailBean.ProList> qiyeList = new ArrayList<ProductDetailBean.ProList>();
    private GridAdatper qitaAdatper;

    public ProductDetailRecommandFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_productdetailrecommonad, container, false);
        }
        // If reading the arguments throws, the trace is printed, dataStr and tpId keep their
        // previous values, and the layout is still returned.
        try {
            Bundle bundle = getArguments();
            dataStr = bundle.getString("datastr");
            tpId = bundle.getString("tpid");
            ViewGroup parent = (ViewGroup) mLayout.getParent();
            if (parent != null) {
                parent.removeView(mLayout);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerview);
        // The row height is the item image height from onBindViewHolder plus 42dp; e.g. with a
        // 1080px screen and Dp2Px(42) returning 126, (1080 − 126) × 2 / 9 = 212, so the row is
        // 338px.
        recyclerView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42)) * 2 / 9 + MyUtils.Dp2Px(42);
        gridViewTuijian = (GridviewForScrollview) mLayout.findViewById(R.id.gridview_tuijian);
        llXSPinZhong = (LinearLayout) mLayout.findViewById(R.id.ll_xspinzhong);
        // isPrepared becomes true only after the views are found, so setData cannot run before
        // they exist.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        setData();
        // Clearing isPrepared stops later visibility changes from building the adapters again.
        isPrepared = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Adapters and views are cleared with the view so the fragment holds nothing from the
        // destroyed view tree.
        qiyeAdapter=null;
        qitaAdatper=null;
        recyclerView=null;
        gridViewTuijian=null;
        llXSPinZhong=null;
        mLayout=null;
    }

    private void setData() {
        ProductDetailBean productDetailBean = JSON.parseObject(dataStr, ProductDetailBean.class);
        if (productDetailBean.getState()) {
            // qiyeList becomes null when the field cannot be parsed into a list; the check below
            // treats null and empty alike and hides the whole section.
            qiyeList = JSON.parseObject(productDetailBean.getQiyeList(), new TypeReference<ArrayList<ProductDetailBean.ProList>>() {
            });
            final ArrayList<ProductDetailBean.ProList> qitaList = JSON.parseObject(productDetailBean.getQitaList(), new TypeReference<ArrayList<ProductDetailBean.ProList>>() {
            });
            if (qiyeList != null && qiyeList.size() > 0) {
                llXSPinZhong.setVisibility(View.VISIBLE);
                // The adapter is created only for a non-empty list, so getItemCount never sees a
                // null qiyeList.
                qiyeAdapter = new QiyeAdapter(activity);
                recyclerView.setAdapter(qiyeAdapter);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
            } else {
                llXSPinZhong.setVisibility(View.GONE);
            }
            // GridAdatper is created even when qitaList is null; its getCount then returns 0 and
            // the grid stays empty.
            qitaAdatper = new GridAdatper(qitaList);
            gridViewTuijian.setAdapter(qitaAdatper);
        }
    }

    class QiyeAdapter extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater;

        QiyeAdapter(Context context) {
            getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_productdetail_chanpin, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder views = (ViewHolder) holder;
            // The 6dp right padding spaces the items apart along the horizontal row.
            views.linearLayout.setPadding(0, 0, MyUtils.Dp2Px(6), 0);
            views.textView.setText(qiyeList.get(position).getPname());
            Glide.with(activity)
                    .load(Constans.producturl + qiyeList.get(position).getSmallPic())
                    .placeholder(R.color.img_loading).dontAnimate().into(views.imageView);
            // Width is a third and height two ninths of (screen width − 42dp), a 3:2 ratio; with
            // 954px left over that is 318 by 212px.
            views.imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42)) * 2 / 9;
            views.imageView.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42)) / 3;
            views.textView.getLayoutParams().width = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(42)) / 3;
            // The product ID goes as a string under "productdetail" with the type under "tp";
            // finishing the current activity makes the new detail page replace it rather than
            // stack on it.
            views.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, EnterpriseProductDetailActivity.class);
                    intent.putExtra("tp", tpId);
                    intent.putExtra("productdetail", qiyeList.get(position).getId() + "");
                    startActivity(intent);
                    activity.finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return qiyeList.size();
        }

        //holds the views of one item
        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private TextView textView;
            private LinearLayout linearLayout;

            public ViewHolder(View itemLayoutView) {
                super(itemLayoutView);
                imageView = (ImageView) itemLayoutView.findViewById(R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview);
                textView = (TextView) itemLayoutView.findViewById(R.id.textView_fragment_qiye_longxing_qiyechangpin_gridview);
                linearLayout = (LinearLayout) itemLayoutView.findViewById(R.id.rl_item_chanpin);
            }
        }
    }


    class GridAdatper extends BaseAdapter {
        private ArrayList<ProductDetailBean.ProList> arrayList;

        GridAdatper(ArrayList<ProductDetailBean.ProList> arrayList) {
            this.arrayList = arrayList;


        }

        @Override
        public int getCount() {
            // A null list counts as 0 items, so the grid shows nothing.
            return arrayList == null ? 0 : arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return placeholders; getView reads arrayList directly by
            // position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated only when no recycled view is passed in, so a reused row must
                // have every field and listener set again below.
                convertView = getLayoutInflater().inflate(R.layout.item_stone_chanpin, null);
            }
            ImageView imageView = (ImageView) MyUtils.getViewFromVH(convertView, R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Image height is a third of (screen width − 30dp); e.g. 1080px with Dp2Px(30)
            // returning 90 gives 330px.
            imageView.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(30)) / 3;
            ImageView image = new WeakReference<>(imageView).get();
            Glide.with(activity)
                    .load(Constans.producturl + arrayList.get(position).getSmallPic())
                    .placeholder(R.color.img_loading)
                    .dontAnimate()
                    .into(image);
            TextView textView = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_qiye_longxing_qiyechangpin_gridview);
            textView.setText(arrayList.get(position).getPname());
            // The listener is set again on every getView, so a recycled row opens the product at
            // its current position, not the one it first showed.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, EnterpriseProductDetailActivity.class);
                    intent.putExtra("tp", tpId);
                    intent.putExtra("productdetail", arrayList.get(position).getId() + "");
                    startActivity(intent);
                    activity.finish();
                }
            });
            return convertView;
        }
    }
}
