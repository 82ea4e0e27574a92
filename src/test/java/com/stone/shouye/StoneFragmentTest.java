package com.stone.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J09: the stone library (石库) tab lists varieties by first letter and opens one. */
public class StoneFragmentTest extends AppTestBase {
    private MainActivity main;

    @Before
    public void inForeground() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
    }

    public static void texts(View v, List<TextView> out) {
        if (v instanceof TextView && v.isShown()) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    public static List<String> shown(View root) {
        List<TextView> views = new ArrayList<>();
        texts(root, views);
        List<String> out = new ArrayList<>();
        for (TextView t : views) {
            out.add(t.getText().toString());
        }
        return out;
    }

    /** The variety names of the grid's cells (not of its header). */
    public static List<String> cells(View grid) {
        List<TextView> views = new ArrayList<>();
        texts(grid, views);
        List<String> out = new ArrayList<>();
        for (TextView t : views) {
            if (t.getId() == R.id.tv_gv_detailes) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    public static TextView find(View root, String text) {
        List<TextView> views = new ArrayList<>();
        texts(root, views);
        for (TextView t : views) {
            if (t.getText().toString().equals(text)) {
                return t;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 8000);
    }

    /** The main screen with the home tab's 石库 page tapped and loaded; returns its grid. */
    private RecyclerView openLibrary() {
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("panduan", "1")).setup().get();
        find(main.findViewById(R.id.tablelayout), "石库").performClick();
        RecyclerView grid = main.findViewById(R.id.recycleview_stone_sy);
        waitFor(() -> grid.getAdapter().getItemCount() > 3);
        layout(grid);
        return grid;
    }

    @Test
    public void libraryListsVarietiesAndOpensOne() {
        RecyclerView grid = openLibrary();
        assertEquals("[啡网纹, 雅士白, 中国黑]", cells(grid).toString());

        View cell = find(grid, "中国黑");
        while (cell.getId() != R.id.lay_gv_detials) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StoneDescribeActivity.class.getName(), next.getComponent().getClassName());
        StoneDescribeActivity stone = Robolectric.buildActivity(StoneDescribeActivity.class, next).setup().get();
        TextView title = stone.findViewById(R.id.tv_rz_title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("中国黑", title.getText().toString());
    }

    @Test
    public void categoryFilterNarrowsTheList() throws InterruptedException {
        RecyclerView grid = openLibrary();
        Thread.sleep(800);   // the screen drops a tap within 800 ms of the last one
        main.findViewById(R.id.ll_stone_fenlei).performClick();
        GridView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.diqu_remen_gridview);
        int granite = -1;
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            TextView cell = types.getAdapter().getView(i, null, types).findViewById(R.id.search_gridview);
            if (cell.getText().toString().equals("花岗岩")) {
                granite = i;
            }
        }
        types.performItemClick(null, granite, 0);
        waitFor(() -> {
            layout(grid);
            return cells(grid).size() == 1;
        });
        layout(grid);
        assertEquals("[中国黑]", cells(grid).toString());
        assertTrue(shown(grid).contains("花岗岩"));
    }
}
