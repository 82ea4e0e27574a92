/*
 * Shows a merchant's or market's contact details (fax, email, website, mobile numbers, landline
 * numbers and addresses) inside a lazily loaded fragment. The arguments pick the id sent to the
 * server: tpId 3 or 6 sends marketId, any other tpId sends the merchant id. finishCreateView binds
 * the views and calls getData, which posts the query, splits the returned contact entries into the
 * shared lists and calls setData to fill the text views and the three list adapters. Tapping a
 * number first checks login on the server, then either dials through BoDaDialog or requests
 * CALL_PHONE and finishes the call in onRequestPermissionsResult, with telNum carrying the number
 * between the two. Tapping an address with coordinates passes it to DaoHangDialog.
 */
package com.stone.conversion;

import android.Manifest;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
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

public class MyTellInfoFragment extends LazyFragment {

    private LinearLayout linearLayout;
    private TextView chuazhen;
    private TextView youxiang;
    private TextView wangzhi1;
    private ListView shoujiListView;
    private ListView dianhuaListView;
    private ListView dizhiListView;
    private String qiyeID = "";
    private View mLayout;
    /**
     * Placeholder text shown in hint colour wherever a field or list is empty.
     */
    private String noInfo = "未填写";
    /**
     * Number waiting for the CALL_PHONE permission result; it is set before the request and
     * cleared once a granted result has used it.
     */
    private String telNum = "";

    /**
     * Starts as an empty bean and is replaced by each successful response; the website click
     * listener reads it at click time, so it always sees the latest response.
     */
    private RenZhengQiYeBean.RenZhengQiYeBean_Detail detail = new RenZhengQiYeBean.RenZhengQiYeBean_Detail();

