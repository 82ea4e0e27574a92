package com.stone.activitysAndInnerFragments.renzhengqiye;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.jingzhuang.JingZhuangSanDi;
import com.stone.video.VideoPalyActivity;

import org.junit.Test;

/** An enterprise's own videos and panoramas, opened from its certified page. */
public class QiyeVRListActivityTest extends AppTestBase {

    @Test
    public void enterpriseVideosAndPanoramas() {
        MainActivity main = Screen.homeTab("厂家");
        Screen.waitShown(main, "南安雅石石业有限公司");
        Screen.tap(main, "南安雅石石业有限公司");
        MarblerezhengActivity rz = Screen.next(main, MarblerezhengActivity.class);
        View vr = rz.findViewById(R.id.img_head_xuanfu);
        waitFor(() -> vr.getVisibility() == View.VISIBLE && vr.hasOnClickListeners());
        Screen.tap(vr);
        QiyeVRListActivity a = Screen.next(rz, QiyeVRListActivity.class);
        Screen.waitShown(a, "宣传片");
        Screen.tap(a, "宣传片");
        assertEquals(server.root() + "upload/vr/v11.mp4", Screen.started(a, VideoPalyActivity.class).getStringExtra("videoPath"));

        Screen.tap(a, "全景");
        Screen.waitShown(a, "雅石石业展厅全景");
        Screen.tap(Screen.row(a.getWindow().getDecorView(), "雅石石业展厅全景").findViewById(R.id.img_quanjing_pic));
        assertEquals(server.root() + "web/queryWebVrDetail?id=2", Screen.started(a, JingZhuangSanDi.class).getStringExtra("weburl"));
    }
}
