/*
 * Robolectric tests of the in-app web screen and the brand ad screen, each reached by tapping
 * through from the main screen. The article helper supplies the web screen for the page test,
 * while the share test reaches it through the news tab instead. Page content is checked by
 * fetching the URL the web view holds. App links are exercised by calling the installed
 * WebViewClient directly rather than by clicking inside the page.
 */
package com.stone.menu;

import static com.scb.scb126.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.chanqumap.activitys.KnowListActivity;
import com.stone.activitysAndInnerFragments.market.XiangXiShiChang;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** An in-app web page (title, page, links into the app, share) and the brand ad page. */
public class WebUrlActivityTest extends AppTestBase {

    /** From the start: 百科, then its entry 大理石与花岗岩的区别. */
    private static WebUrlActivity article() {
        MainActivity main = Screen.start();
        Screen.tap(main, "百科");
        KnowListActivity know = Screen.next(main, KnowListActivity.class);
        Screen.waitShown(know, "大理石与花岗岩的区别");
        Screen.tap(know, "大理石与花岗岩的区别");
        return Screen.next(know, WebUrlActivity.class);
    }

    @Test
    public void pageShowsAndItsAppLinksOpenThePagesTheyName() throws Exception {
        WebUrlActivity web = article();
        assertTrue(texts(web).contains("大理石与花岗岩的区别"));
        WebView page = web.findViewById(R.id.web_url);
        // Reading the page from the URL the view was given checks the served text without
        // depending on the view rendering it.
        try (InputStream in = new URL(page.getUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("大理石属变质岩"));
        }

        // The app's WebView wraps a platform WebView, and the shadow of that inner view exposes
        // the WebViewClient the screen installed, which is where app: links are handled.
        android.webkit.WebView sys = (android.webkit.WebView) page.getView();
        android.webkit.WebViewClient client = shadowOf(sys).getWebViewClient();
        // An app:qiye link carrying comId opens the certified enterprise screen; the wait allows
        // for that start happening after the call returns.
        client.shouldOverrideUrlLoading(sys, "app:qiye?comId=1");
        waitFor(() -> Screen.started(web, MarblerezhengActivity.class) != null);

        // The shangjia and shichang links start their screens at once, passing comId on as qiyeID
        // and shichangid, so no wait is needed before reading the extras.
        client.shouldOverrideUrlLoading(sys, "app:shangjia?rz=1&comId=1");
        assertEquals("1", Screen.started(web, ShiChangQiYe.class).getStringExtra("qiyeID"));
        client.shouldOverrideUrlLoading(sys, "app:shichang?comId=1");
        assertEquals("1", Screen.started(web, XiangXiShiChang.class).getStringExtra("shichangid"));
    }

    @Test
    public void shareAsksForStorageFirst() {
        MainActivity main = Screen.start();
        Screen.tap(main, "资讯");
        Screen.waitShown(main, "关于企业VIP续费的通知");
        Screen.tap(main, "关于企业VIP续费的通知");
        WebUrlActivity web = Screen.next(main, WebUrlActivity.class);
        // The first share tap, made before the permission is granted, only requests storage
        // permission and shows no share panel.
        Screen.tap(web.findViewById(R.id.tv_web));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(web).getLastRequestedPermission().requestedPermissions[0]);
        // No system dialog exists here, so the test answers the request itself with a denial,
        // which must end in the toast rather than the panel.
        web.onRequestPermissionsResult(3, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请打开存储权限", ShadowToast.getTextOfLatestToast());

        // Once the permission is granted the same tap opens the share popup; its texts, joined
        // with |, list the targets in order, and 取消 closes it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screen.tap(web.findViewById(R.id.tv_web));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals("分享到|微信好友|朋友圈|QQ|抖音|取消|", Screen.text(Screen.topWindow()));
        Screen.tap(Screen.topWindow(), "取消");
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void brandAdPageListsTheBrandsAndOpensOne() {
        MainActivity main = Screen.start();
        Screen.waitShown(main, "更多大理石");
        Screen.tap(main, "更多大理石");
        BrandAdActivity brands = Screen.next(main, BrandAdActivity.class);
        waitFor(() -> texts(brands).contains("中国黑荒料直供"));
        assertTrue(texts(brands).contains("水头石材城招商"));
        Screen.tap(brands, "中国黑荒料直供");
        // Tapping a brand starts a screen whose Intent carries that brand's merchant id, 2, as
        // qiyeID.
        Intent shop = Screen.started(brands);
        assertEquals("2", shop.getStringExtra("qiyeID"));
    }
}
