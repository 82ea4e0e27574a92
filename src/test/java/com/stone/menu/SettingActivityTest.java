package com.stone.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.stone.picture.ClipImageActivity;
import com.stone.urtils.Constans;
import com.stone.urtils.SPrefUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** J42: account settings — nickname, push, avatar, phone, password (changed or forgotten), third-party binding. */
public class SettingActivityTest extends AppTestBase {
    /** A 1x1 PNG: the WeChat user's icon. */
    /** A 64x64 PNG: a photo from the album. */
    private static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAIAAAAlC+aJAAAAS0lEQVR42u3PMQ0AAAwDoEqv9ErYvQQckD4XAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAYHLAB8+AWnmfUycAAAAAElFTkSuQmCC";
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    private static Dialog nextDialog(Dialog before) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void nicknameAndPushAreSavedOnTheServer() {
        signIn();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_nickname).performClick();
        Dialog dlg = nextDialog(null);
        ((EditText) dlg.findViewById(R.id.et_shoujihaoma)).setText(" 石头哥 ");
        dlg.findViewById(R.id.btn_shouji_zhengque).performClick();
        waitFor(() -> !dlg.isShowing());

        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("石头哥", ((TextView) setting.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("石头哥", server.db.byId("member", "usrId", "1").getString("usrName"));

        Switch push = setting.findViewById(R.id.switch_push);
        push.setChecked(true);
        waitFor(() -> "已开启消息推送".equals(ShadowToast.getTextOfLatestToast()));
        push.setChecked(false);
        waitFor(() -> server.db.byId("member", "usrId", "1").getIntValue("messagePush") == 2);
    }

    @Test
    public void avatarIsClippedAndUploaded() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setting = c.get();
        setting.findViewById(R.id.ll_avatar).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent album = shadowOf(setting).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), Base64.getDecoder().decode(PHOTO));
        Constans.headUrl = photo.getPath();
        c.pause();
        shadowOf(setting).receiveResult(album, Activity.RESULT_OK, null);
        Intent toClip = shadowOf(setting).getNextStartedActivityForResult().intent;
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, toClip).setup().get();
        View root = clip.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        clip.findViewById(R.id.tv_tijiao).performClick();
        assertTrue(clip.isFinishing());
        shadowOf(setting).receiveResult(toClip, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        c.resume();
        waitFor(() -> !server.db.byId("member", "usrId", "1").getString("usrHead").isEmpty());
        waitFor(() -> server.db.byId("member", "usrId", "1").getString("usrHead").equals(SPrefUtils.getString("usrHead", "")));
    }

    @Test
    public void newPhoneNeedsTheSmsCodeAndShowsMasked() {
        signIn();
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setting = c.get();
        setting.findViewById(R.id.ll_phone).performClick();
        waitFor(() -> shadowOf(setting).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(setting).getNextStartedActivityForResult().intent;
        c.pause();
        UpdateTelActivity update = Robolectric.buildActivity(UpdateTelActivity.class, next).setup().get();

        ((EditText) update.findViewById(R.id.edit_phone)).setText("13900000009");
        update.findViewById(R.id.btn_code).performClick();
        waitFor(() -> server.lastCode("13900000009") != null);
        ((EditText) update.findViewById(R.id.edit_code)).setText("000000");
        update.findViewById(R.id.tv_tijiao).performClick();
        waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) update.findViewById(R.id.edit_code)).setText(server.lastCode("13900000009"));
        update.findViewById(R.id.tv_tijiao).performClick();
        waitFor(update::isFinishing);
        assertEquals("13900000009", server.db.byId("member", "usrId", "1").getString("usrTel"));
        assertEquals("13900000009", SPrefUtils.getString("usrTel", ""));
        shadowOf(setting).receiveResult(next, Activity.RESULT_CANCELED, null);
        c.resume();
        assertEquals("139****0009", ((TextView) setting.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void passwordChangeChecksFieldsThenSignsOut() {
        signIn();
        AlterPassWordActivity alter = Robolectric.buildActivity(AlterPassWordActivity.class).setup().get();
        ((EditText) alter.findViewById(R.id.edt_alter_oldpsw)).setText("123456");
        ((EditText) alter.findViewById(R.id.edt_alter_newpsw)).setText("654321");
        ((EditText) alter.findViewById(R.id.edt_alter_surepsw)).setText("654322");
        alter.findViewById(R.id.button_activity_regist_udatede).performClick();
        assertEquals("请确认你的新密码", ShadowToast.getTextOfLatestToast());

        ((EditText) alter.findViewById(R.id.edt_alter_surepsw)).setText("654321");
        alter.findViewById(R.id.button_activity_regist_udatede).performClick();
        waitFor(alter::isFinishing);
        assertEquals("", SPrefUtils.getToken());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(alter).getNextStartedActivity().getComponent().getClassName());
        assertEquals("c33367701511b4f6020ec61ded352059", server.db.byId("member", "usrId", "1").getString("pwd"));
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        signIn();
        Constans.sessionid = "";
        ActivityController<AlterPassWordActivity> c = Robolectric.buildActivity(AlterPassWordActivity.class).setup();
        AlterPassWordActivity alter = c.get();
        alter.findViewById(R.id.tv_forget).performClick();
        Intent toForget = shadowOf(alter).getNextStartedActivityForResult().intent;
        ForgetpassActivity forget = Robolectric.buildActivity(ForgetpassActivity.class, toForget).setup().get();
        View form = forget.getWindow().getDecorView();
        Screen.type(form, "请输入手机号码", "13800000001");
        Screen.type(form, "请输入验证码", "123456");
        Screen.type(form, "请设置新密码", "abc123");
        Screen.tap(forget, "提交");
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        Screen.tap(forget, "获取验证码");
        waitFor(() -> !Constans.sessionid.isEmpty());
        Screen.type(form, "123456", server.lastCode("13800000001"));
        Screen.tap(forget, "提交");
        waitFor(forget::isFinishing);
        assertEquals("e99a18c428cb38d5f260853678922e03", server.db.byId("member", "usrId", "1").getString("pwd"));
        c.pause();
        shadowOf(alter).receiveResult(toForget, Activity.RESULT_OK, null);
        assertTrue(alter.isFinishing());
    }

    @Test
    public void wechatBindingThenUnbinding() {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.db.putFile("member/wx.png", Base64.getDecoder().decode(PNG));
        ShareSDK.setTestUser(Wechat.NAME, "wx-openid-1", "wx", server.root() + "upload/member/wx.png");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView state = setting.findViewById(R.id.tv_bangding);
        setting.findViewById(R.id.ll_bangding).performClick();
        Dialog list = nextDialog(null);
        list.findViewById(R.id.ll_wechat).performClick();
        waitFor(() -> "已绑定".equals(state.getText().toString()));
        assertEquals("wx-openid-1", server.db.byId("member", "usrId", "1").getString("ptId"));

        setting.findViewById(R.id.ll_bangding).performClick();
        Dialog ask = nextDialog(list);
        ask.findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
        waitFor(() -> "".equals(state.getText().toString()));
        assertEquals("", server.db.byId("member", "usrId", "1").getString("ptId"));
    }

    @Test
    public void rowsAskSignedOutUsersToLogIn() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_receiver).performClick();
        waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }
}
