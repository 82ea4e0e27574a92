/*
 * Tests a logistics company's back-office lists: routes and service items. Before each test the
 * first member row becomes usrTp 4 with merchantID 101 and then signs in. The route test adds a
 * route, finds it stored under wlId 101, and deletes it again with a long press. The service test
 * shows that a service needs a picture, then supplies one through the gallery and crop helpers and
 * checks that the stored row has a picture name.
 */
package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A logistics company's routes and services in the back office (物流管理). */
public class WuliuRouteActivityTest extends BackOffice {

    /** The seed member signs in as the owner of logistics company 101. */
    @Before
    public void logisticsMember() {
        // The member row is changed before signIn(), so the sign-in finds the logistics account.
        JSONObject m = server.db.table("member").get(0);
        m.put("usrTp", 4);
        m.put("merchantID", 101);
        signIn();
    }

    @Test
    public void addedRouteIsListedAndDeleted() {
        WuliuRouteActivity list = backOffice("物流管理", "物流路线", WuliuRouteActivity.class);
        // The seed data already holds routes; 北京 shows the list has loaded, and 上海 must survive
        // the delete below.
        waitShown(list, "目的地：北京");

        tap(list, "添加物流路线");
        WuliuAddRouteActivity add = next(list, WuliuAddRouteActivity.class);
        type(add, "出发地", "水头");
        type(add, "目的地", "成都");
        type(add, "排序", "3");
        tap(add, "保存");
        waitFor(add::isFinishing);
        back(list, add);
        waitShown(list, "目的地：成都");
        // wlId must equal the merchantID set in logisticsMember(), which shows the route was filed
        // under this company.
        assertTrue(server.db.table("route").stream()
                .anyMatch(r -> "成都".equals(r.getString("addrNm")) && r.getIntValue("wlId") == 101));

        longPress(list, "目的地：成都");
        tap(topWindow(), "确定");
        // Only the added route goes; the check below shows the seeded ones stay.
        waitFor(() -> !text(list).contains("成都"));
        assertTrue(text(list).contains("目的地：上海"));
    }

    @Test
    public void addedServiceWithPictureIsListed() throws Exception {
        // Storage permission is granted up front so the gallery pick is not stopped by a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WuliuServciceActivity list = backOffice("物流管理", "物流服务", WuliuServciceActivity.class);
        waitShown(list, "整车直达");

        tap(list, "添加服务项目");
        WuliuAddServiceActivity add = next(list, WuliuAddServiceActivity.class);
        type(add, "标题", "零担拼车");
        tap(add, "提交");
        // A service with a title but no picture is refused with this toast.
        assertEquals("请上传相册图片", ShadowToast.getTextOfLatestToast());

        tap(add, "上传服务图片");
        tap(topWindow(), "相册");
        // The gallery result and the crop step are delivered by BackOffice helpers, in that order,
        // after 相册 is chosen.
        BackOffice.pickOne(add, "service");
        BackOffice.crop(add);
        tap(add, "提交");
        waitFor(add::isFinishing);
        back(list, add);
        waitShown(list, "零担拼车");
        // A non-empty "pic" shows the uploaded picture's name was stored with the service.
        assertFalse(server.db.table("service").stream()
                .filter(x -> "零担拼车".equals(x.getString("title"))).findFirst().get().getString("pic").isEmpty());
    }
}
