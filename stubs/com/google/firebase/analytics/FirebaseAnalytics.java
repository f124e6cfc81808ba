// Stand-in for Firebase's FirebaseAnalytics: events go to the log (tag "FirebaseAnalytics").
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    /**
     * A new instance each call; Firebase returns one shared instance.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder(name);
        if (params != null) for (String key : params.keySet()) text.append(' ').append(key).append('=').append(params.get(key));
        Log.i("FirebaseAnalytics", text.toString());
    }
}
