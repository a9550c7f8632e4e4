/*
 * Push notification settings screen. When the view is built, each switch is seeded from stored app
 * settings and given a listener that writes changes straight back. The push message and no-disturb
 * sub-layouts start shown or hidden to match those settings. The period row opens a cached picker
 * dialog whose confirm listener updates periodStart, periodEnd and periodText and saves the hours.
 * Listeners reach the fragment through package-visible fields, so initViews must set those fields
 * before any listener fires.
 */
package com.netease.idate.setting.view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.widget.SlideSwitch;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.service.db.account.AccountManager;
import com.netease.service.prefs.AppSettings;

import net.simonvt.numberpicker.NumberPicker;

/**
 * 推送消息设置Fragment
 */
public class PushSettingFragment extends BaseFragment {

    /**
     * 通知栏权限设置的布局
     */
    LinearLayout allSubLayout;

    /**
     * 免打扰时间段设置的布局
     */
    LinearLayout timeLayout;

    /**
     * Start and end hours of the no-disturb period. 23 and 9 are only the in-memory values until
     * the picker's OK button sets them.
     */
    int periodStart = 23;
    int periodEnd = 9;

    TextView periodText;

    /**
     * Created lazily by showAgePicker and then reused, so its pickers keep their positions between
     * openings.
     */
    AlertDialog agePickerDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActivityEngagementBase activity = (ActivityEngagementBase)this.getActivity();
        // The host activity must be an ActivityEngagementBase, or this cast throws.
        activity.getActionBarView().setTitle(R.string.setting_msg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.fragment_set_pushmsg, container, false);

        initViews(layout);
        return layout;
    }

    /**
     * 初始化界面及事件
     * @param view 根view
     */
    private void initViews(View view) {
        allSubLayout = (LinearLayout) view.findViewById(R.id.set_all_sub_lay);
        timeLayout = (LinearLayout) view.findViewById(R.id.set_time_lay);

        // Visibility is taken from stored settings, so the layouts match their switches on first
        // display.
        if (AppSettings.isPushMsgEnabled(getActivity())) {
            allSubLayout.setVisibility(View.VISIBLE);
        } else {
            allSubLayout.setVisibility(View.GONE);
        }
        if (AppSettings.isNoDisturbingEnabled(getActivity())) {
            timeLayout.setVisibility(View.VISIBLE);
        } else {
            timeLayout.setVisibility(View.GONE);
        }

        SlideSwitch switchMsg = (SlideSwitch) view.findViewById(R.id.switch_msg);
        // Every switch follows the same order: find it, seed it from settings, then attach a
        // listener that saves its changes.
        switchMsg.setCheck(AppSettings.isPushMsgEnabled(getActivity()));
        switchMsg.setOnChangedListener(new MsgSwitchListener(this));

        SlideSwitch switchSound = (SlideSwitch) view.findViewById(R.id.switch_sound);
        switchSound.setCheck(AppSettings.isSoundEnabled(getActivity()));
        switchSound.setOnChangedListener(new SoundSwitchListener(this));

        SlideSwitch switchVibrate = (SlideSwitch) view.findViewById(R.id.switch_vibrate);
        switchVibrate.setCheck(AppSettings.isVibrateEnabled(getActivity()));
        switchVibrate.setOnChangedListener(new VibrateSwitchListener(this));

        SlideSwitch switchNoDisturbing = (SlideSwitch) view.findViewById(R.id.switch_no_disturbing);
        switchNoDisturbing.setCheck(AppSettings.isNoDisturbingEnabled(getActivity()));
        switchNoDisturbing.setOnChangedListener(new NoDisturbSwitchListener(this));

        periodView = view.findViewById(R.id.set_period);
        periodView.setOnClickListener(new PeriodClickListener(this));
        periodText = (TextView) view.findViewById(R.id.set_period_text);
        // The summary shows the stored hours rather than periodStart and periodEnd, so it is right
        // before the picker is ever used.
        periodText.setText(getString(R.string.msg_set_period, AppSettings.getNoDisturbingStart(getActivity()), AppSettings
                .getNoDisturbingEnd(getActivity())));

        SlideSwitch audioModeSwitch = (SlideSwitch) view.findViewById(R.id.switch_audio_play_mode);
        audioModeSwitch.setCheck(AppSettings.isAudioPlayModeOn(getActivity()));
        audioModeSwitch.setOnChangedListener(new AudioModeSwitchListener(this));

        LinearLayout layoutWeekTaskAlarm = (LinearLayout) view.findViewById(R.id.set_week_task_alarm);
        // When the account hides the week task alarm, the whole row is gone and its switch gets no
        // listener.
        if (AccountManager.getInstance().isWeekTaskAlarmHidden()) {
            layoutWeekTaskAlarm.setVisibility(View.GONE);
        } else {
            layoutWeekTaskAlarm.setVisibility(View.VISIBLE);

            SlideSwitch weekTaskAlarmSwitch = (SlideSwitch) view.findViewById(R.id.switch_week_task_alarm);
            weekTaskAlarmSwitch.setCheck(AppSettings.isWeekTaskAlarmEnabled(getActivity()));
            weekTaskAlarmSwitch.setOnChangedListener(new WeekTaskAlarmSwitchListener(this));
        }
    }

    private View periodView;

    final void showAgePicker() {

        // Built only once. Later calls just show the same dialog, so the pickers are not reset
        // from settings again.
        if (agePickerDialog == null) {
            agePickerDialog = new AlertDialog.Builder(getActivity()).create();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_age_picker_dialog, null, false);
            ((TextView) view.findViewById(R.id.date_picker_title_text)).setText(R.string.msg_set_period_title);

            NumberPicker lowPicker = (NumberPicker) view.findViewById(R.id.search_age_picker_low);
            // Both pickers span hours 1 to 24 and start at the stored hour.
            lowPicker.setMinValue(1);
            lowPicker.setMaxValue(24);
            lowPicker.setValue(AppSettings.getNoDisturbingStart(getActivity()));

            NumberPicker highPicker = (NumberPicker) view.findViewById(R.id.search_age_picker_heigh);
            highPicker.setMinValue(1);
            highPicker.setMaxValue(24);
            highPicker.setValue(AppSettings.getNoDisturbingEnd(getActivity()));

            View ok = view.findViewById(R.id.search_select_age_ok);
            // The OK listener keeps both pickers so it can read their current values at click
            // time.
            ok.setOnClickListener(new AgePickerOkListener(this, lowPicker, highPicker));

            view.findViewById(R.id.search_select_age_cancel).setOnClickListener(new AgePickerCancelListener(this));

            agePickerDialog.setView(view);
        }
        agePickerDialog.show();

    }
}
