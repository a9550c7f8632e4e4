/*
 * Records a video as a series of clips with the device camera and MediaRecorder. onResume opens
 * the camera through CameraHolder and picks a profile; the preview then starts from onResume or
 * from the surface callback, whichever finds the camera, the surface and the ready flag all in
 * place. Each record tap posts a start, and startRecording unlocks the camera into a new
 * MediaRecorder and adds a Clip to clipStore. stopRecording releases the recorder, relocks the
 * camera and hands the file to VerifyTask. clipStore reports every add and remove back here, so
 * the progress bar follows it, and "next" runs StitchTask once TaskTracker is idle.
 */
package com.netease.android.video.ui;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.netease.android.camera.CameraAccessException;
import com.netease.android.camera.CameraHolder;
import com.netease.android.camera.OrientationUtils;
import com.netease.android.task.TaskTracker;
import com.netease.android.video.clip.Clip;
import com.netease.android.video.clip.ClipList;
import com.netease.android.video.clip.ClipStatus;
import com.netease.android.video.clip.upload.VideoStitchJob;
import com.netease.android.video.observable.ObservableListener;
import com.netease.android.widget.dialog.LoadingDialog;
import com.netease.date.R;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

/**
 * Records a video in clips: each tap on the record button starts or ends a clip, the bar on top
 * grows with each clip, and "next" joins the clips and opens the preview.
 */
