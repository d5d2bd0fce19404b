// Stand-in for the AppLovin MAX SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports displayed, revenue, the reward where the format has one, then hidden.
package com.applovin.mediation;

public class MaxReward {
    public int getAmount() {
        return 1;
    }

    public String getLabel() {
        return "reward";
    }
}
