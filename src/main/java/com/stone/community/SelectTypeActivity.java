/*
 * Shows a list of categories fetched from the server and returns the one the user taps to the
 * calling screen. initViews wires the back button and the title, then calls initData. initData
 * posts a request with tp set to 5. When the response state is true, it parses the nested position
 * JSON into arrayList and attaches a new FenleiAdapter. The tp extra passed in marks which row is
 * drawn as already selected. Tapping any row sends that row's id and name back with result code 98
 * and closes the screen.
 */
package com.stone.community;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.BaseActvity;

import java.util.ArrayList;
import java.util.HashMap;

/**话题选择界面*/
public class SelectTypeActivity extends BaseActvity {
    private ListView listView;
    /**
     * Backing list shared by the response callback, which refills it, and FenleiAdapter, which
     * reads it on every bind.
     */
    private ArrayList<CirlceFenleiBean.Cposition> arrayList = new ArrayList<>();
    private TextView tv_mingcheng;
    /**
     * Id of the category the caller says is current; it is 0 when the extra is absent, and then no
     * row is highlighted.
     */
    private int tp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTranslucentStatus();
        }catch (Exception e){}
        setContentView(R.layout.select_stonecircle_type);
        initViews();

        Intent intent = getIntent();
        // tp is assigned after initViews has already started the request; getView only reads it
        // once the response has set the adapter.
        tp = intent.getIntExtra("tp",0);
    }

    /**
     *
     * @Title:
     * @Description:沉浸式显示状态栏
     */
    private void setTranslucentStatus() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4及以上
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            // 打开Tint
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);// 设置状态栏颜色
        }
    }

    private void initViews() {
        findViewById(R.id.imageView_topic_details_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = findViewById(R.id.type_listview);
        tv_mingcheng = findViewById(R.id.textview_fragment_topic_details_mingcheng);
        tv_mingcheng.setText("选择分类");
        initData();
    }

    private void initData() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("tp","5");
        HTTPUtils1.postVolley(this, Constans.queryPositionByTp, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                CirlceFenleiBean circleBean = JSON.parseObject(response, CirlceFenleiBean.class);
                // When state is false the list and adapter are left as they were, so a first
                // unsuccessful reply leaves an empty list and shows no message.
                if (circleBean.isState()) {
                    // The position field holds a JSON array as a string, so it is parsed a second
                    // time into Cposition items.
                    ArrayList<CirlceFenleiBean.Cposition> list = JSON.parseObject(circleBean.getPosition(), new TypeReference<ArrayList<CirlceFenleiBean.Cposition>>(){});
                    // Clearing before addAll keeps a repeated response from duplicating rows.
                    arrayList.clear();
                    arrayList.addAll(list);
                    FenleiAdapter adapter = new FenleiAdapter();
                    listView.setAdapter(adapter);
                }
            }
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showCustomToast(SelectTypeActivity.this, "加载失败，请检查网络后重试");
            }
        });
    }


    class FenleiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return arrayList.size();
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
                // Rows are recycled, so every bind below resets the text, the marker and the
                // background instead of relying on the freshly inflated state.
                convertView = getLayoutInflater().inflate(R.layout.simple_huati_textview, null);
            }
            TextView type = (TextView) convertView.findViewById(R.id.huati_type);
            ImageView img = (ImageView) convertView.findViewById(R.id.img);
            RelativeLayout rel_select = (RelativeLayout) convertView.findViewById(R.id.rel_select);
            type.setText("› "+arrayList.get(position).getName());

            // A row is marked only when its id equals tp and tp is positive; with tp 0, an item
            // whose id is 0 stays unmarked.
            if (arrayList.get(position).getId() == tp && tp>0){
                img.setVisibility(View.VISIBLE);
                rel_select.setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
            }else {
                img.setVisibility(View.GONE);
                rel_select.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
            }

            // The listener is replaced on each bind, so a recycled row reports the item at its
            // current position.
            convertView.findViewById(R.id.rel_select).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("tp", arrayList.get(position).getId());
                    intent.putExtra("name", arrayList.get(position).getName());
                    // Result code 98 carries the extras tp (the item id) and name, which is what
                    // the caller reads back.
                    setResult(98, intent);
                    finish();
                }
            });

            return convertView;
        }
    }
}
