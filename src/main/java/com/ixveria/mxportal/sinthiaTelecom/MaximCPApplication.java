/*
 * Initializes Firebase when the process starts and keeps the application context in a static
 * field, so code without its own Context, such as NotificationsActivity's field initializer, can
 * reach it through getAppContext.
 */
package com.ixveria.mxportal.sinthiaTelecom;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;

public class MaximCPApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialize Firebase
        FirebaseApp.initializeApp(this);

        System.out.println("FirebaseApp is initialized");
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }
}
