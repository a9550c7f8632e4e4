package com.netease.idate.common;

/**
 * 作为ViewPager中Fragment的基类，实现懒加载
 * 第一次用户切换到Fragment时才进行加载
 */
public class LazyLoadFragment extends BaseFragment {

    private boolean hintHandled;

    /** A true hint came before the view was made. */
    private boolean hintPending;

    /**
     * onFirstVisible runs once, on the first true hint. Later hints, including false ones, are
     * ignored. A pager gives that hint before the fragment has its view; it then runs once the
     * view is made (onActivityCreated).
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!hintHandled && isVisibleToUser) {
            if (getView() == null) {
                hintPending = true;
                return;
            }
            hintHandled = true;
            this.onFirstVisible();
        }
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!hintHandled && hintPending && getUserVisibleHint()) {
            hintHandled = true;
            this.onFirstVisible();
        }
    }
}
