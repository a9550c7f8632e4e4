/*
 * Shows a user's detail profile as a pull list with a nickname header, profile rows from
 * ProfileDetailAdapter and, for users whose sex value is 0, a badge footer. When the shown uid is
 * the logged-in account, the nickname becomes editable and a save button is added. Figure-dialog
 * confirmations and child-activity results are written straight onto userInfo and also collected
 * as strings in pendingChanges, which the save listener later sends as one map. onCreate has to
 * run before onCreateView because initListView reads activity, userInfo and isSelfPage, while the
 * action bar is wired only in onActivityCreated. Back presses pass through handleBack, which asks
 * for confirmation while saving is enabled.
 */
package com.netease.idate.profile.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.engagement.view.PullListView;
import com.netease.date.R;
import com.netease.engagement.b.ConfigManager;
import com.netease.engagement.view.HeaderGridView;
import com.netease.engagement.widget.ProfileFormatter;
import com.netease.framework.widget.DialogHelper;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.common.widget.DatePickerCallback;
import com.netease.idate.common.widget.DatePickerDialog;
import com.netease.idate.profile.adapter.ProfileDetailAdapter;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.UserInfo;
import com.netease.service.protocol.meta.UserInfoConfig;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import net.simonvt.numberpicker.NumberPicker;

public class DetailInfoFragment extends BaseFragment {

    private CustomActionBarView actionBar;

    private PullListView listView;

    private LinearLayout headerView;

    private RelativeLayout footerView;

    EditText nickInput;

    private TextView tagNameView;

    Activity activity;

    /**
     * Maps each field key to its new value as a string; initListView seeds every key from
     * main_page_detail_info_param with null, so an unedited key is present with a null value.
     */
    HashMap<String, String> pendingChanges;

    /**
     * Set only in onCreate when the arguments carry a user, which is why hideKeyboard checks it
     * for null.
     */
    private InputMethodManager inputMethodManager;

    UserInfo userInfo;

    /**
     * Stays null when ConfigManager has no UserInfoConfig, because initListView then skips
     * creating it.
     */
    ProfileDetailAdapter profileAdapter;

    /**
     * True when the shown uid equals the logged-in account id; it gates the save button, nickname
     * editing and the header click handler.
     */
    boolean isSelfPage = false;

    private UserInfoConfig userConfig;

    /**
     * Mirrors the save button's enabled state; handleBack reads it to choose between the discard
     * prompt and leaving directly.
     */
    private boolean saveEnabled = false;

    /**
     * Built on the first back press with saving enabled and reused on later ones.
     */
    private Dialog exitDialog;

    private BaseAdapter badgeAdapter = new BadgeAdapter(this);

    /**
     * The user travels as a Parcelable argument under self_page_userinfo so that onCreate can read
     * it back.
     */
    public static DetailInfoFragment newInstance(UserInfo originUserInfo) {
        DetailInfoFragment fragment = new DetailInfoFragment();
        Bundle bundleArgs = new Bundle();
        bundleArgs.putParcelable("self_page_userinfo", originUserInfo);
        fragment.setArguments(bundleArgs);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.netease.common.log.FileLog.logVerbose("LIFECYCLE", "FragmentDetailInfo onCreate");
        Bundle argsBundle = getArguments();
        activity = getActivity();
        activity.setTitle(getString(R.string.detail_info));
        // Without this argument userInfo stays null, and initListView reads userInfo fields, so
        // the page can only be built when the argument is present.
        if (argsBundle != null && argsBundle.getParcelable("self_page_userinfo") != null) {
            userInfo = (UserInfo) argsBundle.getParcelable("self_page_userinfo");
            inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (userInfo.uid == AccountManager.getInstance().getUserIdLong()) {
                isSelfPage = true;
            } else {
                isSelfPage = false;
            }
        }
    }

