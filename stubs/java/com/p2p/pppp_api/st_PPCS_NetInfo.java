// Stand-in for the PPCS P2P SDK's network-detect result (vendor native SDK, not on any registry).
package com.p2p.pppp_api;

public class st_PPCS_NetInfo {
	public byte bFlagInternet;
	public byte bFlagHostResolved;
	public byte bFlagServerHello;
	public byte NAT_Type;
	public String MyLanIP = "";
}
