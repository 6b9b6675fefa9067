/*
 * Models a response that holds an OK flag and a list of merchant records, each with names, a logo,
 * a city, contact fields and a description, all reached through getters and setters. The telephone
 * and mobile getters fall back to each other, so either one can be read when only one of them was
 * filled.
 */
package com.dalvilia.owner.homepage.beans;

import java.util.List;

public class CompanyDetails {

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

  /**
   * Every getter in this record returns its field unchanged, except getTelephone and getMobile.
   */
  public static class MessageBean {
    private int MerchantID;
    private String MerchantName;
    private String MerchantSmallName;
    private String Logo;
    private String City;
    private String RemarkName;
    private String QQ;
    private String Email;
    private String Fax;
    private String Telephone;
    private String Mobile;
    private String Description;

    public int getMerchantID() {
      return MerchantID;
    }

    public void setMerchantID(int MerchantID) {
      this.MerchantID = MerchantID;
    }

    public String getMerchantName() {
      return MerchantName;
    }

    public void setMerchantName(String MerchantName) {
      this.MerchantName = MerchantName;
    }

    public String getMerchantSmallName() {
      return MerchantSmallName;
    }

    public void setMerchantSmallName(String MerchantSmallName) {
      this.MerchantSmallName = MerchantSmallName;
    }

    public String getLogo() {
      return Logo;
    }

    public void setLogo(String Logo) {
      this.Logo = Logo;
    }

    public String getCity() {
      return City;
    }

    public void setCity(String City) {
      this.City = City;
    }

    public String getRemarkName() {
      return RemarkName;
    }

    public void setRemarkName(String RemarkName) {
      this.RemarkName = RemarkName;
    }

    public String getQQ() {
      return QQ;
    }

    public void setQQ(String QQ) {
      this.QQ = QQ;
    }

    public String getEmail() {
      return Email;
    }

    public void setEmail(String Email) {
      this.Email = Email;
    }

    public String getFax() {
      return Fax;
    }

    public void setFax(String Fax) {
      this.Fax = Fax;
    }

    /**
     * Returns Telephone when it is non-null and non-empty, and otherwise returns Mobile as stored.
     * For example, Telephone "" with Mobile "B" gives "B", and Telephone "" with Mobile null gives
     * null.
     */
    public String getTelephone() {
      return Telephone != null && Telephone.length() > 0 ? Telephone : Mobile;
    }

    public void setTelephone(String Telephone) {
      this.Telephone = Telephone;
    }

    /**
     * Mirrors getTelephone with Mobile first and Telephone as the fallback. So when both are
     * non-empty the two getters return different values, and when only one is filled both return
     * it.
     */
    public String getMobile() {
      return Mobile != null && Mobile.length() > 0 ? Mobile : Telephone;
    }

    public void setMobile(String Mobile) {
      this.Mobile = Mobile;
    }

    public String getDescription() {
      return Description;
    }

    public void setDescription(String Description) {
      this.Description = Description;
    }
  }
}
