// Stand-in for the vendor's native media library (libH264 decoder JNI of com.selvenex.ipcam.mediaplayer),
// which no registry serves: holds the time one decode took, in ms.
package com.selvenex.ipcam.mediaplayer;

public class DecodeUseTime {
	private int useTime;

	public int getUseTime() {
		return useTime;
	}

	public void setUseTime(int useTime) {
		this.useTime = useTime;
	}
}
