// Stand-in for the Seldeno camera SDK (vendor SDK with native parts, not on any registry; the cameras
// sit behind its DDNS service). How a GenericTask ended (Bundle key "RESULT").
package com.seldeno.homeca.playrecord;

public enum TaskResult {
	OK, FAILED, CANCELLED
}
