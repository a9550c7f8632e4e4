/*
 * Turns the account field's text into address suggestions after every edit. It rebuilds the
 * adapter's list from the part before "@" and the emailDomains entries that match the part after
 * it. It then sizes the drop-down and shows or hides it.
 */
package com.netease.idate.login.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;

import com.netease.date.R;

class EmailSuggestWatcher implements TextWatcher {
    final LoginFragment fragment;

    EmailSuggestWatcher(LoginFragment fg) {
        this.fragment = fg;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String curTxt = s.toString();
        int index = curTxt.indexOf("@");
        this.fragment.accountAdapter.accountList.clear();
        if (curTxt.length() > 0) {
            // index > 0 demands at least one character before "@". For "@x" the list stays empty,
            // yet the drop-down below is still shown because the text contains "@".
            if (curTxt.contains("@") && index > 0) {
                String domain = curTxt.substring(index + 1, curTxt.length());
                String prefix = curTxt.substring(0, index);
                for (int i = 0; i < this.fragment.emailDomains.length; i++) {
                    // Example: "abc@" has an empty domain, so all eight domains are suggested;
                    // "abc@vip" keeps only the three domains that start with "vip".
                    if (TextUtils.isEmpty(domain)) {
                        this.fragment.accountAdapter.accountList.add(prefix + "@" + this.fragment.emailDomains[i]);
                    } else if (this.fragment.emailDomains[i].startsWith(domain)) {
                        this.fragment.accountAdapter.accountList.add(prefix + "@" + this.fragment.emailDomains[i]);
                    }
                }
            }
        }

        this.fragment.accountAdapter.notifyDataSetChanged();

        if (curTxt.contains("@")) {
            // More than six suggestions get a fixed 240dp-tall list, so "abc@" with eight entries
            // scrolls; six or fewer wrap their content.
            if (this.fragment.accountAdapter.accountList.size() > 6) {
                this.fragment.accountInput.setDropDownHeight(this.fragment.getResources().getDimensionPixelSize(R.dimen.dimen_240dp));
            } else {
                this.fragment.accountInput.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // The drop-down is only shown while the activity's window is active.
            if (this.fragment.activity.getWindow().isActive()) {
                this.fragment.accountInput.showDropDown();
            }
        } else {
            this.fragment.accountInput.dismissDropDown();
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
