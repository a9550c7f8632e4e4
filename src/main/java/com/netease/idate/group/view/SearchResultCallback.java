/*
 * Receives one page of searchUsers results for GroupMemberSearchFragment. Valid data becomes
 * GlobalSearch rows appended to the adapter, and pageNo moves on or is set to 0 on the last page.
 * Rows whose uid is already picked or preset get state 2. Errors stop paging and show a load error
 * only while nothing is listed.
 */
package com.netease.idate.group.view;

import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.protocol.meta.GlobalSearch;
import com.netease.service.protocol.meta.SearchListInfo;
import com.netease.service.protocol.meta.SearchUserInfo;
import com.netease.service.protocol.meta.SmallPortraitInfo;

import java.util.ArrayList;

class SearchResultCallback extends CheckedCallback<SearchListInfo> {
    private final GroupMemberSearchFragment outer;

    SearchResultCallback(GroupMemberSearchFragment inner, android.support.v4.app.Fragment fragment) {
        super(fragment);
        this.outer = inner;
    }

    @Override
    protected boolean isValid(SearchListInfo searchListInfo) {
        return checkResult(searchListInfo);
    }

    @Override
    protected void onValidData(int code, String message, SearchListInfo object) {
        showResults(code, message, object);
    }

    /**
     * Data counts as valid only when it and its search list are both non-null.
     */
    protected boolean checkResult(SearchListInfo data) {
        return null != data && null != data.getSearchList();
    }

    protected void showResults( int code, String message, SearchListInfo data) {
        // 显示查询到的数据
        int totalPage = 0;
        if (data != null && data.getSearchList() != null) {
            // 计算总页数
            totalPage =
                    (int) Math
                            .ceil(1.0f * data.getTotalCount()
                                    / data.getCount());

            // Before the last page, count is cut to the rows actually returned, so the short-page
            // test below cannot end paging early. On page 3 of 3 with 5 rows, count stays 20, 5 <
            // 20, hasMore goes false and pageNo becomes 0.
            if (outer.pageNo < totalPage) {
                data.setCount(data.getSearchList().size());
            }
        }

        // 关闭loading
        outer.dismissLoadingDialog();
        // 从返回值中获取result
        ArrayList<GlobalSearch> results = new ArrayList<GlobalSearch>();
        if (null != data && null != data.getSearchList()) {
            for (int i = 0; i < data.getSearchList().size(); i++) {
                // Each server row becomes a fresh SmallPortraitInfo carrying only vip, uid, nick,
                // crown id, 192 portrait and sex.
                GlobalSearch gs = new GlobalSearch();
                SearchUserInfo info = data.getSearchList().get(i);
                SmallPortraitInfo vo = new SmallPortraitInfo();
                vo.setIsVip(info.isVip());
                vo.setUid(info.getUid());
                vo.setNick(info.getNick());
                vo.setCrownId(info.getCrownId());
                vo.setPortraitUrl192(info.getPortraitUrl192());
                vo.setSex(info.getSex());
                gs.setSmallPortraitInfo(vo);
                results.add(gs);
            }
        }
        // 加入到adapter中
        outer.adapter.addMembers(results);

        // Emptiness is checked on the whole adapter, not on this page, so an empty later page does
        // not raise the empty dialog.
        if (outer.adapter.getCount() <= 0) {
            outer.listView.showNoContent();
            outer.showEmptyDialog();
        } else if (data.getSearchList().size() < data.getCount()) {
            // 没有更多
            outer.listView.setHasMore(false);
            outer.pageNo = 0;
        } else {
            // A full page moves on: page 1 with 20 of 45 rows keeps count 20, 20 < 20 is false,
            // and pageNo becomes 2.
            outer.pageNo++;
            // listview是否有更多
            outer.listView.setHasMore(true);
        }

        // 标注已经选中的成员，并且刷新一下
        ArrayList<GlobalSearch> selectedResults = outer.adapter.getMembers();
        boolean refresh = false;

        // State 2 goes to rows whose uid is in the picker's shared selectedUids or in the search's
        // uids. The uids check sits inside this block, so it runs only while selectedUids is
        // non-null.
        if(SelectPeopleFragment.selectedUids != null && selectedResults != null){
            for(int i = 0 ; i < SelectPeopleFragment.selectedUids.size() ; i++){
                for(int j =0 ; j < selectedResults.size(); j++){
                    if(SelectPeopleFragment.selectedUids.get(i).longValue() == selectedResults.get(j).getSmallPortraitInfo().getUid()){
                        selectedResults.get(j).setState(2);
                        refresh = true;
                    }
                }
            }
            if(outer.uids != null && selectedResults != null){
                for(int i = 0; i < selectedResults.size(); i++){
                    for(int j = 0 ; j < outer.uids.size(); j++){
                        if(outer.uids.get(j).longValue() == selectedResults.get(i).getSmallPortraitInfo().getUid()){
                            selectedResults.get(i).setState(2);
                            refresh = true;
                        }
                    }
                }
            }

            // The adapter is redrawn only when at least one row was marked.
            if(refresh){
                outer.adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    protected void onError(int code, String message) {
        // 关闭loading
        outer.dismissLoadingDialog();
        outer.showToastText(message);
        outer.listView.setHasMore(false);

        // Rows from earlier pages stay visible; the error view replaces the list only when it is
        // empty.
        if (outer.adapter.getCount() <= 0) {
            if (code == 8193) {
                // 显示联网
                outer.listView.showLoadError();
            } else {
                outer.listView.showLoadError();
            }
        }
    }


}
