/*
 * Robolectric tests for an offer's page, reached from the home 特价 tab by tapping the offer. open()
 * waits until the product name has loaded. One test checks the shown price, discount and seller,
 * then favouriting, which leads to login when signed out and, once signed in, adds and then
 * removes one favorite row. The others change the offer's row before open() to check a decimal
 * price and a description whose first characters are spaces.
 */
package com.stone.activitysAndInnerFragments;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.menu.LoginActivity;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** An offer's page shows price, discount and seller; favouriting needs a login and toggles. */
public class TejiaActivityTest extends AppTestBase {

    @Before
    public void noStartAd() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
    }

    /** From the start: the home tab 特价, then the offer 雅士白大板特价, its page loaded. */
    private static TejiaActivity open() {
        MainActivity main = Screen.homeTab("特价");
        waitFor(() -> Screen.text(main).contains("雅士白大板特价"));
        // Lets the tab's list finish laying out before the offer is tapped.
        Screen.settle();
        Screen.tap(main, "雅士白大板特价");
        TejiaActivity a = Screen.next(main, TejiaActivity.class);
        TextView name = a.findViewById(R.id.tv_pname);
        waitFor(() -> name.getText().length() > 0);
        return a;
    }

    @Test
    public void offerPageAndFavouriteToggle() {
        TejiaActivity a = open();
        TextView name = a.findViewById(R.id.tv_pname);
        assertEquals("雅士白大板特价", name.getText().toString());
        assertEquals("¥380", ((TextView) a.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("≈ 8.4折", ((TextView) a.findViewById(R.id.tv_zhekou)).getText().toString());
        assertEquals("南安雅石石业有限公司", ((TextView) a.findViewById(R.id.enterprise_name)).getText().toString());

        Screen.tap(a, "收藏");
        // Signed out, a favourite tap starts the login screen instead of writing a row.
        waitFor(() -> Screen.started(a, LoginActivity.class) != null);

        signIn();
        Screen.tap(a, "收藏");
        waitFor(() -> server.db.table("favorite").size() == 1);
        // The new row records istype 5 and id 1, the id of the offer row the other tests edit.
        assertEquals(5, server.db.table("favorite").get(0).getIntValue("istype"));
        assertEquals(1, server.db.table("favorite").get(0).getIntValue("id"));
        Screen.tap(a, "收藏");
        // A second tap removes the same row, leaving the table empty.
        waitFor(() -> server.db.table("favorite").isEmpty());
    }

    @Test
    public void offerWithDecimalPriceShowsItsDiscount() {
        // A decimal price string, changed before open() so the page loads it.
        server.db.byId("discount", "id", 1).put("price", "380.5");
        TejiaActivity a = open();
        assertEquals("¥380.5", ((TextView) a.findViewById(R.id.tv_price)).getText().toString());
        // The discount is derived from the decimal value, moving from 8.4 to 8.5.
        assertEquals("≈ 8.5折", ((TextView) a.findViewById(R.id.tv_zhekou)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void indentedDescriptionDrawsItsFirstCharacter() {
        // Begins with two spaces, and the test requires them to be drawn too.
        String remo = "  A级板面，现货充足，可按需切割加工，欢迎来电咨询洽谈，量大从优，全国发货，质量保证。";
        server.db.byId("discount", "id", 1).put("remo", remo);
        TejiaActivity a = open();
        StringBuilder drawn = new StringBuilder();
        // Only the String overload of drawText is captured, and the test expects the whole text,
        // in order, to arrive through it.
        a.findViewById(R.id.tv_content).draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        assertEquals(remo, drawn.toString());
    }
}
