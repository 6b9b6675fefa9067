// Stand-in for the TUTK IOTC SDK's Wi-Fi access-point entry (vendor native SDK, not on any registry).
package com.tutk.IOTC;

public class APInfo {
	private final String ssid;
	private final byte mode, enctype, signal, status;

	public APInfo(String ssid, byte mode, byte enctype, byte signal, byte status) {
		this.ssid = ssid;
		this.mode = mode;
		this.enctype = enctype;
		this.signal = signal;
		this.status = status;
	}

	public String getSsid() { return ssid; }
	public byte getMode() { return mode; }
	public byte getEnctype() { return enctype; }
	public byte getSignal() { return signal; }
	public byte getStatus() { return status; }
}