    /**
     * The save button is added only on the self page, but setSaveEnabled(false) runs in both cases
     * and disables the right button.
     */
    private void setupActionBar() {
        actionBar = ((ActivityEngagementBase) getActivity()).getActionBarView();
        actionBar.setTitle(R.string.detail_info);
        if (isSelfPage) {
            actionBar.setRightButtonTextAction(getString(R.string.rec_yuanfen_save),
                    new DetailInfoSaveClickListener(this));
        }
        actionBar.setLeftButton(new DetailInfoBackClickListener(this));
        setSaveEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (PullListView) inflater.inflate(R.layout.view_loading_list, container, false);
        initListView();
        return listView;
    }

    /**
     * Builds the header and footer, seeds pendingChanges and attaches the adapter; it depends on
     * activity and userInfo having been set in onCreate.
     */
    private void initListView() {
        LayoutInflater inflater = activity.getLayoutInflater();
        headerView = (LinearLayout) inflater.inflate(R.layout.item_view_page_list_edit, null);
        footerView = (RelativeLayout) inflater.inflate(R.layout.female_badge_footer, null);
        TextView badge_tip = (TextView) footerView.findViewById(R.id.badge_tip);
        TextView badge_female = (TextView) footerView.findViewById(R.id.badge_female);
        HeaderGridView badge_grid = (HeaderGridView) footerView.findViewById(R.id.badge_grideview);
        badge_grid.setAdapter(badgeAdapter);
        // A null badge list leaves the tip and the grid at their layout defaults; only an empty,
        // non-null list shows the tip and hides the grid.
        if (userInfo.badgeList != null && userInfo.badgeList.size() == 0) {
            badge_tip.setVisibility(View.VISIBLE);
            badge_grid.setVisibility(View.GONE);
        }
        tagNameView = (TextView) headerView.findViewById(R.id.tag_name);
        nickInput = (EditText) headerView.findViewById(R.id.tag_content);
        tagNameView.setText(R.string.str_nick);
        nickInput.setText(userInfo.nick);
        // On the self page the nickname is edited on a single line, a tap on the header moves
        // focus to it, and the footer title uses the own-badge text.
        if (isSelfPage) {
            nickInput.setEnabled(true);
            nickInput.setSingleLine(true);
            headerView.setOnClickListener(new FocusEditTextListener(this));
            badge_female.setText(R.string.myself_badge);
            nickInput.setOnFocusChangeListener(new EditFocusChangeListener(this));
        } else {
            nickInput.setEnabled(false);
        }
        listView.init();
        listView.initLoadMore();
        listView.getRefreshableView().addHeaderView(headerView);
        // The badge footer is added only when sex is 0; for other values it is inflated but never
        // shown.
        if (userInfo.sex == 0) {
            listView.getRefreshableView().addFooterView(footerView);
        }
        List<String> settingParams = Arrays.asList(activity.getResources().getStringArray(
                R.array.main_page_detail_info_param));
        pendingChanges = new HashMap<String, String>();
        for (String settingParam : settingParams) {
            pendingChanges.put(settingParam, null);
        }
        // Without a config the list gets no adapter, scroll listener or item click listener, so it
        // shows only the header and footer.
        userConfig = ConfigManager.getInstance().getUserInfoConfig();
        if (userConfig != null) {
            profileAdapter = new ProfileDetailAdapter(activity, userInfo, userConfig);
            listView.getRefreshableView().setAdapter(profileAdapter);
            listView.getRefreshableView()
                    .setOnScrollListener(new ListScrollListener(this));
            listView.setOnItemClickListener(new TagItemClickListener(this));
        }
    }

    /**
     * birthday holds epoch milliseconds, and both minYear and maxYear start as the stored birth
     * year.
     */
    final void showBirthdayPicker() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(userInfo.birthday);

