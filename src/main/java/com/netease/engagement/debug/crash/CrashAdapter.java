/*
 * Backs the crash log list with one row per record, reusing each row's holder through the view's
 * tag. Every holder gets this adapter as its delete callback when its row is first inflated, so a
 * delete from any row comes back here, removes that record and redraws the list.
 */
package com.netease.engagement.debug.crash;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.date.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the crash log list; a record deleted from its row leaves the list.
 */
class CrashAdapter extends BaseAdapter implements CrashDeleteCallback {
    private List<CrashRecord> records = new ArrayList<CrashRecord>();

    void setRecords(List<CrashRecord> records) {
        // The given list is held as it is, not copied, and null becomes an empty list, so getCount
        // and getItem never meet null.
        this.records = records != null ? records : new ArrayList<CrashRecord>();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public CrashRecord getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so after a removal the rows below it take new ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CrashItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crash_log, parent, false);
            holder = new CrashItemHolder(convertView);
            // The callback is set only when the row is inflated; recycled rows keep it through the
            // tag.
            holder.setDeleteCallback(this);
            convertView.setTag(holder);
        } else {
            holder = (CrashItemHolder) convertView.getTag();
        }
        holder.bind(getItem(position), position);
        return convertView;
    }

    @Override
    public void onRecordDeleted(CrashRecord record) {
        // The notify makes the list rebind, so the rows after the removed record shift up by one.
        records.remove(record);
        notifyDataSetChanged();
    }
}
