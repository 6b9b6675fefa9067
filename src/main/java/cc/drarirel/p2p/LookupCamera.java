/*
 * Forwards the camera search to TutkClient.searchCamera, passing the argument unchanged.
 */
package cc.drarirel.p2p;

import java.util.List;

/**
 *  查找摄像头列表
 */
public class LookupCamera {
	public static List<CameraInfo> lookup(int searchNumber) {
		return TutkClient.searchCamera(searchNumber);
	}
}
