/*
 * Holds the recommended circles and the set of selected positions, acting both as the grid's data
 * source and as the logic behind the follow button. Loading a non-empty list preselects only the
 * first circle. Each change to the selection recomputes whether the follow button is enabled.
 * Submitting joins the selected circles' ids with commas into one follow request, whose result
 * returns through AttentionCallback.
 */
package com.netease.idate.circle.registerrecommend;

import android.util.SparseArray;

import com.netease.idate.api.IdateApi;
import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.circle.create.util.CircleCreateHelper;

import java.util.List;

public class RecommendPresenter implements CircleSelectionSource {

    RecommendView view;
    private List<CircleInfo> circles;
    /**
     * SparseArray keeps its keys sorted, so ids are submitted in list order.
     */
    private SparseArray<CircleInfo> selected = new SparseArray<>(); // slot position to CircleInfo

    public RecommendPresenter(RecommendView view) {
        this.view = CircleCreateHelper.checkNotNull(view);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void loadCircles() {
        IdateApi.getInstance().getRecommendCircles(new RecommendListCallback(RecommendPresenter.this));
    }

    void setCircles(List<CircleInfo> circles) {
        this.circles = circles;
        // A new non-empty list replaces any earlier selection with just position 0; a null or
        // empty list shows the empty state and clears the selection.
        if (this.circles != null && !circles.isEmpty()) {
            selected.clear();
            selected.put(0, circles.get(0));
            view.showCircles(this);
        } else {
            view.showEmptyState();
            selected.clear();
        }
        // Runs on both paths, so an empty list leaves the follow button disabled.
        updateAttentionState();
    }

    @Override
    public int getCount() {
        return this.circles == null ? 0 : this.circles.size();
    }

    @Override
    public String getName(int position) {
        // Requires a loaded list and a position within it.
        return circles.get(position).getName();
    }

    @Override
    public String getPortrait(int position) {
        return circles.get(position).getPortrait();
    }

    @Override
    public boolean isSelected(int position) {
        return selected.get(position) != null;
    }

    @Override
    public void setSelected(int position, boolean selected) {
        if (selected) {
            this.selected.put(position, circles.get(position));
        } else {
            this.selected.remove(position);
        }
        updateAttentionState();
    }

    @Override
    public void submitSelection() {
        view.onRequestStart();
        // Example: positions 0 and 3 selected with ids 11 and 42 build ",11,42", and dropping the
        // first character sends "11,42"; an empty selection sends an empty string.
        int count = selected.size();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < count; i++) {
            int key = selected.keyAt(i);
            // The id is read from circles by key, so the list must not change between selecting
            // and submitting.
            CircleInfo info = circles.get(key);
            buffer.append("," + info.getId());
        }
        // remove the leading ","
        int start = buffer.length() > 0 ? 1 : 0;
        IdateApi.getInstance().followCircle(buffer.substring(start), 1,
                1, new AttentionCallback(this));
    }

    /**
     * Enabled exactly when at least one position inside the current list is selected.
     */
    private void updateAttentionState() {
        boolean enabled = false;
        int count = getCount();
        for (int i = 0; i < count; i++) {
            if (isSelected(i)) {
                enabled = true;
                break;
            }
        }
        view.setAttentionEnabled(enabled);
    }
}
