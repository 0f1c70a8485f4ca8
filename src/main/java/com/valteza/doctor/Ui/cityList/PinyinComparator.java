/*
 * Orders CityBeans for the grouped city list: entries whose sort letters are one of A to Z come
 * first, then by sort letters, then by the full pinyin of the city name.
 */
package com.valteza.doctor.Ui.cityList;

import java.util.Comparator;

/**
 * 按首字母排序，同字母再按拼音；首字母不是 A-Z 的排在最后
 */
public class PinyinComparator implements Comparator<CityBean> {

    @Override
    public int compare(CityBean o1, CityBean o2) {
        String l1 = o1.getSortLetters() == null ? "" : o1.getSortLetters();
        String l2 = o2.getSortLetters() == null ? "" : o2.getSortLetters();
        // matches needs the whole string to be one uppercase letter, so "#", "" (from null) or
        // "AB" all sort after A-Z.
        boolean a1 = l1.matches("[A-Z]");
        boolean a2 = l2.matches("[A-Z]");
        if (a1 != a2) {
            return a1 ? -1 : 1;
        }
        int result = l1.compareTo(l2);
        if (result != 0) {
            return result;
        }
        CharacterParser parser = CharacterParser.getInstance();
        // A null name compares as an empty string, so it sorts first within its letter.
        String n1 = o1.getCityName() == null ? "" : parser.getSelling(o1.getCityName());
        String n2 = o2.getCityName() == null ? "" : parser.getSelling(o2.getCityName());
        return n1.compareTo(n2);
    }
}
