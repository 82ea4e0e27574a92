/*
 * Loads one company's contact details from the server and shows them as a single RecyclerView row
 * that holds nested ListViews for mobile numbers, landlines and addresses. Loading is lazy:
 * finishCreateView marks the view as prepared, and lazyLoad fetches only while the fragment is
 * both prepared and visible. The endpoint and id sent depend on the host activity's type. A
 * successful response refills the shared lists and the detail object, then installs a fresh
 * adapter. Tapping a phone row checks the login on the server, then stores the number in telNum
 * and, if needed, asks for CALL_PHONE. onRequestPermissionsResult reads telNum back by request
 * code. Tapping an address that has coordinates opens a navigation dialog.
 */
package com.stone.activitysAndInnerFragments.rzFragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.RecyclerViewNoBugLinearLayoutManager;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.activitysAndInnerFragments.renzhengqiye.FragmentrezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.app.StoneApplication;
import com.stone.base.LazyFragment;
import com.stone.bean.RenZhengQiYeBean;
import com.stone.menu.LoginActivity;
import com.stone.menu.WebUrlActivity;
import com.stone.urtils.BoDaDialog;
import com.stone.urtils.Constans;
import com.stone.urtils.DaoHangDialog;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RzLianXiFragment extends LazyFragment {
    private BoDaDialog boDaDialog;
    private View mLayout;
    private LianxiAdapter lianxiAdapter;
    /**
     * Starts as an empty detail and is replaced by the parsed response's detail on each successful
     * load. The adapter binding, the website click and daohangDialog all read whichever object is
     * current.
     */
    private RenZhengQiYeBean.RenZhengQiYeBean_Detail detail = new RenZhengQiYeBean.RenZhengQiYeBean_Detail();
    private RecyclerView mRecyclerView;
    /**
     * mobileList, telList and addressList are cleared and refilled in onResponse and handed by
     * reference to the list adapters. Those adapters therefore show whatever these lists hold when
     * they render.
     */
    private ArrayList<String> mobileList = new ArrayList<>();
    private ArrayList<String> telList = new ArrayList<>();
    private ArrayList<String> addressList = new ArrayList<>();
    /**
     * Placeholder text for any field or list that has no value; it is shown in the hint colour.
     */
    private String noInfo = "未填写";
    /**
     * qiyeID and wlId both come from the fragment arguments. getData sends only one of them as
     * "id", picked by the host activity type.
     */
    private int qiyeID;
    private int wlId;
    /**
     * Number waiting on a CALL_PHONE permission result. A phone-row click sets it and
     * onRequestPermissionsResult consumes it, clearing it after a grant.
     */
    private String telNum = "";
    /**
     * Holds only the entries that have a non-empty address, in the same order as addressList.
     * Index i in addressList therefore matches index i here, and DiZhiAdapter relies on that for
     * coordinates.
     */
    private ArrayList<RenZhengQiYeBean.TelList> telListsZuobiao = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once and mLayout is reused when the fragment's view is created
        // again.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_renzhengqiye_item, container, false);
        }
        // The ids are re-read from the arguments on every view creation, so a later getData uses
        // the current values.
        Bundle bundle = getArguments();
        qiyeID = bundle.getInt("qiyeID");
        wlId = bundle.getInt("wlId");
        // A reused mLayout may still be attached to the container from the previous view. A View
        // can have only one parent, so it is detached before being returned; otherwise adding it
        // again would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        // A new dialog helper is made for each view creation and passed to the phone adapters
        // built during binding.
        boDaDialog = new BoDaDialog(getContext());
        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerview);
        // Sets the flag before calling lazyLoad so the guard there can pass. If the fragment is
        // not visible yet, nothing loads until lazyLoad runs again later.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Both conditions are needed: the RecyclerView must have been found and the fragment must
        // be on screen.
        if (!isPrepared || !isVisible) {
            return;
        }
        getData();
        // Clearing the flag after the request is sent means later visibility changes do not
        // refetch. The next fetch happens only after finishCreateView runs again.
        isPrepared = false;
    }

    private void getData() {
        String url;
        HashMap<String, String> params = MyUtils.getMap();
        params.put("platform", "android");
        // -1 is the default returned when no user id is stored, so userId is sent only for a
        // stored id.
        if (SPrefUtils.getInt("usrId", -1) != -1) {
            params.put("userId", SPrefUtils.getInt("usrId", -1) + "");
        }

        // Endpoint choice: both merchant certification hosts use queryWebAppMerchantRz with
        // qiyeID. ShiChangQiYe uses queryWebAppScMarketRz with qiyeID. Any other host uses
        // queryWebAppLogisticsRz with wlId. For example, qiyeID 12 under ShiChangQiYe sends id=12
        // to the market endpoint.
        if ((activity instanceof FragmentrezhengActivity) || (activity instanceof MarblerezhengActivity)) {
            url = Constans.queryWebAppMerchantRz;
            params.put("id", "" + qiyeID);
        } else if (activity instanceof ShiChangQiYe) {
            url = Constans.queryWebAppScMarketRz;
            params.put("id", "" + qiyeID);

        } else {
            params.put("id", "" + wlId);
            url = Constans.queryWebAppLogisticsRz;
        }
        // The request is asynchronous; the views are touched only from onResponse after it
        // returns.
        HTTPUtils1.postVolley(getContext(), url, params, new VolleyListener() {
            @Override
            public void onResponse(String json) {
                try {
                    RenZhengQiYeBean bean = JSON.parseObject(json, RenZhengQiYeBean.class);
                    // A response whose state is false changes nothing, so the previous data and
                    // adapter stay in place.
                    if (bean.getState()) {
                        detail = bean.getDetail();
                        // The four lists are cleared before refilling so that a repeated load does
                        // not append duplicates.
                        mobileList.clear();
                        telList.clear();
                        telListsZuobiao.clear();
                        addressList.clear();
                        // The bean's telList is itself a JSON string, parsed here into TelList
                        // entries.
                        ArrayList<RenZhengQiYeBean.TelList> telLists = JSON.parseObject(bean.getTelList(), new TypeReference<ArrayList<RenZhengQiYeBean.TelList>>() {
                        });
                        // One entry can feed several lists. An entry with a mobile and an address
                        // but an empty tel adds to mobileList, addressList and telListsZuobiao.
                        // addressList and telListsZuobiao always grow together, which keeps their
                        // indexes aligned.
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

                        // When no entry had a mobile and the detail has a tel, that tel becomes
                        // the single mobile row. The mobile list then shows that number instead
                        // of the placeholder.
                        if (mobileList.size() == 0 && !TextUtils.isEmpty(detail.getTel())) {
                            mobileList.add(detail.getTel());
                        }
                        // The response can arrive after the host activity has closed. Returning
                        // here avoids building views for a finishing activity.
                        if (activity == null || activity.isFinishing()) return;
                        // A new adapter is built on every successful load, so its one row binds
                        // again from the freshly filled lists and detail.
                        lianxiAdapter = new LianxiAdapter(activity);
                        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
                        mRecyclerView.setAdapter(lianxiAdapter);
                        lianxiAdapter.notifyDataSetChanged();
                    }
                } catch (Throwable t) {
                }
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {
            }
        });
    }

    /**
     * Request code 1 comes from a mobile row and dials with ShouJiBoHao. Code 2 comes from a
     * landline row and dials with DianHuaBoHao. telNum is reset only after a grant; a denial shows
     * a toast and leaves telNum unchanged.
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
                ToastUtils.showCustomToast(getContext(), "请打开电话权限");
            }
        }
        if (requestCode == 2) {
            if (MyUtils.verifyPermissions(grantResults)) {
                if (!TextUtils.isEmpty(telNum)) {
                    boDaDialog.DianHuaBoHao(telNum);
                }
                telNum = "";
            } else {
                ToastUtils.showCustomToast(getContext(), "请打开电话权限");
            }
        }
    }


    /**
     * Single-row adapter; that one row shows every contact section at once.
     */
    class LianxiAdapter extends RecyclerView.Adapter {
        private LayoutInflater mLayoutInflater;

        LianxiAdapter(Context context) {
            mLayoutInflater = getLayoutInflater();
            mLayoutInflater = LayoutInflater.from(context);
        }

        /**
         * Returns the file's own ViewHolder, which onBindViewHolder casts back to.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_common_lianxi, parent, false));
        }

        @Override
        public int getItemCount() {
            // Always one row, whatever the list sizes; the per-list row counts live in the nested
            // ListView adapters.
            return 1;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Each text field follows the same pattern: a non-empty value in the content colour,
            // otherwise the noInfo placeholder in the hint colour.
            if (!TextUtils.isEmpty(detail.getFax())) {
                viewHolder.chuazhen.setText(detail.getFax());
                viewHolder.chuazhen.setTextColor(getResources().getColor(R.color.content_color));
            } else {
                viewHolder.chuazhen.setText(noInfo);
                viewHolder.chuazhen.setTextColor(getResources().getColor(R.color.hint_color));
            }

            if (!TextUtils.isEmpty(detail.getRemo())) {
                viewHolder.tvRemo.setText(detail.getRemo());
                viewHolder.tvRemo.setTextColor(getResources().getColor(R.color.content_color));
            } else {
                viewHolder.tvRemo.setText(noInfo);
                viewHolder.tvRemo.setTextColor(getResources().getColor(R.color.hint_color));
            }

            if (!TextUtils.isEmpty(detail.getEmail())) {
                viewHolder.youxiang.setTextColor(getResources().getColor(R.color.content_color));
                viewHolder.youxiang.setText(detail.getEmail());
            } else {
                viewHolder.youxiang.setText(noInfo);
                viewHolder.youxiang.setTextColor(getResources().getColor(R.color.hint_color));
            }

            // The shown text takes url first and falls back to weburl. The click handler below
            // checks weburl first. With both set, the text shows url while a tap opens weburl.
            if (!TextUtils.isEmpty(detail.getUrl())) {
                viewHolder.wangzhi1.setText(detail.getUrl());
                viewHolder.wangzhi1.setTextColor(getResources().getColor(R.color.color_019952));
            } else if (!TextUtils.isEmpty(detail.getWeburl())) {
                viewHolder.wangzhi1.setText(detail.getWeburl());
                viewHolder.wangzhi1.setTextColor(getResources().getColor(R.color.color_019952));
            } else {
                viewHolder.wangzhi1.setText(noInfo);
                viewHolder.wangzhi1.setTextColor(getResources().getColor(R.color.hint_color));
            }
            // The listener is attached even for the placeholder, but with both fields empty
            // neither branch runs, so a tap does nothing.
            viewHolder.wangzhi1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(detail.getWeburl())) {
                        Uri uri = Uri.parse("http://" + detail.getWeburl().toString());
                        Intent intent = new Intent(getContext(), WebUrlActivity.class);
                        intent.putExtra("webtitle", detail.getMerchantNm());
                        intent.putExtra("weburl", uri + "");
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(detail.getUrl())) {
                        Uri uri = Uri.parse("http://" + detail.getUrl().toString());
                        Intent intent = new Intent(getContext(), WebUrlActivity.class);
                        intent.putExtra("webtitle", detail.getMerchantNm());
                        intent.putExtra("weburl", uri + "");
                        startActivity(intent);
                    }
                }
            });
            if (!TextUtils.isEmpty(detail.getProduct())) {
                viewHolder.product.setText(detail.getProduct());
                viewHolder.product.setTextColor(getResources().getColor(R.color.content_color));
            } else {
                viewHolder.product.setText(noInfo);
                viewHolder.product.setTextColor(getResources().getColor(R.color.hint_color));
            }

            // New list adapters are made on every bind, each wrapping the fragment's shared lists
            // rather than copies.
            ShouJiAdapter shoujiAdapter = new ShouJiAdapter(boDaDialog, mobileList);
            viewHolder.shoujiListView.setAdapter(shoujiAdapter);

            DianHuaAdapter dianhuaAdapter = new DianHuaAdapter(boDaDialog, telList);
            viewHolder.dianhuaListView.setAdapter(dianhuaAdapter);

            DiZhiAdapter dizhiAdapter = new DiZhiAdapter(addressList);
            viewHolder.dizhiListView.setAdapter(dizhiAdapter);
            // The store section is hidden in every case; listViewMendian is looked up but not
            // filled here.
            viewHolder.llMendian.setVisibility(View.GONE);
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

            public ViewHolder(View view) {
                super(view);
                chuazhen = view.findViewById(R.id.textView_fragment_rezhengqiye_lianxi_chuanzhen);
                youxiang = view.findViewById(R.id.textView_fragment_rezhengqiye_lianxi_youxiang);
                wangzhi1 = view.findViewById(R.id.textView_fragment_rezhengqiye_lianxi_wangzhi);
                product = view.findViewById(R.id.textView_fragment_rezhengqiye_lianxi_zhuyingchanpin);
                tvRemo = view.findViewById(R.id.tv_remo);
                shoujiListView = view.findViewById(R.id.listView_fragment_rezhengqiye_lianxi_shouji);
                dianhuaListView = view.findViewById(R.id.listView_fragment_rezhengqiye_lianxi_dianhua);
                dizhiListView = view.findViewById(R.id.listView_fragment_rezhengqiye_lianxi_dizhi);
                llMendian = view.findViewById(R.id.rz_mendian);
                listViewMendian = view.findViewById(R.id.listView_fragment_mendian);
            }
        }
    }

    /**
     * Lists mobile numbers. Each row dials through a login check and a permission check, with
     * request code 1.
     */
    class ShouJiAdapter extends BaseAdapter {
        private BoDaDialog boDaDialog;
        private ArrayList<String> SyshoujiList = new ArrayList<>();

        ShouJiAdapter(BoDaDialog boDaDialog, ArrayList<String> shoujiList) {
            this.boDaDialog = boDaDialog;
            SyshoujiList = shoujiList;
        }

        @Override
        public int getCount() {
            // Returns at least one row so an empty list still shows the placeholder. A size of 0
            // gives 1 row and a size of 3 gives 3 rows.
            return SyshoujiList.size() >= 1 ? SyshoujiList.size() : 1;
        }

        @Override
        public Object getItem(int position) {
            return SyshoujiList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates only when no recycled row is given; the child views are then fetched
                // with MyUtils.getViewFromVH.
                convertView = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
            }
            final TextView textView = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
            ImageView ivCall = (ImageView) MyUtils.getViewFromVH(convertView, R.id.iV_fragment_rezhengqiye_lianxi_shouji);
            RelativeLayout rlShouji = (RelativeLayout) MyUtils.getViewFromVH(convertView, R.id.rl_qiye_shouji);

            // An empty list means this is the single placeholder row: the call icon is hidden and
            // no click listener is set.
            if (SyshoujiList.size() < 1) {
                textView.setText(noInfo);
                ivCall.setVisibility(View.GONE);
                textView.setTextColor(getResources().getColor(R.color.hint_color));
            } else {
                ivCall.setVisibility(View.VISIBLE);
                textView.setText(SyshoujiList.get(position));
                rlShouji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Before dialing, the stored token is posted to the login-check endpoint.
                        // A true "state" lets the dial proceed; false shows a toast and opens
                        // LoginActivity.
                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        HTTPUtils1.postVolley(getContext(), Constans.islogin, map, new VolleyListener() {
                            @Override
                            public void onResponse(String json) {
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    if (jsonObject.getBoolean("state")) {
                                        // The number comes from this row's TextView, which holds
                                        // SyshoujiList.get(position) set at bind time.
                                        telNum = textView.getText().toString();
                                        if (ContextCompat.checkSelfPermission(getContext(),
                                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
                                            // Request code 1 routes the result to ShouJiBoHao in
                                            // onRequestPermissionsResult, which reads telNum set
                                            // just above.
                                            requestPermissions(permissions, 1);
                                        } else {
                                            // Permission is already granted, so it dials at once,
                                            // and telNum is left set.
                                            boDaDialog.ShouJiBoHao(telNum);
                                        }
                                    } else {
                                        ToastUtils.showCustomToast(StoneApplication.getInstance(), "请先登录");
                                        startActivity(new Intent(getContext(), LoginActivity.class));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onErrorResponse(VolleyError arg0) {

                            }
                        });
                    }
                });
            }
            return convertView;
        }

    }

    /**
     * Same flow as ShouJiAdapter for landlines, but it dials with DianHuaBoHao and requests
     * permission with code 2.
     */
    class DianHuaAdapter extends BaseAdapter {
        private BoDaDialog boDaDialog;
        private ArrayList<String> SydianhuaList = new ArrayList<>();

        DianHuaAdapter(BoDaDialog boDaDialog, ArrayList<String> dianhuaList) {
            this.boDaDialog = boDaDialog;
            SydianhuaList = dianhuaList;
        }

        @Override
        public int getCount() {
            return SydianhuaList.size() >= 1 ? SydianhuaList.size() : 1;
        }

        @Override
        public Object getItem(int position) {
            return SydianhuaList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
            }
            final TextView textView = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
            ImageView ivCall = (ImageView) MyUtils.getViewFromVH(convertView, R.id.iV_fragment_rezhengqiye_lianxi_shouji);
            RelativeLayout rlShouji = (RelativeLayout) MyUtils.getViewFromVH(convertView, R.id.rl_qiye_shouji);
            if (SydianhuaList.size() < 1) {
                // The placeholder here comes from the R.string.noinfo resource rather than the
                // noInfo field.
                textView.setText(getString(R.string.noinfo));
                ivCall.setVisibility(View.GONE);
                textView.setTextColor(getResources().getColor(R.color.hint_color));
            } else {
                ivCall.setVisibility(View.VISIBLE);
                textView.setText(SydianhuaList.get(position));
                rlShouji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        HTTPUtils1.postVolley(getContext(), Constans.islogin, map, new VolleyListener() {
                            @Override
                            public void onResponse(String json) {
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    if (jsonObject.getBoolean("state")) {
                                        telNum = textView.getText().toString();
                                        if (ContextCompat.checkSelfPermission(getContext(),
                                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
                                            // Code 2 sends the permission result to the landline
                                            // branch of onRequestPermissionsResult.
                                            requestPermissions(permissions, 2);
                                        } else {
                                            boDaDialog.DianHuaBoHao(telNum);
                                        }
                                    } else {
                                        ToastUtils.showCustomToast(StoneApplication.getInstance(), "请先登录");
                                        startActivity(new Intent(getContext(), LoginActivity.class));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onErrorResponse(VolleyError arg0) {

                            }
                        });
                    }
                });
            }
            return convertView;
        }


    }

    /**
     * Lists addresses. Only rows whose matching telListsZuobiao entry has both coordinates can be
     * tapped for navigation.
     */
    class DiZhiAdapter extends BaseAdapter {
        ArrayList<String> addressList;

        DiZhiAdapter(ArrayList<String> addressList) {
            this.addressList = addressList;
        }

        @Override
        public int getCount() {
            // Same minimum of one row as the phone adapters, so an empty list shows the
            // placeholder.
            return addressList.size() >= 1 ? addressList.size() : 1;
        }

        @Override
        public Object getItem(int position) {
            return addressList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_dizhi, null);
            }
            TextView textView = (TextView) MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_dizhi);
            LinearLayout llAddress = (LinearLayout) MyUtils.getViewFromVH(convertView, R.id.ll_address);
            // In the placeholder row telListsZuobiao is not indexed, since it is empty whenever
            // addressList is.
            if (addressList.size() < 1) {
                textView.setText(noInfo);
                textView.setTextColor(getResources().getColor(R.color.hint_color));
            } else {
                // position indexes addressList and telListsZuobiao alike, relying on onResponse
                // adding to both at once.
                textView.setText(addressList.get(position));
                // An address is shown green and made tappable only when both latitude and
                // longitude are non-empty. Otherwise it is plain content text and any listener
                // left on a recycled row is cleared.
                if (TextUtils.isEmpty(telListsZuobiao.get(position).getLatitude())
                        || TextUtils.isEmpty(telListsZuobiao.get(position).getLongitude())) {
                    textView.setTextColor(getResources().getColor(R.color.content_color));
                    llAddress.setOnClickListener(null);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.color_019952));
                    llAddress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The address and coordinates are read from telListsZuobiao when the
                            // row is tapped, so they reflect the list contents at that moment.
                            daohangDialog(telListsZuobiao.get(position).getAddress(),
                                    telListsZuobiao.get(position).getLongitude(), telListsZuobiao.get(position).getLatitude());
                        }
                    });
                }

            }

            return convertView;
        }
    }

    /**
     * Both strings must parse as numbers, since Double.parseDouble throws NumberFormatException
     * otherwise. Longitude is passed before latitude, with the merchant name as the destination
     * label.
     */
    private void daohangDialog(String address, String longitude, String latitude) {
        new DaoHangDialog(getContext(), Double.parseDouble(longitude), Double.parseDouble(latitude), detail.getMerchantNm());
    }
}
