/*
 * List adapter for the week tasks. It reads rows straight from the fragment's taskList, so
 * replacing the list and calling notifyDataSetChanged is enough to refresh. Each row's action
 * button depends on the task status: open a link, claim a reward, or show a disabled label. The
 * button carries its task in its tag for the click listeners.
 */
package com.netease.idate.setting.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.service.protocol.meta.UserTaskInfo;
import com.netease.util.ScreenUtils;

class TaskAdapter extends BaseAdapter {

    final WeekTaskFragment fragment;
    private Context              context;
    private LayoutInflater       inflater;

    public TaskAdapter(WeekTaskFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list, before the first successful load, counts as zero rows.
        return fragment.taskList == null ? 0 : fragment.taskList.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.taskList == null ? null : fragment.taskList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // Rows are recycled. A new row is inflated and its views cached in a holder stored as the
        // row's tag; otherwise the cached holder is reused.
        TaskViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_view_week_task, null);
            holder = new TaskViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.weektask_title);
            holder.rewardNameView = (TextView) convertView.findViewById(R.id.weektask_reward_name);
            holder.rewardView = (TextView) convertView.findViewById(R.id.weektask_reward);

            holder.detailView = (TextView) convertView.findViewById(R.id.weektask_detail);
            holder.progressView = (TextView) convertView.findViewById(R.id.weektask_progress);
            holder.linkView = (TextView) convertView.findViewById(R.id.weektask_link);

            convertView.setTag(holder);
        } else {
            holder = (TaskViewHolder) convertView.getTag();
        }

        UserTaskInfo task = fragment.taskList.get(position);
        holder.titleView.setText(task.name);
        holder.rewardNameView.setText(task.rewardName);
        holder.rewardView.setText(task.reward);
        holder.detailView.setText(task.detail);
        // The format string takes the progress title, the current progress and the target count,
        // in that order.
        holder.progressView.setText(String.format(fragment.getResources().getString(R.string.rec_week_task_progress), task.progressTitle, task.progress, task.targetCount));
        // The task rides on the button so the click listeners know which row was pressed.
        holder.linkView.setTag(task);
        // Status 0 opens the link and 2 claims the reward, while 1 and 3 show disabled labels. Any
        // other value leaves the button as the recycled row last set it.
        switch (task.status) {
            case 0:
                holder.linkView.setText(task.linkName);
                holder.linkView.setEnabled(true);
                holder.linkView.setOnClickListener(new TaskLinkClickListener(this));
                break;
            case 1:
                holder.linkView.setText(fragment.getResources().getString(R.string.rec_week_task_status_1));
                holder.linkView.setEnabled(false);
                break;
            case 2:
                holder.linkView.setText(fragment.getResources().getString(R.string.rec_week_task_status_2));
                holder.linkView.setEnabled(true);
                holder.linkView.setOnClickListener(new TaskClaimClickListener(this));
                break;
            case 3:
                holder.linkView.setText(fragment.getResources().getString(R.string.rec_week_task_status_3));
                holder.linkView.setEnabled(false);
                break;
        }

        boolean isLast = position + 1 == getCount() ? true : false;

        // The last row gets 48dp of bottom padding instead of 16dp. For example, with five tasks
        // only position 4 gets the larger gap.
        convertView.setPadding(0, 0, 0, ScreenUtils.dpToPx(context, isLast ? 48 : 16));
        return convertView;
    }
}
