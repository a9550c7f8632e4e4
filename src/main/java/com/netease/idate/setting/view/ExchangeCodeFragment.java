/*
 * Screen where the user types an exchange code and submits it. The submit listener checks the
 * input and sends the request, and the request callback shows the outcome in resultDialog, whose
 * button goes to dialogClickListener. Dismiss listeners clear codeInput to reset the form. The
 * package-visible fields are the state these helper classes share with the fragment.
 */
package com.netease.idate.setting.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;

public class ExchangeCodeFragment extends BaseFragment {
    private CustomActionBarView  actionBar;

    EditText codeInput;
    /**
     * Holds the dialog that is showing the exchange outcome. The request callback sets it and the
     * dialog click listener clears it.
     */
    Dialog resultDialog;
    View.OnClickListener dialogClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per fragment, so every result dialog shares this one handler.
        dialogClickListener = new ExchangeDialogClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.fragment_use_exchange_code, container, false);

        initViews(view);
        return view;
    }

    private void initViews(View view) {
        codeInput = (EditText) view.findViewById(R.id.view_input_exchage_code);

        view.findViewById(R.id.bt_exchange).setOnClickListener(new ExchangeSubmitListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        actionBar = ((ActivityEngagementBase)getActivity()).getActionBarView();
        actionBar.setTitle(R.string.use_exchange_code);
    }

    final void hideKeyboard() {
        InputMethodManager inputManager =
                (InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when a view has focus, because the window token comes from that
        // focused view.
        if (inputManager.isActive() && getActivity().getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
