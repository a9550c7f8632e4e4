/*
 * Debug screen for push handling that lets the user pick a push source from a spinner and shows
 * the push process log file. The choice is persisted under debug_push_item and restored on open;
 * selection, the refresh button and the delete button each go to a small listener class that
 * reaches back into the package-visible sources and messageView fields.
 */
package com.netease.engagement.debug.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.push.message.entity.PushMessage;
import com.netease.service.config.AppSettings;

public class DebugPushActivity extends ActivityEngagementBase {
    final String[] sources = new String[]{"ALL", PushMessage.SOURCE_HANGZHOU_PUSH, PushMessage.SOURCE_GETUI_PUSH, "NONE"};
    TextView messageView;
    private Spinner spinner;

    public static void start(Context context) {
        Intent intent = new Intent(context, DebugPushActivity.class);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_debug_push);
        this.messageView = (TextView) this.findViewById(R.id.mTextViewMessage);
        this.spinner = (Spinner) this.findViewById(R.id.mSpinner);
        this.spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, this.sources));
        this.spinner.setOnItemSelectedListener(new PushSourceSelectedListener(this));
        String source = AppSettings.getString(this.getApplicationContext(), "debug_push_item", "");
        // A stored value matching no entry selects index 0, the ALL entry.
        this.spinner.setSelection(this.indexOfSource(source));
        this.findViewById(R.id.mButtonRefreshLog).setOnClickListener(new RefreshLogListener(this));
        this.findViewById(R.id.mButtonDeleteLog).setOnClickListener(new DeleteLogListener(this));
        // The refresh listener is attached above, so this click loads the log on first open.
        this.findViewById(R.id.mButtonRefreshLog).performClick();
    }

    private int indexOfSource(String source) {
        for (int i = 0; i < sources.length; i++) {
            if (source.equals(sources[i])) {
                return i;
            }
        }
        return 0;
    }
}
