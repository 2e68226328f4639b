/*
 * Stateless static helpers over Android system services and dialogs, called from the activities
 * and the messaging service.
 */
package com.ixveria.mxportal.sinthiaTelecom.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * Device id, connectivity and alert helpers shared by the activities.
 */
public class AppUtil {

    /**
     * Returns the Settings.Secure ANDROID_ID string, which is used both as the DEVICE header and
     * as the key of the local user table.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network, and that counts as
        // offline here.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Shows the title and message with an OK button that closes the calling activity.
     */
    public static void showAlertDialog(Context context, String title, String message, boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // The OK handler casts the context to Activity, so callers must pass an Activity, not the
        // application context.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> ((Activity) context).finish());
        alertDialog.show();
    }
}
