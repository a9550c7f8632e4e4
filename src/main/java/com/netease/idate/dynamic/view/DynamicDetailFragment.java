/*
 * Shows one dynamic as a list header above its comments, lets the user post comments and replies,
 * and drives header video playback from the scroll position. Loading runs in two stages gated by
 * pageIndex: the detail request fills the header and first comments, paged comment requests append
 * more, and pageIndex 0 marks the end. A sent comment appears at once and waits in sentComments
 * until a server page shows the same sender and text, or until a failed post drops every
 * unconfirmed copy. The listener and callback classes reach into package-visible members, and
 * EventBus registration spans onCreate to onDestroy.
 */
package com.netease.idate.dynamic.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.common.log.FileLog;
import com.netease.common.share.WeiboShareHelper;
import com.netease.common.share.dialog.ShareDialog;
import com.netease.date.R;
import com.netease.engagement.chat.DynamicActionListener;
import com.netease.engagement.chat.DynamicItemRenderer;
import com.netease.engagement.view.PullListView;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.IdateApi;
import com.netease.idate.award.DynamicCommentListener;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.common.widget.hyper.edittext.HyperEditView;
import com.netease.idate.d.yixinadd.FateDialogController;
import com.netease.idate.dynamic.adapter.CommentAdapter;
import com.netease.idate.model.PortraitHolder;
import com.netease.idate.model.PraiseState;
import com.netease.idate.model.TimedFlagState;
import com.netease.idate.model.VideoPlayEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.meida.PlaybackState;
import com.netease.idate.meida.PlayerCenter;
import com.netease.idate.meida.model.VideoMeta;
import com.netease.idate.meida.view.VideoPlayerView;
import com.netease.service.db.account.AccountManager;
import com.netease.service.media.MediaManager;
import com.netease.service.protocol.meta.DynamicCommentInfo;
import com.netease.service.protocol.meta.DynamicCommentList;
import com.netease.service.protocol.meta.DynamicDetailResult;
import com.netease.service.protocol.meta.DynamicInfo;
import com.netease.service.protocol.meta.PhotoInfo;
import com.netease.service.protocol.meta.SmallPortraitInfo;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.service.helper.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicDetailFragment extends BaseFragment implements DynamicActionListener, DynamicCommentListener {
    private CustomActionBarView actionBar;
    private CommentAdapter adapter;
    /**
     * Package-visible, like commentEdit, headerHelper and several fields below, because the
     * listener, runnable and callback classes in this package read or drive them directly.
     */
    PullListView listView;
    private TextView emptyView;

    private LinearLayout commentLayout;
    HyperEditView commentEdit;
    private ImageView sendButton;

    private View headerView;
    DynamicItemRenderer headerHelper;

    WeiboShareHelper shareHelper;
    private String shareText;
    String reportText;
    private String shareToFriendText;
    private String cancelText;
    private String deleteText;

    /**
     * These values belong to each instance and are restored from the fragment arguments when the
     * fragment is created.
     */
    private long dynamicId;
    /**
     * isOwner compares this with the current account id to choose between the owner's menu and the
     * visitor's menu; it is also sent with the detail request.
     */
    private long ownerId;
    /**
     * When positive, showDetail flags every pia entry with this id as isReplyDynamic before the
     * header is rendered.
     */
    private long replyPiaId;
    /**
     * Starts as the nick from the arguments and is replaced by the sender's nick whenever the user
     * picks a comment to reply to.
     */
    private String receiverNick;
    /**
     * Read by showDetail, which schedules FocusRunnable only while isViewReady is still true.
     */
    private boolean needScrollToComment;
    private boolean showCommentBar;
    private boolean showHeader;
    /**
     * Set directly by newInstance and not stored in the arguments, so onCreate does not restore
     * it. The detail request sends it only when it is positive and sends null otherwise.
     */
    private long lastCommentId;
    /**
     * Nonzero while the user is replying to a comment; zero means a top-level comment.
     * addLocalComment resets both reply fields after each send.
     */
    private long replyCommentId = 0;
    private long receiverId = 0;

    /**
     * Set by each newInstance call; a null or empty sourceFrom resets it to "".
     */
    private static String sourceFrom = "";

    /**
     * Comments shown locally but not yet matched in a server page. Local copies have no server id,
     * so matching is done by sender id and exact content.
     */
    private ArrayList<DynamicCommentInfo> sentComments = new ArrayList<DynamicCommentInfo>();
    /**
     * Comments returned by a successful post request. removeDuplicateComments keeps only the sent
     * comments that have a match here.
     */
    ArrayList<DynamicCommentInfo> postedComments = new ArrayList<DynamicCommentInfo>();
    /**
     * Collects what removeDuplicateComments drops from sentComments and from the adapter's list.
     */
    private ArrayList<DynamicCommentInfo> toRemoveComments = new ArrayList<DynamicCommentInfo>();

    DynamicInfo dynamicInfo;
    private DynamicCommentList commentList;

    private boolean isGuest;
    /**
     * Next page to load: 1 before the detail arrives, 2 or more while more comments exist, and 0
     * once a short page has ended the list, which stops both loadDetail and loadComments.
     */
    int pageIndex = 1;
    /**
     * True from onCreateView until FocusRunnable runs, so detail loads after that run do not focus
     * the comment box again.
     */
    boolean isViewReady = false;
    /**
     * True while the adapter holds only the no-comment row added by showDetail. When it is set,
     * addLocalComment clears the adapter first.
     */
    private boolean isNoCommentPlaceholder = false;
    /**
     * Kept on the instance only and passed unchanged with every detail request.
     */
    private String extraParam = "";

    private FateDialogController fateDialogController;

    /**
     * sourceFrom goes to a shared static field; the other arguments are stored on the instance, and
     * the ids and flags also in the fragment arguments. A null or empty extraParam leaves the default "".
     */
    public static DynamicDetailFragment newInstance(long id, long ownerId, long replyPiaId, String receiverNick, boolean showHeader, boolean scrollToComment, boolean showCommentBar, long before, String extraParam, String sourceFrom) {
        // The field is static, so the most recent newInstance call decides the source that every
        // instance sends with its detail request.
        if (!TextUtils.isEmpty(sourceFrom)) {
            DynamicDetailFragment.sourceFrom = sourceFrom;
        } else {
            DynamicDetailFragment.sourceFrom = "";
        }

        DynamicDetailFragment fragment = new DynamicDetailFragment();

        Bundle args = new Bundle();
        args.putLong("dynamic_id", id);
        args.putLong("owner_id", ownerId);
        args.putLong("reply_pia_id", replyPiaId);
        args.putString("receiver_nick", receiverNick);
        args.putBoolean("show_header", showHeader);
        args.putBoolean("scroll_to_comment", scrollToComment);
        args.putBoolean("show_comment_bar", showCommentBar);
        fragment.setArguments(args);
        fragment.lastCommentId = before;
        if (!TextUtils.isEmpty(extraParam)) {
            fragment.extraParam = extraParam;
        }

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The values are read from the arguments here, not taken from newInstance, so they are
        // restored when the fragment is re-created from its saved arguments.
        Bundle args = getArguments();
        if (args != null) {
            dynamicId = args.getLong("dynamic_id");
            ownerId = args.getLong("owner_id");
            replyPiaId = args.getLong("reply_pia_id");
            receiverNick = args.getString("receiver_nick");
            showHeader = args.getBoolean("show_header");
            needScrollToComment = args.getBoolean("scroll_to_comment");
            showCommentBar = args.getBoolean("show_comment_bar");
        }
        PlayerCenter.getInstance().checkAllowed(getContext());
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers cover the
        // whole life of the fragment, not only the life of its view.
        EventBus.getDefault().register(this);
    }

    private void initActionBar() {
        // These labels are cached for showMoreDialog and showCommentDialog, which can only open
        // after this action bar setup has run.
        shareText = getActivity().getString(R.string.text_share);
        reportText = getActivity().getString(R.string.str_chat_setting_report);
        shareToFriendText = getActivity().getString(R.string.share_to_date_friend);
        cancelText = getActivity().getString(R.string.cancel);
        deleteText = getActivity().getString(R.string.delete_dynamic);
        // The right button opens either the owner's menu or the visitor's menu through
        // MoreMenuClickListener.
        if ((ActivityEngagementBase) getActivity() != null) {
            actionBar = ((ActivityEngagementBase) getActivity()).getActionBarView();
            actionBar.setTitle(R.string.dynamic_details);
            actionBar.setRightButtonIcon(R.drawable.v2_btn_platform_more, new MoreMenuClickListener(this));
        }
    }

    AlertDialog deleteDialog;

    void showDeleteDialog(final long dynamicId) {
        // The dialog is built once and reused, so its listener keeps the dynamicId passed to the
        // first call.
        if (deleteDialog == null) {
            Resources res = getActivity().getResources();
            deleteDialog = DensityUtils.showConfirmDialog(getActivity(), null, res.getString(R.string.dynamic_delete_confirm), res.getString(R.string.cancel), res.getString(R.string.confirm), new DynamicDeleteClickListener(this, dynamicId));
        }

        deleteDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimedFlagState event) {
        dismissLoadingDialog();
        // The loading dialog is dismissed for any event, but only an enabled event carrying this
        // fragment's own dynamicId closes the screen.
        if (event.isEnabled() && dynamicId == event.getValue()) {
            getActivity().finish();
        }
    }

    AlertDialog moreDialog;

    final void showMoreDialog() {
        // Without loaded detail there is no type to pick the items from, so nothing opens.
        if (dynamicInfo != null) {
            String[] data;

            // Type 6 replaces the share entry with share-to-friend; delete and cancel are present
            // for every type.
            if (dynamicInfo.type != 6) {
                data = new String[]{shareText, deleteText, cancelText};
            } else {
                data = new String[]{shareToFriendText, deleteText, cancelText};
            }

            // Built once per view with the items of the first call. onDestroyView clears it, so
            // the next view builds a new one.
            if (moreDialog == null) {
                moreDialog = DialogHelper.showListDialog(getActivity(), null, data, new OptionMenuClickListener(this));
            }
            moreDialog.show();

            // Playback pauses while the menu is open.
            PlayerCenter.getInstance().pause();
        }
    }

    AlertDialog commentDialog;

    final void showCommentDialog() {
        if (dynamicInfo != null) {
            final int type = dynamicInfo.type;
            String[] list;

            // Types below 6 get share, report and cancel; other types get only share-to-friend and
            // cancel. Both the type and the item array are handed to the click listener.
            if (dynamicInfo.type < 6) {
                list = new String[]{shareText, reportText, cancelText};
            } else {
                list = new String[]{shareToFriendText, cancelText};
            }

            if (commentDialog == null) {
                commentDialog = DialogHelper.showListDialog(getActivity(), null, list, new OptionsItemClickListener(this, type, list));
            }

            // The cancel listener is set again on every show, even when the cached dialog is
            // reused.
            commentDialog.setOnCancelListener(new DialogCancelListener(this));
            commentDialog.show();
            PlayerCenter.getInstance().pause();
        }
    }

    final boolean isOwner() {
        return ownerId == AccountManager.getInstance().getUserIdLong();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_award_details, container, false);

        // mSex stays -1 when there is no current account, so only a sex value of 0 marks the user
        // as a guest.
        int mSex = -1;
        if (AccountManager.getInstance().getCurrentAccount() != null) {
            mSex = AccountManager.getInstance().getSex();
        }

        if (mSex == 0) {
            isGuest = true;
        } else {
            isGuest = false;
        }

        initActionBar();

        // The header is inflated without a parent and stays hidden until showDetail adds it to the
        // list and fills it.
        headerView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dynamic_details_headview, null);
        headerView.setVisibility(View.GONE);
        headerHelper = new DynamicItemRenderer(headerView);
        headerHelper.setMediaCallback(this);
        headerHelper.setFullMode(true);
        headerHelper.setCircleEnabled(true);

        adapter = new CommentAdapter(getActivity());
        adapter.setListener(this);

        sendButton = (ImageView) root.findViewById(R.id.comment_send);
        commentEdit = (HyperEditView) root.findViewById(R.id.comment_send_edit);
        commentLayout = (LinearLayout) root.findViewById(R.id.comment_lin);
        emptyView = (TextView) root.findViewById(R.id.dynamic_detail_empty);

        commentEdit.setIATEdit(new MentionTextWatcher(this));

        commentEdit.setOnFocusChangeListener(new ListFocusChangeListener(this));

        // A reply target chosen before the view was recreated sets this hint again when the view
        // is created.
        if (replyCommentId != 0) {
            commentEdit.setHint(getString(R.string.reply) + receiverNick);
        }

        sendButton.setOnClickListener(new RefreshClickListener(this));

        listView = (PullListView) root.findViewById(R.id.listview);
        listView.setShowIndicator(false);
        listView.getRefreshableView().setDivider(null);
        listView.getRefreshableView().setHeaderDividersEnabled(false);
        listView.setAdapter(adapter);

        listView.setOnLoadingListener(new PullRefreshListener(this));

        listView.setOnScrollListener(new ListScrollListener(this));

        isViewReady = true;

        listView.startLoading();

        return root;
    }

    /**
     * Half of the list's inner height, measured on the first onScroll while this is still 0.
     * videoBottom is recomputed on every playback check.
     */
    int screenMiddle;
    int videoBottom = 0;

    /**
     * Chooses play or pause from the list position. At position 1, videoBottom is the child's
     * bottom minus the space below its sender row and media: bottom 900, height 1000, sender 100
     * and media 600 give 900 - 300 = 600. With screenMiddle at 500 the media still reaches past
     * the middle, so playback resumes when a scroll has just stopped and nothing is playing. When
     * videoBottom is at or above the middle, playback pauses. Positions past 1 always pause, and
     * position 0 resumes only when a scroll has finished.
     */
    void updateVideoPlayback(AbsListView view, int firstVisibleItem, boolean isFromScroll) {
        if (firstVisibleItem == 1) {
            View firstChild = view.getChildAt(0);
            RelativeLayout senderLayout = (RelativeLayout) firstChild.findViewById(R.id.dynamic_sender_layout);
            FrameLayout container = (FrameLayout) firstChild.findViewById(R.id.dynamic_media_container);

            if (senderLayout != null && container != null) {
                videoBottom = firstChild.getBottom() - (firstChild.getHeight() - senderLayout.getMeasuredHeight() - container.getMeasuredHeight());
            } else {
                videoBottom = firstChild.getBottom();
            }

            FileLog.logVerbose("Details", "videoBottom:" + videoBottom + " middle :" + screenMiddle);
            if (screenMiddle < videoBottom) {
                if (!PlayerCenter.getInstance().isPlaying() && isFromScroll) {
                    PlayerCenter.getInstance().resumeAt(-1);
                }
            } else {
                PlayerCenter.getInstance().pause();
            }
        } else if (firstVisibleItem > 1) {
            PlayerCenter.getInstance().pause();
        } else {
            if (isFromScroll) {
                PlayerCenter.getInstance().resume();
            }
        }
    }

    /**
     * Returns the index of the first photo flagged as current, or 0 when no photo is flagged or
     * the list is null or empty. The loop reads dynamicInfo.photoInfoList; showDetail passes that
     * same list, because it has just assigned dynamicInfo.
     */
    private int findCurrentPhotoIndex(List<PhotoInfo> photoInfoList) {
        if (photoInfoList == null || photoInfoList.size() == 0) {
            return 0;
        }

        final int size = photoInfoList.size();

        int index = 0;
        for (int i = 0; i < size; i++) {
            if (dynamicInfo.photoInfoList.get(i).isCurrentPhotoTag()) {
                index = i;
                break;
            }
        }

        return index;
    }

    boolean isPlayPending;

    @Override
    public void onResume() {
        super.onResume();

        listView.startLoading();

        // The flag is cleared before posting so each pending request posts at most once. The event
        // carries the current play position.
        if (isVideoPrepared && isPlayPending) {
            isPlayPending = false;
            if (PlayerCenter.getInstance().getState() == PlaybackState.VIDEO_PLAY) {
                EventBus.getDefault().post(new VideoPlayEvent(PlaybackState.VIDEO_PLAYING, PlayerCenter.getInstance().getPlayPosition()));
            }
        }
    }

    @Override
    public void goBack() {
        super.goBack();
        // Leaving through goBack pauses and then stops the shared player; onDestroy separately
        // stops MediaManager.
        PlayerCenter.getInstance().pause();
        PlayerCenter.getInstance().stop();
    }

    @Override
    public void onDestroyView() {
        // Posted before the view is torn down, with the current position and a false flag that the
        // event posted from onResume does not carry.
        if (PlayerCenter.getInstance().getState() == PlaybackState.VIDEO_PLAY) {
            EventBus.getDefault().post(new VideoPlayEvent(PlaybackState.VIDEO_PLAYING, PlayerCenter.getInstance().getPlayPosition(), false));
        }
        super.onDestroyView();

        // These dialogs were built with the old view's activity, so clearing them makes the next
        // show build new ones.
        commentDialog = null;
        moreDialog = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (commentEdit != null) {
            hideKeyboard(commentEdit);
        }

        EventBus.getDefault().unregister(this);
        MediaManager.getInstance().stop();

        // The helper is released and cleared here; shareDynamic creates a new one when it is
        // needed.
        if (shareHelper != null) {
            shareHelper.release();
            shareHelper = null;
        }
    }

    /**
     * Does nothing once pageIndex is 0. DetailRequestCallback renders the result and then starts
     * the video.
     */
    final void loadDetail() {
        if (pageIndex >= 1) {
            IdateApi.getInstance().getDynamicDetail(ownerId, sourceFrom, dynamicId, lastCommentId > 0 ? lastCommentId : null, extraParam, new DetailRequestCallback(this, this));
        }
    }

    /**
     * Only pages from 2 onward come from this request; page 1 arrives inside the detail response.
     */
    final void loadComments() {
        if (pageIndex >= 2) {
            IdateApi.getInstance().getDynamicComments(dynamicId, pageIndex, new CommentListCallback(this, this));
        }
    }

    /**
     * The text is trimmed first, so input that is only whitespace counts as empty and shows the
     * toast. For real text the post request is sent and the local copy is added at once, without
     * waiting for the answer. replyCommentId is read for the request before addLocalComment resets
     * it to 0.
     */
    final void sendComment() {
        String content = getCommentText();
        commentEdit.setText("");
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToastRes(getActivity(), R.string.can_not_send_empty_message);
        } else {
            commentEdit.setText("");
            IdateApi.getInstance().postDynamicComment(dynamicId, replyCommentId, content, new PostCommentCallback(this, this));
            hideKeyboard(commentEdit);
            addLocalComment(content);
        }
    }

    /**
     * Requires dynamicInfo, which showDetail sets, because the header's comment count is
     * incremented and rendered again. If the no-comment row is present it is removed first, so it
     * does not remain next to a real comment.
     */
    void addLocalComment(String content) {
        if (isNoCommentPlaceholder) {
            adapter.clearComments();
            isNoCommentPlaceholder = false;
        }

        DynamicCommentInfo commentInfo = new DynamicCommentInfo();
        commentInfo.setContent(content);
        commentInfo.setSenderNick(AccountManager.getInstance().getNickname());
        commentInfo.setTime(System.currentTimeMillis());
        commentInfo.setSenderPortraitUrl(AccountManager.getInstance().getAvatarUrl());
        commentInfo.setSender(AccountManager.getInstance().getUserIdLong());
        commentInfo.setReceiverNick(receiverNick);
        commentInfo.setReceiver(receiverId);
        // Type 1 marks the local copy as a reply; top-level comments keep the default type.
        if (replyCommentId != 0) {
            commentInfo.setType(1);
        }

        // Wrapped in a one-item list with totalCount 1 so it passes the non-zero check in
        // showComments. isNewPost true then selects the append branch and leaves pageIndex
        // unchanged.
        DynamicCommentList list = new DynamicCommentList();
        ArrayList<DynamicCommentInfo> data = new ArrayList<DynamicCommentInfo>();
        data.add(commentInfo);

        list.setCommentList(data);
        list.setTotalCount(list.getCommentList().size());

        dynamicInfo.commentCount++;

        headerHelper.renderDynamic(dynamicInfo, false);

        // Tracked here until a server page contains it or removeDuplicateComments drops it.
        sentComments.add(commentInfo);

        showComments(list, true);

        // The reply state is reset, so the next send is a top-level comment unless the user picks
        // another comment.
        replyCommentId = 0;
        receiverId = 0;
        commentEdit.setHint(getString(R.string.comment_hint));
        commentEdit.setText("");
    }

    /**
     * isNewPost true appends a local comment; false merges a server page. Merging removes
     * on-screen comments that match any sent comment by sender and content, removes sent comments
     * that the page now contains, and then rebuilds the list as old + page + remaining sent.
     * Example: screen [A, S], sent [S] and page [B, S'], where S' has the same sender and text as
     * S, give sent [] and screen [A, B, S'].
     */
    void showComments(DynamicCommentList list, boolean isNewPost) {
        this.commentList = list;
        dismissLoadingDialog();

        // A totalCount of zero leaves the adapter untouched, but the paging state below is still
        // updated.
        if (list.getTotalCount() != 0) {
            if (!isNewPost) {
                ArrayList<DynamicCommentInfo> oldlist = adapter.getComments();
                final int size = oldlist.size();
                final int sentSize = sentComments.size();

                ArrayList<DynamicCommentInfo> toRemove = new ArrayList<DynamicCommentInfo>();

                for (int i = 0; i < size; i++) {
                    for (int j = 0; j < sentSize; j++) {
                        if (oldlist.get(i).getSender() == sentComments.get(j).getSender() && oldlist.get(i).getContent().equals(sentComments.get(j).getContent())) {
                            toRemove.add(oldlist.get(i));
                        }
                    }
                }
                oldlist.removeAll(toRemove);

                final int newSize = list.getCommentList().size();
                ArrayList<DynamicCommentInfo> removeNewCmt = new ArrayList<DynamicCommentInfo>();
                for (int i = 0; i < newSize; i++) {
                    for (int j = 0; j < sentSize; j++) {
                        if (list.getCommentList().get(i).getSender() == sentComments.get(j).getSender() && list.getCommentList().get(i).getContent().equals(sentComments.get(j).getContent())) {
                            removeNewCmt.add(sentComments.get(j));
                        }
                    }
                }
                sentComments.removeAll(removeNewCmt);

                ArrayList<DynamicCommentInfo> data = new ArrayList<DynamicCommentInfo>();
                data.addAll(oldlist);
                data.addAll(list.getCommentList());
                data.addAll(sentComments);

                adapter.setComments(data);
                adapter.refresh();
            } else {
                adapter.appendComments(list);
            }

        }
        // A page with fewer items than getCount() ends paging: pageIndex becomes 0, which stops
        // further loads and hides load-more. A local post never advances pageIndex, so the next
        // server page keeps its number.
        if (list.getCommentList().size() < list.getCount()) {
            pageIndex = 0;
            listView.onRefreshComplete();
            listView.setHasMore(false);
        } else {
            if (!isNewPost) {
                pageIndex++;
            }
            listView.onRefreshComplete();
            listView.setHasMore(true);
        }
    }

    void showDetail(DynamicDetailResult result) {
        dismissLoadingDialog();

        listView.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        // The header view is added only on the first result, while dynamicInfo is still null, so
        // reloading does not add the header twice.
        if (dynamicInfo == null) {
            listView.getRefreshableView().addHeaderView(headerView);
        }
        dynamicInfo = result.getDynamicInfo();

        // Every pia with the id from the arguments is flagged, across all photos, before the
        // header render below reads isReplyDynamic.
        if (replyPiaId > 0 && dynamicInfo != null && dynamicInfo.photoInfoList != null && dynamicInfo.photoInfoList.size() > 0) {
            for (int i = 0; i < dynamicInfo.photoInfoList.size(); i++) {
                for (int j = 0; j < dynamicInfo.photoInfoList.get(i).getPiaInfoList().size(); j++) {
                    if (dynamicInfo.photoInfoList.get(i).getPiaInfoList().get(j).id == replyPiaId) {
                        dynamicInfo.photoInfoList.get(i).getPiaInfoList().get(j).isReplyDynamic = true;
                    }
                }
            }
        }

        if (showHeader) {
            headerHelper.setInDetail(true);
        }
        if (showCommentBar) {
            headerHelper.setShowUserCp(true);
        }

        int photoIndex = findCurrentPhotoIndex(result.getDynamicInfo().photoInfoList);
        headerHelper.setPhotoIndex(photoIndex);

        headerHelper.renderDynamic(result.getDynamicInfo(), false);

        headerView.setVisibility(View.VISIBLE);

        // Only the first page replaces what the adapter holds; later pages are appended.
        if (pageIndex == 1) {
            adapter.clearComments();
        }

        DynamicCommentList commentList = new DynamicCommentList();
        commentList.setCommentList(result.getCommentList());
        if (result.getCommentList() != null) {
            commentList.setTotalCount(result.getCommentList().size());
        }

        if (commentList.getTotalCount() != 0) {
            adapter.appendComments(commentList);
        }

        // Fewer than 20 comments, or none at all, ends paging with pageIndex 0. Otherwise
        // pageIndex moves to the next page, which is 2 after a first load. The null test comes
        // first because commentList.getCommentList() would also be null.
        if (result.getCommentList() == null || commentList.getCommentList().size() < 20) {
            pageIndex = 0;

            listView.onRefreshComplete();
            listView.setHasMore(false);
        } else {
            pageIndex++;

            listView.onRefreshComplete();
            listView.setHasMore(true);
        }

        commentLayout.setVisibility(View.VISIBLE);

        // The comment box is focused 400 ms later. FocusRunnable clears isViewReady, so this is
        // scheduled only while that flag is still set.
        if (isViewReady && needScrollToComment) {
            listView.postDelayed(new FocusRunnable(this), 400);
        }

        // an empty list still shows a "no comment" placeholder row
        if (result.getCommentList() == null || result.getCommentList().size() == 0) {
            DynamicCommentInfo commentInfo = new DynamicCommentInfo();
            commentInfo.setIsNoConment(true);
            if (commentList.getCommentList() == null) {
                commentList.setCommentList(new ArrayList<DynamicCommentInfo>());
            }
            commentList.getCommentList().add(commentInfo);
            adapter.appendComments(commentList);
            isNoCommentPlaceholder = true;
        }

        if (!TextUtils.isEmpty(result.getPiaIsDelMsg())) {
            ToastUtil.showToast(getActivity(), result.getPiaIsDelMsg());
        }
    }

    /**
     * Code 1800 leaves the screen. Any other error stops refreshing and paging. If the adapter has
     * no rows, the list shows its load-error state; otherwise the list and comment bar are hidden
     * and emptyView is shown.
     */
    void showError(int errorCode, String msg) {
        dismissLoadingDialog();
        ToastUtil.showToast(getActivity(), msg);

        if (errorCode == 1800) {
            goBack();
        } else {
            headerView.setVisibility(View.GONE);
            listView.onRefreshComplete();
            listView.setHasMore(false);
            if (adapter.getCount() <= 0) {
                if (errorCode == 8193) {
                    listView.showLoadError();
                } else {
                    listView.showLoadError();
                }
            } else {
                listView.setVisibility(View.GONE);
                commentLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Failures of the comment page request use the same error handling as the detail request.
     */
    void onRequestError(int errorCode, String msg) {
        showError(errorCode, msg);
    }

    /**
     * Set by the first playVideoInDetail call, which is also the only call that pushes a null meta
     * into PlayerCenter.
     */
    boolean isVideoPrepared;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PortraitHolder event) {
        // Same notice the chat shows once the avatar was uploaded; it closes on a tap outside.
        DialogHelper.showSimpleMessageDialog(getActivity(), getString(R.string.chat_avatar_uploaded), -1, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PraiseState event) {
        if (event.isPraised()) {
            refreshHeader(true);
        } else {
            refreshHeader(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 4099, 4101, 4105 and 4106 are forwarded to fateDialogController. Code 4114 carries
        // a SmallPortraitInfo that is inserted into the comment box as a user, and
        // DeferredFragmentTask runs 500 ms later.
        switch (requestCode) {
            case 4099:
            case 4101:
            case 4105:
            case 4106: {
                fateDialogController.handleActivityResult(requestCode, resultCode, data);
            }
            break;
            case 4114: {
                if (data != null && commentEdit != null) {
                    SmallPortraitInfo info = (SmallPortraitInfo) data.getSerializableExtra("at_persoon_key");
                    if (info != null && commentEdit != null) {
                        commentEdit.insertUser(info);
                        commentEdit.postDelayed(new DeferredFragmentTask(this), 500);
                    }
                }
            }
            break;
        }
    }

    /**
     * Applies a praise change to the cached dynamicInfo and renders the header again. Nothing
     * happens until the detail has loaded.
     */
    private void refreshHeader(boolean isAddPraise) {
        if (dynamicInfo != null) {
            if (isAddPraise) {
                DynamicItemRenderer.addPraise(dynamicInfo, isAddPraise);
            } else {
                DynamicItemRenderer.removePraise(dynamicInfo);
            }

            // As in showDetail, setInDetail is applied before each render when the header flag is
            // on.
            if (showHeader) {
                headerHelper.setInDetail(true);
            }
            headerHelper.renderDynamic(dynamicInfo, false);
        }
    }

    @Override
    public void onDynamicCommentClick(DynamicCommentInfo info) {
        // only reply to comments of other users
        long uid = AccountManager.getInstance().getUserIdLong();
        if (info.getSender() != uid) {
            // receiverNick is copied into the local comment by addLocalComment.
            receiverNick = info.getSenderNick();
            replyCommentId = info.getId();
            receiverId = info.getSender();
            // The hint names the receiver. sendComment then posts with replyCommentId as the
            // target.
            commentEdit.setHint(getString(R.string.receiver) + ":" + receiverNick);
            commentEdit.setFocusable(true);
            commentEdit.setFocusableInTouchMode(true);
            commentEdit.requestFocus();
            showKeyboard(commentEdit);
        }
    }

    @Override
    public void onVoicePlayingChanged(boolean isPlaying) {
        // Mirrors the voice playback state reported through the DynamicActionListener callback.
        isLoading = isPlaying;
    }

    private boolean isLoading;

    @Override
    public void onAdClosed(DynamicInfo info) {

    }

    @Override
    public void onDynamicRemoved(long id) {

    }

    /**
     * Called after a failed post. Each sent comment that has a match in postedComments, by sender
     * and content, is kept; every other sent comment is removed from sentComments and from the
     * adapter's list, and then the list is redrawn. Example: sent [X, Y] with posted [X'] matching
     * X drops only Y.
     */
    final void removeDuplicateComments() {
        if (sentComments == null) {
            return;
        }

        if (sentComments.size() != 0) {
            for (DynamicCommentInfo item1 : sentComments) {
                boolean isRemove = true;
                if (postedComments != null && postedComments.size() != 0) {
                    for (DynamicCommentInfo item2 : postedComments) {
                        if (item1.getSender() == item2.getSender() && item1.getContent().equals(item2.getContent())) {
                            isRemove = false;
                        }
                    }
                }

                if (isRemove) {
                    toRemoveComments.add(item1);
                }
            }

            sentComments.removeAll(toRemoveComments);

            adapter.getComments().removeAll(toRemoveComments);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sharing is offered only for types below 6. The helper is created when first needed and
     * released in onDestroy.
     */
    final void shareDynamic() {
        if (dynamicInfo != null && dynamicInfo.type < 6) {
            if (shareHelper == null) {
                shareHelper = WeiboShareHelper.create(getActivity());
            }

            ShareDialog dialog = new ShareDialog(this, ShareDialog.createChannelsWithoutReward(), new ShareDialogCallback(this));
            dialog.show();
        }
    }

    /**
     * Returns the trimmed text of the emoticon-aware edit view, or "" before the view exists, so
     * callers can check the length without a null test.
     */
    final String getCommentText() {
        if (commentEdit != null) {
            String txt = "";
            txt += commentEdit.getEmotText().toString().trim();
            return txt;
        }

        return "";
    }

    /**
     * Needs dynamicInfo, so it must run after showDetail. The player view is bound to the header's
     * media container using dynamicInfo.hashCode(), and switchVideo receives both the dynamic and
     * that view. Nothing happens when PlayerCenter does not allow playback.
     */
    final void playVideoInDetail() {
        if (PlayerCenter.getInstance().isAllowed()) {
            VideoPlayerView player = new VideoPlayerView(headerView.findViewById(R.id.dynamic_detail_container)).bindViews(dynamicInfo.hashCode());
            if (!isVideoPrepared) {
                PlayerCenter.getInstance().pushMeta((VideoMeta) null);
                isVideoPrepared = true;
            }
            PlayerCenter.getInstance().switchVideo(true, player, dynamicInfo, player);
        }
    }
}
