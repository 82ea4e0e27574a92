/*
 * Tests the settings screen reached as 我的 → 设置: sharing through the ShareSDK panel, checking for
 * updates against the stub server's version table, logging out, and clearing the Glide disk cache.
 * Shares are detected by comparing the map from ShareSDK.getLastShare with the one taken before
 * the tap, by identity. Each share must therefore produce a new map object for the waits to end.
 */
package com.stone.usercenter;

import static com.scb.scb126.Screen.tap;
import static com.scb.scb126.Screen.text;
import static com.scb.scb126.Screen.topWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.R;
import com.stone.urtils.Constans;
import com.stone.urtils.SPrefUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/** The settings hub (QiyeManagerActivity, isShow 6). */
public class QiyeManagerActivityTest extends BackOffice {
    /** From the start: 我的 → 设置. */
    private static QiyeManagerActivity settings() {
        return fromUserCentre("设置", QiyeManagerActivity.class);
    }

    @Test
    public void shareCheckUpdateThenLogOut() {
        signIn();
        // The token is kept so that, after logout, the test can wait for the server to drop that
        // row.
        String token = SPrefUtils.getToken();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QiyeManagerActivity hub = settings();
        assertEquals("设置", ((TextView) hub.findViewById(R.id.tv_title)).getText().toString());

        HashMap<String, Object> before = ShareSDK.getLastShare();
        tap(hub, "分享石材宝");
        View panel = topWindow();
        tap(panel, "微信好友");
        // The wait uses != rather than equals, so it ends when a new share map appears, even if
        // its content matched the last one.
        waitFor(() -> ShareSDK.getLastShare() != before);
        assertEquals(Wechat.NAME, ShareSDK.getLastShare().get("platform"));
        assertEquals(Constans.ROOT + "web/wapdl", ShareSDK.getLastShare().get("url"));
        // Choosing a platform removes the share panel from its window.
        assertFalse(panel.isAttachedToWindow());

        // The second share of the session: Glide now has the picture at hand and answers at once.
        HashMap<String, Object> first = ShareSDK.getLastShare();
        tap(hub, "分享石材宝");
        View again = topWindow();
        tap(again, "QQ");
        waitFor(() -> ShareSDK.getLastShare() != first);
        assertEquals(QQ.NAME, ShareSDK.getLastShare().get("platform"));
        assertFalse(again.isAttachedToWindow());

        tap(hub, "检查更新");
        waitFor(() -> "暂无更新版本".equals(ShadowToast.getTextOfLatestToast()));

        tap(hub, "退出登录");
        assertTrue(text(topWindow()).contains("是否要退出登录"));
        tap(topWindow(), "确定");
        // The screen is finishing as soon as logout is confirmed, and the stored token is the
        // empty string. The server's token row goes away later, hence the wait.
        assertTrue(hub.isFinishing());
        assertEquals("", SPrefUtils.getToken());
        waitFor(() -> server.db.byId("token", "token", token) == null);
    }

    @Test
    public void newerVersionOffersTheUpdateAndNoneSaysSo() {
        // A version row whose content is 新增直营商城 makes the check show a dialog carrying that text
        // in textView1.
        server.db.insert("version", "id", new JSONObject(true).fluentPut("versionName", "1.30")
                .fluentPut("versionUrl", "").fluentPut("versionContent", "新增直营商城").fluentPut("appUrl", ""));
        QiyeManagerActivity hub = settings();
        // The dialog shown before the tap is kept so the wait can tell a new dialog by identity.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(hub, "检查更新");
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("新增直营商城", ((TextView) update.findViewById(R.id.textView1)).getText().toString());

        // With the version table empty, the same check ends in a toast instead of a dialog.
        server.db.table("version").clear();
        tap(hub, "检查更新");
        waitFor(() -> "目前无版本更新".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void clearCacheReportsTheGlideCacheSize() throws Exception {
        // Opened by itself: the home screen on the way from the start fills the picture cache too.
        QiyeManagerActivity hub = Robolectric.buildActivity(QiyeManagerActivity.class,
                new Intent().putExtra("isShow", 6)).setup().get();
        // image_manager_disk_cache under the app cache directory is Glide's default disk cache
        // folder.
        File dir = new File(hub.getCacheDir(), "image_manager_disk_cache");
        dir.mkdirs();
        // 1536 bytes is 1.5 × 1024, so the toast reports 1.50KB, with two decimals.
        Files.write(new File(dir, "a.0").toPath(), new byte[1536]);
        tap(hub, "清除缓存");
        assertEquals("成功清除1.50KB", ShadowToast.getTextOfLatestToast());
    }
}
