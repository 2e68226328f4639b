/*
 * Shows the splash layout, asks for notification permission on newer Android, initializes Firebase
 * and reads the device id, then either shows a no-internet alert or starts splash(). splash()
 * waits three seconds on a background thread and checks the local database for a user stored under
 * that device id. A known device goes straight to MainActivity with its device id and stored user
 * id. An unknown one is sent to the verify endpoint: a parsed status of 200, 201 or 401 opens
 * LoginActivity, and other outcomes show a toast. getDeviceNotificationToken fetches the Firebase
 * messaging token and hands it to MaximMessagingService.sendRegistrationToServer.
 */
package com.ixveria.mxportal.sinthiaTelecom;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixveria.mxportal.sinthiaTelecom.constants.ApiUrlsConstants;
import com.ixveria.mxportal.sinthiaTelecom.data.DatabaseHelper;
import com.ixveria.mxportal.sinthiaTelecom.data.model.ApiResponse;
import com.ixveria.mxportal.sinthiaTelecom.helper.AppUtil;
import com.ixveria.mxportal.sinthiaTelecom.helper.JsonUtil;
import com.ixveria.mxportal.sinthiaTelecom.services.ApiRetroClient;
import com.ixveria.mxportal.sinthiaTelecom.services.ApiServiceInterface;
import com.ixveria.mxportal.sinthiaTelecom.services.MaximMessagingService;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The type Splash activity.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * The Dbhelper.
     */
    DatabaseHelper dbhelper;
    /**
     * Runtime class name, used as the tag for every Log call here.
     */
    private String TAG = getClass().getName();
    private String deviceVerifyUrl = "https://userpanel.isp-portal.example/customer/api/verify/";

    boolean isUser = false;
    private String deviceId = null;

    /**
     * Registered as a field initializer so registration happens before the activity starts, which
     * the Activity Result API requires; the callback only shows a toast on grant or denial and
     * nothing else reads the result.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        if (isGranted) {
            // FCM SDK (and your app) can post notifications.
            Toast.makeText(this,"Notifications permission granted",Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this,"FCM can't post notifications without POST_NOTIFICATIONS permission",Toast.LENGTH_LONG).show();
        }
    });



    /**
     * In the shown code this URL appears only in a log line in getDeviceNotificationToken.
     */
    private String saveNotificationTokenUrl = "https://userpanel.isp-portal.example/customer/api/saveNotificationToken/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The permission prompt is launched before the connectivity check, so it can appear even
        // when the no-internet alert follows.
        askNotificationPermission();

        FirebaseApp.initializeApp(this);
        System.out.println("FirebaseApp is initialized 2");

        // Must be set before splash() starts, because the timer thread uses deviceId both for the
        // local lookup and as the DEVICE header.
        deviceId = AppUtil.getDeviceId(getBaseContext());

        // Check if device is connected with internet or not
        // if connected then proceeds else shows alert dialogue for no internet
        if (!AppUtil.isConnected(getApplicationContext())) {
            // With no connection splash() never runs, so neither the database nor the network is
            // touched; the message tells the user that pressing OK exits, and the true flag is
            // passed on to AppUtil.showAlertDialog.
            AppUtil.showAlertDialog(this, "No Internet Connection",
                    "You need to have Mobile Data or wifi to access this." + " Press ok to Exit", true);
        } else {
            splash();
        }


    }

    /**
     * Splash.
     */
    public void splash() {
        // Created on the main thread before the timer starts, so the helper already exists when
        // the thread queries it.
        dbhelper = new DatabaseHelper(getBaseContext());
        Thread timer = new Thread() {
            public void run() {
                try {
                    // Holds the splash screen for a fixed three seconds before any lookup.
                    sleep(3000);

                    System.out.println("0. URL From GG" + deviceVerifyUrl);
                    isUser = false;
                    try {

                        // A NullPointerException from this lookup is treated as no stored user,
                        // which leads to the server verification path.
                        isUser = dbhelper.isUserExist(deviceId);
                        System.out.println("0.1 isUser" + isUser);

                    } catch (NullPointerException e) {
                        isUser = false;
                    }
                    System.out.println("0.2 entering IF with isUser: " + isUser + " deviceId: "+deviceId);
                    if (!isUser) {
                        System.out.print("1. DeviceID===================>" + deviceId);
                        // The same verify URL is passed both as the Retrofit client's base URL and
                        // as the argument to verifyDevice.
                        ApiServiceInterface service = ApiRetroClient.getClient(deviceVerifyUrl).create(ApiServiceInterface.class);
                        Map<String, String> headers = ApiUrlsConstants.urlHeaderMap();
                        // Starts from the shared header map from ApiUrlsConstants and adds this
                        // device's id under DEVICE.
                        headers.put("DEVICE", deviceId);
                        System.out.print("2. Requesting to URL: " + deviceVerifyUrl);
                        Call<ResponseBody> call = service.verifyDevice(headers, deviceVerifyUrl);

                        // enqueue runs the request asynchronously, so the timer thread continues
                        // and ends without waiting for the answer.
                        call.enqueue(new Callback<ResponseBody>() {

                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.isSuccessful()) {
                                    System.out.print("3. response.isSuccessful: " + deviceVerifyUrl);
                                    ApiResponse apiResponse = new ApiResponse();
                                    try {
                                        // The body is read into a string once; an IOException
                                        // while reading goes to onFailure below and gives the same
                                        // toast as a network error.
                                        String getResponse = response.body().string();
                                        Log.d(TAG, "VErify response:::" + getResponse);
                                        apiResponse = JsonUtil.jsonString2ApiResponse(getResponse);
                                        // The decision uses the statusCode parsed from the JSON
                                        // body, not the HTTP code. For example, a body status of
                                        // 403 shows "App not Authorized" and no screen is opened,
                                        // while 401 leads to login just like 200 and 201.
                                        if (apiResponse.getStatusCode() == 200 ||
                                                apiResponse.getStatusCode() == 201 ||
                                                apiResponse.getStatusCode() == 401) {
                                            gotoVerificationActivity();
                                        } else {
                                            Log.d(TAG,"4. apiResponse.getStatusCode()"+ apiResponse.getStatusCode());
                                            Toast.makeText(SplashActivity.this, "App not Authorized " +
                                                    ", Please Contact Your ISP ", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                        onFailure(call, ex);
                                    }
                                } else {
                                    // A non-2xx HTTP status is reported like a failed request.
                                    System.out.print("3. response.isSuccessful: NOT SUCCESS.");
                                    // For example, an HTTP 500 reaches onFailure with the message
                                    // "HTTP 500".
                                    onFailure(call, new IOException("HTTP " + response.code()));
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                Log.d(TAG, "Cause: " + t.getMessage());
                                // The call is cancelled before the toast, and no retry is started
                                // here, so the splash screen stays open.
                                call.cancel();
                                Log.d(TAG, "Failure Called");
                                Toast.makeText(SplashActivity.this, "Something went wrong " +
                                        ", Please Try Again ", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Log.d(TAG, "else Called");
                        // Known device: the stored user id is looked up by device id, and both
                        // values are passed to MainActivity.
                        String sid = dbhelper.getUserUuidByDeviceId(deviceId);
                        gotoMainActivity(deviceId, sid);
                    }
                    // This thread has no Runnable target, so Thread.run adds no further work.
                    super.run();
                } catch (Exception e) {
                    // Catches InterruptedException from sleep and anything else thrown on this
                    // thread, and only prints it, so no navigation happens in that case.
                    e.printStackTrace();
                }
            }
        };
        timer.start();
    }

    private void askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                // FCM SDK (and your app) can post notifications.
            } else {
                // Directly ask for the permission
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    /**
     * No finish() here, so the splash activity stays on the back stack under LoginActivity.
     */
    private void gotoVerificationActivity() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Goto main activity.
     *
     * @param device the device id
     * @param sid    the stored user id for the device
     */
    public void gotoMainActivity(String device, String sid) {

        // DEVICE and SID go in as extras, and finish() removes the splash so that Back from
        // MainActivity does not return to it.
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        Bundle bundle = new Bundle();
        Log.d(TAG, device + " " + sid);
        bundle.putString("DEVICE", device);
        bundle.putString("SID", sid);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Send registration token to the server
     */
    public void getDeviceNotificationToken() {
        System.out.println("*getDeviceNotificationToken start");
        System.out.println("*saveNotificationToken: "+ saveNotificationTokenUrl);
        // getToken completes asynchronously, so the END line below usually prints before this
        // listener runs.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // On failure only a warning is logged and no token is sent.
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        // The token is formatted into msg_token_fmt only for the debug log.
                        String msg = getString(R.string.msg_token_fmt, token);
                        Log.d(TAG, msg);

                        // A new MaximMessagingService instance is created here just to call
                        // sendRegistrationToServer with the token.
                        MaximMessagingService maximMessagingService = new MaximMessagingService();
                        maximMessagingService.sendRegistrationToServer(token);

                    }
                });
        System.out.println("*getDeviceNotificationToken END");
    }
}
