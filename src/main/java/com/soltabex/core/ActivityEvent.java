package com.soltabex.core;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.EnumMap;
import java.util.Map;

/**
 * Which activity plays each role, found from the @ActivityEventConnection on the activities
 * the manifest declares.
 */
public class ActivityEvent {

    private static final String TAG = "ActivityEvent";

    public enum Connect {
        PushActivity
    }

    /**
     * Only touched inside the synchronized methods, so the class lock guards it.
     */
    private static final Map<Connect, String> connectActivities = new EnumMap<>(Connect.class);

    /**
     * Loads every activity class of the package and records, for each Connect value, the class
     * name of the activity annotated with it. Calling it again starts over.
     */
    public static synchronized void bind(Context context) {
        // Cleared first, so a failed lookup below leaves no bindings rather than old ones.
        connectActivities.clear();
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "package not found: " + context.getPackageName(), e);
            return;
        }
        if (packageInfo.activities == null) {
            return;
        }
        for (ActivityInfo activityInfo : packageInfo.activities) {
            Class<?> activityClass;
            try {
                // false loads the class without running its static initialisers; only the
                // annotation is read.
                activityClass = Class.forName(activityInfo.name, false, context.getClassLoader());
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "activity class not found: " + activityInfo.name);
                continue;
            }
            // Found only because ActivityEventConnection has RUNTIME retention.
            ActivityEventConnection connection = activityClass.getAnnotation(ActivityEventConnection.class);
            if (connection != null) {
                // When two activities carry the same value, the one listed later wins.
                connectActivities.put(connection.connect(), activityClass.getName());
            }
        }
    }

    /**
     * The class name of the activity bound to the value, or null when none is.
     */
    public static synchronized String getActivityName(Connect connect) {
        return connectActivities.get(connect);
    }
}
