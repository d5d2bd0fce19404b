/*
 * Wraps FirebaseRemoteConfig's default instance behind one shared object that looks up values by
 * key.
 */
package app.remoteconfig

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Reads one remote-config value as a string. */
class RemoteConfigManager private constructor() {

    fun getConfigValue(key: String): String = FirebaseRemoteConfig.getInstance().getString(key)

    companion object {
        private val instance = RemoteConfigManager()

        // The context is ignored; every caller gets the same single instance.
        @JvmStatic
        fun getInstance(context: Context): RemoteConfigManager = instance
    }
}
