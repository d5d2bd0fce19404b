// Stand-in for the Bigo Ads SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports opened, impression, the reward where the format has one, then closed.
package sg.bigo.ads.api;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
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
