/*
 * Finds contact hashes not yet cached, sends only those through Protocols, passes the result
 * through the mapper and stores it with the new hash list, returning how many entries came back.
 * Scheduling goes through a Handler bound to this object: a(int, Callback) posts a delayed
 * message, and handleMessage starts c with this instance.
 */
package cn.smssdk.a;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.smssdk.contact.a_2;
import cn.smssdk.utils.Protocols;

import java.util.ArrayList;
import java.util.HashMap;

public class b implements Handler.Callback {
    private a_2 b_3;
    private a e;
    private cn.smssdk.utils.b c;
    private Protocols d;

    /**
     * Bound to the Looper of the constructing thread, so the object must be created on a thread
     * that has one.
     */
    private Handler a = new Handler(this);
    Handler.Callback g;
    int f;

    public b(Context context, a mapper) {
        b_3 = a_2.a(context);
        c = cn.smssdk.utils.b.a(context, "SMSSDK");
        d = Protocols.a(context);
        this.e = mapper;
    }
    
    public int a() throws Throwable {
        // 更新本地联系人库
        b_3.b();
        
        // 更新缓存中的hash
        String[] rawHashes = b_3.c();
        String[] cachedHashes = c.i();
        
        // 找到新的hash
        ArrayList<String> newHashes = new ArrayList<String>();
        // Null entries are skipped. Example: raw {h1, h2, null} with cached {h1} yields {h2}; a
        // hash repeated in the raw array is added once per repeat.
        for (String rawHash : rawHashes) {
            if (rawHash != null) {
                boolean added = true;
                for (String cachedHash : cachedHashes) {
                    if (rawHash.equals(cachedHash)) {
                        added = false;
                        break;
                    }
                }
                
                if (added) {
                    newHashes.add(rawHash);
                }
            }
        }
        
        if (newHashes.size() > 0) {
            // 上传联系人
            String[] uploadHashes = new String[newHashes.size()];
            for (int i = 0, size = uploadHashes.length; i < size; i++) {
                uploadHashes[i] = newHashes.get(i);
            }
            
            // 更新联系人缓存
            ArrayList<HashMap<String, Object>> contacts = d.a(uploadHashes);
            contacts = e.a(contacts);
            c.c(contacts);
            c.a(rawHashes);
            
            c.h();
            // This is the size of the mapped list, which can differ from the number of hashes
            // sent.
            return contacts.size();
        } else {
            c.a(rawHashes);
            return 0;
        }
    }
    
    /** 5秒后开始更新联系人 */
    public void a(int f, Handler.Callback g) {
        // Cancels any pending message first, so repeated calls within five seconds restart the
        // delay and only the latest f and g are kept.
        a.removeMessages(1);
        this.f = f;
        this.g = g;
        a.sendEmptyMessageDelayed(1, 5 * 1000);
    }

    @Override
    public boolean handleMessage(Message msg) {
        new c(this).start();
        return false;
    }

}
