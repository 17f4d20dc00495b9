/*
 * Shared stack of opened pages. addActivity pushes a page, finishActivity finishes and removes the
 * newest one, and finishAllActivity finishes every tracked page and then empties the stack.
 */
package com.shentu.commonlib.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * 页面管理：记录打开的页面
 */
public class STActivityManager {
    private static final STActivityManager instance = new STActivityManager();
    private final Stack<Activity> activities = new Stack<>();

    public static STActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 结束最后加入的页面
     */
    public void finishActivity() {
        // With an empty stack the call does nothing, so pop cannot throw EmptyStackException.
        if (!activities.isEmpty()) {
            activities.pop().finish();
        }
    }

    public void finishAllActivity() {
        // Pages are finished oldest first, and the stack is cleared only after all of them.
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
