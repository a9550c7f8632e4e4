package com.netease.idate.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.netease.android.util.DisplayUtils;
import com.netease.date.R;

import java.util.Random;

class ProgressAnimator {

    private int progress = 1;//当前进度

    final int maxProgress = 20;

    private boolean cancelled = false;//是否被取消

    private LinearLayout layout;

    private ImageView controlIcon;

    int height;

    int maxWidth;

    RelativeLayout.LayoutParams layoutParams;

    final ChatBackgroundAdapter adapter;

    private Context context;


    public ProgressAnimator(ChatBackgroundAdapter adapter, LinearLayout layout, int width, Context context, ImageView controlIcon) {
        this.adapter = adapter;
        this.layout = layout;
        this.height = DisplayUtils.dipToPx(20.0F);
        this.maxWidth = width;
        // Keeps the layout's own LayoutParams object, so each width change acts on it directly.
        layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.height = this.height;
        this.context = context;
        this.controlIcon = controlIcon;
    }

    private Runnable tickTask = new AnimatorRunnable(this);

    /**
     * Only sets the flag; a tick that is already posted still runs but does nothing.
     */
    final void cancel() {
        cancelled = true;
    }

    final void tick() {
        if (!cancelled) {
            layout.setBackgroundColor(context.getResources().getColor(R.color.c2));
            controlIcon.setVisibility(View.GONE);
            // Example: a 200 px cell at progress 5 gives 5 * 200 / 20 = 50 px; the last width
            // drawn is 19/20, and updateSelection later sets the full width.
            layoutParams.width = progress * this.maxWidth / maxProgress;
            layout.setLayoutParams(layoutParams);
            layout.requestLayout();
            // Steps of 0 or 1 make the run length random: 19 steps take about 38 ticks on average.
            progress += new Random().nextInt(2);//每次加0或1
            if (progress < maxProgress) {
                layout.postDelayed(tickTask, 10);
            }
        }
    }
}
