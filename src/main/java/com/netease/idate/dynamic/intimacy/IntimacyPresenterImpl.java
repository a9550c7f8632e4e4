/*
 * Holds the friend list behind IntimacyFragment and the edit-mode state for hiding dynamics. Pages
 * of 20 arrive through FriendsLoadCallback into friends. Entering edit mode copies the friends
 * whose dynamic is shown into visibleFriends, and selections are positions in that copy.
 * deleteSelected sends the selected uids in one request that DeleteCallback completes, and
 * deleteFriend shows one friend's dynamic again through ShowStatusCallback. The active flag, set
 * by onStart and cleared by onStop, is what each callback's isAlive reports.
 */
package com.netease.idate.dynamic.intimacy;

import com.netease.date.R;
import com.netease.idate.api.IdateApi;
import com.netease.idate.api.UrlUtils;
import com.netease.idate.dynamic.intimacy.model.DynamicFriendInfoVO;
import com.netease.idate.dynamic.intimacy.model.DynamicFriendWrapper;
import com.netease.idate.event.FriendDynamicChangedEvent;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IntimacyPresenterImpl implements IntimacyPresenter {

    IntimacyView view;

    private List<DynamicFriendInfoVO> friends = new ArrayList<>();
    List<DynamicFriendInfoVO> visibleFriends = new ArrayList<>();
    Set<Integer> selectedPositions = new HashSet<>(); // keep only visible data selections

    /**
     * Total reported by the server; it is zero until the first reply, so hasMoreData is false
     * before then.
     */
    private int totalCount;
    private int page = 1;

    private boolean editing = false;

    boolean active = true;

    public IntimacyPresenterImpl(IntimacyView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        active = true;
    }

    @Override
    public void onStop() {
        active = false;
    }

    @Override
    public void refresh() {
        page = 1;
        view.onRequestStart();
        requestPage(page);
    }

    @Override
    public void loadMore() {
        if (hasMoreData()) {
            // Pre-increment: with page at 2, this requests page 3 and page stays at 3 whatever the
            // reply.
            requestPage(++page);
        }
    }

    private void requestPage(int page) {
        // Page size is 20; the callback keeps the page number so a reply can tell page 1 from
        // later ones.
        IdateApi.getInstance().getDynamicFriends(page, 20, new FriendsLoadCallback(this, page));
    }

    @Override
    public boolean isEditing() {
        return editing;
    }

    @Override
    public int getSelectedCount() {
        return isEditing() ? visibleFriends.size() : friends.size();
    }

    /**
     * Both directions drop any selection. Entering edit mode rebuilds visibleFriends from the
     * friends currently shown and disables the delete button, since updateSelectionUi then sees an
     * empty selection.
     */
    @Override
    public void toggleEditMode() {
        // toggle the edit state
        editing = !editing;
        // reset the states
        visibleFriends.clear();
        selectedPositions.clear();
        if (editing) {
            // init the data
            for (DynamicFriendInfoVO friend : friends) {
                if (friend.isDynamicShowStatus()) {
                    visibleFriends.add(friend);
                }
            }
            updateSelectionUi();
        }
        // update action button
        updateActionButton(false);
        // update pages
        view.showFriends(this);
        // update header
        view.setEditMode(!editing);
    }


    /**
     * Example: totalCount 45 with 40 loaded gives true; once the third page brings 45, it gives
     * false.
     */
    @Override
    public boolean hasMoreData() {
        return totalCount > friends.size();
    }

    /**
     * Positions refer to visibleFriends while editing and to friends otherwise; out-of-range
     * positions give null.
     */
    @Override
    public DynamicFriendInfoVO getFriend(int position) {
        if (isEditing()) {
            if (position >= 0 && position < visibleFriends.size()) {
                return visibleFriends.get(position);
            }
        } else if (position >= 0 && position < friends.size()) {
            return friends.get(position);
        }
        return null;
    }

    @Override
    public void selectItem(int position) {
        if (position >= 0 && position < visibleFriends.size()) {
            selectedPositions.add(position);
        }
        updateSelectionUi();
    }

    @Override
    public void unselectItem(int position) {
        selectedPositions.remove(position);
        updateSelectionUi();
    }

    @Override
    public boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }

    @Override
    public void deleteFriend(int position) {
        // Shows this friend's dynamic again; on success ShowStatusCallback sets the friend's
        // status to shown.
        if (position >= 0 && position < friends.size()) {
            if (getFriend(position) != null) {
                view.onRequestStart();
                DynamicFriendInfoVO vo = getFriend(position);
                IdateApi.getInstance().showFriendDynamic(String.valueOf(vo.getUid()), new ShowStatusCallback(this, vo));
            }
        }
    }

    @Override
    public void deleteSelected() {
        if (selectedPositions.isEmpty()) {
            // do nothing if none selected
            return;
        }
        view.onRequestStart();
        // The uid array is sized to the selection, and positions are read from visibleFriends in
        // the set's iteration order rather than index order.
        long uidList[] = new long[selectedPositions.size()];
        int uidCnt = 0;
        for (int position : selectedPositions) {
            // better if keep the uid list
            uidList[uidCnt++] = visibleFriends.get(position).getUid();
        }
        IdateApi.getInstance().hideFriendsDynamic(UrlUtils.joinLongs(uidList), new DeleteCallback(this));
    }

    /**
     * Notifies listeners that a friend's dynamic visibility changed.
     */
    final void postDynamicEvent() {
        EventBus.getDefault().post(new FriendDynamicChangedEvent());
    }

    final void dismissLoadingIfFirst(int page) {
        // Only page 1 is started with onRequestStart, in refresh, so only its reply closes the
        // loading dialog.
        if (page == 1) {
            view.onFinish();
        }
    }

    protected void onFriendsLoaded(int page, DynamicFriendWrapper data) {
        // never be null
        if (friends == null) {
            friends = new ArrayList<>();
        }
        if (page == 1) {
            // need to clear the data
            friends.clear();
        }

        // dismiss the first page
        dismissLoadingIfFirst(page);

        if (data != null) {
            totalCount = data.getTotalCount();
            if (data.getList() != null) {
                // append the list
                friends.addAll(data.getList());
            }
        }
        view.showFriends(this);
        // update action button
        updateActionButton(false);
    }

    private void updateSelectionUi() {
        // update UI
        view.setDeleteEnabled(!selectedPositions.isEmpty());
    }

    /**
     * 是否所有都关闭了动态
     */
    private boolean allHidden() {
        for (DynamicFriendInfoVO friend : friends) {
            if (friend.isDynamicShowStatus()) {
                return false;
            }
        }
        return true;
    }

    void updateActionButton(boolean override) {
        // The right button shows when override is set or any friend still has a shown dynamic; an
        // empty list counts as all hidden. ShowStatusCallback passes true after showing one friend
        // again.
        view.showConfirmTip(override || !allHidden(), editing ? R.string.cancel : R.string.hide);
    }

}
