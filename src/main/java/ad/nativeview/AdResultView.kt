/*
 * Wraps one loaded AdHolder and hands out its contents as the concrete Pangle type each display
 * path needs. The paths are a feed ad rendered into a card view, or a full-screen video, reward
 * video or app-open ad shown on an Activity. Each accessor first checks the held object with
 * check(), so calling the method for the wrong format throws IllegalStateException before any cast
 * runs. createView reads the feed ad's image mode to choose a card builder on a
 * TTNativeViewControl bound to the same holder.
 */
package ad.nativeview

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.ads.AdHolder
import com.bytedance.sdk.openadsdk.TTAppOpenAd
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import util.LogUtils

/**
 * 所有广告对象均在AdHolder中，
 * AdResultView 作为一个对AdHolder的代理类。
 *
 */
class AdResultView {

    /**
     * Set once by the constructor and shared by every method; adView and adObject are read from it
     * on each call.
     */
    private val resultBean: AdHolder;


    constructor(resultBean: AdHolder) {
        this.resultBean = resultBean
    }


    fun getView(): View {
        // The check turns a missing view into IllegalStateException, so the !! below cannot fail
        // for null.
        check(resultBean.adView != null)
        return resultBean.adView!!
    }

    fun getFeedAd(): TTFeedAd {
        check(resultBean.adObject is TTFeedAd)
        return (resultBean.adObject as TTFeedAd)
    }


    /**
     * 外部构造view
     * createView(context, parent)
     */
    fun createView(context: Context?, parent: ViewGroup): View? {
        // A null context falls back to the parent's context.
        val ctx = context ?: (parent.context)

        // The control receives the same holder this class wraps.
        val adView = TTNativeViewControl(ctx!!, resultBean)
        // getFeedAd() throws here if the holder does not hold a TTFeedAd.
        val ttFeedAd = this.getFeedAd()
        LogUtils.log("AdSdkApi", "TTAdNativeAdLoader-show ad imagetype " + ttFeedAd.imageMode)
        var adCardView: View? = null
        // values returned by TTFeedAd.getImageMode()
        when (ttFeedAd.imageMode) {
            2 -> {
                adCardView = adView.getSmallPicView(null, parent, ttFeedAd)
            }
            50 -> {
                adCardView = adView.getSquareVideoView(null, parent, ttFeedAd)
            }
            33 -> {
                adCardView = adView.getSquarePicView(null, parent, ttFeedAd)
            }
            16 -> {
                adCardView = adView.getVerticalPicView(null, parent, ttFeedAd)
            }
            // Modes 5 and 15 share the large video builder.
            5, 15 -> {
                adCardView = adView.getLargeVideoView(null, parent, ttFeedAd)
            }
            3 -> {
                adCardView = adView.getLargePicView(null, parent, ttFeedAd)
            }
            4 -> {
                adCardView = adView.getGroupPicView(null, parent, ttFeedAd)
            }
            else -> {
            }
        }

        // Any image mode not listed above leaves adCardView null, so callers must handle a null
        // result.
        return adCardView
    }


    fun showFullScreenVideo(activity: Activity) {
        // Throws IllegalStateException unless the loaded ad is a full-screen video.
        check(resultBean.adObject is TTFullScreenVideoAd)
        val ttFullVideoAd = resultBean.adObject as TTFullScreenVideoAd;
        //该方法直接展示广告
        ttFullVideoAd.showFullScreenVideoAd(activity);
    }


    fun showRewardVideo(activity: Activity) {
        // Throws IllegalStateException unless the loaded ad is a reward video.
        check(resultBean.adObject is TTRewardVideoAd)
        val ttRewardVideoAd = (resultBean.adObject as TTRewardVideoAd);
        ttRewardVideoAd.showRewardVideoAd(activity);
    }


    fun showAppOpenAd(activity: Activity) {
        // Throws IllegalStateException unless the loaded ad is an app-open ad.
        check(resultBean.adObject is TTAppOpenAd)
        val ttAppOpenAd = (resultBean.adObject as TTAppOpenAd);
        ttAppOpenAd.showAppOpenAd(activity);
    }

}
