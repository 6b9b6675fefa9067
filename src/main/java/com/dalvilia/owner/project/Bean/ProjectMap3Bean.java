/*
 * Holds the response for project data shown on a map: an OK flag and a MessageBean with a record
 * count and a list of DataBean items. Each item keeps its IDs as strings and gets two derived
 * values: a cached "style/area㎡/house type" description and a cover image URL from UUtils. A
 * missing cover path gives an empty string.
 */
package com.dalvilia.owner.project.Bean;

import com.dalvilia.owner.utils.UUtils;

import java.util.List;

public class ProjectMap3Bean {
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
         * Stored as sent; nothing compares it with the size of Data.
         */
        private int RecordCount;
        private List<DataBean> Data;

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

        public static class DataBean {

            /**
             * MerchantID and ProjectID are strings here, unlike the int IDs in
             * ProjectListProjectItem.
             */
            private String MerchantID;
            private String ProjectID;
            private String ProjectName;
            private double ContractAmount;
            private String Address;
            private String CoverPath;
            private String HouseType;
            private String Style;
            private double Area;
            private String CommunityName;
            private String MerchantName;
            /**
             * Cache for getDesc; the empty string means the description has not been built.
             */
            String retString="";
            // Builds "style/area㎡/houseType" from the non-empty parts, cached
            public String getDesc(){
            	// Only an empty cache triggers a rebuild. With Style null, Area 120 and HouseType
            	// "", just "120.0㎡/" is produced and the trailing slash is cut, giving "120.0㎡". A
            	// built description ignores later setter calls, and if every part is missing, ""
            	// is returned and the build reruns on the next call.
            	if(retString==null||retString.length()<=0){
            		retString ="";
            		retString += Style!=null&&Style.length()>0?Style+"/":"";
            		// An area of zero or less is skipped; the double prints in Java's default
            		// form.
            		retString += Area<=0?"":Area+"㎡/";
            		retString += HouseType!=null&&HouseType.length()>0?HouseType+"/":"";
            		if(retString.length()<=0)
            			return "";
            		else
            			retString = retString.substring(0, retString.length()-1);
            	}
            	return retString;
            }
            public String getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(String MerchantID) {
                this.MerchantID = MerchantID;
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

            public double getContractAmount() {
                return ContractAmount;
            }

            public void setContractAmount(double ContractAmount) {
                this.ContractAmount = ContractAmount;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String Address) {
                this.Address = Address;
            }

            public String getCoverPath() {
            	// A null path returns "" without calling UUtils.getImageUrl, so callers always get
            	// a string.
            	if(CoverPath==null)
            		return "";
                return UUtils.getImageUrl(CoverPath);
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

            public double getArea() {
                return Area;
            }

            public void setArea(double Area) {
                this.Area = Area;
            }

            public String getCommunityName() {
                return CommunityName;
            }

            public void setCommunityName(String CommunityName) {
                this.CommunityName = CommunityName;
            }

            public String getMerchantName() {
                return MerchantName;
            }

            public void setMerchantName(String MerchantName) {
                this.MerchantName = MerchantName;
            }
        }
    }
}
