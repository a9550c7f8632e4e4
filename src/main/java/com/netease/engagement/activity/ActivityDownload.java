/*
 * Hosts a DownloadFragment in a plain FragmentActivity with no title. start passes an update URL
 * and a cancelable flag. onCreate finishes when the URL extra is null. Otherwise it adds a new
 * fragment on first creation, or looks up the restored one after recreation, and keeps it in a
 * field that onBackPressed uses. Touches outside the window do not close the activity.
 */
package com.netease.engagement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.netease.date.R;
import com.netease.engagement.fragment.DownloadFragment;

public class ActivityDownload extends android.support.v4.app.FragmentActivity {

    private DownloadFragment downloadFragment;

    public static void start(Context context, String url, boolean cancelable) {
        Intent intent = new Intent(context, ActivityDownload.class);
        intent.putExtra("update_url", url);
        intent.putExtra("download_cancelable", cancelable);
        // A context that is not a FragmentActivity instance gets FLAG_ACTIVITY_NEW_TASK so
        // startActivity can launch from it.
        if (!(context instanceof android.support.v4.app.FragmentActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is requested before setContentView, because window features must be set before any
        // content exists.
        requestWindowFeature(1);
        LinearLayout container = new LinearLayout(this);
        container.setId(R.id.activity_download_container_id);
        LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
        container.setLayoutParams(containerLayoutParams);
        setContentView(container);
        Intent intent = getIntent();
        String downloadUrl = null;
        if (intent != null) {
            downloadUrl = intent.getStringExtra("update_url");
        }
        // Only a null URL ends the activity here; any non-null string, even an empty one, goes on
        // to the fragment.
        if (null == downloadUrl) {
            finish();
        } else {
            // On first creation a new fragment is added. After recreation the manager has restored
            // it, so the field is pointed at it by container id instead.
            if (findViewById(R.id.activity_download_container_id) != null && savedInstanceState == null) {
                android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                downloadFragment = new DownloadFragment();
                fragmentTransaction.add(R.id.activity_download_container_id, downloadFragment);
                fragmentTransaction.commit();
            } else if (savedInstanceState != null) {
                downloadFragment = (DownloadFragment) getSupportFragmentManager().findFragmentById(R.id.activity_download_container_id);
            }
            // With this false, a touch outside the window does not close the activity.
            setFinishOnTouchOutside(false);
        }
    }

    /**
     * Back is handed only to the fragment, and super is never called. After recreation the field
     * holds the restored fragment.
     */
    @Override
    public void onBackPressed() {
        if (null != downloadFragment) {
            downloadFragment.onBackPressed();
        }
    }

}
