/*
 * Records a clip from the device camera into a file and returns its path and timed length to the
 * calling activity. SurfaceHolder callbacks drive the camera: surfaceCreated opens it,
 * surfaceChanged sizes, configures and starts the preview, and surfaceDestroyed releases camera
 * and recorder. Clicks go to VideoRecordClickListener, and the timer's maximum-time callback goes
 * to RecordTimeListener; both call back into the package-private methods here. Camera, recorder,
 * outputFile and the flags are shared by these paths. startPreview must unlock the camera before
 * startRecording hands it to MediaRecorder.
 */
package com.netease.idate.album.video.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.engagement.b.MediaFileManager;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.album.video.view.widget.TimerCallback;
import com.netease.idate.album.video.view.widget.TimerView;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.EngagementApp;
import com.netease.util.AudioFocusUtil;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

public class VideoRecordFragment extends BaseFragment implements SurfaceHolder.Callback {

    TextView switchCameraButton;
    SurfaceHolder surfaceHolder;
    Camera camera;
    MediaRecorder recorder;
    ImageView startButton;
    ImageView endButton;
    TimerView timerView;
    File outputFile;
    private SurfaceView preview;
    private View playContainer;

    private AlertDialog confirmDialog;

    /**
     * Maximum clip length in seconds: startRecording multiplies it by 1000, and initViews passes
     * it to the TimerView.
     */
    private int maxTime;

    /**
     * Within this file, recording is only ever set to false, recordingStarted is only read in
     * onResume, and enabled is passed unchanged to CameraHelper.openCamera.
     */
    boolean recordingStarted = false;
    boolean recording = false;
    boolean enabled = true;
    private boolean autoFocusSupported;
    /**
     * Set once prepare succeeds, so a repeated startRecording returns true without building
     * another recorder. Cleared when a take ends or is abandoned.
     */
    private boolean recordingActive = false;
    /**
     * Set in onPause when a take in progress is abandoned; onResume checks it together with
     * recordingStarted.
     */
    private boolean resumedFromPause = false;

    /**
     * Value threaded through AudioFocusUtil.requestAudioFocus: each call receives the previous
     * result and stores the new one.
     */
    private int uiFlags;

    private TimerCallback timeListener = new RecordTimeListener(this);

    private View.OnClickListener clickListener = new VideoRecordClickListener(this);

