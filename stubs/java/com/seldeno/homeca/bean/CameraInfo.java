// Stand-in for the Seldeno camera SDK (vendor SDK with native parts, not on any registry; the cameras
// sit behind its DDNS service). A camera: its DDNS name (camerain), the DDNS service URL and the
// client's serial.
package com.seldeno.homeca.bean;

public class CameraInfo {
	private String camerain;
	private String cameraserverurl;
	private String camerasn;

	public String getCamerain() { return camerain; }
	public void setCamerain(String camerain) { this.camerain = camerain; }
	public String getCameraserverurl() { return cameraserverurl; }
	public void setCameraserverurl(String cameraserverurl) { this.cameraserverurl = cameraserverurl; }
	public String getCamerasn() { return camerasn; }
	public void setCamerasn(String camerasn) { this.camerasn = camerasn; }
}
