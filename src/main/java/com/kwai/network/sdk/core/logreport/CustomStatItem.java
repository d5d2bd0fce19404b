/*
 * Holds one custom stat event as a key and value string pair.
 */
package com.kwai.network.sdk.core.logreport;

public class CustomStatItem {
    public String key;
    public String value;

    public CustomStatItem(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
