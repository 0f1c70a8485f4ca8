/*
 * Converts Chinese characters to lowercase pinyin by looking each character up in a fixed table.
 * The table is loaded into a map once, in a lazily created shared instance. getSelling joins the
 * pinyin of every character and leaves characters outside the table as they are; getFirstSpell
 * keeps the first letter of each character's result.
 */
package com.valteza.doctor.Ui.cityList;

import java.util.HashMap;
import java.util.Map;

/**
 * 汉字转拼音（小写）。只收了 assets/cityList.xml 里城市名用到的字；表外的字原样保留
 */
public class CharacterParser {

    /**
     * Each row maps one character to its pinyin. Only the first char of row[0] becomes the key,
     * and a repeated character would keep the later row's value.
     */
    private static final String[][] TABLE = {
            {"北", "bei"}, {"京", "jing"}, {"上", "shang"}, {"海", "hai"}, {"广", "guang"},
            {"州", "zhou"}, {"深", "shen"}, {"圳", "zhen"}, {"杭", "hang"}, {"天", "tian"},
            {"津", "jin"}, {"重", "chong"}, {"庆", "qing"}, {"成", "cheng"}, {"都", "du"},
            {"南", "nan"}, {"武", "wu"}, {"汉", "han"}, {"西", "xi"}, {"安", "an"},
            {"长", "chang"}, {"沙", "sha"}, {"苏", "su"}, {"郑", "zheng"}, {"济", "ji"},
            {"青", "qing"}, {"岛", "dao"}, {"沈", "shen"}, {"阳", "yang"}, {"大", "da"},
            {"连", "lian"}, {"厦", "xia"}, {"门", "men"}, {"福", "fu"}, {"合", "he"},
            {"肥", "fei"}, {"昆", "kun"}, {"明", "ming"}, {"哈", "ha"}, {"尔", "er"},
            {"滨", "bin"}, {"石", "shi"}, {"家", "jia"}, {"庄", "zhuang"},
    };

    private static CharacterParser instance;

    private final Map<Character, String> pinyin = new HashMap<Character, String>();

    private CharacterParser() {
        for (String[] row : TABLE) {
            pinyin.put(row[0].charAt(0), row[1]);
        }
    }

    /**
     * synchronized so concurrent first calls build just one instance.
     */
    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * 整个字符串的拼音，如 "北京" -> "beijing"
     */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        // Works one char at a time, so a character made of a surrogate pair is appended as two
        // separate unmapped chars.
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            String py = pinyin.get(c);
            sb.append(py != null ? py : String.valueOf(c));
        }
        return sb.toString();
    }

    /**
     * 每个字拼音的首字母，如 "北京" -> "bj"
     */
    public static String getFirstSpell(String chs) {
        CharacterParser parser = getInstance();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            // An unmapped character maps to itself, so its "first letter" is that character; a
            // Latin "A" stays "A". An empty input gives an empty string.
            String py = parser.getSelling(String.valueOf(chs.charAt(i)));
            sb.append(py.charAt(0));
        }
        return sb.toString();
    }
}
