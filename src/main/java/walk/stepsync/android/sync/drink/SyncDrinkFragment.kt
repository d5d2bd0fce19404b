/*
 * Shows the user's cup-drinking progress and eight cup views, all driven by DrinkTaskViewModel.
 * One observer turns the finished-cup count into the progress bar and its text. A second observer
 * binds each cup view to its data entry on every emission, setting its state, its state-change
 * callbacks and its click action. A click in state 11 goes straight to the view model. A click in
 * state 12 plays a reward ad behind a loading overlay and reports completion to the view model
 * when the ad finishes.
 */
package walk.stepsync.android.sync.drink

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ad.sdk.api.AdSdkListener
import ad.util.BoostAds
import app.ads.AdHolder
import kotlinx.android.synthetic.main.sync_drink_fragment.*
import walk.stepsync.android.R
import walk.stepsync.android.main.common.BoostBaseFragment
import walk.stepsync.android.main.drink.DrinkTaskViewModel
import walk.stepsync.android.sync.view.SyncDrinkItemView

class SyncDrinkFragment : BoostBaseFragment(R.layout.sync_drink_fragment) {
    val drinkViewModel: DrinkTaskViewModel by lazy {
        ViewModelProvider(this).get(DrinkTaskViewModel::class.java)
    }
    /**
     * Stays null until onViewCreated fills it, and that happens before the data observer is
     * registered, so the `!!` in that observer does not fail.
     */
    var drinkItemViews: Array<SyncDrinkItemView>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //已完成杯子数量
        drinkViewModel.finishSizeLiveData.observe(viewLifecycleOwner, Observer {
            sync_drink_progress_bar.setProgress(it)
            // Shows the count against the bar's maximum; a count of 3 with maxProgress 8.0 gives
            // "3/8".
            sync_tv_drunk_info.text =
                "$it/${sync_drink_progress_bar.maxProgress.toInt()}"
        })

        drinkItemViews = arrayOf(
            sync_drink_item_1,
            sync_drink_item_2,
            sync_drink_item_3,
            sync_drink_item_4,
            sync_drink_item_5,
            sync_drink_item_6,
            sync_drink_item_7,
            sync_drink_item_8
        )

        drinkViewModel.drinkDataBeanMutableLiveData.observe(viewLifecycleOwner, Observer {
            // Entries past the eighth have no view and are skipped by the size check.
            it.forEachIndexed { index, drinkDataBean ->
                if (index < drinkItemViews!!.size) {
                    // The view's add-water callback reports state 12 and its empty callback
                    // reports state 11, each for this cup's index.
                    drinkItemViews?.get(index)?.onTimeChangeStateListener = (
                        object : SyncDrinkItemView.OnTimeChangeStateListener {
                            override fun onAddWaterState() {
                                drinkViewModel.examineCupChangeState(
                                    12, index
                                )
                            }

                            override fun onEmptyState() {
                                drinkViewModel.examineCupChangeState(
                                    11, index
                                )
                            }
                        }
                    )
                    // The fourth argument is the view model's per-cup entry at the same index, so
                    // examineDinkTimeB must have at least as many elements as there are bound
                    // cups.
                    drinkItemViews?.get(index)
                        ?.setDrinkState(
                            index,
                            drinkDataBean.examineDrinkState,
                            drinkDataBean.examineCanDrinkTime,
                            drinkViewModel.examineDinkTimeB[index]
                        )
                    //杯子的点击状态
                    drinkItemViews?.get(index)?.setOnClickListener { view ->
                        when (drinkDataBean.examineDrinkState) {
                            //加水点击
                            11 -> {
                                // The click listener captures the drinkDataBean from this emission
                                // and is replaced on the next one, so it always acts on the latest
                                // state.
                                drinkViewModel.examineClickAddWater(index)
                            }
                            //观看视频加水
                            12 -> {
                                // Ad type 22 is passed through to BoostAds together with the cup
                                // index.
                                playRewardAd(22, index)
                            }
                        }
                    }
                }
            }
        })
    }

    fun playRewardAd(adType: Int, index: Int) {
        showLoading()
        // Throws if the fragment is no longer attached to an activity.
        BoostAds.showInterstitialAd(activity!!, BoostAds.getAdPosVipReward(), adType, object : AdSdkListener() {
                override fun onAdFinished(adInfoBean: AdHolder) {
                    super.onAdFinished(adInfoBean)
                    dismissLoading()
                    // The overlay is hidden before the view model is told the ad finished for this
                    // cup.
                    drinkViewModel.examineClickAdFinish(index)

                }

                override fun onAdError(code: Int, message: String?) {
                    super.onAdError(code, message)
                    // Any exception from the toast or from hiding the overlay is swallowed here;
                    // the finish path has no such guard.
                    try {
                        Toast.makeText(activity, R.string.load_video_ad_failed, Toast.LENGTH_SHORT).show()
                        dismissLoading()
                    } catch (e: Exception) {

                    }
                }
            })
    }

    var drinkTimes = arrayOf("8:00", "9:00", "11:30", "13:00", "15:00", "17:30", "19:00", "21:00")


    /**
     * Paired with dismissLoading, which the ad callbacks call to end the overlay.
     */
    fun showLoading() {
        lv_sync_loading.visibility = View.VISIBLE
        lv_sync_loading.playAnimation()
    }

    fun dismissLoading() {
        lv_sync_loading.visibility = View.GONE
        lv_sync_loading.pauseAnimation()
    }
}
