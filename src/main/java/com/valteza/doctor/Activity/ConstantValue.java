/*
 * Interface of shared constants: a base server address, endpoint addresses formed by appending a
 * path to it, broadcast strings, request and result codes, and limits for paging and pictures. A
 * concatenation of string literals is a compile-time constant, so classes using these endpoints
 * get the value inlined and must be recompiled when the base address changes. APP_PATH_BASE is not
 * such a constant: it is computed from external storage when the interface is initialized.
 */
package com.valteza.doctor.Activity;

import android.os.Environment;

public interface ConstantValue {
    //服务器URL
    String ServerURL = "https://app2.server.example/";


    //签约按钮的返回状态

    int currentStage = 3;//	1：咨询前签约（咨询期限）购买，2：医生明确继续服务中,是否签约按钮显示3：签约时
    /**
     * Session-expired code held as a string, so it has to be compared with equals against a string
     * code, not as a number.
     */
    String OGTOLOGINCODE = "1000";//session过期
    /**
     * Broadcast action for message changes; senders and receivers must use this exact text.
     */
    String MY_Message_CHANGE = "android.intent.action.MY_Message_CHANGE";
    String Main_CHANGE = "change";//fragment 替换
    String APP_ID = "a1b2c3d4";
    int DES_MODE = 2;
    String DES_PASSWORD = "a1b2c3d4";

    //app name
    String APP_NAME="nep";
    //图片存储路径
    String APP_PATH_BASE = Environment.getExternalStorageDirectory()+"/"+APP_NAME+"/";
    /**
     * Charset name used where text is encoded.
     */
    String ENCODING = "UTF-8";//默认编码
    int LOAD_MESSAGE_COUNT = 10;//没有页面请求数量
    int PAGESIZE = 1001;//第一页
    int TO_OPENIMAGE = 1001;//拍照的code
    int  PHOTO_SIZE = 300;//拍照的大小
    /**
     * Upper limit on how many pictures may be picked.
     */
    int MAX_PICTURE_NUMBER = 2;//最多选择张图片

    /**
     * Result code for a delete outcome, passed back between screens.
     */
    int RESULT_DELETE=301;//删除code
    //get doctorlist
    String doctorList = ServerURL+"doctorInfo/doctorList.json";

    /**
     * Login endpoint; like every address below, it is a path appended to ServerURL.
     */
    String LoginUrl = ServerURL+"dlogin.json";
    String submitmdcrecord = ServerURL+"submitmdcrecord.json";//健康档案提交
    String signDoctor = ServerURL+"doctorInfo/signDoctor.json";//医生列表
    String healthqry = ServerURL+"healthqry.json";//健康档案 获取数据
    String medicaldetail = ServerURL+"medicaldetail.json";//获取问题列表
    String impresslist = ServerURL+"impresslist.json";	//评价列表
    String healthmdy = ServerURL+"healthmdy.json";//健康档案
    String qusoperate = ServerURL+"qusoperate.json";//向患者提问 医生操作
    String submitimpress = ServerURL+"submitimpress.json";	//向患者提交评价
    String submitmdcqus = ServerURL+"submitmdcqus.json";//	向患者推荐问题
    String doctorswitch = ServerURL+"doctorInfo/switch.json";//签约按钮
    String disequs  =  ServerURL+"disequs.json";	//利用疾病获取问题列表
    String sentmdcresult = ServerURL+"sentmdcresult.json";//医生发送报告接口
    String sign = ServerURL+"doctorInfo/sign.json";//是否关注（是否签约）
    String evalute = ServerURL+"doctorImpress.json";//对患者评价
    String feedBack  =  ServerURL+"feedBack.json";//问题反馈
    String userDetail = ServerURL+	"doctorInfo/userDetail.json";//医生详情
    String collect = ServerURL+"doctorInfo/collect.json"; //医生收藏
    String collectInfo = ServerURL+"collectInfo/list.json";//医生收藏列表
    String collectcancle = ServerURL+ "doctorInfo/collectCancle.json";//取消收藏
    String uploadImg  =  ServerURL+"doctorInfo/upload.json"; //医生头像上传
    String intCode = ServerURL+"vericode.json";	//验证码
    String userupdate = ServerURL+"doctorInfo/userUpdate.json"; //医生 修改个人信息
    String bookingcall = ServerURL+"bookingcall.json";//预约

    /**
     * Removes an image attached to a question form.
     */
    String dltmdcpic =   ServerURL+"dltmdcpic.json";//删除问题单图片
    String phoneUpdate = ServerURL+"doctorInfo/phoneUpdate.json";//修改医生电话
    String suggestlist = ServerURL+"advicelist.json";//医嘱 医生发送报告接口
    String orderlist = ServerURL+"order/list.json";
    String updatestatus = ServerURL+ "order/updateStatus.json";
    String certUrl  =  ServerURL+"cert.json";//认证
    String certPicDelUrl =  ServerURL+ "certPicDel.json";//认证照片删除
    String callingUrl = ServerURL+ "calling.json";
    String message  = ServerURL + "messageInfo/list.json";//推送消息列表国
    /**
     * Not an endpoint: a plain action string with no ServerURL prefix, used to signal a return to
     * the login screen.
     */
    String goToLogin = "com.dididoctordoctor.gotologin";	//退出到登录页面
    String splashUrl = ServerURL+"dappinfo.json";//引导页
    String messageInfoUrl = ServerURL+"messageInfo/dlist.json";
    String logout = ServerURL+"logout.json";	//退出
    String medicalendUrl  =  ServerURL+"medicalend.json";//结束此次就医
    /**
     * medicalist and medicalistUrl resolve to the same address.
     */
    String medicalist = ServerURL+"medicalist.json";// 就医
    String medicalistUrl  =   ServerURL+"medicalist.json";//就医单简要信息
    String medicalchatUrl  =   ServerURL+"medicalchat.json";//就医单
    String prdlist  =   ServerURL+"prdlist.json";//处方单
    String prdetail   =    ServerURL+"prdetail.json";//处方详情
    String clientInfoUrl  =   ServerURL+"clientInfo/detail.json";//获取用户详细信息
    String uploadImgUrl  =   ServerURL+"clientInfo/upload.json";//头像上传
    String medicalview = ServerURL+"medicalview.json";
    String medicalqus = ServerURL+"medicalqus.json";
    String paylist = ServerURL+"paylist.json";//患者支付列表
    String banklist = ServerURL+"wallet/bankList.json";// 银行列表
    String addType = ServerURL+"wallet/addType.json";// 添加类型
    String delType = ServerURL+"wallet/delType.json";// 删除类型
    String outlayInsert = ServerURL+  "wallet/outlayInsert.json";// 保存消费
    String outlayType = ServerURL+   "wallet/outlayType.json";// 消费类型

    String patient = ServerURL+ "clientInfo/list.json";// 得到我的患者
    String doctorDetail = ServerURL+ "doctorInfo/doctorDetail.json";//医生详情
    String mainPage = ServerURL+  "doctorInfo/mainPage.json";//医生主页
    /**
     * Same address as feedBack above; the two names differ only in letter case.
     */
    String feedback = ServerURL+ "feedBack.json";//反馈
    String walletdetail = ServerURL+  "wallet/detail.json";//详情
    String walletincome = ServerURL+ "wallet/income.json";//收入列表
    String walletoutlay = ServerURL+ "wallet/outlay.json";//消费列表
    String userinfo = ServerURL+ "clientInfo/userInfo.json";//患者信息


    /**
     * Broadcast filter string, not an endpoint.
     */
    String medicaladvice="com.medicaladvice";//广播筛选
}
