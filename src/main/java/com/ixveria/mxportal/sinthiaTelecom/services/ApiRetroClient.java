package com.ixveria.mxportal.sinthiaTelecom.services;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the customer API.
 */
public class ApiRetroClient {

    /**
     * Callbacks run on the main looper, as on a device. When the system property provider.server
     * is set (as http://127.0.0.1:PORT), every request goes to that scheme, host and port instead.
     */
    public static Retrofit getClient(String baseUrl) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        // Read on every call, so only clients built while it is set are redirected.
        String server = System.getProperty("provider.server");
        if (server != null) {
            HttpUrl target = HttpUrl.get(server);
            client.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(chain.request().url().newBuilder()
                            .scheme(target.scheme()).host(target.host()).port(target.port()).build())
                    .build()));
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Retrofit rejects a baseUrl that does not end in "/"; callers pass the full URL both here
        // and as @Url.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
