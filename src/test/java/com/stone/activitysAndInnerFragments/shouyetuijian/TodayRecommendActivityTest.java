package com.stone.activitysAndInnerFragments.shouyetuijian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.shouye.MarbleItemFragmentTest;
import com.stone.shouye.StoneFragmentTest;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J08: a channel's recommended-merchant list (its area filter) and the type/merchant browser. */
@Config(qualifiers = "w360dp-h4000dp")
public class TodayRecommendActivityTest extends AppTestBase {

    @Before
    public void inForeground() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
    }

    /** Taps the grid cell (of the latest popup) showing that text. */
    private static void pick(int gridId, String text) {
        GridView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(gridId);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView cell = grid.getAdapter().getView(i, null, grid).findViewById(R.id.search_gridview);
            if (cell.getText().toString().equals(text)) {
                grid.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no cell " + text);
    }

    private static String waitForNames(View list, String names) {
        waitFor(() -> {
            MarbleItemFragmentTest.frame();
            return MarbleItemFragmentTest.names(list).equals(names);
        });
        return MarbleItemFragmentTest.names(list);
    }

    @Test
    public void areaFilterNarrowsTheChannelsMerchantsAndTellsWhenNoneIsLeft() throws InterruptedException {
        TodayRecommendActivity today = Robolectric.buildActivity(TodayRecommendActivity.class,
                new Intent().putExtra("position", 6).putExtra("title", "花岗岩企业")).setup().get();
        View list = today.findViewById(R.id.recycleview_history);
        waitForNames(list, "[云浮华辉石材厂]");

        Thread.sleep(800);   // the screen drops a tap within 800 ms of the last one
        today.findViewById(R.id.ll_diqu).performClick();
        pick(R.id.diqu_remen_gridview, "水头");
        waitForNames(list, "[]");
        assertEquals(View.VISIBLE, today.findViewById(R.id.is_no_data1).getVisibility());
        assertEquals("水头地区", ((TextView) today.findViewById(R.id.tv_diqu)).getText().toString());

        Thread.sleep(800);
        today.findViewById(R.id.ll_diqu).performClick();
        pick(R.id.diqu_remen_gridview, "云浮");
        waitForNames(list, "[云浮华辉石材厂]");
        assertEquals(View.GONE, today.findViewById(R.id.is_no_data1).getVisibility());
    }

    @Test
    public void typeBrowserListsTheTabsMerchantsByType() {
        TypeDetailActivity types = Robolectric.buildActivity(TypeDetailActivity.class,
                new Intent().putExtra("dalishi", "全部")).setup().get();
        View[] lists = new View[2];
        waitFor(() -> {
            MarbleItemFragmentTest.frame();
            lists[0] = types.findViewById(R.id.listview_type);
            lists[1] = types.findViewById(R.id.recyclerview);
            return lists[1] != null && MarbleItemFragmentTest.names(lists[1]).equals("[南安雅石石业有限公司]");
        });
        // A type on the left narrows the right-hand merchants to that type.
        View granite = StoneFragmentTest.find(lists[0], "花岗岩");
        while (granite.getId() != R.id.area_bg) {
            granite = (View) granite.getParent();
        }
        granite.performClick();
        waitForNames(lists[1], "[]");
    }
}
