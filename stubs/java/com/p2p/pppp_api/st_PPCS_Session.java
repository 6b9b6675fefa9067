// Stand-in for the PPCS P2P SDK's session info (vendor native SDK, not on any registry).
package com.p2p.pppp_api;

public class st_PPCS_Session {
	String remoteIP = "";
	int remotePort;
	int mode;

	public String getRemoteIP() {
		return remoteIP;
	}

	public int getRemotePort() {
		return remotePort;
	}

	/** 0: direct P2P, 1: relayed. */
	public int getMode() {
		return mode;
	}
}
