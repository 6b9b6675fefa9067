/*
 * Describes the video devices of a project: a top-level manufacturer type and a list of entries.
 * Each entry carries project and merchant ids, device name, remark and identification, control
 * parameters, a password, an order index, a status, a default flag, a control-right flag with
 * remaining time, and a local playing flag. The nested DeviceInfo holds DDNS service, name, user,
 * password, mode and camera id, and is the only Parcelable type here, so only it can travel in an
 * Intent or Bundle. Apart from the name getter and toString, every member is a plain accessor.
 */
package com.dalvilia.owner.projectVideo.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProjectVideo {

    private int ManufacturerType;
    private List<ProjectLiveVideoListBean> ProjectLiveVideoList;

    public int getManufacturerType() {
        return ManufacturerType;
    }

    public void setManufacturerType(int ManufacturerType) {
        this.ManufacturerType = ManufacturerType;
    }

    public List<ProjectLiveVideoListBean> getProjectLiveVideoList() {
        return ProjectLiveVideoList;
    }

    public void setProjectLiveVideoList(List<ProjectLiveVideoListBean> ProjectLiveVideoList) {
        this.ProjectLiveVideoList = ProjectLiveVideoList;
    }

    public static class ProjectLiveVideoListBean {
        /**
         * Starts at -1, so an entry whose ID was never set reads -1 rather than 0.
         */
        private int ID = -1;
        private int ProjectID;
        private int MerchantID;
        /**
         * Kept separately from the outer ManufacturerType; nothing here copies one into the other.
         */
        private int ManufacturerType;
        private String DeviceName;
        private String DeviceRemark;
        private String DeviceIdentification;
        private String ControlParameters;
        private String PassWord;
        private int OrderIndex;
        private int Status;
        private boolean IsDefault;
        private boolean ControlRight;
        private int ControlTime;// 权限剩余时间
        /**
         * A local playback flag that nothing else reads; only setPlaying changes it.
         */
        private boolean playing;

        /**
         * Returns the raw field, so it yields null when no name is set, while getDeviceName
         * substitutes an empty string.
         */
        @Override
        public String toString() {
            return DeviceName;
        }

        /**
         * Connection details for one device, passed between components as a Parcelable.
         */
        public static class DeviceInfo implements Parcelable {
            private String PzDDNSService;
            private String PzDDNSName;
            private String PzUserName;
            private String PzPassword;
            private int IMode;
            private int UiCameraID;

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

            @Override
            public int describeContents() {
                // 0 because no file descriptors are written.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes four strings then two ints; the Parcel constructor reads them in exactly
                // this order, so adding or reordering a field means changing both or every later
                // value shifts.
                dest.writeString(this.PzDDNSService);
                dest.writeString(this.PzDDNSName);
                dest.writeString(this.PzUserName);
                dest.writeString(this.PzPassword);
                dest.writeInt(this.IMode);
                dest.writeInt(this.UiCameraID);
            }

            /**
             * No-argument constructor for building an instance through the setters.
             */
            public DeviceInfo() {
            }

            /**
             * Used only by CREATOR; it reads back what writeToParcel wrote, in the same order.
             */
            protected DeviceInfo(Parcel in) {
                this.PzDDNSService = in.readString();
                this.PzDDNSName = in.readString();
                this.PzUserName = in.readString();
                this.PzPassword = in.readString();
                this.IMode = in.readInt();
                this.UiCameraID = in.readInt();
            }

            /**
             * The framework looks up this static field by the name CREATOR to rebuild DeviceInfo
             * objects from a Parcel.
             */
            public static final Parcelable.Creator<DeviceInfo> CREATOR = new Parcelable.Creator<DeviceInfo>() {
                @Override
                public DeviceInfo createFromParcel(Parcel source) {
                    return new DeviceInfo(source);
                }

                @Override
                public DeviceInfo[] newArray(int size) {
                    return new DeviceInfo[size];
                }
            };
        }

        /**
         * isDefault/setDefault and isIsDefault/setIsDefault all read or write the same IsDefault
         * field, so either pair may be used.
         */
        public boolean isDefault() {
            return IsDefault;
        }

        public void setDefault(boolean aDefault) {
            IsDefault = aDefault;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getProjectID() {
            return ProjectID;
        }

        public void setProjectID(int ProjectID) {
            this.ProjectID = ProjectID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public String getDeviceName() {
            // A null name becomes "", so callers can call String methods on the result without a
            // null check.
            if (DeviceName == null) {
                return  "";
            } else {
                return DeviceName;
            }
        }

        public void setDeviceName(String DeviceName) {
            this.DeviceName = DeviceName;
        }

        public String getDeviceRemark() {
            return DeviceRemark;
        }

        public void setDeviceRemark(String DeviceRemark) {
            this.DeviceRemark = DeviceRemark;
        }

        public String getControlParameters() {
            return ControlParameters;
        }

        public void setControlParameters(String ControlParameters) {
            this.ControlParameters = ControlParameters;
        }

        public int getOrderIndex() {
            return OrderIndex;
        }

        public void setOrderIndex(int OrderIndex) {
            this.OrderIndex = OrderIndex;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public boolean isIsDefault() {
            return IsDefault;
        }

        public void setIsDefault(boolean IsDefault) {
            this.IsDefault = IsDefault;
        }

        /**
         * Goes with ControlTime; the two are set independently and nothing here ties their values
         * together.
         */
        public boolean isControlRight() {
            return ControlRight;
        }

        public void setControlRight(boolean controlRight) {
            ControlRight = controlRight;
        }

        public int getControlTime() {
            return ControlTime;
        }

        public void setControlTime(int controlTime) {
            ControlTime = controlTime;
        }

        public int getManufacturerType() {
            return ManufacturerType;
        }

        public void setManufacturerType(int ManufacturerType) {
            this.ManufacturerType = ManufacturerType;
        }

        public String getDeviceIdentification() {
            return DeviceIdentification;
        }

        public void setDeviceIdentification(String deviceIdentification) {
            DeviceIdentification = deviceIdentification;
        }

        public String getPassWord() {
            return PassWord;
        }

        public void setPassWord(String passWord) {
            PassWord = passWord;
        }
    }
}
