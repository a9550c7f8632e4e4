/*
 * Shows one chat conversation, either with a single user or with a group, chosen by the CHAT_TYPE
 * argument. Stored messages reach the screen through a ChatCursorLoader run by the LoaderManager,
 * which feeds a ChatMessageAdapter. Outgoing messages built here get common sender fields and are
 * written to MessageDao and to the chat summary through ChatDbWriter. They are then sent either by
 * ProtocolManager.sendMessage or by IdateApi.sendMessageWithFile, and a batch of images is queued
 * and sent one at a time as send events come back. Shared state includes two static flags (load
 * paused, background locked), MemoryDataCenter keys for the open chat, and EventBus subscriptions
 * that react to results from elsewhere. onCreate reads the arguments and registers callbacks,
 * onCreateView builds the views and controllers, onActivityCreated starts the loader, and
 * onDestroy undoes the registrations.
 */
package com.netease.idate.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.netease.engagement.view.PullListView;
import com.netease.android.util.DisplayUtils;
import com.netease.common.image.util.ImageUtil;
import com.netease.common.log.FileLog;
import com.netease.common.storage.CacheStorage;
import com.netease.date.R;
import com.netease.engagement.b.CacheInfo;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.b.MediaFileManager;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.engagement.common.loader.ChatCursorLoader;
import com.netease.engagement.dialog.ChatDialogController;
import com.netease.engagement.dialog.ChatSkillPanel;
import com.netease.engagement.dialog.DynamicBarHelper;
import com.netease.engagement.dialog.EngagementPopupType;
import com.netease.engagement.dialog.SessionBottomViewHelper;
import com.netease.engagement.dialog.YixinTipController;
import com.netease.engagement.util.NosTokenCache;
import com.netease.engagement.util.PriorityItem;
import com.netease.engagement.util.TouchUtil;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.album.explorer.model.item.SelectedItem;
import com.netease.idate.api.IdateApi;
import com.netease.idate.d.yixinadd.PictureUploader;
import com.netease.idate.chat.adapter.ChatMessageAdapter;
import com.netease.idate.chat.model.meta.BackgroundMsg;
import com.netease.idate.chat.view.widget.MsgTipListener;
import com.netease.idate.chat.view.widget.MsgTipTextView;
import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.XiaoaiUtil;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.common.imageloader.util.BitmapUtil;
import com.netease.idate.model.CodeText;
import com.netease.idate.event.ErrorToastEvent;
import com.netease.idate.event.LoadingFinishedEvent;
import com.netease.idate.model.LuckyPairResultHolder;
import com.netease.idate.model.PayPocketHolder;
import com.netease.idate.model.PictureInfoHolder;
import com.netease.idate.model.PortraitHolder;
import com.netease.idate.model.SendLuckyCardHolder;
import com.netease.idate.event.SendNosMessageEvent;
import com.netease.idate.model.SetAliasHolder;
import com.netease.idate.event.ToastMessageEvent;
import com.netease.idate.event.UnreadCountChangedEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.gift.view.GiftSelectListener;
import com.netease.idate.gift.view.GiftSendTarget;
import com.netease.idate.push.PushNotificationManager;
import com.netease.idate.share.model.ShareEntity;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.db.account.MessageDao;
import com.netease.service.helper.DensityUtils;
import com.netease.service.media.MediaManager;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.AwardInfo;
import com.netease.service.protocol.meta.CardInfo;
import com.netease.service.protocol.meta.ChatItemInfo;
import com.netease.service.protocol.meta.ChatItemUserInfo;
import com.netease.service.protocol.meta.CheckLuckyPairCardResult;
import com.netease.service.protocol.meta.DynamicInfo;
import com.netease.service.protocol.meta.GiftInfo;
import com.netease.service.protocol.meta.GroupInfo;
import com.netease.service.protocol.meta.LuckyPairInfo;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.service.protocol.meta.MsgExtra;
import com.netease.service.protocol.meta.MsgRemarkInfo;
import com.netease.service.protocol.meta.MusicItem;
import com.netease.service.protocol.meta.PayPocket;
import com.netease.service.protocol.meta.PictureInfo;
import com.netease.service.protocol.meta.SendLuckyCard;
import com.netease.service.protocol.meta.SendMsgResult;
import com.netease.service.protocol.meta.SetAliasInfo;
import com.netease.service.protocol.meta.SmallPortraitInfo;
import com.netease.service.stat.StatUtil;
import com.netease.util.FileUtil;
import com.netease.util.MessageUtil;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatSessionFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, ViewSwitcher.ViewFactory, GiftSelectListener {
    /**
     * Packs the private-chat arguments into a Bundle under the same keys that onCreate reads back.
     * CHAT_TYPE 0 goes with the user, dynamic and screenshot entries that onCreate's private
     * branch reads.
     */
    public static ChatSessionFragment newUserInstance(ChatItemUserInfo chatItemUserInfo,
                                                      boolean fromUserInfo,
                                                      boolean fromScreenShot,
                                                      DynamicInfo dynamicInfo,
                                                      boolean uploadMode) {
        ChatSessionFragment sf = new ChatSessionFragment();
        Bundle b = new Bundle();
        b.putSerializable("chat_item_userinfo", chatItemUserInfo);
        b.putBoolean("FROM_USERINFO", fromUserInfo);
        b.putBoolean("CHAT_FROM_SCREEN_SHOT_NOTIFICATION", fromScreenShot);
        b.putParcelable("DYNAMIC_INFO", dynamicInfo);
        b.putInt("CHAT_TYPE", 0);
        b.putBoolean("CHECK_UPLOAD", uploadMode);
        sf.setArguments(b);
        return sf;
    }

    /**
     * Group variant: only the group, CHAT_TYPE 1 and the upload flag are stored, so onCreate falls
     * back to false for the screenshot flag and takes its group branch, which reads group_info.
     */
    public static ChatSessionFragment newGroupInstance(GroupInfo groupInfo, boolean uploadMode) {
        ChatSessionFragment sf = new ChatSessionFragment();
        Bundle b = new Bundle();
        b.putSerializable("group_info", groupInfo);
        b.putInt("CHAT_TYPE", 1);
        b.putBoolean("CHECK_UPLOAD", uploadMode);
        sf.setArguments(b);
        return sf;
    }

    public static boolean isLoadPaused() {
        return sLoadPaused;
    }

    public static void setLoadPaused(boolean loadPaused) {
        ChatSessionFragment.sLoadPaused = loadPaused;
    }

    public static boolean isBackgroundLocked() {
        return sBackgroundLocked;
    }

    public static void setBackgroundLocked(boolean backgroundLocked) {
        ChatSessionFragment.sBackgroundLocked = backgroundLocked;
    }

    /**
     * Static and so shared by every instance. When set, the next onLoadFinished drops the
     * delivered cursor without swapping it in and clears the flag, so one set skips exactly one
     * load. onCreate clears it so a value left by an earlier fragment is not inherited.
     */
    private static boolean sLoadPaused;
    /**
     * Static lock flag read through isBackgroundLocked. While true, sends use sendType 1,
     * dispatchMessage uses media type 3, and the background shows the fire drawable. onCreate
     * loads it per user pair, group chats and attached dynamics force it off, and onDestroy resets
     * it.
     */
    private static boolean sBackgroundLocked;

    /**
     * Hash of the class's simple name, so every instance asks its own LoaderManager for the same
     * loader id, and initLoader reuses a loader already registered under it.
     */
    int loaderId = ChatSessionFragment.class.getSimpleName().hashCode();
    boolean visibleFlag = false;
    /**
     * Starts at -1 and is raised by each send and by each loader creation that is not a jump to a
     * selection. The current value is handed to ChatCursorLoader, so the first onCreateLoader
     * passes 0.
     */
    long msgSequence = -1;
    /**
     * Lets onStart skip chatController.onRestart on the fragment's first start and call it on
     * every later start.
     */
    private boolean firstStart = true;
    public long myUid;
    public int mySex;
    public String myPortraitUrl;
    public int chatType;
    public long otherUid;
    public long groupId;
    public int otherSex;
    public ChatItemUserInfo chatUser;
    public GroupInfo groupInfo;
    MsgTipTextView newMsgTip;
    MsgTipTextView historyMsgTip;
    MsgTipTextView intimacyTip;
    int intimacyTipHeight;
    int intimacyCount;
    ChatMessageAdapter chatAdapter;
    PullListView messageList;
    ImageSwitcher backgroundSwitcher;
    LinearLayout xiaoaiSubmenus;
    CustomActionBarView actionBarView;
    public PictureUploader pictureUploader;
    public SessionBottomViewHelper emoticonPanel;
    public DynamicBarHelper dynamicController;
    public YixinTipController tipsController;
    public ChatSkillPanel skillPanel;
    private LinearLayout stubLayout;
    private TextView uploadCountText;
    public ChatDialogController chatController;
    boolean isBlocked;
    public int pendingMode;
    public int verifyState;
    boolean pendingFlag;
    boolean hasDynamic;
    boolean reloadFlag;
    String nickAlias;
    private Context activity;
    private int unreadBadgeCount;
    public int scrollTarget;
    boolean jumpToSelection;
    MsgTipListener msgTextListener = new ChatHelpClickListener(this);
    private ResultCallback sessionListener = new ChatLoopBackHandler(this);
    /**
     * Insertion-ordered map of images saved to the database but not yet sent, keyed by their URI
     * or URL. sendNextPending takes entries in the order they were put, and a repeated key
     * replaces the earlier message while keeping its original position.
     */
    private LinkedHashMap<String, MessageInfo> pendingImages = new LinkedHashMap<>();
    /**
     * Despite the name, it holds the time values of selected messages. In a private chat, messages
     * sent by this account go here and all others go to selectedGroupUids; group chats use only
     * selectedGroupUids.
     */
    List<Long> selectedUids = new ArrayList<>();
    List<Long> selectedGroupUids = new ArrayList<>();
    private boolean skipNextTouch;
    public RelativeLayout rootView;
    CardInfo cardInfo;
    private CircleInfo pendingCircle;
    private ShareEntity pendingShare;
    boolean viewVisible;
    private int pendingOffset;
    private boolean newMessageFlag;
    // 未读条数
    int unreadCount;
    /**
     * lastReadTime and latestTime feed updateNewMessageTip, which formats their difference.
     * onLoadFinished sets lastReadTime to latestTime whenever the list ends scrolled to its last
     * row.
     */
    long lastReadTime;
    long latestTime;
    private boolean historyLoaded;
    private ChatItemInfo draftInfo;
    public int selectedCount;
    public String draftText;
    public long selectedTime;
    public MessageInfo pendingMessage;
    public boolean uploadMode;
    public boolean fromUserInfo;
    public boolean fromScreenShot;
    public int requestCode;
    ChatCursorLoader cursorLoader;
    /**
     * Hears pulled and pushed messages: the chat's dialog controller, once the view is built.
     */
    ChatSessionCallback sessionCallback;
    /**
     * Messages taken from the last pull.
     */
    int loadedCount;
    /**
     * The peer's state as the last pull or push told it.
     */
    int dnd;
    boolean isBlack;
    boolean canSetAlias;
    boolean hasStared;
    public int certStatus;
    public String certStatusTips;
    /** Set while a fire screen over the chat may report its message opened (loopback 10). */
    public boolean receiveWhilePaused;
    /**
     * Set once the server closed this conversation.
     */
    boolean closing;
    /**
     * Takes the left action bar button while it has something to close; none by default.
     */
    ChatMenuController menuController;
    Object menuTarget;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        FileLog.logVerbose("LIFECYCLE", "FragmentSession onCreate");
        // The protocol callback and the EventBus registration are made here and removed in
        // onDestroy, so they stay live for the whole fragment lifetime, including times when the
        // view is destroyed.
        ProtocolManager.getInstance().addCallback(sessionListener);
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        myUid = AccountManager.getInstance().getUid();
        mySex = AccountManager.getInstance().getSex();
        fromScreenShot = args.getBoolean("CHAT_FROM_SCREEN_SHOT_NOTIFICATION", false);
        chatType = args.getInt("CHAT_TYPE", 0);
        // The circle and share entries come from the host activity's intent, not from the fragment
        // arguments. flushPendingShares sends each one once and then nulls it.
        pendingCircle = (CircleInfo) getActivity().getIntent().getSerializableExtra("CircleInfo");
        pendingShare = (ShareEntity) getActivity().getIntent().getSerializableExtra("SHARE_INFO");
        if (isPrivateChat()) {
            chatUser = (ChatItemUserInfo) args.getSerializable("chat_item_userinfo");
            // A private chat requires the user argument, because getUid is called on it without a
            // null check.
            otherUid = chatUser.getUid();
            fromUserInfo = args.getBoolean("FROM_USERINFO", false);
            DynamicInfo dynamicInfo = (DynamicInfo) args.getParcelable("DYNAMIC_INFO");
            // When no dynamic was passed in the arguments, a share of type 4 supplies one. This is
            // the same share type that sendSharedContent turns into message type 24.
            if (dynamicInfo == null && pendingShare != null && pendingShare.getShareType() == 4) {
                dynamicInfo = (DynamicInfo) pendingShare.getData();
            }

            // The stored lock state is keyed by this account and the peer, so each conversation
            // keeps its own setting.
            setBackgroundLocked(AppSettings.isBackgroundLocked(getActivity(), myUid, otherUid));

            // An attached dynamic turns the lock off both for this session and in the stored
            // per-pair setting, and creates the bar helper whose JSON is later attached to text
            // and voice messages.
            if (dynamicInfo != null) {
                setBackgroundLocked(false);
                AppSettings.setBackgroundLocked(getActivity(), myUid, otherUid, false);
                dynamicController = new DynamicBarHelper(dynamicInfo);
            }

            otherSex = chatUser.getSex();
            // isBlocked comes from XiaoaiUtil.isXiaoai for the peer. When it is true,
            // bindMessageViews builds the picture uploader and the stub menus instead of the
            // emoticon panel, and setupActionBar hides the right button.
            isBlocked = XiaoaiUtil.isXiaoai(otherUid);
            publishChatState();
            // queryDraft caches the chat summary row in draftInfo, which getDraftText later uses,
            // and returns that row's unread count, or 0 when no row exists. Private chats pass -1
            // as the group id, and group chats pass -1 as the uid.
            unreadCount = queryDraft(otherUid, -1, chatType);
        } else {
            setBackgroundLocked(false);
            groupInfo = (GroupInfo) args.getSerializable("group_info");
            groupId = groupInfo.getId();
            unreadCount = queryDraft(-1, groupId, chatType);
        }

        setLoadPaused(false);
        uploadMode = args.getBoolean("CHECK_UPLOAD");

        // The stored sticker sync tag is parsed as a long before the request, so a non-numeric tag
        // throws NumberFormatException here. The callback receives this fragment twice, once as
        // the fragment and once as a second argument.
        IdateApi.getInstance().getCustomStickers(Long.parseLong(AppSettings.getStickerSyncTag()), new CustomStickerCallback(this, this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays true from view creation until onDestroyView sets it false.
        viewVisible = true;
        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_private_session, container, false);
        bindMessageViews(rootView);
        // Restoring runs after bindMessageViews has created the helpers. In the blocked layout
        // only pictureUploader exists, in the normal layout only emoticonPanel exists, and in
        // upload mode neither exists; the null checks cover each case.
        if (savedInstanceState != null) {
            if (emoticonPanel != null) {
                emoticonPanel.restoreState(savedInstanceState);
            }
            if (pictureUploader != null) {
                pictureUploader.restoreState(savedInstanceState);
            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The action bar comes from the host activity, so it is set up here rather than in
        // onCreateView. The loader then starts, and the session is marked read with the ids that
        // onCreate set.
        setupActionBar();
        initLoader();
        updateChatDb();
    }

    private void updateChatDb() {
        // Exactly one of otherUid and groupId is filled in by onCreate; the other keeps its
        // default of 0, and chatType tells the writer which one applies.
        ChatDbWriter.markSessionRead(otherUid, groupId, chatType);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (emoticonPanel != null) {
            emoticonPanel.saveState(outState);
        }
        if (pictureUploader != null) {
            pictureUploader.saveState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first start only clears the flag. Every later start calls onRestart before onStart,
        // so the controller sees the restart first.
        if (firstStart) {
            firstStart = false;
        } else if (chatController != null) {
            chatController.onRestart();
        }
        visibleFlag = true;
        if (chatController != null) {
            chatController.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPrivateChat()) {
            // Publishes the open chat's id under one shared key: the peer uid for a private chat,
            // or the group id for a group chat. onStop removes the key. Group chats also clear
            // their group notification before the general notification is cancelled.
            MemoryDataCenter.getInstance().putValue("current_chat_userid", Long.valueOf(otherUid));
        } else {
            MemoryDataCenter.getInstance().putValue("current_chat_userid", Long.valueOf(groupId));
            PushNotificationManager manager = PushNotificationManager.getInstance(EngagementApp.getAppContext());
            manager.cancelGroupNotification();
        }

        PushNotificationManager.getInstance(EngagementApp.getAppContext()).cancelNotification();

        if (chatAdapter != null) {
            chatAdapter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (chatAdapter != null) {
            chatAdapter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MemoryDataCenter.getInstance().removeValue("current_chat_userid");
        visibleFlag = false;
        // chatController is used without a null check. initChatController runs during every
        // onCreateView, so this relies on the view having been created.
        chatController.onStop();
    }

    @Override
    public void onDestroyView() {
        viewVisible = false;
        if (emoticonPanel != null) {
            // The stored input mode is the inverse of isVoiceMode: voice mode saves false and text
            // mode saves true.
            if (emoticonPanel.isVoiceMode) {
                AppSettings.setInputMode(getActivity(), myUid, false);
            } else {
                AppSettings.setInputMode(getActivity(), myUid, true);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Teardown undoes onCreate: both listeners are removed, playback stops, adapter data and
        // helpers are released, the selected gift is cleared, and the loader is released before
        // MessageDao is told the session closed.
        super.onDestroy();
        if (chatAdapter != null) {
            chatAdapter.clearViewHolders();
        }
        if (isPrivateChat()) {
            MemoryDataCenter.getInstance().removeValue("current_chat_other_profile");
            MemoryDataCenter.getInstance().removeValue("current_chat_other_nick");
        }
        ProtocolManager.getInstance().removeCallback(sessionListener);
        EventBus.getDefault().unregister(this);
        MediaManager.getInstance().stop();
        if (chatAdapter != null) {
            chatAdapter.clearMessages();
        }
        if (tipsController != null) {
            tipsController.dismiss();
        }
        if (pictureUploader != null) {
            pictureUploader.onDestroy();
        }
        GiftImageLoader.setSelectedGift((GiftInfo) null);
        if (cursorLoader != null) {
            cursorLoader.release();
        }

        MessageDao.onSessionClosed(otherUid, groupId, chatType);

        if (emoticonPanel != null) {
            emoticonPanel.stopEmoticon();
        }
        // Resets the static lock so the next chat fragment starts unlocked until its own onCreate
        // reads the stored setting.
        setBackgroundLocked(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. The request code is stored for onSendNOSMessageEvent. When an
        // avatar picker is active it takes the result, and super is not called in that branch.
        if (resultCode == Activity.RESULT_OK) {
            this.requestCode = requestCode;
            if (chatController != null && chatController.avatarPicker != null) {
                chatController.avatarPicker.onActivityResult(requestCode, resultCode, data);
            } else {
                if (isBlocked) {
                    if (pictureUploader != null) {
                        pictureUploader.onActivityResult(requestCode, resultCode, data);
                    }
                } else if (emoticonPanel != null) {
                    emoticonPanel.onActivityResult(requestCode, resultCode, data);
                }
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public boolean handleTouch(MotionEvent event) {
        // Touches outside the bottom stub layout close the input panels unless a recording is in
        // progress. A touch on the left action bar button uses the delayed hide, and skipNextTouch
        // lets one touch through. The method always returns true.
        if (!TouchUtil.isTouchInView(event, stubLayout) && emoticonPanel != null
                && !emoticonPanel.recordingView.recording) {
            if (skipNextTouch) {
                skipNextTouch = false;
            } else if (!TouchUtil.isTouchInView(event, actionBarView.getLeftButton())) {
                emoticonPanel.hideAllPanels();
            } else {
                emoticonPanel.hideAllPanelsDelayed();
            }
        }
        return true;
    }

    public boolean closeSkillPanel() {
        // Returns true only when a toggle was issued, which happens when the panel is visible or
        // still animating. Otherwise nothing changes and the method returns false.
        boolean b = false;
        if (skillPanel != null) {
            if (skillPanel.isPanelVisible() || skillPanel.isAnimating()) {
                skillPanel.toggle(rootView);
                b = true;
            }
        }
        return b;
    }

    public void refreshSelection() {
        chatAdapter.refreshSelection();
    }

    @Override
    public View makeView() {
        ImageView view = new ImageView(getActivity());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void refreshSessionMode() {
        // Reapplies everything that depends on the lock state: background, bottom panel theme and
        // list rows. It also hides the dynamic bar and refreshes the dialog controller.
        updateBackground();
        updateBottomPanel(isBackgroundLocked());
        chatAdapter.notifyDataSetChanged();
        if (dynamicController != null) {
            dynamicController.hide();
        }
        if (chatController != null) {
            chatController.refresh();
        }
    }

    /**
     * isBest receives the lock state. The theme is applied with the panel's current voice mode, so
     * a theme change leaves the input mode as it is.
     */
    private void updateBottomPanel(boolean isBest) {
        boolean isFirstTap = AppSettings.isFirstTap(getActivity(), myUid);
        emoticonPanel.applyTheme(isBest, emoticonPanel.isVoiceMode);
    }

    private void updateBackground() {
        if (isBackgroundLocked()) {
            backgroundSwitcher.setImageResource(R.drawable.v2_bg_chat_fire);
        } else {
            applyBackgroundImage(getBackgroundPath());
        }
    }

    /**
     * 是否是一对一聊天
     */
    public boolean isPrivateChat() {
        return MessageInfo.isPrivate(chatType);
    }

    final void pressBack() {
        getActivity().onBackPressed();
    }

    final void setupActionBar() {
        // activity和fragment调用同一个actionBarView
        actionBarView = ((ActivityEngagementBase) getActivity()).getActionBarView();
        actionBarView.setLeftButton(new MenuClickListener(this));
        updateUnreadBadge();
        if (uploadMode) {
            actionBarView.setTitle(R.string.chat_upload_msg_select);
            actionBarView.setLeftBackButtonTip(null);
        } else {
            if (isPrivateChat()) {
                // 聊天界面上的title更新
                actionBarView.setTitle(chatUser.getNick());
            } else {
                actionBarView.setTitle(groupInfo.getName());
            }
        }
        // Right button rules: in a blocked chat it gets empty text and is hidden. In a private
        // chat the info icon is set but hidden. In a group chat the group icon is shown, except in
        // upload mode, where the button is hidden.
        if (!isBlocked) {
            actionBarView.setRightButton(new ChatEndClickListener(this));
            if (isPrivateChat()) {
                if (!uploadMode) {
                    actionBarView.setRightButtonIcon(R.drawable.v2_btn_chat_info, new SessionSettingClickListener(this));
                    actionBarView.hideRightButton();
                } else {
                    actionBarView.hideRightButton();
                }
            } else {
                if (!uploadMode) {
                    actionBarView.setRightButtonIcon(R.drawable.v2_btn_chat_group, new GroupChatClickListener(this));
                    actionBarView.showRightButton();
                } else {
                    actionBarView.hideRightButton();
                }
            }
            updateEarIcon();
        } else {
            actionBarView.setRightButtonTextAction("", null);
            actionBarView.hideRightButton();
        }
    }

    final void updateIntimacyTip() {
        // The tip is shown only in a private, non-upload, non-blocked chat, while the history tip
        // is not visible and the peer's sex is not 2. Its text is set only while the fragment is
        // still attached to an activity.
        boolean visible = !uploadMode && !isBlocked && historyMsgTip.getVisibility() != View.VISIBLE && isPrivateChat() && otherSex != 2;
        if (visible) {
            if (getActivity() != null) {
                String tip = getResources().getString(R.string.inm_num, intimacyCount);
                intimacyTip.setText(tip);
            }
            if (intimacyTip.getVisibility() != View.VISIBLE) {
                intimacyTip.setVisibility(View.VISIBLE);
                // The 30 dp height is recorded before the runnable is posted, so the runnable can
                // read it after the tip has been laid out.
                intimacyTipHeight = DisplayUtils.dpToPx(30.0F);
                intimacyTip.post(new ChatPanelInitRunnable(this));
            }
        }
    }

    /**
     * 听筒模式时显示耳朵图标
     */
    final void updateEarIcon() {
        if (actionBarView != null) {
            if (AppSettings.isEarpieceMode(getActivity())) {
                actionBarView.setTitleIcon(R.drawable.v2_icon_chat_ear_1);
            } else {
                actionBarView.clearTitleIcon();
            }
        }
    }

    private void bindMessageViews(View rootView) {
        // Order matters: the tip views, list and background come first, and the controller is
        // created before any panel so sessionCallback is set. Upload mode stops after the
        // controller, and the remaining helpers depend on whether the chat is blocked.
        bindViewsStub();
        setupMessageList();
        setupBackgroundSwitcher();
        initChatController();
        if (!uploadMode) {
            if (isBlocked) {
                initPlugin();
                initXiaoaiMenus();
            } else {
                myPortraitUrl = AccountManager.getInstance().getPortraitUrl();
                initTipsController();
                refreshTips();
                initEmoticonLayout();
                initTouchGestures();
                checkPrivateOnly();
                scheduleCrownTip();
            }
        }
    }

    private void bindViewsStub() {
        intimacyTip = (MsgTipTextView) rootView.findViewById(R.id.msg_intimacy_info);
        historyMsgTip = (MsgTipTextView) rootView.findViewById(R.id.msg_history_info);
        newMsgTip = (MsgTipTextView) rootView.findViewById(R.id.msg_new_info);
        intimacyTip.setMsgTextListener(msgTextListener);
        historyMsgTip.setMsgTextListener(msgTextListener);
        newMsgTip.setMsgTextListener(msgTextListener);
        uploadCountText = (TextView) rootView.findViewById(R.id.upload_text_count);
        uploadCountText.setOnClickListener(new UploadClickListener(this));
        // In upload mode the counter starts at zero and is visible. Otherwise it keeps its layout
        // visibility, although its click listener is still attached.
        if (uploadMode) {
            updateUploadCount(0);
            uploadCountText.setVisibility(View.VISIBLE);
        }
    }

    private void updateUploadCount(int messageCount) {
        // Zero or a negative count gives a grey, disabled button. For example, 3 selected messages
        // enable the button, set the drawable background and format 3 into the string.
        String tip = getString(R.string.chat_upload_msg);
        if (messageCount <= 0) {
            uploadCountText.setBackgroundResource(R.color.grey);
        } else {
            uploadCountText.setBackgroundResource(R.drawable.btn_b2_bottom);
        }
        uploadCountText.setEnabled(messageCount > 0);
        uploadCountText.setText(String.format(tip, messageCount));
    }

    private void setupBackgroundSwitcher() {
        Animation inAnim = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        inAnim.setDuration(300L);
        Animation outAnim = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
        outAnim.setDuration(300L);
        backgroundSwitcher = (ImageSwitcher) rootView.findViewById(R.id.bgIS);
        backgroundSwitcher.setFactory(this);
        backgroundSwitcher.setInAnimation(inAnim);
        backgroundSwitcher.setOutAnimation(outAnim);
        // A locked chat gets the fire background from a runnable posted 10 ms later. An unlocked
        // chat loads the stored background path straight away.
        if (isBackgroundLocked()) {
            backgroundSwitcher.postDelayed(new ChatFireBackgroundRunnable(this), 10L);
        } else {
            applyBackgroundImage(getBackgroundPath());
        }
    }

    private void setupMessageList() {
        chatAdapter = new ChatMessageAdapter(this, null);
        // Both selection bounds are read from MemoryDataCenter as Long objects, which are null
        // when the keys were never set.
        chatAdapter.setSelectionRange((Long) MemoryDataCenter.getInstance().getValue("upload_chat_starttime"),
                (Long) MemoryDataCenter.getInstance().getValue("upload_chat_endtime"));
        messageList = (PullListView) rootView.findViewById(R.id.msg_list);
        messageList.init();
        messageList.setAdapter(chatAdapter);
        messageList.setShowIndicator(false);
        messageList.setOnLoadingListener(new ChatRefreshListener(this));
        messageList.setOnScrollListener(new ChatScrollListener(this));
        // Puts the list into its loading state, which onLoadFinished ends by calling
        // onLoadingComplete.
        messageList.startLoading();
    }

    private void setSelectedMessageTime(int id) {
        // A negative index is ignored; any other index must be a valid adapter position.
        if (id >= 0)
            selectedTime = chatAdapter.getMessageAt(id).getTime();
    }

    private void initChatController() {
        chatController = new ChatDialogController(this);
        // The dialog controller also becomes the session callback, so pulled and pushed message
        // results reach it.
        sessionCallback = chatController;
    }

    private void initPlugin() {
        pictureUploader = new PictureUploader(this, new ChatUpdateCallback(this));
        // The uploader is created and resumed only in blocked mode. In other modes it stays null,
        // so every use of it is guarded.
        pictureUploader.onResume();
    }

    private void initXiaoaiMenus() {
        // A ViewStub can be inflated only once, because it removes itself from the tree, so a
        // non-null stubLayout prevents a second inflate. The emoticon layout uses the same guard
        // and field, and bindMessageViews runs only one of the two.
        if (stubLayout == null) {
            xiaoaiSubmenus = (LinearLayout) ((ViewStub) rootView.findViewById(R.id.stub_xiaoai_submenus)).inflate();
            xiaoaiSubmenus.setVisibility(View.GONE);
            stubLayout = (LinearLayout) ((ViewStub) rootView.findViewById(R.id.stub_xiaoai_layout)).inflate();
            RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.chat_help_center);
            ((TextView) rootView.findViewById(R.id.who_invite_me)).setOnClickListener(new BroadcastHelpClickListener(this));
            ((TextView) rootView.findViewById(R.id.chat_feedback)).setOnClickListener(new ChatSettingClickListener(this));
            TextView tvCharge = (TextView) xiaoaiSubmenus.findViewById(R.id.mTextViewCharge);
            TextView tvGuide = (TextView) xiaoaiSubmenus.findViewById(R.id.mTextViewGuide);
            tvCharge.setOnClickListener(new ClearChatClickListener(this));
            tvGuide.setOnClickListener(new OpenSettingsClickListener(this));
            layout.setOnClickListener(new ToggleMenuClickListener(this));
        }
    }

    void showFragment(Fragment fragment) {
        FragmentManager fm = getFragmentManager();
        // A new back stack listener is added on every call, and the fragment is added on top of
        // the session container and put on the back stack.
        fm.addOnBackStackChangedListener(new EmptyQueueCallback(this, fm));
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.activity_private_session_id, fragment);
        transaction.addToBackStack((String) null).commit();
    }

    private void initTipsController() {
        tipsController = new YixinTipController();
        // Binds the tip controller to this view's root; onDestroy later dismisses it.
        tipsController.bind(rootView);
    }

    private void refreshTips() {
        if (dynamicController != null) {
            dynamicController.bindBar(rootView);
        }
    }

    /**
     * The layout is inflated once. On first use the panel is forced out of voice mode (the helper's
     * isVoiceMode true: typing, and the audio button's next tap opens the recorder), then the
     * bottom mode follows the lock state.
     */
    private void initEmoticonLayout() {
        if (stubLayout == null) {
            stubLayout = (LinearLayout) ((ViewStub) rootView.findViewById(R.id.stub_emo_layout)).inflate();
            emoticonPanel = new SessionBottomViewHelper(this);
            // When AppSettings reports the account's first tap, isVoiceMode is set to true before
            // the theme is applied below.
            if (AppSettings.isFirstTap(getActivity(), myUid)) {
                emoticonPanel.isVoiceMode = true;
            }
        }
        // Runs even when the layout already exists, so the bottom theme always follows the current
        // lock state.
        updateBottomPanel(isBackgroundLocked());
    }

    private void initTouchGestures() {
        GestureDetector gestureDetector = new GestureDetector(getActivity(), new IgnoreDoubleTapListener(this));
        // The gesture detector reads touches on the list's inner view, and the listener given to
        // it ignores double taps.
        messageList.getRefreshableView().setOnTouchListener(new GestureTouchListener(this, gestureDetector));
    }

    final void checkPrivateOnly() {
        if (isPrivateChat()) {

        }
    }

    private void scheduleCrownTip() {
        // The counter only runs for a private, non-blocked chat where this account's sex is 0 and
        // the peer's is 1. A negative count becomes 1, and each later entry adds one: 1, 2, 3, 4.
        // Once the count is 4 or more, finishCrownTip runs instead of incrementing.
        if (isPrivateChat() && !isBlocked && mySex == 0 && otherSex == 1) {
            int crownCount = AppSettings.getCrownTipCount(getActivity(), myUid);
            if (crownCount >= 4) {
                AppSettings.finishCrownTip(getActivity(), myUid);
            } else {
                if (crownCount < 0) {
                    crownCount = 1;
                } else {
                    crownCount++;
                }
                AppSettings.setCrownTipCount(getActivity(), myUid, crownCount);
            }
        }
    }

    /**
     * 发布聊天页面信息
     */
    final void publishChatState() {
        if (isPrivateChat()) {
            // These keys expose the peer's crown, portrait and nick to other code. onDestroy
            // removes the profile and nick keys, and a group chat stores its id under the
            // current-chat key instead.
            MemoryDataCenter.getInstance().putValue("current_compare_crownid", chatUser.getCrownId());
            MemoryDataCenter.getInstance().putValue("current_chat_other_profile", chatUser.getPortraitUrl192());
            MemoryDataCenter.getInstance().putValue("current_chat_other_nick", chatUser.getNick());
        } else {
            MemoryDataCenter.getInstance().putValue("current_chat_userid", groupId);
        }
    }

    public void sendSticker(String id, int version) {
        if (emoticonPanel != null)
            emoticonPanel.sendSticker(id, version);
    }

    private ChatItemInfo buildChatItem(MessageInfo info) {
        // The summary row takes both chatUser and groupInfo; in a given session one of them is
        // null. The draft text is refreshed at the same time.
        ChatItemInfo chatItemInfo = new ChatItemInfo();
        chatItemInfo.setMessage(info);
        chatItemInfo.setAnotherUserInfo(chatUser);
        chatItemInfo.setGroupInfo(groupInfo);
        chatItemInfo.setDraft(getDraftText());
        return chatItemInfo;
    }

    private String getDraftText() {
        String draftText = null;
        if (draftInfo != null) {
            // The stored draft is split on commas and rebuilt from its first two parts, with the
            // second part replaced by the current time. For example, "hi,100" becomes "hi,"
            // followed by the current millisecond clock.
            draftText = draftInfo.getDraft();
            if (!TextUtils.isEmpty(draftText)) {
                String[] elems = draftText.split(",");
                if (draftText.length() > 1) {
                    elems[1] = System.currentTimeMillis() + "";
                }
                draftText = elems[0] + "," + elems[1];
            }
        }
        return draftText;
    }

    private void fillMessageCommon(MessageInfo info) {
        // The local id is the negative of the current millisecond clock; a clock reading of 5000
        // gives -5000. Status 0, the sender and the profile fields mark the message as this
        // account's own, and the receiver is the peer or the group.
        long id = -1 * System.currentTimeMillis();
        info.setMsgId(id);
        info.setTime(System.currentTimeMillis());
        info.setProfileUrl(myPortraitUrl);
        info.setStatus(0);
        info.setSender(myUid);
        info.setSex(mySex);
        info.setNick(AccountManager.getInstance().getNick());
        info.setVip(AccountManager.getInstance().isVip());
        info.setChatType(chatType);
        if (isPrivateChat()) {
            info.setReceiver(otherUid);
        } else {
            info.setReceiver(groupId);
        }
    }

    public void saveMessage(MessageInfo info) {
        // The message is stamped and inserted before its summary row is written, so the summary
        // row refers to a message that already has its local id and time.
        fillMessageCommon(info);
        MessageDao.insert(info);
        ChatItemInfo chatItemInfo = buildChatItem(info);
        ChatDbWriter.saveChatItem(chatItemInfo);
    }

    /**
     * 发送请求
     */
    public void sendMessage(MessageInfo info, String nosUrl) {
        // Setting newMessageFlag makes the next onLoadFinished scroll to the end. This path sends
        // through IdateApi.sendMessageWithFile rather than through dispatchMessage.
        newMessageFlag = true;
        msgSequence++;
        saveMessage(info);
        uploadMessageFile(info, nosUrl);
    }

    public void sendFaceMessage(String sticker, String showSticker, String url) {
        MessageInfo faceInfo = new MessageInfo();
        // Sticker messages use type 7 and always use sendType 0, whatever the lock state. The
        // versioned variant below differs only by setting ver to 2.
        faceInfo.setType(7);
        faceInfo.setMsgContent(showSticker);
        faceInfo.setSendType(0);
        faceInfo.setFaceId(sticker);
        faceInfo.setMediaUrl(url);
        sendMessage(faceInfo, null);
    }

    public void sendFaceMessageWithVersion(String sticker, String showSticker, String url) {
        MessageInfo faceInfo = new MessageInfo();
        faceInfo.setType(7);
        faceInfo.setVer(2);
        faceInfo.setMsgContent(showSticker);
        faceInfo.setSendType(0);
        faceInfo.setFaceId(sticker);
        faceInfo.setMediaUrl(url);
        sendMessage(faceInfo, null);
    }

    public void sendTextMessage(String content) {
        // Content is trimmed before sending. A locked background gives sendType 1, and the extra
        // string is the dynamic bar's JSON, or empty when there is no bar.
        content = MessageUtil.trimContent(content);
        MessageInfo info = new MessageInfo();
        info.setType(0);
        info.setMsgContent(content);
        if (isBackgroundLocked()) {
            info.setSendType(1);
        } else {
            info.setSendType(0);
        }

        info.setExtraString(dynamicController != null ? dynamicController.toJsonString() : "");
        sendMessage(info, null);
    }

    public void sendAlbumImages(List<SelectedItem> list, boolean isOrigin) {
        // The queue is cleared even when the list is empty. Every image is inserted into the
        // database at once so all of them appear in the list. The summary row uses the last image,
        // and only the first is dispatched now. For example, with images a, b and c, a is sent and
        // b and c wait for sendNextPending.
        pendingImages.clear();
        if (list == null || list.size() == 0) {
            return;
        }
        MessageInfo msg = null;
        String firstImage = null;
        for (int i = 0, size = list.size(); i < size; i++) {
            SelectedItem item = list.get(i);
            Uri uri = Uri.fromFile(new File(item.getPath()));
            msg = buildImageMessage(uri.toString(), isOrigin ? 1 : 0);
            pendingImages.put(uri.toString(), msg);
            fillMessageCommon(msg);
            MessageDao.insert(msg);
            firstImage = i == 0 ? uri.toString() : firstImage;
        }
        ChatDbWriter.saveChatItem(buildChatItem(msg));
        dispatchMessage(pendingImages.remove(firstImage));
    }

    public MessageInfo buildImageMessage(String url, int isCameraPhoto) {

        Bitmap videoImage = null;
        try {
            // A decode failure is logged and leaves the bitmap null. The thumbnail file is written
            // to a path named by the current time, and its id goes into the attach JSON only if
            // the save succeeds.
            videoImage = ImageUtil.decodeBitmap(getActivity(), url, 240, 120);
        } catch (IOException e) {
            FileLog.logException(e);
        }

        MessageInfo picInfo = new MessageInfo();
        picInfo.setType(2);
        picInfo.setMediaUrl(url);
        picInfo.setIsCameraPhoto(isCameraPhoto);
        CacheInfo c = new CacheInfo();
        String videoUrl = MediaFileManager.getInstance().getFilePath(2, String.valueOf(System.currentTimeMillis()));
        if (ImageUtil.saveBitmapToFile(videoImage, videoUrl)) {
            c.setId(videoUrl);
        }
        picInfo.setAttach(CacheInfo.toJson(c));
        if (isBackgroundLocked()) {
            picInfo.setSendType(1);
        } else {
            picInfo.setSendType(0);
        }
        return picInfo;
    }

    public void sendImageMessage(String url, int isCameraPhoto) {
        // Unlike sendMessage, this path goes through dispatchMessage, the same route used by voice
        // and video messages.
        sendAndPersist(buildImageMessage(url, isCameraPhoto));
    }

    private Bitmap createVideoThumb(String url) {
        // An empty path gives no thumbnail.
        return TextUtils.isEmpty(url) ? null : ThumbnailUtils.createVideoThumbnail(url, MediaStore.Video.Thumbnails.MINI_KIND);
    }

    public void sendVoiceMessage(String url, String length) {
        MessageInfo voiceInfo = new MessageInfo();
        voiceInfo.setType(3);
        // length must be a decimal integer, because parseInt throws NumberFormatException
        // otherwise. The URL is stored both as the media URL and inside the attach JSON.
        voiceInfo.setDuration(Integer.parseInt(length));
        voiceInfo.setMediaUrl(url);
        CacheInfo chatAttach = new CacheInfo();
        chatAttach.setUrl(url);
        voiceInfo.setAttach(CacheInfo.toJson(chatAttach));
        if (isBackgroundLocked()) {
            voiceInfo.setSendType(1);
        } else {
            voiceInfo.setSendType(0);
        }

        voiceInfo.setExtraString(dynamicController != null ? dynamicController.toJsonString() : "");
        sendAndPersist(voiceInfo);
    }

    private void sendAndPersist(MessageInfo info) {
        // Same bookkeeping as sendMessage, but the message is dispatched to ProtocolManager
        // instead of being uploaded through IdateApi.
        newMessageFlag = true;
        msgSequence++;
        saveMessage(info);
        dispatchMessage(info);
    }

    private void dispatchMessage(MessageInfo info) {
        // A null message is ignored, which covers a queue remove that finds no entry. A locked
        // background always uses media type 3. Otherwise type 3 maps to 1, type 2 to 0, type 4 to
        // 2, and any other type to -1; for example, an unlocked voice message of type 3 is sent
        // with media type 1.
        if (info != null) {
            ChatCursorLoader.setNeedRefresh(true);
            int type = info.getType();
            int mediaType = -1;
            if (isBackgroundLocked()) {
                mediaType = 3;
            } else {
                if (type == 3) {
                    mediaType = 1;
                } else if (type == 2) {
                    mediaType = 0;
                } else if (type == 4) {
                    mediaType = 2;
                }

            }
            ProtocolManager.getInstance().sendMessage(info, mediaType);
            if (dynamicController != null) {
                dynamicController.hide();
            }
        }
    }

    public void sendVideoMessage(String url, String length) {
        // The thumbnail comes from the source file. The attach JSON keeps the saved thumbnail id
        // and the source path as localPath, and no media URL is set.
        Bitmap videoImage = createVideoThumb(url);
        MessageInfo videoInfo = new MessageInfo();
        videoInfo.setType(4);
        videoInfo.setDuration(Integer.parseInt(length));
        CacheInfo c = new CacheInfo();
        String videoUrl = MediaFileManager.getInstance().getFilePath(2, String.valueOf(System.currentTimeMillis()));
        if (ImageUtil.saveBitmapToFile(videoImage, videoUrl)) {
            c.setId(videoUrl);
        }
        c.setLocalPath(url);
        videoInfo.setAttach(CacheInfo.toJson(c));
        if (isBackgroundLocked()) {
            videoInfo.setSendType(1);
        } else {
            videoInfo.setSendType(0);
        }

        sendAndPersist(videoInfo);
    }

    public void sendNameCard(String uid) {
        int toPayCard;
        try {
            // The pay dialog is shown only when the peer has no video auth, the peer's sex is 0,
            // paid cards are enabled and the card is not free. The controller must also exist, so
            // showPayCardDialog never runs on null. Any exception while checking, such as a
            // non-numeric uid, chooses the free path.
            toPayCard = !chatUser.isHasVideoAuth() && chatUser.getSex() == 0 && AppSettings.isNameCardPayEnabled(activity)
                    && !GiftImageLoader.isFreeCard(Integer.valueOf(uid).intValue()) && chatController != null ? 1 : 0;
        } catch (Exception e) {
            FileLog.logException(e);
            toPayCard = 0;
        }
        if (toPayCard != 0) {
            chatController.showPayCardDialog(uid);
        } else {
            MessageInfo cardInfo = new MessageInfo();
            cardInfo.setType(5);
            cardInfo.setExtraId(Long.parseLong(uid));
            cardInfo.setUsercp(0);

            StatUtil.logEvent(3, "chat", chatUser.getUid(), Long.parseLong(uid));
            sendMessage(cardInfo, null);
        }
    }

    public void sendMusicMessage(MusicItem musicItem, MsgRemarkInfo remarkInfo) {
        MessageInfo info = new MessageInfo();
        info.setType(21);
        info.setExtraId(musicItem.getId());
        MsgExtra extra = new MsgExtra();
        extra.setSongInfo(musicItem);
        if (remarkInfo != null) {
            extra.setRemarkInfo(remarkInfo);
            extra.setRemark(remarkInfo.getContent());
        }
        Gson gson = new Gson();
        // The extra is serialized twice with the same Gson instance: once as a string and once as
        // a JsonObject. Remark content is copied out only when a remark is given.
        info.setExtraString(gson.toJson(extra));
        info.setExtra(gson.toJsonTree(extra).getAsJsonObject());
        sendMessage(info, null);
    }

    public void sendCircleMessage(CircleInfo circle) {
        MessageInfo info = new MessageInfo();
        info.setType(22);
        info.setExtraId(circle.getId());
        MsgExtra extra = new MsgExtra();
        extra.setCircleInfo(circle);
        Gson gson = new Gson();
        info.setExtraString(gson.toJson(extra));
        info.setExtra(gson.toJsonTree(extra).getAsJsonObject());
        sendMessage(info, null);
    }

    /**
     * 接收到各种分享
     */
    private void sendSharedContent(ShareEntity shareEntity) {
        MessageInfo info = new MessageInfo();
        // The receiver and chat type come from the share's portrait, not from this conversation.
        // Without a portrait, none of the sender, receiver, id or time fields are set here.
        SmallPortraitInfo userInfo = shareEntity.getPortrait();
        if (userInfo != null) {
            info.setSender(myUid);
            info.setReceiver(userInfo.getUid());
            info.setChatType(userInfo.getChatType());
            info.setProfileUrl(userInfo.getPortraitUrl192());
            info.setMsgId(-1 * System.currentTimeMillis());
            info.setTime(System.currentTimeMillis());
        }

        MsgExtra extra = new MsgExtra();
        MsgRemarkInfo remarkInfo = new MsgRemarkInfo();
        Gson gson = new Gson();
        // Share types 1 to 4 map to message types 23, 25, 22 and 24, each with its own remark text
        // and icon. An unknown share type returns before anything is saved.
        switch (shareEntity.getShareType()) {
            case 1:
                info.setType(23);
                SmallPortraitInfo usersmall = (SmallPortraitInfo) shareEntity.getData();
                info.setExtraId(usersmall.getUid());
                extra.setShareUserInfo(usersmall);
                remarkInfo.setContent(getString(R.string.text_share_user_info));
                remarkInfo.setImageResId(R.drawable.v2_icon_chat_contact_24);
                break;
            case 2:
                info.setType(25);
                AwardInfo awardInfo = (AwardInfo) shareEntity.getData();
                info.setExtraId(awardInfo.getId());
                extra.setShareAwardInfo(awardInfo);
                remarkInfo.setContent(getString(R.string.text_share_award));
                remarkInfo.setImageResId(R.drawable.v2_icon_chat_reward_24);
                break;
            case 3:
                info.setType(22);
                CircleInfo circleInfo = (CircleInfo) shareEntity.getData();
                info.setExtraId(circleInfo.getId());
                extra.setCircleInfo(circleInfo);
                remarkInfo.setContent(getString(R.string.text_share_circle));
                remarkInfo.setImageResId(R.drawable.v2_icon_chat_coterie_gray_24);
                break;
            case 4:
                info.setType(24);
                DynamicInfo dynamicInfo = (DynamicInfo) shareEntity.getData();
                info.setExtraId(dynamicInfo.id);
                extra.setShareDynamicInfo(dynamicInfo);
                remarkInfo.setContent(getString(R.string.text_share_dynamic));
                remarkInfo.setImageResId(R.drawable.v2_icon_chat_latest_24);
                break;
            default:
                return;
        }
        extra.setRemarkInfo(remarkInfo);
        info.setExtraString(gson.toJson(extra));
        info.setExtra(gson.toJsonTree(extra).getAsJsonObject());
        persistAndSend(info, true, userInfo);
    }

    private void initLoader() {
        // If a loader with this id already exists, initLoader reuses it and delivers its last
        // result instead of calling onCreateLoader again.
        getLoaderManager().initLoader(loaderId, null, this);
    }

    final void flushPendingShares() {
        if (chatAdapter != null) {
            // The adapter is told to scroll to the end before anything is sent. Each pending
            // circle or share is sent once and then nulled, so a second call sends nothing.
            chatAdapter.setScrollToEnd(true);
            chatAdapter.setScrollPosition(Integer.MAX_VALUE);
            chatAdapter.clearViewHolders();
        }
        if (pendingCircle != null) {
            sendCircleMessage(pendingCircle);
            pendingCircle = null;
        }
        if (pendingShare != null) {
            sendSharedContent(pendingShare);
            pendingShare = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnreadCountChangedEvent event) {
        updateUnreadBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadingFinishedEvent event) {
        dismissLoadingDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodeText event) {
        dismissLoadingDialog();
        // The loading dialog is always dismissed, but the toast appears only between onStart and
        // onStop.
        if (visibleFlag) {
            ToastUtil.showCustomToast(event.getText());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PortraitHolder portraitHolder) {
        // After an avatar upload completes, any open avatar dialog is closed and its picker reset,
        // and the picker is dropped. The result dialog then opens with -1 only when this account's
        // sex is 0.
        if (chatController != null && chatController.avatarPicker != null) {
            if (chatController.avatarDialog != null && chatController.avatarDialog.isShowing()) {
                chatController.avatarDialog.dismiss();
                chatController.avatarPicker.reset();
            }
            chatController.avatarPicker = null;
            if (mySex == 0) {
                chatController.showUploadResultDialog(-1, null);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetUserAliasEvent(SetAliasHolder event) {
        SetAliasInfo info = event.getAliasInfo();
        if (isPrivateChat() && !uploadMode) {
            if (info.getUid() == otherUid) {
                //点击确定刷新别名
                String name = info.getAlias();
                // An empty alias falls back to the nick. If both are empty, the title and nick
                // stay unchanged.
                if (TextUtils.isEmpty(name)) {
                    name = info.getNick();
                }
                if (!TextUtils.isEmpty(name)) {
                    nickAlias = name;
                    chatUser.setNick(nickAlias);
                    actionBarView.setTitle(chatUser.getNick());
                }
            }
        }
    }

    public void uploadMessageFile(MessageInfo info, String uri) {
        String realPath = null;
        ChatCursorLoader.setNeedRefresh(true);
        File file = null;
        // Only type 2 gets a file: the real path when FileUtil resolves one, otherwise the URI
        // string used directly as a path. Every other type is sent with a null file, and the
        // callback receives the resolved path, which may be null.
        if (info.getType() == 2) {
            realPath = FileUtil.getRealPath(uri);
            file = TextUtils.isEmpty(realPath) ? new File(uri) : new File(realPath);
        }
        IdateApi.getInstance().sendMessageWithFile(info, file, new SendMessageCallback(this, this, info, realPath));
        if (dynamicController != null) {
            dynamicController.hide();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendNOSMessageEvent(SendNosMessageEvent result) {
        // On success with request code 4139, only a toast is shown and the code is reset. Any
        // other success stores the returned token with -1 before sending the next queued image. A
        // failure also advances the queue, so one failed image does not hold back the others.
        if (result.getCode() == 0) {
            if (requestCode == 4139) {
                ToastUtil.showToastRes(getContext(), R.string.translate_success);
                requestCode = -1;
            } else {
                NosTokenCache.saveToken(result.getResult().getToken(), -1);
                sendNextPending();
            }
        } else {
            sendNextPending();
            requestCode = -1;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadPictureEvent(PictureInfoHolder info) {
        if (chatController != null &&
                chatController.commonDialog != null
                && chatController.commonDialog.isShowing()) {
            chatController.commonDialog.dismiss();
        }
        // Clears the history-loaded flag and fetches the message list again.
        reloadHistory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayPocketEvent(PayPocketHolder info) {
        PayPocket pocket = info.getPayPocket();
        // The pocket's message is saved with status 1 and gets its summary row built for this
        // conversation.
        pocket.getMessageInfo().setStatus(1);
        MessageDao.insert(pocket.getMessageInfo());
        ChatItemInfo detailInfo = buildChatItem(pocket.getMessageInfo());
        ChatDbWriter.saveChatItem(detailInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendLuckyCardHolder event) {
        SendLuckyCard card = event.getLuckyCard();
        // Each level of the chain is null-checked, so an incomplete event is ignored without
        // writing anything.
        if (card != null && card.getChatItemInfo() != null && card.getChatItemInfo().getMessage() != null) {
            card.getChatItemInfo().getMessage().setStatus(1);
            MessageDao.insert(card.getChatItemInfo().getMessage());
            ChatDbWriter.saveChatItem(card.getChatItemInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToastMessageEvent event) {
        ToastUtil.showToast(getActivity(), event.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LuckyPairResultHolder holder) {
        CheckLuckyPairCardResult result = holder.getLuckyPairResult();
        // Without a pair, a new card screen opens with id 0 and false. A pair with status 0
        // reopens with its id and true. Any other status asks with an alert that shows the
        // sender's gift price.
        if (result.getPairInfo() == null) {
            // 还没有发送过福星卡
            if (MessageInfo.isPrivate(chatType)) {
                ActivityLuckyPairCard.startPrivate(getActivity(), chatUser.getUid(), 0L, result.getCardList(), result.getPrice(), result.getTimes(), false);
            } else {
                ActivityLuckyPairCard.startGroup(getActivity(), groupInfo, 0L, result.getCardList(), result.getPrice(), result.getTimes(), false);
            }
        } else {
            LuckyPairInfo info = result.getPairInfo();
            if (info.getStatus() == 0) {
                if (MessageInfo.isPrivate(chatType)) {
                    ActivityLuckyPairCard.startPrivate(getActivity(), chatUser.getUid(), info.getId(), result.getCardList(), result.getPrice(), result.getTimes(), true);
                } else {
                    ActivityLuckyPairCard.startGroup(getActivity(), groupInfo, info.getId(), result.getCardList(), result.getPrice(), result.getTimes(), true);
                }
            } else {
                String tip = getString(R.string.luckypaircard_resend_tips, info.getSenderGiftPrice());
                DensityUtils.createAlertDialog(getActivity(), null, tip, getString(R.string.cancel), getString(R.string.send),
                        new LuckyPairClickListener(this, info), true, false).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorToastEvent event) {
        ToastUtil.showToast(getActivity(), event.getMessage());
    }

    public void resendMessage(SmallPortraitInfo portraitInfo) {
        if (pendingMessage != null) {
            // The pending message is readdressed to the chosen target. The stored lock is cleared
            // for that pair, and the message gets a fresh negative id and time before it is saved
            // as a new row.
            AppSettings.setBackgroundLocked(getActivity(), myUid, portraitInfo.getUid(), false);
            pendingMessage.setSender(myUid);
            pendingMessage.setReceiver(portraitInfo.getUid());
            pendingMessage.setChatType(portraitInfo.getChatType());
            pendingMessage.setProfileUrl(portraitInfo.getPortraitUrl192());
            pendingMessage.setMsgId(-1 * System.currentTimeMillis());
            pendingMessage.setTime(System.currentTimeMillis());
            persistAndSend(pendingMessage, true, portraitInfo);
        }
    }

    void persistAndSend(MessageInfo info, boolean isCreate, SmallPortraitInfo portraitInfo) {
        info.setStatus(0);
        String nosUrl = null;
        // nosUrl is taken from the media URL for type 2, the attach URL for type 3 and the attach
        // localPath for type 4. A missing attach leaves it null.
        switch (info.getType()) {
            case 2:
                nosUrl = info.getMediaUrl();
                break;
            case 3: {
                CacheInfo chatAttach = CacheInfo.fromJson(info.getAttach());
                if (chatAttach != null) {
                    nosUrl = chatAttach.url;
                }
                break;
            }
            case 4: {
                CacheInfo chatAttach = CacheInfo.fromJson(info.getAttach());
                if (chatAttach != null) {
                    nosUrl = chatAttach.localPath;
                }
                break;
            }
            default:
                break;
        }
        // When creating, a new row is inserted and its summary row is built from the target
        // portrait. Otherwise the existing row is updated and this conversation's summary is
        // rewritten.
        if (isCreate) {
            MessageDao.insert(info);
            ChatItemInfo detailInfo = buildShareChatItem(info, portraitInfo);
            ChatDbWriter.saveChatItem(detailInfo);
        } else {
            MessageDao.update(info);
            ChatItemInfo detailInfo = buildChatItem(info);
            ChatDbWriter.saveChatItem(detailInfo);
        }

        int type = info.getType();
        // Types 3, 2 and 4 go to ProtocolManager through dispatchMessage. Every other type goes
        // through uploadMessageFile with nosUrl.
        if (type == 3
                || type == 2
                || type == 4) {
            dispatchMessage(info);
        } else {
            uploadMessageFile(info, nosUrl);
        }
    }

    private ChatItemInfo buildShareChatItem(MessageInfo info, SmallPortraitInfo userInfo) {
        ChatItemInfo chatItemInfo = new ChatItemInfo();
        chatItemInfo.setMessage(info);
        // For a group target, a GroupInfo is built from the portrait, with its uid as the group id
        // and its nick as the name. Otherwise a user record is copied field by field.
        if (!MessageInfo.isPrivate(userInfo.getChatType())) {
            GroupInfo groupInfo = new GroupInfo();
            groupInfo.setPortraitUrl192(userInfo.getPortraitUrl192());
            groupInfo.setId(userInfo.getUid());
            groupInfo.setName(userInfo.getNick());
            chatItemInfo.setGroupInfo(groupInfo);
        } else {
            ChatItemUserInfo otherUserInfo = new ChatItemUserInfo();
            otherUserInfo.setSex(userInfo.getSex());
            otherUserInfo.setNick(userInfo.getNick());
            otherUserInfo.setCrownId(userInfo.getCrownId());
            otherUserInfo.setHasVideoAuth(userInfo.isHasCertAuth());
            otherUserInfo.setIsVip(userInfo.isVip());
            otherUserInfo.setPortraitUrl192(userInfo.getPortraitUrl192());
            otherUserInfo.setUid(userInfo.getUid());
            chatItemInfo.setAnotherUserInfo(otherUserInfo);
        }
        chatItemInfo.setDraft(getDraftText());
        return chatItemInfo;
    }

    void showShareSuccess(SendMsgResult result) {
        MessageInfo info = result.getMessageInfo();
        if (info != null) {
            // The shared types 22 to 25 created by sendSharedContent and sendCircleMessage all
            // show the same share-success toast.
            if (info.getType() == 22 ||
                    info.getType() == 25 ||
                    info.getType() == 23 ||
                    info.getType() == 24) {
                ToastUtil.showToastRes(getContext(), R.string.circle_share_success);
            }
        }
    }

    final void updateUnreadBadge() {
        unreadBadgeCount = ChatDbWriter.getTotalUnreadCount();
        // The count is capped at 99, so 150 unread messages shows "99". Zero clears the tip, and a
        // negative total leaves it unchanged.
        unreadBadgeCount = unreadBadgeCount > 99 ? 99 : unreadBadgeCount;
        if (unreadBadgeCount > 0) {
            actionBarView.setLeftBackButtonTip(String.valueOf(unreadBadgeCount));
        } else if (unreadBadgeCount == 0) {
            actionBarView.setLeftBackButtonTip(null);
        }
    }

    void markMessageDeleted(MessageInfo message) {
        MessageDao.delete(message);
    }

    void handleRewardTips(SendMsgResult result) {
        result.getTipsType();
        if (chatController != null) {
            // Tips of type 1 are always queued. Type 2 tips are queued only once per reward id for
            // this account, and they are marked shown before being queued. Unless the fire effect
            // has started, the next popup is shown straight away.
            if (result.getTipsType() == 1) {
                chatController.rewardTips = result.getRewardTips();
                chatController.popupQueue.offer(new PriorityItem(EngagementPopupType.Reward_Tips_Gift.ordinal(), result.getTipsType()));
            } else if (result.getTipsType() == 2 &&
                    !AppSettings.isRewardTipShown(getActivity(), myUid, result.getRewardTipsId())) {
                AppSettings.setRewardTipShown(getActivity(), myUid, result.getRewardTipsId());
                chatController.rewardTips = result.getRewardTips();
                chatController.popupQueue.offer(new PriorityItem(EngagementPopupType.Reward_Tips_Gift.ordinal(), result.getTipsType()));
            }
            if (!chatController.fireStarted) {
                chatController.showNextPopup();
            }
        }
    }

    void handleThanks(SendMsgResult result) {
        // Only a non-empty thanks text triggers this. The intimacy gain is added to the tip, and
        // the crown is taken from the message's extra id when GiftImageLoader accepts it.
        // Otherwise the peer keeps their current crown, which is also republished for comparison.
        if (!TextUtils.isEmpty(result.getThanks())) {
            intimacyCount += result.getIntimacy();
            updateIntimacyTip();

            result.getMessageInfo().setProfileUrl(chatUser.getPortraitUrl192());
            int crownId = (int) result.getMessageInfo().getExtraId();
            crownId = GiftImageLoader.isValidCrown(crownId) ? crownId : chatUser.getCrownId();
            chatUser.setCrownId(crownId);
            MemoryDataCenter.getInstance().putValue("current_compare_crownid", chatUser.getCrownId());
            if (chatController != null) {
                chatController.popupQueue.offer(new PriorityItem(EngagementPopupType.Gift_Send_Thanks.ordinal(), result));
            }
            // A snow popup is queued only when the message carries a non-empty animation value.
            if (result.getMessageInfo() != null && !TextUtils.isEmpty(result.getMessageInfo().getAnimat())
                    && chatController != null) {
                chatController.popupQueue.offer(new PriorityItem(EngagementPopupType.Snow.ordinal(), result.getMessageInfo().getAnimat()));
            }
        }
    }

    /**
     * 发送图片
     */
    void sendPictures(List<PictureInfo> pictures) {
        // Same queueing scheme as sendAlbumImages, but with picture messages of type 1 keyed by
        // picUrl. The first picture is uploaded through uploadMessageFile, and the rest go through
        // dispatchMessage as each send event arrives.
        pendingImages.clear();
        MessageInfo lastInfo = null;
        String firstImage = null;
        for (int i = 0; i < pictures.size(); i++) {
            PictureInfo info = pictures.get(i);
            lastInfo = buildPictureMessage(info);
            pendingImages.put(info.picUrl, lastInfo);
            fillMessageCommon(lastInfo);
            MessageDao.insert(lastInfo);
            firstImage = i == 0 ? info.picUrl : firstImage;
        }
        ChatDbWriter.saveChatItem(buildChatItem(lastInfo));
        uploadMessageFile(pendingImages.remove(firstImage), firstImage);
    }

    private MessageInfo buildPictureMessage(PictureInfo pictureInfo) {
        MessageInfo info = new MessageInfo();
        info.setType(1);
        info.setExtraId(pictureInfo.id);
        info.setMediaUrl(pictureInfo.picUrl);
        CacheInfo c = new CacheInfo();
        // The small picture URL is stored as the attach id, and the full URL becomes the media
        // URL.
        c.setId(pictureInfo.smallPicUrl);
        info.setAttach(CacheInfo.toJson(c));
        return info;
    }

    /**
     * 触发下一个发送
     */
    final void sendNextPending() {
        if (pendingImages.size() != 0) {
            // Only the oldest entry is taken, and it is removed before dispatch, so a later event
            // cannot send it twice.
            Iterator<Map.Entry<String, MessageInfo>> iterator = pendingImages.entrySet().iterator();
            if (iterator.hasNext()) {
                Map.Entry<String, MessageInfo> next = iterator.next();
                String image = next.getKey();
                MessageInfo info = next.getValue();
                iterator.remove();
                dispatchMessage(info);
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The sequence is bumped unless this load is a jump to a selected message. The loader
        // keeps scrollTarget and the upload flag, and its reference is kept so onDestroy can
        // release it.
        if (!jumpToSelection) {
            msgSequence++;
        }
        cursorLoader = new ChatCursorLoader(getActivity(), 0L, scrollTarget, otherUid,
                myUid, groupId, chatType, msgSequence, uploadMode);
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A closed cursor is ignored. The last visible position and count are read before the
        // swap, so they describe the list as it was before the swap.
        if (data.isClosed()) {
            return;
        }
        int lastPos = messageList.getRefreshableView().getLastVisiblePosition();
        int count = chatAdapter.getCount();
        if (isLoadPaused()) {
            setLoadPaused(false);
        } else {
            Cursor cursor = null;
            try {
                cursor = chatAdapter.swapCursor(data);
            } catch (Exception e) {
                FileLog.logException(e);
            }
            messageList.onRefreshComplete();
            messageList.onLoadingComplete();
            // Not at the bottom means the old list was non-empty and its last visible row was
            // before the end; for example, 20 rows with 12 last visible. In that case a fresh send
            // scrolls to the end, a jump to a selection lands at row 10, and otherwise the
            // new-message tip is updated.
            if (lastPos < count - 1 && count != 0 && cursor != null) {
                if (newMessageFlag) {
                    messageList.getRefreshableView().setSelection(chatAdapter.getCount() - 1);
                } else {
                    if (scrollTarget > 0 && jumpToSelection) {
                        messageList.getRefreshableView().setSelection(10);
                    }
                    if (!jumpToSelection) {
                        updateNewMessageTip();
                    }
                }
            } else {
                // When the list was at the bottom, was empty, or had no previous cursor, it
                // scrolls to the end and every new message counts as read.
                messageList.getRefreshableView().setSelection(chatAdapter.getCount() - 1);
                lastReadTime = latestTime;
            }
            newMessageFlag = false;
            jumpToSelection = false;
            // Flags are reset after each load. requestHistory fetches from the server only until
            // historyLoaded is set.
            requestHistory();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        try {
            chatAdapter.swapCursor((Cursor) null);
        } catch (Exception e) {
            FileLog.logException(e);
        }
    }

    @Override
    public void onGiftSent(GiftSendTarget target, GiftInfo result) {
    }

    @Override
    public void onGiftSelected(GiftInfo giftInfo) {
        // The gift's name and id are passed as the sticker id and version.
        sendSticker(giftInfo.getName(), giftInfo.getId());
    }

    public void scrollToBottom() {
        // Always-scroll transcript mode keeps the list pinned to the end, and the delayed task
        // scrolls after 500 ms so the latest rows have time to lay out.
        messageList.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        messageList.postDelayed(new ScrollToBottomTask(this), 500L);
    }

    private int queryDraft(long uid, long groupId, int chatType) {
        draftInfo = ChatDbWriter.getChatItem(uid, groupId, chatType);
        return draftInfo != null ? draftInfo.getNotReadCount() : 0;
    }

    final void updateNewMessageTip() {
        if (!uploadMode) {
            int lastPos = messageList.getRefreshableView().getLastVisiblePosition();
            int count = chatAdapter.getCount();
            long diff = latestTime - lastReadTime;
            // --count turns the count into the last index. For example, with 20 rows and row 19
            // visible the tip slides out, while with row 15 visible and a time difference of 3 the
            // tip shows 3. A zero or negative difference also hides it.
            if (diff <= 0 || lastPos == --count) {
                newMsgTip.slideOut();
            } else {
                if (!newMsgTip.isShown()) {
                    newMsgTip.setVisibility(View.VISIBLE);
                    newMsgTip.slideIn();
                }
                String tip = getString(R.string.msg_new_tip);
                newMsgTip.setText(String.format(tip, diff));
            }
        }
    }

    /**
     * 聊天页面顶部tip刷新
     */
    final void updateHistoryTip() {
        if (!uploadMode) {
            // The tip appears only above 10 unread: 11 shows it and 10 hides it. The text is set
            // only while an activity is attached.
            if (unreadCount > 10) {
                if (!historyMsgTip.isShown()) {
                    historyMsgTip.setVisibility(View.VISIBLE);
                }
                historyMsgTip.slideIn();
                if (getActivity() != null) {
                    String tip = getString(R.string.msg_unread_tip);
                    historyMsgTip.setText(String.format(tip, unreadCount));
                }
            } else {
                historyMsgTip.slideOut();
            }
        }
    }

    /**
     * Works only in upload mode. The counter shows the adapter's count, and repeated selections
     * are ignored by the contains checks. remove boxes the long time, so it removes by value, not
     * by index.
     */
    public void onMessageSelected(boolean isSelected, long time, long uid, int count) {
        if (uploadMode) {
            updateUploadCount(count);
            if (isSelected) {
                if (MessageInfo.isPrivate(chatType)) {
                    if (uid == myUid) {
                        if (!selectedUids.contains(time)) {
                            selectedUids.add(time);
                        }
                    } else {
                        if (!selectedGroupUids.contains(time)) {
                            selectedGroupUids.add(time);
                        }
                    }
                } else {
                    if (!selectedGroupUids.contains(time)) {
                        selectedGroupUids.add(time);
                    }
                }
            } else {
                if (MessageInfo.isPrivate(chatType)) {
                    if (uid == myUid) {
                        selectedUids.remove(time);
                    } else {
                        selectedGroupUids.remove(time);
                    }
                } else {
                    selectedGroupUids.remove(time);
                }
            }
        }
    }

    public void clearSelection() {
        if (selectedUids != null) {
            selectedGroupUids.clear();
        }
        if (selectedUids != null) {
            selectedUids.clear();
        }
    }

    public void requestHistory() {
        // Upload mode never fetches and does not set the flag. In other modes the flag stays set
        // after one fetch until reloadHistory clears it.
        if (!historyLoaded) {
            if (!uploadMode) {
                if (MessageInfo.isPrivate(chatType)) {
                    loadPrivateMessages();
                } else {
                    loadGroupMessages();
                }
                historyLoaded = true;
            }
        }
    }

    private void loadGroupMessages() {
        IdateApi.getInstance().getGroupMessageList(groupId, new GroupMessageCallback(this, this));
    }

    private void loadPrivateMessages() {
        IdateApi.getInstance().getMessageList(otherUid, new MessageListCallback(this, this));
    }

    final void handleScrollToPosition(int position) {
        messageList.getRefreshableView().setSelection(position);
    }

    final void closeChat() {
        closing = true;
    }

    final boolean isPaused() {
        return !isResumed();
    }

    final void updateSendState() {
        if (emoticonPanel != null) {
            emoticonPanel.checkPrivateChat();
        }
    }

    final void reloadHistory() {
        historyLoaded = false;
        requestHistory();
    }

    public void setPendingOffset(int offset) {
        pendingOffset = offset;
    }

    void applyBackground(BackgroundMsg backgroundInfo) {
        switch (backgroundInfo.getType()) {
            // Type 0 clears the stored path and shows the plain color. Types 1 and 2 map the URL
            // to a local path before applying it. Any other type shows the color but keeps the
            // stored path.
            case 0:
                backgroundSwitcher.setImageResource(R.color.chat_back);
                saveBackgroundPath("");
                break;
            case 1:
            case 2: {
                String path = resolveBackgroundPath(backgroundInfo.getUrl());
                applyBackgroundImage(path);
                break;
            }
            default:
                backgroundSwitcher.setImageResource(R.color.chat_back);
                break;
        }
    }

    private void applyBackgroundImage(String path) {
        File f;
        // file: URLs are converted through a URI, and anything else is used as a plain path. A
        // missing file clears the stored path, and an existing one is saved even while locked, but
        // the switcher is only changed when unlocked.
        if (URLUtil.isFileUrl(path)) {
            URI backgroundUri = URI.create(path);
            f = new File(backgroundUri);
        } else {
            f = new File(path);
        }
        if (!f.exists()) {
            saveBackgroundPath("");
        } else {
            saveBackgroundPath(path);
        }
        if (!isBackgroundLocked()) {
            if (!f.exists()) {
                backgroundSwitcher.setImageResource(R.color.chat_back);
            } else {
                final int rotation = BitmapUtil.getExifRotation(path);
                // A non-zero EXIF rotation means the file is decoded and rotated in memory.
                // Otherwise the switcher loads the file URI directly.
                if (rotation != 0) {
                    Bitmap bitmap = BitmapUtil.rotateBitmap(rotation, ImageUtil.decodeFileSafe(path));
                    BitmapDrawable bd = new BitmapDrawable(bitmap);
                    backgroundSwitcher.setImageDrawable(bd);
                } else {
                    Uri uri = Uri.fromFile(f);
                    backgroundSwitcher.setImageURI(uri);
                }
            }
        }
    }

    private void saveBackgroundPath(String path) {
        // Paths are stored per peer uid in private chats and per group id in group chats, the same
        // keys getBackgroundPath reads.
        if (isPrivateChat()) {
            AppSettings.setPrivateBackground(otherUid, path);
        } else {
            AppSettings.setGroupBackground(groupId, path);
        }
    }

    private String getBackgroundPath() {
        final String bg = isPrivateChat() ?
                AppSettings.getPrivateBackground(otherUid) : AppSettings.getGroupBackground(groupId);
        return bg;
    }

    public static String resolveBackgroundPath(String path) {
        // A value that DensityUtils does not treat as a file path is mapped into the cache: root
        // path, image directory, background directory, then the name getFileName derives from the
        // value with ".jpg" appended. File paths are returned unchanged.
        if (!DensityUtils.isFilePath(path)) {
            StringBuilder sb = new StringBuilder();
            String cachePath = CacheStorage.getRootPath();
            cachePath += DensityUtils.getImageDir() + DensityUtils.getBackgroundDir();
            String imageName = DensityUtils.getFileName(path);
            imageName += ".jpg";
            sb.append(cachePath).append(imageName);
            path = sb.toString();
        }
        return path;
    }
}
