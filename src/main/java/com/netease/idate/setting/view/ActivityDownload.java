/*
 * Shows DownloadFragment for an update URL in a full-size LinearLayout without a title bar. start
 * passes the URL and a cancelable flag. onCreate finishes at once when the URL is missing;
 * otherwise it adds the fragment on first creation or finds the restored one. Back presses and
 * outside touches do not close the activity on their own.
 */
package com.netease.idate.setting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.LinearLayout;

import com.netease.date.R;

public class ActivityDownload extends FragmentActivity {

    public static void start(Context c, String url, boolean enabled) {
        Intent i = new Intent(c, ActivityDownload.class);
        i.putExtra("update_url", url);
        i.putExtra("download_cancelable", enabled);
        // Contexts that are not a FragmentActivity get FLAG_ACTIVITY_NEW_TASK, so the start also
        // works from outside an activity.
        if (! (c instanceof FragmentActivity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before any content is set, so it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout ll = new LinearLayout(this);
        ll.setId(R.id.activity_download_container_id);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(lp);
        setContentView(ll);

        Intent i = getIntent();
        String url = i != null ? i.getStringExtra("update_url") : null;
        // Without an update URL there is nothing to download, so the activity closes before any
        // fragment is added.
        if (url == null) {
            finish();
            return;
        }

        // After recreation this block is skipped and the restored fragment is looked up instead.
        if (findViewById(R.id.activity_download_container_id) != null && savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            updateFragment = new DownloadFragment();
            ft.add(R.id.activity_download_container_id, updateFragment);
            ft.commit();
        } else if (savedInstanceState != null) {
            updateFragment = (DownloadFragment) getSupportFragmentManager().findFragmentById(R.id.activity_download_container_id);
        }

        // A touch outside the window does not finish the activity.
        setFinishOnTouchOutside(false);
    }

    /**
     * Holds the fragment added or restored in onCreate. It stays null when the URL is missing or
     * the container lookup fails.
     */
    private DownloadFragment updateFragment;

    // Back does not close the activity; the download fragment handles it instead
    @Override
    public void onBackPressed() {
        if (null != updateFragment) {
            updateFragment.showCancelConfirm();
        }
    }


}
