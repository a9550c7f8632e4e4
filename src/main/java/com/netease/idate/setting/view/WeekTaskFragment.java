/*
 * Week task screen that loads the task list, shows it through TaskAdapter and counts down the time
 * left. onCreateView starts the first load, and TaskListCallback fills taskList and leftTime
 * before calling startCountdown. That method either ticks every minute on a Timer thread or, under
 * a minute, schedules a single reload for when the time runs out. Text updates go through a
 * main-looper handler because ticks run off the main thread, and onDestroy cancels both the timer
 * and any pending posts.
 */
package com.netease.idate.setting.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.api.IdateApi;
import com.netease.service.protocol.meta.UserTaskInfo;

import java.util.ArrayList;
import java.util.Timer;

public class WeekTaskFragment extends BaseFragment {
    private Handler handler;

    private Timer countdownTimer;

    ListView listView;
    View emptyView;

    TextView timerText;

    TaskAdapter adapter;
    ArrayList<UserTaskInfo> taskList;

    /**
     * Seconds remaining, as loaded from the server and lowered by 60 on each tick.
     */
    long leftTime;

    public static WeekTaskFragment newInstance() {
        return new WeekTaskFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bound to the main looper so that posts from the Timer thread can touch views.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weektask_layout, container, false);

        listView = (ListView) view.findViewById(R.id.weektask_listview);
        timerText = (TextView) view.findViewById(R.id.weektask_timer);
        emptyView = view.findViewById(R.id.empty_tip);
        TextView tips = (TextView) emptyView.findViewById(R.id.empty_text);
        tips.setText(getResources().getText(R.string.net_error_click_refresh));
        emptyView.setOnClickListener(new TaskRetryClickListener(this));

        adapter = new TaskAdapter(this, getActivity());
        listView.setAdapter(adapter);

        onFirstVisible();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        // A null token removes every pending post, including a scheduled reload.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onFirstVisible() {
        try {
            if (getActivity() != null) {
                // The request is still sent when there is no activity; only the loading message is
                // skipped.
                showLoadingMessage(getActivity().getString(R.string.common_tip_is_waitting));
            }
            IdateApi.getInstance().getTaskList(1, new TaskListCallback(this, this));
        } catch (Exception e) {
            FileLog.logException(e);
        }
    }

    final void startCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        timerText.setVisibility(View.VISIBLE);
        // Under a minute a single reload is scheduled instead of ticks. For example, 45 seconds
        // reloads after 45000 ms.
        if (leftTime < 60) {
            scheduleRefresh();
        } else {
            countdownTimer = new Timer();
            // The first tick comes one minute after start, then one every minute.
            countdownTimer.scheduleAtFixedRate(new CountdownTimerTask(this), 60 * 1000, 60 * 1000);
        }

        updateTimerText();
    }

    final void scheduleRefresh() {
        // 剩余时间未满1分钟,则改为倒计时结束刷新

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        // leftTime is in seconds, so it is scaled to milliseconds for the delay.
        handler.postDelayed(new RetryRunnable(this), leftTime * 1000);
    }

    final void updateTimerText() {
        handler.post(new TimerTextRunnable(this));
    }

    final String formatLeftTime(long time) {

        StringBuilder sb = new StringBuilder();

        // Sixty seconds or less shows one fixed string instead of the day, hour and minute
        // breakdown.
        if (time <= 60) {
            return EngagementApp.getInstance().getResources().getString(R.string.string_224487308);
        }

        // 天
        long dd = time / (60 * 60 * 24);
        // Days are written even when 0. For example, 90061 seconds gives 1 day with 3661 left,
        // then 1 hour with 61 left, then 1 minute.
        sb.append(dd + EngagementApp.getInstance().getResources().getString(R.string.string_740283));

        if (dd > 0) {
            time = time % (60 * 60 * 24);
        }

        // 小时
        long hh = time / (60 * 60);
        sb.append(hh + EngagementApp.getInstance().getResources().getString(R.string.string_841870));

        if (hh > 0) {
            time = time % (60 * 60);
        }

        sb.append(time / 60 + EngagementApp.getInstance().getResources().getString(R.string.string_683646));
        return sb.toString();
    }
}
