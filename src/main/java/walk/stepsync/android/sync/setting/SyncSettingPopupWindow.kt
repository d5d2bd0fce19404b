/*
 * Spinner popup whose rows show each integer item as text in the row layout's TextView.
 */
package walk.stepsync.android.sync.setting

import android.content.Context
import android.widget.TextView
import walk.stepsync.android.R
import walk.stepsync.android.sync.view.SyncSpinnerPopWindow

class SyncSettingPopupWindow(context: Context?,private var items:List<Int>?) : SyncSpinnerPopWindow<Int>(context, items, R.layout.sync_setting_popup_window_item) {
    override fun bindItemView(
        holder: SpinnerMyAdapter.SpinerHolder?,
        position: Int
    ) {
        val itemTv = holder!!.getView(R.id.tv_sync_setting_popup_item) as TextView
        // If the list is null, the row text becomes "null".
        itemTv.text = items?.get(position).toString()
    }
}
