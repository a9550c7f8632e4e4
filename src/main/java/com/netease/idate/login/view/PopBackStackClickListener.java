/*
 * Pops the top entry of the hosting activity's support fragment back stack on each click.
 */
package com.netease.idate.login.view;

import android.view.View;

class PopBackStackClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    PopBackStackClickListener(LoginFragment fg) {
        this.fragment = fg;
    }

    public void onClick(View v) {
        this.fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
