// Stand-in for the Mintegral SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports shown, the video end, then closed.
package com.mbridge.msdk.out.reveue;

/** Common part of the revenue entities: who reports, for which user. */
public abstract class MBridgeRevenueParamsEntity {
    private final String attributionPlatformName;
    private final String attributionUserId;

    protected MBridgeRevenueParamsEntity(String attributionPlatformName, String attributionUserId) {
        this.attributionPlatformName = attributionPlatformName;
        this.attributionUserId = attributionUserId;
    }

    public String getAttributionPlatformName() {
        return attributionPlatformName;
    }

    public String getAttributionUserId() {
        return attributionUserId;
    }
}
