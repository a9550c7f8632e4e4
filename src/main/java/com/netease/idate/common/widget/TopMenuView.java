/*
 * Drop-down menu overlay with a list, a dimming cover and an optional confirm bar. toggle() opens
 * or closes it through animations, with busy and showing as the shared state; busy is set when an
 * animation starts, and toggle does nothing while it is set. The list shows plain string items
 * through TopMenuAdapter, an outside adapter given to setAdapter, or a filter panel that
 * prepareFilter builds once from string-array resources plus an age seek bar. Clicks on the cover,
 * list, confirm area and confirm button go to small listener classes that receive this view.
 */
package com.netease.idate.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.widget.FilterDoubleSeekBar;
import com.netease.idate.home.adapter.HomeFilterAdapter;
import com.netease.idate.home.model.meta.HomeFiterInfo;
import com.netease.idate.home.presenter.HomeFilterPresenter;
import com.netease.idate.home.view.HomeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopMenuView extends RelativeLayout {

	String[] items;
	private HomeFilterAdapter filterAdapter;
	ListView listView;
	RelativeLayout container;
	LinearLayout contentContainer;
	private RelativeLayout confirmContainer;
	Context context;
	View cover;
	private Button confirmButton;
	int selectedPosition;
	float scrollOffset;
	HomeFragment fragmentHome;
	TextView ageText;
	int index;
	MenuItemListener topMenuViewInterface;
	int menuIndex = 0;
	int selectedSex = -1;
	int selectedAuth = -1;
	int selectedArea = -1;
	int ageLimit = 40;
	TopMenuCallback confirmListener;
	BaseAdapter adapter;
	public String identify;

	public TopMenuView(Context context) {
		this(context, null);
	}

	public TopMenuView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TopMenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		LayoutInflater.from(context).inflate(R.layout.view_top_menu_layout, this, true);

		container = (RelativeLayout) findViewById(R.id.topmenu_container);

		contentContainer = (LinearLayout) findViewById(R.id.content_container);

		confirmContainer = (RelativeLayout) findViewById(R.id.topmenu_confirm_container);
		confirmContainer.setOnTouchListener(new TopMenuTouchListener(this));

		confirmButton = (Button) findViewById(R.id.confirm);

		cover = findViewById(R.id.topmenu_cover);
		cover.setOnClickListener(new TopMenuClickListener(this));

		listView = (ListView) findViewById(R.id.topmenu_listview);
		listView.setFocusable(false);

		listView.setOnItemClickListener(new TopMenuItemClickListener(this));

	}

	private void initFilterView()
	{
		// The adapter doubles as the built-once flag: ViewStub.inflate replaces the stub, so a
		// second lookup of its id would return null.
		if(filterAdapter == null)
		{
			View filterView = ((ViewStub) findViewById(R.id.mFilterHomeLayout)).inflate();
			List<String> filterSexData = Arrays.asList(getResources().getStringArray(R.array.sex_types));
			List<String> filterAuthData = Arrays.asList(getResources().getStringArray(R.array.authentic));
			List<String> filterAreaData = Arrays.asList(getResources().getStringArray(R.array.same_city_or_all));

			// Three filter groups, sex, identity auth and area, are tagged 0, 1 and 2 in that
			// order.
			List<HomeFiterInfo> filterData = new ArrayList<HomeFiterInfo>();
			//性别
			filterData.add(new HomeFiterInfo(filterSexData, getResources().getString(R.string.home_filter_sex), 0));
			//身份认证
			filterData.add(new HomeFiterInfo(filterAuthData, getResources().getString(R.string.identity_auth), 1));
			//地域
			filterData.add(new HomeFiterInfo(filterAreaData, getResources().getString(R.string.rec_search_item_area), 2));

			//set data source
			HomeFilterPresenter homeFilterPresenter = new HomeFilterPresenter(filterData);
			filterAdapter = new HomeFilterAdapter(getContext(), homeFilterPresenter);
			filterAdapter.setClickListener(new TopMenuSelectionRelay(this));
			listView.setAdapter(filterAdapter);

			//set filter view
			//age text view
			TextView filterTitle = (TextView) filterView.findViewById(R.id.mHomeFilterTitle);
			ageText = (TextView) filterView.findViewById(R.id.mHomeFilterAge);
			filterTitle.setText(getResources().getString(R.string.rec_search_item_age));

			//double seek bar
			FilterDoubleSeekBar filterDoubleSeekBar = (FilterDoubleSeekBar) filterView.
					findViewById(R.id.mFilterSeekBar);
			// The seek bar scale is 1 to 40, matching the initial age limit of 40.
			filterDoubleSeekBar.setScale(1, 40);
			filterDoubleSeekBar.setListener(new AgeRangeListener(this));
		}
	}

	public void prepareFilter()
	{
		initFilterView();
	}

	public void setItems(String[] items, int selectedPosition) {

		// Invalid input collapses an open menu and keeps the previous items; for three items, a
		// selected position of 3 or -1 is rejected.
		if ((items == null) || (items.length == 0) || (selectedPosition < 0) || (selectedPosition >= items.length)){
			if (container.getVisibility() == VISIBLE)
				collapse(false);
			return;
		}

		this.items = items;

		this.selectedPosition = selectedPosition;

		// The adapter is created on first use. Later calls reuse it, attaching it again if another
		// adapter replaced it, and otherwise only refresh it.
		if (listAdapter == null) {
			listAdapter = new TopMenuAdapter(this);
		}
		if (listView.getAdapter() != listAdapter) {
			listView.setAdapter(listAdapter);
		} else
			listAdapter.notifyDataSetChanged();
	}

	/**
	 * Replaces whatever adapter the list shows; a later setItems call swaps TopMenuAdapter back
	 * in.
	 */
	public void setAdapter(BaseAdapter adapter)
	{
		this.adapter = adapter;
		listView.setAdapter(this.adapter);
	}

	public String getIdentify() {
		return identify;
	}

	public void setIdentify(String identify) {
		this.identify = identify;
	}

	public boolean isBusy() {
		return busy;
	}

	public boolean isShowing() {
		return showing;
	}

	public void setIsShowing(boolean isShowing) {
		this.showing = isShowing;
	}

	public void setFragmentHome(HomeFragment fragmentHome) {
		this.fragmentHome = fragmentHome;
	}

	/**
	 * In this class, showing is written only through setIsShowing; toggle reads both flags.
	 */
	boolean busy, showing;

	/**
	 * Returns the state after the call. While busy, it returns the current state unchanged; it
	 * returns false after starting a collapse and true after starting an expand, before the
	 * animation finishes.
	 */
	public boolean toggle() {
		if (busy)
			return showing;

		if (showing) {
			collapse(false);
			return false;
		} else {
			expand();
			return true;
		}
	}

	/**
	 * The container becomes visible at once but the content stays invisible. The cover fades in
	 * over 300 ms after a 100 ms delay, and TopMenuOpenListener handles its end. The home
	 * fragment, when set, is given the cover too.
	 */
	private void expand() {

		busy = true;

		container.setVisibility(VISIBLE);
		contentContainer.setVisibility(INVISIBLE);

		Animation animation = AnimationUtils.loadAnimation(context, R.anim.alpha_0_to_1);
		animation.setDuration(300);
		animation.setStartOffset(100);
		animation.setAnimationListener(new TopMenuOpenListener(this));
		cover.startAnimation(animation);

		if (fragmentHome != null)
			fragmentHome.showCover(cover);
	}

	TopMenuAdapter listAdapter;

	/**
	 * Slides the content out upward over 300 ms after a 100 ms delay; the flag goes to
	 * TopMenuCloseListener, and setItems passes false.
	 */
	final void collapse(final boolean callbackListener) {

		busy = true;

		Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top);
		animation.setDuration(300);
		animation.setStartOffset(100);
		animation.setAnimationListener(new TopMenuCloseListener(this, callbackListener));
		contentContainer.startAnimation(animation);
	}

	public MenuItemListener getTopMenuViewInterface() {
		return topMenuViewInterface;
	}

	public void setTopMenuViewInterface(MenuItemListener topMenuViewInterface) {
		this.topMenuViewInterface = topMenuViewInterface;
	}

	/**
	 * Storing the callback also makes the confirm bar visible and routes the button through
	 * TopMenuToggleListener.
	 */
	public void setConfirmClick(TopMenuCallback callback)
	{
		this.confirmListener = callback;

		if(confirmContainer != null && confirmButton != null)
		{
			confirmContainer.setVisibility(VISIBLE);
			confirmButton.setOnClickListener(new TopMenuToggleListener(this));
		}
	}
}
