/*
 * A process-wide registry of activities. Activities add and remove themselves, and finishAll
 * finishes every registered one and then empties the list.
 */
package com.quavitra.skin;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities so that all of them can be closed at once.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<Activity>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Duplicates are kept: an activity added twice stays listed after one removeActivity,
        // because remove drops only the first match.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAll() {
        // Iterating over a copy keeps the loop valid even if removeActivity runs while it is
        // going.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
