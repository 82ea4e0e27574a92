/*
 * Lets the user pick a topic category for a post. On creation it sends a POST with the stored
 * token to the category-list endpoint and appends each returned item to a list shown through the
 * inner ListView adapter. The category whose id equals the incoming "tpid" extra is marked with a
 * visible icon and a grey background. Tapping any row returns that category's id as an int extra
 * "tpid" and its name as "tpnm" with result code 99, then finishes.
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
import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.ShiCaiQuanTypeBean;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.BaseActvity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SelectStoneCircleType extends BaseActvity implements View.OnClickListener {

    private ListView lv_type;
    private TypeAdapter typeAdp;
    private TextView tv_mingcheng;
    private List<ShiCaiQuanTypeBean.ShiCaiQuanTypeItem> listypeBean = new ArrayList<ShiCaiQuanTypeBean.ShiCaiQuanTypeItem>();
    /**
     * A value of 0 means nothing is preselected, because a row is highlighted only when tpid is
     * above zero.
     */
    private int tpid = 0;
    private String tpNm = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTranslucentStatus();
        } catch (Exception e1) {

        }
        setContentView(R.layout.select_stonecircle_type);
        initViews();

        // The "tpid" extra must be a decimal string, since Integer.parseInt throws on a missing or
        // non-numeric value. Rows read tpid when they are drawn, after the request answers, so the
        // parsed value is what drives the highlight.
        tpid = Integer.parseInt(getIntent().getStringExtra("tpid"));
    }

    private void initViews() {
        findViewById(R.id.imageView_topic_details_fanhui).setOnClickListener(this);
        lv_type = findViewById(R.id.type_listview);
        tv_mingcheng = findViewById(R.id.textview_fragment_topic_details_mingcheng);
        tv_mingcheng.setText("选择类别");

        initData();
    }

    private void initData() {
        HashMap<String, String> params = MyUtils.getMap();
        params.put("token", SPrefUtils.getToken());
        HTTPUtils1.postVolley(SelectStoneCircleType.this, Constans.queryWebTopicTypeLs, params, new VolleyListener() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // When "state" is false, the list stays empty and nothing is shown to the user.
                    boolean state = jsonObject.getBoolean("state");
                    // When "state" is false, the list stays empty and no adapter is attached.
                    if (state) {
                        // Any exception while parsing, including a missing "state" key or a null
                        // list, lands in the catch and shows the same failure toast as a network
                        // error.
                        ShiCaiQuanTypeBean typebean = JSON.parseObject(response, ShiCaiQuanTypeBean.class);
                        if (typebean != null && typebean.getList().size() > 0) {
                            listypeBean.addAll(typebean.getList());
                        }
                        // The adapter is created on the first successful response; a later one
                        // appends to the same list and only refreshes it.
                        if (typeAdp == null) {
                            typeAdp = new TypeAdapter();
                            lv_type.setAdapter(typeAdp);
                        } else {
                            typeAdp.notifyDataSetChanged();
                        }

                    }
                } catch (Exception e) {
                    ToastUtils.showCustomToast(SelectStoneCircleType.this, "加载失败，请稍后重试");
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showCustomToast(SelectStoneCircleType.this, "加载失败，请稍后重试");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_topic_details_fanhui:
                finish();
                break;

            default:
                break;
        }
    }

    class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listypeBean.size();
        }

        @Override
        public Object getItem(int position) {
            return listypeBean.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row is inflated anew and convertView is not reused, so the highlight and the
            // click listener are always set fresh for that position.
            convertView = getLayoutInflater().inflate(R.layout.simple_huati_textview, null);
            TextView huatiType = convertView.findViewById(R.id.huati_type);
            ImageView img = convertView.findViewById(R.id.img);
            RelativeLayout rel_select = convertView.findViewById(R.id.rel_select);
            final ShiCaiQuanTypeBean.ShiCaiQuanTypeItem shiCaiQuanTypeItem = listypeBean.get(position);
            huatiType.setText("› " + shiCaiQuanTypeItem.getTpNm());

            if (shiCaiQuanTypeItem.getTpId() == tpid && tpid > 0) {
                img.setVisibility(View.VISIBLE);
                rel_select.setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
            } else {
                img.setVisibility(View.GONE);
                rel_select.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
            }

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The id is returned as an int, while it arrived as a string extra, so the
                    // caller must read it with getIntExtra.
                    tpid = shiCaiQuanTypeItem.getTpId();
                    tpNm = shiCaiQuanTypeItem.getTpNm();
                    Intent data = new Intent();
                    data.putExtra("tpid", tpid);
                    data.putExtra("tpnm", tpNm);
                    setResult(99, data);
                    finish();
                }
            });
            return convertView;
        }

    }


    /**
     * On API 19 and above the status bar is made translucent and tinted with the top_bar colour.
     * onCreate ignores exceptions from here so the layout still loads.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

}
