/*
 * Screen where the user turns the yuanfen setting on or off and sets its content as either a voice
 * recording or a text of up to 400 characters. After the views are wired, requestYuanfenInfo loads
 * the info. YuanfenInfoCallback keeps a copy in savedInfo and the live object in currentInfo, and
 * applyInfo draws the result. The listener and callback classes in this package hold this fragment
 * and work directly on its package-private fields. saveContent, run from Done, sends the chosen
 * type, picks a message by comparing currentInfo with savedInfo, reports the outcome and leaves.
 */
package com.netease.idate.setting.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.engagement.manager.YuanfenHelpTextManager;
import com.netease.engagement.view.RecordWaveView;
import com.netease.engagement.widget.RecordingListener;
import com.netease.engagement.widget.RecordingView;
import com.netease.engagement.widget.RecordingViewWraper;
import com.netease.engagement.widget.TipDialog;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.d.yixinadd.FateDialogController;
import com.netease.service.config.AppSettings;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.YuanfenInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class YuanfenFragment extends BaseFragment {

    /**
     * Static, so it is shared by all instances. saveContent sets it to whether the checked type
     * has content, and it is exposed through getEnabled and setEnabled.
     */
    private static boolean enabled = false;

    /**
     * ActionBar实例
     */
    private CustomActionBarView actionBar;

    private LinearLayout closeTipView;

    private TextView openButton;

    private View tabBar;

    private View contentView;

    private View voicePart;

    private View textPart;

    /**
     * Shows the remaining character count; TextCountWatcher updates it on each edit.
     */
    TextView textCountView;

    /**
     * Voice/text tab selector. Its checked id, not currentInfo.type, decides how saveContent and
     * UploadCallback act.
     */
    RadioGroup typeGroup;

    private ViewGroup voiceTimeGroup;

    private TextView voiceTimeView;

    Activity activity;

    private InputMethodManager inputMethodManager;

    /**
     * A separate copy of the info as loaded, which saveContent uses as the baseline to tell
     * whether anything changed.
     */
    YuanfenInfo savedInfo;

    /**
     * The object the server returned, which the callbacks edit as the user saves.
     */
    YuanfenInfo currentInfo;

    /**
     * Set by UploadCallback after a successful voice upload; it makes saveContent report an update
     * on the voice tab.
     */
    boolean voiceUpdated;

    /**
     * Set by UploadCallback after a successful text upload; it makes saveContent report an update
     * on the text tab.
     */
    boolean textUpdated;

    /**
     * Set by FateSwitchCallback when the server confirms the switch is on; saveContent then shows
     * the opened message instead of an update message.
     */
    boolean switchOpened;

    /**
     * Read from the launch arguments. When true, the content shows at once, the setting is
     * switched on if it was off, and applyInfo fills in one help text and then clears this flag.
     */
    boolean fromComeInTip;

    /**
     * True when the setting is off or the info failed to load; saveContent refuses to save while
     * it is set.
     */
    boolean closed;

    /**
     * Starting value of the counter; TextCountWatcher uses its own literal 400, so the two must
     * change together.
     */
    private final int maxTextLength = 400;
    private final int maxRecordLength = 500;

    /**
     * Index of the next help text; nextHelpText wraps it to 0 once it reaches the list size.
     */
    private int helpIndex = 0;

    private List<String> helpTexts;

    String voicePath;

    int voiceDuration;

    private TipDialog loadingTipDialog;

    RecordWaveView waveView;

    RecordingView recordingView;

    RecordingViewWraper recordingWrapper;

    TextView reRecordButton;

    EditText textEdit;

    private TextView helpMeButton;

    private TextView textSaveButton;

    /**
     * Path of the earlier take, kept when re-recording is confirmed; deleteTempVoice removes this
     * file.
     */
    String tempVoicePath;

    View cancelRecordView;

    /**
     * Set by CancelRecordClickListener so that the next applyInfo opens the voice tab instead of
     * the stored type; applyInfo clears it.
     */
    boolean pendingVoiceMode;

    /**
     * Built once and reused by showMoreDialog; MoreDialogClickListener sets it to null after each
     * pick.
     */
    AlertDialog moreDialog;

    /**
     * Built on the first voice upload error and reused after that.
     */
    AlertDialog resendDialog;

    Dialog reRecordDialog;

    private final View.OnClickListener helpMeListener = new HelpMeClickListener(this);

    private final View.OnClickListener openListener = new OpenStateClickListener(this);

    private final View.OnClickListener doneListener = new SaveClickListener(this);

    private TextWatcher textWatcher = new TextCountWatcher(this);

    private final View.OnClickListener moreListener = new MoreClickListener(this);

    private View.OnClickListener reRecordListener = new RecordTipsClickListener(this);

    private View.OnClickListener textSaveListener = new SendTextClickListener(this);

    /**
     * One shared instance, which WaveUpdateRunnable reposts each time, so a single reference to it
     * can remove the loop from waveView's queue.
     */
    Runnable waveRunnable = new WaveUpdateRunnable(this);

    private final RecordingListener recordListener = new VoiceRecordCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These are cached once; hideKeyboard, the dialogs and the listeners read them later.
        activity = getActivity();
        inputMethodManager = (InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        helpTexts = YuanfenHelpTextManager.getInstance().getHelpTexts();

        // Requires arguments: if getArguments returns null, this line throws.
        fromComeInTip = getArguments().getBoolean("extra_is_from_come_in_tip");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // This local contentView hides the field of the same name; the field is set later, when
        // onViewCreated calls initViews.
        View contentView = inflater.inflate(R.layout.fragment_yuanfen_layout, container, false);
        return contentView;
    }

    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        YuanfenFragment.enabled = enabled;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the fragment is destroyed, any leftover earlier take is removed and the
        // recording-active setting is cleared.
        deleteTempVoice();
        AppSettings.setRecordingActive(getActivity(), false);
    }

    /**
     * Finds the views and attaches the listeners. It must run before applyInfo, switchMode or any
     * listener uses these fields, which onViewCreated ensures by calling it before
     * requestYuanfenInfo.
     */
    private void initViews(View view) {
        actionBar = getActionBarView();
        actionBar.setTitle(R.string.rec_yuanfen_title);
        actionBar.setRightButtonTextAction(getString(R.string.done), doneListener);
        actionBar.setLeftButtonIcon(R.drawable.v2_btn_platform_more, moreListener);

        closeTipView = (LinearLayout) view.findViewById(R.id.yuanfen_close_tip_view);

        openButton = (TextView) view.findViewById(R.id.yuanfen_open);
        openButton.setOnClickListener(openListener);

        tabBar = view.findViewById(R.id.yuanfen_tab_bar);
        // yuanfen main content
        contentView = view.findViewById(R.id.yuanfen_content);

        voicePart = contentView.findViewById(R.id.yuanfen_voice_part);
        textPart = contentView.findViewById(R.id.yuanfen_text_part);
        recordingWrapper = (RecordingViewWraper) voicePart.findViewById(R.id.yuanfen_record);
        recordingView = recordingWrapper.getRecordingView();
        recordingView.setOnRecordListener(recordListener);
        reRecordButton = (TextView) voicePart.findViewById(R.id.yuanfen_re_record);
        reRecordButton.setOnClickListener(reRecordListener);
        cancelRecordView = voicePart.findViewById(R.id.cancle_record);
        cancelRecordView.setOnClickListener(new CancelRecordClickListener(this));

        helpMeButton = (TextView) textPart.findViewById(R.id.yuanfen_help_me);
        helpMeButton.setOnClickListener(helpMeListener);
        textCountView = (TextView) textPart.findViewById(R.id.yuanfen_text_count);
        textCountView.setText(String.valueOf(maxTextLength));
        textEdit = (EditText) textPart.findViewById(R.id.yuanfen_text_edit);
        textEdit.addTextChangedListener(textWatcher);
        textSaveButton = (TextView) textPart.findViewById(R.id.yuanfen_text_save);
        textSaveButton.setOnClickListener(textSaveListener);

        // Coming from the entry tip skips the closed notice and shows the content at once, before
        // the info has loaded.
        if (fromComeInTip) {
            closeTipView.setVisibility(View.GONE);
            this.contentView.setVisibility(View.VISIBLE);
        }

        // voice part
        waveView = (RecordWaveView) view.findViewById(R.id.view_wave);
        waveView.setType(3);
        voiceTimeGroup = (ViewGroup) view.findViewById(R.id.mViewGroupVoiceTime);
        voiceTimeView = (TextView) view.findViewById(R.id.mTextViewVoiceTime);
        typeGroup = (RadioGroup) view.findViewById(R.id.mRadioGroupType);
        typeGroup.setOnCheckedChangeListener(new VoiceTextCheckedListener(this));
    }

    /**
     * Null or closed info shows only the closed notice and hides the More button. Open info shows
     * the tab bar and content, picks a tab, fills in any saved voice and text, and sets closed to
     * match.
     */
    void applyInfo(YuanfenInfo info) {
        if (info == null || !info.isOpen) {
            actionBar.hideLeftButton();
            closeTipView.setVisibility(View.VISIBLE);
            tabBar.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);

            closed = true;
        } else {
            actionBar.showLeftButton();
            closeTipView.setVisibility(View.GONE);
            tabBar.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);

            // A pending voice request wins over the stored type. Otherwise text is checked first
            // and switchMode then moves to info.type, so a stored type 0 still ends on voice. Each
            // check that changes the selection also runs VoiceTextCheckedListener, which calls
            // switchMode again with the same type.
            if (pendingVoiceMode) {
                switchMode(0);
                typeGroup.check(R.id.mRadioVoice);
                pendingVoiceMode = false;
            } else {
                typeGroup.check(R.id.mRadioText);
                switchMode(info.type);
            }

            if (!TextUtils.isEmpty(info.voiceUrl)) {
                // duration is in seconds and showRecorded is given milliseconds; for example, 12
                // becomes 12000.
                recordingView.showRecorded(info.duration * 1000, info.voiceUrl);
                reRecordButton.setVisibility(View.VISIBLE);
                cancelRecordView.setVisibility(View.INVISIBLE);
                showVoiceTime(info.duration);
            } else {
                recordingView.showIdle();
                reRecordButton.setVisibility(View.INVISIBLE);
            }

            // Empty saved text leaves the box as it is rather than clearing it.
            if (!TextUtils.isEmpty(info.text)) {
                textEdit.setText(info.text);
            }

            // Only the first open from the entry tip fills in a help text; clearing the flag keeps
            // later redraws from overwriting the box.
            if (fromComeInTip) {
                nextHelpText();
                fromComeInTip = false;
            }

            closed = false;
        }
    }

    /**
     * Type 0 shows the voice panel and any other value shows the text panel; leaving voice stops
     * playback. Checking the radio button keeps the tab in step, and when the listener re-enters
     * here with the same type, check no longer changes anything, so the calls stop.
     */
    void switchMode(int type) {
        if (type == 0) {
            voicePart.setVisibility(View.VISIBLE);
            textPart.setVisibility(View.GONE);
            typeGroup.check(R.id.mRadioVoice);
        } else {
            voicePart.setVisibility(View.GONE);
            textPart.setVisibility(View.VISIBLE);
            recordingView.stopPlaying();
            typeGroup.check(R.id.mRadioText);
        }
    }

    /**
     * Cycles through the help texts; with 3 texts the index goes 0, 1, 2 and then wraps to 0. It
     * does nothing when the list is null or empty.
     */
    final void nextHelpText() {
        if (helpTexts != null && helpTexts.size() > 0) {
            // Resetting before the read keeps get in range after the previous call left helpIndex
            // equal to the size.
            if (helpIndex >= helpTexts.size()) {
                helpIndex = 0;
            }
            helpMeButton.setText(R.string.rec_yuanfen_help_me_change);
            String text = helpTexts.get(helpIndex);
            // Setting the box text also runs TextCountWatcher, so the counter follows.
            textEdit.setText(text);
            helpIndex++;
        }
    }

    final void showMoreDialog() {
        if (moreDialog == null) {
            moreDialog = DialogHelper.showListDialog(activity, activity.getString(R.string.more),
                    activity.getResources().getStringArray(
                            R.array.rec_yuanfen_more_array),
                    new MoreDialogClickListener(this));
        }
        moreDialog.show();
    }

    /**
     * A new dialog is built on every call and replaces reRecordDialog; RecordConfirmClickListener
     * dismisses it through that field.
     */
    final void showRecordTipDialog() {
        reRecordDialog = DensityUtils.showTwoButtonDialog(
                activity,
                "",
                activity.getResources().getString(R.string.new_yunfen_voice_record_tips),
                activity.getResources().getString(R.string.cancel),
                activity.getResources().getString(R.string.confirm),
                new RecordConfirmClickListener(this));

        reRecordDialog.show();
    }

    /**
     * Shows a waiting dialog; YuanfenInfoCallback calls dismissLoadingDialog on both outcomes.
     */
    final void requestYuanfenInfo() {
        showDialog(null, getString(R.string.common_tip_is_waitting), false);
        IdateApi.getInstance().getFateInfo(new YuanfenInfoCallback(this, this));
    }

    /**
     * This uses showLoadingMessage rather than showDialog; FateSwitchCallback calls
     * dismissLoadingDialog when the reply arrives.
     */
    void saveOpenState(boolean open) {
        showLoadingMessage(getString(R.string.common_tip_is_waitting));
        IdateApi.getInstance().toggleFateSwitch(open, new FateSwitchCallback(this, this));
    }

    /**
     * Sends only the type, not the content; FateTypeSwitchCallback writes the returned type back
     * and redraws.
     */
    private void saveFateType(int type) {
        showDialog(null, getString(R.string.common_tip_is_waitting), false);
        IdateApi.getInstance().getFateTypeSwitch(type, new FateTypeSwitchCallback(this, this));

    }

    /**
     * Type 0 sends a voice path and duration, and type 1 sends a text. content always goes as the
     * third argument; the second is content only for voice. For example, uploadContent(1, "hi", 0)
     * sends 1, "", "hi", 0. Progress uses this fragment's own loadingTipDialog, which
     * UploadCallback closes.
     */
    void uploadContent(int type, String content, int voiceDuration) {
        showLoading(activity, getString(R.string.on_uploading));
        if (type == 0) {
            cancelRecordView.setVisibility(View.INVISIBLE);
        }
        IdateApi.getInstance().updateFate(
                type,
                type == 0 ? content : "",
                content,
                voiceDuration,
                new UploadCallback(this, this));
    }

    byte[] readFileBytes(String filePath) {
        byte[] b = null;
        File file = new File(filePath);
        if (!file.exists()) {
            ToastUtil.showToast(activity,
                    EngagementApp.getInstance().getResources()
                            .getString(R.string.string_2137269204));
            return b;
        }
        FileInputStream fis = null;
        try {
            try {
                fis = new FileInputStream(file);
                b = new byte[fis.available()];
                fis.read(b);
            } finally {
                if (fis != null) {
                    fis.close();
                }
            }
        } catch (IOException e) {
            FileLog.logException(e);
        }
        return b;
    }

    /**
     * 删除文件
     */
    final void deleteTempVoice() {
        // Does nothing when no earlier take was kept or its file is already gone.
        if (!TextUtils.isEmpty(tempVoicePath)) {
            File file = new File(tempVoicePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Any dialog still tracked is closed first, so only one is ever held. The new one cannot be
     * cancelled with Back, so hideLoading must close it.
     */
    private void showLoading(Context context, String message) {
        if (loadingTipDialog != null) {
            loadingTipDialog.dismiss();
            loadingTipDialog = null;
        }
        loadingTipDialog = new TipDialog(context, message, null);
        loadingTipDialog.setCancelable(false);
        loadingTipDialog.show();
    }

    final void hideLoading() {
        if (loadingTipDialog != null) {
            loadingTipDialog.dismiss();
            loadingTipDialog = null;
        }
    }

    /**
     * One list dialog with a single resend row is reused; tapping outside it does not close it.
     */
    final void showSendErrorDialog() {
        if (resendDialog == null) {

            resendDialog = DialogHelper.showListDialog(
                    activity,
                    getString(R.string.rec_yuanfen_send_err_title),
                    new CharSequence[] { getString(R.string.rec_yuanfen_resend) },
                    new ResendClickListener(this));
        }
        resendDialog.setCanceledOnTouchOutside(false);
        resendDialog.show();
    }

    final void hideKeyboard() {
        // Skips when the text box is not attached to a window, since there is then no token to
        // pass.
        if (inputMethodManager != null && textEdit.getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(textEdit.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 保存内容
     */
    public void saveContent() {

        // Does nothing until the info has loaded. After that, every path stops playback, reports 1
        // or 0 according to getEnabled, and leaves the screen through goBack.
        if (currentInfo != null) {
            // While closed, the setting is marked disabled and no type or content is checked or
            // sent.
            if (closed) {
                showToastResId(R.string.yuanfen_content_has_closed);
                setEnabled(false);
            } else {
                if (typeGroup.getCheckedRadioButtonId() == R.id.mRadioVoice) {
                    // The type request is sent whether or not content exists; the check below only
                    // decides enabled and the toast.
                    saveFateType(0);
                    // Voice counts as set only with a non-empty voiceUrl and a duration above 0; a
                    // URL with duration 0 gives enabled false.
                    if (!TextUtils.isEmpty(currentInfo.voiceUrl) && currentInfo.duration > 0) {
                        setEnabled(true);
                        currentInfo.type = 0;
                    } else {
                        setEnabled(false);
                        ToastUtil.showToastRes(getActivity(),
                                R.string.yuanfen_voicecontent_empty_not_open);
                    }

                } else if (typeGroup.getCheckedRadioButtonId() == R.id.mRadioText) {
                    saveFateType(1);
                    if (!TextUtils.isEmpty(currentInfo.text)) {
                        setEnabled(true);
                        currentInfo.type = 1;
                    } else {
                        ToastUtil.showToastRes(getActivity(), R.string.yuanfen_textcontent_empty_not_open);
                        setEnabled(false);
                    }
                }

                if (getEnabled()) {

                    // The change messages are shown only when the switch was not just opened and
                    // the loaded info had some voice or text. Otherwise, for example when both
                    // were empty, the opened message appears.
                    if (!switchOpened && !(TextUtils.isEmpty(savedInfo.voiceUrl)
                            && TextUtils.isEmpty(savedInfo.text))) {

                        if (typeGroup.getCheckedRadioButtonId() == R.id.mRadioVoice) {
                            // A changed type counts as an update even without a new upload, for
                            // example saved type 1 with current type 0.
                            if (voiceUpdated || savedInfo.type != currentInfo.type) {
                                // 语音有更新,以及从文字切换到语音有更新
                                ToastUtil.showToastRes(getActivity(), R.string.yuanfen_content_has_update);
                            } else {
                                ToastUtil.showToastRes(getActivity(), R.string.yuanfen_content_has_not_update);
                            }

                        } else if (typeGroup.getCheckedRadioButtonId() == R.id.mRadioText) {
                            if (textUpdated || savedInfo.type != currentInfo.type) {
                                // 文字有更新,以及从语音切换到文字有更新
                                ToastUtil.showToastRes(getActivity(), R.string.yuanfen_content_has_update);
                            } else {
                                ToastUtil.showToastRes(getActivity(), R.string.yuanfen_content_has_not_update);
                            }
                        }
                    } else {
                        showToastResId(R.string.rec_yuanfen_open);
                    }
                }
            }
            // This runs on every path once the info has loaded, including the closed case.
            recordingView.stopPlaying();
            if (getEnabled()) {
                reportFateEvent(1);
            } else {
                reportFateEvent(0);
            }

            goBack();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be wired before the info request, because its callback calls applyInfo on
        // them.
        initViews(view);
        requestYuanfenInfo();
    }

    private void reportFateEvent(int request) {
        // Only female accounts report. The last argument is 1 or 0, taken from getEnabled in
        // saveContent.
        if (AppSettings.isFemale(activity)) {
            FateDialogController.reportFateEvent("female_fate", "fate", 0, request);
        }

    }

    /**
     * Pads single digits, so 7 shows as 07 and 42 as 42; any negative value hides the label.
     */
    final void showVoiceTime(int sec) {
        if(sec < 0) {
            voiceTimeView.setText("0" + sec);
            voiceTimeGroup.setVisibility(View.INVISIBLE);
        } else if (sec < 10) {
            voiceTimeView.setText("0" + sec);
            voiceTimeGroup.setVisibility(View.VISIBLE);
        } else {
            voiceTimeView.setText(String.valueOf(sec));
            voiceTimeGroup.setVisibility(View.VISIBLE);
        }

    }

}
