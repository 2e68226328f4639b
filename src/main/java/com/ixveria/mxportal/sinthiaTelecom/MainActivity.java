/*
 * Builds the panel request headers from the shared JSON header map plus DEVICE and SID, loads the
 * fixed panel URL with them, and hides the progress bar when the WebView reports the page
 * finished. The options menu adds one route, to the notifications screen.
 */
package com.ixveria.mxportal.sinthiaTelecom;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.ixveria.mxportal.sinthiaTelecom.constants.ApiUrlsConstants;
import com.ixveria.mxportal.sinthiaTelecom.data.DatabaseHelper;
import com.ixveria.mxportal.sinthiaTelecom.helper.AppUtil;

import java.util.Map;

/**
 * Shows the customer panel for the device and session id in the DEVICE and SID extras; without
 * extras, for this device and the session id stored for it.
 */
public class MainActivity extends AppCompatActivity {
    private String panelUrl = "https://userpanel.provider.example/customer/";
    WebView webView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);

        Bundle bundle = getIntent().getExtras();
        String device;
        String sid;
        // Any extras bundle takes this branch, so a bundle lacking DEVICE or SID gives null for
        // that value instead of falling back to the stored one.
        if (bundle != null) {
            device = bundle.getString("DEVICE");
            sid = bundle.getString("SID");
        } else {
            device = AppUtil.getDeviceId(getBaseContext());
            // With no saved row for this device, this is null and the SID header carries null.
            sid = new DatabaseHelper(getBaseContext()).getUserUuidByDeviceId(device);
        }
        // Each call returns a fresh map, so adding DEVICE and SID here leaves other requests'
        // headers untouched.
        Map<String, String> headers = ApiUrlsConstants.urlHeaderMap();
        headers.put("DEVICE", device);
        headers.put("SID", sid);

        // The client is set before loadUrl so that the first load's finish reaches it; nothing
        // here shows the bar again.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(panelUrl, headers);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_notifications) {
            startActivity(new Intent(this, NotificationsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
