/*
 * Opens panoramas in the VR viewer from the home screen and checks where their in-page app: link
 * leads. The WebView loads nothing under Robolectric, so tapPageLink fetches the URL the viewer
 * loaded, finds its first app: href and passes it to the viewer's WebViewClient as a navigation
 * would. The enterprise panorama must open enterprise 1, and the market panorama must open market
 * 1. A simulated network error followed by a tap on the refresh notice must show the web view
 * again and hide the error view.
 */
package com.stone.jingzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.market.XiangXiShiChang;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The VR viewer follows the page's link to the enterprise (or market) that owns the panorama. */
public class JingZhuangSanDiTest extends AppTestBase {

    /** Follows the page's app: link as a tap on it would (the WebView can't load pages here). */
    private static void tapPageLink(JingZhuangSanDi a) throws Exception {
        String url = a.getIntent().getStringExtra("weburl");
        WebView web = a.findViewById(R.id.web_url);
        // Confirms the viewer loaded exactly the URL from its intent, so the page fetched next is
        // the one it shows.
        assertEquals(url, shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), "UTF-8");
        }
        Matcher link = Pattern.compile("href=\"(app:[^\"]+)\"").matcher(html);
        // If the page holds no app: link, group(1) throws IllegalStateException and the test fails
        // here.
        link.find();
        web.getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
    }

    private static JingZhuangSanDi enterprisePanorama() {
        MainActivity main = Screen.start();
        Screen.waitShown(main, "企业VR");
        Screen.tap(main, "企业VR");
        Screen.waitShown(main, "雅石石业展厅全景");
        Screen.tap(main, "雅石石业展厅全景");
        return Screen.next(main, JingZhuangSanDi.class);
    }

    @Test
    public void enterprisePanoramaLinksToTheEnterprise() throws Exception {
        JingZhuangSanDi vr = enterprisePanorama();
        tapPageLink(vr);
        // The enterprise opens once the server has told the panorama's owner.
        assertEquals("1", Screen.next(vr, MarblerezhengActivity.class).getIntent().getStringExtra("qiyeID"));
    }

    @Test
    public void refreshAfterAFailedLoadShowsThePageAgain() {
        JingZhuangSanDi vr = enterprisePanorama();
        WebView web = vr.findViewById(R.id.web_url);
        // The load fails as it would without a network.
        web.getWebViewClient().onReceivedError(web, -2, "net::ERR_INTERNET_DISCONNECTED", vr.getIntent().getStringExtra("weburl"));
        Screen.tap(vr, "网络出错，点击刷新");
        assertTrue(web.isShown());
        assertFalse(vr.findViewById(R.id.is_netWork).isShown());
    }

    @Test
    public void marketPanoramaLinksToTheMarket() throws Exception {
        MainActivity main = Screen.start();
        Screen.tap(main, "VR");
        Screen.waitShown(main, "水头石材产区全景");
        Screen.tap(main.findViewById(R.id.recyclerview_vr), "市场");
        Screen.waitShown(main, "水头石材城全景");
        Screen.tap(main, "水头石材城全景");
        JingZhuangSanDi vr = Screen.next(main, JingZhuangSanDi.class);
        tapPageLink(vr);
        Intent market = Screen.started(vr, XiangXiShiChang.class);
        assertEquals("1", market.getStringExtra("shichangid"));
    }
}
