// Stand-in for the Bigo Ads SDK (not served): a load answers on the main looper with a loaded ad whose view is a
// plain placeholder; show reports opened, impression, the reward where the format has one, then closed.
package sg.bigo.ads.api;

/** The bid of one fill; its price is an eCPM. Win and loss notices are taken and kept for a look. */
public class Bid {
    private final double price;
    private String notice;

    public Bid(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void notifyWin(double secPrice, String secBidder) {
        notice = "win:" + secPrice + ":" + secBidder;
    }

    public void notifyLoss(double firstPrice, String firstBidder, int lossReason) {
        notice = "loss:" + firstPrice + ":" + firstBidder + ":" + lossReason;
    }

    public String getNotice() {
        return notice;
    }
}
