// Stand-in for the bundled Kwai SDK's safe-mode callback (SDK internal, not served).
package com.kwai.network.library.adsafemode;

public interface SafeModeListener {
    void onEnterSafeMode();
}
