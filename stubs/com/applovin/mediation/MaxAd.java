// Stand-in for the AppLovin MAX SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports displayed, revenue, the reward where the format has one, then hidden.
package com.applovin.mediation;

import adstandin.AdStandIn;

/** One fill: its unit, format and the revenue of one impression (eCPM price / 1000). */
public class MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public double getRevenue() {
        return AdStandIn.price(adUnitId, 1.0) / 1000.0;
    }

    public String getRevenuePrecision() {
        return "publisher_defined";
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }

    public String getPlacement() {
        return null;
    }

    public Object getWaterfall() {
        return "waterfall:" + adUnitId;
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + ", format=" + format.getLabel() + "}";
    }
}
