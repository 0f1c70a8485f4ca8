/*
 * Stand-in (not the vendor's code) for the Baidu map SDK's com.baidu.mapapi.search.core.SearchResult:
 * the outcome of a search (NO_ERROR, or RESULT_NOT_FOUND when nothing matched).
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
