/*
 * Feeds a grid of chat backgrounds: a default background first, downloadable or downloaded
 * backgrounds in the middle, and a pick-from-phone cell last. setBackgroundList marks each entry
 * as downloaded or chosen and adds the two extra entries, and getView builds a fresh view per
 * position by type. The adapter tracks the selected and loading item views and a busy flag that
 * the click listeners check. A download sets the flag and reset clears it.
 */
package com.netease.idate.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.netease.idate.chat.model.meta.ChatBackgroundInfo;
import com.netease.idate.common.adapter.BaseListAdapter;
import com.netease.service.helper.DensityUtils;

import java.util.List;

public class ChatBackgroundAdapter extends BaseListAdapter<ChatBackgroundInfo> {

    /**
     * Side length in px of every cell; also the full width of a selection bar.
     */
    int itemSize;

    Context context;

    /**
     * Item whose download is running or that was picked last; always set together with
     * selectedItem.
     */
    private ChatBackgroundItemView loadingItem;

    ChatBackgroundItemView selectedItem;

    private String selectedPath;

    private final int threshold = 10;

    private boolean busy = false;

    /**
     * Hides the default item's selection bar; taken from position 0 when it is bound and handed to
     * the middle items bound later.
     */
    private HideCallback hideCallback = null;

    public ChatBackgroundAdapter(Context context, int itemSize, String selectedPath) {
        super(context);
        this.itemSize = itemSize;
        this.context = context;
        this.selectedPath = selectedPath;
    }

    @Override
    public int getItemViewType(int position) {

        // Example with five entries: position 0 is type 2, position 4 is type 0 and positions 1 to
        // 3 are type 1; with one entry, position 0 is type 2.
        return position == 0 ? 2 : (position == getCount() - 1 ? 0 : 1);
        //1-位于中间的正常显示项
        //0-最末尾的手机背景图
        //2-最开头的默认背景
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        // convertView is never reused; each case below replaces view with a new one.
        View view = convertView;

        switch (type) {
            case 0:
                view = new PhoneBackgroundView(this, context);
                view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
                view.setOnClickListener(new AddBackgroundClickListener(this));
                break;
            case 1:
                view = new ChatBackgroundItemView(this, this.context);
                view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
                ((ChatBackgroundItemView) view).bindItem(position, hideCallback);
                break;
            case 2:
                view = new ChatBackgroundItemView(this, this.context);
                view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
                hideCallback = ((ChatBackgroundItemView) view).bindFirstItem(position);
                break;
            default:
                break;
        }
        view.setTag(type);
        return view;
    }

    public void setBackgroundList(List<ChatBackgroundInfo> list) {

        // A null or empty list changes nothing, and the old items stay.
        if (list != null && list.size() != 0) {
            boolean set = false;
            for (ChatBackgroundInfo item : list) {
                if (DensityUtils.isFileExists(item.getBigUrl())) {
                    item.setIsDownLoaded(true);
                } else {
                    item.setIsDownLoaded(false);
                }
                // Only the first entry whose file name equals selectedPath is marked chosen.
                if (!TextUtils.isEmpty(selectedPath) && !set && selectedPath.equals(DensityUtils.getFileName(item.getBigUrl()))) {
                    item.setIsChoosed(true);
                    set = true;
                }
            }
            ChatBackgroundInfo firstItem = new ChatBackgroundInfo();
            // With no saved path, the default first entry is the chosen one.
            if (TextUtils.isEmpty(selectedPath)) {
                firstItem.setIsChoosed(true);
            }
            // Changes the caller's list, which must therefore allow add; the trailing empty entry
            // becomes the phone cell.
            list.add(0, firstItem);
            list.add(new ChatBackgroundInfo());
            replaceItems(list);
        }
    }

    public void selectLoading() {
        // Marks the loading item as selected, which also stops its progress animation.
        if (loadingItem != null) {
            loadingItem.updateSelection(true);
        }
    }

    public void reset() {
        if (loadingItem != null) {
            loadingItem.cancelProgress();
            // loadingItem is only set together with selectedItem, so selectedItem is non-null
            // here.
            selectedItem.updateSelection(false);
        }
        notifyDataSetChanged();
        // Clears busy so the click listeners respond again.
        setBusy(false);
    }

    public void setSelectedItem(ChatBackgroundItemView item) {
        // Deselects the previous selection before the new item becomes both the loading and the
        // selected item.
        if (selectedItem != null) {
            selectedItem.updateSelection(false);
        }
        loadingItem = item;
        selectedItem = loadingItem;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }
}
