/*
 * Emoji and sticker picker made of a row of tab buttons over a paged ViewPager: tab 0 is emoji,
 * tab 1 is custom stickers, and tabs from 2 on follow StickerManager's categories in their sorted
 * order. All pages form one flat sequence of emoji pages (20 per page), then custom-sticker pages,
 * then each category's pages (8 per page), and a tab's first page is the sum of the pages before
 * it. bindViews, reached from the constructor or onFinishInflate, must have run before setup,
 * which builds the tabs once, counts pages and restores the remembered tab. The chosen tab is
 * stored in the "sticker" shared preferences under key_category.
 */
package com.netease.share.sticker.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.share.sticker.DrawableResources;
import com.netease.share.sticker.LayoutResources;
import com.netease.share.sticker.StyleableResources;
import com.netease.share.sticker.ViewResources;
import com.netease.share.sticker.model.CustomStickerRegistry;
import com.netease.share.sticker.model.EmoticonManager;
import com.netease.share.sticker.model.Sticker;
import com.netease.share.sticker.model.StickerManager;
import com.netease.share.sticker.util.DisplayInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public class EmoticonPickerView extends LinearLayout {

	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private LinearLayout tabsContainer;
	private View sendLayout;
	private View sendButton;

	private EmoticonPickerListener listener;

	private Context context;
	private boolean emojiOnly = false;
	private boolean rememberPosition = false;
	private boolean topDivider = false;
	/**
	 * Cleared by collapse; while false, selectTab keeps the send layout hidden.
	 */
	private boolean tabsVisible;
    public boolean fireTheme;

	private EmoticonPagerController adapter;
	private int totalPages;
	/**
	 * Last tab index handed to setSelectedVisible; selectTab only schedules a new scroll when the
	 * requested tab differs from it.
	 */
	int selectedIndex;

	private View.OnClickListener clickListener;
	private LinearLayout emojiLayout;
	private View emoticonScrollDivider;
	private View shopEntranceView;
	private int deviceWidth;
    public int backgroundColor;

	/**
	 * Without XML there is no onFinishInflate pass, so this constructor binds views itself.
	 */
	public EmoticonPickerView(Context context) {
		super(context);
		initViews(context);
		bindViews();
	}

	public EmoticonPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
		// Attributes are read before onFinishInflate calls bindViews, so topDivider is already
		// known when bindViews checks it.
		readAttributes(attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public EmoticonPickerView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
		readAttributes(attrs);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Hiding the picker asks the controller to refresh its current page; adapter stays null
		// until setup has run.
		if (visibility != View.VISIBLE && adapter != null) {
			adapter.refreshCurrentPage();
		}
	}

	/**
	 * Inflates emoji_layout into this view and keeps the shop entrance inflated without a parent;
	 * layoutShopEntrance attaches it later beside the tab scroller.
	 */
	private void initViews(Context context) {
		this.context = context;
		String inflater = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li;
		li = (LayoutInflater)context.getSystemService(inflater);
		li.inflate(LayoutResources.emoji_layout, this);
		emojiLayout = (LinearLayout) findViewById(ViewResources.emojiLayout);
		emoticonScrollDivider = findViewById(ViewResources.emoticon_scroll_divider);

		shopEntranceView = li.inflate(LayoutResources.sticker_shop_entrance, null);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}

	private void readAttributes(AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.EmoticonPickerView);
		emojiOnly = a.getBoolean(StyleableResources.EmoticonPickerView_emoji_only, false);
		// From XML rememberPosition defaults to true, but with the one-argument constructor
		// readAttributes never runs and it stays false.
		rememberPosition = a.getBoolean(StyleableResources.EmoticonPickerView_remeber_position, true);
		topDivider = a.getBoolean(StyleableResources.EmoticonPickerView_top_divider, false);
		a.recycle();
	}

	public void setup(EmoticonPickerListener listener) {
		setListener(listener);
		ensureLoaded();
		totalPages = computeTotalPages();
		restoreSelection();
	}

	/**
	 * Page count for a tab: emoji count over 20 rounded up for tab 0, the custom registry's page
	 * count for tab 1, otherwise the selected package's index, which computeTotalPages fills with
	 * that category's page count. Example: 45 emoji give ceil(2.25) = 3.
	 */
	private void applyCount(int index) {
		int count = 0;
		switch (index) {
		case 0: {
			count = (int) Math.ceil(EmoticonManager.getCount() / 20.0F);
			break;
		}
		case 1: // Custom stickers
			count = CustomStickerRegistry.getPageCount();
			break;
		default: {
			Sticker selected = adapter.getSelectedPackage();
			if (selected != null) {
				count = selected.getIndex();
			}
			break;
		}
		}
		if (adapter != null) {
			adapter.setPageSize(count);
		}
	}

	/**
	 * The order matters: selectTab syncs the buttons, setupAdapter creates the controller if
	 * needed and selects the tab's category, and applyCount then reads that selected category.
	 */
	public void restoreSelection() {
		int tabIndex;
		if (rememberPosition) {
			tabIndex = savedCategoryIndex();
		} else {
			tabIndex = 0;
		}
		selectTab(tabIndex);
		setupAdapter(tabIndex);
		applyCount(tabIndex);
	}

	private void setupAdapter(int tabIndex) {
		if (adapter == null) {
			adapter = new EmoticonPagerController(context, listener,
					viewPager, indicatorLayout);
			adapter.setTabSelectListener(selectionListener);
			// Starts with the first category selected so applyCount has a package even when the
			// tab offset code picks none.
			if (StickerManager.getInstance().getCategories().size() > 0) {
				adapter.setSelectedPackage(StickerManager.getInstance().getCategories().get(0));
			}
		}
		// Turns the tab index into the flat page index the controller works with.
		int rememberedIndex = computeTabOffset(tabIndex);
		adapter.setGroupCount(totalPages);
		adapter.setPage(rememberedIndex);
	}

	/**
	 * Maps the stored preference back to a tab: "custom_stickers" gives 1, a matching category id
	 * gives its list position plus 2, and an empty or unknown value gives 0, the emoji tab.
	 */
	private int savedCategoryIndex() {
		String cat = loadCategory(getContext());
		if ("custom_stickers".equals(cat)) {
			return 1;
		} else if (!TextUtils.isEmpty(cat)) {
			List<Sticker> categories = StickerManager.getInstance().getCategories();
			for (int i = 0, size = categories.size(); i < size; i++) {
				if (cat.equals(categories.get(i).getId())) {
					return i+2;
				}
			}
		}
		return 0;
	}

	/**
	 * Adds up the pages of every slot before the tab. Example: 45 emoji (3 pages), 2 custom pages
	 * and categories of 4 and 2 pages put tab 3 at 3 + 2 + 4 = 9. It reads page counts that
	 * computeTotalPages stored in each category's index, and selects the tab's category on the
	 * controller when there is one.
	 */
	private int computeTabOffset(int tabIndex) {
		int pageOffset = 0;
		int emojiPages = (int) Math.ceil(EmoticonManager.getCount() / 20.0F);
		switch (tabIndex) {
		case 0:
			break;
		case 1:
			pageOffset = emojiPages;
			break;
		default:
			pageOffset = emojiPages + CustomStickerRegistry.getPageCount();
			List<Sticker> categories = StickerManager.getInstance().getCategories();
			for (int i = 0, size = categories.size(); i < size; i++) {
				if (i != tabIndex - 2) {
					pageOffset += categories.get(i).getIndex();
				} else {
					if (adapter != null) {
						adapter.setSelectedPackage(categories.get(i));
					}
					break;
				}
			}
			break;
		}
		return pageOffset;
	}

	/**
	 * Walks the emoji slot, the custom slot and then each category, and stores each category's
	 * page count in its index as a side effect. Example: 17 stickers give ceil(2.125) = 3 pages.
	 * It has to run before computeTabOffset and applyCount read those indexes.
	 */
	public int computeTotalPages() {
		int totalPages = 0;
		List<Sticker> categories = StickerManager.getInstance().getCategories();
		int len = categories.size() + 2;
		for (int i = 0; i < len; i++) {
			if (i == 0) {
				totalPages += (int) Math
						.ceil(EmoticonManager.getCount()
								/ 20.0F);
				continue;
			}
			else if(i == 1) {
				totalPages += CustomStickerRegistry.getPageCount();
				continue;
			}
			Sticker category = categories.get(i - 2);
			int pages = (int) Math.ceil(category.getStickerItems().size()
					/ 8.0F);
			category.setIndex(pages);
			totalPages += pages;
		}
		return totalPages;
	}

	public void setListener(EmoticonPickerListener listener) {
		if (listener != null) {
			this.listener = listener;
		} else {
			Log.i("sticker","listener is null");
		}
	}

	private void showSendLayout() {
		// The shop entrance is only re-laid out when the visibility actually changes.
		if (sendLayout.getVisibility() != View.VISIBLE) {
			sendLayout.setVisibility(View.VISIBLE);
			layoutShopEntrance();
		}
	}

	private void hideSendLayout() {
		if (sendLayout.getVisibility() != View.GONE) {
			sendLayout.setVisibility(View.GONE);
			layoutShopEntrance();
		}
	}

	public void collapse() {
		tabsVisible = false;
		hideSendLayout();
	}

	/**
	 * Called from onFinishInflate when inflated from XML, and from the one-argument constructor.
	 * buildTabs and layoutShopEntrance depend on tabsContainer and tabsScrollView set here.
	 */
	protected void bindViews() {
		viewPager = (ViewPager) findViewById(ViewResources.emoticon_picker_viewpager);
		indicatorLayout = (LinearLayout) findViewById(ViewResources.emoticon_viewpager_indicator);
		tabsContainer = (LinearLayout) findViewById(ViewResources.emoticon_tabs_container);
		tabsScrollView = (HorizontalScrollView) findViewById(ViewResources.emoticon_tabs_scrollview);
		sendLayout = findViewById(ViewResources.send_layout);
		sendButton = findViewById(ViewResources.send_button);
		collapse();
		if (topDivider) {
			findViewById(ViewResources.top_divider_line).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Lets setup build tabs only on its first call; reload calls buildTabs directly, regardless of
	 * this flag.
	 */
	private boolean initialized = false;
	private void ensureLoaded() {
		if (!initialized) {
			buildTabs();

			initialized = true;
		}
	}

	/**
	 * Rebuilds the tabs and recounts pages, then jumps to the emoji tab without looking at the
	 * remembered category.
	 */
	public void reload() {
		buildTabs();
		totalPages = computeTotalPages();
		selectTab(0);
		setupAdapter(0);
	}
	/**
	 * Reloads custom stickers and recounts pages; this uses the adapter, so setup must have run
	 * first.
	 */
	public void refreshAfterChange() {
		CustomStickerRegistry.load();
		totalPages = computeTotalPages();
		adapter.setGroupCount(totalPages);
		adapter.reset();
	}

	/**
	 * Tags 0 and 1 are fixed, and categories get tags from 2 in the sorted list order.
	 * savedCategoryIndex, computeTabOffset and rememberTab index that same list, so they depend on
	 * this order. In emoji-only mode the tab strip is hidden and no tabs are built.
	 */
	public void buildTabs() {
		if (emojiOnly) {
			tabsScrollView.setVisibility(View.GONE);
			return;
		}
		StickerManager storage = StickerManager.getInstance();
		OnClickListener tabListener = new TabClickListener(this);
		tabsContainer.removeAllViews();

		TabButton emojiTab = createTab(0, tabListener);
		emojiTab.setNormalImageId(DrawableResources.emoji_icon_inactive);
		emojiTab.setPushedImageId(DrawableResources.emoji_icon);

		TabButton customTab = createTab(1, tabListener);
		customTab.setNormalImageId(DrawableResources.v2_btn_chat_customavatars);
		customTab.setPushedImageId(DrawableResources.v2_btn_chat_customavatars_checked);

		storage.reload();
		List<Sticker> categories = storage.getCategories();
		// Sorts the list StickerManager returns in place after reloading it from disk, so other
		// readers of that list see the same order as the tabs.
		Collections.sort(categories, new StickerGroupComparator(this));

		int index = 2;
		for (Sticker category : categories) {
			TabButton stickerTab = createTab(index ++, tabListener);
			loadTabImages(stickerTab, category);
		}
		layoutShopEntrance();
	}

	/**
	 * The send layout shows only for the emoji tab while tabsVisible is set. Button states are
	 * always resynced; the scroll is scheduled only when the index changes.
	 */
	final void selectTab(int tabIndex) {
		if (tabsVisible) {
			if (tabIndex == 0) {
				showSendLayout();
			} else {
				hideSendLayout();
			}
		} else {
			collapse();
		}
		if (tabIndex != selectedIndex) {
			setSelectedVisible(tabIndex);
		}
		// sync
		LinearLayout tabsContainer = (LinearLayout) findViewById(ViewResources.emoticon_tabs_container);
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			View child = tabsContainer.getChildAt(i);
			if (child instanceof TabButton) {
				TabButton button = (TabButton) child;
				if (button.isPushed() && i != tabIndex) {
					button.setPush(false);
				} else if (i == tabIndex) {
					button.setPush(true);
				}
			}
		}
	}
    HorizontalScrollView tabsScrollView;
	/**
	 * Detaches the shop entrance, then appends it to the tab scroller's parent as a 50 dp wide,
	 * full-height child, and rebinds the click listener and theme background. Removing it first
	 * keeps it from being added twice. The scroller's parent has to be a LinearLayout.
	 */
	private void layoutShopEntrance() {
		removeShopEntrance();
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		tabsContainer.measure(w, h);
		tabsContainer.getMeasuredWidth();
		int shopWidth = DisplayInfo.dpToPx(50.0F);
		ViewGroup.LayoutParams shopLp = new ViewGroup.LayoutParams(shopWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		LinearLayout viewParent = (LinearLayout) tabsScrollView.getParent();
		viewParent.addView(shopEntranceView, shopLp);
		View shopBtn = shopEntranceView.findViewById(ViewResources.sticker_shop_btn);
		shopBtn.setOnClickListener(clickListener);
        if (fireTheme) {
            shopBtn.setBackgroundResource(DrawableResources.sticker_button_background_normal_layer_list_fire);
        } else {
            shopBtn.setBackgroundResource(DrawableResources.sticker_button_background_normal_layer_list);
        }
	}

	private void removeShopEntrance() {
		if (shopEntranceView.getParent() != null) {
			ViewGroup viewParent = (ViewGroup) shopEntranceView.getParent();
			viewParent.removeView(shopEntranceView);
		}
	}

	/**
	 * Each tab is 48 dp square and carries its index as a tag for the click listener; the layout
	 * params only exist after the tab has been added to the container.
	 */
	private TabButton createTab(int index, View.OnClickListener tabListener) {
		tabsContainer = (LinearLayout) findViewById(ViewResources.emoticon_tabs_container);
		TabButton tabItem = new TabButton(context);
		tabItem.setNormalBkResId(DrawableResources.sticker_button_background_normal_layer_list);
		tabItem.setPressedBkResId(DrawableResources.sticker_button_background_pressed_layer_list);
		tabItem.setTag(Integer.valueOf(index));
		tabItem.setOnClickListener(tabListener);
		tabsContainer.addView(tabItem);
		ViewGroup.LayoutParams tabLp = tabItem.getLayoutParams();
        tabLp.width = DisplayInfo.dpToPx(48.0F);
		tabLp.height = DisplayInfo.dpToPx(48.0F);
		tabItem.setLayoutParams(tabLp);
		tabItem.setScaleType(ImageView.ScaleType.CENTER);
        // backgroundColor is applied here only when greater than zero; applyTheme sets it without
        // that check.
        if (backgroundColor > 0) {
            tabsContainer.setBackgroundColor(backgroundColor);
        }
		return tabItem;
	}

	/**
	 * Decodes the normal and pressed icons from the category's streams; a missing stream leaves
	 * that state's image unset, and an IOException is printed without stopping tab creation.
	 */
	private void loadTabImages(TabButton tabItem, Sticker category) {
		try {
			InputStream normalImage = category.getNormalImage(context);
			if (normalImage != null) {
				tabItem.setNormalImage(BitmapFactory.decodeStream(normalImage));
				normalImage.close();
			}
			InputStream pushedImage = category.getPressedImage(context);
			if (pushedImage != null) {
				tabItem.setPushedImage(BitmapFactory.decodeStream(pushedImage));
				pushedImage.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void setSelectedVisible(int index) {
		this.selectedIndex = index;
		// The scroll runs 100 ms later through selectRunnable; onDetachedFromWindow removes any
		// pending run.
		postDelayed(selectRunnable, 100);
	}

	private Runnable selectRunnable = new TabScrollRunnable(this);

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(selectRunnable);
		super.onDetachedFromWindow();
	}

	OnTabSelectedListener selectionListener = new TabSelectForwarder(this);

	private void rememberCategory(String category) {
		// The preference is only written when rememberPosition is set.
		if (rememberPosition) {
			saveCategoryPref(getContext(), category);
		}
	}

	final boolean isCustomStickerEnabled() {
		return false;
	}

	private String loadCategory(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("sticker",
				Context.MODE_PRIVATE);
		return preferences.getString("key_category", "");
	}

	private void saveCategoryPref(Context context, String category) {
		// commit writes synchronously and blocks until the preference is stored.
		context.getSharedPreferences("sticker", Context.MODE_PRIVATE).edit()
				.putString("key_category", category).commit();
	}

	/**
	 * Stores the value that savedCategoryIndex reads back: empty for emoji, "custom_stickers" for
	 * tab 1, otherwise the id of the category at index minus 2.
	 */
	final void rememberTab(int index) {
		switch (index) {
		case 0:
			rememberCategory("");
			break;
		case 1:
			rememberCategory("custom_stickers");
			break;
		default:
			rememberCategory(StickerManager.getInstance().getCategories()
					.get(index - 2).getId());
			break;
		}
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setDeviceWidth(int deviceWidth) {
		this.deviceWidth = deviceWidth;
	}

    /**
     * Only stores the values while tabsContainer is null, that is, before bindViews. After that it
     * recolors every tab's backgrounds, the scroller, the emoji area and the top divider, and
     * hides the scroll divider in the fire theme. This branch uses the adapter, so it needs setup
     * to have run.
     */
    public void applyTheme(boolean fireTheme,int backgroundColor) {
        this.fireTheme = fireTheme;
        this.backgroundColor = backgroundColor;
        if (tabsContainer != null) {
            int size = tabsContainer.getChildCount();
            tabsContainer.setBackgroundColor(backgroundColor);
            for (int i = 0; i < size ; i++) {
                View view = tabsContainer.getChildAt(i);
                if (view instanceof TabButton) {
                    if (!fireTheme) {
                        ((TabButton) view).setNormalBkResId(DrawableResources.sticker_button_background_normal_layer_list);
                        ((TabButton) view).setPressedBkResId(DrawableResources.sticker_button_background_pressed_layer_list);
                    } else {
                        ((TabButton) view).setNormalBkResId(DrawableResources.sticker_button_background_normal_layer_list_fire);
                        ((TabButton) view).setPressedBkResId(DrawableResources.sticker_button_background_pressed_layer_list_fire);
                    }
                }
            }
            if(tabsScrollView!=null)
            {
	            tabsScrollView.setBackgroundColor(backgroundColor);
            }
            layoutShopEntrance();
            adapter.setFireTheme(fireTheme);
            emojiLayout.setBackgroundColor(this.backgroundColor);
            findViewById(ViewResources.top_divider_line).setBackgroundColor(this.backgroundColor);
            emoticonScrollDivider.setVisibility(fireTheme ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