    private ArrayList<String> mobileList = new ArrayList<>();
    private ArrayList<String> telList = new ArrayList<>();
    private ArrayList<String> addressList = new ArrayList<>();
    /**
     * Holds the full entry for each address kept in addressList, in the same order, so
     * DiZhiAdapter can look up coordinates by row position.
     */
    private ArrayList<RenZhengQiYeBean.TelList> telListsZuobiao = new ArrayList<>();
    private BoDaDialog boDaDialog;
    private int marketId;
    private int tpId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across calls, so a recreated view reuses the same widgets
        // and the lists already bound to them.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_conversition_lianxi, container, false);
        }
        Bundle bundle = getArguments();
        tpId = bundle.getInt("tpId");
        // For tpId 3 or 6 qiyeID stays "", and getData sends that as merchantId alongside the real
        // marketId.
        if (tpId == 3 || tpId == 6) {
            marketId = bundle.getInt("marketId", 0);
        } else {
            qiyeID = bundle.getString("qiyeID");
        }
        // A cached layout can still be attached to the container from the previous creation, and
        // adding a view that already has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        // A new BoDaDialog is made on every call; setData passes the current one to the phone
        // adapters.
        boDaDialog = new BoDaDialog(getContext());

        return mLayout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        linearLayout = (LinearLayout) mLayout.findViewById(R.id.linearlayout);
        chuazhen = (TextView) mLayout.findViewById(R.id.textView_fragment_rezhengqiye_lianxi_chuanzhen);
        youxiang = (TextView) mLayout.findViewById(R.id.textView_fragment_rezhengqiye_lianxi_youxiang);
        wangzhi1 = (TextView) mLayout.findViewById(R.id.textView_fragment_rezhengqiye_lianxi_wangzhi);
        shoujiListView = (ListView) mLayout.findViewById(R.id.listView_fragment_rezhengqiye_lianxi_shouji);
        dianhuaListView = (ListView) mLayout.findViewById(R.id.listView_fragment_rezhengqiye_lianxi_dianhua);
        dizhiListView = (ListView) mLayout.findViewById(R.id.listView_fragment_rezhengqiye_lianxi_dizhi);
        // Marks the views as bound so lazyLoad may fetch; getData runs here every time, whether or
        // not the fragment is visible yet.
        isPrepared = true;
        getData();
    }

    @Override
    protected void lazyLoad() {
        // Both inherited flags must be set; after one fetch isPrepared is cleared, so later
        // visibility changes do not fetch again until finishCreateView runs again.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            getData();
            isPrepared = false;
        }
    }

    private void getData() {
        final HashMap<String, String> map = MyUtils.getMap();
        map.put("platform", "android");
        // marketId is sent as "0" unless tpId is 3 or 6, mirroring how onCreateView chose which
        // argument to read.
        if (tpId == 3 || tpId == 6) {
            map.put("marketId", marketId + "");
        } else {
            map.put("marketId", "0");
        }
        map.put("merchantId", qiyeID);
        // Failures reach onErrorResponse, which does nothing, so the contact block keeps its
        // previous state and no message is shown.
        HTTPUtils1.postVolley(getContext(), Constans.queryWebAppUserContact, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                RenZhengQiYeBean RZQY = JSON.parseObject(response, RenZhengQiYeBean.class);
                // Only a true state changes anything; the lists are cleared before refilling so a
                // repeated fetch does not duplicate rows.
                if (RZQY.getState()) {
                    detail = RZQY.getDetail();
                    mobileList.clear();
                    telList.clear();
                    addressList.clear();
                    telListsZuobiao.clear();

                    // The telList field is itself a JSON array string, so it is parsed a second
                    // time into TelList entries.
                    ArrayList<RenZhengQiYeBean.TelList> list = JSON.parseObject(RZQY.getTelList(), new TypeReference<ArrayList<RenZhengQiYeBean.TelList>>() {
                    });
                    // One entry can feed several lists. Example: entries {mobile A, address X},
                    // {tel B}, {address Y} give mobileList [A], telList [B], addressList [X, Y]
                    // and telListsZuobiao [entry 0, entry 2], so address row 1 maps to entry 2.
                    for (int i = 0; i < list.size(); i++) {
                        if (!TextUtils.isEmpty(list.get(i).getMobile())) {
                            mobileList.add(list.get(i).getMobile());
                        }
                        if (!TextUtils.isEmpty(list.get(i).getTel())) {
                            telList.add(list.get(i).getTel());
                        }
                        if (!TextUtils.isEmpty(list.get(i).getAddress())) {
                            addressList.add(list.get(i).getAddress());
                            telListsZuobiao.add(list.get(i));
                        }
                    }

                    // With no mobile entries the merchant's detail tel is used, whatever its
                    // value, so after a successful response mobileList always has at least one
                    // item.
                    if (mobileList.size() == 0) {
                        mobileList.add(detail.getTel());
                    }
                    setData();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    private void setData() {
        // The container is made visible only here, so it appears only after a successful response.
        linearLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(detail.getFax())) {
            chuazhen.setText(detail.getFax());
            chuazhen.setTextColor(getResources().getColor(R.color.content_color));
        } else {
            chuazhen.setText(noInfo);
            chuazhen.setTextColor(getResources().getColor(R.color.hint_color));
        }

        if (!TextUtils.isEmpty(detail.getEmail())) {
            youxiang.setTextColor(getResources().getColor(R.color.content_color));
            youxiang.setText(detail.getEmail());
        } else {
            youxiang.setText(noInfo);
            youxiang.setTextColor(getResources().getColor(R.color.hint_color));
        }

        // The displayed site prefers url and falls back to weburl, while the click handler below
        // prefers weburl; when both are set the page opened can differ from the text shown.
        if (!TextUtils.isEmpty(detail.getUrl())) {
            wangzhi1.setText(detail.getUrl());
            wangzhi1.setTextColor(getResources().getColor(R.color.color_019952));
        } else {
            if (!TextUtils.isEmpty(detail.getWeburl())) {
                wangzhi1.setText(detail.getWeburl());
                wangzhi1.setTextColor(getResources().getColor(R.color.color_019952));
            } else {
                wangzhi1.setText(noInfo);
                wangzhi1.setTextColor(getResources().getColor(R.color.hint_color));
            }
        }

        // The listener is attached even when the placeholder is shown; with both url fields empty
        // a click does nothing.
        wangzhi1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(detail.getWeburl())) {
                    if (!TextUtils.isEmpty(detail.getUrl())) {
                        Uri uri = Uri.parse("http://" + detail.getUrl().toString());
                        Intent intent = new Intent(getContext(), WebUrlActivity.class);
                        intent.putExtra("webtitle", detail.getMerchantNm());
                        intent.putExtra("weburl", uri + "");
                        startActivity(intent);
                    }
                } else {
                    Uri uri = Uri.parse("http://" + detail.getWeburl().toString());
                    Intent intent = new Intent(getContext(), WebUrlActivity.class);
                    intent.putExtra("webtitle", detail.getMerchantNm());
                    intent.putExtra("weburl", uri + "");
                    startActivity(intent);
                }

            }
        });

        // The adapters get the lists themselves, not copies, so the next getData clears the data
        // behind the current adapters before setData builds new ones.
        ShouJiAdapter shoujiAdapter = new ShouJiAdapter(boDaDialog, mobileList);
        shoujiListView.setAdapter(shoujiAdapter);
        DianHuaAdapter dianhuaAdapter = new DianHuaAdapter(boDaDialog, telList);
        dianhuaListView.setAdapter(dianhuaAdapter);
        DiZhiAdapter dizhiAdapter = new DiZhiAdapter(addressList);
        dizhiListView.setAdapter(dizhiAdapter);
    }

    /**
     * 联系方式-手机
     */
    class ShouJiAdapter extends BaseAdapter {
        /**
         * Replaced by the list passed to the constructor, so the initial empty list is never used.
         */
        private ArrayList<String> SyshoujiList = new ArrayList<>();
        private BoDaDialog boDaDialog;

        ShouJiAdapter(BoDaDialog boDaDialog, ArrayList<String> list) {
            this.boDaDialog = boDaDialog;
            this.SyshoujiList = list;
        }

        /**
         * Never returns less than 1, so an empty list still shows one placeholder row.
         */
        public int getCount() {
            if (SyshoujiList.size() >= 1) {
                return SyshoujiList.size();
            } else {
                return 1;
            }
        }

        public Object getItem(int i) {
            return SyshoujiList.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled by the ListView, so a reused row keeps whatever listener and
            // visibility an earlier bind gave it unless changed below.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
            }
            final TextView textView = MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
            ImageView mIV = MyUtils.getViewFromVH(convertView, R.id.iV_fragment_rezhengqiye_lianxi_shouji);
            RelativeLayout mRL = MyUtils.getViewFromVH(convertView, R.id.rl_qiye_shouji);

            // The placeholder row hides the call icon and gets no click listener in this branch.
            if (SyshoujiList.size() < 1) {
                textView.setText(noInfo);
                mIV.setVisibility(View.GONE);
                textView.setTextColor(getResources().getColor(R.color.hint_color));
            } else {
                mIV.setVisibility(View.VISIBLE);
                textView.setText(SyshoujiList.get(position));
                // A tap first asks the server whether the stored token is still logged in; only
                // then is a call started.
                mRL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        HTTPUtils1.postVolley(getContext(), Constans.islogin, map, new VolleyListener() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    boolean state = jsonObject.getBoolean("state");
                                    if (state) {
                                        // The number is read back from the row's text and kept in
                                        // the field, because a permission request finishes later
                                        // in onRequestPermissionsResult, where only the field is
                                        // available.
                                        telNum = textView.getText().toString();
                                        //动态申请权限
                                        int CallPhone = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE);
                                        if (CallPhone != PackageManager.PERMISSION_GRANTED) {
                                            //没权限，动态申请权限
                                            String[] permissions = {Manifest.permission.CALL_PHONE};
                                            // Request code 1 tells onRequestPermissionsResult to
                                            // finish with ShouJiBoHao rather than DianHuaBoHao.
                                            requestPermissions(permissions, 1);
                                        } else {
                                            //已有权限，继续拨打电话
                                            boDaDialog.ShouJiBoHao(telNum);
                                        }
                                    } else {
                                        // A false state shows the login prompt and opens
                                        // LoginActivity; no call is attempted.
                                        ToastUtils.showCustomToast(StoneApplication.getInstance(), "请先登录");
                                        startActivity(new Intent(getContext(), LoginActivity.class));
                                    }
                                } catch (JSONException e) {
                                    // A response that is not JSON or lacks a boolean "state" is
                                    // only logged, so the tap has no visible effect.
                                    e.printStackTrace();
                                }
                            }

                            // Network failures of the login check are ignored silently.
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {

                            }
                        });
                    }
                });
            }
            return convertView;
        }

    }


    /**
     * 联系方式-电话
     */
    class DianHuaAdapter extends BaseAdapter {
        /**
         * Same pattern as ShouJiAdapter, and it reuses the mobile row layout; the constructor
         * replaces this initial list.
         */
        private ArrayList<String> SydianhuaList = new ArrayList<>();
        private BoDaDialog boDaDialog;

        DianHuaAdapter(BoDaDialog boDaDialog, ArrayList<String> list) {
            this.boDaDialog = boDaDialog;
            this.SydianhuaList = list;
        }

        public int getCount() {
            if (SydianhuaList.size() >= 1) {
                return SydianhuaList.size();
            } else {
                return 1;
            }
        }

        public Object getItem(int i) {
            return SydianhuaList.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_shouji, null);
            }
            final TextView textView = MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_shouji);
            ImageView mIV = MyUtils.getViewFromVH(convertView, R.id.iV_fragment_rezhengqiye_lianxi_shouji);
            RelativeLayout mRL = MyUtils.getViewFromVH(convertView, R.id.rl_qiye_shouji);

            if (SydianhuaList.size() < 1) {
                // The placeholder comes from the string resource rather than the noInfo field used
                // by the other adapters.
                textView.setText(getString(R.string.noinfo));
                mIV.setVisibility(View.GONE);
                textView.setTextColor(getResources().getColor(R.color.hint_color));
            } else {
                mIV.setVisibility(View.VISIBLE);
                textView.setText(SydianhuaList.get(position));
                mRL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final HashMap<String, String> map = MyUtils.getMap();
                        map.put("token", SPrefUtils.getToken());
                        HTTPUtils1.postVolley(getContext(), Constans.islogin, map, new VolleyListener() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    boolean state = jsonObject.getBoolean("state");
                                    // The login check and permission flow match the mobile adapter
                                    // except for the request code and the dial method.
                                    if (state) {
                                        telNum = textView.getText().toString();
                                        //动态申请权限
                                        int CallPhone = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE);
                                        if (CallPhone != PackageManager.PERMISSION_GRANTED) {
                                            //没权限，动态申请权限
                                            String[] permissions = {Manifest.permission.CALL_PHONE};
                                            // Request code 2 makes the permission result dial with
                                            // DianHuaBoHao.
                                            requestPermissions(permissions, 2);
                                        } else {
                                            //已有权限，继续拨打电话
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
                            public void onErrorResponse(VolleyError volleyError) {

                            }
                        });

                    }

                });
            }

            return convertView;

        }
    }


    /**
     * 联系方式-地址
     */
    class DiZhiAdapter extends BaseAdapter {
        /**
         * Refers to the outer addressList, passed in by setData, and hides that field inside this
         * adapter.
         */
        ArrayList<String> addressList;

        DiZhiAdapter(ArrayList<String> addressList) {
            this.addressList = addressList;
        }

        public int getCount() {
            // At least one row, as with the phone adapters, so an empty address list shows the
            // placeholder.
            if (addressList.size() >= 1) {
                return addressList.size();
            } else {
                return 1;
            }
        }

        public Object getItem(int i) {
            return addressList.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.fragment_rezhengqiye_lianxi_dizhi, null);
            }

            TextView textView = MyUtils.getViewFromVH(convertView, R.id.textView_fragment_rezhengqiye_lianxi_dizhi);
            LinearLayout mLL = MyUtils.getViewFromVH(convertView, R.id.ll_address);
            if (addressList.size() < 1) {
                textView.setText(noInfo);
                textView.setTextColor(getResources().getColor(R.color.hint_color));
            } else {
                textView.setText(addressList.get(position));

                // position indexes telListsZuobiao as well, which works only because getData adds
                // to both lists together; either coordinate being empty makes the row plain text.
                if (TextUtils.isEmpty(telListsZuobiao.get(position).getLatitude()) || TextUtils.isEmpty(telListsZuobiao.get(position).getLongitude())) {
                    textView.setTextColor(getResources().getColor(R.color.content_color));
                    // Clearing the listener matters because a recycled row may still carry a
                    // navigation listener from an earlier address.
                    mLL.setOnClickListener(null);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.color_019952));
                    // Rows with both coordinates are shown in the link colour and open navigation
                    // for that entry.
                    mLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            daohangDialog(telListsZuobiao.get(position).getAddress(), telListsZuobiao.get(position).getLongitude(), telListsZuobiao.get(position).getLatitude());
                        }
                    });
                }
            }
            return convertView;
        }
    }


    //获取电话
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each request code matches the adapter that asked: 1 for mobile rows, 2 for landline
        // rows.
        if (requestCode == 1) {//手机电话第一个电话权限
            // grantResults数组和请求的权限相对应，这里只是请求了一个权限
            if (MyUtils.verifyPermissions(grantResults)) {
                // An empty telNum means there is no pending number, so nothing is dialled; it is
                // then cleared so a later grant cannot reuse an old number.
                if (!TextUtils.isEmpty(telNum)) {
                    boDaDialog.ShouJiBoHao(telNum);
                }
                telNum = "";
            } else {
                // 用户拒绝了拨打电话权限申请
                ToastUtils.showCustomToast(getContext(), "请打开电话权限");
            }
        }

        // Same handling as code 1, but dialling goes through DianHuaBoHao.
        if (requestCode == 2) {//手机电话第二个电话权限
            // grantResults数组和请求的权限相对应，这里只是请求了一个权限
            if (MyUtils.verifyPermissions(grantResults)) {
                if (!TextUtils.isEmpty(telNum)) {
                    boDaDialog.DianHuaBoHao(telNum);
                }
                telNum = "";
            } else {
                // 用户拒绝了拨打电话权限申请
                ToastUtils.showCustomToast(getContext(), "请打开电话权限");
            }
        }
    }

    private void daohangDialog(String addressname, String longitude, String latitude) {
        // Both coordinate strings must parse as doubles, or Double.parseDouble throws
        // NumberFormatException; note the order passed is longitude first, then latitude, with the
        // merchant name.
        DaoHangDialog daoHangDialog = new DaoHangDialog(getContext(), Double.parseDouble(longitude), Double.parseDouble(latitude), detail.getMerchantNm());
    }
}
