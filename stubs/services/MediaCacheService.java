// Stand-in for the bundled Kwai SDK's media cache service interface (SDK internal, not served).
package services;

import android.content.Context;

public interface MediaCacheService {
    void preload(Context context, String url, long size);

    default boolean isAvailable() {
        return true;
    }
}
