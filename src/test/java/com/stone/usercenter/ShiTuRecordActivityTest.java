package com.stone.usercenter;

import static com.scb.scb126.Screen.tap;
import static com.scb.scb126.Screen.topWindow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.urtils.SPrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J25: my photo-identification records page in as I scroll, and one is deleted after a confirm. */
public class ShiTuRecordActivityTest extends AppTestBase {

    @Test
    public void recordsPageInAndOneIsDeleted() {
        for (int i = 1; i <= 12; i++) {
            server.db.table("searchImg").add(new JSONObject(true).fluentPut("id", i).fluentPut("usrId", 1).fluentPut("pic", "p.jpg")
                    .fluentPut("smallPic", "p.jpg").fluentPut("addDate", String.format("2024-06-%02d 10:00:00", i))
                    .fluentPut("isSh", 1).fluentPut("replyTxt", "颜色最接近：雅士白").fluentPut("replyUrl", ""));
        }
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis()); // no start-up ad over this screen
        signIn();
        ShiTuRecordActivity records = BackOffice.fromUserCentre("识图记录", ShiTuRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recycleview_local_history);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        layout(list);
        assertEquals("识图编号：12", ((TextView) list.getChildAt(0).findViewById(R.id.tv_number)).getText().toString());
        assertEquals("已回复", ((TextView) list.getChildAt(0).findViewById(R.id.tv_answer)).getText().toString());

        waitFor(() -> { // the user scrolls to the end until the next page has come
            if (list.getAdapter().getItemCount() < 12) {
                list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            return list.getAdapter().getItemCount() >= 12;
        });

        list.scrollToPosition(0);
        layout(list);
        tap(list.getChildAt(0), "删除");
        tap(topWindow(), "确定");
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, server.db.table("searchImg").size());
        layout(list);
        assertEquals("识图编号：11", ((TextView) list.getChildAt(0).findViewById(R.id.tv_number)).getText().toString());
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
    }
}
