/*
 * Shows an award's detail header and its paged comment list, lets the user post comments and
 * replies, and slides a fixed bottom operations bar in or out as the list scrolls. Loading starts
 * in onCreateView with startRefreshing. The refresh listener's callbacks then call loadComments
 * for the first page and loadMoreComments for later ones, and results return through
 * onCommentsLoaded or onLoadError. Posting adds a local comment to the list at once;
 * PostCommentCallback records the server copy in remoteComments, and on failure
 * removeUnsentComments drops every local entry that has no matching remote one. Helper listeners
 * and runnables in this package work directly on package-private fields such as pageIndex,
 * ignoreScroll, headerVisible and scrollStableCount, and EventBus registration spans onCreate to
 * onDestroy.
 */
package com.netease.idate.award.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.netease.date.R;
import com.netease.engagement.view.AtInputListener;
import com.netease.engagement.view.PullListView;
import com.netease.engagement.view.imageviews.AwardEditText;
import com.netease.engagement.view.imageviews.EditTextCallback;
import com.netease.idate.api.IdateApi;
import com.netease.idate.award.CommentActionListener;
import com.netease.idate.award.adapter.CommentAdapter;
import com.netease.idate.award.view.widget.AwardItemView;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.d.yixinadd.FateDialogController;
import com.netease.idate.model.ApiEvent;
import com.netease.idate.model.PortraitHolder;
import com.netease.idate.model.StepOrPraiseEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.search.at.AtSearchActivity;
import com.netease.framework.widget.ToastUtil;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.AwardDetails;
import com.netease.service.protocol.meta.AwardInfo;
import com.netease.service.protocol.meta.AwardJoinInfoList;
import com.netease.service.protocol.meta.CommentInfo;
import com.netease.service.protocol.meta.CommentList;
import com.netease.service.protocol.meta.JoinAward;
import com.netease.service.protocol.meta.SmallPortraitInfo;
import com.netease.util.KeyboardUtil;
import com.netease.util.MessageUtil;
import com.netease.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 悬赏详情界面
 */

public class AwardDetailFragment extends BaseFragment implements EditTextCallback, AtInputListener,CommentActionListener {

    /** 评论页数 */
    int pageIndex = 1;

    /** 自定义 action bar */
    private CustomActionBarView actionBar;

    /**
     * The comment list; helper listeners call onLoadingComplete and setHasMore on it directly.
     */
    PullListView commentListView;
    CommentAdapter adapter;
    /**
     * Built in code rather than inflated; its on-screen Y position drives onDetailScrolled, and it
     * also renders join updates.
     */
    AwardItemView detailBar;
    /** 输入框 */
    AwardEditText editText;
    /** 点击发送按钮 **/
    private ImageView sendButton;
    /** 输入框部分的根布局 */
    LinearLayout commentSendContainer;
    /** 悬赏详情底部操作栏 */
    View operationsView;

    /** 悬赏详情 */
    AwardDetails awardDetails;

    /** 悬赏 ID */
    private long awardId;

    /** 回复评论的 ID */
    long replyToId = 0;

    /** 评论接受者ID **/
    private long receiverId = 0;

    /** 评论接受者昵称 */
    private String receiverNick;

    /**
     * Carried only through the arguments and saved state, together with the reply fields.
     */
    boolean isAuthor;

    /** PullListView 状态准备完毕 */
    boolean listReady = false;

    /**
     * Comments posted from this screen that no loaded page has confirmed yet. Their ids come from
     * System.currentTimeMillis(), so they are matched to server entries by sender and content, not
     * by id.
     */
    private ArrayList<CommentInfo> localComments = new ArrayList<CommentInfo>();
    /**
     * Server copies returned by PostCommentCallback.onData; removeUnsentComments keeps a local
     * comment only if it matches one of these.
     */
    ArrayList<CommentInfo> remoteComments = new ArrayList<CommentInfo>();
    /**
     * Filled by removeUnsentComments with the local comments it drops; those are then removed from
     * localComments and from the adapter items.
     */
    private ArrayList<CommentInfo> removedComments = new ArrayList<CommentInfo>();

    /**
     * True once the slide-in animation has ended and the operations bar is showing; cleared when
     * the keyboard state changes or the header scrolls back into view.
     */
    boolean headerVisible = false;

