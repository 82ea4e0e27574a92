package com.stone.shouye;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.activitysAndInnerFragments.putongqiye.LongxingshicaiActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;
import com.stone.urtils.SPrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J20: the 厂家 and 机械 directories list enterprises, filter them by category and open one. */
public class EnterpriseFragmentTest extends AppTestBase {

    static RecyclerView open(AppCompatActivity host, Fragment f, int listId) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        RecyclerView list = host.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        return list;
    }

    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getChildAt(i);
    }

    @Test
    public void categoryFilterNarrowsTheListAndARowOpensTheEnterprise() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis()); // no start-up ad over this screen
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = open(host, new EnterpriseFragment(), R.id.recycleview_enterpeise_sy);
        assertEquals(1 + 5, list.getAdapter().getItemCount()); // header + enterprises

        host.findViewById(R.id.ll_fenlei).performClick();
        GridView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.diqu_remen_gridview);
        assertEquals("花岗岩", ((TextView) types.getAdapter().getView(2, null, types).findViewById(R.id.search_gridview)).getText().toString());
        types.performItemClick(null, 2, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View row = row(list, 1);
        assertEquals("云浮华辉石材厂", ((TextView) row.findViewById(R.id.textView_fragment_zhuye_jutishichang_listview_mingcheng)).getText().toString());
        assertEquals("企业未认证", ((TextView) row.findViewById(R.id.tv_isrz)).getText().toString());

        row.findViewById(R.id.llayout_all).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(LongxingshicaiActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("qiyeID"));
    }

    @Test
    public void machineryTabListsMachineryEnterprises() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = open(host, new JixieItemFragment(), R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2 + 1); // two header rows + the one machinery firm
        View row = row(list, 2);
        assertEquals("水头精工石材机械", ((TextView) row.findViewById(R.id.textView_fragment_zhuye_jutishichang_listview_mingcheng)).getText().toString());
        row.findViewById(R.id.llayout_all).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(MarblerezhengActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("4", open.getStringExtra("qiyeID"));
    }
}
