/*
 * Tests how NetRequestHelper builds signed request URLs and how it switches and rolls back hosts
 * through NetIdcManager. config sets the SDK config used for signing and turns white mode off;
 * setUp applies it with app id "app" before each test. tearDown rolls back the api host and
 * empties its candidates and records, so that one test's host choice does not carry into the next.
 */
package com.kwai.network.library.adnet.helper

import ad.sdk.api.AdEventListener
import ad.sdk.api.AdSdkStart
import android.net.Uri
import android.os.Looper
import com.kwai.network.framework.adRequest.request.RewardAdRequest
import com.kwai.network.framework.adRequest.url.AdUrlConfig
import com.kwai.network.library.adnet.idc.NetIdcManager
import com.kwai.network.sdk.api.SdkConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NetRequestHelperTest {
    /**
     * A reward request on the configured ad URL with a body parameter and localhost as its host.
     */
    private fun request(body: String) = RewardAdRequest().apply {
        url = AdUrlConfig.url
        params["body"] = body
        hosts.add("localhost")
    }

    private fun config(appId: String) {
        common.Base64Decoder.sdkConfig = SdkConfig().apply { this.appId = appId; token = "token" }
        NetRequestHelper.whiteMode = false
    }

    @Before
    fun setUp() = config("app")

    @After
    fun tearDown() {
        NetIdcManager.tryRollback("api")
        NetIdcManager.setHostCandidates("api", emptyList())
        NetIdcManager.getRecords().clear()
        NetRequestHelper.whiteMode = false
    }

    @Test
    fun signedUrlCarriesTheCurrentHostAndABodySignature() {
        NetIdcManager.switchHost("api", "api2.localhost")
        // After the switch, the signed URL carries the new host while keeping the configured path.
        val a = Uri.parse(NetRequestHelper.buildSignedUrl(request("a")))
        val b = Uri.parse(NetRequestHelper.buildSignedUrl(request("b")))
        assertEquals("api2.localhost", a.host)
        assertEquals(Uri.parse(AdUrlConfig.url).path, a.path)
        assertTrue(a.getQueryParameter("sign")!!.isNotEmpty())
        // Requests that differ only in body get different signatures, so the body is part of what
        // is signed.
        assertNotEquals(a.getQueryParameter("sign"), b.getQueryParameter("sign"))

        config("500000")                                   // the white-listed app id
        assertEquals("white", NetRequestHelper.getHostType())
    }

    @Test
    fun failedHostSwitchesToACandidateAndRollsBackAfterAMinute() {
        NetIdcManager.setHostCandidates("api", listOf("localhost", "backup.localhost"))
        val req = request("x")
        // With localhost current, a switch moves the request to the next candidate,
        // backup.localhost.
        NetRequestHelper.trySwitchHost(req)
        assertEquals("backup.localhost", NetIdcManager.resolveHost("api", req.url))

        NetRequestHelper.rollbackHost(req)                 // too soon: stays on the backup
        assertEquals("backup.localhost", NetIdcManager.resolveHost("api", req.url))

        // Advancing the main clock by 60 seconds is enough for the next rollback to restore
        // localhost and remove the host's record.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        NetRequestHelper.rollbackHost(req)
        assertEquals("localhost", NetIdcManager.resolveHost("api", req.url))
        assertFalse(NetIdcManager.getRecords().containsKey("api"))
    }

    @Test
    fun theAppsStartGivesTheSdkItsIdAndTokenSoRequestsAreSigned() {
        val app = RuntimeEnvironment.getApplication()
        // Clearing the started flag lets start run again even though the app's own start may
        // already have run it.
        AdSdkStart::class.java.getDeclaredField("started").apply { isAccessible = true }.setBoolean(AdSdkStart, false)
        AdSdkStart.start(app, object : AdEventListener {})
        shadowOf(Looper.getMainLooper()).idle()

        // The id and token come from the SDK's string resources, which the app's start passes on
        // to the SDK config.
        val id = app.getString(com.cm.ad.sdk.R.string.kwai_app_id)
        val token = app.getString(com.cm.ad.sdk.R.string.kwai_app_token)
        assertEquals(id, provider.ServiceProvider.getSDKConfig().appId)
        val mac = javax.crypto.Mac.getInstance("HmacSHA256")
        mac.init(javax.crypto.spec.SecretKeySpec(token.toByteArray(), "HmacSHA256"))
        val request = request("a")
        val sign = Uri.parse(NetRequestHelper.buildSignedUrl(request)).getQueryParameter("sign")
        // The expected signature is the HMAC-SHA256 of the request content (empty when null),
        // keyed by the token and written as lowercase hex with two digits per byte, so the 32-byte
        // MAC gives 64 characters.
        assertEquals(mac.doFinal((request.content ?: "").toByteArray()).joinToString("") { "%02x".format(it) }, sign)
    }
}
