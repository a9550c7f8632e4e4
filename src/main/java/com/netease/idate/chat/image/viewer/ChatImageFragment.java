/*
 * Shows one chat image in a pager page and, for another user's private image, the unlock, praise
 * and unlike controls around it. newInstance packs the arguments, onCreate reads them back, and
 * onCreateView builds the views and starts loading. Public images go straight to showPhoto;
 * private ones first fetch picture info through PrivacyInfoCallback, which calls showPhoto and
 * sets up the overlays. Loading runs through a cached thumbnail if there is one, then the full
 * image, then a grow-to-fullscreen animation. The helper classes in this package read and write
 * the package-private fields directly, and the image callbacks check attached before touching
 * views.
 */
package com.netease.idate.chat.image.viewer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.common.storage.CacheStorage;
import com.netease.common.storage.file.CacheFile;
import com.netease.common.image.util.ImageUtil;
import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.engagement.widget.CircleProgress;
import com.netease.idate.album.viewer.browser.SaveImageListener;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.util.PhoneUtils;
import com.netease.idate.common.widget.UnLockView;
import com.netease.idate.common.widget.ViewWrapper;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.PictureInfo;

import uk.co.senab.photoview.PhotoView;

public class ChatImageFragment extends BaseFragment {

    private TextView tipsView;
    private String imageUrl;
    private boolean isPrivate;
    /**
     * Sender of the image: compared with the signed-in user to decide whether praise and unlike
     * appear, and passed to each server call made here and in the helpers.
     */
    long userId;
    long privateImageId;
    private int thumbnailWidth;
    /**
     * Holds -1 only until onCreate overwrites it from the arguments; a value of 1 makes the tips
     * view visible.
     */
    private int cameraType = -1;

    private RelativeLayout container;
    private int screenWidth;
    private int screenHeight;

    CircleProgress progressBar;
    UnLockView unlockView;
    UnLockView vipUnlockView;
    /**
     * The overlay whose control was tapped, held while an unlock request and its animation run; it
     * is reset to null on failure or when the unlock sequence ends.
     */
    UnLockView pendingUnlockView;

    View.OnClickListener unlockClickListener = new UnlockClickListener(this);


    LinearLayout praiseLayout;
    TextView praiseIcon;
    TextView praiseNum;
    ImageView praiseAnim;
    LinearLayout unlikeLayout;
    TextView unlikeIcon;
    TextView unlikeNum;

    /**
     * Null until PrivacyInfoCallback stores the server's answer, so it is only ever set for
     * private images; the praise, unlike and unlock-finish code all read it.
     */
    PictureInfo pictureInfo;

    /**
     * These flags guard the listeners: unlocked blocks another unlock request and goes back to
     * false when an unlock fails, while praised and unliked, once set, are never cleared and turn
     * later taps into a toast.
     */
    boolean unlocked = false;
    boolean praised = false;
    boolean unliked = false;

    /**
     * Built the first time showCoinsDialog needs it and reused after that;
     * CoinsDialogClickListener dismisses it.
     */
    AlertDialog coinsDialog;

    private ChatImageHost host;
    /**
     * True between onAttach and onDetach; the image load callbacks test it so that a load
     * finishing after detach does not touch views.
     */
    boolean attached = false;

