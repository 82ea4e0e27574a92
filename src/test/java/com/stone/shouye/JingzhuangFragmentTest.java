package com.stone.shouye;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.jingzhuang.jingzhuangDetailsActivity;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J18: the 精装 tab lists galleries, switches to 3D cases, and opens a case. */
public class JingzhuangFragmentTest extends AppTestBase {
    private AppCompatActivity host;
    private RecyclerView list;

    @Before
    public void openTab() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis()); // no start-up ad over this screen
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new JingzhuangFragment()).commitNow();
        list = host.findViewById(R.id.recyclerview_jingzhuang);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
    }

    private String firstName() {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return ((TextView) list.getChildAt(1).findViewById(R.id.tv_quanjing_name)).getText().toString();
    }

    @Test
    public void galleryCaseOpensWithItsStones() {
        assertEquals(2, list.getAdapter().getItemCount()); // header + the one gallery
        assertEquals("中国黑庭院地铺", firstName());
        list.getChildAt(1).findViewById(R.id.is_jingzhuang_click).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(jingzhuangDetailsActivity.class.getName(), open.getComponent().getClassName());
        jingzhuangDetailsActivity detail = Robolectric.buildActivity(jingzhuangDetailsActivity.class, open).setup().get();
        TextView name = detail.findViewById(R.id.tv_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("中国黑庭院地铺", name.getText().toString());
        assertEquals("风格：新中式", ((TextView) detail.findViewById(R.id.tv_fenge)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.top_banner).getVisibility());
        assertEquals(1, ((android.widget.GridView) detail.findViewById(R.id.gridview_tuijian)).getAdapter().getCount());
    }

    @Test
    public void typeFilterSwitchesTo3dCases() {
        host.findViewById(R.id.ll_leixing).performClick();
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.diqu_remen_listview);
        types.performItemClick(null, 1, 0); // 3D
        waitFor(() -> "雅士白客厅背景墙".equals(firstName()));
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
