/* Stand-in for the Pgyer SDK's crash reporter (not served by any registry; its service cannot be reached here). */
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {
    /**
     * Empty in this stub, whereas the Pgyer SDK registers its crash reporter here.
     */
    public static void register(Context context) {
    }
}
