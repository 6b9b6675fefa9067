// Stand-in for the TUTK IOTC SDK's LAN search result (vendor native SDK, not on any registry).
package com.tutk.IOTC;

public class st_LanSearchInfo {
	public byte[] UID;
	public byte[] IP;
	public int port;
}
