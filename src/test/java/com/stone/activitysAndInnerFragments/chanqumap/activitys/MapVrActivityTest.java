/*
 * Follows the map header's VR全景 button to the VR screen, switches to its enterprise tab and checks
 * that an enterprise row starts the video player with a server-rooted video path.
 */
package com.stone.activitysAndInnerFragments.chanqumap.activitys;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.stone.video.VideoPalyActivity;

import org.junit.Test;

/** The map's VR screen (opened from the map header) lists area panoramas and enterprises; a video plays. */
public class MapVrActivityTest extends AppTestBase {

    @Test
    public void fromMapToEnterpriseVideo() {
        MarketMapActivity map = MarketMapActivityTest.open();
        Screen.tap(map, "VR全景");
        MapVrActivity a = Screen.next(map, MapVrActivity.class);
        Screen.waitShown(a, "水头石材产区全景");
        Screen.tap(a, "企业");
        Screen.waitShown(a, "云浮华辉石材厂");
        // The tap lands on the row's img_vr_fragment image, found inside the row that holds the
        // enterprise name, and not on the name text itself.
        Screen.tap(Screen.row(a.getWindow().getDecorView(), "云浮华辉石材厂").findViewById(R.id.img_vr_fragment));
        Intent video = Screen.started(a, VideoPalyActivity.class);
        assertEquals(server.root() + "upload/vr/v3.mp4", video.getStringExtra("videoPath"));
    }
}
