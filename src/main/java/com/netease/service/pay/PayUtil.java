package com.netease.service.pay;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.CheckPocket;

/**
 * Paying with coins from the balance.
 */
public class PayUtil {

    /** Asks to pay the price in coins; pay goes to listener. See DensityUtils.createPocketDialog. */
    public static Dialog createPayDialog(FragmentActivity activity, CheckPocket pocket, int price, int type,
            View.OnClickListener listener, DialogInterface.OnDismissListener dismiss) {
        return DensityUtils.createPocketDialog(activity, pocket, price, type, listener, dismiss);
    }
}
