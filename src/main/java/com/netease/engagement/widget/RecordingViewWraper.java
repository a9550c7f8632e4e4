/*
 * Vertical layout that builds a RecordingView in code above a centered tips TextView, then hands
 * the recording view a RecordingTipsListener built on this wrapper. Callers reach the recording
 * view through getRecordingView and set three tip strings. Only the re-record tip is shown at
 * once, through showTips, which hides the tips view when the text is null or empty.
 */
package com.netease.engagement.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;

public class RecordingViewWraper extends LinearLayout {

    RecordingView recordingView;
    String reRecordTips;
    boolean hasRecorded;
    private String cancelRecordTips;
    private String cancelConfirmTips;
    private TextView tipsView;

    public RecordingView getRecordingView() {
        return recordingView;
    }

    /**
     * Stores the tip and shows it at once; an empty or null tip hides the tips view instead.
     */
    public void setReRecordTips(String tips) {
        reRecordTips = tips;
        showTips(reRecordTips);
    }

    public void setCancleRecodeTips(String tips) {
        cancelRecordTips = tips;
    }

    public void setCancelConfirmTips(String tips) {
        cancelConfirmTips = tips;
    }

    public RecordingViewWraper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public RecordingViewWraper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RecordingViewWraper(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Called by all three constructors. Each child gets its own LayoutParams object: the recording
     * view wraps its content and has the info_margin_24dp bottom margin, and the tips view spans
     * the full width.
     */
    private void initViews(Context context) {
        setOrientation(VERTICAL);
        recordingView = new RecordingView(context);
        tipsView = new TextView(context);
        // Default text from a string resource, shown until a tip replaces it.
        tipsView.setText(R.string.rec_yuanfen_press_record);

        setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams params = new LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = getResources().getDimensionPixelSize(
            R.dimen.info_margin_24dp);
        addView(recordingView, params);

        params = new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The plain float overload of setTextSize takes scaled pixels, so 17 means 17sp.
        tipsView.setTextSize(17f);
        tipsView.setGravity(Gravity.CENTER);
        // The dimension is added in pixels as extra line spacing, and the multiplier of 1 leaves
        // normal spacing otherwise unchanged.
        tipsView.setLineSpacing(getResources().getDimensionPixelSize(
            R.dimen.info_margin_8dp), 1f);
        tipsView.setTextColor(getResources().getColor(R.color.ct2));
        params.bottomMargin = getResources().getDimensionPixelSize(
            R.dimen.info_margin_4dp);
        addView(tipsView, params);
        // Registered after both children exist, so a callback that reaches showTips finds tipsView
        // already set.
        recordingView
            .setmOnViewChangerListener(new RecordingTipsListener(this));

    }

    /** Shows the tips text, or hides the tips view when the text is empty. */
    void showTips(String tips) {

        if (TextUtils.isEmpty(tips)) {
            tipsView.setVisibility(GONE);
        } else {
            tipsView.setText(tips);
            tipsView.setVisibility(VISIBLE);
        }
    }

}
