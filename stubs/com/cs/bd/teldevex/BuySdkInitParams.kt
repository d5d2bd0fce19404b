// Stand-in for the buy-channel SDK's init parameters (com.cs.bd.teldevex, on no public registry).
package com.cs.bd.teldevex

class BuySdkInitParams private constructor(
    val channel: String,
    val productId: String,
    val cid: String,
    val productKey: String,
    val accessKey: String,
    val taDistinctId: String?
) {
    class Builder(
        private val channel: String,
        private val productId: String,
        private val cid: String,
        private val callback: () -> Unit,
        private val isOldUser: Boolean,
        private val productKey: String,
        private val accessKey: String
    ) {
        private var taDistinctId: String? = null

        fun taDistinctId(id: String): Builder {
            taDistinctId = id
            return this
        }

        fun build(): BuySdkInitParams =
            BuySdkInitParams(channel, productId, cid, productKey, accessKey, taDistinctId)
    }
}
