/*
 * Lets the user turn custom ordering of the home menu columns on or off, and edit that order in a
 * list backed by `ChangeAdapter` with a drag handle on each row. The order is stored in
 * `SPrefUtils` as a comma-joined string under "menusort", and the switch state is stored under
 * "ismenusort" ("on" or "close") and "isOnResume" ("1" or "0"). On load, a stored order of 17 or
 * fewer names is used, and anything else falls back to the default 17 names. Leaving through the
 * back key or the left icon saves the list returned by `adapter.getDatas()` and starts
 * `MainActivity` with "panduan" set to "1".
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.scb.scb126.R;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.seldalix.MainActivity;

import java.util.ArrayList;

public class MenuSortActivity extends Activity {
    private Switch tv_menu;
    private ArrayList<String> itemList;
    private TextView menu_shuoming,tvtips;
    private ChangeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_menusort);
        init();
    }

    private void init() {
        final ListView menuListView = (ListView) findViewById(R.id.lv_test);
        menu_shuoming = (TextView) findViewById(R.id.tv_menu_shuoming);
        tvtips = (TextView) findViewById(R.id.tv_menu_tuodong);
        itemList = new ArrayList<>();
        if(!TextUtils.isEmpty(SPrefUtils.getString("menusort",""))){
            String menusort = SPrefUtils.getString("menusort","");
            // For example, "推荐,大理石" splits into two names and gives a two-row list.
            String[] split = menusort.split(",");
            // Only a stored list of at most 17 names (the full list below) is restored. A longer
            // list falls back to the default order below.
            if(split.length>17){
                itemList.add("推荐");
                itemList.add("大理石");
                itemList.add("花岗岩");
                itemList.add("人造石");
                itemList.add("市场");
                itemList.add("厂家");
                itemList.add("雕刻");
                itemList.add("特价");
                itemList.add("石库");
                itemList.add("VR");
                itemList.add("资讯");
                itemList.add("精装");
                itemList.add("机械");
                itemList.add("物流");
                itemList.add("展会");
                itemList.add("商圈");
                itemList.add("识图");
            }else{
                // A stored list shorter than the default is kept as-is, so names absent from it do
                // not come back.
                for(int i=0;i<split.length;i++){
                    itemList.add(split[i]);
                }
            }
        }else{
            // Used when nothing is stored, including after an empty list was saved by
            // `Array2String`.
            itemList.add("推荐");
            itemList.add("大理石");
            itemList.add("花岗岩");
            itemList.add("人造石");
            itemList.add("市场");
            itemList.add("厂家");
            itemList.add("雕刻");
            itemList.add("特价");
            itemList.add("石库");
            itemList.add("VR");
            itemList.add("资讯");
            itemList.add("精装");
            itemList.add("机械");
            itemList.add("物流");
            itemList.add("展会");
            itemList.add("商圈");
            itemList.add("识图");
        }

        adapter = new ChangeAdapter<>(this, R.layout.item_change, itemList, TitleViewHolder.class);
        menuListView.setAdapter(adapter);

        tv_menu = (Switch) findViewById(R.id.ismenusort);
        // Any value other than "on", including unset, is normalised to "close" and writes
        // "isOnResume" as "0".
        if(SPrefUtils.getString("ismenusort","").equals("on")){
            tv_menu.setChecked(true);
            menuListView.setVisibility(View.VISIBLE);
            SPrefUtils.setString("isOnResume","1");
            menu_shuoming.setText("系统将根据下面排序显示栏目");
            tvtips.setVisibility(View.VISIBLE);
            tvtips.setText("长按≡拖动");
        }else{
            SPrefUtils.setString("ismenusort", "close");
            SPrefUtils.setString("isOnResume","0");
            tv_menu.setChecked(false);
            menuListView.setVisibility(View.GONE);
            menu_shuoming.setText("如不开启,系统将自动选择栏目排序");
            tvtips.setVisibility(View.GONE);
        }
        // The listener is attached after the initial `setChecked`, so restoring the saved state
        // does not run it or write preferences again.
        tv_menu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    SPrefUtils.setString("ismenusort", "on");
                    SPrefUtils.setString("isOnResume","1");
                    menuListView.setVisibility(View.VISIBLE);
                    menu_shuoming.setText("系统将根据下面排序显示栏目");
                    tvtips.setVisibility(View.VISIBLE);
                    tvtips.setText("长按≡拖动");
                }else{
                    SPrefUtils.setString("ismenusort", "close");
                    SPrefUtils.setString("isOnResume","0");
                    menuListView.setVisibility(View.GONE);
                    menu_shuoming.setText("如不开启,系统将自动选择栏目排序");
                    tvtips.setVisibility(View.GONE);
                }
            }
        });
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is saved even when the switch is off, so it is ready if ordering is
                // turned on later.
                Array2String(adapter.getDatas());
                startActivity(new Intent(MenuSortActivity.this,MainActivity.class).putExtra("panduan","1"));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same exit path as the left icon; `finish` is used instead of the default back behaviour,
        // so `MainActivity` is always started again.
        Array2String(adapter.getDatas());
        startActivity(new Intent(MenuSortActivity.this,MainActivity.class).putExtra("panduan","1"));
        finish();
    }

    /**
     * Joins with commas and trims the trailing one. For example, [A, B] gives "A,B," and then
     * "A,B". A null or empty list stores "", which `init` treats as no saved order.
     */
    private void Array2String(ArrayList<String> datas) {
        String menu="";
        if(datas!=null && datas.size()>0){
            for (String str:datas)
                menu+=str+",";
            menu=menu.substring(0,menu.length()-1);
        }
        SPrefUtils.setString("menusort",menu);
    }
    //标题的Holder
    static class TitleViewHolder extends ChangeAdapter.CommonViewHolder<String> {

        private TextView titleTextView;
        private ImageView imageView;

        public TitleViewHolder(View itemView) {

            titleTextView = (TextView) itemView.findViewById(R.id.tv_title);
            imageView=(ImageView)itemView.findViewById(R.id.tv_drag_handler);
        }

        @Override
        public void setItem(String item) {

            titleTextView.setText(item);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            final SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);

        }
    }
}
