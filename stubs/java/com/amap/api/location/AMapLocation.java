/*
 * Stand-in for AMap's location SDK (com.amap.api.location): one location report. The served
 * com.amap.api:location jar needs a device's cell/Wi-Fi scan and AMap's server and gives no fix on
 * the JVM, so the position and address come from system properties a run sets:
 *   amap.latitude, amap.longitude (both needed; none set: error 13), amap.accuracy (metres),
 *   amap.locationType (1 GPS, 5 Wi-Fi, 6 cell; default 1), amap.country, amap.province, amap.city,
 *   amap.district, amap.street, amap.streetNum, amap.cityCode, amap.adCode, amap.aoiName and
 *   amap.address (default: the parts above joined).
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION = 13;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private int locationType;
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String streetNum = "";
    private String cityCode = "";
    private String adCode = "";
    private String aoiName = "";
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    static AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation("lbs");
        location.errorCode = code;
        location.errorInfo = info;
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** Reads the location set for this run; an error report when latitude or longitude is missing. */
    static AMapLocation fromSettings(boolean needAddress) {
        String lat = System.getProperty("amap.latitude");
        String lng = System.getProperty("amap.longitude");
        if (lat == null || lng == null || lat.trim().isEmpty() || lng.trim().isEmpty()) {
            return failure(ERROR_CODE_FAILURE_LOCATION, "定位失败，由于未获得WIFI列表和基站信息，且GPS当前不可用");
        }
        AMapLocation location;
        try {
            int type = Integer.parseInt(System.getProperty("amap.locationType", "1").trim());
            location = new AMapLocation(type == 1 ? "gps" : "lbs");
            location.locationType = type;
            location.setLatitude(Double.parseDouble(lat.trim()));
            location.setLongitude(Double.parseDouble(lng.trim()));
            location.setAccuracy(Float.parseFloat(System.getProperty("amap.accuracy", "0").trim()));
        } catch (NumberFormatException e) {
            return failure(ERROR_CODE_FAILURE_LOCATION, "定位失败，定位结果错误: " + e.getMessage());
        }
        location.setTime(System.currentTimeMillis());
        if (needAddress) {
            location.country = System.getProperty("amap.country", "");
            location.province = System.getProperty("amap.province", "");
            location.city = System.getProperty("amap.city", "");
            location.district = System.getProperty("amap.district", "");
            location.street = System.getProperty("amap.street", "");
            location.streetNum = System.getProperty("amap.streetNum", "");
            location.cityCode = System.getProperty("amap.cityCode", "");
            location.adCode = System.getProperty("amap.adCode", "");
            location.aoiName = System.getProperty("amap.aoiName", "");
            location.address = System.getProperty("amap.address",
                    location.province + location.city + location.district + location.street + location.streetNum);
        }
        return location;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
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

    public String getCity() {
        return city;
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

    public String getAdCode() {
        return adCode;
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getAddress() {
        return address;
    }
}
