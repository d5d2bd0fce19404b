// Stand-in for the buy-channel SDK's attribution result (com.cs.bd.teldevex, on no public registry).
package com.cs.bd.teldevex

data class TeldeVexBean(
    val afSiteId: String = "",
    val campaign: String = "",
    val channelFrom: String = "",
    val teldeVex: String = "",
    val isUserBuy: Boolean = false,
    val secondUserType: Int? = null
)
