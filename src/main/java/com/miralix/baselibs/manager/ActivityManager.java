/*
 * A process-wide, eagerly created singleton keeps open activities in push order. Every method
 * locks the manager, so pushes and pops from different threads do not interleave with a full
 * clear.
 */
package com.miralix.baselibs.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open activities (BaseActivity pushes itself on create and pops on destroy).
 */
public class ActivityManager {

    private static final ActivityManager instance = new ActivityManager();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityManager getScreenManager() {
        return instance;
    }

    public synchronized void pushActivity(Activity activity) {
        activities.push(activity);
    }

    public synchronized void popActivity(Activity activity) {
        // Uses remove, not pop, because the destroyed activity need not be on top; an activity not
        // in the stack is ignored.
        activities.remove(activity);
    }

    /**
     * Finishes every open activity.
     */
    public synchronized void popAllActivity() {
        while (!activities.isEmpty()) {
            // Popping before finishing empties the stack even if a destroy callback later calls
            // popActivity for the same activity.
            Activity activity = activities.pop();
            // Activities already finishing are only dropped from the stack, so finish is not
            // requested twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * The class name of the newest open activity, "" when there is none.
     */
    public synchronized String getTopActivityName() {
        // peek gives the most recently pushed activity still open.
        return activities.isEmpty() ? "" : activities.peek().getClass().getName();
    }
}
