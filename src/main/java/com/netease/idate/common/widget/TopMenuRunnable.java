/*
 * Passes the current filter state to the confirm listener, if there is one, in the order min age,
 * max age, sex, auth and area.
 */
package com.netease.idate.common.widget;

class TopMenuRunnable implements Runnable {
    final TopMenuToggleListener toggleListener;

    TopMenuRunnable(TopMenuToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void run() {
        if(toggleListener.menuView.confirmListener != null) {
            // index is sent as the minimum and ageLimit as the maximum, the values set in
            // AgeRangeListener.
            toggleListener.menuView.confirmListener.onFilterChanged(toggleListener.menuView.index, toggleListener.menuView.ageLimit,
                    toggleListener.menuView.selectedSex, toggleListener.menuView.selectedAuth, toggleListener.menuView.selectedArea);
        }
    }
}
