/*
 * The isFirst preference decides the path: when it is empty, the agreement dialogs are shown; when
 * it is "agree", the start ad with its countdown is shown, then the grid of list ads, then the
 * main screen. Each test sets isFirst and any server data before it builds SplashActivity with
 * Robolectric. The countdown tests poll until the skip label contains 秒 before tapping. The last
 * test checks that a relaunch signs in again and copies the member's shop permissions into
 * preferences.
 */
package com.stone.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;
import com.stone.urtils.SPrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** First launch asks for the agreement, then opens the main screen; later launches show the start ads. */
public class SplashActivityTest extends AppTestBase {

    @Test
    public void firstRunAgreementOpensMainWithFiveTabs() {
        MainActivity main = Screen.start();
        // Agreeing stores "agree" under isFirst, and later launches check that value.
        assertEquals("agree", SPrefUtils.getString("isFirst", ""));
        // The five bottom-tab labels are the last texts on the main screen, so the joined text
        // ends with them.
        assertTrue(Screen.text(main).endsWith("首页|石材圈|发现|企业商圈|我的|"));
    }

    @Test
    public void declinedAgreementAsksAgainThenLeaves() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Declining once shows a second dialog that explains the need; agreeing there brings back
        // the first agreement dialog.
        Screen.tap(Screen.dialog(), "不同意");
        assertTrue(Screen.text(Screen.dialog()).startsWith("您需同意《使用协议》和《隐私政策》"));
        Screen.tap(Screen.dialog(), "同意");
        assertEquals("服务协议和隐私政策", Screen.texts(Screen.dialog()).get(0));

        Screen.tap(Screen.dialog(), "不同意");
        // Declining both dialogs finishes the splash without starting anything and leaves isFirst
        // empty, so the next launch asks again.
        Screen.tap(Screen.dialog(), "不同意");
        assertTrue(splash.isFinishing());
        assertNull(Screen.started(splash));
        assertEquals("", SPrefUtils.getString("isFirst", ""));
    }

    @Test
    public void laterLaunchSkipsTheStartAdToTheListAdsAndEnters() {
        SPrefUtils.setString("isFirst", "agree");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> Screen.text(splash).contains("秒|"));
        // The skip button's label changes with the countdown, so the test taps it by its current
        // text.
        Screen.tap(splash, ((TextView) splash.findViewById(R.id.btn_ok)).getText().toString());
        // Skipping the start ad moves to the list ads on the same activity rather than finishing
        // it.
        assertFalse(splash.isFinishing());
        Screen.tap(splash, "进入");
        assertTrue(splash.isFinishing());
        Screen.next(splash, MainActivity.class);
    }

    @Test
    public void laterLaunchWithAnUnreadableAnswerOffersTheRetry() {
        SPrefUtils.setString("isFirst", "agree");
        // An empty loginTime in the config makes the startup answer unusable, and the retry
        // message is shown instead.
        server.db.table("config").get(0).put("loginTime", "");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screen.waitShown(splash, "网络连接失败，点击重试");
    }

    @Test
    public void touchingAListAdOpensItsPage() {
        SPrefUtils.setString("isFirst", "agree");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> Screen.text(splash).contains("秒|"));
        Screen.tap(splash, ((TextView) splash.findViewById(R.id.btn_ok)).getText().toString());
        waitFor(() -> splash.findViewById(R.id.gridview_nine) != null);
        // The second list ad (the first opens nothing) is merchant 3's marble page.
        Screen.tap(Screen.rows(splash.findViewById(R.id.gridview_nine), R.id.img_banner).get(1));
        // A list ad opens the merchant page with the merchant's id as qiyeID.
        assertEquals("3", Screen.next(splash, MarblerezhengActivity.class).getIntent().getStringExtra("qiyeID"));
    }

    @Test
    public void tappingTheStartAdOpensTheAdvertisersPage() {
        SPrefUtils.setString("isFirst", "agree");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> Screen.text(splash).contains("秒|"));
        // Tapping the start-ad image itself, not the skip button, opens the advertiser's page.
        Screen.tap(splash.findViewById(R.id.img_spalsh));
        assertEquals("1", Screen.next(splash, MarblerezhengActivity.class).getIntent().getStringExtra("qiyeID"));
    }

    @Test
    public void laterLaunchSignsInAgainWithTheMembersOwnShopPermissions() {
        signIn();
        // The member row gets shop permission values 3 and 7, which the relaunch's fresh sign-in
        // is expected to copy into preferences.
        server.db.byId("member", "usrId", "1").fluentPut("mdLianxipt", 3).fluentPut("mdChanpinpt", 7);
        SPrefUtils.setString("isFirst", "agree");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The sign-in is asynchronous, so the test waits for one value before it reads the other.
        waitFor(() -> SPrefUtils.getInt("mdChanpinpt", 0) == 7);
        assertEquals(3, SPrefUtils.getInt("mdLianxipt", 0));
    }
}
