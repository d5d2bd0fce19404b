// Stand-in for the Bigo Ads SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports opened, impression, the reward where the format has one, then closed.
package sg.bigo.ads.api;

import android.view.ViewGroup;

import adstandin.AdStandIn;

public class SplashAd extends Ad<SplashAdInteractionListener> {
    SplashAd(String slotId) {
        super(slotId);
    }

    /** The splash runs out: opened, impression, finished, closed. */
    public void show() {
        present(() -> { if (interactionListener != null) interactionListener.onAdFinished(); });
    }

    public void showInAdContainer(ViewGroup container) {
        container.removeAllViews();
        container.addView(AdStandIn.placeholder(container.getContext(), "Bigo splash"));
        show();
    }
}
