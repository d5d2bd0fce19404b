// Stand-in for the Mintegral SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports shown, the video end, then closed.
package com.mbridge.msdk.out;

public class BannerSize {
    public static final int LARGE_TYPE = 1;
    public static final int STANDARD_TYPE = 4;

    private final int sizeType;
    private final int width;
    private final int height;

    public BannerSize(int sizeType, int width, int height) {
        this.sizeType = sizeType;
        this.width = width;
        this.height = height;
    }

    public int getSizeType() {
        return sizeType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
