// Stand-in for the Seldeno camera SDK (vendor SDK with native parts, not on any registry; the cameras
// sit behind its DDNS service). A camera of the record screens: DDNS name, service URL, serial,
// account, and the time window whose recordings are searched.
package com.seldeno.homeca.playrecord;

import java.util.Date;

public class CameraInfo {
	private String camerain, cameraserverurl, camerasn, equipadmin, equippass;
	private Date activedate, deactivedate;

	public String getCamerain() { return camerain; }
	public void setCamerain(String camerain) { this.camerain = camerain; }
	public String getCameraserverurl() { return cameraserverurl; }
	public void setCameraserverurl(String cameraserverurl) { this.cameraserverurl = cameraserverurl; }
	public String getCamerasn() { return camerasn; }
	public void setCamerasn(String camerasn) { this.camerasn = camerasn; }
	public String getEquipadmin() { return equipadmin; }
	public void setEquipadmin(String equipadmin) { this.equipadmin = equipadmin; }
	public String getEquippass() { return equippass; }
	public void setEquippass(String equippass) { this.equippass = equippass; }
	public Date getActivedate() { return activedate; }
	public void setActivedate(Date activedate) { this.activedate = activedate; }
	public Date getDeactivedate() { return deactivedate; }
	public void setDeactivedate(Date deactivedate) { this.deactivedate = deactivedate; }
}
