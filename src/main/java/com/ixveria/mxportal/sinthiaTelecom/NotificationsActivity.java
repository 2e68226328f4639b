/*
 * Fetches the device's notifications as soon as the screen opens and shows them as a list.
 * onCreate shows a progress dialog and sends the request with the device id header. On success,
 * the body's value.notification array becomes NotificationSms objects, copied into parallel
 * message and date arrays; only then is the layout inflated and NotificationViewAdapter attached.
 * HTTP, read and JSON errors go to onFailure, which dismisses the dialog and shows a toast without
 * setting any layout.
 */
package com.ixveria.mxportal.sinthiaTelecom;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.ixveria.mxportal.sinthiaTelecom.constants.ApiUrlsConstants;
import com.ixveria.mxportal.sinthiaTelecom.data.DatabaseHelper;
import com.ixveria.mxportal.sinthiaTelecom.data.model.ApiResponse;
import com.ixveria.mxportal.sinthiaTelecom.data.model.NotificationSms;
import com.ixveria.mxportal.sinthiaTelecom.helper.JsonUtil;
import com.ixveria.mxportal.sinthiaTelecom.services.ApiRetroClient;
import com.ixveria.mxportal.sinthiaTelecom.services.ApiServiceInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class NotificationsActivity extends AppCompatActivity {

    private String TAG = this.getClass().getName();
    /**
     * Used both as the Retrofit base URL and as the full URL passed to getNotifications.
     */
    private String notificationsUrl = "https://userpanel.provider.example/customer/api/notifications/";

    String[] countryList = {"India", "China", "australia", "Portugle", "America", "NewZealand"};
    ListView simpleList;
    /**
     * This runs as a field initializer before the activity is attached to a Context, so it uses
     * the static context from MaximCPApplication. It depends on that Application's onCreate having
     * already run.
     */
    String deviceId = getDeviceId(MaximCPApplication.getAppContext());
    DatabaseHelper dbhelper;
    String[] msgList;
    String[] dateList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is shown before any content view exists; the layout is set only inside the
        // success callback.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Checking Account...");
        progressDialog.show();
        ApiServiceInterface service = ApiRetroClient.getClient(notificationsUrl).create(ApiServiceInterface.class);
        Map<String, String> headers = ApiUrlsConstants.urlHeaderMap();
        headers.put("DEVICE", deviceId);
        Log.d(TAG, "getNotifications URL : " + notificationsUrl);
        // Created outside the callback so the anonymous class can capture it; it is filled only on
        // a successful reply.
        List<NotificationSms> notificationSmsList = new ArrayList<>();

        // Only headers and the full URL are passed; this call carries no form values.
        Call<ResponseBody> call = service.getNotifications(headers, notificationsUrl);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                Log.d(TAG, "getNotifications response : " + response.isSuccessful());
                // Dismissed on every response before success is checked; the failure paths then
                // reach onFailure, which dismisses again.
                progressDialog.dismiss();
                if(response.isSuccessful()){
                    try {
                        String responseString = response.body().string();
                        ApiResponse apiResponse = JsonUtil.jsonString2ApiResponse(responseString);
                        LinkedTreeMap value = (LinkedTreeMap) apiResponse.getValue();
                        JSONObject jsnobject = new JSONObject(responseString);
                        // The body is parsed again with org.json: "value" is turned into a string,
                        // re-parsed as an object, and its "notification" array is read. For
                        // example, {"value":{"notification":[{...},{...}]}} yields two elements. A
                        // missing key throws JSONException, which is caught below.
                        JSONArray jsonArray = new JSONObject(jsnobject.get("value").toString()).getJSONArray("notification");
                        Gson gson = new Gson();
                        for (int i=0; i<jsonArray.length(); i++) {
                            // Each element is re-serialized and mapped by Gson onto
                            // NotificationSms by field name.
                            JSONObject jsonArrayObject = new JSONObject(jsonArray.get(i).toString());
                            notificationSmsList.add(gson.fromJson(jsonArrayObject.toString(), NotificationSms.class));
                        }
                        for (NotificationSms notificationSms: notificationSmsList){
                            Log.d(TAG, "getNotifications notificationSms : " + notificationSms.getDate());
                        }

                        // Both arrays are sized from the same list and filled at the same index,
                        // so the adapter's row i pairs message i with date i. With 3
                        // notifications, cnt runs 0 to 2.
                        msgList = new String[notificationSmsList.size()];
                        dateList = new String[notificationSmsList.size()];
                        Integer cnt=0;
                        for (NotificationSms notificationSms: notificationSmsList){
                            msgList[cnt] = notificationSms.getMsg();
                            dateList[cnt] = notificationSms.getDate();
                            cnt++;
                        }
                        Log.d(TAG, "msgList: " + msgList.length);
                        // This guard keeps an empty notification list from indexing dateList[0].
                        if(dateList.length > 0){
                            Log.d(TAG, "dateList: " + dateList[0]);
                        }


                        // The layout is inflated here rather than in onCreate, so views exist only
                        // after a successful load.
                        setContentView(R.layout.activity_notifications);
                        simpleList = findViewById(R.id.notificationListView);
                        NotificationViewAdapter notificationViewAdapter = new NotificationViewAdapter(getApplicationContext(), msgList, dateList);
                        simpleList.setAdapter(notificationViewAdapter);
                        // The button shares the action_home id with the menu item, and both close
                        // this screen.
                        FloatingActionButton fab = findViewById(R.id.action_home);
                        fab.setOnClickListener(view -> {
                            finish();
                        });
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        onFailure(call, e);
                    }
                } else {
                    // A non-2xx code is wrapped in an IOException so the single failure handler
                    // covers it.
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // No content view is set on this path, so the screen stays empty after the toast.
                progressDialog.dismiss();
                Toast.makeText(NotificationsActivity.this, "Something went wrong , Please Try Again ", Toast.LENGTH_SHORT).show();
                Log.d(TAG, "Failuer Called" + t);
            }
        });
    }
    /**
     * Returns Settings.Secure.ANDROID_ID for the given context; the field initializer above calls
     * it with the application context.
     */
    public String getDeviceId(Context context) {
        String uniqueId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        System.out.println("sendRegistrationToServer uniqueId===========>" + uniqueId);
        return uniqueId;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_notification, menu);
        return true;
    }

    /**
     * action_home closes this screen; other ids fall through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
