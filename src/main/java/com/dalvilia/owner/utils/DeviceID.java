package com.dalvilia.owner.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The id the server knows this install by (sent as uniqueCode): made once, then kept in prefs.
 */
public class DeviceID {
    public static String deviceId = "";

    public static String getID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("DeviceID", Context.MODE_PRIVATE);
        // A null value means no id has been made yet. The random UUID then stands until the app's
        // data is cleared.
        String id = sp.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply() writes in the background. The id returned is usable at once.
            sp.edit().putString("id", id).apply();
        }
        return id;
    }
}
