package com.stone.jingzhuang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.activitysAndInnerFragments.market.XiangXiShiChang;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;
import com.stone.urtils.SPrefUtils;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J16: the VR viewer follows the page's link to the enterprise (or market) that owns the panorama. */
public class JingZhuangSanDiTest extends AppTestBase {

    @Before
    public void noStartAd() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
    }

    /** Opens the viewer on a VR page as the VR lists do and taps the page's app: link (the WebView can't load pages here). */
    private static JingZhuangSanDi tapPageLink(String vrId) throws Exception {
        String url = server.root() + "web/queryWebVrDetail?id=" + vrId;
        JingZhuangSanDi a = Robolectric.buildActivity(JingZhuangSanDi.class,
                new Intent().putExtra("webtitle", "").putExtra("weburl", url)).setup().get();
        WebView web = a.findViewById(R.id.web_url);
        assertEquals(url, shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = Pattern.compile("href=\"(app:[^\"]+)\"").matcher(html);
        link.find();
        web.getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        return a;
    }

    @Test
    public void enterpriseAndMarketLinks() throws Exception {
        JingZhuangSanDi a = tapPageLink("2");
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(MarblerezhengActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1", page.getStringExtra("qiyeID"));

        JingZhuangSanDi b = tapPageLink("12");
        Intent market = shadowOf(b).getNextStartedActivity();
        assertEquals(XiangXiShiChang.class.getName(), market.getComponent().getClassName());
        assertEquals("1", market.getStringExtra("shichangid"));
    }
}
