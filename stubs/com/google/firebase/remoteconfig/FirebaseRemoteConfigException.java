// Stand-in for Firebase Remote Config's exception (not served): the failure a fetch reports.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigException extends Exception {
    public FirebaseRemoteConfigException(String message) {
        super(message);
    }
}
