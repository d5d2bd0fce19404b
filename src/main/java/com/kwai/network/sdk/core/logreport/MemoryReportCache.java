/*
 * Wraps a concurrent queue of pending report items, reached through the holders' static caches.
 */
package com.kwai.network.sdk.core.logreport;

import com.kwai.network.library.log.api.AdLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MemoryReportCache {

    public final ConcurrentLinkedQueue<Object> queue = new ConcurrentLinkedQueue<Object>();

    /**
     * Removes up to count items from the head and stops early when the queue runs dry; an empty
     * queue or a count of 0 gives an empty list.
     */
    public synchronized List<Object> pollBatch(int count) {
        List<Object> result = new ArrayList<Object>();
        for (int i = 0; i < count; i++) {
            Object obj = queue.poll();
            if (obj == null) {
                break;
            } else {
                result.add(obj);
            }
        }
        return result;
    }

    public synchronized void clear() {
        queue.clear();
    }

    public long size2() {
        // ConcurrentLinkedQueue.size walks the whole queue, so each call takes time linear in its
        // length.
        long size = queue.size();
        AdLogger.debug("MemReportCache", "size() = " + size);
        return size;
    }


}
