/*
 * Robolectric tests that drive the app from its home screen to a product's detail page and check
 * it against the fake server's database. open() reaches the page by the home tab, the quartz
 * product list and a product tap, and waits until the name is filled in. Tests that change
 * server.db rows do it before open(), because the page reads them as it loads. Chat is gated first
 * on sign-in and then on the product belonging to another merchant, and following writes to or
 * removes from the attention table.
 */
package com.stone.activitysAndInnerFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivityTest;
import com.stone.conversion.MyConversitionActivity;
import com.stone.menu.LoginActivity;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A product's detail page, its tabs and the message gate. */
public class EnterpriseProductDetailActivityTest extends AppTestBase {

    @Before
    public void noStartAd() {
        // Runs before each test, so the time is stored before open() launches any screen.
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
        // The quartz channel links its product list from its certified merchants' block.
        server.db.byId("merchant", "idKey", 5).put("isRz", 1);
    }

    /** From the start: the home 人造石 channel → its product list → the product 纯白石英石台面. */
    private static EnterpriseProductDetailActivity open() {
        MainActivity main = Screen.homeTab("人造石");
        // The channel's content arrives from the server after launch, and tapping any earlier
        // would find no entry to tap.
        waitFor(() -> Screen.text(main).contains("佛山晶石石英石"));
        Screen.tap(main, "最新产品");
        QuartzProductActivity products = Screen.next(main, QuartzProductActivity.class);
        waitFor(() -> Screen.text(products).contains("纯白石英石台面"));
        Screen.tap(products, "纯白石英石台面");
        EnterpriseProductDetailActivity a = Screen.next(products, EnterpriseProductDetailActivity.class);
        TextView name = a.findViewById(R.id.tv_pname);
        waitFor(() -> name.getText().length() > 0);
        // Lets the page's remaining work finish, so later taps and reads see the fully loaded
        // page.
        Screen.settle();
        return a;
    }

    @Test
    public void showsProductAndMessagesItsMerchant() {
        signIn();
        EnterpriseProductDetailActivity a = open();
        // The price is the database string with a ¥ prefix, so the page must show it without
        // reformatting.
        assertEquals("¥" + server.db.byId("product", "id", 5).getString("price"),
                ((TextView) a.findViewById(R.id.tv_price)).getText().toString());
        ViewPager pager = a.findViewById(R.id.viewpager_rzqiye);
        assertEquals("产品介绍", pager.getAdapter().getPageTitle(0));

        // Signed in, and the product is another merchant's, so neither gate stops the chat.
        Screen.tap(a, "聊天");
        waitFor(() -> Screen.started(a, MyConversitionActivity.class) != null);
    }

    @Test
    public void messageNeedsLoginAndNotOwnShop() {
        // Changed before open() so the detail page loads the changed owner.
        server.db.byId("product", "id", 5).put("merchantId", 1);      // the seed member's own product
        EnterpriseProductDetailActivity a = open();
        assertEquals("纯白石英石台面", ((TextView) a.findViewById(R.id.tv_rz_title)).getText().toString());
        Screen.tap(a, "产品介绍");
        // The company name appears only once the tab's content has loaded.
        waitFor(() -> Screen.text(a).contains("南安雅石石业有限公司"));
        Screen.tap(a, "聊天");
        // Not signed in, so the login gate fires first, with a toast and the login screen.
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(Screen.started(a, LoginActivity.class));

        signIn();
        Screen.tap(a, "聊天");
        // Signed in on the same page, the own-shop gate now refuses the chat with its toast, and
        // no conversation starts.
        waitFor(() -> "不能给自己发消息!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Screen.started(a, MyConversitionActivity.class));
    }

    /** A shop's product, opened from a stone's merchant list (tp 3), shows the shop's description of it. */
    @Test
    public void shopProductShowsItsDescription() {
        // Reuses the stone page's own test navigation to reach it.
        StoneDescribeActivity stone = StoneDescribeActivityTest.open();
        Screen.tap(stone, "商家");
        Screen.waitShown(stone, "雅士白小板");
        Screen.tap(stone, "雅士白小板");
        EnterpriseProductDetailActivity a = Screen.next(stone, EnterpriseProductDetailActivity.class);
        TextView name = a.findViewById(R.id.tv_pname);
        waitFor(() -> name.getText().length() > 0);
        Screen.settle();
        // This path opens product 3 rather than product 5, so its remo field is the text expected.
        assertEquals(server.db.byId("product", "id", 3).getString("remo"),
                ((TextView) a.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void secondFollowTapUnfollowsAndResetsTheIcon() {
        signIn();
        EnterpriseProductDetailActivity a = open();
        Screen.tap(a, "关注");
        // Waits on the server table rather than the icon: the first tap adds exactly one follow
        // row.
        waitFor(() -> server.db.table("attention").size() == 1);
        Screen.tap(a, "关注");
        waitFor(() -> server.db.table("attention").isEmpty());
        Screen.settle();   // its answer, so its toast falls in this test
        // The icon is checked by the resource it was created from, which must be the unfollowed
        // drawable.
        assertEquals(R.drawable.n_attention, shadowOf(((ImageView) a.findViewById(R.id.imgsc)).getDrawable()).getCreatedFromResId());
    }
}
