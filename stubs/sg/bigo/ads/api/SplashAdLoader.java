// Stand-in for the Bigo Ads SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports opened, impression, the reward where the format has one, then closed.
package sg.bigo.ads.api;

public class SplashAdLoader {
    private final AdLoadListener<SplashAd> listener;

    private SplashAdLoader(AdLoadListener<SplashAd> listener) {
        this.listener = listener;
    }

    public void loadAd(SplashAdRequest request) {
        Ad.answer(request.slotId, () -> new SplashAd(request.slotId), listener);
    }

    public static class Builder {
        private AdLoadListener<SplashAd> listener;

        public Builder withAdLoadListener(AdLoadListener<SplashAd> listener) {
            this.listener = listener;
            return this;
        }

        public SplashAdLoader build() {
            return new SplashAdLoader(listener);
        }
    }
}
