/*
 * Robolectric tests of the home screen's enterprise directories. They cover the 厂家 tab's category
 * filter and its row taps, and a row tap on the 机械 tab. Each test checks the enterprise id handed
 * on as qiyeID to the screen that opens.
 */
package com.stone.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.putongqiye.LongxingshicaiActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;

import org.junit.Test;

/** The 厂家 and 机械 directories of the home tab list enterprises, filter them by category and open one. */
public class EnterpriseFragmentTest extends AppTestBase {

    @Test
    public void categoryFilterNarrowsTheListAndARowOpensTheEnterprise() {
        MainActivity main = Screen.homeTab("厂家");
        Screen.waitShown(main, "南安雅石石业有限公司");
        Screen.tap(main, "分类");
        Screen.tap(Screen.topWindow(), "花岗岩");
        // Waiting for the first unfiltered entry to disappear shows the filtered list has replaced
        // the old one; the row text then joins name, main products, region and certification
        // status with |.
        waitFor(() -> !Screen.text(main).contains("南安雅石石业有限公司"));
        assertTrue(Screen.text(main).contains("云浮华辉石材厂|主营：中国黑、芝麻灰花岗岩|广东-云浮市-云城区|企业未认证|"));

        Screen.tap(main, "云浮华辉石材厂");
        // The row marked as uncertified opens the ordinary enterprise screen with its id, 2.
        assertEquals("2", Screen.started(main, LongxingshicaiActivity.class).getStringExtra("qiyeID"));
    }

    @Test
    public void machineryTabListsMachineryEnterprises() {
        MainActivity main = Screen.homeTab("机械");
        Screen.waitShown(main, "水头精工石材机械");
        Screen.tap(main, "水头精工石材机械");
        assertEquals("4", Screen.started(main, MarblerezhengActivity.class).getStringExtra("qiyeID"));
    }
}
