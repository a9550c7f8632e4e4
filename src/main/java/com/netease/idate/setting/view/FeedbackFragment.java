/*
 * Feedback screen where the user types up to 400 characters, optionally picks photos, then submits
 * through the action bar's right button. The submit click listener sends the trimmed text and the
 * selected photo paths, and its callback closes the page on success. Leaving by the back key or
 * the left button checks the text first: empty text exits at once, and otherwise a confirm dialog
 * asks before exiting. Photo picks return through the activity result with request code 4096 and
 * replace the stored path list.
 */
package com.netease.idate.setting.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.idate.album.explorer.model.item.SelectedItem;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;

import java.util.ArrayList;

public class FeedbackFragment extends BaseFragment {
    EditText inputEditText;
    TextView numTipView;
    /**
     * The submit listener reads this when a request is sent; it stays empty until a pick returns
     * at least one item.
     */
    ArrayList<String> selectedPaths = new ArrayList<String>();
    private CustomActionBarView actionBarView;
    private Dialog cancelDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        actionBarView = ((ActivityEngagementBase) getActivity()).getActionBarView();
        actionBarView.setTitle(R.string.setting_fb_title);
        // The submit button starts disabled here. setSubmitEnabled reads actionBarView, so it must
        // run only after that field is assigned.
        actionBarView.setRightButtonTextAction(getString(R.string.complain_commit), new FeedbackSubmitClickListener(this));
        setSubmitEnabled(false);
        actionBarView.setLeftButton(new FeedbackCancelClickListener(this));
    }

    @Override
    public boolean interceptBackPress() {
        trySubmitOrExit();
        return false;
    }

    /**
     * Shared by the back key and the left button. It hides the keyboard, then exits when the
     * trimmed input is empty and shows the discard dialog otherwise. It reads inputEditText, so
     * the views must already exist.
     */
    final void trySubmitOrExit() {
        hideKeyboard();
        if (inputEditText.getText().toString().trim() == null || inputEditText.getText().toString().trim().length() <= 0) {
            exitPage();
        } else {
            showCancelDialog();
        }
    }

    private void showCancelDialog() {
        // The dialog is built once, with the discard tip, a confirm button that exits and a cancel
        // button, and is reused on later calls.
        if (this.cancelDialog == null) {
            this.cancelDialog = DialogHelper.showMessageDialog(getActivity(), getActivity().getResources().getString(R.string.cancle_edit_tip),
                    R.string.confirm, new ExitConfirmClickListener(this), R.string.cancel, null, false);
        }
        cancelDialog.show();
    }

    private void hideKeyboard() {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard only when the input method is active and some view holds focus,
            // because the window token comes from the focused view.
            if (imm.isActive() && getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Pops the fragment manager's back stack when it has entries and otherwise finishes the
     * hosting activity; the keyboard is hidden afterwards.
     */
    final void exitPage() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            getActivity().finish();
        }
        hideKeyboard();
    }

    /**
     * Created with this fragment at construction and attached to the input in initViews.
     */
    private TextWatcher textWatcher = new FeedbackTextWatcher(this);

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_feedback, viewGroup, false);
        initViews(view);
        return view;
    }

    private TextView uploadSelectView;

    private void initViews(View view) {
        numTipView = (TextView) view.findViewById(R.id.txt_num_tip);
        inputEditText = (EditText) view.findViewById(R.id.self_intr_edit);
        // The count tip is filled once from the current text length, before the watcher is
        // attached.
        numTipView.setText(String.format(getString(R.string.txt_num_tip), inputEditText.getText().length()));
        inputEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(400) });
        inputEditText.addTextChangedListener(textWatcher);
        uploadSelectView = (TextView) view.findViewById(R.id.txt_upload_select);
        uploadSelectView.setOnClickListener(new PhotoPickClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Matches the request code sent by the photo pick listener; the picked items come
                // back as a parcelable list under pic_upload_key.
                case 4096:
                    if (data != null && data.hasExtra("pic_upload_key")) {
                        ArrayList<SelectedItem> pathList = data.getParcelableArrayListExtra("pic_upload_key");
                        // An empty or missing list keeps the previous selection, while a non-empty
                        // one replaces it entirely. For example, picking 3 photos after 2 leaves 3
                        // paths and shows a count of 3.
                        if (pathList != null && pathList.size() > 0) {
                            selectedPaths.clear();
                            for (SelectedItem path : pathList) {
                                selectedPaths.add(path.getPath());
                            }
                            uploadSelectView.setText(getString(R.string.upload_pic_selected_count, selectedPaths.size()));
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Enables or disables the right action bar button and switches its text between the two colors
     * used for those states.
     */
    void setSubmitEnabled(boolean isEnabled) {
        actionBarView.getRightButton().setEnabled(isEnabled);
        if (isEnabled) {
            actionBarView.getRightButton().setTextColor(getResources().getColor(R.color.ct4));
        } else {
            actionBarView.getRightButton().setTextColor(getResources().getColor(R.color.ct2));
        }
    }
}
