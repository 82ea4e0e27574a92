// Stand-in for the SMS SDK's contact reader (cn.smssdk.contact), which no registry here serves.
// Written from its caller, cn/smssdk/a/b.java. It reads the phone's contacts for real.
package cn.smssdk.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The phone's contacts (one entry per phone number) and a hash of each number. b() reads them
 * again through the ContentResolver (needs READ_CONTACTS); c() gives the hashes of the last read.
 */
public class a_2 {
    private static a_2 instance;

    private final Context context;
    private final ArrayList<HashMap<String, Object>> contacts = new ArrayList<>();

    private a_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2(context);
        }
        return instance;
    }

    /** Reads the contacts again. */
    public synchronized void b() throws Throwable {
        ArrayList<HashMap<String, Object>> read = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String phone = cursor.getString(1) == null ? "" : cursor.getString(1).replaceAll("[^0-9]", "");
                    if (phone.isEmpty()) {
                        continue;
                    }
                    HashMap<String, Object> contact = new HashMap<>();
                    contact.put("displayname", cursor.getString(0));
                    contact.put("phone", phone);
                    contact.put("hash", hash(phone));
                    read.add(contact);
                }
            } finally {
                cursor.close();
            }
        }
        contacts.clear();
        contacts.addAll(read);
    }

    /** The hash of each contact's number, in the order read. */
    public synchronized String[] c() {
        String[] hashes = new String[contacts.size()];
        for (int i = 0; i < hashes.length; i++) {
            hashes[i] = (String) contacts.get(i).get("hash");
        }
        return hashes;
    }

    /** The contact whose number has this hash, or null. */
    public synchronized HashMap<String, Object> a(String hash) {
        for (HashMap<String, Object> contact : contacts) {
            if (hash.equals(contact.get("hash"))) {
                return contact;
            }
        }
        return null;
    }

    private static String hash(String phone) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(phone.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
