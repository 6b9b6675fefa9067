// Stand-in for the TUTK IOTC SDK (vendor native library, no registry serves it; it needs a camera on
// the internet). Sessions lead to stubs.camera.SiteCamera devices, by 20-character UID; the LAN
// search finds the cameras this process has reached.
package com.tutk.IOTC;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.camera.SiteCamera;

public class IOTCAPIs {
	public static final int IOTC_ER_NoERROR = 0;
	public static final int IOTC_ER_NOT_INITIALIZED = -12;
	public static final int IOTC_ER_ALREADY_INITIALIZED = -3;
	public static final int IOTC_ER_UNLICENSE = -10;
	public static final int IOTC_ER_INVALID_SID = -14;

	private static boolean initialized;
	private static int nextSid = 0;
	static final Map<Integer, SiteCamera> sessions = new HashMap<>();

	public static synchronized int IOTC_Initialize2(int udpPort) {
		if (initialized) return IOTC_ER_ALREADY_INITIALIZED;
		initialized = true;
		return IOTC_ER_NoERROR;
	}

	public static synchronized int IOTC_DeInitialize() {
		initialized = false;
		sessions.clear();
		return IOTC_ER_NoERROR;
	}

	public static synchronized int IOTC_Get_SessionID() {
		if (!initialized) return IOTC_ER_NOT_INITIALIZED;
		sessions.put(nextSid, null);
		return nextSid++;
	}

	/** Binds the last session ID taken to the camera; UIDs are 20 characters. */
	public static synchronized int IOTC_Connect_ByUID(String uid) {
		if (!initialized) return IOTC_ER_NOT_INITIALIZED;
		if (uid == null || uid.length() != 20) return IOTC_ER_UNLICENSE;
		int sid = nextSid - 1;
		if (!sessions.containsKey(sid)) return IOTC_ER_INVALID_SID;
		sessions.put(sid, SiteCamera.get(uid));
		return sid;
	}

	public static st_LanSearchInfo[] IOTC_Lan_Search(int[] number, int timeoutMs) {
		List<String> ids = SiteCamera.known();
		st_LanSearchInfo[] found = new st_LanSearchInfo[ids.size()];
		for (int i = 0; i < found.length; i++) {
			found[i] = new st_LanSearchInfo();
			found[i].UID = ids.get(i).getBytes();
			found[i].IP = "127.0.0.1".getBytes();
		}
		number[0] = found.length;
		return found;
	}
}
