/*
 * Stand-in (not the vendor's code) for the Baidu map SDK's com.baidu.mapapi.search.poi.PoiDetailResult.
 * The stand-in does no detail searches, so none is ever delivered.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
