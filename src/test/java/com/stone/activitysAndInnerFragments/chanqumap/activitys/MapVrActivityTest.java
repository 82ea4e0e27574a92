package com.stone.activitysAndInnerFragments.chanqumap.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.stone.urtils.SPrefUtils;
import com.stone.video.VideoPalyActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J16: the map's VR screen (opened from the map header) lists area panoramas and enterprises; a video plays. */
public class MapVrActivityTest extends AppTestBase {

    @Before
    public void noStartAd() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
    }

    @Test
    public void fromMapToEnterpriseVideo() {
        MarketMapActivity map = Robolectric.buildActivity(MarketMapActivity.class).setup().get();
        waitFor(() -> Screen.find(map.getWindow().getDecorView(), "水头石材产区") != null);
        map.findViewById(R.id.rl_vr).performClick();
        Intent open = shadowOf(map).getNextStartedActivity();
        assertEquals(MapVrActivity.class.getName(), open.getComponent().getClassName());

        MapVrActivity a = Robolectric.buildActivity(MapVrActivity.class, open).setup().get();
        View root = a.getWindow().getDecorView();
        waitFor(() -> Screen.find(root, "水头石材产区全景") != null);
        Screen.click(root, "企业");
        waitFor(() -> Screen.find(root, "云浮华辉石材厂") != null);
        Screen.row(root, "云浮华辉石材厂").findViewById(R.id.img_vr_fragment).performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPalyActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(server.root() + "upload/vr/v3.mp4", video.getStringExtra("videoPath"));
    }
}
