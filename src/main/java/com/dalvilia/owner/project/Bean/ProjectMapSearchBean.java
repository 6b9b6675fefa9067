/*
 * Models a search response as an OK flag plus a Message that carries a record list and a
 * separately set RecordCount. Each DataBean record can hold merchant, community and project fields
 * at the same time. Its derived getters (getId, getName, getImg, getDescL, getDescR) reduce those
 * fields to one display value each. Id, name and image are resolved by fixed precedence: merchant
 * first, then community, then project. Descriptions are chosen by whether ProjectCount still holds
 * its -1 sentinel. No method needs to run before another; every derived value is computed fresh
 * from the current fields on each call.
 */
package com.dalvilia.owner.project.Bean;

import com.dalvilia.owner.utils.UUtils;

import java.util.List;

public class ProjectMapSearchBean {

    /**
     * Starts null because no default is assigned, and stays null until setMessage runs.
     */
    private MessageBean Message;
    private boolean OK;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    public static class MessageBean {

        /**
         * RecordCount is set on its own and is never derived from Data.size(), so the two can
         * disagree; Data also starts null.
         */
        private List<DataBean> Data;
        private int RecordCount;

        public int getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        /**
         * The derived getters below never return null: each ends with an empty-string fallback
         * when none of its source fields is set.
         */
        public static class DataBean {

            private String ProjectID;
            private String ProjectName;
            private String CoverPath;
            private String AddressX;
            private String AddressY;
            private String Address;
            private String CommunityID;
            private String CommunityName;
            private String CommunityAddress;
            private String HouseType;
            private String Style;
            private float Area;
            private float ContractAmount;
            private String MerchantID;
            private String MerchantName;

            /**
             * Stored as given; getLogo and getImg pass it through UUtils.getImageUrl instead of
             * returning it as stored.
             */
            private String Logo;

            /**
             * A null Logo yields "" so callers never receive null; any other value, including "",
             * is handed to UUtils.getImageUrl.
             */
            public String getLogo() {
                if (Logo == null)
                    return "";
                return UUtils.getImageUrl(Logo);
            }

            public void setLogo(String logo) {
                Logo = logo;
            }

            public String getMerchantName() {
                return MerchantName;
            }

            public void setMerchantName(String merchantName) {
                MerchantName = merchantName;
            }

            public String getCommunityID() {
                return CommunityID;
            }

            public void setCommunityID(String communityID) {
                CommunityID = communityID;
            }

            public String getCommunityAddress() {
                return CommunityAddress;
            }

            public void setCommunityAddress(String communityAddress) {
                CommunityAddress = communityAddress;
            }


            public String getAddressX() {
                return AddressX;
            }

            public void setAddressX(String addressX) {
                AddressX = addressX;
            }

            public String getAddressY() {
                return AddressY;
            }

            public void setAddressY(String addressY) {
                AddressY = addressY;
            }

            /**
             * -1 is the "no count supplied" sentinel that getDescL and getDescR branch on; 0
             * counts as a real value and still produces the count phrase.
             */
            private int ProjectCount = -1;

            public int getProjectCount() {
                return ProjectCount;
            }

            public void setProjectCount(int projectCount) {
                this.ProjectCount = projectCount;
            }

            public String getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(String merchantID) {
                MerchantID = merchantID;
            }

            public String getProjectID() {
                return ProjectID;
            }

            public void setProjectID(String ProjectID) {
                this.ProjectID = ProjectID;
            }

            public String getProjectName() {
                return ProjectName;
            }

            public void setProjectName(String ProjectName) {
                this.ProjectName = ProjectName;
            }

            public float getContractAmount() {
                return ContractAmount;
            }

            public void setContractAmount(float ContractAmount) {
                this.ContractAmount = ContractAmount;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String Address) {
                this.Address = Address;
            }

            public String getCoverPath() {
                return CoverPath;
            }

            public void setCoverPath(String CoverPath) {
                this.CoverPath = CoverPath;
            }

            public String getHouseType() {
                return HouseType;
            }

            public void setHouseType(String HouseType) {
                this.HouseType = HouseType;
            }

            public String getStyle() {
                return Style;
            }

            public void setStyle(String Style) {
                this.Style = Style;
            }

            public float getArea() {
                return Area;
            }

            public void setArea(float Area) {
                this.Area = Area;
            }

            public String getCommunityName() {
                return CommunityName;
            }

            public void setCommunityName(String CommunityName) {
                this.CommunityName = CommunityName;
            }

            /**
             * Takes the first non-null ID in the order MerchantID, CommunityID, ProjectID; for
             * example, MerchantID null, CommunityID "c1" and ProjectID "p9" give "c1". An empty
             * string counts as set and wins over later fields.
             */
            public String getId() {
                if (MerchantID != null) return MerchantID;
                if (CommunityID != null) return CommunityID;
                if (ProjectID != null) return ProjectID;
                return "";
            }

            /**
             * With a count set, for example ProjectCount 3, it returns the count phrase built
             * around 3; with -1 it falls back to CommunityName, or "" when that is null.
             */
            public String getDescL() {
                if (ProjectCount != -1)
                    return "共有" + ProjectCount + "个工地";
                else
                    return CommunityName!=null?CommunityName:"";
            }

            /**
             * Returns the same count phrase as getDescL when a count is set, but yields "" rather
             * than the community name when ProjectCount is -1.
             */
            public String getDescR() {
                if (ProjectCount != -1)
                    return "共有" + ProjectCount + "个工地";
                else return "";
            }

            /**
             * Follows the same precedence as getId, but over the name fields; MerchantName null
             * and CommunityName "X" give "X" even when ProjectName is set.
             */
            public String getName() {
                if (MerchantName != null) return MerchantName;
                if (CommunityName != null) return CommunityName;
                if (ProjectName != null) return ProjectName;
                return "";
            }

            /**
             * Unlike getLogo, it falls back to CoverPath when Logo is null; whichever value is
             * picked is passed through UUtils.getImageUrl, and the result is "" when both are
             * null.
             */
            public String getImg() {
                if (Logo != null) return UUtils.getImageUrl(Logo);
                if (CoverPath != null) return UUtils.getImageUrl(CoverPath);
                return "";
            }
        }
    }
}
