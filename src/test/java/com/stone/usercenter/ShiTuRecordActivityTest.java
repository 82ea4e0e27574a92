/*
 * Seeds twelve identification records for the signed-in user, opens 识图记录 from the user centre and
 * checks paging and deletion. The list first loads ten rows with the newest, 识图编号：12, on top;
 * scrolling to the end loads the rest. Record 2 is then deleted through its confirm dialog and
 * checked both on screen and in server.db.
 */
package com.stone.usercenter;

import static com.scb.scb126.Screen.scrollToEnd;
import static com.scb.scb126.Screen.tap;
import static com.scb.scb126.Screen.text;
import static com.scb.scb126.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.stone.urtils.SPrefUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** My photo-identification records page in as I scroll, and one is deleted after a confirm. */
public class ShiTuRecordActivityTest extends AppTestBase {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, which the list scrolls past
    public void recordsPageInAndOneIsDeleted() {
        for (int i = 1; i <= 12; i++) {
            // Every record belongs to usrId 1; %02d pads the day, so i = 3 gives 03, and a higher
            // id always carries a later time.
            server.db.table("searchImg").add(new JSONObject(true).fluentPut("id", i).fluentPut("usrId", 1).fluentPut("pic", "p.jpg")
                    .fluentPut("smallPic", "p.jpg").fluentPut("addDate", String.format("2024-06-%02d 10:00:00", i))
                    .fluentPut("isSh", 1).fluentPut("replyTxt", "颜色最接近：雅士白").fluentPut("replyUrl", ""));
        }
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis()); // no start-up ad over this screen
        signIn();
        ShiTuRecordActivity records = BackOffice.fromUserCentre("识图记录", ShiTuRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recycleview_local_history);
        // The first page holds ten of the twelve records.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(texts(Screen.row(records, R.id.recycleview_local_history, 0)).containsAll(List.of("识图编号：12", "已回复")));

        scrollToEnd(list); // the next page comes at the end
        waitFor(() -> list.getAdapter().getItemCount() > 12);
        scrollToEnd(list); // on down to the last rows

        // The row is searched for across the whole window, since record 2 lies near the end of the
        // list.
        tap(Screen.row(records.getWindow().getDecorView(), "识图编号：2"), "删除");
        tap(Screen.dialog(), "确定");
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The trailing | keeps the check from matching inside 识图编号：12, and record 3 must still be
        // there.
        waitFor(() -> !text(records).contains("识图编号：2|"));
        assertTrue(text(records).contains("识图编号：3|"));
        assertNull(server.db.byId("searchImg", "id", 2));
        // Twelve seeded less the one deleted leaves 11.
        assertEquals(11, server.db.table("searchImg").size());
    }
}
