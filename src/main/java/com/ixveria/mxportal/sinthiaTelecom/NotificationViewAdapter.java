/*
 * Feeds a ListView one row per entry of two parallel arrays, showing message[i] and sentDate[i] in
 * an activity_list_content row.
 */
package com.ixveria.mxportal.sinthiaTelecom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class NotificationViewAdapter extends BaseAdapter{
    private Context context;
    private String[] message;
    private String[] sentDate;

    LayoutInflater inflater;
    /**
     * The row count comes from message, so sentDate must have at least as many entries or getView
     * fails on the last rows.
     */
    public NotificationViewAdapter(Context applicationContext,String[] message,String[] sentDate) {
        this.context = applicationContext;
        this.message = message;
        this.sentDate = sentDate;
        inflater = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return message.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call; the passed-in view is overwritten rather than
        // filled.
        view = inflater.inflate(R.layout.activity_list_content, null); // inflate the layout
        TextView messageBox = view.findViewById(R.id.textView);
        TextView dateBox = view.findViewById(R.id.dateView);
        messageBox.setText(message[i]);
        dateBox.setText(sentDate[i]);
        return view;
    }
}
