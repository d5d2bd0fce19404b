// Stand-in for the bundled Kwai SDK internals (not in the first commit): a tiny event bus between a
// page's actions and its director.
package com.kwai.network.library.riaid.adbrowser.adbridge;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdBridge {

    public interface Callback<T> {
        void onEvent(T event);
    }

    public final Map<Class<?>, List<Callback<?>>> callbacks = new ConcurrentHashMap<>();

    public <T> void register(Class<T> type, Callback<T> callback) {
        List<Callback<?>> list = callbacks.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            callbacks.put(type, list);
        }
        list.add(callback);
    }

    public <T> void unregister(Class<T> type, Callback<T> callback) {
        List<Callback<?>> list = callbacks.get(type);
        if (list != null) {
            list.remove(callback);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> void dispatch(Class<T> type, T event) {
        List<Callback<?>> list = callbacks.get(type);
        if (list == null) {
            return;
        }
        for (Callback<?> callback : list) {
            ((Callback<T>) callback).onEvent(event);
        }
    }
}
