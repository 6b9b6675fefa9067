package com.selvenex.ipcam.act.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account values this app keeps on the phone (e.g. "PhoneSerial"), in its "account" preferences.
 */
public class ServiceForAccount {
	private final SharedPreferences prefs;

	public ServiceForAccount(Context context) {
		prefs = context.getSharedPreferences("account", Context.MODE_PRIVATE);
	}

	public String getValueByKey(String key) {
		// A missing key gives "", never null.
		return prefs.getString(key, "");
	}
}
