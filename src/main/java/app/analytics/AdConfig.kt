package app.analytics

/**
 * Product credentials: the buy-channel SDK's product id (TeldeVexManager) and the statistics SDK's
 * app id and key (WalkBoostApp through HomeDialogFlow). The first commit does not carry their values;
 * productId is the pro_id ThinkingProxy reports, the other two are local placeholders.
 */
object AdConfig {
    val productId: String = "5069"
    val appId: String = "5069"
    val appKey: String = "local"
}
