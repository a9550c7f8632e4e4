/*
 * On devices whose ro.miui.ui.version.name property equals v8 in any case, checkOverlayPermission
 * checks app op 24 for this package; when it is not allowed it shows a confirm/cancel dialog and
 * returns false, and every other path returns true.
 */
package com.netease.idate.music.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.idate.common.EngagementApp;

import java.lang.reflect.Method;

public class  OverlayPermissionChecker {


    Context context;

    public OverlayPermissionChecker(Context context) {
        this.context = context;
    }

    public boolean checkOverlayPermission() {
        // Null when the property cannot be read; the literal-first equalsIgnoreCase then yields
        // false, so the check is skipped.
        String MIUI_version = SystemPropertyUtil.getSystemProperty("ro.miui.ui.version.name");
        if ("v8".equalsIgnoreCase(MIUI_version)) {
            if (!isOverlayAllowed(context)) {
                showPermissionDialog();
                return false;
            }

        }
        return true;
    }

    public boolean isOverlayAllowed(Context context) {
        // Below KitKat there is no AppOpsManager, so the op counts as allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return checkAppOp(context, 24);
        } else {
            return true;
        }
    }

    private boolean checkAppOp(Context context, int op) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Object manager = context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                // getDeclaredMethod finds checkOp only if the manager's runtime class itself
                // declares it.
                Method m = manager.getClass().getDeclaredMethod("checkOp",
                        int.class, int.class, String.class);
                // The boxed result is turned into a string and parsed back to an int.
                int result = Integer.parseInt(m.invoke(manager, op, Binder.getCallingUid(), context.getPackageName()) + "");
                return result == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                FileLog.logException(e);
            }
        }
        return false;
    }


    private void showPermissionDialog() {
        DialogHelper.showCallbackDialog(context, EngagementApp
                        .getInstance().getResources().getString(R.string.string_387989354),
                R.string.confirm, new ConfirmClickListener(this),
                R.string.cancel, new DismissClickListener(this)).show();
    }
}
