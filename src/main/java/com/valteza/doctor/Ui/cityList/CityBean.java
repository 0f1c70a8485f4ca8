/*
 * Serializable data holder for one city, put into an Intent extra by the city list, holding a
 * code, a name, sort letters and an abbreviation.
 */
package com.valteza.doctor.Ui.cityList;

import java.io.Serializable;

/**
 * 城市：编码、名称、排序首字母（A-Z）、拼音缩写
 */
public class CityBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay the
     * same.
     */
    private static final long serialVersionUID = 1L;

    private String cityCode;
    private String cityName;
    /**
     * Read by the list adapter for group headers and by PinyinComparator, which expects a single
     * uppercase letter A-Z.
     */
    private String sortLetters;
    private String suoxie;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * 用于转拼音的名称，即城市名
     */
    public String getName() {
        return cityName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setSuoxie(String suoxie) {
        this.suoxie = suoxie;
    }
}
