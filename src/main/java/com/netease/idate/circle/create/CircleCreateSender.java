/*
 * Starts circle creation only after a server permission check: send() asks the API, and
 * CreateCallback either opens the creation activity or reports the refusal through this object's
 * context and error dialog.
 */
package com.netease.idate.circle.create;

import android.content.Context;

import com.netease.date.R;
import com.netease.engagement.dialog.DialogClickCallback;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.idate.api.IdateApi;
import com.netease.idate.circle.create.util.CircleCreateHelper;

public class CircleCreateSender {

    Context context;

    public CircleCreateSender(Context context) {
        this.context = CircleCreateHelper.checkNotNull(context);
    }

    public void send() {
        IdateApi.getInstance().checkCircleCreatePermission(new CreateCallback(this));
    }

    /**
     * Shows the message with only the error button; -1 and null are passed for the other button,
     * and no click callback is set.
     */
    final void showTooShortError() {
        DialogHelper.showCallbackDialog(
                context,
                context.getString(R.string.text_circle_create_register_too_short),
                -1,
                null,
                R.string.text_circle_create_error_btn,
                (DialogClickCallback) null
        );
    }
}
