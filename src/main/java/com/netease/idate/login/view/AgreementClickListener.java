/*
 * Click handler that hands a tap to the registration page's openAgreement, which opens the user
 * policy page in the in-app web screen.
 */
package com.netease.idate.login.view;

import android.view.View;

class AgreementClickListener implements View.OnClickListener {
        final RegisterEntranceFragment fragment;

        AgreementClickListener(RegisterEntranceFragment fragment) {
            this.fragment=fragment;
        }

        @Override
        public void onClick(View v) {
            this.fragment.openAgreement();
        }

    }
