/*
 * Shows a selectable list of text rows whose labels are string resource ids. setDate replaces the
 * whole list. One index is held as the selection: a tap or setSelected moves it and redraws only
 * the old and new rows, and a tap also reports the new index through onItemClick. Binding styles
 * each row as selected or not by comparing its position with that index, and sets both background
 * and text colour in each branch because recycled rows keep their last style.
 */
package walk.stepsync.android.sync.badge

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import walk.stepsync.android.R

class BadgeCategoryAdapter(): RecyclerView.Adapter<CategoryViewHolder>() {

    private val dataList = mutableListOf<Int>()
    /**
     * Starts at 0, so the first row is drawn selected before any tap or setSelected call.
     */
    private var selectedIndex = 0

    var onItemClick: ((Int) -> Unit)? = null

    fun setDate(list: List<Int>){
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun setSelected(selectedIndex: Int){
        val lastIndex = this.selectedIndex
        this.selectedIndex = selectedIndex
        // Both rows are notified so the old one loses its highlight and the new one gains it; when
        // the index is unchanged, the same row is simply notified twice.
        notifyItemChanged(lastIndex)
        notifyItemChanged(this.selectedIndex)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            val last = selectedIndex
            // Reads the holder's position at tap time rather than the bound position, so the index
            // stays right if rows shifted after binding.
            selectedIndex = holder.adapterPosition
            onItemClick?.invoke(selectedIndex)
            notifyItemChanged(last)
            notifyItemChanged(selectedIndex)
        }

        // dataList holds string resource ids
        holder.itemView.findViewById<TextView>(R.id.sync_tv_text).setText(dataList[position])
        if (selectedIndex == position){
            holder.itemView.setBackgroundResource(R.drawable.sync_badges_category_item_bg)
            holder.itemView.findViewById<TextView>(R.id.sync_tv_text).setTextColor(Color.WHITE)
        }else{
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)
            holder.itemView.findViewById<TextView>(R.id.sync_tv_text).setTextColor(
                ContextCompat.getColor(holder.itemView.context, R.color.sync_badges_category_color)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.sync_badge_category_item, parent, false)
        return CategoryViewHolder(view)
    }
}
