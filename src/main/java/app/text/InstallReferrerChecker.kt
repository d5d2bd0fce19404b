/*
 * On first run only, asks the Play install referrer service whether the install came through a
 * referrer containing a fixed share marker. It stores the answer as a boolean in SpUtils and
 * reports it as the user property user_source_tag (1 or 0) through ThinkingProxy. All the work
 * happens in the listener callback. The connection is ended after handling and restarted if the
 * service disconnects.
 */
package app.text

import android.content.Context
import app.analytics.ThinkingProxy
import app.boost.BoostManager
import app.boost.LogUtils
import app.boost.SpUtils
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import org.json.JSONObject

object InstallReferrerChecker {
    fun checkInstallReferrer(context: Context) {
        // Runs only when BoostManager.isFirstRun() is true, so later launches keep whatever flag
        // was stored on that run.
        if (BoostManager.isFirstRun()) {
            val referrerClient = InstallReferrerClient.newBuilder(context).build()
            referrerClient.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    try {
                        when (responseCode) {
                            InstallReferrerClient.InstallReferrerResponse.OK -> {
                                // Connection established.
                                val response = referrerClient.installReferrer
                                val referrerUrl = response.installReferrer
                                // This is a substring match, so the marker may appear anywhere in
                                // the referrer string.
                                if (referrerUrl.contains("sweatfriendshare")) {
                                    SpUtils.putBoolean2("boost_is_from_share_install", true)
                                } else {
                                    SpUtils.putBoolean2("boost_is_from_share_install", false)
                                }
                                // The OK branch ends the connection here; a failure ends it in the catch below.
                                referrerClient.endConnection()
                            }

                            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                                // API not available on the current Play Store app.
                                LogUtils.logError("WalkBoostApp", "InstallReferrerResponse.FEATURE_NOT_SUPPORTED")
                                referrerClient.endConnection()
                            }

                            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                                // Connection couldn't be established.
                                LogUtils.logError("WalkBoostApp", ".InstallReferrerResponse.SERVICE_UNAVAILABLE ")
                                referrerClient.endConnection()
                            }

                        }
                        // Reached after every handled response code. On FEATURE_NOT_SUPPORTED or
                        // SERVICE_UNAVAILABLE the property therefore reports the stored flag,
                        // which reads as 0 when nothing was ever written.
                        val takePro = JSONObject()

                        takePro.put("user_source_tag", if (SpUtils.getBoolean2("boost_is_from_share_install", false)) 1 else 0)
                        ThinkingProxy.setUserProperties(takePro)

                    }catch (e: Exception){
                        LogUtils.logError("WalkBoostApp", "InstallReferrer check failed: ${e.message}")
                        referrerClient.endConnection()
                    }
                }

                override fun onInstallReferrerServiceDisconnected() {
                    // Try to restart the connection by calling the startConnection() method.
                    LogUtils.logError("WalkBoostApp", "onInstallReferrerServiceDisconnected")
                    // Reconnecting with the same listener runs onInstallReferrerSetupFinished
                    // again when the new connection completes.
                    referrerClient.startConnection(this)
                }
            })
        }
    }

}
