/*
 * Models a home-page payload: an OK flag and a Message object that bundles five lists, namely
 * banners, cases, merchants, preferential activities and projects. Most fields pass straight
 * through their getters and setters. Every CoverPath getter and the merchant Logo getter return
 * the stored value passed through UUtils.getImageUrl instead of raw. ProjectDataBean also builds a
 * cached one-line description from style, area and house type. Because setters store the raw
 * value, a setter followed by its getter can return a different string for those image fields.
 */
package com.dalvilia.owner.homepage.beans;

import com.dalvilia.owner.utils.UUtils;

import java.util.List;

public class HomePageBean {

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

  /**
   * Each of the five lists is null until set, and each getter returns the stored list itself.
   */
  public static class MessageBean {

    private List<BannerDataBean> BannerData;
    private List<CaseDataBean> CaseData;//案例
    private List<MerchantDataBean> MerchantData;//供应商
    private List<PreferentialActivitiesDataBean> PreferentialActivitiesData;
    private List<ProjectDataBean> ProjectData;//项目

    public List<BannerDataBean> getBannerData() {
      return BannerData;
    }

    public void setBannerData(List<BannerDataBean> BannerData) {
      this.BannerData = BannerData;
    }

    public List<PreferentialActivitiesDataBean> getPreferentialActivitiesData() {
      return PreferentialActivitiesData;
    }

    public void setPreferentialActivitiesData(List<PreferentialActivitiesDataBean> PreferentialActivitiesData) {
      this.PreferentialActivitiesData = PreferentialActivitiesData;
    }

    public List<CaseDataBean> getCaseData() {
      return CaseData;
    }

    public void setCaseData(List<CaseDataBean> CaseData) {
      this.CaseData = CaseData;
    }

    public List<ProjectDataBean> getProjectData() {
      return ProjectData;
    }

    public void setProjectData(List<ProjectDataBean> ProjectData) {
      this.ProjectData = ProjectData;
    }

    public List<MerchantDataBean> getMerchantData() {
      return MerchantData;
    }

    public void setMerchantData(List<MerchantDataBean> MerchantData) {
      this.MerchantData = MerchantData;
    }

    /**
     * Only getLogo transforms its value; the id and name are returned as stored.
     */
    public static class MerchantDataBean {
      private int MerchantID;
      private String MerchantName;
      private String Logo;

      public int getMerchantID() {
        return MerchantID;
      }

      public void setMerchantID(int MerchantID) {
        this.MerchantID = MerchantID;
      }

      /**
       * Returns the stored Logo passed through UUtils.getImageUrl, while setLogo keeps the raw
       * value.
       */
      public String getLogo() {
        return UUtils.getImageUrl(Logo);
      }

      public void setLogo(String Logo) {
        this.Logo = Logo;
      }

      public String getMerchantName() {
        return MerchantName;
      }

      public void setMerchantName(String MerchantName) {
        this.MerchantName = MerchantName;
      }
    }

    /**
     * Besides the plain fields, this class holds retString, a cache for getDesc that no setter
     * clears.
     */
    public static class ProjectDataBean {

      private int ProjectID;
      private String HouseType;
      private String ProjectName;
      private String CoverPath;
      private String Style, CommunityName, ContractMode;
      /**
       * Starts empty. Once it holds a non-empty description, later changes to Style, Area or
       * HouseType no longer show up in getDesc.
       */
      String retString = "";
      private double Area;

      /**
       * Joins the non-empty parts (Style, Area with the ㎡ suffix, and HouseType), each followed by
       * "/", then drops the last slash. For example, Style "Modern", Area 89.5 and HouseType
       * "3-room" build "Modern/89.5㎡/3-room/" and return "Modern/89.5㎡/3-room". An Area of zero or
       * below is left out, and a double prints with its decimal, so 90 appears as "90.0㎡".
       */
      public String getDesc() {
        if (null != retString && retString.length() > 0) {
          return retString;
        }
        retString =
            (Style != null && Style.length() > 0 ? Style + "/" : "")
                + (Area <= 0 ? "" : Area + "㎡/")
                + (null != HouseType && HouseType.length() > 0 ? HouseType + "/" : "");
        // When every part is empty, the result is "" and retString stays empty, so the next call
        // builds it again instead of using the cache.
        if (retString.length() <= 0) return "";
        // Reached only when at least one part was added, and each part ends in "/", so removing
        // the last character always removes a slash.
        retString = retString.substring(0, retString.length() - 1);
        return retString;
      }

