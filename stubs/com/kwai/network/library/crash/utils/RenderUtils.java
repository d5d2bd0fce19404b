// Stand-in for the bundled Kwai SDK's utility class of that name (SDK internal, not served).
// trackEvent fires a tracking URL: the macros of the URL (e.g. __PLAY_TIME__ / [PLAY_TIME]) are
// filled from the params, and the filled URL goes to the tracking transport, which is a plain
// stand-in that records it (no server is called).
package com.kwai.network.library.crash.utils;

import com.kwai.network.library.log.api.AdLogger;
import com.kwai.network.library.track.model.TrackRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class RenderUtils {
    private static final List<String> FIRED = Collections.synchronizedList(new ArrayList<>());

    private RenderUtils() {
    }

    public static void trackEvent(TrackRequest request, Map<String, String> params) {
        if (request == null || request.getUrl() == null) return;
        String url = request.getUrl();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                String value = e.getValue() == null ? "" : e.getValue();
                url = url.replace("__" + e.getKey() + "__", value).replace("[" + e.getKey() + "]", value);
            }
        }
        AdLogger.info("AdTrack", "track " + url);
        FIRED.add(url);
    }

    /** The tracking URLs fired so far, oldest first (the transport stand-in's log). */
    public static List<String> firedTrackUrls() {
        synchronized (FIRED) {
            return new ArrayList<>(FIRED);
        }
    }
}
