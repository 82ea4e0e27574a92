package com.stone.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.stone.menu.WebUrlActivity;
import com.stone.urtils.SPrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J22: the 资讯 tab lists news newest first, labelled by kind; an item opens what it links to. */
public class FaxianTabFragmentTest extends AppTestBase {

    @Test
    public void newsItemsOpenWhatTheyLinkTo() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis()); // no start-up ad over this screen
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = EnterpriseFragmentTest.open(host, new FaxianTabFragment(), R.id.recyclerview_webnews);
        assertEquals(3, list.getAdapter().getItemCount());
        View notice = EnterpriseFragmentTest.row(list, 0);
        assertEquals("关于企业VIP续费的通知", ((TextView) notice.findViewById(R.id.textview_webnews_title)).getText().toString());
        assertEquals("系统", ((TextView) notice.findViewById(R.id.textview_source)).getText().toString());
        notice.findViewById(R.id.ll_webnews).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(WebUrlActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("weburl").endsWith("queryWebNewsDetailUrl?id=3"));

        View exhibition = EnterpriseFragmentTest.row(list, 1);
        assertEquals("展会", ((TextView) exhibition.findViewById(R.id.textview_source)).getText().toString());
        exhibition.findViewById(R.id.ll_webnews).performClick();
        open = shadowOf(host).getNextStartedActivity();
        assertEquals(ZhanHuiJuTi.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("zhanhuiID"));

        EnterpriseFragmentTest.row(list, 2).findViewById(R.id.ll_webnews).performClick();
        open = shadowOf(host).getNextStartedActivity();
        assertEquals(StoneDescribeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("pid", 0));
    }
}
