// Stand-in for the bundled Kwai SDK internals (not in the first commit): the remote switch lookup
// over the restored switch cache.
package com.kwai.network.sdk.impl.component;

import com.kwai.network.library.base.core.json.JsonHolderRegistry;
import com.kwai.network.library.base.utils.json.JsonConverter;
import com.kwai.network.library.base.utils.json.JsonModel;
import com.kwai.network.library.switchconfig.AllianceSwitchConfigManager;
import com.kwai.network.library.switchconfig.model.AllianceSwitchModel;

import org.json.JSONObject;

import service.SwitchService;

public class SwitchServiceImpl implements SwitchService {

    private static Object rawValue(String key) {
        AllianceSwitchModel.SwitchItemModel item = AllianceSwitchConfigManager.INSTANCE.cacheMap.get(key);
        if (item == null || item.value == null || item.value == JSONObject.NULL) {
            return null;
        }
        return item.value;
    }

    @Override
    public Boolean getValue(String key, boolean defaultValue) {
        Object value = rawValue(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return defaultValue;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getValue(String key, Class<T> clazz, T defaultValue) {
        Object value = rawValue(key);
        if (value == null) {
            return defaultValue;
        }
        if (clazz.isInstance(value)) {
            return (T) value;
        }
        JsonConverter converter = JsonHolderRegistry.holders.get(clazz);
        if (value instanceof JSONObject && converter != null) {
            try {
                T model = clazz.newInstance();
                converter.fromJson((JsonModel) model, (JSONObject) value);
                return model;
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
