/*
 * Holds one hospital of a doctor: city code, hospital name and coordinates, all as Strings.
 * UserInfoPresenter.getuserinfo builds one of these for each entry of the response's hospital
 * list.
 */
package com.valteza.doctor.Activity.Usercentre.Userinfo;

/**
 * 医生就职医院，字段名即Gson写出的JSON键
 */
public class Hospital {
    private String cityCode;
    private String hospital;
    /**
     * Longitude and latitude stay as text, so convert them before using them as numbers.
     */
    private String longitude;
    private String latitude;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
