package com.stone.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The away ad: back in the app after more than 5 minutes away, StoneApplication shows the splash ads' grid. */
public class AdvertisementViewActivityTest extends AppTestBase {

    @Test
    public void comingBackAfterFiveMinutesShowsTheAdGrid() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog agreement = ShadowDialog.getLatestDialog();
        Screen.tap(agreement.getWindow().getDecorView(), "同意");
        waitFor(splash.get()::isFinishing);
        Intent toMain = shadowOf(splash.get()).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        splash.pause().stop().destroy();

        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        main.restart().start().resume();

        Intent toAd = Screen.started(main.get(), AdvertisementViewActivity.class);
        AdvertisementViewActivity ad = Robolectric.buildActivity(AdvertisementViewActivity.class, toAd).setup().get();
        GridView grid = ad.findViewById(R.id.gridview_nine);
        Screen.layout(grid);
        assertEquals(10, grid.getChildCount());
        Screen.tap(ad, "进入");
        assertTrue(ad.isFinishing());
    }
}
