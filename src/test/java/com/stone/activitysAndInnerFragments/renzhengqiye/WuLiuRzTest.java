package com.stone.activitysAndInnerFragments.renzhengqiye;

import static com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivityTest.fromHomeTab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J21: a certified logistics company's page lists its routes; a station's number is called after a confirm. */
public class WuLiuRzTest extends AppTestBase {

    @Test
    public void routeStationIsCalledAfterConfirm() {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        WuLiuRz page = fromHomeTab("物流", "水头顺达石材物流", WuLiuRz.class);
        Screen.waitShown(page, "上海市");   // the routes tab opens first
        Screen.tap(page, "上海市");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // alert_dialog (Part 1): its confirm button shows no label yet.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02156000101", call.getDataString());
        waitFor(() -> !server.db.table("smsNotice").isEmpty());
        assertEquals("02156000101", server.db.table("smsNotice").get(0).getString("tel"));
    }
}
