/*
 * Stand-in (not the vendor's code) for the Baidu map SDK's POI search
 * com.baidu.mapapi.search.poi.PoiSearch. No map service: searchInCity answers from the small place
 * list below (made-up places), keeping those in the option's city (a trailing "市" ignored) whose
 * name or address contains the keyword, ten a page as the SDK's default page capacity, the option's
 * page number counting from 0; none gives RESULT_NOT_FOUND. The result reaches the
 * listener through the main looper, as a network answer would; none after destroy().
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    /** city, name, address, latitude, longitude */
    private static final String[][] PLACES = {
            {"北京", "北京和平里社区医院", "北京市东城区和平里北街18号", "39.9590", "116.4170"},
            {"北京", "北京海淀中医门诊部", "北京市海淀区学院路29号", "39.9890", "116.3520"},
            {"北京", "北京朝阳康复医院", "北京市朝阳区建国路88号", "39.9080", "116.4600"},
            {"上海", "上海徐汇口腔医院", "上海市徐汇区漕溪北路201号", "31.1930", "121.4370"},
            {"上海", "上海浦东妇幼保健院", "上海市浦东新区张杨路612号", "31.2300", "121.5250"},
            {"广州", "广州越秀人民医院", "广州市越秀区中山二路58号", "23.1330", "113.2880"},
            {"广州", "广州天河社区卫生服务中心", "广州市天河区天河路385号", "23.1370", "113.3270"},
            {"深圳", "深圳南山儿童医院", "深圳市南山区桃园路89号", "22.5390", "113.9250"},
            {"杭州", "杭州西湖眼科医院", "杭州市西湖区文三路135号", "30.2780", "120.1350"},
            {"成都", "成都武侯骨科医院", "成都市武侯区人民南路四段11号", "30.6290", "104.0700"},
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        String city = cityOf(option.city);
        String keyword = option.keyword == null ? "" : option.keyword;
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        for (String[] p : PLACES) {
            if (p[0].equals(city) && (p[1].contains(keyword) || p[2].contains(keyword))) {
                PoiInfo info = new PoiInfo();
                info.city = p[0];
                info.name = p[1];
                info.address = p[2];
                info.location = new LatLng(Double.parseDouble(p[3]), Double.parseDouble(p[4]));
                found.add(info);
            }
        }
        found = new ArrayList<PoiInfo>(found.subList(Math.min(found.size(), option.pageNum * 10),
                Math.min(found.size(), option.pageNum * 10 + 10)));
        final PoiResult result = new PoiResult(found);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private static String cityOf(String city) {
        if (city == null) {
            return "";
        }
        city = city.trim();
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }
}
