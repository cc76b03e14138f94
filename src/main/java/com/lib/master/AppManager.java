/*
 * Eagerly created process-wide singleton that pushes each added activity onto one shared Stack, so
 * the newest activity sits on top.
 */
package com.lib.master;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the SDK's open activities, newest last.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    /**
     * Stack is a synchronized Vector, so add calls made from several threads do not corrupt it.
     */
    private final Stack<Activity> activities = new Stack<Activity>();

    public static AppManager getInstance() {
        return instance;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }
}