      public int getProjectID() {
        return ProjectID;
      }

      /**
       * The id as a string by concatenation, so 42 becomes "42".
       */
      public String getProjectIDString() {
        return ProjectID + "";
      }

      public void setProjectID(int ProjectID) {
        this.ProjectID = ProjectID;
      }

      public String getProjectName() {
        return ProjectName;
      }

      public void setProjectName(String ProjectName) {
        this.ProjectName = ProjectName;
      }

      /**
       * Passed through UUtils.getImageUrl, like every other CoverPath getter in this file;
       * setCoverPath stores the raw path.
       */
      public String getCoverPath() {
        return UUtils.getImageUrl(CoverPath);
      }

      public void setCoverPath(String CoverPath) {
        this.CoverPath = CoverPath;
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

      public String getContractMode() {
        return ContractMode;
      }

      public void setContractMode(String ContractMode) {
        this.ContractMode = ContractMode;
      }
    }

    /**
     * The IsShow fields and the other ints are stored and returned exactly as given; only
     * getCoverPath transforms its value.
     */
    public static class CaseDataBean {

      private int CaseID;
      private int MerchantID;
      private String Title;
      private double Area;
      private String ContractMode;
      private double Budget;
      private int UserID;
      private String DesingerName;
      private String Style;
      private int CommunityID;
      private String CommunityName;
      private String HouseType;
      private String City;
      private int OrderIndex;
      private String Description;
      private String CoverPath;
      private String SanDHref;
      private int PVCount;
      private int CollectionCount;
      private String AddTime;
      private int IsShowCase;
      private int IsShowIndex;
      private int IsShowOwnerApp;
      private int IsShowOwnerAppIndex;

      public int getCaseID() {
        return CaseID;
      }

      public void setCaseID(int CaseID) {
        this.CaseID = CaseID;
      }

      public int getMerchantID() {
        return MerchantID;
      }

      public void setMerchantID(int MerchantID) {
        this.MerchantID = MerchantID;
      }

      public String getTitle() {
        return Title;
      }

      public void setTitle(String Title) {
        this.Title = Title;
      }

      public double getArea() {
        return Area;
      }

      public void setArea(double Area) {
        this.Area = Area;
      }

      public String getContractMode() {
        return ContractMode;
      }

      public void setContractMode(String ContractMode) {
        this.ContractMode = ContractMode;
      }

      public double getBudget() {
        return Budget;
      }

      public void setBudget(double Budget) {
        this.Budget = Budget;
      }

      public int getUserID() {
        return UserID;
      }

      public void setUserID(int UserID) {
        this.UserID = UserID;
      }

      public String getDesingerName() {
        return DesingerName;
      }

      public void setDesingerName(String DesingerName) {
        this.DesingerName = DesingerName;
      }

      public String getStyle() {
        return Style;
      }

      public void setStyle(String Style) {
        this.Style = Style;
      }

      public int getCommunityID() {
        return CommunityID;
      }

      public void setCommunityID(int CommunityID) {
        this.CommunityID = CommunityID;
      }

      public String getCommunityName() {
        return CommunityName;
      }

      public void setCommunityName(String CommunityName) {
        this.CommunityName = CommunityName;
      }

      public String getHouseType() {
        return HouseType;
      }

      public void setHouseType(String HouseType) {
        this.HouseType = HouseType;
      }

      public String getCity() {
        return City;
      }

      public void setCity(String City) {
        this.City = City;
      }

      public int getOrderIndex() {
        return OrderIndex;
      }

      public void setOrderIndex(int OrderIndex) {
        this.OrderIndex = OrderIndex;
      }

      public String getDescription() {
        return Description;
      }

