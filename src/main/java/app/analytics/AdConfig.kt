package app.analytics

/**
 * The buy-channel SDK's product id (TeldeVexManager). The first commit does not carry its value;
 * this is the pro_id ThinkingProxy reports for the product.
 */
object AdConfig {
    val productId: String = "5069"
}
