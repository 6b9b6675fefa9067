/*
 * Holds the response for one project: an OK flag beside a MessageBean with the project's names,
 * house type, style, contract terms, area, address, coordinates, state, merchant and stage. The
 * nested types hold two picture lists, grouped 3D entries and the project's users. Only getSandAll
 * derives data: it flattens the grouped 3D entries once into a cached list. SandBean turns its
 * cover path into an image URL through UUtils when it is converted to a string.
 */
package com.dalvilia.owner.project.Bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.dalvilia.owner.utils.UUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper that pairs the OK flag with one MessageBean; no check links the two, so Message can be
 * null whatever OK holds.
 */
public class ProjectHome {

	private MessageBean Message;
	private boolean OK;

	public MessageBean getMessage() {
		return Message;
	}

	public void setMessage(MessageBean messageBean) {
		Message = messageBean;
	}

	public boolean isOK() {
		return OK;
	}

	public void setOK(boolean ok) {
		OK = ok;
	}

	/**
	 * Detail of one project; the numeric fields default to 0 and the object fields to null when
	 * they are never set.
	 */
	public static class MessageBean {

		private String ProjectID;
		private String RemarkName;
		private String ProjectName;
		private String HouseType;
		private String Style;
		private String ContractMode;
		/**
		 * ContractAmount and Area are doubles, while State and ContractTimeLimit are ints whose
		 * codes are not interpreted in this class.
		 */
		private double ContractAmount;
		private double Area;
		private String Address;
		private String CommunityName;
		private String CoverPath;
		/**
		 * Coordinates are kept as strings; nothing here parses them into numbers.
		 */
		private String AddressX;
		private String AddressY;
		private int State;
		private int ContractTimeLimit;
		private String MerchantID;
		private String MerchantName;
		private String ShareUrl;
		private String ProjectStageName;
		public String getShareUrl() {
			return ShareUrl;
		}

		public void setShareUrl(String shareUrl) {
			ShareUrl = shareUrl;
		}
		public String getProjectStageName() {
			return ProjectStageName;
		}
		public void setProjectStageName(String projectStageName) {
			ProjectStageName = projectStageName;
		}
		/**
		 * Holds two picture lists that the JSON delivers under the keys "0" and "1".
		 */
		private ProjectPicturelistBean ProjectPicturelist;
		/**
		 * Nested list: each inner list is one group of 3D entries, and getSandAll merges the
		 * groups in order.
		 */
		private List<List<SandBean>> Sand;
		/**
		 * Cache for getSandAll; it starts empty and is not reset by setSand.
		 */
		private List<SandBean> all3D = new ArrayList<>();
		// Flattens all Sand groups into one list, built once
		public List<SandBean> getSandAll() {
			// The list is rebuilt only while it is empty. With Sand = [[a, b], [c]] the first call
			// yields [a, b, c], and later calls return that same list even after setSand. If Sand
			// is null or holds only empty groups, the list stays empty and the loop runs again on
			// each call. The caller receives the cached field itself, so any change it makes
			// persists.
			if (all3D.isEmpty()) {
				int i =0;
				// Null is checked in the loop condition, so a null Sand gives an empty result
				// instead of an exception.
				while (Sand!=null&&i<Sand.size()){
					all3D.addAll(Sand.get(i));
					i++;
				}
			}
			return all3D;
		}

		/**
		 * Users attached to the project; null until set, since it has no initialiser.
		 */
		private List<ProjectUserBean> ProjectUser;

		public String getProjectID() {
			return ProjectID;
		}

		public void setProjectID(String ProjectID) {
			this.ProjectID = ProjectID;
		}

		public String getRemarkName() {
			return RemarkName;
		}

		public void setRemarkName(String RemarkName) {
			this.RemarkName = RemarkName;
		}

		public String getProjectName() {
			return ProjectName;
		}