    /**
     * onDetailScrolled returns at once while this is false.
     */
    boolean detailTrackingEnabled = false;

    /**
     * Set for 300 ms after a keyboard state change, so that scroll events in that window neither
     * hide the keyboard nor start the bar animation.
     */
    boolean ignoreScroll = false;
    /**
     * Set by reloadComments; while it is true, onDetailScrolled keeps the operations bar hidden.
     */
    boolean reloading = false;

    /**
     * Created in showJoinDialog; onActivityResult forwards four request codes to it, so it must
     * exist before those results arrive.
     */
    private FateDialogController pendingDialog;

    /**
     * detailBar's Y from the previous onDetailScrolled call; an unchanged value counts toward
     * scrollStableCount.
     */
    private float lastY;

    // 下拉刷新/加载更多监听

    private PullListView.OnLoadingListener refreshListener = new AwardDetailRefreshListener(this);

    /**
     * Position of the last clicked comment; reset to 0 on reload.
     */
    int pendingOffset;

    /**
     * Number of consecutive onDetailScrolled calls with an unchanged header Y. At 8 the bar may
     * show even though the header is still on screen. Joins, keyboard changes and item clicks
     * reset it.
     */
    int scrollStableCount = 0;
    /**
     * True between the start and end of the slide-in animation, so that a second animation is not
     * started over the first.
     */
    boolean headerAnimating = false;
    /**
     * When true, the next addLocalComment clears the adapter before appending.
     */
    boolean needsLocalReset = false;

