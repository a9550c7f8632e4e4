/*
 * Lets the user send an imitation show invite to another user, optionally with a gift. onCreate
 * reads the target user id and asks IdateApi for the available gifts and shows, and onDataLoaded
 * fills two paged lists with them. The selected show is kept in a shared MemoryDataCenter entry
 * under sendaward_select_show_info: onDataLoaded seeds it with the first show, sendGift and
 * confirmExit read it, and onDestroy clears it. The chosen gift is kept in selectedGift. Sending
 * posts the show id and gift id with the user id, and every exit goes through the overridden
 * finish, so the screen slides to the bottom.
 */
package com.netease.idate.chat.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.engagement.view.PagerIndicator;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.AwardGiftInfo;
import com.netease.service.protocol.meta.GetImitationResult;
import com.netease.service.protocol.meta.ShowInfo;

public class ActivitySendImitationShowInvite extends ActivityEngagementBase {
	private long userId;
    private ProgressBar loadingBar;
    private View giftArea;
    private CustomActionBarView actionBarView;
    PagerIndicator giftIndicator;
    PagerIndicator showIndicator;
    private ViewPager giftPager;
    private ViewPager showPager;
    private PagerAdapter giftAdapter;
    private PagerAdapter showAdapter;
    private TextView sendButton;
    /**
     * Set when a send starts, so repeat taps are ignored while the request is pending.
     */
    boolean isSending = false;
    AwardGiftInfo selectedGift;
    /**
     * Starts true and is worked out again in onDataLoaded; it decides whether the gift area shows
     * and which page size goes to the show adapter.
     */
    private boolean hasGifts = true;
    private AlertDialog dialog;
    /**
     * Added to ProtocolManager in onCreate and removed in onDestroy.
     */
    private final ResultCallback callback = new LoopBackListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();

        Intent intent = getIntent();
        if (intent != null) {
        	 userId = intent.getLongExtra("user_id", -1);
        }

        // A missing extra reads as -1, so the screen closes before any layout is set or the
        // callback is registered.
        if (userId < 0) {
        	finish();
        	return;
        }

        setContentView(R.layout.activity_send_imitationshow_invite);
        setupActionBar();

