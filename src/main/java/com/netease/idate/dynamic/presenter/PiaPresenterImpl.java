/*
 * Sends pia requests for a PiaView: the first constructor loads a post's detail and the second
 * sends a choice reply. Later calls send a pia or delete several at once. Each request except
 * deletePias opens the view's loading with onRequestStart, and each reply goes to its own callback
 * class, which calls back into view. A non-empty qa_id passed to replyPia is kept in content and
 * sent with every later sendPia.
 */
package com.netease.idate.dynamic.presenter;

import android.text.TextUtils;

import com.netease.idate.api.IdateApi;
import com.netease.idate.api.UrlUtils;
import com.netease.idate.dynamic.pia.PiaPresenter;
import com.netease.idate.dynamic.pia.PiaView;
import com.netease.service.protocol.meta.PiaInfo;

import java.util.List;

public class PiaPresenterImpl implements PiaPresenter {
    private long piaId;

    private long uid;

    private String content = "";

    PiaView view;

    public PiaPresenterImpl(long uid, long piaId, PiaView view) {
        this.view = view;
        this.uid = uid;
        this.piaId = piaId;
        // Requests start during construction, so the view must already accept onRequestStart and
        // results.
        onStart();
        loadDynamicDetail(piaId);
    }

    public PiaPresenterImpl(String qaId, int choice, PiaView view) {
        // qa_id
        this.view = view;
        onStart();
        replyPia(choice, qaId);
    }

    public void replyPia(int choice, String qa_id) {
        if (!TextUtils.isEmpty(qa_id)) {
            content = qa_id;
        }
        view.onRequestStart();
        IdateApi.getInstance().getChoicePia(choice, qa_id, new PiaChoiceCallback(this));
    }

    public void loadDynamicDetail(long postId) {
        view.onRequestStart();
        // The post id and the stored uid go into the detail request; uid is zero when the choice
        // constructor was used.
        IdateApi.getInstance().getDynamicDetail(postId, "", uid, new Long(-1), "", new DetailCallback(this));
    }

    public void sendPia(PiaInfo pia, long resultId) {
        view.onRequestStart();
        IdateApi.getInstance().sendPia(pia.content, pia.direction, pia.x, pia.y, pia.uid, resultId, content, pia.photoName,
                pia.type, pia.replyId, new SendPiaCallback(this, pia));

    }

    public void deletePias(List<PiaInfo> piaInfoList) {
        // A null list sends nothing, but an empty list still calls deletePia.
        if (piaInfoList == null) {
            return;
        }
        // Ids keep the list's order before UrlUtils.joinLongs makes one string for a single
        // deletePia request.
        long ids[] = new long[piaInfoList.size()];
        int size = piaInfoList.size();
        for (int cnt = 0; cnt < size; cnt++) {
            ids[cnt] = piaInfoList.get(cnt).id;
        }
        String str = UrlUtils.joinLongs(ids);
        IdateApi.getInstance().deletePia(str, new BatchDeleteCallback(this));
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

}
