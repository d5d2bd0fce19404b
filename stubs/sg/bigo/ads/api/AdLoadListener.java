// Stand-in for the Bigo Ads SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports opened, impression, the reward where the format has one, then closed.
package sg.bigo.ads.api;

import androidx.annotation.NonNull;

public interface AdLoadListener<T> {
    void onAdLoaded(@NonNull T ad);

    void onError(@NonNull AdError error);
}
