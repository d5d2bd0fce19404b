/*
 * Shows the badges of one type, chosen by the badge_type argument, as a three-column grid of
 * icons. onViewCreated fills categoryList with that type's drawable ids, picks a data source for
 * the type and observes it for the view's lifetime. On each emission it turns the value into a
 * level through BadgeLevels and hands the list and level to BadgeItemAdapter, which dims the
 * badges above the level. The same categoryList object is passed on every update, and the adapter
 * copies it into its own list; the adapter is attached to the RecyclerView only after every
 * observer is registered.
 */
package walk.stepsync.android.sync.badge

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import db.StepRecordHelper
import app.boost.ScreenUtils
import walk.stepsync.android.R
import walk.stepsync.android.main.common.BoostBaseFragment
import walk.stepsync.android.main.drink.DrinkTaskViewModel
import walk.stepsync.android.main.sign.BoostSignController
import walk.stepsync.android.step.sensor.StepManager
import walk.stepsync.android.sync.home.SyncStepViewModel

class BadgeItemFragment : BoostBaseFragment() {

    companion object {
        private const val TAG = "BadgeItemFragment"
    }

    /**
     * Refilled on each onViewCreated; it is cleared first so a recreated view on the same fragment
     * instance does not get the icons twice.
     */
    private val categoryList: ArrayList<Int> = ArrayList()

    /**
     * ViewModelProvider(this) scopes the model to this fragment, so each BadgeItemFragment gets
     * its own instance; lazy creates it on first use.
     */
    private val drinkViewModel: DrinkTaskViewModel by lazy {
        ViewModelProvider(this).get(DrinkTaskViewModel::class.java)
    }

