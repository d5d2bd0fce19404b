// Stand-in for the Mintegral SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports shown, the video end, then closed.
package com.mbridge.msdk.out.reveue;

public class MBridgeRevenueParamsEntityForMax extends MBridgeRevenueParamsEntity {
    private String maxAd;
    private String waterfall;
    private String precision;
    private double revenue;

    public MBridgeRevenueParamsEntityForMax(String attributionPlatformName, String attributionUserId) {
        super(attributionPlatformName, attributionUserId);
    }

    public void setMaxAdInfo(String maxAd, String waterfall) {
        this.maxAd = maxAd;
        this.waterfall = waterfall;
    }

    public void setMaxRevenueInfo(String precision, double revenue) {
        this.precision = precision;
        this.revenue = revenue;
    }
}
