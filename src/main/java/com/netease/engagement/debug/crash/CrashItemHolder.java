/*
 * View holder for one crash record row: bind shows the record's text and formatted time and
 * colours the row by position, and a long press opens a dialog whose confirm button deletes the
 * record through CrashDeleteListener. The item and deleteCallback fields are package-visible
 * because that listener reads them when the button is pressed, not when the dialog opens.
 */
package com.netease.engagement.debug.crash;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;

import java.text.SimpleDateFormat;
import java.util.Date;

class CrashItemHolder implements View.OnLongClickListener {
    /**
     * Rows alternate between these two colours by position, so position 3 gives 3 % 2 = 1 and uses
     * the second.
     */
    private static final int[] ROW_COLORS = new int[]{Color.WHITE, Color.parseColor("#800000ff")};
    CrashRecord item;
    CrashDeleteCallback deleteCallback;
    private TextView messageView;
    private TextView timeView;
    private View itemView;

    public CrashItemHolder(View view) {
        this.itemView = view;
        this.messageView = (TextView) this.itemView.findViewById(R.id.mTextViewMessage);
        this.timeView = (TextView) this.itemView.findViewById(R.id.mTextViewTime);
        this.itemView.setOnLongClickListener(this);
    }

    public void bind(CrashRecord record, int position) {
        this.item = record;
        this.messageView.setText(record.content);
        Date date = new Date(record.timestamp);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.timeView.setText(String.format(EngagementApp.getInstance().getResources().getString(R.string.string_1104477294), format.format(date)));
        this.itemView.setBackgroundColor(ROW_COLORS[position % ROW_COLORS.length]);
    }

    public boolean onLongClick(View v) {
        Date date = new Date(this.item.timestamp);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        AlertDialog dialog = new AlertDialog.Builder(this.itemView.getContext())
                .setMessage(String.format(EngagementApp.getInstance().getResources().getString(R.string.string_1828265710), format.format(date)))
                .setPositiveButton(EngagementApp.getInstance().getResources().getString(R.string.string_31367508), new CrashDeleteListener(this))
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Returning true consumes the long press so no click is also delivered.
        return true;
    }

    /**
     * Optional; without a callback a deletion only removes the file and nothing else is notified.
     */
    public void setDeleteCallback(CrashDeleteCallback callback) {
        this.deleteCallback = callback;
    }
}
