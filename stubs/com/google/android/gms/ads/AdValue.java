// Stand-in for the Google Mobile Ads SDK (AdMob, not served): a load answers on the main looper with a loaded ad
// whose view is a plain placeholder; show reports shown, paid, the reward where the format has one, then closed.
package com.google.android.gms.ads;

public final class AdValue {
    private final long valueMicros;

    public AdValue(long valueMicros) {
        this.valueMicros = valueMicros;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    /** PRECISE */
    public int getPrecisionType() {
        return 3;
    }

    public String getCurrencyCode() {
        return "USD";
    }

    /** Revenue of one impression for an eCPM price: price / 1000 USD in micros. */
    public static AdValue forUnit(String unitId) {
        return new AdValue(Math.round(adstandin.AdStandIn.price(unitId, 1.0) * 1000));
    }
}
