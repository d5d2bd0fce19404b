// Stand-in for the Bigo Ads SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports opened, impression, the reward where the format has one, then closed.
package sg.bigo.ads.api;

import android.view.View;
import android.view.ViewGroup;

public class NativeAd extends Ad<AdInteractionListener> {
    NativeAd(String slotId) {
        super(slotId);
    }

    public String getTitle() {
        return "Bigo native ad";
    }

    public String getDescription() {
        return "Sponsored";
    }

    public String getCallToAction() {
        return "Open";
    }

    /** Binds the ad to the view that shows it; the impression follows once that view is on screen. */
    public void registerViewForInteraction(ViewGroup adView) {
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (interactionListener != null) interactionListener.onAdImpression();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
