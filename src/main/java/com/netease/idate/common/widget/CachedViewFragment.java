/*
 * Lets a fragment reuse the view it built earlier instead of building a new one each time
 * onCreateView runs. Subclasses supply the view by overriding createContentView.
 */
package com.netease.idate.common.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.idate.common.BaseFragment;

/**
 * Fragment缓存View
 */
public class CachedViewFragment extends BaseFragment {

    /**
     * Maps the fragment's getId() to the view built for it. The map belongs to this instance, so
     * reuse only happens within the same fragment object.
     */
    private SparseArray<View> viewCache = new SparseArray<>();

    private View cachedView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        cachedView = viewCache.get(getId());
        if (cachedView == null) {
            cachedView = createContentView(inflater, container, savedInstanceState);
        }
        viewCache.put(getId(), cachedView);
        return cachedView;
    }

    /**
     * Returns null unless overridden. A null result is stored, but it is treated as absent the
     * next time.
     */
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return null;
    }

}
