/*
 * The first test checks that the domestic and foreign show lists exclude each other, then opens a
 * foreign show and checks the detail's fields after its request loads. The second test builds
 * ZhanHuiJuTi directly with the extras a notification launch carries. It checks that back then
 * starts MainActivity and finishes the detail.
 */
package com.stone.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.ZhanHuiJuTi;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The home tab's exhibition page lists domestic or foreign shows; a show opens its detail with contacts. */
public class ZhanhuiFragmentTest extends AppTestBase {

    @Test
    public void foreignShowsThenDetail() {
        MainActivity main = Screen.homeTab("展会");
        Screen.waitShown(main, "中国厦门国际石材展览会");
        // Domestic shows are listed by default, and foreign ones appear only after their tab is
        // tapped.
        assertFalse(Screen.text(main).contains("意大利维罗纳石材展"));

        Screen.tap(main, "国外展会");
        Screen.waitShown(main, "意大利维罗纳石材展");
        assertFalse(Screen.text(main).contains("中国厦门国际石材展览会"));
        Screen.tap(main, "意大利维罗纳石材展");
        ZhanHuiJuTi show = Screen.next(main, ZhanHuiJuTi.class);
        // The contact line appears only once the detail request returns, so it serves as the load
        // signal.
        Screen.waitShown(show, "联系人：赵先生");
        assertTrue(Screen.text(show).contains("意大利维罗纳石材展"));
        // An empty organiser field shows the placeholder 未填写, and a missing contact line is
        // removed with GONE rather than left blank.
        assertEquals("未填写", ((TextView) show.findViewById(R.id.textview_fragment_zhuye_zhanhui_juti_chengban)).getText().toString());
        assertEquals(View.GONE, show.findViewById(R.id.textview_fragment_zhuye_zhanhui_juti_lianxichuanzheng).getVisibility());
    }

    @Test
    public void fromNotificationBackOpensMain() {
        Intent push = new Intent().putExtra("zhanhuiID", "1").putExtra("panduan", "1");
        // With panduan "1" and no main screen underneath, back must start MainActivity itself.
        ZhanHuiJuTi show = Robolectric.buildActivity(ZhanHuiJuTi.class, push).setup().get();
        Screen.tap(show, "返回");
        assertEquals(MainActivity.class.getName(), Screen.started(show).getComponent().getClassName());
        assertTrue(show.isFinishing());
    }
}
