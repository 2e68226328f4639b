/*
 * Gson fills these private fields by name from a reply's JSON; the class has no setters.
 */
package com.ixveria.mxportal.sinthiaTelecom.data.model;

/**
 * The JSON reply of the customer API: {"statusCode":..,"msg":..,"sid":..,"value":..}.
 */
public class ApiResponse {
    private Integer statusCode;
    private String msg;
    private String sid;
    /**
     * This field is typed Object, so Gson gives nested JSON here as plain maps or lists.
     */
    private Object value;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getSid() {
        return sid;
    }

    public Object getValue() {
        return value;
    }
}
