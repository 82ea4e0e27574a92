package com.stone.activitysAndInnerFragments.renzhengqiye;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.stone.jingzhuang.JingZhuangSanDi;
import com.stone.urtils.SPrefUtils;
import com.stone.video.VideoPalyActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J16: an enterprise's own videos and panoramas, opened from its certified page. */
public class QiyeVRListActivityTest extends AppTestBase {

    @Before
    public void noStartAd() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
    }

    @Test
    public void enterpriseVideosAndPanoramas() {
        MarblerezhengActivity rz = Robolectric.buildActivity(MarblerezhengActivity.class,
                new Intent().putExtra("qiyeID", "1")).setup().get();
        View head = rz.findViewById(R.id.img_head_xuanfu);
        waitFor(() -> head.getVisibility() == View.VISIBLE && head.hasOnClickListeners());
        head.performClick();
        Intent open = shadowOf(rz).getNextStartedActivity();
        assertEquals(QiyeVRListActivity.class.getName(), open.getComponent().getClassName());

        QiyeVRListActivity a = Robolectric.buildActivity(QiyeVRListActivity.class, open).setup().get();
        View root = a.getWindow().getDecorView();
        waitFor(() -> Screen.find(root, "宣传片") != null);
        Screen.click(root, "宣传片");
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPalyActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(server.root() + "upload/vr/v11.mp4", video.getStringExtra("videoPath"));

        Screen.click(root, "全景");
        waitFor(() -> Screen.find(root, "雅石石业展厅全景") != null);
        Screen.row(root, "雅石石业展厅全景").findViewById(R.id.img_quanjing_pic).performClick();
        Intent vr = shadowOf(a).getNextStartedActivity();
        assertEquals(JingZhuangSanDi.class.getName(), vr.getComponent().getClassName());
        assertEquals(server.root() + "web/queryWebVrDetail?id=2", vr.getStringExtra("weburl"));
    }
}
