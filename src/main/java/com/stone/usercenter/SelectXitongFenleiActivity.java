/*
 * Fetches the product categories of one system type from the server and shows them in a ListView,
 * highlighting the row whose id matches the "tpId" extra. The type is "1" unless a non-empty
 * "sysType" extra replaces it before the only load, which runs from initUI. Tapping a row writes
 * its name and id into static fields of Constans and finishes, so callers read the choice from
 * there rather than from an activity result. The list has no paging or refresh.
 */
package com.stone.usercenter;

import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.StoneTypeBean;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.BaseActvity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//系统分类
public class SelectXitongFenleiActivity extends BaseActvity implements View.OnClickListener {
    private ListView listview;
    private TypeAdapter typeAdapter;
    /**
     * Rows from the server; each successful load appends to it.
     */
    private List<StoneTypeBean.StoneTypeItem> listypeBean = new ArrayList<>();
    private TextView tv_title;
    /**
     * Type sent to the server; the "sysType" extra overrides it only when non-empty.
     */
    private String sysType = "1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure while tinting the status bar is swallowed so the layout still loads.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_usercenter_select_xitongfenlei);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("sysType"))){
            sysType=getIntent().getStringExtra("sysType");
        }
        initUI();
    }

    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    private void initUI() {
        View iv_left = findViewById(R.id.iv_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_left.setOnClickListener(this);
        tv_title.setText("选择系统分类");

        listview=(ListView)findViewById(R.id.xitong_listview);

        getData();

    }



    /**
     * Posts sysType to queryStoneTypeOnly; a network error shows a retry toast.
     */
    public void getData() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("type",sysType);
        HTTPUtils1.postVolley(SelectXitongFenleiActivity.this, Constans.queryStoneTypeOnly, map, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showCustomToast(SelectXitongFenleiActivity.this, "加载失败，请重试");

            }

            @Override
            public void onResponse(String response) {
                try {
                    // org.json is used only to read "state"; a response that is not JSON or lacks
                    // "state" throws JSONException and shows the same retry toast.
                    JSONObject jsontemp = new JSONObject(response);
                    if (jsontemp.getBoolean("state")) {
                        StoneTypeBean stoneTypeBean = JSON.parseObject(response, StoneTypeBean.class);
                        // An empty category list sets no adapter, so the ListView stays blank and
                        // no message is shown.
                        if (stoneTypeBean!=null&&stoneTypeBean.getProType().size()>0){
                            listypeBean.addAll(stoneTypeBean.getProType());
                            // A new adapter is created and attached for each successful response
                            // instead of notifying an existing one.
                            typeAdapter=new TypeAdapter();
                            listview.setAdapter(typeAdapter);
                        }

                    }

                } catch (JSONException e) {
                    ToastUtils.showCustomToast(SelectXitongFenleiActivity.this, "加载失败，请重试");

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    /**
     * Adapter reading listypeBean directly; getItem and getItemId return fixed values.
     */
    class TypeAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return listypeBean.size();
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
            // A fresh row is inflated on every call and convertView is never reused.
            View view= getLayoutInflater().inflate(R.layout.activity_usercenter_select_fenlei,null);
            TextView tv_type_huati=(TextView)MyUtils.getViewFromVH(view,R.id.fenlei_type);
            ImageView img_type_huati=(ImageView)MyUtils.getViewFromVH(view,R.id.fenlei_img);
            LinearLayout rel_select=(LinearLayout)MyUtils.getViewFromVH(view,R.id.rel_select);

            tv_type_huati.setText("› "+listypeBean.get(position).getTpNm());
            // The "tpId" extra, when present, must be a decimal integer because it is parsed for
            // each row; the matching row gets the mark image and bg_color background, others are
            // reset to white.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("tpId"))&&Integer.parseInt(getIntent().getStringExtra("tpId"))==listypeBean.get(position).getTpId()){
                img_type_huati.setVisibility(View.VISIBLE);
                rel_select.setBackgroundColor(getResources().getColor(R.color.bg_color));
            }else {
                img_type_huati.setVisibility(View.GONE);
                rel_select.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
            }
            rel_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice goes into static fields, and no result is set before finishing.
                    Constans.sysTpnm=listypeBean.get(position).getTpNm();
                    Constans.sysTpid=listypeBean.get(position).getTpId()+"";
                    finish();
                }
            });
            return view;
        }
    }
}
