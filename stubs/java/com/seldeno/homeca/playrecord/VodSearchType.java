// Stand-in for the Seldeno camera SDK (vendor SDK with native parts, not on any registry; the cameras
// sit behind its DDNS service). Which page of the record search to fetch.
package com.seldeno.homeca.playrecord;

public enum VodSearchType {
	SearchCur
}
