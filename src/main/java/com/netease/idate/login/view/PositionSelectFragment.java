/*
 * Page that shows a list of positions and reports row taps to a listener; the host sets both
 * through the setters before the view is built, since onCreateView reads each once.
 */
package com.netease.idate.login.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.idate.common.BaseFragment;

import java.util.ArrayList;

public class PositionSelectFragment extends BaseFragment {
    Activity activity;

    private ArrayList<String> positions;

    private AdapterView.OnItemClickListener itemClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved here because PositionListAdapter inflates its rows through this activity.
        activity = getActivity();
        if (positions == null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_select_position_layout,
                container, false);
        // A null list gives an empty view, since the adapter counts it as zero rows.
        listView.setAdapter(new PositionListAdapter(this, positions));
        // A null listener leaves row taps without a handler.
        listView.setOnItemClickListener(itemClickListener);
        return listView;
    }

    public void setPositions(ArrayList<String> positions) {
        this.positions = positions;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        itemClickListener = l;
    }

}
