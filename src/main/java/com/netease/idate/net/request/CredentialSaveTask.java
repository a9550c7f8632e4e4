/*
 * Stores a pair of key credentials parsed from a string response into app settings and records
 * whether that worked. When the parse yields anything but exactly two entries, both stored values
 * are blanked and the task's own onError is called with 65536 and a network error text. isSaved
 * lets the caller read the outcome afterwards.
 */
package com.netease.idate.net.request;

import android.support.v4.app.Fragment;

import com.netease.date.R;
import com.netease.idate.api.ApiClient;
import com.netease.idate.common.EngagementApp;
import com.netease.service.app.AppContext;
import com.netease.service.config.AppSettings;

public class CredentialSaveTask extends LifecycleCallback<String> {

    /**
     * Starts as false, so isSaved reports false until credentials are stored.
     */
    private boolean saved = false;

    public CredentialSaveTask(Fragment context) {
        super(context);
    }

    public CredentialSaveTask() {
    }

    @Override
    protected void onData(int code, String msg, String result) {
        String[] creds = ApiClient.parseCredentials(result);
        // Only an exact two-element array counts; null, one entry or three entries all take the
        // clearing branch.
        if (creds != null && creds.length == 2) {
            String keyUsername = creds[0];
            String keyPassword = creds[1];
            AppSettings.setKeyUsername(AppContext.getContext(), keyUsername);
            AppSettings.setKeyPassword(AppContext.getContext(), keyPassword);
            saved = true;
        } else {
            saved = false;
            // Blanking both settings keeps an earlier pair from surviving a failed parse.
            AppSettings.setKeyUsername(AppContext.getContext(), "");
            AppSettings.setKeyPassword(AppContext.getContext(), "");
            String error = EngagementApp.getInstance().getResources().getString(R.string.net_error) + "[65536]";
            onError(65536, error);
        }
    }

    @Override
    protected void onError(int code, String msg) {

    }

    public boolean isSaved(){
        return saved;
    }

}
