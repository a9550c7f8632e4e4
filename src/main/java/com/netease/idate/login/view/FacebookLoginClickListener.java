/*
 * Starts the outside sign-in of type 7 through the fragment's ExternalLoginManager, then records 7
 * as the fragment's account type.
 */
package com.netease.idate.login.view;

import android.view.View;

class FacebookLoginClickListener  implements  View.OnClickListener {
    private final LoginFragment fragment;

    FacebookLoginClickListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    public void onClick(View v) {
        fragment.externalLoginManager.login(fragment.activity, 7);
        fragment.accountType = 7;
    }
}
