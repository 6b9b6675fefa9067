/*
 * Holds one project member record as plain fields with matching accessors. The fields cover
 * project and merchant links, flags, contact details, account data, invitation and binding data,
 * and store and role IDs. String fields start as "" and booleans as false, so a freshly built
 * object has no nulls until a setter is passed one. The type keeps no shared state and needs no
 * call order. Its toString result is the remark name, and it has one public field, isCheck, that
 * has no accessors.
 */
package com.dalvilia.owner.project.Bean;

/*类型	        参数	            说明
    String	    ID		        预算分组ID
    String	    MerchantID		商户ID
    String	    ProjectID		工地ID
    String	    UserID		    成员ID
    Boolean	    IsMianOwer		否是主负责人
    Boolean	    IsImportant		是否重点关注
    int	        ProjectState  	工地状态
    String	    RemarkName		备注名
    String	    SubscriberID	订阅者ID
    int	        UserType		成员类型
    String	    UserTypeName	成员类型名
    String	    RealLogo		真实头像地址
    String	    Logo 	        头像路径
    String	    NickName		昵称
    String	    SysUserID		系统人员ID
    String	    Mobile		    手机号
    Boolean	    IsAudit		    是否审核

    String	    Account 		账号
    String	    Email		    邮箱

    String	    StoreID		    店铺ID
    String	    RoleID		    角色ID
    boolean	    IsLocked		是否锁定


    String	    ROWID		    行记录ID
    String	    InvationCode	邀请码
    boolean	    IsBind		    是否绑定至系统人员
    */
public class ProjectUser {
    /**
     * These defaults hold only until a setter runs; the setters store whatever they receive, null
     * included.
     */
    private String ID = "";
    private String MerchantID = "";
    private String ProjectID = "";
    private String UserID = "";
    private boolean IsMianOwer = false;
    private boolean IsImportant = false;
    private int ProjectState = 0;
    private String RemarkName = "";
    private String SubscriberID = "";
    /**
     * Starts at -1 rather than 0, so an unset type reads differently from type 0.
     */
    private int UserType = -1;
    private String UserTypeName = "";
    private String RealLogo = "";
    private String Logo = "";
    private String NickName = "";
    private String SysUserID = "";
    private String Mobile = "";
    private boolean IsAudit = false;

    public String getROWID() {
        return ROWID;
    }

    public void setROWID(String ROWID) {
        this.ROWID = ROWID;
    }

    public String getInvationCode() {
        return InvationCode;
    }

    public void setInvationCode(String invationCode) {
        InvationCode = invationCode;
    }

    public boolean isIsBind() {
        return IsBind;
    }

    public void setIsBind(boolean bind) {
        IsBind = bind;
    }

    /**
     * ReceivingConsultant and IsReceivingConsultant are two separate fields, each with its own
     * accessor pair; writing one never changes the other.
     */
    public boolean isReceivingConsultant() {
        return ReceivingConsultant;
    }

    public void setReceivingConsultant(boolean receivingConsultant) {
        ReceivingConsultant = receivingConsultant;
    }

    public boolean isIsReceivingConsultant() {
        return IsReceivingConsultant;
    }

    public void setIsReceivingConsultant(boolean receivingConsultant) {
        IsReceivingConsultant = receivingConsultant;
    }

    /**
     * These fields are declared after the accessors that use them, which Java allows; their
     * initial values apply at construction just like the fields above.
     */
    private String ROWID = "";
    private String InvationCode = "";
    private boolean IsBind = false;
    private boolean ReceivingConsultant = false;
    private boolean IsReceivingConsultant = false;
    /**
     * StoreID and RoleID are strings here, while ProjectRole keeps RoleID as an int, so matching a
     * user to a role needs a conversion.
     */
    private String StoreID = "";//店铺ID
    private String RoleID = "";//角色ID

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public boolean isIsLocked() {
        return IsLocked;
    }

    public void setIsLocked(boolean locked) {
        IsLocked = locked;
    }

    /**
     * Account and Email default to "" and IsLocked to false, like the other fields.
     */
    private String Account = "";//账号
    private String Email = "";//Email
    private boolean IsLocked = false;

    public String getHxUserName() {
        return HxUserName;
    }

    public void setHxUserName(String hxUserName) {
        HxUserName = hxUserName;
    }

    /**
     * Defaults to "" like the other string fields.
     */
    private String HxUserName = ""; //环信用户名

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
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

    public void setProjectID(String projectID) {
        ProjectID = projectID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    /**
     * The accessor names keep the field spelling IsMianOwer as it stands; renaming either side
     * changes the property name that callers use.
     */
    public boolean isIsMianOwer() {
        return IsMianOwer;
    }

    public void setIsMianOwer(boolean isMianOwer) {
        IsMianOwer = isMianOwer;
    }

    public boolean isIsImportant() {
        return IsImportant;
    }

    public void setIsImportant(boolean isImportant) {
        IsImportant = isImportant;
    }

    public int getProjectState() {
        return ProjectState;
    }

    public void setProjectState(int projectState) {
        ProjectState = projectState;
    }

    public String getRemarkName() {
        return RemarkName;
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }

    public String getSubscriberID() {
        return SubscriberID;
    }

    public void setSubscriberID(String subscriberID) {
        SubscriberID = subscriberID;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public String getUserTypeName() {
        return UserTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        UserTypeName = userTypeName;
    }

    public String getRealLogo() {
        return RealLogo;
    }

    public void setRealLogo(String realLogo) {
        RealLogo = realLogo;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getSysUserID() {
        return SysUserID;
    }

    public void setSysUserID(String sysUserID) {
        SysUserID = sysUserID;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public boolean isIsAudit() {
        return IsAudit;
    }

    public void setIsAudit(boolean isAudit) {
        IsAudit = isAudit;
    }


    public String getStoreID() {
        return StoreID;
    }

    public void setStoreID(String storeID) {
        StoreID = storeID;
    }

    public String getRoleID() {
        return RoleID;
    }

    public void setRoleID(String roleID) {
        RoleID = roleID;
    }


    /**
     * Public and without accessors; it starts false and any code can read or flip it directly.
     */
    public boolean isCheck = false;

    /**
     * Returns RemarkName, so a member with no remark set renders as "".
     */
    @Override
    public String toString() {
        return this.RemarkName;
    }
}
