/*
 * A lifecycle-aware presenter that loads couple-ranking pages.
 */
package com.netease.idate.rank.contract;

import com.netease.idate.common.lifecycle.LifecycleCallback;

public interface RankPresenter extends LifecycleCallback {

    void loadCpRank(int sex, int index);
}
