/*
 * Integer codes for custom attachment kinds; parsing dispatches only on 1000 through 1003.
 */
package com.valteza.doctor.WYY;

public interface CustomAttachmentType {
    int Guess= 1;
    int SnapChat = 2;
    int Sticker = 3;
    int RTS = 1000;
    int MEDICCALADVICE = 1001;
    int APPOINTMENTPHONE = 1002;
    int TIMELYPHONE = 1003;
    
}
