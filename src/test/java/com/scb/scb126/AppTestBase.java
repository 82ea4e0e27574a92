package com.scb.scb126;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.RequestQueue;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.menu.LoginActivity;
import com.stone.urtils.CommonUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stoneserver.StubServer;

/**
 * Base of the app's tests: one back-end stand-in per Robolectric sandbox, and the app's address
 * settings (read by Constans when it loads) pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server != null) {
            return;
        }
        server = StubServer.start(0);
        System.setProperty("scb.root", server.root());
        System.setProperty("scb.url", server.root() + "upload/");
        System.setProperty("scb.imgroot", server.root());
        System.setProperty("scb.oss", server.root());
    }

    @Before
    public void resetServer() throws Exception {
        server.db.reset();
        // A phone's status bar along the display's top (Robolectric has one, off unless asked for): each
        // window gets its inset as on a phone, and one laid out under it (a translucent status bar) shows it.
        Class<?> systemUi = Class.forName("org.robolectric.shadows.SystemUi");
        Method display = systemUi.getDeclaredMethod("systemUiForDefaultDisplay");
        Field standard = systemUi.getDeclaredField("STANDARD_STATUS_BAR");
        Method behave = systemUi.getDeclaredMethod("setStatusBarBehavior", standard.getType());
        display.setAccessible(true);
        standard.setAccessible(true);
        behave.setAccessible(true);
        behave.invoke(display.invoke(null), standard.get(null));
        // The app's double-tap guard keeps the last tap's time in a static field: no test inherits it.
        Field lastClick = CommonUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        // Answers still owed to an earlier case would never be handed over (its looper queue is gone):
        // each case gets the app's request queue anew.
        Field queue = HTTPUtils1.class.getDeclaredField("queue");
        queue.setAccessible(true);
        if (queue.get(null) != null) {
            ((RequestQueue) queue.get(null)).stop();
            queue.set(null, null);
        }
    }

    /** Signs the seed member (an enterprise owning merchant 1 and shop 1) in through LoginActivity. */
    public static void signIn() {
        signIn("13800000001");
    }

    /** Signs a seed member (password 123456) in through LoginActivity. */
    public static void signIn(String tel) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screen.type(login.getWindow().getDecorView(), "手机号/会员号", tel);
        Screen.type(login.getWindow().getDecorView(), "密码", "123456");
        Screen.tap(login, "登录");
        waitFor(login::isFinishing);
    }

    /**
     * Runs the main looper until cond holds, its clock going as fast as the real one (scrolls and
     * animations run their course): the app's HTTP answers come back on Volley's threads.
     */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 60000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idleFor(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idleFor(0);
    }

    /**
     * Runs the main looper for ms of its clock. Frames (layout passes, animations) come as the clock
     * goes on, as on a device, so a screen that animates as long as it is open (the camera's focus
     * loop) lets the looper rest.
     */
    public static void idleFor(long ms) {
        ShadowChoreographer.setPaused(true);
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }
}
