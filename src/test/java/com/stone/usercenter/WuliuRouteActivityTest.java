package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J57: a logistics company's routes and services in the back office (物流管理). */
public class WuliuRouteActivityTest extends BackOffice {

    /** The seed member signs in as the owner of logistics company 101. */
    @Before
    public void logisticsMember() {
        JSONObject m = server.db.table("member").get(0);
        m.put("usrTp", 4);
        m.put("merchantID", 101);
        signIn();
    }

    @Test
    public void addedRouteIsListedAndDeleted() {
        WuliuRouteActivity list = backOffice("物流管理", "物流路线", WuliuRouteActivity.class);
        waitShown(list, "目的地：北京");

        click(list.findViewById(R.id.rl_usercenter_add), false);
        WuliuAddRouteActivity add = next(list, WuliuAddRouteActivity.class);
        ((EditText) add.findViewById(R.id.edit_source_nm)).setText("水头");
        ((EditText) add.findViewById(R.id.edit_addr_nm)).setText("成都");
        ((EditText) add.findViewById(R.id.edit_step)).setText("3");
        add.findViewById(R.id.tv_tijiao).performClick();
        waitFor(add::isFinishing);
        back(list, add);
        waitShown(list, "目的地：成都");
        assertTrue(server.db.table("route").stream()
                .anyMatch(r -> "成都".equals(r.getString("addrNm")) && r.getIntValue("wlId") == 101));

        click(row(list, R.id.recycleview_qiye_product_tp, "目的地：成都").findViewById(R.id.usercenter_route_clicks), true);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
        waitFor(() -> !text(list).contains("成都"));
        assertTrue(text(list).contains("目的地：上海"));
    }

    @Test
    public void addedServiceWithPictureIsListed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WuliuServciceActivity list = backOffice("物流管理", "物流服务", WuliuServciceActivity.class);
        waitShown(list, "整车直达");

        click(list.findViewById(R.id.rl_usercenter_add), false);
        WuliuAddServiceActivity add = next(list, WuliuAddServiceActivity.class);
        ((EditText) add.findViewById(R.id.edit_service_title)).setText("零担拼车");
        add.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("请上传相册图片", ShadowToast.getTextOfLatestToast());

        click(add.findViewById(R.id.rl_service_img), false);
        popup(R.id.item_popupwindows_Photo);
        BackOffice.pickOne(add, "service");
        BackOffice.crop(add);
        add.findViewById(R.id.tv_tijiao).performClick();
        waitFor(add::isFinishing);
        back(list, add);
        waitShown(list, "零担拼车");
        assertFalse(server.db.table("service").stream()
                .filter(x -> "零担拼车".equals(x.getString("title"))).findFirst().get().getString("pic").isEmpty());
    }
}
