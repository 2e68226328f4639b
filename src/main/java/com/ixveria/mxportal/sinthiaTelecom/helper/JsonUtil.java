/*
 * Parses a reply string into ApiResponse with a new Gson on each call; Gson returns null for empty
 * input.
 */
package com.ixveria.mxportal.sinthiaTelecom.helper;

import com.google.gson.Gson;
import com.ixveria.mxportal.sinthiaTelecom.data.model.ApiResponse;

/**
 * JSON conversions of the API replies.
 */
public class JsonUtil {

    public static ApiResponse jsonString2ApiResponse(String json) {
        return new Gson().fromJson(json, ApiResponse.class);
    }
}
