/*
 * Retrofit interface whose methods each return an unstarted Call. The Call carries the given
 * header map and, for the POSTs, a map body that the Gson converter sends as a JSON object. The
 * @Url argument replaces the client's base URL for that request.
 */
package com.ixveria.mxportal.sinthiaTelecom.services;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The customer API; every call takes its full URL.
 */
public interface ApiServiceInterface {

    @POST
    Call<ResponseBody> authUser(@HeaderMap Map<String, String> headers, @Body Map<String, String> body, @Url String url);

    @POST
    Call<ResponseBody> otpVerify(@HeaderMap Map<String, String> headers, @Body Map<String, String> body, @Url String url);

    @GET
    Call<ResponseBody> verifyDevice(@HeaderMap Map<String, String> headers, @Url String url);

    @GET
    Call<ResponseBody> getNotifications(@HeaderMap Map<String, String> headers, @Url String url);

    @POST
    Call<ResponseBody> saveNotificationToken(@HeaderMap Map<String, String> headers, @Body Map<String, String> body, @Url String url);
}