    public static VideoRecordFragment newInstance() {
        VideoRecordFragment fragment = new VideoRecordFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When CameraHelper reports no camera, a toast is shown and the activity is finished
        // straight away.
        if (!CameraHelper.getInstance().hasCamera(getActivity())) {
            ToastUtil.showToast(getActivity(), EngagementApp.getInstance().getResources().getString(R.string.string_1385079066));
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_video_rec, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {

        preview = (SurfaceView) view.findViewById(R.id.recview);
        preview.setFocusable(true);
        surfaceHolder = preview.getHolder();
        surfaceHolder.addCallback(this);
        // Push-buffer surfaces are required for camera preview on older Android versions; newer
        // ones set this automatically and ignore the call.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        switchCameraButton = (TextView) view.findViewById(R.id.switch_camera);
        switchCameraButton.setOnClickListener(clickListener);
        
        startButton = (ImageView) view.findViewById(R.id.start_record);
        startButton.setOnClickListener(clickListener);

        endButton = (ImageView) view.findViewById(R.id.end_record);
        endButton.setOnClickListener(clickListener);
        
        timerView = (TimerView) view.findViewById(R.id.timer_view);
        timerView.setOnTimeMaxListener(timeListener);
        // maxTime is read at this point, so a later setMaxTime reaches the recorder but not the
        // timer.
        timerView.setMaxVideoTime(maxTime);
        
        playContainer = view.findViewById(R.id.start_play_container);
        
        view.findViewById(R.id.start_play).setOnClickListener(clickListener);
        view.findViewById(R.id.re_record).setOnClickListener(clickListener);
        view.findViewById(R.id.use_video).setOnClickListener(clickListener);

        startButton.setVisibility(View.VISIBLE);
        endButton.setVisibility(View.GONE);
    }

    final void resetRecordState() {
        // There is nothing to stop unless a take is in progress, which also makes repeated timer
        // or back calls harmless.
        if (!recording) {
            return;
        }

        endButton.setVisibility(View.GONE);
        switchCameraButton.setVisibility(View.GONE);
        timerView.stop();
        // The timer is stopped before releaseRecorder, whose stop() finalizes the file. The play,
        // re-record and use container is then shown for the finished take.
        releaseRecorder();

        recording = false;
        recordingActive = false;
        playContainer.setVisibility(View.VISIBLE);
    }

    final void showConfirmDialog() {
        // The dialog is built once and reused, so its size text reflects the file as it was when
        // the dialog was built. discardRecording clears it, so the next take rebuilds it with a
        // fresh size.
        if (confirmDialog == null) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            LinearLayout view = (LinearLayout) inflater.inflate(
                    R.layout.view_delete_pics_dialog_layout, null);

            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(String.format(getActivity().getResources().getString(R.string.send_video_size_tip),
                    getFileSizeText()));

            TextView cancel = (TextView) view.findViewById(R.id.cancel);
            cancel.setOnClickListener(new ReRecordClickListener(this));

            TextView ok = (TextView) view.findViewById(R.id.ok);
            ok.setOnClickListener(new RecordFinishClickListener(this));

            confirmDialog = new AlertDialog.Builder(getActivity())
                    .setView(view).create();
            // Not cancelable, so it closes only through its buttons' listeners or code that
            // dismisses it.
            confirmDialog.setCancelable(false);
        }
        confirmDialog.show();
    }

    final void discardRecording() {
        // Assumes startRecording has already created outputFile. The clip is deleted and the
        // controls return to their pre-recording layout.
        if (outputFile.exists()) {
            outputFile.delete();
        }
        playContainer.setVisibility(View.INVISIBLE);
        timerView.reset();
        switchCameraButton.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
        endButton.setVisibility(View.GONE);
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    final void returnResult() {

        // Requires that showConfirmDialog has run, since confirmDialog is used here without a null
        // check.
        confirmDialog.dismiss();

        Intent intent = new Intent();
        intent.putExtra("extra_path",
                outputFile.getPath());
        // The duration comes from the TimerView's total, not from the file's metadata.
        intent.putExtra("extra_duration",
                timerView.getTotalTime());
        getActivity().setResult(Activity.RESULT_OK, intent);

        getActivity().finish();
    }

    private String getFileSizeText() {
        return formatSize(outputFile.exists() ? outputFile.length() : 0);
    }

    /**
     * Reports megabytes when the size, divided to two decimals rounded away from zero, is above 1
     * MB; otherwise reports kilobytes rounded the same way. 1572864 bytes gives "1.5MB". Exactly
     * 1048576 bytes gives 1.0, which is not above 1, so "1024.0KB". 1000 bytes gives "0.98KB".
     */
    public static String formatSize(long size) {
        BigDecimal bdSize = new BigDecimal(size);
        float mb = bdSize.divide(new BigDecimal(1024 * 1024), 2,
                BigDecimal.ROUND_UP).floatValue();
        if (mb > 1) {
            return mb + "MB";
        } else {
            return bdSize.divide(new BigDecimal(1024), 2,
                    BigDecimal.ROUND_UP).floatValue() + "KB";
        }
    }

    final boolean startRecording() {
        if (recordingActive) {
            return true;
        }

        // With no open camera, there is nothing to record from, so the screen closes.
        if (camera == null) {
        	ToastUtil.showToast(getActivity(), EngagementApp.getInstance().getResources().getString(R.string.string_1670410164));
            getActivity().finish();
            return false;
        }

        // MediaRecorder needs this order: setCamera with an unlocked camera, then the sources,
        // then the output format, then encoders, size, bit rate, limits, output file and preview
        // surface, and finally prepare.
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        
        // The orientation hint has to be set before prepare to take effect.
        setRecorderOrientation();

        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

        // From API 14 up, the video is H.264 and the audio AAC. Older releases get H.263 video,
        // and AMR-NB audio unless Build.DISPLAY contains the marker tested below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        } else {
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H263);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        } else if (Build.DISPLAY != null && Build.DISPLAY.indexOf("MIUI") >= 0) {
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        } else {
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        }

        recorder.setVideoSize(640, 480);
        recorder.setVideoEncodingBitRate(512 * 1024);
        // A maxTime of 30 gives 30000 ms; zero or a negative value falls back to 60000 ms.
        if (maxTime > 0) {
            recorder.setMaxDuration(maxTime * 1000);

        } else {
            recorder.setMaxDuration(60 * 1000);
        }
        // 15 × 1024 × 1024 = 15728640 bytes, the same figure VideoListFragment uses as its size
        // cap for videoType 0.
        recorder.setMaxFileSize(15 * 1024 * 1024);
        
        // Each take gets a new file named from the current time, so outputFile always points at
        // the latest take.
        String path = MediaFileManager.getInstance().getFilePath(4,
                String.valueOf(System.currentTimeMillis()));

        outputFile = new File(path);

        recorder.setOutputFile(outputFile.getAbsolutePath());
        recorder.setPreviewDisplay(surfaceHolder.getSurface());

        boolean result = false;
        try {
            // This method only prepares the recorder; recorder.start() is not called here. On
            // failure, the recorder is released, the error logged and false returned, with
            // recordingActive left false.
            recorder.prepare();
        } catch (IllegalStateException e) {
            releaseRecorder();
            FileLog.logException(e);
            return result;
        } catch (IOException e) {
            releaseRecorder();
            FileLog.logException(e);
            return result;
        }
        recordingActive = true;
        return recordingActive;
    }

