/*
 * Shows an emoji-and-sticker picker: a tab strip (tab 0 for emoji, then one tab per sticker
 * category), a ViewPager driven by EmoticonPagerAdapter, a send area and a shop button placed
 * after the strip. bind() builds the tabs once, totals the pages and calls refresh(), which picks
 * the start tab (optionally restored from SharedPreferences), creates or updates the adapter and
 * sets its page offset. Tab positions double as category positions shifted by one, so the tab
 * tags, selectTab, computeOffset and selectCategory all rely on the category list keeping the
 * sorted order that buildTabs gives it. Emoji take 27 per page and sticker categories 8 pages per
 * item.
 */
package com.netease.share.sticker.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.share.sticker.Drawables;
import com.netease.share.sticker.Ids;
import com.netease.share.sticker.Layouts;
import com.netease.share.sticker.Styleables;
import com.netease.share.sticker.model.EmoticonCatalog;
import com.netease.share.sticker.model.StickerCategory;
import com.netease.share.sticker.model.StickerCategoryManager;
import com.netease.share.sticker.util.DisplayUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public class EmoticonPickerViewRevision extends LinearLayout {

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The null check matters because the adapter is created only by bind() or
        // reloadCategories(), so hiding the view earlier has nothing to notify.
        if (visibility != View.VISIBLE && pagerAdapter != null) {
            pagerAdapter.onHide();
        }
    }

    private Context context;

    private boolean initialized = false;
    private boolean emojiOnly = false;

    /**
     * Stays false for the one-argument constructor; readAttributes makes it default to true when
     * attributes are read.
     */
    private boolean rememberPosition = false;
    private boolean topDivider = false;

    private View sendLayout;
    private View sendButton;

    private ViewPager viewPager;
    private LinearLayout bottomLayout;
    private LinearLayout tabLayout;
    /**
     * Its parent, not the strip itself, receives the shop entrance view in attachShopButton.
     */
    HorizontalScrollView tabScrollView;

    private StickerPickerListener listener;
    private EmoticonPagerAdapter pagerAdapter;

    private int itemCount;

    /**
     * Only the emoji tab can show the send area, and only while this is true; otherwise selectTab
     * hides it.
     */
    private boolean sendLayoutVisible;

    /**
     * 包括商店入口的控件
     */
    private View shopEntranceView;
    private View.OnClickListener clickListener;

    /*
     * Width of the device, used to keep the selected tab in view.
     * */
    private int deviceWidth;

    @TargetApi(11)
    public EmoticonPickerViewRevision(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The callback is set before inflation so the adapter gets it when createAdapter runs.
        callback = new DefaultPickerCallback(this);
        initViews(context);
        // Attributes are read after inflation, but bindViews runs later in onFinishInflate, so
        // topDivider is already set when it is checked there.
        readAttributes(attrs);
    }

    public EmoticonPickerViewRevision(Context context, AttributeSet attrs) {
        super(context, attrs);
        callback = new DefaultPickerCallback(this);
        initViews(context);
        readAttributes(attrs);
    }

    public EmoticonPickerViewRevision(Context context) {
        super(context);
        callback = new DefaultPickerCallback(this);
        initViews(context);
        // No attributes are read on this path, so emojiOnly, rememberPosition and topDivider keep
        // their field defaults.
        bindViews();
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(Layouts.emoji_layout, this);
        // Inflated without a parent, because attachShopButton adds it to the layout and moves it
        // on every call.
        shopEntranceView = inflater.inflate(Layouts.sticker_shop_entrance, null);
    }

    @Override
    protected void onFinishInflate() {
        // Views are looked up here when this view is inflated from XML; the one-argument
        // constructor looks them up itself.
        super.onFinishInflate();
        bindViews();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.EmoticonPickerView);
        emojiOnly = a.getBoolean(Styleables.EmoticonPickerView_emoji_only, false);
        rememberPosition = a.getBoolean(Styleables.EmoticonPickerView_remeber_position, true);
        topDivider = a.getBoolean(Styleables.EmoticonPickerView_top_divider, false);
        a.recycle();
    }

    /**
     * buildTabs must run before countItems, because it reloads and sorts the categories that
     * countItems totals; refresh then needs itemCount for the adapter.
     */
    public void bind(StickerPickerListener listener) {
        setListener(listener);
        ensureInitialized();
        itemCount = countItems();
        refresh();
    }

    /**
     * For the emoji tab the offset is the emoji page count, e.g. 60 emoji give ceil(60 / 27) = 3;
     * for a category it is that category's item count. The adapter must already exist here, so
     * refresh calls this last.
     */
    private void updateItemOffset(int index) {
        int offset = 0;
        if (index == 0) {
            int lines = (int) Math.ceil(EmoticonCatalog.getCount() / 27.0F);
            offset = lines;
        } else {
            StickerCategory category = pagerAdapter.getCurrentCategory();
            if (category != null) {
                offset = category.getItemCount();
            }
        }
        if (pagerAdapter != null) {
            pagerAdapter.setOffset(offset);
        }
    }

    /**
     * Order matters: the tab highlight comes first, createAdapter makes the adapter and sets its
     * category, and updateItemOffset reads that category back.
     */
    public void refresh() {
        int index = 0;
        if (rememberPosition) {
            index = getSavedCategoryIndex();
        }
        selectTab(index);

        createAdapter(index);

        updateItemOffset(index);
    }

    private void createAdapter(int index) {
        if (pagerAdapter == null) {
            // The listener is captured only here, so a listener set later through setListener does
            // not reach an adapter that already exists.
            pagerAdapter = new EmoticonPagerAdapter(context, listener, viewPager, bottomLayout);
            pagerAdapter.setCallback(callback);
            if (StickerCategoryManager.getInstance().getCategories().size() > 0) {
                pagerAdapter.setCategory(StickerCategoryManager.getInstance().getCategories().get(0));
            }
        }
        int offsetItem = computeOffset(index);

        pagerAdapter.setItemCount(itemCount);
        pagerAdapter.setCurrentItem(offsetItem);
    }

    /**
     * Returns the index of the first page for tab index: 0 for emoji, else the emoji pages plus
     * the item counts of every category before it. Example: 60 emoji give 3 pages; for index 2
     * with categories.get(0).getItemCount() equal to 2, the result is 5. As a side effect it sets
     * the adapter's category to categories.get(index - 1).
     */
    private int computeOffset(int index) {
        int offsetItem = 0;
        int defItemCnt = (int) Math.ceil(EmoticonCatalog.getCount() / 27.0F);
        StickerCategory currCategory = StickerCategoryManager.getInstance().getSelected();
        int categoryPage = 0;
        if (currCategory != null) {
            categoryPage = (int) Math.ceil(currCategory.getPages().size() / 8.0F);
        }
        if (index == 0) {
            offsetItem = 0;
        } else {
            offsetItem += defItemCnt;
            List<StickerCategory> categories = StickerCategoryManager.getInstance()
                    .getCategories();
            int categoryCnt = categories.size();
            for (int i = 0; i < categoryCnt; i++) {
                if (i == index - 1) {
                    if (pagerAdapter != null) {
                        pagerAdapter.setCategory(categories.get(i));
                    }
                    break;
                }
                offsetItem += categories.get(i).getItemCount();
            }
        }
        return offsetItem;
    }

    private int getSavedCategoryIndex() {
        int oldIndex;
        int index = 0;
        String savedCategoryName = loadSavedCategory(getContext());
        // An empty name is both the preference default and the value selectCategory stores for the
        // emoji tab, so both restore tab 0.
        if (TextUtils.isEmpty(savedCategoryName)) {
            index = 0;
        } else if (savedCategoryName.equals("latest")) {
            index = 0;
        } else {
            List<StickerCategory> categories = StickerCategoryManager.getInstance()
                    .getCategories();
            int categoryCnt = categories.size();
            for (oldIndex = 0; oldIndex < categoryCnt; oldIndex++) {
                if (savedCategoryName.equals(categories.get(oldIndex).getName())) {
                    break;
                }
            }

            // A name not found in the list, including any name when the list is empty, resolves to
            // the emoji tab. Otherwise the list position is shifted by one past the emoji tab.
            index = oldIndex >= categoryCnt ? 0 : oldIndex + 1;
        }
        return index;
    }

    /**
     * Returns the emoji page count plus, for each category, ceil(pages / 8), and stores that count
     * on the category. Example: 60 emoji and one category of 10 pages give 3 + 2 = 5.
     */
    public int countItems() {
        List<StickerCategory> categories = StickerCategoryManager.getInstance()
                .getCategories();
        int cnt = categories.size() + 1;
        int itemCnt = 0;
        for (int i = 0; i < cnt; i++) {
            if (i == 0) {
                int lines = (int) Math.ceil(EmoticonCatalog.getCount() / 27.0F);
                itemCnt += lines;
            } else {
                StickerCategory category = categories.get(i - 1);
                int pages = category.getPages().size();
                int count = (int) Math.ceil(pages / 8.0F);
                category.setPageCount(count);
                itemCnt += count;
            }
        }
        return itemCnt;
    }

    public void setListener(StickerPickerListener listener) {
        // A null listener is logged and ignored, so the earlier listener stays in place.
        if (listener != null) {
            this.listener = listener;
        } else {
            Log.i("sticker", "listener is null");
        }
    }

    /**
     * The shop button is re-attached after a visibility change; the check skips that work when
     * nothing changes.
     */
    private void showSendLayout() {
        if (sendLayout.getVisibility() != View.VISIBLE) {
            sendLayout.setVisibility(VISIBLE);
            attachShopButton();
        }
    }

    private void hideSendLayout() {
        if (sendLayout.getVisibility() != View.GONE) {
            sendLayout.setVisibility(GONE);
            attachShopButton();
        }
    }

    public void resetSendLayout() {
        sendLayoutVisible = false;
        hideSendLayout();
    }

    /**
     * tabLayout and tabScrollView must be found before resetSendLayout, because hiding the send
     * area calls attachShopButton, which uses both.
     */
    protected void bindViews() {
        viewPager = (ViewPager) findViewById(Ids.scrPlugin);

        bottomLayout = (LinearLayout) findViewById(Ids.layout_scr_bottom);

        tabLayout = (LinearLayout) findViewById(Ids.emoj_tab_view);

        tabScrollView = (HorizontalScrollView) findViewById(Ids.emoj_tab_view_container);

        sendLayout = findViewById(Ids.send_layout);
        sendButton = findViewById(Ids.send_button);
        resetSendLayout();

        if (topDivider) {
            findViewById(Ids.top_divider_line).setVisibility(View.VISIBLE);
        }
    }

    private void ensureInitialized() {
        if (!initialized) {
            buildTabs();
            initialized = true;
        }
    }

    /**
     * Unlike refresh, this always returns to the emoji tab and ignores any saved category.
     */
    public void reloadCategories() {
        buildTabs();
        itemCount = countItems();
        selectTab(0);
        createAdapter(0);
    }

    /**
     * In emoji-only mode the whole strip is hidden, no tabs are built and the category list is not
     * reloaded.
     */
    public void buildTabs() {
        if (emojiOnly) {
            tabScrollView.setVisibility(GONE);
        } else {
            StickerCategoryManager manager = StickerCategoryManager.getInstance();

            OnClickListener tabClickListener = new TabClickListener(this);
            tabLayout.removeAllViews();
            EmoticonTabView emoji = createTab(0, tabClickListener);
            emoji.setNormalImageId(Drawables.emoji_icon_inactive);
            emoji.setPushedImageId(Drawables.emoji_icon);
            manager.reload();
            List<StickerCategory> categories = manager.getCategories();
            // Tab tags are assigned in this sorted order, so tag i matches position i - 1 of the
            // sorted list.
            Collections.sort(categories, new CategoryComparator(this));
            int index = 1;
            for (StickerCategory category : categories) {
                EmoticonTabView tabView = createTab(index, tabClickListener);
                loadTabImages(tabView, category);
                index++;
            }
            attachShopButton();
        }
    }

    /**
     * Child index j equals the tab's tag because tab 0 is added first and the shop button sits
     * outside this layout.
     */
    final void selectTab(int selectedIndex) {
        if (sendLayoutVisible) {
            if (selectedIndex == 0) {
                showSendLayout();
            } else {
                hideSendLayout();
            }
        } else {
            resetSendLayout();
        }

        LinearLayout tabs = (LinearLayout) findViewById(Ids.emoj_tab_view);
        for (int j = 0; j < tabs.getChildCount(); j++) {
            View tab = tabs.getChildAt(j);
            if (tab instanceof EmoticonTabView) {
                EmoticonTabView ett = (EmoticonTabView) tab;

                if (ett.isPushed() && j != selectedIndex) {
                    ett.setPush(false);
                } else if (j == selectedIndex) {
                    ett.setPush(true);
                    int width = DisplayUtils.dpToPx(50.0F);
                    Rect r = new Rect();
                    Point offset = new Point();
                    ett.getGlobalVisibleRect(r, offset);
                    // Scroll the tab strip so that the selected tab stays visible
                    if (offset.x < 0) {
                        tabs.scrollBy(offset.x, 0);
                    } else if (deviceWidth > 0 && offset.x + width > deviceWidth - width) {
                        tabs.scrollBy(offset.x - (deviceWidth - width * 2), 0);
                    }
                }
            }
        }
    }

    private void detachShopButton() {
        if (shopEntranceView.getParent() != null) {
            ((ViewGroup) shopEntranceView.getParent()).removeView(shopEntranceView);
        }
    }

    /**
     * Detaching first is required because a View can have only one parent and addView throws for a
     * child that already has one. Each call appends the button after the strip and re-applies the
     * current clickListener, so setClickListener takes effect on the next attach.
     */
    private void attachShopButton() {
        detachShopButton();

        int measureSpecWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int measureSpecHight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tabLayout.measure(measureSpecWidth, measureSpecHight);

        int tabWidth = tabLayout.getMeasuredWidth();
        int width = DisplayUtils.dpToPx(50.0F);
        // A 50 dp wide button with height -1, which is MATCH_PARENT.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, -1);

        LinearLayout parent = (LinearLayout) tabScrollView.getParent();
        parent.addView(shopEntranceView, params);

        View shopBtn = shopEntranceView.findViewById(Ids.sticker_shop_btn);
        shopBtn.setOnClickListener(clickListener);
    }

    private EmoticonTabView createTab(int index, OnClickListener clickListener) {
        LinearLayout tabs = (LinearLayout) findViewById(Ids.emoj_tab_view);

        EmoticonTabView tab = new EmoticonTabView(context);
        tab.setNormalBkResId(Drawables.sticker_button_background_normal_layer_list);
        // The tag holds the tab's position; the click listener uses it.
        tab.setTag(index);
        tab.setOnClickListener(clickListener);
        // The tab is added before its layout params are read, because LinearLayout supplies params
        // on addView and getLayoutParams would be null before that.
        tabs.addView(tab);
        ViewGroup.LayoutParams params = tab.getLayoutParams();
        int width = DisplayUtils.dpToPx(50.0F);
        int height = DisplayUtils.dpToPx(44.0F);
        params.width = width;
        params.height = height;
        tab.setLayoutParams(params);

        tab.setScaleType(ImageView.ScaleType.CENTER);
        return tab;
    }

    private void loadTabImages(EmoticonTabView tabView, StickerCategory category) {
        // A stream is closed only after it decodes; an IOException from the normal image also
        // skips the pushed image, and the tab keeps its default images.
        try {
            InputStream is = category.loadNormalImage(context);
            if (is != null) {
                Bitmap normal = BitmapFactory.decodeStream(is);
                tabView.setNormalImage(normal);
                is.close();
            }
            is = category.loadPushedImage(context);
            if (is != null) {
                Bitmap pushed = BitmapFactory.decodeStream(is);
                tabView.setPushedImage(pushed);
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setSelectedVisible(final int index) {
        Runnable r = new SelectedTabRunnable(this, index);
        final Handler h = new Handler(getContext().getMainLooper());
        // A new main-looper Handler is made each call, and the runnable runs after 100 ms.
        h.postDelayed(r, 100L);
    }

    private void saveSelectedCategory(String category) {
        if (rememberPosition) {
            writeCategory(getContext(), category);
        }
    }

    final boolean isTabsEnabled() {
        // Always false.
        return false;
    }

    private String loadSavedCategory(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sticker", Context.MODE_PRIVATE);
        String category = sp.getString("key_category", "");
        return category;
    }

    private void writeCategory(Context context, String category) {
        SharedPreferences sp = context.getSharedPreferences("sticker", Context.MODE_PRIVATE);
        // commit() writes at once and blocks until the preference is stored.
        sp.edit().putString("key_category", category).commit();
    }

    final void selectCategory(int selectedIndex) {
        if (selectedIndex == 0) {
            // The emoji tab is saved as an empty name, which getSavedCategoryIndex maps back to
            // index 0.
            saveSelectedCategory("");
        } else {
            // Tab index i maps to category i - 1, in the sorted order buildTabs set.
            StickerCategory category = StickerCategoryManager.getInstance().getCategories()
                    .get(selectedIndex - 1);
            saveSelectedCategory(category.getName());
        }
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDeviceWidth(int width) {
        this.deviceWidth = width;
    }

    PickerCallback callback;
    /**
     * Index of the emoji tab, which refresh and reloadCategories fall back to.
     */
    final int defaultIndex = 0;
}
