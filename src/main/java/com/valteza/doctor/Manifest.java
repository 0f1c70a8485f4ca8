/*
 * Holds the app's custom permission name for receiving messages as a compile-time string constant.
 */
package com.valteza.doctor;

public final class Manifest {

    //消息接收
    public static final class permission {
        public static final String RECEIVE_MSG = "com.valteza.doctor.permission.RECEIVE_MSG";
    }

}
