/*
 * Holds the doctor's profile as UserInfoPresenter.getuserinfo reads it: name, head picture, sex,
 * city code with its display name, and phone. All fields are Strings and none is validated.
 */
package com.valteza.doctor.Activity.Usercentre.Userinfo;

/**
 * 医生个人信息
 */
public class Userinfo {
    private String name;
    private String headPic;
    private String sex;
    /**
     * updateuserinfo sends this code back as city; cityName is filled separately and is not sent.
     */
    private String city;//城市编码
    private String cityName;
    /**
     * Phone is read from the server but is never sent by updateuserinfo.
     */
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
