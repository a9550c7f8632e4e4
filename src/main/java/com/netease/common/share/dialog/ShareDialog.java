/*
 * Builds a bottom-panel share chooser, shown in a full-screen popup window over the activity's
 * decor view. show() inflates the layout into a dimmed background layout, fills up to two rows of
 * channel cells from the ShareItem list, and opens the popup. A tap on a cell reports that item's
 * channelId to the ShareCallback. Taps on a cell, the cancel text or the background all go through
 * hide(), which slides the panel out; its animation listener then dismisses the popup on the
 * panel's queue. The static factories build the fixed channel lists that callers pass to the
 * constructor.
 */
package com.netease.common.share.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.BaseFragment;

import java.util.ArrayList;

public class ShareDialog implements View.OnClickListener {
    protected LayoutInflater inflater;
    private RelativeLayout backgroundLayout;
    /**
     * Package-visible so the dismiss helpers can close it. It is null until show() runs and is set
     * to null again after dismissal.
     */
    PopupWindow popupWindow;
    /**
     * Set by inflateView and animated by hide(), so show() must run before hide().
     */
    LinearLayout bottomLayout;
    private TextView cancelTextView;
    /**
     * Read by the click and dismiss helpers in this package.
     */
    ShareCallback listener;
    protected Activity activity;
    private ArrayList<ShareItem> shareItems;

    /**
     * Takes the activity from the fragment, so the fragment must already be attached. Builds the
     * dimmed background layout that show() later fills and wraps in the popup.
     */
    public ShareDialog(@NonNull BaseFragment baseFragment, @NonNull ArrayList<ShareItem> shareItems, @NonNull ShareCallback listener) {
        this.listener = listener;
        activity = baseFragment.getActivity();
        inflater = (LayoutInflater) activity.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        backgroundLayout = new RelativeLayout(baseFragment.getActivity());
        backgroundLayout.setId(R.id.popupwindow_bg_layout_id);
        backgroundLayout.setBackgroundResource(R.color.popupwindow_bg_color);
        this.shareItems = shareItems;
    }

