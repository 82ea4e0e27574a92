/*
 * The test walks the VR page's three sections in turn: area panoramas, then market panoramas
 * filtered by area, then enterprises. Taps on the filter bar are scoped to the page's recycler.
 * Each opened screen is checked through its intent extras, and the filters are checked by waiting
 * for entries to disappear.
 */
package com.stone.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;
import com.stone.jingzhuang.JingZhuangSanDi;

import org.junit.Test;

/** The home tab's VR page lists area panoramas, market panoramas by area and enterprises with their VR. */
public class VrFragmentTest extends AppTestBase {

    @Test
    public void areaPanoramaMarketFilterAndEnterprises() {
        MainActivity main = Screen.homeTab("VR");
        Screen.waitShown(main, "水头石材产区全景");
        Screen.tap(main, "水头石材产区全景");
        Intent vr = Screen.started(main, JingZhuangSanDi.class);
        // The web VR screen gets a detail URL built from the server root and the panorama's id,
        // here 1.
        assertEquals(server.root() + "web/queryWebVrDetail?id=1", vr.getStringExtra("weburl"));

        View page = main.findViewById(R.id.recyclerview_vr); // its filter bar: the home tabs also show a 市场
        Screen.tap(page, "市场");
        Screen.waitShown(main, "水头石材城全景");
        Screen.tap(page, "地区");
        Screen.tap(Screen.topWindow(), "云浮");
        // After the 云浮 area is picked, the market panorama of the other area must leave the list;
        // the reload is asynchronous, hence the wait.
        waitFor(() -> !Screen.text(main).contains("水头石材城全景"));

        Screen.tap(page, "企业");
        Screen.waitShown(main, "云浮华辉石材厂");
        Screen.tap(main, "南安雅石石业有限公司");
        // An enterprise opens its page with its id as the string extra qiyeID.
        assertEquals("1", Screen.started(main, MarblerezhengActivity.class).getStringExtra("qiyeID"));
        // One seeded enterprise must stay out of this section's list.
        assertFalse(Screen.text(main).contains("惠安石雕艺术工坊"));
    }
}
