package com.stone.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.stone.menu.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import javax.imageio.ImageIO;

import cn.sharesdk.framework.ShareSDK;

/** J29: a post's detail — like toggle, comment, share, and the deleted-post and login cases. */
public class TopicDetailsActivityTest extends AppTestBase {

    private TopicDetailsActivity a;

    private void open(int topicId, String expected) {
        a = Robolectric.buildActivity(TopicDetailsActivity.class,
                new Intent().putExtra("topicId", topicId)).setup().get();
        waitFor(() -> Screen.text(a.findViewById(R.id.recycleview_topic_details)).contains(expected));
    }

    /** Taps a view of the detail row after a user's pause (the app drops taps within 800 ms). */
    private void tap(int id) {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Screen.text(a.findViewById(R.id.recycleview_topic_details));
        a.findViewById(id).performClick();
    }

    private String shown() {
        return Screen.text(a.findViewById(R.id.recycleview_topic_details));
    }

    private static int praises(int topicId) {
        synchronized (server.db) {
            return server.db.byId("topic", "topicId", topicId).getJSONArray("praiseList").size();
        }
    }

    @Test
    public void likeToggleAndComment() {
        signIn();
        open(1, "雅士白A级大板到货");
        TextView likers = a.findViewById(R.id.tv_zang_num);
        assertEquals("林先生", likers.getText().toString());

        tap(R.id.rl_topic_dianzan);
        waitFor(() -> praises(1) == 0 && likers.getVisibility() == View.GONE);
        tap(R.id.rl_topic_dianzan);
        waitFor(() -> praises(1) == 1 && shown().contains("林先生|"));

        tap(R.id.rl_topic_pinglun);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog box = ShadowDialog.getLatestDialog();
        box.findViewById(R.id.btn_pinglun_zhengque).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) box.findViewById(R.id.et_pinglunneirong)).setText("明天来看板");
        box.findViewById(R.id.btn_pinglun_zhengque).performClick();
        waitFor(() -> shown().contains("林先生:明天来看板"));
        synchronized (server.db) {
            assertEquals("明天来看板", server.db.byId("topic", "topicId", 1).getJSONArray("commentList")
                    .getJSONObject(1).getString("content"));
        }
    }

    @Test
    public void deletedPostSaysSo() {
        a = Robolectric.buildActivity(TopicDetailsActivity.class, new Intent().putExtra("topicId", "99")).setup().get();
        waitFor(() -> "该话题不存在或已被删除".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void likeNeedsLogin() {
        open(2, "长期求购中国黑荒料");
        tap(R.id.rl_topic_dianzan);
        waitFor(() -> "请先登录系统".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, praises(2));
    }

    @Test
    public void shareSendsThePostLink() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        server.db.putFile("merchanthead/2015-09/qywbj.png", png.toByteArray());   // the host's default share picture
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(2, "长期求购中国黑荒料");
        tap(R.id.img_topic_fenxiang);
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        panel.findViewById(R.id.lay_share_weixin).performClick();
        waitFor(() -> ShareSDK.getLastShare() != null);
        HashMap<String, Object> share = ShareSDK.getLastShare();
        assertTrue(String.valueOf(share.get("titleUrl")).endsWith("queryWebShareHt?topicId=2"));
        assertEquals("【求购中国黑荒料】林先生", share.get("title"));
    }
}
