package com.ixveria.mxportal.sinthiaTelecom.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * Values shared by the requests to the customer API.
 */
public class ApiUrlsConstants {

    /**
     * Returns a new mutable map of the headers common to every request; callers add DEVICE.
     */
    public static Map<String, String> urlHeaderMap() {
        // A new map on each call, so callers may add headers without touching other requests.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }
}
