// Stand-in for the publisher's "105" statistics SDK behind the app's SdkFactory name (not in the tree, not served):
// init takes the credentials; create105() hands out an event builder whose built event's upload() is logged.
package app.analytics;

import android.content.Context;

public class SdkFactory {
    private static final SdkFactory INSTANCE = new SdkFactory();

    private Context context;
    private String appId;
    private String appKey;

    public static SdkFactory getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appKey) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
    }

    public TrackerApi.EventBuilder create105() {
        return new TrackerApi.EventBuilder();
    }
}
