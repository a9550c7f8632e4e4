/*
 * Loads the defender list page by page through IdateApi and merges the pages into one
 * DefenderListinfo. It also tracks the selected angel as a Gson copy kept apart from the list
 * entries. DefenderListCallback feeds responses into onPageLoaded. AngelSetCallback writes
 * selectedAngel and calls setLoading after a change request. Each state change ends with
 * view.setPresenter(this).
 */
package com.netease.idate.setting.presenter;

import com.google.gson.Gson;
import com.netease.idate.api.IdateApi;
import com.netease.idate.setting.contract.AngelPresenter;
import com.netease.idate.setting.contract.AngelView;
import com.netease.service.protocol.meta.AdmirerUserInfo;
import com.netease.service.protocol.meta.DefenderListinfo;

import java.util.ArrayList;
import java.util.List;

public class AngelPresenterImpl implements AngelPresenter {
    AngelView view;
    /**
     * Last page number requested. It is 0 until loadFirstPage sets it to 1, and loadNextPage
     * increments it without checking hasMore.
     */
    private int pageNo = 0;
    private boolean loading;

    /**
     * Merged result of all loaded pages. After each later page it is the newest response object,
     * carrying the combined list.
     */
    private DefenderListinfo listInfo;

    /**
     * A copy, not a list entry, so markAngel's flag changes on the list never reach it.
     * onPageLoaded and AngelSetCallback write it.
     */
    AdmirerUserInfo selectedAngel = null;

    public AngelPresenterImpl(AngelView view) {
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void loadFirstPage() {
        // Numbering starts at 1, and onPageLoaded treats page 1 as a replacement rather than an
        // append.
        pageNo = 1;
        requestPage(pageNo);
    }

    @Override
    public void loadNextPage() {
        ++pageNo;
        requestPage(pageNo);
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setLoading(boolean isLoading) {
        loading = isLoading;
        view.showLoading(loading);
        // Besides showing or hiding the spinner, this hands the presenter back to the view, as
        // every state change here does.
        view.setPresenter(this);
    }

    @Override
    public AdmirerUserInfo getSelectedAngel() {
        return selectedAngel;
    }

    @Override
    public boolean hasMore() {
        // With totalCount 25 and 20 loaded entries, this returns true. With no list it returns
        // false.
        return listInfo != null && listInfo.getList() != null && listInfo.getTotalCount() > listInfo.getList().size();
    }

    @Override
    public List<AdmirerUserInfo> getAngels() {
        // Returns the live merged list, so callers' changes affect it. When nothing is loaded it
        // returns a new empty list.
        return listInfo != null && listInfo.getList() != null ? listInfo.getList() : new ArrayList<>();
    }

    @Override
    public void changeAngel(AdmirerUserInfo adUser) {
        // A null user is sent as a cancel (isCancel 1, adCid 0). Otherwise the request carries the
        // user's uid. The user also goes to AngelSetCallback, which records it on success.
        int isCancel = 0;

        long adCid = 0;
        if (adUser == null) {
            isCancel = 1;
        } else {
            adCid = adUser.getUid();
        }
        IdateApi.getInstance().setAngel(isCancel, adCid, new AngelSetCallback(this, adUser));
    }

    @Override
    public void refreshAngelFlags() {
        if (listInfo != null && listInfo.getList() != null) {
            List<AdmirerUserInfo> list = listInfo.getList();
            // Rebuilds each entry's flag from selectedAngel, for example after a failed change
            // request. A null selection clears every flag.
            AdmirerUserInfo selectedAngel = getSelectedAngel();
            for (int i = 0; i < list.size(); i++) {
                AdmirerUserInfo temp = list.get(i);
                if (selectedAngel == null) {
                    temp.setIsAngel(0);
                } else {
                    if (selectedAngel.getUid() == temp.getUid()) {
                        temp.setIsAngel(1);
                    } else {
                        temp.setIsAngel(0);
                    }
                }
            }
        }
        view.setPresenter(this);
    }

    @Override
    public void markAngel(AdmirerUserInfo angel) {
        if (listInfo != null && listInfo.getList() != null) {
            List<AdmirerUserInfo> list = listInfo.getList();
            for (AdmirerUserInfo user : list) {
                // Flags only the entry whose uid matches and clears all others. A null angel
                // clears every flag. selectedAngel is left unchanged.
                if (angel == null || angel.getUid() != user.getUid()) {
                    user.setIsAngel(0);
                } else {
                    user.setIsAngel(1);
                }
            }
        }

        view.setPresenter(this);
    }

    private void requestPage(int timeStamp) {
        // The page number is both the request argument and the callback's key, which tells
        // onPageLoaded whether to replace or append.
        IdateApi.getInstance().getDefenderList(timeStamp, new DefenderListCallback(this, timeStamp));
    }

    final void onPageLoaded(int timeStamp, DefenderListinfo listinfo) {
        // Runs before the null check, so progress ends even when the response has no data.
        view.onFinish();
        if (listinfo != null) {
            if (timeStamp == 1) {
                // Page 1 replaces everything loaded before.
                listInfo = listinfo;
            } else {
                // With 20 entries held and a page of 20, the merged list has 40 entries. A page
                // whose list is null adds nothing.
                List<AdmirerUserInfo> pageList = listinfo.getList() == null ? new ArrayList<AdmirerUserInfo>() : listinfo.getList();
                List<AdmirerUserInfo> list;
                if (listInfo != null && listInfo.getList() != null) {
                    list = listInfo.getList();
                } else {
                    list = new ArrayList<>();
                }
                list.addAll(pageList);
                // The latest response object is adopted with the merged list, so totalCount and
                // singleswitch come from the newest page.
                listinfo.setList(list);
                listInfo = listinfo;
            }
            // A singleswitch of 1 clears the selection. Otherwise the first entry flagged 1 is
            // copied.
            if (listinfo.getSingleswitch() == 1) {
                selectedAngel = null;
            } else {
                List<AdmirerUserInfo> list = listInfo.getList();
                // If no entry is flagged, selectedAngel keeps its previous value.
                for (int i = 0; list != null && i < list.size(); i++) {
                    AdmirerUserInfo admirerUserInfo = list.get(i);
                    if (admirerUserInfo.getIsAngel() == 1) {
                        // deep copy through JSON
                        Gson gson = new Gson();
                        selectedAngel = gson.fromJson(gson.toJson(list.get(i)), AdmirerUserInfo.class);
                        break;
                    }
                }
            }
            view.setPresenter(this);
        }
    }
}
