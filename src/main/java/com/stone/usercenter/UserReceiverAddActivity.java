/*
 * Collects a receiver's name, mobile, region and street address and posts them with the saved
 * token to operWebReceiver. The region is not typed. pickProvince parses the bundled province XML
 * once, caches it in provinces, and walks the user through chained province, city and district
 * dialogs. These end in setArea, which stores the three parts in fields that save later sends. In
 * edit mode onCreate preloads those fields from the intent, so an unchanged region is sent again
 * as it was.
 */
package com.stone.usercenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.scb.scb126.R;
import com.seldalix.BaseActvity;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.locatecity.CityModel;
import com.stone.locatecity.DistrictModel;
import com.stone.locatecity.ProvinceModel;
import com.stone.locatecity.XmlParserHandler;
import com.stone.menu.LoginActivity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a receiving address, or edits the one whose fields UserReceiverActivity passes ("id",
 * "receiverName", …), through operWebReceiver. Opened with "zhiying" (ordering, prizes) it hands
 * the saved address back as the "receiver" JSON, as UserReceiverActivity does when one is picked.
 */
public class UserReceiverAddActivity extends BaseActvity implements View.OnClickListener {
    private EditText nameEdit, mobileEdit, addressEdit;
    private TextView areaText;
    private CheckBox defaultBox;
    /**
     * These start empty so that an add request sends an empty "id" and save can tell that no
     * region has been picked yet.
     */
    private String id = "", province = "", city = "", area = "";
    /**
     * Null until the first successful parse; it stays null after a failed one, so the next tap on
     * the region parses again.
     */
    private List<ProvinceModel> provinces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
        setContentView(R.layout.screen_receiver_add);
        TextView title = findViewById(R.id.tv_title);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_tijiao).setOnClickListener(this);
        nameEdit = findViewById(R.id.edit_receiver_name);
        mobileEdit = findViewById(R.id.edit_receiver_mobile);
        addressEdit = findViewById(R.id.edit_receiver_address);
        areaText = findViewById(R.id.tv_receiver_area);
        areaText.setOnClickListener(this);
        defaultBox = findViewById(R.id.checkbox_default);
        Intent intent = getIntent();
        // A non-empty "id" extra switches the screen to edit mode.
        if (!TextUtils.isEmpty(intent.getStringExtra("id"))) {
            title.setText("编辑收货地址");
            id = intent.getStringExtra("id");
            nameEdit.setText(intent.getStringExtra("receiverName"));
            mobileEdit.setText(intent.getStringExtra("receiverMobile"));
            addressEdit.setText(intent.getStringExtra("receiverAddress"));
            province = intent.getStringExtra("receiverProvince");
            city = intent.getStringExtra("receiverCity");
            area = intent.getStringExtra("receiverArea");
            // Shows the stored region as province-city-area, joined the way setArea joins a picked
            // region that has a district.
            areaText.setText(province + "-" + city + "-" + area);
            // Only the string "1" checks the box; any other value, or none, leaves it unchecked.
            defaultBox.setChecked("1".equals(intent.getStringExtra("isDefault")));
        } else {
            title.setText("添加收货地址");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_receiver_area:
                pickProvince();
                break;
            case R.id.tv_tijiao:
                save();
                break;
        }
    }

    /** Province, then city, then district, each from province_data.xml in a list dialog. */
    private void pickProvince() {
        if (provinces == null) {
            try {
                InputStream input = getAssets().open("province_data.xml");
                XmlParserHandler handler = new XmlParserHandler();
                // The SAX handler collects provinces, each holding its cities and each city its
                // districts, which the dialogs below read.
                SAXParserFactory.newInstance().newSAXParser().parse(input, handler);
                input.close();
                provinces = handler.getDataList();
            } catch (Exception e) {
                // On any read or parse error no dialog opens and the region stays as it was.
                return;
            }
        }
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getName();
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // p and c are final so that the nested dialog listeners can still use the earlier
                // choices when the last one is made.
                final ProvinceModel p = provinces.get(which);
                String[] cities = new String[p.getCityList().size()];
                for (int i = 0; i < cities.length; i++) {
                    cities[i] = p.getCityList().get(i).getName();
                }
                new AlertDialog.Builder(UserReceiverAddActivity.this).setItems(cities, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final CityModel c = p.getCityList().get(which);
                        final List<DistrictModel> districts = c.getDistrictList();
                        // A city without districts ends the chain here with an empty area, so the
                        // region text becomes just province-city.
                        if (districts.isEmpty()) {
                            setArea(p.getName(), c.getName(), "");
                            return;
                        }
                        String[] names = new String[districts.size()];
                        for (int i = 0; i < names.length; i++) {
                            names[i] = districts.get(i).getName();
                        }
                        new AlertDialog.Builder(UserReceiverAddActivity.this).setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setArea(p.getName(), c.getName(), districts.get(which).getName());
                            }
                        }).show();
                    }
                }).show();
            }
        }).show();
    }

    private void setArea(String p, String c, String a) {
        province = p;
        city = c;
        area = a;
        // For example, picking province P, city C and district D shows "P-C-D"; with no district
        // it shows "P-C".
        areaText.setText(TextUtils.isEmpty(a) ? p + "-" + c : p + "-" + c + "-" + a);
    }

    private void save() {
        final String name = nameEdit.getText().toString().trim();
        final String mobile = mobileEdit.getText().toString().trim();
        final String address = addressEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showCustomToast(this, "请输入收货人姓名");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showCustomToast(this, "请输入手机号码");
            return;
        }
        // The region is checked through city because both picking paths set it, while area can be
        // empty.
        if (TextUtils.isEmpty(city)) {
            ToastUtils.showCustomToast(this, "请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showCustomToast(this, "请输入详细地址");
            return;
        }
        // Kept as the string that is posted, then parsed back to an int for the returned JSON.
        final String isDefault = defaultBox.isChecked() ? "1" : "0";
        HashMap<String, String> map = MyUtils.getMap();
        map.put("token", SPrefUtils.getToken());
        map.put("id", id);
        map.put("receiverName", name);
        map.put("receiverMobile", mobile);
        map.put("receiverProvince", province);
        map.put("receiverCity", city);
        map.put("receiverArea", area);
        map.put("receiverAddress", address);
        map.put("isDefault", isDefault);
        HTTPUtils1.postVolley(this, Constans.operWebReceiver, map, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // The server's message is toasted first, whatever the outcome.
                    ToastUtils.showCustomToast(UserReceiverAddActivity.this, json.getString("msg"));
                    if (json.getBoolean("state")) {
                        // Without "zhiying" the screen just closes and no result is set.
                        if (!TextUtils.isEmpty(getIntent().getStringExtra("zhiying"))) {
                            JSONObject receiver = new JSONObject();
                            // The new record's id comes from the reply, so a successful reply in
                            // this mode must carry a numeric "id"; otherwise getInt throws into
                            // the catch and the screen stays open.
                            receiver.put("id", json.getInt("id"));
                            receiver.put("receiverName", name);
                            receiver.put("receiverMobile", mobile);
                            receiver.put("receiverProvince", province);
                            receiver.put("receiverCity", city);
                            receiver.put("receiverArea", area);
                            receiver.put("receiverAddress", address);
                            // isDefault goes back as the number 0 or 1, while the posted form used
                            // the strings.
                            receiver.put("isDefault", Integer.parseInt(isDefault));
                            // Result code 1 with the "receiver" string is what the caller reads;
                            // it is set before finish so that it is delivered.
                            setResult(1, new Intent().putExtra("receiver", receiver.toString()));
                        }
                        finish();
                    } else if (json.getString("msg").equals("请先登录系统")) {
                        // Only this exact message text counts as a login prompt; this screen stays
                        // open under the login screen.
                        startActivity(new Intent(UserReceiverAddActivity.this, LoginActivity.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }
}
