// Stand-in for the SMS SDK's cache (cn.smssdk.utils), which no registry here serves. Written from
// its caller, cn/smssdk/a/b.java. It keeps its data in SharedPreferences for real.
package cn.smssdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The contact hashes seen in the last sync, the contacts the server returned, and the time of the
 * last sync, in the SharedPreferences file named at a(context, name).
 */
public class b {
    private final SharedPreferences sp;

    private b(SharedPreferences sp) {
        this.sp = sp;
    }

    public static b a(Context context, String name) {
        return new b(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /** Keeps the hashes of this sync. */
    public void a(String[] hashes) {
        JSONArray array = new JSONArray();
        for (String hash : hashes) {
            array.put(hash);
        }
        sp.edit().putString("contactHashes", array.toString()).apply();
    }

    /** The hashes kept by the last a(String[]); empty if none. */
    public String[] i() throws JSONException {
        JSONArray array = new JSONArray(sp.getString("contactHashes", "[]"));
        String[] hashes = new String[array.length()];
        for (int k = 0; k < hashes.length; k++) {
            hashes[k] = array.isNull(k) ? null : array.getString(k);
        }
        return hashes;
    }

    /** Adds these contacts to the kept ones. */
    public void c(ArrayList<HashMap<String, Object>> contacts) throws JSONException {
        JSONArray array = new JSONArray(sp.getString("contacts", "[]"));
        for (HashMap<String, Object> contact : contacts) {
            JSONObject o = new JSONObject();
            for (Map.Entry<String, Object> e : contact.entrySet()) {
                o.put(e.getKey(), e.getValue());
            }
            array.put(o);
        }
        sp.edit().putString("contacts", array.toString()).apply();
    }

    /** Marks now as the time of the last sync. */
    public void h() {
        sp.edit().putLong("lastContactSync", System.currentTimeMillis()).apply();
    }
}
