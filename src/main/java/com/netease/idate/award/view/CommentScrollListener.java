/*
 * Forwards list scrolling to the fragment's bar logic and closes the keyboard when the user
 * scrolls.
 */
package com.netease.idate.award.view;

import android.widget.AbsListView;

import com.netease.date.R;

class CommentScrollListener implements AbsListView.OnScrollListener {
    final AwardDetailFragment fragment;

    CommentScrollListener(AwardDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Unless suppressed, each scroll state change hides the keyboard, deactivates the input
        // and restores the hint if the input is empty; only the idle state re-checks the bar.
        if (!fragment.ignoreScroll) {
            fragment.hideKeyboard(fragment.editText);
            fragment.editText.setActivated(false);
            if (fragment.editText.getText().toString().length() == 0) {
                fragment.editText.setHint(fragment.getString(R.string.comment_hint));
            }
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                fragment.onDetailScrolled(fragment.detailBar);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll callback, even while ignoreScroll is set; onDetailScrolled itself
        // honours the flag before animating.
        fragment.onDetailScrolled(fragment.detailBar);
    }
}
