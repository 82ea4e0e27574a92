package com.stone.usercenter;

import static com.scb.scb126.Screen.tap;
import static com.scb.scb126.Screen.topWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.stone.community.SupplyChangeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J33: managing my business-circle posts — batch delete, select all, re-post or edit. */
public class SupplyBatchDeleteActivityTest extends BackOffice {

    private SupplyBatchDeleteActivity a;
    private ViewGroup list;

    private void open() {
        signIn();
        a = backOffice("商圈管理", "供求管理", SupplyBatchDeleteActivity.class);
        list = a.findViewById(R.id.recycleview_supply);
        waitFor(() -> Screen.text(list).contains("招切机师傅2名") && Screen.text(list).contains("雅士白A级大板到货"));
    }

    /** item_supplybatchdelete (part 3) shows no tick box yet: the row's tick is a performClick until it does. */
    private void tick(String text) {
        Screen.child(list, text).findViewById(R.id.cricle_click).performClick();
    }

    @Test
    public void tickedPostsAreDeletedTogether() {
        open();
        tap(a, "编辑");
        tick("长期求购中国黑荒料");
        tick("招切机师傅2名");
        tap(a, "删除");
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        String shown = Screen.text(list);
        assertFalse(shown.contains("长期求购中国黑荒料") || shown.contains("招切机师傅2名"));
        assertTrue(shown.contains("雅士白A级大板到货") && shown.contains("啡网纹大板切割现场"));
        assertEquals("编辑", ((TextView) a.findViewById(R.id.tv_delete)).getText().toString());
        synchronized (server.db) {
            assertNull(server.db.byId("topic", "topicId", 2));
            assertNull(server.db.byId("topic", "topicId", 4));
            assertNotNull(server.db.byId("topic", "topicId", 1));
        }
    }

    @Test
    public void selectAllTogglesAndNothingTickedIsRefused() {
        open();
        tap(a, "编辑");
        tap(a, "全选");
        tap(a, "全不选");
        assertEquals("全选", ((TextView) a.findViewById(R.id.tv_choseall)).getText().toString());
        tap(a, "删除");
        assertEquals("请先选择要删除的商圈", ShadowToast.getTextOfLatestToast());
        synchronized (server.db) {
            assertEquals(4, server.db.table("topic").size());
        }
    }

    @Test
    public void repostOffersToEditFirst() {
        synchronized (server.db) {
            server.db.byId("member", "usrId", 1).put("isChongfa", 1);
        }
        open();
        Dialog before = ShadowDialog.getLatestDialog();
        // tv_zhiding of item_supplybatchdelete (part 3) has no label yet: performClick until it does.
        Screen.child(list, "雅士白A级大板到货").findViewById(R.id.tv_zhiding).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(Screen.text(ask.getWindow().getDecorView()).contains("是否修改置顶的信息?"));
        tap(topWindow(), "去修改");
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(SupplyChangeActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("1", edit.getStringExtra("topicId"));
    }
}
