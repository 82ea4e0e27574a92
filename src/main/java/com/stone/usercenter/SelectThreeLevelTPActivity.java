/*
 * Lets a signed-in user pick merchant industry types from a three-level category tree and saves
 * the picks to the server. Each grid is fed by one list that the activity fills from the server:
 * tapping a type that has children requests the next level, and every tap also tries to add the
 * type to the selected list under a count limit stored in preferences. The first request loads the
 * top level and also returns the user's earlier picks, which seed the selected list. Submitting
 * posts the selected ids and closes the screen when the server accepts them.
 */
package com.stone.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.ThreeLevelBean;
import com.stone.menu.LoginActivity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectThreeLevelTPActivity extends Activity {


    private GridView gvLevel1, gvLevel2, gvLevel3, selectedGridView;
    private LinearLayout llLevel2, llLevel3;
    /**
     * Each level list is held by its TpAdapter for the life of the activity, so the code only
     * clears and refills it in place. Assigning a new list would leave the grid drawing the old
     * one.
     */
    private ArrayList<ThreeLevelBean.MerchantType> level1List = new ArrayList<>();
    private ArrayList<ThreeLevelBean.MerchantType> level2List = new ArrayList<>();
    private ArrayList<ThreeLevelBean.MerchantType> level3List = new ArrayList<>();
    /**
     * Holds the chosen types in the order they were added, starting with the picks saved on the
     * server. Its size is checked against the allType limit, and its tpIds are what submit sends.
     */
    private ArrayList<ThreeLevelBean.MerchantType> selectedList = new ArrayList<>();
    private TpAdapter tpAdapter1, tpAdapter2, tpAdapter3;
    private SelectedAdapter selectedAdapter;
    private RelativeLayout isshow1, isshow2, isshow3;
    private TextView tvShow1, tvShow2, tvShow3;
    private LinearLayout type1, type2, type3;
    private ScrollView scrollView;
    /**
     * Shown with the over-limit message whenever a tap is refused by the selection limit.
     */
    private ShengJiDialog shengJiDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any exception from tinting the status bar is ignored, so the screen still gets its
            // layout.
            setTranslucentStatus();// 版本4.4以上
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_usercenter_threelevel);
        initUI();
        // Id 0 with level 1 asks for the top level of the tree; the same reply also carries the
        // saved choices that seed selectedList.
        getData(0, 1);
        shengJiDialog = new ShengJiDialog(this);

    }

    private void initUI() {
        findViewById(R.id.imageview_activity_threelevel_fanhui).setOnClickListener(new View.OnClickListener() {
            //关闭当前界面
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.relativelayout_activity_threelevel_tijiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Integer> list = new ArrayList<>();
                for (int i = 0; i < selectedList.size(); i++) {
                    list.add(selectedList.get(i).getTpId());
                }
                // Example: selected tpIds 3, 17 and 42 give list.toString() "[3, 17, 42]", the
                // regex strips both brackets, and "3, 17, 42" is sent as menuid. An empty
                // selection sends an empty string.
                String result = list.toString().replaceAll("\\[|\\]", "");
                setTpList(result);
            }
        });
        scrollView = (ScrollView) findViewById(R.id.scrollview_threelevel);
        selectedGridView = (GridView) findViewById(R.id.gv_threelevel_selected);//已选
        isshow1 = (RelativeLayout) findViewById(R.id.isshow1);//收起一级
        isshow2 = (RelativeLayout) findViewById(R.id.isshow2);//收起二级
        isshow3 = (RelativeLayout) findViewById(R.id.isshow3);//收起三级
        tvShow1 = (TextView) findViewById(R.id.tv_show1);//一级
        tvShow2 = (TextView) findViewById(R.id.tv_show2);//二级
        tvShow3 = (TextView) findViewById(R.id.tv_show3);//三级
        type1 = (LinearLayout) findViewById(R.id.type1);//行业1
        type2 = (LinearLayout) findViewById(R.id.type2);//行业2
        type3 = (LinearLayout) findViewById(R.id.type3);//行业3

        // Each header toggles only its own panel and swaps its label between the expand and close
        // text to match the new state. The grid clicks below also set these panels and labels
        // directly.
        isshow1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type1.getVisibility() == View.VISIBLE) {
                    type1.setVisibility(View.GONE);
                    tvShow1.setText("展开");
                } else {
                    type1.setVisibility(View.VISIBLE);
                    tvShow1.setText("关闭");
                }
            }
        });
        isshow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type2.getVisibility() == View.VISIBLE) {
                    type2.setVisibility(View.GONE);
                    tvShow2.setText("展开");
                } else {
                    type2.setVisibility(View.VISIBLE);
                    tvShow2.setText("关闭");
                }
            }
        });
        isshow3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type3.getVisibility() == View.VISIBLE) {
                    type3.setVisibility(View.GONE);
                    tvShow3.setText("展开");
                } else {
                    type3.setVisibility(View.VISIBLE);
                    tvShow3.setText("关闭");
                }
            }
        });

        gvLevel1 = (GridView) findViewById(R.id.gv_level1);
        gvLevel2 = (GridView) findViewById(R.id.gv_level2);
        gvLevel3 = (GridView) findViewById(R.id.gv_level3);
        llLevel2 = (LinearLayout) findViewById(R.id.ll_level2);
        llLevel3 = (LinearLayout) findViewById(R.id.ll_level3);
        selectedAdapter = new SelectedAdapter();
        selectedGridView.setAdapter(selectedAdapter);
        tpAdapter1 = new TpAdapter(level1List);
        tpAdapter2 = new TpAdapter(level2List);
        tpAdapter3 = new TpAdapter(level3List);
        gvLevel1.setAdapter(tpAdapter1);
        gvLevel2.setAdapter(tpAdapter2);
        gvLevel3.setAdapter(tpAdapter3);
        // Removing by position works because SelectedAdapter draws selectedList in the same order.
        selectedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedList.remove(position);
                selectedAdapter.notifyDataSetChanged();
            }
        });
        gvLevel1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A type with children opens the next level and is still offered for selection
                // below, so parent types can be picked as well as leaves. Level 2 is not emptied
                // here and keeps its old entries until the reply replaces them. Level 3 is emptied
                // at once because its parent no longer applies.
                if (level1List.get(position).getIsCount() > 0) {//是否有下一级
                    getData(level1List.get(position).getTpId(), 2);
                    llLevel3.setVisibility(View.GONE);
                    level3List.clear();
                    llLevel2.setVisibility(View.VISIBLE);
                    type1.setVisibility(View.GONE);
                    type2.setVisibility(View.VISIBLE);
                    tvShow2.setText("关闭");
                    tvShow1.setText("展开");
                } else {
                    // A leaf hides and empties both deeper levels, so no grid is left showing
                    // children of an earlier tap.
                    llLevel2.setVisibility(View.GONE);
                    level2List.clear();
                    llLevel3.setVisibility(View.GONE);
                    level3List.clear();
                }

                // allType 0 means no limit, a positive value caps the number of picks, and any
                // other value, including the -1 default when the key is missing, always opens the
                // upgrade dialog. Example: with allType 2 and two picks held, a third tap fails
                // size < 2 and opens the dialog, even when the tapped type is already selected.
                if (SPrefUtils.getInt("allType", -1) == 0) {

                    if (!selectedList.contains(level1List.get(position))) {
                        selectedList.add(level1List.get(position));
                        selectedAdapter.notifyDataSetChanged();
                    }
                } else if (SPrefUtils.getInt("allType", -1) > 0
                        && selectedList.size() < SPrefUtils.getInt("allType", -1)) {//判断行业选择是否超过指定个数
                    if (!selectedList.contains(level1List.get(position))) {
                        selectedList.add(level1List.get(position));
                        selectedAdapter.notifyDataSetChanged();
                    }
                } else {
                    shengJiDialog.VipDialog("行业选择个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?", 1);
                }
            }
        });
        gvLevel2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Same flow one level down: children load into level 3, and all panels collapse
                // except the third.
                if (level2List.get(position).getIsCount() > 0) {//是否有下一级
                    getData(level2List.get(position).getTpId(), 3);
                    llLevel3.setVisibility(View.VISIBLE);
                    type1.setVisibility(View.GONE);
                    type2.setVisibility(View.GONE);
                    type3.setVisibility(View.VISIBLE);
                    tvShow3.setText("关闭");
                    tvShow2.setText("展开");
                    tvShow1.setText("展开");
                } else {
                    // A leaf at this level only empties and hides level 3; level 2 stays as it is.
                    llLevel3.setVisibility(View.GONE);
                    level3List.clear();

                }
                if (SPrefUtils.getInt("allType", -1) == 0) {

                    if (!selectedList.contains(level2List.get(position))) {
                        selectedList.add(level2List.get(position));
                        selectedAdapter.notifyDataSetChanged();
                    }
                } else if (SPrefUtils.getInt("allType", -1) > 0
                        && selectedList.size() < SPrefUtils.getInt("allType", -1)) {//判断行业选择是否超过指定个数
                    if (!selectedList.contains(level2List.get(position))) {
                        selectedList.add(level2List.get(position));
                        selectedAdapter.notifyDataSetChanged();
                    }
                } else {
                    shengJiDialog.VipDialog("行业选择个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?", 1);
                }
            }
        });
        gvLevel3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Level 3 has no further level, so a tap only runs the same limit and duplicate
                // checks as the other grids.
                if (SPrefUtils.getInt("allType", -1) == 0) {

                    if (!selectedList.contains(level3List.get(position))) {
                        selectedList.add(level3List.get(position));
                        selectedAdapter.notifyDataSetChanged();
                    }
                } else if (SPrefUtils.getInt("allType", -1) > 0
                        && selectedList.size() < SPrefUtils.getInt("allType", -1)) {//判断行业选择是否超过指定个数
                    if (!selectedList.contains(level3List.get(position))) {
                        selectedList.add(level3List.get(position));
                        selectedAdapter.notifyDataSetChanged();
                    }
                } else {
                    shengJiDialog.VipDialog("行业选择个数已超出限制范围,<font color='#cc3333'><b>是否升级</b></font>?", 1);
                }

            }
        });
    }

    /**
     * Posts the chosen ids. On success the activity closes; when the server returns the
     * login-required message, the login screen opens and this one stays. Both outcomes then show
     * the server message as a toast. Parse exceptions and network errors are dropped without any
     * feedback.
     */
    private void setTpList(String result) {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("menuid", result);
        HTTPUtils1.postVolley(this, Constans.operWebUserIndustry, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                if (null != response) {
                    try {
                        ThreeLevelBean threeLevelBean = JSON.parseObject(response, ThreeLevelBean.class);
                        if (threeLevelBean.getState()) {
                            finish();
                        } else {
                            if (threeLevelBean.getMsg().equals("请先登录系统")) {
                                startActivity(new Intent(SelectThreeLevelTPActivity.this, LoginActivity.class));
                            }
                        }
                        ToastUtils.showCustomToast(SelectThreeLevelTPActivity.this,threeLevelBean.getMsg());
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }


    /**
     * @param id    行业分类id
     * @param level 级别
     */
    private void getData(int id, final int level) {
        // isPid carries the parent id. The final level argument is captured by the callback and
        // decides which list the reply fills, so a reply goes to the level it was requested for,
        // whatever the user tapped in the meantime.
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("isPid", "" + id);
        HTTPUtils1.postVolley(this, Constans.queryWebUserIndustryOnly, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                try {
                    ThreeLevelBean threeLevelBean = JSON.parseObject(response, ThreeLevelBean.class);
                    // merchantType and menus arrive as JSON strings inside the reply and are
                    // parsed a second time into lists. Any exception here, or in the steps below,
                    // ends the callback through the empty catch.
                    ArrayList<ThreeLevelBean.MerchantType> merchantList = JSON.parseObject(threeLevelBean.getMerchantType(),
                            new TypeReference<ArrayList<ThreeLevelBean.MerchantType>>() {
                            });
                    ArrayList<ThreeLevelBean.MerchantType> menuList = JSON.parseObject(threeLevelBean.getMenus(),
                            new TypeReference<ArrayList<ThreeLevelBean.MerchantType>>() {
                            });
                    if (threeLevelBean.getState()) {
                        if (level == 1) {
                            level1List.clear();
                            level1List.addAll(merchantList);
                            // Saved picks are appended rather than replacing the list. Level 1 is
                            // only requested from onCreate, so this happens once per screen.
                            selectedList.addAll(menuList);
                            selectedAdapter.notifyDataSetChanged();
                            tpAdapter1.notifyDataSetChanged();
                        } else if (level == 2) {
                            level2List.clear();
                            level2List.addAll(merchantList);
                            tpAdapter2.notifyDataSetChanged();
                            // Scrolls to the bottom so the newly filled grid comes into view.
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);

                        } else if (level == 3) {
                            level3List.clear();
                            level3List.addAll(merchantList);
                            tpAdapter3.notifyDataSetChanged();
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);

                        }
                    } else {
                        // Unlike setTpList, a login-required reply here also closes this screen
                        // after opening the login screen.
                        if (threeLevelBean.getMsg().equals("请先登录系统")) {
                            startActivity(new Intent(SelectThreeLevelTPActivity.this, LoginActivity.class));
                            finish();
                        }
                        ToastUtils.showCustomToast(SelectThreeLevelTPActivity.this,threeLevelBean.getMsg());

                    }
                } catch (Throwable e) {
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });


    }

    /**
     * Draws one name cell for each entry of the list it was given. getItem and getItemId return
     * fixed values because the click handlers index the activity's lists directly by position.
     */
    class TpAdapter extends BaseAdapter {
        private ArrayList<ThreeLevelBean.MerchantType> arrayList;

        TpAdapter(ArrayList<ThreeLevelBean.MerchantType> arrayList) {
            this.arrayList = arrayList;
        }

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
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated only when no recycled view is passed in; a reused row just
                // gets a new label below.
                convertView = getLayoutInflater().inflate(R.layout.activity_usercenter_threelevel_item, null);
            }
            TextView textView = (TextView) MyUtils.getViewFromVH(convertView, R.id.search_listview);
            textView.setText(arrayList.get(position).getTpNm());
            return convertView;
        }
    }

    /**
     * Reads selectedList straight from the activity instead of keeping a copy, so any change to
     * that list followed by notifyDataSetChanged is shown.
     */
    class SelectedAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return selectedList.size();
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
                convertView = getLayoutInflater().inflate(R.layout.item_threelevel, null);
            }
            TextView textView = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_threelevel);
            textView.setText(selectedList.get(position).getTpNm());
            return convertView;

        }
    }

    private void setTranslucentStatus() {
        // The translucent flag is only set on API 19 and above; older versions keep the default
        // status bar. SystemStatusManager then tints the status bar with the top_bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

}
