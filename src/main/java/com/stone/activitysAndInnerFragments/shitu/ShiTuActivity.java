/*
 * Shows the results of a photo-based stone search and lets the user narrow them by category and
 * colour. On start it uploads the local image at imgPath, stores the server's image URL in the
 * static Constans.shituUrl, and fills picList for the two-column RecyclerView. Later category or
 * colour choices send that stored URL plus tpId and colors, so the upload must finish first for
 * filtered searches to refer to the same picture. The category list comes from a separate request
 * that fills tpNmList and tpIdList side by side. The draggable original-image thumbnail, the
 * detail-page clicks and the manual report reuse the same fields.
 */
package com.stone.activitysAndInnerFragments.shitu;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;
import com.stone.bean.ShiTuBean;
import com.stone.bean.StoneTypeBean;
import com.stone.history.ColorAdapter;
import com.stone.picture.ImagePagerActivitymingcheng;
import com.stone.urtils.CommonPop;
import com.stone.urtils.CommonUtils;
import com.stone.urtils.Constans;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.ToastUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one image search: holds the current filter state and the result list, which both
 * search callbacks and ShiTuAdapter share.
 */
public class ShiTuActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private ImageView orginImgView;
    private ShiTuAdapter shiTuAdatper;
    private NestedScrollView scrollView;
    private LinearLayout llBottom;
    private RelativeLayout rlTop;
    private CommonPop typepop;
    private CommonPop yansepop;
    private ImageView imgFenlei, imgYanse;
    private TextView tvFenlei, tvYanse;
    private RelativeLayout rlOrgin;
    private View line;
    private String imgPath;
    /**
     * Result rows shown by ShiTuAdapter. Both search callbacks clear and refill it, and the
     * adapter reads it by position.
     */
    private ArrayList<ShiTuBean> picList = new ArrayList<ShiTuBean>();
    /**
     * Colour filter sent as "colors". An empty string means no colour filter, which is what
     * picking "全部" sets.
     */
    private String colors = "";//颜色
    /**
     * Category id sent as "tpId" only when greater than 0, so the default 0 and the "全部" entry's
     * id 0 both mean no category filter.
     */
    private int tpId;//标签Id
    /**
     * Category label shown after the category popup closes. Empty means the default "分类" label.
     */
    private String tpNm="";//名字
    /**
     * Labels for the colour popup. Index 0, "全部", clears the colour filter, and any other label is
     * sent as the colour value.
     */
    public static String[] mTvTextRes={ "全部", "黄色","红色", "灰色","白色",
            "黑色", "棕色","绿色","蓝色","紫色","其他"};
    public static int[]mTvDrawRes={R.drawable.ys1,
            R.drawable.ys2, R.drawable.ys12, R.drawable.ys3,R.drawable.ys13, R.drawable.ys4, R.drawable.ys5, R.drawable.ys6, R.drawable.ys7, R.drawable.ys8,
            R.drawable.ys9, R.drawable.ys10, R.drawable.ys11};
    /**
     * Category names, kept index-aligned with tpIdList so a grid position gives both the name and
     * the id. Index 0 is the "全部" entry that getData adds.
     */
    private ArrayList<String> tpNmList = new ArrayList<String>();
    private ArrayList<Integer> tpIdList = new ArrayList<Integer>();
    private File file;
    /**
     * Set once a manual report succeeds. After that, rengongReport only shows a toast and sends
     * nothing.
     */
    private boolean isReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shitu);
        // imgPath is assigned only when the "imgpath" extra is non-empty. The upload, the
        // thumbnail and the full-screen viewer all build on it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("imgpath"))){
            imgPath = getIntent().getStringExtra("imgpath");
        }

        initUI();

    }

    /**
     * Wires the click and touch handlers, then starts the category request and the image upload in
     * parallel, and loads the local file into the thumbnail.
     */
    private void initUI() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_crop).setOnClickListener(this);
        findViewById(R.id.tv_rengong).setOnClickListener(this);
        findViewById(R.id.ll_stone_fenlei).setOnClickListener(this);
        findViewById(R.id.ll_stone_yanse).setOnClickListener(this);
        findViewById(R.id.orginclose).setOnClickListener(this);
        tvFenlei = (TextView) findViewById(R.id.tv_fenlei);
        imgFenlei = (ImageView) findViewById(R.id.img_fenlei);
        tvYanse = (TextView) findViewById(R.id.tv_yanse);
        imgYanse = (ImageView) findViewById(R.id.img_yanse);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        scrollView = (NestedScrollView) findViewById(R.id.scrollview);
        llBottom = (LinearLayout) findViewById(R.id.linearlayout);
        rlTop = (RelativeLayout) findViewById(R.id.relativelayout);
        rlOrgin = (RelativeLayout) findViewById(R.id.rl_orgin);
        // The touch listener consumes every event, so the click listener set on the next line is
        // reached only through the reflective call in its ACTION_UP branch.
        rlOrgin.setOnTouchListener(movingEventListener);
        rlOrgin.setOnClickListener(this);
        orginImgView = (ImageView) findViewById(R.id.imageview_orgin);
        line = findViewById(R.id.line);
        getData();
        getDataWithImgPath();
        Glide.with(this).load("file://" + imgPath).placeholder(R.color.img_loading).into(orginImgView);
    }

    /**
     * Fetches the category list with type=1 and appends "全部"/0 followed by each returned item to
     * the two parallel lists. Nothing is added when state is false, the list is empty or the JSON
     * fails to parse, so the category popup then shows no entries.
     */
    private void getData() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("type", String.valueOf(1));
        HTTPUtils1.postVolley(ShiTuActivity.this, Constans.queryStoneTypeOnly, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject_json = new JSONObject(response);
                    boolean state = jsonObject_json.getBoolean("state");
                    if (state) {
                        StoneTypeBean bean = JSON.parseObject(response, StoneTypeBean.class);
                        if (bean != null) {
                            // The "全部" entry is added only together with real categories, which
                            // keeps position 0 as "no filter" and positions 1..n matching proType
                            // order.
                            if(bean.getProType().size() > 0) {
                                List<StoneTypeBean.StoneTypeItem> proType = bean.getProType();
                                tpNmList.add("全部");
                                tpIdList.add(0);
                                for (int i = 0; i < proType.size(); i++) {
                                    tpNmList.add(proType.get(i).getTpNm());
                                    tpIdList.add(proType.get(i).getTpId());
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }
            @Override
            public void onErrorResponse(VolleyError mError) {

            }
        });
    }

    /**
     * 如果分类和颜色有一个被选择了
     */
    private void getDataWithImgUrl() {
        // Builds the filtered query from whichever of tpId, colors and the stored server image URL
        // are set. For example, tpId 5 with colors "红色" sends both fields, while "全部" in both
        // popups sends only imgUrl.
        MyPostUtil myPostUtil = new MyPostUtil();
        if (tpId>0) {
            myPostUtil.pS("tpId", tpId + "");
        }
        if (!TextUtils.isEmpty(colors)) {
            myPostUtil.pS("colors", colors);
        }
        // Constans.shituUrl is filled only by a successful getDataWithImgPath response. Before
        // that, the filtered query goes out without an image URL.
        if (!TextUtils.isEmpty(Constans.shituUrl)) {
            myPostUtil.pS("imgUrl", Constans.shituUrl);
        }
        myPostUtil.post(Constans.queryWebStoneImg,new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String result, int tadNum) {
                // Clearing and notifying before parsing removes the old results even when the
                // response is empty or fails to parse.
                picList.clear();
                if (shiTuAdatper != null) {
                    shiTuAdatper.notifyDataSetChanged();
                }
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray array = jsonObject.getJSONArray("resultList");
                        if (array != null) {
                            picList.clear();
                            for (int i = 0; i < array.length(); i++) {
                                // Each entry must carry imgUrl, tagsList and title. A missing key
                                // throws JSONException and stops the loop, leaving only the rows
                                // added so far.
                                JSONObject job = (JSONObject) array.opt(i);
                                ShiTuBean bean = new ShiTuBean();
                                bean.setImgUrl(job.getString("imgUrl"));
                                bean.setTagsList(job.getString("tagsList"));
                                bean.setTitle(job.getString("title"));
                                picList.add(bean);
                            }
                            if (shiTuAdatper != null) {
                                shiTuAdatper.notifyDataSetChanged();
                            } else {
                                // The adapter and its two-column GridLayoutManager are created on
                                // the first successful response only. Later responses just notify
                                // it.
                                shiTuAdatper = new ShiTuAdapter();
                                recyclerView.setAdapter(shiTuAdatper);
                                recyclerView.setLayoutManager(new GridLayoutManager(ShiTuActivity.this, 2));
                            }
                            // Unlike the image-path search, this filtered search does not show
                            // rlOrgin again, so a thumbnail the user closed stays hidden.
                            llBottom.setVisibility(View.VISIBLE);
                            rlTop.setVisibility(View.VISIBLE);
                            // 切换的时候Top View回到顶部
                            if (scrollView != null)
                                scrollView.scrollTo(0, 0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        },1,ShiTuActivity.this,true);
    }

    /**
     * Uploads the local image file as "file" and renders the returned resultList. It also records
     * the server-side "imgUrl" that later filtered searches send instead of re-uploading.
     */
    public void getDataWithImgPath() {
        MyPostUtil myPostUtil = new MyPostUtil();
        myPostUtil.pF("file", new File(imgPath));
        myPostUtil.post(Constans.queryWebStoneImg,new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String result, int tadNum) {
                picList.clear();
                if (shiTuAdatper != null) {
                    shiTuAdatper.notifyDataSetChanged();
                }

                if (!TextUtils.isEmpty(result)) {
                    Log.e("getDataWithImgPath",result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray array = jsonObject.getJSONArray("resultList");
                        // Read before the null check so the stored URL is updated even if
                        // resultList is empty. A missing "imgUrl" key throws, and the list is then
                        // not built.
                        Constans.shituUrl = jsonObject.getString("imgUrl");
                        if (array != null) {
                            picList.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject job = (JSONObject) array.opt(i);
                                ShiTuBean bean = new ShiTuBean();
                                bean.setImgUrl(job.getString("imgUrl"));
                                bean.setTagsList(job.getString("tagsList"));
                                bean.setTitle(job.getString("title"));
                                picList.add(bean);
                            }
                            if (shiTuAdatper != null) {
                                shiTuAdatper.notifyDataSetChanged();
                            } else {
                                shiTuAdatper = new ShiTuAdapter();
                                recyclerView.setAdapter(shiTuAdatper);
                                recyclerView.setLayoutManager(new GridLayoutManager(ShiTuActivity.this, 2));
                            }
                            llBottom.setVisibility(View.VISIBLE);
                            rlTop.setVisibility(View.VISIBLE);
                            // Shows the floating original-image thumbnail once results exist.
                            // orginclose can hide it again.
                            rlOrgin.setVisibility(View.VISIBLE);
                            // 切换的时候Top View回到顶部
                            if (scrollView != null)
                                scrollView.scrollTo(0, 0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        },1,ShiTuActivity.this,true);
    }

    @Override
    public void onClick(View view) {
        // Back and crop both just close the screen. The two popup buttons ignore fast repeated
        // taps, so a double tap does not stack two popups.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_crop:
                finish();
                break;
            case R.id.tv_rengong:
                rengongReport();
                break;
            case R.id.ll_stone_fenlei:// 分类
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                fenleiPopuWindow();
                break;
            case R.id.ll_stone_yanse:// 颜色
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                yansePopuWindow();
                break;
            case R.id.rl_orgin:
                // Opens the full-screen pager on the local file alone: a one-element URL array, a
                // blank name and start index 0.
                String urls[] = { "file://" + imgPath };
                String name[] ={""};
                Intent intent = new Intent(ShiTuActivity.this, ImagePagerActivitymingcheng.class);
                intent.putExtra("image_urls", urls);
                intent.putExtra("image_name",name);
                intent.putExtra("image_index", 0);
                startActivity(intent);
                break;
            case R.id.orginclose:
                rlOrgin.setVisibility(View.GONE);
                break;

        }
    }

    // 分类的pop的点击事件
    private void fenleiPopuWindow() {
        View mmPopuview = getLayoutInflater().inflate( R.layout.popuwindow_fenlei_gridview, null);
        View ivCancel = mmPopuview.findViewById(R.id.v_search_bg);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typepop.dismiss();
            }
        });
        GridView gridView = (GridView) mmPopuview.findViewById(R.id.diqu_remen_gridview);
        gridView.setNumColumns(3);
        TypeAdapter typeAdapter = new TypeAdapter();
        gridView.setAdapter(typeAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // "全部" clears tpNm for the label, but tpId is still read from tpIdList, where its
                // id is 0, so the category filter is dropped either way.
                if ( tpNmList.get(position).equals("全部")) {
                    tpNm="";
                } else {
                    tpNm= tpNmList.get(position);
                }
                tpId = tpIdList.get(position);
                getDataWithImgUrl();
                typepop.dismiss();
            }
        });
        typepop = new CommonPop(mmPopuview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置动画
        typepop.setAnimationStyle(R.style.mydlgstyle);
        tvFenlei.setTextColor(getResources().getColor( R.color.color_019952));
        imgFenlei.setImageResource(R.drawable.n_marketup);
        typepop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches do not dismiss the popup. Only the v_search_bg view, a grid pick or the
        // system dismiss path closes it, and each of them runs the listener below.
        typepop.setOutsideTouchable(false);
        typepop.setFocusable(true);
        typepop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgFenlei.setImageResource(R.drawable.n_marketdown);
                tvFenlei.setTextColor(getResources().getColor( R.color.title_color));
                if (tpNm.equals("") || tpNm.equals("全部")) {
                    tvFenlei.setText("分类");
                } else {
                    tvFenlei.setText(tpNm);
                }
            }
        });
        typepop.showAsDropDown(line, 0, 0);
    }

    // 颜色的pop的点击事件
    private void yansePopuWindow() {
        View mmPopuview =getLayoutInflater().inflate( R.layout.popuwindow_fenlei_gridview, null);
        View ivCancel = mmPopuview.findViewById(R.id.v_search_bg);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yansepop.dismiss();
            }
        });
        final GridView gr = (GridView) mmPopuview.findViewById(R.id.diqu_remen_gridview);
        gr.setNumColumns(3);
        ColorAdapter adapter = new ColorAdapter(this,mTvTextRes, mTvDrawRes);
        gr.setAdapter(adapter);
        gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mTvTextRes[position].equals("全部")) {
                    colors = "";
                } else {
                    colors = mTvTextRes[position];
                }
                getDataWithImgUrl();
                yansepop.dismiss();
            }
        });
        yansepop = new CommonPop(mmPopuview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置动画
        yansepop.setAnimationStyle(R.style.mydlgstyle);
        tvYanse.setTextColor(getResources().getColor( R.color.color_019952));
        imgYanse.setImageResource(R.drawable.n_marketup);
        yansepop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        yansepop.setOutsideTouchable(false);
        yansepop.setFocusable(true);
        yansepop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgYanse.setImageResource(R.drawable.n_marketdown);
                tvYanse.setTextColor(getResources().getColor( R.color.title_color));
                if (colors.equals("全部") || colors.equals("")) {
                    tvYanse.setText("颜色");
                } else {
                    tvYanse.setText(colors);
                }
            }
        });
        yansepop.showAsDropDown(line, 0, 0);
    }

    /**
     * Grid adapter for the category popup. It only renders names from tpNmList, and item lookups
     * return placeholders because clicks read the lists directly by position.
     */
    class TypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return tpNmList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are reused when the grid passes a convertView, so only the text is rebound
                // per position.
                convertView = getLayoutInflater().inflate(R.layout.search_gridview, null);
            }
            TextView tv = MyUtils.getViewFromVH(convertView, R.id.search_gridview);
            tv.setText( tpNmList.get(position));
            return convertView;
        }
    }



    /**
     * 拖动“原图”的监听事件
     */
    private View.OnTouchListener movingEventListener = new View.OnTouchListener() {

        // x and y keep the ACTION_DOWN point for the tap test. lastX and lastY hold the previous
        // point so each MOVE shifts the view by the latest delta only.
        int x;
        int y;
        int lastX, lastY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {// 获取手指第一次接触屏幕
                    lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                    lastY = (int) event.getRawY();
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    break;
                }
                case MotionEvent.ACTION_MOVE: { // 手指在屏幕上移动对应的事件
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;

                    // Moves the view by the finger delta, then pins it inside the screen. For
                    // example, with a 1080px screen, a 300px-wide view at left 900 and dx 50, r
                    // becomes 1250, so it is clamped to r=1080 and l=780.
                    int l = v.getLeft() + dx;
                    int b = v.getBottom() + dy;
                    int r = v.getRight() + dx;
                    int t = v.getTop() + dy;
                    // 下面判断移动是否超出屏幕
                    if (l < 0) {
                        l = 0;
                        r = l + v.getWidth();
                    }
                    if (r > MyUtils.getScreenWidth()) {
                        r = MyUtils.getScreenWidth();
                        l = r - v.getWidth();
                    }
                    if (t < 0) {
                        t = 0;
                        b = t + v.getHeight();
                    }
                    // The bottom edge stays 10dp above the screen height, and the top is
                    // recomputed from the view's height so its size never changes while dragging.
                    if (b > MyUtils.getScreenHeight() - MyUtils.Dp2Px(10)) {
                        b = MyUtils.getScreenHeight() - MyUtils.Dp2Px(10);
                        t = b - v.getHeight();
                    }
                    // layout() places the view directly, so the new position is not stored in its
                    // layout params and can be lost when the parent lays out again.
                    v.layout(l, t, r, b);

                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // 移动距离很小时当作点击，通过反射调用已设置的点击监听
                    if (Math.abs(event.getRawX() - x) < 10
                            && Math.abs(event.getRawY() - y) < 10) {
                        // Because onTouch returns true, the view's own click handling never runs.
                        // This reads the listener stored through setOnClickListener from View's
                        // internal fields and calls it. Any reflection failure is swallowed, and
                        // the tap then does nothing.
                        try {
                            Field field = View.class.getDeclaredField("mListenerInfo");
                            field.setAccessible(true);
                            Object obj = field.get(v);

                            field = obj.getClass().getDeclaredField("mOnClickListener");
                            field.setAccessible(true);
                            obj = field.get(obj);
                            if (obj != null && obj instanceof View.OnClickListener) {
                                ((View.OnClickListener) obj).onClick(v);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    break;
                }
            }
            return true;
        }
    };


    /**
     * Holds one result card's title, image and clickable container so binding does not repeat the
     * findViewById lookups.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView imageView;
        private LinearLayout r_cardview;

        private ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textView_style_cardview);
            imageView = (ImageView) itemView.findViewById(R.id.imageview_cardview);
            r_cardview = (LinearLayout) itemView.findViewById(R.id.r_cardview);
        }
    }

    /**
     * Renders picList as cards in the two-column grid. It reads the list live, so callers must
     * notify it after every change to picList.
     */
    class ShiTuAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        public ShiTuAdapter() {
            this.mLayoutInflater = getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder viewHolder = new ViewHolder(mLayoutInflater.
                    inflate(R.layout.gridview_item_card, parent, false));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ViewHolder vh = (ViewHolder) holder;
            vh.textView.setText(picList.get(position).getTitle());
            // This padding is always replaced a few lines below by the column-specific padding.
            vh.r_cardview.setPadding(MyUtils.Dp2Px(5), MyUtils.Dp2Px(5), 0, 0);
            String imgUrl = picList.get(position).getImgUrl();
            // Switches to a smaller variant of the image by rewriting the path. String.replace
            // changes every match, so ".../j123.jpg" becomes ".../smallj123.jpg". "/j" is tested
            // first, so a URL that contains both forms only gets the "/j" rewrite.
            if (imgUrl.indexOf("/j") != -1) {
                imgUrl = imgUrl.replace("/j", "/smallj");
            } else if (imgUrl.indexOf("/oj") != -1) {
                imgUrl = imgUrl.replace("/oj", "/smallj");
            }
            // With two columns, even positions sit on the left and get the wide 12dp margin on the
            // outer left edge. Odd positions get it on the outer right, with 3dp toward the centre
            // gap.
            if (position % 2 == 0) {
                vh.r_cardview.setPadding(MyUtils.Dp2Px(12), 0,  MyUtils.Dp2Px(3), MyUtils.Dp2Px(12));
            } else {
                vh.r_cardview.setPadding(MyUtils.Dp2Px(3), 0, MyUtils.Dp2Px(12), MyUtils.Dp2Px(12));
            }

            // The image height is a third of the screen width minus 30dp. For example, a 1080px
            // screen where Dp2Px(30) gives 90 yields 330px, whatever the card's actual width.
            vh.imageView.getLayoutParams().height =(MyUtils.getScreenWidth()-MyUtils.Dp2Px(30))/3;
            Glide.with(ShiTuActivity.this).load(imgUrl).
                    placeholder(R.color.img_loading).into(vh.imageView);

            ((ViewHolder) holder).r_cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // tagsList is a comma-separated string whose first entry is the stone id. An
                    // empty entry or 0 means there is no detail page to open.
                    String[] tagsIds = picList.get(position).getTagsList().split(",");
                    // Tracks the open via setStoneBigData with source "识图-搜索", stores the id in
                    // the static Constans.mPid and passes the same id as the "pid" extra.
                    if (!TextUtils.isEmpty(tagsIds[0]) && Integer.parseInt(tagsIds[0]) != 0) {
                        MyUtils.setStoneBigData(ShiTuActivity.this, Integer.parseInt(tagsIds[0]), picList.get(position).getTitle(),
                                "识图-搜索", "", "", "", "");
                        Constans.mPid = Integer.parseInt(tagsIds[0]);
                        Intent intent = new Intent(ShiTuActivity.this, StoneDescribeActivity.class);
                        intent.putExtra("pid", Integer.parseInt(tagsIds[0]));
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return picList.size();
        }
    }


    /**
     * 识图上报网站
     */
    private void rengongReport() {
        // After one successful report, later taps only repeat the reminder to check the reply in
        // the image-search history, and nothing is sent again.
        if (isReport){
            ToastUtils.showCustomToast(ShiTuActivity.this, "已经收到您的申请，请在我的-识图记录查看回复");
            return;
        }
        MyPostUtil myPostUtil = new MyPostUtil();
        myPostUtil.pS("token", SPrefUtils.getToken());
        // This upload builds its file through MyUtils.getImageFileFromPath, unlike the search
        // upload, which uses new File(imgPath) directly.
        myPostUtil.pF("file", MyUtils.getImageFileFromPath(imgPath));
        myPostUtil.post(Constans.operWebSearchImg, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(String result, int tag) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("state")) {
                            isReport = true;
                        }else {
                            isReport = false;
                        }
                        ToastUtils.showCustomToast(ShiTuActivity.this, jsonObject.getString("msg"));
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        },1,ShiTuActivity.this,true);
    }

}
