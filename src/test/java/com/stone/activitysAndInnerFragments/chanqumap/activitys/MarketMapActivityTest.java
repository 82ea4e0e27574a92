package com.stone.activitysAndInnerFragments.chanqumap.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.stone.jingzhuang.JingZhuangSanDi;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J14: the production-area map lists areas by province and opens an area's detail; markets on the second tab. */
public class MarketMapActivityTest extends AppTestBase {

    @Before
    public void noStartAd() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
    }

    private static void waitShown(View root, String text) {
        waitFor(() -> Screen.find(root, text) != null);
    }

    @Test
    public void provinceFilterThenAreaDetail() {
        MarketMapActivity a = Robolectric.buildActivity(MarketMapActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        waitShown(root, "云浮石材产区");
        a.findViewById(R.id.ll_city).performClick();
        assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());

        Screen.click(root, "福建");
        waitFor(() -> Screen.find(root, "云浮石材产区") == null);
        assertEquals("已为您检索到1福建个产区", ((TextView) a.findViewById(R.id.tv_count)).getText().toString());
        Screen.click(root, "水头石材产区");
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(ChanquDetailActivity.class.getName(), open.getComponent().getClassName());

        ChanquDetailActivity area = Robolectric.buildActivity(ChanquDetailActivity.class, open).setup().get();
        View page = area.getWindow().getDecorView();
        waitShown(page, "南安雅石石业有限公司");
        assertEquals("水头石材产区", ((TextView) area.findViewById(R.id.tv_chanqu_title)).getText().toString());
        assertNull(Screen.find(page, "云浮华辉石材厂"));
        Screen.click(page, "百科信息");
        waitShown(page, "水头石材产区简介");
        Screen.click(page, "水头石材产区简介");
        Intent know = shadowOf(area).getNextStartedActivity();
        assertEquals(JingZhuangSanDi.class.getName(), know.getComponent().getClassName());
        assertEquals(server.root() + "web/queryAppWebMapKnowDetail?id=1", know.getStringExtra("weburl"));
        area.findViewById(R.id.tv_ruzhu).performClick();
        Intent apply = shadowOf(area).getNextStartedActivity();
        assertEquals(RuzhuActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("水头石材产区", apply.getStringExtra("mapNm"));
    }

    @Test
    public void marketTabListsMarkets() {
        MarketMapActivity a = Robolectric.buildActivity(MarketMapActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        waitShown(root, "水头石材产区");
        Screen.click(root, "石材市场");
        waitFor(() -> Screen.find(root, "水头石材城") != null && Screen.find(root, "云浮石材市场") != null);
        assertNull(Screen.find(root, "水头石材产区"));
    }
}
