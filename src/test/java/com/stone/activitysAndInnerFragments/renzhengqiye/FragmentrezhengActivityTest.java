package com.stone.activitysAndInnerFragments.renzhengqiye;

import static com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivityTest.fromHomeTab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.stone.conversion.MyConversitionActivity;
import com.stone.menu.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J15: the generic certified template: no located address, and messaging behind the login gate. */
public class FragmentrezhengActivityTest extends AppTestBase {

    @Test
    public void unlocatedEnterpriseAndMessageGate() {
        server.db.byId("merchant", "idKey", 3).fluentPut("tel", "").fluentPut("templateId", 2);  // no contact line; another template
        FragmentrezhengActivity a = fromHomeTab("厂家", "惠安石雕艺术工坊", FragmentrezhengActivity.class);
        Screen.waitShown(a, "惠安石雕艺术工坊");
        Screen.tap(a, "地址");
        assertEquals("该企业暂未标点", ShadowToast.getTextOfLatestToast());

        Screen.tap(a, "咨询");
        waitFor(() -> Screen.started(a, LoginActivity.class) != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        signIn();
        Screen.tap(a, "咨询");
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chat = Screen.started(a, MyConversitionActivity.class);
        assertEquals("3", chat.getStringExtra("qiyeID"));
    }
}
