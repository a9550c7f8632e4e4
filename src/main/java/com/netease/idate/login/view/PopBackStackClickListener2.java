package com.netease.idate.login.view;

import android.view.View;

/**
 * Back handler for RegisterEntranceFragment that acts on the host activity's support fragment
 * manager.
 */
class PopBackStackClickListener2 implements View.OnClickListener {
        final RegisterEntranceFragment fragment;

        PopBackStackClickListener2(RegisterEntranceFragment fragment) {
            this.fragment=fragment;
        }

        @Override
        public void onClick(View v) {
            this.fragment.getActivity().getSupportFragmentManager().popBackStack();
        }
    }
