/*
 * Adds main-thread delivery and lifecycle checks to JsonResponseCallback. Each request event first
 * runs the shared interceptors on the calling thread. It then posts a runnable to the main looper
 * that checks isAlive before calling the subclass hooks onStart, onData or onError, and onFinish.
 * onRequest, onResult and onFailure are final, so subclasses customise only these hooks and
 * onResultReceived.
 */
package com.netease.idate.net.request;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.netease.idate.http.HttpRequest;
import com.netease.idate.http.HttpResponse;
import com.netease.idate.interceptor.ActionInterceptor;
import com.netease.idate.interceptor.Interceptor;
import com.netease.idate.interceptor.LogInterceptor;
import com.netease.idate.interceptor.TimestampInterceptor;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * Delivers results on the main thread while the bound fragment or activity is still alive.
 */
public abstract class LifecycleCallback<T> extends JsonResponseCallback<T> {
    private WeakReference<Fragment> fragmentRef;
    private WeakReference<Activity> activityRef;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by every callback and run in insertion order: timestamp, then log, then action
     * interceptor.
     */
    private static final LinkedList<Interceptor> handlers = new LinkedList<>();

    static {
        handlers.add(new TimestampInterceptor());
        handlers.add(new LogInterceptor());
        handlers.add(new ActionInterceptor());
    }

    public LifecycleCallback() {

    }

    public LifecycleCallback(Fragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    public LifecycleCallback(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void onRequest(HttpRequest request) {
        super.onRequest(request);
        for (Interceptor handler : handlers) {
            handler.onStart(request);
        }
        // Start and result go through the same main-thread handler, so a start posted first runs
        // before the later result.
        mainHandler.post(new OnStartRunnable(this));
    }

    @Override
    protected final void onResult(final int code, final String message, final T data, HttpResponse response) {
        for (Interceptor handler : handlers) {
            handler.onSuccess(code, message, data, response);
        }
        // Runs on the thread that delivered the response, for every parsed code and whether or not
        // the screen is alive. Subclasses put work here that must happen even after the screen is
        // gone.
        onResultReceived(code, message, data);
        mainHandler.post(new DispatchResultRunnable(this, code, message, data));
    }

    @Override
    public final void onFailure(HttpResponse response) {
        super.onFailure(response);
        for (Interceptor handler : handlers) {
            handler.onError(response);
        }
        mainHandler.post(new DispatchErrorRunnable(this, response));
    }

    protected void onStart() {

    }

    protected void onFinish() {

    }

    protected void onResultReceived(int code, String message, T data) {

    }

    protected abstract void onData(int code, String message, T data);

    protected abstract void onError(int code, String message);

    /**
     * A fragment binding takes precedence: the fragment must still be referenced and added. An
     * activity counts as alive until it is destroyed on API 17 and later, and always below that.
     * With no binding the callback is always alive.
     */
    protected boolean isAlive() {
        boolean karma = true;
        if (fragmentRef != null) {
            Fragment fragment = fragmentRef.get();
            karma = fragment != null && fragment.isAdded();
        } else if (activityRef != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Activity activity = activityRef.get();
                karma = activity != null && !activity.isDestroyed();
            } else {
                karma = true;
            }
        }
        return karma;
    }
}
