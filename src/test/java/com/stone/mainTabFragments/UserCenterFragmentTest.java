package com.stone.mainTabFragments;

import static com.scb.scb126.Screen.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.seldalix.MainActivity;
import com.stone.menu.LoginActivity;
import com.stone.usercenter.MyFavoritesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J39: the user centre (bottom tab 5) signed out and signed in. */
public class UserCenterFragmentTest extends AppTestBase {

    private MainActivity main;

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void openUserCentre() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_usercenter).performClick();
        waitFor(() -> main.findViewById(R.id.tv_setting_name) != null && text(R.id.tv_setting_name).length() > 0);
    }

    @Test
    public void signedOutShowsLoginRowAndSendsEntriesToLogin() {
        openUserCentre();
        assertEquals("登录/注册", text(R.id.tv_setting_name));
        assertEquals("–", text(R.id.tv_shoucang));
        assertEquals(View.GONE, main.findViewById(R.id.ll_qiye).getVisibility());

        main.findViewById(R.id.ll_shoucang).performClick();
        assertNotNull(started(main, LoginActivity.class));
        main.findViewById(R.id.relativelayout_activity_setting_chat).performClick();
        waitFor(() -> started(main, LoginActivity.class) != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedInShowsProfileCountersAndMerchantEntries() {
        signIn();
        openUserCentre();
        waitFor(() -> "4".equals(text(R.id.tv_dongtai)));
        assertEquals("林先生", text(R.id.tv_setting_name));
        assertEquals("0", text(R.id.tv_shoucang));
        assertEquals("0", text(R.id.tv_guanzhu));
        assertEquals("认证第5年", text(R.id.tv_setting_isType));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_qiye).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_notice).getVisibility());
        assertEquals("关于企业VIP续费的通知", text(R.id.tv_notice));

        main.findViewById(R.id.ll_guanzhu).performClick();
        assertEquals("guanzhu", started(main, MyFavoritesActivity.class).getStringExtra("shoucang"));
    }
}
