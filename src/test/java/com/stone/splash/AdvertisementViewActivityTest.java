package com.stone.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.urtils.SPrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The away ad: back in the app after more than 5 minutes away, StoneApplication shows the splash ads' grid. */
public class AdvertisementViewActivityTest extends AppTestBase {

    @Test
    public void comingBackAfterFiveMinutesShowsTheAdGrid() {
        AdvertisementViewActivity ad = comeBackAfterSixMinutes();
        GridView grid = ad.findViewById(R.id.gridview_nine);
        Screen.layout(grid);
        assertEquals(10, grid.getChildCount());
        Screen.tap(ad, "进入");
        assertTrue(ad.isFinishing());
    }

    @Test
    public void fewerThanTenListAdsFillOnlyTheirCells() {
        int[] kept = {0};
        server.db.table("ad").removeIf(a -> String.valueOf(a.getString("slot")).contains("splash2") && ++kept[0] > 3);
        GridView grid = comeBackAfterSixMinutes().findViewById(R.id.gridview_nine);
        Screen.layout(grid);
        assertEquals(3, grid.getChildCount());
    }

    private AdvertisementViewActivity comeBackAfterSixMinutes() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog agreement = ShadowDialog.getLatestDialog();
        Screen.tap(agreement.getWindow().getDecorView(), "同意");
        waitFor(splash.get()::isFinishing);
        Intent toMain = shadowOf(splash.get()).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        splash.pause().stop().destroy();

        main.pause().stop();
        // Six minutes away: the app keeps the time it went to the background by the wall clock, which the
        // looper's clock doesn't move, so that time is set six minutes back.
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis() - 6 * 60 * 1000);
        main.restart().start().resume();
        return Screen.next(main.get(), AdvertisementViewActivity.class);
    }
}
