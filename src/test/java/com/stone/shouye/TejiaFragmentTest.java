/*
 * The single test waits for two known offers and picks the 荒料 category in the picker window. It
 * then waits until the offer outside that category has gone, taps the one that remains and checks
 * the offer id passed to TejiaActivity.
 */
package com.stone.shouye;

import static org.junit.Assert.assertEquals;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.TejiaActivity;

import org.junit.Test;

/** The home tab's special-offer page lists offers, filters them by category and opens one. */
public class TejiaFragmentTest extends AppTestBase {

    @Test
    public void categoryFilterThenOpenOffer() {
        MainActivity main = Screen.homeTab("特价");
        Screen.waitShown(main, "雅士白大板特价");
        Screen.waitShown(main, "中国黑荒料清仓");

        Screen.tap(main, "分类");
        Screen.tap(Screen.topWindow(), "荒料");
        // The list reloads asynchronously, so the test waits until the offer outside the category
        // disappears.
        waitFor(() -> !Screen.text(main).contains("雅士白大板特价"));
        Screen.tap(main, "中国黑荒料清仓");
        // getIntExtra falls back to 0, so a missing tejia extra also fails against the expected 2.
        assertEquals(2, Screen.started(main, TejiaActivity.class).getIntExtra("tejia", 0));
    }
}