    /**
     * These argument keys must stay in step with onCreate, which reads them back by the same
     * strings.
     */
    public static ChatImageFragment newInstance(String imageUrl, boolean isPrivate, long userId, long privateImageId, int isCameraPhoto, int thumbnailWidth) {
        final ChatImageFragment f = new ChatImageFragment();
        final Bundle args = new Bundle();
        args.putString("chat_image_url", imageUrl);
        args.putBoolean("chat_image_is_private", isPrivate);
        args.putLong("user_id", userId);
        args.putLong("chat_private_image_id", privateImageId);
        args.putInt("chat_image_is_camera", isCameraPhoto);
        args.putInt("chat_image_thumbnail_width_px", thumbnailWidth);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        imageUrl = args.getString("chat_image_url");
        isPrivate = args.getBoolean("chat_image_is_private", false);
        userId = args.getLong("user_id", 0);
        privateImageId = args.getLong("chat_private_image_id", 0);

        cameraType = args.getInt("chat_image_is_camera");
        thumbnailWidth = args.getInt("chat_image_thumbnail_width_px");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the root of this layout to be a RelativeLayout.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.fragment_chat_image, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        // Screen size is captured before loadContent because loadFullImage sizes the full-image
        // URL from screenWidth and animateToFullscreen grows the view to it.
        screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getActivity().getResources().getDisplayMetrics().heightPixels;

        // UnlockClickListener finds the overlay by going three parents up from the tapped view, so
        // these clickable children must stay exactly three levels below their UnLockView.
        unlockView = (UnLockView) view.findViewById(R.id.unlock_view);
        ((LinearLayout) unlockView.findViewById(R.id.txt_send_gift_layout)).setOnClickListener(unlockClickListener);
        ((LinearLayout) unlockView.findViewById(R.id.txt_coin_layout)).setOnClickListener(unlockClickListener);
        ((ImageView) unlockView.findViewById(R.id.gift_icon)).setOnClickListener(unlockClickListener);

        vipUnlockView = (UnLockView) view.findViewById(R.id.vip_view);
        ((LinearLayout) vipUnlockView.findViewById(R.id.txt_send_gift_layout)).setOnClickListener(unlockClickListener);
        ((LinearLayout) vipUnlockView.findViewById(R.id.txt_coin_layout)).setOnClickListener(unlockClickListener);
        ((ImageView) vipUnlockView.findViewById(R.id.gift_icon)).setOnClickListener(unlockClickListener);

        praiseAnim = (ImageView) view.findViewById(R.id.praise_anim);

        container = (RelativeLayout) view.findViewById(R.id.container);
        progressBar = (CircleProgress) view.findViewById(R.id.progressbar);

        praiseLayout = (LinearLayout) view.findViewById(R.id.praise_layout);
        praiseLayout.setOnClickListener(new PraiseClickListener(this));
        // Praise and unlike start disabled; they are enabled only when PrivacyInfoCallback finds
        // the picture already viewed or when UnlockGiftCallback reports a successful unlock.
        praiseLayout.setEnabled(false);
        praiseIcon = (TextView) view.findViewById(R.id.praise_icon);
        praiseNum = (TextView) view.findViewById(R.id.praise_num);

        unlikeLayout = (LinearLayout) view.findViewById(R.id.unlike_layout);
        unlikeLayout.setOnClickListener(new UnlikeClickListener(this));
        unlikeLayout.setEnabled(false);
        unlikeIcon = (TextView) view.findViewById(R.id.unlike_icon);
        unlikeNum = (TextView) view.findViewById(R.id.unlike_num);

        // The buttons appear only for another user's private image, the same rule the adapter uses
        // to set isPrivate.
        if((userId != AccountManager.getInstance().getUserIdLong()) && isPrivate) {
            praiseLayout.setVisibility(View.VISIBLE);
            unlikeLayout.setVisibility(View.VISIBLE);
        }

        if(cameraType == 1) {
            tipsView = (TextView) view.findViewById(R.id.xian_pai_photo_tips);
            tipsView.setVisibility(View.VISIBLE);
        }

        loadContent();

    }

    private void loadContent() {
        // PrivacyInfoCallback receives this fragment both as its target and as the lifecycle owner
        // of the request.
        if(isPrivate) {
            IdateApi.getInstance().getPhotoInfo(userId, privateImageId, new PrivacyInfoCallback(this, this));
        } else {
            showPhoto(imageUrl);
        }
    }

