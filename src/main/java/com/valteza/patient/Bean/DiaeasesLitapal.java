/*
 * LitePal table of diseases keyed by disId with a name. Static lookups query the table, and a
 * helper turns a comma-separated id list into a comma-separated name list through getByDisId.
 */
package com.valteza.patient.Bean;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DiaeasesLitapal extends DataSupport implements Serializable {

    private String disId;
    private String name;


    public String getDisId() {
        return disId;
    }

    public void setDisId(String disId) {
        this.disId = disId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 根据疾病id获取列表
     *
     * @param disId
     * @return
     */
    public static List<DiaeasesLitapal> getListByDisId(String disId) {
        return DataSupport.where("disId = ?", disId).find(DiaeasesLitapal.class);
    }

    /**
     * 按名称模糊查询
     * @param name：关键字
     * @param disId：疾病id
     * @return
     */
    public static List<DiaeasesLitapal>getListByNameAndDisId(String name,String disId){
        // The keyword is wrapped in % on both sides, so any name containing it matches; a % or _
        // inside the keyword acts as a wildcard.
        return DataSupport.where("name like ? and disId = ?", "%" + name+"%",disId).find(DiaeasesLitapal.class);
    }

    /**
     * 根据疾病id获取第一条记录，没有则返回null
     * @param disId
     * @return
     */
    public static DiaeasesLitapal getByDisId(String disId){

        List<DiaeasesLitapal> all = DataSupport.where(" disId = ?", disId).find(DiaeasesLitapal.class);
        if (all.size()>0 && all != null) return all.get(0);
        return null;
    }
    public static List<DiaeasesLitapal> getAll(){
        List<DiaeasesLitapal> all = DataSupport.findAll(DiaeasesLitapal.class);
        // An empty table yields null rather than an empty list, so callers must check for null.
        if (all.size()<=0 || all == null){
            all=null;
        }
        return all;
    }
    /**
     * 把逗号分隔的id字符串转换为名称，名称之间以逗号分隔
     * @param disIds
     */
    public static String getNamesOfIds(String disIds ) {
        String names="";
        if (disIds==null||"".equals(disIds)){
            return names;
        }
        // Java's split drops trailing empty strings, so the appended comma adds no element: "3,5"
        // becomes ["3","5"]. Ids with no row are skipped, and each name found is followed by a
        // comma, as in "Flu,Cold,".
        String[] split = (disIds+",").split(",");
        for (int x=0;x<split.length;x++){
            DiaeasesLitapal disease = getByDisId(split[x]);
            if (disease != null)
                names += disease.getName() + ",";
        }
       return names;
    }
}
