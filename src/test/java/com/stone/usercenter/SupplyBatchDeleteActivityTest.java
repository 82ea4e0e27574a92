/*
 * Checks the post management screen reached through 商圈管理 → 供求管理: ticking posts and deleting them
 * together, toggling select all, and the dialog shown when a post is re-posted. open fills the
 * shared fields a and list and waits for two seeded posts, so every test calls it before using
 * them. Server rows are read and changed while synchronized on server.db.
 */
package com.stone.usercenter;

import static com.scb.scb126.Screen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.stone.community.SupplyChangeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Managing my business-circle posts — batch delete, select all, re-post or edit. */
public class SupplyBatchDeleteActivityTest extends BackOffice {

    private SupplyBatchDeleteActivity a;
    private ViewGroup list;

    private void open() {
        signIn();
        a = backOffice("商圈管理", "供求管理", SupplyBatchDeleteActivity.class);
        list = a.findViewById(R.id.recycleview_supply);
        waitFor(() -> Screen.text(list).contains("招切机师傅2名") && Screen.text(list).contains("雅士白A级大板到货"));
    }

    @Test
    public void tickedPostsAreDeletedTogether() {
        open();
        // 编辑 turns the list into tick mode, in which tapping a post's text ticks it.
        tap(a, "编辑");
        tap(a, "长期求购中国黑荒料，量大，请有货的老板联系。");
        tap(a, "招切机师傅2名，包吃住，待遇面议。");
        tap(a, "删除");
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The two ticked posts go and the other two stay, and the button reads 编辑 again once the
        // delete is done.
        waitFor(() -> !Screen.text(list).contains("长期求购中国黑荒料") && !Screen.text(list).contains("招切机师傅2名"));
        assertTrue(Screen.text(list).contains("雅士白A级大板到货") && Screen.text(list).contains("啡网纹大板切割现场"));
        assertEquals("编辑", ((TextView) a.findViewById(R.id.tv_delete)).getText().toString());
        synchronized (server.db) {
            // The ticked posts are topics 2 and 4 in the seed; topic 1 must survive.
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
        // 全选 then 全不选 leaves nothing ticked and the label back at 全选.
        assertEquals("全选", ((TextView) a.findViewById(R.id.tv_choseall)).getText().toString());
        tap(a, "删除");
        assertEquals("请先选择要删除的商圈", ShadowToast.getTextOfLatestToast());
        synchronized (server.db) {
            // All four seeded topics remain after the refused delete.
            assertEquals(4, server.db.table("topic").size());
        }
    }

    @Test
    public void repostOffersToEditFirst() {
        synchronized (server.db) {
            // isChongfa is set on member 1 before the screen opens, so the tap on 置顶 leads to the
            // dialog.
            server.db.byId("member", "usrId", 1).put("isChongfa", 1);
        }
        open();
        // The dialog showing before the tap is kept so that the wait only ends on a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(Screen.child(list, "雅士白A级大板到货"), "置顶");
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screen.text(Screen.dialog()).contains("是否修改置顶的信息?"));
        tap(Screen.dialog(), "去修改");
        // 去修改 must start the edit screen with the tapped post's id, topic 1.
        assertEquals("1", Screen.started(a, SupplyChangeActivity.class).getStringExtra("topicId"));
    }
}
