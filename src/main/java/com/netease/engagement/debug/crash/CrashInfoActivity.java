/*
 * Debug screen that lists stored crash records and shows build details of the running package.
 * onCreate loads records from CrashLogs into a CrashAdapter inside a pull list, and fills a text
 * view with version, build number, build time and channel. The action bar's right button is wired
 * to CrashRefreshListener, which reads the package-visible adapter field to reload the list after
 * clearing.
 */
package com.netease.engagement.debug.crash;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.dialog.AppInfo;
import com.netease.engagement.view.PullListView;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.EngagementApp;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashInfoActivity extends ActivityEngagementBase {
    private TextView basicInfoView;
    private PullListView logListView;
    /**
     * Package-visible so CrashRefreshListener can reload it; it is null until onCreate runs.
     */
    CrashAdapter adapter;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The action bar must be set up before getActionBarView is used on the next lines.
		super.initActionBar();
        this.getActionBarView().setTitle("CrashInfo");
        this.getActionBarView().setRightButtonTextAction(EngagementApp.getInstance().getResources().getString(R.string.string_29051467), new CrashRefreshListener(this));

        setContentView(R.layout.activity_debug);
        this.logListView = (PullListView) this.findViewById(R.id.mPullListView);
        this.basicInfoView = (TextView) this.findViewById(R.id.mTextViewBasicInfo);
        
        // The adapter is attached before records are set, and notifyDataSetChanged makes the list
        // redraw with them.
        this.adapter = new CrashAdapter();
        this.logListView.setAdapter(this.adapter);
        this.adapter.setRecords(CrashLogs.loadRecords());
        this.adapter.notifyDataSetChanged();
        this.showBasicInfo();
    }

	/**
	 *  显示当前apk的基本信息供debug核查
	 */
    private void showBasicInfo() {
        Date date = new Date(AppInfo.getBuildTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String s = format.format(date);
        // Three resource strings are joined into one format string, then filled in order with
        // version name, build number and the formatted build time.
        this.basicInfoView.setText(
                String.format(EngagementApp.getInstance().getResources().getString(R.string.string_1292380206)
                                + EngagementApp.getInstance().getResources().getString(R.string.string_649769992)
                                + EngagementApp.getInstance().getResources().getString(R.string.string_abs_1001636971),
                        AppInfo.getVersionName(),
                        Integer.valueOf(AppInfo.getBuildNumber()),
                        s));
        this.basicInfoView.append(EngagementApp.getInstance().getResources().getString(R.string.string_abs_573768241) + getChannel());
    }

    private String getChannel() {
        // Returned as is if the package lookup fails; a missing CHANNEL key gives null from
        // Bundle.getString, which the caller's concatenation also prints as null.
        String value = "null";
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo app = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            value = app.metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CrashInfoActivity.class);
        context.startActivity(intent);
    }

}
