/*
 * Plain holder for a project group: four string fields that start as empty strings, their
 * accessors, and a constructor that sets only the ID and name.
 */
package com.dalvilia.owner.project.Bean;

public class ProjectGroup {
	String GroupID="";
		String MerchantID="";
		String GroupName="";
		String IsDelete="";
		public ProjectGroup() {
			super();
		}
		public ProjectGroup(String groupID, String groupName) {
			super();
			GroupID = groupID;
			GroupName = groupName;
		}
		public String getGroupID() {
			return GroupID;
		}
		public void setGroupID(String groupID) {
			GroupID = groupID;
		}
		public String getMerchantID() {
			return MerchantID;
		}
		public void setMerchantID(String merchantID) {
			MerchantID = merchantID;
		}
		public String getGroupName() {
			return GroupName;
		}
		public void setGroupName(String groupName) {
			GroupName = groupName;
		}
		public String getIsDelete() {
			return IsDelete;
		}
		public void setIsDelete(String isDelete) {
			IsDelete = isDelete;
		}
		@Override
		public String toString() {
			// Returns only the name, so string conversion of a group yields its name, or null
			// after setGroupName(null).
			return GroupName;
		}
		
	
}
