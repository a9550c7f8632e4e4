/*
 * Fragment for a broadcast chat screen. It reads the chat partner and flags from its arguments and
 * inflates a layout with a paged message list, a collapsible input bar capped at 30 characters and
 * a fading background. Small listener and runnable classes in this package reach back into its
 * package-visible fields to act on it. Message rows come from a ChatCursorLoader whose page index
 * grows on each pull-to-refresh, and a SimpleChatAdapter shows them. A ChatPresenter created in
 * onActivityCreated sends text, loads messages and reports unread counts and pocket checks through
 * the CheckPocketView callbacks.
 */
package com.netease.idate.chat.view;

import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.netease.engagement.view.PullListView;
import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.common.loader.ChatCursorLoader;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.chat.adapter.SimpleChatAdapter;
import com.netease.idate.chat.presenter.ChatPresenter;
import com.netease.idate.chat.view2.CheckPocketView;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.CommonUrls;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.common.widget.hyper.edittext.HyperEditView;
import com.netease.idate.animation.DeepLinkRouter;
import com.netease.service.db.account.AccountManager;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.db.account.MessageDao;
import com.netease.service.media.MediaManager;
import com.netease.service.protocol.meta.ChatItemUserInfo;
import com.netease.service.protocol.meta.CheckPocket;
import com.netease.service.protocol.meta.GiftInfo;
import com.netease.service.protocol.meta.GroupInfo;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.service.helper.DensityUtils;

