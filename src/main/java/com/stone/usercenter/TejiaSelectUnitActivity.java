/*
 * Lets the user pick a unit of measure from a fixed list of labels in a flow layout and returns
 * the choice to the caller. The caller's current unit arrives in the "unit" extra and is
 * highlighted. Tapping any label sends that label back in the "unit" extra with RESULT_OK and
 * closes the screen, while the back button closes it without setting a result.
 */
package com.stone.usercenter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.scb.scb126.R;
import com.stone.urtils.FlowLayout;
import com.stone.urtils.SystemStatusManager;

/**
 * 选择单位
 */
public class TejiaSelectUnitActivity extends Activity {
    private TextView tv_title;
    /**
     * Holds one tappable label per entry of unitList, added in array order.
     */
    private FlowLayout listview;
    // 单位分类
    private String[] unitList = new String[]{"平方米", "平方厘米", "平方英尺", "立方", "尊", "座", "张", "幅", "个", "根", "包", "本", "部", "打", "袋", "单", "刀", "吊", "顶", "对", "吨", "公斤", "公升", "罐", "毫米", "毫升", "盒", "架", "件", "节", "具", "卷", "卡", "棵", "颗", "克", "块", "款", "米", "厘米", "立方", "粒", "辆", "码", "枚", "面", "盆", "片",
                                                                            "票", "瓶", "千克", "升", "束", "双", "台", "套", "条", "桶", "头", "箱", "盏", "支", "只", "株", "组"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Status bar tinting is optional, so any failure is swallowed and the picker still opens.
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_usercenter_select_danwei);
        initUI();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            win.setAttributes(winParams);
            SystemStatusManager tintManager = new SystemStatusManager(TejiaSelectUnitActivity.this);
            // 激活状态栏
            tintManager.setStatusBarTintEnabled(true);
            // 设置一个颜色给系统栏
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    private void initUI() {
        findViewById(R.id.iv_left).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("选择单位");
        listview = (FlowLayout) findViewById(R.id.xitong_listview);
        for (int i = 0; i < unitList.length; i++) {
            final TextView mTextView = (TextView) getLayoutInflater().inflate(R.layout.activity_usercenter_tejia_unit, listview, false);
            final String str = unitList[i].toString();
            mTextView.setText(str);
            // Matching uses exact string equality. With no extra or an empty one, every label gets
            // the normal colour, and a unit that appears more than once in unitList has each copy
            // highlighted.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("unit"))) {
                if (str.equals(getIntent().getStringExtra("unit"))) {
                    mTextView.setTextColor(getResources().getColor(R.color.color_019952));
                } else {
                    mTextView.setTextColor(getResources().getColor(R.color.title_color));
                }
            } else {
                mTextView.setTextColor(getResources().getColor(R.color.title_color));
            }
            // str is captured per label, so each listener returns its own unit text.
            mTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("unit", str);
                    // Only this path sets a result; leaving through iv_left finishes with the
                    // default cancelled result.
                    TejiaSelectUnitActivity.this.setResult(RESULT_OK, intent);
                    finish();
                }
            });
            // Labels are added in array order, so the FlowLayout wraps them in the same order as
            // unitList.
            listview.addView(mTextView);
        }
    }
}
