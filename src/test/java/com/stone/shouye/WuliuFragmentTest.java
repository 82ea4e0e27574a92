package com.stone.shouye;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.activitysAndInnerFragments.putongqiye.WuLiuPt;
import com.stone.urtils.SPrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J20: the 物流 directory filters companies by a route's destination and opens one. */
public class WuliuFragmentTest extends AppTestBase {

    @Test
    public void destinationFilterFindsTheCompanyServingIt() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis()); // no start-up ad over this screen
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = EnterpriseFragmentTest.open(host, new WuliuFragment(), R.id.recyclerview_wuliu);
        assertEquals(1 + 2, list.getAdapter().getItemCount());

        host.findViewById(R.id.ll_mudidi).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView provinces = pop.findViewById(R.id.listView_pop_province);
        provinces.performItemClick(null, 2, 0); // 广东省
        ListView cities = pop.findViewById(R.id.listView_pop_city);
        TextView city = cities.getAdapter().getView(1, null, cities).findViewById(R.id.tv_erjifenlei_diqu);
        assertEquals("广州市", city.getText().toString());
        city.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        View row = EnterpriseFragmentTest.row(list, 1);
        assertEquals("云浮通达运输", ((TextView) row.findViewById(R.id.textView_fragment_zhuye_wuliu_juti_listview_mingcheng)).getText().toString());
        row.findViewById(R.id.LinearLayout1).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(WuLiuPt.class.getName(), open.getComponent().getClassName());
        assertEquals("102", open.getStringExtra("wlId"));
    }
}
