/*
 * Screen shown after a voice clip is recorded: it plays or stops the clip, lets the user pick a
 * photo and crop it into a cover, and keeps the chosen cover for the next step. Its inputs arrive
 * as arguments built by newInstance. The package-private fields (voice path, duration, cover path,
 * selection flag, text, circle id) are read by the action bar listeners, which open the publish
 * screen or go back. Playback goes through the shared MediaManager, with a listener held from
 * onCreate to onDestroy. An EventBus subscription held from onCreateView to onDestroyView closes
 * the host activity once a SendDynamicState event arrives.
 */
package com.netease.idate.album.video.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.model.SendDynamicState;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.album.crop.ImageCropActivity;
import com.netease.idate.album.explorer.view.PhotoSelectorActivity;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.imageloader.options.DiskCacheStrategy;
import com.netease.service.helper.DensityUtils;
import com.netease.service.media.MediaManager;
import com.netease.service.media.MediaCallback;
import com.netease.framework.widget.ToastUtil;
import com.netease.share.sticker.util.DisplayInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceCoverFragment extends BaseFragment implements View.OnClickListener {
    TextView playWhiteView;
    TextView playGrayView;
    private TextView tipsView;
    private TextView selectCoverButton;
    int voiceDuration;
    String voiceFilePath;
    String coverPath;
    /**
     * Records whether this fragment last asked MediaManager to play; it is the only thing the play
     * buttons check to choose between starting and stopping.
     */
    boolean playing = false;
    /**
     * Set only after a crop returns a non-empty path. Together with a non-empty coverPath, it
     * decides both the cover display and whether the next step may proceed.
     */
    boolean coverSelected = false;
    private ImageView coverImage;
    private View addCoverLayout;
    private View showCoverLayout;
    String textString;
    long circleId;
    private int containerId;
    private boolean hasPendingState = false;
    /**
     * Puts the inputs into the argument bundle under the keys onCreate reads back, so they survive
     * the system recreating the fragment.
     */
    public static VoiceCoverFragment newInstance(String voiceFilePath, int duration,
                                                 int containerId, String text_string, long circleId) {
        VoiceCoverFragment fragment = new VoiceCoverFragment();
        Bundle bundle = new Bundle();
        bundle.putString("voice_file_path", voiceFilePath);
        bundle.putInt("voice_duration", duration);
        bundle.putInt("container_id", containerId);
        bundle.putLong("circleId", circleId);
        bundle.putString("text_string", text_string);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle save) {
        super.onCreate(save);
        Bundle arguments = getArguments();
        // Without arguments every field keeps its default: null paths, and zero for the duration
        // and id.
        if (arguments != null) {
            voiceFilePath = arguments.getString("voice_file_path");
            voiceDuration = arguments.getInt("voice_duration");
            containerId = arguments.getInt("container_id");
            // A missing circle id reads as 0.
            circleId = arguments.getLong("circleId", 0L);
            textString = arguments.getString("text_string");
        }
        // Registered here and removed in onDestroy, so the listener covers the whole fragment
        // life, across any view recreation.
        MediaManager.getInstance().addListener(mediaListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered once per view and unregistered in onDestroyView. Keeping the pair symmetric
        // matters because EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_voice_cover, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendDynamicState message) {
        // Delivered on the main thread. A sent dynamic closes the whole host activity, not just
        // this fragment.
        getActivity().finish();
    }

    private void bindViews(View view) {
        CustomActionBarView actionBar = (CustomActionBarView) view.findViewById(R.id.custom_actionbar);
        actionBar.setRightButtonTextAction(getString(R.string.next),
                new VoiceCoverNextClickListener(this));
        actionBar.setLeftButton(new VoiceCoverBackClickListener(this));
        tipsView = (TextView) view.findViewById(R.id.cover_tips);
        playGrayView = (TextView) view.findViewById(R.id.play_voice_gray);
        playGrayView.setOnClickListener(this);
        playWhiteView = (TextView) view.findViewById(R.id.play_voice_white);
        playWhiteView.setOnClickListener(this);
        selectCoverButton = (TextView) view.findViewById(R.id.btn_select_cover);
        selectCoverButton.setOnClickListener(this);
        addCoverLayout = view.findViewById(R.id.add_cover_lay);
        showCoverLayout = view.findViewById(R.id.show_cover_lay);
        coverImage = (ImageView) view.findViewById(R.id.voice_cover);
        // When the view is rebuilt after a cover was chosen, the cover is shown again instead of
        // the empty add-cover state.
        if (!TextUtils.isEmpty(coverPath)) {
            refreshCoverView();
        }
        // Square cover area: screen width minus a 60dp margin on each side
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) addCoverLayout.getLayoutParams();
        // Example: on a 1080px-wide screen at density 3, 60dp is 180px, so the side is 1080 - 2 *
        // 180 = 720px.
        int width = DisplayInfo.getScreenWidth() - (DensityUtils.dipToPx(getActivity(), 60.0f) * 2);
        layoutParams.width = width;
        layoutParams.height = width;
        addCoverLayout.setLayoutParams(layoutParams);
        addCoverLayout.requestLayout();
        // The shown-cover area gets the same square, so switching between the two layouts does not
        // shift the page.
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) showCoverLayout.getLayoutParams();
        layoutParams2.width = width;
        layoutParams2.height = width;
        showCoverLayout.setLayoutParams(layoutParams2);
        showCoverLayout.requestLayout();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both play buttons toggle the same playing flag, and each one updates only its own
            // background.
            case R.id.play_voice_white:
                if (playing) {
                    stopVoicePlay();
                    playWhiteView.setBackgroundResource(R.drawable.icon_voice_gray_selector);
                    return;
                } else {
                    startVoicePlay();
                    playWhiteView.setBackgroundResource(R.drawable.v2_btn_platform_stop_72);
                    return;
                }
            case R.id.play_voice_gray:
                if (playing) {
                    stopVoicePlay();
                    playGrayView.setBackgroundResource(R.drawable.icon_voice_gray_selector);
                    return;
                } else {
                    startVoicePlay();
                    playGrayView.setBackgroundResource(R.drawable.v2_btn_platform_stop_72);
                    return;
                }
            case R.id.btn_select_cover:
                // Request 4096 picks a single photo. onActivityResult handles the result and
                // chains it into the crop step.
                PhotoSelectorActivity.startSingleSelectForFragmentDefault(this, 4096);
                return;
            default:
                return;
        }
    }

    /**
     * Created with the field, during construction, so it already exists when onCreate registers
     * it.
     */
    private MediaCallback mediaListener = new VoiceStateListener(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaManager.getInstance().removeListener(mediaListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback ends when the screen stops, and playing is reset so the next tap starts the
        // clip again.
        stopVoicePlay();
    }

    private void startVoicePlay() {
        playing = true;
        MediaManager.getInstance().play(voiceFilePath);
    }

    private void stopVoicePlay() {
        playing = false;
        MediaManager.getInstance().stop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results from either step are ignored and also skip the super call
        // below.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Pick step: the chosen image's URI path goes to the crop screen under request 4099. A
            // missing intent or URI ends the flow without a message.
            case 4096:
                if (data != null) {
                    Uri intentUri = data.getData();
                    if (intentUri != null) {
                        ImageCropActivity.start(this,
                                4099,
                                intentUri.getPath(),
                                480,
                                1);

                    }
                }
                break;
            case 4099:
                // Crop step: the cropped file path comes back as the string extra "data". A null
                // intent shows an error toast, while a null bundle or empty path leaves the
                // current cover unchanged.
                if (data == null) {
                    ToastUtil.showToastRes(getActivity(),
                            R.string.reg_tip_avatar_get_error);
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                String croppedPath = bundle.getString("data");
                if (!TextUtils.isEmpty(croppedPath)) {
                    coverPath = croppedPath;
                    coverSelected = true;
                    refreshCoverView();
                }
                break;
            default:
                break;
        }
        // Reached only by paths that do not return early; the early returns above skip it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void refreshCoverView() {
        // In the selected state, the add-cover area and tips are hidden and the image is loaded.
        // The button then offers to change the cover rather than add one.
        if (coverSelected) {
            showCoverLayout.setVisibility(View.VISIBLE);
            addCoverLayout.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(coverPath)){
                // No disk cache plus a timestamp signature make every call load from the file
                // again, so a new crop at the same path is not hidden by an earlier cached copy.
                ImageLoader.loadWithListener(coverImage, coverPath, ImageLoader.newOptions()
                        .setPlaceholder(Integer.valueOf(R.drawable.transparent_drawable))
                        .setDiskCacheStrategy(DiskCacheStrategy.NONE)
                        .setSignature(System.currentTimeMillis() + "")
                        .build());
            }
            selectCoverButton.setText(R.string.voice_cover_change);
        } else {
            showCoverLayout.setVisibility(View.GONE);
            addCoverLayout.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.VISIBLE);
            selectCoverButton.setText(R.string.voice_cover_add);
        }
    }

    /**
     * When the back stack is not empty, it is popped; otherwise the host activity finishes.
     */
    final void popBackStackOrFinish() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            getActivity().finish();
        }
    }
}
