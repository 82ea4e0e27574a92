package com.stone.activitysAndInnerFragments.renzhengqiye;

import static org.junit.Assert.assertEquals;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.conversion.MyConversitionActivity;
import com.stone.menu.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The generic certified template: no located address, and messaging behind the login gate. */
public class FragmentrezhengActivityTest extends AppTestBase {

    @Test
    public void unlocatedEnterpriseAndMessageGate() {
        server.db.byId("merchant", "idKey", 3).fluentPut("tel", "").fluentPut("templateId", 2);  // no contact line; another template
        MainActivity main = Screen.homeTab("厂家");
        Screen.waitShown(main, "惠安石雕艺术工坊");
        Screen.tap(main, "惠安石雕艺术工坊");
        FragmentrezhengActivity a = Screen.next(main, FragmentrezhengActivity.class);
        Screen.waitShown(a, "惠安石雕艺术工坊");
        Screen.tap(a, "地址");
        assertEquals("该企业暂未标点", ShadowToast.getTextOfLatestToast());

        Screen.tap(a, "咨询");
        waitFor(() -> Screen.started(a, LoginActivity.class) != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        signIn();
        Screen.tap(a, "咨询");
        assertEquals("3", Screen.next(a, MyConversitionActivity.class).getIntent().getStringExtra("qiyeID"));
    }
}
