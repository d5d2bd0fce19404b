// Stand-in for the Ignite SDK's authentication base (not served): its delegate answers from the stored entry
// (name, version) and the service connection (ready).
package app.ignite;

import storage.StorageEntry;

public abstract class IgniteAuthBase {
    protected final Delegate delegate;

    protected IgniteAuthBase(IgniteServiceConnection service, StorageEntry storageEntry) {
        this.delegate = new Delegate(service, storageEntry);
    }

    public abstract String getVersion();

    public abstract String getName();

    public abstract boolean isReady();

    protected static final class Delegate {
        private final IgniteServiceConnection service;
        private final StorageEntry storageEntry;

        Delegate(IgniteServiceConnection service, StorageEntry storageEntry) {
            this.service = service;
            this.storageEntry = storageEntry;
        }

        public String getVersion() {
            return storageEntry.getVersion();
        }

        public String getName() {
            return storageEntry.getName();
        }

        public boolean isReady() {
            return service != null && service.isConnected();
        }
    }
}
