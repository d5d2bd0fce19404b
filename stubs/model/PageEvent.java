// Stand-in for the bundled Kwai SDK's RIAID page (landing-page click) event model (SDK internal,
// not served).
package model;

public class PageEvent {
    public String url;
    public String deeplink;

    public PageEvent() {
    }

    public PageEvent(String url, String deeplink) {
        this.url = url;
        this.deeplink = deeplink;
    }

    public String getUrl() {
        return url;
    }

    public String getDeeplink() {
        return deeplink;
    }
}
