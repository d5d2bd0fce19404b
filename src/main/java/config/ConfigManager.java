package config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config.AbtestConfig;
import app.config.AdConfigBase;
import app.config.AdRewardConfig;
import app.config.CoinConfig;
import app.config.FunctionConfig;
import app.config.TaichiEventConfig;

/**
 * Holds the remote-config beans by id, each filled with its defaults from the start: 1001 AbtestConfig,
 * 1002 CoinConfig, 1003 FunctionConfig, 1004 TaichiEventConfig, 1005 AdRewardConfig. Each time
 * app.abtest.AbtestConfig reports a config ready (fetched, or the in-app defaults), every bean loads
 * it and then the loadConfig callbacks and the registered listeners are told, in that order.
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    private final Map<Integer, AdConfigBase> configs = new HashMap<>();
    private final CopyOnWriteArrayList<ConfigCallback> callbacks = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<ConfigListener> listeners = new CopyOnWriteArrayList<>();

    private ConfigManager() {
        configs.put(1001, new AbtestConfig());
        configs.put(1002, new CoinConfig());
        configs.put(1003, new FunctionConfig());
        configs.put(1004, new TaichiEventConfig());
        configs.put(1005, new AdRewardConfig());
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    /** The bean for the id, or null for an id no bean has. */
    public AdConfigBase getConfig(int id) {
        return configs.get(id);
    }

    public AdConfigBase getAdConfig(int id) {
        return getConfig(id);
    }

    /**
     * Hands the callback every config that becomes ready from now on (at once if one already is).
     * The fetch itself is started by the buy-channel result (WalkBoostApp).
     */
    public void loadConfig(ConfigCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        app.abtest.AbtestConfig.addCallback(onConfigReady);
    }

    public void registerListener(ConfigListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addListener(ConfigListener listener) {
        registerListener(listener);
    }

    public void removeListener(ConfigListener listener) {
        listeners.remove(listener);
    }

    private final app.abtest.AbtestConfig.ConfigCallback onConfigReady = () -> {
        for (AdConfigBase config : configs.values()) {
            config.load();
        }
        for (ConfigCallback callback : callbacks) {
            callback.onConfigRetrieved();
        }
        for (ConfigListener listener : listeners) {
            listener.onConfigRetrieved();
        }
    };

    public interface ConfigCallback {
        void onConfigRetrieved();
    }

    /** The same call as ConfigCallback, under the name the screens implement. */
    public interface ConfigListener extends ConfigCallback {
    }
}
