/*
 * Shows photos full screen in a swipeable pager and lets the user add, reply to and delete "pia"
 * marks (text or sticker) on them, in one of two modes: the photos of one dynamic
 * (newChoiceInstance or newDynamicInstance), or a paged "choice" feed fetched by key
 * (newFromChoiceInstance, isFromChoice true). The factory methods put the listeners, dynamicInfo,
 * the title and the key in static fields, which every instance shares, and put the rest in the
 * argument Bundle. onCreate reads the arguments and builds a PiaPresenterImpl; the presenter's
 * callbacks (showChoiceResult, showDynamicDetail, showPiaResult, showSendResult, onError) then
 * drive the views. Opening the input panel locks the pager through setPagingEnabled(false), and
 * showPiaResult unlocks it again; barsVisible records whether the choice-mode bars should be
 * shown. The listener classes in this package hold the fragment and call its package-private
 * fields and methods.
 */
package com.netease.idate.dynamic.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.chat.DynamicItemRenderer;
import com.netease.engagement.chat.PiaInfoListener;
import com.netease.engagement.b.EmotConfigManager;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.engagement.view.HeadView;
import com.netease.engagement.view.SoftUtilRelativeLayout;
import com.netease.engagement.view.pia.PiaCanvasView;
import com.netease.idate.album.viewer.view.widget.ImageViewPager;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.common.widget.hyper.edittext.HyperEditView;
import com.netease.idate.dynamic.adapter.PhotoPagerAdapter;
import com.netease.idate.dynamic.pia.PiaView;
import com.netease.idate.dynamic.presenter.PiaPresenterImpl;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.framework.widget.ToastUtil;
import com.netease.service.config.AppSettings;
import com.netease.service.statistics.SearchEventLogger;
import com.netease.service.statistics.SearchEventType;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.ChoicePiaResult;
import com.netease.service.protocol.meta.DynamicChoicePiaInfo;
import com.netease.service.protocol.meta.DynamicDetailResult;
import com.netease.service.protocol.meta.DynamicInfo;
import com.netease.service.protocol.meta.DynamicShortInfo;
import com.netease.service.protocol.meta.PhotoInfo;
import com.netease.service.protocol.meta.PiaCalculateUtil;
import com.netease.service.protocol.meta.PiaInfo;
import com.netease.service.protocol.meta.SendPiaInfo;
import com.netease.service.protocol.meta.SmallPortraitInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ChoicePiaFragment extends BaseFragment implements PiaView<PhotoInfo> {

    /**
     * Static, so every factory call replaces it for all instances. It receives pia id changes and
     * removals.
     */
    static PiaInfoListener piaInfoListener;
    static DynamicInfo dynamicInfo;
    private static String actionBarTitle;
    static DynamicItemRenderer listCallback;
    /**
     * Starts empty. newFromChoiceInstance overwrites it only with a non-empty key, so otherwise
     * the previous key stays in use.
     */
    static String choiceKey = "";

    private SoftUtilRelativeLayout rootContainer;
    boolean pendingSend;
    /**
     * Ids to be removed from the current photo's pia list. removeDeletedPia filters them out and
     * then clears this list.
     */
    List<Long> removedPiaIds;
    private DynamicDetailResult choiceDetail;
    private CustomActionBarView actionBar;
    private RelativeLayout bottomLayout;
    private RelativeLayout choiceDetailLayout;
    private TextView desContent;
    private TextView senderName;
    private HeadView senderPortrait;
    private ImageView lastPageButton;
    private ImageView nextPageButton;
    DynamicChoicePiaInfo currentChoice;
    Context context;
    private long selfUserId;
    /**
     * Read with a default of -1, so both clip sizes are -1 when the Bundle has no clip keys, as in
     * choice mode.
     */
    private int clipHeight;
    private int clipWidth;
    private HashMap<Integer, Rect> indexPositions;
    PiaPresenterImpl presenter;
    private View rootView;
    private ViewStub bottomStub;
    LinearLayout bottomPanel;
    HyperEditView inputEdit;
    private TextView inputCount;
    private TextView sendButton;
    private TextView addButton;
    private TextView editButton;
    private TextView hideButton;
    private TextView completeButton;
    private TextView cancelButton;
    private TextView tipText;
    ImageViewPager pager;
    PhotoPagerAdapter pagerAdapter;
    InputMethodManager inputMethodManager;
    private long userId;
    private long extraId;
    DynamicDetailResult detailResult;
    PiaCanvasView replyPanel;
    private int remainingCount;
    int selectIndex;
    /**
     * Replaced in initArguments by the Bundle list. That list is null when the key is absent
     * (choice mode), and showChoiceResult then creates a new one.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    boolean isFromChoice = false;
    ArrayList<DynamicChoicePiaInfo> choiceList = new ArrayList<>();
    /**
     * Page size of the choice feed. Each result's count overwrites it.
     */
    int pageSize = 10;
    /**
     * Total number of choice items. It stays 9 until the first result's total replaces it.
     */
    private int choiceTotalCount = 9;
    /**
     * One-based number of the next choice page to request. Only a non-empty result advances it.
     */
    private int choicePage = 1;
    boolean barsVisible = true;
    /**
     * Key prefix for the unsent input text in MemoryDataCenter. The user id is appended, so each
     * account has its own draft.
     */
    private static final String SEND_INPUT_DRAFT = "pia_send_input_draft";

    private View.OnClickListener stickerClickListener = new PiaPhotoClickListener(this);
    View.OnClickListener clickListener = new DynamicPiaActionClickListener(this);
    uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener onPhotoTap = new PhotoTapListener(this);
    /**
     * Given to the choice-mode adapter, so that a tap on a photo slides the bars in or out.
     */
    private uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener piaBottomButtons = new PhotoToggleBarsListener(this);

    /**
     * Used for a dynamic's own photos. It also stores listCallback, which newDynamicInstance
     * leaves as it was. The "user_id" argument holds the selfUserId parameter, and initArguments
     * reads it into userId, not selfUserId.
     */
    public static ChoicePiaFragment newChoiceInstance(ArrayList<String> imageUrls, int position, long selfUserId
            , long extraId, PiaInfoListener storage, DynamicInfo dynamicInfo, DynamicItemRenderer listCallback
            , int clipWidth, int clipHeight, HashMap<Integer, Rect> size) {
        ChoicePiaFragment.listCallback = listCallback;
        piaInfoListener = storage;
        ChoicePiaFragment.dynamicInfo = dynamicInfo;
        Bundle args = new Bundle();
        args.putStringArrayList("image_urls", imageUrls);
        args.putLong("user_id", selfUserId);
        args.putLong("extra_id", extraId);
        args.putInt("self_page_selectindex", position);
        args.putInt("serverClipWidth", clipWidth);
        args.putInt("serverClipHeight", clipHeight);
        args.putSerializable("indexPosition", size);

        ChoicePiaFragment fragment = new ChoicePiaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ChoicePiaFragment newDynamicInstance(ArrayList<String> imageUrls, int position, long selfUserId
            , long extraId, PiaInfoListener storage, DynamicInfo dynamicInfo, int serverClipWidth, int serverClipHeight,
                                                       HashMap<Integer, Rect> size) {
        piaInfoListener = storage;
        ChoicePiaFragment.dynamicInfo = dynamicInfo;
        Bundle args = new Bundle();
        args.putStringArrayList("image_urls", imageUrls);
        args.putLong("user_id", selfUserId);
        args.putLong("extra_id", extraId);
        args.putInt("self_page_selectindex", position);
        args.putInt("serverClipWidth", serverClipWidth);
        args.putInt("serverClipHeight", serverClipHeight);
        args.putSerializable("indexPosition", size);

        ChoicePiaFragment fragment = new ChoicePiaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts only the mode flag in the Bundle, so initArguments reads null for imageUrls and
     * indexPositions, -1 for the clip sizes and 0 for selectIndex.
     */
    public static ChoicePiaFragment newFromChoiceInstance(boolean isFromChoice, PiaInfoListener storage, String title, String key) {
        actionBarTitle = title;
        if (!TextUtils.isEmpty(key)) {
            ChoicePiaFragment.choiceKey = key;
        }
        piaInfoListener = storage;
        Bundle args = new Bundle();
        args.putBoolean("is_from_choice", isFromChoice);
        ChoicePiaFragment fragment = new ChoicePiaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Back handling goes in priority order: first cancel an in-progress bubble add, then leave
     * delete mode, then hide the input panel. The first two consume the press. When the bubble add
     * is cancelled and input is not showing, the panel also returns to watch mode.
     */
    @Override
    public boolean interceptBackPress() {
        if (replyPanel != null && replyPanel.isAdding && replyPanel.cancelBubbleButton != null) {
            replyPanel.isAdding = false;
            replyPanel.cancelBubbleButton.performClick();
            if (replyPanel.inputShowing) {
                return true;
            } else {
                replyPanel.showWatchMode();
                return true;
            }

        } else if (replyPanel != null && replyPanel.deleteMode && replyPanel.cancelButton != null) {
            replyPanel.deleteMode = false;
            replyPanel.cancelButton.performClick();
            return true;
        } else if (!inputEdit.isShown()) {
            return super.interceptBackPress();
        } else {
            bottomPanel.setVisibility(View.GONE);
            return super.interceptBackPress();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments();
    }

    /**
     * Runs from onCreate, so getActivity must already be attached. context is set first because
     * openChoiceFragment uses it. In choice mode the presenter is keyed by choiceKey and page 1;
     * otherwise it is keyed by extraId and userId.
     */
    private void initArguments() {
        context = getActivity();
        Bundle args = getArguments();
        selfUserId = AccountManager.getInstance().getUserIdLong();

        userId = args.getLong("user_id");
        extraId = args.getLong("extra_id");
        imageUrls = args.getStringArrayList("image_urls");
        selectIndex = args.getInt("self_page_selectindex");
        isFromChoice = args.getBoolean("is_from_choice");
        clipWidth = args.getInt("serverClipWidth", -1);
        clipHeight = args.getInt("serverClipHeight", -1);
        // Unchecked cast of the serialized map. The result is null when the key is absent.
        indexPositions = (HashMap<Integer, Rect>) args.getSerializable("indexPosition");
        if (isFromChoice) {
            presenter = new PiaPresenterImpl(choiceKey, choicePage, this);
            SearchEventLogger.logEvent(SearchEventType.CHOICE_PIA_ENTER);
            openChoiceFragment();
        } else {
            presenter = new PiaPresenterImpl(extraId, userId, this);
        }
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so any layout parameters on the layout's root are ignored.
        rootView = inflater.inflate(R.layout.fragment_pia_send, null);
        initViews();
        return rootView;
    }

    private void initViews() {
        bindViews();
        bindBottomButtons();
    }

    private void bindViews() {

        rootContainer = (SoftUtilRelativeLayout) rootView.findViewById(R.id.root_container);
        tipText = (TextView) rootView.findViewById(R.id.pia_bottom_tip);
        if (isFromChoice) {
            tipText.setVisibility(View.GONE);
        }
        bottomStub = (ViewStub) rootView.findViewById(R.id.pia_bottom_layout);
        // A ViewStub can be inflated only once. The null check makes the input panel, its
        // listeners and the sticker row get built once per instance.
        if (bottomPanel == null) {
            bottomPanel = (LinearLayout) bottomStub.inflate();
            inputEdit = (HyperEditView) bottomPanel.findViewById(R.id.pia_send_edit);
            inputCount = (TextView) bottomPanel.findViewById(R.id.pia_input_count);
            sendButton = (TextView) bottomPanel.findViewById(R.id.pia_send_msg);
            sendButton.setOnClickListener(clickListener);
            bottomPanel.setVisibility(View.GONE);
            inputEdit.setCountListener(new InputCountListener(this));
            sendButton.setEnabled(true);
            LinearLayout stickerPanel = (LinearLayout) bottomPanel.findViewById(R.id.piaStickerLayout);

            List<String> choiceStickerList = EmotConfigManager.getInstance().getStickerList();
            // Adds one square ImageView of PIA_PIC_WIDTH per sticker name, tagged with that name
            // for the click listener. Each view after the first gets a 12dp left gap. A null or
            // empty list hides the row.
            if (choiceStickerList != null && choiceStickerList.size() > 0) {
                for (int i = 0; i < choiceStickerList.size(); i++) {
                    ImageView iv = new ImageView(stickerPanel.getContext());
                    iv.setTag(R.id.image_tag, choiceStickerList.get(i));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PiaCalculateUtil.PIA_PIC_WIDTH,
                            PiaCalculateUtil.PIA_PIC_WIDTH);
                    if (i != 0) {
                        layoutParams.leftMargin = stickerPanel.getResources().getDimensionPixelOffset(R.dimen.info_margin_12dp);
                    }
                    stickerPanel.addView(iv, layoutParams);
                    iv.setOnClickListener(stickerClickListener);
                    // prefer the locally cached sticker image, fall back to the remote url
                    File file = ImageLoader.getCachedFile(PiaCalculateUtil.getStickerImageUrl(choiceStickerList.get(i)));
                    if (file != null && file.exists()) {
                        ImageLoader.load(iv, file);
                    } else {
                        ImageLoader.load(iv, PiaCalculateUtil.getStickerImageUrl(choiceStickerList.get(i)));
                    }
                }
            } else {
                stickerPanel.setVisibility(View.GONE);
            }

        }

        pager = (ImageViewPager) rootView.findViewById(R.id.pia_dynamic_pager);
        pager.addOnPageChangeListener(new ViewPagerPageListener(this));

        // Reports when the soft keyboard shows or hides, through PiaSendStateListener.
        rootContainer.setOnKeyboardStateChangedListener(new PiaSendStateListener(this));


        // The action bar, bottom layout, sender header and page arrows are looked up only in
        // choice mode and stay null otherwise. Methods that use them must be guarded by
        // isFromChoice or called only in choice mode.
        if (isFromChoice) {
            actionBar = (CustomActionBarView) rootView.findViewById(R.id.pia_action_bar);
            actionBar.setVisibility(View.VISIBLE);
            initActionBar();

            bottomLayout = (RelativeLayout) rootView.findViewById(R.id.bottom_layout);
            bottomLayout.setVisibility(View.VISIBLE);

            bottomLayout.setOnClickListener(clickListener);

            actionBar.setOnClickListener(clickListener);

            senderPortrait = (HeadView) rootView.findViewById(R.id.dynamic_choice_pia_portrait);
            desContent = (TextView) rootView.findViewById(R.id.dynamic_choice_pia_des_content);
            senderName = (TextView) rootView.findViewById(R.id.dynamic_choice_pia_sender_name);

            lastPageButton = (ImageView) rootView.findViewById(R.id.last_page);
            lastPageButton.setOnClickListener(clickListener);

            nextPageButton = (ImageView) rootView.findViewById(R.id.next_page);
            nextPageButton.setOnClickListener(clickListener);

            choiceDetailLayout = (RelativeLayout) rootView.findViewById(R.id.choice_dynamic_pia_detail_click);
            choiceDetailLayout.setOnClickListener(clickListener);
        }

    }

    private void initActionBar() {
        if (!TextUtils.isEmpty(actionBarTitle)) {
            actionBar.setTitle(actionBarTitle);
        }
        actionBar.hideRightButton();
        actionBar.setLeftButtonIcon(R.drawable.bar_btn_back_b, new BackButtonClickListener(this));
    }

    // input is limited to 8 characters
    void updateInputCount(int remainingNum) {
        // The remaining count is computed from the text itself, not taken from the remainingNum
        // argument. Example: with 10 characters, remaining is max(0, -2) = 0, and characters 8 to
        // 10 are deleted, leaving 8.
        remainingCount = Math.max(0, 8 - inputEdit.getText().length());
        inputCount.setText("" + remainingCount);
        if (remainingCount == 0 && inputEdit.getText().length() != 8) {
            inputEdit.getText().delete(8, inputEdit.getText().length());
        }
    }

    private void bindBottomButtons() {
        addButton = (TextView) rootView.findViewById(R.id.pia_bottom_add);
        hideButton = (TextView) rootView.findViewById(R.id.pia_bottom_hide);
        editButton = (TextView) rootView.findViewById(R.id.pia_bottom_edit);
        completeButton = (TextView) rootView.findViewById(R.id.pia_bottom_compelete);
        cancelButton = (TextView) rootView.findViewById(R.id.pia_bottom_cancle);

        cancelButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
        hideButton.setOnClickListener(clickListener);
        completeButton.setOnClickListener(clickListener);
        editButton.setOnClickListener(clickListener);
    }

    /**
     * page is zero-based and is shown as page + 1. For example, page 0 of 3 formats the string
     * with 1 and 3. The indicator is hidden in choice mode and when there is at most one photo.
     */
    void updatePageIndicator(int page, int count) {
        if (!isFromChoice && count > 1) {
            tipText.setText(getString(R.string.album_title, page + 1, count));
            tipText.setVisibility(View.VISIBLE);
        } else {
            tipText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only after it has opened the input panel. It refuses, with a toast, when the
     * sender or the viewer is blacklisted or when the current photo already has 200 or more pias.
     * In choice mode, selectIndex must be a valid index into choiceList. It returns false when
     * there is no data yet.
     */
    boolean canSendPia() {
        if (isFromChoice) {
            if (choiceList != null && choiceList.size() != 0) {
                DynamicChoicePiaInfo info = choiceList.get(selectIndex);
                if (info != null) {
                    if (info.isSenderIsAddToBlack()) {
                        ToastUtil.showToastRes(getContext(), R.string.sender_to_be_black);
                        return false;
                    } else if (info.isViewerIsAddToBlack()) {
                        ToastUtil.showToastRes(getContext(), R.string.viewer_to_be_black);
                        return false;
                    } else if (info.getDynamicShortInfo() != null && info.getPhotoInfo().getPiaInfoList() != null
                            && info.getPhotoInfo().getPiaInfoList().size() >= 200) {
                        ToastUtil.showToastRes(getContext(), R.string.pia_to_max_count);
                        return false;
                    } else {
                        showInputPanel();
                        return true;
                    }
                }
            }
        } else if (detailResult != null) {
            if (detailResult.isSenderIsAddToBlack()) {
                ToastUtil.showToastRes(getContext(), R.string.sender_to_be_black);
            } else if (detailResult.isViewerIsAddToBlack()) {
                ToastUtil.showToastRes(getContext(), R.string.viewer_to_be_black);
            } else if (detailResult.getDynamicInfo().photoInfoList != null
                    && detailResult.getDynamicInfo().photoInfoList.get(selectIndex).getPiaInfoList().size() >= 200) {
                ToastUtil.showToastRes(getContext(), R.string.pia_to_max_count);
            } else {
                showInputPanel();
                return true;
            }
        }
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves the unsent text only if a detail was loaded, since restoreDraft reads it back
        // under the same per-user key.
        if (presenter != null) {
            presenter.onStop();
        }
        if (detailResult != null && detailResult.getDynamicInfo() != null && inputEdit != null) {
            MemoryDataCenter.getInstance().putValue(SEND_INPUT_DRAFT + selfUserId, inputEdit.getText().toString());
        }
    }

    /**
     * Hides the bars in choice mode, puts the reply panel in watch mode and locks paging before
     * showing the input. When replying, the hint quotes the text being replied to or names the
     * sticker, and the text is cleared, so a restored draft is dropped. The keyboard is requested
     * 400 ms later, after the panel is visible and has focus.
     */
    void showInputPanel() {
        if (isFromChoice) {
            slideOutBars();
        }
        if (replyPanel != null)
            replyPanel.showWatchMode();
        setPagingEnabled(false);
        if (replyPanel.getReplyPiaInfo() != null) {
            if (replyPanel.getReplyPiaInfo().type == PiaInfo.TYPE_TEXT) {
                inputEdit.setHint(getString(R.string.pia_hint_tip_reply) + "\"" + replyPanel.getReplyPiaInfo().content + "\":");
            } else if (replyPanel.getReplyPiaInfo().type == PiaInfo.TYPE_STICKER) {
                inputEdit.setHint(R.string.pia_hint_tip_reply_sticker);
            }
            inputEdit.setText(null);
        } else {
            inputEdit.setHint(R.string.pia_hint_tip);
        }
        bottomPanel.setVisibility(View.VISIBLE);
        bottomPanel.requestFocus();
        inputEdit.postDelayed(new ShowKeyboardRunnable(this), 400L);
    }

    void hideInputPanel() {
        if (replyPanel != null) {
            // Clears the panel's inputShowing flag, which interceptBackPress reads.
            replyPanel.inputShowing = false;
        }
        bottomPanel.setVisibility(View.GONE);
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }

    /**
     * Called when a pia send or delete finishes. It restores the watch buttons, redraws the pages,
     * removes the deleted ids and unlocks paging. The toast appears only on success, and only when
     * the app setting allows it.
     */
    @Override
    public void showPiaResult(boolean success, String message, PiaInfo piaInfo) {
        if (replyPanel != null) {
            replyPanel.showWatchButtons();
            if(pagerAdapter != null){
                pagerAdapter.notifyDataSetChanged();
            }
        }
        removeDeletedPia();
        setPagingEnabled(true);

        if (success && AppSettings.isShowPiaToast()) {
            ToastUtil.showCustomToast(message);
        }
    }

    public void dismissInput() {
        hideInputPanel();
    }

    @Override
    public void showChoiceResult(ChoicePiaResult result) {
        // A null or empty result changes nothing and does not advance choicePage, so the next
        // loadNextChoicePage asks for the same page again.
        if (result != null && result.getChoicePiaList() != null && result.getChoicePiaList().size() != 0) {
            choiceList.addAll(result.getChoicePiaList());
            pageSize = result.getCount();
            choiceTotalCount = result.getTotalCount();
            if (choicePage == 1) {
                currentChoice = choiceList.get(0);
                updateChoiceHeader();
            }

            // Every choice photo goes into one shared DynamicInfo, so photoInfoList, imageUrls and
            // choiceList stay aligned by index.
            if (choiceDetail == null) {
                choiceDetail = new DynamicDetailResult();
                choiceDetail.setDynamicInfo(new DynamicInfo());
                choiceDetail.getDynamicInfo().photoInfoList = new ArrayList<>();
            }

            if (imageUrls == null) {
                imageUrls = new ArrayList<>();
            }

            for (DynamicChoicePiaInfo oneChoiceInfo : result.getChoicePiaList()) {
                imageUrls.add(oneChoiceInfo.getPhotoInfo().getPhotoUrl());
                // time, allowPia and type are overwritten by each item, so the last item of the
                // latest page decides them.
                choiceDetail.getDynamicInfo().time = oneChoiceInfo.getDynamicShortInfo().time;
                choiceDetail.getDynamicInfo().allowPia = oneChoiceInfo.getDynamicShortInfo().allowPia;
                choiceDetail.getDynamicInfo().type = oneChoiceInfo.getDynamicShortInfo().type;
                choiceDetail.getDynamicInfo().photoInfoList.add(oneChoiceInfo.getPhotoInfo());
            }

            // The first page builds the adapter through showDynamicDetail. Later pages only
            // refresh the existing adapter.
            if (choicePage == 1) {
                showDynamicDetail(choiceDetail);
            } else {
                if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged();
                    setPagingEnabled(true);
                }
            }
            choicePage++;
        }
    }

    @Override
    public void updatePiaStatus(long oldId, long newId) {
        if (piaInfoListener != null) {
            piaInfoListener.updatePiaInfoId(oldId, newId);
        }
    }

    @Override
    public void loadDetail(long id) {
        if (replyPanel != null) {
            replyPanel.removePiaById(id);
        }
        if (piaInfoListener != null) {
            piaInfoListener.removePiaInfo(id);
        }
    }

    @Override
    public void showDynamicDetail(DynamicDetailResult detail) {

        // Presenter callbacks can arrive after the fragment has been removed. Returning early
        // avoids using getActivity and the views then.
        if (!isAdded()) {
            return;
        }

        detailResult = detail;
        if (isFromChoice) {

            // The choice-mode adapter also gets choiceList, the tap listener that toggles the
            // bars, and an 84dp value through setChoiceMode.
            pagerAdapter = new PhotoPagerAdapter(getActivity(), imageUrls, detail.getDynamicInfo(),
                    choiceList, piaBottomButtons);
            pagerAdapter.setChoiceMode(DensityUtils.dip2px(context, 84f));
            pagerAdapter.setMaxHeight(clipHeight);
            pagerAdapter.setMaxWidth(clipWidth);
            pagerAdapter.setThumbRects(indexPositions);

        } else {
            pagerAdapter = new PhotoPagerAdapter(getActivity(), imageUrls, detail.getDynamicInfo());
            pagerAdapter.setMaxHeight(clipHeight);
            pagerAdapter.setMaxWidth(clipWidth);
            pagerAdapter.setThumbRects(indexPositions);
        }
        pagerAdapter.setDismissCallback(new DynamicPiaCallbackAdapter(this));
        pagerAdapter.setBrowserCallback(new PiaSendCallback(this));

        if (imageUrls != null) {
            updatePageIndicator(selectIndex, imageUrls.size());
        }

        pager.setAdapter(pagerAdapter);
        setPagingEnabled(true);
        // The pager starts at item 0, so it only needs moving for a positive index.
        if (selectIndex > 0) {
            pager.setCurrentItem(selectIndex);
        }

        restoreDraft();

    }

    /**
     * Puts the stored draft back in the input and places the cursor at its end. Nothing happens
     * when the draft is empty or missing.
     */
    private void restoreDraft() {

        if (detailResult != null && detailResult.getDynamicInfo() != null) {
            String sendDraft = (String) MemoryDataCenter.getInstance().getValue(SEND_INPUT_DRAFT + selfUserId);
            if (!TextUtils.isEmpty(sendDraft)) {
                inputEdit.setText(sendDraft);
                inputEdit.setSelection(sendDraft.length());
            }

        }
    }

    @Override
    public void onRefresh() {
        if (getContext() != null) {
            ToastUtil.showToastRes(getContext(), R.string.pia_delete_suc);
        }
    }

    @Override
    public void showSendResult(SendPiaInfo result) {

        if (!isAdded()) {
            return;
        }

        // Opens DynamicFragment for the returned token on top of this one, in the container that
        // belongs to the current mode. commitAllowingStateLoss does not throw if the state has
        // already been saved.
        android.support.v4.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();

        DynamicFragment fragment = DynamicFragment.newInstance(result.getToken());

        if (isFromChoice) {
            transaction.add(R.id.activity_choice_pia_id, fragment);
        } else {
            transaction.add(R.id.mViewGroupFragment, fragment);
        }

        transaction.addToBackStack(null).commitAllowingStateLoss();

    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onFinish() {
        dismissLoadingDialog();
    }

    @Override
    public void onError(String message) {
        ToastUtil.showToast(getContext(), message);
    }

    /**
     * Keeps only the current photo's pias whose id is not in removedPiaIds, then clears the ids.
     * For example, pias 1, 2, 3 with removed [2] become [1, 3]. detailResult must not be null.
     */
    private void removeDeletedPia() {
        if (detailResult.getDynamicInfo() != null && detailResult.getDynamicInfo().photoInfoList
                .get(selectIndex) != null && (removedPiaIds != null && removedPiaIds.size() != 0)) {

            ArrayList<PiaInfo> temp = new ArrayList<>();

            for (PiaInfo piaInfo : detailResult.getDynamicInfo().photoInfoList.get(selectIndex)
                    .getPiaInfoList()) {

                if (piaInfoListener != null) {
                    piaInfoListener.removePiaInfos(removedPiaIds);
                }
                boolean isExist = false;
                Iterator<Long> iterator = removedPiaIds.iterator();
                while (iterator.hasNext()) {
                    Long id = iterator.next();
                    if (piaInfo.id == id.longValue()) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    temp.add(piaInfo);
                }
            }

            removedPiaIds.clear();
            detailResult.getDynamicInfo().photoInfoList.get(selectIndex).setPiaInfoList(temp);
        }
    }

    /**
     * Appends the id of each pia to ids and does not clear ids first.
     */
    void collectIds(List<Long> ids, List<PiaInfo> piaInfos) {
        for (PiaInfo piaInfo : piaInfos) {
            ids.add(piaInfo.id);
        }
    }

    void updateChoiceHeader() {
        // Arrow visibility: at most one loaded item hides both arrows, the first item hides
        // "previous", and the last item by total count hides "next". For example, with
        // choiceTotalCount 9 and selectIndex 8, only "previous" is shown.
        if (choiceList.size() <= 1) {
            lastPageButton.setVisibility(View.INVISIBLE);
            nextPageButton.setVisibility(View.INVISIBLE);
        } else if (selectIndex == 0) {
            lastPageButton.setVisibility(View.INVISIBLE);
            nextPageButton.setVisibility(View.VISIBLE);
        } else if ((selectIndex + 1) == choiceTotalCount) {
            nextPageButton.setVisibility(View.INVISIBLE);
            lastPageButton.setVisibility(View.VISIBLE);
        } else {
            lastPageButton.setVisibility(View.VISIBLE);
            nextPageButton.setVisibility(View.VISIBLE);
        }

        if (currentChoice != null) {

            if (currentChoice.getSmallPortraitInfo() != null) {
                SmallPortraitInfo mSmallPortraitInfo = currentChoice.getSmallPortraitInfo();
                senderPortrait.setProfile(mSmallPortraitInfo.isVip(), mSmallPortraitInfo.getSex(), mSmallPortraitInfo.getPortraitUrl192(), 3);
                senderName.setText(mSmallPortraitInfo.getNick());
            }

            if (currentChoice.getDynamicShortInfo() != null) {
                DynamicShortInfo mDynamicShortInfo = currentChoice.getDynamicShortInfo();
                desContent.setText(mDynamicShortInfo.text);
            }
        }
    }

    // requests the next page of choice items while not all have been loaded
    void loadNextChoicePage() {
        // (choicePage - 1) * pageSize is the number of items already requested. With pageSize 10
        // and a total of 25, page 3 is requested because 20 < 25. With a total of 9, page 2 is not
        // requested because 10 < 9 is false.
        if ((choicePage - 1) * pageSize < choiceTotalCount) {
            SearchEventLogger.logEvent(SearchEventType.CHOICE_PIA_LOAD_MORE);
            presenter.replyPia(choicePage, choiceKey);
        }
    }

    /**
     * Moves the bottom bar down and the action bar up, each by its own measured height, so both
     * leave the screen.
     */
    void slideOutBars() {
        if (isFromChoice) {
            animateTranslationY(bottomLayout, measureHeight(bottomLayout));
            animateTranslationY(actionBar, 0 - measureHeight(actionBar));
        }
    }

    void slideInBars() {
        if (isFromChoice) {
            animateTranslationY(actionBar, 0);
            animateTranslationY(bottomLayout, 0);
        }
    }

    /**
     * Animates the view's translationY to the given offset over 300 ms.
     */
    private void animateTranslationY(View view, int translationY) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "TranslationY", translationY);
        animator.setDuration(300L);
        animator.start();
    }

    /**
     * Measures with UNSPECIFIED specs, so the result is the view's natural height whatever its
     * parent's limits.
     */
    private int measureHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int measuredHeight = view.getMeasuredHeight();
        view.getMeasuredWidth();
        return measuredHeight;
    }

    /**
     * Applies the barsVisible flag again after paging is unlocked, because showInputPanel may have
     * slid the bars out.
     */
    private void syncBarsVisibility() {
        if (isFromChoice) {
            if (barsVisible) {
                slideInBars();
            } else {
                slideOutBars();
            }
        }
    }

    /**
     * In choice mode this also swaps the photo tap handler. Unlocked, a tap toggles the bars.
     * Locked with a clickable reply panel, ReplyTapListener handles taps. In any other case the
     * handler is left as it was.
     */
    void setPagingEnabled(boolean enabled) {
        if (enabled) {
            pager.setScrollble(true);
            syncBarsVisibility();
        } else {
            pager.setScrollble(false);
        }
        if (isFromChoice && pagerAdapter != null) {
            if (enabled) {
                pagerAdapter.setTapListener(new PhotoToggleBarsListener(this));
            } else if (replyPanel != null && replyPanel.isClickable()) {
                pagerAdapter.setTapListener(new ReplyTapListener(this));
            }
        }
    }

    /**
     * Called from onCreate. If ChoicePiaGuideFragment.create returns null, no guide is added;
     * otherwise the guide is put on top in the choice container.
     */
    private void openChoiceFragment() {
        ChoicePiaGuideFragment guideFragment = ChoicePiaGuideFragment.create(context);
        if (guideFragment != null) {
            android.support.v4.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.activity_choice_pia_id, guideFragment);
            transaction.addToBackStack(null).commitAllowingStateLoss();
        }
    }

    /**
     * Hides the page indicator and resets the adapter's state for the page now showing.
     */
    public void refreshCurrentPage() {
        if (tipText != null) {
            tipText.setVisibility(View.GONE);
        }
        if (pagerAdapter != null && pager != null) {
            pagerAdapter.clearItemState(pager.getCurrentItem());
        }
    }
}
