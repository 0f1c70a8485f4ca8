/*
 * Turns the flat JSON of a custom chat message into a typed attachment, and builds that same flat
 * JSON for sending. parse reads eleven string fields from the top level and copies them into a
 * fresh object. It then picks a subclass from the integer value of messageAttachType and hands it
 * the fresh object through fromJson. packData copies the same eleven keys from a given object, so
 * its output has the layout parse expects.
 */
package com.valteza.doctor.WYY;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valteza.doctor.WYY.CallEdn.CallEndAttachment;
import com.valteza.doctor.WYY.Medicaladvice.MedicaladviceAttachment;
import com.valteza.doctor.WYY.Timely.TimelyAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {


    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    /**
     * Returns null in three cases: an unknown code such as 1 (Guess); a messageAttachType that is
     * missing or not an integer, because Integer.parseInt then throws; and any exception from
     * fromJson, because the catch block swallows it.
     */
    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            final String messageAttachType = object.getString("messageAttachType");

            final String patientName = object.getString("patientName");
            final String age = object.getString("age");
            final String illName = object.getString("illName");
            final String patientHeadPic = object.getString("patientHeadPic");
            final String recId = object.getString("recId");
            final String suggestion = object.getString("suggestion");
            final String suggestionResult = object.getString("suggestionResult");
            final String disId = object.getString("disId");
            final String patientPhone =object.getString("patientPhone");
            final String sex =object.getString("sex");

            // Only these eleven keys reach the attachment; any other top-level key in the message
            // is dropped, and a missing key is stored as null.
            JSONObject data = new JSONObject();
            data.put("messageAttachType", messageAttachType);
            data.put("patientName", patientName);
            data.put("age", age);
            data.put("illName", illName);
            data.put("patientHeadPic",patientHeadPic );
            data.put("recId", recId);
            data.put("suggestion", suggestion);
            data.put("suggestionResult", suggestionResult);
            data.put("disId", disId);
            data.put("patientPhone", patientPhone);
            data.put("sex", sex);
            
            
            
            // For example, messageAttachType "1002" yields a CallEndAttachment and "1003" a
            // TimelyAttachment.
            switch (Integer.parseInt(messageAttachType)) {
                case CustomAttachmentType.RTS:
                    attachment = new GuessAttachment(CustomAttachmentType.RTS);
                    break;
                case CustomAttachmentType.MEDICCALADVICE:
                	attachment = new MedicaladviceAttachment(CustomAttachmentType.MEDICCALADVICE);
                    break;
                case CustomAttachmentType.APPOINTMENTPHONE:
                	attachment = new CallEndAttachment(CustomAttachmentType.APPOINTMENTPHONE);
                    break;
                    
                case CustomAttachmentType.TIMELYPHONE:
                	attachment = new TimelyAttachment(CustomAttachmentType.TIMELYPHONE);
                    break;
               
            }

            // Guards the no-match case, where attachment is still null and parse returns null.
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {

        }

        return attachment;
    }

    /**
     * Builds a new top-level object from data's values, so a key absent from data comes out as a
     * null value.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put("messageAttachType", data.get("messageAttachType"));
        object.put("patientName", data.get("patientName"));
        object.put("age", data.get("age"));
        object.put("illName", data.get("illName"));
        object.put("patientHeadPic", data.get("patientHeadPic"));
        object.put("recId", data.get("recId"));
        object.put("suggestion", data.get("suggestion"));
        object.put("suggestionResult", data.get("suggestionResult"));
        object.put("disId", data.get("disId"));
        object.put("patientPhone", data.get("patientPhone"));
        object.put("sex", data.get("sex"));

        return object.toJSONString();
    }
}
