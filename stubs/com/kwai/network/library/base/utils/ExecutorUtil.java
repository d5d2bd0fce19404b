// Stand-in for the bundled Kwai SDK internals (not in the first commit): the SDK's background
// executor (one worker, tasks run in order).
package com.kwai.network.library.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorUtil {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "kwai-sdk-worker");
        thread.setDaemon(true);
        return thread;
    });
}
