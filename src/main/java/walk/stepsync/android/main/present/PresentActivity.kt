/*
 * Shows a two-column grid of gift products built from PresentGiftRepository's parallel name and
 * image-key lists. Tapping a product logs a statistics event and opens PresentConfirmDialog for
 * that index. The companion keeps a static entrance value; start sets it before launching the
 * screen for a result, and both show and click events report it. The first time the screen is
 * shown it stamps giftFirstTime, which PresentCutDownView counts down from.
 */
package walk.stepsync.android.main.present

import ad.util.BoostAds
import app.analytics.events.EventReporter
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewBindingUtils
import by.kirich1409.viewbindingdelegate.viewBinding
import app.boost.ScreenUtils
import walk.stepsync.android.R
import walk.stepsync.android.databinding.BoostRookiegiftActivityBinding
import walk.stepsync.android.main.common.BoostBaseActivity
import walk.stepsync.android.main.view.BoostHomeFragment

class PresentActivity : BoostBaseActivity() {
    /**
     * BindingFactory reads the content root, so binding must not be touched before setContentView
     * runs in onCreate.
     */
    private val binding: BoostRookiegiftActivityBinding by viewBinding(ViewBindingUtils.getNoOpConsumer(), BindingFactory())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.boost_rookiegift_activity)
        // The time is stamped only while it is still zero, so later visits keep the original start
        // time.
        if (PresentGiftRepository.giftFirstTime == 0L) {
            PresentGiftRepository.giftFirstTime = System.currentTimeMillis()
        }
        // init reads binding, so it must run after setContentView.
        init()
        EventReporter.sendEntranceEvent("newgift_choose_show", mEntrance.toString())
        BoostAds.setAdShowing(false)
    }

    fun init() {
        binding.boostGiftBack.setOnClickListener { v: View? ->
            setResult(Activity.RESULT_OK)
            finish()
        }
        val layoutManager = GridLayoutManager(this, 2)
        binding.boostGiftList.setLayoutManager(layoutManager)
        val giftListAdapter = PresentListAdapter()
        val itemDataList: ArrayList<PresentItemData> = ArrayList<PresentItemData>()
        // Names and image keys are paired by index, so giftImageKeys must be at least as long as
        // productNames or this throws.
        for (i in PresentGiftRepository.productNames.indices) {
            itemDataList.add(PresentItemData(PresentGiftRepository.productNames[i], PresentGiftRepository.giftImageKeys[i]))
        }
        giftListAdapter.setList(itemDataList)
        // The list is built in repository order, so the clicked position indexes productNames
        // directly.
        giftListAdapter.setItemClickListener { i: Int ->
            EventReporter.sendStatisticsEvent("newgift_choose_click", PresentGiftRepository.productNames[i], mEntrance.toString())
            PresentConfirmDialog(this, i).show()
        }
        binding.boostGiftList.setAdapter(giftListAdapter)
        binding.boostGiftList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val mBottom = ScreenUtils.dpToPx(17f)
                // Only the last item gets a 17dp bottom offset, not the whole last row; outRect[0,
                // 0, 0] = mBottom calls Rect.set(0, 0, 0, mBottom).
                if (layoutManager.getPosition(view) == giftListAdapter.getItemCount() - 1) {
                    outRect[0, 0, 0] = mBottom
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request code 1002 closes this screen too, whatever its result code.
        if (requestCode == 1002) {
            finish()
        }
    }

    companion object {
        /**
         * The value is static, so it is shared by every instance and keeps the last value start
         * set.
         */
        private var mEntrance = 0


        fun getEntrance(): Int {
            return mEntrance
        }

        fun setEntrance(entrance: Int) {
            mEntrance = entrance
        }

        fun start(context: Activity, entranceType: Int) {
            // The entrance defaults to 2 and becomes 1 only when the request code matches
            // BoostHomeFragment's gift request code; entranceType is also used as the request
            // code.
            setEntrance(2)
            if (entranceType == BoostHomeFragment.getGiftRequestCode()) {
                setEntrance(1)
            }
            context.startActivityForResult(Intent(context, PresentActivity::class.java), entranceType)
        }
    }
}
