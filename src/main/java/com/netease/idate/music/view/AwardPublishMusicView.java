/*
 * A FrameLayout row showing one MusicItem (name, artist, album thumbnail) and a source mark with
 * its own image, text and link. Tapping the status icon plays or stops the item through
 * FloatWindowManager, tapping the description reports the item to the MusicSelectListener, and
 * tapping the mark group opens the mark URL. Play state is the token that FloatWindowManager
 * returns on open, stored on the item and checked with verifyToken. While attached, the view
 * listens for float-window dismissals, so the icon clears when playback ends elsewhere.
 */
package com.netease.idate.music.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.common.image.util.ImageUtil;
import com.netease.date.R;
import com.netease.idate.animation.DeepLinkRouter;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.idate.music.floatwindow.FloatDismissListener;
import com.netease.idate.music.floatwindow.FloatWindowManager;
import com.netease.service.protocol.meta.MsgRemarkInfo;
import com.netease.service.protocol.meta.MusicItem;

public class AwardPublishMusicView extends FrameLayout implements View.OnClickListener,
        FloatDismissListener {

    private ImageView albumImage;
    private TextView nameText;
    private ImageView statusImage;
    private TextView artistText;

    private MusicItem musicItem;
    private MusicSelectListener listener;
    private ViewGroup music163Group;

    private ImageView copyrightImage;
    private TextView copyrightText;
    private MsgRemarkInfo markInfo;

    private int albumSize;
    private int copyrightSize;

    public AwardPublishMusicView(Context context) {
        super(context);
    }

    public AwardPublishMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AwardPublishMusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are inflated into this view, so every field below is null until inflation
        // finishes; setMusicItem and setMusicMarkInfo must not run before this.
        LayoutInflater.from(getContext()).inflate(R.layout.view_award_public_music, this);
        nameText = (TextView) findViewById(R.id.mTextViewMusicName);
        findViewById(R.id.mViewGroupDescription).setOnClickListener(this);
        albumImage = (ImageView) findViewById(R.id.mLoadingImageViewAlbum);
        // The declared widths of the two images set the thumbnail sizes requested from ImageUtil.
        albumSize = albumImage.getLayoutParams().width;
        statusImage = (ImageView) findViewById(R.id.mImageViewMusicStatus);
        statusImage.setOnClickListener(this);
        artistText = (TextView) findViewById(R.id.mTextViewArtist);
        music163Group = (ViewGroup) findViewById(R.id.mViewGroupMusic163);
        music163Group.setOnClickListener(this);

        copyrightImage = (ImageView) findViewById(R.id.mLoadingImageViewCopyright);
        copyrightSize = copyrightImage.getLayoutParams().width;
        copyrightText = (TextView) findViewById(R.id.mTextViewCopyright);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        FloatWindowManager.getInstance().addListener(this);
    }

    public MusicItem getMusicItem() {
        return musicItem;
    }

    public void setMusicItem(MusicItem item) {
        this.musicItem = item;
        if (musicItem != null) {
            nameText.setText(musicItem.getName());
            artistText.setText(musicItem.getArtist());
            // The icon shows as playing only if the float window currently accepts this item's URL
            // with the token saved on it.
            statusImage.setSelected(FloatWindowManager.getInstance().verifyToken(musicItem.getPlayUrl(), musicItem.getToken()));
            // Clearing the old bitmap first keeps a reused row from showing the previous album
            // while the new one loads.
            albumImage.setImageBitmap(null);
            albumImage.setScaleType(ImageView.ScaleType.FIT_XY);
            String albumUrl = ImageUtil.buildThumbnailUrl(musicItem.getAlbumPic(), musicItem.getAlbumPic(), albumSize, albumSize);
            ImageLoader.load(albumImage, albumUrl);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mImageViewMusicStatus:
                togglePlay();
                break;
            case R.id.mViewGroupDescription:
                notifyMusicSelected();
                break;
            case R.id.mViewGroupMusic163:
                openMarkUrl();
                break;
        }
    }

    private void openMarkUrl() {
        if (markInfo != null) {
            DeepLinkRouter.openWebPage(getContext(), markInfo.getUrl(), false);
        }
    }

    private void togglePlay() {
        FloatWindowManager instance = FloatWindowManager.getInstance();
        if (musicItem != null && !TextUtils.isEmpty(musicItem.getPlayUrl())) {
            String url = musicItem.getPlayUrl();
            // A matching token means this item is playing, so the tap stops it; otherwise the tap
            // opens a new float window and keeps the returned token.
            if (instance.verifyToken(url, musicItem.getToken())) {
                instance.dismiss();
                statusImage.setSelected(false);
            } else {
                String token = instance.open(url, getContext());
                musicItem.setToken(token);
                // An empty token leaves the icon unselected and also replaces any earlier token on
                // the item.
                statusImage.setSelected(!TextUtils.isEmpty(token));
            }
        } else {
            statusImage.setSelected(false);
        }
    }

    private void notifyMusicSelected() {
        if (listener != null) {
            listener.onMusicSelected(musicItem);
        }
    }

    public void setMusicInterface(MusicSelectListener i) {
        listener = i;
    }

    public void setMusicMarkInfo(MsgRemarkInfo markInfo) {
        this.markInfo = markInfo;
        // A null mark keeps the old image and text on screen, and openMarkUrl then does nothing.
        if (this.markInfo != null) {
            copyrightImage.setImageBitmap(null);
            copyrightImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // The mark image is requested at twice the declared width; for example, 20 px gives a
            // 40x40 thumbnail.
            String imageUrl = ImageUtil.buildThumbnailUrl(this.markInfo.getPhotoUrl(), this.markInfo.getPhotoUrl(), copyrightSize * 2, copyrightSize * 2);
            ImageLoader.load(copyrightImage, imageUrl);
            copyrightText.setText(this.markInfo.getContent());
        }
    }

    @Override
    public void onFloatDismissed(String url) {
        // Only a dismissal of this item's own URL resets the icon, and dismissals for other URLs
        // are ignored.
        if (!TextUtils.isEmpty(url) && musicItem != null && url.equals(musicItem.getPlayUrl())) {
            statusImage.setSelected(false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering before detaching stops dismissal callbacks from reaching a view that is no
        // longer on screen.
        FloatWindowManager.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }
}
