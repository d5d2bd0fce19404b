/*
 * Sets up the attribution SDK, registers buy-user listeners and reads attribution values.
 */
package app.teldevex

interface TeldeVexProvider {

    fun preInit()
    fun init(content: String)
    fun addListener(iBuyUserManagerListener: BuyUserListener)

    fun getSecondUserType(): Int?
    fun getAfSiteId(): String
    fun getChannelFrom(): String
    fun getTeldeVex(): String
    fun getIsUserBuy(): Boolean
    fun getCampaign(): String

}