        int maxYear = c.get(Calendar.YEAR);
        int minYear = maxYear;
        Calendar c2 = Calendar.getInstance();
        int year = c2.get(Calendar.YEAR);
        // Selectable years span 60 to 18 years back, widened to include the stored birth year
        int max = (year - 18) >= minYear ? (year - 18) : minYear;
        int min = (year - 60) <= minYear ? (year - 60) : minYear;
        // Example: a stored birth year 30 years back gives max 18 years back and min 60 years
        // back, while a stored year 70 years back pulls min down to it. Calendar.MONTH is 0-based,
        // hence the +1.
        DatePickerDialog dialog = new DatePickerDialog(activity, birthdaySetListener,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                max, min);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(R.string.reg_title_birthday);
        dialog.setOnDismissListener(dismissListener);
        // Keeping the dialog in currentDialog lets onDestroy dismiss it.
        currentDialog = dialog;
        dialog.showPicker();
    }

    /**
     * Uses the manager cached in onCreate, so it does nothing when the page was created without a
     * user argument.
     */
    final void hideKeyboard() {
        if (inputMethodManager != null
                && activity.getCurrentFocus() != null
                && activity.getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Unset values (0) get defaults: cup 2, bust 90, waist 70 and hip 90. Bust, waist and hip
     * range from 50 to 150, and cup ranges from 1 to the number of cup names, to match
     * CupFormatter's labels[i - 1].
     */
    final void showFigureDialog() {
        View contentView = activity.getLayoutInflater()
                .inflate(R.layout.view_choose_figure, null);
        NumberPicker cupPicker = (NumberPicker) contentView.findViewById(R.id.picker_cup);
        TextView titleView = (TextView) contentView.findViewById(R.id.title);
        titleView.setText(R.string.tag_figure);
        TextView cancelView = (TextView) contentView.findViewById(R.id.cancel);
        TextView okView = (TextView) contentView.findViewById(R.id.ok);
        String[] cupList = ProfileFormatter.getCupNames(userConfig);
        cupPicker.setMinValue(1);
        cupPicker.setMaxValue(cupList.length);
        cupPicker.setFormatter(new CupFormatter(this, cupList));
        cupPicker.setValue(userInfo.cup == 0 ? 2 : userInfo.cup);
        ImageView upCup = (ImageView) contentView.findViewById(R.id.cup_up);
        ImageView downCup = (ImageView) contentView.findViewById(R.id.cup_down);
        // The up arrow gets the listener that subtracts one and the down arrow the one that adds
        // one, and bust, waist and hip use the same pairing.
        upCup.setOnClickListener(new CupDownListener(this, cupPicker));
        downCup.setOnClickListener(new CupUpListener(this, cupPicker));
        NumberPicker breastPicker = (NumberPicker) contentView.findViewById(R.id.picker_breast);
        breastPicker.setMinValue(50);
        breastPicker.setMaxValue(150);
        breastPicker.setValue(userInfo.bust == 0 ? 90 : userInfo.bust);
        ImageView upBreast = (ImageView) contentView.findViewById(R.id.bust_up);
        ImageView downBreast = (ImageView) contentView.findViewById(R.id.bust_down);
        upBreast.setOnClickListener(new BustDownListener(this, breastPicker));
        downBreast.setOnClickListener(new BustUpListener(this, breastPicker));
        NumberPicker waistPicker = (NumberPicker) contentView.findViewById(R.id.picker_waist);
        waistPicker.setMinValue(50);
        waistPicker.setMaxValue(150);
        waistPicker.setValue(userInfo.waist == 0 ? 70 : userInfo.waist);
        ImageView upWaist = (ImageView) contentView.findViewById(R.id.waist_up);
        ImageView downWaist = (ImageView) contentView.findViewById(R.id.waist_down);
        upWaist.setOnClickListener(new WaistDownListener(this, waistPicker));
        downWaist.setOnClickListener(new WaistUpListener(this, waistPicker));
        NumberPicker hipPicker = (NumberPicker) contentView.findViewById(R.id.picker_hip);
        hipPicker.setMinValue(50);
        hipPicker.setMaxValue(150);
        hipPicker.setValue(userInfo.hip == 0 ? 90 : userInfo.hip);
        ImageView upHip = (ImageView) contentView.findViewById(R.id.hip_up);
        ImageView downHip = (ImageView) contentView.findViewById(R.id.hip_down);
        upHip.setOnClickListener(new HipDownListener(this, hipPicker));
        downHip.setOnClickListener(new HipUpListener(this, hipPicker));
        AlertDialog alertDialog = DialogHelper.createDialogBuilder(activity).setView(contentView)
                .create();
        alertDialog.setOnDismissListener(dismissListener);
        currentDialog = alertDialog;
        alertDialog.show();
        // Only the ok path writes values: FigureConfirmListener copies all four pickers into
        // userInfo and pendingChanges.
        okView.setOnClickListener(new FigureConfirmListener(this, cupPicker, breastPicker,
                waistPicker, hipPicker, alertDialog));
        cancelView.setOnClickListener(new FigureCancelClickListener(this, alertDialog));
    }

    /**
     * Builds one single-picker dialog keyed by titleId. Income uses its own layout, and a titleId
     * not handled by the switch leaves the picker at its layout defaults.
     */
    final void showPickerDialog(int titleId) {
        View contentView = null;
        if (titleId == R.string.tag_income) {
            contentView = activity.getLayoutInflater().inflate(R.layout.view_choose_detail_info_income, null);
        } else {
            contentView = activity.getLayoutInflater().inflate(R.layout.view_choose_detail_info, null);
        }
        NumberPicker pickerView = (NumberPicker) contentView.findViewById(R.id.picker);
        TextView titleView = (TextView) contentView.findViewById(R.id.title);
        titleView.setText(getString(titleId));
        TextView cancelView = (TextView) contentView.findViewById(R.id.cancel);
        TextView okView = (TextView) contentView.findViewById(R.id.ok);
        ImageView upView = (ImageView) contentView.findViewById(R.id.up);
        ImageView downView = (ImageView) contentView.findViewById(R.id.down);
        // Numeric fields use fixed ranges with a default when the value is 0: height 120–250
        // defaulting to 160, and weight 25–180 defaulting to 50. List fields run from 1 to the
        // label count and default to 1, which matches the formatters' labels[i - 1].
        switch (titleId) {
            case R.string.tag_height:
                pickerView.setMinValue(120);
                pickerView.setMaxValue(250);
                pickerView.setFormatter(new HeightFormatter(this));
                if (userInfo.height != 0) {
                    pickerView.setValue(userInfo.height);
                } else {
                    pickerView.setValue(160);
                }
                break;
            case R.string.tag_income:
                String[] incomeDatas = ProfileFormatter.getIncomeNames(userConfig);
                pickerView.setMinValue(1);
                pickerView.setMaxValue(incomeDatas.length);
                pickerView.setValue(userInfo.income == 0 ? 1 : userInfo.income);
                pickerView.setFormatter(new IncomeFormatter(this, incomeDatas));
                break;
            case R.string.tag_weight:
                pickerView.setMinValue(25);
                pickerView.setMaxValue(180);
                pickerView.setFormatter(new WeightFormatter(this));
                if (userInfo.weight != 0) {
                    pickerView.setValue(userInfo.weight);
                } else {
                    pickerView.setValue(50);
                }
                break;
            case R.string.colletation:
                String[] colletationData = ProfileFormatter.getConstellationNames(userConfig);
                pickerView.setMinValue(1);
                pickerView.setMaxValue(colletationData.length);
                pickerView.setValue(userInfo.constellation == 0 ? 1 : userInfo.constellation);
                pickerView.setFormatter(new ConstellationFormatter(this, colletationData));
                break;
            case R.string.favar_part:
                String[] favarPartData = ProfileFormatter.getSatisfiedPartValues(userConfig);
                pickerView.setMinValue(1);
                pickerView.setMaxValue(favarPartData.length);
                pickerView.setValue(userInfo.satisfiedPart == 0 ? 1 : userInfo.satisfiedPart);
                pickerView.setFormatter(new FavorPartFormatter(this, favarPartData));
                break;
            default:
                break;
        }
        AlertDialog alertDialog = DialogHelper.createDialogBuilder(activity).setView(contentView)
                .create();
        alertDialog.setOnDismissListener(dismissListener);
        currentDialog = alertDialog;
        alertDialog.show();
        // Up is wired to PickerDecrementListener and down to PickerIncrementListener, the same
        // pairing as the figure dialog.
        cancelView.setOnClickListener(new DialogDismissListener(this, alertDialog));
        okView.setOnClickListener(new PickerConfirmListener(this, pickerView, titleId, alertDialog));
        upView.setOnClickListener(new PickerDecrementListener(this, pickerView));
        downView.setOnClickListener(new PickerIncrementListener(this, pickerView));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupActionBar();
    }

    /**
     * Request codes 1, 2 and 3 store the returned id array and its joined string for favorDate,
     * hobby and skill. Code 4121 stores the returned text on userInfo.introduce and adds no
     * pending key.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            int[] intArray = data.getIntArrayExtra("self_page_data");
            StringBuilder params = new StringBuilder();
            String valueString;
            int i = 0;
            // Ids are joined with commas, so [2, 5, 7] becomes "2,5,7"; a null or empty array
            // becomes "-1".
            if (intArray != null && intArray.length > 0) {
                while(i < intArray.length){
                    params.append(intArray[i]).append(",");
                    i++;
                }
                // Dropping the last character removes the trailing comma that the loop appends.
                valueString = params.substring(0, params.length() - 1);
            } else {
                valueString = "-1";
            }
            switch (requestCode) {
                case 1:
                    userInfo.favorDate = intArray;
                    pendingChanges.put("favorDate", valueString);
                    break;
                case 2:
                    userInfo.hobby = intArray;
                    pendingChanges.put("hobby", valueString);
                    break;
                case 3:
                    userInfo.skill = intArray;
                    pendingChanges.put("skill", valueString);
                    break;
                case 4121:
                    String key = data.getStringExtra("self_edit_content");
                    userInfo.introduce =  key;
                    break;
                default:
                    break;
            }
            // Refreshing the adapter shows the returned values in the list before any save.
            profileAdapter.setUserInfo(userInfo);
        }
        // super receives every result, including cancelled ones and OK results with null data that
        // return early.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Dismissing showing dialogs here keeps no picker or exit prompt attached once the
        // fragment is destroyed.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * One instance is shared as the dismiss listener of the picker, figure and birthday dialogs.
     */
    private DialogInterface.OnDismissListener dismissListener = new DetailInfoDismissListener(this);

    private DatePickerCallback birthdaySetListener = new BirthdayPickListener(this);

    /**
     * Holds the most recently shown picker, figure or birthday dialog, which onDestroy dismisses
     * if it is still visible.
     */
    AlertDialog currentDialog = null;

    /**
     * Fetches the manager fresh instead of using the cached one, and hides the keyboard only when
     * input is active and some view has focus.
     */
    final void hideInputMethod() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive() && getActivity().getCurrentFocus() != null) {
            inputMethodManager
                    .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Keeps the button's enabled flag and saveEnabled in step and colours its text ct4 when
     * enabled or disenable_color when disabled; actionBar must already be set by setupActionBar.
     */
    final void setSaveEnabled(boolean enabled) {
        actionBar.getRightButton().setEnabled(enabled);
        saveEnabled = enabled;
        if (enabled) {
            actionBar.getRightButton().setTextColor(getResources().getColor(R.color.ct4));
        } else {
            actionBar.getRightButton().setTextColor(getResources().getColor(R.color.disenable_color));
        }
    }

    /**
     * Confirming runs ProfileActionListener, and the cancel button gets a null listener.
     */
    private void showExitConfirm() {
        if (exitDialog == null) {
            exitDialog = com.netease.engagement.dialog.DialogHelper.showMessageDialog(
                    getActivity(),
                    getActivity().getResources().getString(R.string.cancle_edit_tip),
                    R.string.confirm, new ProfileActionListener(this), R.string.cancel, null, false);
        }
        exitDialog.show();
    }

    @Override
    public boolean interceptBackPress() {
        handleBack();
        return false;
    }

    /**
     * The keyboard is hidden first; then, with saveEnabled true, the user is asked before edits
     * are discarded, and otherwise the page is left at once.
     */
    final void handleBack() {
        hideInputMethod();
        if (saveEnabled) {
            showExitConfirm();
        } else {
            exitPage();
        }
    }

    /**
     * Pops the fragment back stack when it has entries and otherwise finishes the activity, then
     * hides the keyboard again.
     */
    final void exitPage() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            getActivity().finish();
        }
        hideInputMethod();
    }
}
