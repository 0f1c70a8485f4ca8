/*
 * Stand-in (not the vendor's code) for the Baidu map SDK's com.baidu.mapapi.search.core.PoiInfo:
 * one place found by the POI search stand-in.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public LatLng location;
}
