package com.netease.engagement.fragment;

/**
 * Base of the engagement fragments; it is the app's idate.common.BaseFragment, with the back key
 * handled under the name these screens call.
 */
public abstract class BaseFragment extends com.netease.idate.common.BaseFragment {

    /** True when the fragment handled the back key itself. */
    public boolean onBackPressed() {
        return interceptBackPress();
    }
}
