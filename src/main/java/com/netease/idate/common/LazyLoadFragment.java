package com.netease.idate.common;

/**
 * 作为ViewPager中Fragment的基类，实现懒加载
 * 第一次用户切换到Fragment时才进行加载
 */
public class LazyLoadFragment extends BaseFragment {

    private boolean hintHandled;

    /**
     * onFirstVisible runs once, on the first true hint. Later hints, including false ones, are
     * ignored.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!hintHandled && isVisibleToUser) {
            hintHandled = true;
            this.onFirstVisible();
        }
    }
}
