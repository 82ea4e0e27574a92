/*
 * Collects filters for an image search (a photo, a stone category and a color) and hands them to
 * ShiTuTiaoJianActivity. The photo comes from the "path" extra or from ReCropPhotoActivity through
 * request code 22. The category grid is filled from the same category request the results screen
 * uses. Both grids are created only after that request succeeds, and their click listeners update
 * tpId or color and move the highlight in the matching adapter. The search button passes whatever
 * the three fields hold at that moment.
 */
package com.stone.activitysAndInnerFragments.shitu;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.StoneTypeBean;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShiTuShaiXuanActivity extends Activity {


    private RelativeLayout selectImg;
    private ImageView imageView;
    /**
     * Category labels with a leading "全部", so grid position p maps to listypeBean index p - 1.
     */
    private ArrayList<String> fenleiList = new ArrayList<String>();
    private GridView fenleiGrid;
    private GridView yanseGrid;
    /**
     * Color labels shown in the color grid. The tapped label string itself is sent as the color
     * filter, and index 0 is "全部".
     */
    public static String[] mTvTextRes = {"全部", "黄色", "红色", "灰色", "白色", "黑色", "棕色", "绿色", "蓝色", "紫色", "其他"};
    private List<StoneTypeBean.StoneTypeItem> listypeBean = new ArrayList<>();
    private String imgPath;
    /**
     * -1 means no category filter; it is also what tapping "全部" sets.
     */
    private int tpId = -1;

    /**
     * Null until a color cell is tapped, even though cell 0 is drawn highlighted from the start.
     */
    private String color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure while tinting the status bar is ignored, so the layout still loads.
        try {
            setTranslucentStatus();
        } catch (Exception ex) {
        }
        setContentView(R.layout.activity_shitushaixuan);
        initUI();
    }

    private void initUI() {
        fenleiGrid = (GridView) findViewById(R.id.grid_fenlei);
        yanseGrid = (GridView) findViewById(R.id.grid_yanse);
        imageView = (ImageView) findViewById(R.id.img_shitu);
        findViewById(R.id.rl_select_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the crop screen on the current path; the new path returns through
                // onActivityResult.
                startActivityForResult(new Intent(ShiTuShaiXuanActivity.this, ReCropPhotoActivity.class).putExtra("repath", imgPath), 22);
            }
        });
        findViewById(R.id.imageView_shitu_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current path, tpId and color. With no taps this is tpId -1 and a null
                // color.
                startActivity(new Intent(ShiTuShaiXuanActivity.this, ShiTuTiaoJianActivity.class).putExtra("path", imgPath).putExtra("tpId", tpId).putExtra("color", color));
            }
        });
        // A blank or missing path leaves imgPath null and the image view empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("path"))) {
            imgPath = getIntent().getStringExtra("path");
            Glide.with(this).load("file://" + imgPath).placeholder(R.color.img_loading).into(imageView);
        }
        getType();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 22 that carry data replace the path and redraw the preview.
        if (requestCode == 22 && null != data) {
            imgPath = data.getStringExtra("imgpath");
            Glide.with(this).load("file://" + imgPath).placeholder(R.color.img_loading).into(imageView);
        }
    }

    private void setTranslucentStatus() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    /**
     * Fetches categories with type 1. When state is false or the call fails, neither grid gets an
     * adapter, so the color grid stays empty too.
     */
    private void getType() {
        HashMap<String, String> postMap = MyUtils.getMap();
        postMap.put("type", String.valueOf(1));
        HTTPUtils1.postVolley(this, Constans.queryStoneTypeOnly, postMap, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean state = jsonObject.getBoolean("state");
                    if (state) {
                        StoneTypeBean bean = JSON.parseObject(response, StoneTypeBean.class);
                        // An empty type list still yields a grid with the single "全部" cell.
                        if (null != bean && bean.getProType().size() > 0) {
                            listypeBean.addAll(bean.getProType());
                        }

                        fenleiList.add("全部");
                        for (int i = 0; i < listypeBean.size(); i++) {
                            fenleiList.add(listypeBean.get(i).getTpNm());
                        }
                        TypeAdatper typeAdatper = new TypeAdatper();
                        fenleiGrid.setAdapter(typeAdatper);
                        fenleiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Example: with types A and B the grid is [全部, A, B], and tapping
                                // position 2 reads listypeBean index 1, which is B's tpId.
                                if (fenleiList.get(position).equals("全部")) {
                                    tpId = -1;
                                } else
                                    tpId = listypeBean.get(position - 1).getTpId();
                                // The adapter only stores the index. notifyDataSetChanged then
                                // redraws the grid, so the old cell loses the highlight and the
                                // new one gains it.
                                typeAdatper.setCurrentPostion(position);
                                typeAdatper.notifyDataSetChanged();
                            }
                        });
                        ColorAdapter colorAdapter = new ColorAdapter();
                        yanseGrid.setAdapter(colorAdapter);
                        yanseGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The position indexes mTvTextRes directly, because this grid
                                // shows that array unchanged.
                                color = mTvTextRes[position];
                                colorAdapter.setCurrentPostion(position);
                                colorAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * Draws fenleiList as text cells. The cell at currentPostion is colored with color_019952 and
     * all others with content_color.
     */
    class TypeAdatper extends BaseAdapter {

        /**
         * Starts at 0, so the "全部" cell is highlighted before any tap.
         */
        private int currentPostion;

        @Override
        public int getCount() {
            return fenleiList.size();
        }

        @Override
        public Object getItem(int position) {
            // The click listeners never call getItem or getItemId; they work from the position
            // alone.
            return null;
        }

        public void setCurrentPostion(int currentPostion) {
            this.currentPostion=currentPostion;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views keep their last text color, so the branches below set it on every
            // call.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.search_gridview, null);
            }
            TextView tv = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_gridview);
            tv.setText(fenleiList.get(position));
            if (position == currentPostion)
                tv.setTextColor(getResources().getColor(R.color.color_019952));
            else
                tv.setTextColor(getResources().getColor(R.color.content_color));
            return convertView;
        }
    }

    /**
     * Draws cells the same way as TypeAdatper, but over the fixed mTvTextRes labels, so its size
     * does not depend on the network response.
     */
    class ColorAdapter extends BaseAdapter {

        private int currentPostion;
        @Override
        public int getCount() {
            return mTvTextRes.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        public void setCurrentPostion(int currentPostion) {
            this.currentPostion=currentPostion;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.search_gridview, null);
            }
            TextView tv = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_gridview);
            tv.setText(mTvTextRes[position]);
            if (position == currentPostion)
                tv.setTextColor(getResources().getColor(R.color.color_019952));
            else
                tv.setTextColor(getResources().getColor(R.color.content_color));
            return convertView;
        }
    }
}
