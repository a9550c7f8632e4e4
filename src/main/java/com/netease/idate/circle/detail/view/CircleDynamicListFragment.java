/*
 * Shows one circle's feed of dynamics under a header that holds the circle's details, an
 * official-circle area (a banner pager or a pia picker), two copies of the recent/hot sort switch,
 * a floating view and a text input bar that is inflated on demand. The host activity supplies a
 * CircleDynamicPresenter in onAttach. The presenter then calls back through the CircleFeedView
 * methods (onListLoaded, refreshHeader, refreshOfficialCircle, showEmptyState, onSendSuccess and
 * the rest), and those methods read presenter.listInfo and presenter.dynamics directly to redraw
 * views. The list adapter is built over presenter.dynamics, so each callback ends with
 * notifyDataSetChanged. Views must be set up in order: the presenter before onCreate, the list
 * before the header, and both before onActivityCreated starts the first load. Unsent input text is
 * kept in MemoryDataCenter under a key built from the user id and the circle id.
 */
package com.netease.idate.circle.detail.view;

import com.netease.engagement.view.PullListView;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.android.activity.VideoEditActivity;
import com.netease.android.util.DisplayUtils;
import com.netease.common.share.WeiboShareHelper;
import com.netease.common.share.dialog.ShareDialog;
import com.netease.date.R;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.engagement.chat.DynamicActionListener;
import com.netease.engagement.chat.DynamicItemRenderer;
import com.netease.engagement.chat.MoreOptionListener;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.engagement.view.AutoScrollViewPager;
import com.netease.engagement.view.ControllerPullListView;
import com.netease.engagement.view.PagerIndicator;
import com.netease.engagement.view.SoftUtilRelativeLayout;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.album.explorer.AlbumExplorer;
import com.netease.idate.album.video.view.ActivityVideoList;
import com.netease.idate.animation.DeepLinkRouter;
import com.netease.idate.chat.view.ActivityLuckyPairCard;
import com.netease.idate.circle.common.api.CircleFeedView;
import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.circle.common.presenter.CircleDynamicPresenter;
import com.netease.idate.circle.detail.model.BannerInfo;
import com.netease.idate.circle.follower.CircleNewFollowerActivity;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.common.widget.hyper.edittext.HyperEditView;
import com.netease.idate.dynamic.adapter.DynamicAdapter;
import com.netease.idate.dynamic.dialog.PublishDialogs;
import com.netease.idate.dynamic.view.ActivityChoiceDynamicPia;
import com.netease.idate.dynamic.view.ActivitySendVoiceDynamic;
import com.netease.idate.home.adapter.ActivityBannerAdapter;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.idate.meida.PlayerCenter;
import com.netease.idate.meida.PlaybackState;
import com.netease.idate.model.VideoPlayEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.music.search.MusicSearchActivity;
import com.netease.idate.webview.ActivityCommonWebEntrance;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.helper.ScreenUtils;
import com.netease.service.protocol.meta.BestCPInfo;
import com.netease.service.protocol.meta.DynamicInfo;
import com.netease.service.protocol.meta.LuckyPairInfo;
import com.netease.service.protocol.meta.PraiseResult;
import com.netease.service.protocol.meta.RecommendActivityInfo;
import com.netease.service.protocol.meta.SmallPortraitInfo;
import com.netease.service.protocol.meta.StarGirlInfo;
import com.netease.util.KeyboardUtil;
import com.netease.util.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class CircleDynamicListFragment extends BaseFragment implements View.OnClickListener,
        DynamicActionListener, MoreOptionListener, CircleFeedView {

    private String TAG = "FragmentCircleDynamicList";

    public static CircleDynamicListFragment newInstance() {
        return new CircleDynamicListFragment();
    }

    /**
     * Set only in onAttach from the host activity; the lifecycle and callback methods below
     * dereference it, and onAttach finishes the activity when it stays null.
     */
    CircleDynamicPresenter presenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only an ActivityCircleDynamicList host can supply a presenter; any other host leaves it
        // null and is finished on the next line.
        if (activity instanceof ActivityCircleDynamicList) {
            presenter = ((ActivityCircleDynamicList) activity).getPresenter(this);
        }
        if (presenter == null) {
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the sort type saved by onSaveInstanceState under the same key. This must happen
        // here, before onCreateView, because initListView and initHeaderView read getListType to
        // decide which radio buttons start checked.
        if (savedInstanceState != null) {
            presenter.setListType(savedInstanceState.getInt("key_award_sort_type"));
        }
    }

    /**
     * One-shot flag: the next onResume clears it and, if PlayerCenter is in VIDEO_PLAY, posts a
     * VIDEO_PLAYING event carrying the current play position so the list's video can pick up where
     * it was.
     */
    boolean resumeVoice;

    @Override
    public void onResume() {
        super.onResume();
        if (resumeVoice) {
            resumeVoice = false;
            if (PlayerCenter.getInstance().getState() == PlaybackState.VIDEO_PLAY) {
                EventBus.getDefault().post(new VideoPlayEvent(PlaybackState.VIDEO_PLAYING, PlayerCenter.getInstance().getPlayPosition()));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The draft key is "dynamic_txt_send_input_draft" plus user id plus circle id, so each
        // user keeps one draft per circle. showInputBar and onSendSuccess build the same key. This
        // runs before presenter.onStop() because the key is read from presenter.listInfo.
        if (null != sendEdit) {
            MemoryDataCenter.getInstance().putValue("dynamic_txt_send_input_draft" + AccountManager.getInstance().getUserIdLong() + presenter.listInfo.getCircleInfo().getId(), getDraftText());
        }
        if (null != presenter) {
            presenter.onStop();
        }
        // The share helper is created lazily by shareDynamic and kept until here, where it is
        // released and dropped so a recreated fragment builds a fresh one.
        if (null != shareHelper) {
            shareHelper.release();
            shareHelper = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            // Stores the current list type under the key onCreate reads back, so the recent/hot
            // choice survives recreation.
            outState.putInt("key_award_sort_type", presenter.getListType());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page loads through the list's first-loading callback (PullRefreshListener).
        dynamicListView.startLoading();
    }

    /**
     * The host activity, captured in onCreateView; used for inflation, dialogs, toasts, system
     * services and, in openUrl, cast back to Activity for deep links.
     */
    Context context;

    private CustomActionBarView actionBarView;

    /**
     * The title first shows the presenter's pending message; refreshHeader replaces it with the
     * circle name once circle info has loaded. The right action-bar button goes to
     * CircleSummaryClickListener.
     */
    private void initActionBar() {
        ActivityEngagementBase activityEngagementBase = (ActivityEngagementBase) getActivity();
        if (activityEngagementBase != null) {
            actionBarView = activityEngagementBase.getActionBarView();
            actionBarView.setTitle(presenter.getPendingMessage());
            actionBarView.setRightButtonIcon(R.drawable.v2_btn_platform_more, new CircleSummaryClickListener(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: the input method manager must exist before showInputBar can show the
        // keyboard, and initListView must run before initHeaderView because the header is added to
        // dynamicListView's inner ListView.
        context = getActivity();
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        initActionBar();
        rootLayout = (SoftUtilRelativeLayout) inflater.inflate(R.layout.fragment_circle_dynamic_list, container, false);
        initListView(rootLayout);
        initHeaderView(inflater);
        return rootLayout;
    }

    /**
     * Pixel sizes computed in initListView from 50 dp and 48 dp through DensityUtils.dpToPx.
     */
    private int titleBarHeight;
    private int headerHeight;

    private com.handmark.pulltorefresh.library.ILoadingLayout loadingProxy;

    /**
     * Built at field initialization, so it already exists when initListView registers it as the
     * list's loading listener.
     */
    private PullListView.OnLoadingListener loadingListener = new PullRefreshListener(this);

    /**
     * Wires the floating sort bar, the pull list and its adapter, and the floating scale view. It
     * then resets the list's loading state so that the startLoading call in onActivityCreated
     * begins from a stopped list.
     */
    private void initListView(SoftUtilRelativeLayout layout) {
        titleBarHeight = DensityUtils.dpToPx(context, 50.0F);
        headerHeight = DensityUtils.dpToPx(context, 48.0F);
        screenWidth = ScreenUtils.getScreenWidth(context);

        radioGroupUpLayout = (LinearLayout) layout.findViewById(R.id.radio_group_up_layout);
        recentUpRadio = (RadioButton) layout.findViewById(R.id.radio_recent_up);
        recentUpRadio.setOnClickListener(this);
        hotUpRadio = (RadioButton) layout.findViewById(R.id.radio_hot_up);
        hotUpRadio.setOnClickListener(this);
        // MODE_REFRESH checks the recent button; any other list type checks the hot one.
        // initHeaderView applies the same rule to the header pair, so both pairs agree from the
        // start.
        if (presenter.getListType() == CircleDynamicPresenter.MODE_REFRESH) {
            recentUpRadio.setChecked(true);
            hotUpRadio.setChecked(false);
        } else {
            recentUpRadio.setChecked(false);
            hotUpRadio.setChecked(true);
        }

        dynamicListView = (ControllerPullListView) layout.findViewById(R.id.dynamic_mashup_listview);
        dynamicListView.init();
        loadingProxy = dynamicListView.getLoadingLayoutProxy();
        loadingProxy.setLoadingDrawable(null);
        loadingProxy.setPullLabel(getResources().getText(R.string.common_list_pull_label_for_end));
        loadingProxy.setReleaseLabel(getResources().getText(R.string.common_list_release_label));
        // The adapter reads presenter.dynamics, so changes the presenter makes to that list appear
        // after notifyDataSetChanged in onListLoaded, showEmptyState and onSendSuccess.
        adapter = new DynamicAdapter(getActivity(), presenter.dynamics, false);
        // The adapter's own header is a hidden empty TextView; the visible circle header is added
        // straight to the ListView in initHeaderView instead.
        View header = new TextView(context);
        header.setVisibility(View.GONE);
        adapter.setHeaderView(header);

        adapter.setDynamicListener(this);
        adapter.setShowRemark(false);
        adapter.setShowFooter(false);
        adapter.setShowOrder(true);
        adapter.setCallback(this);
        dynamicListView.setAdapter(adapter);
        dynamicListView.setOnLoadingListener(loadingListener);
        dynamicListView.setShowIndicator(false);
        dynamicListView.setPullToRefreshOverScrollEnabled(true);
        
        // Stays hidden until onListLoaded, onSendSuccess or the no-data branch of showEmptyState
        // makes it visible, and showInputBar hides it again while typing. A click goes to
        // MediaStopClickListener and a long click to OperationLongClickListener.
        scaleView = (ScaleView) layout.findViewById(R.id.scaleview);
        scaleView.setVisibility(View.GONE);
        scaleView.setOnClickListener(new MediaStopClickListener(this));
        scaleView.setOnLongClickListener(new OperationLongClickListener(this));
        // Keyboard show/hide events reported by the root layout go to CollapseVisibilityListener.
        layout.setOnKeyboardStateChangedListener(new CollapseVisibilityListener(this));
        dynamicListView.setOnScrollListener(new DetailScrollListener(this, dynamicListView));
        // Marks loading complete and stopped right after setup, before initVideoPlayer prepares
        // the list's video playback.
        dynamicListView.onLoadingComplete();
        dynamicListView.stopLoading();
        dynamicListView.initVideoPlayer();
    }

    /**
     * On the first call, inflates the input stub and caches the background, send button and
     * editor; later calls reuse them and only show the bar again. The floating view is hidden
     * while the bar is open.
     */
    final void showInputBar() {
        scaleView.setVisibility(View.GONE);
        if (null == addTextStub) {
            addTextStub = (ViewStub) rootLayout.findViewById(R.id.circle_add_text_dynamic);
            // Once inflated, setVisibility on the stub is forwarded to the inflated layout, which
            // is how checkSendEnabled hides the bar and the lines below show it again.
            addTextStub.inflate();
        }
        if (null == backgroundView) {
            backgroundView = (TextView) rootLayout.findViewById(R.id.background);
            backgroundView.setOnClickListener(this);
        }

        if (addTextStub.getVisibility() == View.GONE) {
            addTextStub.setVisibility(View.VISIBLE);
        }
        
        // The send button is created disabled; nothing here enables it, so that is left to the
        // editor's listeners set below.
        if (null == sendButton) {
            sendButton = (TextView) rootLayout.findViewById(R.id.dynamic_txt_send);
            sendButton.setVisibility(View.VISIBLE);
            sendButton.setOnClickListener(this);
            sendButton.setEnabled(false);
        }
        rootLayout.findViewById(R.id.pia_send_msg).setVisibility(View.GONE);
        if (sendEdit == null) {
            sendEdit = (HyperEditView) rootLayout.findViewById(R.id.pia_send_edit);
            sendEdit.setHint(getString(R.string.circle_send_hint));
            // Length changes go to InputLengthListener and an "@" search to AtSearchListener; a
            // picked user returns through onActivityResult with request code 4114.
            sendEdit.setCountListener(new InputLengthListener(this));
            sendEdit.setIATEdit(new AtSearchListener(this));
        }

        // Uses the same user-plus-circle key that onDestroy writes and onSendSuccess removes.
        String draft = (String) MemoryDataCenter.getInstance()
                .getValue("dynamic_txt_send_input_draft" + AccountManager.getInstance().getUserIdLong() + presenter.listInfo.getCircleInfo().getId());
        // A stored draft is inserted only into an empty editor, so text still present (for example
        // after onSendFailure) is not overwritten. The caret is then moved to the end.
        if (TextUtils.isEmpty(sendEdit.getEmotText()) && !TextUtils.isEmpty(draft)) {
            sendEdit.insertParsed(draft, true);
            sendEdit.setSelection(sendEdit.length());
        }

        sendEdit.requestFocus();
        // Focus is requested first so the delayed keyboard opens on this editor.
        KeyboardUtil.showKeyboardDelayed(inputMethodManager, sendEdit);
    }

    final void onListRefreshStart() {
    }

    /**
     * The floating publish button slides down out of the way while the list scrolls down, and
     * comes back when it scrolls up or stops.
     */
    final void applyScrollOffset(int delta, boolean idle) {
        // Example: for a 60 px tall view, any positive delta moves it down 120 px, past its own
        // height; a negative delta or an idle list puts it back at 0, and a zero delta while still
        // scrolling leaves it where it is.
        if (idle || delta < 0) {
            scaleView.setTranslationY(0);
        } else if (delta > 0) {
            scaleView.setTranslationY(scaleView.getHeight() * 2);
        }
    }

    final void onListRefreshEnd() {
    }

    private void setPraiseState(int viewHashCode, boolean isPraised) {
    }

    /**
     * If listInfo carries an operation message, that message is shown in a dialog and nothing is
     * published. Otherwise the circle's dynamic type chooses the composer: 0 opens the album
     * picker with request 4132, 1 opens the video list with request 4102, 2 opens the voice
     * composer, 5 opens music search, and 6 asks the presenter to check lucky pair. Any other type
     * does nothing. Requests 4132 and 4102 come back through onActivityResult.
     */
    final void publishDynamic() {
        if (null != presenter && null != presenter.listInfo) {
            if (!TextUtils.isEmpty(presenter.listInfo.getOperMessage())) {
                showDialog(presenter.listInfo.getOperMessage());
            } else {
                switch (presenter.listInfo.getCircleInfo().getDynamicType()) {
                    case 0: {
                        Bundle bundle = new Bundle();
                        bundle.putString("DYNAMIC_SUBJECT", getString(R.string.send_dynamic_title, getString(R.string.picture)));
                        AlbumExplorer.start(getActivity(), 4132, 6, bundle);
                    }
                        break;
                    case 1:
                        ActivityVideoList.startForCircle(getActivity(), 4102, 2, presenter.listInfo.getCircleInfo().getId());
                        break;
                    case 2:
                        ActivitySendVoiceDynamic.startWithText(getActivity(), getString(R.string.send_dynamic_title, getString(R.string.voice)), presenter.listInfo.getCircleInfo().getId());
                        break;
                    case 5:
                        MusicSearchActivity.startForSendDynamic(getActivity(), presenter.listInfo.getCircleInfo().getId());
                        break;
                    case 6:
                        presenter.checkLuckyPair();
                        break;
                }
            }
        }
    }

    /**
     * 头部
     */

    private View headerView;
    /**
     * Floating copy of the sort switch in the root layout, separate from the header's copy. It is
     * hidden on every refreshed load, on an empty list and in showEmptyState.
     */
    LinearLayout radioGroupUpLayout;
    private LinearLayout headerRadioLayout;
    RadioGroup headerRadioGroup;
    /**
     * recentRadio and hotRadio sit in the header, while recentUpRadio and hotUpRadio sit in the
     * floating bar. Each click handler in onClick checks the matching button in the other pair so
     * both show the same choice.
     */
    RadioButton recentRadio, hotRadio, recentUpRadio, hotUpRadio;
    private MoreTextView descriptionView;
    private TextView dynamicCountView, praiseCountView, followTextView, followerCountView;
    private LinearLayout followLayout, officialContainer;
    private ImageView followAddImage;
    private View bannerView, piaView;
    ImageView piaViewImage;
    private ImageView piaImage;
    PagerIndicator bannerIndicator;
    /**
     * bannerCount is set only when showBanner has more than one entry; screenWidth is set in
     * initListView.
     */
    int bannerCount, screenWidth;
    /**
     * Created lazily by refreshOfficialCircle from star-girl, best-CP or banner entries, and read
     * by showBanner and by banner-item clicks in onClick.
     */
    private List<RecommendActivityInfo> recommendList;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dynamic_txt_send: {
                // Hides the input bar and the keyboard first. When checkSendEnabled returns true,
                // the upload runnable is posted 100 ms later; otherwise it is posted with no
                // delay.
                boolean keyboardShown = checkSendEnabled();
                sendEdit.postDelayed(new UploadingRunnable(this), keyboardShown ? 100 : 0);
            }
                break;
            case R.id.background:
                // Tapping the dim background behind the input bar hides the keyboard and resumes
                // the shared player.
                KeyboardUtil.hideKeyboardIfShown(getActivity());
                PlayerCenter.getInstance().resume();
                break;
            case R.id.pre_choice_start_pia_img:
            case R.id.pre_choice_start_pia_pia_view: {
                // Opens the pia picker seeded with the current piaty title; the choice comes back
                // through PiaInfoChangeListener.
                String event = presenter.listInfo.getPiatyInfo().getTitle();
                ActivityChoiceDynamicPia.start(getContext(), new PiaInfoChangeListener(this), event, null);
                break;
            }
            case R.id.circle_headerview_follow:
                showFollowConfirm();
                break;
            case R.id.mFollowerCountTv:
                CircleNewFollowerActivity.launch(getContext(), presenter.getCircleId(), 0L);
                break;
            // Each sort switch follows the same steps: stop media, check the matching button in
            // the other radio pair, set the type (MODE_REFRESH for recent, MODE_LOAD_MORE for
            // hot), then reload from the first page.
            case R.id.radio_recent:
                pauseMedia();
                recentUpRadio.setChecked(true);
                presenter.setListType(CircleDynamicPresenter.MODE_REFRESH);
                presenter.reload();
                break;
            case R.id.radio_hot:
                pauseMedia();
                hotUpRadio.setChecked(true);
                presenter.setListType(CircleDynamicPresenter.MODE_LOAD_MORE);
                presenter.reload();
                break;
            case R.id.radio_recent_up:
                pauseMedia();
                recentRadio.setChecked(true);
                presenter.setListType(CircleDynamicPresenter.MODE_REFRESH);
                presenter.reload();
                break;
            case R.id.radio_hot_up:
                pauseMedia();
                hotRadio.setChecked(true);
                presenter.setListType(CircleDynamicPresenter.MODE_LOAD_MORE);
                presenter.reload();
                break;
            case R.id.item_recommend_show_pic_view:
                // The view tag holds the pager position, and the modulo maps it onto the list; for
                // example, position 7 with 3 entries opens entry 1.
                int pos = (Integer) v.getTag();
                RecommendActivityInfo info = recommendList.get(pos % recommendList.size());
                if (info != null) {
                    openUrl(info.getTargetUrl());
                }
                break;
        }
    }

    /**
     * Releases and then stops the shared PlayerCenter. It is called before every sort switch so
     * playback from the current rows does not carry over into the reloaded list.
     */
    private void pauseMedia() {
        PlayerCenter.getInstance().release();
        PlayerCenter.getInstance().stop();
    }

    /**
     * The header is inflated without a parent and added to the ListView itself, which requires
     * dynamicListView to already exist. When presenter.getDone() is true the sort radios start
     * hidden. The follow button starts hidden and unclickable until refreshHeader fills it in.
     */
    private void initHeaderView(LayoutInflater inflater) {
        headerView = inflater.inflate(R.layout.view_circle_list_header, null);
        headerRadioLayout = (LinearLayout) headerView.findViewById(R.id.mRadioGroupLayout);
        headerRadioGroup = (RadioGroup) headerView.findViewById(R.id.radio_group);
        if (presenter.getDone()) {
            headerRadioGroup.setVisibility(View.GONE);
            headerRadioLayout.setVisibility(View.GONE);
        }
        recentRadio = ((RadioButton) headerView.findViewById(R.id.radio_recent));
        recentRadio.setOnClickListener(this);
        hotRadio = ((RadioButton) headerView.findViewById(R.id.radio_hot));
        hotRadio.setOnClickListener(this);
        if (presenter.getListType() == CircleDynamicPresenter.MODE_REFRESH) {
            recentRadio.setChecked(true);
            hotRadio.setChecked(false);
        } else {
            recentRadio.setChecked(false);
            hotRadio.setChecked(true);
        }

        descriptionView = (MoreTextView) headerView.findViewById(R.id.description);
        dynamicCountView = (TextView) headerView.findViewById(R.id.dynamicCount);
        praiseCountView = (TextView) headerView.findViewById(R.id.dynamicPraiseCount);

        followLayout = (LinearLayout) headerView.findViewById(R.id.circle_headerview_follow);// 关注，取消关注操作
        followLayout.setOnClickListener(this);
        followLayout.setClickable(false);
        followLayout.setVisibility(View.GONE);
        followTextView = (TextView) headerView.findViewById(R.id.circle_headerview_follow_tv);// （关注，取消关注文字）
        followAddImage = (ImageView) headerView.findViewById(R.id.circle_headerview_follow_add_img);// 加号
        followerCountView = (TextView) headerView.findViewById(R.id.mFollowerCountTv);
        followerCountView.setOnClickListener(this);

        dynamicListView.getRefreshableView().addHeaderView(headerView);

        descriptionView.setmExpandListener(new ExpandStateListener(this));

    }

    /**
     * Runs once, on the first refreshOfficialCircle. It shows the official area and gives the
     * description a 16 dp top margin so the two do not touch.
     */
    private void initOfficialContainer() {
        officialContainer = (LinearLayout) headerView.findViewById(R.id.official_circle_container);
        officialContainer.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams reLp = (ViewGroup.MarginLayoutParams) descriptionView.getLayoutParams();
        reLp.topMargin = DisplayUtils.dpToPx(16.0F);
        descriptionView.setLayoutParams(reLp);
    }

    /**
     * Rebuilds the official area on each call. Types 1, 2 and 10 convert their entries into
     * RecommendActivityInfo and show them as a banner; type 3 shows the pia picker; any other type
     * hides the area.
     */
    @Override
    public void refreshOfficialCircle() {
        if (null == officialContainer) {
            initOfficialContainer();
        }
        // Emptying the container is what lets showBanner and the type-3 branch add their view
        // again, since both skip when the container already has a child.
        officialContainer.removeAllViews();

        switch (presenter.listInfo.getOfficialCircleType()) {
            case 1:
                // When the source list is null or empty, recommendList keeps whatever it held
                // before, and showBanner does nothing if that is still null or empty.
                if (presenter.listInfo.getStarGirlInfos() != null && presenter.listInfo.getStarGirlInfos().size() > 0) {
                    if (recommendList == null) {
                        recommendList = new ArrayList<>();
                    }
                    // Cleared before refilling so entries from an earlier refresh do not pile up.
                    recommendList.clear();
                    for (StarGirlInfo starGirlInfo : presenter.listInfo.getStarGirlInfos()) {
                        RecommendActivityInfo info = new RecommendActivityInfo();
                        // Blank picture or target URLs leave the matching field unset, and openUrl
                        // ignores an empty target.
                        if (!TextUtils.isEmpty(starGirlInfo.getPicUrl())) {
                            info.setImgUrl(starGirlInfo.getPicUrl());
                        }
                        if (!TextUtils.isEmpty(starGirlInfo.getUrl())) {
                            info.setTargetUrl(starGirlInfo.getUrl());
                        }
                        recommendList.add(info);
                    }
                }
                showBanner();
                break;
            case 2:
                if (presenter.listInfo.getBestcpInfos() != null && presenter.listInfo.getBestcpInfos().size() > 0) {
                    if (recommendList == null) {
                        recommendList = new ArrayList<>();
                    }
                    recommendList.clear();
                    for (BestCPInfo bestCPInfo : presenter.listInfo.getBestcpInfos()) {
                        RecommendActivityInfo info = new RecommendActivityInfo();
                        if (!TextUtils.isEmpty(bestCPInfo.getPicUrl())) {
                            info.setImgUrl(bestCPInfo.getPicUrl());
                        }
                        if (!TextUtils.isEmpty(bestCPInfo.getUrl())) {
                            info.setTargetUrl(bestCPInfo.getUrl());
                        }
                        recommendList.add(info);
                    }
                }
                showBanner();
                break;
            case 3:
                // The container was emptied at the top of this method, so this check passes on
                // each refresh.
                if (officialContainer.getChildCount() == 0) {
                    // The pia view is inflated once and reused. Its image is sized to the full
                    // screen height before any picture loads.
                    if (null == piaView) {
                        piaView = LayoutInflater.from(context).inflate(R.layout.pre_choice_start_pia, null);

                        piaViewImage = (ImageView) piaView.findViewById(R.id.pre_choice_start_pia_pia_view);
                        piaViewImage.setOnClickListener(this);
                        piaImage = (ImageView) piaView.findViewById(R.id.pre_choice_start_pia_img);
                        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) piaImage.getLayoutParams();
                        l.height = ScreenUtils.getScreenHeight(context);
                        piaImage.setLayoutParams(l);
                        piaImage.requestLayout();
                        piaImage.setImageDrawable(null);
                    }
                    // Without piaty info the branch ends here and the container stays empty.
                    if (presenter.listInfo.getPiatyInfo() != null) {
                        if (presenter.listInfo.getPiatyInfo().getPhotoInfo() != null) {
                            ImageLoader.loadWithListener(piaImage, presenter.listInfo.getPiatyInfo().getPhotoInfo().getPhotoUrl(),
                                    new PiatyImageCallback(this));
                        }
                        piaImage.setOnClickListener(new PiaPickClickListener(this));
                    } else {
                        break;
                    }

                    // The pia view spans the full screen width and takes its content height.
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (officialContainer.getChildCount() == 0) {
                        officialContainer.addView(piaView, llp);
                    }
                }
                break;
            // Any official type other than 1, 2, 3 or 10 lands here; placing default before case
            // 10 does not change which case is matched.
            default:
                officialContainer.setVisibility(View.GONE);

                break;

            case 10:
                if (presenter.listInfo.getBannerInfos() != null && presenter.listInfo.getBannerInfos().size() > 0) {
                    if (recommendList == null) {
                        recommendList = new ArrayList<>();
                    }
                    recommendList.clear();
                    for (BannerInfo bannerInfo : presenter.listInfo.getBannerInfos()) {
                        RecommendActivityInfo info = new RecommendActivityInfo();
                        if (!TextUtils.isEmpty(bannerInfo.getPicUrl())) {
                            info.setImgUrl(bannerInfo.getPicUrl());
                        }
                        if (!TextUtils.isEmpty(bannerInfo.getUrl())) {
                            info.setTargetUrl(bannerInfo.getUrl());
                        }
                        recommendList.add(info);
                    }
                }
                showBanner();
                break;
        }
    }

    /**
     * Returns early when the container already has a child or there is nothing to show. The banner
     * view is inflated once, but it gets a new adapter on every call.
     */
    private void showBanner() {
        if (officialContainer.getChildCount() != 0 || recommendList == null || recommendList.size() == 0) {
            return;
        }
        if (null == bannerView) {
            bannerView = LayoutInflater.from(context).inflate(R.layout.pre_choice_banner, null);
        }
        bannerView.findViewById(R.id.cicle_bottom_line).setVisibility(View.GONE);

        AutoScrollViewPager viewPager = (AutoScrollViewPager) bannerView.findViewById(R.id.pre_choice_banner_viewpager);
        // The fragment is passed to the banner adapter; onClick handles the
        // item_recommend_show_pic_view id by looking the entry up in recommendList.
        ActivityBannerAdapter adapter = new ActivityBannerAdapter(context, recommendList, this);

        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new DetailPageChangeListener(this));

        bannerIndicator = (PagerIndicator) bannerView.findViewById(R.id.pre_choice_banner_tips_indicator);
        // The indicator appears only with two or more entries. For example, 3 entries set
        // bannerCount and the indicator count to 3, while a single entry leaves bannerCount
        // unchanged and makes the indicator INVISIBLE, which keeps its space.
        if (recommendList.size() > 1) {
            bannerCount = recommendList.size();
            bannerIndicator.setVisibility(View.VISIBLE);
            bannerIndicator.setCount(recommendList.size());
        } else {
            bannerIndicator.setVisibility(View.INVISIBLE);
        }
        bannerIndicator.setCurrentItem(0);
        bannerIndicator.requestLayout();

        if (officialContainer.getChildCount() == 0) {
            officialContainer.addView(bannerView);
        }
    }

    /**
     * Returns without changes when the fragment is detached or circle info has not loaded.
     * Otherwise it redraws the title, description, counts, follow state and sort-radio visibility
     * from presenter.listInfo.
     */
    @Override
    public void refreshHeader() {
        if (!isAdded() || null == presenter.listInfo || null == presenter.listInfo.getCircleInfo()) {
            return;
        }
        actionBarView.setTitle(presenter.listInfo.getCircleInfo().getName());
        // The description is capped at 6 lines, and the circle_summary_default string stands in
        // when the circle has no description.
        descriptionView.setMaxLine(6);
        descriptionView.setEllipsisViewEnable(false);
        if (!TextUtils.isEmpty(presenter.listInfo.getCircleInfo().getDescription())) {
            descriptionView.setContentText(presenter.listInfo.getCircleInfo().getDescription());
        } else {
            descriptionView.setContentText(getString(R.string.circle_summary_default));
        }
        // Dynamic and praise counts go through MessageUtil.formatCount; the owner's follower count
        // below is shown as the raw number.
        String count = MessageUtil.formatCount(presenter.listInfo.getCircleInfo().getDynamicCount());
        dynamicCountView.setText(getString(R.string.dynamic) + " " + count);

        String praiseCount = MessageUtil.formatCount(presenter.listInfo.getCircleInfo().getDynamicPraiseCount());
        praiseCountView.setText(getString(R.string.praise) + " " + praiseCount);

        // A follower sees a hollow b1 "cancel follow" button with no plus icon and no padding. A
        // non-follower sees a b2 "follow" button with the plus icon and 4 dp of left padding.
        if (presenter.listInfo.isFollow()) {
            followTextView.setTextColor(getResources().getColor(R.color.txt_color_btn_b1_hollow_selector));
            followTextView.setText(getString(R.string.circle_cancel_follow_this_circle));
            followLayout.setBackgroundResource(R.drawable.btn_s1_hollow);
            followAddImage.setVisibility(View.GONE);
            followTextView.setPadding(0, 0, 0, 0);
        } else {
            followTextView.setText(getString(R.string.circle_list_follow));
            followTextView.setTextColor(getResources().getColor(R.color.txt_color_btn_b2_hollow_selector));
            followLayout.setBackgroundResource(R.drawable.btn_s2_hollow);
            followTextView.setPadding(DensityUtils.dpToPx(context, 4.0F), 0, 0, 0);

            followAddImage.setVisibility(View.VISIBLE);
        }

        // The circle owner never sees the follow button and sees the follower count instead;
        // clicking that count opens CircleNewFollowerActivity from onClick.
        if (presenter.listInfo.isCircleOwner()) {
            followLayout.setVisibility(View.GONE);
            followerCountView.setVisibility(View.VISIBLE);
            String follow = getString(R.string.circle_attention_title) + " "
                    + String.valueOf(presenter.listInfo.getCircleInfo().getFollowerCount());
            followerCountView.setText(follow);
        } else {
            followLayout.setVisibility(View.VISIBLE);
            followerCountView.setVisibility(View.GONE);
        }
        followLayout.setVisibility(presenter.listInfo.isCircleOwner() ? View.GONE : View.VISIBLE);
        headerRadioGroup.setVisibility(presenter.dynamics.size() > 0 ? View.VISIBLE : View.GONE);
        headerRadioLayout.setVisibility(presenter.dynamics.size() > 0 ? View.VISIBLE : View.GONE);
        // The follow button becomes clickable only here, after the header has real data, since
        // initHeaderView created it unclickable.
        followLayout.setClickable(true);
    }

    private DynamicAdapter adapter;
    ScaleView scaleView;

    /**
     * Called by the presenter after a page loads. It stops the list's loading state and records
     * whether more pages exist. Circle owners get item actions through setShowActions. On a
     * refresh the list also jumps to the top and the floating sort bar is hidden.
     */
    @Override
    public void onListLoaded(boolean hasMore, boolean refresh) {
        dismissLoadingDialog();
        dynamicListView.getNoContentView().setVisibility(View.GONE);
        dynamicListView.onLoadingComplete();
        dynamicListView.stopLoading();
        dynamicListView.setHasMore(hasMore);
        dynamicListView.getNoContentView().setVisibility(View.GONE);
        adapter.setShowActions(presenter.listInfo.isCircleOwner());
        if (presenter.listInfo.isCircleOwner()) {
            followLayout.setVisibility(View.GONE);
        }
        scaleView.setVisibility(View.VISIBLE);

        if (null == adapter) {
            adapter = new DynamicAdapter(getActivity(), presenter.dynamics, false);
        }
        // Both header sort views are shown only while the list holds at least one dynamic;
        // otherwise they are hidden along with the floating bar.
        if (presenter.dynamics != null && presenter.dynamics.size() > 0) {
            headerRadioGroup.setVisibility(View.VISIBLE);
            headerRadioLayout.setVisibility(View.VISIBLE);
        } else {
            headerRadioGroup.setVisibility(View.GONE);
            headerRadioLayout.setVisibility(View.GONE);
            if (radioGroupUpLayout != null) {
                radioGroupUpLayout.setVisibility(View.GONE);
            }

        }
        adapter.notifyDataSetChanged();
        if (refresh) {
            dynamicListView.getRefreshableView().setSelection(0);
            radioGroupUpLayout.setVisibility(View.GONE);
        }
        // Runs after the adapter update so the playback check sees the new rows.
        dynamicListView.schedulePlayCheck();
    }

    /**
     * Shows the no-content view in one of two forms. With isNeterror false, it shows the "no
     * dynamic" image and text, retries through RetryClickListener and makes the floating view
     * visible. With isNeterror true, it shows the network image and error text, handles taps
     * through ShowCircleClickListener and leaves the floating view as it was.
     */
    @Override
    public void showEmptyState(boolean isNeterror) {
        if (!isAdded() || getActivity() == null) {
            return;
        }

        radioGroupUpLayout.setVisibility(View.GONE);
        dismissLoadingDialog();
        adapter.setShowEmpty(true);
        View noContentView = dynamicListView.getNoContentView();
        if (!isNeterror) {
            ImageView imageView = (ImageView) noContentView.findViewById(R.id.empty_image);
            imageView.setImageResource(R.drawable.v2_icon_platform_default_none);
            imageView.setVisibility(View.VISIBLE);

            TextView tv = (TextView) noContentView.findViewById(R.id.empty_text);
            tv.setText(getString(R.string.circle_no_dynamic));
            noContentView.setOnClickListener(new RetryClickListener(this));
            scaleView.setVisibility(View.VISIBLE);
        } else {
            ImageView imageView = (ImageView) noContentView.findViewById(R.id.empty_image);
            imageView.setImageResource(R.drawable.v2_icon_platform_default_network);
            imageView.setVisibility(View.VISIBLE);
            TextView tv = (TextView) noContentView.findViewById(R.id.empty_text);
            tv.setText(getString(R.string.text_net_error_tip));
            noContentView.setOnClickListener(new ShowCircleClickListener(this));

        }
        adapter.notifyDataSetChanged();

        dynamicListView.showNoContent();
        dynamicListView.getNoContentView().setVisibility(View.VISIBLE);
        dynamicListView.stopLoading();

    }

    /**
     * After a successful send, it removes the stored draft and adds one to the local dynamic count
     * before redrawing the header, so 12 becomes 13 without a reload. It then clears the editor,
     * shows any server message as a toast and scrolls the list to the top.
     */
    @Override
    public void onSendSuccess(String message) {
        scaleView.setVisibility(View.VISIBLE);
        onFinish();
        MemoryDataCenter.getInstance().removeValue("dynamic_txt_send_input_draft"
                + AccountManager.getInstance().getUserIdLong() + presenter.listInfo.getCircleInfo().getId());
        presenter.listInfo.getCircleInfo().setDynamicCount(presenter.listInfo.getCircleInfo().getDynamicCount() + 1);
        refreshHeader();
        dynamicListView.getNoContentView().setVisibility(View.GONE);
        if (sendEdit != null) {
            sendEdit.setText("");
        }
        dismissLoadingDialog();
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(context, message);
        }
        adapter.notifyDataSetChanged();
        dynamicListView.getRefreshableView().setSelection(0);
        dynamicListView.schedulePlayCheck();
    }

    /**
     * Reopens the input bar; the editor's text was not cleared, so the user can send it again.
     */
    @Override
    public void onSendFailure(String message) {
        showInputBar();
        dismissLoadingDialog();
        ToastUtil.showToast(context, message);
    }

    /**
     * Marks the matching item as praised, adds one to the circle's praise total in the header and
     * stops the list's loading indicator.
     */
    @Override
    public void onPraiseSuccess(int index, PraiseResult result) {
        refreshDynamicPraise(result.getDid(), true);
        presenter.listInfo.getCircleInfo().setDynamicPraiseCount(presenter.listInfo.getCircleInfo().getDynamicPraiseCount() + 1);
        refreshHeader();
        dynamicListView.stopLoading();
    }

    @Override
    public void onCancelPraiseSuccess(int index, PraiseResult result) {
        refreshDynamicPraise(result.getDid(), false);
        // The header total only drops while it is above 1. For example, 5 becomes 4, but 1 stays
        // 1; the item itself is updated either way.
        if (presenter.listInfo.getCircleInfo().getDynamicPraiseCount() > 1) {
            presenter.listInfo.getCircleInfo().setDynamicPraiseCount(presenter.listInfo.getCircleInfo().getDynamicPraiseCount() - 1);
            refreshHeader();
        }
    }

    @Override
    public void onError(int error, String message) {
        // Codes 1917 and 1923 show the message in a modal dialog with a confirm button; 1801 and
        // every other code show it as a toast.
        switch (error) {
            case 1917:
            case 1923:
                DensityUtils.showMessageDialog(getActivity(), message, -1, null, R.string.confirm, null);
                break;
            case 1801:
                ToastUtil.showToast(getActivity(), message);
                break;
            default:
                ToastUtil.showToast(getActivity(), message);
                break;
        }
    }

    Dialog optionDialog;

    /**
     * The dialog is built only on the first call, so later calls reuse it with the message it was
     * first built with. The cancel listener is reattached on every call.
     */
    @Override
    public void showDialog(String message) {
        if (null == optionDialog) {
            optionDialog = DialogHelper.showSimpleMessageDialog(context, message, R.string.I_know, new DismissMediaClickListener(this));
        }
        optionDialog.setOnCancelListener(new MediaCancelListener(this));
        optionDialog.show();
    }

    Dialog followTipDialog;

    private Dialog unfollowDialog;

    /**
     * A non-follower or the owner gets a non-cancelable tip dialog whose button goes to
     * DismissAndFinishClickListener. A follower who is not the owner gets a two-button dialog
     * instead. Like optionDialog, each dialog is built once and reused.
     */
    @Override
    public void showFollowDialog(String message) {
        if (!presenter.listInfo.isFollow() || presenter.listInfo.isCircleOwner()) {
            if (null == followTipDialog) {
                followTipDialog = DialogHelper.showSimpleMessageDialog(context, message,
                        R.string.I_know, new DismissAndFinishClickListener(this));
            }
            followTipDialog.setCancelable(false);
            followTipDialog.show();
        } else {
            if (null == unfollowDialog) {
                unfollowDialog = DialogHelper.showMessageDialog(context, message,
                        R.string.circle_cancel_follow, new FinishAfterHideClickListener(this),// yes
                        R.string.I_know, new FinishOnDismissListener(this), false);// no
            }
            unfollowDialog.setCancelable(false);
            unfollowDialog.show();
        }
    }

    /**
     * Reads the follow state after the presenter has changed it, so a false value means the user
     * just unfollowed. Nothing is shown once the fragment has no activity.
     */
    @Override
    public void onFollowChanged() {
        if (getActivity() != null) {
            if (!presenter.listInfo.isFollow()) {
                showToastText(getString(R.string.cancel_follow_suc));
            } else {
                showToastText(getString(R.string.follow_suc));
            }
        }
    }

    /**
     * Passes delete=true to refreshDynamicItem, which hands that flag to
     * DynamicItemRenderer.addComment for the matching item.
     */
    @Override
    public void onDynamicDeleted(long dynamicId) {
        refreshDynamicItem(dynamicId, true);
    }

    Dialog followConfirmDialog;

    /**
     * Builds a new dialog on every call. The message depends on the current follow state, and the
     * confirm button goes to ConfirmDialogClickListener.
     */
    private void showFollowConfirm() {
        String message = presenter.listInfo.isFollow() ? getString(R.string.cancel_follow_this_circle)
                : getString(R.string.follow_this_circle);
        followConfirmDialog = DialogHelper.showMessageDialog(context, message,
                R.string.confirm, new ConfirmDialogClickListener(this),
                R.string.cancel, new DialogDismissListener(this), false);
        followConfirmDialog.show();
    }

    @Override
    public void openLuckyPairCard(long circleId, String circleName, long dynamicId, int[] piaUserInfos, int cardNum, int infoType, boolean returnList) {
        ActivityLuckyPairCard.startCircle(getActivity(), circleId, circleName, dynamicId, piaUserInfos, cardNum, infoType, returnList);
    }

    @Override
    public void showResendTips(LuckyPairInfo luckyPairInfo) {
        // The sender's gift price is formatted into the resend tip; the send button passes this
        // luckyPairInfo to LuckyPairActionClickListener.
        String content = getString(R.string.luckypaircard_resend_tips,
                String.valueOf(luckyPairInfo.getSenderGiftPrice()));
        DensityUtils.showResendDialog(getActivity(), null, content,
                getString(R.string.cancel), getString(R.string.send), new LuckyPairActionClickListener(this, luckyPairInfo), true, false).show();
    }

    /**
     * Hides the input bar and returns hideKeyboardIfShown's result. onClick uses that result to
     * choose the delay: true gives 100 ms, false gives none.
     */
    private boolean checkSendEnabled() {
        addTextStub.setVisibility(View.GONE);
        return KeyboardUtil.hideKeyboardIfShown(getActivity());
    }

    ControllerPullListView dynamicListView;

    @Override
    public void onAdClosed(DynamicInfo info) {
        // Noop here
    }

    boolean needRefresh;

    @Override
    public void onVoicePlayingChanged(boolean playing) {
        // Holds the latest playing state reported by the item renderers.
        needRefresh = playing;
    }

    /**
     * Builds the item's action menu in a fixed order: delete, share, report, cancel. Delete
     * appears only for the circle owner; share reads "share dynamic" for types below 6 and "share
     * personal data" otherwise; report appears only for another user's item of a type below 6.
     * Empty labels are dropped, so a non-owner opening their own type-2 item sees just share and
     * cancel.
     */
    @Override
    public void onMoreOptionClick(DynamicItemRenderer renderer, DynamicInfo info) {
        if (null == info || null == info.user) {
            return;
        }
        String shareText;//分享
        if (info.type < 6) {
            shareText = getString(R.string.text_share_dynamic);
        } else {
            shareText = getString(R.string.text_share_personal_data);
        }
        String deleteText;//删除
        if (presenter.isCircleOwner()) {
            deleteText = getString(R.string.text_remove_dynamic);
        } else {
            deleteText = "";
        }
        String report = "";
        if (info.user.uid != AccountManager.getInstance().getUserIdLong() && info.type < 6) {
            report = getString(R.string.jubao);
        }

        String[] items = new String[]{deleteText, shareText, report, getString(R.string.cancel),};
        List<String> list = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (!TextUtils.isEmpty(items[i])) {
                list.add(items[i]);
            }
        }
        items = list.toArray(new String[list.size()]);

        // Any menu still open from an earlier item is dismissed and replaced.
        if (null != shareMenuDialog) {
            if (shareMenuDialog.isShowing()) {
                shareMenuDialog.dismiss();
            }
            shareMenuDialog = null;
        }
        // The listener receives the final labels together with the share, delete and report texts,
        // so it can tell which entry was tapped.
        shareMenuDialog = DialogHelper.showGroupedListDialog(getContext(), null, null,
                items, null,
                new ShareOptionClickListener(this, items, shareText, info, deleteText, renderer, report), false, false);
        shareMenuDialog.show();
    }

    AlertDialog shareMenuDialog;

    WeiboShareHelper shareHelper;

    /**
     * Only dynamics of a type below 6 are shared. The Weibo helper is created on first use and
     * kept until onDestroy releases it.
     */
    void shareDynamic(final DynamicInfo info) {
        if (info != null && info.type < 6) {
            if (shareHelper == null) {
                shareHelper = WeiboShareHelper.create(getActivity());
            }
            new ShareDialog(this, ShareDialog.createChannelsWithoutReward(), new ShareChannelListener(this, info)).show();
        }
    }

    /**
     * Only clears the playingVoice flag on the first item in listInfo's list with this id; the
     * list itself is left unchanged.
     */
    @Override
    public void onDynamicRemoved(long id) {
        if (presenter.listInfo != null && presenter.listInfo.getList() != null) {
            for (DynamicInfo dynamicInfo : presenter.listInfo.getList()) {
                if (id == dynamicInfo.id) {
                    dynamicInfo.playingVoice = false;
                    break;
                }
            }
        }
    }

    @Override
    public void onRequestStart() {
        showLoadingMessage(EngagementApp.getInstance().getResources().getString(R.string.string_697459796));
    }

    @Override
    public void onFinish() {
        dismissLoadingDialog();
    }

    @Override
    public void onError(String error) {
        showToastText(error);
    }

    /**
     * Request 4102 (video list) shows a toast and, when data is present, opens VideoEditActivity
     * with the path, the duration as a string, source type 2 and the circle id. Request 4114
     * inserts the picked user into the editor. Request 4132 forwards the picture result with the
     * circle id. Request 4138 copies an edited description and redraws the header.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 4102: {
                ToastUtil.showCustomToast(EngagementApp.getInstance().getResources().getString(R.string.string_1456085781));
                if (null != data) {
                    String path = data.getStringExtra("chat_video_path");
                    long duration = data.getLongExtra("chat_video_duration", 0L);

                    Intent intent = new Intent(getActivity(), VideoEditActivity.class);
                    intent.putExtra("duration", String.valueOf(duration));
                    intent.putExtra("path", path);
                    intent.putExtra("VideoFromType", 2);
                    intent.putExtra("circleId", presenter.listInfo.getCircleInfo().getId());
                    startActivity(intent);

                }
            }
            break;
            case 4114: {
                if (null != data && sendEdit != null) {
                    SmallPortraitInfo userInfo = (SmallPortraitInfo) data.getSerializableExtra("at_persoon_key");
                    if (userInfo != null && sendEdit != null) {
                        sendEdit.insertUser(userInfo);
                        // The long click is posted 100 ms after the insert rather than run at
                        // once.
                        sendEdit.postDelayed(new PerformLongClickRunnable(this), 100);
                    }
                }
            }
            break;
            case 4132: {
                PublishDialogs.startSendDynamicWithId(getContext(), data, presenter.listInfo.getCircleInfo().getId());
            }
            break;
            case 4138: {
                if (data != null && data.getSerializableExtra("CircleInfo") != null) {
                    CircleInfo mCircleInfo = (CircleInfo) data.getSerializableExtra("CircleInfo");
                    if (mCircleInfo.getDescription() != null) {
                        presenter.listInfo.getCircleInfo().setDescription(mCircleInfo.getDescription());
                        refreshHeader();
                    }
                }
            }
            break;
        }
    }

    /**
     * Null until showInputBar first runs, which is why onDestroy, getDraftText, onSendSuccess and
     * the 4114 result check it.
     */
    HyperEditView sendEdit;

    private TextView backgroundView;

    TextView sendButton;

    ViewStub addTextStub;

    protected void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("neteasedate://")) {
                DeepLinkRouter.handleDeepLink((Activity) context, url);
            } else {
                ActivityCommonWebEntrance.start(context, url, true);
            }
        }
    }

    /**
     * Returns an empty string before the editor exists; otherwise returns the editor's text
     * trimmed, so "  hi  " is stored as "hi".
     */
    final String getDraftText() {
        if (null == sendEdit) {
            return "";
        }
        return "" + sendEdit.getEmotText().trim();
    }

    private InputMethodManager inputMethodManager;

    private SoftUtilRelativeLayout rootLayout;

    /**
     * Updates the first dynamic in presenter.dynamics with this id: it adds or removes the praise
     * on the model, then rebinds the row only if a view tagged "DYNAMIC_" plus the id is on
     * screen. If the row is off screen only the model changes, and the adapter shows the new state
     * when it next binds that row.
     */
    private void refreshDynamicPraise(long dynamicId, boolean isPraise) {
        for (int i = 0; i < presenter.dynamics.size(); i++) {
            DynamicInfo dynamicInfo = presenter.dynamics.get(i);
            if (dynamicInfo.id == dynamicId) {
                if (isPraise) {
                    DynamicItemRenderer.addPraise(dynamicInfo, isPraise);
                } else {
                    DynamicItemRenderer.removePraise(dynamicInfo);
                }
                // 更新列表其他参数
                View postItem = dynamicListView.getRefreshableView().findViewWithTag("DYNAMIC_" + dynamicId);
                if (postItem == null) {
                    break;
                }
                // A new renderer wraps the tagged view's parent layout and redraws it with the
                // circle label turned off, matching how this list shows items.
                DynamicItemRenderer renderer = new DynamicItemRenderer((LinearLayout) postItem.getParent());
                renderer.setMediaCallback(this);
                renderer.setCircleEnabled(false);
                renderer.bind(dynamicInfo);
                break;
            }
        }
    }

    /**
     * Works like refreshDynamicPraise but searches presenter.listInfo.getList() and passes the
     * flag to DynamicItemRenderer.addComment. The rebind here leaves setCircleEnabled untouched.
     */
    private void refreshDynamicItem(long dynamicId, boolean delete) {
        for (int i = 0; i < presenter.listInfo.getList().size(); i++) {
            DynamicInfo dynamicInfo = presenter.listInfo.getList().get(i);
            if (dynamicInfo.id == dynamicId) {
                DynamicItemRenderer.addComment(dynamicInfo, delete);
                View view = dynamicListView.getRefreshableView().findViewWithTag("DYNAMIC_" + dynamicId);
                if (view == null) {
                    break;
                }
                DynamicItemRenderer renderer = new DynamicItemRenderer((LinearLayout) view.getParent());
                renderer.setMediaCallback(this);
                renderer.bind(dynamicInfo);
                break;
            }
        }
    }

}
