/*
 * Copies the selected route into the URL field, where its xxx values can be edited before the go
 * button sends it.
 */
package com.netease.engagement.debug.route;

import android.view.View;
import android.widget.AdapterView;

class RouteSelectListener implements AdapterView.OnItemSelectedListener {
    final RouteTestActivity activity;

    RouteSelectListener(RouteTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.urlEditText.setText(activity.routeUrls.get(position));
    }

    /**
     * With nothing selected, the field keeps its current text.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
