/*
 * Receives the clicked tag view together with its PiaInfo.
 */
package com.netease.engagement.view.pia;

import android.view.View;

import com.netease.service.protocol.meta.PiaInfo;

public interface OnTagClickListener {
    public void onTagClick(View tagView, PiaInfo piaInfo);
}
