/*
 * Robolectric tests for the machinery product page, reached from the 机械 home tab's product list.
 * open() marks product 5 as a machine before launching, so that it is listed there, and returns
 * once the merchant name has loaded. The tests check the shown fields, the merchant's case
 * pictures opening an image pager, the merchant name opening that merchant's page with its id, and
 * a follow toggle that adds and then removes one attention row.
 */
package com.stone.activitysAndInnerFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.putongqiye.LongxingshicaiActivity;
import com.stone.picture.ImagePagerActivityProduct;
import com.stone.urtils.Constans;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;

/** A machinery product (opened from the 机械 channel's product list), its merchant's case pictures, its merchant card and following it. */
public class ProductDetailActivityTest extends AppTestBase {

    @Before
    public void noStartAd() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
    }

    /** From the start: the 机械 channel's product list, then the product 纯白石英石台面, its detail shown. */
    private static ProductDetailActivity open() {
        // Set before the home screen starts, so the list loaded from the server already includes
        // the product.
        server.db.byId("product", "id", 5).put("kind", "machine");
        MainActivity main = Screen.homeTab("机械");
        waitFor(() -> Screen.text(main).contains("机械产品"));
        Screen.tap(main, "机械产品");
        JixieProductActivity products = Screen.next(main, JixieProductActivity.class);
        waitFor(() -> Screen.text(products).contains("纯白石英石台面"));
        // The list screen itself carries the 机械产品 title.
        assertTrue(Screen.text(products).contains("机械产品"));
        Screen.tap(products, "纯白石英石台面");

        ProductDetailActivity a = Screen.next(products, ProductDetailActivity.class);
        TextView shop = a.findViewById(R.id.enterprise_name);
        // The merchant name arrives with the page's data, so a non-empty name means the page has
        // loaded.
        waitFor(() -> shop.getText().length() > 0);
        return a;
    }

    @Test
    public void showsMachineProductAndOpensItsMerchant() {
        // Set before open(), so the case list loaded with the page holds row 2, whose picture the
        // test later expects to be h2.png.
        server.db.byId("hardcover", "id", 2).put("merchantId", 5);   // a finished case of this merchant
        ProductDetailActivity a = open();
        assertEquals("佛山晶石石英石", ((TextView) a.findViewById(R.id.enterprise_name)).getText().toString());
        assertEquals("纯白石英石台面", ((TextView) a.findViewById(R.id.tv_pname)).getText().toString());
        // Only the prefix is checked, so whatever follows 600 does not affect the test.
        assertTrue(((TextView) a.findViewById(R.id.tv_price)).getText().toString().startsWith("价格: 600"));
        // Taps the picture in the first row of the merchant's case list.
        Screen.tap(Screen.rows(a.findViewById(R.id.listview_hardcover), R.id.imageview_jingzhuang).get(0));
        // The pager receives full image URLs, built from the Constans.hardcover base plus the file
        // name.
        assertEquals(Constans.hardcover + "h2.png",
                Screen.started(a, ImagePagerActivityProduct.class).getStringArrayExtra("image_urls")[0]);

        Screen.tap(a, "佛山晶石石英石");
        Intent next = Screen.started(a, LongxingshicaiActivity.class);
        // The merchant id is passed as the string "5", the id of merchant 5.
        assertEquals("5", next.getStringExtra("qiyeID"));
    }

    @Test
    public void secondFollowTapUnfollowsAndResetsTheIcon() {
        signIn();
        ProductDetailActivity a = open();
        Screen.tap(a, "关注");
        waitFor(() -> server.db.table("attention").size() == 1);
        Screen.tap(a, "关注");
        waitFor(() -> server.db.table("attention").isEmpty());
        // Lets the server's answer to the unfollow arrive, so its toast falls within this test.
        Screen.settle();   // its answer, so its toast falls in this test
        assertEquals(R.drawable.n_attention, shadowOf(((ImageView) a.findViewById(R.id.imgsc)).getDrawable()).getCreatedFromResId());
    }
}
