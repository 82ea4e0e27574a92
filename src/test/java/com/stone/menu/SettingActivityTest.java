/*
 * Tests the account settings screen against the test server, signed in as the seeded member with
 * usrId 1. It covers the nickname and push flag, avatar upload, a phone change with an SMS code, a
 * password change and reset, WeChat binding through ShareSDK's test user, and the login prompt
 * after the session expires. openSettings is static and other test classes use it as well. Screen
 * text is read as labels joined by |, so an assertion like |昵称|石头哥| pins a row's label to its
 * value.
 */
package com.stone.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.picture.ClipImageActivity;
import com.stone.picture.PicFloderList_Activity;
import com.stone.urtils.Constans;
import com.stone.urtils.SPrefUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** Account settings — nickname, push, avatar, phone, password (changed or forgotten), third-party binding. */
public class SettingActivityTest extends AppTestBase {
    /** A 64x64 PNG: a photo from the album. */
    private static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAIAAAAlC+aJAAAAS0lEQVR42u3PMQ0AAAwDoEqv9ErYvQQckD4XAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAYHLAB8+AWnmfUycAAAAAElFTkSuQmCC";
    /** A 1x1 PNG: the WeChat user's icon. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /** From the start, signed in: 我的, then its entry 账号设置. */
    static SettingActivity openSettings() {
        // the app was just in front: no come-back advertisement covers the screens
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
        // Signing in before the start makes 账号设置 open the settings rather than the login screen.
        signIn();
        MainActivity main = Screen.start();
        Screen.tap(main, "我的");
        Screen.tap(main, "账号设置");
        return Screen.next(main, SettingActivity.class);
    }

    /** The dialog shown after `before`, once it is up. */
    private static Dialog nextDialog(Dialog before) {
        // Waits for a dialog other than before, so a dialog shown earlier does not satisfy the
        // wait. When before is null, any dialog does.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void nicknameAndPushAreSavedOnTheServer() {
        SettingActivity setting = openSettings();
        // Remembered so that nextDialog can tell the nickname dialog apart from any earlier one.
        Dialog before = ShadowDialog.getLatestDialog();
        Screen.tap(setting, "昵称");
        Dialog dlg = nextDialog(before);
        assertTrue(Screen.text(Screen.dialog()).startsWith("提示:用户昵称设置？|"));
        // The nickname is typed with spaces around it; the trimmed form must be both shown and
        // stored.
        Screen.type(Screen.dialog(), "请输入您更改的昵称", " 石头哥 ");
        Screen.tap(Screen.dialog(), "确定");
        waitFor(() -> !dlg.isShowing());

        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Screen.text(setting).contains("|昵称|石头哥|"));
        assertEquals("石头哥", server.db.byId("member", "usrId", "1").getString("usrName"));

