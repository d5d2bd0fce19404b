// Stand-in for Firebase Remote Config's settings (not served): fetch interval and timeout, kept and returned.
package com.google.firebase.remoteconfig;

/**
 * Keeps the fetch interval and timeout exactly as given; this stub accepts negative values, which
 * the Firebase Builder setters reject with IllegalArgumentException.
 */
public class FirebaseRemoteConfigSettings {
    private final long minimumFetchIntervalInSeconds;
    private final long fetchTimeoutInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        minimumFetchIntervalInSeconds = builder.minimumFetchInterval;
        fetchTimeoutInSeconds = builder.fetchTimeout;
    }

    public long getMinimumFetchIntervalInSeconds() {
        return minimumFetchIntervalInSeconds;
    }

    public long getFetchTimeoutInSeconds() {
        return fetchTimeoutInSeconds;
    }

    public static class Builder {
        private long minimumFetchInterval = 43200L;
        private long fetchTimeout = 60L;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            minimumFetchInterval = seconds;
            return this;
        }

        public Builder setFetchTimeoutInSeconds(long seconds) {
            fetchTimeout = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
