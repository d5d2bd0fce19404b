// Stand-in for the Google Mobile Ads SDK (AdMob, not served): a load answers on the main looper with a loaded ad
// whose view is a plain placeholder; show reports shown, paid, the reward where the format has one, then closed.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
