/*
 * Wraps one FirebaseAnalytics instance, fetched for the activity when the tracker is built, and
 * logs each screen as a screen_view event whose screen_name parameter is the given path.
 */
package app.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs the screens a user opens through Firebase Analytics.
 */
public class AnalyticsTracker {
    private final FirebaseAnalytics analytics;

    public AnalyticsTracker(Activity activity) {
        analytics = FirebaseAnalytics.getInstance(activity);
    }

    public void logScreen(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", path);
        analytics.logEvent("screen_view", bundle);
    }
}
