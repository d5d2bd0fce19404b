/*
 * Receives buy-user state changes together with the second user type.
 */
package app.teldevex

interface BuyUserListener {
    fun onBuyUserChanged(isBuyUser: Boolean, secondUserType: Int)
}
