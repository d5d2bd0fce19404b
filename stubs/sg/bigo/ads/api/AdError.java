// Stand-in for the Bigo Ads SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports opened, impression, the reward where the format has one, then closed.
package sg.bigo.ads.api;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
