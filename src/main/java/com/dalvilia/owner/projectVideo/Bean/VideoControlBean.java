/*
 * Plain holder for device connection settings: DDNS service and name, user name, password, mode,
 * camera id and a device handle. It has the same first six fields as ProjectVideo's DeviceInfo,
 * but it is not Parcelable and has no constructor other than the default one.
 */
package com.dalvilia.owner.projectVideo.Bean;

public class VideoControlBean {

    /**
     * Uses the same field names as DeviceInfo; values are copied by hand between the two, since
     * neither type converts to the other.
     */
    private String PzDDNSService;
    private String PzDDNSName;
    private String PzUserName;
    private String PzPassword;
    private int IMode;
    private int UiCameraID;
    /**
     * Defaults to 0 until setIDeviceHandle is called.
     */
    private int IDeviceHandle;

    public String getPzDDNSService() {
        return PzDDNSService;
    }

    public void setPzDDNSService(String pzDDNSService) {
        PzDDNSService = pzDDNSService;
    }

    public String getPzDDNSName() {
        return PzDDNSName;
    }

    public void setPzDDNSName(String pzDDNSName) {
        PzDDNSName = pzDDNSName;
    }

    public String getPzUserName() {
        return PzUserName;
    }

    public void setPzUserName(String pzUserName) {
        PzUserName = pzUserName;
    }

    public String getPzPassword() {
        return PzPassword;
    }

    public void setPzPassword(String pzPassword) {
        PzPassword = pzPassword;
    }

    public int getIMode() {
        return IMode;
    }

    public void setIMode(int IMode) {
        this.IMode = IMode;
    }

    public int getUiCameraID() {
        return UiCameraID;
    }

    public void setUiCameraID(int uiCameraID) {
        UiCameraID = uiCameraID;
    }

    public int getIDeviceHandle() {
        return IDeviceHandle;
    }

    public void setIDeviceHandle(int IDeviceHandle) {
        this.IDeviceHandle = IDeviceHandle;
    }
}
