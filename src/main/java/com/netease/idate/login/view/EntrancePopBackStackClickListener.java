/*
 * Click handler that pops the host activity's support fragment back stack; the pop is queued, and
 * on an empty stack it does nothing.
 */
package com.netease.idate.login.view;

import android.view.View;

class EntrancePopBackStackClickListener implements View.OnClickListener {
        final RegisterEntranceFragment fragment;

        EntrancePopBackStackClickListener(RegisterEntranceFragment fragment) {
            this.fragment=fragment;
        }

        @Override
        public void onClick(View v) {
            this.fragment.getActivity().getSupportFragmentManager().popBackStack();
        }
    }
