package com.netease.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.netease.date.R;
import com.netease.idate.common.widget.hyper.entity.HyperElement;
import com.netease.service.helper.DateFormatter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formatting of counts, times and message text, and the shared loading dialog.
 */
public class MessageUtil {

    /** An @-mention inside message text: "<&id_sex_nick&>" (HyperEditView writes it). */
    private static final Pattern AT_TAG = Pattern.compile("<&(\\d+)_(-?\\d+)_(.*?)&>");

    /** Longest comment that is sent. */
    static final int MAX_TEXT_LENGTH = 500;

    private static Dialog loading;

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- loading dialog ----

    public static Dialog createLoadingDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /** Shows the one shared loading dialog with the message, replacing an earlier one. */
    public static void showLoading(Context context, String message) {
        dismissLoading();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(message);
        loading = dialog;
        dialog.show();
    }

    public static void dismissLoading() {
        if (loading != null) {
            if (loading.isShowing()) {
                try {
                    loading.dismiss();
                } catch (IllegalArgumentException e) {
                    // window already gone with its activity
                }
            }
            loading = null;
        }
    }

    // ---- numbers ----

    /** Counts from 10000 up in units of 10000 with one decimal ("1.2万"), below that as they are. */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        String wan = new DecimalFormat("0.#").format(count / 10000.0);
        return String.format(Locale.getDefault(), res(R.string.count_wan), wan);
    }

    /** A count in whole units of 10000 from 10000 up, else the count itself. */
    public static int formatWan(int count) {
        return count < 10000 ? count : count / 10000;
    }

    public static String formatNumber(long number) {
        return new DecimalFormat("#,##0").format(number);
    }

    /** An amount with at most two decimals ("12.5", "3"). */
    public static String formatDecimal(double amount) {
        return new DecimalFormat("0.##").format(amount);
    }

    // ---- time ----

    /** Seconds as mm:ss. */
    public static String formatClock(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Milliseconds as mm:ss. */
    public static String formatMinSec(long millis) {
        return formatClock((int) (millis / 1000));
    }

    /** A remaining time in seconds as hh:mm:ss. */
    public static String formatDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }

    public static String formatDateTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(time));
    }

    /** The time of a comment or notice as the chat list shows it. */
    public static String getStatusText(long time) {
        return DateFormatter.formatSmartTime(time);
    }

    // ---- text ----

    public static String joinWithSeparator(String[] items, String separator) {
        if (items == null) {
            return "";
        }
        return TextUtils.join(separator, items);
    }

    /** Trims the ends and squeezes runs of blank lines to one. */
    public static String trimContent(String content) {
        if (content == null) {
            return "";
        }
        return content.trim().replaceAll("(\\r?\\n\\s*){3,}", "\n\n");
    }

    /** The text cut to the longest length that is sent. */
    public static String truncateText(String text) {
        if (text == null) {
            return "";
        }
        return text.length() > MAX_TEXT_LENGTH ? text.substring(0, MAX_TEXT_LENGTH) : text;
    }

    /** Text with each @-mention tag written as "@nick"; "" when the text has no mention. */
    public static String extractAtText(CharSequence text) {
        if (text == null) {
            return "";
        }
        Matcher m = AT_TAG.matcher(text);
        if (!m.find()) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        do {
            m.appendReplacement(sb, Matcher.quoteReplacement("@" + m.group(3)));
        } while (m.find());
        m.appendTail(sb);
        return sb.toString();
    }

    /** Splits text into plain pieces and @-mentions (shown as "@nick"). */
    public static List<HyperElement> parseHyperElements(CharSequence text) {
        List<HyperElement> list = new ArrayList<HyperElement>();
        if (text == null) {
            return list;
        }
        Matcher m = AT_TAG.matcher(text);
        int pos = 0;
        while (m.find()) {
            if (m.start() > pos) {
                list.add(HyperElement.createPlainInfo(text.subSequence(pos, m.start()).toString()));
            }
            String nick = m.group(3);
            list.add(HyperElement.createAtInfo("@" + nick, nick, Integer.parseInt(m.group(2)),
                    Long.parseLong(m.group(1))));
            pos = m.end();
        }
        if (pos < text.length()) {
            list.add(HyperElement.createPlainInfo(text.subSequence(pos, text.length()).toString()));
        }
        return list;
    }

    public static List<HyperElement> parseHyperText(CharSequence text) {
        return parseHyperElements(text);
    }

    public static boolean isAlipayInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static String res(int id) {
        return com.netease.service.app.AppContext.getContext().getString(id);
    }
}
