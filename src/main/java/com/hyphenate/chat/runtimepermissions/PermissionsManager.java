/*
 * Records, per permission name, whether the user granted it, from the arrays a permission result
 * delivers.
 */
package com.hyphenate.chat.runtimepermissions;

import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/** Keeps the answers the user gave to runtime-permission requests of the chat screens. */
public class PermissionsManager {
    private static final PermissionsManager instance = new PermissionsManager();
    private final Map<String, Boolean> answers = new HashMap<>();

    public static PermissionsManager getInstance() {
        return instance;
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        // The loop stops at the shorter array, so arrays of unequal length do not throw. A
        // repeated permission name keeps its last answer.
        for (int i = 0; i < permissions.length && i < results.length; i++) {
            // A permission is stored as true only when its result equals PERMISSION_GRANTED, and
            // as false for any other code.
            answers.put(permissions[i], results[i] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
