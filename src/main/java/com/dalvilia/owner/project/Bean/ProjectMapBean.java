/*
 * Holds the response for map markers: an OK flag and a list of MessageBean entries, each a
 * district or community with coordinates kept as strings and a project count. The title methods
 * prefer District over CommunityName and fall back to "" when both are null. getTitle2 and getDesc
 * append the project count to the text.
 */
package com.dalvilia.owner.project.Bean;

import java.util.List;

public class ProjectMapBean {
    private boolean OK;
    private List<MessageBean> Message;

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    public List<MessageBean> getMessage() {
        return Message;
    }

    public void setMessage(List<MessageBean> Message) {
        this.Message = Message;
    }

    public static class MessageBean {

        private String District;
        private String DistrictCode;
        private String CommunityID;
        private String CommunityName;
        private String AddressX;
        private String AddressY;
        private int ProjectCount;
        
        /**
         * The district wins when both names are set: District "Chaoyang" with CommunityName "Park"
         * gives "Chaoyang"; only a null District falls back to the community name.
         */
        public String getTitle() {
        	if(District==null&&CommunityName==null)
        		return "";
        	else{
        		if(District==null)
        			return CommunityName;
        		return District;
        	}
        }
        /**
         * Uses the same choice as getTitle, then appends getDesc: District "Chaoyang" with
         * ProjectCount 12 gives "Chaoyang12个工地". When both names are null, "" is returned with no
         * count.
         */
        public String getTitle2() {
        	if(District==null&&CommunityName==null)
        		return "";
        	else{
        		if(District==null)
        			return CommunityName+getDesc();
        		return District+getDesc();
        	}
        }

        public String getDesc(){
        	// Appends a fixed suffix to the count, so 3 becomes "3个工地" and 0 becomes "0个工地".
        	return ProjectCount+"个工地";
        }
        public String getDistrict() {
            return District;
        }

        public void setDistrict(String District) {
            this.District = District;
        }

        public String getDistrictCode() {
            return DistrictCode;
        }

        public void setDistrictCode(String DistrictCode) {
            this.DistrictCode = DistrictCode;
        }

        public String getCommunityID() {
        	// Turns null into "", so this getter never returns null, unlike the other string
        	// getters here.
        	if(CommunityID==null)
        		return "";
            return CommunityID;
        }

        public void setCommunityID(String CommunityID) {
            this.CommunityID = CommunityID;
        }

        public String getCommunityName() {
            return CommunityName;
        }

        public void setCommunityName(String CommunityName) {
            this.CommunityName = CommunityName;
        }

        public String getAddressX() {
            return AddressX;
        }

        public void setAddressX(String AddressX) {
            this.AddressX = AddressX;
        }

        public String getAddressY() {
            return AddressY;
        }

        public void setAddressY(String AddressY) {
            this.AddressY = AddressY;
        }

        public int getProjectCount() {
            return ProjectCount;
        }

        public void setProjectCount(int ProjectCount) {
            this.ProjectCount = ProjectCount;
        }
    }
}
