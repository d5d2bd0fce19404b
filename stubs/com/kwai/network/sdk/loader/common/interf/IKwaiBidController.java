// Stand-in for the Kwai SDK public API (not served): reports the bid result of a loaded ad.
package com.kwai.network.sdk.loader.common.interf;

public interface IKwaiBidController {
    void sendBidWin();

    void sendBidLose();
}
