// Stand-in for the Ignite SDK's stored entry (not served): a name and a version.
package storage;

public class StorageEntry {
    private final String name;
    private final String version;

    public StorageEntry(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
