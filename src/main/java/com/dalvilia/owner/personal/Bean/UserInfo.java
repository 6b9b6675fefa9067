/*
 * Holds a user's account profile: account, store name, contact details, role text, gender,
 * birthday, company, department and QQ. Unlike the other records in this package, its String
 * fields are private and start as null, not "". The two int fields, Gender and DepartmentID, start
 * at -1, so an unset value differs from 0. toString renders every field for reading or logging.
 */
package com.dalvilia.owner.personal.Bean;

public class UserInfo {
    /**
     * Null until set, so callers must null-check any String getter before using the result.
     */
    private String Account;
    private String StoreName;
    private String Email;//邮箱
    private String Mobile;//电话
    private String RemarkName;//备注
    private String RoleName;//权限描述
    /**
     * Starts at -1 rather than 0; any value can be set, and no range is checked.
     */
    private int Gender = -1;
    private String Birthday;//生日
    private String Company;//公司
    /**
     * Also starts at -1, so a department with ID 0 is not confused with no department set.
     */
    private int DepartmentID = -1;
    private String QQ;

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getRemarkName() {
        return RemarkName;
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public int getDepartmentID() {
        return DepartmentID;
    }

    public void setDepartmentID(int departmentID) {
        DepartmentID = departmentID;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    @Override
    public String toString() {
        // Number fields are printed without quotes: a fresh object gives "Account='null', ...,
        // Gender=-1, ..., DepartmentID=-1".
        return "UserInfo{" +
                "Account='" + Account + '\'' +
                ", StoreName='" + StoreName + '\'' +
                ", Email='" + Email + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", RemarkName='" + RemarkName + '\'' +
                ", RoleName='" + RoleName + '\'' +
                ", Gender=" + Gender +
                ", Birthday='" + Birthday + '\'' +
                ", Company='" + Company + '\'' +
                ", DepartmentID=" + DepartmentID +
                ", QQ='" + QQ + '\'' +
                '}';
    }
}
