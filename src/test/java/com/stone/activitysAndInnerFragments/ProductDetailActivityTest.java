package com.stone.activitysAndInnerFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J10: a market shop's product (opened from the market search list with tp "3") and its shop card. */
public class ProductDetailActivityTest extends AppTestBase {

    @Before
    public void noStartAd() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
    }

    @Test
    public void showsShopProductAndOpensTheShop() {
        Intent i = new Intent().putExtra("productdetail", "3").putExtra("tp", "3");
        ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class, i).setup().get();
        TextView shop = a.findViewById(R.id.enterprise_name);
        waitFor(() -> shop.getText().length() > 0);
        assertEquals("雅石石材门店", shop.getText().toString());
        assertEquals("雅士白小板", ((TextView) a.findViewById(R.id.tv_pname)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tv_price)).getText().toString().startsWith("价格: 420"));

        a.findViewById(R.id.rl_qiye_click).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShiChangQiYe.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("qiyeID"));
    }
}
