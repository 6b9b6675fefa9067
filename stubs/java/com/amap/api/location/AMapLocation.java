// Stand-in for the AMap location SDK (com.amap.api.location), a device-facing service: see
// AMapLocationClient. A position as the SDK reports it: the platform Location plus the address parts
// and an error code that says why there is no fix (0 when there is one).
package com.amap.api.location;

import android.location.Location;

/**
 * A platform Location with an AMap error code (0 when there is a fix) and address strings, all of
 * which clone copies.
 */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;

    private int errorCode = LOCATION_SUCCESS;
    /**
     * There is no setter here, so the type stays 0 and the country, district, street, street
     * number and AOI name stay empty, unlike the AMap SDK, which fills them from a fix.
     */
    private int locationType;
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String streetNum = "";
    private String cityCode = "";
    private String adCode = "";
    private String address = "";
    private String aoiName = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAoiName() {
        return aoiName;
    }

    @Override
    public AMapLocation clone() {
        AMapLocation copy = new AMapLocation(getProvider());
        copy.set(this);
        copy.errorCode = errorCode;
        copy.locationType = locationType;
        copy.country = country;
        copy.province = province;
        copy.city = city;
        copy.district = district;
        copy.street = street;
        copy.streetNum = streetNum;
        copy.cityCode = cityCode;
        copy.adCode = adCode;
        copy.address = address;
        copy.aoiName = aoiName;
        return copy;
    }
}
