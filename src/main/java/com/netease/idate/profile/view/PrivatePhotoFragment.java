/*
 * Shows a user's private photos and videos in a full-screen pager, starting from the pictures and
 * position passed in. It keeps loading further pages through PictureListCallback and lets the
 * viewer praise, unlike or unlock each picture. Its package-private fields are the state shared
 * with its listeners and callbacks. position and currentPicture follow the selected page, while
 * loading, hasMore and pageIndex drive paging. unlockView and loadingBar hold the one unlock in
 * progress, which runs through UnlockClickListener, UnlockGiftCallback, UnlockRunnable and
 * UnlockCompleteRunnable. A share with result 1 unlocks through PictureDetailCallback instead.
 */
package com.netease.idate.profile.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.internal.ViewCompat;
import com.netease.common.log.FileLog;
import com.netease.common.share.WeiboShareHelper;
import com.netease.common.share.dialog.ShareDialog;
import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.common.widget.UnLockStateListener;
import com.netease.idate.common.widget.UnLockView;
import com.netease.idate.model.ShareResultEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.profile.adapter.MediaPagerAdapter;
import com.netease.service.protocol.meta.PictureInfo;
import com.netease.service.protocol.meta.SendGiftResult;
import com.netease.service.protocol.meta.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivatePhotoFragment extends BaseFragment implements
        UnLockStateListener {

    String userId;
    /**
     * Working list behind the pager. Callbacks index into it by position and by unlock-view tags,
     * and PictureListCallback replaces or extends it.
     */
    ArrayList<PictureInfo> pictureInfos;
    ProgressBar loadingBar;
    TextView pageNumText;
    MediaPagerAdapter adapter;
    ViewPager viewPager;
    /**
     * Index of the picture on screen, set by showPicture.
     */
    int position;
    AlertDialog coinsDialog;
    ImageView praiseAnim;

    private LinearLayout praiseLayout;
    private TextView praiseIcon;
    private TextView praiseNum;
    private LinearLayout unlikeLayout;
    private TextView unlikeIcon;
    private TextView unlikeNum;
    private TextView certPhotoTips;
    /**
     * Positions of praise requests, stored under praiseKey.
     */
    SparseIntArray positionMap = new SparseIntArray();
    int praiseKey;

    /**
     * loadMoreIfNeeded sets loading and both PictureListCallback outcomes clear it. hasMore is
     * cleared by a short page.
     */
    boolean loading = false;
    boolean hasMore = true;
    /**
     * Page number passed as start to the next list request.
     */
    int pageIndex;

    /**
     * Remaining free unlocks. It sets the adapter's display mode and tags unlock reports as
     * vip_free or pay.
     */
    int freeTimes;
    /**
     * View of the unlock in progress, or null. The unlock steps and onShareEvent read the picture
     * position from its tag.
     */
    UnLockView unlockView;
    private int certStatus;
    /**
     * Picture at position, kept for VideoProgressClickListener.
     */
    PictureInfo currentPicture;
    int totalCount;
    UserInfo userInfo;
    WeiboShareHelper shareHelper;

    private View.OnClickListener praiseClickListener = new ActionClickListener(this);

    private View.OnClickListener videoClickListener = new VideoProgressClickListener(this);

    private ViewPager.OnPageChangeListener pageChangeListener = new PagerChangeListener(this);

    private View.OnClickListener unlockClickListener = new UnlockClickListener(this);

    /**
     * Packs the arguments that onCreate reads back. privatePhotos becomes the fragment's working
     * list.
     */
    public static PrivatePhotoFragment newInstance(String uid, int authStatus, ArrayList<PictureInfo> privatePhotos, int freeTimes, int position, UserInfo userInfo) {
        PrivatePhotoFragment frag = new PrivatePhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", uid);
        bundle.putInt("user_cert_status", authStatus);
        bundle.putParcelableArrayList("picture_info_list", privatePhotos);
        bundle.putInt("position", position);
        bundle.putInt("vip_free_times", freeTimes);
        bundle.putParcelable("KEY_USER_INFO", userInfo);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getArguments().getString("user_id");
        certStatus = getArguments().getInt("user_cert_status");
        pictureInfos = getArguments().getParcelableArrayList("picture_info_list");
        userInfo = getArguments().getParcelable("KEY_USER_INFO");
        // continue paging after the pictures already handed in (15 per page)
        if (pictureInfos != null && pictureInfos.size() % 15 == 0) {
            // 30 handed-in pictures give pageIndex 3 and an empty list gives 1. A size such as 16,
            // or a null list, leaves it at 0.
            pageIndex = pictureInfos.size() / 15 + 1;
        }
        position = getArguments().getInt("position");
        freeTimes = getArguments().getInt("vip_free_times");

        // First list request, sent before any view exists.
        loadPictures(String.valueOf(userId), 1, pageIndex, 1, 0);
        // Pairs with the unregister in onDestroy. onShareEvent receives share results on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    final void loadPictures(String userId, int type, int start, int count, int gender) {
        IdateApi.getInstance().getPictureList(userId, type, start, count, gender, new PictureListCallback(this, this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        RelativeLayout view = (RelativeLayout) inflater.inflate(
                R.layout.fragment_private_image_layout, container, false);
        bindViews(view);
        // The root must take focus for KeyBackListener to receive the back key.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new KeyBackListener(this));
        // Requests the page at pageIndex again once viewPager and pageNumText are bound, since
        // PictureListCallback writes to both.
        loadPictures(String.valueOf(userId), 1,
                pageIndex, 1, 0);
        return view;
    }

    final void setPictureResult() {
        // Sets a result only when a list exists and its current entry is non-null.
        if (pictureInfos != null && pictureInfos.get(position) != null) {
            Intent intent = new Intent();
            intent.putExtra("picture_info", (Parcelable) pictureInfos.get(position));
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
    }

    private void bindViews(View view) {
        if (view == null)
            return;

        CustomActionBarView actionBar = (CustomActionBarView) view
                .findViewById(R.id.custom_actionbar);
        actionBar.setLeftButton(new CloseClickListener(this));
        praiseAnim = (ImageView) view.findViewById(R.id.praise_anim);
        praiseLayout = (LinearLayout) view.findViewById(R.id.praise_layout);
        // Both buttons start disabled. showPicture enables each one the picture has not yet been
        // praised or unliked for.
        praiseLayout.setEnabled(false);
        praiseLayout.setVisibility(View.VISIBLE);

        // Praise and unlike share one ActionClickListener, which tells them apart by view id.
        praiseLayout.setOnClickListener(praiseClickListener);
        praiseIcon = (TextView) view.findViewById(R.id.praise_icon);
        praiseNum = (TextView) view.findViewById(R.id.praise_num);

        unlikeLayout = (LinearLayout) view.findViewById(R.id.unlike_layout);
        unlikeLayout.setEnabled(false);
        unlikeLayout.setOnClickListener(praiseClickListener);
        unlikeIcon = (TextView) view.findViewById(R.id.unlike_icon);
        unlikeNum = (TextView) view.findViewById(R.id.unlike_num);

        certPhotoTips = (TextView) view.findViewById(R.id.cert_photo_tips);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        pageNumText = (TextView) view.findViewById(R.id.page_num);

        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    final void setupAdapter() {
        // Built only once. Later pages reach it through addUrls, and freeTimes at this moment sets
        // its initial display mode.
        if (adapter == null) {
            adapter = new MediaPagerAdapter(getActivity(),
                    collectPictureUrls(pictureInfos), pictureInfos);
            adapter.setItemClickListener(videoClickListener);
            adapter.setGiftClickListener(unlockClickListener);
            adapter.setCallback(this);
            adapter.setDisplayMode(freeTimes);
            viewPager.setAdapter(adapter);
            // Opens on the position passed to newInstance.
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Returns null when the fragment's own list is null, whatever list is passed. Otherwise it
     * returns each given picture's picUrl, in order.
     */
    ArrayList<String> collectPictureUrls(List<PictureInfo> pictureInfos) {
        if (this.pictureInfos == null) {
            return null;
        }
        ArrayList<String> pictureUrls = new ArrayList<String>();
        for (PictureInfo pictureInfo : pictureInfos) {
            pictureUrls.add(pictureInfo.picUrl);
        }
        return pictureUrls;
    }

    final void loadMoreIfNeeded() {
        // Runs only when no request is pending, more pages exist and the current picture is the
        // last loaded one, e.g. position 14 of 15.
        if (!loading && hasMore && position + 1 >= pictureInfos.size()) {
            loading = true;
            loadPictures(String.valueOf(userId), 1,
                    pageIndex, 1, 0);
        }
    }

    void showPicture(int position) {
        // Skipped while the fragment is not added, so late callbacks leave the views alone.
        if (isAdded()) {
            this.position = position;
            PictureInfo pic = pictureInfos.get(this.position);
            this.currentPicture = pic;
            // Buttons and tips stay hidden until the picture is viewed. UnlockCompleteRunnable
            // sets isViewed when an unlock completes.
            if (pic.isViewed) {
                praiseLayout.setVisibility(View.VISIBLE);
                unlikeLayout.setVisibility(View.VISIBLE);
                certPhotoTips.setVisibility(View.VISIBLE);
            } else {
                praiseLayout.setVisibility(View.INVISIBLE);
                unlikeLayout.setVisibility(View.INVISIBLE);
                certPhotoTips.setVisibility(View.INVISIBLE);
            }

            // A praised picture shows the pressed icon and disables the button, so it cannot be
            // praised twice. The unlike block below follows the same pattern.
            if (pic.praised) {
                praiseNum.setText(String.valueOf(pic.praiseCount));
                praiseNum.setTextColor(getResources().getColor(R.color.ct2));
                praiseIcon.setBackgroundResource(R.drawable.icon_photo_love_prs);
                praiseLayout.setEnabled(false);
            } else {
                praiseNum.setText(String.valueOf(pic.praiseCount));
                praiseNum.setTextColor(getResources().getColor(R.color.ct4));
                praiseIcon.setBackgroundResource(R.drawable.icon_photo_love);
                praiseLayout.setEnabled(true);
            }

            if (pic.unliked) {
                unlikeNum.setText(String.valueOf(pic.stepCount));
                unlikeNum.setTextColor(getResources().getColor(R.color.ct2));
                unlikeIcon.setBackgroundResource(R.drawable.icon_photo_unlike_prs);
                unlikeLayout.setEnabled(false);
            } else {
                unlikeNum.setText(String.valueOf(pic.stepCount));
                unlikeNum.setTextColor(getResources().getColor(R.color.ct4));
                unlikeIcon.setBackgroundResource(R.drawable.icon_photo_unlike);
                unlikeLayout.setEnabled(true);
            }

            // Type 2 gets the video variant of the tip background.
            if (pic.type == 2) {
                ViewCompat.setBackground(certPhotoTips, getActivity().getResources().getDrawable(R.drawable.tips_messagevideo_confirmed_now));
            } else {
                ViewCompat.setBackground(certPhotoTips, getActivity().getResources().getDrawable(R.drawable.tips_message_confirmed_now));
            }

            // Overrides the tip visibility set above. The tip shows only when certStatus is 2, the
            // picture's status is 1 and it has been viewed.
            if (certStatus == 2
                    && pic.status == 1
                    && pic.isViewed) {

                certPhotoTips.setVisibility(View.VISIBLE);
            } else {
                certPhotoTips.setVisibility(View.INVISIBLE);
            }
        }
    }

    void handleUnlockResult(SendGiftResult result) {
        // A null result, or one with neither URL, does nothing here.
        if (result != null) {
            if (!TextUtils.isEmpty(result.getPrivacyUrl())
                    || !TextUtils.isEmpty(result.getPrivateVedioUrl())) {
                playUnlockDelayed(result.getPrivacyUrl(), result.getPrivateVedioUrl(), result.getFreeTimes());
            }

        }
    }

    void playUnlockDelayed(String picUrl, String videoUrl, int freeTimes) {
        if (!TextUtils.isEmpty(picUrl) || !TextUtils.isEmpty(videoUrl)) {
            if (unlockView != null) {

                // Waits 400 ms before UnlockRunnable. Without an unlock view, nothing is
                // scheduled.
                unlockView.postDelayed(
                        new UnlockRunnable(this, picUrl, videoUrl, freeTimes), 400);
            }
        }
    }

    final void showCoinsDialog() {
        // Built once and reused for later shortfalls.
        if (coinsDialog == null) {
            CharSequence[] chargeType = { getActivity().getResources().getString(R.string.go_to_charge) };
            coinsDialog = DialogHelper.showListDialog(getActivity(),
                    getActivity().getResources().getString(
                            R.string.coins_not_enough_private_photo),
                    chargeType, new CoinsDialogClickListener(this));
        }
        coinsDialog.show();
    }

    @Override
    public void onStateChanged(UnLockView view, int position) {
        FileLog.logVerbose("DEBUG_ERROR_LOG", "FragmentPrivateVideoImage.onShareButtonClicked------> view = [" + view + "], position = [" + position + "]");
        // Tags the view with its position and keeps it, so onShareEvent can unlock the right
        // picture once sharing succeeds.
        view.setTag(position);
        this.unlockView = view;
        startShare();
    }

    @Override
    public void onDestroy() {
        // Unregistered first so no share event reaches the fragment during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (shareHelper != null) {
            shareHelper.release();
            shareHelper = null;
        }
    }

    private void startShare() {
        // Without userInfo no share dialog opens.
        if (userInfo == null) {
            return;
        }

        if (shareHelper == null) {
            shareHelper = WeiboShareHelper.create(getActivity());
        }

        // PictureShareCallback builds and starts the share once a channel is picked.
        new ShareDialog(this, ShareDialog.createChannelsWithoutChatOrReward(), new PictureShareCallback(this)).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareResultEvent event) {
        FileLog.logVerbose("DEBUG_ERROR_LOG", "FragmentPrivateVideoImage.onShareEvent------> event = [" + event + "]");
        // Acts only on result 1, and only while onStateChanged has stored an unlock view.
        if (unlockView != null && event.getResult() == 1) {
            int position = (Integer) unlockView.getTag();
            long photoId = pictureInfos.get(position).id;
            long uid;
            if (userInfo != null) {
                uid = userInfo.getUid();
            } else {
                // Falls back to uid 0 when no user info was passed in.
                uid = 0;
            }
            // Requests the unlock with type 3. PictureDetailCallback then plays the unlock with
            // the returned URLs.
            IdateApi.getInstance().unlockPrivateMedia(3, photoId, uid, new PictureDetailCallback(this));
        }
    }
}
