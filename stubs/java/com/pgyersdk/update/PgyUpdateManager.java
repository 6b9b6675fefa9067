/* Stand-in for the Pgyer SDK's update checker (not served by any registry; its service cannot be reached here). */
package com.pgyersdk.update;

public class PgyUpdateManager {
    public static void unregister() {
    }
}
