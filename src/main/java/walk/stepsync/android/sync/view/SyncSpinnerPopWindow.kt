/*
 * Generic drop-down popup that uses an inflated RecyclerView layout as its content, wraps its size
 * and can be dismissed by an outside touch. The nested adapter takes its row count from list and
 * inflates itemLayout for each row. It hands row filling to bindItemView, which subclasses
 * override, and a click on a row reports its position through onItemSelected, then dismisses the
 * popup.
 */
package walk.stepsync.android.sync.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import walk.stepsync.android.R

/**
 * Drop-down list in a PopupWindow: one itemLayout per entry, filled by bindItemView. A tap calls
 * onItemSelected with the position and closes the popup.
 */
open class SyncSpinnerPopWindow<T>(
    context: Context?,
    private val list: List<T>?,
    @LayoutRes private val itemLayout: Int
) : PopupWindow(context) {

    var onItemSelected: ((Int) -> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.sync_spinner_popup_window_rcy, null)
        contentView = view
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        val recyclerView = view.findViewById<RecyclerView>(R.id.sync_spinner_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = SpinnerMyAdapter(this)
    }

    /**
     * Empty here, so rows show itemLayout as inflated unless a subclass fills them.
     */
    open fun bindItemView(holder: SpinnerMyAdapter.SpinerHolder?, position: Int) {
    }

    class SpinnerMyAdapter(private val window: SyncSpinnerPopWindow<*>) :
        RecyclerView.Adapter<SpinnerMyAdapter.SpinerHolder>() {

        class SpinerHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun getView(id: Int): View = itemView.findViewById(id)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpinerHolder =
            SpinerHolder(LayoutInflater.from(parent.context).inflate(window.itemLayout, parent, false))

        /**
         * A null list gives zero rows.
         */
        override fun getItemCount(): Int = window.list?.size ?: 0

        override fun onBindViewHolder(holder: SpinerHolder, position: Int) {
            window.bindItemView(holder, position)
            holder.itemView.setOnClickListener {
                // The position is read at click time rather than captured at bind time, so it
                // follows the row's current place in the adapter.
                window.onItemSelected?.invoke(holder.adapterPosition)
                window.dismiss()
            }
        }
    }
}
