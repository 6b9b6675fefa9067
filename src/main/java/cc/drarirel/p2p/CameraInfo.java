package cc.drarirel.p2p;

/**
 * A camera found by the LAN search.
 */
public class CameraInfo {
	private final String uid;
	private final String ip;

	/**
	 * Both values are fixed at construction.
	 */
	public CameraInfo(String uid, String ip) {
		this.uid = uid;
		this.ip = ip;
	}

	public String getUid() {
		return uid;
	}

	public String getIp() {
		return ip;
	}
}
