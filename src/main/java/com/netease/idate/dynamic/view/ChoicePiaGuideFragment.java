/*
 * Shows a guide overlay only once. The factory returns a fragment only while the guide is not yet
 * recorded as shown, and building the view records it, so later create calls return null.
 */
package com.netease.idate.dynamic.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.netease.date.R;
import com.netease.idate.common.BaseFragment;
import com.netease.service.config.AppSettings;

public class ChoicePiaGuideFragment extends BaseFragment {
    Context context;

    /**
     * Callers must handle a null result, which means the guide was already shown.
     */
    public static ChoicePiaGuideFragment create(Context context) {
        if (AppSettings.isChoicePiaGuideShown(context)) {
            return null;
        }
        return new ChoicePiaGuideFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.fragment_choice_pia_guide_layout, null);
        view.setOnClickListener(new GuideClickListener(this));
        // The guide is marked shown as soon as its view is built, not when it is dismissed.
        AppSettings.setChoicePiaGuideShown(inflater.getContext());
        return view;
    }
}
