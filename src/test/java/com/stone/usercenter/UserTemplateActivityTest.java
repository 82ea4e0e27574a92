package com.stone.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.activitysAndInnerFragments.renzhengqiye.FragmentrezhengActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J49: choosing the shop homepage template. */
public class UserTemplateActivityTest extends AppTestBase {

    private static GridView loaded(UserTemplateActivity a, int count) {
        GridView grid = a.findViewById(R.id.gridview_template);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == count);
        return grid;
    }

    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
    }

    @Test
    public void pickATemplateThenPreviewTheShopWithIt() {
        signIn();
        UserTemplateActivity a = Robolectric.buildActivity(UserTemplateActivity.class).setup().get();
        GridView grid = loaded(a, 3);
        tap(grid, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
        waitFor(() -> "模板更换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.db.byId("merchant", "idKey", "1").getIntValue("templateId"));
        assertEquals("已选商铺：大图商铺", ((TextView) a.findViewById(R.id.tv_tips)).getText().toString());

        while (shadowOf(a).getNextStartedActivity() != null) {
            // screens started before this one
        }
        a.findViewById(R.id.rl_tijiao).performClick();
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(FragmentrezhengActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("1", preview.getStringExtra("qiyeID"));
    }

    @Test
    public void templateNeedingANewerAppIsRefused() {
        signIn();
        server.db.insert("template", "id", new JSONObject(true).fluentPut("name", "视频商铺").fluentPut("pic", "tpl3.jpg")
                .fluentPut("androidVersion", "9.00"));
        UserTemplateActivity a = Robolectric.buildActivity(UserTemplateActivity.class).setup().get();
        tap(loaded(a, 4), 3);
        assertEquals("当前版本太低,请升级石材宝app!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.db.byId("merchant", "idKey", "1").getIntValue("templateId"));
    }
}
