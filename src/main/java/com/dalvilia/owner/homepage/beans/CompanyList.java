/*
 * Models a merchant list: an OK flag, plus a Message object that holds a total RecordCount and the
 * Data entries, each with an id, a logo and a name, all through plain getters and setters.
 */
package com.dalvilia.owner.homepage.beans;

import java.util.List;

public class CompanyList {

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
     * A count kept separate from Data, so Data's size alone does not say how many records exist in
     * total.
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
      private int MerchantID;
      private String Logo;
      private String MerchantName;

      public int getMerchantID() {
        return MerchantID;
      }

      public void setMerchantID(int MerchantID) {
        this.MerchantID = MerchantID;
      }

      public String getLogo() {
        return Logo;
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
  }
}
