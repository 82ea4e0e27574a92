package com.stone.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.putongqiye.LongxingshicaiActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;

import org.junit.Test;

import java.time.Duration;

/** J20: the 厂家 and 机械 directories of the home tab list enterprises, filter them by category and open one. */
public class EnterpriseFragmentTest extends AppTestBase {

    /** Taps the home tab and waits for its page to show the text and come to rest (a scrolling page takes a touch as a drag). */
    private static MainActivity channel(String tab, String shows) {
        MainActivity main = Screen.start();
        Screen.tap(main, tab);
        Screen.waitShown(main, shows);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    @Test
    public void categoryFilterNarrowsTheListAndARowOpensTheEnterprise() {
        MainActivity main = channel("厂家", "南安雅石石业有限公司");
        Screen.tap(main, "分类");
        Screen.tap(Screen.topWindow(), "花岗岩");
        waitFor(() -> !Screen.text(main).contains("南安雅石石业有限公司"));
        assertTrue(Screen.text(main).contains("云浮华辉石材厂|主营：中国黑、芝麻灰花岗岩|广东-云浮市-云城区|企业未认证|"));

        Screen.tap(main, "云浮华辉石材厂");
        assertEquals("2", Screen.started(main, LongxingshicaiActivity.class).getStringExtra("qiyeID"));
    }

    @Test
    public void machineryTabListsMachineryEnterprises() {
        MainActivity main = channel("机械", "水头精工石材机械");
        Screen.tap(main, "水头精工石材机械");
        assertEquals("4", Screen.started(main, MarblerezhengActivity.class).getStringExtra("qiyeID"));
    }
}
