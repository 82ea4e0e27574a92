package com.stone.activitysAndInnerFragments.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.stone.jingzhuang.JingZhuangSanDi;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J11: a market's detail: its panorama list, and the notice when it has no introduction. */
public class XiangXiShiChangTest extends AppTestBase {

    @Before
    public void noStartAd() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
    }

    private static XiangXiShiChang open(String id) {
        Intent i = new Intent().putExtra("shichangid", id).putExtra("shichangsousuo", "");
        XiangXiShiChang a = Robolectric.buildActivity(XiangXiShiChang.class, i).setup().get();
        waitFor(() -> a.findViewById(R.id.tv_jianjie).hasOnClickListeners());  // the header is filled
        return a;
    }

    @Test
    public void panoramaListOpensTheViewer() {
        XiangXiShiChang a = open("1");
        View vr = a.findViewById(R.id.img_head_xuanfu);
        waitFor(() -> vr.getVisibility() == View.VISIBLE && vr.hasOnClickListeners());
        vr.performClick();
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(MarketVrListActivity.class.getName(), list.getComponent().getClassName());

        MarketVrListActivity l = Robolectric.buildActivity(MarketVrListActivity.class, list).setup().get();
        View root = l.getWindow().getDecorView();
        waitFor(() -> Screen.find(root, "水头石材城全景") != null);
        Screen.row(root, "水头石材城全景").findViewById(R.id.img_vr).performClick();
        Intent viewer = shadowOf(l).getNextStartedActivity();
        assertEquals(JingZhuangSanDi.class.getName(), viewer.getComponent().getClassName());
        assertEquals(server.root() + "web/queryWebVrDetail?id=12", viewer.getStringExtra("weburl"));
    }

    @Test
    public void marketWithoutIntroduction() {
        server.db.byId("market", "tpId", 2).put("remo", "");
        XiangXiShiChang a = open("2");
        a.findViewById(R.id.tv_jianjie).performClick();
        assertEquals("该市场暂无简介!", ShadowToast.getTextOfLatestToast());
    }
}