      public void setDescription(String Description) {
        this.Description = Description;
      }

      public String getCoverPath() {
        return UUtils.getImageUrl(CoverPath);
      }

      public void setCoverPath(String CoverPath) {
        this.CoverPath = CoverPath;
      }

      public String getSanDHref() {
        return SanDHref;
      }

      public void setSanDHref(String SanDHref) {
        this.SanDHref = SanDHref;
      }

      public int getPVCount() {
        return PVCount;
      }

      public void setPVCount(int PVCount) {
        this.PVCount = PVCount;
      }

      public int getCollectionCount() {
        return CollectionCount;
      }

      public void setCollectionCount(int CollectionCount) {
        this.CollectionCount = CollectionCount;
      }

      public String getAddTime() {
        return AddTime;
      }

      public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
      }

      public int getIsShowCase() {
        return IsShowCase;
      }

      public void setIsShowCase(int IsShowCase) {
        this.IsShowCase = IsShowCase;
      }

      public int getIsShowIndex() {
        return IsShowIndex;
      }

      public void setIsShowIndex(int IsShowIndex) {
        this.IsShowIndex = IsShowIndex;
      }

      public int getIsShowOwnerApp() {
        return IsShowOwnerApp;
      }

      public void setIsShowOwnerApp(int IsShowOwnerApp) {
        this.IsShowOwnerApp = IsShowOwnerApp;
      }

      public int getIsShowOwnerAppIndex() {
        return IsShowOwnerAppIndex;
      }

      public void setIsShowOwnerAppIndex(int IsShowOwnerAppIndex) {
        this.IsShowOwnerAppIndex = IsShowOwnerAppIndex;
      }
    }

    /**
     * getActivitieID, getTitle, getHref and getMerchantName return their raw fields; only the
     * cover path goes through UUtils.getImageUrl.
     */
    public static class PreferentialActivitiesDataBean {

      private int ActivitieID;
      private String Title;
      private String CoverPath;
      private String Href;
      private String MerchantName;
      private int PVCount;
      private int OrderIndex;
      private String AddTime;
      private int Status;

      public int getActivitieID() {
        return ActivitieID;
      }

      public void setActivitieID(int ActivitieID) {
        this.ActivitieID = ActivitieID;
      }

      public String getTitle() {
        return Title;
      }

      public void setTitle(String Title) {
        this.Title = Title;
      }

      public String getCoverPath() {
        return UUtils.getImageUrl(CoverPath);
      }

      public void setCoverPath(String CoverPath) {
        this.CoverPath = CoverPath;
      }

      public String getHref() {
        return Href;
      }

      public void setHref(String Href) {
        this.Href = Href;
      }

      public String getMerchantName() {
        return MerchantName;
      }

      public void setMerchantName(String MerchantName) {
        this.MerchantName = MerchantName;
      }

      public int getPVCount() {
        return PVCount;
      }

      public void setPVCount(int PVCount) {
        this.PVCount = PVCount;
      }

      public int getOrderIndex() {
        return OrderIndex;
      }

      public void setOrderIndex(int OrderIndex) {
        this.OrderIndex = OrderIndex;
      }

      public String getAddTime() {
        return AddTime;
      }

      public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
      }

      public int getStatus() {
        return Status;
      }

      public void setStatus(int Status) {
        this.Status = Status;
      }
    }

    public static class BannerDataBean {

      private String CoverPath;
      private String Href;

      public String getCoverPath() {
        return UUtils.getImageUrl(CoverPath);
      }

      public void setCoverPath(String CoverPath) {
        this.CoverPath = CoverPath;
      }

      /**
       * Returned exactly as stored; unlike the cover path, it is not passed through UUtils.
       */
      public String getHref() {
        return Href;
      }

      public void setHref(String Href) {
        this.Href = Href;
      }

      /**
       * Returns the same value as getCoverPath, so any code that prints or displays a banner as
       * text gets the converted cover path instead of the default object string.
       */
      @Override
      public String toString() {
        return UUtils.getImageUrl(CoverPath);
      }
    }
  }
}
