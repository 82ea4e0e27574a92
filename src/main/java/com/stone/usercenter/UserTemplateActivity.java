/*
 * Lets a merchant choose the template for their shop home page and then open that page. On
 * creation it posts the stored token to the template list endpoint, puts a local default entry
 * with id 0 first, and shows all entries in a grid whose adapter marks the entry matching
 * templateId. Tapping an entry checks a locally stored permission flag and, for server entries,
 * compares the app's version name with the entry's minimum version. It then asks for confirmation
 * in one reused dialog and posts the chosen id, and only a successful reply changes templateId and
 * redraws the grid. The submit row opens a page chosen by the merchant's type, and only type 2
 * receives templateId.
 */
package com.stone.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.putongqiye.UserPtPagerActivity;
import com.stone.bean.AppTemplateBean;
import com.stone.urtils.Constans;
import com.stone.urtils.MyGridView;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.BaseActvity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserTemplateActivity extends BaseActvity implements View.OnClickListener {
    private TextView tv_title;
    private MyGridView myGridView;
    private TextView tvTpis;
    private TemplateAdapter templateAdapter;
    /**
     * Starts at 0, the default entry's id. It is replaced by the merchant's saved template once
     * the list loads, and again when a tapped template is saved.
     */
    private int templateId = 0;
    /**
     * Rebuilt on each successful list response. Index 0 is always the local default entry and
     * server entries follow in server order, so grid positions and list indexes match.
     */
    private ArrayList<AppTemplateBean.AppTemplateList> templateList = new ArrayList<>();
    /**
     * Starts as an empty instance so onClick can read it before any response arrives. A successful
     * list response replaces it with the server's merchant.
     */
    private AppTemplateBean.Merchant merchant = new AppTemplateBean.Merchant();
    /**
     * Built once by tishiDialog and reused by every tipsDialog call. sfbhTv and dhhmTv are its
     * title and body text views, which each call rewrites.
     */
    private Dialog   bohaodlg;
    private TextView sfbhTv;
    private TextView dhhmTv;
    /**
     * Shown from the grid's click listener when the permission flag is not stored.
     */
    private ShengJiDialog shengJiDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while styling the status bar is swallowed, so the screen still opens with
        // the normal bar.
        try {
            setTranslucentStatus();

        } catch (Exception e) {
        }
        setContentView(R.layout.activity_usercenter_template);
        initUI();
    }

    private void initUI() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        tv_title = ((TextView) findViewById(R.id.tv_title));
        tv_title.setText("商铺主页设置");
        myGridView = (MyGridView) findViewById(R.id.gridview_template);
        tvTpis = (TextView) findViewById(R.id.tv_tips);
        findViewById(R.id.rl_tijiao).setOnClickListener(this);
        // initData only sends the request. The dialog below is built straight after, and the grid
        // gets its click listener only inside the response, so the dialog exists before any entry
        // can be tapped.
        initData();
        tishiDialog();
        shengJiDialog=new ShengJiDialog(this);
    }

    private void initData() {
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        HTTPUtils1.postVolley(this, Constans.queryAppTemplateList, map, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                try {
                    AppTemplateBean appTemplateBean = JSON.parseObject(s, AppTemplateBean.class);
                    // A false state only shows the server message; the grid keeps whatever it
                    // showed before.
                    if (appTemplateBean.getState()) {
                        ArrayList<AppTemplateBean.AppTemplateList> list = JSON.parseObject(appTemplateBean.getAppTemplateList(),
                                new TypeReference<ArrayList<AppTemplateBean.AppTemplateList>>() {
                                });
                        merchant = appTemplateBean.getMerchant();
                        // The adapter compares each entry's id with this value to place the check
                        // mark, so the saved template shows as selected.
                        templateId = merchant.getTemplateId();
                        // Clearing before adding keeps entries from doubling if the list arrives
                        // again.
                        templateList.clear();
                        /*添加默认*/
                        AppTemplateBean.AppTemplateList list1 = new AppTemplateBean.AppTemplateList();
                        list1.setId(0);
                        list1.setName("默认模板");
                        list1.setPic(Constans.url+"app/template.jpg");
                        list1.setAndroidVersion("不限");
                        templateList.add(list1);
                        if (list.size() > 0) {
                            templateList.addAll(list);
                        }
                        // A new adapter and click listener are installed on every successful
                        // response, both reading the shared templateList.
                        templateAdapter = new TemplateAdapter();
                        myGridView.setAdapter(templateAdapter);
                        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // A missing key yields -1 and is treated as no permission. Any
                                // other stored value, 0 included, lets the merchant choose.
                                if (SPrefUtils.getInt("appTemplate", -1) != -1) {
                                    // Kept local until the server accepts the change, so later
                                    // grid redraws and the rl_tijiao branch for tp 2 keep the
                                    // saved id if the change is rejected or cancelled.
                                    int tappedId = templateList.get(position).getId();
                                    // Position 0 is skipped because its version text is not a
                                    // number. For server entries an empty version counts as "0.00"
                                    // and never blocks. For example, app version "2.5" against
                                    // entry "3.0" gives 2.5 < 3.0, which shows the upgrade toast
                                    // and returns.
                                    if (position > 0) {
                                        if (Double.parseDouble(MyUtils.getAppVersionName()) < Double.parseDouble(TextUtils.isEmpty(templateList.get(position).getAndroidVersion()) ? "0.00" : templateList.get(position).getAndroidVersion())) {
                                            ToastUtils.showCustomToast(UserTemplateActivity.this, "当前版本太低,请升级石材宝app!");
                                            return;
                                        }
                                    }
                                    tipsDialog(tappedId, templateList.get(position).getName());
                                } else {
                                    shengJiDialog .VipDialog("暂无此<font color='#cc3333'><b>店铺模板权限</b></font>,是否升级!",3);
                                }
                            }
                        });
                    } else {
                        ToastUtils.showCustomToast(UserTemplateActivity.this, appTemplateBean.getMsg());
                    }
                } catch (Throwable t) {
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * 模板弹框
     */
    private void tishiDialog() {
        bohaodlg = new Dialog(this, R.style.mydlgstyle);

        View myview = this.getLayoutInflater().inflate(
                R.layout.alert_dialog, null);
        sfbhTv = (TextView) myview
                .findViewById(R.id.dangedaohang);
        dhhmTv = (TextView) myview
                .findViewById(R.id.dangedaohang_neirong);

        bohaodlg.setContentView(myview);
    }

    /**
     * The templateId parameter shadows the field. The field is written through the qualified this
     * only after the server accepts. s is the entry name shown in the prompt and the tips text.
     */
    private void tipsDialog(final int templateId, final String s) {
        sfbhTv.setText("提示:用户操作提醒?");
        dhhmTv.setText(Html.fromHtml("是否设置:<font color=#cc3333><b>" + s + "</b></font>为店铺模板"));
        dhhmTv.setGravity(Gravity.CENTER);
        // The confirm and cancel listeners are replaced on every call, so they always act on the
        // most recently tapped entry.
        bohaodlg.findViewById(
                R.id.dialog_daishangkexueyuan_queding).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        HashMap<String ,String >map= MyUtils.getMap();
                        map.put("templateId",templateId+"");
                        map.put("token", SPrefUtils.getToken());
                        HTTPUtils1.postVolley(UserTemplateActivity.this, Constans.updateAppTemplate, map, new VolleyListener() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject=new JSONObject(response);
                                    // With a false state the selection stays unchanged and only
                                    // the server message is shown.
                                    if(jsonObject.getBoolean("state")){
                                        tvTpis.setText("已选商铺："+ s);
                                        UserTemplateActivity.this.templateId = templateId;
                                        // The redraw moves the check mark, and getView rewrites
                                        // tvTpis again for the matching row.
                                        templateAdapter.notifyDataSetChanged();
                                    }
                                    ToastUtils.showCustomToast(UserTemplateActivity.this,jsonObject.getString("msg"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError volleyError) {

                            }
                        });
                        // The dialog closes as soon as the request is sent, without waiting for
                        // the reply.
                        bohaodlg.dismiss();
                    }
                });
        bohaodlg.findViewById(
                R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dhhmTv.setText("");
                        bohaodlg.dismiss();
                    }
                });
        bohaodlg.show();
    }
    /**
     * On KitKat and later this makes the status bar translucent and tints it with the top_bar
     * colour through SystemStatusManager.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            win.setAttributes(winParams);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    class TemplateAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return templateList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId are placeholders. The click listener reads templateList by
            // position directly instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates its own row view and does not use convertView.
            View view = getLayoutInflater().inflate(R.layout.item_app_template, null);
            TextView tv_template = ((TextView) MyUtils.getViewFromVH(view, R.id.tv_template));
            ImageView img_template = ((ImageView) MyUtils.getViewFromVH(view, R.id.img_template));
            TextView tv_version = ((TextView) MyUtils.getViewFromVH(view, R.id.tv_version));
            ImageView is_select = ((ImageView) MyUtils.getViewFromVH(view, R.id.is_select));
            // Sets a height-to-width ratio of 16:11, where the width is one third of the screen
            // width less 36dp, using integer division from left to right. For example, a width of
            // 1080 px with Dp2Px(36) at 108 gives 972 / 3 = 324, then 324 * 16 = 5184, then 5184 /
            // 11 = 471.
            img_template.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(36)) / 3 * 16 / 11;
            // The default entry's pic is already a full URL built from Constans.url. Server pics
            // are relative and are appended to Constans.templateurl, and a "+" follows their
            // version to show it is a minimum.
            if (position == 0) {
                Glide.with(UserTemplateActivity.this).load(templateList.get(position).getPic()).placeholder(R.color.img_loading).into(img_template);
                tv_version.setText("适用版本:不限");
            } else {
                Glide.with(UserTemplateActivity.this).load(Constans.templateurl + templateList.get(position).getPic()).placeholder(R.color.img_loading).into(img_template);
                tv_version.setText("适用版本:" + templateList.get(position).getAndroidVersion()+"+");
            }
            tv_template.setText(templateList.get(position).getName());
            // Drawing the matching row also updates the tips text, so the selection label follows
            // whichever row draws last with that id.
            if (templateId == templateList.get(position).getId()) {
                is_select.setVisibility(View.VISIBLE);
                tvTpis.setText("已选商铺：" + templateList.get(position).getName());
            } else {
                is_select.setVisibility(View.GONE);
            }
            return view;
        }
    }

    //重写dispatchTouchEvent
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger down, the keyboard is hidden when the focused view is an EditText and the
        // touch falls outside it. Normal dispatch then follows.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only for a focused EditText when the touch is outside its bounds. The
     * comparisons are strict, so a touch exactly on an edge counts as outside. For example, a
     * 300x80 box at (100,200) gives false for (150,250) and true for (50,250).
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_tijiao:
                int tp;
                // A positive merchant type wins. Otherwise the stored "tp" value is used, and 5
                // applies when nothing is stored.
                if (merchant.getTp() > 0) {
                    tp = merchant.getTp();
                } else {
                    tp = SPrefUtils.getInt("tp", 5);
                }
                int isRz = merchant.getIsRz();
                int idKey = merchant.getIdKey();
                // Only type 2 receives templateId. Types 3 and 4 receive 0, and any type outside 2
                // to 5 does nothing.
                if (tp == 2) {
                    MyUtils.startActivityWithParams(this, 2, idKey + "", isRz,templateId);
                } else if (tp == 3) {
                    MyUtils.startActivityWithParams(this, 3, idKey + "", isRz, 0);
                } else if (tp == 4) {
                    MyUtils.startActivityWithParams(this, 4, idKey + "", isRz, 0);
                } else if (tp == 5) {
                    Intent intent = new Intent(UserTemplateActivity.this, UserPtPagerActivity.class);
                    intent.putExtra("ptId", idKey + "");
                    startActivity(intent);
                }
                break;
        }
    }
}
