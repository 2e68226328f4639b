/*
 * Lets the user submit a one-time code after LoginActivity opens this screen with USER, PASS and
 * DEVICE extras. On submit, the code plus the username and mobile from those extras are posted to
 * the OTP endpoint, with the extra's device id as a header. Status 200 saves an AppUser through
 * DatabaseHelper and opens MainActivity with DEVICE and SID extras. Status 403 shows an Invalid
 * OTP dialog so the user can retry. Every other outcome ends in a generic toast through onFailure.
 */
package com.ixveria.mxportal.sinthiaTelecom;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.ixveria.mxportal.sinthiaTelecom.helper.JsonUtil;
import com.ixveria.mxportal.sinthiaTelecom.services.ApiRetroClient;
import com.ixveria.mxportal.sinthiaTelecom.services.ApiServiceInterface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpActivity extends AppCompatActivity {
    EditText txtOtp;
    Button btnOtpSubmit;
    private String TAG = this.getClass().getName();
    /**
     * Serves as the Retrofit base URL and as the full URL passed to otpVerify.
     */
    private String otpUrl = "https://userpanel.provider.example/customer/api/verifyOtp/";

    /**
     * Built during construction; this works only because otpUrl is declared above it.
     */
    ApiServiceInterface service = ApiRetroClient.getClient(otpUrl).create(ApiServiceInterface.class);
    DatabaseHelper dbhelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        dbhelper = new DatabaseHelper(this);
        btnOtpSubmit = findViewById(R.id.otpbutton);
        // Only registers the submit listener; nothing is sent until the button is pressed.
        otpVerify();
    }

    public void otpVerify() {
        btnOtpSubmit.setOnClickListener((View v) -> {
            txtOtp = findViewById(R.id.otpEditText);
            String otp = txtOtp.getText().toString();
            // The extras are read on each click. PASS carries the mobile number exactly as
            // LoginActivity stored it.
            Bundle bundle = getIntent().getExtras();
            try {
                String user = bundle.getString("USER");
                String mobileNo = bundle.getString("PASS");
                String device = bundle.getString("DEVICE");
                // An empty code sends nothing and shows a Wrong OTP toast.
                if (!otp.equals("") && bundle != null) {
                    Map<String, String> headers = ApiUrlsConstants.urlHeaderMap();
                    // The device id is taken from the extras rather than looked up again, so it
                    // matches the one used at login.
                    headers.put("DEVICE", device);

                    Map<String, String> body = new HashMap<>();
                    body.put("username", user);
                    body.put("mobile", mobileNo);
                    body.put("otp", otp);

                    // The OTP request repeats the login username and mobile alongside the code.
                    Call<ResponseBody> call = service.otpVerify(headers, body, otpUrl);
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
                                    // An unreadable body shows the failure toast, and the return
                                    // skips parsing.
                                    onFailure(call, e);
                                    return;
                                }
                                Log.d(TAG, "OtpActivity response: " + responseString);
                                ApiResponse apiResponse = JsonUtil.jsonString2ApiResponse(responseString);

                                if (apiResponse.getStatusCode() == 200) {
                                    try {
                                        AppUser appusr = new AppUser();
                                        appusr.setUsername(user);
                                        appusr.setMobile(mobileNo);
                                        // As at login, the server's sid becomes the stored uuid.
                                        appusr.setUuid(apiResponse.getSid());
                                        appusr.setDeviceid(device);
                                        Log.d(TAG, "AppuserOTP" + appusr.toString());
                                        // saveAppuser reports success as a boolean; false is
                                        // treated as a failure instead of navigating.
                                        boolean isSaved = dbhelper.saveAppuser(appusr);
                                        if (isSaved) { //call main activity
                                            // The device id and sid travel to MainActivity as
                                            // extras.
                                            gotoMainActivity(device, apiResponse.getSid());
                                        } else {
                                            onFailure(call, new IOException("User not saved"));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        onFailure(call, e);
                                    }
                                } else if (apiResponse.getStatusCode() == 403) { //its wrong dialog box
                                    // A 403 means a wrong code; the dialog leaves the user on this
                                    // screen to enter it again.
                                    dialogBox("Invalid OTP!!");
                                } else {
                                    // The status is wrapped in an IOException only to reuse
                                    // onFailure, which shows a toast but not the message.
                                    onFailure(call, new IOException("Status " + apiResponse.getStatusCode()));
                                }
                            } else {
                                onFailure(call, new IOException("HTTP " + response.code()));
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Toast.makeText(OtpActivity.this, "Something went wrong , Please Try Again ", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Shown right after enqueue, before any response has arrived.
                    Toast.makeText(getApplicationContext(), "Redirecting...", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Wrong OTP", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Packs DEVICE and SID into extras for MainActivity.
     */
    private void gotoMainActivity(String device, String sid) {
        final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        Bundle bundle = new Bundle();
        Log.d(TAG, device + sid);
        bundle.putString("DEVICE", device);
        bundle.putString("SID", sid);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Shows a modal message with a single Ok button. Its listener does nothing, and the dialog
     * closes by itself when the button is tapped.
     */
    public void dialogBox(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set alertdialog message
        alertDialogBuilder.setMessage(message);

        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });

        // Create alert dialogue
        AlertDialog alertDialog = alertDialogBuilder.create();

        // Show the alert dialog
        alertDialog.show();
    }
}
