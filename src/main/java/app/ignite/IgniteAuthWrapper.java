/*
 * Reports version, name and readiness by forwarding each call unchanged to the delegate inherited
 * from IgniteAuthBase.
 */
package app.ignite;

import storage.StorageEntry;

public class IgniteAuthWrapper extends IgniteAuthBase {
    public IgniteAuthWrapper(IgniteServiceConnection service, StorageEntry storageEntry) {
        super(service, storageEntry);
    }

    @Override
    public String getVersion() {
        return delegate.getVersion();
    }

    @Override
    public String getName() {
        return delegate.getName();
    }

    @Override
    public boolean isReady() {
        return delegate.isReady();
    }
}
