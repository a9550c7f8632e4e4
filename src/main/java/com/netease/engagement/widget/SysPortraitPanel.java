/*
 * Popup that lets the user pick one system portrait from a paged grid with an indicator. Portraits
 * come either from the caller or from a network request whose callback fills them in later. The
 * choice is forwarded to the fragment that created the popup, and the popup is then dismissed.
 */
package com.netease.engagement.widget;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.netease.date.R;
import com.netease.engagement.view.PagerIndicator;
import com.netease.framework.widget.BasePopup;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.BaseFragment;
import com.netease.service.protocol.meta.SysPortraitInfo;

public class SysPortraitPanel extends BasePopup implements SysPortraitSelectListener {
	
	private LinearLayout panel;
	
	SysPortraitInfo[] portraits;
	
	int type;
	
	SysPortraitPagerAdapter pagerAdapter;
	
	private ViewPager pager;
	
	PagerIndicator indicator;
	
	private PortraitChooseListener listener;
	
	private int selectedPage = -1;
	
	private ViewPager.OnPageChangeListener pageListener = new PanelPageChangeListener(this);
	
	public SysPortraitPanel(BaseFragment fragment, SysPortraitInfo[] portraitInfos, int type) {
		super(fragment.getActivity());
		// The fragment must implement PortraitChooseListener, or this cast throws
		// ClassCastException.
		this.listener = (PortraitChooseListener)fragment;
		this.portraits = portraitInfos;
		this.type = type;
		// Without portraits, a list of this type is requested. Portraits passed in have any
		// earlier chosen flags cleared, so no cell starts tagged.
		if (portraits == null) {
			IdateApi.getInstance().getSysPortraitList(this.type, new SysPortraitListCallback(this));
		} else {
			this.clearChoosed();
		}
	}

	@Override
	protected void onPopupDismissed() {
		
	}

	@Override
	protected void attachContent(RelativeLayout parentView) {
		ViewGroup parent = (ViewGroup) inflater.inflate( R.layout.view_set_sysportrait_layout, parentView, true);
		
		panel = (LinearLayout)parent.findViewById(R.id.set_sysportrait_panel);
		panel.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_bottom));
		// Touches on the panel are consumed, so they do not reach the views behind it.
		panel.setOnTouchListener(new TouchConsumeListener(this));
		
		pager = (ViewPager)parent.findViewById(R.id.sysportrait_pager);
		// The indicator must be found before the pager adapter is built, because the adapter's
		// constructor configures it.
		indicator = (PagerIndicator)parent.findViewById(R.id.sysportrait_indicator);
		
		pagerAdapter = new SysPortraitPagerAdapter(this, activity);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(pageListener);
	}
	
	private void clearChoosed() {
		if (portraits != null) {
			for (int i = 0; i < portraits.length; ++i) {
				portraits[i].setChoosed(false);
			}
		}
	}

	@Override
	public void onPortraitSelected(SysPortraitInfo portrait) {
		listener.onPortraitChosen(portrait);
		this.dismiss();
	}

}
