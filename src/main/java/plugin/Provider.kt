/*
 * Contract for a plugin source, which supplies a name, a priority and a factory that builds a
 * PluginInstance from the list of providers.
 */
package plugin

import plugin.runtime.PluginInstance
import java.lang.reflect.InvocationTargetException

interface Provider {

    fun name(): String

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun instantiate(context: List<Provider>): PluginInstance

    fun priority(): Int
}
