/*
 * Listens to the root layout's index changes and shows the top view again on index -2. This undoes
 * the hiding done by FocusHideListener and ShowKeyboardClickListener; every other index is
 * ignored.
 */
package com.netease.idate.circle.create.fill;

import android.view.View;

import com.netease.engagement.view.OnIndexChangeListener;

class KeyboardStateListener implements OnIndexChangeListener {
    final CircleCreateFillFragment fragment;
    final View view;

    KeyboardStateListener(CircleCreateFillFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onIndexChanged(int index) {
        switch (index) {
            case -2:
                view.setVisibility(View.VISIBLE);
                break;
        }
    }
}
