// Stand-in for the bundled Kwai SDK internals (not in the first commit): the registry of JSON
// converters by model class.
package com.kwai.network.library.base.core.json;

import com.kwai.network.library.base.utils.json.JsonConverter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class JsonHolderRegistry {
    public static final Map<Class<?>, JsonConverter> holders = new ConcurrentHashMap<>();
}
