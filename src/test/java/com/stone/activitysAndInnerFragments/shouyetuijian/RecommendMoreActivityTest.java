/*
 * Checks the recommended-topics screen opened from the home page's 推荐话题. The default position tab
 * lists its own topics but not others, and a topic opens its detail by id. The 关注 sort lists only
 * topics from merchants the signed-in member follows, so it is empty until a follow row is added
 * straight into the stub database.
 */
package com.stone.activitysAndInnerFragments.shouyetuijian;

import static com.scb.scb126.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.community.TopicDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Recommended topics from the home page, by position tab, a topic's page, and the 关注 (followed) sort. */
public class RecommendMoreActivityTest extends AppTestBase {

    @Test
    public void positionTabListsItsTopicsAndFollowedSortShowsOnlyFollowedPosters() {
        signIn();
        MainActivity main = Screen.start();
        Screen.tap(main, "推荐话题");
        RecommendMoreActivity more = Screen.next(main, RecommendMoreActivity.class);
        Screen.waitShown(more, "雅士白大板现货");
        assertTrue(texts(more).contains("热门"));
        assertTrue(texts(more).contains("啡网纹切板视频"));
        assertFalse(texts(more).contains("求购中国黑荒料"));

        Screen.tap(more, "雅士白大板现货");
        assertEquals(1, Screen.started(more, TopicDetailsActivity.class).getIntExtra("topicId", 0));

        Screen.tap(more, "关注");
        AppTestBase.waitFor(() -> "没有数据，请多关注".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(more).contains("雅士白大板现货"));

        // This row makes user 1 a follower of merchant 1, the poster of 雅士白大板现货. Sorting by 关注
        // again therefore lists that topic.
        server.db.table("attention").add(JSONObject.parseObject("{\"usrId\":1,\"merchantId\":1}"));
        Screen.tap(more, "关注");
        Screen.waitShown(more, "雅士白大板现货");
    }
}
