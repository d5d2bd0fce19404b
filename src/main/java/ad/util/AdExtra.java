/*
 * Ad SDK listener that carries an enabled flag set at construction.
 */
package ad.util;

import ad.sdk.api.AdSdkListener;

public class AdExtra extends AdSdkListener {

    public boolean enabled = false;

    public AdExtra(boolean enable) {
        enabled = enable;
    }
}
