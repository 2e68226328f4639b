/*
 * Forwards a Firebase messaging token to the server. onNewToken passes the token straight on,
 * while getDeviceNotificationToken fetches the current token and forwards it only when the fetch
 * succeeds. sendRegistrationToServer builds a POST with the JSON headers, DEVICE and a one-entry
 * token body, then enqueues it, so the reply arrives on the main looper and is only logged.
 */
package com.ixveria.mxportal.sinthiaTelecom.services;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.ixveria.mxportal.sinthiaTelecom.MaximCPApplication;
import com.ixveria.mxportal.sinthiaTelecom.constants.ApiUrlsConstants;
import com.ixveria.mxportal.sinthiaTelecom.helper.AppUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends this device's Firebase notification token to the server, when Firebase gives a new one
 * and after login. It is also made with new, so it reaches a Context through the application.
 */
public class MaximMessagingService extends FirebaseMessagingService {
    private String TAG = getClass().getName();
    private String saveNotificationTokenUrl = "https://userpanel.isp-portal.example/customer/api/saveNotificationToken/";

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
        sendRegistrationToServer(token);
    }

    /**
     * Fetches the current token; a failed fetch is only logged.
     */
    public void getDeviceNotificationToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                return;
            }
            sendRegistrationToServer(task.getResult());
        });
    }

    public void sendRegistrationToServer(String token) {
        Context context = MaximCPApplication.getAppContext();
        Map<String, String> headers = ApiUrlsConstants.urlHeaderMap();
        headers.put("DEVICE", AppUtil.getDeviceId(context));
        Map<String, String> body = new HashMap<>();
        body.put("token", token);
        // A new client is built for each send, so the provider.server property is read at send
        // time.
        ApiServiceInterface service = ApiRetroClient.getClient(saveNotificationTokenUrl).create(ApiServiceInterface.class);
        service.saveNotificationToken(headers, body, saveNotificationTokenUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any HTTP status, errors included, lands here; only a transport failure reaches
                // onFailure.
                Log.d(TAG, "saveNotificationToken response: " + response.code());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "saveNotificationToken failed: " + t);
            }
        });
    }
}
