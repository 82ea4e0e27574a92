/*
 * The test waits for the logistics list, then picks a destination in two steps in the picker
 * window, first a province and then a city. It waits until a company that does not serve that city
 * drops out, then opens one that does and checks its id.
 */
package com.stone.shouye;

import static org.junit.Assert.assertEquals;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.putongqiye.WuLiuPt;

import org.junit.Test;

/** The 物流 directory of the home tab filters companies by a route's destination and opens one. */
public class WuliuFragmentTest extends AppTestBase {

    @Test
    public void destinationFilterFindsTheCompanyServingIt() {
        MainActivity main = Screen.homeTab("物流");
        Screen.waitShown(main, "水头顺达石材物流");

        Screen.tap(main, "目的地");
        Screen.tap(Screen.topWindow(), "广东省");
        // The city list appears only after a province is chosen, and each list opens in the top
        // window.
        Screen.tap(Screen.topWindow(), "广州市");
        waitFor(() -> !Screen.text(main).contains("水头顺达石材物流"));
        Screen.tap(main, "云浮通达运输");
        // The company's id reaches its page as the string extra wlId.
        assertEquals("102", Screen.started(main, WuLiuPt.class).getStringExtra("wlId"));
    }
}
