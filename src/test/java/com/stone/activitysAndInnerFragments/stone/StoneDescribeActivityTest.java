package com.stone.activitysAndInnerFragments.stone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.menu.LoginActivity;
import com.stone.urtils.Constans;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J09: a stone variety's page: its factories and merchants, and favouriting it. */
public class StoneDescribeActivityTest extends AppTestBase {
    private StoneDescribeActivity stone;
    private RecyclerView list;

    @Before
    public void inForeground() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
    }

    /** Opens stone 1 as the stone library does, once its header and first list page are in. */
    private void open() {
        Constans.mPid = 1;
        stone = Robolectric.buildActivity(StoneDescribeActivity.class, new Intent().putExtra("pid", 1)).setup().get();
        list = stone.findViewById(R.id.recyclerview_stone);
        waitFor(() -> names().contains("南安雅石石业有限公司"));
    }

    /** The enterprise names the list shows, after a layout pass. */
    private List<String> names() {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_describe_rengzhengqiyename);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    @Test
    public void varietyListsItsFactoriesThenItsMerchants() {
        open();
        assertEquals("雅士白", ((TextView) stone.findViewById(R.id.tv_rz_title)).getText().toString());
        assertEquals(" 1", ((TextView) list.getChildAt(0).findViewById(R.id.changjia_count)).getText().toString());
        list.getChildAt(0).findViewById(R.id.rl_shangjia).performClick();
        waitFor(() -> names().contains("雅石石材门店"));
        assertEquals(1, names().size());
    }

    @Test
    public void favouriteAsksToLogInThenTogglesOnTheServer() throws InterruptedException {
        open();
        View favourite = list.getChildAt(0).findViewById(R.id.ll_addfavorites);
        Thread.sleep(800);   // the screen drops a tap within 800 ms of the last one
        favourite.performClick();
        waitFor(() -> shadowOf(stone).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(stone).getNextStartedActivity().getComponent().getClassName());

        signIn();
        Thread.sleep(800);
        favourite.performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.db.where("favorite", f -> f.getIntValue("usrId") == 1
                && f.getIntValue("istype") == 1 && f.getIntValue("id") == 1).size());
        Thread.sleep(800);
        favourite.performClick();
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.db.table("favorite").isEmpty());
    }
}
