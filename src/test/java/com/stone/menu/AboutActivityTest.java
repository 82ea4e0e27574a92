/*
 * Checks that each of the four entries under 关于我们 opens AboutActivity with the matching title, and
 * that the page its WebView loads really carries the expected text. The three arrays are parallel:
 * index i pairs an entry label with a title and a phrase of the body, and the first entry's title
 * differs from its label.
 */
package com.stone.menu;

import static com.scb.scb126.Screen.texts;
import static org.junit.Assert.assertTrue;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.usercenter.QiyeManagerActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The user centre's 关于 section opens the intro, agreement, privacy and terms pages. */
public class AboutActivityTest extends AppTestBase {

    @Test
    public void aboutEntriesOpenTheirPages() throws Exception {
        MainActivity main = Screen.start();
        Screen.tap(main, "我的");
        Screen.tap(main, "关于我们");
        QiyeManagerActivity about = Screen.next(main, QiyeManagerActivity.class);
        String[] entries = {"公司介绍", "使用协议", "隐私政策", "直营条款"};
        String[] titles = {"关于我们", "使用协议", "隐私政策", "直营条款"};
        String[] bodies = {"石材行业的信息平台", "不得发布违法或侵权内容", "不会向第三方出售您的个人信息", "七日内可凭订单申请退换"};
        for (int i = 0; i < entries.length; i++) {
            Screen.tap(about, entries[i]);
            AboutActivity page = Screen.next(about, AboutActivity.class);
            assertTrue(texts(page).contains(titles[i]));
            // getUrl gives the loaded address. The HTML is then fetched again over java.net, so
            // the test server must answer that URL during the test.
            String url = ((WebView) page.findViewById(R.id.web_aboultus)).getUrl();
            String html;
            try (InputStream in = new URL(url).openStream()) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // On failure the message carries the whole fetched page, to show what was served
            // instead.
            assertTrue(titles[i] + ": " + html, html.contains(bodies[i]));
        }
    }
}
