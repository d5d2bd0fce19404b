// Stand-in for the bundled Kwai SDK internals (not in the first commit): the video cache (no media
// cache here: a preload is only logged).
package com.kwai.network.sdk.impl.component;

import android.content.Context;

import com.kwai.network.library.log.api.Logger;

import services.MediaCacheService;

public class MediaCacheServiceImpl implements MediaCacheService {
    @Override
    public void preload(Context context, String url, long size) {
        Logger.info("MediaCacheService", "preload " + url);
    }
}
