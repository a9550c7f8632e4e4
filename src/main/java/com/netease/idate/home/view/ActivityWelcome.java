/*
 * Shows the welcome screen: a looping video on a SurfaceView behind login and register buttons,
 * with a slogan image chosen by app type. Tapping a button adds a login or register fragment into
 * a container that slides up from the bottom. fragmentType records which fragment is shown (2
 * login, 3 register) so it can be saved and restored. The MediaPlayer is created in initSurface,
 * started each time the surface callback reports a new surface, and released when the surface goes
 * away or the activity is destroyed. Activity results are forwarded to the most recently shown
 * fragment.
 */
package com.netease.idate.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.dc.DCManager;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.login.view.LoginFragment;
import com.netease.idate.login.view.LoginPageBase;
import com.netease.idate.login.view.RegisterEntranceFragment;
import com.netease.service.config.AppSettings;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ResultCallback;

public class ActivityWelcome extends ActivityEngagementBase implements
        SurfaceHolder.Callback, View.OnClickListener {

    private ViewGroup loginContainer;
    private ImageView sloganView;
    private Activity activity;
    private int fragmentType;
    private InputMethodManager inputMethodManager;
    private LoginPageBase currentFragment;
    private SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;

    /**
     * Registered with ProtocolManager in onCreate and removed in onDestroy, so the manager stops
     * calling into this activity once it is destroyed.
     */
    private ResultCallback protocolListener = new WelcomeLoopBackListener(this);

    public static void launch(Context context) {
        Intent intent = new Intent(context, ActivityWelcome.class);
        // NEW_TASK together with CLEAR_TASK clears any existing task, so the welcome screen
        // becomes the only activity in it. NEW_TASK also lets a non-activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();
        getSupportActionBar().hide();
        activity = this;
        setContentView(R.layout.activity_entrance_layout);
        initViews();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ProtocolManager.getInstance().addCallback(protocolListener);
    }

    private void initViews() {
        initSurface();
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.register_btn).setOnClickListener(this);
        loginContainer = (ViewGroup) findViewById(R.id.login_register_container);
        sloganView = (ImageView) findViewById(R.id.mWelcomSlogan);
        // App type 0 gets one slogan drawable; any other value gets the alternate one.
        if (AppSettings.getAppType() == 0)
            sloganView.setBackgroundResource(R.drawable.v2_welcome_slogan);
        else
            sloganView.setBackgroundResource(R.drawable.f_v2_welcome_slogan);
    }

    private void showLoginFragment() {
        currentFragment = new LoginFragment();
        // The container is made visible only after the fragment is added, and the slide-in
        // animation plays on the whole container, not on the fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.login_register_container, currentFragment)
                .addToBackStack((String) null).commit();
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_bottom);
        loginContainer.startAnimation(anim);
        loginContainer.setVisibility(View.VISIBLE);
        fragmentType = 2;
    }

    private void showRegisterFragment() {
        currentFragment = new RegisterEntranceFragment();
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .add(R.id.login_register_container, currentFragment);
        // The transaction is committed only inside this check, so the register fragment is added
        // only when the back stack accepts entries.
        if (transaction.isAddToBackStackAllowed()) {
            transaction.addToBackStack("fragment_register").commit();
        }
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_bottom);
        loginContainer.startAnimation(anim);
        loginContainer.setVisibility(View.VISIBLE);
        fragmentType = 3;
        DCManager.getInstance().trackClickEnterReg();
    }

    final void resetToRegisterFragment() {
        // Pops the fragment on top of the back stack before adding a fresh register fragment, so
        // the two panels are not stacked on each other.
        getSupportFragmentManager().popBackStack();
        currentFragment = new RegisterEntranceFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.login_register_container, currentFragment)
                .addToBackStack("fragment_register").commit();
        fragmentType = 3;
        DCManager.getInstance().trackClickEnterReg();
    }

    void showLoginFragmentWithAccount(String currentAccount) {
        // Like resetToRegisterFragment, this pops the current entry first and then adds the login
        // fragment prefilled with the given account.
        getSupportFragmentManager().popBackStack();
        LoginFragment fragment = new LoginFragment();
        fragment.setAccount(currentAccount);
        currentFragment = fragment;
        getSupportFragmentManager().beginTransaction().add(R.id.login_register_container, currentFragment)
                .addToBackStack("fragment_register").commitAllowingStateLoss();
        fragmentType = 2;
    }

    @Override
    protected void onDestroy() {
        ProtocolManager.getInstance().removeCallback(protocolListener);
        // Any player still held is released here, whether or not it is playing. surfaceDestroyed
        // nulls the field after releasing, so the same player is never released twice.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Stops surface callbacks from reaching this activity after destruction.
        this.surfaceView.getHolder().removeCallback(this);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed reach here; on ACTION_DOWN the soft keyboard is
        // hidden if a focused view has a window.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (inputMethodManager != null && getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment last shown by this activity gets the result. currentFragment is not
        // restored with instance state, so after recreation nothing is forwarded.
        if (currentFragment != null)
            currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_btn:
                showRegisterFragment();
                break;
            case R.id.login_btn:
                showLoginFragment();
                break;
            default:
                // Any other id is left to the base activity's click handling.
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("fragment_type", fragmentType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Only 2 (login) or 3 (register) makes the container visible again; a saved 0 (nothing
            // opened) leaves it as the layout defines.
            switch (savedInstanceState.getInt("fragment_type")) {
                case 2:
                case 3:
                    fragmentType = savedInstanceState.getInt("fragment_type");
                    loginContainer.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void initSurface() {
        surfaceView = (SurfaceView) findViewById(R.id.entrance_surface);
        mediaPlayer = new MediaPlayer();
        surfaceHolder = surfaceView.getHolder();
        // The player exists from here on, but playback waits for surfaceCreated, because the video
        // needs a surface to draw on.
        surfaceHolder.addCallback(this);
    }

    private void playVideo() {
        // A raw resource sits inside the package file, so the player is given its descriptor
        // together with the start offset and length.
        AssetFileDescriptor fileDescriptor = getResources().openRawResourceFd(R.raw.entrance_video);
        if (fileDescriptor != null) {
            // A player left over from an earlier surface is stopped and reset so a new data source
            // can be set; one released by surfaceDestroyed is recreated.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            } else {
                mediaPlayer = new MediaPlayer();
            }
            try {
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                // The descriptor is closed as soon as the data source is set.
                fileDescriptor.close();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // The display is attached before prepare and start, so frames render onto the
                // current surface.
                mediaPlayer.setDisplay(surfaceHolder);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception e) {
                FileLog.logException(e);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Fires again each time the surface is recreated, such as when the activity returns to the
        // foreground, so playback restarts from the beginning.
        playVideo();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only a playing player is stopped and released here; a player that is not playing stays
        // held until onDestroy or the next playVideo reset.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
