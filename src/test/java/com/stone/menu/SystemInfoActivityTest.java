package com.stone.menu;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J22: a system news item shows its title, source and text; a removed item closes with the server's message. */
public class SystemInfoActivityTest extends AppTestBase {

    @Before
    public void noAd() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis()); // no start-up ad over this screen
    }

    private static SystemInfoActivity open(String id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SystemInfoActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(SystemInfoActivity.class, i).setup().get();
    }

    @Test
    public void newsDetailShowsSourceAndContent() {
        SystemInfoActivity a = open("1");
        waitFor(() -> Screen.text(a).contains("|本周"));
        assertTrue(Screen.text(a).startsWith("返回|雅士白大板到港，水头现货充足|雅士白大板到港，水头现货充足|"
                + "来源：石材资讯  |  时间：2024-06-01 09:00:00|本周"));
    }

    @Test
    public void removedNewsClosesWithTheServerMessage() {
        SystemInfoActivity a = open("99");
        waitFor(a::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("不存在"));
    }
}
