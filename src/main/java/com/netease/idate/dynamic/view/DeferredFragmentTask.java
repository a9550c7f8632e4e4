/*
 * Runnable that later shows the keyboard for the fragment's comment field, and does nothing if the
 * fragment is detached or the field is absent.
 */
package com.netease.idate.dynamic.view;

class DeferredFragmentTask implements Runnable
{
    final DynamicDetailFragment fragment;

    DeferredFragmentTask(DynamicDetailFragment dynamicdetailfragment)
    {
        fragment = dynamicdetailfragment;
    }

    @Override
    public void run()
    {
        if (fragment.isAdded() && fragment.commentEdit != null)
        {
            fragment.showKeyboard(fragment.commentEdit);
        }
    }
}
