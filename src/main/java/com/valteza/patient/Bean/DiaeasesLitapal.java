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
    public static List<DiaeasesLitapal> getHospitallitapalCity(String disId) {
        List<DiaeasesLitapal> all = DataSupport.where("disId = ?", disId).find(DiaeasesLitapal.class);
        return all;
    }

    /**
     * 按名称模糊查询
     * @param name：关键字
     * @param pid：疾病id
     * @return
     */
    public static List<DiaeasesLitapal>getAllHospitallitapal(String name,String pid){
        List<DiaeasesLitapal> all = DataSupport.where("name like ? and disId = ?", "%" + name+"%",pid).find(DiaeasesLitapal.class);
        return all;
    }

    /**
     * 根据疾病id获取第一条记录，没有则返回null
     * @param disId
     * @return
     */
    public static DiaeasesLitapal getidHospitallitapal(String disId){

        List<DiaeasesLitapal> all = DataSupport.where(" disId = ?", disId).find(DiaeasesLitapal.class);
        if (all.size()>0 && all != null) return all.get(0);
        return null;
    }
    public static List<DiaeasesLitapal> getdisarases(){
        List<DiaeasesLitapal> all = DataSupport.findAll(DiaeasesLitapal.class);
        if (all.size()<=0 || all == null){
            all=null;
        }
        return all;
    }
    /**
     * 把逗号分隔的id字符串转换为名称，名称之间以逗号分隔
     * @param hospitals
     */
    public static String getHospitalIdName(String hospitals ) {
        String hospitalsname="";
        if (hospitals==null||"".equals(hospitals)){
            return hospitalsname;
        }
        String s = hospitals+",";
        String[] split = s.split(",");
        for (int x=0;x<split.length;x++){
            DiaeasesLitapal disarase = getidHospitallitapal(split[x]);
            if (disarase != null)
                hospitalsname += disarase.getName() + ",";
        }
       return hospitalsname;
    }
}
