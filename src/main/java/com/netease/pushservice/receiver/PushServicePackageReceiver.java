/*
 * Reacts to package removal and installation broadcasts by using the per-package domains in
 * register_domain.dat and the uninstall.dat set. On removal it continues only if this app has a
 * running task and the removed package had a registered domain while more than one domain is
 * registered. It then waits a randomized delay and starts the push service, passing either the
 * service version or the removed domain. On installation it removes the new package's domain from
 * the uninstall.dat set and deletes the file once the set is empty. Every error is caught and
 * logged.
 */
package com.netease.pushservice.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.netease.pushservice.util.PushFileStore;
import com.netease.pushservice.util.Logger;
import com.netease.pushservice.util.MessageUtil;

import java.util.List;
import java.util.Set;

/**
 * This receiver is used to receive install or uninstall broadcast; on
 * uninstall it restarts the push service.
 */
public class PushServicePackageReceiver extends BroadcastReceiver {

    private static final String logTag = Logger
            .getTag(PushServicePackageReceiver.class);
    
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug(logTag, "onReceive()...");

        // A null action or data string means there is no package name to strip, so the broadcast
        // is ignored.
        try {
            if (intent == null || intent.getAction() == null
                    || intent.getDataString() == null) {
                return;
            }

            if (intent.getAction()
                    .equals(Intent.ACTION_PACKAGE_REMOVED)) {

                Logger.debug(logTag, "receive remove application broadcast");

                // strip the "package:" prefix of the data string
                String packageName = intent.getDataString().substring(8);
                // Both lookups happen before the running check, so they run even when that check
                // ends the method.
                Set<String> registerDomains = MessageUtil.getAllRegisterDomains();
                String domain = PushFileStore.readValue("register_domain.dat", packageName);

                if (!isAppRunning(context)) {
                    Logger.debug(logTag, "there is no running application.");
                    return;
                }

                // Nothing is sent when the removed package never registered a domain, when the
                // domain set is missing, or when exactly one domain is registered.
                if (domain == null || registerDomains == null
                        || registerDomains.size() == 1) {
                    return;
                }
                
                String removedDomain = PushFileStore.readValue("register_domain.dat", packageName);
                int svcVersion = MessageUtil.getServiceVersion(context);

                Intent si = new Intent();
                si.setAction("netease.pomelo.push.dl.new.messageservice_V1");
                if (MessageUtil.getPackageName(context) != null) {
                    si.setPackage(MessageUtil.getPackageName(context));
                    } else {
                    si.setPackage(context.getPackageName());
                    }
                // A service version above 1 is passed as pomelo_has_service. Otherwise, with
                // version 1 or lower, the removed package's domain goes as pomelo_uninstall.
                if (svcVersion > 1) {
                    si.putExtra("pomelo_has_service", svcVersion);
                } else {
                    si.putExtra("pomelo_uninstall", removedDomain);
                }

                // SystemClock.sleep blocks the calling thread, and onReceive runs on the main
                // thread, so the broadcast is held for whatever randomWaitTime(3000) returns.
                SystemClock.sleep(MessageUtil.randomWaitTime(3000));
                try {
                    context.startService(si);
                } catch (SecurityException se) {
                    Logger.error(logTag, "start service error because of security Exception.");
                }

            } else if (intent.getAction().equals(
                    Intent.ACTION_PACKAGE_ADDED)) {

                Logger.debug(logTag, "receive add application broadcast");

                // The data string is stripped of its package prefix in the same way as in the
                // removal branch.
                String packageName = intent.getDataString().substring(8);
                String domain = PushFileStore.readValue("register_domain.dat", packageName);

                if (domain == null) {
                    return;
                }

                Set<String> uninstallDomains = PushFileStore.readSet("uninstall.dat");

                if (uninstallDomains == null) {
                    return;
                }

                // The loop has no break, so it visits every entry even after a match. The result
                // is the same as a contains check.
                boolean containDomain = false;
                for (String uninstallDomain : uninstallDomains) {
                    if (domain.equals(uninstallDomain)) {
                        containDomain = true;
                    }
                }
                if (containDomain) {
                    uninstallDomains.remove(domain);
                    // An emptied set deletes the file instead of writing an empty set, so a later
                    // readSet takes the null branch above.
                    if (uninstallDomains.size() == 0) {
                        PushFileStore.delete("uninstall.dat");
                    } else {
                        PushFileStore.writeSet("uninstall.dat", uninstallDomains);
                    }
                }
            }
        } catch (Throwable t) {
            Logger.error(logTag, "error occurs.", t);
        }
    }
    
    /**
     * Returns true if any task's top and base activities both belong to this app's package.
     * getRunningTasks examines at most 100 tasks, and on recent Android versions it reports only
     * the caller's own tasks.
     */
    private boolean isAppRunning(Context context) {
        
        boolean isRunning = false;
        
        Logger.debug(logTag, "checkIfRunning()...");
        
        String mainActPackageName = "";
        // If the package lookup fails, the name stays empty, so no task matches it and the method
        // returns false.
        try {
            mainActPackageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.debug(logTag, "could not find package name --> NameNotFound exception", e);
        }
        
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(100);

        for (ActivityManager.RunningTaskInfo task : taskInfo) {
            String topPackageName = task.topActivity.getPackageName();
            String basePackageName = task.baseActivity.getPackageName();
            if (topPackageName.equals(mainActPackageName)
                    && basePackageName.equals(mainActPackageName)) {
                isRunning = true;
            }
        }
        
        return isRunning;
    }
}
