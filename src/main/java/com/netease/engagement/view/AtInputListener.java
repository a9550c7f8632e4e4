package com.netease.engagement.view;

import android.text.Editable;

/**
 * Told when the user types "@" in a text field that can mention users.
 */
public interface AtInputListener {
    void onAtInput(Editable s);
}
