/*
 * Pairs an int MerchantID with a MerchantName; the ID reads 0 and the name reads null until their
 * setters are called.
 */
package com.dalvilia.owner.beans;

public class SignMerchantBean {

    private int MerchantID;
    private String MerchantName;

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
}
