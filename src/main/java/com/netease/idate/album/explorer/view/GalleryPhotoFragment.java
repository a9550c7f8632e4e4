/*
 * Shows the album's photos one per page in a ViewPager, with an action bar and a bottom bar
 * holding the selection badge, send text and crop text. The model is the host activity's lifecycle
 * callback, picked up in onAttach. It feeds the adapter, the title and the selection state. Page
 * changes, the resume sync and DelayedShowRunnable all go through updatePageState, which redraws
 * one position. The fragment registers with EventBus in onCreateView and unregisters in
 * onDestroyView, and in between it hides or restores controls while the current photo loads.
 */
package com.netease.idate.album.explorer.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.album.explorer.adapter.GalleryPhotoAdapter;
import com.netease.idate.album.explorer.callback.ExplorerView;
import com.netease.idate.album.explorer.model.item.SelectedItem;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.lifecycle.LifecycleProvider;
import com.netease.idate.model.DualFlagText;
import org.greenrobot.eventbus.EventBus;
import com.netease.util.GifUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GalleryPhotoFragment extends BaseFragment {

    /**
     * These fields are package-visible because the listener classes and DelayedShowRunnable read
     * and write them directly.
     */
    CustomActionBarView actionBar;
    TextView selectCountText;
    TextView sendText;
    ViewPager photoPager;
    ExplorerView model;
    /**
     * Mirrors the pager position, and onEvent matches incoming paths against the item at this
     * index.
     */
    int currentIndex;
    /**
     * Written only by setSelectedCount, and read by DelayedShowRunnable to decide whether the
     * badge comes back.
     */
    int selectedCount;
    // [start] 裁剪
    private RelativeLayout bottomLayout;
    private TextView cropText;
    // [end]
    private GalleryPhotoAdapter adapter;

    // Lets the page listener and the delayed runnable refresh the private page state
    static void refreshPageState(GalleryPhotoFragment fragment, int position) {
        fragment.updatePageState(position);
    }

    public static GalleryPhotoFragment newInstance() {
        GalleryPhotoFragment fragment = new GalleryPhotoFragment();
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DualFlagText event) {
        // Only events whose path equals the path of the item at currentIndex are handled. They
        // are delivered on the main thread.
        if (model != null && event.getPath()
                .equals(model.getItem(currentIndex).getPath())) {
            // A loading event hides the bottom controls and the right button. A loaded event
            // brings them back 200 ms later through DelayedShowRunnable.
            if (event.isLoading()) {
                selectCountText.setVisibility(View.INVISIBLE);
                sendText.setVisibility(View.INVISIBLE);
                // [start] 裁剪
                cropText.setVisibility(View.INVISIBLE);
                // [end]
                if (actionBar != null) {
                    actionBar.getRightButton()
                            .setVisibility(View.INVISIBLE);
                }
            } else if (event.isLoaded()) {
                // A Handler built with no arguments uses the calling thread's looper. The MAIN
                // thread mode makes that the UI thread.
                new Handler().postDelayed(new DelayedShowRunnable(this), 200l);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so events arrive only while this view
        // exists.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.gallery_photo_upload, container, false);
        // A clickable root consumes taps, so they do not fall through to views underneath the
        // fragment.
        view.setClickable(true);
        // initActionBar calls model.getMaxCount() without a null check, so onAttach must have set
        // model first.
        initActionBar(view);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.bottomLayoutPic);
        selectCountText = (TextView) bottomLayout.findViewById(R.id.pic_select_count);
        sendText = (TextView) bottomLayout.findViewById(R.id.pic_send_tv);
        // [start] 裁剪
        cropText = (TextView) view.findViewById(R.id.mPicCorp);
        // [end]
        if (model != null) {
            String name = model.getButtonText();

            // When the button text is null or empty, the text falls back to upload while
            // previewing and to picked otherwise.
            name = TextUtils.isEmpty(name) ? getString(model.isUploadOnFinish() ? R.string.upload : R.string.picked) : name;
            sendText.setText(name);

        }
        // The gallery's send text is always shown as selected, whatever the count. The grid
        // instead toggles this with the count.
        sendText.setSelected(true);
        sendText.setOnClickListener(new GallerySourceListener(this));
        // [start] 裁剪
        cropText.setOnClickListener(new CropClickListener(this));
        // [end]
        bottomLayout.setVisibility(View.VISIBLE);

        photoPager = (ViewPager) view.findViewById(R.id.uploadPhotoGallery);
        adapter = new GalleryPhotoAdapter(getContext());
        adapter.setModel(model);
        photoPager.setAdapter(adapter);
        // The page listener also writes each swiped position back into the model.
        photoPager.setOnPageChangeListener(new GalleryPageListener(this));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reads the model's current index again and moves the pager to it, so the page
        // matches the model.
        syncCurrentPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a LifecycleProvider host supplies a model. Otherwise model keeps its previous
        // value, which is null on a fresh fragment.
        if (context instanceof LifecycleProvider) {
            model = (ExplorerView) ((LifecycleProvider) context).getLifecycleCallback();
        }
    }

    private void syncCurrentPage() {
        // Before onCreateView there is no pager to move.
        if (photoPager == null || model == null) {
            return;
        }
        // The page index comes from model.getCurrentIndex(). DelayedShowRunnable and
        // SelectToggleListener use the same value as the current position.
        photoPager.setCurrentItem(model.getCurrentIndex());

        // The page state is redrawn before currentIndex is updated. Both use the same model index.
        updatePageState(model.getCurrentIndex());
        currentIndex = model.getCurrentIndex();
    }

    private void initActionBar(View view) {
        actionBar = (CustomActionBarView) view.findViewById(R.id.custom_actionbar);
        actionBar.setTheme(2);
        actionBar.setLeftButton(new GalleryBackListener(this));

        // A max count of 1 means single-photo preview, so no select toggle is put on the right
        // button.
        boolean previewing = model.getMaxCount() == 1;
        if (!previewing) {
            actionBar.setRightButtonIcon(R.drawable.icon_photo_checkbox48_selector, new SelectToggleListener(this));
            actionBar.getRightButton().setBackgroundResource(R.color.trans);
        }
    }

    /**
     * The count is stored even before the view exists, so DelayedShowRunnable can use it later.
     * Example: 3 shows "3"; 0 hides the badge but keeps its space, because it is set INVISIBLE.
     */
    public void setSelectedCount(int count) {
        this.selectedCount = count;
        if (selectCountText == null) {
            return;
        }
        if (count > 0) {
            selectCountText.setText(String.valueOf(count));
            selectCountText.setVisibility(View.VISIBLE);
        } else {
            selectCountText.setVisibility(View.INVISIBLE);
        }
    }

    private void updatePageState(int position) {

        // A null item leaves the checkbox and crop text untouched, but the title and badge are
        // still refreshed.
        SelectedItem selectedItem = model.getItem(position);
        if (selectedItem != null) {
            actionBar.getRightButton()
                    .setSelected(selectedItem.isChecked());
            // [start] 裁剪
            if (GifUtil.isGif(selectedItem.getPath())) {
                cropText.setVisibility(View.GONE);
            } else {
                cropText.setVisibility(View.VISIBLE);
            }
            // [end]
        }
        // The title is 1-based: position 0 of 12 images formats album_title with 1 and 12.
        actionBar.setTitle(getString(R.string.album_title, position + 1, model.getImageCount()));
        // The badge reads the model's count directly, not the selectedCount field. After that, the
        // crop text is marked selected when there is room left or the current item is already
        // checked. With a max of 9 and 9 selected, it is selected only on a checked photo.
        if (model.getSelectedCount() == 0) {
            selectCountText.setVisibility(View.INVISIBLE);
        } else {
            selectCountText.setVisibility(View.VISIBLE);
            selectCountText.setText(String.valueOf(model.getSelectedCount()));
        }
        // [start] 裁剪
        cropText.setSelected(model.getSelectedCount() < model.getMaxCount() ||
                (selectedItem != null && selectedItem.isChecked()));
        // [end]
    }

    public void toggleActionBar() {
        // Both bars follow the bottom bar's isShown state, so they hide and show together. isShown
        // also needs every ancestor to be visible.
        if (bottomLayout.isShown()) {
            actionBar.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            actionBar.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

}
