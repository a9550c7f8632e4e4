/*
 * Edits the user's self-introduction in a field limited to 100 characters, with a live character
 * count. The starting text arrives in the arguments set by newInstance. Save and back buttons are
 * wired on the host's action bar in onActivityCreated. Back, from the button or the system back
 * press, hides the keyboard and leaves at once if nothing changed; otherwise it asks through a
 * reusable dialog whose confirm button leaves. Leaving pops the fragment back stack when it has
 * entries, and otherwise finishes the activity.
 */
package com.netease.idate.profile.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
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
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.util.KeyboardUtil;

public class SelfIntroFragment extends BaseFragment {
    private static final String SELF_CONTENT = "self_page_content";

    /**
     * These three fields are package-visible so the save and callback classes can reach them.
     */
    TextView numTipView;
    EditText editText;
    InputMethodManager inputMethod;
    private CustomActionBarView actionBar;
    private Context activity;

    private String pageContent;
    /**
     * The watcher is added after the initial setText, so loading the content does not set this
     * flag; once set, it is never cleared.
     */
    private boolean contentChanged = false;
    /**
     * Created on first need and reused for later back presses.
     */
    private Dialog exitDialog;

     /**
      * Stores the content in the arguments bundle, which the system keeps when it recreates the
      * fragment.
      */
     public static SelfIntroFragment newInstance(String content) {
        SelfIntroFragment fragment = new SelfIntroFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SELF_CONTENT, content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileLog.info("LIFECYCLE", "FragmentSelfIntroduce onCreate");
        activity = this.getActivity();
        // Requires arguments from newInstance; a null bundle throws here.
        pageContent = getArguments().getString(SELF_CONTENT);

        // Cached for the save click, which hides the keyboard through it, and for the delayed
        // keyboard show.
        inputMethod = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.fragment_self_intro, container, false);
        setupViews(view);
        return view;
    }

    private void setupViews(View view) {
        getActivity().setTitle(R.string.self_introduce);
        numTipView = (TextView) view.findViewById(R.id.txt_num_tip);
        editText = (EditText) view.findViewById(R.id.self_intr_edit);

        editText.setText(pageContent);
        // Places the cursor at the end of the loaded text.
        editText.setSelection(editText.getText().length());

        // The count shows the loaded length before any typing; 12 loaded characters fill the
        // format with 12.
        numTipView.setText(String.format(getString(R.string.txt_num_tip2), editText.getText().length()));
        // The filter is set after setText, so it limits later edits and does not cut the content
        // already loaded.
        editText.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(100)
        });
        // Added last so that setting the initial text does not count as a change.
        editText.addTextChangedListener(textWatcher);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be an ActivityEngagementBase, or this cast throws.
        actionBar = ((ActivityEngagementBase) getActivity())
                .getActionBarView();
        actionBar.setTitle(R.string.self_introduce);
        actionBar.setRightButtonTextAction(getString(R.string.rec_yuanfen_save), new SaveClickListener(this));
        actionBar.setLeftButton(new BackClickListener(this));

        // The keyboard is shown after a delay.
        KeyboardUtil.showKeyboardDelayed(inputMethod, editText);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showExitDialog() {
        // Built only once; later calls reuse the same dialog.
        if (null == exitDialog) {
            // The confirm button leaves through CancelClickListener, and the cancel button has no
            // listener.
            exitDialog = DialogHelper.showMessageDialog(getActivity(), getActivity().getResources().getString(R.string.cancle_edit_tip), R.string.confirm, new CancelClickListener(this), R.string.cancel, null, false);
        }
        exitDialog.show();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            // Any edit, including one that restores the original text, marks the content as
            // changed.
            contentChanged = true;
            if (sequence != null) {
                // Uses the full new text length; typing one character after 12 shows 13.
                numTipView.setText(String.format(getString(R.string.txt_num_tip2), sequence.toString().length()));
            }
        }

        @Override
        public void afterTextChanged(Editable e) {
        }
    };

    /**
     * 处理返回
     */
    @Override
    public boolean interceptBackPress() {
        handleBack();
        return false;
    }

    final void handleBack() {
        // The keyboard is hidden before both the dialog path and the leave path.
        hideKeyboard();
        if (contentChanged) {
            showExitDialog();
        } else {
            exitPage();
        }
    }

    final void exitPage() {
        // Pops when there is a back stack entry; otherwise finishing the activity is the only way
        // out.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            getActivity().finish();
        }
        // exitPage is also called straight from the dialog's confirm button, so it hides the
        // keyboard itself.
        hideKeyboard();
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when an input method is active and a view has focus, since the window token
        // comes from the focused view.
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