    private AbsListView.OnScrollListener scrollListener = new CommentScrollListener(this);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PortraitHolder holder) {
        // Runs only while attached, because the tip needs the host activity.
        if (isAdded())
            DensityUtils.showPortraitTip(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepOrPraiseAwardEvent(StepOrPraiseEvent event) {
        // The loading dialog is dismissed whatever the result code.
        if (event.getCode() == 0) {
            dismissLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * Sets the fields directly and also writes them into the arguments through putState. After the
     * fragment is recreated, onCreate can then restore values that the direct assignments would
     * have lost.
     */
    public static AwardDetailFragment newInstance(long awardId, long replyId, String receiverName, long receiverId,
            boolean isAuthor) {
        AwardDetailFragment fragment = new AwardDetailFragment();
        fragment.awardId = awardId;
        fragment.replyToId = replyId;
        fragment.receiverNick = receiverName;
        fragment.isAuthor = isAuthor;
        fragment.receiverId = receiverId;
        Bundle args = new Bundle();
        fragment.putState(args);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over arguments, so a reply target chosen after creation
        // survives recreation. With neither bundle, the fields keep their defaults.
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        if (state != null) {
            awardId = state.getLong("award_id");
            replyToId = state.getLong("reply_id");
            receiverNick = state.getString("receiver_nick");
            receiverId = state.getLong("receiver_id");
            isAuthor = state.getBoolean("is_author");
        }
        // Paired with unregister in onDestroy. Events can arrive while no view exists, which is
        // why the subscribers check isAdded.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckJoinAwardEvent(ApiEvent event) {
        // Receives the ApiEvent posted by JoinAwardCallback. A zero code means the join succeeded;
        // any other code goes to showJoinDialog with the award id carried in the event data.
        if (!isAdded()) {
            return;
        }
        if (event.getCode() == 0) {
            JoinAward award = event.getData();
            scrollStableCount = 0;
            updateAwardWithJoin(award);
            // Replaces a null or empty join list with a fresh one, so that add(0, ...) has a list
            // to insert into.
            if(awardDetails.getJoinList() == null || awardDetails.getJoinList().size() == 0){
                awardDetails.setJoinList(new ArrayList<>());
            }
            List list = awardDetails.getJoinList();
            // The new join goes to index 0, ahead of the existing entries.
            list.add(0, award.getJoinInfo());
            AwardJoinInfoList joins = new AwardJoinInfoList();
            ArrayList tempList = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                tempList.add(list.get(i));
            }
            joins.setList(tempList);
            // After a successful join, the input is made focusable, focused and given the
            // keyboard.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            showKeyboard(editText);
        } else {
            // JoinAwardCallback.onError always attaches a JoinAward holding the award id, so
            // getData() is set on this path.
            showJoinDialog(event.getCode(), event.getMessage(), event.getData().getId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Sets up the action bar before inflating; the view's listeners all route back into this
        // fragment.
        initActionBar();

        View view = inflater.inflate(R.layout.fragment_comment_list, container, false);
        commentListView = (PullListView) view.findViewById(R.id.comment_listview);
        commentListView.setOnLoadingListener(refreshListener);
        commentListView.setOnScrollListener(scrollListener);
        adapter = new CommentAdapter(getActivity());
        adapter.setCommentListener(this);
        commentListView.setAdapter(adapter);
        commentListView.setOnItemClickListener(new CommentItemClickListener(this));

        detailBar = new AwardItemView(this.getActivity());
        detailBar.setViewDetail(true);
        detailBar.setBottomDividerVisibility(View.GONE);
        commentSendContainer = (LinearLayout) view.findViewById(R.id.comment_send_container);
        editText = (AwardEditText) view.findViewById(R.id.comment_send_edit);
        editText.setOnFocusChangeListener(new TranscriptModeFocusListener(this));
        // When opened as a reply (replyToId not 0), the hint shows the reply prefix followed by
        // the receiver's nickname.
        if (replyToId != 0) {
            editText.setHint(getString(R.string.reply) + receiverNick);
        }
        editText.setIATEdit(this);
        editText.setIEditText(this);
        sendButton = (ImageView) view.findViewById(R.id.comment_send);
        sendButton.setOnClickListener(new RetryClickListener(this));
        operationsView = view.findViewById(R.id.award_operations_fixed);

        // listReady is raised before startRefreshing, which begins the first load through
        // refreshListener.
        listReady = true;
        commentListView.startRefreshing();
        return view;
    }
    
    void bindAwardInfo(AwardInfo awardInfo){
        // Looks up three containers in operationsView and hands them to detailBar.updateBottomBar
        // to fill from awardInfo; it needs operationsView, which is set in onCreateView.
        RelativeLayout layout = (RelativeLayout)operationsView.findViewById(R.id.award_remain_time_container);
        RelativeLayout awardParticipate = (RelativeLayout)operationsView.findViewById(R.id.award_participate_container);
        RelativeLayout comment = (RelativeLayout)operationsView.findViewById(R.id.award_comment_container);
        detailBar.updateBottomBar(getContext(), awardInfo, layout, comment, awardParticipate);
        ImageView commentIcon = (ImageView)operationsView.findViewById(R.id.icon_comment);
        commentIcon.setVisibility(View.VISIBLE);
    }

    private void initActionBar() {
        ActivityEngagementBase activity = (ActivityEngagementBase)getActivity();
        if (activity != null) {
            // The action bar belongs to the host activity; the left button gets
            // SendCommentClickListener and the right one a share icon.
            actionBar = activity.getActionBarView();
            actionBar.setLeftButton(new SendCommentClickListener(this));
            actionBar.setTitle(R.string.award_details);
        }
        actionBar.setRightButtonIcon(R.drawable.v2_btn_platform_share, new ShareClickListener(this));
    }

    final void reloadComments() {
        // Returns paging to the first page, marks a reload in progress and clears the clicked
        // position before loading.
        pageIndex = 1;
        reloading = true;
        pendingOffset = 0;
        loadComments();
    }

    // -----------------------------------------------------------------------------
    //
    // API - load comment list
    //
    // -----------------------------------------------------------------------------

    final void loadComments() {
        // pageIndex 0 means the last page was already seen, so nothing is requested. Page one
        // comes from the details call, made with page 0 and the current replyToId.
        if (pageIndex >= 1) {
            // 加载详情
            IdateApi.getInstance().getAwardDetails(awardId, 0,replyToId, new AwardDetailsCallback(this,this));
        }
    }

    final void loadMoreComments() {
        // Only pages 2 and later are fetched as separate comment pages; page one arrives with the
        // details.
        if (pageIndex >= 2) {
            // 加载评论
            IdateApi.getInstance().getAwardComments(awardId, pageIndex, new CommentListCallback(this,this));
        }
    }

    // -----------------------------------------------------------------------------
    //
    // API - post comment content
    //
    // -----------------------------------------------------------------------------

    final void sendComment() {
        // The trimmed content is truncated by MessageUtil. The input is cleared before the empty
        // check, so whitespace-only text is wiped as well as rejected with a toast.
        String content = MessageUtil.truncateText(editText.getEmotText().toString().trim());
        editText.setText("");
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToastRes(getActivity(), R.string.can_not_send_empty_message);
            return;
        }
        // The post request goes out first and the local copy is appended right after. The list
        // therefore shows the comment before the server answers, and a failed post is later taken
        // out by removeUnsentComments.
        IdateApi.getInstance().postAwardComment(awardId, replyToId, content, new PostCommentCallback(this,this));
        hideKeyboard(editText);
        addLocalComment(content);
    }

    private void addLocalComment(String content) {
        if (needsLocalReset) {
            adapter.clear();
            needsLocalReset = false;
        }

        CommentInfo commentInfo = new CommentInfo();
        // A time-based id, not a server id; merges therefore match comments by sender and content.
        commentInfo.setId(System.currentTimeMillis());
        commentInfo.setContent(content);
        commentInfo.setSenderNick(AccountManager.getInstance().getNickname());
        commentInfo.setTime(System.currentTimeMillis());
        commentInfo.setSenderPortraitUrl(AccountManager.getInstance().getAvatarUrl());
        commentInfo.setSender(AccountManager.getInstance().getUserIdLong());
        commentInfo.setReceiverNick(receiverNick);
        commentInfo.setReceiver(receiverId);
        // Type 1 marks the comment as a reply.
        if(replyToId != 0){
            commentInfo.setType(1);
        }
        CommentList commentList = new CommentList();
        ArrayList<CommentInfo> list = new ArrayList<CommentInfo>();
        list.add(commentInfo);
        commentList.setCommentList(list);
        // The single-item list reports a total count of 1.
        commentList.setTotalCount(commentList.getCommentList().size());
        localComments.add(commentInfo);
        // The reply target is cleared after sending, so the next comment is not a reply unless
        // another comment is clicked.
        replyToId = 0;
        receiverId = 0;
        // Passing newlyAdded true appends the comment to the adapter without merging or changing
        // pages.
        onCommentsLoaded(0, commentList, true);
        editText.setHint(getString(R.string.comment_hint));
        editText.setText("");
    }

    // -----------------------------------------------------------------------------
    //
    // 评论/详情加载完毕
    //
    // -----------------------------------------------------------------------------

    void onCommentsLoaded(int taskId, CommentList commentList, boolean newlyAdded) {
        dismissLoadingDialog();
        // Loaded pages are merged and move paging forward; locally posted comments are only
        // appended.
        if (!newlyAdded) {
            // 合并本地生成的评论
            mergeComments(commentList);

            // A page with fewer items than getCount() reports ends paging. For example, getCount()
            // 20 with 12 items sets pageIndex to 0 and hasMore to false. With 20 items and
            // pageIndex 1, pageIndex becomes 2, and the next load-more requests page 2.
            if (commentList.getCommentList().size() < commentList.getCount()) {
                // 没有更多了
                pageIndex = 0;
                commentListView.onLoadingComplete();
                commentListView.setHasMore(false);
            } else {
                ++pageIndex;
                commentListView.onLoadingComplete();
                commentListView.setHasMore(true);
            }
        } else {
            // 新发的评论
            if (commentList.getCommentList() != null) {
                adapter.addItems(commentList.getCommentList());
            }
        }
    }

    /**
     * Merges in three steps. First, remove from the current adapter items any that match a local
     * comment by sender and content. Next, drop from localComments those the new page contains.
     * The result is the remaining items, then the page, then the still-unconfirmed locals.
     * Example: items [A, L], local [L], and a page holding L's content from the same sender gives
     * [A, page...], with local now empty.
     */
    private void mergeComments(CommentList commentList) {
        ArrayList<CommentInfo> originList = adapter.getItems();
        int originSize = originList.size();
        int localSize = localComments.size();
        ArrayList<CommentInfo> list = new ArrayList<CommentInfo>();
        // 避免重复加载，先移除重复的数据
        for (int i = 0; i < originSize; i++) {
            for (int j = 0; j < localSize; j++) {
                if (originList.get(i).getSender() == localComments.get(j).getSender()
                        && originList.get(i).getContent().equals(localComments.get(j).getContent())) {
                    list.add(originList.get(i));
                }
            }
        }
        originList.removeAll(list);
        int commentListSize = commentList.getCommentList().size();
        list.clear();
        for (int i = 0; i < commentListSize; i++) {
            for (int j = 0; j < localSize; j++) {
                if (commentList.getCommentList().get(i).getSender() == localComments.get(j).getSender()
                        && commentList.getCommentList().get(i).getContent().equals(localComments.get(j).getContent())) {
                    list.add(localComments.get(j));
                }
            }
        }
        localComments.removeAll(list);
        ArrayList<CommentInfo> resultList = new ArrayList<CommentInfo>();
        resultList.addAll(originList);
        resultList.addAll(commentList.getCommentList());
        resultList.addAll(localComments);
        adapter.replaceItems(resultList);

    }

    /**
     * Restores the default hint only when the input is empty. The null checks let it run before
     * the view exists.
     */
    public void resetHintIfEmpty() {
        if (editText != null && editText.getText() != null) {
            if (editText.getText().toString().length() == 0) {
                editText.setHint(getString(R.string.comment_hint));
            }
        }
    }

    void onLoadError(int taskId, int errcode, String message) {

        // This error code closes the host activity after the toast. Other errors stop the loading
        // indicator, disable load-more, and show the error view only when the list is empty, so
        // loaded comments stay visible.
        if (errcode == 1924) {
            ToastUtil.showToast(getActivity(), message);
            getActivity().finish();
        } else {
            dismissLoadingDialog();
            ToastUtil.showToast(getActivity(), message);
            commentListView.onLoadingComplete();
            commentListView.setHasMore(false);
            if (adapter.getCount() <= 0) {
                if (errcode == 8193) {
                    commentListView.showLoadError();
                } else {
                    commentListView.showLoadError();
                }
            }
        }
    }

    // -----------------------------------------------------------------------------
    //
    // 评论发布失败
    //
    // -----------------------------------------------------------------------------

    final void removeUnsentComments() {
        // Nothing to do when no local comments are pending.
        if (localComments == null || localComments.size() == 0) {
            return;
        }
        // A local comment is kept only if some remote comment has the same sender and content; all
        // others are dropped from localComments and the adapter items. The adapter's list is
        // changed directly, so notifyDataSetChanged must follow.
        boolean flag;
        for (CommentInfo local : localComments) {
            flag = true;
            if (remoteComments != null && remoteComments.size() != 0) {
                for (CommentInfo remote : remoteComments) {
                    if (local.getSender() == remote.getSender() && local.getContent().equals(remote.getContent())) {
                        flag = false;
                    }
                }
            }
            if (flag) {
                removedComments.add(local);
            }
        }
        localComments.removeAll(removedComments);
        adapter.getItems().removeAll(removedComments);
        adapter.notifyDataSetChanged();
    }

    // -----------------------------------------------------------------------------
    //
    // 改变显示内容
    //
    // -----------------------------------------------------------------------------

    private void updateAwardWithJoin(JoinAward award) {
        // detailBar.addJoiner returns the updated AwardInfo, which is stored back into
        // awardDetails and then rendered in the header and the operations bar. awardDetails must
        // already be set.
        AwardInfo awardInfo = detailBar.addJoiner(award, awardDetails.getAwardInfo());
        awardDetails.setAwardInfo(awardInfo);
        detailBar.setData(awardDetails.getAwardInfo());
        bindAwardInfo(awardDetails.getAwardInfo());
    }

    // -----------------------------------------------------------------------------
    //
    // 评论点击
    //
    // -----------------------------------------------------------------------------

    @Override
    public void onCommentClick(CommentInfo commentInfo) {
        // Clicks on one's own comments are ignored. For any other comment, its id becomes
        // replyToId and its sender becomes the receiver for the next post.
        if (commentInfo.getSender() != AccountManager.getInstance().getUserIdLong()) {
            receiverNick = commentInfo.getSenderNick();
            replyToId = commentInfo.getId();
            receiverId = commentInfo.getSender();
            editText.setHint(getString(R.string.receiver) + ":" + receiverNick);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            showKeyboard(editText);
        }
    }

    @Override
    public void onCommentPositionClick(int position) {
        // Only records the clicked position in pendingOffset.
        pendingOffset = position;
    }

    // -----------------------------------------------------------------------------
    //
    // Activity Result
    //
    // -----------------------------------------------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These four codes are results for the join dialog. Any other result that carries data is
        // read as an @ pick, such as the request started in onAtInput.
        switch (requestCode) {
        case 4099:
        case 4101:
        case 4105:
        case 4106:
            pendingDialog.handleActivityResult(requestCode, resultCode, data);
            break;
        default:

            if (data != null) {
                SmallPortraitInfo smallPortraitInfo = (SmallPortraitInfo) data
                        .getSerializableExtra("at_persoon_key");
                if(smallPortraitInfo != null && editText != null) {
                    editText.addAtPerson(smallPortraitInfo);
                    // ShowInputRunnable reopens the keyboard 500 ms later, if the fragment is
                    // still attached.
                    editText.postDelayed(new ShowInputRunnable(this), 500);
                }
            }
            break;
        }
    }

    // -----------------------------------------------------------------------------
    //
    // 报名请求
    //
    // -----------------------------------------------------------------------------

    private void showJoinDialog(int errCode, String msg, long awardId) {
        // For this error code, an avatar selection dialog opens, and JoinAwardRequest repeats the
        // join for the same award when it finishes. Any other code only shows the message.
        if (errCode == 1904) {
            pendingDialog = new FateDialogController(getActivity());
            pendingDialog.showSelectAvatarWithCallback(getActivity(), 0, msg, new JoinAwardRequest(this, awardId));
        } else {
            ToastUtil.showCustomToast(msg);
        }
    }

    // -----------------------------------------------------------------------------
    //
    // 键盘事件
    //
    // -----------------------------------------------------------------------------

    @Override
    public void onKeyboardStateChanged(boolean shown) {
        // Whether the keyboard opened or closed, the bar is hidden and the stability counter
        // reset. ClearSuppressRunnable lifts ignoreScroll 300 ms later.
        scrollStableCount = 0;
        ignoreScroll = true;
        editText.postDelayed(new ClearSuppressRunnable(this), 300);
        operationsView.setVisibility(View.GONE);
        headerVisible = false;
    }

    private boolean isSoftInputHidden() {
        // True only when the window's softInputMode equals SOFT_INPUT_STATE_UNSPECIFIED;
        // onDetailScrolled shows the bar only while this is false.
        return getActivity().getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
    }

    void onDetailScrolled(AwardItemView view) {
        if (!detailTrackingEnabled)
            return;

        // Counts consecutive calls in which the header Y did not change.
        if (NumberUtil.isEqual(lastY, view.getY())) {
            scrollStableCount++;
        } else {
            scrollStableCount = 0;
        }

        // 详情头部滑出顶部或位置稳定后, 显示底部操作栏
        if (view.getTopHeight() + view.getY() < 5 || 8 <= scrollStableCount) {

            if (!headerVisible) {
                // Outside a reload, the animation starts only when no suppression or animation is
                // active. HeaderAnimationListener sets visibility when it ends.
                if (!isSoftInputHidden() && !reloading) {
                    if (!ignoreScroll && !headerAnimating) {
                        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.pull_in_from_top);
                        animation.setAnimationListener(new HeaderAnimationListener(this));
                        operationsView.startAnimation(animation);
                    }
                } else {
                    operationsView.clearAnimation();
                    operationsView.setVisibility(View.GONE);
                }
            }

        } else {
            // The header is back in view, so any running animation is cancelled and the bar is
            // hidden.
            if (headerAnimating) {
                operationsView.clearAnimation();
                operationsView.setVisibility(View.GONE);
            }
            if (headerVisible) {
                operationsView.setVisibility(View.GONE);
                headerVisible = false;
            }
        }
        lastY = view.getY();
    }

    // -----------------------------------------------------------------------------
    //
    // @ 事件监听
    //
    // -----------------------------------------------------------------------------

    @Override
    public void onAtInput(Editable editable) {
        // The keyboard is hidden before the @ search opens with request 4114; its result comes
        // back through the default branch of onActivityResult.
        KeyboardUtil.hideKeyboard((View) editText);
        AtSearchActivity.startForResult(this, 4114, 2);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These values are restored in onCreate on recreation.
        putState(outState);
    }

    private void putState(Bundle bundle) {
        // The keys must match those read in onCreate.
        bundle.putLong("award_id", awardId);
        bundle.putLong("reply_id", replyToId);
        bundle.putString("receiver_nick", receiverNick);
        bundle.putLong("receiver_id", receiverId);
        bundle.putBoolean("is_author", isAuthor);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
