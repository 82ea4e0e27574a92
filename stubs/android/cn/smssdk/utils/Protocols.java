// Stand-in for the SMS SDK's server protocol (cn.smssdk.utils), which no registry here serves.
// Written from its caller, cn/smssdk/a/b.java. The SDK's server can't be had here, so nothing is
// uploaded: the contacts asked about come back with no further data.
package cn.smssdk.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class Protocols {
    private static Protocols instance;

    public static synchronized Protocols a(Context context) {
        if (instance == null) {
            instance = new Protocols();
        }
        return instance;
    }

    /** Looks up contacts by number hash: one record per hash, holding only that hash. */
    public ArrayList<HashMap<String, Object>> a(String[] hashes) {
        ArrayList<HashMap<String, Object>> result = new ArrayList<>();
        for (String hash : hashes) {
            HashMap<String, Object> contact = new HashMap<>();
            contact.put("hash", hash);
            result.add(contact);
        }
        return result;
    }
}
