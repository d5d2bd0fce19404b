// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served): takes user properties and
// events and logs each call (tag "FA").
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserProperty(String name, String value) {
        Log.i("FA", "Setting user property: " + name + ", " + value);
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FA", "Logging event: " + name + ", " + params);
    }
}
