/*
 * Small replacement (not the vendor's code) for the NetEase IM UI kit's
 * com.netease.nim.uikit.cache.TeamDataCache: the plain IM stand-in has no teams, so no team nicks.
 */
package com.netease.nim.uikit.cache;

public class TeamDataCache {

    private static final TeamDataCache instance = new TeamDataCache();

    public static TeamDataCache getInstance() {
        return instance;
    }

    public String getTeamNick(String teamId, String account) {
        return null;
    }
}
