/*
 * A LitePal record pairing a wtId with a name, with static queries over its table. The queries
 * look rows up by id, alone or with a name substring, return the first or all matches, or turn a
 * comma-separated id string into a comma-terminated string of names.
 */
package com.valteza.doctor.Bean;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class workTitleLitapal extends DataSupport implements Serializable{
	private String wtId;
	private String name;
	public String getWtId() {
		return wtId;
	}
	public void setWtId(String wtId) {
		this.wtId = wtId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public static List<workTitleLitapal> getListByWtId(String wtId){
		return DataSupport.where("wtId = ?",wtId).find(workTitleLitapal.class);
	}
	public static List<workTitleLitapal> getListByNameAndWtId(String name,String wtId){
		// The name is wrapped in % signs, so any row whose name contains it matches, as long as
		// its wtId matches exactly.
		return DataSupport.where("name like ? and wtId = ?","%"+name+"%",wtId).find(workTitleLitapal.class);
	}
	public static workTitleLitapal getByWtId(String wtId){
		List<workTitleLitapal> workTitles = null;
		// Null or "" skips the query. When several rows share an id, the first one found is
		// returned.
		if (!"".equals(wtId)&&wtId!=null) {
			workTitles = DataSupport.where(" wtId = ?",wtId).find(workTitleLitapal.class);
		}
		return workTitles!=null&&workTitles.size()>0?workTitles.get(0):null;
	}
	public static List<workTitleLitapal> getAll(){
		List<workTitleLitapal> workTitles = DataSupport.findAll(workTitleLitapal.class);
		// An empty table gives null, not an empty list.
		return workTitles!=null&&workTitles.size()>0?workTitles:null;
	}
	public static String getNamesOfIds(String ids){
		String names = "";
		if (!"".equals(ids)&&ids!=null) {
			// split drops the trailing empty piece, and an empty piece inside, as in "a,,b",
			// reaches getByWtId as "" and is skipped. Ids with no row are skipped too, and every
			// name found is followed by a comma: two found ids give "n1,n2,".
			String[] strings = (ids+",").split(",");
			for (int i=0;i<strings.length;i++) {
				workTitleLitapal workTitle = getByWtId(strings[i]);
				if (workTitle!=null) {
					names = names+workTitle.getName()+",";
				}
			}
		}
		return names;
	}
}
