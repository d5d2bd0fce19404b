// Stand-in for the bundled Kwai SDK internals (not in the first commit): the executor that service-
// call actions run on.
package com.kwai.network.library.riaid.adbrowser.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ServiceExecutor {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "riaid-service");
        thread.setDaemon(true);
        return thread;
    });
}
