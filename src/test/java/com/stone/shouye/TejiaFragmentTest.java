package com.stone.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.stone.activitysAndInnerFragments.TejiaActivity;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J12: the special-offer tab lists offers, filters them by category and opens one. */
public class TejiaFragmentTest extends AppTestBase {

    @Before
    public void noStartAd() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
    }

    @Test
    public void categoryFilterThenOpenOffer() throws InterruptedException {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TejiaFragment f = new TejiaFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        View root = f.getView();
        waitFor(() -> Screen.find(root, "雅士白大板特价") != null && Screen.find(root, "中国黑荒料清仓") != null);

        Thread.sleep(800);  // the bar ignores a tap within 800 ms of the last one
        Screen.click(root, "分类");
        Screen.click(Screen.topWindow(), "荒料");
        waitFor(() -> Screen.find(root, "雅士白大板特价") == null);
        Screen.click(root, "中国黑荒料清仓");
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(TejiaActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("tejia", 0));
        assertNull(Screen.find(root, "分类"));
    }
}
