/*
 * Lists the device's MediaStore videos in a three-column grid and lets the user pick one, or,
 * unless noCamera is set, open the camcorder from a leading camera tile. A CursorLoader restarted
 * in onActivityCreated feeds its cursor to VideoCursorAdapter. ItemClickListener runs
 * checkVideoValid before returning the chosen path and duration as the activity result.
 * ExitMessageHandler stays registered with ProtocolManager from onCreate to onDestroy, so an
 * incoming loopback can close the screen.
 */
package com.netease.idate.album.video.view;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.netease.android.util.DisplayUtils;
import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.engagement.data.ProfileExploreFragment;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.meida.PlaybackState;
import com.netease.idate.meida.PlayerCenter;
import com.netease.idate.model.VideoPlayEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ResultCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks {

    private static final String TAG = VideoListFragment.class.getSimpleName();

    private static final String[] PROJECTION = new String[] {
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.RESOLUTION };

    /**
     * These three fields are package-private because ItemClickListener and VideoCursorAdapter read
     * them directly; newInstance sets them on the new fragment.
     */
    boolean noCamera;
    int videoType = 0;
    long maxDuration;
    
    /**
     * Finds the first run of digits, an x, and more digits, as in "1280x720", giving the width in
     * group 1 and the height in group 2.
     */
    private static Pattern resolutionPattern = Pattern.compile("(\\d+)x(\\d+)");

    private CustomActionBarView actionBar;
    private GridView gridView;
    private View emptyView;
    /**
     * Side length in pixels of each square cell. initViews computes it before the adapter reads
     * it.
     */
    int columnWidth;
    private int spacing;
    private int columnCount = 3;

    /**
     * Derived from the class's simple name, so the same id is used every time this fragment starts
     * its loader on the activity's LoaderManager.
     */
    private int loaderId = TAG.hashCode();
    private boolean loaderStarted = false;
    
    private int selectedIndex = -1;
    
    public static VideoListFragment newInstance(
            int videoType, boolean noCamera, long duration) {
        VideoListFragment fragment = new VideoListFragment();
        fragment.videoType = videoType;
        fragment.noCamera = noCamera;
        fragment.maxDuration = duration;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity has an intent, its extra overrides the videoType passed to
        // newInstance, falling back to 0 if the extra is absent.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            videoType = intent.getIntExtra("select_video_type", 0);
        }
        // Paired with removeCallback in onDestroy; the field initializer has already created the
        // handler by the time this runs.
        ProtocolManager.getInstance().addCallback(protocolCallback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // If the player is in the VIDEO_PLAY state when the grid's view goes away, a VIDEO_PLAYING
        // event carrying the current play position is posted on the default EventBus.
        if (PlayerCenter.getInstance().getState() == PlaybackState.VIDEO_PLAY) {
            EventBus.getDefault().post(
                    new VideoPlayEvent(PlaybackState.VIDEO_PLAYING, PlayerCenter
                            .getInstance().getPlayPosition()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ProtocolManager.getInstance().removeCallback(protocolCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(
                R.layout.fragment_video_list, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // restartLoader rather than initLoader, so each activity creation drops any earlier result
        // and queries MediaStore again.
        getActivity().getLoaderManager().restartLoader(loaderId,
                null, this);
    }

    private void initViews(View view) {

        actionBar = (CustomActionBarView) view.findViewById(R.id.custom_actionbar);
        actionBar.setLeftButton(new BackClickListener(this));
        actionBar.hideRightButton();
        gridView = (GridView) view.findViewById(R.id.gridview);
        spacing = DisplayUtils.dpToPx(2.0f);
        // Screen width minus four gaps (both edges plus two between columns), split three ways.
        // With a 1080 px screen and 6 px spacing, that is (1080 - 24) / 3 = 352 px.
        columnWidth = (DisplayUtils.getScreenWidth() - spacing
                * (columnCount + 1)) / columnCount;
        gridView.setPadding(spacing, 0, spacing, 0);
        gridView.setHorizontalSpacing(spacing);
        gridView.setVerticalSpacing(spacing);
        gridView.setColumnWidth(columnWidth);
        gridView.setNumColumns(columnCount);
        gridView.setOnItemClickListener(itemClickListener);
        // The adapter starts with no cursor. It must be created after columnWidth is set, because
        // its constructor fixes the cell size.
        adapter = new VideoCursorAdapter(this, getActivity(), null);
        gridView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.emptyview);
        
    }

    /**
     * Shows a toast and returns false for the first rule that fails. For videoType 0, only size
     * and duration are capped: 15728640 bytes (15 × 1024 × 1024) and 61000 ms. Any other type
     * needs 3000 to 301000 ms, 102400 to 209715200 bytes, and, when a resolution can be parsed, at
     * least 400 px on both sides.
     */
    boolean checkVideoValid(ProfileExploreFragment item) {
        if (videoType == 0) {
            if (item.getSize() > 15728640L) {
                ToastUtil.showToastRes(getActivity(),
                        R.string.send_video_size_limit);
                return false;
            }
            if (item.getDuration() > 61000L) {
                ToastUtil.showToastRes(getActivity(),
                        R.string.send_video_time_limit);
                return false;
            }
        } else {
            if (item.getDuration() > 301000L) {
                ToastUtil.showToastRes(
                        getActivity(), R.string.video_time_max);
                return false;
            }
            if (item.getDuration() < 3000L) {
                ToastUtil.showToastRes(
                        getActivity(), R.string.video_time_min);
                return false;
            }
            if (item.getSize() < 102400L) {
                ToastUtil.showToastRes(getActivity(),
                        R.string.video_size_min);
                return false;
            }
            if (item.getSize() > 209715200L) {
                ToastUtil.showToastRes(getActivity(),
                        R.string.video_size_max);
                return false;
            }
            
            // When the MediaStore RESOLUTION column is empty, the frame size is read from the file
            // itself and formatted as width x height, for example "640x480".
            String resolution = item.getResolution();
            if (TextUtils.isEmpty(resolution)) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(item.path);
                    String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    if (!TextUtils.isEmpty(height) && !TextUtils.isEmpty(width)) {
                        resolution = String.format("%sx%s", width, height);
                    }
                } finally {
                    // The retriever is released even if reading metadata fails; an error from
                    // release is only logged.
                    try {
                        retriever.release();
                    } catch (Exception ex) {
                        FileLog.logException(ex);
                    }
                }
            }
            
            // With no resolution from either source, the toast is still shown, but the video is
            // not rejected and falls through to return true.
            if (TextUtils.isEmpty(resolution)) {
                ToastUtil.showToastRes(getActivity(), R.string.video_size_min);
                // 不限制分辨率
            } else {
                // "640x360" is rejected because 360 < 400. A string the pattern cannot match is
                // skipped, and a number that fails to parse is logged; in both cases the video is
                // accepted.
                Matcher matcher = resolutionPattern.matcher(resolution);
                if (matcher.find()) {
                    try {
                        String width = matcher.group(1);
                        String height = matcher.group(2);
                        if (Integer.parseInt(width) < 400 || Integer.parseInt(height) < 400) {
                            ToastUtil.showToastRes(getActivity(), R.string.video_size_min);
                            return false;
                        }
                    } catch (Exception ex) {
                        FileLog.logException(ex);
                    }
                }
            }
            
        }
        return true;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries all external-storage videos with no selection and a null sort order, so the
        // provider's default ordering applies.
        CursorLoader cursorLoader = new CursorLoader(getActivity(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                null, null, null);
        return cursorLoader;
    }
    
    public void onVideosLoaded(Loader<Cursor> loader, Cursor cursor) {
        // swapCursor hands back the old cursor without closing it; the loader owns and closes the
        // cursors it delivers.
        adapter.swapCursor(cursor);
        // The empty message is shown only when noCamera is set, because otherwise the camera tile
        // keeps the grid non-empty.
        if (noCamera && (cursor == null || cursor.getCount() <= 0)) {
            emptyView.setVisibility(View.VISIBLE);
            TextView textView = (TextView) emptyView.findViewById(R.id.empty_text);
            textView.setText(R.string.video_list_empty);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Drops the adapter's reference before the loader closes the cursor it had delivered.
        adapter.swapCursor(null);
    }
    
    @Override
    public void onLoadFinished(Loader loader, Object object) {
        // The raw LoaderCallbacks type delivers an Object, which here is the Cursor from the
        // CursorLoader built in onCreateLoader.
        this.onVideosLoaded(loader, (Cursor) object);
    }

    VideoCursorAdapter adapter;

    /**
     * Both listeners are created by field initializers at construction, so they exist before
     * onCreate and initViews use them.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    private ResultCallback protocolCallback = new ExitMessageHandler(this);
}
