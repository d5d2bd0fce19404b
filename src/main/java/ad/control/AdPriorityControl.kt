/*
 * Reports the auction outcome to bidding networks after several AdHolder candidates have competed,
 * where resultBean is the chosen winner. reportBids first tells every KWAIAD candidate whether it
 * won, comparing each holder with resultBean by equality. It then sorts the entries by score,
 * highest first, with PriceComparator. Each BIGOAD candidate gets a win notice carrying the
 * runner-up's score and label, or a loss notice carrying the top score and label. platformName
 * supplies those labels.
 */
package ad.control

import ad.sdk.bean.AdNetwork
import ad.wrapper.bigo.BigoAdWrapper
import ad.wrapper.kwai.KwaiAdWrapper
import app.ads.AdHolder

object AdPriorityControl {
    /**
     * 上报竞价广告的结果
     */
    fun reportBids(modelBeanMap: Map<String, AdHolder>, resultBean: AdHolder) {
        // With zero or one candidate there was no auction, so no win or loss calls are made at
        // all.
        if (modelBeanMap.size > 1) {
            for (entry in modelBeanMap) {
                if (entry.value.adData?.adSlot?.network == AdNetwork.KWAIAD) {
                    KwaiAdWrapper(entry.value).setWinner(resultBean == entry.value)
                }
            }
            // Sorting gives a new list: index 0 is the highest score and index 1 the second
            // highest. Example: scores 5, 3, 8 sort to 8, 5, 3, so a BIGOAD winner at 8 gets
            // sendWin(5, label of the 5 holder).
            val beanMap = modelBeanMap.entries.sortedWith(PriceComparator())
            for (entry in beanMap) {
                if (entry.value.adData?.adSlot?.network == AdNetwork.BIGOAD) {
                    if (resultBean == entry.value) {
                        BigoAdWrapper(entry.value).sendWin(
                            beanMap[1].value.score.value,
                            platformName(beanMap[1].value.adData?.adSlot?.network)
                        )
                    } else {
                        // A losing BIGOAD candidate is told the top score and its network label,
                        // and 101 is passed through as is.
                        BigoAdWrapper(entry.value).sendLoss(beanMap[0].value.score.value,
                            platformName(beanMap[0].value.adData?.adSlot?.network),
                            101)
                    }
                }
            }
        }
    }

    /**
     * Only six networks have labels, so BIGOAD, any other value and null all map to "unknow".
     */
    fun platformName(network: AdNetwork?): String {
        return when (network) {
            AdNetwork.ADMOB -> {
                "AdMob"
            }

            AdNetwork.APPLOVIN -> {
                "Applovin"
            }

            AdNetwork.TTAD -> {
                "tt"
            }

            AdNetwork.MBAD -> {
                "Mintegral"
            }

            AdNetwork.KWAIAD -> {
                "Kwai"
            }

            AdNetwork.FBAD -> {
                "Facebook"
            }

            else -> {
                "unknow"
            }
        }
    }

    /**
     * 按出价从高到低排序
     */
    class PriceComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            // The arguments are swapped to sort in descending order. For example, comparing an
            // entry scored 3 with one scored 8 gives compareValues(8, 3) > 0, so 8 sorts first.
            // The casts accept only Map.Entry<String, AdHolder>.
            return compareValues((o2 as Map.Entry<String, AdHolder>).value.score.value, (o1 as Map.Entry<String, AdHolder>).value.score.value)
        }
    }


}
