/*
 * Builds one flat row list: a located-city section, up to six recent picks from the recentcity
 * table, then every city parsed from province_data.xml, sorted by pinyin and grouped under letter
 * headers. A search box narrows the shown list to matching cities. A tap stores the pick in
 * recentcity and in Constans, sets result code 22 and closes. all is built once in onCreate; shown
 * is the view of it that the adapter reads.
 */
package com.stone.citypicker;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.scb.scb126.R;
import com.stone.app.StoneApplication;
import com.stone.locatecity.CityModel;
import com.stone.locatecity.ProvinceModel;
import com.stone.locatecity.XmlParserHandler;
import com.stone.urtils.Constans;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SystemStatusManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * 选择城市: the located city, recently picked cities (table recentcity) and every city of
 * province_data.xml by pinyin initial, filtered by the search box. The pick goes to
 * Constans.locatCity/locatProvince and the screen closes with result code 22.
 */
public class CityPickerActivity extends Activity {
    /** Rows are {text, city, province(, pinyin)}; a header row is {text} alone. */
    private final List<String[]> all = new ArrayList<>();
    /**
     * Holds the same row arrays as all, never copies; filter() refills it and the adapter reads
     * from it.
     */
    private final List<String[]> shown = new ArrayList<>();
    private DatabaseHelper helper;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
        setContentView(R.layout.screen_city_picker);
        ((TextView) findViewById(R.id.tv_title)).setText("选择城市");
        findViewById(R.id.tv_tijiao).setVisibility(View.GONE);
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        helper = new DatabaseHelper(this);
        // The rows must be built before shown is filled, so the list opens showing everything.
        build();
        shown.addAll(all);
        ListView listView = findViewById(R.id.list_city);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return shown.size();
            }

            @Override
            public Object getItem(int position) {
                return shown.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each recycled view is cast straight to TextView, which holds because getView is
                // the only place cells are created.
                TextView tv = convertView == null ? new TextView(CityPickerActivity.this) : (TextView) convertView;
                String[] row = shown.get(position);
                // A header is told apart only by having a single element; it gets smaller padding
                // and header colors.
                boolean header = row.length == 1;
                tv.setText(row[0]);
                tv.setPadding(MyUtils.Dp2Px(15), MyUtils.Dp2Px(header ? 4 : 12), 0, MyUtils.Dp2Px(header ? 4 : 12));
                tv.setBackgroundResource(header ? R.color.bg_color : R.color.color_ffffff);
                tv.setTextColor(getResources().getColor(header ? R.color.hint_color : R.color.title_color));
                return tv;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String[] row = shown.get(position);
                // Taps on headers do nothing; located, recent and parsed rows all keep city at
                // index 1 and province at index 2.
                if (row.length > 1) {
                    pick(row[1], row[2]);
                }
            }
        });
        ((EditText) findViewById(R.id.edit_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed and lowercased before matching, so whitespace alone counts
                // as empty and brings back the full list.
                filter(s.toString().trim().toLowerCase());
            }
        });
    }

    private void build() {
        // The located section appears only when the application has a non-empty city; its row has
        // three elements.
        if (!TextUtils.isEmpty(StoneApplication.getCity())) {
            all.add(new String[]{"当前定位"});
            all.add(new String[]{StoneApplication.getCity(), StoneApplication.getCity(), StoneApplication.getProvince()});
        }
        // Newest picks come first by date, capped at six; the header is added only when at least
        // one row exists.
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT name, province FROM recentcity ORDER BY date DESC LIMIT 6", null);
        if (cursor.getCount() > 0) {
            all.add(new String[]{"最近访问"});
        }
        while (cursor.moveToNext()) {
            all.add(new String[]{cursor.getString(0), cursor.getString(0), cursor.getString(1)});
        }
        cursor.close();
        List<String[]> cities = new ArrayList<>();
        // Any parse failure is only printed; cities then holds whatever was added before it,
        // possibly nothing, and the list still shows the located and recent sections.
        try {
            InputStream input = getAssets().open("province_data.xml");
            XmlParserHandler handler = new XmlParserHandler();
            SAXParserFactory.newInstance().newSAXParser().parse(input, handler);
            input.close();
            for (ProvinceModel province : handler.getDataList()) {
                for (CityModel city : province.getCityList()) {
                    cities.add(new String[]{city.getName(), city.getName(), province.getName(),
                            PingYinUtil.getPingYin(city.getName())});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rows are ordered by plain String comparison of their pinyin at index 3, so rows with the
        // same initial end up next to each other.
        Collections.sort(cities, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                return a[3].compareTo(b[3]);
            }
        });
        String letter = "";
        for (String[] city : cities) {
            // The first pinyin letter in upper case picks the group, so "beijing" falls under "B";
            // an empty pinyin goes under "#", and because the empty string sorts first, that group
            // comes first. A header is added only when the letter changes.
            String first = city[3].isEmpty() ? "#" : city[3].substring(0, 1).toUpperCase();
            if (!first.equals(letter)) {
                letter = first;
                all.add(new String[]{letter});
            }
            all.add(city);
        }
    }

    /** Cities whose name, pinyin or initials start with the typed text; everything when empty. */
    private void filter(String key) {
        shown.clear();
        if (key.isEmpty()) {
            shown.addAll(all);
        } else {
            for (String[] row : all) {
                // Only four-element rows, the ones from the XML file, are searched, so located and
                // recent rows disappear while a filter is active. A row matches when its name
                // contains the key anywhere, or when its pinyin or its lowercased initials from
                // converterToFirstSpell start with the key.
                if (row.length == 4 && (row[1].contains(key) || row[3].startsWith(key)
                        || PingYinUtil.converterToFirstSpell(row[1]).toLowerCase().startsWith(key))) {
                    shown.add(row);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void pick(String city, String province) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Deleting before inserting keeps one row per city name and refreshes its date, so a
        // repeat pick moves to the top of the recent list.
        db.delete("recentcity", "name = ?", new String[]{city});
        ContentValues values = new ContentValues();
        values.put("name", city);
        values.put("date", System.currentTimeMillis());
        values.put("province", province);
        db.insert("recentcity", null, values);
        Constans.locatCity = city;
        Constans.locatProvince = province;
        // The caller gets only code 22; the chosen city and province are read back from
        // Constans.locatCity and Constans.locatProvince.
        setResult(22);
        finish();
    }
}
