// Stand-in for the bundled Kwai SDK internals (not in the first commit): a Runnable whose failures
// are caught and logged.
package com.kwai.network.library.base.run;

import com.kwai.network.library.log.api.Logger;

public abstract class SafeRunnable implements Runnable {
    public abstract void doTask();

    @Override
    public final void run() {
        try {
            doTask();
        } catch (Throwable t) {
            Logger.error(t);
        }
    }
}
