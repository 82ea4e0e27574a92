package com.stone.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;
import com.stone.urtils.Constans;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J05: the home tab's 推荐 page, fed by one request, with the city from the server and its links. */
public class ShouyeFragmentTest extends AppTestBase {
    private MainActivity main;

    @Before
    public void inForeground() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
    }

    /** Opens the main screen as the splash does and returns the loaded feed's one row. */
    private View openFeed() {
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("panduan", "1")).setup().get();
        RecyclerView feed = main.findViewById(R.id.recyclerview_shouye);
        waitFor(() -> feed.getAdapter() != null);
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 20000);
        return feed.getChildAt(0);
    }

    private static void texts(View v, int id, List<String> out) {
        if (v.getId() == id) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    @Test
    public void feedShowsServerContentAndCityAndBannerOpensEnterprise() {
        // Not the first run, location allowed: the city comes from the server by address.
        SPrefUtils.setString("isPermission", "true");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        View row = openFeed();
        TextView city = main.findViewById(R.id.tv_city);
        waitFor(() -> "泉州市".equals(city.getText().toString()));

        List<String> news = new ArrayList<>();
        texts(row, R.id.tv_webnews_content1, news);
        assertTrue(news.toString(), news.contains("雅士白大板到港，水头现货充足"));
        assertTrue(news.toString(), news.contains("厦门石材展报名开启"));
        GridView vr = row.findViewById(R.id.gv_sy_vr);
        assertEquals("水头石材产区全景", ((TextView) vr.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        ViewGroup topPages = (ViewGroup) ((ViewGroup) row.findViewById(R.id.vp_shouyead1)).getChildAt(0);
        topPages.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MarblerezhengActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("qiyeID"));
    }

    @Test
    public void noServiceHotlineIsToldInsteadOfDialling() {
        server.db.table("config").get(0).put("serviceTel", "");
        Constans.serviceTel = "";
        View row = openFeed();
        row.findViewById(R.id.rl_kefu).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.ll_call).performClick();
        assertEquals("暂未开通客服热线!", ShadowToast.getTextOfLatestToast());
    }
}
