/*
 * Full-screen pager over album pictures where the user checks pictures to send. newInstance stores
 * the pictures, start page, selected indexes and picked pictures as arguments, and onCreate reads
 * them back. toggleCurrentSelection keeps the indexes and picked pictures in step, and the picked
 * list also serves as the base class's selection, so the send button submits it. Page changes go
 * through PicPageChangeListener and adapter events through PicSelectListener.
 */
package com.netease.idate.chat.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.album.viewer.browser.PhotoPagerAdapter;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.service.protocol.meta.PictureInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class PrivatePicPagerFragment extends PicSelectBaseFragment {
    CustomActionBarView actionBar;
    /**
     * Index of the page on screen; read from the arguments and updated on each page selection.
     */
    int currentIndex = 0;
    ArrayList<PictureInfo> pictures;
    /**
     * Positions of checked pictures; handed to the adapter in initViews.
     */
    ArrayList<Integer> selectedIndexes;
    PhotoPagerAdapter adapter;
    private TextView cropText;
    ViewPager pager;
    RelativeLayout bottomLayout;
    /**
     * Told of the selection when the user leaves the pager.
     */
    SelectionCallback callback;
    /**
     * Starts empty and is replaced in onCreate when arguments carry a picture list.
     */
    ArrayList<PictureInfo> pickedPictures = new ArrayList();

    /**
     * The index list is stored as Serializable and the picture lists as Parcelable lists; the keys
     * must match those onCreate reads.
     */
    public static PrivatePicPagerFragment newInstance(ArrayList<PictureInfo> fromAlbum, int currentPageIndex, ArrayList<Integer> selectedIndex, ArrayList<PictureInfo> pickedPictures) {
        PrivatePicPagerFragment ret = new PrivatePicPagerFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("picture_info_list", fromAlbum);
        args.putInt("self_page_selectindex", currentPageIndex);
        args.putSerializable("selected_picture_index_list", selectedIndex);
        args.putParcelableArrayList("private_image_selected_list", pickedPictures);
        ret.setArguments(args);
        return ret;
    }

    public void setCallback(SelectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without a picture list in the arguments, every field keeps its default.
        if (args != null && args.getParcelableArrayList("picture_info_list") != null) {
            this.pictures = args.getParcelableArrayList("picture_info_list");
            this.currentIndex = args.getInt("self_page_selectindex", 0);
            this.selectedIndexes = (ArrayList) args.getSerializable("selected_picture_index_list");
            this.pickedPictures = args.getParcelableArrayList("private_image_selected_list");
            // Makes the base class's selection the same list object, so toggles here change what
            // submitSelection sends.
            this.selectedPictures = pickedPictures;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.fragment_pri_pic_pager_layout, container, false);
        view.setClickable(true);
        initViews(view);
        // The initial count comes from the selected indexes passed in.
        showSelectCount(this.selectedIndexes.size());
        return view;
    }

    /**
     * Reports the adapter's selectedPositions rather than selectedIndexes, and always returns
     * true.
     */
    @Override
    public boolean interceptBackPress() {
        if (this.selectedIndexes != null && this.callback != null) {
            this.callback.onSelectionChanged(this.adapter.selectedPositions);
        }
        return true;
    }

    private void initViews(View view) {
        initActionBar(view);
        bindViews(view);
        this.cropText = (TextView) view.findViewById(R.id.mPicCorp);
        this.cropText.setVisibility(View.INVISIBLE);
        this.bottomLayout = (RelativeLayout) view.findViewById(R.id.bottomLayoutPic);
        // Only the URLs go to the adapter; the PictureInfo objects stay here for lookup by index.
        ArrayList<String> pcList = new ArrayList();
        Iterator<PictureInfo> it = this.pictures.iterator();
        while (it.hasNext()) {
            pcList.add(it.next().picUrl);
        }
        // Setting the start picture gives submitSelection a fallback before any page change.
        this.currentPicture = this.pictures.get(this.currentIndex);
        this.pager = (ViewPager) view.findViewById(R.id.pager);
        this.pager.addOnPageChangeListener(new PicPageChangeListener(this));
        this.adapter = new PhotoPagerAdapter(getActivity(), pcList, this.selectedIndexes, new PicSelectListener(this));
        this.pager.setAdapter(this.adapter);
        this.pager.setCurrentItem(this.currentIndex);
    }

    /**
     * The checkbox shows whether this page is checked; the title uses the currentIndex field plus
     * one, so the third of ten pictures gives 3 and 10.
     */
    void refreshTitle(int currentIndex) {
        if (this.selectedIndexes.contains(Integer.valueOf(currentIndex))) {
            this.actionBar.getRightButton().setSelected(true);
        } else {
            this.actionBar.getRightButton().setSelected(false);
        }
        this.actionBar.setTitle(getString(R.string.album_title, new Object[]{Integer.valueOf(this.currentIndex + 1), Integer.valueOf(this.pictures.size())}));
    }

    private void initActionBar(View view) {
        this.actionBar = (CustomActionBarView) view.findViewById(R.id.custom_actionbar);
        this.actionBar.setTheme(2);
        this.actionBar.setLeftButton(new PrivatePicBackClickListener(this));
        // The right button acts as the checkbox for the picture on screen.
        this.actionBar.setRightButtonIcon(R.drawable.icon_photo_checkbox48_selector, new SelectToggleClickListener(this));
        this.actionBar.getRightButton().setBackgroundResource(R.color.trans);
    }

    /**
     * Flips the checkbox, then removes or adds both the index and the picture. Boxing with
     * Integer.valueOf makes remove drop that value, not the element at that position: removing 3
     * from [1, 3] leaves [1].
     */
    final void toggleCurrentSelection() {
        TextView checkBox = this.actionBar.getRightButton();
        checkBox.setSelected(!checkBox.isSelected());
        if (this.selectedIndexes.contains(Integer.valueOf(this.currentIndex))) {
            this.selectedIndexes.remove(Integer.valueOf(this.currentIndex));
            this.pickedPictures.remove(this.pictures.get(this.currentIndex));
            return;
        }
        this.selectedIndexes.add(Integer.valueOf(this.currentIndex));
        this.pickedPictures.add(this.pictures.get(this.currentIndex));
    }
}
