/*
 * Hooks for entering delete mode, cancelling it, and removing tags.
 */
package com.netease.engagement.view.pia;

import com.netease.service.protocol.meta.PiaInfo;

import java.util.List;

public interface TagPanelListener {
    void onAttachView(PiaCanvasView piaCanvasView);

    void onClear();

    void onTagsDeleted(List<PiaInfo> list);
}
