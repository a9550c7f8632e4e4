/*
 * Base class for the app's fragments, hosted by ActivityEngagementBase activities. It gives
 * subclasses access to the host's action bar, toasts, a single loading dialog, soft-keyboard
 * helpers and back navigation. Lifecycle hooks pause the shared PlayerCenter player whenever the
 * fragment pauses. Subclasses override interceptBackPress, needsFirstLoad and onFirstVisible to
 * change back handling and loading.
 */
package com.netease.idate.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.netease.framework.activity.Retainable;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.meida.PlayerCenter;
import com.netease.util.MessageUtil;

public abstract class BaseFragment extends Fragment implements Retainable {
    public String title;
    /**
     * At most one loading dialog is held. showLoadingDialog dismisses the old one before it
     * creates a new one.
     */
    Dialog loadingDialog;
    private boolean paused;
    private boolean loaded = true;
    private boolean initialized = true;

    /**
     * Does nothing when the fragment is detached or the host is not an ActivityEngagementBase.
     */
    public void setActivityTitle(String title) {
        FragmentActivity activity = getActivity();
        if (activity == null || !(activity instanceof ActivityEngagementBase))
            return;
        ((ActivityEngagementBase) activity).setActionBarTitle(title);
    }

    /**
     * Returns null in the same cases, so callers must check the result.
     */
    public CustomActionBarView getActionBarView() {
        FragmentActivity activity = getActivity();
        return activity != null && (activity instanceof ActivityEngagementBase)
                ? ((ActivityEngagementBase) activity).getActionBarView() : null;
    }

    @Override
    public void release() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Returns false by default, meaning the back press was not handled. Subclasses return true
     * once they have acted on it, as ImageBrowserFragment does.
     */
    public boolean interceptBackPress() {
        return false;
    }

    /**
     * loaded changes to true only when it is false and needsFirstLoad reports true. The field
     * starts out true.
     */
    public void loadIfNeeded() {
        if (!loaded && needsFirstLoad()) {
            loaded = true;
        }
    }

    public boolean needsFirstLoad() {
        return false;
    }

    public void onFirstVisible() {
    }

    public void showToastResId(int resId) {
        showToastResIdWithFlag(resId, 0);
    }

    public void showToastResIdWithFlag(int resId, int duration) {
        FragmentActivity activity = getActivity();
        if (activity != null)
            ToastUtil.showToastRes(activity, resId);
    }

    public void showToastText(String text) {
        FragmentActivity activity = getActivity();
        if (activity != null)
            ToastUtil.showToast(activity, text);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater) {
        super.onCreateOptionsMenu(menu, menuinflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        switch (menuitem.getItemId()) {
            // The action-bar home item goes through goBack and is reported as consumed.
            case android.R.id.home:
                goBack();
                return true;
        }
        return super.onOptionsItemSelected(menuitem);
    }

    /**
     * Requires an attached activity, because getActivity is used without a null check. The
     * keyboard is hidden from the focused view first, then either the top back-stack entry is
     * popped or, when the stack is empty, the activity finishes.
     */
    public void goBack() {
        InputMethodManager input = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (input.isActive() && getActivity().getCurrentFocus() != null)
            input.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        FragmentManager mgr = getFragmentManager();
        if (mgr.getBackStackEntryCount() > 0) {
            mgr.popBackStack();
        } else {
            getActivity().finish();
        }
    }

    public void showCancelableLoading() {
        showLoadingDialog(true);
    }

    /**
     * The dialog is only created while the fragment is attached. It cannot be closed by touching
     * outside it, and the flag decides whether back can cancel it.
     */
    public void showLoadingDialog(boolean cancelable) {
        if (loadingDialog != null)
            dismissLoadingDialog();
        if (getActivity() != null) {
            loadingDialog = MessageUtil.createLoadingDialog(getActivity());
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
        }
    }

    public void showLoadingMessage(String message) {
        showLoadingDialog(true);
    }

    public void showDialog(String tag, String message, boolean cancelable) {
        showLoadingDialog(cancelable);
    }

    /**
     * The reference is cleared even when the dialog is not dismissed, so the next show always
     * starts a new dialog.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.getWindow().getDecorView() != null)
                loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive())
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
    }

    public void showKeyboard(View v) {
        InputMethodManager inputmgr = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        inputmgr.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }


    /**
     * Pauses the shared PlayerCenter player each time any such fragment pauses. Once set, paused
     * stays true.
     */
    public void onPause() {
        super.onPause();
        PlayerCenter.getInstance().pause();
        paused = true;
    }

    public void onResume() {
        super.onResume();
        this.onFragmentResumed();
    }

    protected void onFragmentResumed() {
        if (paused) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
