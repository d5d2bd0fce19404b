// The view accessors that the removed Kotlin Android Extensions plugin generated for layout
// sync_drink_fragment (used by SyncDrinkFragment), written as plain lookups in the fragment's view.
package kotlinx.android.synthetic.main.sync_drink_fragment

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import walk.stepsync.android.R
import walk.stepsync.android.sync.view.CircleProgressBar
import walk.stepsync.android.sync.view.SyncDrinkItemView

/**
 * Each accessor runs findViewById again on every read and caches nothing, so code that touches one
 * view many times can keep it in a local. requireView() throws IllegalStateException when the
 * fragment has no view yet or no longer has one, so these work only while the fragment's view
 * exists.
 */
val Fragment.sync_drink_progress_bar: CircleProgressBar get() = requireView().findViewById(R.id.sync_drink_progress_bar)
val Fragment.sync_tv_drunk_info: TextView get() = requireView().findViewById(R.id.sync_tv_drunk_info)
/**
 * The eight cup slots are separate accessors, with ids sync_drink_item_1 through
 * sync_drink_item_8, rather than a list, so code that walks them must name each one.
 */
val Fragment.sync_drink_item_1: SyncDrinkItemView get() = requireView().findViewById(R.id.sync_drink_item_1)
val Fragment.sync_drink_item_2: SyncDrinkItemView get() = requireView().findViewById(R.id.sync_drink_item_2)
val Fragment.sync_drink_item_3: SyncDrinkItemView get() = requireView().findViewById(R.id.sync_drink_item_3)
val Fragment.sync_drink_item_4: SyncDrinkItemView get() = requireView().findViewById(R.id.sync_drink_item_4)
val Fragment.sync_drink_item_5: SyncDrinkItemView get() = requireView().findViewById(R.id.sync_drink_item_5)
val Fragment.sync_drink_item_6: SyncDrinkItemView get() = requireView().findViewById(R.id.sync_drink_item_6)
val Fragment.sync_drink_item_7: SyncDrinkItemView get() = requireView().findViewById(R.id.sync_drink_item_7)
val Fragment.sync_drink_item_8: SyncDrinkItemView get() = requireView().findViewById(R.id.sync_drink_item_8)
val Fragment.lv_sync_loading: LottieAnimationView get() = requireView().findViewById(R.id.lv_sync_loading)
