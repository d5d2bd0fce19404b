// Stand-in for the bundled Kwai SDK's server endpoints (SDK internal, not served). The real hosts
// are unknown; these point at this machine and are answered by the transport stand-in.
package com.kwai.network.framework.adRequest.url;

public final class AdUrlConfig {
    public static final String HOST = "localhost";
    public static String url = "https://" + HOST + "/rest/n/ad/load";
    public static String apmLogUrl = "https://" + HOST + "/rest/n/log/apm";
    public static String errorLogUrl = "https://" + HOST + "/rest/n/log/error";

    private AdUrlConfig() {
    }
}
