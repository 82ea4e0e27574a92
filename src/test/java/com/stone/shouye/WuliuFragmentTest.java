package com.stone.shouye;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.putongqiye.WuLiuPt;

import org.junit.Test;

import java.time.Duration;

/** J20: the 物流 directory of the home tab filters companies by a route's destination and opens one. */
public class WuliuFragmentTest extends AppTestBase {

    @Test
    public void destinationFilterFindsTheCompanyServingIt() {
        MainActivity main = Screen.start();
        Screen.tap(main, "物流");
        Screen.waitShown(main, "水头顺达石材物流");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the page comes to rest

        Screen.tap(main, "目的地");
        Screen.tap(Screen.topWindow(), "广东省");
        Screen.tap(Screen.topWindow(), "广州市");
        waitFor(() -> !Screen.text(main).contains("水头顺达石材物流"));
        // The row's clicked container (fragment_zhuye_wuliu_juti_listview, Part 4) holds nothing yet.
        Screen.click(Screen.row(main.getWindow().getDecorView(), "云浮通达运输").findViewById(R.id.LinearLayout1));
        assertEquals("102", Screen.started(main, WuLiuPt.class).getStringExtra("wlId"));
    }
}
