// Stand-in for the bundled Kwai SDK's ad model store (SDK internal, not served): keeps a shown
// ad's model in memory under its hashCode string, so the page can fetch it by key.
package com.kwai.network.framework.adCommon.data

import java.util.concurrent.ConcurrentHashMap

object AdDataReporter {
    private val models = ConcurrentHashMap<String, Any>()

    fun save(model: Any) {
        models[model.hashCode().toString()] = model
    }

    fun <T> get(key: String, cls: Class<T>): T? {
        val model = models[key] ?: return null
        return if (cls.isInstance(model)) cls.cast(model) else null
    }

    fun release(key: String, cls: Class<*>) {
        val model = models[key] ?: return
        if (cls.isInstance(model)) models.remove(key)
    }
}