    /**
     * Inflates the share layout, attached to container, and binds items in list order: the top
     * row's LinearLayout cells first, then the bottom row's. In each cell the first child must be
     * an ImageView and the second a TextView.
     */
    public void inflateView(RelativeLayout container) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.view_share_dialog, container, true);
        bottomLayout = (LinearLayout) view.findViewById(R.id.mBottomLayout);
        // The slide-in is set rather than started, so it plays when the panel is first drawn
        // inside the popup.
        bottomLayout.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_100y_to_0y));
        // Without a listener of its own, a tap on the panel would reach the background listener
        // and hide the dialog.
        bottomLayout.setOnClickListener(new BottomClickListener(this));

        cancelTextView = (TextView) view.findViewById(R.id.mCancelTextView);
        cancelTextView.setOnClickListener(new CancelClickListener(this));

        LinearLayout layout0 = (LinearLayout) view.findViewById(R.id.shareChannelLayoutTop);
        LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.mShareChannelLayoutBottom);
        // shareIndex runs across both rows, so the bottom row carries on from where the top row
        // stopped; childIndex restarts for each row.
        int childIndex = 0, shareIndex = 0;
        for (; childIndex < layout0.getChildCount(); ++childIndex) {
            View c = layout0.getChildAt(childIndex);
            // A child that is not a LinearLayout is skipped and takes no item.
            if (!(c instanceof LinearLayout)) {
                continue;
            }
            if (shareIndex < shareItems.size()) {
                LinearLayout l = (LinearLayout) c;
                l.setOnClickListener(this);
                // The tag carries the item, so onClick can read its channelId.
                l.setTag(shareItems.get(shareIndex));
                ImageView iv = (ImageView) l.getChildAt(0);
                iv.setImageResource(shareItems.get(shareIndex).iconRes);
                TextView tv = (TextView) l.getChildAt(1);
                tv.setText(shareItems.get(shareIndex).label);
            } else {
                // INVISIBLE, not GONE, keeps the empty cell's space, so the filled cells stay
                // where they are.
                c.setVisibility(View.INVISIBLE);
            }
            ++shareIndex;
        }
        // For example, with the seven items from createAllChannels and a top row of four cells,
        // items 0 to 3 fill the top row and items 4 to 6 fill the bottom row.
        if (shareItems.size() < 5) {
            layout1.setVisibility(View.GONE);
        } else {
            // Binds cells the same way as the top row. An item beyond this row's last cell is
            // never shown.
            for (childIndex = 0; childIndex < layout1.getChildCount(); ++childIndex) {
                View c = layout1.getChildAt(childIndex);
                if (!(c instanceof LinearLayout)) {
                    continue;
                }
                if (shareIndex < shareItems.size()) {
                    LinearLayout l = (LinearLayout) c;
                    l.setOnClickListener(this);
                    l.setTag(shareItems.get(shareIndex));
                    ImageView iv = (ImageView) l.getChildAt(0);
                    iv.setImageResource(shareItems.get(shareIndex).iconRes);
                    TextView tv = (TextView) l.getChildAt(1);
                    tv.setText(shareItems.get(shareIndex).label);
                } else {
                    c.setVisibility(View.INVISIBLE);
                }
                ++shareIndex;
            }
        }
    }

    /**
     * Registered on each filled channel cell, whose tag holds its ShareItem. Reports the
     * channelId, then slides the panel out.
     */
    @Override
    public void onClick(View v) {
        ShareItem c = (ShareItem) v.getTag();
        if (listener != null) {
            listener.onChannelSelected(c.channelId);
        }
        hide();
    }

    /**
     * Fills the background layout and wraps it in a full-screen popup anchored at the bottom of
     * the decor view. The dismiss and background-tap listeners are wired after the popup is shown.
     */
    public void show() {
        inflateView(backgroundLayout);
        // The final true makes the popup focusable, so it receives key events such as Back.
        popupWindow = new PopupWindow(backgroundLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable is set because, on older platform releases, PopupWindow closes on
        // an outside touch or Back only when it has one.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // With clipping off, the window may extend beyond the screen bounds.
        popupWindow.setClippingEnabled(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // A dismissal by an outside touch or Back then runs DismissListener, which notifies the
        // callback and runs hide().
        popupWindow.setOnDismissListener(new DismissListener(this));
        // Only taps on the dimmed area arrive here; the panel's own listener keeps its taps from
        // reaching this one.
        backgroundLayout.setOnClickListener(new BackgroundClickListener(this));
    }

    /**
     * Starts the slide-out on the panel. The popup is dismissed only once the animation ends,
     * through SlideOutListener and then DismissRunnable.
     */
    public void hide() {
        Animation a = AnimationUtils.loadAnimation(activity, R.anim.slide_0y_to_100y);
        bottomLayout.startAnimation(a);
        // Setting the listener just after startAnimation still catches the end, because the
        // animation begins only on the next drawing pass.
        a.setAnimationListener(new SlideOutListener(this));
    }

    /**
     * All seven channels, with ids 0 to 6 in display order; onChannelSelected reports these ids.
     * Labels come from the application instance's string resources.
     */
    public static ArrayList<ShareItem> createAllChannels() {
        ArrayList<ShareItem> shareItems = new ArrayList<ShareItem>();
        shareItems.add(new ShareItem(R.drawable.v2_btn_share_chat_120, EngagementApp.getInstance().getString(R.string.invite_chat), 0));
        shareItems.add(new ShareItem(R.drawable.v2_btn_share_reward_120, EngagementApp.getInstance().getString(R.string.invite_award), 1));

        shareItems.add(new ShareItem(R.drawable.v2_btn_share_wechat_120, EngagementApp.getInstance().getString(R.string.invite_wechat_friends), 2));
        shareItems.add(new ShareItem(R.drawable.v2_btn_share_wfriend_120, EngagementApp.getInstance().getString(R.string.invite_wechat_timeline), 3));

        shareItems.add(new ShareItem(R.drawable.v2_btn_share_yixin_120, EngagementApp.getInstance().getString(R.string.invite_yixin_friends), 4));
        shareItems.add(new ShareItem(R.drawable.v2_btn_share_yfriend_120, EngagementApp.getInstance().getString(R.string.invite_yixin_timeline), 5));

        shareItems.add(new ShareItem(R.drawable.v2_btn_share_weibo_120, EngagementApp.getInstance().getString(R.string.sina_weibo), 6));
        return shareItems;
    }

    /**
     * The same list without id 1: six items, 0, 2, 3, 4, 5 and 6. The ids are kept rather than
     * renumbered, so callers can still match on them.
     */
    public static ArrayList<ShareItem> createChannelsWithoutReward() {
        ArrayList<ShareItem> shareItems = new ArrayList<ShareItem>();
        shareItems.add(new ShareItem(R.drawable.v2_btn_share_chat_120, EngagementApp.getInstance().getString(R.string.invite_chat), 0));

        shareItems.add(new ShareItem(R.drawable.v2_btn_share_wechat_120, EngagementApp.getInstance().getString(R.string.invite_wechat_friends), 2));
        shareItems.add(new ShareItem(R.drawable.v2_btn_share_wfriend_120, EngagementApp.getInstance().getString(R.string.invite_wechat_timeline), 3));

        shareItems.add(new ShareItem(R.drawable.v2_btn_share_yixin_120, EngagementApp.getInstance().getString(R.string.invite_yixin_friends), 4));
        shareItems.add(new ShareItem(R.drawable.v2_btn_share_yfriend_120, EngagementApp.getInstance().getString(R.string.invite_yixin_timeline), 5));

        shareItems.add(new ShareItem(R.drawable.v2_btn_share_weibo_120, EngagementApp.getInstance().getString(R.string.sina_weibo), 6));
        return shareItems;
    }

    /**
     * Ids 2 to 6 only. Five items still meets the threshold of five, so the bottom row stays
     * visible.
     */
    public static ArrayList<ShareItem> createChannelsWithoutChatOrReward() {
        ArrayList<ShareItem> shareItems = new ArrayList<ShareItem>();
        shareItems.add(new ShareItem(R.drawable.v2_btn_share_wechat_120, EngagementApp.getInstance().getString(R.string.invite_wechat_friends), 2));
        shareItems.add(new ShareItem(R.drawable.v2_btn_share_wfriend_120, EngagementApp.getInstance().getString(R.string.invite_wechat_timeline), 3));

        shareItems.add(new ShareItem(R.drawable.v2_btn_share_yixin_120, EngagementApp.getInstance().getString(R.string.invite_yixin_friends), 4));
        shareItems.add(new ShareItem(R.drawable.v2_btn_share_yfriend_120, EngagementApp.getInstance().getString(R.string.invite_yixin_timeline), 5));

        shareItems.add(new ShareItem(R.drawable.v2_btn_share_weibo_120, EngagementApp.getInstance().getString(R.string.sina_weibo), 6));
        return shareItems;
    }
}
