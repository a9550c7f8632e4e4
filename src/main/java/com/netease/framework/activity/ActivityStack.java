/*
 * Keeps one process-wide stack of live activities, with optional names for them. Callers push
 * activities and remove them again. Names can be attached only while the activity is on the stack,
 * and finishAll pops and finishes everything.
 */
package com.netease.framework.activity;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class ActivityStack {
    private static ActivityStack instance = null;

    private Stack<Activity> activities = new Stack<Activity>();

    private Map<Activity, String> activityNames = new HashMap<Activity, String>();

    private ActivityStack() {

    }

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }

        return instance;
    }

    /**
     * Removes the activity wherever it sits, not only from the top, and drops its name as well.
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activityNames.remove(activity);
        }
    }

    public void pushActivity(Activity activity) {
        if (activity != null) {
            activities.push(activity);
        }
    }

    /**
     * Returns false and stores nothing when the activity was never pushed or has already been
     * removed.
     */
    public boolean setActivityName(Activity activity, String name) {
        boolean retVal = false;
        if (activities.contains(activity)) {
            activityNames.put(activity, name);
            retVal = true;
        }

        return retVal;
    }

    /**
     * Pops from the top first, so newer activities are finished before older ones.
     */
    public void finishAll() {
        while (activities.size() > 0) {
            Activity activity = activities.pop();
            if (activity != null) {
                activity.finish();
            }
        }

        activityNames.clear();
    }

    public Activity getTopActivity() {
        Activity retVal = null;

        if (activities.size() > 0) {
            retVal = activities.peek();
        }

        return retVal;
    }
}
