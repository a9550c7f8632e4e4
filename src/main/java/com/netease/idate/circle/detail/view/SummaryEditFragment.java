/*
 * Screen for editing a circle's description. It is created with a CircleInfo argument, takes its
 * presenter from the hosting ActivitySummaryEdit, and shows the text in a box limited to 100
 * characters with a length counter. updateSaveButton keeps the save button and the modified flag
 * together. Back or cancel leaves directly when there are no changes and asks through a confirm
 * dialog when there are. Save hands the text to the presenter, which reports through the
 * CircleInfoView callbacks; on success the saved circle is returned to the caller and the page
 * closes.
 */
package com.netease.idate.circle.detail.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.circle.common.api.CircleInfoView;
import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.circle.common.presenter.CircleEditPresenter;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.util.KeyboardUtil;

public class SummaryEditFragment extends BaseFragment implements CircleInfoView {

    /**
     * Fetched in onCreate; SaveClickListener uses it to hide the keyboard before saving.
     */
    InputMethodManager inputMethod;

    EditText inputEdit;

    private Context activity;

    private LinearLayout rootView;

    /**
     * Taken from the hosting activity in onAttach; SaveClickListener and onDestroy call it without
     * a null check.
     */
    CircleEditPresenter presenter;

    TextView tipText;

    private CircleInfo circleInfo;

    private CustomActionBarView actionBar;

    /**
     * Tracks the save button's enabled state; true makes handleBack ask before leaving.
     */
    private boolean modified = false;

    /**
     * Built on the first back press with changes, then reused for later ones.
     */
    private Dialog confirmDialog;

    /**
     * Created with the fragment and attached to inputEdit at the end of initViews.
     */
    private TextWatcher textWatcher = new SummaryTextWatcher(this);

    public static SummaryEditFragment newInstance(CircleInfo circleInfo) {
        SummaryEditFragment summaryEditFragment = new SummaryEditFragment();
        Bundle bundle = new Bundle();
        // The circle is stored in the arguments under "CircleInfo", so onCreate can read it back
        // even when the fragment is recreated.
        bundle.putSerializable("CircleInfo", circleInfo);
        summaryEditFragment.setArguments(bundle);
        return summaryEditFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ActivitySummaryEdit) {
            this.presenter = ((ActivitySummaryEdit) activity).getPresenter();
        }
        // A host that is not ActivitySummaryEdit, or one that returns no presenter, makes the
        // fragment finish the activity at once.
        if (this.presenter == null) {
            activity.finish();
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileLog.logVerbose("LIFECYCLE", "FragmentSummaryEdit onCreate");
        this.activity = getActivity();
        // Relies on the argument set by newInstance.
        circleInfo = (CircleInfo)getArguments().getSerializable("CircleInfo");
        inputMethod = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_self_intro, container, false);
        this.rootView = (LinearLayout) view;
        initViews(view);
        return this.rootView;
    }

    private void initViews(View view) {
        getActivity().setTitle(R.string.circle_summary);
        this.tipText = (TextView) view.findViewById(R.id.txt_num_tip);
        this.inputEdit = (EditText) view.findViewById(R.id.self_intr_edit);
        // An empty or missing description starts the box blank.
        if (!TextUtils.isEmpty(circleInfo.getDescription())) {
            inputEdit.setText(circleInfo.getDescription());
        } else {
            inputEdit.setText("");
        }
        // Puts the cursor after the existing text.
        inputEdit.setSelection(inputEdit.getText().length());
        // The counter shows the starting length, e.g. a 42-character description fills in 42.
        this.tipText.setText(String.format(getString(R.string.txt_num_tip2), inputEdit.getText().length()));
        // Typed text is limited to 100 characters.
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        // The watcher is added last, so the initial setText above is not seen as an edit.
        inputEdit.addTextChangedListener(textWatcher);
    }


    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be an ActivityEngagementBase. actionBar is first set here, so
        // updateSaveButton must not run earlier.
        actionBar = ((ActivityEngagementBase) getActivity()).getActionBarView();
        actionBar.setTitle(R.string.circle_summary);
        actionBar.setRightButtonTextAction(getString(R.string.rec_yuanfen_save), new SaveClickListener(this));
        actionBar.setLeftButton(new CancelClickListener(this));
        // Opens the keyboard on the input box after a delay.
        KeyboardUtil.showKeyboardDelayed(inputMethod, inputEdit);
        // Starts with save disabled and modified false, so backing out at once skips the confirm
        // dialog.
        updateSaveButton(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter borrowed from the activity when this fragment is destroyed.
        presenter.onStop();
    }

    /**
     * Sets the enabled state, the modified flag and the button colour together, so they always
     * agree.
     */
    void updateSaveButton(boolean enableSave) {
        actionBar.getRightButton().setEnabled(enableSave);
        this.modified = enableSave;
        if (enableSave) {
            actionBar.getRightButton().setTextColor(getResources().getColor(R.color.ct4));
        } else {
            actionBar.getRightButton().setTextColor(getResources().getColor(R.color.disenable_color));
        }
    }

    private void showCancelDialog() {
        if (this.confirmDialog == null) {
            // The confirm button leads to exitPage through LeaveConfirmListener.
            this.confirmDialog = DialogHelper.showSimpleMessageDialog(getActivity(),
                    getActivity().getResources().getString(R.string.cancle_edit_tip),
                    R.string.confirm, new LeaveConfirmListener(this),
                    R.string.cancel, null);
        }
        this.confirmDialog.show();
    }

    @Override
    public boolean interceptBackPress() {
        handleBack();
        return false;
    }

    /**
     * Used by both the back key and the action-bar cancel button. The keyboard is hidden first;
     * then unsaved changes bring up the confirm dialog, and otherwise the page closes.
     */
    final void handleBack(){
        hideKeyboard();
        if (modified) {
            showCancelDialog();
        } else {
            exitPage();
        }
    }

    final void exitPage() {
        // pop one back stack entry if there is any, otherwise close the screen
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            getActivity().finish();
        }
        // The keyboard is hidden again here, because the confirm-dialog and save-success paths
        // reach exitPage without going through handleBack.
        hideKeyboard();
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when no input method is active or nothing has focus, since there is then no
        // window token to use.
        if (manager.isActive() && getActivity().getCurrentFocus() != null) {
            manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onRequestStart() {
        showLoadingMessage(getString(R.string.waiting));
    }

    @Override
    public void onFinish() {
        dismissLoadingDialog();
    }

    @Override
    public void onError(String err) {
        // Runs onFinish first, so the loading dialog closes before the toast appears.
        onFinish();
        ToastUtil.showToast(getActivity(), err);
    }

    @Override
    public void onSaveSuccess(CircleInfo circleInfo) {
        // The text now matches the saved circle, so the unsaved-changes flag is cleared.
        modified = false;
        ToastUtil.showToast(getActivity(), getString(R.string.save_sucess));
        this.circleInfo = circleInfo;
        Intent intent = new Intent();
        intent.putExtra("CircleInfo",circleInfo);
        // The saved circle goes back to the caller.
        getActivity().setResult(Activity.RESULT_OK,intent);
        // Leaves straight away after setting the result, without going through handleBack.
        exitPage();
    }

}
