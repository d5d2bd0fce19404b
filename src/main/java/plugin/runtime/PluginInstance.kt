package plugin.runtime

/** What a plugin.Provider instantiates. */
interface PluginInstance
