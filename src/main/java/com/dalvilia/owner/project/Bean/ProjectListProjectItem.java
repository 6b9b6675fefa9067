/*
 * Holds the response for a list of projects: an OK flag and a MessageBean with a record count and
 * a list of project items. Each item gets three derived values: a cached "style/area㎡/house type"
 * description, a display name that prefers the inside name, and a cover image URL built through
 * UUtils.
 */
package com.dalvilia.owner.project.Bean;

import com.dalvilia.owner.utils.UUtils;

import java.util.List;

public class ProjectListProjectItem {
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
         * Stored as received; it is not checked against the size of ProjectData.
         */
        private int RecordCount;
        private List<ProjectDataBean> ProjectData;

        public int getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        public List<ProjectDataBean> getProjectData() {
            return ProjectData;
        }

        public void setProjectData(List<ProjectDataBean> ProjectData) {
            this.ProjectData = ProjectData;
        }

        public static class ProjectDataBean {
            private int ROWID;
            private String MerchantName;
            private String ProjectInsideName;
            private String ProjectName;
            private String Style;
            private String HouseType;
            private double Area;
            private String CommunityName;
            private String Address;
            private String CoverPath;
            private int State;
            private boolean IsDelete;
            private int CreateType;
            private boolean IsProject;
            private int ProjectID;
            /**
             * An int flag, not a boolean, so callers compare it with numeric values.
             */
            private int IsShowOwnerApp;
            private double ContractAmount;

            // Builds "style/area㎡/houseType" from the non-empty parts, cached
            public String getDesc(){
            	// retString serves as the cache, and an empty string means it has not been built.
            	// With Style "Modern", Area 89.5 and HouseType "3BR", the parts build
            	// "Modern/89.5㎡/3BR/" and the trailing slash is cut, giving "Modern/89.5㎡/3BR".
            	// Once built, later setter calls do not change the result.
            	if(retString==null||retString.length()<=0){
            		retString ="";
            		retString += Style!=null&&Style.length()>0?Style+"/":"";
            		// An area of zero or less is left out; the double prints in Java's default
            		// form, so 90 appears as "90.0㎡".
            		retString += Area<=0?"":Area+"㎡/";
            		retString += HouseType!=null&&HouseType.length()>0?HouseType+"/":"";
            		// If all three parts are missing, "" is returned and the cache stays empty, so
            		// the next call builds it again.
            		if(retString.length()<=0)
            			return "";
            		else
            			retString = retString.substring(0, retString.length()-1);
            	}
            	return retString;
            	
            }
            /**
             * Initialised to "", which getDesc reads as "not built yet".
             */
            String retString="";
            public String getProjectInsideName() {
            	return ProjectInsideName;
            }
            public void setProjectInsideName(String ProjectInsideName) {
            	this.ProjectInsideName = ProjectInsideName;
            }
            public double getArea() {
                return Area;
            }

            public void setArea(double Area) {
                this.Area = Area;
            }

            public int getROWID() {
                return ROWID;
            }

            public void setROWID(int ROWID) {
                this.ROWID = ROWID;
            }

            public String getMerchantName() {
                return MerchantName;
            }

            public void setMerchantName(String MerchantName) {
                this.MerchantName = MerchantName;
            }

            public String getStyle() {
                return Style;
            }

            public void setStyle(String Style) {
                this.Style = Style;
            }

            public String getHouseType() {
                return HouseType;
            }

            public void setHouseType(String HouseType) {
                this.HouseType = HouseType;
            }


            public String getCommunityName() {
                return CommunityName;
            }

            public void setCommunityName(String CommunityName) {
                this.CommunityName = CommunityName;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String Address) {
                this.Address = Address;
            }

            public String getProjectName() {
                // Prefers ProjectInsideName whenever it is non-null, even if it is empty;
                // ProjectName is used only when the inside name is null.
                return  ProjectInsideName==null?ProjectName:ProjectInsideName;
            }

            public void setProjectName(String ProjectName) {
                this.ProjectName = ProjectName;
            }

            public String getCoverPath() {
                // Returns the result of UUtils.getImageUrl rather than the raw path, and passes a
                // null CoverPath to it unchanged.
                return UUtils.getImageUrl(CoverPath);
            }

            public void setCoverPath(String CoverPath) {
                this.CoverPath = CoverPath;
            }

            public int getState() {
                return State;
            }

            public void setState(int State) {
                this.State = State;
            }

            public boolean isIsDelete() {
                return IsDelete;
            }

            public void setIsDelete(boolean IsDelete) {
                this.IsDelete = IsDelete;
            }

            public int getCreateType() {
                return CreateType;
            }

            public void setCreateType(int CreateType) {
                this.CreateType = CreateType;
            }

            public boolean isIsProject() {
                return IsProject;
            }

            public void setIsProject(boolean IsProject) {
                this.IsProject = IsProject;
            }

			public int getProjectID() {
				return ProjectID;
			}

			public void setProjectID(int projectID) {
				ProjectID = projectID;
			}

			public int getIsShowOwnerApp() {
				return IsShowOwnerApp;
			}

			public void setIsShowOwnerApp(int isShowOwnerApp) {
				IsShowOwnerApp = isShowOwnerApp;
			}

			public double getContractAmount() {
				return ContractAmount;
			}

			public void setContractAmount(double contractAmount) {
				ContractAmount = contractAmount;
			}
        }
    }
}