public class CamcorderFragment extends Fragment implements ObservableListener<Clip> {
    Camera camera;
    /**
     * Starts true, so startPreview and startRecording refuse to touch the camera until onResume
     * has opened one; onPause sets it back to true.
     */
    boolean released = true;
    /**
     * True while a preview is running, so onSurfaceCreated does not start a second one.
     */
    boolean cameraOpened;
    int orientation;
    boolean startPending;
    boolean ready;
    View fadeView;
    ImageView recordButton;
    /**
     * This fragment is the store's listener, so each clip added or removed shows up on the
     * progress bar through onAdded and onRemoved.
     */
    final ClipList clipStore = new ClipList();
    CamcorderProfile profile;
    boolean stitching;
    LoadingDialog loadingDialog;
    long circleId;
    private int cameraId;
    private SurfaceView preview;
    private LinearLayout progressLayout;
    private View nextButton;
    private MediaRecorder recorder;
    private Clip currentClip;
    private RecordTipPopup tipPopup;
    private final Handler handler = new Handler();
    private Timer fadeTimer;

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public int getCameraId() {
        return cameraId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_fragment_camcorder, container, false);
        view.post(new DeferredStartRunnable(this));
        return view;
    }

    void setupLayout(View root) {
        preview = (SurfaceView) root.findViewById(R.id.camcorder_preview);
        preview.getHolder().addCallback(new SurfaceCallback(this));
        recordButton = (ImageView) root.findViewById(R.id.camcorder_record);
        recordButton.setOnClickListener(new RecordClickListener(this));
        root.findViewById(R.id.camcorder_back).setOnClickListener(new BackClickListener(this));
        nextButton = root.findViewById(R.id.camcorder_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stitch();
            }
        });
        progressLayout = (LinearLayout) root.findViewById(R.id.camcorder_progress);
        fadeView = root.findViewById(R.id.camcorder_fade);
        // Set before any clip can be added, or the first segment would never reach the bar.
        clipStore.setListener(this);
        updateNextButton();
        tipPopup = new RecordTipPopup(getActivity(), TipType.TAP_TO_RECORD);
        // A popup can anchor only to a view attached to a window; before that the token is null
        // and the tip is not shown.
        if (recordButton.getWindowToken() != null) {
            tipPopup.showAsDropDown(recordButton);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // If the camera can't be had, the error is shown and released stays true, so the
            // preview and recording methods do nothing.
            camera = CameraHolder.getInstance().openCamera(cameraId);
        } catch (CameraAccessException e) {
            handleError(new IllegalStateException(e));
            return;
        }
        released = false;
        // 480p is preferred; a device without that profile records at its lowest quality instead.
        profile = CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)
                ? CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P)
                : CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW);
        // When the fragment isn't ready yet, startPending notes that a preview start is still
        // owed.
        if (ready) {
            startPreview();
        } else {
            startPending = true;
        }
        fadeTimer = new Timer();
        fadeTimer.schedule(new FadeTimerTask(this), 500L);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A running clip is ended first: releaseRecorder locks the camera again before
        // CameraHolder stops it.
        if (recorder != null) {
            stopRecording();
        }
        if (fadeTimer != null) {
            fadeTimer.cancel();
        }
        if (camera != null && !released) {
            CameraHolder.getInstance().stopCamera();
            camera = null;
            released = true;
            cameraOpened = false;
        }
    }

    @Override
    public void onDestroyView() {
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
        super.onDestroyView();
    }

    void onSurfaceCreated() {
        // Starts the preview only when no preview is running yet, so an earlier onResume start is
        // not repeated.
        if (camera != null && !released && !cameraOpened && ready) {
            startPreview();
        }
    }

    void startPreview() {
        // Any missing piece makes this a no-op; the preview is then started by whichever of
        // onResume or onSurfaceCreated runs last.
        if (camera == null || released || preview == null || preview.getHolder().getSurface() == null) {
            return;
        }
        try {
            updateOrientation();
            camera.setPreviewDisplay(preview.getHolder());
            camera.startPreview();
            cameraOpened = true;
        } catch (IOException | RuntimeException e) {
            handleError(new IllegalStateException(e));
        }
    }

    /** Turns the preview with the screen. */
    void updateOrientation() {
        orientation = OrientationUtils.getDisplayRotation(getActivity());
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Front cameras use the mirrored formula. Example: a front camera at 270 with a display
        // rotation of 90 gives (360 - 360 % 360) % 360 = 0; a back camera at 90 with rotation 0
        // gives (90 - 0 + 360) % 360 = 90.
        int degrees = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (info.orientation + orientation) % 360) % 360
                : (info.orientation - orientation + 360) % 360;
        camera.setDisplayOrientation(degrees);
    }

    void toggleRecording() {
        if (recorder != null) {
            stopRecording();
        } else if (!clipStore.isFull()) {
            if (tipPopup != null && tipPopup.isShowing()) {
                tipPopup.dismiss();
            }
            handler.post(new StartRunnable(this));
        }
    }

    void startRecording() {
        if (camera == null || released) {
            return;
        }
        File file = new File(VideoFileUtils.getVideoDir(getActivity()), "clip_" + System.currentTimeMillis() + ".mp4");
        try {
            // The camera must be unlocked before setCamera hands it to the recorder;
            // releaseRecorder locks it again.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(profile);
            recorder.setOutputFile(file.getAbsolutePath());
            // The limit is what MAX_DURATION leaves after the clips so far, in milliseconds: with
            // 9000 ms already recorded, the limit is MAX_DURATION - 9000. Reaching it stops the
            // clip through the listener below.
            recorder.setMaxDuration(ClipList.MAX_DURATION - clipStore.getTotalDuration());
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    // The recorder == mr check ignores a late callback from a recorder that has
                    // already been replaced.
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && recorder == mr) {
                        stopRecording();
                    }
                }
            });
            recorder.setPreviewDisplay(preview.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // On failure no clip is added: the recorder is dropped, the camera relocked, and the
            // error is reported on a later pass.
            releaseRecorder();
            handler.post(new FailureReporter(this, new IllegalStateException(e)));
            return;
        }
        // The clip exists only once the recorder has started; it is added as RECORDING, so its
        // segment appears while it is still being recorded.
        currentClip = new Clip(System.currentTimeMillis());
        currentClip.setPath(file.getAbsolutePath());
        currentClip.setCameraId(cameraId);
        currentClip.setStatus(ClipStatus.RECORDING);
        clipStore.add(currentClip);
        recordButton.setSelected(true);
    }

    /**
     * Needs a live recorder and currentClip; every caller checks recorder first.
     */
    private void stopRecording() {
        Clip clip = currentClip;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // too short to hold a frame: the clip is dropped below
            clip.setStatus(ClipStatus.INVALID);
        }
        releaseRecorder();
        recordButton.setSelected(false);
        currentClip = null;
        // A dropped clip leaves the store, and onRemoved takes its segment off the bar.
        if (clip.getStatus() == ClipStatus.INVALID) {
            clipStore.remove(clip);
            return;
        }
        clip.setTimestamp(System.currentTimeMillis());
        clip.setStatus(ClipStatus.RECORDED);
        // The button stays disabled and the task stays counted in TaskTracker while VerifyTask
        // reads the file back; stitch() waits for TaskTracker to be idle.
        recordButton.setEnabled(false);
        TaskTracker.getInstance().onTaskStarted();
        new VerifyTask(this).execute(clip.getPath());
        updateNextButton();
    }

    private void releaseRecorder() {
        if (recorder != null) {
            // reset comes before release; the camera is then relocked so the preview can keep
            // using it.
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.lock();
        }
    }

    /** The last clip could not be read back: it is taken off the bar. */
    void showVerifyFailure() {
        Clip last = clipStore.getLastClip();
        if (last != null) {
            last.setStatus(ClipStatus.SOFT_DELETED);
            clipStore.remove(last);
        }
        updateNextButton();
        Toast.makeText(getActivity(), R.string.video_record_failed, Toast.LENGTH_SHORT).show();
    }

    void handleError(IllegalStateException error) {
        Log.e("CamcorderFragment", "camera error", error);
        if (getActivity() != null) {
            Toast.makeText(getActivity(), R.string.video_camera_error, Toast.LENGTH_SHORT).show();
        }
    }

    /** Back while recording ends the clip instead of leaving. */
    public boolean handleBackPressed() {
        if (recorder != null) {
            stopRecording();
            return true;
        }
        return false;
    }

    private void stitch() {
        // A join is refused while one is running, while recording, with no clips, or while a
        // verify task is still pending.
        if (stitching || recorder != null || clipStore.size() == 0 || !TaskTracker.getInstance().isIdle()) {
            return;
        }
        stitching = true;
        new StitchTask(this).execute(new VideoStitchJob());
    }

    private void updateNextButton() {
        if (nextButton != null) {
            nextButton.setEnabled(clipStore.size() > 0);
        }
    }

    @Override
    public void onAdded(Clip clip) {
        progressLayout.addView(new ProgressSegmentView(getActivity(), clip),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onRemoved(Clip clip) {
        // Finds the segment by using the clip as its tag.
        View segment = progressLayout.findViewWithTag(clip);
        if (segment != null) {
            progressLayout.removeView(segment);
        }
    }
}
