/*
 * Collects a username and mobile number, checks them locally, and posts them to the authentication
 * endpoint with the device id as a DEVICE header. The reply body is parsed into an ApiResponse.
 * Status 200 stores the user through DatabaseHelper and opens MainActivity. Status 201 or 401, or
 * an HTTP 401, passes the entered values to OtpActivity. Any other outcome re-enables the button
 * and shows an error toast. The button stays disabled from a valid click until one of these
 * outcomes, and every outcome dismisses the progress dialog.
 */
package com.ixveria.mxportal.sinthiaTelecom;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixveria.mxportal.sinthiaTelecom.constants.ApiUrlsConstants;
import com.ixveria.mxportal.sinthiaTelecom.data.DatabaseHelper;
import com.ixveria.mxportal.sinthiaTelecom.data.model.ApiResponse;
import com.ixveria.mxportal.sinthiaTelecom.data.model.AppUser;
import com.ixveria.mxportal.sinthiaTelecom.helper.AppUtil;
import com.ixveria.mxportal.sinthiaTelecom.helper.JsonUtil;
import com.ixveria.mxportal.sinthiaTelecom.services.ApiRetroClient;
import com.ixveria.mxportal.sinthiaTelecom.services.ApiServiceInterface;
import com.ixveria.mxportal.sinthiaTelecom.services.MaximMessagingService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    private String TAG = this.getClass().getName();
    Button btnLogin;
    EditText username;
    EditText mobile;
    /**
     * Serves both as the Retrofit base URL in the service initializer below and as the full URL
     * passed to authUser on each call.
     */
    private String authUrl = "https://userpanel.provider.example/customer/api/authenticateUser/";
    DatabaseHelper dbhelper;
    String deviceId = "";

    /**
     * Field initializers run in textual order before onCreate, so authUrl is already set here;
     * placing this field above authUrl would hand getClient a null URL.
     */
    ApiServiceInterface service = ApiRetroClient.getClient(authUrl).create(ApiServiceInterface.class);
    int counter = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Created before the listener is registered because the status 200 branch writes the
        // logged-in user through it.
        dbhelper = new DatabaseHelper(getBaseContext());
        btnLogin = findViewById(R.id.login);
        username = findViewById(R.id.username);
        mobile = findViewById(R.id.mobile);
        // Read once and reused for both the DEVICE request header and the stored AppUser record.
        deviceId = AppUtil.getDeviceId(getBaseContext());
        Log.d(TAG, "u" + username.getText().toString());
        Log.d(TAG, "p" + mobile.getText().toString());
        // Only registers the click listener; no request is sent until the button is pressed.
        userLogin();
    }

    public void userLogin() {
        // A single dialog is captured by the listener and both callbacks, so every outcome
        // dismisses the same instance that was shown.
        ProgressDialog progressDialog = new ProgressDialog(LoginActivity.this);

        btnLogin.setOnClickListener((View v) -> {
            if (validate()) {
                // Disabling the button blocks a second request while one is in flight. Each
                // failure branch turns it back on, while the success and OTP branches leave this
                // screen instead.
                btnLogin.setEnabled(false);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Checking Account...");
                progressDialog.show();
                String user = username.getText().toString().trim();
                String mobileNo = mobile.getText().toString().trim();
                // DEVICE is added to the header map returned here for each request.
                Map<String, String> headers = ApiUrlsConstants.urlHeaderMap();
                headers.put("DEVICE", deviceId);
                Map<String, String> body = new HashMap<>();
                body.put("username", user);
                body.put("mobile", mobileNo);

                Log.d(TAG, "json Body" + body);
                // authUser gets the full URL as well as the headers and form values. enqueue runs
                // the call in the background, and Retrofit on Android delivers the callbacks on
                // the main thread, so the toasts and view changes below may run directly.
                Call<ResponseBody> call = service.authUser(headers, body, authUrl);

                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            String responseString = null;
                            try {
                                // Convert response to string
                                responseString = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace(); // Handle exceptions
                                // A body that cannot be read gets the same cleanup as a network
                                // failure, and the return stops parsing a null string.
                                onFailure(call, e);
                                return;
                            }
                            Log.d(TAG, responseString); // Print the response string
                            // The application status comes from the JSON body and is checked
                            // separately from the HTTP status already tested above.
                            ApiResponse apiResponse = JsonUtil.jsonString2ApiResponse(responseString);

                            if (apiResponse.getStatusCode() == 200) {
                                try {
                                    // The stored record combines the entered username and mobile,
                                    // the sid returned by the server as its uuid, and this
                                    // device's id.
                                    AppUser appusr = new AppUser();
                                    appusr.setUsername(user);
                                    appusr.setMobile(mobileNo);
                                    appusr.setUuid(apiResponse.getSid());
                                    appusr.setDeviceid(deviceId);
                                    dbhelper.saveAppuser(appusr);
                                    // The dialog is dismissed first because gotoMainActivity
                                    // finishes this activity.
                                    progressDialog.dismiss();
                                    gotoMainActivity();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.d(TAG, "userLogin: ERROR GG1");
                                    // Any exception while saving or navigating falls back to
                                    // onFailure, which restores the button so the user can retry.
                                    onFailure(call, e);
                                }
                            } else if (apiResponse.getStatusCode() == 201 || apiResponse.getStatusCode() == 401) { //call otp activity
                                // The dialog is dismissed before finish in gotoOtpActivity ends
                                // this screen.
                                progressDialog.dismiss();
                                // The trimmed values that were sent are handed on, so the OTP
                                // request repeats the same username and mobile.
                                gotoOtpActivity(user, mobileNo, deviceId);
                            } else {
                                // Any other application status, e.g. 500 in the body of an HTTP
                                // 200 reply, ends here and lets the user try again.
                                Log.d(TAG, "userLogin: " + apiResponse.getStatusCode().toString() + apiResponse.getMsg());
                                Toast.makeText(LoginActivity.this, "Something went wrong , Please Try Again ", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                btnLogin.setEnabled(true);
                            }
                        } else {
                            // On a non-2xx reply the error body is only logged; failing to read it
                            // does not change which branch follows.
                            try {
                                Log.d(TAG, response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // An HTTP 401 is routed to the OTP screen just like an application
                            // status of 401.
                            if (response.code() == 401) {
                                progressDialog.dismiss();
                                gotoOtpActivity(user, mobileNo, deviceId);
                            } else {
                                Log.d(TAG, "userLogin: Error Called 139");
                                Toast.makeText(LoginActivity.this, "Something went wrong , Please Try Again ", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                btnLogin.setEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Runs for network errors and is also called directly from onResponse.
                        // Every caller relies on it to dismiss the dialog and re-enable the
                        // button.
                        Toast.makeText(LoginActivity.this, "Something went wrong , Please Try Again ", Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "Failuer Called" + t);
                        progressDialog.dismiss();
                        btnLogin.setEnabled(true);
                    }
                });
            } else {
                // validate has already marked the offending fields, so no request is sent.
                Toast.makeText(getApplicationContext(), "Wrong Credentials", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                btnLogin.setEnabled(true);
            }
        });
    }


    /**
     * Calls getDeviceNotificationToken on a new MaximMessagingService before opening MainActivity.
     * finish removes the login screen so Back does not return to it.
     */
    private void gotoMainActivity() {
        final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        MaximMessagingService maximMessagingService = new MaximMessagingService();
        maximMessagingService.getDeviceNotificationToken();
        startActivity(intent);
        finish();
    }

    /**
     * The extras use the keys USER, PASS and DEVICE, which OtpActivity reads back. PASS holds the
     * mobile number, not a password.
     */
    private void gotoOtpActivity(String user, String mobileNo, String deviceId) {
        Log.d(TAG, "OTP () Called" + user + mobileNo + deviceId);
        final Intent intent = new Intent(getApplicationContext(), OtpActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("USER", user);
        bundle.putString("PASS", mobileNo);
        bundle.putString("DEVICE", deviceId);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Username must be non-empty after trimming. Mobile fails if its trimmed text is shorter than
     * 11 characters or if the EditText's untrimmed length exceeds 13. For example, "01712345678"
     * (11 characters) passes and "0171234567" (10 characters) fails. Each field gets or clears its
     * own error, so both can be flagged at once.
     */
    public boolean validate() {
        boolean valid = true;

        String user = username.getText().toString().trim();
        String mobileNo = mobile.getText().toString().trim();
        Log.d(TAG, user);
        Log.d(TAG, mobileNo);
        if (user.isEmpty() || user.length() < 1) {
            username.setError("Enter a valid username");
            valid = false;
        } else {
            // Clearing the error removes a marker left by an earlier failed attempt.
            username.setError(null);
        }

        if (mobileNo.isEmpty() || mobileNo.length() < 11 || mobile.length() > 13) {
            mobile.setError("Enter a Mobile Number");
            valid = false;
        } else {
            mobile.setError(null);
        }

        return valid;
    }
}