    /**
     * Scoped to this fragment like drinkViewModel; it supplies stepBeanList for the total step,
     * daily maximum and distance badges.
     */
    private val syncStepViewModel: SyncStepViewModel by lazy {
        ViewModelProvider(this).get(SyncStepViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sync_badge_item_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The argument must be present and be a BadgeType: the non-null cast throws when it is
        // missing.
        val badgeType = arguments?.getSerializable("badge_type") as BadgeType

        val itemAdapter = BadgeItemAdapter()

        // Runs for every badge type: each change of today's record calls timeChangeRefreshDate.
        // Observing with viewLifecycleOwner removes this observer and the ones below when the view
        // is destroyed, so none outlives it.
        StepManager.getInstance().todayRecord.observe(viewLifecycleOwner) {
            syncStepViewModel.timeChangeRefreshDate()
        }

        categoryList.clear()
        when (badgeType) {
            BadgeType.WEEKLY_SIGNIN -> {
                categoryList.apply {
                    add(R.drawable.sync_icon_bages_weekly_signin1)
                    add(R.drawable.sync_icon_bages_weekly_signin2)
                    add(R.drawable.sync_icon_bages_weekly_signin3)
                    add(R.drawable.sync_icon_bages_weekly_signin4)
                    add(R.drawable.sync_icon_bages_weekly_signin5)
                    add(R.drawable.sync_icon_bages_weekly_signin6)
                    add(R.drawable.sync_icon_bages_weekly_signin7)
                    add(R.drawable.sync_icon_bages_weekly_signin8)
                }
                // LiveData hands an observer its current value once the view is started, if a
                // value is set, so the grid fills without waiting for a new sign-in. The count is
                // read fresh from the first element of getContinuousSignData on each emission, not
                // taken from the emitted value.
                BoostSignController.signInToday.observe(viewLifecycleOwner) {
                    val n = BoostSignController.getContinuousSignData()[0].toInt()
                    itemAdapter.setDate(
                        categoryList, BadgeLevels.weeklyStreakLevel(n)
                    )
                }
            }

            BadgeType.DAILY_DRINK -> {
                categoryList.apply {
                    add(R.drawable.sync_icon_bages_drink_days1)
                    add(R.drawable.sync_icon_bages_drink_days2)
                    add(R.drawable.sync_icon_bages_drink_days3)
                    add(R.drawable.sync_icon_bages_drink_days4)
                    add(R.drawable.sync_icon_bages_drink_days5)
                    add(R.drawable.sync_icon_bages_drink_days6)
                    add(R.drawable.sync_icon_bages_drink_days7)
                    add(R.drawable.sync_icon_bages_drink_days8)
                }
                // The emitted value itself is the count passed to dailyStreakLevel.
                drinkViewModel.finishSizeLiveData.observe(viewLifecycleOwner) {
                    val n = it
                    itemAdapter.setDate(
                        categoryList, BadgeLevels.dailyStreakLevel(n)
                    )
                }
            }

            BadgeType.DAILY_STEP_GOAL -> {
                categoryList.apply {
                    add(R.drawable.sync_icon_bages_step_days1)
                    add(R.drawable.sync_icon_bages_step_days2)
                    add(R.drawable.sync_icon_bages_step_days3)
                    add(R.drawable.sync_icon_bages_step_days4)
                    add(R.drawable.sync_icon_bages_step_days5)
                    add(R.drawable.sync_icon_bages_step_days6)
                    add(R.drawable.sync_icon_bages_step_days7)
                    add(R.drawable.sync_icon_bages_step_days8)
                }

                // Updates only when the new record passes isRecordValid; otherwise the grid keeps
                // its last level.
                StepManager.getInstance().todayRecord.observe(viewLifecycleOwner) {
                    val record = it
                    if (StepRecordHelper.isRecordValid(record)) {
                        //连续每日达标步数
                        val n = StepRecordHelper.getStreakData()[0]
                        itemAdapter.setDate(categoryList, BadgeLevels.consecutiveDaysLevel(n.toInt()))
                    }
                }
                //连续每日达标步数
                val n = StepRecordHelper.getStreakData()[0]
                itemAdapter.setDate(categoryList, BadgeLevels.consecutiveDaysLevel(n.toInt()))
            }

            BadgeType.TOTAL_STEP -> {
                categoryList.apply {
                    add(R.drawable.sync_icon_bages_total_steps1)
                    add(R.drawable.sync_icon_bages_total_steps2)
                    add(R.drawable.sync_icon_bages_total_steps3)
                    add(R.drawable.sync_icon_bages_total_steps4)
                    add(R.drawable.sync_icon_bages_total_steps5)
                    add(R.drawable.sync_icon_bages_total_steps6)
                    add(R.drawable.sync_icon_bages_total_steps7)
                }
                //总步数
                syncStepViewModel.stepBeanList.observe(viewLifecycleOwner) {
                    val stepBeanList = it
                    // Total steps over every bean in the list; an empty list sums to 0.
                    val stepCount: Long = stepBeanList.sumOf { bean -> bean.stepCount }
                    itemAdapter.setDate(categoryList, BadgeLevels.secondsToMidLevel(stepCount))
                }
            }

            BadgeType.DAILY_STEP_MAX -> {
                categoryList.apply {
                    add(R.drawable.sync_icon_bages_step_max1)
                    add(R.drawable.sync_icon_bages_step_max2)
                    add(R.drawable.sync_icon_bages_step_max3)
                    add(R.drawable.sync_icon_bages_step_max4)
                    add(R.drawable.sync_icon_bages_step_max5)
                    add(R.drawable.sync_icon_bages_step_max6)
                    add(R.drawable.sync_icon_bages_step_max7)
                    add(R.drawable.sync_icon_bages_step_max8)
                    add(R.drawable.sync_icon_bages_step_max9)
                }
                syncStepViewModel.stepBeanList.observe(viewLifecycleOwner) {
                    // Passes the largest single stepCount in the list, or 0 when the list is
                    // empty.
                    val stepBeanList = it
                    //每日最大步数
                    itemAdapter.setDate(
                        categoryList, BadgeLevels.secondsToShortLevel(stepBeanList.maxByOrNull {
                            it.stepCount
                        }?.stepCount ?: 0)
                    )
                }
            }

            BadgeType.TOTAL_DISTANCE -> {
                categoryList.apply {
                    add(R.drawable.sync_icon_bages_distance1)
                    add(R.drawable.sync_icon_bages_distance2)
                    add(R.drawable.sync_icon_bages_distance3)
                    add(R.drawable.sync_icon_bages_distance4)
                    add(R.drawable.sync_icon_bages_distance5)
                    add(R.drawable.sync_icon_bages_distance6)
                    add(R.drawable.sync_icon_bages_distance7)
                    add(R.drawable.sync_icon_bages_distance8)
                    add(R.drawable.sync_icon_bages_distance9)
                    add(R.drawable.sync_icon_bages_distance10)
                    add(R.drawable.sync_icon_bages_distance11)
                    add(R.drawable.sync_icon_bages_distance12)
                }
                syncStepViewModel.stepBeanList.observe(viewLifecycleOwner) {
                    val stepBeanList = it
                    val stepCount: Long = stepBeanList.sumOf { bean -> bean.stepCount }
                    // Takes 0.6 per step as the distance, and the Long conversion truncates it:
                    // 12,345 steps give 7407.0, passed on as 7407.
                    val distanceM = stepCount * 0.6f
                    //总距离
                    itemAdapter.setDate(
                        categoryList, BadgeLevels.secondsToLongLevel(distanceM.toLong())
                    )
                }
            }
        }

        // 11 dp between columns and below every row, converted to pixels.
        val itemDecoration = GridSpacingDecoration(
            ScreenUtils.dpToPx(11f), ScreenUtils.dpToPx(11f)
        )
        // The view is new on each onViewCreated, so the decoration is added once per RecyclerView.
        requireView().findViewById<RecyclerView>(R.id.sync_rv_list).addItemDecoration(itemDecoration)

        // The 3 columns must match the % 3 in GridSpacingDecoration, or the gaps land on the wrong
        // items.
        requireView().findViewById<RecyclerView>(R.id.sync_rv_list).layoutManager = GridLayoutManager(context, 3)
        // Attached last; anything already passed to setDate is in the adapter's list and shows on
        // the first layout.
        requireView().findViewById<RecyclerView>(R.id.sync_rv_list).adapter = itemAdapter
    }

    // 自定义 ItemDecoration
    private class GridSpacingDecoration(
        private val horizontalSpacing: Int, private val verticalSpacing: Int
    ) : RecyclerView.ItemDecoration() {
        /**
         * Every item gets the vertical gap below it. Items in the first two of the 3 columns get the
         * right gap, so the columns sit one gap apart; a position of -1 gets it too (-1 % 3 is -1).
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position =
                parent.getChildAdapterPosition(view) // 获取当前 item 在适配器中的位置
            // Only right and bottom offsets are set, so the left column touches the left edge, the
            // right column touches the right edge, and the last row also has a gap below it.
            outRect.bottom = verticalSpacing
            if (position % 3 < 2) {
                outRect.right = horizontalSpacing // 设置右边距
            }
        }
    }

}
