package com.stone.activitysAndInnerFragments.putongqiye;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.menu.LoginActivity;
import com.stone.urtils.SPrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J21: an ordinary logistics company's page; messaging it needs a login. */
public class WuLiuPtTest extends AppTestBase {

    @Test
    public void pageShowsTheCompanyAndMessagingNeedsLogin() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis()); // no start-up ad over this screen
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WuLiuPt.class).putExtra("wlId", "102");
        WuLiuPt page = Robolectric.buildActivity(WuLiuPt.class, i).setup().get();
        TextView title = page.findViewById(R.id.tv_rz_title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("云浮通达运输", title.getText().toString());
        assertEquals("云浮—广州、云浮—长沙石材运输", ((TextView) page.findViewById(R.id.tv_zhuying)).getText().toString());

        page.findViewById(R.id.ll_chat).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
