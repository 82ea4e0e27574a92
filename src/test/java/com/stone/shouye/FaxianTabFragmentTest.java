package com.stone.shouye;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;
import com.stone.activitysAndInnerFragments.ZhanHuiJuTi;
import com.stone.urtils.SPrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J22: the 资讯 tab lists news newest first, labelled by kind; an item opens what it links to. */
public class FaxianTabFragmentTest extends AppTestBase {

    @Test
    public void newsItemsOpenTheirLinkedStoneAndExhibition() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis()); // no start-up ad over this screen
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = EnterpriseFragmentTest.open(host, new FaxianTabFragment(), R.id.recyclerview_webnews);
        assertEquals(2, list.getAdapter().getItemCount());
        View exhibition = EnterpriseFragmentTest.row(list, 0);
        assertEquals("厦门石材展报名开启", ((TextView) exhibition.findViewById(R.id.textview_webnews_title)).getText().toString());
        assertEquals("展会", ((TextView) exhibition.findViewById(R.id.textview_source)).getText().toString());
        exhibition.findViewById(R.id.ll_webnews).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ZhanHuiJuTi.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("zhanhuiID"));

        EnterpriseFragmentTest.row(list, 1).findViewById(R.id.ll_webnews).performClick();
        open = shadowOf(host).getNextStartedActivity();
        assertEquals(StoneDescribeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("pid", 0));
    }
}
