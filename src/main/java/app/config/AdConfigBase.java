/*
 * Contract for config holders that refill their public fields in load.
 */
package app.config;

public interface AdConfigBase {
    public void load();
}
