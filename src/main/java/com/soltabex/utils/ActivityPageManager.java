/*
 * Keeps one process-wide stack of the activities callers add, so pages can be finished by class or
 * all at once. Every method locks the same singleton, so adds and finishes never interleave.
 */
package com.soltabex.utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * 页面栈管理
 */
public class ActivityPageManager {

    private static ActivityPageManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityPageManager() {
    }

    public static synchronized ActivityPageManager getInstance() {
        if (instance == null) {
            instance = new ActivityPageManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 结束指定类的所有页面
     */
    public synchronized void finishActivity(Class<?> cls) {
        for (Iterator<Activity> iterator = activityStack.iterator(); iterator.hasNext(); ) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(cls)) {
                // Removed through the iterator because removing from the stack directly while
                // looping would throw ConcurrentModificationException. Only exact class matches
                // are removed, not subclasses.
                iterator.remove();
                activity.finish();
            }
        }
    }

    /**
     * 结束所有页面
     */
    public synchronized void finishAllActivity() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }
}
