package com.stone.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J27/J30: the stone-circle search results — commenting on a found post. */
public class StoneCircleHistoryActivityTest extends AppTestBase {

    @Test
    public void commentOnAFoundPost() {
        signIn();
        StoneCircleHistoryActivity a = Robolectric.buildActivity(StoneCircleHistoryActivity.class,
                new Intent().putExtra("circleSearch", "荒料")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ViewGroup list = a.findViewById(R.id.recycleview_stonecircle_history);
        waitFor(() -> Screen.text(list).contains("长期求购中国黑荒料"));

        Screen.child(list, "长期求购中国黑荒料").findViewById(R.id.iv_zang_pinglun).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_replay_save).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog box = ShadowDialog.getLatestDialog();
        box.findViewById(R.id.btn_pinglun_zhengque).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) box.findViewById(R.id.et_pinglunneirong)).setText("量多少");
        box.findViewById(R.id.btn_pinglun_zhengque).performClick();
        waitFor(() -> Screen.text(list).contains("林先生:量多少"));
        synchronized (server.db) {
            assertEquals("量多少", server.db.byId("topic", "topicId", 2).getJSONArray("commentList")
                    .getJSONObject(0).getString("content"));
        }
    }
}
