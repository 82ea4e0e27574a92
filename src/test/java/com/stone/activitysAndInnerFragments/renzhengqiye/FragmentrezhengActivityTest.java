package com.stone.activitysAndInnerFragments.renzhengqiye;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.conversion.MyConversitionActivity;
import com.stone.menu.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The generic certified template: no located address, messaging behind the login gate, and a second follow tap unfollowing. */
public class FragmentrezhengActivityTest extends AppTestBase {

    /** From the start: the home tab 厂家, then the enterprise 惠安石雕艺术工坊, its page shown. */
    private static FragmentrezhengActivity open() {
        server.db.byId("merchant", "idKey", 3).fluentPut("tel", "").fluentPut("templateId", 2);  // no contact line; another template
        MainActivity main = Screen.homeTab("厂家");
        Screen.waitShown(main, "惠安石雕艺术工坊");
        Screen.tap(main, "惠安石雕艺术工坊");
        FragmentrezhengActivity a = Screen.next(main, FragmentrezhengActivity.class);
        Screen.waitShown(a, "惠安石雕艺术工坊");
        return a;
    }

    @Test
    public void unlocatedEnterpriseAndMessageGate() {
        FragmentrezhengActivity a = open();
        Screen.tap(a, "地址");
        assertEquals("该企业暂未标点", ShadowToast.getTextOfLatestToast());

        Screen.tap(a, "咨询");
        waitFor(() -> Screen.started(a, LoginActivity.class) != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        signIn();
        Screen.tap(a, "咨询");
        assertEquals("3", Screen.next(a, MyConversitionActivity.class).getIntent().getStringExtra("qiyeID"));
    }

    @Test
    public void secondFollowTapUnfollowsAndResetsTheIcon() {
        signIn();
        FragmentrezhengActivity a = open();
        Screen.tap(a, "关注");
        waitFor(() -> server.db.table("attention").size() == 1);
        Screen.tap(a, "关注");
        waitFor(() -> server.db.table("attention").isEmpty());
        Screen.settle();   // its answer, so its toast falls in this test
        assertEquals(R.drawable.n_attention, shadowOf(((ImageView) a.findViewById(R.id.img_guanzhu)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void addressWithOneCoordinateIsNotNavigated() {
        server.db.byId("merchant", "idKey", 1).put("templateId", 2);   // this template's page
        server.db.byId("tel", "id", 1).put("longitude", "");   // the address is marked by its latitude only
        MainActivity main = Screen.homeTab("厂家");
        Screen.waitShown(main, "南安雅石石业有限公司");
        Screen.tap(main, "南安雅石石业有限公司");
        FragmentrezhengActivity a = Screen.next(main, FragmentrezhengActivity.class);
        Screen.waitShown(a, "福建省南安市水头镇石材城");
        Screen.tap(a, "地址");
        Screen.tap(Screen.topWindow(), "福建省南安市水头镇石材城");   // in the address list
        assertEquals("该地址暂未标点,无法导航", ShadowToast.getTextOfLatestToast());
    }
}
