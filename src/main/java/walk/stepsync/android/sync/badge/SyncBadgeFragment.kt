/*
 * Shows a badges screen made of a horizontal category strip above a ViewPager2 that holds one page
 * per badge type. Tapping a category moves the pager. Every page selection, from a tap or a swipe,
 * highlights the matching category and smooth-scrolls the strip to center it. The strip labels and
 * the pager's badgeTypes share indices, so their order must match for a tap to open the right
 * page.
 */
package walk.stepsync.android.sync.badge

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.boost.ScreenUtils
import walk.stepsync.android.R
import walk.stepsync.android.main.common.BoostBaseFragment

class SyncBadgeFragment : BoostBaseFragment() {

    companion object{
        private const val TAG = "BadgeFragment"
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sync_badge_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 4 dp on each side of every chip leaves 8 dp between neighbours and 4 dp at each end of
        // the strip.
        val spacingPx = ScreenUtils.dpToPx(4f)
        requireView().findViewById<RecyclerView>(R.id.sync_rv_category).addItemDecoration(SpacingDecoration(spacingPx))
        requireView().findViewById<RecyclerView>(R.id.sync_rv_category).layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )

        // Index i here must name the same category as badgeTypes[i] in BadgePagerAdapter, because
        // click positions are passed straight to the pager.
        val ited = listOf(
            R.string.sync_badges_weekly_signin,
            R.string.sync_badges_daily_drink,
            R.string.sync_badges_daily_step_goal,
            R.string.sync_badges_total_steps,
            R.string.sync_badges_daily_steps_record,
            R.string.sync_badges_total_distance
        )
        val adapter = BadgeCategoryAdapter()
        adapter.setDate(ited)
        // The tap only changes the pager page and scrolls the strip. It relies on onPageSelected
        // to move the highlight once the pager reports the new page.
        adapter.onItemClick = {
            requireView().findViewById<ViewPager2>(R.id.sync_vp_badges).setCurrentItem(it,)
            (requireView().findViewById<RecyclerView>(R.id.sync_rv_category).layoutManager as LinearLayoutManager)
                .startSmoothScroll(
                    CenterSmoothScroller(requireContext()).apply {
                        targetPosition = it
                    }
                )
        }
        requireView().findViewById<RecyclerView>(R.id.sync_rv_category).adapter = adapter
        requireView().findViewById<ViewPager2>(R.id.sync_vp_badges).adapter = BadgePagerAdapter(this)
        requireView().findViewById<ViewPager2>(R.id.sync_vp_badges).apply {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Runs for swipes as well as taps, so the strip's selection stays in step with
                    // whichever page is shown.
                    adapter.setSelected(position)
                    (requireView().findViewById<RecyclerView>(R.id.sync_rv_category).layoutManager as LinearLayoutManager)
                        .startSmoothScroll(
                            CenterSmoothScroller(requireContext()).apply {
                                targetPosition = position
                            }
                        )
                }
            })
        }
    }

    private class SpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.left = spacing
            outRect.right = spacing
        }
    }
    class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {

        /**
         * Ignores snapPreference and returns the shift that moves the view's center onto the
         * container's center. For example, a box from 0 to 1000 and a view from 100 to 300 give
         * 500 - 200 = 300.
         */
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // 使视图中心对齐容器中心
            return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2
        }

        override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START

        /**
         * The result is milliseconds per pixel. 100 is four times LinearSmoothScroller's default
         * of 25, so at 440 dpi each pixel takes about 0.23 ms.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // 调整滚动速度（数值越大速度越慢）
            return 100f / displayMetrics.densityDpi // 减缓滚动速度
        }
    }

    /**
     * Pages are hosted by this fragment's child FragmentManager and lifecycle, so they go with it.
     */
    private class BadgePagerAdapter(
        fragment: Fragment
    ) : FragmentStateAdapter(fragment) {

        private val badgeTypes = listOf(
            BadgeType.WEEKLY_SIGNIN,
            BadgeType.DAILY_DRINK,
            BadgeType.DAILY_STEP_GOAL,
            BadgeType.TOTAL_STEP,
            BadgeType.DAILY_STEP_MAX,
            BadgeType.TOTAL_DISTANCE
        )

        override fun getItemCount(): Int = badgeTypes.size

        /**
         * Each page gets its BadgeType as a Serializable argument under the key badge_type, taken
         * from the same index the strip uses.
         */
        override fun createFragment(position: Int): Fragment{
            return BadgeItemFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("badge_type", badgeTypes[position])
                }
            }
        }
    }
}
