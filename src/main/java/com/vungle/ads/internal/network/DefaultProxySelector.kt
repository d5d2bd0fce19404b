/*
 * Delegates proxy selection and failure reports to the system default selector, swallowing any
 * exception it throws so that connection setup continues.
 */
package com.vungle.ads.internal.network

import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

internal class DefaultProxySelector : ProxySelector() {

    override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) {
        try {
            getDefault().connectFailed(uri, sa, ioe)
        } catch (exception: Exception) {
            // ignore and not breaking the flow
        }
    }

    override fun select(uri: URI): List<Proxy> {
        return try {
            getDefault().select(uri)
        } catch (exception: Exception) {
            // NO_PROXY means a direct connection, so selection still returns one route when the
            // default selector throws.
            listOf(Proxy.NO_PROXY)
        }
    }
}