        ProtocolManager.getInstance().addCallback(callback);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProtocolManager.getInstance().removeCallback(callback);
        // Clearing the shared selection means a later launch starts with no show selected.
        MemoryDataCenter.getInstance().putValue("sendaward_select_show_info", null);
    }

    @Override
    public void finish() {
        super.finish();
        // Overriding finish gives every exit path, including onSendError and the confirm dialog,
        // the slide-to-bottom animation.
        overridePendingTransition(0, R.anim.video_slide_to_bottom);
    }

    private void setupActionBar() {
        actionBarView = getActionBarView();
        actionBarView.setTitle(R.string.imitationshow_send_title);
        actionBarView.setRightButtonIcon(R.drawable.v2_btn_platform_close56x56, new InviteClickListener(this));
    }

    private void initViews() {
        giftArea = findViewById(R.id.gift_area);
        sendButton = (TextView) findViewById(R.id.btn_send);
        loadingBar = (ProgressBar) findViewById(R.id.loading);
        giftIndicator = (PagerIndicator) findViewById(R.id.gift_indicator);
        giftPager = (ViewPager) findViewById(R.id.gift_pager);
        giftPager.addOnPageChangeListener(new FirstPagerListener(this));
        // The activity itself handles the send tap, through onClick below.
        sendButton.setOnClickListener(this);
        loadingBar.setVisibility(View.VISIBLE);
        giftPager.requestLayout();

        showIndicator = (PagerIndicator) findViewById(R.id.imitation__indicator);
        showPager = (ViewPager) findViewById(R.id.imitation__pager);
        showPager.addOnPageChangeListener(new SecondPagerListener(this));
        // The result callback is built with this activity for both of its arguments; onDataLoaded
        // and onSendError both dismiss the loading dialog shown next.
        IdateApi.getInstance().getPostImitation(userId, new ImitationResultCallback(this, this));

        showLoadingWithMessage(EngagementApp.getInstance().getResources().getString(R.string.string_697459796));
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btn_send:
                sendGift();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    final void sendGift() {
        // Stops a second submission while a send is in flight.
        if (isSending) {
            return;
        }
        // Nothing is sent without a selected show; a toast explains why.
        if (MemoryDataCenter.getInstance().getValue("sendaward_select_show_info") == null) {
            ToastUtil.showToast(this, getString(R.string.send_imitation_no_select));
        } else {
            isSending = true;
            showLoadingWithMessage(getString(R.string.award_sending));
            ShowInfo rel = (ShowInfo) MemoryDataCenter.getInstance().getValue("sendaward_select_show_info");
            // The show id is narrowed to int; the gift is optional, so the boxed gift id is null
            // when no gift was picked.
            IdateApi.getInstance().postImitation((int) rel.getId(), selectedGift != null ? Integer.valueOf(selectedGift.getId()) : null, userId, new ChatItemSendCallback(this, this));
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    final void confirmExit() {
        // The screen closes at once only when neither a show nor a gift is selected; otherwise it
        // asks first. onDataLoaded seeds the first show, so after a load with a non-empty show
        // list the dialog appears.
        if (MemoryDataCenter.getInstance().getValue("sendaward_select_show_info") == null && selectedGift == null) {
            finish();

        } else {
            String alertText = getString(R.string.exit_edit);
            View.OnClickListener listener = new ExitConfirmListener(this);
	    	Dialog dialog = DensityUtils.createConfirmDialog(this, null, alertText, getString(R.string.cancel), getString(R.string.confirm), listener, true, false); 
	    	dialog.show();
        }
    }

    /**
     * Any error passed here ends the screen after the message is shown.
     */
    void onSendError(String message) {
        loadingBar.setVisibility(View.GONE);
        dismissLoadingDialog();
        ToastUtil.showToast(this, message);

        finish();
    }

    void onDataLoaded(GetImitationResult data) {
        dismissLoadingDialog();
        loadingBar.setVisibility(View.GONE);

        giftPager.setVisibility(View.VISIBLE);
        // The gift adapter is built only once and only for a non-empty list; an adapter count of 3
        // shows the indicator set to 3 at item 0, and a count of 1 hides it.
        if (giftAdapter == null && data.getGiftList() != null && data.getGiftList().size() > 0) {
        	hasGifts = true;
            giftAdapter = new AwardGiftPagerAdapter(this, this, data.getGiftList());
            giftPager.setAdapter(giftAdapter);
            if (giftAdapter.getCount() > 1) {
                giftIndicator.setVisibility(View.VISIBLE);
                giftIndicator.setCount(giftAdapter.getCount());
                giftIndicator.setCurrentItem(0);
            } else {
                giftIndicator.setVisibility(View.GONE);
            }
        } else {
        	hasGifts = false;
        }
        
        if (hasGifts) {
        	giftArea.setVisibility(View.VISIBLE);
        } else {
        	// Without gifts, the gift area is hidden and the show pager gets a fixed height of 328
        	// dp, converted to pixels for this screen's density.
        	giftArea.setVisibility(View.GONE);
        	LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) showPager.getLayoutParams();
        	layoutParams.height = DensityUtils.dip2px(this, 328);
        	showPager.setLayoutParams(layoutParams);
        	
        }

        showPager.setVisibility(View.VISIBLE);
        if (showAdapter == null && data.getShowList() != null) {
        	// The last argument is 4 when gifts share the screen and 10 when the show pager has
        	// the taller layout.
        	if (hasGifts) {
        		showAdapter = new ShowInfoPagerAdapter(this, this, data.getShowList(), 4);
        	} else {
        		showAdapter = new ShowInfoPagerAdapter(this, this, data.getShowList(), 10);
        	}
            if (!data.getShowList().isEmpty()) {
                // The first show is preselected, so sendGift can post without a tap on the show
                // list.
                MemoryDataCenter.getInstance().putValue("sendaward_select_show_info", data.getShowList().get(0));
            }
            showPager.setAdapter(showAdapter);
            if (showAdapter.getCount() > 1) {
                showIndicator.setVisibility(View.VISIBLE);
                showIndicator.setCount(showAdapter.getCount());
                showIndicator.setCurrentItem(0);
            } else {
                showIndicator.setVisibility(View.GONE);
            }
        }
    }

    void showChargeDialog(String msg) {
        // The dialog is built on the first call and reused after that, so the message from the
        // first call is the one that stays.
        if (dialog == null) {
        	String order = getResources().getString(R.string.go_to_charge);
            dialog = DialogHelper.showCancelableListDialog(this, msg, new CharSequence[]{order},
                new WebOpenClickListener(this), true);
        }

        dialog.show();
    }
}
