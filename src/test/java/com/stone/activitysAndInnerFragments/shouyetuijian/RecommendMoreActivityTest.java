package com.stone.activitysAndInnerFragments.shouyetuijian;

import static com.scb.scb126.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.stone.community.TopicDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J65: recommended topics by position tab, a topic's page, and the 关注 (followed) sort. */
public class RecommendMoreActivityTest extends AppTestBase {

    @Test
    public void positionTabListsItsTopicsAndFollowedSortShowsOnlyFollowedPosters() {
        signIn();
        RecommendMoreActivity more = Robolectric.buildActivity(RecommendMoreActivity.class).setup().get();
        waitFor(() -> texts(more).contains("雅士白大板现货"));
        assertTrue(texts(more).contains("推荐"));
        assertTrue(texts(more).contains("热门"));
        assertTrue(texts(more).contains("啡网纹切板视频"));
        assertFalse(texts(more).contains("求购中国黑荒料"));

        View row = (View) Screen.find(more.getWindow().getDecorView(), "雅士白大板现货").getParent();
        row.findViewById(R.id.ll_webnews).performClick();
        Intent topic = shadowOf(more).getNextStartedActivity();
        assertEquals(TopicDetailsActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(1, topic.getIntExtra("topicId", 0));

        Screen.row(more, R.id.recyclerview_vr, 0).findViewById(R.id.ll_quyu).performClick();
        waitFor(() -> "没有数据，请多关注".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(more).contains("雅士白大板现货"));

        server.db.table("attention").add(JSONObject.parseObject("{\"usrId\":1,\"merchantId\":1}"));
        Screen.row(more, R.id.recyclerview_vr, 0).findViewById(R.id.ll_quyu).performClick();
        waitFor(() -> texts(more).contains("雅士白大板现货"));
    }
}
