package com.stone.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;
import com.stone.jingzhuang.JingZhuangSanDi;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J16: the VR tab lists area panoramas, market panoramas by area and enterprises with their VR. */
public class VrFragmentTest extends AppTestBase {

    @Before
    public void noStartAd() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
    }

    private static void waitShown(View root, String text) {
        waitFor(() -> Screen.find(root, text) != null);
    }

    @Test
    public void areaPanoramaMarketFilterAndEnterprises() throws InterruptedException {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VrFragment f = new VrFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        View root = f.getView();
        waitShown(root, "水头石材产区全景");
        Screen.click(root, "水头石材产区全景");
        Intent vr = shadowOf(host).getNextStartedActivity();
        assertEquals(JingZhuangSanDi.class.getName(), vr.getComponent().getClassName());
        assertEquals(server.root() + "web/queryWebVrDetail?id=1", vr.getStringExtra("weburl"));

        Screen.click(root, "市场");
        waitShown(root, "水头石材城全景");
        Thread.sleep(800);  // the area button ignores a tap within 800 ms of the last one
        Screen.click(root, "地区");
        Screen.click(Screen.topWindow(), "云浮");
        waitFor(() -> Screen.find(root, "水头石材城全景") == null);

        Screen.click(root, "企业");
        waitShown(root, "云浮华辉石材厂");
        Screen.click(root, "南安雅石石业有限公司");
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(MarblerezhengActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1", page.getStringExtra("qiyeID"));
        assertNull(Screen.find(root, "惠安石雕艺术工坊"));
    }
}
