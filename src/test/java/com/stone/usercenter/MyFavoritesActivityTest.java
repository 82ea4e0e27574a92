package com.stone.usercenter;

import static com.scb.scb126.Screen.items;
import static com.scb.scb126.Screen.started;
import static com.scb.scb126.Screen.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;
import com.stone.urtils.Constans;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** J40: favourite a stone / follow an enterprise on their pages, then find, open and remove them. */
public class MyFavoritesActivityTest extends AppTestBase {

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The rows (holding a view of id) of the tab page shown by fragment class c. */
    private static List<View> rowsOnPage(MyFavoritesActivity a, Class<? extends Fragment> c, int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f) && f.getView() != null) {
                return items((ViewGroup) f.getView().findViewById(R.id.recyclerview_webnews), id);
            }
        }
        return null;
    }

    /** Opens the user centre and taps the given entry, as the user reaches the lists. */
    private static MyFavoritesActivity openFromUserCentre(int entry) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_usercenter).performClick();
        waitFor(() -> main.findViewById(entry) != null);
        main.findViewById(entry).performClick();
        Intent open = started(main, MyFavoritesActivity.class);
        return Robolectric.buildActivity(MyFavoritesActivity.class, open).setup().get();
    }

    @Test
    public void favouritedStoneIsListedOpensAndIsRemoved() {
        signIn();
        Constans.mPid = 1;
        StoneDescribeActivity stone = Robolectric.buildActivity(StoneDescribeActivity.class,
                new Intent().putExtra("pid", 1)).setup().get();
        click(stone.findViewById(R.id.ll_addfavorites));
        waitFor(() -> server.db.table("favorite").size() == 1);

        MyFavoritesActivity favs = openFromUserCentre(R.id.ll_shoucang);
        waitFor(() -> rowsOnPage(favs, MyFavoritesFragment.class, R.id.linearlayout_stone) != null && rowsOnPage(favs, MyFavoritesFragment.class, R.id.linearlayout_stone).size() == 1);
        View row = rowsOnPage(favs, MyFavoritesFragment.class, R.id.linearlayout_stone).get(0);
        assertEquals("石库", text(row, R.id.wuliu_image));
        assertEquals("雅士白", text(row, R.id.stone_name));
        row.findViewById(R.id.linearlayout_stone).performClick();
        assertEquals(1, started(favs, StoneDescribeActivity.class).getIntExtra("pid", 0));

        row.findViewById(R.id.linearlayout_stone).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
        waitFor(() -> rowsOnPage(favs, MyFavoritesFragment.class, R.id.linearlayout_stone).isEmpty());
        assertTrue(server.db.table("favorite").isEmpty());
    }

    @Test
    public void followedEnterpriseIsListedUnderFollowsAndUnfollowed() {
        signIn();
        MarblerezhengActivity page = Robolectric.buildActivity(MarblerezhengActivity.class,
                new Intent().putExtra("qiyeID", "1")).setup().get();
        click(page.findViewById(R.id.ll_addattention));
        waitFor(() -> server.db.table("attention").size() == 1);

        MyFavoritesActivity follows = openFromUserCentre(R.id.ll_guanzhu);
        assertEquals(1, ((ViewPager) follows.findViewById(R.id.viewpager)).getCurrentItem());
        waitFor(() -> rowsOnPage(follows, MyAttentionsFragment.class, R.id.wuliu_click) != null && rowsOnPage(follows, MyAttentionsFragment.class, R.id.wuliu_click).size() == 1);
        View row = rowsOnPage(follows, MyAttentionsFragment.class, R.id.wuliu_click).get(0);
        assertEquals("企业", text(row, R.id.wuliu_image));
        assertEquals("南安雅石石业有限公司", text(row, R.id.wuliu_title));

        row.findViewById(R.id.wuliu_click).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
        waitFor(() -> rowsOnPage(follows, MyAttentionsFragment.class, R.id.wuliu_click).isEmpty());
        assertTrue(server.db.table("attention").isEmpty());
    }
}
