/*
 * A dialog that shows a seven-day sign-in strip backed by BoostSignController. initView binds the
 * seven item views and observes signInToday for the activity's lifecycle. It signs in
 * automatically when today's flag is false. Each emission of that flag reloads the list and
 * redraws the items. The observer is removed in onStop.
 */
package walk.stepsync.android.sync.view

import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.ads.AdHolder
import ad.util.BoostAds
import ad.sdk.api.AdSdkListener
import walk.stepsync.android.R
import walk.stepsync.android.main.common.BoostBaseDialog
import walk.stepsync.android.main.sign.BoostSignBean
import walk.stepsync.android.main.sign.BoostSignController

class SyncSignInDialog(var context: FragmentActivity) : BoostBaseDialog(context) {
    private var signeList:List<BoostSignBean>?=null
    var syncSignItemViews: Array<SyncSignItem?>?=null
    /**
     * The emitted value is ignored; each emission refetches the whole list.
     */
    private val signInObserver = Observer<Boolean?> { _ ->
        signeList = BoostSignController.getSignInDataList()
        refreshSignInView()
    }

    override fun onStop() {
        super.onStop()
        BoostSignController.signInToday.removeObserver(signInObserver)
    }

    override fun initView() {
        syncSignItemViews=arrayOf(findViewById(R.id.sync_signin_item1),
            findViewById(R.id.sync_signin_item2),
            findViewById(R.id.sync_signin_item3),
            findViewById(R.id.sync_signin_item4),
            findViewById(R.id.sync_signin_item5),
            findViewById(R.id.sync_signin_item6),
            findViewById(R.id.sync_signin_item7),
        )
        BoostSignController.let {
            it.signInToday.observe(context, signInObserver)
        }
        findViewById<ImageView>(R.id.sync_iv_close)!!.setOnClickListener(){
            dismiss()
        }
        // Only an explicit false triggers a sign-in; null does not.
        if (BoostSignController.signInToday.value ==false){
            BoostSignController.signInOnce(0, false)
        }
    }
    /**
     * On reward, loading closes and the day at index is repaired. On error, a toast shows, and any
     * exception from the toast or from closing loading is swallowed.
     */
    fun playRewardAd(vipType: Int, index: Int) {
        showLoading()
        BoostAds.showRewardAd(context, BoostAds.getAdPosVipReward(), vipType, object : AdSdkListener() {
            override fun onAdReward(adInfoBean: AdHolder) {
                super.onAdReward(adInfoBean)
                dismissLoading()
                BoostSignController.repairSign(index)
            }

            override fun onAdError(code: Int, msg: String?) {
                super.onAdError(code, msg)
                try {
                    Toast.makeText(context, R.string.load_video_ad_failed, Toast.LENGTH_SHORT)
                        .show()
                    dismissLoading()
                }catch (e:Exception){

                }
            }
        })
    }

    fun refreshSignInView(){

        // The minus one makes curIndex comparable to list indices. Example: a day of 3 gives
        // curIndex 2. Unsigned items 0 and 1 then show the ad marker and play the reward ad when
        // clicked. Item 2 signs in, and later items ignore clicks.
        var  curIndex = BoostSignController.getSignDayOfWeek(BoostSignController.getCurServerTime())-1

        signeList?.forEachIndexed { index, boostSignBean ->

            syncSignItemViews?.get(index)?.setSignedIn(boostSignBean.signed, index < (curIndex))
            syncSignItemViews?.get(index)?.setOnClickListener {
                if (!boostSignBean.signed){
                    if (curIndex == index){
                        BoostSignController.signInOnce(0, false)
                    }else{
                        if (index < (curIndex)){
                            //补签
                            playRewardAd(10, index)
                        }
                    }
                }
            }
        }

    }

    override val layoutResources: Int
        get() = R.layout.sync_sign_dialog


}
