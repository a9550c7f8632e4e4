/*
 * Lookup table that maps each PullToRefreshBase.State ordinal to a fixed case number from 1 to 5.
 * It is built once, when the class loads.
 */
package com.netease.engagement.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshStateSwitchMap {
    /**
     * Sized by the number of State values at run time. Any state not listed below keeps the value
     * 0.
     */
    static final int[] $SwitchMap$com$handmark$pulltorefresh$library$PullToRefreshBase$State = new int[PullToRefreshBase.State.values().length];

    static {
        // Each entry sits in its own try, so a constant missing from the loaded enum skips only
        // that entry and the class still loads.
        try {
            $SwitchMap$com$handmark$pulltorefresh$library$PullToRefreshBase$State[PullToRefreshBase.State.REFRESHING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$handmark$pulltorefresh$library$PullToRefreshBase$State[PullToRefreshBase.State.MANUAL_REFRESHING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$handmark$pulltorefresh$library$PullToRefreshBase$State[PullToRefreshBase.State.RESET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$handmark$pulltorefresh$library$PullToRefreshBase$State[PullToRefreshBase.State.PULL_TO_REFRESH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$handmark$pulltorefresh$library$PullToRefreshBase$State[PullToRefreshBase.State.RELEASE_TO_REFRESH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
