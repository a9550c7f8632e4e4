/*
 * Shows a list of image strings in a ViewPager, one per page, with an "n of total" tip and, in
 * mode 4, a delete button. The package-private fields (imageList, adapter, tipView, currentIndex)
 * are shared with the listener classes it creates. ImageBrowserPageListener updates the tip and
 * the zoom, and the tap and back listeners call interceptBackPress. Delete runs through a lazily
 * built dialog, and deleteCurrentImage rebuilds the adapter after each removal. On exit in mode 4,
 * the changed list is handed back as the activity result.
 */
package com.netease.idate.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.album.viewer.browser.PhotoPagerAdapter;
import com.netease.idate.common.actionbar.CustomActionBarView;

import java.util.ArrayList;

public class ImageBrowserFragment extends BaseFragment {

    private ViewPager pager;
    private ImageView deleteButton;

    TextView tipView;
    PhotoPagerAdapter adapter;
    ArrayList<String> imageList;
    AlertDialog deleteDialog;

    private int startIndex = 0;
    /**
     * 浏览模式
     */
    private int mode = 4;
    private boolean showDelete;
    /**
     * The list size when the view is built. interceptBackPress compares it with the current size
     * to detect deletions.
     */
    private int originalSize;

    /**
     * The page last reported by ImageBrowserPageListener, used to reset the zoom only when the
     * page really changes.
     */
    int currentIndex = -1;

    public static ImageBrowserFragment newInstance(ArrayList<String> stringarraylist, int mode, int startIndex) {
        ImageBrowserFragment imageBrowserPager = new ImageBrowserFragment();
        // A null list is replaced with an empty one so that size calls work. Otherwise the
        // caller's own list object is kept, so deletions change it as well.
        imageBrowserPager.imageList = stringarraylist == null ? new ArrayList<String>() : stringarraylist;
        imageBrowserPager.mode = mode;
        imageBrowserPager.startIndex = startIndex;
        return imageBrowserPager;
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        RelativeLayout layout = (RelativeLayout) layoutinflater.inflate(R.layout.fragment_image_browser, viewgroup,
                false);

        CustomActionBarView actionBarView = (CustomActionBarView) layout.findViewById(R.id.custom_actionbar);
        actionBarView.setLeftButton(new ImageBrowserBackListener(this));
        initViews(layout);
        return layout;
    }

    private void initViews(View view) {
        showDelete = mode == 4;
        originalSize = imageList == null ? 0 : imageList.size();

        tipView = (TextView) view.findViewById(R.id.tip);
        deleteButton = (ImageView) view.findViewById(R.id.delete_image);
        if (showDelete) {
            // The delete button appears only in mode 4.
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new ImageBrowserDeleteListener(this));
        }

        pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setOnPageChangeListener(new ImageBrowserPageListener(this));
        adapter = new PhotoPagerAdapter(getActivity(), imageList);
        adapter.setPhotoTapListener(tapListener);
        pager.setAdapter(adapter);
        pager.setCurrentItem(startIndex);


        // Example: with startIndex 2 and five images, the tip is built from 3 and 5.
        tipView.setText(getString(R.string.progress_number, startIndex + 1, (imageList == null ? 0 : imageList.size())));

        currentIndex = 0;

        view.findViewById(R.id.bottomLayoutPic).setVisibility(View.GONE);
    }

    final void showDeleteDialog() {
        // The dialog is built on the first request and reused for every later one.
        if (deleteDialog == null) {
            LinearLayout layout = (LinearLayout) getActivity().getLayoutInflater().inflate(
                    R.layout.view_delete_pics_dialog_layout, null);
            TextView cancel = (TextView) layout.findViewById(R.id.cancel);
            cancel.setOnClickListener(new DismissClickListener(this));

            TextView ok = (TextView) layout.findViewById(R.id.ok);
            ok.setOnClickListener(new DismissAndRefreshClickListener(this));

            deleteDialog = new AlertDialog.Builder(getActivity()).setView(layout).create();
        }
        deleteDialog.show();
    }

    final void deleteCurrentImage() {
        int index = pager.getCurrentItem();
        // The adapter is detached and later rebuilt because it was made over the list before the
        // removal.
        pager.removeAllViews();
        pager.setAdapter(null);

        imageList.remove(index);

        // Deleting the last image leaves at once. The size is now 0, which differs from
        // originalSize, so mode 4 returns the empty list as RESULT_OK.
        if (imageList.size() == 0) {
            interceptBackPress();
        } else {
            adapter = new PhotoPagerAdapter(getActivity(), imageList);
            adapter.setPhotoTapListener(tapListener);
            pager.setAdapter(adapter);
            int count = adapter.getRealCount();
            // Example: with three images, deleting index 2 leaves two. If getRealCount reports 2,
            // index equals count, so the pager moves to item 1 and the tip is built from 2 and 2.
            if (index < count) {
                pager.setCurrentItem(index);
                tipView.setText(getString(R.string.progress_number, index + 1, imageList.size()));
            } else if (index == count) {
                pager.setCurrentItem(index - 1);
                tipView.setText(getString(R.string.progress_number, index, imageList.size()));
            }
        }
    }

    /**
     * The same tap listener is given to every adapter that is built, so a tap on any photo closes
     * the browser.
     */
    uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener tapListener = new ImageBrowserTapListener(this);

    @Override
    public boolean interceptBackPress() {
        // Only the size is compared. Example: opened with 5 images and 2 deleted gives 3, which is
        // not 5, so RESULT_OK carries the list under "publish_image_list". The activity finishes
        // in every mode.
        if (mode == 4) {
            if (imageList != null && imageList.size() != originalSize) {
                Intent retIntent = new Intent();
                retIntent.putStringArrayListExtra("publish_image_list", imageList);
                getActivity().setResult(Activity.RESULT_OK, retIntent);
            } else {
                getActivity().setResult(Activity.RESULT_CANCELED);
            }
        }
        getActivity().finish();
        return true;
    }

}
