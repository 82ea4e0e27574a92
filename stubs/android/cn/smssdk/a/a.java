// Stand-in for part of the SMS SDK (cn.smssdk.a): the mapper given to cn/smssdk/a/b.java, which
// no registry here serves. Written from that caller.
package cn.smssdk.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import cn.smssdk.contact.a_2;

/**
 * Joins the server's contact records with the phone's own contacts: each record with a "hash"
 * that matches a local contact gets that contact's name and number.
 */
public class a {
    private final a_2 contacts;

    public a(Context context) {
        contacts = a_2.a(context);
    }

    public ArrayList<HashMap<String, Object>> a(ArrayList<HashMap<String, Object>> records) {
        ArrayList<HashMap<String, Object>> result = new ArrayList<>();
        for (HashMap<String, Object> record : records) {
            HashMap<String, Object> merged = new HashMap<>(record);
            Object hash = record.get("hash");
            HashMap<String, Object> local = hash == null ? null : contacts.a(hash.toString());
            if (local != null) {
                merged.put("displayname", local.get("displayname"));
                merged.put("phone", local.get("phone"));
            }
            result.add(merged);
        }
        return result;
    }
}
