// Stand-in for the Bigo Ads SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports opened, impression, the reward where the format has one, then closed.
package sg.bigo.ads.api;

import adstandin.AdStandIn;

/** Common part of the Bigo ad objects. */
public abstract class Ad<L extends AdInteractionListener> {
    protected final String slotId;
    private final Bid bid;
    protected L interactionListener;
    protected boolean destroyed;

    protected Ad(String slotId) {
        this.slotId = slotId;
        this.bid = new Bid(AdStandIn.price(slotId, 1.0));
    }

    public Bid getBid() {
        return bid;
    }

    public void setAdInteractionListener(L listener) {
        interactionListener = listener;
    }

    public L getAdInteractionListener() {
        return interactionListener;
    }

    public boolean isExpired() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    /** Opened, impression, [extra], then closed, each on the main looper. */
    protected void present(Runnable extra) {
        AdStandIn.sequence(
                () -> { if (interactionListener != null) interactionListener.onAdOpened(); },
                () -> { if (interactionListener != null) interactionListener.onAdImpression(); },
                () -> { if (extra != null) extra.run(); },
                () -> { if (interactionListener != null) interactionListener.onAdClosed(); });
    }

    static <T> void answer(String slotId, java.util.function.Supplier<T> ad, AdLoadListener<T> listener) {
        int result = AdStandIn.onLoad(slotId);
        if (listener == null) return;
        if (result == 0) AdStandIn.post(() -> listener.onAdLoaded(ad.get()));
        else if (result == 1) AdStandIn.post(() -> listener.onError(new AdError(1001, "no fill")));
    }
}
