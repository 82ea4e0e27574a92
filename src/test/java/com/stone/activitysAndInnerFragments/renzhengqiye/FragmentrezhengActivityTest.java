package com.stone.activitysAndInnerFragments.renzhengqiye;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.conversion.MyConversitionActivity;
import com.stone.menu.LoginActivity;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J15: the generic certified template: no located address, and messaging behind the login gate. */
public class FragmentrezhengActivityTest extends AppTestBase {

    @Before
    public void noStartAd() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
    }

    /** Each button ignores a tap within 800 ms of the last one (CommonUtils.isFastDoubleClick). */
    private static void tap(View v) throws InterruptedException {
        Thread.sleep(800);
        v.performClick();
    }

    @Test
    public void unlocatedEnterpriseAndMessageGate() throws InterruptedException {
        server.db.byId("merchant", "idKey", 3).put("tel", "");  // no contact line, so no located address
        FragmentrezhengActivity a = Robolectric.buildActivity(FragmentrezhengActivity.class,
                new Intent().putExtra("qiyeID", "3")).setup().get();
        TextView title = a.findViewById(R.id.tv_rz_title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("惠安石雕艺术工坊", title.getText().toString());
        tap(a.findViewById(R.id.rl_address));
        assertEquals("该企业暂未标点", ShadowToast.getTextOfLatestToast());

        tap(a.findViewById(R.id.ll_chat));
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        signIn();
        tap(a.findViewById(R.id.ll_chat));
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(MyConversitionActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("3", chat.getStringExtra("qiyeID"));
    }
}
