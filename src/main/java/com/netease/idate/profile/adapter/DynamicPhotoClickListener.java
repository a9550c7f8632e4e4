/*
 * Handles taps on a user's public photo slots. It first pauses shared media playback, then opens
 * the gallery at the tapped picture index, passing the slot view's on-screen rect and the
 * adapter's photo size. When more public photos exist, the third slot instead pushes a photo-list
 * fragment onto the back stack. The slot views come from the adapter through addPhotoView and
 * clearPhotoViews. A BackStackListener ties the fragment's removal back to an adapter refresh.
 */
package com.netease.idate.profile.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.netease.date.R;
import com.netease.engagement.util.TouchUtil;
import com.netease.idate.image.GalleryActivity;
import com.netease.idate.image.provider.PictureListProvider;
import com.netease.idate.meida.PlayerCenter;
import com.netease.idate.profile.view.ProfilePhotoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Click handler for the first three public photo slots of UserDynamicAdapter. Views must be added
 * in slot order, because onClick reads photoSlotViews by index 0 to 2.
 */
class DynamicPhotoClickListener implements View.OnClickListener {
    final UserDynamicAdapter adapter;
    /**
     * Holds views in the order they were added, and index i supplies the rect for slot i+1. A tap
     * on a slot whose view was never added makes get throw IndexOutOfBoundsException.
     */
    private List<View> photoSlotViews;

    DynamicPhotoClickListener(UserDynamicAdapter adapter) {
        this.adapter = adapter;
        this.photoSlotViews = new ArrayList<>();
    }

    public void addPhotoView(View view) {
        photoSlotViews.add(view);
    }

    public void clearPhotoViews() {
        photoSlotViews.clear();
    }

    @Override
    public void onClick(View view) {
        // Pausing before navigating means audio does not keep playing behind the gallery or the
        // pushed fragment.
        PlayerCenter.getInstance().pause();
        switch (view.getId()) {
            case R.id.dynamic_public_photo_1:
                // Index 0 selects the first public picture. The provider gets the whole list, the
                // start index, the slot's rect and photoSize for both dimensions.
                GalleryActivity.start(adapter.host.getContext(), new PictureListProvider(adapter.userDetail.getPublicPicList(), 0, TouchUtil.getViewRect(photoSlotViews.get(0)), adapter.photoSize,
                        adapter.photoSize));
                break;
            case R.id.dynamic_public_photo_2:
                GalleryActivity.start(adapter.host.getContext(),
                        new PictureListProvider(adapter.userDetail.getPublicPicList(), 1, TouchUtil.getViewRect(photoSlotViews.get(1)), adapter.photoSize, adapter.photoSize));
                break;
            case R.id.dynamic_public_photo_3:
                // When hasMorePublic is set, the third slot opens ProfilePhotoFragment for the
                // user instead of showing picture index 2.
                if (adapter.hasMorePublic) {
                    FragmentManager fm = adapter.host.getFragmentManager();
                    // The listener is registered before the transaction is committed, so the later
                    // pop back to zero entries reaches the adapter.
                    fm.addOnBackStackChangedListener(new BackStackListener(this, fm));
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(R.id.activity_user_page_container_id,
                            ProfilePhotoFragment.newInstance(adapter.userUid, adapter.userDetail));
                    // Adding to the back stack lets Back remove the fragment, and that removal is
                    // what BackStackListener observes.
                    ft.addToBackStack((String) null).commit();
                } else {
                    GalleryActivity.start(adapter.host.getContext(),
                            new PictureListProvider(adapter.userDetail.getPublicPicList(), 2, TouchUtil.getViewRect(photoSlotViews.get(2)), adapter.photoSize, adapter.photoSize));
                }
                break;
            // Taps on any other view id do nothing after the pause.
            default:
                break;
        }
    }
}
