package com.stone.mainTabFragments;

import static com.scb.scb126.Screen.rows;
import static com.scb.scb126.Screen.started;
import static com.scb.scb126.Screen.topWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.seldalix.MainActivity;
import com.stone.mainTabFragments.videosFragments.DyVideoFragment;
import com.stone.mainTabFragments.videosFragments.QiyeVideoFragment;
import com.stone.menu.LoginActivity;
import com.stone.video.VcrDetailsActivity;
import com.stone.video.VideoPalyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J35: the video tab (bottom tab 2): short videos with comments, and company promo videos. */
public class XiaoshipinFragmentTest extends AppTestBase {

    private MainActivity main;
    private XiaoshipinFragment tab;

    private void openVideoTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_enterprise).performClick();
        waitFor(() -> page(DyVideoFragment.class) != null && videos().size() > 0);
    }

    private <T extends Fragment> T page(Class<T> c) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof XiaoshipinFragment) {
                tab = (XiaoshipinFragment) f;
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (c.isInstance(p) && p.getView() != null) {
                        return c.cast(p);
                    }
                }
            }
        }
        return null;
    }

    private List<View> videos() {
        return rows(page(DyVideoFragment.class).getView().findViewById(R.id.viewpager), R.id.tv_content);
    }

    private View video() {
        return (View) videos().get(0).getParent();
    }

    @Test
    public void shortVideoShownAndSignedInUserComments() {
        signIn();
        openVideoTab();
        RecyclerView pages = page(DyVideoFragment.class).getView().findViewById(R.id.viewpager);
        assertEquals(1, pages.getAdapter().getItemCount());
        assertEquals("啡网纹大板切割现场。", ((TextView) videos().get(0)).getText().toString());

        video().findViewById(R.id.img_pinglun).performClick();
        waitFor(() -> topWindow().findViewById(R.id.recycylerview) != null);
        View popup = topWindow();
        assertEquals("还没有人评论，快来抢个沙发吧~", ((TextView) rows(popup.findViewById(R.id.recycylerview), R.id.tv_name).get(0)).getText().toString());

        popup.findViewById(R.id.tv_edit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog input = ShadowDialog.getLatestDialog();
        input.findViewById(R.id.btn_pinglun_zhengque).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_pinglunneirong)).setText("请问这款板材还有现货吗");
        input.findViewById(R.id.btn_pinglun_zhengque).performClick();
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

        JSONObject stored = server.db.byId("topic", "topicId", 3).getJSONArray("commentList").getJSONObject(0);
        assertEquals("请问这款板材还有现货吗", stored.getString("content"));
        List<View> names = rows(popup.findViewById(R.id.recycylerview), R.id.tv_content);
        assertEquals("请问这款板材还有现货吗", ((TextView) names.get(0)).getText().toString());
        assertEquals("1", ((TextView) video().findViewById(R.id.tv_pl_num)).getText().toString());
    }

    @Test
    public void likeTogglesAndOwnerDeletesVideo() {
        signIn();
        openVideoTab();
        video().findViewById(R.id.img_zang).performClick();
        waitFor(() -> "1".equals(((TextView) video().findViewById(R.id.tv_zang_num)).getText().toString()));
        video().findViewById(R.id.img_zang).performClick();
        waitFor(() -> "0".equals(((TextView) video().findViewById(R.id.tv_zang_num)).getText().toString()));
        assertEquals(0, server.db.byId("topic", "topicId", 3).getJSONArray("praiseList").size());

        assertEquals(View.VISIBLE, video().findViewById(R.id.tv_delete).getVisibility());
        video().findViewById(R.id.tv_delete).performClick();
        waitFor(() -> server.db.byId("topic", "topicId", 3) == null && videos().isEmpty());
    }

    @Test
    public void guestIsSentToLoginToComment() {
        openVideoTab();
        video().findViewById(R.id.img_pinglun).performClick();
        waitFor(() -> topWindow().findViewById(R.id.recycylerview) != null);
        topWindow().findViewById(R.id.tv_edit).performClick();
        waitFor(() -> started(main, LoginActivity.class) != null);
        assertEquals("请先登录系统", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promoVideoOpensItsDetailAndPlayer() {
        openVideoTab();
        ((ViewPager) tab.getView().findViewById(R.id.viewpager)).setCurrentItem(2);
        waitFor(() -> page(QiyeVideoFragment.class) != null
                && rows(page(QiyeVideoFragment.class).getView().findViewById(R.id.viewpager), R.id.re_onclick).size() > 0);
        ViewGroup list = page(QiyeVideoFragment.class).getView().findViewById(R.id.viewpager);
        View row = (View) rows(list, R.id.re_onclick).get(0).getParent();
        assertEquals("雅石石业大板展示", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        row.findViewById(R.id.video_pic).performClick();
        assertTrue(started(main, VideoPalyActivity.class).getStringExtra("videoPath").endsWith("v11.mp4"));
        row.findViewById(R.id.re_onclick).performClick();
        Intent open = started(main, VcrDetailsActivity.class);
        VcrDetailsActivity detail = Robolectric.buildActivity(VcrDetailsActivity.class, open).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_vcr_title)).getText().length() > 0);
        assertEquals("雅石石业大板展示", ((TextView) detail.findViewById(R.id.tv_vcr_title)).getText().toString());
        assertEquals("南安雅石石业有限公司", ((TextView) detail.findViewById(R.id.tv_merchant_nm)).getText().toString());
    }
}
