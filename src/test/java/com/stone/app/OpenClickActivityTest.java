/*
 * Tests the activity that handles a tapped push notification. tap() wraps the given JSON as
 * n_extras inside a JMessageExtra payload and builds OpenClickActivity with it. It asserts that
 * the activity finished itself and returns the one screen it started, or null. The tests check
 * that the kind in tpNm and the flag isRz choose the screen and its extras, that an unknown kind
 * falls back to the main screen, and that a payload without tpNm opens nothing.
 */
package com.stone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.putongqiye.WuLiuPt;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A tapped push notification opens the screen its extras name. */
public class OpenClickActivityTest extends AppTestBase {

    /** Taps a notification whose n_extras are the given JSON and returns what it opened. */
    private static Intent tap(String extras) {
        Intent push = new Intent().putExtra("JMessageExtra",
                "{\"msg_id\":\"7\",\"rom_type\":0,\"n_title\":\"t\",\"n_content\":\"c\",\"n_extras\":" + extras + "}");
        OpenClickActivity click = Robolectric.buildActivity(OpenClickActivity.class, push).setup().get();
        assertTrue(click.isFinishing());
        Intent next = shadowOf(click).getNextStartedActivity();
        // The push screen is not covered by the come-back advertisement.
        assertNull(shadowOf(click).getNextStartedActivity());
        return next;
    }

    @Test
    public void stonePushOpensTheStoneAndBackGoesHome() {
        Intent next = tap("{\"tpNm\":\"板材\",\"id\":\"2\"}");
        assertEquals(StoneDescribeActivity.class.getName(), next.getComponent().getClassName());
        // The extra panduan=tongzhi marks the stone page as opened from a push. Its back button
        // then starts the main screen with panduan 1.
        assertEquals("tongzhi", next.getStringExtra("panduan"));

        StoneDescribeActivity stone = Robolectric.buildActivity(StoneDescribeActivity.class, next).setup().get();
        Screen.waitShown(stone, "返回|啡网纹|分享|");
        Screen.tap(stone, "返回");
        Intent home = shadowOf(stone).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("1", home.getStringExtra("panduan"));
    }

    @Test
    public void certifiedFlagAndUnknownKindsPickTheScreen() {
        // isRz 1 picks the certified merchant screen, keyed by qiyeID. On the logistics push, isRz
        // 0 picks the ordinary logistics screen, keyed by wlId.
        Intent rz = tap("{\"tpNm\":\"企业\",\"id\":\"1\",\"merchantNm\":\"南安雅石石业有限公司\",\"isRz\":1,\"templateId\":1}");
        assertEquals(MarblerezhengActivity.class.getName(), rz.getComponent().getClassName());
        assertEquals("1", rz.getStringExtra("qiyeID"));
        Intent wl = tap("{\"tpNm\":\"物流\",\"id\":\"102\",\"merchantNm\":\"云浮通达运输\",\"isRz\":0}");
        assertEquals(WuLiuPt.class.getName(), wl.getComponent().getClassName());
        assertEquals("102", wl.getStringExtra("wlId"));
        Intent other = tap("{\"tpNm\":\"新栏目\",\"id\":\"1\"}");
        assertEquals(MainActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("1", other.getStringExtra("panduan"));
    }

    @Test
    public void aPushWithoutItsKindClosesAgain() {
        // Without tpNm, OpenClickActivity still finishes but starts nothing.
        assertNull(tap("{\"id\":\"2\"}"));
    }
}
