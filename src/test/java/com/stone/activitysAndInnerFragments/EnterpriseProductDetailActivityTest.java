package com.stone.activitysAndInnerFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.conversion.MyConversitionActivity;
import com.stone.menu.LoginActivity;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J10: a product's detail page, its tabs and the message gate. */
public class EnterpriseProductDetailActivityTest extends AppTestBase {

    @Before
    public void noStartAd() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
    }

    private static EnterpriseProductDetailActivity open(String id) {
        Intent i = new Intent().putExtra("tp", "2").putExtra("productdetail", id);
        EnterpriseProductDetailActivity a = Robolectric.buildActivity(EnterpriseProductDetailActivity.class, i).setup().get();
        TextView name = a.findViewById(R.id.tv_pname);
        waitFor(() -> name.getText().length() > 0);
        return a;
    }

    @Test
    public void showsProductAndMessagesItsMerchant() {
        signIn();
        EnterpriseProductDetailActivity a = open("4");
        assertEquals("¥" + server.db.byId("product", "id", 4).getString("price"),
                ((TextView) a.findViewById(R.id.tv_price)).getText().toString());
        ViewPager pager = a.findViewById(R.id.viewpager_rzqiye);
        assertEquals("产品介绍", pager.getAdapter().getPageTitle(0));

        a.findViewById(R.id.goto_liaotian).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(MyConversitionActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void messageNeedsLoginAndNotOwnShop() {
        EnterpriseProductDetailActivity a = open("1");
        assertEquals("雅士白大板", ((TextView) a.findViewById(R.id.tv_rz_title)).getText().toString());
        waitFor(() -> a.findViewById(R.id.enterprise_name) != null);
        TextView merchant = a.findViewById(R.id.enterprise_name);
        assertEquals("南安雅石石业有限公司", merchant.getText().toString());
        a.findViewById(R.id.goto_liaotian).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        signIn();
        a.findViewById(R.id.goto_liaotian).performClick();
        assertEquals("不能给自己发消息!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
