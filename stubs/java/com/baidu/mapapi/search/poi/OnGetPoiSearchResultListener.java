/*
 * Stand-in (not the vendor's code) for the Baidu map SDK's
 * com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener: receives POI search results.
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);
}