    /**
     * Each call adds a fresh centred PhotoView to the container; it runs for the first display and
     * again from UnlockDelayRunnable with the unlocked URL.
     */
    void showPhoto(final String photoUrl) {
        // add photo view
        PhotoView photoView = new PhotoView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        container.addView(photoView, lp);
        photoView.setOnLongClickListener(new SaveImageListener(photoUrl));

        // add listener
        photoView.setOnViewTapListener(new PhotoTapListener(this));

        // checking cache
        if(isCached(photoUrl)) {
            loadFullImage(photoView, photoUrl);
        } else {
            // When the URL itself has no cache entry, loadPhoto tries a cached thumbnail before
            // the full download.
            loadPhoto(photoView, photoUrl);
        }
    }

    private boolean isCached(String uri) {
        CacheFile file = CacheStorage.getCacheFile(uri);
        if(file != null && file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    private void loadPhoto(final PhotoView photoView, final String photoUrl) {

        // The thumbnail is square with thumbnailWidth on each side; for example, a width of 200
        // asks for 200 by 200.
        final String thumbnailUrl = ImageUtil.buildThumbnailUrl(null, photoUrl, thumbnailWidth, thumbnailWidth);

        if(isCached(thumbnailUrl)) {
            // show the cached thumbnail first, then the full photo
            ImageLoader.loadWithListener(photoView, thumbnailUrl, new PrivateImageLoadCallback(this, progressBar, photoView, photoUrl));
        } else {
            // A thumbnail that is not already cached is never downloaded; the full image is
            // fetched directly instead.
            loadFullImage(photoView, photoUrl);
        }
    }

    void loadFullImage(final PhotoView photoView, final String photoUrl) {
        // Requests the photo sized by screenWidth with 0 passed as the height; ImageLoadCallback
        // then hides the progress ring and either animates the view or shows the failure image.
        final String fullUrl = ImageUtil.buildThumbnailUrl(photoUrl, photoUrl, screenWidth, 0);
        ImageLoader.loadWithListener(photoView, fullUrl, new ImageLoadCallback(this, progressBar, photoView));
    }

    /**
     * Animate to fullscreen
     */
    void animateToFullscreen(final PhotoView photoView) {
        // ObjectAnimator drives the "width" and "height" properties by name on the wrapper rather
        // than on the PhotoView itself.
        final ViewWrapper viewWrapper = new ViewWrapper(photoView);
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator sizeWidth = ObjectAnimator.ofInt(viewWrapper, "width",
                photoView.getMeasuredWidth(), screenWidth);
        // The target height is the display height minus the status bar; for example, 1920 - 72 =
        // 1848 px.
        ObjectAnimator sizeHeight = ObjectAnimator.ofInt(viewWrapper, "height",
                photoView.getMeasuredHeight(), getResources().getDisplayMetrics().heightPixels - PhoneUtils.getStatusBarHeight(getContext()));

        animatorSet.play(sizeWidth).with(sizeHeight);

        // With an active host the size jumps at once (duration 0); otherwise it grows over 500 ms.
        if (isHostReady()) {
            animatorSet.setDuration(0);
        } else {
            animatorSet.setDuration(500);
        }
        animatorSet.start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // host stays null when the context does not implement ChatImageHost, and isHostReady then
        // reports false.
        if(context instanceof ChatImageHost) {
            host = (ChatImageHost) context;
        }
        // Set whether or not a host was found.
        attached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that isHostReady returns false and late callbacks skip their view work after
        // detach.
        host = null;
        attached = false;
    }

    private boolean isHostReady() {
        return host != null && host.isHostActive();
    }

    final void showCoinsDialog() {
        // Created only once; later calls show the same dialog again.
        if(coinsDialog == null) {
            coinsDialog = DialogHelper.showListDialog(getActivity(), getActivity().getResources().getString(R.string.coins_not_enough_private_photo),
                    new CharSequence[]{getActivity().getResources().getString(R.string.go_to_charge)},
                    new CoinsDialogClickListener(this)
            );
        }
        coinsDialog.show();
    }
}
