/*
 * Loads couple-ranking pages and passes them to a CpRankView. Page 1 replaces the stored list. A
 * later page is appended to the list held so far, and the merged result is kept in the newest page
 * object. onStart and onStop do nothing.
 */
package com.netease.idate.rank.presenter;

import com.netease.idate.api.IdateApi;
import com.netease.idate.rank.contract.CpRankView;
import com.netease.idate.rank.contract.RankPresenter;
import com.netease.idate.rank.model.meta.CPRankListInfo;
import com.netease.idate.rank.model.meta.CpUserInfo;

import java.util.ArrayList;
import java.util.List;

public class CpRankPresenter implements RankPresenter {

    private CpRankView view;
    private CPRankListInfo cpRankListInfo;

    public CpRankPresenter(CpRankView view) {
        super();
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void loadCpRank(int sex, int index) {
        // The callback carries the page index so that handleResult can tell a first load from a
        // later page.
        IdateApi.getInstance().getCpRankList(8, index, sex, new CpRankCallback(this, index));
        view.onRequestStart();
    }


    /**
     * For example, if page 1 returned 8 couples and page 2 returns 8 more, the stored list holds
     * 16 in page 2's order after page 1.
     */
    void handleResult(int index, CPRankListInfo cpRankListInfo) {
        view.onFinish();
        // On page 1 a null result clears the stored list.
        if(index == 1) {
            this.cpRankListInfo = cpRankListInfo;
        } else if (cpRankListInfo != null) {
            // later pages are appended to the list loaded so far
            List<CpUserInfo> cpUserList;
            if(this.cpRankListInfo != null && this.cpRankListInfo.getCpRankList() != null) {
                cpUserList = this.cpRankListInfo.getCpRankList();
            } else {
                cpUserList = new ArrayList<CpUserInfo>();
            }
            // The newest page object becomes the stored one, so its other fields replace the older
            // page's fields while its list is swapped for the merged one.
            this.cpRankListInfo = cpRankListInfo;

            if (cpRankListInfo.getCpRankList() != null) {
                cpUserList.addAll(cpRankListInfo.getCpRankList());
            }
            this.cpRankListInfo.setCpRankList(cpUserList);
        }
        // The view receives the argument. On a later page it is the merged object, and on a failed
        // later page it is null while the stored list stays as it was.
        view.showCpRankList(cpRankListInfo);
    }
}