		public void setProjectName(String ProjectName) {
			this.ProjectName = ProjectName;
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

		public String getContractMode() {
			return ContractMode;
		}

		public void setContractMode(String contractMode) {
			ContractMode = contractMode;
		}

		public double getContractAmount() {
			return ContractAmount;
		}

		public void setContractAmount(double contractAmount) {
			ContractAmount = contractAmount;
		}

		public double getArea() {
			return Area;
		}

		public void setArea(double Area) {
			this.Area = Area;
		}

		public String getAddress() {
			return Address;
		}

		public void setAddress(String Address) {
			this.Address = Address;
		}

		public String getCommunityName() {
			return CommunityName;
		}

		public void setCommunityName(String CommunityName) {
			this.CommunityName = CommunityName;
		}

		public String getCoverPath() {
			return CoverPath;
		}

		public void setCoverPath(String CoverPath) {
			this.CoverPath = CoverPath;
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

		public int getState() {
			return State;
		}

		public void setState(int State) {
			this.State = State;
		}

		public int getContractTimeLimit() {
			return ContractTimeLimit;
		}

		public void setContractTimeLimit(int contractTimeLimit) {
			ContractTimeLimit = contractTimeLimit;
		}

		public String getMerchantID() {
			return MerchantID;
		}

		public void setMerchantID(String merchantID) {
			MerchantID = merchantID;
		}

		public String getMerchantName() {
			return MerchantName;
		}

		public void setMerchantName(String merchantName) {
			MerchantName = merchantName;
		}

		public ProjectPicturelistBean getProjectPicturelist() {
			return ProjectPicturelist;
		}

		public void setProjectPicturelist(ProjectPicturelistBean ProjectPicturelist) {
			this.ProjectPicturelist = ProjectPicturelist;
		}

		/**
		 * Returns the grouped form as stored; use getSandAll for one flat list.
		 */
		public List<List<SandBean>> getSand() {
			return Sand;
		}

		public void setSand(List<List<SandBean>> Sand) {
			this.Sand = Sand;
		}

		public List<ProjectUserBean> getProjectUser() {
			return ProjectUser;
		}

		public void setProjectUser(List<ProjectUserBean> ProjectUser) {
			this.ProjectUser = ProjectUser;
		}

		public static class ProjectPicturelistBean {
			@JSONField(name = "0")
			private List<_$0Bean> _$0;
			@JSONField(name = "1")
			private List<_$0Bean> _$1;

			public List<_$0Bean> get_$1() {
				return _$1;
			}

			public void set_$1(List<_$0Bean> items) {
				this._$1 = items;
			}

			public List<_$0Bean> get_$0() {
				return _$0;
			}

			public void set_$0(List<_$0Bean> items) {
				this._$0 = items;
			}

			/**
			 * One picture record: numeric IDs for the picture, case, merchant and space, local and
			 * colour types, each type with a readable name, plus a style, a description and an
			 * order index.
			 */
			public static class _$0Bean {

				private int PictureID;

				private int CaseID;
				private int MerchantID;
				
				/**
				 * Returned as stored; unlike SandBean, no image URL is built from this path.
				 */
				private String CoverPath;
				private String Description;
				private int SpaceTypeID;
				private String SpaceTypeName;
				private int LocalTypeID;
				private String LocalTypeName;
				private int ColorTypeID;
				private String ColorTypeName;
				private String Style;
				private int OrderIndex;
				/**
				 * Public field that starts as true and has no accessor; no method in this class
				 * changes it.
				 */
				public boolean isClose=true;
				public int getPictureID() {
					return PictureID;
				}

				public void setPictureID(int pictureID) {
					PictureID = pictureID;
				}

				public int getMerchantID() {
					return MerchantID;
				}

				public void setMerchantID(int merchantID) {
					MerchantID = merchantID;
				}

				public int getCaseID() {
					return CaseID;
				}

				public void setCaseID(int CaseID) {
					this.CaseID = CaseID;
				}



				public String getCoverPath() {
					return CoverPath;
				}

				public void setCoverPath(String CoverPath) {
					this.CoverPath = CoverPath;
				}

				public int getSpaceTypeID() {
					return SpaceTypeID;
				}

				public void setSpaceTypeID(int SpaceTypeID) {
					this.SpaceTypeID = SpaceTypeID;
				}

				public int getLocalTypeID() {
					return LocalTypeID;
				}

				public void setLocalTypeID(int LocalTypeID) {
					this.LocalTypeID = LocalTypeID;
				}

				public int getColorTypeID() {
					return ColorTypeID;
				}

				public void setColorTypeID(int ColorTypeID) {
					this.ColorTypeID = ColorTypeID;
				}

				public String getStyle() {
					return Style;
				}

				public void setStyle(String Style) {
					this.Style = Style;
				}

				public String getDescription() {
					return Description;
				}

				public void setDescription(String Description) {
					this.Description = Description;
				}

				public int getOrderIndex() {
					return OrderIndex;
				}

				public void setOrderIndex(int OrderIndex) {
					this.OrderIndex = OrderIndex;
				}

				public String getSpaceTypeName() {
					return SpaceTypeName;
				}

				public void setSpaceTypeName(String SpaceTypeName) {
					this.SpaceTypeName = SpaceTypeName;
				}

				public String getLocalTypeName() {
					return LocalTypeName;
				}

				public void setLocalTypeName(String LocalTypeName) {
					this.LocalTypeName = LocalTypeName;
				}

				public String getColorTypeName() {
					return ColorTypeName;
				}

				public void setColorTypeName(String ColorTypeName) {
					this.ColorTypeName = ColorTypeName;
				}
			}
		}

		/**
		 * One 3D entry: a case type, a link and a cover path, all kept as strings.
		 */
		public static class SandBean {

			private String CaseType;
			private String SanDHref;
			private String SanDCoverPath;

			@Override
			public String toString() {
				// Passes SanDCoverPath to UUtils.getImageUrl and returns that result instead of a
				// field dump, so string conversion of an entry, including of the list from
				// getSandAll, yields the image URL.
				return UUtils.getImageUrl(SanDCoverPath);
			}

			public String getCaseType() {
				return CaseType;
			}

			public void setCaseType(String CaseType) {
				this.CaseType = CaseType;
			}

			public String getSanDHref() {
				return SanDHref;
			}

			public void setSanDHref(String SanDHref) {
				this.SanDHref = SanDHref;
			}

			public String getSanDCoverPath() {
				return SanDCoverPath;
			}

			public void setSanDCoverPath(String SanDCoverPath) {
				this.SanDCoverPath = SanDCoverPath;
			}
		}

		/**
		 * One user attached to the project, with IDs, role type and name, department, contact and
		 * device fields; int fields stay 0 when the JSON omits them.
		 */
		public static class ProjectUserBean {

			private int ProjectUserID;
			private int MerchantID;
			private int ProjectID;
			private int UserID;
			private boolean IsImportant;
			/**
			 * Kept as the string received; no date parsing happens here.
			 */
			private String AddTime;
			private String RemarkName;
			private int UserType;
			private String UserTypeName;
			private String RealLogo;
			private int SysUserID;
			private String Mobile;
			private String HxUserName;
			private int DeviceType;
			/**
			 * Typed Object, so whatever JSON value arrives is kept without conversion, and callers
			 * must check its runtime type.
			 */
			private Object Alias;
			private int OrderIndex;
			private int Type;
			private String DepartmentName;
			private int DepartmentID;

			public int getProjectUserID() {
				return ProjectUserID;
			}

			public void setProjectUserID(int ProjectUserID) {
				this.ProjectUserID = ProjectUserID;
			}

			public int getMerchantID() {
				return MerchantID;
			}

			public void setMerchantID(int MerchantID) {
				this.MerchantID = MerchantID;
			}

			public int getProjectID() {
				return ProjectID;
			}

			public void setProjectID(int ProjectID) {
				this.ProjectID = ProjectID;
			}

			public int getUserID() {
				return UserID;
			}

			public void setUserID(int UserID) {
				this.UserID = UserID;
			}


			/**
			 * Boolean accessor named from the field IsImportant, hence the doubled "Is".
			 */
			public boolean isIsImportant() {
				return IsImportant;
			}

			public void setIsImportant(boolean IsImportant) {
				this.IsImportant = IsImportant;
			}

			public String getAddTime() {
				return AddTime;
			}

			public void setAddTime(String AddTime) {
				this.AddTime = AddTime;
			}

			public String getRemarkName() {
				return RemarkName;
			}

			public void setRemarkName(String RemarkName) {
				this.RemarkName = RemarkName;
			}

			public int getUserType() {
				return UserType;
			}

			public void setUserType(int UserType) {
				this.UserType = UserType;
			}

			public String getUserTypeName() {
				return UserTypeName;
			}

			public void setUserTypeName(String UserTypeName) {
				this.UserTypeName = UserTypeName;
			}


			public String getRealLogo() {
				return RealLogo;
			}

			public void setRealLogo(String RealLogo) {
				this.RealLogo = RealLogo;
			}

			public int getSysUserID() {
				return SysUserID;
			}

			public void setSysUserID(int SysUserID) {
				this.SysUserID = SysUserID;
			}

			public String getMobile() {
				return Mobile;
			}

			public void setMobile(String Mobile) {
				this.Mobile = Mobile;
			}

			public String getHxUserName() {
				return HxUserName;
			}

			public void setHxUserName(String HxUserName) {
				this.HxUserName = HxUserName;
			}

			public int getDeviceType() {
				return DeviceType;
			}

			public void setDeviceType(int DeviceType) {
				this.DeviceType = DeviceType;
			}

			public Object getAlias() {
				return Alias;
			}

			public void setAlias(Object alias) {
				Alias = alias;
			}

			public int getOrderIndex() {
				return OrderIndex;
			}

			public void setOrderIndex(int orderIndex) {
				OrderIndex = orderIndex;
			}

			public int getType() {
				return Type;
			}

			public void setType(int type) {
				Type = type;
			}

			public String getDepartmentName() {
				return DepartmentName;
			}

			public void setDepartmentName(String departmentName) {
				DepartmentName = departmentName;
			}

			public int getDepartmentID() {
				return DepartmentID;
			}

			public void setDepartmentID(int departmentID) {
				DepartmentID = departmentID;
			}
		}
	}
}
