// Stand-in for the Mintegral SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports shown, the video end, then closed.
package com.mbridge.msdk.out.reveue;

public class MBridgeRevenueParamsEntityForCustom extends MBridgeRevenueParamsEntity {
    private boolean bidType;
    private String revenue;
    private String precision;
    private String currency;
    private String adType;
    private String mediationName;
    private String mediationUnitId;
    private String networkName;

    public MBridgeRevenueParamsEntityForCustom(String attributionPlatformName, String attributionUserId) {
        super(attributionPlatformName, attributionUserId);
    }

    public void setBidType(boolean bidType) {
        this.bidType = bidType;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    public void setPrecision(String precision) {
        this.precision = precision;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setMediationName(String mediationName) {
        this.mediationName = mediationName;
    }

    public void setMediationUnitId(String mediationUnitId) {
        this.mediationUnitId = mediationUnitId;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }
}
