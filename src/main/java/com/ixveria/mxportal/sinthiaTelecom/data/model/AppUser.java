/*
 * Mutable bean whose four fields DatabaseHelper.saveAppuser writes to the app_user columns of the
 * same names, keyed by deviceid, so a second user saved for the same device replaces the first.
 */
package com.ixveria.mxportal.sinthiaTelecom.data.model;

/**
 * A logged-in user of this device, with the session id that the server gave it.
 */
public class AppUser {
    private String username;
    private String mobile;
    /**
     * getUserUuidByDeviceId reads this value back, and MainActivity sends it as the SID header.
     */
    private String uuid;
    private String deviceid;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
