package com.scb.scb126;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.seldalix.MainActivity;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.menu.LoginActivity;
import com.stone.urtils.CommonUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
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

    /**
     * Holds the login check that ask makes until the user has left the app (是否退出石材宝? answered
     * 确定, and the system ends the finished screen with its tabs), then answers it.
     */
    public static void loginCheckAnsweredAfterLeaving(MainActivity main, Runnable ask) {
        Screen.settle();
        CountDownLatch asked = new CountDownLatch(1), answer = new CountDownLatch(1);
        StubServer.Handler[] real = new StubServer.Handler[1];
        real[0] = server.on("islogin", r -> {
            asked.countDown();
            answer.await(10, TimeUnit.SECONDS);
            return real[0].handle(r);
        });
        try {
            ask.run();
            waitFor(() -> asked.getCount() == 0);
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            Screen.tap(Screen.dialog(), "确定");
            assertTrue(main.isFinishing());
            ActivityController<?> c = ReflectionHelpers.getField(shadowOf(main), "controller");
            c.pause().stop().destroy();
            answer.countDown();
            Screen.settle();                         // the late answer is handed over
        } finally {
            answer.countDown();
            server.on("islogin", real[0]);
        }
    }

    /** Adds n copies of table's row whose key is id, keyed 100, 101, ... */
    public static void copies(String table, String key, Object id, int n) {
        for (int i = 0; i < n; i++) {
            JSONObject row = server.db.byId(table, key, id).clone();
            row.put(key, 100 + i);
            server.db.table(table).add(row);
        }
    }

    /**
     * Holds the answer to path until tap has run, then waits for done and returns the longest time,
     * in ms, that the main thread stopped meanwhile.
     */
    public static long longestStall(String path, Runnable tap, BooleanSupplier done) {
        CountDownLatch tapped = new CountDownLatch(1);
        StubServer.Handler[] real = {null};
        real[0] = server.on(path, r -> {
            tapped.await();   // the answer comes once the tap is over
            return real[0].handle(r);
        });
        long[] last = {0}, longest = {0};
        try {
            tap.run();
            tapped.countDown();
            last[0] = System.currentTimeMillis();
            waitFor(() -> {
                long now = System.currentTimeMillis();
                longest[0] = Math.max(longest[0], now - last[0]);
                last[0] = now;
                return done.getAsBoolean();
            });
        } finally {
            tapped.countDown();
            server.on(path, real[0]);
        }
        return longest[0];
    }

    /**
     * The list's next page is answered by failing (failing, in place of path's handler), then the
     * list goes back up and down to its end, where that page is asked for again.
     */
    public static void nextPageFailsOnce(RecyclerView list, String path, StubServer.Handler failing) {
        StubServer.Handler real = server.on(path, failing);
        try {
            Screen.swipe(list, 20000);
            Screen.settle();
        } finally {
            server.on(path, real);
        }
        Screen.swipe(list, -300);
        Screen.swipe(list, 3000);                      // back at the end, the next page is asked for again
        Screen.settle();
    }

    /** nextPageFailsOnce with the server failing (HTTP 500). */
    public static void nextPageFailsOnce(RecyclerView list, String path) {
        nextPageFailsOnce(list, path, r -> {
            throw new IllegalStateException("down");
        });
    }
}
