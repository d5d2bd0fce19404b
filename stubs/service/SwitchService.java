// Stand-in for the bundled Kwai SDK internals (not in the first commit): the remote switch lookup.
package service;

public interface SwitchService {
    Boolean getValue(String key, boolean defaultValue);

    <T> T getValue(String key, Class<T> clazz, T defaultValue);
}
