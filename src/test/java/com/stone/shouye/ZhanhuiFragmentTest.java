package com.stone.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.ZhanHuiJuTi;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J13: the exhibition tab lists domestic or foreign shows; a show opens its detail with contacts. */
public class ZhanhuiFragmentTest extends AppTestBase {

    @Before
    public void noStartAd() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
    }

    @Test
    public void foreignShowsThenDetail() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ZhanhuiFragment f = new ZhanhuiFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        View root = f.getView();
        waitFor(() -> Screen.find(root, "中国厦门国际石材展览会") != null);
        assertNull(Screen.find(root, "意大利维罗纳石材展"));

        Screen.click(root, "国外展会");
        waitFor(() -> Screen.find(root, "意大利维罗纳石材展") != null);
        assertNull(Screen.find(root, "中国厦门国际石材展览会"));
        Screen.click(root, "意大利维罗纳石材展");
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ZhanHuiJuTi.class.getName(), open.getComponent().getClassName());

        ZhanHuiJuTi show = Robolectric.buildActivity(ZhanHuiJuTi.class, open).setup().get();
        TextView name = show.findViewById(R.id.textview_fragment_zhuye_zhanhui_juti_mingcheng);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("意大利维罗纳石材展", name.getText().toString());
        assertEquals("未填写", ((TextView) show.findViewById(R.id.textview_fragment_zhuye_zhanhui_juti_chengban)).getText().toString());
        assertEquals("联系人：赵先生", ((TextView) show.findViewById(R.id.textview_fragment_zhuye_zhanhui_juti_lianxiren)).getText().toString());
        assertEquals(View.GONE, show.findViewById(R.id.textview_fragment_zhuye_zhanhui_juti_lianxichuanzheng).getVisibility());
    }

    @Test
    public void fromNotificationBackOpensMain() {
        Intent push = new Intent().putExtra("zhanhuiID", "1").putExtra("panduan", "1");
        ZhanHuiJuTi show = Robolectric.buildActivity(ZhanHuiJuTi.class, push).setup().get();
        show.findViewById(R.id.imageViewfragment_zhuye_zhanhui_juti_fanhui).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName());
        assertTrue(show.isFinishing());
    }
}