    private void setRecorderOrientation() {
        // Match the output orientation to the current camera's mounting angle
        int currentCameraId = CameraHelper.getInstance().getCurrentCameraId();
        Camera.CameraInfo cameraInfo = CameraHelper.getInstance().getCameraInfo(
                currentCameraId);
        if (cameraInfo != null) {
            recorder.setOrientationHint(cameraInfo.orientation);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        if (camera != null) {
            CameraHelper.getInstance().getPreviewFpsRanges(camera);

            // The preview is stretched to the full display size in pixels and centered, whatever
            // width and height the surface reports.
            int height1 = getActivity().getResources().getDisplayMetrics().heightPixels;
            int width1 = getActivity().getResources().getDisplayMetrics().widthPixels;

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    width1, height1);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            preview.setLayoutParams(layoutParams);

            configureCamera(camera);
            startPreview();
        }
    }

    final void startPreview() {
        if (camera != null) {
            // Turns the preview 90 degrees for portrait. The unlock at the end lets
            // MediaRecorder.setCamera take the camera while the preview keeps running.
            camera.setDisplayOrientation(90);
            camera.startPreview();
            if (autoFocusSupported) {
                camera.autoFocus(null);
            }
            camera.unlock();
        }
    }

    boolean openCamera(SurfaceHolder holder) {
        // Any previous camera is released first, so only one is held at a time.
        if (this.camera != null) {
            releaseCamera();
        }
        this.camera = CameraHelper.getInstance().openCamera(this.enabled);

        boolean previewDisplayed = false;
        if (this.camera != null) {
            try {
                this.camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                FileLog.logException(e);
                releaseCamera();
                ToastUtil.showToast(getActivity(), EngagementApp.getInstance().getResources().getString(R.string.string_611180402));
                getActivity().finish();
                return previewDisplayed;
            }

            configureCamera(camera);
            previewDisplayed = true;
        } else {
            ToastUtil.showToast(getActivity(), EngagementApp.getInstance().getResources().getString(R.string.string_611180402));
            getActivity().finish();
        }

        return previewDisplayed;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    void configureCamera(Camera camera) {
        // Parameters are read from and written to this.camera; the argument is used only for
        // setDisplayOrientation, and both callers pass the same object.
        if (this.camera != null) {
            Camera.Parameters parameters = this.camera.getParameters();
            if (parameters.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_AUTO)) {
                // autoFocusSupported is only ever set to true, never cleared.
                autoFocusSupported = true;
            }

            // In any orientation other than landscape, the preview is rotated 90 degrees and the
            // "orientation" parameter is set to "portrait".
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                parameters.set("orientation", "portrait");
                camera.setDisplayOrientation(90);
            }

            this.camera.setParameters(parameters);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
        releaseRecorder();
    }

    final void releaseCamera() {
        if (camera != null) {
            // startPreview unlocked the camera for MediaRecorder, so it is locked back before
            // release. The field is nulled so later calls skip it.
            camera.stopPreview();
            camera.lock();
            camera.release();
            camera = null;
        }
    }

    final void releaseRecorder() {
        if (recorder != null) {
            try {
                // stop() throws when recording was never started or produced no data; such
                // exceptions are caught and logged here, and the recorder is still released.
                recorder.stop();
            } catch (Exception e) {
                FileLog.logException(e);
            }
            // reset then release frees the recorder. Nulling the field lets startRecording build a
            // fresh one and makes repeat calls no-ops.
            recorder.reset();
            recorder.release();
            recorder = null;
        }
    }

    public void handleBack() {
        // Pressing back during a take ends it and keeps the clip instead of leaving the screen.
        if (recording) {
            resetRecordState();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onPause() {
        // A take in progress is abandoned when the fragment pauses. The file is deleted, the
        // recorder released, and the preview reattached, refocused, unlocked and restarted so the
        // camera is ready for MediaRecorder again.
        if (recording) {
            recording = false;
            recordingActive = false;
            timerView.stop();
            timerView.reset();
            startButton.setVisibility(View.GONE);
            endButton.setVisibility(View.VISIBLE);
            switchCameraButton.setVisibility(View.VISIBLE);
            if (outputFile.exists()) {
                outputFile.delete();
            }
            releaseRecorder();

            try {
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                FileLog.logException(e);
            }
            if (autoFocusSupported) {
                camera.autoFocus(null);
            }

            camera.unlock();
            camera.startPreview();

            resumedFromPause = true;
        }
        super.onPause();
        // Passes false to AudioFocusUtil on pause and true on resume, keeping the returned flags
        // for the next call.
        uiFlags = AudioFocusUtil.requestAudioFocus(getActivity(), false, uiFlags);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumedFromPause && recordingStarted) {
            // Posted with a 100 ms delay through the switch-camera button after onPause abandoned
            // a take.
            switchCameraButton.postDelayed(new AutoClickRunnable(this), 100);
        }
        uiFlags = AudioFocusUtil.requestAudioFocus(getActivity(), true,
                uiFlags);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both release methods tolerate already-null fields, so running them after
        // surfaceDestroyed does nothing more.
        timerView.release();
        releaseCamera();
        releaseRecorder();
    }

    public void setMaxTime(int maxDuration) {
        this.maxTime = maxDuration;
    }

}
