package com.ixveria.mxportal.sinthiaTelecom.data.model;

/**
 * One notification of the customer, as the notifications endpoint lists it.
 */
public class NotificationSms {
    private String msg;
    /**
     * Kept as the text the server sends, not parsed.
     */
    private String date;

    public String getMsg() {
        return msg;
    }

    public String getDate() {
        return date;
    }
}
