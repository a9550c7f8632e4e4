/*
 * Grid adapter over the custom faces held by the CustomFaceManager singleton, with two modes. In
 * normal mode position 0 is a plus cell and the faces start at position 1. In select mode every
 * position is a face and each cell shows a check mark. Selection state and last-selected time live
 * on the shared FaceInfo objects, so toggleSelected, the selected-id queries and getView all read
 * the same list.
 */
package com.netease.idate.sticker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.common.ui.util.ViewFinder;
import com.netease.date.R;
import com.netease.engagement.manager.CustomFaceManager;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.service.protocol.meta.FaceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomStickerAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Switching mode changes the count and the offset between positions and face indexes, which is
     * why setSelectMode notifies a data change.
     */
    private boolean selectMode = false;

    public CustomStickerAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
		notifyDataSetChanged();
	}
	
	public boolean isSelectMode() {
		return selectMode;
	}
	
	public boolean hasSelected() {
		return CustomFaceManager.getInstance().hasSelectedFace();
	}
	
	public List<String> getSelectedIds() {
		List<String> selectedIds = new ArrayList<String>();
		for (FaceInfo face : CustomFaceManager.getInstance().getFaces()) {
			if (face.isSelected()) {
				selectedIds.add(face.getId());
			}
		}
		
		return selectedIds;
	}
	
	/**
	 * Returns ids in ascending order of last-selected time, so the earliest-selected face comes
	 * first. Ties keep list order because Collections.sort is stable.
	 */
	public List<String> getSortedSelectedIds() {
		List<FaceInfo> selectedFaces = new ArrayList<FaceInfo>();
		for (FaceInfo face : CustomFaceManager.getInstance().getFaces()) {
			if (face.isSelected()) {
				selectedFaces.add(face);
			}
		}
		StickerSelectedTimeComparator comparator = new StickerSelectedTimeComparator(this);
		Collections.sort(selectedFaces, comparator);
		
		List<String> selectedIds = new ArrayList<String>();
		for (int i = 0; i < selectedFaces.size(); i++) {
			selectedIds.add(selectedFaces.get(i).getId());
		}
		
		return selectedIds;
	}
	
	public boolean anySelected() {
		for (FaceInfo face : CustomFaceManager.getInstance().getFaces()) {
			if (face.isSelected()) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Takes an index into the face list, not an adapter position; in normal mode adapter position
	 * 3 maps to face index 2. Out-of-range indexes are ignored.
	 */
	public void toggleSelected(int position) {
		if (position < 0 || position >= CustomFaceManager.getInstance().getFaces().size()) return;
		FaceInfo face = CustomFaceManager.getInstance().getFaces().get(position);
		face.setSelected(!face.isSelected());
		// The time is stamped on every toggle, whether selecting or clearing; getSortedSelectedIds
		// orders by it.
		face.setLastSelectedTime(System.currentTimeMillis());
		notifyDataSetChanged();
	}

    @Override
    public int getCount() {
        // Example: with 5 faces there are 6 cells in normal mode (plus cell first) and 5 in select
        // mode.
        return selectMode ? CustomFaceManager.getInstance().getFaceCount()	: CustomFaceManager.getInstance().getFaceCount() + 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return !selectMode && position == 0 ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        // Maps an adapter position to a face index. The plus cell (normal mode, position 0) gives
        // -1 and so returns null.
        int index = selectMode ? position : position - 1;
        return index < 0 || index >= CustomFaceManager.getInstance().getFaceCount()
                ? null : CustomFaceManager.getInstance().getFace(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);

        View view = convertView;

        switch (type) {
            case 0:
                // Recycled views carry their type in a tag; a view of the other type is inflated
                // afresh instead of reused.
                if (view == null || (int) view.getTag(R.id.item_custom_sticker_view_type_key) != type) {
                    view = inflater.inflate(R.layout.view_item_common_plus, parent, false);
                }
                break;
            case 1:
                if (view == null || (int) view.getTag(R.id.item_custom_sticker_view_type_key) != type) {
                    view = inflater.inflate(R.layout.view_item_custom_sticker, parent, false);
                }
                
                // Uses the same position-to-index offset as getItem, without its bounds check.
                FaceInfo face = selectMode
                        ? CustomFaceManager.getInstance().getFace(position)
                        : CustomFaceManager.getInstance().getFace(position - 1);
                
                TextView checkTextView = (TextView) ViewFinder.findView(view, R.id.custom_sticker_checked_tv);
                checkTextView.setVisibility(selectMode ? View.VISIBLE : View.INVISIBLE);
                checkTextView.setSelected(face.isSelected());

                ImageView faceImageView = (ImageView) ViewFinder.findView(view, R.id.custom_sticker_imageview);
                // Each bind gets a new callback bound to this image view; on a load error it shows
                // a fallback icon.
                ImageLoader.loadWithListener(faceImageView, face.getThumb(),
                        new StickerThumbCallback(this, faceImageView));	
                faceImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
        }
        
        // The tag is written on both branches so the reuse checks above can read it on the next
        // call.
        view.setTag(R.id.item_custom_sticker_view_type_key, type);
        
        return view;
    }

}
