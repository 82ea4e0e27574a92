package com.stone.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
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
        TextView content = a.findViewById(R.id.textView_system_jianjie);
        waitFor(() -> content.getText().toString().startsWith("本周"));
        assertEquals("雅士白大板到港，水头现货充足", ((TextView) a.findViewById(R.id.tv_system_title)).getText().toString());
        assertEquals("来源：石材资讯  |  时间：2024-06-01 09:00:00", ((TextView) a.findViewById(R.id.tv_systeminfo_time)).getText().toString());
    }

    @Test
    public void removedNewsClosesWithTheServerMessage() {
        SystemInfoActivity a = open("99");
        waitFor(a::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("不存在"));
    }
}
