/*
 * Drives the input bar under a chat session: the text field, the send and more buttons, the voice
 * recording area, the emoticon picker, the gift keyboard and the more panel. Opening one of these
 * hides the others. The constructor binds every view from the host fragment's root view and
 * restores a saved draft. Later calls come from click listeners and posted runnables that each
 * hold this helper. The flags showEmoticonNext and isVoiceMode remember what the next tap on the
 * emoticon and audio buttons should do, and several follow-up runnables are posted 100 ms after
 * the keyboard hide request. The helper also turns activity results into messages sent through the
 * host fragment, and it keeps the draft in the chat item row together with the message time the
 * draft displaced.
 */
package com.netease.engagement.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.engagement.view.BackgroundCompat;
import com.netease.engagement.view.AtInputListener;
import com.netease.engagement.view.RecordTipView;
import com.netease.engagement.widget.ChatMoreView;
import com.netease.engagement.widget.RecordingView2;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.album.explorer.AlbumExplorer;
import com.netease.idate.album.explorer.model.item.SelectedItem;
import com.netease.idate.api.IdateApi;
import com.netease.idate.net.request.LuckyPairCallback;
import com.netease.idate.chat.view.ActivityPayPocket;
import com.netease.idate.chat.view.ChatSessionFragment;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.widget.hyper.edittext.HyperEditView;
import com.netease.idate.gift.view.GiftKeyboardView;
import com.netease.idate.music.search.MusicSearchActivity;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.protocol.meta.ChatItemInfo;
import com.netease.service.protocol.meta.FaceGroupInfo;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.service.protocol.meta.MsgRemarkInfo;
import com.netease.service.protocol.meta.MusicItem;
import com.netease.service.protocol.meta.SmallPortraitInfo;
import com.netease.service.helper.DensityUtils;
import com.netease.share.sticker.model.StickerPaths;
import com.netease.share.sticker.util.CacheFiles;
import com.netease.share.sticker.view.EmoticonPickerView;
import com.netease.share.sticker.view.EmoticonPickerListener;
import com.netease.util.DeviceInfo;
import com.netease.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class SessionBottomViewHelper {

    private String logTag = SessionBottomViewHelper.class.getSimpleName();

    /**
     * Press-to-record control inside recordingLayout; its record events go to a ChatTimerCallback
     * that holds this helper.
     */
    public RecordingView2 recordingView;
    /**
     * Tip text under the recorder; RecordTipAnimRunnable checks it for null before fading it in.
     */
    TextView recordingTipText;
    FrameLayout recordingLayout;
    ImageView sendButton;
    HyperEditView editView;
    ImageView moreButton;
    GiftKeyboardView giftKeyboard;
    ChatMoreView moreView;
    LinearLayout sendButtonLayout;
    private ImageView audioButton;
    private ImageView emoticonButton;

    // Sticker
    EmoticonPickerView emoticonPicker;
    /**
     * True when the next emoticon button tap should open the picker. toggleEmoticonPanel flips it,
     * and updateEmoticonIcon and toggleVoiceMode reset it to true along with the icon.
     */
    private boolean showEmoticonNext = true;
    /**
     * True while the text field is the active input, so the next toggleVoiceMode switches to
     * recording. That call sets it to false, and updateInputIcons sets it back to true.
     */
    public boolean isVoiceMode = true;

    /**
     * Both list dialogs are built on first use and then reused by showPicDialog and
     * showVideoDialog.
     */
    AlertDialog sendPicDialog;
    AlertDialog sendVideoDialog;

    /**
     * Stays null until bindInputViews runs; setKeyboardVisible does nothing while it is null.
     */
    private InputMethodManager inputMethodManager;
    ChatSessionFragment host;
    PopupWindow giftTipPopup;
    private View emoLayoutDivider;
    private View panelDivider;

    private boolean isFireTheme;
    /**
     * Last draft text that was restored or saved. saveDraft skips the write when the trimmed field
     * still equals it.
     */
    private String draft;

    RecordTipView recordTipView;

    // 用于延迟应用at
    boolean hasPendingInsert = false;
    /**
     * Holds the requestCode that insertAtText received, alongside hasPendingInsert.
     */
    int insertPosition;

    Dialog authenticationDialog;
    boolean draftChanged = false;

    /**
     * Chat list row for this conversation. loadChatItem re-reads it from the database before each
     * draft restore or save.
     */
    private ChatItemInfo chatItem = null;

    /**
     * bindViews must run before restoreDraft, because restoreDraft writes into editView. The
     * host's rootView must already be inflated, since every view is looked up from it.
     */
    public SessionBottomViewHelper(ChatSessionFragment act) {
        this.host = act;
        bindViews(host.rootView);
        restoreDraft();
    }

    /**
     * saveDraft stores drafts as "text,previousMessageTime", so only the part before the last
     * comma is shown. For example, "hi,1000" shows "hi". The keyboard request is posted 400 ms
     * later instead of being made directly.
     */
    private void restoreDraft() {
        loadChatItem();
        if (chatItem != null && (!TextUtils.isEmpty(chatItem.getDraft()))) {
            String draftTxt = chatItem.getDraft();
            int sep = draftTxt.lastIndexOf(',');
            // With no comma the whole stored text is shown. With several commas only the last one
            // splits, so "a,b,1000" shows "a,b".
            draft = sep >= 0 ? draftTxt.substring(0, sep) : draftTxt;
            editView.setText(draft);
            // The cursor goes to the end so that typing continues after the restored text.
            editView.setSelection(draft.length());
            editView.postDelayed(new ShowKeyboardRunnable(this), 400L);
        }
    }

    private void loadChatItem() {
        // Private chats are keyed by the other user's uid with group id -1; group chats by the
        // group id with uid -1.
        if (host.isPrivateChat()) {
            chatItem = ChatDbWriter.getChatItem(host.otherUid, -1L, host.chatType);
        } else {
            chatItem = ChatDbWriter.getChatItem(-1L, host.groupId, host.chatType);
        }
    }

    /**
     * Order matters here. The shared dividers and button layout come first, sticker data is
     * imported before the picker is set up, and the voice views are bound last.
     */
    private void bindViews(View rootView) {
        sendButtonLayout = (LinearLayout) rootView.findViewById(R.id.send_button_layout);
        emoLayoutDivider = rootView.findViewById(R.id.emo_layout_devider);
        panelDivider = rootView.findViewById(R.id.emo_layout_devider1);
        loadStickerData();
        bindInputViews(rootView);

        bindEmoticonViews(rootView);
        bindGiftViews(rootView);
        // moreView.init receives this helper before bindVoiceViews runs, so recordingLayout and
        // recordingView are still null during that call.
        bindMoreViews(rootView);

        bindVoiceViews(rootView);
    }

    // Imports the bundled sticker groups once per installation
    private void loadStickerData() {
        if (!AppSettings.isStickerDataLoaded(host.rootView.getContext())) {
            String path = StickerPaths.buildStickerPath(CacheFiles.getRootDir(), "nv_strickers.date");
            String sricker_str = CacheFiles.readText(path);
            Gson gson = new Gson();
            // The bundled file is read as JSON text and parsed by Gson into a FaceGroupInfo list,
            // using the type from FaceGroupListToken.
            List<FaceGroupInfo> infos = gson.fromJson(sricker_str, new FaceGroupListToken().getType());
            // A null result skips the saving step, but the flag below is still set, so the import
            // is not attempted again.
            if (infos != null) {
                int size = infos.size();
                for (int i = 0; i < size; i++) {
                    FileUtil.saveFaceGroupInfo(infos.get(i));
                }
            }
            AppSettings.setStickerDataLoaded(host.rootView.getContext(), true);
        }
    }

    /**
     * Resets the emoticon icon and flag, hides the keyboard and every input panel, then refreshes
     * the more icon. With moreView now gone, updateMoreIcon picks the plain more icon.
     */
    public void hideAllPanels() {
        updateEmoticonIcon();
        setKeyboardVisible(false);
        recordingLayout.setVisibility(View.GONE);
        giftKeyboard.setVisibility(View.GONE);
        moreView.setVisibility(View.GONE);
        setEmoticonPanelVisible(false);
        updateMoreIcon();
    }

    private void bindInputViews(View rootView) {
        // The service comes from the host activity, so the fragment must be attached when the
        // helper is built.
        inputMethodManager = (InputMethodManager) host.getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        sendButton = (ImageView) rootView.findViewById(R.id.send_msg);
        sendButton.setOnClickListener(new SendTextClickListener(this));

        editView = (HyperEditView) rootView.findViewById(R.id.send_edit);
        // Field initializers such as iatListener run before the constructor body, so it is already
        // set here even though it is declared further down.
        editView.setIATEdit(iatListener);
        editView.setMaxLines(4);
        editView.setOnClickListener(new TextFieldClickListener(this));
        editView.addTextChangedListener(new DraftWatcher(this));
    }

    /**
     * Hides the four panels by visibility only. Unlike hideAllPanels, it leaves the keyboard, the
     * icons and showEmoticonNext unchanged.
     */
    final void hideMediaPanels() {
        recordingLayout.setVisibility(View.GONE);
        giftKeyboard.setVisibility(View.GONE);
        emoticonPicker.setVisibility(View.GONE);
        moreView.setVisibility(View.GONE);
    }

    /**
     * Puts the emoticon icon back and sets showEmoticonNext, so the next emoticon tap opens the
     * picker again.
     */
    final void updateEmoticonIcon() {
        if (isFireTheme) {
            BackgroundCompat.setBackgroundCompat(
                    emoticonButton,
                    host.getActivity().getResources()
                            .getDrawable(R.drawable.icon_chat_emot_fire_seletor));
        } else {
            BackgroundCompat.setBackgroundCompat(emoticonButton,
                    host.getActivity().getResources().getDrawable(R.drawable.icon_chat_emot_selector));
        }
        showEmoticonNext = true;
    }

    /**
     * Showing the keyboard also hides the emoticon picker and the more view; hiding it leaves the
     * panels as they are. setEmoticonPanelVisible(true) calls back here with false, and that
     * branch never calls it again, so the two do not loop.
     */
    public void setKeyboardVisible(boolean visible) {
        if (inputMethodManager != null) {
            if (visible) {
                setEmoticonPanelVisible(false);
                moreView.setVisibility(View.GONE);
                inputMethodManager.showSoftInput(editView, 0);
            } else {
                inputMethodManager.hideSoftInputFromWindow(editView.getWindowToken(), 0);
            }
        }
    }

    /**
     * Whitespace-only input is rejected with a toast and the field is cleared. Input longer than
     * 250 characters is neither sent nor cleared and gets no toast; for example, 251 characters
     * stay in the field.
     */
    final void sendText() {
        if (TextUtils.isEmpty(editView.getText().toString().trim())) {
            ToastUtil.showToastRes(host.getActivity(), R.string.can_not_send_empty_message);
            editView.setText("");
            return;
        }
        if (editView.getEditableText().toString().length() <= 250) {
            // The length check counts the raw editable text, but the sent string comes from
            // getEmotTextForChat.
            String inputEditable = editView.getEmotTextForChat().toString();
            host.sendTextMessage(inputEditable);
            editView.setText("");
        }
    }

    private void bindVoiceViews(View rootView) {
        audioButton = (ImageView) rootView.findViewById(R.id.send_button_audio);
        audioButton.setOnClickListener(new VoiceModeClickListener(this));

        recordingLayout = (FrameLayout) rootView.findViewById(R.id.recording_layout);
        recordingView = (RecordingView2) rootView.findViewById(R.id.chat_vocie_button);
        recordingView.setOnRecordListener(new ChatTimerCallback(this));
        recordingTipText = (TextView) rootView.findViewById(R.id.recording_layout_tip);

        recordTipView = (RecordTipView) rootView.findViewById(R.id.record_tip);
    }

    /**
     * pressed true sets the ct2 colour, the unselected state and R.string.press_torecoder. false
     * sets the selected state, ct4 and R.string.up_tosend. showRecordTip passes false.
     */
    void updateVoiceHint(boolean pressed) {
        if (pressed) {
            recordingView.setTextColor(sendButtonLayout.getResources().getColor(R.color.ct2));
            recordingView.setSelected(false);
            recordingView.setText(R.string.press_torecoder);
        } else {
            recordingView.setSelected(true);
            recordingView.setTextColor(sendButtonLayout.getResources().getColor(R.color.ct4));
            recordingView.setText(R.string.up_tosend);
        }
    }

    /**
     * Always resets the emoticon button to its emoticon icon and showEmoticonNext to true first,
     * and always ends by hiding the emoticon picker and the gift keyboard.
     */
    public void toggleVoiceMode(boolean bAnim) {

        BackgroundCompat.setBackgroundCompat(emoticonButton,

        host.getActivity().getResources()
                .getDrawable(
                        isFireTheme ? R.drawable.icon_chat_emot_fire_seletor
                                : R.drawable.icon_chat_emot_selector));
        showEmoticonNext = true;

        // isVoiceMode true means the text field is active. The keyboard and more view are hidden,
        // ShowRecordPromptRunnable is posted 100 ms later, and the audio button takes the keyboard
        // icon.
        if (isVoiceMode) {
            setKeyboardVisible(false);
            moreView.setVisibility(View.GONE);
            recordingLayout.postDelayed(new ShowRecordPromptRunnable(this), 100L);

            BackgroundCompat.setBackgroundCompat(
                    audioButton,
                    host.getActivity()
                            .getResources()
                            .getDrawable(
                                    isFireTheme ? R.drawable.icon_chat_keyboard_fire_seletor
                                            : R.drawable.icon_chat_keyboard_selector));
            // With bAnim, RecordTipAnimRunnable runs after 200 ms and HideViewRunnable after 5000
            // ms, each on a new Handler bound to the calling thread's looper.
            if (bAnim) {
                new Handler().postDelayed(new RecordTipAnimRunnable(this), 200L);
                new Handler().postDelayed(new HideViewRunnable(this), 5000L);
            }

            // Flips to false so that the next call takes the else branch back to the keyboard.
            isVoiceMode = !isVoiceMode;
        } else {
            // showKeyboardInput sets isVoiceMode back to true through updateInputIcons.
            showKeyboardInput();
        }
        setEmoticonPanelVisible(false);
        giftKeyboard.setVisibility(View.GONE);
    }

    final void showKeyboardInput() {
        updateInputIcons();
        setKeyboardVisible(true);
    }

    /**
     * An empty field shows the more button instead of send; after sendText clears the field, for
     * example, a call here shows the more button. The method also hides the recorder, marks text
     * mode active, focuses the field and gives the audio button its voice icon.
     */
    final void updateInputIcons() {
        if (editView.getText().length() > 0) {
            sendButton.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.GONE);
        } else {
            sendButton.setVisibility(View.GONE);
            moreButton.setVisibility(View.VISIBLE);
        }

        recordingView.setVisibility(View.GONE);
        isVoiceMode = true;
        editView.setVisibility(View.VISIBLE);
        editView.requestFocus();

        BackgroundCompat.setBackgroundCompat(
                audioButton,
                host.getActivity()
                        .getResources()
                        .getDrawable(
                                isFireTheme ? R.drawable.icon_chat_voice_fire_selector
                                        : R.drawable.icon_chat_voice_selector));
    }

    /**
     * The timer starts only when the tip was GONE, so repeated calls during one recording do not
     * restart it. The voice hint is updated on every call.
     */
    public void showRecordTip() {
        if (recordTipView.getVisibility() == View.GONE) {
            recordTipView.setVisibility(View.VISIBLE);
            recordTipView.startTimer();
        }
        updateVoiceHint(false);
    }

    /**
     * Passes the volume to the tip view and logs it through a format string resource.
     */
    public void updateRecordVolume(double volume) {
        recordTipView.updateVolume(volume);
        FileLog.info(logTag, String.format(EngagementApp.getInstance().getResources().getString(R.string.string_abs_1870628473), volume));
    }

    /**
     * cancelRecording runs only when the tip view was VISIBLE, so a second call does nothing.
     */
    public void hideRecordTip() {
        if (recordTipView.getVisibility() == View.VISIBLE) {
            recordTipView.setVisibility(View.GONE);
            recordTipView.cancelRecording();
        }
    }

    /**
     * Ignored while the tip view is not VISIBLE.
     */
    public void setRecordCancelState(boolean state) {
        if (recordTipView.getVisibility() == View.VISIBLE) {
            recordTipView.setCancelState(state);
        }
    }

    /**
     * true fades alpha from 0 to 1 and false from 1 to 0, over 500 ms. Fill-after keeps the end
     * alpha once the animation stops.
     */
    AlphaAnimation createFadeAnimation(boolean isVisible) {
        AlphaAnimation anim;
        if (isVisible) {
            anim = new AlphaAnimation(0.0F, 1.0F);
        } else {
            anim = new AlphaAnimation(1.0F, 0.0F);
        }
        anim.setDuration(500L);
        anim.setFillAfter(true);
        return anim;
    }

    private void bindEmoticonViews(View rootView) {
        emoticonButton = (ImageView) rootView.findViewById(R.id.send_button_emoticon);
        emoticonButton.setOnClickListener(new EmoticonPanelClickListener(this));

        emoticonPicker = (EmoticonPickerView) rootView.findViewById(R.id.emoticon_picker_view);
        emoticonPicker.setClickListener(new StickerShopClickListener(this));
        // The picker gets the full screen width in pixels before setup. pickerListener is a field
        // initializer, so it is already set here.
        int width = DeviceInfo.getScreenWidth(rootView.getContext());
        emoticonPicker.setDeviceWidth(width);
        emoticonPicker.setup(pickerListener);
    }

    /**
     * With showEmoticonNext true, it hides the keyboard and the other panels, posts
     * ShowPanelRunnable 100 ms later and switches the button to the keyboard icon. With false, it
     * hides the picker, shows the keyboard and restores the emoticon icon. The flag flips at the
     * end either way.
     */
    final void toggleEmoticonPanel() {
        if (showEmoticonNext) {
            setKeyboardVisible(false);
            recordingLayout.setVisibility(View.GONE);
            giftKeyboard.setVisibility(View.GONE);
            moreView.setVisibility(View.GONE);
            emoticonButton.postDelayed(new ShowPanelRunnable(this), 100L);
            BackgroundCompat.setBackgroundCompat(
                    emoticonButton,
                    host.getActivity()
                            .getResources()
                            .getDrawable(
                                    isFireTheme ? R.drawable.icon_chat_keyboard_fire_seletor
                                            : R.drawable.icon_chat_keyboard_selector));
        } else {
            recordingLayout.setVisibility(View.GONE);
            giftKeyboard.setVisibility(View.GONE);
            setEmoticonPanelVisible(false);
            setKeyboardVisible(true);
            BackgroundCompat.setBackgroundCompat(
                    emoticonButton,
                    host.getActivity()
                            .getResources()
                            .getDrawable(
                                    isFireTheme ? R.drawable.icon_chat_emot_fire_seletor
                                            : R.drawable.icon_chat_emot_selector));
        }
        showEmoticonNext = !showEmoticonNext;
    }

    /**
     * Making the picker visible hides the keyboard first, then queues a RefreshRunnable on the
     * root view's message queue.
     */
    void setEmoticonPanelVisible(boolean visible) {
        if (visible) {
            setKeyboardVisible(false);
            emoticonPicker.setVisibility(View.VISIBLE);
            host.rootView.post(new RefreshRunnable(this));
        } else {
            emoticonPicker.setVisibility(View.GONE);
        }
    }

    private void bindGiftViews(View rootView) {
        checkPrivateChat();
        giftKeyboard = (GiftKeyboardView) rootView.findViewById(R.id.gift_view);
    }

    public void checkPrivateChat() {
        if (MessageInfo.isPrivate(host.chatType)) {
        }
    }

    /**
     * hideAllPanels sets giftKeyboard to GONE, so the check below always passes and the receiver
     * and gift list are set on every call.
     */
    public void showGiftPanel() {
        hideAllPanels();
        if (giftKeyboard.getVisibility() != View.VISIBLE) {
            giftKeyboard.setVisibility(View.VISIBLE);
            giftKeyboard.setGiftReceiver(host.chatUser);
            giftKeyboard.showGifts(host);
        }
    }

    /**
     * A gift picked on the gift keyboard goes out as a gift message (type 5) carrying its id.
     */
    public void sendSticker(String name, int giftId) {
        MessageInfo giftInfo = new MessageInfo();
        giftInfo.setType(5);
        giftInfo.setExtraId(giftId);
        giftInfo.setMsgContent(name);
        host.sendMessage(giftInfo, null);
    }

    /**
     * Repeats the last two steps of showGiftPanel without touching visibility.
     */
    public void refreshGiftPanel() {
        giftKeyboard.setGiftReceiver(host.chatUser);
        giftKeyboard.showGifts(host);
    }

    /**
     * Returns early only when uname is empty and requestCode is 0 together. Otherwise the whole
     * field is replaced by the name in brackets ("Ann" gives "[Ann]"), the cursor moves to the
     * end, and the insert is marked pending with requestCode as insertPosition.
     */
    public void insertAtText(String uname, int requestCode) {
        if (TextUtils.isEmpty(uname) && requestCode == 0) {
            return;
        }
        insertPosition = requestCode;
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(uname).append("]");
        editView.setText(sb.toString());
        editView.setSelection(this.editView.getText().length());
        hasPendingInsert = true;
    }

    /**
     * Hides the recorder, gift and emoticon panels at once but leaves moreView and the keyboard
     * alone. ApplyPendingRunnable then runs 200 ms later on a new Handler.
     */
    public void hideAllPanelsDelayed() {
        recordingLayout.setVisibility(View.GONE);
        giftKeyboard.setVisibility(View.GONE);
        setEmoticonPanelVisible(false);
        new Handler().postDelayed(new ApplyPendingRunnable(this), 200L);
    }

    private void bindMoreViews(View rootView) {
        moreButton = (ImageView) rootView.findViewById(R.id.send_button_more);
        moreButton.setOnClickListener(new MorePanelClickListener(this));
        moreView = (ChatMoreView) rootView.findViewById(R.id.more_view);
        moreView.init(host, this, host.chatType);
    }

    /**
     * isShown is true only when moreView and all its ancestors are visible. When opening,
     * updateMoreIcon runs before the posted ShowViewRunnable, so moreView is still hidden at that
     * moment and the plain more icon is chosen.
     */
    final void toggleMorePanel() {
        if(moreView.isShown()) {
            hideAllPanels();
        }else {
            setKeyboardVisible(false);
            recordingLayout.setVisibility(View.GONE);
            giftKeyboard.setVisibility(View.GONE);
            emoticonPicker.setVisibility(View.GONE);
            moreView.postDelayed(new ShowViewRunnable(this), 100L);
            updateMoreIcon();
        }
    }

    /**
     * Shows the close icon while moreView is shown and the more icon otherwise, each in the fire
     * variant when isFireTheme is set.
     */
    final void updateMoreIcon() {
        if (moreView.isShown()) {
            BackgroundCompat.setBackgroundCompat(moreButton,
                    host.getActivity().getResources().getDrawable(
                            isFireTheme ? R.drawable.icon_chat_more_close_fire_selector
                                    : R.drawable.icon_chat_close_more_seletor));
        } else {
            BackgroundCompat
                    .setBackgroundCompat(
                            moreButton,
                            host.getActivity()
                                    .getResources()
                                    .getDrawable(
                                            isFireTheme ? R.drawable.icon_chat_more_fire_selector
                                                    : R.drawable.icon_chat_more_selector));
        }
    }

    /**
     * Private chats branch on the account's sex value. With 0, verifyState 1 shows the picture
     * choice dialog, verifyState 0 opens the album, and any other verifyState does nothing. Value
     * 1 opens the album, and other values do nothing. Non-private chats always open the album.
     */
    public void onSendPicClick() {
        if (MessageInfo.isPrivate(host.chatType)) {
            int sex = AccountManager.getInstance().getSex();
            switch (sex) {
                case 0:
                    if (host.verifyState == 1) {
                        showPicDialog();
                        break;
                    }
                    if (host.verifyState == 0) {
                        openAlbum();
                    }
                    break;
                case 1:
                    openAlbum();
                    break;
                default:
                    break;
            }
        } else {
            openAlbum();
        }

    }

    public void onSendVideoClick() {
        showVideoDialog();
    }

    public void toggleFireTheme() {
        // The fire mode is the static background lock of ChatSessionFragment, not held by this helper.
        ChatSessionFragment.setBackgroundLocked(!ChatSessionFragment.isBackgroundLocked());
        host.refreshSessionMode();
        moreView.refresh();
    }

    /**
     * certStatus 0 offers an authenticate-now or later dialog, and 1 shows an acknowledge-only
     * dialog. Any other value opens the group pocket, and only when groupInfo is set.
     */
    public void onAuthClick() {
        if (host.certStatus == 0) {
            authenticationDialog = DensityUtils.showDialog(host.getActivity(), host.certStatusTips,
                    R.string.authentication_immediately, new DialogActionClickListener(this),
                    R.string.authentication_later, new DialogDismissListener(this));
        } else if (host.certStatus == 1) {
            DensityUtils.createDialog(host.getActivity(), null, host.certStatusTips, null,
                    host.getString(R.string.authentication_roger), null, true, false).show();
        } else {
            if (host.groupInfo != null) {
                ActivityPayPocket.startPocketSimple(host.getActivity(),
                        host.groupInfo.getId(), host.groupInfo.getMemberCount());
            }
        }
    }

    /**
     * The loading message is shown before the request. Private chats pass the other user's uid and
     * other chats pass the group id, both with 0 as the second id. pendingMode is reset to 0 right
     * after the request is issued, not in the callback.
     */
    public void sendSessionRequest() {
        host.showLoadingMessage(host.getString(R.string.req_waiting));
        if (MessageInfo.isPrivate(host.chatType)) {
            // 单聊
            IdateApi.getInstance().checkLuckyPairCard(host.chatType, 0L, host.chatUser.getUid(), new LuckyPairCallback(host));
        } else {
            // 群聊
            IdateApi.getInstance().checkLuckyPairCard(host.chatType, 0L, host.groupInfo.getId(), new LuckyPairCallback(host));
        }
        host.pendingMode = 0;
    }

    public void openMusicSearch() {
        // 4127 is the request code that onActivityResult handles by sending the chosen music.
        MusicSearchActivity.startFromFragment(host, 4127);
    }

    AtInputListener iatListener = new AtSearchWatcher(this);
    private EmoticonPickerListener pickerListener = new StickerInputCallback(this);

    private String captureId = null;
    /**
     * Bundle key under which saveState and restoreState keep captureId.
     */
    private final String captureIdKey = "key_capture_id";

    /**
     * Writes captureId only when it is non-empty, so restoreState then finds nothing and keeps its
     * current value.
     */
    public void saveState(Bundle outState) {
        FileLog.verbose("SessionBottomViewHelper", "onSaveInstanceState mId is " + captureId);
        if (!TextUtils.isEmpty(captureId)) {
            outState.putString(captureIdKey, captureId);
        }
    }

    public void restoreState(Bundle bundle) {
        FileLog.verbose("SessionBottomViewHelper", "onRestoreId ");
        // A missing bundle or an empty stored value leaves captureId as it was.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString(captureIdKey))) {
            captureId = bundle.getString(captureIdKey);
            FileLog.verbose("SessionBottomViewHelper", "onRestoreId mId is " + captureId);
        }
    }

    /**
     * Only RESULT_OK is handled; any other resultCode, including a cancel, is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 4096 is the album request made by openAlbum. A non-empty local_pic_type extra
                // marks the pictures to be sent as originals.
                case 4096:
                    sendPicFromIntent(data, !TextUtils.isEmpty(data.getStringExtra(
                            "local_pic_type")));
                    break;


                case 4102:
                    if (data != null) {
                        String path = data.getStringExtra("chat_video_path");
                        // chat_video_duration is in milliseconds and is sent as whole seconds:
                        // 15500 gives "15", and 500 gives "0".
                        long duration = data.getLongExtra("chat_video_duration", 0);
                        if (!TextUtils.isEmpty(path) && duration > 0) {
                            host.sendVideoMessage(path, String.valueOf(duration / 1000));
                        }
                    }
                    break;

                case 4103:
                    if (data != null) {
                        String path = data.getStringExtra("extra_path");
                        // extra_duration is read as an int and sent unchanged, unlike in the 4102
                        // case. An empty path or a duration of 0 or less skips sending.
                        long duration = data.getIntExtra("extra_duration", 0);
                        if (!TextUtils.isEmpty(path) && duration > 0) {
                            host.sendVideoMessage(path, String.valueOf(duration));
                        }
                    }
                    break;

                case 4114: {
                    // The user picked for an at mention is inserted into the text field.
                    if (data != null && data.getSerializableExtra("at_persoon_key") != null) {
                        SmallPortraitInfo atshowinfo = (SmallPortraitInfo) data.getSerializableExtra("at_persoon_key");
                        editView.insertUser(atshowinfo);
                    }

                } break;
                case 4139:
                    if (data != null) {
                        SmallPortraitInfo user = (SmallPortraitInfo) data.getSerializableExtra("at_persoon_key");
                        // Both the returned user and the host must be non-null for the resend.
                        if (user != null && host != null) {
                            host.resendMessage(user);
                        }
                    }
                    break;
                case 4127: {
                    MusicItem selectedMusicItem = (MusicItem) data.getSerializableExtra("SELECTED_MUSIC_ITEM");
                    MsgRemarkInfo remarkInfo = (MsgRemarkInfo) data.getSerializableExtra("music_remark_info");
                    host.sendMusicMessage(selectedMusicItem, remarkInfo);
                } break;

                case 4116:
                    // Reloads the picker's content.
                    emoticonPicker.reload();
                    break;

                default:
                    break;
            }
        }

    }

    public void stopEmoticon() {
        // The null check lets this run before bindEmoticonViews has set the picker.
        if (emoticonPicker != null) {
            emoticonPicker.collapse();
        }
    }

    /**
     * A pic_upload_key list of selected album items takes precedence over a single data Uri. The
     * Uri's path is sent with 1 for original and 0 otherwise. Null data sends nothing.
     */
    private void sendPicFromIntent(Intent data, boolean isOriginal) {
        if (data == null) {
            return;
        }
        if (data.hasExtra("pic_upload_key")) {
            ArrayList<SelectedItem> uris = data.getParcelableArrayListExtra("pic_upload_key");
            host.sendAlbumImages(uris, isOriginal);
        } else {
            if (data.getData() != null) {
                String path = data.getData().getPath();
                host.sendImageMessage(path, isOriginal ? 1 : 0);
            }
        }

    }

    private void showPicDialog() {
        if (sendPicDialog == null) {
            sendPicDialog = DialogHelper.showListDialog(host.getActivity(), host.getActivity()
                    .getString(R.string.send_pic), host.getActivity().getResources()
                    .getStringArray(R.array.send_pic_array), new PicChoiceClickListener(this));
        }
        sendPicDialog.show();
    }

    /**
     * Opens the album explorer with request code 4096 and the R.string.send label; the result
     * arrives in onActivityResult.
     */
    final void openAlbum() {
        AlbumExplorer
                .start(host.getActivity(), 4096, host.getString(R.string.send));
    }

    private void showVideoDialog() {
        if (sendVideoDialog == null) {
            sendVideoDialog = DialogHelper.showListDialog(host.getActivity(), host.getActivity()
                    .getString(R.string.send_video), host.getActivity().getResources()
                    .getStringArray(R.array.send_video_array), new VideoChoiceClickListener(this));
        }
        sendVideoDialog.show();
    }

    /**
     * Builds a new popup on every call, wrapping the inflated tip layout in a horizontal, centred
     * LinearLayout. Taps on the layout go to DismissClickListener.
     */
    final void showGiftTip(View desView) {
        LinearLayout main = new LinearLayout(host.getActivity());
        main.setOrientation(LinearLayout.HORIZONTAL);
        main.setGravity(Gravity.CENTER);
        View giftTipLayout = View.inflate(host.getActivity(), R.layout.view_chat_gift_tip_anim_layout, null);
        main.addView(giftTipLayout);
        giftTipLayout.setOnClickListener(new DismissClickListener(this));

        TextView mTextView = (TextView) giftTipLayout.findViewById(R.id.gift_tips_view);
        // The text view has its own listener, so taps on it are consumed there and never reach the
        // layout's dismiss listener.
        mTextView.setOnClickListener(new NoOpClickListener(this));
        giftTipPopup = new PopupWindow(main, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable lets the outside-touch setting close the popup on platform levels
        // where PopupWindow needs one for that.
        giftTipPopup.setBackgroundDrawable(new BitmapDrawable());
        giftTipPopup.setTouchable(true);
        giftTipPopup.setOutsideTouchable(true);
        giftTipPopup.setFocusable(true);
        giftTipPopup.setClippingEnabled(false);

        // Measure the tip text so the popup can be placed right above the anchor view
        TextPaint paint = mTextView.getPaint();
        Resources res = host.getActivity().getResources();
        // The wrap width is the screen width minus twice the 60dp margin: a 1080 px screen with a
        // 180 px margin gives 720 px.
        int pixels = res.getDisplayMetrics().widthPixels
                - res.getDimensionPixelSize(R.dimen.info_margin_60dp) * 2;
        StaticLayout layout = new StaticLayout(mTextView.getText(), paint, pixels,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, true);

        ViewGroup.LayoutParams txParams = mTextView.getLayoutParams();
        // The cast needs the text view's parent in the inflated layout to be a LinearLayout; any
        // other parent type throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txParams;
        // The height is the laid-out text plus the text view's vertical margins and padding, for
        // example 120 + 10 + 10 + 8 + 8 = 156 px.
        int mHeight = layout.getHeight() + params.topMargin + params.bottomMargin
                + mTextView.getPaddingTop() + mTextView.getPaddingBottom();

        giftTipPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        int location[] = new int[2];
        desView.getLocationInWindow(location);
        // With NO_GRAVITY, x 0 is the window's left edge and y is the anchor's top minus the
        // height, so the popup's bottom meets the anchor's top. An anchor at y 900 with height 156
        // gives 744.
        giftTipPopup.showAtLocation(desView, Gravity.NO_GRAVITY, 0, location[1]
                - mHeight);
        // ShowFadeInRunnable receives the tip layout 10 ms after the popup is shown.
        new Handler().postDelayed(new ShowFadeInRunnable(this, giftTipLayout), 10L);
    }

    /**
     * Stores bFire in isFireTheme for the icon helpers. The isVoiceMode argument shadows the
     * field: true gives the audio button its keyboard icon, false its voice icon.
     */
    public void applyTheme(boolean bFire, boolean isVoiceMode) {
        isFireTheme = bFire;
        if (isFireTheme) {
            // The fire branch picks the more icon here directly. The plain branch uses
            // updateMoreIcon, and only the plain branch resets the recorder text colour.
            if (moreView.isShown()) {
                BackgroundCompat.setBackgroundCompat(moreButton,
                        host.getActivity().getResources()
                        .getDrawable(R.drawable.icon_chat_more_close_fire_selector));
            } else {
                BackgroundCompat.setBackgroundCompat(moreButton,
                        host.getActivity().getResources()
                        .getDrawable(R.drawable.icon_chat_more_fire_selector));
            }
            BackgroundCompat.setBackgroundCompat(
                    audioButton,
                    isVoiceMode ? host.getActivity().getResources()
                            .getDrawable(R.drawable.icon_chat_keyboard_fire_seletor) : host
                            .getActivity().getResources()
                            .getDrawable(R.drawable.icon_chat_voice_fire_selector));
            BackgroundCompat.setBackgroundCompat(emoticonButton,
                    host.getActivity().getResources().getDrawable(R.drawable.icon_chat_emot_fire_seletor));
            BackgroundCompat.setBackgroundCompat(sendButtonLayout,
                    host.getActivity().getResources().getDrawable(R.color.chat_fire_bg));
            BackgroundCompat.setBackgroundCompat(emoLayoutDivider,
                    host.getActivity().getResources().getDrawable(R.color.black50));
            BackgroundCompat.setBackgroundCompat(panelDivider,
                    host.getActivity().getResources().getDrawable(R.color.black50));
            BackgroundCompat.setBackgroundCompat(recordingView,
                    host.getActivity().getResources().getDrawable(R.drawable.fire_bg_chat_voice_selector));
        } else {
            BackgroundCompat.setBackgroundCompat(audioButton,
                    isVoiceMode ? host.getActivity().getResources()
                            .getDrawable(R.drawable.icon_chat_keyboard_selector)
                            : host.getActivity().getResources()
                                    .getDrawable(R.drawable.icon_chat_voice_selector));
            BackgroundCompat.setBackgroundCompat(emoticonButton,
                    host.getActivity().getResources().getDrawable(R.drawable.icon_chat_emot_selector));
            BackgroundCompat.setBackgroundCompat(sendButtonLayout,
                    host.getActivity().getResources().getDrawable(R.color.cbg1));
            BackgroundCompat.setBackgroundCompat(emoLayoutDivider,
                    host.getActivity().getResources().getDrawable(R.color.cline));
            BackgroundCompat.setBackgroundCompat(panelDivider,
                    host.getActivity().getResources().getDrawable(R.color.cline));

            BackgroundCompat.setBackgroundCompat(recordingView,
                    host.getActivity().getResources().getDrawable(R.drawable.bg_chat_voice_selector));
            recordingView.setTextColor(sendButtonLayout.getResources().getColor(R.color.ct2));
            updateMoreIcon();
        }
        // The more panel and gift keyboard re-theme themselves after the bar's own views.
        moreView.applyTheme();
        giftKeyboard.refreshTheme();
        int fireColor;
        // The picker colours follow ChatSessionFragment.isBackgroundLocked(), not the bFire argument.
        if(ChatSessionFragment.isBackgroundLocked()) {
            fireColor = host.rootView.getResources().getColor(R.color.chat_fire_bg);
        }else {
            fireColor = host.rootView.getResources().getColor(R.color.emoji_keyboard_bg);
        }
        emoticonPicker.applyTheme(ChatSessionFragment.isBackgroundLocked(), fireColor);
    }

    /**
     * Opens the gift panel, then asks the host to scroll to the bottom.
     */
    public void showGiftAndNotify() {
        showGiftPanel();
        host.scrollToBottom();
    }

    /**
     * Nothing is written when the trimmed text is a non-empty draft equal to the last one, when no
     * chat item exists, or when the item has no other-user info.
     */
    public void saveDraft() {
        loadChatItem();
        String newdraft = editView.getText().toString().trim();
        if ((!TextUtils.isEmpty(draft) && draft.equals(newdraft))
                || chatItem == null
                || chatItem.getAnotherUserInfo() == null) {
            return;
        }
        long oldTime;
        if (TextUtils.isEmpty(newdraft)) {
            String oldDraft = chatItem.getDraft();
            if (!TextUtils.isEmpty(oldDraft)) {
                // The part after the last comma, when present, is the message time that the
                // non-empty branch saved with the draft. It is put back when the draft is cleared;
                // otherwise the time becomes now.
                int sep = oldDraft.lastIndexOf(',');
                chatItem.setDraft("");
                // For "hi,1000", sep is 2 and 2 < 6, so time 1000 is restored. For "hi," the comma
                // is the last character, so the time becomes now.
                if (sep >= 0 && sep < oldDraft.length() - 1) {
                    oldTime = Long.valueOf(oldDraft.substring(sep + 1));
                    chatItem.getMessage().setTime(oldTime);
                } else {
                    chatItem.getMessage().setTime(System.currentTimeMillis());
                }
            }
        } else {

            // The message time from before the first draft is saved after the comma and the time
            // is moved to now. For example, "hi" with time 1000 is stored as "hi,1000".
            String prevDraft = chatItem.getDraft();
            // Re-editing keeps the first saved time: a stored "he,1000" edited to "hey" is stored
            // as "hey,1000", not with the time set at the previous save.
            int sep = TextUtils.isEmpty(prevDraft) ? -1 : prevDraft.lastIndexOf(',');
            String savedTime = (sep >= 0 && sep < prevDraft.length() - 1)
                    ? prevDraft.substring(sep + 1) : String.valueOf(chatItem.getMessage().getTime());
            chatItem.setDraft(newdraft + "," + savedTime);
            draft = newdraft;
            chatItem.getMessage().setTime(System.currentTimeMillis());
        }

        // Reached in both branches. That includes an empty field with no stored draft, where the
        // row is written back unchanged.
        ChatDbWriter.updateChatItem(chatItem);
    }
}
