/*
 * Shows the area names passed in the arealist extra and returns the tapped one to the calling
 * screen. The tag extra chooses the result key, province or city, and the screen closes with
 * result code 1 after a choice.
 */
package com.stone.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.scb.scb126.R;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;

public class SelectAreaActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_usercenter_select_area);
        initUI();
    }


    /**
     * 沉浸式任务栏
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    private void initUI(){
        findViewById(R.id.imageView_selcetarea_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.listview_select_area);
        // A missing arealist extra gives null, which AreaAdapter treats as an empty list.
        listView.setAdapter(new AreaAdapter(getIntent().getStringArrayExtra("arealist")));
        //去掉分割线
        listView.setDivider(null);
    }

    class AreaAdapter extends BaseAdapter{
        private String[] area;
        AreaAdapter(String[] area){
            this.area = area;
        }
        @Override
        public int getCount() {
            // A null or empty array gives zero rows, so getView is never asked for a position.
            return area!=null && area.length>0?area.length:0;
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
            // Reuses the recycled row view when one is offered and inflates only for new rows.
            convertView = convertView == null?
                    getLayoutInflater().inflate(R.layout.list_lm_sj_tuijian, null):convertView;
            TextView tvsheng= (TextView) MyUtils.getViewFromVH(convertView,R.id.list_lm_sj_tuijian_dianhua);
            View lo= MyUtils.getViewFromVH(convertView,R.id.LinearLayout1);
            tvsheng.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tvsheng.setText(area[position]);
            lo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // tag is required here: province or city picks the extra name, and any other
                    // value returns an intent with no extra.
                    if (getIntent().getStringExtra("tag").equals("province")){
                        intent.putExtra("province",area[position]);
                    }else if (getIntent().getStringExtra("tag").equals("city")){
                        intent.putExtra("city", area[position]);
                    }
                    // Result code 1 rather than RESULT_OK, so callers check for 1.
                    setResult(1,intent);
                    finish();
                }
            });
            return convertView;
        }
    }
}
