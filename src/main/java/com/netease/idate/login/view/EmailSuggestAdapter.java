/*
 * Backs the account field's drop-down, showing each string of accountList as one row.
 * EmailSuggestWatcher rewrites that list and calls notifyDataSetChanged. The filter comes from
 * ListAdapterFilter, which is built on first request.
 */
package com.netease.idate.login.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.netease.date.R;

import java.util.ArrayList;
import java.util.List;

class EmailSuggestAdapter extends BaseAdapter implements Filterable {
    private ListAdapterFilter filter;

    /**
     * Starts empty, and EmailSuggestWatcher clears and refills it on every edit of the account
     * field.
     */
    List<String> accountList;
    private Context context;

    final LoginFragment fragment;

    public EmailSuggestAdapter(LoginFragment fg, Context context) {
        this.fragment = fg;
        this.context = context;
        this.accountList = new ArrayList();
    }

    public int getCount() {
        return this.accountList == null ? 0 : this.accountList.size();
    }

    public Object getItem(int position) {
        return this.accountList == null ? null : this.accountList.get(position);
    }

    public long getItemId(int position) {
        return (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // Inflates the row layout only when there is no recycled view to reuse; a recycled row
            // just gets its text replaced.
            convertView = LayoutInflater.from(this.fragment.activity).inflate(R.layout.view_item_mail_account, null);
        }

        ((TextView)convertView.findViewById(R.id.content)).setText(this.accountList.get(position));
        return convertView;
    }

    public Filter getFilter() {
        // Created once and cached, so every later call returns the same filter.
        if (this.filter == null) {
            this.filter = new ListAdapterFilter(this);
        }

        return this.filter;
    }
}
