// Stand-in for the Bigo Ads SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports opened, impression, the reward where the format has one, then closed.
package sg.bigo.ads.api;

public class NativeAdLoader {
    private final AdLoadListener<NativeAd> listener;

    private NativeAdLoader(AdLoadListener<NativeAd> listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequest request) {
        Ad.answer(request.slotId, () -> new NativeAd(request.slotId), listener);
    }

    public static class Builder {
        private AdLoadListener<NativeAd> listener;

        public Builder withAdLoadListener(AdLoadListener<NativeAd> listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(listener);
        }
    }
}
