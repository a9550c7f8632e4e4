/*
 * Drives the user profile screen: it starts requests for user detail, photo pages, block and
 * unblock, gifts and a voice download, each with a callback that reports to the ProfileView
 * through the package-visible view field. The constructor registers a protocol callback and
 * subscribes to EventBus, and onStop undoes both, while onStart does nothing. Alias, admirer and
 * private-data events refetch the detail for the stored userId, praise events are passed on, and
 * CodeValue events other than 304 show their text. loading and page are shared with
 * PhotoPageCallback so that only one photo request runs at a time.
 */
package com.netease.idate.profile.presenter;

import com.netease.common.download.DownloadManager;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.lifecycle.LifecycleAware;
import com.netease.idate.model.AdmirerHolder;
import com.netease.idate.model.CodeValue;
import com.netease.idate.model.PraiseState;
import com.netease.idate.model.SetAliasHolder;
import com.netease.idate.model.UserPrivateHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.profile.ProfileView;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ResultCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserProfilePresenter implements LifecycleAware {

    /**
     * Only the event handlers that reload details use this; the request methods take their own id.
     */
    private long userId;
    boolean loading;// 正在获取图片列表
    /**
     * Starts at 1, so the first loadPhotos asks for page 2; PhotoPageCallback adds one after each
     * success.
     */
    int page = 1;
    ProfileView view;
    private ResultCallback protocolListener = new LoopBackCallback(this);
    private int requestId;

    public UserProfilePresenter(ProfileView view, long userId) {
        this.view = view;
        this.userId = userId;
        // Registration here pairs with removal in onStop; since onStart does nothing, a presenter
        // reused after onStop stays unregistered.
        ProtocolManager.getInstance().addCallback(protocolListener);
        EventBus.getDefault().register(this);
    }

    /**
     * Blocks with request type 0; the result reaches the view through onFollowResult.
     */
    public void blockUser(long userId) {
        // 加载关注状态
        IdateApi.getInstance().blockUser(new ProfileLoadCallback(this, 0, userId));
    }

    public void unblockUser(long userId) {
        // Unblocks with request type 1, reported the same way as blockUser.
        IdateApi.getInstance().blockUser(new ProfileRefreshCallback(this, 1, userId));
    }

    public void loadUserInfo(long userId) {
        fetchUserDetail(userId);
    }

    private void fetchUserDetail(long userId) {
        IdateApi api = IdateApi.getInstance();
        api.getUserInfoDetail(userId, new UserDetailCallback(this));
    }

    public void sendGift(String toWhichUserId, String giftId) {
        IdateApi.getInstance().sendGift(toWhichUserId, giftId, null, 1, null,
                new GiftSentCallback(this, 1, giftId));
    }

    public void startSessionRequest(String sessionId) {
        // 发送loopback
        requestId = ProtocolManager.getInstance().download(sessionId);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        ProtocolManager.getInstance().removeCallback(protocolListener);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PraiseState event) {
        // Both branches pass -1 for the first two arguments and the event result; only the last
        // flag differs, following isPraised.
        if (event.isPraised()) {
            if (this.view != null) {
                view.onPraiseResult(-1, -1, event.getResult(), true);
            }
        } else {
            if (this.view != null) {
                view.onPraiseResult(-1, -1, event.getResult(), false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPrivateHolder event) {
        // 重新加载userdetail
        fetchUserDetail(userId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodeValue event) {
        if (event.getCode() != 304) {
            view.onError(event.getText());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetUserAliasEvent(SetAliasHolder event) {
        // 设置成功，重新加载userdetail 才能起作用
        fetchUserDetail(userId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdmirerUserEvent(AdmirerHolder event) {
        // 重新加载userdetail 才能起作用
        fetchUserDetail(userId);
    }

    public void loadPhotos(int photoType, long uid, int albumId, boolean hotLink) {
        // 如果正在加载，则直接返回
        if (loading) {
            return;
        }

        // Each page asks for 15 photos, the same argument position PhotoPresenter fills with its
        // pageSize.
        IdateApi.getInstance().getPersonPhotos(uid, photoType, page + 1, albumId, 15, hotLink,
                new PhotoPageCallback(this));
        loading = true;
    }

    /**
     * Downloads the voice introduction into the cache; the view shows loading until it is done.
     */
    public void prepareVoice(String url) {
        view.onRefresh();
        DownloadManager.getInstance().start(url, null, null, new VoicePrepareCallback(this));
    }
}
