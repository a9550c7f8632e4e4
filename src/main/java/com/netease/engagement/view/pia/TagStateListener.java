/*
 * Reports which tag was selected and changes in tag visibility.
 */
package com.netease.engagement.view.pia;

import com.netease.service.protocol.meta.PiaInfo;

public interface TagStateListener {

    void onTagSelected(PiaInfo piaInfo);

    void onVisibilityChanged(boolean visible);
}
