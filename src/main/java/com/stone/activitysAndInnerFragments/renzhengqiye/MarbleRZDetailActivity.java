/*
 * Loads and shows the contact details of one certified entity. onCreate reads the launching
 * Intent's extras, and getData posts one request whose endpoint and id depend on typeInfo. The
 * response fills detail plus three string lists, then installs a one-row RecyclerView adapter
 * whose bind step nests three ListView adapters over those same lists. Tapping a phone row first
 * confirms login with a second request, then checks CALL_PHONE; if a permission prompt is needed,
 * the number waits in telNum until onRequestPermissionsResult, where request code 1 or 2 picks
 * ShouJiBoHao or DianHuaBoHao. Address rows that carry coordinates open daohangDialog when tapped.
 */
package com.stone.activitysAndInnerFragments.renzhengqiye;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.app.StoneApplication;
import com.stone.bean.RenZhengQiYeBean;
import com.stone.menu.LoginActivity;
import com.stone.menu.WebUrlActivity;
import com.stone.urtils.BoDaDialog;
import com.stone.urtils.Constans;
import com.stone.urtils.DaoHangDialog;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MarbleRZDetailActivity extends Activity {
    /**
     * Starts as an empty instance rather than null, and is replaced by the response's detail when
     * the reply's state is true; the adapters and daohangDialog read it directly.
     */
    private RenZhengQiYeBean.RenZhengQiYeBean_Detail detail = new RenZhengQiYeBean.RenZhengQiYeBean_Detail();
    /**
     * Sent as the request id for the 企业 and 商家 types; like wlId, it is 0 when the Intent lacks the
     * extra.
     */
    private int qiyeID;
    /**
     * Sent as the request id only when typeInfo is neither 企业 nor 商家.
     */
    private int wlId;
    /**
     * Handed by reference to ShouJiAdapter, so what the adapter shows is whatever this list holds
     * at bind time.
     */
    private ArrayList<String> mobileList = new ArrayList<>();
    private ArrayList<String> telList = new ArrayList<>();
    /**
     * Filled in step with telListsZuobiao: for each entry with a nonempty address, both lists get
     * one item, so position i names the same entry in both lists.
     */
    private ArrayList<String> addressList = new ArrayList<>();
    /**
     * Shown in place of any empty field, always paired with hint_color so empty values look
     * different from real ones.
     */
    private String noInfo = "未填写";
    /**
     * Holds the number from the last tapped phone row while a CALL_PHONE permission prompt is
     * open; it is reset to empty only after a grant.
     */
    private String telNum = "";
    private BoDaDialog boDaDialog;
    /**
     * Keeps the full TelList entries behind addressList so DiZhiAdapter can read the latitude and
     * longitude at the same position as the shown address.
     */
    private ArrayList<RenZhengQiYeBean.TelList> telListsZuobiao = new ArrayList<>();
    /**
     * getData calls equals on this value, so the launching Intent has to supply the typeInfo
     * extra.
     */
    private String typeInfo = "";
    private TextView tvTitle;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private LianxiAdapter lianxiAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while tinting the status bar is swallowed, so the layout is still set and
        // the screen still loads.
        try {
            setTranslucentStatus();
        } catch (Exception e) {

        }
        setContentView(R.layout.activity_marble_lianxi);

        qiyeID = getIntent().getIntExtra("qiyeId", 0);
        wlId = getIntent().getIntExtra("wlId", 0);
        typeInfo = getIntent().getStringExtra("typeInfo");
        boDaDialog = new BoDaDialog(this);
        initUI();
    }

    /**
     * On API 19 and above this adds the translucent status flag and tints the bar with top_bar
     * through SystemStatusManager; on older versions it does nothing.
     */
    private void setTranslucentStatus() {
        // 只有在Android4.4及以上版本才可以执行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            // 激活状态栏
            tintManager.setStatusBarTintEnabled(true);
            // 设置通知栏颜色
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    /**
     * Binds the back button and the list, then turns off refresh, load-more and overscroll, so the
     * SmartRefreshLayout only wraps the list, and starts the single fetch.
     */
    private void initUI() {
        tvTitle = findViewById(R.id.tv_rz_title);
        findViewById(R.id.rl_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView = findViewById(R.id.recyclerview);
        refreshLayout = findViewById(R.id.refreshlayout);
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        getData();
    }

    /**
     * Builds the POST parameters on top of MyUtils.getMap(): platform is always sent, and userId
     * only when a stored usrId exists, since -1 is the read default for a missing value. For
     * example, typeInfo "商家" with qiyeID 12 posts id "12" to queryWebAppScMarketRz, while any
     * value other than 企业 or 商家 posts wlId to queryWebAppLogisticsRz.
     */
    private void getData() {
        HashMap map = MyUtils.getMap();
        map.put("platform", "android");
        if (SPrefUtils.getInt("usrId", -1) != -1) {
            map.put("userId", "" + SPrefUtils.getInt("usrId", -1));
        }
        String zkUrl;
        if (typeInfo.equals("企业")) {
            zkUrl = Constans.queryWebAppMerchantRz;
            map.put("id", "" + qiyeID);
        } else if (typeInfo.equals("商家")) {
            zkUrl = Constans.queryWebAppScMarketRz;
            map.put("id", "" + qiyeID);
        } else {
            map.put("id", "" + wlId);
            zkUrl = Constans.queryWebAppLogisticsRz;
        }
        HTTPUtils1.postVolley(MarbleRZDetailActivity.this, zkUrl, map, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                // finishRefresh is called on both success and error, although refresh is disabled
                // in initUI.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                try {
                    // Parsing and binding share one try block; any Throwable here, such as bad
                    // JSON or a missing field, is dropped silently and leaves the screen without
                    // the contact row.
                    RenZhengQiYeBean renZhengQiYeBean = JSON.parseObject(s, RenZhengQiYeBean.class);
                    if (renZhengQiYeBean.getState()) {
                        detail = renZhengQiYeBean.getDetail();
                        // The 商家 type titles the screen with the market name; every other type
                        // uses the merchant name.
                        if (!typeInfo.equals("商家")) {
                            tvTitle.setText(detail.getMerchantNm());
                        } else {
                            tvTitle.setText(detail.getMarketNm());
                        }
                        // mobileList, telList and telListsZuobiao are cleared before refilling;
                        // addressList is not cleared here.
                        mobileList.clear();
                        telList.clear();
                        telListsZuobiao.clear();
                        // The bean's telList is itself a JSON string, so it is parsed a second
                        // time into TelList entries.
                        ArrayList<RenZhengQiYeBean.TelList> telLists = JSON.parseObject(renZhengQiYeBean.getTelList(), new TypeReference<ArrayList<RenZhengQiYeBean.TelList>>() {
                        });
                        // Each entry can add to up to three lists on its own: an entry with mobile
                        // "A", an empty tel and address "X" adds "A" to mobileList and "X" to
                        // addressList, and adds the entry itself to telListsZuobiao.
                        for (int i = 0; i < telLists.size(); i++) {
                            if (!TextUtils.isEmpty(telLists.get(i).getMobile())) {
                                mobileList.add(telLists.get(i).getMobile());
                            }
                            if (!TextUtils.isEmpty(telLists.get(i).getTel())) {
                                telList.add(telLists.get(i).getTel());
                            }
                            if (!TextUtils.isEmpty(telLists.get(i).getAddress())) {
                                addressList.add(telLists.get(i).getAddress());
                                telListsZuobiao.add(telLists.get(i));
                            }
                        }
                        // With no mobile entries at all, the detail's own tel, when filled,
                        // becomes the single mobile row.
                        if (mobileList.size() == 0 && !TextUtils.isEmpty(detail.getTel())) {
                            mobileList.add(detail.getTel());
                        }
                        // A new adapter and layout manager are installed on each successful
                        // response; the adapter takes no data and reads the activity fields when
                        // it binds.
                        lianxiAdapter = new LianxiAdapter(MarbleRZDetailActivity.this);
                        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(MarbleRZDetailActivity.this));
                        mRecyclerView.setAdapter(lianxiAdapter);
                        lianxiAdapter.notifyDataSetChanged();
                    }
                } catch (Throwable throwable) {

                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Request code 1 comes from ShouJiAdapter and leads to ShouJiBoHao, and code 2 comes from
     * DianHuaAdapter and leads to DianHuaBoHao. Both act on the telNum stored before the prompt.
     * When the grant fails, a toast is shown and telNum is left as it is; the next tap overwrites
     * it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {

            if (MyUtils.verifyPermissions(grantResults)) {
                if (!TextUtils.isEmpty(telNum)) {
                    boDaDialog.ShouJiBoHao(telNum);
                }
                telNum = "";
            } else {
                ToastUtils.showCustomToast(MarbleRZDetailActivity.this, "请打开电话权限");
            }
        }
        if (requestCode == 2) {

            if (MyUtils.verifyPermissions(grantResults)) {
                if (!TextUtils.isEmpty(telNum)) {
                    boDaDialog.DianHuaBoHao(telNum);
                }
                telNum = "";
            } else {
                ToastUtils.showCustomToast(MarbleRZDetailActivity.this, "请打开电话权限");
            }
        }
    }

    /**
     * Both coordinate strings go through Double.parseDouble, so text that is not a number throws
     * NumberFormatException. DiZhiAdapter only calls this when both strings are nonempty. The
     * dialog takes its title from the merchant name.
     */
    private void daohangDialog(String address, String longitude, String latitude) {
        DaoHangDialog daoHangDialog = new DaoHangDialog(MarbleRZDetailActivity.this, Double.parseDouble(longitude), Double.parseDouble(latitude), detail.getMerchantNm());
    }

    /**
     * getItemCount is fixed at 1, so this adapter draws a single card that holds every contact
     * field.
     */
    class LianxiAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        LianxiAdapter(Context context) {
            getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.marble_renzheng_lianxi, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Each text field follows one rule: a nonempty value is shown in content_color (the
         * website in color_019952), and an empty one is shown as noInfo in hint_color.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder holder1 = (ViewHolder) holder;
            if (!TextUtils.isEmpty(detail.getFax())) {
                holder1.chuazhen.setText(detail.getFax());
                holder1.chuazhen.setTextColor(getResources().getColor(R.color.content_color));
            } else {
                holder1.chuazhen.setText(noInfo);
                holder1.chuazhen.setTextColor(getResources().getColor(R.color.hint_color));
            }
            if (!TextUtils.isEmpty(detail.getRemo())) {
                holder1.tvRemo.setText(detail.getRemo());
                holder1.tvRemo.setTextColor(getResources().getColor(R.color.content_color));
            } else {
                holder1.tvRemo.setText(noInfo);
                holder1.tvRemo.setTextColor(getResources().getColor(R.color.hint_color));
            }

            if (!TextUtils.isEmpty(detail.getEmail())) {
                holder1.youxiang.setTextColor(getResources().getColor(R.color.content_color));
                holder1.youxiang.setText(detail.getEmail());
            } else {
                holder1.youxiang.setText(noInfo);
                holder1.youxiang.setTextColor(getResources().getColor(R.color.hint_color));
            }
            //textView_fragment_rezhengqiye_lianxi_wangzhi
            if (!TextUtils.isEmpty(detail.getUrl())) {
                holder1.wangzhi1.setText(detail.getUrl());
                holder1.wangzhi1.setTextColor(getResources().getColor(R.color.color_019952));
            } else {
                if (!TextUtils.isEmpty(detail.getWeburl())) {
                    holder1.wangzhi1.setText(detail.getWeburl());
                    holder1.wangzhi1.setTextColor(getResources().getColor(R.color.color_019952));
                } else {
                    holder1.wangzhi1.setText(noInfo);
                    holder1.wangzhi1.setTextColor(getResources().getColor(R.color.hint_color));
                }
            }
            holder1.wangzhi1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(detail.getWeburl())) {
                        Uri uri = Uri.parse("http://" + detail.getWeburl().toString());
                        Intent intent = new Intent(MarbleRZDetailActivity.this, WebUrlActivity.class);
                        intent.putExtra("webtitle", detail.getMerchantNm());
                        intent.putExtra("weburl", "" + uri);
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(detail.getUrl())) {
                        Uri uri = Uri.parse("http://" + detail.getUrl().toString());
                        Intent intent = new Intent(MarbleRZDetailActivity.this, WebUrlActivity.class);
                        intent.putExtra("webtitle", detail.getMerchantNm());
                        intent.putExtra("weburl", "" + uri);
                        startActivity(intent);
                    }
                }
            });

            //textView_fragment_rezhengqiye_lianxi_zhuyingchanpin

            if (!TextUtils.isEmpty(detail.getProduct())) {
                holder1.product.setText(detail.getProduct());
                holder1.product.setTextColor(getResources().getColor(R.color.content_color));
            } else {
                holder1.product.setText(noInfo);
                holder1.product.setTextColor(getResources().getColor(R.color.hint_color));
            }
            // The three nested adapters are rebuilt on every bind and get the activity's own list
            // objects and its shared boDaDialog.
            ShouJiAdapter shoujiAdapter = new ShouJiAdapter(boDaDialog, mobileList);
            holder1.shoujiListView.setAdapter(shoujiAdapter);

            DianHuaAdapter dianhuaAdapter = new DianHuaAdapter(boDaDialog, telList);
            holder1.dianhuaListView.setAdapter(dianhuaAdapter);

            DiZhiAdapter dizhiAdapter = new DiZhiAdapter(addressList);
            holder1.dizhiListView.setAdapter(dizhiAdapter);

            // The shop section is always hidden.
            holder1.llMendian.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        private class ViewHolder extends RecyclerView.ViewHolder {

            private TextView chuazhen;
            private TextView youxiang;
            private TextView wangzhi1;
            private TextView product;
            private TextView tvRemo;
            private ListView shoujiListView;
            private ListView dianhuaListView;
            private ListView dizhiListView;
            private LinearLayout llMendian;
            private ListView listViewMendian;

            public ViewHolder(View itemView) {
                super(itemView);

                chuazhen = itemView.findViewById(R.id.textView_fragment_rezhengqiye_lianxi_chuanzhen);
                youxiang = itemView.findViewById(R.id.textView_fragment_rezhengqiye_lianxi_youxiang);
                wangzhi1 = itemView.findViewById(R.id.textView_fragment_rezhengqiye_lianxi_wangzhi);
                product = itemView.findViewById(R.id.textView_fragment_rezhengqiye_lianxi_zhuyingchanpin);
                tvRemo = itemView.findViewById(R.id.tv_remo);
                shoujiListView = itemView.findViewById(R.id.listView_fragment_rezhengqiye_lianxi_shouji);
                dianhuaListView = itemView.findViewById(R.id.listView_fragment_rezhengqiye_lianxi_dianhua);
                dizhiListView = itemView.findViewById(R.id.listView_fragment_rezhengqiye_lianxi_dizhi);
                llMendian = itemView.findViewById(R.id.rz_mendian);
                listViewMendian = itemView.findViewById(R.id.listView_fragment_mendian);
            }
        }

    }

    /**
     * Lists mobile numbers; tapping one checks login, then permission, and then passes the number
     * to ShouJiBoHao.
     */
    class ShouJiAdapter extends BaseAdapter {
        private BoDaDialog boDaDialog;
        private ArrayList<String> SyshoujiList = new ArrayList<>();

        ShouJiAdapter(BoDaDialog boDaDialog1, ArrayList<String> shoujiList) {
            this.boDaDialog = boDaDialog1;
            SyshoujiList = shoujiList;
        }

        @Override
        public int getCount() {
            // Never reports fewer than one row, so an empty list still draws a single placeholder
            // row. Example: 0 numbers gives a count of 1, and 3 numbers gives 3.
            return SyshoujiList.size() >= 1 ? SyshoujiList.size() : 1;
        }

        @Override
        public Object getItem(int i) {
            return SyshoujiList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
            }
            final TextView textView = (TextView) MyUtils.getViewFromVH(view, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
            ImageView imageView = (ImageView) MyUtils.getViewFromVH(view, R.id.iV_fragment_rezhengqiye_lianxi_shouji);
            RelativeLayout rlPhone = (RelativeLayout) MyUtils.getViewFromVH(view, R.id.rl_qiye_shouji);
            // The placeholder row hides the call icon and gets no click listener.
            if (SyshoujiList.size() < 1) {
                textView.setText(noInfo);
                imageView.setVisibility(View.GONE);
                textView.setTextColor(getResources().getColor(R.color.hint_color));
            } else {
                imageView.setVisibility(View.VISIBLE);
                textView.setText(SyshoujiList.get(position));
                // The row click posts the stored token to Constans.islogin before any call. A true
                // state continues to the permission check, a false state shows a toast and opens
                // LoginActivity, and a network error does nothing.
                rlPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 先校验登录状态再拨号
                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        HTTPUtils1.postVolley(MarbleRZDetailActivity.this, Constans.islogin, map, new VolleyListener() {
                            @Override
                            public void onResponse(String s) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    if (jsonObject.getBoolean("state")) {
                                        // The number is read back from the row's own TextView,
                                        // which the final local lets the nested callback reach.
                                        telNum = textView.getText().toString();
                                        // Without CALL_PHONE, request code 1 is used so that
                                        // onRequestPermissionsResult picks ShouJiBoHao; with it,
                                        // the number goes to ShouJiBoHao at once.
                                        if (ContextCompat.checkSelfPermission(MarbleRZDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            String[] PERMISSION = {Manifest.permission.CALL_PHONE};
                                            ActivityCompat.requestPermissions(MarbleRZDetailActivity.this, PERMISSION, 1);
                                        } else {
                                            boDaDialog.ShouJiBoHao(telNum);
                                        }
                                    } else {
                                        ToastUtils.showCustomToast(StoneApplication.getInstance(), "请先登录");
                                        startActivity(new Intent(MarbleRZDetailActivity.this, LoginActivity.class));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError volleyError) {

                            }
                        });
                    }
                });
            }
            return view;
        }
    }

    /**
     * Works like ShouJiAdapter for landline numbers, with the same row layout. It differs in its
     * placeholder, which comes from R.string.noinfo, in using permission request code 2 and in
     * sending the number to DianHuaBoHao.
     */
    class DianHuaAdapter extends BaseAdapter {
        private BoDaDialog boDaDialog;
        private ArrayList<String> SydianhuaList = new ArrayList<>();

        DianHuaAdapter(BoDaDialog boDaDialog1, ArrayList<String> dianHuaList) {
            this.boDaDialog = boDaDialog1;
            SydianhuaList = dianHuaList;
        }

        @Override
        public int getCount() {
            // Like the mobile list, an empty landline list still reports one row, so the
            // placeholder is drawn.
            return SydianhuaList.size() >= 1 ? SydianhuaList.size() : 1;
        }

        @Override
        public Object getItem(int i) {
            return SydianhuaList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
            }
            final TextView textView = (TextView) MyUtils.getViewFromVH(view, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
            ImageView imageView = (ImageView) MyUtils.getViewFromVH(view, R.id.iV_fragment_rezhengqiye_lianxi_shouji);
            RelativeLayout rlPhone = (RelativeLayout) MyUtils.getViewFromVH(view, R.id.rl_qiye_shouji);
            if (SydianhuaList.size() < 1) {
                textView.setText(getString(R.string.noinfo));
                imageView.setVisibility(View.GONE);
                textView.setTextColor(getResources().getColor(R.color.hint_color));
            } else {
                imageView.setVisibility(View.VISIBLE);
                textView.setText(SydianhuaList.get(position));
                rlPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 先校验登录状态再拨号
                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        HTTPUtils1.postVolley(MarbleRZDetailActivity.this, Constans.islogin, map, new VolleyListener() {
                            @Override
                            public void onResponse(String s) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    if (jsonObject.getBoolean("state")) {
                                        telNum = textView.getText().toString();
                                        if (ContextCompat.checkSelfPermission(MarbleRZDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            String[] PERMISSION = {Manifest.permission.CALL_PHONE};
                                            // Code 2 marks this request as a landline one for
                                            // onRequestPermissionsResult.
                                            ActivityCompat.requestPermissions(MarbleRZDetailActivity.this, PERMISSION, 2);
                                        } else {
                                            boDaDialog.DianHuaBoHao(telNum);
                                        }
                                    } else {
                                        ToastUtils.showCustomToast(StoneApplication.getInstance(), "请先登录");
                                        startActivity(new Intent(MarbleRZDetailActivity.this, LoginActivity.class));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError volleyError) {

                            }
                        });
                    }
                });
            }
            return view;
        }
    }


    /**
     * Lists addresses; the row position is also used to index telListsZuobiao, which is filled
     * alongside addressList, to find that address's coordinates.
     */
    class DiZhiAdapter extends BaseAdapter {
        ArrayList<String> addressList;

        DiZhiAdapter(ArrayList<String> address) {
            addressList = address;
        }

        @Override
        public int getCount() {
            // An empty address list still reports one row so the noInfo placeholder shows.
            return addressList.size() >= 1 ? addressList.size() : 1;
        }

        @Override
        public Object getItem(int i) {
            return addressList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_dizhi, null);
            }
            TextView textView = (TextView) MyUtils.getViewFromVH(view, R.id.textView_fragment_rezhengqiye_lianxi_dizhi);
            LinearLayout llAddress = (LinearLayout) MyUtils.getViewFromVH(view, R.id.ll_address);
            if (addressList.size() < 1) {
                textView.setText(noInfo);
                textView.setTextColor(getResources().getColor(R.color.hint_color));
            } else {
                textView.setText(addressList.get(position));
                // Only an entry with both a latitude and a longitude is drawn in color_019952 and
                // made clickable; if either is empty, the address shows in content_color with no
                // listener set.
                if (TextUtils.isEmpty(telListsZuobiao.get(position).getLatitude()) || TextUtils.isEmpty(telListsZuobiao.get(position).getLongitude())) {
                    textView.setTextColor(getResources().getColor(R.color.content_color));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.color_019952));
                    llAddress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The final position is captured, so the coordinates and address are
                            // looked up in telListsZuobiao when the tap happens.
                            daohangDialog(telListsZuobiao.get(position).getAddress(), telListsZuobiao.get(position).getLongitude(), telListsZuobiao.get(position).getLatitude());
                        }
                    });
                }
            }

            return view;
        }

    }
}
