/*
 * Builds a map from each contact's display name to one phone number. It walks the contacts table
 * sorted by name and, for each contact flagged as having a number, queries the phone table by
 * contact id.
 */
package com.stone.urtils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.HashMap;
import java.util.Map;

public class ConstactUtil {
 public static Map<String, String> getAllCallRecords(Context context) {
    Map<String, String> result =new HashMap<String, String>();
    Uri uri = ContactsContract.Contacts.CONTENT_URI;
    // Needs the READ_CONTACTS permission; with no contacts the loop is skipped and an empty map is
    // returned.
    Cursor cursor = context.getContentResolver().query(uri, null, null, null, "display_name COLLATE LOCALIZED ASC");
    if (cursor.moveToFirst()) {
        do {
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            int phoneCount = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            String phoneNumber = null;
            if (phoneCount > 0) {
                Cursor phones = context.getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                        null, null);
                if (phones.moveToFirst()) {
                    // Only the first phone row returned is kept, so a contact with several numbers
                    // contributes one.
                    phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phones.close();
            }
            // Keys are names, so two contacts with the same name collapse to the later one in sort
            // order; contacts without a number map to null.
            result.put(name,phoneNumber);
        } while (cursor.moveToNext());
    }
    cursor.close();

    return result;
}

}
