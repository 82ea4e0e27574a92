// Stand-in for part of the SMS SDK (cn.smssdk.a): the worker thread that cn/smssdk/a/b.java
// starts, which no registry here serves. Written from that caller.
package cn.smssdk.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs one contact sync (b.a()) off the main thread and tells b's callback on the main thread:
 * what = b.f; on success arg2 = 1 and arg1 = obj = the number of contacts synced; on failure
 * arg2 = 0 and obj = the Throwable.
 */
public class c extends Thread {
    private final b owner;

    public c(b owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final Message msg = new Message();
        msg.what = owner.f;
        try {
            int count = owner.a();
            msg.arg1 = count;
            msg.arg2 = 1;
            msg.obj = count;
        } catch (Throwable t) {
            msg.arg2 = 0;
            msg.obj = t;
        }
        final android.os.Handler.Callback callback = owner.g;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.handleMessage(msg);
                }
            });
        }
    }
}
