/*
 * Runs an image search with the photo at the path extra, optionally filtered by type id and color,
 * and lists the matches in a two-column grid below a header showing that photo. initUI reads the
 * extras into fields, wires the wrapped adapter, the grid layout and the header, then calls
 * initData. Pull-to-refresh calls initData again with the same fields. initData posts to
 * Constans.queryWebStoneImg, and its callback rebuilds picList, which MyAdapter reads both for the
 * count and for binding. Tapping a result with a nonzero id opens StoneDescribeActivity for it.
 */
package com.stone.activitysAndInnerFragments.shitu;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.scb.scb126.R;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;
import com.stone.bean.ShiTuBean;
import com.stone.bean.StoneTypeBean;
import com.stone.recyclerview.CustRecyclerView;
import com.stone.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.stone.recyclerview.util.RecyclerViewUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShiTuTiaoJianActivity extends Activity implements View.OnClickListener {

    private RelativeLayout rlType;
    private List<StoneTypeBean.StoneTypeItem> listypeBean = new ArrayList<>();

    /**
     * Holds only the latest query's results; the response callback clears it before parsing.
     */
    private ArrayList<ShiTuBean> picList = new ArrayList<>();

    private CustRecyclerView mRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private View headView;

    private String imgPath = "";
    private ImageView imgShiTu;

    /**
     * -1 means no type filter, so initData sends no tpId parameter.
     */
    private int tpId = -1;
    /**
     * Empty means no color filter and is then not sent.
     */
    private String colors = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_shitutiaojian);
        initUI();
    }

    private void setTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS needs KitKat, so older versions keep the default bar; the tint
        // manager then applies the top_bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            // 激活状态栏设置
            tintManager.setStatusBarTintEnabled(true);
            // 设置系统栏设置颜色
            tintManager.setStatusBarTintResource(R.color.top_bar);//通知栏所需颜色
        }
    }

    private void initUI() {
        // Inflated without a parent; it is attached later as the list header.
        headView = getLayoutInflater().inflate(R.layout.activity_shitutiaojian_head, null);
        mRecyclerView = (CustRecyclerView) findViewById(R.id.recyclerview_shitu);
        findViewById(R.id.imageView_shitu_fanhui).setOnClickListener(this);

        imgShiTu = headView.findViewById(R.id.img_shitu);

        // Without a path extra imgPath stays empty, and both the header image and the upload use
        // that empty path.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("path"))) imgPath = getIntent().getStringExtra("path");

        tpId = getIntent().getIntExtra("tpId",-1);
        if(!TextUtils.isEmpty(getIntent().getStringExtra("color"))){
            // A color extra of "全部" is stored as empty, so it is never sent as a filter.
            if(getIntent().getStringExtra("color").equals("全部")){
                colors = "";
            }else{
                colors = getIntent().getStringExtra("color");
            }
        }
        Glide.with(this)
                .load("file://" + imgPath).placeholder(R.color.img_loading)
                .into(imgShiTu);

        MyAdapter myAdapter = new MyAdapter();
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(this, myAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        // The header spans both columns, and every result cell takes one of the two spans.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mHeaderAndFooterRecyclerViewAdapter.isHeader(position)) {
                    // 头部占满整行
                    return mLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(mLayoutManager);
        // A refresh reuses the fields read at startup, so it repeats the same search.
        mRecyclerView.setLoadingListener(new CustRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                initData();
            }
        });

        RecyclerViewUtils.setHeaderView(mRecyclerView, headView);

        initData();
    }

    private void initData() {
        MyPostUtil mypost = new MyPostUtil();
        // Only the filters that are set are sent; the photo is always attached under "file".
        if(tpId!=-1){
            mypost.pS("tpId",tpId+"");
        }
        if(!TextUtils.isEmpty(colors)){
            mypost.pS("colors",colors);
        }
        mypost.pF("file", new File(imgPath));
        mypost.post(Constans.queryWebStoneImg, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String jsonResult, int resultCode) {
                // The list is cleared and redrawn before parsing, so any failure leaves an empty
                // grid rather than the old results. An empty response shows nothing and no toast.
                mRecyclerView.refreshComplete();
                picList.clear();
                mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(jsonResult)) {
                    try {
                        JSONObject jsonOBJ = new JSONObject(jsonResult);
                        // resultList is read only when header.itemsFound is above zero; otherwise
                        // the toast is shown.
                        if(jsonOBJ.getJSONObject("header").getInt("itemsFound")>0){
                            JSONArray jsonArray = jsonOBJ.getJSONArray("resultList");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each entry needs imgUrl, tagsList and title. A missing key
                                    // throws JSONException, which ends the loop and shows the
                                    // toast, while the entries already added stay in the list.
                                    JSONObject object = (JSONObject) jsonArray.opt(i);
                                    ShiTuBean bean = new ShiTuBean();
                                    bean.setImgUrl(object.getString("imgUrl"));
                                    bean.setTagsList(object.getString("tagsList"));
                                    bean.setTitle(object.getString("title"));
                                    picList.add(bean);
                                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                                }
                            }else {
                                ToastUtils.showCustomToast(ShiTuTiaoJianActivity.this, "暂无相关图片");
                            }
                        }else {
                            ToastUtils.showCustomToast(ShiTuTiaoJianActivity.this, "暂无相关图片");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showCustomToast(ShiTuTiaoJianActivity.this, "暂无相关图片");
                    }
                }
            }
        },1,this,true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_shitu_fanhui: //返回
                finish();
                break;
        }
    }

    /**
     * Holds the card's title, its image and the card layout that takes the padding and the click
     * listener.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private LinearLayout r_cardview;
        private TextView textView;

        private ViewHolder(View view) {
            super(view);
            textView = ((TextView) view.findViewById(R.id.textView_style_cardview));
            imageView = ((ImageView) view.findViewById(R.id.imageview_cardview));
            r_cardview = ((LinearLayout) view.findViewById(R.id.r_cardview));
        }
    }


    /**
     * Binds picList directly; the header comes from the wrapping
     * HeaderAndFooterRecyclerViewAdapter.
     */
    class MyAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater = getLayoutInflater();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ShiTuTiaoJianActivity.ViewHolder(mLayoutInflater.inflate(R.layout.gridview_item_card, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ShiTuTiaoJianActivity.ViewHolder) holder;
            viewHolder.textView.setText(picList.get(position).getTitle());
            viewHolder.r_cardview.setPadding(MyUtils.Dp2Px(5),MyUtils.Dp2Px(5),0,0);
            String imgUrl = picList.get(position).getImgUrl();
            // 换成缩略图地址
            if (imgUrl.indexOf("/j") != -1) {
                imgUrl = imgUrl.replace("/j", "/smallj");
            } else if (imgUrl.indexOf("/oj") != -1) {
                imgUrl = imgUrl.replace("/oj", "/smallj");
            }
            // Even positions get 12 dp on the left and 3 dp on the right, odd positions the
            // reverse, so two neighbouring cells leave 6 dp between them.
            if( position % 2  == 0 ) {
                viewHolder.r_cardview.setPadding(MyUtils.Dp2Px(12),0,MyUtils.Dp2Px(3),MyUtils.Dp2Px(12));
            } else {
                viewHolder.r_cardview.setPadding(MyUtils.Dp2Px(3),0,MyUtils.Dp2Px(12),MyUtils.Dp2Px(12));
            }
            ((ViewHolder) holder).imageView.getLayoutParams().height = (MyUtils.getScreenWidth()-MyUtils.Dp2Px(30)) / 3;
            // The image height set just above is (screen width - 30 dp) / 3. At 1080 px wide, with
            // 30 dp as 90 px, that is (1080 - 90) / 3 = 330 px.
            Glide.with(ShiTuTiaoJianActivity.this)
                    .load(imgUrl).placeholder(R.color.img_loading)
                    .into(viewHolder.imageView);

            ((ViewHolder) holder).r_cardview.setOnClickListener(new View.OnClickListener() {
                // position is captured at bind time, so the tap reads whatever picList holds at
                // that index when it happens.
                @Override
                public void onClick(View view) {
                    // tagsList is comma-separated, and its first entry is the integer stone id. An
                    // empty entry or an id of 0 means no detail page, and the tap does nothing.
                    // Constans.mPid is set to the same id before the detail screen starts.
                    String[] taglist = picList.get(position).getTagsList().split(",");
                    if (!TextUtils.isEmpty(taglist[0]) && Integer.parseInt(taglist[0]) != 0) {
                        MyUtils.setStoneBigData(ShiTuTiaoJianActivity.this, Integer.parseInt(taglist[0]), picList.get(position).getTitle(), "识图-搜索", "", "", "", "");
                        Constans.mPid = Integer.parseInt(taglist[0]);
                        Intent intent1 = new Intent(ShiTuTiaoJianActivity.this, StoneDescribeActivity.class);
                        intent1.putExtra("pid", Integer.parseInt(taglist[0]));
                        startActivity(intent1);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts only results; the header is not included here.
            return picList.size();
        }
    }
}