        // The first tap turns push on; the second turns it off, which the server stores as
        // messagePush 2.
        Screen.tap(setting, "消息推送");
        waitFor(() -> "已开启消息推送".equals(ShadowToast.getTextOfLatestToast()));
        Screen.tap(setting, "消息推送");
        waitFor(() -> server.db.byId("member", "usrId", "1").getIntValue("messagePush") == 2);
    }

    @Test
    public void avatarIsClippedAndUploaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity setting = openSettings();
        Screen.tap(setting, "头像");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        Screen.tap(Screen.topWindow(), "相册");
        // The album screen is never run; its result is faked below.
        Intent album = Screen.started(setting, PicFloderList_Activity.class);
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), Base64.getDecoder().decode(PHOTO));
        // The picked file is handed over through Constans.headUrl, because the result intent here
        // is null.
        Constans.headUrl = photo.getPath();
        shadowOf(setting).receiveResult(album, Activity.RESULT_OK, null);
        ClipImageActivity clip = Screen.next(setting, ClipImageActivity.class);
        Screen.tap(clip, "确定");
        assertTrue(clip.isFinishing());
        // Returning from the cropper to the settings screen is what leads to the upload.
        Screen.back(setting, clip);
        // First waits for any stored head, then for the preference to equal it, since the two are
        // written at different times.
        waitFor(() -> !server.db.byId("member", "usrId", "1").getString("usrHead").isEmpty());
        waitFor(() -> server.db.byId("member", "usrId", "1").getString("usrHead").equals(SPrefUtils.getString("usrHead", "")));
    }

    @Test
    public void newPhoneNeedsTheSmsCodeAndShowsMasked() {
        SettingActivity setting = openSettings();
        Screen.tap(setting, "手机号");
        UpdateTelActivity update = Screen.next(setting, UpdateTelActivity.class);
        View form = update.getWindow().getDecorView();

        Screen.type(form, "新手机号码", "13900000009");
        Screen.tap(update, "获取验证码");
        waitFor(() -> server.lastCode("13900000009") != null);
        // A wrong code first, which the server refuses with a toast while the screen stays open.
        Screen.type(form, "短信验证码", "000000");
        Screen.tap(update, "保存");
        waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));

        // The code field is now found by the wrong code typed earlier, which is replaced with the
        // issued one.
        Screen.type(form, "000000", server.lastCode("13900000009"));
        Screen.tap(update, "保存");
        waitFor(update::isFinishing);
        assertEquals("13900000009", server.db.byId("member", "usrId", "1").getString("usrTel"));
        assertEquals("13900000009", SPrefUtils.getString("usrTel", ""));
        Screen.back(setting, update);
        // 139****0009 keeps the first three and the last four digits of 13900000009.
        waitFor(() -> Screen.text(setting).contains("|手机号|139****0009|"));
    }

    /** From the settings row 修改密码. */
    private static AlterPassWordActivity openAlterPassword() {
        SettingActivity setting = openSettings();
        Screen.tap(setting, "修改密码");
        return Screen.next(setting, AlterPassWordActivity.class);
    }

    @Test
    public void passwordChangeChecksFieldsThenSignsOut() {
        AlterPassWordActivity alter = openAlterPassword();
        View form = alter.getWindow().getDecorView();
        Screen.type(form, "请输入原始密码", "123456");
        Screen.type(form, "请输入新密码", "654321");
        Screen.type(form, "请再次输入新密码", "654322");
        Screen.tap(alter, "确认修改");
        // A confirmation that does not match is refused with a toast before any request is sent.
        assertEquals("请确认你的新密码", ShadowToast.getTextOfLatestToast());

        // The confirmation field is found by its current text, 654322.
        Screen.type(form, "654322", "654321");
        Screen.tap(alter, "确认修改");
        waitFor(alter::isFinishing);
        // A successful change clears the token and starts LoginActivity.
        assertEquals("", SPrefUtils.getToken());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(alter).getNextStartedActivity().getComponent().getClassName());
        // The stored password is compared against a fixed 32-character string, not against the
        // typed text.
        assertEquals("c33367701511b4f6020ec61ded352059", server.db.byId("member", "usrId", "1").getString("pwd"));
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        AlterPassWordActivity alter = openAlterPassword();
        // Cleared so that submitting before asking for a code gives the 请先获取验证码 refusal.
        Constans.sessionid = "";
        Screen.tap(alter, "忘记密码");
        ForgetpassActivity forget = Screen.next(alter, ForgetpassActivity.class);
        View form = forget.getWindow().getDecorView();
        Screen.type(form, "请输入手机号码", "13800000001");
        Screen.type(form, "请输入验证码", "123456");
        Screen.type(form, "请设置新密码", "abc123");
        Screen.tap(forget, "提交");
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        Screen.tap(forget, "获取验证码");
        waitFor(() -> !Constans.sessionid.isEmpty());
        // The code field is found by the placeholder 123456 typed earlier.
        Screen.type(form, "123456", server.lastCode("13800000001"));
        Screen.tap(forget, "提交");
        waitFor(forget::isFinishing);
        assertEquals("e99a18c428cb38d5f260853678922e03", server.db.byId("member", "usrId", "1").getString("pwd"));
        Screen.back(alter, forget);
        // Going back after the reset also finishes the change-password screen.
        assertTrue(alter.isFinishing());
    }

    @Test
    public void wechatBindingThenUnbinding() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.db.putFile("member/wx.png", Base64.getDecoder().decode(PNG));
        // The test user's icon URL points at the file just put on the server under upload/member.
        ShareSDK.setTestUser(Wechat.NAME, "wx-openid-1", "wx", server.root() + "upload/member/wx.png");
        SettingActivity setting = openSettings();
        Dialog before = ShadowDialog.getLatestDialog();
        Screen.tap(setting, "绑定微博/微信/QQ");
        Dialog list = nextDialog(before);
        Screen.tap(Screen.dialog(), "绑定微信");
        // Once bound, the row's label changes to 微博/微信/QQ with the value 已绑定.
        waitFor(() -> Screen.text(setting).contains("|微博/微信/QQ|已绑定|"));
        assertEquals("wx-openid-1", server.db.byId("member", "usrId", "1").getString("ptId"));

        Screen.tap(setting, "微博/微信/QQ");
        // Waits for a dialog newer than the binding list: the unbind confirmation.
        nextDialog(list);
        assertTrue(Screen.text(Screen.dialog()).contains("|是否取消绑定?|"));
        Screen.tap(Screen.dialog(), "确定");
        waitFor(() -> Screen.text(setting).contains("|绑定微博/微信/QQ|"));
        // Unbinding clears ptId to an empty string.
        assertEquals("", server.db.byId("member", "usrId", "1").getString("ptId"));
    }

    @Test
    public void boundAccountStillShowsBoundWhenTheSettingsOpenAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.db.putFile("member/wx.png", Base64.getDecoder().decode(PNG));
        ShareSDK.setTestUser(Wechat.NAME, "wx-openid-1", "wx", server.root() + "upload/member/wx.png");
        // Same steps as openSettings, done inline so main stays at hand and the settings can be
        // opened again.
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
        signIn();
        MainActivity main = Screen.start();
        Screen.tap(main, "我的");
        Screen.tap(main, "账号设置");
        SettingActivity setting = Screen.next(main, SettingActivity.class);
        Dialog before = ShadowDialog.getLatestDialog();
        Screen.tap(setting, "绑定微博/微信/QQ");
        nextDialog(before);
        Screen.tap(Screen.dialog(), "绑定微信");
        waitFor(() -> Screen.text(setting).contains("|已绑定|"));

        Screen.tap(main, "账号设置");
        // A fresh SettingActivity must still show the binding, so it has to come from stored data
        // rather than the old instance.
        assertTrue(Screen.text(Screen.next(main, SettingActivity.class)).contains("|微博/微信/QQ|已绑定|"));
    }

    @Test
    public void rowsAskToLogInOnceTheSessionHasExpired() {
        SettingActivity setting = openSettings();
        // Clearing the token table ends the session on the server only; the app still holds its
        // token.
        server.db.table("token").clear();
        Screen.tap(setting, "我的收货地址");
        waitFor(() -> Screen.started(setting, LoginActivity.class) != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
