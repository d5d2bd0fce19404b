// Stand-in for the Bigo Ads SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports opened, impression, the reward where the format has one, then closed.
package sg.bigo.ads.api;

import android.view.View;
import android.widget.TextView;

import adstandin.AdStandIn;

public class BannerAd extends Ad<AdInteractionListener> {
    private View view;

    BannerAd(String slotId) {
        super(slotId);
    }

    /** The banner's placeholder view; its impression is reported when it reaches the window. */
    public View adView() {
        if (view == null) {
            TextView v = AdStandIn.placeholder(adstandin.AdStandIn.appContext(), "Bigo banner");
            v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (interactionListener != null) interactionListener.onAdImpression();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            view = v;
        }
        return view;
    }
}