public class ChatBroadcastFragment extends BaseFragment implements
        LoaderManager.LoaderCallbacks<Cursor>, ViewSwitcher.ViewFactory, CheckPocketView {

    private CustomActionBarView actionBarView;

    /**
     * Loader id taken from the hash of the class's simple name. ChatBroadcastRefreshListener uses
     * it for both initLoader and restartLoader, so both calls address the same loader.
     */
    final int loaderId = ChatBroadcastFragment.class.getSimpleName().hashCode();

    private SimpleChatAdapter adapter;

    public long uid;

    public long selfUid;

    public int userSex;

    public String sessionKey;

    public int chatType;

    public ChatItemUserInfo userInfo;

    public GroupInfo groupInfo;

    private boolean fromUserInfo;

    public PullListView listView;

    /**
     * Page number passed to the cursor loader. It starts at 0 and each pull-to-refresh raises it
     * by one.
     */
    int pageIndex;

    public long sessionId;

    public int myUserId;

    HyperEditView inputEdit;

    private TextView inputCountText;

    private ImageView moreButton;

    private ImageView sendButton;

    private RelativeLayout rootLayout;

    private ChatCursorLoader chatLoader;

    private boolean fromScreenShot;

    private ViewStub broadcastStub;

    /**
     * The chat type is always stored as 0 here, so onCreate's default of 1 applies only when the
     * argument is missing.
     */
    public static ChatBroadcastFragment newInstance(ChatItemUserInfo userInfo, boolean fromUserInfo,
                                                    boolean screenShot) {
        ChatBroadcastFragment fragment = new ChatBroadcastFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chat_item_userinfo", userInfo);
        bundle.putBoolean("FROM_USERINFO", fromUserInfo);
        bundle.putBoolean("CHAT_FROM_SCREEN_SHOT_NOTIFICATION", screenShot);
        bundle.putInt("CHAT_TYPE", 0);
        fragment.setArguments(bundle);
        return fragment;
    }

    // ========通知============

    LinearLayout broadcastLayout;

    private TextView sendHelpText;

    private TextView helpTipText;

    private LinearLayout bottomLayout;

    private boolean isFriend;

    // ======presenter==========

    ChatPresenter presenter;

    // =============图片背景=========

    ImageSwitcher backgroundSwitcher;

    /**
     * One listener instance serves the help views, the input box, the more button and the send
     * button, and it dispatches on view id.
     */
    View.OnClickListener clickListener = new ChatBroadcastClickListener(this);

    private InputMethodManager inputMethodManager;

    private Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        context = getActivity();

        selfUid = AccountManager.getInstance().getUserIdLong();
        myUserId = AccountManager.getInstance().getSex();

        fromScreenShot = getArguments().getBoolean("CHAT_FROM_SCREEN_SHOT_NOTIFICATION", false);

        chatType = getArguments().getInt("CHAT_TYPE", 1);

        userInfo = (ChatItemUserInfo) getArguments().getSerializable("chat_item_userinfo");
        // Precondition: the arguments carry a non-null user info object, because its uid and sex
        // are read straight away.
        uid = userInfo.getUid();

        fromUserInfo = getArguments().getBoolean("FROM_USERINFO", false);
        userSex = userInfo.getSex();
        isFriend = CommonUrls.isSmallValue(uid);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_session_broadcast_help,
                null);
        initViews(rootLayout);
        // A clickable root consumes touches, so taps do not pass through to views behind the
        // fragment.
        rootLayout.setClickable(true);
        return rootLayout;
    }

    /**
     * Both broadcast and switcher setup look views up through rootLayout rather than the view
     * passed in, so rootLayout must be assigned before this runs, as onCreateView does.
     */
    private void initViews(View view) {
        initListView(view);
        initBroadcastViews(view);
        initImageSwitcher();
    }

    private void initImageSwitcher() {

        // Both fades last 300 ms, so a background change cross-fades between the switcher's two
        // images.
        Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        fadeIn.setDuration(300L);
        Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
        fadeOut.setDuration(300L);
        backgroundSwitcher = (ImageSwitcher) rootLayout.findViewById(R.id.bgIS);
        // The factory supplies the ImageViews that the switcher alternates between; see makeView.
        backgroundSwitcher.setFactory(this);
        backgroundSwitcher.setInAnimation(fadeIn);
        backgroundSwitcher.setOutAnimation(fadeOut);

        // The first background is applied 150 ms later by ChatBackgroundRunnable, not immediately.
        backgroundSwitcher.postDelayed(new ChatBackgroundRunnable(this), 150);
    }

    private void initBroadcastViews(View view) {

        helpTipText = (TextView) rootLayout.findViewById(R.id.session_help_tip);
        sendHelpText = (TextView) rootLayout.findViewById(R.id.session_help_send);
        broadcastStub = (ViewStub) rootLayout.findViewById(R.id.stub_broadcast_layout);
        bottomLayout = (LinearLayout) rootLayout.findViewById(R.id.broadcast_bottom_layout);

        rootLayout.findViewById(R.id.mViewGroupSessionHelpSend).setOnClickListener(clickListener);
        rootLayout.findViewById(R.id.mViewGroupSessionHelpTip).setOnClickListener(clickListener);
        // The input bar is wired only when the stub is found. Its widgets stay null otherwise, and
        // the listeners and toggles that use them depend on this branch having run.
        if (broadcastStub != null) {
            broadcastLayout = (LinearLayout) broadcastStub.inflate();
            moreButton = (ImageView) rootLayout.findViewById(R.id.broadcast_button_more);
            sendButton = (ImageView) rootLayout.findViewById(R.id.broadcast_send_msg);
            inputEdit = (HyperEditView) broadcastLayout.findViewById(R.id.broadcast_send_edit);
            inputCountText = (TextView) broadcastLayout.findViewById(R.id.input_count);

            // The input bar starts hidden; toggleBottomLayout and ChatInputFocusRunnable make it
            // visible.
            broadcastLayout.setVisibility(View.GONE);

            inputEdit.setOnClickListener(clickListener);

            moreButton.setOnClickListener(clickListener);
            sendButton.setOnClickListener(clickListener);

            // The edit view's count callback drives updateCharCount, which refreshes the counter
            // and trims input over 30 characters.
            inputEdit.setCountListener(new ChatInputListener(this));
        }
    }

    /**
     * 更新剩余输入长度
     */
    void updateCharCount(int valid) {

        // The valid argument is ignored and the remainder is recomputed from the text. With 12
        // characters the counter shows 18; with 35 it shows 0.
        charCount = Math.max(0, 30 - inputEdit.getText().length());
        inputCountText.setText(charCount + "");

        // A remainder of 0 with a length other than 30 means the text is over the limit, so
        // everything from index 30 on is deleted. A 35-character paste is cut back to 30.
        if (charCount == 0 && inputEdit.getText().length() != 30) {
            inputEdit.getText().delete(30,
                    inputEdit.getText().length());
        }
    }

    /**
     * Last remaining-character count shown, always in the range 0 to 30.
     */
    private int charCount;

    final void showKeyboard() {
        inputMethodManager.showSoftInput(inputEdit, 0);
    }

    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }

    @SuppressLint("NewApi")
    private void initListView(View view) {

        listView = (PullListView) view.findViewById(R.id.msg_broadcast_list);
        // Always-scroll transcript mode keeps the newest rows in view as the list grows.
        // onCreateLoader switches to normal mode while older pages load.
        listView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        // The adapter starts without a cursor; rows arrive in onLoadFinished.
        adapter = new SimpleChatAdapter(getActivity(), null, selfUid);

        listView.setAdapter(adapter);

        listView.setOnLoadingListener(new ChatBroadcastRefreshListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // The action bar comes from the host activity, which must be an ActivityEngagementBase or
        // this cast fails.
        initActionBar();

        // Presenter setup also starts list loading, so it needs listView from onCreateView.
        initPresenter();

        saveChatState();

        super.onActivityCreated(savedInstanceState);
    }

    private void saveChatState() {
        ChatDbWriter.updateSession(uid, sessionId, chatType);
    }

    private int unreadCount;// 未读消息数

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter, adapter and loader are null-checked because they are created in later
        // lifecycle steps that may not have run.
        if (presenter != null) {

            presenter.onStop();
        }
        MediaManager.getInstance().release();

        if (adapter != null) {
            adapter.clearMessages();
        }

        GiftImageLoader.setGift((GiftInfo) null);

        if (chatLoader != null) {
            chatLoader.release();
        }
        MessageDao.fixLatestMessage(uid, sessionId, chatType);
    }

    private void updateUnreadCount(int count) {
        unreadCount = count;
        // The badge count is capped at 99, so 150 becomes 99. A negative count matches neither
        // branch and leaves the badge as it was.
        unreadCount = unreadCount <= 99 ? unreadCount : 99;
        if (unreadCount > 0) {
            actionBarView.setLeftBackButtonTip(String.valueOf(unreadCount));
        } else if (unreadCount == 0) {
            actionBarView.setLeftBackButtonTip(null);
        }
    }

    private void initActionBar() {
        actionBarView = ((ActivityEngagementBase) getActivity()).getActionBarView();
        // Only private chats get the partner's nickname as the title.
        if (MessageInfo.isPrivate(chatType)) {
            actionBarView.setTitle(userInfo.getNick());
        }
        actionBarView.hideRightButton();
    }

    private void initPresenter() {
        presenter = new ChatPresenter(this, userInfo, groupInfo);
        presenter.attach();

        // Loading starts only after the presenter exists, because the refresh listener's
        // first-loading callback calls presenter.loadMessages only when the presenter is non-null.
        listView.startLoading();

    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onFinish() {
        // Restores always-scroll mode, which a page load may have switched to normal, then ends
        // both loading indicators.
        listView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.stopLoading();
        listView.onLoadingComplete();
    }

    public void toggleBottomLayout() {
        // The bottom panel and the input bar are kept mutually exclusive. Hiding the panel posts
        // ChatInputFocusRunnable to show the bar with focus and keyboard; showing the panel hides
        // the keyboard and the bar.
        if (bottomLayout.isShown()) {
            bottomLayout.setVisibility(View.INVISIBLE);
            rootLayout.post(new ChatInputFocusRunnable(this));
        } else {
            hideKeyboard();
            bottomLayout.setVisibility(View.VISIBLE);
            broadcastLayout.setVisibility(View.GONE);
        }
    }

    // =======查口袋回调========

    @Override
    public void onCheckPocketStart() {

        // A new pocket check closes any dialog still open. The dismiss listener then clears
        // pocketDialog, so showCheckPocket can build a fresh one.
        if (pocketDialog != null) {
            pocketDialog.dismiss();
        }
    }

    Dialog pocketDialog;

    private int pocketDialogHeight = 0;

    private View.OnClickListener pocketClickListener = new ChatSendClickListener(this);

    @Override
    public void showCheckPocket(CheckPocket pocket) {

        // VIP accounts get a dialog height of 388, others 500.
        pocketDialogHeight = AccountManager.getInstance().isVip() ? 388 : 500;

        // Only one pocket dialog exists at a time; while pocketDialog is non-null, a new pocket
        // result is not shown.
        if (pocketDialog == null) {
            pocketDialog = DensityUtils.showPocketDialog(getActivity(), pocket, pocketDialogHeight,
                    6, pocketClickListener, new ChatPocketDismissListener(this));
        }
    }

    @Override
    public void onError(String error) {
        ToastUtil.showToast(getActivity(), error);
    }

    public void openHelpPage() {
        DeepLinkRouter.openWebPage(getActivity(), CommonUrls.broadcastUpdateDescUrl, false);
    }

    public void sendMessage(String text) {

        // Called from the pocket dialog's button with the current input text, which is passed to
        // the presenter's retryPending.
        presenter.retryPending(text);
    }

    @Override
    public void showUnreadCount(int value) {
        updateUnreadCount(value);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // For any page after the first, normal transcript mode stops the list from jumping to the
        // end, and the selection moves to row 10. Page 0 keeps always-scroll.
        if (pageIndex > 0) {
            listView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
            listView.getRefreshableView().setSelection(10);

        } else {

            listView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        }

        // Each call builds a new loader for the current pageIndex and keeps a reference so
        // onDestroy can release it.
        chatLoader = new ChatCursorLoader(getActivity(), 0L, pageIndex, uid, selfUid,
                sessionId, chatType, 0L, false);
        return chatLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        // A null or closed cursor is ignored, which leaves the previous rows and the loading
        // indicators untouched.
        if (cursor != null && !cursor.isClosed()) {
            adapter.swapCursor(cursor);
            onFinish();

            listView.onRefreshComplete();
            listView.onLoadingComplete();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        try {
            // Any exception from detaching the adapter's cursor is logged, not rethrown.
            adapter.changeCursor((Cursor) null);
        } catch (Exception e) {
            FileLog.logException(e);
        }
    }

    @Override
    public View makeView() {
        // Each switcher image fills its frame and is stretched with FIT_XY.
        ImageView view = new ImageView(getActivity());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
