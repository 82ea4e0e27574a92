package com.stone.activitysAndInnerFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J30: a member's timeline; on the own timeline the owner deletes and re-posts posts. */
public class UserHomePagerActivityTest extends AppTestBase {

    private UserHomePagerActivity a;
    private ViewGroup list;

    private void open(String memberId) {
        a = Robolectric.buildActivity(UserHomePagerActivity.class, new Intent().putExtra("memberId", memberId)).setup().get();
        list = a.findViewById(R.id.recycleview_user_homepage);
        waitFor(() -> Screen.text(list).contains("南安雅石石业有限公司") && Screen.text(list).contains("招切机师傅2名"));
    }

    /** Opens the action popup of the post showing text. */
    private View popupOf(String text) {
        Screen.child(list, text).findViewById(R.id.iv_zang_pinglun).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static Dialog dialogSaying(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screen.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void ownerDeletesAPost() {
        signIn();
        open("1");
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_update).getVisibility());

        popupOf("招切机师傅2名").findViewById(R.id.tv_replay_delete).performClick();
        dialogSaying("您是否要删除该条信息？").findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!Screen.text(list).contains("招切机师傅2名") && Screen.text(list).contains("长期求购中国黑荒料"));
        synchronized (server.db) {
            assertNull(server.db.byId("topic", "topicId", 4));
        }
    }

    @Test
    public void ownerRepostsAPostToTheTop() {
        synchronized (server.db) {
            server.db.byId("member", "usrId", 1).put("isChongfa", 1);
        }
        signIn();
        open("1");
        popupOf("雅士白A级大板到货").findViewById(R.id.tv_replay_republish).performClick();
        dialogSaying("是否修改置顶的信息?").findViewById(R.id.dialog_daishangkexueyuan_quxiao).performClick();   // 直接置顶
        waitFor(() -> "重发成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> Screen.text(list).indexOf("雅士白A级大板到货") < Screen.text(list).indexOf("招切机师傅2名"));
    }

    @Test
    public void repostRefusedWithoutTheRight() {
        signIn();
        open("1");
        popupOf("雅士白A级大板到货").findViewById(R.id.tv_replay_republish).performClick();
        waitFor(() -> "您暂无重发权限".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void visitorCannotEditSomeoneElsesTimeline() {
        open("1");
        assertEquals(View.GONE, a.findViewById(R.id.img_update).getVisibility());
        View pop = popupOf("雅士白A级大板到货");
        assertEquals(View.GONE, pop.findViewById(R.id.tv_replay_delete).getVisibility());
        assertEquals(View.GONE, pop.findViewById(R.id.tv_replay_republish).getVisibility());
    }
}
