// Stand-in for the Seldeno camera SDK (vendor SDK with native parts, not on any registry; the cameras
// sit behind its DDNS service). Text helpers of the SDK.
package com.seldeno.homeca.playrecord;

import java.util.Locale;

public class StringUtil {
	/** Seconds as "mm:ss" (or "h:mm:ss" from one hour on). */
	public static String formatTime(int seconds) {
		return seconds >= 3600
				? String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
				: String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
