/*
 * Holds a store record: six String fields plus Phone, each starting as an empty string rather than
 * null. Either constructor can be used, and setters fill in the rest. The text form is just the
 * store name, so any code that turns the object into a string shows only that name.
 */
package com.dalvilia.owner.personal.Bean;

public class StoreData {

    /**
     * Package-private fields, so code in the same package can change them without the setters.
     */
    String StoreID="";
    String MerchantID="";
    String StoreName="";

    String AddTime="";
    String Address="";
    String PhoneMan="";

    public StoreData() {
    }

    /**
     * Sets only ID and name; the other fields keep their "" defaults.
     */
    public StoreData(String storeID, String storeName) {
        StoreID = storeID;
        StoreName = storeName;
    }

    /**
     * Though declared after the constructors, it is still set to "" before either constructor body
     * runs.
     */
    String Phone="";

    public String getStoreID() {
        return StoreID;
    }

    public void setStoreID(String storeID) {
        StoreID = storeID;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String merchantID) {
        MerchantID = merchantID;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getPhoneMan() {
        return PhoneMan;
    }

    public void setPhoneMan(String phoneMan) {
        PhoneMan = phoneMan;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }



    @Override
    public String toString() {
        // Returns the name alone, and returns null if setStoreName(null) was called.
        return StoreName;
    }
}
